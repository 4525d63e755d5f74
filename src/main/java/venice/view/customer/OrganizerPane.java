/*
 * Builds an organizer tab that switches between a notes screen, a month view and a year view; the
 * notes screen holds a calendar in its left column and an organizerNoteAppDetails panel in its
 * right column. The three screens sit in a Hashtable keyed 0 for month, 1 for year and 2 for the
 * notes screen, and screenOpened records which one fills the centre of jPanelMainA. Picking a
 * calendar date swaps a new details panel into jPanel11. Changing the year or month rebuilds the
 * month or year pane. runChildCommand copies a picked client or staff value into the open details
 * form.
 */
package venice.view.customer;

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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import kiwi.ui.KPanel;

import venice.db.UseDB;
import venice.utils.DatesPanel;
import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.utils.posPropUtils;
import venice.view.MainMultiFrame;
import venice.view.TheDetails;
import venice.view.organizer.organizerMonthPane;
import venice.view.organizer.organizerYearPane;
import venice.view.utils.ATextField;

public class OrganizerPane extends JPanel implements JParentPanel {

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
    JPanel jPanelMain = new JPanel();/* to contain all panels except for buttons panel */
    JPanel jPanelMainA = new JPanel();/* used to place all panels into */
    KPanel dateChooserP;
    organizerNoteAppDetails organizerNoteAppDetails = null;
    activeCalendar dateChooser;
    /**
     * Holds the year as an offset from 1900, the form Date.getYear returns and new Date(year,
     * month, 1) expects; the 100 is replaced by the current value when the toolbar is built.
     */
    int year = 100;
    /**
     * Zero-based month index, matching the month box order where January is 0.
     */
    int month = 0;
    JLabel yearLabel;
    JComboBox monthBox;
    JButton btDetails;
    JButton btNew;
    JButton btList;
    Image background;
    organizerMonthPane organizerMonthPane = null;
    organizerYearPane organizerYearPane = null;
    /**
     * Maps screen numbers to panels: 0 the month pane, 1 the year pane, 2 jPanelMain with the
     * calendar and details. The month and year entries are replaced each time those panes are
     * rebuilt.
     */
    Hashtable screens = new Hashtable();
    int numScr = 3;
    UseDB dataBase = UseDB.getInstance(Utils.dbName);
    /**
     * Key into screens of the panel now shown; it is 2 at start because the notes screen is laid
     * out first.
     */
    int screenOpened = 2;
    JTabbedPane parentTabs;
    CustomerMFrame parent;
    /**
     * Access level passed to the month and year panes; it stays 8 when the property cannot be read
     * or parsed.
     */
    int level = 8;
    /**
     * Planner frame shared by the month and year panes, created on first use and reused after
     * that.
     */
    customerPlannerFrame customerPlannerFrame;

    /**
     * The Constructor for OrganizerPane.
     * @param parent CustomerMFrame
     */
    public OrganizerPane(CustomerMFrame parent) {
        super(true);
        this.parent = parent;
        parentTabs = parent.tabs;
        background = TheDetails.background1;
        try {
            // The stored property minus one becomes the level, so a value of 5 gives 4; any
            // failure keeps the default 8.
            level = Integer.parseInt(posPropUtils.getInstance().getDetAttr10()) -
                    1;
        } catch (Exception e) {}
        try {
            // A failure in jbInit is printed and construction still completes, leaving the pane
            // partly built.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The Constructor for OrganizerPane.
     * @param parent MainMultiFrame
     */
    public OrganizerPane(MainMultiFrame parent) {
        super(true);
        // Unlike the other constructor, this one keeps only the frame's tabs, not the frame
        // itself.
        parentTabs = parent.tabs;
        background = TheDetails.background1;
        try {
            level = Integer.parseInt(posPropUtils.getInstance().getDetAttr10()) -
                    1;
        } catch (Exception e) {}
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the calendar panel.
     */
    private void createDateChooserPanel() {

        dateChooserP = new KPanel();
        dateChooserP.setLayout(new BorderLayout());
        // Each date pick replaces the details panel. The old one is removed from jPanel11 only
        // while the notes screen is open. A new one for the picked date is then added, and the
        // notes screen is marked as current.
        dateChooser = new activeCalendar(true) {
                public void calendarAction() {
                    Date date = this.getSelectedDate().getTime();
                    if (organizerNoteAppDetails != null) {
                        if (screenOpened == 2)
                            hideDetailsPanel11(organizerNoteAppDetails);
                        organizerNoteAppDetails = null;
                    }
                    organizerNoteAppDetails = createOrganizerNoteAppDetails(date);
                    openDateNote();
            }
        };
        dateChooserP.add(new JLabel("     "), "East");
        dateChooserP.add(dateChooser, "Center");

    }

    private void openDateNote() {
    /* show the new organizerNoteApp details jpanel
*/
        showDetailsPanel11(organizerNoteAppDetails);
    /* set the current screen to DateNote
*/
        screenOpened = 2;
    }

    /**
     * Formats the date with the shared Utils format, keeps the text in foramtedDate, and builds a
     * details panel that uses jPanel11 as its container; a null date means today.
     */
    private organizerNoteAppDetails
            createOrganizerNoteAppDetails(Date date) {
        if(date == null)
          date = new Date();
        SimpleDateFormat df = Utils.simpleDateFormat;
        foramtedDate = df.format(date);
        return new organizerNoteAppDetails(foramtedDate, jPanel11);
    }

    /**
     * Order matters here: the month and year panes must exist before fillScreenList stores them,
     * and screens must be filled before setupLayout, because building the toolbar clicks a view
     * button that looks panels up in screens.
     */
    void jbInit() throws Exception {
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

        /*Calendar Panel*/
        createDateChooserPanel();
        // Initial details panel for today, placed into jPanel11 by openDateNote and setupLayout.
        organizerNoteAppDetails = createOrganizerNoteAppDetails(new Date());

        createOrganizerMonth();
        createOrganizerYear();
        fillScreenList();
        openDateNote();
        /*Panel Setup*/
        setupLayout();
        /*Color Setup*/
        setMainColor();
        // jPanelMain starts in the centre; later view switches remove and add panels at that same
        // BorderLayout position, so only one screen shows at a time.
        jPanelMainA.add(jPanelBt, BorderLayout.NORTH);
        jPanelMainA.add(jPanelMain, BorderLayout.CENTER);
        this.add(jPanelMainA, BorderLayout.CENTER);
    }

    /**
     * Builds the grey toolbar with the dates panel view selector, the two year arrows, the two
     * buttons that showButtons hides or shows, and a logo on the right.
     */
    void initJPanelBt() {
        Color color = new Color(150, 150, 150);
        JPanel toolbar = new JPanel();
        toolbar.setBackground(color);

        btDetails = new JButton();
        Utils.specifyButton(this,btDetails, 27,27,
                "smallDetails.gif","ci.gif","ci.gif");
        btDetails.setToolTipText("Open Planner");
        btDetails.setBackground(color);
        btDetails.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        }
	});

        btNew = new JButton();
        Utils.specifyButton(this,btNew,  27,27,
                "smallNew.gif","ci.gif","ci.gif");
        btNew.setToolTipText("Open Notes");
        btNew.setBackground(color);
        btNew.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        }
	});

        JButton btL = new JButton();
        Utils.specifyButton(this,btL,  27,27,
                "smallArrowRight.gif","ci.gif","ci.gif");
        btL.setToolTipText("Next Year");
        btL.setBackground(color);
        btL.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            shiftYear(1);
        }
	});
        JButton btR = new JButton();
        Utils.specifyButton(this,btR,  27,27,
                "smallArrowLeft.gif","ci.gif","ci.gif");
        btR.setToolTipText("Previous Year");
        btR.setBackground(color);
        btR.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            shiftYear(-1);
        }
	});
        yearLabel = new JLabel();
        yearLabel.setForeground(Color.WHITE);
        Date date = new Date();
        // getYear counts from 1900, so 1900 is added back for the label text.
        year = date.getYear();
        String yearStr = Integer.toString(1900 + year);
        yearLabel.setText(yearStr);
        monthBox = createMonthBox();
        // Each interval chosen in the dates panel selects a view: 1 the year view, 2 the month
        // view, anything else the notes screen. Passing 0 forces the switch whatever screen is
        // open.
        DatesPanel datesPanel =
            new DatesPanel(null, 2) {
                public void setCal(int interval, boolean reset) {
                    super.setCal(interval, reset);
                    resetButtons(interval);
                    switch (interval) {
                        case 1:
                            showYear(0);
                            break;
                        case 2:
                            showMonth(0);
                            break;
                        default:
                            showNotes(0);
                    }

        }
    };
        // Clicking the first button at build time runs setCal, so a view is chosen before the pane
        // is shown; this relies on screens, btDetails and monthBox already existing.
        datesPanel.button1.doClick();
        toolbar.add(datesPanel);
        jPanelBt.setBackground(color);
        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        jPanelBt.add(toolbar, BorderLayout.WEST);
        jPanelBt.add(logo, BorderLayout.EAST);
    }

    /**
     * Hashtable rejects null values, so this must run after createOrganizerMonth and
     * createOrganizerYear or put throws.
     */
    private void fillScreenList() {
        screens.put(new Integer(0), organizerMonthPane);
        screens.put(new Integer(1), organizerYearPane);
        screens.put(new Integer(2), jPanelMain);
    }

    /**
     * Type 1 comes from a year shift and only refreshes a year view that is already open; type 0
     * always switches to it. The current screen is hidden before resetOrganizerYear replaces entry
     * 1, so the old pane leaves the layout, not the new one.
     */
    void showYear(int type) {
        if (type == 1)
            if (screenOpened != 1)
                return;
        hideDetailsPanel((JPanel)screens.get(new Integer(screenOpened)));
        resetOrganizerYear();
        showDetailsPanel((JPanel)screens.get(new Integer(1)));
        screenOpened = 1;
        showButtons(true);
    }

    /**
     * Reads the month box first so the rebuilt pane starts at the selected month of the current
     * year field, then swaps screens the same way showYear does.
     */
    void showMonth(int type) { //0: call from interface; 1: call from shiftYear or the month box
        if (type == 1)
            if (screenOpened != 0)
                return;
        if (monthBox != null)
            month = monthBox.getSelectedIndex();
        hideDetailsPanel((JPanel)screens.get(new Integer(screenOpened)));
        resetOrganizerMonth();
        showDetailsPanel((JPanel)screens.get(new Integer(0)));
        screenOpened = 0;
        showButtons(true);
    }

    /**
     * Switches to jPanelMain without rebuilding anything and, unlike the other two views, leaves
     * the toolbar buttons as they are.
     */
    void showNotes(int type) {
        if (type == 1)
            if (screenOpened != 2)
                return;
        hideDetailsPanel((JPanel)screens.get(new Integer(screenOpened)));
        showDetailsPanel((JPanel)screens.get(new Integer(2)));
        screenOpened = 2;
    }

    void showButtons(boolean show) {
        btDetails.setVisible(show);
        btNew.setVisible(show);
    }

    /**
     * Adding at CENTER takes over the layout slot but does not remove the earlier child, which is
     * why callers hide and remove the old screen first.
     */
    private void showDetailsPanel(JPanel panel) {
        jPanelMainA.add(panel, BorderLayout.CENTER);
        panel.setVisible(true);
    }

    private void hideDetailsPanel(JPanel panel) {
        panel.setVisible(false);
        jPanelMainA.remove(panel);
    }

    private void showDetailsPanel11(JPanel panel) {
        jPanel11.add(panel, BorderLayout.CENTER);
        panel.setVisible(true);
    }

    private void hideDetailsPanel11(JPanel panel) {
        panel.setVisible(false);
        jPanel11.remove(panel);
    }

    private void createOrganizerMonth() {
        createOrganizerMonth(new Date());
    }

    private void createOrganizerMonth(Date monthDate) {
        // The month pane gets no background image, while the year pane gets the shared one. Its
        // note frame opens for the calendar's selected date, or for today when none is selected,
        // reusing one customerPlannerFrame at a fixed position.
        organizerMonthPane = new organizerMonthPane(null, monthDate, "OrganizerNoteApps","Client",level) {
        protected void showNoteFrame() {
                Calendar cal = dateChooser.getSelectedDate();
                Date date = new Date();
                if(cal != null)
                  date = cal.getTime();
                SimpleDateFormat df = Utils.simpleDateFormat;
                String foramtedDate = df.format(date);
                if(customerPlannerFrame == null)
                  customerPlannerFrame = new customerPlannerFrame(foramtedDate, dateChooser);
                else
                  customerPlannerFrame.resetNoteDetails(foramtedDate, dateChooser);
                customerPlannerFrame.setLocation(200, 200);
                customerPlannerFrame.setVisible(true);
        }
};
    }

    private void resetOrganizerMonth() {
        // Builds the first day of the chosen month. year is already offset from 1900 and month is
        // zero-based, as this Date constructor expects. Entry 0 is replaced so the next switch
        // shows the new pane.
        Date date = new Date(year, month, 1);
        createOrganizerMonth(date);
        screens.put(new Integer(0), organizerMonthPane);
    }

    private void createOrganizerYear() {
        createOrganizerYear(new Date());
    }

    private void createOrganizerYear(Date yearDate) {
        // Same note frame handling as the month pane, but drawn over the background image.
        organizerYearPane = new organizerYearPane(background, yearDate, "OrganizerNoteApps","Client",level) {
        protected void showNoteFrame() {
                Calendar cal = dateChooser.getSelectedDate();
                Date date = new Date();
                if(cal != null)
                  date = cal.getTime();
                SimpleDateFormat df = Utils.simpleDateFormat;
                String foramtedDate = df.format(date);
                if(customerPlannerFrame == null)
                  customerPlannerFrame = new customerPlannerFrame(foramtedDate, dateChooser);
                else
                  customerPlannerFrame.resetNoteDetails(foramtedDate, dateChooser);
                customerPlannerFrame.setLocation(200, 200);
                customerPlannerFrame.setVisible(true);
        }
};
    }

    private void resetOrganizerYear() {
        // The year pane also starts from the first of the month field, so the year shown follows
        // year while the month comes from the last month-box read.
        Date date = new Date(year, month, 1);
        createOrganizerYear(date);
        screens.put(new Integer(1), organizerYearPane);
    }

    /**
     * Moves year by change, which the arrow buttons pass as 1 or -1, and updates the label. The
     * month or year view is rebuilt only when one is open; on the notes screen only the label
     * changes.
     */
    void shiftYear(int change) {
        year += change;
        String yearStr = Integer.toString(1900 + year);
        yearLabel.setText(yearStr);
        if (screenOpened == 1)
            showYear(1);
        else if (screenOpened == 0)
            showMonth(1);
    }

    JComboBox createMonthBox() {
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
        // The listener rebuilds the month view only when that view is open.
        cb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(screenOpened == 0) showMonth(1);
            }
        });
        month = new Date().getMonth();
        // The listener is already attached, but screenOpened is 2 while the toolbar is built, so
        // selecting the current month here rebuilds nothing.
        cb.setSelectedIndex(month);
        return cb;
    }


    /**
     * Puts jPanel10 with the date label above the calendar in the left column and the details
     * container jPanel11 in the right column. It then builds the toolbar, which also picks the
     * first view.
     */
    private void setupLayout() {
        jPanelMain.add(jPanel4, BorderLayout.WEST);
        jPanelMain.add(jPanel3, BorderLayout.CENTER);
        jPanel9.add(dateChooserP, null);
        jPanel4.add(jPanel10, null);
        jPanel4.add(jPanel9, null);
        jPanel3.add(jPanel11, null);
    /* Add the organizer DateNote panel to the screen */
        jPanel11.add(organizerNoteAppDetails, BorderLayout.CENTER);
        initJPanelBt();
        setupDateLabel();
        jPanel10.add(dateLabel, null);
    }

    void setupDateLabel() {
        dateLabel = new JLabel();
        dateLabel.setForeground(new Color(254, 254, 100));
        // Shows today as day, short month name and four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        String foramtedDate = df.format(new Date());
        dateLabel.setText(foramtedDate);
        jPanel10.add(dateLabel, null);
    }

    private void createButtons() {

    }


    /**
     * Uses the same grey as the toolbar, so the panels and the toolbar match.
     */
    void setMainColor() {
        Color color = new Color(150, 150, 150);
        jPanel3.setBackground(color);
        jPanel4.setBackground(color);
        jPanel9.setBackground(color);
        jPanel10.setBackground(color);
        jPanel11.setBackground(color);
        jPanelMain.setBackground(color);
        jPanelMainA.setBackground(color);
    }
    /**
     * Static, so the last client id received is shared by every OrganizerPane.
     */
    static String customerId = new String();

    /**
     * For name "client", in is split on '#': part 0 is the client id, part 1 goes to Client Name,
     * part 2 to the Client field and part 5 to Client Email, so it needs at least six parts or
     * indexing throws. For "user" the whole string goes to the Staff field. Any other name writes
     * an empty string to the Client field when a form mode is set.
     */
    public void runChildCommand(String in, String name) {
        ATextField textF = null;
        String nameS = "Client";
        String name1 = "";
        String name2 = "";
        String name3 = "";
        String[] vals = new String[0];
        if (name.equals("client")) {
            vals = in.split("#");
            nameS = "Client";
            customerId = vals[0];
            name1 = vals[2];
            name2 = vals[1];
            name3 = vals[5];
        } else if (name.equals("user")) {
            nameS = "Staff";
            name1 = in;
        }
        // showDetails picks which of the two field tables supplies textF and which gets the text;
        // in mode 2 the client id, name and email also fill their fields. Any other mode changes
        // nothing.
        if (organizerNoteAppDetails.showDetails == 1) {
            textF = (ATextField)organizerNoteAppDetails.feildLHOrganizerNoteApp.get(nameS);
            ((JTextField)organizerNoteAppDetails.feildLHOrganizerNoteAppDetails.get(nameS)).setText(name1);
        } else if(organizerNoteAppDetails.showDetails == 2) {
            textF = (ATextField)organizerNoteAppDetails.feildLHOrganizerNoteAppDetails.get(nameS);
            ((JTextField)organizerNoteAppDetails.feildLHOrganizerNoteApp.get(nameS)).setText(name1);
            if (name.equals("client")) {
                ((JTextField)organizerNoteAppDetails.feildLHOrganizerNoteApp.get("Client ID")).setText(customerId);
                ((JTextField)organizerNoteAppDetails.feildLHOrganizerNoteApp.get("Client Name")).setText(name2);
                ((JTextField)organizerNoteAppDetails.feildLHOrganizerNoteApp.get("Client Email")).setText(name3);
            }
        }
        // The tab is brought forward only when the looked-up field exists in its table.
        if (textF != null)
            parentTabs.setSelectedComponent(this);
    }
}
