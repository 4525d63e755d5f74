/*
 * Shows the planner entries that belong to one parent record as a sortable list, with a details
 * form for editing a selected entry and a second form for entering a new one. The constructor
 * builds SQL filtered by PLANNERENTRY_ID, then init() creates the field maps, both forms and both
 * button bars, and init1() builds the list pane and embeds them; init must run first because init1
 * uses what it creates. A double click stores the row's id in the list pane's entryId, which
 * displayDetails, savePPressed and L3PPressed read as the selected Record_ID. Saving or deleting
 * rebuilds the table model from the filtered query and redraws the list.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.UseDB;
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
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;

public class OrganizerPlannerDetailsJob extends TheDetailsPane {
 
	protected Vector feildLVOrganizerPlanner = new Vector();

	/**
	 * Caption-to-field maps for the new-entry form and the details form; dtaHOrganizerPlanner
	 * holds one record's values by attribute and fills both through fillTheDataS.
	 */
	protected Hashtable feildLHOrganizerPlanner;
	protected Hashtable feildLHOrganizerPlannerDetails;
	protected Hashtable dtaHOrganizerPlanner;
	TheListPane thePlannerPanel = null;

	public static int systemType=0;

	String action = new String();
	String completed = new String();

	JPanel organizerPlanner;
	JPanel organizerPlannerDetails;
	JPanel organizerPlannerL;

	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;

	/**
	 * These arrays and the name/value map are read from the configuration once, when the class
	 * loads; the caption, type, selection and default arrays are passed together to both form
	 * builders.
	 */
	static String organizerPlannerCStr[] = ConfigureAttr.getDetCaptionsS("OrganizerP","Organizer NotePlanner");
	static String organizerPlannerTypeInt[] = ConfigureAttr.getDTypeS("OrganizerP","Organizer NotePlanner");
	public static String organizerPlannerAStr[] = ConfigureAttr.getDetAttrsS("OrganizerNotePlanner","Organizer NotePlanner");
	static String organizerPlannerDfStr[] = ConfigureAttr.getDDefaultsS("OrganizerP","Organizer NotePlanner");
	static String organizerPlannerSlStr[] = ConfigureAttr.getDSelectionS("OrganizerP","Organizer NotePlanner");
    static Hashtable organizerPlannerNameVal = ConfigureAttr.getAttrData("OrganizerP", "Organizer NotePlanner");

	protected String dbName = Utils.dbName;


	TableSorter noteSorter = null;
	
	String startDate="";
	String endDate="";
	String type="";
	String recordId = "";
	OrganizerPlannerTableModel organizerPlannerTableModel;
	JComboBox cb;

    public OrganizerPlannerDetailsJob (String recordId,Object parent) {
    	super(recordId, parent);
        String sql = setSql(recordId);
        this.recordId=recordId;
    	// Field initializers such as color have already run once super() returns, so init() and
    	// init1() can use them.
    	init();
    	init1(sql);
    }

    public OrganizerPlannerDetailsJob (String name, String recordId, Object parent) {
    	super(name, recordId, parent);
        String sql = setSql(recordId);
        this.recordId=recordId;
    	init();
    	init1(sql);
    }
    
    /**
     * Builds the filtered list query, doubling single quotes so the id stays one SQL literal: a'b
     * becomes 'a''b'. String.valueOf turns a null id into the text null.
     */
    String setSql(String recordId) {
        String sql=
            " SELECT * FROM OrganizerNotePlanner WHERE PLANNERENTRY_ID='"
            + String.valueOf(recordId).replace("'", "''")
            + "' ";
        return sql;
    }
    
    void initPlannerPanel(String sql) {
		
		organizerPlannerTableModel = new OrganizerPlannerTableModel(sql);
		
		// Anonymous list pane whose overrides rebuild its content from the current sorter and send
		// double clicks back to this details pane.
		thePlannerPanel=new TheListPane(organizerPlannerTableModel) {
					
			public void refreshTheList(String sql) {
				sorter = new TableSorter(new OrganizerPlannerTableModel(sql));
				refreshTheList();
			}
	
			public void refreshTheList() {
		    	// The old content pane is removed first; otherwise it would stay a child of this
		    	// pane next to the new one.
		    	if( newContentPane!=null)
		    		remove(newContentPane);	
				newContentPane=theListPaneInt(false);
				newContentPane.setOpaque(true);
				add(newContentPane, BorderLayout.CENTER);
				setupColumn0Width();
				// Repaints at once with the new table before the column captions are translated.
				paintAll(this.getGraphics());
				translateTableCaptions();
			}
			
			public void fillTheList(TheTableModel tableModel) {
		
 				setupSorter(tableModel);
				newContentPane=theListPaneInt(true);
				newContentPane.setOpaque(true);
				add(newContentPane, BorderLayout.CENTER);
				setupColumn0Width();
			}
			
			void init1() {
				add(newContentPane, BorderLayout.CENTER);
			}
			
			// specify 'universal' double click action for all tables
			public void runChildCommand(String in, String name) {
				// get id of the content pane pressed
				String [] id=in.split("#");
			    // The row key holds the id before the first '#': for 42#x, entryId becomes 42.
			    entryId = id[0];
			    // Calls the outer class's displayDetails, which reads entryId back from
			    // thePlannerPanel.
			    OrganizerPlannerDetailsJob.this.displayDetails("Planner");
			}
			protected ATable createTable(TableSorter sorter) {
				return new RenderedTable(sorter) {
					public void updateRenderers() {
						// Three arrays aligned by index: background colors, foreground colors and
						// matching values, passed with 3 and 2 to each column's renderer.
						Color colors[] =new Color[]{new Color(34,34,68), Color.ORANGE, Color.RED};
						Color fcolors[] =new Color[]{Color.WHITE, Color.BLACK, Color.WHITE};
						String vals[] = new String[]{"","Important", "Priority"};

						TableColumnModel colModel = getColumnModel();
						// Every column gets its own renderer instance, all with the same settings.
						for(int i=0; i<colModel.getColumnCount(); ++i) {
							TableColumn column = colModel.getColumn(i);
							column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolors, colors, 3,2,vals));	
						}
					}
				};
			}
		};
    }

    void init1(String sql) {

		initPlannerPanel(sql);
		
	   	// Gives the list pane a link back to this pane before it is embedded.
	   	thePlannerPanel.theParent=this;
		organizerPlannerL= setupListEmbedPanel(thePlannerPanel,
	    		organizerPlannerDetails,
	    		organizerPlanner,	
				noteListButtonPanel,
				noteDetailButtonPanel,
				"Planner");

      // Starts in list mode, with the list buttons shown and the detail buttons hidden.
      thePlannerPanel.setVisible(true);
      noteListButtonPanel.setVisible(true);
      noteListButtonPanel.setBackground(color);
      noteDetailButtonPanel.setVisible(false);
      noteDetailButtonPanel.setBackground(color);

      // Both forms are filled from the same data map, which init() seeded through
      // Utils.initDataSet.
      fillTheDataS(feildLHOrganizerPlanner,dtaHOrganizerPlanner,organizerPlannerNameVal);
      fillTheDataS(feildLHOrganizerPlannerDetails,dtaHOrganizerPlanner,organizerPlannerNameVal);

      // The parent id and schedule reference columns stay hidden in both forms; the parent id
      // comes from recordId.
      setFieldInvisible("PlannerEntry_ID", feildLHOrganizerPlannerDetails);
      setFieldInvisible("PlannerEntry_ID", feildLHOrganizerPlanner);
      
      setFieldInvisible("Schedule Ref", feildLHOrganizerPlanner);
      setFieldInvisible("Schedule Ref", feildLHOrganizerPlannerDetails);
      
      add(organizerPlannerL, BorderLayout.CENTER);
    }

    /**
     * Extends the inherited list toolbar with export and import buttons. When this pane has a
     * non-empty name, it also adds a dark-blue label that shows the name.
     */
    protected JPanel theListButtonPanel(String panelName) {
    	JPanel buttonPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.setBackground(color);
    	
        JPanel buttonPanel0= super.theListButtonPanel(panelName);
	    
	    JButton lExport = new JButton();
	    Utils.specifyButtonScaled(this,lExport, 27, 27, "ic_report.png", "ci.gif", "ci.gif",8);
	    lExport.setToolTipText(PropNames.getS("bt_export_table"));
	    // This listener calls the no-argument L1PPressed, which exports. The import listener below
	    // calls the no-argument L2PPressed. These differ from the String overloads, which open a
	    // record or a blank form.
	    lExport.addActionListener(new AListener(this, panelName) {
	    	public void actionPerformed(ActionEvent e) {
				parent.L1PPressed();
			}
	    });
        buttonPanel0.add(lExport, null);

	    JButton lImport = new JButton();
	    Utils.specifyButtonScaled(this,lImport, 27, 27, "ic_import_icon.png", "ci.gif", "ci.gif",4);
	    lImport.setToolTipText(PropNames.getS("bt_import_table"));
	    lImport.addActionListener(new AListener(this, panelName) {
	    	public void actionPerformed(ActionEvent e) {
				parent.L2PPressed();
			}
	    });
        buttonPanel0.add(lImport, null);

         JPanel buttonPanel1= new JPanel();
         buttonPanel1.setBackground(color);
	    
        buttonPanel.add(buttonPanel0,BorderLayout.WEST);
        buttonPanel.setBackground(color);
        
        if( name != null && name.length()>0 ) {
			JPanel dummy = new JPanel();
			dummy.setBackground(UICobstants.darkBlue);
			dummy.setBorder(BorderFactory.createEmptyBorder(0, 30, 0, 30));
	        JLabel nameLabel = new JLabel();
	        nameLabel.setForeground(Color.WHITE);
	        nameLabel.setText(name);
	        dummy.add(nameLabel);
	        buttonPanel.add(dummy);
        }
    	return buttonPanel;
    }

    protected void init() {
	   	// The maps are sized from the caption and attribute counts. The new-entry form uses panel
	   	// name OrganizerPlanner and the details form uses Planner; savePPressed and
	   	// refreshTheLists test for exactly these names.
	   	feildLHOrganizerPlanner=new Hashtable(organizerPlannerCStr.length);
	   	dtaHOrganizerPlanner=new Hashtable(organizerPlannerAStr.length);
	   	feildLHOrganizerPlannerDetails=new Hashtable(organizerPlannerCStr.length);

		organizerPlanner = setupAPanelK(
					organizerPlannerCStr,
					organizerPlannerTypeInt,
					feildLHOrganizerPlanner,
					organizerPlannerSlStr,
					organizerPlannerDfStr,
					"OrganizerPlanner",true);

		organizerPlannerDetails = setupLPanelK(
					organizerPlannerCStr,
					organizerPlannerTypeInt,
					feildLHOrganizerPlannerDetails,
					organizerPlannerSlStr,
					organizerPlannerDfStr,
					"Planner",
					0);

		noteListButtonPanel = theListButtonPanel("Planner");
		noteDetailButtonPanel = thePanelButtonPanel("Planner", true);
		
		Utils.initDataSet(organizerPlannerAStr, dtaHOrganizerPlanner) ;
    }

    protected void displayDetails(String name) {
		// A null or empty entryId means no row is selected, so a blank new-entry form is shown
		// instead.
		if(thePlannerPanel.entryId!=null && thePlannerPanel.entryId.length()>0 ) {
			hideShow(organizerPlannerL, thePlannerPanel,organizerPlanner,organizerPlannerDetails);
			// Loads the selected row by Record_ID into the shared data map, then refreshes only
			// the details form.
			downloadUniqueRecord("Record_ID", thePlannerPanel.entryId, "OrganizerNotePlanner", dtaHOrganizerPlanner);
			fillTheDataS(feildLHOrganizerPlannerDetails,dtaHOrganizerPlanner,organizerPlannerNameVal);
			
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
		} else {
			displayNew(name);
		}
    }

    protected void savePPressed(String panelName) {
    	// Record_ID goes in unquoted and PLANNERENTRY_ID quoted with quotes doubled: for entryId 7
    	// and recordId 5 this gives WHERE Record_ID=7 AND PLANNERENTRY_ID='5'.
    	String sqlWhere = " WHERE Record_ID="+thePlannerPanel.entryId+" AND PLANNERENTRY_ID='"+String.valueOf(recordId).replace("'", "''")+"'";
    	// Planner writes the details fields with that WHERE clause. OrganizerPlanner writes the
    	// new-entry fields with no WHERE clause, no entry id and the last flag set. Any other name
    	// writes nothing but still refreshes and returns to the list.
    	if( panelName.equals("Planner") )
    		ConfigureAttr.writeTextUToDB("OrganizerNotePlanner", organizerPlannerAStr, organizerPlannerCStr,  
        		feildLHOrganizerPlannerDetails,sqlWhere,recordId, thePlannerPanel.entryId,false, false);
	   	else if (panelName.equals("OrganizerPlanner"))
	   		ConfigureAttr.writeTextUToDB("OrganizerNotePlanner", organizerPlannerAStr, organizerPlannerCStr,  
        		feildLHOrganizerPlanner, null,recordId, null, false,  true);
	   				
		UseDB.inspectTable("OrganizerNotePlanner");

		refreshTheLists(panelName);
        showTheList(panelName);
    }
	/**
	 * Gray background shared by the button bars and toolbars.
	 */
	Color color = new Color(100,100,100);

	public void LUpPPressed() {
		// Delegates to the desktop singleton to open the month view.
		organizerDesktop.getInstance().openMonth();
	}

	public void L1PPressed() {
	    exportPressed("OrganizerNotePlanner",Utils.calendarDir);
	}

	public void L2PPressed() {
	    importPressed("OrganizerNotePlanner",Utils.calendarDir);
	}

	protected void A2PPressed(String panelName) {
		// Mails the details form's Comment and Memo text. The key must match the caption exactly,
		// trailing space included, and the casts require a JTextField and an ATextArea.
		Mailer.runMailerD(((JTextField) feildLHOrganizerPlannerDetails.get("Comment ")).getText(),
				((ATextArea)feildLHOrganizerPlannerDetails.get("Memo")).getText(),"Event");
	}

	protected void L1PPressed(String panelName) {
		displayDetails(panelName);
    }

	protected void L2PPressed(String panelName) {
		displayNew(panelName);
    }

	protected void L3PPressed(String panelName) {
		// Only the Planner panel deletes, using the selected Record_ID; the list is refreshed in
		// either case.
		if( panelName.equals("Planner"))
	    	ConfigureAttr.deleteFromDB("OrganizerNotePlanner", "Record_ID",thePlannerPanel.entryId);
		refreshTheLists(panelName);
    }

	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}

	protected void showTheList(String panelName) {
		hideShow(organizerPlannerL,organizerPlannerDetails,organizerPlanner, thePlannerPanel);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
	}

	public void displayNew(String name) {
		// Shows the new-entry form with its fields cleared; the details form keeps its last
		// values.
		hideShow(organizerPlannerL, thePlannerPanel, organizerPlannerDetails,organizerPlanner);
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
		resetFieldsToEmpty(feildLHOrganizerPlanner);
	}

	public void refreshTheLists(String panelName) {
		// Rebuilds the model from the parent-filtered query so that saved or deleted rows appear.
		// Other panel names leave the list unchanged.
		if(panelName.equals("OrganizerPlanner") ||	panelName.equals("Planner"))
			{
           	String sql = setSql(recordId);
    		organizerPlannerTableModel =new OrganizerPlannerTableModel(sql);
    		thePlannerPanel.sorter=new TableSorter(organizerPlannerTableModel);
    		thePlannerPanel.refreshTheList();
		}
	}

	protected void refreshTheList() {
		// Unlike refreshTheLists, this query has no PLANNERENTRY_ID filter, so it lists every
		// planner row.
		String sql = "SELECT * FROM OrganizerNotePlanner ";
		thePlannerPanel.refreshTheList(sql);
	}
    /**
     * Two-column model over Record_ID and Comment_, built from the SQL it is given.
     */
    class organizerPlannerTableModelJob extends TheTableModel {
  
        public organizerPlannerTableModelJob (String sql) {
       		super(sql);
	    }
    	//specify columns to download from the table
	    protected void setupColumnNames()
	    {
	        String[] cNames=new String[] {
	                "Record_ID",
					"Comment_"
		        };
	
	        for (int i=0; i<cNames.length; i++)
	            columnNames.add(new String( cNames[i]));
		}
    	public int getRowCount() {
    		// Rows are counted from the downloaded Record_ID column, giving 0 before any download.
    		if(dtaList.get("Record_ID")==null) return 0;

    		Vector data = (Vector)dtaList.get("Record_ID");
    		return data.size();
    	}	
    }
	
}
