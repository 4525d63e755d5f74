/*
 * Drives the job (work order) forms and panes directly on the Swing event thread, then checks with
 * UseDB queries what they stored and listed. A class-level setup points the database at a new file
 * and creates its tables once, so every test shares one database and picks out its own rows by a
 * unique name, date or id. Each test builds its UI objects inside SwingUtilities.invokeAndWait,
 * copies what it needs into one-slot final arrays (a lambda can only capture effectively final
 * locals), disposes the form, and asserts after invokeAndWait returns. Helpers newJob, labourTab,
 * set, listed, all and header carry the steps many tests repeat.
 */
package venice.view.wrkOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import kiwi.ui.DateChooserField;
import venice.db.UseDB;
import venice.utils.Utils;

/**
 * A new job from the Projects pane's New form (needs the Firebird server on localhost:3050 and a
 * display).
 */
public class WrkOrderJobTest {

	@BeforeClass
	public static void newDatabase() {
		// The nanoTime directory gives each run its own database file, so rows from an earlier run
		// are never seen; within a run nothing is cleared between tests.
		File file = new File("target/wrkorder-test/" + System.nanoTime() + "/VENICE.FDB");
		// The property is set before the first UseDB call of the run, and tables are created after
		// getInstance.
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	@Test
	public void newJobIsSavedWithItsTabsAndFirstNote() throws Exception {
		// tabs[0] gets the job's tab titles and tabs[1] its record id, both read inside the
		// event-thread block.
		final String[] tabs = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			submitWrkOrderDetails job = newJob("Roof repair");
			tabs[1] = job.recordId;
			JTabbedPane tp = (JTabbedPane) job.tabs;
			StringBuilder sb = new StringBuilder();
			// Each title is followed by ';', so a job with tabs Notes then History yields
			// "...Notes;History;..." and the contains check below needs them adjacent and in that
			// order.
			for (int i = 0; i < tp.getTabCount(); i++)
				sb.append(tp.getTitleAt(i)).append(';');
			tabs[0] = sb.toString();
			job.dispose();
		});
		// The record id is the key the queries below use as both WrkOrdHeader's Order_Number and
		// WrkOrdHistory's Order_ID.
		String number = tabs[1];
		assertEquals("Roof repair", header(number, "NAME"));
		assertEquals("In Progress", header(number, "APPROVAL_STATUS"));
		// selectRow's map is read with upper-case column names, here and in every other lookup of
		// this class.
		assertEquals("Scheduled", UseDB.selectRow("SELECT * FROM WrkOrdHistory WHERE Order_ID=?", number).get("PROCESSING_STATE"));
		assertTrue(tabs[0], tabs[0].contains("Notes;History;"));
		// the job's notes start with its Documents note
		assertEquals("Documents", UseDB.selectRow(
				"SELECT Comment_ FROM OrganizerSimpleNote WHERE PLANNERENTRY_ID=? AND Type_='Project'", number).get("COMMENT_"));
	}

	@Test
	public void newJobsShowInTheProjectsList() throws Exception {
		final String[] shown = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			WorkOrderPane pane = new WorkOrderPane();
			// The pane is passed in so the saved job can be read back from that same pane's
			// docList.
			submitWrkOrderDetails job = new submitWrkOrderDetails(null, pane);
			((JTextComponent) job.feildLHWrkOrder.get("Name")).setText("Fence painting");
			job.savePressed();
			shown[0] = job.recordId;
			shown[1] = listed(pane.docList);
			job.dispose();
		});
		// listed renders each row as "number name;", and contains is used because the shared
		// database can hold other tests' jobs too.
		assertTrue(shown[1], shown[1].contains(shown[0] + " Fence painting;"));
	}

	@Test
	public void jobSearchFindsTheJobByItsNumber() throws Exception {
		final String[] shown = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			WorkOrderPane pane = new WorkOrderPane();
			submitWrkOrderDetails job = newJob("Gutter repair");
			shown[0] = job.recordId;
			job.dispose();
			// typing in the Search form's order number runs the search
			searchWrkOrder search = new searchWrkOrder("", pane);
			javax.swing.text.JTextComponent number = null;
			// Takes the first text component in depth-first order from all, so the order number
			// field must be the first one the search form adds.
			for (java.awt.Component c : all(search.getContentPane()))
				if (number == null && c instanceof javax.swing.text.JTextComponent)
					number = (javax.swing.text.JTextComponent) c;
			number.setText(shown[0]);
			shown[1] = listed(pane.docList);
		});
		// Equality, not contains, checks that the search narrowed the list to this one job even
		// though the database holds jobs from other tests.
		assertEquals(shown[0] + " Gutter repair;", shown[1]);
	}

	@Test
	public void jobSearchByOrderDateFindsTheJobsOfThoseDates() throws Exception {
		final String[] shown = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			try {
				WorkOrderPane pane = new WorkOrderPane();
				for (String date : new String[] {"2025-01-10", "2025-02-20"}) {
					submitWrkOrderDetails job = new submitWrkOrderDetails(null, pane);
					((JTextComponent) job.feildLHWrkOrder.get("Name")).setText("Job of " + date);
					((DateChooserField) job.feildLHWrkOrder.get("Order Date")).setDate(Utils.simpleDateFormat.parse(date));
					job.savePressed();
					// Only the first job's id is kept: on the second pass shown[0] is already set.
					shown[0] = shown[0] == null ? job.recordId : shown[0];
					job.dispose();
				}
				// Search: Order Date From/To
				searchWrkOrder search = new searchWrkOrder("", pane);
				// From and To span 2025-01-01 to 2025-01-31, so the 2025-01-10 job is inside and
				// the 2025-02-20 job is outside.
				search.searchDField_1.setDate(Utils.simpleDateFormat.parse("2025-01-01"));
				search.searchDField_1a.setDate(Utils.simpleDateFormat.parse("2025-01-31"));
				// Runs the Search button's handler directly, with a null event.
				search.jButtonSearch_actionPerformed(null);
				shown[1] = listed(pane.docList);
			} catch (java.text.ParseException e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(shown[0] + " Job of 2025-01-10;", shown[1]);
	}

	@Test
	public void jobHistoryShowsTheState() throws Exception {
		final String[] state = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			submitWrkOrderDetails job = newJob("History job");
			JTabbedPane tp = (JTabbedPane) job.tabs;
			java.awt.Component history = tp.getComponentAt(tp.indexOfTab("History"));
			javax.swing.JTable table = (javax.swing.JTable) ((javax.swing.JScrollPane) history).getViewport().getView();
			// Reads the last column of the first row of the History tab's table, the tab's view
			// being unwrapped from its scroll pane.
			state[0] = String.valueOf(table.getValueAt(0, table.getColumnCount() - 1));
			job.dispose();
		});
		assertEquals("Scheduled", state[0]);
	}

	static String listed(venice.view.TheList list) {
		StringBuilder sb = new StringBuilder();
		// Reads through the sorter, so rows come in their shown order; columns 0 and 1 are taken
		// as number and name.
		for (int r = 0; r < list.sorter.getRowCount(); r++)
			sb.append(list.sorter.getValueAt(r, 0)).append(' ').append(list.sorter.getValueAt(r, 1)).append(';');
		return sb.toString();
	}

	/**
	 * Returns every descendant in depth-first pre-order, each component before its children;
	 * nested containers are walked through recursion.
	 */
	public static java.util.List<java.awt.Component> all(java.awt.Container c) {
		java.util.List<java.awt.Component> l = new java.util.ArrayList<>();
		for (java.awt.Component k : c.getComponents()) {
			l.add(k);
			if (k instanceof java.awt.Container)
				l.addAll(all((java.awt.Container) k));
		}
		return l;
	}

	/** a saved job named name, as the Projects pane's New form leaves it open */
	static submitWrkOrderDetails newJob(String name) {
		// Each job gets a fresh WorkOrderPane of its own.
		submitWrkOrderDetails job = new submitWrkOrderDetails(null, new WorkOrderPane());
		((JTextComponent) job.feildLHWrkOrder.get("Name")).setText(name);
		job.savePressed();
		return job;
	}

	/**
	 * Looks the field up by its caption; a caption with no field gives a NullPointerException and
	 * a field that isn't a text component a ClassCastException.
	 */
	static void set(Hashtable fields, String caption, String value) {
		((JTextComponent) fields.get(caption)).setText(value);
	}

	/**
	 * Returns one column of the header row whose Order_Number is orderNumber.
	 */
	static String header(String orderNumber, String column) {
		return UseDB.selectRow("SELECT * FROM WrkOrdHeader WHERE Order_Number=?", orderNumber).get(column);
	}

	@Test
	public void newStageIsSavedForTheJob() throws Exception {
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			submitWrkOrderDetails job = newJob("Stage job");
			// orderId() is the key the stage, equipment, inventory and labour tables and header
			// are queried with in these tests.
			id[0] = job.orderId();
			wrkOrderStageDetails stages = new wrkOrderStageDetails(new JTabbedPane(), id[0], job, 0);
			// displayNew, then typing, then savePPressed follows the form's New, type, Save order.
			stages.displayNew("OrderStage");
			set(stages.feildLHOrderStage, "Stage Name", "Strip roof");
			stages.savePPressed("OrderStage");
			job.dispose();
		});
		assertEquals("Strip roof", UseDB.selectRow("SELECT * FROM WrkOrderStages WHERE Order_Number=?", id[0]).get("STAGE_NAME"));
	}

	@Test
	public void stageDeleteWithNoStagePickedDeletesNothing() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			submitWrkOrderDetails job = newJob("Kept stages job");
			wrkOrderStageDetails stages = new wrkOrderStageDetails(new JTabbedPane(), job.orderId(), job, 0);
			stages.displayNew("OrderStage");
			set(stages.feildLHOrderStage, "Stage Name", "Kept stage");
			stages.savePPressed("OrderStage");
			// the list's Delete, no stage picked
			stages.L3PPressed("Stage");
			job.dispose();
		});
		assertEquals(1, UseDB.query("SELECT * FROM WrkOrderStages WHERE Stage_Name=?", "Kept stage").size());
	}

	@Test
	public void equipmentAndInventoryLinesAddToTheJobsPrice() throws Exception {
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			submitWrkOrderDetails job = newJob("Materials job");
			id[0] = job.orderId();
			Hashtable[] fields = new Hashtable[1];
			// The anonymous subclass's instance initializer runs after the superclass constructor,
			// so it hands out the new-entry field table as the constructor left it; both tabs
			// reuse the one slot.
			wrkOrderEquipmentDetails equipment = new wrkOrderEquipmentDetails(new JTabbedPane(), id[0]) {
				{ fields[0] = feildLHListDEntry; }
			};
			// The tab is linked to the job's data and form before saving, as when it is shown
			// inside the job.
			equipment.setParentData(job.dtaHWrkOrder);
			equipment.setParentClass(job);
			set(fields[0], "Name", "Ladder");
			set(fields[0], "Quantity", "2");
			set(fields[0], "Unit Price", "15");
			equipment.savePPressed("NewEntryDetail");
			wrkOrderInventoryDetails inventory = new wrkOrderInventoryDetails(new JTabbedPane(), id[0], job) {
				{ fields[0] = feildLHListDEntry; }
			};
			inventory.setParentData(job.dtaHWrkOrder);
			inventory.setParentClass(job);
			set(fields[0], "Name", "Tiles");
			set(fields[0], "Quantity", "10");
			set(fields[0], "Unit Price", "2");
			inventory.savePPressed("NewEntryDetail");
			job.dispose();
		});
		assertEquals("Ladder", UseDB.selectRow("SELECT * FROM WrkOrderEquipment WHERE Order_Number=?", id[0]).get("NAME"));
		assertEquals("Tiles", UseDB.selectRow("SELECT * FROM WrkOrderInventory WHERE Order_Number=?", id[0]).get("NAME"));
		// Ladder 2 × 15 = 30 plus Tiles 10 × 2 = 20 gives 50, stored with two decimals as "50.00".
		assertEquals("50.00", header(id[0], "TOTAL_PRICE"));
	}

	/** the job's Labor tab, as the job's details show it; fields[0] gets its new-entry form */
	static wrkOrderLaborDetails labourTab(submitWrkOrderDetails job, String id, Hashtable[] fields) {
		wrkOrderLaborDetails labour = new wrkOrderLaborDetails(new JTabbedPane(), id, job, 0) {
			{ fields[0] = feildLHListDEntry; }
		};
		labour.setParentData(job.dtaHWrkOrder);
		labour.setParentClass(job);
		return labour;
	}

	@Test
	public void labourTaskIsPricedAndPlannedInTheOrganizer() throws Exception {
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			submitWrkOrderDetails job = newJob("Labour job");
			id[0] = job.orderId();
			Hashtable[] fields = new Hashtable[1];
			wrkOrderLaborDetails labour = labourTab(job, id[0], fields);
			set(fields[0], "Task", "Lay tiles");
			set(fields[0], "Quantity", "3");
			set(fields[0], "Unit Price", "40");
			labour.savePPressed("NewEntryDetail");
			job.dispose();
		});
		assertEquals("Lay tiles", UseDB.selectRow("SELECT * FROM WrkOrderLabor WHERE Order_Number=?", id[0]).get("TASK"));
		// 3 × 40 = 120, stored as "120.00".
		assertEquals("120.00", header(id[0], "TOTAL_PRICE"));
		// a recurring job's task goes into the organizer's planner as a Job
		Hashtable<String, String> task = UseDB.selectRow("SELECT * FROM OrganizerNotePlanner WHERE To_Do=?", "Lay tiles");
		assertEquals("Job", task.get("ACTION_"));
		// The planner entry's comment ties it to the job as "Job: " plus the order id.
		assertEquals("Job: " + id[0], task.get("COMMENT_"));
	}

	@Test
	public void labourDeleteAfterANewTaskRemovesTheHighlightedTask() throws Exception {
		final String[] id = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			submitWrkOrderDetails job = newJob("Tiling job");
			id[0] = job.orderId();
			Hashtable[] fields = new Hashtable[1];
			wrkOrderLaborDetails labour = labourTab(job, id[0], fields);
			set(fields[0], "Task", "Lay tiles");
			labour.savePPressed("NewEntryDetail");
			// "Lay tiles" viewed, List, New "Sweep up", Save, then Delete
			labour.getTheEntryPanel().getTable().setRowSelectionInterval(0, 0);
			labour.A1PPressed("EntryDetail");
			labour.L2PPressed("EntryDetail");
			set(fields[0], "Task", "Sweep up");
			labour.savePPressed("NewEntryDetail");
			javax.swing.JTable table = labour.getTheEntryPanel().getTable();
			int row = table.getSelectedRow();
			// The Task column is found by its header so column order does not matter; with no
			// selected row the value is "none", so a failed assertion shows that instead of
			// throwing here.
			id[1] = row < 0 ? "none" : String.valueOf(table.getValueAt(row, table.getColumnModel().getColumnIndex("Task")));
			// Delete acts on whatever row is highlighted after the save, which the asserts below
			// expect to be "Lay tiles", leaving only "Sweep up".
			labour.L3PPressed("EntryDetail");
			job.dispose();
		});
		assertEquals("Lay tiles", id[1]);
		assertEquals("Sweep up", UseDB.selectRow("SELECT * FROM WrkOrderLabor WHERE Order_Number=?", id[0]).get("TASK"));
		assertEquals(1, UseDB.query("SELECT * FROM WrkOrderLabor WHERE Order_Number=?", id[0]).size());
	}

	@Test
	public void pinnedTaskGetsOneCalendarEventPerDay() throws Exception {
		// The task spans 2026-03-02 to 2026-03-04 inclusive, three days, hence three expected
		// events.
		UseDB.update("INSERT INTO OrganizerNotePlanner (To_Do, Date_, Schedule_End_Date, Comment_, Action_) VALUES (?, ?, ?, ?, ?)",
				"Paint fence", "2026-03-02", "2026-03-04", "Job: 7", "Task");
		// The generated Record_ID is read back by the task's unique To_Do.
		final String id = UseDB.selectRow("SELECT Record_ID FROM OrganizerNotePlanner WHERE To_Do=?", "Paint fence").get("RECORD_ID");
		SwingUtilities.invokeAndWait(() -> new WrkOrderTasksPane().createEventsForTask(id));
		assertEquals(3, UseDB.query("SELECT Date_ FROM OrganizerNotes WHERE PlannerEntry_ID=?", id).size());
		// The last day's event carries the task's text as its comment.
		assertEquals("Paint fence", UseDB.selectRow("SELECT * FROM OrganizerNotes WHERE Date_=?", "2026-03-04").get("COMMENT_"));
	}

	@Test
	public void taskShownOnTheTasksTabIsPinnedToTheCalendar() throws Exception {
		// 2026-08-10 to 2026-08-11 is two days, so two events are expected.
		UseDB.update("INSERT INTO OrganizerNotePlanner (To_Do, Date_, Schedule_End_Date, Action_) VALUES (?, ?, ?, ?)",
				"Sand floor", "2026-08-10", "2026-08-11", "Task");
		final String id = UseDB.selectRow("SELECT Record_ID FROM OrganizerNotePlanner WHERE To_Do=?", "Sand floor").get("RECORD_ID");
		SwingUtilities.invokeAndWait(() -> {
			// Jobs -> TASKS: pick the task in the list, then its pin button
			WrkOrderTasksPane pane = new WrkOrderTasksPane();
			venice.view.organizer.OrganizerTask tasks = null;
			// No break: if several OrganizerTask components exist, the last in depth-first order
			// is used.
			for (java.awt.Component c : all(pane))
				if (c instanceof venice.view.organizer.OrganizerTask)
					tasks = (venice.view.organizer.OrganizerTask) c;
			javax.swing.JTable list = tasks.thePlannerPanel.table;
			for (int r = 0; r < list.getRowCount(); r++)
				if ("Sand floor".equals(list.getValueAt(r, 1)))
					list.setRowSelectionInterval(r, r);
			for (java.awt.Component c : all(tasks))
				if (c instanceof javax.swing.JButton && "Back".equals(((javax.swing.JButton) c).getToolTipText()) && c.getParent().isVisible())
					((javax.swing.JButton) c).doClick();
		});
		assertEquals(2, UseDB.query("SELECT Date_ FROM OrganizerNotes WHERE PlannerEntry_ID=?", id).size());
	}

	@Test
	public void calendarEventIsSavedForThePickedDay() throws Exception {
		final int[] listed = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			// as the Calendar tab builds it for the picked day
			ProjectEventAppDetails events = new ProjectEventAppDetails("2026-04-07", new javax.swing.JPanel());
			events.displayNew("OrganizerNoteApp");
			set(events.feildLHOrganizerNoteApp, "Comment ", "Site visit");
			events.savePPressed("OrganizerNoteApp");
			listed[0] = events.theNoteAppPanel.sorter.getRowCount();
		});
		assertEquals("2026-04-07", UseDB.selectRow("SELECT Date_ FROM OrganizerNotes WHERE Comment_=?", "Site visit").get("DATE_"));
		// After the save the day's list holds exactly the one new event.
		assertEquals(1, listed[0]);
	}

	@Test
	public void notesOfADateRangeAndTypeListThatTypeOnly() throws Exception {
		// Two notes in the September range, one Diary and one Task; listing Diary for 2026-09-01
		// to 2026-10-01 must give one row.
		UseDB.update("INSERT INTO OrganizerNotes (Date_, Comment_, Action_) VALUES (?, ?, ?)", "2026-09-02", "Site diary", "Diary");
		UseDB.update("INSERT INTO OrganizerNotes (Date_, Comment_, Action_) VALUES (?, ?, ?)", "2026-09-03", "Call Ann", "Task");
		final int[] listed = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			OrganizerNoteDetails notes = new OrganizerNoteDetails("2026-09-01", "2026-10-01", "Diary", new javax.swing.JPanel());
			listed[0] = notes.theNotePanel.sorter.getRowCount();
		});
		assertEquals(1, listed[0]);
	}

	@Test
	public void noteDeleteRemovesThePickedNoteOfTheJob() throws Exception {
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			submitWrkOrderDetails job = newJob("Notes job");
			id[0] = job.recordId;
			job.dispose();
			// The extra note is added next to the job's Documents note that saving the job
			// created.
			UseDB.update("INSERT INTO OrganizerSimpleNote (PLANNERENTRY_ID, Comment_, Type_) VALUES (?, ?, ?)", id[0], "Site photos", "Project");
			// the job's Notes tab: pick "Site photos" in the list, then Delete
			organizerProjectNoteDetails notes = new organizerProjectNoteDetails(id[0], null);
			javax.swing.JTable list = notes.theNotePanel.table;
			// Every cell is searched, since the comment's column is not fixed here.
			for (int r = 0; r < list.getRowCount(); r++)
				for (int c = 0; c < list.getColumnCount(); c++)
					if ("Site photos".equals(list.getValueAt(r, c)))
						list.setRowSelectionInterval(r, r);
			notes.L3PPressed("Note");
		});
		java.util.Vector<String[]> left = UseDB.query("SELECT Comment_ FROM OrganizerSimpleNote WHERE PLANNERENTRY_ID=?", id[0]);
		// Exactly the Documents note must be left after deleting "Site photos".
		assertEquals(1, left.size());
		assertEquals("Documents", left.get(0)[0]);
	}

	@Test
	public void notesPaneOpensForAnEmptyRecord() throws Exception {
		// Passes as long as building the notes pane for an empty record id throws nothing.
		SwingUtilities.invokeAndWait(() -> new organizerProjectNoteDetails("", null));
	}

	@Test
	public void jobHistoryKeepsAUserNameWithAnApostrophe() throws Exception {
		final String[] id = new String[1];
		// The static user name is swapped for one with an apostrophe and restored in finally, so
		// later tests see the old name even if this one fails.
		String user = venice.SetupPrefs.userName;
		venice.SetupPrefs.userName = "O'Brien";
		try {
			SwingUtilities.invokeAndWait(() -> {
				submitWrkOrderDetails job = newJob("Porch job");
				id[0] = job.orderId();
				job.dispose();
			});
		} finally {
			venice.SetupPrefs.userName = user;
		}
		// The Scheduled history row written when the job was saved must record the name unchanged.
		assertEquals("O'Brien", UseDB.selectRow("SELECT * FROM WrkOrdHistory WHERE Order_ID=? AND Processing_State=?", id[0], "Scheduled").get("CHANGED_BY"));
	}

	@Test
	public void dayTaskListKeepsToTasksAfterASave() throws Exception {
		// a labour task planned as a Job on the same day
		UseDB.update("INSERT INTO OrganizerNotePlanner (To_Do, Date_, Action_) VALUES (?, ?, ?)", "Grout tiles", "2026-05-05", "Job");
		final String[] listed = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			// the Projects pane's list of the picked day: New, a task, Save
			ProjectNoteAppDetails day = new ProjectNoteAppDetails("2026-05-05", new javax.swing.JPanel());
			day.displayNew("NoteApp");
			set(day.feildLHOrganizerNoteApp, "To Do", "Order tiles");
			// The save goes through the day list's OrganizerNoteApp form after opening it with
			// displayNew("NoteApp").
			day.savePPressed("OrganizerNoteApp");
			StringBuilder sb = new StringBuilder();
			for (int r = 0; r < day.theNoteAppPanel.sorter.getRowCount(); r++)
				sb.append(day.theNoteAppPanel.sorter.getValueAt(r, 1)).append(';');
			listed[0] = sb.toString();
		});
		// Equality means the Job entry on the same day is left out and only the new task is
		// listed.
		assertEquals("Order tiles;", listed[0]);
	}

	@Test
	public void noteSavedFromTheMonthKeepsTheCalendarOnThatMonth() throws Exception {
		final java.util.Date[] shown = new java.util.Date[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				// the Projects pane's month, May 2020: the picked day's window, a note, Save
				ProjectMonthPane month = new ProjectMonthPane(null, Utils.simpleDateFormat.parse("2020-05-12"), "OrganizerNotePlanner", "To_Do", 1);
				// The note window is opened for the month's picked day, and its note form is saved
				// in place.
				month.showNoteFrame();
				set(month.ProjectPlannerFrame.organizserNoteDetails.feildLHOrganizerNote, "Comment ", "Roof check");
				month.ProjectPlannerFrame.organizserNoteDetails.savePPressed("OrganizerNote");
				shown[0] = month.date;
			} catch (java.text.ParseException e) {
				throw new RuntimeException(e);
			}
		});
		// After the save the month must still show 2020-05-12, the date it was built with.
		assertEquals("2020-05-12", Utils.simpleDateFormat.format(shown[0]));
	}
}
