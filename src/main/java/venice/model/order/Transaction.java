package venice.model.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.theModelObject;

/**
 * Model of one ledger transaction: a row of the TransactionInfo table with its journal lines.
 */
public class Transaction extends theModelObject {

	public static final String KEY_TRANSACTION_ID = "TRANSACTION_ID";
	public static final String KEY_DATE = "TRANSACTION_DATE";
	public static final String KEY_REFERENCE = "REFERENCE";
	public static final String KEY_COMMENT = "COMMENT";
	public static final String KEY_DEBIT = "DEBIT";
	public static final String KEY_CREDIT = "CREDIT";
	public static final String KEY_TAX = "TAX";
	public static final String KEY_DEBIT_ACCOUNT = "DEBIT_ACCOUNT";
	public static final String KEY_CREDIT_ACCOUNT = "CREDIT_ACCOUNT";
	public static final String KEY_CLASSIFICATION = "CLASSIFICATION";
	public static final String KEY_STATE = "STATE";
	public static final String KEY_CONDUCTED_BY = "CONDUCTED_BY";

	/**
	 * The order of these keys is the tag order of toString, and mapToTransaction keeps only the
	 * columns named here.
	 */
	static final String[] KEYS = { KEY_TRANSACTION_ID, KEY_DATE, KEY_REFERENCE, KEY_COMMENT, KEY_DEBIT, KEY_CREDIT, KEY_TAX,
			KEY_DEBIT_ACCOUNT, KEY_CREDIT_ACCOUNT, KEY_CLASSIFICATION, KEY_STATE, KEY_CONDUCTED_BY };

	/** Column name -> value, for the KEYS columns. */
	protected Hashtable<String, String> values = new Hashtable<String, String>();

	/**
	 * Starts empty, so toString also works on a Transaction built by mapToTransaction alone.
	 */
	protected Vector<Journal> journals = new Vector<Journal>();

	public String getTransactionId() { return values.get(KEY_TRANSACTION_ID); }
	public String getTransactionDate() { return values.get(KEY_DATE); }
	public String getReference() { return values.get(KEY_REFERENCE); }
	public String getComment() { return values.get(KEY_COMMENT); }
	public String getDebit() { return values.get(KEY_DEBIT); }
	public String getCredit() { return values.get(KEY_CREDIT); }
	public String getTax() { return values.get(KEY_TAX); }
	public String getDebitAccount() { return values.get(KEY_DEBIT_ACCOUNT); }
	public String getCreditAccount() { return values.get(KEY_CREDIT_ACCOUNT); }
	public String getClassification() { return values.get(KEY_CLASSIFICATION); }
	public String getState() { return values.get(KEY_STATE); }
	public String getConductedBy() { return values.get(KEY_CONDUCTED_BY); }
	public Vector<Journal> getJournals() { return journals; }

	/**
	 * The TransactionInfo row of a transaction id, column name (upper case) -> value; empty when
	 * there is none.
	 */
	public static Hashtable<String, String> getTheData(String transactionId) {
		return UseDB.selectRow("SELECT * FROM TransactionInfo WHERE TRANSACTION_ID=?", transactionId);
	}

	/** Builds a Transaction from a row keyed by TransactionInfo column names (any case). */
	public static Transaction mapToTransaction(Hashtable<String, String> data) {
		Transaction transaction = new Transaction();
		// Column names match KEYS ignoring case. Other columns and null values are dropped, so the
		// getter of a missing column returns null.
		for (String key : data.keySet()) {
			String value = data.get(key);
			for (String k : KEYS)
				if (k.equalsIgnoreCase(key) && value != null) transaction.values.put(k, value);
		}
		return transaction;
	}

	/** The transaction with its journal lines; only the id is set when there is no such row. */
	public static Transaction importFromDB(String transactionId) {
		Transaction transaction = mapToTransaction(getTheData(transactionId));
		// Set after mapping, so a transaction without a TransactionInfo row still carries the id
		// it was asked for.
		transaction.values.put(KEY_TRANSACTION_ID, transactionId);
		// Replaces the empty list; the journal lines are read even when the TransactionInfo row is
		// missing.
		transaction.journals = Journal.getJournalsForTransaction(transactionId);
		return transaction;
	}

	/** Tags named after the columns, then the journal lines; missing values are empty. */
	@Override
	public String toString() {
		String out = "<TRANSACTION>";
		for (String k : KEYS) {
			String v = values.get(k);
			// A missing value gives an empty element, so each key in KEYS appears exactly once.
			out += "<" + k + ">" + (v == null ? "" : v) + "</" + k + ">";
		}
		for (Journal journal : journals) out += journal.toString();
		out += "</TRANSACTION>";
		return out;
	}
}
