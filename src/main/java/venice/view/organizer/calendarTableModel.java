package venice.view.organizer;

import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import venice.organizer.organizerDesktopI;

/**
 * The rows of a printed year calendar: one row a month with its picture name, month name, year
 * and the 35 day cells of the month grid (see calendarPane.prepareCalDays).
 */
class calendarTableModel extends AbstractTableModel
{
	static String[] months = { "January", "February", "March", "April", "May", "June", "July", "August", "September",
			"October", "November", "December" };

	Vector columnNames = new Vector();
	Vector rows = new Vector();

	/** The year shown in the calendar pane. */
	public calendarTableModel(calendarPane pane) {
		this(pane.parent, 1900 + pane.year);
	}

	/** The current year. */
	public calendarTableModel(organizerDesktopI desktop) {
		this(desktop, 1900 + new Date().getYear());
	}

	calendarTableModel(organizerDesktopI desktop, int year) {
		columnNames.add("Picture");
		columnNames.add("Month");
		columnNames.add("Year");
		for (int i = 1; i <= 35; i++)
			columnNames.add("Day" + i);

		Vector pics = (desktop != null) ? desktop.getPicsNames() : null;
		for (int month = 0; month < 12; month++) {
			Vector row = new Vector();
			String pic = "";
			if (pics != null && month < pics.size() && pics.elementAt(month) != null)
				pic = pics.elementAt(month).toString();
			row.add(pic);
			row.add(months[month].toUpperCase());
			row.add(Integer.toString(year));
			String[] days = calendarPane.prepareCalDays(year - 1900, month).split("\\|", -1);
			for (int i = 0; i < 35; i++)
				row.add(i < days.length ? days[i] : " ");
			rows.add(row);
		}
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columnNames.size();
	}

	public String getColumnName(int col) {
		return (String) columnNames.elementAt(col);
	}

	public Object getValueAt(int row, int col) {
		return ((Vector) rows.elementAt(row)).elementAt(col);
	}
}
