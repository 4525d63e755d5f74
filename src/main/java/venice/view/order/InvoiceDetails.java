/*
 * Builds an order form and saves it back to the database. With a record id, setTheData loads the
 * OrdHeader row into dtaHOrder under the orderStr names, then fills the fields and selects the
 * customer, which loads that customer's addresses. Picking a customer refills the addresses,
 * changing the terms moves the due date, and each change to the line table recomputes the total
 * and tax through calculateThePrice. saveOrder resolves or creates the customer, assigns a number,
 * puts the upper-case attrStr keys into dtaHOrder, rewrites the lines with saveLines, then writes
 * the header.
 */
package venice.view.order;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.report.ProcessReport;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.accounting.TaxTableModel;
import venice.view.customer.CustomerDetails;
import venice.view.customer.CustomerTableModel;
import venice.view.editTableModel;
import venice.view.graphs.GraphDetails;
import venice.view.graphs.TheTable;
import venice.view.utils.ATextArea;
import venice.view.utils.ATextField;

/**
 * An order drawn as a document (invoice, purchase order; the title names the order type): the
 * customer or supplier and its addresses, number and dates, terms, the product lines and the
 * totals. Saving writes the OrdHeader row and the OrderInventory lines.
 */
public class InvoiceDetails extends GraphDetails {
	/**
	 * The choosers show dd/MM/yyyy, while the stored text is parsed and formatted with
	 * Utils.simpleDateFormat.
	 */
	protected DateChooserField orderDateChooser, deliveryDateChooser, dueDateChooser;
	protected ATextArea billingAddress, shippingAddress;
	protected ATextField invoiceNu;
	protected JComboBox termsCb, orderTypeB;
	/** the tax of the lines; the line table of this package sets it */
	protected ANumericField taxF;
	protected JLabel titleL;

	/**
	 * Holds two sets of keys: the orderStr names filled by downloadTheData, and the upper-case
	 * attrStr names that saveOrder adds for the database write.
	 */
	protected Hashtable<String, String> dtaHOrder = new Hashtable<String, String>();
	/**
	 * Customer record under the customerStr names; the address boxes and the report read it.
	 */
	protected Hashtable<String, String> dtaHCustomer = new Hashtable<String, String>();

	/**
	 * The trailing null ends the loop in fillData, which never looks at the array length, so the
	 * null must stay last.
	 */
	protected static String[] orderStr = { "Order_Number", "Order_Type_Qualifier", "Function_",
			"Order_Date", "Delivery_Date", "Payment_Due_Date", "Freight_Charge", "Total_Price",
			"Total_Tax", "Approval_Status", "Order_ID", "Processing_State", "Document_Type",
			"Customer", "Location", "Discount", "Cost", null };
	protected static String[] customerStr = { "Customer_ID", "Customer_Name", "Address", "City",
			"State", "Postcode", "Country", null };
	/**
	 * Each of these eleven columns is put into dtaHOrder by saveOrder before the header is
	 * written.
	 */
	protected static String[] attrStr = { "ORDER_NUMBER", "ORDER_TYPE_QUALIFIER", "ORDER_DATE",
			"DELIVERY_DATE", "PAYMENT_DUE_DATE", "TOTAL_PRICE", "TOTAL_TAX", "ORDER_ID",
			"PROCESSING_STATE", "CUSTOMER", "COST", null };

	/** a new document; the title is its order type */
	public InvoiceDetails(String title, Object parent) {
		super(title, parent);
	}

	/** the saved order recordId */
	public InvoiceDetails(String title, Object parent, String recordId) {
		super(title, parent, recordId);
		// Returns at once for a new order (null recordId), so only a saved order is loaded.
		setTheData();
	}

	/** the saved order recordId, or a new one for the customer customerId */
	public InvoiceDetails(String title, Object parent, String recordId, String customerId) {
		super(title, parent, recordId);
		setTheData();
		// Only a new order starts with the given customer; its addresses are loaded straight away.
		if (recordId == null && customerId != null && customerId.length() > 0) {
			String name = CustomerTableModel.getCustomerName(customerId);
			customerB.setSelectedItem(name);
			selectCustomerData(name);
		}
	}

	/** a purchase document lists suppliers, any other customers */
	boolean isPurchase() {
		// Case-sensitive substring test: "Purchase Order" counts as a purchase, "purchase order"
		// does not.
		return getTitle() != null && getTitle().indexOf("Purchase") >= 0;
	}

	/** loads the saved order into the fields */
	void setTheData() {
		if (recordId == null)
			return;
		// Must run first, because every following step reads dtaHOrder.
		downloadTheData();
		invoiceNu.setText(recordId);
		totalF.setValue(NumberUtils.stringToMoney(dtaHOrder.get("Total_Price")));
		taxF.setValue(NumberUtils.stringToMoney(dtaHOrder.get("Total_Tax")));
		// The row stores the customer id; the combo box lists names, so the id is turned into a
		// name first.
		String name = CustomerTableModel.getCustomerName(dtaHOrder.get("Customer"));
		customerB.setSelectedItem(name);
		selectCustomerData(name);
		SimpleDateFormat df = Utils.simpleDateFormat;
		// One try covers all three dates, so an order date that fails to parse (an empty value,
		// for example) also leaves the delivery and due dates unset.
		try {
			orderDateChooser.setDate(df.parse(dtaHOrder.get("Order_Date")));
			deliveryDateChooser.setDate(df.parse(dtaHOrder.get("Delivery_Date")));
			dueDateChooser.setDate(df.parse(dtaHOrder.get("Payment_Due_Date")));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void downloadTheData() {
		// Looks up the order by number; fillData then copies the columns it names.
		fillData(orderStr, dtaHOrder,
				UseDB.selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", recordId));
	}

	/** puts the row's values under the keys as written (the row has them in upper case) */
	static void fillData(String[] keys, Hashtable<String, String> data, Hashtable<String, String> row) {
		for (int i = 0; keys[i] != null; i++) {
			// The row's keys are upper case, so "Order_Date" is looked up as "ORDER_DATE".
			String val = row.get(keys[i].toUpperCase());
			// Hashtable rejects null values, so a missing column is stored as the empty string.
			data.put(keys[i], val == null ? "" : val);
		}
	}

	@Override
	protected void setupDesktopRecId(Object parent, String recId) {
	}

	@Override
	protected void setup() {
	}

	@Override
	protected void createFields() {
		orderDateChooser = new DateChooserField("dd/MM/yyyy");
		deliveryDateChooser = new DateChooserField("dd/MM/yyyy");
		dueDateChooser = new DateChooserField("dd/MM/yyyy");
		billingAddress = new ATextArea();
		shippingAddress = new ATextArea();
		invoiceNu = new ATextField();
	}

	@Override
	public void savePressed() {
		// The write comes first, then the list refresh, so the list picks up the saved row before
		// the window closes.
		saveOrder(getTitle());
		refreshList();
		closePressed();
	}

	/** writes the header and the lines as an order of type orderType; a new order gets its number */
	protected void saveOrder(String orderType) {
		String customerName = (String) customerB.getSelectedItem();
		String customerId = CustomerTableModel.getCustomerId(customerName);
		// A typed name that matches no record becomes a new customer with both address texts; the
		// last argument is true for a sale. An empty name leaves the id empty.
		if (customerId.length() == 0 && customerName != null && customerName.length() > 0)
			customerId = CustomerDetails.createNewCustomer(customerName, billingAddress.getText(),
					shippingAddress.getText(), !isPurchase());
		// A saved order keeps its number. A new one takes the typed invoice number, else a
		// generated one; after the first save recordId is set, so a second save writes the same
		// row.
		if (recordId == null) {
			recordId = invoiceNu.getText();
			if (recordId == null || recordId.length() == 0)
				recordId = OrderTableModel.orderNumber();
		}
		SimpleDateFormat df = Utils.simpleDateFormat;
		dtaHOrder.put("ORDER_NUMBER", recordId);
		dtaHOrder.put("ORDER_ID", recordId);
		dtaHOrder.put("ORDER_TYPE_QUALIFIER", orderType);
		dtaHOrder.put("CUSTOMER", customerId);
		// An unset date is stored as the empty string rather than left out.
		dtaHOrder.put("ORDER_DATE", orderDateChooser.getDate() == null ? "" : df.format(orderDateChooser.getDate()));
		dtaHOrder.put("DELIVERY_DATE", deliveryDateChooser.getDate() == null ? "" : df.format(deliveryDateChooser.getDate()));
		dtaHOrder.put("PAYMENT_DUE_DATE", dueDateChooser.getDate() == null ? "" : df.format(dueDateChooser.getDate()));
		dtaHOrder.put("TOTAL_PRICE", NumberUtils.showMoney(totalF.getValue().doubleValue()));
		dtaHOrder.put("TOTAL_TAX", NumberUtils.showMoney(taxF.getValue().doubleValue()));
		// Every save marks the order Delivered, whatever state it had before.
		dtaHOrder.put("PROCESSING_STATE", "Delivered");
		// saveLines runs before the header write, so COST already reflects the lines that were
		// just saved.
		dtaHOrder.put("COST", saveLines());
		ConfigureAttr.writeTextIdToDB("OrdHeader", attrStr, dtaHOrder, "ORDER_NUMBER");
	}

	/** writes the lines of the table anew; returns their cost (catalogue cost times quantity) */
	String saveLines() {
		String cost = "";
		// If the table is not a TheTable, no lines are deleted or written and the cost is
		// formatted from its empty start value.
		if (!(theTable instanceof TheTable))
			return NumberUtils.showMoney(cost);
		// Existing lines are deleted first, so rows removed in the table disappear and saving
		// again does not duplicate lines.
		UseDB.update("DELETE FROM OrderInventory WHERE Order_Number=?", recordId);
		Hashtable<String, Vector<String>> data = ((TheTable) theTable).dataModel.getDtaList();
		Vector<String> names = data.get("PRODUCT_NAME");
		// Each line is marked taxed only when the form shows a nonzero tax.
		boolean taxed = taxF.getValue().doubleValue() != 0;
		for (int i = 0; names != null && i < names.size(); i++) {
			// Rows with no product name are neither written nor costed.
			if (names.elementAt(i) == null || names.elementAt(i).length() == 0)
				continue;
			// the lines hold the product name; its number and cost come from the catalogue
			Hashtable<String, String> product = UseDB.selectRow(
					"SELECT Product_Number, Cost FROM CatProduct WHERE Product_Name=?", names.elementAt(i));
			String productId = cell(data, "PRODUCT_ID", i);
			// A product id in the table wins over the catalogue number; if neither exists the id
			// stays empty.
			if (productId.length() == 0 && product.get("PRODUCT_NUMBER") != null)
				productId = product.get("PRODUCT_NUMBER");
			String quantity = cell(data, "QUANTITY", i);
			OrderInventoryTableModel1.saveOrderLine(recordId, productId, names.elementAt(i), quantity,
					cell(data, "PRICE", i), taxed);
			cost = NumberUtils.addMoney(cost, NumberUtils.multiplyMoney(product.get("COST"), quantity));
		}
		return NumberUtils.showMoney(cost);
	}

	static String cell(Hashtable<String, Vector<String>> data, String name, int row) {
		Vector<String> col = data.get(name);
		// Never returns null. A missing column, a column too short for the row, or a null cell
		// gives "": a QUANTITY column with 2 entries asked for row 3 gives "".
		return (col == null || row >= col.size() || col.elementAt(row) == null) ? "" : col.elementAt(row);
	}

	/** the table's columns become attrs */
	public void resetTableAttrs(Vector<String> attrs) {
		Container holder = theTable.getParent();
		// The old table is removed and the new one placed at CENTER, so the holder must use
		// BorderLayout, as the panel built in createCenter does.
		holder.remove(theTable);
		theTable = createTable(attrs.toArray(new String[0]));
		theTable.setBackground(Color.WHITE);
		theTable.setBorder(new EmptyBorder(5, 10, 5, 10));
		holder.add(theTable, BorderLayout.CENTER);
		// validate lays out the changed component tree again and repaint redraws it; without them
		// the new table may not appear.
		holder.validate();
		holder.repaint();
	}

	@Override
	protected JPanel createTop() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		JPanel left = new JPanel(new VerticalFlowLayout());
		left.setBorder(new EmptyBorder(5, 5, 5, 5));
		left.setBackground(Color.WHITE);
		// Starts as the window title; changeOrderType replaces it when the order type combo fires.
		titleL = new JLabel(getTitle());
		titleL.setFont(new Font("Curier", Font.BOLD, 22));
		left.add(new JLabel(" "));
		left.add(titleL);
		JPanel leftBottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		leftBottom.setBackground(Color.WHITE);
		// A purchase labels the billing box Vendor.
		leftBottom.add(createTitledBox(isPurchase() ? "Vendor" : "Bill To", 160, 80, billingAddress));
		leftBottom.add(createTitledBox("Ship To", 160, 80, shippingAddress));
		left.add(leftBottom);

		JPanel rightLeft = new JPanel(new BorderLayout());
		rightLeft.setBackground(Color.WHITE);
		rightLeft.add(createLeftTop(), BorderLayout.NORTH);

		JPanel right = new JPanel(new FlowLayout());
		right.setBackground(Color.WHITE);
		right.add(rightLeft);
		right.add(new JLabel("    "));
		right.add(createLeftVertical());

		panel.add(left, BorderLayout.WEST);
		panel.add(right, BorderLayout.EAST);
		return panel;
	}

	@Override
	protected JPanel createTopBand() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(templateColor);
		customerB = createCustomerNameB();
		customerB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each selection, or a name typed and confirmed in the editable box, reloads the
				// addresses for that name.
				selectCustomerData((String) customerB.getSelectedItem());
			}
		});
		orderTypeB = createOrderStatusB();

		JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pan.setBackground(templateColor);
		pan.add(customerB);
		pan.add(new JLabel("  "));
		pan.add(orderTypeB);
		panel.add(pan, BorderLayout.CENTER);

		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		panel.add(logo, BorderLayout.EAST);
		return panel;
	}

	/** the order type of the document */
	public JComboBox createOrderStatusB() {
		JComboBox orderType = new JComboBox();
		orderType.setBackground(templateColor);
		orderType.setForeground(Color.WHITE);
		// The only choice is the title itself, so choosing it sets the label back to the title.
		orderType.addItem(getTitle());
		orderType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeOrderType();
			}
		});
		return orderType;
	}

	/** the document title follows the chosen order type */
	void changeOrderType() {
		// Stays a no-op until both orderTypeB and titleL exist.
		if (orderTypeB != null && titleL != null && orderTypeB.getSelectedItem() != null)
			titleL.setText((String) orderTypeB.getSelectedItem());
	}

	/** the customers (suppliers on a purchase) to choose from; editable for a new name */
	JComboBox createCustomerNameB() {
		JComboBox cb = new JComboBox();
		cb.setEditable(true);
		cb.setBackground(templateColor);
		cb.setForeground(Color.WHITE);
		// The empty first item means no customer is chosen at the start.
		cb.addItem("");
		for (String[] row : UseDB.query("SELECT Customer_Name FROM OrdCustomer WHERE Customer_Type=?",
				isPurchase() ? "Supplier" : "Customer"))
			cb.addItem(row[0]);
		return cb;
	}

	/** the customer's record and its billing and delivery addresses */
	void selectCustomerData(String name) {
		String id = CustomerTableModel.getCustomerId(name);
		// An unknown or empty name returns early, leaving the address boxes unchanged.
		if (id.length() == 0)
			return;
		fillData(customerStr, dtaHCustomer,
				UseDB.selectRow("SELECT * FROM OrdCustomer WHERE Customer_ID=?", id));
		// The billing address comes from the OrdCustomer record; the shipping address comes from
		// the customer's CustomerAddr row.
		billingAddress.setText(CustomerTableModel.prepareCustomerAddress(dtaHCustomer));
		shippingAddress.setText(CustomerTableModel.prepareCustomerAddress(
				UseDB.selectRow("SELECT * FROM CustomerAddr WHERE Customer_ID=?", id)));
	}

	JPanel createLeftTop() {
		JPanel panel = new JPanel(new VerticalFlowLayout(0));
		panel.setBackground(Color.WHITE);
		JPanel panelV = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panelV.setBackground(Color.WHITE);
		panelV.add(createTitledBox(isPurchase() ? "P.O. #" : "Invoice #", 120, 50, invoiceNu));
		panelV.add(createDateBox("Date", 120, 50, orderDateChooser));
		panel.add(panelV);
		return panel;
	}

	JPanel createLeftVertical() {
		JPanel panel = new JPanel(new VerticalFlowLayout());
		panel.setBackground(Color.WHITE);
		termsCb = createTermsCB();
		panel.add(createComboBox("Terms", termsCb, 120, 50));
		panel.add(createDateBox("Ship Date", 120, 50, deliveryDateChooser));
		panel.add(createDateBox("Due Date", 120, 50, dueDateChooser));
		// Only a new order gets a computed due date here; a saved order keeps the date setTheData
		// loads.
		if (recordId == null || recordId.length() == 0)
			updatePaymentDueDate();
		return panel;
	}

	JComboBox createTermsCB() {
		JComboBox cb = new JComboBox();
		// The box is editable, but only "15 Days" and "30 Days" move the due date.
		cb.setEditable(true);
		cb.addItem("30 Days");
		cb.addItem("15 Days");
		cb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updatePaymentDueDate();
			}
		});
		return cb;
	}

	/** the due date is the ship date plus the days of the terms */
	void updatePaymentDueDate() {
		Calendar calendar = new GregorianCalendar();
		// Counts from today when no ship date is set.
		calendar.setTime(deliveryDateChooser.getDate() == null ? new Date() : deliveryDateChooser.getDate());
		String term = (String) termsCb.getSelectedItem();
		// Any other term text adds nothing, so the due date equals the ship date. A ship date on
		// the 10th of a 31-day month with "30 Days" gives the 9th of the next month, because
		// Calendar.add rolls the month over.
		if ("15 Days".equals(term))
			calendar.add(Calendar.DATE, 15);
		else if ("30 Days".equals(term))
			calendar.add(Calendar.DATE, 30);
		dueDateChooser.setDate(calendar.getTime());
	}

	@Override
	protected JPanel createCenter() {
		JPanel panel = new JPanel(new BorderLayout());
		JPanel southPan = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel.setBackground(Color.WHITE);
		southPan.setBackground(Color.WHITE);
		// totalF and taxF are first created here, so calculateThePrice and saveOrder need this
		// panel built first.
		totalF = new ANumericField(10, 16);
		taxF = new ANumericField(10, 16);
		taxF.setBorder(BorderFactory.createLineBorder(Color.black, 3));
		totalF.setBorder(BorderFactory.createLineBorder(Color.black, 3));
		southPan.add(new JLabel("Tax:  "));
		southPan.add(taxF);
		southPan.add(new JLabel("      "));
		southPan.add(new JLabel("Total:  "));
		southPan.add(totalF);
		southPan.add(new JLabel("      "));

		// Starting columns; resetTableAttrs can replace the table with other columns later.
		String[] names = { "PRODUCT_NAME", "PRICE", "QUANTITY" };
		theTable = createTable(names);
		theTable.setBackground(Color.WHITE);
		theTable.setBorder(new EmptyBorder(5, 10, 5, 10));
		panel.add(theTable, BorderLayout.CENTER);
		panel.add(southPan, BorderLayout.SOUTH);
		return panel;
	}

	/** the product lines of the order, with the columns cols; QUANTITY is edited */
	protected TheTable createTable(String[] cols) {
		// Only QUANTITY can be edited. The model loads the lines stored under ORDER_NUMBER for
		// this record.
		String[] editNames = { "QUANTITY" };
		return new TheTable(this, "CatProduct", "PRODUCT_NAME", cols, editNames) {
			public editTableModel createDataModel(String recordId) {
				return new invoiceTableModel(recordId, "ORDER_NUMBER", tableName, idName, names, this.editNames);
			}

			public void updateParent() {
				// The table calls this after its lines change, which keeps the totals in step with
				// the table.
				calculateThePrice(this);
			}
		};
	}

	/** the total of the lines (price times quantity) and the tax it holds */
	void calculateThePrice(TheTable table) {
		Hashtable<String, Vector<String>> data = table.dataModel.getDtaList();
		Vector<String> names = data.get("PRODUCT_NAME");
		String sum = "";
		for (int i = 0; names != null && i < names.size(); i++)
			sum = NumberUtils.addMoney(sum, NumberUtils.multiplyMoney(cell(data, "PRICE", i), cell(data, "QUANTITY", i)));
		// The tax is computed from the line sum; the total field shows the sum itself and the tax
		// field shows the computed tax.
		double taxD = TaxTableModel.calculateTheTax(NumberUtils.stringToMoney(sum));
		totalF.setText(NumberUtils.showMoney(sum));
		taxF.setText(NumberUtils.showMoney(taxD));
	}

	@Override
	protected void reportPressed() {
		reportPressed(getTitle(), null);
	}

	/** prints the document io with its lines (report reportName, orderInvoice when null) */
	protected void reportPressed(String io, String reportName) {
		// Only the first word of io is used: "Purchase Order" gives the captions "Purchase Number"
		// and "Purchase Date".
		String[] titleS = io.split(" ");
		// A pipe-separated list whose positions match parValues: number, date, customer or vendor,
		// an unnamed slot for the address, subtotal, tax, total, due date.
		parNames = "|" + titleS[0] + " Number|" + titleS[0] + " Date|" + (isPurchase() ? "Vendor" : "Customer")
				+ "||Subtotal|Tax|Total|Due Date|";
		String total = NumberUtils.showMoney(totalF.getValue().doubleValue());
		String tax = NumberUtils.showMoney(taxF.getValue().doubleValue());
		// Subtotal is total minus tax; the dates come from the values downloadTheData loaded, in
		// long form.
		parValues = "|" + recordId + "|" + NumberUtils.tranformDateLong(dtaHOrder.get("Order_Date")) + "|"
				+ dtaHCustomer.get("Customer_Name") + "|" + CustomerTableModel.prepareCustomerAddress(dtaHCustomer)
				+ "|" + NumberUtils.subtractMoney(total, tax) + "|" + tax + "|" + total + "|"
				+ NumberUtils.tranformDateLong(dtaHOrder.get("Payment_Due_Date")) + "|";
		Vector subreports = new Vector();
		subreports.add("orderInventorySReportNoTax");
		// The company data parameters are keyed by the document type and number joined by "|".
		HashMap parameters = Utils.createCopanyData(io + "|" + recordId);
		// The report defaults to orderInvoice when no name is given.
		ProcessReport.runSubreport(reportName == null ? "orderInvoice" : reportName, subreports, parNames,
				parValues, parameters, null, true);
	}
}
