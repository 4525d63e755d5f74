/*
 * Lists the TransactionInfo rows linked to one cash transaction through the AccTransactionCashX
 * link table, and lets the user attach or remove them while keeping the parent's Debit and Credit
 * totals in step. To attach, TransactionSerachPressed opens a list of confirmed sales. A pick
 * there calls runChildCommand, which fills the entry fields and calls savePPressed("EntryN"); that
 * writes the link row and adds the entry's Amount through updateThePrice. Removing subtracts the
 * amount captured by the last displayDetails call, so an entry must be displayed before it is
 * removed. Both paths are refused once the parent's State is Cleared or Deposited.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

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
import venice.view.utils.AOptionPane;

public class transactionsCashDetailsP extends TheDetailsPane
{
  /**
   * Search list window. TransactionSerachPressed closes and replaces it, so at most one is on the
   * desktop at a time.
   */
  protected TransactionsList  sListForm = null;
  String transactionType      = "";
  String customerId           = "";
  /**
   * Values of the transaction picked in the search list, keyed by column name. runChildCommand
   * fills it and savePPressed and updateTransactionValues read it.
   */
  Hashtable dtaHTransaction  = new Hashtable();

  // TransactionInfo entry panel
  static String[] entryPanelCStr        = ConfigureAttr.getDetCaptionsS("TransactionInfoP","TransactionInfoP");
  /**
   * The captions above and these types, attribute names, defaults, selections and name/value data
   * are all read once at class load under the TransactionInfoP key.
   */
  static String[] entryPanelTypeInt     = ConfigureAttr.getDTypeS("TransactionInfoP","TransactionInfoP");
  static String[] entryPanelAStr        = ConfigureAttr.getDetAttrsS("TransactionInfoP");
  static String[] entryPanelDfStr       = ConfigureAttr.getDDefaultsS("TransactionInfoP","TransactionInfoP");
  static String[] entryPanelSlStr       = ConfigureAttr.getDSelectionS("TransactionInfoP","TransactionInfoP");
  static Hashtable entryPanelNameVal    = ConfigureAttr.getAttrData("TransactionInfoP","TransactionInfoP");

  protected String dbName = Utils.dbName;

  String transactionId        = new String();
  /**
   * Copy of recordId made in init1; it is the cash transaction key that link rows are written for.
   */
  String cashTransactionId    = new String();
  /**
   * Classification of the entry last displayed; L3PPressed passes it to updateThePrice when
   * removing.
   */
  String classId              = new String();
  /**
   * The parent, cast once in init1; updateThePrice writes the new totals into it and saves it.
   */
  TransactionsDetails transactionsDetails;

  public transactionsCashDetailsP(String recordId, Object parent, boolean rw)
  {
    super(recordId,parent,rw);
    init1(parent);
  }
  public transactionsCashDetailsP(String recordId, Object parent)
  {
    super(recordId,parent);
    init1(parent);
  }
  protected void init1(Object parent)
  {
    // The parent must be a TransactionsDetails, or this cast throws.
    transactionsDetails = (TransactionsDetails)parent;
    cashTransactionId = recordId;
    // init builds entryPanel, entryPanelA and entryListButtonPanel, which the embedded list setup
    // below needs, so it must run first.
    init();
    String sql = "SELECT p.*  FROM TransactionInfo p, "+
      "AccTransactionCashX k WHERE  k.Cash_Transaction_ID='"+recordId +"' AND "+
      " p.Transaction_ID=k.Transaction_ID ";
    theEntryPanel = new TheListPane (new TransactionsTableModel(sql))
    {
      // Row ids are '#'-separated with the Transaction_ID first; that id becomes entryId before
      // the details are shown.
      public void   runChildCommand(String in, String name)
      {
        String[] id = in.split("#");
        entryId = id[0];
        transactionsCashDetailsP.this.displayDetails("Entry");
      }
    };
    entryPanelL = setupListEmbedPanel(theEntryPanel,entryPanelA,entryPanel,entryListButtonPanel,
      entryDetailButtonPanel,"Entry");
    theEntryPanel.setVisible(true);
    entryListButtonPanel.setVisible(true);
    // Both field tables start from the same defaults held in dtaHEntry.
    fillTheDataS(feildLHEntry,dtaHEntry,entryPanelNameVal);
    fillTheDataS(feildLHEntryDetails,dtaHEntry,entryPanelNameVal);
    add(entryPanelL, BorderLayout.CENTER);
  }
  protected void init()
  {
     feildLHEntry              = new Hashtable(entryPanelCStr.length);
     dtaHEntry                 = new Hashtable(entryPanelAStr.length);
     feildLHEntryDetails       = new Hashtable(entryPanelCStr.length);

     entryPanel = setupLPanel(entryPanelCStr,entryPanelTypeInt,feildLHEntry,
                                         entryPanelSlStr,entryPanelDfStr,"EntryN",0);
     entryPanelA = setupAPanel(entryPanelCStr,entryPanelTypeInt,feildLHEntryDetails,
       entryPanelSlStr,entryPanelDfStr,"Entry",false);
     entryListButtonPanel = theListButtonPanel("Entry");
     Utils.initDataSet(entryPanelAStr,dtaHEntry);
  }

  protected JPanel theLinkedPanelButtonPanel(String panelName, int type)
  {
     return theLinkedPanelButtonPanel2(panelName,type);
  }
  /**
   * Columns written to the link table by each of the writes below.
   */
  static String[] attrStr = { "Transaction_ID","Cash_Transaction_ID" };
  /**
   * Writes one link row pairing the cash transaction recordId with transactionId; the argument
   * order is the reverse of setupTransactionCash.
   */
  public static void attachParentTransaction(String recordId,String transactionId)
  {
    String sqlWhere = " WHERE Cash_Transaction_ID='"+ recordId +"' AND " +
                      "Transaction_ID='"+ transactionId +"'";
    Hashtable dta = new Hashtable();
    dta.put("Transaction_ID",transactionId);
    dta.put("Cash_Transaction_ID",recordId);

    ConfigureAttr.writeTextFToDB("AccTransactionCashX",attrStr,dta,sqlWhere);
  }
  /**
   * Only the EntryN panel writes. It links the transaction picked in the search list to this cash
   * transaction and adds its Amount to the parent totals. The parent's data must hold a State
   * value.
   */
  protected void savePPressed(String panelName)
  {
    // Verify is not Cleared
    String state = (String)((TransactionsDetails)theParent).dtaHTransactionInfo.get("State");
    if((state.equals("Cleared"))||(state.equals("Deposited")))
    {
      AOptionPane.showMessageDialog(desktop,
                "The Transaction information is confirmed and cannot be changed");
    }
    else
    if (panelName.equals("EntryN"))
    {
      transactionId =  (String)dtaHTransaction.get("Transaction_ID");
      // Nothing is linked or priced while no transaction has been picked.
      if (( transactionId != null)&&( transactionId.length() > 0))
      {
        String sqlWhere = " WHERE Cash_Transaction_ID='"+ cashTransactionId +"' AND " +
                          "Transaction_ID='"+ transactionId +"'";


        Hashtable dta = new Hashtable();
        dta.put("Transaction_ID",new String(transactionId));
        dta.put("Cash_Transaction_ID",new String(cashTransactionId));

        ConfigureAttr.writeTextFToDB("AccTransactionCashX",attrStr,dta,sqlWhere);

        String trType = ConfigureAttr.getFieldData(feildLHEntry.get("Classification"));
        // Falls back to transactionType when the classification field is empty.
        if(trType.length() == 0)
        {
          trType = transactionType;
        }
        updateThePrice(0,trType);
      }
    }
    // These refreshes run in every branch, including a refused save.
    refreshTheLists(panelName);
    showTheList(panelName);
    updateTransactionValues();
  }
  /**
   * Same link write as attachParentTransaction, but taking the transaction id first.
   */
  public static void setupTransactionCash(String transactionId,String cashTransactionId)
  {
    String sqlWhere = " WHERE Cash_Transaction_ID='"+ cashTransactionId +"' AND " +
                      "Transaction_ID='"+ transactionId +"'";


    Hashtable dta = new Hashtable();
    dta.put("Transaction_ID",new String(transactionId));
    dta.put("Cash_Transaction_ID",new String(cashTransactionId));

    ConfigureAttr.writeTextFToDB("AccTransactionCashX",attrStr,dta,sqlWhere);
  }
  /**
   * Removes the selected entry's link rows, keyed by Transaction_ID alone. It then subtracts the
   * amounts captured when that entry was last displayed. It is blocked like savePPressed once the
   * State is Cleared or Deposited.
   */
  protected void L3PPressed(String panelName)
  {
    // Verify is not Cleared
    String state = (String)((TransactionsDetails)theParent).dtaHTransactionInfo.get("State");
    if((state.equals("Cleared"))||(state.equals("Deposited")))
    {
      AOptionPane.showMessageDialog(((TransactionsDetails)theParent).desktop,
                "The Transaction information is confirmed and cannot be changed");
    }
    else
    {
      if (panelName.equals("Entry"))
      {
        ConfigureAttr.deleteFromDB("AccTransactionCashX","Transaction_ID",theEntryPanel.entryId);
        updateThePrice(1,classId);
      }
      refreshTheLists(panelName);
    }
  }
  protected void A2PPressed(String panelName)
  {
   TransactionSerachPressed();
  }

  /**
   * Loads the selected TransactionInfo row by Transaction_ID, then snapshots its Amount into
   * transactionAmountD and transactionAmountC for a later removal or change.
   */
  protected void displayDetails(String name)
  {
    tableNameS    = "TransactionInfo";
    keyAttrNameS  = "Transaction_ID";

    displayDetails(name,entryPanelNameVal);

    calculateThePrce(false);
    transactionAmountD =  debitAmount;
    transactionAmountC =  creditAmount;

    classId = ConfigureAttr.getFieldData(feildLHEntry.get("Classification"));

    // Uses the detail panel's classification when the list field has none.
    if ((classId == null)||(classId.length() == 0))
    {
      classId = ConfigureAttr.getFieldData(feildLHEntryDetails.get("Classification"));
    }
  }
  /**
   * Sets State on every TransactionInfo row linked to cashTrId, then returns the linked ids as
   * collected by UseDB.selectSet.
   */
  public Vector updateTransactionStatus(String state, String cashTrId)
  {
    String query = "UPDATE TransactionInfo SET State='"+state+"' "+
                   "WHERE Transaction_ID IN ( SELECT Transaction_ID "+
                   " FROM AccTransactionCashX WHERE "+
                   " Cash_Transaction_ID='"+cashTrId+"' ) ";

    UseDB.getInstance(Utils.dbName);
    UseDB.updateUnique(query,null);

    query = " SELECT Transaction_ID FROM AccTransactionCashX WHERE Cash_Transaction_ID='"+cashTrId+"'";

    Vector data = new Vector();
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query,data);
    return data;
  }
  public void refreshTheLists(String panelName)
  {
    // Same query as init1, rebuilt so the list shows the current links.
    String sql = "SELECT p.*  FROM TransactionInfo p, "+
      "AccTransactionCashX k WHERE  k.Cash_Transaction_ID='"+ recordId +"' AND "+
      " p.Transaction_ID=k.Transaction_ID ";

    theEntryPanel.sorter = new TableSorter(new TransactionsTableModel(sql));
    theEntryPanel.refreshTheList();
  }
  public void TransactionSerachPressed()
  {
    // The parent must be a transactionsDetailsReceivePayment, which supplies the customer field
    // and the desktop.
    transactionsDetailsReceivePayment td = (transactionsDetailsReceivePayment) theParent;
    JDesktopPane desktop            = td.desktop;

    String customer                 = td.customerB.getIdText();

    String sql = "SELECT * FROM TransactionInfo "+
                 "WHERE State='Confirmed'  AND Classification='Sale' ";

    // With a customer chosen, only that customer's sales are listed. Quotes are doubled so the
    // name stays one SQL literal.
    if(customer.length() > 0)
    {
      sql += " AND Conducted_By='" + customer.replace("'", "''") + "' ";
    }
    if(sListForm != null)
    {
      sListForm.setVisible(false);
      desktop.remove(sListForm);
      sListForm = null;
    }
    // Always true here, since any earlier list was just dropped.
    if(sListForm == null)
    {
      sListForm = new TransactionsList("Transactions: Confirmed - to be deposited",
                                            ((TheDetails)theParent).desktop,
                                            this,sql)
      {
        protected void setupBottomMargin()
        {
          bottomMargin.setBackground(new Color(30,30,50));
          bottomMargin.setForeground(Color.white);
          JLabel caption = new JLabel (" SALE PAYMENTS   ");
          caption.setForeground(Color.white);

          JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
          dummyPanel.setBackground(new Color(30,30,50));
          dummyPanel.add(caption);
          bottomMargin.add(dummyPanel, BorderLayout.CENTER);

          JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));

          logo.setMinimumSize(new Dimension(50,30));
          logo.setPreferredSize(new Dimension(50,30));
          bottomMargin.add(logo, BorderLayout.EAST);
        }
      };
      desktop.add(sListForm,MainPane.DOCLAYER);
    }
    sListForm.setTheDetails(this);
    sListForm.setLocation(0,0);

    // Spans the full desktop width at a fixed height of 140 pixels.
    sListForm.setSize(desktop.getWidth(),140);

    sListForm.setVisible(true);
  }
  /**
   * Handles a pick from the search list. The id is split on '#': field 0 is Transaction_ID, 1 is
   * the date as yyyy-MM-dd, 3 is Debit, 4 is Credit and 5 is Classification, so at least six
   * fields are needed.
   */
  public void runChildCommand(String id, String name)
  {
    if ((id != null) && (id.length() > 0))
    {

      String[] ids = id.split("#");
      SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd");
      Date date = new Date();
      try
      {
        // An unparsable date is ignored and the current date is kept.
        date = df.parse(ids[1]);
      }
      catch(Exception e)
      {}
      df = new SimpleDateFormat( "yyyy-MM-dd");

      String recordId =  ids[0];
      setCustomerId(recordId);
      dtaHTransaction.put("Transaction_ID",ids[0]);
      dtaHTransaction.put("Classification",ids[5]);

      dtaHTransaction.put("Transaction_Date",df.format(date));
      dtaHTransaction.put("Debit",ids[3]);
      dtaHTransaction.put("Credit",ids[4]);

      fillTheDataS(feildLHEntry,dtaHTransaction,entryPanelNameVal);
      // Saves as though the user had saved the new-entry panel, which writes the link and updates
      // the totals.
      savePPressed("EntryN");
    }
  }

  /**
   * Reads the Conducted_By of the given transaction into customerId. The column name is put into
   * the map first so selectUnique has a key to fill.
   */
  void setCustomerId(String recordId)
  {
    String sql = "SELECT CONDUCTED_BY FROM TRANSACTIONINFO "+
      "WHERE TRANSACTION_ID='"+ recordId + "' ";
    Hashtable<String,String> data = new Hashtable<String,String>();
    data.put("CONDUCTED_BY" , new String());
    UseDB.getInstance (Utils.dbName);
    UseDB.selectUnique (sql , data);
    customerId  = data.get("CONDUCTED_BY");
  }

  /**
   * Adds a Total_Price from the picked transaction to the parent's debit when one is present. It
   * reloads the customer only once customerId is non-empty; it starts empty.
   */
  void updateTransactionValues()
  {
    TransactionsDetails td = (TransactionsDetails) theParent;
    if(((String)dtaHTransaction.get("Total_Price")) != null)
    {
      String total = (String)dtaHTransaction.get("Total_Price");
      if((total != null )&&( total.length() > 0 ))
      {
        double totalF = NumberUtils.stringToMoney(total);
        double valF = td.debit.getValue()+totalF;
        td.debit.setValue(valF);
      }
    }
    if( customerId.length() > 0)
    {
      td.customerB.downloadTheCustomerData(customerId);
    }
  }
  /**
   * Amounts captured by displayDetails for the shown entry; cases 1 and 2 of updateThePrice
   * subtract them.
   */
  double transactionAmountD = 0;
  double transactionAmountC = 0;
  /**
   * Latest results of calculateThePrce.
   */
  double debitAmount        = 0;
  double creditAmount       = 0;

  /**
   * Recomputes the parent's Debit and Credit from its current values, treating missing or empty
   * ones as 0. It then writes them to the parent's fields and data and saves the parent. Type 0
   * adds the new entry's Amount, type 1 subtracts the displayed snapshot, and type 2 swaps the
   * snapshot for the detail panel's Amount; any other type leaves the totals unchanged. With Debit
   * 100.00 and Amount 25.00, type 0 gives 125.00, and type 1 with a 25.00 snapshot gives 75.00.
   */
  public void updateThePrice(int type, String trType)
  {
    double oldPriceD = 0;
    double oldPriceC = 0;
    if((parentDataHash.get("Debit")) != null && ((String)parentDataHash.get("Debit")).length() > 0)
    {
      oldPriceD = NumberUtils.stringToMoney((String)parentDataHash.get("Debit"));
    }
    if((parentDataHash.get("Credit"))  != null  && ((String)parentDataHash.get("Credit")).length() > 0)
    {
      oldPriceC = NumberUtils.stringToMoney((String)parentDataHash.get("Credit"));
    }
    double updatedPriceD = oldPriceD;
    double updatedPriceC = oldPriceC;

    calculateThePrce(true);

    switch(type)  //Addition
    {
      case 0:
      {
        calculateThePrce(true);
        updatedPriceD = oldPriceD  + debitAmount;
        updatedPriceC = oldPriceC  + creditAmount;
      }
      break;
      case 1: // Removal
      {
        updatedPriceD = oldPriceD - transactionAmountD;
        updatedPriceC = oldPriceC - transactionAmountC;
      }
      break;
      case 2:  // Change
      {
        calculateThePrce(false);
        updatedPriceD = oldPriceD + debitAmount  - transactionAmountD;
        updatedPriceC = oldPriceC + creditAmount - transactionAmountC;
      }
      break;
    }
    String updatedPriceDS = NumberUtils.showMoney(updatedPriceD);
    String updatedPriceCS = NumberUtils.showMoney(updatedPriceC);
    String classification = (String)parentDataHash.get("Classification");

    (transactionsDetails).debit.setValue(updatedPriceD);
    (transactionsDetails).credit.setValue(updatedPriceC);
    parentDataHash.put("Debit",updatedPriceDS);
    parentDataHash.put("Credit",updatedPriceCS);
    // The parent's Comment is overwritten to name this cash transaction.
    parentDataHash.put("Comment","Deposited Payments: "+recordId);
    (transactionsDetails).savePPressed("CashTransactionInfo Details");
  }
  /**
   * Reads Amount from the list fields for a new entry, or from the detail fields otherwise. Credit
   * is set equal to debit, so both totals move by the same amount.
   */
  protected void calculateThePrce(boolean newEntry)
  {
    debitAmount  = 0;
    creditAmount = 0;
    Hashtable dtaF = (newEntry) ? feildLHEntry : feildLHEntryDetails;
      // Price calculation
    debitAmount = NumberUtils.stringToMoney(ConfigureAttr.processDataType(dtaF.get("Amount")));
    creditAmount = debitAmount;
  }
}
