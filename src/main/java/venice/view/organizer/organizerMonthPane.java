/*
 * Builds a month panel around an activeCalendar whose day highlights and per-day text come from
 * database rows for the month of a given date. Each constructor stores its inputs and calls init,
 * which first fills the four day-number vectors and daysDataH through one of the two setPriorities
 * overloads and then passes those collections to the calendar. A null tablename selects the
 * OrganizerNotes overload; otherwise the named table and column are read. When the calendar calls
 * externalAction, the same overload refills the collections for the new month and the calendar is
 * given them again and repainted.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.KPanel;

import venice.db.UseDB;
import venice.organizer.organizerDesktopI;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.utils.colorDialog;
import venice.view.organizer.calendar.processCalendar;
import venice.view.utils.ATextField;

public class organizerMonthPane extends JPanel
{
/** calendar chooser. */
 public activeCalendar dateChooser;
 /**
  * Used through parent.parent for the background image and the month pictures, and for printing;
  * null in the table-driven constructor.
  */
 calendarPane parent;

 Image background=null;
 /**
  * Each of the four vectors holds day-of-month Integers (1 to 31) for one highlight level; they
  * are handed to the calendar at construction and again through resetColors after every refill.
  */
 Vector datesA=new Vector();
 Vector datesB=new Vector();
 Vector datesR=new Vector();
 Vector datesH=new Vector();

/** Comments for each day of the month, keyed by day number. */
 Hashtable	daysDataH=new Hashtable();

 organizerPlannerFrame organizerPlannerFrame;
 organizerNoteFrame organizerNoteFrame;
 Color calendarColor=new Color(182,182,0);
 /**
  * Optional calendar name; when set it can replace calendarColor and limits the OrganizerNotes
  * query to that calendar's rows.
  */
 String calendar=null;

 Date	date;  // starting date
 /**
  * Column read from tablename in the table-driven mode; its values become the per-day text in
  * daysDataH.
  */
 String attr="";
 String tablename=null;
 /** highlighting level  */
 int level=0;

 /**
  * Zero-based month from Date.getMonth, used in init to pick the month picture.
  */
 int month=0;

 organizerDesktopI desktop;

 /**
  * Note-driven mode: tablename stays null, so init and externalAction use the OrganizerNotes
  * overload of setPriorities.
  */
 public organizerMonthPane(calendarPane parnt, Date date,
	 	 String calendar, organizerDesktopI desktop)
	 {
  super(new BorderLayout());

  this.calendar = calendar;
  this.desktop = desktop;

  // Read before init, which needs it to choose the picture.
  month = date.getMonth();

  if(calendar != null){
   String colorStr = processCalendar.getCalendarColor(calendar);
   // The default olive color is kept when processCalendar returns null for this calendar.
   if(colorStr != null)calendarColor = colorDialog.getColorFromRGB(
	 colorStr);
  }

  this.parent = parnt;
  if(parent != null){
   background = parent.parent.getBgBackground();
  }
  this.date=date;

  init();

 }

 /**
  * Table-driven mode: parent stays null, so no month picture is shown and printCalendar does
  * nothing.
  */
 public organizerMonthPane(Image background, Date date, String tablename,
	 				 String attr, int level)
 {
  super(new BorderLayout());

  this.tablename = tablename;
  this.date = date;
  this.attr = attr;
  this.level = level;

  if(background != null) this.background = background;
  month = date.getMonth();

  init();
 }

 void init(){

	 // Must run before the activeCalendar is built so the vectors already hold this month's days
	 // when they are passed in.
	 if(tablename == null) setPriorities(date);
	 else setPriorities(date, tablename, attr, level);


  JPanel dateChooserP;
  if(background != null) dateChooserP = new KPanel(background);
  else dateChooserP = new JPanel();
  dateChooserP.setBackground(Color.WHITE);
  dateChooserP.setLayout(new BorderLayout());

  dateChooser=new activeCalendar(3, date, false,
		  110, new Color(0,255,0), /* green */
		  new Color(255,255,0),  /* yellow */
		  new Color(234,4,4),  /* red */
		  calendarColor,
		  datesA, datesB, datesR, datesH, daysDataH, desktop, 7, 0){

   // Opens the note frame for the calendar's selected date.
   public void calendarAction(){ organizerMonthPane.this.showNoteFrame();}

   public void externalAction(Date selDate){

	   // Refills the shared vectors for the month of selDate first; resetColors and resetDataH
	   // must come after it or the calendar would get the old month's days.
	   if(organizerMonthPane.this.tablename == null) organizerMonthPane.this.setPriorities(selDate);
	   else organizerMonthPane.this.setPriorities(selDate, organizerMonthPane.this.tablename,
			   organizerMonthPane.this.attr, organizerMonthPane.this.level);

	   resetColors(organizerMonthPane.this.datesA, organizerMonthPane.this.datesB,
			   organizerMonthPane.this.datesR, organizerMonthPane.this.datesH);
	   resetDataH(organizerMonthPane.this.daysDataH);
	   repaint(); // update appearance

   	}

  };

  dateChooserP.setPreferredSize(new Dimension(790, 600));
  dateChooserP.add(dateChooser, BorderLayout.CENTER);

  // Target width in pixels; the height argument of -1 makes getScaledInstance keep the picture's
  // aspect ratio.
  int size = 70;
  JLabel imageLabel=new JLabel();
  if(parent != null && parent.parent != null && parent.parent.getPicsNames() != null){

   // The zero-based month indexes the picture list, so it needs an element for each month that can
   // be shown (index 11 for December).
   String imageName=(String) parent.parent.getPicsNames().elementAt(month);
   ImageIcon tmpIcon=new ImageIcon(Utils.getImageA(imageName, this));
   ImageIcon imageIcon=new ImageIcon(tmpIcon.getImage().getScaledInstance(size, -1,
 		  java.awt.Image.SCALE_DEFAULT)); // scale down to a small picture
   imageLabel.setIcon(imageIcon);
  }

  JPanel rightPanel = new JPanel(new BorderLayout());
  JPanel dummyPanel =  new JPanel();
  dummyPanel.setBackground(new  Color(150, 150, 150));

  JPanel dummyPanel1 =  new JPanel(new FlowLayout());
  dummyPanel1.setBackground(new  Color(150, 150, 150));
  dummyPanel1.setPreferredSize(new Dimension(110, 75));

  rightPanel.setPreferredSize(new Dimension(110, 600));
  rightPanel.setBackground(new  Color(150, 150, 150));
  rightPanel.setBorder(BorderFactory.createRaisedBevelBorder());

  JButton print=new JButton();
  Utils.specifyBtn(this, print, "Print");
  print.addActionListener(new ActionListener(){
  public void actionPerformed(ActionEvent e){printCalendar();}});

  JButton newB=new JButton();
  Utils.specifyBtn(this, newB, PropNames.getS("bt_new"));
  newB.addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent e){
   }
  });

  JButton deleteB=new JButton();
  Utils.specifyBtn(this, deleteB, PropNames.getS("bt_delete"));
  deleteB.addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent e){
   }
  });

  JButton emailB=new JButton();
  Utils.specifyBtn(this, emailB, "Email");
  emailB.addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent e){
   }
  });

  JButton exportB=new JButton();
  Utils.specifyBtn(this, exportB,"Export");
  exportB.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e){
   }
  });

  JButton importB=new JButton();
  Utils.specifyBtn(this, importB,"Import");
  importB.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e){
   }
  });

  dummyPanel.add(new JLabel("       "));
  dummyPanel.add(new JLabel("       "));
  dummyPanel.add(new JLabel("       "));
  dummyPanel.add(imageLabel); // add pic of month


  dummyPanel1.add(new JLabel("         "));

  // Add components

  rightPanel.add(dummyPanel, BorderLayout.CENTER);
  rightPanel.add(dummyPanel1, BorderLayout.SOUTH); // combine in one panel

  add(dateChooserP, BorderLayout.CENTER);
 }

 void printCalendar(){
  if(parent != null) parent.printCalendar();
 }

 /** Creates note details covering the month of the starting date. */
 organizerNoteDetailsC createOrganizerNoteDetails(){
  // Builds a range from the starting date up to the first day of the next month. For month 11,
  // month1 becomes 12, wraps to 0 and year1 becomes year + 1, giving January 1 of the following
  // year.
  int month=date.getMonth();
  int year=date.getYear();
  int month1=month+1;
  int year1=year;
  if(month1 > 11){
   month1=month1 - 12;
   year1++;
  }
  Date date1=new Date(year1, month1, 1);
  SimpleDateFormat df=Utils.simpleDateFormat;

  String startDate=df.format(date);
  String endDate=df.format(date1);
  String type="";
  organizerNoteDetailsC organizerNoteDetails=new organizerNoteDetailsC(
   startDate, endDate, type, this);
  return organizerNoteDetails;
 }

 ATextField totalTasksF=new ATextField(3);
 ATextField compltedTasksF=new ATextField(3);
 JLabel week=new JLabel();


 protected void showNoteFrame(){ showNoteFrame(dateChooser); };
 protected void showNoteFrame(activeCalendar dateChooser){

  // Falls back to the current date when the calendar has no selection.
  Calendar cal=dateChooser.getSelectedDate();
  Date date = new Date();
  if(cal != null) date = cal.getTime();

  SimpleDateFormat df=Utils.simpleDateFormat;
  String foramtedDate=df.format(date);
  String action = null;
  // Table-driven mode passes "Appointment" as the action; note-driven mode passes null.
  if(tablename != null) action = "Appointment";

  // The frame is created once and reused; later calls only reset its date, so the action and
  // calendar given at creation stay in effect.
  if(organizerNoteFrame == null) {
   organizerNoteFrame = new organizerNoteFrame(foramtedDate,
		   action, dateChooser);
  }
  else {
   organizerNoteFrame.resetNoteDetails(foramtedDate);
  }
  organizerNoteFrame.setLocation(200, 200);
  organizerNoteFrame.setVisible(true);

 }

 /**
  * Opens the planner for the selected date (or today) as both start and end; the frame is created
  * once, later calls only change its dates.
  */
 void showPlannerFrame(activeCalendar activeC){
  Date date = new Date();
  if(activeC.getSelectedDate() != null) date = activeC.getSelectedDate().getTime();

  if(organizerPlannerFrame == null) {
 	 organizerPlannerFrame
 	 	 = new organizerPlannerFrame(date,
 			 date,  activeC);
  }
  else {
   organizerPlannerFrame.setDates(date, date);
  }
  organizerPlannerFrame.setLocation(200, 200);
  organizerPlannerFrame.setTheDetailsNew();
  organizerPlannerFrame.setVisible(true);

 }

 public void refresh(){
  // Reloads the current month by running the same refill-and-repaint path the calendar uses for a
  // date change.
  dateChooser.externalAction(date);
 }

 Color color=new Color(100, 100, 100);
 /**
  * Sets Vectors for highlighting dates. Reads data from the "OrganizerNotes" table
  * the following attributes:
  * Date_, Importance, Comment_
  * @param dateIn starting date for the calendar
  */
 void setPriorities(Date dateIn){
  // A null date means the current month.
  if(dateIn == null) dateIn = new Date();

  int year=dateIn.getYear();
  int month=dateIn.getMonth();

  Calendar cal=Calendar.getInstance();
  Date sartDate=new Date(year, month, 1);
  // For month 11, month + 1 is 12, which the Date constructor rolls over to January 1 of the next
  // year; the query uses the half-open range [first of month, first of next month).
  Date endDate=new Date(year, month+1, 1);

  SimpleDateFormat df=Utils.simpleDateFormat;
  // Formats a parsed date as its two-digit day, so a row from the 7th becomes "07" and then
  // Integer 7.
  SimpleDateFormat dfOut=new SimpleDateFormat("dd");
  String sartDateS=df.format(sartDate);
  String endDateS=df.format(endDate);

  Hashtable data=new Hashtable();
  data.put("Date_", new Vector());
  data.put("Importance", new Vector());
  data.put("Comment_", new Vector());

  String sql =
   "SELECT Date_, Importance, Comment_ FROM OrganizerNotes " +
   " WHERE Date_ >='" + sartDateS + "'" +
   " AND Date_ < '" + endDateS + "'";

  // quotes are doubled so the calendar name stays a single SQL literal
  if(calendar != null) sql = sql + " AND Calendar='" + calendar.replace("'", "''") +"'";

  UseDB db1=UseDB.getInstance(Utils.dbName);
  // Results are read back from the vectors stored under the column names, so the keys put into
  // data must match the selected columns.
  UseDB.selectSet(sql, data);

  Vector dates=(Vector) data.get("Date_");
  Vector importance=(Vector) data.get("Importance");
  Vector comment=(Vector) data.get("Comment_");

// Clear Vectors
  datesR.clear();
  datesH.clear();
  datesB.clear();
  datesA.clear();
  daysDataH.clear();
  // Clearing happens before this return, so a month without rows shows no highlights left over
  // from an earlier month.
  if(dates.size() == 0) return;

  String comments=new String();

  for(int i=0; i < dates.size(); i++){
   try{
    Date date=df.parse((String) dates.elementAt(i));

    Integer dateI=new Integer(dfOut.format(date));
    // Importance maps null to datesA, "Priority" to datesR, "Important" to datesB, "Calendar" to
    // datesH and any other value to datesA; a day with rows of different importance lands in
    // several vectors.
    if(importance.elementAt(i) == null){
     if(!datesA.contains(dateI)) datesA.add(dateI);
    }
    else if(importance.elementAt(i).equals("Priority")){ // like red
     if(!datesR.contains(dateI)) datesR.add(dateI);
    }
    else if(importance.elementAt(i).equals("Important")){
     if(!datesB.contains(dateI)) datesB.add(dateI);
    }
    else if(importance.elementAt(i).equals("Calendar")){ // like other calnedar
     if(!datesH.contains(dateI)) datesH.add(dateI);
    }
    else if(!datesA.contains(dateI)) datesA.add(dateI); // like green

    String dataStr=(String) daysDataH.get(dateI);

    // Non-null comments for the same day are joined with "|" in row order, for example "Call" and
    // "Pay" on the 3rd give "Call|Pay"; null comments add nothing.
    if(dataStr == null && comment.elementAt(i) != null){
     comments=(String) comment.elementAt(i);
     daysDataH.put(dateI, comments);
    }
    else if(comment.elementAt(i) != null){
     comments=dataStr + "|" + ((String) comment.elementAt(i));
     daysDataH.put(dateI, comments);
    }
   }
   catch(Exception ex){
  // A row whose date cannot be parsed is printed and skipped; later rows are still processed.
  ex.printStackTrace();
 }

  }
 }

 /**
  * Sets Vectors for highlighting dates. Reads data from the given table and
  *  and hightlights days reapeated given number of times by given level.
  * @param dateIn starting date for the calendar
  */
 void setPriorities(Date dateIn, String tablename, String attr, int threshold){

  // Returns before clearing, so the vectors keep their previous contents when no table or column
  // is given.
  if(tablename == null || tablename.length() == 0) return;
  if(attr == null || attr.length() == 0) return;

  if(dateIn == null) dateIn = new Date();

  int year=dateIn.getYear();
  int month=dateIn.getMonth();

  Calendar cal=Calendar.getInstance();
  Date sartDate=new Date(year, month, 1);
  Date endDate=new Date(year, month+1, 1);

  SimpleDateFormat df=Utils.simpleDateFormat;
  SimpleDateFormat dfOut=new SimpleDateFormat("dd");
  String sartDateS=df.format(sartDate);
  String endDateS=df.format(endDate);

  Hashtable data=new Hashtable();

  Vector dates = new Vector();
  Vector vals = new Vector();
  data.put("Date_", dates);
  data.put(attr, vals);

  String sql = " SELECT Date_, " + attr + " FROM " + tablename +
   " WHERE Date_ >='" + sartDateS + "'" +
   " AND Date_ < '" + endDateS + "'" +
   " ORDER BY Date_";

  UseDB db1=UseDB.getInstance(Utils.dbName);
  UseDB.selectSet(sql, data);

// Clear Vectors
  datesR.clear();
  datesB.clear();
  datesH.clear();
  datesA.clear();
  daysDataH.clear();

  if(dates.size() == 0) return;

  // k counts how many earlier rows in a row share this row's Date_ string; it starts at 0 and
  // resets to 0 when the date changes.
  int k=0; String datStr0=null, datStr;

  String comments=new String();

  for(int i=0; i < dates.size(); i++){
   try{
    datStr=(String) dates.elementAt(i);
    Date date=df.parse(datStr);
    if(i > 0){
     datStr0=(String) dates.elementAt(i-1);
     if(datStr.equals(datStr0)) k++;
     else k=0;
    }

    Integer dateI=new Integer(dfOut.format(date));

    // Each row's Date_ is compared only with the row before it. The query orders rows by Date_, so
    // same-day rows are adjacent and k counts repeats of a day. With threshold 1, three rows for
    // the 5th give k = 0, 1, 2, so day 5 ends up in datesA, datesB and datesR; activeCalendar
    // checks datesR first, then datesB, so the day shows its highest level.
    if(k > threshold && !datesR.contains(dateI)) datesR.add(dateI);
    else
    if(k == threshold && !datesB.contains(dateI)) datesB.add(dateI);
    else
    if(!datesA.contains(dateI)) datesA.add(dateI);

    String dataStr=(String) daysDataH.get(dateI);

    // Values for the same day are joined with "|" in row order, matching the format of the
    // OrganizerNotes overload.
    if(dataStr == null){
     comments=(String) vals.elementAt(i);
     daysDataH.put(dateI, comments);
    }
    else {
     comments=dataStr + "|" + ((String) vals.elementAt(i));
     daysDataH.put(dateI, comments);
    }
   }
   catch(Exception ex){

   }
  }
 }

}
