/*
 * Tests the Full Inventory List pane on the event thread against one new database: a name search,
 * a stock tab save, and a delete. Some private Swing fields are reached through the reflective get
 * helper, because the tests need fields the classes do not expose. Checked exceptions inside each
 * Runnable are wrapped in RuntimeException. invokeAndWait then rethrows them as an
 * InvocationTargetException, which fails the test.
 */
package venice.view.catalogue;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.view.MainPane;
import venice.view.config.configDetailsStock;

/**
 * The Full Inventory List pane of the catalogue: the product search, and the stock tabs of a
 * catalogue item (needs the Firebird server on localhost:3050 and a display).
 */
public class CatalogueItemTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/catalogue-item-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	/**
	 * getDeclaredField looks only at the class passed in and not at its superclasses. So c must be
	 * the class that declares the field, which is why sForm is looked up on MainPane and not on
	 * cataloguePane.
	 */
	static Object get(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void searchByNameNarrowsTheProductList() throws Exception {
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?, ?)", "A-1", "Hammer");
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?, ?)", "A-2", "Hacksaw");
		final int[] rows = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					cataloguePane pane = new cataloguePane();
					searchCatalogue form = (searchCatalogue) get(pane, MainPane.class, "sForm");
					((JTextField) get(form, venice.view.searchForm.class, "searchField_1")).setText("ham");
					// The search button's handler is called with a null event, as a click would
					// call it, after the search text has been set.
					form.jButtonSearch_actionPerformed(null);
					rows[0] = pane.docList.sorter.getRowCount();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// Only Hammer matches "ham". Hacksaw also starts with "Ha", so the search must compare
		// more than the first letters, and the lower-case query still finds Hammer.
		assertEquals(1, rows[0]);
	}

	@Test
	public void stockSaleTabOfTheItemIsSaved() throws Exception {
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?, ?)", "B-1", "Brush");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					catalogueDetails doc = new catalogueDetails(null, null, "B-1");
					// feildLHConfigV holds one field map per stock section. The test reads element
					// 2, which must be the one holding Selling Price for the "Stock Sale" save
					// below.
					Vector fields = (Vector) get(doc.configDetailsStock, configDetailsStock.class, "feildLHConfigV");
					((JTextField) ((Hashtable) fields.get(2)).get("Selling Price")).setText("4.40");
					doc.configDetailsStock.savePPressed("Stock Sale");
					doc.dispose();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// The stored price is compared as the exact text "4.40".
		assertEquals("4.40", UseDB.selectRow("SELECT Selling_Price FROM StockSale WHERE Product_Number=?", "B-1").get("SELLING_PRICE"));
	}

	@Test
	public void pickedProductIsDeletedWithItsStockItem() throws Exception {
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?, ?)", "Z-1", "Zipper");
		// A StockItem row is linked to the product through Product_ID, so the delete must remove
		// it as well as the product.
		UseDB.update("INSERT INTO StockItem (Product_ID, Location) VALUES (?, ?)", "Z-1", "Central");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				cataloguePane pane = new cataloguePane();
				pane.docList.refreshTheList("Z", "");
				// The row is selected in the table because deleteRecord acts on the selected row.
				pane.docList.table.setRowSelectionInterval(0, 0);
				pane.deleteRecord();
			}
		});
		assertEquals(0, UseDB.query("SELECT Product_Number FROM CatProduct WHERE Product_Number=?", "Z-1").size());
		assertEquals(0, UseDB.query("SELECT Product_ID FROM StockItem WHERE Product_ID=?", "Z-1").size());
	}
}
