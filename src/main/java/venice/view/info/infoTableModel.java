/*
 * A table model for InfoProduct rows with five fixed column captions. The no-argument form loads
 * the whole table ordered by product name through UseDB, and the row count is the size of the
 * Record_ID vector.
 */
package venice.view.info;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class infoTableModel extends TheTableModel {

	public infoTableModel() {

		super();
	}

	public infoTableModel(  String sql) {

		super( sql);
	}

	protected void setupColumnNames() {
		String[] cNames = new String[] { "Record ID", "Product Name", "Other Names", "Family", "Medicinal Rating" };

		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	public int getRowCount() {

		Vector data = (Vector) dtaList.get("Record_ID");

		if (data == null) {
			return 0;
		}
		return data.size();
	}

	/**
	 * getInstance is called with Utils.dbName first, and its result is discarded; selectSet then
	 * fills dtaList, which getRowCount reads by column name.
	 */
	protected void downloadTheData() {

		String dbName = Utils.dbName;

		String query = "SELECT c.* FROM InfoProduct c ORDER BY Product_Name ";

		UseDB.getInstance(dbName);
		UseDB.selectSet(query, dtaList);
	}

}
