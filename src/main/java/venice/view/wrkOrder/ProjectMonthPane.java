/*
 * Shows one month as a calendar whose days are marked from database rows, in one of two modes
 * chosen by whether a table name was given. In note mode the days come from OrganizerNotes,
 * optionally filtered by calendar name, and are sorted by their Importance value. In table mode
 * the days are sorted by how many rows of the given table fall on each date compared with a
 * threshold. Both modes refill the same four day lists and the day-text map, which init hands to
 * the activeCalendar. When the calendar moves to another date, its externalAction callback reruns
 * the query and pushes the refilled lists back. The calendar's action callback opens one
 * ProjectPlannerFrame, which is reused on later calls.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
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
import venice.view.organizer.calendarPane;
import venice.view.organizer.organizerPlannerFrame;
import venice.view.utils.ATextField;

public class ProjectMonthPane extends JPanel
{
  /**
   * Assigned in init, which both constructors call, so refresh can rely on it being set once
   * construction is done.
   */
  public activeCalendar dateChooser = null;
  calendarPane parent;
  Image background = null;      //                       PICTURE
  /**
   * The four lists hold day-of-month Integers (1 to 31). Each list holds a day at most once, but
   * one day can sit in several lists when its rows fall into different categories.
   */
  Vector datesA = new Vector();
  Vector datesB = new Vector();
  Vector datesR = new Vector();
  Vector datesH = new Vector();
  /**
   * Maps a day Integer to all texts of that day joined with "|".
   */
  Hashtable daysDataH = new Hashtable();
  organizerPlannerFrame organizerPlannerFrame;
  ProjectPlannerFrame ProjectPlannerFrame;
  /**
   * Kept as the default when no calendar name is given or when the name has no stored color.
   */
  Color calendarColor = new Color(182, 182, 0);
  /**
   * When not null, limits the note query to rows of this calendar. When null, notes of every
   * calendar are read.
   */
  String calendar = null;
  Date date;
  String attr = "";

  /**
   * A non-null value switches init and externalAction to the table query instead of the note
   * query.
   */
  String tablename = null;
  /**
   * Passed to the table query as the row-count threshold.
   */
  int level = 0;
  int month = 0;
  
  organizerDesktopI desktop;

  public ProjectMonthPane(calendarPane parnt, Date date, String calendar, organizerDesktopI desktop)
  {
    super(new BorderLayout());
    this.calendar = calendar;
    this.desktop = desktop;
    // Date.getMonth is zero-based, so January gives 0. This is set only in the constructors.
    month = date.getMonth();
    if (calendar != null)
    {
      String colorStr = processCalendar.getCalendarColor(calendar);
      if (colorStr != null)
      {
        calendarColor = colorDialog.getColorFromRGB(colorStr);
      }
    }

    this.parent = parnt;
    this.date = date;
    init();
  }

  /**
   * Table-mode constructor: parent and desktop stay null and calendarColor keeps its default.
   */
  public ProjectMonthPane(Image backgr, Date date, String tablename, String attr, int level)
  {
    super(new BorderLayout());
    this.tablename = tablename;
    this.date = date;
    this.attr = attr;
    this.level = level;
    if (backgr != null)
    {
      this.background = backgr;
    }
    month = date.getMonth();

    init();
  }


  void init()
  {
      
      // The same mode test is repeated in externalAction, so both paths fill the lists the same
      // way.
      if (this.tablename == null)
      {
          setPriorities(date);
      }
      else
      {
          setPriorities(date, tablename, attr, level);
      }

      JPanel dateChooserP;
      if (background != null)
      {
          dateChooserP = new KPanel(background);
      }
      else
      {
          dateChooserP = new JPanel();
      }
      dateChooserP.setBackground(java.awt.Color.white);
      dateChooserP.setLayout(new BorderLayout());

      // The four lists and the map are passed in after setPriorities has filled them, so the first
      // display already shows this month's marks.
      dateChooser = new activeCalendar(4, date, false, 110, new Color(0, 255, 0), new Color(255, 255, 0), new Color(234, 4, 4), calendarColor,
              datesA, datesB, datesR, datesH, this.daysDataH, desktop, 14, 8)
      {
          public void calendarAction()
          {
              ProjectMonthPane.this.showNoteFrame();
          }

          // if internaly selected new DATE - update prioities accordingly to YEAR/MONTH
          public void externalAction(Date date)
          {
              System.out.println("EXTERMAL ACTION " + date.toString());
              // Stores the new date so that refresh later reloads this same month.
              ProjectMonthPane.this.date = date;
              // context changed
              if (ProjectMonthPane.this.tablename == null)
              {
                  ProjectMonthPane.this.setPriorities(date);
              }
              else
              {
                  ProjectMonthPane.this.setPriorities(date, ProjectMonthPane.this.tablename,
                          ProjectMonthPane.this.attr, ProjectMonthPane.this.level);
              }
              // setPriorities has just cleared and refilled the lists, so they are handed back to
              // the calendar together with the text map before repainting.
              this.resetColors(ProjectMonthPane.this.datesA, ProjectMonthPane.this.datesB,
                      ProjectMonthPane.this.datesR, ProjectMonthPane.this.datesH);

              this.resetDataH(ProjectMonthPane.this.daysDataH);
              repaint();

          }

      };

      dateChooserP.setPreferredSize(new Dimension(790, 600));
      dateChooserP.add(dateChooser, BorderLayout.CENTER);
      int size = 70;
      // ICON
      JLabel imageLabel = new JLabel();

      JPanel rightPanel = new JPanel(new BorderLayout());
      JPanel dummyPanel = new JPanel();
      dummyPanel.setBackground(new Color(150, 150, 150));
      JPanel dummyPanel1 = new JPanel(new FlowLayout());
      dummyPanel1.setBackground(new Color(150, 150, 150));
      dummyPanel1.setPreferredSize(new Dimension(110, 75));
      rightPanel.setPreferredSize(new Dimension(110, 600));
      rightPanel.setBackground(new Color(150, 150, 150));
      rightPanel.setBorder(BorderFactory.createRaisedBevelBorder());

      JButton newB = new JButton();
      Utils.specifyBtn(this, newB, PropNames.getS("bt_new"));
      newB.addActionListener(new java.awt.event.ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
          }
      });
      JButton deleteB = new JButton();
      Utils.specifyBtn(this, deleteB, PropNames.getS("bt_delete"));
      deleteB.addActionListener(new java.awt.event.ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {

          }
      });


      JButton emailB = new JButton();
      Utils.specifyBtn(this, emailB, "Email");
      emailB.addActionListener(new java.awt.event.ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
          }
      });

      JButton exportB = new JButton();
      Utils.specifyBtn(this, exportB, "Export");
      exportB.addActionListener(new java.awt.event.ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
          }
      });

      JButton importB = new JButton();
      Utils.specifyBtn(this, importB, "Import");
      importB.addActionListener(new java.awt.event.ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
          }
      });
      dummyPanel.add(new JLabel("       "));
      dummyPanel.add(new JLabel("       "));
      dummyPanel.add(new JLabel("       "));
      dummyPanel.add(imageLabel);
      dummyPanel1.add(new JLabel("         "));
      rightPanel.add(dummyPanel, BorderLayout.CENTER);
      rightPanel.add(dummyPanel1, BorderLayout.SOUTH);
      // Only the calendar panel is placed in this pane.
      add(dateChooserP, BorderLayout.CENTER);
  }


  //need parts for displayed Days details
  ATextField totalTasksF = new ATextField(3);
  ATextField compltedTasksF = new ATextField(3);
  JLabel week = new JLabel();


  protected void showNoteFrame()
  {
    showNoteFrame(dateChooser);
  }

  protected void showNoteFrame(activeCalendar dateChooser)
  {
      // With no selected day the frame opens on the current date.
      Calendar cal = dateChooser.getSelectedDate();
      Date date = new Date();
      if (cal != null)
      {
          date = cal.getTime();
      }
      SimpleDateFormat df = Utils.simpleDateFormat;
      String foramtedDate = df.format(date);
      String action = null;
      if (this.tablename != null)
      {
          action = "Appointment";
      }

      // The frame is built once. Later calls only pass it the date formatted as text with
      // Utils.simpleDateFormat, together with the calendar.
      if (ProjectPlannerFrame == null)
      {
          ProjectPlannerFrame = new ProjectPlannerFrame(date,date,dateChooser);
      }
      else
      {
          ProjectPlannerFrame.resetNoteDetails(foramtedDate,dateChooser);
      }
      ProjectPlannerFrame.setLocation(200, 200);
      ProjectPlannerFrame.setVisible(true);
  }

  /**
   * Works the same way for the organizer frame, but setDates and setTheDetailsNew run on every
   * call, including the first.
   */
  void showPlannerFrame(activeCalendar activeC)
  {
    Date date = new Date();
    if (activeC.getSelectedDate() != null)
    {
      date = (java.util.Date) activeC.getSelectedDate().getTime();
    }
    if (organizerPlannerFrame == null)
    {
      organizerPlannerFrame = new organizerPlannerFrame(date, date, activeC);
    }
    else
    {
      organizerPlannerFrame.setDates(date, date);
    }
    organizerPlannerFrame.setLocation(200, 200);
    organizerPlannerFrame.setTheDetailsNew();
    organizerPlannerFrame.setVisible(true);
  }
  
  public void refresh()
  {
	  // Reloads the marks for the month of the date last shown by the calendar.
	  this.dateChooser.externalAction(this.date);
  }

  Color color = new Color(100, 100, 100);

    // month view: marks days of the month by note importance
    void setPriorities(Date date)
    {
      // A null date falls back to the current month.
      if (date == null)
      {
        date = new Date();
      }

      // getYear returns the year minus 1900 and is passed straight back to the Date constructor,
      // so the two calls match. For December (month 11) the end date uses month 12, which the
      // constructor rolls over to January 1 of the next year.
      int year = date.getYear();
      int month = date.getMonth();

      Calendar cal = Calendar.getInstance();
      Date sartDate = new Date(year, month, 1);
      Date endDate = new Date(year, month + 1, 1);
      SimpleDateFormat df = Utils.simpleDateFormat;
      SimpleDateFormat dfOut = new SimpleDateFormat("dd");
      // The query selects the half-open range from the first of the month up to, but not
      // including, the first of the next month. It uses the same pattern that later parses Date_
      // back.
      String sartDateS = df.format(sartDate);
      String endDateS = df.format(endDate);

      // After selectSet the code reads each column back from the Vector stored under that column's
      // name, so the keys must match the selected column names.
      Hashtable data = new Hashtable();
      data.put("Date_", new Vector());
      data.put("Importance", new Vector());
      data.put("Comment_", new Vector());

      String sql = "SELECT Date_, Importance, Comment_ FROM OrganizerNotes  "
          + "WHERE Date_ >='" + sartDateS + "'"
          + " AND Date_ < '" + endDateS + "'";
      if (calendar != null) {
        // Single quotes in the name are doubled so that the name stays inside the SQL literal.
        sql += " AND Calendar='" + calendar.replace("'", "''") + "'";
      }
      UseDB.getInstance(Utils.dbName);
      UseDB.selectSet(sql, data);


     Vector dates =  (Vector)data.get("Date_");
     Vector importance =  (Vector)data.get("Importance");
     Vector comment =  (Vector)data.get("Comment_");
     //month level in this case  - resreshed
     datesR.clear();
     datesH.clear();
     datesB.clear();
     datesA.clear();

     daysDataH.clear();

      if (dates.size() == 0){
        return;
      }

      String comments  = new String();
      for (int i = 0; i < dates.size(); i++){
          try{
          Date date1 = df.parse((String)dates.elementAt(i));
          // The "dd" pattern gives two-digit text, for example "07", which becomes the Integer 7.
          Integer dateI = new Integer(dfOut.format(date1));
          // A null importance and any unrecognised value both go to datesA. "Priority" goes to
          // datesR, "Important" to datesB and "Calendar" to datesH.
          if (importance.elementAt(i) == null) {
            if (!datesA.contains(dateI)) {
              datesA.add(dateI);
            }
          }
          else if (importance.elementAt(i).equals("Priority")) {
            if (!datesR.contains(dateI)) {
              datesR.add(dateI);
            }
          }
          else if (importance.elementAt(i).equals("Important")) {
            if (!datesB.contains(dateI)) {
              datesB.add(dateI);
            }
          }
          else if (importance.elementAt(i).equals("Calendar")) {
            if (!datesH.contains(dateI)) {
              datesH.add(dateI);
            }
          }
          else if (!datesA.contains(dateI)) {
            datesA.add(dateI);
          }
          // join all comments of a day with "|"
          String dataStr = (String) daysDataH.get(dateI);
          // The first non-null comment of a day starts its entry and later ones are appended. For
          // example, "a" then "b" gives "a|b". Null comments add nothing.
          if ( dataStr== null  && comment.elementAt(i)!= null){
            comments  = (String)comment.elementAt(i);
            daysDataH.put(dateI,comments );
          }else if( comment.elementAt(i)!= null){
            comments  =  (String)dataStr+"|"+(String)comment.elementAt(i);
            daysDataH.put(dateI,comments );
          }
          }catch(Exception ex){
             // A row that fails to parse is skipped, and the rows already processed keep their
             // marks.
             ex.printStackTrace();
          }

      }
  }

  // marks days by how many rows of the given table fall on them, compared to the threshold
  void setPriorities(Date date, String tablename,  String attr, int threshold)
  {
      System.out.println(date.toString());
    // These early returns come before the lists are cleared, so the previous marks stay shown.
    if (tablename == null || tablename.length()==0)
      return;
    if (attr == null || attr.length()==0)
      return;

    if (date == null)
    {
      date = new Date();
    }

    int year = date.getYear();
    int month = date.getMonth();

    Calendar cal = Calendar.getInstance();
    Date sartDate = new Date(year, month, 1);
    Date endDate = new Date(year, month + 1, 1);
    SimpleDateFormat df = Utils.simpleDateFormat;
    SimpleDateFormat dfOut = new SimpleDateFormat("dd");
    String sartDateS = df.format(sartDate);
    String endDateS = df.format(endDate);

    Hashtable data = new Hashtable();
    //data format names
    Vector dates = new Vector();
    Vector vals = new Vector();

    // The value column is stored under attr itself, so selectSet can match it to the selected
    // column name.
    data.put("Date_", dates);
    data.put(attr, vals);

    String sql = " SELECT Date_, "+attr+" FROM "+tablename+" WHERE Date_ >='" + sartDateS + "'" +  "   AND Date_ < '" + endDateS + "'" + " ORDER BY Date_";

    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(sql, data);

      datesR.clear();
      datesB.clear();
      datesH.clear();
      datesA.clear();

      daysDataH.clear();

      if (dates.size() == 0)
      {
          return;
      }
      // k counts how many earlier rows share the current row's date string. It is 0 on each day's
      // first row.
      int k = 0;
      String comments = new String();
      for (int i = 0; i < dates.size(); i++)
      {
          try
          {
              String datStr = (String) dates.elementAt(i);
              Date date1 = df.parse(datStr);
              // Counting relies on rows arriving grouped by date. The query orders rows by Date_,
              // so rows of the same day arrive together. k restarts at 0
              // whenever the date differs from the previous row.
              if ( i > 0)
              {
                  String datStr0 = (String) dates.elementAt(i - 1);
                  if (datStr.equals(datStr0))
                  {
                      k++;
                  }
                  else
                  {
                      k = 0;
                  }
              }
              Integer dateI = new Integer(dfOut.format(date1));
              // Each row is placed by its own k. With threshold 1 and three rows on day 5, the
              // rows give k = 0, 1, 2, so the day lands in datesA, then datesB, then datesR. With
              // threshold 0, a day's first row already goes to datesB.
              if (k > threshold && !datesR.contains(dateI))
              {
                  datesR.add(dateI);
              }
              else
              if (k == threshold && !datesB.contains(dateI))
              {
                  datesB.add(dateI);
              }
              else if (!datesA.contains(dateI))
              {
                  datesA.add(dateI);
              }
              // join all values of a day with "|"
              String dataStr = (String) daysDataH.get(dateI);
              // The first value of a day starts its entry unless that value is null. Later values
              // are joined to the stored text with "|".
              if (dataStr == null)
              {
                  comments = (String) vals.elementAt(i);
                  if (comments != null) {
                  daysDataH.put(dateI, comments);
                  }
              }
              else
              {
                  comments = (String) dataStr + "|" + (String) vals.elementAt(i);
                  if (comments != null) {
                  daysDataH.put(dateI, comments);
                  }
              }

          }
          catch (Exception ex)
          {
              // A failing row is skipped. Because k is computed from the neighbouring date
              // strings, the count for the next row is still correct.
              ex.printStackTrace();
          }
      }
  }

}
