/*
 * Supplies OrdHeader rows for an editable table. These are non-purchase orders in an active state,
 * or invoices, each with its customer name and with the Stock column also returned as Paid. The
 * column types come from initSyntax, and Pay is the only Boolean column.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ActTableModel;

class confirmedOrderTableModelAct extends ActTableModel {
	public confirmedOrderTableModelAct()
	{
		super();
		sTableName = "OrdHeader";
	}

	public confirmedOrderTableModelAct(String sql)
	{
		super(sql);
		sTableName = "OrdHeader";
	}

	protected void setupColumnNames()
	{
		String cNames[] = {
			"Order Number", "Order Type Qualifier", 
			"Order Date",	"Payment Due Date",
			"Total Price", "Paid",
			"Processing State", "Pay"
		};

		for(int i = 0; i<cNames.length; i++)
			columnNames.add(new String(cNames[i]));
	}

	protected void initSyntax(Vector names, Hashtable values) 
	{
		for(int i = 0; i<names.size(); i++) {
			// Each key is the column label with spaces turned to underscores, so "Total Price"
			// becomes Total_Price. Only the exact label Pay maps to Boolean, and every other
			// column maps to String.
			String strV = ((String)names.elementAt(i)).replace(' ', '_');
			if(strV.equals("Pay"))
				values.put(strV, "Boolean");
			else
				values.put(strV, "String");
		}
	}

	protected void downloadTheData()
	{
		String dbName = Utils.dbName;
		// Stock is returned again under the alias Paid, which matches the Paid column label.
		String query = "SELECT o.*,"
						+ " o.Stock AS Paid, "
						+ " c.Customer_Name "
						+ " FROM OrdHeader o, "
						+ " OrdCustomer c "
						+ " WHERE o.Order_Type_Qualifier <> 'Purchase Order' "
	                    + " AND ( o.Processing_State IN ('In Progress', 'Confirmed', 'Sent', 'Fulfilled', 'Paid') OR "
						+ "  o.Order_Type_Qualifier = 'Invoice' )  " 
	                    + " AND c.Customer_Id = o.Customer ";
		UseDB.getInstance(dbName);
		UseDB.selectSet(query, dtaList);
	}

	protected void downloadTheData(String sql) 
	{
		super.downloadTheData(sql);
	}

	public int getRowCount() 
	{
		Vector data = dtaList.get("Order_Number");
		if(data == null)
			return 0;
		return data.size();
	}
}
