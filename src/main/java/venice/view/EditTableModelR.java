/*
 * Table model that holds its cells column by column. dtaList maps each column name, with spaces
 * turned into underscores, to a Vector indexed by row. The constructor stores the names, init
 * builds one empty Vector per column, and downloadTheData then either calls fillTheData or, with
 * no parentId, appends a placeholder row whose id cell is NEW_ITEM_LABEL. addTheLine swaps the
 * last row for a record's values, replaceTheLine and removeTheLine edit one row across the
 * columns, and getDtaList returns the data without the placeholder row.
 */
package venice.view;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import venice.db.UseDB;
import venice.utils.Utils;

public class EditTableModelR extends AbstractTableModel {
	protected Vector columnNames = new Vector();

	protected String recordId;

	public Hashtable<String, Vector> dtaList; // key->data (Vector)

	protected String[] cNames; // It's set by constructor.

	protected String tableName; // It's set by constructor.

	protected String idName; // It's set by constructor

	protected String parentId; // It's set by constructor.

	protected String parentIdName; // It's set by constructor.
	
	/**
	 * Five spaces mark the id cell of the placeholder row. getDtaList drops the first row that
	 * holds this value.
	 */
	public static final String NEW_ITEM_LABEL = "     ";

	public EditTableModelR(String parentId, String parentIdName,
			String tableName, String idName, String cNames[], String editNames[]) {
		this.parentId = parentId;
		this.parentIdName = parentIdName;
		this.tableName = tableName;
		this.idName = idName;
		this.cNames = cNames;
		// init must run before downloadTheData, because addEmptyLine looks up the column Vectors
		// that init creates.
		init();
		downloadTheData();
	}

	public Hashtable getDtaList() {
		Vector idItems = (Vector)dtaList.get(idName);
		int removeIndex = -1;
		// With no id column, or no placeholder found below, the live dtaList itself is returned
		// rather than a copy.
		if(idItems == null) return dtaList;
		for(int i = 0; i < idItems.size(); i++) {
			String val = (String)idItems.elementAt(i);
			if(val.equals(NEW_ITEM_LABEL)) {
				removeIndex = i;
				break;
			}
		}
		
		Hashtable out;
		if(removeIndex != -1) {
			out = new Hashtable();
			Vector keys = new Vector(dtaList.keySet());
			for(int i = 0; i < keys.size(); i++) {
				Vector item = new Vector();
				Vector oldData = (Vector)dtaList.get(keys.elementAt(i));
				// Copies rows 0 to getRowCount()-1 except the placeholder, padding short columns
				// with "". Example: id column [A, "     ", B] with a row count of 3 becomes [A,
				// B].
				for(int k = 0; k < getRowCount(); k++) {
					if(k != removeIndex) {
						if(oldData.size() <= k)
							item.add("");
						else
							item.add(oldData.elementAt(k));
					}
				}
				out.put(keys.elementAt(i), item);
			}
		} else {
			out = dtaList;
		}
		return out;
	}
	public void setDtaList(Hashtable dtaList) {
		this.dtaList = dtaList;
	}

	/**
	 * Appends to columnNames, which starts empty. Names keep their spaces here; only the dtaList
	 * keys use underscores.
	 */
	protected void setupColumnNames() {
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	/**
	 * Runs SELECT idName FROM tableName through UseDB for Utils.dbName and returns the Vector
	 * handed to selectSet. The parameters shadow the fields of the same names.
	 */
	public Vector seletKeyValues(String idName, String tableName) {
		String query = " SELECT " + idName + " FROM " + tableName;
		Vector data = new Vector();

		UseDB.getInstance(Utils.dbName);

		UseDB.selectSet(query, data);

		return data;
	}

	public void fillDataRow(String id, int row) {

	}

	public void fillDataRow(String id, String defaultS, int row) {
	}

	public void fillDataRowA(String id, int row, double amount) {
	}

	public void fillTheData() {

	}

	protected void init() {
		setupColumnNames();
		dtaList = new Hashtable(columnNames.size());
		initDataSet(columnNames, dtaList);
	}

	protected void initDataSet(Vector names, Hashtable values) {
		String strV;

		for (int i = 0; i < names.size(); i++) {
			// The key changes spaces to underscores. addEmptyLine and removeTheLine change cNames
			// the same way when they look up a column.
			strV = ((String) names.elementAt(i)).replace(' ', '_');
			values.put(strV, new Vector());
		}

	}

	protected void downloadTheData() { // Depends on parentTableId.
		if (parentId != null)
			fillTheData();
		else
			addEmptyLine();
	}

	/**
	 * Appends one cell to every column in cNames: NEW_ITEM_LABEL under idName and "" elsewhere.
	 * The idName match uses the name as given, while the lookup uses the underscored key. Each
	 * name in cNames needs a column, or get returns null and add throws.
	 */
	public void addEmptyLine() {
		String recId;
		Vector data;
		String name;

		dtaList.keys();

		for (int i = 0; i < cNames.length; i++) {
			name = cNames[i];
			data = (Vector) dtaList.get(name.replace(' ', '_'));
			if (name.equals(idName)) {
				recId = NEW_ITEM_LABEL;
				data.add(recId);
			} else
				data.add("");
		}
	}


	/*
	 * Add the last element from theData Vectors to dtaList
	 */
	protected void addTheLine(Hashtable theData) {
		String name;
		Vector data, dataV;
		int size;

		Enumeration keys = dtaList.keys();


		// For each dtaList key, drops that column's last cell and appends the first value theData
		// holds under the same key, or "" if none. An empty column simply gains the new cell. No
		// placeholder is added back afterwards.
		while (keys.hasMoreElements()) {
			name = (String) keys.nextElement();
			data = (Vector) dtaList.get(name);
			size = data.size();
			if (size > 0)
				data.removeElementAt(size - 1); // The last element is New
			dataV = (Vector) theData.get(name);

			if (dataV == null || dataV.size() == 0) {
				data.add("");
			} else { // Add the FIRST or only element
				data.add(dataV.elementAt(0));
			}
		}

	}
	
	
	
	protected void addTheLine(Hashtable theData, String defaultKeyS, String defaultS) {
		String name;
		Vector data, dataV;
		int size;

		Enumeration keys = dtaList.keys();


		while (keys.hasMoreElements()) {
			name = (String) keys.nextElement();
			data = (Vector) dtaList.get(name);
			size = data.size();
			if (size > 0)
				data.removeElementAt(size - 1); // The last element is New
			dataV = (Vector) theData.get(name);

			// When the defaultKeyS column has no value in theData, defaultS is used instead. A
			// non-null empty Vector from theData gets defaultS appended, so the caller's map
			// changes too.
			if (defaultKeyS!=null && name.equals(defaultKeyS) && (dataV == null || dataV.size() == 0) && defaultS != null) {
				if (dataV == null)
					dataV = new Vector();
				dataV.add(defaultS);
			}
			
			if (dataV == null || dataV.size() == 0) {
				data.add("");
			} else { // Add the FIRST or only element
				data.add(dataV.elementAt(0));
			}
		}

	}

	
	
	
	protected void replaceTheLine(Hashtable theData, int row) {
		// A row of -1 means no row, and the call does nothing.
		if (row == -1)
			return;
		String name;
		Vector data, dataV;
		int size;

		Enumeration keys = dtaList.keys();

		while (keys.hasMoreElements()) {
			name = (String) keys.nextElement();
			data = (Vector) dtaList.get(name);
			size = data.size();
			// Throws if row is past the end of a column. When theData has no value for a column,
			// that column's row is replaced with "".
			data.removeElementAt(row);

			dataV = (Vector) theData.get(name);

			if (dataV == null || dataV.size() == 0) {
				data.add(row, "");
			} else { // Add the FIRST or only element
				data.add(row, dataV.elementAt(0));
			}
		}

	}

	protected void removeTheLine(int row) {
		if (row == -1)
			return;
		String name;
		Vector data;

		dtaList.keys();

		// Removes index row from each cNames column. Every column must be longer than row;
		// otherwise removeElementAt throws partway, leaving the earlier columns already shortened.
		for (int i = 0; i < cNames.length; i++) {
			name = cNames[i].replace(' ', '_');
			data = (Vector) dtaList.get(name);
			data.removeElementAt(row);
			dtaList.put(name, data);
		}

	}

	protected void downloadTheData(String query) {
		UseDB.getInstance(Utils.dbName);

		// Passes dtaList itself to selectSet along with the query, instead of a fresh Vector.
		UseDB.selectSet(query, dtaList);
	}

	public int getColumnCount() {
		return columnNames.size();
	}

	public int getRowCount() {
		return 0;
	}

	public String getColumnName(int col) {
		return (String) columnNames.elementAt(col);
	}

	public Object getValueAt(int row, int col) {
		// Maps the display column name to its dtaList key. Returns null when that column is
		// missing or shorter than row.
		String strV = ((String) columnNames.elementAt(col)).replace(' ', '_');

		Vector data = (Vector) dtaList.get(strV);
		if (data != null && data.size() > row)
			return data.elementAt(row);
		return null;
	}

	public boolean isCellEditable(int row, int col) {
		return true;
	}

	public Class getColumnClass(int c) {
		// The class comes from row 0, so a missing or null first cell makes the column report
		// String.
		if (getValueAt(0, c) == null) {
			try {
				return Class.forName("java.lang.String");
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		return getValueAt(0, c).getClass();
	}

	public void setValueAt(Object value, int row, int col) {
		String strV = ((String) columnNames.elementAt(col)).replace(' ', '_');

		Vector data = (Vector) dtaList.get(strV);

		// This only replaces an existing cell: row must be below the column's size, or set throws.
		// A column missing from dtaList gives a null Vector here.
		data.set(row, value);
	}

	public int findTheDataRow(String id) {
		return 0;
	}

	public Hashtable getData() {
		return dtaList;
	}

	public String[] getcNames() {
		return cNames;
	}

	public void setcNames(String[] cNames) {
		this.cNames = cNames;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
