/*
 * Table model for the payment history of one payment record. It reads every AccPaymentHistory row
 * whose Payment_ID equals the id given to the constructor and shows date, amount and comment
 * columns. A static insert appends a history row dated with the current calendar day.
 */
package venice.view.accounting.accIncome;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.TheTableModel;

public class accIncomeHistoryTableModel extends TheTableModel {
	
	  public accIncomeHistoryTableModel(String recordId) {

		  super(recordId);
	  }

	  protected void setupColumnNames()
	  {
		  String [] cNames = {
			    "Payment Date",
				  "Payment Amount",
				  "Comment",
		  };

		  for ( int i=0; i < cNames.length; i++)
				  columnNames.add( new String(cNames[i]) );
  }

  protected void downloadTheData(String recordId)
  {
		String dbName = Utils.dbName;
		String query = "SELECT * FROM AccPaymentHistory "
					+ " WHERE Payment_ID='" + recordId + "'";
		UseDB.getInstance(dbName);

		UseDB.selectSet(query, dtaList);
	}

	/**
	 * Values are built in table column order. recordId goes in unquoted, and single quotes in the
	 * comment are doubled so the text stays inside its SQL literal: it's becomes it''s.
	 */
	public static void insertTheRecord(String recordId, String amount, String comment)
	{
		String dbName = Utils.dbName;
		String dateP = activeCalendar.curDate();
		String query = "INSERT INTO AccPaymentHistory VALUES ( "
		+ recordId + ", '"
		+ dateP + "', '"
		+ amount + "', '"
		+ comment.replace("'", "''") + "' )";

		UseDB.getInstance(dbName);

		UseDB.updateUnique(query, null);
	}
	/**
	 * Rows are counted from the Payment_Date column, so the count is 0 until the download has put
	 * that column into dtaList.
	 */
	public int getRowCount() {
		Vector data = (Vector) dtaList.get("Payment_Date");
		if (data == null) return 0;
		return data.size();
	}

	/**
	 * Returns the index of the first Payment_Date entry that matches uniqueIdVal, or -1 when the
	 * loop reaches the end without a match.
	 */
	public int findTheDataRow(String uniqueIdVal)
	{
		Vector data;
		int row = -1;

		data = (Vector)dtaList.get("Payment_Date");

		for ( row=0; (row < data.size() && data.elementAt(row) != uniqueIdVal ); row++) ;

		if ( row == data.size())
			row = -1;
		return row;
	 }

}
