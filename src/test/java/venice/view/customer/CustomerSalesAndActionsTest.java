/*
 * Tests a customer's daily sales totals, the actions recorded for its appointments, and its simple
 * notes, all against a Firebird database made fresh for this class. The setup must run before any
 * test, because every test reads or writes through UseDB. The export and import tests open a file
 * chooser from the event thread, and a timer from CustomerDetailsTest.picksFile answers it. The
 * tests share one database, so each test uses its own customer, venue or date.
 */
package venice.view.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.utils.Utils;

/**
 * A customer's sales per period (monthBalanceSalesTableModel) and the actions its appointments
 * record (organizerNoteAppDetails), and its simple notes (organizerSimpleNoteTableModel) (needs the
 * Firebird server on localhost:3050).
 */
public class CustomerSalesAndActionsTest {

	@BeforeClass
	public static void newDatabase() {
		// System.nanoTime() puts each run in a new directory, so every run starts from an empty
		// database file.
		File file = new File("target/customersales-test/" + System.nanoTime() + "/VENICE.FDB");
		// The property is set before the first UseDB call, so the database is made at this path
		// rather than elsewhere.
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	@Test
	public void dailySalesAddEveryOrderOfTheDayOnce() throws Exception {
		// The price goes in as a string parameter and is cast to DOUBLE PRECISION by the SQL.
		String sql = "INSERT INTO OrdHeader (Order_Number, Order_Type_Qualifier, Customer, Total_Price, Order_Date)"
				+ " VALUES (?, 'Invoice', 'C7', CAST(? AS DOUBLE PRECISION), ?)";
		UseDB.update(sql, "1", "10", "2026-03-02");
		UseDB.update(sql, "2", "5", "2026-03-02");
		UseDB.update(sql, "3", "7", "2026-03-03");
		// Orders 1 and 2 fall on 2026-03-02 and order 3 on 2026-03-03, so the period covers
		// exactly those two days.
		monthBalanceSalesTableModel model = new monthBalanceSalesTableModel("C7",
				Utils.simpleDateFormat.parse("2026-03-02"), Utils.simpleDateFormat.parse("2026-03-03"), 2);
		Vector totals = (Vector) model.getDtaList().get("Total_Price");
		// newest day first
		assertEquals("7.00", totals.get(0));
		// 15.00 is 10 + 5, the two orders of March 2 summed into a single day's row and shown with
		// two decimals.
		assertEquals("15.00", totals.get(1));
	}

	@Test
	public void secondAppointmentOfAClientAddsItsOwnAction() {
		Hashtable fields = new Hashtable();
		JTextField time = new JTextField("09.00");
		// The key "Time " keeps its trailing space.
		fields.put("Time ", time);
		organizerNoteAppDetails.registerAppointmentC(fields, "2026-03-02", "A9");
		// The same map is reused with a new time, so the second call registers a second
		// appointment for A9 on the same date.
		time.setText("11.00");
		organizerNoteAppDetails.registerAppointmentC(fields, "2026-03-02", "A9");
		// Two rows are expected, one per call, so the second appointment must not replace the
		// first action.
		assertEquals(2, UseDB.query("SELECT Comments FROM OrdCustomerAction WHERE Customer_ID='A9'").size());
	}

	@Test
	public void exportOfTheAppointmentListWritesTheAppointments() throws Exception {
		UseDB.update("INSERT INTO OrganizerNoteApps (Date_, Time_, Venue) VALUES (?, ?, ?)", "2026-03-04", "10.00", "Room 5");
		final File csv = new File("target/customersales-test/appointments-" + System.nanoTime() + ".csv").getAbsoluteFile();
		// picks the file in the chooser that Export opens
		javax.swing.Timer user = CustomerDetailsTest.picksFile(csv);
		// invokeAndWait does not return until L1PPressed has finished, and that includes the
		// chooser that the timer answers.
		SwingUtilities.invokeAndWait(() -> new organizerNoteAppDetails("2026-03-04", new JPanel()).L1PPressed());
		user.stop();
		assertTrue(new String(java.nio.file.Files.readAllBytes(csv.toPath()), "UTF-8").contains("Room 5"));
	}

	@Test
	public void importOnTheAppointmentListAddsTheAppointments() throws Exception {
		final File csv = new File("target/customersales-test/appointments-in.csv").getAbsoluteFile();
		// A header line and one record with the venue "Hall 2", which the assertion looks for.
		java.nio.file.Files.write(csv.toPath(), "RECORD_ID,DATE_,TIME_,CLIENT,CLIENT_NAME,CLIENT_ID,EMAIL,STAFF,VENUE\n900,2026-03-09,09.00,,,,,,Hall 2\n".getBytes("UTF-8"));
		// picks the file in the chooser Import opens, then presses Insert in the mapping form
		javax.swing.Timer user = CustomerDetailsTest.picksFile(csv);
		SwingUtilities.invokeAndWait(() -> new organizerNoteAppDetails("2026-03-09", new JPanel()).L2PPressed());
		int rows = 0;
		// Polls at most 50 times, 200 ms apart, so the import has about 10 seconds to show up. The
		// loop stops at the first row found.
		for (int i = 0; i < 50 && rows == 0; i++) {
			Thread.sleep(200); // the form imports in its own thread
			rows = UseDB.query("SELECT Record_ID FROM OrganizerNoteApps WHERE Venue=?", "Hall 2").size();
		}
		user.stop();
		assertEquals(1, rows);
	}

	@Test
	public void simpleNoteTableListsTheStoredNotes() {
		UseDB.update("INSERT INTO OrganizerSimpleNote (PlannerEntry_ID, Comment_, Type_) VALUES (?, ?, ?)",
				"C1", "call back", "Contact");
		// The count of 1 holds only while this class's database has no other simple note.
		assertEquals(1, new organizerSimpleNoteTableModel().getRowCount());
	}
}
