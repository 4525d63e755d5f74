package venice.utils.accounting;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.accounting.TransactionsAccTableModel;
import venice.view.utils.AOptionPane;

/**
 * Double-entry bookkeeping on the accounting tables:
 * TransactionInfo holds one row per transaction (its debit and credit accounts and totals),
 * TransactionAccInfoX its journal lines (account, amount, "Debit" or "Credit"), AccTransactionX the
 * running balance of each account after each line, and AccountInfo the current balances.
 * TransactionsAccTableModel keeps AccTransactionX and AccountInfo in step with the lines.
 * Amounts are money strings (see NumberUtils); dates are Utils.simpleDateFormat strings.
 */
public class TransactionUtils {

	/** The TransactionInfo attributes, as the detail panels name them. */
	public static final String[] transactionsAStrSave = { "Transaction_ID", "Transaction_Date", "Reference",
			"Comment", "Debit", "Credit", "Tax", "Credit_Account", "Debit_Account", "Classification",
			"State", "Conducted_By", "Spl_ID", "Split_ID" };

	/** The TransactionInfo attributes as the database returns them (upper case). */
	public static final String[] transactionsAStrSaveA = { "TRANSACTION_ID", "TRANSACTION_DATE", "REFERENCE",
			"COMMENT", "DEBIT", "CREDIT", "TAX", "CREDIT_ACCOUNT", "DEBIT_ACCOUNT", "CLASSIFICATION",
			"STATE", "CONDUCTED_BY", "SPL_ID", "SPLIT_ID" };

	/**
	 * The state strings are compared with equals, so case matters; cancelTransaction and
	 * cancelSale store STATE_CANCELLED in TransactionInfo.STATE and in OrdHeader.PROCESSING_STATE.
	 */
	static final String STATE_CONFIRMED = "Confirmed";
	static final String STATE_CANCELLED = "Cancelled";

	//------------------------------- journal lines ---------------------------------------------------

	/** A journal line of the transaction that also moves the account's balance. */
	public static void createJournalRecord(String transactionId, String accountNumber, String amount, String dateS,
			boolean debit) {
		// Always moves the account's balance history and its current balance along with the line.
		createJournalRecord(transactionId, accountNumber, amount, dateS, debit, true);
	}

	/**
	 * Writes a journal line (TransactionAccInfoX) of the transaction; with updateBalance the
	 * account's balance history and current balance follow it. A line without an account or with
	 * a zero amount is not written; a negative amount goes to the other side.
	 */
	public static void createJournalRecord(String transactionId, String accountNumber, String amount, String dateS,
			boolean debit, boolean updateBalance) {
		// The stored side follows the debit flag, so it is always "Debit" or "Credit".
		writeJournalLine(transactionId, accountNumber, amount, dateS, debit, debit ? "Debit" : "Credit",
				updateBalance);
	}

	/** As createJournalRecord; the comment describes the line in the audit trail. */
	public static void createJournalRecordA(String transactionId, String accountNumber, String amount, String dateS,
			boolean debit, String comment) {
		createJournalRecordA(transactionId, accountNumber, amount, dateS, debit, true, comment);
	}

	/** As createJournalRecord with updateBalance; the comment describes the line in the audit trail. */
	public static void createJournalRecordA(String transactionId, String accountNumber, String amount, String dateS,
			boolean debit, boolean updateBalance, String comment) {
		// The audit record is written only when the line was written. A skipped line (no account,
		// or a zero amount) leaves no trace in the audit trail.
		if (writeJournalLine(transactionId, accountNumber, amount, dateS, debit, debit ? "Debit" : "Credit",
				updateBalance))
			AuditUtils.createAuditRecord(AuditUtils.RECORD_TYPE_TRANSACTION, dateS, AuditUtils.RECORD_BY_USER,
					comment, transactionId, null);
	}

	/**
	 * A journal line entered by hand on a transaction; type ("Debit" or "Credit") is stored as
	 * the side. The line is booked on the transaction's date (today when it has none).
	 */
	public static void createJournalEntry(String transactionId, String accountNumber, String amount, String type,
			boolean debit) {
		// An unknown transaction gives no TRANSACTION_DATE, so the line is booked today.
		Hashtable<String, String> row = UseDB
				.selectRow("SELECT TRANSACTION_DATE FROM TransactionInfo WHERE TRANSACTION_ID=?", toId(transactionId));
		String dateS = row.get("TRANSACTION_DATE");
		if (dateS == null || dateS.length() == 0)
			dateS = Utils.simpleDateFormat.format(new Date());
		if (type == null || type.length() == 0)
			type = debit ? "Debit" : "Credit";
		// A negative amount flips the side in writeJournalLine, which then replaces type with
		// "Debit" or "Credit".
		writeJournalLine(transactionId, accountNumber, amount, dateS, debit, type, true);
	}

	static boolean writeJournalLine(String transactionId, String accountNumber, String amount, String dateS,
			boolean debit, String side, boolean updateBalance) {
		// Returns false without writing anything. createJournalRecordA relies on this result to
		// skip its audit record.
		if (transactionId == null || accountNumber == null || accountNumber.trim().length() == 0)
			return false;
		accountNumber = accountNumber.trim();
		double amountD = NumberUtils.stringToMoney(amount);
		if (amountD == 0)
			return false;
		// A negative amount is booked as a positive amount on the other side; for example, a debit
		// of -25 becomes a credit of 25.
		if (amountD < 0) {
			debit = !debit;
			side = debit ? "Debit" : "Credit";
			amountD = -amountD;
		}
		// The amount is re-rendered, so every stored amount has the showMoney layout whatever the
		// input looked like.
		String amountS = NumberUtils.showMoney(amountD);
		if (dateS == null || dateS.length() == 0)
			dateS = Utils.simpleDateFormat.format(new Date());
		// The account name is copied at write time, so renaming the account later leaves earlier
		// lines unchanged.
		UseDB.update("INSERT INTO TransactionAccInfoX (TRANSACTION_ID, ACCOUNT_NUMBER, ACCOUNT_NAME, AMOUNT, "
				+ "DEBIT_OR_CREDIT) VALUES (?, ?, ?, ?, ?)", transactionId, accountNumber, accountName(accountNumber),
				amountS, side);
		// The balance is moved only after the line row exists, and only when updateBalance is set.
		if (updateBalance)
			TransactionsAccTableModel.updateAccountBalanceTr(transactionId, dateS, accountNumber, amountS, debit);
		return true;
	}

	static String accountName(String accountNumber) {
		String name = UseDB.selectRow("SELECT ACCOUNT_NAME FROM AccountInfo WHERE ACCOUNT_NUMBER=?", accountNumber)
				.get("ACCOUNT_NAME");
		// An account missing from AccountInfo still gets its line, with an empty name.
		return name == null ? "" : name;
	}

	//------------------------------- transactions ----------------------------------------------------

	/** See the longer form; no state given, audited. */
	public static String createTransaction(String debitAccount, String creditAccount, String taxAccount,
			String amount, String tax, String comment, String reference, String classification, String recordRef,
			Date date, boolean confirmed, boolean taxIncluded, String conductedBy, String prefix, boolean journal,
			String projectId, boolean updateBalances, String recordCreatedBy) {
		return createTransaction(debitAccount, creditAccount, taxAccount, amount, tax, comment, reference,
				classification, recordRef, date, confirmed, taxIncluded, conductedBy, prefix, journal, projectId,
				updateBalances, recordCreatedBy, null, true);
	}

	/**
	 * Records a transaction and returns its id (null when it could not be written).
	 * The debit account takes the gross amount; the credit account the net amount and the tax
	 * account the tax (without a tax account the credit account takes the gross amount). With
	 * taxIncluded the amount is the gross amount, otherwise the tax comes on top of it.
	 * recordRef (the record the transaction comes from) goes to Spl_ID, projectId to Split_ID and
	 * prefix in front of the reference. confirmed gives the state "Confirmed" unless state is
	 * given; journal writes the journal lines, updateBalances moves the account balances with
	 * them; audit writes an audit record (when auditing is on) by recordCreatedBy.
	 */
	public static String createTransaction(String debitAccount, String creditAccount, String taxAccount,
			String amount, String tax, String comment, String reference, String classification, String recordRef,
			Date date, boolean confirmed, boolean taxIncluded, String conductedBy, String prefix, boolean journal,
			String projectId, boolean updateBalances, String recordCreatedBy, String state, boolean audit) {
		// Example: amount 100, tax 10. Without taxIncluded, gross is 110 and net 100; with
		// taxIncluded, gross is 100 and net 90. The debit (gross) always equals net plus tax.
		double amountD = NumberUtils.stringToMoney(amount);
		double taxD = NumberUtils.stringToMoney(tax);
		double grossD = taxIncluded ? amountD : amountD + taxD;
		double netD = grossD - taxD;
		String grossS = NumberUtils.showMoney(grossD);
		String netS = NumberUtils.showMoney(netD);
		String taxS = NumberUtils.showMoney(taxD);
		if (date == null)
			date = new Date();
		String dateS = Utils.simpleDateFormat.format(date);
		if (state == null)
			state = confirmed ? STATE_CONFIRMED : "";
		String ref = (prefix == null ? "" : prefix) + (reference == null ? "" : reference);

		Hashtable<String, String> dta = new Hashtable<String, String>();
		dta.put("Transaction_Date", dateS);
		dta.put("Reference", ref);
		dta.put("Comment", comment == null ? "" : comment);
		// Debit and Credit both hold the gross amount because the journal lines balance.
		dta.put("Debit", grossS);
		dta.put("Credit", grossS);
		dta.put("Tax", taxS);
		dta.put("Debit_Account", debitAccount == null ? "" : debitAccount);
		dta.put("Credit_Account", creditAccount == null ? "" : creditAccount);
		dta.put("Classification", classification == null ? "" : classification);
		dta.put("State", state);
		dta.put("Conducted_By", conductedBy == null ? "" : conductedBy);
		dta.put("Spl_ID", recordRef == null ? "" : recordRef);
		dta.put("Split_ID", projectId == null ? "" : projectId);
		// Without a row there are no lines and no audit record.
		String transactionId = insertTransaction(dta);
		if (transactionId == null)
			return null;

		if (journal) {
			// A zero gross amount writes no lines, but the TransactionInfo row stays.
			writeJournalLine(transactionId, debitAccount, grossS, dateS, true, "Debit", updateBalances);
			// The tax is split off only with a non-zero tax and a tax account. Otherwise the
			// credit account takes the whole gross amount (110 in the example above), so the lines
			// still balance.
			boolean taxLine = taxD != 0 && taxAccount != null && taxAccount.trim().length() > 0;
			writeJournalLine(transactionId, creditAccount, taxLine ? netS : grossS, dateS, false, "Credit",
					updateBalances);
			if (taxLine)
				writeJournalLine(transactionId, taxAccount, taxS, dateS, false, "Credit", updateBalances);
		}
		if (audit)
			AuditUtils.createAuditRecord(AuditUtils.RECORD_TYPE_TRANSACTION, dateS,
					recordCreatedBy == null || recordCreatedBy.length() == 0 ? AuditUtils.RECORD_BY_USER
							: recordCreatedBy,
					classification + ": " + comment, transactionId, null);
		return transactionId;
	}

	/** Inserts a TransactionInfo row with the next transaction id; returns the id or null. */
	static String insertTransaction(Hashtable<String, String> dta) {
		ConfigureAttr.writeTextTemplToDB("TransactionInfo", transactionsAStrSave, dta, "TRANSACTION_ID",
				NumberUtils.getGLNumberTemplate(), "");
		Object id = dta.get("TRANSACTION_ID");
		if (id == null || id.toString().length() == 0)
			return null;
		// the id is written in the layout of the template ("000124"); the INTEGER column gives
		// it back as the other tables hold it ("124")
		String transactionId = UseDB.selectRow("SELECT TRANSACTION_ID FROM TransactionInfo WHERE TRANSACTION_ID=?",
				toId(id.toString())).get("TRANSACTION_ID");
		if (transactionId == null || transactionId.length() == 0)
			return null;
		return transactionId;
	}

	/**
	 * " 124 " gives the Integer 124 for the INTEGER column; anything that is not a number is
	 * passed on as the string.
	 */
	static Object toId(String transactionId) {
		try {
			return Integer.valueOf(transactionId.trim());
		} catch (Exception ex) {
			return transactionId;
		}
	}

	/**
	 * Moves amount from one account to another: a confirmed transaction debiting toAccount and
	 * crediting fromAccount. Returns the transaction id (null when nothing was written).
	 */
	public static String transferMoney(String toAccount, String fromAccount, String amount, String comment,
			String reference, String conductedBy, Date date, String classification) {
		// A zero amount writes no transaction at all, unlike createTransaction, which would write
		// a row without lines.
		if (NumberUtils.stringToMoney(amount) == 0)
			return null;
		// The tax is "0" and taxIncluded is set, so both sides take the amount as it is.
		return createTransaction(toAccount, fromAccount, "", amount, "0", comment, reference, classification, "",
				date, true, true, conductedBy, "", true, "", true, AuditUtils.RECORD_BY_USER);
	}

	/**
	 * Books the delivery of orders: a sale debits the receivables account with the total and
	 * credits tax collected, freight collected and sales; a purchase credits the payables account
	 * with the total and debits tax paid and stock on hand. The orders are linked to the
	 * transaction (AccTransactionOrderX). Returns the transaction id, or null (with a message on
	 * the desktop) when it could not be written.
	 */
	public static String createOrderTransaction(JDesktopPane desktop, Vector recordIdV, String type,
			String comment, String totalPrice, String freight, String discount, String tax, String cost,
			String customer) {
		double totalD = NumberUtils.stringToMoney(totalPrice);
		double taxD = NumberUtils.stringToMoney(tax);
		double freightD = NumberUtils.stringToMoney(freight);
		// Any type not listed in isPurchase, including null, is booked as a sale.
		boolean sale = !isPurchase(type);
		// Freight is booked only on sales and only between 0 and the amount without tax; otherwise
		// the rest line would turn negative and flip side.
		if (!sale || freightD < 0 || freightD > totalD - taxD)
			freightD = 0;
		String dateS = Utils.simpleDateFormat.format(new Date());
		String ref = "";
		// The order ids are joined with ", ", giving an empty reference for an empty vector.
		for (Object id : recordIdV) {
			if (ref.length() > 0)
				ref += ", ";
			ref += id;
		}
		String mainAccount = getDefaultAccount(sale ? "Receivables" : "Payable", sale ? "Sales" : "Purchase");
		String otherAccount = sale ? "4-1000" : "1-1400";
		String totalS = NumberUtils.showMoney(totalD);

		Hashtable<String, String> dta = new Hashtable<String, String>();
		dta.put("Transaction_Date", dateS);
		dta.put("Reference", ref);
		dta.put("Comment", comment == null ? "" : comment);
		dta.put("Debit", totalS);
		dta.put("Credit", totalS);
		dta.put("Tax", NumberUtils.showMoney(taxD));
		dta.put("Debit_Account", sale ? mainAccount : otherAccount);
		dta.put("Credit_Account", sale ? otherAccount : mainAccount);
		dta.put("Classification", type == null ? "" : type);
		dta.put("State", STATE_CONFIRMED);
		dta.put("Conducted_By", customer == null ? "" : customer);
		// Only the first order goes to Spl_ID; all of them are linked through AccTransactionOrderX
		// below.
		dta.put("Spl_ID", recordIdV.size() > 0 ? String.valueOf(recordIdV.get(0)) : "");
		String transactionId = insertTransaction(dta);
		if (transactionId == null) {
			if (desktop != null) {
				String titleS = PropNames.getS("bt_transaction_not_created");
				if (titleS.length() == 0)
					titleS = "The transaction could not be recorded.";
				AOptionPane.showMessageDialog(desktop, titleS);
			}
			return null;
		}

		String taxS = NumberUtils.showMoney(taxD);
		// Example: total 120, tax 20, freight 10 gives a rest of 90. A sale debits 120 and credits
		// 20 + 10 + 90; a purchase debits 100 + 20 and credits 120.
		String restS = NumberUtils.showMoney(totalD - taxD - freightD);
		if (sale) {
			createJournalRecord(transactionId, mainAccount, totalS, dateS, true);
			createJournalRecord(transactionId, "2-1110", taxS, dateS, false);
			// A zero freight (always the case on purchases) writes no line, because
			// writeJournalLine drops zero amounts.
			createJournalRecord(transactionId, "4-3000", NumberUtils.showMoney(freightD), dateS, false);
			createJournalRecord(transactionId, otherAccount, restS, dateS, false);
		} else {
			createJournalRecord(transactionId, otherAccount, restS, dateS, true);
			createJournalRecord(transactionId, "1-1700", taxS, dateS, true);
			createJournalRecord(transactionId, mainAccount, totalS, dateS, false);
		}
		// The links are written only once the transaction exists, so a failed insert leaves the
		// orders unlinked.
		for (Object id : recordIdV)
			UseDB.update("INSERT INTO AccTransactionOrderX (ORDER_NUMBER, TRANSACTION_ID) VALUES (?, ?)",
					String.valueOf(id), transactionId);
		AuditUtils.createAuditRecord(AuditUtils.RECORD_TYPE_TRANSACTION, dateS, AuditUtils.RECORD_BY_USER,
				comment, transactionId, ref);
		return transactionId;
	}

	static boolean isPurchase(String type) {
		if (type == null)
			return false;
		return type.equals("Purchase Order") || type.equals("Purchase") || type.equals("Bill")
				|| type.equals("Return");
	}

	/**
	 * The account that takes the open amounts: "Receivables" gives the trade receivable account
	 * (1-1500), "Payable" the trade payable account (2-1500). type names the side of the
	 * business ("Sales", "Purchase"); an unknown kind gives "".
	 */
	public static String getDefaultAccount(String kind, String type) {
		if ("Receivables".equalsIgnoreCase(kind))
			return "1-1500";
		if ("Payable".equalsIgnoreCase(kind))
			return "2-1500";
		return "";
	}

	//------------------------------- cancelling and deleting -----------------------------------------

	/**
	 * Cancels a transaction the way an audited ledger must: the transaction stays and gets the
	 * state "Cancelled", and a new confirmed transaction dated today reverses each of its journal
	 * lines. A transaction already cancelled is left alone.
	 */
	public static void cancelTransaction(String transactionId) {
		if (transactionId == null || transactionId.length() == 0)
			return;
		Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM TransactionInfo WHERE TRANSACTION_ID=?",
				toId(transactionId));
		// An already cancelled transaction is left alone, so it is never reversed twice.
		if (row.isEmpty() || STATE_CANCELLED.equals(row.get("STATE")))
			return;
		// Lines are read in RECORD_ID order so the reversal writes its lines in the same order.
		// The journal tables take the id as a string, while TransactionInfo takes toId.
		Vector<String[]> lines = UseDB.query("SELECT ACCOUNT_NUMBER, AMOUNT, DEBIT_OR_CREDIT FROM TransactionAccInfoX "
				+ "WHERE TRANSACTION_ID=? ORDER BY RECORD_ID", transactionId);
		String dateS = Utils.simpleDateFormat.format(new Date());

		Hashtable<String, String> dta = new Hashtable<String, String>();
		dta.put("Transaction_Date", dateS);
		// The reversal's reference is the original id, tying the two together.
		dta.put("Reference", transactionId);
		dta.put("Comment", STATE_CANCELLED + ": " + row.get("COMMENT"));
		// The sides are swapped, so the reversal debits what the original credited and the
		// reverse.
		dta.put("Debit", NumberUtils.showMoney(row.get("CREDIT")));
		dta.put("Credit", NumberUtils.showMoney(row.get("DEBIT")));
		dta.put("Tax", NumberUtils.showMoney(row.get("TAX")));
		dta.put("Debit_Account", row.get("CREDIT_ACCOUNT"));
		dta.put("Credit_Account", row.get("DEBIT_ACCOUNT"));
		dta.put("Classification", row.get("CLASSIFICATION"));
		dta.put("State", STATE_CONFIRMED);
		dta.put("Conducted_By", row.get("CONDUCTED_BY"));
		dta.put("Spl_ID", row.get("SPL_ID"));
		dta.put("Split_ID", row.get("SPLIT_ID"));
		String reversalId = insertTransaction(dta);
		// When the reversal cannot be written, the original keeps its state, and a later call
		// reverses it once.
		if (reversalId == null)
			return;
		for (String[] line : lines) {
			// A DEBIT_OR_CREDIT of "YES" also counts as a debit.
			boolean debit = "Debit".equals(line[2]) || "YES".equals(line[2]);
			// a line that moved the account's balance (it has a balance entry) is reversed on it too
			boolean booked = !UseDB.query("SELECT 1 FROM AccTransactionX WHERE TRANSACTION_ID=? AND ACCOUNT_NUMBER=?",
					transactionId, line[0]).isEmpty();
			writeJournalLine(reversalId, line[0], line[1], dateS, !debit, !debit ? "Debit" : "Credit", booked);
		}
		// The original is marked cancelled only after all reversing lines are written.
		UseDB.update("UPDATE TransactionInfo SET STATE=? WHERE TRANSACTION_ID=?", STATE_CANCELLED,
				toId(transactionId));
		AuditUtils.createAuditRecord(AuditUtils.RECORD_TYPE_TRANSACTION, dateS, AuditUtils.RECORD_BY_USER,
				STATE_CANCELLED + ": " + row.get("COMMENT"), reversalId, transactionId);
	}

	/** The transactions booked for an order (AccTransactionOrderX). */
	static Vector<String> orderTransactions(String orderNumber) {
		Vector<String> out = new Vector<String>();
		for (String[] row : UseDB.query("SELECT TRANSACTION_ID FROM AccTransactionOrderX WHERE ORDER_NUMBER=?",
				orderNumber))
			if (row[0] != null && row[0].length() > 0 && !out.contains(row[0]))
				out.add(row[0]);
		return out;
	}

	/**
	 * Cancels every transaction booked for the order (see cancelTransaction); with updateOrder the
	 * order itself gets the state "Cancelled".
	 */
	public static void cancelSale(String orderNumber, boolean updateOrder) {
		for (String transactionId : orderTransactions(orderNumber))
			cancelTransaction(transactionId);
		if (updateOrder)
			UseDB.update("UPDATE OrdHeader SET PROCESSING_STATE=? WHERE ORDER_NUMBER=?", STATE_CANCELLED,
					orderNumber);
	}

	/**
	 * Removes the order's bookings: with deleteTransactions each transaction booked for it is
	 * deleted and its lines taken off the account balances; the links to the order go in any
	 * case. The order rows are left to the caller.
	 */
	public static void deleteSaleC(String orderNumber, boolean deleteTransactions) {
		if (deleteTransactions) {
			for (String transactionId : orderTransactions(orderNumber))
				deleteTransaction(transactionId);
		}
		// The links go even without deleteTransactions; the order's transactions can then no
		// longer be found through orderTransactions.
		UseDB.update("DELETE FROM AccTransactionOrderX WHERE ORDER_NUMBER=?", orderNumber);
	}

	/**
	 * Deletes an order with its lines, notes and delivery address (see deleteSaleC for
	 * deleteTransactions); with audit the deletion is recorded in the audit trail.
	 */
	public static void deleteSale(String orderNumber, boolean deleteTransactions, boolean audit) {
		// This runs first because it finds the transactions through AccTransactionOrderX; the
		// header row is deleted last, after its dependent rows.
		deleteSaleC(orderNumber, deleteTransactions);
		UseDB.update("DELETE FROM OrderInventory WHERE ORDER_NUMBER=?", orderNumber);
		UseDB.update("DELETE FROM OrderNotes WHERE ORDER_NUMBER=?", orderNumber);
		UseDB.update("DELETE FROM OrderDeliveryAddress WHERE ORDER_NUMBER=?", orderNumber);
		UseDB.update("DELETE FROM OrdHeader WHERE ORDER_NUMBER=?", orderNumber);
		if (audit)
			AuditUtils.createAuditRecord(AuditUtils.RECORD_TYPE_TRANSACTION,
					Utils.simpleDateFormat.format(new Date()), AuditUtils.RECORD_BY_USER, "Deleted: " + orderNumber,
					orderNumber, null);
	}

	/** Deletes a transaction, its journal lines and links, and takes it off the balances. */
	static void deleteTransaction(String transactionId) {
		// TransactionInfo takes the integer id, while the other tables take it as the string
		// given.
		UseDB.update("DELETE FROM TransactionInfo WHERE TRANSACTION_ID=?", toId(transactionId));
		TransactionsAccTableModel.deleteAccountBalanceTr(transactionId);
		UseDB.update("DELETE FROM AccTransactionOrderX WHERE TRANSACTION_ID=?", transactionId);
		UseDB.update("DELETE FROM TransactionAccInfoX WHERE TRANSACTION_ID=?", transactionId);
	}

	//------------------------------- balances --------------------------------------------------------

	/**
	 * Sets the account's balance to the value from today on (e.g. 0 for a disposed asset): a
	 * balance entry dated today and the current balance in AccountInfo.
	 */
	public static void updateAccountBalance(String accountNumber, double balance) {
		String dateS = Utils.simpleDateFormat.format(new Date());
		String balanceS = NumberUtils.showMoney(balance);
		// The empty transaction id makes the balance entry belong to no transaction.
		TransactionsAccTableModel.updateAccountBalanceToValue("", dateS, accountNumber, balanceS, false);
		UseDB.update("UPDATE AccountInfo SET CURRENT_BALANCE=? WHERE ACCOUNT_NUMBER=?", balanceS, accountNumber);
	}

	/**
	 * Takes the given (deleted) transactions off the account balances: their balance entries go
	 * and the later balances and the current balances are corrected; their journal lines and
	 * order links are removed.
	 */
	public static void resetAccountBalancesForTransactions(Vector<String> transactionIdV) {
		for (String transactionId : transactionIdV) {
			// The TransactionInfo rows themselves are not deleted here.
			TransactionsAccTableModel.deleteAccountBalanceTr(transactionId);
			UseDB.update("DELETE FROM TransactionAccInfoX WHERE TRANSACTION_ID=?", transactionId);
			UseDB.update("DELETE FROM AccTransactionOrderX WHERE TRANSACTION_ID=?", transactionId);
		}
	}
}
