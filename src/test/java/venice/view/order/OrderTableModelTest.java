/*
 * Tests the purchase and work orders that OrderTableModel builds from a table of product ids and
 * quantities, and which rows orderLineTableModel selects for an order or a line reference, against
 * a fresh Firebird database. The helper product stores a catalogue product and, when given, its
 * supplier. The helper lines builds the Hashtable of parallel Vectors that the order methods take.
 * The tests share the database, so each uses its own product numbers and order references.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.utils.posPropUtils;

/**
 * Orders that OrderTableModel makes from a list of products (needs the Firebird server on
 * localhost:3050).
 */
public class OrderTableModelTest {

	@BeforeClass
	public static void newDatabase() throws Exception {
		File file = new File("target/order-table-model-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	@Test
	public void purchaseOrderLinesKeepTheirOwnCostAndName() {
		// Two products with different costs and suppliers, so a line that took the other product's
		// name or cost would fail the check on PO-1.
		product("PO-1", "Bolt", "2.00", "Zenith Supply");
		product("PO-2", "Nut", "5.00", "Acme Supply");
		OrderTableModel.createPurchaseOrder(lines("PO-1", "3", "PO-2", "1"));
		// The first row for PO-1 is read: index 0 is Name and index 1 is Price, in the order of
		// the SELECT.
		String[] line = UseDB.query("SELECT Name, Price FROM OrderInventory WHERE Product_ID=?", "PO-1").get(0);
		assertEquals("Bolt", line[0]);
		assertEquals(2.00, Double.parseDouble(line[1]), 0.001);
	}

	@Test
	public void workOrderWithPricesExclusiveOfTaxIsTaxedOnce() throws Exception {
		product("WO-1", "Hinge", "100.00", null);
		product("WO-2", "Latch", "100.00", null);
		// A 10 percent rate under the GST code.
		UseDB.update("INSERT INTO TaxInfo (Tax_Code, Rate) VALUES (?, ?)", "GST", "10");
		// The setting is changed by reflection on the shared properties and put back in finally,
		// so later tests see the old value.
		Field field = posPropUtils.class.getDeclaredField("prop");
		field.setAccessible(true);
		Properties prop = (Properties) field.get(posPropUtils.getInstance());
		String old = prop.getProperty("PriceExclGST");
		prop.setProperty("PriceExclGST", "1");
		try {
			OrderTableModel.createWorkOrder(lines("WO-1", "1", "WO-2", "1"));
		} finally {
			prop.setProperty("PriceExclGST", old);
		}
		String[] header = UseDB.query("SELECT o.Total_Price, o.Total_Tax FROM OrdHeader o, OrderInventory l "
				+ "WHERE l.Order_Number=o.Order_Number AND l.Product_ID=?", "WO-1").get(0);
		// Two lines of 100.00 give 200.00 net. Ten percent tax on that is 20.00, so the total is
		// 220.00. Taxing twice would give a different total.
		assertEquals(220.00, Double.parseDouble(header[0]), 0.001);
		assertEquals(20.00, Double.parseDouble(header[1]), 0.001);
	}

	@Test
	public void orderLineTakesOnlyItsOwnQuantity() {
		product("LN-1", "Washer", "1.00", null);
		for (int n = 1; n <= 10; n++) {
			// Line n gets the reference "000050.n" and its quantity gets "000050.n.0". "000050.1"
			// is a prefix of "000050.10", which is what the test exercises.
			UseDB.update("INSERT INTO OrdLine (Line_Number, Line_Ref, Product_ID) VALUES (?, ?, ?)", "" + n, "000050." + n, "LN-1");
			UseDB.update("INSERT INTO OrdQuantity (Quantity_Ref, Quantity) VALUES (?, ?)", "000050." + n + ".0", "" + n);
		}
		// as an order's details build it from its Order_ID: line 1 is not joined to line 10's quantity
		assertEquals(10, new orderLineTableModel("000050").getRowCount());
	}

	@Test
	public void lineDetailsListOnlyThatLine() {
		product("LN-2", "Screw", "1.00", null);
		for (int n = 1; n <= 10; n++)
			UseDB.update("INSERT INTO OrdLine (Line_Number, Line_Ref, Product_ID) VALUES (?, ?, ?)", "" + n, "000060." + n, "LN-2");
		// as a line's details build it from the order's id and the line picked: line 1, not line 10
		assertEquals(1, new orderLineTableModel("000060.1").getRowCount());
	}

	static void product(String number, String name, String cost, String supplier) {
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name, Cost) VALUES (?, ?, ?)", number, name, cost);
		// The StockSupplier row is written only when a supplier is given, so a null supplier
		// leaves the product without one.
		if (supplier != null)
			UseDB.update("INSERT INTO StockSupplier (Product_ID, Customer_ID) VALUES (?, ?)", number, supplier);
	}

	static Hashtable lines(String... idsAndQuantities) {
		Vector ids = new Vector();
		Vector quantities = new Vector();
		// Arguments are read in pairs of id and quantity, so an odd count throws
		// ArrayIndexOutOfBoundsException at i + 1.
		for (int i = 0; i < idsAndQuantities.length; i += 2) {
			ids.add(idsAndQuantities[i]);
			quantities.add(idsAndQuantities[i + 1]);
		}
		Hashtable lines = new Hashtable();
		// Both vectors stay index-aligned: entry i of Quantity belongs to entry i of Product_ID.
		lines.put("Product_ID", ids);
		lines.put("Quantity", quantities);
		return lines;
	}
}
