/*
 * Drives a withdrawal form whose setupTheData builds a From Account combo from the cash-account
 * map, an editable amount and a Payment For combo. Payment For starts with the default
 * Receivables/Sales account, and createLeftVertical lays these out beside a customer picker.
 * Saving stores the transaction and shows the save, report and completed controls, then adds a
 * payments tab and an account-details list once a record id exists. Confirming copies the debit
 * amount into credit, marks the record Confirmed and saves it. It then writes two journal records,
 * one for the cash account and one for the Payment For account, before closing.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Image;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.accounting.TransactionUtils;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.accounting.accIncome.incomeTrIList;
import venice.view.customer.CustomerFieldBtPanel;
import venice.view.graphs.GraphDetails;

public class transactionsDetailsMakePayment extends TransactionsDetails
{
   /**
    * Source cash account. Its selected name is the key looked up in the cash-account map to get an
    * account number.
    */
   JComboBox account;
   /**
    * Payment For account. Its selected name is turned into an account number by getAccNumber.
    */
   JComboBox creditAccount;
   /**
    * Payments tab, created at most once by setupPanels.
    */
   transactionsCashDetailsP transactionsCashDetailsP_2;
   
   public transactionsDetailsMakePayment(JFrame f, Object parent, String type)
   { 
      super(f,parent);  
     
      ((JTextField) classification).setText("Deposit");
      // The payments tab needs a record id, so a new, unsaved transaction gets it later from
      // savePressed.
      if (this.recordId != null && this.recordId.length() > 0)
         setupPanels();
   }
   void setupPanels()
   {     
     // The null check keeps repeated saves from adding a second payments tab.
     if (transactionsCashDetailsP_2 == null)
     {
       transactionsCashDetailsP_2 = new transactionsCashDetailsP(recordId, this);
       // The tab's transaction type is fixed at Deposit, whatever type the constructor received.
       transactionsCashDetailsP_2.transactionType = "Deposit";
       transactionsCashDetailsP_2.setParentData(dtaHTransactionInfo);
       transactionsCashDetailsP_2.setParentClass(this);
       String titleS = PropNames.getS("bt_payments");
       ( (JTabbedPane) tabs).addTab(titleS, null,
                                                transactionsCashDetailsP_2);
     }  
   }
   //-----------------------------------------------------
   protected void setupDesktopRecId(Object parent, String recId)
   {
      theParent = parent;
      if (recId != null)
         this.recordId = recId;
      // parent must be non-null. The branches test its fully qualified class name in this order,
      // so a name containing both Pane and List takes the first branch, and indexOf > 0 skips a
      // match at position 0. A failed cast is printed and swallowed, leaving desktop unchanged.
      if (parent.getClass().getName().indexOf("Pane") > 0)
      {
        try
		  {
         this.desktop = ((MainPane) parent).desktop;
        }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
		}
		else
		 if (parent.getClass().getName().indexOf("List") > 0)
   	{		
			try
		  	{
            this.desktop = ((incomeTrIList) parent).desktop;
            
            // A recId passed in wins. The parent's record id is used only when recId is null.
            if (recId == null)
               this.recordId = ((incomeTrIList) parent).recordId;
         }
        
         catch (Exception ex)
         {
            ex.printStackTrace();
         }
      }
   else
		if (parent.getClass().getName().indexOf("Details") > 0)
   	{
			try
			{
             this.desktop = ((TheDetails) parent).desktop;
             if (recId == null)
               this.recordId = new String( ((TheDetails) parent).recordId);
         }
         catch (Exception ex)
         {
            ex.printStackTrace();
         }
      }
   
	}   
   // ----------------------------------------------------------------------------------
   public void savePressed()
   {
      // Saves first so the record exists before the payments tab and account list are built with
      // recordId.
      savePPressed("");
      if (save1P != null)
         save1P.setVisible(false);
      this.saveP.setVisible(true);
      if (this.reportP != null)
         this.reportP.setVisible(true);
      this.completedP.setVisible(true);
	   setupPanels();
      // Created only once. The anonymous subclass supplies its button panel through
      // theListButtonPanel0.
      if (this.transactionsAccDetailsP == null)
         this.transactionsAccDetailsP = new 
         TransactionsAccDetailsP(this, recordId, readWrite)
         {
            protected JPanel theListButtonPanel(String panelName)
            {
               return theListButtonPanel0(panelName);
            }
         };
      refreshList();
   }
   //-----------------------------------------------------------------
   public boolean confirmedPressed()
   {
     // Journals are written before the form closes, and the method returns true on every path.
     createTransactionJournals();
      closePressed();  
   	return true;
	} 
   //----------------------------------------------------------
   protected void createTransactionJournals() 
	{	 
      // Both sides carry the debit amount, so the saved credit equals the entered amount.
      credit.setValue(debit.getValue());
      this.stateField.setText("Confirmed");
      // The transaction is saved as Confirmed before any journal record is written.
      savePPressed("");
         
      String creditAccNu = AccountInfoDetails.getAccNumber((String) 
                                                   creditAccount.getSelectedItem());
      // The same map supplied the combo's names. A name typed into the editable combo that is not
      // a key gives no account number.
      String accNu = (String) AccountInfoDetails.getAccountCashAccNuMap().get(
                                           (String) account.getSelectedItem()); 
      // Both journal records use the Transaction_Date held in dtaHTransactionInfo.
      String date = (String) this.dtaHTransactionInfo.get("Transaction_Date");
      String amount = NumberUtils.showMoney(debit.getValue().doubleValue());
      // Double entry: the same amount is credited to the cash account and debited to the "Payment
      // For" account, both on the transaction date.
      TransactionUtils.createJournalRecord(recordId,accNu,amount,date, false);
      TransactionUtils.createJournalRecord(recordId,creditAccNu,amount,date, true);
	} 
   //-----------------------------------------------
	protected void setupAccountInfoListSearchPane()
	{
	   // Credit variant of the search pane. transactionsCashWithdrawlNew overrides this to use the
	   // debit one.
	   accountInfoListSearchPaneC = new 
          accountInfoListSearchPaneCredit("",desktop, transactionsAccDetailsP,recordId); 
	}
   
   //-----------------------------------------------
   protected JPanel theHeadPanel()
   {
      // These must run first, because createLeftVertical places account, debit, creditAccount and
      // customerB.
      setupTheData(); 
      createCustomerB(); 
   	
      JPanel thePanel = new JPanel(new BorderLayout());
   	
      JPanel headPanel = theHeadPanelMain(null, null);
   	
      thePanel.add(headPanel, BorderLayout.CENTER);
   	          
      return thePanel;
   }
   //---------------------------------------------------------
   protected JPanel theHeadPanelMain(Image image, Color color)
   {
      JPanel headPanel = new JPanel(new BorderLayout());
      headPanel.setBackground(Color.WHITE);
      headPanel.add(createLeftVertical(), BorderLayout.CENTER); 
   	 
      return headPanel;
   }
   //----------------------------------------------------------
   protected JPanel createLeftVertical()
   {
   	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel.setBackground(Color.WHITE);
      panel.setBorder(new EmptyBorder(20, 20, 10, 10));
   	
      // The left-aligned FlowLayout places boxes in this order and wraps them as width allows:
      // customer picker, From Account, Amount (debit), Payment For.
      panel.add(GraphDetails.createHorizontalTitledBox(" WITHDRAWAL ", "     Payment To     ", 
                                                      280, 50,this.customerB));
      panel.add(new JLabel("           "));
      panel.add(GraphDetails.createComboBox("From Account", account, 
                                                      180, 50));
      account.setEditable(true);
   		
   	panel.add(GraphDetails.createTitledBox("Amount", 80, 50, debit));	
      panel.add(new JLabel("     "));
   		
   		
      panel.add(GraphDetails.createComboBox("Payment For", creditAccount, 
                                                190, 50)); 					
      stateField.setEditable(true);
   		
      return panel; 
   }
   //-----------------------------------------------
   protected void createCustomerB()
   {
   	 
      this.customerB = new CustomerFieldBtPanel(this, 
                 "TRANSACTIONINFO",
                 "TRANSACTION_ID",
                 "CONDUCTED_BY", true, false);
   } 	
   //-----------------------------------------------------
   protected void setupTheData()
   {
      super.setupTheData();
      // account is filled with every name key of the cash-account map, and debit becomes the
      // amount the user types.
      account =  this.createCashAccountsB();
      debit.setEditable(true);
      creditAccount = new JComboBox();
      creditAccount.setEditable(true);
   	
      // Payment For starts with one item, the name of the default Receivables/Sales account.
      // Because the combo is editable, other names can be typed.
      creditAccount.addItem(AccountInfoTableModel.getAccountName(
                 TransactionUtils.getDefaultAccount("Receivables", "Sales")));
   }
   //----------------------------------------------------------------
   public void closePressed()
   {
      super.closePressed();
   }
   //----------------------------------------------------------------
	JComboBox createCashAccountsB()
	{
		JComboBox cb = new JComboBox();
		cb.setEditable(true);
		// Copies the map's keys into a Vector, so the combo lists them in the map's iteration
		// order.
		Vector ft = new Vector(AccountInfoDetails.getAccountCashAccNuMap().keySet());
		Iterator it = ft.iterator();
		while(it.hasNext())
		{
			cb.addItem((String)it.next());
		}
		return cb;
	}
}
