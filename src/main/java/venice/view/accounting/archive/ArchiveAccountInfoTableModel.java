/*
 * Table model for the archive list: it joins AccountInfoArchive with AccountInfo for the date
 * selected in ArchiveAccountInfoPSearch's combo, ordered by account number. Its columns come from
 * the AccountInfo caption configuration minus the last entry.
 */
package venice.view.accounting.archive;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class ArchiveAccountInfoTableModel extends TheTableModel {

	public ArchiveAccountInfoTableModel() {
	}

	public ArchiveAccountInfoTableModel(String sql) {
		super(sql);

	}
	static String[] cNames = ConfigureAttr.getLstCaptionsS("AccountInfo");

	@Override
	protected void setupColumnNames() {
		// Stops one short, so the last caption is never shown as a column.
		for (int i = 0; i < cNames.length - 1; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	@Override
	public int getRowCount() {
		Vector data = (Vector) dtaList.get("Account_Number");
		if (data == null)
			return 0;
		return data.size();
	}

	@Override
	protected void downloadTheData() {

		// Reading archiveDates loads the search class, and with it the dates. With none, the
		// method returns without querying and dtaList is left unchanged.
		if (ArchiveAccountInfoPSearch.archiveDates.size() == 0)
			return;

		// A null selection is written into the query as the text null.
		String date = (String) ArchiveAccountInfoPSearch.searchField_3a.getSelectedItem();
		String query = "SELECT i.Account_Number, i.Account_Name,  i.Classification, i.Account_Type, a.Current_Balance "
				+ " FROM AccountInfoArchive a, AccountInfo i " + " WHERE a.Archvie_Date='"
				+ (date == null ? null : date.replace("'", "''")) + "'"
				+ " AND a.Account_Number=i.Account_Number " + "ORDER BY a.Account_Number ";

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
	}

}
