package venice.view;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Table model with typed columns: initSyntax gives each column "Boolean" or "String";
 * Boolean columns show as editable check boxes, the others are read only.
 */
public class ActTableModel extends TheTableModel {
	/** column key -> "Boolean" or "String" */
	protected Hashtable syntList;

	public ActTableModel() {
		super();
	}

	public ActTableModel(String sql) {
		super(sql);
	}

	public ActTableModel(String sql, boolean hasID) {
		super(sql);
	}

	public ActTableModel(int dummy) {
		super(dummy);
	}

	public ActTableModel(int dummy, String sql) {
		super(dummy, sql);
	}

	public ActTableModel(int dummy, String sql, boolean hasID) {
		super(dummy, sql);
	}

	protected void init() {
		// Column names come first, because the data and syntax tables are sized and keyed by them.
		setupColumnNames();
		addColumns();
		dtaList = new Hashtable(columnNames.size());
		initDataSet(columnNames, dtaList);
		syntList = new Hashtable();
		initSyntax(columnNames, syntList);
	}

	/** hook: adds columns that do not come from the database */
	protected void addColumns() {
	}

	/** puts "Boolean" or "String" under each column key (spaces as underscores) */
	protected void initSyntax(Vector names, Hashtable values) {
		for (int i = 0; i < names.size(); i++)
			values.put(((String) names.elementAt(i)).replace(' ', '_'), "String");
	}

	protected boolean isBoolean(int col) {
		// Out of range, or before init has run, the column counts as String: read only and shown
		// as text.
		if (col < 0 || col >= columnNames.size() || syntList == null)
			return false;
		return "Boolean".equals(syntList.get(columnNames.elementAt(col).replace(' ', '_')));
	}

	/** an empty value of the syntax */
	protected Object createObject(String syntax) {
		if (syntax != null && syntax.equals("Boolean"))
			return Boolean.FALSE;
		return new String();
	}

	/** the value as the type of cmp */
	protected Object processDataType(Object cmp, String value) {
		// Only "true", "YES" (any case) and "1" are true; "Y", "on" or null give false.
		if (cmp instanceof Boolean)
			return Boolean.valueOf(value != null && (value.equalsIgnoreCase("true") || value.equals("1")
					|| value.equalsIgnoreCase("YES")));
		return (value == null) ? "" : value;
	}

	protected void mapToObject(Hashtable dta, Hashtable dtaList, Hashtable syntaxH, Hashtable<String, String> attrMap) {
		mapToObject(dta, dtaList, syntaxH, attrMap, false);
	}

	/**
	 * Copies dta (column -> values) into dtaList with typed values. Every column gets the length
	 * of the key column (keyName, else the first key); the key column is kept under its own name,
	 * each column under its attrMap name (upper: looked up upper-cased) or its own.
	 */
	protected void mapToObject(Hashtable dta, Hashtable dtaList, Hashtable syntaxH,
			Hashtable<String, String> attrMap, boolean upper) {
		dtaList.clear();
		Vector keys = new Vector(dta.keySet());
		// Without keyName, dta must not be empty, or elementAt(0) throws. The first key of a
		// Hashtable has no fixed order.
		String keyColumn = (keyName != null && keyName.length() > 0) ? keyName : (String) keys.elementAt(0);
		Vector valueData0 = (Vector) dta.get(keyColumn);
		int size0 = (valueData0 == null) ? 0 : valueData0.size();
		for (int k = 0; k < keys.size(); k++) {
			String key = (String) keys.elementAt(k);
			Vector valueData = (Vector) dta.get(key);
			String syntax = (String) syntaxH.get(key);
			Vector setData = new Vector();
			for (int i = 0; i < size0; i++) {
				// A column of another length than the key column gets "" in every row: with 3 key
				// rows, a 2-value column becomes "", "", "".
				String value = (valueData.size() == size0) ? (String) valueData.elementAt(i) : "";
				setData.add(processDataType(createObject(syntax), value));
			}
			// The same Vector goes under both names, so an edit through one shows through the
			// other.
			if (key.equalsIgnoreCase(keyColumn))
				dtaList.put(key, setData);
			String wrkKey = attrMap.get(upper ? key.toUpperCase() : key);
			dtaList.put(wrkKey != null ? wrkKey : key, setData);
		}
	}

	/** Boolean columns give a Boolean for every row (false when not set) */
	public Object getValueAt(int row, int col) {
		Object val = super.getValueAt(row, col);
		// A stored text such as "1" in a Boolean column is turned into true here.
		if (isBoolean(col) && row >= 0 && !(val instanceof Boolean))
			return processDataType(Boolean.FALSE, (val == null) ? null : val.toString());
		return val;
	}

	public Class getColumnClass(int c) {
		return isBoolean(c) ? Boolean.class : String.class;
	}

	public boolean isCellEditable(int row, int col) {
		return isBoolean(col);
	}

	/** stores the value, growing a shorter column (such as "Selected") to the row */
	public void setValueAt(Object value, int row, int col) {
		String key = columnNames.elementAt(col).replace(' ', '_');
		Vector data = dtaList.get(key);
		if (data == null) {
			data = new Vector();
			dtaList.put(key, data);
		}
		// Setting row 5 in a 2-row column first adds rows 2 to 4 with the column's empty value.
		while (data.size() <= row)
			data.add(createObject((String) syntList.get(key)));
		data.set(row, value);
		fireTableCellUpdated(row, col);
	}
}
