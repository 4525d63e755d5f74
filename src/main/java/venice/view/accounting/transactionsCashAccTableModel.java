/*
 * Keeps each cash account's running-balance ledger in AccCashTransactionX, and also acts as the
 * table model that loads those rows for display. Each ledger row holds, in insert order: the
 * transaction id, the date, the account number, a last-transaction flag, the balance change, the
 * running balance and a cleared flag. createAccountBalanceTr, updateAccountBalanceTrRecon and
 * updateAccountBalanceTr add rows. deleteAccountBalanceTr removes a transaction's rows and shifts
 * the later balances, and reconcileBalances rebuilds an account's rows backwards from a known
 * current balance. Before inserting a flagged row, the writers clear the account's old last flag,
 * and several of them also rewrite Balance_Current in AccountCash.
 */
package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * Table model over AccCashTransactionX rows; the loaded columns sit in dtaList and are looked up
 * by column name, as getRowCount does.
 */
public class transactionsCashAccTableModel extends TheTableModel {
	// the last entry is left empty and is not shown as a column
	static String[] cNames = {
		   "Transaction ID",
		   "Balance Change",
		   "Balance",
		   "Transaction Date",
		   "Classification",
		   "Comment",
		   null
	};
	
	public transactionsCashAccTableModel() {
		super();
	}

public transactionsCashAccTableModel(String sql) {
	super(sql);

}
	
/**
 * Copies the six display names into columnNames and stops one short of the array end, so the
 * trailing null never reaches new String, which would throw a NullPointerException on it.
 */
protected void setupColumnNames(){
  for (int i=0 ; i<cNames.length-1 ; i++)
	   columnNames.add(new String(cNames[i]));
}

/**
 * Rows are counted from the Transaction_ID column alone; before any data has been loaded that
 * entry is absent and the count is 0.
 */
public int getRowCount() {
	Vector data = (Vector)dtaList.get("Transaction_ID");
	if (data == null)
	  return 0;
	else
	  return data.size();
}



// Feed data with amounts, classification, comments, etc.
protected void downloadTheData(){
// Default load: every row of AccCashTransactionX for all accounts, with all of its columns.
String query = "SELECT a.* FROM " + " AccCashTransactionX" + "  a ";
// Like every database call in this class, the statement is preceded by
// UseDB.getInstance(Utils.dbName).
UseDB.getInstance(Utils.dbName);
UseDB.selectSet(query, dtaList);
}

/**
 * Same load, but with a caller-supplied query whose result fills dtaList.
 */
protected void downloadTheData(String sql){
UseDB.getInstance(Utils.dbName);
UseDB.selectSet(sql, dtaList);
}



// When a transaction is created, we need to record its affect on the account
  public static void createAccountBalanceTr(
      String accNumber,
      String change,
      String balance,
      String date
    ){
    
   
    // A null or empty date falls back to the current date from Utils, because the date is written
    // into the row.
    if (date == null || date.length() == 0)
    	date = Utils.getCurrentDate();
   
   
	 // add the new one
	 clearLastTransaction(accNumber);

	 // Opening row of the account: Transaction_ID is SQL null, Last_Transaction is 1 and Cleared
	 // is 0. Because clearLastTransaction ran first, this row ends up as the account's only
	 // flagged one. The change and balance go in unquoted, so they must already be numeric text
	 // such as 250.00.
	 String quiery = 
	 	 " INSERT INTO AccCashTransactionX VALUES (  "
	 	 + "\n " + " null, "
	 	 + "\n " + "'" + date + "', "
	 	 + "\n " + "'" + accNumber + "', "  
	 	 + "\n " +  "1, "   /// last
	 	 + "\n " + change + ", " // change
	 	 + "\n " + balance + ", " // balance
	 	 + "\n " + "0 " // cleared
	 	 	 + ")";

	UseDB.getInstance(Utils.dbName);
	UseDB.updateUnique(quiery, null);
  }


  /**
   * Records a reconciled balance. It reads the balance of the account's flagged last row and
   * stores a new row whose change is the gap up to newBalance. It then moves the flag to that row
   * and sets AccountCash.Balance_Current to newBalance. Example: a last balance of 100.00 and a
   * newBalance of 120.00 give a stored change of 20.00.
   */
  static void updateAccountBalanceTrRecon(String trId, String accNumber, String newBalance, String date){
	    
	// find previous balance
	    Hashtable dta = new Hashtable();
	   
	    if (date == null || date.length() == 0)
	    	date = Utils.getCurrentDate();
	    
        // selectUnique reads a single row, so the entries here are Strings rather than Vectors.
        dta.put("Transaction_ID", new String());
        dta.put("Balance", new String());
	    
	    // The balance is read before the flag is cleared below; afterwards no row of the account
	    // would match Last_Transaction = 1.
	    String query = "Select Balance "
				    + "\n " + "FROM  AccCashTransactionX "
				    + "\n " + "WHERE  "
				    + "\n " + "Last_Transaction = 1 "
				    + "\n " + "AND Account_Number='"  +  accNumber  + "'";
	    
	    UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(query, dta);
		
		String currentBal = (String)dta.get("Balance");
		
		// difference of change
		 String change = NumberUtils.subtractMoney(newBalance, currentBal);
		
		 // set last = 0
		 query = 
			 " UPDATE  "
		 	+ "\n " + "AccCashTransactionX "
		 	+ "\n " + "SET   "
		 	+ "\n " + "Last_Transaction=0  "
		 	+ "\n " + "WHERE  "
		 	+ "\n " + "Last_Transaction=1 " 
			+ "\n " + "AND Account_Number='" + accNumber + "'"
		 	;
		 		
		            	 
	     		            	 
		   // Clears the old flag with an inline query; this has the same effect as
		   // clearLastTransaction.
		   UseDB.getInstance(Utils.dbName);
		   UseDB.updateUnique(query, null);
	
		 
		 // add the new one
		 query = 
		 	 " INSERT INTO AccCashTransactionX VALUES ( "
		 	 + "\n " + "'" + trId + "', "
		 	 + "\n " + "'" + date + "', "
		 	 + "\n " + "'" + accNumber + "', "
		 	 + "\n " + "1, "       // Last
		 	 + "\n " + change + ", " // change
		 	 + "\n " + newBalance + ", " // balance
		 	 + "\n " + "0 " // cleared
		 	 	 + ") ";
		
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);
	
		// update account
		query = " UPDATE AccountCash "
			+ "\n " + "SET  "
			+ "\n " + "Balance_Current='" + newBalance + "' "
			+ "\n " + "WHERE "
			+ "\n " + "Account_Number='" + accNumber + "'";
	
		// Balance_Current is overwritten with newBalance itself rather than being moved by the
		// change.
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);
	
	
	  }
	


/** the account's row flagged as its last transaction loses the flag */
private static void clearLastTransaction(String accNumber){
	 UseDB.getInstance(Utils.dbName);
	 // Parameterised statement that clears every flagged row of the account, so any duplicate
	 // flags are removed as well.
	 UseDB.update(" UPDATE AccCashTransactionX SET Last_Transaction=0 WHERE Last_Transaction=1 AND Account_Number=?", accNumber);
}

/**
 * Rebuilds the account's ledger rows from currentBalance backwards. It joins each ledger row with
 * CashTransactionInfo, leaving out rows whose State is empty, and walks them newest to oldest,
 * undoing each amount. It then deletes the account's rows and reinserts the joined ones oldest
 * first, with recomputed change and balance. Only the newest reinserted row gets the last flag,
 * and Cleared is carried over from the old rows.
 */
static public void reconcileBalances(String accountId, String currentBalance){
	
	   String query = "SELECT "
		                 + "\n " + "t.Transaction_ID, "
		                 + "\n " + "t.Account_Number, "
		                 + "\n " + "t.Cleared, "
		                 + "\n " + "tr.Transaction_Date, "
		                 + "\n " + " tr.Debit, "
		                 + "\n " + " tr.Credit, "
		                 + "\n " + " tr.Account  "
		                 + "\n " + "FROM AccCashTransactionX t, CashTransactionInfo tr "
		                 + "\n " + "WHERE t.Account_Number='" + accountId + "'"
		                 + "\n " + "AND "
		                 + "\n " + " tr.Transaction_ID=t.Transaction_ID AND tr.State <> '' "
		                 + "\n " + " ORDER BY tr.Transaction_Date "
		                 ;

	   
        // The result columns are collected into Vectors keyed by name; Cleared is read so that it
        // can be written back unchanged.
        Hashtable dta = new Hashtable();

        dta.put("Transaction_ID", new Vector());
        dta.put("Account", new Vector());
        dta.put("Transaction_Date", new Vector());
        dta.put("Debit", new Vector());
        dta.put("Credit", new Vector());
        dta.put("Cleared", new Vector());

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dta);
        
        // balanceV[0] is currentBalance, and each later entry is the balance before one more
        // transaction, counting back from the newest.
        Vector balanceV = new Vector();
        double balanceI = NumberUtils.stringToMoney(currentBalance);
        balanceV.add(NumberUtils.showMoney(balanceI));
        
        Vector account = (Vector)dta.get("Account");
        Vector debit = (Vector)dta.get("Debit");
        Vector credit = (Vector)dta.get("Credit");
        Vector trIdV = (Vector)dta.get("Transaction_ID"); 
        Vector trDateV = (Vector)dta.get("Transaction_Date"); 
        Vector cleared = (Vector)dta.get("Cleared"); 
        Vector changeV = new Vector();
        
        // from end
        int sign = 1;
        // Example: currentBalance is 150.00, row 0 is on this account with Credit 100.00, and row
        // 1 is on another account with Debit 20.00. Row 1 gives sign -1, balance 150 + 20 = 170
        // and change -20. Row 0 gives sign 1, balance 170 - 100 = 70 and change 100. So balanceV
        // is [150, 170, 70] and changeV is [-20, 100].
        for (int i=credit.size() -1; i >= 0; i--) {
        	
        	// A row whose CashTransactionInfo.Account equals this account counts its Credit as an
        	// increase; any other row counts its Debit as a decrease.
        	sign = ((String)account.elementAt(i)).equals(accountId)?  1 : -1 ;
        	
        	double amount = sign == 1 
			                 ? NumberUtils.stringToMoney((String)credit.elementAt(i)) 
			                 : NumberUtils.stringToMoney((String)debit.elementAt(i)) ;
			
        	balanceI = balanceI - sign * amount ;
			
			balanceV.add(NumberUtils.showMoney(balanceI));
        	// The stored change uses the absolute amount, so its sign comes from sign alone.
        	changeV.add(NumberUtils.showMoney(sign * Math.abs(amount)));
        	
        }
      
        
       // delete all transactions of the account
        query = "DELETE FROM AccCashTransactionX WHERE Account_Number='" + accountId + "'";
        // Every ledger row of the account is deleted, including any the join did not return; only
        // the joined rows are written back below.
        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique(query, null);
        
        //insert recalculated  
        // from beginning
        for (int i = 0 , j = trIdV.size()  -1;  i < trIdV.size(); i++,j--) {
        	// i walks the rows oldest first while j = n-1-i indexes the reversed lists, so row i
        	// gets its own change and its balance after the transaction. Continuing the example,
        	// row 0 gets change 100 and balance 170, and row 1 gets change -20 and balance 150,
        	// plus the last flag.
        	String trId = (String)trIdV.elementAt(i);
        	String dateStr = (String)trDateV.elementAt(i);
        	String change = (String)changeV.elementAt(j);
        	String currentBalS = (String)balanceV.elementAt(j);
        	String lastTransaction = i< trIdV.size()-1? "0" : "1";
        	String clearedS = (String)cleared.elementAt(i);
        	
        		
	   	 query = 
		 	 " INSERT INTO AccCashTransactionX VALUES ( "
		 	 + "\n " + "'" + trId + "', "
		 	 + "\n " + "'" + dateStr + "', "
		 	 + "\n " + "'" + accountId + "', "
		 	 + "\n " + lastTransaction + ", "       // Last
		 	 + "\n " + change + ", " // change
		 	 + "\n " + currentBalS + ", " // balance
		 	 + "\n " + clearedS + " " // cleared
		 	 	 + ") ";
		
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);
        	
        }
        
	}


	
  /**
   * Inserts a ledger row for a transaction dated dateStr and adjusts everything after it. The
   * starting balance is that of the latest row on or before that date, else
   * AccountCash.Balance_Cleared, else 0. A debit adds the change, while any other case subtracts
   * it and stores it negated. Rows dated later are then rolled forward from the new balance, and
   * AccountCash.Balance_Current is moved by the same amount.
   */
  public static void updateAccountBalanceTr(String trId, String accNumber, String change, String dateStr, boolean debit){
    
	// find previous balance
    Hashtable dta = new Hashtable();
   
    dta.put("Transaction_ID", new Vector());
    dta.put("Account_Number", new Vector());
    dta.put("Last_Transaction", new Vector());
    dta.put("Balance_Change", new Vector());
    dta.put("Balance", new Vector());
    

    // Newest first, with ties on the same date broken by the highest Transaction_ID, so element 0
    // is the balance in force on dateStr; rows dated on dateStr itself count as earlier.
    String query = "Select Balance "
			    + "\n " + "FROM  AccCashTransactionX "
			    + "\n " + "WHERE "
                + "\n " + "TRANSACTION_DATE <= '"  + dateStr + "' "
			    + "\n " + "AND Account_Number='"  + accNumber  + "' "
			    + "\n ORDER BY TRANSACTION_DATE DESC, Transaction_ID DESC "
			    ;

    
    
    
    UseDB.getInstance(Utils.dbName);
	UseDB.selectSet(query, dta);
	
	double currentBal = 0;
	
	Vector balanceV = (Vector)dta.get("Balance");
	
	// With no earlier row, the account's cleared balance is the starting point; a blank value
	// leaves it at 0.
	if (balanceV.size() > 0) {
		String bal = (String)((Vector)dta.get("Balance")).elementAt(0);
	    currentBal =	NumberUtils.stringToMoney(bal);
    } else {
    	
	       Hashtable dta0 = new Hashtable();
		   dta0.put("Balance_Cleared", new String());
			 
		   query = "Select Balance_Cleared "
				 + "\n " + "FROM  AccountCash "
			     + "\n " + "WHERE  "
			     + "\n " + "Account_Number='"  +  accNumber  + "' "
		     	
			     ;


			 UseDB.getInstance(Utils.dbName);
			 UseDB.selectUnique(query, dta0);

			 String bal = (String)dta0.get("Balance_Cleared");
			 
			 if (bal != null && bal.length() > 0) {
			 
			   currentBal =	NumberUtils.stringToMoney(bal);
			 }
    }

	// ADJUST ACCOUNT
	
	Hashtable dta1 = new Hashtable();
    dta1.put("BALANCE_CURRENT", new String());
    String accountBalance ;
    double accountBalanceF ;
    
    // Balance_Current is read separately because the account total moves by the full change even
    // when the transaction is back-dated.
    query = "Select BALANCE_CURRENT  "
	 + "\n " + "FROM AccountCash "
     + "\n " + "WHERE  "
     + "\n " + "Account_Number='"  +  accNumber  + "'"
     ;


	 UseDB.getInstance(Utils.dbName);
	 UseDB.selectUnique(query, dta1);

	 accountBalance = (String)dta1.get("BALANCE_CURRENT");
	 
	 accountBalanceF = 0;
	 
	 if (accountBalance != null &&
		 accountBalance.length() > 0) {
	 
	   accountBalanceF =	NumberUtils.stringToMoney(accountBalance);
	 }

	 
	// Example: a start of 500.00, a change of 50.00 and debit false give a row balance of 450.00
	// and a stored change of -50.00, and an account total of 800.00 becomes 750.00.
	double changeF = NumberUtils.stringToMoney(change);	

	if (debit) {
	  currentBal = currentBal + changeF;
	  accountBalanceF = accountBalanceF + changeF;
	  
	} else if (!debit) {
	  currentBal = currentBal - changeF;
	  accountBalanceF = accountBalanceF - changeF;
	  
	  // Non-debit changes are stored negated so that the roll-forward loop below can simply add
	  // Balance_Change.
	  change = NumberUtils.subtractMoney("0.0", change);
	  
	}
	
	
	
	String currentBalS = NumberUtils.showMoney(currentBal);
	accountBalance = NumberUtils.showMoney(accountBalanceF);
	
	// keep changing balances of transactions 
	
	clearLastTransaction(accNumber);

    //new transaction
	query = 
	 	 " INSERT INTO AccCashTransactionX VALUES ( "
	 	 + "\n " + "'" + trId + "', "
	 	 + "\n " + "'" + dateStr + "', "
	 	 + "\n " + "'" + accNumber + "', "
	 	 + "\n " + "1, "       // Last = 1
	 	 + "\n " + change + ", " // change
	 	 + "\n " + currentBalS + ", " // balance
	 	 + "\n " + "0 " // cleared
	 	 	 + ") ";
	
	// The new row is flagged last for now; if later rows exist, the loop and the update after it
	// move the flag.
	UseDB.getInstance(Utils.dbName);
	UseDB.updateUnique(query, null);

	
	
	// get new list of transaction balances
	
	Hashtable dtaV = new Hashtable();
    dtaV.put("Transaction_ID", new Vector());
    dtaV.put("Transaction_Date", new Vector());
    dtaV.put("Account_Number", new Vector());
    dtaV.put("Last_Transaction", new Vector());
    dtaV.put("Balance_Change", new Vector());
    dtaV.put("Balance", new Vector());

	 
    // Rows strictly after dateStr, oldest first, are the ones whose balances depend on the new
    // row.
    query = "Select Transaction_ID, Balance_Change, Balance "
		    + "\n " + "FROM  AccCashTransactionX "
		    + "\n " + " WHERE "
            + "\n " + "TRANSACTION_DATE > '"  + dateStr + "' "
		    + "\n " + "AND Account_Number='"  + accNumber  + "' "
		    + "\n ORDER BY TRANSACTION_DATE, Transaction_ID "
		    ;

    
    UseDB.getInstance(Utils.dbName);
	UseDB.selectSet(query, dtaV);
	
   double balChangeF = 0;
   String balance = "";
                   
   Vector balChangeV = (Vector)dtaV.get("Balance_Change");
   Vector transactionIdV = (Vector)dtaV.get("Transaction_ID");

   // Each later balance is the running balance plus that row's stored change, so a later row with
   // change 100.00 after the 450.00 row becomes 550.00. The final row of the loop gets
   // Last_Transaction = 1 and the others get 0.
   for (int i=0; i < transactionIdV.size(); i++) {
	   
	   String transactionId = (String)transactionIdV.elementAt(i);
	   String balChange = (String)balChangeV.elementAt(i);
	   
      balChangeF  = NumberUtils.stringToMoney(balChange);
      
      currentBal = currentBal  + balChangeF;
      
      balance = NumberUtils.showMoney(currentBal);
  	
  	 query = "UPDATE AccCashTransactionX "
  		+ "\n " + "SET "
  	    + "\n " + "Balance='" + balance + "', "
  	    + "\n " + "Last_Transaction=" + (i == transactionIdV.size() - 1 ? "1" : "0") + " "
  	    + "\n " + "WHERE "
  	    + "\n " + "Transaction_ID='" + transactionId + "' "
  	    + "\n " + "AND "
  	    + "\n " + " Account_Number='" + accNumber + "'"
  	   ;
  	
  	UseDB.getInstance(Utils.dbName);
  	UseDB.updateUnique(query, null);
  }
 
   
   // When later rows exist, the newly inserted row loses the flag it got at insert time, leaving
   // the newest later row as the flagged one.
   if (transactionIdV.size() > 0) {
	   UseDB.getInstance(Utils.dbName);
	   UseDB.update("UPDATE AccCashTransactionX SET Last_Transaction=0 WHERE Transaction_ID=? AND Account_Number=?", trId, accNumber);
   }

 // adjust account balance

  	query = 
  	" UPDATE "
	  + "\n " + "AccountCash"
	  + "\n " + " SET "
	  + "\n " + "Balance_Current='" + accountBalance + "' "
	  + "\n " + " WHERE "
	  + "\n " + "Account_Number='" + accNumber + "'"
	  ;
    
  // Written last, using the total computed before any ledger row changed.
  UseDB.getInstance(Utils.dbName);
  UseDB.updateUnique(query, null);
 
  }


/**
 * Removes transaction trId from every account ledger it appears in. For each such account, rows
 * dated on or after the transaction's date are walked newest first, and each one met before trId
 * has the deleted change taken out of its Balance. The trId row is then deleted and
 * AccountCash.Balance_Current is reduced by the same change. At least one ledger row for trId must
 * exist; with none, elementAt(0) throws ArrayIndexOutOfBoundsException.
 */
static void deleteAccountBalanceTr(String trId){
	// find transaction date and balance change per account
	
    Hashtable dta = new Hashtable();
   
    dta.put("Transaction_ID", new Vector());
    dta.put("TRANSACTION_DATE", new Vector());
    dta.put("Account_Number", new Vector());
    dta.put("Last_Transaction", new Vector());
    dta.put("Balance_Change", new Vector());
    dta.put("Balance", new Vector());
    
    String query = "Select  TRANSACTION_DATE, Account_Number, Balance_Change, Balance"
			    + "\n " + "FROM  AccCashTransactionX "
			    + "\n " + "WHERE  "
			    + "\n " + "TRANSACTION_ID = '"  +  trId  + "' "
			    ;
    
    UseDB.getInstance(Utils.dbName);
	UseDB.selectSet(query, dta);

	// The date is taken from the first row found and is used for every account of the transaction.
	Vector transactionDateV = (Vector)dta.get("TRANSACTION_DATE");
	String transactionDate = (String)transactionDateV.elementAt(0);

	Vector acountNumberV= (Vector)dta.get("Account_Number");

	Vector balanceChangeV = (Vector)dta.get("Balance_Change");

	// consider all effected accounts
	
	for (int i=0; i < acountNumberV.size(); i++) {
		String acountNumber = (String)acountNumberV.elementAt(i);
	   
		String balanceChange = (String)balanceChangeV.elementAt(i);
		// Example: a deleted change of -50.00 raises a later balance of 450.00 to 500.00 and
		// raises the account total by 50.00.
		double balanceChangeF = NumberUtils.stringToMoney(balanceChange);
	
		
		// find subsequent
	    Hashtable dta1 = new Hashtable();
	    dta1.put("Transaction_ID", new Vector());
	    dta1.put("TRANSACTION_DATE", new Vector());
	    dta1.put("Account_Number", new Vector());
	    dta1.put("Balance_Change", new Vector());
	    dta1.put("Balance", new Vector());
	    


       // find all following transactions for this account

	   query = "SELECT Transaction_ID, TRANSACTION_DATE, Account_Number, Balance_Change, Balance "
	                + "\n " + "FROM  AccCashTransactionX "
	                + "\n " + "WHERE  "
	                + "\n " + "TRANSACTION_DATE >= '"  +  transactionDate  + "' "
	                + "\n " + "AND Account_Number='"  + acountNumber  + "' "
	                + "\n "  + " ORDER BY TRANSACTION_DATE DESC, Transaction_ID DESC "
			    ;

	    // Newest first, so the loop meets the later rows before the one being deleted; rows on the
	    // same date with a lower id count as older.
	    UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dta1);
		
		Vector transactionIdV = (Vector)dta1.get("Transaction_ID");
		Vector balanceV = (Vector)dta1.get("Balance");
		
		for(int k=0; k<transactionIdV.size(); k++) {
			String transactionId = (String)transactionIdV.elementAt(k);
		
			if (transactionId.equals(trId)) {
				
				// DELETE this transaction

		    	query = " DELETE FROM AccCashTransactionX " 
		    	           + "\n " +  " WHERE Transaction_ID='" + transactionId + "' "
		    	          
		    	           + "\n " +  " AND Account_Number='" + acountNumber + "' "
		    	    ;
			   
			    UseDB.getInstance(Utils.dbName);
			    UseDB.updateUnique(query, null);
		    	
		    	
		    	// the latest remaining row (the opening one has no id) takes over the flag
		    	if (k == 0) {
		    		// k == 0 means the deleted row was the newest and so held the flag. IS NOT
		    		// DISTINCT FROM still matches when the newest remaining row has a null
		    		// Transaction_ID.
		    		UseDB.getInstance(Utils.dbName);
		    		UseDB.update("UPDATE AccCashTransactionX SET Last_Transaction=1 WHERE Account_Number=? "
		    		        + "\n " + " AND Transaction_ID IS NOT DISTINCT FROM (SELECT FIRST 1 Transaction_ID FROM AccCashTransactionX "
		    		        + "\n " + " WHERE Account_Number=? ORDER BY TRANSACTION_DATE DESC, Transaction_ID DESC) ",
		    		        acountNumber, acountNumber);
		    	}
		    	// Stops after the deletion, so rows older than trId keep their balances.
		    	break;
		    }
		    
		    else {
		    	String balance = (String)balanceV.elementAt(k);
		    	double balanceF = NumberUtils.stringToMoney(balance);
		    	balanceF = balanceF - balanceChangeF;
		    	balance = NumberUtils.showMoney(balanceF);
		    	
		        // update subsequent balance  
		    	
		    	query = 
		    		" UPDATE"
		    		  +  "\n " + "AccCashTransactionX  "
		    		  +  "\n " + "SET"
		    		  +  "\n " + "Balance='" +  balance + "' "
		    		  +  "\n " + " WHERE"
		    		  +  "\n " + "Transaction_ID='" +  transactionId + "' "
		    		  +  "\n " + " AND Account_Number='" + acountNumber + "' "
		    			
		    		;
		    	
		    	  UseDB.getInstance(Utils.dbName);
		  	      UseDB.updateUnique(query, null);
		    }
		   
		}
			
			// update ACCOUNT AMOUNT
			
		    Hashtable dta2 = new Hashtable();
		    dta2.put("BALANCE_CURRENT", new String());
			
		    query = 
		    		" SELECT"
		    		  +  "\n " + "BALANCE_CURRENT  "
		    		  +  "\n " + "FROM"
		    		  +  "\n " + "ACCOUNTCASH"
		    		  +  "\n " + " WHERE"
		    		  +  "\n " + "Account_Number='" + acountNumber + "' "
		    		;
		    	
		    	UseDB.getInstance(Utils.dbName);
			    UseDB.selectUnique(query, dta2);
				
			    String currentBalance = (String)dta2.get("BALANCE_CURRENT");
			    
			    // A blank Balance_Current is left as it is instead of being treated as 0.
			    if (currentBalance != null &&
			        currentBalance.length() > 0
		    		) {
			    	
			    	double currentBalanceF = NumberUtils.stringToMoney(currentBalance);
			    	
			    	currentBalanceF = currentBalanceF - balanceChangeF;
			    	currentBalance = NumberUtils.showMoney(currentBalanceF);
			    	
		    	query = 
		    	"UPDATE  " 
		    			+  "\n " + "ACCOUNTCASH "
		    			+  "\n " + "SET "
		    			+  "\n " + "BALANCE_CURRENT='"+ currentBalance + "' "
		    			+  "\n "  + " WHERE "
		    			+  "\n " + "Account_Number='"+ acountNumber + "' "
		    		;
			    	
			    	UseDB.getInstance(Utils.dbName);
				    UseDB.updateUnique(query, null);
			    } 
			
		
		
	}
	
}
	    
  }
