/*
 * Table model for commenced work orders: downloadTheData selects every WrkOrdHeader row whose
 * Processing_State is Commenced into dtaList through UseDB, on the database named by Utils.dbName.
 */
package venice.view.wrkOrder;

import venice.db.UseDB;
import venice.utils.Utils;

class processWrkOrderTableModel extends wrkOrderTableModel {

  public processWrkOrderTableModel() {
    super();
  }

  public processWrkOrderTableModel(String sql) {
    super(sql);
  }

  public processWrkOrderTableModel(String sql,boolean dummy) {
    super(sql,dummy);
  }

  protected void downloadTheData() {
    String dbName=Utils.dbName;
    String query="SELECT o.* FROM WrkOrdHeader o "+
                 "WHERE o.Processing_State = 'Commenced' ";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query,dtaList);
  }


}
