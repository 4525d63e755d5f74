package venice.view.notes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;

/**
 * List of note categories; as a picker it hands "Name#" of the chosen row to its details panel.
 */
public class noteGroupList extends TheList {

	public noteGroupList(String name, JDesktopPane desktop) {
		super(name, desktop);
	}

	public noteGroupList(String name, JDesktopPane desktop, JParentPanel details) {
		super(name, desktop, details);
	}

	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(30, 30, 50));
		bottomMargin.setForeground(Color.white);
		JLabel caption = new JLabel("    NOTE CATEGORIES   ");
		caption.setForeground(Color.white);
		bottomMargin.add(caption, BorderLayout.CENTER);
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(logo, BorderLayout.EAST);
	}

	protected void setupSorter() {
		if (refreshSql != null && refreshSql.length() > 0)
			sorter = new TableSorter(new noteGroupTableModel(refreshSql, true));
		else
			sorter = new TableSorter(new noteGroupTableModel());
	}

	public String getRecordID(int selectedRow) {
		// Pickers expect the trailing "#": a category Work comes back as "Work#".
		return (String) sorter.getValueAt(selectedRow, 0) + "#";
	}

	/**
	 * Opens the category dialog of the pane filled with the chosen row; saving it updates the row.
	 */
	protected TheDetails getTheDetails(int selectedRow) {
		// Only the category pane opens a dialog; other parents get null.
		if (!(theParent instanceof noteGroupPane))
			return null;
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));
		newNoteGroupDetails doc = new newNoteGroupDetails(null, theParent);
		Hashtable data = new Hashtable();
		data.put("Name", recordId);
		Object description = sorter.getValueAt(selectedRow, 1);
		// A missing description is shown as empty text rather than null.
		data.put("Description", description == null ? "" : description);
		doc.fillTheData(doc.feildLHProduct, data);
		return doc;
	}

	/** sql is a full query on NoteCategory; null or empty lists every category. */
	public void refreshTheList(String sql) {
		// Kept so that setupSorter builds the model from this query on refresh.
		refreshSql = sql;
		super.refreshTheList();
	}

	protected void deleteTheRecord() {
		// No selection (-1) or a row index beyond the current rows deletes nothing.
		if (selectedRow < 0 || selectedRow >= sorter.getRowCount())
			return;
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));
		// The category is removed together with its links in NotebookCategoryX and NoteCategoryX.
		ConfigureAttr.deleteFromDB("NoteCategory", "Name", recordId);
		ConfigureAttr.deleteFromDB("NotebookCategoryX", "Note_Category", recordId);
		ConfigureAttr.deleteFromDB("NoteCategoryX", "Category", recordId);
		// Emptied so the next fillGroupList reloads the names without the deleted one.
		groupList.clear();
		super.deleteTheRecord();
	}

	/**
	 * Category names for pickers, loaded once, with an empty entry at the end.
	 */
	public static Vector groupList = new Vector();

	public static void fillGroupList() {
		// Loads only when empty. The added "" keeps the size above zero, so an empty table is not
		// queried again.
		if (groupList.size() > 0)
			return;
		String query = "SELECT Name FROM NoteCategory ";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, groupList);
		// The empty entry lets a picker choose no category.
		groupList.add("");
	}
}
