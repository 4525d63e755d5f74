/*
 * Table model listing every InfoProductB row under three fixed columns, counting rows by the size
 * of the Record_ID column vector.
 */
package venice.view.infoB;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class infoTableModel extends TheTableModel
{

  public infoTableModel() {

    super();
  }

  public infoTableModel(String sql) {
    super(sql);
  }

  protected void setupColumnNames()
  {
    String[] cNames = { "Record ID", "Name", "Organ" };

    for(int i = 0;i < cNames.length; i++)
      columnNames.add(new String(cNames[i]));

    return;
  }

  public int getRowCount()
  {
    Vector data = dtaList.get("Record_ID");
    if(data == null)
      return 0;
    return data.size();
  }

  protected void downloadTheData()
  {

    String dbName = Utils.dbName;
    String query = "SELECT c.* FROM InfoProductB c ";
    // getInstance is called with Utils.dbName before selectSet, which loads the whole table into
    // the inherited dtaList.
    UseDB.getInstance(dbName);

    // downloading the data
    UseDB.selectSet(query, dtaList);

  }

}
