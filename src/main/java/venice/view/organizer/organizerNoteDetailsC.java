/*
 * Notes view whose list pane reads rows through organizerNoteTableModelC and adds no date-range
 * bar. It passes 2, 2 to the line renderer. The filter fields, panels and button bars it uses,
 * such as startDate and organizerNoteL, are inherited from organizerNoteDetailsA.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.utils.ATable;

class organizerNoteDetailsC extends organizerNoteDetailsA {

	
	public organizerNoteDetailsC(String startDate, String endDate, String type, Object parent) {
		super(startDate, endDate, type, parent);
	}


	/**
	 * Builds the list pane over organizerNoteTableModelC. Activating a row opens details through
	 * runChildCommand, which takes the id before the first '#'.
	 */
	void initNotePanel (String sql) {
		
		theNotePanel = new TheListPane(new organizerNoteTableModelC(sql)) {
			void init1() {
				add(newContentPane, BorderLayout.CENTER);
			}


			protected void runChildCommand(String in, String name) {
        		String[] id = in.split("#");
        		entryId = id[0];			
        		organizerNoteDetailsC.this.displayDetails("Note");
            }
			
			// Every column gets a LineCellRenderer built from the parallel four-entry vals, color
			// and fcolor arrays; keep the three aligned.
			protected ATable createTable( TableSorter sorter ) {
				 RenderedTable table =  new RenderedTable(sorter) {

				        public void updateRenderers() {
				        	Color[] color = new Color[] {
				        			new Color(180, 205, 140),
				        			Color.ORANGE, Color.RED, new Color(180, 180, 205)};
				        	Color[] fcolor = new Color[] {
				        			Color.BLACK,
				        			Color.BLACK, Color.WHITE, Color.BLACK};				 
				        	String[] vals = new String[] {
				        			"", "Important", "Priority", "Calendar"};
				            TableColumnModel colModel = getColumnModel();
				            for (int i = 0; i < colModel.getColumnCount(); i++) {
				                TableColumn column = colModel.getColumn(i);
				                column.setCellRenderer( new LineCellRenderer(fcolor, color, 2, 2, vals) );
				            }
				        }
				    };
				    return table;
			}
		};
	}
	
	
	/**
	 * Reloads the list from the stored filters. Empty dates are passed as null so setSql treats
	 * them as unset, while type goes through unchanged. Only the pane's sorter is replaced.
	 */
	protected void refreshTheLists(String panelName) {
		if (panelName.equals("OrganizerNote") || panelName.equals("Note") ) {
			
			String  sql = setSql (this.startDate.length() > 0 ? this.startDate : null,
					this.endDate.length() > 0 ? this.endDate : null, this.type);
	
			theNotePanel.sorter = new TableSorter( new organizerNoteTableModelC(sql) );
			
			theNotePanel.refreshTheList();
		}
	}
	
	
	/**
	 * Returns to the list view, sets the Record ID width to zero again and shows the list buttons.
	 */
	protected void showTheList(String panelName) {
		TheDetailsPane.hideShow(organizerNoteL, 
				organizerNoteDetails_3,   organizerNote, theNotePanel);
		theNotePanel.setupColumnWidth("Record ID",  0);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);		
	}

	
	
}
