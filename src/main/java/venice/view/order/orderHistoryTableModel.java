/*
 * Shows an order's change history from OrdHistory under four fixed columns, loading rows by order
 * id into the inherited dtaList. A static helper appends new history rows stamped with the current
 * date. Both the row count and the row lookup read the Change_Date column.
 */
package venice.view.order;

import java.util.Objects;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.TheTableModel;

/** 
 * @see TheTableModel
 */
public class orderHistoryTableModel extends TheTableModel{

   /** 
   * Constructor
   */
	public orderHistoryTableModel(String recordRef){
		super(recordRef);
	}

   /**
   * Column captions
   */   
	protected void setupColumnNames(){

		// The captions are fixed here rather than read from configuration.
		final String[] cNames = {"Change Date", "Changed By", "Changed", "Processing State"};

		for(int i = 0; i < cNames.length; i++)
			columnNames.add(new String(cNames[i]));
	}

   /**
   * Loads the history of the order
   */   
	protected void downloadTheData(String recordRef){
		String dbName = Utils.dbName;
		// Trailing periods are stripped before the lookup, so "1042.." queries Order_ID '1042'.
		String orderId = recordRef.replaceAll("\\.*$","");

		String query = "SELECT * FROM OrdHistory "+
				" WHERE Order_ID='"+ orderId + "'" ;

		UseDB.getInstance(dbName);
		UseDB.selectSet(query, dtaList);
	}

  //--------------------------------------------------------------------------
  /**
  * Inserts a history record for an order
  */
	public static void  insertTheRecord(String recordId, String state, String changes, String submitedBy){
		String dbName = Utils.dbName;
	
		String curDate = activeCalendar.curDate();

		// Values are positional: recordId unquoted, then date, submitter, changes and state. That
		// is a different order from the method's parameters, and the table's column order must
		// match it.
		String query = "INSERT INTO OrdHistory VALUES ( "+recordId+
								", '"+ curDate +"', '"+ submitedBy +"', '"+changes+"', '"+state+"'"+
										" )" ;
		UseDB.getInstance(dbName);
		UseDB.updateUnique(query, null);
	}

  //--------------------------------------------------------------------------
  /**
   * Need to check this whenever we are using a hash with data
   */
	public int getRowCount(){
		// The row count is the length of the Change_Date column, or zero when none was loaded.
		Vector data = (Vector)dtaList.get("Change_Date"); 

      if(data == null)
		   return 0;
      
		return data.size();
	}

  //-------------------------------------------------------------------------
   /**
   * find the row of the given value, -1 if absent
   */
	public int findTheDataRow(String recNo){
		Vector data = (Vector)dtaList.get("Change_Date"); 
	
		int row = -1;
		// Scans Change_Date for the first value equal to recNo, comparing nulls safely through
		// Objects.equals; running off the end gives -1.
		for(row = 0; row  < data.size() && !Objects.equals(data.elementAt(row), recNo); row++);

		if (row == data.size())
			row = -1;

		return row;
	}

}
