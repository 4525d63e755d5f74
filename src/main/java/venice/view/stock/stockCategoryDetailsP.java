/*
 * Detail panel that lists the stock category records tied to one record id, shown on a tab titled
 * Colors / Sizes / Models. A static block loads the category configuration into shared static
 * fields when the class loads. Each overridden hook then passes those fields, with the table and
 * id column names, to the listDUtil method of the same name, which does the work. creteSQL builds
 * the query for the rows whose Product_ID equals the record id, and createTableModel shows them
 * through a stockCategoryTableModel.
 */
package venice.view.stock;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.listDUtil;

public class stockCategoryDetailsP extends listDUtil{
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
		// Binds this class to the StockCategory table and the Stock Category tab; Product_ID
		// selects the listed rows and Record_ID identifies a single row.
		initTheClass("Stock","StockCategory","Stock Category","Product_ID","Record_ID");
	}
  /**
  * Description:
  * 
  * @param parent   owning component
  * @param recordId id used to select the listed records
  */
    public stockCategoryDetailsP(Component parent, String recordId){
    	super(parent,recordId);
    }
  protected TheTableModel createTableModel(String sql){ // Consrtruct the tabel model 
    return new stockCategoryTableModel(sql);
  }
  protected void addTabPane(){
    ((JTabbedPane)tabs).addTab("Colors / Sizes / Models", null, listDEntryL);
  }
  /**
   * Every static field is overwritten, so all instances share whatever the latest call configured.
   * Attributes are looked up by table name, while the other settings are looked up by system name.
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
   * With the static block's settings, a record id of O'Neil yields: SELECT * FROM StockCategory
   * WHERE Product_ID='O''Neil'.
   */
  protected String creteSQL(){
  	// quotes in the id are doubled so they stay inside the literal
  	String quotedId = String.valueOf(recordId).replace("'", "''");
  	return("SELECT * FROM "+sTableName+"  WHERE "+
  					sSelectIdName+"="+"'"+quotedId+"'");
  }
}
