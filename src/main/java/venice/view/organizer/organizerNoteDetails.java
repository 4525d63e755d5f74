/*
 * Shows organizer notes from the OrganizerNotes table as a colour-coded list, with a details form
 * for an existing note and a second form for a new note, and saves, deletes, mails, prints,
 * imports and exports them. Each constructor builds a SELECT from its filters, then init builds
 * the two forms and the button panels, and init1 wraps the query in a table model, a list pane and
 * a bottom margin. Choosing a row stores its id in the list pane's entryId, which the details,
 * save, delete and mail actions read. The static scheduleTask turns a planner record into one or
 * more Task notes, or deletes them on Cancel.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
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
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.ANumericField;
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

/**
 * Overrides TheDetailsPane's hooks, such as the *PPressed handlers, the button-panel builders and
 * setTableModel. The base class calls these hooks, so their panel names ("Note" or
 * "OrganizerNote") pick the branch each handler takes.
 */
public class organizerNoteDetails extends TheDetailsPane {
	protected Vector feildLVOrganizerNote=new Vector();
	
	 /**
	  * Form fields of the "OrganizerNote" panel, the form that displayNew shows for a new entry.
	  * The keys are the strings the code looks up, e.g. "Time Start".
	  */
	 protected Hashtable feildLHOrganizerNote;
     /**
      * Form fields of the "Note" details panel, filled from dtaHOrganizerNote when a listed note
      * is opened.
      */
     protected Hashtable feildLHOrganizerNoteDetails;
     /**
      * Values of one record, keyed by column name (e.g. "Date_"), shared by both forms and by the
      * details report.
      */
     protected Hashtable dtaHOrganizerNote;
     public TheListPane theNotePanel=null;
     
  
    /**
     * Only when this is 0, and a desktop with full functionality is present, does
     * theListButtonPanel add the Move Up button.
     */
    public static int systemType=0;
    public static int typeA=1;
   
    
    
    JPanel organizerNote;
    JPanel organizerNoteDetails_2;
    JPanel organizerNoteL; 
    JPanel noteListButtonPanel=null;
    JPanel noteDetailButtonPanel=null;
    
    
    /**
     * The configuration arrays are read once when the class loads and are shared by all instances.
     * The static scheduleTask uses organizerNoteAStr without any instance.
     */
    public static String[] organizerNoteCStr=
		ConfigureAttr.getDetCaptionsS("Organizer","Organizer Notes");
    static String[] organizerNoteTypeInt=
		ConfigureAttr.getDTypeS("Organizer","Organizer Notes");
    public static String[] organizerNoteAStr=ConfigureAttr.getDetAttrsS("OrganizerNotes","Organizer Notes");

    static String[] organizerNoteDfStr=
		ConfigureAttr.getDDefaultsS("Organizer","Organizer Notes");
    static String[] organizerNoteSlStr=
		ConfigureAttr.getDSelectionS("Organizer","Organizer Notes");
    static Hashtable organizerNoteNameVal=
   	 ConfigureAttr.getAttrData("Organizer","Organizer Notes");
     
    /**
     * Initialised from Utils.dbName when the pane is built; later changes to Utils.dbName do not
     * reach it.
     */
    protected String dbName=Utils.dbName;

    protected organizerNoteTableModel organizerNoteTableModel;
    
    TableSorter noteSorter=null;
    
   protected String theRecordId=new String();
   organizerDesktopI desktop;// to pass from the desktop
   /**
    * The query from the constructor, kept so that refreshTheLists reloads the list with the same
    * filter and order.
    */
   private String listSql;

  //------------------------------------------
   public organizerNoteDetails(String recordId,String action,Object parent,organizerDesktopI desktop) { 
 	    // desktop and theRecordId must be set before init(), because init builds the list button
 	    // panel, which reads desktop for the Move Up button and shows theRecordId in its date
 	    // label.
 	    super(recordId, parent);
 	    theParent=parent;
 	    this.tableNameS="OrganizerNotes";
 	    this.theRecordId=recordId;
 	    this.desktop=desktop;
 	    init();
 	    
 	     // Example: recordId null and action "Diary" give "SELECT * FROM OrganizerNotes  WHERE
 	     // Action_='Diary'  ORDER BY Date_". With a recordId, the notes of that one day are sorted
 	     // by start time instead.
 	     String sql="SELECT * FROM OrganizerNotes"+
 	    		 " WHERE Date_='"+recordId+"' ";
 	    if(recordId==null) sql="SELECT * FROM OrganizerNotes ";
 	    
 	    if(action!=null) sql+=(recordId==null?" WHERE":" AND")+" Action_='"+action+"' ";
 	   
 	    if(recordId!=null) sql+=" ORDER BY Time_Start";
 	    else sql+=" ORDER BY Date_";
 	   
 	    init1(sql);
  }
   public organizerNoteDetails(String recordId,String action,Object parent) { 
	   this(recordId,action,parent,null); 
   }
   public  organizerNoteDetails(String recordId,Object parent,organizerDesktopI desktop) { 
		    // This form leaves theParent unassigned, unlike the constructor above, and takes no
		    // action filter.
		    super(recordId, parent);
		    this.theRecordId=recordId;
		    this.desktop=desktop;
		    init();
		     String sql="SELECT * FROM OrganizerNotes WHERE Date_='"+recordId+"'"+
		     " ORDER BY Time_Start";
		    if(recordId==null) sql="SELECT * FROM OrganizerNotes ORDER BY Time_Start";
	        init1(sql);
    }
   
   public  organizerNoteDetails(String recordId,Object parent) { 
	   this(recordId,parent,null); 
   }
    
  /**
   * Lists notes with startDate <= Date_ < endDate, optionally of one Action_ type. Any argument
   * may be null. The desktop stays null here, so the margin's month and year buttons do nothing
   * and no Move Up button is added.
   */
  public  organizerNoteDetails(String startDate,String endDate,String type,Object parent) { 
	    super(startDate, parent);
	    this.theRecordId=startDate;
	    init();
	    String sql=" SELECT * FROM OrganizerNotes ";
         
	    if(startDate!=null) sql+=" WHERE Date_>='"+startDate+"' ";
	    // The check for "WHERE" in the text built so far decides whether this clause opens the
	    // filter or joins it with AND. With startDate null and endDate set, the query gets " WHERE
	    // Date_<'...'".
	    if(endDate!=null)  {
	    	if(sql.indexOf("WHERE")>-1) sql+=" AND ";
	    	else sql+=" WHERE ";
	    	sql+=" Date_<'"+endDate+"' ";
	    }
	    if(type!=null) {
	    	if(sql.indexOf("WHERE")>-1) sql+=" AND ";
	    	else sql+=" WHERE ";
	    	sql+=" Action_='"+type+"' ";
	    }
	    sql+=" ORDER BY Time_Start";
	    init1(sql);
 }
    
    /**
     * Overridable hook: refreshTheLists calls it too, so a subclass can supply its own model for
     * both the first load and later reloads.
     */
    protected void setTableModel(String sql) {
		 organizerNoteTableModel = new organizerNoteTableModel(sql);
	}
    
   /* initialize the panel */
   void init1(String sql) {
	     // Requires init() to have run, because the panels and field maps it uses are built there.
	     listSql=sql;
	 
		 setTableModel(sql);
		              
	     theNotePanel = new TheListPane(organizerNoteTableModel) {
	 	    	protected void setupBottomMargin() {
	 	 		      bottomMargin=organizerNoteDetails.this.setupMargin();
	 	 	    }
	 	 	// Row commands arrive as "id#...". Only the part before the first '#' is kept as
	 	 	// entryId before the details form opens.
	 	 	public void runChildCommand(String in, String name) {
	             String[] id = in.split("#");
	            
	             entryId=id[0];
	        	 
	        	 organizerNoteDetails.this.displayDetails("Note");
	             return ;
	   	 	}
	 	 	
	        protected ATable createTable(TableSorter sorter) {
		            	return new RenderedTable(sorter) {
		 	                public void updateRenderers() {
		 	                	
		 	                	// The colour, text-colour and value arrays are index-aligned: ""
		 	                	// pairs green with black, "Important" orange with black,
		 	                	// "Priority" red with white, and "Calendar" lavender with black.
		 	                	// The same renderer is set on every column.
		 	                	Color[] color={new Color(180,205,140),Color.ORANGE,
		 	                	   Color.RED,new Color(180,180,205)};
		 	                	Color[] fcolor={Color.BLACK,Color.BLACK,
		 			 	                	   Color.WHITE,Color.BLACK};
		 	                	  String[] vals=new String[] {"","Important","Priority","Calendar"};
		 	                	   
		 	                	TableColumnModel colModel = getColumnModel();
		 	                    for (int i = 0; i < colModel.getColumnCount(); i++) {
			 	                    	TableColumn column=colModel.getColumn(i);
				 	                    
				 	             
				 	                    column.setCellRenderer(new LineCellRenderer(
				 	                        fcolor,color,2,3,vals));
				              
		 	                    }
		 	                    
		 	                 
		 	                }
		 	            };
		            	
	        }
    };
    
 
        // These columns get width 0. showTheList, L3PPressed and refreshTheLists repeat these
        // calls with the row height and font, so keep all of them in step.
        theNotePanel.setupColumn0Width();
        theNotePanel.setupColumnWidth("Date ",0);
        theNotePanel.setupColumnWidth("Importance",0);
  
      
       
       
	   // Combines the list, the two forms and both button panels into the one panel added to the
	   // centre of this pane below.
	   organizerNoteL = setupListEmbedPanel(theNotePanel,organizerNoteDetails_2,organizerNote,
   noteListButtonPanel,noteDetailButtonPanel,"Note");
    
       Utils.getImage("background.gif",this);
       theNotePanel.table.setRowHeight(40);
       theNotePanel.table.setFont(new Font("Arial", Font.BOLD, 20));
    
       
       theNotePanel.setVisible(true);
       
       // The list starts in front, so its buttons show and the details buttons stay hidden until a
       // note is opened.
       noteListButtonPanel.setVisible(true);
       noteListButtonPanel.setBackground(color);
       
       noteDetailButtonPanel.setVisible(false);
       noteDetailButtonPanel.setBackground(color);
       
       // dtaHOrganizerNote only holds the values initDataSet gave it, so both forms start from
       // those values.
       fillTheDataS(feildLHOrganizerNote,dtaHOrganizerNote,organizerNoteNameVal);
       fillTheDataS(feildLHOrganizerNoteDetails,dtaHOrganizerNote,organizerNoteNameVal);

       // Captions must match the configuration exactly, including trailing spaces as in "Action ".
       // Each field is hidden in both forms.
       setFieldInvisible("Schedule Ref",feildLHOrganizerNoteDetails);
       setFieldInvisible("Schedule Ref",feildLHOrganizerNote);
       setFieldInvisible("PlannerEntry_ID",feildLHOrganizerNoteDetails);
       setFieldInvisible("PlannerEntry_ID",feildLHOrganizerNote);
       setFieldInvisible("Calendar",feildLHOrganizerNoteDetails);
       setFieldInvisible("Calendar",feildLHOrganizerNote);
       setFieldInvisible("Action ",feildLHOrganizerNoteDetails);  
       setFieldInvisible("Action ",feildLHOrganizerNote);
       setFieldInvisible("Completed",feildLHOrganizerNoteDetails);  
       setFieldInvisible("Completed",feildLHOrganizerNote);
        
       this.add(organizerNoteL,"Center");
       
      }
   
   /**
    * bottom margin with the day, month and year buttons
    */
   
   
 	protected JPanel setupMargin(){
 		 // The returned panel becomes the list pane's bottom margin through setupBottomMargin.
 		 JPanel margin=null;
         Date cDate=new Date();
        
         margin=new JPanel(new BorderLayout());
         JPanel left=new JPanel();
         JPanel leftA=new JPanel(new FlowLayout());
         JPanel right=new JPanel(new FlowLayout());
         
        
         
         left.setBackground(color);
         leftA.setBackground(color);
         right.setBackground(color);
       
         
         JButton calendarButon = new JButton();
         Utils.specifyButton(this, calendarButon, 30, 30,"calendar_52.png", "ci.gif", "ci.gif");
         calendarButon.setBackground(color);
         calendarButon.setToolTipText("Show year");
         
         // Delegates to the desktop when one was passed; with none, the click is ignored.
         calendarButon.addActionListener(new ActionListener() {
 		    	public void actionPerformed(ActionEvent evt) {
 		    		
 		     		 if(desktop!=null) desktop.openYear();
 		    	}
 		   });
         
         
         JButton monthButon = new JButton();
         Utils.specifyButton(this, monthButon, 30, 30,"calendar_31.png", "ci.gif", "ci.gif");
         monthButon.setBackground(color);
         monthButon.setToolTipText("Show month");
         monthButon.addActionListener(new ActionListener() {
 		    	public void actionPerformed(ActionEvent evt) {
 		    		 // The month view opens at the current date, not at the date this pane lists.
 		    		 Date processedDate=new Date();
 		     		 if(desktop!=null) desktop.openMonth(processedDate);
 		    	}
 		   });
         
         
         JButton dayButon = new JButton();
         Utils.specifyButton(this, dayButon, 30, 30,"calendar_1.png", "ci.gif", "ci.gif");
         dayButon.setBackground(color);
         dayButon.setToolTipText("Show day");
         dayButon.addActionListener(new ActionListener() {
 		    	public void actionPerformed(ActionEvent evt) {
 		    	}
 		   });
         
         right.add(dayButon,null);
         right.add(monthButon,null);
      
         right.add(calendarButon,null);
        
         
         
         // The empty left panel sits inside leftA on the east side, and the day, month and year
         // buttons sit on the west side.
         leftA.add(left,null);
        
         margin.setLayout(new BorderLayout());
         margin.setBackground(color);
         margin.add(leftA,BorderLayout.EAST);
         margin.add(right,BorderLayout.WEST);
         return margin;
     }
   /**
    *  top button panels
    */
    
    protected JPanel theListButtonPanel0(String panelName) {
 	    printButton=true;
   	    JPanel buttonPanel =super.theListButtonPanel(panelName);
   	    
   	   JLabel dateLabel=new JLabel();
   	   dateLabel.setForeground(Color.WHITE);
   	   // The leading spaces push the date away from the buttons. theRecordId is shown as given, so
   	   // it shows "null" when no date was passed.
   	   dateLabel.setText("             "+theRecordId);
   	   buttonPanel.add(dateLabel,null);
   	   buttonPanel.setBackground(color);
   	   return  buttonPanel;
    }
    
    protected JPanel theListButtonPanel1(String panelName) {
  	    JPanel buttonPanel =super.theListButtonPanel(panelName);
  	    buttonPanel.setBackground(color);
  	    return  buttonPanel;
   }
   /**
    * Used by init for the list view. It adds export and import buttons, the optional Move Up
    * button and the date label to the base class's buttons.
    */
   protected JPanel theListButtonPanel(String panelName) {
 	    JPanel buttonPanel =super.theListButtonPanel(panelName);
 	   
 	     
 	   JButton lExport = new JButton();

 	   
 
	   Utils.specifyButtonScaled(this,lExport,27,27,"ic_report.png","ci.gif","ci.gif",8);
 	   
 	   lExport.setToolTipText(PropNames.getS("bt_export_table"));
 	 
 	   
 	   // The listener calls the no-argument L1PPressed, which exports. The L1PPressed(String)
 	   // overload instead opens the details form.
 	   lExport.addActionListener(
 				new AListener(this,panelName) { 
 			        public void actionPerformed(ActionEvent e) {
 			        	parent.L1PPressed();
 			             	}
 			       }
 				);
 	   
 	  buttonPanel.add(lExport, null);
 	 
 	   JButton lImport = new JButton();
 	  Utils.specifyButtonScaled(this,lImport,27,27,"ic_import_icon.png","ci.gif","ci.gif",4);
 	  
 	   
 	   lImport.setToolTipText(PropNames.getS("bt_import_table"));
 	 
 	   
 	   lImport.addActionListener(
 				new AListener(this,panelName) { 
 			        public void actionPerformed(ActionEvent e) {
 			        	parent.L2PPressed();
 			             	}
 			       }
 				);
 	   
 	   buttonPanel.add(lImport, null);
 	  
 	   // All three conditions are needed: the static systemType, a desktop passed to the
 	   // constructor, and the desktop reporting full functionality.
 	   if(systemType==0&&desktop!=null&&desktop.getFullFunctionality()){
 	   buttonPanel.add(new JLabel("    "));
 	   
 	   JButton lUp = new JButton();
       Utils.specifyButton(this,lUp,25,25,"smallArrowUP.gif","ci.gif","ci.gif");
       lUp.setToolTipText("Move Up");
 	   
       
       
      
       lUp.addActionListener(
     			new AListener(this,panelName) { 
     			        public void actionPerformed(ActionEvent e) {
     			        	parent.LUpPPressed();
     			             	}
     			       }
     				); 
 	   
 	   buttonPanel.add(lUp, null);
 	   }
 	   JLabel dateLabel=new JLabel();
 	   dateLabel.setForeground(Color.WHITE);
 	   dateLabel.setText("             "+theRecordId);
 	   buttonPanel.add(dateLabel,null);
 	   buttonPanel.setBackground(color);
 	   return  buttonPanel;
     }
   
       
     /**
      * Instance field initialisers run after super() returns and before the constructor body, so
      * color is set before init() and init1() use it.
      */
     protected Color color=new Color(100,100,100);
     
 /**
  * Compiles the report only when its .jasper file is missing, fills it from every note with
  * Action_ 'Diary' in date order, and then opens the resulting .jrprint file. Failures are only
  * printed, so the user gets no message.
  */
 public void printDiary() {
  
 try { 
 	 
	 
	 String name="diaryReportB";
 	   String parValues=" | |";
 	   String parNames="Diary| | |";
 
 	 ProcessReport.setReportFileName(name);
     String reportName=Utils.reportPath+
     name+".jasper";
     File ff=new File(reportName);
     if(!ff.exists()) ProcessReport.compile();
      String query="SELECT Record_ID, Date_, Comment_, Note "+
      		" FROM OrganizerNotes WHERE Action_='Diary' ";
   
     query+=" ORDER BY Date_ ";
     
     diaryTableModel dtm=new diaryTableModel(query);
     
    
     ProcessReport.fillReport(parNames,parValues,dtm);
     reportName=Utils.reportPath+name+".jrprint";
	 
	 try {
	 ReportViewer.viewReport(reportName,false,false);
	 }
	 catch(Exception ex){
		    ex.printStackTrace();
		 }
 	}
 	catch(Exception ex){
 	    ex.printStackTrace();
 	}
 }
 
   /**
    * Uses the shared organizerDesktop instance, not the desktop field.
    */
   public void LUpPPressed() {
   
   organizerDesktop.getInstance().openMonth();
    	   	
   }
   
  
   public void L1PPressed() {
	 exportPressed("OrganizerNotes",Utils.calendarDir);
	
    }
    
    
   public void L2PPressed() {
	   
  
	   importPressed("OrganizerNotes",Utils.calendarDir);
	   
   }
   
  
    /**
     * Sizes the maps from the configuration arrays, builds the OrganizerNote form, the Note
     * details form and the two button panels, and then resets the record values. init1 depends on
     * all of these.
     */
    protected void init() {
    	printButton=true;
    	
 	    feildLHOrganizerNote=
 		  new Hashtable(organizerNoteCStr.length);
 	    dtaHOrganizerNote=
      		   new Hashtable(organizerNoteAStr.length);
    	
 	    feildLHOrganizerNoteDetails=
  		   new Hashtable(organizerNoteCStr.length);
  	    
 	    organizerNote=setupAPanelK(organizerNoteCStr,organizerNoteTypeInt,
                feildLHOrganizerNote,organizerNoteSlStr,organizerNoteDfStr,"OrganizerNote",true);
 	    
    
 	      organizerNoteDetails_2=setupLPanelK(organizerNoteCStr,organizerNoteTypeInt,
                feildLHOrganizerNoteDetails,organizerNoteSlStr,organizerNoteDfStr,"Note",0,true,null);
         
 	   
 	     noteListButtonPanel=theListButtonPanel("Note");
 	     
 	     
 	     noteDetailButtonPanel=thePanelButtonPanel("Note",true);
 	    
 	     Utils.initDataSet(organizerNoteAStr,dtaHOrganizerNote);
 	     
    }
    
    
   
    protected JPanel theLinkedPanelButtonPanel(String panelName,int type) {
	    JPanel thePanel =super.theLinkedPanelButtonPanel(panelName,type);
	 
      return thePanel;
    } 
   
    protected  void A2PPressed(String panelName) {
  	  
       // Sends the Comment and Note fields of the details form, tagged with the selected entryId.
       Mailer.runMailerD(ConfigureAttr.getFieldData(feildLHOrganizerNoteDetails.get("Comment ")),
               ConfigureAttr.getFieldData(feildLHOrganizerNoteDetails.get("Note")),"Event",theNotePanel.entryId);
    }

     protected void savePPressed(String panelName) {
    	 // The OrganizerNote branch writes against the pane's date, while the Note branch below
    	 // replaces this clause with the selected Record_ID.
    	 String sqlWhere=" WHERE Date_='"+recordId+"' ";
    	 Date date=new Date();
    	 // Empty start and end times default to now and now plus 30 minutes. At 14.10 they become
    	 // "14.10" and "14.40", and at 23.45 the end wraps to "00.15" because only the time is
    	 // formatted.
    	 SimpleDateFormat df=new SimpleDateFormat("HH.mm");
    	 String startDate=df.format(date);
    	 GregorianCalendar cal=new GregorianCalendar();
    	 cal.setTime(date);
    	 cal.add(GregorianCalendar.MINUTE, 30);
    	 String endDate=df.format(cal.getTime());
    	 
   	     if(panelName.equals("OrganizerNote")) {
   	    	 
   		    // The casts assume the "Time Start" and "Time End" fields are ANumericField
   		    // components; any other field type here throws ClassCastException.
   		    if(((ANumericField)feildLHOrganizerNote.get("Time Start")).getText()==null
   		    || ((ANumericField)feildLHOrganizerNote.get("Time Start")).getText().length()==0)
   		    ((ANumericField)feildLHOrganizerNote.get("Time Start")).setText(startDate);
   		    
   		    if(((ANumericField)feildLHOrganizerNote.get("Time End")).getText()==null
   		    || ((ANumericField)feildLHOrganizerNote.get("Time End")).getText().length()==0)
   		    ((ANumericField)feildLHOrganizerNote.get("Time End")).setText(endDate);
   		    
   		    ConfigureAttr.writeTextUToDB("OrganizerNotes",organizerNoteAStr,
                    organizerNoteCStr,feildLHOrganizerNote,sqlWhere,recordId,recordId,false,true);
   		    
     	  } else if(panelName.equals("Note")) {
     		 
     		 
     		   if(((ANumericField)feildLHOrganizerNoteDetails.get("Time Start")).getText()==null
     		   || ((ANumericField)feildLHOrganizerNoteDetails.get("Time Start")).getText().length()==0)
       		    ((ANumericField)feildLHOrganizerNoteDetails.get("Time Start")).setText(startDate);
       		    
       		  if(((ANumericField)feildLHOrganizerNoteDetails.get("Time End")).getText()==null
       		  || ((ANumericField)feildLHOrganizerNoteDetails.get("Time End")).getText().length()==0)
       		    ((ANumericField)feildLHOrganizerNoteDetails.get("Time End")).setText(endDate);
    		    
		    sqlWhere=" WHERE Record_ID="+theNotePanel.entryId+" ";
    	    ConfigureAttr.writeTextUToDB("OrganizerNotes",organizerNoteAStr,
             organizerNoteCStr,feildLHOrganizerNoteDetails,sqlWhere,recordId,theNotePanel.entryId,false,false);
		     
    	  }

   	      // The list is reloaded before it is shown again, so the saved note appears in it.
   	      refreshTheLists(panelName);     
   	      showTheList(panelName);   
    }

    
    /**
     * Puts an empty first item before the calendar ids, so a calendar need not be chosen. The
     * names are loaded on demand when calData is null.
     */
    protected  void initFiledChooser(JComboBox chooser) {
 	   if(chooser==null) return;
 	   chooser.addItem("");
 	     if(calData==null) loadCalendarNames();
 	     for(int i=0;i<calData.size();i++)
               chooser.addItem(calData.elementAt(i)); 
    		
 	     
    }
   static {
	   loadCalendarNames();
   }
   static Vector calData=null;
   
   /**
    * Clears and refills the shared vector in place. selectSet puts the Calendar_ID values into the
    * vector stored under that key, so reloading does not duplicate entries.
    */
   static void loadCalendarNames() {
	   if(calData==null) calData=new Vector();
 		  
 		  String sql=" SELECT Calendar_ID FROM Calendar ";
 		  calData.clear();
 		  Hashtable dataH=new Hashtable(); 
   		  dataH.put("Calendar_ID",calData);
   		  UseDB db=UseDB.getInstance(Utils.dbName);
   		  db.selectSet(sql,dataH);
 }
   
    protected void L1PPressed(String panelName) {
  	  
    	      displayDetails(panelName);
	      
    }

    protected void L2PPressed(String panelName) {
  	  
      displayNew(panelName);
    
    }

   /**
    * Only the "Note" panel deletes a row, the selected entryId. Other panel names just refresh the
    * list.
    */
   protected void L3PPressed(String panelName) {
  	   
       if(panelName.equals("Note")) {
	       ConfigureAttr.deleteFromDB("OrganizerNotes","Record_ID",
		   theNotePanel.entryId);
       }; 
       
 	  refreshTheLists(panelName);
 	     
 	       theNotePanel.setupColumnWidth("Record ID",0);
 	       theNotePanel.setupColumnWidth("Date ",0);
 	       theNotePanel.setupColumnWidth("Importance",0);
 	       theNotePanel.table.setRowHeight(40);
 	      theNotePanel.table.setFont(new Font("Arial", Font.BOLD, 20));
 	  
    }

    protected void A1PPressed(String panelName) {
  	     showTheList(panelName);
    }
   
   
    
   /**
    * The list, details and new-entry views call hideShow with the same container and the three
    * panes in different orders, each placing last the pane it switches to.
    */
   protected void showTheList(String panelName) {
	
  	    hideShow(organizerNoteL,organizerNoteDetails_2,organizerNote,
  	    theNotePanel);
  	  
  	       theNotePanel.setupColumnWidth("Record ID",0);
  	       theNotePanel.setupColumnWidth("Date ",0);
  	       theNotePanel.setupColumnWidth("Importance",0);
  	       theNotePanel.table.setRowHeight(40);
  	       theNotePanel.table.setFont(new Font("Arial", Font.BOLD, 20));
  	       noteListButtonPanel.setVisible(true);
  	       noteDetailButtonPanel.setVisible(false);
  	 }
   
    /**
     * Opens the details form for a given record id rather than the list selection. Date_ is parsed
     * with Utils.simpleDateFormat to set the date chooser. If parsing fails, the trace is printed
     * and the rest of the form stays filled; a null id opens an empty new entry.
     */
    public void displayDetailsRecordId(String recordId){
	  
	    if(recordId!=null){
	    	
	         hideShow(organizerNoteL,theNotePanel,
	           organizerNote,organizerNoteDetails_2);
	         
	          downloadUniqueRecord("Record_ID",recordId,"OrganizerNotes",dtaHOrganizerNote);
	          fillTheDataS(feildLHOrganizerNoteDetails,dtaHOrganizerNote,organizerNoteNameVal);
	          String dateS=(String)dtaHOrganizerNote.get("Date_");
	            try{
	            SimpleDateFormat format=Utils.simpleDateFormat;
	            Date date= format.parse(dateS);
	            ((DateChooserField) feildLHOrganizerNoteDetails.get("Date_")).setDate(date);
	            }
	            catch (Exception ex){
	        	    ex.printStackTrace();
	            }
	          noteListButtonPanel.setVisible(false);
	          noteDetailButtonPanel.setVisible(true);
	    }  else {
	    	displayNew("");
	    }
    }
   
   public void displayDetails(String name) {
	   
	   // A null or empty selection falls through to a new entry instead of loading a record.
	   if(theNotePanel.entryId!=null&&theNotePanel.entryId.length()>0){
	         hideShow(organizerNoteL,theNotePanel,
	          organizerNote,organizerNoteDetails_2);
	          downloadUniqueRecord("Record_ID",theNotePanel.entryId,"OrganizerNotes",dtaHOrganizerNote);
	          fillTheDataS(feildLHOrganizerNoteDetails,dtaHOrganizerNote,organizerNoteNameVal);
	          noteListButtonPanel.setVisible(false);
	          noteDetailButtonPanel.setVisible(true);
         }  else {
        	   displayNew(name);
              }

   }
    
    public void displayNew(String name) {
     
    
    	 hideShow(organizerNoteL,theNotePanel,
        organizerNoteDetails_2,organizerNote);
        noteListButtonPanel.setVisible(false);
        noteDetailButtonPanel.setVisible(true);
        // Only the new-entry form is cleared; the details form keeps its last values.
        resetFieldsToEmpty(feildLHOrganizerNote);
    }
    
    protected void refreshTheLists(String panelName) {
  	  if(panelName.equals("OrganizerNote")||panelName.equals("Note")) {
  		 // listSql is always set by init1 before the list can be refreshed. The per-day query is
  		 // kept as a fallback.
  		 String sql=listSql!=null?listSql:"SELECT * FROM OrganizerNotes "+
	    		 " WHERE Date_='"+recordId+"' ORDER BY Time_Start";
  		 setTableModel(sql);
  		
  		 // A new sorter is attached to the new model before refreshTheList, so the list shows the
  		 // reloaded rows.
  		 theNotePanel.sorter=new TableSorter(organizerNoteTableModel);
  		 theNotePanel.refreshTheList();
	     theNotePanel.setupColumnWidth("Date ",0);
	     theNotePanel.setupColumnWidth("Importance",0);
	     
	     theNotePanel.table.setRowHeight(40);
	     theNotePanel.table.setFont(new Font("Arial", Font.BOLD, 20));
  	  	}
    
    }
   
  
    /**
     * Prints the current day with a month calendar. recordId must parse with
     * Utils.simpleDateFormat; otherwise the whole report is skipped and only a trace is printed.
     */
    protected void L4PPressed(String panelName) {
     	 
          
       try {
     	   
           String name="diaryReportCA";
           SimpleDateFormat df=Utils.simpleDateFormat;
           Date date1=df.parse(recordId);
           SimpleDateFormat df1=new SimpleDateFormat("dd MMMMM yyyy, EEEEE");
           String rec=df1.format(date1);
   	   
	       // getYear returns the year minus 1900 and getMonth is 0-based, so month indexes months
	       // directly; both values go unchanged to prepareCalDays.
	       int year=date1.getYear(); 
	       int month=date1.getMonth();
	       String monthS=calendarPane.months[month].toUpperCase();
	       String parValues=" |"+monthS+"|"+calendarPane.prepareCalDays(year,month);
      	   String parNames=rec+"| | |";
   
    	 ProcessReport.setReportFileName(name);
         String reportName=Utils.reportPath+
         name+".jasper";
         File ff=new File(reportName);
     
         if(!ff.exists()) ProcessReport.compile();
        
        // The report is filled from the live list model after addEmptyEvents changes it. The
        // refresh that follows rebuilds the model from listSql, so the list drops those changes.
        organizerNoteTableModel.addEmptyEvents();
       
         ProcessReport.fillReport(parNames,parValues,organizerNoteTableModel);
         refreshTheLists("OrganizerNote");
         reportName=Utils.reportPath+name+".jrprint";
    	 
    	 try {
    	    ReportViewer.viewReport(reportName,false,false);
    	  }
    	 catch(Exception ex){
    	    	     ex.printStackTrace();
    	   }
    
       }
        catch(Exception ex){
           ex.printStackTrace();
         }
  	     
    }
    
   
 
 protected  void A4PPressed(String panelName) {
  
	 printDetailsR("detailsReport",organizerNoteAStr,null,dtaHOrganizerNote);
   }
  
/**
 * Turns one planner record into Task notes: one for "Once", or one per date from start to end for
 * "Interval" (daily), "Weekly", "Monthly" or "Quarterly". "Cancel" deletes every note with the
 * record's Schedule_Ref. A start date that does not parse ends the method with nothing written.
 */
public static void scheduleTask(Hashtable data) {
	
	
	 Hashtable dta=new Hashtable();
   	 Utils.initDataSet(organizerNoteAStr,dta);
   	 Date date=new Date();
   	 Date endDate= new Date();
   	 SimpleDateFormat df=Utils.simpleDateFormat;
   	 SimpleDateFormat df1=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
   
   	 try {
   		 date=df.parse((String)data.get(OrganizerPlannerDetails.organizerPlannerAStr[1]));
   	 }
   	 catch(Exception ex){
   		 return;
   	 }
   	 
   	 try {
   		 endDate=df.parse((String)data.get(OrganizerPlannerDetails.organizerPlannerAStr[8]));
   	 }
   	 catch(Exception ex){
   		 endDate=date;
   	 }
   	String  dateStr=df.format(date);
  	String  endDateStr=df.format(endDate);
  	 
   	 String refStr=(String)data.get("Schedule_Ref");
   	
     
   	 // Values are copied into fixed positions of organizerNoteAStr from fixed planner positions;
   	 // both arrays come from configuration, so reordering either one changes what is stored.
   	 dta.put(organizerNoteAStr[0],"0");
   	 
   	 dta.put(organizerNoteAStr[1],data.get(OrganizerPlannerDetails.organizerPlannerAStr[0]));
   	 
   	 // The note text joins two planner values with a newline. A missing value appears as "null" in
   	 // the text.
   	 String content=(String)data.get(OrganizerPlannerDetails.organizerPlannerAStr[2])+"\n"
   	 +(String)data.get(OrganizerPlannerDetails.organizerPlannerAStr[3]);
   	
   	 dta.put(organizerNoteAStr[2],content);
   	 dta.put(organizerNoteAStr[3],data.get(OrganizerPlannerDetails.organizerPlannerAStr[4]));
   	 dta.put(organizerNoteAStr[5],data.get(OrganizerPlannerDetails.organizerPlannerAStr[6]));
   	 dta.put(organizerNoteAStr[6], "Task");
   	 dta.put(organizerNoteAStr[7],refStr);
    
   	 
	    String[] dateA={"Date_"};
	    
   	 String period=(String)data.get("Schedule");
   	 Vector dateV=new Vector();
   	 int year=date.getYear();
   	 int month=date.getMonth();
   	 int day=date.getDate();
   	 
   	 // The delete matches on the schedule-reference column (organizerNoteAStr[7]), which each
   	 // scheduled note gets below, so only notes from this planner entry are removed.
   	 if(period.equals("Cancel")) {
   		// deleting the notes scheduled for this task
   		    
   		    String sqlWhere=" "+organizerNoteAStr[7]+"="+"'"+refStr+"'";
   		    ConfigureAttr.deleteFromDB("OrganizerNotes",null,sqlWhere);
   		    return;
   	 }
   	 
   	 if(!period.equals("Once")){
   	 
   		//---------  set dates ----------------
   	  	
   		 dateV.add(dateStr);
   		 
   		 // Each step counts k steps from the original start day rather than from the last date, so
   		 // a Monthly schedule keeps the start's day number. The lenient Date constructor rolls
   		 // overflowing days forward, e.g. day 31 in a 30-day month becomes day 1 of the next.
   		 // Weekly from day 3 with the end on day 23 gives days 3, 10 and 17; day 24 is computed,
   		 // not added, and ends the loop.
   		 Date d=date;
	   	 int k=1;
	   	    while (d.before(endDate)) {
	   	    
	   	    	if(period.equals("Interval")) {	
	   	    	  d=new Date(year,month,day+k);
	   	    	  if(!d.after(endDate)) dateV.add(df.format(d));
	   	    	}
	   	    	else if(period.equals("Monthly")) {  
	   		      d=new Date(year,month+k,day);
	   		      if(!d.after(endDate)) dateV.add(df.format(d));
	   	    	} else if(period.equals("Quarterly")) {
	   		      d=new Date(year,month+k*3,day); 
	   		      if(!d.after(endDate)) dateV.add(df.format(d));
	   	    	} else if(period.equals("Weekly")) {
		   		  d=new Date(year,month,day+k*7); 
		   		  if(!d.after(endDate)) dateV.add(df.format(d));
		   	   }
	   	       k++;
	   	      }
   	 
   	 } else {
   		
   	 
   	  dateV.add(dateStr); 
   	 }
   	 // ----------- adding the set to the table ------------------
   	 
   	 for(int i=0; i<dateV.size();i++) {
   	 
   		String theDateS=(String)dateV.elementAt(i);
        
   	     dta.put("Date_",theDateS);
   	     
   	    
   	     
		    // Each write targets the row with this reference and date, and Date_ is put in front
		    // of the attribute list so the date of each occurrence is stored.
		    String sqlWhere="WHERE "+organizerNoteAStr[7]+"="+"'"+refStr+"'"+
		    " AND Date_='"+theDateS+"'";
		    
   	     ConfigureAttr.writeTextUToDB("OrganizerNotes",ConfigureAttr.mergeArrays(dateA,organizerNoteAStr),
   	           dta,sqlWhere);
   	 
   	 
   	      
   	 }  
 }
}
