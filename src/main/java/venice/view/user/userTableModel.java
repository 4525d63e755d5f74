/*
 * Table model of user rows with Name, Passwd and Capacity columns, filled from OrdUser.
 * downloadTheData runs a SELECT into dtaList, and getRowCount reads the row count from the Name
 * column's data.
 */
package venice.view.user;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class userTableModel extends TheTableModel {

	public userTableModel() {
	}

	public userTableModel(String sql) {
		super(sql);
	}

	protected void setupColumnNames() {

		String[] cNames = { "Name", "Passwd", "Capacity"
		};

		for (int i = 0; i < cNames.length; i++)
			columnNames.add(new String(cNames[i]));

	}

	public int getRowCount() {

		// Before any download the Name vector is absent, and the count is then 0.
		Vector data = (Vector) dtaList.get("Name");

		if (data == null) {

			return 0;
		} else {
			return data.size();
		}

	}

	protected void downloadTheData() {

		String dbName = Utils.dbName;
		// This query has no WHERE clause, so it reads every OrdUser row.
		String query = "SELECT * FROM OrdUser ";

		UseDB.getInstance(dbName);

		UseDB.selectSet(query, dtaList);

	}

}
