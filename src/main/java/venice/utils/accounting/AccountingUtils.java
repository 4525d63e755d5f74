package venice.utils.accounting;

import java.util.Date;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * The codes stored in the accounting tables and the captions shown for them, and interest on an
 * account's balance.
 * Stored codes are plain English words (TransactionInfo.CLASSIFICATION "Deposit", STATE
 * "Confirmed", AccountInfo.CLASSIFICATION "Asset", ACCOUNT_TYPE "Details", OrdHeader
 * PROCESSING_STATE "In Progress"); a decoded value is the caption of the user's language, an
 * encoded value the stored code. Values that are not known pass through unchanged.
 */
public class AccountingUtils {

	/** The setting (Settings table) that names the way inventory cost is processed. */
	public static final String INVENTORY_PROCESSING = "INVENTORY_PROCESSING";
	/** The value of INVENTORY_PROCESSING for standard (weighted average) cost. */
	public static final String INVENTORY_STANDARD_COST = "Standard Cost";

	// document (transaction) and invoice types
	static final String[][] TYPES = {
			{ "Deposit", "bt_deposit_caption" },
			{ "Withdrawal", "bt_withdrawal_caption" },
			{ "Check", "bt_check_caption" },
			{ "Transfer", "bt_transfer" },
			{ "Journal", "bt_journal" },
			{ "Sale", "bt_sale" },
			{ "Sale Payment", "bt_payment_title_sale" },
			{ "Purchase", "bt_purchase" },
			{ "Purchase Payment", "bt_purchase_payment" },
			{ "Purchase Order", "bt_purchase_order" },
			{ "Invoice", "bt_invoice_title" },
			{ "Salary", "bt_salary_payment" },
			{ "Income", "bt_income" },
			{ "Expense", "bt_expense" },
			{ "Depreciation", "bt_depreciation" },
			{ "Interest", "bt_interest" } };

	// transaction and order states
	static final String[][] STATES = {
			{ "Confirmed", "bt_confirmed" },
			{ "Cancelled", "bt_cancelled" },
			{ "Deposited", "bt_deposited" },
			{ "In Progress", "bt_in_progress_c" },
			{ "Delivered", "bt_delivered_c" },
			{ "Paid", "bt_paid_c" } };

	// AccountInfo classification
	static final String[][] ACCOUNT_TYPES = {
			{ "Asset", "bt_asset" },
			{ "Liability", "bt_liability" },
			{ "Equity", "bt_equity" },
			{ "Income", "bt_income" },
			{ "Expenses", "bt_expense" },
			{ "Expense", "bt_expense" },
			{ "Cost of Sales", "bt_cost_of_sales" } };

	// AccountInfo account type (record type) and class term
	static final String[][] ACCOUNT_REC_TYPES = {
			{ "Header", "bt_header" },
			{ "Details", "bt_details" },
			{ "Current", "bt_current" },
			{ "Noncurrent", "bt_noncurrent" } };

	/**
	 * Read once when the class loads, so these hold the captions of the language set at that time.
	 */
	public static final String TYPE_DEPOSIT_L = caption(TYPES, "Deposit");
	public static final String PURCHASE_L = caption(TYPES, "Purchase");
	public static final String TYPE_PURCHASE_PAYMENT_L = caption(TYPES, "Purchase Payment");
	public static final String STATUS_INPROGRESS_L = caption(STATES, "In Progress");
	public static final String STATUS_DELIVRED_L = caption(STATES, "Delivered");
	public static final String STATUS_PAID_L = caption(STATES, "Paid");

	/** The caption of a code of the table; the code itself when there is no caption for it. */
	static String caption(String[][] table, String code) {
		for (String[] entry : table) {
			if (entry[0].equals(code)) {
				String out = PropNames.getS(entry[1]);
				// A code without caption text shows as the code itself, so a known code never
				// shows blank.
				return out.length() > 0 ? out : code;
			}
		}
		return code;
	}

	/**
	 * The trimmed value is matched to a code in any case, so "deposit " gives the Deposit caption.
	 * Null gives "", and an unknown value comes back as given, untrimmed.
	 */
	static String decode(String[][] table, String in) {
		if (in == null)
			return "";
		String code = in.trim();
		for (String[] entry : table) {
			if (entry[0].equalsIgnoreCase(code))
				return caption(table, entry[0]);
		}
		return in;
	}

	/**
	 * Compares with each code's caption as it is now, in any case, and takes the first code whose
	 * caption matches. A code with no caption text matches its own code.
	 */
	static String encode(String[][] table, String in) {
		if (in == null)
			return "";
		String label = in.trim();
		for (String[] entry : table) {
			if (caption(table, entry[0]).equalsIgnoreCase(label))
				return entry[0];
		}
		return in;
	}

	public static String decodeDocumentType(String in) {
		return decode(TYPES, in);
	}

	public static String encodeDocumentType(String in) {
		return encode(TYPES, in);
	}

	public static String decodeInvoiceType(String in) {
		return decode(TYPES, in);
	}

	public static String encodeInvoiceType(String in) {
		return encode(TYPES, in);
	}

	public static String decodeDocumentStatus(String in) {
		return decode(STATES, in);
	}

	public static String decodeInvoiceStatus(String in) {
		return decode(STATES, in);
	}

	public static String encodeInvoiceStatus(String in) {
		return encode(STATES, in);
	}

	/** The caption of an AccountInfo classification. */
	public static String decodeAccountType(String in) {
		// "Expenses" and "Expense" share one caption.
		return decode(ACCOUNT_TYPES, in);
	}

	/** The caption of an AccountInfo account type (Header, Details). */
	public static String decodeAccountRecType(String in) {
		return decode(ACCOUNT_REC_TYPES, in);
	}

	/** The caption of a classification, class term or account type of AccountInfo. */
	public static String decodeAccountTypeRecType(String in) {
		// Classifications are tried first. Null skips them, and decode then gives "".
		for (String[] entry : ACCOUNT_TYPES) {
			if (in != null && entry[0].equalsIgnoreCase(in.trim()))
				return caption(ACCOUNT_TYPES, entry[0]);
		}
		return decode(ACCOUNT_REC_TYPES, in);
	}

	/**
	 * Simple interest over the days from start to end on the account's balance, at rate percent a
	 * year (365 days). The balance of each day is the account's balance history (AccTransactionX)
	 * at that day, or its opening balance before its first entry; the interest is positive,
	 * rounded to cents.
	 */
	public static double calculateInterest(String accountNumber, Date start, Date end, double rate) {
		// No interest when start is not before end.
		if (accountNumber == null || start == null || end == null || !start.before(end))
			return 0;
		String startS = Utils.simpleDateFormat.format(start);
		String endS = Utils.simpleDateFormat.format(end);
		String balance = UseDB.selectRow("SELECT OPENING_BALANCE FROM AccountInfo WHERE ACCOUNT_NUMBER=?",
				accountNumber).get("OPENING_BALANCE");
		// The last entry on or before start (the highest TRANSACTION_ID within that day) gives the
		// balance at start. Only without one does the opening balance stay.
		Vector<String[]> before = UseDB.query("SELECT BALANCE FROM AccTransactionX WHERE ACCOUNT_NUMBER=? "
				+ "AND TRANSACTION_DATE<=? ORDER BY TRANSACTION_DATE DESC, TRANSACTION_ID DESC", accountNumber, startS);
		if (!before.isEmpty())
			balance = before.get(0)[0];
		Vector<String[]> rows = UseDB.query("SELECT TRANSACTION_DATE, BALANCE FROM AccTransactionX "
				+ "WHERE ACCOUNT_NUMBER=? AND TRANSACTION_DATE>? AND TRANSACTION_DATE<? "
				+ "ORDER BY TRANSACTION_DATE, TRANSACTION_ID", accountNumber, startS, endS);
		double sum = 0; // balance times days
		Date from = start;
		for (String[] row : rows) {
			Date date;
			try {
				date = Utils.simpleDateFormat.parse(row[0]);
			} catch (Exception ex) {
				// An entry whose date does not parse is skipped with its balance, so the former
				// balance runs on over its days.
				continue;
			}
			// Credit balances earn like debit ones. Entries on one day make spans of zero days, so
			// only the day's last balance earns.
			sum += Math.abs(NumberUtils.stringToMoney(balance)) * days(from, date);
			from = date;
			balance = row[1];
		}
		sum += Math.abs(NumberUtils.stringToMoney(balance)) * days(from, end);
		// Example: 1000.00 for 30 days at rate 5 gives 1000 * 30 * 5 / 100 / 365 = 4.109..., shown
		// as 4.11.
		return NumberUtils.showMoneyD(sum * rate / 100 / 365);
	}

	static long days(Date from, Date to) {
		// Rounded to whole days of 86400000 ms, so a 23 or 25 hour day at a clock change still
		// counts as one. Never negative.
		return Math.max(0, Math.round((to.getTime() - from.getTime()) / 86400000.0));
	}
}
