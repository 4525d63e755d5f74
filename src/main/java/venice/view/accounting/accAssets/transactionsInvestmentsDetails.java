/*
 * Shows and records one CashTransactionInfo row that moves an amount between an investment account
 * and a cash account, and offers a static helper that writes such a row without the dialog.
 * Construction builds the configured field panel and data table, loads the row when an id is
 * given, then binds the configured fields plus six extra widgets into one name-to-widget table
 * used for both filling and saving. Confirming an existing row marks it Deposited, posts the
 * amount to both account balances and adds a payment schedule entry. After each write the parent
 * list is refreshed.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.JButtonPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.TheTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.transactionsCashAccTableModel;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

class transactionsInvestmentsDetails extends TheDetails {

	/**
	 * Name-to-widget table filled by setupAPanel with the configured CashTransactionInfo fields;
	 * the Save variant adds the six extra widgets, and dtaHCashTransactionInfo holds the row's
	 * column values as strings keyed by column name.
	 */
	protected Vector feildLVCashTransactionInfo = new Vector();

	protected java.util.Hashtable feildLHCashTransactionInfo, feildLHCashTransactionInfoSave, dtaHCashTransactionInfo;
	/**
	 * Account numbers read from AccountInvestments and AccountCash respectively, reloaded each
	 * time the account boxes are built.
	 */
	Vector accountIDs, accountCashIDs;
	
	protected ANumericField debit, credit;
	protected JComboBox accountNuCr, accountNuDb, classification;
	ATextField stateField;
	JPanel transactions;
	JScrollPane transactionsL;

	/**
	 * These static initializers run in textual order before the static block below, so
	 * createSaveConf always sees the loaded configuration arrays.
	 */
	static String[] transactionsCStr = ConfigureAttr.getDetCaptionsS("CashTransactionInfo", "CashTransactionInfo Details");
	static String[] transactionsTypeInt = ConfigureAttr.getDTypeS("CashTransactionInfo", "CashTransactionInfo Details");
	static String[] transactionsAStr = ConfigureAttr.getDetAttrsS("CashTransactionInfo", "CashTransactionInfo Details");
	static String[] transactionsDfStr = ConfigureAttr.getDDefaultsS("CashTransactionInfo", "CashTransactionInfo Details");
	static String[] transactionsSlStr = ConfigureAttr.getDSelectionS("CashTransactionInfo", "CashTransactionInfo Details");
	static java.util.Hashtable transactionsNameVal = ConfigureAttr.getAttrData("CashTransactionInfo","CashTransactionInfo Details");
	/**
	 * One-element seeds for Vector.toArray; createSaveConf replaces them with larger arrays
	 * whenever the built list has more than one entry.
	 */
	public static String[] transactionsCStrSave = new String[1];
  public static String[] transactionsAStrSave = new String[1];

  transactionsInvestmentsDetailsP transactionsInvestmentsDetailsPA;
  protected String dbName = Utils.dbName;
  
  String transactionsType = new String();
 
  static {
  	createSaveConf();
  }

	public transactionsInvestmentsDetails(JFrame f, Object parent) {
		super("Transaction", parent, true);
		init1();
	}
	
	public transactionsInvestmentsDetails(JFrame f, Object parent, String recordId) {
		super("Transaction", parent, recordId, true);
		init1();
	}

	/**
	 * init must run first, because downloadTheData writes into the table it creates and
	 * createSaveFieldHashTable copies the field table it fills.
	 */
	void init1() {
		init();
		
		// A null or empty id means a new transaction, so nothing is loaded and the fields keep
		// their configured defaults.
		if (recordId != null && recordId.length() > 0) {
			downloadTheData(recordId);
		}
			// create feildLHCashTransactionInfoSave
		feildLHCashTransactionInfoSave = createSaveFieldHashTable();
		// fill fields from data HashTables
		fillTheDataS(feildLHCashTransactionInfoSave, dtaHCashTransactionInfo,transactionsNameVal);
		
		String caption = PropNames.getS("bt_transaction_details");
		((JTabbedPane)tabs).addTab(caption, null, transactions);
		// A row that is already Deposited is read-only here, so its save button is hidden.
		if (stateField.getText().equals("Deposited")) saveP.setVisible(false);
	}
	
	/**
	 * Builds the save column lists by dropping the last configured entry, appending the six extra
	 * columns and ending with null; with five configured entries the result has 4 + 6 + 1 = 11
	 * elements.
	 */
	static void createSaveConf() {
		// create transactionsCStrSave, transactionsAStrSave
		Vector trCStr = new Vector();
		Vector trAStr = new Vector();
		for(int i=0; i < transactionsCStr.length - 1; i++) trCStr.add(transactionsCStr[i]);
		trCStr.add("Debit"); trCStr.add("Credit");trCStr.add("Credit_Account");
		trCStr.add("Debit_Account");  trCStr.add("Classification");  trCStr.add("State"); 
		trCStr.add(null);
		for(int i=0; i < transactionsAStr.length - 1; i++) trAStr.add(transactionsAStr[i]);
		trAStr.add("Debit"); trAStr.add("Credit");trAStr.add("Credit_Account");
		trAStr.add("Debit_Account");  trAStr.add("Classification");  trAStr.add("State"); 
		trAStr.add(null);
		transactionsCStrSave = (String[]) trCStr.toArray(transactionsCStrSave);
		transactionsAStrSave = (String[]) trAStr.toArray(transactionsAStrSave);
		 
		String[] name = {"Debit", "Credit", "Credit_Account",
		"Debit_Account",  "Classification",  "State"};
		String[] caption = {"Debit", "Credit", "Credit_Account",
		"Debit_Account",  "Classification",  "State"};
		// One format code per extra column, in the same order as name and caption, registered into
		// transactionsNameVal so the extra columns are handled like configured ones.
		String[] type = {"3", "3", "6", "6", "6", "0"};
		ConfigureAttr.addAttrDataFormat( name, caption, type, transactionsNameVal);
	}

	/**
	 * Requires init and setupTheData to have run; putAll on a table that init has not yet created
	 * would throw NullPointerException.
	 */
	java.util.Hashtable createSaveFieldHashTable() {
		// create feildLHCashTransactionInfoSave
		java.util.Hashtable out = new java.util.Hashtable();
		out.putAll(feildLHCashTransactionInfo);
		out.put("Debit", debit);
		out.put("Credit", credit);
		out.put("Credit_Account", accountNuDb);
		out.put("Debit_Account", accountNuCr);
		out.put("Classification", classification);
		out.put("State", stateField);
		return out;
	}

	protected void init() {
		feildLHCashTransactionInfo = new java.util.Hashtable(transactionsCStr.length);
		dtaHCashTransactionInfo = new java.util.Hashtable();

		transactions = setupAPanel(transactionsCStr, transactionsTypeInt,
                               feildLHCashTransactionInfo, transactionsSlStr,
                               transactionsDfStr, "CashTransactionInfo Details",false);

		Utils.initDataSet(transactionsAStrSave, dtaHCashTransactionInfo);	
		
		a1.setVisible(false);
	}

	/**
	 * Loads the single row matching the id into dtaHCashTransactionInfo, replacing the initial
	 * values that init set up.
	 */
	protected void downloadTheData(String transactionsId) {
		String query = "SELECT * FROM CashTransactionInfo WHERE Transaction_ID="
			+ "'" + transactionsId+"' ";
		UseDB.getInstance(dbName);
		UseDB.selectUnique(query, dtaHCashTransactionInfo);
	}
	
	void updateDebitCredit() {
		debit.setText((String)dtaHCashTransactionInfo.get("Debit"));
		credit.setText((String)dtaHCashTransactionInfo.get("Credit"));
	}

	protected void savePPressed1(String panelName) {
	
		String sqlWhere=null;	
	
		// With no id the WHERE clause is empty, so writeTextUToDB gets no row selector for a new
		// record.
		if(recordId!=null && recordId.length()>0)
		sqlWhere = " WHERE Transaction_ID=" + "'" + recordId + "' ";
		else sqlWhere = "";
		
		// Debit is forced to equal Credit so both sides of the row carry the one Amount the user
		// enters.
		debit.setValue(credit.getValue());
		
		ATextField commF = (ATextField)feildLHCashTransactionInfoSave.get("Comment");
		String commS = commF.getText();
		// An empty comment is filled with the default classification text before writing; the cast
		// relies on the configured Comment field being an ATextField.
		if(commS==null || commS.length()==0) commF.setText("Loan Payment");
		ConfigureAttr.writeTextUToDB("CashTransactionInfo", transactionsAStrSave, transactionsCStrSave,
        feildLHCashTransactionInfoSave, sqlWhere, null, recordId, false, false);
		
		refreshList();
	}

	/**
	 * Called from specifyHeadLayout, so all widgets exist before they are placed; createClassBox
	 * replaces the classification box made just above.
	 */
	protected void setupTheData() {
		debit = new ANumericField(10);
		credit = new ANumericField(10);
		classification = new JComboBox();
		createAccountNuBox(0);
		createClassBox();
		stateField = new ATextField(25);
		stateField.setEditable(false);
	}
	
	protected void downloadTheAccountID() {
		accountIDs = new Vector();
		accountCashIDs = new Vector();
		String query = "SELECT Account_Number FROM AccountInvestments ";
		UseDB.getInstance(dbName);
		UseDB.selectSet(query, accountIDs);
		query = "SELECT Account_Number FROM AccountCash ";
		UseDB.getInstance(dbName);
		UseDB.selectSet(query, accountCashIDs);
	}

	/**
	 * Type 0 puts investment accounts in the credit box and cash accounts in the debit box, type 1
	 * swaps them, and any other value leaves both boxes empty.
	 */
	void createAccountNuBox(int type) {
		downloadTheAccountID();
		Vector creditIDs = new Vector();
		Vector debitIDs = new Vector();
		if (type == 0) {creditIDs = accountIDs; debitIDs = accountCashIDs;}
		else if(type == 1){creditIDs = accountCashIDs; debitIDs = accountIDs;}
		accountNuCr = new JComboBox();
		for(int i=0; i < creditIDs.size(); i++) accountNuCr.addItem(creditIDs.elementAt(i));
		accountNuCr.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AccountNuPressed();
			}
		});
		accountNuDb = new JComboBox();
		for(int i=0; i < debitIDs.size(); i++) accountNuDb.addItem(debitIDs.elementAt(i));
		accountNuDb.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AccountNuPressed();
			}
		});
	}
	
	void createClassBox() {
		classification = new JComboBox();
		classification.addItem("Loan Payment");
	}
	
	void AccountNuPressed() {
	}
	
	/**
	 * Writes a Deposited row when equityAccount is given and returns its id; with no equityAccount
	 * only the general transaction is created and "" is returned.
	 */
	public static String createTransaction(String debitAcc, String creditAcc, String equityAccount, String cashAccount,
			 String totalAmount, String comment, String reference, String classif, java.util.Date theDate, boolean updateCashAccount) {
		 // The check is an exact string match, so "0" returns at once while an amount such as
		 // "0.00" goes on.
		 if(totalAmount.equals("0")) return "";
		 String classification = classif;
		 // The fallback applies only to this row; the general transaction below still receives the
		 // original classif.
		 if(classification==null) classification = "Payment";
		 java.util.Date date;
		 if(theDate!=null) date = theDate;
		 else date = new java.util.Date();
		 SimpleDateFormat df = Utils.simpleDateFormat;
		 String dateStr = df.format(date);
		 java.util.Hashtable transactionData = new java.util.Hashtable();
		 Utils.initDataSet(transactionsAStrSave, transactionData);	
		 String transactionId = "";
		 
		 if(equityAccount!=null) {
			 transactionData.put("Transaction_Date", dateStr);
			 transactionData.put("Reference", reference);
			 transactionData.put("Comment", comment);
			 transactionData.put("Debit", totalAmount);
			 transactionData.put("Credit", totalAmount);
			 transactionData.put("Classification", classification);
			 transactionData.put("State", "Deposited");
			 transactionData.put("Credit_Account", equityAccount);
			 if(cashAccount!=null) transactionData.put("Debit_Account", cashAccount);
			 ConfigureAttr.writeTextUToDB("CashTransactionInfo", transactionsAStrSave, transactionData,"");
			
			 Vector trData = new Vector();
			 // The new row's id is taken as the highest Transaction_ID, which relies on the
			 // just-written row having the largest id.
			 String sql = " SELECT MAX(Transaction_ID) FROM CashTransactionInfo ";
			 UseDB.getInstance(Utils.dbName);
			 UseDB.selectSet(sql, trData);
			 transactionId = (String)trData.elementAt(0);
			}
		 
		 TransactionsDetails.createTransaction(creditAcc, debitAcc, null, totalAmount, "0", comment, reference, classif, transactionId, date, true);
		// Balances are posted only for a written row; the cash balance also needs a cash account
		// and updateCashAccount set to true.
		if (equityAccount!=null && !totalAmount.equals("0")) {
			transactionsInvestmentsAccTableModel.updateAccountBalanceTr(transactionId, dateStr, equityAccount, totalAmount, true);
		    if(cashAccount!=null && updateCashAccount)transactionsCashAccTableModel.updateAccountBalanceTr(transactionId, cashAccount, totalAmount, dateStr, false);
		}
		
		 if(transactionId.length()>0) transactionsInvestmentsDetailsP.updateTransactionStatus("Deposited", transactionId); 

		return transactionId;
	}
	
	protected GridBagLayout specifyHeadLayout() {

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// Creates the widgets before layout, since makeComponent places the very objects that
		// createSaveFieldHashTable later binds.
		setupTheData();
		//Line 1
		c.gridheight = 1;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		makeComponent(new JLabel(" "), gridbag, c); 
		// REMAINDER ends the grid row; each later row starts again with gridwidth 1.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeComponent(new JLabel(" "), gridbag, c);
		//Line2
		c.gridheight = 1;
		c.gridwidth = 1;
		makeComponent(new JLabel(" "), gridbag, c); 
		JLabel accountNuCrL = new JLabel("Investment Account    ");
		makeComponent(accountNuCrL, gridbag, c);
		makeComponent(accountNuCr, gridbag, c);
		makeComponent(new JLabel("     "), gridbag, c);
		JLabel creditL = new JLabel("Amount      ");
		makeComponent(creditL, gridbag, c);		
		makeComponent(credit, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeComponent(new JLabel(" "), gridbag, c);

		// Line3
		c.gridheight = 1;
		c.gridwidth = 1;
		makeComponent(new JLabel(" "), gridbag, c); 
		JLabel accountNuDbL = new JLabel("Cash Account      ");
		makeComponent(accountNuDbL, gridbag, c);
		makeComponent(accountNuDb, gridbag, c);
		makeComponent(new JLabel("     "), gridbag, c);
		JLabel debitL = new JLabel("Processing Status");
		makeComponent(debitL, gridbag, c);
		makeComponent(stateField, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeComponent(new JLabel(" "), gridbag, c);

		// The last spacer has zero weight, so it takes no extra horizontal space.
		c.weightx = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeComponent(new JLabel("      "), gridbag, c);
		return gridbag;
	}

	protected JPanel theHeadPanel() {
		JPanel thePanel = new JPanel(new BorderLayout());
		JPanel headPanel = theHeadPanelMain(null, null);

		JPanel bottomMargin = new JPanel(new BorderLayout());
		bottomMargin.setBorder(BorderFactory.createEtchedBorder());
		bottomMargin.setForeground(Color.white);
		bottomMargin.add(new JLabel("        TRANSACTION "), "Center");
		
		thePanel.add(headPanel, "Center");
		thePanel.add(bottomMargin, "South");

		return thePanel;
	}
	
	/**
	 * The parent type is chosen from its class name: a name containing Pane is treated as
	 * CapitalAssetPane, one containing List as TransactionsInvestmentsList; both checks run
	 * independently.
	 */
	protected void refreshList() {
		if (theParent.getClass().getName().indexOf("Pane") > 0 && ((CapitalAssetPane)theParent).transactionsInvestmentsList != null)
			((CapitalAssetPane)theParent).transactionsInvestmentsList.refreshTheList("");
		if (theParent.getClass().getName().indexOf("List") > 0)	((TransactionsInvestmentsList)theParent).refreshTheList("");
	}

	public void reportPressed() {
  // Names and values are parallel pipe-separated lists, and each value is followed by a pipe, so
  // their order must match entry by entry; missing columns appear as the text null.
  parNames = "Title|Transaction ID|Classification|" 
									+ "Transaction Date|Credit Account|Credit|Debit Account|Debit|State|Reference|Comment|Payment Method|";
  parValues = "Bank Transaction |"+  recordId + "|" + (String)dtaHCashTransactionInfo.get("Classification") + "|" 
		+ (String)dtaHCashTransactionInfo.get("Transaction_Date") +"|" + (String)dtaHCashTransactionInfo.get("Credit_Account") 
		+"|" + (String)dtaHCashTransactionInfo.get("Credit") +"|" + (String)dtaHCashTransactionInfo.get("Debit_Account") 
		+"|" + (String)dtaHCashTransactionInfo.get("Debit")	
		+"|" + (String)dtaHCashTransactionInfo.get("State")+"|" + (String)dtaHCashTransactionInfo.get("Reference")	
		+"|" + (String)dtaHCashTransactionInfo.get("Comment")+"|" + (String)dtaHCashTransactionInfo.get("Payment_Method")+"|";

	 TheTableModel tm = null;
	super.reportPressedR("transactionInvestmentsDetailsReport", tm);
	}
	
	/**
	 * An existing record closes after saving, while a new one stays open and shows the report
	 * button now that it has an id.
	 */
	public void savePressed() {
		if(recordId!=null && recordId.length()!=0) {savePPressed();closePressed();} // close screen after recording
			else {savePPressed(); report.setVisible(true);}
	}
	
	public boolean verifyTransactionDate() {
		boolean res = true;
		
		return res;
	}
	
	public void savePPressed() {
		if(!verifyTransactionDate()) {
			AOptionPane.showMessageDialog(this, " Transaction Date should be later than Account Opened Date ");
			return;
		}
  	// Nothing is written for a row already Deposited; an existing row is marked Deposited before
  	// writing so the saved row carries that state.
  	if(!stateField.getText().equals("Deposited")) {
  	if(recordId!=null) stateField.setText("Deposited");
  	savePPressed1("CashTransactionInfo Details");
  	
  	// After inserting, the new id is read back as the highest Transaction_ID and the row is
  	// reloaded, so later confirm and report use its stored values.
  	if(recordId==null) {	
			Vector dta = new Vector();
			String query = "SELECT MAX(Transaction_ID) FROM CashTransactionInfo ";
			UseDB.getInstance(dbName);
			UseDB.selectSet(query, dta);	
			if(dta.size() > 0) {
				recordId = (String)dta.elementAt(0);
				downloadTheData(recordId);				
				}
  	}
  	else {
  		boolean type=false;	
			// A zero amount skips both balance postings, but the status update and schedule insert
			// below still run.
			if(credit.getValue().doubleValue()!=0){
			transactionsInvestmentsAccTableModel.updateAccountBalanceTr(recordId, (String)dtaHCashTransactionInfo.get("Transaction_Date"), 
				(String)accountNuCr.getSelectedItem(), NumberUtils.showMoney(credit.getValue().doubleValue()), false); 
			
			transactionsCashAccTableModel.updateAccountBalanceTr(recordId, (String)accountNuDb.getSelectedItem(), 
					NumberUtils.showMoney(credit.getValue().doubleValue()) , (String)dtaHCashTransactionInfo.get("Transaction_Date"),true);
			}
			transactionsInvestmentsDetailsP.updateTransactionStatus("Deposited", recordId); 
      try{
  		// These values come from dtaHCashTransactionInfo as loaded when the dialog opened, not
  		// from the widgets just saved; a failure here is only printed, so the earlier status
  		// update stays.
  		PaymentScheduleTableModel.insertIntoSchedule( 
  					(String)dtaHCashTransactionInfo.get("Debit_Account"), 
  					(String)dtaHCashTransactionInfo.get("Transaction_Date"), 
  					(String)dtaHCashTransactionInfo.get("Credit"), true );
  			
		}
		catch(Exception ex){ex.printStackTrace();}
  	}
		}
	}
	
	protected JPanel theButtonPanel() {
		JPanel buttonPanel = super.theButtonPanel();
		String saveTitle=new String("Confirm");
		// New records get a Register button and existing ones Confirm; no save button is added for
		// a Deposited row.
		if(recordId==null) saveTitle="Register";
		if(!stateField.getText().equals("Deposited")) {	
		
		JButton save = new JButton();
		saveP = Utils.specifyBtn(this,save  , saveTitle);
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {savePressed();}  });
		buttonPanel.add(saveP);
		}
		// The report needs a recordId, so it is hidden until savePressed shows it after the first
		// save.
		if(recordId==null) report.setVisible(false);
		return buttonPanel;
	}
	JButtonPanel saveP;

}
