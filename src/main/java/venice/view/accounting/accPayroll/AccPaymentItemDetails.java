/*
 * Shows and edits the pay items of one payment record (recordId) as a tab of the payroll window.
 * initTheClass runs once, from the static block, and fills the static per-attribute arrays that
 * init, displayDetails, fillTheDataS and the save and delete calls pass to the parent class, so
 * every instance shares them. A date interval on the list panel both reloads the list
 * (refreshTheLists) and sums its amounts (calculatePeriodTotal). Saving a new item gets tax,
 * deductions and super from PaymentsDetails.makePaymentPressed, writes them into hidden fields,
 * stores the row and reruns the parent's transaction search. reportForm builds a pay slip from a
 * stored item through the inner PayrollTableModel.
 */
package venice.view.accounting.accPayroll;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheTableModel;

/**
 * The pay items of an employee paid by the day: a list of the items with a new-item form and an
 * item form, shown as a tab of the payroll window. Saving an item records the payment with its
 * tax, deductions and superannuation; a shown item can be printed as a pay slip.
 */
public class AccPaymentItemDetails extends AccPaymentPaneDetails
{
	/**
	 * Captions of the form's attributes, read from the configuration under the system name given
	 * to initTheClass.
	 */
	static String listDEntryCStr[];
	/**
	 * Type codes, column names, defaults and selection lists below each hold 13 entries in one
	 * order; a change to one array must be made at the same position in all of them.
	 */
	static String listDEntryTypeInt[];
	static String listDEntryAStr[];
	static String listDEntryDfStr[];
	static String listDEntrySlStr[];
	/**
	 * Attribute data built from the caption, column and type arrays, which displayDetails and
	 * fillTheDataS use to pair fields with columns.
	 */
	static Hashtable listDEntryNameVal;

	/**
	 * Table of the items, the column linking an item to its payment record, and the item's own key
	 * column.
	 */
	static String sTableName;
	static String sSelectIdName;
	static String sUniqueIdName;

	static {
		// Runs once when the class loads. Payment_Number selects the items of one payment, and
		// Record_ID identifies a single item.
		initTheClass("AccPayrollItem", "AccPayrollItem", "Payment Notes", "Payment_Number", "Record_ID", "Items");
	}

	/**
	 * The model last made by createTableModel; each list refresh replaces it.
	 */
	AccPaymentItemTableModel AccPaymentItemTableModelA;
	/** button of the list that opens the new-item form */
	public JButton newButton;
	/**
	 * Start and end of the list interval. refreshTheLists and selectTransactions read them, and
	 * either may be unset.
	 */
	DateChooserField searchDField_1;
	DateChooserField searchDField_1a;
	/**
	 * Shows the interval total; it is updated when the From-To button reloads the list.
	 */
	JLabel periodTotal;
	/** the Name choice (salary, allowance, bonus) of the shown item */
	JComboBox nameCB;

	public AccPaymentItemDetails(PaymentsDetails paymentsDetails, String recordId)
	{
		super(paymentsDetails.tabs, recordId);
	}

	/** the daily-pay form: the same 13 attributes as the hourly one, with day captions */
	public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName,
			String uniqueIdName, String cmpName)
	{
		sTableName = tableName;
		sSelectIdName = selectIdName;
		sUniqueIdName = uniqueIdName;
		String salaryS = PropNames.getS("bt_payroll_salary");
		String allowanceS = PropNames.getS("bt_payroll_allowance");
		String bonusS = PropNames.getS("bt_payroll_bonus");
		listDEntryCStr = ConfigureAttr.getDetCaptionsAddS(systemName);
		// One code per column of listDEntryAStr, in the same order.
		listDEntryTypeInt = new String[] { "3", "3", "3", "3", "3", "2", "2", "2", "1", "1", "1", "6", "0" };
		listDEntryAStr = new String[] { "DAILY_PAY", "AMOUNT", "TAX", "DEDUCTIONS", "SUPERANNUATION",
				"PAYMENT_DATE", "DATE_START", "DATE_END",
				"DAYS_WORKED", "DAYS_PAID_HOLIDAYS", "DAYS_SICK_LEAVE", "NAME", "COMMENT" };
		listDEntryDfStr = new String[] { "", "", "", "", "", "", "", "", "", "", "", salaryS, "" };
		// AMOUNT, TAX, DEDUCTIONS and SUPERANNUATION are HIDDEN because savePPressed computes
		// them. NAME's choices are the three names joined by '#', and its default above is the
		// salary name.
		listDEntrySlStr = new String[] { "", "HIDDEN", "HIDDEN", "HIDDEN", "HIDDEN", "", "", "", "", "", "",
				salaryS + "#" + allowanceS + "#" + bonusS, "" };
		// Built last because it reads the arrays set above.
		listDEntryNameVal = ConfigureAttr.getAttrData1(listDEntryCStr, listDEntryAStr, listDEntryTypeInt);
	}

	protected void init()
	{
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
	}

	protected TheTableModel createTableModel(String sql)
	{
		// Kept in a field as well as returned; refreshTheLists wraps it in a sorter.
		AccPaymentItemTableModelA = new AccPaymentItemTableModel(sql);
		return AccPaymentItemTableModelA;
	}

	protected void addTabPane()
	{
		tabs.addTab(PropNames.getS("bt_payments"), null, listDEntryL);
	}

	protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry)
	{
		fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
	}

	protected String creteSQL()
	{
		// Single quotes in the record ID are doubled so it stays inside the quoted literal.
		// refreshTheLists appends date conditions and the ORDER BY to this string.
		return "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName + "='"
				+ String.valueOf(recordId).replace("'", "''") + "'";
	}

	/** new-item button, the date interval of the list and the total of that interval */
	protected JPanel theListButtonPanel(final String panelName)
	{
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(new Color(190, 190, 190));
		newButton = new JButton();
		Utils.specifyButton(this, newButton, 25, 25, "smallLink.gif", "ci.gif", "ci.gif");
		newButton.setToolTipText("New Payment");
		newButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens the new-item form through the parent's handler for this panel.
				L2PPressedP(panelName);
			}
		});
		buttonPanel.add(newButton);
		JButton button = new JButton(PropNames.getS("bt_from_to"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reloads the list for the chosen dates, then recomputes the total for the same
				// interval so the two agree.
				refreshTheLists("EntryDetail");
				periodTotal.setText("Period Total: " + calculatePeriodTotal());
			}
		});
		// Both fields start at the two dates CalendarUtil.getMonthDates returns for the current
		// month.
		Vector dates = CalendarUtil.getMonthDates();
		searchDField_1 = new DateChooserField("yyyy-MM-dd");
		searchDField_1.setDate((Date) dates.elementAt(0));
		searchDField_1a = new DateChooserField("yyyy-MM-dd");
		searchDField_1a.setDate((Date) dates.elementAt(1));
		buttonPanel.add(new JLabel("   "));
		buttonPanel.add(button);
		buttonPanel.add(searchDField_1);
		buttonPanel.add(searchDField_1a);
		// Computed only after both date fields exist, so the first total already covers the
		// default interval.
		periodTotal = new JLabel("Period Total: " + calculatePeriodTotal());
		buttonPanel.add(new JLabel("   "));
		buttonPanel.add(periodTotal);
		return buttonPanel;
	}

	/** save (new item), or print and delete (shown item), and back to the list */
	protected JPanel thePanelButtonPanel(final String panelName, boolean calledFromTheList)
	{
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(new Color(190, 190, 190));
		buttonPanel.setPreferredSize(new Dimension(750, 30));
		// The new-item form gets only Save; a shown item gets Print and Delete instead.
		if (panelName.equals("NewEntryDetail")) {
			JButton b = new JButton();
			Utils.specifyButton(this, b, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
			b.setToolTipText(PropNames.getS("bt_save"));
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// After the save, the Back action returns to the list, as it also does after
					// the delete below.
					savePPressedP(panelName);
					A1PPressedP(panelName);
				}
			});
			buttonPanel.add(b);
		} else {
			JButton p = new JButton();
			Utils.specifyButton(this, p, 25, 25, "smallPrint.gif", "ci.gif", "ci.gif");
			p.setToolTipText(PropNames.getS("bt_pay_slip"));
			p.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Prints the slip of the item being shown; reportForm returns at once when its
					// ID is empty.
					reportForm(theEntryPanel.entryId);
				}
			});
			buttonPanel.add(p);
			JButton b = new JButton();
			Utils.specifyButton(this, b, 25, 25, "smallDelete.gif", "ci.gif", "ci.gif");
			b.setToolTipText(PropNames.getS("bt_delete"));
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					L3PPressedP(panelName);
					A1PPressedP(panelName);
				}
			});
			buttonPanel.add(b);
		}
		// a1 is an inherited field, replaced each time a button panel is built.
		a1 = new JButton();
		Utils.specifyButton(this, a1, 25, 25, "smallArrowUP.gif", "ci.gif", "ci.gif");
		a1.setToolTipText("Back");
		a1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				A1PPressedP(panelName);
			}
		});
		buttonPanel.add(a1);
		return buttonPanel;
	}

	/** the Payment_Date condition of the chosen interval */
	String selectTransactions(Vector params)
	{
		SimpleDateFormat df = Utils.simpleDateFormat;
		String sql = "";
		// Each set date adds one placeholder and one parameter, in the same order. The caller's
		// params must already hold the value for its own earlier placeholder, and a missing date
		// leaves that bound open.
		if (searchDField_1 != null && searchDField_1.getDate() != null) {
			sql += " AND Payment_Date >= ?";
			params.add(df.format(searchDField_1.getDate()));
		}
		if (searchDField_1a != null && searchDField_1a.getDate() != null) {
			sql += " AND Payment_Date <= ?";
			params.add(df.format(searchDField_1a.getDate()));
		}
		return sql;
	}

	protected void refreshTheLists(String panelName)
	{
		String sql = creteSQL();
		SimpleDateFormat df = Utils.simpleDateFormat;
		// The same bounds as selectTransactions, but written as literals. With both dates set the
		// query reads SELECT * FROM AccPayrollItem WHERE Payment_Number='<id>' AND Payment_Date >=
		// '<start>' AND Payment_Date <= '<end>' ORDER BY Payment_Date.
		if (searchDField_1 != null && searchDField_1.getDate() != null)
			sql += " AND Payment_Date >= '" + df.format(searchDField_1.getDate()) + "'";
		if (searchDField_1a != null && searchDField_1a.getDate() != null)
			sql += " AND Payment_Date <= '" + df.format(searchDField_1a.getDate()) + "'";
		sql += " ORDER BY Payment_Date ";
		// A new sorter around a freshly queried model replaces the old one before the entry panel
		// redraws the list.
		theEntryPanel.sorter = new TableSorter(createTableModel(sql));
		theEntryPanel.refreshTheList();
	}

	/** sum of the amounts of the items in the chosen interval */
	protected String calculatePeriodTotal()
	{
		Vector params = new Vector();
		// The record ID goes first to match the Payment_Number placeholder, ahead of the date
		// parameters that selectTransactions appends.
		params.add(recordId);
		String sql = "SELECT SUM(Amount) FROM " + sTableName + " WHERE " + sSelectIdName + "=?"
				+ selectTransactions(params);
		Vector<String[]> rows = UseDB.query(sql, params.toArray());
		// An empty result and a null sum (no items in the interval) both show as 0.
		String amount = rows.isEmpty() ? null : rows.get(0)[0];
		return amount == null ? "0" : amount;
	}

	public void L3PPressed(String panelName)
	{
		// Passes the item table and its key column to the parent's delete handler.
		L3PPressed(panelName, sTableName, sUniqueIdName);
	}

	protected void displayDetails(String name)
	{
		displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
	}

	/** the new-item form, filled with the pay of the period */
	public void displayNew(String name)
	{
		// The parent builds the blank form first, because initData fills fields that must already
		// exist.
		super.displayNew(name);
		initData();
	}

	/** the daily pay: the payment record's (annual) AMOUNT over the working days of a year */
	protected String calculatePaymentAmount()
	{
		// The payment record's AMOUNT divided by the working days per year. For example, 52000
		// over 260 days gives 200 a day, formatted by showMoney.
		Hashtable<String, String> paymentData = PaymentsTableModel.getPaymentData(recordId);
		double amountTotalD = NumberUtils.stringToMoney(paymentData.get("AMOUNT"));
		return NumberUtils.showMoney(amountTotalD / PaymentsDetails.getWorkingDaysPerYear());
	}

	/**
	 * Pre-fills a new item with the daily pay; for employees not paid fortnightly also with the
	 * dates of this month and its business days as days worked.
	 */
	protected void initData()
	{
		// Fields are looked up by caption, and a lookup that finds nothing is skipped.
		ANumericField fieldAmount = (ANumericField) feildLHListDEntry.get(PropNames.getS("bt_pay_per_day"));
		if (fieldAmount != null)
			fieldAmount.setText(calculatePaymentAmount());
		Hashtable<String, String> employeeData = PaymentsTableModel.getEmployeeData(recordId);
		String frequencyS = employeeData.get("PAYMENT_FREQUENCY");
		// Fortnightly employees get only the daily pay; their dates and days are left for the
		// user.
		if (frequencyS != null && frequencyS.equalsIgnoreCase("Fortnightly"))
			return;
		DateChooserField fieldDS = (DateChooserField) feildLHListDEntry.get("DATE START");
		DateChooserField fieldDE = (DateChooserField) feildLHListDEntry.get("DATE END");
		ANumericField fieldDW = (ANumericField) feildLHListDEntry.get(PropNames.getS("bt_days_worked"));
		// The first and last dates of this month. Days worked becomes the business days
		// NumberUtils counts between them, for example 22.
		Vector<Date> dates = NumberUtils.monthDates();
		if (fieldDS != null)
			fieldDS.setDate(dates.get(0));
		if (fieldDE != null)
			fieldDE.setDate(dates.get(1));
		if (fieldDW != null)
			fieldDW.setValue(NumberUtils.businessDaysIn(dates.get(0), dates.get(1)));
	}

	/**
	 * Saves a new item: records the payment of the days worked (with paid holidays and sick
	 * leave) at the daily pay, and stores the amount with its tax, deductions and super.
	 */
	public void savePPressed(String panelName)
	{
		// A shown item is saved as edited, without recalculating its payment.
		if (!panelName.equals("NewEntryDetail")) {
			savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
			return;
		}
		// The credit account and record ID come from the parent payment record, not from this
		// form.
		String creditAcc = (String) parentDataHash.get("Credit_Account");
		String recordId = ((TheDetails) parentClass).recordId;
		// The daily pay is recomputed from the payment record, and below it overwrites whatever
		// the pay-per-day field held.
		String dailyAmount = calculatePaymentAmount();
		double dailyAmountD = NumberUtils.stringToMoney(dailyAmount);

		// The comment is the item's Name choice, or else the parent's Comment. When the parent has
		// a Name it is prefixed, giving, for example, '<parent name>: Bonus'.
		String comment = ConfigureAttr.getFieldData(feildLHListDEntry.get("Name"));
		if (comment == null || comment.length() == 0)
			comment = (String) parentDataHash.get("Comment");
		String commentN = (String) parentDataHash.get("Name");
		if (commentN != null && commentN.length() > 0)
			comment = commentN + ": " + comment;

		String dateP = ConfigureAttr.getFieldData(feildLHListDEntry.get("PAYMENT DATE"));
		// If the payment date cannot be parsed, the trace is printed and the current date is used.
		Date date = new Date();
		try {
			date = Utils.simpleDateFormat.parse(dateP);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Days worked, paid holidays and sick leave are summed, then cut to whole days when passed
		// on. For example, 9.5 + 1 + 0 gives 10.
		double days = NumberUtils.stringToMoney(ConfigureAttr.getFieldData(feildLHListDEntry.get(PropNames.getS("bt_days_worked"))))
				+ NumberUtils.stringToMoney(ConfigureAttr.getFieldData(feildLHListDEntry.get(PropNames.getS("bt_paid_hoidays"))))
				+ NumberUtils.stringToMoney(ConfigureAttr.getFieldData(feildLHListDEntry.get(PropNames.getS("bt_paid_sick_leave"))));
		String paymentComment = ConfigureAttr.getFieldData(feildLHListDEntry.get("Comment"));
		boolean superIncluded = (PaymentsDetails.getSuperAddedIncluded() == 1);

		// Returns tax, deductions and superannuation at indexes 0, 1 and 2, which are written into
		// the hidden fields below.
		double[] deductions = PaymentsDetails.makePaymentPressed(creditAcc, dailyAmount, recordId, comment, date,
				paymentComment, (int) days, superIncluded);

		// AMOUNT is the daily pay times the whole days. For example, 200 a day for 10 days stores
		// 2000.
		ANumericField dailyF = (ANumericField) feildLHListDEntry.get(PropNames.getS("bt_pay_per_day"));
		if (dailyF != null)
			dailyF.setValue(dailyAmountD);
		((ANumericField) feildLHListDEntry.get("AMOUNT")).setValue(dailyAmountD * (int) days);
		((ANumericField) feildLHListDEntry.get("TAX")).setValue(deductions[0]);
		((ANumericField) feildLHListDEntry.get("DEDUCTIONS")).setValue(deductions[1]);
		((ANumericField) feildLHListDEntry.get("SUPERANNUATION")).setValue(deductions[2]);

		// Stores the form with the figures just set, then reruns the parent's transaction search
		// so the new payment shows there.
		savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
		((PaymentsDetails) parentClass).transactionsInfoPane.runTheSearch("");
	}

	/** the employee's details, as report parameters under their column names */
	protected HashMap employeeData()
	{
		HashMap out = new HashMap();
		// Copies the employee data into a HashMap so it can be merged with the report's company
		// parameters.
		out.putAll(PaymentsTableModel.getEmployeeData(recordId));
		return out;
	}

	/** shows the pay slip of a recorded item: its amount, tax, deductions and super */
	protected void reportForm(String payItemId)
	{
		// Nothing to print when no item is shown.
		if (payItemId == null || payItemId.length() == 0)
			return;
		Hashtable<String, String> paymentData = PaymentsTableModel.getPaymentData(recordId);
		Hashtable<String, String> item = AccPaymentItemTableModel.getPaymentData(payItemId);
		Hashtable<String, String> employeeData = PaymentsTableModel.getEmployeeData(recordId);
		String dateS = item.get("DATE_START");
		String endDateS = item.get("DATE_END");
		// The slip uses the figures stored with the item, not recalculated ones.
		PayrollTableModel payrollTableModel = new PayrollTableModel(dateS, endDateS, item.get("AMOUNT"),
				item.get("TAX"), item.get("DEDUCTIONS"), item.get("SUPERANNUATION"));

		String salaryS = PropNames.getS("bt_payroll_salary");
		String paymentName = item.get("NAME");
		// The title is the item's Name unless that is empty or the salary name, in which case it
		// is the pay-slip caption. It is then prefixed with the name on the pay slip or, failing
		// that, the payment record's name.
		String titleS = (paymentName == null || paymentName.length() == 0 || paymentName.equals(salaryS))
				? PropNames.getS("bt_pay_slip") : paymentName;
		String paySlipName = employeeData.get("NAME_ON_PAY_SLIP");
		if (paySlipName == null || paySlipName.length() == 0)
			paySlipName = paymentData.get("NAME");
		if (paySlipName != null && paySlipName.length() > 0)
			titleS = paySlipName + ": " + titleS;

		String name = "paymentItemReport";
		// The report name must be set before compile. The filled report is then viewed from the
		// .jrprint of the same name under the report path, and any error is printed instead of a
		// slip being shown.
		ProcessReport.setReportFileName(name);
		try {
			ProcessReport.compile();
			// The title and the period, joined by '|', go to createCopanyData as one string.
			HashMap parameters = Utils.createCopanyData(titleS + "|" + NumberUtils.tranformDate(dateS) + " - "
					+ NumberUtils.tranformDate(endDateS) + "|");
			HashMap params = Utils.mergeHashMap(parameters, employeeData());
			ProcessReport.fillReport(params, payrollTableModel);
			ReportViewer.viewReport(Utils.reportPath + name + ".jrprint", false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Two-column attribute/value model of a pay slip, filled from the given figures rather than
	 * from a query.
	 */
	public class PayrollTableModel extends TheTableModel
	{
		public PayrollTableModel()
		{
			super();
		}

		public PayrollTableModel(String date1, String date2, String amountS, String taxS, String deductionsS,
				String superS)
		{
			super();
			// Set before the data is loaded; it names the attribute column.
			sIdName = "attribute";
			downloadTheData(date1, date2, amountS, taxS, deductionsS, superS);
		}

		/**
		 * No query: rows come only through the six-argument overload.
		 */
		protected void downloadTheData()
		{
		}

		protected void downloadTheData(String dateStr, String endDateS, String amountS, String taxS,
				String deductionsS, String superS)
		{
			dtaList = getReportDataV(dateStr, endDateS, amountS, taxS, deductionsS, superS);
		}

		protected void setupColumnNames()
		{
			columnNames.add("attribute");
			columnNames.add("value");
		}

		Hashtable<String, Vector> getReportDataV(String startDate, String endDate, String damountS, String taxS,
				String deductionsS, String superS)
		{
			Vector<String> inV = new Vector<String>();
			inV.add("attribute");
			inV.add("value");
			// The row maps are turned into the column store that dtaList holds, using the names
			// attribute and value.
			return Utils.mapHashtables(getReportData(startDate, endDate, damountS, taxS, deductionsS, superS), inV, inV);
		}

		/** total, tax, other deductions, the amount paid (total less tax and deductions) and super */
		ArrayList<HashMap<String, String>> getReportData(String startDate, String endDate, String damountS,
				String taxS, String deductionsS, String superannuationS)
		{
			ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
			// Paid is the total less tax, less deductions; super is not subtracted. For example,
			// 2000 less 400 less 100 gives 1500.
			String paid = NumberUtils.subtractMoney(NumberUtils.subtractMoney(damountS, taxS), deductionsS);
			// Rows with an empty attribute are blank lines or rules for layout, and the call order
			// is the order of lines on the slip.
			row(data, "", "");
			row(data, PropNames.getS("bt_total_amount"), damountS);
			row(data, "", "");
			row(data, PropNames.getS("bt_tax_deducted"), taxS);
			row(data, PropNames.getS("bt_other_deducted"), deductionsS);
			row(data, "", "______________________");
			row(data, PropNames.getS("bt_amount_paid"), paid);
			row(data, "", "");
			row(data, "", "______________________");
			row(data, PropNames.getS("bt_superannuation_amount"), superannuationS);
			return data;
		}

		/**
		 * Adds one row map under the two column names.
		 */
		void row(ArrayList<HashMap<String, String>> data, String attribute, String value)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("attribute", attribute);
			map.put("value", value);
			data.add(map);
		}
	}
}
