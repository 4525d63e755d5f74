/*
 * Exercises the product group screens on the event thread against one new database that all the
 * tests share. The newGroup helper creates a group through the new-group form and saves it. Later
 * tests open that group in CatalogueGroupDetails by setting the list's recordId by hand, acting on
 * the group or on its Products tab. The assertions then query CatProductGroup, CatProductGroupX
 * and CatProduct directly to see what the saves wrote.
 */
package venice.view.catalogue;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Hashtable;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;

/**
 * The Product Categories pane: a new product group, and a product added to a group through its
 * Products tab (needs the Firebird server on localhost:3050 and a display).
 */
public class CatalogueGroupTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/catalogue-group-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	/**
	 * The form is attached to the given pane and fills only the group name and description before
	 * savePressed. Callers pass "" for a description they do not care about.
	 */
	static void newGroup(CatalogueGroupPane pane, String group, String description) {
		newCatalogueGroupDetails doc = new newCatalogueGroupDetails(null, pane);
		((JTextField) doc.feildLHProduct.get("Product Group")).setText(group);
		((JTextField) doc.feildLHProduct.get("Product Group Description")).setText(description);
		doc.savePressed();
	}

	@Test
	public void newGroupIsSavedAndListed() throws Exception {
		final int[] rows = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CatalogueGroupPane pane = new CatalogueGroupPane();
				newGroup(pane, "Tools", "Hand tools");
				// The row count is read from the pane's sorted list after the save, so the new
				// group must show up in the list without a manual refresh.
				rows[0] = pane.docList.sorter.getRowCount();
			}
		});
		Hashtable<String, String> row = UseDB.selectRow("SELECT Product_Group_Description FROM CatProductGroup WHERE Product_Group=?", "Tools");
		assertEquals("Hand tools", row.get("PRODUCT_GROUP_DESCRIPTION"));
		assertEquals(1, rows[0]);
	}

	@Test
	public void productPickedInTheGroupIsAddedToIt() throws Exception {
		final int[] rows = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The product is inserted inside the Runnable, before the pane is built, so that
				// it exists when the group's Products tab is used.
				UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?, ?)", "H-1", "Hammer");
				CatalogueGroupPane pane = new CatalogueGroupPane();
				newGroup(pane, "Hardware", "");
				CatalogueGroupList list = (CatalogueGroupList) pane.docList;
				// recordId selects the group that CatalogueGroupDetails opens. It is set by hand
				// here in place of a row being picked in the list.
				list.recordId = "Hardware";
				CatalogueGroupDetails group = new CatalogueGroupDetails(null, list);
				// runChildCommand is handed "H-1" as the picked product, and savePPressed then
				// saves the ProductEntry section of the Products tab.
				group.productList.runChildCommand("H-1", "");
				group.productList.savePPressed("ProductEntry");
				rows[0] = group.productList.catalogueTableModel.getRowCount();
				group.dispose();
			}
		});
		// The pick must create one link row in CatProductGroupX and also set the product's
		// Category column to the group name.
		assertEquals(1, UseDB.query("SELECT Product_Number FROM CatProductGroupX WHERE Product_Group=? AND Product_Number=?", "Hardware", "H-1").size());
		assertEquals("Hardware", UseDB.selectRow("SELECT Category FROM CatProduct WHERE Product_Number=?", "H-1").get("CATEGORY"));
		assertEquals(1, rows[0]);
	}

	@Test
	public void savingTheGroupsProductTabWithNoProductPickedAddsNothing() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CatalogueGroupPane pane = new CatalogueGroupPane();
				newGroup(pane, "Empty", "");
				pane.docList.recordId = "Empty";
				CatalogueGroupDetails group = new CatalogueGroupDetails(null, pane.docList);
				// The save runs with nothing picked through runChildCommand, and the query below
				// expects no link row for the group.
				group.productList.savePPressed("ProductEntry");
				group.dispose();
			}
		});
		assertEquals(0, UseDB.query("SELECT Product_Number FROM CatProductGroupX WHERE Product_Group=?", "Empty").size());
	}

	@Test
	public void pickedGroupShowsItsRecordAndSavesTheChange() throws Exception {
		final String[] shown = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CatalogueGroupPane pane = new CatalogueGroupPane();
				newGroup(pane, "Paint", "Wall paint");
				// The new group is opened by name, so the description read next is the one
				// newGroup saved.
				pane.docList.recordId = "Paint";
				CatalogueGroupDetails group = new CatalogueGroupDetails(null, pane.docList);
				shown[0] = ((JTextField) group.feildLHProduct.get("Product Group Description")).getText();
				((JTextField) group.feildLHProduct.get("Vendor ID")).setText("V-1");
				((JTextField) group.feildLHProduct.get("Product Group Description")).setText("Floor paint");
				group.savePressed();
			}
		});
		assertEquals("Wall paint", shown[0]);
		// Exactly one CatProductGroup row must remain for Paint, so saving an opened group updates
		// that row instead of adding a second one.
		assertEquals(1, UseDB.query("SELECT Product_Group FROM CatProductGroup WHERE Product_Group=?", "Paint").size());
		assertEquals("Floor paint", UseDB.selectRow("SELECT Product_Group_Description FROM CatProductGroup WHERE Product_Group=?", "Paint")
				.get("PRODUCT_GROUP_DESCRIPTION"));
	}
}
