/*
 * Shows the child records of one parent record in a sortable list, with a form for adding a new
 * entry and a form for editing the selected entry. The static arrays and names (table, select
 * column, unique id column, field captions, types and attributes) configure every instance and
 * must be set before the constructor runs. The constructor calls init to build both forms and
 * their button panels, then creteSQL to build the list query, then wraps everything in one
 * embedded panel. Button presses come back tagged with a panel name ("NewEntryDetail" or
 * "EntryDetail"), which chooses between inserting and updating, and each save reloads the list and
 * shows it again.
 */
package venice.view;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.Utils;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATable;

//==============================================================//
public class listDUtil extends theDetailsUtil{
    /**
     * Holds the fields of the new-entry form, keyed the way setupAPanel fills them.
     */
    protected Vector feildLVListDEntry = new Vector();
    protected Hashtable feildLHListDEntry;
    /**
     * Holds the fields of the edit form; the edit form and the new-entry form share dtaHListDEntry
     * as their data set.
     */
    protected Hashtable feildLHListDEntryDetails;
    protected Hashtable dtaHListDEntry;
    protected TheListPane theEntryPanel = null;    
    protected JPanel listDEntry;
    protected JPanel listDEntry1;
    protected JPanel listDEntryL;
    protected JPanel noteListButtonPanel = null;
    protected JPanel noteDetailButtonPanel = null;
    /**
     * These static settings are shared by every instance, so whatever values are set when an
     * instance is built are the ones its forms and queries use.
     */
    protected static String [] listDEntryCStr;
    protected static String [] listDEntryTypeInt;
    protected static String [] listDEntryAStr;
    protected static String [] listDEntryDfStr;
    protected static String [] listDEntrySlStr;
    protected static Hashtable listDEntryNameVal;
    static String sTableName;
    static String sSelectIdName;
    static String sUniqueIdName;
    static String sCmpName;
    protected String dbName = Utils.dbName;
    // use new table sorter
    protected TableSorter noteSorter = null;
    /**
     * Only the int constructor sets this, and it does so before initObject, so overrides called
     * during construction can read it.
     */
    protected int type = 0;
    public listDUtil(Component parent,String recordId, Object thePrent, boolean readWrite){
    	super(parent,recordId,readWrite);
        // theParent is set before initObject so that overrides called during construction can use
        // it; the constructors without thePrent leave it as the superclass set it.
        theParent = thePrent;        
        initObject(parent);
    }
    
    public listDUtil(Component parent,String recordId, Object thePrent) {
    	super(parent,recordId,true);
        theParent = thePrent;        
        initObject(parent);
    }
    
    public listDUtil(Component parent,String recordId, Object thePrent, int type) {
    	super(parent,recordId,true);
        theParent = thePrent; 
        this.type = type;
        initObject(parent);
    }    
    public listDUtil(Component parent,String recordId, boolean readWrite){
    	super(parent,recordId,readWrite);       
        initObject(parent);
    }
    
    public listDUtil(Component parent,String recordId){
    	super(parent,recordId,true);       
        initObject(parent);
    }
    
	/**
	 * Looks up the configured captions for the table and applies them to the list header.
	 */
	public void translateTableCaptions(String tablename) {
		Vector captions = getTableCaptions(tablename);
		translateTableCaptions(captions);
	}
	
	/**
	 * Relabels header columns by position, stopping at the shorter of the caption list and the
	 * column count. For example, 5 captions and 3 columns relabel only columns 0 to 2. A null list
	 * changes nothing.
	 */
	public void translateTableCaptions(Vector<String> captions) {
		if (captions == null) return;
		int sz = theEntryPanel.sorter.getTableHeader().getColumnModel().getColumnCount();
		sz = Math.min(captions.size(),sz);
		for (int i=0;i<sz;i++) {
			String caption = (String)captions.get(i);
			theEntryPanel.sorter.getTableHeader().getColumnModel().getColumn(i).setHeaderValue(caption);
		}
	}
	
	/**
	 * Builds one caption for each model column, in model order, and returns null for a null or
	 * empty table name. Spaces in column names become underscores before matching against
	 * AttrName. For example, column "Due Date" becomes "Due_Date"; if that name is at index 2 of
	 * AttrName, the caption is entry 2 of AttrCaption, and otherwise it stays "Due Date".
	 */
	public Vector<String> getTableCaptions(String tablename) {
		if (tablename == null || tablename.length() == 0) return null;
		//get list of caption for a table
		Vector captions = new Vector();
		Vector attr = new Vector();
		Vector colName  = theEntryPanel.sorter.tableModel.getColumnNames();
		Vector colNameS = new Vector();	
		for (Object o: colName) {
			String name = (String)o;
			// ensure internal table names
			name = name.replaceAll(" ", "_");
			colNameS.add(name);
		}
		Hashtable data = ConfigureAttr.selectAttributes(tablename);
		captions = (Vector)data.get("AttrCaption");
		attr     = (Vector)data.get("AttrName");
		// match column order and caption 
		Vector out = new Vector();
		for (Object o: colNameS) {
			String name = (String)o;
			// out.size() equals the index of the current column, so this fetches the same column's
			// original name, with its spaces kept.
			String caption = (String)colName.get(out.size()); // column name when none is configured
			for (int i =0;i< attr.size();i++) {
				if (name.equals((String)attr.get(i))) {
					caption = (String)captions.get(i);
					break;
				}
			}
			out.add(caption);
		}
		return out;
	}
    
    public TheListPane getTheEntryPanel() {
        return theEntryPanel;
      }
    
    public static String getsTableName() {
		return sTableName;
	}

	public static void setsTableName(String sTableName) {
		listDUtil.sTableName = sTableName;
	}       
    //===================================================================
    protected void initObject(Component parent){
        init();
        String sql =creteSQL();                
        theEntryPanel = new TheListPane(createTableModel(sql)){
            protected void runChildCommand(String in,String name){
                // The row key is split on "#" and only the first part becomes the entry id. For
                // example, "42#x" selects entry "42" and opens its edit form.
                String[] id = in.split("#");
                entryId = id[0];
                listDUtil.this.displayDetails("EntryDetail");
            }
            // if you want a different table that can handle rendering  
            // over ride this method 
            protected ATable createTable(TableSorter sorter){
            	// Draws every column with a LineCellRenderer using a black foreground and light
            	// grey (200,200,200).
            	return new RenderedTable(sorter){
            		public void updateRenderers(){
            			Color color = new Color(200, 200, 200);
            			Color fcolor = new Color(0, 0, 0);
            			TableColumnModel colModel = getColumnModel();   
            			for (int i = 0; i < colModel.getColumnCount(); i++) {
            				TableColumn column = colModel.getColumn(i);
            				column.setCellRenderer(new LineCellRenderer(fcolor,color));
            			}
            		}
            	};
            }
            // translate captions
           	public void translateTableCaptions(){
           		// Uses the class-wide table name so that the list's own caption request reaches
           		// the lookup above.
           		translateTableCaptions(sTableName);
           	}
        };
        if (parent !=null){
            // The parent is cast to JTabbedPane, so a non-null parent of any other type throws
            // ClassCastException; a null parent leaves tabs as it was.
            tabs = (JTabbedPane)parent;
        }      
        listDEntryL = setupListEmbedPanel(theEntryPanel,listDEntry1,listDEntry,
                            noteListButtonPanel,noteDetailButtonPanel,"EntryDetail");
        theEntryPanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);
   		// Both forms are filled from the same data set.
   		fillTheDataS(feildLHListDEntry,dtaHListDEntry);
        fillTheDataS(feildLHListDEntryDetails,dtaHListDEntry);         
        addTabPane();
    }
    
    
    
//===================================================================
protected void finalize(){

}  
    
/**
 * An empty hook that runs last in initObject, after the list and forms exist.
 */
protected void addTabPane(){

}

    
  //===================================================================
    protected TheTableModel createTableModel(String sql) {
    	return new TheTableModel(sql);
    }
    //===================================================================
    protected void init(String [] listDEntryCStr,String []listDEntryTypeInt,String [] listDEntryAStr,
                                    String [] listDEntryDfStr,String []listDEntrySlStr){
        feildLHListDEntry = new Hashtable(listDEntryCStr.length);
        dtaHListDEntry = new Hashtable(listDEntryAStr.length);
        feildLHListDEntryDetails =  new Hashtable(listDEntryCStr.length);
        listDEntry =  setupAPanel(listDEntryCStr,listDEntryTypeInt,feildLHListDEntry,listDEntrySlStr,
                                                       listDEntryDfStr,"NewEntryDetail",true);
        listDEntry1 = setupAPanel(listDEntryCStr,listDEntryTypeInt,feildLHListDEntryDetails,
                                        listDEntrySlStr,listDEntryDfStr,"EntryDetail",true); 
        noteListButtonPanel = theListButtonPanel("EntryDetail"); 
        noteDetailButtonPanel = thePanelButtonPanel("EntryDetail",true);
        // Seeds the data set with one entry for each attribute name.
        Utils.initDataSet(listDEntryAStr,dtaHListDEntry);
    }
    //===================================================================
    protected void savePPressed(String panelName,String [] listDEntryAStr,String [] listDEntryCStr,
                                                        String sTableName,String sUniqueIdName){
        // A new entry is written with an empty where clause and recordId in both id slots. An edit
        // is written against the selected entry id, and the last flag differs between the two
        // calls.
        if (panelName.equals("NewEntryDetail")){
            ConfigureAttr.writeTextUToDB(sTableName,listDEntryAStr,listDEntryCStr,
                                        feildLHListDEntry,"",recordId,recordId,false,true);
        } else if(panelName.equals("EntryDetail")){
            // The id is appended without quotes. For example, sUniqueIdName "ID" and entry "42"
            // give " WHERE ID=42 ".
            String sqlWhere = new StringBuilder(" WHERE ").append(sUniqueIdName) .append("=")
																				.append(theEntryPanel.entryId)
                                                                                .append(" ")
                                                                                .toString();
            ConfigureAttr.writeTextUToDB(sTableName,listDEntryAStr,listDEntryCStr,
                                        feildLHListDEntryDetails,sqlWhere,recordId,
                                        theEntryPanel.entryId,false,false);
        }
        // Any other panel name writes nothing, but the list is still reloaded and shown.
        refreshTheLists(panelName);
        showTheList(panelName);
    }
    //===================================================================
    // left command
    //===================================================================
    public void L1PPressed(String panelName){
        displayDetails(panelName);
    }
    //===================================================================
    public void L2PPressed(String panelName){
        displayNew(panelName);        
    }
    //===================================================================
    public void L3PPressed(String panelName,String sTableName, String sUniqueIdName){
        boolean deleteRec = true;
        if (panelName.equals("EntryDetail")){
            // A confirmation is asked only when no entry is selected, and a result of 0 (the first
            // option) lets the delete go ahead. With an entry selected, the delete runs without
            // asking.
            if (theEntryPanel.entryId == null || theEntryPanel.entryId.length() == 0) deleteRec =    AOptionPane.showConfirmDialog(this,"Are you certain, \n you want to delete all the records ")==0;
            if (deleteRec){
                ConfigureAttr.deleteFromDB(sTableName,sUniqueIdName,theEntryPanel.entryId);
                refreshTheLists(panelName);
            }            
        }
    }
    //===================================================================
    // left command
    //===================================================================
    public void A1PPressed( String panelName){
        showTheList(panelName);        
    }
    /**
     * This call and the ones in displayDetails and displayNew pass the same four panes; the only
     * difference is which one comes last: the list here, the edit form in displayDetails and the
     * new-entry form in displayNew.
     */
    protected void showTheList(String panelName){
        TheDetailsPane.hideShow(listDEntryL,listDEntry1,listDEntry,theEntryPanel);
        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);        
    }
    //===================================================================
    protected void displayDetails(String name,Hashtable listDEntryNameVal,String sTableName,String sUniqueIdName){
        // With no entry selected, the new-entry form opens instead of the edit form.
        if (theEntryPanel.entryId == null || theEntryPanel.entryId.length() == 0){
            displayNew(name);
            return;
        }
            TheDetailsPane.hideShow(listDEntryL,theEntryPanel,listDEntry,listDEntry1);
            // Loads the selected row by its unique id into the shared data set before the edit
            // fields are filled from it.
            downloadUniqueRecord(sUniqueIdName,theEntryPanel.entryId,sTableName,
                                 dtaHListDEntry);
            fillTheDataS(feildLHListDEntryDetails,dtaHListDEntry);
            noteListButtonPanel.setVisible(false);
            noteDetailButtonPanel.setVisible( true);       
    }
    //===================================================================
    public void  displayNew(String name){
        TheDetailsPane.hideShow(listDEntryL,theEntryPanel,listDEntry1,listDEntry);            
        noteListButtonPanel.setVisible(false);
        noteDetailButtonPanel.setVisible( true);
        // Clears the new-entry fields on every call, so a form left half filled does not carry
        // over.
        TheDetailsPane.resetFieldsToEmpty(feildLHListDEntry);
    }    
    //===================================================================
    protected void refreshTheLists(String panelName,String sTableName, String sSelectIdName){
        // Only the two form panel names trigger a reload. For example, table "Notes", select
        // column "ParentId" and recordId "7" give SELECT * FROM Notes WHERE ParentId='7'.
        if  (panelName.equals("NewEntryDetail") ||  panelName.equals("EntryDetail")){
            String sql1 = "SELECT * FROM " +  sTableName + " WHERE " + sSelectIdName + "='" + recordId + "'";           
            // A new sorter over a new model replaces the old one before the pane redraws its list.
            theEntryPanel.sorter = new TableSorter(createTableModel(sql1));
            theEntryPanel.refreshTheList();            
        }
    }
    //===================================================================
    protected void init(){
        // Builds the forms from the class-wide static configuration.
        init(listDEntryCStr,listDEntryTypeInt,listDEntryAStr,
                listDEntryDfStr,listDEntrySlStr);
    }
    //===================================================================
    protected void savePPressed(String panelName){
        savePPressed(panelName,listDEntryAStr,listDEntryCStr,
                                 sTableName,sUniqueIdName);        
    }
  //===================================================================
    protected void L3PPressed(String panelName){
        L3PPressed(panelName,sTableName,sUniqueIdName);
    }
    //===================================================================
    protected void displayDetails(String name){
        displayDetails(name,listDEntryNameVal,sTableName,sUniqueIdName);
    }
    protected void refreshTheLists(String panelName){
        refreshTheLists(panelName,sTableName,sSelectIdName);
    }    
    protected void fillTheDataS(Hashtable feildLHListDEntryDetails,Hashtable dtaHListDEntry){
        // Adds the class-wide listDEntryNameVal map to the fill.
        fillTheDataS(feildLHListDEntryDetails,dtaHListDEntry,listDEntryNameVal);        
    }
    protected String creteSQL(){
        // Matches the query that refreshTheLists builds, so the first list and later reloads show
        // the same rows.
        return "SELECT * FROM " +  sTableName + "  WHERE " + sSelectIdName + "='" + recordId + "'";                
    }
}
