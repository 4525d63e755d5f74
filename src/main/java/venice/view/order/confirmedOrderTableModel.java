/*
 * Lists sales-side orders, leaving out purchase and work orders, that are in an active processing
 * state or are invoices, each with its customer's name. Query results are kept column by column in
 * dtaList, and both row lookup and row count read the Order_Number column.
 */
package venice.view.order;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class confirmedOrderTableModel extends TheTableModel {
	public confirmedOrderTableModel()
	{
		super();
	}

	public confirmedOrderTableModel(String sql)
	{
		super(sql);
	}

	protected void setupColumnNames()
	{
		String cNames[] = {
			"Order Number", "Order Date", 
			"Delivery Date", "Payment Due Date",
			"Total Price", "Processing State",
			"Customer Name"
		};

		for(int i = 0; i<cNames.length; i++)
			columnNames.add(new String(cNames[i]));
	}

	protected void downloadTheData()
	{
		String dbName = Utils.dbName;
		// The OR keeps every invoice whatever its processing state, and the join drops any order
		// whose customer id has no OrdCustomer row.
		String query = "SELECT o.*, "
						+ " c.Customer_Name "
						+ " FROM OrdHeader o, "
						+ " OrdCustomer c "
						+ " WHERE o.Order_Type_Qualifier NOT IN ( 'Purchase Order', 'Work Order') "
	                    + " AND ( o.Processing_State IN ('In Progress', 'Confirmed', 'Sent', 'Fulfilled', 'Paid') OR "
						+ "  o.Order_Type_Qualifier = 'Invoice' )  " 
	                    + " AND c.Customer_Id = o.Customer ";
		UseDB.getInstance(dbName);
		UseDB.selectSet(query, dtaList);
	}

	public int findTheDataRow(String id)
	{
		Vector data = dtaList.get("Order_Number");

		int row = -1;
		for(row = 0;
			row < data.size() && !data.elementAt(row).equals(id);
			row++) {}
		// The scan stops at the first match, so with Order_Number [A1, A2] an id of A2 gives 1,
		// while an unknown id runs on to 2, the size, and becomes -1.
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
