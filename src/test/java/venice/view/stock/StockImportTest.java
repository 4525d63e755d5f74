/*
 * Tests that importing a MYOB item CSV spreads one item across CatProduct, StockSale,
 * StockPurchase and StockMOYBPricing, and that StockCatPane then lists it. The data line is built
 * from the model's own header, so every value lands in the column the importer expects.
 */
package venice.view.stock;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.utils.Utils;

/**
 * The inventory frame's import of MYOB item CSV files (Export/Import menu; needs the Firebird
 * server on localhost:3050 and a display).
 */
public class StockImportTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/stock-import-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	@Test
	public void myobItemLandsInTheCatalogueAndItsStockTables() throws Exception {
		String header = StockTableModel.getMYOBString();
		// One column name, "Price Level A, Qty Break 3", contains a comma, so the split must keep
		// it whole. A name that is not found gives index -1, and the assignment throws
		// ArrayIndexOutOfBoundsException.
		List<String> names = Arrays.asList(Utils.extractCSV(header, ","));
		String[] line = new String[names.size()];
		// Every column not set below is written as an empty field.
		Arrays.fill(line, "");
		line[names.indexOf("Item Number")] = "M-1";
		line[names.indexOf("Item Name")] = "Mallet";
		line[names.indexOf("Selling Price")] = "9.50";
		line[names.indexOf("Primary Supplier")] = "Acme";
		line[names.indexOf("Price Level A, Qty Break 3")] = "7.25";
		line[names.indexOf("Minimum Level")] = "3";
		File csv = new File("target/stock-import-test/items.csv");
		try (FileOutputStream out = new FileOutputStream(csv)) {
			out.write((header + "\n" + String.join(",", line) + "\n").getBytes(StandardCharsets.UTF_8));
		}
		StockTableModel.importMYOBItemData(csv.getAbsolutePath());
		assertEquals("Mallet", UseDB.selectRow("SELECT Product_Name FROM CatProduct WHERE Product_Number=?", "M-1").get("PRODUCT_NAME"));
		// Prices are compared as the text that selectRow returns, so "9.50" keeps its trailing
		// zero.
		assertEquals("9.50", UseDB.selectRow("SELECT Selling_Price FROM StockSale WHERE Product_Number=?", "M-1").get("SELLING_PRICE"));
		assertEquals("Acme", UseDB.selectRow("SELECT Primary_Supplier FROM StockPurchase WHERE Product_Number=?", "M-1").get("PRIMARY_SUPPLIER"));
		assertEquals("7.25", UseDB.selectRow("SELECT Price_Level_A_Qty_Break_3 FROM StockMOYBPricing WHERE Product_Number=?", "M-1")
				.get("PRICE_LEVEL_A_QTY_BREAK_3"));
		final String[] listed = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				StockCatPane pane = new StockCatPane();
				// Lists under "M" with the pane's own condition, as the pane itself would.
				pane.docList.refreshTheList("M", pane.condition());
				listed[0] = pane.docList.sorter.getRowCount() + " " + pane.docList.sorter.getValueAt(0, 1) + " "
						+ pane.docList.sorter.getValueAt(0, 5);
			}
		});
		// One row: "Mallet" in column 1, and in column 5 the Minimum Level of 3, the only 3 in the
		// data, shown as 3.0.
		assertEquals("1 Mallet 3.0", listed[0]);
	}
}
