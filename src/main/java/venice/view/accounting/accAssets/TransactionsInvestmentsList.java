/*
 * Desktop list, built on TheList, of CashTransactionInfo rows classified as Loan Payment or Credit
 * Interest. setupSorter wraps a transactionsInvestmentsTableModel, using refreshSql once
 * refreshTheList has set it. Selecting a row creates a transactionsInvestmentsDetails panel after
 * storing that row's first-column value as recordId. Deleting a row removes the transaction and
 * its rows in two linked tables, all keyed by Transaction_ID, before the base class finishes the
 * delete.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.AOptionPane;

public class TransactionsInvestmentsList extends TheList{ 

  public TransactionsInvestmentsList(String name, JDesktopPane desktop) {
     super(name,  desktop);
     closable = true;
  }
  
  public TransactionsInvestmentsList(String name, JDesktopPane desktop, TheDetails details) {
    super(name,  desktop, details);
  }
  
  public TransactionsInvestmentsList(String name, JDesktopPane desktop, String sql){
    super(name,  desktop, sql);
  }
  
  public TransactionsInvestmentsList(String name, JDesktopPane desktop, JParentPanel parent){
    super(name,  desktop, parent);
    theParent = (Component)parent;
    displayDetails = 1;
  } 
 
 public String getRecordID(int selectedRow){
    // Joins the first seven columns of the row as the sorter shows them, each followed by '#',
    // e.g. values a to g give a#b#c#d#e#f#g#.
    String ret = (String)sorter.getValueAt(selectedRow, 0) + "#";
    ret += (String)sorter.getValueAt(selectedRow, 1) + "#";
    ret += (String)sorter.getValueAt(selectedRow, 2) + "#";
    ret += (String)sorter.getValueAt(selectedRow, 3) + "#";
    ret += (String)sorter.getValueAt(selectedRow, 4) + "#";
    ret += (String)sorter.getValueAt(selectedRow, 5) + "#";
    ret += (String)sorter.getValueAt(selectedRow, 6) + "#";
    return ret;
  }

   protected void setupBottomMargin(){
    bottomMargin.setBackground(new Color(30,30,50));
    bottomMargin.setForeground(Color.white);
    String captionS = PropNames.getS("bt_transactions_captions");
    JLabel caption = new JLabel("    "+ captionS);
    caption.setForeground(Color.white);
    bottomMargin.add(caption,BorderLayout.CENTER);
    
    JLabel logo = new JLabel( new ImageIcon(Utils.getImage("ci.gif",this)));
    logo.setMinimumSize(new Dimension (50, 30));
    logo.setPreferredSize(new Dimension (50, 30));
    bottomMargin.add(logo,BorderLayout.EAST);
  }
  
  protected void setupSorter(){
     // An empty refreshSql builds the model with its default data; otherwise the stored query is
     // used.
     if(refreshSql.length() == 0)
       sorter = new TableSorter(new transactionsInvestmentsTableModel());
     else
       sorter = new TableSorter(new transactionsInvestmentsTableModel(refreshSql));
  }
  
  protected TheDetails getTheDetails(int selectedRow){
    // The first column of the sorted row becomes recordId before the details panel is built for
    // this list.
    recordId = new String ( (String)sorter.getValueAt(selectedRow,0) ); 
    return new transactionsInvestmentsDetails(null, this);
  }
  

 /**
  * Refresh the list of loan payments and credit interest,
  * optionally narrowed by an extra condition
  */
   public void refreshTheList(String sql){
    String query = new String();
    // The Classification filter is always applied; a non-empty sql is joined with AND, so it must
    // be a bare condition such as Credit_Account='x'.
    query = "SELECT * FROM CashTransactionInfo   WHERE" +
    " Classification IN ('Loan Payment', 'Credit Interest')";
   if(sql != null && sql.length() > 0)
    query += " AND "+sql;
  
   // refreshSql is set before the base refresh runs.
   refreshSql = query;
   super.refreshTheList();
  }
  
//  delete record from DB 
  protected void deleteTheRecord(){
    String key = new String ();
    try{
      // An invalid selected row raises ArrayIndexOutOfBoundsException, which is turned into a
      // prompt to choose a record.
      key = (String)sorter.getValueAt(selectedRow,0);
    }
    catch (ArrayIndexOutOfBoundsException ex){
      AOptionPane.showMessageDialog(this, "Please Choose the Record ");
      return;
    }
    if(key == null)
      return;
    recordId = key;
    // The cash transaction and its rows in both cross tables are removed by the same
    // Transaction_ID before the base delete runs.
    ConfigureAttr.deleteFromDB("CashTransactionInfo",
                               "Transaction_ID", 
                               recordId);
    ConfigureAttr.deleteFromDB("AccInvestmentsTransactionX",
                               "Transaction_ID", 
                               recordId);
    ConfigureAttr.deleteFromDB("AccTransactionInvestmentsX",
                               "Transaction_ID", 
                               recordId);
    
    super.deleteTheRecord();
  } // deleteTheRecord
  
}// transactionsInvestmentsList
