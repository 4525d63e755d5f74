/*
 * Table model and static helpers for cash accounts stored in AccountCash, linked to AccountInfo.
 * The instance side loads rows through UseDB into dtaList, keyed by column name, and counts rows
 * from the Account_Number column. The static helpers read and update balances, convert between
 * account numbers and 'Bank: Name' display ids, and insert new accounts. Before each query the
 * UseDB instance for Utils.dbName is requested, and string values are passed through sqlText
 * before being quoted into SQL.
 */
package venice.view.accounting;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class AccountCashTableModel extends TheTableModel {
	/**
	 * Column order for the table; Current_Balance comes from the joined AccountInfo row.
	 */
	static String[] cNames = {
			"Account_Number", "Account_Name", "Bank_Name", "Description", "Current_Balance"
	};

	protected void setupColumnNames() {
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	public AccountCashTableModel() {
		super();
		sTableName = "AccountCash";
	}

	public AccountCashTableModel(String sql) {
		super(sql);
		sTableName = "AccountCash";
	}

	protected void downloadTheData() {
		String query = "SELECT c.*, a.Current_Balance FROM AccountCash  c INNER JOIN AccountInfo a ON c.Linked_Account=a.Account_Number ";

		UseDB.getInstance(
				Utils.dbName);
		UseDB.selectSet(query, dtaList);
	}

	public int getRowCount() {
		// Rows are counted from the Account_Number column, so the count is 0 until data has been
		// loaded into it.
		Vector data = (Vector) dtaList.get("Account_Number");
		if (data == null)
			return 0;
		else
			return data.size();
	}

	private static String sqlText(String value) {
		// Doubles each apostrophe so the value stays inside its SQL quotes, e.g. O'Hara becomes
		// O''Hara. A null value passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	static void updateAccountBalanceTrRecon(String accNumber, String currentBalS) {
		// The balance is inserted without quotes, so currentBalS must already be numeric text.
		String query = " UPDATE AccountCash SET Balance_Current=" + currentBalS
				+ " WHERE Account_Number='" + sqlText(accNumber) + "'";
		UseDB.getInstance(
				Utils.dbName);
		UseDB.updateUnique(query, null);
	}

	public static boolean isDeposit(String type) {
		boolean ref = true;

		// Four types count as deposits; any other string gives false, and a null type throws
		// NullPointerException.
		if (!type.equals("Deposit")
				&& !type.equals("Sale Payment")
				&& !type.equals("Interest")
				&& !type.equals("Income"))
			ref = false;
		else
			ref = true;

		return ref;
	}

	static void updateAccountBalanceTr(String accNumber, String type, String change, boolean debit) {
		Hashtable dta = new Hashtable();
		// The key names the column that selectUnique reads into this table.
		dta.put("Balance_Current", new String());
		String query =
				"Select Balance_Current FROM  AccountCash WHERE  Account_Number='" + sqlText(accNumber) + "'";

		UseDB.getInstance(
				Utils.dbName);
		UseDB.selectUnique(query, dta);

		// A missing or empty stored balance starts from 0.0.
		String currentBalS = "0.0";
		if (dta.get("Balance_Current") != null
				&& ((String) dta.get("Balance_Current")).length() > 0)
			currentBalS = (String) dta.get("Balance_Current");

		boolean typeAsset = TransactionsAccTableModel.typeAsset(type);
		boolean typeLiability = TransactionsAccTableModel.typeLiability(type);

		// A debit raises an asset and a credit raises a liability; the opposite pairs lower them.
		// Example: a stored balance of 100.00 with a debit of 25.00 on an asset type gives 125.00.
		// If the type is neither kind, the balance is written back unchanged.
		if (debit && typeAsset
				|| !debit && typeLiability) {
			currentBalS = NumberUtils.addMoney(currentBalS, change);
		} else if (!debit && typeAsset
				|| debit && typeLiability) {
			currentBalS = NumberUtils.subtractMoney(currentBalS, change);
		}
		query = " UPDATE AccountCash SET Balance_Current=" + currentBalS
				+ " WHERE Account_Number='" + sqlText(accNumber) + "'";

		UseDB.getInstance(
				Utils.dbName);
		UseDB.updateUnique(query, null);
	}

	public static String getDefaultAccount() {
		// The default account is the global parameter stored under the first bank account name
		// key.
		return posPropUtils.getInstance().getGParam(SetupAccountingPane.bankAccountNames[0]);
	}

	public static Vector downloadTheCashAccID() {
		Vector cashAccountIDs = new Vector();
		Hashtable data = new Hashtable();
		data.put("Account_Name", new Vector());
		data.put("Bank_Name", new Vector());

		String sql = " SELECT Account_Name, Bank_Name FROM AccountCash ";

		UseDB.getInstance(
				Utils.dbName);
		UseDB.selectSet(sql, data);

		Vector accNames = (Vector) data.get("Account_Name");
		Vector bankNames = (Vector) data.get("Bank_Name");

		// One display id per row, in query order and with duplicates kept; this relies on both
		// column vectors having the same length.
		for (int i = 0; i < accNames.size(); i++) {
			String accNameS = (String) accNames.elementAt(i);
			String banknameS = (String) bankNames.elementAt(i);
			String accountId = createBankAccountRecord(accNameS, banknameS);
			cashAccountIDs.add(accountId);
		}

		return cashAccountIDs;
	}

	public static String getTheCashAccID(String accId) {
		Hashtable data = new Hashtable();
		data.put("Account_Name", new String());
		data.put("Bank_Name", new String());

		String sql =
				" SELECT Account_Name, Bank_Name FROM AccountCash WHERE Account_Number='"
						+ sqlText(accId)
						+ "'";

		UseDB.getInstance(
				Utils.dbName);
		UseDB.selectUnique(sql, data);

		String accNameS = (String) data.get("Account_Name");
		String bankNameS = (String) data.get("Bank_Name");

		return createBankAccountRecord(accNameS, bankNameS);
	}

	public static String getTheCashAccIDByLink(String accId) {
		// This account number is answered without a query and mirrors the entry that
		// addCashAccount adds.
		if (accId.equals("1-1600"))
			return "Undeposited Funds";
		Hashtable data = new Hashtable();
		data.put("Account_Name", new String());
		data.put("Bank_Name", new String());

		String sql =
				" SELECT Account_Name, Bank_Name FROM AccountCash WHERE Linked_Account='"
						+ sqlText(accId)
						+ "'";

		UseDB.getInstance(
				Utils.dbName);
		UseDB.selectUnique(sql, data);

		String accNameS = (String) data.get("Account_Name");
		String bankNameS = (String) data.get("Bank_Name");

		return createBankAccountRecord(accNameS, bankNameS);
	}

	public static String getLinkedAccIDById(String accId) {
		Hashtable data = new Hashtable();
		data.put("Linked_Account", new String());

		String sql =
				" SELECT Linked_Account FROM AccountCash WHERE Account_Number='"
						+ sqlText(accId)
						+ "'";

		UseDB.getInstance(
				Utils.dbName);
		UseDB.selectUnique(sql, data);

		String accNameS = (String) data.get("Linked_Account");

		return accNameS;
	}

	public static HashMap mapCahsAccountsToAccounts() {
		HashMap out = new HashMap();
		Hashtable data = new Hashtable();
		data.put("Account_Name", new Vector());
		data.put("Bank_Name", new Vector());
		data.put("Linked_Account", new Vector());

		String sql =
				" SELECT c.Linked_Account, c.Account_Name, c.Bank_Name FROM AccountCash c, AccountInfo i"
						+ " WHERE c.Linked_Account=i.Account_Number ";

		UseDB.getInstance(
				Utils.dbName);
		UseDB.selectSet(sql, data);

		Vector accName = (Vector) data.get("Account_Name");
		Vector bankName = (Vector) data.get("Bank_Name");
		Vector infoAccNumber = (Vector) data.get("Linked_Account");

		// Maps each display id to its linked account number. A later row with the same display id
		// overwrites an earlier one.
		for (int i = 0; i < accName.size(); i++) {

			String bankAccName = createBankAccountRecord((String) accName.elementAt(i),
					(String) bankName.elementAt(i));

			// Stops as soon as the Linked_Account column has fewer entries than the names.
			if (infoAccNumber == null || infoAccNumber.size() < i + 1)
				break;

			if (bankAccName != null && infoAccNumber.elementAt(i) != null)
				out.put(bankAccName, (String) infoAccNumber.elementAt(i));
		}
		// The Undeposited Funds entry is added last, so it replaces any row that has the same
		// display id.
		out = addCashAccount(out);
		return out;
	}

	public static Vector<String> getBankAccounts() {
		Vector<String> out = new Vector<String>();
		Hashtable data = new Hashtable();
		data.put("Account_Name", new Vector());

		String sql =
				" SELECT  Account_Name FROM AccountCash WHERE Account_Type='Bank Account' ";

		UseDB.getInstance(
				Utils.dbName);
		UseDB.selectSet(sql, data);

		Vector accName = (Vector) data.get("Account_Name");

		for (int i = 0; i < accName.size(); i++) {

			out.add((String) accName.elementAt(i));
		}

		return out;
	}

	public static HashMap addCashAccount(HashMap out) {
		out.put("Undeposited Funds", "1-1600");
		return out;
	}

	/**
	 * Builds the display id. For example ("Savings", "Main Bank") gives "Main Bank: Savings",
	 * ("Savings", "") gives "Savings", and null for both gives "".
	 */
	public static String createBankAccountRecord(String accNameS, String banknameS) {

		if (accNameS == null) {
			accNameS = "";
		}

		if (banknameS == null) {
			banknameS = "";
		}

		String accountId = accNameS;

		if (banknameS.length() > 0) {
			accountId = banknameS + ": " + accNameS;
		}

		return accountId;
	}

	public static String createAccountCash(String accNu, String name, String type) {
		Hashtable data = new Hashtable();
		String typeA = "Assets";

		// Only this exact type string, compared ignoring case, makes the account a liability;
		// every other type is filed under Assets when a number is generated.
		if (type.equalsIgnoreCase("Credir Card")) {
			typeA = "Liabilities";
		}

		if (accNu == null || accNu.length() == 0) {
			// A new number is generated only when none is supplied.
			accNu = AccountInfoTableModel.generateAccNu(typeA);
		}

		String accountName = name;

		String[] attrStr = {"ACCOUNT_NUMBER", "ACCOUNT_NAME", "ACCOUNT_TYPE", "BANK_NAME", "BRANCH",
				"BANK_ADDRESS", "SWIFT_CODE", "DESCRIPTION", "BALANCE_CLEARED", "DATE_CLEARED",
				"LINKED_ACCOUNT", "INTEREST"};
		// Only three of the listed attributes are filled here.
		data.put("ACCOUNT_NUMBER", accNu);
		data.put("ACCOUNT_NAME", accountName);
		data.put("ACCOUNT_TYPE", type);

		ConfigureAttr.insertTextFToDB("AccountCash", attrStr, data);

		return accNu;
	}

	// accountId is in the format "BankName: AccountName"
	public static String getCashAccountNumber(String accountId) {
		// Ids without exactly one colon give null. That includes ids built with an empty bank
		// name, such as "Savings", and names that themselves contain a colon.
		String[] data = accountId.split(":");

		if (data.length != 2)
			return null;

		String bank = data[0].trim();
		String account = data[1].trim();

		// Both names match as prefixes, so "Main" also matches "Main Bank 2"; % or _ inside a name
		// acts as a LIKE wildcard.
		String sql =
				" SELECT Account_Number FROM AccountCash WHERE Account_Name LIKE '" + sqlText(account)
						+ "%' AND Bank_Name LIKE '" + sqlText(bank) + "%'";

		Hashtable dataH = new Hashtable();
		dataH.put("Account_Number", new String());

		UseDB.getInstance(
				Utils.dbName);
		UseDB.selectUnique(sql, dataH);

		String accountNumber = (String) dataH.get("Account_Number");

		return accountNumber;
	}

}
