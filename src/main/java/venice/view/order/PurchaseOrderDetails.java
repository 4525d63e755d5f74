package venice.view.order;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.model.order.Order;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.customer.CustomerDetails;
import venice.view.customer.CustomerTableModel;
import venice.view.graphs.GraphDetails;
import venice.view.utils.ADComboBox;
import venice.view.utils.ATextField;

/**
 * A purchase document (purchase order, purchase, bill) drawn as a form: the supplier in the dark
 * band, the number and date at the top, the lines (PurchaseOrderTable) and the totals below.
 * It is an OrdHeader row with its lines in OrderInventory. Subclasses (material cost, stock
 * disposal) redraw the parts and save in their own way.
 */
public class PurchaseOrderDetails extends GraphDetails {

	/** the OrdHeader columns the document writes */
	protected static final String[] attrStr = {"ORDER_NUMBER", "ORDER_ID", "ORDER_TYPE_QUALIFIER", "ORDER_DATE",
			"FREIGHT_CHARGE", "TOTAL_PRICE", "TOTAL_TAX", "PROCESSING_STATE", "CUSTOMER", "DISCOUNT", "COST",
			"DESCRIPTION"};

	/** the OrdHeader row of the document (column names in capitals); empty for a new one */
	protected Hashtable<String, String> dtaHOrder;
	/**
	 * Filled by showTotals from the lines and read back by saveOrder; taxF and totalF come from
	 * GraphDetails.
	 */
	protected ANumericField subtotalF, freightF, discountF;
	protected JLabel subtotalL, taxL, freightL, discountL;
	protected JLabel title;
	protected ATextField invoiceNu;
	protected DateChooserField orderDateChooser;
	/** the expense account a subclass books the document to */
	protected ADComboBox expenseCategoryCb;
	protected PurchaseOrderTable theTable;
	/** lines a new document starts with, or null */
	protected Order prepopulated;

	public PurchaseOrderDetails(String title, Object parent, String recordId) {
		this(title, parent, recordId, null, null);
	}

	/** customer: the supplier of a new document */
	public PurchaseOrderDetails(String title, Object parent, String recordId, String customer) {
		this(title, parent, recordId, customer, null);
	}

	/**
	 * The super constructor must already have created dtaHOrder, title and the fields, since
	 * init2, setupButtonPanel and setTheData read them.
	 */
	public PurchaseOrderDetails(String title, Object parent, String recordId, String customer, String projectId) {
		super(title, parent, recordId, projectId);
		init2();
		setupButtonPanel(dtaHOrder.get("ORDER_TYPE_QUALIFIER"), dtaHOrder.get("PROCESSING_STATE"));
		setTheData();
		// A given supplier is applied only to a new document; a saved one keeps the supplier of
		// its row.
		if (recordId == null && customer != null && customer.length() > 0)
			setCustomerDatata(customer);
	}

	/**
	 * Overridden to do nothing for this form.
	 */
	protected void setup() {
	}

	/**
	 * Overridden to do nothing for this form.
	 */
	protected void setupDesktopRecId(Object parent, String recId) {
	}

	/** the fields and the OrdHeader row, before the form is drawn */
	protected void createFields() {
		orderDateChooser = new DateChooserField("yyyy-MM-dd");
		invoiceNu = new ATextField(10);
		// Starts empty, so for a new document every get returns null rather than failing.
		dtaHOrder = new Hashtable<String, String>();
		if (recordId != null) {
			dtaHOrder = UseDB.selectRow("SELECT * FROM OrdHeader WHERE ORDER_NUMBER=?", recordId);
			// The number of a saved document is its key in OrdHeader, so it cannot be changed.
			invoiceNu.setEditable(false);
		}
		// only a new document gets editable lines
		isEditable = (recordId == null);
	}

	/** the caption of the document: its type, else the window title */
	protected void init2() {
		String type = dtaHOrder.get("ORDER_TYPE_QUALIFIER");
		// A null or empty ORDER_TYPE_QUALIFIER falls back to the window title, and to "Purchase
		// Order" when that is empty too.
		if (type == null || type.length() == 0)
			type = (getTitle() == null || getTitle().length() == 0) ? "Purchase Order" : getTitle();
		title.setText(type);
	}

	/** a document already paid is shown read-only */
	protected void setupButtonPanel(String type, String status) {
		// save is checked for null because the button may not have been built.
		if (recordId != null && save != null && "Paid".equals(status))
			save.setVisible(false);
	}

	/** selects the supplier whose id is given */
	protected void setCustomerDatata(String customer) {
		// The combo box holds supplier names, so the id is turned into its name before it is
		// selected.
		customerB.setSelectedItem(CustomerTableModel.getCustomerName(customer));
	}

	//-- the form

	protected JPanel theButtonPanel() {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(templateColor);
		buttonPanel.setMinimumSize(new Dimension(500, 30));

		save = new JButton();
		Utils.specifyButtonScaled(this, save, 27, 27, "ic_save.png", "ci.gif", "ci.gif", 5);
		save.setToolTipText(PropNames.getS("bt_save"));
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		buttonPanel.add(save);
		return buttonPanel;
	}

	/** the supplier in the dark band */
	protected JPanel createTopBand() {
		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(templateColor);

		customerB = new JComboBox();
		customerB.setEditable(true);
		// The empty first item lets a document start with no supplier; the box is editable so a
		// new name can be typed, and saveOrder creates it.
		customerB.addItem("");
		Vector<String> suppliers = new Vector<String>();
		UseDB.getInstance(dbName);
		// Only customers of type Supplier are offered.
		UseDB.selectSet("SELECT Customer_Name FROM OrdCustomer WHERE Customer_Type='Supplier'", suppliers);
		for (String name : suppliers)
			customerB.addItem(name);

		JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummy.setBackground(templateColor);
		dummy.add(new JLabel("  "));
		dummy.add(customerB);
		topMargin.add(dummy, BorderLayout.CENTER);

		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setPreferredSize(new Dimension(50, 30));
		topMargin.add(logo, BorderLayout.EAST);
		return topMargin;
	}

	protected JPanel createTop() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);

		JPanel left = new JPanel(new VerticalFlowLayout());
		left.setBackground(Color.WHITE);
		left.setBorder(new EmptyBorder(5, 5, 5, 5));
		title = new JLabel();
		title.setFont(new Font("Curier", Font.BOLD, 22));
		left.add(new JLabel(" "));
		left.add(title);

		panel.add(left, BorderLayout.WEST);
		panel.add(createLeftTop(), BorderLayout.EAST);
		return panel;
	}

	/** the number and date of the document */
	JPanel createLeftTop() {
		JPanel panel = new JPanel(new VerticalFlowLayout());
		panel.setBackground(Color.WHITE);
		panel.add(createLeftTopA());
		return panel;
	}

	JPanel createLeftTopA() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel.setBackground(Color.WHITE);
		panel.add(createTitledBox(PropNames.getS("bt_invoice_number"), 120, 50, invoiceNu));
		panel.add(createDateBox(PropNames.getS("bt_invoice_date"), 120, 50, orderDateChooser));
		return panel;
	}

	/** the lines and, under them, the totals */
	protected JPanel createCenter() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottom.setBackground(Color.WHITE);

		subtotalF = new ANumericField(7, 16);
		taxF = new ANumericField(7, 16);
		freightF = new ANumericField(7, 16);
		discountF = new ANumericField(7, 16);
		totalF = new ANumericField(7, 16);
		subtotalL = new JLabel(PropNames.getS("bt_invoice_subtotal") + "  ");
		taxL = new JLabel(PropNames.getS("bt_invoice_tax") + "  ");
		freightL = new JLabel(PropNames.getS("bt_invoice_freight") + "  ");
		discountL = new JLabel(PropNames.getS("bt_invoice_discount") + "  ");
		ANumericField[] fields = {subtotalF, taxF, freightF, discountF, totalF};
		JLabel[] labels = {subtotalL, taxL, freightL, discountL,
				new JLabel(PropNames.getS("bt_invoice_total") + "  ")};
		for (int i = 0; i < fields.length; i++) {
			// The last field, the total, gets a black border; the others get gray ones.
			fields[i].setBorder(BorderFactory.createLineBorder(i == fields.length - 1 ? Color.BLACK : Color.GRAY, 3));
			bottom.add(labels[i]);
			bottom.add(fields[i]);
		}

		theTable = createTable(prepopulated);
		theTable.setBackground(Color.WHITE);
		theTable.setBorder(new EmptyBorder(5, 10, 5, 10));
		panel.add(theTable, BorderLayout.CENTER);
		panel.add(bottom, BorderLayout.SOUTH);
		return panel;
	}

	protected PurchaseOrderTable createTable(Order prepopulated) {
		// Three widths for the three columns after the product name; the 0 keeps the product id
		// out of sight.
		int[] widths = {150, 100, 0};
		return new PurchaseOrderTable(this, isEditable, widths, PurchaseOrderTable.namesPO);
	}

	/** shows the OrdHeader row of a saved document */
	public void setTheData() {
		// A new document keeps its fields empty.
		if (recordId == null)
			return;
		invoiceNu.setText(recordId);
		// The subtotal is stored in the COST column.
		setMoney(subtotalF, dtaHOrder.get("COST"));
		setMoney(taxF, dtaHOrder.get("TOTAL_TAX"));
		setMoney(freightF, dtaHOrder.get("FREIGHT_CHARGE"));
		setMoney(discountF, dtaHOrder.get("DISCOUNT"));
		setMoney(totalF, dtaHOrder.get("TOTAL_PRICE"));
		customerB.setSelectedItem(CustomerTableModel.getCustomerName(dtaHOrder.get("CUSTOMER")));
		try {
			// A missing or unreadable ORDER_DATE falls back to today rather than leaving the
			// chooser empty.
			orderDateChooser.setDate(Utils.simpleDateFormat.parse(dtaHOrder.get("ORDER_DATE")));
		} catch (Exception ex) {
			orderDateChooser.setDate(new Date());
		}
	}

	/** the totals the lines give: total and the tax held in it */
	void showTotals(double total, double tax) {
		// totalF must exist; the tax and subtotal fields may be absent in a subclass and are
		// skipped.
		totalF.setValue(total);
		if (taxF != null)
			taxF.setValue(tax);
		// Prices include the tax, so the subtotal is what is left: a total of 110 with a tax of 10
		// gives 100.
		if (subtotalF != null)
			subtotalF.setValue(total - tax);
	}

	static void setMoney(ANumericField field, String value) {
		// A field a subclass does not draw is null and is skipped.
		if (field != null)
			field.setValue(NumberUtils.stringToMoney(value));
	}

	//-- saving

	public void savePressed() {
		String type = dtaHOrder.get("ORDER_TYPE_QUALIFIER");
		// With no stored type, the caption shown in title becomes the type that is saved.
		if (type == null || type.length() == 0)
			type = title.getText();
		saveOrder(type);
		// The form closes after every save.
		closePressed();
	}

	/** recomputes the totals from the lines */
	protected void updateOrderBasedonLineData() {
		theTable.calculateThePrice();
	}

	/** writes the OrdHeader row of type orderType and the lines; a new document gets its number */
	protected void saveOrder(String orderType) {
		// Lines count only while the table is shown; a subclass that hides it keeps the totals
		// typed into the fields and writes no lines.
		if (theTable.isVisible())
			updateOrderBasedonLineData();
		if (recordId == null) {
			// A new document takes the typed number, and gets one from
			// OrderTableModel.orderNumber() when none is typed.
			recordId = invoiceNu.getText().trim();
			if (recordId.length() == 0)
				recordId = OrderTableModel.orderNumber();
		}
		String supplier = (String) customerB.getSelectedItem();
		// No selection is treated as an empty name.
		String supplierId = CustomerTableModel.getCustomerId(supplier == null ? "" : supplier);
		// a supplier typed that has no record yet is created, as thePurchaseOrder does
		if (supplierId.length() == 0)
			supplierId = CustomerDetails.createNewCustomer(supplier, false);

		dtaHOrder.put("ORDER_NUMBER", recordId);
		// ORDER_ID is given the same value as ORDER_NUMBER.
		dtaHOrder.put("ORDER_ID", recordId);
		dtaHOrder.put("ORDER_TYPE_QUALIFIER", orderType);
		dtaHOrder.put("ORDER_DATE", orderDateChooser.getDate() == null ? "" : Utils.simpleDateFormat.format(orderDateChooser.getDate()));
		dtaHOrder.put("CUSTOMER", supplierId);
		// The project id goes into DESCRIPTION only when given; otherwise the stored description
		// is kept.
		if (projectId != null && projectId.length() > 0)
			dtaHOrder.put("DESCRIPTION", projectId);
		// Amounts are written in the showMoney format; COST holds the subtotal.
		dtaHOrder.put("COST", NumberUtils.showMoney(subtotalF.getValue().doubleValue()));
		dtaHOrder.put("TOTAL_TAX", NumberUtils.showMoney(taxF.getValue().doubleValue()));
		dtaHOrder.put("FREIGHT_CHARGE", NumberUtils.showMoney(freightF.getValue().doubleValue()));
		dtaHOrder.put("DISCOUNT", NumberUtils.showMoney(discountF.getValue().doubleValue()));
		dtaHOrder.put("TOTAL_PRICE", NumberUtils.showMoney(totalF.getValue().doubleValue()));
		// a new purchase order is in progress (the Purchases' In Progress list) until it is confirmed
		String state = dtaHOrder.get("PROCESSING_STATE");
		if (state == null || state.length() == 0)
			dtaHOrder.put("PROCESSING_STATE", "In Progress");

		// The row is written under ORDER_NUMBER, so a saved document is rewritten rather than
		// added again.
		ConfigureAttr.writeTextIdToDB("OrdHeader", attrStr, dtaHOrder, "ORDER_NUMBER");
		if (theTable.isVisible())
			theTable.saveTheData(recordId, false);
		refreshParentList();
	}

	/** refreshes the list or pane that opened the document */
	public void refreshParentList() {
		refreshList();
	}
}
