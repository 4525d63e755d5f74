/*
 * Table model for orders with eight fixed column captions. Its data lives in dtaList, keyed by
 * column name, with each key holding a Vector of column values. downloadTheData fills dtaList with
 * every order in the Received state, and the String constructor hands a custom statement to the
 * parent.
 */
package venice.view.order;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class submitOrderTableModel extends TheTableModel {

	public submitOrderTableModel() {
	}

	public submitOrderTableModel(String theStatement) {
		super(theStatement);

	}

	protected void setupColumnNames() {

		String cNames[] = { "Order Number", "Order Date",
				"Delivery Date", "Payment Due Date", "Total Price",
				"Processing State", "Order Type Qualifier", "Customer"

		};

		for (int i = 0; i < cNames.length; i++)
			columnNames.add(new String(cNames[i]));
	}

	public int getRowCount() {

		// The row count is the size of the value vector under the first key, and that key is
		// printed to the console. If the vector is null, the count is 0.
		Vector dt = new Vector(dtaList.keySet());
		String key = (String) dt.get(0);
		System.out.println(
				"getRowCount =====================================================");

		System.out.println(key);
		System.out.println(
				"getRowCount =====================================================");

		Vector data = (Vector) dtaList.get(key);
		if (data == null)
			return 0;
		else
			return data.size();

	}

	/**
	 * Linear search down the Order_Number column. A key at index 2 returns 2, and a missing key
	 * leaves row equal to the size, which becomes -1.
	 */
	public int findTheDataRow(String key) {

		Vector data = (Vector) dtaList.get("Order_Number");
		int row;
		for (row = 0; row < data.size() && !data.elementAt(row).equals(key); row++) {
		}
		if (row == data.size())
			row = -1;

		return row;
	}

	protected void downloadTheData() {
		String whereName = Utils.dbName;

		String statement = "SELECT o.* FROM OrdHeader o "
				+ "WHERE o.Processing_State = 'Received'";

		// getInstance is called with the configured database name before selectSet loads the
		// result into dtaList.
		UseDB.getInstance(whereName);
		UseDB.selectSet(statement, dtaList);
	}

}
