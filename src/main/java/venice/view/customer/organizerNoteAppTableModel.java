/*
 * Table model for the appointment list: it takes its column captions from the OrganizerNoteApp
 * list configuration and counts rows by the Record_ID values loaded into dtaList.
 */
package venice.view.customer;

import java.util.Vector;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

class organizerNoteAppTableModel extends TheTableModel
{
	String organizerID = new String();

    public organizerNoteAppTableModel(String sql) { super(sql); }

    static String[] cNames = ConfigureAttr.getLstCaptionsS("OrganizerNoteApp");

    protected void setupColumnNames()
    {
        // The last caption is skipped, and Staff is left out when
        // organizerNoteAppDetails.completeType is non-zero.
        for (int i=0; i < cNames.length-1; i++)
	    {
	        if (organizerNoteAppDetails.completeType == 0 || !cNames[i].equals("Staff"))
	        {
	            columnNames.add(new String(cNames[i]));
	        }
	    }
    }

    public int getRowCount() 
    {
         // Before any data is loaded there is no Record_ID column, so the count is 0.
         if (dtaList.get("Record_ID") == null) return 0;
         Vector data = (Vector)(dtaList.get("Record_ID"));
         return data.size();
    }
}
