/*
 * Table model over OrganizerNotes with Record_ID, Date_, Comment_, Note and Importance columns.
 * setupColumnNames skips the trailing null in cNames, and the row count is the size of the
 * Record_ID vector.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.view.TheTableModel;

class organizerNoteTableModelA

    extends TheTableModel {

       static String[] cNames = {"Record_ID","Date_","Comment_","Note", "Importance", null};
      public organizerNoteTableModelA (String where){
        super(where);
	sTableName="OrganizerNotes";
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
      }//end of getRowCount

    }
