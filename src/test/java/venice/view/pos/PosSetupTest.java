/*
 * Tests the POS setup tab of PosMFrame on a new database. It adds a product through the catalogue
 * form and reopens it from the list, saves printer and drawer choices that a second frame must
 * show, and deletes only the selected product. The helpers reach private members by reflection:
 * field reads the form's text-field table, save calls its save handler, find searches the
 * component tree, and combo reads a private combo box. Swing work runs inside invokeAndWait,
 * results leave through one-element arrays, and the database is checked after it returns.
 */
package venice.view.pos;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.utils.setup.SetupPosPane;
import venice.view.catalogue.catalogueDetails;

/**
 * The POS setup tab: products added and edited through its product list (needs the Firebird
 * server on localhost:3050 and a display).
 */
public class PosSetupTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/pos-setup-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	/** a field of the product form (the form's members are the catalogue package's) */
	static JTextField field(catalogueDetails doc, String name) {
		try {
			// The form keeps its text fields in a Hashtable looked up by label text. An unknown
			// label gives null, and the caller then fails when it calls setText.
			Field f = catalogueDetails.class.getDeclaredField("feildLHProduct");
			f.setAccessible(true);
			return (JTextField) ((Hashtable<?, ?>) f.get(doc)).get(name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void save(catalogueDetails doc) {
		try {
			Method m = catalogueDetails.class.getDeclaredMethod("SavePressed");
			m.setAccessible(true);
			m.invoke(doc);
		} catch (InvocationTargetException e) {
			// Unwraps the exception so the failure raised inside SavePressed is reported, not the
			// reflection wrapper.
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void productAddedInSetupIsSavedAndOpensAgainFromTheList() throws Exception {
		final String[] shown = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				PosMFrame frame = new PosMFrame();
				PosSetupPane.PosCataloguePane pane = frame.posSetupPane.cataloguePane;
				// newForm opens a catalogueDetails internal frame on the pane's desktop. If none
				// is found, doc stays null and field fails.
				pane.newForm();
				catalogueDetails doc = null;
				for (JInternalFrame f : pane.desktop.getAllFrames())
					if (f instanceof catalogueDetails)
						doc = (catalogueDetails) f;
				field(doc, "Product Number").setText("P-7");
				field(doc, "Product Name").setText("Avocado");
				save(doc);
				doc.dispose();
				PosInventoryList list = (PosInventoryList) pane.docList;
				// Lists under "A", matching the saved name Avocado, so row 0 is expected to be the
				// new product.
				list.refreshTheList("A", "");
				// Opens the form of the first listed row, so shown[0] proves that the saved name
				// reloads into the form.
				catalogueDetails again = (catalogueDetails) list.getTheDetails(0);
				shown[0] = field(again, "Product Name").getText();
				again.dispose();
				frame.disposeNoExit();
			}
		});
		// The row map's keys come back in upper case, hence PRODUCT_NAME.
		Hashtable<String, String> row = UseDB.selectRow("SELECT Product_Name FROM CatProduct WHERE Product_Number=?", "P-7");
		assertEquals("Avocado", row.get("PRODUCT_NAME"));
		assertEquals("Avocado", shown[0]);
	}

	/** the component of that class in the container */
	static <T> T find(java.awt.Container c, Class<T> k) {
		// Depth-first search: a component's children are searched before its later siblings, and
		// the first match is returned.
		for (java.awt.Component x : c.getComponents()) {
			if (k.isInstance(x))
				return k.cast(x);
			// Every Swing component is a Container, so the search descends into all of them.
			T found = x instanceof java.awt.Container ? find((java.awt.Container) x, k) : null;
			if (found != null)
				return found;
		}
		// Returns null when there is no match. The callers then fail on the null settings pane, or
		// shown[2] becomes false.
		return null;
	}

	static JComboBox<?> combo(SetupPosPane settings, String name) throws Exception {
		Field f = SetupPosPane.class.getDeclaredField(name);
		f.setAccessible(true);
		return (JComboBox<?>) f.get(settings);
	}

	@Test
	public void posSettingsOpenInSetupAndKeepThePrinterAndDrawer() throws Exception {
		final Object[] shown = new Object[3];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					PosMFrame frame = new PosMFrame();
					SetupPosPane settings = find(frame.posSetupPane, SetupPosPane.class);
					// Both boxes are set before saveBt is clicked, because the save reads their
					// current selections.
					combo(settings, "posPrinterCB").setSelectedItem("Generic");
					combo(settings, "posCashDrawerCB").setSelectedItem("Generic");
					frame.posSetupPane.saveBt.doClick();
					frame.disposeNoExit();
					// A second frame loads the saved settings. isPrintReceipt being true and the
					// drawer showing "Generic" show that both choices were kept.
					PosMFrame again = new PosMFrame();
					shown[0] = again.posPane.isPrintReceipt();
					shown[1] = combo(find(again.posSetupPane, SetupPosPane.class), "posCashDrawerCB").getSelectedItem();
					// Also checks that the setup pane includes the admin pane.
					shown[2] = find(again.posSetupPane, SetupPosAdminPane.class) != null;
					again.disposeNoExit();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals(true, shown[0]);
		assertEquals("Generic", shown[1]);
		assertEquals(true, shown[2]);
	}

	@Test
	public void deleteRemovesOnlyTheChosenProduct() throws Exception {
		// Two products share the D- prefix, so the test can show that one is deleted and the other
		// remains.
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?,?)", "D-1", "Damson");
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES (?,?)", "D-2", "Date");
		final int[] left = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				PosMFrame frame = new PosMFrame();
				PosSetupPane.PosCataloguePane pane = frame.posSetupPane.cataloguePane;
				// Delete with no row selected; the count of 2 taken next shows that it removed
				// nothing.
				pane.deleteRecord();
				left[0] = UseDB.query("SELECT Product_Number FROM CatProduct WHERE Product_Number LIKE 'D-%'").size();
				PosInventoryList list = (PosInventoryList) pane.docList;
				list.refreshTheList("D", "");
				// Selects the first listed D product, so the second delete removes exactly one of
				// the two.
				list.table.setRowSelectionInterval(0, 0);
				pane.deleteRecord();
				frame.disposeNoExit();
			}
		});
		assertEquals(2, left[0]);
		assertEquals(1, UseDB.query("SELECT Product_Number FROM CatProduct WHERE Product_Number LIKE 'D-%'").size());
	}
}
