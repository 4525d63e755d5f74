/*
 * Shows cash-account transactions in a sortable list whose bottom bar holds a cash account
 * selector, a from/to button and start and end date fields. Changing the account or pressing the
 * button runs selectTransactions, which turns the chosen dates and account into a WHERE condition.
 * It hands that condition to refreshTheList(String), which builds the full query and stores it in
 * refreshSql. setupSorter reads refreshSql to build a TransactionsCashTableModel wrapped in a
 * TransactionSorter that decodes the type and status columns. getTheDetails picks a deposit or
 * withdrawal details window for a row, and the static deleteTheRecord removes a transaction from
 * three cash tables.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.DatesPanel;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.utils.AOptionPane;

public class TransactionsCashList extends TheList 
{

  /**
   * Start and end bounds of the date filter, taken from the DatesPanel built in setupBottomMargin;
   * a null date from either adds no bound.
   */
  DateChooserField searchDField_1,searchDField_1a;
  /**
   * Cash account selector read by selectTransactions and refreshTheList, so setupBottomMargin must
   * have created it before either runs.
   */
  JComboBox accountNames;
  
  /**
   * Details window opened last by getTheDetails, kept so it can be disposed before the next one
   * opens.
   */
  TheDetails ret;
  
  /**
   * Shows readable text for coded columns: column 1 goes through the document type decoder and
   * column 5 through the document status decoder, while other columns come straight from the model
   * through the sorted-to-model row mapping.
   */
  class TransactionSorter extends TableSorter
  {      

    public TransactionSorter(TheTableModel tableModel)
    {
      super(tableModel);
    }

    public Object getValueAt(int row, int column)
    {
        // A negative row means no selection; returning null here lets deleteTheRecord stop on its
        // null id check instead of failing on an index.
        if (row<0)
        {
            return null;
        }
        // decode the document type and the document status columns
        if(column==1)
        {       
            String val=(String)tableModel.getValueAt(modelIndex(row), column);
            val= AccountingUtils.decodeDocumentType(val);
            
            return val;
        }else if(column==5)
        {       
            String val=(String)tableModel.getValueAt(modelIndex(row), column);
            val= AccountingUtils.decodeDocumentStatus(val);
            
            return val;
        }        
        
       return tableModel.getValueAt(modelIndex(row), column);
       
    }
  }  
  
  public TransactionsCashList(String name, JDesktopPane desktop)
  {
    super(name,desktop);
    // Of the four constructors, only this one marks the frame closable.
    this.closable=true;
  }

  public TransactionsCashList(String name, JDesktopPane desktop, TheDetails details)
  {
    super(name,desktop,details);
  }

  public TransactionsCashList(String name, JDesktopPane desktop, String sql)
  {
    super(name,desktop,sql);
  }  

  public TransactionsCashList(String name, JDesktopPane desktop, JParentPanel parent) 
  {
    super(name,desktop,parent);
    theParent=(Component)parent;
    
    this.displayDetails=1;
  }  

  // Change Captions
  public Vector<String> getTableCaptions() 
  {
    // Captions matching Deposit or Withdrawal, ignoring case, get the configurable deposit and
    // withdrawal captions, and every other caption goes through the general English translator.
    Vector<String> data=super.getTableCaptions(false);
    String val1=PropNames.getS("bt_deposit_caption");
    String val2=PropNames.getS("bt_withdrawal_caption");
    
    String val01="Deposit";
    String val02="Withdrawal";

    Vector<String> out=new Vector<String>();
    for(String value:data)
    {
        if(value.equalsIgnoreCase(val01))
        {
            value=val1;
        }
        else if(value.equalsIgnoreCase(val02))
        {
            value=val2;
        }
        else
        {
            value=ConfigureAttr.translateCaptionFromEnglish(value);
        }
        
        out.add(value);
    }
    return out;
  }

  // Get the Record ID
  public String getRecordID(int selectedRow)
  {
     // Joins the displayed values of columns 0 to 6, each followed by '#', so columns 1 and 5
     // contribute their decoded text; a null cell is written as the text null.
     String ret=(String)sorter.getValueAt(selectedRow,0)+"#"+
                (String)sorter.getValueAt(selectedRow,1)+"#"+
                (String)sorter.getValueAt(selectedRow,2)+"#"+
                (String)sorter.getValueAt(selectedRow,3)+"#"+
                (String)sorter.getValueAt(selectedRow,4)+"#"+ 
                (String)sorter.getValueAt(selectedRow,5)+"#"+
                (String)sorter.getValueAt(selectedRow,6)+"#";
     return ret;
  } 
  
  public void runUpdate() 
  {
      System.out.println("STEP ===== run update");      
      // An update request reloads through the same filter path as the bottom-bar controls, so the
      // current account and dates stay applied.
      selectTransactions();
  }


   protected void setupBottomMargin()
   {
        Color backgroundColor=new Color(30,30,50);
        bottomMargin.setBackground(backgroundColor);
        bottomMargin.setForeground(Color.white);
        
        JButton button=new JButton(PropNames.getS("bt_from_to"));
        button.setBackground(new Color(30,30,50));
        button.setForeground(Color.white);
        button.addActionListener(new ActionListener()
        {
                 public void actionPerformed(ActionEvent e)
                 {
                     // Pressing the from/to button reapplies the date and account filter after the
                     // user edits the dates.
                     selectTransactions();
                 }

        });
        
        
        // find the cash accounts
        accountNames=createCashAccountB();
        // The listener is attached only after the combo is filled, so selections made while
        // filling trigger no reload before the date fields below are assigned.
        accountNames.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                selectTransactions();
            }
               
        });
        
                // The two date fields read by selectTransactions come from this panel and must be
                // assigned before any filter runs.
                DatesPanel panelBlank=new DatesPanel(this,new Color(30,30,50),new Color(30,30,50),Color.WHITE);
                searchDField_1=panelBlank.getSearchDField_1();
                searchDField_1a=panelBlank.getSearchDField_1a();
                
                JPanel dummyPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
                dummyPanel.setBackground(new Color(30,30,50));
                dummyPanel.add(accountNames);
                dummyPanel.add(new JLabel("      "));
                dummyPanel.add(button);
                dummyPanel.add(panelBlank);
                
                
                bottomMargin.add(dummyPanel, BorderLayout.CENTER);
                
                JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
                bottomMargin.add(logo,BorderLayout.EAST);
  }
    
    public static JComboBox createCashAccountB()
    {
        // With no cash account IDs the combo is hidden and its selection stays null, so
        // selectTransactions falls back to the plain base refresh.
        Vector cashAccountIDs=AccountCashTableModel.downloadTheCashAccID();
        JComboBox cashAccountB = new JComboBox();
        for(int i=0;i<cashAccountIDs.size();i++)
        {
            cashAccountB.addItem(cashAccountIDs.elementAt(i));
        }
        cashAccountB.setBackground(new Color(30,30,50));
        cashAccountB.setForeground(Color.white);
        if(cashAccountIDs.size()==0)
        {
            cashAccountB.setVisible(false);
        }
        return cashAccountB;
    }
    
    void selectTransactions()
    {
        // Refresh the Transactions records based on the selected Cash Account ID
        String cashAccount = (String) accountNames.getSelectedItem();
        // No account selected: reload through the base list without building a query.
        if (cashAccount == null || cashAccount.length() == 0) 
        {
            super.refreshTheList();
            return;
        }        
        String sql="";        
        
            SimpleDateFormat df=Utils.simpleDateFormat;
            String dateStr = new String();
            String dateStrEnd = new String();
            Date date = null;
            date=searchDField_1.getDate();

            if (date != null)
            {
                if(sql.length()>0)
                {
                    sql += " AND ";
                }      

                dateStr = df.format(date); 
                sql += " t.Transaction_Date >= '" + dateStr+"'";
            }

            date = searchDField_1a.getDate();
            if (date != null) {
                if(sql.length()>0)
                {
                    sql += " AND ";
                }      
                dateStrEnd = df.format(date);
                sql += " t.Transaction_Date <= '" + dateStrEnd+"'";
            }
            if (cashAccount != null)
            {
                String cashAccountNu=(String)AccountInfoDetails.getAccountCashAccNuMap().get(cashAccount);
                if(sql.length()>0)
                {
                    sql += " AND ";
                }
                // The account name is mapped to its number through AccountInfoDetails; with both
                // dates set the condition reads t.Transaction_Date >= 'start' AND
                // t.Transaction_Date <= 'end' AND AccTransactionX.Account_Number='number', and a
                // name missing from the map yields Account_Number='null'.
                sql += " AccTransactionX.Account_Number='" + cashAccountNu + "' ";
            }
            // Calls the overridden refreshTheList(String), which wraps this condition into the
            // full query.
            refreshTheList(sql);
    }

  protected void setupSorter()    
  {
    // An empty refreshSql means no query has been built yet, so the model is created without SQL;
    // otherwise it runs the stored query.
    if(refreshSql.length()==0)
       sorter=new TransactionSorter(new TransactionsCashTableModel());
    else
       sorter=new TransactionSorter(new TransactionsCashTableModel(refreshSql));
  }

  protected TheDetails getTheDetails(int selectedRow)
  {
      // recordId is set as a side effect, and type is the text of column 1 after the sorter has
      // decoded it, so isDeposit sees decoded text.
      recordId=(String)sorter.getValueAt(selectedRow,0);
      final String type=(String)sorter.getValueAt(selectedRow,1);

      // dispose the previously opened details window before creating a new one
      if(ret!=null)
          ret.dispose();
      // Any type not recognised as a deposit opens a withdrawal window.
      if(AccountCashTableModel.isDeposit(type))
          ret=new DepositDetails(null,this,recordId);
      else
          ret=new WithdrawalDetails(null,this,recordId);
      
      return ret;
  }

  public void refreshTheList(String sql)
  {
        String cashAccount = (String) accountNames.getSelectedItem();
        
        if (cashAccount == null || cashAccount.length() == 0) 
        {
            // Without an account this returns without touching refreshSql, so the list keeps its
            // previous query and rows.
            return;
        }
        
        System.out.println("["+cashAccount+"]");
        
        String query=new String();
        // Debit and Credit are aliased to Deposit and Withdrawal, the names the table model reads;
        // the account condition in the WHERE clause drops joined rows whose AccTransactionX side
        // is missing.
        query = "SELECT t.*, t.Debit AS Deposit, t.Credit AS Withdrawal  FROM TransactionInfo t LEFT JOIN AccTransactionX ON  AccTransactionX.Transaction_ID=t.Transaction_ID   ";

        if(sql!=null && sql.length()>0)
                query+= " WHERE "+sql;

        // Rows come ordered by date, with the transaction ID breaking ties.
        query+=" ORDER BY t.Transaction_Date, t.Transaction_ID ";
        // The query is stored where setupSorter reads it before the base refresh runs.
        refreshSql=query;
        super.refreshTheList();
  }

  protected void deleteTheRecord()                            // delete the FILE record
  {
      String id="";
      String state="";
    
      try
      {
         // An out-of-range row raises ArrayIndexOutOfBoundsException, which asks the user to
         // choose a record; state is the decoded status text from column 5.
         id=(String)sorter.getValueAt(selectedRow,0);
         state=(String)sorter.getValueAt(selectedRow, 5);  
      }
      catch(ArrayIndexOutOfBoundsException ex)
      {
          AOptionPane.showMessageDialog(this,"Please Choose the Record ");
          return;
      }
      if(id==null)return;
      recordId=id;
      
      // The database rows are removed through TransactionsList.deleteTheRecord before the base
      // deletion runs.
      TransactionsList.deleteTheRecord(recordId,state);
      super.deleteTheRecord();
  }//deleteTheRecord
  
  public static void deleteTheRecord(String recordId, String state)
  {
      // The transaction row is always removed; a null or empty state removes the
      // AccCashTransactionX rows directly, any other state goes through deleteAccountBalanceTr,
      // and the AccTransactionCashX rows go last in both cases.
      ConfigureAttr.deleteFromDB("CashTransactionInfo","Transaction_ID",recordId);
      if(state==null || state.length()==0)
      {
         ConfigureAttr.deleteFromDB("AccCashTransactionX","Transaction_ID",recordId);
      }
      else
      {        
          transactionsCashAccTableModel.deleteAccountBalanceTr(recordId);
      }
      ConfigureAttr.deleteFromDB("AccTransactionCashX","Transaction_ID",recordId);      
  }
}
