package venice.view.order;

import venice.db.UseDB;
import venice.view.editTableModel;
import venice.view.graphs.TheTable;

/**
 * The product lines of an invoice (product name, price, quantity), kept in OrderInventory under the
 * order number; a saved order shows them read-only. A product chosen by name is filled from the
 * catalogue; each change of the lines updates the totals of the invoice.
 */
public class InvoiceTable extends TheTable {

	/** the columns of a sale: product name, price, quantity */
	public static String[] namesS = {"PRODUCT_NAME", "PRICE", "QUANTITY"};
	/** the columns of a sale or purchase order with the product id */
	public static String[] namesSPO = {"PRODUCT_NAME", "PRICE", "QUANTITY", "PRODUCT_ID"};
	/**
	 * Only the quantity can be edited; the product name and price come with the product chosen
	 * from the catalogue.
	 */
	static final String[] editNamesS = {"QUANTITY"};

	public InvoiceTable(InvoiceDetails parent, String[] names) {
		super(parent, "CatProduct", "PRODUCT_NAME", names, editNamesS);
	}

	@Override
	public editTableModel createDataModel(String recordId) {
		return new invoiceTableModel(recordId, "ORDER_NUMBER", tableName, idName, names, editNames) {
			// the combo box gives the product name; the line is filled by the product's number
			public void fillDataRow(String id, int row) {
				// A name with no PRODUCT_NUMBER gives null here, and the line is then filled with
				// an empty number rather than null.
				String number = UseDB.selectRow("SELECT PRODUCT_NUMBER FROM CatProduct WHERE PRODUCT_NAME=?", id)
						.get("PRODUCT_NUMBER");
				fillDataRow(number == null ? "" : number, id, row);
			}
		};
	}

	/**
	 * Runs on each change of the lines, so the invoice totals follow every edit.
	 */
	@Override
	public void updateParent() {
		((InvoiceDetails) parent).calculateThePrice(this);
	}
}
