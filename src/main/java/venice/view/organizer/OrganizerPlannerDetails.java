/*
 * A Swing details pane over the OrganizerNotePlanner table that switches between three views: a
 * filtered, colour-rendered list of planner rows, a form for a new entry, and a form for an
 * existing row. The field layouts are loaded once from ConfigureAttr into static arrays, and init
 * builds both forms from them. The constructor then wraps the list in a TheListPane, and
 * refreshTheList rebuilds its SQL from the combo boxes, date pickers and recordId. Each form has
 * its own map of widgets keyed by caption, while dtaHOrganizerPlanner is the shared row buffer
 * copied to and from those widgets. Saving writes the row, stamps PLANNERENTRY_ID, may schedule a
 * task, then refreshes and shows the list.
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
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;

public class OrganizerPlannerDetails extends TheDetailsPane {
	protected Vector feildLVOrganizerPlanner = new Vector();
	/**
	 * Caption-to-widget map for the new-entry form, filled by setupAPanelK in init and read back
	 * by fillTheDataH when that form is saved.
	 */
	public Hashtable feildLHOrganizerPlanner;

	/**
	 * Caption-to-widget map for the existing-row details form, built by setupLPanelK in init.
	 */
	protected Hashtable feildLHOrganizerPlannerDetails;
	/**
	 * Row buffer keyed by column name, shared by both forms, the save, print and cancel paths; it
	 * holds whichever row was last loaded or edited.
	 */
	protected Hashtable dtaHOrganizerPlanner;

	/**
	 * Its entryId is the Record_ID of the selected row, which displayDetails, the details save and
	 * delete all act on.
	 */
	protected TheListPane thePlannerPanel = null;

	protected JPanel organizerPlanner, organizerPlannerDetails;

	JPanel organizerPlannerL;

	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;

	/**
	 * Parallel per-field arrays of captions, types, defaults and selection lists, loaded once for
	 * the class and shared by every instance.
	 */
	static String[] organizerPlannerCStr, organizerPlannerTypeInt,
		organizerPlannerDfStr, organizerPlannerSlStr;
	public static String[] organizerPlannerAStr;

	static {
		organizerPlannerCStr = ConfigureAttr.getDetCaptionsS("OrganizerP", "Organizer NotePlanner");
		organizerPlannerTypeInt = ConfigureAttr.getDTypeS("OrganizerP", "Organizer NotePlanner");

		organizerPlannerAStr = ConfigureAttr.getDetAttrsS("OrganizerNotePlanner", "Organizer NotePlanner");
		organizerPlannerDfStr = ConfigureAttr.getDDefaultsS("OrganizerP", "Organizer NotePlanner");
		organizerPlannerSlStr = ConfigureAttr.getDSelectionS("OrganizerP", "Organizer NotePlanner");

	}

	static Hashtable organizerPlannerNameVal = ConfigureAttr.getAttrData("OrganizerP", "Organizer NotePlanner");
	
	
	protected String dbName = Utils.dbName;
	TableSorter noteSorter = null;
	
	/**
	 * Filter values for refreshTheList; an empty string adds no condition for that filter.
	 */
	protected String action = new String();
	protected String completed = new String();
	
	/**
	 * Dates chosen in the bottom date pickers, kept as formatted text until another date is
	 * picked.
	 */
	protected String fromDateS = new String();
	protected String toDateS = new String();
	
	Color color = new Color (100,100,100);

	public OrganizerPlannerDetails(String recordId, Object parent) {
		super(recordId, parent);
		tableNameS = "OrganizerNotePlanner";
		printButton = true;
		init();
		if (recordId != null)
			recordId = recordId.trim();
		else
			recordId = "";
		
		String sql = setSql();

		// Anonymous list pane adding date filters, row colouring and a reload that takes SQL.
		thePlannerPanel = new TheListPane(new OrganizerPlannerTableModel(sql)) {
			DateChooserFieldA dateFrom, dateTo;
			@Override
			protected void setupBottomMargin() {
				JPanel left = new JPanel(new FlowLayout());
				JPanel right = new JPanel(new FlowLayout());
				left.setBackground(new Color(100, 100, 100));
				right.setBackground(new Color(100, 100, 100));

				// Each picker formats its selection with Utils.simpleDateFormat into the outer
				// pane's filter field, then calls refreshTheList so the new bound joins the other
				// filters.
				dateFrom = new DateChooserFieldA();
				dateFrom.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						SimpleDateFormat df = Utils.simpleDateFormat;
						OrganizerPlannerDetails.this.fromDateS = df.format(dateFrom.getSelectedDate());
						((OrganizerPlannerDetails) theParent).refreshTheList();
					}
				});
				dateTo = new DateChooserFieldA();
				dateTo.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						SimpleDateFormat df = Utils.simpleDateFormat;
						OrganizerPlannerDetails.this.toDateS = df.format(dateTo.getSelectedDate());
						((OrganizerPlannerDetails) theParent).refreshTheList();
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

			@Override
			public void runChildCommand(String in, String name) {
				// The row command arrives as a '#'-separated string whose first part is the record
				// id, so "42#x" selects entry 42 and opens its details.
				String[] id = in.split("#");
				entryId = id[0];
				OrganizerPlannerDetails.this.displayDetails("Planner");
			}

			@Override
			protected ATable createTable(TableSorter sorter) {
				return new RenderedTable(sorter) {
					@Override
					public void updateRenderers() {
						// These three arrays are parallel to vals: rows whose value is "" get
						// white text on green, "Important" black on orange, "Priority" white on
						// red, and the same renderer is set on every column.
						Color[] color = { new Color(100, 128, 64), Color.ORANGE,
								Color.RED };
						Color[] fcolor = { Color.WHITE, Color.BLACK,
								Color.WHITE };
						String[] vals = { "", "Important", "Priority" };

						TableColumnModel colModel = this.getColumnModel();

						for (int i = 0; i < colModel.getColumnCount(); i++) {

							TableColumn column = colModel.getColumn(i);

							column.setCellRenderer(new RenderedTable.LineCellRenderer(
									fcolor, color, 3, 3, vals));
						}

					}
				};
			}

			@Override
			public void refreshTheList(String sql) {
				// Replaces the sorter with a model built from the given SQL, then reuses the
				// no-argument refresh to redisplay it.
				sorter = new TableSorter(new OrganizerPlannerTableModel(sql));
				refreshTheList();
			}

		};

		// Lets the date listeners cast theParent back to this pane and call its refreshTheList.
		thePlannerPanel.theParent = this;
		// Width 0 hides the Record ID column; delete and showTheList set it again after reloads.
		thePlannerPanel.setupColumnWidth("Record ID", 0);

		organizerPlannerL = setupListEmbedPanel(thePlannerPanel,
				organizerPlannerDetails, organizerPlanner, noteListButtonPanel,
				noteDetailButtonPanel, "Planner");

		thePlannerPanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		
		noteListButtonPanel.setBackground(color);
		
		noteDetailButtonPanel.setVisible(false);
		noteDetailButtonPanel.setBackground(color);
		
		// Both forms are filled from the buffer seeded in init, so they start with the same
		// values.
		fillTheDataS(feildLHOrganizerPlanner, dtaHOrganizerPlanner,
				organizerPlannerNameVal);
		fillTheDataS(feildLHOrganizerPlannerDetails, dtaHOrganizerPlanner,
				organizerPlannerNameVal);

		// Schedule Ref and PLANNERENTRY_ID stay in both forms but are hidden, since savePPressed
		// sets them itself.
		setFieldInvisible("Schedule Ref", feildLHOrganizerPlanner);
		setFieldInvisible("Schedule Ref", feildLHOrganizerPlannerDetails);
		setFieldInvisible("PLANNERENTRY_ID", feildLHOrganizerPlannerDetails);
		setFieldInvisible("PLANNERENTRY_ID", feildLHOrganizerPlanner);

		add(organizerPlannerL, BorderLayout.CENTER);
	}

	/**
	 * Unfiltered query used to build the initial list model.
	 */
	public String setSql() {
		String sql = "SELECT * FROM OrganizerNotePlanner ";
		return sql;
	}

	private static String escapeQuotes(String value) {
		// Doubles single quotes so a value stays inside its SQL literal, e.g. O'Neil becomes
		// O''Neil; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Joins each non-empty filter with AND after a WHERE; for action Task, completed YES and
	 * recordId 7 it adds  Action_='Task' AND Completed='YES' AND PLANNERENTRY_ID LIKE '7-%'.
	 */
	protected void refreshTheList() {
		String sql = "SELECT * FROM OrganizerNotePlanner ";
		String whereClause = "";
		
		// Re-read from the combo because this method is also reached from the date listeners, not
		// only from the combo's own listener.
		action = (String) cb.getSelectedItem();

		if (action.length() > 0)
		{
			whereClause = " Action_=\'" + escapeQuotes(action) + "\'";
		}
		
		if (completed.length() > 0)
		{
			if (whereClause.length() > 0)
			{
				whereClause += " AND ";
			}
			whereClause += " Completed=\'" + escapeQuotes(completed) + "\'";
		}

		if (fromDateS.length() > 0) {
			if (whereClause.length() > 0)
				whereClause += " AND ";
			whereClause += " Date_ >= \'" + escapeQuotes(fromDateS) + "\'";
		}
		if (toDateS.length() > 0) {
			if (whereClause.length() > 0)
				whereClause += " AND ";
			whereClause += " Date_ <= \'" + escapeQuotes(toDateS) + "\'";
		}

		if (recordId != null) {
			recordId = recordId.trim();
			if (recordId.length() > 0) {
				// Matches entries stamped by savePPressed as the record id plus a hyphen, so id 7
				// matches 7-… but not 70-….
				String id = " PLANNERENTRY_ID LIKE \'" + escapeQuotes(recordId) + "-%\' ";

				if (whereClause.length() > 0)
					whereClause += " AND ";
				whereClause += id;
			}

		}

		whereClause = " WHERE " + whereClause;
		sql += whereClause;

		thePlannerPanel.refreshTheList(sql);
	}
	
	/**
	 * Created in theListButtonPanel during init, so refreshTheList and L4PPressed need init to
	 * have run first.
	 */
	JComboBox cb;

	/**
	 * 
	 * @param panelName list panel identifier
	 * @return button panel for notetable itself
	 */
	protected JPanel theListButtonPanel(String panelName) {
		JPanel buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.setBackground(color);

		// The superclass buttons come first; export and import are appended to the same panel.
		JPanel baseButtonPanel = super.theListButtonPanel(panelName);

		// for local button panel 
		JButton lExport = new JButton();
		Utils.specifyButtonScaled(this, lExport, 27, 27, "ic_report.png",
				"ci.gif", "ci.gif", 8);
		lExport.setToolTipText(PropNames.getS("bt_export_table"));
		lExport.addActionListener(new AListener(this, panelName) {
			public void actionPerformed(ActionEvent e) {
				// Goes to the no-argument overload, which exports the table rather than opening
				// details.
				parent.L1PPressed();

			}

		});
		baseButtonPanel.add(lExport, null);

		JButton lImport = new JButton();
		Utils.specifyButtonScaled(this, lImport, 27, 27, "ic_import_icon.png",
				"ci.gif", "ci.gif", 4);
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(new AListener(this, panelName) {
			public void actionPerformed(ActionEvent e) {
				parent.L2PPressed();

			}

		});
		baseButtonPanel.add(lImport, null);
		
		JPanel filterPanel = new JPanel();
		filterPanel.setBackground(color);
		
		buttonPanel.add(baseButtonPanel, BorderLayout.WEST);

		// Only "Task" is offered, so the action filter is always set once this combo fires.
		cb = new JComboBox();

		cb.addItem("Task");
		cb.addActionListener (new ActionListener () {
		    public void actionPerformed(ActionEvent e) {
		    	action = (String)cb.getSelectedItem();
		    	refreshTheList();
		    }
		}); 
		
		JComboBox completedCombo = new JComboBox();

		// The empty choice clears the Completed filter.
		completedCombo.addItem("");
		completedCombo.addItem("YES");
		completedCombo.addItem("NO");
		
		completedCombo.addActionListener (new ActionListener () {
		    public void actionPerformed(ActionEvent e) {
		    	completed = (String)completedCombo.getSelectedItem();
		    	refreshTheList();
		    }
		}); 

		filterPanel.add(cb, null);
		filterPanel.add(completedCombo, null);
		buttonPanel.add(filterPanel, BorderLayout.EAST);

		return buttonPanel;
	}

	/**
	 * 
	 * @param panelName
	 *            list panel identifier
	 * @return button panel for the list itself
	 */
	protected JPanel theLinkedPanelButtonPanel(String panelName, int type) {
		JPanel thePanel = super.theLinkedPanelButtonPanel(panelName, type);
		return thePanel;
	}

	void stickTheNote() {
		// To_Do must be present in the buffer because toUpperCase is called on it; the note body
		// is Comment_ and Memo joined by a newline.
		String title = ((String) dtaHOrganizerPlanner.get("To_Do"))
				.toUpperCase();
		String note = (String) dtaHOrganizerPlanner.get("Comment_") + "\n"
				+ (String) dtaHOrganizerPlanner.get("Memo");

		noteSticker sticker = new noteSticker(title, note);
		sticker.setLocation(100, 100);
		sticker.setVisible(true);

	}

	/**
	 * The forms and button panels are built before the buffer is seeded; building the list button
	 * panel also creates cb.
	 */
	protected void init() {
		feildLHOrganizerPlanner = new Hashtable();

		// Initial capacity matches the number of configured attributes.
		dtaHOrganizerPlanner = new Hashtable(organizerPlannerAStr.length);

		feildLHOrganizerPlannerDetails = new Hashtable();

		organizerPlanner = setupAPanelK(organizerPlannerCStr,
				organizerPlannerTypeInt, feildLHOrganizerPlanner,
				organizerPlannerSlStr, organizerPlannerDfStr,
				"OrganizerPlanner", 0, true, null);
		
		organizerPlannerDetails = setupLPanelK(organizerPlannerCStr,
				organizerPlannerTypeInt, feildLHOrganizerPlannerDetails,
				organizerPlannerSlStr, organizerPlannerDfStr, "Planner",
				0, true, null);

		// Setup notelist button panel
		noteListButtonPanel = theListButtonPanel("Planner");

		// Setup notedetails button panel for PLANNER page
		noteDetailButtonPanel = thePanelButtonPanel("Planner", true);
		
		Utils.initDataSet(organizerPlannerAStr, dtaHOrganizerPlanner);

		// Starts PLANNERENTRY_ID empty so savePPressed can tell whether to derive one.
		dtaHOrganizerPlanner.put("PLANNERENTRY_ID", new String());
	}

	protected void A2PPressed(String panelName) {

		// Mails the Comment and Memo contents of the details form under the "Task" label.
		Mailer.runMailerD(
				ConfigureAttr.getFieldData(feildLHOrganizerPlannerDetails.get("Comment ")),
				ConfigureAttr.getFieldData(feildLHOrganizerPlannerDetails.get("Memo")),
				"Task");

	}

	protected void savePPressed(String panelName) {
		// A blank WHERE for the new-entry path; the details path replaces it with a Record_ID
		// match.
		String sqlWhere = "  ";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String scheduleDateS = df.format(new java.util.Date());
		boolean resetRef = false;

		// PLANNERENTRY_ID is placed ahead of the configured columns so it is written with each
		// row.
		String[] initCStr = new String[] { "PLANNERENTRY_ID" };
		String[] initAStr = new String[] { "PLANNERENTRY_ID" };

		String[] organizerPlannerCStrA = (String[]) ConfigureAttr.mergeArrays(
				initCStr, organizerPlannerCStr);

		String[] organizerPlannerAStrA = (String[]) ConfigureAttr.mergeArrays(
				initAStr, organizerPlannerAStr);

		// A new entry without a schedule reference gets the current time; resetRef records that,
		// so the hidden field and buffer are set again after the form is copied into the buffer.
		if (((String) dtaHOrganizerPlanner.get("Schedule_Ref")).length() == 0) {
			dtaHOrganizerPlanner.put("Schedule_Ref", scheduleDateS);


			resetRef = true;
		}
		if (panelName.equals("OrganizerPlanner")) {
			ConfigureAttr.fillTheDataH(feildLHOrganizerPlanner,
					dtaHOrganizerPlanner, organizerPlannerNameVal);
			if(((String) dtaHOrganizerPlanner.get("Schedule")).length() > 0 && resetRef) {
				((JTextField)feildLHOrganizerPlanner.get("Schedule Ref")).setText(scheduleDateS);
				dtaHOrganizerPlanner.put("Schedule_Ref", scheduleDateS);

			}
			// Returns the Record_ID of the written row, which the PLANNERENTRY_ID update below
			// targets.
			String recordId0 = 	ConfigureAttr.writeTextUToDB("OrganizerNotePlanner",
									organizerPlannerAStrA, organizerPlannerCStrA,
									feildLHOrganizerPlanner, sqlWhere,
									null, recordId, false, true);
			
			String plannerEntryId = (String)dtaHOrganizerPlanner.get("PLANNERENTRY_ID");
			
			// Only rows attached to a parent record get an entry id; an existing one is kept,
			// otherwise recordId 12 gives "12-", the prefix refreshTheList's LIKE filter matches.
			if (recordId != null && recordId.length() > 0) {
				if ( plannerEntryId != null && plannerEntryId.length() > 0) {
				String sql = "UPDATE OrganizerNotePlanner SET PLANNERENTRY_ID=\'" + escapeQuotes(plannerEntryId) 
						+ "\' WHERE Record_ID=\'" + escapeQuotes(recordId0) + "\'";
				UseDB.updateUnique(sql, null);					
				}
				else {
					plannerEntryId = recordId + "-" ;
					String sql = "UPDATE OrganizerNotePlanner SET PLANNERENTRY_ID=\'" + escapeQuotes(plannerEntryId) 
					+ "\' WHERE Record_ID=\'" + escapeQuotes(recordId0) + "\'";
					UseDB.updateUnique(sql, null);
				}		
			}			

		} else if (panelName.equals("Planner")) {
			ConfigureAttr.fillTheDataH(feildLHOrganizerPlannerDetails,
					dtaHOrganizerPlanner, organizerPlannerNameVal);
			if(((String) dtaHOrganizerPlanner.get("Schedule")).length() > 0 && resetRef) {
				((JTextField)feildLHOrganizerPlannerDetails.get("Schedule Ref")).setText(scheduleDateS);
				dtaHOrganizerPlanner.put("Schedule_Ref", scheduleDateS);
			}
			// The details form updates the selected row by its entryId.
			sqlWhere = " WHERE Record_ID=" + thePlannerPanel.entryId + " ";
			String recordId0 = thePlannerPanel.entryId;
			
			ConfigureAttr.writeTextUToDB("OrganizerNotePlanner",
					organizerPlannerAStrA, organizerPlannerCStrA,
					feildLHOrganizerPlannerDetails, sqlWhere, null,
					thePlannerPanel.entryId, false, false);
			
			String plannerEntryId = (String)dtaHOrganizerPlanner.get("PLANNERENTRY_ID");
			
			// Rewrites the buffered entry id onto that row only when both ids are non-empty.
			if (recordId0 != null && recordId0.length() > 0 
					&& plannerEntryId != null && 
					plannerEntryId.length() > 0) {
			String sql = "UPDATE OrganizerNotePlanner SET PLANNERENTRY_ID=\'" + escapeQuotes(plannerEntryId) 
					+ "\' WHERE Record_ID=\'" + escapeQuotes(recordId0) + "\'";
			UseDB.updateUnique(sql, null);					
			}

		}
		
		// Any row with a non-empty Schedule is passed on for scheduling after it is written.
		if ( ((String) dtaHOrganizerPlanner.get("Schedule")).length() > 0 ){
			organizerNoteDetails.scheduleTask(dtaHOrganizerPlanner);
		}

		// Reload with the current filters, then return to the list view.
		refreshTheList();

		showTheList(panelName);
	}

	/**
	 * Export and import use the calendar directory; after an import the list is reloaded without
	 * filters.
	 */
	public void L1PPressed() {
		exportPressed("OrganizerNotePlanner", Utils.calendarDir);
	}
	
	public void L2PPressed() {
		importPressed("OrganizerNotePlanner", Utils.calendarDir);
		refreshTheLists("Planner");
	}

	/**
	 * The panel-name overloads open the selected row or a blank form.
	 */
	protected void L1PPressed(String panelName) {
		displayDetails(panelName);
	}

	protected void L2PPressed(String panelName) {
		displayNew(panelName);
	}

	protected void L3PPressed(String panelName) {
		// Deletes the selected row, then removes its linked note using the Schedule_Ref still held
		// in the buffer from the last loaded row.
		if (panelName.equals("Planner")) {
			ConfigureAttr.deleteFromDB("OrganizerNotePlanner", "Record_ID",
					thePlannerPanel.entryId);
			cancelTask();
		}
		refreshTheList();

		// The reload rebuilds the columns, so the Record ID column is hidden again.
		thePlannerPanel.setupColumnWidth("Record ID", 0);

	}

	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}

	protected void showTheList(String panelName) {
		// Each of showTheList, displayDetails and displayNew passes the panel it brings forward
		// last.
		TheDetailsPane.hideShow(organizerPlannerL, organizerPlannerDetails,
				organizerPlanner, thePlannerPanel);
		thePlannerPanel.setupColumnWidth("Record ID", 0);
		noteListButtonPanel.setVisible(true);

		noteDetailButtonPanel.setVisible(false);
	}

	protected void displayDetails(String name) {
		// With no selected row this falls through to the blank new-entry form.
		if (thePlannerPanel.entryId != null && thePlannerPanel.entryId.length() != 0) {

			TheDetailsPane.hideShow(organizerPlannerL, thePlannerPanel,
					organizerPlanner, organizerPlannerDetails);

			// Loads the row into the shared buffer, then copies it into the details widgets.
			downloadUniqueRecord("Record_ID", thePlannerPanel.entryId,
					"OrganizerNotePlanner", dtaHOrganizerPlanner);

			fillTheDataS(feildLHOrganizerPlannerDetails,
					dtaHOrganizerPlanner, organizerPlannerNameVal);

			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
		}
		else {
			displayNew(name);
		}

	}

	public void displayNew(String name) {
		TheDetailsPane.hideShow(organizerPlannerL, thePlannerPanel,
				organizerPlannerDetails, organizerPlanner);
		// The detail buttons replace the list buttons while a form is shown.
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
		TheDetailsPane.resetFieldsToEmpty(feildLHOrganizerPlanner);
	}

	public void refreshTheLists(String panelName) {		
		// Either panel name triggers a plain reload with no filters applied.
		if (panelName.equals("OrganizerPlanner") || panelName.equals("Planner")) {
			String sql = "SELECT * FROM OrganizerNotePlanner ";
			thePlannerPanel.sorter = new TableSorter(new OrganizerPlannerTableModel(sql));
			thePlannerPanel.refreshTheList();
		}

	}

	protected void L4PPressed(String panelName) {
		// The combo value becomes the report type, with "Notes" used when it is empty.
		String type = (String)cb.getSelectedItem();
		if (type.length() == 0)
			type = "Notes";
		printListR(thePlannerPanel, "organizerPlannerListReport", type);	
	}

	protected void A4PPressed(String panelName) {
		// Prints the buffer, i.e. the row last loaded or saved.
		printDetailsR("detailsReport", organizerPlannerAStr, null, dtaHOrganizerPlanner);
	}

	void cancelTask() {
		// Nothing is deleted when the row has no schedule reference.
		String refStr = (String) dtaHOrganizerPlanner.get("Schedule_Ref");

		if (refStr != null && refStr.length() > 0) {
			// Matches OrganizerNotes rows whose eighth configured note attribute equals this row's
			// Schedule_Ref.
			String sqlWhere = " "
					+ organizerNoteDetails.organizerNoteAStr[7] + "=\'"
					+ escapeQuotes(refStr) + "\'";

			ConfigureAttr.deleteFromDB(
					"OrganizerNotes", null, sqlWhere);
		}
	}


}
