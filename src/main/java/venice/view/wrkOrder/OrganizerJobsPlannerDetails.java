/*
 * Shows planner entries from the PlannerEntry table as a sortable list, with a left-tabbed form
 * for entering a new entry and another for viewing or editing the selected one. Each constructor
 * sets the fields it needs, then calls init() to build the icons, forms and button pads, then
 * init1() with a query that picks the rows: all rows, rows for one order number, or rows in a
 * commencement-date range. Button callbacks switch between the list, the new-entry form and the
 * details form through hideShow and by swapping the two button pads. After a save or a selection,
 * setupTabs adds planner, note and file tabs tied to the record. The list is reloaded from the
 * same filter in refreshTheLists.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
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
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.organizer.FilePanel;
import venice.view.organizer.OrganizerNoteDetailsJob;
import venice.view.organizer.OrganizerPlannerDetailsJob;
import venice.view.organizer.calendarPane;
import venice.view.organizer.noteSticker;
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;

/**
 * Planner Entry Details 
 *
 */

public class OrganizerJobsPlannerDetails extends TheDetailsPane {

	protected Vector feildLVPlannerEntry = new Vector();
	
	protected Hashtable feildLHPlannerEntry;
	protected Hashtable feildLHPlannerEntryDetails;
	protected Hashtable dtaHPlannerEntry;
	TheListPane theNotePanel = null;
	public static int systemType = 0;

	public static int typeA = 1;
	String name ="";
	JLabel nameLabel = new JLabel();  	
	//Jobpanel
	JTabbedPane organizerNote;
	JTabbedPane organizerJobsPlannerDetails;
	JPanel organizerNoteL ;
	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;
	//Entries
	public static String[] organizerNoteCStr = ConfigureAttr.getDetCaptionsS("PlannerEntry","Planner Notes"); 
	static String[] organizerNoteTypeInt = ConfigureAttr.getDTypeS("PlannerEntry","Planner Notes");
	public static String[] organizerNoteAStr = ConfigureAttr.getDetAttrsS("PlannerEntry","Planner Notes");
	static String[] organizerNoteDfStr = ConfigureAttr.getDDefaultsS("PlannerEntry","Planner Notes");
	static String[] organizerNoteSlStr = ConfigureAttr.getDSelectionS("PlannerEntry","Planner Notes");
	static Hashtable organizerNoteNameVal = ConfigureAttr.getAttrData("PlannerEntry","Planner Notes");
	ImageIcon  iiL, iiL1, iiL2, iiL3;

	protected String dbName = Utils.dbName;
	TableSorter noteSorter = null;
	String theRecordId = new String();
	organizerDesktopI desktop;
	String orderId = null;
	String rangeSql = null;

	/**
	 * Planner entries, optionally restricted to one order.
	 * @param recordId
	 * @param orderId
	 * @param parent
	 * @param desktop
	 */
	public OrganizerJobsPlannerDetails(String recordId, String orderId, 
			Object parent, organizerDesktopI desktop) {	
		// Assigning desktop before init() is needed because init() builds the list button pad,
		// which adds the move-up button only when a desktop is present. orderId is doubled on
		// quotes, so "it's" becomes 'it''s' inside the literal.
		super(recordId, parent);
		theRecordId = recordId;

		this.desktop = desktop;
		this.orderId = orderId;
		init();
		String sql = "SELECT * FROM PlannerEntry ";
		if(orderId != null)
			sql += " WHERE ORDER_NUMBER ='" +orderId.replace("'", "''")+"' ";
		sql +=" ORDER BY COMMENCEMENT_DATE ";
		init1(sql);
	}

	/**
	 * @param recordId
	 * @param action
	 * @param parent
	 */
	public OrganizerJobsPlannerDetails(String recordId, String action, Object parent) {	
		// The second argument becomes the order-number filter, and no desktop is given, so the
		// move-up button is never added.
		this(recordId, action, parent, null);
	}
	public OrganizerJobsPlannerDetails(String recordId, Object parent, organizerDesktopI desktop) {	
		super(recordId, parent);
		theRecordId = recordId;
		this.desktop = desktop;
		init();
		// No order filter is set, so later saves and refreshes also run without one.
		String sql = "SELECT * FROM PlannerEntry ORDER BY Commencement_Date";
		init1(sql);
	}
	public OrganizerJobsPlannerDetails(String recordId, Object parent) {	
		this(recordId, parent, null);
	}

	/**
	 * By Dates.
	 * @param startDate
	 * @param endDate
	 * @param type
	 * @param parent
	 */
	public OrganizerJobsPlannerDetails(String startDate, String endDate, String type, Object parent) {
		// Builds the WHERE clause step by step: the first condition present opens it and later
		// ones are joined with AND. For example, a null start date with end E and type T gives
		// "WHERE Commencement_Date <'E' AND Type_='T'". With all three null, every row is selected
		// with no ordering.
		super(startDate , parent);
		theRecordId = startDate;
		init();
		String sql =" SELECT * FROM PlannerEntry ";
		if(startDate != null)
			sql += " WHERE Commencement_Date >='" +startDate.replace("'", "''")+"' ";
		if(endDate != null){
			if (sql.indexOf("WHERE") > -1){
				sql += " AND ";
			}else{
				sql += " WHERE ";
			}
			sql += " Commencement_Date <'"+endDate.replace("'", "''")+"' ";
		}
		if(type != null){
			if (sql.indexOf("WHERE") > -1){
				sql += " AND ";
			}else{
				sql += " WHERE ";
			}
			sql += " Type_='"+type.replace("'", "''")+"' ";
		}
		// Kept so that refreshTheLists reloads this same range instead of falling back to the
		// order filter.
		rangeSql = sql;
		init1(sql);
	}


	/**
	 * Builds the entry list from the given query.
	 * @param sql
	 */
	void init1(String sql){
		// This must run after init(), because setupListEmbedPanel and the visibility calls below
		// use the button pads that init() creates.
		oraganizerPlannerEntryTableModel = new OraganizerPlannerEntryTableModel(sql);
		theNotePanel =		
			new TheListPane( oraganizerPlannerEntryTableModel){
			public void runChildCommand(String in, String name){
				// The child command carries the row id before the first '#'. For example, "42#x"
				// selects entry 42 and opens its details.
				String[] id = in.split("#");
				entryId = id[0];
				OrganizerJobsPlannerDetails.this.displayDetails("Planner");
				
			}
			
			protected ATable createTable(TableSorter sorter) {
     		return new RenderedTable(sorter){
     // Populate the group renderers		
				public void updateRenderers() {
					// The background and foreground arrays are index-aligned pairs, so index 0 is
					// dark navy with white text and index 2 is red with white text. Each column
					// gets its own renderer built from the same arrays and labels.
					Color[] color =  new Color[]{ 
							new Color(38, 38, 68), 
							Color.ORANGE,
							Color.RED, 
							new Color(180, 180, 205)};
					
					Color[] fcolor =  new Color[]{ 
							Color.WHITE, 
							Color.BLACK, 
							Color.WHITE, 
							Color.BLACK};
					
					String vals[] = new String[]{"", "Important", "Priority"};
				
					TableColumnModel colModel = getColumnModel();
					for (int i = 0; i < colModel.getColumnCount(); i++) {
						TableColumn column = colModel.getColumn(i);
						column.setCellRenderer(new LineCellRenderer(
								fcolor, color, 4, 3, vals));
					}
				}
			};
		
		}	};
		// Width 0 hides the Record ID column. It is reapplied after each refresh or delete,
		// because rebuilding the list can restore it.
		theNotePanel.setupColumnWidth("Record ID", 0);	
		organizerNoteL = setupListEmbedPanel(
				theNotePanel, noteListButtonPanel, "Planner");
		
		Utils.getImage("background.gif", this);
		theNotePanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(color);		
		noteDetailButtonPanel.setVisible(false);
		noteDetailButtonPanel.setBackground(color);	
		// Both forms start from dtaHPlannerEntry, which init() set to the attribute defaults.
		fillTheDataS(feildLHPlannerEntry,  dtaHPlannerEntry, organizerNoteNameVal);
		
		fillTheDataS(feildLHPlannerEntryDetails,  dtaHPlannerEntry, 
				organizerNoteNameVal);
		
		add(organizerNoteL, BorderLayout.CENTER);
		if(name != null && name.length() > 0)
			nameLabel.setText(name);
	}
	/**
	 * This is replaced on every setupLPanelKTab call. Because init() calls that method twice, the
	 * instance used by setupTabs is the one created for the details pane.
	 */
	private FilePanel filePanel;
	/**
	 * Setup an Table panel with Tabs.
	 * 
	 * @param labels
	 * @param types
	 * @param textLabel
	 * @param selection
	 * @param defStrings
	 * @param panelName
	 * @param btType
	 * @param buttonpadType
	 * @param image
	 * 
	 * @return tabbed entry panel
	 */
	protected JTabbedPane setupLPanelKTab(String labels[],
			String types[],
			Hashtable textLabel,
			String selection[],
			String defStrings[],
			String panelName,
			int btType,
			boolean buttonpadType,
			Component image
	) {
		// Tabs are placed on the left and show only icons. Index 0 is always the field form;
		// setupTabs adds tabs 1 to 3 after it.
		JTabbedPane tp = new JTabbedPane(
				JTabbedPane.LEFT);
		JPanel p = new JPanel(new BorderLayout());
		// The panel is sized as a square from the pane's current width minus 5 on both sides.
		p.setPreferredSize(new Dimension(getWidth()-5, getWidth()-5));

		if (panelName != null) {			
				// The details pane gets the linked button pad for its type; the new-entry pane
				// gets the plain panel pad.
				if(buttonpadType){
					p.add(theLinkedPanelButtonPanel(panelName, btType), 
							BorderLayout.NORTH);

				}else{
					p.add(thePanelButtonPanel(panelName, false), BorderLayout.NORTH);
				}
		} 
		JScrollPane sp = setupPanelK(
				labels                ,
				types                 ,
				textLabel             ,
				selection             ,
				defStrings            ,
				true                  ,
				null
		);


		p.add(sp, BorderLayout.CENTER);
		tp.addTab("",iiL, p);
		filePanel = new FilePanel();
		return tp;
	}

	/**
	 * Re set the right panel to the original configuration.	
	 * (Not wanted here)
	 */
	void resetTabPane(){
	}

	/**
	 * @param panelName.
	 * @return details button panel
	 */
	protected JPanel theListButtonPanel0(String panelName) {
		//For a simple button pad
		printButton = true;
		JPanel buttonPanel= super.theListButtonPanel(panelName);
		buttonPanel.setBackground(color);
		return buttonPanel;
	}

	/**
	 * @param panelName.
	 * @return details button panel
	 */
	protected JPanel theListButtonPanel1(String panelName) {
		//For a simple button pad
		JPanel buttonPanel= super.theListButtonPanel(panelName);
		buttonPanel.setBackground(color);		
		return buttonPanel;
	}
	/**
	 * @param panelName.
	 * @return details button panel
	 */
	protected JPanel theListButtonPanel(String panelName) {
		//To extend a simple button pad
		JPanel buttonPanel = super.theListButtonPanel(panelName);
		// The move-up button and the name label are added only when systemType is 0 and the
		// desktop reports full functionality. Otherwise the pad is the base list pad, recoloured.
		if (systemType==0 && desktop != null && desktop.getFullFunctionality()) {
			JButton lUp = new JButton();			
			Utils.specifyButton(
					this, 
					lUp, 
					25,
					25, 
					"smallArrowUP.gif",
					"ci.gif",
					"ci.gif");
			lUp.setToolTipText("Move Up");

			lUp.addActionListener(
					new AListener(this, panelName){
						public void actionPerformed(ActionEvent e) {
							parent.LUpPPressed(); 
						}
					}				
			);
			
			JPanel dummy = new JPanel();
			dummy.setBackground(UICobstants.darkBlue);
			dummy.setBorder(BorderFactory.createEmptyBorder(0, 30, 0, 30));
			// Replaces the label created at field setup, so later setText calls show the name
			// inside this pad. This only happens when the condition above holds.
			nameLabel = new JLabel();
			nameLabel.setForeground(Color.WHITE);
			dummy.add(nameLabel);
			buttonPanel.add(dummy);
			
			buttonPanel.add(lUp, null);
		}
		buttonPanel.setBackground(color);		
		return buttonPanel;
	}

	Color color = new Color(100, 100, 100);
	/**
	 * Sticker for organizer note
	 */
	void stickTheNote() {
		// Caption 0 is used as the title and caption 4 as the note body, which is the same pair
		// A2PPressed reads from the form.
		String title = ((String) dtaHPlannerEntry.
				get(organizerNoteCStr[0])).toUpperCase(); 
		String note = ((String) dtaHPlannerEntry.
				get(organizerNoteCStr[4]));

		noteSticker noteSticker = new noteSticker(title, note);
		noteSticker.setLocation(100, 100);
		noteSticker.setVisible(true);
	}

	/**
	 * Return to Calendar
	 */
	public void LUpPPressed() {
		organizerDesktop.getInstance().openMonth();
	}
	/**
	 * Action to export.
	 *
	 */
	public void L1PPressed() {
		// Export and import both work on the PlannerEntry table, using the calendar directory.
		exportPressed("PlannerEntry",Utils.calendarDir);
	}
	/**
	 * Action to import
	 *
	 */
	public void L2PPressed() {
		importPressed("PlannerEntry",Utils.calendarDir);
	}

	

	/**
	 * Loads the icons and builds the entry and details panels.
	 */
	protected void init() {
		// The four 35x35 icons are, in order: the form tab, the planner tab, the notes tab and the
		// files tab.
		printButton = true;
		iiL =
			new ImageIcon(
					Utils.getImage("network_1.png" , this, 35, 35));
		iiL1 =
			new ImageIcon(
					Utils.getImage("todo_list.png",this, 35, 35));
		
		iiL2 =
				new ImageIcon(
						Utils.getImage("notice_board.png",this, 35, 35));
		iiL3 =
			new ImageIcon(
					Utils.getImage("circle.png",this, 35, 35));
		// Setup a new title and attributes
		feildLHPlannerEntry = new Hashtable(organizerNoteCStr.length);
		dtaHPlannerEntry = new Hashtable(organizerNoteAStr.length);
		feildLHPlannerEntryDetails = new Hashtable(organizerNoteCStr.length);
		// This writes into the shared static defaults array, so every instance built afterwards
		// sees the third field's default as "HIDDEN".
		organizerNoteDfStr[2] = "HIDDEN";

		// Both panes are built from the same attributes but with separate field tables. Saving
		// from "PlannerEntry" reads the new-entry fields, and saving from "Planner" reads the
		// details fields.
		organizerNote = setupLPanelKTab (
			organizerNoteCStr       , 
			organizerNoteTypeInt    , 
			feildLHPlannerEntry, //variable
			organizerNoteSlStr      , 
			organizerNoteDfStr      , 
			"PlannerEntry"            ,
			0        ,
			false               ,
			null
		);
		organizerJobsPlannerDetails 
		= setupLPanelKTab (
			organizerNoteCStr       , 
			organizerNoteTypeInt    , 
			feildLHPlannerEntryDetails, //variable
			organizerNoteSlStr      , 
			organizerNoteDfStr      , 
			"Planner"            ,
			0   ,
			true               , 
			null
		);
		noteListButtonPanel = theListButtonPanel("Planner");
		noteDetailButtonPanel = thePanelButtonPanel("Planner", true);

		// Fills the record data table with the default value for each attribute name; init1 later
		// copies these into both forms.
		Utils.initDataSet(organizerNoteAStr, dtaHPlannerEntry);


	}

	/**
	 * panel button continue to link con details to line details.
	 *
	 * @param panelName
	 * @param type.
	 */
	protected JPanel theLinkedPanelButtonPanel(String panelName, int type){
		JPanel thePanel  = super.theLinkedPanelButtonPanel(panelName,type);
		return thePanel;
	}


	/**
	 * Email the entry title and note.
	 */
	protected void A2PPressed(String panelName) {			
			// Assumes caption 0 is a text field and caption 4 is a text area in the details form;
			// the casts fail for any other component type.
			Mailer.runMailerD(
					((JTextField)
							feildLHPlannerEntryDetails.get(organizerNoteCStr[0])).
							getText(),
							((ATextArea)feildLHPlannerEntryDetails.
									get(organizerNoteCStr[4])).
									getText(),
									"Email"
			);
	}

	/**
	 * Ordinary Entry Save settings
	 */
	protected void savePPressed(String panelName) {	
		String sqlWhere = "  ";
		// A save from the new-entry pane inserts a row only while that pane has fewer than 4 tabs,
		// meaning setupTabs has not yet run for it. After the first save, later saves take the
		// update branch keyed by the list's entryId.
		if(panelName.equals("PlannerEntry") && organizerNote.getTabCount() < 4){
			ConfigureAttr.writeTextUToDB("PlannerEntry"							,
					organizerNoteAStr               ,
					organizerNoteCStr               ,
					feildLHPlannerEntry        ,
					sqlWhere                        ,
					orderId                     ,
					recordId					,
					false                           ,
					true

			);
			Hashtable<String, String> data = new Hashtable<String, String>();
			data.put("ENTRY", new String());
			// The new row's id is taken as the highest Record_ID in the table, and it becomes the
			// list selection. That id then keys the planner, note and file tabs added below.
			String sql = "SELECT MAX(Record_ID) AS ENTRY FROM PlannerEntry ";
			name = ((JTextField)
					feildLHPlannerEntry.get(organizerNoteCStr[0])).getText();
			UseDB.getInstance(Utils.dbName);
			UseDB.selectUnique( sql, data);
			recordId = data.get("ENTRY");
			setupTabs(recordId, 0);
			theNotePanel.entryId = recordId;
			
		}else{
			// entryId is concatenated into the clause unquoted, so it is used as a numeric id.
			sqlWhere=" WHERE Record_ID="+theNotePanel.entryId+" ";
			name = ((JTextField)
					feildLHPlannerEntryDetails.get(organizerNoteCStr[0])).getText();
			ConfigureAttr.writeTextUToDB("PlannerEntry"							,
					organizerNoteAStr               ,
					organizerNoteCStr               ,
					feildLHPlannerEntryDetails      ,
					sqlWhere                        ,
					orderId                     ,
					theNotePanel.entryId			,
					false                           ,
					false

			);
			refreshTheLists(panelName);
			//Return to the list panel
			showTheList(panelName);
		}

	}

	/**
	 * List items to details dialog.
	 * @param panelName
	 */
	protected void L1PPressed(String panelName) {

		displayDetails(panelName);
	}

	/**
	 * Open an empty entry form.
	 * @param panelName
	 */
	protected void L2PPressed(String panelName) {

		displayNew(
				panelName
		);
	}


	/**  
	 * Delete the selected entry and refresh the list.
	 * 
	 * @param panelName 
	 */
	protected void L3PPressed(String panelName) { 

		// Rows are deleted only for the "Planner" panel, but the list is refreshed in every case.
		if(panelName.equals("Planner"))
			ConfigureAttr.deleteFromDB(
				"PlannerEntry",
				"Record_ID", 
				theNotePanel.entryId
		);

		refreshTheLists(panelName);
		theNotePanel.setupColumnWidth("Record ID", 0);
	}

	/**
	 * Details to return to the list dialog.
	 * @param panelName
	 * 
	 */
	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}
	/**
	 * Show The List.
	 * @param panelName
	 */
	protected void showTheList(String panelName){
		hideShow(organizerNoteL,
				organizerJobsPlannerDetails,
				organizerNote,
				theNotePanel);
		theNotePanel.setupColumnWidth("Record ID", 0);	
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
	}


	/**
	 * Details of the selected entry
	 * 
	 * @param nameS
	 * 
	 */
	protected void displayDetails(String nameS){
		// With no selection (null or empty entryId), this falls back to the empty new-entry form.
		if ( theNotePanel.entryId != null
				&& theNotePanel.entryId.length() > 0) {
			hideShow(organizerNoteL,
					theNotePanel,
					organizerNote,
					organizerJobsPlannerDetails);
			// Loads the selected row into dtaHPlannerEntry, and then copies it into the details
			// fields.
			downloadUniqueRecord(
					"Record_ID", 
					theNotePanel.entryId, 
					"PlannerEntry", 
					dtaHPlannerEntry);
			 fillTheDataS(feildLHPlannerEntryDetails,  dtaHPlannerEntry, 
					 organizerNoteNameVal);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
			SimpleDateFormat df = Utils.simpleDateFormat;
			df.format(new java.util.Date());
				
			// Four tabs means the form tab plus three record tabs. Removing indices 3, 2, 1 from
			// the highest down keeps each index valid and leaves only the form tab. setupTabs
			// repeats this check, so here it only clears the tabs early.
			if (organizerJobsPlannerDetails.getTabCount() == 4){
				organizerJobsPlannerDetails.remove(3);
				organizerJobsPlannerDetails.remove(2);
				organizerJobsPlannerDetails.remove(1);
			}
			// The name is read after the fields are filled, so the tabs and the label use the
			// title of the record just loaded.
			name = ((JTextField)
					feildLHPlannerEntryDetails.
					get(organizerNoteCStr[0])).
					getText();
			setupTabs(theNotePanel.entryId, 1);
			if(name != null && name.length() > 0)
				nameLabel.setText(name);
									

		} else {
			displayNew(nameS);
		}
	}
	protected void setupTabs(String recordId, int type){
		// Both panes are cleared before tabs are added, so at most one pane holds record tabs at a
		// time.
		if (organizerJobsPlannerDetails.getTabCount() == 4){
			organizerJobsPlannerDetails.remove(3);
			organizerJobsPlannerDetails.remove(2);
			organizerJobsPlannerDetails.remove(1);
		}
		if (organizerNote.getTabCount() == 4){
			organizerNote.remove(3);
			organizerNote.remove(2);
			organizerNote.remove(1);
		}
		// A Swing component has only one parent, so adding filePanel to one pane takes it out of
		// any other.
		filePanel.initRecords("PlannerFiles",recordId);
		// Type 1 adds the tabs to the details pane, which is used when a listed entry is opened.
		// Any other type adds them to the new-entry pane after an insert.
		if(type == 1){
			// Child views are keyed by orderId + "-" + recordId, so order 7 and record 42 give
			// "7-42". With a null orderId, Java string concatenation gives "null-42".
			organizerJobsPlannerDetails.addTab(
					"",iiL1, new OrganizerPlannerDetailsJob(name, orderId +"-"+recordId, this));
			organizerJobsPlannerDetails.addTab(
					"",iiL2, new OrganizerNoteDetailsJob(name, orderId +"-"+recordId, this));
			organizerJobsPlannerDetails.addTab("",iiL3, filePanel);
		}else{
			organizerNote.addTab(
					"",iiL1, new OrganizerPlannerDetailsJob(name, orderId +"-"+recordId, this));

			organizerNote.addTab(
					"",iiL2, new OrganizerNoteDetailsJob(name, orderId +"-"+recordId, this));

			organizerNote.addTab("",iiL3, filePanel);

		}
		if(name != null && name.length() > 0)
			nameLabel.setText(name);

					
	}
	/**
	 * Empty form for a new entry
	 * 
	 * @param name
	 * 
	 */
	public void displayNew(String name){
		hideShow(organizerNoteL, theNotePanel, 
				organizerJobsPlannerDetails, organizerNote);
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
		// Only the new-entry fields are emptied, and any record tabs are cleared so that a fresh
		// entry starts with just the form tab.
		resetFieldsToEmpty(feildLHPlannerEntry);
		if (organizerJobsPlannerDetails.getTabCount() == 4){
			organizerJobsPlannerDetails.remove(3);
			organizerJobsPlannerDetails.remove(2);
			organizerJobsPlannerDetails.remove(1);
		}
		if (organizerNote.getTabCount() == 4){
			organizerNote.remove(3);
			organizerNote.remove(2);
			organizerNote.remove(1);
		}

	}
	OraganizerPlannerEntryTableModel oraganizerPlannerEntryTableModel;
	/**
	 * refresh The set of List Pane of records.
	 * 
	 * @param panelName
	 * 
	 */
	public void refreshTheLists(String panelName){
		// Both panel names reload the same list. A stored date range takes precedence over the
		// order filter.
		if(panelName.equals("PlannerEntry") || panelName.equals("Planner")){	
			String sqlWhere = "";
			if(orderId != null)
				sqlWhere = " WHERE ORDER_NUMBER ='" +orderId.replace("'", "''")+"' ";
			String sql = "SELECT * FROM PlannerEntry "+ 
			sqlWhere + " ORDER BY Commencement_Date ";
			if(rangeSql != null)
				sql = rangeSql;
			oraganizerPlannerEntryTableModel
			= new OraganizerPlannerEntryTableModel(sql);
			// A new sorter is attached to the new model before refreshTheList runs.
			theNotePanel.sorter = new TableSorter(
					oraganizerPlannerEntryTableModel);

			theNotePanel.refreshTheList();
		}
	}

	/**
	 * Diary report for the planner entries
	 * @param panelName
	 */
	protected void L4PPressed(String panelName) {
		try{
			String  name = "diaryReportB";  
			SimpleDateFormat df = Utils.simpleDateFormat;
			Date date;
			// The record id is used as a date string in the shared Utils date format. With no id,
			// the report is built for the current date.
			if (recordId == null || recordId.length() == 0)
				date = new java.util.Date();
			else
				date = df.parse(recordId);
			// Full month and weekday names give a title such as "05 March 2021, Friday"-style text
			// for the report.
			SimpleDateFormat df1= new SimpleDateFormat("dd MMMMM yyyy, EEEEE");
			
			String rec = df1.format(date);
			int year = date.getYear();
			int month = date.getMonth();
			String monthS = "";
			// Parameter names and values are pipe-separated lists that line up by position. The
			// first name is the formatted date, and the calendar-day string is in the third value
			// slot.
			String parValues  = " |"+monthS+"|"+calendarPane.prepareCalDays(year, month); 
			String parNames = rec + "| | |";
			ProcessReport.setReportFileName(name);


			String reportName = Utils.reportPath+name+".jasper";

			// The report is compiled only when its .jasper file is missing, then filled from the
			// current list model and shown from the .jrprint file.
			File ff = new File(reportName);
			if(!ff.exists())
				ProcessReport.compile();

			ProcessReport.fillReport(parNames, parValues, oraganizerPlannerEntryTableModel);
			refreshTheLists("PlannerEntry");
			reportName = Utils.reportPath+name+".jrprint";

			try{
				ReportViewer.viewReport(reportName, false, false);		  
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}


	}
	/**
	 * Print the entry details report.
	 * @param panelName
	 */
	protected void A4PPressed(String panelName) {
		// Prints the currently loaded record, keyed by attribute name.
		printDetailsR("detailsReport", organizerNoteAStr, null, dtaHPlannerEntry);

	}
	
}
