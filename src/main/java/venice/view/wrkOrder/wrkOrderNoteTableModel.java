/*
 * Table model over WrkOrderNotes rows. It leaves out the last configured list caption and returns
 * 0 rows until a Record_ID column has been loaded.
 */
package venice.view.wrkOrder;

import java.util.Vector;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class wrkOrderNoteTableModel extends TheTableModel {
	String organizerID = new String();

	public wrkOrderNoteTableModel(String sql) {
		super(sql);
	}

	static String[] cNames = ConfigureAttr.getLstCaptionsS("WrkOrderNotes");

	protected void setupColumnNames() {
		for (int i = 0; i < cNames.length - 1; i++)
			columnNames.add(new String(cNames[i]));
	}

	public int getRowCount() {
		if(dtaList.get("Record_ID") == null)
			return 0;
		Vector data = (Vector) dtaList
				.get("Record_ID");
		return data.size();
	}
}
