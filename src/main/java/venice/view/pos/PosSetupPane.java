package venice.view.pos;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.PropNames;
import venice.view.TheList;
import venice.view.catalogue.CatalogueGroupList;
import venice.view.catalogue.CatalogueGroupPane;
import venice.view.catalogue.catalogueDetails;

/**
 * The POS setup tab: the product groups (the register's category pad) and the products (its
 * product pad). Changes made in either list rebuild the register through the frame's
 * resetPosPane, once setPosPane has given them the register.
 */
public class PosSetupPane extends JPanel {

	public PosGroupPane cgPane = new PosGroupPane();
	public PosCataloguePane cataloguePane = new PosCataloguePane();

	public PosSetupPane() {
		super(new BorderLayout());
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(PropNames.getS("bt_product_categories"), cgPane);
		tabs.addTab(PropNames.getS("bt_products"), cataloguePane);
		add(tabs, BorderLayout.CENTER);
	}

	/** rebuilds the register tab of the frame that owns the register */
	static void resetRegister(PosPane posPane) {
		if (posPane != null && posPane.parent != null)
			posPane.parent.resetPosPane();
	}

	/** product groups; a refresh of the list rebuilds the register */
	public static class PosGroupPane extends CatalogueGroupPane {
		PosPane posPane;

		public void setPosPane(PosPane posPane) {
			this.posPane = posPane;
		}

		protected void createTheList() {
			docList = new CatalogueGroupList(PropNames.getS("bt_product_category"), desktop) {
				public void refreshTheList() {
					super.refreshTheList();
					resetRegister(posPane);
				}

				public void refreshTheList(String sql) {
					super.refreshTheList(sql);
					resetRegister(posPane);
				}
			};
		}
	}

	/** products, listed as on the register's inventory list; its refreshes rebuild the register */
	public static class PosCataloguePane extends venice.view.catalogue.cataloguePane {

		public void setPosPane(PosPane posPane) {
			((PosInventoryList) docList).setPosPane(posPane);
		}

		protected void createTheList() {
			docList = new PosInventoryList("", desktop);
		}

		/** a new product's form refreshes this list (not a catalogue list) when saved */
		protected void newForm() {
			TheList.displayFrame(new catalogueDetails(null, docList), docList);
		}
	}
}
