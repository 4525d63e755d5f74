/*
 * Shows one year as a clickable day grid in which days are sorted into four lists according to
 * database entries, and opens note and planner frames for the chosen day. The constructors choose
 * the mode: a calendar name (or none) reads OrganizerNotes and sorts days by importance, while a
 * table name, column and threshold sort days by how many rows share a date. init fills the lists
 * once, then hands them to an activeCalendar whose externalAction refills the same lists for
 * another year and repaints. The four lists are shared with that calendar, so they are cleared and
 * refilled in place, never replaced.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.utils.colorDialog;
import venice.view.organizer.calendar.processCalendar;
import venice.view.organizer.calendarPane;
import venice.view.organizer.organizerPlannerFrame;

/**
 * Class for displaying a yearly calendar including day notes.
 */
public class ProjectYearPane extends JPanel {
	/**
	 * Built in init; refresh and the frame-opening methods read the selected dates from it.
	 */
	public activeCalendar dateChooser;

	calendarPane parent;

	/**
	 * Day-of-year numbers (1 to 366), refilled by both setPriorities methods and passed to
	 * activeCalendar in the order A, B, R, H, matching the order of the four colours before them.
	 */
	Vector datesA = new Vector();
	Vector datesB = new Vector();
	Vector datesR = new Vector();
	Vector datesH = new Vector();
	Date date = new Date();

	/**
	 * Fallback colour, passed as the fourth colour, used when no calendar colour can be read.
	 */
	Color calendarColor = new Color(182, 182, 0);

	/**
	 * Standard constructor for a yearly calendar.
	 */
	public ProjectYearPane(calendarPane parnt, Date date, String calendar) {
		super(new BorderLayout());
		this.date = date;

		// Field initialisers such as calendar = null run before this constructor body, so this
		// assignment is not overwritten even though the field is declared further down.
		this.calendar = calendar;
		if (calendar != null) {
			String colorStr = processCalendar.getCalendarColor(calendar);
			if (colorStr != null) {
				Color col = colorDialog.getColorFromRGB(colorStr);
				if (col != null)
					calendarColor = col;
			}
		}

		parent = parnt;

		init();
	}

	/**
	 * Set only by the table-mode constructor; left empty, setPriorities(date, tablename, attr,
	 * level) returns at once.
	 */
	String attr = "";
	int level = 0;

	public ProjectYearPane(Image background, Date date, String tablename, String attr, int level) {
		super(new BorderLayout());
		this.tablename = tablename;
		this.attr = attr;
		this.date = date;
		this.level = level;

		this.background = background;
		init();
	}

	String calendar = null;
	String tablename = null;
	int type = 2;

	void init() {
		JPanel dp = new JPanel(new BorderLayout());
		// tablename picks the mode: null reads notes, otherwise the generic table count is used;
		// type carries that mode to activeCalendar.
		if (tablename == null) {
			setPriorities(date);
			type = 2;
		} else {
			setPriorities(date, tablename, attr, level);
			type = 20;
		}

		JPanel dateChooserP = new JPanel();
		dateChooserP.setBackground(Color.WHITE);
		dateChooserP.setLayout(new BorderLayout());
		dateChooser = new activeCalendar(type, this.date, false, 22, new Color(0, 255, 0), new Color(255, 255, 0),
				new Color(234, 4, 4), calendarColor, datesA, datesB, datesR, datesH) {
			public void calendarAction() {
				ProjectYearPane.this.calendarActionA();
			}

			// Rebuilds the lists for the year of the given date, pushes them back into the
			// calendar and clears both selection markers, so the grid shows the new year with
			// nothing selected.
			public void externalAction(Date date) {
				if (ProjectYearPane.this.tablename == null) {
					ProjectYearPane.this.setPriorities(date);
				} else {
					ProjectYearPane.this.setPriorities(date, ProjectYearPane.this.tablename, ProjectYearPane.this.attr,
							ProjectYearPane.this.level);
				}
				resetColors(ProjectYearPane.this.datesA, ProjectYearPane.this.datesB, ProjectYearPane.this.datesR,
						ProjectYearPane.this.datesH);

				selectedDay0 = -1;
				selectedDay = -1;
				repaint();
			}
		};
		dateChooser.setPreferredSize(new Dimension(950, 600));

		dateChooserP.add(dateChooser, BorderLayout.CENTER);
		JScrollPane sp = new JScrollPane(dateChooserP, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		add(sp, BorderLayout.CENTER);
	}

	/**
	 * A click in the calendar opens the note frame for the selected day.
	 */
	public void calendarActionA() {
		showNoteFrame();
	}

	void showPlannerFrame() {
		showPlannerFrame(dateChooser);
	}

	/**
	 * Gathers the two selected dates, defaulting to today and then to each other when either is
	 * missing, and swaps them so date is the earlier one. Example: selected day 10 and selected0
	 * day 5 give date = day 5 and date0 = day 10. The planner frame is created on first use and
	 * reused after that.
	 */
	public void showPlannerFrame(activeCalendar activeC) {
		Date date = new Date();
		if (activeC.getSelectedDate() != null) {
			date = activeC.getSelectedDate().getTime();
		}
		Date date0 = date;
		if (activeC.getSelectedDate0() != null) {
			date0 = activeC.getSelectedDate0().getTime();
		}

		if (date0.before(date)) {
			Date tmpDate = (Date) date0.clone();
			date0 = date;
			date = tmpDate;
		}

		if (organizerPlannerFrame == null) {
			organizerPlannerFrame = new organizerPlannerFrame(date, date0, activeC);
		} else {
			organizerPlannerFrame.setDates(date, date0);
		}
		organizerPlannerFrame.setLocation(200, 200);

		organizerPlannerFrame.setTheDetailsNew();

		organizerPlannerFrame.setVisible(true);
	}

	protected void showNoteFrame() {
		showNoteFrame(dateChooser);
	}

	/**
	 * Opens the note frame for the selected day, or for today when nothing is selected. The first
	 * call builds the frame with the day as both start and end; later calls only reset its note
	 * details with the formatted date.
	 */
	protected void showNoteFrame(activeCalendar activeC) {
		Calendar cal = activeC.getSelectedDate();
		Date date = new Date();
		if (cal != null) {
			date = cal.getTime();
		}

		SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
		String foramtedDate = df.format(date);

		String action = null;
		if (tablename != null) {
			action = "Appointment";
		}

		if (ProjectPlannerFrame == null) {
			ProjectPlannerFrame = new ProjectPlannerFrame(date, date, activeC);
		} else {
			ProjectPlannerFrame.resetNoteDetails(foramtedDate, activeC);
		}
		ProjectPlannerFrame.setLocation(200, 200);

		ProjectPlannerFrame.setVisible(true);
	}

	organizerPlannerFrame organizerPlannerFrame;
	ProjectPlannerFrame ProjectPlannerFrame;

	/**
	 * Reloads from the stored date field, not from the current selection, and clears the
	 * selection.
	 */
	public void refresh() {
		dateChooser.externalAction(date);
	}

	Image background = null;
	Color color = new Color(100, 100, 100);

	/**
	 * Sets the day lists according to how many entries each day of the year
	 * has in the given table, compared with the threshold
	 */
	void setPriorities(Date dateIn, String tablename, String attr, int threshold) {
		if (tablename == null || tablename.length() == 0) {
			return;
		}
		if (attr == null || attr.length() == 0) {
			return;
		}

		if (dateIn == null) {
			dateIn = new Date();
		}
		// getYear returns the year minus 1900, and the deprecated Date(year, month, day)
		// constructor takes the same offset, so the bounds fall inside the year of dateIn.
		int year = dateIn.getYear();
		Date sartDate = new Date(year, 0, 1);
		Date endDate = new Date(year, 11, 31);

		SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
		String sartDateS = df.format(sartDate);
		String endDateS = df.format(endDate);

		Hashtable data = new Hashtable();
		Vector dates = new Vector();
		Vector vals = new Vector();
		data.put("Date_", dates);
		data.put(attr, vals);
		String sql = " SELECT Date_, " + attr + " FROM " + tablename + " WHERE Date_ >='" + sartDateS + "'"
				+ " AND Date_ < '" + endDateS + "'" + " ORDER BY Date_";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql, data);

		// The lists are cleared only after the query so the calendar keeps its shared references;
		// H is never filled in this mode.
		datesR.clear();
		datesB.clear();
		datesH.clear();
		datesA.clear();

		if (dates.size() == 0)
			return;
		Calendar cal = Calendar.getInstance();
		int k = 0;
		for (int i = 0; i < dates.size(); i++) {
			try {
				String datStr = (String) dates.elementAt(i);
				Date date = df.parse(datStr);
				// k counts the preceding entries with the same date
				if (i > 0) {
					String datStr0 = (String) dates.elementAt(i - 1);
					if (datStr.equals(datStr0)) {
						k++;
					} else {
						k = 0;
					}
				}

				cal.setTime(date);
				Integer dateI = new Integer(cal.get(Calendar.DAY_OF_YEAR));

				if (k > threshold && !datesR.contains(dateI)) {
					datesR.add(dateI);
				} else if (k == threshold && !datesB.contains(dateI)) {
					datesB.add(dateI);
				} else if (!datesA.contains(dateI)) {
					datesA.add(dateI);
				}

			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Sets the priority array lists for high priority and normal priority days
	 */
	void setPriorities(Date dateIn) {
		if (dateIn == null) {
			dateIn = new Date();
		}
		int year = dateIn.getYear();
		Date sartDate = new Date(year, 0, 1);
		Date endDate = new Date(year, 11, 31);

		SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
		String sartDateS = df.format(sartDate);
		String endDateS = df.format(endDate);

		Hashtable data = new Hashtable();
		data.put("Date_", new Vector());
		data.put("Importance", new Vector());
		data.put("Completed", new Vector());
		String sql = "SELECT Date_, Importance, Completed FROM OrganizerNotes " + " WHERE Date_ >='" + sartDateS + "'"
				+ " AND Date_ < '" + endDateS + "' ";
		// With a calendar name the notes are limited to that calendar, with single quotes doubled
		// inside the literal.
		if (calendar != null) {
			sql += " AND Calendar='" + calendar.replace("'", "''") + "'";
		}

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql, data);

		Vector dates = (Vector) data.get("Date_");
		Vector importance = (Vector) data.get("Importance");
		datesR.clear();
		datesB.clear();
		datesH.clear();
		datesA.clear();

		if (dates.size() == 0)
			return;
		Calendar cal = Calendar.getInstance();
		for (int i = 0; i < dates.size(); i++) {
			try {
				String datStr = (String) dates.elementAt(i);
				Date date = df.parse(datStr);
				cal.setTime(date);
				Integer dateI = new Integer(cal.get(Calendar.DAY_OF_YEAR));

				if (importance.elementAt(i) == null) {
					datesA.add(dateI);
				} else if (importance.elementAt(i).equals("Priority")) {
					datesR.add(dateI);
				} else if (importance.elementAt(i).equals("Important")) {
					datesB.add(dateI);
				} else if (importance.elementAt(i).equals("Calendar")) {
					datesH.add(dateI);
				} else {
					datesA.add(dateI);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
