/*
 * Detail panel for the shipping addresses in CustomerAddr that belong to one customer. The static
 * initializer loads captions, types, attribute names, defaults, selection lists and name-value
 * data from ConfigureAttr into static fields once, when the class loads. Each instance method
 * passes those fields to the matching inherited listDUtil method, together with the table name and
 * the select and unique ID names. createTableModel supplies a CustomerAddressTableModel, and
 * creteSQL lists the rows whose Customer_ID equals the recordId given to the constructor.
 */
package venice.view.customer;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import venice.utils.PropNames;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.listDUtil;

public class CustomerAddressDetailsP extends listDUtil
{
  static String []  listDEntryCStr;
  static String []  listDEntryTypeInt;
  static String []  listDEntryAStr;
  static String []  listDEntryDfStr;
  static String []  listDEntrySlStr;
  static Hashtable  listDEntryNameVal;
  static String     sTableName;
  static String     sSelectIdName;
  static String     sUniqueIdName;

  static {
    // Runs before any constructor, so the static arrays are filled by the time init reads them;
    // rows are selected by Customer_ID and identified by Record_ID.
    initTheClass("CustomerAddr", "CustomerAddr", "CustomerAddr", "Customer_ID", "Record_ID");
  }

  public CustomerAddressDetailsP(Component parent, String recordId) {
    super(parent, recordId);
    // The table name is set before the captions are translated for it.
    setsTableName("CustomerAddr");  
    translateTableCaptions(sTableName);
  }
  
  protected TheTableModel createTableModel(String sql) {
    return new CustomerAddressTableModel(sql);
  }
  
  protected void addTabPane() {
    // The tab title is read from the bt_shipmnet_address property.
    String shipAddressS = PropNames.getS("bt_shipmnet_address");
    ((JTabbedPane)tabs).addTab(shipAddressS, 
        null, listDEntryL);
  }
  
  /**
   * The fields are static, so calling this again replaces the configuration for every instance.
   */
  static public void initTheClass(String systemName, String tableName, String tabName, String selectIdName, String uniqueIdName) {
    sTableName = tableName; sSelectIdName = selectIdName; sUniqueIdName = uniqueIdName;  
    listDEntryCStr = ConfigureAttr.getDetCaptionsS(systemName, tabName);
    listDEntryTypeInt = ConfigureAttr.getDTypeS(systemName, tabName);
    listDEntryAStr = ConfigureAttr.getDetAttrsS(tableName, tabName);
    listDEntryDfStr = ConfigureAttr.getDDefaultsS(systemName, tabName);
    listDEntrySlStr = ConfigureAttr.getDSelectionS(systemName, tabName);      
    listDEntryNameVal = ConfigureAttr.getAttrData(systemName, tabName);
  }
  
  protected void init() { 
    tableName = "CustomerAddr";
    // The five configuration arrays are passed in a fixed order: captions, types, attributes,
    // defaults, selections.
    init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
  }
  
  public void savePPressed(String panelName) {
    savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
  }
  
  public void L3PPressed(String panelName) { L3PPressed(panelName, sTableName, sUniqueIdName); }
  
  protected void displayDetails(String name) { displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName); }
  
  public void refreshTheLists(String panelName) { refreshTheLists(panelName, sTableName, sSelectIdName); }
  
  protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
    fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
  }
  
  protected String creteSQL() {
    // The recordId here is the customer ID given to the constructor, matched against the
    // Customer_ID column.
    return "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName + "='" + recordId + "'";
  }
}
