/*
 * Builds a Swing panel whose central area switches among a month pane, a year pane and a notes
 * screen, stored in a Hashtable under keys 0, 1 and 2. A calendar widget in the left column picks
 * a date, builds a new note details panel for it inside jPanel11 and marks the notes screen as
 * open. The toolbar's DatesPanel and the year arrow buttons rebuild the month or year pane and
 * swap it in. These steps share the fields screenOpened, year and month. jbInit must create the
 * chooser, note, month and year panes before it registers them and lays them out.
 */
package venice.view.wrkOrder;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import kiwi.ui.KPanel;

import venice.db.UseDB;
import venice.utils.DatesPanel;
import venice.utils.DatesPanelParent;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.utils.graphics.UICobstants;
import venice.utils.posPropUtils;
import venice.view.MainMultiFrame;
import venice.view.TheDetails;
import venice.view.customer.CustomerMFrame;

public class OrganizerPaneProject extends JPanel implements DatesPanelParent
	{

  JLabel dateLabel;
  String foramtedDate;

  static Color mainColor;
  static Color secondColor;

  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel(new BorderLayout());
  JPanel jPanelBt = new JPanel(new BorderLayout());
  JPanel jPanelMain = new JPanel();
  JPanel jPanelMainA = new JPanel();
  KPanel dateChooserP;

  ProjectNoteAppDetails ProjectNoteAppDetails = null;

  DatesPanel datesPanel;
  activeCalendar dateChooser;

  /**
   * Year counted from 1900, as Date.getYear returns it, so 100 stands for 1900 + 100 = 2000;
   * initJPanelBt replaces it with the current year.
   */
  int year = 100;
  /**
   * Zero-based month (0 is January), used with year by resetOrganizerYear.
   */
  int month = 0;

  JLabel yearLabel;
  JComboBox monthBox;

  JButton btDetails;
  JButton btNew;
  JButton btList;
  Image background;
  ProjectMonthPane projectMonthPane = null;
  ProjectYearPane ProjectYearPane = null;
  /**
   * Maps Integer 0, 1 and 2 to the month pane, year pane and jPanelMain; entries 0 and 1 are
   * replaced each time their pane is rebuilt, so lookups always get the latest instance.
   */
  Hashtable screens = new Hashtable();
  int numScr = 3;

  UseDB dataBase = UseDB.getInstance(Utils.dbName);
  /**
   * Key in screens of the screen currently shown; the show methods hide the panel under this key
   * before showing another.
   */
  int screenOpened = 2;
  JTabbedPane parentTabs;
  CustomerMFrame parent;
  /**
   * Passed to both month and year panes; stays 8 unless the constructor can parse the property.
   */
  int level = 8;
  ProjectPlannerFrame projectPlannerFrame;

  public OrganizerPaneProject(MainMultiFrame parent)
    {
    super(true);
    parentTabs = parent.tabs;
    background = TheDetails.background1;
        try
        {
          // One less than the parsed property, so "5" gives 4; any parse or lookup failure is
          // swallowed and keeps the default 8.
          level = Integer.parseInt( posPropUtils.getInstance().getDetAttr10() )-1;
        }
        catch (Exception e)
        { }

    try
      {
      jbInit();

      }
    catch (Exception ex)
      {
      ex.printStackTrace();
      }
    }

  private void createDateChooserPanel()
    {
    dateChooserP = new KPanel();
    dateChooserP.setLayout(new BorderLayout());

    // On each date pick, the old note details are removed from jPanel11 only while the notes
    // screen is marked open. A new one is always built for the picked date and shown.
    dateChooser = new venice.utils.activeCalendar(true) {
      public void calendarAction()
        {

        Date date = getSelectedDate().getTime();

        if (ProjectNoteAppDetails != null)
          {
          if (screenOpened == 2)
            {
            hideDetailsPanel11(ProjectNoteAppDetails);
            }
          ProjectNoteAppDetails = null;
          }

        ProjectNoteAppDetails = createOrganizerNoteAppDetails(date);

        openDateNote();
        }

    };

    // The blank label in the east region leaves a gap beside the calendar.
    dateChooserP.add(new javax.swing.JLabel("     "), BorderLayout.EAST);
    dateChooserP.add(dateChooser, BorderLayout.CENTER);

    }

  /**
   * Only fills jPanel11 and sets the marker; it does not swap the panel in jPanelMainA.
   */
  private void openDateNote()
    {
    showDetailsPanel11(ProjectNoteAppDetails);
    screenOpened = 2;
    }
  // create Organizer note to retrieve appointment info
  private ProjectNoteAppDetails createOrganizerNoteAppDetails(Date date)
    {

    // A null date falls back to the current time.
    if (date == null)
      {
      date = new Date();
      }

    SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
    // The formatted text is kept in the field as well as passed to the new details panel.
    foramtedDate = df.format(date);

    return new ProjectNoteAppDetails(foramtedDate, jPanel11);
    }

  void jbInit() throws Exception
    {

    this.setLayout(new BorderLayout());

    jPanelMain.setPreferredSize(new Dimension(975, 740));
    jPanelMain.setLayout(new BorderLayout());

    jPanelMainA.setPreferredSize(new Dimension(975, 740));
    jPanelMainA.setLayout(new BorderLayout());

    jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel3.setPreferredSize(new Dimension(this.getWidth() - 234, this.getHeight()));
    jPanel3.setLayout(new VerticalFlowLayout());

    jPanel4.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel4.setPreferredSize(new Dimension(234, 309));
    jPanel4.setLayout(new VerticalFlowLayout());

    jPanel9.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel9.setPreferredSize(new Dimension(210, 530));

    jPanel10.setBorder(BorderFactory.createEtchedBorder());
    jPanel10.setPreferredSize(new Dimension(210, 30));

    jPanel11.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel11.setPreferredSize(new Dimension(this.getWidth() - 234, 595));

    createDateChooserPanel(); // creation order is important
    ProjectNoteAppDetails = createOrganizerNoteAppDetails(new Date());
    createOrganizerMonth();
    createOrganizerYear();
    // fillScreenList copies the current pane references, so it must come after both panes exist;
    // setupLayout then adds dateChooserP and the note panel, which must also exist by then.
    fillScreenList();
    openDateNote();

    setupLayout();

    setMainColor();

    jPanelMainA.add(jPanelBt, BorderLayout.NORTH);
    jPanelMainA.add(jPanelMain, BorderLayout.CENTER);

    this.add(jPanelMainA, BorderLayout.CENTER);
    // Swaps in a fresh month pane once everything is attached to jPanelMainA.
    showMonth(0);
    }

  /**
   * Always ends on the month screen, whichever screen was open, with a pane rebuilt from the
   * DatesPanel dates.
   */
  public void runUpdate()
    {
    Calendar cal = Calendar.getInstance();
    hideDetailsPanel((JPanel)screens.get(new Integer(screenOpened)));
    resetOrganizerMonth();
    showDetailsPanel((JPanel)screens.get(new Integer(0)));
    screenOpened = 0;
    repaint();
    }
  void initJPanelBt()
    {
    Color color = UICobstants.darkGrey70;
    JButton btR, btL;

    JPanel toolbar = new JPanel();
    toolbar.setBackground(color);

    btDetails = new JButton();
    Utils.specifyButton(this, btDetails, 27, 27, "smallDetails.gif", "ci.gif", "ci.gif");
    btDetails.setToolTipText("Open Planner");
    btDetails.setBackground(color);
    btDetails.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
        {
        }
    });

    btNew = new JButton();
    Utils.specifyButton(this, btNew, 27, 27, "smallNew.gif", "ci.gif", "ci.gif");
    btNew.setToolTipText("Open Notes");
    btNew.setBackground(color);
    btNew.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
        {
        }
    });

    btL = new JButton();
    Utils.specifyButton(this, btL, 27, 27, "smallArrowRight.gif", "ci.gif", "ci.gif");
    btL.setToolTipText("Next Year");
    btL.setBackground(color);
    btL.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
        {
        shiftYear(1);
        }
    });

    btR = new JButton();
    Utils.specifyButton(this, btR, 27, 27, "smallArrowLeft.gif", "ci.gif", "ci.gif");
    btR.setToolTipText("Previous Year");
    btR.setBackground(color);
    btR.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
        {
        shiftYear(-1);
        }
    });

    yearLabel = new JLabel();
    yearLabel.setForeground(Color.WHITE);
    Date date = new Date();
    // Date.getYear is offset from 1900, so 1900 is added back for the label, e.g. 100 becomes
    // "2000".
    year = date.getYear();
    String yearStr = Integer.toString(1900 + year);
    yearLabel.setText(yearStr);
    datesPanel = new DatesPanel(this, 3)
    {
          // After the base handling, interval 1 switches to the year view and any other interval
          // to the month view; type 0 makes the switch unconditional.
          public void setCal(int interval, boolean reset)
          {
            super.setCal(interval, reset);
            resetButtons(interval);
            switch (interval)
            {
              case 1: showYear(0); break;
              default : showMonth(0);
            }
          }
    };
    // Simulates a click on the first interval button so an interval is chosen while the toolbar is
    // being built.
    datesPanel.button1.doClick();
    toolbar.add(datesPanel);
    jPanelBt.setBackground(color);

    JLabel logo = new JLabel(new ImageIcon(venice.utils.Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new java.awt.Dimension(50, 30));
    logo.setPreferredSize(new java.awt.Dimension(50, 30));

    jPanelBt.add(toolbar, BorderLayout.WEST);
    jPanelBt.add(logo, BorderLayout.EAST);
    }
  private void fillScreenList()
    {
    screens.put(new Integer(0), projectMonthPane);
    screens.put(new Integer(1), ProjectYearPane);
    screens.put(new Integer(2), jPanelMain);
    }
  /**
   * Type 1 is a refresh that does nothing unless the year screen is already open; any other type
   * switches to it. The old screen is hidden before the pane is rebuilt, because the lookup uses
   * the key of the instance currently shown.
   */
  void showYear(int type)
    {
    if (type == 1)
      {
      if (!(screenOpened == 1))
        {
        return;
        }
      }
    hideDetailsPanel((JPanel)screens.get(new Integer(screenOpened)));
    resetOrganizerYear();
    showDetailsPanel((JPanel)screens.get(new Integer(1)));
    screenOpened = 1;
    showButtons(true);
    }
  /**
   * Same pattern as showYear for key 0; the month pane is rebuilt from the DatesPanel's first
   * date.
   */
  void showMonth(int type)
    {
    if (type == 1)
      {
      if (!(screenOpened == 0))
        {
        return;
        }
      }

    hideDetailsPanel((JPanel)screens.get(new Integer(screenOpened)));
    resetOrganizerMonth();
    showDetailsPanel((JPanel)screens.get(new Integer(0)));
    screenOpened = 0;
    showButtons(true);
    }

  /**
   * Unlike the other two, nothing is rebuilt: jPanelMain is reused as it is.
   */
  void showNotes(int type)
    {
    if (type == 1)
      {
      if (!(screenOpened == 2))
        {
        return;
        }
      }
    hideDetailsPanel((JPanel)screens.get(new Integer(screenOpened)));
    showDetailsPanel((JPanel)screens.get(new Integer(2)));
    screenOpened = 2;
    }

  /**
   * btDetails and btNew are created in initJPanelBt, so this must not run before it.
   */
  void showButtons(boolean show)
    {
    btDetails.setVisible(show);
    btNew.setVisible(show);
    }

  /**
   * BorderLayout keeps one component per region, so callers hide the current panel first and then
   * add the next one at CENTER.
   */
  private void showDetailsPanel(JPanel panel)
    {
    jPanelMainA.add(panel, BorderLayout.CENTER);
    panel.setVisible(true);
    }
  private void hideDetailsPanel(JPanel panel)
    {
    panel.setVisible(false);
    jPanelMainA.remove(panel);
    }
  /**
   * Same swap as showDetailsPanel, but inside jPanel11 for note details.
   */
  private void showDetailsPanel11(JPanel panel)
    {
    jPanel11.add(panel, BorderLayout.CENTER);
    panel.setVisible(true);
    }
  private void hideDetailsPanel11(JPanel panel)
    {
    panel.setVisible(false);
    jPanel11.remove(panel);
    }

  private void createOrganizerMonth()
    {
    createOrganizerMonth(new Date());
    }
  /**
   * The pane's showNoteFrame hook opens a single ProjectPlannerFrame shared with the year pane. It
   * uses the calendar's selected date, or now if none is selected, creates the frame on first use
   * and only resets its details afterwards.
   */
  private void createOrganizerMonth(Date date)
    {
    projectMonthPane =
        new ProjectMonthPane(null,  date, "OrganizerNotePlanner", "To_Do", level)
    {
      protected void showNoteFrame()
        {
        Calendar cal = dateChooser.getSelectedDate();
        Date date = new Date();
        if (cal != null)
          {
          date = cal.getTime();
          cal.add(Calendar.MONTH, 1);
          Date endDate = cal.getTime();
          }

        SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
        String foramtedDate = df.format(date);

        // projectPlannerFrame is one field for both panes, so the same window is reused from
        // either view.
        if (projectPlannerFrame == null)
          {
          projectPlannerFrame = new ProjectPlannerFrame(date, date, dateChooser);
          }
        else
          {
          projectPlannerFrame.resetNoteDetails(foramtedDate, dateChooser);
          }

        projectPlannerFrame.setLocation(200, 200);
        projectPlannerFrame.setVisible(true);
        }

    };
    }
  /**
   * Does nothing while datesPanel is null, before initJPanelBt has run; otherwise it needs at
   * least one date, since it reads index 0.
   */
  private void resetOrganizerMonth() {
    if (datesPanel == null)
      return;
    Vector<Date> dates = datesPanel.getDates();
    Date date = (Date)dates.get(0);
    createOrganizerMonth(date);
    screens.put(new Integer(0), projectMonthPane);
    jPanelMainA.repaint();
  }

  private void createOrganizerYear()
    {
    createOrganizerYear(new Date());
    }
  private void createOrganizerYear(Date date)
    {
    ProjectYearPane =
        new ProjectYearPane (background, date, "OrganizerNotePlanner", "To_Do", level)
    {
      protected void showNoteFrame()
        {
        Calendar cal = dateChooser.getSelectedDate();
        Date date = new Date();
        if (cal != null)
          {
          date = cal.getTime();
          }
        SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
        String foramtedDate = df.format(date);

        if (projectPlannerFrame == null)
          {
          projectPlannerFrame = new ProjectPlannerFrame(date, date, dateChooser);
          }
        else
          {
          projectPlannerFrame.resetNoteDetails(foramtedDate, dateChooser);
          }
        projectPlannerFrame.setLocation(200, 200);
        projectPlannerFrame.setVisible(true);
        }

    };
    }
  /**
   * The deprecated Date constructor takes the 1900-offset year and zero-based month, so year 100
   * and month 0 give the first of January 2000.
   */
  private void resetOrganizerYear()
    {
    Date date = new Date(year, month, 1);
    createOrganizerYear(date);
    screens.put(new Integer(1), ProjectYearPane);
    }
  /**
   * Updates the label, then rebuilds only the open view. The month pane takes its date from
   * DatesPanel, so the changed year does not feed into it, and the notes screen is left untouched.
   */
  void shiftYear(int change)
    {
    year = year + change;
    String yearStr = Integer.toString(1900 + year);
    yearLabel.setText(yearStr);
    if (screenOpened == 1)
      {
      showYear(1);
      }
    else if (screenOpened == 0)
      {
      showMonth(1);
      }
    }
  /**
   * Item index equals the zero-based month from Date.getMonth, so the current month is
   * preselected; the listener refreshes only while the month screen is open.
   */
  JComboBox createMonthBox()
    {
    JComboBox cb = new JComboBox();

    cb.addItem("January");
    cb.addItem("February");
    cb.addItem("March");
    cb.addItem("April");
    cb.addItem("May");
    cb.addItem("June");
    cb.addItem("July");
    cb.addItem("August");
    cb.addItem("September");
    cb.addItem("October");
    cb.addItem("November");
    cb.addItem("December");

    cb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
        {
        if (screenOpened == 0)
          {
          showMonth(1);
          }
        }
    });

    Date date = new Date();
    month = date.getMonth();
    cb.setSelectedIndex(month);

    return cb;
    }
  /**
   * The left column jPanel4 holds the date label strip above the calendar; the right area jPanel3
   * holds jPanel11 with the note details.
   */
  private void setupLayout()
    {
    jPanelMain.add(jPanel4, BorderLayout.WEST);
    jPanelMain.add(jPanel3, BorderLayout.CENTER);

    jPanel9.add(dateChooserP, null);
    jPanel4.add(jPanel10, null);
    jPanel4.add(jPanel9, null);
    jPanel3.add(jPanel11, null);
    jPanel11.add(ProjectNoteAppDetails, BorderLayout.CENTER);
    initJPanelBt();

    setupDateLabel();
    jPanel10.add(dateLabel, null);

    }

  void setupDateLabel()
    {
    dateLabel = new JLabel();
    dateLabel.setForeground(new Color(254, 254, 100));
    // The label shows the date at build time and is not updated here afterwards.
    SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
    String foramtedDate = df.format(new Date());
    dateLabel.setText(foramtedDate);
    jPanel10.add(dateLabel, null);
    }

  private void createButtons()
    {
    }

  /**
   * All seven panels get the same grey.
   */
  void setMainColor()
    {
    Color color = new Color(150, 150, 150);

    jPanel3.setBackground(color);
    jPanel4.setBackground(color);
    jPanel9.setBackground(color);
    jPanel10.setBackground(color);
    jPanel11.setBackground(color);
    jPanelMain.setBackground(color);
    jPanelMainA.setBackground(color);
    }

  }
