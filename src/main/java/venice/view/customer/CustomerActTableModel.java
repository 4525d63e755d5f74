/*
 * Table model for OrdCustomerAction rows. Column captions are loaded from configuration and
 * reloaded after the static langageChanged flag is set. downloadTheData selects the listed
 * attributes into a Hashtable of column vectors, then mapToObject moves them into dtaList using
 * the language attribute map. getValueAt finds a column's vector by that column's caption.
 */
package venice.view.customer;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class CustomerActTableModel extends TheTableModel
{
  static public boolean langageChanged = false;
  
  String customerID = new String();

  public CustomerActTableModel(String sql) {
    super(sql);
    sTableName = "OrdCustomerAction";
  }
  
  protected void setupColumnNames() {
    // Captions are fetched only when none are cached or after a language change, and the flag is
    // cleared so later calls reuse them.
    if(cNames==null || langageChanged) { 
      cNames = getDetListCaptionsS("OrdCustomerAction");  
      langageChanged = false; 
    }
    for(int i=0; i<cNames.length; i++) {
      // Null captions are skipped, so columnNames can hold fewer entries than cNames.
      if(cNames[i]==null) continue;
      String val = cNames[i].toUpperCase();
      columnNames.add(val);
    }
  }
  
  public int getRowCount() {
    Vector<String> keySet = new Vector(dtaList.keySet());
    // The count comes from whichever column key comes first in the key set, which assumes every
    // column vector has the same length.
    String key = keySet.get(0);
    Vector data = (Vector) dtaList.get(key);
    if(data == null) return 0; else return data.size();
  }
  
  public Object getValueAt(int row, int col) {
    if(row<0 || col<0) return null;
    String strV = null;
    int sz = columnNames.size();
    // A column index past the end of the caption list leaves strV null, so the cell reads as null.
    if(col<sz) strV = (String) columnNames.elementAt(col);
    Vector data = null; if(strV != null) data = dtaList.get(strV);
    // If a column has no vector or the row is past its end, the cell is null rather than an
    // exception.
    if(data == null || data.size() <= row) return null;
    return  data.elementAt(row);
  }
  
  protected void downloadTheData(String query) {
    Hashtable<String, Vector<String>> dta = new Hashtable<String, Vector<String>>();
    String [] attrStr={
      "RECORD_ID",  "CUSTOMER_ID", "ACTION_TYPE", "ACTION_START_DATE", "ACTION_END_DATE", 
      "COMMENTS",  "STATUS"
    };
    // initDataSetU seeds dta with the seven attribute names before the select fills it.
    initDataSetU(attrStr, dta); UseDB.getInstance(); UseDB.selectSet(query, dta);
    Hashtable<String, String> map = ConfigureAttr.getTableAttrsLangH("OrdCustomerAction");
    mapToObject(dta, dtaList, map);
  }
}
