/*
 * Runs one user through the list and details frames: add, show in the list, open from the list,
 * edit and delete. UserDetails is a three-field OrdUser form. UserList opens UserDetails on a row
 * pick and remembers the frame in opened, so the test can reach it. The class setup opens a new
 * database and builds one desktop holding one list, which all tests share; Swing work goes through
 * onEdt. Further tests cover the required-field refusal, list printing, key dispatch in list
 * windows and the closed picker's rendering.
 */
package venice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.util.JRLoader;
import venice.db.UseDB;
import venice.utils.JFieldBtPanel;
import venice.utils.Utils;
import venice.view.catalogue.catalogueListFrame;
import venice.view.user.userFList;
import venice.view.wrkOrder.wrkOrderListFrame;

/**
 * A user is added through a details frame (TheDetails), shows in the program's user list
 * (userFList, a TheList), is opened from the list, changed and deleted. Needs the Firebird server
 * on localhost:3050 (.ci/start-firebird.sh) and a display (Xvfb :99).
 */
public class ListDetailsRoundTripTest {

	/**
	 * captions has a trailing null that attrs lacks. captions goes to the panel and data helpers,
	 * and attrs to the database write.
	 */
	static final String[] captions = { "Name", "Passwd", "Capacity", null };
	static final String[] attrs = { "Name", "Passwd", "Capacity" };

	/** details frame of one OrdUser row, built with the TheDetails helpers */
	static class UserDetails extends TheDetails {
		/**
		 * Maps each caption to its JTextField; data maps each caption to the value loaded from the
		 * database.
		 */
		Hashtable fields;
		Hashtable data;

		UserDetails(TheList parent, String recordId) {
			super("User", parent, recordId);
			fields = new Hashtable();
			data = new Hashtable();
			JScrollPane form = setupPanel(captions, fields);
			((javax.swing.JTabbedPane) tabs).addTab("User", form);
			Utils.initDataSet(captions, data);
			// A null recordId means a new user; otherwise the row with that Name is loaded into
			// the fields.
			if (recordId != null) {
				downloadUniqueRecord("Name", recordId, "OrdUser", data);
				fillTheData(fields, data);
			}
		}

		void set(String caption, String value) {
			((JTextField) fields.get(caption)).setText(value);
		}

		String get(String caption) {
			return ((JTextField) fields.get(caption)).getText();
		}

		public void savePressed() {
			// An empty Name stops the save; emptyRequiredFieldIsRefused expects a modal message
			// here.
			if (!checkMandatoryFields("Name", fields))
				return;
			String name = get("Name");
			ConfigureAttr.writeTextFToDB("OrdUser", attrs, attrs, fields,
					" WHERE Name='" + name.replace("'", "''") + "' ", name, false, false);
			// Refreshed so that the list shows the saved row.
			refreshList();
		}

		protected void deletePressed() {
			// Deletes by the recordId the frame was opened with, not by the Name currently typed.
			ConfigureAttr.deleteFromDB("OrdUser", "Name", recordId);
			refreshList();
			dispose();
		}
	}

	/** the program's user list, opening UserDetails for a picked row */
	static class UserList extends userFList {
		UserDetails opened;

		UserList(JDesktopPane desktop) {
			super("Users", desktop);
		}

		protected TheDetails getTheDetails(int selectedRow) {
			opened = new UserDetails(this, getRecordID(selectedRow));
			return opened;
		}
	}

	static JDesktopPane desktop;
	static UserList list;

	@BeforeClass
	public static void newDatabase() throws Exception {
		File file = new File("target/view-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		// Closing first makes getInstance open the new file, even if an earlier test class left a
		// connection open in this JVM.
		UseDB.close();
		UseDB.getInstance();
		UseDB.createTables();
		onEdt(new Runnable() {
			public void run() {
				desktop = new JDesktopPane();
				desktop.setSize(800, 600);
				list = new UserList(desktop);
				desktop.add(list, MainPane.DOCLAYER);
				list.setVisible(true);
			}
		});
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static int rowOf(String name) {
		// Scans the sorted view's first column and returns -1 when the name is not shown.
		for (int i = 0; i < list.sorter.getRowCount(); i++)
			if (name.equals(list.sorter.getValueAt(i, 0)))
				return i;
		return -1;
	}

	static String capacityInDB(String name) {
		Hashtable data = new Hashtable();
		data.put("Capacity", "");
		// Returns null when no row matches, so null means the user is gone.
		if (!UseDB.selectUnique("SELECT Capacity FROM OrdUser WHERE Name='" + name + "'", data))
			return null;
		return (String) data.get("Capacity");
	}

	@Test
	public void addShowEditDeleteThroughListAndDetails() throws Exception {
		// add through the details frame's save
		onEdt(new Runnable() {
			public void run() {
				UserDetails doc = new UserDetails(list, null);
				doc.set("Name", "alice");
				doc.set("Passwd", "pw1");
				doc.set("Capacity", "Sales");
				doc.savePressed();
				doc.dispose();
			}
		});
		assertEquals("Sales", capacityInDB("alice"));
		assertTrue("new user shows in the list", rowOf("alice") >= 0);

		// a pick in the list opens the details of the row, filled from the database
		onEdt(new Runnable() {
			public void run() {
				int row = rowOf("alice");
				// Selecting the row makes the list call getTheDetails, which stores the frame in
				// opened.
				list.getTable().setRowSelectionInterval(row, row);
			}
		});
		// Read after onEdt returns, when the selection has already been handled.
		final UserDetails doc = list.opened;
		assertNotNull(doc);
		assertEquals("alice", doc.recordId);
		assertTrue(doc.isVisible());
		assertEquals(desktop, doc.getDesktopPane());
		assertEquals("pw1", doc.get("Passwd"));
		assertEquals("Sales", doc.get("Capacity"));

		// edit
		onEdt(new Runnable() {
			public void run() {
				doc.set("Capacity", "Admin");
				doc.savePressed();
			}
		});
		assertEquals("Admin", capacityInDB("alice"));
		Vector names = new Vector();
		UseDB.selectSet("SELECT Name FROM OrdUser WHERE Name='alice'", names);
		// Exactly one row after the edit shows that saving an opened record updates it instead of
		// inserting a copy.
		assertEquals("an edit does not add a row", 1, names.size());

		// delete
		onEdt(new Runnable() {
			public void run() {
				doc.deletePressed();
			}
		});
		assertEquals(null, capacityInDB("alice"));
		assertEquals(-1, rowOf("alice"));
		assertFalse(doc.isVisible());
	}

	@Test
	public void emptyRequiredFieldIsRefused() throws Exception {
		// The row count is taken first; the refused save must leave it unchanged.
		final int before = list.sorter.getRowCount();
		final UserDetails[] doc = new UserDetails[1];
		onEdt(new Runnable() {
			public void run() {
				doc[0] = new UserDetails(list, null);
				doc[0].set("Passwd", "pw2");
				doc[0].set("Capacity", "Nobody");
			}
		});
		// the refusal is a modal message: save runs on the event thread, the message is closed here
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				doc[0].savePressed();
			}
		});
		JDialog message = null;
		// Polls every 100 ms, up to 100 times (about 10 s), for a visible dialog.
		for (int i = 0; i < 100 && message == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible())
					message = (JDialog) w;
		}
		assertNotNull("a message tells the field is required", message);
		final JDialog shown = message;
		onEdt(new Runnable() {
			public void run() {
				shown.dispose();
			}
		});
		// An empty task waits until the event thread has finished the rest of savePressed after
		// the message closed.
		onEdt(new Runnable() {
			public void run() {
			}
		});
		Vector names = new Vector();
		UseDB.selectSet("SELECT Name FROM OrdUser WHERE Capacity='Nobody'", names);
		assertEquals(0, names.size());
		assertEquals(before, list.sorter.getRowCount());
	}

	/** the print button of a list: a list without a report design of its own prints its rows */
	@Test
	public void printedListShowsItsRows() throws Exception {
		// Inserted directly, with an empty Capacity, so the list has a known row to print.
		UseDB.update("INSERT INTO OrdUser (Name, Passwd, Capacity) VALUES (?, ?, ?)", "printed", "pw", "");
		final mainFrame[] frame = new mainFrame[1];
		onEdt(new Runnable() {
			public void run() {
				// createTheList is overridden so that the frame's docList is a UserList, which
				// printListR then prints.
				frame[0] = new mainFrame() {
					protected void createTheList() {
						docList = new UserList(desktop);
					}
				};
			}
		});
		// Any old output is deleted, so the file read below must have been written by this run.
		new File(Utils.reportPath, "userListReport.jrprint").delete();
		frame[0].printListR("userListReport", "Users");
		JasperPrint print = (JasperPrint) JRLoader.loadObjectFromFile(Utils.reportPath + "userListReport.jrprint");
		StringBuilder text = new StringBuilder();
		for (JRPrintElement e : print.getPages().get(0).getElements())
			if (e instanceof JRPrintText)
				text.append(((JRPrintText) e).getFullText()).append('|');
		// Each text element is joined with "|", so the title comes first and the row's name
		// appears as its own element.
		assertTrue(text.toString(), text.toString().startsWith("Users|"));
		assertTrue(text.toString(), text.toString().contains("|printed|"));
		frame[0].dispose();
	}

	/** a letter typed into another window stays there: the list windows' letter keys neither take nor act on it */
	@Test
	public void listWindowsLeaveTheLettersOfOtherWindows() throws Exception {
		final Object[] out = new Object[3];
		onEdt(new Runnable() {
			public void run() {
				// The event's source is a new text field outside both frames, standing for a key
				// typed in another window.
				KeyEvent a = new KeyEvent(new JTextField(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a');
				catalogueListFrame picker = new catalogueListFrame(null, "", new JFieldBtPanel());
				wrkOrderListFrame projects = new wrkOrderListFrame("Projects", null, 0);
				// false means the frame did not consume the key; an unchanged empty refreshSql
				// shows that no search started.
				out[0] = picker.dispatchKeyEvent(a);
				out[1] = projects.dispatchKeyEvent(a);
				out[2] = picker.refreshSql;
				picker.dispose();
				projects.dispose();
			}
		});
		assertEquals(false, out[0]);
		assertEquals(false, out[1]);
		assertEquals("", out[2]);
	}

	/** a closed picker shows the row chosen in it, as its look draws it (index -1) */
	@Test
	public void closedPickerShowsItsChoice() throws Exception {
		javax.swing.table.DefaultTableModel users = new javax.swing.table.DefaultTableModel(
				new Object[][] { { "alice", "Sales" }, { "bob", "Admin" } }, new Object[] { "Name", "Capacity" });
		venice.view.utils.ACComboBox box = new venice.view.utils.ACComboBox(users, 100);
		// The assertion below expects index 2 to show the row whose name starts with bob.
		box.setSelectedIndex(2);
		// Index -1 is the index a look and feel passes when it draws a closed combo's current
		// item.
		javax.swing.JLabel shown = (javax.swing.JLabel) box.getRenderer().getListCellRendererComponent(
				new javax.swing.JList(), box.getSelectedItem(), -1, false, false);
		assertTrue(shown.getText(), shown.getText().startsWith("bob"));
	}
}
