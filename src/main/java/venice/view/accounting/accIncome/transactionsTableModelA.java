/*
 * Column headers for a transactions table model, with both constructors passing straight to
 * TransactionsTableModel.
 */
package venice.view.accounting.accIncome;

import venice.view.accounting.TransactionsTableModel;

class transactionsTableModelA extends TransactionsTableModel {

	public transactionsTableModelA() {
		super();
	}

	public transactionsTableModelA(String sql) {
		super(sql);
	}

	protected void setupColumnNames() {
		String[] cNames = {"Transaction_ID", "Transaction_Date",
				"Comment", "Credit", null};
		// The trailing null is left out: sz = 5 - 1 = 4, so the four columns are Transaction_ID,
		// Transaction_Date, Comment and Credit.
		int sz = cNames.length - 1;
		for (int i = 0; i < sz; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}
}
