/*
 * Serves TransactionInfo rows to a table as column-keyed vectors in dtaList and decodes code
 * values for display. Static helpers look up single transactions and per-account journal lines,
 * and produce the next transaction ID. Two helpers export journals to files: a tab-delimited file
 * with !TRNS/!SPL/!ENDTRNS header rows, and a CSV with separate debit and credit columns. Both
 * exports read the same join of TransactionInfo and TransactionAccInfoX and group consecutive rows
 * by transaction ID. The remaining queries quote caller text through escapeLiteral.
 */
package venice.view.accounting;

import java.io.File;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.order.Transaction;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class TransactionsTableModel extends TheTableModel {

	/**
	 * Controls how many of the names in setupColumnNames become columns; it is read there and not
	 * set in this class.
	 */
	private static int completeType = 0;

	protected void setupColumnNames() {
		String[] cNames = {"Transaction_ID", "Transaction_Date", "Comment", "Amount", "Classification", "Attachments", "Conducted_By"};

		// With seven names, sz is 6 and Conducted_By is never a column. A nonzero completeType
		// gives 5, dropping Attachments as well.
		int sz = cNames.length - 1;
		if (completeType != 0)
			sz = cNames.length - 2;
		
		for (int i = 0; i < sz; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}// end setupColumnNames()
	
	public int getRowCount() {
		// Rows are counted from the Transaction_ID vector, and a model with no loaded data yields
		// 0.
		Vector<String> data = dtaList.get("Transaction_ID");
		if (data == null) return 0;
		return data.size();
	}
	
	public TransactionsTableModel() {
		super();
		sTableName = "TransactionInfo";
	}
	
	public TransactionsTableModel(String namedQuery) {
		super(namedQuery);
		sTableName = "TransactionInfo";
	}
	
	public TransactionsTableModel(String namedQuery, boolean append) {
		super(namedQuery, append);
		sTableName = "TransactionInfo";
	}
	
	protected void downloadTheData() {
		// Debit is aliased to Amount to fill the Amount column; rows are ordered by date, then ID.
		String query = "SELECT t.*, t.Debit AS Amount FROM TransactionInfo t  ORDER BY t.TRANSACTION_DATE, t.Transaction_ID ";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
	}
	
	public static Hashtable<String,String> getTheData(String accountNu, String date, String comment) {
		// Every key of transactionsAStrSaveA is seeded with an empty string, so a key the query
		// does not fill reads as "" rather than null.
		Hashtable<String,String> data = new Hashtable <>();
		String[] attrNames = TransactionUtils.transactionsAStrSaveA;
		for (String item : attrNames) {
			data.put(item, new String());
		}
		// The account may sit on either the debit or the credit side.
		String query = " SELECT * FROM TransactionInfo WHERE (DEBIT_ACCOUNT='" + escapeLiteral(accountNu) + "' OR CREDIT_ACCOUNT='" + escapeLiteral(accountNu) + "') AND TRANSACTION_DATE='" + escapeLiteral(date) + "' AND COMMENT='" + escapeLiteral(comment) + "'";
		UseDB.getInstance();
		UseDB.selectUnique(query, data);
		return data;
	}//end getTheData()
	
	public static venice.model.order.Transaction getInterestPaymentForAccount
									(String accountNu, String date) {
		Hashtable<String,String> data = new Hashtable <>();
		String[] attrNames = TransactionUtils.transactionsAStrSaveA;
		for (String item : attrNames) {
			data.put(item, new String());
		}
		String query = " SELECT * FROM TransactionInfo WHERE (DEBIT_ACCOUNT='" + escapeLiteral(accountNu) + "' OR CREDIT_ACCOUNT='" + escapeLiteral(accountNu) + "') AND TRANSACTION_DATE='" + escapeLiteral(date) + "' AND CLASSIFICATION IN ('Interest', 'Depreciation')";
		UseDB.getInstance();
		UseDB.selectUnique(query, data);
		// No matching row leaves the ID empty, and the method then returns null instead of
		// mapping.
		String id = data.get("TRANSACTION_ID");
		venice.model.order.Transaction transaction = null;
		if (id!=null && id.length()>0)
			transaction = venice.model.order.Transaction.mapToTransaction(data);
		return transaction;
	}//end getInterestPaymentForAccount()
	
	public static venice.model.order.Transaction getThransaction
													(String amount, String date, String comment) {
		
		// The first argument is used as the account number to match. A Transaction is mapped even
		// when nothing matched.
		Hashtable<String, String> data = getTheData(amount, date, comment);
		
		venice.model.order.Transaction transaction = 
								venice.model.order.Transaction.mapToTransaction(data);
		
		return transaction;
	}//end getThransaction()
	
	public static Hashtable<String,Vector<String>> getTtranastionsList
					(String startDate, String endDate, String accountNu) {
		Hashtable<String,Vector<String>> data = new Hashtable <>();
		// Keys are upper case; each account line is joined to its transaction's date.
		String[] attrNames = {"TRANSACTION_ID", "ACCOUNT_NUMBER", "TRANSACTION_DATE", 
						"ACCOUNT_NAME", "AMOUNT", "DEBIT_OR_CREDIT"};
		for (String item : attrNames) {
			data.put(item, new Vector<String>());
		}
		String query = " SELECT TransactionAccInfoX.*, TransactionInfo.TRANSACTION_DATE  FROM TransactionAccInfoX, TransactionInfo WHERE TransactionAccInfoX.ACCOUNT_NUMBER='" 
					+ escapeLiteral(accountNu) + "' AND TransactionAccInfoX.TRANSACTION_ID=TransactionInfo.TRANSACTION_ID ";
		
		// Each date bound is inclusive and is skipped when null or empty, so passing neither
		// returns every line of the account.
		if (startDate!=null && startDate.length()>0)
			query += " AND TransactionInfo.TRANSACTION_DATE >='" + escapeLiteral(startDate) + "' ";

		if (endDate!=null && endDate.length()>0)
			query += " AND TransactionInfo.TRANSACTION_DATE <='" + escapeLiteral(endDate) + "' ";

		UseDB.getInstance();
		UseDB.selectSet(query, data);
		
		return data;
	}//end getTtranastionsList()
	
	public void postProcessDtaList() {
		// Classification must be present in dtaList here, while State is decoded only when
		// present. Each column is replaced by a new vector of decoded display text.
		Vector<String> classification = dtaList.get("Classification"); 

		Vector<String> classificationA = new Vector <>();
		for (String entry : classification) {
			entry = AccountingUtils.decodeInvoiceType(entry);
			classificationA.add(entry);
		}
		dtaList.put("Classification", classificationA);

		Vector<String> type = dtaList.get("State");
		Vector<String> typeA = new Vector <>();
		if (type != null) {
			for (String entry : type) {
				entry = AccountingUtils.decodeDocumentStatus(entry);
				typeA.add(entry);
			}
			dtaList.put("State", typeA);
		}
	}//end postProcessDtaList()
	
	public static String getLastTransactionId () {
		Vector<String> trData = new Vector <>();
		String sql = " SELECT MAX(Transaction_ID) FROM TransactionInfo ";
		
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql, trData);
		
		// An empty result gives null; otherwise the single MAX value is returned.
		if (trData.size()==0) return null;
		return trData.elementAt(0);
	}//end getLastTransactionId()
	
	public static String getNextTransactionId () {
		// The highest stored ID is parsed with the GL number template, incremented and formatted
		// back with the same template. An ID parsed as 123 yields 124, formatted by that template.
		String attr = ConfigureAttr.getMaxAttr("TransactionInfo", "Transaction_ID");
		
		String pattern = NumberUtils.getGLNumberTemplate ();
		BigInteger bInt = NumberUtils.parseBigInteger(pattern, attr);
		bInt = bInt.add (new BigInteger("1"));
		
		attr = NumberUtils.formatBigInteger(pattern, bInt); 
		
		return attr;
	}//end getNextTransactionId()
	
	public static void exportJournalsToQB (String filename, Date startDate, Date endDate) {
		SimpleDateFormat df = Utils.simpleDateFormat;
		String startDateS = null;
		String endDateS = null;
		if (startDate!=null)
			startDateS = df.format(startDate);
		if (endDate!=null)
			endDateS = df.format(endDate);


		Vector<String> captions = new Vector <>();
		Vector<String> splitCaptions = new Vector <>();
		Vector<String> endTrnsMarker = new Vector <>();
		Vector<String> endTrnsRow = new Vector <>();
		Vector<Vector<String>> data = new Vector <>();
		Vector<String> columnNamesV = new Vector <>();

		String[] cNames = {"Transaction_ID", "Transaction_Date", "Classification", "Account_Number", "Amount", "Debit_or_Credit", "Reference", "Comment"};
		for (int i=0; i<cNames.length; i++) {
			columnNamesV.add(cNames[i]);
		}

		// splitCaptions keeps captions from TRNSTYPE onward, so TRNS and SPL rows share the same
		// nine-column layout.
		String[] captionsS = {"!TRNS", "TRNSID", "TRNSTYPE", "DATE", "ACCNT", "CLASS", "AMOUNT", "DOCNUM", "MEMO"};
		for (int i=0; i<captionsS.length; i++) {
			captions.add(captionsS[i]);
		}
		splitCaptions.add("!SPL");
		splitCaptions.add("SPLID");
		for (int i=2; i<captionsS.length; i++) {
			splitCaptions.add(captionsS[i]);
		}
		endTrnsMarker.add("!ENDTRNS");

		endTrnsRow.add("ENDTRNS");

		// One row per account line of each transaction. Ordering by transaction ID keeps a
		// transaction's lines adjacent, which the grouping loop below needs.
		String query = "SELECT t.Transaction_ID, t.Transaction_Date, t.Classification, x.Account_Number, x.Amount, x.Debit_or_Credit, t.Reference, t.Comment  FROM TransactionInfo t, TransactionAccInfoX x  WHERE t.Transaction_ID = x.Transaction_ID ";
		query += journalDateFilter(startDateS, endDateS);
		query += " ORDER BY  t.Transaction_ID ";

		UseDB.getInstance(Utils.dbName);	
		UseDB.selectSetV(query, data);

		File journalsFile = new File (filename);
		
		// The three header rows are always written, even when no data follows.
		Utils.createTabDelFile(journalsFile, captions);
		Utils.appendToTabDelFile(journalsFile, splitCaptions);
		Utils.appendToTabDelFile(journalsFile, endTrnsMarker);
		
		// With no rows, the file holds only the headers and no ENDTRNS row.
		if (data.size()==0) return;
		String splitId = data.elementAt(0).elementAt(0);
		// The first line of each transaction is tagged TRNS and its later lines SPL, and an
		// ENDTRNS row closes each group. IDs A, A, B produce TRNS A, SPL A, ENDTRNS, TRNS B,
		// ENDTRNS.
		String head = "TRNS";
		for (int i=0; i<data.size(); i++) {
			Vector<String> item = data.elementAt(i);
			String dateStr = item.elementAt(1);
			String splitId1 = item.elementAt(0);
			if (!splitId.equals(splitId1)) {
				Utils.appendToTabDelFile(journalsFile, endTrnsRow);
				splitId = splitId1;
				head = "TRNS";
			}

			SimpleDateFormat dfIn = Utils.simpleDateFormat;
			SimpleDateFormat dfOut = new SimpleDateFormat("MM/dd/yy");

			if (dateStr!=null && dateStr.length()>0)
				try{dateStr = dfOut.format(dfIn.parse(dateStr));}catch (Exception ex) {}

			Hashtable accN = new Hashtable ();
			accN.put ("Account_Name", new String());
			// The account number is replaced by the full account name for the ACCNT column.
			String accNS = AccountInfoTableModel.getFullAccountName(item.elementAt(3));
			Vector<String> newItemC = new Vector <>();
			
			newItemC.add(head);
			newItemC.add(Utils.formatCSV(splitId1));
			newItemC.add("GENERAL JOURNAL");
			newItemC.add(dateStr);
			newItemC.add(Utils.formatCSV(accNS));
			// The CLASS column is written empty.
			newItemC.add("");
			
			String minus = "";
			// Lines not flagged YES or Debit on Debit_or_Credit get a minus sign on their amount.
			if (!item.elementAt(5).matches("YES|Debit")) minus = "-";
			// For example, an amount of 50.00 on a Credit line is written as -50.00.
			newItemC.add(Utils.formatCSV(minus + item.elementAt(4)));
			// Reference fills DOCNUM and Comment fills MEMO.
			newItemC.add(Utils.formatCSV(item.elementAt(6)));

			newItemC.add(Utils.formatCSV(item.elementAt(7)));

			Utils.appendToTabDelFile(journalsFile, newItemC);

			head = "SPL";
		}
		Utils.appendToTabDelFile(journalsFile, endTrnsRow);
	}//end exportJournalsToQB()
	
	public static void exportJournalsToMYOB (String filename, Date startDate, Date endDate) {
		SimpleDateFormat df = Utils.simpleDateFormat;
		String startDateS = null;
		String endDateS = null;
		if (startDate!=null)
			startDateS = df.format(startDate);
		if (endDate!=null)
			endDateS = df.format(endDate);


		// A single empty cell, written between transactions as a blank separator row.
		Vector<String> captions = new Vector <>();
		Vector<String> separator = new Vector <>();
		separator.add("");
		
		Vector<Vector<String>> data = new Vector <>();
		Vector<String> columnNamesV = new Vector <>();

		String[] cNames = {"Transaction_ID", "Transaction_Date", "Comment", "Account_Number", "Amount", "Debit_or_Credit", "Reference"};
		for (int i=0; i<cNames.length; i++) {
			columnNamesV.add(cNames[i]);
		}

		String[] captionsS = {"Journal Number", "Date", "Memo", "Account Number", "Debit Amount", "Credit Amount", "Job"};
		for (int i=0; i<captionsS.length; i++) {
			captions.add(captionsS[i]);
		}

		String query = "SELECT t.Transaction_ID, t.Transaction_Date, t.Classification, x.Account_Number, x.Amount, x.Debit_or_Credit, t.Reference, t.Comment  FROM TransactionInfo t, TransactionAccInfoX x  WHERE t.Transaction_ID = x.Transaction_ID ";
		query += journalDateFilter(startDateS, endDateS);
		// Ordered by date, then ID. Each transaction's lines stay adjacent, which lets the loop
		// insert a separator whenever the ID changes.
		query += " ORDER BY  t.Transaction_Date, t.Transaction_ID ";

		UseDB.getInstance(Utils.dbName);	
		UseDB.selectSetV(query, data);

		File journalsFile = new File (filename);
		
		// The CSV header row is written even when no rows follow.
		Utils.createCSVFile(journalsFile, captions);
		
		if (data.size()==0) return;
		String splitId = data.elementAt(0).elementAt(0);
		for (int i=0; i<data.size(); i++) {
			Vector<String> item = data.elementAt(i);
			String splitId1 = item.elementAt(0);
			if (!splitId.equals(splitId1)) {
				Utils.appendToTabDelFile(journalsFile, separator);
				splitId = splitId1;
			}

			String dateStr = item.elementAt(1);
			SimpleDateFormat dfIn = Utils.simpleDateFormat;
			SimpleDateFormat dfOut = new SimpleDateFormat("dd/MM/yyyy");

			if (dateStr!=null && dateStr.length()>0)
				try{dateStr = dfOut.format(dfIn.parse(dateStr));}catch (Exception ex) {ex.printStackTrace();}
			
			String classification = item.elementAt(2);
			
			// IDs of 2 to 7 characters are left-padded with zeros to 8, so "123" becomes
			// "00000123". An ID of length 1 or of 8 and more is used unchanged, and a null ID
			// stays "000000".
			String transactionId = "000000";
			if (splitId!=null) {
				if (splitId.length()>1 && splitId.length()<8) {
					transactionId = transactionId.substring(0, 8 - splitId.length());
					transactionId = transactionId + splitId;
				} else {
					transactionId = splitId;
				}
			}
			
			Vector<String> newItemC = new Vector <>();
			
			newItemC.add(Utils.formatCSV(transactionId));
			newItemC.add(dateStr);
			// Memo is filled from Comment (index 7), not from Classification.
			newItemC.add(Utils.formatCSV(item.elementAt(7)));
			newItemC.add(Utils.formatCSV(item.elementAt(3)));
			
			// YES or Debit puts the amount in the Debit Amount column, otherwise in Credit Amount.
			if (item.elementAt(5).matches("YES|Debit")) {
				newItemC.add(Utils.formatCSV(item.elementAt(4)));
				newItemC.add(Utils.formatCSV(""));
			} else {
				newItemC.add(Utils.formatCSV(""));
				newItemC.add(Utils.formatCSV(item.elementAt(4)));
			}
			
			// Reference is written under the Job caption.
			newItemC.add(Utils.formatCSV(item.elementAt(6)));
			
			Utils.appendToCSVFile(journalsFile, newItemC);
		}
	}//end exportJournalsToMYOB()
	
	public static Vector<Hashtable<String, String>> getRecordListInAccounts
														(String startDate, String endDate,
														String numberList, String type,
														boolean in) {
		Vector<Hashtable<String, String>> out = new Vector <>();
		Hashtable<String,Vector<String>> data = new Hashtable<>();
		data.put("Account_Name", new Vector <>());
		data.put("Account_Number", new Vector <>());
		data.put("Debit_or_Credit", new Vector <>());
		data.put("Amount", new Vector <>());
		String typeStr = "";
		
		// Prefixes map to singular and plural names, so "Assets Current" matches both 'Assets' and
		// 'Asset'. Any other type is matched as a single quoted value.
		if (type.startsWith("Assets"))
			type = "'Assets', 'Asset'";
		else if (type.startsWith("Liabil"))
			type = "'Liabilities', 'Liability'";
		else if (type.startsWith("Expense"))
			type = "'Expense', 'Expenses'";
		else type = "'" + escapeLiteral(type) + "'";
		
		typeStr = "(" + type + ")";
		String inS = "";
		// When in is false, the account list becomes an exclusion (NOT IN).
		if (!in) inS = " NOT ";
		
		// numberList is placed verbatim inside IN (...), so it must already be a comma-separated
		// SQL list. When it is empty, no query runs and the result is built from the empty
		// vectors.
		if (numberList.length()>0) {
			String sql = "SELECT t.Account_Name, t.Account_Number, t.Debit_or_Credit, t.Amount  FROM TransactionAccInfoX t  INNER JOIN accountInfo ai ON ai.Account_Number=t.Account_Number   INNER JOIN AccTransactionX a ON a.Transaction_ID=t.Transaction_ID  WHERE  ai.Account_Type = 'Details'";
			if (numberList != null && numberList.length()>0) {
				sql += " AND t.Account_Number " + inS + " IN (" + numberList + ") ";
				// Requiring the same account on both sides keeps only rows where the line's
				// account matches the AccTransactionX row.
				sql += " AND a.Account_Number = t.Account_Number ";
			}
			
			sql += " AND ai.Classification IN " + typeStr;
			
			if (sql.length()>0) sql += " AND ";
			
			// Both bounds are inclusive, and both are required here.
			sql += "a.Transaction_Date<='" + escapeLiteral(endDate) + "' AND a.Transaction_Date" + ">='" + escapeLiteral(startDate) + "' ";
			
			UseDB.getInstance();
			UseDB.selectSet(sql, data);
			
		}
		// The column-keyed vectors are turned into the row list that is returned.
		out = Utils.mapHashtables(data);
		return out;
	}//end getRecordListInAccounts()
	
	public static Vector<Hashtable<String, String>> getRecordListInAccountsNm
												(String startDate, String endDate,
												String numberList, String typeNm,
												boolean in) {
		Vector<Hashtable<String, String>> out = new Vector <>();
		Hashtable<String,Vector<String>> data = new Hashtable<>();
		data.put("Account_Name", new Vector <>());
		data.put("Debit_or_Credit", new Vector <>());
		data.put("Amount", new Vector <>());
		
		String inS = "";
		if (!in) inS = " NOT ";
		
		// Unlike getRecordListInAccounts, the account match sits in the join condition and
		// numberList is optional.
		String sql = "SELECT t.Account_Name, t.Debit_or_Credit, t.Amount  FROM TransactionAccInfoX t  JOIN accountInfo ai ON ai.Account_Number=t.Account_Number   JOIN AccTransactionX a ON a.Transaction_ID=t.Transaction_ID AND a.Account_Number=t.Account_Number  WHERE  ai.Account_Type = 'Details'";
		if (numberList != null && numberList.length()>0) {
			sql += " AND t.Account_Number " + inS + " IN (" + numberList + ")  ";
		}
		
		// Accounts are selected by number prefix: "4" matches 4000 and 4150.
		sql += " AND ai.Account_Number LIKE '" + escapeLiteral(typeNm) + "%' ";
		
		if (sql.length()>0) sql += " AND ";
		
		sql += "a.Transaction_Date<='" + escapeLiteral(endDate) + "' AND a.Transaction_Date" + ">='" + escapeLiteral(startDate) + "' ";

		// Grouping on each journal line's record id gives one row per line, however often the
		// join repeats it.
		sql += " GROUP BY t.Record_ID, t.Account_Name, t.Debit_or_Credit, t.Amount ";

		UseDB.getInstance();
		UseDB.selectSet(sql, data);
			
		out = Utils.mapHashtables(data);
		return out;
	}//end getRecordListInAccountsNm()
	
	/** the journal exports' conditions on the transaction date, for the bounds given */
	private static String journalDateFilter(String startDateS, String endDateS) {
		String filter = "";
		// Each bound is added only when non-null, and both are inclusive.
		if (startDateS!=null)
			filter += " AND t.Transaction_Date >='" + escapeLiteral(startDateS) + "' ";
		if (endDateS!=null)
			filter += " AND t.Transaction_Date <='" + escapeLiteral(endDateS) + "' ";
		return filter;
	}

	/**
	 * Doubles single quotes, so "it's" becomes "it''s". A null passes through, and concatenation
	 * then inserts the text null.
	 */
	private static String escapeLiteral(String value) {
		if (value == null) return null;
		return value.replace("'", "''");
	}//end escapeLiteral()
	
}
