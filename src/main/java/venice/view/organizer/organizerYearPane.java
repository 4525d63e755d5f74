package venice.view.organizer;

import java.awt.Image;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.wrkOrder.ProjectYearPane;

/**
 * The yearly calendar of the organizer: the calendar of ProjectYearPane, where picking a day
 * opens that day's notes (appointments when the calendar counts the entries of a table).
 */
public class organizerYearPane extends ProjectYearPane {

	/**
	 * Set only by the table constructor; with the calendar constructor it stays null and the note
	 * frame opens without the "Appointment" action.
	 */
	String notesTable;

	organizerNoteFrame organizerNoteFrame;

	public organizerYearPane(calendarPane parnt, Date date, String calendar) {
		super(parnt, date, calendar);
	}

	public organizerYearPane(Image background, Date date, String tablename, String attr, int level) {
		super(background, date, tablename, attr, level);
		notesTable = tablename;
	}

	protected void showNoteFrame(activeCalendar activeC) {
		Calendar cal = activeC.getSelectedDate();
		// With no selected day the notes open for today.
		Date date = (cal != null) ? cal.getTime() : new Date();
		SimpleDateFormat df = Utils.simpleDateFormat;
		String foramtedDate = df.format(date);
		String action = (notesTable != null) ? "Appointment" : null;

		// The frame is made on the first pick and then reused; later picks only reset its details
		// to the new date.
		if (organizerNoteFrame == null) {
			organizerNoteFrame = new organizerNoteFrame(foramtedDate, action, activeC);
		} else {
			organizerNoteFrame.resetNoteDetails(foramtedDate);
		}
		organizerNoteFrame.setLocation(200, 200);
		organizerNoteFrame.setVisible(true);
	}
}
