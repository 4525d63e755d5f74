/*
 * Builds a profit-and-loss table for a date range in two database passes. downloadTheData reads
 * transactions between the two dates and sums each account's balance changes into a map from
 * account number to formatted amount. setupAccounts then loads the income, cost-of-sales and
 * expense accounts into the shared dtaList and keeps only those that had transactions, adding the
 * summed change as a column. The total methods read the Classification and Change_Balance vectors
 * that setupAccounts leaves behind, so they need downloadTheData to have run first.
 */
package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.TheTableModel;

public class ProfitLossTableModel
	extends TheTableModel {


	public ProfitLossTableModel() {
		super();
	}

	public ProfitLossTableModel(String sql) {
		super(sql);
	}

	/**
	 * Loads the data straight away for the given range; empty or null dates fall back to defaults
	 * inside downloadTheData.
	 */
	public ProfitLossTableModel(String date1, String date2) {
		downloadTheData(date1, date2);
	}

	/**
	 * Stops one short of the array length so the trailing null in cNames is never added; seven
	 * names are added.
	 */
	protected void setupColumnNames() {
		 for (int i = 0; i < (cNames).length - 1; i++) {
			 columnNames.add(new String(cNames[i]));
		 }
	}

	/**
	 * The row count follows the Account_Number vector, so it is 0 until data has been loaded.
	 */
	public int getRowCount(){
		Vector data = (Vector)dtaList.get("Account_Number");
		if (data == null) {
			return 0;
		}
		return data.size();
	}

	protected void downloadTheData() {
	}

	protected void downloadTheData(String dateStr, String endDateS) {
		// A missing start date takes the first string from CalendarUtil and a missing end date
		// takes the second.
		Vector<String> dateV = CalendarUtil.getMonthDatesStringsA();
		if (dateStr == null || dateStr.length() == 0) {
		  dateStr = dateV.get(0);
		}
		if (endDateS == null || endDateS.length() == 0) {
		   endDateS = dateV.get(1);
		}

		Hashtable dta = new Hashtable();
		dta.put("Account_Number", new Vector());
		dta.put("Balance", new Vector());
		dta.put("Transaction_Date", new Vector());
		dta.put("Balance_Change", new Vector());
		// Single quotes in the dates are doubled so they stay inside the SQL string literals.
		// Ordering by account keeps each account's rows together, which the summing loop below
		// depends on.
		String sql = new StringBuilder("SELECT Account_Number, Balance, Balance_Change, Transaction_Date from AccTransactionX ")
										.append(" WHERE  Transaction_Date >= '" ).append(dateStr.replace("'", "''"))
										.append( "' AND Transaction_Date <= '")
										.append( endDateS.replace("'", "''"))
										.append( "' ORDER BY Account_Number, Transaction_Date, Transaction_ID DESC  ")
										.toString();

		UseDB database = UseDB.getInstance(Utils.dbName);
		database.selectSet(sql, dta);

		Hashtable accounts = new Hashtable();
		Vector accountsV = (Vector) dta.get("Account_Number");
		Vector balanceV = (Vector) dta.get("Balance");
		Vector balanceChangeV = (Vector) dta.get("Balance_Change");
		Vector transactionDateV = (Vector) dta.get("Transaction_Date");
		double amount = 0.0;
		String amountS = NumberUtils.showMoney(amount);
		String account = "";
		// The first row of an account resets amount, and later rows add to it. For example,
		// account 4-1000 with changes 100.00 and -20.00 gives 100 and then 80, and the map ends up
		// holding the formatted 80. This only works because each account's rows are contiguous.
		for (int i = 0; i < accountsV.size(); i++ ) {
			account = (String) accountsV.elementAt(i);
			String balanceChange  = (String) balanceChangeV.elementAt(i);
			if (!accounts.containsKey(account)) {
				amount = NumberUtils.stringToMoney(balanceChange);
			} else {
				amount += NumberUtils.stringToMoney(balanceChange);
			}
			amountS = NumberUtils.showMoney(amount);
			accounts.put(account, amountS);
		}
		setupAccounts(accounts);

	}

	/**
	 * Replaces the vectors in dtaList with filtered parallel vectors. Each index still refers to
	 * one account across Account_Number, Account_Name, balances, Classification and
	 * Change_Balance.
	 */
	void setupAccounts(Hashtable accounts) {
	   String sql =  " SELECT ac.Account_Number, ac.Account_Name, ac.Current_Balance, ac.Opening_Balance, "
								+ " ac.Classification  "
								+ " FROM  AccountInfo ac WHERE "
								+ " ac.Account_Type='Details' "
								+ " AND ac.Current_Balance <> 0 "
								+ " AND ( ac.Account_Number LIKE '4-%' OR "
								+ "  ac.Account_Number LIKE '5-%' OR "
								+ " ac.Account_Number LIKE '6-%' ) "
								+ "  ORDER BY Account_Number";
	   UseDB database = UseDB.getInstance(Utils.dbName);
	   // Fills dtaList with detail accounts that have a non-zero current balance and a number
	   // starting 4-, 5- or 6-, sorted by number.
	   database.selectSet(sql, dtaList);
	   Vector accountsNumber = (Vector)dtaList.get("Account_Number");
	   Vector accountsN = (Vector)dtaList.get("Account_Name");
	   Vector classification = (Vector)dtaList.get("Classification");
	   Vector currentBal = (Vector)dtaList.get("Current_Balance");
	   Vector openingBal = (Vector)dtaList.get("Opening_Balance");
	   Vector accountsNumber1 = new Vector();
	   Vector currentBal1 = new Vector();
	   Vector openingBal1 = new Vector();
	   Vector balanceChange = new Vector();
	   Vector accounts1 = new Vector();
	   Vector classification1 = new Vector();
	   String cBal = "";
	   for (int i = 0; i < accountsNumber.size(); i++) {
		  String accNumber = (String) accountsNumber.elementAt(i);
		  cBal = (String) accounts.get(accNumber);
		  // Accounts with no transactions in the range have no entry in the map and are left out
		  // of the table.
		  if ((cBal != null) && cBal.length() > 0) {
			accountsNumber1.add(accNumber);
			currentBal1.add(currentBal.elementAt(i));
			openingBal1.add(openingBal.elementAt(i));
			accounts1.add((String) accountsN.elementAt(i));
			String classificationS = (String) classification.elementAt(i);
			// Every 5- account is reported as Cost of Sales, whatever its stored classification.
			if (accNumber.startsWith("5-")) classificationS = "Cost of Sales";
			classification1.add(classificationS);
			balanceChange.add(cBal);
		  }
	   }
	   dtaList.put("Account_Number", accountsNumber1);
	   dtaList.put("Current_Balance", currentBal1);
	   dtaList.put("Opening_Balance", openingBal1);
	   dtaList.put("Account_Name", accounts1);
	   dtaList.put("Classification", classification1);
	   dtaList.put("Change_Balance", balanceChange);
	}

	/**
	 * Returns income minus expenses minus cost of sales, for example 1000 - 300 - 200 = 500. The
	 * result is passed through showMoneyD, and rows with any other classification are ignored.
	 */
	public double totalIncome() {
		Vector changeBalance = (Vector) dtaList.get("Change_Balance");
		Vector category = (Vector) dtaList.get("Classification");
		double totalIncome = 0.0;
		double totalExpenses = 0.0;
		double totalCostOfSales = 0.0;

		double res = 0.0;
		double bal = 0.0;
		String cat = new String();
		for (int i = 0; i < category.size(); i++) {
			cat = (String) category.elementAt(i);
		    bal = NumberUtils.stringToMoney((String) changeBalance.elementAt(i));
		    if (cat.equals("Income")) totalIncome += bal;
		    else if (cat.equals("Expenses")) totalExpenses += bal;
		    else if (cat.equals("Cost of Sales")) totalCostOfSales += bal;
		}

		 res = totalIncome - totalExpenses - totalCostOfSales;
		 res = NumberUtils.showMoneyD(res);
		 return res;
	}

	/**
	 * Sums Change_Balance only for rows classified Cost of Sales, which includes every 5- account
	 * after setupAccounts.
	 */
	public double getCos() {
		Vector changeBalance = (Vector) dtaList.get("Change_Balance");
		Vector category = (Vector) dtaList.get("Classification");
		double totalCostOfSales = 0.0;

		double res = 0.0;
		double bal = 0.0;
		String cat = new String();
		for (int i = 0; i < category.size(); i++) {
			cat = (String) category.elementAt(i);
		    bal = NumberUtils.stringToMoney((String) changeBalance.elementAt(i));
		    if (cat.equals("Cost of Sales")) totalCostOfSales += bal;
		}

		 res = totalCostOfSales;
		 res = NumberUtils.showMoneyD(res);
		 return res;
	}

	/**
	 * Sums Change_Balance only for rows whose classification is exactly Income.
	 */
	public double getIncome() {
		Vector changeBalance = (Vector) dtaList.get("Change_Balance");
		Vector category = (Vector) dtaList.get("Classification");
		double totalIncome = 0.0;

		double res = 0.0;
		double bal = 0.0;
		String cat = new String();
		for (int i = 0; i < category.size(); i++) {
			cat = (String) category.elementAt(i);
		    bal = NumberUtils.stringToMoney((String) changeBalance.elementAt(i));
		    if (cat.equals("Income")) totalIncome += bal;
		}

		 res = totalIncome;
		 res = NumberUtils.showMoneyD(res);
		 return res;
	}

	/**
	 * Sums Change_Balance only for rows whose classification is exactly Expenses.
	 */
	public double getExpenses() {
		Vector changeBalance = (Vector) dtaList.get("Change_Balance");
		Vector category = (Vector) dtaList.get("Classification");
		double totalExpenses = 0.0;

		double res = 0.0;
		double bal = 0.0;
		String cat = new String();
		for (int i = 0; i < category.size(); i++) {
			cat = (String) category.elementAt(i);
		    bal = NumberUtils.stringToMoney((String) changeBalance.elementAt(i));
		    if (cat.equals("Expenses")) totalExpenses += bal;
		}

		 res = totalExpenses;
		 res = NumberUtils.showMoneyD(res);
		 return res;
	}

	/**
	 * The final null marks the end of the names, and setupColumnNames excludes it.
	 */
	static String[] cNames = {"Account_Number", "Account_Name", "Current_Balance", "Transaction_Date",
		 							"Opening_Balance", "Classification", "Change_Balance", null};



}
