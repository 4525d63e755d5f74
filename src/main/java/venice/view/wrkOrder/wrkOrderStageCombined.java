/*
 * Shows an order's stages and tasks as a list under a "Stages / Tasks" caption bar. Its table
 * gives every column the same line renderer. Its sorter wraps wrkOrderStageCombinedTableModel and
 * passes it the inherited sql value as the order number to match.
 */
package venice.view.wrkOrder;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheListPane;
import venice.view.utils.ATable;

public class wrkOrderStageCombined extends TheListPane
{
	boolean sent;
	String refreshSql="";
	public String str;

    public wrkOrderStageCombined(String recordId,JParentPanel details)
    {
        super(recordId,details, 0);
    }
    protected void finalize()
    {}

    protected void setupBottomMargin()
    {
        bottomMargin.setBackground(new Color(30,30,50));
        bottomMargin.setForeground(Color.white);
        JLabel caption = new  JLabel("Stages / Tasks");
        caption.setForeground(Color.white);
        bottomMargin.add(caption, "Center");
    }


	protected ATable createTable(TableSorter sorter)
	{
		// updateRenderers sets a new renderer on every column each time it runs. The
		// background-colour, text-colour and value arrays are written in parallel with three
		// entries each, and 3 and 4 are passed to LineCellRenderer as they stand.
		ATable tab2 = new RenderedTable(sorter) {
			public void updateRenderers() {
				Color[] color = new Color[] { new Color(100,128,64),Color.ORANGE,Color.RED };
				Color[] fcolor = new Color[] { Color.WHITE, Color.BLACK, Color.WHITE };
				String[] vals = new String[] { "","Stage", "Milestone" };
				TableColumnModel colModel = this.getColumnModel();
				for (int i = 0; i < colModel.getColumnCount(); i++) {
					TableColumn column = colModel.getColumn(i);
					column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor, color, 3, 4, vals));
				}
			}
		};

		return tab2;

	}



    protected void setupSorter()
    {
        sorter = new TableSorter(new wrkOrderStageCombinedTableModel(sql) );
    }

}
