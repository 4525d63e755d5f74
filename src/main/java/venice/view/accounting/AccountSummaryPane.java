/*
 * Shows an accounts summary with a maximized dashboard and an east-side panel holding a combo of
 * IFRS header accounts above a pie chart of account balances. Picking an account in the combo
 * calls showAssets, which builds a query for that account's detail accounts and has addPanel swap
 * the chart held in graphPanel inside graphPanelP. Cash-transaction actions share one lazily
 * created TransactionsCashList frame, which createTransactions builds on first use. Account
 * export, search and delete work on docList, which printList assigns.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.view.MainPane;
import venice.view.TheTableModel;
import venice.view.accounting.reconcilliation.AccountReconList;
import venice.view.utils.AOptionPane;

public class AccountSummaryPane  extends AccountInfoPane implements JParentPanel{
	int accountCashOrSupplier = 0;
	String caption = new String();
	AccountCashList docList;
	DashboardPane dashboardPane;
	JPanel eastPanel;
	JComboBox accounts;

	TransactionsCashList transactionsCashList;
	transactionsCashSearch transactionsCashSearch;
	JLabel captionL;
	JPanel graphPanel;
	JPanel graphPanelP;
	/**
	 * Maps each combo entry (account name) to its account number; rebuilt by accountsCB and read
	 * by showAssets. With duplicate names the later number wins, but both names are still added to
	 * the combo.
	 */
	Hashtable<String,String> accountNameNumber;
	JButton btTrans1;
	JButton btTrans2;
	@Override
	protected void init(){
		// openTheListA places the dashboard on desktop, so it follows the base setup.
		super.init();
		openTheListA();
	}
	
	@Override
	public void runChildCommand(String in, String name) {
	}

	@Override
	protected void addTheList(){
		eastPanel = createGraphPanel();
		add(eastPanel, BorderLayout.EAST);
	}
	protected void exportToCSVPressed(){
		String pth = venice.utils.Utils.choseFile(this, null, "txt,csv", "",
				false);
		// With no docList the chosen path is ignored and nothing is written.
		if (docList != null)
			docList.exportToCSV(pth);
	}
	
	@Override
	protected JPanel createThePanel(){
		JPanel thePanel = new JPanel(new BorderLayout());
		return thePanel;
	}
	
	@Override
	protected void setupSerachForm(){
	}
	
	@Override
	protected void setupBForm(){
		bForm = new btAccountsForm("", this);
		desktop.add(bForm, TOOLLAYER);
	}
	
	@Override
	public void runTheSearch(String searchStr){
		docList.refreshTheList(searchStr);
	}
	
	@Override
	protected JToolBar createToolbar() {
		// Set before the call so the flag is already true when the base toolbar is built;
		// super.initToolbar runs the inherited version, not the override below.
		addNewTbBt = true;
		JToolBar toolbar = super.initToolbar();
		return toolbar;
	}
	public void openTheListA() {
		// Disposes any earlier dashboard so repeated calls leave only one.
		if(dashboardPane != null)
			dashboardPane.dispose();
		
        dashboardPane = new DashboardPane(this){
			@Override
            protected void hideShowLeftPane(){
				JPanel infoPane = null;
				if(parent instanceof AccountSummaryPane)
					infoPane = ((AccountSummaryPane)parent).eastPanel;
				if(infoPane != null){
					if(infoPane.isVisible()){
						infoPane.setVisible(false);
					}else{
						infoPane.setVisible(true);
					}
				}
			}
		};
		MainPane.setFormLocation(dashboardPane, null, desktop);
		try {
            dashboardPane.setMaximum(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	protected JToolBar initBToolbar() {
		JToolBar toolbar = super.initBToolbar();
		// Blank label acts as a spacer before the import button.
		toolbar.add(new JLabel("            "));
		JButton lImport = new JButton();
		Utils.specifyButton(this, lImport, 27, 27,
				"smallImport.gif",
				"ci.gif",
				"ci.gif");
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				importAccounts();
			}
		});
		toolbar.add(lImport);

		return toolbar;
	}
	
	@Override
	void importAccounts(){
		importPressed("AccountCash", venice.utils.Utils.outcomingMYOBDir);
	}

	@Override
	protected JPanel dummyToolbarPanel() {

		// Builds the "new account" button, wired to newForm, in a grey bevelled panel capped at
		// 140x40.
		String title = PropNames.getS("bt_new_account");
		bt0 = new JButton();
		bt0.setText(title);
		bt0.setBackground(Color.WHITE);
		bt0.setForeground(new Color(60,60,60));
		bt0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newForm();
			}
		});

		// Panel 0
		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(140, 40));
		dummy0.setBackground(new Color(100,100,100));
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		dummy0.add(bt0);

		return dummy0;
	}
	
	JComboBox accountsCB(){
		JComboBox accounts = new JComboBox();
		accounts.setBackground(Color.WHITE);
		accounts.setForeground(Color.BLACK);
		String query = "SELECT Account_Number, Account_Name FROM AccountInfo " +
			"WHERE TYPE_REF='IFRS' AND ACCOUNT_TYPE='Header' " +
			" ORDER BY Account_Number ";
		Hashtable<String,Vector<String>> data = new Hashtable<String, Vector<String>>();
		data.put("Account_Number", new Vector<String>());
		data.put("Account_Name", new Vector<String>());
		// selectSet fills each vector keyed by its column name, so names and numbers line up by
		// row index.
		UseDB.getInstance().selectSet(query, data);
		Vector<String> accountNames = data.get("Account_Name");
		Vector<String> accountNumbers = data.get("Account_Number");
		accountNameNumber = new Hashtable<String, String>();
		for(int i=0;i<accountNames.size();i++){
			String name = accountNames.get(i);
			String number = accountNumbers.get(i);
			// Rows with a null or empty name or number are skipped, e.g. a header named "Cash"
			// with an empty number never reaches the combo.
			if(name != null && number != null && name.length() != 0 && number.length() != 0){
				accountNameNumber.put(name, number);
				accounts.addItem(name);
			}
		}
		// Added after the items so filling the combo fires no showAssets call while the accounts
		// field still refers to the old combo or is null.
		accounts.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				showAssets();
			}
		});
		return accounts;
	}
	
	JPanel createGraphPanel() {
		
		JPanel out = new JPanel(new BorderLayout());
		
		JPanel buttons = new JPanel(new BorderLayout());
		buttons.setBackground(UICobstants.darkGrey70);
		buttons.setBorder(BorderFactory.createRaisedBevelBorder());

		JPanel buttons1 = new JPanel();
		buttons1.setBackground(UICobstants.darkGrey70);
		buttons1.setBorder(BorderFactory.createRaisedBevelBorder());
		accounts = accountsCB();
		buttons1.add(accounts);

		JPanel captionP = new JPanel(new VerticalFlowLayout());
		captionP.setBackground(UICobstants.darkGrey70);
		captionL = new JLabel();
		captionL.setForeground(Color.WHITE);
		// Placeholder caption; showAssets replaces it with the selected account's name.
		captionL.setText("       "+"CURRENT ASSETS");
		captionP.add(captionL);
		captionP.add(new JLabel(""));
		graphPanel = new JPanel(new VerticalFlowLayout());
		graphPanel.setBackground(UICobstants.darkGrey70);
		graphPanel.setBorder(BorderFactory.createRaisedBevelBorder());

		graphPanelP = new JPanel(new VerticalFlowLayout());
		graphPanelP.setBackground(UICobstants.darkGrey70);
		graphPanelP.setBorder(BorderFactory.createRaisedBevelBorder());
		graphPanelP.setSize(300, 300);


		out.setBackground(UICobstants.darkGrey70);
		String sql = "SELECT c.*, a.Current_Balance FROM AccountCash "+
		" c INNER JOIN AccountInfo a ON c.Linked_Account=a.Account_Number ";
		AccountCashTableModel tm = new AccountCashTableModel(sql);
		// The initial chart covers all cash accounts joined to their linked balances; it becomes
		// graphPanel, so the first addPanel call removes it.
		graphPanel = tm.createPieChart("","Account_Name", "Current_Balance");
		graphPanelP.add(graphPanel);

		buttons.add(buttons1, BorderLayout.WEST);
		out.add(buttons, BorderLayout.NORTH);
		out.add(captionP, BorderLayout.SOUTH);
		out.add(graphPanelP, BorderLayout.CENTER);

		// Runs last because showAssets reads accounts, accountNameNumber, captionL and
		// graphPanelP, all set above; with a non-empty combo it replaces the initial chart with
		// one for the first account.
		showAssets();
		return out;
	}
	/**
	 * Turns the selected header account into a detail-account query sorted by balance, largest
	 * first. Four numbers map to classification filters instead of HEADER_REF: for example
	 * "1-2000" selects noncurrent assets and "2-1000" current liabilities; any other number, such
	 * as "3-0000", selects details whose HEADER_REF equals it.
	 */
	void showAssets(){
		String accountName = (String) accounts.getSelectedItem();
		if(accountNameNumber != null && accountName != null){
			String accountNu = accountNameNumber.get(accountName);
			if(accountNu != null && accountNu.length() > 0){
				String sql = "SELECT * FROM AccountInfo WHERE Account_Type='Details' "+
				" AND HEADER_REF='"+accountNu+"' ";
				if(accountNu.equals("1-1000")){
					sql = "SELECT * FROM AccountInfo WHERE Account_Type='Details' "+
					" AND CLASS_TERM='Current' AND Classification='Asset' ";
				}else if(accountNu.equals("1-2000")){
					sql = "SELECT * FROM AccountInfo WHERE Account_Type='Details' "+
					" AND CLASS_TERM='Noncurrent' AND Classification='Asset' ";
				}else if(accountNu.equals("2-1000")){
					sql = "SELECT * FROM AccountInfo WHERE Account_Type='Details' "+
					" AND CLASS_TERM='Current' AND Classification='Liability' ";
				}else if(accountNu.equals("2-2000")){
					sql = "SELECT * FROM AccountInfo WHERE Account_Type='Details' "+
					" AND CLASS_TERM='Noncurrent' AND Classification='Liability' ";
				}else{
					sql = "SELECT * FROM AccountInfo WHERE Account_Type='Details' "+
					" AND HEADER_REF='"+accountNu+"' ";
				}
				String order = " ORDER BY Current_Balance DESC ";
				sql += order;
				addPanel(sql);
			}
			// The caption changes even when the number is missing and the chart is left as it was.
			captionL.setText("       "+accountName.toUpperCase());
		}
	}
	void addPanel(String sql) {
		AccountInfoTableModel tm = new AccountInfoTableModel(sql);
		// The old chart must be removed before graphPanel is reassigned, since afterwards no
		// reference to it remains.
		hideGraphPanel(graphPanel);
		graphPanel = tm.createPieChart("", "Account_Name", "Current_Balance", 5);
		showGraphPanel(graphPanel);
	}
	private void hideGraphPanel(JPanel panel){
		if(panel != null){
			panel.setVisible(false);
			graphPanelP.remove(panel);
		}
	}
	private void showGraphPanel(JPanel panel){
		graphPanelP.add(panel, BorderLayout.CENTER);
		panel.setVisible(true);
	}

	
	void createTransactions() {
		// Built once and sized to fill the desktop; later calls reuse the same frame, and a vetoed
		// selection is ignored.
		if (transactionsCashList == null) {
			transactionsCashList = new TransactionsCashList(caption, desktop, this);
			desktop.add(transactionsCashList, DOCLAYER);
			try {
				transactionsCashList.setVisible(true);
				transactionsCashList.setSize(desktop.getWidth(), desktop.getHeight());
				transactionsCashList.setLocation(0,0);
				transactionsCashList.setSelected(true);
			} catch (PropertyVetoException e) {
			}
		}
	}
	void refreshTransactions(){
		createTransactions();
		// A closed or hidden list is added back to the desktop before it is reselected.
		if (!transactionsCashList.isVisible()) {
			desktop.add(transactionsCashList, DOCLAYER);
			transactionsCashList.setVisible(true);
		}
		transactionsCashList.selectTransactions();
	}
	/**
	 * Opens the transaction list first, then the search frame at (100,100), creating it on first
	 * use; every call brings the search frame forward.
	 */
	void searchTransactions(){
		refreshTransactions();
		if (transactionsCashSearch == null) {
			transactionsCashSearch = new transactionsCashSearch("Search Transactions", this);
			desktop.add(transactionsCashSearch, DOCLAYER);
			try {
				transactionsCashSearch.setVisible(true);
				transactionsCashSearch.setLocation(100, 100);
				transactionsCashSearch.setSelected(true);
			} catch (PropertyVetoException e) {
			}
		}
		if (!transactionsCashSearch.isVisible())
			transactionsCashSearch.setVisible(true);
		try {
			transactionsCashSearch.setSelected(true);
		} catch (Exception e) {
		}
	}
	void runSearchTransactions(String sql){
		createTransactions();
		// Replaces the list's rows with the results of the given query.
		transactionsCashList.refreshTheList(sql);
	}
	void printTransactions(){
		// Prints nothing until the transaction list has been created.
		if(transactionsCashList != null){
			String titleS = PropNames.getS("bt_cash_transactions_summary");
			printListRCap("transactionCashListReport", titleS, transactionsCashList);
		}
	}
	/**
	 * Calls createTransactions first so transactionsCashList is never null when the selected row
	 * is read; the list is not re-queried before the row is read.
	 */
	void deleteTransaction(){
		String id = null;
		createTransactions();
		try{
			// An index error here, for example with no row selected, is shown as the choose-a-row
			// message.
			id = (String)transactionsCashList.sorter.getValueAt(transactionsCashList.getSelectedRow(), 0);
		}catch(java.lang.ArrayIndexOutOfBoundsException ex){
			AOptionPane.showMessageDialog(desktop,PropNames.getS("bt_delete_question_choose"));
			return;
		}
		if(id != null && id.length() != 0){
			if(this.showPrompt(PropNames.getS("bt_delete_question")))
				transactionsCashList.deleteTheRecord();
			// The list is refreshed after the prompt whether or not the deletion was confirmed.
			refreshTransactions();
		}else
			AOptionPane.showMessageDialog(desktop,PropNames.getS("bt_delete_question_choose"));
	}
	
	void newTransaction1(){
		// A null record opens the deposit form for a new entry; newTransaction2 does the same for
		// withdrawals.
		DepositDetails doc = new DepositDetails(null,this);
		showForm(doc);
	}
	
	void newTransaction2(){
		WithdrawalDetails doc = new WithdrawalDetails(null,this);
		showForm(doc);
	}
	
	/**
	 * Replaces the base toolbar with a single reports button that opens reportForm.
	 */
	@Override
	protected JToolBar initToolbar() {

		JToolBar toolbar = new JToolBar();
		toolbar.setBackground(new Color(120,120,120));

		JLabel label = new JLabel("         ");
		label.setForeground(Color.WHITE);
		toolbar.add(label);

		JButton reportButton = new JButton(PropNames.getS("bt_acc_reports"));
		reportButton.setBackground(new Color(20,20,50));
		reportButton.setForeground(Color.WHITE);
		reportButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				reportForm();
			}
		});

		JPanel dummy1 = new JPanel();
		dummy1.setMaximumSize(new Dimension(280, 40));
		dummy1.setBackground(new Color(120,120,120));
		dummy1.setBorder(BorderFactory.createRaisedBevelBorder());
		dummy1.add(reportButton);
		toolbar.add(dummy1);

		return toolbar;
	}

	public void L1PPressed() {
		// Exports to, and L2PPressed imports from, the same outgoing directory for cash
		// transaction data.
		exportPressed("CashTransactionInfo", venice.utils.Utils.outcomingMYOBDir);
	}
	public void L2PPressed() {
		importPressed("CashTransactionInfo", venice.utils.Utils.outcomingMYOBDir);
	}
	/**
	 * Left empty; the dashboard is opened by openTheListA instead.
	 */
	public void openTheList() {
	}
	protected void newForm() {
		AccountCashNew doc = new AccountCashNew(null, this);
		showForm(doc);
	}
	protected void showForm(JInternalFrame doc) {
		// Placement on the desktop is left to MainPane.setFormLocation.
		MainPane.setFormLocation(doc, null, desktop);
	}
	void reconcileList(){

		AccountReconList accountReconList = new AccountReconList("Reconciliation", desktop);
		showForm(accountReconList);
	}
	protected void reportForm() {
		// Opens the report selector at (100,100) on the document layer.
		SelectReportFormA doc = new SelectReportFormA(null, this);
		if (doc != null) {
			desktop.add(doc,DOCLAYER);
			try {
				doc.setVisible(true);
				doc.setLocation(100, 100);
				doc.setSelected(true);
			} catch (PropertyVetoException e) {
			}
		}
	}

	protected void printList() {
		String titleS = PropNames.getS("bt_cash_accounts_summary");
		// A new account list is created on each call and kept in docList, so later export, search
		// and delete act on it.
		docList = new AccountCashList(desktop);
		printListRCap("accountCashListReport", titleS, (TheTableModel) docList.sorter.getTableModel());
	}

	protected void printTransactionList() {
		String titleS = PropNames.getS("bt_transaction_entries_summary");
		printListRCap("transactionListReport", titleS, transactionsCashList);
	}

	public void deleteRecord() {
		String id = null;
		try{
			// Reads the id from column 0 of the sorted view at docList.selectedRow; an
			// out-of-range index, or no list to pick from, shows the choose-a-row message.
			id = (String)docList.sorter.getValueAt(docList.selectedRow, 0);
		}catch(java.lang.ArrayIndexOutOfBoundsException | NullPointerException ex){
			AOptionPane.showMessageDialog(desktop,PropNames.getS("bt_delete_question_choose"));
			return;
		}
		// The record is deleted only when the prompt is confirmed; unlike deleteTransaction, no
		// refresh follows.
		if(id != null && id.length() != 0){
			if(this.showPrompt(PropNames.getS("bt_delete_question")))
				docList.deleteTheRecord();
		}else
			AOptionPane.showMessageDialog(desktop,PropNames.getS("bt_delete_question_choose"));
	}
}
