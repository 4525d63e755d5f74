/*
 * Shows an internal frame of tabbed report pickers for one project and sends the chosen report to
 * the matching print routine. Each tab is built by createPanel, which stores that tab's start
 * date, end date and report combo box in its own Vector. When Create is pressed, selectPressed
 * reads the three widgets that belong to the selected tab index. Combo boxes show the captions
 * held in the static _L fields, and encodeReportType turns a caption back into the fixed English
 * key that the dispatch checks compare against. The project id and parent given to the constructor
 * are passed on to the report calls, and parent is cast to WrkOrderDetails or AccountInfoPane
 * depending on the report.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils4;
import venice.utils.graphics.UICobstants;
import venice.view.ConfigureAttr;
import venice.view.TheList;
import venice.view.accounting.AccountInfoPane;

public class SelectReportFormProject extends JInternalFrame {

	/**
	 * Fixed report keys compared in selectPressed; unlike the matching _L captions below, they do
	 * not change with the interface language.
	 */
	public static final String BALNCE_SHEET_STANDARD		= "Balance Sheet Standard";
	public static final String BALNCE_SHEET					= "Balance Sheet";
	public static final String PROFIT_LOSS					= "Profit Loss";
	public static final String CHART_OF_ACCOUNTS			= "Chart of Accounts";
	public static final String TRAIL_BALANCE				= "Trail Balance";
	public static final String BUSINESS_ACTIVITY			= "Business Activity";
	public static final String JOURNALS						= "Journals";
	public static final String AGED_DEBTORS					= "Sales Unpaid";
	public static final String AGED_RECEIVABLES				= "Aged Receivables";
	public static final String AGED_CREDITORS				= "Purchases Unpaid";
	public static final String AGED_PAYABLES				= "Aged Payable";
	public static final String INVOICES						= "Invoices";
	public static final String QUOTES						= "Quotes";
	public static final String SALES_ORDERS					= "Sales Orders";
	public static final String INVENTORY_LIST				= "Inventory List";
	public static final String CUSTOMERS					= "Customers";
	public static final String VENDORS						= "Vendors";
	public static final String IFRS_PROFIT_LOSS				= "Statement of Comprehensive Income";
	public static final String IFRS_CASH_FLOW				= "Statement of Cash Flow";
	public static final String IFRS_FIN_POSITION			= "Financial Position";
	public static final String IFRS_FIN_POSITION_PREC		= "Financial Position: Preceding" ;
	public static final String IFRS_CHANGES_EQUITY			= "Statement of Changes in Equity" ;
	public static final String BANK_REGISTER				= "Bank Register";
	public static final String BANK_DEPOSIT_SLIP			= "Bank Deposit Slip";
	public static final String UNDEPOSITED_FUNDS			= "Undeposited Funds";
	public static final String SALES_PER_CUSTOMER			= "Sales per Customer";
	public static final String SALES_PER_SUPPLIER			= "Purchases per Supplier";
	public static final String EXPECTED_COST				= "Project expected cost";
	public static final String EXPECTED_PRICE				= "Project complete quotation";

	
	/**
	 * Display captions, set to the English keys and then replaced by setReportTypeCaptions with
	 * resource text. EXPECTED_COST_L, EXPECTED_PRICE_L and the IFRS captions are not replaced
	 * there, so they keep the same text as their keys.
	 */
	public static String BALNCE_SHEET_STANDARD_L 			= "Balance Sheet Standard";
	public static String BALNCE_SHEET_L						= "Balance Sheet";
	public static String PROFIT_LOSS_L						= "Profit Loss";
	public static String EXPECTED_COST_L					= "Project expected cost";
	public static String EXPECTED_PRICE_L					= "Project complete quotation";
	public static String CHART_OF_ACCOUNTS_L 				= "Chart of Accounts";
	public static String TRAIL_BALANCE_L					= "Trail Balance";
	public static String BUSINESS_ACTIVITY_L				= "Business Activity";
	public static String JOURNALS_L							= "Journals";
	public static String IFRS_PROFIT_LOSS_L					= "Statement of Comprehensive Income";
	public static String IFRS_CASH_FLOW_L					= "Statement of Cash Flow";
	public static String IFRS_FIN_POSITION_L				= "Financial Position";
	public static String IFRS_FIN_POSITION_PREC_L			= "Financial Position: Preceding" ;
	public static String IFRS_CHANGES_EQUITY_L				= "Statement of Changes in Equity" ;
	public static String AGED_DEBTORS_L 					= "Sales Unpaid";
	public static String AGED_RECEIVABLES_L					= "Aged Receivables";
	public static String AGED_CREDITORS_L					= "Purchases Unpaid";
	public static String AGED_PAYABLES_L					= "Aged Payable";
	public static String INVOICES_L 						= "Invoices";
	public static String QUOTES_L							= "Quotes";
	public static String SALES_ORDERS_L						= "Sales Orders";
	public static String INVENTORY_LIST_L					= "Inventory List";
	public static String CUSTOMERS_L						= "Customers";
	public static String VENDORS_L							= "Vendors";
	public static String BANK_REGISTER_L					= "Bank Register";
	public static String BANK_DEPOSIT_SLIP_L				= "Bank Deposit Slip";
	public static String UNDEPOSITED_FUNDS_L				= "Undeposited Funds";
	public static String SALES_PER_CUSTOMER_L				= "Sales per Customer";
	public static String SALES_PER_SUPPLIER_L				= "Purchases per Supplier";


	/**
	 * setupSelectPanel fills each Vector in exactly this order, so selectPressed can fetch the
	 * widgets with elementAt(0), (1) and (2); jbInit fills only the account and sales Vectors.
	 */
	Vector 				accountComponents	 	= new Vector(); // start date field, end date field, report combo box
	Vector 				bankComponents	 		= new Vector(); // start date field, end date field, report combo box
	Vector 				salesComponents	 		= new Vector(); // start date field, end date field, report combo box
	Vector 				purchaseComponents 		= new Vector(); // start date field, end date field, report combo box
	Vector 				inventoryComponents 	= new Vector(); // start date field, end date field, report combo box
	Vector 				contactComponents 		= new Vector(); // start date field, end date field, report combo box
	Vector 				ifrsComponents 			= new Vector(); // start date field, end date field, report combo box

	protected JPanel jPanelMain = new JPanel();

	Color color;
	protected JPanel jPanelClose, jPanelSelect;
	JTabbedPane tabs;

	/**
	 * Working references: selectPressed overwrites these three with the selected tab's widgets
	 * before reading them, and the instances created here are not added to any panel by this
	 * class.
	 */
	protected DateChooserField searchField_1 = new kiwi.ui.DateChooserField("yyyy-MM-dd");
	protected DateChooserField searchField_2 = new kiwi.ui.DateChooserField("yyyy-MM-dd");
	protected JComboBox searchField = new JComboBox();

	protected JLabel searchLabel = new JLabel();
	protected JLabel searchLabel_1 = new JLabel();
	protected JLabel searchLabel_2 = new JLabel();

	protected Object parent;

	/**
	 * Passed unchanged to the project-scoped report calls in selectPressed.
	 */
	String projectId;
	protected String str ;

	protected TheList list = null;

	/**
	 * Captions are loaded before jbInit so the combo boxes built there show the resource text. An
	 * exception while building the UI is only printed, so the frame may be left partly built.
	 */
	public SelectReportFormProject(String caption, Object parent, String projectId) {
		this.str = caption ;
		this.parent = parent ;
		this.projectId = projectId;

		setReportTypeCaptions();

		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Appends panel as a new tab with no title text, then installs a custom JLabel as that tab's
	 * header, carrying the name, icon and color. The header goes at getTabCount() - 1, which
	 * relies on addTab appending at the end; after a second tab is added, for example, the label
	 * goes at index 1.
	 */
	protected void addPanel(	JComponent panel, 
								ImageIcon icon, 
								String name, 
								Color color) {
		String prefix = " " ;
		String suffix = " " ;
		
		//
		// add panel to tabs;
		//////////////////////////////////////////////
		tabs.addTab(null, panel);
		
	
		//
		// define name, set suffix
		//////////////////////////////////////////////
		name = name + suffix ;
		// The trailing space from suffix pads the text, and fixed 170x30 preferred and minimum
		// sizes give every header in the tab strip the same width.
		JLabel labTab = new JLabel(name);
		labTab.setPreferredSize(new Dimension(170, 30));
		labTab.setMinimumSize(new Dimension(170, 30));
		
		//
		// define color
		//////////////////////////////////////////////
		if(color != null) {
			labTab.setForeground(color);
		}
				
		//
		// add image to tabs if needed
		//////////////////////////////////////////////
		if(icon != null) {
			labTab.setIcon(icon);
		}
		
		//
		// add tab
		//////////////////////////////////////////////
		int i = tabs.getTabCount();
		tabs.setTabComponentAt(i - 1, labTab);
	}

	protected void addPanel(	JComponent panel, 
			ImageIcon icon, 
			String name) {
		// Uses gray as the default header text color.
		addPanel(panel, icon, name, Color.GRAY) ;
	}

	protected void addPanel(	JComponent panel, 
			String name) {
		// Uses a 25x25 archive.png image as the default tab icon.
		ImageIcon icon = new ImageIcon(Utils.getImage("archive.png", this, 25, 25));
		addPanel(panel, icon, name) ;
	}

	/**
	 * Overwrites the static captions with values looked up in PropNames by resource key. Because
	 * the fields are static, this changes encode and decode results for every caller. It must run
	 * before the combo boxes are filled, because they store the caption strings at that moment.
	 */
	public static void setReportTypeCaptions() {

		BALNCE_SHEET_STANDARD_L		= PropNames.getS("bt_report_balance_sheet_standand");
		BALNCE_SHEET_L				= PropNames.getS("bt_report_balance_sheet");
		PROFIT_LOSS_L				= PropNames.getS("bt_report_profit_loss");
		CHART_OF_ACCOUNTS_L 		= PropNames.getS("bt_report_chart_accounts");
		TRAIL_BALANCE_L				= PropNames.getS("bt_report_trial_balance");
		BUSINESS_ACTIVITY_L			= PropNames.getS("bt_report_business_activity");
		JOURNALS_L					= PropNames.getS("bt_report_journals");
		AGED_DEBTORS_L				= PropNames.getS("bt_report_sales_unpaid");
		AGED_RECEIVABLES_L			= PropNames.getS("bt_report_aged_receivable");
		AGED_CREDITORS_L			= PropNames.getS("bt_report_purchases_unpaid");
		AGED_PAYABLES_L				= PropNames.getS("bt_report_aged_payable");
		INVOICES_L 					= PropNames.getS("bt_report_invoices");
		QUOTES_L					= PropNames.getS("bt_report_quotes");
		SALES_ORDERS_L				= PropNames.getS("bt_report_sale_orders");
		INVENTORY_LIST_L			= PropNames.getS("bt_report_inventory_list");
		CUSTOMERS_L					= PropNames.getS("bt_report_customers");
		VENDORS_L					= PropNames.getS("bt_report_vendors");
		BANK_REGISTER_L				= PropNames.getS("bt_report_bamk_register");
		BANK_DEPOSIT_SLIP_L			= PropNames.getS("bt_report_bank_depost");
		UNDEPOSITED_FUNDS_L			= PropNames.getS("bt_report_undeposited_funds");
		SALES_PER_CUSTOMER_L		= PropNames.getS("bt_report_sales_per_customer");
		SALES_PER_SUPPLIER_L		= PropNames.getS("bt_report_purchases_per_supplier");
	}

	/**
	 * Maps a displayed caption back to its fixed report key. Matching ignores case and returns the
	 * first hit in this order. Null gives an empty string, and text with no match is returned
	 * unchanged. For example, Project expected cost matches no branch and comes back as it is,
	 * which still equals EXPECTED_COST because that caption is never localized.
	 */
	public static String encodeReportType(String in) {
		if(in == null) {
			return "";
		}
		if(in.equalsIgnoreCase(BALNCE_SHEET_STANDARD_L)) {
			return BALNCE_SHEET_STANDARD ;
		}
		if(in.equalsIgnoreCase(BALNCE_SHEET_L)) {
			return BALNCE_SHEET ;
		}
		if(in.equalsIgnoreCase(PROFIT_LOSS_L)) {
			return PROFIT_LOSS ;
		}
		if(in.equalsIgnoreCase(CHART_OF_ACCOUNTS_L)) {
			return CHART_OF_ACCOUNTS ;
		}
		if(in.equalsIgnoreCase(TRAIL_BALANCE_L)) {
			return TRAIL_BALANCE ;
		}
		if(in.equalsIgnoreCase(BUSINESS_ACTIVITY_L)) {
			return BUSINESS_ACTIVITY ;
		}
		if(in.equalsIgnoreCase(JOURNALS_L)) {
			return JOURNALS ;
		}
		if(in.equalsIgnoreCase(AGED_DEBTORS_L)) {
			return AGED_DEBTORS ;
		}
		if(in.equalsIgnoreCase(AGED_RECEIVABLES_L)) {
			return AGED_RECEIVABLES ;
		}
		if(in.equalsIgnoreCase(AGED_CREDITORS_L)) {
			return AGED_CREDITORS ;
		}
		if(in.equalsIgnoreCase(AGED_PAYABLES_L)) {
			return AGED_PAYABLES ;
		}
		if(in.equalsIgnoreCase(INVOICES_L)) {
			return INVOICES ;
		}
		if(in.equalsIgnoreCase(QUOTES_L)) {
			return QUOTES ;
		}
		if(in.equalsIgnoreCase(SALES_ORDERS_L)) {
			return SALES_ORDERS ;
		}
		if(in.equalsIgnoreCase(INVENTORY_LIST_L)) {
			return INVENTORY_LIST ;
		}
		if(in.equalsIgnoreCase(CUSTOMERS_L)) {
			return CUSTOMERS ;
		}
		if(in.equalsIgnoreCase(VENDORS_L)) {
			return VENDORS ;
		}
		if(in.equalsIgnoreCase(BANK_REGISTER_L)) {
			return BANK_REGISTER ;
		}
		if(in.equalsIgnoreCase(BANK_DEPOSIT_SLIP_L)) {
			return BANK_DEPOSIT_SLIP ;
		}
		if(in.equalsIgnoreCase(UNDEPOSITED_FUNDS_L)) {
			return UNDEPOSITED_FUNDS ;
		}
		if(in.equalsIgnoreCase(SALES_PER_CUSTOMER_L)) {
			return SALES_PER_CUSTOMER ;
		}
		if(in.equalsIgnoreCase(SALES_PER_SUPPLIER_L)) {
			return SALES_PER_SUPPLIER ;
		}

		return in ;
	}

	/**
	 * Inverse of encodeReportType: maps a fixed key, compared without case, to its current
	 * caption. Null gives an empty string and an unmatched key is returned unchanged, so the
	 * expected cost, expected price and IFRS keys also pass through here as they are.
	 */
	public static String decodeReportType(String in) {
		if(in == null) {
			return "";
		}
		if(in.equalsIgnoreCase(BALNCE_SHEET_STANDARD)) {
			return BALNCE_SHEET_STANDARD_L ;
		}
		if(in.equalsIgnoreCase(BALNCE_SHEET)) {
			return BALNCE_SHEET_L ;
		}
		if(in.equalsIgnoreCase(PROFIT_LOSS)) {
			return PROFIT_LOSS_L ;
		}
		if(in.equalsIgnoreCase(CHART_OF_ACCOUNTS)) {
			return CHART_OF_ACCOUNTS_L ;
		}
		if(in.equalsIgnoreCase(TRAIL_BALANCE)) {
			return TRAIL_BALANCE_L ;
		}
		if(in.equalsIgnoreCase(BUSINESS_ACTIVITY)) {
			return BUSINESS_ACTIVITY_L ;
		}
		if(in.equalsIgnoreCase(JOURNALS)) {
			return JOURNALS_L ;
		}
		if(in.equalsIgnoreCase(AGED_DEBTORS)) {
			return AGED_DEBTORS_L ;
		}
		if(in.equalsIgnoreCase(AGED_RECEIVABLES)) {
			return AGED_RECEIVABLES_L ;
		}
		if(in.equalsIgnoreCase(AGED_CREDITORS)) {
			return AGED_CREDITORS_L ;
		}
		if(in.equalsIgnoreCase(AGED_PAYABLES)) {
			return AGED_PAYABLES_L ;
		}
		if(in.equalsIgnoreCase(INVOICES)) {
			return INVOICES_L ;
		}
		if(in.equalsIgnoreCase(QUOTES)) {
			return QUOTES_L ;
		}
		if(in.equalsIgnoreCase(SALES_ORDERS)) {
			return SALES_ORDERS_L ;
		}
		if(in.equalsIgnoreCase(INVENTORY_LIST)) {
			return INVENTORY_LIST_L ;
		}
		if(in.equalsIgnoreCase(CUSTOMERS)) {
			return CUSTOMERS_L ;
		}
		if(in.equalsIgnoreCase(VENDORS)) {
			return VENDORS_L ;
		}
		if(in.equalsIgnoreCase(BANK_REGISTER)) {
			return BANK_REGISTER_L ;
		}
		if(in.equalsIgnoreCase(BANK_DEPOSIT_SLIP)) {
			return BANK_DEPOSIT_SLIP_L ;
		}
		if(in.equalsIgnoreCase(UNDEPOSITED_FUNDS)) {
			return UNDEPOSITED_FUNDS_L ;
		}
		if(in.equalsIgnoreCase(SALES_PER_CUSTOMER)) {
			return SALES_PER_CUSTOMER_L ;
		}
		if(in.equalsIgnoreCase(SALES_PER_SUPPLIER)) {
			return SALES_PER_SUPPLIER_L ;
		}

		return in ;
	}


	/**
	 * Gives the nested panels of one tab fixed pixel sizes through Utils.setPanelDimensions; the
	 * jPanelMain argument is the panel local to the tab, not the field of the same name.
	 */
	protected void setSizes(	JPanel jPanel1a, 
								JPanel jPanel1, 
								JPanel jPanel2, 
								JPanel jPanel3,
								JPanel jPanelMain) {
		Utils.setPanelDimensions(jPanel1a,  290, 130);
		Utils.setPanelDimensions(jPanel1,  310, 150);
		Utils.setPanelDimensions(jPanel2,  310, 35);
		Utils.setPanelDimensions(jPanel3, 310, 40); 
		Utils.setPanelDimensions(jPanelMain, 317, 245);
	}
	
	/**
	 * Builds the window. The color must be set first because createPanel and setMainColor paint
	 * with it. The order of the tabs here sets the indexes that selectPressed switches on:
	 * accounts is 0 and sales is 1.
	 */
	void jbInit() throws Exception {

		color = UICobstants.darkGrey70 ;

		//
		// set tabs
		////////////////////////////////////////////
		tabs = new JTabbedPane(SwingConstants.LEFT);
		tabs.setBackground(color);

		//
		// create panels 
		////////////////////////////////////////////
		JPanel accountPanel = createAccountPanel();
		JPanel salesPanel = createSalesPanel();

		//
		// add panels to tabs
		////////////////////////////////////////////
		String accountS = PropNames.getS("bt_report_accounts");
		String salesS = PropNames.getS("bt_report_sales");

		addPanel(accountPanel, accountS);
		addPanel(salesPanel, salesS);

		// Gives the first tab its own background in the same dark grey.
		tabs.setBackgroundAt(0, color);
		
		getContentPane().add(tabs);
		getContentPane().setBackground(color);

		// The fixed 540x275 size leaves room for the 170-pixel tab headers beside the 317x245 tab
		// content set by setSizes.
		setSize(540, 275);
		setResizable(false);
	}

	/**
	 * Copies the array into a new Vector in the same order, which becomes the order of the combo
	 * box entries.
	 */
	Vector<String> setEntries(String[] entries) {
		Vector<String> out = new Vector<String>();
		for(String entry : entries) {
			out.add(entry);
		}
		return out ;
	}
	
	/**
	 * Styles the combo box white on dark grey, then appends each entry. When the model is empty,
	 * Swing selects the first item added, so the first entry is the default report.
	 */
	void setReportSelection(JComboBox searchField, Vector<String> entries) {
		searchField.setBackground(UICobstants.darkGrey70);
		searchField.setForeground(Color.WHITE);
		
		for(String entry : entries) {
			searchField.addItem(entry);
		}
	}
	
	//
	// create contact panel
	////////////////////////////////////////////
	JPanel createContactPanel() {
		// Like the other panel builders, delegates to createPanel with its own component Vector;
		// jbInit calls only the account and sales builders.
		String[] entries = new String[]{
				CUSTOMERS_L,
				VENDORS_L,};
		
		Vector<String> entriesV = setEntries(entries) ;
				
		return createPanel(contactComponents, entriesV);
	}
	
	//
	// create IFRS panel
	////////////////////////////////////////////
	JPanel createIfrsPanel() {
		// These captions are never localized, so they pass through encodeReportType unchanged and
		// match the IFRS keys.
		String[] entries = new String[]{
				IFRS_PROFIT_LOSS_L,
				IFRS_CASH_FLOW_L,
				IFRS_FIN_POSITION_L,
				IFRS_FIN_POSITION_PREC_L,};
		
		Vector<String> entriesV = setEntries(entries) ;
		return createPanel(ifrsComponents, entriesV);
	}
	
	//
	// create inventory panel
	////////////////////////////////////////////
	JPanel createInventoryPanel() {
		// The inventory list ignores the dates; selectPressed asks the parent AccountInfoPane to
		// print it with no arguments.
		String[] entries = new String[]{
				INVENTORY_LIST_L,};
		
		Vector<String> entriesV = setEntries(entries) ;
		return createPanel(inventoryComponents, entriesV);
	}

	//
	// create sales panel
	////////////////////////////////////////////
	JPanel createSalesPanel() {
		// Each of these reports is printed by AccountingUtils4 with the two date strings and
		// projectId.
		String[] entries = new String[]{
				INVOICES_L,
				QUOTES_L,
				SALES_ORDERS_L,};
		
		Vector<String> entriesV = setEntries(entries) ;
		return createPanel(salesComponents, entriesV);
	}

	//
	// create bank panel
	////////////////////////////////////////////
	JPanel createBankPanel() {
		
		// Both bank reports receive Date objects, not date strings, in selectPressed.
		String[] entries = new String[]{
				BANK_REGISTER_L,
				UNDEPOSITED_FUNDS_L,
				};
				
		Vector<String> entriesV = setEntries(entries) ;
		return createPanel(bankComponents, entriesV);
	}

	//
	// create account panel
	////////////////////////////////////////////
	JPanel createAccountPanel() {
		// All three choices go to project-scoped calls: profit and loss goes to AccountingUtils4
		// with projectId, and the other two go to WrkOrderUtils with ids taken from a
		// WrkOrderDetails parent.
		String[] entries = new String[]{
				PROFIT_LOSS_L,
				EXPECTED_COST_L,
				EXPECTED_PRICE_L
				};

		Vector<String> entriesV = setEntries(entries) ;
		return createPanel(accountComponents, entriesV);
	}

	//
	// create panel
	////////////////////////////////////////////
	JPanel createPanel(Vector components, Vector<String> entries) {
		// Builds the content of one tab: a bordered field block above a button row, laid out with
		// FlowLayout. It registers the tab's date and combo widgets in components for
		// selectPressed. Each call makes new widgets, so no two tabs share fields.
		JPanel panel = new JPanel();
		panel.setBackground(color);
		panel.setLayout(new FlowLayout());

		JPanel jPanel1 = new JPanel();
		JPanel jPanel1a = new JPanel();
		JPanel jPanel2 = new JPanel();
		JPanel jPanel3 = new JPanel();
		JPanel jPanel4 = new JPanel();
		JPanel jPanelMain = new JPanel();

		JLabel captionLabel = new JLabel(str);
		captionLabel.setForeground(new Color(254, 254, 100));
		jPanel1.setLayout(new FlowLayout());
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1a.setLayout(new LabeledPairLayout());
		
		//
		// setup panel for searching
		////////////////////////////////////////////////
		JComboBox select = setupSelectPanel(jPanel1a, components) ;
		// Fills the combo returned by setupSelectPanel, which is the same instance stored last in
		// components.
		setReportSelection(select, entries);
		jPanel1.add(jPanel1a, null);

		//
		// setup buttons
		/////////////////////////////////////////
		String createS = PropNames.getS("bt_create");
		String closeS = PropNames.getS("bt_close");
		JButton jButtonSelect = new JButton();
		// specifyBtn returns a panel wrapping the button, and that panel, not the bare button, is
		// what goes into the button row.
		JPanel jPanelSelect = Utils.specifyBtn(this,  jButtonSelect, createS);
		jButtonSelect.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						selectPressed();
					}
				});

		JButton jButtonClose = new JButton();
		JPanel jPanelClose = Utils.specifyBtn(this,  jButtonClose, closeS);
		jButtonClose.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						closePressed();
					}
				});

		// set panels buttons
		/////////////////////////////////////////
		jPanel2.setBackground(new Color(50, 50, 50));
		// Close is added before Create, so it appears first in the row.
		jPanel2.add(jPanelClose, null);
		jPanel2.add(jPanelSelect, null);

		jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanelMain.setLayout(new FlowLayout());
		jPanelMain.add(jPanel1, null);
		jPanelMain.add(jPanel2, null);
	
		setMainColor(jPanel1, jPanel1a, jPanel3, jPanelMain);
		panel.add(jPanelMain, null);
		
		setSizes(jPanel1a, jPanel1, jPanel2, jPanel3, jPanelMain);
		
		return panel;
	}

	/**
	 * Creates new start date, end date and report combo widgets and appends them to components in
	 * that order, since selectPressed depends on positions 0, 1 and 2. It then lays them out as
	 * label/field rows in jPanel1a. The locals hide the protected fields of the same names, and
	 * those fields are left untouched here.
	 */
	protected JComboBox setupSelectPanel(JPanel jPanel1a, Vector components) {

		JLabel searchLabel = new JLabel();
		JLabel searchLabel_1 = new JLabel();
		JLabel searchLabel_2 = new JLabel();
		DateChooserField searchField_1 = new kiwi.ui.DateChooserField("yyyy-MM-dd");
		DateChooserField searchField_2 = new kiwi.ui.DateChooserField("yyyy-MM-dd");
		JComboBox searchField = new JComboBox();
		
		components.add(searchField_1);
		components.add(searchField_2);
		components.add(searchField);
		
		String reportS = PropNames.getS("bt_report");
		String dateStartS = PropNames.getS("bt_date_start");
		String dateEndS = PropNames.getS("bt_date_end");
		
		searchLabel.setText(reportS);
		searchLabel.setForeground(Color.white);
		searchLabel_1.setText(dateStartS);
		searchLabel_1.setForeground(Color.white);
		searchLabel_2.setText(dateEndS);
		searchLabel_2.setForeground(Color.white);

		// A blank label/field pair adds an empty first row as top spacing.
		jPanel1a.add(new JLabel("   "), "label");	
		jPanel1a.add(new JLabel("   "), "field");	
		jPanel1a.add(searchLabel, "label");
		jPanel1a.add(searchField, "field");
        jPanel1a.add(searchLabel_1, "label");
        // Each date chooser sits in a white BorderLayout panel so it fills its field cell on a
        // white background.
        JPanel dummy = new JPanel(new BorderLayout());
        dummy.setBackground(Color.WHITE);
        dummy.add(searchField_1, BorderLayout.CENTER);
        jPanel1a.add(dummy, "field");
        JPanel dummy2 = new JPanel(new BorderLayout());
        dummy2.setBackground(Color.WHITE);
        dummy2.add(searchField_2, BorderLayout.CENTER);
		// The end date label is added only now so the label and field pairs stay in order, even
		// though its wrapper was built above.
		jPanel1a.add(searchLabel_2, "label");
        jPanel1a.add(dummy2, "field");
		
		return searchField;
	}

	/**
	 * Disposes the frame; nothing is stored or printed.
	 */
	void closePressed() {
		dispose();
	}

	/**
	 * Copies the selected tab's widgets into the working fields, turns the chosen caption into a
	 * fixed key and runs the matching report. The checks are separate ifs, but because the keys
	 * are distinct at most one of them runs, and a key with no branch prints nothing.
	 */
	protected void selectPressed() {


		//
		// define tab selected
		//////////////////////////////////////
		
		int index = tabs.getSelectedIndex() ;

		// The index follows the tab order from jbInit, so with two tabs only cases 0 and 1 are
		// reached. Any other index, such as -1 when no tab is selected, leaves the working fields
		// as they were.
		switch(index) {
		case 0: 
			// account tab selected => set search fields
			searchField_1 = (DateChooserField) accountComponents.elementAt(0);
			searchField_2 = (DateChooserField) accountComponents.elementAt(1);
			searchField = (JComboBox) accountComponents.elementAt(2);
			break;
		case 1: 
			// sales tab selected => set search fields
			searchField_1 = (DateChooserField) salesComponents.elementAt(0);
			searchField_2 = (DateChooserField) salesComponents.elementAt(1);
			searchField = (JComboBox) salesComponents.elementAt(2);
			break;
		case 2: 
			// bank tab selected => set search fields
			searchField_1 = (DateChooserField) bankComponents.elementAt(0);
			searchField_2 = (DateChooserField) bankComponents.elementAt(1);
			searchField = (JComboBox) bankComponents.elementAt(2);
			break;
		case 3: 
			// inventory tab selected => set search fields
			searchField_1 = (DateChooserField) inventoryComponents.elementAt(0);
			searchField_2 = (DateChooserField) inventoryComponents.elementAt(1);
			searchField = (JComboBox) inventoryComponents.elementAt(2);
			break;
		case 4: 
			// contacts tab selected => set search fields
			searchField_1 = (DateChooserField) contactComponents.elementAt(0);
			searchField_2 = (DateChooserField) contactComponents.elementAt(1);
			searchField = (JComboBox) contactComponents.elementAt(2);
			break;
		case 5: 
			// ifrs tab selected => set search fields
			searchField_1 = (DateChooserField) ifrsComponents.elementAt(0);
			searchField_2 = (DateChooserField) ifrsComponents.elementAt(1);
			searchField = (JComboBox) ifrsComponents.elementAt(2);
			break;
		}

		//
		// get date data for searching
		/////////////////////////////////////////
		String reportName = ConfigureAttr.getFieldData(searchField);
		
		// Converts the caption back to the fixed key. For example, with a localized Invoices
		// caption the combo text becomes INVOICES, so the checks below match it.
		reportName = encodeReportType(reportName);
		// Both the formatted text and the Date value are read because some report calls take
		// strings and others take Date objects.
		String reportDate = ConfigureAttr.getFieldData(searchField_1);
		String reportEndDate = ConfigureAttr.getFieldData(searchField_2);
		Date reportDateD = searchField_1.getDate();
		Date reportEndDateD = searchField_2.getDate();

		//
		// generate report
		/////////////////////////////////////////
		if(reportName.equals(BALNCE_SHEET)) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printBalanceSheetReport(reportDate, reportEndDate) ;
		}

		if(reportName.equals(IFRS_CASH_FLOW)) {
			AccountingUtils4.ifrsCashFlowReport(reportDate, reportEndDate) ;
		}

		if(reportName.equals(IFRS_PROFIT_LOSS)) {
			AccountingUtils4.ifrsProfitLossReport(reportDate, reportEndDate) ;
		}

		// With a null parent the id list stays empty, and the cost report runs with only
		// projectId.
		if(reportName.equals(EXPECTED_COST)) {
			Vector<String> ids = new Vector<String>() ;
			if(parent != null) {
				// Work order ids come from the parent screen here, while the price report below
				// uses the parent's quote ids.
				WrkOrderDetails wrkOrderDetails = (WrkOrderDetails)parent; 
				ids = wrkOrderDetails.getWrkOrdersIds() ;
			}
			WrkOrderUtils.projectExpectedCost(projectId, ids) ;
		}

		if(reportName.equals(EXPECTED_PRICE)) {
			Vector<String> ids = new Vector<String>() ;
			if(parent != null) {
				WrkOrderDetails wrkOrderDetails = (WrkOrderDetails)parent; 
				ids = wrkOrderDetails.getQuoteIds() ;
			}
			WrkOrderUtils.projectExpectedPrice(projectId, ids) ;
		}


		if(reportName.equals(IFRS_FIN_POSITION)) {
			AccountingUtils4.ifrsFinancialPosition(reportDate, reportEndDate) ;
		}

		if(reportName.equals(IFRS_FIN_POSITION_PREC)) {
			AccountingUtils4.ifrsFinancialPositionPreceding(reportDate, reportEndDate) ;
		}

		if(reportName.equals(IFRS_CHANGES_EQUITY)) {
			AccountingUtils4.ifrsChangesEquity(reportDate, reportEndDate) ;
		}

		if(reportName.equals(BALNCE_SHEET_STANDARD)) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printBalanceSheetStandardReport(reportDate, reportEndDate) ;
		}

		if(reportName.equals(PROFIT_LOSS)) {
			// Profit and loss, invoices, quotes and sales orders are the AccountingUtils4 calls
			// here that take projectId.
			AccountingUtils4.printProfitLossReport(reportDate, reportEndDate, projectId) ;
		}

		if(reportName.equals(CHART_OF_ACCOUNTS)) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printChartOfAccountsReport(reportDate, reportEndDate) ;
		}

		if(reportName.equals(TRAIL_BALANCE)) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printTrailBalanceReport(reportDate, reportEndDate) ;
		}

		if(reportName.equals(BUSINESS_ACTIVITY)) {
			((AccountInfoPane)parent).printBASReport(reportDate, reportEndDate) ;
		}

		// These literal keys have no constant or caption, so encodeReportType returns them only
		// when the combo text already equals them.
		if(reportName.equals("Income Tax")) {
			((AccountInfoPane)parent).printIncomeTaxReport(reportDate, reportEndDate) ;
		}

		if(reportName.equals("Sales Tax")) {
			((AccountInfoPane)parent).printSalesTaxReport(reportDate, reportEndDate) ;
		}

		if(reportName.equals(JOURNALS)) {
			((AccountInfoPane)parent).printJournals(reportDate, reportEndDate) ;
		}

		// The per-customer and per-supplier reports receive the Date values instead of the
		// formatted strings.
		if(reportName.equals(SALES_PER_CUSTOMER)) {
			((AccountInfoPane)parent).printSalesPerCustomer(
					reportDateD, reportEndDateD) ;
		}

		if(reportName.equals(SALES_PER_SUPPLIER)) {
			((AccountInfoPane)parent).printSalesPerSupplier(reportDateD, reportEndDateD) ;
		}

		// The aged debtors and aged creditors reports take no dates.
		if(reportName.equals(AGED_DEBTORS)) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printAgedDebtors() ;
		}

		if(reportName.equals(AGED_RECEIVABLES)) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printAgedReceivablesReport(reportDateD, reportEndDateD) ;
		}

		if(reportName.equals(AGED_PAYABLES)) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printAgedPayablesReport(reportDateD, reportEndDateD) ;
		}

		if(reportName.equals(AGED_CREDITORS)) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printAgedCreditors() ;
		}

		if(reportName.equals(INVOICES)) {
			AccountingUtils4.printInvoicesReport(reportDate, reportEndDate, projectId) ;
		}

		if(reportName.equals(QUOTES)) {
			AccountingUtils4.printQuotesReport(reportDate, reportEndDate, projectId) ;
		}

		if(reportName.equals(SALES_ORDERS)) {
			AccountingUtils4.printSalesOrdersReports(reportDate, reportEndDate, projectId) ;
		}

		if(reportName.equals("Account Payable")) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printAccountsPayableReport(reportDate, reportEndDate) ;
		}

		if(reportName.equals("Account Payments")) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printPaymentsReport(reportDate, reportEndDate) ;
		}

		if(reportName.equals("Receivable Aging Report")) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printPaymentsReport(reportDate, reportEndDate) ;
		}

		if(reportName.equals(CUSTOMERS)) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printCustomersReport() ;
		}

		if(reportName.equals(VENDORS)) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printVendorsReport() ;
		}

		if(reportName.equals(INVENTORY_LIST)) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printInventoryListReport() ;
		}

		if(reportName.equals(BANK_REGISTER)) {
			((AccountInfoPane)parent).printBankRegister(reportDateD, reportEndDateD) ;
		}

		if(reportName.equals(BANK_DEPOSIT_SLIP)) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printDepositSlip(reportDateD, reportEndDateD) ;
		}	

		if(reportName.equals(UNDEPOSITED_FUNDS)) {
			AccountInfoPane parent = ((AccountInfoPane)this.parent) ;
			parent.printUndepositedFunds(reportDateD, reportEndDateD) ;
		}

	}
	
	/**
	 * Paints the given panels with the frame color set in jbInit; jPanelMain here is the panel
	 * local to the tab.
	 */
	void setMainColor(JPanel jPanel1, JPanel jPanel1a, JPanel jPanel3, JPanel jPanelMain) {
		jPanel1.setBackground(color);
		jPanel1a.setBackground(color);
		jPanel3.setBackground(color);
		jPanelMain.setBackground(color);
	}
}
