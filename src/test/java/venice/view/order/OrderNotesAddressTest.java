/*
 * Tests the Memo and Delivery Address tabs of an order against one new database, on the event
 * thread. Each test builds the tab with a bare JTabbedPane and an order number, and presses the
 * tab's new-entry button. It then types into the field map and saves with the section name.
 * Finally it reads the saved row, or the tab's own list, back out through final holders.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Hashtable;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;

/**
 * The Memo and Delivery Address tabs of an order (needs the Firebird server on localhost:3050 and
 * a display).
 */
public class OrderNotesAddressTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/order-notes-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	@Test
	public void newNoteIsSavedForTheOrder() throws Exception {
		final Hashtable<String, String> row = new Hashtable<String, String>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The tab is given an empty JTabbedPane as its parent, and "000007" is the order
				// number the note is saved under.
				OrderNoteDetails notes = new OrderNoteDetails(new JTabbedPane(), "000007");
				// L2PPressed is pressed before typing, as a user would do to start a new note. The
				// Memo field is then taken from feildLHOrderNote.
				notes.L2PPressed("OrderNote");
				((JTextComponent) notes.feildLHOrderNote.get("Memo")).setText("call first");
				notes.savePPressed("OrderNote");
				// putAll copies the row into a final map while still on the event thread, so the
				// assertion can read it after invokeAndWait returns.
				row.putAll(UseDB.selectRow("SELECT * FROM OrderNotes WHERE Order_Number=?", "000007"));
			}
		});
		assertEquals("call first", row.get("MEMO"));
	}

	@Test
	public void noteOfAnOrderNumberWithAnApostropheIsListed() throws Exception {
		final int[] rows = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The order number contains an apostrophe, so the note must both save and list
				// back with the quote in its value.
				OrderNoteDetails notes = new OrderNoteDetails(new JTabbedPane(), "O'Brien-1");
				notes.L2PPressed("OrderNote");
				((JTextComponent) notes.feildLHOrderNote.get("Memo")).setText("ring the bell");
				notes.savePPressed("OrderNote");
				// The count comes from the tab's table model, so it checks that the note is listed
				// again after the save.
				rows[0] = notes.theTableModel.getRowCount();
			}
		});
		assertEquals(1, rows[0]);
	}

	@Test
	public void newDeliveryAddressIsSavedForTheOrder() throws Exception {
		final Hashtable<String, String> row = new Hashtable<String, String>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				orderDeliveryAddressDetails address = new orderDeliveryAddressDetails(new JTabbedPane(), "000008");
				// The address tab uses L1PPressed to start a new entry, where the notes tab uses
				// L2PPressed.
				address.L1PPressed("OrderDeliveryAddress");
				((JTextComponent) address.feildLHOrderDeliveryAddress.get("City")).setText("Hobart");
				address.savePPressed("OrderDeliveryAddress");
				row.putAll(UseDB.selectRow("SELECT * FROM OrderDeliveryAddress WHERE Order_Number=?", "000008"));
			}
		});
		assertEquals("Hobart", row.get("CITY"));
	}
}
