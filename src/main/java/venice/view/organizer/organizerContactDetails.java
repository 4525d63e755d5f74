/*
 * Manages the OrganizerContacts table in one pane that switches between a contact list and an edit
 * form. Picking a row stores its record id in the list pane's entryId. displayDetails loads that
 * record into the form, or opens an empty form when nothing is picked. The newContact flag, set
 * when the form opens, decides whether saving inserts a row or updates the picked one. After a
 * save or a delete, refreshTheLists rebuilds the list from listSql, which filters by the list's
 * key letter.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JPanel;

import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;

/**
 * The organizer's contacts (table OrganizerContacts): the list of contacts and a form to add,
 * change and delete them.
 */
public class organizerContactDetails extends TheDetailsPane {

	/**
	 * contactAStr (column names), contactCStr (captions) and contactTypeInt are parallel arrays
	 * matched by index, and each ends in null.
	 */
	static String[] contactAStr = { "Record_ID", "Name", "Contact_Type", "Comment_", "Address_1", "Address_2",
			"Phone", "Mobile", "Email", "Note", "Memo", null };
	static String[] contactCStr = { "Record ID", "Name", "Contact Type", "Comment ", "Address 1", "Address 2",
			"Phone", "Mobile", "Email", "Note", "Memo", null };
	static String[] contactTypeInt = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", null };
	/** the form fields: every attribute but the record id */
	static String[] contactFormCStr = { "Name", "Contact Type", "Comment ", "Address 1", "Address 2", "Phone",
			"Mobile", "Email", "Note", "Memo", null };
	/**
	 * Built once, when the class loads, from the three parallel arrays. fillTheDataS uses it to
	 * put the loaded values into the form fields.
	 */
	static Hashtable contactNameVal = ConfigureAttr.getAttrData(contactCStr, contactAStr, contactTypeInt);

	protected Hashtable feildLHContact = new Hashtable();
	protected Hashtable dtaHContact = new Hashtable();
	protected TheListPane theContactPanel;
	protected JPanel contactDetails, contactL;
	JPanel contactListButtonPanel, contactDetailButtonPanel;
	/** the form shows a new contact (insert) rather than the one picked in the list */
	boolean newContact = false;

	Color color = new Color(100, 100, 100);

	public organizerContactDetails(String recordId, Object parent) {
		super(recordId, parent);
		tableNameS = "OrganizerContacts";

		contactDetails = setupAPanelK(contactFormCStr, null, feildLHContact, null, null, null, false);
		contactListButtonPanel = theListButtonPanel("Contact");
		contactDetailButtonPanel = thePanelButtonPanel("Contact", true);
		Utils.initDataSet(contactAStr, dtaHContact);

		// listSql runs here before theContactPanel is assigned, so that first query falls into the
		// unfiltered "0" case.
		theContactPanel = new TheListPane(new organizerContactTableModelA(listSql())) {
			// Only the part before the first "#" is kept, as the record id of the picked row.
			protected void runChildCommand(String in, String name) {
				String[] id = in.split("#");
				entryId = id[0];
			}

			// sql0 is ignored. The key letter is stored first so that listSql reads the new value
			// when the list is rebuilt.
			public void refreshTheList(String let, String sql0) {
				keyLetter = let;
				organizerContactDetails.this.refreshTheLists("Contact");
			}

			protected void setupBottomMargin() {
				bottomMargin.add(initToolbar(), BorderLayout.CENTER);
			}
		};
		theContactPanel.theParent = this;
		theContactPanel.setupColumnWidth("Record ID", 0);

		contactL = setupListEmbedPanel(theContactPanel, contactDetails, null, contactListButtonPanel,
				contactDetailButtonPanel, "Contact");
		contactListButtonPanel.setBackground(color);
		contactDetailButtonPanel.setBackground(color);
		// The form's buttons stay hidden until showTheForm swaps the form in.
		contactDetailButtonPanel.setVisible(false);

		add(contactL, BorderLayout.CENTER);
	}

	/** All contacts, or those whose name starts with the list's key letter or the next one. */
	String listSql() {
		String sql = "SELECT * FROM OrganizerContacts ";
		String letter = (theContactPanel == null) ? "0" : theContactPanel.keyLetter;
		if (!letter.equals("0")) {
			char[] ch = letter.toCharArray();
			// Only the first character is moved on, so key letter "B" gives "C" and the filter
			// matches names starting with B or C.
			ch[0] = (char) (ch[0] + 1);
			String letter1 = new String(ch);
			sql += " WHERE UPPER(Name) LIKE '" + letter + "%' OR UPPER(Name) LIKE '" + letter1 + "%' ";
		}
		return sql + " ORDER BY Name ";
	}

	public void refreshTheLists(String panelName) {
		theContactPanel.sorter = new TableSorter(new organizerContactTableModelA(listSql()));
		theContactPanel.refreshTheList();
		theContactPanel.setupColumnWidth("Record ID", 0);
	}

	protected void displayDetails(String panelName) {
		// With no row picked, the form opens empty as a new contact.
		if (theContactPanel.entryId == null || theContactPanel.entryId.length() == 0) {
			displayNew(panelName);
			return;
		}
		// Cleared so that savePPressed updates the picked record instead of inserting a new one.
		newContact = false;
		downloadUniqueRecord("Record_ID", theContactPanel.entryId, "OrganizerContacts", dtaHContact);
		fillTheDataS(feildLHContact, dtaHContact, contactNameVal);
		showTheForm();
	}

	protected void displayNew(String panelName) {
		newContact = true;
		TheDetailsPane.resetFieldsToEmpty(feildLHContact);
		showTheForm();
	}

	void showTheForm() {
		TheDetailsPane.hideShow(contactL, theContactPanel, null, contactDetails);
		contactListButtonPanel.setVisible(false);
		contactDetailButtonPanel.setVisible(true);
	}

	protected void showTheList(String panelName) {
		TheDetailsPane.hideShow(contactL, contactDetails, null, theContactPanel);
		theContactPanel.setupColumnWidth("Record ID", 0);
		contactListButtonPanel.setVisible(true);
		contactDetailButtonPanel.setVisible(false);
	}

	protected void savePPressed(String panelName) {
		if (newContact) {
			ConfigureAttr.writeTextUToDB("OrganizerContacts", contactAStr, contactCStr, feildLHContact, null, null,
					null, false, true);
		} else {
			// the id is put into the condition as a number, as the list gives it
			String sqlWhere = " WHERE Record_ID=" + Integer.parseInt(theContactPanel.entryId.trim()) + " ";
			ConfigureAttr.writeTextUToDB("OrganizerContacts", contactAStr, contactCStr, feildLHContact, sqlWhere,
					null, theContactPanel.entryId, false, false);
		}
		// The list is refreshed before it is shown again, so the saved row appears in it.
		refreshTheLists(panelName);
		showTheList(panelName);
	}

	protected void L3PPressed(String panelName) {
		if (theContactPanel.entryId == null || theContactPanel.entryId.length() == 0)
			return;
		ConfigureAttr.deleteFromDB("OrganizerContacts", "Record_ID", theContactPanel.entryId);
		// The id is cleared so that the next displayDetails opens an empty form instead of the
		// deleted record.
		theContactPanel.entryId = null;
		refreshTheLists(panelName);
	}
}
