package venice.view.pos;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.PropNames;
import venice.utils.setup.SetupPosPane;
import venice.view.TheList;
import venice.view.catalogue.CatalogueGroupList;
import venice.view.catalogue.CatalogueGroupPane;
import venice.view.catalogue.catalogueDetails;

/**
 * The POS setup tab: the product groups (the register's category pad), the products (its
 * product pad), the POS settings (saved with their Save button) and the POS data administration
 * (backup, restore, purge). Changes made in either list rebuild the register through the frame's
 * resetPosPane, once setPosPane has given them the register.
 */
public class PosSetupPane extends JPanel {

	/**
	 * Until setPosPane has run, the lists hold no register and their refreshes rebuild nothing.
	 */
	public PosGroupPane cgPane = new PosGroupPane();
	public PosCataloguePane cataloguePane = new PosCataloguePane();

	/** the POS settings: printer, cash drawer, colours and the register's group names */
	SetupPosPane settings = new SetupPosPane(null);
	JButton saveBt = new JButton(PropNames.getS("bt_save"));

	public PosSetupPane() {
		super(new BorderLayout());
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(PropNames.getS("bt_product_categories"), cgPane);
		tabs.addTab(PropNames.getS("bt_products"), cataloguePane);
		JPanel settingsTab = new JPanel(new BorderLayout());
		settingsTab.add(settings, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.add(saveBt);
		settingsTab.add(buttons, BorderLayout.SOUTH);
		saveBt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The settings are written only when Save is pressed.
				settings.saveTheData();
			}
		});
		tabs.addTab("POS Settings", settingsTab);
		tabs.addTab(PropNames.getS("bt_data_administration"), new SetupPosAdminPane());
		add(tabs, BorderLayout.CENTER);
	}

	/** rebuilds the register tab of the frame that owns the register */
	static void resetRegister(PosPane posPane) {
		// With no register given yet, a refresh does nothing here.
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
			// Both refresh methods are overridden, so every refresh path rebuilds the register.
			docList = new CatalogueGroupList(PropNames.getS("bt_product_category"), desktop) {
				public void refreshTheList() {
					super.refreshTheList();
					// The rebuild follows the list's own refresh.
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
			// docList is the form's parent, so saving refreshes this list.
			TheList.displayFrame(new catalogueDetails(null, docList), docList);
		}
	}
}
