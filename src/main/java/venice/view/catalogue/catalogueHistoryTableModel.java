/*
 * Table model listing the change history of one catalogue item from CatItemHistory, with a static
 * method that appends a history row stamped with today's date. Loaded rows sit in dtaList as
 * column vectors; row count and row lookup both use the Change_Date column.
 */
package venice.view.catalogue;

import java.util.Objects;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.TheTableModel;

public class catalogueHistoryTableModel extends TheTableModel {
	
    /**
     * The constructor's argument goes unchanged to the base class.
     */
    public catalogueHistoryTableModel(String recordId) {
		super( recordId);
	}

    protected void setupColumnNames() {
        String[] cNames = {
            	"Product_ID", "Change_Date", "Change_Type", "Reference",
            	"Comments", "Changed_By" };
        
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String( cNames[i]));
		}
    }

    protected void downloadTheData( String recordRef) {
	String dbName = Utils.dbName;
	String query;

	// Selects every history row whose Product_ID equals recordRef.
	query = "SELECT *  FROM CatItemHistory  WHERE Product_ID='"+escapeSql(recordRef)+"'";
	UseDB.getInstance( dbName);
	UseDB.selectSet( query, dtaList);
    }
	

	public static void insertTheRecord(String recordId, String changeType, String reference, String attrNames, String attrValues, String comment, String changedBy) {
		String dbName = Utils.dbName;
		String query;
		String curDate;

		// The change date comes from activeCalendar at insert time, not from the caller.
		curDate = activeCalendar.curDate();
	
		// recordId is placed without quotes, so it goes into the SQL as written; every other text
		// value is quoted and escaped.
		query = "INSERT INTO CatItemHistory VALUES ( "
                  + recordId +  ", '"
                  + curDate + "', '" 
                  + escapeSql(changeType) + "', '" 
                  + escapeSql(reference) + "', '" 
                  + escapeSql(attrNames) + "', '" 
                  + escapeSql(attrValues) + "', '" 
                  + escapeSql(comment) + "', '" 
                  + escapeSql(changedBy) +"'  )";

		UseDB.getInstance( dbName);
		UseDB.updateUnique( query, null);
	}

	private static String escapeSql(String s) {
		return s == null ? null : s.replace("'", "''");
	}
 	
	/**
	 * With no Change_Date column loaded the table shows zero rows.
	 */
	public int getRowCount() {
		Vector data = (Vector)dtaList.get( "Change_Date");
		if(data==null)
			return 0;
		else
			return data.size();
	}
	
	
	/**
	 * Returns the row whose Change_Date equals the given id, or -1 if there is none.
	 */
	 
	public int findTheDataRow(String id) {
		Vector data = (Vector)dtaList.get( "Change_Date");
		
		int row = -1;
		// Linear scan that stops at the first matching date; Objects.equals also matches null to
		// null.
		for( row=0; row<data.size() && !Objects.equals( data.elementAt( row), id); row++);
		// Running off the end means no match, e.g. three rows with none equal gives row 3, turned
		// into -1.
		if ( row == data.size())
			row = -1;
		return row;
	}
}
