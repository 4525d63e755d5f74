/*
 * Tests the kit table models against a new database: ConsolidatesStockTableModel totalling an item
 * reached through a nested kit, and StockKitItemTableModel listing a kit whose ID contains an
 * apostrophe.
 */
package venice.view.stock.bom;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;

/**
 * The item and consolidated inventory lists of a kit (needs the Firebird server on localhost:3050).
 */
public class ConsolidatesStockTableModelTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/bom-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	@Test
	public void subKitItemsCountOncePerSubKit() {
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?,?)", "P-1", "Bolt");
		// Stock of 10 at Central is recorded only in StockItem. The expected 6 below comes from
		// the kit quantities, not from this stock.
		UseDB.update("INSERT INTO StockItem (Product_ID, Location, Quantity_Total) VALUES (?,'Central',10)", "P-1");
		UseDB.update("INSERT INTO StockKit (StockKit_ID, Description) VALUES (?,?)", "K-1", "Frame");
		UseDB.update("INSERT INTO StockKit (StockKit_ID, Description) VALUES (?,?)", "K-2", "Corner");
		// K-2 holds 3 of the inventory item P-1.
		UseDB.update("INSERT INTO StockItemKit (Product_ID, StockKit_ID, Quantity, Item_Type) VALUES (?,?,?,?)",
				"P-1", "K-2", "3", "Inventory item");
		// K-1 holds 2 of sub-kit K-2, marked as a Bill of Materials row so that its items are
		// included.
		UseDB.update("INSERT INTO StockItemKit (Product_ID, StockKit_ID, Quantity, Item_Type) VALUES (?,?,?,?)",
				"K-2", "K-1", "2", "Bill of Materials");
		ConsolidatesStockTableModel model = new ConsolidatesStockTableModel("K-1");
		assertEquals(1, model.getRowCount());
		// P-1 appears in one row with quantity 2 × 3 = 6, returned as the string "6".
		assertEquals("6", model.getValueAt(0, 2));
	}

	@Test
	public void itemListOfAKitWithAnApostropheInItsId() {
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?,?)", "P-9", "Hinge");
		UseDB.update("INSERT INTO StockItemKit (Product_ID, StockKit_ID, Quantity, Item_Type) VALUES (?,?,?,?)",
				"P-9", "O'Brien kit", "1", "Inventory item");
		// The quote in the ID checks that the model's lookup still matches the stored row.
		StockKitItemTableModel model = new StockKitItemTableModel("O'Brien kit", true);
		assertEquals(1, model.getRowCount());
		// Column 1 shows the product name from CatProduct, not the ID P-9.
		assertEquals("Hinge", model.getValueAt(0, 1));
	}
}
