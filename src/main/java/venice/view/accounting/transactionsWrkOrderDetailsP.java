/*
 * Keeps the set of work orders linked to one transaction and the transaction's totals in step. One
 * area shows, one at a time via hideShow, the list of linked work orders, a new-entry form or a
 * details form. Picking an order from the search list fills the new-entry form, and saving that
 * form links the order and adds its amounts. Deleting unlinks the selected order and subtracts the
 * same amounts. Both paths then save the parent transaction, and both are refused once its State
 * is Confirmed, Deposited or Paid.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JPanel;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.utils.AOptionPane;
import venice.view.wrkOrder.wrkOrderTableModel;

/**
 * The work orders paid by one transaction, linked through AccTransactionOrderX. A work order
 * picked from the list of unpaid ones (sListForm) is shown in the new-entry form; saving it
 * attaches it and adds its price and tax to the transaction.
 */
public class transactionsWrkOrderDetailsP extends TheDetailsPane
{
  protected TheList sListForm = null;

  /**
   * Parallel arrays indexed by caption position, each closed by a null entry that marks the end.
   */
  static String[] entryPanelCStr = { "Order Number", "Name", "Total Price", "Total Tax", null };
  static String[] entryPanelTypeInt = { "0", "0", "3", "3", null };
  /**
   * Attribute names are the captions with underscores for spaces, e.g. "Total Price" becomes
   * "Total_Price".
   */
  static String[] entryPanelAStr = ConfigureAttr.substituteInArray(entryPanelCStr, " ", "_");
  static String[] entryPanelDfStr = { "", "", "", "", null };
  static String[] entryPanelSlStr = { "", "", "", "", null };
  static Hashtable entryPanelNameVal = ConfigureAttr.getAttrData(entryPanelCStr, entryPanelAStr, entryPanelTypeInt);

  TransactionsDetails transactionsDetails;

  public transactionsWrkOrderDetailsP(String recordId, Object parent, boolean rw)
  {
    super(recordId, parent);
    readWrite = rw;
    transactionsDetails = (TransactionsDetails) parent;
    desktop = transactionsDetails.desktop;
    // init must run first, because setupListEmbedPanel below takes the forms and button panels it
    // builds.
    init();

    theEntryPanel = new TheListPane(new wrkOrderTableModel(listSql()));
    entryPanelL = setupListEmbedPanel(theEntryPanel, entryPanelA, entryPanel, entryListButtonPanel,
        entryDetailButtonPanel, "Entry");
    add(entryPanelL, BorderLayout.CENTER);
  }

  protected void init()
  {
    feildLHEntry = new Hashtable(entryPanelCStr.length);
    feildLHEntryDetails = new Hashtable(entryPanelCStr.length);
    dtaHEntry = new Hashtable(entryPanelAStr.length);
    // The new-entry form is named "EntryN", and only that name makes savePPressed link an order;
    // the details form below is named "Entry".
    entryPanel = setupLPanel(entryPanelCStr, entryPanelTypeInt, feildLHEntry, entryPanelSlStr, entryPanelDfStr,
        "EntryN", 1);
    entryPanelA = setupAPanel(entryPanelCStr, entryPanelTypeInt, feildLHEntryDetails, entryPanelSlStr,
        entryPanelDfStr, "Entry", true);
    entryListButtonPanel = theListButtonPanel("Entry");
    entryDetailButtonPanel = new JPanel();
    entryDetailButtonPanel.setBackground(background);
    Utils.initDataSet(entryPanelAStr, dtaHEntry);
  }

  String listSql()
  {
    // The transaction id is put straight into the SQL, so sqlText doubles any single quote, e.g.
    // a'b becomes a''b.
    return "SELECT p.* FROM WrkOrdHeader p, AccTransactionOrderX k WHERE k.Transaction_ID='"
      + sqlText(recordId) + "' AND p.Order_Number=k.Order_Number ";
  }

  static String sqlText(String in)
  {
    return in == null ? "" : in.replace("'", "''");
  }

  /** a read only panel has no buttons; new picks a work order, delete detaches it */
  protected JPanel theListButtonPanel(String panelName)
  {
    if (readWrite)
      return super.theListButtonPanel(panelName);
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(background);
    return buttonPanel;
  }

  protected void L2PPressed(String panelName)
  {
    WrkOrderSerachPressed();
    // The search list and the empty form open together; the form is filled only when an order is
    // picked in runChildCommand.
    displayNewP(panelName);
  }

  /** shows the empty new-entry form in place of the list */
  public void displayNewP(String panelName)
  {
    resetFieldsToEmpty(feildLHEntry);
    hideShow(entryPanelL, theEntryPanel, entryPanelA, entryPanel);
  }

  protected void displayDetails(String panelName)
  {
    // With no row selected the Details button does nothing.
    if (theEntryPanel.entryId == null)
      return;
    Hashtable data = new Hashtable();
    Utils.initDataSet(entryPanelAStr, data);
    downloadUniqueRecord("Order_Number", theEntryPanel.entryId, "WrkOrdHeader", data);
    fillTheDataS(feildLHEntryDetails, data, entryPanelNameVal);
    hideShow(entryPanelL, theEntryPanel, entryPanel, entryPanelA);
  }

  protected void showTheList(String panelName)
  {
    hideShow(entryPanelL, entryPanel, entryPanelA, theEntryPanel);
  }

  /** shows the unpaid work orders (of the transaction's party, when it has one) to pick from */
  public void WrkOrderSerachPressed()
  {
    if (desktop == null)
      return;
    // In SQL, NULL<>'Paid' is not true, so without the IS NULL test work orders that have no state
    // would be left out.
    String sql = "SELECT * FROM WrkOrdHeader WHERE (Processing_State IS NULL OR Processing_State<>'Paid') ";
    String party = transactionsDetails.customerB == null ? "" : transactionsDetails.customerB.getIdText();
    if (party != null && party.length() > 0)
      sql += " AND Customer='" + sqlText(party) + "' ";
    final String listSql = sql + " ORDER BY Order_Number";
    // Only one search list is kept open; a second search closes the earlier one.
    if (sListForm != null)
      sListForm.dispose();
    sListForm = new TheList("Work Orders", desktop, this, listSql)
    {
      protected void setupSorter()
      {
        sorter = new TableSorter(new wrkOrderTableModel(listSql));
      }
    };
    desktop.add(sListForm, MainPane.DOCLAYER);
    sListForm.setLocation(0, 0);
    sListForm.setSize(desktop.getWidth(), 200);
    sListForm.setVisible(true);
  }

  /** a work order picked from the list is shown in the new-entry form */
  public void runChildCommand(String id, String name)
  {
    if (id == null || id.length() == 0)
      return;
    Hashtable data = new Hashtable();
    Utils.initDataSet(entryPanelAStr, data);
    // Ids from the list may carry a "#" suffix; only the text before the first '#' is the order
    // number, e.g. "A#B" gives "A".
    downloadUniqueRecord("Order_Number", id.split("#")[0], "WrkOrdHeader", data);
    fillTheDataS(feildLHEntry, data, entryPanelNameVal);
    hideShow(entryPanelL, theEntryPanel, entryPanelA, entryPanel);
  }

  /** attaches the work order of the new-entry form */
  protected void savePPressed(String panelName)
  {
    // The refresh and return to the list below run whether or not anything was saved.
    if (panelName.equals("EntryN") && editable())
    {
      String orderId = ConfigureAttr.getFieldData(feildLHEntry.get("Order Number"));
      // This check stops the totals from being added twice when the same order is saved again;
      // attachOrderToTransaction would skip the insert, but updateTransactionValues would still
      // run.
      if (orderId != null && orderId.length() > 0
          && UseDB.query("SELECT Order_Number FROM AccTransactionOrderX WHERE Order_Number=? AND Transaction_ID=?",
              orderId, recordId).size() == 0)
      {
        transactionsOrderDetailsP.attachOrderToTransaction(recordId, orderId);
        updateTransactionValues(orderId, 1);
      }
    }
    refreshTheLists(panelName);
    showTheList(panelName);
  }

  /** detaches the selected work order and takes its amounts off the transaction */
  protected void L3PPressed(String panelName)
  {
    String orderId = theEntryPanel.entryId;
    if (orderId == null || orderId.length() == 0 || !editable())
      return;
    // The link row goes first, then the same amounts that were added on attach are subtracted.
    UseDB.update("DELETE FROM AccTransactionOrderX WHERE Order_Number=? AND Transaction_ID=?", orderId, recordId);
    updateTransactionValues(orderId, -1);
    theEntryPanel.entryId = null;
    refreshTheLists(panelName);
  }

  boolean editable()
  {
    // The state comes from the parent transaction's loaded data, not from a fresh read.
    String state = (String) transactionsDetails.dtaHTransactionInfo.get("State");
    if (state != null && (state.equals("Confirmed") || state.equals("Deposited") || state.equals("Paid")))
    {
      AOptionPane.showMessageDialog(desktop, "The Transaction information is confirmed and cannot be changed");
      return false;
    }
    return true;
  }

  /** adds (sign 1) or takes off (sign -1) the work order's price and tax and saves the transaction */
  void updateTransactionValues(String orderId, int sign)
  {
    TransactionsDetails td = transactionsDetails;
    Hashtable<String, String> order = UseDB.selectRow(
        "SELECT TOTAL_PRICE, TOTAL_TAX, DISCOUNT, CUSTOMER FROM WrkOrdHeader WHERE Order_Number=?", orderId);
    double discount = NumberUtils.stringToMoney(order.get("DISCOUNT"));
    // Freight is not read here. With price 100 and discount 10, attaching adds 90 to both debit
    // and credit and detaching subtracts 90. Tax is adjusted on its own.
    double total = NumberUtils.stringToMoney(order.get("TOTAL_PRICE")) - discount;
    td.discountD += sign * discount;
    td.debit.setValue(td.debit.getValue() + sign * total);
    td.credit.setValue(td.credit.getValue() + sign * total);
    td.tax.setValue(td.tax.getValue() + sign * NumberUtils.stringToMoney(order.get("TOTAL_TAX")));
    String customer = order.get("CUSTOMER");
    // The order's customer fills the party only when attaching and only while the transaction has
    // no party yet; detaching never clears it.
    if (sign > 0 && customer != null && customer.length() > 0 && td.customerB != null
        && td.customerB.getIdText().length() == 0)
      td.customerB.setTheCustomerData(customer);
    // The parent transaction is saved right away, so the new totals are stored together with the
    // link change.
    td.savePPressed("");
  }

  public void refreshTheLists(String panelName)
  {
    // A new sorter built from listSql is what makes the list run its query again and show the
    // current links.
    theEntryPanel.sorter = new TableSorter(new wrkOrderTableModel(listSql()));
    theEntryPanel.refreshTheList();
  }
}
