package venice.view.stock;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.view.TheList;
import venice.view.catalogue.CatalogueGroupList;

/**
 * The full inventory pane: the stock list by letter and location as in StockPane, a product
 * category (catalogue product group) box that narrows the list further, and a "new" button for a
 * new stock item.
 */
class StockCatPane extends StockPane {

	JComboBox atGroup;
	String group = "";

	public StockCatPane() {
		super();
	}

	protected JToolBar initToolbar() {
		// Set before super builds the toolbar, which reads the flag.
		addNewTbBt = true;
		JToolBar toolbar = super.initToolbar();
		atGroup = createGroupBox();
		toolbar.add(new JLabel("      "));
		toolbar.add(atGroup);
		return toolbar;
	}

	/** the product groups, with a blank entry for all groups */
	protected JComboBox createGroupBox() {
		JComboBox box = new JComboBox();
		// Filled first, so groupList holds the current groups.
		CatalogueGroupList.fillGroupList();
		for (int i = 0; i < CatalogueGroupList.groupList.size(); i++)
			box.addItem(CatalogueGroupList.groupList.elementAt(i));
		// The blank entry means no group filter.
		box.setSelectedItem("");
		box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				groupChangePressed();
			}
		});
		box.setMaximumSize(new Dimension(120, 25));
		box.setPreferredSize(new Dimension(120, 25));
		return box;
	}

	void groupChangePressed() {
		Object sel = atGroup.getSelectedItem();
		// A null selection counts as all groups.
		group = sel == null ? "" : sel.toString();
		docList.refreshTheList(letr, condition());
	}

	void LocationChangePressed() {
		location = (String) atLocation.getSelectedItem();
		docList.refreshTheList(letr, condition());
	}

	/** the location condition, and the group condition when a group is chosen */
	String condition() {
		// Single quotes are doubled, so a name like "Men's Wear" stays one SQL string literal.
		String sql = "p.Location='" + quote(location) + "'";
		// The group condition is added only when a group is chosen.
		if (group != null && group.length() > 0)
			sql += " AND c.Product_Group='" + quote(group) + "'";
		return sql;
	}

	static String quote(String value) {
		return value == null ? "" : value.replace("'", "''");
	}

	protected void newForm() {
		// Opened with this pane as parent and no record, as a new item.
		StockDetails doc = new StockDetails(null, this);
		TheList.displayFrame(doc, docList);
	}
}
