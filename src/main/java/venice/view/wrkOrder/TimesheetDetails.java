/*
 * Edits one employee timesheet stored as an OrdHeader row. The superclass builds the window
 * through the overridden hooks, and createFields loads an existing row when there is a record id.
 * A new timesheet takes its employee from the five-argument constructor. savePressed maps the
 * fields back to the attrStr columns, gives a new record an order number, writes the row,
 * refreshes the list and closes. deletePressed removes the row by its order number.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.graphs.GraphDetails;
import venice.view.order.OrderTableModel;
import venice.view.utils.ATextField;

/**
 * A timesheet of an employee: an OrdHeader row of type 'Timesheet' whose POReference is the
 * employee's payment number. It holds the date, the period worked (Commencement_Date to
 * Completion_Date), the hours worked (kept in the Stock column) and a comment (Description).
 */
public class TimesheetDetails extends GraphDetails {
	/**
	 * Written as ORDER_TYPE_QUALIFIER on save, and also used as the default window title and as
	 * the large heading.
	 */
	static final String TIMESHEET = "Timesheet";
	/**
	 * The columns savePressed writes; each name matches a key it puts into the data table.
	 */
	static final String[] attrStr = {"ORDER_NUMBER", "ORDER_TYPE_QUALIFIER", "ORDER_DATE", "PROCESSING_STATE",
			"POREFERENCE", "CUSTOMER", "COMMENCEMENT_DATE", "COMPLETION_DATE", "STOCK", "DESCRIPTION"};

	/** the employee's payment number */
	String paymentId;
	/**
	 * The field declarations have no initializers, so values given during superclass construction
	 * are not overwritten afterwards.
	 */
	ATextField orderNumberF;
	ATextField employeeF;
	DateChooserField dateF;
	DateChooserField startDateF;
	DateChooserField endDateF;
	ANumericField hoursF;
	ATextField commentF;

	/**
	 * Opens a timesheet by order number; with a null or empty recordId, createFields loads nothing
	 * and paymentId stays null.
	 */
	public TimesheetDetails(String title, Object parent, String recordId) {
		super(title(title), parent, recordId);
	}

	/** a new timesheet of the employee whose payment number is paymentId */
	public TimesheetDetails(String title, Object parent, String recordId, String customerId, String paymentId) {
		super(title(title), parent, recordId, null);
		// Only a new record takes the employee from here; an existing one gets both from its row
		// in loadTheData. employeeF is already built here because the superclass construction has
		// called createFields.
		if (recordId == null && paymentId != null) {
			this.paymentId = paymentId;
			employeeF.setText(employeeName(paymentId));
		}
	}

	/**
	 * A null or empty title falls back to TIMESHEET, so "" becomes "Timesheet".
	 */
	static String title(String title) {
		return (title == null || title.length() == 0) ? TIMESHEET : title;
	}

	/** the name on the employee's payment header, else the payment number */
	static String employeeName(String paymentId) {
		// Looks up the name by payment number; an empty or missing NAME gives the payment number
		// itself.
		Hashtable<String, String> row = UseDB.selectRow(
				"SELECT NAME FROM AccPaymentHeader WHERE PAYMENT_NUMBER=?", paymentId);
		String name = row.get("NAME");
		return (name == null || name.length() == 0) ? paymentId : name;
	}

	/**
	 * Empty overrides, so these superclass steps do nothing for a timesheet.
	 */
	protected void setup() {
	}

	protected void setupDesktopRecId(Object parent, String recId) {
	}

	/**
	 * Every date field starts at today, so a new timesheet is dated today and a stored date only
	 * replaces it when loadTheData finds one.
	 */
	protected void createFields() {
		orderNumberF = new ATextField(12);
		orderNumberF.setEditable(false);
		employeeF = new ATextField(20);
		employeeF.setEditable(false);
		dateF = new DateChooserField("yyyy-MM-dd");
		dateF.setDate(new Date());
		startDateF = new DateChooserField("yyyy-MM-dd");
		startDateF.setDate(new Date());
		endDateF = new DateChooserField("yyyy-MM-dd");
		endDateF.setDate(new Date());
		hoursF = new ANumericField(10);
		commentF = new ATextField(40);
		// Loading happens last so every field it fills already exists.
		if (recordId != null && recordId.length() > 0)
			loadTheData();
	}

	/** the employee in the dark band beside the buttons */
	protected JPanel createTopBand() {
		JPanel band = new JPanel(new FlowLayout(FlowLayout.LEFT));
		band.setBackground(templateColor);
		JLabel caption = new JLabel("   " + caption("", "Employee") + ": ");
		caption.setForeground(Color.WHITE);
		band.add(caption);
		band.add(employeeF);
		return band;
	}

	protected JPanel createTop() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		JLabel title = new JLabel("  " + TIMESHEET);
		title.setFont(new Font("Curier", Font.BOLD, 22));
		panel.add(title, BorderLayout.NORTH);
		JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fields.setBackground(Color.WHITE);
		fields.setBorder(new EmptyBorder(10, 10, 10, 10));
		fields.add(createTitledBox(caption("", "Number"), 110, 50, orderNumberF));
		fields.add(createTitledBox(caption("", "Date"), 120, 50, dateF));
		fields.add(createTitledBox(caption("bt_date_from", "Date From"), 120, 50, startDateF));
		fields.add(createTitledBox(caption("bt_date_to", "Date To"), 120, 50, endDateF));
		fields.add(createTitledBox(caption("", "Hours"), 90, 50, hoursF));
		panel.add(fields, BorderLayout.CENTER);
		return panel;
	}

	protected JPanel createCenter() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(5, 10, 5, 10));
		panel.add(new JLabel(caption("bt_transaction_comment", "Comment") + ":  "));
		panel.add(commentF);
		return panel;
	}

	/**
	 * An empty key skips the lookup. For example, caption("", "Hours") gives "Hours", and
	 * caption("bt_date_from", "Date From") gives the property text, or "Date From" when that text
	 * is empty.
	 */
	static String caption(String key, String plain) {
		String out = (key.length() > 0) ? PropNames.getS(key) : "";
		return (out.length() > 0) ? out : plain;
	}

	/**
	 * CUSTOMER holds the employee's display name, and POREFERENCE the payment number that
	 * savePressed writes back.
	 */
	void loadTheData() {
		Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM OrdHeader WHERE ORDER_NUMBER=?", recordId);
		orderNumberF.setText(recordId);
		paymentId = row.get("POREFERENCE");
		employeeF.setText(row.get("CUSTOMER"));
		setDate(dateF, row.get("ORDER_DATE"));
		setDate(startDateF, row.get("COMMENCEMENT_DATE"));
		setDate(endDateF, row.get("COMPLETION_DATE"));
		// The hours come from the STOCK column, parsed as a money amount.
		hoursF.setValue(NumberUtils.stringToMoney(row.get("STOCK")));
		commentF.setText(row.get("DESCRIPTION"));
	}

	/**
	 * A null or empty value keeps the field's current date; a value that fails to parse is printed
	 * and also leaves the field unchanged.
	 */
	static void setDate(DateChooserField field, String value) {
		try {
			if (value != null && value.length() > 0)
				field.setDate(Utils.simpleDateFormat.parse(value));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A field with no date gives "", which is what savePressed stores for it.
	 */
	static String dateString(DateChooserField field) {
		Date date = field.getDate();
		return (date == null) ? "" : Utils.simpleDateFormat.format(date);
	}

	/**
	 * recordId is assigned before the data table is built, so a new timesheet's ORDER_NUMBER is
	 * the freshly issued number and later saves write the same row.
	 */
	public void savePressed() {
		if (recordId == null || recordId.length() == 0)
			recordId = OrderTableModel.orderNumber();
		Hashtable data = new Hashtable();
		data.put("ORDER_NUMBER", recordId);
		data.put("ORDER_TYPE_QUALIFIER", TIMESHEET);
		data.put("ORDER_DATE", dateString(dateF));
		data.put("PROCESSING_STATE", "Confirmed");
		// A null paymentId is stored as "" so the column always gets a value.
		data.put("POREFERENCE", paymentId == null ? "" : paymentId);
		data.put("CUSTOMER", employeeF.getText());
		data.put("COMMENCEMENT_DATE", dateString(startDateF));
		data.put("COMPLETION_DATE", dateString(endDateF));
		data.put("STOCK", hoursF.getValue().toString());
		data.put("DESCRIPTION", commentF.getText());
		ConfigureAttr.writeTextIdToDB("OrdHeader", attrStr, data, "ORDER_NUMBER");
		orderNumberF.setText(recordId);
		refreshList();
		closePressed();
	}

	/**
	 * Nothing happens for an unsaved timesheet or when the user declines the prompt.
	 */
	protected void deletePressed() {
		if (recordId == null || recordId.length() == 0 || !deleteRecordPrompt())
			return;
		ConfigureAttr.deleteFromDB("OrdHeader", "ORDER_NUMBER", recordId);
		refreshList();
		closePressed();
	}
}
