/*
 * An editor for order-note records in WrkOrderNotes. A static initializer loads captions, types,
 * attributes, defaults, selection lists and a name-value map for the "Order Notes" tab from
 * ConfigureAttr into static fields. Each listDUtil hook then passes those fields on, together with
 * the table and id column names. Rows are chosen by creteSQL, which matches Order_Number to
 * recordId. The EntryDetail panel gains a button that shows the current Memo in a note sticker.
 */
package venice.view.info;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.listDUtil;
import venice.view.organizer.noteSticker;

public class infoNoteDetails extends listDUtil {

	/**
	 * These static fields are shared by every instance, so a later initTheClass call changes them
	 * for all open editors.
	 */
	static String[] listDEntryCStr;
	static String[] listDEntryTypeInt;
	static String[] listDEntryAStr;
	static String[] listDEntryDfStr;
	static String[] listDEntrySlStr;
	static Hashtable listDEntryNameVal;

	static String sTableName;
	static String sSelectIdName;
	static String sUniqueIdName;

	static {
		// The select column is Order_Number, which links notes to their order, and the unique
		// column is Record_ID.
		initTheClass("WrkOrderNotes", "WrkOrderNotes", "Order Notes", "Order_Number", "Record_ID", "Memo");
	}

	public infoNoteDetails(Component theParentF, String theRecordId) {
		super(theParentF, theRecordId);
	}

	protected TheTableModel createTableModel(String sql) {
		TheTableModel listDEntryModel = new infoNoteTableModel(sql);
		return listDEntryModel;
	}

	void stickTheNote() {

		String title = "MEMO";
		// dtaHListDEntry holds the entry currently shown; the Memo value is passed to the sticker
		// as it is, including when it is null.
		String note = (String) dtaHListDEntry.get("Memo");
		noteSticker sticker = new noteSticker(title, note);
		sticker.setLocation(100, 100);
		sticker.setVisible(true);

	}

	protected JPanel thePanelButtonPanel(String panelName, boolean type) {
		JPanel thePanel = super.thePanelButtonPanel(panelName, type);

		// Only the "EntryDetail" panel gets the sticker button; other panels come back from the
		// superclass unchanged.
		if (panelName.equals("EntryDetail")) {
			JButton lSticker = new JButton();
			Utils.specifyButton(this, lSticker, 25, 25, "map-icon.png", "ci.gif", "ci.gif");

			lSticker.setToolTipText("Stick the Note");
			lSticker.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					stickTheNote();
				}
			});
			thePanel.add(lSticker, null);

		}
		return thePanel;
	}

	protected void addTabPane() {
		((JTabbedPane) tabs).addTab("Memo", null, listDEntryL);
	}

	/**
	 * Captions, types, defaults, selections and the name-value map are looked up by systemName and
	 * tabName, but the attribute names are looked up by tableName and tabName; here the system and
	 * table names are the same.
	 */
	static public void initTheClass(String systemName, String tableName, String tabName, String selectIdName,
			String uniqueIdName, String cmpName) {

		sTableName = tableName;
		sSelectIdName = selectIdName;
		sUniqueIdName = uniqueIdName;

		listDEntryCStr = ConfigureAttr.getDetCaptionsS(systemName, tabName);
		listDEntryTypeInt = ConfigureAttr.getDTypeS(systemName, tabName);
		listDEntryAStr = ConfigureAttr.getDetAttrsS(tableName, tabName);
		listDEntryDfStr = ConfigureAttr.getDDefaultsS(systemName, tabName);
		listDEntrySlStr = ConfigureAttr.getDSelectionS(systemName, tabName);
		listDEntryNameVal = ConfigureAttr.getAttrData(systemName, tabName);

	}

	/**
	 * Forwards the five arrays loaded at class initialization, so they are always filled before
	 * any instance calls init.
	 */
	protected void init() {
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
	}

	public void savePPressed(String panelName) {
		savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
	}

	public void L3PPressed(String panelName) {
		L3PPressed(panelName, sTableName, sUniqueIdName);
	}

	protected void displayDetails(String name) {
		displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
	}

	protected void refreshTheLists(String panelName) {
		refreshTheLists(panelName, sTableName, sSelectIdName);
	}

	protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
		fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
	}

	/**
	 * Quotes in recordId are doubled, e.g. O'1 gives "SELECT * FROM WrkOrderNotes  WHERE
	 * Order_Number='O''1'".
	 */
	protected String creteSQL() {
		return new String(
				"SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName + "='"
						+ String.valueOf(recordId).replace("'", "''") + "'");
	}

}
