/*
 * Table model for the processing-state history of a work order, stored in WrkOrdHistory. The
 * constructor argument is the order id, which downloadTheData uses to load every history row of
 * that order. Rows are counted and searched through the Change_Date column, and a static method
 * appends a history row dated today.
 */
package venice.view.wrkOrder;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.TheTableModel;

public class wrkOrderHistoryTableModel extends TheTableModel
{
  public wrkOrderHistoryTableModel(String recordId)
  {
    super(recordId);
  }

  protected void setupColumnNames()
  {
    // Three fixed captions, not read from configuration.
    String[] cNames = { "Change Date", "Changed By", "Processing State" };

    for (int i = 0; i < cNames.length; i++)
      columnNames.add(new String(cNames[i]));
  }

  protected void downloadTheData(String orderId)
  {
    String dbName = Utils.dbName;
    String query = new StringBuilder().append("SELECT * FROM ").
      append("WrkOrdHistory ").
      append(" WHERE ").
      append("Order_ID='").append(orderId).append("'").
      toString();

    UseDB.getInstance(dbName);
    UseDB.selectSet(query, dtaList);
  }

  public static void insertTheRecord(String recordId, String state, String submitedBy)
  {
    String dbName = Utils.dbName;
    String curDate = activeCalendar.curDate();
    // Values follow the table's column order: order id unquoted, then date, submitter and state as
    // quoted text with single quotes doubled, e.g. it's becomes 'it''s'.
    String query =
      new StringBuilder().
      append("INSERT INTO WrkOrdHistory VALUES ").
      append("( ").append(recordId).
      append(", '").append(curDate).
      append("', '").append(escapeText(submitedBy)).
      append("', '").append(escapeText(state)).append("' )").
      toString();

    UseDB.getInstance(dbName);
    UseDB.updateUnique(query, null);
  }

  private static String escapeText(String s)
  {
    // Null passes through as null.
    return (s == null) ? null : s.replace("'", "''");
  }

  public int getRowCount()
  {
    Vector data = (Vector)dtaList.get("Change_Date");
    return data.size();
  }

  public int findTheDataRow(String id)
  {
    Vector data = (Vector)dtaList.get("Change_Date");
    int row = -1;
    // Stops at the first Change_Date equal to id, a null id matching a null cell; running off the
    // end yields -1. E.g. dates [d1, d2] with id d2 gives 1.
    for (row = 0; (row < data.size()) && !(id == null ? data.elementAt(row) == null : id.equals(data.elementAt(row))); row++);
    if (row == data.size()) row = -1;

    return row;
  }
}
