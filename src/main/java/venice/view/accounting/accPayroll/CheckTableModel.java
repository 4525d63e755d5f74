/*
 * Backs CheckTable with rows loaded from a transaction's debit lines, plus a blank row at the end
 * for new entries. Choosing an account on a row looks that account up and fills in its amount.
 * fillDataRow uses the parent's unallocated remainder, while fillDataRowA uses a given figure.
 * Clearing the account on any row but the last removes that row, and the row count is keyed by
 * ACCOUNT_NAME.
 */
package venice.view.accounting.accPayroll;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.editTableModel;

public class CheckTableModel extends editTableModel {

  CheckTable theParent;

  public CheckTableModel(CheckTable theParent, String parentId, String parentIdName, String tableName, String idName, String[] cNames, String[] editNames) {
    super(parentId, parentIdName, tableName, idName, cNames, editNames);
    this.theParent = theParent;
  }

  public void fillDataRow(String id, int row) {

    // The last row is the blank entry row: filling it appends a real row and a new blank one,
    // while any other row is replaced in place.
    boolean lastLine = getRowCount() == row + 1;

    Hashtable theData = new Hashtable();
    initDataSet(columnNames, theData);

    // An empty account name on any row but the last removes that row, and nothing is looked up.
    if (id.length() == 0 && !lastLine) {
      removeTheLine(row);
      theData.put("AMOUNT", "");
      return;
    }

    String query = " SELECT * FROM AccountInfo " +
        " WHERE ACCOUNT_NAME = '" + id.replace("'", "''") + "' ";

    Vector quantity = new Vector();
    // The remainder is computed before the new row is added, so it reflects only the amounts
    // already on the table.
    quantity.add(theParent.calculateThePrice());

    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, theData);

    // This one-element list replaces whatever AMOUNT the account lookup put in the map.
    theData.put("AMOUNT", quantity);

    if (lastLine) {
      addTheLine(theData);
      addEmptyLine();
    }
    else {
      replaceTheLine(theData, row);
    }

  }

  public void fillDataRowA(String id, int row, double amount) {

    boolean lastLine = getRowCount() == row + 1;

    Hashtable theData = new Hashtable();
    initDataSet(columnNames, theData);

    if (id.length() == 0 && !lastLine) {
      removeTheLine(row);
      theData.put("AMOUNT", "");
      return;
    }

    String query = " SELECT * FROM AccountInfo " +
        " WHERE ACCOUNT_NAME = '" + id.replace("'", "''") + "' ";

    Vector quantity = new Vector();
    String amountS = NumberUtils.showMoney(amount);
    quantity.add(amountS);

    Vector idNameV = new Vector();
    idNameV.add(id);

    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, theData);

    theData.put("AMOUNT", quantity);
    // Unlike fillDataRow, this method sets the category cell to the account name explicitly.
    theData.put("PAYMENT_CATEGORY", idNameV);

    if (lastLine) {
      addTheLine(theData);
      addEmptyLine();
    }
    else {
      // After an in-place replace, a blank row is still appended and the table is repainted.
      replaceTheLine(theData, row);
      addEmptyLine();
      theParent.repaint();
    }

  }

  public void fillTheData() {
    // Nothing loads until both the parent ID and its key name are set, which leaves the lists
    // created by init.
    if (parentIdName == null || parentId == null) {
      return;
    }

    dtaList.put("ACCOUNT_NAME", new Vector());

    // Only debit-side lines of the transaction become rows.
    String query = " SELECT * FROM TransactionAccInfoX WHERE TRANSACTION_ID = '" + parentId.replace("'", "''") + "' AND DEBIT_OR_CREDIT='Debit'";

    UseDB.getInstance(Utils.dbName);

    UseDB.selectSet(query, dtaList);

    Vector name = dtaList.get("ACCOUNT_NAME");

    // A copy of the Vector is stored under the second key, so each key keeps its own list.
    dtaList.put("PAYMENT_CATEGORY", new Vector(name));

  }

  /**
   * Counts rows by the ACCOUNT_NAME list; the count is zero until that list exists.
   */
  public int getRowCount() {
    Vector data = (Vector) dtaList.get("ACCOUNT_NAME");
    if (data == null) {
      return 0;
    }
    return data.size();
  }

  protected void init() {
    setupColumnNames();

    // dtaList is created anew here, so any rows held before init runs are dropped.
    dtaList = new Hashtable();

    Vector columnNamesV = new Vector();

    columnNamesV.add("ACCOUNT_NAME");
    columnNamesV.add("PAYMENT CATEGORY");
    columnNamesV.add("AMOUNT");

    initDataSet(columnNamesV, dtaList);
  }

  protected void setupColumnNames() {
    String[] cNames = {
        "PAYMENT_CATEGORY", "AMOUNT"
    };

    for (int i = 0; i < cNames.length; i++) {
      columnNames.add(new String(cNames[i]));
    }

  }

  public Vector seletKeyValues(String idName, String tableName) {

    // Lists the selectable account names: Details accounts in the Expenses category, ordered by
    // name.
    String query =
        " SELECT ACCOUNT_NAME FROM AccountInfo WHERE Account_Type='Details'  AND Category='Expenses' ORDER BY ACCOUNT_NAME";

    Vector data = new Vector();

    UseDB.getInstance(Utils.dbName);

    UseDB.selectSet(query, data);

    return data;

  }
}
