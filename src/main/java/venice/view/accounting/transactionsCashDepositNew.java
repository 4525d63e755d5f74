/*
 * Form for recording a received payment into a bank account. The constructor adds the given type
 * to the classification box, the account box is filled from every Account_Number in AccountCash,
 * and the head layout places classification, amount, payer, bank account and processing state in
 * rows. On saving, saveInitJournalRecord maps the chosen bank account through AccountInfoDetails,
 * writes one debit journal entry for the amount under recordId, and reloads the account-details
 * list for that record.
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

public class transactionsCashDepositNew extends transactionsDetailsReceivePayment {
	
	/**
	 * Filled by createAccountNuBox; it must exist before the head layout adds it.
	 */
	JComboBox bankAccount; 
	
	String type = "Receipt";
	

	Vector bankAccountIDs;
	
	/**
	 * The type is added as a classification choice after the parent constructor has run.
	 */
	public transactionsCashDepositNew(JFrame f, Object parent, String type){
		super(f, parent, type);
		
		this.type = type; 
		
		 ((JComboBox)classification).addItem(type);
		
	}

	
	protected void setupAccountInfoListSearchPane(){

  	  // create panel and add all data of account Number
	
	  accountInfoListSearchPaneC = new accountInfoListSearchPaneCredit("", desktop, transactionsAccDetailsP, recordId);

	  
    }
	

	protected GridBagLayout specifyHeadLayout(){
		 return specifyHeadLayout("Amount", "");
	}
	
	protected void setupTheData() {
		super.setupTheData();
		
		// specifyHeadLayout calls this before placing debit, so the amount field is editable once
		// shown.
		debit.setEditable(true);
	}
	
	
	/**
	 * Fields to save are the transaction info fields plus amount, credit, classification, state
	 * and payer, keyed by column name; these keys replace any equal keys copied from
	 * feildLHTransactionInfo.
	 */
	Hashtable createSaveFieldHashTable(){
	   	  
	   	Hashtable out = new Hashtable();
	   	out.putAll(feildLHTransactionInfo);
	   	
	   	out.put("Debit", debit);   
	   	out.put("Credit", credit);
	   	
	   	out.put("Classification", classification);
	   	
	   	out.put("State", stateField);

	   	out.put("Conducted_By", conductedByField);
	   	 
	   	return out;	
	   }
	
	
	protected void createAccountNuBox(){
		
		
		// The IDs are loaded first because the loop below reads bankAccountIDs.
		downloadTheAccountID();
		
		bankAccount = new JComboBox();
		
	    for(int i=0; i<bankAccountIDs.size(); i++){
	     	bankAccount.addItem(bankAccountIDs.elementAt(i));
	    }
		
}
	
protected void downloadTheAccountID(){
		
		bankAccountIDs = new Vector();
		
		String query = "SELECT Account_Number FROM AccountCash ";
		
		UseDB.getInstance(dbName);
		UseDB.selectSet(query, bankAccountIDs);
	}
	
	void saveInitJournalRecord() {
	   	
		String bankAccountS = ConfigureAttr.getFieldData(bankAccount);
		
	   	String accNu =  AccountInfoDetails.getInfoAccount(bankAccountS);
	   	   	
	   	// Without a matching account, no journal entry is written and the details list is not
	   	// refreshed.
	   	if (accNu.length()==0)
	   		return;
       
    
       boolean isDebit = true;

       String type = "";
       
       String amount = NumberUtils.showMoney(debit.getValue().doubleValue());
     

       // The amount is the debit field's value formatted as money, recorded as a debit against the
       // mapped account.
       TransactionUtils.createJournalEntry(recordId, accNu , 
       										amount, "Debit", true); 
	
       
   	
		   	// Reloads the list with this record's rows so the new entry shows.
		   	String sql = "SELECT * FROM " + "TransactionAccInfoX"
				       + " WHERE TRANSACTION_ID='" + recordId + "'" ;
		   			   	
		   			   	transactionsAccDetailsP.refreshTheList(sql);
		   		}

	protected GridBagLayout specifyHeadLayout(String caption1, String caption2){


	     GridBagLayout gridbag = new GridBagLayout();
	     GridBagConstraints c= new GridBagConstraints();

	     setupTheData();

	     c.gridheight = 1;
	     c.gridwidth = 1;
	     c.fill = GridBagConstraints.BOTH;
	     c.weightx = 1;

	     makeComponent( new JLabel(" ")  , gridbag, c);  
	     c.gridwidth = GridBagConstraints.REMAINDER;
	     makeComponent( new JLabel(" ") , gridbag, c);  

	     c.gridheight = 1;
	     c.gridwidth = 1;

	     JLabel classLabel= new JLabel("Classification ") ;
	     
	     makeComponent(classLabel  , gridbag, c);
	     
	     // A fresh classification box replaces any earlier one before it is placed.
	     classification = new JComboBox();
	     makeComponent( classification, gridbag, c);

	     makeComponent( new JLabel(" "), gridbag, c);  // space


	     JLabel creditL= new JLabel(caption1) ;
	     makeComponent(creditL  , gridbag, c);
	     makeComponent( debit, gridbag, c);

	     c.gridwidth = GridBagConstraints.REMAINDER;
	     makeComponent( new JLabel(" ")  , gridbag, c);

	     c.gridheight = 1;
	     c.gridwidth = 1;

	     JLabel commentLabel= new JLabel("Paid By") ;
         
	     makeComponent( commentLabel, gridbag, c);
	     /// conductedBy
	     makeComponent( conductedByField, gridbag, c);

	     makeComponent( new JLabel(" "), gridbag, c);  // space

	     // bankAccount is placed as it is, so createAccountNuBox must have run before this layout.
	     debitL = new JLabel("Bank Account Deposit");
	     makeComponent( debitL, gridbag, c);

	     makeComponent( bankAccount, gridbag, c);


	     c.gridwidth = GridBagConstraints.REMAINDER;
	     makeComponent( new JLabel(" ")  , gridbag, c);

	     c.gridheight = 1;
	     c.gridwidth = 1;

	     
	     JLabel classificationL = new JLabel(" ") ;
	     makeComponent(classificationL  , gridbag, c);

	     makeComponent( new JLabel(" "), gridbag, c);  // space
	     makeComponent( 	new JLabel(" "), gridbag, c);

	     JLabel statusL = new JLabel("Processing State") ;
	     makeComponent( statusL , gridbag, c);
	     makeComponent( stateField, gridbag, c);


	     c.gridwidth = GridBagConstraints.REMAINDER;
	     makeComponent( new JLabel(" ")  , gridbag, c);


	     c.gridheight = 1;
	     c.gridwidth = 1;

	     c.gridwidth = GridBagConstraints.REMAINDER;
	     makeComponent( new JLabel(" ")  , gridbag, c);

	     // With a nonzero completeType, the form asks the box to select Work Order Receivable.
	     if (completeType != 0 &&
	        classification instanceof JComboBox ) {
			
	    	 ((JComboBox)classification).setSelectedItem("Work Order Receivable");
	     
		} 

	     c.weightx = 0.0;
	     c.gridwidth = GridBagConstraints.REMAINDER;
	     makeComponent( new JLabel("      "), gridbag, c );


	     return gridbag;
	}

}
