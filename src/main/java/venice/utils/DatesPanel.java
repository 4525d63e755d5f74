/*
 * A Swing panel that holds a start and end date, shows them in two date chooser fields, and lets
 * the user change the range with period buttons (1, 7, 31, 12) and left/right arrows. Each button
 * calls setCal with an interval code (6 day, 3 week, 2 month, 1 year). setCal highlights that
 * button and, through setDates, loads the current period for that code. The arrows call addMonth,
 * which shifts the stored range by one unit of the current interval and rejects moves past the
 * optional startDateT/endDateT bounds. After any accepted change the fields are updated and the
 * parent, if set, gets runUpdate; static helpers compute the current day, week, month or year
 * range.
 */
package venice.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.calendarUtils.CalendarUtil;
import venice.utils.graphics.UICobstants;
import venice.view.utils.AOptionPane;

/**
 * Panel for date interval chosing
 */
public class DatesPanel extends JPanel {
	
	/**
	 * The range last set by init, setDates or addMonth; addMonth steps from these, not from any
	 * date the user typed into the fields.
	 */
	protected Date startDate = null;
	protected Date endDate = null;

	/**
	 * Optional limits for arrow moves, where null means no limit on that side; only addMonth
	 * checks them, so the period buttons and typed dates are not limited.
	 */
	protected Date startDateT = null;
	protected Date endDateT = null;

	/**
	 * Gets runUpdate after each range change; it may be null, and both call sites check for that.
	 */
	DatesPanelParent parent;
	
	/**
	 * Start (_1) and end (_1a) date fields; getDates reads the range from these.
	 */
	DateChooserField searchDField_1;
	DateChooserField searchDField_1a;

	/**
	 * Button labels match the interval codes wired in setCalendar: 1 to 6, 7 to 3, 31 to 2, 12 to
	 * 1.
	 */
	public JButton button1;
	public JButton button7;
	public JButton button31;
	public JButton button12;
	
	/**
	 * White holders for the two date fields, shown or hidden together with the arrows.
	 */
	protected JPanel panelBlank0;
	protected JPanel panelBlank;
	protected JButton arrowLeft;
	protected JButton arrowRight;
	
	Color backgroundColor = UICobstants.darkGrey70;
	Color arrowColor = UICobstants.darkGrey70;
	Color arrowFColor = Color.white;
	// color of buttons when not selected
	Color buttonColor = new Color(30, 30, 50);
	/**
	 * Interval code: 1 year, 2 month (also the fallback for unknown codes), 3 week, 6 day; it
	 * picks both the highlighted button and the arrow step.
	 */
	int interval = 2;
	/**
	 * Layout code read once by init; any value other than 0 to 4 gets the default layout.
	 */
	int type = -1;//all dates
	
	
	/**
	 * Each constructor sets its fields before calling init, because init reads type, the colors
	 * and startDateT.
	 */
	public DatesPanel(DatesPanelParent parent){
		this.parent = parent;
		init();
	}

	public DatesPanel(DatesPanelParent parent, int type){
		this.parent = parent;
		this.type = type;
		init();
	}
	
	/**
	 * The color constructors also use arrowColor as the color of unselected buttons.
	 */
	public DatesPanel(DatesPanelParent parent, Color backgroundColor, Color arrowColor, Color arrowFColor){
		this.parent = parent;
		this.backgroundColor = backgroundColor;
		this.arrowColor = arrowColor;
		buttonColor = arrowColor;
		this.arrowFColor = arrowFColor;
		init();
	}

	public DatesPanel(DatesPanelParent parent, int type, Color backgroundColor, Color arrowColor, Color arrowFColor){
		this.parent = parent;
		this.type = type;
		this.backgroundColor = backgroundColor;
		this.arrowColor = arrowColor;
		buttonColor = arrowColor;
		this.arrowFColor = arrowFColor;
		init();
	}
	
	/**
	 * The startDate set here is replaced in init by the first date that CalendarUtil.getMonthDates
	 * returns.
	 */
	public DatesPanel(DatesPanelParent parent, Color backgroundColor, Color arrowColor, Color arrowFColor, Date startDateT, Date endDateT){
		this.parent = parent;
		this.backgroundColor = backgroundColor;
		this.arrowColor = arrowColor;
		buttonColor  = arrowColor;
		this.arrowFColor = arrowFColor;
		startDate = startDateT;
		this.startDateT = startDateT;
		this.endDateT = endDateT;
		init();
	}

	public DatesPanel(DatesPanelParent parent, Color backgroundColor, Color arrowColor){
		this.parent = parent;
		this.backgroundColor = backgroundColor;
		this.arrowColor = arrowColor;
		buttonColor = arrowColor;
		init();
	}

	public DatesPanel(DatesPanelParent parent, Color backgroundColor, Color arrowColor, Date startDateT, Date endDateT){
		this.parent = parent;
		this.backgroundColor = backgroundColor;
		this.arrowColor = arrowColor;
		buttonColor = arrowColor;
		startDate = startDateT;
		this.startDateT = startDateT;
		this.endDateT = endDateT;
		init();
	}
	
	/**
	 * Builds every control whatever the type, so the button, arrow and field references are never
	 * null after construction; only the layout switch decides which of them are added.
	 */
	void init() { 	
		setLayout(new FlowLayout(FlowLayout.LEFT));
		Font font = new Font("Arial", Font.BOLD, 12);
		// startDateT is null unless a bounds constructor passed one; the first two elements of the
		// returned vector become the initial range.
		Vector dates = CalendarUtil.getMonthDates(startDateT);
		startDate = (Date)dates.elementAt(0);
		endDate = (Date)dates.elementAt(1);

		searchDField_1 = new DateChooserField("yyyy-MM-dd");
		searchDField_1.setSize(100, 25);
		searchDField_1.setPreferredSize(new Dimension(100, 25));
		searchDField_1.setDate(startDate);
		searchDField_1.setForeground(Color.white);
		
		searchDField_1a = new DateChooserField("yyyy-MM-dd");
		searchDField_1a.setBackground(Color.WHITE);
		searchDField_1a.setSize(100, 25);
		searchDField_1a.setPreferredSize(new Dimension(100, 25));
		searchDField_1a.setDate(endDate);
		
		// Each date field sits in its own white holder so the pair can be hidden along with the
		// arrows.
		panelBlank0 = new JPanel(new BorderLayout());
		panelBlank0.setBackground(Color.WHITE);
		panelBlank0.add(searchDField_1,BorderLayout.CENTER);

		panelBlank = new JPanel(new BorderLayout());
		panelBlank.setBackground(Color.WHITE);
		panelBlank.add(searchDField_1a,BorderLayout.CENTER);
		
		
		// The arrows step back or forward by one unit of whatever interval is current at click
		// time.
		arrowLeft = new JButton("<");
		arrowLeft.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addMonth(false);
			}
		});
		arrowLeft.setFont(font);
		arrowLeft.setBackground(arrowColor);
		arrowLeft.setForeground(arrowFColor);
		arrowRight = new JButton(">");
		arrowRight.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addMonth(true);
			}
		});
		arrowRight.setFont(font);
		arrowRight.setBackground(arrowColor);
		arrowRight.setForeground(arrowFColor);
		
		
		button7 = new JButton("7");
		button7.setFont(font);
		button31 = new JButton("31");
		button31.setFont(font);
		button1 = new JButton("1");
		button1.setFont(font);
		button12 = new JButton("12");
		button12.setFont(font);
		// Marks 31 as selected and sets interval to 2 without touching the dates, so every type
		// starts with the month highlight; the branches below may change it.
		setCal(2, false);
		
		setBackground(backgroundColor);
		// Types 2 and 3 call openCal with an interval code (6, 2), but openCal reads its
		// argument as a day count, so 6 matches no case and 2 matches no case; type 1 calls
		// setCal with its code directly. Only type 1 therefore changes the dates here.
		switch(type){
		// Custom fields with arrows, then 7 and 31; buttons 1 and 12 are not added, yet
		// setCalendar still gives them listeners.
		case 0://"Custom","7","31"
			add(new JLabel("  "));
			add(arrowLeft);
			add(panelBlank0);
			add(panelBlank);
			add(arrowRight);
			add(button7);
			add(button31);
			break;
		case 1://"12","7","31"
			// Type 1 starts with interval 1, the year range.
			interval = 1;
			add(button12);
			add(button7);
			add(button31);
			setCal(interval, true);
			break;
		// Type 2 starts with the arrows and fields hidden; with interval 6 an arrow press would
		// step by a single day.
		case 2://"1","31","12","Custom"
			interval = 6;
			add(button1);
			add(button31);
			add(button12);
			add(new JLabel("  "));
			add(arrowLeft);
			add(panelBlank0);
			add(panelBlank);
			add(arrowRight);
			arrowLeft.setVisible(false);
			arrowRight.setVisible(false);
			panelBlank0.setVisible(false);
			panelBlank.setVisible(false);
			openCal(interval);
			break;
		case 3://"31","12","Custom"
			interval = 2;
			add(button31);
			add(button12);
			add(new JLabel("  "));
			add(arrowLeft);
			add(panelBlank0);
			add(panelBlank);
			add(arrowRight);
			openCal(interval);
			break;
		// Type 4 shows every control.
		case 4://"Custom","1","7","31","12"
			interval = 2;
			add(new JLabel("  "));
			add(arrowLeft);
			add(panelBlank0);
			add(panelBlank);
			add(arrowRight);
			add(button1);
			add(button7);
			add(button31);
			add(button12);
			break;
		// Type -1 and any unknown type show everything except the 12 button.
		default:
			add(new JLabel("  "));
			add(arrowLeft);
			add(panelBlank0);
			add(panelBlank);
			add(arrowRight);
			add(button1);
			add(button7);
			add(button31);
			break;
		}
		// Wires the buttons after the layout is built; it must run only once, because each call
		// adds another listener to every button.
		setCalendar();
	}
	
	/**
	 * Codes 1 and 2 show the arrows and date fields; every other code, such as 3 or 6, hides them.
	 */
	protected void resetButtons(int interval){
		switch(interval){
		case 1://"year"
			arrowLeft.setVisible(true);
			arrowRight.setVisible(true);
			panelBlank0.setVisible(true);
			panelBlank.setVisible(true);
			break;
		case 2://"month"
			arrowLeft.setVisible(true);
			arrowRight.setVisible(true);
			panelBlank0.setVisible(true);
			panelBlank.setVisible(true);
			break;
		default:
			arrowLeft.setVisible(false);
			arrowRight.setVisible(false);
			panelBlank0.setVisible(false);
			panelBlank.setVisible(false);
			break;
		}
	}
	
	/**
	 * Changes only the step unit; the highlighted button and the dates stay as they are.
	 */
	void resetFields(int interval){
		this.interval = interval;
	}
	
	/**
	 * Shifts the start by one interval unit and recomputes the end from the new start, so the old
	 * length is not kept; with code 2 and a start on day 15, ">" gives day 15 of the next month
	 * through day 14 of the month after.
	 */
	protected void addMonth(boolean add){
		 SimpleDateFormat df = Utils.simpleDateFormat;
		 
		 Vector<Date> dates = NumberUtils.monthDates();
		 
		 Date startDateD = (Date)dates.elementAt(0);
		 Date endDateD = (Date)dates.elementAt(1);
		 try{			 
			 startDateD = startDate;
			 endDateD = endDate;
		 }catch(Exception e){			 
		 }
		 // The calendar starts at the stored start, including its time of day.
		 Calendar calendarStart = Calendar.getInstance();
		 calendarStart.setTime(startDateD);
		 int addition = 1;
		 if(add)
			 addition = 1;
		 else
			 addition = -1;
		 
		 switch(interval){
		 // Year: the end is one year after the new start, minus one day.
		 case 1:
			 //year
			 calendarStart.add(Calendar.YEAR, addition);
			 startDateD = calendarStart.getTime();
			 calendarStart.add(Calendar.YEAR, 1);
			 calendarStart.add(Calendar.DAY_OF_YEAR, -1);
			 endDateD = calendarStart.getTime();		
			 break;
		 case 3:
			 //week
			 calendarStart.add(Calendar.WEEK_OF_YEAR, addition);
			 startDateD = calendarStart.getTime();
			 calendarStart.add(Calendar.WEEK_OF_YEAR, 1);
			 calendarStart.add(Calendar.DAY_OF_YEAR, -1);
			 endDateD = calendarStart.getTime();		
			 break;
		 // Day: the start and end are the same moment.
		 case 6:
			 //day
			 calendarStart.add(Calendar.DAY_OF_YEAR, addition);
			 startDateD = calendarStart.getTime();
			 endDateD = calendarStart.getTime();
			 break;
		 // Month is the fallback, so code 2 and any unknown code step by months.
		 default:
			//month
			 calendarStart.add(Calendar.MONTH, addition);
			 startDateD = calendarStart.getTime();
			 calendarStart.add(Calendar.MONTH, 1);
			 calendarStart.add(Calendar.DAY_OF_YEAR, -1);
			 endDateD = calendarStart.getTime();		
			 break;
		 }
		
		 
		 // A move past either bound shows a message and returns, leaving the range, the fields and
		 // the parent untouched; the first check also prints both dates.
		 String titeS = PropNames.getS("bt_date_outside_range");
			if(startDateT != null && startDateD.before(startDateT)){
				System.out.println("["+startDateT.toString()+"] ["+startDateD.toString()+"]");
				AOptionPane.showMessageDialog(titeS);				
				return;
			}
			if(endDateT != null && endDateD.after(endDateT)){
				
				AOptionPane.showMessageDialog(titeS);				
				return;
			}
		 
		 
			// Only a move that passes both checks is stored, shown and reported to the parent.
			startDate = startDateD;
			endDate = endDateD;
			searchDField_1.setDate(startDate);
			searchDField_1a.setDate(endDate);
			if(parent != null)
			parent.runUpdate();
	}

	/**
	 * Each listener calls setCal with reset true, so a click both highlights its button and loads
	 * the current period's dates.
	 */
	void setCalendar(){
		final DatesPanel dte = this;
		if(button1!= null)
		button1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {				
				dte.setCal(6, true);				
			}
		});
		
		button7.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {				
				dte.setCal(3, true);				
			}
		});
		
		button31.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {				
				dte.setCal(2, true);				
			}
		});
		
		if(button12!= null)
		button12.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {				
				dte.setCal(1, true);				
			}
		});
	}

	/**
	 * Maps a day count to an interval code: 1 to 6, 7 to 3, 12 or 52 to 1 (case 12 falls through),
	 * and 31 to 2; any other value does nothing.
	 */
	void openCal(int status){
		switch (status) {
		case 1:// one day
			setCal(6, true);
			break;
		case 7:// 7 days
			setCal(3, true);
			break;			
		case 12:
			
		case 52:// one year
			setCal(1, true);
			break;
		case 31:// one month
			setCal(2, true);
			break;
		}
	}

	/**
	 * The selected look is a white background with black text; null is ignored.
	 */
	void buttonSelect(JButton button){
		if(button == null)
			return;
		
		button.setBackground(Color.WHITE);
		button.setForeground(Color.BLACK);
	}
	
	/**
	 * Uses buttonColor as it is at call time, so setButtonColor only affects later deselects.
	 */
	void buttonDeselect(JButton button){
		if(button == null)
			return;
		button.setBackground(buttonColor);
		button.setForeground(Color.WHITE);
	}
	
	/**
	 * Sets the interval and highlights one button, 31 for any code other than 1, 3 or 6; with
	 * reset true it also loads the current period through setDates.
	 */
	public void setCal(int interval, boolean reset) {		
		this.interval = interval;				
		switch (interval) {
		case 1:// one year
			buttonSelect(button12);
			buttonDeselect(button31);
			buttonDeselect(button7);
			buttonDeselect(button1);
			break;
		case 3:// 7 days
			buttonSelect(button7);
			buttonDeselect(button31);
			buttonDeselect(button12);
			buttonDeselect(button1);
			break;			
		case 6:// one day
			buttonSelect(button1);
			buttonDeselect(button7);
			buttonDeselect(button31);
			buttonDeselect(button12);
			break;
		default:// 31 days
			buttonSelect(button31);
			buttonDeselect(button7);
			buttonDeselect(button12);
			buttonDeselect(button1);
			break;
		}
		
		if(reset){
			setDates(interval);
		}
	}	
	
	/**
	 * Replaces the range with the current period for the code, without checking
	 * startDateT/endDateT, then updates the fields and the parent.
	 */
	protected void setDates(int interval){
		Vector<Date> dates = intervalDates(interval);
		startDate = (Date)dates.elementAt(0);
		endDate = (Date)dates.elementAt(1);
				
		searchDField_1.setDate(startDate);
		searchDField_1a.setDate(endDate);
		if(parent != null)
			parent.runUpdate();
	}
	
	/**
	 * Returns a new two-element vector, start then end, read from the fields, so it includes typed
	 * dates; startDate and endDate are not read here.
	 */
	public Vector<Date> getDates(){
		Vector<Date> dates = new Vector<Date>();
		Date date1 = searchDField_1.getDate();
		Date date1a = searchDField_1a.getDate();
		dates.add(date1);
		dates.add(date1a);
		return dates;
	}	
	
	//Get intervals
	public static Vector<String> intervalStrings(int interval){
		switch (interval) {
		case 3:// 7 days
			return weekStrings();
		case 6:
			return dateStrings();
		}
		return monthStrings();
	}


	/**
	 * Get interval dates
	 * @param interval
	 * @return
	 */
	public static Vector<Date> intervalDates(int interval){
		switch (interval) {
		case 1:// one year
			return yearDates();
		case 3:// 7 days
			return weekDates();
		case 6:// day
			return dateDates();
		}
		
		return monthDates();
	}

	//dates						
	public static Vector<String> dateStrings(){
		 SimpleDateFormat df = Utils.simpleDateFormat;
		 Date date = new Date();
		 Date endDate = new Date();		
		 String startDateS = df.format(date);
		 String endDateS = df.format(endDate);
		 Vector<String> dates = new Vector<String>();
		 dates.add(startDateS);
		 dates.add(endDateS);
		 return dates;
	}

	
	//months						
	public static Vector<String> monthStrings(){
		 SimpleDateFormat df =Utils.simpleDateFormat;
		 Calendar calendar = Calendar.getInstance();
		 calendar.set(Calendar.DAY_OF_MONTH, 1);
		 Date startDate = calendar.getTime();
		 calendar.add(Calendar.MONTH, 1);
		 calendar.add(Calendar.DAY_OF_YEAR, -1);
		 
		 Date endDate = calendar.getTime();
		 
		 String startDateS = df.format(startDate);
		 String endDateS = df.format(endDate);

		 Vector<String> dates = new Vector<String>();
		 dates.add(startDateS);
		 dates.add(endDateS);
		 return dates;
	}
	
	//week						
	public static Vector<String> weekStrings(){
		 SimpleDateFormat df =Utils.simpleDateFormat;
		 Calendar calendar = Calendar.getInstance();
		 // Day-of-week 1 is Sunday in Calendar; the end is 6 days later, as in weekDates.
		 calendar.set(Calendar.DAY_OF_WEEK, 1);
		 Date startDate = calendar.getTime();
		 calendar.add(Calendar.DAY_OF_WEEK, 6);
		 
		 Date endDate = calendar.getTime();
		 
		 String startDateS = df.format(startDate);
		 String endDateS = df.format(endDate);

		 Vector<String> dates = new Vector<String>();
		 dates.add(startDateS);
		 dates.add(endDateS);
		 return dates;
	}
	
	//months						
	public static Vector<Date> monthDates(){
		 Calendar calendar = Calendar.getInstance();
		 calendar.set(Calendar.DAY_OF_MONTH, 1);
		 Date startDate = calendar.getTime();
		 calendar.add(Calendar.MONTH, 1);
		 calendar.add(Calendar.DAY_OF_YEAR, -1);
		 
		 Date endDate = calendar.getTime();
				 
		 Vector<Date> dates = new Vector<Date>();
		 dates.add(startDate);
		 dates.add(endDate);
		 return dates;
	}
	
	//years						
	public static Vector<Date> yearDates(){
		 Calendar calendar = Calendar.getInstance();
		 calendar.set(Calendar.DAY_OF_YEAR, 1);
		 Date startDate = calendar.getTime();
		 calendar.add(Calendar.YEAR, 1);
		 calendar.add(Calendar.DAY_OF_YEAR, -1);
		 
		 Date endDate = calendar.getTime();
		 
		 Vector<Date> dates = new Vector<Date>();
		 dates.add(startDate);
		 dates.add(endDate);
		 return dates;
	}

	//week						
	public static Vector<Date> weekDates(){		
		 Calendar calendar = Calendar.getInstance();
		 calendar.set(Calendar.DAY_OF_WEEK, 1);
		 Date startDate = calendar.getTime();
		 calendar.add(Calendar.DAY_OF_WEEK, 6);
		 
		 Date endDate = calendar.getTime();		 				 
		 Vector<Date> dates = new Vector<Date>();
		 dates.add(startDate);
		 dates.add(endDate);
		 return dates;
	}

	//dates						
	public static Vector<Date> dateDates(){		
		 Date date = new Date();
		 Date endDate = new Date();		 		 
		 Vector<Date> dates = new Vector<Date>();
		 dates.add(date);
		 dates.add(endDate);
		 return dates;
	}
	public DateChooserField getSearchDField_1() {
		return searchDField_1;
	}
	/**
	 * Only replaces the reference; the field that init added to the panel stays there.
	 */
	public void setSearchDField_1(DateChooserField searchDField_1) {
		this.searchDField_1 = searchDField_1;
	}
	public DateChooserField getSearchDField_1a() {
		return searchDField_1a;
	}
	/**
	 * Only replaces the reference; the field that init added to the panel stays there.
	 */
	public void setSearchDField_1a(DateChooserField searchDField_1a) {
		this.searchDField_1a = searchDField_1a;
	}
	public int getType() {
		return type;
	}
	/**
	 * The layout was chosen in init; changing type later does not rebuild it.
	 */
	public void setType(int type) {
		this.type = type;
	}
	public Color getBackgroundColor() {
		return backgroundColor;
	}
	/**
	 * The color setters only store the value; controls already built keep their colors.
	 */
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public Color getArrowColor() {
		return arrowColor;
	}
	public void setArrowColor(Color arrowColor) {
		this.arrowColor = arrowColor;
	}
	public Color getArrowFColor() {
		return arrowFColor;
	}
	public void setArrowFColor(Color arrowFColor) {
		this.arrowFColor = arrowFColor;
	}
	public Color getButtonColor() {
		return buttonColor;
	}
	public void setButtonColor(Color buttonColor) {
		this.buttonColor = buttonColor;
	}	
	public int getInterval() {
		return interval;
	}
	/**
	 * Changes the arrow step without changing the highlighted button.
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}	
}
