/*
 * Edits one capital asset account through a Swing form built on the cash-account details form and
 * driven by the "AccountInvestments Details" configuration. setup runs init, which builds the
 * field captions, types, selections and defaults with three reinvest attributes appended and the
 * depreciation captions renamed, then initStep, init1 and initEnd. For an existing record, init0
 * loads the row and its linked general-ledger account, and init1 adds the depreciation and
 * reevaluation tabs. Saving writes the AccountInvestments row, recalculates depreciation and runs
 * the action chosen in the action combo. Purchase and sell post a transaction with two journal
 * records against the chosen bank account, mark-to-sell changes the ledger header, and dispose
 * zeroes the balance. Most methods share feildLHAccountCash (caption to field), dtaHAccountCash
 * (attribute to value), recordId and linkedAccountId.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.model.order.ScheduledPayment;
import venice.utils.ANumericField;
import venice.utils.HouseKeepingUtils;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.graphics.UICobstants;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.accounting.AccountCashDetails;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.DepreciationDetails;
import venice.view.accounting.ScheduledPaymentTableModel;
import venice.view.accounting.TransactionsTableModel;
import venice.view.accounting.monthBalanceAccTableModel;
import venice.view.graphs.GraphDetails;
import venice.view.utils.ATextField;

/**
 * Reuses the parent's panel and field machinery but keeps its own merged caption and attribute
 * arrays, so field lookups here go through the captions built in init.
 */
public class CapitalAssetDetails extends AccountCashDetails {
	
	 JComboBox paidByAccount;
	 /**
	  * Hidden by init1 for existing records and shown again by setAssetActionCB once a non-blank
	  * action is picked.
	  */
	 JButton save;
	 JComboBox accountTypeCB;
	 /**
	  * Its items depend on recordId when it is built, and savePressed reads its selection through
	  * setAssetAction.
	  */
	 JComboBox purchaseAssetCB;
	 /**
	  * Starts hidden. Its items are display names that purchase and sale map back to account
	  * numbers.
	  */
	 JComboBox bankCB;
	 /**
	  * Only created by addSpecialTabs when the form has a recordId.
	  */
	 ReevaluationDetailsP reevaluationDetailsP;
	 
	 /**
	  * The "Date Opened" field, looked up by that literal caption in init and compared with
	  * yesterday in adjustBalance.
	  */
	 DateChooserField dateOpenedDC;
		
	 /**
	  * Captions of the depreciation-rate and effective-life fields. init sets them from merged
	  * caption indexes 11 and 9, and setInterestVal sets them again.
	  */
	 String keyDepreciation = "";
	 String keyTerm = "";
	 /**
	  * Static, so all instances share them, and each init call replaces them with freshly merged
	  * arrays.
	  */
	 static String[] accountCashCStr1 = new String[0];
	 static String[] accountCashAStr1 = new String[0];
	 /**
	  * Loaded once, when the class is initialised, from the AccountInvestments configuration. init
	  * copies and extends them rather than changing them in place.
	  */
	 static String[] accountCashCStr = ConfigureAttr.getDetCaptionsS("AccountInvestments", "AccountInvestments Details");
	 static String[] accountCashTypeInt = ConfigureAttr.getDTypeS("AccountInvestments", "AccountInvestments Details");
	 static String[] accountCashAStr = ConfigureAttr.getDetAttrsS("AccountInvestments", "AccountInvestments Details");
	 static String[] accountCashDfStr = ConfigureAttr.getDDefaultsS("AccountInvestments", "AccountInvestments Details");
	 static String[] accountCashSlStr = ConfigureAttr.getDSelectionS("AccountInvestments", "AccountInvestments Details");
	 static Hashtable accountCashNameVal = ConfigureAttr.getAttrData("AccountInvestments", "AccountInvestments Details");
	 /**
	  * Built by init: the configured name/value table re-keyed under the renamed captions, plus
	  * the reinvest entries.
	  */
	 static Hashtable accountCashNameVal1 = null;
	
		transactionsInvestmentsRecTableModel transactionsInvestmentsRecTableModel;
		monthBalanceAccTableModel monthBalanceAccTableModel;
		PaymentScheduleTableModel paymentScheduleTableModelA;
		AssetDeppreciationTableModel assetDeppreciationTableModelA;
		
		JPanel accountInvestments;
		JScrollPane monthBalInfoL;
		JScrollPane regularPaymentsL;
		JScrollPane assetDepreciationL;
		 protected TheDetails.RefresableList transactionInfoL;
		 
	public CapitalAssetDetails(JFrame f, Object parent) {
		super(f, parent);

	}
	
	
	public CapitalAssetDetails(JFrame f, Object parent,	String recId) {
		super(f, parent, recId);
	}

	void crearePaidByAccount(){
		paidByAccount = new JComboBox();
		paidByAccount.setEditable(true);
		paidByAccount.setBackground(Color.WHITE);
	}
	
	/**
	 * The desktop is found by matching the parent's class name: a name containing "Pane" is cast
	 * to MainPane, otherwise a name containing "List" is cast to CapitalAssetList. Only in the
	 * list case does a null recId fall back to the list's selected recordId. A failed cast is
	 * printed and leaves desktop unset.
	 */
	protected void setupDesktopRecId(Object parent,	String recId) {
		 theParent = parent;
		 if (recId != null){
			 recordId = recId;
		 }
		 if (parent.getClass().getName().indexOf("Pane") > 0) {
				try {
					desktop = ((MainPane) parent).desktop;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (parent.getClass().getName().indexOf("List") > 0) {
				try {
					desktop = ((CapitalAssetList) parent).desktop;
					if (recId == null){
						recordId = ((TheList) parent).recordId;
					}	
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
	}

	/**
	 * The numeric balance field is 12 columns wide. The other fields come from setupAPanel in
	 * init.
	 */
	protected void createFields() {
		accountName = new ATextField();
		balance = new ANumericField(12);
	}

	/**
	 * Empty override. init0 still calls it after filling the fields.
	 */
	protected void searchRecords() {

	}

	protected void setupTheData() {
		
	}
	
	/**
	 * Builds the parent's button row, adds save, and puts the action combo, the bank combo and the
	 * caption on the right. setPurchaseCB must run before the two adds because it creates both
	 * combos.
	 */
	protected JPanel theButtonPanel() {
		JPanel panel = super.theButtonPanel0();
		
		save = new JButton();
		Utils.specifyButtonScaled(this, save,27, 27, "ic_save.png", "ci.gif", "ci.gif",5);
		save.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				savePressed();
			}
		});
		panel.add(save);
		
		Color color = panel.getBackground();
		JPanel panelOut = new JPanel(new BorderLayout());
		panelOut.setBackground(color);
		JPanel panelRight = new JPanel();
		panelRight.setBackground(color);
		
		captionL = new JLabel();
		String titleS = PropNames.getS("bt_capital_asset");
		titleS = titleS.toUpperCase();
		captionL.setText(titleS);
		captionL.setForeground(Color.WHITE);
		ViewUtils.addBorder(captionL, Color.WHITE, 30, 2, 2);
		
		setPurchaseCB();
		panelRight.add(purchaseAssetCB);
		panelRight.add(bankCB);
		panelRight.add(captionL);
		
		panelOut.add(panel, BorderLayout.CENTER);
		panelOut.add(panelRight, BorderLayout.EAST);
		
		return panelOut;
	}

	void setPurchaseCB(){
		purchaseAssetCB = new JComboBox();
		purchaseAssetCB.setBackground(Color.WHITE);
		purchaseAssetCB.setForeground(Color.BLACK);
	
		String addAset = PropNames.getS("bt_add_asset");
		String purchaseAset = PropNames.getS("bt_purchase_asset");
		String sellAset = PropNames.getS("bt_sell_asset");
		String markToSell = PropNames.getS("bt_mark_to_sell");
		String dispose = PropNames.getS("bt_dispose");
		
		// A new record offers add or purchase. An existing one starts on a blank item, so the form
		// opens with no action and the save button stays hidden.
		if (recordId == null){
			purchaseAssetCB.addItem(addAset);
			purchaseAssetCB.addItem(purchaseAset);
		} else {
			purchaseAssetCB.addItem("");
			purchaseAssetCB.addItem(markToSell);
			purchaseAssetCB.addItem(sellAset);
			purchaseAssetCB.addItem(dispose);
		}
		
		// Attached after the items are added, so filling the combo does not trigger
		// setAssetActionCB.
		purchaseAssetCB.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				setAssetActionCB();
			}
		});
		
		bankCB = createBankAccountB();
		bankCB.setVisible(false);
		
	}
	
	/**
	 * Static so other forms can reuse it. Items are the keys of the account-cash number map, in
	 * that map's key iteration order, and each key is later used to look up the account number.
	 */
	public static JComboBox createBankAccountB(){
		JComboBox bankAccountB = new JComboBox();
		bankAccountB.setBackground(Color.WHITE);
		
		Vector<String> accounts = new Vector(AccountInfoDetails.getAccountCashAccNuMap().keySet());
		 for (String acc : accounts){
			 bankAccountB.addItem(acc);
		 }
		 
		return bankAccountB;
	}
	
	
	/**
	 * Save is visible for any non-blank action. This method only sets the bank combo visible, and
	 * choosing another action afterwards leaves it as it was.
	 */
	void setAssetActionCB(){
		String purchaseAset = PropNames.getS("bt_purchase_asset");
		String sellAset = PropNames.getS("bt_sell_asset");
		
		String action = purchaseAssetCB.getSelectedItem().toString();
		if (action.equals("")){
			save.setVisible(false);
		} else {
			save.setVisible(true);
		}
		
		if (action.equals(purchaseAset) || action.equals(sellAset)){
			bankCB.setVisible(true);
		}
	}
	
	
	/**
	 * Runs the action selected in purchaseAssetCB after the record is saved. The amount is the
	 * balance field formatted with showMoney, and the date is the field at caption index 4.
	 * Selecting add asset matches none of the branches, so nothing beyond the account record is
	 * written.
	 */
	void setAssetAction(){
		String markToSellAset = PropNames.getS("bt_mark_to_sell");
		String disposeAset = PropNames.getS("bt_dispose");
		String purchaseAset = PropNames.getS("bt_purchase_asset");
		String sellAset = PropNames.getS("bt_sell_asset");
		String addAset = PropNames.getS("bt_add_asset");
		
		String action = purchaseAssetCB.getSelectedItem().toString();
		String balanceS = NumberUtils.showMoney(balance.getValue().doubleValue());
		String bankAccount = (String) bankCB.getSelectedItem();
		
		Date date = ((DateChooserField)feildLHAccountCash.get(accountCashCStr[4])).getDate();
		// A form saved without going through account creation still has the linked ledger account
		// loaded by downloadTheData.
		if (linkedAccountId == null || linkedAccountId.length() == 0){
			linkedAccountId = (String) dtaHAccountCash.get("Linked_Account");
		}
		
		if (action.equals(purchaseAset)){
			purchaseAssetTransaction(linkedAccountId, bankAccount, balanceS, date);
		} else if (action.equals(sellAset)) {
			saleAssetTransaction(linkedAccountId, bankAccount, balanceS, date);
		} 
		else if (action.equals(markToSellAset)) {
			markToSellTransaction(linkedAccountId);
		}
		else if (action.equals(disposeAset)) {
			disposeTransaction(linkedAccountId);
		}
		
	}
	/**
	 * Sets the header reference of the linked AccountInfo row to '1-6000'. It receives
	 * linkedAccountId, not the investments record id.
	 */
	void markToSellTransaction(String accoutNumber){
		String query = "UPDATE accountInfo AccountInfo set HEADER_REF='1-6000' WHERE Account_Number='"+accoutNumber+"' ";
		UseDB.getInstance();
		UseDB.updateUnique(query, null);
	}
	
	/**
	 * Only sets the ledger balance to 0.0. No transaction or journal record is posted.
	 */
	void disposeTransaction(String accoutNumber){
		TransactionUtils.updateAccountBalance(accoutNumber, 0.0);
	}
	
	
	/**
	 * Posts a sale as one balanced transaction: the bank account is debited and the asset's ledger
	 * account credited with the same amount, classified as a Deposit. The journal calls fetch the
	 * id of the last written transaction, so nothing else may write a transaction between
	 * writeTextTemplToDB and getLastTransactionId.
	 */
	void saleAssetTransaction(String accNumber, String bankAccountS, String amountS, Date date){
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);
		String bankAccountN = (String)AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);
			
		String comment = PropNames.getS("bt_sell_asset");
		Hashtable<String, String> dta = new Hashtable();
		dta.put("Transaction_Date", dateS);
		// Debit and credit both carry the full amount. For example, a balance of 1500 gives
		// "Debit" and "Credit" both set to the showMoney text of 1500.
		dta.put("Debit", amountS);
		dta.put("Credit", amountS);
		dta.put("Tax", "0.0");  
		 
		dta.put("Credit_Account", accNumber);
		dta.put("Debit_Account", bankAccountN);
		dta.put("Conducted_By", "");
		dta.put("Comment", comment);  
		dta.put("Reference", "");
		dta.put("Classification", "Deposit");
		dta.put("State", "Confirmed");
		 
		String[] attrStr = TransactionUtils.transactionsAStrSave;
		ConfigureAttr.writeTextTemplToDB("TransactionInfo", attrStr,
				 dta, "TRANSACTION_ID", NumberUtils
				 .getGLNumberTemplate(), "");
		
		String recordId = TransactionsTableModel.getLastTransactionId();
		// save transactions in the journal
		TransactionUtils.createJournalRecordA(recordId, accNumber,
				amountS, dateS, false, comment);
		TransactionUtils.createJournalRecord(recordId, bankAccountN,
				amountS, dateS, true);
		
	}
	
	
	/**
	 * Mirror of saleAssetTransaction: the asset's ledger account is debited and the bank credited,
	 * classified as a Withdrawal, with the same rule that the last transaction id is read right
	 * after the write.
	 */
	void purchaseAssetTransaction(String accNumber, String bankAccountS, String amountS, Date date){
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);
		String bankAccountN = (String)AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);
			
		String comment = PropNames.getS("bt_purchase_asset");
		Hashtable<String, String> dta = new Hashtable();
		dta.put("Transaction_Date", dateS);
		dta.put("Debit", amountS);
		dta.put("Credit", amountS);
		dta.put("Tax", "0.0");  
		
		dta.put("Debit_Account", accNumber);
		dta.put("Credit_Account", bankAccountN);
		dta.put("Conducted_By", "");
		dta.put("Comment", comment);  
		dta.put("Reference", "");
		dta.put("Classification", "Withdrawal");
		dta.put("State", "Confirmed");
		 
		String[] attrStr = TransactionUtils.transactionsAStrSave;
		ConfigureAttr.writeTextTemplToDB("TransactionInfo", attrStr,
				 dta, "TRANSACTION_ID", NumberUtils
				 .getGLNumberTemplate(), "");
		String recordId = TransactionsTableModel.getLastTransactionId();
		// save transactions in the journal
		TransactionUtils.createJournalRecordA(recordId, accNumber,
				amountS, dateS, true, false, comment);
		TransactionUtils.createJournalRecord(recordId, bankAccountN,
				amountS, dateS, false);
		
	}
	
	
	/**
	 * Requires the name field (caption 1). If the hidden id field (caption 0) is empty, it
	 * generates an account number, creates the ledger account and links it, then saves and runs
	 * the action. Otherwise it saves, runs the action and closes.
	 */
	public void savePressed() {
		if (!checkMandatoryFields(accountCashCStr[1], feildLHAccountCash)){
			return;
		}
		// Taken before recordId is overwritten from the id field, because after that it would no
		// longer show whether the form was opened for a new record.
		boolean isNew = (recordId == null) ? true : false;

		recordId = ((JTextField) feildLHAccountCash.get(accountCashCStr[0])).getText();
		String type = (String)((JComboBox)feildLHAccountCash.get(accountCashCStr[2])).getSelectedItem();
		if (type == null){
			type = "";
		}
		boolean genRecord = false;
		// Fixed at true, so typeIdS is always "Assets".
		boolean isAsset = true;
		String typeIdS = (isAsset)?"Assets":"Liabilities";
		if (recordId == null || recordId.length() == 0){
			recordId = AccountInfoTableModel.generateAccNu(typeIdS);
			genRecord = true;
			
			 String name0 = ((JTextField) feildLHAccountCash.get(accountCashCStr[1])).getText();
			 Date date = ((DateChooserField) feildLHAccountCash.get(accountCashCStr[4])).getDate();
			 String[] names = name0.split(" ");
			 String name = name0;
			 String balanceS = NumberUtils.showMoney(balance.getValue().doubleValue());
			 String description = ((JTextField) feildLHAccountCash.get(accountCashCStr[3])).getText();
			 // A blank description falls back to the account name.
			 if (description.length() == 0){
				 description = name;
			 }
			 
			 if (recordId != null && recordId.length() > 0) {
				 // genRecord is true in this branch, so the ledger account is created with the
				 // generated number as its id.
				 String glAccId = (genRecord)?recordId:null;
					
				 // The returned ledger account number becomes linkedAccountId, which
				 // setAssetAction and sqlString then use.
				 String linkedAccount = AccountInfoTableModel.createAccountInfo(glAccId, typeIdS,
							name, balanceS,	description, recordId, "1-2100", "Noncurrent", date);
					linkedAccountId = linkedAccount;
					
					// Runs before setLinkedAccount, whose UPDATE targets the row for recordId.
					savePPressed("AccountInvestments Details");
					
					setLinkedAccount(linkedAccount);
					setAssetAction();
											
					// A form opened on an existing recordId whose id field was empty also takes
					// this branch but stays open.
					if (isNew){
						closePressed();
					}
			 }
		}
		else {		
			savePPressed("AccountInvestments Details");
			setAssetAction();
			closePressed();
		}		
	}
	

	/**
	 * Reads the name field through accountCashCStr1, so init must have run first. The depreciation
	 * button is added only for existing records.
	 */
	protected JPanel createTopBand(){
		Color color = new Color(30, 30, 50);
		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(color);
		topMargin.setForeground(new Color(0, 0, 0));

		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(color);

		String buttonNameS = PropNames.getS("bt_depreciation");
		JButton btTrans1 = new JButton(buttonNameS);
		btTrans1.setBackground(color);
		btTrans1.setForeground(Color.WHITE);
		// Captured once when the band is built, so later edits to the name are not seen by the
		// button.
		final String accountNameS = ((JTextField) feildLHAccountCash.get(accountCashCStr1[1])).getText();
	

		btTrans1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
												
				newAssetDepreciation(accountNameS);
			}
		});

		if (recordId != null) {
			dummyPanel.add(btTrans1);
		}
		topMargin.add(dummyPanel, BorderLayout.CENTER);

		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setMaximumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));

		JPanel dummyPanelR = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanelR.setBackground(color);
		
		
		dummyPanelR.add(logo);
		
		
		topMargin.add(dummyPanelR, BorderLayout.EAST);
		return topMargin;
	}
	
	
	
	/**
	 * Opens the depreciation form with no record id and this form as parent, retitled through an
	 * anonymous subclass.
	 */
	protected void newAssetDepreciation(String accountNameS){
			DepreciationDetails doc = new DepreciationDetails((String)null, this){
				protected JPanel createTop(){
					JPanel panel = super.createTop();
					String titleStr = PropNames.getS("bt_asset_depreciation");
					title.setText(titleStr);
					return panel;
				}
			};
			showForm(doc);	
	}
	
	
	/**
	 * Now minus one day is the cutoff. For example, an opening date two days ago is before it, so
	 * the scheduled payment is loaded and adjusted. An opening date of today is not, so nothing
	 * happens.
	 */
	void adjustBalance(String id){
		Date dateOpened = dateOpenedDC.getDate();
		GregorianCalendar cal = new GregorianCalendar();
		cal.add(Calendar.DAY_OF_YEAR, -1);
		Date currentDate = cal.getTime();
		if (dateOpened.before(currentDate)){
			ScheduledPayment entry = ScheduledPaymentTableModel.getScheduledPayment(id);
			HouseKeepingUtils.adjustRegularPayment(entry, true);
		}
	}
	
	/**
	 * keyDepreciation must already be set by init. A zero rate registers nothing. Otherwise a
	 * depreciation schedule starts at the Date Opened value and the balance is brought up to date
	 * through adjustBalance.
	 */
	protected void setInterest(){
		double interest = ((ANumericField)feildLHAccountCash.get(keyDepreciation)).getValue();
		if (interest == 0.000){
			// nothing to register without a depreciation rate
		} else {
			Date date = ((DateChooserField)feildLHAccountCash.get("Date Opened")).getDate();
			
			String shedPayId = ScheduledPaymentTableModel.registerDepreciation(recordId, interest, date);
  
			adjustBalance(shedPayId);
		}
	}
	
	/**
	 * Stores the ledger account number on this record's AccountInvestments row.
	 */
	protected void setLinkedAccount(String linkedAccount){
		String sql = "UPDATE AccountInvestments SET Linked_Account='"
				+ linkedAccount+"' "
				+ " WHERE Account_Number='"+recordId+"'";
	
		 UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(sql, null);
	}
	
	
	 /**
	  * init0 runs first so dtaHAccountCash is loaded before the title is built. Existing records
	  * get the extra tabs and a hidden save button, while new ones hide the report. A name "Van"
	  * with balance "1200.00" gives the title "Van      1200.00".
	  */
	 protected void init1() {
		
	        init0();
	      
	        if (recordId != null){
	        	addSpecialTabs();
	        	save.setVisible(false);
	        } else {
	        	if (report != null){
				  report.setVisible(false);
				  }
			}
	        
	        String accountName = (String)dtaHAccountCash.get("Account_Name");
	        String balanceS = (String)dtaHAccountCash.get("Current_Balance");
	        
	       
	        if (accountName.length() > 0){
	        	accountName = accountName +"      " +balanceS; 
	        } else {
	        	accountName = PropNames.getS("bt_bank_account");
	        }
	        titleLabel.setText(accountName);
	    }
	 
	
	 /**
	  * Same steps as the existing-record branch of init1.
	  */
	 void setupTabs(){
		 save.setVisible(false);
		 addSpecialTabs();
	 }
	 
	 /**
	  * The depreciation model is created lazily and bound to recordId at its first call.
	  * ReevaluationDetailsP receives the tab pane itself rather than a tab added here.
	  */
	 void addSpecialTabs(){
		 
		assetDepreciationL = setupListPanel(getAssetDepreciationTableModel());
		assetDepreciationL.setSize(getWidth()-10, 40);
		assetDepreciationL.setBackground(new Color(204,204,255));
		
		String titleS = PropNames.getS("bt_asset_depreciation");
		((JTabbedPane)tabs).addTab(titleS, null, assetDepreciationL);
		
		
		titleS = PropNames.getS("bt_reevaluation");
		if (recordId != null){
			reevaluationDetailsP = new ReevaluationDetailsP(tabs, recordId, linkedAccountId); 
			reevaluationDetailsP.setParentClass(this);
		}
	 }
	 
	
	 
	/**
	 * For a new record the balance field gets a red border and sits in a titled box. An existing
	 * record shows only titleLabel, whose text init1 sets later.
	 */
	@Override
	 protected JPanel createCenterVertical() {
		 crearePaidByAccount();
			
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			panel.setBackground(Color.WHITE);
			panel.setBorder(new EmptyBorder(20,20,20,20));

			JPanel dummy = new JPanel(new BorderLayout());
				dummy.add(balance, BorderLayout.CENTER);
				if (recordId == null){
					balance.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
				} else {
					balance.setBorder(new EmptyBorder(0,0,0,0));
				}
				// All three document events call payToFAction, so it runs on each keystroke and on
				// attribute changes.
				balance.getDocument().addDocumentListener(new DocumentListener(){
					public void changedUpdate(DocumentEvent e){
						payToFAction();
					}
					public void removeUpdate(DocumentEvent e){
						payToFAction();
					}
					public void insertUpdate(DocumentEvent e){
						payToFAction();
					}
				});
			
			String titleS = PropNames.getS("bt_account_capital_asset");
			String accountBalanceS = PropNames.getS("bt_account_balance");
			Font font = new Font("Areal", Font.BOLD, 22);
			titleLabel = new JLabel(titleS);
			ViewUtils.addBorder(titleLabel, UICobstants.finTabs);
			titleLabel.setFont(font);
			
			if (recordId == null){
				panel.add(GraphDetails.createHorizontalTitledBox(" "+titleS+" ", " "+ accountBalanceS+"  ", 220, 60, dummy));
			} else {
				panel.add(titleLabel);
			}
			
			return panel;
	}

	/**
	 * Lists postings for the linked ledger account, not the investments record, by joining journal
	 * rows to their transactions on Transaction_ID. This is where purchase and sale postings show
	 * up.
	 */
	protected String sqlString() {
		String sql = "SELECT a.Balance_Change, a.Balance, a.Cleared, "
				+ " tr.Transaction_ID, tr.Transaction_Date, tr.Debit, tr.Credit, "
				+ " tr.Classification, tr.Comment "	
				+ " FROM AccTransactionX a, TransactionInfo tr WHERE "
				+ " a.Account_Number='"+linkedAccountId+"' AND "
				+" tr.Transaction_ID=a.Transaction_ID ";	
		return sql;
	}
	
	/**
	 * Appends three reinvest attributes to every configured array. Their type codes, '#'-separated
	 * selections and defaults line up by index. Captions 9 to 11 are renamed and the name/value
	 * table is re-keyed to match. setupAPanel then builds fields keyed by these captions, and
	 * initDataSet seeds dtaHAccountCash by attribute name.
	 */
	protected void init() {
		
		String[] attr0 = new String[]{"REINVEST", "REINVEST_ACCOUNT", "REINVEST_TERM"};
		String[] attr1 = new String[]{"8", "6", "6"}; 
		String[] attr2 = new String[]{"YES#NO", " ", "YEARLY#MONTHLY#UPON MATURITY"};
		String[] attr3 = new String[]{"NO", " ", "MONTHLY"};
		
		accountCashCStr1 = ConfigureAttr.mergeArrays(accountCashCStr, attr0);
		
		Vector vv9 = (Vector)accountCashNameVal.get(accountCashCStr1[9]);
		Vector vv11 = (Vector)accountCashNameVal.get(accountCashCStr1[11]);
		String key;
		String key1;
		Vector value;
		accountCashCStr1[9] = "Effective Life (years)";
		accountCashCStr1[11] = "(or Depreciation p.a. %)";
		accountCashNameVal1 = new Hashtable();
					
		accountCashCStr1[10] = "Depreciation calculation method";
		// Reads values under the original captions, since accountCashCStr1 is already renamed. For
		// example, the value for original caption 9 is stored under "Effective Life (years)". The
		// loop stops at the first null caption.
		for (int i = 0; i < accountCashCStr.length; i++){
			key = accountCashCStr[i];
			if (key == null) {
				break;
			}
			value = (Vector)accountCashNameVal.get(key);
			key1 = key;
			if (i == 9){
				key1 = accountCashCStr1[9];
			} else if (i == 10) {
				key1 = accountCashCStr1[10];
			} else if (i == 11) {
				key1 = accountCashCStr1[11];
			}
			accountCashNameVal1.put(key1, value);
		}
		
		// Each reinvest attribute maps to a two-element vector, for example "REINVEST" to
		// ["REINVEST", "8"].
		for (int i = 0; i < attr0.length; i++){
			Vector vv = new Vector();
			vv.add(attr0[i]);
			vv.add(attr1[i]);
			accountCashNameVal1.put(attr0[i], vv);
		}
		
		
		keyDepreciation = accountCashCStr1[11];
		keyTerm = accountCashCStr1[9];
		
		accountCashAStr1 = ConfigureAttr.mergeArrays(accountCashAStr, attr0);
		String[] accountCashTypeInt1 = ConfigureAttr.mergeArrays(accountCashTypeInt, attr1);
		String[] accountCashSlStr1 = ConfigureAttr.mergeArrays(accountCashSlStr, attr2);
		String[] accountCashDfStr1 = ConfigureAttr.mergeArrays(accountCashDfStr, attr3);
		
		// Fresh tables on each init, replacing whatever the form held before.
		feildLHAccountCash = new Hashtable(accountCashCStr.length);
		dtaHAccountCash = new Hashtable(accountCashAStr.length);
		
		
		// Selections use '#' separators, so index 10 offers two methods and defaults to "Prime
		// cost", which calculateAssetDepreciation treats as method 0.
		accountCashSlStr1[10] = "Prime cost#Diminishing value";
		accountCashDfStr1[10] = "Prime cost";
		
		// Indexes 11 to 15 and 0 get the default "HIDDEN"; the id field at 0 is the one
		// savePressed reads the account number from.
		accountCashDfStr1[11] = "HIDDEN";
		accountCashDfStr1[12] = "HIDDEN";
		accountCashDfStr1[13] = "HIDDEN";
		accountCashDfStr1[14] = "HIDDEN";
		accountCashDfStr1[15] = "HIDDEN";
		accountCashDfStr1[0] = "HIDDEN";
		
		accountCash = setupAPanel(accountCashCStr1, accountCashTypeInt1,
				feildLHAccountCash, accountCashSlStr1,
				accountCashDfStr1,
				"AccountCash Details", false, "AccountInvestments");
		Utils.initDataSet(accountCashAStr1, dtaHAccountCash);
		 
		dateOpenedDC = (DateChooserField) feildLHAccountCash.get("Date Opened");
		
		
		resetTypesCB();	
		
		a1.setVisible(false);	
	}
	
	
	/**
	 * Limits the type combo (caption 2) to a single "Capital Asset" item.
	 */
	void resetTypesCB(){
		accountTypeCB = (JComboBox) feildLHAccountCash.get(accountCashCStr1[2]);
		accountTypeCB.removeAllItems();
		String[] items = {"Capital Asset"};
		for (String item : items){
			accountTypeCB.addItem(item);
		}
	}
	
	 /**
	  * init must build the fields before init1 reads and fills them. The caption is set last.
	  */
	 protected void setup() {
			init();
			initStep();
			init1();
			initEnd();
			setCaption0(PropNames.getS("bt_capital_asset"));	
	    }
	
	 /**
	  * Current_Balance and Linked_Account are seeded with empty strings so they hold strings
	  * unless the query fills them. The balance comes from the linked AccountInfo row through the
	  * join.
	  */
	 protected void downloadTheData(String accountCashId) {
			
			dtaHAccountCash.put("Current_Balance", new String());
			dtaHAccountCash.put("Linked_Account", new String());
			String query = " SELECT c.*, a.Current_Balance FROM AccountInvestments c, AccountInfo a WHERE c.Account_Number='"
					+ accountCashId
					+ "' "
					+ " AND a.Account_Number = c.Linked_Account ";
			UseDB udb = UseDB.getInstance(dbName);
			udb.selectUnique(query, dtaHAccountCash);
			
			linkedAccountId = (String) dtaHAccountCash.get("Linked_Account");
	 }
	 
	 /**
	  * Tabs are added for every record. A new record stops there, and an existing one is loaded
	  * and its fields filled through the re-keyed name/value table.
	  */
	 protected void init0() {
		 addTabs();
		 if (recordId == null)
	            return ;
		 
		 downloadTheData(recordId);
	       
		 balance.setText((String)dtaHAccountCash.get("Current_Balance"));
		 fillTheDataS(feildLHAccountCash, dtaHAccountCash, accountCashNameVal1);
		 searchRecords();
		 
	 }
	 /**
	  * Derives the rate from the effective life as 100 divided by years. For example, 5 years
	  * gives 20.0. A life of zero or less leaves the rate field as typed.
	  */
	 void setInterestVal() {
			 
			double interestD = 0.000;
			keyDepreciation = accountCashCStr1[11];
			keyTerm = accountCashCStr1[9];
			
			ANumericField fieldTerm = (ANumericField) feildLHAccountCash.get(keyTerm);
					
			ANumericField fieldDepreciation = (ANumericField) feildLHAccountCash	.get(keyDepreciation);
						
			double years = fieldTerm.getValue();
			if (years > 0) {
				interestD = 100.0/ years;
				fieldDepreciation.setValue(interestD);
			}

		}
	 
	 /**
	  * setInterestVal runs first so the written row carries the derived rate. After writing, it
	  * updates the balance, recalculates depreciation and refreshes the parent view.
	  */
	 protected void savePPressed(String panelName) {
			setInterestVal();
			
			String sqlWhere = " WHERE Account_Number='"+recordId+"' ";
			ConfigureAttr.writeTextFToDB("AccountInvestments",
					accountCashAStr1, accountCashCStr1,
						feildLHAccountCash, sqlWhere, recordId, true, false);	
		
		updateTheBalance();
		
		calculateAssetDepreciation();
		
		refreshList();	
	}
	 
	 /**
	  * Both name checks run independently. A "Pane" parent reopens its list, and a "List" parent
	  * refreshes with an empty filter.
	  */
	 protected void refreshList() {
			if (theParent.getClass().getName().indexOf("Pane") > 0) {
				((CapitalAssetPane) theParent).openTheList();
			}
			if (theParent.getClass().getName().indexOf("List") > 0) {
				((CapitalAssetList) theParent).refreshTheList("");
			}
		}
	 
	 
	 /**
	  * Built once per form, with the recordId current at its first call, and sorted by Date_.
	  */
	 PaymentScheduleTableModel getPaymentScheduleTableModel(){
			if (paymentScheduleTableModelA == null){
				String sql = "SELECT * FROM PaymentSchedule WHERE "
						+ "Account_Number='"+recordId+"' "
						+ "ORDER BY Date_";
		
				paymentScheduleTableModelA = new PaymentScheduleTableModel(sql);
			}
			return paymentScheduleTableModelA;
	}
	 
	 
	 AssetDeppreciationTableModel getAssetDepreciationTableModel(){
			if (assetDeppreciationTableModelA == null){
				String sql = "SELECT * FROM AssetDeppreciation WHERE "
						+ "Account_Number='"+recordId+"' "
						+ "ORDER BY Date_";
				assetDeppreciationTableModelA = new AssetDeppreciationTableModel(sql);
			}
			return assetDeppreciationTableModelA;
	}
	 
	 /**
	  * Copies the field values into dtaHAccountCash, then derives the inputs. Any method other
	  * than "Prime cost" selects mode 1. A Term of "4" gives a yearly rate of 0.25. A Term of 0
	  * with a Depreciation of "15" gives 0.15. If a date fails to parse, the current time is used
	  * for it. The price is the balance field.
	  */
	 void calculateAssetDepreciation(){
		 ConfigureAttr.fillTheDataH(feildLHAccountCash, dtaHAccountCash,  accountCashNameVal1);
		 SimpleDateFormat df = Utils.simpleDateFormat;
			
			Date startDate = new Date();
			Date changeDate = new Date();
			try {
				startDate = df.parse((String)dtaHAccountCash.get("Date_Opened"));
				changeDate = df.parse((String)dtaHAccountCash.get("Last_Interest_Changed"));
				if (changeDate.before(startDate)){
					changeDate = startDate;
				}
			} catch (Exception e){
			}		
	
			int calculationM = 0;
			
			String method = (String)dtaHAccountCash.get("Term_Type");
			if (method != null && !method.equals("Prime cost")){
				calculationM = 1;
			}
			
			String term = (String)dtaHAccountCash.get("Term");
			if (term == null || term.length() == 0){
				term = "0";
			}
			int nuOfMonths = (int)NumberUtils.stringToMoney(term);
			// A zero or blank term is counted as 1, so the check below rests on the rate.
			if (nuOfMonths == 0){
				nuOfMonths = 1;
			}
			
			int years = NumberUtils.stringToInt((String)dtaHAccountCash.get("Term"));
			double interestD = 0.0;
			
			if (years > 0 ){
				interestD = 1.0/years;
			} else {
				interestD = 0.01*NumberUtils.stringToMoney((String)dtaHAccountCash.get("Depreciation"));
			}
			double price = balance.getValue();
			
			if (interestD > 0 && nuOfMonths > 0 ){
					AssetDeppreciationTableModel.calculateDepreciationYearsSL(recordId, startDate, interestD, price, calculationM);
			}
	
	 }
}
