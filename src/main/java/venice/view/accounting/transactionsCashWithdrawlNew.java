/*
 * Builds a cash-withdrawal screen on top of the payment form. It swaps in a debit-side account
 * search pane and lays out a grid of classification, amount, paid-to, bank account and processing
 * state. The bank accounts offered come from the Account_Number column of AccountCash.
 * createAccountNuBox fills bankAccount, which the head layout places, and it calls
 * downloadTheAccountID before reading the list. saveInitJournalRecord turns the chosen bank
 * account and the credit amount into one credit journal entry for recordId, then reloads that
 * transaction's account list.
 */
package venice.view.accounting;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;

public class transactionsCashWithdrawlNew extends transactionsDetailsMakePayment
{
   JComboBox bankAccount;
   /**
    * Field initializers run only after super(...) returns, so this default holds until the
    * constructor assigns its argument.
    */
   String type = "Payment";
   /**
    * Stays null until downloadTheAccountID runs, which is why createAccountNuBox calls it before
    * looping over the entries.
    */
   Vector bankAccountIDs;

   /**
    * The type string is kept in this.type and, when classification is a combo box, becomes its
    * only entry.
    */
   public transactionsCashWithdrawlNew(JFrame f, Object parent, String type)
   { 
      super(f,parent,type);  
      this.type = type;
      if (classification instanceof JComboBox)
         ((JComboBox) classification).addItem(type);
   }
	//-------------------------------------------------------
	protected void setupAccountInfoListSearchPane()
	{
	      // Uses the debit variant of the account search pane where the parent form uses the
	      // credit one. It is bound to transactionsAccDetailsP and recordId as they stand when
	      // this runs.
	      accountInfoListSearchPaneC = new accountInfoListSearchPaneDebit("",desktop, transactionsAccDetailsP,recordId); 
	}
   
   //---------------------------------------------------------
   protected GridBagLayout specifyHeadLayout()
   {
      // Captions the amount column "Amount" and passes an empty string as the second caption.
      return specifyHeadLayout("Amount","");
   }

   //-----------------------------------------------
   protected void setupTheData()
   {
      super.setupTheData();
      // The parent only makes debit editable. This form takes its amount in credit, which the head
      // layout places under the first caption.
      credit.setEditable(true);
   }

   //----------------------------------------------------------------
   Hashtable createSaveFieldHashTable()
   {
      Hashtable out = new Hashtable();
      // Transaction info fields go in first, so the puts below win for any key the two share.
      out.putAll(feildLHTransactionInfo);
      out.put("Debit", debit);
      out.put("Credit", credit);
      out.put("Classification", classification);
      out.put("State", stateField);
      out.put("Conducted_By",conductedByField);
      return out;
   }
//----------------------------------------------------------------
	protected void createAccountNuBox()
	{
      downloadTheAccountID();
	   bankAccount = new JComboBox();
      for(int i=0;i<bankAccountIDs.size();i++)
      {
         bankAccount.addItem(bankAccountIDs.elementAt(i));
      }
	}
   //-----------------------------------------------
	protected void downloadTheAccountID()
	{
      // A new Vector on each call makes a repeated download replace the list instead of appending
      // to it.
      bankAccountIDs = new Vector();
		String query = "SELECT Account_Number FROM AccountCash ";
		 
		// The return value is discarded, so getInstance is run for its side effect ahead of the
		// static selectSet. selectSet then fills bankAccountIDs from the AccountCash query.
		UseDB.getInstance(dbName);
		UseDB.selectSet(query,bankAccountIDs);
	}
   //----------------------------------------------------------------
   void saveInitJournalRecord()
   {
      // The name shown in the combo is mapped to an account number. An empty result means no
      // match, and the method returns before any journal entry is written.
      String bankAccountS = ConfigureAttr.getFieldData(bankAccount);
      String accNu = AccountInfoDetails.getInfoAccount(bankAccountS);
      if (accNu.length() == 0)
         return;
      boolean isDebit = true;
      String type = "";
      // The amount is read from credit, the field this form edits, and formatted by showMoney for
      // the journal call.
      String amount = NumberUtils.showMoney(credit.getValue().doubleValue());
      // Writes a single Credit-side entry for this transaction against the bank account.
      TransactionUtils.createJournalEntry(recordId,accNu,amount,"Credit",false);
      // Reloads the account-details list with only the rows whose TRANSACTION_ID equals recordId,
      // so the new entry appears.
      String sql = "SELECT * FROM TransactionAccInfoX WHERE TRANSACTION_ID='"+recordId+"'";
		transactionsAccDetailsP.refreshTheList(sql);
   } 
   //----------------------------------------------------------------
   protected GridBagLayout specifyHeadLayout(String caption1, String  caption2)
   {
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
   
      // setupTheData runs before any component is placed, since the fields it prepares are added
      // below.
      setupTheData();
   		c.gridheight = 1;
    	   c.gridwidth = 1;
      c.fill = GridBagConstraints.BOTH; 
  		c.weightx =1.0; 
      // A row ends with the component placed at gridwidth REMAINDER, so this pair of blank labels
      // forms a spacer row.
      makeComponent(new JLabel(" "), gridbag, c);  
      c.gridwidth = GridBagConstraints.REMAINDER;
      makeComponent(new JLabel(" "), gridbag, c);  
   	
      c.gridheight = 1;
      c.gridwidth = 1;
     
      JLabel classLabel = new JLabel("Classification ");
      makeComponent(classLabel, gridbag, c);  
      classification = new JComboBox();
      makeComponent(classification, gridbag, c); 
      makeComponent(new JLabel(" "), gridbag, c);  
   	
   		
      JLabel creditL = new JLabel(caption1);
      makeComponent(creditL, gridbag, c);
   		 
      makeComponent(credit, gridbag, c); 
      c.gridwidth = GridBagConstraints.REMAINDER;
      makeComponent(new JLabel(" "), gridbag, c);  

      c.gridheight = 1;
      c.gridwidth = 1;
      JLabel commentLabel = new JLabel("Paid To");
      makeComponent(commentLabel, gridbag, c);
      makeComponent(conductedByField, gridbag, c); 
      makeComponent(new JLabel(" "), gridbag, c);  
   	
      // The row pairs Paid To with conductedByField, then the bank-account combo filled by
      // createAccountNuBox.
      debitL = new JLabel("Bank Account Withdraw");
      makeComponent(debitL, gridbag, c); 
      makeComponent(bankAccount, gridbag, c); 
      c.gridwidth = GridBagConstraints.REMAINDER;
      makeComponent(new JLabel(" "), gridbag, c);  
   		// second row
      c.gridheight = 1;
      c.gridwidth = 1;
 
      JLabel classificationL = new JLabel(" ");
      makeComponent(classificationL , gridbag, c);   
      makeComponent(new JLabel(" "), gridbag, c);  
      makeComponent(new JLabel(" "), gridbag, c);  
   	
   		
      // The first three cells are blank, so Processing State lands in the fourth column, under the
      // amount caption and the bank-account label.
      JLabel statusL = new JLabel("Processing State");
      makeComponent(statusL, gridbag, c); 
      makeComponent(stateField, gridbag, c); 		
      c.gridwidth = GridBagConstraints.REMAINDER;
      makeComponent(new JLabel(" "), gridbag, c);  

      c.gridheight = 1;
      c.gridwidth = 1;
      c.gridwidth = GridBagConstraints.REMAINDER;
      makeComponent(new JLabel(" "), gridbag, c);  
   	// A non-zero completeType requests "Work Order Receivable". JComboBox changes the selection of
   	// an uneditable box only when that item is already in its list.
   	if (completeType != 0)
         if (classification instanceof JComboBox)
            ((JComboBox)classification).setSelectedItem("Work Order Receivable");
   	
     
           
      c.weightx =0; 
      c.gridwidth = GridBagConstraints.REMAINDER;
      makeComponent(new JLabel("      "), gridbag, c);  
         return gridbag;
   }  

}
