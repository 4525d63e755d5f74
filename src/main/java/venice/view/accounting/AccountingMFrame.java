/*
 * Builds the accounting main window. It has four tab panels (cash, money in, money out,
 * financials) and menus that jump to a panel and press one of its buttons. It also handles
 * file-based export and import of accounts and journals, plus upload and download of the "ACC"
 * subsystem data. Caption strings are filled by initIcons and must be set before the constructor
 * reads them. Each menu item switches the outer tab by index, selects a sub-pane and calls doClick
 * on that pane's button, so the tab indices must match the order in which the constructor adds the
 * panels. Imports write an audit record after the import call; exports do not.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import venice.comms.UploadDataUtils;
import venice.comms.UploadService;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AuditUtils;
import venice.utils.graphics.UICobstants;
import venice.view.MainMultiFrame;
import venice.view.utils.AOptionPane;

// ************************************************
// AccountingMFrame Class
// ************************************************

public class AccountingMFrame extends MainMultiFrame {
	/**
	 * When 0, the constructor picks the "Sales" caption; any other value picks "Jobs".
	 */
	public static int completeType = 0;
	public static int licenseType = 0;

	/**
	 * These fields have no initializer, and that matters. A Java field initializer runs after
	 * super() returns, so adding "= null" would wipe any value assigned while the superclass
	 * constructor was running.
	 */
	String moneyIn, moneyOut, financials, cashS, newDeposit,
			newJournal, newSale, newWithdrawal, newSalePayment,
			newPurchaseOrder, newPayPurchaseOrder, newPayment,
			balanceSheetReport, profitLossReport, exportImport, about, version,
			accounts, exportCSV, exportIIF, importCSV, importIIF;
	/**
	 * The four tab panes are created with the instance and shared by the constructor, which adds
	 * them as panels, and by every menu listener, which reads these fields each time it is
	 * clicked.
	 */
	FinancialsTabPane financialsTabPane = new FinancialsTabPane();
	CashTabPane cashTabPane = new CashTabPane();
	public IncomeTabPane saleTrPane = new IncomeTabPane();
	public ExpensesTabPane purchaseTrPane = new ExpensesTabPane();

	static {
		// Runs once when the class is loaded, so the account map exists before any frame or
		// getInstance call.
		AccountInfoDetails.createAccountMap();
	}

	// ***********************************************************
	static AccountingMFrame instance;
	/**
	 * Lazily creates the shared frame on first call and returns the same object afterwards. The
	 * constructor is public, so code that calls new directly gets a separate frame.
	 */
	public static AccountingMFrame getInstance() {
		if (instance == null) {
			instance = new AccountingMFrame();
		}
		return instance;
	}

	// ***********************************************************
	public AccountingMFrame() {
		// The order of these addPanel calls fixes the tab indices used by the menus: cash is 0,
		// money in is 1, money out is 2 and financials is 3. Reordering them breaks every
		// setSelectedIndex call below. The toUpperCase calls throw NullPointerException if
		// initIcons has not yet set the captions.
		addPanel(cashTabPane, graphI, cashS.toUpperCase(),
				UICobstants.cashTabs);
		String saleCaption = completeType == 0 ? "Sales" : "Jobs";
		addPanel(saleTrPane, exportI, moneyIn.toUpperCase(),
				UICobstants.saleTabs);
		addPanel(purchaseTrPane, importI, moneyOut.toUpperCase(),
				UICobstants.purchaseTabs);
		addPanel(financialsTabPane, archiveI, financials.toUpperCase(),
				UICobstants.finTabs);
	}

	// ***********************************************************
	protected void initIcons() {
		// The superclass setup runs first, then each caption is looked up by its property key.
		// "about" and "version" are not assigned here.
		super.initIcons();
		moneyIn = PropNames.getS("bt_money_in");
		moneyOut = PropNames.getS("bt_money_out");
		financials = PropNames.getS("bt_financials");
		cashS = PropNames.getS("bt_cash");

		newDeposit = PropNames.getS("bt_new_deposit");
		newJournal = PropNames.getS("bt_new_journal");
		newSale = PropNames.getS("bt_new_sale");
		newWithdrawal = PropNames.getS("bt_new_withdrawal");
		newSalePayment = PropNames.getS("bt_new_sale_payment");
		balanceSheetReport = PropNames.getS("bt_balance_sheet_report");
		profitLossReport = PropNames.getS("bt_profit_loss_report");
		newPurchaseOrder = PropNames.getS("bt_new_purchase_order");
		newPayPurchaseOrder = PropNames.getS("bt_pay_purchase_order");
		newPayment = PropNames.getS("bt_new_payment");
		exportImport = PropNames.getS("bt_export_import");
		exportCSV = PropNames.getS("bt_export_csv");
		exportIIF = PropNames.getS("bt_export_iif");
		importCSV = PropNames.getS("bt_import_csv");
		importIIF = PropNames.getS("bt_import_iif");
		accounts = PropNames.getS("bt_accounts");

	}

	// ***********************************************************
	protected void buildMenus() {
		// All menus are built before any is attached, so the menu-bar order comes from the add
		// calls below, not from the build calls.
		subsystem = PropNames.getS("bt_accounting");
		menuBar = new JMenuBar(); // Create the menu bar.
		menuBar.setOpaque(true);

		buildFileMenu();
		JMenu financial = buildFinancialMenu();
		JMenu expenses = buildExpensesMenu();
		JMenu income = buildIncomeMenu();
		JMenu export = buildExportMenu();
		JMenu upload = buildUploadMenu();
		buildHelpMenu();

		menuBar.add(financial);

		menuBar.add(income);
		menuBar.add(expenses);

		// The upload menu is always built but attached only when uploading is allowed.
		if (UploadService.canUpload()) {
			menuBar.add(upload);
		}
		menuBar.add(export);

		// "ACC" is the same subsystem code passed to the upload and download methods at the end of
		// the class.
		addMenus("ACC");
		setJMenuBar(menuBar);
	}

	// ***************************************************************
	public JMenu buildFinancialMenu() {
		JMenu financialMenu = new JMenu (financials);
		financialMenu.setBackground(new Color(30, 30, 50));
		financialMenu.setForeground(Color.WHITE);

		JMenuItem newJournal = new JMenuItem (this.newJournal, blueI);
		// Rather than repeating the pane's logic, the listener shows the financials tab (index 3)
		// and the account-info pane, then presses that pane's first button so its own handler
		// runs.
		newJournal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tabs.setSelectedIndex(3);
				financialsTabPane.setSelectedComponent(financialsTabPane.accountInfoPane);
				((AccountInfoPane)financialsTabPane.accountInfoPane).bt0.doClick();
			}
		});
		JMenuItem newDeposit = new JMenuItem (this.newDeposit, redI);
		newDeposit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tabs.setSelectedIndex(0);
				cashTabPane.setSelectedComponent(cashTabPane.accountCashPane);
				// btTrans1 on the cash pane starts a deposit, and btTrans2 in the next item starts
				// a withdrawal; both first switch to tab 0.
				cashTabPane.accountCashPane.btTrans1.doClick();
			}});

		JMenuItem newWithdrawal = new JMenuItem (this.newWithdrawal, redI);
		newWithdrawal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tabs.setSelectedIndex(0);
				cashTabPane.setSelectedComponent(cashTabPane.accountCashPane);
				cashTabPane.accountCashPane.btTrans2.doClick();
			}});

		JMenuItem balanceSheet = new JMenuItem (balanceSheetReport, greenI);
		balanceSheet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tabs.setSelectedIndex(0);
				financialsTabPane.setSelectedComponent(financialsTabPane.accountInfoPane);
				AccountInfoPane accountInfoPane = (AccountInfoPane)financialsTabPane.accountInfoPane;
				// A static method is called, so the report does not depend on which tab or pane is
				// showing.
				AccountInfoPane.printBalanceSheetReport(null, null);
			}});
		JMenuItem profitLoss = new JMenuItem (profitLossReport, greenI);
		profitLoss.addActionListener(new ActionListener() {
			public  void actionPerformed(ActionEvent e) {
				tabs.setSelectedIndex(0);
				financialsTabPane.setSelectedComponent(financialsTabPane.accountInfoPane);
				AccountInfoPane accountInfoPane = (AccountInfoPane)financialsTabPane.accountInfoPane;
				AccountInfoPane.printProfitLossReport(null, null);

			}});
		financialMenu.add(newJournal);
		financialMenu.add(newDeposit);
		financialMenu.add(newWithdrawal);
		financialMenu.add(balanceSheet);
		financialMenu.add(profitLoss);
		return financialMenu;
	}

	// ***************************************************************
	public JMenu buildIncomeMenu() {
		super.initIcons();

		// Each item switches to tab 1 (money in) before selecting a sub-pane and clicking a button
		// on it.
		JMenu incomeMenu = new JMenu (moneyIn);
		incomeMenu.setBackground(new Color(30, 30, 50));
		incomeMenu.setForeground(Color.WHITE);

		JMenuItem newSale = new JMenuItem (this.newSale, blueI);
		newSale.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tabs.setSelectedIndex(1);
				saleTrPane.setSelectedComponent(saleTrPane.sPane);
				saleTrPane.sPane.bt0.doClick();
			}
		});
		JMenuItem newSalePayment = new JMenuItem (this.newSalePayment,
				redI);
		newSalePayment.addActionListener(new ActionListener() {
			public  void actionPerformed(ActionEvent e) {
				tabs.setSelectedIndex(1);
				saleTrPane.setSelectedComponent(saleTrPane.saleTrPane);
				saleTrPane.saleTrPane.bt0.doClick();
			}});
		// No local variable named newDeposit exists in this method, so this is the field, and the
		// item reuses the deposit caption from the financial menu.
		JMenuItem newDepositPayment = new JMenuItem (newDeposit, greenI);
		newDepositPayment.addActionListener(new ActionListener() {
			public  void actionPerformed(ActionEvent e) {
				tabs.setSelectedIndex(1);
				saleTrPane.setSelectedComponent(saleTrPane.saleTrPane);
				saleTrPane.saleTrPane.bt1.doClick();

			}});
		incomeMenu.add(newSale);
		incomeMenu.add(newSalePayment);
		incomeMenu.add(newDepositPayment);
		return incomeMenu;
	}

	// ***************************************************************
	public JMenu buildExpensesMenu() {
		super.initIcons();

		JMenu expensesMenu = new JMenu (moneyOut);
		expensesMenu.setBackground(new Color(30, 30, 50));
		expensesMenu.setForeground(Color.WHITE);

		// The local names repeat those in buildIncomeMenu, but these items hold the purchase-order
		// captions and act on tab 2 (money out).
		JMenuItem newSale = new JMenuItem (newPurchaseOrder, blueI);
		newSale.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tabs.setSelectedIndex(2);
				purchaseTrPane.setSelectedComponent(purchaseTrPane.sPane);
				purchaseTrPane.sPane.bt0.doClick();
			}
		});
		JMenuItem newSalePayment = new JMenuItem (newPayPurchaseOrder, redI);
		newSalePayment.addActionListener(new ActionListener() {
			public  void actionPerformed(ActionEvent e) {
				tabs.setSelectedIndex(2);
				purchaseTrPane.setSelectedComponent(purchaseTrPane.purchaseTrPane);
				((PurchaseTransactionsPane)purchaseTrPane.purchaseTrPane).bt0.doClick();
			}});
		JMenuItem newDepositPayment = new JMenuItem (newPayment, greenI);
		newDepositPayment.addActionListener(new ActionListener() {
			public  void actionPerformed(ActionEvent e) {
				tabs.setSelectedIndex(2);
				purchaseTrPane.setSelectedComponent(purchaseTrPane.purchaseTrPane);
				// The payment item presses btTrans3 on the purchase transactions pane, while the
				// pay-order item above presses bt0 on the same pane.
				purchaseTrPane.purchaseTrPane.btTrans3.doClick();

			}});
		expensesMenu.add(newSale);
		expensesMenu.add(newSalePayment);
		expensesMenu.add(newDepositPayment);
		return expensesMenu;
	}

	// *******************************************************************
	public JMenu buildExportMenu() {
		// Four submenus are built (import CSV, import IIF, export CSV, export IIF), with a
		// separator between the imports and exports. Each submenu item is added through
		// createExportMenuItem with a caption and a listener.
		JMenu exportMenu = new JMenu (exportImport);
		JMenu importMenuItem;
		JMenu exportMenuItem;
		// "bt_accounts" is the same key used for the accounts field, so titleS and accounts show
		// the same text.
		String titleS = PropNames.getS("bt_accounts");
		String titleSJ = PropNames.getS("bt_journals");
		// import
		importMenuItem = (JMenu) exportMenu.add(new JMenu (importCSV));
		createExportMenuItem(importMenuItem, titleS, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				importAccountsCSV();
			}
		});

		// import
		importMenuItem = (JMenu) exportMenu.add(new JMenu (importIIF));
		createExportMenuItem(importMenuItem, titleS, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				importAccountsIIF();
			}
		});

		exportMenu.addSeparator();

		// export of myob
		exportMenuItem = (JMenu) exportMenu.add(new JMenu (exportCSV));
		createExportMenuItem(exportMenuItem, titleS, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exportAccountsCSV();
			}
		});
		createExportMenuItem(exportMenuItem, titleSJ, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exportJournalsCSV();
			}
		});

		// export of iif
		exportMenuItem = (JMenu) exportMenu.add(new JMenu (exportIIF));
		createExportMenuItem(exportMenuItem, accounts, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exportAccountsIIF();
			}
		});
		createExportMenuItem(exportMenuItem, titleSJ, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exportJournalsIIF();
			}
		});

		return exportMenu;
	}

	// ***************************************************************
	void exportAccountsCSV() {
		// The import and export methods share one pattern. choseFile is opened in the same
		// outgoing directory with an extension list, and its last argument is true for imports and
		// false for exports. A null result shows a prompt to pick a file, and an empty string ends
		// the method silently. Only a non-empty name reaches the table model.
		String titeS = null;
		String titeS1 = PropNames.getS("bt_csv_file");
		String filename = Utils.choseFile(this, Utils.outcomingMYOBDir,
				"txt,csv", titeS1, false);

		if (filename == null) {
			titeS = PropNames.getS("bt_choose_csv_file");
			AOptionPane.showMessageDialog(this, titeS);
			return;
		}
		if (filename.length() == 0)
			return;
		AccountInfoTableModel.exportAccountsToMYOB(filename);
	}

	// ***************************************************************
	void importAccountsCSV() {
		String titeS = null;
		String titeS1 = PropNames.getS("bt_csv_file");

		String filename = Utils.choseFile(this, Utils.outcomingMYOBDir,
				"txt,csv", titeS1, true);
		if (filename == null) {
			titeS = PropNames.getS("bt_choose_csv_file");
			AOptionPane.showMessageDialog(this, titeS);
			return;
		}

		if (filename.length() == 0)
			return;
		String tite0S = PropNames.getS("bt_accounting");
		// The audit title has the form "<accounting caption>: <import data caption>".
		titeS = tite0S.toString() + ": " +  PropNames.getS("bt_import_data");
		String dateStr = Utils.simpleDateFormat.format(new Date());
		AccountInfoTableModel.importAccountsFromMYOB(filename);
		// The record is written only after importAccountsFromMYOB returns, so an exception during
		// the import leaves no audit entry. The CSV import puts the title in all three text slots,
		// while the IIF import passes "" for the last one.
		AuditUtils.createAuditRecord("DATA_IMPORT", dateStr, "PC_USER",
				titeS, titeS, titeS);

	}

	// ***************************************************************
	void exportJournalsCSV() {
		String titeS = null;
		String titeS1 = PropNames.getS("bt_csv_file");
		String filename = Utils.choseFile(this, Utils.outcomingMYOBDir,
				"txt,csv", titeS1, false);

		if (filename == null) {
			titeS = PropNames.getS("bt_choose_csv_file");
			AOptionPane.showMessageDialog(this, titeS);
			return;
		}
		if (filename.length() == 0)
			return;
		TransactionsTableModel.exportJournalsToMYOB(filename, null, null);
	}

	// ***************************************************************
	void exportAccountsIIF() {
		String titeS = null;
		String titeS1 = PropNames.getS("bt_iif_file");
		// IIF files are chosen from the same directory as the CSV files, with a "txt,iif" filter.
		String filename = Utils.choseFile(this, Utils.outcomingMYOBDir,
				"txt,iif", titeS1, false);
		if (filename == null) {
			titeS = PropNames.getS("bt_choose_iif_file");
			AOptionPane.showMessageDialog(this, titeS);
			return;
		}
		if (filename.length() == 0)
			return;
		AccountInfoTableModel.exportAccountsToQB(filename, false);
	}

	// ***************************************************************
	void importAccountsIIF() {
		String titeS = null;
		String titeS1 = PropNames.getS("bt_iif_file");
		String filename = Utils.choseFile(this, Utils.outcomingMYOBDir,
				"txt,iif", titeS1, true);
		if (filename == null) {
			titeS = PropNames.getS("bt_choose_iif_file");
			AOptionPane.showMessageDialog(this, titeS);
			return;
		}
		if (filename.length() == 0)
			return;
		String tite0S = PropNames.getS("bt_accounting");
		titeS = tite0S.toString() + ": " +  PropNames.getS("bt_import_data");
		// As in the CSV import, the timestamp is taken before the import and the audit record is
		// written after the import call.
		String dateStr = Utils.simpleDateFormat.format(new Date());
		AccountInfoTableModel.importAccountsFromQB(filename);
		AuditUtils.createAuditRecord("DATA_IMPORT", dateStr, "PC_USER",
				titeS, titeS, "");

	}

	/**
	 * Menu listeners read this field when clicked, but the panel shown in the tabs is the one
	 * added in the constructor.
	 */
	public FinancialsTabPane getFinancialsTabPane() {
		return financialsTabPane;
	}

	/**
	 * Replacing the pane does not replace the panel already added in the constructor; only later
	 * menu actions see the new object.
	 */
	public void setFinancialsTabPane(FinancialsTabPane financialsTabPane) {
		this.financialsTabPane = financialsTabPane;
	}

	// ***************************************************************
	void exportJournalsIIF() {
		String titeS = null;
		String titeS1 = PropNames.getS("bt_iif_file");
		String filename = Utils.choseFile(this, Utils.outcomingMYOBDir,
				"txt,iif", titeS1, false);

		if (filename == null) {
			titeS = PropNames.getS("bt_choose_iif_file");
			AOptionPane.showMessageDialog(this, titeS);
			return;
		}
		if (filename.length() == 0)
			return;
		TransactionsTableModel.exportJournalsToQB(filename, null, null);
	}

	// ******************************************************************
	protected void uploadData() {
		// Uploads this window's data under the "ACC" subsystem code.
		UploadDataUtils.uploadSubsystemData("ACC");
	}

	// ******************************************************************
	protected void downloadDataReset() {
		// The flag true requests a reset download; downloadDataMerge passes false to merge the
		// incoming data instead.
		UploadDataUtils.requestSubsystemData("ACC", true);
	}

	// ******************************************************************
	protected void downloadDataMerge() {
		UploadDataUtils.requestSubsystemData("ACC", false);
	}

	// ***********************************************************
}
