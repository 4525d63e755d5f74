/*
 * Table model listing organizer notes by Record_ID and Comment_, read from OrganizerSimpleNote
 * through UseDB into dtaList.
 */
package venice.view.stock;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class organizerSimpleNoteTableModel extends TheTableModel {
	String organizerID = new String();
	/**
	 * The trailing null is a sentinel that setupColumnNames skips.
	 */
	static String[] cNames = new String[]{"Record_ID", "Comment_", null};

	public organizerSimpleNoteTableModel() {
		sTableName = "OrganizerSimpleNote";
	}
		
	public organizerSimpleNoteTableModel(String sql) {
		super(sql);
		sTableName = "OrganizerSimpleNote";
	}

	protected void setupColumnNames() {
		for (int i=0 ; i<cNames.length-1; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}
	public int getRowCount() {
	  if ((Vector) dtaList.get("Record_ID") == null) {
		  return 0;
	  }
	  Vector data = (Vector) dtaList.get("Record_ID");		
	  return data.size();
	}

	/**
	 * Without a query, loads every inventory note regardless of which record owns it.
	 */
	protected void downloadTheData() {
		String query = "SELECT Record_ID, Comment_, Note FROM OrganizerSimpleNote WHERE Type_='Inventory'";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,dtaList);
	}
}
