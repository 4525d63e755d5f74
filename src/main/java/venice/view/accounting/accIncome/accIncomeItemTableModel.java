/*
 * Table model for deposit items, built from a full SQL query. Its column names are the table's
 * field names, and the row count comes from the Record_ID column, which gives 0 while that key is
 * absent from dtaList.
 */
package venice.view.accounting.accIncome;

import java.util.Vector;

import venice.view.TheTableModel;

class accIncomeItemTableModel extends TheTableModel {
  
 String organizerID = new String();
 // the last entry stays empty; setupColumnNames skips it
 static String[] cNames =
  {
	  "Record_ID",
	  "Deposit_Number",
	  "Payment_Date",	
	  "Name",
	  "Comment",
	  "Amount",
	  null
  };

  public accIncomeItemTableModel( String sql)
  {
	  super( sql );
	 }

 protected void setupColumnNames()
  {
		for ( int i=0; i < cNames.length-1; i++)
				columnNames.add( new String(cNames[i]) );
  }

 public int getRowCount() {
    if ( dtaList.get("Record_ID") == null ) return 0;
    Vector data = (Vector) dtaList.get("Record_ID");
    return data.size();

    }
}
