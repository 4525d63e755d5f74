package venice.view.accounting.accPayment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.apache.commons.lang3.StringUtils;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.accounting.AccountCashTableModel;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.transactionsCashDetails;
import venice.view.accounting.transactionsCashDetailsP;
import venice.view.graphs.GraphDetails;
import venice.view.utils.AComboBox;
import venice.view.utils.ATextField;

/**
 * Form for income payments. Its info accounts use the "4-" prefix, its only document type is
 * "Income Payment", and saving an item posts an accounting transaction and a bank deposit.
 */
public class IncomeDetails extends PaymentsDetails {

	// Constructor one
	public IncomeDetails(JFrame f, Object parent){
		super(f, parent);
	}
	
	// Constructor two
	public IncomeDetails(JFrame f, Object parent, String recId){
		super(f, parent, recId);	
	}
	
	public IncomeDetails(JFrame f, Object parent, String recId, String dummy){
		super(f, parent, recId, dummy);	
	}	
	
	/*
	* UI functionalities. 
	*/
	@Override
	JPanel createSummaryPane() {
		JPanel out = new JPanel(new BorderLayout());
		
		JPanel panelListButton = thePanelButtonPanel0("AccPayment", true);
		out.add(panelListButton, BorderLayout.NORTH);			
				
		// Add the details
		taxTypeB = createTaxTypeB();
		
		JPanel panel = new JPanel(new LabeledPairLayout());
		panel.setBackground(Color.WHITE);
		panel.add(new JLabel(" "), "label");
		panel.add(new JLabel(" "), "field");
		
		panel.add(new JLabel(" "), "label");
		panel.add(new JLabel(" "), "field");
		
		// Tax type
		panel.add(new JLabel(PropNames.getS("bt_default_tax")),"label");
		panel.add(taxTypeB, "field");
		
		// Default cash account
		panel.add(new JLabel(PropNames.getS("bt_default_cash")), "label");		
		panel.add(cashAccountF, "field");			
				
		out.add(panel, BorderLayout.CENTER);
		
		return out;
	}
	
	@Override
	protected void setupPanels(String paymentNumber, String accNu){
		// Create only once
		if (paymentItemDetails == null){
			
			// The data is loaded before the put below, so the stored account is not overwritten by
			// the download.
			downloadTheData();
			
			// Set debit account to new value in display
			if ((paymentNumber != null) && (paymentNumber.length() > 0) && (accNu != null) && (accNu.length() > 0)) {			
																
				dtaHAccPayment.put("Credit_Account", accNu);
				String query = "UPDATE AccPaymentHeader" + " SET " + "Debit_Account" + "="
								+ "'" + accNu + "'" + " WHERE " + "PAYMENT_NUMBER='" + paymentNumber + "'";
				UseDB.updateUnique(query, null);					
			}					
			
			// Items are saved through this anonymous subclass, so every item save also posts the
			// income to the ledger and refreshes the transactions pane.
			paymentItemDetails = new AccPaymentItemDetails(this, tabs, recordId){			
			
				/**
				 * Overwriten to fill the accounting table
				 * Credit - debit accounts.
				 * Transaction is created here.
				 */
				@Override
				public void savePPressed(String panelName) {
					// Superclass functionality
					this.savePPressed(panelName, listDEntryAStr, listDEntryCStr, 
							sTableName, sUniqueIdName);	
					
					int tradeType = 0;
	
					// Debit account is bank account.
					int selIndex = bankListCB.getSelectedIndex();
	
					String accountNumber = (String) bankListCB.getSelectedItem();
					String debitAcc = AccountInfoDetails.getAccCashNumber(accountNumber);
	
					// Credit account is sales acc
					String creditAcc = (String) parentDataHash.get("Debit_Account");
					
					// This fixed tax account is the same value as the single entry in
					// infoAccountFT.
					String taxAcc = "2-1110";
					
					String cashAccount = AccountInfoDetails.getCashAccount(creditAcc, tradeType);
					
					// Transaction id
					String recordId = ((TheDetails)parentClass).recordId;
					
					String processRecord = (String) parentDataHash.get("Process_Record");
					
					// Caluclate according to process record.
					int processRecordI = PaymentsDetails.mapProcessRecordType(processRecord);
					
					// Read from the page
					double[] amounts = calculateThePrce(true);	
					
					// Index 0 holds the total and index 1 the tax. Both are passed on as formatted
					// money strings.
					String totalAmount = NumberUtils.showMoney(amounts[0]);
					String taxAmount = NumberUtils.showMoney(amounts[1]);
					
					String comment = ConfigureAttr.getFieldData(feildLHListDEntry.get(listDEntryCStr[2]));
					// An empty item comment falls back to the header comment. A non-empty header
					// Name is then put in front, e.g. "Rent" and "March" give "Rent: March".
					if ((comment == null) || (comment.length() == 0)){
						comment = (String) parentDataHash.get("Comment");
					}
										
					// Transaction name as comment
					String commentN = (String) parentDataHash.get("Name");
					if ((commentN != null) && (commentN.length() > 0)){
						comment = commentN + ": " + comment;
					}
					
					String dateP = ConfigureAttr.getFieldData(feildLHListDEntry.get(listDEntryCStr[1]));
					
					SimpleDateFormat df = Utils.simpleDateFormat;
    				Date date = new Date();
    				// If the date text does not parse, the current time set just above is used and
    				// only a stack trace is printed.
    				try{
    					date = df.parse(dateP);
    				} catch (Exception ex){
    					ex.printStackTrace();
    				}					
    				
    				// Payment comment
    				String paymentComment = ConfigureAttr.getFieldData(feildLHListDEntry.get(listDEntryCStr[3]));
					
					IncomeDetails.makePaymentPressed(creditAcc, debitAcc, cashAccount, taxAcc, totalAmount, taxAmount, 
							recordId, comment, date, paymentComment, processRecordI);
					
					((PaymentsDetails)parentClass).transactionsInfoPane.runTheSearch("");
				}					
			};
			paymentItemDetails.setParentData(dtaHAccPayment);		
			paymentItemDetails.setParentClass(this);
		}

		if (orderNoteDetails == null){
			orderNoteDetails = new AccPaymentNoteDetails(tabs, recordId);
			orderNoteDetails.setParentData(dtaHAccPayment);
		}
	}	
		
	/**
	 * Cash transaction and income payment are created here.
	 * 
	 * @param creditAcc Credit account - the category
	 * @param debitAcc  Debit account - bank account
	 * @param cashAccount Bank account
	 * @param taxAcc Debit account two - tax
	 * 
	 * @param totalAmount Total payment ammount
	 * @param taxAmount Tax ammount
	 * 
	 * @param recordId Payment id
	 * 
	 * @param comment Comment
	 * @param date Date
	 * @param paymentComment PAyment comment
	 * 
	 * @param recordType Y 1,N 2, C 3
	 */
	
	public static void makePaymentPressed(String creditAcc, String debitAcc, String cashAccount, 
				String taxAcc, String totalAmount, String taxAmount, 
				String recordId, String comment, Date date, String paymentComment, int recordType){
		// Income always creates both an accounting transaction and transaction cash - overwrite
		recordType = 3;
		
		// Cash transaction comment
		String com = comment;
		// The fallback to recordId is used only for the cash transaction text. The accounting
		// transaction below still receives the original comment, which may be empty.
		if ((com == null) || (com.length() == 0)){
			com = recordId;
		}
					
		// May be null
		String transactionId = null;		
		// transactionId stays null only when this branch is skipped. The link step further down
		// checks for that.
		if ((recordType == 1) || 
				(recordType == 3)){
			transactionId = TransactionsDetails.createTransaction(debitAcc, creditAcc, taxAcc, 
					totalAmount, taxAmount, comment, 
					"Payment: " + recordId, "Income", recordId, date, true, true);	
		}
		
		if ((recordType == 2) || (recordType == 3)){
			
			// Cash transaction is created - payment is bank account.
			// Deposit mode 
			
			// Retrieve the cash account number
			if ((cashAccount != null) && (cashAccount.length() > 0) && !cashAccount.equals("Cash")){ 
				String cashAccountNu = AccountCashTableModel.getCashAccountNumber(cashAccount);
				if ((cashAccountNu != null) && (cashAccountNu.length() > 0)) {
					String cashTransactionId = transactionsCashDetails.createTransaction(
							cashAccountNu, totalAmount, "Deposit", 
							"Payment: " + com, true, date);
					
					// The cash transaction is linked only when an accounting transaction was
					// created.
					if (transactionId != null){
						transactionsCashDetailsP.setupTransactionCash(transactionId, cashTransactionId);
					}
				}
			}				
		}
	}
	
	// Save button pressd
	@Override
	public void savePressed() {
		// New record
		if ((recordId == null) || (recordId.length() == 0)){			
			// New record is created.
			String recordId = setupTheDataVals(true);
			
			// Copy info account and insert into debit account
			String comment = infoAccountF.getSelectedItem().toString();
			comment = comment.trim();
			// An empty category name returns here. This happens after setupTheDataVals(true) has
			// run, but before any info account is created or anything is saved.
			if (comment.length() == 0) return;
		
			// Create a new info account 
			accNu = AccountInfoTableModel.createNewAccountInfo(comment, 
					"Income", null);
			
		    // Localize, write the data, 
			savePPressed("AccPayment");
			
			// This order matters. accNu must exist before setupPanels writes it to the header, and
			// paymentItemDetails exists only after setupPanels, which the doClick needs.
			schedulePayment();
			
			setupPanels(recordId, accNu);
			
			// Visible
			report.setVisible(true);
			save.setVisible(true);
			
			// Simulate click.
			paymentItemDetails.newButton.doClick();
		} else {
			// Previuos record - standard behaviour
			accNu = (String) dtaHAccPayment.get("Debit_Account");						
			setupTheDataVals(false);		
			savePPressed("AccPayment");
		}
	}
	
	@Override
	public void savePPressed(String panelName) {	
		
		System.out.println("savePPressed 0 [" + panelName + "]");
		
		// Only the "AccPayment" panel is saved here. Any other name does nothing.
		if (panelName.equals("AccPayment")) {
			if (recordId == null)
				return;
			
			String sqlWhere = " WHERE Payment_Number='" + this.recordId + "' ";
			
			// Read before the fields below are changed.
			String firstAttr = ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Process Record"));
			
			// Set info account value. 
			String paymetName = infoAccountF.getSelectedItem().toString();
			((JTextField)feildLHAccPaymentSave.get(accPaymentCStr[1])).setText(paymetName);
			((JTextField)feildLHAccPaymentSave.get(accPaymentCStr[2])).setText("");
								
			// Set up tax type account
			String taxType = (String) ((AComboBox)feildLHAccPaymentSave.get("Tax_Type")).getSelectedItem();
			
			// Fill the combobox
			String bankAccountS = (String) cashAccountF.getSelectedItem();
			String cashAccNu = (String) AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);		
			infoAccountFATextField.setText(cashAccNu);
						
			ConfigureAttr.writeTextFToDB("AccPaymentHeader", 
					this.accPaymentAStrSave, accPaymentCStrSave, feildLHAccPaymentSave, 
					sqlWhere, firstAttr, true, false);
			
			// Set old value
			if ((accNu != null) && (accNu.length() > 0)) {
				String query = "UPDATE AccPaymentHeader" + " SET " + "Debit_Account" + "="
								+ "'" + accNu + "'" + " WHERE " + "PAYMENT_NUMBER='" + this.recordId + "'";
				UseDB.updateUnique(query, null);
			} else {
				accNu = (String) dtaHAccPayment.get("Debit_Account");	
				String query = "UPDATE AccPaymentHeader" + " SET " + "Debit_Account" + "="
								+ "'" + accNu + "'" + " WHERE " + "PAYMENT_NUMBER='" + this.recordId + "'";
				UseDB.updateUnique(query, null);
			}
	
			refreshList();
		}
	}	
	
	@Override
	protected JPanel createLeftVertical() {
		
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(20,20,10,10));
		
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.setBackground(Color.WHITE);
		dummy.add(infoAccountF, BorderLayout.CENTER);
		
		// Title
		String titleS = PropNames.getS("bt_report_income_category");
		titleS = titleS.toUpperCase();
		
		// Name of the income type
		String expenseTypeS = PropNames.getS("bt_income_type");
		
		PropNames.getS("bt_comment");
		
		panel.add(
				GraphDetails.createHorizontalTitledBox(
						"  " + titleS + " ", "     " + expenseTypeS + "    ", 300, 60, dummy));
		panel.add(new JLabel("      "));
		return panel;	
	}	
	
	@Override
	protected void setInfoAccount() {
		// A new record gets the editable combo because savePressed creates a new info account from
		// the typed name.
		if (recordId == null){
			infoAccountF = AccountInfoTableModel.createInfoAccountEditable(
					"4-");	
		} else {	
			infoAccountF = AccountInfoTableModel.createInfoAccountPr(
					"4-");
		}
		
		// For header attributes.
		infoAccountF.setBackground(Color.WHITE);
	}	
	
	/**
	 * Create wrappers here.
	 */
	@Override
	protected void setupTheDataFields() {
		/**
		 * Data related fields
		 */
		paymentNumberF = new ATextField(25);		
		orderIdF = new ATextField(25);
		functionF = new ATextField(25);  
		
		totalPriceF = new ANumericField(10, 16);
		// The totals are not editable.
		totalPriceF.setEditable(false);
		
		totalTaxF = new ANumericField(10, 16);
		totalTaxF.setEditable(false);
		
		costF = new ANumericField(10, 16);		
		approvalStatusF = new ATextField(25);
		
		processingStateF = new ATextField(25);
		processingStateF.setEditable(false);
		
		// Bind the combo box to info accounts in this project
		cashAccountF = createBankAccountB();
		
		// Info account for querying transactions
		infoAccountFATextField = new ATextField();
		
		infoAccountFT = new JComboBox(); 
		infoAccountFT.addItem("2-1110");
		
		// Payment type  
		paymentTypeQualifierF = createDocTypeCBox();
		
		setInfoAccount();	
	}	
	
	/**
	 * Setup data to the internal fields from dataHashmap
	 * 
	 * Overwriter by the subclases if needed
	 */
	@Override
	protected void setupTheData(){
		
		// Info account
		if (!StringUtils.isEmpty((String)dtaHAccPayment.get("Credit_Account"))){
			// Credit_Account holds an account number. The combo shows the account name.
			infoAccountF.setSelectedItem(
					AccountInfoTableModel.getAccountName((String)dtaHAccPayment.get("Credit_Account")));
		}	
		
		// Bank accounts
		if (!StringUtils.isEmpty((String)dtaHAccPayment.get("Debit_Account"))){
			// Debit_Account is mapped back to the cash account id via its link.
			cashAccountF.setSelectedItem(AccountCashTableModel.getTheCashAccIDByLink(
					(String)dtaHAccPayment.get("Debit_Account")));
		}		
				
		infoAccountFATextField.setText((String)dtaHAccPayment.get("Debit_Account"));
		
		String name = (String)dtaHAccPayment.get("Name");		
		String comment = (String)dtaHAccPayment.get("Comment");
	}	
	
	/**
	 * Creates a doc combo box.
	 */
	@Override
	protected JComboBox createDocTypeCBox(){
		JComboBox cb= new JComboBox();		
		// This must match the "Income Payment" filter used by IncomeList and IncomeTableModel.
		cb.addItem("Income Payment");
		
		return cb;
	}
	
	/**
	 * Databse related functionalities.
	 */
	
	@Override
	void fillCashAccountData(){
		String cashAccountId = (String)this.cashAccountF.getSelectedItem();
		
		// With no selection, the first cash account id is used. If that list is empty the id stays
		// null and nothing is loaded.
		if ((cashAccountId == null) || (cashAccountId.length() == 0)){
			// There must be at least one asset cash account
			if (cashAccountIDs.size() > 0)
			cashAccountId = (String)cashAccountIDs.elementAt(0);
		}
			
		if (cashAccountId == null) return;
		
		downloadTheCashAccountData(cashAccountId);		
			
		fillTheData(feildLHCashAccount, dtaHCashAccount);
	}		
}
