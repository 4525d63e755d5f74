/*
 * Shows the organizer's simple notes (rows of OrganizerSimpleNote whose Type_ is Memo, Notebook or
 * Photo album) as a sortable list. From there it switches to a tabbed detail view of one note, or
 * to a blank form for a new note. Construction must run init() before init1(): init builds the
 * field maps, the tabbed detail panel and the button panels, and init1 builds the list and table
 * model on top of them. Picking a row sets theNotePanel.entryId, and displayDetails uses it to
 * choose tabs by note type, load the row and fill the detail fields. Save, delete, attachment and
 * PDF actions all key their work on that same entryId, and refreshTheLists replaces the model
 * after writes.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.editor.EditorPaneFull;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.TheTableModel;
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;

public class organizerSimpleNoteDetailsA extends TheDetailsPane {
	protected Vector feildLVOrganizerNote = new Vector();
	/**
	 * Field map filled by setupAPanelK for the new-note form; savePPressed writes it when the
	 * panel name is "OrganizerNote".
	 */
	public Hashtable feildLHOrganizerNote;
	/**
	 * Field map of the tabbed detail panel; displayDetails refills it from the loaded row and
	 * A2PPressed reads its "Comment " and "Note " entries.
	 */
	public Hashtable feildLHOrganizerNoteDetails;
	/**
	 * Column-to-value data of the current note: Utils.initDataSet seeds it, downloadUniqueRecord
	 * overwrites it with the selected row, and stickTheNote and A4PPressed read it.
	 */
	protected Hashtable dtaHOrganizerNote;
	

	protected TheListPane theNotePanel = null;
	public static int systemType=0;
	public static int typeA=1;

	protected JPanel organizerNote;

	protected JTabbedPane organizerSimpleNoteDetails;

	private JPanel jMainImage;
	protected JPanel organizerNoteL;
	
	protected JPanel noteListButtonPanel  = null;
	protected JPanel noteDetailButtonPanel= null;

	protected FilePanel filePanel;
	
	/**
	 * Field captions, types, attribute names, defaults and selections are loaded once per class
	 * load and shared by every instance; the attribute names are looked up under
	 * "OrganizerSimpleNote" while the others use "Organizer Simple Notes".
	 */
	public static String[] organizerNoteCStr = ConfigureAttr.getDetCaptionsS("Organizer Simple Notes",
			"Organizer Simple Notes");
	static String[] organizerNoteTypeInt = ConfigureAttr.getDTypeS("Organizer Simple Notes", "Organizer Simple Notes");

	public static String[] organizerNoteAStr = ConfigureAttr.getDetAttrsS("OrganizerSimpleNote", "Organizer Simple Notes");

	static String[] organizerNoteDfStr = ConfigureAttr.getDDefaultsS("Organizer Simple Notes", "Organizer Simple Notes");
	static String[] organizerNoteSlStr = ConfigureAttr.getDSelectionS("Organizer Simple Notes", "Organizer Simple Notes");

	protected static Hashtable organizerNoteNameVal = ConfigureAttr.getAttrData("Organizer Simple Notes",
			"Organizer Simple Notes");
	protected String dbName=Utils.dbName;

	TableSorter noteSorter = null;
	

	String theRecordId = new String();

	organizerDesktopI desktop;
	
	public organizerSimpleNoteDetailsA(String recordId,String type,Object parent,organizerDesktopI desktop) {
		super(recordId,parent);
		tableNameS = "OrganizerSimpleNote";
		theRecordId = recordId;
		this.desktop=desktop;
		init();
		String sql=setSql(recordId);
		init1(sql);
	}
	/**
	 * Passes a null desktop, so setupLPanelKTab does not assign filePanel.organizerDesktop.
	 */
	public organizerSimpleNoteDetailsA(String recordId,String type,Object parent) {
		this(recordId,type,parent,null);
	}
	
	/**
	 * Same build order as the four-argument constructor: panels first, then the list from the
	 * single-record query, or from the full list when recordId is null.
	 */
	public organizerSimpleNoteDetailsA(String recordId,Object parent,organizerDesktopI desktop) {
		super(recordId,parent);
		tableNameS = "OrganizerSimpleNote";
		theRecordId = recordId;
		this.desktop=desktop;
		init();
		String sql=setSql(recordId);
		init1(sql);
	}
	
	protected String setSql(String recordId) {
		// quotes in the id are doubled so they stay inside the SQL literal
		String sql = "SELECT * FROM OrganizerSimpleNote WHERE Record_ID='" + String.valueOf(recordId).replace("'", "''")
				+ "' AND Type_ IN ('Memo', 'Notebook', 'Photo album') ";
		// A null recordId would otherwise yield WHERE Record_ID='null' through String.valueOf, so
		// the whole statement is replaced by the unfiltered, ordered list query.
		if (recordId == null) {
			sql = "SELECT * FROM OrganizerSimpleNote WHERE Type_ IN ('Memo', 'Notebook', 'Photo album') ORDER BY Record_ID";
		}
		return sql;
	}

	/**
	 * Opens on the given record, or on the full list of notes when recordId is null, with no
	 * desktop.
	 */
	public organizerSimpleNoteDetailsA(String recordId,Object parent) {
		this(recordId,parent,null);
	}

	/**
	 * A subclass may return another model here, but displayDetails casts it to
	 * organizerSimpleNoteTableModel to call getType.
	 */
	protected TheTableModel createOrganizerSimpleNoteTableModel(
			String sql) {
		return (new organizerSimpleNoteTableModel(sql));
	}
	
	TheTableModel organizerSimpleNoteTableModel;
	/**
	 * Depends on init having created noteListButtonPanel, noteDetailButtonPanel and both field
	 * maps; run first, it would dereference the null button panels.
	 */
	void init1(String sql){
		organizerSimpleNoteTableModel = 
			createOrganizerSimpleNoteTableModel(sql);
		
		theNotePanel = new TheListPane(organizerSimpleNoteTableModel) {
			protected void setupBottomMargin() {
				bottomMargin.setLayout(new FlowLayout());
				bottomMargin.setBackground(new Color(100, 100, 100));
				bottomMargin.add(new JLabel("         "));
			}

			// The part of the command before the first '#' is taken as the record id, e.g. "12#x"
			// sets entryId to "12", and that note's details open.
			public void runChildCommand(String in, String name) {
				String id[] = in.split("#");
				this.entryId = id[0];
				organizerSimpleNoteDetailsA.this.displayDetails("Note");
			}

			protected ATable createTable(TableSorter sorter) {
				return new RenderedTable(sorter) {
					// Every column gets the same renderer, built from three parallel arrays: index
					// i of vals lines up with color[i] and fcolor[i], so "Priority" pairs with red
					// and white text.
					public void updateRenderers() {
						Color color[] = { new Color(180, 205, 140), Color.ORANGE, Color.RED,
								new Color(180, 180, 205) };
						Color fcolor[] = { Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK };
						String vals[] = new String[] { "", "Important", "Priority", "Calendar" };
						TableColumnModel colModel = getColumnModel();
						for (int i = 0; i < colModel.getColumnCount(); i++) {
							TableColumn column = colModel.getColumn(i);
							column.setCellRenderer(new LineCellRenderer(fcolor, color, 4, 1, vals));
						}
					}
				};
			}
		};

		// Narrows the Record ID column to zero width; showTheList and L3PPressed repeat this after
		// the list is shown or rebuilt.
		theNotePanel.setupColumnWidth("Record ID", 0);

		organizerNoteL =  this.setupListEmbedPanel(theNotePanel, noteListButtonPanel, "Note");
		Utils.getImage("background.gif", this);
		theNotePanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(color);
		noteDetailButtonPanel.setVisible(false);
		noteDetailButtonPanel.setBackground(color);

		// Both forms start from dtaHOrganizerNote as seeded by init, before any record is loaded.
		fillTheDataS(feildLHOrganizerNote, dtaHOrganizerNote, organizerNoteNameVal);
		fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);

		add(organizerNoteL, BorderLayout.CENTER);

		// PLANNERENTRY_ID is hidden in both forms, although savePPressed still prepends it to the
		// written columns.
		setFieldInvisible("PLANNERENTRY_ID", feildLHOrganizerNoteDetails);
		setFieldInvisible("PLANNERENTRY_ID", feildLHOrganizerNote);		
	}

	protected JTabbedPane setupLPanelKTab(String captions[], String[] type, Hashtable textLabel, String selection[],
			String defStrings[], String panelName, int btType, boolean showImage, Component image) {
		// tp is returned with no tabs; resetTabs adds them, so the detail pane stays empty until
		// displayDetails runs.
		tp = new JTabbedPane(JTabbedPane.BOTTOM);
		p = new JPanel(new BorderLayout());
		p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));
		if (panelName != null)
			p.add(theLinkedPanelButtonPanel(panelName, btType), BorderLayout.NORTH);
		bgImage = Utils.getImage("bakground_longB.gif", this);
		jMainImage = new JPanel();
		jMainImage.setSize(new Dimension(90, 90));
		JScrollPane sp = setupPanelK(captions, type, textLabel, selection, defStrings, showImage,
				image);
		p.add(sp, BorderLayout.CENTER);
		blueIcon = new ImageIcon(Utils.getImage("bullet_square_blue.png", this));
		redIcon = new ImageIcon(Utils.getImage("bullet_square_red.png", this));
		greenIcon = new ImageIcon(Utils.getImage("bullet_square_green.png", this));
		editorPanel = theEditorPanel();

 		// filePanel receives a desktop only when one was passed to the constructor.
 		filePanel = new FilePanel();
 		if(desktop!=null)
 			filePanel.organizerDesktop=desktop;
		return tp;
	}

	ImageIcon blueIcon, redIcon, greenIcon;
	JTabbedPane tp;
	/**
	 * Rebuilds the tabs in fixed order (details p at index 0, editor at 1, files at 2) and passes
	 * type to the file panel's buttons; displayDetails then removes tabs by these indexes.
	 */
	void resetTabs( int type){
		tp.removeAll();
		tp.addTab("", blueIcon, p);
		tp.addTab("", redIcon, editorPanel);
		tp.addTab("", greenIcon, filePanel);
		filePanel.resetButtonPanel(type);
	}


	/**
	 * One rich-text editor shared by the editor tab; both PDF buttons convert its document to
	 * HTML.
	 */
	EditorPaneFull editorPaneFull = new EditorPaneFull("", 3);
	JPanel editorPanel;
	JPanel p;
	protected JPanel theEditorPanel() {
		JPanel p = new JPanel(new BorderLayout());
		p.add(editorPaneFull, BorderLayout.CENTER);
		p.add(this.theEditorPanelButtonPanel(), BorderLayout.SOUTH);
		return p;
	}

	protected JPanel theEditorPanelButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(100, 100, 100));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		JButton save = new JButton();
		Utils.specifyButton(this, save, 25, 25, "smallPdf.gif", "ci.gif", "ci.gif");
		save.setToolTipText("Create and View Pdf");
		// Writes to a fixed tmp.pdf under Utils.reportPath, so each press replaces the previous
		// file.
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String htmlData = Utils.writeHtmlString(editorPaneFull.contents.getScroller()
						.getEkitCore().getTextPane().getDocument());
				String filename = Utils.reportPath + "/tmp.pdf";
				venice.utils.PdfUtil.createPdf(htmlData, filename);

			}
		});
		buttonPanel.add(save, null);

		JButton savePdfButton = new JButton();
		Utils.specifyButton(this, savePdfButton, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
		savePdfButton.setToolTipText("Create and Save Pdf");
		savePdfButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String htmlData = Utils.writeHtmlString(editorPaneFull.contents.getScroller()
						.getEkitCore().getTextPane().getDocument());

				// The 12-hour "hhmmss" stamp makes 14:05:09 and 02:05:09 both give "020509", so
				// saves within the same second, or twelve hours apart, share a name.
				SimpleDateFormat df = new SimpleDateFormat("hhmmss");
				String nodeId = df.format(new Date());
				String htmlfile = Utils.reportPath + "/" + "NoteFiles"
						+ theNotePanel.entryId + "/" + nodeId + ".html";
				String filename = Utils.reportPath + "/" + nodeId + ".pdf";
				// Stores the PDF as a "NoteFiles" attachment of the current entryId, reloads the
				// file list, then selects tab index 2, where resetTabs places the file panel.
				venice.utils.PdfUtil.savePdf(htmlData, filename, "NoteFiles",
						theNotePanel.entryId);
				filePanel.initRecords("NoteFiles", theNotePanel.entryId);
				
				organizerSimpleNoteDetails.setSelectedIndex(2);

			}
		});
		buttonPanel.add(savePdfButton, null);

		return buttonPanel;
	}

	/**
	 * Variant that turns printButton on before building the base list buttons.
	 */
	protected JPanel theListButtonPanel0(String panelName) {
		printButton = true;
		JPanel buttonPanel = super.theListButtonPanel(panelName);
		buttonPanel.setBackground(color);
		return (buttonPanel);
	}

	protected JPanel theListButtonPanel1(String panelName) {
		JPanel buttonPanel = super.theListButtonPanel(panelName);
		buttonPanel.setBackground(color);
		return (buttonPanel);
	}
	
	/**
	 * Adds export and import buttons that call the no-argument L1PPressed and L2PPressed. These
	 * move the whole OrganizerSimpleNote table to or from Utils.calendarDir; the String overloads
	 * instead open or create a note.
	 */
	protected JPanel theListButtonPanel(String panelName) {
		JPanel buttonPanel = super.theListButtonPanel(panelName);
		JButton  lExport = new JButton();
		Utils.specifyButtonScaled(this, lExport, 27, 27, "ic_report.png", "ci.gif", "ci.gif",8);
		lExport.setToolTipText(PropNames.getS("bt_export_table"));
		lExport.addActionListener(new AListener( this, panelName) {
			public void actionPerformed(ActionEvent e) {
				parent.L1PPressed();
			}
		});
		buttonPanel.add(lExport, null);

		JButton lImport = new JButton();
		Utils.specifyButtonScaled(this, lImport, 27, 27,  "ic_import_icon.png", "ci.gif", "ci.gif",4);
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(new AListener( this, panelName) {
			public void actionPerformed(ActionEvent e) {
				parent.L2PPressed();
			}
		});
		buttonPanel.add(lImport, null);
		buttonPanel.setBackground(color);
		return (buttonPanel);
	}
	
	Color color=new Color(100, 100, 100);

	/**
	 * Comment_ must be present in dtaHOrganizerNote, since toUpperCase is called on it directly to
	 * form the sticker's title.
	 */
	void stickTheNote() {
		String title = (String) dtaHOrganizerNote.get("Comment_");
		title = title.toUpperCase();
		String note = (String) dtaHOrganizerNote.get("Note");
		noteSticker noteSticker = new noteSticker(title, note);
		noteSticker.setLocation(100, 100);
		noteSticker.setVisible(true);
	}

	public void LUpPPressed() {
		organizerDesktop.getInstance().openMonth();
	}

	public void L1PPressed() {
		this.exportPressed("OrganizerSimpleNote",Utils.calendarDir);
	}

	public void L2PPressed() {
		this.importPressed("OrganizerSimpleNote",Utils.calendarDir);
	}

	/**
	 * setupLPanelKTab creates tp, p, editorPanel and filePanel here, which resetTabs, the PDF
	 * buttons and displayDetails all use later.
	 */
	protected void init() {

		printButton = true;

		feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
		dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
		feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);

		bgImage = Utils.getImage("bakground_longB.gif", this);

		organizerNote = setupAPanelK(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNote,
				organizerNoteSlStr, organizerNoteDfStr, "OrganizerNote", true);

		organizerSimpleNoteDetails = setupLPanelKTab(organizerNoteCStr, organizerNoteTypeInt,
				feildLHOrganizerNoteDetails, organizerNoteSlStr, organizerNoteDfStr,
				"Note",0, true,null);

		noteListButtonPanel = theListButtonPanel("Note");
		noteDetailButtonPanel = thePanelButtonPanel("Note", true);

		// Seeds dtaHOrganizerNote with an entry for each attribute in organizerNoteAStr.
		Utils.initDataSet(organizerNoteAStr, dtaHOrganizerNote);


	}

	protected JPanel theLinkedPanelButtonPanel(String panelName, int type) {
		JPanel thePanel = super.theLinkedPanelButtonPanel(panelName, type);

		return (thePanel);
	}

	/**
	 * Mails the detail form's comment and note; missing values become empty strings, so the mailer
	 * never receives null.
	 */
	protected void A2PPressed(String panelName) {
		String comment = ConfigureAttr.getFieldData(feildLHOrganizerNoteDetails.get("Comment "));
		String noteText = ConfigureAttr.getFieldData(feildLHOrganizerNoteDetails.get("Note "));
		comment = (comment == null) ? "" : comment;
		noteText = (noteText == null) ? "" : noteText;
		venice.utils.mailer.Mailer.runMailerD(comment, noteText,
				"Note");
	}

	protected void savePPressed(String panelName) {
		// PLANNERENTRY_ID is prepended to both arrays so captions and attributes stay equal in
		// length and index-aligned for writeTextUToDB.
		String initCStr[] = { "PLANNERENTRY_ID" };
		String initAStr[] = { "PLANNERENTRY_ID" };
		String organizerNoteCStrA[] = ConfigureAttr.mergeArrays(initCStr, organizerNoteCStr);
		String organizerNoteAStrA[] = ConfigureAttr.mergeArrays(initAStr, organizerNoteAStr);
		// "OrganizerNote" writes the new-note form with no WHERE clause, and "Note" writes the
		// detail form for the current entryId, with quotes doubled. Any other name writes nothing
		// but still refreshes and returns to the list.
		if (panelName.equals("OrganizerNote")) {
			ConfigureAttr
					.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStrA, organizerNoteCStrA,
							feildLHOrganizerNote, null, null, null, false, true);
		} else if (panelName.equals("Note")) {
			String sqlWhere = " WHERE Record_ID='" + String.valueOf(theNotePanel.entryId).replace("'", "''") + "' ";
			ConfigureAttr.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStrA, organizerNoteCStrA,
					feildLHOrganizerNoteDetails, sqlWhere, recordId, theNotePanel.entryId, false,
					false);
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
	 * For "Note" the attached NoteFiles go before the row itself; the list is then rebuilt and the
	 * Record ID column is zeroed again.
	 */
	protected void L3PPressed(String panelName) {
		if (panelName.equals("Note")) {
			FileAttachmentTableModel.deleteAllFiles("NoteFiles",
					theNotePanel.entryId, true);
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
		hideShow(organizerNoteL, organizerSimpleNoteDetails, organizerNote, theNotePanel);
		theNotePanel.setupColumnWidth("Record ID", 0);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
	}

	protected void displayDetails(String name) {
		// A null or empty entryId means no row is selected, so a blank new-note form opens
		// instead.
		if (theNotePanel.entryId != null && theNotePanel.entryId.length() > 0) {
			organizerSimpleNoteTableModel tm=(organizerSimpleNoteTableModel)organizerSimpleNoteTableModel;
			String type=tm.getType(theNotePanel.entryId);
			// Memo keeps only the details tab; Notebook keeps all three; Photo album drops the
			// editor, so the files move to index 1; other types keep all three with file-panel
			// type 2. Index 2 is removed before index 1, so both indexes still hit the intended
			// tabs.
			if(type.equals("Memo")){
				resetTabs( 0);
				tp.removeTabAt(2);
				tp.removeTabAt(1);
			}else if(type.equals("Notebook")){
				resetTabs( 0);
			}else if(type.equals("Photo album")){
				resetTabs( 1);
				tp.removeTabAt(1);
			}else {
				resetTabs( 2);
			}
			hideShow(organizerNoteL, theNotePanel, organizerNote, organizerSimpleNoteDetails);
			// The row must be loaded before the fields are filled; swapped, the form would show
			// the previous note.
			downloadUniqueRecord("Record_ID", theNotePanel.entryId, "OrganizerSimpleNote",
					dtaHOrganizerNote);
			fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
			filePanel.initRecords("NoteFiles", theNotePanel.entryId);
		} else {
			displayNew(name);
		}
		// The image panel is rebuilt in both branches, keyed on entryId even when that is empty.
		jMainImage.setSize(new Dimension(90, 90));
		buildImagesPanelDD("", "ContactMain", jMainImage, theNotePanel.entryId);
	}

	/**
	 * Opens the blank new-note form; entryId is left unchanged.
	 */
	public void displayNew(String name) {

		hideShow(organizerNoteL, theNotePanel, organizerSimpleNoteDetails, organizerNote);
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);

		resetFieldsToEmpty(feildLHOrganizerNote);

	}

	/**
	 * Always reloads the full list, whatever recordId the constructor got, and replaces the model
	 * field, so getType and the report see the new rows.
	 */
	public void refreshTheLists(String panelName) {

		String sql = "SELECT * FROM OrganizerSimpleNote  WHERE Type_ IN ('Memo', 'Notebook', 'Photo album') ORDER BY Record_ID";

		organizerSimpleNoteTableModel = new organizerSimpleNoteTableModel(sql);

		theNotePanel.sorter=new TableSorter(organizerSimpleNoteTableModel);
		theNotePanel.refreshTheList();

	}

	/**
	 * recordId, when set, is parsed with Utils.simpleDateFormat as the report date; otherwise the
	 * current date is used.
	 */
	protected void L4PPressed(String panelName) {
		try {
			String name = "diaryReportC";
			SimpleDateFormat df = Utils.simpleDateFormat;
			Date date = new Date();
			if ((recordId != null) && (recordId.length() > 0)) {
				date = df.parse(recordId);
			}
			SimpleDateFormat df1 = new SimpleDateFormat("dd MMMMM yyyy, EEEEE");
			String rec = df1.format(date);
			// getYear counts from 1900 and getMonth from 0, so month indexes calendarPane.months
			// directly.
			int year = date.getYear();
			int month = date.getMonth();
			String monthS = calendarPane.months[month].toUpperCase();
			// Parameters are '|'-separated: values begin with the upper-cased month and the
			// prepared days, names with the formatted date.
			String parValues = " |" + monthS + "|" + calendarPane.prepareCalDays(year, month);
			String parNames = rec + "| | |";
			venice.report.ProcessReport.setReportFileName(name);
			String reportName = venice.utils.Utils.reportPath + name + ".jasper";
			File reportFile = new File(reportName);
			// The .jasper report is compiled only when its file is missing; any failure below is
			// printed, not rethrown.
			if (!reportFile.exists()) {
				venice.report.ProcessReport.compile();
			}
			venice.report.ProcessReport.fillReport(parNames, parValues,organizerSimpleNoteTableModel);
			refreshTheLists("OrganizerNote");
			reportName = venice.utils.Utils.reportPath + name + ".jrprint";
			try {
				venice.report.ReportViewer.viewReport(reportName, false, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}


	protected void A4PPressed(String panelName) {
		printDetailsR("detailsReportNote", organizerNoteAStr, null, dtaHOrganizerNote);
	}
	
	/**
	 * Returns the Record_ID of each Photo album row, which selectSet reads into the Vector stored
	 * beforehand under that key.
	 */
	public static Vector getPhotoAlbums(){
		Hashtable data=new Hashtable();
		data.put("Record_ID", new Vector());
		String query="SELECT Record_ID FROM OrganizerSimpleNote WHERE Type_='Photo album'";
		
		venice.db.UseDB.getInstance(Utils.dbName);
		venice.db.UseDB.selectSet(query, data);
		Vector out=(Vector)data.get("Record_ID");
		
		return out;
	}
}
