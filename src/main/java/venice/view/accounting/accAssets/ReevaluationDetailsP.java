/*
 * Detail panel, built on listDUtil, that lists and edits asset revaluation rows in
 * AssetReevaluation for one asset record. A static initializer fills the shared captions, database
 * attribute names, field-type codes and the caption-to-attribute map when the class loads. The
 * instance hooks pass these to the generic listDUtil routines. Saving an entry also compares the
 * new evaluation price with the linked account's current balance; when they differ, it posts a
 * balancing transaction and then two journal records tied to that transaction.
 */
package venice.view.accounting.accAssets;

import java.awt.Component;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTabbedPane;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.accounting.TransactionsTableModel;
import venice.view.listDUtil;

public class ReevaluationDetailsP extends listDUtil{
  
  /**
   * Parallel arrays indexed the same way hold captions, field-type codes, attribute names,
   * defaults and selection lists; they are static, so every instance shares them.
   */
  static String listDEntryCStr [] ;
  static String listDEntryTypeInt [] ;
  static String listDEntryAStr [] ;
  static String listDEntryDfStr [] ;
  static String listDEntrySlStr [] ;
  /**
   * Maps each caption to a two-element vector of attribute name and field-type code, which is used
   * when details are displayed and filled.
   */
  static Hashtable listDEntryNameVal = null;
  static String sTableName ;
  static String sSelectIdName;
  static String sUniqueIdName;

  static{
      // Runs initTheClass once at class load, so the static arrays exist before any instance
      // passes them to init.
      initTheClass( "AssetReevaluation","AssetReevaluation","AssetReevaluation", "ACCOUNT_NUMBER", "RECORD_ID");
  }
  
  /**
   * Account whose Current_Balance is compared with the new price on each save and which receives
   * the balancing journal record.
   */
  String linkedAccountId = "";
  
  public ReevaluationDetailsP (Component parent,String recordId, String linkedAccountId){
    super(parent, recordId);
    this.linkedAccountId = linkedAccountId;
    translateTableCaptions(sTableName);
  }

    protected TheTableModel createTableModel(String sql){
        return new  ReevaluationNoteTableModel(sql);
    }

    protected void addTabPane(){
        String tabCaption = PropNames.getS("bt_reevaluation");

        ((JTabbedPane)tabs).addTab(tabCaption,  null, listDEntryL);
    }

  /**
   * Rebuilds every static array and the name map; calling it again replaces them for all instances
   * at once.
   */
  static public void initTheClass(String systemName,
                                    String tableName, 
                                    String tabName,
                                    String selectIdName,
                                    String uniqueIdName){
  
    sTableName = tableName;
    sSelectIdName = selectIdName;
    sUniqueIdName = uniqueIdName;
    listDEntryCStr = new String [] { "EVALUATION PRICE", "EVALUATION DATE", "COMMENT"};  

    // field types: money, date, text
    listDEntryTypeInt = new String [] {
      "3",
      "2",
      "0",
    };
    listDEntryAStr = new String [] {
                                    "EVALUATION_PRICE", 
                                    "EVALUATION_DATE", 
                                    "COMMENT"};  

    listDEntryDfStr = new String [] {"",
                              "",
                              ""
                              };  

    listDEntrySlStr = new String [] {"",
                             "",
                             ""
                             };

    listDEntryNameVal = new Hashtable();
    // Builds listDEntryNameVal from the parallel arrays, e.g. EVALUATION DATE maps to
    // [EVALUATION_DATE, 2]; the arrays must keep the same length and order.
    for (int i = 0; i < listDEntryCStr.length; i++)   {

      String key = listDEntryCStr[i];
      Vector<String> value = new Vector<String>();
      value.add(listDEntryAStr[i]);
      value.add(listDEntryTypeInt[i]);
      listDEntryNameVal.put(key, value);
    }
  }
  
  
  protected void init(){
    tableName = "AssetReevaluation";
    init (listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
  }

  public void savePPressed(String panelName){
    // The record is saved through the generic routine before the price and date are read for the
    // balance check.
    savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
   
    double priceD = 0.0;
    Date date =  new Date();
    // NewEntryDetail reads from the new-entry fields; any other panel name reads from the details
    // fields.
    if(panelName.equals("NewEntryDetail")){
        date = ((DateChooserField)feildLHListDEntry.get("EVALUATION DATE")).getDate();
        priceD = ((ANumericField)feildLHListDEntry.get("EVALUATION PRICE")).getValue();
    }
    else {
        date = ((DateChooserField)feildLHListDEntryDetails.get("EVALUATION DATE")).getDate();
        priceD = ((ANumericField)feildLHListDEntryDetails.get("EVALUATION PRICE")).getValue();
    }
    
    String priceS = NumberUtils.showMoney(priceD);
    String dateS = Utils.simpleDateFormat.format(date);
    // add transaction in case of balance change
    chsngeOfAssetPriceTRansaction(priceS, dateS);
  }
  
  // create transaction if change of evaluation price
  void chsngeOfAssetPriceTRansaction(String price, String dateS){
      // Reads the linked account's Current_Balance; both it and the new price are parsed with
      // stringToMoney so they can be compared.
      String sql = "SELECT Current_Balance FROM AccountInfo "+ 
                   " WHERE ACCOUNT_NUMBER='"+linkedAccountId+"'";

      Hashtable<String, String> data = new Hashtable();
      data.put("Current_Balance", new String());

      UseDB.getInstance();
      UseDB.selectUnique (sql, data);
      String balance =(String) data.get("Current_Balance");
      String comment = PropNames.getS("bt_reevaluation");
      
      double oldBalanceD = NumberUtils.stringToMoney(balance);
      double newBalanceD = NumberUtils.stringToMoney(price);
      double priceD = 0.0;
      String incomeExpenseAccount = "";
      boolean incomeB = true;

      // An unchanged price posts nothing.
      if(newBalanceD == oldBalanceD)   
        return;
      
      // A drop posts the difference as a debit to 6-7100 and a rise posts it as a credit to
      // 4-7100; e.g. balance 1000 with new price 800 debits 200, and new price 1200 credits 200.
      if(newBalanceD < oldBalanceD){
        priceD = oldBalanceD - newBalanceD;
        incomeExpenseAccount = "6-7100";
        incomeB = false;
      }
      else{
        priceD = newBalanceD - oldBalanceD;
        incomeExpenseAccount = "4-7100";
        incomeB = true;
      }
      
      // The difference is already non-negative; the same amount goes on both Debit and Credit.
      String amountS = NumberUtils.showAbsMoney(priceD);
      Hashtable<String, String> dta = new Hashtable();
      dta.put("Transaction_Date", dateS);
      dta.put("Debit", amountS);
      dta.put("Credit", amountS);
      dta.put("Tax", "0.0");
      if(incomeB)
        dta.put("Credit_Account", incomeExpenseAccount);
      else
        dta.put("Debit_Account", incomeExpenseAccount);
      
      dta.put("Conducted_By", "");
      dta.put("Comment", comment);
      dta.put("Reference", linkedAccountId);
      dta.put("Classification", "Deposit");
      dta.put("State", "Confirmed");
      
      String [] attrStr = TransactionUtils.transactionsAStrSave;
        
      // Inserts the transaction with an id built from the GL number template, then reads back the
      // newest transaction id for the journal records, so these two steps must stay in this order.
      ConfigureAttr.writeTextTemplToDB("TransactionInfo",
                                    attrStr,
                                    dta,
                                    "TRANSACTION_ID",
                                    NumberUtils.getGLNumberTemplate(),
                                    "");
      String recordId = TransactionsTableModel.getLastTransactionId();
      
      // The two journal records take opposite flags: the income or expense account gets !incomeB
      // and the linked account gets incomeB.
      TransactionUtils.createJournalRecord(recordId, incomeExpenseAccount, amountS, dateS, !incomeB);
      TransactionUtils.createJournalRecord(recordId, linkedAccountId, amountS, dateS, incomeB);
  }
  
  public void L3PPressed(String panelName){
    L3PPressed(panelName, sTableName, sUniqueIdName);
  }

  protected void displayDetails (String name) {
    displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
  }

  public void refreshTheLists(String panelName) {
    refreshTheLists(panelName, sTableName, sSelectIdName);
  }

  protected void fillTheDataS (Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry){
    fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
  }
  
  protected String creteSQL(){
    // Selects only rows whose ACCOUNT_NUMBER equals this panel's recordId.
    return new String ("SELECT * FROM "+sTableName+
                       "  WHERE "+sSelectIdName+"='" + recordId + "'");
  }

}// ReevaluationDetailsP
