/*
 * Keeps a per-account ledger of balance rows in AccTransactionX and serves the loaded rows as a
 * table model. Each ledger row holds a transaction id, a date, an account number, a
 * Last_Transaction flag, the signed balance change and the running balance after that change. The
 * static methods add, revalue, delete or rebuild these rows: an added row continues from the
 * latest row dated on or before it, and each later row is then re-chained by adding its own
 * change, while a deletion subtracts the removed change from later rows. Writers clear the
 * account's old Last_Transaction flag before inserting a flagged row, and several also adjust
 * AccountInfo.Current_Balance. The sign of a change comes from the debit or credit side together
 * with whether the account classification is asset-like or liability-like.
 */
package venice.view.accounting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class TransactionsAccTableModel extends TheTableModel {
  // the trailing slot is left empty and is not turned into a column
  static String[] cNames = {  "Transaction ID", "Balance Change", "Balance",
		                      "Transaction Date", "Classification", "Comment", null   } ;  
  
  public TransactionsAccTableModel() {
	  super();
  }
  
  /**
   * Hands the query to the base class and sets sTableName to TransactionInfo; the no-argument
   * constructor leaves sTableName alone.
   */
  public TransactionsAccTableModel(String sql) {
	  super(sql);
	  sTableName = "TransactionInfo";
  }
  
  /**
   * Copies every name but the last, so the seven-slot array yields six columns.
   */
  protected void setupColumnNames() {
	  for(int i=0; i<cNames.length-1; i++)
		 columnNames.add(new String(cNames[i]));
  }
  
  /**
   * Counts rows by the length of the loaded Transaction_ID column, so the count is 0 while dtaList
   * has no such key.
   */
  public int getRowCount() {
		Vector<String> data = dtaList.get("Transaction_ID");
		if(data==null)
		  return 0;
		else	  
		  return data.size();
	}
	
	/**
	 * Loads the ledger rows of every account, oldest date first, into dtaList, keyed by column
	 * name as the rest of the class reads it.
	 */
	protected void downloadTheData() {
		String query = "SELECT a.* FROM AccTransactionX a  ORDER BY a.TRANSACTION_DATE " ;
		UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dtaList);
	}
	
	/**
	 * The columns that end up in dtaList, and with them getRowCount and getTotalChange, depend on
	 * the select list of the caller's query.
	 */
	protected void downloadTheData(String query) {
		UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dtaList);
	}	
	
  /**
   * Rebuilds one account's ledger by working backwards from currentBalance, which is taken as the
   * balance after the latest transaction. Only transactions whose TransactionInfo.State is not
   * empty are used, in date order. The account's existing AccTransactionX rows are deleted, and
   * one row per transaction is inserted, with only the latest one flagged. AccountInfo is not
   * written.
   */
  public static void reconcileBalances(String accountId, String currentBalance) {
	  String query = "SELECT t.Transaction_ID, t.Account_Number,  tr.Transaction_Date,  t.Amount,  t.Debit_or_Credit"
		 +" FROM  TransactionAccInfoX t, TransactionInfo tr " 
	     +" WHERE t.Account_Number='"+accountId+"' AND " 
		 +" tr.Transaction_ID=t.Transaction_ID AND tr.State <> '' "
		 +" ORDER BY tr.Transaction_Date " ;
	  
	   // selectSet fills these pre-created vectors with one entry per row, so index i of each
	   // vector refers to the same transaction.
	   Hashtable<String,Vector<String>> dta = new Hashtable<String,Vector<String>>();
	   dta.put("Transaction_ID", new Vector<String>());
	   dta.put("Account_Number", new Vector<String>());
	   dta.put("Transaction_Date", new Vector<String>());
	   dta.put("Amount", new Vector<String>());
	   dta.put("Debit_or_Credit", new Vector<String>());
	   UseDB.getInstance(Utils.dbName);
       UseDB.selectSet(query, dta);

       Vector<String> balanceV = new Vector<String>();
       
       // balanceV[0] is the balance after the latest transaction, and each pass of the backwards
       // loop appends the balance before the transaction it undoes.
       double balanceI = NumberUtils.stringToMoney(currentBalance);
       balanceV.add(NumberUtils.showMoney(balanceI));
       
       Vector<String> transAmount = dta.get("Amount");
       Vector<String> debitOrCredit = dta.get("Debit_or_Credit");
       Vector<String> trIdV = dta.get("Transaction_ID");
       Vector<String> trDateV = dta.get("Transaction_Date");
       
       Vector<String> changeV = new Vector<String>();
       
       UseDB.getInstance(Utils.dbName);
       String classification = UseDB.selectRow("Select Classification FROM AccountInfo WHERE Account_Number=?", accountId).get("CLASSIFICATION");
       // A null classification counts as not asset-like, so typeAsset is never handed null here.
       boolean asset = classification!=null && typeAsset(classification);
       int sign = 1;
       // Example for a liability-like account with currentBalance 100, t0 = 30 Credit and t1 = 20
       // Debit: i=1 gives sign -1, balance 120 and change -20, then i=0 gives sign 1, balance 90
       // and change 30. The result is balanceV = [100,120,90] and changeV = [-20,30], both in
       // reverse date order.
       for(int i=(transAmount.size()-1); i>=0; i--) {
    	   double amount = NumberUtils.stringToMoney(transAmount.elementAt(i));
    	   // Credit or NO raises a liability-like balance, and any other value, such as Debit or
    	   // YES, lowers it; asset-like accounts reverse this.
    	   sign = ( debitOrCredit.elementAt(i).equals("Credit")
    			      || debitOrCredit.elementAt(i).equals("NO") )? 1 : -1;
    	   if(asset)
    		   sign = -sign;
    	   // Subtracting the signed amount steps from the balance after this transaction back to
    	   // the balance before it.
    	   balanceI -= sign*amount;
    	   balanceV.add(NumberUtils.showMoney(balanceI));
    	   // The stored change uses the absolute amount, so its sign comes only from the side and
    	   // the account type, even when Amount is negative.
    	   changeV.add(NumberUtils.showMoney(sign*Math.abs(amount)));
       }
       
       // The old rows are removed before the inserts so that none of them, flagged or not, remains
       // beside the rebuilt ones.
       query = "DELETE FROM AccTransactionX WHERE Account_Number='"+accountId+"'";
       UseDB.getInstance(Utils.dbName);
       UseDB.updateUnique(query, null);
       
       String trId, dateStr, change, currentBalS;
       String lastTransaction;
       // j walks the reversed vectors backwards while i walks forwards, so transaction i gets
       // changeV[j], its own change, and balanceV[j], the balance after it. The last entry of
       // balanceV, the balance before the first transaction, is never written. With no
       // transactions j starts at -1 and nothing is inserted.
       int j = trIdV.size()-1;

       for(int i=0; i<trIdV.size(); i++) {
     	 trId = trIdV.elementAt(i);
     	 dateStr = trDateV.elementAt(i);

    	 change = changeV.elementAt(j);
    	 currentBalS = balanceV.elementAt(j);
    	 
    	 // Only the latest transaction gets flag 1.
    	 lastTransaction =  ( (i<trIdV.size()-1)? "0" : "1");
    	 
    	 // The seven VALUES are positional: id, date, account, Last_Transaction, change, balance
    	 // and a trailing null, the same order every insert in the class uses. In the example
    	 // above, t0 gets change 30 and balance 120, and t1 gets -20 and 100.
    	 query = " INSERT INTO AccTransactionX VALUES ( '"+trId+"', '"+dateStr+"', '"+accountId+"', "
    			   +lastTransaction+", "+change 
    			   +", "+currentBalS+", null ) ";

    	 UseDB.getInstance(Utils.dbName);
    	 UseDB.updateUnique(query, null);
		 j--;
       }

  }
  
  /**
   * Parses each loaded Balance_Change entry with NumberUtils.doubleValue and sums them as doubles,
   * so the loading query must have returned that column.
   */
  public double getTotalChange() {
	  double total = 0;
	  Vector<String> data = dtaList.get("Balance_Change");
	  Vector<String> dataT = dtaList.get("Order_Type_Qualifier");
	  for(int i=0; i<data.size(); i++) {
		String entry = data.get(i);
		double val = NumberUtils.doubleValue(entry);
		total += val;
	  }
	  
	  return total;
  }
  /**
   * Appends a row dated now, with an empty transaction id and flag 1, storing change and balance
   * exactly as passed. The balance is not derived from earlier rows, and AccountInfo is not
   * touched.
   */
  static void createAccountBalanceTr(String accNumber, String change, String balance) {
	   SimpleDateFormat df = Utils.simpleDateFormat;
	   String dateS = df.format(new Date());
	   String trId = "";
	   // Clearing before the insert leaves the new row as the account's only flagged row.
	   clearLastTransaction(accNumber);
	   String query = " INSERT INTO AccTransactionX VALUES (   '"+trId+"', '"+dateS+"', '"+accNumber+"', 1, "+change+", "
	                       + balance+", null)";
	   UseDB.getInstance(Utils.dbName);
       UseDB.updateUnique(query, null);	   
	   
  }
  
  
  /**
   * Applies transaction trId to each account row that TransactionAccInfoX lists for it, calling
   * the five-argument updateAccountBalanceTr once per row. A null or empty date means today,
   * formatted with Utils.simpleDateFormat.
   */
  static void updateAccountBalanceTr(String trId, String date) {
	  String quiery =" SELECT * FROM TransactionAccInfoX WHERE  Transaction_ID='"+trId+"'";
	  
	   Hashtable<String,Vector<String>> dta = new Hashtable<String,Vector<String>>();
	   dta.put("Transaction_ID", new Vector<String>());
	   dta.put("Account_Number", new Vector<String>());
	   dta.put("Amount", new Vector<String>());
	   dta.put("Debit_or_Credit", new Vector<String>());
	   
	   UseDB.getInstance(Utils.dbName);
       UseDB.selectSet(quiery, dta);
       
       Vector<String> accountV = dta.get("Account_Number");
       Vector<String> dateV = dta.get("Transaction_Date");
       Vector<String> amountV = dta.get("Amount");
       Vector<String> debitOrCreditV = dta.get("Debit_or_Credit");
       
       if( date==null || date.length()==0 ) {
    	   SimpleDateFormat df = Utils.simpleDateFormat;
     	   date = df.format(new Date());
       }
       
       for(int i=0; i<accountV.size(); i++) {
    	 String accountNu = accountV.elementAt(i);
    	 String amount =  amountV.elementAt(i);
    	 // Debit or YES counts as a debit, and any other value is treated as a credit, the same
    	 // split reconcileBalances uses.
    	 boolean debit = debitOrCreditV.elementAt(i).equals("Debit")
    			         || debitOrCreditV.elementAt(i).equals("YES");
    	 updateAccountBalanceTr( trId, date, accountNu, amount, debit)	;
    	 
       }
	  
  }
  
  /** the account's row flagged as its last transaction loses the flag */
  private static void clearLastTransaction(String accNumber) {
	   UseDB.getInstance(Utils.dbName);
	   UseDB.update("UPDATE AccTransactionX SET Last_Transaction=0 WHERE Last_Transaction=1 AND Account_Number=?", accNumber);
  }

  /**
   * Appends a row for trId after the account's flagged row, whatever dateStr is. The new balance
   * is that row's balance plus change, or 0.0 plus change when no row is flagged or its balance is
   * empty. For example, a flagged balance of 50.00 and a change of 12.50 give 62.50 for both the
   * new row and Current_Balance. change is used with the sign the caller gives it.
   */
  public static void incrementAccountBalanceTr(String trId, String dateStr, String accNumber, String change) {
	   Hashtable<String,String> dta = new Hashtable<String,String>();
	   dta.put("Transaction_ID", new String());
	   dta.put("Account_Number", new String());
	   dta.put("Last_Transaction", new String());
	   dta.put("Balance_Change", new String());
	   dta.put("Balance", new String());
	   dta.put("Classification", new String());

      String query = "Select Balance FROM  AccTransactionX"
                    +" WHERE  Last_Transaction = 1 AND Account_Number='"+accNumber+"'" ;
      UseDB.getInstance(Utils.dbName);
      UseDB.selectUnique(query, dta);

      String currentBalS = "0.0";
      if( dta.get("Balance")!=null && dta.get("Balance").length()>0)
    	  currentBalS = dta.get("Balance");
      currentBalS = NumberUtils.addMoney(currentBalS, change);
      
      // The flag moves to the row inserted next; this must follow the read above, which finds the
      // balance through the flag.
      query = " UPDATE AccTransactionX SET Last_Transaction=0 WHERE  "
    	     +"Last_Transaction=1 AND Account_Number='"+accNumber+"'" ;
      UseDB.getInstance(Utils.dbName);
      UseDB.updateUnique(query, null);
      
      query = " INSERT INTO AccTransactionX VALUES ( '"+trId+"', '"+dateStr+"', '"+accNumber+"', "
                  +"1, "+change+", "+currentBalS+", null ) ";
      UseDB.getInstance(Utils.dbName);
      UseDB.updateUnique(query, null);

      // Current_Balance gets the same computed value as the new row's balance.
      query = " UPDATE AccountInfo SET Current_Balance='"+currentBalS+"'" 
    		             +" WHERE Account_Number='"+accNumber+"'";
      UseDB.getInstance(Utils.dbName);
      UseDB.updateUnique(query, null);      
  }

  /**
   * These classifications grow on a debit. type must not be null, because equals is called on it,
   * and any other string, including one with different capitalisation, is not asset-like.
   */
  public static boolean typeAsset(String type) {
 	   boolean typeAsset = ( type.equals("Asset")
			            || type.equals("Expenses")
			            || type.equals("Cost of Sales")
			            || type.equals("Other Expenses") );
       return typeAsset;
  }
  
  /**
   * These classifications grow on a credit, and Assets Depreciation is among them; type must not
   * be null.
   */
  public static boolean typeLiability(String type) {
 	   boolean typeLiability = ( type.equals("Liability")
				              || type.equals("Income")
				              || type.equals("Equity")
				              || type.equals("Other Income")
				              || type.equals("Assets Depreciation")  );
       return typeLiability;    
  }
  
  /**
   * Inserts a row for trId dated dateStr and then rolls later balances forward. The starting
   * balance comes from the latest row dated on or before dateStr, with ties broken by the highest
   * Transaction_ID; if there is no such row it is Opening_Balance, and 0.00 when that is empty.
   * change arrives unsigned, and the debit flag together with the classification chooses its sign.
   */
  public static void updateAccountBalanceTr(String trId, String dateStr, String accNumber, String change, boolean debit) {
	   Hashtable<String,Vector<String>> dta = new Hashtable<String,Vector<String>>();
	   dta.put("Transaction_ID", new Vector<String>());
	   dta.put("Account_Number", new Vector<String>());
	   dta.put("Last_Transaction", new Vector<String>());
	   dta.put("Balance_Change", new Vector<String>());
	   dta.put("Balance", new Vector<String>());

      String query = "Select Balance FROM  AccTransactionX"
                    +" WHERE  TRANSACTION_DATE <= '"+dateStr+"' AND Account_Number='"+accNumber+"'"
                     +" ORDER BY TRANSACTION_DATE DESC, Transaction_ID DESC" ;
      UseDB.getInstance(Utils.dbName);
      UseDB.selectSet(query, dta);
      
      Vector<String> balanceV = dta.get("Balance");
      
      String currentBal = "0.0";
      // Descending order puts the nearest earlier row first, so element 0 holds the balance the
      // new row continues from, and rows on the same date count as earlier.
      if( balanceV.size()>0) {
    	  String bal = (dta.get("Balance")).elementAt(0);
    	  if(bal==null)
    		  bal = "0.00";
    	  currentBal = bal;
      }
      else {
    	Hashtable<String,String> dta0 = new Hashtable<String,String>();
 	    dta0.put("Opening_Balance", new String());

        query = "Select Opening_Balance FROM  AccountInfo"
                      +" WHERE  Account_Number='"+accNumber+"' " ;
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(query, dta0);
        
        String bal = dta0.get("Opening_Balance");
   	    if( bal==null || bal.length()==0)
			  bal = "0.00";
     	currentBal = bal;
      }
      
      Hashtable<String,String> dta1 = new Hashtable<String,String>();
	  dta1.put("Classification", new String());
	  dta1.put("CURRENT_BALANCE", new String());

      query = "Select Classification, CURRENT_BALANCE FROM AccountInfo"
              +" WHERE  Account_Number='"+accNumber+"'" ;
      UseDB.getInstance(Utils.dbName);
      UseDB.selectUnique(query, dta1);

      String classification = dta1.get("Classification");
      String accountBalance = dta1.get("CURRENT_BALANCE");
      if( accountBalance==null || accountBalance.length()==0) 
    	 accountBalance = "0.0";
      String type = classification;
      boolean typeAsset = typeAsset(type);
      boolean typeLiability = typeLiability(type);

      // A debit on an asset-like account or a credit on a liability-like one raises the balance.
      // The opposite pairs lower it and negate change, so the row stores a signed value; for
      // example, a credit of 50 on an asset-like account at 200 gives balance 150 and change -50.
      // A classification in neither list matches no branch, so both balances stay as they were and
      // change is stored unsigned.
      if( (debit && typeAsset) || (!debit && typeLiability)) {
		   currentBal = NumberUtils.addMoney(currentBal, change);
           accountBalance = NumberUtils.addMoney(accountBalance, change);
      }
      else if( (!debit && typeAsset) || (debit && typeLiability)) {
		   currentBal = NumberUtils.subtractMoney(currentBal, change);
	 	   accountBalance = NumberUtils.subtractMoney(accountBalance, change);
		   change = NumberUtils.subtractMoney("0.0", change);
      }
         
      // Clearing first leaves the new row as the only flagged row until later rows are found
      // below.
      clearLastTransaction(accNumber);

      query = " INSERT INTO AccTransactionX VALUES ( '"+trId+"', '"+dateStr+"', '"+accNumber+"', "
              +"1, "+change+", "+currentBal+" , null ) ";
      UseDB.getInstance();
      UseDB.updateUnique(query, null);

      Hashtable<String,Vector<String>> dtaV = new Hashtable<String,Vector<String>>();
	   dtaV.put("Transaction_ID", new Vector<String>());
	   dtaV.put("Transaction_Date", new Vector<String>());
	   dtaV.put("Account_Number", new Vector<String>());
	   dtaV.put("Last_Transaction", new Vector<String>());
	   dtaV.put("Balance_Change", new Vector<String>());
	   dtaV.put("Balance", new Vector<String>());    
	   
	   // Rows dated strictly after dateStr are re-chained oldest first, each receiving the running
	   // balance plus its own Balance_Change. For example, a new balance of 150 with later changes
	   // of 20 and -10 gives 170 and 160.
	   query = "Select Transaction_ID, Balance_Change, Balance FROM  AccTransactionX"
               +" WHERE  TRANSACTION_DATE > '"+dateStr+"' AND Account_Number='"+accNumber+"'" 
                +" ORDER BY TRANSACTION_DATE, Transaction_ID " ;
	   UseDB.getInstance(Utils.dbName);
	   UseDB.selectSet(query, dtaV);
		   
	   double balChangeF = 0;
	   String balance = "";
	   Vector<String> balChangeV = (Vector<String>)dtaV.get("Balance_Change");
	   Vector<String> transactionIdV = (Vector<String>)dtaV.get("Transaction_ID");

	   for(int i=0; i<transactionIdV.size(); i++) {
	      String transactionId = transactionIdV.elementAt(i);
	      String balChange = (String)balChangeV.elementAt(i);
		   
		  currentBal = NumberUtils.addMoney(currentBal, balChange);
		   
		   query = "UPDATE AccTransactionX SET Balance='"+currentBal+"' WHERE Transaction_ID='"+transactionId+"' AND "
				    +" Account_Number='"+accNumber+"'";
		   UseDB.getInstance(Utils.dbName);
	       UseDB.updateUnique(query, null);
	   }

	   // When later rows exist, the flag passes from the new row to the last of them, which is the
	   // latest in this ascending list.
	   if(transactionIdV.size()>0) {
		   UseDB.getInstance(Utils.dbName);
		   UseDB.update("UPDATE AccTransactionX SET Last_Transaction=0 WHERE Transaction_ID=? AND Account_Number=?", trId, accNumber);
		   UseDB.update("UPDATE AccTransactionX SET Last_Transaction=1 WHERE Transaction_ID=? AND Account_Number=?",
				   transactionIdV.lastElement(), accNumber);
	   }

	   // Current_Balance moves by the signed change from its own stored value, not from the
	   // rolled-forward ledger, so a backdated entry still shifts it by exactly change.
	   query = " UPDATE AccountInfo SET Current_Balance='"+accountBalance+"'" 
		             +" WHERE Account_Number='"+accNumber+"'";
       UseDB.getInstance(Utils.dbName);
       UseDB.updateUnique(query, null);   
  }


  
   /**
    * Inserts a row for trId at dateStr whose balance is set to balanceToSet, storing as change the
    * difference from the balance it follows, and then re-chains later rows from it. For example, a
    * prior balance of 200 and a balanceToSet of 260 store a change of 60, and a later row with
    * change -10 becomes 250. AccountInfo.Current_Balance is not written here.
    */
   public static void updateAccountBalanceToValue(String trId, String dateStr, String accNumber, String balanceToSet, boolean debit) {
	   Hashtable<String,Vector<String>> dta = new Hashtable<String,Vector<String>>();
	   dta.put("Transaction_ID", new Vector<String>());
	   dta.put("Account_Number", new Vector<String>());
	   dta.put("Last_Transaction", new Vector<String>());
	   dta.put("Balance_Change", new Vector<String>());
	   dta.put("Balance", new Vector<String>());

       String query = "Select Balance FROM  AccTransactionX"
                     +" WHERE  TRANSACTION_DATE <= '"+dateStr+"' AND Account_Number='"+accNumber+"'"
                     +" ORDER BY TRANSACTION_DATE DESC, Transaction_ID DESC" ;
       UseDB.getInstance(Utils.dbName);
       UseDB.selectSet(query, dta);
      
       Vector<String> balanceV = dta.get("Balance");
      
       String currentBal = "0.0";
       // This uses the same starting-balance lookup as updateAccountBalanceTr: the nearest row on
       // or before dateStr, else Opening_Balance, else 0.00.
       if( balanceV.size()>0) {
    	  String bal = (dta.get("Balance")).elementAt(0);
    	  if(bal==null)
    		  bal = "0.00";
    	  currentBal = bal;
       }
       else {
    	 Hashtable<String,String> dta0 = new Hashtable<String,String>();
  	     dta0.put("Opening_Balance", new String());

         query = "Select Opening_Balance FROM  AccountInfo"
                      +" WHERE  Account_Number='"+accNumber+"' " ;
         UseDB.getInstance(Utils.dbName);
         UseDB.selectUnique(query, dta0);
        
         String bal = dta0.get("Opening_Balance");
    	 if( bal==null || bal.length()==0)
			 bal = "0.00";
      	 currentBal = bal;
       }
      
       Hashtable<String,String> dta1 = new Hashtable<String,String>();
	   dta1.put("Classification", new String());

       query = "Select Classification, CURRENT_BALANCE FROM AccountInfo"
              +" WHERE  Account_Number='"+accNumber+"'" ;
       UseDB.getInstance(Utils.dbName);
       UseDB.selectUnique(query, dta1);

       String classification = dta1.get("Classification");
       String type = classification;
       boolean typeAsset = typeAsset(type);
       boolean typeLiability = typeLiability(type);

       String change = NumberUtils.subtractMoney(balanceToSet, currentBal);
       
       currentBal = balanceToSet;
			          
       clearLastTransaction(accNumber);
       query = " INSERT INTO AccTransactionX VALUES ( '"+trId+"', '"+dateStr+"', '"+accNumber+"', "
            +"1, "+change+", "+currentBal+" , null ) ";
       UseDB.getInstance(Utils.dbName);
       UseDB.updateUnique(query, null);

       Hashtable<String,Vector<String>> dtaV = new Hashtable<String,Vector<String>>();
       dtaV.put("Transaction_ID", new Vector<String>());
       dtaV.put("Transaction_Date", new Vector<String>());
       dtaV.put("Account_Number", new Vector<String>());
       dtaV.put("Last_Transaction", new Vector<String>());
       dtaV.put("Balance_Change", new Vector<String>());
       dtaV.put("Balance", new Vector<String>());    
	   
	   // Later rows are re-chained from balanceToSet in the same way as in updateAccountBalanceTr.
	   query = "Select Transaction_ID, Balance_Change, Balance FROM  AccTransactionX"
               +" WHERE  TRANSACTION_DATE > '"+dateStr+"' AND Account_Number='"+accNumber+"'" 
                +" ORDER BY TRANSACTION_DATE, Transaction_ID " ;
	   UseDB.getInstance(Utils.dbName);
	   UseDB.selectSet(query, dtaV);
		   
	   double balChangeF = 0;
	   String balance = "";
	   Vector<String> balChangeV = (Vector<String>)dtaV.get("Balance_Change");
	   Vector<String> transactionIdV = (Vector<String>)dtaV.get("Transaction_ID");

	   for(int i=0; i<transactionIdV.size(); i++) {
	      String transactionId = transactionIdV.elementAt(i);
	      String balChange = (String)balChangeV.elementAt(i);
		   
		  currentBal = NumberUtils.addMoney(currentBal, balChange);
		   
		   query = "UPDATE AccTransactionX SET Balance='"+currentBal+"' WHERE Transaction_ID='"+transactionId+"' AND "
				    +" Account_Number='"+accNumber+"'";
		   UseDB.getInstance(Utils.dbName);
	       UseDB.updateUnique(query, null);
	   }
  }

   
   /**
    * Removes trId's row from each account that has one and takes its Balance_Change back out of
    * the rows after it and out of that account's CURRENT_BALANCE. Rows dated before it keep their
    * balances.
    */
   public static void deleteAccountBalanceTr(String trId) {
	    String query;
	    Hashtable<String,Vector<String>> dta = new Hashtable<String,Vector<String>>();
		   dta.put("Transaction_ID", new Vector<String>());
		   dta.put("TRANSACTION_DATE", new Vector<String>());
		   dta.put("Account_Number", new Vector<String>());
		   dta.put("Last_Transaction", new Vector<String>());
		   dta.put("Balance_Change", new Vector<String>());
		   dta.put("Balance", new Vector<String>());
		   query = "Select Transaction_ID, TRANSACTION_DATE, Account_Number, Balance_Change, Balance FROM  AccTransactionX"
	           +" WHERE  Transaction_ID = '"+trId+"' " ;
		   UseDB.getInstance(Utils.dbName);
	       UseDB.selectSet(query, dta);
	       // The date of the first matching row bounds the later search for every account; with no
	       // matching rows, the loop below does nothing.
	       String transactionDate = "";
	       Vector<String> transactionDateV = dta.get("TRANSACTION_DATE");
	       if(transactionDateV.size()>0) {
	    	   transactionDate = transactionDateV.elementAt(0);
	       }
	       Vector<String> acountNumberV = dta.get("Account_Number");
	       Vector<String> balanceChangeV = dta.get("Balance_Change");
	       for(int i=0; i<acountNumberV.size(); i++) {
	    	 String acountNumber = acountNumberV.elementAt(i);
	    	 String balanceChange = balanceChangeV.elementAt(i);
 		     Hashtable<String,Vector<String>> dta1 = new Hashtable<String,Vector<String>>();
 		     dta1.put("Transaction_ID", new Vector<String>());
 		     dta1.put("TRANSACTION_DATE", new Vector<String>());
 		     dta1.put("Account_Number", new Vector<String>());
 		     dta1.put("Balance_Change", new Vector<String>());
 		     dta1.put("Balance", new Vector<String>());
 		     // Rows come latest first, from transactionDate on, so the walk meets every row after
 		     // trId before it reaches trId itself. Rows on the same date with a higher
 		     // Transaction_Id count as later.
 		     query = "SELECT Transaction_ID, TRANSACTION_DATE, Account_Number, Balance_Change, Balance FROM  AccTransactionX WHERE " ;
 		     if( transactionDate.length()>0)
 		    	query += " TRANSACTION_DATE >= '"+transactionDate+"' AND ";
 		     query += " Account_Number='"+acountNumber+"' " 
 		             +" ORDER BY TRANSACTION_DATE DESC, Transaction_Id DESC ";
 		     UseDB.getInstance(Utils.dbName);
 	         UseDB.selectSet(query, dta1);
 	         
 	         Vector<String> transactionIdV = dta1.get("Transaction_ID");
 	         Vector<String> balanceV = dta1.get("Balance");
 	         // Example: a later row with balance 135 becomes 115 when the deleted change is 20;
 	         // reaching trId deletes its row and stops, leaving earlier rows untouched.
 	         for(int k=0; k<transactionIdV.size(); k++) {
 	        	 String transactionId = transactionIdV.elementAt(k);
 	        	 if(transactionId.equals(trId)) { 
 	        		query = "DELETE FROM AccTransactionX   WHERE Transaction_ID='"+transactionId+"' "
 	        				   +" AND Account_Number='"+acountNumber+"' ";
 	      		    UseDB.getInstance(Utils.dbName);
 	                UseDB.updateUnique(query, null);
 	                // the latest remaining row takes over the flag
 	                if(k==0)
 	                	UseDB.update("UPDATE AccTransactionX SET Last_Transaction=1 WHERE Account_Number=? AND Transaction_ID IS NOT DISTINCT FROM"
 	                			+" (SELECT FIRST 1 Transaction_ID FROM AccTransactionX WHERE Account_Number=? ORDER BY TRANSACTION_DATE DESC, Transaction_Id DESC)",
 	                			acountNumber, acountNumber);
 	        		 break;
 	        	 }
 	        	 String balance = balanceV.elementAt(k);
 	        	 balance = NumberUtils.subtractMoney(balance, balanceChange) ;
 	        	 query = "UPDATE AccTransactionX SET Balance='"+balance+"' "
 	        			   +" WHERE Transaction_ID='"+transactionId+"' "
 	        			   +" AND Account_Number='"+acountNumber+"' ";
 	        	 	      		    UseDB.getInstance(Utils.dbName);
 	                UseDB.updateUnique(query, null);

 	         }
 	         Hashtable<String,String> dta0 = new Hashtable<String,String>();
 	  		 dta0.put("CURRENT_BALANCE", new String());
 	  		 query = "SELECT CURRENT_BALANCE FROM ACCOUNTINFO   WHERE Account_Number='"+acountNumber+"' ";
  		     UseDB.getInstance(Utils.dbName);
  	         UseDB.selectUnique(query, dta0);
  	         String currentBalance = dta0.get("CURRENT_BALANCE");
  	         
  	         // CURRENT_BALANCE loses the deleted change once for each affected account, so in the
  	         // example it also drops from 135 to 115.
  	         currentBalance = NumberUtils.subtractMoney(currentBalance, balanceChange) ;
  	         
  	         query = "UPDATE ACCOUNTINFO SET CURRENT_BALANCE='"+currentBalance+"' "
       			   +" WHERE Account_Number='"+acountNumber+"' ";
       	         UseDB.getInstance(Utils.dbName);
                 UseDB.updateUnique(query, null);
 	         
	       }
	   
   }
   

  
}
