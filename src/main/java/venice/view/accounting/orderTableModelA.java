package venice.view.accounting;

import java.util.Vector;

import venice.view.order.OrderTableModel;

/**
 * The orders paid by a transaction, loaded from the given query as is (Stock read as Paid).
 */
class orderTableModelA extends OrderTableModel {

	public orderTableModelA(String sql, boolean dummy) {
		super(sql, dummy);
	}

	protected void setupColumnNames() {
		String[] cNames = {"Order_Number", "Order_Type_Qualifier", "Order_Date", "Payment_Due_Date",
				"Total_Price", "Paid", "Processing_State"};
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	/**
	 * The row count is the length of the Order_Number column, and 0 while that column has no data.
	 */
	public int getRowCount() {
		Vector data = dtaList.get("Order_Number");
		if (data == null)
			return 0;
		return data.size();
	}
}
