/*
 * Shows organizer notes for a date, a date range or an action type in a list panel with a details
 * form, and handles saving, deleting, mailing, printing, export and import of those notes. Each
 * constructor builds a SELECT over OrganizerNotes and calls init() to create the form panels and
 * button bars, then calls init1() to build the list from that query. The query is kept in listSql
 * so refreshTheLists re-runs it after each save or delete. Details are loaded through
 * dtaHOrganizerNote, which both form panels share, and entryId from the list selects which record
 * an update or delete touches.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.organizer.organizerDesktop;
import venice.organizer.organizerDesktopI;
import venice.utils.ANumericField;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.organizer.noteSticker;
import venice.view.organizer.organizerNoteTableModel;
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;

/**
 *
 * Administers Operations with Organizer Notes
 */

public class OrganizerNoteDetails extends TheDetailsPane
{

        // gui on the list panel
     protected Vector<JTextField> feildLVOrganizerNote = new Vector<JTextField>();
     /**
      * feildLHOrganizerNote holds the fields of the add panel ("OrganizerNote") and
      * feildLHOrganizerNoteDetails those of the details panel ("Note"), both keyed by caption;
      * dtaHOrganizerNote holds the loaded record keyed by attribute name and feeds both panels.
      */
     protected Hashtable feildLHOrganizerNote, feildLHOrganizerNoteDetails, dtaHOrganizerNote;
     /**
      * Built in init1(); its entryId is the Record_ID of the current row and drives
      * displayDetails, the "Note" save, delete and mail.
      */
     public TheListPane theNotePanel = null;   // list of the notes
    /**
     * Only the value 0 lets theListButtonPanel add the Move Up button.
     */
    public static int systemType = 0;
    public static int typeA = 1;
     
     JPanel organizerNote, organizerNoteDetails, organizerNoteL;
     JPanel noteListButtonPanel = null, noteDetailButtonPanel = null;
     
           // define caption , their type and field or default value
     static String[] inC = { "Date "};
     /**
      * The in* arrays are index-aligned fallback captions, type codes, attributes, defaults and
      * selections, passed to ConfigureAttr when no configured set is used.
      */
     static String[] inT = { "2"};
     static String[] inA = { "Date_"};
     static String[] inDf = { ""};
     static String[] inSl ={""};

     /**
      * Captions, types and attribute names are read once at class load and keep matching
      * positions, so entry i of organizerNoteCStr labels attribute i of organizerNoteAStr.
      */
     public static String[] organizerNoteCStr = ConfigureAttr.getDetCaptionsS("Organizer", "Organizer Notes", inC);
     static String[] organizerNoteTypeInt = ConfigureAttr.getDTypeS("Organizer", "Organizer Notes", inT);
     public static String[] organizerNoteAStr = ConfigureAttr.getDetAttrsS("OrganizerNotes", "Organizer Notes", inA);
     static String[] organizerNoteDfStr = ConfigureAttr.getDDefaultsS("Organizer", "Organizer Notes", inDf);
     static String[] organizerNoteSlStr = ConfigureAttr.getDSelectionS("Organizer", "Organizer Notes", inSl);
     static Hashtable organizerNoteNameVal = ConfigureAttr.getAttrData("Organizer", "Organizer Notes", inA, inC, inT);
    /**
     * These lists are read without fallback arrays; savePPressed uses them only when writing a
     * note from the add panel.
     */
    public static String[] organizerNoteAStr0 = ConfigureAttr.getDetAttrsS("OrganizerNotes", "Organizer Notes");
    public static String[] organizerNoteCStr0 =  ConfigureAttr.getDetCaptionsS("Organizer", "Organizer Notes");
    
    protected String dbName = Utils.dbName;
    TableSorter noteSorter = null;
    /**
     * Holds the date or start date the pane was opened for; it becomes the date label text on the
     * list button bar.
     */
    protected String theRecordId = new String();
    organizerDesktopI desktop;
     protected organizerNoteTableModel organizerNoteTableModel;
     /**
      * Set once in init1() and reused by refreshTheLists, so a refresh keeps the filter the pane
      * was opened with.
      */
     protected String listSql;
     
    /**
     * desktop is assigned before init() because theListButtonPanel, called from init(), checks it
     * to decide on the Move Up button.
     */
    public OrganizerNoteDetails(String recordId,  String action, Object parent, organizerDesktopI desktop)
    {
        super(recordId, parent);
        tableNameS = "OrganizerNotes";
        theRecordId = recordId;
        this.desktop = desktop;
        init();
        // With recordId "X" and action "Y" the query ends as WHERE Date_='X' AND Action_='Y' ORDER
        // BY Time_Start; with no recordId the action becomes the only filter and rows are sorted
        // by Date_ instead.
        String sql = "SELECT * FROM OrganizerNotes WHERE Date_='" + recordId + "' ";
        if(recordId == null)
        {
            sql = "SELECT * FROM OrganizerNotes ";
        }
        // The connector depends on whether the date filter exists: a null recordId leaves no WHERE
        // yet, so the action clause must open it.
        if(action != null)
        {
            sql += (recordId == null ? " WHERE" : " AND") + " Action_='" + action + "' ";
        }
        if(recordId != null)
        {
            sql += " ORDER BY Time_Start";
        }
        else
        {
          sql += " ORDER BY Date_";
        }
        init1(sql);
    }

    public OrganizerNoteDetails(String recordId,  String action, Object parent)
    {
        this(recordId, action, parent, null);
    }

    
    /**
     * Same as the main constructor but without an action filter; rows for one date, or all rows
     * when recordId is null, sorted by Time_Start.
     */
    public OrganizerNoteDetails(String recordId, Object parent, organizerDesktopI desktop)
    {
        super(recordId, parent);
        theRecordId = recordId;
        this.desktop = desktop;
        init();
        String sql = "SELECT * FROM OrganizerNotes WHERE Date_='" + recordId + "' ORDER BY Time_Start";
        if(recordId == null)
        {
            sql = "SELECT * FROM OrganizerNotes ORDER BY Time_Start";
        }
        init1(sql);
    }

    
    public OrganizerNoteDetails(String recordId, Object parent)
    {
        this(recordId, parent, null);
    }

    
    /**
     * Filters a half-open range Date_ >= startDate and Date_ < endDate plus an optional action;
     * any of the three can be null and is then left out, and no desktop is set.
     */
    public OrganizerNoteDetails(String startDate, String endDate, String type, Object parent)
    {
        super(startDate, parent);
        theRecordId = startDate;
        init();
        String sql = " SELECT * FROM OrganizerNotes ";
        if(startDate != null)
        {
            sql += " WHERE Date_>='" + startDate + "' ";
        }
        if(endDate != null)
        {
            // Searching the text for WHERE decides whether this clause opens the filter or joins
            // it with AND; with only endDate given the result is WHERE Date_<'end'.
            if(sql.indexOf("WHERE") > -1)
               sql += " AND ";
            else
               sql += " WHERE ";
            sql += " Date_<'" + endDate + "' ";
        }
        if(type != null)
        {
            if(sql.indexOf("WHERE") > -1)
               sql += " AND ";
            else
               sql += " WHERE ";
            sql += " Action_='" + type + "' ";
        }
        // The sort is appended last so it follows every WHERE clause built above.
        sql += " ORDER BY Time_Start";
        init1(sql);
    }
    
    protected void setTableModel(String sql)
    {
        organizerNoteTableModel = new organizerNoteTableModel(sql);
    }
    
    /**
     * Must run after init(), since it hands the panels and button bars created there to
     * setupListEmbedPanel.
     */
    void init1(String sql)
    {
        // Kept so refreshTheLists can rebuild the model from the same query.
        listSql = sql;
        setTableModel(sql);
        theNotePanel = new TheListPane(organizerNoteTableModel)
        {
            protected void setupBottomMargin(){ bottomMargin = OrganizerNoteDetails.this.setupMargin();}
            // The row command arrives as text split on "#"; only the first part is taken as the
            // record id before the details panel opens.
            public void runChildCommand(String in, String name)
            {
                String[] id = in.split("#");
                entryId = id[0];
                OrganizerNoteDetails.this.displayDetails("Note");
            }
            protected ATable createTable( TableSorter sorter){
                return new RenderedTable(sorter)
                {
                    public void updateRenderers()
                    {
                        // Four index-aligned colour, text-colour and value entries go to every
                        // column's LineCellRenderer so all columns of a row share the same look.
                        Color[] color = { new Color(180, 205, 140), Color.ORANGE, Color.RED, new Color(180, 180, 205)};
                        Color[] fcolor = { Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK};
                        String[] vals = { "", "Important", "Priority", "Calendar"};
                        TableColumnModel colModel = getColumnModel();
                        for (int i = 0; i < colModel.getColumnCount(); i++)
                        {
                            TableColumn column = colModel.getColumn(i);
                            column.setCellRenderer(new LineCellRenderer(fcolor, color, 2, 3, vals));
                        }
                    }
                };
            }
        };
        // Column widths, row height and font are set here and set again after each refresh, delete
        // and return to the list.
        theNotePanel.setupColumn0Width();
        theNotePanel.setupColumnWidth("Date ", 0);
        theNotePanel.setupColumnWidth("Importance", 0);
        organizerNoteL = setupListEmbedPanel(theNotePanel, organizerNoteDetails, organizerNote,
        noteListButtonPanel, noteDetailButtonPanel, "Note");
        Utils.getImage("background.gif", this);
        theNotePanel.table.setRowHeight(40);
        theNotePanel.table.setFont(new Font("Arial", Font.BOLD, 20));
        theNotePanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        noteListButtonPanel.setBackground(color);
        noteDetailButtonPanel.setVisible(false);
        noteDetailButtonPanel.setBackground(color);
        // Both field maps are filled from the same data map, then the listed captions are hidden
        // on both panels.
        fillTheDataS(feildLHOrganizerNote, dtaHOrganizerNote, organizerNoteNameVal );
        fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal );
        setFieldInvisible("Schedule Ref", feildLHOrganizerNoteDetails);
        setFieldInvisible("Schedule Ref", feildLHOrganizerNote);
        
        setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNoteDetails);
        setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNote);
        setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNoteDetails);
        setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNote);
        setFieldInvisible("Calendar", feildLHOrganizerNoteDetails);
        setFieldInvisible("Calendar", feildLHOrganizerNote);
        setFieldInvisible("Action ", feildLHOrganizerNoteDetails);
        setFieldInvisible("Action ", feildLHOrganizerNote);
        setFieldInvisible("Completed", feildLHOrganizerNoteDetails);
        setFieldInvisible("Completed", feildLHOrganizerNote);
        add(organizerNoteL, BorderLayout.CENTER);
    }
    
    /**
     * Builds the list's bottom bar with day, month and year buttons placed at WEST and an empty
     * panel at EAST.
     */
    protected JPanel setupMargin()
    {
        Date d = new Date();
        JPanel margin = new JPanel(new BorderLayout());
        JPanel left = new JPanel();
        JPanel leftA = new JPanel(new FlowLayout());
        JPanel right = new JPanel(new FlowLayout());
        left.setBackground(color);
        leftA.setBackground(color);
        right.setBackground(color);
        JButton calendarButon = new JButton();
        venice.utils.Utils.specifyButton(this, calendarButon, 30, 30, "calendar_52.png", "ci.gif", "ci.gif");
        calendarButon.setBackground(color);
        calendarButon.setToolTipText("Show year");
        calendarButon.addActionListener( new ActionListener()
        {
             public void actionPerformed(ActionEvent evt)
             {
                 // Year and month buttons do nothing when the pane was built without a desktop.
                 if(desktop != null)
                     desktop.openYear();
             }
        });
        JButton monthButon = new JButton();
        venice.utils.Utils.specifyButton(this, monthButon, 30, 30, "calendar_31.png", "ci.gif", "ci.gif");
        monthButon.setBackground(color);
        monthButon.setToolTipText("Show month");
        monthButon.addActionListener( new ActionListener()
        {
             public void actionPerformed(ActionEvent evt)
             {
                 // The month view always opens at the current date, not at theRecordId.
                 Date processedDate = new Date();
                 if(desktop != null)
                     desktop.openMonth(processedDate);
             }
        });
        JButton dayButon = new JButton();
        venice.utils.Utils.specifyButton(this, dayButon, 30, 30, "calendar_1.png", "ci.gif", "ci.gif");
        dayButon.setBackground(color);
        dayButon.setToolTipText("Show day");
        dayButon.addActionListener( new ActionListener()
        {
             public void actionPerformed(ActionEvent evt)
             {
             }
        });   
        right.add(dayButon, null);
        right.add(monthButon, null);
        right.add(calendarButon, null);
        leftA.add(left, null);

        margin.setLayout(new BorderLayout());
        margin.setBackground(color);
        margin.add(leftA, BorderLayout.EAST);
        margin.add(right, BorderLayout.WEST);
        return margin;
    }
     
     /**
      * theListButtonPanel0 and theListButtonPanel1 are simpler bars: the first forces printButton
      * on and adds the date label, the second only sets the background.
      */
     protected JPanel theListButtonPanel0(String panelName)
     {
        printButton= true;
        JPanel buttonPanel =  super.theListButtonPanel(panelName);
        JLabel dateLabel = new JLabel();
        dateLabel.setForeground(Color.WHITE);
        dateLabel.setText( "             " + theRecordId);
        buttonPanel.add(dateLabel, null);
        buttonPanel.setBackground(color);
        return buttonPanel;
     }

     protected JPanel theListButtonPanel1(String panelName)
     {
        JPanel buttonPanel =  super.theListButtonPanel(panelName);
        buttonPanel.setBackground(color);
        return buttonPanel;
     }

     /**
      * Extends the inherited bar with export and import buttons, an optional Move Up button, and a
      * white label with theRecordId.
      */
     protected JPanel theListButtonPanel(String panelName)
     {
        JPanel buttonPanel =  super.theListButtonPanel(panelName);
         JButton lExport = new JButton();
         Utils.specifyButtonScaled(this, lExport, 27, 27, "ic_report.png", "ci.gif", "ci.gif",8);
         lExport.setToolTipText(PropNames.getS("bt_export_table"));
         lExport.addActionListener(new AListener(this, panelName)
         {
             public void actionPerformed(ActionEvent e) { parent.L1PPressed();}
         }
         );
         buttonPanel.add(lExport, null);
         JButton lImport = new JButton();
         Utils.specifyButtonScaled(this, lImport, 27, 27, "ic_import_icon.png", "ci.gif", "ci.gif",4);
         lImport.setToolTipText(PropNames.getS("bt_import_table"));
         lImport.addActionListener(new AListener(this, panelName)
         {
             public void actionPerformed(ActionEvent e) { parent.L2PPressed();}
         }
         );
         buttonPanel.add(lImport, null);

         // Shown only for systemType 0 with a desktop that reports full functionality; the
         // date-range constructor has no desktop, so its panes never get this button.
         if((systemType == 0) && desktop!= null && desktop.getFullFunctionality())
         {
             buttonPanel.add(new JLabel("    "));
            JButton lUp = new JButton();
            Utils.specifyButton(this, lUp, 25, 25, "smallArrowUP.gif", "ci.gif", "ci.gif");
            lUp.setToolTipText("Move Up");
            lUp.addActionListener(new AListener(this, panelName)
            {
               public void actionPerformed(ActionEvent e) { parent.LUpPPressed();}
            }
            );
            buttonPanel.add(lUp, null);
         }
        JLabel dateLabel = new JLabel();
        dateLabel.setForeground(Color.WHITE);
        dateLabel.setText( "             " + theRecordId);
        buttonPanel.add(dateLabel, null);
         buttonPanel.setBackground(color);
         return buttonPanel;
      }
     
     /**
      * Grey shared by the margin, button bars and buttons; it is a field initializer, so it is set
      * before any constructor body runs.
      */
     protected Color color = new Color( 100, 100, 100);
     /**
      * Calendar IDs shared by all instances for the chooser; initFiledChooser reloads them when
      * this is null.
      */
     static Vector calData;
     
     static   {
                loadCalendarNames();
                calData = null;
   }
     
     /**
      * Opens a sticker window at screen position 100,100 with the loaded note's upper-cased
      * Comment_ as title; it expects Comment_ to hold a string.
      */
     void stickTheNote()
     {
        String title = (String) dtaHOrganizerNote.get("Comment_");
        title = title.toUpperCase();
        String note = (String) dtaHOrganizerNote.get("Note");
        noteSticker noteSticker1 = new noteSticker(title, note);
        noteSticker1.setLocation(100, 100);
        noteSticker1.setVisible(true);
     }
        
     /**
      * Uses the shared organizerDesktop instance rather than the desktop field, so it does not
      * depend on how the pane was built.
      */
     public void LUpPPressed()
     {
         organizerDesktop.getInstance().openMonth();
     }
     
   /**
    * The no-argument L1PPressed and L2PPressed are the export and import actions behind the list
    * bar buttons; the overloads taking a panel name are the inherited list actions.
    */
   public void L1PPressed()
   {
       exportPressed("OrganizerNotes", Utils.calendarDir);
   }
   
  public void L2PPressed()
   {
       importPressed("OrganizerNotes", Utils.calendarDir);
   }
  
    /**
     * Builds both form panels from the same captions and types but gives each its own field map,
     * then the button bars, then seeds the data map with every attribute name.
     */
    protected void init()
    {
        printButton = true;
        // Tables are sized from the configured caption and attribute counts.
        feildLHOrganizerNote= new Hashtable(organizerNoteCStr.length);
        dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
        feildLHOrganizerNoteDetails= new Hashtable(organizerNoteCStr.length);
        organizerNote = setupAPanelK(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNote,
        organizerNoteSlStr, organizerNoteDfStr, "OrganizerNote", true);
        organizerNoteDetails = setupLPanelK(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNoteDetails,
        organizerNoteSlStr, organizerNoteDfStr,  "Note", 0, true, null);
        noteListButtonPanel= theListButtonPanel("Note");
        noteDetailButtonPanel = thePanelButtonPanel("Note", true);
        // Seeds dtaHOrganizerNote with the attribute keys so later fills and prints find every
        // attribute.
        Utils.initDataSet(this.organizerNoteAStr, dtaHOrganizerNote);
    }
    
    protected JPanel theLinkedPanelButtonPanel(String panelName, int type)
    {
        JPanel thePanel = super.theLinkedPanelButtonPanel(panelName, type);
        return thePanel;
    }

     /**
      * Mails the details panel's "Comment " and "Note" texts as an "Event" tagged with the
      * selected record id.
      */
     protected  void A2PPressed(String panelName)  // send message
    {
         Mailer.runMailerD( (String) ((JTextField) feildLHOrganizerNoteDetails.get("Comment ")).getText(),
            ((ATextArea) feildLHOrganizerNoteDetails.get("Note")).getText(), "Event", theNotePanel.entryId);
     }

     /**
      * Saves the add panel by Date_ or the details panel by Record_ID, then reloads the list,
      * shows it and disposes the parent window, which must be a ProjectPlannerFrame or the cast
      * throws.
      */
     protected void savePPressed(String panelName)
     {
         String sqlWhere = " WHERE Date_='" + recordId + "' ";  // start date
         Date date = new Date();
         // Default times use the "HH.mm" pattern: at 09.45 start is 09.45 and end 10.15; at 23.50
         // the end wraps to 00.20 because only the time is formatted.
         SimpleDateFormat df = new SimpleDateFormat("HH.mm");
         String startDate = df.format(date);
         GregorianCalendar cal = new GregorianCalendar();
         cal.setTime(date);
         cal.add(Calendar.MINUTE, 30);
         String endDate = df.format(cal.getTime());

         // "OrganizerNote" is the add panel: blank or null times get the defaults before the row
         // for recordId's date is written with the organizerNoteAStr0 attribute list.
         if(panelName.equals("OrganizerNote"))
         {
            if(((ANumericField)feildLHOrganizerNote.get("Time Start")).getText() == null || ((ANumericField)feildLHOrganizerNote.get("Time Start")).getText().length() == 0)
                    ((ANumericField)feildLHOrganizerNote.get("Time Start")).setText(startDate);
            if(((ANumericField)feildLHOrganizerNote.get("Time End")).getText() == null || ((ANumericField)feildLHOrganizerNote.get("Time End")).getText().length() == 0)
                    ((ANumericField)feildLHOrganizerNote.get("Time End")).setText(endDate);
            ConfigureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAStr0, organizerNoteCStr0,
                    feildLHOrganizerNote, sqlWhere, recordId, recordId, false, true);
         }
         else if(panelName.equals("Note"))
         {
             // In the details panel the defaults are applied only when the time field returns
             // null, not when it is an empty string.
             if(((ANumericField)feildLHOrganizerNoteDetails.get("Time Start")).getText() == null)
                    ((ANumericField)feildLHOrganizerNoteDetails.get("Time Start")).setText(startDate);
            if(((ANumericField)feildLHOrganizerNoteDetails.get("Time End")).getText() == null)
                ((ANumericField)feildLHOrganizerNoteDetails.get("Time End")).setText(endDate);
            // The update is keyed by the selected row's Record_ID instead of the date, so only
            // that one note changes.
            sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId + " "; 
            ConfigureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAStr, organizerNoteCStr,
                    feildLHOrganizerNoteDetails, sqlWhere, recordId, theNotePanel.entryId, false, false);
         }
        // The list is reloaded from listSql before being shown so the saved row appears.
        refreshTheLists(panelName);
        showTheList(panelName);
        ((ProjectPlannerFrame)theParent).dispose();
     }


       /**
        * Puts an empty first entry in the chooser, then each calendar ID; a null chooser is
        * ignored.
        */
       protected void initFiledChooser(JComboBox chooser)
       {
           if(chooser == null)
               return;
           chooser.addItem("");
           if(calData == null)
               loadCalendarNames();
           for(int i = 0; i < calData.size(); i++)
           {
               chooser.addItem(calData.elementAt(i));
           }
       }
       
        /**
         * Reuses the shared vector, clearing it first so a reload does not duplicate entries, and
         * passes it to selectSet in a map under the Calendar_ID column name.
         */
        static void loadCalendarNames()
        {
            if(calData == null)
                calData = new Vector();
            String sql = " SELECT Calendar_ID FROM Calendar ";
            calData.clear();
            Hashtable dataH = new Hashtable();
            dataH.put("Calendar_ID", calData);
        UseDB.getInstance(Utils.dbName).selectSet(sql, dataH);
        }

     protected void L1PPressed(String panelName)
     {
        displayDetails(panelName);
     }

    protected void L2PPressed(String panelName)
     {
         displayNew(panelName);
    }

     /**
      * Deletes the selected note by Record_ID only for the "Note" panel; other panel names just
      * refresh the list and restore its layout.
      */
     protected void L3PPressed(String panelName)
     {
       if(panelName.equals("Note"))
       {
            ConfigureAttr.deleteFromDB("OrganizerNotes", "Record_ID", theNotePanel.entryId);
       }
        refreshTheLists(panelName);
       theNotePanel.setupColumnWidth("Record ID", 0);
       theNotePanel.setupColumnWidth("Date ", 0);
       theNotePanel.setupColumnWidth("Importance", 0);
       theNotePanel.table.setRowHeight(40);
       theNotePanel.table.setFont(new Font("Arial", Font.BOLD, 20));
    }

    protected void A1PPressed(String panelName)
     {
        showTheList(panelName);
     }

     /**
      * The panel given last to hideShow is the one brought forward: the list here, the details
      * panel in displayDetails and the add panel in displayNew.
      */
     protected void  showTheList(String panelName)
     {
         TheDetailsPane.hideShow(organizerNoteL, organizerNoteDetails, organizerNote, theNotePanel);
         theNotePanel.setupColumnWidth("Record ID", 0);
         theNotePanel.setupColumnWidth("Date ", 0);
         theNotePanel.setupColumnWidth("Importance", 0);
         theNotePanel.table.setRowHeight(40);
         theNotePanel.table.setFont(new Font("Arial", Font.BOLD, 20));
         noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);
     }
     
    /**
     * Loads one note by Record_ID into the details panel and sets its date chooser from the stored
     * Date_; a null id opens an empty add panel instead.
     */
    public void displayDetailsRecordId(String recordId)
    {
        if(recordId != null)
        {
            TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNote, organizerNoteDetails);
            downloadUniqueRecord("Record_ID", recordId, "OrganizerNotes", dtaHOrganizerNote);
            fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal );
                           // set the date field from the stored date
            String dateS =  (String) dtaHOrganizerNote.get("Date_");
            // If Date_ does not parse with Utils.simpleDateFormat, the stack trace is printed, the
            // date chooser keeps its old value and the buttons are still switched.
            try
            {
                SimpleDateFormat f = Utils.simpleDateFormat;
                Date date = f.parse(dateS);
                ((DateChooserField) feildLHOrganizerNoteDetails.get("Date_")).setDate(date);
             }
            catch (Exception ex)      { ex.printStackTrace();  }

            noteListButtonPanel.setVisible(false);
            noteDetailButtonPanel.setVisible(true);
        }
        else
        {
            displayNew("");
        }
    }

    /**
     * Opens details only when the list has a non-empty selected id; otherwise it falls back to the
     * add panel.
     */
    public void displayDetails(String name)
    {
             // main table
            if(   theNotePanel.entryId != null && theNotePanel.entryId.length() > 0)
            {
                TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNote, organizerNoteDetails);
                downloadUniqueRecord("Record_ID", theNotePanel.entryId, "OrganizerNotes", dtaHOrganizerNote);
                fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal );
                noteListButtonPanel.setVisible(false);
                noteDetailButtonPanel.setVisible(true);
            }
            else 
            {
                displayNew(name);
            }
    }

    /**
     * Clears only the add panel's fields; the details panel and data map keep their last values.
     */
    public void displayNew(String name)
    {
        TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNoteDetails, organizerNote);
        noteListButtonPanel.setVisible(false);
        noteDetailButtonPanel.setVisible(true);
        TheDetailsPane.resetFieldsToEmpty(feildLHOrganizerNote);
    }

    /**
     * Only the "OrganizerNote" and "Note" panel names trigger a reload; a new model and sorter are
     * built from listSql before the list refreshes.
     */
    protected void refreshTheLists(String panelName)
    {
            if(panelName.equals("OrganizerNote") || panelName.equals("Note") )
            {  
                String sql = listSql;
                setTableModel(sql);
                theNotePanel.sorter = new TableSorter(organizerNoteTableModel);
                theNotePanel.refreshTheList();
                theNotePanel.setupColumnWidth("Date ", 0);
                theNotePanel.setupColumnWidth("Importance", 0);
                theNotePanel.table.setRowHeight(40);
                theNotePanel.table.setFont(new Font("Arial", Font.BOLD, 20));
            }
    }

    /**
     * Prints the current data map as a details report using all configured attributes.
     */
    protected void A4PPressed(String panelName)
    {
            printDetailsR("detailsReport",  organizerNoteAStr, null, dtaHOrganizerNote);
    }
}
