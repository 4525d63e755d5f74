/*
 * Table model showing the ID and name of OrdCustomer rows whose Customer_Type is Customer or
 * Supplier, chosen by the constructor parameter.
 */
package venice.view.customer;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class CustomerTableModelA extends TheTableModel {
	int customerOrSupplier = 1;
	String customerType = new String();
	
	public CustomerTableModelA(int customerOrSupplier) {
		super(customerOrSupplier);
	}
	/**
	 * 1 selects "Customer", any other value "Supplier"; both fields are set before super.init()
	 * runs.
	 */
	protected void init(int param) {
		customerOrSupplier = param;
		customerType = param == 1 ? "Customer" : "Supplier";
		super.init();
	}

	
	protected void setupColumnNames() {
		String [] cNames = {"Customer_ID", "Customer_Name"};
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}
	
	public int getRowCount(){
		// Rows are counted from the Customer_ID column of dtaList; before any data is loaded the
		// column is absent and the count is 0.
		Vector<Object> data = (Vector)dtaList.get("Customer_ID");
		if (data == null) return 0;
		return data.size();
	}

	protected void downloadTheData() {
		String query = "SELECT Customer_ID, Customer_Name \t" +  
		 			"  FROM OrdCustomer WHERE Customer_Type='" + customerType + "'";
		// Called before the static selectSet, which fills dtaList by column name with the query
		// result.
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,dtaList);
	}
	
}
