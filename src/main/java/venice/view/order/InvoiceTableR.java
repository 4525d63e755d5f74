package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.view.EditTableModelR;
import venice.view.accounting.TaxTableModel;
import venice.view.graphs.TheTableR;

/**
 * The product lines of an invoice (product name, price, quantity) on the EditTableModelR model,
 * kept in OrderInventory under the order number. Each change of the lines updates the total and
 * tax of the invoice.
 */
public class InvoiceTableR extends TheTableR {

	/**
	 * As in InvoiceTable, only the quantity is editable; the price comes with the product.
	 */
	static final String[] namesR = {"PRODUCT_NAME", "PRICE", "QUANTITY"};
	static final String[] editNamesR = {"QUANTITY"};

	/** read-only for a saved order */
	public InvoiceTableR(InvoiceDetails parent) {
		super(parent, "CatProduct", "PRODUCT_NAME", namesR, editNamesR);
	}

	/**
	 * With isEditable false the lines are shown read-only, as for a saved order.
	 */
	public InvoiceTableR(InvoiceDetails parent, boolean isEditable) {
		super(parent, "CatProduct", "PRODUCT_NAME", namesR, editNamesR, isEditable);
	}

	/** width sizes the columns after the product name; 0 hides one */
	public InvoiceTableR(InvoiceDetails parent, boolean isEditable, int[] width) {
		super(parent, "CatProduct", "PRODUCT_NAME", namesR, editNamesR, isEditable, width);
	}

	@Override
	public EditTableModelR createDataModel(String recordId) {
		return new invoiceTableModelR(recordId, "ORDER_NUMBER", tableName, idName, names, editNames) {
			// the combo box gives the product name; the line is filled by the product's number
			public void fillDataRow(String id, int row) {
				String number = UseDB.selectRow("SELECT PRODUCT_NUMBER FROM CatProduct WHERE PRODUCT_NAME=?", id)
						.get("PRODUCT_NUMBER");
				fillDataRow(number == null ? "" : number, id, row);
			}
		};
	}

	/** the total of the lines (price times quantity) and the tax it holds */
	@Override
	public void updateParent() {
		Hashtable<String, Vector<String>> data = dataModel.getDtaList();
		// Rows are counted by the PRODUCT_NAME column; with no such column the loop does not run.
		Vector<String> products = data.get("PRODUCT_NAME");
		String sum = "";
		for (int i = 0; products != null && i < products.size(); i++)
			sum = NumberUtils.addMoney(sum, NumberUtils.multiplyMoney(InvoiceDetails.cell(data, "PRICE", i),
					InvoiceDetails.cell(data, "QUANTITY", i)));
		// The tax is worked out once from the summed total, not line by line.
		double taxD = TaxTableModel.calculateTheTax(NumberUtils.stringToMoney(sum));
		InvoiceDetails invoice = (InvoiceDetails) parent;
		// Only the total and tax fields are set here.
		invoice.totalF.setText(NumberUtils.showMoney(sum));
		invoice.taxF.setText(NumberUtils.showMoney(taxD));
	}
}
