/*
 * Shows a month calendar on the left and, on the right, a dark panel with a day label above the
 * OrganizerNotes rows for one day. Picking a day in the calendar calls showDay, which updates the
 * label and rebuilds the note list from a query filtered on that date. The list starts on today's
 * notes.
 */
package venice.view.organizer.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.TableSorter;
import venice.view.TheListPane;
import venice.view.organizer.organizerNoteTableModel;

/**
 * The appointments of the calendar: a month to pick a day from and the organizer notes of the
 * picked day, in time order.
 */
public class AppPane extends JPanel {

	activeCalendar dateChooser;
	TheListPane theNotePanel;
	JLabel dayLabel = new JLabel();
	Color color = new Color(100, 100, 100);

	public AppPane() {
		super(new BorderLayout());

		// When the calendar has no selected date, the list falls back to today.
		dateChooser = new activeCalendar(true) {
			public void calendarAction() {
				Calendar cal = getSelectedDate();
				showDay(cal != null ? cal.getTime() : new Date());
			}
		};
		dateChooser.setPreferredSize(new Dimension(300, 250));
		JPanel left = new JPanel(new BorderLayout());
		left.setBackground(Color.WHITE);
		left.add(dateChooser, BorderLayout.NORTH);

		theNotePanel = new TheListPane(new organizerNoteTableModel(daySql(new Date())));
		// The Record ID column is set to zero width, and this is repeated after each rebuild in
		// showDay.
		theNotePanel.setupColumnWidth("Record ID", 0);

		JPanel right = new JPanel(new BorderLayout());
		right.setBackground(color);
		dayLabel.setForeground(Color.WHITE);
		right.add(dayLabel, BorderLayout.NORTH);
		right.add(theNotePanel, BorderLayout.CENTER);

		add(left, BorderLayout.WEST);
		add(right, BorderLayout.CENTER);
		dayLabel.setText(Utils.simpleDateFormat.format(new Date()));
	}

	String daySql(Date date) {
		String day = Utils.simpleDateFormat.format(date);
		// Single quotes in the formatted date are doubled before they go into the SQL literal, and
		// the notes come back ordered by Time_Start.
		return "SELECT * FROM OrganizerNotes WHERE Date_='" + day.replace("'", "''") + "' ORDER BY Time_Start";
	}

	/** Lists the notes of the given day. */
	void showDay(Date date) {
		dayLabel.setText(Utils.simpleDateFormat.format(date));
		// A new sorter over a fresh model replaces the old one before the refresh, so the rows
		// shown are only those of the new day.
		theNotePanel.sorter = new TableSorter(new organizerNoteTableModel(daySql(date)));
		theNotePanel.refreshTheList();
		theNotePanel.setupColumnWidth("Record ID", 0);
	}
}
