/*
 * Builds the income and deposit screen: a toolbar, the incomeTrIList transaction list and a
 * transactionsPSearch side pane, which passes its filter string back through runTheSearch. The
 * toolbar buttons and the new-form methods each open an internal frame sized to fill the desktop
 * at its origin. The journal methods share one lazily created accIncomeIList: createJournals
 * builds it, and refresh, search and run-search call it first. Printing and the date caption read
 * that list's date fields. Both delete paths read the record id from column 0 of the selected
 * sorted row before asking for confirmation.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TheTableModel;
import venice.view.accounting.DepositDetails;
import venice.view.accounting.TransactionsSearch;
import venice.view.accounting.transactionsDetailsReceivePayment;
import venice.view.utils.AOptionPane;

public class transactionsInfoPane extends MainPane implements JParentPanel {

	incomeTrIList docList;

	public JButton bt0;

	public JButton bt1;

	accIncomeIList accIncomeIList;

	TransactionsSearch transactionsSearch;

	public void runChildCommand(String in, String name) {
	}

	// override
	protected void addTheList() {
		add(createThePanel(), BorderLayout.SOUTH);
	}

	protected javax.swing.JPanel createThePanel() {
		JPanel thePanel = new JPanel(new BorderLayout());
		// docList is assigned before transactionsPSearch is constructed because that pane's
		// setupSearchPanel reads parent.docList to fill its period total, and a null list there
		// would fail.
		docList = new incomeTrIList(desktop);
		transactionsPSearch as = new transactionsPSearch("", this);
		thePanel.add(createToolbar(), BorderLayout.NORTH);
		thePanel.add(docList, BorderLayout.CENTER);
		thePanel.add(as, BorderLayout.EAST);
		return thePanel;
	}

	protected void setupSerachForm() {
	}

	public void runTheSearch(String searchStr) {
		docList.refreshTheList(searchStr);
	}

	protected void exportToCSVPressed() {
		String pth = Utils.choseFile(this, null, "txt,csv", "", false);
		if (docList != null) {
			docList.exportToCSV(pth);
		}
	}

	protected javax.swing.JToolBar createToolbar() {
		// These fields are set before the base initToolbar runs so they are in place when the
		// toolbar is built.
		toolbarType = 1;
		addDeleteTbBt = false;
		JToolBar toolbar = super.initToolbar();
		toolbar.setBackground(new java.awt.Color(90, 90, 90));
		return toolbar;
	}

	void createJournals() {
		// The journal frame is created once and then reused. A PropertyVetoException from
		// setSelected is ignored, which leaves the frame shown but not selected.
		if (accIncomeIList == null) {
			accIncomeIList = new accIncomeIList(desktop, this);
			desktop.add(accIncomeIList, DOCLAYER);
			try {
				accIncomeIList.setVisible(true);
				accIncomeIList.setSize(desktop.getWidth(), desktop.getHeight());
				accIncomeIList.setLocation(0, 0);
				accIncomeIList.setSelected(true);
			} catch (java.beans.PropertyVetoException e) {
			}
		}
	}

	void refreshJournals() {
		createJournals();
		// A hidden journal frame, such as one that was closed, is added to the desktop again and
		// shown before its rows are reloaded.
		if (!accIncomeIList.isVisible()) {
			desktop.add(accIncomeIList, DOCLAYER);
			accIncomeIList.setVisible(true);
		}
		accIncomeIList.selectTransactions();
	}

	void searchJournals() {
		refreshJournals();
		// The search frame is created once at (100,100). Later calls only show it again and select
		// it, and a failed selection is ignored.
		if (transactionsSearch == null) {
			transactionsSearch = new TransactionsSearch("Search Journals",
					this);
			desktop.add(transactionsSearch, DOCLAYER);
			try {
				transactionsSearch.setVisible(true);
				transactionsSearch.setLocation(100, 100);
				transactionsSearch.setSelected(true);
			} catch (java.beans.PropertyVetoException e) {
			}
		}
		if (!transactionsSearch.isVisible()) {
			transactionsSearch.setVisible(true);
		}
		try {
			transactionsSearch.setSelected(true);
		} catch (Exception e) {
		}
	}

	void runSearchJournals(String sql) {
		createJournals();
		accIncomeIList.refreshTheList(sql);
	}

	String paymentsDates() {
		// Start and end dates go on either side of " - ". With neither date set, or no journal
		// list yet, the result is " - ". With only a start date it is "<start> - ".
		String out = " - ";
		if (accIncomeIList == null) {
			return out;
		}
		Date startDate = accIncomeIList.searchDField_1.getDate();
		Date endDate = accIncomeIList.searchDField_1a.getDate();
		SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
		if (startDate != null) {
			out = df.format(startDate) + out;
		}
		if (endDate != null) {
			out += df.format(endDate);
		}
		return out;
	}

	void printJournals() {
		// The date caption is computed before the null check. With no journal list nothing is
		// printed.
		String dateString = "Payment Interval: " + paymentsDates();
		if (accIncomeIList != null) {
			printListRCap("accountPaymentListReport",
					"Scheduled Payments: Summary|" + dateString,
					accIncomeIList);
		}
	}

	void deleteJournal() {
		String id = null;
		// An out-of-range row index is reported like an empty selection, and the method returns
		// before any prompt.
		try {
			id = (String) accIncomeIList.sorter.getValueAt(accIncomeIList
					.getSelectedRow(), 0);
		} catch (ArrayIndexOutOfBoundsException ex) {
			AOptionPane.showMessageDialog(desktop, PropNames
					.getS("bt_delete_question_choose"));
			return;
		}
		if (id == null || id.length() == 0) {
			AOptionPane.showMessageDialog(desktop, PropNames
					.getS("bt_delete_question_choose"));
		} else {
			if (showPrompt(PropNames.getS("bt_delete_question"))) {
				accIncomeIList.deleteTheRecord();
			}
			// The journal list is refreshed whether or not the deletion was confirmed.
			refreshJournals();
		}
	}

	void newJournal() {
		incomeTrNew doc = new incomeTrNew(null, this);
		doc.desktop = desktop;
		if (doc != null) {
			desktop.add(doc, DOCLAYER);
			try {
				doc.setVisible(true);
				doc.setSize(desktop.getWidth(), desktop.getHeight());
				doc.setLocation(0, 0);
				doc.setSelected(true);
			} catch (java.beans.PropertyVetoException e) {
			}
		}
	}

	/**
	 * Builds a second toolbar style: a bevelled panel holding two buttons, bt1 which opens the
	 * receipt form via newForm and bt0 which opens the deposit form via newForm1. A padding label
	 * pushes the " DEPOSIT PAYMENTS " title to the right.
	 */
	protected javax.swing.JToolBar initToolbar() {
		JToolBar toolbar = new JToolBar();
		toolbar.setBackground(new java.awt.Color(120, 120, 120));
		JLabel label = new JLabel(" ");
		label.setForeground(java.awt.Color.WHITE);
		toolbar.add(label);
		JPanel dummy0 = new JPanel();

		dummy0.setMaximumSize(new Dimension(80, 40));
		dummy0.setBackground(new java.awt.Color(100, 100, 100));
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());

		bt1 = new JButton();
		Utils.specifyButton(this, bt1, 27, 27,
				"smallNew.gif",
				"ci.gif", "ci.gif");
		bt1.setToolTipText("Deposit Sale Payments");
		bt1
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						newForm();
					}
				});
		bt0 = new JButton();
		Utils.specifyButton(this, bt0, 27, 27,
				"smallNew.gif",
				"ci.gif", "ci.gif");
		bt0.setToolTipText("New Payment");
		bt0
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						newForm1();
					}
				});
		dummy0.add(bt1);
		dummy0.add(bt0);

		toolbar.add(dummy0);
		toolbar.add(new JLabel(
				"                                                              "));

		JLabel label0 = new JLabel(new ImageIcon(Utils.getImage(
				"bullet_square_green.png", this)));
		JLabel label1 = new JLabel(" DEPOSIT PAYMENTS ");
		label1.setForeground(java.awt.Color.WHITE);
		toolbar.add(label0);
		toolbar.add(label1);
		return toolbar;
	}

	public void L1PPressed() {
		// Export and import use the same table name and directory. Import also passes
		// "PAYMENT_NUMBER" to importPressed.
		exportPressed("AccPaymentHeader", Utils.outcomingMYOBDir);
	}

	public void L2PPressed() {
		importPressed("AccPaymentHeader", Utils.outcomingMYOBDir,
				"PAYMENT_NUMBER");
	}

	@Override
	public void openTheList() {
		// The empty filter is the same string the search pane builds when no dates or comment are
		// set.
		docList.refreshTheList("");
	}

	protected void newForm() {
		// The "Receipt" argument selects the receipt variant of the shared receive-payment form.
		transactionsDetailsReceivePayment doc = new transactionsDetailsReceivePayment(
				null, this, "Receipt");
		doc.desktop = desktop;
		if (doc != null) {
			desktop.add(doc, DOCLAYER);
			try {
				doc.setVisible(true);
				doc.setSize(desktop.getWidth(), desktop.getHeight());
				doc.setLocation(0, 0);
				doc.setSelected(true);
			} catch (java.beans.PropertyVetoException e) {
			}
		}
	}

	protected void newForm1() {
		DepositDetails doc = new DepositDetails("", this);
		doc.desktop = desktop;
		if (doc != null) {
			desktop.add(doc, DOCLAYER);
			try {
				doc.setVisible(true);
				doc.setSize(desktop.getWidth(), desktop.getHeight());
				doc.setLocation(0, 0);
				doc.setSelected(true);
			} catch (java.beans.PropertyVetoException e) {
			}
		}
	}

	protected void newPForm() {
		accIncomePDetails doc = new accIncomePDetails(null, this);
		doc.desktop = desktop;
		if (doc != null) {
			desktop.add(doc, DOCLAYER);
			try {
				doc.setVisible(true);
				doc.setSize(desktop.getWidth(), desktop.getHeight());
				doc.setLocation(0, 0);
				doc.setSelected(true);
			} catch (java.beans.PropertyVetoException e) {
			}
		}
	}

	@Override
	protected void printList() {
		// Prints docList's underlying table model, taken from its sorter, not the journal list.
		printListRCap("paymentsListReport1", "Income & Deposits: Summary",
				(TheTableModel) docList.sorter.getTableModel());
	}

	protected void printTransactionList() {
		if (accIncomeIList != null) {
			printListRCap("accountPaymentListReport",
					"Regular Payments: Summary List",
					accIncomeIList);
		}
	}

	public void deleteRecord() {
		String id = null;
		try {
			// Unlike deleteJournal, this reads docList's selectedRow field and does not refresh
			// the list after deleting.
			id = (String) docList.sorter.getValueAt(docList.selectedRow, 0);
		} catch (ArrayIndexOutOfBoundsException ex) {
			AOptionPane.showMessageDialog(desktop, PropNames
					.getS("bt_delete_question_choose"));
			return;
		}
		if (id == null || id.length() == 0) {
			AOptionPane.showMessageDialog(desktop, PropNames
					.getS("bt_delete_question_choose"));
		} else {
			if (showPrompt(PropNames.getS("bt_delete_question"))) {
				docList.deleteTheRecord();
			}
		}
	}
}
