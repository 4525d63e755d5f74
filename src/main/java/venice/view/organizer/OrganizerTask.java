/*
 * Builds a Swing pane for planner entries stored in the OrganizerNotePlanner table. The pane holds
 * a filtered, sortable list, a new-entry form and an edit form, which take turns in one embedded
 * panel. The constructor runs init() first, which builds the forms, the field maps and the button
 * bars, including the Action and Completed combo boxes. Only then does it build the list pane and
 * make this object its parent. The combo boxes and date choosers feed refreshTheList(), which
 * rebuilds a SELECT and reloads the list. Save, delete, print and detail display all share
 * dtaHOrganizerPlanner, the map of the record last loaded or being saved.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.UseDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;

public class OrganizerTask extends TheDetailsPane {       
    /**
     * Field maps pair a caption with its input component, and the data map pairs a column name
     * with its value; fillTheDataS and fillTheDataH copy between the two kinds using
     * organizerPlannerNameVal.
     */
    protected Vector feildLVOrganizerPlanner = new Vector();
    protected Hashtable feildLHOrganizerPlanner;
    protected Hashtable feildLHOrganizerPlannerDetails;
    protected Hashtable dtaHOrganizerPlanner;
    
  public TheListPane thePlannerPanel = null; 
  JPanel organizerPlanner;
  JPanel organizerPlannerDetails;
  JPanel organizerPlannerL; 
 
 JPanel noteListButtonPanel = null;
 JPanel noteDetailButtonPanel = null;
 
 
  /**
   * Captions, field types, column names, defaults and selection lists are read once per class, and
   * init() passes them to both form builders in the same order.
   */
  static String[] organizerPlannerCStr =
 ConfigureAttr.getDetCaptionsS("OrganizerP","Organizer NotePlanner");
  static String[] organizerPlannerTypeInt =
    ConfigureAttr.getDTypeS("OrganizerP","Organizer NotePlanner");
  public static String[] organizerPlannerAStr =
    ConfigureAttr.getDetAttrsS("OrganizerNotePlanner", "Organizer NotePlanner");
  static String[] organizerPlannerDfStr =
    ConfigureAttr.getDDefaultsS("OrganizerP","Organizer NotePlanner");
  static String[] organizerPlannerSlStr =
    ConfigureAttr.getDSelectionS("OrganizerP","Organizer NotePlanner");
  static Hashtable organizerPlannerNameVal =
    ConfigureAttr.getAttrData("OrganizerP","Organizer NotePlanner");


  protected String dbName = Utils.dbName;

  
   TableSorter noteSorter = null;
   /**
    * Current filter values, each empty when no filter applies; refreshTheList() adds a condition
    * only for the non-empty ones.
    */
   String action = new String();
  	String completed = new String();
  	String fromDateS = new String();
  	String toDateS = new String();
   Color color = new Color(100, 100, 100);
   JComboBox cb;
   
 public OrganizerTask(String record_id, Object parent)
 	{
 		super(record_id,parent);
 		tableNameS = "OrganizerNotePlanner";
 	    printButton = true;
 		init();
 	    String sql  = "SELECT * FROM OrganizerNotePlanner WHERE Action_='Task'";
 	// The first query matches the "Task" item, which theListButtonPanel adds first and which the
 	// Action combo box therefore shows at start.
 	thePlannerPanel = new TheListPane(new TaskTableModel(sql))
			{
 	   DateChooserFieldA dateFrom;
 	   DateChooserFieldA dateTo;
 	   
 	 // Places the From and To date choosers in the list's bottom margin; choosing a date stores it
 	 // in the matching filter string and asks theParent, set to this pane after construction, to
 	 // reload.
 	 protected void setupBottomMargin()
 	 {
 		JPanel left = new JPanel(new FlowLayout());
 		JPanel right = new JPanel(new FlowLayout());
 		left.setBackground(new Color(100, 100, 100));
 		right.setBackground(new Color(100, 100, 100));
 		dateFrom = new DateChooserFieldA();
 		dateFrom.addActionListener(new ActionListener()
 			{
				public void actionPerformed(ActionEvent e)
				 {
					SimpleDateFormat df = Utils.simpleDateFormat;
					OrganizerTask.this.fromDateS = df.format(dateFrom.getSelectedDate());
					((OrganizerTask)theParent).refreshTheList();
				 } 			
			});
 		dateTo = new DateChooserFieldA();
 		dateTo.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				 {
					SimpleDateFormat df = Utils.simpleDateFormat;
					OrganizerTask.this.toDateS = df.format(dateTo.getSelectedDate());
					((OrganizerTask)theParent).refreshTheList();
				 } 			
			}); 
 		JLabel dateFromL = new	JLabel(); 		
 		dateFromL.setForeground(Color.WHITE);
 		dateFromL.setText("From");
 		JLabel dateToL = new	JLabel(); 		
 		dateToL.setForeground(Color.WHITE);
 		dateToL.setText("To");
 		left.add(dateFromL, null);
 		left.add(dateFrom, null);
 		right.add(dateToL, null);
 		right.add(dateTo, null);
 		bottomMargin.setLayout(new BorderLayout());
 		bottomMargin.setBackground(new Color(100, 100, 100));
		bottomMargin.add(left, BorderLayout.WEST);
		bottomMargin.add(right, BorderLayout.EAST);
 	 }
 	 
 	  // The incoming string is split on "#" and only its first part is used; for "42#Buy milk" the
 	  // selected entry id becomes "42", and the edit form for it is then opened.
 	  public void runChildCommand(String in, String name)
        {
          String[] id = in.split("#");
          entryId = id[0];
          OrganizerTask.this.displayDetails("Planner");
        } 

 				// Gives every column the same line renderer; the three arrays line up by index, so
 				// "Important" pairs an orange background with black text, "Priority" pairs red
 				// with white, and "" pairs dark blue with white.
 				protected ATable createTable(TableSorter sorter)
			 {
				 return new RenderedTable(sorter)
				 {
					public void updateRenderers()
					{	Color[] color = {UICobstants.darkBlue, Color.ORANGE, Color.RED};
						Color[] fcolor = {Color.WHITE, Color.BLACK, Color.WHITE};
						String[]vals = {"", "Important", "Priority"};
						
						TableColumnModel colModel = getColumnModel();
											 
						for (int i = 0; i<colModel.getColumnCount(); i++)
						{
							TableColumn column = colModel.getColumn(i);
						    column.setCellRenderer(new RenderedTable.LineCellRenderer
						    (fcolor, color,3,3, vals));
					     }}};
			     }
 	 
				// A reload installs a fresh model, so the Completed, Action and Importance columns
				// are set back to width 0 after each one.
				public void refreshTheList()
			 {
				 super.refreshTheList();
				 thePlannerPanel.setupColumnWidth("Completed", 0);
			     thePlannerPanel.setupColumnWidth("Action ", 0);
			     thePlannerPanel.setupColumnWidth("Importance", 0);
				}
				
				
 	
				// Installs a sorter over a new TaskTableModel for the given query and then reloads
				// through the method above, so the column widths are also reset.
				public void refreshTheList(String sql) 
				{
					sorter = new TableSorter(new TaskTableModel(sql));
				refreshTheList();
					
				}};
 				// Must be set before any date choice fires, because the date listeners cast
 				// theParent to OrganizerTask.
 				thePlannerPanel.theParent = this;
 				thePlannerPanel.setupColumnWidth("Record ID", 0);
 				thePlannerPanel.setupColumnWidth("Completed", 0);
			     thePlannerPanel.setupColumnWidth("Action ", 0);
			     thePlannerPanel.setupColumnWidth("Importance", 0);
			     
            // The list, the two forms and both button bars go into one panel; hideShow later picks
            // which form or list is visible inside it.
            organizerPlannerL= setupListEmbedPanel(thePlannerPanel, organizerPlannerDetails,
      		  organizerPlanner, noteListButtonPanel, noteDetailButtonPanel,"Planner");
            		thePlannerPanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(color);
		noteDetailButtonPanel.setVisible(false);
		noteDetailButtonPanel.setBackground(color);

   // Both forms start filled from the same data map, and the Schedule Ref and PLANNERENTRY_ID
   // fields are hidden on both.
   fillTheDataS(feildLHOrganizerPlanner, dtaHOrganizerPlanner,organizerPlannerNameVal);
   fillTheDataS(feildLHOrganizerPlannerDetails, dtaHOrganizerPlanner,organizerPlannerNameVal);
   setFieldInvisible("Schedule Ref",feildLHOrganizerPlanner);
   setFieldInvisible("Schedule Ref",feildLHOrganizerPlannerDetails);
   setFieldInvisible("PLANNERENTRY_ID",feildLHOrganizerPlannerDetails);
   setFieldInvisible("PLANNERENTRY_ID",feildLHOrganizerPlanner);
add(organizerPlannerL, BorderLayout.CENTER);
  
 	}
 
 /**
  * Rebuilds the query from the current filters and joins the conditions with WHERE first, then
  * AND. For action "Job" and completed "NO" with no dates, the query ends with " WHERE
  * Action_='Job' AND  Completed='NO'". An empty action adds no Action_ condition, so rows of all
  * types are listed. Reads cb, so init() must have built the button bar first.
  */
 protected void refreshTheList()
 {
	    String sql  = "SELECT * FROM OrganizerNotePlanner ";
	    String sql1 = "";
	    action  = (String)cb.getSelectedItem();
	  	if (action.length() > 0)
	  	{
	  		sql1 = sql1 +" WHERE Action_='"+action+"'";
	  	
	  	}
	  	if (completed.length() > 0)
	  	{
	  		if (sql1.length() == 0)
	  			sql1 = sql1 +" WHERE ";
	  		else
	  			sql1 = sql1 +" AND ";

	  		sql1 = sql1 +" Completed='"+completed+"'";
	  	}
	  	if (fromDateS.length() > 0)
	  	{
	  		if (sql1.length() == 0)
	  			sql1 = sql1 +" WHERE ";
	  		else
	  			sql1 = sql1 +" AND ";

	  		sql1 = sql1 +" Date_ >= '"+fromDateS+"'";
	  		
	  	}
	  	if (toDateS.length() > 0)
	  	{
	  		if (sql1.length() == 0)
	  			sql1 = sql1 +" WHERE ";
	  		else
	  			sql1 = sql1 +" AND ";

	  		sql1 = sql1 +" Date_ <= '"+toDateS+"'";
	  	}
	
	    sql  = sql +sql1;
	thePlannerPanel.refreshTheList(sql);
	thePlannerPanel.setupColumnWidth("Completed", 0);
    thePlannerPanel.setupColumnWidth("Action ", 0);
    thePlannerPanel.setupColumnWidth("Importance", 0);
 }
 	/**
 	 * Puts the inherited buttons plus Export and Import buttons on the left; the Action and
 	 * Completed filter combo boxes go on the right.
 	 */
 	protected JPanel theListButtonPanel(String panelName)
	{
		JPanel buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.setBackground(color);
		JPanel buttonPanel0 = super.theListButtonPanel(panelName);
		JButton lExport = new JButton();
	
	    Utils.specifyButtonScaled(this, lExport,27, 27,
	       "ic_report.png","ci.gif","ci.gif",8);
	        lExport.setToolTipText(PropNames.getS("bt_export_table"));
	        // The Export button calls the no-argument L1PPressed(), not the overload that takes a
	        // panel name; Import likewise calls L2PPressed().
	        lExport.addActionListener(new AListener(this, panelName)
			{
				public void actionPerformed(ActionEvent e)
				 {
					parent.L1PPressed();
				 } 			
			});
	        buttonPanel0.add(lExport, null);
	        JButton lImport = new JButton();
	        Utils.specifyButtonScaled(this, lImport,
	                27, 27,
	                "ic_import_icon.png","ci.gif","ci.gif",4);
	        
	        lImport.setToolTipText( PropNames.getS("bt_import_table"));
	                lImport.addActionListener(new AListener(this, panelName)
			{
				public void actionPerformed(ActionEvent e)
				 {
					parent.L2PPressed();
				 } 			
			});
	buttonPanel0.add(lImport, null);
	JPanel buttonPanel1 = new JPanel();
	buttonPanel1.setBackground(color);
	buttonPanel.add(buttonPanel0,  BorderLayout.WEST);
	 cb = new JComboBox();
	 cb.addItem("Task");
	 cb.addItem("Project");
	 cb.addItem("Job");
	 // The empty item removes the Action_ condition from the list query.
	 cb.addItem("");
    
	cb.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		 {
			action  = (String)cb.getSelectedItem();
			refreshTheList();
		 } 			
	});	
	
	// Declared final so the anonymous listener can read its selection; "" removes the Completed
	// condition.
	final JComboBox cb1 = new JComboBox();
	 cb1.addItem("");
	 cb1.addItem("YES");
	 cb1.addItem("NO");
	 cb1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			 {
				completed  = (String)cb1.getSelectedItem();
				refreshTheList();
			 } 			
		});
		
	
	buttonPanel1.add(cb,null);
	buttonPanel1.add(cb1,null);
	buttonPanel.add(buttonPanel1,  BorderLayout.EAST);
	return buttonPanel;
	}

 protected JPanel theLinkedPanelButtonPanel(String panelName, int type) 	
 {
	 JPanel thePanel = super.theLinkedPanelButtonPanel(panelName, type);
	return thePanel;
 }
 
 void createEventsForTask()
 {
	
	 
 }

 /**
  * Opens a note window whose title is To_Do in upper case and whose body is Comment_ and Memo
  * joined by a newline, all taken from the loaded record.
  */
 void stickTheNote()
 {
	 String title = ((String)dtaHOrganizerPlanner.get("To_Do")).toUpperCase();
	 String note = ((String)dtaHOrganizerPlanner.get("Comment_"))+"\n"+
	 ((String)dtaHOrganizerPlanner.get("Memo"));
	 noteSticker noteSticker = new noteSticker(title, note);
	noteSticker.setLocation(100,100);
	noteSticker.setVisible(true);
}

  		
/**
 * Creates the maps before the form builders fill them. It builds the button bars, which creates cb
 * for refreshTheList(). It then adds PLANNERENTRY_ID as an empty string, so the key exists before
 * any record is loaded.
 */
protected void init()
	{
		feildLHOrganizerPlanner = new Hashtable();
		dtaHOrganizerPlanner = new Hashtable(organizerPlannerAStr.length);
		feildLHOrganizerPlannerDetails = new Hashtable();
		organizerPlanner = setupAPanelK(organizerPlannerCStr,
    			  organizerPlannerTypeInt, 
				  feildLHOrganizerPlanner,
				  organizerPlannerSlStr,
				  organizerPlannerDfStr,"OrganizerPlanner",
				  0, true,null);
		organizerPlannerDetails = setupLPanelK(organizerPlannerCStr,
				  organizerPlannerTypeInt,
				  feildLHOrganizerPlannerDetails,
				  organizerPlannerSlStr, organizerPlannerDfStr,"Planner",
				  0, true,null) ;   
		noteListButtonPanel = theListButtonPanel("Planner");		
        noteDetailButtonPanel =thePanelButtonPanel("Planner", true);
        Utils.initDataSet(organizerPlannerAStr, dtaHOrganizerPlanner);
        dtaHOrganizerPlanner.put("PLANNERENTRY_ID", new String());
	}
      
  /**
   * Passes the Comment and Memo field values of the edit form to Mailer.runMailerD with the label
   * "Task".
   */
  protected void A2PPressed(String panelName)
  {
	  Mailer.runMailerD(ConfigureAttr.getFieldData(feildLHOrganizerPlannerDetails.get("Comment ")),
	  	 ConfigureAttr.getFieldData(feildLHOrganizerPlannerDetails.get("Memo")), "Task");
	 
  }
  /**
   * When the record has no Schedule_Ref, it is set to the current time, and resetRef marks that.
   * The "OrganizerPlanner" panel is the new-entry form and writes with recordId. The "Planner"
   * panel is the edit form and writes with a WHERE on the selected Record_ID. Each branch then
   * writes PLANNERENTRY_ID in a separate UPDATE, and only when both ids are non-empty. A non-empty
   * Schedule passes the record to organizerNoteDetails.scheduleTask, and the list is reloaded and
   * shown.
   */
  protected void savePPressed(String panelName) 
  {
	  String sqlWhere = "  ";
	  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	  String scheduleDateS = df.format(new Date());
	  boolean resetRef = false;
	  String [] initCStr = {"PLANNERENTRY_ID"};
	  String [] initAStr = {"PLANNERENTRY_ID"};
	  // PLANNERENTRY_ID is put in front of the configured captions and column names, so both
	  // merged arrays gain one leading entry and stay aligned.
	  String[] organizerPlannerCStrA = 
		  ConfigureAttr.mergeArrays(initCStr ,organizerPlannerCStr);
	  String[] organizerPlannerAStrA = 
		  ConfigureAttr.mergeArrays(initAStr ,organizerPlannerAStr);
	  if (((String)dtaHOrganizerPlanner.get("Schedule_Ref")).length() == 0)
	  {
		  dtaHOrganizerPlanner.put("Schedule_Ref", scheduleDateS);
		  resetRef = true;
	  }
	  if (panelName.equals("OrganizerPlanner"))
	  {
		  
		  ConfigureAttr.fillTheDataH(feildLHOrganizerPlanner, dtaHOrganizerPlanner, organizerPlannerNameVal);
		  // Only a newly stamped reference is copied back into the hidden Schedule Ref field; an
		  // existing reference is left as it was.
		  if (((String)dtaHOrganizerPlanner.get("Schedule")).length() > 0 && resetRef)
		  {
			  ((JTextField)feildLHOrganizerPlanner.get("Schedule Ref")).
			  setText(scheduleDateS);
			  dtaHOrganizerPlanner.put("Schedule_Ref", scheduleDateS);
		  }
		  ConfigureAttr.writeTextUToDB("OrganizerNotePlanner", organizerPlannerAStrA,
		  organizerPlannerCStrA, feildLHOrganizerPlanner, sqlWhere, null,
		  recordId, false, true);
		  String plannerEntryId = (String)dtaHOrganizerPlanner.get("PLANNERENTRY_ID");
		  if (recordId !=null && recordId.length() > 0 && 
				  plannerEntryId != null && plannerEntryId.length() > 0)
		  {
				  String sql = "UPDATE OrganizerNotePlanner SET PLANNERENTRY_ID='"+plannerEntryId+
				   "' WHERE Record_ID='"+recordId +"'" ;
				  UseDB.updateUnique(sql, null);
		  }
		} else if (panelName.equals("Planner"))
		
		{
			ConfigureAttr.fillTheDataH(feildLHOrganizerPlannerDetails, dtaHOrganizerPlanner, organizerPlannerNameVal);
			  if (((String)dtaHOrganizerPlanner.get("Schedule")).length() > 0 && resetRef)
			  {
				  ((JTextField)feildLHOrganizerPlannerDetails.get("Schedule Ref")).setText(scheduleDateS);
				  dtaHOrganizerPlanner.put("Schedule_Ref", scheduleDateS);
			  }
			sqlWhere = " WHERE Record_ID="+thePlannerPanel.entryId+" ";
			String recordId0 = thePlannerPanel.entryId;
			ConfigureAttr.writeTextUToDB("OrganizerNotePlanner", organizerPlannerAStrA, organizerPlannerCStrA,
		    feildLHOrganizerPlannerDetails, sqlWhere,null,thePlannerPanel.entryId, false, false);
			String plannerEntryId = (String)dtaHOrganizerPlanner.get("PLANNERENTRY_ID");
			if (recordId0 !=null && recordId0.length() > 0 && 
					  plannerEntryId != null && plannerEntryId.length() > 0)
			  {
					  String sql = "UPDATE OrganizerNotePlanner SET PLANNERENTRY_ID='"+plannerEntryId+
					  "' WHERE Record_ID='"+recordId0 +"'" ;
					  UseDB.updateUnique(sql, null);
			  }
		}
	
		if (((String)dtaHOrganizerPlanner.get("Schedule")).length() > 0) 
			organizerNoteDetails.scheduleTask(dtaHOrganizerPlanner);
	refreshTheList();
	showTheList(panelName);
  }
  
  /**
   * Exports the whole OrganizerNotePlanner table to the calendar directory.
   */
  public void L1PPressed()
    {
    exportPressed("OrganizerNotePlanner", Utils.calendarDir);
    }
    
    /**
     * After the import, refreshTheLists reloads every row without the combo box or date filters.
     */
    public void L2PPressed()
    {
      importPressed("OrganizerNotePlanner", Utils.calendarDir);
      refreshTheLists("Planner");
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
   * The delete happens only on the "Planner" panel. cancelTask then removes scheduled notes using
   * the Schedule_Ref of the record last loaded into dtaHOrganizerPlanner, which is normally the
   * one just deleted.
   */
  protected  void L3PPressed(String panelName)
  {  
	 if (panelName.equals("Planner"))

	 {	 
		 ConfigureAttr.deleteFromDB("OrganizerNotePlanner","Record_ID",thePlannerPanel.entryId );
		 cancelTask();
	 }
	  refreshTheList();
	 thePlannerPanel.setupColumnWidth("Record ID", 0);
  }

  protected void A1PPressed(String panelName) {
  	showTheList(panelName) ;
   
  }
  
  protected void showTheList(String panelName)  
  {
  	 TheDetailsPane.hideShow(organizerPlannerL, organizerPlannerDetails, organizerPlanner, thePlannerPanel);
	thePlannerPanel.setupColumnWidth("Record ID", 0);
  noteListButtonPanel.setVisible(true);
  noteDetailButtonPanel.setVisible(false);
 }
  /**
   * With no selected entry this falls back to the new-entry form. Otherwise it loads the row into
   * the shared data map, fills the edit form and swaps the button bars.
   */
  protected void displayDetails(String name)
  {
	  if (thePlannerPanel.entryId == null || 
      	 thePlannerPanel.entryId.length() == 0) 
    	   displayNew(name);
      else {
    	  TheDetailsPane.hideShow(organizerPlannerL, thePlannerPanel, organizerPlanner, organizerPlannerDetails);
          
    downloadUniqueRecord("Record_ID", thePlannerPanel.entryId, 
      		"OrganizerNotePlanner", dtaHOrganizerPlanner);
      fillTheDataS(feildLHOrganizerPlannerDetails,
        dtaHOrganizerPlanner, organizerPlannerNameVal);
		noteListButtonPanel.setVisible(false);
	        noteDetailButtonPanel.setVisible(true);
      }
      
  }
  /**
   * Only the new-entry form is cleared; the shared data map keeps whatever record was loaded last.
   */
  public void displayNew(String name)
  {
	  
    TheDetailsPane.hideShow(organizerPlannerL, thePlannerPanel, organizerPlannerDetails, organizerPlanner);
    noteListButtonPanel.setVisible(false);
	noteDetailButtonPanel.setVisible(true);
	resetFieldsToEmpty(feildLHOrganizerPlanner );
  }

  /**
   * Uses OrganizerPlannerTableModel instead of TaskTableModel and ignores all filters; any other
   * panel name does nothing.
   */
  public void refreshTheLists(String panelName)
  {
    if (panelName.equals("OrganizerPlanner") || panelName.equals("Planner"))
      {  
        String sql  = "SELECT * FROM OrganizerNotePlanner ";
        thePlannerPanel.sorter = new
          TableSorter(new OrganizerPlannerTableModel(sql));
        thePlannerPanel.refreshTheList(); 
        
       }
  }
   
  /**
   * The report type comes from the Action combo box; an empty selection is reported as "Notes".
   */
  protected void L4PPressed(String panelName)
  {
	String type = (String)cb.getSelectedItem(); 
	if (type.length() == 0)
		type = "Notes" ;
	 printListR(thePlannerPanel,"organizerPlannerListReport", type);
  }
  
   
   protected void A4PPressed(String panelName)
   { 
   	printDetailsR("detailsReport", organizerPlannerAStr,null, dtaHOrganizerPlanner);   
  
   
   }
   /**
    * Deletes the OrganizerNotes rows whose column at organizerNoteAStr[7] equals this record's
    * Schedule_Ref; with no reference nothing is deleted.
    */
   void cancelTask()
   
   {
	   	String refStr = (String)dtaHOrganizerPlanner.get("Schedule_Ref");
	   	if (refStr != null && refStr.length() > 0)
	   	{
		   	String sqlWhere = " "+organizerNoteDetails.organizerNoteAStr[7]+"='"+refStr+"'";
		   	ConfigureAttr.deleteFromDB("OrganizerNotes", null, sqlWhere);
	   	}
   }
 }
