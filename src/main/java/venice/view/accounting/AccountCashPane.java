/*
 * A Swing pane for cash accounts that shows a list of accounts under a toolbar and manages a
 * separate transactions frame and a search frame on the shared desktop. The transactions list is
 * held in one field that is created on first need and reused. Most transaction actions (refresh,
 * search, delete, export) go through createTransactions or refreshTransactions first, so that
 * field is non-null before it is used. Deposit, withdrawal, new-account and reconciliation forms
 * are built fresh on each click and placed by showForm.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.view.MainPane;
import venice.view.TheTableModel;
import venice.view.accounting.reconcilliation.AccountReconList;
import venice.view.utils.AOptionPane;

public class AccountCashPane extends MainPane implements JParentPanel {
	int accountCashOrSupplier = 0;
	/**
	 * Passed as the title of the transactions frame when it is first created, so changing it later
	 * does not retitle an existing frame.
	 */
	String caption = new String();
	public AccountCashList docList;
	DashboardPane dashboardPane;
	JPanel eastPanel;
	/**
	 * Created once by createTransactions and reused; if the frame has been hidden,
	 * refreshTransactions adds it back to the desktop.
	 */
	TransactionsCashList transactionsCashList;
	transactionsCashSearch transactionsCashSearch;
	JLabel captionL;
	JPanel graphPanel;
	JPanel graphPanelP;
	JButton btTrans1, btTrans2;

	public AccountCashPane() {
		tickB.setVisible(false);
	}

	protected void init() {
		super.init();
	}

	public void runChildCommand(String in, String name) {
	}

	protected void addTheList() {
		add(createThePanel(), BorderLayout.SOUTH);
	}

	protected void exportToCSVPressed() {
		String pth = Utils.choseFile(this, null, "txt,csv", "", false);
		if (docList != null)
			docList.exportToCSV(pth);
	}

	protected JPanel createThePanel() {
		JPanel thePanel = new JPanel(new BorderLayout());
		// docList is assigned only here, so runTheSearch, openTheList, deleteRecord and printList
		// depend on this panel having been built first.
		docList = new AccountCashList(desktop);
		thePanel.add(createToolbar(), BorderLayout.NORTH);
		thePanel.add(docList, BorderLayout.CENTER);

		return thePanel;
	}

	protected void setupSerachForm() {
	}

	protected void setupBForm() {
		bForm = (btAccountsForm) new btAccountsForm("", this);
		// The account form goes on the tool layer, above the document layer used by the
		// transaction frames.
		desktop.add(bForm, TOOLLAYER);
	}

	public void runTheSearch(String searchStr) {
		docList.refreshTheList(searchStr);
	}

	protected JToolBar createToolbar() {
		// The flag is set before the base toolbar is built so that the base builder can see it.
		// super.initToolbar is called by name because this class overrides initToolbar with the
		// transactions toolbar.
		addNewTbBt = true;
		JToolBar toolbar = super.initToolbar();

		return toolbar;
	}

	public void openTheListA() {
		// Any earlier dashboard is disposed first, so that at most one is held in the field.
		if (dashboardPane != null)
			dashboardPane.dispose();

		dashboardPane = new DashboardPane(this);
		setFormLocation(dashboardPane, null, desktop);
		// If maximizing is refused, the dashboard stays open at the size setFormLocation gave it,
		// and only a stack trace is printed.
		try {
			dashboardPane.setMaximum(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void importAccounts() {
		importPressed("AccountCash", Utils.outcomingMYOBDir);
	}

	protected JPanel dummyToolbarPanel() {
		final String title = PropNames.getS("bt_new_account");

		bt0 = new JButton();
		bt0.setText(title);
		bt0.setBackground(Color.WHITE);
		bt0.setForeground(new Color(60, 60, 60));
		bt0.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newForm();
			}
		});

		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(140, 40));
		dummy0.setBackground(new Color(100, 100, 100));
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		dummy0.add(bt0);

		return dummy0;
	}

	JPanel createGraphPanel() {
		JPanel out = new JPanel(new BorderLayout());
		JPanel buttons = new JPanel(new BorderLayout());
		buttons.setBackground(UICobstants.darkGrey70);
		buttons.setBorder(BorderFactory.createRaisedBevelBorder());
		JPanel buttons1 = new JPanel();
		buttons1.setBackground(UICobstants.darkGrey70);
		JPanel captionP = new JPanel(new BorderLayout());
		captionP.setBackground(UICobstants.darkGrey70);
		captionL = new JLabel();
		captionL.setForeground(Color.WHITE);

		captionL.setText("       ACCOUNTS:");

		graphPanel = new JPanel(new VerticalFlowLayout());
		graphPanel.setBackground(UICobstants.darkGrey70);
		graphPanel
				.setBorder(BorderFactory.createRaisedBevelBorder());
		graphPanelP = new JPanel(new VerticalFlowLayout());
		graphPanelP.setBackground(UICobstants.darkGrey70);
		graphPanelP.setBorder(BorderFactory
				.createRaisedBevelBorder());

		out.setBackground(UICobstants.darkGrey70);
		// Each cash account is joined to its linked AccountInfo row, which supplies
		// Current_Balance for the chart.
		String sql = "SELECT c.*, a.Current_Balance FROM AccountCash  c INNER JOIN AccountInfo a ON c.Linked_Account=a.Account_Number ";
		AccountCashTableModel tm = new AccountCashTableModel(sql);
		// graphPanel is reassigned to the chart panel, replacing the panel built above. Slices are
		// labelled by Account_Name and sized by Current_Balance.
		graphPanel = tm.createPieChart("", "Account_Name", "Current_Balance");
		graphPanelP.add(graphPanel);

		buttons.add(buttons1, BorderLayout.WEST);
		out.add(buttons, BorderLayout.NORTH);
		out.add(captionP, BorderLayout.CENTER);
		out.add(graphPanelP, BorderLayout.SOUTH);

		return out;
	}

	void createTransactions() {
		// The frame is built only on the first call. It fills the whole desktop from the origin at
		// the size the desktop has at that moment.
		if (transactionsCashList == null) {
			transactionsCashList = new TransactionsCashList(caption, desktop,
					this);
			desktop.add(transactionsCashList, DOCLAYER);
			try {
				transactionsCashList.setVisible(true);
				transactionsCashList.setSize(desktop.getWidth(), desktop
						.getHeight());
				transactionsCashList.setLocation(0, 0);
				transactionsCashList.setSelected(true);
			} catch (PropertyVetoException e) {
			}
		}
	}

	void refreshTransactions() {
		createTransactions();
		// A closed or hidden frame is added to the document layer again and shown before
		// selectTransactions reloads it.
		if (!transactionsCashList.isVisible()) {
			desktop.add(transactionsCashList,
					DOCLAYER);
			transactionsCashList.setVisible(true);
		}
		transactionsCashList.selectTransactions();
	}

	void searchTransactions() {
		// The list is shown first so that search results have a visible frame to land in.
		refreshTransactions();

		// The search frame is created once at (100,100); on later calls it is only shown again and
		// reselected.
		if (transactionsCashSearch == null) {
			transactionsCashSearch = new transactionsCashSearch(
					"Search Transactions", this);
			desktop.add(transactionsCashSearch,
					DOCLAYER);
			try {
				transactionsCashSearch.setVisible(true);
				transactionsCashSearch.setLocation(100, 100);
				transactionsCashSearch.setSelected(true);
			} catch (PropertyVetoException e) {
			}
		}

		if (!transactionsCashSearch.isVisible()) {
			transactionsCashSearch.setVisible(true);
		}

		// Reselecting on every call brings the search frame to the front even when it already
		// existed.
		try {
			transactionsCashSearch.setSelected(true);
		} catch (Exception e) {
		}
	}

	void runSearchTransactions(String sql) {
		// Unlike refreshTransactions, this only makes sure the list exists; it does not show a
		// hidden frame before loading the given SQL.
		createTransactions();
		transactionsCashList.refreshTheList(sql);
	}

	void printTransactions() {
		// Nothing is printed until the transactions list has been created.
		if (transactionsCashList != null) {
			final String titleS = PropNames.getS("bt_cash_transactions_summary");
			printListRCap("transactionCashListReport", titleS, transactionsCashList);
		}
	}

	void deleteTransaction() {
		String id = null;
		// Creating the list first guarantees it exists. The row is read from the current selection
		// without re-querying the list.
		createTransactions();
		try {
			// If reading the selected row throws ArrayIndexOutOfBoundsException, the user sees the
			// 'choose a row' message and nothing is deleted.
			id = (String) transactionsCashList.sorter.getValueAt(
					transactionsCashList.getSelectedRow(), 0);
		} catch (ArrayIndexOutOfBoundsException ex) {
			AOptionPane
					.showMessageDialog(
							desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		// An empty or null id in the first column is treated the same as having no selection.
		if (id == null || id.length() == 0) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		if (showPrompt(PropNames.getS("bt_delete_question"))) {
			// deleteTheRecord works on the list's own selection; the id read above only checks
			// that a row is chosen.
			transactionsCashList.deleteTheRecord();
		}
		// The list is reloaded whether or not the user confirmed the delete.
		refreshTransactions();
	}

	void newTransaction1() {
		DepositDetails doc = new DepositDetails(null, this);
		showForm(doc);
	}

	void newTransaction2() {
		WithdrawalDetails doc = new WithdrawalDetails(null, this);
		showForm(doc);
	}

	protected JToolBar initToolbar() {
		// Builds the toolbar for the transactions list. Its buttons call the transaction methods
		// of this pane, not the account list.
		JToolBar toolbar = new JToolBar();
		toolbar.setBackground(new Color(120, 120, 120));
		JLabel label = new JLabel(" ");
		label.setForeground(Color.WHITE);
		toolbar.add(label);
		JButton btList = new JButton();
		Utils.specifyButtonScaled(this, btList, 27, 27, "ic_refresh.png",
				"ci.gif", "ci.gif", 8);
		btList.setToolTipText("Transactions: Refresh List");
		btList.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshTransactions();
			}
		});

		JButton btTrans6 = new JButton();
		Utils.specifyButton(this, btTrans6, 27, 27, "smallSearch.gif",
				"ci.gif", "ci.gif");
		btTrans6.setToolTipText("Search Transactions");
		btTrans6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				searchTransactions();
			}
		});

		JButton btTransL = new JButton();
				Utils.specifyButtonScaled(this, btTransL, 27, 27, "ic_print.png",
						"ci.gif", "ci.gif", 5);
		btTransL.setToolTipText("Print Transaction List");
		btTransL.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printTransactions();
			}
		});
		JButton btTransDel = new JButton();
				Utils.specifyButtonScaled(this, btTransDel, 27, 27, "ic_trash.png",
						"ci.gif", "ci.gif", 8);
		btTransDel.setToolTipText("Delete Transaction");
		btTransDel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteTransaction();
			}
		});

		Color color = new Color(60, 60, 60);
		String buttonNameS = PropNames.getS("bt_new_deposit");
		btTrans1 = new JButton(buttonNameS);
		btTrans1.setBackground(color);
		btTrans1.setForeground(Color.WHITE);
		btTrans1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newTransaction1();
			}
		});
		buttonNameS = PropNames.getS("bt_new_withdrawal");
		btTrans2 = new JButton(buttonNameS);
		btTrans2.setBackground(color);
		btTrans2.setForeground(Color.WHITE);
		btTrans2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newTransaction2();
			}
		});

		buttonNameS = PropNames.getS("bt_new_reconcilliation");
		JButton bt4 = new JButton(buttonNameS);
		bt4.setBackground(Color.WHITE);
		bt4.setForeground(color);
		bt4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reconcileList();
			}
		});

		JButton lExport = new JButton();
				Utils.specifyButtonScaled(this, lExport, 27, 27, "ic_report.png",
						"ci.gif", "ci.gif", 8);
		lExport.setToolTipText("Export The Data To Excel");
		lExport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				L1PPressed();
			}
		});

		JButton lImport = new JButton();
		Utils.specifyButton(this, lImport, 25, 25, "smallImport.gif",
				"ci.gif", "ci.gif");
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				L2PPressed();
			}
		});

		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(380, 40));
		dummy0.setBackground(new Color(100, 100, 100));
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		dummy0.add(bt4);

		// Blank labels act as spacers between the groups: delete and print, then export, then
		// refresh.
		toolbar.add(new JLabel("    "));
		toolbar.add(btTransDel);
		toolbar.add(btTransL);
		toolbar.add(new JLabel("    "));
		toolbar.add(lExport, null);
		toolbar.add(new JLabel("    "));
		toolbar.add(btList);
		return toolbar;
	}

	public void L1PPressed() {
		// Refreshing first makes the list exist and be visible, so getRefreshSql returns the query
		// behind the rows on screen. That query is what gets exported.
		refreshTransactions();
		String sql = transactionsCashList.getRefreshSql();
		exportPressed("TransactionInfo", sql, Utils.outcomingMYOBDir);
	}

	public void L2PPressed() {
		// Imports into TransactionInfo from the same directory that exports and account imports
		// use.
		importPressed("TransactionInfo", Utils.outcomingMYOBDir);
	}

	public void openTheList() {
		docList.refreshTheList("");
	}

	protected void newForm() {
		AccountCashNew doc = new AccountCashNew(null, this);
		showForm(doc);
	}

	protected void showForm(JInternalFrame doc) {
		setFormLocation(doc, null, desktop);
	}

	void reconcileList() {
		// A new reconciliation window is built on each call; earlier ones are not closed.
		AccountReconList accountReconList = new AccountReconList(
				"Reconciliation", desktop);
		showForm(accountReconList);

	}

	protected void reportForm() {
		// The report selector is placed at (100,100) on the document layer, and a selection veto
		// is ignored.
		SelectReportForm doc = new SelectReportForm(null, this);
		if (doc != null) {
			desktop.add(doc, DOCLAYER);
			try {
				doc.setVisible(true);
				doc.setLocation(100, 100);
				doc.setSelected(true);
			} catch (PropertyVetoException e) {
			}
		}
	}

	protected void printList() {
		final String titleS = PropNames.getS("bt_cash_accounts_summary");
		// Prints the table model under the sorter rather than the sorter itself.
		printListRCap("accountCashListReport", titleS, (TheTableModel) docList.sorter
				.getTableModel());
	}

	protected void printTransactionList() {
		final String titleS = PropNames.getS("bt_transaction_entries_summary");
		printListRCap("transactionListReport", titleS, transactionsCashList);
	}

	public void deleteRecord() {
		String id = null;
		try {
			// Reads the list's selectedRow field rather than asking the table for its current
			// selection.
			id = (String) docList.sorter.getValueAt(docList.selectedRow, 0);
		} catch (ArrayIndexOutOfBoundsException ex) {
			AOptionPane
					.showMessageDialog(
							desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		if (id == null || id.length() == 0) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		// Unlike deleteTransaction, the account list is not refreshed here after the delete.
		if (showPrompt(PropNames.getS("bt_delete_question"))) {
			docList.deleteTheRecord();
		}
	}

}
