/*
 * Table model listing Salary transactions between two dates, with the debit shown as Amount.
 */
package venice.view.accounting.accPayroll;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.accounting.TransactionsTableModel;

class transactionsTableModelA extends TransactionsTableModel {

  /**
   * Uses the first two strings from CalendarUtil.getMonthDatesStrings as start and end, both
   * inclusive, and sorts the rows by date and then by id.
   */
  protected void downloadTheData() {
    Vector dateStr = CalendarUtil.getMonthDatesStrings();
    String startDate = (String) dateStr.elementAt(0);
    String endDate = (String) dateStr.elementAt(1);

    String query = "SELECT t.Transaction_ID, t.Transaction_Date, t.Comment, t.Debit "
            + " AS Amount"
            + " FROM TransactionInfo t "
            + " WHERE t.Classification IN ('Salary') "
            + " AND t.Transaction_Date >= '" + startDate + "' "
            + " AND t.Transaction_Date <= '" + endDate + "' "
            + " ORDER BY TRANSACTION_DATE, Transaction_ID ";
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, dtaList);
  }

  public transactionsTableModelA() {
    super();
  }

  public transactionsTableModelA(String sql) {

    super(sql);
  }

  /**
   * These names must match the SELECT list of downloadTheData in name and order, including the
   * Amount alias.
   */
  protected void setupColumnNames() {
    String[] cNames = {"Transaction_ID", "Transaction_Date", "Comment", "Amount"};
    for (int i = 0; i < cNames.length; i++) {
      columnNames.add(new String(cNames[i]));
    }
  }
}
