/*
 * Table model over the rows of the MailSchedule table with eight fixed columns. downloadTheData
 * selects every MailSchedule row into dtaList through UseDB, keyed by column name, and getRowCount
 * reads the size of one of those column lists.
 */
package venice.utils.mailer;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class scheduleTableModel extends TheTableModel{
//=======================================================
/** Constructor*/
public scheduleTableModel(){
}
//=======================================================
/** Constructor*/
public scheduleTableModel(String sql){
	super(sql);
}
//=======================================================
/** Set column names*/
protected void setupColumnNames(){
	String cNames[] = {
		"Schedule_Action", 
		"Group_Name",		
		"Scheduled_Date",
		"Days",
		"Before_After",
		"Subject",
		"Send_File",
		"Last_Sent",
	};	
	for (int i=0;i<cNames.length;i++) columnNames.add(new String(cNames[i]));
}
//=======================================================
/** Get row count*/
public int getRowCount(){
	// The row count comes from the Schedule_Action column alone, so every column list in dtaList
	// is assumed to hold the same number of rows; before any download the lookup yields null and
	// the count is 0.
	Vector data = (Vector)dtaList.get("Schedule_Action");
	if (data == null) return 0;
	return data.size();
}
//=======================================================
/** Download data*/
protected void downloadTheData(){
	String dbName = Utils.dbName; 
	String query  = "SELECT * FROM MailSchedule ";
	UseDB.getInstance(dbName);
	UseDB.selectSet(query, dtaList);
}
}//end class
