package venice.view.notes;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * Note category list model (Name, Description) over the NoteCategory table.
 */
class noteGroupTableModel extends TheTableModel {

	public noteGroupTableModel() {
		super();
	}

	/**
	 * Categories linked to the notebook notebookId through NotebookCategoryX; a null or empty id
	 * lists every category.
	 */
	public noteGroupTableModel(String notebookId) {
		super(notebookId);
	}

	/** Runs the given query as it is. */
	public noteGroupTableModel(String sql, boolean ref) {
		super(sql, ref);
	}

	protected void setupColumnNames() {
		String[] cNames = {"Name", "Description"};
		for (int i = 0; i < cNames.length; i++)
			columnNames.add(new String(cNames[i]));
	}

	public int getRowCount() {
		// Rows are counted on the Name column; before any load there are none.
		Vector data = dtaList.get("Name");
		if (data == null)
			return 0;
		return data.size();
	}

	protected void downloadTheData() {
		String query = "SELECT * FROM NoteCategory ";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
	}

	protected void downloadTheData(String notebookId) {
		// With no notebook id, every category is loaded instead.
		if (notebookId == null || notebookId.length() == 0) {
			downloadTheData();
			return;
		}
		UseDB.getInstance(Utils.dbName);
		Vector<String[]> rows = UseDB.query("SELECT p.Name, p.Description FROM NoteCategory p, NotebookCategoryX k "
				+ " WHERE k.Notebook_ID=? AND p.Name=k.Note_Category", notebookId);
		Vector names = dtaList.get("Name");
		Vector descriptions = dtaList.get("Description");
		// The columns come in the order of the SELECT: Name first, then Description.
		for (String[] row : rows) {
			names.add(row[0]);
			descriptions.add(row[1]);
		}
	}
}
