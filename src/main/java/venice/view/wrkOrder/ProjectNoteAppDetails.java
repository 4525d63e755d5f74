/*
 * Shows the "Task" rows of the OrganizerNotePlanner table for one date (the recordId) and lets the
 * user view, add, update, delete, mail and print them. The constructor builds three views inside
 * one embedded panel: a list, a details form for an existing row, and a new-entry form. Picking a
 * row stores its id in theNoteAppPanel.entryId. displayDetails then loads that row into
 * dtaHOrganizerNoteApp and copies it into the details fields. Save and delete act on that same
 * entryId, then rebuild the list and return to it, so the three views share one selection.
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

public class ProjectNoteAppDetails extends TheDetailsPane {
	protected Vector feildLVOrganizerNoteApp = new Vector();

	public Hashtable feildLHOrganizerNoteApp, feildLHOrganizerNoteAppDetails;
	protected Hashtable dtaHOrganizerNoteApp;
	protected Hashtable<String, String> clientData = new Hashtable<String, String>();
	/**
	 * Static, so it is shared by every instance; when it is non-zero the constructor hides the
	 * "Staff" field in both forms.
	 */
	public static int completeType = 0;

	TheListPane theNoteAppPanel = null;
	JPanel organizerNoteApp;
	JPanel organizerNoteAppDetails;
	/**
	 * 0 while the list shows, 1 while an existing record's details show, 2 while the new-entry
	 * form shows; set by showTheList, displayDetails and displayNew.
	 */
	public int showDetails = 0;
	JPanel organizerNoteAppL;
	JPanel noteListButtonPanel = null, noteDetailButtonPanel = null;

	static String[] organizerCStr = { "Time", "Client", "Client Email" };
	/**
	 * Captions, types, defaults and selections are read once when the class loads. setupPanel
	 * indexes them all by the caption index, so the arrays must line up entry for entry.
	 */
	static String[] organizerNoteAppCStr = ConfigureAttr
			.getDetCaptionsS("OrganizerP", "Organizer NotePlanner");
	static String[] organizerNoteAppTypeInt = ConfigureAttr.getDTypeS(
			"OrganizerP", "Organizer NotePlanner");
	static String[] organizerNoteAppAStr = ConfigureAttr.getDetAttrsS(
			"OrganizerNotePlanner", "Organizer NotePlanner");
	static String[] organizerNoteAppDfStr = ConfigureAttr.getDDefaultsS(
			"OrganizerP", "Organizer NotePlanner");
	static String[] OrganizerNoteApplStr = ConfigureAttr.getDSelectionS(
			"OrganizerP", "Organizer NotePlanner");
	static Hashtable organizerNoteAppNameVal = ConfigureAttr.getAttrData(
			"OrganizerP", "Organizer NotePlanner");

	protected String dbName = Utils.dbName;

	TableSorter noteSorter = null;
	/**
	 * Holds the date string passed as recordId; the list button bar shows it.
	 */
	String theRecordId = new String();

	public ProjectNoteAppDetails(String recordId, Object parent) {
		super(recordId, parent);
		tableNameS = "OrganizerNotePlanner";
		printButton = true;
		theRecordId = recordId;
		// init must run first, because the embed call and the button-panel calls below use the
		// panels it creates; without it noteListButtonPanel is null at the setVisible call.
		init();
		String sql = "SELECT * FROM OrganizerNotePlanner WHERE Action_='Task' AND Date_='"
				+ recordId + "' ";
		theNoteAppPanel = new TheListPane(new organizerNoteAppTableModel(sql)) {
			@Override
			protected void runChildCommand(String in, String name) {
				// The row command is split on "#" and its first part becomes the record id, e.g.
				// "42#x" gives entryId "42"; entryId here is the list pane's own field, which
				// displayDetails later reads.
				String[] id = in.split("#");
				entryId = id[0];
				ProjectNoteAppDetails.this.displayDetails("NoteApp");
			}
		};
		// Width 0 hides the Record ID and Date columns; L3PPressed and showTheList apply it again
		// after the list is rebuilt or shown.
		theNoteAppPanel.setupColumnWidth("Record ID", 0);
		theNoteAppPanel.setupColumnWidth("Date ", 0);
		organizerNoteAppL = setupListEmbedPanel(theNoteAppPanel,
				organizerNoteAppDetails, organizerNoteApp, noteListButtonPanel,
				noteDetailButtonPanel, "NoteApp");
		theNoteAppPanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(UICobstants.darkGrey70);
		noteDetailButtonPanel.setVisible(false);

		// Both field maps start from dtaHOrganizerNoteApp, which init filled through
		// Utils.initDataSet, so the new and details forms open with the same values.
		fillTheDataS(feildLHOrganizerNoteApp, dtaHOrganizerNoteApp,
				organizerNoteAppNameVal);
		fillTheDataS(feildLHOrganizerNoteAppDetails, dtaHOrganizerNoteApp,
				organizerNoteAppNameVal);

		add(organizerNoteAppL, "Center");
		if (completeType != 0) {
			setFieldInvisible("Staff", feildLHOrganizerNoteApp);
			setFieldInvisible("Staff", feildLHOrganizerNoteAppDetails);
		}
	}

	protected void init() {

		feildLHOrganizerNoteApp = new Hashtable(organizerNoteAppCStr.length);
		dtaHOrganizerNoteApp = new Hashtable(organizerNoteAppAStr.length);
		feildLHOrganizerNoteAppDetails = new Hashtable(
				organizerNoteAppCStr.length);

		organizerNoteApp = setupAPanel(organizerNoteAppCStr,
				organizerNoteAppTypeInt, feildLHOrganizerNoteApp,
				OrganizerNoteApplStr, organizerNoteAppDfStr,
				"OrganizerNoteApp", true);
		organizerNoteAppDetails = setupLPanel(organizerNoteAppCStr,
				organizerNoteAppTypeInt, feildLHOrganizerNoteAppDetails,
				OrganizerNoteApplStr, organizerNoteAppDfStr, "NoteApp", 0);

		noteListButtonPanel = theListButtonPanel("NoteApp");
		noteDetailButtonPanel = thePanelButtonPanel("NoteApp", true);
		Utils.initDataSet(organizerNoteAppAStr, dtaHOrganizerNoteApp);

	}

	@Override
	protected JPanel setupAPanel(String[] labels, String[] types,
			Hashtable textLabel, String[] selection, String[] defStrings,
			String panelName, boolean btType) {
		JPanel p = new JPanel(new BorderLayout());
		// Square preferred size, taken from the pane's current width minus 5 for both sides.
		p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));
		if (panelName != null)
			p.add(thePanelButtonPanel(panelName, btType), BorderLayout.NORTH);
		String[] labelsS = getTableCaptions(labels);
		JScrollPane sp = setupPanel(labels, labelsS, types, textLabel,
				selection, defStrings);
		sp.getViewport().setBackground(Color.WHITE);
		p.add(sp, BorderLayout.CENTER);
		return p;
	}

	// The "Client" field gets a combo box instead of a text field
	protected JScrollPane setupPanel(String labels[], String[] labelsS,
			String[] types, Hashtable textLabel, String[] selection,
			String[] defStrings) {
		JPanel p = new JPanel();
		p.setLayout(new LabeledPairLayout());
		p.setBorder(new EmptyBorder(10, 0, 10, 0));
		String labelS;
		// Stops at the first null caption, not at the array length, so the captions array must
		// hold a null after its last entry or indexing runs past its end.
		for (int i = 0; labels[i] != null; i++) {
			labelS = labels[i];
			if (labelS.equals("Client")) {
				JComboBox chooser = new JComboBox();
				JLabel labelField = new JLabel(labelS);
				chooser.setBackground(Color.WHITE);
				// The field map holds a JComboBox under "Client" here, and A2PPressed reads it as one.
				textLabel.put(labelS, chooser);
				p.add(labelField, "label");
				p.add(chooser, "field");
			} else {
				setupTextLabel(p, null, null, labels[i], labelsS[i],
						defStrings[i], textLabel,
						Integer.valueOf(types[i]).intValue(), selection[i]);
			}
		}
		JScrollPane ret = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}

	protected JPanel theListButtonPanel(String panelName) {
		JPanel buttonPanel = super.theListButtonPanel(panelName);
		JLabel dateLabel = new JLabel();
		dateLabel.setForeground(Color.WHITE);
		// The leading spaces push the date away from the inherited buttons in the bar.
		dateLabel.setText("             " + theRecordId);
		buttonPanel.add(dateLabel, null);
		return buttonPanel;
	}

	protected void A2PPressed(String panelName) {
		// Reads only the details map, so the mail uses the shown record's Client Email text and
		// its Client combo selection. String.valueOf turns a missing selection into "null".
		Mailer.runMailer(
				((JTextField) feildLHOrganizerNoteAppDetails
						.get("Client Email")).getText(),
				String.valueOf(((JComboBox) feildLHOrganizerNoteAppDetails.get("Client"))
						.getSelectedItem()));
	}

	protected void savePPressed(String panelName) {
		// The date key serves the new-entry form; the NoteApp branch replaces it with the selected
		// Record_ID.
		String sqlWhere = " WHERE Date_='" + recordId + "' ";
		SimpleDateFormat df = Utils.simpleDateFormat;
		if (panelName.equals("OrganizerNoteApp")) {
			df.format(new Date());
			// "OrganizerNoteApp" is the new-entry form, written from its own field map with the
			// date as key. Apart from the map and key, the only difference from the update branch
			// is the last flag, true here and false there.
			ConfigureAttr.writeTextUToDB("OrganizerNotePlanner",
					organizerNoteAppAStr, organizerNoteAppCStr,
					feildLHOrganizerNoteApp, sqlWhere, recordId, recordId,
					false, true);
		} else if (panelName.equals("NoteApp")) {
			sqlWhere = " WHERE Record_ID=" + theNoteAppPanel.entryId + " ";
			ConfigureAttr.writeTextUToDB("OrganizerNotePlanner",
					organizerNoteAppAStr, organizerNoteAppCStr,
					feildLHOrganizerNoteAppDetails, sqlWhere, recordId,
					theNoteAppPanel.entryId, false, false);
		}
		// After either save the list is reread from the table and the list view comes back, which
		// resets showDetails to 0.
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
	 * The no-argument L1PPressed and L2PPressed export and import the whole table to the calendar
	 * folder, unlike the overloads that take a panel name.
	 */
	public void L1PPressed() {
		exportPressed("OrganizerNotePlanner", Utils.calendarDir);

	}

	public void L2PPressed() {
		importPressed("OrganizerNotePlanner", Utils.calendarDir);
	}

	protected void L4PPressed(String panelName) {
		// Prints the rows in the list as it stands, titled with the date.
		printListR(
				theNoteAppPanel,
				"organizerNotesAppListReport",
				"Appointments : "
						+ recordId);

	}

	protected void A4PPressed(String panelName) {
		// Prints dtaHOrganizerNoteApp, i.e. the record last loaded by displayDetails, or the
		// initial values if none was loaded.
		printDetailsR("detailsReport", organizerNoteAppAStr, null,
				dtaHOrganizerNoteApp);

	}

	protected void L3PPressed(String panelName) {
		// Only the NoteApp panel deletes, by the selected entryId; the list is rebuilt for any
		// panel name.
		if (panelName.equals("NoteApp"))
			ConfigureAttr.deleteFromDB("OrganizerNotePlanner", "Record_ID",
					theNoteAppPanel.entryId);
		refreshTheLists(panelName);
		theNoteAppPanel.setupColumnWidth("Record ID", 0);
		theNoteAppPanel.setupColumnWidth("Date ", 0);
	}

	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}

	protected void showTheList(String panelName) {
		// showTheList, displayDetails and displayNew pass the same four components; only their
		// order differs.
		TheDetailsPane.hideShow(organizerNoteAppL, organizerNoteAppDetails,
				organizerNoteApp, theNoteAppPanel);
		theNoteAppPanel.setupColumnWidth("Record ID", 0);
		theNoteAppPanel.setupColumnWidth("Date ", 0);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
		showDetails = 0;
	}

	protected void displayDetails(String name) {
		// With no selection, this opens the new-entry form instead of the details form.
		if (theNoteAppPanel.entryId != null
				&& theNoteAppPanel.entryId.length() > 0) {
			TheDetailsPane.hideShow(organizerNoteAppL, theNoteAppPanel,
					organizerNoteApp, organizerNoteAppDetails);
			// The row must be loaded into dtaHOrganizerNoteApp before the fill, since the fill
			// copies from that map into the details fields.
			downloadUniqueRecord("Record_ID", theNoteAppPanel.entryId,
					"OrganizerNotePlanner", dtaHOrganizerNoteApp);
			fillTheDataS(feildLHOrganizerNoteAppDetails, dtaHOrganizerNoteApp,
					organizerNoteAppNameVal);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
			showDetails = 1;
		} else
			displayNew(name);
	}

	protected void displayNew(String name) {
		// The new-entry form is not cleared here, so it keeps whatever values it last held.
		TheDetailsPane.hideShow(organizerNoteAppL, theNoteAppPanel,
				organizerNoteAppDetails, organizerNoteApp);
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
		showDetails = 2;
	}

	protected void refreshTheLists(String panelName) {
		// Other panel names leave the list unchanged.
		if (panelName.equals("OrganizerNoteApp")
				|| panelName.equals("NoteApp")) {
			String sql = "SELECT * FROM OrganizerNotePlanner WHERE Action_='Task' AND Date_='"
					+ recordId + "' ";
			// A fresh model reruns the date query, so the list picks up rows that were just saved
			// or deleted.
			theNoteAppPanel.sorter = new TableSorter(
					new organizerNoteAppTableModel(sql));
			theNoteAppPanel.refreshTheList();
		}
	}
}
