/*
 * Builds the accounting screen: a chart-of-accounts list on the desktop, an east panel that sums
 * the current balance of detail accounts per class, and toolbar buttons for journal entry, journal
 * search, a new account and the report picker. The MainPane hooks overridden here plug these parts
 * into the inherited layout. The journal list and its search window are made on first use and then
 * reused. Each report method turns its period into yyyy-MM-dd strings with reportDate, builds a
 * table model (often from SQL with the period written in), and hands it to printReport, which
 * compiles, fills and shows the named report.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.table.TableModel;

import com.borland.jbcl.layout.VerticalFlowLayout;

import venice.db.UseDB;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.JParentPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TheTableModel;
import venice.view.customer.CustomerTableModelA;
import venice.view.order.AgedOrdersTableModel;
import venice.view.order.AgedPayblesTableModel;
import venice.view.order.OrderTableModel;
import venice.view.stock.StockTableModel;

/**
 * The accounts pane: the chart of accounts list on the desktop (a picked account opens its
 * details), the balances of the account classes on the east side, journal entry (bt0), a new
 * account, the journal search, and the accounting reports.
 * The reports are printed from models of the period asked; a missing period is the year so far.
 */
@SuppressWarnings("serial")
public class AccountInfoPane extends MainPane implements JParentPanel {
	// set while MainPane's constructor builds the pane, so they take no initial values here
	JPanel eastPanel;
	/**
	 * Null until the journals are first opened; createTransactions and searchJournals make them
	 * once, add them to the desktop, and reuse them afterwards.
	 */
	TransactionsList transactionsList;
	TransactionsSearch transactionsSearch;

	/**
	 * The order here is the order of the balance labels; each name must match the Classification
	 * column exactly, or that class shows 0.
	 */
	static final String[] ACCOUNT_CLASSES = { "Asset", "Liability", "Equity", "Income", "Expense" };

	public AccountInfoPane() {
		super();
	}

	protected void createTheList() {
		docList = new accountInfoList("Chart of Accounts", desktop, this);
	}

	protected void addTheList() {
		// The inherited list is laid out first, then the balance panel is kept in eastPanel so
		// runTheSearch can swap it out later.
		super.addTheList();
		eastPanel = createThePanel();
		add(eastPanel, BorderLayout.EAST);
	}

	/** the balances of the account classes */
	protected JPanel createThePanel() {
		JPanel panel = new JPanel(new VerticalFlowLayout());
		panel.setBackground(new Color(70, 70, 70));
		panel.setBorder(BorderFactory.createRaisedBevelBorder());
		panel.setPreferredSize(new Dimension(200, 200));
		JLabel caption = new JLabel("  ACCOUNTS:");
		caption.setForeground(Color.WHITE);
		panel.add(caption);
		for (String cls : ACCOUNT_CLASSES) {
			// One query per class, summing only rows whose Account_Type is 'Details'.
			Vector<String[]> rows = UseDB.query(
					"SELECT SUM(Current_Balance) FROM AccountInfo WHERE Classification=? AND Account_Type='Details'", cls);
			// SUM over no matching rows gives a single row holding SQL NULL, and an empty result
			// gives no row; both become "0", so a class with no detail accounts shows a zero
			// amount rather than failing in stringToMoney.
			String total = rows.isEmpty() || rows.get(0)[0] == null ? "0" : rows.get(0)[0];
			JLabel label = new JLabel("  " + cls + ":  " + NumberUtils.showMoney(NumberUtils.stringToMoney(total)));
			label.setForeground(Color.WHITE);
			panel.add(label);
		}
		return panel;
	}

	protected void setupSerachForm() {
		sForm = new JInternalFrame(PropNames.getS("bt_search"), true, true, true, true);
		sForm.setContentPane(new AccountInfoPSearch("", this));
		// Hiding instead of disposing keeps this one frame on the desktop, so reopening the search
		// shows the same form.
		sForm.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
		sForm.setSize(500, 300);
		desktop.add(sForm, DOCLAYER);
	}

	protected void setupBForm() {
		bForm = new btAccountsForm("", this);
		desktop.add(bForm, TOOLLAYER);
	}

	/**
	 * Both toolbar hooks lead to createToolbar, so the extra buttons are added wherever the base
	 * class asks for a toolbar.
	 */
	protected JToolBar initToolbar() {
		return createToolbar();
	}

	/** the standard toolbar with the new journal button, then the journals and the reports */
	protected JToolBar createToolbar() {
		// The flag is set before super.initToolbar() runs, so the base toolbar is built with it
		// on; the three buttons below are then appended after the standard ones.
		addNewTbBt = true;
		JToolBar toolbar = super.initToolbar();
		JButton journals = new JButton(PropNames.getS("bt_journals"));
		journals.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				searchJournals();
			}
		});
		toolbar.add(journals);
		JButton reports = new JButton(PropNames.getS("bt_acc_reports"));
		reports.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reportForm();
			}
		});
		toolbar.add(reports);
		JButton newAccount = new JButton(PropNames.getS("bt_new_account"));
		newAccount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newAccount();
			}
		});
		toolbar.add(newAccount);
		return toolbar;
	}

	/** opens the details of the account picked in the chart (in is its row's record id) */
	public void runChildCommand(String in, String name) {
		// The cast relies on createTheList having stored an accountInfoList in docList.
		accountInfoList list = (accountInfoList) docList;
		// Every row of the sorter's view is checked, so each row whose record id equals in opens
		// its details; no match opens nothing, and in must not be null.
		for (int row = 0; row < list.sorter.getRowCount(); row++)
			if (in.equals(list.getRecordID(row)))
				list.displayDetails(list.getTheDetails(row));
	}

	/** shows the accounts the search selects and the balances again */
	public void runTheSearch(String searchStr) {
		docList.refreshTheList(searchStr);
		// eastPanel is null before addTheList has run; otherwise the panel is rebuilt, because
		// createThePanel reads the balances only when it builds, and revalidate lays the pane out
		// again.
		if (eastPanel != null) {
			remove(eastPanel);
			eastPanel = createThePanel();
			add(eastPanel, BorderLayout.EAST);
			revalidate();
		}
	}

	/** a new journal entry */
	protected void newForm() {
		TransactionsDetailsA doc = new TransactionsDetailsA("", this);
		setFormLocation(doc, null, desktop);
	}

	/** a new account of the chart */
	void newAccount() {
		AccountInfoNew doc = new AccountInfoNew(null, this);
		setFormLocation(doc, null, desktop);
	}

	void importAccounts() {
		importPressed("AccountInfo", Utils.outcomingMYOBDir);
	}

	//---- journals ----
	void createTransactions() {
		// After the first call the same window is reused; each call makes it visible, stretches it
		// to the desktop's current size, moves it to the top-left corner and tries to select it.
		if (transactionsList == null) {
			transactionsList = new TransactionsList(PropNames.getS("bt_journals"), desktop);
			desktop.add(transactionsList, DOCLAYER);
		}
		if (!transactionsList.isVisible())
			transactionsList.setVisible(true);
		transactionsList.setSize(desktop.getWidth(), desktop.getHeight());
		transactionsList.setLocation(0, 0);
		try {
			transactionsList.setSelected(true);
		} catch (PropertyVetoException e) {
		}
	}

	void searchJournals() {
		// The journal list is opened first, so a search always has a list to show its results in.
		createTransactions();
		if (transactionsSearch == null) {
			transactionsSearch = new TransactionsSearch("Search Journals", this);
			desktop.add(transactionsSearch, DOCLAYER);
			transactionsSearch.setLocation(100, 100);
		}
		transactionsSearch.setVisible(true);
		try {
			transactionsSearch.setSelected(true);
		} catch (PropertyVetoException e) {
		}
	}

	/** shows the journals the search selects */
	public void runSearchJournals(String sql) {
		// Ensures the list exists even if the search runs before the journals window was opened.
		createTransactions();
		transactionsList.refreshTheList(sql);
	}

	protected void reportForm() {
		SelectReportForm doc = new SelectReportForm(null, this);
		desktop.add(doc, DOCLAYER);
		try {
			doc.setVisible(true);
			doc.setLocation(100, 100);
			doc.setSelected(true);
		} catch (PropertyVetoException e) {
		}
	}

	protected void printList() {
		// The chart of accounts has no period, so no dates are passed.
		printChartOfAccountsReport(null, null);
	}

	//---- reports ----
	/** the date (yyyy-MM-dd); a missing or unreadable one is the first day of the year, or today for the end */
	public static String reportDate(String date, boolean end) {
		// A non-blank string is trimmed, parsed and formatted again, so the result always has the
		// form of Utils.simpleDateFormat.
		if (date != null && date.trim().length() > 0) {
			try {
				return Utils.simpleDateFormat.format(Utils.simpleDateFormat.parse(date.trim()));
			} catch (ParseException ex) {
			}
		}
		// A blank or unparseable date falls through here; the cast selects the Date overload,
		// which supplies the default.
		return reportDate((Date) null, end);
	}

	static String reportDate(Date date, boolean end) {
		// With no date, an end date is the current moment, and a start date is the first of
		// January of the current year; the time of day is left as is for the formatter to drop.
		if (date == null) {
			Calendar c = Calendar.getInstance();
			if (!end) {
				c.set(Calendar.MONTH, Calendar.JANUARY);
				c.set(Calendar.DAY_OF_MONTH, 1);
			}
			date = c.getTime();
		}
		return Utils.simpleDateFormat.format(date);
	}

	/** prints the model with the report name, its title and the period */
	public static void printReport(String name, String title, String from, String to, TableModel model) {
		// The report name is stored in ProcessReport before compiling and filling, so those calls
		// act on this report; the viewer then opens the matching .jrprint file under
		// Utils.reportPath.
		ProcessReport.setReportFileName(name);
		try {
			ProcessReport.compile();
			Map parameters = new HashMap();
			parameters.put("ReportTitle", title);
			// With no start date the subtitle is empty; otherwise it reads "from - to".
			parameters.put("Parameter1", from == null ? "" : from + " - " + to);
			ProcessReport.fillReport(parameters, model);
			ReportViewer.viewReport(Utils.reportPath + name + ".jrprint", false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** orders of the types and states given, dated in the period */
	static TheTableModel ordersModel(String types, String states, String from, String to, String order) {
		// types and states are SQL lists with their quotes already in place; a null states drops
		// the state filter. The end date is written with 23:59:59, so a timestamp anywhere on the
		// last day still matches, while the start date covers that day from midnight.
		String sql = "SELECT * FROM OrdHeader WHERE Order_Type_Qualifier IN (" + types + ")"
				+ (states == null ? "" : " AND Processing_State IN (" + states + ")") + " AND Order_Date>='" + from
				+ "' AND Order_Date<='" + to + " 23:59:59' ORDER BY " + order;
		return new OrderTableModel(sql);
	}

	public static void printBalanceSheetReport(String from, String to) {
		from = reportDate(from, false);
		to = reportDate(to, true);
		printReport("balanceSheetReport", "Balance Sheet", from, to, new balanceSheetTableModel(from, to));
	}

	public static void printBalanceSheetStandardReport(String from, String to) {
		from = reportDate(from, false);
		to = reportDate(to, true);
		printReport("financialPositionReport", "Statement of Financial Position", from, to,
				new FinancialPositionTableModel(from, to));
	}

	public static void printProfitLossReport(String from, String to) {
		from = reportDate(from, false);
		to = reportDate(to, true);
		printReport("profitLossReport", "Profit and Loss", from, to, new ProfitLossTableModel(from, to));
	}

	public static void printChartOfAccountsReport(String from, String to) {
		// from and to are ignored; the report is printed with an empty subtitle.
		printReport("chartOfAccountsReport", "Chart of Accounts", null, null, new ChartOfAccountsTableModelReport());
	}

	public static void printTrailBalanceReport(String from, String to) {
		from = reportDate(from, false);
		to = reportDate(to, true);
		printReport("trailBalanceReport", "Trial Balance", from, to, new trailBalanceTableModel(from, to));
	}

	/** the amounts customers owe, by age */
	public static void printAgedDebtors() {
		printReport("agedDebtorsReport", "Aged Debtors", null, null, new AgedOrdersTableModel());
	}

	/** the overdue receivables by age (as of today), with the period asked as the subtitle */
	public static void printAgedReceivablesReport(Date from, Date to) {
		// The dates only set the subtitle; the AgedOrdersTableModel is built without them, and a
		// null date takes the year-start or current-date default.
		printReport("agedReceivablesReport", "Aged Receivables", reportDate(from, false), reportDate(to, true),
				new AgedOrdersTableModel());
	}

	public static void printAgedPayablesReport(Date from, Date to) {
		printReport("agedPayablesReport", "Aged Payables", reportDate(from, false), reportDate(to, true),
				new AgedPayblesTableModel());
	}

	/** the amounts owed to suppliers, by age */
	public static void printAgedCreditors() {
		// Like printAgedDebtors, no period is shown.
		printReport("agedCreditorsReport", "Aged Creditors", null, null, new AgedPayblesTableModel());
	}

	public static void printInvoicesReport(String from, String to) {
		from = reportDate(from, false);
		to = reportDate(to, true);
		printReport("invoicesReport", "Invoices", from, to,
				ordersModel("'Invoice'", null, from, to, "Order_Date, Order_Number"));
	}

	public static void printQuotesReport(String from, String to) {
		from = reportDate(from, false);
		to = reportDate(to, true);
		printReport("quotesReport", "Quotes", from, to, ordersModel("'Quote'", null, from, to, "Order_Date, Order_Number"));
	}

	public static void printSalesOrdersReports(String from, String to) {
		from = reportDate(from, false);
		to = reportDate(to, true);
		printReport("salesOrdersReport", "Sales Orders", from, to,
				ordersModel("'Order'", null, from, to, "Order_Date, Order_Number"));
	}

	/** purchase orders received and not yet paid */
	public static void printAccountsPayableReport(String from, String to) {
		from = reportDate(from, false);
		to = reportDate(to, true);
		printReport("accountsPayableReport", "Accounts Payable", from, to,
				ordersModel("'Purchase Order'", "'Delivered', 'Received'", from, to, "Payment_Due_Date, Order_Number"));
	}

	/** the payments (sale and purchase payments) of the period */
	public static void printPaymentsReport(String from, String to) {
		from = reportDate(from, false);
		to = reportDate(to, true);
		// Sale and purchase payments, payments and salaries are listed together in date order.
		printReport("paymentsReport", "Payments", from, to, transactionsModel(
				"Classification IN ('Sale Paid', 'Purchase Paid', 'Payment', 'Salary')", from, to));
	}

	/**
	 * where is ANDed with the same period bounds as ordersModel, the end day padded to 23:59:59,
	 * with rows sorted by date and then id.
	 */
	static TheTableModel transactionsModel(String where, String from, String to) {
		return new TransactionsTableModel("SELECT * FROM TransactionInfo WHERE " + where + " AND Transaction_Date>='"
				+ from + "' AND Transaction_Date<='" + to + " 23:59:59' ORDER BY Transaction_Date, Transaction_ID");
	}

	public void printBASReport(String from, String to) {
		from = reportDate(from, false);
		to = reportDate(to, true);
		printReport("basReport", "Business Activity Statement", from, to, new basTableModel(from, to));
	}

	public void printIncomeTaxReport(String from, String to) {
		from = reportDate(from, false);
		to = reportDate(to, true);
		printReport("incomeTaxReport", "Income Tax", from, to, new incomeTaxTableModel(from, to));
	}

	public void printSalesTaxReport(String from, String to) {
		from = reportDate(from, false);
		to = reportDate(to, true);
		printReport("salesTaxReport", "Sales Tax", from, to, new saleTaxTableModel(from, to));
	}

	/** the journal lines of the transactions of the period */
	public void printJournals(String from, String to) {
		from = reportDate(from, false);
		to = reportDate(to, true);
		// Each transaction is joined to its TransactionAccInfoX lines on Transaction_ID, so a
		// transaction appears once for each of its account lines, grouped by transaction id.
		String sql = "SELECT t.*, x.* FROM TransactionInfo t, TransactionAccInfoX x WHERE t.Transaction_ID=x.Transaction_ID"
				+ " AND t.Transaction_Date>='" + from + "' AND t.Transaction_Date<='" + to
				+ " 23:59:59' ORDER BY t.Transaction_ID";
		printReport("journalsReport", "Journals", from, to, new journalsTableModel(sql));
	}

	/** the delivered sales of the period, customer by customer */
	public void printSalesPerCustomer(Date from, Date to) {
		// The Date arguments pass through the Date overload of reportDate, so null dates give the
		// year-to-date period.
		String fromS = reportDate(from, false), toS = reportDate(to, true);
		printReport("salesPerCustomerReport", "Sales per Customer", fromS, toS,
				ordersModel("'Order', 'Invoice'", "'Delivered', 'Paid'", fromS, toS, "Customer, Order_Date"));
	}

	/** the purchases of the period, supplier by supplier */
	public void printSalesPerSupplier(Date from, Date to) {
		String fromS = reportDate(from, false), toS = reportDate(to, true);
		printReport("salesPerSupplierReport", "Purchases per Supplier", fromS, toS,
				ordersModel("'Purchase Order'", "'Delivered', 'Received', 'Paid'", fromS, toS, "Customer, Order_Date"));
	}

	/** the delivered sales not yet paid */
	public void printAccountsReport() {
		// No period: every delivered order or invoice is listed, soonest due date first.
		printReport("unpaidAccountsReport", "Unpaid Accounts", null, null, new OrderTableModel(
				"SELECT * FROM OrdHeader WHERE Order_Type_Qualifier IN ('Order', 'Invoice') AND Processing_State='Delivered'"
						+ " ORDER BY Payment_Due_Date, Order_Number"));
	}

	public void printCustomersReport() {
		printReport("customersReport", "Customers", null, null, new CustomerTableModelA(1));
	}

	public void printVendorsReport() {
		printReport("vendorsReport", "Suppliers", null, null, new CustomerTableModelA(0));
	}

	public void printInventoryListReport() {
		printReport("inventoryListReport", "Inventory", null, null, new StockTableModel());
	}

	/** the cash account entries of the period */
	public void printBankRegister(Date from, Date to) {
		String fromS = reportDate(from, false), toS = reportDate(to, true);
		// Reads CashTransactionInfo directly instead of going through transactionsModel, with the
		// same date bounds and order.
		printReport("bankRegisterReport", "Bank Register", fromS, toS, new TransactionsCashTableModel(
				"SELECT * FROM CashTransactionInfo WHERE Transaction_Date>='" + fromS + "' AND Transaction_Date<='" + toS
						+ " 23:59:59' ORDER BY Transaction_Date, Transaction_ID"));
	}

	/** the deposits of the period */
	public void printDepositSlip(Date from, Date to) {
		String fromS = reportDate(from, false), toS = reportDate(to, true);
		printReport("depositSlipReport", "Deposit Slip", fromS, toS,
				transactionsModel("Classification='Deposit'", fromS, toS));
	}

	/** sale payments received but not yet deposited */
	public void printUndepositedFunds(Date from, Date to) {
		String fromS = reportDate(from, false), toS = reportDate(to, true);
		printReport("undepositedFundsReport", "Undeposited Funds", fromS, toS,
				transactionsModel("Classification='Sale Paid' AND State='Confirmed'", fromS, toS));
	}
}
