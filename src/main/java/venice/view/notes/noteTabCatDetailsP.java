/*
 * Manages the names linked to one notebook record through the TabNotebookX table. A single pane
 * switches between a list of those names, a detail form for one name and a form for adding a new
 * one. The constructor calls init() first because setupListEmbedPanel is given the panels and
 * button panel built there. It then wires an anonymous TheListPane whose row commands set entryId
 * and open the details. A new name is picked in a noteTabList popup, whose runChildCommand fills
 * dtaHProduct; savePPressed later writes that Name with this recordId, and both saving and
 * deleting rebuild the list through refreshTheLists.
 */
package venice.view.notes;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.mainFrame;

public class noteTabCatDetailsP extends TheDetailsPane { 

	protected Vector feildLVProductEntry = new Vector();
	protected Hashtable feildLHProductEntry;
	protected Hashtable feildLHProductEntryDetails;
	protected Hashtable dtaHProductEntry;	
	protected noteTabList sListForm=null;

	Hashtable dtaHProduct;

	TheListPane theEntryPanel=null;

	JPanel productEntry;

	JPanel noteTabCatDetailsP;

	String productId = new String();
	JPanel productEntryL;	
	JPanel noteListButtonPanel=null;	
	JPanel noteDetailButtonPanel=null;	

	/**
	 * Captions, types, attribute names, defaults and selections are read from the NotebookTable
	 * configuration once, when the class loads, and are shared by every instance; init() sizes its
	 * hashtables from their lengths.
	 */
	static String[] productEntryCStr = 	ConfigureAttr.getDetCaptionsS("NotebookTable", "NotebookTable");	
	static String[] productEntryTypeInt = ConfigureAttr.getDTypeS("NotebookTable", "NotebookTable");
	static String[] productEntryAStr = ConfigureAttr.getDetAttrsS("NotebookTable");
	static String[] productEntryDfStr = ConfigureAttr.getDDefaultsS("NotebookTable","NotebookTable");
	static String[] productEntrySlStr = ConfigureAttr.getDSelectionS("NotebookTable","NotebookTable");
	
	static Hashtable productEntryNameVal = ConfigureAttr.getAttrData("NotebookTable","NotebookTable");
	
	protected String dbName=Utils.dbName;

	TableSorter noteSorter=null;

    noteTabTableModel noteTabTableModel;

	public noteTabCatDetailsP (String recordId, Object parent) {
		super(recordId, parent);
		init();

		// Lists only the names whose Notebook_ID is this record; the id goes through quoteLiteral
		// so a single quote in it cannot end the literal.
		String sql = "SELECT Name FROM TabNotebookX WHERE "+
					" Notebook_ID='"+quoteLiteral(recordId)+"' ";

		noteTabTableModel = new noteTabTableModel (sql, true);	

		theEntryPanel = new TheListPane(noteTabTableModel) {		
			protected void runChildCommand (String in, String name) {
				// Row ids arrive as a name followed by '#', so the part before the first '#'
				// becomes the entry id: for "Work#", entryId is "Work". An id with no '#' is used
				// whole.
				String [] id = in.split("#");
				entryId = id[0];				 
				noteTabCatDetailsP.this.displayDetails ("Entry");  		
			}
		};
		
      	productEntryL = setupListEmbedPanel (theEntryPanel, noteTabCatDetailsP, productEntry, 
      			noteListButtonPanel, noteDetailButtonPanel,"Entry");
      	
      	theEntryPanel.setVisible(true);
      	noteListButtonPanel.setVisible(true);
      	
		// Both the list-embedded form and the detail form are filled from the initial data set
		// seeded in init().
		fillTheDataS(feildLHProductEntry,dtaHProductEntry, productEntryNameVal);
 		fillTheDataS(feildLHProductEntryDetails,dtaHProductEntry, productEntryNameVal);
 		
		add(productEntryL,BorderLayout.CENTER);
	}
	
	
// ---------------------------------------------------
//                                      initialization :     
// ---------------------------------------------------
    protected void init() {  

		// These must exist before setupLPanel and setupAPanel, which are passed them, and before
		// the constructor's fillTheDataS calls.
		feildLHProductEntry= new Hashtable(productEntryCStr.length);
		dtaHProductEntry = new Hashtable(productEntryAStr.length);
		feildLHProductEntryDetails= new Hashtable(productEntryCStr.length);	
		
		productEntry = setupLPanel (productEntryCStr, 
				productEntryTypeInt,
				feildLHProductEntry,productEntrySlStr,productEntryDfStr,"ProductEntry", 0);

		noteTabCatDetailsP = setupAPanel (productEntryCStr, 
				productEntryTypeInt,
				feildLHProductEntryDetails,productEntrySlStr,productEntryDfStr,"Entry", false);

		noteListButtonPanel = theListButtonPanel ("Entry");				

		Utils.initDataSet (productEntryAStr, dtaHProductEntry);

    }
// ---------------------------------------------------	
    protected void savePPressed (String panelName) { 
		
		if (panelName.equals("ProductEntry")) {
		 
			// dtaHProduct is only set by runChildCommand, so before a type has been picked
			// from the list form there is no name to save.
			productId = dtaHProduct == null ? null : (String) dtaHProduct.get ("Name");
			
			// A null or empty name writes nothing, yet showTheList below still runs, so the pane
			// returns to the list either way.
			if (productId != null && productId.length() > 0) {			
				
				// The WHERE clause pairs the name with this notebook id, which scopes the write to
				// that one link; both values pass through quoteLiteral.
				String sqlWhere = " WHERE Name='"+quoteLiteral(productId)+"' AND "+
									 "Notebook_ID='"+quoteLiteral(recordId)+"'"; 
				
				String [] attrStr ={
						"Name" ,
						"Notebook_ID"} ;
				
		 		
				Hashtable dta = new Hashtable(); 	
				dta.put ("Name",new String(productId));  
				dta.put ("Notebook_ID",new String(recordId));				
				ConfigureAttr.writeTextFToDB ("TabNotebookX", attrStr, dta , sqlWhere);					
				// Rebuilds the list model so that the saved name is read back from the database.
				refreshTheLists (panelName);
				
			}	
		
		}	
		
		showTheList (panelName);
			
    }
// ---------------------------------------------------	    
    protected void L1PPressed (String panelName) { 
    	
    	displayDetails (panelName);
			
    }	
// ---------------------------------------------------	    
    protected void L2PPressed (String panelName) {
    		
    	displayNew (panelName);
	
     }	 
// ---------------------------------------------------	     
     protected void L3PPressed (String panelName) {    	 
			
		if (panelName.equals("Entry")) {
			// only the name's link to this notebook goes
			UseDB.update("DELETE FROM TabNotebookX WHERE Name=? AND Notebook_ID=?",
					theEntryPanel.entryId, recordId);
		}		
			
		// Runs for every panel name, not only "Entry".
		refreshTheLists (panelName);
			
     }	    
// ---------------------------------------------------         
     protected void A1PPressed (String panelName) {
			
		showTheList (panelName);		
    	
    }	
// ---------------------------------------------------	     
     protected void A2PPressed (String panelName) {
			
		// This action button opens the note-type popup rather than changing the view.
		StockSearchPressed (); 
			
    
     }	     
 
//---------------------------------------------------
	protected void showTheList (String panelName) {

		hideShow (productEntryL, noteTabCatDetailsP, productEntry, theEntryPanel);

		noteListButtonPanel.setVisible(true);
	}

//---------------------------------------------------
	protected void displayDetails (String name) {  		

		// With no row chosen there is nothing to load, so the new-entry form is shown instead.
		if (theEntryPanel.entryId == null || theEntryPanel.entryId.length() == 0) {
	    	displayNew (name); 			
	    	return;			
		}
    	
		hideShow (productEntryL, theEntryPanel, productEntry, noteTabCatDetailsP);

		// Loads the TabNotebookX row whose Name equals the chosen entry into dtaHProductEntry, and
		// the detail form is then refilled from that data.
		downloadUniqueRecord ("Name",theEntryPanel.entryId,"TabNotebookX",
				dtaHProductEntry); 						  						

 		fillTheDataS(feildLHProductEntryDetails,dtaHProductEntry, productEntryNameVal);
 		
		// The list buttons are hidden in the detail and new views and are shown again by
		// showTheList.
		noteListButtonPanel.setVisible(false);
	
	}
//---------------------------------------------------
	protected void displayNew (String name) {	
		hideShow (productEntryL, theEntryPanel, noteTabCatDetailsP, productEntry);	
		noteListButtonPanel.setVisible(false);
	}	
	
//---------------------------------------------------
	protected void refreshTheLists (String panelName) {
		
		String sql = "SELECT Name  FROM TabNotebookX WHERE "+
		" Notebook_ID='"+quoteLiteral(recordId)+"' ";

		// A fresh model and sorter replace the old ones before refreshTheList, so the list shows
		// the current TabNotebookX rows instead of the data loaded at construction.
		noteTabTableModel  = new noteTabTableModel (sql, true);
		theEntryPanel.sorter = new TableSorter(noteTabTableModel);
		theEntryPanel.refreshTheList();		

	}	
	
// ---------------------------------------------------------------------
//                                      list form interaction :     
// ---------------------------------------------------------------------
    
    public void StockSearchPressed() {
    	
    	// The popup is created once and reused. The casts need theParent to be a TheDetails whose
    	// own parent is a TheList; otherwise a ClassCastException is thrown.
    	if (sListForm==null) {
    		sListForm = new noteTabList("Note Types",  
    				((TheList)((TheDetails)theParent).theParent).desktop, this);
    		((TheList)((TheDetails)theParent).theParent).desktop.add(sListForm, mainFrame.DOCLAYER);
    	}	
    	
    	// Rebinding on every open keeps the popup's picks directed at this pane.
    	sListForm.setTheDetails(this);		
    	sListForm.setLocation(100,100);
    	sListForm.setVisible(true);   
    }    

    public void runChildCommand (String id, String name) {
    	
		// Each pick starts from a fresh data set, so no value from an earlier pick remains; for
		// "Personal#", Name becomes "Personal".
		dtaHProduct = new Hashtable();
		Utils.initDataSet (productEntryAStr,dtaHProduct);		
		
		String [] id0 = id.split("#");		

		dtaHProduct.put ("Name",id0[0]);

		fillTheDataS(feildLHProductEntry,dtaHProduct, productEntryNameVal);
	
	}

	// single quotes are doubled for the SQL literal
	private static String quoteLiteral (String value) {
		// Null passes through unchanged; for example, it's becomes it''s.
		return value == null ? null : value.replace("'", "''");
	}


}
