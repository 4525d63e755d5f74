/*
 * Builds the organizer's calendar panel. It has a toolbar for choosing a calendar, month and year,
 * and a centre area that shows one of three views at a time: the month grid, the year, or the note
 * list. The open view index, the month (0 to 11) and the year (counted from 1900, as Date.getYear
 * gives it) are fields shared by every handler. Toolbar actions update these fields, then rebuild
 * and swap the view panel through the screens table. Calendar records are created, deleted,
 * recoloured, imported, exported and mailed through database helpers and processCalendar. Printing
 * turns the month into a 35-cell pipe-separated grid for a report, and getInstance hands out one
 * shared pane.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.db.UseDB;
import venice.messenger.scrInfo;
import venice.organizer.organizerDesktopI;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.utils.colorDialog;
import venice.utils.colorProcessorI;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.organizer.calendar.processCalendar;
import venice.view.utils.AOptionPane;

/**
 * Implements colorProcessorI, whose processColors receives the colours applied to the calendar
 * list and the colour button.
 */
public class calendarPane
        extends JPanel
        implements colorProcessorI {

    JLabel dateLabel;
    public static int systemType=0;

    /**
     * Constructor
     */
    public calendarPane(String name, organizerDesktopI parent, int type) {
        // parent must be set before jbInit, because building the month view passes it on.
        // Exceptions from building are only printed, and the pane is still sized to 950 by 700.
        this.parent=parent;
        try {
            jbInit(type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setSize(950,700);

    }

    public static String getDefaultSignatureImage(){
        return Utils.getSignatureImage();
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }


    protected void filalize(){

    }

    /**
     * Colour of the selected calendar. It is white until a stored or picked colour is applied.
     */
    Color fColor=Color.WHITE;
    JButton fColBt;

    /**
     * Opens a colour dialog seeded with fColor, with this pane and colNu passed through to it.
     */
    void fColBtPressed(Color col, int colNu){
        colorDialog colorDialog1 = new colorDialog(fColor, this,colNu);
        colorDialog1.setVisible(true);
    }

    /**
     * Tag 1 only repaints the colour button and the calendar list, as when a calendar's stored
     * colour is loaded. Any other tag, such as the 0 sent by the toolbar button, also writes the
     * colour to the selected calendar's record.
     */
    public void processColors(Color col, int colNu) {
        switch(colNu){
            case 1:
                fColor=col;
                fColBt.setBackground(fColor);
                calendarBox.setBackground(fColor);
                break;
            default:
                fColor=col;
                fColBt.setBackground(fColor);
                calendarBox.setBackground(fColor);
                saveColor(fColor);
                break;
        }
    }

    /******************** Tabs ****************************************************************/

    JPanel jPanelMain = new JPanel();
    /**
     * The three view panels are created in jbInit and replaced whenever a view is rebuilt. screens
     * keys them 0 (month), 1 (year) and 2 (notes), the same numbers that screenOpened holds.
     */
    organizerMonthPane organizerMonthPane=null;
    organizerYearPane organizerYearPane=null;
    organizerNoteDetailsA organizerNoteDetails=null;
    Hashtable screens=new Hashtable();

    organizerDesktopI parent;
    int numScr=3;

    /**
     * Hashtable rejects null values, so this must run after the three create methods have built
     * their panels.
     */
    private void fillScreenList(){
        screens.put(new Integer(0), organizerMonthPane);
        screens.put(new Integer(1), organizerYearPane);
        screens.put(new Integer(2), organizerNoteDetails);
    }

    /**
     * -1 means no view is shown yet; otherwise it is the key of the visible panel in screens.
     */
    int screenOpened=-1;

    /**
     * Hides the open panel when it differs from the requested one, then shows the requested panel
     * and records its index. Asking for the view already open changes nothing.
     */
    private void openScreen(int screen){
        for(int i=0;i<=numScr;i++){
            if(screenOpened==i&&i!=screen){
                hideDetailsPanel((JPanel) screens.get(new Integer(i)));
            }
        }
        if(screenOpened!=screen){
            showDetailsPanel((JPanel) screens.get(new Integer(screen)));
            screenOpened=screen;
        }

    }

    /**
     * Takes the month or year panel out of the centre without showing another, then marks the
     * month view as open. A later openScreen(0) will therefore not add it back.
     */
    public void openDateNote(){
        if(screenOpened==0)
            hideDetailsPanel(organizerMonthPane);
        if(screenOpened==1)
            hideDetailsPanel(organizerYearPane);
        screenOpened=0;
    }

    public void openMonth(){
        openScreen(0);
         screenOpened=0;
    }

    public void openYear(){
        openScreen(1);
        screenOpened=1;
    }

    /**
     * Builds the month view on today's date at init time. The blank first entry of calendarBox, or
     * no selection at all, is passed on as a null name.
     */
    private void createOrganizerMonth() {
        String name=(String)calendarBox.getSelectedItem();
        if(name==null||name.length()==0) name=null;
         // Create OrganizerMonthPane
        organizerMonthPane = new organizerMonthPane(this,(new Date()),name,parent);

    }

    /**
     * Rebuilds the month view for the 1st of the stored month and year and replaces it in screens.
     * new Date(int,int,int) takes the year counted from 1900, matching the year field: year 124
     * and month 1 give 1 February 2024.
     */
    private void resetOrganizerMonth() {
        String name=(String)calendarBox.getSelectedItem();
        if(name==null||name.length()==0) name=null;
        Date date=new Date(year,month,1);
        organizerMonthPane=new organizerMonthPane(this,date, name,parent);
        screens.put(new Integer(0), organizerMonthPane);

    }

    /**
     * Year view for today, with the same blank-to-null rule for the calendar name as the month
     * view.
     */
    private void createOrganizerYear() {
        String name=(String)calendarBox.getSelectedItem();
        if(name==null||name.length()==0) name=null;
        // Create OrganizerYearPane
        organizerYearPane = new organizerYearPane(this,(new Date()),name);

    }

    /**
     * Rebuilds the year view from the 1st of the stored month and year. showYear does not read
     * monthBox first, so month keeps whatever value was stored last.
     */
    private void resetOrganizerYear() {
        Date date=new Date(year,month,1);
        String name=(String)calendarBox.getSelectedItem();
        if(name==null||name.length()==0) name=null;
        // Create OrganizerYearPane
           organizerYearPane = new organizerYearPane(this,date,name);
            screens.put(new Integer(1), organizerYearPane);
        }

    /**
     * Lists notes from the 1st of the stored month up to the 1st of the next month, formatted with
     * the shared date format. December rolls into January of the next year: month 11 gives month1
     * 12, which becomes 0 while year1 goes up by one.
     */
    private void createOrganizerNotes() {
        Date date=new Date(year,month,1);
        int month1=month+1;
        int year1=year;
        if(month1>11){
            month1=month1-12;
            year1++;
        }

        Date date1=new Date(year1,month1,1);
        SimpleDateFormat df=Utils.simpleDateFormat;
        String startDate=df.format(date);
        String endDate=df.format(date1);
        String type="";
        // Without a record-type list, the type filter stays empty.
        if(typeCb!=null)
        type=(String)typeCb.getSelectedItem();

        organizerNoteDetails=new organizerNoteDetailsA(startDate,endDate,type,this);
    }

    /**
     * createOrganizerNotes already reads the stored month and year, so a reset only needs to
     * register the new panel.
     */
    private void resetOrganizerNotes() {
        createOrganizerNotes();
        screens.put(new Integer(2), organizerNoteDetails);
        }


    /******************* Main Structure Panel *************************************************************/

    void jbInit(int type) throws Exception {
        // The toolbar is built first because it creates calendarBox and sets month and year, which
        // the three create methods read. Type 0 opens the month view; any other value opens the
        // year view.
        this.setLayout(new BorderLayout());
        jPanelMain.setLayout(new BorderLayout());
        jPanelMain.add(initBToolbar(), BorderLayout.NORTH);
        add(jPanelMain, BorderLayout.CENTER);
        createOrganizerMonth();
        createOrganizerYear();
        createOrganizerNotes();
        fillScreenList();
        if(type==0)
            openMonth();
        else
            openYear();
     }

     /**
      * Dark strip holding a single Print button, which calls printCalendar.
      */
     protected JPanel theButtonPanel() {
         JPanel buttonPanel = new JPanel();
         buttonPanel.setBackground(new Color(30, 30, 30));
         buttonPanel.setMinimumSize(new Dimension(500, 30));
         buttonPanel.setLayout(new FlowLayout(FlowLayout.
                                              LEFT));

        JButton print=new JButton();
         JPanel printP=Utils.specifyBtn(this, print, "Print");
         print.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent e){
                  printCalendar();
}});
         buttonPanel.add(printP);
         return buttonPanel;
     }

     /******************* Calendar Pane Form *************************************************************/
     int month=0;
     int year=100;

     Color color=new Color(140,140,140);

     JComboBox monthBox;
     JComboBox calendarBox;
     JComboBox typeCb;
     JLabel yearLabel;
     JButton btDetails, btNew, btList;

     // Builds the 35-cell month grid: the day numbers and the notes of each day, '|'-separated
     String[] prepareCalAttrs(int year,int month){

         // Returns two strings of 35 cells each: out holds the day numbers and calNames holds the
         // notes for the same cells. Any '|' inside a day's notes becomes a line break, so each
         // day's notes stay in one cell.
         String out="";
         String calNames="";
         GregorianCalendar cal= new  GregorianCalendar(year,month,1);
         cal.set(year,month,1);
         // year counts from 1900, as Date.getYear gives it; read as a year in itself, its 1st falls
         // four weekdays later (1901 to 2099), which the +3 takes back, so Sunday is column 0, the
         // offset used to pad the grid before day 1.
         int firstDay=(cal.get(cal.DAY_OF_WEEK)+3)%7;
         // A result of 0 is mapped to 7 before one is subtracted, giving a column from 0 to 6. For
         // example, DAY_OF_WEEK 4 gives (4+3)%7 = 0, then 7, then 6; DAY_OF_WEEK 5 gives 1, then
         // 0.
         if(firstDay==0)firstDay=7;
         firstDay--;
        // The leap test runs on the year value as passed in. Both arrays are indexed by the
        // 0-based month.
        int[] days=cal.isLeapYear(year)? activeCalendar.daysInMonthLeap:activeCalendar.daysInMonth;
        // Number of cells the month needs beyond the 35th. With a first-day column of 3 and 30
        // days this is 3+30-35 = -2, so nothing wraps: 3 blank cells, days 1 to 30 leave i at 33,
        // and two trailing blanks make 35.
        int exessDays=firstDay+days[month]-35;
        int i=0;
        // Notes come from the month view's day table, keyed by Integer day number. The month view
        // is created first if it does not exist yet.
        if(organizerMonthPane==null) createOrganizerMonth();
        Hashtable daysDataH=organizerMonthPane.daysDataH;
        // days that do not fit into the grid wrap around to its first cells
        while(exessDays>0){
            int k=days[month]-exessDays;
            Integer it=new Integer(k+1);
            out=out+it.toString()+"|";
            if(daysDataH.get(it)!=null){
                String dta=((String)daysDataH.get(it)).replaceAll("\\|", "\n");
                calNames=calNames+dta+"|";
            }
            else
                calNames=calNames+" |";
            exessDays--;
            i++;
        }
        // i carries on from the wrapped cells, so blank padding stops at the first-day column.
        for(;i<firstDay;i++){
            out=out+" |";
            calNames=calNames+" |";
        }
        for(int j=0;j<days[month];j++){
            Integer it=new Integer(j+1);
            out=out+it.toString()+"|";
            if(daysDataH.get(it)!=null){
                String dta=((String)daysDataH.get(it)).replaceAll("\\|", "\n");
                calNames=calNames+dta+"|";
            }
            else
                calNames=calNames+" |";
            i++;
        }

        // Trailing blanks fill the grid up to the 35th cell.
        for(;i<35;i++){
            out=out+" |";
            calNames=calNames+" |";
        }
        String[] out1={out,calNames};
        return out1;

    }

    /**
     * Static, day-numbers-only version of the same grid, using the same column and wrapping rules.
     * It reads no notes and needs no instance.
     */
    public static String prepareCalDays(int year,int month){

        String out="";
        GregorianCalendar cal= new  GregorianCalendar(year,month,1);
        cal.set(year,month,1);
        int firstDay=(cal.get(cal.DAY_OF_WEEK)+3)%7;
        if(firstDay==0)firstDay=7;
        firstDay--;

        int[] days=cal.isLeapYear(year)? activeCalendar.daysInMonthLeap:activeCalendar.daysInMonth;
        int exessDays=firstDay+days[month]-35;
        int i=0;
        while(exessDays>0){
            int k=days[month]-exessDays;
            Integer it=new Integer(k+1);
            out=out+it.toString()+"|";
            exessDays--;
            i++;
        }
        for(;i<firstDay;i++){
            out=out+" |";
        }
        for(int j=0;j<days[month];j++){
            Integer it=new Integer(j+1);
            out=out+it.toString()+"|";
            i++;
        }
        for(;i<35;i++){
            out=out+" |";
        }
        return out;

    }

    /**
     * Chooses the report by view. The month view (0) prints calendar1 from pipe-separated
     * parameters; any other view prints calendar1_2 from a table model built on this pane. The
     * compiled .jasper file is produced first if it is missing.
     */
    void printCalendar() {
       String name="";
       if(screenOpened>0)
           name="calendar1_2";
       else
        name="calendar1";
       ProcessReport.setReportFileName(name);
       String jReportName=Utils.reportPath+name+".jasper";
       File ff=new File(jReportName);
       if(!ff.exists()){
           ProcessReport.compile();
       }
       // This local month comes from monthBox and shadows the field, so printing follows the
       // visible selection. The same index picks the picture from the parent's list.
       int month=monthBox.getSelectedIndex();
       imageName=(String)parent.getPicsNames().elementAt(month);
       String monthStr=months[month].toUpperCase();
       String calNames="";
       String[] attr=prepareCalAttrs(year, month);
       // Names and values line up cell by cell. The two leading blank names pair with the picture
       // and the month title, then each of the 35 note cells pairs with its day-number cell.
       String parValues=imageName+"|"+monthStr+"|"+attr[0];
       String parNames=" | |"+attr[1];

       if(screenOpened>0)
           ProcessReport.
               fillReport(" |", " |", new calendarTableModel(this));
       else
       ProcessReport.fillReport(parNames,parValues,null);
       String reportName=Utils.reportPath+name+".jrprint";
       // Errors from the viewer are printed and not shown to the user.
       try{
           ReportViewer.viewReport(reportName,false,false);
       }
       catch (Exception ex) {
           ex.printStackTrace();
       }

   }

    /**
     * Building the toolbar also initialises state: createMonthBox stores today's month and the
     * year label code stores today's year counted from 1900. Both must happen before any view is
     * built.
     */
    protected JToolBar initBToolbar() {
         JToolBar toolbar = new JToolBar();
         toolbar.setBackground(new Color(209,209,209));


      JPanel dummy=new JPanel();
      dummy.setBackground(new Color(179,179,179));
      dummy.setBorder(BorderFactory.createRaisedBevelBorder());

      monthBox=createMonthBox();

      calendarBox=createCalendarBox();

      //set up the button which saves the calendar to a file
      JButton btE=new JButton();
      Utils.specifyButtonScaled(this, btE,27,27, "ic_report.png", "ci.gif","ci.gif",8);

      btE.setToolTipText("Save Calendar");
      btE.setBackground(color);
      btE.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              exportCalendar();
          }});

      JButton btI=new JButton();
      Utils.specifyButtonScaled(this, btI, 27,27, "ic_import_icon.png", "ci.gif","ci.gif",4);

      btI.setToolTipText("Load Calendar");
      btI.setBackground(color);
      btI.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              importCalendar();
          }});

      JButton btW=new JButton();
      Utils.specifyButton(this, btW, 27,27, "smallImportWeb.png", "ci.gif","ci.gif");
      btW.setToolTipText("Import Calendar");
      btW.setBackground(color);
      btW.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              importWebCalendar();
          }});

      JButton btDel=new JButton();
      Utils.specifyButton(this, btDel, 27,27, "smallDelete.gif","ci.gif", "ci.gif");
      btDel.setToolTipText("Delete Calendar");
      btDel.setBackground(color);
      btDel.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              deleteCalendar();
          }});

      JButton btNewCalendar=new JButton();
      Utils.specifyButton(this, btNewCalendar, 27,27, "smallNew.gif","ci.gif", "ci.gif");
      btNewCalendar.setToolTipText("New Calendar");
      btNewCalendar.setBackground(color);
      btNewCalendar.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              newCalendar();
          }});

      JButton btSend=new JButton();
      Utils.specifyButton(this, btSend, 27,27,"smallEmail.gif","ci.gif", "ci.gif");
      btSend.setToolTipText("Send Calendar");
      btSend.setBackground(color);
      btSend.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              sendCalendar();
          }});

     fColBt=new JButton();
     Utils.specifyButton(this, fColBt, 27,27, null, "ci.gif", "ci.gif");
     fColBt.setBackground(fColor);
     fColBt.setToolTipText("Calendar Color");
     fColBt.setPreferredSize(new Dimension(25, 25));

     // Tag 0 makes processColors also save the picked colour to the selected calendar.
     fColBt.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             fColBtPressed(fColor,0);
         }
     });

        JButton bt1=new JButton();
        bt1.setIcon(new ImageIcon(Utils.getImage("calendar_31.png",this)));
        bt1.setToolTipText("Month");
        bt1.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e){
                 showMonth(0);
             }});
        JButton bt2=new JButton();
        bt2.setIcon(new ImageIcon(Utils.getImage("calendar_52.png",this)));
        bt2.setToolTipText("Year");
        bt2.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e){
                 showYear(0);
             }});

        toolbar.add(bt2);
        toolbar.add(bt1);

      dummy.add(btNewCalendar);
      dummy.add(btDel);
      dummy.add(btSend);
      dummy.add(btE);
      dummy.add(btI);
      dummy.add(btW);


      dummy.add(calendarBox);
      dummy.add(fColBt);
      btDetails=new JButton();
      Utils.
        specifyButton(this, btDetails, 27,27,"smallDetails.gif", "ci.gif","ci.gif");
      btDetails.setToolTipText("Open Planner");
      btDetails.setBackground(color);
      btDetails.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              showPlannerPane();
          }});
      btNew=new JButton();
      Utils.
        specifyButton(this, btNew, 27,27,"smallNew.gif", "ci.gif","ci.gif");
      btNew.setToolTipText("Open Notes");
      btNew.setBackground(color);
      btNew.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              showNotePane();}
          });

      JButton btL=new JButton();
      Utils.specifyButton(this, btL,27,27, "smallArrowRight.gif","ci.gif", "ci.gif");
      btL.setToolTipText("Next Year");
      btL.setBackground(color);
      btL.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              shiftYear(1);
          }});
      JButton btR=new JButton();
      Utils.specifyButton(this, btR,27,27, "smallArrowLeft.gif","ci.gif", "ci.gif");
      btR.setToolTipText("Previous Year");
      btR.setBackground(color);
      btR.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              shiftYear(-1);
          }});

      yearLabel=new JLabel();
      yearLabel.setForeground(Color.WHITE);
      Date date=new Date();
      // Date.getYear counts from 1900, so the label adds 1900 back; 124 shows as 2024.
      year=date.getYear();
      String yearStr=Integer.toString(1900+year);
      yearLabel.setText(yearStr);


      dummy.add(monthBox);
      dummy.add(new JLabel("  "));
      dummy.add(btR);
      dummy.add(new JLabel("  "));
      dummy.add(yearLabel);
      dummy.add(new JLabel("  "));
      dummy.add(btL);
      toolbar.add(new JLabel("     "));
      toolbar.add(dummy);

      JLabel titleLabel=new JLabel("             ");
      titleLabel.setPreferredSize(new Dimension(100,20));

      JLabel titleLabel1=new JLabel("      LIST: ");
      titleLabel1.setForeground(Color.WHITE);
      toolbar.add(titleLabel);
      toolbar.add(btDetails);
      toolbar.add(btNew);

         return toolbar;
     }

    /**
     * Maps each calendar name to its stored colour text; createCalendarBox fills it.
     */
    Hashtable calendarDataH;
    /**
     * Deletes the selected calendar's notes by name and its calendar row by ID. The ID is the name
     * with spaces turned into underscores, so "Team Events" becomes "Team_Events"; the name is
     * then dropped from the list. A blank selection stops with a message, and a confirm result of
     * 0 means yes. The shared calendar names are reloaded whether or not anything was deleted.
     */
    void deleteCalendar(){
        String name=(String) calendarBox.getSelectedItem();
        if(name==null||name.length()==0) {
            AOptionPane.showMessageDialog(this,"Choose the calendar to delete ");
            return;
        }
        boolean deleteRec=AOptionPane.
            showConfirmDialog(this,"Are you certain, \n you want to delete the calendar ")==0;
        if(deleteRec){
           ConfigureAttr.deleteFromDB("OrganizerNotes","Calendar",name);
          String calId=name.replaceAll(" ","_");
           ConfigureAttr.deleteFromDB("Calendar","Calendar_ID",calId);
           calendarBox.removeItem(name);
        }
        organizerNoteDetailsA.loadCalendarNames();

    }

    /**
     * Cancel or an empty name stops with a message. Otherwise the calendar is registered using the
     * same underscore ID rule as deleteCalendar, and its display name is added to the list before
     * the shared names are refreshed.
     */
    void newCalendar() {
        String name=AOptionPane.showInputDialog(this,new JLabel("Calendar Name"),"New Calendar",JOptionPane.PLAIN_MESSAGE);
        if(name==null||name.length()==0) {
            AOptionPane.showMessageDialog(this,"You need to type the calendar name ");
            return;
        }
        String calId=name.replaceAll(" ","_");
        processCalendar.registerCalendar(calId, name);
        calendarBox.addItem(name);
        organizerNoteDetailsA.loadCalendarNames();
    }

    /**
     * Writes the selected calendar as name.ics into the mail outbox, replacing any earlier file of
     * that name, then passes the file to the mailer. Any failure is printed.
     */
    void sendCalendar()  {
        String name0=(String) calendarBox.getSelectedItem();
        if(name0==null||name0.length()==0) {
            AOptionPane.showMessageDialog(this,"Choose the calendar to send ");
            return;
        }
        String name=name0+".ics";
        File ff=new File(Utils.mailOutbox, name);
        if (ff.exists()) {
            ff.delete();
        }
        try {
            // Opening a FileWriter in append mode creates the file before processCalendar writes
            // to its path.
            new FileWriter(ff, true);
          processCalendar processCalendar1=new processCalendar();
          processCalendar1.createEvents(name0);
          processCalendar1.calendarToFile(ff.getAbsolutePath());
          Mailer.runMailer("","",ff,null);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Saves the selected calendar to a .txt or .ics path the user picks, deleting an existing file
     * first. A null result from the chooser means no file was chosen. Exceptions are caught with
     * no message.
     */
    void exportCalendar(){
        String directory="";
      String file=Utils.choseFile(this,directory,"txt,ics", "Calendars", false);
        if(file==null) {
            AOptionPane.showMessageDialog(this, "Please enter a valid file name");
            return;
        }
      File ff=new File(file);
      if(ff.exists()){
        ff.delete();
      }
      try{
        new FileWriter(ff,true);
        processCalendar processCalendar1=new processCalendar();
        String name=(String) calendarBox.getSelectedItem();
        processCalendar1.createEvents(name);
        processCalendar1.calendarToFile(file);
      }
      catch(Exception e){}

    }

    /**
     * Loads an .ics file, which must exist. Its name without ".ics" becomes the calendar name
     * (work.ics becomes work), and that name is added to the list.
     */
    void importCalendar(){
        String directory="";
        String file=Utils.choseFile(this,directory,"ics", "Calendars", true);
        if(file==null) {
            AOptionPane.showMessageDialog(this, "Please enter a valid file name");
            return;
        }
        File ff=new File(file);
        if(!ff.exists()){
            AOptionPane.showMessageDialog(this, "Please enter a valid file name");
            return;
        }
        String ffN=ff.getName();
        processCalendar processCalendar1=new processCalendar(file,true);
        String nameS=ffN.replaceAll("\\.ics","");
        processCalendar1.processTheCalendar(nameS);
        updateCalendarBox(nameS);

    }

    /**
     * Downloads one fixed .ics calendar from the web and processes it as importCalendar does. The
     * file name without ".ics" is added to the list as the calendar name.
     */
    void importWebCalendar(){
      String directory="";
      File ff=scrInfo.getImageFile("http://www.calendars.example/download/ics/Australia-Holidays.ics","Australia-Holidays.ics");
      String ffN=ff.getName();
      processCalendar processCalendar1=new processCalendar(ffN,true);
      String nameS=ffN.replaceAll("\\.ics","");
      processCalendar1.processTheCalendar(nameS);
      updateCalendarBox(nameS);

    }

    /**
     * The planner opens only from the month or year view, using that view's date chooser. In the
     * notes view showButtons(false) hides the button, and this method does nothing.
     */
    void showPlannerPane(){
        if(screenOpened==0)
            organizerMonthPane.showPlannerFrame(organizerMonthPane.dateChooser);
        else if(screenOpened==1)
            organizerYearPane.showPlannerFrame(organizerYearPane.dateChooser);
    }

    void showNotePane(){
        if(screenOpened==0)
            organizerMonthPane.showNoteFrame(organizerMonthPane.dateChooser);
        else if(screenOpened==1)
            organizerYearPane.showNoteFrame(organizerYearPane.dateChooser);
    }

    /**
     * year counts from 1900, so 124 plus 1 gives 125 and the label shows 2025. The open view is
     * then rebuilt for the new year.
     */
    void shiftYear(int change){
        year+=change;
        String yearStr=Integer.toString(1900+year);
        yearLabel.setText(yearStr);
        showScreen();
    }

    /**
     * Passing 1 tells each show method to refresh only when its view is already open.
     */
    void showScreen(){
        if(screenOpened==1) showYear(1);
        else
        if(screenOpened==0) showMonth(1);
        else
        if(screenOpened==2) showNotes(1);
    }

    /**
     * Switches to the note list by index without rebuilding it.
     */
    void setTheList(){
        openScreen(2);
        screenOpened=2;
    }

    /**
     * The planner and note buttons apply only to the month and year views.
     */
    void showButtons(boolean show){
       btDetails.setVisible(show);
       btNew.setVisible(show);
    }

    /**
     * Type 0 (the toolbar button) always switches to the month view; type 1 (a refresh) returns
     * unless the month view is already open. The month is read from monthBox, the current panel is
     * removed, and the month view is rebuilt and shown. This relies on jbInit having opened a
     * view, since the panel for screenOpened is hidden.
     */
    void showMonth(int type){
        if(type==1&&screenOpened!=0) return;
        month=monthBox.getSelectedIndex();
        hideDetailsPanel((JPanel) screens.
                         get(new Integer(screenOpened)));
        resetOrganizerMonth();
        showDetailsPanel((JPanel) screens.get(new Integer(0)));
        screenOpened=0;
        showButtons(true);

    }

    /**
     * Works like showMonth, but for the note list. It also hides the planner and note buttons.
     */
    void showNotes(int type){
        if(type==1&&screenOpened!=2) return;
        month=monthBox.getSelectedIndex();
        hideDetailsPanel((JPanel) screens.
                         get(new Integer(screenOpened)));
        resetOrganizerNotes();
        showDetailsPanel((JPanel) screens.get(new Integer(2)));
        screenOpened=2;
        showButtons(false);

    }

    /**
     * Year-view counterpart of showMonth. It keeps the stored month rather than reading monthBox.
     */
    void showYear(int type){
        if(type==1&&screenOpened!=1) return;
        hideDetailsPanel((JPanel) screens.
                         get(new Integer(screenOpened)));
        resetOrganizerYear();
        showDetailsPanel((JPanel) screens.get(new Integer(1)));
        screenOpened=1;
         showButtons(true);
   }

    /**
     * The leading empty item stands for no calendar chosen. The create methods turn it into a null
     * name, and saveColor skips it. Names and colours come from one Calendar query as parallel
     * vectors; a name with a null colour is listed but gets no colour entry.
     */
    JComboBox createCalendarBox() {
        JComboBox cb = new JComboBox();
        cb.addItem("");
// read calendar names
        Hashtable calendarData = new Hashtable();
        calendarData.put("Name", new Vector());
        calendarData.put("Color", new Vector());
        String sql=" SELECT Name, Color FROM Calendar ";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql,calendarData);
        Vector name=(Vector)calendarData.get("Name");
        Vector color=(Vector)calendarData.get("Color");
        calendarDataH=new Hashtable();
        for(int i=0;i<name.size();i++){
           String nameS= (String)(name.elementAt(i));
           String colorS= (String) (color.elementAt(i));
          cb.addItem(nameS);
          if(nameS!=null&&colorS!=null)
          calendarDataH.put(nameS,colorS);
        }
        cb.setPreferredSize(new Dimension(40, 20));
        // The listener is attached after filling, so adding the items triggers no selectCalendar
        // call.
        cb.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                selectCalendar();
            }
        }
        );
        cb.setPreferredSize(new Dimension(140, 20));
        return cb;
    }

    /**
     * Adds the name as given, without checking for an existing entry.
     */
    void updateCalendarBox(String name) {
        calendarBox.addItem(name);

    }

    /**
     * Choosing a calendar applies its stored colour, then rebuilds whichever view is open so that
     * it shows that calendar.
     */
    void selectCalendar(){
        String name=(String) calendarBox.getSelectedItem();
        setColor(name);
        showScreen();

    }

    /**
     * A missing entry, or colour text of 4 characters or fewer, leaves the colour unchanged. Tag 1
     * applies the colour without writing it back.
     */
    void setColor(String name) {
      String color=(String) (calendarDataH.get(name));
      if(color!=null&&color.length()>4){
        Color colC=colorDialog.getColorFromRGB(color);
        if(colC!=null) processColors(colC,1);
      }
    }

    /**
     * With the blank entry selected, nothing is stored.
     */
    void saveColor(Color col){
        String name=(String) calendarBox.getSelectedItem();
        if(name==null||name.length()==0) {
             return;
        }
        String rgb=colorDialog.getRGBCode(col);
        processCalendar.updateCalendarColor(name,rgb);

    }


      String imageName="";

    /**
     * Index order matches the 0-based month field and Date.getMonth, so the monthBox index equals
     * the month number.
     */
    static String[] months={
                      "January", "February",
                      "March", "April", "May", "June",
                     "July", "August", "September", "October",
                      "November", "December"};

  /**
   * The listener is added before the current month is selected. If that selection fires it,
   * screenOpened is still -1, so no view is rebuilt. Later changes refresh the month or notes
   * view, whichever is open; the year view ignores them.
   */
  JComboBox createMonthBox() {

        JComboBox cb = new JComboBox();
        for(int i=0; i<12; i++){
          cb.addItem(months[i]);
        }
        cb.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
            if(screenOpened==0)
                showMonth(1);
            else
            if(screenOpened==2)
                showNotes(1);
            }
        }
        );
     Date date=new Date();
     // Date.getMonth is 0-based, the same as the box index.
     month=date.getMonth();
      cb.setSelectedIndex(month);
        cb.setPreferredSize (new Dimension(70, 20));

        return cb;
    }

        /**
         * Choosing any type refreshes the note list only when the note list is the open view.
         */
        JComboBox createRecordTypeBox(){
          JComboBox cb=new JComboBox();
          cb.addItem("Task");
          cb.addItem("Note");
          cb.addItem("Diary");
          cb.addItem("");
          cb.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent e){
                  showNotes(1);
              }
          }
          );

          return cb;
      }

    private void hideDetailsPanel(JPanel panel) {
        panel.setVisible(false);
        jPanelMain.remove(panel);
    }

    /**
     * The BorderLayout centre holds one component, so callers remove the previous panel first, as
     * the show methods do.
     */
    private void showDetailsPanel(JPanel panel) {
        jPanelMain.add(panel, BorderLayout.CENTER);
        panel.setVisible(true);
    }

    protected void finalize() {
    } // end finalize


   /**
    * Single shared pane, built with the parent and type given on the first call.
    */
   private static calendarPane instance = null;

   /**
    * Later calls reuse the pane and ignore parent. They only switch it to the month view (type 0)
    * or the year view (any other type).
    */
   public static calendarPane getInstance(organizerDesktopI parent, int type) {
      if (instance == null) {
         instance = new calendarPane("", parent, type);
      }
      if(type==0)
          instance.openMonth();
      else
          instance.openYear();

      return instance;
   }

}
