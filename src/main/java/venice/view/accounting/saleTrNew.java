/*
 * Form for entering a sale transaction. It offers only the classifications "Sale" and "Wrk Order"
 * and fills both the credit and debit account combo boxes with every detail account number in
 * AccountInfo. A selection in either box calls AccountNuPressed. Saving passes "TransactionInfo
 * Details" to savePPressed, then refreshes the list and closes the form.
 */
package venice.view.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import venice.db.UseDB;

class saleTrNew extends transactionsNew
{
  /**
   * Each vector gets its own copy of the same query result, one for each combo box.
   */
  Vector accountInvIDs, accountCashIDs;

  public saleTrNew(JFrame p, Object parent)
  {
    super(p, parent);
  }

//-----------------------------------
// ComboBox for classification of transaction
//-----------------------------------
  void createClassBox()
  {
    classification = new JComboBox(); 
    ((JComboBox)classification).addItem("Sale");
    ((JComboBox)classification).addItem("Wrk Order");
  }

//-----------------------------------
  protected
  void downloadTheAccountID() 
  {   
    accountInvIDs = new Vector();
    accountCashIDs = new Vector();
    // The one query is run twice, once into each vector, so the two boxes never share one list.
    String query = "SELECT Account_Number FROM AccountInfo WHERE "+
		   "  Account_Type='Details'";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, accountCashIDs);
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, accountInvIDs);
  }

//-----------------------------------
// create comboBoxes for account numbers
//-----------------------------------
  protected
  void createAccountNuBox()
  { 
    // Must run before the loops below, which read the two vectors this call fills.
    downloadTheAccountID();
    accountNuCr = new JComboBox();
    for (int i=0;i<accountCashIDs.size();i++)
      accountNuCr.addItem(accountCashIDs.elementAt(i));

    accountNuCr.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
	AccountNuPressed();
      }
    } );
    
    accountNuDb = new JComboBox();
    for (int i=0;i<accountInvIDs.size();i++)
      accountNuDb.addItem(accountInvIDs.elementAt(i));

    accountNuDb.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
	AccountNuPressed();
      }
    } ); 
  }
//-----------------------------------
  public
  void savePressed() 
  {  
    // The list is refreshed after the save and before the form closes.
    savePPressed("TransactionInfo Details");  
    refreshList();
    closePressed();
  }
//-----------------------------------
}
