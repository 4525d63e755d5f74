// A stand-in for the outside library Kiwi (kiwi.ui), written from its callers.
package kiwi.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import kiwi.event.ActionSupport;
import kiwi.util.LocaleManager;

/**
 * A month calendar: buttons to step the month and the year, and a grid of day buttons. Clicking a
 * day selects it and sends DATE_CHANGE_CMD to the action listeners; stepping the month or year
 * keeps the day where possible and sends MONTH_CHANGE_CMD or YEAR_CHANGE_CMD.
 */
public class DateChooser extends KPanel implements ActionListener {

	/** Action command for date change events. */
	public static final String DATE_CHANGE_CMD = "dateChanged";
	/** Action command for month change events. */
	public static final String MONTH_CHANGE_CMD = "monthChanged";
	/** Action command for year change events. */
	public static final String YEAR_CHANGE_CMD = "yearChanged";

	private final Calendar selectedDate = Calendar.getInstance();
	private final ActionSupport asupport = new ActionSupport(this);
	private final String[] months;

	private final JButton b_lmonth = arrowButton("<");
	private final JButton b_rmonth = arrowButton(">");
	private final JButton b_lyear = arrowButton("<");
	private final JButton b_ryear = arrowButton(">");
	private final JLabel l_month = new JLabel("", SwingConstants.CENTER);
	private final JLabel l_year = new JLabel("", SwingConstants.CENTER);
	private final JToggleButton[] dayButtons = new JToggleButton[42];
	private final KPanel grid = new KPanel(new GridLayout(7, 7, 1, 1));

	public DateChooser() {
		super(new BorderLayout(2, 2));
		DateFormatSymbols sym = LocaleManager.getDefaultLocaleManager().getDateFormatSymbols();
		months = sym.getShortMonths();

		KPanel top = new KPanel(new BorderLayout());
		KPanel monthP = new KPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		monthP.add(b_lmonth);
		monthP.add(l_month);
		monthP.add(b_rmonth);
		KPanel yearP = new KPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
		yearP.add(b_lyear);
		yearP.add(l_year);
		yearP.add(b_ryear);
		top.add(monthP, BorderLayout.WEST);
		top.add(yearP, BorderLayout.EAST);
		add(top, BorderLayout.NORTH);

		// weekday headings, starting from the locale's first day of the week
		String[] wkd = sym.getShortWeekdays();
		int first = selectedDate.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++) {
			int day = (first - 1 + i) % 7 + 1;
			String s = wkd[day];
			grid.add(new JLabel(s.substring(0, Math.min(2, s.length())), SwingConstants.CENTER));
		}
		for (int i = 0; i < dayButtons.length; i++) {
			JToggleButton b = new JToggleButton();
			b.setMargin(new Insets(1, 1, 1, 1));
			b.setFocusPainted(false);
			b.addActionListener(this);
			dayButtons[i] = b;
			grid.add(b);
		}
		add(grid, BorderLayout.CENTER);
		refresh();
	}

	private JButton arrowButton(String text) {
		JButton b = new JButton(text);
		b.setMargin(new Insets(0, 3, 0, 3));
		b.setFocusPainted(false);
		b.addActionListener(this);
		return b;
	}

	/**
	 * A copy of the selected date; changing it does not move the calendar.
	 */
	public Calendar getSelectedDate() {
		return (Calendar) selectedDate.clone();
	}

	/**
	 * Shows the month of the given date with its day selected. Sends no event.
	 */
	public void setSelectedDate(Calendar date) {
		selectedDate.setTimeInMillis(date.getTimeInMillis());
		refresh();
	}

	public void addActionListener(ActionListener listener) {
		asupport.addActionListener(listener);
	}

	public void actionPerformed(ActionEvent evt) {
		Object o = evt.getSource();
		String cmd;
		if (o == b_lmonth || o == b_rmonth) {
			selectedDate.add(Calendar.MONTH, o == b_lmonth ? -1 : 1);
			cmd = MONTH_CHANGE_CMD;
		} else if (o == b_lyear || o == b_ryear) {
			selectedDate.add(Calendar.YEAR, o == b_lyear ? -1 : 1);
			cmd = YEAR_CHANGE_CMD;
		} else {
			selectedDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(((JToggleButton) o).getText()));
			cmd = DATE_CHANGE_CMD;
		}
		refresh();
		asupport.fireActionEvent(cmd);
	}

	private void refresh() {
		l_month.setText(months[selectedDate.get(Calendar.MONTH)]);
		l_year.setText(String.valueOf(selectedDate.get(Calendar.YEAR)));

		Calendar c = (Calendar) selectedDate.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		int offset = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int selected = selectedDate.get(Calendar.DAY_OF_MONTH);

		for (int i = 0; i < dayButtons.length; i++) {
			JToggleButton b = dayButtons[i];
			int d = i - offset + 1;
			boolean inMonth = d >= 1 && d <= days;
			b.setVisible(inMonth);
			if (!inMonth)
				continue;
			b.setText(String.valueOf(d));
			b.setSelected(d == selected);
		}
		grid.revalidate();
		grid.repaint();
	}
}
