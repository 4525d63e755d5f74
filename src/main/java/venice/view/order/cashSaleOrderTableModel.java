/*
 * Table model over OrdHeader rows, keyed by column name in dtaList, with six display column
 * titles. It also sums sale amounts, counting returns as negative.
 */
package venice.view.order;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class cashSaleOrderTableModel extends TheTableModel {


  public cashSaleOrderTableModel() {
    super();
  }

  public cashSaleOrderTableModel(String sql) {
    super(sql);
  }


  protected   void setupColumnNames () {
    String cNames[] = new String[] {
        "Order Number",
        "Order Date",
        "Total Price",
        "Total Tax",
        "Description",
        "Approval Status"
    };
    for (int i = 0; i < cNames.length; i++) {
      columnNames.add(new String(cNames[i]));
    }
  }

  /**
   * Row count follows the Order_Number column and is 0 before any data is loaded.
   */
  public int getRowCount() {
    Vector data = dtaList.get("Order_Number");
    if(data == null) return 0;
    return data.size();
  }

  /**
   * Linear search of Order_Number for an exact match; returns -1 when no row holds the id.
   */
  public int findTheDataRow(String id) {

    Vector data = (Vector) dtaList.get("Order_Number");
    int row = -1;
    for (row = 0; row < data.size() && !data.elementAt(row).equals(id); row++)
      ;
    if (row == data.size()) row = -1;
    return row;
  }


  /**
   * Loads every OrdHeader row, with no filter, into dtaList through selectSet.
   */
  protected void downloadTheData() {
    String query = "SELECT o.* FROM OrdHeader o ";
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, dtaList);

  }


  /**
   * Example: prices 100 with description Sale and 30 with description Sale Return give 100 - 30 =
   * 70; a row counts as a return when its description contains "Sale Return".
   */
  public double getTotalAmount() {
    double total = 0;
    Vector<String> data  = (Vector) dtaList.get("Total_Price");
    Vector<String> dataT = (Vector) dtaList.get("Description");
    for(int i=0; i<data.size(); i++) {
      String entry = data.get(i);
      String type = dataT.get(i);
      double val = NumberUtils.doubleValue(entry);
      int multiplier = 1;
      if(type.contains("Sale Return")) {
        multiplier = -1;
      }
        total += multiplier * val;
    };

    return total;
  }





}
