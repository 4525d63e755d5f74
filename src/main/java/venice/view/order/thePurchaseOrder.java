/*
 * Builds a Swing order-entry form for purchase or sale orders: a header of dates, customer or
 * vendor, totals and discount, above a tabbed list of order lines. The saleOrPurch value 1 selects
 * sale behaviour (customer lists, Order/Quote types, catalogue net prices), and other values
 * select purchase behaviour. Editing a line swaps the line list for a line-details or kit-details
 * panel and opens a stock search window, and Back restores the list. Picks from that window come
 * back through runChildCommand, which fills the line fields from the product and catalogue tables.
 * Register saves the header to OrdHeader, updates inventory and record status, then refreshes the
 * parent list.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;

import venice.SetupPrefs;
import venice.db.UseDB;
import venice.model.order.theOrder;
import venice.model.theModelObject;
import venice.utils.ANumericField;
import venice.utils.JButtonPanel;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.customer.CustomerDetails;
import venice.view.customer.CustomerTableModel;
import venice.view.mainFrame;
import venice.view.statusData;
import venice.view.statusListenerUpdate;
import venice.view.stock.StockDetails;
import venice.view.stock.StockListSearch;
import venice.view.stock.bom.StockBMList;
import venice.view.stock.bom.stockBMDetailsP;
import venice.view.stock.searchStock;
import venice.view.utils.ATextField;

public class thePurchaseOrder extends theOrderSummaryDetails {
	/**
	 * Passed to UseDB.getInstance before each query in this class.
	 */
	protected String dbName = Utils.dbName;
	JScrollPane line = null, ordHistory = null,customer = null;
	JPanel linePanel = new JPanel(new BorderLayout());

	JTabbedPane center = null;
	theLineOrderDetails lineDetails = null;
	stockBMDetailsP lineBMDetails = null;

	/**
	 * Static, so all instances share it; downloadTheCustomerID replaces it with a new Vector on
	 * every call.
	 */
	static public Vector customerIDs;

	theOrder order;
	int lineNumber;

	orderInventoryDetails orderInventoryDetails;
	Hashtable feildLHCustomer;
	JButton back, lineSave, lineBMSave, newLine, newBMLine, stDetails, stBMDetails;
	JLabel orderIdL;
	String customerID = "";

	JComboBox orderTypeB, locationB;
	orderLineTableModel oLineTableModel;
	String orderType;
	String orderProcessing_State;
	public String saveStatus = "";

	public thePurchaseOrder(JFrame f, Object parent, int purchase_or_sale) {
		super(f, parent, purchase_or_sale);
		setupTheClass();
	}

	public thePurchaseOrder(JFrame f, Object parent, int purchase_or_sale, String custId) {
		super(f, parent, purchase_or_sale);
		setupTheClass();
		customerB.downloadTheCustomerData(custId);
	}

	/**
	 * Builds the customer panel and its data keys, the order-line table tied to the current
	 * recordId, and the "Purchase Articles" tab. It also makes a theOrder model marked "Submited"
	 * that takes its state and document type from the values setupParam stores. The trailing null
	 * in customerStr follows the same null-terminated key convention that setupBMItem relies on
	 * when it loops to length - 1.
	 */
	protected void setupTheClass() {
		this.saleOrPurch = saleOrPurch;
		String[] customerStr = { "Customer ID", "Customer Name", "Location", "Contact Person",
				"Contact Phone", "Contact Fax", null };
		lineNumber = 1;
		feildLHCustomer = new Hashtable(customerStr.length);
		dtaHCustomer = new Hashtable(customerStr.length);
		customer = setupPanel(customerStr, feildLHCustomer);
		Utils.initDataSet(customerStr, dtaHCustomer);
		// The table model gets recordId as it stands now, so it is bound to the order loaded at
		// construction.
		oLineTableModel = new orderLineTableModel(recordId);
		line = setupListPanel(oLineTableModel);

		// Sizes follow the current size of this form, less a 10-pixel margin at each level.
		linePanel.setSize(getWidth() - 10, getHeight() - 10);
		linePanel.setBackground(Color.red);
		line.setSize(linePanel.getWidth() - 10, linePanel.getHeight() - 10);
		
		linePanel.add(line, BorderLayout.CENTER);
		
		center = new JTabbedPane();
		center.addTab("Purchase Articles", null, linePanel);

		order = new theOrder(false, "");
		order.setupStatus("Submited");
		order.setupState(orderProcessing_State);
		order.setupDocType(orderType);

	}

	/**
	 * Maps 1 to sale ("Order", state "Received") and any other value to purchase ("Purchase
	 * Order", state "Filled").
	 */
	protected void setupParam(int purchase_or_sale) {
		this.saleOrPurch = purchase_or_sale;
		orderType = (purchase_or_sale == 1 ? "Order" : "Purchase Order");
		orderProcessing_State = (purchase_or_sale == 1 ? "Received" : "Filled");

	}

	protected void init() {
		initDataSet();
	}

	theModelObject header = null;

	/**
	 * The parameter hides the lineNumber field. The line is built from the line-details panel with
	 * the current order number and appended to the order's child objects. Until that panel exists,
	 * nothing is added and null is returned.
	 */
	public theModelObject setLineValues(int lineNumber) {
		theModelObject ret = null;
		if (lineDetails != null) {
			theModelObject line = lineDetails.setLineVales(orderNumberF.getText(), lineNumber);
			order.childVObject.add(line);
			ret = line;
		}
		return ret;
	}

	/**
	 * Uses underscore column names as data keys, unlike the spaced display labels in
	 * setupTheClass, and replaces dtaHCustomer before the superclass initialises its own data.
	 */
	protected void initDataSet() {
		String[] customerStr = { "Customer_ID", "Customer_Name", "Location", "Contact_Person",
				"Contact_Phone", "Contact_Fax", null };
		dtaHCustomer = new Hashtable(customerStr.length);
		Utils.initDataSet(customerStr, dtaHCustomer);
		super.initDataSet();
	}

	/**
	 * Sales read only 'Customer' rows and purchases only 'Supplier' rows; the IDs fill the shared
	 * static vector.
	 */
	protected void downloadTheCustomerID() {
		customerIDs = new Vector();
		String query = "SELECT Customer_ID FROM OrdCustomer ";
		if (saleOrPurch == 1) {
			query += " WHERE Customer_Type='Customer'";
		} else {
			query += " WHERE Customer_Type='Supplier'";
		}
		UseDB.getInstance(dbName);
		UseDB.selectSet(query, customerIDs);
	}

	/**
	 * Only the first call builds the line panel and sets doc.recordId to this record id, a dot,
	 * and column 0 of the selected row: recordId "1001" and cell "2" give "1001.2". Later calls
	 * reuse that panel and leave doc.recordId unchanged. The rest switches to line view: the list,
	 * process button and new-line buttons are hidden, while Back, line save and stock details are
	 * shown.
	 */
	public void displayDetails(TheDetails doc) {
		if (lineDetails == null) {
			doc.recordId = recordId + "." + new String((String) doc.sorter.getValueAt(doc.selectedRow, 0));
			lineDetails = setupLineOrderDetails(doc);
			lineDetails.setSize(getWidth() - 10, getHeight() - 10);
			((JTabbedPane) tabs).addTab("Line", lineDetails);
		}
		center.setVisible(false);
		lineDetails.setVisible(true);
		back.setVisible(true);
		processP.setVisible(false);
		lineSave.setVisible(true);
		lineBMSave.setVisible(false);
		newLine.setVisible(false);
		newBMLine.setVisible(false);

		stDetails.setVisible(true);

	}

	protected theLineOrderDetails setupLineOrderDetails(Object doc) {
		return new theLineOrderDetails(null, doc, true);
	}

	protected stockBMDetailsP setupLineOrderBMDetails(Object doc) {
		return new stockBMDetailsP(null, doc);
	}

	protected TheDetails getTheDetails(int selectedRow) {
		return null;
	}

	/**
	 * Returns to the line list. The detail panels are hidden only if they were created, and every
	 * line-editing button is hidden again.
	 */
	public void BackPressed() {
		center.setVisible(true);
		if (lineDetails != null)
			lineDetails.setVisible(false);
		if (lineBMDetails != null)
			lineBMDetails.setVisible(false);
		back.setVisible(false);
		processP.setVisible(true);
		newLine.setVisible(true);
		newBMLine.setVisible(true);
		lineSave.setVisible(false);
		lineBMSave.setVisible(false);

		stDetails.setVisible(false);
		stBMDetails.setVisible(false);
	}

	StockDetails doc = null;

	protected searchStock sForm = null;
	protected StockListSearch sListForm = null;
	protected StockBMList sBMListForm = null;

	/**
	 * Routes a pick from a stock window by that window's name; any other name is ignored.
	 */
	public void runChildCommand(String in, String name) {
		if (name.equals("stockBMList"))
			setupBMItem(in);
		else if (name.equals("stockList"))
			setupInvItem(in);
	}

	/**
	 * in holds '#'-separated values in the order of stockBMDetailsP.productStr, and each value
	 * goes into the kit field with the same key. The final productStr entry is skipped as the null
	 * terminator. Java's split drops trailing empty strings, so input with fewer values than keys
	 * throws ArrayIndexOutOfBoundsException. lineBMDetails must already exist.
	 */
	public void setupBMItem(String in) {
		Hashtable dtaHash = new Hashtable();
		String[] columnNames = stockBMDetailsP.productStr;
		Utils.initDataSet(columnNames, dtaHash);
		String[] columnVals = in.split("#");
		for (int i = 0; i < (columnNames.length - 1); i++) {
			String val = columnVals[i];
			if (val == null)
				val = "";
			((JTextField) lineBMDetails.feildLHProduct.get(columnNames[i])).setText(val);
		}
	}

	/**
	 * Looks up the picked product number in CatProduct and fills the line form. Quantity starts at
	 * 1, and the tax type and percent come from the global accounting parameters. The bar code
	 * replaces the product ID unless it is null or empty, in which case the raw input is used.
	 */
	public void setupInvItem(String in) {
		Hashtable dtaHash = new Hashtable();
		String[] columnNames = { "Bar_Code", "Price", "Cost", "Net_Price", null };
		Utils.initDataSet(columnNames, dtaHash);
		// quotes are doubled so the product number cannot break out of the SQL literal
		String safeIn = in == null ? null : in.replace("'", "''");
		String sql = "SELECT c.Bar_Code, Price, Cost " + " FROM CatProduct c "
				+ " WHERE c.Product_Number='" + safeIn + "' ";
		UseDB.getInstance(dbName);
		UseDB.selectUnique(sql, dtaHash);
		String priceS = (String) dtaHash.get("Price");
		// A purchase (0) prices the line at cost through zeroSubstitute; any other value keeps the
		// catalogue Price.
		if (this.saleOrPurch == 0) {
			priceS = ConfigureAttr.zeroSubstitute(dtaHash.get("Cost"));
		}
		String costS = ConfigureAttr.zeroSubstitute((String) dtaHash.get("Cost"));
		String productNu = (String) dtaHash.get("Bar_Code");
		if (productNu == null || productNu.length() == 0)
			productNu = in;
		((JTextField) lineDetails.feildLHLine.get("Product ID")).setText(productNu);

		((JTextField) lineDetails.feildLHLine.get("Quantity")).setText("1");
		((JFieldBtPanelI) lineDetails.feildLHLine.get("Price")).setText(priceS);
		((JFieldBtPanelI) lineDetails.feildLHLine.get("Tax Type")).setText(posPropUtils
				.getInstance().getGParam(SetupAccountingPane.taxNames[1]));
		((JTextField) lineDetails.feildLHLine.get("Tax Percent")).setText(posPropUtils.getInstance()
				.getGParam(SetupAccountingPane.taxNames[2]));
		((JTextField) lineDetails.feildLHLine.get("Cost")).setText(costS);
		lineDetails.updateCustomLists();
		// Stays empty until a catalogue table with a Net_Price display attribute is found; the
		// length checks below use that to stop both loops.
		String tabName = new String();
		// Only runs when customerId is set. It finds the catalogue tables linked to that customer
		// whose Start_Date to End_Date window includes today, with the dates compared as strings
		// formatted by Utils.simpleDateFormat.
		if (customerId != null && customerId.length() > 0) {
			Vector tabNames = new Vector();
			SimpleDateFormat df = Utils.simpleDateFormat;
			String date = df.format(new Date());
			sql = " SELECT t.Table_Name" + "   FROM CatTabCatlogueX t, CatCatalogue c, "
					+ " CatCustomerCatlogueX cust " + " WHERE cust.Customer_ID='" + customerId.replace("'", "''")
					+ "' " + " AND c.Catalogue_ID=cust.Catalogue_ID " + " AND c.Start_Date <= '" + date
					+ "'" + " AND c.End_Date >= '" + date + "'"
					+ " AND t.Catalogue_ID=c.Catalogue_ID ";
			UseDB.getInstance(dbName);
			UseDB.selectSet(sql, tabNames);
			if (tabNames.size() > 0) {
				for (int i = 0; i < tabNames.size(); i++) {
					Vector attrNames = new Vector();
					sql = " SELECT AttrName " + " FROM DefDisplAttributes WHERE DBTabName='"
							+ tabNames.elementAt(i) + "'";
					UseDB.getInstance(dbName);
					UseDB.selectSet(sql, attrNames);
					for (int j = 0; j < attrNames.size(); j++) {
						if (attrNames.elementAt(j).equals("Net_Price")) {
							tabName = (String) tabNames.elementAt(i);
							break;
						}

					}
					// Leaves the table loop once the inner loop has matched, so the first matching
					// table wins.
					if (tabName.length() > 0) {
						break;
					}

				}
				// Net prices apply only to sales. A null or empty Net_Price leaves the "Price
				// Quantity" field as it was.
				if (tabName.length() > 0 && this.saleOrPurch == 1) {
					sql = " SELECT Net_Price" + " FROM " + tabName + " WHERE "
							+ " Product_Number='" + safeIn + "' ";
					UseDB.getInstance(dbName);
					UseDB.selectUnique(sql, dtaHash);
					if (((String) dtaHash.get("Net_Price")) != null
							&& ((String) dtaHash.get("Net_Price")).length() > 0) {
						((JFieldBtPanelI) lineDetails.feildLHLine.get("Price Quantity"))
								.setText((String) dtaHash.get("Net_Price"));
					}
				}
			}
		}
	}

	/**
	 * The type check reads the parent's class name, but both branches build the same form on
	 * this.desktop, so type does not change the result here. The search form is created once and
	 * reused, then placed at the top-left at this form's width and 180 pixels high.
	 */
	public void StockSearchPressed() {
		int type = 0;
		if ((theParent.getClass().getName().indexOf("Pane")) > 0)
			type = 0;
		else if ((theParent.getClass().getName().indexOf("Frame")) > 0)
			type = 1;
		JDesktopPane desktop = this.desktop;
		if (sListForm == null) {
			if (type == 0) {
				sListForm = new StockListSearch("Inventory List", this.desktop, this);
				desktop.add(sListForm, mainFrame.DOCLAYER);
			} else {
				sListForm = new StockListSearch("Inventory List", this.desktop, this);
				desktop.add(sListForm, mainFrame.DOCLAYER);
			}
		}
		sListForm.setTheDetails(this);
		sListForm.setLocation(0, 0);
		sListForm.setSize(getWidth(), 180);
		sListForm.setVisible(true);
		try {
			sListForm.setSelected(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Unlike the inventory search, type decides how the desktop is reached. Parents whose class
	 * name contains "Frame" but not "Pane" are cast to mainFrame. Every other parent, including
	 * one whose name contains neither, is cast to MainPane.
	 */
	public void StockBMSearchPressed() {
		int type = 0;
		if ((theParent.getClass().getName().indexOf("Pane")) > 0)
			type = 0;
		else if ((theParent.getClass().getName().indexOf("Frame")) > 0)
			type = 1;
		if (sBMListForm == null) {
			if (type == 0) {
				sBMListForm = new StockBMList("Stock Kit", ((MainPane) theParent).desktop, this);
				((MainPane) theParent).desktop.add(sBMListForm, mainFrame.DOCLAYER);
			} else {
				sBMListForm = new StockBMList("Stock Kit", ((mainFrame) theParent).desktop, this);
				((mainFrame) theParent).desktop.add(sBMListForm, mainFrame.DOCLAYER);
			}
		}
		sBMListForm.setTheDetails(this);
		sBMListForm.setSize(getWidth(), 180);
		sBMListForm.setLocation(0, 0);
		sBMListForm.setVisible(true);
		try {
			sBMListForm.setSelected(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Creates the line panel on first use with this form as its owner, switches to single-line
	 * view, hides any kit panel, and then opens the inventory search so the pick can fill the
	 * fields.
	 */
	public void ShowDetailsPressed() {
		if (lineDetails == null) {
			lineDetails = setupLineOrderDetails(this);
			lineDetails.setSize(getWidth() - 10, getHeight() - 10);
			((JTabbedPane) tabs).addTab("Line", lineDetails);
		}
		center.setVisible(false);
		lineDetails.setVisible(true);
		back.setVisible(true);
		processP.setVisible(false);
		lineSave.setVisible(true);
		lineBMSave.setVisible(false);
		stDetails.setVisible(true);
		newLine.setVisible(false);
		newBMLine.setVisible(false);
		if (lineBMDetails != null)
			lineBMDetails.setVisible(false);
		StockSearchPressed();
	}

	/**
	 * The kit counterpart of ShowDetailsPressed. Both panels are added as tabs titled "Line", so
	 * after both are used two tabs share that title.
	 */
	public void ShowBMDetailsPressed() {
		if (lineBMDetails == null) {
			lineBMDetails = setupLineOrderBMDetails(this);
			lineBMDetails.setSize(getWidth() - 10, getHeight() - 10);
			((JTabbedPane) tabs).addTab("Line", lineBMDetails);
		}
		center.setVisible(false);
		lineBMDetails.setVisible(true);
		back.setVisible(true);
		processP.setVisible(false);
		lineSave.setVisible(false);
		lineBMSave.setVisible(true);
		stBMDetails.setVisible(true);
		newLine.setVisible(false);
		newBMLine.setVisible(false);
		if (lineDetails != null)
			lineDetails.setVisible(false);
		StockBMSearchPressed();
	}

	/**
	 * A customer name that CustomerTableModel cannot resolve is created as a new customer, flagged
	 * as a customer for sales. A null recordId gets a fresh order number, which is then reused as
	 * both ORDER_NUMBER and ORDER_ID. Money fields are formatted with NumberUtils.showMoney. The
	 * row is written to OrdHeader keyed on ORDER_NUMBER.
	 */
	protected void saveOrderPressed() {
		String[] attrStr = { "ORDER_NUMBER", "ORDER_TYPE_QUALIFIER", "FUNCTION_", "ORDER_DATE",
				"DELIVERY_DATE", "PAYMENT_DUE_DATE", "FREIGHT_CHARGE", "TOTAL_PRICE", "TOTAL_TAX",
				"APPROVAL_STATUS", "ORDER_ID", "PROCESSING_STATE", "DOCUMENT_TYPE", "STOCK",
				"CUSTOMER", "LOCATION", "DISCOUNT", "COST", "COMMENCEMENT_DATE", "COMPLETION_DATE",
				"NAME", "DESCRIPTION", "PRIORITY", null };
		String orderType = (String) typeB.getSelectedItem();
		String customerName = customerB.getText();
		String customerStr = "";
		if (customerName != null) {
			customerStr = CustomerTableModel.getCustomerId(customerName);
			if (customerStr.length() == 0) {
				customerStr = CustomerDetails.createNewCustomer(customerName, saleOrPurch == 1);
			}
		}
		Hashtable data = new Hashtable();
		if (recordId == null)
			recordId = orderNumber();
		data.put("ORDER_NUMBER", recordId);
		data.put("ORDER_ID", recordId);
		data.put("ORDER_TYPE_QUALIFIER", orderType);
		if (customerStr != null)
			data.put("CUSTOMER", customerStr);
		SimpleDateFormat df = Utils.simpleDateFormat;
		data.put("ORDER_DATE", df.format(orderDateF.getDate()));
		data.put("DELIVERY_DATE", df.format(eDeliveryDateF.getDate()));
		data.put("PAYMENT_DUE_DATE", df.format(lDeliveryDateF.getDate()));
		data.put("TOTAL_PRICE", NumberUtils.showMoney(totalPrice.getValue().doubleValue()));
		data.put("TOTAL_TAX", NumberUtils.showMoney(totalTax.getValue().doubleValue()));
		data.put("DISCOUNT", NumberUtils.showMoney(discountF.getValue().doubleValue()));
		data.put("FREIGHT_CHARGE", NumberUtils.showMoney(freightF.getValue().doubleValue()));
		data.put("PROCESSING_STATE", saveStatus);
		ConfigureAttr.writeTextIdToDB("OrdHeader", attrStr, data, "ORDER_NUMBER");
	}

	/**
	 * An empty saveStatus becomes "In Progress" and keeps that value for later saves. The order is
	 * header write, inventory setup, then status update. Once the Register listener has relabelled
	 * the button "Modify", the next save also closes the form before the parent list is refreshed.
	 */
	public statusData savePressedA() {
		if (saveStatus.length() == 0)
			saveStatus = "In Progress";
		saveOrderPressed();
		setupInventory();
		updateRecordStatus("", saveStatus);
		statusData sd = new statusData(saveStatus, recordId);
		if (processP.jLabelText.getText().equals("Modify"))
			closePressed();
		refreshParentList();
		return sd;
	}

	/**
	 * Each of these three moves the record from "In Progress" to its target status through
	 * statusiButtonPressed.
	 */
	public statusData ApprovePressed() {
		return statusiButtonPressed("In Progress", "Approved");
	}

	public statusData CancelPressed() {
		return statusiButtonPressed("In Progress", "Canceled");
	}

	public statusData UpdatePressed() {
		return statusiButtonPressed("In Progress", "Modified");
	}

	static public String orderNumber() {
		return OrderTableModel.orderNumber();
	}

	Vector getCustomerNames() {
		return new Vector();
	}

	String customerId = "";

	JButtonPanel processP;

	protected JPanel setBottomMargin() {
		JPanel bottomMargin = new JPanel(new BorderLayout());
		return bottomMargin;
	}

	/**
	 * Hides the status box that the superclass builds.
	 */
	JPanel createLeftVertical() {
		JPanel panel = super.createLeftVertical();
		statusBox.setVisible(false);
		return panel;
	}

	/**
	 * Editable, so a typed type that is not in the list is accepted. Every change calls
	 * changeOrderType.
	 */
	void createTypeB() {
		typeB = new JComboBox();
		typeB.setEditable(true);
		if (saleOrPurch == 1) {
			typeB.addItem("Order");
			typeB.addItem("Quote");
		} else {
			typeB.addItem("Purchase Order");
		}
		typeB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeOrderType();
			}
		});
	}

	protected void createOrderStatusB() {
		orderTypeB = new JComboBox();
		if (saleOrPurch == 1) {
			orderTypeB.addItem("Order");
			orderTypeB.addItem("POS");
			orderTypeB.addItem("Transfer");
			orderTypeB.addItem("Return");
		} else {
			orderTypeB.addItem("Purchase Order");
		}
	}

	/**
	 * The default is the last warehouse. With an empty list, setSelectedIndex(-1) leaves nothing
	 * selected.
	 */
	protected void createLocationB() {
		locationB = new JComboBox();
		int k = StockDetails.warehouseList.size();
		for (int i = 0; i < k; i++) {
			locationB.addItem((String) StockDetails.warehouseList.elementAt(i));
		}
		locationB.setSelectedIndex(k - 1);
	}

	/**
	 * Builds the header fields. The order number, status and totals are read-only, and the totals
	 * are computed rather than typed. Order and delivery dates default to today, and payment is
	 * due by NumberUtils.nextMonth.
	 */
	protected GridBagLayout specifyHeadLayout() {

		orderNumberF = new ATextField(25);
		orderNumberF.setEditable(false);
		statusF = new ATextField(25);
		statusF.setEditable(false);
		orderDateF = new DateChooserField("yyyy-MM-dd");
		Vector lableList = new Vector();
		Vector fieldList = new Vector();

		createCustomerB();
		createTypeB();
		createLocationB();
		commentField = new ATextField(25);
		changedByField = new ATextField(25);
		changedByField.setText(SetupPrefs.userName);

		commentLabel = new JLabel("Comments");
		changedByLabel = new JLabel("Changed By");
		ATextField tf = new ATextField(25);
		tf.setText(SetupPrefs.userName);
		tf.setEditable(false);
		eDeliveryDateF = new DateChooserField("yyyy-MM-dd");
		lDeliveryDateF = new DateChooserField("yyyy-MM-dd");

		eDeliveryDateS = new JLabel("Delivery Date");
		lDeliveryDateS = new JLabel("Payment Due");

		totalPrice = new ANumericField(10, 16);
		totalPrice.setEditable(false);
		totalTax = new ANumericField(10, 16);
		totalTax.setEditable(false);
		discountF = new ANumericField(10, 16);
		freightF = new ANumericField(10, 16);

		SimpleDateFormat df = Utils.simpleDateFormat;
		Date eDeliveryDate = new Date();
		Date lDeliveryDate = NumberUtils.nextMonth();
		eDeliveryDateF.setDate(eDeliveryDate);
		lDeliveryDateF.setDate(lDeliveryDate);
		orderNumberF.setText(orderNumber());
		statusF.setText("Submited");
		orderDateF.setDate(new Date());
		discountS = new JLabel("Discount");
		freightS = new JLabel("Freight");

		// Labels and fields are paired by position, so both lists must stay the same length and
		// order: "Type" with typeB, freightS with freightF, and so on.
		lableList.add(new JLabel("Type"));
		lableList.add(freightS);
		String customerS = (saleOrPurch == 1 ? "Customer" : "Vendor");
		lableList.add(new JLabel(customerS));
		lableList.add(new JLabel("Order Date"));
		lableList.add(new JLabel("Purchase Price"));
		lableList.add(eDeliveryDateS);
		lableList.add(new JLabel("Tax"));
		lableList.add(lDeliveryDateS);
		lableList.add(discountS);
		lableList.add(new JLabel(""));
		fieldList.add(typeB);
		fieldList.add(freightF);
		fieldList.add(customerB);
		fieldList.add(orderDateF);
		fieldList.add(totalPrice);
		fieldList.add(eDeliveryDateF);
		fieldList.add(totalTax);
		fieldList.add(lDeliveryDateF);
		fieldList.add(discountF);
		fieldList.add(new JLabel(""));

		return specifyHeadLayout(lableList, fieldList);
	}

	/**
	 * Hides the report button and adds Register. After a save, an "Invoice" type hides Register;
	 * any other type relabels it "Modify", which makes the next savePressedA close the form. The
	 * "Delivered" button starts hidden and calls orderFulfillPressed.
	 */
	protected JPanel theButtonPanel() {
		JPanel buttonPanel = super.theButtonPanel();
		report.setVisible(false);
		JButton process = new JButton();
		processP = Utils.specifyBtn(this, process, "Register");
		process.addActionListener(new statusListenerUpdate() {
			public statusData statusBrodcusterExecute() {
				statusData sd = savePressedA();
				if (typeB.getSelectedItem().equals("Invoice"))
					processP.setVisible(false);
				else
					processP.jLabelText.setText("Modify");

				return sd;
			}
		});
		buttonPanel.add(processP);
		JButton accountsBt = new JButton();
		accountsP = Utils.specifyBtn(this, accountsBt, "<HTML><FONT COLOR=#00FF00>Delivered</FONT></HTML>", 82, false);
		accountsBt.addActionListener(new statusListenerUpdate() {
			public statusData statusBrodcusterExecute() {
				return orderFulfillPressed();
			}
		});
		buttonPanel.add(accountsP);
		accountsP.setVisible(false);
		return buttonPanel;

	}
}
