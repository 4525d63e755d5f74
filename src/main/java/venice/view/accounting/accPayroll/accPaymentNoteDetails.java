/*
 * Shows and edits the memo details of one payment note. A static initializer reads the captions,
 * types, attribute names, defaults, selections and name-value data for the "Payment Notes" tab
 * from ConfigureAttr into static fields. Each instance method then forwards to the listDUtil
 * overload of the same name, adding those arrays, the table name, the select column and the unique
 * id column. Rows are held in an accPaymentNoteTableModel, and creteSQL builds the query that
 * picks rows whose select column equals recordId.
 */
package venice.view.accounting.accPayroll;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.listDUtil;

public class accPaymentNoteDetails extends listDUtil {
	static String listDEntryCStr[];
	static String listDEntryTypeInt[];
	static String listDEntryAStr[];
	static String listDEntryDfStr[];
	static String listDEntrySlStr[];
	static Hashtable listDEntryNameVal;			
	static String sTableName;
	static String sSelectIdName;
	static String sUniqueIdName;
	
	static {
		// Runs once when the class loads, before any constructor. Every instance therefore shares
		// one configuration: table AccPaymentNotes, select column Payment_Number, records keyed by
		// Record_ID.
		initTheClass("AccPaymentNotes", "AccPaymentNotes", "Payment Notes", "Payment_Number", "Record_ID", "Memo");
	}
	
	public accPaymentNoteDetails(Component parent, String recordId) {
		super(parent, recordId);
	}
		
    protected TheTableModel createTableModel( String sql ) {
    	return new accPaymentNoteTableModel( sql );        
    }

	protected void addTabPane() {
		((JTabbedPane)tabs).addTab("Memo", null, listDEntryL);		
	}	
	
	/**
	 * The fields are static, so a later call re-points every instance at the new table and tab.
	 * Attribute names are looked up by table name and the other five lookups by system name.
	 */
	public static void initTheClass( String systemName, String tableName, String tabName, String selectIdName, String uniqueIdName, String cmpName) {
	  	sTableName = tableName;
		sSelectIdName= selectIdName;
		sUniqueIdName = uniqueIdName;
				
		listDEntryCStr = ConfigureAttr.getDetCaptionsS(systemName, tabName);
		listDEntryTypeInt = ConfigureAttr.getDTypeS(systemName, tabName);
		listDEntryAStr = ConfigureAttr.getDetAttrsS(tableName, tabName);
		listDEntryDfStr = ConfigureAttr.getDDefaultsS(systemName, tabName);
		listDEntrySlStr = ConfigureAttr.getDSelectionS(systemName, tabName);
		listDEntryNameVal = ConfigureAttr.getAttrData(systemName, tabName);		
	}
	
	protected void init() {
		// The base init takes the arrays in this fixed order: captions, types, attribute names,
		// defaults, selections.
		init( listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
	}
	
	public void savePPressed(String panelName) {
		// Saving needs the attribute names and captions to map panel fields to columns, plus the
		// unique id column to address the row.
		savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
	}
	
	public void L3PPressed(String panelName) {
		 L3PPressed(panelName, sTableName, sUniqueIdName);
	}
	
	protected void displayDetails(String name) {
		displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
	}
	
	protected void refreshTheLists(String panelName) {
		refreshTheLists(panelName, sTableName, sSelectIdName);
	}
	
	protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
		fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
	}

	protected String creteSQL() {			
		// For recordId "42" this yields SELECT * FROM AccPaymentNotes  WHERE Payment_Number='42'.
		return "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName + "='" + recordId + "'";
	}

        
}
