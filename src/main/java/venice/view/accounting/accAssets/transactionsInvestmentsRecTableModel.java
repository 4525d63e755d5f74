/*
 * Lists investment-account transactions for reconciliation and updates the account records that go
 * with them. Column headers are set up first, and the rows are loaded from the transaction table
 * by the inherited download. The row count is read from the "Transaction_ID" column of dtaList.
 * Two static helpers act on the database directly: one marks a batch of transactions as cleared,
 * and one shifts an account's current balance by one transaction amount.
 */
package venice.view.accounting.accAssets;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ActTableModel;

public class transactionsInvestmentsRecTableModel extends ActTableModel {
	
	
	protected void setupColumnNames() {
	   // Headers are display text with spaces, while the stored fields use underscores.
	   String[] cNames = { "Transaction ID", "Balance Change",  "Balance",  "Transaction Date", "Classification", "Comment"};
	   for ( int i = 0; i < cNames.length; i++ ) 
	     columnNames.add( new String ( cNames[i] ) );
	}
	
	

     public transactionsInvestmentsRecTableModel() {

 		
 		sTableName =  "AccountInvestments";
 		
     }  
     

 	
 	public transactionsInvestmentsRecTableModel(String sql) {
 		super( sql );

 		sTableName = "AccountInvestments";
 		
 	}
 	
    protected void initSyntax( Vector names, Hashtable  values ) {
		for ( int i = 0; i < names.size(); i++ ) {
			// Each name has its spaces replaced by underscores, so "Transaction Date" becomes the
			// key "Transaction_Date". Only "Cleared" is typed Boolean, and every other field is
			// typed String.
			String strV = ( (String)names.elementAt( i ) ).replace( ' ', '_' );
			if ( strV.equals( "Cleared" ) )
				values.put( strV, "Boolean" );
			else
				values.put( strV, "String" );
		}
	}
 	
 	
 	protected void downloadTheData() {
 		
 		        // This replaces the "AccountInvestments" name set by the constructors, so the
 		        // inherited download sees the transaction table instead.
 		        sTableName = "AccInvestmentsTransactionX";
 				super.downloadTheData( );

 	}
 	

 	@Override
	public int getRowCount() {
		// Until data has been downloaded the column is absent, so the count is zero.
		Vector data = dtaList.get("Transaction_ID");
		if ( data == null )
			return 0;
		return data.size();
	}

	// cleared Accounts Record
	static void setCleared( String accNumber, Vector transactionIdV ) {
		
		int sz = transactionIdV.size();
		// Returning early here avoids building a query with an empty IN list.
		if ( sz == 0)
			return;
		
        // The ids are quoted and joined with commas, so ids 5 and 7 become "'5', '7'".
        String inStr = "";
        for ( int i = 0; i < sz - 1; i++ ) 
        	inStr += "'"  + transactionIdV.elementAt(i) + "', ";
        inStr += "'" + transactionIdV.elementAt( sz-1 ) + "'";
       
        
		String query = " UPDATE AccInvestmentsTransactionX SET Cleared=1 WHERE Account_Number='" + accNumber + "' AND " +
				        " Transaction_ID IN (" + inStr + ")";
		
		UseDB.getInstance( Utils.dbName );
		UseDB.updateUnique( query, null );
	}
	
   // Update Account Balance for Transaction
	static void updateAccountBalanceTr( String accNumber, String change, boolean  debit ) {
		Hashtable dta = new Hashtable();
		dta.put( "Balance_Current", new String() );
		String query = "Select Balance_Current FROM  AccountInvestments WHERE  " +
						" Account_Number='" + accNumber + "'";
		
		UseDB.getInstance( Utils.dbName );
		UseDB.selectUnique( query, dta );
		double currentBal = 0;
		// A missing or blank stored balance is treated as 0.
		if ( dta.get("Balance_Current") != null && ((String)dta.get("Balance_Current")).length() > 0 )
			currentBal = NumberUtils.stringToMoney( (String)dta.get("Balance_Current") );
		
		double changeF = NumberUtils.stringToMoney( change );
		// A debit adds and a credit subtracts, so a balance of 100 with a credit of 25 becomes 75.
		if ( debit ) { // debit
			currentBal = currentBal + changeF;
		}else { // credit
			currentBal = currentBal - changeF;			
		}
		
		String currentBalS = NumberUtils.showMoney(currentBal);	

		query = " UPDATE AccountInvestments SET Balance_Current=" + currentBalS + 
				" WHERE Account_Number='" +  accNumber + "'";
		UseDB.getInstance( Utils.dbName );
		UseDB.updateUnique( query, null );
	}
}
