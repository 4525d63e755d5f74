package venice.utils.accounting;

import java.util.Date;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;

/**
 * Guards and clean-up of accounting data: the closed books, and the data uploaded from the
 * Android interface (orders with the source "Android", transactions conducted by
 * AuditUtils.RECORD_BY_ANDROID_USER).
 */
public class DataUtils {

	/** The source (OrdHeader DOCUMENT_TYPE) of orders uploaded from the Android interface. */
	public static final String SOURCE_ANDROID = "Android";

	/**
	 * False when the date lies in a closed period, on or before the books closing date
	 * (BOOKS_CLOSED); true otherwise and when the books were never closed.
	 */
	public static boolean isChangeble(Date date) {
		Date closed = AccountingUtils5.endPreviousFiscalYear();
		// An undated record, or books that were never closed, never block a change.
		if (date == null || closed == null)
			return true;
		String dateS = Utils.simpleDateFormat.format(date);
		String closedS = Utils.simpleDateFormat.format(closed);
		// The comparison is strict, so a date on the closing day itself counts as closed.
		return dateS.compareTo(closedS) > 0;
	}

	/**
	 * Deletes the sales uploaded from Android with their lines and the transactions booked for
	 * them (TransactionInfo and the order links). Returns the ids of those transactions, whose
	 * journal lines and balance entries are left for
	 * TransactionUtils.resetAccountBalancesForTransactions.
	 */
	public static Vector<String> purgeTransactionDataAndroidSales() {
		Vector<String> out = new Vector<String>();
		for (String[] order : UseDB.query("SELECT ORDER_NUMBER FROM OrdHeader WHERE DOCUMENT_TYPE=?",
				SOURCE_ANDROID)) {
			String orderNumber = order[0];
			// The order's transactions are collected and removed before its links, lines and
			// header are deleted.
			for (String transactionId : TransactionUtils.orderTransactions(orderNumber)) {
				// A transaction shared by several orders is returned only once.
				if (!out.contains(transactionId))
					out.add(transactionId);
				UseDB.update("DELETE FROM TransactionInfo WHERE TRANSACTION_ID=?",
						TransactionUtils.toId(transactionId));
			}
			UseDB.update("DELETE FROM AccTransactionOrderX WHERE ORDER_NUMBER=?", orderNumber);
			UseDB.update("DELETE FROM OrderInventory WHERE ORDER_NUMBER=?", orderNumber);
			UseDB.update("DELETE FROM OrdHeader WHERE ORDER_NUMBER=?", orderNumber);
		}
		return out;
	}

	/**
	 * Deletes the transactions conducted from Android that belong to no order (the expenses).
	 * Returns their ids, as purgeTransactionDataAndroidSales does.
	 */
	public static Vector<String> purgeTransactionDataAndroidExpenses() {
		Vector<String> out = new Vector<String>();
		// The link table holds transaction ids as text, hence the cast. An expense here is a
		// transaction with no link at all.
		for (String[] row : UseDB.query("SELECT t.TRANSACTION_ID FROM TransactionInfo t WHERE t.CONDUCTED_BY=? "
				+ "AND NOT EXISTS (SELECT 1 FROM AccTransactionOrderX x WHERE x.TRANSACTION_ID=CAST(t.TRANSACTION_ID "
				+ "AS VARCHAR(250)))", AuditUtils.RECORD_BY_ANDROID_USER)) {
			if (!out.contains(row[0]))
				out.add(row[0]);
			UseDB.update("DELETE FROM TransactionInfo WHERE TRANSACTION_ID=?", TransactionUtils.toId(row[0]));
		}
		return out;
	}

	/**
	 * Deletes the payment transactions left without their orders: transactions linked only to
	 * orders that no longer exist, with their journal lines, balance entries and links, and the
	 * links to missing orders.
	 */
	public static void purgePaymentTransactions() {
		// Only transactions whose every link points to a missing order qualify. A transaction
		// still linked to one existing order is kept.
		Vector<String[]> rows = UseDB.query("SELECT DISTINCT x.TRANSACTION_ID FROM AccTransactionOrderX x "
				+ "WHERE NOT EXISTS (SELECT 1 FROM OrdHeader o WHERE o.ORDER_NUMBER=x.ORDER_NUMBER) "
				+ "AND NOT EXISTS (SELECT 1 FROM AccTransactionOrderX y, OrdHeader o "
				+ "WHERE y.TRANSACTION_ID=x.TRANSACTION_ID AND o.ORDER_NUMBER=y.ORDER_NUMBER)");
		for (String[] row : rows)
			TransactionUtils.deleteTransaction(row[0]);
		// This runs after the select. Deleting the dangling links first would hide those
		// transactions from it. It also drops the dangling links of the transactions that were
		// kept.
		UseDB.update("DELETE FROM AccTransactionOrderX x "
				+ "WHERE NOT EXISTS (SELECT 1 FROM OrdHeader o WHERE o.ORDER_NUMBER=x.ORDER_NUMBER)");
	}
}
