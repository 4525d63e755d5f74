/*
 * Shows one order line as a single-tab form and turns its values into model objects. The
 * constructors run downloadTheData and then fillTheData; downloadTheData merges the line,
 * quantity, price and tax rows into dtaHLine, and fillTheData is given dtaHLine together with
 * feildLHLine, the label-to-component table that createTabs fills through setupPanel. setLineVales
 * builds a Line object with Quantity, Price and Tax children whose refs extend the line ref,
 * either from this form or, in the static overload, from plain arguments. initListFrame and
 * updateCustomLists build the picker lists for the tax and stock tables and narrow the stock lists
 * to the typed product.
 */
package venice.view.order;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.db.UseDB;
import venice.model.order.theOrder;
import venice.model.order.theOrderObject;
import venice.model.theModelObject;
import venice.utils.LabeledLayout;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.accounting.TaxTableModel;
import venice.view.mainFrame;
import venice.view.stock.stockBatchTableModel;
import venice.view.stock.stockCategoryTableModel;
import venice.view.stock.stockMOYBPricingTableModel;
import venice.view.stock.stockUNumberTableModel;
import venice.view.utils.ATextField;

public class theLineOrderDetails extends TheDetailsPane {

	protected Vector feildLVLine = new Vector();
	/**
	 * labelsH is created empty in Init.
	 */
	Hashtable labelsH, parentHash;
	/**
	 * Typed with the class name theOrderSummaryDetails, which the field also uses as its own name.
	 */
	theOrderSummaryDetails theOrderSummaryDetails;
	// the trailing null ends the label list in setupPanel
	static String lineStr[] = { "Line Number", "Product ID", "Quantity",
			"Price", "Tax Type", "Tax Percent", "Cost", null };
	/**
	 * Parallel to lineStr: entry i is passed to setupTextLabel as the number for label i.
	 */
	static int lineStrSyn[] = { 0, 0, 4, 9, 9, 4, 4, 0 };
	/**
	 * Parallel to lineStr: Price gets the StockMOYBPricing table and Tax Type gets TaxInfo, both
	 * names that initListFrame builds lists for; an empty string means no table.
	 */
	static String lineStrDef[] = { "", "", "", "StockMOYBPricing", "TaxInfo",
			"", "", null };
	/**
	 * Scroll pane returned by setupPanel and shown as the only tab.
	 */
	JScrollPane line;

	/**
	 * Maps each label in lineStr to its input component, including hidden fields.
	 */
	protected Hashtable feildLHLine;
	/**
	 * Column values for this line, merged from the four order tables and read by setLineVales.
	 */
	public Hashtable dtaHLine;

	public theLineOrderDetails(JFrame f, Object parent) {
		super("Order Line Details", parent, false);
		// Uses recordId, so the super constructor must have set it; the key argument is not used
		// by downloadTheData.
		downloadTheData(recordId);
		fillTheData(feildLHLine, dtaHLine);
	}

	public theLineOrderDetails(JFrame f, Object parent, boolean isEditable) {
		super("Order Line Details", parent, isEditable);
		downloadTheData(recordId);
		fillTheData(feildLHLine, dtaHLine);
	}

	protected void Init() {

		dtaHLine = new Hashtable();
		labelsH = new Hashtable();

		// The sized table replaces the one created two lines up, so dtaHLine starts empty before
		// initDataSet.
		feildLHLine = new Hashtable(lineStr.length);
		dtaHLine = new Hashtable(lineStr.length);

		initDataSet(lineStr, dtaHLine);

	}

	protected JComponent createTabs() {
		JTabbedPane panel = new JTabbedPane();
		panel.setBackground(new Color(144, 144, 144));
		// One flag per label: for 8 array slots the loop adds 5, giving 1 + 5 + 1 = 7 flags, one
		// per label before the null. Line Number shows only when the form is read-only, and Cost,
		// the last flag, is always hidden.
		Vector lineVisible = new Vector();
		lineVisible.add(new Boolean(!isEditable));
		for (int i = 1; i < lineStr.length - 2; i++) {
			lineVisible.add(new Boolean(true));
		}
		lineVisible.add(new Boolean(false));

		line = setupPanel(lineStr, feildLHLine, lineVisible);

		panel.addTab("Order Line Details", null, line);

		panel.setSize(sz.width - 10, sz.height - 10);

		return panel;
	}

	
	protected void downloadTheData(String key) {

		String statement;
		// quote-escape the record id before it goes into the SQL literals
		String ref = recordId == null ? null : recordId.replace("'", "''");
		// Matches the line row itself by exact ref and child rows by prefix, e.g. ref "17.3" also
		// matches "17.3.0".
		statement = "SELECT * FROM OrdLine WHERE (Line_Ref='" + ref
				+ "' OR Line_Ref LIKE '" + ref + ".%') ";
		UseDB.getInstance(dbName);
		// Each query merges into the same dtaHLine, so a column name shared by two tables keeps
		// whichever value is stored last.
		UseDB.selectUnique(statement, dtaHLine);

		// The quantity, price and tax rows carry refs like "17.3.0", "17.3.1" and "17.3.2", so the
		// prefix pattern finds them.
		statement = "SELECT * FROM OrdQuantity WHERE Quantity_Ref LIKE '"
				+ ref + ".%' ";
		UseDB.getInstance(dbName);
		UseDB.selectUnique(statement, dtaHLine);

		statement = "SELECT * FROM OrdPrice WHERE Price_Ref LIKE '" + ref
				+ ".%' ";
		UseDB.getInstance(dbName);
		UseDB.selectUnique(statement, dtaHLine);

		statement = "SELECT * FROM OrdTax WHERE Tax_Ref LIKE '" + ref
				+ ".%' ";
		UseDB.getInstance(dbName);
		UseDB.selectUnique(statement, dtaHLine);

	}

	public theModelObject setLineVales(String orderId, int lineNumber) {
		// Runs getTheData on the field and data tables before any value is read from dtaHLine
		// below.
		getTheData(feildLHLine, dtaHLine);

		theModelObject lineObject = new theOrder(false, "").createTheChild(
				"Line");
		lineObject.attrHVal.put("Line_Number", new Integer(lineNumber)
				.toString());
		String lineRef = orderId + "." + (new Integer(lineNumber).toString());
		lineObject.attrHVal.put("Line_Ref", lineRef);
		lineObject.attrHVal.put("Product_ID", dtaHLine.get("Product_ID"));

		theModelObject quantityObject = lineObject.createTheChild("Quantity");
		quantityObject.attrHVal.put("Quantity_Ref", lineRef + ".0");
		quantityObject.attrHVal
				.put("Quantity", ConfigureAttr.stringSubstitute(
						dtaHLine.get("Quantity"), "1"));

		theModelObject priceObject = lineObject.createTheChild("Price");
		priceObject.attrHVal.put("Price_Ref", lineRef + ".1");
		String priceQ = ConfigureAttr.zeroSubstitute(dtaHLine
				.get("Price"));
		priceObject.attrHVal.put("Price", priceQ);
		// Cost gets the price value as its substitute, so the two match when the hidden Cost field
		// is used that way.
		String costQ = ConfigureAttr.stringSubstitute(
				dtaHLine.get("Cost"), priceQ);
		priceObject.attrHVal.put("Cost", costQ);

		theModelObject taxObject = lineObject.createTheChild("Tax");
		taxObject.attrHVal.put("Tax_Ref", lineRef + ".2");
		taxObject.attrHVal.put("Tax_Type", dtaHLine.get("Tax_Type"));
		taxObject.attrHVal.put("Tax_Percent", dtaHLine.get("Tax_Percent"));

		return lineObject;

	}

	/**
	 * Builds a line without any form, for callers that only have a product code, price and
	 * quantity. Keys here are camel-case, and the quantity, price and tax values are also stored
	 * in extHVal.
	 */
	public static theModelObject setLineVales(String orderRef, int lineNumber,
			String eanCode, String price, String quantity) {

		theModelObject lineObject = new theOrderObject("Line", "OrdLine");
		lineObject.extTName = "Line";

		lineObject.attrHVal.put("LineNumber", new Integer(lineNumber)
				.toString());
		String lineRef = orderRef + "." + (new Integer(lineNumber).toString());
		lineObject.attrHVal.put("LineRef", lineRef);
		lineObject.attrHVal.put("EANCode", eanCode);

		theModelObject quantityObject = lineObject.createTheChild("Quantity");
		quantityObject.attrHVal.put("QuantityRef", lineRef + ".0");
		quantityObject.attrHVal.put("QuantityType", "NET");

		String quantNuS = ConfigureAttr.stringSubstitute(
				(quantity), "1");
		quantityObject.attrHVal.put("Quantity_Number", quantNuS);
		quantityObject.extHVal.put("QuantityNumber", quantNuS);

		theModelObject priceObject = lineObject.createTheChild("Price");
		priceObject.attrHVal.put("PriceRef", lineRef + ".1");
		priceObject.attrHVal.put("PriceType", "NET");

		// The same priceQ string fills both price keys and both cost keys.
		String priceQ = ConfigureAttr.zeroSubstitute(price);

		priceObject.attrHVal.put("Price_Quantity", priceQ);
		priceObject.extHVal.put("PriceQuantity", priceQ);

		String costQ = priceQ;
		priceObject.attrHVal.put("Cost", costQ);
		priceObject.extHVal.put("Cost", costQ);

		theModelObject taxObject = lineObject.createTheChild("Tax");
		taxObject.attrHVal.put("Tax_Ref", lineRef + ".2");
		// Tax type and percent come from the global setup parameters named by
		// SetupAccountingPane.taxNames entries 1 and 2, not from any argument.
		taxObject.attrHVal.put("Tax_Type", posPropUtils.getInstance()
				.getGParam(SetupAccountingPane.taxNames[1]));
		String taxPc = posPropUtils.getInstance().getGParam(
				SetupAccountingPane.taxNames[2]);
		taxObject.attrHVal.put("Tax_Percent", taxPc);
		taxObject.extHVal.put("TaxPercent", taxPc);

		return lineObject;
	}

	protected JScrollPane setupPanel(String labels[], Hashtable textLabel,
			Vector isVisible)
	{
		JPanel p;
		p = new JPanel();
		p.setLayout(new LabeledLayout());
		// Stops at the null sentinel, so isVisible needs at least one flag per label before it.
		for (int i = 0; labels[i] != null; ++i) {
			Component textField;

			boolean visible = ((Boolean) isVisible.elementAt(i))
					.booleanValue();

			if (visible)
				setupTextLabel(p, null, null, labels[i], "", textLabel,
						lineStrSyn[i], lineStrDef[i]);
			else {
				// A hidden field still gets a component registered under its label, so lookups by
				// label such as in fillTheData's table find it; the blank label keeps the layout's
				// label and field pairs in step.
				textField = new ATextField(20);
				textLabel.put(labels[i], textField);
				p.add(new JLabel(" "), "label");
				p.add(textField, "field");
				textField.setVisible(false);
			}
		}
		JScrollPane ret = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			       JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return ret;
	}

	public void saveUpdate() {

	}

	protected TheList initListFrame(String tableName, JFieldBtPanelI parent) {

		boolean update = true;
		String key = ((JTextField) feildLHLine.get("Product ID")).getText();
		if (key == null || key.length() == 0)
			update = false;

		String sql = "SELECT * FROM " + tableName;

		TheList list = null;
		// Only TaxInfo and the four stock tables get a list; any other name returns null.
		if (tableName.equals("TaxInfo")) {
			list = new TheList(tableName, desktop, parent, sql) {

				protected void setupSorter() {
					TheTableModel tableModel = new TaxTableModel();
					sorter = new TableSorter(tableModel);
				}

			};
			
			// TaxInfo gets -1 and the stock lists get -2; updateCustomLists later sets 2 or 1 on
			// the stock lists.
			list.keyValuePos = -1;
			
		} else if (tableName.equals("StockBatch")) {
			list = new TheList("Stock Batch", desktop, parent, sql) {

				protected void setupSorter() {
					// A non-empty refreshSql, set by a later filter, takes priority over the
					// full-table query.
					if (refreshSql.length() == 0)
						sorter = new TableSorter(
								new stockBatchTableModel(sql));

					else
						sorter = new TableSorter(new stockBatchTableModel(
								refreshSql));

				}

			};
			list.keyValuePos = -2;
		} else if (tableName.equals("StockCategory")) {

			list = new TheList("Stock Category", desktop, parent, sql) {

				protected void setupSorter() {
					if (refreshSql.length() == 0)
						sorter = new TableSorter(new stockCategoryTableModel(
								sql));

					else
						sorter = new TableSorter(new stockCategoryTableModel(
								refreshSql));

				}

			};
			list.keyValuePos = -2;

		} else if (tableName.equals("StockUniqueNumber")) {

			list = new TheList("Stock Unique Number", desktop, parent, sql) {

				protected void setupSorter() {
					if (refreshSql.length() == 0)
						sorter = new TableSorter(new stockUNumberTableModel(
								sql));

					else
						sorter = new TableSorter(new stockUNumberTableModel(
								refreshSql));

				}

			};
			list.keyValuePos = -2;

		} else if (tableName.equals("StockMOYBPricing")) {

			list = new TheList("Volume Pricing", desktop, parent, sql) {

				protected void setupSorter() {
					if (refreshSql.length() == 0)
						sorter = new TableSorter(
								new stockMOYBPricingTableModel(sql));

					else
						sorter = new TableSorter(
								new stockMOYBPricingTableModel(refreshSql));

				}

			};
			list.keyValuePos = -2;

		}

		// The list is added to the grandparent's desktop only when that object's class name
		// contains "Pane" after its first character.
		if (list != null
				&& (((TheDetails) theParent).theParent.getClass().getName()
						.indexOf("Pane") > 0))
			((MainPane) ((TheDetails) theParent).theParent).desktop.add(list,
					mainFrame.DOCLAYER);
		return list;
	}

	void updateCustomLists() {

		String key = ((JTextField) feildLHLine.get("Product ID")).getText();
		// With no product typed, the stock lists keep their current queries.
		if (key == null || key.length() == 0)
			return;
		// quote-escape the typed product id before it goes into the SQL literals
		key = key.replace("'", "''");
		// Each list is reset only if its button panel exists in fieldBtPanelH.
		JFieldBtPanelI bt = (JFieldBtPanelI) fieldBtPanelH.get("StockBatch");
		if (bt != null) {

			bt.resetTheList("SELECT * FROM StockBatch WHERE Product_ID='" +
					key +
					"'");
			bt.listFrame.keyValuePos = 2;
		}

		bt = (JFieldBtPanelI) fieldBtPanelH.get("StockCategory");
		if (bt != null) {

			bt.resetTheList("SELECT * FROM StockCategory WHERE Product_ID='" +
					key +
					"'");
			bt.listFrame.keyValuePos = 2;
		}

		bt = (JFieldBtPanelI) fieldBtPanelH.get("StockUniqueNumber");
		if (bt != null) {

			bt.resetTheList("SELECT * FROM StockUniqueNumber WHERE Product_ID='" +
					key + "'");
			bt.listFrame.keyValuePos = 2;
		}

		bt = (JFieldBtPanelI) fieldBtPanelH.get("StockMOYBPricing");
		if (bt != null) {

			// The pricing table is filtered on Product_Number rather than Product_ID, and its key
			// position is 1 instead of 2.
			bt.resetTheList("SELECT * FROM StockMOYBPricing WHERE Product_Number='" +
					key + "'");
			bt.listFrame.keyValuePos = 1;
		}

	}

}
