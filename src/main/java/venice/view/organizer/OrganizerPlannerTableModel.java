/*
 * Table model over OrganizerNotePlanner that shows six fixed columns and takes its row count from
 * the downloaded To_Do column. It also turns rows into start and end date pairs for a Gantt chart,
 * and loads all dates and to-do texts in one query.
 */
package venice.view.organizer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class OrganizerPlannerTableModel extends TheTableModel {
    String organizerID = new String();
    
	 public OrganizerPlannerTableModel (String sql) {
		 super(sql);
		 sTableName="OrganizerNotePlanner";
	}
	 
	static String[] cNames=new String[] {
        "Record_ID", 
   		"To_Do",		
   		"Date_", 		
		"Importance",			
 		"Action_",
        "Completed" 
   		  };
	 	
	protected void setupColumnNames()
	{
	 	for (int i=0; i<cNames.length; i++) {
	            columnNames.add(new String( cNames[i]));
	 	}			
	}
	
	public int getRowCount() {
		if(dtaList.get("To_Do")==null) return 0;
		Vector data = (Vector)dtaList.get("To_Do");
		return data.size();
	}

	// convert start and end dates for display on the Gantt chart
	public Hashtable prepareGantChartData() {
		Vector captions = (Vector)dtaList.get("To_Do");
		Vector startD = (Vector)dtaList.get("Date_");
		Vector endD = (Vector)dtaList.get("Schedule_End_Date");
		SimpleDateFormat df = Utils.simpleDateFormat; 
		Hashtable data = new Hashtable();
		// Maps each To_Do caption to [start, end]. A later row with the same caption overwrites an
		// earlier one. A row is skipped silently when its dates fail to parse or the end-date
		// column is absent.
		for( int i=0; i<captions.size(); ++i) {
			try {
	    		Vector dataV = new Vector();
	            Date startDate = df.parse( (String)startD.elementAt(i) );
	            Date endDate = df.parse( (String)endD.elementAt(i) );
	    		dataV.add(startDate);
	    		dataV.add(endDate);
	    		data.put(captions.elementAt(i), dataV);
			} catch (Exception e) {}
		}
		return data;
	}
	
	// get planner dates and to-do entries as a data Hashtable
	public static Hashtable getPlannerData() {
		Hashtable data = new Hashtable();
		Vector dates = new Vector();
		Vector vals = new Vector();
		// Seeds the map with empty Date_ and To_Do vectors, then selectSet fills it from an
		// unfiltered query across all parent entries.
		data.put("Date_", dates);
		data.put("To_Do", vals);
		String sql = "SELECT * FROM OrganizerNotePlanner ";
		UseDB.getInstance(Utils.dbName);
	    UseDB.selectSet(sql, data);
	    return data;
	}
}
