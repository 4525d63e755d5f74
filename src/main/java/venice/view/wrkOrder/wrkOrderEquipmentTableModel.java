/*
 * Table model for a work order's equipment rows, with column captions from configuration and a row
 * count taken from the loaded Record_ID column. A static helper counts an order's equipment rows
 * with its own query, without a model.
 */
package venice.view.wrkOrder;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

class wrkOrderEquipmentTableModel extends TheTableModel
{
  String organizerID = new String();

  public wrkOrderEquipmentTableModel(String sql)
  {
    super(sql);
  }

  static String[] cNames = ConfigureAttr.getLstCaptionsS("WrkOrderEquipment");

  protected void setupColumnNames()
  {
    // Copies every caption except the last, so the table shows one column fewer than configured.
    for (int i = 0; i < cNames.length - 1; i++) {
      columnNames.add(new String(cNames[i]));
    }
  }

  public int getRowCount()
  {
    // Before any Record_ID data is loaded the table reports zero rows.
    if (dtaList.get("Record_ID") == null) {
      return 0;
    }
    Vector data = (Vector)dtaList.get("Record_ID");
    return data.size();
  }
  public static int getRowCount(String recordId) {
    String sql = new StringBuilder().append("SELECT Record_ID FROM WrkOrderEquipment WHERE Order_Number='").append(recordId).append("'").toString();
    Hashtable data = new Hashtable();
    // The result table is seeded with an empty Record_ID vector for selectSet to fill.
    data.put("Record_ID", new Vector());
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(sql, data);
    Vector dataV = (Vector)data.get("Record_ID");
    if (dataV == null) return 0;
    return dataV.size();
  }
}
