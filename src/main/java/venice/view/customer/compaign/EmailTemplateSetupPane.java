/*
 * Shows planner entries from the PlannerEntry table as a list, with a details view that opens an
 * EmailTemplate tab and a file tab for the selected entry, optionally limited to one order number.
 * The constructor must call init() first, which builds the button panels, form field maps and data
 * set, then init1(), which builds the list pane from SQL, then displayDetails().
 * theNotePanel.entryId is the shared selection: list clicks, saves, deletes and tab setup all read
 * or write it. Row values pass through dtaHPlannerEntry into the form field maps through
 * fillTheDataS, and are written back through ConfigureAttr.writeTextUToDB in savePPressed.
 */
package venice.view.customer.compaign;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.UseDB;
import venice.organizer.organizerDesktop;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.customer.ContactTabPane;
import venice.view.organizer.FilePanel;
import venice.view.organizer.calendarPane;
import venice.view.organizer.noteSticker;
import venice.view.utils.ATable;
import venice.view.wrkOrder.OraganizerPlannerEntryTableModel;

public class EmailTemplateSetupPane extends TheDetailsPane
{
    /**
     * Taken from the ContactTabPane in the constructor; the file panel hands selected html, htm
     * and txt files to its bulkProcessListF.
     */
    CompainPane compainPane;
    ContactTabPane contactTabPane;
    protected Vector feildLVPlannerEntry= new Vector();
    /**
     * Caption-to-field map for the new-entry form; savePPressed reads its "Name" entry as a
     * JTextField.
     */
    protected Hashtable feildLHPlannerEntry;
    /**
     * Caption-to-field map for the details form, filled from dtaHPlannerEntry whenever an entry is
     * displayed.
     */
    protected Hashtable feildLHPlannerEntryDetails;
    /**
     * Row values keyed by attribute name; seeded by Utils.initDataSet in init and overwritten by
     * downloadUniqueRecord in displayDetails.
     */
    protected Hashtable dtaHPlannerEntry;
    TheListPane theNotePanel = null;
    public static int systemType=0;
    public static int typeA=1;
    /**
     * Last name read from a Name field; shown in nameLabel and passed to each new EmailTemplate
     * tab.
     */
    String name="";
    
    JLabel nameLabel = new JLabel();
    JTabbedPane organizerNote;
    JTabbedPane organizerJobsPlannerDetails;
    JPanel organizerNoteL;
    JPanel noteListButtonPanel = null;
    JPanel noteDetailButtonPanel = null;
    
    /**
     * These static arrays and the map are read from ConfigureAttr once, when the class loads, so
     * every instance shares the same captions, types, attributes, defaults and selections.
     */
    public static String[] organizerNoteCStr =
        ConfigureAttr.getDetCaptionsS("PlannerEntry", "Planner Notes");
    static String[] organizerNoteTypeInt =
        ConfigureAttr.getDTypeS("PlannerEntry", "Planner Notes");
    public static String[] organizerNoteAStr =
        ConfigureAttr.getDetAttrsS("PlannerEntry", "Planner Notes");
    static String[] organizerNoteDfStr =
        ConfigureAttr.getDDefaultsS("PlannerEntry", "Planner Notes");
    static String[] organizerNoteSlStr =
        ConfigureAttr.getDSelectionS("PlannerEntry", "Planner Notes");
    static Hashtable organizerNoteNameVal =
        ConfigureAttr.getAttrData("PlannerEntry", "Planner Notes");
    
    ImageIcon iiL;
    ImageIcon iiL1;
    ImageIcon iiL2;
    ImageIcon iiL3;
    
    protected String dbName = Utils.dbName;
    TableSorter noteSorter = null;
    String theRecordId = new String();
    /**
     * Null means no ORDER_NUMBER filter, so the list holds every PlannerEntry row.
     */
    String orderId = null;
    OraganizerPlannerEntryTableModel oraganizerPlannerEntryTableModel;
    /**
     * Assigned on every setupLPanelKTab call; init calls that twice, so the panel kept is the one
     * built for the details pane, and setupTabs reuses it.
     */
    private FilePanel filePanel;
 
    public EmailTemplateSetupPane(String recordId, String orderId,
            Object parent, ContactTabPane contactTabPane)
    {
        super(recordId, parent);
        theRecordId = recordId;
        this.contactTabPane = contactTabPane;
        compainPane = contactTabPane.compainPane;
        this.orderId = orderId;
        // init must come before init1, because init1 calls setVisible on the button panels that
        // init creates.
        init();
        
        String sql = "SELECT * FROM PlannerEntry ";
        
        
        // Single quotes in the order number are doubled so the value stays inside the SQL string
        // literal.
        if(orderId != null )
            sql += " WHERE ORDER_NUMBER ='"+orderId.replace("'", "''")+"' ";
        sql += " ORDER BY COMMENCEMENT_DATE ";
        
        init1(sql);
        // "-1" is non-empty, so displayDetails takes its details branch rather than displayNew.
        theNotePanel.entryId = "-1";
        displayDetails("Planner");
    }
    
    void init1(String sql)
    {
        oraganizerPlannerEntryTableModel  = new OraganizerPlannerEntryTableModel(sql);
        theNotePanel = new TheListPane(oraganizerPlannerEntryTableModel)
        {
            // The row command is split on "#" and its first piece is taken as the entry id; for
            // example "42#x" selects entry 42 and opens its details.
            public void runChildCommand(String in,String name)
            {
                String id[] = in.split("#");
                entryId=id[0];
                EmailTemplateSetupPane.this.displayDetails("Planner");
            }  
            
            
            protected ATable createTable(TableSorter sorter)
            {
                return new RenderedTable(sorter)
                {
                    // Every column gets the same LineCellRenderer, built from parallel background
                    // and foreground colour arrays and the marker values "", "Important" and
                    // "Priority".
                    public void updateRenderers()
                    {
                        Color[] color =
                        {
                            new Color(38, 38, 68),Color.ORANGE,Color.RED,
                                    new Color(180,180,205)
                        };
                        Color[] fcolor =
                        {
                            Color.WHITE,Color.BLACK,Color.WHITE,
                                    Color.BLACK
                        };
                        String[] vals =
                        {
                            "","Important",
                                    "Priority"
                        };
                        
                        TableColumnModel colModel = getColumnModel();
                        for (int i = 0; i < colModel.getColumnCount(); i++)
                        {
                            TableColumn column = colModel.getColumn(i);
                            column.setCellRenderer(
                                    new RenderedTable.LineCellRenderer(
                                            fcolor,color,
                                            4,3,vals));
                            
                        }
                    }
                    
                };
            }
            
        };
        
        // A width of 0 keeps the Record ID column in the model but out of sight.
        theNotePanel.setupColumnWidth("Record ID",0);
        organizerNoteL = setupListEmbedPanel(theNotePanel,noteListButtonPanel,"Planner");
        Utils.getImage("background.gif",this);
        theNotePanel.setVisible(true);
        // Start in list mode: list buttons shown, detail buttons hidden.
        noteListButtonPanel.setVisible(true);
        noteListButtonPanel.setBackground(color);
        noteDetailButtonPanel.setVisible(false);
        noteDetailButtonPanel.setBackground(color);
        
        // Both forms start from the same initial data set, so the new and details views open with
        // identical values.
        fillTheDataS(feildLHPlannerEntry,dtaHPlannerEntry,organizerNoteNameVal);
        fillTheDataS(feildLHPlannerEntryDetails,dtaHPlannerEntry,organizerNoteNameVal);
        add(organizerNoteL,"Center");
        // name is still empty on this first pass, so the label keeps its text until a save or
        // display sets a name.
        if (name != null && name.length() > 0)
            nameLabel.setText(name);
    }
    
    protected JTabbedPane setupLPanelKTab(String[] labels,String[] types,
            Hashtable textLabel,String[] selection,String[] defStrings,
            String panelName, int btType, boolean buttonpadType,Component image)
    {
        // Tabs are placed at the bottom of the pane.
        JTabbedPane tp= new JTabbedPane(JTabbedPane.BOTTOM);
        JPanel p= new JPanel(new BorderLayout());
        p.setPreferredSize(new Dimension(getWidth()-5,getWidth()-5));
        if(panelName != null)
        {
            // With buttonpadType true the linked button bar goes on top; otherwise the plain panel
            // bar goes there.
            if(buttonpadType)
                p.add(theLinkedPanelButtonPanel(panelName, btType),
                        BorderLayout.NORTH);
            else
                p.add(thePanelButtonPanel(panelName, false),BorderLayout.NORTH);
        }
        
        JLabel logo= new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
        logo.setPreferredSize(new Dimension(100,100));
        JScrollPane sp = 
            setupPanelK(labels,types,textLabel,selection,defStrings,true,null);
        p.add(sp, BorderLayout.CENTER);

        // sendFile falls back to the list selection when no file has been chosen, and does nothing
        // if neither gives an existing file.
        filePanel = new FilePanel()
        {
            protected  void sendFile(){
                if(selectedFile == null){
                    selectedFile = (File)list.getSelectedValue();
                }
                
                if(selectedFile != null && selectedFile.exists()){
                    String name = selectedFile.getName();
                    // Lower-casing makes the extension check case-insensitive, so "Mail.HTML"
                    // still counts as html.
                    name = name.toLowerCase();
                    
                    if(name.endsWith(".html") || name.endsWith(".htm") || name.endsWith(".txt")){
                        compainPane.bulkProcessListF(0, "", "", "", "", "", false, "", selectedFile);
                    }
                    // Switches the contact tabs to index 1 for any existing file, even one whose
                    // type was not sent.
                    contactTabPane.setSelectedIndex(1);
                }
            }
        };
        return tp;
    }
    
    void resetTabPane()
    {
        
        
    }
    
    protected JPanel theListButtonPanel0(String panelName)
    {
        // printButton is set before the superclass builds the panel.
        printButton=true;
        JPanel buttonPanel = super.theListButtonPanel(panelName);
        buttonPanel.setBackground(color);
        return buttonPanel;
    }
    
    protected JPanel theListButtonPanel1(String panelName)
    {
        JPanel buttonPanel = super.theListButtonPanel(panelName);
        buttonPanel.setBackground(color);
        return buttonPanel;
    }
    Color color =  new Color(100, 100, 100);
    /**
     * dtaHPlannerEntry must hold a "Name" value, or toUpperCase throws a NullPointerException.
     */
    void stickTheNote()
    {
        String title =
            ((String)dtaHPlannerEntry.get("Name")).toUpperCase();
        String note =(String)dtaHPlannerEntry.get("Description");
        noteSticker noteSticker =
            new noteSticker(title,note);
        noteSticker.setLocation(100,100);
        noteSticker.setVisible(true);
    }
    public void LUpPPressed()
    {
     	// Opens the month view of the shared organizer desktop.
     	organizerDesktop.getInstance().openMonth();
    }
    
    public void L1PPressed()
    {
        // Export and import both use the calendar directory and the PlannerEntry table.
        exportPressed("PlannerEntry", Utils.calendarDir);
    }
    
    public void L2PPressed()
    {
        importPressed("PlannerEntry", Utils.calendarDir);
    }
    
    /**
     * Init is called to define the variables & object used in the class
     */
    protected void init()
    {
        printButton=true;
        iiL = new ImageIcon(Utils.getImage("network_1.png",this,35,35));
        iiL1 = new ImageIcon(Utils.getImage("todo_list.png",this,35,35));
        iiL2 = new ImageIcon(Utils.getImage("notice_board.png",this,35,35));
        iiL3 = new ImageIcon(Utils.getImage("circle.png",this,35,35));
        // Capacities are sized from the configured caption and attribute counts.
        feildLHPlannerEntry= new Hashtable(organizerNoteCStr.length);
        dtaHPlannerEntry= new Hashtable(organizerNoteAStr.length);
        feildLHPlannerEntryDetails = new Hashtable(organizerNoteCStr.length);
        
        // The two panel names choose the branch in savePPressed: "PlannerEntry" for the new-entry
        // form, "Planner" for the details form.
        organizerNote = setupLPanelKTab(organizerNoteCStr,organizerNoteTypeInt,
                feildLHPlannerEntry,organizerNoteSlStr,
                organizerNoteDfStr,"PlannerEntry",0,false,null);
        organizerJobsPlannerDetails = setupLPanelKTab(organizerNoteCStr,
                organizerNoteTypeInt,feildLHPlannerEntryDetails,
                organizerNoteSlStr,organizerNoteDfStr,
                "Planner",0,true,null);
        
        noteListButtonPanel =  theListButtonPanel("Planner");
        noteDetailButtonPanel =
            thePanelButtonPanelNoArrow("Planner");
        // Seeds dtaHPlannerEntry with an entry for each configured attribute, so fillTheDataS has
        // a value per field.
        Utils.initDataSet(organizerNoteAStr,dtaHPlannerEntry);
        
    }
    
    
    protected JPanel theLinkedPanelButtonPanel(String panelName,int type)
    {
        JPanel thePanel = super.theLinkedPanelButtonPanel(panelName, type);
        
        return thePanel;
    }
    
    /**
     * New-entry saves write the form, then take the highest Record_ID as the new record's id; any
     * other panel updates the selected entry by Record_ID and goes back to the list.
     */
    protected void savePPressed(String panelName)
    {
        String sqlWhere = "  ";
        if(panelName.equals("PlannerEntry") && organizerNote.getTabCount() <4 )
        {
            ConfigureAttr.writeTextUToDB("PlannerEntry",organizerNoteAStr,
                    organizerNoteCStr,
                    feildLHPlannerEntry,sqlWhere,orderId,recordId,false,true);
            
            Hashtable<String,String> data = new Hashtable<String,String>();
            data.put("ENTRY",new String());
            
            String sql = "SELECT MAX(Record_ID) AS ENTRY FROM PlannerEntry ";
            
            name = ((JTextField)feildLHPlannerEntry.get("Name")).getText();
            
            // Gets the UseDB instance for the configured database before the static selectUnique
            // query runs.
            UseDB.getInstance(Utils.dbName);
            UseDB.selectUnique(
                    sql,data);
            
            // The id read back is used to build the detail tabs and becomes the list selection, so
            // later saves update this row.
            recordId = data.get("ENTRY");
            
            setupTabs(recordId, 0);
            
            theNotePanel.entryId = recordId;
            
        }
        
        else
        {
            // entryId is put into the WHERE clause unquoted, as a numeric Record_ID.
            sqlWhere = " WHERE Record_ID="+theNotePanel.entryId+" ";
            
            name = ((JTextField)feildLHPlannerEntryDetails.get("Name")).getText();
            
            ConfigureAttr.writeTextUToDB("PlannerEntry",organizerNoteAStr,
                    organizerNoteCStr,feildLHPlannerEntryDetails,
                    sqlWhere,orderId,theNotePanel.entryId,false,false);
                       
            // The list is reloaded before it is shown, so the saved values appear right away.
            refreshTheLists(panelName);
            showTheList(panelName);
        }
        
    }
    
    
    
    protected void L1PPressed(String panelName)
    {
        displayDetails(panelName);
    }
    
    protected void L2PPressed(String panelName)
    {
        displayNew(panelName);
    }
    
    protected void L3PPressed(String panelName)
    {
        // Only the "Planner" panel deletes a row, but the list refreshes for every panel name.
        if(panelName.equals("Planner"))
            ConfigureAttr.deleteFromDB("PlannerEntry",
                    "Record_ID",theNotePanel.entryId);
        refreshTheLists(panelName);
        theNotePanel.setupColumnWidth("Record ID",0);
    }
    
    protected void A1PPressed(String panelName)
    {
        showTheList(panelName);
    }
    
    protected void showTheList(String panelName)
    {
        // Swaps back to the list view, passing the panes in the reverse order used by
        // displayDetails.
        TheDetailsPane.hideShow(organizerNoteL, organizerJobsPlannerDetails,
                organizerNote, theNotePanel);
        theNotePanel.setupColumnWidth("Record ID",0);
        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);
    }
    
    protected void displayDetails(String nameS)
    {
        // A null or empty selection falls through to displayNew, which shows an empty form.
        if(theNotePanel.entryId != null && theNotePanel.entryId.length() > 0)
        {
            TheDetailsPane.hideShow(organizerNoteL, theNotePanel,
                    organizerNote, organizerJobsPlannerDetails);
            downloadUniqueRecord("Record_ID",theNotePanel.entryId,
                    "PlannerEntry",dtaHPlannerEntry);
            fillTheDataS(feildLHPlannerEntryDetails,dtaHPlannerEntry,
                    organizerNoteNameVal);
            
            noteListButtonPanel.setVisible(false);
            noteDetailButtonPanel.setVisible(true);
            
            // All tabs of the details view are removed before setupTabs adds two new ones.
            // Removing from the highest index down keeps the lower indexes valid while removing.
            while(organizerJobsPlannerDetails.getTabCount() > 0)
            {
                organizerJobsPlannerDetails.remove(
                        organizerJobsPlannerDetails.getTabCount() - 1);
            }
            
            // Name is read after fillTheDataS, so it holds the loaded entry's name, which is
            // passed on to the EmailTemplate tab.
            JTextField ff = (JTextField)feildLHPlannerEntryDetails.get("Name");
            if(ff != null)
                name =ff.getText();
            setupTabs(theNotePanel.entryId, 1);
            if (name != null && name.length() > 0)
                nameLabel.setText(name);
        }
        else
            displayNew(nameS);
    }
    
    protected void setupTabs(String recordId,int type)
    {
        // The file list is loaded from PlannerFiles for this record before the panel is added as
        // the second tab.
        filePanel.initRecords("PlannerFiles", recordId);
        organizerJobsPlannerDetails.addTab("",iiL2,new EmailTemplate(this, name, recordId));
        organizerJobsPlannerDetails.addTab("",iiL3,filePanel);

        if (name != null && name.length() > 0)
           nameLabel.setText(name);
    }
    
    /**
     * Builds a new model and sorter from fresh SQL instead of updating the old model, using the
     * same order filter as the constructor.
     */
    public void refreshTheLists(String panelName)
    {
        if(panelName.equals("PlannerEntry") || panelName.equals("Planner"))
        {
            String sqlWhere = "";
            if(orderId !=null)
                sqlWhere = " WHERE ORDER_NUMBER ='"+orderId.replace("'", "''")+"' ";
            
            String sql = "SELECT * FROM PlannerEntry "
                    +sqlWhere+" ORDER BY Commencement_Date ";
            oraganizerPlannerEntryTableModel = new OraganizerPlannerEntryTableModel(sql);
            theNotePanel.sorter =
                    new TableSorter(oraganizerPlannerEntryTableModel);
            theNotePanel.refreshTheList();
        }
    }
    
    
    protected void L4PPressed(String panelName)
    {
        try
        {
            String name = "diaryReportB";
            SimpleDateFormat df = Utils.simpleDateFormat;
            Date date1;
            
            // recordId is parsed as a date with Utils.simpleDateFormat; when it is null or empty,
            // the report uses the current date.
            if (recordId != null &&recordId.length() != 0)
                date1 = df.parse(recordId);
            else
                date1 = new Date();
            
            SimpleDateFormat df1 =
                new SimpleDateFormat("dd MMMMM yyyy, EEEEE");
            String rec = df1.format(date1);
            
            // Deprecated Date getters: getYear counts years from 1900 and getMonth counts from 0;
            // both go to calendarPane.prepareCalDays.
            int year = date1.getYear();
            int month = date1.getMonth();
            
            String monthS ="";
            
            // Report parameter names and values are "|"-separated strings; the formatted date is
            // the first name and the calendar days follow in the values.
            String parValues =
                " |"+monthS+"|"+calendarPane.prepareCalDays(year,month);
            String parNames = rec +"| | |";
            
            ProcessReport.setReportFileName(name);
            String reportName = Utils.reportPath+name+".jasper";
            File ff = new File(reportName);
            // The report is compiled only when its .jasper file is missing.
            if(!ff.exists())
                ProcessReport.compile();
            ProcessReport.fillReport(parNames,parValues,
                    oraganizerPlannerEntryTableModel);
            // The list is reloaded after the report is filled from the table model.
            refreshTheLists("PlannerEntry");
            // The viewer opens the filled .jrprint output, not the compiled .jasper file.
            reportName = Utils.reportPath+name+".jrprint";
            try
            {
                ReportViewer.viewReport(reportName,false,false);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        
    }
    
    protected void A4PPressed(String panelName)
    {
        // Prints the current entry's row values with the configured attribute names.
        printDetailsR("detailsReport", organizerNoteAStr,
                null, dtaHPlannerEntry);
    }    
}
