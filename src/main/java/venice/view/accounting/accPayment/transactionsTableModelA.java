/*
 * Loads this month's payment-type transactions into the inherited dtaList. downloadTheData gets
 * the month's start and end strings from CalendarUtil, joins each transaction to the account it
 * debits, and fills dtaList through UseDB. setupColumnNames lists the same five names the query
 * returns, so the two must stay in step.
 */
package venice.view.accounting.accPayment;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.accounting.TransactionsTableModel;

/**
 * Lists this month's payment transactions (purchases, payments, checks, withdrawals, expenses),
 * showing Debit as Amount and the debited account's name.
 */
class transactionsTableModelA extends TransactionsTableModel {

	protected void downloadTheData() {
		Vector dateStr = CalendarUtil.getMonthDatesStrings();
		String startDate = (String) dateStr.elementAt(0);
		String endDate = (String) dateStr.elementAt(1);

		// Both date bounds are inclusive. Debit is aliased to Amount so it matches the column name
		// set up below.
		String query = "SELECT t.Transaction_ID, t.Transaction_Date, t.Comment, t.Debit  AS Amount, "
				+ "a.Account_Name "
				+ "FROM TransactionInfo t, AccountInfo a "
				+ " WHERE t.Classification IN ('Purchase', 'Payment', 'Check', 'Withdrawal', 'Expense') "
				+ " AND t.Debit_Account = a.Account_Number "
				+ " AND t.Transaction_Date >= '" + startDate + "' "
				+ " AND t.Transaction_Date <= '" + endDate + "' "
				+ " ORDER BY TRANSACTION_DATE, Transaction_ID ";
		// Selects the database before selectSet runs the query into dtaList.
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
	}

	public transactionsTableModelA() {
		super();
	}

	public transactionsTableModelA(String sql) {
		super(sql);
	}

	/**
	 * The order of these names is the column order of the table, and each must match a name in the
	 * SELECT.
	 */
	protected void setupColumnNames() {
		String[] cNames = {"Transaction_ID", "Transaction_Date", "Comment", "Amount", "Account_Name"};
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}
}
