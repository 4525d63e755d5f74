/*
 * Table model for customer note rows from OrdCustomerNotes. Column captions are cached in the
 * static cNames and reloaded only when langageChanged is set. downloadTheData selects five note
 * columns into per-column vectors, then mapToObject maps them through the localized attribute map
 * into dtaList. getValueAt finds a column's vector in dtaList by its caption.
 */
package venice.view.customer;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class CustomerNoteTableModel extends TheTableModel {
	/**
	 * Static: setting it true makes the next setupColumnNames reload captions, after which it is
	 * cleared.
	 */
	public static boolean langageChanged = false;
	String customerID = new String();
	public CustomerNoteTableModel(String sql) {
		super(sql);
	} 
	static String[] cNames = null;
	@Override
	protected void setupColumnNames() {
		if (cNames == null || langageChanged) {
			cNames = getDetListCaptionsS("OrdCustomerNotes");
			langageChanged = false;
		}
		for (int i = 0; i < cNames.length; i++) {
			// Null captions are skipped, so columnNames can be shorter than cNames.
			if (cNames[i]== null)
				continue;
			String val = new String(cNames[i].toUpperCase());
			columnNames.add(val);
		}
	}
	@Override
	public int getRowCount() {
		// The row count is the length of whichever column vector the key set yields first; all
		// columns are expected to have equal length.
		Vector<String> keySet = new Vector<String> (dtaList.keySet());
		String key = keySet.get(0);
		Vector data = dtaList.get(key);
		if (data == null) 
			return 0;
		return data.size();
	} 
	@Override
	public Object getValueAt(int row, int col) {
		if (row < 0 || col < 0)
			return null;
		String strV = null;
		int sz = columnNames.size();
		if (col < sz)
			strV = columnNames.elementAt(col);
		Vector data = null;
		if (strV != null)
			data = dtaList.get(strV);
		// An unknown column, or a row past the end of that column's vector, returns null.
		if (data == null || data.size() <= row)
			return null; 
		return data.elementAt(row);
	}
	@Override
	protected void downloadTheData(String sql) {
		Hashtable<String,Vector<String>> dta = new Hashtable<String,Vector<String>>();
		// These five columns are initialised in dta before the select fills them.
		String[] attrStr = { "RECORD_ID", "CUSTOMER_ID", "NOTE_TYPE", "RECORDED", "NOTE" };
		initDataSetU(attrStr, dta);
		UseDB.getInstance();
		UseDB.selectSet(sql, dta);
		Hashtable<String,String>map = ConfigureAttr.getTableAttrsLangH("OrdCustomerNotes");
		mapToObject(dta, dtaList, map);
	}
}
