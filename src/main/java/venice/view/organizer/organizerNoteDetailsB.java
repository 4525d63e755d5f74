/*
 * Shows organizer notes from the OrganizerNotes table as a filterable list that switches in place
 * to an edit panel for one record or a blank panel for a new one. The constructor builds the SQL
 * filter, init creates the field panels and button bars, and init1 builds the list pane and embeds
 * everything; each later step reads what the earlier one created. Filter state lives in startDate,
 * endDate, type, action and completed. A list refresh builds a new table model from SQL and hands
 * a new TableSorter to theNotePanel. Button handlers take a panel name: "Note" for the edit panel
 * and "OrganizerNote" for the new-entry panel.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class organizerNoteDetailsB extends organizerNoteDetails {

	protected Vector feildLVOrganizerNote = new Vector();
	/**
	 * The first two maps hold the field widgets of the new-entry panel and of the edit panel.
	 * dtaHOrganizerNote holds the attribute values of one record, and init1 fills both panels from
	 * it.
	 */
	protected Hashtable feildLHOrganizerNote,  feildLHOrganizerNoteDetails, dtaHOrganizerNote;
	TheListPane theNotePanel = null;
	public static int systemType = 0;
	String action = new String();
	String completed = new String();
	
	JPanel organizerNote, organizerNoteDetails_3, organizerNoteL;	

	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;
	TheListPane thePlannerPanel = null;
	
	/**
	 * Caption, type, attribute, default and selection arrays are read from configuration once per
	 * class load and are parallel by index. init merges a Date_ entry into copies of each for the
	 * edit panel.
	 */
	public static String[] organizerNoteCStr = ConfigureAttr.getDetCaptionsS("Organizer", "Organizer Notes");
	static String[] organizerNoteTypeInt = ConfigureAttr.getDTypeS("Organizer", "Organizer Notes");
	public static String[] organizerNoteAStr = ConfigureAttr.getDetAttrsS("OrganizerNotes", "Organizer Notes");
	static String[] organizerNoteDfStr = ConfigureAttr.getDDefaultsS("Organizer", "Organizer Notes");
	static String[] organizerNoteSlStr = ConfigureAttr.getDSelectionS("Organizer", "Organizer Notes");
	/**
	 * Static, so every instance shares it; init and displayDetails both overwrite its Date_ entry.
	 */
	static Hashtable organizerNoteNameVal = ConfigureAttr.getAttrData("Organizer", "Organizer Notes");
	
	
	protected String dbName = Utils.dbName;
	TableSorter noteSorter = null;

	String startDate = "";
	String endDate = "";
	String type  = "";
	organizerNoteTableModelA organizerNoteTableModel;
    JComboBox cb;

	/**
	 * setSql must run before init1, which needs the query. init must also run before init1,
	 * because the embed step and the visibility calls use the panels and button bars that init
	 * creates.
	 */
	public organizerNoteDetailsB(String startDate, String endDate, String type, Object parent) {
		super(startDate, parent);
		tableNameS =  "OrganizerNotes";
		String sql = setSql(startDate, endDate, type);
		init();
		init1(sql);
	}
	
	/**
	 * Builds the list query and records each non-empty date bound in its field; a null or empty
	 * date leaves the field at its previous value. The end bound is exclusive. Example: start S,
	 * end E and type "Task" give SELECT * FROM OrganizerNotes WHERE Date_>='S' AND Date_<'E' AND
	 * Action_='Task' ORDER BY Date_ (spacing aside).
	 */
	String setSql (String startDate, String endDate, String type) {
		String sql =  " SELECT * FROM OrganizerNotes ";
		if(startDate != null && startDate.length() > 0) {
			this.startDate = startDate;
			sql += " WHERE Date_>='" + startDate + "' ";
		}
		if(endDate != null && endDate.length() > 0) {	
			this.endDate = endDate;
			if(sql.indexOf("WHERE")==-1) sql += " WHERE ";
			else
				sql += " AND ";
			sql += " Date_<'" + endDate + "' "; 
		}
		// A null type keeps the previous filter; an empty one clears it without adding a clause.
		if(type != null) {
			this.type = type;
			if(this.type.length() > 0) {
				if(sql.indexOf("WHERE")==-1) sql += " WHERE ";
				else
					sql += " AND ";
				sql += " Action_='" + type + "' "; 
			}
		}
		sql += " ORDER BY Date_";
		return sql;
	}	
	
	
	/**
	 * Creates the list pane as an anonymous TheListPane whose overrides send row activation back
	 * to this class and add a date-range bar below the table.
	 */
	void initNotePanel (String sql) {
		
		organizerNoteTableModel = new organizerNoteTableModelA(sql);

		theNotePanel = new TheListPane(organizerNoteTableModel) {
			DateChooserFieldA dateFrom;
			DateChooserFieldA dateTo;
			// Swaps in a sorter over a new model for the given query, then lets the pane redraw
			// from it.
			public void refreshTheList(String sql) {
				sorter = new TableSorter( new organizerNoteTableModelA(sql) );
				refreshTheList();
			}
			
			void init1() {
				add(newContentPane, BorderLayout.CENTER);
			}

			protected void setupBottomMargin() {
				JPanel left = new JPanel(new FlowLayout());
				JPanel right = new JPanel(new FlowLayout());
                left.setBackground(new Color(100, 100, 100));
                right.setBackground(new Color(100, 100, 100));
             
				// Choosing a date formats it with the shared application format, stores it in the
				// outer filter field and re-runs the combined filter. theParent must already be
				// set; init1 sets it right after creating the pane.
				dateFrom = new DateChooserFieldA();
				dateFrom.addActionListener( new ActionListener() {
					public void actionPerformed( ActionEvent e ) {	
						SimpleDateFormat df = Utils.simpleDateFormat;
						organizerNoteDetailsB.this.startDate = df.format(dateFrom.getSelectedDate());
						 ( (organizerNoteDetailsB) theParent).refreshTheList();
					}
				});

				dateTo = new DateChooserFieldA();
				dateTo.addActionListener( new ActionListener() {
					public void actionPerformed( ActionEvent e ) {	
						SimpleDateFormat df = Utils.simpleDateFormat;					
						organizerNoteDetailsB.this.endDate = df.format(dateTo.getSelectedDate());
						( (organizerNoteDetailsB) theParent).refreshTheList();
					}
				});

				JLabel dateFromL = new JLabel();
				dateFromL.setForeground(Color.WHITE);
				dateFromL.setText("From");
				JLabel dateToL = new JLabel();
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
			
			// Row commands arrive as text whose part before the first '#' is the record id. For
			// example, "42#..." selects record 42, which displayDetails then loads.
			protected void runChildCommand(String in, String name) {
        		String[] id = in.split("#");
        		entryId = id[0];		
        		organizerNoteDetailsB.this.displayDetails("Note");
            }
			
			// Gives every column the same LineCellRenderer. vals, color and fcolor are parallel
			// four-entry arrays, so "Priority" lines up with RED in color and WHITE in fcolor;
			// edits must keep the three aligned.
			protected ATable createTable( TableSorter sorter ) {
				 return new RenderedTable(sorter) {

				        public void updateRenderers() {
				        	Color[] color = new Color[] {
				        			new Color(180, 205, 140),
				        			Color.ORANGE, Color.RED, new Color(180, 180, 205)};
				        	Color[] fcolor = new Color[] {
				        			Color.BLACK,
				        			Color.BLACK, Color.WHITE, Color.BLACK};				 
				        	String[] vals = new String[] {
				        			"", "Important", "Priority", "Calendar"};
				            TableColumnModel colModel = getColumnModel();
				            for (int i = 0; i < colModel.getColumnCount(); i++) {
				                TableColumn column = colModel.getColumn(i);
				                column.setCellRenderer( new LineCellRenderer(fcolor, color, 4, 4, vals) );
				            }
				        }
				    };
			}
		};
	}
	
	
	/**
	 * Finishes setup after init. It builds the list pane, sets the Record ID column width to 0,
	 * and starts in list mode with the list buttons shown and the detail buttons hidden.
	 */
	void init1(String sql) {
		
		initNotePanel(sql);
		theNotePanel.setupColumnWidth("Record ID",  0);
		// The date choosers' listeners cast theParent back to this class to refresh, so this must
		// be set first.
		theNotePanel.theParent = this;
		
		organizerNoteL = setupListEmbedPanel(theNotePanel, 
				organizerNoteDetails_3, organizerNote, noteListButtonPanel, 
				noteDetailButtonPanel, "Note");

		theNotePanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(color);
		noteDetailButtonPanel.setVisible(false);
		noteDetailButtonPanel.setBackground(color);

		// Both field panels are filled from the same data set and name map.
		fillTheDataS(feildLHOrganizerNote, dtaHOrganizerNote, organizerNoteNameVal);

		fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);

		// These attributes stay in the data but are hidden in both panels.
		setFieldInvisible("Schedule Ref",feildLHOrganizerNoteDetails);
		setFieldInvisible("Schedule Ref", feildLHOrganizerNote);
		
		setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNoteDetails);
		setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNote);
		
		add(organizerNoteL, BorderLayout.CENTER);
	}
	
	
	/**
	 * Adds export and import of the whole OrganizerNotes table and a type filter combo to the
	 * inherited list buttons. cb is kept in a field because refreshTheList reads its selection, so
	 * this must run before any refresh.
	 */
	protected JPanel theListButtonPanel(String panelName) {		
		JPanel buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.setBackground(color);
		JPanel buttonPanel0 = super.theListButtonPanel1(panelName);
		
	    JButton lExport = new JButton();
	    Utils.specifyButtonScaled(this, lExport, 27, 27, "ic_report.png", "ci.gif", "ci.gif", 8);
	    lExport.setToolTipText(PropNames.getS("bt_export_table"));
	    // These call the no-argument L1PPressed and L2PPressed, which export and import. They do
	    // not call the panel-name overloads that open details or a new entry.
	    lExport.addActionListener(new TheDetailsPane.AListener(this, panelName) {
		      public void actionPerformed( ActionEvent e ) { parent.L1PPressed(); }});
	    buttonPanel0.add(lExport, null); 

	    JButton lImport = new JButton();
	    Utils.specifyButtonScaled(this, lImport, 27, 27, "ic_import_icon.png", "ci.gif", "ci.gif", 4);
	    lImport.setToolTipText(PropNames.getS("bt_import_table"));
	    lImport.addActionListener(new TheDetailsPane.AListener(this, panelName) {
		      public void actionPerformed( ActionEvent e ) { parent.L2PPressed(); }});
	    buttonPanel0.add(lImport, null);
	    
	    JPanel buttonPanel1 = new JPanel();
	    buttonPanel1.setBackground(color);

	    cb  = new JComboBox();
	    // The empty item means no type filter. Items are added before the listener is attached:
	    // adding the first item selects it and fires an action event, which would otherwise start
	    // a refresh while theNotePanel is still null.
	    cb.addItem("Note");
	    cb.addItem("Task");
	    cb.addItem("Diary");
	    cb.addItem("Appointment");
	    cb.addItem("");
	    cb.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) { action = (String) cb.getSelectedItem();
            refreshTheList();
            }
	    });
	    
		  
	    // built but not placed on the panel
	    final JComboBox cb1  = new JComboBox();
	    cb1.addItem("");
	    cb1.addItem("YES");
	    cb1.addItem("NO");
	    cb1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // cb1 is local, so completed keeps its initial empty value until this listener
                // fires; while it is empty, refreshTheList adds no Completed clause.
                completed = (String) cb1.getSelectedItem();
            refreshTheList();
            }
	    });
	    
	    
	    buttonPanel1.add(cb, null);
		
		buttonPanel.add(buttonPanel0, BorderLayout.WEST);
		buttonPanel.add(buttonPanel1, BorderLayout.EAST);
		buttonPanel.setBackground(color);
		return buttonPanel;
	}
	
	
	/**
	 * Builds the field panels and button bars. The new-entry panel uses the configured arrays as
	 * they are, with no date field, because savePPressed supplies the current time. The edit panel
	 * uses copies merged with a Date_ entry of type "2" and a blank selection and default. The
	 * data set is initialized from the merged attribute list, so it has a slot for the date.
	 */
	protected void init() {
		
		feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
		dtaHOrganizerNote =  new Hashtable(organizerNoteAStr.length);

		feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);		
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
		
		// Registers the date in the shared static name map as "Date " with type "2".
		// displayDetails later replaces the first element with "Date_".
		Vector vv = new Vector();
		vv.add("Date ");
		vv.add("2");
		organizerNoteNameVal.put("Date_", vv);
		
		this.bgImage = TheDetails.background1;

		organizerNote = setupAPanelK(organizerNoteCStr, organizerNoteTypeInt, 
				feildLHOrganizerNote, organizerNoteSlStr, organizerNoteDfStr, "OrganizerNote", true);
		organizerNoteDetails_3 = setupLPanelK(organizerNoteCStrA, organizerNoteTypeIntA, feildLHOrganizerNoteDetails, 
				organizerNoteSlStrA, organizerNoteDfStrA, "Note", 0);
		// Creating the list button bar here also creates cb, which must exist before init1 or any
		// refresh.
		noteListButtonPanel = theListButtonPanel("Note");
		noteDetailButtonPanel = thePanelButtonPanel("Note", true);

		Utils.initDataSet(organizerNoteAStrA, dtaHOrganizerNote);	
		
	}
	
	
	/**
	 * Opens the edit panel for theNotePanel.entryId, or the blank new-entry panel when no row id
	 * is set. Callers of hideShow pass last the panel they switch to.
	 */
	public void displayDetails (String name) {
		if (theNotePanel.entryId != null && theNotePanel.entryId.length() > 0) {
			TheDetailsPane.hideShow(organizerNoteL, theNotePanel,  organizerNote, organizerNoteDetails_3);
			// Loads the single row with that Record_ID into the shared data set before the fields
			// are filled from it.
			downloadUniqueRecord("Record_ID", theNotePanel.entryId, "OrganizerNotes", dtaHOrganizerNote);
			Vector vv = new Vector();
			vv.add("Date_");
			vv.add("2");
			organizerNoteNameVal.put("Date_", vv);

			fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
		}
		else displayNew(name);
	}
	
	Date date = new java.util.Date();

	/**
	 * Writes the current panel to the database and returns to a refreshed list. "Note" updates the
	 * row whose Record_ID is the selected entryId, using arrays merged with a Date_ attribute.
	 * "OrganizerNote" inserts a new row with the unmerged arrays and passes the current time in
	 * the shared date format.
	 */
	protected void savePPressed(String panelName) {

		String sqlWhere = "";
		String[] initCStr = {"Date_"};
		String[] initAStr = {"Date_"};
		String[] organizerNoteCStrA = ConfigureAttr.mergeArrays(initCStr, organizerNoteCStr);
		String[] organizerNoteAStrA = ConfigureAttr.mergeArrays(initAStr, organizerNoteAStr);
		if( panelName.equals("Note") )	{
			sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId + " ";
			ConfigureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAStrA, organizerNoteCStrA,
					feildLHOrganizerNoteDetails, sqlWhere, null, theNotePanel.entryId, false, false);
		}
		else if( panelName.equals("OrganizerNote") ) {
			SimpleDateFormat df = Utils.simpleDateFormat;
			String dateS = df.format(new Date());
			ConfigureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAStr, organizerNoteCStr, 
					feildLHOrganizerNote, null, dateS, null, false, true);
		}
		// Any other panel name writes nothing but still refreshes and shows the list.
		refreshTheLists(panelName);	
		showTheList(panelName);
	}

	Color color = new Color(100, 100,100);
	
	
	/**
	 * Builds and shows a report of every Diary note, ordered by date. It compiles the diaryReport
	 * design on each call, fills it from a table model over a four-column query, then views the
	 * filled .jrprint file. Any failure is only printed.
	 */
	public void printDiary() {
		String name = "diaryReport";
		ProcessReport.setReportFileName(name);
	    try {
			String jReportName = Utils.reportPath + name + ".jasper";
			File ff = new File(jReportName);
			ProcessReport.compile();

			Map parameters = new HashMap();
			parameters.put("ReportTitle", "Diary");
			parameters.put("Parameter1", "");

			String query = "SELECT Record_ID, Date_, Comment_, Note  FROM OrganizerNotes" +
			" WHERE Action_='Diary'  ORDER BY Date_ ";
			
			organizerNoteTableModelA dtm = new organizerNoteTableModelA(query);			
			ProcessReport.fillReport(parameters, dtm);

			String reportName = Utils.reportPath + name + ".jrprint";
			ReportViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {ex.printStackTrace();}
	}
	
	/**
	 * Opens the month view on the shared organizer desktop instance.
	 */
	public void LUpPPressed() {
			organizerDesktop.getInstance().openMonth();
	}
	
	/**
	 * Exports the whole OrganizerNotes table to the calendar directory; L2PPressed imports from
	 * the same directory.
	 */
	public void L1PPressed() { 
		exportPressed("OrganizerNotes", Utils.calendarDir);
	}
	

	public void L2PPressed() { 
		importPressed("OrganizerNotes", Utils.calendarDir);
	}

	
	/**
	 * Hands the edit panel's Comment and Note text to the mailer. The keys must match the
	 * configured captions exactly, including the trailing space in "Comment ", and the casts fail
	 * if those widgets change type.
	 */
	protected void A2PPressed(String panelName) {
		Mailer.runMailerD(((JTextField) feildLHOrganizerNoteDetails.get("Comment ")).getText(),
								((ATextArea) feildLHOrganizerNoteDetails.get("Note")).getText(), "Event");
	}	
	
	  	
	/**
	 * Panel-name overloads: open the selected record, or a blank new entry.
	 */
	protected void L1PPressed(String panelName) { 
    	displayDetails(panelName);
    }	
	protected void L2PPressed(String panelName) { 
    	displayNew(panelName);
    }
	
	/**
	 * Deletes the selected row only from the edit panel. It then refreshes for any panel name and
	 * sets the Record ID width to zero again after the rebuild.
	 */
	protected void L3PPressed(String panelName) {
		if (panelName.equals("Note") ) {
			ConfigureAttr.deleteFromDB("OrganizerNotes",  "Record_ID",  theNotePanel.entryId);
		}

		refreshTheLists(panelName);
		theNotePanel.setupColumnWidth("Record ID",  0);
	}

	protected void A1PPressed(String panelName) { 
		showTheList(panelName);
    }
	
	/**
	 * Switches back to the list, which is passed last, and restores the list-mode buttons.
	 */
	protected void showTheList(String panelName) {
		TheDetailsPane.hideShow(organizerNoteL, 
				organizerNoteDetails_3,   organizerNote, theNotePanel);
		theNotePanel.setupColumnWidth("Record ID",  0);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);		
	}

	/**
	 * Switches to the new-entry panel and clears only its fields; the edit panel keeps its last
	 * record.
	 */
	public void displayNew(String name) {
		TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNoteDetails_3, organizerNote);				
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
		TheDetailsPane.resetFieldsToEmpty(feildLHOrganizerNote);
	}
	
	/**
	 * Rebuilds the list from the stored date and type filters through setSql. The end date is
	 * therefore exclusive, and the combo and completed filters are not applied as they are in
	 * refreshTheList.
	 */
	protected void refreshTheLists(String panelName) {
		if (panelName.equals("OrganizerNote") || panelName.equals("Note") ) {
			
			String  sql = setSql (this.startDate, this.endDate, this.type);
			organizerNoteTableModel = new organizerNoteTableModelA(sql);
			theNotePanel.sorter = new TableSorter(organizerNoteTableModel );
			theNotePanel.refreshTheList();
		}
	}
	
	/**
	 * Prints a month report of the rows in the current list model. startDate must parse with the
	 * shared format; otherwise the ParseException is caught and printed and nothing is shown.
	 * getYear returns years since 1900 and getMonth a zero-based month, so March gives 2 and reads
	 * calendarPane.months[2]. The design is compiled only when its .jasper file is missing.
	 */
	protected void L4PPressed(String panelName) {
		try {
			String name = "diaryReportA";
			
			SimpleDateFormat df = Utils.simpleDateFormat;
			Date date = df.parse(startDate);
			
			int year = date.getYear();
			int month = date.getMonth();
		
			String monthS = calendarPane.months[month].toUpperCase() ;
		
			// parValues holds a blank, the upper-case month name and the prepareCalDays output,
			// separated by '|'. parNames holds the date range followed by blank fields.
			String parValues =  " |" + monthS + "|" + calendarPane.prepareCalDays(year, month);
			String parNames = startDate + "   --   " + endDate + "| | |";
			ProcessReport.setReportFileName(name);
			String reportName = Utils.reportPath + name + ".jasper";
			File ff = new File(reportName);
			if(! ff.exists()) ProcessReport.compile();
			ProcessReport.fillReport(parNames, parValues, organizerNoteTableModel );

			reportName = Utils.reportPath + name + ".jrprint";
			try {  ReportViewer.viewReport(reportName, false, false);}
			catch(Exception ex) {ex.printStackTrace();}

		} catch(Exception ex) {ex.printStackTrace();}
	}
	
	
	/**
	 * Prints the loaded record from the shared data set.
	 */
	protected void A4PPressed(String panelName) {
		printDetailsR("detailsReport", organizerNoteAStr, null, dtaHOrganizerNote);
	}

	
	/**
	 * Fills a chooser with a blank first entry, then runs loadCalendarNames and adds the entries
	 * of the shared calData vector. A null vector leaves only the blank.
	 */
	protected void initFiledChooser(JComboBox chooser) {
		if(chooser == null) return;
		chooser.addItem("");
		Vector data = organizerNoteDetails.calData;
		if(data != null) {
			organizerNoteDetails.loadCalendarNames();
			for(int i=0; i < data.size(); i++)
			chooser.addItem( data.elementAt(i) );
		}
	}


	/**
	 * Rebuilds the list from the type combo, the completed flag and both dates, in that order,
	 * joining clauses with WHERE and then AND. Example: type "Task" with only start S gives SELECT
	 * * FROM OrganizerNotes WHERE Action_='Task' AND Date_ >= 'S'. Here the end date is inclusive
	 * and no ORDER BY is added. cb must already exist.
	 */
	protected void refreshTheList() {
		String sql = "SELECT * FROM OrganizerNotes ";
		String sql1 = "";
		action = (String) cb.getSelectedItem();
		if(action.length() > 0) {
			sql1 += " WHERE Action_='" + action + "'"; 
		}	
		if(completed.length() > 0) {
			if(sql1.length() == 0) sql1 += " WHERE ";
			else
			sql1 += " AND ";
			sql1 += " Completed='" + completed + "'"; 
		}	
		if(startDate.length() > 0) {
			if(sql1.length() == 0) sql1 += " WHERE ";
			else
			sql1 += " AND ";
			sql1 += " Date_ >= '" + startDate + "'"; 
		}
		if(endDate.length() > 0) {
			if(sql1.length() == 0) sql1 += " WHERE ";
			else
			sql1 += " AND ";
			sql1 += " Date_ <= '" + endDate + "'"; 
		}
		
		sql += sql1;
		organizerNoteTableModel = new organizerNoteTableModelA(sql);
		theNotePanel.sorter = new TableSorter(organizerNoteTableModel);
		theNotePanel.refreshTheList();
	}
	
	
}
