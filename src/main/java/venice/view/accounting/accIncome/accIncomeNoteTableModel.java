/*
 * A table model for income notes that takes its captions from the AccIncomeNotes configuration.
 */
package venice.view.accounting.accIncome;

import java.util.Vector;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class accIncomeNoteTableModel extends TheTableModel 
{
	String organizerID = new String();

	public accIncomeNoteTableModel(String sql)
	{
		super(sql);
	}

	static String[] cNames = ConfigureAttr.getLstCaptionsS("AccIncomeNotes");

	protected void setupColumnNames()
	{
		// Stops one short of the end, so the last configured caption never becomes a column.
		for (int i = 0; i < cNames.length - 1; i++)
			columnNames.add(new String(cNames[i]));
	}

	public int getRowCount()
	{
		// Rows are counted from the Record_ID column, and the count is zero before that column is
		// loaded.
		if (dtaList.get("Record_ID") == null) return 0;
		Vector data = (Vector)dtaList.get("Record_ID");
		return data.size();
	}
	
}
