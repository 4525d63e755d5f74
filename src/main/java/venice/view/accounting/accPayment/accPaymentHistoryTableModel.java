/*
 * Table model for the history of one payment. downloadTheData loads the AccPaymentHistory rows
 * whose Payment_ID matches the given id. The Payment_Date column drives both the row count and the
 * row lookup. insertTheRecord is a static helper that adds a history row stamped with
 * activeCalendar's current date.
 */
package venice.view.accounting.accPayment;

import java.util.Objects;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.TheTableModel;

public class accPaymentHistoryTableModel extends TheTableModel {
	
	public accPaymentHistoryTableModel ( String recordId) {
		super(recordId);
	}
	protected void setupColumnNames( ) {
		
		String cNames[] = { "Payment Date", "Payment Amount", "Comment"};

		for (int i=0; i<cNames.length; i++) {
					 
			 columnNames.add(new String(cNames[i]));
		}
		return;
  }
	
  protected void downloadTheData(String orderId) 
  {
		
	String dbName = Utils.dbName;	
	String query = "SELECT * FROM AccPaymentHistory " + 
	               " WHERE Payment_ID='" + orderId + "'";
	UseDB.getInstance(dbName);
	UseDB.selectSet(query, dtaList);
  }
	
  public static void insertTheRecord(
		  String recordId, 
		  String amount,
		  String comment) {
			
	String dbName = Utils.dbName;
	String curDate = activeCalendar.curDate();
					
	// Amount and comment go through quoteLiteral, which doubles each apostrophe, so it's becomes
	// it''s and the value stays one string literal.
	String query = "INSERT INTO AccPaymentHistory VALUES ( " + recordId + 
	                      ", '" + curDate +
	                      "', '" + quoteLiteral(amount) + "', '" + quoteLiteral(comment) + "' )";
    UseDB.getInstance(dbName);
    UseDB.updateUnique(query, null);
	}		
	
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns zero until a download has produced a Payment_Date column.
	 */
	public int getRowCount() {
		Vector data = (Vector) dtaList.get( "Payment_Date" );
		if (data == null) return 0;
		return data.size();
	}
	
  /**
   * Compares id against Payment_Date values and returns the first matching index. It returns -1
   * otherwise, because row equals the size only when the loop found no match.
   */
  public int findTheDataRow(String id) {
		Vector data = (Vector) dtaList.get( "Payment_Date" );
		int row;
		for (row=0; row<data.size(); row++) {
			if (Objects.equals(data.elementAt(row), id)) return row;
		}
		
		if (row == data.size()) row = -1;
		return row;
    }	
	
}
