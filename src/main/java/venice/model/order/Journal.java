/*
 * Represents one account line of a transaction: the account, the amount and whether it is a debit
 * or a credit. getJournalsForTransaction reads every TransactionAccInfoX row for a transaction
 * into one vector per column, and Utils.mapHashtables turns that into one map per row.
 * mapToJournal builds a Journal from each map, and toString writes it as tag text.
 */
package venice.model.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.theModelObject;
import venice.utils.Utils;

public class Journal extends theModelObject {
	
	
	String transactionId;
	String accountNumber;
	String accountName;
	String amount;
	String debitOrCredit;
	
	
	
	public String getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getDebitOrCredit() {
		return debitOrCredit;
	}
	public void setDebitOrCredit(String debitOrCredit) {
		this.debitOrCredit = debitOrCredit;
	}
	
	/**
	 * Each column gets an empty vector before selectSet runs, so the key exists even when no row
	 * matches. RECORD_ID is fetched, but mapToJournal does not keep it.
	 */
	public static Hashtable<String, Vector<String>> getTheJournalDataForTransaction(String transactionId){
		
		
		Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();

		String dta[] = {
				"RECORD_ID",
				"TRANSACTION_ID",
				"ACCOUNT_NUMBER",
				"ACCOUNT_NAME",
				"AMOUNT",
				"DEBIT_OR_CREDIT"};

		for (String dtaLocal : dta) {
			data.put(dtaLocal, new Vector<String>());
		}
		
		String query = " SELECT * FROM TransactionAccInfoX WHERE TRANSACTION_ID='"+escapeLiteral(transactionId)+"'";
		// Unlike Account, this passes no database name to getInstance.
		UseDB.getInstance();
		UseDB.selectSet(query, data);
			
		return data;
	}
	
	/**
	 * Same quote doubling as in Account: T'1 becomes T''1, and null stays null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Journals are added in the order mapHashtables returns the rows.
	 */
	public static Vector<Journal> getJournalsForTransaction(String transactionId) {
		Vector<Journal> out = new Vector<Journal>();
		Hashtable<String, Vector<String>> hash = getTheJournalDataForTransaction(transactionId);
		Vector<Hashtable<String, String>> vals = Utils.mapHashtables(hash);
		for(Hashtable<String, String> map : vals) {
			Journal journal = mapToJournal(map);
			out.add(journal);
		}
		return out;
	}

	
	/**
	 * Any absent key leaves its field null.
	 */
	public static Journal mapToJournal(Hashtable<String, String> map){
		
		String transactionId = map.get("TRANSACTION_ID");
		String accountNumber = map.get("ACCOUNT_NUMBER");
		String accountName = map.get("ACCOUNT_NAME");
		String amount = map.get("AMOUNT");
		String debitOrCredit = map.get("DEBIT_OR_CREDIT");
		Journal journal = new Journal();
		
		journal.setTransactionId(transactionId);
		journal.setAccountNumber(accountNumber);
		journal.setAccountName(accountName);
		journal.setAmount(amount);
		journal.setDebitOrCredit(debitOrCredit);
		
		return journal;
	}


	/**
	 * Null fields are written as the text "null".
	 */
	@Override
	public String toString() {
		
		String out = "<" + "JOURNAL" + ">";
	
		out += "<" + "TRANSACTION_ID" + ">" + transactionId + "</" + "TRANSACTION_ID" + ">" ;
		out += "<" + "ACCOUNT_NUMBER" + ">" + accountNumber + "</" + "ACCOUNT_NUMBER" + ">" ;
		out += "<" + "ACCOUNT_NAME" + ">" + accountName + "</" + "ACCOUNT_NAME" + ">" ;
		out += "<" + "AMOUNT" + ">" + amount + "</" + "AMOUNT" + ">" ;
		out += "<" + "DEBIT_OR_CREDIT" + ">" + debitOrCredit + "</" + "DEBIT_OR_CREDIT" + ">" ;
		
		out += "</" + "JOURNAL" + ">";

		return out;
	}

}
