/*
 * Lists every row of the AccountInfoArchive table, ordered by account number, and offers static
 * helpers that snapshot balances into that archive, reset opening balances and purge old
 * transactions. archiveTheData reads each account number and current balance from AccountInfo and
 * writes one archive row per account stamped with the formatted date. When asked to, it then calls
 * updateAccountBalance for that account. purgeTransactions deletes every transaction dated on or
 * before a cutoff from four tables, keyed by Transaction_ID. Every query calls UseDB.getInstance
 * with Utils.dbName first, and every date is formatted by the shared Utils.simpleDateFormat, so
 * the same date text is written and compared.
 */
package venice.view.accounting.archive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class AccountInfoArchiveTableModel extends TheTableModel {

	public AccountInfoArchiveTableModel() {
	}

	public AccountInfoArchiveTableModel(String sql) {
		super(sql);

	}

	/**
	 * Read once, when the class initialises, from the "AccountInfoArchive" list caption
	 * configuration.
	 */
	static String[] cNames = ConfigureAttr.getLstCaptionsS("AccountInfoArchive");

	@Override
	protected void setupColumnNames() {
		// The loop stops one short of the end, so the last configured caption never becomes a
		// column: four captions give three columns.
		for (int i = 0; i < cNames.length - 1; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	@Override
	public int getRowCount() {
		// The row count comes from the Account_Number column vector; before any download that key
		// is absent and the count is 0.
		Vector data = (Vector) dtaList.get("Account_Number");
		if (data == null)
			return 0;
		return data.size();
	}

	@Override
	protected void downloadTheData() {
		String query = "SELECT * FROM AccountInfoArchive ORDER BY Account_Number ";

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
	}

	public static void archiveTheData(Date date, boolean updateBalance) {
		String query = "SELECT Account_Number, Current_Balance FROM AccountInfo ";

		// The pre-seeded vectors name the columns selectSet fills; the loop below relies on index
		// i of both vectors belonging to the same result row.
		Hashtable dta = new Hashtable();
		dta.put("Account_Number", new Vector());
		dta.put("Current_Balance", new Vector());

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dta);

		Vector accNum = (Vector) dta.get("Account_Number");
		Vector curBalance = (Vector) dta.get("Current_Balance");
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);

		// With no accounts, sz is 0 and no archive rows are written.
		int sz = curBalance.size();
		String[] attrStr = { "Account_Number", "Current_Balance", "Archvie_Date" };

		Hashtable dta1 = new Hashtable();
		for (int i = 0; i < sz; i++) {
			String accountNu = (String) accNum.elementAt(i);
			// The condition picks out the archive row for this account and date, and goes to
			// writeTextFToDB along with the values.
			String sqlWhere = " WHERE Account_Number='" + escapeQuotes(accountNu) + "' AND Archvie_Date='"
					+ escapeQuotes(dateS) + "'";

			// dta1 is reused on every pass; all three keys are overwritten each time, so no value
			// carries over from the previous account.
			dta1.put("Account_Number", accountNu);
			dta1.put("Current_Balance", curBalance.elementAt(i));
			dta1.put("Archvie_Date", dateS);
			ConfigureAttr.writeTextFToDB("AccountInfoArchive", attrStr, dta1, sqlWhere);

			if (updateBalance)
				updateAccountBalance(accountNu, date);
		}
	}

	/**
	 * With a null date, now is used. The balance of the earliest AccTransactionX row strictly
	 * after the date is taken, with ties broken by Transaction_ID, or "0" if there is none. It is
	 * written unquoted into AccountInfo.Opening_Balance and into this account's AccTransactionX
	 * rows whose Transaction_ID is null, so it must be numeric text. Example: the first later row
	 * holds 150.00, so both updates set 150.00.
	 */
	public static void updateAccountBalance(String accountNu, Date date) {
		// opening balance becomes the balance of the first transaction after the date
		if (date == null)
			date = new Date();

		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);

		String accountNuQ = escapeQuotes(accountNu);

		String query = " SELECT Balance FROM AccTransactionX  WHERE Account_Number='" + accountNuQ
				+ "' AND Transaction_Date > '" + escapeQuotes(dateS) + "' " + " ORDER BY Transaction_Date, Transaction_ID ";

		Hashtable dta = new Hashtable();
		dta.put("Balance", new Vector());

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dta);

		Vector balance = (Vector) dta.get("Balance");

		String balanceI = "0";

		if (balance.size() > 0)
			balanceI = (String) balance.elementAt(0);

		query = "UPDATE AccountInfo SET Opening_Balance=" + balanceI + " WHERE Account_Number='" + accountNuQ + "'";
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);

		query = "UPDATE AccTransactionX SET Balance=" + balanceI + " WHERE Account_Number='" + accountNuQ
				+ "' AND Transaction_ID IS NULL ";
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);

	}

	/**
	 * A null date does nothing; "<=" includes transactions on the cutoff day itself.
	 */
	public static void purgeTransactions(Date date) {
		if (date == null)
			return;

		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);

		String query = " SELECT Transaction_ID FROM TransactionInfo WHERE Transaction_Date <= '" + escapeQuotes(dateS) + "'";

		Hashtable dta = new Hashtable();
		dta.put("Transaction_ID", new Vector());

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dta);

		Vector ids = (Vector) dta.get("Transaction_ID");
		String recordId = "";

		for (int i = 0; i < ids.size(); i++) {
			recordId = (String) ids.elementAt(i);

			// The same ID is removed from all four tables, one after another, before the next ID
			// is processed.
			ConfigureAttr.deleteFromDB("TransactionInfo", "Transaction_ID", recordId);
			ConfigureAttr.deleteFromDB("AccTransactionX", "Transaction_ID", recordId);
			ConfigureAttr.deleteFromDB("AccTransactionOrderX", "Transaction_ID", recordId);
			ConfigureAttr.deleteFromDB("TransactionAccInfoX", "Transaction_ID", recordId);
		}

	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
	 * becomes O''Neil; null passes through and is concatenated as the text null.
	 */
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
