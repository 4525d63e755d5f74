/*
 * Shows and maintains a running-balance ledger for investment accounts in the
 * AccInvestmentsTransactionX table. As a table model it loads rows column-wise into dtaList, a
 * Hashtable of Vectors keyed by column name, through UseDB.selectSet. The static helpers write the
 * ledger. Each ledger row holds the transaction id, date, account, a Last_Transaction flag, the
 * change, the resulting balance and a cleared flag. updateAccountBalanceTr extends an account's
 * chain from the row flagged Last_Transaction=1, and reconcileBalances rebuilds the chain
 * backwards from a known current balance.
 */
package venice.view.accounting.accAssets;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.TheTableModel;
import venice.view.accounting.TransactionsDetails;

//-------------------------------------------------------------------------------- transactionsInvestmentsAccTableModel
public class transactionsInvestmentsAccTableModel extends TheTableModel
{
    /**
     * The trailing null is never used as a name: setupColumnNames stops at length - 1, so the
     * table has six columns.
     */
    static String cNames [] =  {"Transaction ID", 
                                "Balance Change", 
                                "Balance",
                                "Transaction Date",
                                "Classification",
                                "Comment",
                                null
                                };

    //-------------------------------------------------------------------------------- transactionsInvestmentsAccTableModel()
    public transactionsInvestmentsAccTableModel()
    {
        super();
    }
    
    //-------------------------------------------------------------------------------- transactionsInvestmentsAccTableModel(String selectS)
    public transactionsInvestmentsAccTableModel(String selectS)
    {
        super(selectS);
    }



    //-------------------------------------------------------------------------------- setupColumnNames()
    protected void setupColumnNames()
    {
        for (int i = 0; i < cNames.length - 1; i++)
            columnNames.add(new String(cNames[i]));
    }
    
    
    
  //--------------------------------------------------------------------------------- getRowCount
    public int getRowCount()
    {
        // Rows are counted from the Transaction_ID column vector; before any download that key is
        // absent and the count is 0.
        Vector col = (Vector) dtaList.get("Transaction_ID");
        if (col == null)
            return 0;
        else
            return col.size();
     }

    
    
    //-------------------------------------------------------------------------------- downloadTheData()
    protected void downloadTheData()
    {
          String query = "SELECT a.* FROM  AccInvestmentsTransactionX a  "; 


        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet( query, dtaList);

     }

   //--------------------------------------------------------------------------------- downloadTheData(String selectS)
     protected void downloadTheData(String selectS) 
     {
        // selectS must be a complete SELECT statement; it is passed to the database as is.
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(selectS, dtaList);
     }


    
    //--------------------------------------------------------------------------------- createAccountBalanceTr(String accNumber, String change, String balance)
    static void createAccountBalanceTr(String accNumber, String change, String balance)
    {
        String date = Utils.getCurrentDate();
        // Values follow the ledger column order used throughout: id (null here), date, account,
        // Last_Transaction=1, change, balance, cleared=0. The amounts go through stringToMoney and
        // showMoney so they are written in one money format.
        String quiery =  " INSERT INTO AccInvestmentsTransactionX VALUES (   null, '" +	sqlText(date) +  "', '" + sqlText(accNumber) + "', 1, " +
                         NumberUtils.showMoney(NumberUtils.stringToMoney(change)) + ", " +
                         NumberUtils.showMoney(NumberUtils.stringToMoney(balance)) + ", 0)";
        
        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique(quiery,    null);
        
    }
    
    //--------------------------------------------------------------------------------- updateAccountBalanceTr(String trId, String dateStr, String accNumber, String change, boolean dbit)
    static void updateAccountBalanceTr(String trId, String dateStr, String accNumber, String change, boolean dbit)
    {
         Hashtable data = new Hashtable();
         data.put("Account_Type", new String());
         data.put("Balance_Opened", new String());
         data.put("Balance_Current", new String());
         String query  = " SELECT Account_Type, Balance_Opened, Balance_Current FROM AccountInvestments " +
                         " WHERE Account_Number='" + sqlText(accNumber) + "'"; 
         UseDB.getInstance(Utils.dbName);
         UseDB.selectUnique(query, data);
        
         String type = (String) data.get("Account_Type");
         String balanceOpened = (String) data.get("Balance_Opened");
         
         boolean debit = dbit;
         // for Loan Accounts reverse the debit value
         if (type.equals("Loan"))
             debit = !debit; 
         
         // select current balance from table 
         double currentBal = 0.0;
         // Balance_Opened is the starting point only when no ledger row for the account is flagged
         // Last_Transaction=1.
         if (balanceOpened != null && balanceOpened.length() > 0)
              currentBal = NumberUtils.stringToMoney(balanceOpened);
          
         Hashtable dta = new Hashtable();
         dta.put("Balance", new String());
          query  = "Select Balance FROM  AccInvestmentsTransactionX " +
                         "WHERE  Last_Transaction = 1 AND Account_Number='" + sqlText(accNumber) + "'"; 
          UseDB.getInstance(Utils.dbName);
          UseDB.selectUnique(query, dta); 
          // When a flagged row exists, its balance overrides the opening balance as the base for
          // the new entry.
          if ( dta.get("Balance") != null && ((String)dta.get("Balance")).length() > 0)
              currentBal = NumberUtils.stringToMoney((String)dta.get("Balance"));


          // calculate new balance
          double changeF = NumberUtils.stringToMoney(change);
          if (! debit)
              currentBal = currentBal + changeF;
          else
              currentBal = currentBal - changeF; 
          String currentBalS = NumberUtils.showMoney(currentBal);


         // change Last_Trnsaction
         query = " UPDATE AccInvestmentsTransactionX SET Last_Transaction=0 " +
                        "WHERE  Last_Transaction=1 AND Account_Number='" + sqlText(accNumber) + "'";
         UseDB.getInstance(Utils.dbName);
         UseDB.updateUnique(query,    null);
      
         // create record in AccInvestmentsTransactionX table
          query =  " INSERT INTO AccInvestmentsTransactionX VALUES ( '" + sqlText(trId) + "', '" + sqlText(dateStr) + "', '" + sqlText(accNumber) + "', " +
                                                                   "1, " + NumberUtils.showMoney(changeF) + ", " + currentBalS + ", 0 ) ";
          UseDB.getInstance(Utils.dbName);
          UseDB.updateUnique(query,    null); 
          
          // change the current balance in the account info table
          query =  " UPDATE AccountInvestments SET Balance_Current='" + sqlText(currentBalS) + "' WHERE Account_Number='" + sqlText(accNumber) + "'"; 
          UseDB.getInstance(Utils.dbName);
          UseDB.updateUnique(query,    null); 
          
          
          // update account info
          updateAccountInfo(accNumber, change);
          
    }
    

  //--------------------------------------------------------------------------------- reconcileBalances(String accountId, String currentBalance) 
    public static void reconcileBalances(String accountId, String currentBalance) 
    {  
        // Only transactions with a non-empty State take part. Ascending date order makes the last
        // element the newest transaction, which the backward walk relies on.
        String query = "SELECT t.Transaction_ID, t.Account_Number, t.Cleared,  tr.Transaction_Date,  tr.Debit, tr.Credit, tr.Debit_Account, tr.Credit_Account " +
                       " FROM  AccInvestmentsTransactionX t, InvestmentsTransactionInfo tr " +
                       " WHERE t.Account_Number='" + sqlText(accountId) + "' AND " +
                       " tr.Transaction_ID=t.Transaction_ID AND tr.State <> '' " +
                       " ORDER BY tr.Transaction_Date ";
        
        Hashtable dta = new Hashtable(); 
        dta.put("Transaction_ID", new Vector());
        dta.put("Debit_Account", new Vector());
        dta.put("Credit_Account", new Vector());
        dta.put("Transaction_Date", new Vector());
        dta.put("Debit", new Vector());
        dta.put("Credit", new Vector());
        dta.put("Cleared", new Vector());

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dta);


        Vector balanceV = new Vector();
        // balanceV[0] is the given current balance. Each later entry is the balance one
        // transaction earlier, so balanceV ends with n+1 entries while changeV has n.
        double balanceI = NumberUtils.stringToMoney(currentBalance);

        balanceV.add(NumberUtils.showMoney(balanceI));

        Vector debitAcc = (Vector) dta.get("Debit_Account");
        Vector creditAcc = (Vector) dta.get("Credit_Account");
        Vector debit = (Vector) dta.get("Debit");
        Vector credit = (Vector) dta.get("Credit");
        Vector trIdV = (Vector) dta.get("Transaction_ID");
        Vector trDateV = (Vector) dta.get("Transaction_Date");
        Vector cleared = (Vector) dta.get("Cleared");
        Vector changeV = new Vector();

        // walk back from the current balance to get the balance after each transaction
        int sign = 1; 
        for (int i = credit.size() - 1; i >= 0; i--)
        {
            // If the account is the credit side, the Credit amount counts positive; otherwise the
            // Debit amount counts negative. Example: current 1000 and a newest transaction
            // crediting 200 gives 800 before it.
            sign = ((String) creditAcc.elementAt(i)).equals(accountId) ? 1: -1;
            double amount = sign == 1 ? NumberUtils.stringToMoney((String) credit.elementAt(i)) :
                                        NumberUtils.stringToMoney((String) debit.elementAt(i)) ;

            balanceI = balanceI - sign * amount;
            balanceV.add(NumberUtils.showMoney(balanceI));

            changeV.add(NumberUtils.showMoney(sign * Math.abs(amount)));
        }
        
        // delete transactions of the account
        query =  "DELETE FROM AccInvestmentsTransactionX WHERE Account_Number='" +  sqlText(accountId) + "' AND " +
                 " Transaction_ID IN (SELECT Transaction_ID FROM InvestmentsTransactionInfo WHERE State <> '') ";
        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique(query,    null); 

        // insert transactions of the account
        int i = 0;
        // i walks the transactions oldest first while j = n-1-i indexes the backward-built
        // vectors. changeV[j] is transaction i's change, and balanceV[j] is the balance right
        // after it. With n=3, i=0 reads index 2.
        for (int j = trIdV.size() - 1; i < trIdV.size(); j--) 
        {
              String trId = (String) trIdV.elementAt(i);
              String dateStr = (String) trDateV.elementAt(i);
              String change = (String) changeV.elementAt(j);
              String currentBalS = (String) balanceV.elementAt(j);
              // Only the newest transaction (i = n-1) gets Last_Transaction=1, which keeps
              // updateAccountBalanceTr's starting-row lookup valid.
              String lastTransaction  = i < trIdV.size() - 1 ? "0" : "1";
              // The cleared flag read before the delete is written back unchanged.
              String clearedS = (String) cleared.elementAt(i);
                      
              query =  " INSERT INTO AccInvestmentsTransactionX VALUES ( '" + sqlText(trId) + "', '" + sqlText(dateStr) + "', '" + sqlText(accountId) + "', " +
                                                                       lastTransaction + ", " + change + ", " + currentBalS + ", " + clearedS +" ) ";
              UseDB.getInstance(Utils.dbName);
              UseDB.updateUnique(query,    null); 
              
              i++;
        }

    }

   
    
    //--------------------------------------------------------------------------------- updateAccountInfo(String accountNumber, String amount)
    static void updateAccountInfo(String accountNumber, String amount) 
    {
         Hashtable data = new Hashtable();
         data.put("Debit_Account", new String());
         data.put("Credit_Account", new String());
         String sql = " SELECT Debit_Account, Credit_Account " +
                      " FROM AccountInvestments " +
                      " WHERE Account_Number='" + sqlText(accountNumber) + "'"; 
         UseDB.getInstance(Utils.dbName);
         UseDB.selectUnique(sql, data);
         String debitAcc = (String) data.get("Debit_Account");
         String creditAcc = (String) data.get("Credit_Account");
         // Posts a matching transaction between the debit and credit accounts configured on the
         // investment account, for the given amount.
         TransactionsDetails.createTransaction(debitAcc, creditAcc, "", amount, "0", "Payment", accountNumber, "General",  "" );
    }

    //--------------------------------------------------------------------------------- sqlText(String value)
    private static String sqlText(String value)
    {
        // Doubles single quotes so the value can sit inside a quoted SQL literal; a null input is
        // returned as null.
        return value == null ? null : value.replace("'", "''");
    }
    
}
