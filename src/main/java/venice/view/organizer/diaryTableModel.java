/*
 * Table model that lists diary entries. It loads the Record_ID, Date_, Comment_ and Note columns
 * of organizer notes whose action is Diary, sorted by date, into the inherited column store.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * The table model for diary
 */

class diaryTableModel extends TheTableModel
{
	String organizerID=new String();
	
	//The last entry is not used as a column
	static String [] cNames={"Record_ID","Date_","Comment_","Note",null};
    
    public diaryTableModel() {
		super();
	}

    public diaryTableModel(String sql) {
		super(sql);
	}

    protected void setupColumnNames()
    {
        // Stops before the trailing null entry, so four column names are added.
        for (int	i=0; i<cNames.length-1; i++)
        {
            columnNames.add(new	String(cNames[i]));
        }
    }
      
    public int getRowCount()
    {
    //This is base for other columns!!!!
    if ((Vector)dtaList.get("Record_ID")==null) return 0;
       // Rows are counted on the Record_ID column. Before any data is loaded that column is
       // absent, and the count is zero.
       return ((Vector)dtaList.get("Record_ID")).size();
    }
    
    protected void downloadTheData()
    {
      
       	String query="SELECT Record_ID, Date_, Comment_, Note  FROM OrganizerNotes WHERE Action_='Diary' "+
	  				" ORDER BY Date_ ";
       	UseDB.getInstance(Utils.dbName);
       	UseDB.selectSet(query, dtaList);
    	
    }

}
