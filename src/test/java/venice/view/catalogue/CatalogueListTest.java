/*
 * Tests the catalogue panes against a fresh database. newCatalogue saves a catalogue through the
 * new-catalogue form and hands back its pane, and open builds that catalogue's details frame from
 * the pane's list after setting the list's recordId. The details frame's three tabs link product
 * groups, export tables and customers; each test drives one tab, saves it and then counts the rows
 * in the matching link table. Forms are built inside invokeAndWait, while inserts and checks run
 * on the test thread. All tests share one database, so each test uses catalogue ids of its own,
 * from C-1 to C-8.
 */
package venice.view.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;

/**
 * The Catalogue List pane: a new catalogue, its contents, export tables and trading partners
 * picked in its tabs, its XML export, and a product picked in the inventory list (needs the
 * Firebird server on localhost:3050 and a display).
 */
public class CatalogueListTest {

	@BeforeClass
	public static void newDatabase() {
		// System.nanoTime gives each run its own directory. No frame is built here, so nothing
		// needs the event thread.
		File file = new File("target/catalogue-list-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	static catalogueTPPane newCatalogue(String id, String name) {
		// Must be called on the event thread, as every caller does. The new form is given the
		// pane, so the pane's list is there to check after the save.
		catalogueTPPane pane = new catalogueTPPane();
		newCatalogueTPDetails doc = new newCatalogueTPDetails(null, pane);
		((JTextField) doc.feildLHCatalogue.get("Catalogue ID")).setText(id);
		((JTextField) doc.feildLHCatalogue.get("Catalogue Name")).setText(name);
		doc.savePressed();
		return pane;
	}

	/** the catalogue picked in the pane's list */
	static catalogueTPDetails open(catalogueTPPane pane, String id) {
		// The details frame is built from the list, so the list's recordId has to be set first.
		pane.docList.recordId = id;
		return new catalogueTPDetails(null, pane.docList);
	}

	@Test
	public void newCatalogueIsSavedAndListed() throws Exception {
		final int[] rows = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The listed rows must equal every catalogue in the table, since other tests may
				// have saved theirs before this one.
				rows[0] = newCatalogue("C-1", "Spring").docList.sorter.getRowCount();
			}
		});
		Hashtable<String, String> row = UseDB.selectRow("SELECT Catalogue_Name FROM CatCatalogue WHERE Catalogue_ID=?", "C-1");
		assertEquals("Spring", row.get("CATALOGUE_NAME"));
		assertEquals(UseDB.query("SELECT Catalogue_ID FROM CatCatalogue").size(), rows[0]);
	}

	/** the pane's search form run with the name typed in its Product Name field */
	static int search(venice.view.MainPane pane, String name) throws Exception {
		// sForm and searchField_1 are private, so reflection reads the pane's search form and its
		// first text field. The cast means the pane's form must be a searchCatalogue, or a
		// ClassCastException follows.
		Field f = venice.view.MainPane.class.getDeclaredField("sForm");
		f.setAccessible(true);
		searchCatalogue form = (searchCatalogue) f.get(pane);
		f = venice.view.searchForm.class.getDeclaredField("searchField_1");
		f.setAccessible(true);
		((JTextField) f.get(form)).setText(name);
		// Called with null, as a click on Search would be. The result is the row count the list
		// shows afterwards.
		form.jButtonSearch_actionPerformed(null);
		return pane.docList.sorter.getRowCount();
	}

	@Test
	public void catalogueAndCategorySearchesListTheMatchingRows() throws Exception {
		final int[] rows = new int[3];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					newCatalogue("C-4", "Winter");
					// Searching "wint" from the pane of C-5 lists only Winter: the lower-case text
					// matches it, while Wet season and the other catalogue names don't.
					rows[0] = search(newCatalogue("C-5", "Wet season"), "wint");
					CatalogueGroupPane groups = new CatalogueGroupPane();
					CatalogueGroupTest.newGroup(groups, "Garden", "");
					CatalogueGroupTest.newGroup(groups, "Kitchen", "");
					// "Gar" lists only Garden, and an empty text lists every group in
					// CatProductGroup.
					rows[1] = search(groups, "Gar");
					rows[2] = search(groups, "");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals(1, rows[0]);
		assertEquals(1, rows[1]);
		assertEquals(UseDB.query("SELECT Product_Group FROM CatProductGroup").size(), rows[2]);
	}

	@Test
	public void groupAndTablePickedInTheCatalogueAreExported() throws Exception {
		final File xml = new File("target/catalogue-list-test/C-2.xml");
		// Product N-1 (Nail) sits in group Fixings, so an export of a catalogue holding Fixings
		// should carry both.
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?, ?)", "N-1", "Nail");
		UseDB.update("INSERT INTO CatProductGroup (Product_Group, Vendor_ID, Product_Group_Description) VALUES (?, ?, ?)", "Fixings", "", "");
		UseDB.update("INSERT INTO CatProductGroupX (Product_Group, Product_Number) VALUES (?, ?)", "Fixings", "N-1");
		// the product table as an export table of the catalogues
		UseDB.update("INSERT INTO DefPanel VALUES ('Catalogue', 'CatProduct', 'CatProduct', 'Product', 1, 0)");
		final boolean[] exported = new boolean[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				catalogueTPDetails doc = open(newCatalogue("C-2", "Summer"), "C-2");
				// Each tab gets the picked entry through runChildCommand and then keeps it with
				// savePPressed.
				doc.catalogueGroupCatDetailsP.runChildCommand("Fixings##", "");
				doc.catalogueGroupCatDetailsP.savePPressed("ProductEntry");
				doc.catalogueTabCatDetailsP.runChildCommand("CatProduct#", "");
				doc.catalogueTabCatDetailsP.savePPressed("ProductEntry");
				// The frame is disposed before the export, which is given only the catalogue id
				// and the file.
				doc.dispose();
				exported[0] = catalogueTPDetails.exportTheCatalogue("C-2", xml);
			}
		});
		assertEquals(1, UseDB.query("SELECT Product_Group FROM CatCatalogueGroupX WHERE Catalogue_ID=?", "C-2").size());
		assertEquals(1, UseDB.query("SELECT Table_Name FROM CatTabCatlogueX WHERE Catalogue_ID=?", "C-2").size());
		assertTrue(exported[0]);
		// The file is read as UTF-8 and searched for the group id element and the product name;
		// the whole text is the assertion message.
		String text = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
		assertTrue(text, text.contains("<ProductGroupId>Fixings</ProductGroupId>"));
		assertTrue(text, text.contains(">Nail<"));
	}

	@Test
	public void groupPickedFromTheContentsSearchIsLinked() throws Exception {
		UseDB.update("INSERT INTO CatProductGroup (Product_Group, Vendor_ID, Product_Group_Description) VALUES (?, ?, ?)", "Paints", "", "");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				catalogueGroupCatDetailsP contents = open(newCatalogue("C-6", "Decor"), "C-6").catalogueGroupCatDetailsP;
				// Contents: New, the form's Search opens the group list, Paints picked, Save
				contents.L2PPressed("Entry");
				// The Search button is found among all of the entry form's components by its
				// tooltip, the one PropNames gives for bt_search, and then clicked.
				for (java.awt.Component c : venice.view.wrkOrder.WrkOrderJobTest.all(contents.productEntry))
					if (c instanceof javax.swing.JButton && venice.utils.PropNames.getS("bt_search").equals(((javax.swing.JButton) c).getToolTipText()))
						((javax.swing.JButton) c).doClick();
				// Paints is looked up by value in column 0 of the list that Search opened, and
				// that row is selected before Save.
				for (int r = 0; r < contents.sListForm.getTable().getRowCount(); r++)
					if ("Paints".equals(contents.sListForm.sorter.getValueAt(r, 0)))
						contents.sListForm.getTable().setRowSelectionInterval(r, r);
				contents.savePPressed("ProductEntry");
			}
		});
		assertEquals(1, UseDB.query("SELECT Product_Group FROM CatCatalogueGroupX WHERE Catalogue_ID=? AND Product_Group=?", "C-6", "Paints").size());
	}

	@Test
	public void tradingPartnerPickedIsLinkedToTheCatalogue() throws Exception {
		UseDB.update("INSERT INTO OrdCustomer (Customer_ID, Customer_Name) VALUES (?, ?)", "K-1", "Kerr");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				catalogueTPDetails doc = open(newCatalogue("C-3", "Autumn"), "C-3");
				// The customer inserted above as K-1 is picked through runChildCommand and saved
				// in the trading partners tab.
				doc.catalogueTpCatDetailsP.runChildCommand("K-1#", "");
				doc.catalogueTpCatDetailsP.savePPressed("ProductEntry");
				doc.dispose();
			}
		});
		assertEquals(1, UseDB.query("SELECT Customer_ID FROM CatCustomerCatlogueX WHERE Catalogue_ID=? AND Customer_ID=?", "C-3", "K-1").size());
	}

	@Test
	public void entryRemovedFromOneCatalogueStaysInTheOther() throws Exception {
		UseDB.update("INSERT INTO CatProductGroup (Product_Group, Vendor_ID, Product_Group_Description) VALUES (?, ?, ?)", "Tools", "", "");
		UseDB.update("INSERT INTO OrdCustomer (Customer_ID, Customer_Name) VALUES (?, ?)", "K-2", "Lowe");
		// C-7 and C-8 get the same group, table and customer links, so a delete that ignored the
		// catalogue id would also empty C-8's.
		for (String c : new String[] { "C-7", "C-8" }) {
			UseDB.update("INSERT INTO CatCatalogueGroupX (Catalogue_ID, Product_Group) VALUES (?, ?)", c, "Tools");
			UseDB.update("INSERT INTO CatTabCatlogueX (Catalogue_ID, Table_Name) VALUES (?, ?)", c, "CatPrice");
			UseDB.update("INSERT INTO CatCustomerCatlogueX (Catalogue_ID, Customer_ID) VALUES (?, ?)", c, "K-2");
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				newCatalogue("C-8", "Yard");
				// The catalogue rows are made after their links, and in each tab the only row, 0,
				// is C-7's link.
				catalogueTPDetails doc = open(newCatalogue("C-7", "Shed"), "C-7");
				// in each tab the row is picked, then Delete
				doc.catalogueGroupCatDetailsP.theEntryPanel.getTable().setRowSelectionInterval(0, 0);
				doc.catalogueGroupCatDetailsP.L3PPressed("Entry");
				doc.catalogueTabCatDetailsP.theEntryPanel.getTable().setRowSelectionInterval(0, 0);
				doc.catalogueTabCatDetailsP.L3PPressed("Entry");
				doc.catalogueTpCatDetailsP.theEntryPanel.getTable().setRowSelectionInterval(0, 0);
				doc.catalogueTpCatDetailsP.L3PPressed("Entry");
				doc.dispose();
			}
		});
		// Each link table must have lost C-7's row and kept C-8's.
		for (String table : new String[] { "CatCatalogueGroupX", "CatTabCatlogueX", "CatCustomerCatlogueX" }) {
			assertEquals(table, 0, UseDB.query("SELECT * FROM " + table + " WHERE Catalogue_ID=?", "C-7").size());
			assertEquals(table, 1, UseDB.query("SELECT * FROM " + table + " WHERE Catalogue_ID=?", "C-8").size());
		}
	}

	@Test
	public void productPickedInTheInventoryListShowsItsRecord() throws Exception {
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?, ?)", "Q-1", "Quill");
		final String[] shown = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				cataloguePane pane = new cataloguePane();
				// The list is filled with "Q" and an empty second argument, and row 0's details
				// must show product Quill.
				pane.docList.refreshTheList("Q", "");
				catalogueList list = (catalogueList) pane.docList;
				catalogueDetails doc = (catalogueDetails) list.getTheDetails(0);
				shown[0] = ((JTextField) doc.feildLHProduct.get("Product Name")).getText();
				doc.dispose();
			}
		});
		assertEquals("Quill", shown[0]);
	}
}
