/*
 * Shows the OrganizerNotes entries for one date key (the record id) as an embedded list, with a
 * detail form for an existing row and a second form for a new entry. The constructor builds both
 * forms through init, then a list filtered on Date_. Picking a row stores its Record ID in the
 * list pane's entryId and opens the detail view. The button handlers switch between list, detail
 * and new views and record the current one in showDetails. They save by date or by Record_ID,
 * delete by Record_ID, and rebuild the list query afterwards.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;

public class ProjectEventAppDetails extends TheDetailsPane {
	protected Vector feildLVOrganizerNoteApp = new Vector();
	/**
	 * Maps each caption to its input component: this one holds the new-entry form's fields and the
	 * next holds the detail form's. Save, fill and mail code all look components up here by
	 * caption.
	 */
	public Hashtable feildLHOrganizerNoteApp;
	public Hashtable feildLHOrganizerNoteAppDetails;
	/**
	 * Attribute-name to value data for the current record, shared by both forms when filling and
	 * by the details report.
	 */
	protected Hashtable dtaHOrganizerNoteApp;
	protected Hashtable<String, String> clientData = new Hashtable<String, String>();
	/**
	 * Read once in the constructor; any nonzero value hides the Staff field in both forms.
	 */
	public static int completeType = 0;
	
	TheListPane theNoteAppPanel = null;

	JPanel organizerNoteApp;
	JPanel organizerNoteAppDetails;
	/**
	 * 0 while the list shows, 1 for an existing row's details, 2 for a new entry.
	 */
	public int showDetails = 0;
	JPanel organizerNoteAppL;

	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;
	
	static String[] organizerCStr = {"Time", "Client", "Client Email"};
	/**
	 * Loaded once at class load. Captions, types, defaults and selections come from "OrganizerP",
	 * while attribute names come from "OrganizerNotes".
	 */
	static String[] organizerNoteAppCStr = ConfigureAttr.getDetCaptionsS("OrganizerP", "Organizer NotePlanner");
	static String[] organizerNoteAppTypeInt = ConfigureAttr.getDTypeS("OrganizerP", "Organizer NotePlanner");
	static String[] organizerNoteAppAStr = ConfigureAttr.getDetAttrsS("OrganizerNotes", "Organizer NotePlanner");
	static String[] organizerNoteAppDfStr = ConfigureAttr.getDDefaultsS("OrganizerP", "Organizer NotePlanner");
	static String[] OrganizerNoteApplStr = ConfigureAttr.getDSelectionS("OrganizerP", "Organizer NotePlanner");
	static Hashtable organizerNoteAppNameVal = ConfigureAttr.getAttrData("OrganizerP", "Organizer NotePlanner");
	
	protected String dbName = Utils.dbName;
	TableSorter noteSorter = null;
	String theRecordId = new String();
	
	public ProjectEventAppDetails(String recordId, Object parent){
		super(recordId, parent);
		
		tableNameS = "OrganizerNotes";
		printButton = true;
		theRecordId = recordId;
		// Must run before the list pane is embedded, because setupListEmbedPanel takes the panels
		// and button panels init creates.
		init();
		
		String sql = "SELECT * FROM OrganizerNotes WHERE   Date_='"+recordId+"' ";
		
		// Row commands arrive as '#'-separated text whose first part is the Record ID, e.g.
		// "17#..." gives entryId "17". That field belongs to the list pane, which is where
		// displayDetails, save and delete read it.
		theNoteAppPanel = new TheListPane(new organizerEventAppTableModel(sql)){
			protected void runChildCommand(String in, String name) {
				String[] id = in.split("#");
				entryId = id[0];
				ProjectEventAppDetails.this.displayDetails("NoteApp");
			}
		};
		
		// A width of 0 hides the key columns; the same calls are repeated after every delete and
		// whenever the list is shown again.
		theNoteAppPanel.setupColumnWidth("Record ID", 0);
		theNoteAppPanel.setupColumnWidth("Date ", 0);
		
		organizerNoteAppL = setupListEmbedPanel(theNoteAppPanel, organizerNoteAppDetails, organizerNoteApp,
				noteListButtonPanel, noteDetailButtonPanel, "NoteApp");
		theNoteAppPanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(UICobstants.darkGrey70);
		noteDetailButtonPanel.setVisible(false);

		fillTheDataS(feildLHOrganizerNoteApp, dtaHOrganizerNoteApp, organizerNoteAppNameVal);
		fillTheDataS(feildLHOrganizerNoteAppDetails,  dtaHOrganizerNoteApp, organizerNoteAppNameVal);

		add(organizerNoteAppL, BorderLayout.CENTER );

		if (completeType != 0) {
			setFieldInvisible("Staff", feildLHOrganizerNoteApp);
			setFieldInvisible("Staff", feildLHOrganizerNoteAppDetails);
		}

	}
	
	protected void init() {

		// The two forms are built from the same captions into separate maps, so each keeps its own
		// components and values.
		feildLHOrganizerNoteApp = new Hashtable(organizerNoteAppCStr.length);
		dtaHOrganizerNoteApp = new Hashtable(organizerNoteAppAStr.length);

		feildLHOrganizerNoteAppDetails = new Hashtable(organizerNoteAppCStr.length);

		organizerNoteApp = setupAPanel(organizerNoteAppCStr, organizerNoteAppTypeInt,
				feildLHOrganizerNoteApp, OrganizerNoteApplStr,  organizerNoteAppDfStr,
				"OrganizerNoteApp",true);

		organizerNoteAppDetails = setupLPanel(organizerNoteAppCStr, organizerNoteAppTypeInt,
				feildLHOrganizerNoteAppDetails, OrganizerNoteApplStr, organizerNoteAppDfStr,
				"NoteApp",0);

		noteListButtonPanel = theListButtonPanel("NoteApp");
		noteDetailButtonPanel = thePanelButtonPanel("NoteApp",true);
		Utils.initDataSet(organizerNoteAppAStr, dtaHOrganizerNoteApp);
	}
	
	protected JPanel setupAPanel(String[] labels, String[] types,
			Hashtable textLabel, String[] selection, String[] defStrings,String panelName, boolean btType) {
		JPanel p = new JPanel(new BorderLayout());
		p.setPreferredSize(new Dimension (getWidth() - 5, getWidth() - 5));
		if (panelName != null) {
			p.add(thePanelButtonPanel(panelName,btType), BorderLayout.NORTH);
		}
		
		String[] labelsS = getTableCaptions(labels);
		
		JScrollPane sp = setupPanel(labels, labelsS, types, textLabel, selection, defStrings);
		sp.getViewport().setBackground(Color.WHITE);
		p.add(sp, BorderLayout.CENTER);
		
		return p;
	}
	
	/**
	 * Walks labels until its first null entry, so labels must carry that terminator, and labelsS,
	 * types, selection and defStrings must be at least as long, being read at the same index.
	 */
	protected JScrollPane setupPanel(String[] labels, String[] labelsS,
			String[] types, Hashtable textLabel, String selection[], String defStrings[]) {
		
		JPanel p = new JPanel();
		
		// Use special layout manager.
		p.setLayout(new LabeledPairLayout());
		
		// Add a pretty border around this panel
		p.setBorder(new EmptyBorder(10, 0, 10, 0));
		
		// Loops to make labels and text fields and add them
		// to this panel.
		for (int i = 0; labels[i] != null; i++) {
			String labelS = labels[i];
			
			// The Client caption gets an initially empty combo box instead of a text field;
			// A2PPressed relies on this when it casts the stored component.
			if (labelS.equals("Client")) {
				JComboBox chooser = new JComboBox();

				JLabel labelField= new JLabel(labelS);
				chooser.setBackground(Color.WHITE);
				textLabel.put(labelS, chooser);
				
				p.add(labelField, "label");
				p.add(chooser, "field");
			}else {
				// Each type entry is parsed as an integer, so a non-numeric entry throws
				// NumberFormatException here.
				setupTextLabel(p, null, null, labels[i], labelsS[i],
						defStrings[i], textLabel, (Integer.valueOf(types[i]))
								.intValue(), selection[i]);
			}
		}
		JScrollPane ret = new JScrollPane(p,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ret.getViewport().setBackground(Color.WHITE);
		
		return ret;
	}
	
	protected JPanel theListButtonPanel(String panelName) {
		JPanel buttonPanel =  super.theListButtonPanel(panelName);
		JLabel dateLabel = new JLabel();
		dateLabel.setForeground(Color.WHITE);
		// Shows the date key next to the list buttons.
		dateLabel.setText("             "+theRecordId);
		buttonPanel.add(dateLabel, null);
		return buttonPanel;
	}
	protected void A2PPressed(String panelName) {
		// send email to client
		Mailer.runMailer(((JTextField)feildLHOrganizerNoteAppDetails.get("Client Email")).getText(), 
				String.valueOf(((JComboBox)feildLHOrganizerNoteAppDetails.get("Client")).getSelectedItem()));
	}
	protected void savePPressed(String panelName){
		String sqlWhere = " WHERE Date_='"+recordId+"' ";
		
		// The new-entry form is written with the date as its condition, while the detail form
		// below is written against the selected row's Record_ID.
		if(panelName.equals("OrganizerNoteApp")){
			SimpleDateFormat df = Utils.simpleDateFormat;
			df.format(new Date());
			ConfigureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAppAStr, organizerNoteAppCStr, feildLHOrganizerNoteApp, sqlWhere, recordId, recordId, false, true);

		}else if(panelName.equals("NoteApp")){
			sqlWhere = " WHERE Record_ID="+theNoteAppPanel.entryId+" ";
			ConfigureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAppAStr, organizerNoteAppCStr, feildLHOrganizerNoteAppDetails, sqlWhere, recordId, theNoteAppPanel.entryId, false, false);
		}

		// After either save, the list is requery'd and brought back into view.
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
	 * These no-argument overloads export and import the whole OrganizerNotes table in the calendar
	 * directory, unlike the panel-name handlers above.
	 */
	public void L1PPressed() {
		exportPressed("OrganizerNotes", Utils.calendarDir);

	}
	public void L2PPressed() {
		importPressed("OrganizerNotes", Utils.calendarDir);

	}
	protected void L4PPressed(String panelName){
		printListR(theNoteAppPanel, "organizerNotesAppListReport", "Appointments : "+recordId);
	}
	protected void A4PPressed(String panelName){
		// Prints whatever dtaHOrganizerNoteApp last received, which is the most recently opened
		// row.
		printDetailsR("detailsReport", organizerNoteAppAStr, null, dtaHOrganizerNoteApp);
	}
	protected void L3PPressed(String panelName) 
	{
		// Only the detail view deletes; entryId still holds the row last picked from the list.
		if(panelName.equals("NoteApp")){
			ConfigureAttr.deleteFromDB("OrganizerNotes","Record_ID",theNoteAppPanel.entryId);
		}
		refreshTheLists(panelName);
		theNoteAppPanel.setupColumnWidth("Record ID", 0);
		theNoteAppPanel.setupColumnWidth("Date ", 0);

	}
	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}
	protected void showTheList(String panelName) {
		// Each view passes a different panel last: the list here, the detail form in
		// displayDetails, the new-entry form in displayNew.
		hideShow(organizerNoteAppL, organizerNoteAppDetails, organizerNoteApp, theNoteAppPanel );
		theNoteAppPanel.setupColumnWidth("Record ID", 0);
		theNoteAppPanel.setupColumnWidth("Date ", 0);
		
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
		showDetails = 0;
	}
	
	protected void displayDetails(String name) {
		// With no row picked (null or empty id), this falls back to the new-entry view.
		if ( theNoteAppPanel.entryId != null && theNoteAppPanel.entryId.length() > 0) {
			hideShow(organizerNoteAppL, theNoteAppPanel, organizerNoteApp, organizerNoteAppDetails );
			// The record is fetched again by Record_ID before filling, so the form reflects the
			// stored row and not the list cell values.
			downloadUniqueRecord("Record_ID", theNoteAppPanel.entryId, "OrganizerNotes", dtaHOrganizerNoteApp);
			fillTheDataS(feildLHOrganizerNoteAppDetails,  dtaHOrganizerNoteApp, organizerNoteAppNameVal);
			
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
			showDetails = 1;
		} else { // No row selected, create new.
			displayNew(name);
		}
	}

	protected void displayNew(String name) { 
		// The new-entry form is shown as it is, without clearing values left from an earlier
		// entry.
		hideShow(organizerNoteAppL, theNoteAppPanel, organizerNoteAppDetails, organizerNoteApp );
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
		showDetails = 2;
	}
	
	protected void refreshTheLists(String panelName) {
		if (panelName.equals("OrganizerNoteApp") || panelName.equals("NoteApp")) {
			
			String sql = "SELECT * FROM OrganizerNotes WHERE Date_='"+recordId+"' ";
			// A fresh sorter over a new model reruns the query. Any other panel name leaves the
			// list untouched.
			theNoteAppPanel.sorter=new TableSorter(new organizerEventAppTableModel(sql));
			theNoteAppPanel.refreshTheList();
		}
	}
	
}
