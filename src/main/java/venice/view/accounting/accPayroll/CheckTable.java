/*
 * Provides an editable table that splits a pay cheque across accounts: each row names an account
 * and an amount, and only the amount is editable. Its model is a CheckTableModel whose added blank
 * rows carry a padded category cell. The account picker is limited to expense detail accounts when
 * the parent's class name contains CheckDetails. calculateThePrice gives a newly chosen account
 * the part of the parent's pay total that is still unallocated.
 */
package venice.view.accounting.accPayroll;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.accounting.AccountInfoTableModelA;
import venice.view.editTableModel;
import venice.view.graphs.TheTable;
import venice.view.utils.AComboBox;

public class CheckTable extends TheTable {

  public static final String[] names = {
    "ACCOUNT_NAME", "AMOUNT"
  };

  public static final String[] editNames = {
    "AMOUNT"
  };

  public static final String idName =
      "ACCOUNT_NAME";

  public static final String tableName =
      "AccountInfo";

  public static int[] width = { 150 };

  public CheckTable(PayCheckDetails parent) {
    super(parent, tableName, idName, names, editNames, true, width);
  }

  public editTableModel createDataModel(String recordId) {

    editTableModel dataModel = new CheckTableModel(this, recordId, "PAYMENT CATEGORY", tableName, idName, names, editNames) {

      // Appends one blank cell to every column list, which creates a new row; the PAYMENT_CATEGORY
      // cell gets five spaces instead of an empty string.
      public void addEmptyLine() {

        Enumeration keys = dtaList.keys();

        while (keys.hasMoreElements()) {
          String name = (String) keys.nextElement();
          Vector data = (Vector) dtaList.get(name);

          if (name.equals("PAYMENT_CATEGORY")) {
            data.add("     ");
            continue;
          }
          data.add("");
        }
      }

    };

    return dataModel;

  }

  public void saveTheData(String recordId) {
  }

  /**
   * Asks the parent form to recompute its pay amount; calculateThePrice calls this before it reads
   * the total.
   */
  public void updateParent() {

    ( (PayCheckDetails) parent).updatePayAmount();

  }

  public JComboBox createComboBox() {
    int[] stringLength = {
        50, 10, 18, 10};

    AccountInfoTableModelA accountInfoTableModelA;

    // The test matches any parent whose class name contains CheckDetails, such as PayCheckDetails.
    // Such parents get only Details accounts classified as Expenses, sorted by name, while any
    // other parent gets the default account list.
    if (parent.getClass().getName().indexOf("CheckDetails") > -1) {
      accountInfoTableModelA = new AccountInfoTableModelA() {
        protected void downloadTheData() {
          String query = "SELECT * FROM AccountInfo WHERE ACCOUNT_TYPE='Details' AND Classification='Expenses'  ORDER BY Account_Name ";
          UseDB.getInstance(Utils.dbName);
          UseDB.selectSet(query, dtaList);
        }
      };
    }
    else {
      accountInfoTableModelA = new AccountInfoTableModelA();
    }
    AComboBox comboBox = new AComboBox(accountInfoTableModelA, 440, stringLength);
    comboBox.setBackground(new Color(30, 30, 50));
    comboBox.setForeground(Color.WHITE);
    return comboBox;
  }

  /*
   * Remaining amount: the pay total minus the amounts already allocated
   */
  String calculateThePrice() {

    // The parent's total is refreshed first, so the remainder is taken from the current pay
    // amount.
    updateParent();

    double total = ( (PayCheckDetails) parent).totalF.getValue();

    String totalS = NumberUtils.showMoney(total);

    Hashtable data = dataModel.getDtaList();

    Vector price = (Vector) data.get("AMOUNT");

    String valueSum = "0.00";

    // Sums every row's AMOUNT. For example, a total of 1000.00 with rows of 300.00 and 200.00
    // leaves 500.00.
    for (int i = 0; i < price.size(); i++) {
      String priceS = (String) price.elementAt(i);
      valueSum = NumberUtils.addMoney(valueSum, priceS);
    }

    String out = NumberUtils.subtractMoney(totalS, valueSum);

    return out;
  }
}
