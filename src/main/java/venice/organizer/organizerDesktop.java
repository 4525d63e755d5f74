/*
 * Builds and runs the organizer's fixed-size frame: a top bar, a left column with today's date, a
 * calendar date chooser and eight command buttons, and a right-hand panel, jPanel11, whose CENTER
 * slot holds the current detail screen. Screens are identified by integers: 0 is the dated note
 * panel, held only in a field, and 1 to 8 are views kept in the screens table. screenOpened
 * records which screen was last put in jPanel11. Switching removes the current panel from jPanel11
 * and adds the requested one, while the reset methods rebuild a view and replace its table entry.
 * The frame registers itself with the shared Mailer, and getInstance can supply a lazily created
 * shared instance.
 */
package venice.organizer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.KPanel;

import venice.db.UseDB;
import venice.muranoDesktop;
import venice.utils.JButtonPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.utils.browserControl;
import venice.utils.mailer.Mailer;
import venice.utils.posPropUtils;
import venice.view.accounting.AccountingMFrame;
import venice.view.customer.CustomerMFrame;
import venice.view.organizer.OrganizerPicsV;
import venice.view.organizer.OrganizerPlannerDetails;
import venice.view.organizer.calendarFrame;
import venice.view.organizer.organizerContactDetails;
import venice.view.organizer.organizerJobsPlannerDetails;
import venice.view.organizer.organizerMonth;
import venice.view.organizer.organizerNoteDetails;
import venice.view.organizer.organizerNoteDetailsB;
import venice.view.organizer.organizerSimpleNoteDetailsA;
import venice.view.organizer.organizerYear;
import venice.view.stock.StockMFrame;
import venice.view.wrkOrder.WrkOrderMFrame;

public class organizerDesktop extends JFrame  implements  organizerDesktopI{

    /**
     * Shows the current date in dd MMM yyyy form; setupDateLabel sets the text once and nothing in
     * this class updates it afterwards.
     */
    JLabel dateLabel;
    /**
     * Only value 0 enables the chart screen (key 6); it is checked when the chart is created,
     * registered, reset and hidden in openDateNote, so it must be set before the frame is built.
     */
    public static int systemType = 0;
    static Color mainColor;
    static Color secondColor;
    public static Image defaultImage;
    /**
     * Static images shared by every instance; jbInit loads them, and the background getters return
     * null until a frame has been built.
     */
    public static Image desktopIcon ;
    public static Image desktopIconB;
    public static Image desktopPic;
    public static Image desktopPic1;
    public static Image mainBackgroundI;
    public static Image longBackgroundI;
    public static Image bgBackgroundI;


    /**
     * Button wrappers built by Utils.specifyBtn around the matching jButtonCustN; setupLayout adds
     * them to jPanel8 in a different order from their numbers.
     */
    JButtonPanel jPanelCust1;
    JButtonPanel jPanelCust2;
    JButtonPanel jPanelCust3;
    JButtonPanel jPanelCust4;
    JButtonPanel jPanelCust5;
    JButtonPanel jPanelCust6;
    JButtonPanel jPanelCust7;
    JButtonPanel jPanelCust8;
    /**
     * Layout tree built in setupLayout: jPanelMain holds jPanelBt at NORTH, jPanel4 at WEST and
     * jPanel3 at CENTER; jPanel4 stacks the date bar jPanel10, the calendar holder jPanel9 and the
     * button grid jPanel8, and jPanel3 holds jPanel11.
     */
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    /**
     * Host for the detail screens; showDetailsPanel puts each screen in its BorderLayout CENTER
     * slot, and it is also handed to the note, contact and planner view constructors.
     */
    JPanel jPanel11 = new JPanel(new BorderLayout());
    JPanel jPanelBt = new JPanel(new BorderLayout());
    JPanel jPanelMain = new JPanel();

    KPanel dateChooserP;

    /**
     * Screen 0, the note for the date picked in the calendar; it is not in the screens table, and
     * every date selection replaces it with a new panel.
     */
    public organizerNoteDetails organizerNoteDetails = null;
    organizerSimpleNoteDetailsA organizerSimpleNoteDetailsA = null;
    organizerJobsPlannerDetails organizerJobsPlannerDetails = null;
    organizerContactDetails organizerContactDetails = null;
    OrganizerPlannerDetails organizerPlannerDetails = null;
    /**
     * Screen 3; getThePics and getPicsNames read its image vectors directly, so it must be created
     * before they are called.
     */
    public OrganizerPicsV organizerPics = null;
    organizerMonth organizerMonth = null;
    organizerYear organizerYear = null;
    organizerNoteDetailsB organizerChart = null;

    activeCalendar dateChooser;

    JButton jButtonCust1 = new JButton();
    JButton jButtonCust2 = new JButton();
    JButton jButtonCust3 = new JButton();
    JButton jButtonCust4 = new JButton();
    JButton jButtonCust5 = new JButton();
    JButton jButtonCust6 = new JButton();
    JButton jButtonCust7 = new JButton();
    JButton jButtonCust8 = new JButton();

    //Data Base
    UseDB dataBase;

    //Screen opened
    int screenOpened;

    /**
     * jbInit builds the whole UI; an exception there is printed and swallowed, so the frame is
     * still sized, placed and registered with the Mailer even if some views were not created.
     */
    public organizerDesktop(String title)
    {
        super(title);

        dataBase = UseDB.getInstance(Utils.dbName);
        screenOpened = -1;
        setResizable(false);

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Fixed outer size; with resizing disabled the user cannot change it, and showBtPane uses
        // it to place side panes.
        setSize(730, 485);
        setLocation(130,135);

        setupMailer();
    }
    /**
     * Stores this frame in the shared Mailer's organizerDesktop field, so that Mailer instance
     * holds a reference back to it.
     */
    void setupMailer()
    {
        Mailer mailer = Mailer.getInstance();
        mailer.organizerDesktop = this;
    }

    public void setVisible(boolean b)
    {
        super.setVisible(b);
    }

    protected void filalize()
    {
    }
    /**
     * Reads the static flag from muranoDesktop on each call, so a change there shows up
     * immediately.
     */
    public boolean getFullFunctionality()
    {
        return muranoDesktop.fullFunctionality;
    }

    /**
     * Maps Integer keys 1 to 8 to the view panels openScreen swaps in; numScr is the highest key
     * the hide loop checks.
     */
    Hashtable screens = new Hashtable();
    int numScr = 8;
    /**
     * Must run after every view exists, because Hashtable.put throws NullPointerException on a
     * null value; key 6 is put only when systemType is 0, the only case in which
     * createOrganizerChart builds the chart. It stores the references current at that moment, and
     * later setter calls do not update the table.
     */
    private void fillScreenList()
    {
        screens.put(new Integer(1), organizerContactDetails);
        screens.put(new Integer(2), organizerPlannerDetails);

        screens.put(new Integer(3), organizerPics);
        screens.put(new Integer(4), organizerMonth);
        screens.put(new Integer(5), organizerYear);
        if(systemType == 0) screens.put(new Integer(6), organizerChart);

        screens.put(new Integer(7), organizerSimpleNoteDetailsA);

        screens.put(new Integer(8), organizerJobsPlannerDetails);

    }
    /**
     * Worked case: with screenOpened 3, openScreen(4) hides the pictures panel in the loop, then
     * shows the month view and sets screenOpened to 4; calling openScreen(4) again hides and shows
     * nothing, so repeated clicks have no effect.
     */
    private void openScreen(int screen)
    {
        // hide whatever screen is showing, then show the requested one
        if(screenOpened == 0&& screen != 0)  hideDetailsPanel(organizerNoteDetails);

        // Only the key equal to screenOpened can match, so at most one table panel is hidden; when
        // screenOpened is -1 nothing is hidden.
        for(int i=1; i<=numScr; i++)
        {
            if(screenOpened == i&& i != screen) hideDetailsPanel((JPanel)screens.get(new Integer(i)));
        }
        if(screenOpened != screen)
        {
            showDetailsPanel((JPanel)screens.get(new Integer(screen)));
            screenOpened = screen;
        }
    }

    /**
     * Wraps the calendar widget in a KPanel; the anonymous subclass reacts to each date pick.
     */
    private void createDateChooserPanel()
    {
        dateChooserP = new KPanel();
        dateChooserP.setLayout(new BorderLayout());

        dateChooser = new activeCalendar(true)
        {
            // On each pick, discards the previous note panel, removing it from jPanel11 only if it
            // is the screen showing, builds a new note for the chosen date and shows it through
            // openDateNote.
            public void calendarAction()
            {
                Date date = getSelectedDate().getTime();
                if(organizerNoteDetails!= null)
                {
                    if(screenOpened == 0)
                    {
                        hideDetailsPanel(organizerNoteDetails);
                    }

                    organizerNoteDetails = null;
               }
                organizerNoteDetails = createOrganizerNoteDetails(date);

                openDateNote();

            }
        };
        // A label of spaces acts as right-hand padding beside the calendar.
        dateChooserP.add(new JLabel("     "),BorderLayout.EAST);
        dateChooserP.add(dateChooser,BorderLayout.CENTER);
    }
    /**
     * Hides the current screen by checking the view fields directly rather than the screens table,
     * then shows organizerNoteDetails and sets screenOpened to 0. Example: with screenOpened 4 the
     * month view is removed first; with screenOpened 0 nothing is hidden and the note panel is
     * just added again.
     */
    public void openDateNote()
    {
        if(screenOpened == 1)hideDetailsPanel(this.organizerContactDetails);
        if(screenOpened == 2)hideDetailsPanel(this.organizerPlannerDetails);

        if(screenOpened == 3)hideDetailsPanel(this.organizerPics);
        if(screenOpened == 4)hideDetailsPanel(this.organizerMonth);
        if(screenOpened == 5)hideDetailsPanel(this.organizerYear);
        if( (systemType == 0 )&& (screenOpened == 6))hideDetailsPanel(this.organizerChart);

        if(screenOpened == 7) hideDetailsPanel(this.organizerSimpleNoteDetailsA);
        if(screenOpened == 8) hideDetailsPanel(this.organizerJobsPlannerDetails);

        this.showDetailsPanel(this.organizerNoteDetails);
        screenOpened = 0;
    }
    private void openContactNote()
    {
        openScreen(1);
    }
    private void openSimpleNote()
    {
        openScreen(7);
    }
    private void openPics()
    {
        openScreen(3);
    }
    /**
     * Refreshes the month view after switching, on every call, even when it was already showing.
     */
    public void openMonth()
    {

        openScreen(4);

        this.organizerMonth.refresh();
    }
    /**
     * Unlike openMonth(), rebuilds the month view for the given date instead of refreshing the
     * existing one.
     */
    public void openMonth(Date date)
    {
        // If the month view is showing, the reset swaps the new one in its place, so openScreen then
        // finds screenOpened still 4 and does nothing more.
        resetOrganizerMonth(date);

        openScreen(4);
    }
    /**
     * Switches to the year view and refreshes it on every call.
     */
    public void openYear()
    {

        openScreen(5);
        this.organizerYear.refresh();
    }
    /**
     * Rebuilds the chart before switching, so each call gets a fresh chart; if the chart is
     * already showing, the reset re-adds the new one and openScreen changes nothing.
     */
    public void openChart()
    {
        resetOrganizerChart();
        openScreen(6);
    }

    /**
     * Opens key 7, the simple note panel, the same screen as openSimpleNote; the Notes button
     * reaches it.
     */
    private void openPlannerNote()
    {
        openScreen(7);
    }

    /**
     * A null date means today. The panel is returned, not stored, so the caller assigns it to
     * organizerNoteDetails and must first remove any earlier one from jPanel11, as calendarAction
     * does.
     */
    public organizerNoteDetails createOrganizerNoteDetails(Date date)
    {
        if(date == null)date = new Date();

        SimpleDateFormat df = Utils.simpleDateFormat;
        String foramtedDate =  df.format(date);

        return  new organizerNoteDetails(foramtedDate, jPanel11, this);
    }
    /**
     * Unlike the note factory, stores the new panel in its field as well as returning it; the
     * table entry for key 7 is not touched.
     */
    public organizerSimpleNoteDetailsA createOrganizerSimpleNoteDetails()
    {
        organizerSimpleNoteDetailsA = new organizerSimpleNoteDetailsA(null, jPanel11, this);
        return organizerSimpleNoteDetailsA;
    }

    /**
     * Stores and returns the panel like createOrganizerSimpleNoteDetails; key 8 in the table is
     * not touched.
     */
    public organizerJobsPlannerDetails createOrganizerJobsPlannerDetails()
    {
        organizerJobsPlannerDetails = new organizerJobsPlannerDetails(null,jPanel11);
        return organizerJobsPlannerDetails;
    }
    private void createOrganizerContactDetails()
    {
        organizerContactDetails = new organizerContactDetails(" ",jPanel11);
    }

    private void createOrganizerPlannerDetails()
    {
        organizerPlannerDetails = new OrganizerPlannerDetails(" ",jPanel11);
    }

    private void createOrganizerPics()
    {
        organizerPics = new OrganizerPicsV();
    }
    /**
     * Only sets the field; jbInit passes a null date straight through to the month view.
     */
    public void createOrganizerMonth(Date date)
    {
        organizerMonth = new organizerMonth(this, date);
    }
    /**
     * Swaps in a new month view for the date: the old one is removed from jPanel11, the new one
     * replaces key 4 in the table, and it is shown only when screen 4 is current. With
     * screenOpened 2 the new view is just stored, ready for the next openScreen(4).
     */
    public void resetOrganizerMonth(Date date)
    {
        if(organizerMonth != null)
        {
            hideDetailsPanel(this.organizerMonth);
            organizerMonth = (organizerMonth)screens.get(new Integer(4));
            organizerMonth = null;
        }
        organizerMonth = new organizerMonth(this, date);
        screens.put(new Integer(4), organizerMonth);
        if(screenOpened == 4) showDetailsPanel(organizerMonth);
    }
    public void createOrganizerYear(Date date)
    {
        organizerYear = new organizerYear(this, date, false);
    }
    /**
     * Creates the chart only when systemType is 0; otherwise the field keeps its previous value.
     */
    public void createOrganizerChart(Date date)
    {
        if(systemType == 0)
         {
            organizerChart = new organizerNoteDetailsB(null,null,"", this);
        }
    }
    /**
     * Same swap as resetOrganizerMonth, for key 6, and it does nothing at all unless systemType is
     * 0.
     */
    public void resetOrganizerChart()
    {
        if(systemType == 0)
         {
            if(organizerChart != null)
            {
                hideDetailsPanel(this.organizerChart);
                organizerChart = (organizerNoteDetailsB)screens.get(new Integer(6));
                organizerChart = null;
            }
            createOrganizerChart(null);
            screens.put(new Integer(6), organizerChart);
            if(screenOpened == 6) showDetailsPanel(organizerChart);
        }
    }

    /**
     * Same swap pattern, for the planner details under key 2.
     */
    public void resetOrganizerPlannerDetails()
    {
        if(organizerPlannerDetails != null)
        {
            hideDetailsPanel(this.organizerPlannerDetails);
            organizerPlannerDetails = (OrganizerPlannerDetails)screens.get(new Integer(2));
            organizerPlannerDetails = null;
        }
        organizerPlannerDetails = new OrganizerPlannerDetails(" ",jPanel11);
        screens.put(new Integer(2), organizerPlannerDetails);
        if(screenOpened == 2) showDetailsPanel(organizerPlannerDetails);
    }

    /**
     * Order matters: the buttons, date chooser and note panel must exist before setupLayout adds
     * them. setupLayout must run before the colours so that setSecondColor sets the final top bar
     * colour. Every table view must exist before fillScreenList, which must precede openPics
     * because openScreen reads the table.
     */
    void jbInit() throws Exception
    {
        // FlowLayout lays the content pane out at jPanelMain's preferred size.
        this.getContentPane().setLayout(new FlowLayout());

        jPanelMain.setPreferredSize(new Dimension(730, 470));
   	 	jPanelMain.setLayout(new BorderLayout());
        jPanelBt.setPreferredSize(new Dimension(590, 30));
        jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel3.setPreferredSize(new Dimension(270, 10));
        jPanel3.setLayout(new VerticalFlowLayout());

        jPanel4.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel4.setPreferredSize(new Dimension(234, 309));
        jPanel4.setLayout(new VerticalFlowLayout());

        jPanel8.setPreferredSize(new Dimension(210, 130));
        jPanel8.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel9.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel9.setPreferredSize(new Dimension(210, 230));
        jPanel10.setBorder(BorderFactory.createEtchedBorder());
        jPanel10.setPreferredSize(new Dimension(210, 30));
        jPanel11.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel11.setPreferredSize(new Dimension(286,395));
        
        createButtons();


        createDateChooserPanel();

        // Today's note is the first panel setupLayout places in jPanel11, although screenOpened
        // stays -1 until openPics.
        organizerNoteDetails = createOrganizerNoteDetails((Date)null);
        createOrganizerSimpleNoteDetails();
        createOrganizerJobsPlannerDetails();
        createOrganizerContactDetails();
        createOrganizerPlannerDetails();



        setupLayout();

        //Color
        setMainColor();
        setSecondColor();

        jPanelMain.add(jPanelBt, BorderLayout.NORTH);
        this.getContentPane().add(jPanelMain, null);

        //Icons
        desktopIcon = venice.utils.Utils.getImage("v.gif", this);
        desktopIconB = venice.utils.Utils.getImage("V_logo.gif", this);

        // These fields are static, so each construction reloads them for every instance; the
        // background getters below return them.
        this.mainBackgroundI = venice.utils.Utils.getImage("background.gif", this);
        this.longBackgroundI = venice.utils.Utils.getImage("bakground_longB.gif", this);
        this.bgBackgroundI = venice.utils.Utils.getImage("background_bg.gif", this);

        String imageName = "images/flash_1.jpg";
        String imageName1 = "images/flash_1.jpg";
        desktopPic = venice.utils.Utils.getImageA(imageName, this);
        desktopPic1 = venice.utils.Utils.getImageA(imageName1, this);

        setIconImage(desktopIcon);

        // These views are created after setupLayout, so none sits in jPanel11 until a screen
        // switch adds it.
        createOrganizerPics();
        createOrganizerMonth(null);
        createOrganizerYear(null);
        createOrganizerChart(null);

        fillScreenList();

        // The start screen is the pictures view, and screenOpened goes from -1 to 3.
        openPics();

    }

     /**
      * Returns the static image loaded in jbInit, or null before any frame has been built.
      */
     public Image getMainBackground()
     {
         return this.mainBackgroundI;
     }
     public Image getLongBackground()
     {
         return this.longBackgroundI;
     }

     public Image getBgBackground()
     {
         return this.bgBackgroundI;
     }

    /**
     * Wires the layout tree and the top bar; it reads jPanelCust1 to 8, dateChooserP and
     * organizerNoteDetails, so those must be created first.
     */
    private void setupLayout()
    {

        jPanelMain.add(jPanel4, BorderLayout.WEST);
        jPanelMain.add(jPanel3, BorderLayout.CENTER);

        jPanel9.add(dateChooserP, null);

        jPanel4.add(jPanel10, null);
        jPanel4.add(jPanel9, null);
        jPanel4.add(jPanel8, null);

        jPanel3.add(jPanel11, null);

        // Today's note fills jPanel11 first; the later openPics adds the pictures view into the
        // same CENTER slot.
        jPanel11.add(organizerNoteDetails, BorderLayout.CENTER);


        jPanelBt.setBackground(Color.gray);

        JButton btLogo = new JButton();
        btLogo.setMinimumSize(new Dimension(200, 30));
        btLogo.setPreferredSize(new Dimension(200, 30));
        btLogo.setBackground(secondColor);
        btLogo.setIcon(new ImageIcon(venice.utils.Utils.getImage("ci_bk.gif", this)));
        btLogo.setPressedIcon(new ImageIcon(Utils.getImage("ci_bk_1.gif", this)));

        // Shows in the browser the location that posPropUtils returns, falling back to a fixed
        // address when that setting is null or empty.
        btLogo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String url = posPropUtils.getInstance().getDetMYOBDir();

                if(url == null || url.length() == 0) url = "www.vendor.example/welcome.shtml";

                browserControl.displayURL(url);
            }
        });


        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));

        jPanelBt.add(logo, BorderLayout.WEST);
        jPanelBt.add(btLogo, BorderLayout.EAST);

        JLabel dummy0 = new JLabel("        ");
        dummy0.setPreferredSize(new Dimension(82, 24));
        JLabel dummy1 = new JLabel("        ");
        dummy1.setPreferredSize(new Dimension(82, 24));

        // The visual order in jPanel8 is Tasks, Contacts, Calendar, Notes, Events, Email, Planner,
        // then the close button and a spacer label.
        jPanel8.add(jPanelCust3, null);
        jPanel8.add(jPanelCust4, null);

        jPanel8.add(jPanelCust7, null);
        jPanel8.add(jPanelCust8, null);

        jPanel8.add(jPanelCust2, null);
        jPanel8.add(jPanelCust1, null);
        jPanel8.add(jPanelCust6, null);
        jPanel8.add(jPanelCust5, null);

        jPanel8.add(dummy0, null);

        setupDateLabel();

        jPanel10.add(dateLabel, null);

    }
    /**
     * Formats today once with its own SimpleDateFormat, not the shared Utils one, and adds the
     * label to jPanel10.
     */
    void setupDateLabel()
    {
        dateLabel = new JLabel();
        dateLabel.setForeground(new Color(254, 254, 100));

        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        String foramtedDate =  df.format(new Date());
        dateLabel.setText(foramtedDate);
        jPanel10.add(dateLabel, null);

    }

    /**
     * The adapters route each button to its handler: 1 Email calls Mailer.runMailerD, 2 Events
     * opens the chart (6), 3 Tasks the planner details (2), 4 Contacts the contacts (1), 5 closes
     * the frame, 6 Planner the jobs planner (8), 7 Calendar the year view (5) and 8 Notes the
     * simple note (7).
     */
    private void createButtons()
    {
        jPanelCust1 = Utils.specifyBtn(this,jButtonCust1,"Email");
        jPanelCust2 = Utils.specifyBtn(this,jButtonCust2,"Events");
        jPanelCust3 = Utils.specifyBtn(this,jButtonCust3,"Tasks");
        jPanelCust4 = Utils.specifyBtn(this,jButtonCust4,"Contacts");
        jPanelCust5 = Utils.specifyBtn(this,jButtonCust5,PropNames.getS("bt_close"));

        jPanelCust6 = Utils.specifyBtn(this,jButtonCust6,"Planner");
        jPanelCust7 = Utils.specifyBtn(this,jButtonCust7,"Calendar");
        jPanelCust8 = Utils.specifyBtn(this,jButtonCust8,"Notes");


        jButtonCust1.addActionListener(new venice.organizer.organizerDesktop_jButtonCust1_actionAdapter(this));
        jButtonCust2.addActionListener(new venice.organizer.organizerDesktop_jButtonCust2_actionAdapter(this));
        jButtonCust3.addActionListener(new venice.organizer.organizerDesktop_jButtonCust3_actionAdapter(this));
        jButtonCust4.addActionListener(new venice.organizer.organizerDesktop_jButtonCust4_actionAdapter(this));
        jButtonCust5.addActionListener(new venice.organizer.organizerDesktop_jButtonCust5_actionAdapter(this));
        jButtonCust6.addActionListener(new venice.organizer.organizerDesktop_jButtonCust6_actionAdapter(this));
        jButtonCust7.addActionListener(new venice.organizer.organizerDesktop_jButtonCust7_actionAdapter(this));
        jButtonCust8.addActionListener(new venice.organizer.organizerDesktop_jButtonCust8_actionAdapter(this));
    }


    /**
     * Paints every layout panel the same gray; jPanelBt gets its own colour from setSecondColor.
     */
    void setMainColor()
    {
    	Color color = new Color(100, 100, 100);
        jPanel3.setBackground(color);
        jPanel4.setBackground(color);
        jPanel8.setBackground(color);
        jPanel9.setBackground(color);
        jPanel10.setBackground(color);
        jPanel11.setBackground(color);
        jPanelMain.setBackground(color);


    }
    void setSecondColor()
    {
        Color color = new Color(50, 50, 50);

        secondColor = color;

        // This runs after setupLayout, so it replaces the Color.gray set on jPanelBt there.
        jPanelBt.setBackground(color);
    }

    /**
     * Hides and detaches the panel but keeps the object, so its field or table entry can show it
     * again; a panel not in jPanel11 is only made invisible, since Container.remove ignores
     * components that are not its children.
     */
    private void hideDetailsPanel(JPanel jPanel)
    {

        jPanel.setVisible(false);
        jPanel11.remove(jPanel);
    }

    /**
     * CENTER is a single BorderLayout slot, so the new panel takes the place the layout gives the
     * center.
     */
    private void showDetailsPanel(JPanel jPanel)
    {
        jPanel11.add(jPanel, BorderLayout.CENTER);
        jPanel.setVisible(true);
    }


    /**
     * Passes two empty strings and the label Email to the Mailer's static runMailerD.
     */
    void jButtonCust1_actionPerformed(ActionEvent e)
    {
        Mailer.runMailerD("","","Email");
    }

    void jButtonCust6_actionPerformed(ActionEvent e)
    {
       openScreen(8);
    }

    void jButtonCust2_actionPerformed(ActionEvent e)
    {
        openChart();
    }

    void jButtonCust3_actionPerformed(ActionEvent e)
    {
        openScreen(2);
    }

    void jButtonCust4_actionPerformed(ActionEvent e)
    {
        openContactNote();
    }

    /**
     * Disposes the frame; the static instance is not cleared, so getInstance returns this same
     * frame afterwards.
     */
    void jButtonCust5_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }
    /**
     * Always 3 for this desktop.
     */
    public int getLicenseType()
    {
        return 3;
    }
    void jButtonCust7_actionPerformed(ActionEvent e)
    {
        openYear();
    }

    void jButtonCust8_actionPerformed(ActionEvent e)
    {
        openPlannerNote();
    }


    /**
     * Gets the calendar frame from calendarFrame.getInstance with this desktop and the requested
     * type, then shows it.
     */
    public void openCalendar(int type)
    {
        calendarFrame organizerF =  calendarFrame.getInstance(this, type);

        organizerF.setVisible(true);
    }
    /**
     * Places the pane flush against this frame's right edge with the tops aligned: at the default
     * location (130, 135) and width 730 it goes to (860, 135).
     */
    void showBtPane(JFrame pane)
    {
        Dimension dm = getSize();
        Point lc = getLocation();

        int x = (int)dm.getWidth() + lc.x;
        int y = lc.y;

        pane.setLocation(x, y);
        pane.setVisible(true);
    }

    protected void finalize()
    {
    }



    public void setupPhotoAlbum()
    {
    }
    /**
     * Returns the pictures view's imagesV reference directly; organizerPics must already exist.
     */
    public Vector getThePics()
    {
        return this.organizerPics.imagesV;
    }
    public Vector getPicsNames()
    {
        return this.organizerPics.imagesNamesV;
    }

    /**
     * Creates the shared frame on the first call, building the whole UI with an empty title;
     * frames made through the public constructor are not recorded here.
     */
    public static organizerDesktop getInstance()
    {
        if(instance == null)
        {
                instance = new organizerDesktop("");
        }

        return instance;
    }

    private static organizerDesktop instance = null;


    // for organizerDesktopI
    public organizerNoteDetails getOrganizerNoteDetails()
    {
        return  organizerNoteDetails;
    }

    /**
     * Replaces only the field; it does not touch jPanel11 or screenOpened, so the new panel
     * appears only when openDateNote runs.
     */
    public void setOrganizerNoteDetails(organizerNoteDetails details)
    {
        organizerNoteDetails = details;
    }


    public organizerSimpleNoteDetailsA getOrganizerSimpleNoteDetails()
    {
        return  organizerSimpleNoteDetailsA;
    }

    /**
     * Replaces only the field; openScreen(7) still shows the panel that fillScreenList stored
     * under key 7.
     */
    public void setOrganizerSimpleNoteDetails(organizerSimpleNoteDetailsA details)
    {
        organizerSimpleNoteDetailsA = details;
    }

    public organizerJobsPlannerDetails getOrganizerJobsPlannerDetails()
    {
        return  organizerJobsPlannerDetails;
    }

    /**
     * Replaces only the field; openScreen(8) still shows the panel stored under key 8.
     */
    public void setOrganizerJobsPlannerDetails(organizerJobsPlannerDetails details)
    {
        organizerJobsPlannerDetails = details;
    }

    public OrganizerPlannerDetails getOrganizerPlannerDetails()
    {
        return  organizerPlannerDetails;
    }
    /**
     * Delegates to the simple note panel currently held in the field.
     */
    public Vector getPhotoAlbums()
    {
        return  organizerSimpleNoteDetailsA.getPhotoAlbums();
    }

    public organizerContactDetails getOrganizerContactDetails()
    {
        return  organizerContactDetails;
    }

    /**
     * The muranoDesktop instance returned here is discarded, and the frame is read from a static
     * field of muranoDesktop; the three getters below work the same way.
     */
    public WrkOrderMFrame getWrkOrderMFrame()
    {
        muranoDesktop.getInstance();
        return  muranoDesktop.wrkOrderMFrame;
    }


    public CustomerMFrame getCustomerMFrame()
    {
        muranoDesktop.getInstance();
        return  muranoDesktop.customerMFrame;
    }
    public StockMFrame getStockMFrame()
    {
        muranoDesktop.getInstance();
        return  muranoDesktop.stockFrame;
    }
    public AccountingMFrame getAccountingMFrame()
    {
        muranoDesktop.getInstance();
        return  muranoDesktop.accountingMFrame;
    }

}
