/*
 * Drives the catalogue detail form on the Swing event thread against a new database, then reads
 * the stored rows back with plain SQL. The class setup runs once, so all three tests share one
 * database and its rows. Each test types into the form's field maps, which are keyed by the label
 * shown on screen, and then calls SavePressed. A label missing from those maps makes get return
 * null, and the cast and setText then fail with a NullPointerException rather than an assertion
 * message.
 */
package venice.view.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;

/**
 * A product added in the catalogue's form, whose fields come from the seeded DefDisplAttributes
 * and whose sections from the seeded DefPanel
 * (needs the Firebird server on localhost:3050 and a display).
 */
public class CatalogueDetailsTest {

	@BeforeClass
	public static void newDatabase() {
		// The nanosecond timestamp puts each run in its own directory, so a database file left by
		// an earlier run is not opened again.
		File file = new File("target/catalogue-test/" + System.nanoTime() + "/VENICE.FDB");
		// The property is set before UseDB.getInstance is first called, and createTables then
		// builds the tables the tests insert into and query.
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	@Test
	public void newProductIsSavedAndShownAgain() throws Exception {
		// A one-element array and a builder carry the results out of the anonymous Runnable,
		// because locals it captures must be final.
		final String[] shown = new String[1];
		final StringBuilder sections = new StringBuilder();
		// invokeAndWait returns only after the form work has finished on the event thread, so the
		// queries below run after the save.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				catalogueDetails doc = new catalogueDetails(null, null);
				((JTextField) doc.feildLHProduct.get("Product Number")).setText("P-9");
				((JTextField) doc.feildLHProduct.get("Product Name")).setText("Widget");
				// The first form is disposed and a second one is opened with the product number as
				// a third argument, so the name shown comes from the database and not from the
				// first form's fields.
				doc.SavePressed();
				doc.dispose();
				catalogueDetails again = new catalogueDetails(null, null, "P-9");
				shown[0] = ((JTextField) again.feildLHProduct.get("Product Name")).getText();
				// Each tab title is followed by a bar. For tabs A and Tax the string is A|Tax|, so
				// the search for |Tax| matches the whole title and not a longer one that contains
				// Tax.
				JTabbedPane tabs = (JTabbedPane) again.tabs;
				for (int i = 0; i < tabs.getTabCount(); i++)
					sections.append(tabs.getTitleAt(i)).append('|');
				again.dispose();
			}
		});
		// The row map is read with upper-case keys such as PRODUCT_NAME, matching the unquoted
		// column names in the SELECT.
		Hashtable<String, String> row = UseDB.selectRow("SELECT Product_Name FROM CatProduct WHERE Product_Number=?", "P-9");
		assertEquals("Widget", row.get("PRODUCT_NAME"));
		assertEquals("Widget", shown[0]);
		// the sections a new database enables (DefPanel)
		assertTrue(sections.toString(), sections.toString().contains("|Tax|"));
	}

	/** an item picked in the list, its Tax section changed and the form's Save pressed */
	@Test
	public void changedTaxOfAPickedItemIsSaved() throws Exception {
		// The product is inserted directly into the table before the pane opens, so that
		// refreshing the list with "T" puts it at row 0, which getTheDetails(0) then opens.
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?, ?)", "T-1", "Tea");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				cataloguePane pane = new cataloguePane();
				pane.docList.refreshTheList("T", "");
				catalogueDetails doc = (catalogueDetails) ((catalogueList) pane.docList).getTheDetails(0);
				JTabbedPane tabs = (JTabbedPane) doc.tabs;
				// The Tax tab is selected as a user would select it, and the GST Rate field is
				// then taken from the tax field map.
				tabs.setSelectedIndex(tabs.indexOfTab("Tax"));
				((JTextField) doc.feildLHCatTax.get("GST Rate")).setText("10");
				doc.SavePressed();
				doc.dispose();
			}
		});
		Hashtable<String, String> row = UseDB.selectRow("SELECT GST_Rate FROM CatTax WHERE Product_Number=?", "T-1");
		// The rate is parsed and compared as a number within a tolerance, so a stored 10 or 10.00
		// both pass.
		assertEquals(10.0, Double.parseDouble(row.get("GST_RATE")), 0.001);
	}

	/** a picked item's price typed on Product Summary, its tax on the Tax tab, then the frame's Save */
	@Test
	public void priceAndTaxTypedOnTwoTabsAreStoredByOneSave() throws Exception {
		// The row is seeded with a price of 29.95, so the later check for 31.0 proves that the
		// single save wrote the Product Summary field as well as the Tax field.
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name, Price) VALUES (?, ?, ?)", "C-1", "Cable", "29.95");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				cataloguePane pane = new cataloguePane();
				pane.docList.refreshTheList("C", "");
				catalogueDetails doc = (catalogueDetails) ((catalogueList) pane.docList).getTheDetails(0);
				((JTextField) doc.feildLHProduct.get("Price")).setText("31.00");
				JTabbedPane tabs = (JTabbedPane) doc.tabs;
				tabs.setSelectedIndex(tabs.indexOfTab("Tax"));
				((JTextField) doc.feildLHCatTax.get("GST Rate")).setText("12");
				doc.SavePressed();
				doc.dispose();
			}
		});
		// Both tables are read after one SavePressed call: CatProduct must hold 31.0 and CatTax
		// must hold 12.0.
		assertEquals(31.0, Double.parseDouble(UseDB.selectRow("SELECT Price FROM CatProduct WHERE Product_Number=?", "C-1").get("PRICE")), 0.001);
		assertEquals(12.0, Double.parseDouble(UseDB.selectRow("SELECT GST_Rate FROM CatTax WHERE Product_Number=?", "C-1").get("GST_RATE")), 0.001);
	}
}
