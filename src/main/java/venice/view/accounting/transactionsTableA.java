package venice.view.accounting;

import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.editTableModel;
import venice.view.graphs.TheTable;

/**
 * The journal lines of a transaction: account, amount and Debit or Credit. A saved transaction
 * shows its lines from TransactionAccInfoX read-only; a new one starts with an empty line, and
 * picking an account on the last line adds the next one.
 */
class transactionsTableA extends TheTable {

	/**
	 * The order matches the SELECT columns in fillTheData, which reads line[i] for names[i].
	 */
	public final static String[] names = {"ACCOUNT_NAME", "AMOUNT", "DEBIT_OR_CREDIT"};
	public final static String[] editNames = {"AMOUNT", "DEBIT_OR_CREDIT"};
	public final static String idName = "ACCOUNT_NAME";
	public final static String tableName = "AccountInfo";

	public transactionsTableA(TransactionsDetailsA parent) {
		super(parent, tableName, idName, names, editNames);
	}

	public editTableModel createDataModel(String recordId) {
		return new editTableModel(recordId, "TRANSACTION_ID", tableName, idName, names, editNames) {

			public int getRowCount() {
				Vector data = dtaList.get("ACCOUNT_NAME");
				if (data == null)
					return 0;
				return data.size();
			}

			/** the lines of the saved transaction */
			public void fillTheData() {
				for (String[] line : UseDB.query("SELECT ACCOUNT_NAME, AMOUNT, DEBIT_OR_CREDIT FROM TransactionAccInfoX "
						+ "WHERE TRANSACTION_ID=?", parentId)) {
					for (int i = 0; i < names.length; i++)
						dtaList.get(names[i]).add(line[i] == null ? "" : line[i]);
				}
			}

			/** the chosen account goes on the row; on the last row a new empty line follows */
			public void fillDataRow(String id, int row) {
				boolean lastLine = (getRowCount() == row + 1);
				// A blank account removes the row, except the last one, so an empty line to fill
				// always remains.
				if (id.trim().length() == 0) {
					if (!lastLine)
						removeTheLine(row);
					return;
				}
				dtaList.get("ACCOUNT_NAME").set(row, id);
				// A line with no side chosen yet defaults to Debit.
				if (dtaList.get("DEBIT_OR_CREDIT").elementAt(row).length() == 0)
					dtaList.get("DEBIT_OR_CREDIT").set(row, "Debit");
				if (lastLine)
					addEmptyLine();
				fireTableDataChanged();
			}

			/** detail accounts only */
			public Vector seletKeyValues(String idName, String tableName) {
				String query = " SELECT ACCOUNT_NAME FROM AccountInfo WHERE Account_Type='Details' ORDER BY ACCOUNT_NAME";
				Vector data = new Vector();
				// Connects to the database named in Utils.dbName before the query.
				UseDB.getInstance(Utils.dbName);
				UseDB.selectSet(query, data);
				return data;
			}
		};
	}

	/** Debit or Credit is picked from a list */
	public void setCellEditors() {
		JComboBox typeBox = new JComboBox(new String[]{"Debit", "Credit"});
		// Column 2 is DEBIT_OR_CREDIT in names.
		tableView.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(typeBox));
	}
}
