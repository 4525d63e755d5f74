package venice.view.info;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JDesktopPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.view.searchForm;

/**
 * The plant info search form over the info list (needs the Firebird server on localhost:3050 and
 * a display).
 */
public class InfoSearchTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/info-search-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		UseDB.update("INSERT INTO InfoProduct (Product_Name, Description) VALUES (?, ?)", "Rose", "red flower");
		UseDB.update("INSERT INTO InfoProduct (Product_Name, Description) VALUES (?, ?)", "Rosemary", "kitchen herb");
	}

	@Test
	public void nameAndKeywordBothNarrowTheSearch() throws Exception {
		final int[] rows = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				infoList list = new infoList("", new JDesktopPane());
				searchInfo form = new searchInfo("", new Object(), list);
				// "ros" matches both Rose and Rosemary by name, but "herb" matches only Rosemary's
				// description, so one row shows that both fields narrow the search.
				field(form, "searchField").setText("ros");
				field(form, "searchField_1").setText("herb");
				form.jButtonSearch_actionPerformed(null);
				rows[0] = list.sorter.getRowCount();
			}
		});
		assertEquals(1, rows[0]);
	}

	/** a text field of the search form, which keeps them private */
	public static JTextField field(searchForm form, String name) {
		try {
			// The fields are declared in searchForm, and getDeclaredField does not search
			// superclasses, so the lookup uses searchForm.class rather than form.getClass().
			Field f = searchForm.class.getDeclaredField(name);
			f.setAccessible(true);
			return (JTextField) f.get(form);
		} catch (Exception e) {
			// The exception is unchecked so callers inside Runnable.run need no throws clause.
			throw new RuntimeException(e);
		}
	}
}
