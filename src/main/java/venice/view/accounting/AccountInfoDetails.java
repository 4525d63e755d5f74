/*
 * Shows and edits one general-ledger account in a Swing form with three tabs: the account's
 * fields, its transactions filtered by date, and a balance chart with a period table. Each
 * constructor ends in init1, which sets the current-month period, builds the field panel in init,
 * loads the AccountInfo row into dtaHAccountInfo, then adds the tabs, fills the fields and shows
 * or hides the payment and transfer buttons by classification. The classification, header and
 * subtype combo boxes are chained, so each change reloads the next list. Saving writes the fields
 * back; when an existing account's balance was edited, it also posts a balance-adjustment
 * transaction. Static helpers keep shared number/name/cash-account maps, resolve linked accounts,
 * and recompute an equity account's balance from all detail accounts.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.DatesPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.accounting.AuditUtils;
import venice.utils.charts.lineChartPane;
import venice.utils.graphics.UICobstants;
import venice.utils.posPropUtils;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.pos.NumberPanel;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class AccountInfoDetails extends TheDetails {

	/**
	 * Money display in the top band, created by setGrossField; searchRecords writes the total
	 * balance change of the listed transactions into it.
	 */
	NumberPanel grossPanel;
	
	protected Vector feildLVAccountInfo = new Vector();
	
	/**
	 * Maps each field caption to its input component, as built by setupAPanel in init; fields are
	 * looked up by caption index, e.g. accountInfoCStr1[2] for classification.
	 */
	protected Hashtable 	feildLHAccountInfo; 
	/**
	 * Column name to string value of the loaded AccountInfo row; downloadTheData fills it, and
	 * updateTheBalanceA overwrites Current_Balance after posting an adjustment.
	 */
	protected Hashtable 	dtaHAccountInfo;

	/**
	 * Account numbers from AccountCash with an empty entry at index 0, filled by
	 * downloadTheAccountID for the accountNu combo box.
	 */
	protected Vector       accountIDs; 
	
	
	protected  JPanel    monthPanel;

	JButton paymentBT;
	JButton btTrans3;
	/**
	 * Set by init1 only for a Details account classified Asset or Liability; makePayment compares
	 * it with "Asset" to pick deposit or withdrawal, and stays "" otherwise.
	 */
	String classification = "";  // Classification 
	
	/**
	 * Period for the balance chart and table: the current month by default (setDatesInterval),
	 * replaced by runUpdate when the period choice changes.
	 */
	Date  startDate;
	Date  endDate ;

	/**
	 * Header account name to number, plus localized classification and term labels to their keys;
	 * setHeaderList fills it, setSubtypeList and resetTermCB read it, and savePPressed passes it
	 * to writeTextFToDB.
	 */
	protected Hashtable<String,String>   headerAccNameNumber = new Hashtable<String,String>(); // name - number
	/**
	 * Subtype header name to number for the selected header, refilled by setSubtypeList.
	 */
	Hashtable<String,String>   subtypeAccNameNumber = new Hashtable<String,String>(); // name - number
	JLabel titleLabel;
	TheDetails details = null;
	JComboBox accountNu;
	JComboBox   accountTerm;
	JComboBox   accountClassification;
	JComboBox   headerName;
	JComboBox   subtypeName;	
	
	JPanel      accountInfo;
	TheDetails.RefresableList   transactionInfoL;
	JScrollPane    monthBalInfoL;

	lineChartPane  lineChartPane;
	JPanel        rightMonthPanel;
	/**
	 * Period selector on the balance tab; runUpdate does nothing while it is still null, that is
	 * before setMonthBalPanel has run.
	 */
	DatesPanel       dp;
    
 // Account Number - Account Name and reverse  
    public static  Hashtable accountNuNameMap = new Hashtable();
    public static  Hashtable accountNameNuMap = new Hashtable();
    
 // Account Number - Account Name for account cash
    public static  HashMap<String,String> accountCashAccNuMap = null;
    
    public static  HashMap<String,String> getAccountCashAccNuMap() { 
    	if(accountCashAccNuMap == null) { // lazy initialization 
    		accountCashAccNuMap = AccountCashTableModel.mapCahsAccountsToAccounts();	
    	}
    	return accountCashAccNuMap; 
    }
    /**
     * Built from the "Expenses" accounts on first getter call; nothing shown here resets it, so
     * later account changes are not reflected.
     */
    public static HashMap<String, String> accountExpensesAccNuMap = null;


    public static HashMap<String,String> getAccountExpensesAccNuMap() { 
    	if(accountExpensesAccNuMap == null) { // lazy initialization 
    		accountExpensesAccNuMap = AccountInfoTableModel.mapAccountNamesToNumbers("Expenses");	
    	}
    	return accountExpensesAccNuMap;
    }
    
    /**
     * Replaces the map for all instances; passing null makes the next getAccountCashAccNuMap call
     * rebuild it from the database.
     */
    public static void setAccountCashAccNuMap(HashMap<String, String> map) {
    	accountCashAccNuMap = map;
    }
	
	/**
	 * Static, so shared by all instances; init reassigns them to the configured captions and
	 * attribute names plus five extra fields.
	 */
	static String[]  accountInfoCStr1  = new  String[] {};
	static String[]  accountInfoAStr1  = new  String[] {};

	/**
	 * Configured captions, types, attribute names, defaults and selection lists for the
	 * "AccountInfo Details" form, read once when the class loads.
	 */
	static String[] accountInfoCStr = ConfigureAttr.getDetCaptionsS("AccountInfo", "AccountInfo Details");
    static String[]  accountInfoTypeInt = ConfigureAttr.getDTypeS("AccountInfo", "AccountInfo Details");
    static String[]  accountInfoAStr = ConfigureAttr.getDetAttrsS("AccountInfo") ;
    static String[]  accountInfoDfStr = ConfigureAttr.getDDefaultsS("AccountInfo", "AccountInfo Details");
    static String[]  accountInfoSlStr = ConfigureAttr.getDSelectionS("AccountInfo", "AccountInfo Details");
    
    static Hashtable accountInfoNameVal = ConfigureAttr.getAttrData( "AccountInfo", "AccountInfo Details");
    /**
     * init points this at the same Hashtable object as accountInfoNameVal, so the extra entries it
     * puts also land in that static table.
     */
    static Hashtable accountInfoNameVal1 = null;
    
    /**
     * Passed to monthBalanceAccTableModel with the dates; runUpdate sets it to 7 for a week, 1 for
     * a year and 6 for a month.
     */
    int   interval = 2;

	protected String dbName = Utils.dbName;

    String  accountInfoType = new String();
    
    TransactionsAccTableModel transactionsAccTableModel;
    monthBalanceAccTableModel monthBalanceAccTableModel;
      
	/**
	 * Form for a new account: when a parent is given, setupDesktopRecId takes its desktop and, for
	 * a list parent, that list's current record id.
	 */
	public AccountInfoDetails(JFrame f, Object parent) {
		super("", parent, true);
		if (parent != null)
			setupDesktopRecId(parent, null);
		init1();
	  }
	
	/**
	 * Opens an existing account by number; init1 loads that row.
	 */
	public AccountInfoDetails(JFrame f, Object parent, String recId) {
		super("", parent, recId);
		init1();
	  }
	
	/**
	 * As above, with the desktop given directly to the base class.
	 */
	public AccountInfoDetails(JFrame f, Object parent, String recId, JDesktopPane desktop) {
		super("", parent, recId, desktop);
		init1();
	  }
	
	/**
	 * Builds grossPanel at 150x25 inside the given panel, green bold text on black; createTopBand
	 * calls it before adding grossPanel.
	 */
	protected void setGrossField(JPanel panel) {
		grossPanel = NumberPanel.createMoneyPanel(panel, 150, 25);
		grossPanel.setColor(Color.GREEN);
		grossPanel.setBackground(new Color(0,0,0));
		grossPanel.setTheFont(new Font("Arial",Font.BOLD,22));
	}
	/**
	 * Dark band above the title: transfer and payment buttons on the left, grossPanel in the
	 * centre, logo on the right. The buttons' text and visibility are set later by init1.
	 */
	@Override
	protected JPanel createTopBand() {
			JPanel topMargin = new JPanel(new BorderLayout());
			
			Color color = new Color(30, 30, 50);
			topMargin.setBackground(color);  
			
			topMargin.setForeground(new Color(0, 0, 0));
			JPanel dummyPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT));

			dummyPanel0.setBackground(new Color(30, 30, 50));

			dummyPanel0.add(new JLabel("      "));
			// Created without a label; init1 gives it the receive-payment or make-payment text, or
			// hides it.
			paymentBT = new JButton();
			paymentBT.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					makePayment(); // make post payment
				}
			});
			
			String buttonNameS = PropNames.getS("bt_new_transfer");
			
			btTrans3 = new JButton(buttonNameS);
			btTrans3.setBackground(color);
			btTrans3.setForeground(Color.WHITE);
			btTrans3.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					newTransactionTransfer(); // new transfer
				}
			});
			
			dummyPanel0.add(btTrans3);
			dummyPanel0.add(new JLabel(" "));
			dummyPanel0.add(paymentBT);
			
			topMargin.add(dummyPanel0, BorderLayout.WEST);
			JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			dummyPanel.setBackground(new Color(30, 30, 50));
			dummyPanel.add(new JLabel("      "));
			setGrossField(dummyPanel);
			dummyPanel.add(grossPanel);
			topMargin.add(dummyPanel, BorderLayout.CENTER);
			// Minimum, maximum and preferred size are all 50x30, so the logo keeps that size in
			// the EAST slot.
			JLabel logo = new JLabel( new ImageIcon(Utils.getImage( "ci.gif", this )) );
			logo.setMinimumSize(new Dimension( 50, 30 ));
			logo.setMaximumSize(new Dimension( 50, 30 ));
			logo.setPreferredSize(new Dimension( 50, 30 ));
			topMargin.add(logo, BorderLayout.EAST);
		return topMargin;
	}
	
	/**
	 * Opens a transfer form preset to this account and places it on this form's desktop.
	 */
	protected void newTransactionTransfer() {
		  TransferDetailsGl doc = new TransferDetailsGl(null, this);
		  doc.setAccountId(recordId);
		  MainPane.setFormLocation(doc, null, desktop);
	   }
	
	/**
	 * "Asset" opens a deposit form and anything else a withdrawal form, both for this account; the
	 * button is visible only when init1 set classification to Asset or Liability.
	 */
	protected void  makePayment() {
		  if( classification.equals("Asset")) {
			  DepositDetailsAcc doc = new DepositDetailsAcc(null, this, recordId); // deposit
			  MainPane.setFormLocation(doc, null, desktop);
			  
		  } else {
			  WithdrawalDetailsAcc doc = new WithdrawalDetailsAcc(null, this, recordId); // withdrawal
			  MainPane.setFormLocation(doc, null, desktop);
		  }
	   }
	
	/**
	 * After the user confirms, deletes every row with this Account_Number from the four tables,
	 * one table after another, then refreshes a TheList parent and closes the form.
	 */
	@Override
	protected void deletePressed() {
		if( ! deleteRecordPrompt()) {
			return;
		}
		ConfigureAttr.deleteFromDB( "AccountInfo","Account_Number", recordId);
		ConfigureAttr.deleteFromDB( "AccCashX","Account_Number", recordId);
		ConfigureAttr.deleteFromDB( "AccTransactionX","Account_Number", recordId);
		ConfigureAttr.deleteFromDB( "TransactionAccInfoX","Account_Number", recordId);
		
		if(theParent != null && theParent instanceof TheList) {
			((TheList)theParent).refreshTheList();
		}
		this.dispose();
	}
	
	 /**
	  * First to last day of the current month, keeping the current time of day. Example: on 15
	  * March, day set to 1 gives 1 March; plus a month gives 1 April; minus a day gives 31 March.
	  */
	 void  setDatesInterval() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
	    startDate = cal.getTime();
		cal.add(Calendar.MONTH,1);
	    cal.add(Calendar.DAY_OF_YEAR, -1); 
	   	endDate = cal.getTime();
	}

	
	 /**
	  * Order matters: the dates must exist before setMonthBalPanel, init creates dtaHAccountInfo
	  * before downloadTheData fills it, and the row must be loaded before the title and fields are
	  * set.
	  */
	 protected void	init1() {
		 
		setDatesInterval();
		   
		init();
		downloadTheData(recordId) ;
		
		String accountName = (String)dtaHAccountInfo.get("Account_Name");
		String  balance    = (String)dtaHAccountInfo.get("Current_Balance");
		String headerRef = (String)dtaHAccountInfo.get("HEADER_REF");
		String subtypeRef = (String)dtaHAccountInfo.get("ACCOUNT_SUBTYPE"); // reference to header
				
		String term        = (String)dtaHAccountInfo.get("Class_Term");
		String classificationS  = (String)dtaHAccountInfo.get("Classification"); // Asset
		String typeS = (String)dtaHAccountInfo.get("Account_Type"); // Details
				
		// HEADER_REF holds an account number; it becomes a name here so it can match the items in
		// the header combo box.
		headerRef = AccountInfoTableModel.getAccountName(headerRef);
		
		balance            = NumberUtils.showMoneyA(balance);
		// For a loaded account the title is the name, six spaces and the formatted balance; an
		// empty name (new record) shows the localized word for "account" in upper case.
		if( accountName.length() >0) {
		    accountName = accountName + "      " + balance;
		} else {
			accountName = PropNames.getS("bt_account").toUpperCase(); // new Account
		}
		titleLabel.setText(accountName);
		
	   // Joins this account's ledger lines with their transactions, oldest first. sqlText doubles
	   // apostrophes, so "O'Hara" becomes "O''Hara" inside the quoted literal.
	   String sql = "SELECT a.Transaction_ID, a.Balance_Change, a.Balance,  tr.Transaction_Date, tr.Classification, tr.Comment FROM "
				+ "AccTransactionX a, TransactionInfo tr WHERE  a.Account_Number='" + sqlText(recordId) + "' AND tr.Transaction_ID=a.Transaction_ID "
				+ " ORDER BY tr.Transaction_Date, tr.Transaction_ID ";
		
		transactionsAccTableModel = new TransactionsAccTableModel(sql);
		
		transactionInfoL = setupListPanelWithDateInterval(transactionsAccTableModel);
		transactionInfoL.setSize(getWidth()-10, 40);
		transactionInfoL.setBackground( new Color(204, 204, 255));
		
		// Builds the chart and period table for startDate to endDate.
		monthPanel = setMonthBalPanel();
		// The classification combo is refilled with localized labels before the fields are filled
		// from the loaded row.
		resetAccountTypeCB();
		fillTheDataS(feildLHAccountInfo, dtaHAccountInfo, accountInfoNameVal1);
		
		// Must come after the fields are filled and before the subtype: selecting a header fires
		// headerNameCBChanged, which reloads the subtype list the next line selects from.
		headerName.setSelectedItem(headerRef);
		if(subtypeRef != null  &&  subtypeRef.length()  > 0) {
			subtypeName.setSelectedItem(subtypeRef);
		}
		
		String accountInfoCaptionS = PropNames.getS("bt_account_details_caption");
		String transactionsCaptionS = PropNames.getS("bt_transactions_caption");
		String monthOpenBalanceS = PropNames.getS("bt_month_open_balance");
		((JTabbedPane)tabs).addTab(accountInfoCaptionS, null, accountInfo);
		((JTabbedPane)tabs).addTab(transactionsCaptionS, null, transactionInfoL);
		((JTabbedPane)tabs).addTab(monthOpenBalanceS, null, monthPanel);
		
		// Only Details accounts get the payment button: Asset shows receive payment, Liability
		// shows make payment; every other case hides it.
		if( classificationS.equals("Asset")  ||  classificationS.equals("Liability")) { // Bank Account, Credit card
		      if( typeS != null  && typeS.equals("Details")) {
			      paymentBT.setVisible(true);
			      if( classificationS.equals("Asset")) {
			    	  paymentBT.setText(PropNames.getS("bt_receive_payment")); // deposit
			      } else if( classificationS.equals("Liability")) {
			    	  paymentBT.setText(PropNames.getS("bt_make_payment")); // withdrawal
			      } else {
			    	  paymentBT.setVisible(false);
			      }
			      classification = classificationS;
		      } else {
		    	  paymentBT.setVisible(false);
		      }
		} else {
			 paymentBT.setVisible(false);
		}
		
		// The transfer button appears only for Equity accounts of type Details.
		if( classificationS.equals("Equity")  &&    typeS.equalsIgnoreCase("Details") ) {// owners equity
			  btTrans3.setVisible(true);
		      
		} else {
			 btTrans3.setVisible(false);
		}		
		
		// Needs the classification selected and headerAccNameNumber filled by setHeaderList, since
		// resetTermCB maps the label through that table.
		resetTermCB( term);
		// Reloads the transactions using the date fields and sets the gross total.
		searchRecords();
	  }
	
	
	/**
	 * Reads this account's balances newest first; the model adds the opening balance and buckets
	 * them by startDate, endDate and interval. Chart and table replace the lineChartPane and
	 * monthBalInfoL fields, so callers must first remove the old components from their panels.
	 */
	void  setLineChartPane() {
		String sql = "SELECT a.Balance, a.Balance_Change, a.Transaction_Date  FROM "
				+ "AccTransactionX a WHERE  a.Account_Number='" + sqlText(recordId) + "' "
				+ " ORDER BY a.Transaction_Date DESC, a.Transaction_ID DESC";
		
		monthBalanceAccTableModel = new monthBalanceAccTableModel(startDate, endDate, interval);
		monthBalanceAccTableModel.setupOpeningBal(recordId);
		monthBalanceAccTableModel.setupTheDataB(sql);
		Color lineColor = new Color(40,90,40);
		lineChartPane = new lineChartPane("", "", "", monthBalanceAccTableModel.getDtaList(),  monthBalanceAccTableModel.getMinRange(), monthBalanceAccTableModel.getMaxRange(), lineColor );
		monthBalInfoL = setupListPanelA(monthBalanceAccTableModel);
	}
	
	/**
	 * Chart in the centre; on the right, the period selector above the period table.
	 */
	JPanel setMonthBalPanel() {
		setLineChartPane();
		
		monthPanel = new JPanel(new BorderLayout());
		dp = new DatesPanel( this,1);
		dp.setBackgroundColor(new Color(30, 30, 80));
	    rightMonthPanel = new JPanel(new BorderLayout());
	    rightMonthPanel.add(dp, BorderLayout.NORTH);
	    rightMonthPanel.add(monthBalInfoL, BorderLayout.CENTER);
	    monthPanel.add(rightMonthPanel, BorderLayout.EAST);
	    monthPanel.add(lineChartPane, BorderLayout.CENTER);
		return monthPanel;
	}
	
	/**
	 * With the transactions tab selected, it only re-runs searchRecords. Otherwise it rebuilds the
	 * chart and table for the chosen period: 3 is a week, 1 a year, 2 a month; any other value
	 * keeps the old dates and interval.
	 */
	@Override
	public void runUpdate() {
		if( dp == null) {
			return;
		}
		int intervalT = dp.getInterval();
		
		if( ((JTabbedPane)tabs).getSelectedComponent() == transactionInfoL ) {
	        searchRecords();
	        return;
	    }
		
		Calendar cal = Calendar.getInstance();
	    // Removed while the fields still point at them, because setLineChartPane overwrites both
	    // fields with new components.
	    monthPanel.remove(lineChartPane);
	    rightMonthPanel.remove(monthBalInfoL);
	    
	    // DAY_OF_WEEK 1 is Calendar.SUNDAY: the period runs from this week's Sunday to the
	    // following Saturday.
	    if( intervalT == 3) { // week
			cal.set(Calendar.DAY_OF_WEEK, 1);
		    startDate = cal.getTime();
			cal.add(Calendar.WEEK_OF_YEAR,1);
		    cal.add(Calendar.DAY_OF_YEAR, -1); 
		   	endDate = cal.getTime();
		   	interval  = 7;
		} else if( intervalT == 1) { // year
			cal.set(Calendar.DAY_OF_YEAR, 1);
		    startDate = cal.getTime();
			cal.add(Calendar.YEAR,1);
		    cal.add(Calendar.MONTH, -1); 
		   	endDate = cal.getTime();
		   	interval  = 1;
	    } else if( intervalT == 2)  { // month
			cal.set(Calendar.DAY_OF_MONTH, 1);
		    startDate = cal.getTime();
			cal.add(Calendar.MONTH,1);
		    cal.add(Calendar.DAY_OF_YEAR, -1); 
		   	endDate = cal.getTime();
		   	interval  = 6;
	    	
	    }
	     
		SimpleDateFormat df = Utils.simpleDateFormat;
	    setLineChartPane();
	   	monthPanel.add(lineChartPane, BorderLayout.CENTER);
		rightMonthPanel.add(monthBalInfoL, BorderLayout.CENTER);
		
	    // Revalidation lays out the newly added chart and table.
	    monthPanel.revalidate();
	    repaint();
	}
	
	/**
	 * type may be a localized label; it is mapped back to its key, or defaults to "Asset" when
	 * empty. The header accounts of that classification then fill the combo box and
	 * headerAccNameNumber. Classification and term labels are added last, so they win over a
	 * header with the same name.
	 */
	protected void setHeaderList(String type ) {
		if( headerName == null) {
			return;
		}
		headerName.removeAllItems();
		if( type == null  ||  type.equals("")) {
			type = "Asset";
		}
		String[] classKeys = {"Asset", "Liability", "Equity", "Income", "Expenses"};
		String[] classProps = {"bt_asset", "bt_liability", "bt_equity", "bt_income", "bt_expense"};
		// Example: if bt_liability reads "Liability", selecting it sets type to the key
		// "Liability"; text matching no label is used as it is.
		for(int i = 0; i < classKeys.length; i++) {
			if( type.equals(PropNames.getS(classProps[i]))) {
				type = classKeys[i];
				break;
			}
		}
		// One quoted value in the IN list.
		String typeStr =  "'" + sqlText(type) + "'"; 
		String sql = " SELECT Account_Name, Account_Number FROM accountInfo WHERE Account_Type='Header' AND Classification IN (" + typeStr + ")";
		Hashtable data = new Hashtable();
		data.put("Account_Name", new Vector());
		data.put("Account_Number", new Vector());			
		UseDB.getInstance();
		UseDB.selectSet(sql, data);
		Vector<String> nameV =(Vector<String>)data.get("Account_Name");
		Vector<String> numberV =(Vector<String>)data.get("Account_Number");
		
		if(headerAccNameNumber == null) {
			headerAccNameNumber = new Hashtable<String,String>();
		}
		headerAccNameNumber.clear(); // name - number
		
		
		for(int i = 0; i < nameV.size(); i++) {
			String name   = (String)nameV.get(i);
			String number = (String)numberV.get(i);
			headerAccNameNumber.put(name, number);
			headerName.addItem(name);
		}
			
		headerAccNameNumber.put(PropNames.getS("bt_asset"), "Asset");
		headerAccNameNumber.put(PropNames.getS("bt_liability"), "Liability");
		headerAccNameNumber.put(PropNames.getS("bt_equity"), "Equity");
		
		headerAccNameNumber.put(PropNames.getS("bt_income"), "Income");
		headerAccNameNumber.put(PropNames.getS("bt_expense"), "Expenses");
		headerAccNameNumber.put(PropNames.getS("bt_current"), "Current");
		headerAccNameNumber.put(PropNames.getS("bt_noncurrent"), "Noncurrent");
		
	}
	
	/**
	 * Resolves the header name through headerAccNameNumber, then lists the header accounts whose
	 * HEADER_REF is that number. The blank first item allows no subtype; an unknown or empty
	 * header leaves only that blank item.
	 */
	protected void setSubtypeList(String headerRefName) {
		String headerRef = headerAccNameNumber.get(headerRefName);
		
		if( subtypeName == null) {
			return;
		}
		subtypeName.removeAllItems();
		subtypeName.addItem("");
		if( headerRef==null || headerRef.length() == 0) {
			return;
		}
		
		String sql = " SELECT Account_Name, Account_Number FROM accountInfo WHERE Account_Type='Header' AND HEADER_REF='" + sqlText(headerRef) + "' ";
		Hashtable data = new Hashtable();
		data.put("Account_Name", new Vector());
		data.put("Account_Number", new Vector());			
		UseDB.getInstance();
		UseDB.selectSet(sql, data);
		Vector<String> nameV =(Vector<String>)data.get("Account_Name");
		Vector<String> numberV =(Vector<String>)data.get("Account_Number");
		
		if(subtypeAccNameNumber == null) {
			subtypeAccNameNumber = new Hashtable<String,String>();
		}
		subtypeAccNameNumber.clear(); // name - number
		for(int i = 0; i < nameV.size(); i++) {
			String name   = (String)nameV.get(i);
			String number = (String)numberV.get(i);
			subtypeAccNameNumber.put(name, number);
			subtypeName.addItem(name);
		}
	}
	
	/**
	 * Sorter-backed table without a visible header; every column is drawn by LineCellRenderer in
	 * white on dark blue, inside a 200x100 viewport with a raised bevel.
	 */
	@Override
    protected JScrollPane setupListPanelA(AbstractTableModel  tableModel) {
		TableSorter sorter = new TableSorter((TheTableModel)tableModel );
		
		RenderedTable table = new RenderedTable(sorter)  {
			@Override  
			public  void updateRenderers() {
				Color color        = new Color(55,55, 85);
				Color fcolor  = Color.WHITE;
				TableColumnModel colModel = getColumnModel();
		        for (int i = 0; i < colModel.getColumnCount(); i++) {
		           TableColumn column = colModel.getColumn(i);
		           column.setCellRenderer(new   LineCellRenderer(fcolor, color, 3));
		        }
			 }
		};
		
		table.getTableHeader().setVisible(false); 
		table.getTableHeader().setBackground(Color.WHITE);
		table.setBackground(Color.WHITE);
		table.setBorder(new EmptyBorder(0,0,0,0));
		JScrollPane ret = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ret.getViewport().setBackground(Color.WHITE);
   	    ret.getViewport().setPreferredSize(new Dimension(200, 100));
		ret.setBorder(BorderFactory.createRaisedBevelBorder());
		return ret;
	}
	
	/**
	 * Decodes column 4 with decodeDocumentType and returns other columns as stored, mapping each
	 * view row through modelIndex; negative rows give null.
	 */
	class TransactionSorter extends  TableSorter  {
		
	  public TransactionSorter(TheTableModel tableModel) {
		 
		  super(tableModel);
	 }
	  
	  @Override  
	  public  Object getValueAt(int row, int column) {
	        if (row < 0)
	            return null;
	        if( column == 4) { // document type is shown decoded
	        	
	        	String val = (String)tableModel.getValueAt(modelIndex(row), column);
	        	val = AccountingUtils.decodeDocumentType(val);
	        	return val;
	        }
	    
	        return tableModel.getValueAt(modelIndex(row), column);
	    }
	}
	
	/**
	 * Supplies the decoding sorter in place of the plain TableSorter.
	 */
	@Override 
	protected TableSorter createTableSorter(TheTableModel tableModel) {
		
		TableSorter sorter = new TransactionSorter(tableModel);
		return sorter;
	 }
	 
	/**
	 * sql starts as " ", so its length is never zero and every date term gets " AND ", which joins
	 * it onto the account condition. Example: only an end date set gives " AND tr.Transaction_Date
	 * <= '<formatted date>'". Dates are compared as text in Utils.simpleDateFormat form.
	 */
	@Override  
	protected void searchRecords() {
		String sql = " ";
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = new String();
		String dateStrEnd = new String();
		
		java.util.Date date =  searchDField_1.getDate();
	    if( date != null) {
	  		   if( sql.length() > 0) {
	  			 sql = sql + " AND ";
	  		   }
	  		   dateStr    = df.format(date);	  		    
	  		   sql =  sql + " tr.Transaction_Date >= '" + dateStr	+ "'";
	   }
	   date =  searchDField_1a.getDate();
	   if( date != null) {
	  			if( sql.length() > 0) {
	  				 sql = sql + " AND ";
	  			}
	  			dateStrEnd    = df.format(date);
	  			sql =  sql + " tr.Transaction_Date <= '" + dateStrEnd   + "'";
	   }
	   
	   

	   
		String sql0 = "SELECT a.Transaction_ID, a.Balance_Change, a.Balance,  tr.Transaction_Date, tr.Classification, tr.Comment FROM "
				+ "AccTransactionX a, TransactionInfo tr WHERE  a.Account_Number='" + sqlText(recordId) + "' AND a.Transaction_ID=tr.Transaction_ID "
				+ sql
				+ " ORDER BY tr.Transaction_Date, tr.Transaction_ID ";
		
		// A new model replaces the old one, and its total change becomes the gross figure.
		transactionsAccTableModel = new TransactionsAccTableModel(sql0);
		transactionInfoL.refreshTheList(transactionsAccTableModel);
		double totalS = transactionsAccTableModel.getTotalChange();
		grossPanel.setValueV(totalS);
	   
	}
	
	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal, e.g. "Bob's" becomes
	 * "Bob''s"; null stays null.
	 */
	private static String sqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * type above 0 matches by Account_Name, otherwise by Account_Number; the join returns
	 * Account_Linked only when it exists in AccountCash. Null or empty input returns "" without a
	 * query.
	 */
	public static String getCashAccount(String account, int type) { // return cash account by gl account
		if( account == null  ||  account.length()  == 0) {
			return "";
		}
		String key = "Account_Number";
		if( type > 0) {
			key = "Account_Name";
		}
		
		String sql = " SELECT a.Account_Linked FROM AccountInfo a, AccountCash c WHERE a." + key + "='" + sqlText(account) + "' AND a.Account_Linked=c.Account_Number";
		Hashtable dta = new Hashtable();
		dta.put("Account_Linked", new String());
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(sql, dta);
		String accountNumber = (String)dta.get("Account_Linked");
		return accountNumber;
	}
	
	/**
	 * Finds the account whose Account_Linked equals the given cash account number.
	 */
	public static String getInfoAccount(String account) { // return gl account by cash  account
		String sql = " SELECT a.Account_Number FROM AccountInfo a WHERE a.Account_Linked='" + sqlText(account) + "'";
		Hashtable dta = new Hashtable();
		dta.put("Account_Number", new String());
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(sql, dta);
		String accountNumber = (String)dta.get("Account_Number");
		return accountNumber;
	}
	
	/**
	 * Decodes the selection list and the field text before the base class builds the component.
	 */
	@Override   
	protected void setupTextLabel(JPanel p, String labelText, String labelTextS, String fieldText, Hashtable textLabel,  int dataType,
                           	 	   String selection) {
		selection  = decodeSelection( selection);
		fieldText = AccountingUtils.decodeAccountTypeRecType(fieldText);
		
	    super.setupTextLabel( p,  labelText, labelTextS, fieldText, textLabel, dataType, selection);
	}
	
	/**
	 * Decodes each '#'-separated entry and rejoins them with a trailing '#': "A#B" becomes
	 * decode(A)#decode(B)#.
	 */
	String decodeSelection( String selection) {
		String out = "";
		String[] sel = selection.split("#");
		for( String entry:sel) {
			entry = AccountingUtils.decodeAccountTypeRecType(entry);
			out  = out + entry + "#";
		}
		return out;
	}
	
	/**
	 * Decodes the default value before the base class selects it.
	 */
	@Override
	protected void setComboBox(Component f1, String defString, Hashtable map) {

		defString = AccountingUtils.decodeAccountTypeRecType(defString);
		super.setComboBox(f1, defString, map);
	}
	
	/**
	 * Wraps the base button panel, with a caption on the right: the IFRS header for this account,
	 * or the generic GL account label when there is none, in upper case.
	 */
	@Override
	protected JPanel theButtonPanel() {
		JPanel panel = super.theButtonPanel();
		Color color  = panel.getBackground();
		
		JPanel panelOut = new JPanel(new BorderLayout());
		panelOut.setBackground(color);
		JPanel panelRight = new JPanel();
		panelRight.setBackground(color);
		JLabel captionL = new JLabel();		
		String titleS = PropNames.getS("bt_gl_account");
		if(recordId  !=  null) {
			String nameS = AccountingUtils1.getIFRSHeader(recordId);
			if( nameS != null && nameS.length() > 0) {
				titleS = nameS;
			}
		}
	   titleS = titleS.toUpperCase();
		captionL.setText(titleS);
		captionL.setForeground(Color.WHITE);
		ViewUtils.addBorder(captionL, Color.WHITE, 30, 2, 2);
		
		panelRight.add(captionL);
		panelOut.add(panel, BorderLayout.CENTER);
		panelOut.add(panelRight, BorderLayout.EAST);
		return panelOut;
	}
	
	/**
	 * Sets theParent and chooses the desktop by class name: a name containing "Pane" is cast to
	 * MainPane, one containing "List" to TheList or AccountList. Without recId, the record id is
	 * read through a TheList cast. Any failed cast is printed and skipped, leaving earlier
	 * assignments in place.
	 */
	@Override
	protected void  setupDesktopRecId(Object parent, String recId ) {
		this.theParent  = parent;
		
		if(recId != null) {
			recordId = recId;
		}
		
		if(  parent.getClass().getName().indexOf("Pane") > 0) {
			 try {
				  desktop = ((MainPane)parent).desktop;
			 } catch(Exception ex) {
			    	ex.printStackTrace();
			   }
		     
		} else if(  parent.getClass().getName().indexOf("List") > 0) {
			 try {
				   desktop = parent instanceof TheList ? ((TheList)parent).desktop : ((AccountList)parent).desktop;
				   if( recId == null) {
				    	 recordId = ((TheList)parent).recordId;
				    }
			 } catch(Exception ex) {
			    	ex.printStackTrace();
			   }
			   
		     
		}
	}
	
	/**
	 * Reconciles against the balance as loaded, or as last adjusted, in dtaHAccountInfo.
	 */
	void accountReconcilePressed() {
		TransactionsAccTableModel.reconcileBalances(recordId,(String)dtaHAccountInfo.get("Current_Balance") );
		
	}
	
	/**
	 * Appends five attributes to the configured arrays: types 6, 6, 0, 0, 2 with empty defaults
	 * and selections. Each is registered in accountInfoNameVal1 as a [name, type] Vector. The
	 * default indices set to HIDDEN and the caption indices used to fetch combo boxes depend on
	 * the configured order.
	 */
	@Override
	protected void init() {
	
		String[] attr0 = {"ACCOUNT_SUBTYPE", "HEADER_REF",  "TYPE_REF", "OLD_NM", "DATE_OPENED"};
		String[] attr1 = {   "6",  "6",  "0", "0", "2"};
		String[] attr2 = {   "",   "",   "",  "",  "" };
		accountInfoCStr1   = ConfigureAttr.mergeArrays(accountInfoCStr, attr0);
		accountInfoAStr1   = ConfigureAttr.mergeArrays(accountInfoAStr, attr0);
		String[]  accountInfoTypeInt1  = ConfigureAttr.mergeArrays(accountInfoTypeInt, attr1);
		String[]   accountInfoSlStr1   = ConfigureAttr.mergeArrays(accountInfoSlStr,  attr2);
		String[]   accountInfoDfStr1   = ConfigureAttr.mergeArrays(accountInfoDfStr,  attr2);
		accountInfoNameVal1 = accountInfoNameVal;
		for( int i = 0; i < attr0.length; i++) {
			Vector vv = new Vector();
			vv.add(attr0[i]);
			vv.add(attr1[i]);
			accountInfoNameVal1.put(attr0[i], vv);
			
		}
		
		 isEditable = true;
			
			feildLHAccountInfo = new Hashtable(accountInfoCStr1.length);
			
			dtaHAccountInfo = new Hashtable(accountInfoAStr1.length);
			
			 // Marks four fields as HIDDEN before the panel is built.
			 accountInfoDfStr1[10] = "HIDDEN"; // role
			 accountInfoDfStr1[9] = "HIDDEN";  // type
			 accountInfoDfStr1[13] = "HIDDEN"; // Income Tax Line 
			 accountInfoDfStr1[14] = "HIDDEN"; // Income Tax Line in txt
			 accountInfo = setupAPanel(accountInfoCStr1, accountInfoTypeInt1, feildLHAccountInfo,
					 accountInfoSlStr1, accountInfoDfStr1, "AccountInfo Details", false, "AccountInfo" );
			 // Indices 2, 12 and 11 are the classification, header and subtype fields.
			 accountClassification = (JComboBox)feildLHAccountInfo.get(accountInfoCStr1[2]);
			 headerName = (JComboBox)feildLHAccountInfo.get(accountInfoCStr1[12]);
			 subtypeName = (JComboBox)feildLHAccountInfo.get(accountInfoCStr1[11]);
			 // Called once before the listeners are added, so the header list is filled for the
			 // initial classification.
			 accountClassificationCBChanged();
			 
			accountClassification.addActionListener(new ActionListener() {
			@Override
			public   void  actionPerformed(ActionEvent e) {
				accountClassificationCBChanged();
				}
			});
			
			headerName.addActionListener(new ActionListener() {
				@Override
				public   void  actionPerformed(ActionEvent e) {
					headerNameCBChanged();
					}
			});
			
			
			
			Vector feildV = new Vector(feildLHAccountInfo.keySet());
			
			// Seeds dtaHAccountInfo from the attribute names before downloadTheData fills it.
			Utils.initDataSet(accountInfoAStr1, dtaHAccountInfo);
			
			a1.setVisible(false);
	}
	
	/**
	 * Reloads the subtypes for the selected header; an empty or missing selection is ignored.
	 */
	void  headerNameCBChanged() {
		
		if( (headerName == null) || (headerName.getSelectedItem() == null)) {
			return;
	     }
		 String type = headerName.getSelectedItem().toString();
	     setSubtypeList(type);
	}
	
	
	/**
	 * Reloads the headers for the selected classification; an empty or missing selection is
	 * ignored.
	 */
	void  accountClassificationCBChanged() {
		if( (accountClassification == null) || (accountClassification.getSelectedItem() == null)) {
			 return;
		 }
		 String type = accountClassification.getSelectedItem().toString();
		 setHeaderList(type);
	}
	
	/**
	 * Compares the selection with the raw keys "Asset" and "Liability" and offers untranslated
	 * terms; unlike resetTermCB, it does not go through headerAccNameNumber.
	 */
	void  resetTermCB1(String term) {
		
		if( feildLHAccountInfo == null) {
			return;
		}
		
		accountTerm = (JComboBox)feildLHAccountInfo.get(accountInfoCStr1[3] );
		String type = (String)accountClassification.getSelectedItem();
		
		if( type.equals("Asset")  ||  type.equals("Liability")) { // Bank Account, Credit card
			accountTerm.removeAllItems();
			accountTerm.addItem("Current");
			accountTerm.addItem("Noncurrent");
			
			if( term != null  &&  term.length()  > 0)  {
				accountTerm.setSelectedItem(term);
			}
			
		} else {
			accountTerm.removeAllItems();
		}
	}
	

	
	 /**
	  * Fills the classification combo with the raw keys rather than localized labels.
	  */
	 protected void resetAccountTypeCB1() {
		 
			if( feildLHAccountInfo == null) {
				return;
			}
		    
		    accountClassification  = (JComboBox)feildLHAccountInfo.get(accountInfoCStr1[2] );
		    if( accountClassification != null) {
			    accountClassification.removeAllItems();
			    accountClassification.addItem("Asset");
			    accountClassification.addItem("Liability");
			    accountClassification.addItem("Equity");
			    accountClassification.addItem("Income");
			    accountClassification.addItem("Expenses");
		    }
	 }
	 
		
		/**
		 * Maps the selected classification label to its key; for example, the bt_asset text maps
		 * to "Asset", which gets the localized Current and Noncurrent terms. Other classifications
		 * get an empty list. The label must already be in headerAccNameNumber.
		 */
		void  resetTermCB(String term) {
			if( feildLHAccountInfo == null) {
				return;
			}
			 
			accountTerm = (JComboBox)feildLHAccountInfo.get(accountInfoCStr1[3]); // term 
			String type = (String)accountClassification.getSelectedItem(); // Asset, Liability, 
			String typeS = headerAccNameNumber.get(type);
			if( typeS.equals("Asset")  ||  typeS.equals("Liability")) { // Bank Account, Credit card
				accountTerm.removeAllItems();
				accountTerm.addItem(PropNames.getS("bt_current")); // Current
				accountTerm.addItem(PropNames.getS("bt_noncurrent")); // Noncurrent
				
				if( term != null  &&  term.length() > 0) {
					accountTerm.setSelectedItem(term);
				}
			} else {
				accountTerm.removeAllItems();
			 }
		}
		

	 /**
	  * Localized labels in the order Asset, Liability, Equity, Income, Expense, matching the keys
	  * setHeaderList maps back.
	  */
	 protected void resetAccountTypeCB() {      // Asset, Liability, Equity, Income, Expense 
			if( feildLHAccountInfo == null) {
				return;
			}
		     accountClassification  = (JComboBox)feildLHAccountInfo.get(accountInfoCStr1[2] );
		     if( accountClassification != null) {
			     accountClassification.removeAllItems();
			     accountClassification.addItem(PropNames.getS("bt_asset")); // Asset
			     accountClassification.addItem(PropNames.getS("bt_liability")); // Liability
			     accountClassification.addItem(PropNames.getS("bt_equity")); // Equity
			     accountClassification.addItem(PropNames.getS("bt_income")); // Income
			     accountClassification.addItem(PropNames.getS("bt_expense")); // Expense
		     }
		}
	 
	
	 
	/**
	 * Opens details only from the transactions tab, using column 0 (the transaction id) of the
	 * current sorter row. Any detail form opened earlier from here is disposed first, so at most
	 * one stays open.
	 */
	@Override  
	protected TheDetails getTheDetails(int selectedRow) {
		if( ((JTabbedPane)tabs).getSelectedComponent() == transactionInfoL ) {
		     TableSorter sorter = this.sorter;
		     String recId = (String) sorter.getValueAt(selectedRow, 0);
		     if( details != null) {
		    	 details.dispose();
		     }
		     details  =  new TransactionsDetails( null, this, recId);
	    	 return  details;   
	     } 
		// other tabs open no details
		return null;
	}
	
	/**
	 * A null form, from a tab with no details, is ignored.
	 */
	@Override
	public  void displayDetails(TheDetails doc)   {
		if( doc == null) {
			return;
		}
		MainPane.setFormLocation(doc, null, this.desktop);
	}
	 
	
	     /**
	      * Loads the whole AccountInfo row for this number into dtaHAccountInfo.
	      */
	     @Override
	     protected void downloadTheData(String accountInfoId ) {
		     String query = "SELECT * FROM AccountInfo WHERE Account_Number='" + sqlText(accountInfoId) +"' ";
		     UseDB.getInstance(dbName);
		     UseDB.selectUnique( query, dtaHAccountInfo); 
	     }
	
	 

	     /**
	      * Writes the fields for this Account_Number first. An existing record then gets a balance
	      * adjustment, comparing the saved field with the balance kept in dtaHAccountInfo; a new
	      * record (empty id) gets none. The parent list is refreshed last.
	      */
	     @Override 
	 	 protected void	savePPressed(String panelName ){ 
	
	   	    String sqlWhere =  " WHERE Account_Number='" + sqlText(recordId) + "' " ;
	  
	   	    ConfigureAttr.writeTextFToDB( "AccountInfo", accountInfoAStr1, accountInfoCStr1, feildLHAccountInfo, 
	  	    	 sqlWhere, recordId, true, false, headerAccNameNumber);
	    
	   	    if( recordId != null  &&  recordId.length() > 0) { // we update balance
	   	    	updateTheBalanceA();
	   	    }
	  	    refreshList();

	     }
	     
	     /**
	      * Only classifications starting with Asset or Liability are adjusted; an empty stored
	      * balance counts as 0.00.
	      */
	     void  updateTheBalanceA() {
	   	    String type = (String)dtaHAccountInfo.get("Classification");
	   	    if( (type.startsWith("Asset"))  ||  type.startsWith("Liability")) {
	   	    
	   		    boolean isAsset = type.startsWith("Asset");
	   		    double oldBalanceV = 0.00;
   			    double balanceV = 0.00;
	   	
	   		    if( dtaHAccountInfo.get("Current_Balance") != null  &&  ((String)dtaHAccountInfo.get("Current_Balance")).length() > 0) {
	   		   	  oldBalanceV  = NumberUtils.stringToMoney( (String)dtaHAccountInfo.get("Current_Balance"));
	   		    }
	   		  balanceV  = ((ANumericField)feildLHAccountInfo.get(accountInfoCStr1[6])).getValue(); // current balance
	   		  double diffD = balanceV - oldBalanceV;
	   		  // The transaction amount is the absolute difference; its direction comes from the
	   		  // debit and credit accounts. Example: old 100.00, new 80.00 gives diffD -20.00,
	   		  // amount "20.00", and an Asset account is credited.
	   		  String diffS = NumberUtils.showAbsMoney( diffD);
	   		  String balanceS = NumberUtils.showMoney( balanceV); 
	   		 
	   		  if( diffD != 0.00) {
	   			 String comment = PropNames.getS("bt_balance_adjustment");
	   			 // Example: a Liability going from 50.00 to 70.00 has diffD 20.00 > 0, which is
	   			 // not equal to isAsset false, so the else branch credits this account and debit
	   			 // is false.
	   			 boolean debit = true;
	   			 String debitAcc;
	   			 String creditAcc;
	   			 
	   			 // A rise on an Asset or a fall on a Liability debits this account; a fall on an
	   			 // Asset or a rise on a Liability credits it, against the fixed offset account.
	   			 if( (diffD > 0.00)   ==  isAsset) {
	   				debit = true;
	  				debitAcc = recordId; // debit account 
	   			    creditAcc = "3-1200";
	   			 } else {
	   				debit = false;
	  				debitAcc = "3-1200";
	   			    creditAcc = recordId; // this account is credited
	   			}
	   			 
	   			 
	   			  // One timestamp serves the transaction, the audit row and the balance update.
	   			  Date date = new Date();
	   			  String dateStr = Utils.simpleDateFormat.format(date);				  
	   			  // Created without an audit entry, so a USER_ACTIVITY audit row for the same
	   			  // transaction id is written separately.
	   			  String transactionId = TransactionsDetails.createTransactionNoAudit(debitAcc, creditAcc, diffS, 
	   					  comment, "", "Balance Adjustment", date, false);
				      			
	   			  AuditUtils.createAuditRecord( "USER_ACTIVITY", dateStr, "PC_USER", comment, transactionId, "");
				      			
	   			  // balance change: diffD,  new balance balanceV
	   			  TransactionsAccTableModel.updateAccountBalanceToValue(transactionId, dateStr, recordId, balanceS,debit);
	   			  // Caches the new balance so the next save compares against it.
	   			  dtaHAccountInfo.put("Current_Balance", balanceS);
	   		  }
	   	 }
	     }
	     
	     /**
	      * Posts the difference as a balance transaction unless subtractMoney returns exactly
	      * "0.00".
	      */
	     void  updateTheBalance() {
	   		double oldBalanceV = 0.00;
			double balanceV = 0.00;
			if( dtaHAccountInfo.get("Current_Balance") != null  &&  ((String)dtaHAccountInfo.get("Current_Balance")).length() > 0) {
			   	  oldBalanceV  = NumberUtils.stringToMoney( (String)dtaHAccountInfo.get("Current_Balance"));
			}
			balanceV  = ((ANumericField)feildLHAccountInfo.get(accountInfoCStr1[6])).getValue(); // current balance
			String diffS = NumberUtils.subtractMoney(balanceV, oldBalanceV);
			if( diffS.equals("0.00")) { // nothing changed
			    return;
			}	 
			TransactionsAccTableModel.createAccountBalanceTr(recordId, diffS, NumberUtils.showMoney(balanceV));
	     }
	 	 
	
	 
	 
	/**
	 * Title label with the generic "account" text; init1 replaces it with the name and balance.
	 */
	@Override
	protected  JPanel  theHeadPanelMain(Image image, Color color)   {
		   JPanel thePanel = new JPanel(new VerticalFlowLayout());
		   thePanel.setBackground(Color.WHITE);
		   JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		   panel.setBackground(Color.WHITE);
		   panel.setBorder(new EmptyBorder(20, 50, 20 , 20));
           Font font = new Font("Areal",Font.BOLD,22);
           String titleS = PropNames.getS("bt_account").toUpperCase(); // new Account
           titleLabel = new JLabel(titleS );
           ViewUtils.addBorder(titleLabel,UICobstants.finTabs);
           titleLabel.setFont(font);
           panel.add(titleLabel);
           thePanel.add(panel);
		   return thePanel;
	  }
	 
	 
	  
	/**
	 * createTopBand creates paymentBT, btTrans3 and grossPanel, which init1 and searchRecords use
	 * later.
	 */
	@Override   
	protected JPanel theHeadPanel() {
		JPanel thePanel = new JPanel(new BorderLayout());
		JPanel headPanel = theHeadPanelMain( null, null);
		thePanel.add(createTopBand(), BorderLayout.NORTH);
		thePanel.add(headPanel, BorderLayout.CENTER);
		return thePanel;
	}
	
	/**
	 * The two checks are independent: a parent whose class name contains "Pane" refreshes its
	 * AccountInfoPane list, and an accountInfoList parent refreshes itself.
	 */
	@Override   
	protected void refreshList() {
		if( theParent.getClass().getName().indexOf("Pane") > 0) {
			 ((AccountInfoPane)theParent).docList.refreshTheList("");
		 } 
		
		if(  ( theParent instanceof accountInfoList)) {
			 ((accountInfoList)theParent).refreshTheList("");
		 }
	}
	
	/**
	 * setupTheData runs first; the head layout itself gets only two blank labels and two blank
	 * fields.
	 */
	@Override
	protected   GridBagLayout  specifyHeadLayout() {
		Vector lableList = new Vector();
		Vector fieldList = new Vector();
		setupTheData();
		
		lableList.add( new JLabel("         "));
		lableList.add( new JLabel("         "));
		    
		fieldList.add( new JLabel("         "));
		fieldList.add( new JLabel("         "));
		return specifyHeadLayout( lableList, fieldList);
	}
	 
	 /**
	  * The leading "" lets the combo box show no cash account.
	  */
	 protected void  downloadTheAccountID() {
		 accountIDs = new Vector();
		 String query =  "SELECT Account_Number FROM AccountCash " ;
		 UseDB.getInstance(dbName);
		 UseDB.selectSet( query, accountIDs);
		 accountIDs.add(0,"");
	  }
	 
	 
	 /**
	  * Selects the linked cash account in accountNu, which createAccountNuBox must have created.
	  */
	 protected  void  setCashAccNumber() {
		  Hashtable dta = new Hashtable();
		  dta.put("Cash_Acc_Number", new String());

		  String query = "SELECT Cash_Acc_Number FROM AccCashX WHERE  Account_Number='" + sqlText(recordId) + "'";
		  UseDB.getInstance(dbName);
		  UseDB.selectUnique( query, dta);  
		  accountNu.setSelectedItem( (String)dta.get("Cash_Acc_Number"));
	 }
	 
	 /**
	  * Null or empty input returns null without a query.
	  */
	 public static String getCashAccNumber( String accNu) {
		 String  accountNu = null;
		 if( accNu != null  &&  accNu.length() > 0) {
			 Hashtable dta = new Hashtable();
			 dta.put("Cash_Acc_Number", new String());
		     String query = "SELECT Cash_Acc_Number FROM AccCashX WHERE  Account_Number='" + sqlText(accNu) + "'";
		     UseDB.getInstance(Utils.dbName);
		     UseDB.selectUnique( query, dta);  
		     accountNu = (String)dta.get("Cash_Acc_Number");
		 } 
		 return accountNu;
	 }
	 
	 
	 /**
	  * Fills the combo box from downloadTheAccountID.
	  */
	 void  createAccountNuBox() {
		  downloadTheAccountID();
		  accountNu = new JComboBox<String>();
		  for(int i = 0; i < accountIDs.size(); i++)  {
			  accountNu.addItem(accountIDs.elementAt(i));	
		  }
		accountNu.addActionListener(new ActionListener() {
			@Override 
			public   void  actionPerformed(ActionEvent e) {
				AccountNuPressed();
			}
		});
	  }
	 
	 
      void  AccountNuPressed() {
		 
	  }
	 
	/**
	 * Creates the account-number box and the comment and changed-by fields.
	 */
	@Override   
	protected void setupTheData() {
		 createAccountNuBox();
		 commentField = new ATextField(25);
		 changedByField = new ATextField(25);
	  }
	
	
	
	/**
	 * Builds matching pipe-separated name and value lists: "Title" pairs with the localized
	 * account word, then number, name, classification, type, opening balance, current balance and
	 * description, each followed by "|". The transactions model supplies the report rows.
	 */
	@Override  
	public void reportPressed() {
  	    String  taxCode = (String)dtaHAccountInfo.get("Tax_Return_Code");
  	    String  salesTax = (String)dtaHAccountInfo.get("Sales_Tax");
  	    
  	    
  	   String accountNumberS = PropNames.getS("bt_account_number");
  	   String accountNameS = PropNames.getS("bt_account_name");
  	   String accountTypeS = PropNames.getS("bt_report_account_type");
  	   String openBalanceS = PropNames.getS("bt_report_open_balance");
  	   String currentBalanceS = PropNames.getS("bt_report_current_balance");
  	   String classificationS = PropNames.getS("bt_classification");
  	   String descriptionS = PropNames.getS("bt_report_description");
  	   String accountS = PropNames.getS("bt_report_account");
  	   
  	  parNames  =  "Title|"  + accountNumberS + "|" + accountNameS + "|" +
  	   classificationS + "|" + accountTypeS + "|" +  openBalanceS + "|" +  currentBalanceS +
  	   "|" +descriptionS + "|";

  	   parValues =  accountS + " |" +
					(String)dtaHAccountInfo.get("Account_Number") + "|" +
					(String)dtaHAccountInfo.get("Account_Name") + "|" + 			
					(String)dtaHAccountInfo.get("Classification") + "|" + 
					(String)dtaHAccountInfo.get("Account_Type") + "|" + 
					(String)dtaHAccountInfo.get("Opening_Balance") + "|" +
					(String)dtaHAccountInfo.get("Current_Balance") + "|" + 		
					(String)dtaHAccountInfo.get("Description")+ "|" ;
		
		reportPressedRCap("accountDetailsReport", accountS, transactionsAccTableModel);
  	    
	}
	
	/**
	 * Adjusts the Equity account balance.
	 */
	   public static boolean  adjustEquityBalance( JDesktopPane desktop) {
		  // Refreshes header balances and stock on hand first. Then it sums nonzero Details
		  // balances except account 3-1100: Asset goes to credit, Liability and Equity to debit,
		  // and Income and Expenses are ignored. Example: Assets 500, Liabilities 200, another
		  // Equity 100 give 200.
		  AccountInfoTableModel.updateTheHeaderBalances();
		  boolean ret = false;
		  AccountingUtils1.setStockOnHand();
		 
		  String equityAccount = "3-1100";

		  if( equityAccount == null  ||  equityAccount.length() ==0) {
			  if( desktop != null) { // show message
				   String titleS = PropNames.getS("bt_equitu_not_selected");
  			       AOptionPane.showMessageDialog(desktop, titleS);
  			  }
			  return ret; // no changes
		  }
		  
		  Hashtable dtaList = new Hashtable();
		  dtaList.put("Account_Number", new Vector());
		  dtaList.put("Current_Balance", new Vector());
		  dtaList.put("Classification", new Vector());
		  
		  String query = "SELECT * FROM AccountInfo WHERE Account_Type='Details'";
		  UseDB.getInstance();
		  UseDB.selectSet( query, dtaList);
		  
		  Vector category  = (Vector)dtaList.get("Classification"); // Asset, 
		  Vector curBal    = (Vector)dtaList.get("Current_Balance");
		  Vector accNumber = (Vector)dtaList.get("Account_Number");
		 
		  double debit = 0.00;
		  double credit = 0.00;
		  String cat = new String(); 
		  String cBal = new String();
		  String aName = new String();
		  double val = 0.00;
		  for(int i = 0; i < category.size(); i++) {
			  cat = (String)category.elementAt(i);
			  cBal = (String)curBal.elementAt(i);
			  val = NumberUtils.stringToMoney( cBal);
			  if(  val == 0.00) {
				  continue;
			  }
			  
			  aName = (String)accNumber.elementAt(i);
			   if(  aName.equals(equityAccount)  ) {
				  continue;
			  }
			   
			  if( cat != null) {
				  if(cat.equals("Asset")) {
					  credit += val;
				  } else if( cat.equals("Liability") || cat.equals("Equity") ) {
					  debit += val;
				  }
			  }	  
		  } // for
		 // The absolute amount gets a "-" prefix when negative, e.g. -150 becomes "-150.00", and
		 // is written unquoted into the numeric column.
		 double balance = credit - debit;
		 String balanceS = NumberUtils.showAbsMoney(balance);
		 if( balance < 0.00) {
			 balanceS = "-" + balanceS;
		 }
		 query = "UPDATE AccountInfo SET Current_Balance=" + balanceS + " WHERE Account_Number='" + equityAccount + "'";
		  UseDB.getInstance(Utils.dbName);
		  UseDB.updateUnique(query, null);
		  ret = true;  // changed	  
		  
		  return ret;
	}
	   
	   /**
	    * The equity account comes from the "Equity" parameter; without one, it shows a message
	    * when a desktop is given and returns false. Otherwise it sums every Details opening
	    * balance, zero included, with the same Asset-credit and Liability/Equity-debit split, and
	    * writes credit minus debit.
	    */
	   public static boolean  adjustEquityOpeningBalance(JDesktopPane desktop) {
		   boolean ret = false;
		   
		   String equityAccount = posPropUtils.getInstance().getGParam("Equity");
		   if( equityAccount == null  ||  equityAccount.length() ==0) {
			  if( desktop != null) {
			     AOptionPane.showMessageDialog(desktop, " Equity Account  have not been defined \n Please specify Equity Account  in the Admin Panel");
			  }
			  return ret; // no changes
		    }
		  
		  Hashtable dtaList = new Hashtable();
		  dtaList.put("Account_Number", new Vector());
		  dtaList.put("Opening_Balance", new Vector());
		  dtaList.put("Classification", new Vector());
		  
		  String query = "SELECT * FROM AccountInfo WHERE Account_Type='Details'";
		  UseDB.getInstance(Utils.dbName);
		  UseDB.selectSet( query, dtaList);
		  
		  Vector category  = (Vector)dtaList.get("Classification"); // Asset, 
		  Vector curBal   =  (Vector)dtaList.get("Opening_Balance");
		  Vector accName =   (Vector)dtaList.get("Account_Number");
		 
		  double debit = 0.00;
		  double credit = 0.00;
		  String cat = new String(); 
		  String cBal = new String();
		  String aName = new String();
		  for(int i = 0; i < category.size(); i++) {
			  cat = (String)category.elementAt(i);
			  cBal = (String)curBal.elementAt(i);
			  aName = (String)accName.elementAt(i);
			  if( aName.equals(equityAccount)) {
				  continue;
			  }
			  if( cat.equals("Asset")) {
				  credit += NumberUtils.stringToMoney( cBal);
			  } else if( cat.equals("Liability") || cat.equals("Equity") ) {
				  debit += NumberUtils.stringToMoney( cBal);
			  }
		  }
		 String balanceS = NumberUtils.showMoney(credit - debit);
		 query = "UPDATE AccountInfo SET Opening_Balance=" + balanceS + " WHERE Account_Number='" + sqlText(equityAccount) + "'";
		  UseDB.getInstance(Utils.dbName);
		  UseDB.updateUnique(query, null);
		  ret = true;  // changed	  
		  
		  return ret;
		   
	   }
	   
	   
	   /**
	    * Clears and reloads both shared maps. Rows with a null name or number are skipped, only as
	    * many rows as the shorter column are read, and with duplicate names the last number wins.
	    * The cash map is rebuilt at the end.
	    */
	   public static void  createAccountMap() {
		   String query = " SELECT Account_Number, Account_Name FROM  AccountInfo ";
		   
		   accountNuNameMap.clear();
		   accountNameNuMap.clear();
		   
		   Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
		   data.put("Account_Number", new Vector<String>());
		   data.put("Account_Name", new Vector<String>());
		   UseDB.getInstance(Utils.dbName);
		   UseDB.selectSet(query, data);
		   
		   Vector<String> numbers = data.get("Account_Number");	   Vector<String> names = data.get("Account_Name");
		   String nm, num;
		   int sz  = Math.min(numbers.size(), names.size());
		   for(int i = 0; i < sz; i++) {
			   try {
				   nm  =  names.elementAt(i);
				   num = numbers.elementAt(i);
				   if( nm != null  &&  num != null) {
					   accountNuNameMap.put(num, nm);
					   accountNameNuMap.put(nm, num);
				   }
			   } catch(Exception ex) {
				   ex.printStackTrace();
			   }
		   }
		   accountCashAccNuMap = AccountCashTableModel.mapCahsAccountsToAccounts(); // to map cash accounts
		   
	   }
	  
		/**
		 * A name without ": " goes to getAccNumber. Otherwise "First: Savings" splits into bank
		 * "First" and account "Savings"; text after a second ": " is ignored. The full string is
		 * tried in the name map first, then AccountCash's Linked_Account is queried.
		 */
		public static String getAccNumberCash(String accName) {
			String bankName;
			String name;
			if(! accName.contains(": ")) {
				return getAccNumber(accName);
			}
			String[] nameS = accName.split(": ");
			bankName = nameS[0];
			name = nameS[1];
				
			if( accName != null) {
				  String accNu = (String)accountNameNuMap.get(accName);
				  if( accNu != null  &&  accNu.length() > 0) {
					  return accNu;
				   }
			 } else {
				return "";
			}
			    String query = " SELECT Linked_Account FROM   AccountCash c  WHERE c.Account_Name ='" + sqlText(name) + "' AND c.Bank_Name='" + sqlText(bankName) + "'  ";
				Hashtable<String,String> data = new Hashtable<String,String>();
				data.put("Linked_Account", new String());
				UseDB.getInstance(Utils.dbName);
				UseDB.selectUnique(query, data);
				String number = data.get("Linked_Account");
				return number;
		   
	   }
	   
	   /**
	    * Null gives "". The name map answers first; a miss falls back to the database without
	    * adding the result to the map.
	    */
	   public static String getAccNumber(String accName) {
			if( accName != null) {
				  String accNu = (String)accountNameNuMap.get(accName);
				  if( accNu != null  &&  accNu.length() > 0) {
					  return accNu;
				   }
			 } else {
				return "";
			}
			
			    String query = " SELECT Account_Number FROM  AccountInfo  WHERE Account_Name ='" + sqlText(accName) + "'";
				Hashtable<String,String> data = new Hashtable<String,String>();
				data.put("Account_Number", new String());
				UseDB.getInstance(Utils.dbName);
				UseDB.selectUnique(query, data);
				String number = data.get("Account_Number");
				return number;
		   
		   
	   }
	   
	   /**
	    * A non-null name is answered from accountCashAccNuMap alone, giving null when absent;
	    * there is no database fallback for it.
	    */
	   public static String getAccCashNumber(String accName) {
		   if( accName != null) {
			   return accountCashAccNuMap.get(accName);
		   }
	        String query = " SELECT Account_Number FROM  AccountInfo  WHERE Account_Name ='" + sqlText(accName) + "'";
			Hashtable<String,String> data = new Hashtable<String,String>();
	        data.put("Account_Number", new String());
	        UseDB.getInstance(Utils.dbName);
	        UseDB.selectUnique(query, data); 
			String number = data.get("Account_Number");
			return number;
	   }
	   
	 
	   
	   /**
	    * A non-null number is answered from accountNuNameMap alone, giving null when absent.
	    */
	   public static String getAccName(String accNumber) { // account name for account id
		   if( accNumber != null) {
			  return (String)accountNuNameMap.get(accNumber);
		   } else {
			  String query = " SELECT Account_Name FROM  AccountInfo  WHERE Account_Number ='" + sqlText(accNumber) + "'";
			  Hashtable<String,String> data = new Hashtable<String,String>();
		      data.put("Account_Name", new String());
		      UseDB.getInstance(Utils.dbName);
		      UseDB.selectUnique(query, data); 
		      String name = data.get("Account_Name");
		      return name;
		   }
	
	   }
	   
	   /**
	    * Always the cash account model, whatever the selection.
	    */
	   @Override
	   protected  TheTableModel   getListTableModel( String selection)  {
			return new AccountCashTableModel();
		}
	   
	   /**
	    * Only the "AccountCash" selection builds a list, sorted over AccountCashTableModel with
	    * its key in column 0; others return null. The list is added to the desktop of a MainPane
	    * or AccountList parent, chosen by class name.
	    */
	   @Override
	   protected  TheList  initListFrame(String selection, JFieldBtPanelI parentA ) {
			String sql = "SELECT * FROM " + selection;
			
			TheList list = null;
			if( selection.equals("AccountCash")) {
				list = new TheList(selection, desktop, parentA, sql)  {
							@Override
                            protected   void   setupSorter(){
								TheTableModel tableModel = new AccountCashTableModel();
								sorter = new TableSorter(tableModel);
							}
						};
				list.keyValuePos = 0;
			}

	    if( list != null) { // open list in the desktop
	    	Object parentObj = theParent;
	    	if( parentObj.getClass().getName().indexOf("Pane") > -1) {
	            (( MainPane)parentObj).desktop.add(list, MainPane.DOCLAYER);
	    	} else if(parentObj.getClass().getName().indexOf("List") > -1) {
	    		(( AccountList)parentObj).desktop.add(list, MainPane.DOCLAYER);
	    	}
	    }
		return list;
	}
	  
	   
}
