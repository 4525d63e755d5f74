/*
 * Drives the organizer's Swing detail screens against a fresh database, then reads the database
 * back to check what each screen stored and listed. Each test builds a screen inside onEdt, fills
 * fields by caption through set, calls the screen's own press handlers and copies counts or flags
 * into small arrays. It checks those values and UseDB queries only after onEdt has returned. All
 * tests share one database made once in newDatabase, so rows one test leaves can change counts in
 * another, which is why the email test deletes its entry.
 */
package venice.view.organizer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;

/**
 * The organizer's screens as its desktop builds them: tasks, contacts, notes and the day's
 * appointments, each added through its New form and saved (needs the Firebird server on
 * localhost:3050 and a display).
 */
public class OrganizerJobsTest {

	/**
	 * System.nanoTime gives each run its own folder under target. The property is set before UseDB
	 * is first touched, and createTables runs once before any test of the class.
	 */
	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/organizer-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	/**
	 * Looks the field up by its caption in the screen's raw Hashtable. A combo box gets the value
	 * selected; anything else is cast to JTextComponent, so a caption missing from the table
	 * passes null through the cast and fails on setText.
	 */
	static void set(Hashtable fields, String caption, String value) {
		Object f = fields.get(caption);
		if (f instanceof JComboBox)
			((JComboBox) f).setSelectedItem(value);
		else
			((JTextComponent) f).setText(value);
	}

	/**
	 * invokeAndWait blocks until r has finished on the event dispatch thread, so what r wrote is
	 * in place when the assertions run. An exception thrown in r comes back wrapped in
	 * InvocationTargetException and fails the test.
	 */
	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	public void newTaskIsSavedAndListed() throws Exception {
		// A one-element array carries the count out of the lambda, which can capture only
		// effectively final locals.
		final int[] listed = new int[1];
		onEdt(() -> {
			OrganizerPlannerDetails tasks = new OrganizerPlannerDetails(" ", new JPanel());
			tasks.displayNew("OrganizerPlanner");
			set(tasks.feildLHOrganizerPlanner, "To Do", "Call the plumber");
			tasks.savePPressed("OrganizerPlanner");
			// The count is read after the save, so it is the list as the save left it.
			listed[0] = tasks.thePlannerPanel.sorter.getRowCount();
		});
		// This query runs after onEdt has returned, so the save has completed.
		Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM OrganizerNotePlanner WHERE To_Do=?", "Call the plumber");
		// a new task's Action is Task unless another is picked
		assertEquals("Task", row.get("ACTION_"));
		// the list shows the tasks (Action Task), this one among them
		assertEquals(UseDB.query("SELECT Record_ID FROM OrganizerNotePlanner WHERE Action_='Task'").size(), listed[0]);
	}

	@Test
	public void newContactIsSavedAndListed() throws Exception {
		final int[] listed = new int[1];
		onEdt(() -> {
			organizerContactDetails contacts = new organizerContactDetails(" ", new JPanel());
			contacts.displayNew("Contact");
			set(contacts.feildLHContact, "Name", "Ann Lee");
			set(contacts.feildLHContact, "Phone", "555 0101");
			contacts.savePPressed("Contact");
			listed[0] = contacts.theContactPanel.sorter.getRowCount();
		});
		assertEquals("555 0101", UseDB.selectRow("SELECT Phone FROM OrganizerContacts WHERE Name=?", "Ann Lee").get("PHONE"));
		assertEquals(1, listed[0]);
	}

	@Test
	public void newMemoNoteIsSavedAndListed() throws Exception {
		final int[] listed = new int[1];
		onEdt(() -> {
			// The screen is built with null for its first and third arguments and a bare panel as
			// its parent.
			organizerSimpleNoteDetailsA notes = new organizerSimpleNoteDetailsA(null, new JPanel(), null);
			notes.displayNew("OrganizerNote");
			set(notes.feildLHOrganizerNote, "Comment ", "Shopping list");
			set(notes.feildLHOrganizerNote, "Type ", "Memo");
			notes.savePPressed("OrganizerNote");
			listed[0] = notes.theNotePanel.sorter.getRowCount();
		});
		assertEquals("Memo", UseDB.selectRow("SELECT Type_ FROM OrganizerSimpleNote WHERE Comment_=?", "Shopping list").get("TYPE_"));
		assertEquals(1, listed[0]);
	}

	@Test
	public void appointmentOfTheDayGetsItsTimes() throws Exception {
		final int[] listed = new int[1];
		onEdt(() -> {
			// The day is passed as a string, and the saved row's DATE_ is expected to equal it.
			organizerNoteDetails day = new organizerNoteDetails("2026-03-05", new JPanel(), null);
			day.displayNew("OrganizerNote");
			set(day.feildLHOrganizerNote, "Comment ", "Dentist");
			set(day.feildLHOrganizerNote, "Time Start", "10.30");
			day.savePPressed("OrganizerNote");
			listed[0] = day.theNotePanel.sorter.getRowCount();
		});
		Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM OrganizerNotes WHERE Comment_=?", "Dentist");
		assertEquals("2026-03-05", row.get("DATE_"));
		assertEquals("10.30", row.get("TIME_START"));
		// an empty end time is filled in when the appointment is saved
		assertEquals(5, row.get("TIME_END").length());
		assertEquals(1, listed[0]);
	}

	@Test
	public void newPlannerEntryIsSavedGetsItsTabsAndReturnsToTheList() throws Exception {
		// Three results leave the lambda: index 0 is the tab count after the save, 1 is the list's
		// rows after the refresh, and 2 is 1 if the list panel is shown. The assertions check them
		// in the order 0, 1, 2.
		final int[] tabs = new int[3];
		onEdt(() -> {
			organizerJobsPlannerDetails planner = new organizerJobsPlannerDetails(null, new JPanel());
			planner.displayNew("PlannerEntry");
			set(planner.feildLHPlannerEntry, "Name", "Kitchen fit-out");
			planner.savePPressed("PlannerEntry");
			tabs[0] = planner.organizerNote.getTabCount();
			// the List arrow the pane shows
			shownButton(planner, "List").doClick();
			// The panel counts as shown only if it is visible and attached to a parent.
			tabs[2] = planner.theNotePanel.isVisible() && planner.theNotePanel.getParent() != null ? 1 : 0;
			// The list is reloaded before counting, so index 1 reflects what is stored in
			// PlannerEntry.
			planner.refreshTheLists("Planner");
			tabs[1] = planner.theNotePanel.sorter.getRowCount();
		});
		assertEquals(1, UseDB.query("SELECT Record_ID FROM PlannerEntry WHERE Name=?", "Kitchen fit-out").size());
		assertEquals(4, tabs[0]);
		assertEquals(1, tabs[1]);
		assertEquals(1, tabs[2]);
	}

	/**
	 * The second save follows an edit to Memo alone. The row must then hold both the Description
	 * from the first save and the new Memo, so the second save updates that entry and keeps its
	 * earlier fields.
	 */
	@Test
	public void plannerEntrySavedTwiceKeepsWhatWasTyped() throws Exception {
		onEdt(() -> {
			organizerJobsPlannerDetails planner = new organizerJobsPlannerDetails(null, new JPanel());
			planner.displayNew("PlannerEntry");
			set(planner.feildLHPlannerEntry, "Name", "Shop refit");
			set(planner.feildLHPlannerEntry, "Description", "New shelves");
			planner.savePPressed("PlannerEntry");
			set(planner.feildLHPlannerEntry, "Memo", "Order the timber");
			planner.savePPressed("PlannerEntry");
		});
		Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM PlannerEntry WHERE Name=?", "Shop refit");
		assertEquals("New shelves", row.get("DESCRIPTION"));
		assertEquals("Order the timber", row.get("MEMO"));
	}

	/** the button of that tool tip shown (it and its parents visible) in c */
	static javax.swing.JButton shownButton(java.awt.Container c, String tip) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof javax.swing.JButton && k.isVisible() && tip.equals(((javax.swing.JButton) k).getToolTipText()))
				return (javax.swing.JButton) k;
			javax.swing.JButton b = k instanceof java.awt.Container && k.isVisible() ? shownButton((java.awt.Container) k, tip) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	@Test
	public void newAppointmentIsStoredByTheDetailsBarsSave() throws Exception {
		// The seeded row gives the day's list a row 0 to select before New.
		UseDB.update("INSERT INTO OrganizerNotes (Date_, Comment_) VALUES (?, ?)", "2026-03-06", "Optician");
		onEdt(() -> {
			organizerNoteDetails day = new organizerNoteDetails("2026-03-06", new JPanel(), null);
			// the day's Optician picked and left, then New, typed and the details bar's Save
			day.theNotePanel.table.setRowSelectionInterval(0, 0);
			day.A1PPressed("Note");
			day.displayNew("OrganizerNote");
			set(day.feildLHOrganizerNote, "Comment ", "Plumber");
			// Only the bar's direct children are searched, and each one whose tool tip is Save
			// gets clicked.
			for (java.awt.Component c : day.noteDetailButtonPanel.getComponents())
				if (c instanceof javax.swing.JButton && "Save".equals(((javax.swing.JButton) c).getToolTipText()))
					((javax.swing.JButton) c).doClick();
		});
		java.util.List<String> comments = new java.util.ArrayList<>();
		for (String[] r : UseDB.query("SELECT Comment_ FROM OrganizerNotes WHERE Date_=? ORDER BY Comment_", "2026-03-06"))
			comments.add(r[0]);
		// ORDER BY fixes the order. Both names must appear, so the new entry was added beside the
		// picked Optician row and did not overwrite it.
		assertEquals("[Optician, Plumber]", comments.toString());
	}

	@Test
	public void monthViewCountsTheWeeksTasks() throws Exception {
		// Two rows a day apart, one completed and one not, so the month should count one of each.
		UseDB.update("INSERT INTO OrganizerNotes (Date_, Comment_, Completed) VALUES (?, ?, ?)", "2027-03-10", "Call Ann", "YES");
		UseDB.update("INSERT INTO OrganizerNotes (Date_, Comment_, Completed) VALUES (?, ?, ?)", "2027-03-11", "Fix gate", "NO");
		final organizerMonth[] month = new organizerMonth[1];
		onEdt(() -> {
			// The desktop only serves as the month's owner and is disposed once the month is
			// built.
			venice.organizer.organizerDesktop desktop = new venice.organizer.organizerDesktop("Organizer");
			// as the desktop's openMonth builds it
			month[0] = new organizerMonth(desktop, new java.util.GregorianCalendar(2027, java.util.Calendar.MARCH, 1).getTime());
			desktop.dispose();
		});
		java.util.Calendar day = new java.util.GregorianCalendar(2027, java.util.Calendar.MARCH, 10);
		// WEEK_OF_MONTH starts at 1 and the arrays start at 0, so 1 is subtracted. Both seeded
		// rows are expected under that one week index.
		int week = day.get(java.util.Calendar.WEEK_OF_MONTH) - 1;
		assertEquals(1, month[0].tasksCompleted[week]);
		assertEquals(1, month[0].tasksOutstanding[week]);
		// String.valueOf turns a missing day entry into "null", so a missing day fails the check
		// instead of throwing.
		assertEquals(true, String.valueOf(month[0].daysDataH.get(Integer.valueOf(11))).contains("Fix gate"));
	}

	@Test
	public void clickOnADayOfTheYearViewOpensItsMonth() throws Exception {
		// -1 matches no Calendar month, so if no month opens the assertion fails.
		final int[] opened = { -1 };
		onEdt(() -> {
			venice.organizer.organizerDesktop desktop = new venice.organizer.organizerDesktop("Organizer");
			organizerYear year = new organizerYear(desktop, new java.util.GregorianCalendar(2026, java.util.Calendar.MARCH, 1).getTime(), false);
			javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.add(year);
			frame.setSize(1100, 600);
			// A visible, sized frame lets the day grid be laid out, so the computed point falls on
			// a real cell.
			frame.setVisible(true);
			// The day grid is whatever dateChooser's BorderLayout holds in its CENTER slot.
			javax.swing.JComponent days = (javax.swing.JComponent) ((java.awt.BorderLayout) year.dateChooser.getLayout()).getLayoutComponent(java.awt.BorderLayout.CENTER);
			// the middle of the cell of 10 March as the view draws it: the days from x 60, a row
			// per month below the weekday row at y 5
			java.util.Calendar first = new java.util.GregorianCalendar(2026, java.util.Calendar.MARCH, 1);
			// The first expression gives the weekday offset of the month's first day from the
			// first day of the week, kept in 0 to 6 by the +7 and % 7. The tenth is nine days
			// later, hence +9. If the first falls on the first day of the week, the column is 9.
			int column = (first.get(java.util.Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7 + 9;
			// Cells are 24 pixels, and +11 lands near a cell's centre. Calendar.MARCH is 2 and the
			// weekday row takes row 0, so March sits in row 3.
			int x = days.getInsets().left + 60 + column * 24 + 11, y = days.getInsets().top + 5 + 3 * 24 + 11;
			// The press is sent straight to the grid, so no real mouse or focus is needed.
			days.dispatchEvent(new java.awt.event.MouseEvent(days, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1));
			// The helper from the work-order tests lists every component under the desktop; if
			// several months are visible, the last one found wins.
			for (java.awt.Component c : venice.view.wrkOrder.WrkOrderJobTest.all(desktop))
				if (c instanceof organizerMonth && c.isVisible())
					opened[0] = ((organizerMonth) c).date.getMonth();
			frame.dispose();
			desktop.dispose();
		});
		assertEquals(java.util.Calendar.MARCH, opened[0]);
	}

	/**
	 * Searches depth-first for a text component whose text equals text exactly. Unlike
	 * shownButton, it also looks inside hidden components.
	 */
	static boolean showsText(java.awt.Component c, String text) {
		if (c instanceof JTextComponent && text.equals(((JTextComponent) c).getText()))
			return true;
		if (c instanceof java.awt.Container)
			for (java.awt.Component k : ((java.awt.Container) c).getComponents())
				if (showsText(k, text))
					return true;
		return false;
	}

	@Test
	public void taskIsSentByEmailWithItsComment() throws Exception {
		UseDB.update("INSERT INTO OrganizerNotePlanner (To_Do, Comment_, Action_) VALUES (?, ?, ?)", "Order tiles", "Ask for the grey ones", "Task");
		// The generated Record_ID is read back so the screen can be pointed at this task.
		final String id = UseDB.selectRow("SELECT Record_ID FROM OrganizerNotePlanner WHERE To_Do=?", "Order tiles").get("RECORD_ID");
		final boolean[] shown = new boolean[1];
		onEdt(() -> {
			OrganizerPlannerDetails tasks = new OrganizerPlannerDetails(" ", new JPanel());
			// Setting entryId directly decides which record displayDetails loads.
			tasks.thePlannerPanel.entryId = id;
			tasks.displayDetails("Planner");
			tasks.A2PPressed("Planner");
			// The window A2PPressed opens is not returned, so every window is checked; |= keeps
			// true once any showing window holds the comment.
			for (java.awt.Window w : java.awt.Window.getWindows())
				shown[0] |= w.isShowing() && showsText(w, "Ask for the grey ones");
			// Every window is disposed, including any left by earlier tests, so later window scans
			// start from none.
			for (java.awt.Window w : java.awt.Window.getWindows())
				w.dispose();
		});
		assertEquals(true, shown[0]);
	}

	@Test
	public void plannerEntryIsSentByEmailWithItsName() throws Exception {
		final boolean[] shown = new boolean[1];
		onEdt(() -> {
			organizerJobsPlannerDetails planner = new organizerJobsPlannerDetails(null, new JPanel());
			planner.displayNew("PlannerEntry");
			set(planner.feildLHPlannerEntry, "Name", "Bathroom tiling");
			planner.savePPressed("PlannerEntry");
			planner.A2PPressed("Planner");
			for (java.awt.Window w : java.awt.Window.getWindows())
				shown[0] |= w.isShowing() && showsText(w, "Bathroom tiling");
			for (java.awt.Window w : java.awt.Window.getWindows())
				w.dispose();
		});
		// the planner list tests count the entries
		UseDB.update("DELETE FROM PlannerEntry WHERE Name=?", "Bathroom tiling");
		assertEquals(true, shown[0]);
	}

	@Test
	public void scheduledTaskFillsTheCalendarUntilItIsDeleted() throws Exception {
		final int[] events = new int[1];
		onEdt(() -> {
			OrganizerPlannerDetails tasks = new OrganizerPlannerDetails(" ", new JPanel());
			tasks.displayNew("OrganizerPlanner");
			set(tasks.feildLHOrganizerPlanner, "To Do", "Water plants");
			set(tasks.feildLHOrganizerPlanner, "Date ", "2026-05-01");
			set(tasks.feildLHOrganizerPlanner, "Schedule End Date", "2026-05-03");
			set(tasks.feildLHOrganizerPlanner, "Schedule", "Interval");
			tasks.savePPressed("OrganizerPlanner");
			// Schedule_Ref links the task to the notes its schedule generated.
			String ref = UseDB.selectRow("SELECT Schedule_Ref FROM OrganizerNotePlanner WHERE To_Do=?", "Water plants").get("SCHEDULE_REF");
			// The events are counted inside the lambda, before the L3PPressed delete removes them.
			events[0] = UseDB.query("SELECT Record_ID FROM OrganizerNotes WHERE Schedule_Ref=?", ref).size();
			tasks.thePlannerPanel.entryId = UseDB.selectRow("SELECT Record_ID FROM OrganizerNotePlanner WHERE To_Do=?", "Water plants").get("RECORD_ID");
			tasks.displayDetails("Planner");
			tasks.L3PPressed("Planner");
		});
		// one event a day from the date to the end date
		assertEquals(3, events[0]);
		assertEquals(0, UseDB.query("SELECT Record_ID FROM OrganizerNotePlanner WHERE To_Do=?", "Water plants").size());
		// This check goes by date rather than by reference, so any note another test put on those
		// days would also count.
		assertEquals(0, UseDB.query("SELECT Record_ID FROM OrganizerNotes WHERE Date_ IN ('2026-05-01', '2026-05-02', '2026-05-03')").size());
	}

	@Test
	public void weeklyTaskStopsAtTheEndDate() throws Exception {
		onEdt(() -> {
			OrganizerPlannerDetails tasks = new OrganizerPlannerDetails(" ", new JPanel());
			tasks.displayNew("OrganizerPlanner");
			set(tasks.feildLHOrganizerPlanner, "To Do", "Clean the gutters");
			set(tasks.feildLHOrganizerPlanner, "Date ", "2026-06-01");
			set(tasks.feildLHOrganizerPlanner, "Schedule End Date", "2026-06-10");
			set(tasks.feildLHOrganizerPlanner, "Schedule", "Weekly");
			tasks.savePPressed("OrganizerPlanner");
		});
		// Ordering by Date_ makes the list string deterministic. From the start date the weekly
		// steps give the start and start plus seven; plus fourteen lies past the end date.
		String ref = UseDB.selectRow("SELECT Schedule_Ref FROM OrganizerNotePlanner WHERE To_Do=?", "Clean the gutters").get("SCHEDULE_REF");
		java.util.List<String> dates = new java.util.ArrayList<>();
		for (String[] r : UseDB.query("SELECT Date_ FROM OrganizerNotes WHERE Schedule_Ref=? ORDER BY Date_", ref))
			dates.add(r[0]);
		// the 15th is after the end date
		assertEquals("[2026-06-01, 2026-06-08]", dates.toString());
	}

	@Test
	public void appointmentsOfTheDayStayFilteredAfterADelete() throws Exception {
		// One Appointment and one Task on the same day. A screen filtered to Appointment should
		// list only the first.
		UseDB.update("INSERT INTO OrganizerNotes (Date_, Comment_, Action_) VALUES (?, ?, ?)", "2026-07-01", "Hairdresser", "Appointment");
		UseDB.update("INSERT INTO OrganizerNotes (Date_, Comment_, Action_) VALUES (?, ?, ?)", "2026-07-01", "Pay rent", "Task");
		final int[] listed = new int[2];
		onEdt(() -> {
			// as the month pane's note frame opens a day's appointments
			organizerNoteDetails day = new organizerNoteDetails("2026-07-01", "Appointment", new JPanel());
			listed[0] = day.theNotePanel.sorter.getRowCount();
			// The second count must still be 1, so the list reloaded after the delete keeps the
			// Appointment filter and does not bring the Task row in.
			day.L3PPressed("OrganizerNote");
			listed[1] = day.theNotePanel.sorter.getRowCount();
		});
		assertEquals(1, listed[0]);
		assertEquals(1, listed[1]);
	}

	@Test
	public void busyDayOfTheAppointmentMonthIsMarked() throws Exception {
		// two appointments on the 5th, entered with one on the 6th between them
		UseDB.update("INSERT INTO OrganizerNoteApps (Date_, Client) VALUES (?, ?)", "2026-08-05", "Ann Lee");
		UseDB.update("INSERT INTO OrganizerNoteApps (Date_, Client) VALUES (?, ?)", "2026-08-06", "Bob Gray");
		UseDB.update("INSERT INTO OrganizerNoteApps (Date_, Client) VALUES (?, ?)", "2026-08-05", "Cy Young");
		final organizerMonthPane[] month = new organizerMonthPane[1];
		// The pane has a null owner and takes the table name, column and level as given. datesB
		// prints the day numbers it marked.
		onEdt(() -> month[0] = new organizerMonthPane(null, new java.util.GregorianCalendar(2026, java.util.Calendar.AUGUST, 1).getTime(),
				"OrganizerNoteApps", "Client", 1));
		// with level 1 a day of two appointments is marked in the middle list
		assertEquals("[5]", month[0].datesB.toString());
	}

	@Test
	public void organizerFrameShowsItsCalendarAndCloseButtonWhole() throws Exception {
		final boolean[] whole = new boolean[1];
		onEdt(() -> {
			venice.organizerPane frame = new venice.organizerPane("Organizer");
			frame.setVisible(true);
			java.awt.Container content = frame.getContentPane();
			// the main panel holds the date chooser's panel and the close button's panel
			java.awt.Container main = (java.awt.Container) content.getComponent(0);
			// The part of the main panel that can be seen is its bounds clipped to the content
			// area.
			java.awt.Rectangle shown = main.getBounds().intersection(new java.awt.Rectangle(content.getSize()));
			whole[0] = main.getComponentCount() == 2;
			for (java.awt.Component c : main.getComponents())
				whole[0] &= shown.contains(SwingUtilities.convertRectangle(main, c.getBounds(), content));
			frame.dispose();
		});
		assertEquals(true, whole[0]);
	}

	@Test
	public void ganttChartOfTwoSeriesTakesATaskThatEndsBeforeItStarts() throws Exception {
		java.util.Date start = new java.util.GregorianCalendar(2026, java.util.Calendar.MARCH, 10).getTime();
		// The end date is set before the start date on purpose.
		java.util.Date end = new java.util.GregorianCalendar(2026, java.util.Calendar.MARCH, 5).getTime();
		Hashtable planned = new Hashtable();
		// Each task maps to a Vector of start then end, and the same pair goes into both series.
		planned.put("Paint the hall", new java.util.Vector(java.util.Arrays.asList(start, end)));
		Hashtable done = new Hashtable();
		done.put("Paint the hall", new java.util.Vector(java.util.Arrays.asList(start, end)));
		venice.utils.charts.gantChartPane pane = new venice.utils.charts.gantChartPane("Planned", "Done", planned, done);
		// The chart panel is the pane's first child, and its category plot holds the interval
		// dataset being checked.
		org.jfree.data.category.IntervalCategoryDataset tasks = (org.jfree.data.category.IntervalCategoryDataset)
				((org.jfree.chart.ChartPanel) pane.getComponent(0)).getChart().getCategoryPlot().getDataset();
		// in both series the task that ends before it starts is shown as ending at its start
		assertEquals(start.getTime(), tasks.getEndValue("Planned", "Paint the hall").longValue());
		assertEquals(start.getTime(), tasks.getEndValue("Done", "Paint the hall").longValue());
	}
}
