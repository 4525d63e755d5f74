/*
 * Shows organizer notes as a filtered, colour-rendered table, with a panel for entering a new note
 * and a panel for viewing and editing one stored note. The constructor builds a query from an
 * optional date range and action type, creates the panels and button bars in init, then builds the
 * list in init1; init1 depends on the panels that init creates. Selecting a row stores its
 * Record_ID in the list pane's entryId, which displayDetails, savePPressed and L3PPressed then use
 * to load, update or delete that row. Saving or deleting rebuilds the table model from the stored
 * filters.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.organizer.organizerDesktop;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;

public class organizerNoteDetailsA extends organizerNoteDetails {

    /**
     * Maps the captions of the new-note panel to their input components; filled by setupAPanelK in
     * init.
     */
    protected Vector feildLVOrganizerNote = new Vector();
    protected Hashtable feildLHOrganizerNote;

    /**
     * Maps the captions of the details panel to their input components, including the leading
     * Date_ field that init merges in.
     */
    protected Hashtable feildLHOrganizerNoteDetails;
    /**
     * Holds the values of one record, keyed by attribute name; downloadUniqueRecord fills it, and
     * both field maps are filled from it.
     */
    protected Hashtable dtaHOrganizerNote;

    TheListPane theNotePanel = null;

    public static int systemType = 0;

    /**
     * init must run before init1, because init1 embeds the panels and button bars that init
     * creates.
     */
    public organizerNoteDetailsA(String startDate, String endDate, String type, Object parent) {
        super(startDate, parent);
        String sql = setSql(startDate, endDate, type);
        init();
        init1(sql);
    }

    /**
     * Each non-null filter adds one clause, joined by WHERE or AND. For example, start "S", end
     * null and type "Diary" give " SELECT * FROM OrganizerNotes  WHERE Date_>='S'  AND
     * Action_='Diary'  ORDER BY Date_". A null argument leaves the stored field unchanged, and an
     * empty type is stored but adds no clause.
     */
    String setSql(String startDate, String endDate, String type) {
        String sql = " SELECT * FROM OrganizerNotes ";
        if (startDate != null) {
            this.startDate = startDate;
            sql = sql + " WHERE Date_>='" + startDate + "' ";
        }
        if (endDate != null) {
            this.endDate = endDate;
            if (sql.indexOf("WHERE") == -1) {
                sql = sql + " WHERE ";
            } else {
                sql = sql + " AND ";
            }
            sql = sql + " Date_<'" + endDate + "' ";
        }
        if (type != null) {
            this.type = type;
            if (this.type.length() > 0) {
                if (sql.indexOf("WHERE") == -1) {
                    sql = sql + " WHERE ";
                } else {
                    sql = sql + " AND ";
                }
                sql = sql + " Action_='" + type + "' ";
            }
        }

        sql = sql + " ORDER BY Date_";
        return sql;
    }

    void initNotePanel(String sql) {
        organizerNoteTableModel = new organizerNoteTableModelA(sql);

        theNotePanel = new TheListPane(organizerNoteTableModel) {

            // Puts only the table content in the centre, with no other controls around it.
            void init1() {
                add(newContentPane, BorderLayout.CENTER);
            }

            @Override
            protected void runChildCommand(String in, String name) {
                // Only the part before the first '#' is taken as the record id. The details view
                // then loads that record.
                String[] id = in.split("#");
                entryId = id[0];
                organizerNoteDetailsA.this.displayDetails("Note");
            }

            @Override
            protected ATable createTable(TableSorter sorter) {
                return new RenderedTable(sorter) {
                    @Override
                    public void updateRenderers() {
                        // The four arrays line up by index, so a cell matching vals[2],
                        // "Priority", is drawn white on red. The same renderer is set on every
                        // column.
                        Color[] color = {new Color(180, 205, 140), Color.ORANGE, Color.RED, new Color(180, 180, 205)};
                        Color[] fcolor = {Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK};
                        String[] vals = {"", "Important", "Priority", "Calendar"};
                        TableColumnModel colModel = getColumnModel();


                        for (int i = 0; i < colModel.getColumnCount(); i++) {
                            TableColumn column = colModel.getColumn(i);
                            column.setCellRenderer(new LineCellRenderer(fcolor, color, 2, 4, vals));
                        }
                    }
                };
            }
        };
    }

    @Override
    void init1(String sql) {

        initNotePanel(sql);
        // A width of zero hides the Record ID column while keeping its value in the model.
        theNotePanel.setupColumnWidth("Record ID", 0);

        organizerNoteL = setupListEmbedPanel(theNotePanel, organizerNoteDetails_3, organizerNote,
                noteListButtonPanel, noteDetailButtonPanel, "Note");

        theNotePanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        noteListButtonPanel.setBackground(color);
        noteDetailButtonPanel.setVisible(false);
        noteDetailButtonPanel.setBackground(color);
        // Both field maps are filled from the same record map and name table, so the two panels
        // start with matching values.
        fillTheDataS(feildLHOrganizerNote,
                dtaHOrganizerNote,
                organizerNoteNameVal);

        fillTheDataS(feildLHOrganizerNoteDetails,
                dtaHOrganizerNote,
                organizerNoteNameVal);
        // These two fields are hidden in both panels, so they are never shown for editing.
        setFieldInvisible("Schedule Ref", feildLHOrganizerNoteDetails);
        setFieldInvisible("Schedule Ref", feildLHOrganizerNote);
        setFieldInvisible("PlannerEntry ID", feildLHOrganizerNoteDetails);
        setFieldInvisible("PlannerEntry ID", feildLHOrganizerNote);

        add(organizerNoteL, BorderLayout.CENTER);

    }
    /** organizer note*/
    JPanel organizerNote;
    /** organizer note details*/
    JPanel organizerNoteDetails_3;

    /** organizer note list*/
    JPanel organizerNoteL;

    JPanel noteListButtonPanel = null;

    JPanel noteDetailButtonPanel = null;

    /**
     * These static arrays are loaded once, when the class is loaded, and every instance shares
     * them. The caption, type, selection and default arrays are passed together into the panel
     * builders.
     */
    public static String[] organizerNoteCStr = ConfigureAttr.getDetCaptionsS("Organizer", "Organizer Notes");
    static String[] organizerNoteTypeInt = ConfigureAttr.getDTypeS("Organizer", "Organizer Notes");
    public static String[] organizerNoteAStr = ConfigureAttr.getDetAttrsS("OrganizerNotes", "Organizer Notes");
    static String[] organizerNoteDfStr = ConfigureAttr.getDDefaultsS("Organizer", "Organizer Notes");
    static String[] organizerNoteSlStr = ConfigureAttr.getDSelectionS("Organizer", "Organizer Notes");
    /**
     * This name table is static and shared, so a Date_ entry put here by one instance is seen by
     * all the others.
     */
    static Hashtable organizerNoteNameVal = ConfigureAttr.getAttrData("Organizer", "Organizer Notes");

    protected String dbName = Utils.dbName;

    TableSorter noteSorter = null;

    organizerNoteTableModelA organizerNoteTableModel;

    /**
     * These start empty so that refreshTheLists can check their length. setSql sets them in the
     * constructor body, which runs before init builds the date label.
     */
    String startDate = "";
    String endDate = "";
    String type = "";

    @Override
    protected JPanel theListButtonPanel(String panelName) {
        // Adds export, import and a date-range label to the base list buttons. Export and import
        // call the no-argument L1PPressed and L2PPressed on the owner, not the overloads that take
        // a panel name.
        JPanel buttonPanel0 = super.theListButtonPanel0(panelName);

        JButton lExport = new JButton();
        Utils.specifyButtonScaled(this, lExport, 27, 27, "ic_report.png", "ci.gif", "ci.gif", 8);
        lExport.setToolTipText(PropNames.getS("bt_export_table"));
        lExport.addActionListener(new TheDetailsPane.AListener(this, panelName) {

            @Override
            public void actionPerformed(ActionEvent e) {
                parent.L1PPressed();
            }
        });

        buttonPanel0.add(lExport, null);

        JButton lImport = new JButton();
        Utils.specifyButtonScaled(this, lImport, 27, 27, "ic_import_icon.png", "ci.gif", "ci.gif", 4);
        lImport.setToolTipText(PropNames.getS("bt_import_table"));
        lImport.addActionListener(new TheDetailsPane.AListener(this, panelName) {

            @Override
            public void actionPerformed(ActionEvent e) {
                parent.L2PPressed();
            }
        });

        buttonPanel0.add(lImport, null);

        JLabel dateLabel = new javax.swing.JLabel();
        dateLabel.setForeground(Color.WHITE);
        // Shows the range stored by setSql. An unset bound shows as empty.
        dateLabel.setText("             " + startDate + "   --   " + endDate);

        buttonPanel0.add(dateLabel, null);

        buttonPanel0.setBackground(color);
        return buttonPanel0;
    }

    @Override
    protected void init() {

        feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
        dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
        feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);

        // A Date_ field of type "2" is put in front of the configured fields, so only the details
        // panel shows the note's date.
        String[] initCStr = {"Date_"};
        String[] initAStr = {"Date "};
        String[] initTypeStr = {"2"};
        String[] initSlStr = {""};
        String[] initDfSt = {""};

        String[] organizerNoteCStrA = ConfigureAttr.mergeArrays(initCStr, organizerNoteCStr);
        String[] organizerNoteAStrA = ConfigureAttr.mergeArrays(initAStr, organizerNoteAStr);
        String[] organizerNoteTypeIntA = ConfigureAttr.mergeArrays(initTypeStr, organizerNoteTypeInt);
        String[] organizerNoteSlStrA = ConfigureAttr.mergeArrays(initSlStr, organizerNoteSlStr);
        String[] organizerNoteDfStrA = ConfigureAttr.mergeArrays(initDfSt, organizerNoteDfStr);


        // Registers Date_ in the shared name table so that filling the details panel can resolve
        // it.
        Vector vv = new Vector();
        vv.add("Date ");
        vv.add("2");

        organizerNoteNameVal.put("Date_", vv);

        bgImage = TheDetails.background1;

        // The new-note panel uses the unmerged arrays, so it has no date field; the save path
        // stamps the date itself.
        organizerNote = setupAPanelK(organizerNoteCStr, organizerNoteTypeInt,
                feildLHOrganizerNote, organizerNoteSlStr, organizerNoteDfStr, "OrganizerNote", true);

        organizerNoteDetails_3 = setupLPanelK(organizerNoteCStrA, organizerNoteTypeIntA,
                feildLHOrganizerNoteDetails, organizerNoteSlStrA, organizerNoteDfStrA, "Note", 0);

        noteListButtonPanel = theListButtonPanel("Note");
        noteDetailButtonPanel = thePanelButtonPanel("Note", true);


        // Prepares the record map with an entry for each merged attribute, Date_ included.
        Utils.initDataSet(organizerNoteAStrA, dtaHOrganizerNote);

    }

    @Override
    public void displayDetails(String name) {
        // With no selected row, the new-note form is shown instead.
        if (theNotePanel.entryId != null && theNotePanel.entryId.length() > 0) {
            TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNote, organizerNoteDetails_3);
            // Loads the selected row by Record_ID into the shared record map before the details
            // fields are filled from it.
            downloadUniqueRecord("Record_ID", theNotePanel.entryId, "OrganizerNotes", dtaHOrganizerNote);
            Vector vv = new Vector();
            vv.add("Date_");
            vv.add("2");
            organizerNoteNameVal.put("Date_", vv);
            fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);
            noteListButtonPanel.setVisible(false);
            noteDetailButtonPanel.setVisible(true);
        } else {
            displayNew(name);
        }
    }
    Date date = new Date();

    @Override
    protected void savePPressed(String panelName) {
        // Which write runs depends on the panel name. "Note" updates the selected row through a
        // Record_ID WHERE clause, using the date-prefixed arrays. "OrganizerNote" writes a new row
        // stamped with the current time in Utils.simpleDateFormat. Any other name writes nothing
        // but still refreshes and returns to the list.
        String sqlWhere = "";
        String[] initCStr = {"Date_"};
        String[] initAStr = {"Date_"};
        String[] organizerNoteCStrA = ConfigureAttr.mergeArrays(initCStr, organizerNoteCStr);
        String[] organizerNoteAStrA = ConfigureAttr.mergeArrays(initAStr, organizerNoteAStr);
        if (panelName.equals("Note")) {
            sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId + " ";
            ConfigureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAStrA, organizerNoteCStrA,
                    feildLHOrganizerNoteDetails, sqlWhere, null, theNotePanel.entryId, false, false);
        } else if (panelName.equals("OrganizerNote")) {
            SimpleDateFormat df = Utils.simpleDateFormat;
            String dateS = df.format(new java.util.Date());
            ConfigureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAStr, organizerNoteCStr,
                    feildLHOrganizerNote, null, dateS, null, false, true);
        }


        // Rebuilds the table before showing it, so the saved change appears in the list.
        refreshTheLists(panelName);
        showTheList(panelName);
    }

    /**
     * Set as a field initializer, so it exists before the constructor body calls init, which uses
     * it for the button bars.
     */
    Color color = new Color(100, 100, 100);

    @Override
    public void printDiary() {

        // Sets the report file name, compiles it, fills it from a query that keeps only rows whose
        // action is 'Diary', and opens the .jrprint written under Utils.reportPath. Any failure is
        // only printed.
        String name = "diaryReport";
        ProcessReport.setReportFileName(name);


        try {

            String jReportName = Utils.reportPath + name + ".jasper";
            File jReportFile = new File(jReportName);

            ProcessReport.compile();

            Map parameters = new HashMap();

            parameters.put("ReportTitle", "Diary");
            parameters.put("Parameter1", "");

            String query = "SELECT Record_ID, Date_, Comment_, Note  FROM OrganizerNotes WHERE Action_='Diary'  ORDER BY Date_ ";

            organizerNoteTableModelB dtm = new organizerNoteTableModelB(query);

            ProcessReport.fillReport(parameters, dtm);

            String reportName = Utils.reportPath + name + ".jrprint";
            ReportViewer.viewReport(reportName, false, false);


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void LUpPPressed() {
        // Opens the month view of the organizer desktop.
        organizerDesktop.getInstance().openMonth();
    }

    @Override
    public void L1PPressed() {
        // The export and import methods that take no argument both use the calendar directory and
        // the OrganizerNotes table.
        exportPressed("OrganizerNotes", Utils.calendarDir);

    }

    @Override
    public void L2PPressed() {
        importPressed("OrganizerNotes", Utils.calendarDir);
    }

    @Override
    protected void A2PPressed(String panelName) {
        // Mails the Comment and Note fields of the details panel. The casts expect those captions
        // to map to a JTextField and an ATextArea; the Comment key has a trailing space.
        Mailer.runMailerD(((JTextField) feildLHOrganizerNoteDetails.get("Comment ")).getText(),
                ((ATextArea) feildLHOrganizerNoteDetails.get("Note")).getText(), "Note");
    }

    @Override
    protected void L1PPressed(String panelName) {
        displayDetails(panelName);
    }

    @Override
    protected void L2PPressed(String panelName) {
        displayNew(panelName);
    }

    @Override
    protected void L3PPressed(String panelName) {
        // Deletes only for the "Note" panel, and uses the currently selected row id.
        if (panelName.equals("Note")) {
            ConfigureAttr.deleteFromDB("OrganizerNotes", "Record_ID", theNotePanel.entryId);
        }

        refreshTheLists(panelName);
        // The refresh builds a new sorter, so the Record ID column has to be hidden again.
        theNotePanel.setupColumnWidth("Record ID", 0);
    }

    @Override
    protected void A1PPressed(String panelName) {
        showTheList(panelName);
    }

    @Override
    protected void showTheList(String panelName) {
        // Hides the details and new-note panels and shows the list in their place, then switches
        // which button bar is visible.
        TheDetailsPane.hideShow(organizerNoteL, organizerNoteDetails_3, organizerNote, theNotePanel);
        theNotePanel.setupColumnWidth("Record ID", 0);
        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);
    }

    @Override
    public void displayNew(String name) {
        TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNoteDetails_3, organizerNote);
        noteListButtonPanel.setVisible(false);
        noteDetailButtonPanel.setVisible(true);
        // Clears only the new-note fields. The details fields keep the last record shown.
        TheDetailsPane.resetFieldsToEmpty(feildLHOrganizerNote);
    }

    @Override
    protected void refreshTheLists(String panelName) {

        if (panelName.equals("OrganizerNote") || panelName.equals("Note")) {
            // Empty stored bounds become null so that they add no clause. The type is passed as
            // stored, and an empty type also adds no clause.
            String sql = setSql(startDate.length() > 0 ? startDate : null,
                    endDate.length() > 0 ? endDate : null, type);
            organizerNoteTableModel = new organizerNoteTableModelA(sql);
            // A new model and sorter are attached to the existing pane, so any sort the user had
            // set is lost.
            theNotePanel.sorter = new TableSorter(organizerNoteTableModel);
            theNotePanel.refreshTheList();
        }
    }

    @Override
    protected void A4PPressed(String panelName) {
        // Prints whatever record was last loaded into the record map.
        printDetailsR("detailsReport", organizerNoteAStr, null, dtaHOrganizerNote);
    }

    @Override
    protected void initFiledChooser(JComboBox chooser) {
        if (chooser == null) {
            return;
        }

        // A blank first item allows no calendar to be chosen. A null list leaves only that blank
        // item.
        chooser.addItem("");
        Vector data = organizerNoteDetails.calData;

        if (data == null) {
            return;
        }

        // The loop reads the vector captured before this call, at its size after the call.
        organizerNoteDetails.loadCalendarNames();

        for (int i = 0; i < data.size(); i++) {
            chooser.addItem(data.elementAt(i));
        }
    }
}
