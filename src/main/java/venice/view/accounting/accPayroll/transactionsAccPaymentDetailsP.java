/*
 * Lists the payments linked to one transaction through the AccTransactionAccPaymentX link table
 * and lets the user add or remove those links. The payment search window calls runChildCommand
 * with the picked id, which loads that payment into the entry panel. savePPressed then writes the
 * link row, L3PPressed deletes it, and refreshTheLists reloads the joined list. Both changes are
 * refused while the parent transaction's State is Completed, Confirmed or Deposited.
 * updateThePrice and updateTransactionValues push payment amounts into the parent
 * TransactionsDetails' debit and credit fields.
 */
package venice.view.accounting.accPayroll;

import java.awt.BorderLayout;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.accounting.TransactionsDetails;
import venice.view.utils.AOptionPane;

public class transactionsAccPaymentDetailsP extends TheDetailsPane {

  /**
   * Created on the first search and reused on every later one.
   */
  protected PaymentsList sListForm = null;

  Hashtable dtaHAccPayment;
  /**
   * Labels of the entry fields. The parallel arrays below keep the same order and length, each
   * ending in a null.
   */
  static String[] entryPanelCStr = {
    "Payment Number",
    "Amount",
    "Tax",
    null
  };

  static String[] entryPanelTypeInt = {
    "0",
    "3",
    "3",
    null
  }; /* Char string - converted to int */

  /**
   * Column keys made from the labels, so Payment Number becomes Payment_Number; they are used to
   * seed and read the data tables.
   */
  static String[] entryPanelAStr = ConfigureAttr.substituteInArray(entryPanelCStr, " ", "_");

  static String[] entryPanelDfStr = {
    "",
    "",
    "",
    null
  };
  static String[] entryPanelSlStr = {
    "",
    "",
    "",
    null
  };
  /**
   * Built once from the labels, column keys and type codes, and passed to every fill and to
   * displayDetails.
   */
  static Hashtable entryPanelNameVal = ConfigureAttr.getAttrData(entryPanelCStr, entryPanelAStr, entryPanelTypeInt);

  String accPaymentId = new String(); // current payment Id

  PaymentsTableModel accPaymentTableModel; // payment table model

  JDesktopPane desktop;
  /**
   * The two columns written to each link row.
   */
  static String[] attrStr = new String[]{
    "Transaction_ID", "Payment_Number"
  };

  /**
   * The parent must be a TheDetails, whose desktop hosts the search window and the messages. The
   * flags are set before init builds the panels.
   */
  public transactionsAccPaymentDetailsP(String recordId, Object parent) {
    super(recordId, parent);
    
    saveButton = false;
    printButton = false;
    readWrite = false;
    
    
    this.desktop = ((TheDetails) parent).desktop;

    init();

    String sql = "SELECT p.* " + " FROM AccPaymentHeader p, AccTransactionAccPaymentX k"
            + " WHERE " + " k.Transaction_ID='" + escapeQuotes(recordId) + "' AND "
            + " p.Payment_Number=k.Payment_Number ";
    accPaymentTableModel = new PaymentsTableModel(sql, true);

    // A row command arrives as text split on #, and only the first part is kept as entryId, so
    // P7#x gives P7.
    theEntryPanel = new TheListPane(accPaymentTableModel) {
      protected void runChildCommand(String in, String name) {
        String[] id = in.split("#");
        entryId= id[0];
        transactionsAccPaymentDetailsP.this.displayDetails("Entry");
      }
    };

    // Needs the panels that init created; the result is the component added to the centre of this
    // pane.
    entryPanelL = setupListEmbedPanel(theEntryPanel,
            entryPanelA, entryPanel, entryListButtonPanel,
            entryDetailButtonPanel, "Entry");

    theEntryPanel.setVisible(true);
    entryListButtonPanel.setVisible(true);

    // Fill with data
    fillTheDataS(feildLHEntry, dtaHEntry, entryPanelNameVal);
    fillTheDataS(feildLHEntryDetails, dtaHEntry, entryPanelNameVal);
    this.add(entryPanelL, BorderLayout.CENTER);

  }

  /**
   * Builds the editable entry panel named EntryN, the detail panel named Entry and the list
   * buttons. These names come back as panelName in the button handlers.
   */
  protected void init() {

    feildLHEntry = new Hashtable(entryPanelCStr.length);
    dtaHEntry = new Hashtable(entryPanelAStr.length);
    feildLHEntryDetails = new Hashtable(entryPanelCStr.length);

    entryPanel = setupLPanel(entryPanelCStr, entryPanelTypeInt,
            feildLHEntry, entryPanelSlStr, entryPanelDfStr, "EntryN", 0);

    entryPanelA = setupAPanel(entryPanelCStr, entryPanelTypeInt,
            feildLHEntryDetails, entryPanelSlStr, entryPanelDfStr, "Entry", false);

    entryListButtonPanel = theListButtonPanel("Entry");

    Utils.initDataSet(entryPanelAStr, dtaHEntry);
  }

  /**
   * Writes a link between the picked payment and this transaction, using a WHERE clause on both
   * ids, and then reloads and shows the list.
   */
  protected void savePPressed(String panelName) { // button pressed

    // The same State lock is checked in L3PPressed.
    String state = (String) ((TransactionsDetails) theParent).dtaHTransactionInfo.get("State");
    if (state.equals("Completed") || state.equals("Confirmed") || state.equals("Deposited")) {
      AOptionPane.showMessageDialog(desktop,
              "The Transaction information is confirmed and cannot be changed");
    } else {

      if (panelName.equals("EntryN")) {
        // dtaHAccPayment is only set by runChildCommand, so before a payment is picked from the
        // search list there is nothing to save.
        accPaymentId = dtaHAccPayment == null ? null : (String) dtaHAccPayment.get("Payment_Number");
        if (accPaymentId != null && accPaymentId.length() > 0) {

          String sqlWhere = " WHERE Payment_Number='" + escapeQuotes(accPaymentId) + "' AND " + "Transaction_ID='" + escapeQuotes(recordId) + "'";
          Hashtable dta = new Hashtable();
          dta.put("Transaction_ID", new String(recordId));
          dta.put("Payment_Number", new String(accPaymentId));
          ConfigureAttr.writeTextFToDB("AccTransactionAccPaymentX", attrStr, dta, sqlWhere);
          refreshTheLists(panelName);

        }
      }

      refreshTheLists(panelName);
      showTheList(panelName);
    }

  }

  /**
   * Links every given payment number to the transaction with the largest Transaction_ID and
   * returns that id. For example, two payments give two link writes with the same id, and an empty
   * vector writes nothing but still returns the id.
   */
  static String attachAccPaymentToTransactions(Vector accPaymentId) {
    String recordId = new String();
    // Get the latest transaction id
    String query = "SELECT MAX(Transaction_ID) FROM TransactionInfo";
    Vector dtaV = new Vector();
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, dtaV);
    recordId = (String) dtaV.elementAt(0);

    // Now insert the table data
    for (int i = 0; i < accPaymentId.size(); i++) {
      String accPaymentIdS = (String) accPaymentId.elementAt(i);
      Hashtable dta = new Hashtable();
      dta.put("Transaction_ID", recordId);
      dta.put("Payment_Number", accPaymentIdS);

      String sqlWhere = " WHERE Payment_Number='" + escapeQuotes(accPaymentIdS) + "' AND "
              + "Transaction_ID='" + escapeQuotes(recordId) + "'";

      ConfigureAttr.writeTextFToDB("AccTransactionAccPaymentX", attrStr, dta, sqlWhere);
    }
    return recordId;
  }

  // Double quotes so the text stays inside the SQL literal
  private static String escapeQuotes(String s) {
    return s == null ? null : s.replace("'", "''");
  }

  protected void L3PPressed(String panelName) {

    String state = (String) ((TransactionsDetails) theParent).dtaHTransactionInfo.get("State");
    if (state.equals("Completed") || state.equals("Confirmed") || state.equals("Deposited")) {
      AOptionPane.showMessageDialog(desktop,
              "The Transaction information is confirmed and cannot be changed");
    } else {
      if (panelName.equals("Entry")) {
        // Only this transaction's link row for the payment is deleted; its other transactions keep
        // the payment.
        UseDB.update("DELETE FROM AccTransactionAccPaymentX WHERE Payment_Number=? AND Transaction_ID=?", theEntryPanel.entryId, recordId);
      }
      refreshTheLists(panelName);
    }
  }

  protected void A2PPressed(String panelName) {
    AccPaymentSerachPressed();

  }

  /**
   * Sets the table and key column before delegating. It then stores the entry's amounts as the
   * baseline that updateThePrice subtracts on a delete or an update.
   */
  protected void displayDetails(String name) {

    tableNameS = "AccPaymentHeader";
    keyAttrNameS = "Payment_Number";
    displayDetails(name, entryPanelNameVal);

    float[] ret = calculateThePrce(false);
    productPrice = ret[0];
    productCost = ret[1];

  }

  /**
   * Runs the same join as the constructor, then swaps in a fresh sorter over the new model before
   * refreshing.
   */
  protected void refreshTheLists(String panelName) {
    String sql = "SELECT p.* " + " FROM AccPaymentHeader p, AccTransactionAccPaymentX k"
            + " WHERE " + " k.Transaction_ID='" + escapeQuotes(recordId) + "' AND "
            + " p.Payment_Number=k.Payment_Number ";
    accPaymentTableModel = new PaymentsTableModel(sql, true);

    theEntryPanel.sorter = new TableSorter(accPaymentTableModel);
    theEntryPanel.refreshTheList();
  }

  /**
   * Points the window at this pane on every opening, so the pick comes back through
   * runChildCommand.
   */
  public void AccPaymentSerachPressed() {
    if (this.sListForm == null) {
      this.sListForm = new PaymentsList(desktop);
      desktop.add(this.sListForm, MainPane.DOCLAYER);
    }
// Give it information to which class to update
    this.sListForm.setTheDetails(this);
    this.sListForm.setLocation(100, 100);
    this.sListForm.setVisible(true);
  }

  /**
   * Replaces dtaHAccPayment with the AccPaymentHeader row whose Payment_Number is id and shows it
   * in the EntryN fields; savePPressed reads this table.
   */
  public void runChildCommand(String id, String name) {
    dtaHAccPayment = new Hashtable();
    Utils.initDataSet(entryPanelAStr, dtaHAccPayment);
    downloadUniqueRecord("Payment_Number", id, "AccPaymentHeader", dtaHAccPayment);
    fillTheDataS(feildLHEntry, dtaHAccPayment, entryPanelNameVal);
  }

  /**
   * Needs dtaHAccPayment to be loaded. A non-empty Total_Price is added to debit, and both debit
   * and credit take the sum, so debit 100 with total 25.50 gives 125.50 on both. An empty total
   * leaves the amounts and the payee unchanged.
   */
  void updateTransactionValues() {
    TransactionsDetails td = (TransactionsDetails) theParent;
    String total = (String) dtaHAccPayment.get("Total_Price");
    String customer = (String) dtaHAccPayment.get("Payee");
    if (total.length() >0) {
      double totalF = NumberUtils.stringToMoney(total);

      double valF = td.debit.getValue() + totalF;
      td.debit.setValue(valF);
      td.credit.setValue(valF);
    td.conductedByField.setText(customer);
    }
  }

  /**
   * Amounts of the entry last shown by displayDetails.
   */
  double productPrice = 0;
  double productCost = 0;

  /**
   * Type 0 adds the current amounts to credit and debit, 1 subtracts the baseline, 2 adds current
   * minus baseline, and any other type keeps the old values. For example, credit 100 with baseline
   * 20 and current 30 gives 110 under type 2. The parent is then saved.
   */
  public void updateThePrice(int type) {

    TransactionsDetails td = (TransactionsDetails) theParent;
    double oldPrice = 0, oldCost = 0;
    double updatedPrice = 0, updatedCost = 0;

    double currentPrice, currentCost;

    NumberFormat.getCurrencyInstance();

    if (dtaHAccPayment != null) {
      String customer = (String) dtaHAccPayment.get("Payee");
      td.conductedByField.setText(customer);
    }

    oldPrice = td.credit.getValue();
    oldCost = td.debit.getValue();

    updatedPrice = oldPrice;
    updatedCost = oldCost;
    currentPrice = 0;
    currentCost = 0;

    float[] res = {
      0, 0
    };

    switch (type) {
      case 0: // New entry
        res = calculateThePrce(true);
        currentPrice = res[0];
        currentCost = res[1];
        updatedPrice = oldPrice + currentPrice;
        updatedCost = oldCost + currentCost;
        break;
      case 1: // Delete
        updatedPrice = oldPrice - productPrice;
        updatedCost = oldCost - productCost;
        break;
      case 2: // Update
        res = calculateThePrce(false);
        currentPrice = res[0];
        currentCost = res[1];
        updatedPrice = oldPrice + currentPrice - productPrice;
        updatedCost = oldCost + currentCost - productCost;
        break;
      default:
        break;
    }

    td.credit.setValue(updatedPrice);
    td.debit.setValue(updatedCost);
    td.savePPressed("");
  }

  /**
   * Returns {0, 0} for either flag, so every caller gets zero amounts.
   */
  protected float[] calculateThePrce(boolean newEntry) {

    float[] currentAmmount = {
      0, 0
    };

    return currentAmmount;
  }

}
