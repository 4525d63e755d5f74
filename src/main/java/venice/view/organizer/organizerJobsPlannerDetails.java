/*
 * Shows rows of the PlannerEntry table as a colour-rendered list, with a details view for reading,
 * editing, creating, deleting, mailing and reporting entries. Each constructor calls init first,
 * which builds two tabbed field panes (organizerNote for new entries, organizerJobsPlannerDetails
 * for existing ones) and both button bars, then calls init1 with a constructor-specific query to
 * build the list model and embed the list. Choosing a row stores its id in the list pane's
 * entryId, which displayDetails, savePPressed and L3PPressed then read. setupTabs attaches three
 * child tabs (planner details, notes, files) for one record to one of the two panes.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.UseDB;
import venice.organizer.organizerDesktop;
import venice.organizer.organizerDesktopI;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;

public class organizerJobsPlannerDetails extends TheDetailsPane {
  
    protected Vector<String> feildLVPlannerEntry = new Vector<String>();
    /**
     * Field components built by setupPanelK: the first table backs the new-entry pane, the second
     * the detail pane; A2PPressed and savePPressed read values straight from these components.
     */
    protected Hashtable<String,Component> feildLHPlannerEntry, feildLHPlannerEntryDetails;
    /**
     * Values of one record keyed by attribute name: seeded blank by Utils.initDataSet, filled by
     * downloadUniqueRecord, then copied into the component tables by fillTheDataS.
     */
    protected Hashtable<String,String> dtaHPlannerEntry;
    TheListPane theNotePanel=null;
    
    /**
     * Static, so it is shared by every instance; the Move Up button is added only while it is 0
     * and a desktop with full functionality was given.
     */
    public static int systemType=0;
    public static int typeA=1;

    JTabbedPane organizerNote, organizerJobsPlannerDetails;
    JPanel organizerNoteL;

    JPanel noteListButtonPanel=null, noteDetailButtonPanel=null;
    /**
     * Read once at class load from the "Planner Notes" configuration of PlannerEntry; captions,
     * types, attribute names, defaults, selections and name/value data feed both field panes and
     * the database writes.
     */
    public static String[] organizerNoteCStr = ConfigureAttr.getDetCaptionsS("PlannerEntry", "Planner Notes" );
    static String[] organizerNoteTypeInt = ConfigureAttr.getDTypeS("PlannerEntry",  "Planner Notes");
    public static String[] organizerNoteAStr = ConfigureAttr.getDetAttrsS("PlannerEntry", "Planner Notes");
    static String[] organizerNoteDfStr = ConfigureAttr.getDDefaultsS("PlannerEntry", "Planner Notes");
    static String[] organizerNoteSlStr = ConfigureAttr.getDSelectionS("PlannerEntry", "Planner Notes");
    static Hashtable organizerNoteNameVal = ConfigureAttr.getAttrData("PlannerEntry", "Planner Notes");

    ImageIcon ii,ii1,ii2,ii3;
    protected String dbName = Utils.dbName;
    TableSorter  noteSorter = null;
    
    String theRecordId = new String();
    organizerDesktopI desktop;
	private FilePanel filePanel;
	/**
	 * Replaced by every call to init1 and refreshTheLists, so it always holds the model of the
	 * latest query.
	 */
	oraganizerPlannerEntryTableModel oraganizerPlannerEntryTableModel;
	/**
	 * Set only by the date-range constructor; refreshTheLists reuses it so the range survives a
	 * refresh.
	 */
	String rangeSql = null;
    /**
     * Filters by Action_ when an action is given and orders by Time_ when a record id is given,
     * otherwise by Date_.
     */
    public organizerJobsPlannerDetails(String recordId,
    	   String action, Object parent, organizerDesktopI desk) {
        super(recordId, parent);
        this.tableNameS="PlannerEntry";
        theRecordId = recordId;
        this.desktop=desk;
        init();

        String  sql="SELECT * FROM PlannerEntry ";
        // Single quotes are doubled before quoting, so an action of it's becomes Action_='it''s'.
        if ( action!=null)
        	sql+=" WHERE Action_='"+action.replace("'", "''")+"' ";
            
      	if ( recordId!=null )
        	sql+=" ORDER BY "+ "Time_";
        else
        	sql+=" ORDER BY "+ "Date_";
      	
       	// init must already have run, because init1 uses the button panels that init creates.
       	init1(sql);
    }
 
  public organizerJobsPlannerDetails(String recordId,
   String action,Object parent) {
      // With a null desktop the Move Up button is never added.
      this( recordId, action, parent, null);
  }

  public organizerJobsPlannerDetails(String recordId, Object parent, organizerDesktopI desk) {
      super(recordId, parent);
      this.tableNameS="PlannerEntry";
      theRecordId = recordId;
      this.desktop=desk;
      init();

      // Lists every entry, oldest commencement first.
      String  sql="SELECT * FROM PlannerEntry ORDER BY "+ "Commencement_Date";
      init1(sql);
  }

public organizerJobsPlannerDetails(String recordId, Object parent) {
	this( recordId, parent, null);
}

  /**
   * Builds its WHERE clause piece by piece; this constructor sets neither tableNameS nor desktop,
   * so Move Up is never shown.
   */
  public organizerJobsPlannerDetails(String startDate, String endDate,String type,
  	Object parent) {
  	  super(startDate, parent);
        theRecordId = startDate;
      init();

      String  sql=" SELECT * FROM PlannerEntry ";
      if ( startDate!=null )
      	sql+=" WHERE Commencement_Date >='"+startDate.replace("'", "''")+"' ";
      if ( endDate!=null ) {
      	// Checks whether a WHERE is already present to choose AND or WHERE: with only a type
      	// given, the query becomes " SELECT * FROM PlannerEntry  WHERE  Type_='X' ", with no ORDER
      	// BY.
      	sql+= sql.indexOf("WHERE")>-1 ? " AND " : " WHERE ";
      		sql+=" Commencement_Date <'"+endDate.replace("'", "''")+"' ";
      }
      if ( type!=null ) {
      	sql+= sql.indexOf("WHERE")>-1 ? " AND " : " WHERE ";

      sql+=" Type_='"+type.replace("'", "''")+"' ";
      }
      rangeSql = sql;
      init1(sql);
  }

  
  void init1(String sql) {
     oraganizerPlannerEntryTableModel = new oraganizerPlannerEntryTableModel(sql);

     theNotePanel = new TheListPane(oraganizerPlannerEntryTableModel) {


    	// Called with a row key such as "42#...": the part before the first '#' becomes entryId,
    	// here "42", and the detail view opens for it.
    	public void runChildCommand(String in, String name) {

    		String[] id=in.split("#");

    		entryId=id[0]; 

    		organizerJobsPlannerDetails.this.displayDetails("Planner");
    	}


       /** Set up bottom margin for panel. */
       protected void setupBottomMargin() {
           // Provide space below table.
           bottomMargin.setLayout(new FlowLayout());
           bottomMargin.setBackground(new Color(100,100,100));
           bottomMargin.add(new JLabel("         "));
       }

       protected ATable createTable(TableSorter sorter) {
           return new RenderedTable(sorter) {

        	   
        		// The background, foreground and value arrays are index-aligned; for example index
        		// 2 pairs a red background with white text. The same renderer type is installed on
        		// every column, and the numbers 4 and 3 are passed on unchanged.
        		public void updateRenderers() { 
    		Color[] color =  { 
    				new Color(180, 205, 140), 
    				 Color.ORANGE, 
    				 Color.RED  , 
    				 new Color(180, 180, 205)
    			}; // colors

    		 Color[] fcolor =  { 
    			Color.BLACK , 
    			Color.BLACK , 
    			Color.WHITE ,  
    			Color.BLACK
    		}; // Foreground colors

    		 String[] vals =  { 
    			"", 
    			"Important", 
    			"Priority"
    		}; // values
               
       		TableColumnModel colModel = getColumnModel();
       		for (int i = 0; i < colModel.getColumnCount(); i++) {
                TableColumn column = colModel.getColumn(i);
                       
                column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor, color, 4, 3, vals));
       		}
       		
           }
           };
          
       }

       
       
   };


     // Width 0 keeps the Record ID column in the model while hiding it; this is repeated after
     // refreshes and whenever the list is shown again.
     theNotePanel.setupColumnWidth("Record ID", 0);

     organizerNoteL = setupListEmbedPanel(theNotePanel, noteListButtonPanel, "Planner");

     Utils.getImage("background.gif",this);

     theNotePanel.setVisible(true);
     noteListButtonPanel.setVisible(true);
     
     // color is an instance field whose initializer runs before any constructor body, so it is
     // already set here even though it is declared further down.
     noteListButtonPanel.setBackground(color);
     // The list shows first, so the detail buttons start hidden.
     noteDetailButtonPanel.setVisible(false);
     noteDetailButtonPanel.setBackground(color);

     // Copy the data from the base. 
     fillTheDataS(feildLHPlannerEntry, dtaHPlannerEntry, organizerNoteNameVal);
     // Both panes start out showing the blank values seeded by init.
     fillTheDataS(feildLHPlannerEntryDetails, dtaHPlannerEntry, organizerNoteNameVal);
   
     // Set the layout for this entire pane. 
     add(organizerNoteL, BorderLayout.CENTER);
  }

  /**
   * Returns a tab pane with its tabs at the bottom and one tab (icon ii) holding the scrolled
   * field panel, topped by a linked button bar when tabs is true or a plain one otherwise. Every
   * call replaces filePanel, so after init the instance in use is the one from the second call.
   */
  protected JTabbedPane setupLPanelKTab(String[] labels, String[] vKind,
  		Hashtable panelThis, String selection[], String []defaultStrings, 
  					String panelName, int downloadType, boolean tabs,Component image) {

  		JTabbedPane tp = new JTabbedPane(JTabbedPane.BOTTOM);
  		JPanel p = new JPanel(new BorderLayout());
  		p.setPreferredSize(new Dimension(getWidth()-5, getWidth()-5));
  		if ( panelName!=null) {
  			if ( tabs)
  		  p.add ( theLinkedPanelButtonPanel(panelName, downloadType) , BorderLayout.NORTH);
  			else
  		  p.add ( thePanelButtonPanel(panelName, false) , BorderLayout.NORTH);
  		}
        JScrollPane sp = setupPanelK(labels, vKind, panelThis,selection, defaultStrings, 
        	true,null);
        p.add(sp, BorderLayout.CENTER);
        tp.addTab("",  ii, p);
        
        // Add the file store to this.
        filePanel = new FilePanel();
        return tp;
  }
  
  void resetTabPane() {
  }
  
  /**
   * Same as the base list bar, but it turns on the print button first and recolours the bar.
   */
  protected JPanel theListButtonPanel0(String panelName) {
	    printButton = true;
	    JPanel buttonPanel1 = super.theListButtonPanel(panelName);
	    buttonPanel1.setBackground(color);
	    return buttonPanel1;
  }
  
protected JPanel theListButtonPanel1(String panelName) {
JPanel buttonPanel1 = super.theListButtonPanel(panelName);
buttonPanel1.setBackground(color);
return buttonPanel1;
}
  
  /**
   * Adds an optional Move Up button plus Export and Import buttons to the base bar. Their
   * listeners call the no-argument LUpPPressed, L1PPressed and L2PPressed, which differ from the
   * String-argument overloads used for details and new entries.
   */
  protected JPanel theListButtonPanel(String panelName)
  {
      JPanel buttonPanel1 = super.theListButtonPanel(panelName);

      if  (systemType == 0 && desktop!=null && desktop.getFullFunctionality() )
	  {
	      JButton lUp = new JButton();
          Utils.specifyButton(this, lUp, 25, 25, "smallArrowUP.gif","ci.gif","ci.gif" );
          lUp.setToolTipText("Move Up");
          lUp.addActionListener(new TheDetailsPane.AListener(this, panelName) {
		          public void
		          actionPerformed(ActionEvent e) {
			          parent.LUpPPressed();
		          }
	          });
          buttonPanel1.add(lUp, null);
	  }

  		JButton lExport = new JButton();
  		Utils.specifyButtonScaled(this, lExport, 27, 27, "ic_report.png",
  		    "ci.gif","ci.gif",8);
  		lExport.setToolTipText( (PropNames.getS("bt_export_table")));
  		lExport.addActionListener
  		    (new TheDetailsPane.AListener(this, panelName) {
  			    public void
  			    actionPerformed(ActionEvent e) {
  				parent.L1PPressed();
  			    }
  		    });
  		buttonPanel1.add(lExport, null);

  		JButton lImport = new JButton();
  		Utils.specifyButtonScaled(this, lImport, 27, 27, "ic_import_icon.png",
  		    "ci.gif","ci.gif",4);
  		lImport.setToolTipText( (PropNames.getS("bt_import_table")));
  		lImport.addActionListener
  		    (new TheDetailsPane.AListener(this, panelName) {
  			    public void
  			    actionPerformed(ActionEvent e) {
  				parent.L2PPressed();
  			    }
  		    });
  		buttonPanel1.add(lImport, null);
        buttonPanel1.setBackground(color);

      return buttonPanel1;
  }
  
  
  Color color=new Color(100,100,100);
  
  /**
   * Needs a non-null Name in dtaHPlannerEntry; it shows the name upper-cased as the title, with
   * the description as the body, in a note window at 100,100.
   */
  void stickTheNote() {
	String title = ((String) dtaHPlannerEntry.get("Name")).toUpperCase();
	String note = (String) dtaHPlannerEntry.get("Description");
   	noteSticker sticker = new noteSticker(title, note);

    sticker.setLocation(100,100);
    sticker.setVisible(true);
  }
  
  public void LUpPPressed()
  {
	  // Goes through the organizerDesktop singleton rather than the desktop field.
	  organizerDesktop.getInstance().openMonth();
  }
  
  public void L1PPressed()
  {
	  // Exports and imports both use the PlannerEntry table and the calendar directory.
	  exportPressed("PlannerEntry", Utils.calendarDir);
  }
  
  public void L2PPressed()
  {
	  importPressed("PlannerEntry", Utils.calendarDir);
  }

  /**
   * Order matters: the field tables must exist before setupLPanelKTab fills them, and the button
   * panels are built here for init1 to show.
   */
  protected void init()
  {
	  printButton=true;
	  ii = new ImageIcon(Utils.getImage("bullet_square_blue.png", this));
	  ii1 = new ImageIcon(Utils.getImage("bullet_square_red.png", this));
	  ii2 = new ImageIcon(Utils.getImage("bullet_square_green.png", this));
	  ii3 = new ImageIcon(Utils.getImage("bullet_square_yellow.png", this));
	  
      feildLHPlannerEntry = new Hashtable<String,Component>(organizerNoteCStr.length);
      dtaHPlannerEntry = new Hashtable<String,String>(organizerNoteAStr.length);
      feildLHPlannerEntryDetails = new Hashtable<String,Component>(organizerNoteCStr.length);
      
      organizerNote = setupLPanelKTab(organizerNoteCStr, organizerNoteTypeInt, feildLHPlannerEntry, 
      	organizerNoteSlStr, organizerNoteDfStr, "PlannerEntry", 0, false,null);
      
      organizerJobsPlannerDetails = setupLPanelKTab(organizerNoteCStr, organizerNoteTypeInt, feildLHPlannerEntryDetails, 
    		  organizerNoteSlStr, organizerNoteDfStr,  "Planner", 0, true,null);

      
     noteListButtonPanel = theListButtonPanel("Planner");
     
     noteDetailButtonPanel = thePanelButtonPanel("Planner",true);
      
      // Puts every attribute name from organizerNoteAStr into the data table so fillTheDataS finds
      // each key.
      Utils.initDataSet(organizerNoteAStr, dtaHPlannerEntry);

  }

  protected JPanel theLinkedPanelButtonPanel(String panelName, int type) {
	  JPanel thepanel= super.theLinkedPanelButtonPanel(panelName, type);
	  return thepanel;
  }

  /**
   * The body comes from the detail pane's Description component, so edits that are not yet saved
   * are mailed as well.
   */
  protected void A2PPressed(String panelName) {
	  // The entry's Name is the mail's subject.
	  Mailer.runMailerD(ConfigureAttr.getFieldData(feildLHPlannerEntryDetails.get("Name")),
  			     ConfigureAttr.getFieldData(feildLHPlannerEntryDetails.get("Description")),"Email");
  }

  /**
   * Inserts when the new-entry pane ("PlannerEntry") has fewer than four tabs, meaning no record
   * is attached yet; every other case updates the record whose Record_ID equals entryId, using the
   * detail-pane fields. For example, a first save of a new entry inserts it and adds three child
   * tabs, so a second save from the same pane takes the update path.
   */
  protected void savePPressed(String panelName) {
      String sqlWhere ="  " ;
          
      if (! (panelName.equals("PlannerEntry") && organizerNote.getTabCount() < 4)) {
    	  sqlWhere = " WHERE Record_ID="+theNotePanel.entryId+" "; 
    	  ConfigureAttr.writeTextUToDB("PlannerEntry", 
              organizerNoteAStr,
              organizerNoteCStr,
              feildLHPlannerEntryDetails, sqlWhere,null, theNotePanel.entryId, false, false);

    	  // The list is rebuilt before it is shown, so the saved values appear in it.
    	  refreshTheLists(panelName);
      		// Provide next display.
          showTheList(panelName);

      }

      else {
    	  ConfigureAttr.writeTextUToDB("PlannerEntry", 
                  organizerNoteAStr,
                  organizerNoteCStr,
                  feildLHPlannerEntry, sqlWhere,null,recordId, false, true);

          // Provide next display.
          Hashtable<String,String> data = new Hashtable<String,String>();
          data.put("ENTRY", new String());
          // The highest Record_ID is taken as the id of the row just inserted.
          String sql = "SELECT MAX(Record_ID) AS ENTRY FROM PlannerEntry ";
          UseDB.getInstance(Utils.dbName);
          UseDB.selectUnique(sql, data);

          recordId = data.get("ENTRY");
          
          // Type 0 attaches the child tabs to the new-entry pane and moves its tab count to four.
          setupTabs(recordId, 0);
          theNotePanel.entryId=recordId;
      }

  }

  protected void L1PPressed(String panelName) {
      displayDetails(panelName);
  }

  protected void L2PPressed(String panelName) {
      displayNew(panelName);
  }

  /**
   * Only the "Planner" panel deletes a row; the list is refreshed whatever panel is named.
   */
  protected void L3PPressed(String panelName) {
	  if  (panelName.equals("Planner"))
	   {
	  	ConfigureAttr.deleteFromDB("PlannerEntry", "Record_ID", theNotePanel.entryId);
	   }
      refreshTheLists(panelName);
      theNotePanel.setupColumnWidth("Record ID", 0);
  }

  protected void A1PPressed(String panelName){
      // Provide previous display.
      showTheList(panelName);
  }

  protected void showTheList(String panelName) {
      // Returns to the list and swaps the visible button bar; entryId stays as it was.
      hideShow(organizerNoteL, organizerJobsPlannerDetails, organizerNote, theNotePanel);
      theNotePanel.setupColumnWidth("Record ID", 0);
      noteListButtonPanel.setVisible(true);
      noteDetailButtonPanel.setVisible(false);
  }

  protected void displayDetails(String panelName) {

      // An empty or null entryId falls through to displayNew.
      if  (!(theNotePanel.entryId==null || theNotePanel.entryId.length() == 0))
       {
          hideShow(organizerNoteL, theNotePanel,  organizerNote, organizerJobsPlannerDetails);
          // Download the new details from the database
          downloadUniqueRecord("Record_ID", theNotePanel.entryId, "PlannerEntry", dtaHPlannerEntry);
	  fillTheDataS(feildLHPlannerEntryDetails, dtaHPlannerEntry, organizerNoteNameVal);
          
          noteListButtonPanel.setVisible(false);
          noteDetailButtonPanel.setVisible(true);
          
          SimpleDateFormat df = Utils.simpleDateFormat;

          // Don't really know why this is needed.
          df.format(new Date ());

            // Four tabs means the base tab plus three child tabs. They are removed from index 3
            // down to 1 so that each index stays valid while the others go.
            if   (organizerJobsPlannerDetails.getTabCount() == 4)
            {	  
          		// Remove the extra tabs if they exist.
                organizerJobsPlannerDetails.remove(3);
                organizerJobsPlannerDetails.remove(2);
                organizerJobsPlannerDetails.remove(1);
            }
            // Type 1 attaches the child tabs to the detail pane.
            setupTabs(theNotePanel.entryId, 1);
      }
      else
    	  displayNew(panelName);
    	  
  }

  protected void setupTabs(String recordId, int type) {
            if   (organizerJobsPlannerDetails.getTabCount() == 4)
            {	  
          		// Remove the extra tabs if they exist.
                organizerJobsPlannerDetails.remove(3);
                organizerJobsPlannerDetails.remove(2);
                organizerJobsPlannerDetails.remove(1);
            }
            if   (organizerNote.getTabCount() == 4)
            {	  
          		// Remove the extra tabs if they exist.
                organizerNote.remove(3);
                organizerNote.remove(2);
                organizerNote.remove(1);
            }
            // A Swing component has only one parent, so adding filePanel to one pane takes it out
            // of the other.
            filePanel.initRecords("PlannerFiles", recordId);            
            if   (type == 1) {
            	organizerJobsPlannerDetails.addTab("", ii1, 
            			new OrganizerPlannerDetailsJob( recordId, this));
                organizerJobsPlannerDetails.addTab("", ii2, 
             			new OrganizerNoteDetailsJob(recordId, this));
                organizerJobsPlannerDetails.addTab("", ii3, 
             			filePanel);
            }
            else {
            	organizerNote.addTab("",  ii1, new OrganizerPlannerDetailsJob(recordId, this));
            	organizerNote.addTab("",  ii2, new OrganizerNoteDetailsJob(recordId, this));
            	organizerNote.addTab("",  ii3, filePanel);
            }
  }

  /** Specialisation to remove any links down to child tables.
   * 
   * Also remove all the tab objects in it. */
  public void displayNew(String panelName) {

  	// Provide the display.
  	hideShow(organizerNoteL, theNotePanel, organizerJobsPlannerDetails, organizerNote);
  	noteListButtonPanel.setVisible(false);
  	noteDetailButtonPanel.setVisible(true);
  	// Reset other fields etc. and reset tabs.
  	// They will be hungover otherwise.
  	TheDetailsPane.resetFieldsToEmpty(feildLHPlannerEntry);
  	// After both panes are trimmed back to their base tab, saving from the new-entry pane takes
  	// the insert path in savePPressed.
  	if   (organizerJobsPlannerDetails.getTabCount() == 4)
        {	  
      		// Remove the extra tabs if they exist.
            organizerJobsPlannerDetails.remove(3);
            organizerJobsPlannerDetails.remove(2);
            organizerJobsPlannerDetails.remove(1);
        }
      if   (organizerNote.getTabCount() == 4)
      {	  
    		// Remove the extra tabs if they exist.
          organizerNote.remove(3);
          organizerNote.remove(2);
          organizerNote.remove(1);
      }
  }

  /**
   * Rebuilds the model ordered by Commencement_Date and gives the list a new sorter. An action
   * filter or order set by the constructor is lost; a date range is kept.
   */
  public void refreshTheLists(String panelName) {
	  if  
	   ((panelName.equals("PlannerEntry") 
		|| panelName.equals("Planner")))
		{

		   String  sql="SELECT * FROM PlannerEntry  ORDER BY "+ "Commencement_Date ";
		   // rangeSql carries no ORDER BY, so a ranged list keeps the database's own order.
		   if ( rangeSql!=null )
			   sql=rangeSql;
	       
	       oraganizerPlannerEntryTableModel = new oraganizerPlannerEntryTableModel(sql);
		      // Only the sorter is replaced; refreshTheList then redraws the existing pane from
		      // it.
		      theNotePanel.sorter 
		      		= new TableSorter(oraganizerPlannerEntryTableModel);	
		      theNotePanel.refreshTheList();
		}
  }
  
  /**
   * Fills and shows the diaryReportB report for the month of recordId, or of today when recordId
   * is empty. Any failure is printed and no report appears.
   */
  protected void L4PPressed(String panelName) {

	  try
	  { 
		  String name = "diaryReportB";

		  SimpleDateFormat df = Utils.simpleDateFormat;

		  Date date1;
		  
		  if (recordId==null || recordId.length()==0)
		  		date1 = new Date();
		  else 
			  date1=df.parse(recordId);

		  SimpleDateFormat df1 = new SimpleDateFormat("dd MMMMM yyyy, EEEEE");
			
			String rec=df1.format(date1);

		  // The deprecated Date getters give the year minus 1900 and a month from 0 to 11, which
		  // is the form used to index calendarPane.months and passed to prepareCalDays.
		  int year=date1.getYear(); 
		  int month = date1.getMonth();

		  String monthS= calendarPane.months[month].toUpperCase();
		  // Report parameters are joined with '|': the names carry the formatted date heading and
		  // the values carry the upper-cased month name and the day data.
		  String parValues = " |"+ monthS +"|"+ calendarPane.prepareCalDays(year, month);
		  
		  
		  String parNames = rec+"| | |";
		  ProcessReport.setReportFileName(name);
		  String reportName = Utils.reportPath+name+".jasper";
		  File ff=new File(reportName);

		  // The compiled .jasper file is built only when it is missing.
		  if ( !ff.exists() )
			  ProcessReport.compile();

		  ProcessReport.fillReport(parNames, parValues, oraganizerPlannerEntryTableModel);
		  // The list model is rebuilt after it has been handed to the report.
		  refreshTheLists("PlannerEntry");

		  reportName = Utils.reportPath+name+".jrprint";
		  try  {
			  // The filled .jrprint file is opened; a viewer error is printed without reaching the
			  // outer catch.
			  ReportViewer.viewReport(reportName, false, false);
		  }
		  catch (Exception ex) {ex.printStackTrace();}
	  } catch(Exception ex) {ex.printStackTrace();}

	}
  
  protected void A4PPressed(String panelName) { 
	    // Prints the record last loaded into dtaHPlannerEntry, not the field contents on screen.
	    printDetailsR("detailsReport", organizerNoteAStr, null, dtaHPlannerEntry);

	  }

}
