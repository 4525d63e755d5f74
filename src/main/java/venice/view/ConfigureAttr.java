package venice.view;

import java.math.BigInteger;
import java.sql.Types;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

import kiwi.ui.DateChooserField;
import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;

//****************************************************************************
//** ConfigureAttr
//** Reads the field configuration of the panels from DefDisplAttributes,
//** keeps the program settings in the Settings table and writes rows
//** from Hashtables (attribute name -> value) or from panel fields.
//**
//** DefDisplAttributes is read by column position, in the order the INSERTs of
//** setupCustTabs, SetupCustTabs and DbUtils write it:
//**  1 TabName, 2 AttrName, 3 DBTabName, 4 caption, 5 default, 6 system (panel) name,
//**  7 tab, 8 DetailsHeader, 9 list header, 10 order, 11 AttrDType, 12 selection, 13 format.
//** Captions in other languages come from LanguageAttr (language, column, table, caption).
//** The String[] configuration arrays end with a null, as setupPanel expects.
//****************************************************************************

public class ConfigureAttr {

	/**
	 * Zero-based positions of the columns listed above: CAPTION 3 is column 4, ORDER 9 is column
	 * 10.
	 */
	static final int TAB = 0, ATTR = 1, DBTAB = 2, CAPTION = 3, DEFAULT = 4, SYSTEM = 5, ORDER = 9, DTYPE = 10,
			SELECTION = 11;

	static final String SETTINGS = "Settings";

	//************************************************************************
	//** Settings
	//************************************************************************


	/** The value stored under name, or "" when there is none. */
	public static String readSetting(String name) {
		// When several rows hold one name, the first returned wins.
		Vector<String[]> rows = query("SELECT Setting_Value FROM " + SETTINGS + " WHERE Setting_Name=?", name);
		// A stored null counts as not set, like a missing row.
		if (rows.isEmpty() || rows.get(0)[0] == null) return "";
		return rows.get(0)[0];
	}

	public static void writeSetting(String name, String value) {
		// The UPDATE changes no row when the name is new; only then is a row inserted, so one call
		// never adds a second row for a name it finds.
		if (update("UPDATE " + SETTINGS + " SET Setting_Value=? WHERE Setting_Name=?", value, name) == 0)
			update("INSERT INTO " + SETTINGS + " (Setting_Name, Setting_Value) VALUES (?, ?)", name, value);
	}

	//************************************************************************
	//** Rows
	//************************************************************************

	/** sqlWhere is the caller's whole clause, e.g. " WHERE Account_Number='1-1000'". */
	public static boolean testIfInDB(String table, String sqlWhere) {
		// sqlWhere is pasted in as text, not bound; where adds the WHERE when the clause lacks
		// one.
		Vector<String[]> rows = query("SELECT COUNT(*) FROM " + table + where(sqlWhere));
		return !rows.isEmpty() && !"0".equals(rows.get(0)[0]);
	}

	/**
	 * Deletes the rows whose attr equals value. With no attr the value is the whole condition;
	 * an empty value clears the table (a purge); no value (null: no key picked) deletes nothing.
	 */
	public static void deleteFromDB(String table, String attr, String value) {
		if (value == null)
			return;
		// Checked before attr, so an empty value clears the whole table even when attr is given.
		if (value.length() == 0)
			update("DELETE FROM " + table);
		else if (attr == null || attr.length() == 0)
			update("DELETE FROM " + table + where(value));
		else
			update("DELETE FROM " + table + " WHERE " + attr + "=?", value);
	}

	/** The highest value of attr in table, null for an empty table. */
	public static String getMaxAttr(String table, String attr) {
		Vector<String[]> rows = query("SELECT MAX(" + attr + ") FROM " + table);
		// MAX over an empty table gives one row holding null, so null comes back then too.
		return rows.isEmpty() ? null : rows.get(0)[0];
	}

	/** Records the image file of an item (ItemImage, read back by FilePanelB). */
	public static void setImageLocationDD(String type, String location, String recordId) {
		if (update("UPDATE ItemImage SET Image_Name=? WHERE Item_ID=? AND Item_Name=?", location, recordId, type) == 0)
			update("INSERT INTO ItemImage (Item_ID, Item_Name, Image_Name) VALUES (?, ?, ?)", recordId, type, location);
	}

	//---- writing from Hashtables (attribute name -> value) ----
	// Only attributes that have a value in data are written. A row that sqlWhere finds is
	// updated, otherwise a row is inserted. The first "skip" attributes are unique ids: a new
	// row without a value for them gets the next number.

	public static void writeTextFToDB(String table, String[] attrs, Hashtable data, String sqlWhere) {
		write(table, attrs, 0, data, sqlWhere, false);
	}

	public static void writeTextUToDB(String table, String[] attrs, Hashtable data, String sqlWhere) {
		write(table, attrs, 1, data, sqlWhere, false);
	}

	public static void writeTextUToDB(String table, String[] attrs, Hashtable data, String sqlWhere, int skip) {
		write(table, attrs, skip, data, sqlWhere, false);
	}

	/** Changes only the rows sqlWhere finds; with none nothing is written. */
	public static void updateTextFToDB(String table, String[] attrs, Hashtable data, String sqlWhere) {
		if (testIfInDB(table, sqlWhere)) write(table, attrs, 0, data, sqlWhere, false);
	}

	public static void insertTextFToDB(String table, String[] attrs, Hashtable data) {
		write(table, attrs, 0, data, null, true);
	}

	public static void insertTextUToDB(String table, String[] attrs, Hashtable data, int skip) {
		write(table, attrs, skip, data, null, true);
	}

	/** types holds the SQL type of each attribute; the leading INTEGER attributes are the ids. */
	public static void insertTextUToDB(String table, String[] attrs, String[] types, Hashtable data) {
		int skip = 0;
		while (skip < types.length && "INTEGER".equalsIgnoreCase(types[skip])) skip++;
		write(table, attrs, skip, data, null, true);
	}

	public static void insertTextUToDBA(String table, String[] attrs, Hashtable data, int skip) {
		write(table, attrs, skip, data, null, true);
	}

	/** Updates the row whose keyName holds data's keyName value, or inserts it. */
	public static void writeTextIdToDB(String table, String[] attrs, Hashtable data, String keyName) {
		// The key is looked up ignoring case; without a value a new row is inserted.
		Object key = value(data, keyName);
		if (key == null) write(table, attrs, 0, data, null, true);
		else write(table, attrs, 0, data, " WHERE " + keyName + "=?", false, key.toString());
	}

	public static String writeTextIdToDBCounter(String table, String[] attrs, String[] types, Hashtable data,
			String key, String pattern) {
		return writeTextIdToDBCounter(table, attrs, types, data, key, pattern, null);
	}

	/**
	 * Writes the row and returns its key. A row that sqlWhere finds is updated and keeps its key;
	 * a new row gets the next key after the highest one, in the layout of pattern.
	 */
	public static String writeTextIdToDBCounter(String table, String[] attrs, String[] types, Hashtable data,
			String key, String pattern, String sqlWhere) {
		if (sqlWhere != null && sqlWhere.trim().length() > 0 && testIfInDB(table, sqlWhere)) {
			Hashtable dta = new Hashtable(data);
			// The key is dropped from the copy so the update keeps the row's existing key.
			dta.remove(key);
			write(table, attrs, 0, dta, sqlWhere, false);
			Vector<String[]> rows = query("SELECT " + key + " FROM " + table + where(sqlWhere));
			// The key of the first row sqlWhere selects.
			return rows.isEmpty() ? null : rows.get(0)[0];
		}
		// The highest key is parsed by pattern, one is added, and it is formatted back; an empty
		// table starts at 1.
		String id = nextKey(table, key, pattern);
		Hashtable dta = new Hashtable(data);
		dta.put(key, id);
		write(table, attrs, 0, dta, null, true);
		return id;
	}

	/** Inserts (or, when sqlWhere finds a row, updates) with keyAttr set to the next key of template. */
	public static void writeTextTemplToDB(String table, String[] attrs, Hashtable data, String keyAttr,
			String template, String sqlWhere) {
		if (sqlWhere != null && sqlWhere.trim().length() > 0 && testIfInDB(table, sqlWhere)) {
			write(table, attrs, 0, data, sqlWhere, false);
			return;
		}
		// Unlike writeTextIdToDBCounter, this puts the key into the caller's Hashtable itself.
		data.put(keyAttr, nextKey(table, keyAttr, template));
		write(table, attrs, 0, data, null, true);
	}

	//---- writing from panel fields (caption -> field) ----
	// keyValue, when given, is the value of the key attribute: the first one (F; the column that
	// sqlWhere's "WHERE key=" names when the attributes leave it out, as a custom table's forms
	// leave out Customer_ID), the one after the unique id (U) or the last one (Last). With insert a
	// new row is always added. With translate, field values that are keys of nameMap are stored as the mapped value.

	public static void writeTextFToDB(String table, String[] attrs, String[] captions, Hashtable fields,
			String sqlWhere, String keyValue) {
		writeTextFToDB(table, attrs, captions, fields, sqlWhere, keyValue, false, false, null);
	}

	public static void writeTextFToDB(String table, String[] attrs, String[] captions, Hashtable fields,
			String sqlWhere, String keyValue, boolean translate, boolean insert) {
		writeTextFToDB(table, attrs, captions, fields, sqlWhere, keyValue, translate, insert, null);
	}

	public static void writeTextFToDB(String table, String[] attrs, String[] captions, Hashtable fields,
			String sqlWhere, String keyValue, boolean translate, boolean insert, Hashtable nameMap) {
		Hashtable data = fieldsData(attrs, captions, fields, translate ? nameMap : null);
		// a form without the key attribute its row is found by ("WHERE key=") gets it first
		Matcher key = Pattern.compile("(?i)^\\s*WHERE\\s+(\\w+)\\s*=").matcher(sqlWhere == null ? "" : sqlWhere);
		boolean lacksKey = key.find();
		// Stops at the first attribute equal to that column, ignoring case; a null entry never
		// matches.
		for (int i = 0; lacksKey && i < attrs.length; i++)
			lacksKey = !key.group(1).equalsIgnoreCase(attrs[i]);
		if (keyValue != null && lacksKey)
			attrs = mergeArrays(new String[] { key.group(1) }, attrs);
		// When the clause names no column, keyValue goes to the form's own first attribute.
		if (keyValue != null && attrs.length > 0 && attrs[0] != null) data.put(attrs[0], keyValue);
		write(table, attrs, 0, data, sqlWhere, insert);
	}

	/**
	 * Returns the unique id (first attribute) of the row written. entryId is the id of the
	 * edited row, which sqlWhere already selects.
	 */
	public static String writeTextUToDB(String table, String[] attrs, String[] captions, Hashtable fields,
			String sqlWhere, String keyValue, String entryId, boolean translate, boolean insert) {
		Hashtable data = fieldsData(attrs, captions, fields, null);
		// a new row's identity id is the database's, not the one of another row its form still shows
		if (insert && attrs.length > 0 && attrs[0] != null && isIdentity(table, attrs[0])) data.remove(attrs[0]);
		// keyValue fills the attribute after the unique id.
		if (keyValue != null && attrs.length > 1 && attrs[1] != null) data.put(attrs[1], keyValue);
		return write(table, attrs, 1, data, sqlWhere, insert);
	}

	public static void writeTextUToDBLast(String table, String[] attrs, String[] captions, Hashtable fields,
			String sqlWhere, String keyValue, String entryId, boolean translate, boolean insert) {
		Hashtable data = fieldsData(attrs, captions, fields, null);
		int last = attrs.length - 1;
		while (last >= 0 && attrs[last] == null) last--;
		if (keyValue != null && last >= 0) data.put(attrs[last], keyValue);
		write(table, attrs, 0, data, sqlWhere, insert);
	}

	//************************************************************************
	//** Field values
	//************************************************************************

	/** The text a panel field shows: a check box gives YES or NO, a date chooser its date. */
	public static String getFieldData(Object field) {
		if (field == null) return "";
		if (field instanceof JTextComponent) return ((JTextComponent) field).getText();
		if (field instanceof JComboBox) {
			Object item = ((JComboBox) field).getSelectedItem();
			return item == null ? "" : item.toString();
		}
		// Any button, not only a check box, gives YES or NO by its selected state.
		if (field instanceof AbstractButton) return ((AbstractButton) field).isSelected() ? "YES" : "NO";
		if (field instanceof JLabel) return ((JLabel) field).getText();
		if (field instanceof JSpinner) return String.valueOf(((JSpinner) field).getValue());
		if (field instanceof DateChooserField) {
			Date date = ((DateChooserField) field).getDate();
			return date == null ? "" : Utils.simpleDateFormat.format(date);
		}
		// the field panels (JFieldBtPanel, CustomerFieldBtPanel ...) show their text by getText
		try {
			// Any class with a public no-argument getText is read this way; others give their
			// toString.
			Object text = field.getClass().getMethod("getText").invoke(field);
			return text == null ? "" : text.toString();
		} catch (ReflectiveOperationException e) {
			return field.toString();
		}
	}

	/**
	 * The field's text as an SQL literal, the form its callers build statements from and look for
	 * 'YES' in: the text quoted, null when empty. NumberUtils reads an amount in it.
	 */
	public static String processDataType(Object field) {
		String text = getFieldData(field);
		// Blank text, spaces only included, gives the unquoted word null; it's becomes 'it''s'.
		return text.trim().length() == 0 ? "null" : "'" + processStringObj(text, true) + "'";
	}

	public static String zeroSubstitute(Object value) {
		return stringSubstitute(value, "0");
	}

	public static String zeroSubstitute(String value) {
		return stringSubstitute(value, "0");
	}

	/** value as text, or substitute when value is null or empty. */
	public static String stringSubstitute(Object value, String substitute) {
		// Blank text counts as empty, so "  " gives the substitute.
		if (value == null || value.toString().trim().length() == 0) return substitute;
		return value.toString();
	}

	public static String stringSubstitute(String value, String substitute) {
		return stringSubstitute((Object) value, substitute);
	}

	/**
	 * Makes text safe for a quoted SQL literal. With forLiteral false the quote becomes a
	 * typographic apostrophe, so the same text can be stored and matched; with true it is doubled.
	 */
	public static String processStringObj(String text, boolean forLiteral) {
		if (text == null) return null;
		// Only single quotes are changed; null stays null.
		return forLiteral ? text.replace("'", "''") : text.replace('\'', '\u2019');
	}

	/** A copy of in with from replaced by to in every entry. */
	public static String[] substituteInArray(String[] in, String from, String to) {
		String[] out = new String[in.length];
		for (int i = 0; i < in.length; i++) out[i] = in[i] == null ? null : in[i].replace(from, to);
		return out;
	}

	/** The entries of a, then of b, ending with a null. */
	public static String[] mergeArrays(String[] a, String[] b) {
		Vector<String> out = new Vector<String>();
		// a must not be null; b may be. Nulls in either are dropped before the one closing null.
		for (String s : a) if (s != null) out.add(s);
		if (b != null) for (String s : b) if (s != null) out.add(s);
		out.add(null);
		return out.toArray(new String[out.size()]);
	}

	//************************************************************************
	//** Panel configuration (DefDisplAttributes)
	//************************************************************************
	// The two-argument forms name the tab second; the first argument is its system
	// (panel) name or its database table, whichever the caller has.

	public static String[] getDetCaptionsS(String system, String tab) {
		return column(rows(system, tab), CAPTION, null);
	}

	public static String[] getDetCaptionsS(String system, String tab, String[] in) {
		return column(rows(system, tab), CAPTION, in);
	}

	public static String[] getDTypeS(String system, String tab) {
		return column(rows(system, tab), DTYPE, null);
	}

	public static String[] getDTypeS(String system, String tab, String[] in) {
		return column(rows(system, tab), DTYPE, in);
	}

	public static String[] getDDefaultsS(String system, String tab) {
		return column(rows(system, tab), DEFAULT, null);
	}

	public static String[] getDDefaultsS(String system, String tab, String[] in) {
		return column(rows(system, tab), DEFAULT, in);
	}

	public static String[] getDSelectionS(String system, String tab) {
		return column(rows(system, tab), SELECTION, null);
	}

	public static String[] getDSelectionS(String system, String tab, String[] in) {
		return column(rows(system, tab), SELECTION, in);
	}

	/** The attribute names of a database table's configured fields. */
	public static String[] getDetAttrsS(String dbTable) {
		return column(tableRows(dbTable), ATTR, null);
	}

	public static String[] getDetAttrsS(String system, String tab) {
		return column(rows(system, tab), ATTR, null);
	}

	public static String[] getDetAttrsS(String system, String tab, String[] in) {
		return column(rows(system, tab), ATTR, in);
	}

	public static Vector getDetAttrs(String dbTable) {
		return vector(tableRows(dbTable), ATTR);
	}

	public static Vector getDetCaptions(String tab) {
		return vector(tableRows(tab), CAPTION);
	}

	public static Vector getDetCaptionsAdd(String tab) {
		return vector(tableRows(tab), CAPTION);
	}

	/** The captions without the closing null. */
	public static String[] getDetCaptionsAddS(String tab) {
		Vector<String> out = vector(tableRows(tab), CAPTION);
		return out.toArray(new String[out.size()]);
	}

	/** List column captions, ending with a null. */
	public static String[] getLstCaptionsS(String tab) {
		return column(tableRows(tab), CAPTION, null);
	}

	/** The captions of a table's columns, in column order. */
	public static Vector<String> getLstCaptionsT(String table) {
		return getTableAttrsLang(table);
	}

	/** The captions of the table columns at the given positions. */
	public static Vector<String> getLstCaptionsT(String table, Vector columns) {
		Vector<String> all = getTableAttrsLang(table);
		Vector<String> out = new Vector<String>();
		for (Object i : columns) {
			int k = ((Integer) i).intValue();
			if (k < all.size()) out.add(all.get(k));
		}
		return out;
	}

	/** caption -> {attribute, type} for the configured fields of a tab. */
	public static Hashtable getAttrData(String system, String tab) {
		Vector<String[]> rows = rows(system, tab);
		return getAttrData1(column(rows, CAPTION, null), column(rows, ATTR, null), column(rows, DTYPE, null));
	}

	public static Hashtable getAttrData(String system, String tab, String[] inA, String[] inC, String[] inT) {
		Hashtable out = getAttrData(system, tab);
		addAttrDataFormat(inA, inC, inT, out);
		return out;
	}

	public static Hashtable getAttrData(String[] captions, String[] attrs, String[] types) {
		return getAttrData1(captions, attrs, types);
	}

	public static Hashtable getAttrData1(String[] captions, String[] attrs, String[] types) {
		Hashtable out = new Hashtable();
		addAttrDataFormat(attrs, captions, types, out);
		return out;
	}

	/** Adds caption -> {attribute, type} for each entry of the parallel arrays. */
	public static void addAttrDataFormat(String[] attrs, String[] captions, String[] types, Hashtable nameVal) {
		// Stops at the shorter array, so a closing null or extra entries are skipped; a missing
		// type gives "0".
		for (int i = 0; i < captions.length && i < attrs.length; i++) {
			if (captions[i] == null || attrs[i] == null) continue;
			Vector<String> v = new Vector<String>();
			v.add(attrs[i]);
			v.add(i < types.length && types[i] != null ? types[i] : "0");
			nameVal.put(captions[i], v);
		}
	}

	/** Puts the text of each field into data under its attribute, as nameVal pairs them. */
	public static void fillTheDataH(Hashtable fields, Hashtable data, Hashtable nameVal) {
		for (Object caption : nameVal.keySet()) {
			Object field = fields.get(caption);
			if (field == null) continue;
			// Index 0 of each pair is the attribute; captions without a field are left out of
			// data.
			data.put(((Vector) nameVal.get(caption)).get(0), getFieldData(field));
		}
	}

	/** The caption of an attribute in the current language, else its configured caption, or null. */
	public static String selectAttribute(String attr) {
		String caption = translation(attr, null);
		if (caption != null) return caption;
		// Compared upper-cased; of several configured rows, the first returned gives the caption.
		Vector<String[]> rows = query("SELECT * FROM DefDisplAttributes WHERE UPPER(AttrName)=?", attr.toUpperCase());
		return rows.isEmpty() ? null : rows.get(0)[CAPTION];
	}

	/** As selectAttribute, else the name with spaces for underscores. */
	public static String selectAttributeC(String attr) {
		String caption = selectAttribute(attr);
		return caption != null && caption.length() > 0 ? caption : attr.replaceAll("_", " ");
	}

	/** "AttrName" and "AttrCaption" Vectors of a table's configured fields, else of its columns. */
	public static Hashtable<String, Vector<String>> selectAttributes(String table) {
		Hashtable<String, Vector<String>> out = new Hashtable<String, Vector<String>>();
		Vector<String[]> rows = tableRows(table);
		if (rows.isEmpty()) {
			Vector<String> attrs = UseDB.getTableAttrs(table);
			out.put("AttrName", attrs);
			out.put("AttrCaption", captions(attrs, table));
		} else {
			out.put("AttrName", vector(rows, ATTR));
			out.put("AttrCaption", vector(rows, CAPTION));
		}
		return out;
	}

	/** The caption of an attribute in the current language; the text itself when there is none. */
	public static String translateCaptionFromEnglish(String attr) {
		String caption = translation(attr, null);
		return caption != null ? caption : attr;
	}

	/** The caption of a table's column, as getTableAttrsLang gives it: without a translation the name with spaces. */
	public static String translateCaptionFromEnglish(String attr, String table) {
		String caption = translation(attr, table);
		return caption != null ? caption : attr.replaceAll("_", " ");
	}

	/** The captions of a table's columns in column order. */
	public static Vector<String> getTableAttrsLang(String table) {
		return captions(UseDB.getTableAttrs(table), table);
	}

	/** column name -> caption for a table. */
	public static Hashtable<String, String> getTableAttrsLangH(String table) {
		Hashtable<String, String> out = new Hashtable<String, String>();
		Vector<String> attrs = UseDB.getTableAttrs(table);
		Vector<String> caps = captions(attrs, table);
		for (int i = 0; i < attrs.size(); i++) out.put(attrs.get(i), caps.get(i));
		return out;
	}

	public static Hashtable getTableAttrsLangL(String table) {
		return getTableAttrsLangH(table);
	}

	//************************************************************************
	//** helpers
	//************************************************************************

	/** The captions of a table's columns in the current language, else the names with spaces. */
	static Vector<String> captions(Vector<String> attrs, String table) {
		Vector<String> out = new Vector<String>();
		// One query for the table, then matched in memory; when several rows match an attribute,
		// the last one wins.
		Vector<String[]> rows = query("SELECT Attr_Name, Caption FROM LanguageAttr WHERE Language=? AND UPPER(Tab_Name)=?",
				PropNames.languageS, table.toUpperCase());
		for (String a : attrs) {
			String caption = a.replaceAll("_", " ");
			for (String[] row : rows)
				if (a.equalsIgnoreCase(row[0]) && row[1] != null && row[1].length() > 0)
					caption = row[1];
			out.add(caption);
		}
		return out;
	}

	/** LanguageAttr caption of attr (in table, when given) for the current language, or null. */
	static String translation(String attr, String table) {
		if (attr == null) return null;
		Vector<String[]> rows = table == null
				? query("SELECT Caption FROM LanguageAttr WHERE Language=? AND UPPER(Attr_Name)=?", PropNames.languageS,
						attr.toUpperCase())
				: query("SELECT Caption FROM LanguageAttr WHERE Language=? AND UPPER(Attr_Name)=? AND UPPER(Tab_Name)=?",
						PropNames.languageS, attr.toUpperCase(), table.toUpperCase());
		// An empty caption counts as none, like a missing row.
		return rows.isEmpty() || rows.get(0)[0] == null || rows.get(0)[0].length() == 0 ? null : rows.get(0)[0];
	}

	/** Rows of tab whose system or database table is first; all rows of tab if none is. */
	static Vector<String[]> rows(String first, String tab) {
		Vector<String[]> all = sorted(query("SELECT * FROM DefDisplAttributes WHERE TabName=?", tab));
		Vector<String[]> out = new Vector<String[]>();
		for (String[] row : all)
			if (first != null && (first.equalsIgnoreCase(row[SYSTEM]) || first.equalsIgnoreCase(row[DBTAB]))) out.add(row);
		return out.isEmpty() ? all : out;
	}

	/**
	 * Rows of a database table (one per attribute, when several forms show it), or of a tab of
	 * that name when the table has none.
	 */
	static Vector<String[]> tableRows(String table) {
		Vector<String[]> out = query("SELECT * FROM DefDisplAttributes WHERE DBTabName=?", table);
		if (out.isEmpty()) out = query("SELECT * FROM DefDisplAttributes WHERE TabName=?", table);
		Set<String> attrs = new HashSet<String>();
		// sorted sorts out in place, so the rows removed here leave out; the first row of each
		// attribute in display order stays, with case ignored.
		sorted(out).removeIf(row -> !attrs.add(String.valueOf(row[ATTR]).toUpperCase()));
		return out;
	}

	static Vector<String[]> sorted(Vector<String[]> rows) {
		// Collections.sort is stable, so rows of equal order keep the order the query returned.
		Collections.sort(rows, (a, b) -> Double.compare(number(a[ORDER]), number(b[ORDER])));
		return rows;
	}

	static double number(String s) {
		try {
			// A null or non-numeric order counts as 0; the NullPointerException is caught too.
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** in, then the column k of rows, then a null. */
	static String[] column(Vector<String[]> rows, int k, String[] in) {
		Vector<String> out = new Vector<String>();
		if (in != null) for (String s : in) if (s != null) out.add(s);
		// Short rows and null cells give "", so positions stay aligned with the other columns.
		for (String[] row : rows) out.add(row.length > k && row[k] != null ? row[k] : "");
		out.add(null);
		return out.toArray(new String[out.size()]);
	}

	static Vector<String> vector(Vector<String[]> rows, int k) {
		Vector<String> out = new Vector<String>();
		for (String[] row : rows) out.add(row.length > k && row[k] != null ? row[k] : "");
		return out;
	}

	static Hashtable fieldsData(String[] attrs, String[] captions, Hashtable fields, Hashtable nameMap) {
		Hashtable data = new Hashtable();
		for (int i = 0; i < attrs.length && i < captions.length; i++) {
			// Attributes without a field are not written, so on update their columns keep their
			// values.
			if (attrs[i] == null || captions[i] == null || fields.get(captions[i]) == null) continue;
			String v = getFieldData(fields.get(captions[i]));
			// the map turns a name picked in a list into its stored key
			if (nameMap != null && fields.get(captions[i]) instanceof JComboBox && nameMap.get(v) != null)
				v = nameMap.get(v).toString();
			data.put(attrs[i], v);
		}
		return data;
	}

	static Object value(Map data, String attr) {
		// Exact key first, then the first key equal to it ignoring case.
		if (data.containsKey(attr)) return data.get(attr);
		for (Object k : data.keySet())
			if (k.toString().equalsIgnoreCase(attr)) return data.get(k);
		return null;
	}

	static String where(String sqlWhere) {
		if (sqlWhere == null || sqlWhere.trim().length() == 0) return "";
		// A clause already starting with WHERE, in any case, is kept; otherwise " WHERE " is put
		// in front.
		return sqlWhere.trim().toUpperCase().startsWith("WHERE") ? " " + sqlWhere.trim() : " WHERE " + sqlWhere;
	}

	/** The key after the highest one in table, formatted by pattern. */
	static String nextKey(String table, String key, String pattern) {
		String max = getMaxAttr(table, key);
		// For an empty table the count starts from 0, so the first key is 1 in the layout of
		// pattern.
		BigInteger last = max == null || max.length() == 0 ? BigInteger.ZERO : NumberUtils.parseBigInteger(pattern, max);
		return NumberUtils.formatBigInteger(pattern, last.add(BigInteger.ONE));
	}

	/**
	 * Updates the rows sqlWhere selects, or inserts one when it selects none (or insert is set).
	 * Values go in as parameters; an empty value for a column that is not text is stored as NULL.
	 * Attributes the table does not have are left out. A new row gets, for each of the first
	 * skip attributes without a value, the next number after the highest in that column (an
	 * identity column fills itself). Returns the value of the first attribute of the row written.
	 */
	static String write(String table, String[] attrs, int skip, Map data, String sqlWhere, boolean insert,
			Object... whereParams) {
		Hashtable<String, Integer> types = columnTypes(table);
		boolean update = false;
		if (!insert && sqlWhere != null && sqlWhere.trim().length() > 0) {
			// whereParams bind the ? marks in sqlWhere.
			Vector<String[]> n = query("SELECT COUNT(*) FROM " + table + where(sqlWhere), whereParams);
			update = !n.isEmpty() && !"0".equals(n.get(0)[0]);
		}
		Vector<String> cols = new Vector<String>();
		Vector<Object> vals = new Vector<Object>();
		for (int i = 0; i < attrs.length; i++) {
			String a = attrs[i];
			// When the column types are unknown (empty map), every attribute passes; the map's
			// keys are upper-case names.
			if (a == null || (!types.isEmpty() && !types.containsKey(a.toUpperCase()))) continue;
			boolean dup = false;
			// An attribute listed twice, in any case, is written once, from its first place.
			for (String c : cols) dup |= c.equalsIgnoreCase(a);
			if (dup) continue;
			Object v = value(data, a);
			if (i < skip && (v == null || v.toString().length() == 0)) {
				// An update never renumbers an id it has no value for; identity columns are left
				// to the database.
				if (update || isIdentity(table, a)) continue;
				v = nextId(table, a);
			}
			// an identity column left empty (or 0) is numbered by the database for a new row
			if ((v == null || v.toString().length() == 0 || (!update && "0".equals(v.toString()))) && isIdentity(table, a)) continue;
			// An empty string is kept here; below it becomes NULL for a non-text column.
			if (v == null) continue;
			cols.add(a);
			vals.add(v.toString());
		}
		// With nothing to write no statement runs and null comes back.
		if (cols.isEmpty()) return null;
		StringBuilder sql = new StringBuilder();
		if (update) {
			sql.append("UPDATE ").append(table).append(" SET ");
			for (int i = 0; i < cols.size(); i++)
				sql.append(i > 0 ? ", " : "").append(cols.get(i)).append("=").append(param(types, cols.get(i)));
			sql.append(where(sqlWhere));
		} else {
			sql.append("INSERT INTO ").append(table).append(" (");
			StringBuilder p = new StringBuilder();
			for (int i = 0; i < cols.size(); i++) {
				sql.append(i > 0 ? ", " : "").append(cols.get(i));
				p.append(i > 0 ? ", " : "").append(param(types, cols.get(i)));
			}
			sql.append(") VALUES (").append(p).append(")");
		}
		for (int i = 0; i < cols.size(); i++)
			if (vals.get(i).toString().length() == 0 && !isText(types.get(cols.get(i).toUpperCase()))) vals.set(i, null);
		// The WHERE parameters go last, matching the order of the ? marks: the SET values first,
		// then sqlWhere's.
		if (update) for (Object p : whereParams) vals.add(p);
		update(sql.toString(), vals.toArray());
		String first = null;
		for (String a : attrs)
			if (first == null && a != null && (types.isEmpty() || types.containsKey(a.toUpperCase()))) first = a;
		if (first == null) return null;
		if (update) {
			// After an update, the first attribute of the first selected row.
			Vector<String[]> rows = query("SELECT " + first + " FROM " + table + where(sqlWhere), whereParams);
			return rows.isEmpty() ? null : rows.get(0)[0];
		}
		int k = cols.indexOf(first);
		// When the first attribute was not written, as for an identity column, its MAX stands for
		// the new row's value.
		return k >= 0 ? (String) vals.get(k) : getMaxAttr(table, first);
	}

	/** One more than the highest number in a column (1 for none). */
	static String nextId(String table, String attr) {
		long max = 0;
		for (String[] row : query("SELECT " + attr + " FROM " + table)) {
			try {
				// Non-numbers and null cells are skipped, and max starts at 0: values 3, 7 and
				// "A1" give "8"; no rows give "1".
				max = Math.max(max, Long.parseLong(row[0].trim()));
			} catch (Exception e) {
				// not a number: not an id
			}
		}
		return String.valueOf(max + 1);
	}

	static boolean isIdentity(String table, String attr) {
		// Names are compared upper-cased, the form in which the database stores unquoted names.
		return !query("SELECT 1 FROM RDB$RELATION_FIELDS WHERE RDB$RELATION_NAME=? AND RDB$FIELD_NAME=?"
				+ " AND RDB$IDENTITY_TYPE IS NOT NULL", table.toUpperCase(), attr.toUpperCase()).isEmpty();
	}

	/** Text and blobs take the value as it is; other types convert it as they do a literal. */
	static String param(Hashtable<String, Integer> types, String col) {
		// Non-text columns get the value as a cast string, so the database converts it as it would
		// a quoted literal; the cast holds at most 100 characters.
		return isText(types.get(col.toUpperCase())) ? "?" : "CAST(? AS VARCHAR(100))";
	}

	static boolean isText(Integer type) {
		// An unknown column type counts as text, so the value is bound as it is and "" stays "".
		if (type == null) return true;
		int t = type.intValue();
		return t == Types.CHAR || t == Types.VARCHAR || t == Types.LONGVARCHAR || t == Types.CLOB
				|| t == Types.BLOB || t == Types.LONGVARBINARY || t == Types.BINARY || t == Types.VARBINARY;
	}

	static Hashtable<String, Integer> columnTypes(String table) {
		return UseDB.columnTypes(table);
	}

	static Vector<String[]> query(String sql, Object... params) {
		return UseDB.query(sql, params);
	}

	static int update(String sql, Object... params) {
		return UseDB.update(sql, params);
	}
}
