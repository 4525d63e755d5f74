/*
 * Shows, saves and deletes one stock item, and gives other code static helpers to find a stock id,
 * create a stock row and export stock as CSV. A constructor runs init to build the product panel
 * from the Catalogue/Product configuration, adds the product and stock tabs, then downloadTheData
 * fills both. The tabs of per-item records are added only once the item has an id, either on
 * opening or after its first save. SavePressed writes the CatProduct row, updates or inserts the
 * StockItem row for the chosen location, and replaces the supplier row. The static warehouseList
 * is shared by every window and refilled whenever a stock panel is built.
 */
package venice.view.stock;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.db.UseDB;
import venice.view.JFieldBtPanelI;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ANumericField;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATextField;

/**
 * Details window of one stock item: the catalogue product fields, the quantities held at a
 * warehouse (StockItem), the supplier, and the item's categories, prices, unique numbers,
 * batches and notes.
 */
public class StockDetails extends TheDetails
{

	/**
	 * Uses the same length argument, 5, that SavePressed uses for a new item saved without a
	 * product number.
	 */
	public static String generateRecordId() {
		return NumberUtils.generateRecordId(5);
	}

	/** warehouse names (StockWLocation) and Central, the location stock goes to by default */
	public static Vector warehouseList = new Vector();

	/**
	 * These arrays are read once, when the class loads. Configuration changes made after that are
	 * not seen by this class.
	 */
	static String[] productCStr = ConfigureAttr.getDetCaptionsS("Catalogue", "Product");
	static String[] productCType = ConfigureAttr.getDTypeS("Catalogue", "Product");
	static String[] productAStr = ConfigureAttr.getDetAttrsS("CatProduct");
	static String[] productDfStr = ConfigureAttr.getDDefaultsS("Catalogue", "Product");
	static String[] productSlStr = ConfigureAttr.getDSelectionS("Catalogue", "Product");
	static Hashtable productNameVal = ConfigureAttr.getAttrData("Catalogue", "Product");

	static {
		// Fills warehouseList at class load, so it is populated before the first window is built.
		fillWarehouseList();
	}

	/** reads the warehouses again, so one added in Setup is offered at once */
	public static void fillWarehouseList() {
		// Clearing first keeps repeated calls from duplicating names. Central is appended only
		// when the table lacks it: a table holding "North" gives North, Central.
		warehouseList.clear();
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet("SELECT Warehouse_Name FROM StockWLocation", warehouseList);
		if (!warehouseList.contains("Central"))
			warehouseList.add("Central");
	}

	/**
	 * The product fields keyed by caption. SavePressed looks up "Product Number" in this table and
	 * reads it as a JTextField.
	 */
	protected Hashtable feildLHProduct;
	protected Hashtable dtaHProduct;
	/** the supplier of the item (StockSupplier) */
	protected Hashtable dtaHCustomer;

	JPanel product;
	JComboBox locationCB;
	ANumericField quantTotal, quantAvailable, quantMin, quantMax;
	ATextField supplierF;

	/** a new item, or the item selected in the list that opens it */
	public StockDetails(JFrame f, Object parent)
	{
		super(PropNames.getS("bt_report_inventory"), parent, true);
		// When opened from a TheList, the list's selected recordId is the item. Any other parent
		// gives null, which means a new item.
		setupDesktopRecId(parent, (parent instanceof TheList) ? ((TheList) parent).recordId : null);
		init1();
	}

	public StockDetails(JFrame f, Object parent, String recordId, boolean isEditable)
	{
		super(PropNames.getS("bt_report_inventory"), parent, recordId, isEditable);
		init1();
	}

	void init1()
	{
		// init must run first because it builds product. Both tabs must exist before
		// downloadTheData, which writes into the stock panel's supplier, location and quantity
		// fields.
		init();
		((JTabbedPane) tabs).addTab(PropNames.getS("bt_products"), null, product);
		((JTabbedPane) tabs).addTab(PropNames.getS("bt_report_inventory"), null, createStockPanel());
		downloadTheData(recordId);
		// A new item has no tabs for its per-item records. SavePressed adds them after the first
		// save.
		if (recordId != null && recordId.length() > 0)
			addTabs();
	}

	protected void init()
	{
		feildLHProduct = new Hashtable(productCStr.length);
		dtaHProduct = new Hashtable(productAStr.length);
		dtaHCustomer = new Hashtable();
		product = setupAPanel(productCStr, productCType, feildLHProduct, productSlStr, productDfStr, "Product", false);
		Utils.initDataSet(productAStr, dtaHProduct);
		// The empty default means the supplier field shows "" when the item has no StockSupplier
		// row.
		dtaHCustomer.put("CUSTOMER_ID", "");
	}

	/** the tabs of the records kept under the item id */
	protected void addTabs()
	{
		new stockCategoryDetailsP(tabs, recordId);
		new StockPricesDetailsP(tabs, recordId);
		new stockUNumberDetails(tabs, recordId);
		new stockBatchDetails(tabs, recordId);
		((JTabbedPane) tabs).addTab("Notes", null, new stockNoteDetailsP(recordId, this));
	}

	/** location, quantities and supplier of the item */
	JPanel createStockPanel()
	{
		JPanel p = new JPanel(new LabeledPairLayout());
		locationCB = new JComboBox();
		// Refilling here means a warehouse added since the class loaded is offered.
		fillWarehouseList();
		for (int i = 0; i < warehouseList.size(); i++)
			locationCB.addItem(warehouseList.elementAt(i));
		quantTotal = new ANumericField(10);
		quantAvailable = new ANumericField(10);
		quantMin = new ANumericField(10);
		quantMax = new ANumericField(10);
		supplierF = new ATextField(20);
		p.add(new JLabel(caption("LOCATION")), "label");
		p.add(locationCB, "field");
		p.add(new JLabel(caption("QUANTITY_TOTAL")), "label");
		p.add(quantTotal, "field");
		p.add(new JLabel(caption("QUANTITY_AVAILABLE")), "label");
		p.add(quantAvailable, "field");
		p.add(new JLabel(caption("QUANTITY_MIN")), "label");
		p.add(quantMin, "field");
		p.add(new JLabel(caption("QUANTITY_MAX")), "label");
		p.add(quantMax, "field");
		p.add(new JLabel(caption("CUSTOMER_ID")), "label");
		p.add(supplierF, "field");
		// The listener is registered after the combo is filled, so filling it does not trigger a
		// quantity query. Choosing another location only reloads the shown quantities. SavePressed
		// then writes them to that location.
		locationCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downloadQuantities((String) locationCB.getSelectedItem());
			}
		});
		JPanel out = new JPanel(new BorderLayout());
		out.add(thePanelButtonPanel("Stock", false), BorderLayout.NORTH);
		out.add(new JScrollPane(p), BorderLayout.CENTER);
		return out;
	}

	static String caption(String attr)
	{
		// An attribute such as "QUANTITY_TOTAL" is translated and its underscores become spaces,
		// giving "QUANTITY TOTAL" when no translation changes it.
		return ConfigureAttr.translateCaptionFromEnglish(attr).replaceAll("_", " ");
	}

	protected void downloadTheData(String recordId)
	{
		// A new item loads nothing, so its fields keep their defaults and no quantities are
		// queried.
		if (recordId == null || recordId.length() == 0)
			return;
		downloadUniqueRecord("Product_Number", recordId, "CatProduct", dtaHProduct);
		fillTheDataS(feildLHProduct, dtaHProduct, productNameVal);
		// Only the first supplier row is shown.
		Vector<String[]> rows = UseDB.query("SELECT Customer_ID FROM StockSupplier WHERE Product_ID=?", recordId);
		if (rows.size() > 0 && rows.get(0)[0] != null)
			dtaHCustomer.put("CUSTOMER_ID", rows.get(0)[0]);
		supplierF.setText((String) dtaHCustomer.get("CUSTOMER_ID"));
		// Only the first StockItem row's location is used. A location missing from the warehouse
		// list is added to the combo so it can be selected.
		rows = UseDB.query("SELECT Location FROM StockItem WHERE Product_ID=?", recordId);
		String location = (rows.size() > 0) ? rows.get(0)[0] : null;
		if (location != null && location.length() > 0) {
			if (indexOf(location) < 0)
				locationCB.addItem(location);
			locationCB.setSelectedItem(location);
		}
		// Loads quantities for the selected entry: the item's own location, or the combo's first
		// entry when the item has none.
		downloadQuantities((String) locationCB.getSelectedItem());
	}

	int indexOf(String location)
	{
		for (int i = 0; i < locationCB.getItemCount(); i++)
			if (location.equals(locationCB.getItemAt(i)))
				return i;
		return -1;
	}

	/** shows the quantities of the item at the location */
	void downloadQuantities(String location)
	{
		Hashtable<String, String> row = UseDB.selectRow("SELECT Quantity_Total, Quantity_Available, Quantity_Min, "
				+ "Quantity_Max FROM StockItem WHERE Product_ID=? AND Location=?", recordId, location);
		// The result is read with upper-case column names.
		quantTotal.setValue(NumberUtils.stringToMoney(row.get("QUANTITY_TOTAL")));
		quantAvailable.setValue(NumberUtils.stringToMoney(row.get("QUANTITY_AVAILABLE")));
		quantMin.setValue(NumberUtils.stringToMoney(row.get("QUANTITY_MIN")));
		quantMax.setValue(NumberUtils.stringToMoney(row.get("QUANTITY_MAX")));
	}

	protected TheList initListFrame(String selection, JFieldBtPanelI parentA)
	{
		return null;
	}

	public void savePressed()
	{
		SavePressed();
	}

	protected void savePPressed(String panelName)
	{
		SavePressed();
	}

	/** writes the product, the quantities at the chosen location and the supplier */
	protected void SavePressed()
	{
		// isNew is fixed before recordId is assigned, so it still marks a first save when the
		// per-item tabs are added below.
		boolean isNew = (recordId == null || recordId.length() == 0);
		if (isNew) {
			// The product number typed in the form becomes the item id. A blank one is replaced by
			// a generated id.
			recordId = ((JTextField) feildLHProduct.get("Product Number")).getText();
			if (recordId == null || recordId.length() == 0)
				recordId = NumberUtils.generateRecordId(5);
		}
		// Single quotes are doubled, so O'Neil becomes 'O''Neil' inside the literal.
		String sqlWhere = " WHERE Product_Number='" + recordId.replace("'", "''") + "' ";
		ConfigureAttr.writeTextFToDB("CatProduct", productAStr, productCStr, feildLHProduct, sqlWhere, recordId, true, false);

		String location = (String) locationCB.getSelectedItem();
		Object[] values = { Double.valueOf(quantTotal.getValue()), Double.valueOf(quantAvailable.getValue()),
				Double.valueOf(quantMin.getValue()), Double.valueOf(quantMax.getValue()), recordId, location };
		// If no row exists for this product at this location, the update changes 0 rows and the
		// same values are inserted. The insert's column order matches the values array. Saving
		// under another location adds a row there and leaves the old one.
		if (UseDB.update("UPDATE StockItem SET Quantity_Total=?, Quantity_Available=?, Quantity_Min=?, "
				+ "Quantity_Max=? WHERE Product_ID=? AND Location=?", values) == 0)
			UseDB.update("INSERT INTO StockItem (Quantity_Total, Quantity_Available, Quantity_Min, Quantity_Max, "
					+ "Product_ID, Location) VALUES (?, ?, ?, ?, ?, ?)", values);

		String supplier = supplierF.getText();
		// All supplier rows of the item are removed. At most one is written back, and a blank
		// field leaves the item with none.
		UseDB.update("DELETE FROM StockSupplier WHERE Product_ID=?", recordId);
		if (supplier != null && supplier.length() > 0)
			UseDB.update("INSERT INTO StockSupplier (Product_ID, Customer_ID) VALUES (?, ?)", recordId, supplier);
		dtaHCustomer.put("CUSTOMER_ID", supplier == null ? "" : supplier);

		if (isNew)
			addTabs();
		refreshList();
	}

	protected void deletePressed()
	{
		// An item that was never saved has nothing to delete.
		if (recordId == null || !deleteRecordPrompt())
			return;
		// The rows keyed by Product_ID in each stock table go first, then the catalogue product
		// keyed by Product_Number.
		String[] tables = { "StockItem", "StockCategory", "StockOrderRef", "StockHistory", "StockNotes",
				"StockUniqueNumber", "StockItemKit", "StockSupplier" };
		for (String table : tables)
			ConfigureAttr.deleteFromDB(table, "Product_ID", recordId);
		ConfigureAttr.deleteFromDB("CatProduct", "Product_Number", recordId);
		refreshList();
		dispose();
	}

	/**
	 * The id of the stock item of a product id or bar code, "" when no such item is in stock.
	 */
	public static String getStockId(String code)
	{
		if (code == null || code.length() == 0)
			return "";
		// Matches the code as a product id first, then as a bar code. Code "123" with no stock row
		// of that id, but a stocked product P1 whose Bar_Code is "123", gives "P1".
		Vector<String[]> rows = UseDB.query("SELECT Product_ID FROM StockItem WHERE Product_ID=?", code);
		if (rows.isEmpty())
			rows = UseDB.query("SELECT s.Product_ID FROM StockItem s, CatProduct p "
					+ "WHERE s.Product_ID=p.Product_Number AND p.Bar_Code=?", code);
		return rows.isEmpty() || rows.get(0)[0] == null ? "" : rows.get(0)[0];
	}

	/**
	 * Gives a catalogue product its stock item at the "Central" location, with zero quantities,
	 * when it has none.
	 */
	public static void saveNewRecord(String productId)
	{
		if (productId == null || productId.length() == 0)
			return;
		// A row is created only when the product has no stock row at any location.
		if (UseDB.query("SELECT Product_ID FROM StockItem WHERE Product_ID=?", productId).isEmpty())
			UseDB.update("INSERT INTO StockItem (Product_ID, Unit_Type, Location, Quantity_Total, "
					+ "Quantity_Available, Quantity_Min, Quantity_Max) VALUES (?, '', 'Central', 0, 0, 0, 0)", productId);
	}

	/**
	 * Appends the stock items (catalogue fields with location and quantities) to the CSV file
	 * (a new one in the report folder when attachment is null) under "TABLENAME: " + tablename.
	 * Returns the file.
	 */
	public static File getStockCSVString(File attachment, String tablename)
	{
		// A given file is appended to, so several tables can share one file, each under its own
		// TABLENAME line. The default file is overwritten.
		boolean append = (attachment != null);
		if (attachment == null)
			attachment = new File(Utils.reportPath + "attachment.csv");
		Vector<String> columns = UseDB.getTableAttrs("CatProduct");
		StringBuilder sql = new StringBuilder("SELECT ");
		for (String column : columns)
			sql.append("p.").append(column).append(", ");
		// The header built below lists the CatProduct columns, then the five stock columns, in the
		// same order as this select. A product appears once per StockItem row.
		sql.append("s.LOCATION, s.QUANTITY_TOTAL, s.QUANTITY_AVAILABLE, s.QUANTITY_MIN, s.QUANTITY_MAX ")
				.append("FROM CatProduct p, StockItem s WHERE s.Product_ID = p.Product_Number");
		Vector<String> head = new Vector<String>(columns);
		String[] stockCols = { "LOCATION", "QUANTITY_TOTAL", "QUANTITY_AVAILABLE", "QUANTITY_MIN", "QUANTITY_MAX" };
		for (String column : stockCols)
			head.add(column);
		Vector<String[]> rows = UseDB.query(sql.toString());
		// A write error is only printed. The file is still returned and may be partial.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(attachment, append), StandardCharsets.UTF_8)) {
			out.write("TABLENAME: " + tablename + "\n");
			out.write(csvLine(head.toArray(new String[0])));
			for (String[] row : rows)
				out.write(csvLine(row));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return attachment;
	}

	static String csvLine(String[] values)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				sb.append(',');
			// A null value is written as an empty field.
			String v = (values[i] == null) ? "" : values[i];
			// A value is quoted only when it contains a comma, quote or line break, with inner
			// quotes doubled: a,b"c becomes "a,b""c".
			if (v.indexOf(',') >= 0 || v.indexOf('"') >= 0 || v.indexOf('\n') >= 0 || v.indexOf('\r') >= 0)
				v = "\"" + v.replace("\"", "\"\"") + "\"";
			sb.append(v);
		}
		return sb.append('\n').toString();
	}
}
