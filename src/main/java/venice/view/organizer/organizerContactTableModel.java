/*
 * Table model for the OrganizerContacts table, built from an SQL query. Subclasses override
 * setupColumnNames to choose which columns appear. The static getEmail looks up one contact's
 * email by record id.
 */
package venice.view.organizer;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

class organizerContactTableModel extends TheTableModel {
	String organizerID = new String();

	public organizerContactTableModel(String sql) {

		super(sql);
		sTableName = "OrganizerContacts";
	}
	static String[] cNames = ConfigureAttr.getLstCaptionsS("OrganizerContact");

	protected void setupColumnNames() {

		String[] cNames = { "Record_ID",  "Name","Memo", "Phone","Email" };
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	/**
	 * The row count is the length of the Record_ID column vector. It is 0 when that column is
	 * absent.
	 */
	public int getRowCount() {
		if (dtaList.get("Record_ID") == null)

			return 0;
		else {
			Vector data = (Vector) dtaList.get("Record_ID");
			return data.size();
		}

	}

	public static String getEmail(String recordId) {
		// recordId is joined straight into the SQL text, so it must be a bare numeric id.
		String sql = "Select Email from OrganizerContacts where Record_ID="+recordId;
		Hashtable data = new Hashtable();
		// The "Email" key is put in first so selectUnique has a slot to look up, and that key is
		// read back afterwards.
		data.put("Email", new String());
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(sql, data);
		String email = (String) data.get("Email");
		return email;
	}
	
}
