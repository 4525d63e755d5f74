package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.utils.NumberUtils;
import venice.view.ConfigureAttr;
import venice.view.accounting.TaxTableModel;
import venice.view.editTableModel;
import venice.view.graphs.TheTable;

/**
 * The lines of a purchase order (product name, price, quantity, product id), kept in
 * OrderInventory under the order number. A product chosen by name is filled from the catalogue
 * (its number and cost); each change of the lines updates the totals of the order.
 */
public class PurchaseOrderTable extends TheTable {

	/** the columns of a purchase order: product name, price, quantity, product id */
	public static final String[] namesPO = {"PRODUCT_NAME", "PRICE", "QUANTITY", "PRODUCT_ID"};
	/**
	 * Price and quantity are both editable here, unlike the invoice tables.
	 */
	static final String[] editNamesPO = {"QUANTITY", "PRICE"};

	public PurchaseOrderTable(PurchaseOrderDetails parent, boolean isEditable, int[] width, String[] names) {
		super(parent, "CatProduct", "PRODUCT_NAME", names, editNamesPO, isEditable, width);
	}

	@Override
	public editTableModel createDataModel(String recordId) {
		purchaseOrderTableModel model = new purchaseOrderTableModel(recordId, "ORDER_NUMBER", tableName, idName,
				names, editNames) {
			// the combo box gives the product name; the line is filled by the product's number
			public void fillDataRow(String id, int row) {
				String number = UseDB.selectRow("SELECT PRODUCT_NUMBER FROM CatProduct WHERE PRODUCT_NAME=?", id)
						.get("PRODUCT_NUMBER");
				fillDataRow(number == null ? "" : number, id, row);
			}
		};
		// a new order may start with the lines of a given order
		Order prepopulated = ((PurchaseOrderDetails) parent).prepopulated;
		if (recordId == null && prepopulated != null && prepopulated.getOrderLines() != null) {
			for (OrderLine line : prepopulated.getOrderLines()) {
				// Each line goes into the last row of the model, filled by product number and
				// name.
				int row = model.getRowCount() - 1;
				model.fillDataRow(line.getProductId() == null ? "" : line.getProductId(), line.getName(), row);
				// Set after fillDataRow so the order's price and quantity replace what the
				// catalogue filled in.
				model.dtaList.get("PRICE").set(row, line.getPrice());
				model.dtaList.get("QUANTITY").set(row, line.getQuantity());
			}
		}
		return model;
	}

	@Override
	public void updateParent() {
		calculateThePrice();
	}

	/**
	 * Prices include the tax: the total is the sum of price x quantity, the tax the default tax
	 * held in it and the subtotal the rest.
	 */
	protected void calculateThePrice() {
		String valueSum = "";
		for (int i = 0; i < tableView.getRowCount(); i++) {
			// Columns 1 and 2 are PRICE and QUANTITY in the order of namesPO; reordering the names
			// breaks the total. Example: 10.00 x 3 and 5.00 x 2 give 40.00.
			String value = NumberUtils.multiplyMoney((String) tableView.getValueAt(i, 1),
					(String) tableView.getValueAt(i, 2));
			valueSum = NumberUtils.addMoney(valueSum, value);
		}
		double totalD = NumberUtils.stringToMoney(valueSum);
		// The tax is the part of the total it holds, not an amount added to it.
		double taxD = TaxTableModel.calculateTheTax(totalD);
		((PurchaseOrderDetails) parent).showTotals(totalD, taxD);
	}

	/**
	 * Writes the lines with a product name under the order recordId; unless append is true the
	 * lines the order had are replaced.
	 */
	public void saveTheData(String recordId, boolean append) {
		String[] attrs = {"RECORD_ID", "ORDER_NUMBER", "PRODUCT_ID", "NAME", "QUANTITY", "PRICE"};
		// Only an append keeps the lines already stored under this order number.
		if (!append)
			ConfigureAttr.deleteFromDB("OrderInventory", "ORDER_NUMBER", recordId);
		Hashtable<String, Vector<String>> data = dataModel.getDtaList();
		Vector<String> productNames = data.get("PRODUCT_NAME");
		// Rows are counted by the PRODUCT_NAME column.
		for (int i = 0; i < productNames.size(); i++) {
			String name = productNames.elementAt(i);
			// Rows without a product name, such as an empty entry row, are not written.
			if (name == null || name.trim().length() == 0)
				continue;
			Hashtable<String, String> line = new Hashtable<String, String>();
			line.put("ORDER_NUMBER", recordId);
			line.put("NAME", name);
			line.put("PRODUCT_ID", cell(data, "PRODUCT_ID", i));
			// Quantity and price go through the money parsing and format, so they are stored as
			// formatted numbers.
			line.put("QUANTITY", NumberUtils.showMoney(NumberUtils.stringToMoney(cell(data, "QUANTITY", i))));
			line.put("PRICE", NumberUtils.showMoney(NumberUtils.stringToMoney(cell(data, "PRICE", i))));
			ConfigureAttr.writeTextUToDB("OrderInventory", attrs, line, null, 1);
		}
	}

	static String cell(Hashtable<String, Vector<String>> data, String name, int row) {
		Vector<String> column = data.get(name);
		// A missing column, a short column or a null cell all give "" rather than an exception.
		return (column == null || column.size() <= row || column.elementAt(row) == null) ? "" : column.elementAt(row);
	}
}
