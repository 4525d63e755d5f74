/*
 * Builds an internal frame that shows accounting charts. It has a left column of balance line
 * charts, one per linked account, and a top bar holding a report selector, a date range panel and
 * a toggle button. A right-hand scroll pane holds the selected report. Choosing a report runs
 * resetDashboard, which removes the current right pane, calls one create method and adds the
 * result to the east side. Each create method writes a SQL query, passes it to a
 * monthBalanceChangeAccTableModel setup method and wraps the model's data list in an animated
 * chart inside a borderless white scroll pane. The report names are static strings that receive
 * localized text before the combo is filled, and both the combo items and the comparisons in
 * resetDashboard depend on those same values.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.DatesPanel;
import venice.utils.DatesPanelParent;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.charts.lineChartPane;
import venice.utils.graphics.UICobstants;
import venice.view.AnimatedDataSet;
import venice.view.AnimatedDataSetH;
import venice.view.MainPane;

public class DashboardPane extends JInternalFrame  implements DatesPanelParent {
	/**
	 * Current right-hand report pane; resetDashboard removes it and puts a new one in its place
	 * each time the selection changes.
	 */
	JScrollPane rightSp;
	JComboBox reportCB;
	MainPane parent;
	JPanel leftPane;
	JPanel datesPanel;
	/**
	 * Scroll pane wrapping the account charts in leftPane; it is hidden while the EMPTY report is
	 * selected.
	 */
	JScrollPane sp0;
	JButton leftPaneB;
	/**
	 * Start and end fields cached from the DatesPanel; either may return null, which the category
	 * reports turn into an empty date string.
	 */
	DateChooserField searchDField_1, searchDField_1a;
	/**
	 * Dark grey shared by the top bar panels, the combo box and the toggle button.
	 */
	Color color = UICobstants.darkGrey70;
	/**
	 * Report labels used both as combo items and as the keys resetDashboard compares against;
	 * setStrings overwrites these English defaults on every construction, and because they are
	 * static the new text applies to every instance.
	 */
	public static String DASHBOARD = "DASHBOARD";
	public static String EMPTY = "EMPTY";
	public static String SALES_PER_MONTH = "SALES PER MONTH";
	public static String SALES_PER_QUARTER = "SALES PER QUARTER";
	public static String SALES_PER_CUSTOMER = "SALES PER CUSTOMER";
	public static String SALES_PER_ITEM = "SALES PER ITEM";
	public static String TAX_PER_MONTH = "TAX PER MONTH";
	public static String TAX_PER_QUARTER = "TAX PER QUARTER";
	public static String PAYMENTS_PER_MONTH = "PAYMENTS PER MONTH";
	public static String PAYMENTS_PER_CUSTOMER = "PAYMENTS PER CUSTOMER";
	public static String EXPENSES_PER_MONTH = "EXPENSES PER MONTH";
	public static String STOCK_PURCHASES_PER_MONTH = "STOCK PURCHASES PER MONTH";
	public static String EXPENSES_PER_CATEGORY = "EXPENSES PER CATEGORY";

	/**
	 * The title is empty; init does all the layout work and runs its database queries directly, so
	 * construction waits for those queries to finish.
	 */
	public DashboardPane(MainPane parent) {
		super("");
		this.parent = parent;
		init();
	}

	void init() {
		setLayout(new BorderLayout());
		setBackground(Color.WHITE);

		leftPane = new JPanel(new VerticalFlowLayout());
		JPanel leftPaneTop = new JPanel(new FlowLayout());
		// This must run before the addItem calls so that the combo shows the localized labels
		// resetDashboard compares against.
		setStrings();


		reportCB = new JComboBox();
		reportCB.setSize(80, 25);
		reportCB.setBackground(color);
		reportCB.setForeground(new Color(255, 255, 255));

		// DASHBOARD is added first, so the empty combo model selects it, and it is the report
		// built by init below.
		reportCB.addItem(DASHBOARD);
		reportCB.addItem(SALES_PER_MONTH);
		reportCB.addItem(SALES_PER_QUARTER);
		reportCB.addItem(SALES_PER_CUSTOMER);
		reportCB.addItem(SALES_PER_ITEM);
		reportCB.addItem(TAX_PER_MONTH);
		reportCB.addItem(TAX_PER_QUARTER);
		reportCB.addItem(PAYMENTS_PER_MONTH);
		reportCB.addItem(PAYMENTS_PER_CUSTOMER);
		reportCB.addItem(EXPENSES_PER_MONTH);
		reportCB.addItem(STOCK_PURCHASES_PER_MONTH);
		reportCB.addItem(EXPENSES_PER_CATEGORY);
		reportCB.addItem(EMPTY);

		// Every selection change rebuilds the right pane for the newly selected report.
		reportCB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				resetDashboard();
			}
		});

		leftPane.setBackground(Color.WHITE);
		leftPaneTop.setBackground(color);

		// The caption runs from the same day one month back to today, each shown as a day and an
		// abbreviated month, joined by a hyphen and prefixed by four spaces.
		SimpleDateFormat df = new SimpleDateFormat("dd/MMM");
		Calendar calendar = new GregorianCalendar();
		Date date = calendar.getTime();
		calendar.add(Calendar.MONTH, -1);
		Date sartDate = calendar.getTime();
		String caption = "    " + df.format(sartDate) +"-" + df.format(date);

		Font font = new Font("Areal", Font.BOLD, 16);

		JLabel dateLabel = new JLabel(caption);
		dateLabel.setFont(font);
		dateLabel.setBackground(color);
		dateLabel.setForeground(new Color(255, 255, 255));

		leftPaneB = new JButton();

		// The button toggles the parent frame's east panel, not anything inside this frame.
		leftPaneB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hideShowLeftPane();
			}
		});
		leftPaneB.setBackground(color);
		ImageIcon defaultIcon =  new ImageIcon(Utils.getImage("bullet_square_blue.png", this));
		leftPaneB.setIcon(defaultIcon);

		// Creating the dates panel here also caches its two date fields, which createDashboard
		// reads at the end of init; building the dashboard before this call would leave them null.
		datesPanel = datesPanel();
		// Both components are inserted at index 0, so the combo ends up to the left of the dates
		// panel.
		leftPaneTop.add(datesPanel, 0);
		leftPaneTop.add(reportCB, 0);
		// Top bar layout: the controls sit on the west, an empty label fills the centre and the
		// toggle button sits at the east edge.
		JPanel leftPaneTopA = new JPanel(new BorderLayout());
		leftPaneTopA.setBackground(color);
		leftPaneTopA.add(leftPaneTop, BorderLayout.WEST);
		JLabel dummyL = new JLabel();
		dummyL.setBackground(color);
		leftPaneTopA.add(dummyL, BorderLayout.CENTER);
		leftPaneTopA.add(leftPaneB, BorderLayout.EAST);

		// The Hashtable is keyed by column name and seeded with an empty vector; after selectSet
		// runs, the vector under that same key is read back as the list of linked accounts.
		String sql = "SELECT Linked_Account FROM AccountCash ";
		Hashtable<String, Vector> data = new Hashtable<>();
		data.put("Linked_Account", new Vector<String>());

		// getInstance is called with the configured database name before the static selectSet
		// query runs.
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql, data);
		Vector<String> accounts = data.get("Linked_Account");
		Color lineColor = new Color(40, 90, 40);


		// One balance chart is added per linked account, all in the same green; an empty result
		// leaves the left column blank.
		for (int i = 0; i < accounts.size(); i++) {
			String recordId = accounts.elementAt(i);
			String accName = AccountCashTableModel.getTheCashAccIDByLink(recordId);

			JPanel account = createBankAccountPane(accName, recordId, lineColor);
			leftPane.add(account);
		}


		sp0 = new JScrollPane(leftPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Right-to-left orientation places the vertical scroll bar on the left edge of the account
		// column.
		sp0.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		sp0.setBorder(new EmptyBorder(0, 0, 0, 0));
		sp0.getViewport().setBackground(Color.WHITE);


		add(leftPaneTopA, BorderLayout.NORTH);

		add(sp0, BorderLayout.WEST);

		// This is built last, after the date fields exist, because the Money In and Money Out
		// charts read them.
		rightSp = createDashboard();
		add(rightSp, BorderLayout.EAST);
	}
	/**
	 * DatesPanelParent callback: it rebuilds the current report, then passes a null event to the
	 * combo's own actionPerformed and puts back the selection captured beforehand, so the combo
	 * still shows the active report.
	 */
	@Override
	public void runUpdate() {
		resetDashboard();
		String sel = (String)reportCB.getSelectedItem();
		reportCB.actionPerformed(null);
		reportCB.setSelectedItem(sel);
	}


	/**
	 * The 0 passed to DatesPanel is kept as given; the two date fields are cached so the report
	 * builders can read the range without going through the panel.
	 */
	JPanel datesPanel() {
		DatesPanel out = new DatesPanel(this, 0);
		searchDField_1 = out.getSearchDField_1();
		searchDField_1a = out.getSearchDField_1a();
		return out;
	}

	/**
	 * An eastPanel is only reached when the parent is an AccountInfoPane or an AccountCashPane;
	 * for any other parent the button does nothing. Each press flips that panel's visibility.
	 */
	protected void hideShowLeftPane() {
		JPanel infoPane = null;
		if(parent instanceof  AccountInfoPane)
			infoPane =  ((AccountInfoPane)parent).eastPanel;
		else if(parent instanceof  AccountCashPane)
			infoPane =  ((AccountCashPane)parent).eastPanel;

		if(infoPane != null) {
			if(infoPane.isVisible())
				infoPane.setVisible(false);
			else
				infoPane.setVisible(true);
		}

	}
	/**
	 * Each constant receives the text for its property key; if two keys resolved to the same text,
	 * resetDashboard would always take the first matching branch.
	 */
	void setStrings() {
		DASHBOARD = PropNames.getS("bt_dashboard");
		EMPTY = PropNames.getS("bt_empty");
		SALES_PER_MONTH = PropNames.getS("bt_sales_per_month");
		SALES_PER_QUARTER = PropNames.getS("bt_sales_per_quarter");
		SALES_PER_CUSTOMER = PropNames.getS("bt_sales_per_cusomer");
		SALES_PER_ITEM = PropNames.getS("bt_sales_per_item");
		TAX_PER_MONTH = PropNames.getS("bt_tax_per_month");
		TAX_PER_QUARTER = PropNames.getS("bt_tax_per_quarter");
		PAYMENTS_PER_MONTH = PropNames.getS("bt_payment_per_month");
		PAYMENTS_PER_CUSTOMER = PropNames.getS("bt_payment_per_customer");
		EXPENSES_PER_MONTH = PropNames.getS("bt_expenses_per_month");
		STOCK_PURCHASES_PER_MONTH = PropNames.getS("bt_stock_purchases_per_month");
		EXPENSES_PER_CATEGORY = PropNames.getS("bt_expenses_per_category");
		

	}
	/**
	 * Rebuilds the right side for the selected report, removing the old pane first so the east
	 * slot holds only the new one. The dates panel is shown only for reports whose builders read
	 * the date range: the dashboard and the per-customer, per-item and per-category reports. Month
	 * and quarter reports ignore the dates, so they hide it.
	 */
	void resetDashboard() {
		String reportType = (String) reportCB.getSelectedItem();
		remove(rightSp);

		if (reportType.equals(DASHBOARD)) {
			rightSp = createDashboard();
			datesPanel.setVisible(true);
		} else if (reportType.equals(SALES_PER_MONTH)) {
			rightSp = createSalesPerMonthPane();
			datesPanel.setVisible(false);
		} else if (reportType.equals(TAX_PER_MONTH)) {
			rightSp = createTaxPerMonthPane();
			datesPanel.setVisible(false);
		} else if (reportType.equals(PAYMENTS_PER_MONTH)) {
			rightSp = createPaymentsPerMonthPane();
			datesPanel.setVisible(false);
		} else if (reportType.equals(SALES_PER_QUARTER)) {
			rightSp = createSalesPerQuarterPane();
			datesPanel.setVisible(false);
		} else if (reportType.equals(TAX_PER_QUARTER)) {
			rightSp = createTaxPerQuarterPane();
			datesPanel.setVisible(false);
		} else if (reportType.equals(SALES_PER_CUSTOMER)) {
			rightSp = createSalesPerCustomerPane();
			datesPanel.setVisible(true);
		}  else if (reportType.equals("SALE TYPES")) {
			// keeps the current pane
		} else if (reportType.equals(SALES_PER_ITEM)) {
			rightSp = createSalesPerItemPane();
			datesPanel.setVisible(true);
		} else if (reportType.equals(PAYMENTS_PER_CUSTOMER)) {
			rightSp = createPayPerCustomerPane();
			datesPanel.setVisible(true);
		} else if (reportType.equals(EXPENSES_PER_MONTH)) {
			rightSp = createExpensesPerMonthPane();
			datesPanel.setVisible(false);
		} else if (reportType.equals(STOCK_PURCHASES_PER_MONTH)) {
			rightSp = createStockPurchasePerMonthPane();
			datesPanel.setVisible(false);
		} else if (reportType.equals(EXPENSES_PER_CATEGORY)) {
			rightSp = createExpensesPerCategoryPane();
			datesPanel.setVisible(true);
		}else {
			rightSp = createEmptyDashboard();
			datesPanel.setVisible(false);
		}

		// Only EMPTY also hides the account column, leaving just the top bar and a blank area.
		if(reportType.equals(EMPTY))
			sp0.setVisible(false);
		else
			sp0.setVisible(true);
		add(rightSp, BorderLayout.EAST);
		// revalidate and repaint are needed because a component was swapped after the frame had
		// already been laid out.
		revalidate();
		repaint();
	}

	/**
	 * Places the Money In chart above the Money Out chart; both are filtered by the current date
	 * fields.
	 */
	JScrollPane createDashboard() {
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.setBackground(Color.WHITE);
		rightPanel.add(createMoneInPane(), BorderLayout.NORTH);
		rightPanel.add(createMoneOutPane(), BorderLayout.SOUTH);
		JScrollPane rightSp = new JScrollPane(rightPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		rightSp.setBorder(new EmptyBorder(0, 0, 0, 0));
		rightSp.getViewport().setBackground(Color.WHITE);
		return rightSp;
	}

	/**
	 * Builds the same two-chart layout as createDashboard.
	 */
	JScrollPane createSalesPerMonth() {
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.setBackground(Color.WHITE);
		rightPanel.add(createMoneInPane(), BorderLayout.NORTH);
		rightPanel.add(createMoneOutPane(), BorderLayout.SOUTH);
		JScrollPane rightSp = new JScrollPane(rightPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		rightSp.setBorder(new EmptyBorder(0, 0, 0, 0));
		rightSp.getViewport().setBackground(Color.WHITE);
		return rightSp;
	}

	/**
	 * A plain panel in a borderless scroll pane with a white viewport.
	 */
	JScrollPane createEmptyDashboard() {
		JPanel rightPanel = new JPanel();
		JScrollPane rightSp = new JScrollPane(rightPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		rightSp.setBorder(new EmptyBorder(0, 0, 0, 0));
		rightSp.getViewport().setBackground(Color.WHITE);
		return rightSp;
	}

	/**
	 * Selects every balance of the account together with its transaction date, newest first. The
	 * model takes the query plus the account number and supplies the points and the y-axis min and
	 * max for a 220 by 180 line chart.
	 */
	JPanel createBankAccountPane(String accountName, String recordId, Color color) {
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);

		String sql = "SELECT a.Balance, tr.Transaction_Date  "
				+" FROM AccTransactionX a, TransactionInfo tr "
				+" WHERE "
				+" a.Account_Number='" + recordId + "' AND a.Transaction_ID=tr.Transaction_ID "
				+" ORDER BY tr.Transaction_Date DESC";
		monthBalanceAccTableModelA monthBalanceAccTableModel = new monthBalanceAccTableModelA(sql, recordId);

		lineChartPane bp = new lineChartPane(accountName, "", ""
				, monthBalanceAccTableModel.getDtaList()
				,  monthBalanceAccTableModel.getMinRange()    ,  monthBalanceAccTableModel.getMaxRange(),  color);
		bp.setPreferredSize(new Dimension(220, 180));


		panel.add(bp);

		return panel;
	}
	/**
	 * A white panel holding one empty label.
	 */
	JPanel createDummyPane() {
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);


		JLabel label = new JLabel("") ;
		panel.add(label);

		return panel;
	}
	/**
	 * Selects positive balance changes that have a transaction id, on accounts whose AccountCash
	 * row has the type Bank Account. The date range goes into the model's constructor rather than
	 * into the SQL, and setupTheData must be called before the data list is read.
	 */
	JPanel createMoneInPane() {
		Date startDate = searchDField_1.getDate();
		Date endDate =searchDField_1a.getDate();
		JPanel panel = new JPanel(new VerticalFlowLayout());
		panel.setBackground(Color.WHITE);
		JLabel label = new JLabel("Money In") ;

		String sql = " SELECT a.Transaction_Date, a.Balance_Change "
				+" FROM AccTransactionX a, AccountCash ac"
				+" WHERE "
				+" a.Balance_Change > 0 "
				+ " AND ac.Linked_Account=a.Account_Number "
				+ " AND ac.Account_Type='Bank Account' "
				+" AND a.Transaction_ID IS NOT NULL "  
				+" ORDER BY a.Transaction_Date DESC";
		monthBalanceChangeAccTableModel monthBalanceAccTableModel = new monthBalanceChangeAccTableModel(startDate, endDate);
		monthBalanceAccTableModel.setupTheData(sql);
		AnimatedDataSet bp = new AnimatedDataSet("Money In", "", monthBalanceAccTableModel.getDtaList(), new Color(20, 50, 20), 180);
		bp.setPreferredSize(new Dimension(420, 180));

		panel.add(bp);
		return panel;
	}

	/**
	 * Mirrors Money In with Balance_Change < 0, drawn in dark red.
	 */
	JPanel createMoneOutPane() {
		Date startDate = searchDField_1.getDate();
		Date endDate =searchDField_1a.getDate();
		JPanel panel = new JPanel(new VerticalFlowLayout());
		panel.setBackground(Color.WHITE);
		String sql = " SELECT a.Transaction_Date, a.Balance_Change "
				+" FROM AccTransactionX a, AccountCash ac"
				+" WHERE "
				+" a.Balance_Change < 0 "
				+ " AND ac.Linked_Account=a.Account_Number "
				+ " AND ac.Account_Type='Bank Account' "
				+" AND a.Transaction_ID IS NOT NULL "
				+" ORDER BY a.Transaction_Date DESC";
		monthBalanceChangeAccTableModel monthBalanceAccTableModel = new monthBalanceChangeAccTableModel(startDate, endDate);
		monthBalanceAccTableModel.setupTheData(sql);
		AnimatedDataSet bp = new AnimatedDataSet("Money Out", "", monthBalanceAccTableModel.getDtaList(), new Color(50, 20, 20), 180);
		bp.setPreferredSize(new Dimension(420, 180));

		panel.add(bp);

		return panel;
	}


	/**
	 * Sales are orders of type Invoice, Sale Receipt or Order in the Delivered, Part Payment or
	 * Paid state. The columns are aliased to Transaction_Date and Balance_Change so the shared
	 * month model can read them like account transactions.
	 */
	JScrollPane createSalesPerMonthPane() {
		String sql = " SELECT ORDER_DATE AS Transaction_Date, TOTAL_PRICE AS Balance_Change"
				+" FROM OrdHeader a "
				+" WHERE "
				+" ORDER_TYPE_QUALIFIER IN ('Invoice', 'Sale Receipt', 'Order') "
				+ " AND PROCESSING_STATE in ('Delivered', 'Part Payment', 'Paid' ) "
				+" ORDER BY ORDER_DATE DESC";
		return createMonthPane(sql, SALES_PER_MONTH);
	}
	/**
	 * Uses the same processing states as the sales report, but only Purchase Order rows.
	 */
	JScrollPane createStockPurchasePerMonthPane() {
		String sql = " SELECT ORDER_DATE AS Transaction_Date, TOTAL_PRICE AS Balance_Change"
				+" FROM OrdHeader a "
				+" WHERE "
				+" ORDER_TYPE_QUALIFIER IN ('Purchase Order') "
				+ " AND PROCESSING_STATE in ('Delivered', 'Part Payment','Paid' ) "
				+" ORDER BY ORDER_DATE DESC";
		return createMonthPane(sql, STOCK_PURCHASES_PER_MONTH);
	}


	/**
	 * Uses the same filter as sales per month, but selects TOTAL_TAX instead of TOTAL_PRICE.
	 */
	JScrollPane createTaxPerMonthPane() {
		String sql = " SELECT ORDER_DATE AS Transaction_Date, TOTAL_TAX AS Balance_Change"
				+" FROM OrdHeader a "
				+" WHERE "
				+" ORDER_TYPE_QUALIFIER IN ('Invoice', 'Sale Receipt', 'Order') "
				+ " AND PROCESSING_STATE in ('Delivered', 'Part Payment','Paid' ) "
				+" ORDER BY ORDER_DATE DESC";
		return createMonthPane(sql, TAX_PER_MONTH);
	}	JScrollPane createPaymentsPerMonthPane() {
		// Uses the same positive bank-account changes as the Money In chart, but with no date
		// range, and the rows are bucketed by the month model.
		String sql = " SELECT a.Transaction_Date, a.Balance_Change"
				+" FROM AccTransactionX a, AccountCash ac"
				+" WHERE"
				+" a.Balance_Change > 0"
				+ " AND ac.Linked_Account=a.Account_Number"
				+ " AND ac.Account_Type='Bank Account' "
				+" AND a.Transaction_ID IS NOT NULL "  
				+" ORDER BY a.Transaction_Date DESC";
		return createMonthPane(sql, PAYMENTS_PER_MONTH);
	}
	/**
	 * Uses the negative bank-account changes from the Money Out query, without the date range.
	 */
	JScrollPane createExpensesPerMonthPane() {
		String sql = " SELECT a.Transaction_Date, a.Balance_Change"
				+" FROM AccTransactionX a, AccountCash ac"
				+" WHERE"
				+" a.Balance_Change < 0"
				+ " AND ac.Linked_Account=a.Account_Number"
				+ " AND ac.Account_Type='Bank Account' "
				+" AND a.Transaction_ID IS NOT NULL "  
				+" ORDER BY a.Transaction_Date DESC";
		return createMonthPane(sql, EXPENSES_PER_MONTH);
	}

	/**
	 * The chart height is three quarters of the frame's current height; for example, a 600-pixel
	 * frame gives a 450-pixel chart in a 460-pixel preferred box. setupTheData12 receives no
	 * dates, so the query alone decides which rows count.
	 */
	JScrollPane createMonthPane(String sql, String title) {
		JPanel rightPanel = new JPanel(new VerticalFlowLayout());
		rightPanel.setBackground(Color.WHITE);
		int height = getHeight()*3/4;

		monthBalanceChangeAccTableModel monthBalanceAccTableModel = new monthBalanceChangeAccTableModel();
		monthBalanceAccTableModel.setupTheData12(sql);
		AnimatedDataSet bp = new AnimatedDataSet(title, "", monthBalanceAccTableModel.getDtaList(), new Color(20, 20, 50), height);
		bp.setPreferredSize(new Dimension(420,height+10));

		rightPanel.setBackground(Color.WHITE);
		rightPanel.add(bp, BorderLayout.CENTER);
		JScrollPane rightSp = new JScrollPane(rightPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		rightSp.setBorder(new EmptyBorder(0, 0, 0, 0));
		rightSp.getViewport().setBackground(Color.WHITE);
		return rightSp;
	}
	/**
	 * Null dates become empty strings before AccountingUtils1 builds the condition, and since
	 * WHERE is always written, that condition has to be non-empty text. Each item total is price
	 * times quantity, summed per item name, and the LEFT JOIN keeps order lines that have no
	 * matching header.
	 */
	JScrollPane createSalesPerItemPane() {		
		
	    SimpleDateFormat df = Utils.simpleDateFormat;
	    Date startDateD = searchDField_1.getDate();
		Date endDateD =searchDField_1a.getDate();
		String startDate ="";
		String endDate ="";
	    if(startDateD != null) {
	    	startDate = df.format(startDateD);
	    }
	    if(endDateD != null) {
	    	endDate = df.format(endDateD);
	    }
	    String sqlWhere = AccountingUtils1.sqlSaleWhereRecord(startDate, endDate);
		String sql = " SELECT ol.name AS CATEGORY, SUM  "
				+" (ol.price * ol.quantity)  AS AMOUNT "
				+" FROM  "
				+" OrderInventory ol LEFT JOIN  "
				+ " OrdHeader o  "
				+" ON ol.ORDER_NUMBER=o.Order_Number "
				+"WHERE  "
				
				+ sqlWhere +" "
			
				+" GROUP BY ol.name  ";
		return createCategoryPane(sql, SALES_PER_ITEM);
	}
	
	/**
	 * Builds its own filter on the payment date: no WHERE when both dates are empty, one bound
	 * when only one is set, and AND between the two when both are set. For example, a start date
	 * alone gives WHERE i.PAYMENT_DATE >= that date. Item amounts are summed per payment header
	 * name.
	 */
	JScrollPane createExpensesPerCategoryPane() {
		SimpleDateFormat df = Utils.simpleDateFormat;
		Date startDateD = searchDField_1.getDate();
			Date endDateD =searchDField_1a.getDate();
			String startDate ="";
			String endDate ="";
		    if(startDateD != null) 
		    	startDate = df.format(startDateD);
		    if(endDateD != null) 
		    	endDate = df.format(endDateD);
		    String sqlWhere = "";
		    if(startDate.length() > 0 || endDate.length() > 0) {
		    	sqlWhere = " WHERE ";
		    	boolean flag = false;
		    	if(startDate != null && startDate.length() > 0) {
		    		sqlWhere += " i.PAYMENT_DATE >='" + startDate +"'";
		    		flag = true;
		    	}
		    	if(endDate != null && endDate.length() > 0) {
		    		if(flag) 	sqlWhere +=" AND ";
		    		sqlWhere += " i.PAYMENT_DATE <='" + endDate +"'";
		    		 
		    	}
		    
		    
		    }
			String sql = " SELECT SUM(i.AMOUNT) AS AMOUNT,  "
					+" p.NAME AS CATEGORY "
					+ "  FROM AccPaymentHeader p "
					+" JOIN AccPaymentItem i  "
					+"  ON  i.PAYMENT_NUMBER=p.PAYMENT_NUMBER "
					+ sqlWhere
					+" GROUP BY  p.NAME ";
			return createCategoryPane(sql, EXPENSES_PER_CATEGORY);
		}
		
		/**
		 * Sums TOTAL_PRICE per customer over the orders picked by the shared sale condition; as
		 * with the item report, that condition must be non-empty because WHERE is always prefixed.
		 */
		JScrollPane createSalesPerCustomerPane() {
			SimpleDateFormat df = Utils.simpleDateFormat;
			Date startDateD = searchDField_1.getDate();
				Date endDateD =searchDField_1a.getDate();
				String startDate ="";
				String endDate ="";
			    if(startDateD != null) {
			    	startDate = df.format(startDateD);
			    }
			    if(endDateD != null) {
			    	endDate = df.format(endDateD);
			    }
			    String sqlWhere = " WHERE " + AccountingUtils1.sqlSaleWhereRecord(startDate, endDate);
				String sql = " SELECT  SUM(TOTAL_PRICE) AS AMOUNT , CUSTOMER AS CATEGORY "
						+" FROM OrdHeader "
						+ sqlWhere 
						+" GROUP BY CUSTOMER  ";
				return createCategoryPane(sql, SALES_PER_CUSTOMER);
			}

			/**
			 * The classification filter is always present, so each date bound is added with AND;
			 * single quotes in the formatted dates are doubled before they go inside the SQL
			 * literal.
			 */
			JScrollPane createPayPerCustomerPane() {
				SimpleDateFormat df = Utils.simpleDateFormat;
				Date startDateD = searchDField_1.getDate();
					Date endDateD =searchDField_1a.getDate();
					String startDate ="";
					String endDate ="";
				    if(startDateD != null) {
				    	startDate = df.format(startDateD);
				    }
				    if(endDateD != null) {
				    	endDate = df.format(endDateD);
				    }
				    // Payments received, as the sale transactions list takes them, per payer (Conducted_By).
				    String sqlWhere = " WHERE Classification IN ('Deposit', 'Sale Payment') ";
				    if(startDate.length() > 0)
				    	sqlWhere += " AND TRANSACTION_DATE >= '" + startDate.replace("'", "''") + "' ";
				    if(endDate.length() > 0)
				    	sqlWhere += " AND TRANSACTION_DATE <= '" + endDate.replace("'", "''") + "' ";
					String sql = " SELECT  SUM(Debit) AS AMOUNT , Conducted_By AS CATEGORY  "
							+" FROM TransactionInfo "	
							+ sqlWhere 
							+" GROUP BY Conducted_By  ";
					return createCategoryPane(sql, PAYMENTS_PER_CUSTOMER);
				}

	/**
	 * Every caller aliases its columns AMOUNT and CATEGORY for setupCategorySales. The result is
	 * drawn as a horizontal chart at a fixed 420 by 310, whatever the frame's height.
	 */
	JScrollPane createCategoryPane(String sql, String title) {
		JPanel rightPanel = new JPanel();
		rightPanel.setBackground(Color.WHITE);
		monthBalanceChangeAccTableModel monthBalanceAccTableModel = new monthBalanceChangeAccTableModel();
		
		monthBalanceAccTableModel.setupCategorySales(sql);
		AnimatedDataSetH bp = new AnimatedDataSetH(title, "", monthBalanceAccTableModel.getDtaList(), new Color(20, 20, 50), 410);
		
		bp.setPreferredSize(new Dimension(420,310));
		rightPanel.setBackground(Color.WHITE);
		rightPanel.add(bp);
		JScrollPane rightSp = new JScrollPane(rightPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		rightSp.setBorder(new EmptyBorder(0, 0, 0, 0));
		rightSp.getViewport().setBackground(Color.WHITE);

		return rightSp;
	}

	/**
	 * Unlike the month version, only Delivered and Paid orders count; Part Payment is left out.
	 */
	JScrollPane createSalesPerQuarterPane() {
		String sql = " SELECT ORDER_DATE AS Transaction_Date, TOTAL_PRICE AS Balance_Change"
				+" FROM OrdHeader a "
				+" WHERE "
				+" ORDER_TYPE_QUALIFIER IN ('Invoice', 'Sale Receipt', 'Order') "
				+ " AND PROCESSING_STATE in ('Delivered', 'Paid' ) "
				+" ORDER BY ORDER_DATE DESC";
		return createQuarterPane(sql, SALES_PER_QUARTER);
	}
	/**
	 * Tax version of the quarter filter, selecting TOTAL_TAX instead of TOTAL_PRICE.
	 */
	JScrollPane createTaxPerQuarterPane() {
		String sql = " SELECT ORDER_DATE AS Transaction_Date, TOTAL_TAX AS Balance_Change"
				+" FROM OrdHeader a "
				+" WHERE "
				+" ORDER_TYPE_QUALIFIER IN ('Invoice', 'Sale Receipt', 'Order') "
				+ " AND PROCESSING_STATE in ('Delivered', 'Paid' ) "
				+" ORDER BY ORDER_DATE DESC";
		return createQuarterPane(sql, TAX_PER_QUARTER);
	}
	
	/**
	 * Same layout as createMonthPane, except that the data comes from setupTheData4 and the frame
	 * height is read after the query runs.
	 */
	JScrollPane createQuarterPane(String sql, String title) {
		JPanel rightPanel = new JPanel(new VerticalFlowLayout());
		rightPanel.setBackground(Color.WHITE);
		monthBalanceChangeAccTableModel monthBalanceAccTableModel = new monthBalanceChangeAccTableModel();
		monthBalanceAccTableModel.setupTheData4(sql);
		int height = getHeight()*3/4;
		AnimatedDataSet bp = new AnimatedDataSet(title, "", monthBalanceAccTableModel.getDtaList(), new Color(20, 20, 50), height);
		bp.setPreferredSize(new Dimension(420,height+10));

		rightPanel.setBackground(Color.WHITE);
		rightPanel.add(bp, BorderLayout.CENTER);
		JScrollPane rightSp = new JScrollPane(rightPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		rightSp.setBorder(new EmptyBorder(0, 0, 0, 0));
		rightSp.getViewport().setBackground(Color.WHITE);
		return rightSp;
	}

}
