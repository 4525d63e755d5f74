/*
 * Table model for the order notes list. Column names come from the configured WrkOrderNotes list
 * captions, and the row count follows the Record_ID data vector.
 */
package venice.view.infoA;

import java.util.Vector;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

class infoNoteTableModel extends TheTableModel{
	String organizerID=new String();

	public infoNoteTableModel(String sql){
		super(sql);
	}
	static String[] cNames=ConfigureAttr.getLstCaptionsS("WrkOrderNotes");

	@Override
	protected void setupColumnNames(){
		// Skips the last caption; for example, four captions give three columns.
		for(int i=0;i<cNames.length-1;i++)
			columnNames.add(new String(cNames[i]));
	}
	@Override
	public int getRowCount() {
		// Before any Record_ID data is loaded, the table shows no rows.
		if(dtaList.get("Record_ID")==null)
			return 0;

		Vector data=(Vector)dtaList.get("Record_ID");

		return data.size();
	}

}
