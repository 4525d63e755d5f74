/*
 * Table model for reconciling cash accounts. Both constructors set six display columns and the
 * table name "AccountCash" after the superclass has been built.
 */
package venice.view.accounting.reconcilliation;

import java.util.Vector;

import venice.view.accounting.AccountCashTableModel;

public class AccountCashReconTableModel extends AccountCashTableModel {
	
	public AccountCashReconTableModel () {
		super();
		setcNamesV();
		
		sTableName = "AccountCash";
	}
	
	public AccountCashReconTableModel (String sql) {
		super(sql);
		setcNamesV();
		
		sTableName = "AccountCash";
	}
	
	/**
	 * These columns are displayed in the table 
	 */
	protected void setcNamesV() {
		
		String cNames[] = {
				"Account_Number",
				"Account_Name",
				"Bank_Name",
				"Balance_Current",
				"Balance_Cleared",
				"Date_Cleared",
				 ""};

		cNamesV = new Vector<String>();
		// The loop stops at length-1, so the trailing empty name is never added and six names
		// result.
		for (int i=0; i<cNames.length-1 ; i++) {
			cNamesV.add(new String(cNames[i]));
		}
	}
	
	 protected void setupColumnNames() {
		
		String cNames[] = {
				"Account_Number",
				"Account_Name",
				"Bank_Name",
				"Balance_Current",
				"Balance_Cleared",
				"Date_Cleared",
				 ""};
		
		// Appends to the existing columnNames rather than replacing it, using the same six names
		// as setcNamesV.
		for (int i=0; i<cNames.length-1 ; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}
}
