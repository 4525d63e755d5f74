/*
 * Drives the custom-table setup panes directly on the event thread. It checks the metadata rows in
 * DefPanel and DefDisplAttributes, and the real database tables and columns those panes create or
 * drop. Tests share one database built once per class, so each test uses its own table name.
 * answerYes and press click the first button of any showing dialog on a timer, so a confirmation
 * raised inside invokeAndWait cannot hang the test. part reaches members of panes from another
 * package, first as a field and then as a no-argument method.
 */
package venice.utils.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.utils.JParentPanel;

/**
 * A custom customer table made in the Tables setup (SetupCustTabs): the table is added and listed,
 * gets an attribute (a column of the new database table), and loses it again (needs the Firebird
 * server and a display).
 */
public class SetupCustTabsTest {

	@BeforeClass
	public static void newDatabase() {
		// A nanoTime folder gives each run a new database.
		File file = new File("target/setupcusttabs-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	static boolean hasColumn(String table, String column) {
		// columnTypes is keyed by upper-case column names, so callers pass names such as DUE_DATE.
		return UseDB.columnTypes(table).containsKey(column);
	}

	@Test
	public void tableIsAddedListedAndGetsAndLosesAnAttribute() throws Exception {
		// Results are carried out of the lambda and asserted after invokeAndWait returns, so any
		// failure is reported on the test thread.
		final int[] listed = new int[2];
		final boolean[] column = new boolean[2];
		SwingUtilities.invokeAndWait(() -> {
			SetupCustTabs pane = new SetupCustTabs("Client", "Customer / Supplier");
			// The space in the name becomes an underscore: the table is EXTRA_INFO and its TabName
			// is Extra_Info.
			pane.tableNameF.setText("Extra Info");
			pane.addTableEntry();
			listed[0] = pane.tabList.sorter.getRowCount();
			pane.tabEntry.setText("Due Date");
			pane.tabEntryType.setSelectedIndex(0);
			pane.addTabEntry();
			column[0] = hasColumn("EXTRA_INFO", "DUE_DATE");
			listed[1] = pane.tabEntryList.sorter.getRowCount();
			// the attribute picked in the list
			pane.runChildCommand(pane.tabEntryList.sorter.getValueAt(0, 0) + "#", "configTabEntry");
			pane.removeTabEntry();
		});
		assertEquals(1, listed[0]);
		assertEquals(1, listed[1]);
		assertTrue(column[0]);
		// One custom panel is kept for Client even though its attribute is gone.
		assertEquals("1", UseDB.selectRow("SELECT COUNT(*) AS N FROM DefPanel WHERE Panel_Name='Client' AND Is_Custom=1").get("N"));
		assertTrue(UseDB.query("SELECT * FROM DefDisplAttributes WHERE TabName='Extra_Info'").isEmpty());
		assertFalse(SetupCustTabs.tableExists("Extra_Info"));
	}

	/** presses the first button (Yes) of a showing dialog */
	static javax.swing.Timer answerYes() {
		// The timer fires every 200 ms on the event thread. A modal dialog runs its own event
		// loop, so the timer still fires while the task in invokeAndWait waits on that dialog.
		javax.swing.Timer t = new javax.swing.Timer(200, e -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof javax.swing.JDialog && w.isShowing())
					press((java.awt.Container) w);
		});
		t.start();
		return t;
	}

	/**
	 * Searches depth-first and stops at the first button it clicks, so each showing dialog gets at
	 * most one click per tick.
	 */
	static boolean press(java.awt.Container c) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof javax.swing.JButton) {
				((javax.swing.JButton) k).doClick(0);
				return true;
			}
			if (k instanceof java.awt.Container && press((java.awt.Container) k))
				return true;
		}
		return false;
	}

	@Test
	public void tableIsDeletedWithItsAttributes() throws Exception {
		// Started before the pane so that the deletion's confirmation is answered.
		javax.swing.Timer yes = answerYes();
		SwingUtilities.invokeAndWait(() -> {
			SetupCustTabs pane = new SetupCustTabs("Client", "Customer / Supplier");
			pane.tableNameF.setText("Old Data");
			pane.addTableEntry();
			pane.tabEntry.setText("Note");
			pane.addTabEntry();
			pane.removeTableEntry();
		});
		// Stopped so that it cannot click dialogs in later tests.
		yes.stop();
		assertTrue(UseDB.query("SELECT * FROM DefPanel WHERE Caption='Old Data'").isEmpty());
		assertTrue(UseDB.query("SELECT * FROM DefDisplAttributes WHERE TabName='Old_Data'").isEmpty());
		assertFalse(SetupCustTabs.tableExists("Old_Data"));
	}

	@Test
	public void attributeTypedWithASpaceIsAddedOnceAndRemovedByItsCaption() throws Exception {
		final int[] rows = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			SetupCustTabs pane = new SetupCustTabs("Client", "Customer / Supplier");
			pane.tableNameF.setText("More Info");
			pane.addTableEntry();
			pane.tabEntry.setText("Due Date");
			pane.addTabEntry();
			// The same caption is added twice, and only one DefDisplAttributes row may result.
			pane.addTabEntry();
			rows[0] = UseDB.query("SELECT * FROM DefDisplAttributes WHERE TabName='More_Info'").size();
			// No row is picked in the list; the test expects the caption still in the entry field
			// to name the attribute that is removed.
			pane.removeTabEntry();
		});
		assertEquals(1, rows[0]);
		assertTrue(UseDB.query("SELECT * FROM DefDisplAttributes WHERE TabName='More_Info'").isEmpty());
	}

	/** a field or method (no arguments) of a pane from another package */
	static Object part(Object o, String name) throws Exception {
		try {
			// A NoSuchFieldException falls through to a method of the same name. For example,
			// part(d, "addTabEntry") runs addTabEntry and returns its result.
			return SetupEmailPaneTest.field(o, name);
		} catch (NoSuchFieldException e) {
			// getDeclaredMethod finds only methods declared on the pane's own class, not inherited
			// ones.
			java.lang.reflect.Method m = o.getClass().getDeclaredMethod(name);
			m.setAccessible(true);
			return m.invoke(o);
		}
	}

	@Test
	public void pickedAttributeShowsItsStoredType() throws Exception {
		final java.util.List<Object> shown = new java.util.ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				// Cust Tables (catalogue) and the client tables: a Date attribute, picked in the list
				for (JParentPanel d : new JParentPanel[] { new venice.setupCustTabs(null), new SetupClientTabs(null) }) {
					// The pane's simple class name plus "#" picks that pane's own table.
					d.runChildCommand(d.getClass().getSimpleName() + "#", "configTab");
					((javax.swing.JTextField) part(d, "tabEntry")).setText("Expiry");
					javax.swing.JComboBox<?> type = (javax.swing.JComboBox<?>) part(d, "tabEntryType");
					// Index 2 is expected to be Date. The combo is then reset to 0, so the type
					// shown afterwards must come from the stored attribute.
					type.setSelectedIndex(2);
					part(d, "addTabEntry");
					type.setSelectedIndex(0);
					d.runChildCommand("Expiry#", "configTabEntry");
					shown.add(type.getSelectedItem());
				}
			} catch (Exception e) {
				// Reflection throws checked exceptions that a Runnable cannot declare, so they are
				// rethrown as an AssertionError.
				throw new AssertionError(e);
			}
		});
		assertEquals(java.util.Arrays.asList("Date", "Date"), shown);
	}

	@Test
	public void storedRowsStayWhenAnotherAttributeIsAddedAndDeleted() throws Exception {
		// Each pair gives a table and the key column used for the row inserted below.
		final String[][] panes = { { "Client_Extra", "Client_ID" }, { "Customer_Extra", "Customer_ID" }, { "Shelf", "Product_Number" } };
		SwingUtilities.invokeAndWait(() -> {
			try {
				JParentPanel[] d = { new SetupClientTabs(null), new SetupCustTabs("Client", "Customer / Supplier"), new venice.setupCustTabs(null) };
				for (int i = 0; i < d.length; i++) {
					d[i].runChildCommand(panes[i][0] + "#", "configTab");
					javax.swing.JTextField entry = (javax.swing.JTextField) part(d[i], "tabEntry");
					entry.setText("Since");
					part(d[i], "addTabEntry");
					// A row is stored once Since exists. Adding and removing Rep afterwards must
					// not drop that row.
					UseDB.update("INSERT INTO " + panes[i][0] + " (" + panes[i][1] + ", Since) VALUES ('C1', '2020')");
					entry.setText("Rep");
					part(d[i], "addTabEntry");
					part(d[i], "removeTabEntry");
				}
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// Each table must still hold 2020 in Since.
		for (String[] pane : panes)
			assertEquals(pane[0], "2020", UseDB.selectRow("SELECT Since FROM " + pane[0]).get("SINCE"));
	}
}
