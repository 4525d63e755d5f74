/*
 * Shows organizer simple notes as a sortable list and switches one embedded panel between that
 * list, a blank form for a new note, and a three-tab detail view of a chosen note. Each
 * constructor calls init to build the forms, button panels and empty data table, then init1 to
 * build the list from a query and place it. Row commands and button handlers share
 * theNotePanel.entryId as the selected record. They load that row into dtaHOrganizerNote and copy
 * it into the detail fields. After a save, a delete or a report, the list is rebuilt from
 * OrganizerSimpleNote.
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

import venice.organizer.organizerDesktop;
import venice.organizer.organizerDesktopI;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.editor.EditorPaneFull;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;

/**
 * Details pane for organizer simple notes.
 */

public class organizerSimpleNoteDetailsJob extends TheDetailsPane {

	protected Vector feildLVOrganizerNote = new Vector();
	/**
	 * Input components keyed by caption: the first table belongs to the new-note form, the second
	 * to the Note tab of the detail view.
	 */
	protected Hashtable feildLHOrganizerNote, feildLHOrganizerNoteDetails;
	/**
	 * Column values of the last loaded note, keyed by attribute name such as Comment_ or Note;
	 * init seeds it through Utils.initDataSet.
	 */
	protected Hashtable dtaHOrganizerNote;
	TheListPane theNotePanel = null;
	/**
	 * Only the value 0 lets theListButtonPanel add the Move Up button.
	 */
	public static int systemType = 0;
	public static int typeA = 1;

	JPanel organizerNote;
	JTabbedPane organizerSimpleNoteDetails;

	JPanel organizerNoteL;
	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;

	private FilePanel filePanel;

	/**
	 * All of these arrays and the name/value table are read once from the "Organizer Simple Notes"
	 * configuration; only the attribute list is looked up under OrganizerSimpleNote.
	 */
	public static String[] organizerNoteCStr = ConfigureAttr.getDetCaptionsS(
			"Organizer Simple Notes", "Organizer Simple Notes");
	static String[] organizerNoteTypeInt = ConfigureAttr.getDTypeS(
			"Organizer Simple Notes", "Organizer Simple Notes");
	public static String[] organizerNoteAStr = ConfigureAttr.getDetAttrsS(
			"OrganizerSimpleNote", "Organizer Simple Notes");
	static String[] organizerNoteDfStr = ConfigureAttr.getDDefaultsS(
			"Organizer Simple Notes", "Organizer Simple Notes");
	static String[] organizerNoteSlStr = ConfigureAttr.getDSelectionS(
			"Organizer Simple Notes", "Organizer Simple Notes");
	static Hashtable organizerNoteNameVal = ConfigureAttr.getAttrData(
			"Organizer Simple Notes", "Organizer Simple Notes");


	protected String dbName = Utils.dbName;
	TableSorter noteSorter = null;
	/**
	 * The constructor's recordId, printed as a label on the list button bar.
	 */
	String theRecordId = new String();
	organizerDesktopI desktop;

	/**
	 * init must run before init1, which shows and colours the button panels that init creates. A
	 * null recordId selects every note instead of a single Record_ID.
	 */
	public organizerSimpleNoteDetailsJob(String recordId, String action,
			Object parent, organizerDesktopI desktop) {
		super(recordId, parent);

		theRecordId = recordId;
		this.desktop = desktop;


		init();
		String sql = "SELECT * FROM OrganizerSimpleNote WHERE Record_ID='"
				+ recordId + "' ";
		if (recordId == null) {
			sql = "SELECT * FROM OrganizerSimpleNote ";
		}
		init1(sql);
	}

	public organizerSimpleNoteDetailsJob(String recordId, String action,
			Object parent) {
		this(recordId, action, parent, null);
	}

	/**
	 * Unlike the constructor above, a null recordId here lists every note ordered by Record_ID.
	 */
	public organizerSimpleNoteDetailsJob(String recordId, Object parent,
			organizerDesktopI desktop) {
		super(recordId, parent);

		theRecordId = recordId;
		this.desktop = desktop;

		init();
		String sql = "SELECT * FROM OrganizerSimpleNote WHERE Record_ID='"
				+ recordId + "' ";
		if (recordId == null) {
			sql = "SELECT * FROM OrganizerSimpleNote ORDER BY Record_ID";
		}

		init1(sql);
	}

	public organizerSimpleNoteDetailsJob(String recordId, Object parent) {
		this(recordId, parent, null);
	}

	organizerSimpleNoteTableModel organizerSimpleNoteTableModel;

	/**
	 * The planner entry id goes into the query unquoted, and the notes come back ordered by Date_.
	 */
	String setSql(String recordId) {
		String sql = " SELECT * FROM OrganizerSimpleNote WHERE PLANNERENTRY_ID="
				+ recordId + " ";
		sql += " ORDER BY Date_";
		return sql;
	}
	

	void init1(String sql) {

		// Organizer simple note table list
		organizerSimpleNoteTableModel = new organizerSimpleNoteTableModel(sql);
		theNotePanel = new TheListPane(organizerSimpleNoteTableModel) {

			protected void setupBottomMargin() {
				bottomMargin.setLayout(new FlowLayout());
				bottomMargin.setBackground(new Color(100, 100, 100));
				JLabel l = new JLabel("         ");
				bottomMargin.add(l);
			}

			// The part of the command before the first '#' is the Record_ID, so "42#x" selects 42,
			// and the Note detail view then opens.
			protected void runChildCommand(String in, String name) {
				String id[] = in.split("#");
				entryId = id[0];
				organizerSimpleNoteDetailsJob.this.displayDetails("Note");
			}

			protected ATable createTable(TableSorter sorter) {
				return new RenderedTable(sorter) {
					// Every column gets the same renderer, built from parallel arrays in which the
					// value at index i gets background color[i] and text fcolor[i]. For example,
					// "Priority" shows white on red.
					public void updateRenderers() {
						Color[] color = { new Color(180, 205, 140),
								Color.ORANGE, Color.RED,
								new Color(180, 180, 205) };
						Color[] fcolor = { Color.BLACK, Color.BLACK,
								Color.WHITE, Color.BLACK };
						String[] vals = { "", "Important", "Priority",
								"Calendar" };
						TableColumnModel colModel = getColumnModel();
						for (int i = 0; i < colModel.getColumnCount(); i++) {
							TableColumn column = colModel.getColumn(i);
							column.setCellRenderer(new LineCellRenderer(fcolor,
									color, 4, 1, vals));
						}
					}
				};
			}
		};
		// Sets the Record ID column width to 0; showTheList and L3PPressed repeat this after the
		// list changes.
		theNotePanel.setupColumnWidth("Record ID", 0);

		organizerNoteL = setupListEmbedPanel(theNotePanel, noteListButtonPanel,
				"Note");

		Utils.getImage("background.gif", this);

		theNotePanel.setVisible(true);
		// Both panels come from init; if init1 ran first, these calls would fail on null.
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(color);
		noteDetailButtonPanel.setVisible(false);
		noteDetailButtonPanel.setBackground(color);
		// Both field sets start from the values that initDataSet placed in the data table.
		fillTheDataS(feildLHOrganizerNote, dtaHOrganizerNote, organizerNoteNameVal);
		fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote,
				organizerNoteNameVal);

		add(organizerNoteL, BorderLayout.CENTER);
	}

	/**
	 * Builds a bottom-tabbed pane with icon-only tabs: the field form (with the linked button bar
	 * above it when panelName is set), an editor pane, and a file panel. The file panel is kept in
	 * filePanel, which displayDetails loads later, so this must run before any record is shown.
	 */
	protected JTabbedPane setupLPanelKTab(String acaptions[], String atypes[],
			Hashtable fTabl, String cPairNamesArray[], String defargmnts[],
			String panelName, int btType, boolean isText, Component isImage) {

		JTabbedPane tp = null;
		tp = new JTabbedPane(javax.swing.SwingConstants.BOTTOM);
		JPanel p = new JPanel(new BorderLayout());

		// The preferred size is a square based on the pane's width at the moment this runs.
		p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));

		if (panelName != null) {
			p.add(theLinkedPanelButtonPanel(panelName, btType),
					BorderLayout.NORTH);
		}

		JScrollPane sp = setupPanelK(acaptions, atypes, fTabl, cPairNamesArray,
				defargmnts, isText, isImage);
		p.add(sp, BorderLayout.CENTER);


		ImageIcon i1 = new ImageIcon(Utils.getImage("bullet_square_blue.png", this));
		ImageIcon i2 = new ImageIcon(Utils.getImage("bullet_square_red.png", this));
		ImageIcon i3 = new ImageIcon(Utils.getImage("bullet_square_green.png", this));

		tp.addTab("", i1, p);
		tp.addTab("", i2, new EditorPaneFull("", 0));

		// TACK EXTRA PANEL FOR FILES
		filePanel = new FilePanel();
		tp.addTab("", i3, filePanel);

		return tp;
	}

	protected JPanel theListButtonPanel0(String panelName) {

		printButton = true;
		JPanel buttonPanel = super.theListButtonPanel(panelName);
		buttonPanel.setBackground(color);
		return buttonPanel;

	}

	protected JPanel theListButtonPanel1(String panelName) {

		JPanel buttonPanel = super.theListButtonPanel(panelName);
		buttonPanel.setBackground(color);
		return buttonPanel;

	}

	/**
	 * Adds Move Up to the base list buttons, but only when systemType is 0 and a desktop with full
	 * functionality is given. Also adds export and import buttons that reach the no-argument
	 * L1PPressed and L2PPressed, and a record id label. init calls this method, so both
	 * constructors set desktop first.
	 */
	protected JPanel theListButtonPanel(String panelName) {
		JPanel buttonPanel = super.theListButtonPanel(panelName);

		if (systemType == 0 && desktop != null
				&& desktop.getFullFunctionality() == true) {

			JButton lUp = new JButton();
			Utils.specifyButton(this, lUp, 25, 25, "smallArrowUP.gif",
					"ci.gif", "ci.gif");
			lUp.setToolTipText("Move Up");
			lUp.addActionListener(new AListener(this, panelName) {
				public void actionPerformed(ActionEvent e) {
					parent.LUpPPressed();
				}
			});
			buttonPanel.add(lUp, null);
		}

		JButton lExport = new JButton();
		Utils.specifyButtonScaled(this, lExport, 27, 27,
				"ic_report.png", "ci.gif", "ci.gif", 8);
		lExport.setToolTipText(PropNames.getS("bt_export_table"));
		lExport.addActionListener(new AListener(this, panelName) {
			public void actionPerformed(ActionEvent e) {
				parent.L1PPressed();
			}
		});
		buttonPanel.add(lExport, null);

		JButton lImport = new JButton();
		Utils.specifyButtonScaled(this, lImport, 27, 27,
				"ic_import_icon.png", "ci.gif", "ci.gif", 4);
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(new AListener(this, panelName) {
			public void actionPerformed(ActionEvent e) {
				parent.L2PPressed();
			}
		});
		buttonPanel.add(lImport, null);

		JLabel dateLabel = new JLabel();
		dateLabel.setForeground(Color.WHITE);
		dateLabel.setText("             " + theRecordId);
		buttonPanel.add(dateLabel, null);
		
		buttonPanel.setBackground(color);
		return buttonPanel;

	}

	Color color = new Color(100, 100, 100);

	void stickTheNote() {
		// Comment_ must hold a String in dtaHOrganizerNote, because it is upper-cased directly.
		String title = ((String) dtaHOrganizerNote.get("Comment_")).toUpperCase();
		String note = (String) dtaHOrganizerNote.get("Note");
		noteSticker sticker = new noteSticker(title, note);
		sticker.setLocation(100, 100);
		sticker.setVisible(true);
	}

	public void LUpPPressed() {
		organizerDesktop.getInstance().openMonth();

	}

	/**
	 * The no-argument forms serve the list bar's export and import buttons, both acting on the
	 * OrganizerSimpleNote table under Utils.calendarDir. The String overloads below open the
	 * detail view or the new-note form instead.
	 */
	public void L1PPressed() {
		exportPressed("OrganizerSimpleNote",Utils.calendarDir);
	}

	public void L2PPressed() {
		importPressed("OrganizerSimpleNote",Utils.calendarDir);
	}

	protected void init() {

		printButton = true;

		feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
		dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
		feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);

		organizerNote = setupAPanelK(organizerNoteCStr, organizerNoteTypeInt,
				feildLHOrganizerNote, organizerNoteSlStr, organizerNoteDfStr,
				"OrganizerNote", true);
		organizerSimpleNoteDetails = setupLPanelKTab(organizerNoteCStr,
				organizerNoteTypeInt, feildLHOrganizerNoteDetails,
				organizerNoteSlStr, organizerNoteDfStr, "Note", 0, true, null);

		noteListButtonPanel = theListButtonPanel("Note");
		noteDetailButtonPanel = thePanelButtonPanel("Note", true);
		Utils.initDataSet(organizerNoteAStr, dtaHOrganizerNote);

	}

	protected JPanel theLinkedPanelButtonPanel(String panelName, int type) {

		JPanel thePanel = super.theLinkedPanelButtonPanel(panelName, type);

		return thePanel;
	}


	/**
	 * Mails the detail field keyed "Comment " (with its trailing space) and the Note text area.
	 * Each key must name a component of the cast type.
	 */
	protected void A2PPressed(String panelName) {

		Mailer.runMailerD(((JTextField) feildLHOrganizerNoteDetails
				.get("Comment ")).getText(), ((ATextArea) feildLHOrganizerNoteDetails
				.get("Note")).getText(), "Note");

	}

	/**
	 * The OrganizerNote form writes with no WHERE clause and its last flag set to true. The Note
	 * view writes where Record_ID equals the selected entry. In both cases the list is then
	 * rebuilt and shown again.
	 */
	protected void savePPressed(String panelName) {

		if (panelName.equals("OrganizerNote")) {
			ConfigureAttr.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStr,
					organizerNoteCStr, feildLHOrganizerNote, null, null, null,
					false, true);
		} else if (panelName.equals("Note")) {
			String sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId + " ";
			ConfigureAttr.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStr,
					organizerNoteCStr, feildLHOrganizerNoteDetails, sqlWhere,
					recordId, theNotePanel.entryId, false, false);
		}

		refreshTheLists(panelName);
		showTheList(panelName);

	}

	protected void L1PPressed(String panelName) {
		displayDetails(panelName);
	}

	protected void L2PPressed(String panelName) {
		displayNew(panelName);
	}

	/**
	 * Deletes only for the Note panel, by the selected Record_ID; any other panel name just
	 * refreshes the list.
	 */
	protected void L3PPressed(String panelName) {
		if (panelName.equals("Note")) {
			ConfigureAttr.deleteFromDB("OrganizerSimpleNote", "Record_ID",
					theNotePanel.entryId);
		}

		refreshTheLists(panelName);
		theNotePanel.setupColumnWidth("Record ID", 0);

	}

	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}

	protected void showTheList(String panelName) {

		// Each hideShow call here passes the embedded host first and the panel being switched to
		// last, which here is the list.
		TheDetailsPane.hideShow(organizerNoteL, organizerSimpleNoteDetails,
				organizerNote, theNotePanel);
		theNotePanel.setupColumnWidth("Record ID", 0);

		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
	}

	protected void displayDetails(String name) {

		// A missing or empty selection opens the new-note form instead. Otherwise the row is
		// loaded by Record_ID, copied into the Note tab fields, the button bars are swapped, and
		// the file tab is loaded for the same id.
		if (theNotePanel.entryId != null && theNotePanel.entryId.length() > 0) {
			TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNote,
					organizerSimpleNoteDetails);

			downloadUniqueRecord("Record_ID", theNotePanel.entryId,
					"OrganizerSimpleNote", dtaHOrganizerNote);

			fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote,
					organizerNoteNameVal);

			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);

			filePanel.initRecords("NoteFiles", theNotePanel.entryId);

		} else {
			displayNew(name);
		}

	}

	public void displayNew(String name) {
		TheDetailsPane.hideShow(organizerNoteL, theNotePanel,
				organizerSimpleNoteDetails, organizerNote);
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);

		// Clears only the new-note form; the detail fields keep their last values.
		TheDetailsPane.resetFieldsToEmpty(feildLHOrganizerNote);
	}

	protected void refreshTheLists(String panelName) {
		// Both panel names rebuild the model over all notes in Record_ID order and hand the list
		// pane a new sorter; any other name does nothing.
		if (panelName.equals("OrganizerNote") || panelName.equals("Note")) {
			String sql = "SELECT * FROM OrganizerSimpleNote  ORDER BY Record_ID";
			organizerSimpleNoteTableModel = new organizerSimpleNoteTableModel(sql);
			theNotePanel.sorter = new TableSorter(organizerSimpleNoteTableModel);
			theNotePanel.refreshTheList();
		}
	}

	// report print

	protected void L4PPressed(String panelName) {

		try {

			String name = "diaryReportC";

			SimpleDateFormat f = Utils.simpleDateFormat;
			// recordId must parse with Utils.simpleDateFormat; otherwise the exception ends the
			// method at the outer catch and no report is made.
			java.util.Date date = f.parse(recordId);
			// The heading shows the day, the full month name, the year and the full weekday name.
			f = new SimpleDateFormat("dd MMMMM yyyy, EEEEE");
			String rec = f.format(date);
			// getYear counts from 1900 and getMonth from 0; these are the values that months and
			// prepareCalDays receive.
			int year = date.getYear();
			int month = date.getMonth();
			String monthS = calendarPane.months[month].toUpperCase();
			// Names and values are separated by '|': the names carry the heading followed by blank
			// slots, and the values carry a blank, the upper-cased month, then the prepareCalDays
			// output.
			String parValues = " |" + monthS
					+ "|" + calendarPane.prepareCalDays(year, month);
			String parNames = rec + "| | |";

			ProcessReport.setReportFileName(name);
			String reportName = Utils.reportPath + name
					+ ".jasper";
			File ff = new File(reportName);
			// The .jasper file is compiled only when it is missing; an existing one is reused.
			if (!ff.exists()) {
				ProcessReport.compile();
			}

			ProcessReport.fillReport(parNames, parValues,
					organizerSimpleNoteTableModel);

			refreshTheLists("OrganizerNote");

			reportName = Utils.reportPath + name
					+ ".jrprint";
			
			// A viewer failure is printed here and never reaches the outer handler.
			try {
				ReportViewer.viewReport(reportName, false, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	protected void A4PPressed(String panelName) {
		printDetailsR("detailsReport", organizerNoteAStr, null, dtaHOrganizerNote);
	}

}
