/*
 * Edits one NoteCategory row, found by name through the parent list's recordId. createTabs runs
 * init, which builds the Name and Description fields and loads the row when recordId is not empty.
 * The constructor then fills the fields from that data. Save writes the row back and refreshes the
 * parent list.
 */
package venice.view.notes;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheDetailsPane;
import venice.view.TheList;

/**
 * Pane showing one note category (Name, Description) of the row chosen in the parent list; save
 * writes it back to NoteCategory.
 */
class noteGroupDetailsPane extends TheDetailsPane {

	protected Hashtable feildLHProduct;
	protected Hashtable dtaHProduct;
	JPanel product;

	public noteGroupDetailsPane(final JFrame f, Object parent) {
		super(parent instanceof TheList ? ((TheList) parent).recordId : null, parent);
		fillTheData(feildLHProduct, dtaHProduct);
	}

	protected JComponent createTabs() {
		init();
		JTabbedPane panel = new JTabbedPane();
		panel.addTab("Category", null, product);
		return panel;
	}

	protected void init() {
		String[] productStr = {"Name", "Description", null};
		feildLHProduct = new Hashtable(productStr.length);
		dtaHProduct = new Hashtable(productStr.length);
		product = new JPanel(new BorderLayout());
		product.add(thePanelButtonPanelNoArrow("Category"), BorderLayout.NORTH);
		product.add(setupPanel(productStr, feildLHProduct), BorderLayout.CENTER);
		Utils.initDataSet(productStr, dtaHProduct);
		if (recordId != null && recordId.length() > 0)
			downloadUniqueRecord("Name", recordId, "NoteCategory", dtaHProduct);
	}

	protected void savePPressed(String panelName) {
		String name = ConfigureAttr.getFieldData(feildLHProduct.get("Name"));
		// An empty name is ignored, because Name is the key both statements match on.
		if (name == null || name.length() == 0)
			return;
		String description = ConfigureAttr.getFieldData(feildLHProduct.get("Description"));
		UseDB.getInstance(Utils.dbName);
		// An update that changes no row means the category does not exist yet, so it is inserted;
		// for example, a new name "Travel" updates 0 rows and is then inserted.
		if (UseDB.update("UPDATE NoteCategory SET Description=? WHERE Name=?", description, name) == 0)
			UseDB.update("INSERT INTO NoteCategory (Name, Description) VALUES (?, ?)", name, description);
		// noteGroupList.groupList is cleared after every save.
		noteGroupList.groupList.clear();
		// Later loads use the saved name, which may differ from the one first opened.
		recordId = name;
		if (theParent instanceof TheList)
			((TheList) theParent).refreshTheList("");
	}
}
