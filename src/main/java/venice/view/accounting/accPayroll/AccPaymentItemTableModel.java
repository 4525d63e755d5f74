/*
 * Supplies the column layout and row count for a table of payroll items, plus two static helpers
 * on the AccPayrollItem table. One helper inserts a new item stamped with today's date. The other
 * reads a single item by its record ID into a map of column names to strings.
 */
package venice.view.accounting.accPayroll;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

class AccPaymentItemTableModel extends TheTableModel {

  String organizerID = new String();

  // The last slot is left empty and is not shown as a column
  static String[] cNames = {
    "Record_ID", "Payment_Number", "Name", "Payment_Date", "Date_Start",
    "Date_End", "Comment", "Amount", "Tax", "Deductions", "Superannuation", null
  };

  public AccPaymentItemTableModel(String sql) {
    super(sql);
  }

  /**
   * Copies every entry except the trailing null into the column names, so the empty slot never
   * becomes a column.
   */
  protected void setupColumnNames() {
    for (int i = 0; i < cNames.length-1; i++) {
      columnNames.add(new String(cNames[i]));
    }
  }

  /**
   * The row count follows the Record_ID list; before any data is loaded that key is absent and the
   * table reports zero rows.
   */
  public int getRowCount() {
    if (dtaList.get("Record_ID") == null) {
      return 0;
    }
    Vector data = (Vector)dtaList.get("Record_ID");
    return data.size();
  }

  public static void createPaymentItemRecord(String paymentId,  String amount, String name, String comment) {
    String[] cNames = {
      "Record_ID", "Payment_Number", "Amount", "Payment_Date","Date_Start","Date_End","Name","Comment", null
    };

// Today's date
    SimpleDateFormat df = Utils.simpleDateFormat;
    // Payment_Date is filled with today's date in the shared date format, not with a date passed
    // in by the caller.
    String dateStr = df.format(new Date());
    Hashtable data = new Hashtable();
    data.put("Payment_Number", paymentId);
    data.put("Amount", amount);
    data.put("Payment_Date", dateStr);
    data.put("Name", name);
    data.put("Comment", comment);

    ConfigureAttr.insertTextUToDB("AccPayrollItem", cNames, data, 1);
  }

  public static Hashtable getPaymentData(String recordId) {
    // Single quotes in the ID are doubled so the value stays inside the SQL string literal; a null
    // ID becomes the text "null" through String.valueOf.
    String sql = "SELECT *  "
        + " FROM AccPayrollItem   "
        + "   WHERE  RECORD_ID = '"
        + String.valueOf(recordId).replace("'", "''") + "'";

    Hashtable data = new Hashtable();
    String[] attrStr = new String[]{
      "RECORD_ID",	"PAYMENT_NUMBER" ,	"AMOUNT",	"TAX","DEDUCTIONS","SUPERANNUATION",
	"PAYMENT_DATE","DATE_START","DATE_END","DAYS_WORKED","DAYS_PAID_HOLIDAYS","DAYS_SICK_LEAVE","NAME","COMMENT"
    };
    String[] names = attrStr;
    // Each listed column is mapped to an empty string before selectUnique runs on the same map.
    for (String entry : names) {
      data.put(entry, new String());
    }

    UseDB.getInstance(Utils.dbName);
    UseDB.selectUnique(sql, data);

    return data;
  }
}
