package venice.utils.csv;

import java.io.File;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.DbUtils;
import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;

/**
 * Reading CSV files into tables. The first line of a file names its columns (inV); map turns a
 * table attribute into the CSV column it takes its value from. Rows before shift are skipped
 * (shift 1 skips the header line). A row whose key value is already in the table updates that
 * row; other rows are inserted.
 */
public class CsvUtil {

	static final String[] DELIMITERS = { ",", ";", "\t", "|" };

	/** The delimiter of a CSV line: the one of , ; tab | found most often outside quotes. */
	public static String getDelimiter(String line) {
		// A line with no delimiter outside quotes gives ",".
		String out = ",";
		if (line == null)
			return out;
		int best = 0;
		for (String delimiter : DELIMITERS) {
			int count = 0;
			boolean quoted = false;
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				// Each quote toggles the quoted state, so a doubled quote ("") leaves it
				// unchanged.
				if (c == '"')
					quoted = !quoted;
				else if (!quoted && c == delimiter.charAt(0))
					count++;
			}
			// Only a strictly higher count wins, so ties keep the earlier delimiter in DELIMITERS
			// order. Example: a;b,"c;d";e has two semicolons outside quotes and one comma, which
			// gives ";".
			if (count > best) {
				best = count;
				out = delimiter;
			}
		}
		return out;
	}

	/**
	 * The captions for mapping a CSV file onto a table: [the file's column names, the table's
	 * attributes, [the delimiter]]; empty when the file cannot be read or is empty.
	 */
	public static Vector<Vector<String>> getInOutScvCaptions(String filename, String tablename) {
		Vector<String> outV = new Vector<String>();
		if (tablename != null && tablename.length() > 0)
			outV.addAll(UseDB.getTableAttrs(tablename));
		return captions(filename, outV);
	}

	/**
	 * As getInOutScvCaptions, with the attributes of what tagVal imports: OrdCustomer for
	 * "Customer" and "Supplier", CatProduct and StockItem for "Stock", otherwise the table named
	 * tagVal.
	 */
	public static Vector<Vector<String>> getInOutScvCaptionsTag(String filename, String tagVal) {
		Vector<String> outV = new Vector<String>();
		if (tagVal == null)
			tagVal = "";
		if (tagVal.equalsIgnoreCase("Customer") || tagVal.equalsIgnoreCase("Supplier"))
			outV.addAll(UseDB.getTableAttrs("OrdCustomer"));
		else if (tagVal.equalsIgnoreCase("Stock")) {
			outV.addAll(UseDB.getTableAttrs("CatProduct"));
			for (String attr : UseDB.getTableAttrs("StockItem"))
				if (!outV.contains(attr))
					outV.add(attr);
		} else if (tagVal.length() > 0)
			outV.addAll(UseDB.getTableAttrs(tagVal));
		return captions(filename, outV);
	}

	static Vector<Vector<String>> captions(String filename, Vector<String> outV) {
		// Callers must check the size: the result is either empty or exactly [column names,
		// attributes, [delimiter]].
		Vector<Vector<String>> out = new Vector<Vector<String>>();
		Vector<String> lines;
		try {
			lines = Utils.extractCSVStr(new File(filename));
		} catch (Exception ex) {
			ex.printStackTrace();
			return out;
		}
		if (lines.size() == 0)
			return out;
		String delimiter = getDelimiter(lines.get(0));
		Vector<String> inV = new Vector<String>();
		for (String name : Utils.extractCSV(lines.get(0), delimiter))
			inV.add(name.trim());
		Vector<String> delimiterV = new Vector<String>();
		delimiterV.add(delimiter);
		out.add(inV);
		out.add(outV);
		out.add(delimiterV);
		return out;
	}

	/** The rows of the file as maps CSV column name -> value; empty when it cannot be read. */
	static Vector<Hashtable<String, String>> readRows(Vector<String> inV, String filename, String delimiter) {
		Vector<Hashtable<String, String>> out = new Vector<Hashtable<String, String>>();
		try {
			Vector rows = Utils.processDelFileSimple(new File(filename), inV, delimiter, null);
			for (Object row : rows)
				out.add((Hashtable<String, String>) row);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return out;
	}

	/** The values of a row for the table's attributes, as map gives them (only those mapped). */
	static Hashtable<String, String> tableData(Vector<String> attrs, Hashtable<String, String> row,
			Hashtable<String, String> map) {
		Hashtable<String, String> data = new Hashtable<String, String>();
		for (String attr : attrs) {
			String column = mapped(map, attr);
			// A column that is unmapped or missing from the row leaves the attribute out, so an
			// update does not overwrite that attribute.
			if (column != null && column.length() > 0 && row.get(column) != null)
				data.put(attr, row.get(column));
		}
		return data;
	}

	static String mapped(Hashtable<String, String> map, String attr) {
		// An exact match wins over a case-insensitive one.
		if (map.containsKey(attr))
			return map.get(attr);
		for (String k : map.keySet())
			if (k.equalsIgnoreCase(attr))
				return map.get(k);
		return null;
	}

	static boolean isText(Integer type) {
		// An unknown column type counts as text, so an empty value stays an empty string.
		if (type == null)
			return true;
		int t = type.intValue();
		return t == Types.CHAR || t == Types.VARCHAR || t == Types.LONGVARCHAR || t == Types.CLOB
				|| t == Types.BLOB || t == Types.LONGVARBINARY || t == Types.NCHAR || t == Types.NVARCHAR;
	}

	/**
	 * Updates the rows whose key columns hold the data's values, or inserts the row when there is
	 * none (or no key is given). Attributes the table lacks are left out; an empty value of a
	 * column that is not text is stored as NULL.
	 */
	static void writeRow(String table, Hashtable<String, Integer> types, Hashtable<String, String> data,
			String... keys) {
		Vector<String> cols = new Vector<String>();
		Vector<Object> vals = new Vector<Object>();
		for (String attr : data.keySet()) {
			// Column types are keyed in upper case; attributes the table lacks are skipped.
			Integer type = types.get(attr.toUpperCase());
			if (type == null)
				continue;
			String v = data.get(attr);
			cols.add(attr.toUpperCase());
			// An empty number or date column is stored as NULL rather than as an empty string.
			vals.add((v == null || v.length() == 0) && !isText(type) ? null : v);
		}
		if (cols.isEmpty())
			return;
		StringBuilder where = new StringBuilder();
		Vector<Object> keyVals = new Vector<Object>();
		for (String key : keys) {
			// Keys with no value are left out of the WHERE clause; with none left, the row is
			// inserted.
			if (key == null || data.get(key) == null || data.get(key).length() == 0)
				continue;
			where.append(where.length() == 0 ? " WHERE " : " AND ").append(key).append("=?");
			keyVals.add(data.get(key));
		}
		boolean update = false;
		if (where.length() > 0) {
			Vector<String[]> count = UseDB.query("SELECT COUNT(*) FROM " + table + where, keyVals.toArray());
			// Every row that matches the keys is updated, not just the first.
			update = !count.isEmpty() && !"0".equals(count.get(0)[0]);
		}
		StringBuilder sql = new StringBuilder();
		if (update) {
			sql.append("UPDATE ").append(table).append(" SET ");
			for (int i = 0; i < cols.size(); i++)
				sql.append(i > 0 ? ", " : "").append(cols.get(i)).append("=?");
			sql.append(where);
			// The key values follow the SET values, in the order of the placeholders.
			vals.addAll(keyVals);
		} else {
			sql.append("INSERT INTO ").append(table).append(" (");
			for (int i = 0; i < cols.size(); i++)
				sql.append(i > 0 ? ", " : "").append(cols.get(i));
			sql.append(") VALUES (");
			for (int i = 0; i < cols.size(); i++)
				sql.append(i > 0 ? ", ?" : "?");
			sql.append(")");
		}
		UseDB.update(sql.toString(), vals.toArray());
	}

	/**
	 * Writes a row keyed by key: a row with a key value is written by writeRow; one without gets
	 * the next key in the layout of pattern (with no pattern it is inserted as it is). Returns the
	 * key of the row.
	 */
	static String writeKeyed(String table, Hashtable<String, Integer> types, Hashtable<String, String> data,
			String key, String pattern) {
		String keyVal = (key == null) ? null : data.get(key);
		// With a key value, without a key, or without a pattern, the row goes to writeRow. The
		// returned key is then null or empty when the row had none.
		if (keyVal != null && keyVal.length() > 0 || key == null || pattern == null) {
			writeRow(table, types, data, key);
			return keyVal;
		}
		Vector<Vector<String>> nameType = UseDB.getTableAttrsTypes(table);
		String[] attrs = nameType.get(0).toArray(new String[0]);
		String[] attrTypes = nameType.get(1).toArray(new String[0]);
		Hashtable<String, String> dta = new Hashtable<String, String>(data);
		// The key is removed from a copy, so the counter assigns it and the caller's data is left
		// unchanged.
		dta.remove(key);
		return ConfigureAttr.writeTextIdToDBCounter(table, attrs, attrTypes, dta, key, pattern);
	}

	/** Key name of a table: the given one, else its first attribute. */
	static String keyOf(String key, Vector<String> attrs) {
		if (key != null && key.length() > 0)
			return key.toUpperCase();
		// Without a given key, the table's first attribute is the key, as the table returns it.
		return attrs.size() > 0 ? attrs.get(0) : null;
	}

	/**
	 * Imports the file's rows into the table (see the class comment); with reset the table is
	 * emptied first, when the file could be read.
	 */
	public static void importDataFromCSV(String tablename, Vector<String> inV, String filename,
			Hashtable<String, String> map, String delimiter, String key, int shift, boolean reset) {
		Vector<Hashtable<String, String>> rows = readRows(inV, filename, delimiter);
		if (rows.isEmpty())
			return;
		Vector<String> attrs = UseDB.getTableAttrs(tablename);
		Hashtable<String, Integer> types = UseDB.columnTypes(tablename);
		// The table is emptied only after the file gave rows, so an unreadable or empty file never
		// clears it.
		if (reset)
			UseDB.update("DELETE FROM " + tablename);
		key = keyOf(key, attrs);
		// Rows before shift are skipped; shift 1 skips the header line.
		for (int k = shift; k < rows.size(); k++) {
			Hashtable<String, String> data = tableData(attrs, rows.get(k), map);
			if (!data.isEmpty())
				writeRow(tablename, types, data, key);
		}
	}

	/**
	 * Imports customers or suppliers into tablename (OrdCustomer): defaultKey (e.g.
	 * CUSTOMER_TYPE) is set to defaultVal (e.g. "Customer"), a row without key value gets the
	 * next key in the layout of pattern (e.g. "CST-"). The CSV columns in newTabAttrs go to the
	 * additional data table of the subsystem (see DbUtils.createConfigureCustomTable), keyed by
	 * the row's key.
	 */
	public static void importDataFromCSV2(String tablename, String subsystem, Vector<String> inV,
			Vector<String> newTabAttrs, String filename, Hashtable<String, String> map, String delimiter, String key,
			String defaultKey, String defaultVal, int shift, boolean reset, String pattern) {
		importDataFromCSV2(tablename, null, subsystem, inV, newTabAttrs, filename, map, delimiter, key, null,
				defaultKey, defaultVal, null, null, shift, reset, pattern);
	}

	/**
	 * Imports rows into tablename and, when tablename2 is given, the matching rows of tablename2
	 * (e.g. CatProduct and StockItem): key2 of the second row takes the value of key of the first,
	 * defaultKey/defaultVal and defaultKey2/defaultVal2 fill an attribute of each when the file
	 * does not (e.g. LOCATION "Central"). A first row without key value gets the next key in
	 * the layout of pattern. The CSV columns in newTabAttrs go to the additional data table of
	 * the subsystem, keyed by the row's key. With reset the tables are emptied first.
	 */
	public static void importDataFromCSV2(String tablename, String tablename2, String subsystem,
			Vector<String> inV, Vector<String> newTabAttrs, String filename, Hashtable<String, String> map,
			String delimiter, String key, String key2, String defaultKey, String defaultVal, String defaultKey2,
			String defaultVal2, int shift, boolean reset, String pattern) {
		Vector<Hashtable<String, String>> rows = readRows(inV, filename, delimiter);
		if (rows.isEmpty())
			return;
		Vector<String> attrs = UseDB.getTableAttrs(tablename);
		Hashtable<String, Integer> types = UseDB.columnTypes(tablename);
		key = keyOf(key, attrs);
		Vector<String> attrs2 = new Vector<String>();
		Hashtable<String, Integer> types2 = new Hashtable<String, Integer>();
		if (tablename2 != null && tablename2.length() > 0) {
			attrs2 = UseDB.getTableAttrs(tablename2);
			types2 = UseDB.columnTypes(tablename2);
		}
		String extraTable = null;
		Vector<String> extraAttrs = new Vector<String>();
		if (newTabAttrs != null && newTabAttrs.size() > 0 && key != null) {
			extraTable = DbUtils.TABLE_ATTACH_PREFIX + tablename.toUpperCase();
			for (String attr : newTabAttrs)
				extraAttrs.add(attr.replaceAll("[^\\w]", "_"));
			Vector<String> existing = UseDB.tableExists(extraTable) ? UseDB.getTableAttrs(extraTable)
					: new Vector<String>();
			boolean complete = true;
			for (String attr : extraAttrs)
				complete &= existing.contains(attr.toUpperCase());
			// The additional table is rebuilt with reset, or when it is missing any of the
			// columns.
			if (reset || !complete)
				DbUtils.createConfigureCustomTable(subsystem, extraTable, key, extraAttrs, subsystem, true);
		}
		if (reset) {
			UseDB.update("DELETE FROM " + tablename);
			if (attrs2.size() > 0)
				UseDB.update("DELETE FROM " + tablename2);
		}
		// The types are read after the table may have been rebuilt, so new columns are known.
		Hashtable<String, Integer> extraTypes = extraTable == null ? null : UseDB.columnTypes(extraTable);

		for (int k = shift; k < rows.size(); k++) {
			Hashtable<String, String> row = rows.get(k);
			Hashtable<String, String> data = tableData(attrs, row, map);
			if (data.isEmpty())
				continue;
			if (defaultKey != null && defaultVal != null)
				data.put(defaultKey.toUpperCase(), defaultVal);
			String id = writeKeyed(tablename, types, data, key, pattern);
			// Without a key, neither the second table nor the additional table can be linked, so
			// both are skipped for this row.
			if (id == null || id.length() == 0)
				continue;
			if (attrs2.size() > 0) {
				Hashtable<String, String> data2 = tableData(attrs2, row, map);
				if (key2 != null)
					data2.put(key2.toUpperCase(), id);
				if (defaultKey2 != null && defaultVal2 != null) {
					String val = data2.get(defaultKey2.toUpperCase());
					if (val == null || val.length() == 0)
						data2.put(defaultKey2.toUpperCase(), defaultVal2);
				}
				// Matching on both key2 and defaultKey2 (for example the product and its LOCATION)
				// updates that one row and inserts it otherwise.
				writeRow(tablename2, types2, data2, key2 == null ? null : key2.toUpperCase(),
						defaultKey2 == null ? null : defaultKey2.toUpperCase());
			}
			if (extraTable != null) {
				Hashtable<String, String> extra = new Hashtable<String, String>();
				extra.put(key, id);
				for (int i = 0; i < newTabAttrs.size(); i++) {
					// The value is read under the CSV column name and stored under its rewritten
					// name; both lists share the index. A missing value is stored as "".
					String val = row.get(newTabAttrs.get(i));
					extra.put(extraAttrs.get(i).toUpperCase(), val == null ? "" : val);
				}
				writeRow(extraTable, extraTypes, extra, key);
			}
		}
	}

	/**
	 * Imports sales (OrdHeader): defaultKey/defaultVal and defaultKey2/defaultVal2 (e.g. the
	 * order type "Invoice" and the state "Paid") fill those attributes when the file does not.
	 * The attributes in formatDates hold dates, rewritten in the form of Utils.simpleDateFormat
	 * (read as yyyy-MM-dd, dd/MM/yyyy, MM/dd/yyyy, dd.MM.yyyy or yyyy/MM/dd). With newKeys a row
	 * without key value gets the next order number.
	 */
	public static void importDataFromCSVSale(String tablename, Vector<String> inV, String filename,
			Hashtable<String, String> map, String delimiter, String key, String defaultKey, String defaultVal,
			String defaultKey2, String defaultVal2, int shift, boolean reset, Vector<String> formatDates,
			boolean newKeys) {
		Vector<Hashtable<String, String>> rows = readRows(inV, filename, delimiter);
		if (rows.isEmpty())
			return;
		Vector<String> attrs = UseDB.getTableAttrs(tablename);
		Hashtable<String, Integer> types = UseDB.columnTypes(tablename);
		if (reset)
			UseDB.update("DELETE FROM " + tablename);
		key = keyOf(key, attrs);
		// Without newKeys, a row with no key value is inserted as it is.
		String pattern = newKeys ? NumberUtils.getOrderNumberTemplate() : null;
		for (int k = shift; k < rows.size(); k++) {
			Hashtable<String, String> data = tableData(attrs, rows.get(k), map);
			if (data.isEmpty())
				continue;
			fillDefault(data, defaultKey, defaultVal);
			fillDefault(data, defaultKey2, defaultVal2);
			if (formatDates != null) {
				for (String attr : formatDates) {
					String val = data.get(attr.toUpperCase());
					if (val != null && val.length() > 0)
						data.put(attr.toUpperCase(), formatDate(val));
				}
			}
			writeKeyed(tablename, types, data, key, pattern);
		}
	}

	/**
	 * Fills the attribute only when the file left it empty; the name is upper-cased, as the
	 * database gives attributes.
	 */
	static void fillDefault(Hashtable<String, String> data, String attr, String val) {
		if (attr == null || val == null)
			return;
		String v = data.get(attr.toUpperCase());
		if (v == null || v.length() == 0)
			data.put(attr.toUpperCase(), val);
	}

	static final String[] DATE_PATTERNS = { "yyyy-MM-dd", "dd/MM/yyyy", "MM/dd/yyyy", "dd.MM.yyyy", "yyyy/MM/dd" };

	/** The date in the form of Utils.simpleDateFormat; a value that is no date stays as it is. */
	static String formatDate(String val) {
		String s = val.trim();
		int space = s.indexOf(' ');
		// A time after the first space is dropped before parsing.
		if (space > 0)
			s = s.substring(0, space);
		// Strict parsing tries the patterns in order, so "05/06/…" reads as day 5, month 6, while
		// "12/25/…" fits only MM/dd/yyyy.
		for (String p : DATE_PATTERNS) {
			SimpleDateFormat df = new SimpleDateFormat(p);
			df.setLenient(false);
			try {
				return Utils.simpleDateFormat.format(df.parse(s));
			} catch (Exception ex) {
				// not this form
			}
		}
		// A value that fits no pattern is returned untrimmed, exactly as given.
		return val;
	}
}
