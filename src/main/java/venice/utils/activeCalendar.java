/*
 * A Swing panel that draws a clickable calendar grid and keeps one selected date, with optional
 * month and year arrow buttons above it. Constructors set the fields and then call init, which
 * builds the header and a CalendarPane and ends in setSelectedDate; every change then goes through
 * _refresh, which rewrites the labels, recomputes the first weekday and the min/max clip flags,
 * and repaints. calType picks one of four layouts (single month, year as month rows, twelve-month
 * grid, single month with text cells), each with a matching hit-test method. Day lists and a
 * day-to-text table choose cell colors and cell text. Mouse presses change the selection and call
 * the calendarAction hook, mouse releases fire DATE_CHANGE_CMD, and the arrow buttons fire
 * MONTH_CHANGE_CMD or YEAR_CHANGE_CMD.
 */
package venice.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import kiwi.event.ActionSupport;
import kiwi.ui.KButton;
import kiwi.ui.KLabel;
import kiwi.ui.KPanel;
import kiwi.util.KiwiUtils;
import kiwi.util.LocaleManager;

import venice.organizer.organizerDesktopI;

/**
 * Calendar Active: similar to Calendar, allows interaction with clients
 * 
 */

public class activeCalendar extends KPanel implements ActionListener,
		ActiveCalendarI {

	/**
	 * l_date gets the selected date formatted with datefmt on every _refresh; l_year and l_month
	 * show the selected year and short month name.
	 */
	private KLabel		l_date			// selected data,all
			, l_year, l_month;

	/**
	 * Arrow buttons that step the selected month or year; _refresh enables or disables them
	 * against minDate and maxDate.
	 */
	private KButton		b_lyear, b_ryear, b_lmonth, b_rmonth;

	/**
	 * Drawing and hit-testing surface; it reads the outer selection, clip flags and colors
	 * directly.
	 */
	private CalendarPane	cal;
	/**
	 * Default pattern for l_date; setDateFormat replaces it.
	 */
	private SimpleDateFormat datefmt		= new SimpleDateFormat("E  d MMM yyyy");

	/**
	 * selectedDate is the mutable calendar owned by this panel and changed in place; getters hand
	 * out clones of it. minDate and maxDate are limits, or null for none. selectedDate0 is the
	 * other end of a range in type 2.
	 */
	private Calendar	selectedDate	= null
			, minDate = null
			, maxDate = null
			, selectedDate0 = null;

	/**
	 * firstDay is the DAY_OF_WEEK of day 1 of the selected month, set by _computeFirstDay. minDay
	 * and maxDay are the day-of-month of the limits, or -1 when there is no limit.
	 */
	private int		firstDay,
			minDay = -1,
			maxDay = -1;
	/**
	 * selectedDay is a day of month in most layouts, but types 2 and 20 store a day-of-year count
	 * from getDayC in it. selectedDay0 is the previous selection in type 2 and stays -1 until one
	 * exists.
	 */
	public int		selectedDay0 = -1,		selectedDay;
	/**
	 * In layouts 3 and 4, maxSize is the number of characters kept per text line in a cell and
	 * nuRec is the number of lines drawn.
	 */
	private int		maxSize = 7, nuRec = 4;
	/**
	 * Button of the last mouse press; type 2 selects only on BUTTON1 and calls calendarAction for
	 * any other button.
	 */
	public int		mouseButton		= MouseEvent.BUTTON1;

	/**
	 * Pixel side of one day square; the constructors keep 25 when given 0.
	 */
	private int cellSize = 25;
	/**
	 * Painting compares colors by reference with cellColor: list colors are filled only when
	 * cellColorR is a different object from cellColor, and only for days whose getCellColor result
	 * differs from it.
	 */
	private Color	cellColor	= Color.lightGray
	, cellColorA = Color.lightGray	// user defined color
	, cellColorB = Color.lightGray// user defined color
	, cellColorR = Color.lightGray
	, cellColorH = Color.lightGray;	// user defined color

	// user's days
	private Vector	daysA = new Vector(), daysB = new Vector(), daysR = new Vector();
	/**
	 * daysH marks days drawn in cellColorH, or with the image in layouts 3 and 4. Every list holds
	 * Integer day numbers.
	 */
	private Vector	daysH = new Vector();
	// user's data to be shown in the cell
	private Hashtable	cellDataH = new Hashtable();


	
	/**
	 * Indexed by Calendar.MONTH (0 = January); the leap table differs only in February.
	 */
	public static final int[] daysInMonth = { 31, 28, 31, 30, 31, 30, 31, 31,
		30, 31, 30, 31				};
	public static final int[] daysInMonthLeap = { 31, 29, 31, 30, 31, 30, 31,
		31, 30, 31, 30, 31			};

	/**
	 * months holds the short names used by l_month and the type 1 rows; monthsL holds the full
	 * names used as type 2 headings.
	 */
	private String[]	months;
	private String[]	monthsL;
	/**
	 * Weekday abbreviations of at most two characters, with index 0 = Sunday.
	 */
	private String[]	labels			= new String[7];

	private static final Color weekendColor			= Color.red.darker();
	/**
	 * Both colors come from the look and feel in init; setHighlightColor can replace
	 * highlightColor.
	 */
	private Color		highlightColor;
	private Color		disabledColor;
	/**
	 * clipMin or clipMax is set while the month of the limit is shown, so days before minDay or
	 * after maxDay are greyed. The clipAll flags grey a whole month that lies past a limit.
	 */
	private boolean		clipMin			= false
							, clipMax = false;
	private boolean		clipAllMin = false
			, clipAllMax = false;
	/**
	 * Grid columns of Sunday and Saturday for the calendar's first day of the week; computed in
	 * init.
	 */
	private int[]		weekendCols		= new int[2];

	/**
	 * Created in init; the listener methods fail before init has run.
	 */
	private ActionSupport	asupport;

	/** Action command for date change events. */
	public static final String	DATE_CHANGE_CMD		= "dateChanged";
	/** Action command for month change events. */
	public static final String	MONTH_CHANGE_CMD	= "monthChanged";
	/** Action command for year change events. */
	public static final String	YEAR_CHANGE_CMD		= "yearChanged";

	/**
	 * Layout selector: 1 is the year as month rows, 2 and 20 are the twelve-month grid, 3 and 4
	 * are a month with text cells, and any other value is the plain month.
	 */
	int calType = 0;

	/**
	 * Plain month layout opened on today.
	 */
	public activeCalendar(boolean showTop) {
		this(Calendar.getInstance(), showTop);
	}

	/**
	 * Type 4 text-cell layout with the given line length and line count.
	 */
	public activeCalendar(boolean showTop, int maxSize, int nuRec) {
		calType = 4;
		this.maxSize = maxSize;
		this.nuRec = nuRec;
		init(Calendar.getInstance(), showTop);
	}

	/**
	 * A zero cellSize and null colors keep the defaults. The Vectors are stored as given, not
	 * copied, and must not be null because getCellColor calls size on each.
	 */
	public activeCalendar(int type, Date date, boolean showTop, int cellSize,
		Color cellColorA, Color cellColorB, Color cellColorR, Vector dayA, Vector dayB,
		Vector dayR) {
		calType = type;
		if(cellSize != 0) this.cellSize = cellSize;
		if(cellColorA != null) this.cellColorA = cellColorA;
		if(cellColorB != null) this.cellColorB = cellColorB;
		if(cellColorR != null) this.cellColorR = cellColorR;
		daysA = dayA; daysB = dayB; daysR = dayR;
		Calendar calendar = Calendar.getInstance();
		if(date != null) calendar.setTime(date);
		init(calendar, showTop);
	}

	/**
	 * Same as above, adding the H color and list.
	 */
	public activeCalendar(int type, Date date, boolean showTop, int cellSize,
		Color cellColorA, Color cellColorB, Color cellColorR, Color cellColorH,
		Vector dayA, Vector dayB,
		Vector dayR, Vector dayH) {
		calType = type;
		if(cellSize != 0) this.cellSize = cellSize;
		if(cellColorA != null) this.cellColorA = cellColorA;
		if(cellColorB != null) this.cellColorB = cellColorB;
		if(cellColorR != null) this.cellColorR = cellColorR;
		if(cellColorH != null) this.cellColorH = cellColorH;
		daysA = dayA; daysB = dayB; daysR = dayR; daysH = dayH;
		Calendar calendar = Calendar.getInstance();
		if(date != null) calendar.setTime(date);
		init(calendar, showTop);
	}

	/**
	 * Adds the table of cell text read by getCellData in layouts 3 and 4.
	 */
	public activeCalendar(int type, Date date, boolean showTop, int cellSize,
		Color cellColorA, Color cellColorB, Color cellColorR, Color cellColorH,
		Vector dayA, Vector dayB,
		Vector dayR, Vector dayH, Hashtable dayDataH) {
		calType = type;
		if(cellSize != 0) this.cellSize = cellSize;
		if(cellColorA != null) this.cellColorA = cellColorA;
		if(cellColorB != null) this.cellColorB = cellColorB;
		if(cellColorR != null) this.cellColorR = cellColorR;
		if(cellColorH != null) this.cellColorH = cellColorH;
		daysA = dayA; daysB = dayB; daysR = dayR; daysH = dayH; cellDataH = dayDataH;
		Calendar calendar = Calendar.getInstance();
		if(date != null) calendar.setTime(date);
		init(calendar, showTop);
	}

	/**
	 * An Image drawn into H cells, or an organizerDesktopI whose getThePics supplies one image per
	 * month index.
	 */
	Object imageHolder= null; // can be an image or a panel
	
	/**
	 * maxSize is taken as given, while nuRec replaces the default only when positive.
	 */
	public activeCalendar(int type, Date date, boolean showTop, int cellSize,
		Color cellColorA, Color cellColorB, Color cellColorR, Color cellColorH,
		Vector dayA, Vector dayB,
		Vector dayR, Vector dayH, Hashtable dayDataH,
		Object holder, int maxSize, int nuRec) {
		calType = type;
		this.maxSize = maxSize;
		if(nuRec > 0) this.nuRec = nuRec;
		if(cellSize != 0) this.cellSize = cellSize;
		if(cellColorA != null) this.cellColorA = cellColorA;
		if(cellColorB != null) this.cellColorB = cellColorB;
		if(cellColorR != null) this.cellColorR = cellColorR;
		if(cellColorH != null) this.cellColorH = cellColorH;
		imageHolder = holder;
		daysA = dayA; daysB = dayB; daysR = dayR; daysH = dayH; cellDataH = dayDataH;
		Calendar calendar = Calendar.getInstance();
		if(date != null) calendar.setTime(date);
		init(calendar, showTop);
	}
	
	/**
	 * Swaps the day lists without repainting, so the caller must repaint to show the change.
	 */
	public void resetColors(Vector dayA, Vector dayB, Vector dayR) {
		daysA = dayA; daysB = dayB; daysR = dayR;
	}
	
	public void resetColors(Vector dayA, Vector dayB, Vector dayR, Vector dayH) {
		daysA = dayA; daysB = dayB; daysR = dayR;	daysH = dayH;
	}
	
	/**
	 * Replaces the Integer-keyed cell text table; no repaint follows.
	 */
	public void resetDataH(Hashtable dayDataH) {
		cellDataH = dayDataH;
	}

	/**
	 * Plain month layout on a copy of the year, month and day of date.
	 */
	public activeCalendar(Calendar date, boolean showTop) {
		calType = 0;
		init(date, showTop);
	}

	/**
	 * Checks the lists in the order R, B, A, H and returns the color of the first list holding k.
	 * For example, day 5 in both daysB and daysA gives cellColorB. Days in no list get cellColor.
	 */
	Color getCellColor(int k) {
		if(daysR.size() > 0) {
			for(int i = 0; i < daysR.size(); i++)
				if(((Integer)daysR.elementAt(i)).intValue() == k) return cellColorR;
		}
		if(daysB.size() > 0) {
			for(int i = 0; i < daysB.size(); i++)
				if(((Integer)daysB.elementAt(i)).intValue() == k) return cellColorB;
		}
		if(daysA.size() > 0) {
			for(int i = 0; i < daysA.size(); i++)
				if(((Integer)daysA.elementAt(i)).intValue() == k) return cellColorA;
		}
		if(daysH.size() > 0) {
			for(int i = 0; i < daysH.size(); i++)
				if(((Integer)daysH.elementAt(i)).intValue() == k) return cellColorH;
		}
		return cellColor;
	}

	/**
	 * Missing keys give an empty string, which paintD treats as "no text".
	 */
	String getCellData(int k) {
		String out = (String)cellDataH.get(new Integer(k));
		if(out == null) out = "";
		return out;
	}

	/**
	 * Full weekday names, filled in init.
	 */
	String[] labelsA = new String[7];

	/**
	 * Every constructor calls this once, after its fields are set. The buttons and labels must
	 * exist before setSelectedDate, because _refresh writes to all of them.
	 */
	void init(Calendar date, boolean showTop) {
		asupport = new ActionSupport(this);
		DateFormatSymbols sym = LocaleManager.getDefaultLocaleManager()
				.getDateFormatSymbols();

		months = sym.getShortMonths();
		monthsL = sym.getMonths();
		// The DateFormatSymbols weekday arrays start at index 1 (Sunday), hence the i + 1.
		String[] wkd = sym.getShortWeekdays();
		String[] labA = sym.getWeekdays();
		for(int i = 0; i < 7; i++) {
			// Keeps at most two characters; a shorter name is kept whole.
			int l = Math.min(wkd[i + 1].length(), 2);
			labels[i] = wkd[i + 1].substring(0, l);
			labelsA[i] = labA[i + 1];
		}

		highlightColor = UIManager.getColor("List.selectionBackground");
		disabledColor = UIManager.getColor("Label.disabledForeground");

		setLayout(new BorderLayout(5, 5));
		KPanel top = new KPanel();
		top.setLayout(new BorderLayout(0, 0));

		KPanel p1 = new KPanel();
		p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		top.add(BorderLayout.WEST, p1);
		b_lmonth = new KButton(KiwiUtils.getResourceManager().getIcon(
				"repeater-left.gif"));
		b_lmonth.setMargin(KiwiUtils.emptyInsets);
		b_lmonth.setFocusPainted(false);
		b_lmonth.setOpaque(false);
		b_lmonth.addActionListener(this);
		p1.add(b_lmonth);
		l_month = new KLabel();
		p1.add(l_month);
		b_rmonth = new KButton(KiwiUtils.getResourceManager().getIcon(
				"repeater-right.gif"));
		b_rmonth.setMargin(KiwiUtils.emptyInsets);
		b_rmonth.setFocusPainted(false);
		b_rmonth.setOpaque(false);
		b_rmonth.addActionListener(this);
		p1.add(b_rmonth);

		KPanel p2 = new KPanel();
		p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		top.add(BorderLayout.EAST, p2);
		b_lyear = new KButton(KiwiUtils.getResourceManager().getIcon(
				"repeater-left.gif"));
		b_lyear.setMargin(KiwiUtils.emptyInsets);
		b_lyear.setFocusPainted(false);
		b_lyear.setOpaque(false);
		b_lyear.addActionListener(this);
		p2.add(b_lyear);
		l_year = new KLabel();
		p2.add(l_year);
		b_ryear = new KButton(KiwiUtils.getResourceManager().getIcon(
				"repeater-right.gif"));
		b_ryear.setMargin(KiwiUtils.emptyInsets);
		b_ryear.setFocusPainted(false);
		b_ryear.setOpaque(false);
		b_ryear.addActionListener(this);
		p2.add(b_ryear);

		// The header is shown only when showTop is set, but the buttons are still built because
		// _refresh updates them.
		if(showTop) add(BorderLayout.NORTH, top);

		// The pane gets calType at construction, so changing calType later does not change how it
		// paints.
		cal = new CalendarPane(calType); cal.setOpaque(false); add(BorderLayout.CENTER, cal);

		l_date = new KLabel("Date", SwingConstants.CENTER);
		Font f = getFont();
		// Makes the panel's own font bold.
		setFont(new Font(f.getName(), Font.BOLD, f.getSize()));

		// set weekend columns
		int fd = date.getFirstDayOfWeek();
		// Maps Sunday (1) and Saturday (7) to grid columns. With a Monday start (fd = 2), Sunday
		// goes to (1-2+7)%7 = 6 and Saturday to (7-2+7)%7 = 5; with a Sunday start they go to 0
		// and 6.
		weekendCols[0] = (1 - fd + 7) % 7;
		weekendCols[1] = (7 - fd + 7) % 7;

		// Must come last, because it calls _refresh on the finished widgets.
		setSelectedDate(date);
	}

	/**
	 * Hook called after a mouse selection; it does nothing here and is meant to be overridden.
	 */
	public void calendarAction() {}

	/**
	 * Returns a clone, so callers cannot change the internal calendar.
	 */
	public Calendar getSelectedDate() {
		if(selectedDate != null) return (Calendar) selectedDate.clone(); else {
			return null;
		}
	}

	/**
	 * Range start for type 2; null until a second left click has set it.
	 */
	public Calendar getSelectedDate0() {
		if(selectedDate0 != null) return (Calendar) selectedDate0.clone(); else {
			return null;
		}
	}

	/**
	 * Copies only year, month and day into the existing selectedDate, which keeps its time fields.
	 * The clamp in _refresh can still move the day afterwards.
	 */
	public void setSelectedDate(Calendar date) {
		selectedDate = copyDate(date, selectedDate);
		selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
		_refresh();
	}

	/**
	 * Null removes the limit and resets minDay to -1.
	 */
	public void setMinimumDate(Calendar date) {
		minDate = (date == null) ? null : copyDate(date, minDate);
		minDay = (date == null) ? -1 : minDate.get(Calendar.DAY_OF_MONTH);
		_refresh();
	}

	/**
	 * Unlike getSelectedDate, this returns the stored instance itself.
	 */
	public Calendar getMinimumDate() {
		return minDate;
	}

	public void setMaximumDate(Calendar date) {
		maxDate = (date == null) ? null : copyDate(date, maxDate);
		maxDay = (date == null) ? -1 : maxDate.get(Calendar.DAY_OF_MONTH);
		_refresh();
	}

	public Calendar getMaximumDate() {
		return maxDate;
	}

	/**
	 * Repaints l_date at once through _refresh.
	 */
	public void setDateFormat(SimpleDateFormat format) {
		datefmt = format;
		_refresh();
	}

	/** not actual for Active Calendar */
	public void externalAction(Date date) {}
	/** not actual for Active Calendar */
	public void externalAction(String date) {}

	/**
	 * Steps the month or year in place. A year step back clamps the month up to the minimum's
	 * month when it lands in the minimum's year: March 2021 with a June 2020 minimum becomes June
	 * 2020.
	 */
	public void actionPerformed(ActionEvent evt) {
		Object o = evt.getSource();
		// change date
		if(o == b_lmonth) selectedDate.add(Calendar.MONTH, -1);
		else if(o == b_rmonth) selectedDate.add(Calendar.MONTH, 1);
		else if(o == b_lyear) {
			selectedDate.add(Calendar.YEAR, -1);
			if(minDate != null) {
				int m = minDate.get(Calendar.MONTH);
				if(selectedDate.get(Calendar.YEAR) == minDate.get(Calendar.YEAR)
						&& selectedDate.get(Calendar.MONTH) < m) selectedDate
						.set(Calendar.MONTH, m);
			}
		} else if(o == b_ryear) {
			selectedDate.add(Calendar.YEAR, 1);
			if(maxDate != null) {
				int m = maxDate.get(Calendar.MONTH);
				if(selectedDate.get(Calendar.MONTH) > m) selectedDate
						.set(Calendar.MONTH, m);
			}
		}
		// refresh
		selectedDay = 1;
		// Each step lands on day 1; _refresh may then raise it to minDay.
		selectedDate.set(Calendar.DAY_OF_MONTH, selectedDay);
		// Hook with no effect in this class.
		externalAction(selectedDate.getTime());
		_refresh();
		// fire event
		asupport.fireActionEvent((o == b_lmonth || o == b_rmonth) ? MONTH_CHANGE_CMD
				: YEAR_CHANGE_CMD);
	}

	/**
	 * Moves to day 1 to read its weekday, then restores the day, so selectedDate ends unchanged.
	 */
	private void _computeFirstDay() {
		int d = selectedDate.get(Calendar.DAY_OF_MONTH);
		selectedDate.set(Calendar.DAY_OF_MONTH, 1); // first day
		firstDay = selectedDate.get(Calendar.DAY_OF_WEEK);
		selectedDate.set(Calendar.DAY_OF_MONTH, d);
	}

	/**
	 * Order matters: the clip flags and buttons are reset before the limits are applied, and the
	 * day clamp happens before the repaint reads selectedDay.
	 */
	private void _refresh() {
		l_date
				.setText(datefmt.format(this.selectedDate.getTime()));

		l_year.setText(String.valueOf(this.selectedDate.get(Calendar.YEAR)));

		l_month.setText(months[this.selectedDate.get(Calendar.MONTH)]);

		_computeFirstDay();

		clipAllMax = false;
		clipAllMin = false;
		clipMax = false;
		clipMin = false;
		b_lyear.setEnabled(true);
		b_ryear.setEnabled(true);
		b_lmonth.setEnabled(true);
		b_rmonth.setEnabled(true);

		if(minDate != null) {
			int y = this.selectedDate.get(Calendar.YEAR);
			int y0 = minDate.get(Calendar.YEAR);
			int m = this.selectedDate.get(Calendar.MONTH);
			int m0 = minDate.get(Calendar.MONTH);
			b_lyear.setEnabled(y > y0);
			// In the limit's year, the left month button needs a later month. In the limit's month
			// the day is raised to the limit: a minimum of the 15th with the 3rd selected moves
			// the selection to the 15th.
			if(y == y0) {
				b_lmonth.setEnabled(m > m0);
				if(m == m0) {
					clipMin = true;
					int d0 = minDate.get(Calendar.DAY_OF_MONTH);
					if(selectedDay < d0) {
						selectedDay = d0;
						selectedDate.set(Calendar.DAY_OF_MONTH, selectedDay);
					}
				}
			}
			// True when the whole shown month lies before the minimum, which greys every day.
			clipAllMin = (y < y0 || y == y0 && m < m0) ? true : false;
		}

		if(maxDate != null) {
			int y = this.selectedDate.get(Calendar.YEAR);
			int y1 = maxDate.get(Calendar.YEAR);
			int m = this.selectedDate.get(Calendar.MONTH);
			int m1 = maxDate.get(Calendar.MONTH);
			b_ryear.setEnabled(y < y1);
			if(y == y1) {
				// Mirror of the minimum case: the day is lowered to the maximum's day when it lies
				// past it.
				b_rmonth.setEnabled(m < m1);
				if(m == m1) {
					clipMax = true;
					int d1 = maxDate.get(Calendar.DAY_OF_MONTH);
					if(selectedDay > d1) {
						selectedDay = d1;
						selectedDate.set(Calendar.DAY_OF_MONTH, selectedDay);
					}
				}
			}
			clipAllMax = (y > y1 || y == y1 && m > m1) ? true : false;
		}

		cal.repaint();
	}

	/**
	 * Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
	 */
	public static boolean isLeapYear(int year) {
		if(year % 4 == 0 && year % 100 != 0 || year % 400 == 0) return true;
		else return false;
	}

	// --------------------------------------------------------------
	// beg. of calendar pane (internal helper)
	private class CalendarPane extends JComponent {

		/**
		 * paint writes dp (column of day 1) and the grid origin x0/y0, and the hit tests read
		 * them, so clicks are mapped using the most recent paint.
		 */
		private int ww = 0
				, hh = 0, dp = 0, x0 = 0, y0 = 0;

		int calTypeC = 0;

		/**
		 * The mouse handler is attached once here, for the pane's whole life.
		 */
		CalendarPane(int calType) {
			calTypeC = calType;
			addMouseListener(new MouseHandler());
		}

		/**
		 * This dispatch matches getDay's, so each layout is hit-tested by its own method.
		 */
		public void paint(Graphics gc) {
			switch(calTypeC) {
			case 1:
				paintB(gc);
				break;
			case 2:
			case 20:
				paintC(gc);
				break;
			case 3:
			case 4:
				paintD(gc);
				break;
			default:
				paintA(gc);
			}
		}

		/**
		 * Single month centered in the pane. dp counts empty leading cells: day 1 on a Wednesday
		 * (4) with a Monday start (2) gives (4-2+7)%7 = 2.
		 */
		void paintA(Graphics gc) {
			FontMetrics fm = gc.getFontMetrics();
			Insets ins = getInsets();

			int h = fm.getMaxAscent();
			int hd = (cellSize + h) / 2;

			dp = (firstDay - selectedDate.getFirstDayOfWeek() + 7) % 7;
			int x = dp, y = 0;

			// Centering offset from the preferred size; it is stored in x0/y0 for getDayA.
			int yp = y0 = (getSize().height - getPreferredSize().height) / 2;
			int xp = x0 = (getSize().width - getPreferredSize().width) / 2;

			paintBorder(gc);

			gc.setColor(Color.black);
			gc.clipRect(ins.left, ins.top, getSize().width - ins.left
					- ins.right, getSize().height - ins.top - ins.bottom);
			gc.translate(ins.left, ins.top);
			// draw weekday labels
			int ii = selectedDate.getFirstDayOfWeek() - 1;
			for(int i = 0; i < 7; i++) {
				gc
						.drawString(labels[ii],
						(int) (xp + 5 + i * (cellSize + 2)),
						(int) (yp + h));
				if(++ii == 7) ii = 0;
			}
			// The 20-pixel label row that getDayA subtracts.
			yp += 20;
			xp += dp * (cellSize + 2);

			int month = selectedDate.get(Calendar.MONTH);
			int dmax = (isLeapYear(selectedDate.get(Calendar.YEAR))) ? daysInMonthLeap[month]
					: daysInMonth[month];

					// draw the days
					for(int d = 1; d <= dmax; d++) {
						// calendar rectangles
						if(cellColorR != cellColor) {
							// The fill goes inside the 3D border, which is drawn over it next.
							Color color = getCellColor(d);
							if(color != cellColor) {
								gc.setColor(color);
								gc.fillRect((int) (xp + 1),
										(int) (yp + 1),
										cellSize - 1,
										cellSize - 1);
							}
						}
						gc.setColor(cellColor);
						gc.draw3DRect((int) xp, (int) yp, cellSize, cellSize, true);
						// selected date
						if (d == selectedDay) {
							// The selected day is filled over any list color.
							gc.setColor(highlightColor);
							gc.fillRect((int) (xp + 1), (int) (yp + 1),
									cellSize - 1, cellSize - 1);

							}

						// Disabled days use the disabled color; other days are red in weekend
						// columns and black elsewhere.
						if(clipMin && d < minDay || clipMax && d > maxDay
								|| clipAllMin || clipAllMax) gc
								.setColor(disabledColor); else {
									gc
											.setColor(weekendCols[0] == x
													|| weekendCols[1] == x ? weekendColor
															: Color.black);
								}

						String ss = String.valueOf(d);
						int sw = fm.stringWidth(ss);
						// Right-aligns the number inside the cell: xp + cellSize - width - 3.
						gc.drawString(ss, (int) (xp - 3 + (cellSize - sw)),
								(int) (yp + hd));
						// After column 6, return to x0 and move down one row.
						if(++x == 7) {
							x = 0;
							xp = x0;
							y++;
							yp += cellSize + 2;
						} else {
							xp += cellSize + 2;
						}
					}
		}

		/**
		 * whole year calendar 12 months with only regular week days
		 * population
		 * 
		 */

		void paintB(Graphics gc) {
			// Year view with one row per month. Each row starts at its month's weekday offset, and
			// the days run on without wrapping.
			FontMetrics fm = gc.getFontMetrics();
			Insets ins = getInsets();

			int h = fm.getMaxAscent();
			int hd = (cellSize + h) / 2;

			int yp = y0 = (getSize().height - getPreferredSize().height) / 2;
			// Fixed origin: the centered value computed just above is replaced by 5 and 60.
			y0 = 5;
			yp = y0;
			int xp = x0 = (getSize().width - getPreferredSize().width) / 2;
			x0 = 60;
			xp = x0;

			paintBorder(gc);

			gc.setColor(Color.black);
			gc.clipRect(ins.left, ins.top, getSize().width - ins.left
					- ins.right, getSize().height - ins.top - ins.bottom);
			gc.translate(ins.left, ins.top);
			// draw weekday labels
			int x = 0;
			int ii = selectedDate.getFirstDayOfWeek() - 1;
			// 38 label columns cover the widest row: an offset of 6 plus 31 days needs 37.
			for(int i = 0; i < 38; i++) {
				if(x == 7) {
					x = 0;
				} // new week
				gc.setColor(weekendCols[0] == x || weekendCols[1] == x ? weekendColor
						: Color.black);
				gc
						.drawString(labels[ii],
						(int) (x0 + i * (cellSize + 2)),
						(int) (yp + h));
				if(++ii == 7) ii = 0;
				x++;
			}
			int year = selectedDate.get(Calendar.YEAR);
			x = 0;
			yp = y0;
			// The java.util.Date(int, int, int) constructor counts years from 1900.
			int yearI = year - 1900;
			for(int month = 0; month < 12; month++) {
				// month is supposed to run from 0 to 11
				int dmax = (isLeapYear(selectedDate.get(Calendar.YEAR))) ? daysInMonthLeap[month]
						: daysInMonth[month];
						Date theDate = new Date(yearI, month,
								1); // start the first one
						// Date.getDay is 0 for Sunday; adding 1 matches Calendar's DAY_OF_WEEK
						// numbering.
						dp = (theDate.getDay() + 1 - selectedDate.getFirstDayOfWeek() + 7) % 7;
						x = dp; // day of the first week offset column
						xp = x0 + dp * (cellSize + 2);
						// yp starts at the label row, so January is drawn one row below it.
						yp += cellSize + 2;
						gc.setColor(Color.BLACK); // labeling months by the left upper
						// corner

						if(selectedDate.get(Calendar.MONTH) == month)
							gc.setColor(Color.RED);
						// Month name in the left margin at x = 20, in red for the selected month.
						gc
								.drawString(months[month], 20,
								(int) (yp + (cellSize + 2) / 2));

						// draw the days

						for(int d = 1; d <= dmax; d++) {
							// Only the selected month's cells are filled: first dark grey, then
							// any list color on top.
							Color highlightColor = new Color(100, 100, 100);
							if(selectedDate.get(Calendar.MONTH) == month) {
								gc.setColor(highlightColor);
								gc.fillRect((int) (xp + 1),
										(int) (yp + 1),
										cellSize - 1,
										cellSize - 1);
								// if the rectangle has a pre-set color, paint it over
								if(cellColorR != cellColor) {
									Color color = getCellColor(d);
									if(color != cellColor) {
										gc.setColor(color);
										gc.fillRect((int) (xp + 1),
												(int) (yp + 1),
												cellSize - 1,
												cellSize - 1);
									}
								}

							}
							gc.setColor(cellColor);
							gc.draw3DRect((int) xp, (int) yp, cellSize, cellSize, true);
							if(clipMin && d < minDay || clipMax && d > maxDay
									|| clipAllMin || clipAllMax) {
								gc.setColor(disabledColor);
							} else {
								gc.setColor(weekendCols[0] == x
										|| weekendCols[1] == x ? weekendColor
												: Color.black);
							}
							String ss = String.valueOf(d);
							int sw = fm.stringWidth(ss);
							gc.drawString(ss,
									(int) (xp - 3 + (cellSize - sw)),
									(int) (yp + hd));
							// No wrapping here; x only cycles 0 to 6 for weekend coloring.
							xp += cellSize + 2;
							if(++x == 7) {
								x = 0;
							} else;
						}
			}
		}

		/*
		 * writes up all calendars in the window months are supposed to go from
		 * January (0) to December (11)
		 */
		void paintC(Graphics gc) {
			// Twelve month blocks, four to a row, each cellSize*10 wide and cellSize*9 tall,
			// starting at (60, 60). With cellSize 25, March starts at x = 560, y = 60 and May at x
			// = 60, y = 285. dayInYear counts cells across all months.
			FontMetrics fm = gc.getFontMetrics();
			Insets ins = getInsets();
			int month = 1; // aux
			int h = fm.getMaxAscent();
			int hd = (cellSize + h) / 2;

			int x0 = 60, y0 = 60;
			int yp = y0, xp = x0, x00 = x0, y00 = y0, dayInYear = 1;

			paintBorder(gc);

			gc.setColor(Color.black);
			gc.clipRect(ins.left, ins.top, getSize().width - ins.left
					- ins.right, getSize().height - ins.top - ins.bottom);
			gc.translate(ins.left, ins.top);

			int year = selectedDate.get(Calendar.YEAR);
			for(int mon = 0; mon < 12; mon++) {
				Date theDate = new Date(year, mon, 1);
				// The month index is 0-based; only this calendar's weekday is used for the offset.
				Calendar selDate = new GregorianCalendar(year, mon, 1);
				dp = (selDate.get(Calendar.DAY_OF_WEEK) - selDate
						.getFirstDayOfWeek() + 7) % 7;
				int x = dp, y = 0;

				if(mon % 4 == 0) { // reset the line if needed
					yp = y0 = y00 + (mon / 4) * cellSize * 9;
					xp = x0 = x00;
				} else {
					yp = y0;
					xp = x0 = x00 + (mon % 4) * cellSize * 10;
				}
				gc.setColor(Color.BLACK);
				// Full month name drawn one ascent above the weekday labels.
				gc
						.drawString(monthsL[mon], xp
								+ 5, yp - h);
				// draw weekday labels
				int ii = selDate.getFirstDayOfWeek() - 1;
				for(int i = 0; i < 7; i++) {
					gc
							.drawString(labels[ii],
							(int) (xp + 5 + i
									* (cellSize + 2)),
							(int) (yp + h));
					if(++ii == 7) ii = 0;
				}
				yp += 20;
				xp += dp * (cellSize + 2);
				// how many days are there in the month
				month = mon;
				int dmax = (isLeapYear(selectedDate.get(Calendar.YEAR))) ? daysInMonthLeap[month]
						: daysInMonth[month];
						// draw the days
						for(int d = 1; d <= dmax; d++) {
							// calendar rectangles
							if(cellColorR != cellColor) {
								// The colors use dayInYear before it is incremented, so January 1
								// is 1.
								Color color = getCellColor(dayInYear);
								if(color != cellColor) {
									gc.setColor(color);
									gc.fillRect((int) (xp + 1),
											(int) (yp + 1),
											cellSize - 1,
											cellSize - 1);
								}
							}
							gc.setColor(cellColor);
							gc.draw3DRect((int) xp, (int) yp, cellSize, cellSize, true);
							// The highlight tests below see the count already advanced by one.
							dayInYear++;
							// highlight the day and the range (selectedDay 0 and 1 stand
							// for the endpoints of the range)

							Color highlightColor = new Color(70, 70, 70);
							Color highlightTextColor = new Color(250, 250, 250);
							String ss = "";
							int sw = 0;
							// Fills every cell between selectedDay0 and selectedDay, whichever of
							// the two is smaller; with no range start, only selectedDay's cell is
							// filled.
							if(selectedDay0 > 0 && selectedDay0 < selectedDay
									&& dayInYear <= selectedDay
									&& dayInYear >= selectedDay0) {
								gc.setColor(highlightColor);
								gc.fillRect((int) (xp + 1),
										(int) (yp + 1),
										cellSize - 1,
										cellSize - 1);
								ss = String.valueOf(d);
								sw = fm.stringWidth(ss);
								gc.setColor(highlightTextColor);
								gc.drawString(ss, (int) (xp - 3 + (cellSize - sw)),
										(int) (yp + hd));
							} else if(selectedDay0 > 0 && dayInYear >= selectedDay
									&& dayInYear <= selectedDay0) {
								gc.setColor(highlightColor);
								gc.fillRect((int) (xp + 1),
										(int) (yp + 1),
										cellSize - 1,
										cellSize - 1);
								ss = String.valueOf(d);
								sw = fm.stringWidth(ss);
								gc.setColor(highlightTextColor);
								gc.drawString(ss, (int) (xp - 3 + (cellSize - sw)),
										(int) (yp + hd));
							} else if(dayInYear == selectedDay) {
								gc.setColor(highlightColor);
								gc.fillRect((int) (xp + 1),
										(int) (yp + 1),
										cellSize - 1,
										cellSize - 1);
								ss = String.valueOf(d);
								sw = fm.stringWidth(ss);
								gc.setColor(highlightTextColor);
								gc.drawString(ss, (int) (xp - 3 + (cellSize - sw)),
										(int) (yp + hd));
							} else {
								if(clipMin && d < minDay || clipMax && d > maxDay
										|| clipAllMin || clipAllMax) {
									gc.setColor(disabledColor);
								} else {
									gc.setColor(weekendCols[0] == x
											|| weekendCols[1] == x ? weekendColor
													: Color.black);
								}
								ss = String.valueOf(d);
								sw = fm.stringWidth(ss);
								gc.drawString(ss,
										(int) (xp - 3 + (cellSize - sw)),
										(int) (yp + hd));
							}
							if(++x == 7) {
								x = 0;
								xp = x0;
								y++;
								yp += cellSize + 2;
							} else {
								xp += cellSize + 2;
							}
						}

			}
		}

		/**
		 * Month layout with text cells at a fixed origin (5, 10), using Arial bold 12. It has only
		 * five rows: days that would fall in a sixth row go to the empty leading cells of the
		 * first row.
		 */
		void paintD(Graphics gc) {
			Font font = new Font("Arial", Font.BOLD, 12);
			gc.setFont(font);
			FontMetrics fm = gc.getFontMetrics();
			Insets ins = getInsets();
			int shift = 20;

			int h = fm.getMaxAscent();
			int hd = (cellSize + h) / 2;

			dp = (firstDay - selectedDate.getFirstDayOfWeek() + 7) % 7;
			int x = dp, y = 0;

			int yp = y0 = (getSize().height - getPreferredSize().height) / 2;
			y0 = 10;
			yp = y0;
			int xp = x0 = (getSize().width - getPreferredSize().width) / 2;
			x0 = 5;
			xp = x0;

			paintBorder(gc);

			gc.setColor(Color.black);
			gc.clipRect(ins.left, ins.top, getSize().width - ins.left
					- ins.right, getSize().height - ins.top - ins.bottom);
			gc.translate(ins.left, ins.top);
			// draw weekday labels
			int ii = selectedDate.getFirstDayOfWeek() - 1;
			for(int i = 0; i < 7; i++) {
				gc
						.drawString(labels[ii],
						(int) (xp + 5 + i * (cellSize + 2)),
						(int) (yp + h));
				if(++ii == 7) ii = 0;
			}
			yp += shift;
			xp += dp * (cellSize + 2);

			int month = selectedDate.get(Calendar.MONTH);
			int dmax = (isLeapYear(selectedDate.get(Calendar.YEAR))) ? daysInMonthLeap[month]
					: daysInMonth[month];
					// draw the days
					Image image = null;
					// The image is either the holder itself or the current month's entry from the
					// organizer's picture list.
					if (imageHolder != null && imageHolder instanceof Image)
						image = ((Image)imageHolder);
					else if (imageHolder != null && imageHolder instanceof organizerDesktopI)
						image =  (Image)(((organizerDesktopI)imageHolder).getThePics()
								.elementAt(month));
					
					for(int d = 1; d <= dmax; d++) {
						// calendar rectangles
						if(cellColorR != cellColor) {
							Color color = getCellColor(d);
							String dataStr = getCellData(d);
							// Text is split on '|', keeping empty trailing fields ("a|b|" gives
							// three entries). It is drawn only when the day also has a list color,
							// and it replaces the day number.
							if(dataStr.length() > 0) {
								String[] data = dataStr
										.split("\\|", -1);
								int sz = data.length;
								if(color != cellColor) {
									if (color == cellColorH && image != null) {
										gc.drawImage(image,
												(int) (xp + 1),
												(int) (yp + 1),
												cellSize - 1,
												cellSize - 1,
												this);
									}
									else {	
									gc.setColor(color);
									gc.fillRect((int) (xp + 1),
											(int) (yp + 1),
											cellSize - 1,
											cellSize - 1);
									}
									gc.setColor(Color.BLACK);
									// Draws up to nuRec lines, 12 pixels apart, each cut to
									// maxSize characters.
									for(int kk = 0; kk < sz & kk < nuRec; kk++) {
										String dataStrg = "...";
										// Only the first eight fields are printed; later lines
										// show "...".
										if(kk < 8) dataStrg = data[kk];
										if(dataStrg.length() > maxSize) dataStrg = dataStrg
												.substring(0, maxSize);
										gc
												.drawString(dataStrg, (int) (xp + 5),
												(int) (yp + 15 + kk * 12));
									}
								}
							} else {

								// Cells without text show the day number, greyed or
								// weekend-colored like the other layouts.
								if(clipMin && d < minDay || clipMax && d > maxDay
										|| clipAllMin || clipAllMax) {
									gc.setColor(disabledColor);
								} else {
									gc.setColor(weekendCols[0] == x
											|| weekendCols[1] == x ? weekendColor
													: Color.black);
								}
								String ss = String.valueOf(d);
								int sw = fm.stringWidth(ss);
								gc.drawString(ss,
										(int) (xp - 3 + (cellSize - sw)),
										(int) (yp + hd));
							}
						}
						gc.setColor(cellColor);
						gc.draw3DRect((int) xp, (int) yp, cellSize, cellSize, true);
						// selected day
						if(d == selectedDay) {
							gc.setColor(highlightColor);
							gc.drawRect((int) (xp + 1), (int) (yp + 1),
									cellSize - 2, cellSize - 2);
						}
						// Example: with dp = 6 and 31 days, row 4 ends on day 29, and days 30 and
						// 31 go to columns 0 and 1 of the first row.
						if(++x == 7) {
							x = 0;
							xp = x0;
							y++;
							// after five rows the remaining days wrap to the first row
							if (y < 5)
								yp += cellSize + 2;
							else
								yp = y0 + shift;
						} else {
							xp += cellSize + 2;
						}
					}
		}

		/**
		 * Seven columns by six rows plus the 20-pixel label row: 189 x 182 plus insets for
		 * cellSize 25. paintA and getDayA center on this size.
		 */
		public Dimension getPreferredSize() {
			Insets ins = getInsets();
			return new Dimension((cellSize + 2) * 7 + ins.left + ins.right,
					(cellSize + 2) * 6 + 20 + ins.top + ins.bottom);
		}

		public Dimension getMinimumSize() {
			return getPreferredSize();
		}

		/**
		 * A press changes the selection; the release then announces it.
		 */
		private class MouseHandler extends MouseAdapter {
			public void mousePressed(MouseEvent evt) {
				// Stored before the hit test, so even a miss records the button.
				mouseButton = evt.getButton(); // mouse button pressed
				int d = getDay(evt);

				// if no proper day is clicked keep selection intact
				if(d < 0) {
					return;
				}

				// Uses the outer calType, which is the same value the pane received.
				switch (calType) {
				case 2:
					if (mouseButton == MouseEvent.BUTTON1) {
						// The old selection becomes the range start, and both ends are written to
						// calendars as day-of-year minus one.
						selectedDay0 = selectedDay; selectedDay = d;
						if(selectedDay > 0) {
							if(selectedDate == null)
								selectedDate = Calendar.getInstance();
							selectedDate.set(Calendar.DAY_OF_YEAR,
									selectedDay - 1);
						}
						if(selectedDay0 > 0) {
							if(selectedDate0 == null)
								selectedDate0 = Calendar
										.getInstance();
							selectedDate0.set(
									Calendar.DAY_OF_YEAR,
									selectedDay0 - 1);
						}
						_refresh();
					} else {calendarAction();}
					break;
				// Selects without a _refresh, so the repaint is left to the calendarAction
				// override.
				case 20: // no mouseButton check
					selectedDay = d;
					selectedDate.set(
							Calendar.DAY_OF_YEAR,
							selectedDay - 1);
					calendarAction();
					break;
				// Month layouts: sets the day of month, refreshes, then calls the hook.
				default:
					selectedDay = d;
					selectedDate.set(Calendar.DAY_OF_MONTH, selectedDay);
					_refresh();
					calendarAction();
				}
			}

			/**
			 * Fires on every release, including after presses that hit no day.
			 */
			public void mouseReleased(MouseEvent evt) {

				asupport.fireActionEvent(DATE_CHANGE_CMD);

			}
		}

		protected int getDay(MouseEvent evt) {
			int out = -1;
			switch (calType) {
			case 1:
				out = getDayB(evt);
				break;
			case 2:
			case 20:
				out = getDayC(evt);
				break;
			case 3:
			case 4:
				out = getDayD(evt);
				break;
			default:
				out = getDayA(evt);
			}
			return out;
		}

		/**
		 * Inverse of paintA, using its dp and origin. With dp = 2, row 1 column 3 gives 7 + 3 - 1
		 * = 9, and row 0 column 2 gives day 1. Cells outside the month or past a clip limit give
		 * -1.
		 */
		protected int getDayA(MouseEvent evt) {
			Insets ins = getInsets();
			int x = evt.getX() - ins.left - x0, y = evt.getY() - ins.top - 20
					- y0, maxw = (cellSize + 2) * 7, maxh = (cellSize + 2) * 6;
					// check if mouse pressed within calendar rectangle
					if(x < 0 || x > maxw || y < 0 || y > maxh) { return -1; }

					// determine which day was hit
					y /= cellSize + 2;
					x /= cellSize + 2;
					int d = 7 * y + x - (dp - 1);
					if(d < 1 || d > selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH)) {
						return -1;
					} else {
						if(clipMin && d < minDay || clipMax && d > maxDay) { return -1; }
						else {
							return d;
						}
					}
		}

		/**
		 * cells before the first day of the month hold the days that wrapped
		 * past the fifth row
		 */
		protected int getDayD(MouseEvent evt) {
			// Inverse of paintD, with five rows. With dp = 6, column 0 of row 0 gives -5, which
			// maps to (7 - 5) + 28 = 30, and column 1 maps to 31. Values from -3 to 0 are empty
			// leading cells.
			Insets ins = getInsets();
			int x = evt.getX() - ins.left - x0, y = evt.getY() - ins.top - 20
					- y0, maxw = (cellSize + 2) * 7, maxh = (cellSize + 2) * 5;
					// check if mouse pressed within calendar rectangle
					if(x < 0 || x > maxw || y < 0 || y > maxh) { return -1; }
					// determine which day was hit
					y /= cellSize + 2;
					x /= cellSize + 2;

					int d = 7 * y + x - (dp - 1);
					if(d > selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH)) {
						return -1;
					} else {
						if(clipMax && d > maxDay) { return -1; }
						if(d <= 0 && d >= -3) { return -1; // not cells,
						}
						// return a day, but not for negative numbers
						if(d < -3) {
							d = (7 + d) + 28;
							if(d > selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH))
								return -1;
						}
						return d;
					}
		}

		/**
		 * in the total year calendar can figure out where the cursor is and
		 * determines the date flexibility in month selection
		 * 
		 */
		protected int getDayC(MouseEvent evt) {
			// The 60-pixel shifts match paintC's origin. The click is turned into a day-of-year
			// count by adding the days of the earlier months, from the leap table in leap years,
			// to the position inside the month block.
			int shiftX = 60, shiftY = 60;
			int x = evt.getX() - shiftX, y = evt.getY() - shiftY;

			// Locates the month block, numbered from 1 with four per row. With cellSize 25, a
			// click at (320, 290) gives x = 260 and y = 230, so block column 1, row 1, month 6.
			int monY = y / (cellSize * 9), monX = x / (cellSize * 10);
			int monYShift = (y / (cellSize * 9)) * (cellSize * 9), monXShift = (x / (cellSize * 10))
					* (cellSize * 9); // shifts
			// represent the dimensions of the month plus interval
			int month = monX + 1 + monY * 4;
			int year = selectedDate.get(Calendar.YEAR);
			// month should be one less here
			Calendar selDate = new GregorianCalendar(year, month - 1, 1);
			int dpp = (selDate.get(Calendar.DAY_OF_WEEK) - selDate
					.getFirstDayOfWeek() + 7) % 7;

			y = (y - monYShift) / (cellSize + 2) - monY;
			x = (x - monXShift) / (cellSize + 2) - monX;
			int d = 1;
			if(month == 1) {
				d = 7 * (y - 1) + x - dpp + 2;
			} else {
				// how get from day+month to day of the year
				int prevDays = 0;
				if(isLeapYear(selectedDate.get(Calendar.YEAR)))
					for(int kk = 0; kk < month - 1; kk++)
						prevDays += daysInMonthLeap[kk];
				else
					for(int kk = 0; kk < month - 1; kk++)
						prevDays += daysInMonth[kk]; // days before this month
				d = prevDays + 7 * (y - 1 + monY) + x - dpp + 2;
			}

			// Anything below 1 counts as a miss.
			if(d < 1) { return -1; }
			return d;
		}

	}

	// end of CalendarPane (panel)

	// /-----------------------------------------------------------
	// whole year month calendar pane
	// method is a simplified version of the method for a single month

	protected int getDayB(MouseEvent evt) {
		// Used by type 1: returns the clicked month row, 1 to 12, not a day. Row 0 is the weekday
		// labels. It uses its own 22-pixel cell size and the fixed origin.
		Insets ins = cal.getInsets();
		int cellSize = 22;
		// as paintB draws on the calendar pane: month names from x 20, days from x 60, the
		// weekday row at y 5 and a row per month below it
		int x0 = 20, y0 = 5;
		int x = evt.getX() - ins.left - x0, y = evt.getY() - ins.top - y0
		, maxw = 40 + (cellSize + 2) * 38, maxh = (cellSize + 2) * 13;
		// check if mouse pressed within calendar rectangle
		if(x < 0 || x > maxw || y < 0 || y > maxh) { return -1; }

		// determine which day was hit
		y /= cellSize + 2;
		x /= cellSize + 2;

		int d = y;
		if(d < 1 || d > 12) {
			return -1;
		} else {
			return d;
		}
	}

	/**
	 * Copies only year, month and day; the time fields of dest are kept. A new calendar is made
	 * when dest is null.
	 */
	private Calendar copyDate(Calendar source, Calendar dest) {
		if(dest == null) dest = Calendar.getInstance();
		dest.set(Calendar.YEAR, source.get(Calendar.YEAR));
		dest.set(Calendar.MONTH, source.get(Calendar.MONTH));
		dest.set(Calendar.DAY_OF_MONTH, source.get(Calendar.DAY_OF_MONTH));
		return dest;
	}

	// event support
	public void addActionListener(ActionListener listener) {
		// Works only after init has created asupport, which every constructor does.
		asupport.addActionListener(listener);
	}

	public void removeActionListener(ActionListener listener) {
		asupport.removeActionListener(listener);
	}

	/**
	 * Takes effect on the next paint; no repaint is requested here.
	 */
	public void setHighlightColor(Color color) {
		highlightColor = color;
	}

	public Color getHighlightColor() {
		return highlightColor;
	}

	public static String curDate() { // current date in the application's date format
		// Uses the shared format from Utils, not datefmt, so setDateFormat does not change this
		// result.
		SimpleDateFormat df = Utils.simpleDateFormat;
		return df.format(new Date());
	}

}
