package venice.view.accounting;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.order.OrderTableModel;
import venice.view.utils.AOptionPane;

/**
 * The orders (sales, or purchase orders for a purchaseTrDetails) paid by one transaction, linked
 * through AccTransactionOrderX. Orders are picked from a list of the unpaid orders (sListForm);
 * each order adds its total, freight, discount and tax to the transaction.
 */
public class transactionsOrderDetailsP extends TheDetailsPane
{
  protected TheList sListForm = null;
  /** the order numbers attached to the transaction */
  public Vector orderIds = new Vector();
  TransactionsDetails transactionsDetails;

  public transactionsOrderDetailsP(String recordId, Object parent, boolean rw)
  {
    super(recordId, parent);
    readWrite = rw;
    transactionsDetails = (TransactionsDetails) parent;
    desktop = transactionsDetails.desktop;

    theEntryPanel = new TheListPane(new OrderTableModel(listSql()));
    entryListButtonPanel = theListButtonPanel("Entry");
    entryPanelL = setupListEmbedPanel(theEntryPanel, entryListButtonPanel, "Entry");
    add(entryPanelL, BorderLayout.CENTER);
    loadOrderIds();
  }

  String listSql()
  {
    // The list model takes SQL text rather than parameters, so the id is quote-escaped here. A
    // null id becomes an empty string.
    return "SELECT p.* FROM OrdHeader p, AccTransactionOrderX k WHERE k.Transaction_ID='"
      + sqlText(recordId) + "' AND p.Order_Number=k.Order_Number ";
  }

  static String sqlText(String in)
  {
    // Doubles every single quote so the value stays inside the SQL string literal. For example,
    // a'b becomes a''b.
    return in == null ? "" : in.replace("'", "''");
  }

  void loadOrderIds()
  {
    // Replaces the whole vector. runChildCommand checks it so the same order's amounts are never
    // added twice.
    orderIds = new Vector();
    for (String[] row : UseDB.query("SELECT Order_Number FROM AccTransactionOrderX WHERE Transaction_ID=?", recordId))
      orderIds.add(row[0]);
  }

  /** a read only panel has no buttons; new picks an order, delete detaches it */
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
    OrderSerachPressed();
  }

  boolean isPurchase()
  {
    return transactionsDetails instanceof purchaseTrDetails;
  }

  /** shows the unpaid orders (of the transaction's party, when it has one) to pick from */
  public void OrderSerachPressed()
  {
    if (desktop == null)
      return;
    // A purchase transaction lists only purchase orders. Any other transaction lists every order
    // type except purchase orders, templates and quotes. Orders already Paid are left out in both
    // cases.
    String sql = "SELECT * FROM OrdHeader WHERE Processing_State<>'Paid' AND Order_Type_Qualifier"
      + (isPurchase() ? "='Purchase Order' " : " NOT IN ('Purchase Order', 'Template', 'Quote') ");
    String party = transactionsDetails.customerB == null ? "" : transactionsDetails.customerB.getIdText();
    // Without a party on the transaction, unpaid orders of every customer are listed.
    if (party != null && party.length() > 0)
      sql += " AND Customer='" + sqlText(party) + "' ";
    final String listSql = sql + " ORDER BY Order_Number";
    // Only one pick list is open at a time, because the previous one is disposed first.
    if (sListForm != null)
      sListForm.dispose();
    sListForm = new TheList(isPurchase() ? "Purchase Orders" : "Orders", desktop, this, listSql)
    {
      protected void setupSorter()
      {
        // Overridden so the pick list reads this query through OrderTableModel.
        sorter = new TableSorter(new OrderTableModel(listSql));
      }
    };
    desktop.add(sListForm, MainPane.DOCLAYER);
    sListForm.setLocation(0, 0);
    sListForm.setSize(desktop.getWidth(), 200);
    sListForm.setVisible(true);
  }

  /** an order picked from the list: it is attached and its amounts added to the transaction */
  public void runChildCommand(String id, String name)
  {
    if (id == null || id.length() == 0)
      return;
    // Picked ids have the form "number#..." and only the part before the first '#' is the order
    // number. For example, "A7#x" gives "A7".
    String orderId = id.split("#")[0];
    // An order already attached is ignored. A confirmed, deposited or paid transaction is left
    // unchanged, and editable() shows the message.
    if (orderIds.contains(orderId) || !editable())
      return;
    // The link is written first, then the in-memory list, then the amounts, which also saves the
    // transaction.
    attachOrderToTransaction(recordId, orderId);
    orderIds.add(orderId);
    updateTransactionValues(orderId, 1);
    refreshTheLists("Entry");
  }

  /** detaches the selected order and takes its amounts off the transaction */
  protected void L3PPressed(String panelName)
  {
    String orderId = theEntryPanel.entryId;
    if (orderId == null || orderId.length() == 0 || !editable())
      return;
    UseDB.update("DELETE FROM AccTransactionOrderX WHERE Order_Number=? AND Transaction_ID=?", orderId, recordId);
    // Vector.remove(Object) takes out the first equal id.
    orderIds.remove(orderId);
    // The same amounts that were added on attach are subtracted, read again from the order.
    updateTransactionValues(orderId, -1);
    theEntryPanel.entryId = null;
    refreshTheLists(panelName);
  }

  boolean editable()
  {
    // Reports the refusal to the user itself, so callers only return.
    String state = (String) transactionsDetails.dtaHTransactionInfo.get("State");
    if (state != null && (state.equals("Confirmed") || state.equals("Deposited") || state.equals("Paid")))
    {
      AOptionPane.showMessageDialog(desktop, "The Transaction information is confirmed and cannot be changed");
      return false;
    }
    return true;
  }

  /** adds (sign 1) or takes off (sign -1) the order's amounts and saves the transaction */
  void updateTransactionValues(String orderId, int sign)
  {
    TransactionsDetails td = transactionsDetails;
    Hashtable<String, String> order = UseDB.selectRow(
        "SELECT TOTAL_PRICE, FREIGHT_CHARGE, DISCOUNT, TOTAL_TAX, CUSTOMER FROM OrdHeader WHERE Order_Number=?", orderId);
    double freight = NumberUtils.stringToMoney(order.get("FREIGHT_CHARGE"));
    double discount = NumberUtils.stringToMoney(order.get("DISCOUNT"));
    // Total is price plus freight minus discount. For example, 100 + 10 - 5 = 105.
    double total = NumberUtils.stringToMoney(order.get("TOTAL_PRICE")) + freight - discount;
    td.freightD += sign * freight;
    td.discountD += sign * discount;
    // Debit and credit move by the same amount, so attaching and detaching keeps them equal to
    // each other.
    td.debit.setValue(td.debit.getValue() + sign * total);
    td.credit.setValue(td.credit.getValue() + sign * total);
    td.tax.setValue(td.tax.getValue() + sign * NumberUtils.stringToMoney(order.get("TOTAL_TAX")));
    String customer = order.get("CUSTOMER");
    // The order's customer is copied only when attaching, and only if the transaction has no party
    // yet.
    if (sign > 0 && customer != null && customer.length() > 0 && td.customerB != null
        && td.customerB.getIdText().length() == 0)
      td.customerB.setTheCustomerData(customer);
    // The transaction is saved after every attach or detach.
    td.savePPressed("");
  }

  public void refreshTheLists(String panelName)
  {
    theEntryPanel.sorter = new TableSorter(new OrderTableModel(listSql()));
    theEntryPanel.refreshTheList();
  }

  //---- statics ----
  /** links the order to the transaction (once) */
  public static void attachOrderToTransaction(String transactionId, String orderId)
  {
    // Inserts only when no link exists, so calling it twice leaves a single row.
    if (UseDB.query("SELECT Order_Number FROM AccTransactionOrderX WHERE Order_Number=? AND Transaction_ID=?",
        orderId, transactionId).size() == 0)
      UseDB.update("INSERT INTO AccTransactionOrderX (Order_Number, Transaction_ID) VALUES (?, ?)", orderId,
          transactionId);
  }

  /** gives every order linked to the transaction the processing state */
  public static void updateOrderStatus(String status, String transactionId)
  {
    // Every order linked to the transaction gets the state, whatever its current state is.
    UseDB.update("UPDATE OrdHeader SET Processing_State=? WHERE Order_Number IN "
      + "(SELECT Order_Number FROM AccTransactionOrderX WHERE Transaction_ID=?)", status, transactionId);
  }

  /** the default account of the kind (Receivables, Payable, Tax, Net) for the type of document */
  public static String getDefaultAccount(String kind, String type)
  {
    return TransactionUtils.getDefaultAccount(kind, type);
  }
}
