package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.TheTableModel;
import venice.view.utils.AOptionPane;

/**
 * The journal lines (TransactionAccInfoX) of one transaction, shown as the "Journal" tab of its
 * TransactionsDetails. Lines are added through the accounts window (sListForm) and removed with
 * the delete button; the transaction's debit and credit follow the lines.
 */
public class TransactionsAccDetailsP extends TheDetailsPane
{
  public TransactionsDetails td;
  /** the accounts window that posts new lines */
  public accountInfoListSearch sListForm = null;
  public TheTableModel transactionJornalTableModel;

  public TransactionsAccDetailsP(TransactionsDetails td, String recordId, boolean readWrite)
  {
    super(recordId, td);
    this.td = td;
    this.readWrite = readWrite;
    this.desktop = td.desktop;

    // The model is built before TheListPane, which is given it.
    transactionJornalTableModel = new JournalTableModel(journalSql());
    theEntryPanel = new TheListPane(transactionJornalTableModel);
    entryListButtonPanel = theListButtonPanel("Journal");
    entryPanelL = setupListEmbedPanel(theEntryPanel, entryListButtonPanel, "Journal");
    add(entryPanelL, BorderLayout.CENTER);

    // TransactionsDetails.init1 also adds this panel as a tab; the index check keeps it to one
    // "Journal" tab.
    if (td.tabs != null && ((JTabbedPane) td.tabs).indexOfComponent(this) < 0)
      ((JTabbedPane) td.tabs).addTab("Journal", null, this);
  }

  String journalSql()
  {
    // Quotes in the id are doubled so they stay inside the literal; a null id queries for the
    // empty id.
    return "SELECT * FROM TransactionAccInfoX WHERE TRANSACTION_ID='"
      + (recordId == null ? "" : recordId.replace("'", "''")) + "' ORDER BY RECORD_ID";
  }

  /** the plain list buttons: delete a line */
  protected JPanel theListButtonPanel0(final String panelName)
  {
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttonPanel.setBackground(background);
    if (readWrite)
      buttonPanel.add(createButton("smallDelete.gif", PropNames.getS("bt_delete"),
          new AListener(this, panelName)
          {
            public void actionPerformed(ActionEvent e)
            {
              L3PPressed(panelName);
            }
          }));
    return buttonPanel;
  }

  /** the list buttons with a new-line button that opens the accounts window */
  protected JPanel theListButtonPanel(final String panelName)
  {
    JPanel buttonPanel = theListButtonPanel0(panelName);
    if (readWrite)
      buttonPanel.add(createButton("smallNew.gif", PropNames.getS("bt_new"),
          new AListener(this, panelName)
          {
            public void actionPerformed(ActionEvent e)
            {
              A2PPressed(panelName);
            }
          }), 0);
    return buttonPanel;
  }

  protected void A2PPressed(String panelName)
  {
    AccountSearchPressed();
  }

  /** shows the accounts window; a line saved there is added to this transaction */
  public void AccountSearchPressed()
  {
    if (desktop == null)
      return;
    // The accounts window is made once and reused; later presses only move it back and show it.
    if (sListForm == null)
    {
      sListForm = new accountInfoListSearch("Accounts", desktop, this, recordId);
      desktop.add(sListForm, MainPane.DOCLAYER);
    }
    sListForm.setLocation(100, 100);
    sListForm.setVisible(true);
  }

  /** deletes the selected line (its account balance is put back) and brings the totals in step */
  protected void L3PPressed(String panelName)
  {
    int row = theEntryPanel.getSelectedRow();
    Vector ids = (Vector) transactionJornalTableModel.getDtaList().get("Record_ID");
    // No selection, or a row beyond the ids read, does nothing.
    if (row < 0 || ids == null || row >= ids.size())
      return;
    String state = (String) td.dtaHTransactionInfo.get("State");
    // Lines of a Confirmed, Deposited or Cancelled transaction are kept; a null state allows the
    // delete.
    if (state != null && (state.equals("Confirmed") || state.equals("Deposited") || state.equals("Cancelled")))
    {
      AOptionPane.showMessageDialog(desktop, "The Transaction information is confirmed and cannot be changed");
      return;
    }
    // The selected row is a view index of the sorted table; modelIndex gives the row in the data.
    String lineId = (String) ids.elementAt(theEntryPanel.sorter.modelIndex(row));
    // The line is read before it is deleted, since its account, amount and side are needed to put
    // the balance back.
    Hashtable<String, String> line = UseDB.selectRow(
        "SELECT ACCOUNT_NUMBER, AMOUNT, DEBIT_OR_CREDIT FROM TransactionAccInfoX WHERE RECORD_ID=?",
        Integer.valueOf(lineId));
    UseDB.update("DELETE FROM TransactionAccInfoX WHERE RECORD_ID=?", Integer.valueOf(lineId));
    // The flag is false only for a Debit line; any other side is treated as credit. The balance
    // change is dated today, not with the line's date.
    if (line.get("ACCOUNT_NUMBER") != null)
      TransactionsAccTableModel.updateAccountBalanceTr(recordId, Utils.simpleDateFormat.format(new Date()),
          line.get("ACCOUNT_NUMBER"), line.get("AMOUNT"), !"Debit".equalsIgnoreCase(line.get("DEBIT_OR_CREDIT")));
    // Reload, then recount from the stored lines, then save the transaction so that
    // TransactionInfo holds the new debit and credit.
    refreshTheList(journalSql());
    setDebitCredit();
    td.savePPressed("");
  }

  /** shows the lines read by sql (the lines of the transaction when empty) */
  public void refreshTheList(String sql)
  {
    if (sql == null || sql.length() == 0)
      sql = journalSql();
    // A new model and sorter are made every time; the old selected row would point into the old
    // data, so it is cleared.
    transactionJornalTableModel = new JournalTableModel(sql);
    theEntryPanel.sorter = new TableSorter(transactionJornalTableModel);
    theEntryPanel.selectedRow = -1;
    theEntryPanel.refreshTheList();
  }

  /** the transaction's debit and credit become the totals of its debit and credit lines */
  protected void setDebitCredit()
  {
    // Totals come from the stored lines, not the shown model, so they do not depend on which sql
    // the list shows. No lines give 0 and 0; "Debit" in any case is a debit, and anything else is
    // a credit.
    Vector<String[]> rows = UseDB.query(
        "SELECT DEBIT_OR_CREDIT, AMOUNT FROM TransactionAccInfoX WHERE TRANSACTION_ID=?", recordId);
    double debitD = 0, creditD = 0;
    for (String[] row : rows)
    {
      if ("Debit".equalsIgnoreCase(row[0]))
        debitD += NumberUtils.stringToMoney(row[1]);
      else
        creditD += NumberUtils.stringToMoney(row[1]);
    }
    td.debit.setValue(debitD);
    td.credit.setValue(creditD);
  }

  /** the lines of a journal: account, name, amount and side */
  static class JournalTableModel extends TheTableModel
  {
    /**
     * The last null is not a column; setupColumnNames stops before it.
     */
    static String[] cNames = { "Account Number", "Account Name", "Amount", "Debit or Credit", null };

    JournalTableModel(String sql)
    {
      super(sql);
    }

    protected void setupColumnNames()
    {
      for (int i = 0; i < cNames.length - 1; i++)
        columnNames.add(new String(cNames[i]));
    }

    protected void init()
    {
      super.init();
      // Record_ID is put in dtaList so the delete button finds the key.
      dtaList.put("Record_ID", new Vector());
    }

    public int getRowCount()
    {
      // Rows are counted on the Account_Number column.
      Vector data = dtaList.get("Account_Number");
      return data == null ? 0 : data.size();
    }
  }
}
