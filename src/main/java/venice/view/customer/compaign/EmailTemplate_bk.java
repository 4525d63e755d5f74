/*
 * Builds a details pane that lists the OrganizerSimpleNote rows of one planner entry and switches
 * between that list, a detail form and a new-entry form. Each constructor saves the record id and
 * then calls init before init1. init builds the widget tables, both forms and the button panels,
 * and init1 needs all of them when it embeds the list. Selecting a row stores its id in
 * theNotePanel.entryId, and displayDetails, savePPressed and L3PPressed all act on that id. The
 * widget tables and dtaHOrganizerNote are shared by the display, save and mail actions.
 */
package venice.view.customer.compaign;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.organizer.organizerDesktop;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.TheTableModel;
import venice.view.organizer.organizerNoteTableModel;
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;

public class EmailTemplate_bk extends TheDetailsPane
{
  protected Vector feildLVOrganizerNote = new Vector();
  /**
   * Widget table of the new-entry form built by setupAPanelK in init; displayNew clears it and the
   * "OrganizerNote" save writes from it.
   */
  protected Hashtable feildLHOrganizerNote;
  /**
   * Widget table of the detail form; displayDetails refills it from dtaHOrganizerNote and
   * A2PPressed reads its "Comment " and "Note " entries.
   */
  protected Hashtable feildLHOrganizerNoteDetails;
  /**
   * Values of one downloaded record, with its keys prepared by Utils.initDataSet from
   * organizerNoteAStr.
   */
  protected Hashtable dtaHOrganizerNote;

  TheListPane theNotePanel = null;

  public static int systemType = 0;

  String action = new String();
  String completed = new String();	



  JPanel organizerNote;
  JPanel organizerNoteDetails;
  
  JPanel organizerNoteL;

  JPanel noteListButtonPanel = null;
  JPanel noteDetailButtonPanel = null;

  TheListPane thePlannerPanel = null;

  
  /**
   * These static arrays are read once, when the class loads, and are passed together to both form
   * builders in init.
   */
  public static String[] organizerNoteCStr =  
	  			ConfigureAttr.getDetCaptionsS("Organizer Simple Notes","Organizer Simple Notes");

  static String[] organizerNoteTypeInt = ConfigureAttr.getDTypeS("Organizer Simple Notes","Organizer Simple Notes");
  
  public static String[] organizerNoteAStr = 
	  			ConfigureAttr.getDetAttrsS("OrganizerSimpleNote","Organizer Simple Notes");

  static String[] organizerNoteDfStr = 
	  			ConfigureAttr.getDDefaultsS("Organizer Simple Notes","Organizer Simple Notes"); 

  static String[] organizerNoteSlStr = 
	  			ConfigureAttr.getDSelectionS("Organizer Simple Notes","Organizer Simple Notes");

  static Hashtable organizerNoteNameVal = ConfigureAttr.getAttrData("Organizer Simple Notes","Organizer Simple Notes");

  
  protected String dbName = Utils.dbName;

  
  TableSorter noteSorter = null;
  /**
   * Replaced by a new instance on every refreshTheLists call.
   */
  organizerNoteTableModelJob organizerNoteTableModel;
  Color color = new Color(100,100,100);
  
  String startDate = "";
  String endDate = "";
  String type = "";
  String recordId = "";
  
  /**
   * The SQL is built from the parameter before the field is set, and init must run before init1
   * because init1 embeds the panels that init creates.
   */
  public EmailTemplate_bk(String recordId, Object parent)
  {
	  super(recordId,parent);
	  String sql = setSql(recordId);
	  this.recordId = recordId;
	  
	  init();
	  init1(sql);
  }

  public EmailTemplate_bk(String name, String recordId, Object parent)
  {
	  super(name,recordId,parent);
	  String sql = setSql(recordId);
	  this.recordId = recordId;
	  
	  init();
	  init1(sql);
  }

  
  
  /**
   * Puts recordId inside quotes in the filter, e.g. id 42 gives WHERE PLANNERENTRY_ID='42'.
   */
  String setSql(String recordId)
  {
	  String sql =  " SELECT * FROM OrganizerSimpleNote "
			      +	" WHERE PLANNERENTRY_ID='" + recordId + "' ";
	  return sql;
  }
  
  void initNotePanel(String sql)
  {
	  organizerNoteTableModel = new organizerNoteTableModelJob(sql);

	  // The list pane is subclassed here so that refreshing, row commands and cell rendering suit
	  // this pane.
	  theNotePanel = new TheListPane(organizerNoteTableModel)
	  {
		  // Wraps a new model for the given SQL in a fresh sorter before redrawing, so the list
		  // shows whatever rows that SQL returns.
		  public void refreshTheList(String sql)
		  {
			  sorter =  new TableSorter(new organizerNoteTableModel(sql));

              refreshTheList();
		  }
		  
		  void init1()
		  {
                this.add(newContentPane,"Center");
          }
   	  
	  public void runChildCommand(String in, String name)
	  {
		// the record id is the part before the first '#'
		String[] id = in.split("#");
		 
		// Input "17#x" stores "17" on the list pane itself, which is where displayDetails, saving
		// and deleting read it.
		entryId = id[0];
		EmailTemplate_bk.this.displayDetails("Note");
	  }	  
		 protected ATable createTable(TableSorter sorter)
		    {
			 
				// Every column gets the same renderer: white text on a dark blue-grey background,
				// with a fixed argument of 4.
				ATable table = new RenderedTable(sorter) {
					@Override
	                public void updateRenderers() {
	                   

	                    Color color = new Color(38,38,68);
	                    Color fcolor = new Color(255,255,255);

	                    TableColumnModel colModel = getColumnModel();
	                    for (int i = 0; i < colModel.getColumnCount(); i++) {
	                        TableColumn column = colModel.getColumn(i);
	                        column.setCellRenderer(new LineCellRenderer(fcolor,color,4));
	                    }
	                }

	                 			                
	            };
	            return table;
		    }
	  };
	  }


  void init1(String sql)
  {
	  initNotePanel(sql);
	  // A width of 0 hides the Record ID column while its value remains in the rows.
	  theNotePanel.setupColumnWidth("Record ID", 0);
	  theNotePanel.theParent = this;

	  organizerNoteL = setupListEmbedPanel(theNotePanel, organizerNoteDetails, organizerNote,
			  						noteListButtonPanel, noteDetailButtonPanel,"Note");
	 

	  theNotePanel.setVisible(true);
	  
	  // The pane starts in list mode, so only the list buttons are shown.
	  noteListButtonPanel.setVisible(true);
	  noteListButtonPanel.setBackground(color);
	  
	  noteDetailButtonPanel.setVisible(false);
	  noteDetailButtonPanel.setBackground(color);

	  
	  fillTheDataS(feildLHOrganizerNote, dtaHOrganizerNote, organizerNoteNameVal);

      
      fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);


      // The planner entry link stays hidden in both forms, because savePPressed passes recordId to
      // the write call itself.
      setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNoteDetails);
      setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNote);
      
      this.add(organizerNoteL,"Center");
 }	
  	  


  /**
   * Adds export and import buttons to the inherited list buttons. When the pane has a non-empty
   * name, it also appends a dark blue panel that shows the name in white.
   */
  protected JPanel theListButtonPanel(String panelName)
  {
	  JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	  buttonPanel.setBackground(color);

      JPanel buttonPanel0 = super.theListButtonPanel(panelName);

      
      JButton lExport = new JButton();

  	  Utils.specifyButtonScaled(this, lExport, 27,27,
			  "ic_report.png", "ci.gif","ci.gif", 8);
		  

      lExport.setToolTipText(PropNames.getS("bt_export_table"));

      // The listener calls the no-argument L1PPressed, which exports, and not the panel-name
      // overload, which shows details; the import button below works the same way with L2PPressed.
      lExport.addActionListener(new TheDetailsPane.AListener(this,panelName)
      {
 		 public void actionPerformed(ActionEvent e)
		  {
			 ((TheDetailsPane)parent).L1PPressed();
		  }  	  
      });
      
      buttonPanel0.add(lExport, null);
      

      
      JButton lImport = new JButton();

  	  Utils.specifyButtonScaled(this, lImport, 27,27,
			  "ic_import_icon.png", "ci.gif","ci.gif", 4);
		  
      lImport.setToolTipText(PropNames.getS("bt_import_table"));
      
      
      lImport.addActionListener(new TheDetailsPane.AListener(this,panelName)
      {
 		 public void actionPerformed(ActionEvent e)
		  {
			 ((TheDetailsPane)parent).L2PPressed();
		  }  	  
      });
      
      buttonPanel0.add(lImport, null);
      

      JPanel buttonPanel1 = new JPanel();
      buttonPanel1.setBackground(color);
      buttonPanel.add(buttonPanel0,"West");

      buttonPanel.setBackground(color);
      
      if (name!=null && name.length()>0)
      {
	      JPanel dummy = new JPanel();
	      dummy.setBackground(UICobstants.darkBlue);
	      dummy.setBorder(BorderFactory.createEmptyBorder(0,30,0,30));
	      
	      
	     
	      	    JLabel nameLabel = new JLabel();
	      	    nameLabel.setForeground(Color.WHITE);
	          	nameLabel.setText(name);
	      	    dummy.add(nameLabel);
	          	
	          	buttonPanel.add(dummy);
	      }

      return buttonPanel;

  }

  /**
   * Two forms share the same caption, type, selection and default arrays: "OrganizerNote" for new
   * entries and "Note" for details. These panel names later pick the branch taken in savePPressed
   * and refreshTheLists.
   */
  protected void init()
  {
	  feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
	  dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
	  feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);
	    
		
	  
	  organizerNote = setupAPanelK(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNote,
	    		organizerNoteSlStr, organizerNoteDfStr, "OrganizerNote", true);
	  
	  
	  organizerNoteDetails = setupLPanelK(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNoteDetails,
	    		organizerNoteSlStr, organizerNoteDfStr, "Note",0);

	  noteListButtonPanel = theListButtonPanel("Note");

	  noteDetailButtonPanel = thePanelButtonPanel("Note", true);

	  Utils.initDataSet(organizerNoteAStr, dtaHOrganizerNote);
	  
  }

    /**
     * With a selected id, this shows the detail form, downloads the record by Record_ID and copies
     * it into the detail widgets. With a null or empty id, it falls back to a blank new-entry
     * form.
     */
    protected void displayDetails(String name)
    {
    	if (theNotePanel.entryId!=null && theNotePanel.entryId.length()>0)
    	{
    		hideShow(organizerNoteL, theNotePanel, 
    				organizerNote, organizerNoteDetails);
            downloadUniqueRecord("Record_ID", theNotePanel.entryId, "OrganizerSimpleNote", 
    	  						dtaHOrganizerNote);
            fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);
            noteListButtonPanel.setVisible(false);
            noteDetailButtonPanel.setVisible(true);

    	 }
    	else
    		displayNew(name);
    }

    /**
     * The "Note" branch writes the detail form using the selected id and this entry, e.g. id 17
     * and entry 42 give WHERE Record_ID=17 AND PLANNERENTRY_ID='42'. The "OrganizerNote" branch
     * passes no WHERE clause or id and sets the last flag. Any other name only refreshes and shows
     * the list.
     */
    protected void savePPressed(String panelName)
    {
  	  String sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId +
	                     " AND PLANNERENTRY_ID='" + recordId + "'";
  	  
  	if (panelName.equals("Note"))
	{
  	  ConfigureAttr.writeTextUToDB("OrganizerSimpleNote",organizerNoteAStr,
	    		organizerNoteCStr, feildLHOrganizerNoteDetails, 
	    		sqlWhere, recordId, theNotePanel.entryId,false, false);
	
	}
	else if (panelName.equals("OrganizerNote"))
	{
	  ConfigureAttr.writeTextUToDB("OrganizerSimpleNote",organizerNoteAStr,
	    		organizerNoteCStr, feildLHOrganizerNote, 
	    		null, recordId,null,false,true);


	}
  	refreshTheLists(panelName);
  	showTheList(panelName);
    }	
 
    /**
     * Opens the month view through the organizer desktop singleton.
     */
    public void LUpPPressed()
    {
        ((organizerDesktop) organizerDesktop.getInstance()).openMonth();
    }

   public void L1PPressed()
    {

       exportPressed("OrganizerSimpleNote", Utils.calendarDir);

    }

    
    public void L2PPressed()
    {
    	importPressed("OrganizerSimpleNote", Utils.calendarDir);
      
    }
    
    /**
     * The detail form must hold a JTextField under "Comment " and an ATextArea under "Note " (keys
     * with a trailing space); otherwise the cast or the getText call throws.
     */
    protected void A2PPressed(String panelName) 
    {
  	  Mailer.runMailerD(((JTextField)feildLHOrganizerNoteDetails.get("Comment ")).getText(),
  			  ((ATextArea)feildLHOrganizerNoteDetails.get("Note ")).getText(),
  			  "Note");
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
     * Only "Note" deletes the selected row. The column is hidden again afterwards because the
     * refresh builds a new table.
     */
    protected void L3PPressed(String panelName)
    {
    	if (panelName.equals("Note"))
    	{
    		 ConfigureAttr.deleteFromDB("OrganizerSimpleNote", "Record_ID", theNotePanel.entryId);
             
    	}
    	refreshTheLists(panelName);
    	theNotePanel.setupColumnWidth("Record ID", 0);

    }

    protected void A1PPressed(String panelName)
    {
  	  showTheList(panelName);
    }    
    
    
      
    protected void showTheList(String panelName)
    {
		  hideShow(organizerNoteL, organizerNoteDetails, 
				  organizerNote, theNotePanel);
	      theNotePanel.setupColumnWidth("Record ID", 0);
	      noteListButtonPanel.setVisible(true);
	      noteDetailButtonPanel.setVisible(false);

 	
    }

    public void displayNew(String name)
    {
		  // The argument order differs from showTheList and displayDetails, so here the new-entry
		  // form is the one brought forward.
		  hideShow(organizerNoteL, theNotePanel, organizerNoteDetails, organizerNote);
		  noteListButtonPanel.setVisible(false);
		  noteDetailButtonPanel.setVisible(true);
		  resetFieldsToEmpty(feildLHOrganizerNote);
    }	

    /**
     * Both panel names rebuild the list from the planner-entry query, so the list matches the rows
     * just saved or deleted.
     */
    public void refreshTheLists(String panelName)
    {	  
      if (panelName.equals("OrganizerNote")|| panelName.equals("Note"))
      {
    	  String sql = setSql(recordId);
    	  organizerNoteTableModel = new organizerNoteTableModelJob(sql);
    	  theNotePanel.sorter =  new TableSorter(organizerNoteTableModel);
    	  
    	  theNotePanel.refreshTheList();

      }
    }
    

    /**
     * Unlike refreshTheLists, this query has no filter, so it lists the notes of every planner
     * entry.
     */
    protected void refreshTheList()
    {
    	String sql = "SELECT * FROM OrganizerSimpleNote ";
    			
        theNotePanel.refreshTheList(sql);

    }

    
 
    /**
     * Table model for the note list, with two columns. Its row count is the size of the Record_ID
     * vector, or 0 when that key is absent.
     */
    class organizerNoteTableModelJob  extends TheTableModel
    {
	public organizerNoteTableModelJob(String sql)
	{
	  super(sql);	

	}
	protected void setupColumnNames()
	{
		// the last slot stays out of the columns
		String[] cNames = {"Record_ID","Comment_",null};
	    
	    for(int i=0; i<cNames.length-1; i++)
	    {
	      columnNames.add(new String(cNames[i]));
	    }
	  }

	
	  public int getRowCount()
	  {
	    if (dtaList.get("Record_ID")==null)
	      return 0;
	    Vector data = (Vector) dtaList.get("Record_ID");
	    return data.size();
	  }  
        

	  }
    
    }
