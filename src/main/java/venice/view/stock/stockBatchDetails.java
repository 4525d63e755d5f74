/*
 * Lists and edits the StockBatch rows that belong to one product, delegating list, form, save and
 * delete work to listDUtil. A static initializer loads the StockBatch captions, types, attributes,
 * defaults and selections into static fields when the class loads. Each override passes these
 * fields to the matching listDUtil method.
 */
package venice.view.stock;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.listDUtil;

public class stockBatchDetails extends listDUtil {
	static String[] listDEntryCStr;
    static String[] listDEntryAStr;
	static String[] listDEntryTypeInt;
	static String[] listDEntryDfStr;
	static String[] listDEntrySlStr;
	static Hashtable listDEntryNameVal;
	static String sTableName;
	static String sSelectIdName;
	static String sUniqueIdName;

	static {
		// These locals shadow the static fields of the same names; the static fields are set only
		// through initTheClass.
		String    sTableName = "StockBatch";
		String    sSelectIdName = "Product_ID";
		String    sUniqueIdName = "Record_ID";
	initTheClass( sTableName,  sTableName,  sTableName, sSelectIdName, sUniqueIdName);
	
	}
	
	public stockBatchDetails(Component dataComp, String forPersonId) {
		super(dataComp, forPersonId);
	}
	
	protected  TheTableModel createTableModel(String sql) {
		return new stockBatchTableModel(sql);
	}
	protected void addTabPane() {((JTabbedPane)tabs).addTab("Stock Batches", null,listDEntryL);}
	
	 /**
	   * Loads the captions, types, attributes, defaults and selections
	   * used by the list and its details form.
	  */
	 
	 public static void initTheClass(String map, String dbNo, String group, 
			 String sSelectIdName, String sUniqueIdName)  {
		 // The fields are static and shared by every instance, so calling this again replaces the
		 // configuration for all of them.
		 stockBatchDetails.sTableName = dbNo;
		 stockBatchDetails.sSelectIdName = sSelectIdName;
		 stockBatchDetails.sUniqueIdName = sUniqueIdName;

		   listDEntryCStr = ConfigureAttr.getDetCaptionsS(map, group);
		   listDEntryTypeInt = ConfigureAttr.getDTypeS(map, group);
		   // Attributes are looked up by dbNo and the other lists by map; the initializer passes
		   // StockBatch for all three names.
		   listDEntryAStr = ConfigureAttr.getDetAttrsS(dbNo, group);
		   listDEntryDfStr = ConfigureAttr.getDDefaultsS(map, group);
		   listDEntrySlStr = ConfigureAttr.getDSelectionS(map, group);
		   listDEntryNameVal = ConfigureAttr.getAttrData(map, group);
	 }
		   
	 protected void init() {
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, 
				listDEntryDfStr, listDEntrySlStr);
	}
	 
	 protected void savePPressed(String panelName) {
		 savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
	 }
	 
	  protected void L3PPressed(String panelName) {
		  L3PPressed(panelName, sTableName, sUniqueIdName);
	  }
	  protected  void displayDetails(String name) {
	    displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
	  }
	  
	  protected  void refreshTheLists(String panelName) {
		  refreshTheLists(panelName, sTableName, sSelectIdName);
	  }
	  
	  protected void fillTheDataS(Hashtable feildLH, Hashtable dtaH) {
		  fillTheDataS(feildLH, dtaH, listDEntryNameVal);
	  }
	 
	  /**
	   * Selects every batch of the product in recordId, with quotes doubled so the id stays a
	   * literal.
	   */
	  protected String creteSQL() {
			return "SELECT * FROM "+sTableName+"  WHERE "+
			sSelectIdName+"='"+String.valueOf(recordId).replace("'", "''")+"'";
		}
}
