/*
 * Shows the memo notes of one work order as a list with a detail form, using the same pattern as
 * the labour pane. Configuration is loaded once per class into static arrays, and thin overloads
 * pass those arrays and table names to the listDUtil helpers. The detail form gets an extra button
 * that opens the current memo as a floating noteSticker.
 */
package venice.view.wrkOrder;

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

public class wrkOrderNoteDetails extends listDUtil {
	static {
		initTheClass("WrkOrderNotes", "WrkOrderNotes", "Order Notes",
				"Order_Number", "Record_ID", "Memo");

	}

	public wrkOrderNoteDetails(Component parent, String recordId) {
		super(parent, recordId);
	}

	protected TheTableModel createTableModel(String sql) {
		return new wrkOrderNoteTableModel(sql);
	}

	/**
	 * Reads "Memo" from the data of the entry currently shown and opens it in a new sticker at
	 * screen position (100, 100).
	 */
	void stickTheNote() {
		String title = "MEMO";
		String note = (String) dtaHListDEntry.get("Memo");
		noteSticker sticker = new noteSticker(title, note);
		sticker.setLocation(100, 100);
		sticker.setVisible(true);

	}

	protected JPanel thePanelButtonPanel(String panelName, boolean type) {
		JPanel thePanel =super.thePanelButtonPanel(panelName, type);
		// Only the EntryDetail panel gets the sticker button. Other panels keep the inherited
		// buttons unchanged.
		if (panelName.equals("EntryDetail")) {
			JButton lSticker = new JButton();
			Utils.specifyButton(this, lSticker, 25, 25, "map-icon.png",
					"ci.gif", "ci.gif");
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
	 * These statics are declared after the static block without initializers, so the values that
	 * initTheClass writes are kept.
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

	public static void initTheClass(String systemName, String tableName,
			String tabName, String selectIdName, String uniqueIdName,
			String cmpName) {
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

	protected void init() {
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr,listDEntryDfStr, listDEntrySlStr);
	}

	protected void savePPressed(String panelName) {
		savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
	}

	protected void L3PPressed(String panelName) {
		L3PPressed(panelName, sTableName, sUniqueIdName);
	}

	protected void displayDetails(String name) {
		displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
	}

	protected void refreshTheLists(String panelName) {
		refreshTheLists(panelName, sTableName, sSelectIdName);
	}

	protected void fillTheDataS(Hashtable feildLHListDEntryDetails,Hashtable dtaHListDEntry) {
		fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry,listDEntryNameVal);
	}

	protected String creteSQL() {
		return "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName
				+ "='" + recordId + "'";
	}
}
