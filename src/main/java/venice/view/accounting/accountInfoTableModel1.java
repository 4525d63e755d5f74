/*
 * Table model for the account list that names four columns: number, name, classification and type,
 * in that order.
 */
package venice.view.accounting;

class accountInfoTableModel1 extends AccountInfoTableModel {
	//==================================================
    public accountInfoTableModel1() { super();}
	
	//==================================================
	public accountInfoTableModel1(String sql) {
		super(sql);
	} 
	
	//---------------------------------------------------------------
	protected void setupColumnNames() {
	  String cNames[] = {"Account_Number",
				"Account_Name",
				"Classification",
				"Account_Type"
	  };
	  for(int i = 0; i < cNames.length; i++) {
		  // Appended after whatever columnNames already holds, in display order.
		  columnNames.add(new String(cNames[i]));
	  }			 
	}

}
