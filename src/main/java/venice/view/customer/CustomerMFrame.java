/*
 * Builds the CRM window with a customers tab, and a suppliers tab only when the static
 * completeType is 0 or 2. The menu bar holds file and help menus, an upload menu only when
 * UploadService.canUpload allows it, and an export/import menu. That menu offers a MYOB customer
 * CSV import and an Android contact CSV import. Upload and download actions pass the subsystem
 * "CRM" to UploadDataUtils.
 */
package venice.view.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import venice.comms.UploadDataUtils;
import venice.comms.UploadService;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.csv.MapCsvAttrsForm;
import venice.view.MainMultiFrame;
import venice.view.utils.AOptionPane;

public class CustomerMFrame extends MainMultiFrame {
	/**
	 * 1 and 0 follow the customer and supplier flag convention used by CustomerList.
	 */
	CustomerPane cPane = new CustomerPane(1);
	CustomerPane sPane = new CustomerPane(0);
	public ContactTabPane contactTabPane = new ContactTabPane(this);
	OrganizerPane organizerPane = new OrganizerPane(this);
	/**
	 * Static and read in the constructor, so it must be set before a frame is created.
	 */
	public static int completeType = 0;
	public CustomerMFrame() {
		addPanel(cPane, profileI, PropNames.getS("bt_customers_caption").toUpperCase());
		if ( completeType == 0 || completeType == 2 )
			addPanel(sPane, profileI, PropNames.getS("bt_suppliers_caption").toUpperCase());
	}
	@Override
	protected void buildMenus() {
		subsystem = PropNames.getS("bt_crm");
		menuBar = new JMenuBar();
		menuBar.setOpaque(true);
		buildFileMenu();
		JMenu export = buildExportMenu();
			buildHelpMenu();
			JMenu upload = buildUploadMenu();
			// The upload menu is always built but only added when uploading is possible.
			if (UploadService.canUpload())
				menuBar.add (upload);
			menuBar.add (export);
			addMenus("CRM");
		this.setJMenuBar(menuBar);
	}
	public JMenu buildExportMenu() {
		JMenu exportMenu = new JMenu(PropNames.getS("bt_export_import"));
			// JMenu.add returns the submenu passed in, so the cast gives back the new submenu.
			JMenu importMenuItem = (JMenu)exportMenu.add(new JMenu(PropNames.getS("bt_import_csv_myob")));
			JMenu importMenuItemA = (JMenu)exportMenu.add(new JMenu(PropNames.getS("bt_import_csv_android")));
			createExportMenuItem(importMenuItem, PropNames.getS("bt_customers_caption"),
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						importMYOBCustomers();
					}
				} );
			createExportMenuItem(importMenuItemA, PropNames.getS("bt_contacts_caption"),
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						importAndroidItems();
					}
				} );
		return exportMenu;
	}
	void importMYOBCustomers() {
		// A null file name shows a message; an empty name returns quietly; only a non-empty name
		// is imported.
		String filename = Utils.choseFile(this, Utils.outcomingMYOBDir, "txt,csv", "MYOB CSV Files", true);
		if (filename == null) {
			AOptionPane.showMessageDialog(this, "Please choose a valid csv file");
			return;
		} else if (filename.length() == 0)
			return;
		CustomerTableModel.importMYOBCustomerData(filename);
	}
	void importAndroidItems() {
		String filename = Utils.choseFile(this, Utils.outcomingMYOBDir, "txt,csv", "Android CSV Files", true);
		if (filename == null) {
			AOptionPane.showMessageDialog(this, "Please choose a valid csv file");
			return;
		} else if (filename.length() == 0)
			return;
		String tablename = "OrganizerContacts";
		// The form maps the chosen CSV's columns onto the OrganizerContacts table.
		new MapCsvAttrsForm(tablename, filename);
	}
	@Override
	protected void uploadData() {
		UploadDataUtils.uploadSubsystemData("CRM");
	}
	@Override
	protected void downloadDataReset() {
		// true asks for a reset download; downloadDataMerge passes false to merge.
		UploadDataUtils.requestSubsystemData("CRM", true);
	}
	@Override
	protected void downloadDataMerge() {
		UploadDataUtils.requestSubsystemData("CRM", false);
	}
}
