/*
 * Supplies the planner list's table model and two static readers of the OrganizerNotePlanner
 * table. The model shows six fixed columns and counts rows by the loaded To_Do values. It can also
 * turn loaded rows into a map of caption to start and end dates. The static readers return either
 * every row or one row keyed by record id.
 */
package venice.view.organizer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class TaskTableModel extends TheTableModel
  {
    String organizerID = new String();
    public TaskTableModel(String s) 
    {
     super(s);
     sTableName = "OrganizerNotePlanner";
    }
    
    /**
     * The list shows these six columns in this order; OrganizerTask hides Record_ID, Importance,
     * Action_ and Completed by setting their widths to 0.
     */
    static String[] cNames =
			 {"Record_ID","To_Do", "Date_", "Importance",
	           "Action_","Completed"};
    protected void setupColumnNames()
	{  
	    for(int i=0; i<cNames.length; i++)
	          columnNames.add(new String(cNames[i]));
	  
	}
    /**
     * Row count follows the To_Do column; before any load the column is null and the count is 0.
     */
    public int getRowCount()
	{
	  if (dtaList.get("To_Do") == null)
	  	return 0;
	  else
	  {
		Vector data = dtaList.get("To_Do");
		return data.size(); 
	  } 
	}
    /**
     * Maps each To_Do caption to a vector holding its start date and end date, both parsed with
     * Utils.simpleDateFormat. A row whose dates fail to parse is skipped silently. Rows sharing a
     * caption overwrite each other, so the last one wins.
     */
    public Hashtable prepareGantChartData()
    {
     Vector captions = dtaList.get("To_Do");
     Vector startD = dtaList.get("Date_");
     Vector endD = dtaList.get("Schedule_End_Date");
     SimpleDateFormat df  = Utils.simpleDateFormat;
     Hashtable data = new Hashtable();
     for(int i = 0; i<captions.size();i++)
      {
        
       try{
        Vector dataV = new Vector();
        Date startDate = df.parse((String)startD.elementAt(i));
        Date endDate = df.parse((String)endD.elementAt(i));
        
        dataV.add(startDate);
        dataV.add(endDate);
        data.put(captions.elementAt(i), dataV);
        	}
        catch(Exception e) {}
       }
        return data;
    }
    
       /**
        * Puts empty vectors under Date_ and To_Do before running selectSet over all rows, and
        * returns that same map.
        */
       public static Hashtable getPlannerData()
    { 	
    	Hashtable data = new Hashtable();
    	Vector dates =  new Vector();
    	Vector vals = new Vector();
    	data.put("Date_", dates);
    	data.put("To_Do", vals);	    	
        String sql = "SELECT * FROM OrganizerNotePlanner ";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, data);
        
        return data;
    }
    /**
     * Returns null for a null or empty id. Every listed key starts as an empty string, so columns
     * the query does not fill read as "". Quotes in the id are doubled, so it's becomes it''s
     * inside the literal.
     */
    public static Hashtable<String, String>  getPlannerData(String recordId)
    {
    	if (recordId == null || recordId.length() == 0)
        	return null;
        else 
        {
        	Hashtable<String, String> data = new Hashtable<String, String>();

        	String[] attrs ={"RECORD_ID",
                    			"PLANNERENTRY_ID",
                    			"TO_DO",
                    			"DATE_",
                    			"SCHEDULE_END_DATE",
                    			"COMMENT_",
                    			"MEMO",
				                "IMPORTANCE",
                    			"ACTION_",
                    			"COMPLETED",
                    			"SCHEDULE",
				                "SCHEDULE_REF"};
          for(String a: attrs)
            data.put(a,new String());
        	  	
            String sql = "SELECT * FROM OrganizerNotePlanner WHERE RECORD_ID='"+
                      recordId.replace("'", "''")+"'";

            UseDB.getInstance(Utils.dbName);
            UseDB.selectUnique(sql, data);
            return data;
           }
    }
    
  }
