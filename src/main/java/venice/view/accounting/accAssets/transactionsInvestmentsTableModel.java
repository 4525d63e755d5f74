/*
 * Loads and lists cash transactions whose classification is a loan payment or credit interest. The
 * column names are the stored field names, and the row count comes from the "Transaction_ID"
 * column filled by the download.
 */
package venice.view.accounting.accAssets;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class transactionsInvestmentsTableModel extends TheTableModel {
	
	/**
	 * Underscored names match the stored fields, and the array is shared by every instance.
	 */
	static String[] cNames = { "Transaction_ID", "Transaction_Date",
            "Classification", "Debit_Account", "Credit_Account",
            "Debit", "Credit",  "Comment", "State" };
	
	protected void setupColumnNames() {
	   
		for ( int i = 0; i < cNames.length; i++ ) 
	     columnNames.add( new String ( cNames[i] ) );
	}
	
	@Override
	public int getRowCount() {
		Vector data = dtaList.get("Transaction_ID");
		if ( data == null )
			return 0;
		return data.size();
	}
	

     public transactionsInvestmentsTableModel() {

 		
 		
     }  
     

 	
 	public transactionsInvestmentsTableModel(String sql) {
 		super( sql );
 	}
 	
	
	protected void downloadTheData() {
		// Only the two listed classifications are selected, and selectSet fills dtaList, which
		// getRowCount then reads.
		String query = "SELECT * FROM CashTransactionInfo  WHERE Classification IN ('Loan Payment', 'Credit Interest')";
		UseDB.getInstance( Utils.dbName );
		UseDB.selectSet( query, dtaList );
	}
		
	

}
