/*
 * Tests the info search form and the work order form against a Firebird database made fresh for
 * this class, with two plant records in it. The Swing forms are built and driven on the event
 * thread through invokeAndWait, and each result is passed out through a final array. The private
 * fields the tests need are reached by reflection, and the helpers press and field are reused by
 * other test classes.
 */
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
		// "Rose" and "Rosemary" both contain "ros", but only Rosemary's description has "herb", so
		// a search by both fields leaves one row.
		UseDB.update("INSERT INTO InfoProduct (Product_Name, Description) VALUES (?, ?)", "Rose", "red flower");
		UseDB.update("INSERT INTO InfoProduct (Product_Name, Description) VALUES (?, ?)", "Rosemary", "kitchen herb");
	}

	@Test
	public void nameAndKeywordBothNarrowTheSearch() throws Exception {
		// A one-element array, because the anonymous Runnable can only write through a final
		// reference.
		final int[] rows = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				infoList list = new infoList("", new JDesktopPane());
				searchInfo form = new searchInfo("", new Object(), list);
				field(form, "searchField").setText("ros");
				field(form, "searchField_1").setText("herb");
				// The action method is called with a null event, so it must not read the event.
				form.jButtonSearch_actionPerformed(null);
				rows[0] = list.sorter.getRowCount();
			}
		});
		assertEquals(1, rows[0]);
	}

	@Test
	public void modifySavesTheEditedWorkOrder() throws Exception {
		UseDB.update("INSERT INTO InfoProductA (Name) VALUES (?)", "Mint");
		// Keys of the returned row are upper case, as "RECORD_ID" shows.
		final String id = UseDB.selectRow("SELECT Record_ID FROM InfoProductA WHERE Name=?", "Mint").get("RECORD_ID");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				processWrkOrderDetails form = new processWrkOrderDetails(null, new infoList("", new JDesktopPane()), id);
				try {
					// The map is declared on infoDetails, so getDeclaredField has to look there
					// rather than on processWrkOrderDetails.
					Field f = venice.view.infoA.infoDetails.class.getDeclaredField("feildLHWrkOrder");
					f.setAccessible(true);
					((JTextField) ((java.util.Hashtable) f.get(form)).get("Name")).setText("Peppermint");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// Modify is found by its caption, and it is expected to write "Peppermint" back to
				// the row with this id.
				press(form, "Modify");
			}
		});
		assertEquals("Peppermint", UseDB.selectRow("SELECT Name FROM InfoProductA WHERE Record_ID=?", id).get("NAME"));
	}

	/** presses the button whose caption beside it holds text */
	static void press(java.awt.Container in, String text) {
		// Walks the component tree depth first and clicks every JButtonPanel whose label contains
		// the text, not only the first. The button is taken as the panel's component 0.
		for (java.awt.Component c : in.getComponents())
			if (c instanceof venice.utils.JButtonPanel && ((venice.utils.JButtonPanel) c).jLabelText.getText().contains(text))
				((javax.swing.JButton) ((venice.utils.JButtonPanel) c).getComponent(0)).doClick();
			else if (c instanceof java.awt.Container)
				press((java.awt.Container) c, text);
	}

	/** a text field of the search form, which keeps them private */
	public static JTextField field(searchForm form, String name) {
		try {
			// getDeclaredField looks only at searchForm itself, so the field must be declared
			// there and not in a subclass. Any failure is rethrown unchecked.
			Field f = searchForm.class.getDeclaredField(name);
			f.setAccessible(true);
			return (JTextField) f.get(form);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
