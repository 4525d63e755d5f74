/*
 * Lists clients for a campaign, read through compainTableModel and wrapped in a TableSorter whose
 * last column holds a Boolean tick for each row. refreshTheList(String) builds the query, and
 * setupSorter hands it to the model. getTheDetails opens a ClientDetails for the row's ID, and
 * runChildCommand passes a '#'-joined row string from getRecordID to the owning CompainPane's
 * bulkProcessList. The setup button opens a MapTableAttrsForm, and resetTableAttrs puts the chosen
 * attributes back as column names, with ID first.
 */
package venice.view.customer.compaign;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanelI;
import venice.utils.Utils;
import venice.utils.csv.MapTableAttrsForm;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.customer.ClientDetails;
import venice.view.utils.ATable;

public class CompainList extends TheList {
	
	String caption = new String();
	CompainPane compainPaneA;
	ClientDetails clientDetails ;
	
	
public CompainList(String name, JDesktopPane desktop) {
	super(name, desktop );
	}	
	
public CompainList(String name, JDesktopPane desktop, JParentPanelI details) {
	super(name, desktop );
	// The cast throws ClassCastException unless details is a CompainPane; the other constructors
	// leave compainPaneA null, which runChildCommand depends on.
	compainPaneA = (CompainPane) details;
	}

public CompainList(String name, JDesktopPane desktop, JParentPanelI details, MainPane mainPane) {
	super(name, desktop );
	this.mainPane=mainPane;
	compainPaneA = (CompainPane) details;
	}

protected void setupBottomMargin() {
	bottomMargin.setBackground(new Color(30, 30, 50));
	bottomMargin.setForeground(Color.white);
	
	captionL=new JLabel(caption);
	captionL.setForeground(Color.white);
	
	JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	dummyPanel.setBackground(new Color(30, 30, 50));
	dummyPanel.add(captionL);
	setGrossField(dummyPanel);
	dummyPanel.add(grossPanel); 
	dummyPanel.add(new JLabel("   "));
	
	bottomMargin.add(dummyPanel,"Center");
	
	// table setup button
	JButton logo=new JButton();
	Utils.specifyButtonScaled(this, logo, 27, 27, "ic_setup.png", "ci.gif" , "ci.gif", 8);
	logo.addActionListener ( new ActionListener() {
		public void actionPerformed(ActionEvent e) 
				{ tableSetup();} });
	
	JPanel dummyPanel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	dummyPanel1.setBackground(new Color(30, 30, 50));
	dummyPanel1.add(logo);
	dummyPanel1.add(new JLabel(" "));
	bottomMargin.add(dummyPanel1,"East");
 
	}




public CompainList(String name, JDesktopPane desktop, String refresh) {
	super(name, desktop , refresh);
	}

public  ATable createTable() {
	return new RenderedTable(sorter){
		public void updateRenderers() 		{		
			Color color = new Color(100, 100, 140);
			Color fcolor = Color.WHITE;
			TableColumnModel colModel = getColumnModel();
			// Stops before the last column, so the tick column keeps its default renderer.
			for(int i=0 ; i< colModel.getColumnCount()-1; i++) {
				TableColumn column = colModel.getColumn(i);
				column.setCellRenderer(new LineCellRenderer(fcolor,color,3 ));
				}
			}	
		public void setValueAt(Object value, int row, int column) {
			TableColumnModel colModel = getColumnModel();
			int count = colModel.getColumnCount()-1;
			// Writing into the last (tick) column clears the row selection before the value is
			// stored.
			if(column == count) {
				ListSelectionModel lsm = getSelectionModel();
				lsm.clearSelection();
				}
			super.setValueAt(value,row,column);		
			}
		} ;	
	}


protected TheDetails getTheDetails(int selectedRow) {
	// Column 0 of the sorter holds the ID, so selectedRow is read in the sorter's view order.
	recordId = new String( (String)sorter.getValueAt(selectedRow, 0 ));
	// Disposes the previous details frame, so at most one ClientDetails from this list is open.
	if(clientDetails!=null) { clientDetails.dispose(); }
	clientDetails = new ClientDetails(this);
	return clientDetails;
	}


protected void tableSetup() {
	String[] omitedFieldsS = new String[] {"ID", "REFERENCE_ID", "SEND_EMAIL"};
	Vector<String> omitedFields = new Vector();
	for (String entry : omitedFieldsS) { omitedFields.add(entry); }
	Vector<String> defaultFields = new Vector();
	Vector<String> fields = theTableModel.getColumnNames();
	for (String entry : fields) {
		// Column names are upper-cased to match the upper-case omitted names and the map key.
		entry = entry.toUpperCase();
		defaultFields.add(entry);
		}

	Hashtable<String,String> map = new Hashtable();
	map.put("LAST_VISIT_OR_SALE", "Last Visit or Sale");
	MapTableAttrsForm form = new MapTableAttrsForm(this,"OrdClient", null, omitedFields, defaultFields, map);
	desktop.add(form,  MainPane.TOOLLAYER);
	form.setVisible(true);
	}


public void resetTableAttrs(Vector<String> attrs) {
	String[] cNames = compainTableModel.cNames;
	
	Vector<String> vals = new Vector();
	// ID always goes first, because getTheDetails, getRecordID and resetSent read the ID from
	// column 0.
	vals.add("ID");
	for(String entry : attrs) {
		vals.add(entry);
		}
	String[] valsS = new String[0];
	valsS = vals.toArray(valsS);
	compainTableModel.cNames = valsS;
	refreshTheList();
	}





//................. L I S T e r ..............................................
protected String getRecordID ( int selectedRow ) {
	// Joins columns 0 to 7 with '#' and ends with '#'; for example, "5#a#b#c#d#e#f#g#" splits into
	// nine parts, the last one empty.
	String ret = (String)sorter.getValueAt(selectedRow, 0 );
	ret+= "#" + (String)sorter.getValueAt(selectedRow, 1 ) ;
	ret += "#" + (String)sorter.getValueAt(selectedRow, 2 ) ;
	ret += "#" + (String)sorter.getValueAt(selectedRow, 3 ) ;
	ret += "#" + (String)sorter.getValueAt(selectedRow, 4 ) ;
	ret += "#" + (String)sorter.getValueAt(selectedRow, 5 ) ;
	ret += "#" + (String)sorter.getValueAt(selectedRow, 6 ) ;
	ret += "#" + (String)sorter.getValueAt(selectedRow, 7 ) ;
	ret += "#";
	return ret;
	}

protected void runChildCommand( String in) {
	// With limit -1 the empty part after the final '#' is kept, so a string from getRecordID gives
	// nine parts and passes the length check.
	String[] inS = in.split("#", -1);
	if(inS.length>=9) {
		// Only the first five parts are passed on; parts 5 to 8 are not used.
		compainPaneA.bulkProcessList(1, inS[0], inS[1], inS[2], inS[3], inS[4],    false, null ,null    ); 
		}
	}



protected void setupSorter(){
	// An empty refreshSql builds the model with its default query; otherwise the model runs the
	// stored query.
	if(refreshSql.length()==0)			{ theTableModel= new compainTableModel();} 
	else 								{ theTableModel= new compainTableModel(refreshSql);}
   	sorter = new TableSorter( theTableModel );
   	}


void  resetSent(String recordId) {	
	// Clears the tick only in the first row whose ID equals recordId, then stops; a null ID in
	// column 0 throws NullPointerException.
	int colN = sorter.getColumnCount()-1;
	for(int i=0;i<sorter.getRowCount();i++) {
		if(((String)sorter.getValueAt(i, 0 )).equals(recordId)) {
			sorter.setValueAt(new Boolean(false),i, colN) ;
			break;}
		}
	}


protected void setTick(boolean val) {
	// Sets the tick column of every row to val, in sorter order.
	int nu=sorter.getRowCount();
	int last = sorter.getColumnCount()-1;
	for(int i=0; i < nu; i++) {
		sorter.setValueAt( new Boolean(val),i,last      );
		}
	}






/* Lists clients with a usable email status, optionally narrowed by an extra condition */
public void refreshTheList(String sql) {
	String query= new String();
	query ="SELECT * FROM OrdClient WHERE " +
			"(Email_Status IS NULL OR Email_Status NOT IN ('Wrong Email', 'Unsubscribed') ) ";
	
	// The extra condition is added after AND exactly as given; for example, "City='X'" gives "...
	// ) AND City='X'", and a null or empty value keeps only the email-status filter.
	if(sql != null && sql.length()>0) {query += " AND " + sql; }
	// Stored so that setupSorter can build the next model from it.
	refreshSql=query;
	refreshTheList();	
	}




/* Refreshes and hides the ID column */
public void refreshTheList() {
	super.refreshTheList();
	setupColumnWidth(  "ID", 0 );
	}


}
