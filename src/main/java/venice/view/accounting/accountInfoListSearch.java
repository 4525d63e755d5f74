/*
 * Account picker that adds journal-line entry to the account list. The left SearchPane filters by
 * number, name and class prefixes, and the bottom strip takes an account number with a debit or a
 * credit amount. The save button writes a journal record for the stored transaction ID, reloads
 * the linked TransactionsAccDetailsP for that transaction and clears the entry fields. Typing in
 * the account number field schedules a prefix search on the event thread, and when exactly one
 * account matches, its number is copied back into the field. init builds the bottom strip, which
 * creates accountNu, before the search pane that writes to it.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import venice.utils.ANumericField;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.SearchPane;
import venice.view.TheTableModel;
import venice.view.textFieldListener;
import venice.view.utils.ATextField;

/***************************************************************************************************/
public class accountInfoListSearch extends accountInfoList1
{
  /**
   * Search pane built in init and docked on the west side.
   */
  SearchPane searchPaneI;
  String transactionId;
  /**
   * The same object passed to super as the details panel; refreshed after each save.
   */
  TransactionsAccDetailsP theDetails;
  /**
   * The entry fields are created in setupBottomMargin and stay null until it runs.
   */
  ANumericField debit;
  ANumericField credit;
  ATextField accountNu;

  /***************************************************************************************************/
  public accountInfoListSearch(String name, JDesktopPane desktop, TransactionsAccDetailsP details, String transactionId)
  {
    // These fields are assigned after super returns, so they are still null while the parent
    // constructor runs.
    super(name, desktop, details);
    theDetails = details;
    this.transactionId = transactionId;
  }

  /***************************************************************************************************/
  protected void init(boolean useParam, int param)
  {
    // Rebuilds the frame's content: the list is filled first, then the bottom strip, then the
    // search pane, and pack sizes the frame to all three.
    mainPanel = new JPanel(new BorderLayout());
    bottomMargin = new JPanel(new BorderLayout());

    // useParam chooses fillTheList(param) over the no-argument fill.
    if (useParam)
      fillTheList(param);
    else
      fillTheList();

    setupBottomMargin();
    mainPanel.add(bottomMargin, BorderLayout.SOUTH);
    setContentPane(mainPanel);
    setFrameIcon(new ImageIcon(Utils.getImage("v.gif", this)));
    searchPaneI = initSearchPane();
    mainPanel.add(searchPaneI, BorderLayout.WEST);

    pack();
  }

  /***************************************************************************************************/
  textFieldListener textFieldListenerC;

  /**
   * Each call makes a new listener instance; saveJournalRecord removes and re-adds it, which needs
   * the same instance that was attached.
   */
  void resetTextFieldListener()
  {
    textFieldListenerC = new textFieldListener()
    {
      public void action()
      {
       updateField();
      }
    };
  }

  /***************************************************************************************************/
  protected void setupBottomMargin()
  {
    debit = new ANumericField(20, 16);
    credit = new ANumericField(20, 16);
    accountNu = new ATextField();

    // The listener must exist before it is attached; afterwards every edit of accountNu calls
    // updateField.
    resetTextFieldListener();
    accountNu.getDocument().addDocumentListener(textFieldListenerC);
    accountNu.requestFocusInWindow();

    bottomMargin.setBackground(new Color(30,30,50));
    bottomMargin.setForeground(Color.white);
    bottomMargin.setLayout(new BorderLayout());
    // Six-column grid holding three label and field pairs in the order account, debit, credit,
    // fixed at 580x20.
    JPanel dummy = new JPanel(new GridLayout(0, 6));
    dummy.setBackground(new Color(30,30,50));
    dummy.setForeground(Color.white);

    // Label texts are looked up by key through PropNames.
    String debitStr = PropNames.getS("bt_debit");
    String creditStr = PropNames.getS("bt_credit");
    String accountStr = PropNames.getS("bt_account_nu");

    JLabel accountNuS = new JLabel(" "+accountStr);
    JLabel debitS = new JLabel("          "+debitStr);
    JLabel creditS = new JLabel("          "+creditStr);

    dummy.add(accountNuS);
    dummy.add(accountNu);
    dummy.add(debitS);
    dummy.add(debit);
    dummy.add(creditS);
    dummy.add(credit);

    dummy.setMaximumSize(new Dimension(580, 20));
    dummy.setPreferredSize(new Dimension(580, 20));
    bottomMargin.add(dummy, BorderLayout.WEST);

    JButton save = new JButton();
    Utils.specifyButton(this, save, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
    save.setToolTipText(PropNames.getS("bt_save"));
    save.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        saveJournalRecord();
      }
    });
    bottomMargin.add(save, BorderLayout.EAST);
    bottomMargin.setBorder(new EmptyBorder(7, 7, 7, 7));
    debitS.setForeground(Color.white);
    creditS.setForeground(Color.white);
    accountNuS.setForeground(Color.white);
  }

  /***************************************************************************************************/
  void saveJournalRecord()
  {
    // Amounts are formatted with NumberUtils.showMoney from each field's numeric value before the
    // debit or credit side is chosen.
    String accNu = accountNu.getText();
    boolean isDebit = true;
    String amount = "";
    String type = "";
    String debitS = NumberUtils.showMoney(debit.getValue().doubleValue());
    String creditS = NumberUtils.showMoney(credit.getValue().doubleValue());
    String debitT = debit.getText();

    // Any text in the debit field makes the entry a debit even if credit is also filled; otherwise
    // the credit amount is used, including when both fields are empty.
    if((debitT != null) && (debitT.length() > 0))
    {
      isDebit = true;
      amount = debitS;
      type = "Debit";
    }
    else
    {
      isDebit = false;
      amount = creditS;
      type = "Credit";
    }

    // The journal date is the current date formatted with the shared Utils.simpleDateFormat.
    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateS = df.format(new Date());
    TransactionUtils.createJournalRecord(transactionId, accNu, amount, dateS, isDebit);

    // Reloads the lines of this transaction in the details list.
    String sql = "SELECT * FROM TransactionAccInfoX WHERE TRANSACTION_ID='"+transactionId+"'";
    theDetails.refreshTheList(sql);
    credit.setText("");
    debit.setText("");

    // The listener is detached while the field is cleared and the list reset, so clearing does not
    // start updateField's search; it is reattached afterwards.
    accountNu.getDocument().removeDocumentListener(textFieldListenerC);
    accountNu.setText("");
    refreshTheList("");
    accountNu.getDocument().addDocumentListener(textFieldListenerC);
    accountNu.requestFocus();

  }



 /***************************************************************************************************/
 protected synchronized void updateField()
  {
    // Runs later on the event thread, so the text is read and setText is called after the current
    // document notification ends. Swing throws IllegalStateException if a document is changed
    // inside its own listener.
    Runnable runnable = new Runnable()
    {
      public void run()
      {
        // An entry of exactly six characters leaves the list untouched.
        if(accountNu.getText().length() == 6)
          return;

        if (accountNu.getText().length() > 0)
        {
          // Builds a prefix pattern: the text is upper-cased, '%' is appended, '*' becomes '%' and
          // single quotes are doubled. Example: ab*1 becomes AB%1%.
          String pattern = new String(accountNu.getText().toUpperCase())+"%";
          pattern = pattern.replaceAll("\\*", "%");
          pattern = pattern.replace("'", "''");
          sql = new String(" UPPER(Account_Number) LIKE '"+pattern+"'");
        }
        // With empty text, sql is not reassigned here, so the refresh uses whatever value the
        // field already holds.
        refreshTheList(sql);

        // A single match has its Account_Number written into the field, which fires the document
        // listener again.
        if(sorter.getTableModel().getRowCount() == 1)
        {
          // Column values are read by name from the model's data list; with one row, element 0 is
          // the match.
          Vector data = (Vector)(((TheTableModel)sorter.getTableModel()).getDtaList().get("Account_Number"));
          accountNu.setText((String)data.elementAt(0));
        }
      }
    };
    SwingUtilities.invokeLater(runnable);
  }



   /**
    * Creates the search pane shown on the left of the list.
    */
  /***************************************************************************************************/
  SearchPane initSearchPane()
  {
    // Anonymous pane over this list; its search reads this list's table and writes this frame's
    // accountNu.
    SearchPane searchPaneI = new SearchPane("", desktop, this)
    {
      /**
       * Запускаем генерацию LeftPanel'и
      */
     /***************************************************************************************************/
     protected void setupSearchPanel()
     {
       // searchField, searchField_1 and searchField_2 hold number, name and class; only the name
       // and class pairs are placed in jPanel1a.
       searchLabel.setText("Number");
       searchLabel_1.setText("Name");
       searchLabel_2.setText("Class");

       jPanel1a.add(searchLabel_1, "label");
       jPanel1a.add(searchField_1, "field");
       jPanel1a.add(searchLabel_2, "label");
       jPanel1a.add(searchField_2, "field");
     }
     /**
      * Устанавливаем размер LeftPabel'и

     */
     /***************************************************************************************************/
     protected void setSizes()
     {
       // Fixes the panel at 187x85.
       Utils.setPanelDimensions(this, 187, 85);
     }

     /***************************************************************************************************/
     protected void jbInit() throws Exception
     {
       // LabeledPairLayout is set before setupSearchPanel adds components with the "label" and
       // "field" constraints.
       setLayout(new BorderLayout());
       jPanel1a.setLayout(new LabeledPairLayout());

       setupSearchPanel();

       Color color = new Color(200, 200, 200);
       setBackground(color);
       jPanel1a.setBackground(color);

       jPanel1a.setBorder(new EmptyBorder(5, 5, 5, 5));

       setupListeners();

       add(jPanel1a, BorderLayout.CENTER);
     }
     /**
      * При нажатии на кнопку Search

     */
     /***************************************************************************************************/
     protected void jButtonSearch_actionPerformed(ActionEvent e)
     {
       // Each non-empty field adds an upper-case prefix LIKE condition, joined with AND, where '*'
       // becomes '%' and quotes are doubled. Example: number 10 and name cash give
       // UPPER(Account_Number) LIKE '10%' AND UPPER(Account_Name) LIKE 'CASH%'. All fields empty
       // give an empty filter.
       String sql = "";

       if(searchField.getText().length() > 0)
       {
         String numberPattern = new String(searchField.getText().toUpperCase())+"%";
         numberPattern = numberPattern.replaceAll("\\*", "%");
         numberPattern = numberPattern.replace("'", "''");
         sql += (" UPPER(Account_Number) LIKE '"+numberPattern+"'");
       }

       if(searchField_1.getText().length() > 0)
       {
         String namePattern = new String(searchField_1.getText().toUpperCase())+"%";
         namePattern = namePattern.replaceAll("\\*", "%");
         namePattern = namePattern.replace("'", "''");
         if(sql.length() > 0)
            sql += " AND ";
         sql += (" UPPER(Account_Name) LIKE '"+namePattern+"'");
       }

       if(searchField_2.getText().length() > 0)
       {
         String classPattern = new String(searchField_2.getText().toUpperCase())+"%";
         classPattern = classPattern.replaceAll("\\*", "%");
         classPattern = classPattern.replace("'", "''");
         if(sql.length() > 0)
           sql += " AND ";
         sql += (" UPPER(Classification) LIKE '"+classPattern+"'");
       }
       // Copying the number into accountNu fires its listener, which schedules updateField's own
       // search; list.refreshTheList then runs at once.
       accountNu.setText(searchField.getText());
       list.refreshTheList(sql);
       // When exactly one account matches, its number is copied into accountNu.
       if(list.sorter.getTableModel().getRowCount() == 1)
       {
         Vector data = (Vector)(((TheTableModel)list.sorter.getTableModel()).getDtaList().get("Account_Number"));
         accountNu.setText((String)data.elementAt(0));
       }
     }
    };
    return searchPaneI;
  }
}
