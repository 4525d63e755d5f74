/*
 * Builds the inventory window. The constructor creates four panes and registers the full-inventory
 * pane and the product-category pane as panels. buildMenus assembles the menu bar: file menu, an
 * export/import menu, an upload menu that is added only when UploadService allows uploading, and a
 * help menu. Each import entry asks for a CSV file. MYOB files go to StockTableModel, and Android
 * files go to Order.processBulkCSV. The upload and download overrides pass the subsystem code
 * "INV" to UploadDataUtils, and the two download variants differ only in their reset flag.
 */
package venice.view.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import venice.comms.UploadDataUtils;
import venice.comms.UploadService;
import venice.model.order.Order;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainMultiFrame;
import venice.view.catalogue.CatalogueGroupPane;
import venice.view.stock.bom.StockBMPane;
import venice.view.utils.AOptionPane;

public class StockMFrame extends MainMultiFrame {
   
	StockCatPane cPane;
	StockAlertsPane sAlertsPane;
	CatalogueGroupPane cgPane;
	StockBMPane bomPane; //bom utility
	
	public StockMFrame() {
	   
		super();
		cPane = new StockCatPane();
		sAlertsPane = new StockAlertsPane();
		cgPane = new CatalogueGroupPane();
		bomPane = new StockBMPane();
		
		addPanel(cPane,barChartI,PropNames.getS("bt_full_inventory_caption"));
		addPanel(cgPane,barChartI,  PropNames.getS("bt_product_categories"));
	
	}


	@Override
	protected void buildMenus() {

		// The subsystem caption is set before any menu is built, and addMenus is given the
		// matching "INV" code.
		subsystem = PropNames.getS("bt_inventory");
		menuBar = new JMenuBar();
		menuBar.setOpaque(true);

		buildFileMenu();
		JMenu export = buildExportMenu();
		JMenu upload = buildUploadMenu();

		buildHelpMenu();
		
		// add upload menu only when uploading is available
		if (UploadService.canUpload()) {
			menuBar.add(upload);
		}
		// Export is added after upload, so when upload is shown it comes before export in the bar.
		menuBar.add(export);
		addMenus("INV");
		// The bar is installed only after all menus are on it.
		setJMenuBar(menuBar);

	}

	public JMenu buildExportMenu() {
		JMenu importMenuItem, importMenuItemA;
		JMenu exportMenu;

		exportMenu = new JMenu(PropNames.getS("bt_export_import"));

		// JMenu.add(JMenuItem) returns the item it was given, so the cast back to JMenu always
		// holds here.
		importMenuItem = (JMenu) exportMenu.add(new JMenu(PropNames
				.getS("bt_import_csv_myob")));

		importMenuItemA = (JMenu) exportMenu.add(new JMenu(PropNames
				.getS("bt_import_csv_android")));

		// Each import submenu gets a single stock-items entry, and its listener starts the
		// matching import.
		createExportMenuItem(importMenuItem,
				PropNames.getS("bt_stock_items"), new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						importMYOBItems();
					}
				});

		createExportMenuItem(importMenuItemA,
				PropNames.getS("bt_stock_items"), new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						importAndroidItems();
					}
				});

		return exportMenu;

	}

	// import MYOB CSV inventory items
	void importMYOBItems() {

		String titleS = PropNames.getS("bt_choose_csv_file");
		String filename = Utils.choseFile(this, Utils.outcomingMYOBDir,
				"txt,csv", "MYOB CSV Files", true);

		// A null name shows the choose-file caption as a message, while an empty name returns
		// silently, so only a non-empty name reaches the importer.
		if (filename == null) {
			AOptionPane.showMessageDialog(this, titleS);
			return;
		}
		if (filename.length() == 0) {
			return;
		}

		// The MYOB layout is parsed by StockTableModel, not by the order importer used for Android
		// files.
		StockTableModel.importMYOBItemData(filename);

	}


	void importAndroidItems() {

		String titleS = PropNames.getS("bt_choose_csv_file");
		String filename = Utils.choseFile(this, Utils.outcomingMYOBDir,
				"txt,csv", "Android CSV Files", true);

		if (filename == null) {
			AOptionPane.showMessageDialog(this, titleS);
			return;
		}
		if (filename.length() == 0) {
			return;
		}

		// Android rows go through the bulk order importer, with "STOCK" as the target kind; the
		// file dialog opens in the same directory as for MYOB.
		Order.processBulkCSV(filename,"STOCK");

	}


	@Override
	protected void uploadData() {
		UploadDataUtils.uploadSubsystemData("INV");
	}

	@Override
	protected void downloadDataReset() {
	    // true requests a reset download, and downloadDataMerge passes false for a merge.
	    UploadDataUtils.requestSubsystemData("INV",true);
	}

	@Override
	protected void downloadDataMerge() {
		UploadDataUtils.requestSubsystemData("INV",false);
	}

	
}
