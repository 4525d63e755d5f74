/*
 * Builds a Swing panel that shows a year of small month calendars, with a ruler of month names on
 * the left, one button per month on the right and a bottom bar of task counters and navigation
 * buttons. setPriorities queries the OrganizerNotes table for one month. It tallies completed and
 * outstanding notes into per-month counters and sorts each note's day of month into four vectors
 * by importance. The activeCalendar gets those same vectors, and its externalAction reloads them
 * and recolors itself whenever a date is pushed to it. A month button first reloads data through
 * selectTheMonth and then shows the fresh counters through setTasksValues, while navigation is
 * passed on to the organizerDesktopI parent.
 */
package venice.view.organizer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import kiwi.ui.KPanel;

import venice.db.UseDB;
import venice.organizer.organizerDesktopI;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.utils.calendarUtils.GoogleCalendar;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

/**
 * Year calendar view
 *
 */
public class organizerYear extends JPanel {

	/**
	 * Full month names, indexed 0 to 11, used for the counter label and the print code; the rulers
	 * use their own local short names.
	 */
	static String[] months = { "January", "February", "March", "April", "May", "June", "July", "August", "September",
			"October", "November", "December" };

	public activeCalendar dateChooser;
	organizerDesktopI parent;

	// display order of small calendars: 1 horizontal 0- vertical order
	public static int typeA = 1;
	public boolean typeSpecial = true;
	Vector datesA = new Vector(); // primary dates
	Vector datesB = new Vector(); // secondary dates
	Vector datesR = new Vector(); // red
	Vector datesH = new Vector(); // allways show dates

	/**
	 * Holds the constructor argument as given, so it may be null; setupMargin, refresh and
	 * uploadEventsToGoogle fall back to the current date in that case.
	 */
	Date date = new Date();
	/**
	 * Date-style values: month runs 0 to 11 and year counts from 1900. selectTheMonth updates
	 * month, and the month button and the Google upload read it.
	 */
	int month = 0, year = 0;

	/**
	 * Indexed by month 0 to 11 and refilled by setPriorities. Because that query covers a single
	 * month, only that month's slot receives counts.
	 */
	int[] tasksCompleted = new int[12];
	int[] tasksOutstanding = new int[12];

	public organizerYear(organizerDesktopI parnt, Date date, boolean typeSpecial) {
		super(new BorderLayout());
		this.parent = parnt;
		this.date = date;
		this.typeSpecial = typeSpecial;
		if (date != null) {
			month = date.getMonth();
			year = date.getYear();
		}
		else {
			Date date1 = new Date();
			month = date1.getMonth();
			year = date1.getYear();
		}
		// scrollable part
		setPriorities(date);
		JPanel dateChooserP = new KPanel(parnt.getLongBackground());
		dateChooserP.setLayout(new BorderLayout());
		// The date vectors were filled by setPriorities just before this call, because the
		// calendar is built from them.
		dateChooser = new activeCalendar(1, // click
												// selection
				date, false, 22, Color.GREEN, // action dates
				Color.ORANGE, // important dates
				Color.RED, // priority / red
				new Color(180, 180, 205), // normal dates
				datesA, datesB, datesR, datesH) {
			public void calendarAction() {
				Date date = getSelectedDate().getTime();
				// The selected day of month minus one becomes the month index, so a selection on
				// day 3 opens March (index 2) of the selected year.
				Date processedDate = new Date(date.getYear(), date.getDate() - 1, 1);
				organizerYear.this.parent.openMonth(processedDate);
			}

			@Override
			public void externalAction(Date date) {
				// Reloads the four vectors for the month of the pushed date, then passes them back
				// so the calendar recolors its days.
				organizerYear.this.setPriorities(date);
				resetColors(organizerYear.this.datesA, organizerYear.this.datesB, organizerYear.this.datesR,
						organizerYear.this.datesH);
			}
		};

		// A fixed preferred width with the horizontal scrollbar disabled means only vertical
		// scrolling is offered.
		dateChooser.setPreferredSize(new Dimension(950, 300));
		dateChooserP.add(dateChooser, BorderLayout.CENTER);

		JScrollPane sp = new JScrollPane(dateChooserP, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The top spacer bar appears only in the special layout; the other margins are always
		// added.
		if (typeSpecial)
			this.add(setupTopMargin(), BorderLayout.NORTH);
		// center margins
		this.add(createMonthRooler(), BorderLayout.WEST);
		this.add(createMonthRoolerB(), BorderLayout.EAST);
		this.add(setupMargin(), BorderLayout.SOUTH);
		this.add(sp, BorderLayout.CENTER);
	}

	// reload the dates of the current date's month
	public void refresh() {
		// Passes the stored date, so a panel built with a null date reloads the current month.
		dateChooser.externalAction(date);
	}

	Color color = new java.awt.Color(100, 100, 100);

	JPanel createMonthRooler() {
		JPanel out = new JPanel();
		VerticalFlowLayout layout = new VerticalFlowLayout();
		out.setLayout(layout);
		out.setBackground(color);

		String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		JLabel label = new JLabel("  ");
		out.add(label, null);
		Dimension dimension = new Dimension(30, 19);
		// add choices
		for (int i = 0; i < months.length; i++) {
			label = new JLabel(" " + months[i]);
			label.setPreferredSize(dimension);
			label.setForeground(Color.WHITE);
			out.add(label, null);
		}
		return out;
	}

	// selects the given month and shows its task counters
	public class MonthListener implements ActionListener {
		/**
		 * Month index 0 to 11 that this listener selects.
		 */
		int month = 0;
		public organizerYear parent = null;

		public MonthListener(organizerYear parent, int month) {
			this.parent = parent;
			this.month = month;
		}

		public void actionPerformed(ActionEvent e) {
			// Order matters: selectTheMonth reloads the counters for this month, and only then
			// does setTasksValues read them.
			parent.selectTheMonth(month);
			parent.setTasksValues(month);
		}

	}

	ATextField totalTasksF = new ATextField(3);
	ATextField compltedTasksF = new ATextField(3);
	JLabel week = new JLabel();

	Thread googleAccount;

	/**
	 * month must be 0 to 11, otherwise the counter arrays and months throw
	 * ArrayIndexOutOfBoundsException.
	 */
	void setTasksValues(int month) {
		// tasks
		totalTasksF.setEditable(false);
		compltedTasksF.setEditable(false);
		totalTasksF.setBackground(Color.BLACK);
		totalTasksF.setForeground(Color.GREEN);
		totalTasksF.setText(Integer.toString(tasksOutstanding[month]));
		compltedTasksF.setBackground(Color.BLACK);
		compltedTasksF.setForeground(Color.GREEN);
		compltedTasksF.setText(Integer.toString(tasksCompleted[month]));
		week.setForeground(Color.WHITE);
		week.setText("   " + months[month]);
	}

	JPanel setupMargin() {
		Date date = new Date();
		if (this.date != null) {
			date = this.date;
		}
		// Fills the counter fields before they are placed into the layout below.
		setTasksValues(date.getMonth());

		JPanel margin = new JPanel(new BorderLayout());
		JPanel left = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		left.setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();
		// ..............left...................
		JPanel leftA = new JPanel(new FlowLayout());
		JPanel right = new JPanel(new FlowLayout());
		left.setBackground(color);
		leftA.setBackground(color);
		right.setBackground(color);
		JLabel tasks1L = new JLabel();
		tasks1L.setForeground(Color.WHITE);
		tasks1L.setText("Outstanding: ");
		JLabel tasks2L = new JLabel();
		tasks2L.setForeground(Color.WHITE);
		tasks2L.setText("Completed:   ");

		// counters
		c.gridwidth = 3;
		gridbag.setConstraints(tasks1L, c);
		left.add(tasks1L);
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each field ends its row, giving
		// two rows of label and field.
		c.gridwidth = 0;
		gridbag.setConstraints(totalTasksF, c);
		left.add(totalTasksF);
		c.gridwidth = 3;
		gridbag.setConstraints(tasks2L, c);
		left.add(tasks2L);
		c.gridwidth = 0;
		gridbag.setConstraints(compltedTasksF, c);
		left.add(compltedTasksF);
		// ..............right..........................
		JButton googleButon = new JButton();
		Utils.specifyButton(this, googleButon, 30, 30, "google.png", "ci.gif", "ci.gif");
		googleButon.setBackground(color);
		googleButon.setToolTipText("Upload events to google calendar");
		googleButon.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				uploadEventsToGoogle();
			}

		});

		JButton printButon = new JButton();
		Utils.specifyButton(this, printButon, 30, 30, "picture.png", "ci.gif", "ci.gif");
		printButon.setBackground(color);
		printButon.setToolTipText("Print calendar: months");
		printButon.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				printCalendarMonths();
			}

		});

		JButton printButonQ = new JButton();
		Utils.specifyButton(this, printButonQ, 30, 30, "picture.png", "ci.gif", "ci.gif");
		printButonQ.setBackground(color);
		printButonQ.setToolTipText("Print calendar: quarters");
		printButonQ.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				printCalendarQuaters();
			}

		});

		JButton calendarButon = new JButton();
		Utils.specifyButton(this, calendarButon, 30, 30, "calendar_52.png", "ci.gif", "ci.gif");
		calendarButon.setBackground(color);
		calendarButon.setToolTipText("Show year");
		calendarButon.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				parent.openYear();
			}
		});
		JButton monthButon = new JButton();
		Utils.specifyButton(this, monthButon, 30, 30, "calendar_31.png", "ci.gif", "ci.gif");
		monthButon.setBackground(color);
		monthButon.setToolTipText("Show month");
		monthButon.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Uses the fields, so it opens the month last chosen with a month button, or the
				// constructor's month if none was chosen.
				Date processedDate = new Date(year, month, 1);
				parent.openMonth(processedDate);
			}
		});
		JButton dayButon = new JButton();
		Utils.specifyButton(this, dayButon, 30, 30, "calendar_1.png", "ci.gif", "ci.gif");
		dayButon.setBackground(color);
		dayButon.setToolTipText("Show day");
		dayButon.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Always opens the note for today, whatever month is displayed.
				Date date = new Date();
				parent.setOrganizerNoteDetails(parent.createOrganizerNoteDetails(date));
				parent.openDateNote();
			}
		});
		right.add(new JLabel("        "));
		right.add(dayButon, null);
		right.add(monthButon, null);
		right.add(calendarButon, null);

		right.add(new JLabel("  "));
		leftA.add(left, null);
		margin.setLayout(new BorderLayout());
		margin.setBackground(color);
		margin.add(leftA, BorderLayout.EAST);
		margin.add(right, BorderLayout.WEST);
		return margin;
	}

	JPanel setupTopMargin() {
		JPanel bottomMargin = new JPanel(new BorderLayout());
		JPanel left = new JPanel(new FlowLayout());
		JPanel right = new JPanel(new FlowLayout());
		left.setBackground(color);
		right.setBackground(color);
		left.add(new JLabel("           "), null);
		right.add(new JLabel("           "), null);
		bottomMargin.setLayout(new BorderLayout());
		bottomMargin.setBackground(color);
		bottomMargin.add(left, BorderLayout.WEST);
		bottomMargin.add(right, BorderLayout.EAST);
		return bottomMargin;
	}

	JPanel createMonthRoolerB() {
		JPanel out = new JPanel();
		VerticalFlowLayout layout = new VerticalFlowLayout();
		out.setLayout(layout);
		out.setBackground(color);

		String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		// add choices
		typeA = 0;
		if (typeA <= 0) {
			JLabel label = new JLabel("  ");
			out.add(label);
		}
		for (int i = 0; i < months.length; i++) {
			JButton button = new JButton("-");
			button.setPreferredSize(new Dimension(35, 19));
			button.setBackground(color);
			button.setForeground(Color.WHITE);
			// Each button gets its own listener bound to its index, so button i selects month i.
			button.addActionListener(new MonthListener(this, i));
			out.add(button, null);
		}
		return out;
	}

	void selectTheMonth(int i) {
		Calendar cal = Calendar.getInstance();
		// The selected month is placed in the current year, not in the year the panel was built
		// with.
		Date date = new Date();
		Date date1 = new Date(date.getYear(), i, 1);
		cal.setTime(date1);
		dateChooser.setSelectedDate(cal);
		dateChooser.externalAction(date1);
		// Records the choice for the month button and the Google upload.
		this.month = i;
	}

	void printCalendarMonths() {
		printCalendar("calendar1_2");
	}

	void printCalendarQuaters() {
		printCalendar("calendar1_bk");
	}

	void printCalendar(String name) {
		ProcessReport.setReportFileName(name);
		String jReportName = Utils.reportPath + name + ".jasper";
		File ff = new File(jReportName);
		// The compiled .jasper file is produced only when it is absent; an existing file is reused
		// as is.
		if (!ff.exists()) {
			ProcessReport.compile();
		}
		Date date = new Date();
		int month = date.getMonth();
		int year = 1900 + date.getYear();
		String calNames = months[month].toUpperCase();
		// The table model is built from the parent desktop, and the filled output is written as
		// the .jrprint file viewed below.
		ProcessReport.fillReport(" |", " |", new calendarTableModel(parent));
		String reportName = Utils.reportPath + name + ".jrprint";
		try {
			ReportViewer.viewReport(reportName, false, false);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void uploadEventsToGoogle() {
		Date theDate = date;
		if (theDate == null) {
			theDate = new Date();
		}
		// Converts the Date-style year to a calendar year, for example 123 becomes 2023. month is
		// the field, read when the thread runs, so it is 0-based.
		final int year = 1900 + theDate.getYear();
		organizerYear pane = this;
		// The upload runs on its own thread so the UI does not wait for the network. Any exception
		// is printed and reported to the user in a dialog.
		googleAccount = new java.lang.Thread() {
			public void run() {
				try {
					GoogleCalendar.uploadDailyEventsToGoogle(year, month);
				}
				catch (Exception ex) {
					ex.printStackTrace();
					String message = "Can't establish connection with Google calendar\n"
							+ "Please check that account exist and your credentials\n" + "are set correctly";
					AOptionPane.showMessageDialog(pane, message);
				}
			}
		};
		googleAccount.start();
	}

	void setPriorities(Date dateIn) {
		if (dateIn == null) {
			dateIn = new Date();
		}
		// paramenters
		int year = dateIn.getYear();
		int month = dateIn.getMonth();
		Date sartDate = new Date(year, month, 1);
		// The Date constructor rolls month overflow into the next year, so for December (month 11)
		// the end is 1 January of the following year, and the range is the half-open interval from
		// start to end.
		Date endDate = new Date(year, month + 1, 1);
		SimpleDateFormat df = Utils.simpleDateFormat;
		SimpleDateFormat dfOut = new SimpleDateFormat("dd");
		String sartDateS = df.format(sartDate);
		String endDateS = df.format(endDate);

		// Retrieve data stored in DB
		Hashtable data = new Hashtable();
		data.put("Date_", new Vector());
		data.put("Importance", new Vector());
		data.put("Completed", new Vector());
		// notes of this month
		String sql = "SELECT " + "Date_, Importance, Completed" + " FROM OrganizerNotes " + " WHERE Date_ >='" + sartDateS
				+ "'" + " AND Date_ < '" + endDateS + "'";
		// selectSet fills the three vectors in data with one element per returned row, in matching
		// order.
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql, data);
		Vector dates = (Vector) data.get("Date_");
		Vector importance = (Vector) data.get("Importance");
		Vector completed = (Vector) data.get("Completed");

		// Counters are cleared before counting so that a reload does not add to earlier totals.
		for (int i = 0; i < tasksCompleted.length; i++) {
			tasksCompleted[i] = 0;
			tasksOutstanding[i] = 0;
		}
		Calendar cal = Calendar.getInstance();
		for (int i = 0; i < dates.size(); i++) {
			try {
				Date dateV = (Date) df.parse((String) dates.elementAt(i));
				if (dateV != null) {
					cal.setTime(dateV);
					int monthI = cal.get(Calendar.MONTH);
					// Only the exact string YES counts as completed; any other value counts as
					// outstanding. A null value throws, and the empty catch skips that row.
					if (((String) completed.elementAt(i)).equals("YES"))
						tasksCompleted[monthI]++;
					else
						tasksOutstanding[monthI]++;
				}
			}
			catch (Exception e) {
			}
		}

		// check if not empty
		datesR.clear();
		datesB.clear();
		datesH.clear();
		datesA.clear();
		// With no rows the vectors stay empty, so the calendar shows no highlighted days.
		if (dates.size() == 0)
			return;

		for (int i = 0; i < dates.size(); i++) {
			try {
				Date date = (Date) df.parse((String) dates.elementAt(i));
				// The dd format yields the day of month as text, for example 07, which becomes the
				// Integer 7 that the calendar matches against its days.
				Integer dateI = new Integer(dfOut.format(date));
				// A null or unrecognised importance falls into the primary vector; Priority,
				// Important and Calendar go to the red, secondary and always-show vectors.
				if (importance.elementAt(i) == null) {
					datesA.add(dateI);
				}
				else if (importance.elementAt(i).equals("Priority"))
					datesR.add(dateI);
				else if (importance.elementAt(i).equals("Important"))
					datesB.add(dateI);
				else if (importance.elementAt(i).equals("Calendar"))
					datesH.add(dateI);
				else
					datesA.add(dateI);

			}
			catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	void setActionDates() {

	}
}
