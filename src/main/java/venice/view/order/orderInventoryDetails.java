/*
 * Edits the lines of one order, stored as OrderInventory rows keyed by Order_Number, and keeps the
 * parent order's totals in step with them. The static initializer loads the captions, types,
 * attributes, defaults and selections once, and init builds a new-entry panel and an edit panel
 * from them. A stock search window sends a product number back through runChildCommand, which
 * fills the new-entry fields from CatProduct. Saving or deleting a line calls updateThePrice,
 * which adds or subtracts the line's amounts on the parent and saves it. Edits and deletes take
 * back out the amounts that displayDetails recorded for the shown line.
 */
package venice.view.order;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.db.UseDB;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.view.AListener;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.TheTableModel;
import venice.view.accounting.TaxTableModel;
import venice.view.listDUtil;
import venice.view.mainFrame;
import venice.view.stock.StockListSearch;

public class orderInventoryDetails extends listDUtil {

	/**
	 * When nonzero, init defers to the inherited panel setup; at the default 0 this class builds
	 * its own panels.
	 */
	public static int completeType = 0;
	static {
		initTheClass("OrderInventory", "OrderInventory", "Order Notes",
				"Order_Number", "Record_ID", "Order Line");
	}

	/**
	 * Amount, tax and ex-tax cost of the line as last displayed; displayDetails sets them and
	 * updateThePrice subtracts them on edit or delete.
	 */
	public double productPrice = 0.0, productTax = 0.0, productCost = 0.0;

	theOrderSummaryDetails theOrder;

	public orderInventoryDetails(Component parent, String id) {
		super(parent, id);
	}

	public orderInventoryDetails(Component parent, String id, Object theParent) {
		super(parent, id, theParent);
		// Only this constructor sets theOrder, which saving, pricing and setupInvItem all read.
		theOrder = (theOrderSummaryDetails) theParent;
	}

	protected void addTabPane() {
		((JTabbedPane) tabs).addTab("Order Line", null, listDEntryL);
	}

	TheTableModel model;

	protected TheTableModel createTableModel(String sqlStrS) {
		model = new OrderInventoryTableModel(sqlStrS);
		return model;
	}

	protected StockListSearch sListForm = null;

	/**
	 * Opens the stock search window on the parent's desktop, creating it on first use and reusing
	 * it afterwards. It sits at the top-left, as wide as the details window and 180 pixels high,
	 * and a failure to select it is only printed.
	 */
	public void StockSearchPressed() {
		TheDetails det = (TheDetails) theParent;
		JDesktopPane desktop = ((TheDetails) theParent).desktop;

		if (sListForm == null) {
			sListForm = new StockListSearch("Inventory List", desktop, this);
			desktop.add(sListForm, mainFrame.DOCLAYER);
		}
		sListForm.setTheDetails(this);
		sListForm.setLocation(0, 0);
		sListForm.setSize(det.getWidth(), 180);
		sListForm.setVisible(true);

		try {
			sListForm.setSelected(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void A2PPressed(String osName) {
		StockSearchPressed();
	}

	static String[] listDEntryCStr;
	static String[] listDEntryTypeInt;
	static String[] listDEntryAStr;
	static String[] listDEntryDfStr;
	static String[] listDEntrySlStr;

	static Hashtable listDEntryNameVal;

	static String sTableName;
	static String sSelectIdName;
	static String sUniqueIdName;

	protected void init(String[] listDEntryCStr, String[] listDEntryTypeInt,
			String[] listDEntryAStr, String[] listDEntryDfStr,
			String[] listDEntrySlStr) {
		if (completeType != 0)
			super.init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr,
					listDEntryDfStr, listDEntrySlStr);
		else {
			feildLHListDEntry = new Hashtable(listDEntryCStr.length);
			dtaHListDEntry = new Hashtable(listDEntryAStr.length);
			feildLHListDEntryDetails = new Hashtable(listDEntryCStr.length);

			// New-entry fields go into feildLHListDEntry and edit fields into
			// feildLHListDEntryDetails; calculateThePrce chooses between these two maps.
			listDEntry = setupLPanel(listDEntryCStr, listDEntryTypeInt,
					feildLHListDEntry, listDEntrySlStr, listDEntryDfStr,
					"NewEntryDetail", 0);

			listDEntry1 = setupAPanel(listDEntryCStr, listDEntryTypeInt,
					feildLHListDEntryDetails, listDEntrySlStr,
					listDEntryDfStr, "EntryDetail", true);

			noteListButtonPanel = theListButtonPanel("EntryDetail");

			noteDetailButtonPanel = thePanelButtonPanel("EntryDetail", true);
			Utils.initDataSet(listDEntryAStr, dtaHListDEntry);
		}
	}

	/**
	 * Fills the static configuration that every instance shares. Captions, types, defaults and
	 * selections come from systemName, attributes come from tableName, and all of them are read
	 * for tabName.
	 */
	static public void initTheClass(String systemName, String tableName, String tabName, String selectIdName,
			String uniqueIdName, String cmpName) {
		sTableName = tableName;
		sSelectIdName = selectIdName;
		sUniqueIdName = uniqueIdName;

		listDEntryCStr = ConfigureAttr.getDetCaptionsS(systemName, tabName);
		listDEntryTypeInt = ConfigureAttr.getDTypeS(systemName, tabName);
		listDEntryAStr = ConfigureAttr.getDetAttrsS(tableName, tabName);
		listDEntryDfStr = ConfigureAttr.getDDefaultsS(systemName, tabName);
		listDEntrySlStr = ConfigureAttr.getDSelectionS(systemName, tabName);

		listDEntryNameVal = ConfigureAttr.getAttrData(systemName, tabName);
	}

	protected void init() {
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr,
				listDEntrySlStr);
	}

	public void savePPressed(String osName) {
		savePPressed(osName, listDEntryAStr, listDEntryCStr, sTableName,
				sUniqueIdName);
		// The line is written first, so the totals use the saved values; the panel name decides
		// whether the line's amounts are added or replace the old ones.
		if (osName.equals("NewEntryDetail"))
			updateThePrice(NEW_RECORD_PRICE);
		else if (osName.equals("EntryDetail"))
			updateThePrice(EDIT_RECORD_PRICE);
		theOrder.linesAdded();
	}

	public void L2PPressed(String osName) {
		super.L2PPressed(osName);
		// After the inherited new-line action, the stock search opens so a product can be picked
		// for the line.
		StockSearchPressed();
	}

	public void L3PPressed(String osName) {
		L3PPressed(osName, sTableName, sUniqueIdName);
		// Only a delete from the edit panel adjusts the totals, subtracting the amounts
		// displayDetails recorded for that line.
		if (osName.equals("EntryDetail"))
			updateThePrice(DELETE_RECORD_PRICE);
	}

	protected void displayDetails(String osName) {
		displayDetails(osName, listDEntryNameVal, sTableName, sUniqueIdName);
		// Remembers the shown line's amounts so a later edit or delete can back them out of the
		// order totals.
		double[] res = calculateThePrce(false);
		productPrice = res[0];
		productTax = res[1];
		productCost = res[2];
	}

	public void refreshTheLists(String osName) {
		refreshTheLists(osName, sTableName, sSelectIdName);
	}

	protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
		fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
	}

	/**
	 * Lists the lines of the current order by matching sSelectIdName to recordId.
	 */
	protected String creteSQL() {
		return "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName + "='"
				+ quoteLiteral(recordId) + "'";
	}

	/**
	 * Doubles each single quote so the value can sit inside a SQL string literal, e.g. O'Neil
	 * becomes O''Neil; null is returned as is.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Fills the new-entry fields from the catalogue product numbered s, with quantity 1.
	 */
	public void setupInvItem(String s) {
		Hashtable<String, String> dtaHOrderInv = new Hashtable<String, String>();

		dtaHOrderInv.put("Quantity", "1");
		dtaHOrderInv.put("Product_Number", new String());
		dtaHOrderInv.put("Product_Name", new String());
		dtaHOrderInv.put("Price", new String());
		dtaHOrderInv.put("Cost", new String());
		dtaHOrderInv.put("Quantity", new String());
		String sql = "SELECT c.Product_Number, c.Product_Name, c.Price, c.Cost"
				+ " FROM CatProduct c "
				+ " WHERE c.Product_Number='"
				+ quoteLiteral(s)
				+ "' ";

		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(sql, dtaHOrderInv);

		// Price and Cost pass through zeroSubstitute before either is copied into the line.
		String priceS = ConfigureAttr.zeroSubstitute((String) dtaHOrderInv.get("Price"));
		String costS = ConfigureAttr.zeroSubstitute((String) dtaHOrderInv.get("Cost"));

		dtaHListDEntry.put("Product_ID", (String) dtaHOrderInv.get("Product_Number"));
		dtaHListDEntry.put("Name", (String) dtaHOrderInv.get("Product_Name"));
		// a sale uses the catalogue price, otherwise the cost
		if (theOrder.saleOrPurch == 1)
			dtaHListDEntry.put("Price", priceS);
		else
			dtaHListDEntry.put("Price", costS);

		dtaHListDEntry.put("Quantity", "1");

		fillTheDataS(feildLHListDEntry, dtaHListDEntry, listDEntryNameVal);
	}

	/**
	 * Called by the stock search with the chosen product number; only the "stockList" source fills
	 * a line.
	 */
	public void runChildCommand(String in, String name) {
		if (name.equals("stockBMList"))
			;
		else if (name.equals("stockList"))
			setupInvItem(in);
	}

	/**
	 * Holds a single "new" button, which starts a new line and opens the stock search.
	 */
	protected JPanel theListButtonPanel(String osName) {
		JPanel panel = new JPanel();
		panel.setBackground(new Color(190, 190, 190));
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));

		int buttonSize = 25;

		JButton l2 = new JButton();
		Utils.specifyButton(this, l2, buttonSize, buttonSize,
				"smallArrowUP.gif", "ci.gif", "ci.gif");
		l2.setToolTipText(PropNames.getS("bt_new"));
		l2.addActionListener(new AListener(this, osName) {
			public void actionPerformed(ActionEvent e) {
				orderInventoryDetails.this.L2PPressed("");
			}
		});
		panel.add(l2, null);

		return panel;
	}

	/**
	 * Shows the table model's rows in the "wrkOrderInvListReport" report, compiling it first when
	 * its .jasper file is absent; any error is only printed.
	 */
	void printList() {
		String rFileName = "wrkOrderInvListReport";
		String title = "Tasks";

		ProcessReport.setReportFileName(rFileName);
		try {
			String jReportName = Utils.reportPath + rFileName + ".jasper";
			File ff = new File(jReportName);
			if (!ff.exists())
				ProcessReport.compile();

			Map parameters = new HashMap();
			parameters.put("ReportTitle", title);
			parameters.put("Parameter1", "");
			ProcessReport.fillReport(parameters, model);

			String reportName = Utils.reportPath + rFileName + ".jrprint";
			ReportViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Selects the branch in updateThePrice: add a new line, remove a deleted line, or replace an
	 * edited line's old amounts.
	 */
	static final int NEW_RECORD_PRICE = 0;
	static final int DELETE_RECORD_PRICE = 1;
	static final int EDIT_RECORD_PRICE = 2;

	/**
	 * Returns amount, tax and ex-tax cost for one line, read from the new-entry fields when type
	 * is true and from the edit fields otherwise. Amount is quantity times price, and tax applies
	 * only when TAX Applicable contains "YES". With quantity 2, price 11 and a rate of 0.1,
	 * inclusive pricing gives 22, 2, 20, while exclusive pricing adds the tax on top and gives
	 * 24.2, 2.2, 22.
	 */
	protected double[] calculateThePrce(boolean type) {
		double rp, currentAmmount = 0.0, gst = 0.0, currentCost = 0.0;
		double gstRate;

		gstRate = TaxTableModel.getDefaultTaxRate();
		String priceExclGstS = posPropUtils.getInstance().getPriceExclGST();
		boolean priceExclGst = false;

		// Prices count as excluding tax only when the setting is exactly "1"; null or any other
		// value means inclusive.
		if (priceExclGstS != null && priceExclGstS.equals("1"))
			priceExclGst = true;

		Hashtable dtaF = (type == true) ? feildLHListDEntry : feildLHListDEntryDetails;

		currentAmmount = NumberUtils
				.stringToMoney(ConfigureAttr.processDataType(dtaF.get("Quantity")))
				* NumberUtils.stringToMoney(ConfigureAttr.processDataType(dtaF.get("Price")));
		ConfigureAttr.zeroSubstitute(ConfigureAttr.getFieldData(dtaF
				.get("Tax Percent")));
		if (!priceExclGst) {
			// the price already includes the tax
			rp = currentAmmount;
			// indexOf >= 0 counts "YES" anywhere in the value, including at the start.
			if (ConfigureAttr.processDataType(dtaF.get("TAX Applicable"))
					.indexOf("YES") >= 0)
				gst += rp * gstRate / (1 + gstRate);
		} else {
			if (ConfigureAttr.processDataType(dtaF.get("TAX Applicable")).indexOf(
					"YES") >= 0)
				gst += currentAmmount * gstRate;
			currentAmmount += gst;
		}
		// In both branches cost is the final amount less tax, so it is always the ex-tax value.
		currentCost = currentAmmount - gst;
		double out[] = { currentAmmount, gst, currentCost };
		return out;
	}

	/**
	 * Adjusts the parent order's Total_Price, Total_Tax and Cost by one line and formats them as
	 * currency in the default locale. It then shows price and tax on the order form, saves the
	 * parent and refreshes its list. For an edit, a total of 100 whose line went from 22 to 33
	 * becomes 100 + 33 - 22 = 111.
	 */
	public void updateThePrice(int type) {

		double oldPrice = 0, oldTax = 0, oldCost = 0, updatedPrice, updatedTax, updatedCost;
		NumberFormat priceFormat = NumberFormat.getCurrencyInstance();

		try {
			String s = (String) parentDataHash.get("Total_Price");
			String s1 = (String) parentDataHash.get("Total_Tax");
			String s2 = (String) parentDataHash.get("Cost");

			s = Utils.processDollarAmount(s);
			s1 = Utils.processDollarAmount(s1);
			s2 = Utils.processDollarAmount(s2);

			// A missing or empty total counts as 0, and an exception while reading leaves any
			// total not yet parsed at 0.
			if (s != null && s.length() > 0)
				oldPrice = NumberUtils.stringToMoney(s);
			if (s1 != null && s1.length() > 0)
				oldTax = NumberUtils.stringToMoney(s1);
			if (s2 != null && s2.length() > 0)
				oldCost = NumberUtils.stringToMoney(s2);

		} catch (Exception ex) {
		}

		updatedPrice = oldPrice;
		updatedTax = oldTax;
		updatedCost = oldCost;

		double currentPrice = 0, currentTax = 0, currentCost = 0;
		double res[] = { 0, 0, 0 };

		// Any other type leaves all three totals unchanged, but they are still reformatted and
		// saved.
		switch (type) {

		case NEW_RECORD_PRICE:
			res = calculateThePrce(true);

			currentPrice = res[0];
			currentTax = res[1];
			currentCost = res[2];

			updatedPrice = oldPrice + currentPrice;
			updatedTax = oldTax + currentTax;
			updatedCost = oldCost + currentCost;

			break;
		case DELETE_RECORD_PRICE:

			// Subtracts the amounts recorded when the line was displayed rather than recalculating
			// them from the fields.
			updatedPrice = oldPrice - productPrice;
			updatedTax = oldTax - productTax;
			updatedCost = oldCost - productCost;

			break;
		case EDIT_RECORD_PRICE:
			res = calculateThePrce(false);
			currentPrice = res[0];
			currentTax = res[1];
			currentCost = res[2];
			updatedPrice = oldPrice + currentPrice - productPrice;
			updatedTax = oldTax + currentTax - productTax;
			updatedCost = oldCost + currentCost - productCost;

			break;
		}

		String updatedPriceS = priceFormat.format(updatedPrice);
		String updatedTaxS = priceFormat.format(updatedTax);
		String updatedCostS = priceFormat.format(updatedCost);

		theOrder.totalPrice.setValue(updatedPrice);
		theOrder.totalTax.setValue(updatedTax);

		// The totals go back into parentDataHash before the parent's save so that the save stores
		// them.
		parentDataHash.put("Total_Price", updatedPriceS);
		parentDataHash.put("Total_Tax", updatedTaxS);
		parentDataHash.put("Cost", updatedCostS);
		parentClass.savePressed();
		theOrder.refreshParentList();
	}
}
