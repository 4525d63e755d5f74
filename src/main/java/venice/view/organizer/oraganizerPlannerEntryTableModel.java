/*
 * A table model bound to the PlannerEntry table, exposing the columns Record_ID, Name, Type_ and
 * Importance. Its row count is the length of the Record_ID column's data vector.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.view.TheTableModel;

//class to be used to store results from search sql statement
class oraganizerPlannerEntryTableModel extends TheTableModel
{
    String organizerID=new String();

	static String[] cNames= new String[] {"Record_ID", "Name", "Type_", "Importance", null};


	public oraganizerPlannerEntryTableModel ()
	{
         sTableName ="PlannerEntry";
		}

	 public oraganizerPlannerEntryTableModel (String sql)
	 {
	     super (sql);
	     sTableName ="PlannerEntry";
	 }

	protected void setupColumnNames()
	{
	 // The loop stops one short of the array length, so the trailing null is never added and only
	 // the four names become columns.
	 for (int i=0; i< (cNames.length-1); i++)
	  columnNames.add (new String (cNames[i]));
    }

	public int getRowCount ()
	{
	    // Returns zero rows while no Record_ID data has been loaded.
	    if (dtaList.get("Record_ID")== null) return 0;
		Vector data= dtaList.get("Record_ID");
		return data.size();
	}

}
