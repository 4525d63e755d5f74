/*
 * Imports rows from a delimited file into database tables through ConfigureAttr.writeTextIdToDB.
 * The general import reads rows with Utils.processCSVFile. For every row and every named table, it
 * builds a column-to-value table from a "table|column" to file-field map, adds an optional fixed
 * table, then writes the result under a key column. The simple import first clears
 * TransactionInfoTmp. It then fills one table's columns from a column-to-file-field map and
 * numbers each row's TRANSACTION_ID from the row's position.
 */
package venice.data;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;

public class CsvExportImport {
	
	/**
	 * Each row is written once per table, so N rows and T tables give N times T writes. attrMap
	 * keys are "table|column" and its values name fields of the file row.
	 */
	public static void importDataFromCSV(Vector tablenamesV, Vector attrNamesV, 
			String filename, String keyName, String externalKeyName, Hashtable attrMap, String defaultKeyValue, Hashtable customTable) {

		File importFile = new File(filename);
		int flag = 0;
		Vector data = new Vector();
		try {
			data = (Vector)Utils.processCSVFile(importFile, attrNamesV);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		for (int k = 0; k < data.size(); k++) {
			Hashtable dataH = (Hashtable)data.elementAt(k);
			for (int i = 0; i < tablenamesV.size(); i++ ) {
				String tablename = (String)tablenamesV.elementAt(i);
				String tablenameS = tablename + "|";
				flag = 0;
				Vector atrNames = new Vector();
				Hashtable dataHDb = new Hashtable();
				String keyValue;
				if (externalKeyName != null) {
					keyValue = (String)dataH.get(externalKeyName);
					// A missing or empty key falls back to defaultKeyValue followed by the table's
					// index, so the first table gets the suffix "0".
					if (keyValue == null || keyValue.length() == 0) keyValue = defaultKeyValue + Integer.toString(i);
					Enumeration attrSet = attrMap.keys();
					while (attrSet.hasMoreElements()) {
						// flag becomes 1 only when attrMap has at least one key, so an empty map
						// skips the write for this table.
						flag = 1;
						String element = (String)attrSet.nextElement();
						if (element.startsWith(tablenameS)) {
							// Key "Orders|Amount" for table "Orders" yields column "Amount". The
							// bar is escaped because replaceAll takes a regular expression.
							String element1 = element.replaceAll(tablename+"\\|","");
							if (dataH.get(attrMap.get(element)) != null) {
								dataHDb.put(element1, dataH.get(attrMap.get(element)));
							}
						}
					}
					if (flag == 0) continue;
					// Fixed entries are added after the mapped ones and overwrite a column of the
					// same name. The key is put last, so it wins over both.
					if (customTable != null) dataHDb.putAll(customTable);
					dataHDb.put(keyName, keyValue);
				}
				atrNames = (Vector)ConfigureAttr.getDetAttrs(tablename);
				// The key column is put first when the table's detail attributes lack it.
				if (!atrNames.contains(keyName)) atrNames.add(0,keyName);
				String[] attrNamesS = new String[1];
				try {
					 // toArray allocates a new array when the list holds more than one name.
					 attrNamesS = (String[])(atrNames.toArray(attrNamesS));
				}catch (Exception ex) {
					ex.printStackTrace();
				}
				ConfigureAttr.writeTextIdToDB(tablename, attrNamesS, dataHDb, keyName);
			}
		}
	
	}

	public static void importDataFromCSVSimple (String tablename, Vector attrNamesV,
				String filename, Hashtable<String, String> map, Vector uniqueTable, int shift) {
		// Uses a comma as the field delimiter.
		importDataFromCSVSimple (tablename, attrNamesV,
				filename, map, uniqueTable, shift, ",");
	}

	public static void importDataFromCSVSimple (String tablename, Vector attrNamesV,
			String filename, Hashtable<String, String> map, Vector uniqueTable, int shift, String delimeter) {

		File importFile = new File(filename);
		int flag = 0;
		UseDB.getInstance();
		// The temporary transaction table is emptied before any row is read.
		UseDB.updateUnique("DELETE FROM TransactionInfoTmp", null);
		Vector data = new Vector();
		try {
			data = (Vector)Utils.processDelFileSimple(importFile, attrNamesV, delimeter, uniqueTable);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		// The first shift rows are skipped, so shift 1 skips a header row.
		for (int k = shift; k < data.size(); k++) {
			Hashtable dataH = (Hashtable)data.elementAt(k);
			Hashtable dataHDb = new Hashtable();
			UseDB.getInstance();
			Vector atrNames = UseDB.getTableAttrs(tablename);
			String[] attrNamesS = new String[1];
			try {
				attrNamesS = (String[])(atrNames.toArray(attrNamesS));
			}catch (Exception ex) {
				ex.printStackTrace();
			}
			String key = "TRANSACTION_ID";
			// A null map gives every non-key column an empty string.
			if (map == null) map = new Hashtable<String, String>();
			for (int i = 0; i < atrNames.size(); i++) {
				String tabAttr = (String)atrNames.get(i);
				String attr1 = map.get(tabAttr);
				if (tabAttr.equals(key)) {
					// Row k gets "TR0000" followed by k, so row 12 becomes "TR000012". Skipped
					// rows still count toward k.
					dataHDb.put(tabAttr, "TR0000"+k);
				}else if (attr1 != null && attr1.length() > 0) {
					dataHDb.put(tabAttr, dataH.get(attr1));
				}else {
					dataHDb.put(tabAttr, "");
				}
			}
			ConfigureAttr.writeTextIdToDB(tablename, attrNamesS, dataHDb, key);
		}
	} 
}
