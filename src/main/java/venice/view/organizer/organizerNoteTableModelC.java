/*
 * Table model showing Record_ID, Comment_ and Importance for every OrganizerNotes row.
 * downloadTheData loads the rows in Date_ order although Date_ itself is not selected. The columns
 * come from cNames without its trailing null, and getRowCount is the size of the Record_ID vector.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class organizerNoteTableModelC extends TheTableModel{

   static String[] cNames={"Record_ID","Comment_","Importance", null};
   public organizerNoteTableModelC(){}
   public organizerNoteTableModelC(String where){
     super(where);
   }
   protected void setupColumnNames(){
     for (int i=0;i<cNames.length;i++)
       if (i==cNames.length-1)
	 continue;
       else
	  columnNames.add(new String(cNames[i]));
   }
   public int getRowCount() {
    if(dtaList.get("Record_ID")==null) return 0;

    Vector data=(Vector)dtaList.get("Record_ID");
    return data.size();
    }

  /**
   * Fills dtaList in place through UseDB.selectSet, one vector per selected column.
   */
  protected void downloadTheData() {
     String query = "SELECT Record_ID, Comment_, Importance " +
                  " FROM OrganizerNotes " +
                  " ORDER BY Date_ ";
     UseDB db=UseDB.getInstance(Utils.dbName);
     db.selectSet(query,dtaList);

  }

}
