/*
 * Table model for simple organizer notes, showing Record_ID and Comment_ from OrganizerSimpleNote;
 * its row count is the number of Record_ID values loaded.
 */
package venice.view.customer;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class organizerSimpleNoteTableModel extends TheTableModel
{
	String organizerID = new String();

    public organizerSimpleNoteTableModel() { super(); }
	public organizerSimpleNoteTableModel(String sql) { super(sql); }

	/**
	 * The trailing null is a terminator, so the loop in setupColumnNames stops before it and only
	 * two columns are made.
	 */
	static String[] cNames = {"Record_ID","Comment_",null};

	protected void setupColumnNames()
	{
		for (int i=0; i < cNames.length-1; i++)
		{
			columnNames.add(new String(cNames[i]));
		}
	}

	public int getRowCount()
	{
		if (dtaList.get("Record_ID") == null) return 0;
		Vector data = (Vector)(dtaList.get("Record_ID"));
		return data.size();
	}

	protected  void downloadTheData()
	{
		// The query is fixed and does not use the SQL passed to the constructor; Note is fetched
		// but has no column.
		String query = "SELECT Record_ID, Comment_, Note FROM OrganizerSimpleNote";
		// getInstance is called only for its side effect before the static selectSet, and its
		// return value is ignored.
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,dtaList);
	}
 
}
