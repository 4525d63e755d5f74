package venice.utils.accounting;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;

/**
 * Account movements over a period, closing of the income and expense accounts into retained
 * earnings, and payroll deductions.
 * Movements come from the balance history (AccTransactionX): BALANCE_CHANGE is signed so that a
 * positive change raises the account's balance. Dates are Utils.simpleDateFormat strings; a
 * period from start to end includes both days, a null or empty date leaves that end open.
 * Account lists are given as quoted, comma separated numbers ("'4-1000', '4-4000'").
 */
public class AccountingUtils2 {

	/** The retained earnings account. */
	static final String RETAINED_EARNINGS = "3-8000";

	/** The classifications whose accounts are closed at the end of a fiscal year. */
	static final String[] INCOME_TYPES = { "Income", "Other Income" };
	/**
	 * Both spellings are listed, as accounts may carry either.
	 */
	static final String[] EXPENSE_TYPES = { "Expenses", "Expense", "Cost of Sales", "Other Expenses" };

	//------------------------------- account movements -----------------------------------------------

	/**
	 * The movement of each listed account from startDate to endDate: rows with ACCOUNT_NUMBER and
	 * BALANCE (the sum of the balance changes, a money string); accounts without movement have
	 * no row.
	 */
	public static ArrayList<HashMap<String, String>> accountIncrements(String startDate, String endDate,
			String accNumbers, String classification) {
		return accountIncrements(startDate, endDate, accNumbers, classification, true);
	}

	/**
	 * As the four argument form; with include false the rows are those of every detail account
	 * of the classification except the listed ones.
	 */
	public static ArrayList<HashMap<String, String>> accountIncrements(String startDate, String endDate,
			String accNumbers, String classification, boolean include) {
		ArrayList<HashMap<String, String>> out = new ArrayList<HashMap<String, String>>();
		Vector<String> numbers = splitList(accNumbers);
		// An empty list to include matches nothing. Returning here also avoids an empty IN ().
		if (include && numbers.isEmpty())
			return out;
		Vector<Object> params = new Vector<Object>();
		StringBuilder sql = new StringBuilder(
				"SELECT ACCOUNT_NUMBER, SUM(BALANCE_CHANGE) FROM AccTransactionX WHERE 1=1");
		if (include) {
			sql.append(" AND ACCOUNT_NUMBER IN (").append(marks(numbers.size())).append(")");
			params.addAll(numbers);
		} else {
			Vector<String> types = classificationNames(classification);
			sql.append(" AND ACCOUNT_NUMBER IN (SELECT ACCOUNT_NUMBER FROM AccountInfo WHERE ACCOUNT_TYPE='Details'"
					+ " AND CLASSIFICATION IN (").append(marks(types.size())).append("))");
			params.addAll(types);
			// With nothing to leave out, no NOT IN is added, as an empty one is not valid SQL.
			if (!numbers.isEmpty()) {
				sql.append(" AND ACCOUNT_NUMBER NOT IN (").append(marks(numbers.size())).append(")");
				params.addAll(numbers);
			}
		}
		dateRange(sql, params, startDate, endDate);
		sql.append(" GROUP BY ACCOUNT_NUMBER");
		// Grouping drops accounts without an entry in the period, hence no row for them.
		for (String[] row : UseDB.query(sql.toString(), params.toArray())) {
			HashMap<String, String> entry = new HashMap<String, String>();
			entry.put("ACCOUNT_NUMBER", row[0]);
			entry.put("BALANCE", NumberUtils.showMoney(row[1]));
			out.add(entry);
		}
		return out;
	}

	/** The total of accountIncrements, as a money string. */
	public static String accountIncrementsS(String startDate, String endDate, String accNumbers,
			String classification, boolean include) {
		String total = "0.00";
		for (HashMap<String, String> entry : accountIncrements(startDate, endDate, accNumbers, classification,
				include))
			total = NumberUtils.addMoney(total, entry.get("BALANCE"));
		return total;
	}

	/**
	 * The signed movement of the account from startDate to endDate; with no startDate its balance
	 * at endDate (opening balance and every change up to endDate).
	 */
	public static String getAccountClassSigned(String startDate, String endDate, String accountNumber) {
		String out = movement(startDate, endDate, accountNumber);
		if (startDate == null || startDate.length() == 0) {
			Hashtable<String, String> acc = UseDB.selectRow(
					"SELECT OPENING_BALANCE, DATE_OPENED FROM AccountInfo WHERE ACCOUNT_NUMBER=?", accountNumber);
			String opened = acc.get("DATE_OPENED");
			// The opening balance counts when the opening date or endDate is unknown, or when the
			// account opened on or before endDate. The dates compare as text, which follows date
			// order only with a year-first format.
			if (opened == null || opened.length() == 0 || endDate == null || endDate.length() == 0
					|| opened.compareTo(endDate) <= 0)
				out = NumberUtils.addMoney(out, acc.get("OPENING_BALANCE"));
		}
		return out;
	}

	/** getAccountClassSigned as a positive amount. */
	public static String getAccountClass(String startDate, String endDate, String accountNumber) {
		return NumberUtils.showAbsMoney(NumberUtils.stringToMoney(getAccountClassSigned(startDate, endDate,
				accountNumber)));
	}

	/** The signed movement of the account from startDate to endDate, its opening balance left out. */
	public static String getAccountClass0OpenSigned(String startDate, String endDate, String accountNumber) {
		return movement(startDate, endDate, accountNumber);
	}

	/** getAccountClass0OpenSigned as a positive amount. */
	public static String getAccountClass0Open(String startDate, String endDate, String accountNumber) {
		return NumberUtils.showAbsMoney(NumberUtils.stringToMoney(movement(startDate, endDate, accountNumber)));
	}

	static String movement(String startDate, String endDate, String accountNumber) {
		Vector<Object> params = new Vector<Object>();
		params.add(accountNumber);
		StringBuilder sql = new StringBuilder("SELECT SUM(BALANCE_CHANGE) FROM AccTransactionX WHERE ACCOUNT_NUMBER=?");
		dateRange(sql, params, startDate, endDate);
		Vector<String[]> rows = UseDB.query(sql.toString(), params.toArray());
		return NumberUtils.showMoney(rows.isEmpty() ? null : rows.get(0)[0]);
	}

	/**
	 * Both ends are inclusive. The dates are bound as parameters in the order of their marks.
	 */
	static void dateRange(StringBuilder sql, Vector<Object> params, String startDate, String endDate) {
		if (startDate != null && startDate.length() > 0) {
			sql.append(" AND TRANSACTION_DATE>=?");
			params.add(startDate);
		}
		if (endDate != null && endDate.length() > 0) {
			sql.append(" AND TRANSACTION_DATE<=?");
			params.add(endDate);
		}
	}

	/** "'a', 'b'" gives [a, b]. */
	static Vector<String> splitList(String list) {
		Vector<String> out = new Vector<String>();
		if (list == null)
			return out;
		for (String entry : list.split(",")) {
			entry = entry.trim();
			// The length check keeps a lone "'" from being cut with substring(1, 0). Doubled
			// quotes inside become single, so "'a''b'" gives a'b.
			if (entry.startsWith("'") && entry.endsWith("'") && entry.length() >= 2)
				entry = entry.substring(1, entry.length() - 1).replace("''", "'");
			if (entry.length() > 0)
				out.add(entry);
		}
		return out;
	}

	static Vector<String> classificationNames(String classification) {
		Vector<String> out = new Vector<String>();
		if (classification == null)
			classification = "";
		out.add(classification);
		// Any classification starting with "Expense" matches both spellings. Others match exactly,
		// and null matches only "".
		if (classification.startsWith("Expense")) {
			out.clear();
			out.add("Expense");
			out.add("Expenses");
		}
		return out;
	}

	static String marks(int n) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < n; i++)
			out.append(i > 0 ? ", ?" : "?");
		return out.toString();
	}

	//------------------------------- closing the books -----------------------------------------------

	/**
	 * The profit (income less expenses) after the books were last closed (setting BOOKS_CLOSED)
	 * up to endDate.
	 */
	public static double closeAccountingBooksIncome(Date endDate) {
		String endS = Utils.simpleDateFormat.format(endDate);
		double profit = 0;
		for (String[] row : closingAccounts(ConfigureAttr.readSetting("BOOKS_CLOSED"), endS)) {
			double change = NumberUtils.stringToMoney(row[2]);
			// Income adds and every other classification subtracts, so income 5000.00 and expenses
			// 3000.00 give 2000.00.
			profit += isIncome(row[1]) ? change : -change;
		}
		return NumberUtils.showMoneyD(profit);
	}

	/**
	 * Closes the fiscal year that ends on yearEndDate: the movement of each income and expense
	 * account after the last closing goes to retained earnings by a journal dated yearEndDate,
	 * and BOOKS_CLOSED becomes that date (the former one kept as BOOKS_CLOSED_PREVIOUS).
	 */
	public static void closeAccountingBooksOperations(Date yearEndDate) {
		String endS = Utils.simpleDateFormat.format(yearEndDate);
		String previous = ConfigureAttr.readSetting("BOOKS_CLOSED");
		// Takes movements after the former closing date (exclusive) up to yearEndDate. With no
		// former closing, all movement up to it is taken.
		closeIncomeAccounts(previous, null, endS, yearEndDate);
		// A missing former date is stored as "".
		ConfigureAttr.writeSetting("BOOKS_CLOSED_PREVIOUS", previous == null ? "" : previous);
		ConfigureAttr.writeSetting("BOOKS_CLOSED", endS);
	}

	/**
	 * Takes the profit of the period from startDate to endDate into retained earnings: the
	 * movement of each income and expense account in the period goes to retained earnings by a
	 * journal dated endDate.
	 */
	public static void adjustRetainedEarningsBalance(String startDate, String endDate) {
		Date date = new Date();
		try {
			// An endDate that is null or does not parse leaves the journals dated now.
			date = Utils.simpleDateFormat.parse(endDate);
		} catch (Exception ex) {
		}
		// A null startDate has no lower bound, so every movement up to endDate is closed.
		closeIncomeAccounts(null, startDate, endDate, date);
	}

	/**
	 * One journal per income or expense account with movement in the period (after afterDate or
	 * from startDate, up to endDate) that brings the movement to zero against retained earnings.
	 */
	static void closeIncomeAccounts(String afterDate, String startDate, String endDate, Date date) {
		// A null startDate picks afterDate (exclusive). Otherwise startDate (inclusive) is used
		// and afterDate is ignored.
		Vector<String[]> rows = startDate == null ? closingAccounts(afterDate, endDate)
				: closingAccountsFrom(startDate, endDate);
		String comment = "Closing " + endDate;
		for (String[] row : rows) {
			double change = NumberUtils.stringToMoney(row[2]);
			if (change == 0)
				continue;
			String amount = NumberUtils.showAbsMoney(change);
			// an income account's balance falls with a debit, an expense account's with a credit
			boolean debitAccount = isIncome(row[1]) == (change > 0);
			String debit = debitAccount ? row[0] : RETAINED_EARNINGS;
			String credit = debitAccount ? RETAINED_EARNINGS : row[0];
			TransactionUtils.createTransaction(debit, credit, "", amount, "0", comment, row[0], "Journal", "", date,
					true, true, "", "", true, "", true, AuditUtils.RECORD_BY_SYSTEM);
		}
	}

	static boolean isIncome(String classification) {
		for (String type : INCOME_TYPES) {
			// Exact, case-sensitive match. Any other classification counts as an expense.
			if (type.equals(classification))
				return true;
		}
		return false;
	}

	/** [account number, classification, movement] of income and expense accounts after afterDate. */
	static Vector<String[]> closingAccounts(String afterDate, String endDate) {
		boolean after = afterDate != null && afterDate.length() > 0;
		return closingQuery(after ? " AND x.TRANSACTION_DATE>?" : "", after ? afterDate : null, endDate);
	}

	static Vector<String[]> closingAccountsFrom(String startDate, String endDate) {
		boolean from = startDate != null && startDate.length() > 0;
		return closingQuery(from ? " AND x.TRANSACTION_DATE>=?" : "", from ? startDate : null, endDate);
	}

	static Vector<String[]> closingQuery(String startCondition, String start, String endDate) {
		Vector<Object> params = new Vector<Object>();
		for (String type : INCOME_TYPES)
			params.add(type);
		for (String type : EXPENSE_TYPES)
			params.add(type);
		// The classification values go into params before start and endDate, the order of their
		// marks in the text.
		StringBuilder sql = new StringBuilder("SELECT a.ACCOUNT_NUMBER, a.CLASSIFICATION, SUM(x.BALANCE_CHANGE) "
				+ "FROM AccountInfo a, AccTransactionX x WHERE x.ACCOUNT_NUMBER=a.ACCOUNT_NUMBER "
				+ "AND a.ACCOUNT_TYPE='Details' AND a.CLASSIFICATION IN (")
				.append(marks(params.size())).append(")").append(startCondition);
		if (start != null)
			params.add(start);
		if (endDate != null && endDate.length() > 0) {
			sql.append(" AND x.TRANSACTION_DATE<=?");
			params.add(endDate);
		}
		sql.append(" GROUP BY a.ACCOUNT_NUMBER, a.CLASSIFICATION");
		Vector<String[]> rows = UseDB.query(sql.toString(), params.toArray());
		for (String[] row : rows)
			row[2] = NumberUtils.showMoney(row[2]);
		return rows;
	}

	//------------------------------- payroll ---------------------------------------------------------

	/**
	 * The deductions from a pay of payAmount at dailyAmount a working day: "TAX", "SUPER" and one
	 * "DEDUCTION|name" for each other deduction (PayrollTax).
	 */
	public static Hashtable<String, Double> calculatePayrollPayments(double dailyAmount, double payAmount,
			boolean superIncluded) {
		// Annualised: 200.00 a day over 261 days gives 52200.00, and payAmount is its share of
		// that.
		return deductions(dailyAmount * workingDaysPerYear(), payAmount, superIncluded, false);
	}

	/** As calculatePayrollPayments, with the other deductions summed under "DEDUCTION". */
	public static Hashtable<String, Double> calculatePayrollPaymentsA(double dailyAmount, double payAmount,
			boolean superIncluded) {
		return deductions(dailyAmount * workingDaysPerYear(), payAmount, superIncluded, true);
	}

	/** As calculatePayrollPaymentsA for a pay at hourlyAmount an hour. */
	public static Hashtable<String, Double> calculatePayrollPaymentsH(double hourlyAmount, double payAmount,
			boolean superIncluded) {
		// 25.00 an hour, 261 days and 8 hours give 52200.00 a year.
		double annual = hourlyAmount * workingDaysPerYear()
				* hoursPerWorkingDay();
		return deductions(annual, payAmount, superIncluded, true);
	}

	/** The net pay of one working day at dailyAmount (less tax, deductions and included super). */
	public static String calculateDailyPayment(String dailyAmount, boolean superIncluded) {
		double dailyD = NumberUtils.stringToMoney(dailyAmount);
		// One day's pay is both the rate and the pay, so its share is one working day of the year.
		Hashtable<String, Double> deductions = calculatePayrollPaymentsA(dailyD, dailyD, superIncluded);
		double net = dailyD - deductions.get("TAX") - deductions.get("DEDUCTION");
		if (superIncluded)
			net -= deductions.get("SUPER");
		return NumberUtils.showMoney(net);
	}

	/**
	 * The pay per hour of an annual pay amount: the amount over the working hours of a year
	 * (working days times hours a day), whatever the payment frequency; super, included or not,
	 * stays in the rate as it is in the amount.
	 */
	public static String hourlyPaymentAmount(String amountTotal, String frequency, boolean superIncluded) {
		double hours = workingDaysPerYear() * hoursPerWorkingDay();
		// A working time of zero or less from the settings gives 0 rather than a division by it.
		if (hours <= 0)
			return NumberUtils.showMoney(0);
		return NumberUtils.showMoney(NumberUtils.stringToMoney(amountTotal) / hours);
	}

	/**
	 * The deductions from payAmount, a part of the annual pay. Each PayrollTax name is a scale:
	 * the PERCENTAGE of a row applies to the part of the annual pay above its THRESHOLD, up to the
	 * next row's threshold; the pay's share is the annual amount times payAmount / annual.
	 * With superIncluded the pay holds the super: tax and deductions are taken on the pay less
	 * the super.
	 */
	static Hashtable<String, Double> deductions(double annual, double payAmount, boolean superIncluded,
			boolean sumDeductions) {
		Vector<String> names = new Vector<String>();
		Vector<String> types = new Vector<String>();
		Vector<String> thresholds = new Vector<String>();
		Vector<String> rates = new Vector<String>();
		for (String[] row : UseDB.query("SELECT TAX_NAME, TAX_TYPE, THRESHOLD, PERCENTAGE FROM PayrollTax")) {
			names.add(row[0] == null ? "" : row[0]);
			types.add(row[1] == null ? "" : row[1]);
			thresholds.add(row[2]);
			rates.add(row[3]);
		}

		// A zero annual pay gives a share of 0, so every amount is 0. The divisor 1 only avoids
		// dividing by zero.
		double share = annual > 0 ? payAmount / annual : 0;
		// The super scale's amount on the annual pay, as a ratio. One SUPER row at threshold 0 and
		// 10 percent gives 0.1.
		double superRate = scale(names, types, thresholds, rates, "SUPER", null, annual) / (annual > 0 ? annual : 1);
		double base = annual;
		if (superIncluded)
			base = annual / (1 + superRate);

		Hashtable<String, Double> out = new Hashtable<String, Double>();
		out.put("TAX", round(scale(names, types, thresholds, rates, "TAX", null, base) * share));
		out.put("SUPER", round(base * superRate * share));
		double deductionSum = 0;
		Vector<String> done = new Vector<String>();
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			// Each deduction name is taken once, however many threshold rows it has.
			if (!"DEDUCTION".equals(types.get(i)) || done.contains(name))
				continue;
			done.add(name);
			double val = round(scale(names, types, thresholds, rates, "DEDUCTION", name, base) * share);
			deductionSum += val;
			if (!sumDeductions)
				out.put("DEDUCTION|" + name, val);
		}
		if (sumDeductions)
			out.put("DEDUCTION", round(deductionSum));
		return out;
	}

	/** The annual amount of the rows of the type (and name, when given) on the annual pay. */
	static double scale(Vector<String> names, Vector<String> types, Vector<String> thresholds, Vector<String> rates,
			String type, String name, double annual) {
		double total = 0;
		Vector<String> done = new Vector<String>();
		for (int i = 0; i < names.size(); i++) {
			String rowName = names.get(i);
			if (!type.equals(types.get(i)) || (name != null && !name.equals(rowName)) || done.contains(rowName))
				continue;
			// Each name of the type is summed once, over all its rows.
			done.add(rowName);
			// the rows of this name, ordered by threshold
			Vector<double[]> rows = new Vector<double[]>();
			for (int k = 0; k < names.size(); k++) {
				if (!rowName.equals(names.get(k)) || !type.equals(types.get(k)))
					continue;
				double[] row = { NumberUtils.stringToMoney(thresholds.get(k)), NumberUtils.stringToMoney(rates.get(k)) };
				int at = 0;
				// Rows of equal threshold keep the order read. All but the last of them get an
				// empty band and add nothing.
				while (at < rows.size() && rows.get(at)[0] <= row[0])
					at++;
				rows.add(at, row);
			}
			for (int k = 0; k < rows.size(); k++) {
				double from = rows.get(k)[0];
				double to = k + 1 < rows.size() ? rows.get(k + 1)[0] : Double.MAX_VALUE;
				// Example: rows 0 at 0, 18200 at 19 and 45000 at 32.5 on 50000.00. (45000 - 18200)
				// * 19% = 5092, plus (50000 - 45000) * 32.5% = 1625, gives 6717.
				if (annual > from)
					total += (Math.min(annual, to) - from) * rows.get(k)[1] / 100;
			}
		}
		return total;
	}

	/** The working days of a year (setting PAYROLL_DAYS_IN_YEAR, else 261), as the payroll panes count them. */
	static int workingDaysPerYear() {
		String val = ConfigureAttr.readSetting("PAYROLL_DAYS_IN_YEAR");
		// A blank or missing setting gives 261.
		return val != null && val.length() > 0 ? NumberUtils.stringToInt(val) : 261;
	}

	/** The hours of a working day (setting PAYROLL_HOURS_IN_DAY, else 8). */
	static double hoursPerWorkingDay() {
		String val = ConfigureAttr.readSetting("PAYROLL_HOURS_IN_DAY");
		return val != null && val.length() > 0 ? NumberUtils.stringToMoney(val) : 8;
	}

	static double round(double val) {
		return NumberUtils.showMoneyD(val);
	}
}
