/*
 * A table model for order notes that takes its column captions from the WrkOrderNotes list
 * configuration and its row count from the Record_ID column.
 */
package venice.view.info;

import java.util.Vector;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

class infoNoteTableModel extends TheTableModel {

	String organizerID = new String();

	public infoNoteTableModel( String sql) {
		super(sql);
	}

	/**
	 * Loaded once, when the class is initialized, and shared by all instances.
	 */
	static String[] cNames = ConfigureAttr.getLstCaptionsS("WrkOrderNotes");

	protected void setupColumnNames() {
		for (int i = 0; i < cNames.length - 1; i++) { // last caption is left out
			columnNames.add(new String(cNames[i]));
		}
	}

	/**
	 * dtaList maps a column name to a Vector of values; if there is no Record_ID entry yet, the
	 * table has zero rows.
	 */
	public int getRowCount() {

		if (dtaList.get("Record_ID") == null)
			return 0;
		Vector data = (Vector) dtaList.get("Record_ID");
		return data.size();

	}

}
