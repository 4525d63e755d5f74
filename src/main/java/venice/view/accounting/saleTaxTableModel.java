package venice.view.accounting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.TheTableModel;

public
class saleTaxTableModel extends TheTableModel
{
//--------------------------------------
// column names
//--------------------------------------
  static String[] cNames = {
			 "Account_Name",
			 "Account_Number",
			 "Current_Balance",
			 "Transaction_Date",
			 "Opening_Balance", 
			 "Sales_Tax", 
			 "Balance_Change",
			 null // the last entry is left out of the columns
			 };


 //--------------------------------------------------------------------------
 //  Create table model for the given query
 //--------------------------------------------------------------------------
  public saleTaxTableModel(String str) {
    super(str);
  }
 //--------------------------------------------------------------------------
 //  Create table model downloading the data for the period str1 - str2
 //--------------------------------------------------------------------------
  public saleTaxTableModel(String str1, String str2) {
    // An empty or null end date means one-date mode over Sales_Tax accounts; otherwise period mode
    // over Tax_Return_Code accounts.
    if (str2==null || str2.length()==0) this.downloadTheData(str1);
    else this.downloadTheData(str1,str2);
  }
 //--------------------------------------------------------------------------
 //  Setup Column Names 
 //--------------------------------------------------------------------------
  protected
  void setupColumnNames()
  {
    for (int i=0;i<cNames.length-1;i++)
    columnNames.add(new String(cNames[i]));
  }
 //--------------------------------------------------------------------------
 //  Number of rows, taken from the Account_Name column
 //--------------------------------------------------------------------------
  public
  int getRowCount()
  {
    Vector v = (Vector)dtaList.get("Account_Name");
    // Zero rows until the Account_Name column has been loaded.
    if (v==null) return 0;

    return v.size();
  }
 //--------------------------------------------------------------------------
 //  Download default data for the list
 //--------------------------------------------------------------------------
  protected
  void downloadTheData()
  {}
 //--------------------------------------------------------------------------
 //  Double the single quotes of a value put in a SQL string literal
 //--------------------------------------------------------------------------
  private static
  String escapeQuotes(String s)
  {
    // Null passes through unchanged; a'b becomes a''b so the quote stays inside the literal.
    return s==null ? null : s.replace("'", "''");
  }
 //--------------------------------------------------------------------------
 //  Download the accounts with sales tax and their current balance,
 //  set Opening_Balance as the balance at the date (str), today by default
 //--------------------------------------------------------------------------
  protected
  void downloadTheData(String str)
  {
    // With no date given, today's date in Utils.simpleDateFormat is used as the cut-off.
    if (str==null || str.length()==0)
    {
      SimpleDateFormat df = Utils.simpleDateFormat;
      Date d = new Date();
      str = df.format(d);
    }
  
    String query = 
      " SELECT ac.Current_Balance, ac.Opening_Balance, "+
      " ac.Sales_Tax, ac.Account_Name, ac.Account_Number "+
      " FROM  AccountInfo ac"+
      " WHERE  ac.Account_Type='Details' "+
             " AND ac.Sales_Tax IS NOT NULL AND ac.Sales_Tax <> '' "+
      " ORDER BY ac.Sales_Tax ";   
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, dtaList);

    Hashtable dta = new Hashtable();
    // Each column starts as an empty vector, so with no matching rows the loops below run zero
    // times.
    dta.put("Account_Number", new Vector()); 
    dta.put("Balance", new Vector());  
    dta.put("Transaction_Date", new Vector());  
    // fill the list

    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    query = "SELECT Account_Number, Balance, Transaction_Date "+
            "from AccTransactionX "+
            " WHERE  Transaction_Date <= '"+escapeQuotes(str)+"' "+
            "ORDER BY Account_Number ";
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, dta);

    Hashtable accounts = new Hashtable();
    Vector<String> accountsV = (Vector<String>)dta.get("Account_Number");
    Vector<String> balanceV = (Vector<String>)dta.get("Balance");    
    Vector<String> transactionDateV = (Vector<String>)dta.get("Transaction_Date"); 

    Date procDate = null;
    Date procDate1 = null;
    Vector v = new Vector();
    // Rows arrive grouped by Account_Number, so procDate holds the date of the balance already
    // stored for the current account.
    for (int i=0;i<accountsV.size();i++)
    {
      String account = (String)accountsV.elementAt(i);
      if (!accounts.containsKey(account)) 
      { // store the balance // should be the last one
        accounts.put(account, balanceV.elementAt(i));
        try
        {
          // If the first date of an account fails to parse, procDate keeps its previous value.
          procDate = (Date)df.parse((String)transactionDateV.elementAt(i));
        }
        catch(ParseException pe1) {}
      }
      else 
      { 
        try
        {
          procDate1 = (Date)df.parse((String)transactionDateV.elementAt(i));
        }
        catch(ParseException pe1)
        {
          // A later row whose date fails to parse is skipped and never replaces the stored
          // balance.
          continue;
        }
        // Only a strictly later date wins, so on equal dates the first row read is kept. Example:
        // balance 100 and then 80 on a later day leaves 80.
        if (procDate1.after(procDate)) 
        {
          accounts.put(account, balanceV.elementAt(i));
          procDate = procDate1;
        }
        
      }
 
    }
    
    // change open combine Opening_Balance from dtaList and updated       

    accountsV = (Vector)dtaList.get("Account_Number");
    Vector openBalV = (Vector)dtaList.get("Opening_Balance"); // old value
    Vector openBalanceV = new Vector(); // new value

    // Columns of dtaList are matched by index, so every column must have one entry per account in
    // the same order.
    for (int i=0; i<accountsV.size(); i++)
    { 
      // An account with no transaction up to the date keeps its Opening_Balance from AccountInfo.
      if (accounts.containsKey(accountsV.elementAt(i)))
        openBalanceV.add(accounts.get(accountsV.elementAt(i)));
      else openBalanceV.add(openBalV.elementAt(i));
    }    
    dtaList.put("Opening_Balance", openBalanceV);
   // calculate the balance change
    Vector balanceChange = new Vector();

    Vector curBalanceV = (Vector)dtaList.get("Current_Balance");
    int sz = openBalanceV.size();
    for (int i=0;i<sz;i++)
    {
     double balD = NumberUtils.stringToMoney((String)curBalanceV.elementAt(i));
     double opBalD = NumberUtils.stringToMoney((String)openBalanceV.elementAt(i));
     // Change is current minus opening, e.g. 150 current and 100 opening gives 50.
     String balChange = NumberUtils.showMoney(balD - opBalD);
     
     balanceChange.add(balChange);
    }


    dtaList.put("Balance_Change", balanceChange);
  }

 //--------------------------------------------------------------------------
 //  Download the accounts with a tax return code and their current balance
 //  Take taxes List for the given period
 //--------------------------------------------------------------------------
  protected
  void downloadTheData(String str1, String str2)
  {
    String query =  
      " SELECT ac.Current_Balance, ac.Opening_Balance, "+
      " ac.Tax_Return_Code, ac.Account_Name, ac.Account_Number "+
      " FROM  AccountInfo ac"+
      " WHERE  ac.Account_Type='Details' "+
            " AND ac.Tax_Return_Code IS NOT NULL AND ac.Tax_Return_Code <> '' "+
      " ORDER BY ac.Tax_Return_Code ";
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, dtaList);

// create account_number->balance hashtable with the
// balance at the start of the period, taking the latest transaction
// by ordering Transaction_Date and Transaction_ID descending

    Hashtable dta = new Hashtable();
    dta.put("Account_Number", new Vector());
    dta.put("Balance", new Vector());
    dta.put("Transaction_Date", new Vector());
    // fill the list
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    query = "SELECT Account_Number, Balance, Transaction_Date "+
      "from AccTransactionX "+
      " WHERE  Transaction_Date <= '"+escapeQuotes(str1)+"' "+
      "ORDER BY Transaction_Date DESC, Transaction_ID DESC ";
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, dta);

    Hashtable dta1 = new Hashtable();
    dta1.put("Account_Number", new Vector());
    dta1.put("Balance", new Vector());
    dta1.put("Transaction_Date", new Vector());
    // fill the list
    query = "SELECT Account_Number, Balance, Transaction_Date "+
      "from AccTransactionX "+
      " WHERE  Transaction_Date <= '"+escapeQuotes(str2)+"' "+
      "ORDER BY Transaction_Date DESC, Transaction_ID DESC ";
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, dta1);
 
    Hashtable accounts = new Hashtable(); // open balance
    Hashtable accounts1 = new Hashtable();// close balance
    Vector<String> accountsV = (Vector<String>)dta.get("Account_Number");
    Vector<String> balanceV = (Vector<String>)dta.get("Balance");    
    Vector<String> transactionDateV = (Vector<String>)dta.get("Transaction_Date"); 
    Vector<String> accounts1V = (Vector<String>)dta1.get("Account_Number");
    Vector<String> balance1V = (Vector<String>)dta1.get("Balance");    
    Vector<String> transactionDate1V = (Vector<String>)dta1.get("Transaction_Date"); 

    Date procDate = null;
    Date procDate1 = null;
    Vector v = new Vector();

    for (int i=0;i<accountsV.size();i++)
    {
      String account = (String)accountsV.elementAt(i);
      // Only the first occurrence counts; later rows for the same account are older.
      if (!accounts.containsKey(account)) 
      { // store the balance // should be the last one
        accounts.put(account, balanceV.elementAt(i));
      }
    }
    for (int i=0;i<accounts1V.size();i++)
    {
      String account = (String)accounts1V.elementAt(i);
      if (!accounts1.containsKey(account)) 
      { // store the final balance 
        accounts1.put(account, balance1V.elementAt(i));
        
      }
 
    }
    
    // change open combine Opening_Balance from dtaList and updated       

    accountsV = (Vector)dtaList.get("Account_Number");
    Vector openBalV = (Vector)dtaList.get("Opening_Balance"); // old value
    Vector openBalanceV = new Vector(); // new value

    for (int i=0; i<accountsV.size(); i++)
    { 
      if (accounts.containsKey(accountsV.elementAt(i)))
        openBalanceV.add(accounts.get(accountsV.elementAt(i)));
      else openBalanceV.add(openBalV.elementAt(i));
    }    
    

// change close combine Closing_Balance from dtaList and updated 
    Vector closeBalV = (Vector)dtaList.get("Current_Balance"); //old value
    Vector closeBalanceV = new Vector(); // new value

    for (int i=0; i<accountsV.size(); i++)
    {
      // An account with no transaction up to str2 keeps its Current_Balance from AccountInfo.
      if (accounts1.containsKey(accountsV.elementAt(i)))
        closeBalanceV.add(accounts1.get(accountsV.elementAt(i)));
      else closeBalanceV.add(closeBalV.elementAt(i));
    } 
    dtaList.put("Opening_Balance", openBalanceV);
    // Current_Balance is replaced by the closing balance, so Balance_Change below is closing minus
    // opening.
    dtaList.put("Current_Balance", closeBalanceV);
   // calculate the balance change
    Vector balanceChange = new Vector();
    
    int sz = openBalanceV.size();
    for (int i=0;i<sz;i++)
    {
     double balD = NumberUtils.stringToMoney((String)closeBalanceV.elementAt(i));
     double opBalD = NumberUtils.stringToMoney((String)openBalanceV.elementAt(i));
     String balChange = NumberUtils.showMoney(balD - opBalD);
     
     balanceChange.add(balChange);
    }
 
    dtaList.put("Balance_Change", balanceChange);
  }
  
}
