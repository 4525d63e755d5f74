/*
 * Lists overdue purchase orders: type Purchase Order, in a confirmed-or-later processing state,
 * with Payment_Due_Date below today's date formatted by Utils.simpleDateFormat. After loading,
 * setupCustomer replaces the Customer column's ids with names. Row lookup and row count read
 * Order_Number.
 */
package venice.view.order;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;
import venice.view.customer.CustomerTableModel;

public class confirmedPurchaseOrderTableModelA extends TheTableModel {
	public confirmedPurchaseOrderTableModelA()
	{
		super();
	}

	public confirmedPurchaseOrderTableModelA(String sql)
	{
		super(sql);
	}

	protected void setupColumnNames()
	{
		String cNames[] = {
			"Order Number", "Order Date", 
			"Delivery Date", "Payment Due Date",
			"Total Price", "Approval Status",
			"Processing State", "Customer"
		};

		for(int i = 0; i<cNames.length; i++)
			columnNames.add(new String(cNames[i]));
	}

	protected void downloadTheData()
	{
		String dbName = Utils.dbName;
		SimpleDateFormat fd = Utils.simpleDateFormat;
		Date date = new Date();
		String dateS = fd.format(date);
		
		// The due date is compared as text against the formatted current date.
		String query = "SELECT o.*"
						+ " FROM OrdHeader o "
						+ " WHERE o.Order_Type_Qualifier = 'Purchase Order' "
						+ " AND o.Processing_State IN ('Confirmed', 'Sent', 'Fulfilled', 'Paid') "
						+ " AND Payment_Due_Date < '" + dateS + "' ";
		UseDB.getInstance(dbName);
		UseDB.selectSet(query, dtaList);

		setupCustomer();
	}

	/**
	 * Builds the names in row order and stores them under Customer, so row indexes still line up.
	 * The customer ids are no longer held after this runs.
	 */
	void setupCustomer()
	{
		// Update the data vector
		Vector customer = dtaList.get("Customer");
		Vector customerNames = new Vector();
		for(int i = 0; i< customer.size(); i++) {
			String customerName = CustomerTableModel.getCustomerName((String)customer.elementAt(i));
			customerNames.add(customerName);
		}
		dtaList.put("Customer", customerNames);
	}

	public int findTheDataRow(String id)
	{
		Vector data = dtaList.get("Order_Number");

		int row = -1;
		for(row = 0;
			row < data.size() && !data.elementAt(row).equals(id);
			row++) {}
		if(row == data.size())
			row = -1;
		return row;
	}

	public int getRowCount() 
	{
		Vector data = dtaList.get("Order_Number");
		if(data == null)
			return 0;
		return data.size();
	}
}
