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
 * A product added in the catalogue's form, whose fields come from the seeded DefDisplAttributes
 * (needs the Firebird server on localhost:3050 and a display).
 */
public class CatalogueDetailsTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/catalogue-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	@Test
	public void newProductIsSavedAndShownAgain() throws Exception {
		final String[] shown = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				catalogueDetails doc = new catalogueDetails(null, null);
				((JTextField) doc.feildLHProduct.get("Product Number")).setText("P-9");
				((JTextField) doc.feildLHProduct.get("Product Name")).setText("Widget");
				doc.SavePressed();
				doc.dispose();
				catalogueDetails again = new catalogueDetails(null, null, "P-9");
				shown[0] = ((JTextField) again.feildLHProduct.get("Product Name")).getText();
				again.dispose();
			}
		});
		Hashtable<String, String> row = UseDB.selectRow("SELECT Product_Name FROM CatProduct WHERE Product_Number=?", "P-9");
		assertEquals("Widget", row.get("PRODUCT_NAME"));
		assertEquals("Widget", shown[0]);
	}
}
