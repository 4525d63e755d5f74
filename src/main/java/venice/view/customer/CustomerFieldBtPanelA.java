/*
 * Shows a customer's or supplier's name in a text field with a list-picker button, and keeps the
 * matching id in the companion field customerIdF. The constructor takes the parent details form's
 * recordId and looks up the linked customer by joining tableName to OrdCustomer. Picking a row in
 * the list frame calls runCallback, which reloads the fields by the chosen id and hides the list.
 * Reading the name through getText, or the id through customerIdF.getText, resolves the typed name
 * to an id with verifyAndCreate. When createIfNotExists is set, that path also calls
 * CustomerDetails.createNewCustomer for an unknown name.
 */
package venice.view.customer;

import java.util.Hashtable;

import javax.swing.JDesktopPane;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.JFieldBtPanelA;
import venice.view.TheDetails;
import venice.view.utils.ATextField;

public class CustomerFieldBtPanelA extends JFieldBtPanelA {
	/**
	 * The list frame built by initListFrame; it is also stored in the inherited listFrame, which
	 * runCallback and closeListFrame hide.
	 */
	customerListPaneA custFrame;
	JDesktopPane desktop;
	/**
	 * Reused as the target map of UseDB.selectUnique; Customer_Id and Customer_Name are reset to
	 * empty strings before each query so a miss leaves them empty rather than stale.
	 */
	Hashtable<String,String> dtaHCustomer;
	public String recordId;
	/**
	 * keyAttr is the column of tableName holding the customer id that the join matches against
	 * OrdCustomer.CUSTOMER_ID; a null argument keeps the default.
	 */
	String tableName, attrName, keyAttr = "CUSTOMER";
	CustomerIdF customerIdF;
	/**
	 * isCustomer picks the customer or supplier list (passed on as 1 or 0) and is forwarded to
	 * createNewCustomer; createIfNotExists decides whether verifyAndCreate may create a record.
	 */
	boolean isCustomer = true, createIfNotExists = true;
	public CustomerFieldBtPanelA(TheDetails theParent, String aTableName, String anAttrName, String aKeyAttr) {
		this(theParent, aTableName, anAttrName, aKeyAttr, true, true);
	}
	public CustomerFieldBtPanelA(TheDetails theParent, String aTableName, String anAttrName, String aKeyAttr, boolean isCustomer) {
		this(theParent, aTableName, anAttrName, aKeyAttr, isCustomer, true);
	}
	void setCreateIfNotExists(boolean val) {
		createIfNotExists = val;
	}
	/**
	 * customerIdF must exist before downloadTheCustomerData runs, because a successful lookup
	 * writes the id into it.
	 */
	public CustomerFieldBtPanelA(TheDetails theParent, String aTableName, String anAttrName, String aKeyAttr, boolean isCustomer, boolean createIfNotExists) {
		super(theParent);
		this.createIfNotExists = createIfNotExists;
		this.isCustomer = isCustomer;
		desktop = theParent.desktop;
		recordId = theParent.recordId;
		tableName = aTableName;
		attrName = anAttrName;
		customerIdF = new CustomerIdF();
		if (aKeyAttr != null)
			keyAttr = aKeyAttr;
		custFrame = (customerListPaneA)initListFrame("Customer", this);
		listFrame = custFrame;
		// With a null name the lookup is driven by the parent's recordId; if that is null too, the
		// fields stay empty.
		downloadTheCustomerData(null);
	}
	@Override
	public void runCallback(String id) {
		downloadTheCustomerData(id);
		listFrame.setVisible(false);
	}
	public void closeListFrame() {
		if (listFrame != null) {
			listFrame.setVisible(false);
			if (desktop != null)
				desktop.remove(listFrame);
		}
	}
	protected customerListPaneA initListFrame(String form, JFieldBtPanelA parentA) {
		int isCustomerI = isCustomer?1:0;
		custFrame = new customerListPaneA(form, desktop, parentA, isCustomerI, parentA);
		return custFrame;
	}
	/**
	 * Looks up by id only: it returns false for a null id, and true even when no row matched, in
	 * which case the displayed name and id are left as they were.
	 */
	public boolean setTheCustomerData(String customerName) {
		if (dtaHCustomer == null)
			dtaHCustomer = new Hashtable<String, String>();
		dtaHCustomer.put("Customer_Id", new String());
		dtaHCustomer.put("Customer_Name", new String());
		String qry;
		if (customerName != null) {
			qry = " SELECT * FROM OrdCustomer " +
				" WHERE CUSTOMER_ID='"+ customerName.replace("'", "''")+"'";
			UseDB.getInstance( Utils.dbName);
			UseDB.selectUnique(qry, dtaHCustomer);
			if (dtaHCustomer.get("Customer_Name").length()>0) {
				setText(dtaHCustomer.get("Customer_Name"));
				customerIdF.setText(dtaHCustomer.get("Customer_Id"));
			}
			return true;
		}
		return false;
	}
	public boolean downloadTheCustomerData(String customerName) {
		if (recordId == null && customerName == null)
			return false;
		if (dtaHCustomer == null)
			dtaHCustomer = new Hashtable<String, String>();
		if (recordId != null)
			dtaHCustomer.put(attrName, recordId);
		dtaHCustomer.put("Customer_Id", new String());
		dtaHCustomer.put("Customer_Name", new String());
		String qry;
		// A given customerName takes precedence over recordId; e.g. tableName T, attrName A,
		// recordId R1 gives SELECT c.* FROM T s, OrdCustomer c WHERE s.A='R1' AND
		// s.CUSTOMER=c.CUSTOMER_ID.
		if (customerName == null && recordId != null)
			qry = " SELECT c.* FROM "+tableName+" s, OrdCustomer c " +
				" WHERE s."+attrName+"='"+recordId.replace("'", "''")+"'" +
				" AND s."+keyAttr+"=c.CUSTOMER_ID";
		else if (customerName != null) 
			qry = " SELECT * FROM OrdCustomer " +
				" WHERE CUSTOMER_ID='"+ customerName.replace("'", "''")+"'";
		else
			return false;
		UseDB.getInstance( Utils.dbName);
		UseDB.selectUnique(qry, dtaHCustomer);
		// An empty Customer_Name after the query is taken to mean no customer row matched.
		if (dtaHCustomer.get("Customer_Name").length()>0) {
			setText(dtaHCustomer.get("Customer_Name"));
			customerIdF.setText(dtaHCustomer.get("Customer_Id"));
		} else if (recordId != null && keyAttr != null) {
			// no matching customer record: show the raw key value instead
			dtaHCustomer.put(keyAttr, new String());
			qry = " SELECT "+keyAttr+" FROM "+tableName+" WHERE "+attrName+"='"+recordId.replace("'", "''")+"'";
			UseDB.getInstance( Utils.dbName);
			UseDB.selectUnique(qry, dtaHCustomer);
			setText(dtaHCustomer.get(keyAttr));
			customerIdF.setText(dtaHCustomer.get(keyAttr));
		}
		// Returns true whenever a query ran, whether or not any row matched.
		return true;
	}
	@Override
	public String getText() {
		String customerName = super.getText();
		verifyAndCreate(customerName);
		return customerName;
	}
	public String getIdText() {
		return customerIdF.getIdText();
	}
	public void setIdText(String customerName, String customerId) {
		setText(customerName);
		customerIdF.setText(customerId);
	}
	/**
	 * Returns "" for an empty name, or for an unknown name when creation is off; otherwise it
	 * returns the existing id or the newly created one, since an empty id from getCustomerId is
	 * treated as not found.
	 */
	String verifyAndCreate(String customerName) {
		if (customerName == null || customerName.length() == 0)
			return "";
		String customerId = CustomerTableModel.getCustomerId(customerName);
		if (customerId.length() == 0) {
			if (!createIfNotExists)
				return "";
			customerId = CustomerDetails.createNewCustomer(customerName, isCustomer);
		}
		return customerId;
	}
	public ATextField getCustomerIdF() {
		return customerIdF;
	}
	/**
	 * Its getText falls back to resolving the id from the panel's name field when no id is stored;
	 * getIdText returns only what is stored.
	 */
	class CustomerIdF extends ATextField {
		@Override
		public String getText() {
			String customerId = super.getText();
			if (customerId == null || customerId.length() == 0) {
				String name = CustomerFieldBtPanelA.this.getTextField().getText();
				customerId = CustomerFieldBtPanelA.this.verifyAndCreate(name);
				// When creation is off and the name is unknown, the typed name itself is returned
				// as the id.
				if (customerId.length() == 0 && !CustomerFieldBtPanelA.this.createIfNotExists) {
					customerId = CustomerFieldBtPanelA.this.getTextField().getText();
				}
			}
			return customerId;
		}
		public String getIdText() {
			return super.getText();
		}
	}
}
