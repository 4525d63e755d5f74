/*
 * Loads the cash transactions of a reconciliation into a Swing table model and writes
 * reconciliation results back to the database. downloadTheData runs the query, splits each row's
 * amount into deposit and withdrawal columns by classification or by sign, and resets every row's
 * Cleared flag to false. It then hands the columns to mapToObject under translated, upper-cased
 * captions, and getValueAt and getRowCount read them from dtaList. The static helpers mark
 * transactions as cleared, adjust an account's current balance, and create a deposit or withdrawal
 * transaction together with its journal records.
 */
package venice.view.accounting.reconcilliation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.ActTableModel;
import venice.view.ConfigureAttr;
import venice.view.accounting.TransactionsTableModel;

/**
 * Table Model for Transactions including creation of Transactions  for 
 * Deposits and Withdrawals 
 */
public class TransactionsCashRecTableModel extends ActTableModel {
	

    /**
     * When set, the next setupColumnNames call rebuilds the shared cNames captions, for example
     * after a language switch, and then clears the flag again.
     */
    public static boolean langageChanged = false;
	public static String[] cNames = null;
    /**
     * English column names in display order; getDetListCaptionsS skips the trailing null.
     */
    public static String[] attrStr = {"Transaction_ID","Transaction_Date","Deposit","Withdrawal", "Balance",
        "Classification","Comment", "Cleared", null };
    /**
     * English names whose translated captions become keys in downloadTheData's mapping; Deposit,
     * Withdrawal and Cleared are mapped there separately.
     */
    public static String[] attrStrM = {"Transaction_ID","Transaction_Date", "Balance",
        "Classification","Comment", "Cleared" };
	
	/**
	 * cNames is static, so every instance shares the captions built by the first call until
	 * langageChanged is set.
	 */
	protected void setupColumnNames() 
	{
		keyName = "Transaction_ID".toUpperCase();
		this.columnNamesV.clear();
		if(cNames == null || langageChanged) {
			cNames = getDetListCaptionsS(false);
			langageChanged = false;
		}
        for (int i = 0; i < cNames.length; i++) {
        	// columnNames is not cleared first, so a second call appends every caption again;
        	// removeDuplicates below brings it back to one entry per caption.
        	columnNames.add(cNames[i].toUpperCase());
        	columnNamesV.add(cNames[i]);
        }
        // Balance_Change is added only to columnNamesV, so it gets no index in columnNames and
        // getValueAt cannot reach it.
        columnNamesV.add("Balance_Change");
        columnNamesV = NumberUtils.removeDuplicates(columnNamesV);
        columnNames = NumberUtils.removeDuplicates(columnNames);
	}

    /**
     * Translates each non-null attrStr entry and upper-cases it; Deposit and Withdrawal take their
     * captions from the bt_deposit_caption and bt_withdrawal_caption properties instead of the
     * translation table.
     */
    public static String[] getDetListCaptionsS(boolean addNull) {
    	Vector out = new Vector();
    	for(String val: attrStr) {
    		if(val != null ) {
        		String value = ConfigureAttr.translateCaptionFromEnglish(val);
    			if(val.equalsIgnoreCase("Deposit")) {
    				value =	PropNames.getS("bt_deposit_caption");
    			} else if(val.equalsIgnoreCase("Withdrawal")) {
    				value = PropNames.getS("bt_withdrawal_caption");
    			}
    			out.add(value.toUpperCase());
    		}
    	}
    	if(addNull) out.add(null);
    	// toArray fills this one-slot array only if it is big enough; with seven captions it
    	// returns a new String[7].
    	String[] result = new String[1];
    	try { result = (String[])out.toArray(result); }
    	catch(Exception ex) {
    		ex.printStackTrace();
    	}
    	return result; 
    }
	
	/**
	 * Get the value of a column and a row
	 */
  	public Object getValueAt(int row, int col) 
  	{
	   if((row < 0) || (col <0)) return null;
		String strV = null;
		int sz = columnNames.size();
		// A column index maps to an upper-cased caption, and that caption keys the column's values
		// in dtaList; an index past the last column, or a row past the column's end, returns null.
		if( col < sz) strV = (String)columnNames.elementAt(col);
		Vector data = null;
		if(strV != null) data = dtaList.get(strV);
		if( (data != null) && (data.size() > row))
			return data.elementAt(row);
		else
		  return null;
  	}

	/**
	 * Constructor TransactionsCashRecTableModel
	 */
	public TransactionsCashRecTableModel () 
	{
		sTableName = "TransactionInfo";
	}

	/**
	 * Constructor TransactionsCashRecTableModel 
	 * @param sql query
	 */
	public TransactionsCashRecTableModel (String sql) 
	{
		super(sql);
		sTableName = "TransactionInfo";
	}

	/**
	 * Constructor TransactionsCashRecTableModel
	 * @param sql query
	 */
	public TransactionsCashRecTableModel (String sql, boolean b) 
	{
		super(sql, true);
		sTableName = "TransactionInfo";
	}

	/**
	 * Fill an empty hash structure based on the column names creating the "right"
	 * type  of every item in the structure
	 * @param dtNames Vector containing the column names 
	 * @param dta_ Hashtable to be filled  
	 */
	protected void initSyntax(Vector dtNames, Hashtable dta_)
	{

		for(int i = 0; i < dtNames.size(); i++)
		{
			// Spaces become underscores so a caption such as "Transaction Date" gets the same key
			// as Transaction_Date; only Cleared gets Boolean syntax, every other column gets
			// String.
			String strV = ((String)dtNames.elementAt(i)).replace(' ','_');
			if(strV.equalsIgnoreCase("Cleared"))
				dta_.put(strV,"Boolean");
			else
			  dta_.put(strV,"String");
		}
	}

	/*
	 * Download the data to the tableModel 
	 * */
	protected void downloadTheData(String query) {
		// Seeds an empty vector for each expected column under its upper-cased name before the
		// table goes to UseDB.selectSet.
		Hashtable dta = new Hashtable();
		String[] attrs = {"Transaction_ID","Transaction_Date", "Deposit", "Withdrawal", "Balance",
				"Classification","Comment", "Account",  "Mark"};
		for( String entry: attrs) {
			dta.put(entry.toUpperCase(), new Vector());		
		}
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dta); 
		Vector classification =  (Vector)dta.get("Classification".toUpperCase());
		Vector debit =  (Vector)dta.get("Deposit".toUpperCase());
		Vector credit = (Vector)dta.get("Withdrawal".toUpperCase());
		Vector change = (Vector)dta.get("Balance_Change".toUpperCase());
		Vector newDebit = new Vector();
		Vector newCredit = new Vector();
		if(classification != null) {
			// The shortest of the three columns bounds the loop, so a shorter column is never read
			// past its end and extra rows are dropped.
			int sz = Math.min(classification.size(),credit.size() );
			sz = Math.min(sz,debit.size() );
			for( int i = 0; i < sz; i++) {
				String classificationS = (String)classification.elementAt(i);
				String creditS = (String)credit.elementAt(i);
				String debitS = (String)debit.elementAt(i);
				if(classificationS != null) {
					// A known income classification keeps the amount in the deposit column and
					// blanks the withdrawal; a known outflow does the reverse. A classification in
					// neither list keeps both amounts as they are, so every row stays in the
					// rebuilt columns.
					if( classificationS.equals("Deposit") || classificationS.equals("Interest") 
							|| classificationS.equals("Sale Payment") || classificationS.equals("Income") ) {
						newDebit.add(debitS);
						newCredit.add("");
					} else if(classificationS.equals("Withdrawal") || classificationS.equals("Account Fee") 
							|| classificationS.equals("Check") || classificationS.equals("Purchase Order")
							|| classificationS.equals("Payment") || classificationS.equals("Expense") ) {
						newDebit.add("");
						newCredit.add(creditS);
					} else {
						newDebit.add(debitS);
						newCredit.add(creditS);
					}
				} else {
					if (debitS == null)
						debitS = "";
					// With no classification the sign of the deposit value decides the side:
					// "+12.50" stays a deposit of "12.50", while "-12.50" becomes a withdrawal of
					// "12.50" with a blank deposit.
					if(debitS.startsWith("+"))  {
						debitS = debitS.replaceAll("\\+","");
					} else if(debitS.startsWith("-")) {
						creditS = debitS.replaceAll("\\-","");
						debitS = "";
					}
					newDebit.add(debitS);
					newCredit.add(creditS);
				}		
			}
			
		} else {
			// Without a classification column only the sign rule applies, and null amounts become
			// empty strings before it is tested.
			if( (credit != null) && (debit != null) ) {
				int sz = Math.min(credit.size(),debit.size() );
				for( int i = 0; i < sz; i++) {
					String creditS = (String)credit.elementAt(i);
					String debitS = (String)debit.elementAt(i);
					if (debitS == null) 
						debitS = "";
					if ( creditS == null)
						creditS = "";
					if(debitS.startsWith("+"))  {
						debitS = debitS.replaceAll("\\+","");
					} else if(debitS.startsWith("-")) {
						creditS = debitS.replaceAll("\\-","");
						debitS = "";
					}
					newDebit.add(debitS);
					newCredit.add(creditS);
				}
			}
		}
		dta.put("Deposit".toUpperCase(), newDebit);
		dta.put("Withdrawal".toUpperCase(), newCredit);
		dta.remove("Deposit");
		dta.remove("Withdrawal");
		Hashtable attrMap = new Hashtable();
		for(String entry: attrStrM) {
			String val = ConfigureAttr.translateCaptionFromEnglish(entry);
    		attrMap.put(entry.toUpperCase(), val.toUpperCase() );
		}
		// Cleared keeps its own name as its caption, unlike the translated columns above.
		attrMap.put("CLEARED", "CLEARED");
		attrMap.put("Deposit".toUpperCase(), PropNames.getS("bt_deposit_caption").toUpperCase() );
		attrMap.put("Withdrawal".toUpperCase(), PropNames.getS("bt_withdrawal_caption").toUpperCase() );
		Vector keyV = (Vector)dta.get(keyName);
		// Every row's Cleared value is reset to "false", one per Transaction_ID, whatever the
		// query returned for it.
		if(keyV != null) {
			int sz = keyV.size();
			Vector valS = new Vector();
			for( int i = 0; i < sz; i++) {
				valS.add("false");
			}
			dta.put("CLEARED", valS);
		}
		mapToObject(dta,dtaList,syntList,attrMap);
	}

	/*
	 * Get the number of rows
	 * */
	public int getRowCount() {
		Vector data = (Vector)dtaList.get("Transaction_ID".toUpperCase());
		if(data == null) return 0;
		return data.size();
	}

	/**
	 * Marks a batch of transactions as cleared in a single UPDATE; ids 7 and 9 give the list "'7',
	 * '9'". An empty vector returns before any query is built.
	 */
	static void setCleared(String accNumber, Vector transactionIdV) {
		int sz = transactionIdV.size();
		if(sz == 0) return;
		String inStr = "";
		for( int i = 0; i < sz-1; i++) {
			inStr = inStr+"'"+escapeQuotes(String.valueOf(transactionIdV.elementAt(i)))+"', ";

		}
		inStr = inStr+"'"+escapeQuotes(String.valueOf(transactionIdV.elementAt(sz-1)))+"'";
		String query = " UPDATE AccCashTransactionX SET Cleared=1 WHERE Account_Number='"+escapeQuotes(accNumber)+"' AND "+
		" Transaction_ID IN ("+inStr+")"; 
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);
		
	}

	/**
	 * Reads Balance_Current for the account, treating a missing or empty value as 0, then adds the
	 * change when debit is true and subtracts it otherwise. For example, a balance of 500 with
	 * change 20 and debit false is written back as 480.
	 */
	static void updateAccountBalanceTr(String accNumber, String change,  boolean debit) {
		Hashtable dta = new Hashtable();
		dta.put("Balance_Current", new String());
		String query = "Select Balance_Current FROM  AccountCash WHERE  Account_Number='"+escapeQuotes(accNumber)+"'";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(query, dta); 
		double currentBal = 0.0d;
		if(dta.get("Balance_Current") != null && ((String)dta.get("Balance_Current")).length() > 0 ) {
			currentBal = NumberUtils.stringToMoney((String)dta.get("Balance_Current") );

		}
		double changeF = NumberUtils.stringToMoney(change);
		if(debit) {
			currentBal += changeF;
		} else {
			currentBal -= changeF;
		}
		String currentBalS = NumberUtils.showMoney(currentBal);
		query = " UPDATE AccountCash SET Balance_Current="+currentBalS+" WHERE Account_Number='"+escapeQuotes(accNumber)+"'"; 
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);
	}

	/**
	 * Doubles every single quote, so O'Neil becomes O''Neil; null is returned unchanged.
	 */
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Creates a confirmed TransactionInfo record for a bank deposit or withdrawal and its journal
	 * records. On a deposit the bank account is the debit account and accountN the credit account;
	 * on a withdrawal the two swap.
	 */
	public static void createDepositTransaction(java.util.Date date, String amountS, String taxS, 
			String comment, String bankAccountN, String accountN, boolean deposit) {
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);
		String sqlWhere = " WHERE Transaction_Date='"+escapeQuotes(dateS)+"' ";
		
		Hashtable<String,String> dta = new Hashtable<String,String>();
		dta.put("Transaction_Date", dateS);
		if(deposit) {
			dta.put("Debit", amountS);
			dta.put("Credit", amountS);
			dta.put("Classification", "Deposit");
			sqlWhere += " AND Debit='"+escapeQuotes(amountS)+"' AND Classification='Deposit' ";
		} else {
			dta.put("Debit", amountS);
			dta.put("Credit", amountS);
			dta.put("Classification", "Withdrawal");
			sqlWhere += " AND Credit='"+escapeQuotes(amountS)+"' AND Classification='Withdrawal' ";
		}
		dta.put("Tax", taxS);
		if(deposit) {
			dta.put("Debit_Account", bankAccountN);
			dta.put("Credit_Account", accountN);
			sqlWhere += " AND Debit_Account='"+escapeQuotes(bankAccountN)+"' AND Credit_Account='"+escapeQuotes(accountN)+"' ";
		} else {
			dta.put("Credit_Account", bankAccountN);
			dta.put("Debit_Account", accountN);
			sqlWhere += " AND Credit_Account='"+escapeQuotes(bankAccountN)+"' AND Debit_Account='"+escapeQuotes(accountN)+"' ";
		}
		dta.put("Comment", comment);
		// quotes in the values are doubled so they stay inside the SQL literals
		sqlWhere += " AND Comment='"+escapeQuotes(comment)+"'";
		// A row with the same date, amount, classification, accounts and comment is taken as
		// already recorded, so repeated calls create neither a second transaction nor its journal
		// records.
		if(ConfigureAttr.testIfInDB("TransactionInfo", sqlWhere) ) return;
		
		dta.put("State", "Confirmed");
		String[] attrStr = TransactionUtils.transactionsAStrSave;
		ConfigureAttr.writeTextTemplToDB("TransactionInfo",attrStr,dta,"TRANSACTION_ID",
				NumberUtils.getGLNumberTemplate(),"");
		
		// The journal records are linked to the id read back right after the insert, so they
		// belong to the transaction just written.
		String recordId = TransactionsTableModel.getLastTransactionId();
		TransactionUtils.createJournalRecord(recordId, bankAccountN, amountS, dateS, deposit);
		
		// A positive tax splits the counter posting. A deposit of 110 with tax 10 posts 110 to the
		// bank account, 10 to 2-1110 and the remaining 100 to accountN; both of the latter are on
		// the side opposite the bank's. A withdrawal uses 1-1700 for the tax.
		double taxD =NumberUtils.stringToMoney(taxS); 
		if(taxD > 0.0d) {
			amountS = NumberUtils.subtractMoney(amountS, taxS) ;
			String taxAccNu = "";
			if(!deposit) {
				taxAccNu = "1-1700";
			} else {
				taxAccNu = "2-1110";
			}
			TransactionUtils.createJournalRecord(recordId, taxAccNu, taxS, dateS, !deposit);
		}
		TransactionUtils.createJournalRecord(recordId, accountN, amountS, dateS, !deposit);
	}

}
