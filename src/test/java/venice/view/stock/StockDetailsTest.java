/*
 * Exercises the inventory screens against a fresh shared database. newItem saves an item through
 * StockDetails; other tests open its category, note and price tabs, the list panes or a kit's
 * products tab. Each test fires the handler for save, delete or search and checks the tables
 * through UseDB. GUI work runs inside invokeAndWait and queries run after it returns. Private
 * members are reached by reflection through get or getDeclaredMethod. Each test uses its own
 * product numbers, since rows stay between tests.
 */
package venice.view.stock;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;

/**
 * The inventory pane's jobs: a new stock item with its quantities, its category tab, the list by
 * letter and the delete (needs the Firebird server on localhost:3050 and a display).
 */
public class StockDetailsTest {

	/**
	 * Same setup as the organizer tests: a new database file for each run, and the tables created
	 * once before any test.
	 */
	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/stock-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	/**
	 * getDeclaredField sees only fields declared by c itself, so callers name the declaring class,
	 * such as listDUtil or MainPane, instead of the object's own class. setAccessible lifts
	 * private access, and a wrong class gives NoSuchFieldException.
	 */
	static Object get(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Must run on the event dispatch thread. It returns the open document, so the caller either
	 * disposes it or keeps it for its tabs.
	 */
	static StockDetails newItem(final String number, final String name, final double total) {
		StockDetails doc = new StockDetails(null, null);
		((JTextField) doc.feildLHProduct.get("Product Number")).setText(number);
		((JTextField) doc.feildLHProduct.get("Product Name")).setText(name);
		doc.quantTotal.setValue(total);
		doc.SavePressed();
		return doc;
	}

	@Test
	public void newItemKeepsItsQuantitiesAtTheLocation() throws Exception {
		final String[] shown = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				newItem("S-1", "Spanner", 12).dispose();
				// Reopens the saved item by its number. Name and total are joined as "name/total",
				// and the total set as a double reads back as 12.0.
				StockDetails again = new StockDetails(null, null, "S-1", true);
				shown[0] = ((JTextField) again.feildLHProduct.get("Product Name")).getText() + "/" + again.quantTotal.getValue();
				again.dispose();
			}
		});
		Hashtable<String, String> row = UseDB.selectRow("SELECT Location, Quantity_Total FROM StockItem WHERE Product_ID=?", "S-1");
		// No location was typed, yet the row is expected at Central.
		assertEquals("Central", row.get("LOCATION"));
		assertEquals(12.0, Double.parseDouble(row.get("QUANTITY_TOTAL")), 0.001);
		assertEquals("Spanner/12.0", shown[0]);
	}

	@Test
	public void inventoryListShowsTheItemsQuantities() throws Exception {
		final StringBuilder shown = new StringBuilder();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				newItem("S-8", "Vice", 40).dispose();
				StockCatPane pane = new StockCatPane();
				// The list is filtered to names starting with the letter, combined with the pane's
				// condition.
				pane.docList.refreshTheList("V", pane.condition());
				// Builds "column=value;" for each column of the first row. An empty price or cost
				// shows as nothing after the equals sign.
				for (int c = 0; c < pane.docList.sorter.getColumnCount(); c++)
					shown.append(pane.docList.sorter.getColumnName(c)).append('=').append(pane.docList.sorter.getValueAt(0, c)).append(';');
			}
		});
		assertEquals("PRODUCT_NUMBER=S-8;PRODUCT_NAME=Vice;PRICE=;COST=;QUANTITY_TOTAL=40.0;QUANTITY_MIN=0.0;Selected=false;",
				shown.toString());
	}

	@Test
	public void categoryTabSavesAnEntryUnderTheItem() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					StockDetails doc = newItem("S-2", "Bolt", 0);
					// The category tab is built on the item's own tabs and keyed by its product
					// number.
					stockCategoryDetailsP cat = new stockCategoryDetailsP(doc.tabs, "S-2");
					Hashtable fields = (Hashtable) get(cat, venice.view.listDUtil.class, "feildLHListDEntry");
					((JTextField) fields.get("Color")).setText("Red");
					cat.savePPressed("NewEntryDetail");
					doc.dispose();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		Hashtable<String, String> row = UseDB.selectRow("SELECT Color FROM StockCategory WHERE Product_ID=?", "S-2");
		assertEquals("Red", row.get("COLOR"));
	}

	@Test
	public void paneListsItemsByLetterAndDeletesThePickedOne() throws Exception {
		final int[] rows = new int[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				newItem("S-3", "Washer", 1).dispose();
				StockCatPane pane = new StockCatPane();
				pane.docList.refreshTheList("W", pane.condition());
				rows[0] = pane.docList.sorter.getRowCount();
				// Row 0 is selected first, because deleteRecord acts on the selected item.
				pane.docList.table.setRowSelectionInterval(0, 0);
				pane.deleteRecord();
				rows[1] = pane.docList.sorter.getRowCount();
			}
		});
		assertEquals(1, rows[0]);
		// The delete must clear both StockItem and CatProduct.
		assertEquals(0, UseDB.query("SELECT Product_ID FROM StockItem WHERE Product_ID=?", "S-3").size());
		assertEquals(0, UseDB.query("SELECT Product_Number FROM CatProduct WHERE Product_Number=?", "S-3").size());
	}

	@Test
	public void searchByNameFindsTheItemInTheList() throws Exception {
		final int[] rows = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					newItem("S-4", "Chisel", 2).dispose();
					newItem("S-5", "Clamp", 2).dispose();
					StockCatPane pane = new StockCatPane();
					// sForm is declared on MainPane and searchField_1 on searchForm.
					searchStock form = (searchStock) get(pane, venice.view.MainPane.class, "sForm");
					((JTextField) get(form, venice.view.searchForm.class, "searchField_1")).setText("chi");
					// The handler is called directly with a null event. The lowercase "chi" is
					// expected to match Chisel but not Clamp, giving one row.
					form.jButtonSearch_actionPerformed(null);
					rows[0] = pane.docList.sorter.getRowCount();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals(1, rows[0]);
	}

	@Test
	public void noteTabSavesANoteUnderTheItem() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					StockDetails doc = newItem("S-6", "Drill", 0);
					stockNoteDetailsP notes = new stockNoteDetailsP("S-6", doc);
					// The note tab's field table is declared on listDPanel, not on listDUtil as
					// for the category and price tabs.
					Hashtable fields = (Hashtable) get(notes, venice.view.listDPanel.class, "feildLHListDEntry");
					((JTextField) fields.get("Note Type")).setText("Service");
					notes.savePPressed("NewEntryDetail");
					doc.dispose();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals("Service", UseDB.selectRow("SELECT Note_Type FROM StockNotes WHERE Product_ID=?", "S-6").get("NOTE_TYPE"));
	}

	@Test
	public void pricesTabSavesAPriceLevelOfTheItem() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					StockDetails doc = newItem("S-7", "Rake", 0);
					StockPricesDetailsP prices = new StockPricesDetailsP(doc.tabs, "S-7");
					Hashtable fields = (Hashtable) get(prices, venice.view.listDUtil.class, "feildLHListDEntry");
					((JTextField) fields.get("Price Type")).setText("Trade");
					((JTextField) fields.get("Price")).setText("3.50");
					prices.savePPressed("NewEntryDetail");
					doc.dispose();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		Hashtable<String, String> row = UseDB.selectRow("SELECT Price_Type, Price FROM ProductPriceLevels WHERE Product_Number=?", "S-7");
		assertEquals("Trade", row.get("PRICE_TYPE"));
		assertEquals(3.5, Double.parseDouble(row.get("PRICE")), 0.001);
	}

	/** an item saved from the inventory list shows in it with its name and its tick box */
	@Test
	public void itemSavedFromTheListShowsInIt() throws Exception {
		final Object[] row = new Object[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				StockPane pane = new StockPane();
				// The document is handed the pane's list, and after the save the new item is
				// looked for in that same list.
				StockDetails doc = new StockDetails(null, pane.docList);
				((JTextField) doc.feildLHProduct.get("Product Number")).setText("S-9");
				((JTextField) doc.feildLHProduct.get("Product Name")).setText("Sprocket");
				doc.SavePressed();
				javax.swing.JTable table = pane.docList.getTable();
				// The row is found by product number in column 0, because its position is unknown.
				// The last column holds the tick box and is expected to be Boolean.FALSE.
				for (int i = 0; i < table.getRowCount(); i++)
					if ("S-9".equals(table.getValueAt(i, 0))) {
						row[0] = table.getValueAt(i, 1);
						row[1] = table.getValueAt(i, table.getColumnCount() - 1);
					}
				doc.dispose();
			}
		});
		assertEquals("Sprocket", row[0]);
		assertEquals(Boolean.FALSE, row[1]);
	}

	/** a sale dated on the first of a month counts in that month only */
	@Test
	public void soldQuantitiesCountASaleOnAMonthsFirstDayOnce() throws Exception {
		// Sold quantities are stored in brackets, and stringToMoney reads them back as numbers.
		UseDB.update("INSERT INTO StockHistory (Product_ID, Change_Date, Location, Quantity_Changed, Comments) VALUES (?, ?, ?, ?, ?)",
				"S-10", "2026-01-15", "Central", "(5)", "Order Fulfillment");
		UseDB.update("INSERT INTO StockHistory (Product_ID, Change_Date, Location, Quantity_Changed, Comments) VALUES (?, ?, ?, ?, ?)",
				"S-10", "2026-02-01", "Central", "(3)", "Order Fulfillment");
		java.text.SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
		// The range runs from the first month's first day to the second month's first day, in
		// steps of 1. The sale on that second first day must land in the second month only.
		monthBalanceStockSoldTableModel sold = new monthBalanceStockSoldTableModel("S-10",
				df.parse("2026-01-01"), df.parse("2026-02-01"), 1);
		java.util.Vector months = (java.util.Vector) sold.getDtaList().get("Quantity_Changed");
		// newest month first: February, then January
		assertEquals(3.0, venice.utils.NumberUtils.stringToMoney((String) months.get(0)), 0.001);
		assertEquals(5.0, venice.utils.NumberUtils.stringToMoney((String) months.get(1)), 0.001);
	}

	/** a product in two bills of materials: picked and deleted in one kit, it stays in the other */
	@Test
	public void kitEntryShowsAndDeletesThatKitsLineOnly() throws Exception {
		// The same product sits in two kits with quantities 5 and 2, so a 2 shown proves the K-1
		// line was loaded.
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?, ?)", "S-11", "Nut");
		UseDB.update("INSERT INTO StockItemKit (StockKit_ID, Product_ID, Quantity, Item_Type) VALUES (?, ?, ?, ?)", "K-2", "S-11", "5", "Inventory item");
		UseDB.update("INSERT INTO StockItemKit (StockKit_ID, Product_ID, Quantity, Item_Type) VALUES (?, ?, ?, ?)", "K-1", "S-11", "2", "Inventory item");
		final String[] shown = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					// the kit's products tab: the line picked, its details opened, then Delete
					venice.view.stock.bom.BOMProdGroupDetailsP kit = new venice.view.stock.bom.BOMProdGroupDetailsP("K-1", null);
					((venice.view.TheListPane) get(kit, kit.getClass(), "theEntryPanel")).entryId = "S-11";
					// Both handlers are called by reflection, details first and then delete. The
					// quantity is captured only after the first call, while shown[0] is still
					// null.
					for (String button : new String[] {"L1PPressed", "L3PPressed"}) {
						java.lang.reflect.Method m = kit.getClass().getDeclaredMethod(button, String.class);
						m.setAccessible(true);
						m.invoke(kit, "Entry");
						if (shown[0] == null)
							shown[0] = ((JTextField) ((Hashtable) get(kit, kit.getClass(), "feildLHProductEntryDetails")).get("Quantity")).getText();
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals(2.0, Double.parseDouble(shown[0]), 0.001);
		assertEquals(0, UseDB.query("SELECT Product_ID FROM StockItemKit WHERE StockKit_ID=?", "K-1").size());
		assertEquals(1, UseDB.query("SELECT Product_ID FROM StockItemKit WHERE StockKit_ID=?", "K-2").size());
	}

	/** a line of a kit's products tab picked with the mouse opens its details */
	@Test
	public void pickingAKitLineOpensItsDetails() throws Exception {
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?, ?)", "S-12", "Bolt");
		UseDB.update("INSERT INTO StockItemKit (StockKit_ID, Product_ID, Quantity, Item_Type) VALUES (?, ?, ?, ?)", "K-3", "S-12", "4", "Inventory item");
		final String[] shown = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					venice.view.stock.bom.BOMProdGroupDetailsP kit = new venice.view.stock.bom.BOMProdGroupDetailsP("K-3", null);
					((venice.view.TheListPane) get(kit, kit.getClass(), "theEntryPanel")).table.setRowSelectionInterval(0, 0);
					shown[0] = ((JTextField) ((Hashtable) get(kit, kit.getClass(), "feildLHProductEntryDetails")).get("Product Number")).getText();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals("S-12", shown[0]);
	}
}
