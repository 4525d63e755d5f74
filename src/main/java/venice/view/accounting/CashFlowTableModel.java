/*
 * Builds a cash flow statement as a list of attribute/value rows and offers it both as a table
 * model and as an HTML report. The static helpers sum order totals from OrdHeader and transaction
 * amounts from TransactionInfo over a date range, and each returns a money string. cashFlowData
 * combines those sums with account-increment sums from AccountingUtils2 to form operating,
 * investing and financing sections and a grand total. The two-date constructor passes those rows
 * through cashFlowDataV into dtaList. fillCashFlowReport turns the same rows into an HTML table
 * and substitutes it, with the company details, into a template file.
 */
package venice.view.accounting;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.CompanySettings;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils2;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.TheTableModel;
import venice.view.order.OrderTableModel;

/**
 * Class to collect Cash Flow data
 */
public class CashFlowTableModel extends TheTableModel {

	/************************************************
	 * CONSTRUCTORS
	 ************************************************/
	public CashFlowTableModel() {
		// Leaves the model without cash flow rows, because only the two-date constructor loads
		// them.
		super();
	}

	public CashFlowTableModel(String sql) {
		// Passes the query straight to the base model, and no cash flow figures are computed here.
		super(sql);
	}

	/**
	 * Creates the model and loads the cash flow data for the given date range.
	 * 
	 */
	public CashFlowTableModel(String date1, String date2) {
		super();

		// Makes attribute the identifying column, and it is set before any data is loaded.
		sIdName = "attribute";
		// Null or blank dates are accepted here, because downloadTheData substitutes defaults for
		// them.
		downloadTheData(date1, date2);
	}

	/************************************************************
	 * METHODS
	 ************************************************************/
	/**
	 * Adds the column names.
	 * 
	 */
	protected void setupColumnNames() {
		// The order and spelling must match the keys "attribute" and "value" that cashFlowData
		// puts in every row map.
		String[] cNames = { "attribute", "value" };

		for (int i = 0; i < cNames.length; i++)
			columnNames.add(new String(cNames[i]));
	}

	/**
	 * Does nothing; data is loaded by the date range variant.
	 * 
	 */
	protected void downloadTheData() {
		// Returns at once, so dtaList is filled only by the date-range variant.
		return;

	}

	/**
	 * Downloads the data from the database
	 * 
	 */
	protected void downloadTheData(String dateStr, String endDateS) {
		// The first and second entries of this vector are the fallback start and end strings.
		Vector<String> dateV = CalendarUtil.getYearDatesStringsA();

		// Null and empty strings are treated alike, so a caller can leave out either end of the
		// range on its own.
		if (dateStr == null || dateStr.length() == 0)
			dateStr = dateV.get(0);

		if (endDateS == null || endDateS.length() == 0)
			endDateS = dateV.get(1);

		// The strings are passed on unparsed, and cashFlowData parses them with
		// Utils.simpleDateFormat, so they must be in that format.
		dtaList = cashFlowDataV(dateStr, endDateS);
	}

	/************************************************************
	 * PURCHASES BLOCK
	 ************************************************************/
	/**
	 * Paid purchases plus part payments of purchase orders.
	 * 
	 * @param dateStart
	 * @param dateEnd
	 * @return
	 */
	public static String getPurchases(Date dateStart, Date dateEnd) {
		// Paid purchase orders, purchases and bills each add their full TOTAL_PRICE, filtered by
		// ORDER_DATE through getSalesByDatesSQL.
		String sql0 = "SELECT SUM(o.TOTAL_PRICE) AS  TOTAL  FROM OrdHeader o ";
		String sql01 = " WHERE ( o.ORDER_TYPE_QUALIFIER IN ('Purchase Order', 'Purchase', 'Bill') AND o.PROCESSING_STATE='Paid' ) ";

		sql0 += sql01;
		String total0 = OrderTableModel.getSalesByDatesSQL(sql0, "o.ORDER_DATE", dateStart, dateEnd);

		// Orders in the Part Payment state add their STOCK column rather than TOTAL_PRICE, and
		// bills are not in this list, so part-paid bills add nothing.
		String sql1 = "SELECT SUM(o.STOCK) AS  TOTAL  FROM OrdHeader o ";
		String sql11 = " WHERE ( o.ORDER_TYPE_QUALIFIER IN ('Purchase Order', 'Purchase') AND o.PROCESSING_STATE='Part Payment' ) ";

		sql1 += sql11;

		String total1 = OrderTableModel.getSalesByDatesSQL(sql1, "o.order_date", dateStart, dateEnd);

		// For example, 1,000.00 from paid orders plus 250.00 from part-paid orders returns
		// 1,250.00.
		total0 = NumberUtils.addMoney(total0, total1);

		return total0;
	}

	/**
	 * Tax of paid purchases.
	 * 
	 * @param dateStart
	 * @param dateEnd
	 * @return
	 */
	public static String getPurchasesPaidTax(Date dateStart, Date dateEnd) {
		// Uses the same selection as the first query in getPurchases but sums TOTAL_TAX, and
		// part-paid orders are not counted.
		String sql0 = "SELECT SUM(o.TOTAL_TAX) AS  TOTAL  FROM OrdHeader o ";
		String sql01 = " WHERE ( o.ORDER_TYPE_QUALIFIER IN ('Purchase Order', 'Purchase', 'Bill') AND o.PROCESSING_STATE='Paid' ) ";

		sql0 += sql01;
		String total0 = OrderTableModel.getSalesByDatesSQL(sql0, "o.ORDER_DATE", dateStart, dateEnd);
		return total0;
	}

	/**
	 * Delivered, part paid and paid purchases.
	 * 
	 * @param dateStart
	 * @param dateEnd
	 * @return
	 */
	public static String getPurchasesAcrual(Date dateStart, Date dateEnd) {
		// Delivered orders are counted as well as paid and part-paid ones, each with its full
		// TOTAL_PRICE.
		String sql0 = "SELECT SUM(o.TOTAL_PRICE) AS  TOTAL  FROM OrdHeader o ";
		String sql01 = " WHERE ( o.ORDER_TYPE_QUALIFIER IN ('Purchase Order', 'Purchase', 'Bill') AND o.PROCESSING_STATE IN ('Delivered', 'Part Payment', 'Paid' ) ) ";

		sql0 += sql01;
		String total0 = OrderTableModel.getSalesByDatesSQL(sql0, "o.ORDER_DATE", dateStart, dateEnd);
		return total0;
	}

	/*********************************************************************************
	 * **** EXPENSES BLOCK **
	 *********************************************************************************/

	/**
	 * Sum of expense credits, excluding depreciation.
	 * 
	 * @param dateStart
	 * @param dateEnd
	 * @return
	 */
	public static String getExpenses(Date dateStart, Date dateEnd) {
		// The formatted dates are placed as quoted literals in the WHERE clause below.
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStartS = df.format(dateStart);
		String dateEndS = df.format(dateEnd);

		String sql0 = "CLASSIFICATION IN ('Expense')  ";

		// Both bounds are inclusive, so transactions on the start day or the end day are counted.
		String sqlWhere = " " + sql0 + " AND (TRANSACTION_DATE <='" + dateEndS + "' AND TRANSACTION_DATE >='" + dateStartS + "')";
		// Rows whose debit account is 1-9000 are left out of the sum.
		String noDepreciation = " AND DEBIT_ACCOUNT <>'1-9000'";
		sqlWhere += noDepreciation;
		String sql = "SELECT SUM(CREDIT) AS AMOUNT FROM TransactionInfo  WHERE " + sqlWhere;

		Hashtable<String, String> data = new Hashtable<String, String>();
		// The result is read back from this table under the AMOUNT key, so that key must match the
		// column alias in the query.
		data.put("AMOUNT", new String());
		UseDB.getInstance();
		UseDB.selectUnique(sql, data);
		String out = data.get("AMOUNT");

		return out;
	}

	/**
	 * Sum of expense tax, excluding depreciation.
	 * 
	 * @param dateStart
	 * @param dateEnd
	 * @return
	 */
	public static String getExpensesTax(Date dateStart, Date dateEnd) {
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStartS = df.format(dateStart);
		String dateEndS = df.format(dateEnd);

		String sql0 = "CLASSIFICATION IN ('Expense')  ";

		String sqlWhere = " " + sql0 + " AND (TRANSACTION_DATE <='" + dateEndS + "' AND TRANSACTION_DATE >='" + dateStartS + "')";
		String noDepreciation = " AND DEBIT_ACCOUNT <>'1-9000'";
		sqlWhere += noDepreciation;
		// Uses the same filter as getExpenses, with TAX summed in place of CREDIT.
		String sql = "SELECT SUM(TAX) AS AMOUNT FROM TransactionInfo  WHERE " + sqlWhere;

		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("AMOUNT", new String());
		UseDB.getInstance();
		UseDB.selectUnique(sql, data);
		String out = data.get("AMOUNT");

		return out;
	}

	/**
	 * Salary expenses less payroll deduction liabilities.
	 */
	public static String getSalaryPayments(Date dateStart, Date dateEnd) {
		String out;
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStartS = df.format(dateStart);
		String dateEndS = df.format(dateEnd);

		// Takes the increments of expense account 6-1180 for the range, with the same true flag
		// that is passed for the liabilities below.
		String numberList = "'6-1180'";

		String salarySV = AccountingUtils2.accountIncrementsS(dateStartS, dateEndS, numberList, "Expenses", true);
		// Liability accounts 2-1330, 2-1340 and 2-1350 are then summed over the same range.
		numberList = "'2-1330', '2-1340', '2-1350' ";

		String deductionsSV = AccountingUtils2.accountIncrementsS(dateStartS, dateEndS, numberList, "Liability", true);
		// For example, 5,000.00 of salary increments less 1,200.00 of those liabilities returns
		// 3,800.00.
		out = NumberUtils.subtractMoneyA(salarySV, deductionsSV);
		return out;
	}

	/******************************************************************************
	 * RECEIPTS BLOCK
	 ******************************************************************************/

	/**
	 * Paid sales plus part payments of invoices.
	 * 
	 * @param dateStart
	 * @param dateEnd
	 * @return
	 */
	public static String getCustomersPayments(Date dateStart, Date dateEnd) {
		// Paid sale receipts, credit memos and invoices each add their full TOTAL_PRICE.
		String sql0 = "SELECT SUM(o.TOTAL_PRICE) AS  TOTAL  FROM OrdHeader o ";
		String sql01 = " WHERE ( o.ORDER_TYPE_QUALIFIER IN ('Sale Receipt', 'Credit Memo', 'Invoice') AND o.PROCESSING_STATE='Paid' ) ";

		sql0 += sql01;
		String total0 = OrderTableModel.getSalesByDatesSQL(sql0, "o.order_date", dateStart, dateEnd);

		// Part-paid invoices add their STOCK column, and part-paid sale receipts and credit memos
		// are not included.
		String sql1 = "SELECT SUM(o.STOCK) AS  TOTAL  FROM OrdHeader o ";
		String sql11 = " WHERE ( o.ORDER_TYPE_QUALIFIER IN ('Invoice') AND o.PROCESSING_STATE='Part Payment' ) ";

		sql1 += sql11;

		String total1 = OrderTableModel.getSalesByDatesSQL(sql1, "o.order_date", dateStart, dateEnd);
		total0 = NumberUtils.addMoney(total0, total1);

		return total0;
	}

	/**
	 * Tax of paid sales.
	 * 
	 * @param dateStart
	 * @param dateEnd
	 * @return
	 */
	public static String getCustomersFullPaymentsTax(Date dateStart, Date dateEnd) {
		// Only fully paid documents add tax, so part payments contribute nothing here.
		String sql0 = "SELECT SUM(o.TOTAL_TAX) AS  TOTAL  FROM OrdHeader o ";
		String sql01 = " WHERE ( o.ORDER_TYPE_QUALIFIER IN ('Sale Receipt', 'Credit Memo', 'Invoice') AND o.PROCESSING_STATE='Paid' ) ";

		sql0 += sql01;
		String total0 = OrderTableModel.getSalesByDatesSQL(sql0, "o.order_date", dateStart, dateEnd);
		return total0;
	}

	/**
	 * gets data arraylist, converts to Vector, and add column names vector
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static Hashtable<String, Vector> cashFlowDataV(String startDate, String endDate) {
		// The rows come back in display order, each keyed by attribute and value.
		ArrayList<HashMap<String, String>> data = cashFlowData(startDate, endDate);

		// add columns
		Vector<String> inV = new Vector<String>();
		inV.add("attribute");
		inV.add("value");

		// The same name vector is given for both column-list arguments, so the row keys and the
		// model's column names are the same two names.
		Hashtable<String, Vector> dataV = Utils.mapHashtables(data, inV, inV);
		return dataV;
	}

	/**
	 * Builds the rows (attribute/value) of the cash flow statement for the
	 * given date range.
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> cashFlowData(String startDate, String endDate) {
		// parse dates
		SimpleDateFormat df = Utils.simpleDateFormat;
		// The start defaults to the current time, so a string that fails to parse makes the range
		// begin now, and the exception is swallowed.
		Date dateStart = new Date();
		try {
			dateStart = df.parse(startDate);
		} catch (Exception exc) {
		}
		// The end date uses the same current-time fallback when its string fails to parse.
		Date dateEnd = new Date();
		try {
			dateEnd = df.parse(endDate);
		} catch (Exception exc) {
		}

		// An end equal to or before the start is replaced by the start plus one day, so equal
		// dates give a one-day span. The AccountingUtils2 calls below still receive the original
		// strings, so only the order and transaction queries see this change.
		if (dateStart.before(dateEnd) == false) {
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(dateStart);
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			dateEnd = calendar.getTime();
		}
		// The absolute value of customer receipts enters the operating total as an inflow.
		String incomeOperatingS = getCustomersPayments(dateStart, dateEnd);
		double incomeOperatingD = NumberUtils.stringToMoney(incomeOperatingS);
		incomeOperatingD = Math.abs(incomeOperatingD);
		// get Income >> Other Income
		String numberList = "'4-7000'";
		// Adds up the BALANCE of each returned row for account 4-7000, and an empty result leaves
		// 0.00.
		ArrayList<HashMap<String, String>> incomeOther = AccountingUtils2.accountIncrements(startDate, endDate, numberList, "Income");
		String incomeOtherS = "0.00";
		for (HashMap<String, String> entry : incomeOther) {
			String balance = entry.get("BALANCE");
			incomeOtherS = NumberUtils.addMoney(incomeOtherS, balance);

		}

		double incomeOtherD = NumberUtils.stringToMoney(incomeOtherS);
		incomeOtherD = Math.abs(incomeOtherD);
		// get Income >> Interest Received
		numberList = "'4-6000'";
		// Account 4-6000 is summed in the same way and then folded into the other-income figures.
		ArrayList<HashMap<String, String>> interestReceived = AccountingUtils2.accountIncrements(startDate, endDate, numberList, "Income");
		String interestReceivedS = "0.00";
		for (HashMap<String, String> entry : interestReceived) {
			String balance = entry.get("BALANCE");
			interestReceivedS = NumberUtils.addMoney(interestReceivedS, balance);
		}
		double interestReceivedD = NumberUtils.stringToMoney(interestReceivedS);
		interestReceivedD = Math.abs(interestReceivedD);

		incomeOtherD = incomeOtherD + interestReceivedD;
		incomeOtherS = NumberUtils.addMoney(incomeOtherS, interestReceivedS);

		/*******************************************************
		 * Start of Operating Activities Of Cash Flow
		 *******************************************************/

		// get Expenses>>Expenses Operating
		numberList = "'6-9000'";
		AccountingUtils2.accountIncrements(startDate, endDate, numberList, "Expenses");
		// This is for getting all Expenses for cash flow statement
		String expenseOperatingS = getExpenses(dateStart, dateEnd);
		// this to get all salaries payments and any others
		String salaryPayS = getSalaryPayments(dateStart, dateEnd);
		// Salary payments are added to the expense credits before the combined figure is made
		// negative.
		expenseOperatingS = NumberUtils.addMoneyA(expenseOperatingS, salaryPayS);
		double expenseOperatingD = NumberUtils.stringToMoney(expenseOperatingS);
		expenseOperatingD = -1 * Math.abs(expenseOperatingD);
		expenseOperatingS = NumberUtils.showMoneyA(expenseOperatingD);
		String paymentsS = getPurchases(dateStart, dateEnd);
		double paymentsD = NumberUtils.stringToMoney(paymentsS);
		paymentsD = Math.abs(paymentsD);
		// Purchases are added as their absolute value to the negative expense figure.
		expenseOperatingD += paymentsD;

		// get Expenses >> Income Tax Expense
		numberList = "'6-8000' ";
		// Income tax account 6-8000 is summed and made negative, so it reduces the operating
		// total.
		ArrayList<HashMap<String, String>> incomeTaxI = AccountingUtils2.accountIncrements(startDate, endDate, numberList, "Expenses", true);
		String incomeTaxIS = "0.00";
		for (HashMap<String, String> entry : incomeTaxI) {
			String balance = entry.get("BALANCE");
			incomeTaxIS = NumberUtils.addMoney(incomeTaxIS, balance);
		}
		double incomeTaxID = NumberUtils.stringToMoney(incomeTaxIS);
		incomeTaxID = -1 * Math.abs(incomeTaxID);
		incomeTaxIS = NumberUtils.showMoneyA(incomeTaxID);

		// get Expenses >> Interest Paid
		numberList = "'6-6000'";
		// Interest paid on account 6-6000 is summed and made negative in the same way.
		ArrayList<HashMap<String, String>> interestPaid = AccountingUtils2.accountIncrements(startDate, endDate, numberList, "Expenses");
		String interestPaidS = "0.00";
		for (HashMap<String, String> entry : interestPaid) {
			String balance = entry.get("BALANCE");
			interestPaidS = NumberUtils.addMoney(interestPaidS, balance);

		}
		double interestPaidD = NumberUtils.stringToMoney(interestPaidS);
		interestPaidD = -1 * Math.abs(interestPaidD);
		interestPaidS = NumberUtils.showMoneyA(interestPaidD);
		/*******************************************************
		 * End of Amounts for Operating Activities Of Cash Flow Statement
		 *******************************************************/

		// get Liability accounts under the 2-2500 and 2-1600 headers
		String sql = " SELECT ACCOUNT_NUMBER FROM AccountInfo WHERE HEADER_REF='2-2500'";
		Hashtable<String, Vector<String>> data0 = new Hashtable<String, Vector<String>>();
		data0.put("ACCOUNT_NUMBER", new Vector<String>());
		UseDB.selectSet(sql, data0);
		Vector<String> vals;
		vals = data0.get("ACCOUNT_NUMBER");
		numberList = "";
		for (String val : vals) {
			if (numberList.length() > 0)
				numberList += ",";
			numberList += "'" + val + "'";
		}
		ArrayList<HashMap<String, String>> interestPaidBorrowingLt = new ArrayList<HashMap<String, String>>();
		// When the header has no accounts the list stays empty, the query is skipped, and the sum
		// below stays 0.00.
		if (numberList.length() > 0)
			interestPaidBorrowingLt = AccountingUtils2.accountIncrements(startDate, endDate, numberList, "Liability");

		// Repeats the same collection and join for header 2-1600.
		sql = " SELECT ACCOUNT_NUMBER FROM AccountInfo WHERE HEADER_REF='2-1600'";
		data0 = new Hashtable<String, Vector<String>>();
		data0.put("ACCOUNT_NUMBER", new Vector<String>());
		UseDB.selectSet(sql, data0);
		vals = data0.get("ACCOUNT_NUMBER");
		numberList = "";
		for (String val : vals) {
			if (numberList.length() > 0)
				numberList += ",";
			numberList += "'" + val + "'";
		}
		ArrayList<HashMap<String, String>> interestPaidBorrowingSt = new ArrayList<HashMap<String, String>>();
		if (numberList.length() > 0)
			interestPaidBorrowingSt = AccountingUtils2.accountIncrements(startDate, endDate, numberList, "Liability");

		String interestPaidLtS = "0.00";
		for (HashMap<String, String> entry : interestPaidBorrowingLt) {
			String balance = entry.get("BALANCE");
			interestPaidLtS = NumberUtils.addMoney(interestPaidLtS, balance);
		}
		double interestPaidLtD = NumberUtils.stringToMoney(interestPaidLtS);
		interestPaidLtD = Math.abs(interestPaidLtD);
		String interestPaidStS = "0.00";
		for (HashMap<String, String> entry : interestPaidBorrowingSt) {
			String balance = entry.get("BALANCE");
			interestPaidStS = NumberUtils.addMoney(interestPaidStS, balance);
		}
		double interestPaidStD = NumberUtils.stringToMoney(interestPaidStS);
		interestPaidStD = Math.abs(interestPaidStD);
		// Both borrowing sums are taken as absolute values and negated together, so 300.00 and
		// 200.00 give -500.00.
		double interestPaidD1 = -1 * (interestPaidStD + interestPaidLtD);
		String interestPaidS1 = NumberUtils.showMoneyA(interestPaidD1);

		// get INCOME >> Interest Income 4-6100
		numberList = "'4-6100'";
		// Account 4-6100 feeds the investing section, and its absolute value goes into the grand
		// total.
		ArrayList<HashMap<String, String>> interestReceivedI = AccountingUtils2.accountIncrements(startDate, endDate, numberList, "Income");
		String interestReceivedIS = "0.00";
		for (HashMap<String, String> entry : interestReceivedI) {
			String balance = entry.get("BALANCE");
			interestReceivedIS = NumberUtils.addMoney(interestReceivedIS, balance);

		}
		double interestReceivedID = NumberUtils.stringToMoney(interestReceivedIS);
		interestReceivedID = Math.abs(interestReceivedID);

		/*******************************************************
		 * Totals
		 *******************************************************/

		double totalOperationalD = incomeOperatingD + incomeOtherD + expenseOperatingD + incomeTaxID + interestPaidD;
		// For example, receipts of 10,000, other income of 500, an expense figure of 500, tax of
		// -200 and interest of -100 give 10,700. Adding 50 of interest received and -300 of
		// borrowing gives 10,450.
		double totalD = totalOperationalD + interestReceivedID + interestPaidD1;

		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

		String totalOperational = "0.00";
		String totalInvestnemt = "0.00";
		String total = "0.00";
		@SuppressWarnings("unused")
		String profitLoss = "0.00";

		// Labels come from PropNames lookups, and section headings are upper-cased when they are
		// added.
		String cashFlowOperationalS = PropNames.getS("bt_cash_flow_operational");
		String cashFlowInvestmentS = PropNames.getS("bt_cash_flow_investing_activities");
		String cashFlowFinancingS = PropNames.getS("bt_cash_flow_financing_activities");
		String receiptsS = PropNames.getS("bt_cash_flow_receipts");
		String otherS = PropNames.getS("bt_cash_flow_other");
		String paidS = PropNames.getS("bt_cash_paid_suppliers");

		String interestPS = PropNames.getS("bt_cash_interest_paid");
		String taxesPaidS = PropNames.getS("bt_income_taxes_paid");

		String interestRS = PropNames.getS("bt_cash_interest_recived");
		String cashNetFlowRS = PropNames.getS("bt_cash_net_flow");

		// Indents the detail rows under their section headings.
		String padding0 = "      ";

		HashMap<String, String> map = new HashMap<String, String>();

		// INCOME_OPERATING
		map.put("attribute", cashFlowOperationalS.toUpperCase());
		// Heading rows carry an empty value, which fillCashFlowReport renders as a non-breaking
		// space.
		map.put("value", "");
		data.add(map);

		// INCOME_OPERATING
		map = new HashMap<String, String>();
		map.put("attribute", padding0 + receiptsS);
		// Shows the receipts string as returned, not the absolute value that was used in the
		// total.
		map.put("value", NumberUtils.showMoneyA(incomeOperatingS));
		data.add(map);

		// INCOME_OTHER
		map = new HashMap<String, String>();
		map.put("attribute", padding0 + otherS);
		map.put("value", NumberUtils.showMoneyA(incomeOtherS));
		data.add(map);

		// EXPENSES_OPERATING
		map = new HashMap<String, String>();
		map.put("attribute", padding0 + paidS);
		// flip the sign for display
		if (expenseOperatingD != 0)
			expenseOperatingD = -1 * expenseOperatingD;
		// The sign flip above changes only this displayed value, because totalOperationalD was
		// already computed from the unflipped figure, and a zero is left as it is.
		map.put("value", NumberUtils.showMoneyA(expenseOperatingD));
		data.add(map);

		// interest paid
		map = new HashMap<String, String>();
		map.put("attribute", padding0 + interestPS);
		map.put("value", NumberUtils.showMoneyA(interestPaidS));
		data.add(map);

		// income tax paid
		map = new HashMap<String, String>();
		map.put("attribute", padding0 + taxesPaidS);
		map.put("value", NumberUtils.showMoneyA(incomeTaxID));
		data.add(map);

		// total operational activities amount OPERATING_BALANCE
		map = new HashMap<String, String>();
		// The operating subtotal uses the bt_payment_amount label, as the investing and financing
		// subtotals do.
		totalOperational = NumberUtils.showMoneyA(totalOperationalD);
		map.put("attribute", PropNames.getS("bt_payment_amount").toUpperCase());
		map.put("value", totalOperational);
		data.add(map);

		// blank row
		map = new HashMap<String, String>();
		// Spacer row with single spaces, so the report does not replace its cells with a
		// non-breaking space.
		map.put("attribute", " ");
		map.put("value", " ");
		data.add(map);

		// Investment Activities start
		map = new HashMap<String, String>();

		map.put("attribute", cashFlowInvestmentS.toUpperCase());
		map.put("value", "");
		data.add(map);
		map = new HashMap<String, String>();
		map.put("attribute", padding0 + interestRS);
		// Shows the signed 4-6100 sum as text, and the investing subtotal repeats the same string.
		map.put("value", interestReceivedIS);
		data.add(map);
		totalInvestnemt = interestReceivedIS;
		map = new HashMap<String, String>();
		map.put("attribute", PropNames.getS("bt_payment_amount").toUpperCase());
		map.put("value", totalInvestnemt);
		data.add(map);
		// blank line
		map = new HashMap<String, String>();
		map.put("attribute", "");
		map.put("value", "");
		data.add(map);
		// Financing Activities
		map = new HashMap<String, String>();
		map.put("attribute", cashFlowFinancingS.toUpperCase());
		map.put("value", "");
		data.add(map);
		map = new HashMap<String, String>();
		map.put("attribute", padding0 + cashNetFlowRS);
		// Financing shows the negated borrowing total, and the next subtotal row repeats it.
		map.put("value", interestPaidS1);
		data.add(map);
		totalInvestnemt = interestPaidS1;
		map = new HashMap<String, String>();
		map.put("attribute", PropNames.getS("bt_payment_amount").toUpperCase());
		map.put("value", totalInvestnemt);
		data.add(map);
		// blank line
		map = new HashMap<String, String>();
		map.put("attribute", "");
		map.put("value", "");
		data.add(map);
		// Money flow
		total = NumberUtils.showMoneyA(totalD);
		map = new HashMap<String, String>();
		// The last row carries the grand total computed from totalD.
		map.put("attribute", PropNames.getS("bt_invoice_total").toUpperCase());
		map.put("value", total);
		data.add(map);

		Vector<String> inV = new Vector<String>();
		inV.add("attribute");
		inV.add("value");

		Utils.mapHashtables(data, inV, inV);

		return data;
	}

	/***********************************************************************************
	 * Fills the cash flow report template with company details and data
	 * 
	 * @param reportFile
	 * @param start
	 * @param end
	 * @return
	 ************************************************************************************/
	public static String fillCashFlowReport(File reportFile, Date start, Date end) {
		// Company details come from the shared settings instance and fill the template
		// placeholders.
		CompanySettings companySettings = CompanySettings.getInstance();

		// date format
		String dateFormat0 = "dd MMM yyyy";
		String dateFormat1 = "yyyy-MM-dd";
		// Both df and df1 use yyyy-MM-dd, so once the try block overwrites the dd MMM yyyy
		// strings, the header date range is shown in that form.
		String dateFormat = dateFormat1;

		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		SimpleDateFormat df1 = new SimpleDateFormat(dateFormat1);
		SimpleDateFormat df0 = new SimpleDateFormat(dateFormat0);

		// format the dates
		String startDate = df1.format(start);
		String endDate = df1.format(end);
		String startDate0 = df0.format(start);
		String endDate0 = df0.format(end);

		try {
			startDate0 = df.format(start);
			endDate0 = df.format(end);
		} catch (Exception exc) {
		}
		ArrayList<HashMap<String, String>> data = cashFlowData(startDate, endDate);

		/**************************
		 * GET TABLE
		 ***************************/
		String tableStr = "";
		// With no rows the table text stays empty, and INCOME_TMPL is replaced by nothing.
		if (data.size() > 0) {
			String total = "0.00";
			// make up table rows
			tableStr = tableStr + "<TABLE cellpadding=\"5\" cellspacing=\"5\" width=\"100%\">\n";
			Iterator it = data.iterator();
			while (it.hasNext()) {
				HashMap<String, String> entry = (HashMap<String, String>) it.next();
				String name = entry.get("attribute");
				String balance = entry.get("value");
				// An attribute that starts with an underscore has all its underscores removed and
				// is shown in bold.
				if (name.startsWith("_")) {
					name = name.replaceAll("_", "");
					name = "<b>" + name + "</b>";
				}
				// An empty value becomes a non-breaking space, so the cell still renders.
				if (balance.length() == 0)
					balance = "&nbsp;";
				tableStr = tableStr + "<TR>"
						+ "<TD align=left  bgcolor=#FFFFFF  height=20  width='10%'>" + name + "</TD>"
						+ "<TD align=right  height=20  width='30%'>" + balance + "</TD>"
						+ "</TR>\n";
			}


			tableStr = tableStr + "</TABLE>\n";

			tableStr = tableStr
					+ "<HR />";
			tableStr = tableStr +
			"<BR></BR><BR></BR>";

		}

		String inS = "";

		// get title
		String titleSC = PropNames.getS("bt_cash_flow");

		/**************************
		 * GET HEADER
		 ***************************/

		// get file
		java.io.ByteArrayOutputStream os = new java.io.ByteArrayOutputStream();
		// A missing or non-regular file leaves inS empty, so an empty string is returned.
		if (reportFile != null && reportFile.exists() && reportFile.isFile()) {
			try {
				java.io.FileInputStream is = new java.io.FileInputStream(reportFile);
				Utils.copyStream(is, os);
				// APPLY SETTINGS
				inS = new String(os.toByteArray());

				// Patterns are:
				// COMPANY_NAME, ACN, COMPANY_ABN, PHONE, FAX, EMAIL, ADDRESS,
				// DATE_V, DOCUMENT_TYPE, INCOME_TMPL
				inS = inS.replaceAll("COMPANY_NAME", companySettings.getCmpName());
				// replaceAll reads each placeholder as a regular expression and each replacement
				// as a replacement pattern, so a dollar sign or backslash in the inserted text is
				// interpreted rather than copied.
				inS = inS.replaceAll("ACN", companySettings.getCmpId());
				inS = inS.replaceAll("COMPANY_ABN", companySettings.getCmpIdSecond());

				// PHONE
				String phone = companySettings.getCmpPhone();
				// A non-empty phone gets its label, and an empty one replaces the placeholder with
				// nothing.
				if (phone != null && phone.length() > 0) {
					phone = "Phone: " + phone;
				}
				inS = inS.replaceAll("PHONE", phone);
				// FAX
				String fax = companySettings.getCmpFax();
				if (fax != null && fax.length() > 0) {
					fax = "Fax: " + fax;
				}
				inS = inS.replaceAll("FAX", fax);

				// EMAIL
				String email = companySettings.getCmpEmail();
				if (email != null && email.length() > 0) {
					email = "Email: " + email;
				}
				inS = inS.replaceAll("EMAIL", email);

				inS = inS.replaceAll("ADDRESS", companySettings.getCmpAddress());

				// The period is shown as the start date, a dash and the end date.
				inS = inS.replaceAll("DATE_V", startDate0 + " - " + endDate0);
				inS = inS.replaceAll("DOCUMENT_TYPE", titleSC);
				// The table is inserted after the company placeholders, so words like PHONE inside
				// its labels are left alone. The later COS_TMPL, EXPENSES_TMPL and LINE_SUMMARY
				// replacements still run over it.
				inS = inS.replaceAll("INCOME_TMPL", tableStr);
				inS = inS.replaceAll("COS_TMPL", "");
				inS = inS.replaceAll("AccountingUtils.EXPENSES_TMPL", "");
				inS = inS.replaceAll("LINE_SUMMARY", "");

			} catch (Exception exc) {
				// On an exception the stack trace is printed, and the text as substituted so far
				// is returned.
				exc.printStackTrace();
			}
		}
		return inS;
	}

}
