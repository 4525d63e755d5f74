/*
 * Text field with a picker button for choosing a customer. The visible text holds the name, and a
 * companion CustomerIdF field holds the ID. Construction creates a customerListA frame on the
 * desktop and loads the customer linked to the parent record, joining tableName.keyAttr to
 * OrdCustomer.CUSTOMER_ID. When a customer is picked in the list, runCallback reloads by that ID
 * and disposes the list. Reading the text or the ID field resolves the name to an ID, and can
 * create a new customer when none matches and createIfNotExists is true.
 */
package venice.view.customer;

import java.util.Hashtable;

import javax.swing.JDesktopPane;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.utils.ATextField;

public class CustomerFieldBtPanel extends JFieldBtPanelI
{
  customerListA              customerList;
  JDesktopPane desktop;
  Hashtable<String,String> dtaHCustomer;
  public String recordId; 
  String tableName;
  String attrName; 
  /**
   * Default link column in tableName, used when the constructor is given a null keyAttr.
   */
  String keyAttr = "CUSTOMER";
  CustomerIdF customerIdF;
  boolean isCustomer = true;
  boolean createIfNotExists = true;
    
  public CustomerFieldBtPanel(TheDetails theParent, String tableName, String attrName, String keyAttr) {
    this(theParent, tableName, attrName, keyAttr, true, true);
  }
  public CustomerFieldBtPanel(TheDetails theParent, String tableName, String attrName, String keyAttr, boolean isCustomer) {
    this(theParent, tableName, attrName, keyAttr, isCustomer, true);
  }
  /**
   * Affects only lookups made after the call.
   */
  void setCreateIfNotExists(boolean createIfNotExists) { this.createIfNotExists = createIfNotExists; }
  public CustomerFieldBtPanel(TheDetails theParent, String tableName, String attrName, String keyAttr, boolean isCustomer,
      boolean createIfNotExists) {
    super(theParent); 
    this.createIfNotExists = createIfNotExists;
    this.isCustomer = isCustomer; 
    desktop = theParent.desktop; recordId = theParent.recordId; 
    this.tableName = tableName; this.attrName = attrName;
    customerIdF = new CustomerIdF();
    if(keyAttr != null) this.keyAttr = keyAttr;
    // The same frame is stored in the inherited listFrame, so runCallback and closeListFrame can
    // dispose it.
    customerList = initListFrame("Customer", this); listFrame = customerList; 
    // A null id makes the initial load follow the parent record's link instead of a direct ID.
    downloadTheCustomerData(null);
  }  
  
  public void runCallback(String in) { downloadTheCustomerData(in); listFrame.dispose(); }
  
  public void closeListFrame() {
    if(listFrame != null) {
      listFrame.dispose(); if(desktop != null) desktop.remove(listFrame);
    }
  }
  
  protected customerListA initListFrame(String selection, JFieldBtPanelI parentA) {
	// customerListA takes the customer flag as 1 or 0.
	int isCustomerI = isCustomer?1:0;
    customerList = new customerListA(selection, desktop, parentA, isCustomerI, parentA);
    // With no desktop, the list frame is created but not added to any pane.
    if(desktop != null) desktop.add(customerList, MainPane.DOCLAYER);
    return customerList;    
  }
    
  public boolean setTheCustomerData(String id) {
    
    if(dtaHCustomer == null) dtaHCustomer = new Hashtable<String,String>();
    // Both result keys are reset to "" on each call, so no value from an earlier lookup is shown.
    dtaHCustomer.put("Customer_Id", new String());   dtaHCustomer.put("Customer_Name", new String());
    if(id != null) { 
	  String sql = " SELECT * FROM OrdCustomer  WHERE CUSTOMER_ID='" + id.replace("'", "''") +"'";
	  UseDB.getInstance(Utils.dbName); UseDB.selectUnique(sql, dtaHCustomer); 
	  // The fields change only when a name is found; the method still returns true for any
	  // non-null id, even with no match.
	  if(((String) dtaHCustomer.get("Customer_Name")).length() > 0) { 
	    setText((String) dtaHCustomer.get("Customer_Name")); customerIdF.setText((String) dtaHCustomer.get("Customer_Id"));  
	  }
	  return true; 
    } return false;
  }
  
  public boolean downloadTheCustomerData(String id) {
    if(recordId==null && id==null) return false;
    if(dtaHCustomer == null) dtaHCustomer = new Hashtable<String,String>();
    if(recordId != null) dtaHCustomer.put(attrName, recordId);
    dtaHCustomer.put("Customer_Id", new String());   dtaHCustomer.put("Customer_Name", new String());
    String sql;
    // When both id and recordId are set, the direct id lookup is used.
    if(id == null && recordId != null) 
      sql = " SELECT c.* FROM " + tableName + " s, OrdCustomer c WHERE s." + attrName + "='" + recordId + 
        "' AND s." + keyAttr + "=c.CUSTOMER_ID";
    else if(id != null)
      sql = " SELECT * FROM OrdCustomer  WHERE CUSTOMER_ID='" + id.replace("'", "''") +"'";
    else return false; 
    
    UseDB.getInstance(Utils.dbName); UseDB.selectUnique(sql, dtaHCustomer); 
    if(((String) dtaHCustomer.get("Customer_Name")).length() > 0) { 
      setText((String) dtaHCustomer.get("Customer_Name")); customerIdF.setText((String) dtaHCustomer.get("Customer_Id"));
    } else if(recordId != null && keyAttr != null){
      dtaHCustomer.put(keyAttr, new String());
      sql = " SELECT " + keyAttr + " FROM "  + tableName + " WHERE " + attrName + "='" + recordId +"'";
      UseDB.getInstance(Utils.dbName); UseDB.selectUnique(sql, dtaHCustomer);
      setText((String) dtaHCustomer.get(keyAttr)); customerIdF.setText((String) dtaHCustomer.get(keyAttr));
    }
    return true;
  }

  public String getText() {
    // Has a side effect: it may create a customer, but it returns the typed name, not the ID.
    String data = super.getText(); verifyAndCreate(data);
    return data;
  }
  
  public String getIdText() { return customerIdF.getIdText(); }
  
  public void setIdText(String customerName, String customerId) {
    setText(customerName); customerIdF.setText(customerId); 
  }
  
  String verifyAndCreate(String customerName) {
    if(customerName == null || customerName.length() == 0) return "";
    // An empty ID from getCustomerId means no customer has that name.
    String recordId = CustomerTableModel.getCustomerId(customerName);
    if(recordId.length() == 0) {
      if(!createIfNotExists) return "";
      recordId = CustomerDetails.createNewCustomer(customerName, isCustomer);
    } return recordId;    
  }

  public ATextField getCustomerIdF() { return customerIdF; }

  class CustomerIdF extends ATextField {
      public String getText() {
        String customerId = super.getText();
        // If the ID field is empty, the ID is resolved from the visible name; if that fails and
        // creation is off, the name itself is returned as the ID.
        if(customerId == null || customerId.length()==0) {
          String name = getTextField().getText(); 
          customerId = verifyAndCreate(name);
          if(customerId.length() == 0 && !createIfNotExists) customerId = getTextField().getText();
        }  return customerId;
      }
      /**
       * Returns the stored ID as it is, without resolving or creating anything.
       */
      public String getIdText() { return super.getText(); }
  }
}
