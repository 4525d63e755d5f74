/*
 * Loads order headers into dtaList column by column, then swaps each row's customer id for the
 * customer name. The no-argument load lists overdue orders and invoices, and the other loads list
 * one order type within an optional Order_Date range, optionally limited to one DESCRIPTION. Each
 * load must finish its selectSet before setupCustomer runs, because that step rewrites the
 * Customer column that the query filled. Row lookup and row count both read Order_Number.
 */
package venice.view.order;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;
import venice.view.customer.CustomerTableModel;

public class confirmedOrderTableModelA extends TheTableModel {
	public confirmedOrderTableModelA()
	{
		super();
	}

	/**
	 * The orderType goes to the superclass, and this constructor then loads that type's rows
	 * itself for the given range.
	 */
	public confirmedOrderTableModelA(String orderType, String start, String end)
	{
		super(orderType);
		downloadTheData(orderType, start, end);
	}
	
	public confirmedOrderTableModelA(String orderType, String start, String end, String proj)
	{
		super(orderType);
		downloadTheData(orderType, start, end, proj);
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
	
		// Overdue list: orders in a confirmed-or-later state plus all invoices, where
		// Payment_Due_Date is below today's date formatted with Utils.simpleDateFormat, compared
		// as text.
		String query = "SELECT o.*"
						+ " FROM OrdHeader o "
						+ " WHERE ( ( o.Order_Type_Qualifier = 'Order'"
	                    + "  AND o.Processing_State IN ('Confirmed', 'Sent', 'Fulfilled', 'Paid') ) OR"
	                    + "  ( o.Order_Type_Qualifier = 'Invoice' ) ) " 
	                    + " AND Payment_Due_Date < '" + dateS + "' ";
		UseDB.getInstance(dbName);
		UseDB.selectSet(query, dtaList);
	
		setupCustomer();
	}

	protected void downloadTheData(String orderType){}
	protected void downloadTheData(String orderType, String start, String end)
	{
		String dbName = Utils.dbName;
		SimpleDateFormat fd = Utils.simpleDateFormat;
		Date date = new Date();
		fd.format(date);
		
		String query = "SELECT o.*"
						+ " FROM OrdHeader o "
						+ " WHERE o.Order_Type_Qualifier = '" + orderType.replace("'", "''") + "' ";
		// A null or empty bound is skipped, and both bounds are inclusive. Single quotes are
		// doubled so each value stays inside its SQL literal.
		if(start != null && start.length() > 0)
			query += " AND o.Order_Date >= '" + start.replace("'", "''") + "' ";
		if(end != null && end.length() > 0)
			query += " AND o.Order_Date <= '" + end.replace("'", "''") + "' ";
		// Rows come grouped by customer id, with the newest order first within each customer.
		query += " ORDER BY o.Customer, o.Order_Date DESC ";
		UseDB.getInstance(dbName);
		UseDB.selectSet(query, dtaList);

		setupCustomer();
	}
	
	protected void downloadTheData(String orderType, String start, String end, String proj)
	{
		String dbName = Utils.dbName;
		SimpleDateFormat fd = Utils.simpleDateFormat;
		Date date = new Date();
		fd.format(date);
		
		String query = "SELECT o.*"
						+ " FROM OrdHeader o "
						+ " WHERE o.Order_Type_Qualifier = '" + orderType.replace("'", "''") + "' ";
		if(start != null && start.length() > 0)
			query += " AND o.Order_Date >= '" + start.replace("'", "''") + "' ";
		if(end != null && end.length() > 0)
			query += " AND o.Order_Date <= '" + end.replace("'", "''") + "' ";
		// Only null skips the project filter, so an empty proj still adds DESCRIPTION = ''.
		if(proj != null){
			String prSql = " AND o.DESCRIPTION='" + proj.replace("'", "''") + "' ";
			query += prSql;
		}
		query += " ORDER BY o.Customer, o.Order_Date DESC ";
		UseDB.getInstance(dbName);
		UseDB.selectSet(query, dtaList);
	
		setupCustomer();
	}
	

	/**
	 * Builds names in the same row order and stores them under Customer, so row indexes still line
	 * up. After this the column holds names, not ids, so it must run only once per load and only
	 * after selectSet.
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
