/*
 * A Swing details window for one cash (bank) transaction, backed by the CashTransactionInfo table
 * through ConfigureAttr and UseDB. It offers an account selector, a classification selector, an
 * amount field and a read-only status field, loads an existing row by Transaction_ID and writes
 * edits back through a field table that binds column names to those widgets. Registering a new
 * record saves it, takes the highest Transaction_ID as its new ID, reloads it and adds a Journal
 * Reference tab. Depositing an existing record marks it Deposited, updates the account balance as
 * a debit or credit, and for Interest or Account Fee also posts a journal transaction. A static
 * helper inserts an already Deposited transaction without opening the window.
 */
package venice.view.accounting;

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
import javax.swing.JDesktopPane;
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
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class transactionsCashDetails extends TheDetails
{
protected Vector feildLVCashTransactionInfo = new Vector();
/**
 * The first table holds the input widgets that setupAPanel builds for the configured fields; the
 * Save copy adds the amount, account, classification and state widgets, and savePPressed writes
 * from it.
 */
protected Hashtable feildLHCashTransactionInfo, feildLHCashTransactionInfoSave;
/**
 * Column values of the current record keyed by column name; init0 presets every save attribute and
 * downloadTheData overwrites them from the database row.
 */
protected Hashtable  dtaHCashTransactionInfo;
Vector accountIDs;
/**
 * Selects whether the amount widget is bound to Debit (2) or Credit (any other value) and which
 * head layout is shown; it comes from the constructor and is recomputed by setType whenever a
 * record is downloaded.
 */
protected int type;
protected ANumericField amount;
protected JComboBox accountNu, classification;
ATextField stateField;
JPanel transactions;
JScrollPane transactionsL;
/**
 * Field captions, types, attribute names, defaults and selections for "CashTransactionInfo
 * Details", read once per class load and shared by every window.
 */
static String []transactionsCStr = ConfigureAttr.getDetCaptionsS("CashTransactionInfo", "CashTransactionInfo Details");
static String []transactionsTypeInt=ConfigureAttr.getDTypeS("CashTransactionInfo", "CashTransactionInfo Details"); 
static String []transactionsAStr = ConfigureAttr.getDetAttrsS("CashTransactionInfo", "CashTransactionInfo Details");
static String []transactionsDfStr=ConfigureAttr.getDDefaultsS("CashTransactionInfo", "CashTransactionInfo Details");
static String []transactionsSlStr=ConfigureAttr.getDSelectionS("CashTransactionInfo", "CashTransactionInfo Details");
static Hashtable transactionsNameVal=ConfigureAttr.getAttrData("CashTransactionInfo", "CashTransactionInfo Details");
/**
 * Rebuilt by createSaveConf from the arrays above; the length-1 starting arrays only serve as the
 * type argument to toArray.
 */
public static String []transactionsCStrSave = new String[1];
public static String []transactionsAStrSave = new String[1];
transactionsCashDetailsP transactionsCashDetailsP;
protected String dbName=Utils.dbName;
String transactionsType = new String();
/**
 * Java runs static initializers in text order, so this block must stay below the configuration
 * fields that createSaveConf reads.
 */
static 
{
	createSaveConf();
}
protected JButtonPanel saveP, cancelP;

/**
 * Opens the window for a new, unsaved transaction; type decides Debit or Credit binding until a
 * record is downloaded.
 */
public transactionsCashDetails( JFrame f, Object parent, int type)
{
	super("Transaction", parent, true);
	this.type = type;
	initA();
}

void setDesktop( JDesktopPane desktop )
{
	this.desktop = desktop;
}

public transactionsCashDetails( JFrame f, Object parent, String recordId, int type)
{
	super("Transaction", parent, recordId);
	this.type = type;
	initA();
}

public transactionsCashDetails( JFrame f, Object parent, String recordId)
{
	super("Transaction", parent, recordId);
	initA();
}

/**
 * init0 must allocate the data table before downloadTheData fills it, and setupTheData must create
 * the widgets before init2 lays them out and initA reads them.
 */
protected void init()
{
	init0();
	if(recordId!=null && recordId.length()>0)
		{
		downloadTheData(recordId);
		}
	setupTheData();
	init2();
}

/**
 * Runs after init, because it dereferences classification, accountNu and stateField, which only
 * setupTheData creates.
 */
protected void initA()
{
	String caption=PropNames.getS("bt_transaction_details");
	((JTabbedPane)tabs).addTab(caption, null,transactions);
	if(recordId!=null && recordId.length()>0)
		{
		setupPanels();
		}
	setupTheData1();
	// Built after the data load so createSaveFieldHashTable sees the type that setType derived,
	// and the amount lands under the right column.
	feildLHCashTransactionInfoSave=createSaveFieldHashTable();
	fillTheDataS(feildLHCashTransactionInfoSave,dtaHCashTransactionInfo, transactionsNameVal);
	// Deposited or Cleared records are final in this window, so the save and cancel buttons are
	// hidden.
	if (stateField.getText().equals("Deposited") || stateField.getText().equals("Cleared"))
		{
		saveP.setVisible(false);
		cancelP.setVisible(false);
		}
}

void setupPanels()
{
	// The guard keeps the Journal Reference tab from being added twice when savePressed calls this
	// after a first save.
	if(transactionsCashDetailsP==null)
		{
		transactionsCashDetailsP = new transactionsCashDetailsP(recordId,this);
		transactionsCashDetailsP.transactionType = (String)classification.getSelectedItem();
		transactionsCashDetailsP.setParentData(dtaHCashTransactionInfo);
		transactionsCashDetailsP.setParentClass(this);
		((JTabbedPane)tabs).addTab("Journal Reference", null,transactionsCashDetailsP);
		}
}

public static String createTransaction(String account, String totalAmount, String comment, String reference, boolean debit)
{
	return createTransaction(account, totalAmount, comment, reference, debit, null);
}

/**
 * Builds a full row from transactionsAStrSave, fills the amount into Debit or Credit with the
 * other set to "0", inserts it as Deposited and updates the account balance. For example
 * debit=true with totalAmount "50.00" stores Debit "50.00" and Credit "0". The comment argument
 * goes to Classification and reference to Comment.
 */
public static String createTransaction(String account, String totalAmount, String comment, String reference, boolean debit, Date theDate)
{
	// A null date means the transaction is dated now.
	Date date=theDate!=null ? theDate : new Date();
	java.text.SimpleDateFormat df = Utils.simpleDateFormat;
	String dateStr=df.format(date);
	Hashtable transactionData=new Hashtable();
	Utils.initDataSet(transactionsAStrSave, transactionData);
	transactionData.put("Transaction_Date", dateStr);
	//debit or credit
	if(debit)
		{
		transactionData.put("Debit", totalAmount);
		transactionData.put("Credit", "0");
		}
	else
		{
		transactionData.put("Credit", totalAmount);
		transactionData.put("Debit", "0");
		}
	transactionData.put("Account", account);
	transactionData.put("Classification", comment);
	transactionData.put("State", "Deposited");
	transactionData.put("Comment", reference);
	ConfigureAttr.writeTextUToDB("CashTransactionInfo", transactionsAStrSave, transactionData, "");
	Vector trData = new Vector();
	// The new row's ID is taken as the highest Transaction_ID, which assumes no other insert lands
	// between the write and this query.
	String sql=" SELECT MAX(Transaction_ID) FROM CashTransactionInfo ";
	UseDB.getInstance(Utils.dbName);
	UseDB.selectSet(sql, trData);
	String transactionId=  (String) trData.elementAt(0);
	transactionsCashAccTableModel.updateAccountBalanceTr(transactionId, account, totalAmount, dateStr, debit);
	return transactionId;
}

/**
 * Copies every caption and attribute except the last, appends Debit, Credit, Account and State,
 * then a null. For example captions {"Date", "Comment", X} become {"Date", "Comment", "Debit",
 * "Credit", "Account", "State", null}.
 */
static void createSaveConf()
{
	Vector trCStr = new Vector();
	Vector trAStr = new Vector();
	for(int i=0;i<transactionsCStr.length-1;i++)
		{
		trCStr.add(transactionsCStr[i]);
		}
	trCStr.add("Debit");
	trCStr.add("Credit");
	trCStr.add("Account");
	trCStr.add("State");
	trCStr.add(null);
	for(int i=0;i<transactionsAStr.length-1;i++)
		{
		trAStr.add(transactionsAStr[i]);
		}
	trAStr.add("Debit");
	trAStr.add("Credit");
	trAStr.add("Account");
	trAStr.add("State");
	trAStr.add(null);
	transactionsCStrSave = (String []) trCStr.toArray (transactionsCStrSave);
	transactionsAStrSave = (String []) trAStr.toArray (transactionsAStrSave);
	String[] name = {"Debit", "Credit", "Account", "State"};
	String[] caption = {"Debit", "Credit", "Account", "State"};
	String[] type = {"3", "3", "6", "0"};
	// Registers captions and type codes for the four appended columns in the shared
	// transactionsNameVal, so fillTheDataS and the save can format them.
	ConfigureAttr.addAttrDataFormat(name, caption, type, transactionsNameVal);
}

/**
 * Only one of Debit or Credit is bound to the amount widget, so a save writes the amount to a
 * single column chosen by type.
 */
Hashtable createSaveFieldHashTable()
{
Hashtable out = new Hashtable();
out.putAll(feildLHCashTransactionInfo); 
if (type==2)
	{
	out.put("Debit", amount);
	}
else
	{
	out.put("Credit", amount);
	}
out.put("Account", accountNu);
out.put("Classification", classification);
out.put("State", stateField);
return out;	
}

protected void init0()
{
	feildLHCashTransactionInfo = new Hashtable(transactionsCStr.length);
	dtaHCashTransactionInfo = new Hashtable();
	Utils.initDataSet(transactionsAStrSave, dtaHCashTransactionInfo);
}

protected void init2()
{
	transactions = setupAPanel(transactionsCStr, transactionsTypeInt, feildLHCashTransactionInfo, transactionsSlStr, transactionsDfStr, "CashTransactionInfo Details", false);
}

/**
 * selectUnique fills the shared data table with the row's columns, and setType then reclassifies
 * the window from its Classification.
 */
protected void downloadTheData(String transactionsId)
{
	String query = new StringBuilder("SELECT * FROM CashTransactionInfo WHERE Transaction_ID='").append(transactionsId).append("' ").toString();
	UseDB.getInstance(dbName);
	UseDB.selectUnique(query, dtaHCashTransactionInfo);
	setType();
}
		
/**
 * Mirrors createSaveFieldHashTable: type 2 reads Debit into the amount field, every other type
 * reads Credit.
 */
void updateDebitCredit()
{
	if (type==2)
		{
		amount.setText( (String) dtaHCashTransactionInfo.get("Debit"));
		}
	else
		amount.setText( (String) dtaHCashTransactionInfo.get("Credit"));		
}

protected void savePPressed( String panelName )
	{
	// An existing record is updated by its Transaction_ID; an empty WHERE clause is passed for a
	// new record.
	String sqlWhere = null;
	if(recordId!=null && recordId.length()>0)
		{
		sqlWhere= new StringBuilder(" WHERE Transaction_ID='").append(recordId).append("' ").toString();
		}
	else
		{
		sqlWhere= "";
		}
	// setDCFields is an empty hook here, called before every write.
	setDCFields();
	ConfigureAttr.writeTextUToDB("CashTransactionInfo", transactionsAStrSave, transactionsCStrSave, feildLHCashTransactionInfoSave, sqlWhere, null, recordId, false, false);
	refreshList();
	}
	
protected void setupTheData()
{
amount = new ANumericField(10);
createAccountNuBox();
createClassBox();
stateField=new ATextField(25);
stateField.setEditable(false);
}

/**
 * For a new record these values are the defaults preset by init0; a value not among the items is
 * not selected.
 */
protected void setupTheData1()
{
	classification.setSelectedItem( (String) dtaHCashTransactionInfo.get("Classification"));	
	accountNu.setSelectedItem( (String) dtaHCashTransactionInfo.get("Account"));	
}

protected void downloadTheAccountID()
{
	accountIDs=new Vector();
	String query ="SELECT Account_Number FROM AccountCash ";
	UseDB.getInstance(dbName);
	UseDB.selectSet(query, accountIDs);
}

/**
 * Items are the Account_Number values read from AccountCash, in query order; the listener calls
 * AccountNuPressed, which does nothing here.
 */
void createAccountNuBox()
{
	downloadTheAccountID();
	accountNu=new JComboBox();
	for(int i=0;i<accountIDs.size();i++)
		{
		accountNu.addItem(accountIDs.elementAt(i));
		}
	accountNu.addActionListener(new ActionListener() 
	{public void actionPerformed(ActionEvent e) {AccountNuPressed();} 
	});   
}

/**
 * setType also maps "Sale Payment" to type 2, a value this box does not offer, so it can only come
 * from stored data.
 */
void createClassBox()
{
	classification = new JComboBox();
	classification.addItem("General");
	classification.addItem("Deposit");
	classification.addItem("Withdrawal");
	classification.addItem("Transfer");
	classification.addItem("Interest");
	classification.addItem("Loan Payment");
	classification.addItem("Account Fee");
}

void AccountNuPressed()
{
}

// type 2: money into the account, type 1: money out, 0: other
void setType()
{
	// For example Deposit gives 2, Account Fee gives 1, and General or Transfer stay 0.
	type = 0;
	if ( ((String) dtaHCashTransactionInfo.get("Classification")).equals("Deposit") ||
	    	((String) dtaHCashTransactionInfo.get("Classification")).equals("Interest") ||
		((String) dtaHCashTransactionInfo.get("Classification")).equals("Sale Payment") )
		{
		type = 2;
		}
	if ( ((String) dtaHCashTransactionInfo.get("Classification")).equals("Withdrawal") ||
	    	((String) dtaHCashTransactionInfo.get("Classification")).equals("Loan Payment") ||
		((String) dtaHCashTransactionInfo.get("Classification")).equals("Account Fee") )
		{
		type = 1;
		}
}

void setDCFields()
{
}		

protected GridBagLayout specifyHeadLayout()
{
// Types 0 and 1 both get the withdrawal layout.
if (type==2) return specifyHeadDepositLayout();
else return specifyHeadWithdrawalLayout();
}

/**
 * Builds a spacer row, an account and amount row, a classification and status row and a trailing
 * spacer; each row ends where gridwidth is set to REMAINDER.
 */
protected GridBagLayout specifyHeadWithdrawalLayout()
{
GridBagLayout gridbag = new GridBagLayout();
GridBagConstraints c = new GridBagConstraints();
c.gridheight = 1;
c.gridwidth = 1;
c.fill=GridBagConstraints.BOTH;
c.weightx=1.0;
makeComponent(new JLabel(" "),gridbag, c);
c.gridwidth = GridBagConstraints.REMAINDER;
makeComponent(new JLabel(" "),gridbag, c);
c.gridheight = 1;
c.gridwidth = 1;
makeComponent(new JLabel(" "),gridbag, c);
JLabel accountNuCrL = new JLabel("Bank Account Withdrawal  ");
makeComponent(accountNuCrL,gridbag, c);
makeComponent(accountNu, gridbag, c);
makeComponent(new JLabel("     "),gridbag, c);
JLabel creditL = new JLabel("Amount      ");
makeComponent(creditL, gridbag, c);
makeComponent(amount, gridbag, c);
c.gridwidth = GridBagConstraints.REMAINDER;
makeComponent(new JLabel(" "),gridbag, c);
c.gridheight = 1;
c.gridwidth = 1;
makeComponent(new JLabel(" "),gridbag, c);
JLabel classificationL = new JLabel("Transaction Type ");
makeComponent(classificationL,gridbag, c);
makeComponent(classification,gridbag, c);
makeComponent(new JLabel("     "),gridbag, c);
JLabel statusL = new JLabel("Processing Status");
makeComponent(statusL, gridbag, c);
makeComponent(stateField,gridbag, c);
c.gridwidth = GridBagConstraints.REMAINDER;
makeComponent(new JLabel(" "),gridbag, c);
c.weightx=0.0;
c.gridwidth = GridBagConstraints.REMAINDER;
makeComponent(new JLabel("      "),gridbag, c);
return gridbag;
}

/**
 * Identical to the withdrawal layout except for the account label.
 */
protected GridBagLayout specifyHeadDepositLayout()
{
GridBagLayout gridbag = new GridBagLayout();
GridBagConstraints c = new GridBagConstraints();
c.gridheight = 1;
c.gridwidth = 1;
c.fill=GridBagConstraints.BOTH;
c.weightx=1.0;
makeComponent(new JLabel(" "),gridbag, c);
c.gridwidth = GridBagConstraints.REMAINDER;
makeComponent(new JLabel(" "),gridbag, c);
c.gridheight = 1;
c.gridwidth = 1;
makeComponent(new JLabel(" "),gridbag, c);
JLabel accountNuCrL = new JLabel("Bank Account Deposit  ");
makeComponent(accountNuCrL,gridbag, c);
makeComponent(accountNu, gridbag, c);
makeComponent(new JLabel("     "),gridbag, c);
JLabel debitL = new JLabel("Amount      ");
makeComponent(debitL, gridbag, c);
makeComponent(amount, gridbag, c);
c.gridwidth = GridBagConstraints.REMAINDER;
makeComponent(new JLabel(" "),gridbag, c);
c.gridheight = 1;
c.gridwidth = 1;
makeComponent(new JLabel(" "),gridbag, c);
JLabel classificationL = new JLabel("Transaction Type ");
makeComponent(classificationL,gridbag, c);
makeComponent(classification,gridbag, c);
makeComponent(new JLabel("     "),gridbag, c);
JLabel statusL = new JLabel("Processing Status");
makeComponent(statusL, gridbag, c);
makeComponent(stateField,gridbag, c);
c.gridwidth = GridBagConstraints.REMAINDER;
makeComponent(new JLabel(" "),gridbag, c);
c.weightx=0.0;
c.gridwidth = GridBagConstraints.REMAINDER;
makeComponent(new JLabel("      "),gridbag, c);
return gridbag;
}

protected JPanel theHeadPanel()
{
	JPanel thePanel = new JPanel(new BorderLayout());
	JPanel headPanel = theHeadPanelMain( null, null );
	JPanel bottomMargin = new JPanel(new BorderLayout());
	bottomMargin.setBorder(BorderFactory.createEtchedBorder());
	bottomMargin.setForeground(Color.white);
	bottomMargin.add(new JLabel("        TRANSACTION "),BorderLayout.CENTER);
	thePanel.add(headPanel, BorderLayout.CENTER);
	thePanel.add(bottomMargin, BorderLayout.SOUTH);
	return thePanel;
}

protected void refreshList()
{
	// The parent is told apart by its class name: one containing "Pane" is treated as
	// AccountCashPane, one containing "List" as TransactionsCashList.
	if(theParent.getClass().getName().indexOf("Pane")>0)
		{
		if(((AccountCashPane)theParent).transactionsCashList!=null)((AccountCashPane)theParent).transactionsCashList.refreshTheList("");
		}
	if(theParent.getClass().getName().indexOf("List")>0)((TransactionsCashList)theParent).refreshTheList("");
}

public void reportPressed()
	{
	// Names and values are pipe-separated and must stay in the same order: twelve names match the
	// title plus eleven record values below.
	parNames = "Title|Transaction ID|Classification|Transaction Date|"+
		"Credit Account|Credit|Debit Account|Debit|State|Reference|Comment|Payment Method|";
	parValues  = new StringBuilder("Bank Transaction |").append(recordId)
		.append("|").append((String) dtaHCashTransactionInfo.get("Classification"))
		.append("|").append((String) dtaHCashTransactionInfo.get("Transaction_Date"))
		.append("|").append((String) dtaHCashTransactionInfo.get("Credit_Account"))
		.append("|").append((String) dtaHCashTransactionInfo.get("Credit"))
		.append("|").append((String) dtaHCashTransactionInfo.get("Debit_Account"))
		.append("|").append((String) dtaHCashTransactionInfo.get("Debit"))
		.append("|").append((String) dtaHCashTransactionInfo.get("State"))
		.append("|").append((String) dtaHCashTransactionInfo.get("Reference"))
		.append("|").append((String) dtaHCashTransactionInfo.get("Comment"))
		.append("|").append((String) dtaHCashTransactionInfo.get("Payment_Method"))
		.append("|").toString();
	TheTableModel tm=null;
	super.reportPressedR("transactionCashDetailsReport",tm);
	}
	
/**
 * Does the same as setupPanels; the null check keeps the tab unique.
 */
void insertTabs()
{
if(transactionsCashDetailsP==null)
	{
	transactionsCashDetailsP=new transactionsCashDetailsP(recordId,this);
	transactionsCashDetailsP.transactionType = (String)classification.getSelectedItem();
	transactionsCashDetailsP.setParentData(dtaHCashTransactionInfo);
	transactionsCashDetailsP.setParentClass(this);
	((JTabbedPane)(this.tabs)).addTab("Journal Reference", null,transactionsCashDetailsP);
	}
}

public void savePressed()
{
	// A null recordId means the record has never been saved, so Save registers it; otherwise Save
	// deposits it.
	if (recordId ==null)
		{
		String name = PropNames.getS("bt_withdrawal_caption");
		String type = (String)classification.getSelectedItem();
		// The button label changes to the deposit caption when AccountCashTableModel treats the
		// selected classification as a deposit, and stays the withdrawal caption otherwise.
		if (AccountCashTableModel.isDeposit(type))
			{
			name = PropNames.getS("bt_deposit_caption");
			}
		saveP.jLabelText.setText(new StringBuilder("<HTML><FONT color='#00FF00'>").append(name).append("</FONT></HTML>").toString());
		savePPressed("");
		Vector dta = new Vector();
		String query = "SELECT MAX(Transaction_ID) FROM CashTransactionInfo ";
		UseDB.getInstance(dbName);
		UseDB.selectSet(query, dta);
		// The newly inserted record is found as the highest Transaction_ID, reloaded so type and
		// data match the stored row, and then given its journal tab.
		recordId = (String)dta.elementAt(0);
		downloadTheData(recordId);
		setupPanels();
		}
	else 
		{
		// A deposit with an empty amount is refused before anything is written.
		if(amount.getText()==null || amount.getText().trim().length()==0)
			{
			AOptionPane.showMessageDialog(this, "The transaction amount is not set");
			return;
			}
		String classStr=(String) classification.getSelectedItem();
		if (!stateField.getText().equals("Deposited"))
			{
			// stateField is bound to the State column in the save table, so it is set before
			// savePPressed to write the record as Deposited.
			stateField.setText("Deposited");
			savePPressed("");
			setDCFields();
			//debit or credit
			if ( this.type == 1 )
				transactionsCashAccTableModel.updateAccountBalanceTr
					(recordId,(String)accountNu.getSelectedItem(),NumberUtils.showMoney(amount.getValue().doubleValue()),(String)dtaHCashTransactionInfo.get("Transaction_Date"), false);
			else 
				transactionsCashAccTableModel.updateAccountBalanceTr
					(recordId,(String)accountNu.getSelectedItem(),NumberUtils.showMoney(amount.getValue().doubleValue()),(String)dtaHCashTransactionInfo.get("Transaction_Date"), true);
			// Type 1 updates the balance with debit false and every other type with debit true;
			// then the journal tab is told the record is Deposited.
			transactionsCashDetailsP.updateTransactionStatus("Deposited", recordId);  
			// Interest and Account Fee also produce a journal entry when the record is
			// first Deposited.
			if(  classStr.equals("Interest") || classStr.equals("Account Fee") )
				{
				recordInterestAccountFee(classStr);
				}
			}
		}
}

/**
 * Interest uses the record's Credit_Account and Account Fee its Debit_Account; any other class
 * keeps an empty account and "0" amount.
 */
void recordInterestAccountFee(String classStr)
	{
	String dateStr=(String)dtaHCashTransactionInfo.get("Transaction_Date");
	String account="";
	String totalAmount="0";
	if(classStr.equals("Interest"))
		{
		account=(String)dtaHCashTransactionInfo.get("Credit_Account");
		totalAmount = NumberUtils.showMoney(amount.getValue().doubleValue());
		}
	else if(classStr.equals("Account Fee"))
		{
		account=(String)dtaHCashTransactionInfo.get("Debit_Account");
		totalAmount = NumberUtils.showMoney(amount.getValue().doubleValue());
		}
	recordInterestAccountFee( classStr,  dateStr,  account,  totalAmount,  recordId);
	}

/**
 * Posts the journal transaction between the asset account and the income (Interest) or expense
 * (Account Fee) account looked up for the given account, tagged with recordId.
 */
static void recordInterestAccountFee(String classStr, String dateStr, String account, String totalAmount, String recordId)
	{
	java.util.Date date=new java.util.Date();
	java.text.SimpleDateFormat df =  Utils.simpleDateFormat;
	// An empty date or one that fails to parse leaves the date at now, because the parse exception
	// is ignored.
	if(dateStr!=null && dateStr.length()>0)
		{
		try{
		date=df.parse(dateStr);
		}catch(Exception e){}
		}
	if(classStr.equals("Interest"))
		{
		String assetAcc = AccountCashDetails.getAccount(account, "Assets", 0);
		String intAcc = AccountCashDetails.getAccount(account, "Income", 0);
		TransactionsDetails.createTransaction( 
			intAcc, assetAcc,
			null,  totalAmount, "0", "Interest",
			recordId, "Interest", recordId, date, true);
		}
	else if(classStr.equals("Account Fee"))
		{
		String assetAcc = AccountCashDetails.getAccount(account, "Assets", 0);
		String feeAcc = AccountCashDetails.getAccount(account, "Expense", 0);
		TransactionsDetails.createTransaction( 
			assetAcc, feeAcc,
			null,  totalAmount, "0", "Account Fee",
			recordId, "Account Fee", recordId, date, true);
		}
	}

/**
 * The journal tab's list form is a separate window, so it is closed here before the base class
 * disposes this one.
 */
public void dispose()
{
	if(transactionsCashDetailsP!=null && transactionsCashDetailsP.sListForm!=null)
		{
		transactionsCashDetailsP.sListForm.dispose();
		}
	super.dispose();
}

protected JPanel theButtonPanel()
{
JPanel buttonPanel = super.theButtonPanel();
// An existing record's save button deposits it; a new record's registers it.
String title = recordId!=null?"<HTML><FONT color='#00FF00'>Deposit</FONT></HTML>":"Register" ;
// No save button is added once the record is Deposited, so initA's hiding of saveP applies only to
// Cleared records.
if (!stateField.getText().equals("Deposited"))
	{
	JButton save = new JButton();
	saveP=Utils.specifyBtn(this, save, title);
	save.addActionListener(new ActionListener() 
	{public void actionPerformed(ActionEvent e) {savePressed();} 
	});
	buttonPanel.add(saveP);
	}
// A new record has nothing to report and nothing to cancel, so the report button is hidden and no
// cancel button is made.
if(recordId==null) report.setVisible(false);
else
	{
	if (!stateField.getText().equals("Deposited"))
		{
		String title0="<HTML><FONT color='#FF0000'>Cancel</FONT></HTML>";
		JButton cancel = new JButton();
		cancelP=Utils.specifyBtn(this, cancel, title0);
		cancel.addActionListener(new ActionListener() 
		{public void actionPerformed(ActionEvent e) {cancelPressed();} 
		});
		buttonPanel.add(cancelP);
		}
	}
return buttonPanel;
}

/**
 * TransactionsCashList deletes the record given its current state; the window is then hidden and
 * the parent list refreshed.
 */
void cancelPressed()
{
	String state = stateField.getText();
	TransactionsCashList.deleteTheRecord(recordId, state);
	setVisible(false);
	refreshList();
}

}
