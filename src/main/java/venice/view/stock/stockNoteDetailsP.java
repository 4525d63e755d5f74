/*
 * Detail panel for the stock notes tied to one record id, built on listDPanel. A static block
 * loads the Stock Notes configuration into shared static fields when the class loads. Each
 * overridden hook then passes those fields, with the table and id column names, to the listDPanel
 * method of the same name. creteSQL builds the query for the rows whose Product_ID equals the
 * record id, and createTableModel shows those rows through a stockNoteTableModel.
 */
package venice.view.stock;

import java.util.Hashtable;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.listDPanel;

public class stockNoteDetailsP extends listDPanel{
	static String[] listDEntryCStr;
	static String[] listDEntryTypeInt;
	static String[] listDEntryAStr;
	static String[] listDEntryDfStr;
	static String[] listDEntrySlStr;
	static Hashtable listDEntryNameVal;
	static String sTableName;
	static String sSelectIdName;
	static String sUniqueIdName;
	static{
		// StockNotes is the table, Stock Notes the configuration tab, Product_ID the selecting
		// column and Record_ID the per-row key.
		initTheClass("Stock","StockNotes","Stock Notes","Product_ID","Record_ID");
	}
	/**
	 * Description:
	 * 
	 * @param recordId id used to select the listed records
	 * @param parent   owning object
	 */
	public stockNoteDetailsP(String recordId,Object parent){
		super(recordId,parent);
	}
	protected TheTableModel createTableModel(String sql){ // Consrtruct the tabel model 
		return new stockNoteTableModel(sql);
	}
	/**
	 * All of this state is static, so a later call retargets every existing and future instance of
	 * this class. Attributes are read by table name, and the remaining settings by system name.
	 */
	public static void initTheClass(String systemName,String tableName,String tabName,
																	String selectIdName,String uniqueIdName){
		sTableName = tableName;
		sSelectIdName =  selectIdName;
		sUniqueIdName = uniqueIdName;
		listDEntryCStr = ConfigureAttr.getDetCaptionsS(systemName,tabName);
		listDEntryTypeInt = ConfigureAttr.getDTypeS(systemName,tabName);
		listDEntryAStr = ConfigureAttr.getDetAttrsS(tableName,tabName);
		listDEntryDfStr = ConfigureAttr.getDDefaultsS(systemName,tabName);
		listDEntrySlStr = ConfigureAttr.getDSelectionS(systemName,tabName);
		listDEntryNameVal = ConfigureAttr.getAttrData(systemName,tabName);
	}
	protected void init(){
		init(listDEntryCStr,listDEntryTypeInt,listDEntryAStr,listDEntryDfStr,listDEntrySlStr);
	}
	protected void savePPressed(String panelName){
		savePPressed(panelName,listDEntryAStr,listDEntryCStr,sTableName,sUniqueIdName);
	}
	protected void L3PPressed(String panelName){
		L3PPressed(panelName,sTableName,sUniqueIdName);
	}
	protected void displayDetails(String name){
		displayDetails(name,listDEntryNameVal,sTableName,sUniqueIdName);
	}
	protected void refreshTheLists(String panelName){
		refreshTheLists(panelName,sTableName,sSelectIdName);
	}
	protected void  fillTheDataS(Hashtable feildLHListDEntryDetails,
																Hashtable dtaHListDEntry){
		fillTheDataS(feildLHListDEntryDetails,dtaHListDEntry,listDEntryNameVal);
	}
	/**
	 * Example: a record id of 12 gives SELECT * FROM StockNotes  WHERE Product_ID='12'.
	 */
	protected String creteSQL(){
		// quotes in the id are doubled so they stay inside the literal
		String quotedId = String.valueOf(recordId).replace("'", "''");
		return("SELECT * FROM "+sTableName+"  WHERE "+
						sSelectIdName+"="+"'"+quotedId+"'");
	}
	
}
