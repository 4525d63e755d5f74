/*
 * Builds the expenses screen: a toolbar, the embedded transactions list with its search pane along
 * the bottom, and a payments list window on the desktop. The payments window is created the first
 * time the pane is resized, because its size comes from the pane's width and height.
 * refreshJournals also creates it when needed and puts it back when hidden. initToolbar offers a
 * new check form and print, delete and refresh actions for the payments list, while export and
 * import work on AccPaymentHeader. Deleting from either list requires a selected row with a
 * non-empty id in column 0 and a confirmation.
 */
package venice.view.accounting.accPayment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TheTableModel;
import venice.view.utils.AOptionPane;

/**
 This panel shows the list of expense transactions (payments, checks, withdrawals)
 together with a search form for it, and the payments list on its desktop.
 IncomeTransactionsInfoPane subclasses it for income.
 */
public class ExpensesTransactionsInfoPane extends MainPane implements JParentPanel {
	/**
	 The list of expense transactions
	 */
	TransactionsListPaneEmbed docList;
	/**
	 * Created once by createJournals and null until the pane is first resized; paymentsDates and
	 * printJournals check for that.
	 */
	PaymentsList accPaymentIList;

	public ExpensesTransactionsInfoPane () {
		// the payments list is sized from the pane, so it is made when the pane gets its size
		addComponentListener(new ComponentAdapter() {
			public void componentResized (ComponentEvent e) {
				createJournals();
			}
		});
	}

	public void runChildCommand (String in, String name) {
	}

	protected void addTheList () {
		// The list panel sits along the bottom of the pane.
		add(createThePanel(), BorderLayout.SOUTH);
	}

	protected JPanel createThePanel () {
		JPanel thePanel = new JPanel(new BorderLayout());
		docList = new TransactionsListPaneEmbed(desktop);
		// built after docList: the search pane reads docList for the period total
		SearchTransactionPaneEmbed searchPane = new SearchTransactionPaneEmbed("", this);
		thePanel.add(createToolbar(), BorderLayout.NORTH);
		thePanel.add(docList, BorderLayout.CENTER);
		thePanel.add(searchPane, BorderLayout.EAST);
		return thePanel;
	}

	protected void setupSerachForm () {
	}

	/**
	 Refresh the list
	 @param searchStr DB query condition; empty gives the current month
	 */
	public void runTheSearch (String searchStr) {
		docList.refreshTheList(searchStr);
	}

	protected JToolBar createToolbar () {
		// Set before super.initToolbar() so the inherited toolbar is built with toolbar type 1 and
		// without add/delete buttons.
		toolbarType = 1;
		addDeleteTbBt = false;
		// This calls MainPane's builder, not the initToolbar override below.
		JToolBar toolbar = super.initToolbar();
		toolbar.setBackground(new Color(90, 90, 90));
		return toolbar;
	}
//----------------- Export/Import --------------------------------------------------------------------
	public void L1PPressed () {
		// Export and import both use AccPaymentHeader and the same folder; import passes
		// PAYMENT_NUMBER as the key column.
		exportPressed("AccPaymentHeader", Utils.outcomingMYOBDir);
	}
	public void L2PPressed () {
		importPressed("AccPaymentHeader", Utils.outcomingMYOBDir, "PAYMENT_NUMBER");
	}

//----------------- Payments list ---------------------------------------------------------------------
	void createJournals () {
		// This guard makes every resize after the first a no-op.
		if (accPaymentIList == null) {
			accPaymentIList = new PaymentsList(desktop, this);
			try {
				accPaymentIList.setClosable(false);
				// Any exception during this setup is printed and ends the setup early.
				desktop.add(accPaymentIList, DOCLAYER);
				accPaymentIList.setVisible(true);
				// The size is the pane's width minus 80 and height minus 380, so a 1000x800 pane
				// gives 920x420; a pane shorter than 380 gives a negative height.
				accPaymentIList.setSize(getWidth()-80, getHeight()-380);
				accPaymentIList.setLocation(0,0);
				accPaymentIList.setSelected(true);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	void refreshJournals () {
		createJournals();
		// A list that was closed or hidden is put back on the desktop before it reloads.
		if (accPaymentIList.isVisible() == false) {
			desktop.add(accPaymentIList, DOCLAYER);
			accPaymentIList.setVisible(true);
		}
		accPaymentIList.selectTransactions();
	}

	/**
	 "start - end" from the payments list's date fields; an unset date leaves its side blank.
	 */
	String paymentsDates () {
		// With both dates set, the result is the start, " - " and the end in
		// Utils.simpleDateFormat; with neither set, it stays " - ".
		String out = " - ";
		if (accPaymentIList == null) return out;
		Date startDate = accPaymentIList.searchDField_1.getDate();
		Date endDate = accPaymentIList.searchDField_1a.getDate();
		SimpleDateFormat df = Utils.simpleDateFormat;
		if (startDate != null) {
			out = df.format(startDate)+out;
		}
		if (endDate != null) {
			out = out + df.format(endDate);
		}
		return out;
	}

	void printJournals () {
		String bInterval = PropNames.getS("bt_payment_interval");
		String bCaption = PropNames.getS("bt_payments_bills_summary");
		String intervalStr = bInterval + ": " + paymentsDates();
		if (accPaymentIList != null) {
			// The title and the interval are joined with "|" into one caption argument.
			printListRCap("accountPaymentListReport", bCaption+"|"+intervalStr, accPaymentIList);
		}
	}

	void deleteJournal () {
		String id = null;
		try {
			// An out-of-range selected row raises ArrayIndexOutOfBoundsException and is handled
			// like an empty id.
			id = (String)accPaymentIList.sorter.getValueAt(accPaymentIList.getSelectedRow(), 0);
		} catch (ArrayIndexOutOfBoundsException ex) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		if (id == null || id.length() == 0) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		if (showPrompt(PropNames.getS("bt_delete_question"))) {
			accPaymentIList.deleteTheRecord();
		}
		// The refresh runs whether or not the user confirmed.
		refreshJournals();
	}
	//------------------------------------------------------------------------------------------------------------
	protected JToolBar initToolbar () {
		JToolBar toolbar = new JToolBar();
		toolbar.setBackground(new Color(120, 120, 120));

		JLabel caption0 = new JLabel(" ");
		caption0.setForeground(Color.WHITE);
		toolbar.add(caption0);

		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(160, 40));
		Color color = new Color(100,100,100);
		dummy0.setBackground(color);
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());

		JButton btTrans0 = new JButton(PropNames.getS("bt_new_check"));
		btTrans0.setBackground(color);
		btTrans0.setForeground(Color.WHITE);
		btTrans0.addActionListener(
			new ActionListener () {
				public void actionPerformed (ActionEvent e) {
					newForm();
				}
			});
		dummy0.add(btTrans0);
		toolbar.add(dummy0);
		toolbar.add(new JLabel("    "));

		JButton btTrans1 = new JButton();
		Utils.specifyButtonScaled(this, btTrans1, 27, 27, "ic_print.png", "ci.gif", "ci.gif", 5);
		btTrans1.setToolTipText("Print Payment List");
		btTrans1.addActionListener(
			new ActionListener () {
				public void actionPerformed (ActionEvent e) {
					printJournals();
				}
			});
		toolbar.add(btTrans1);

		JButton btTransDel = new JButton();
		Utils.specifyButtonScaled(this, btTransDel, 27, 27, "ic_trash.png", "ci.gif", "ci.gif", 8);
		btTransDel.setToolTipText("Delete Payment");
		btTransDel.addActionListener(
			new ActionListener () {
				public void actionPerformed (ActionEvent e) {
					deleteJournal();
				}
			});
		toolbar.add(btTransDel);
		toolbar.add(new JLabel("    "));

		JButton btList = new JButton();
		Utils.specifyButtonScaled(this, btList, 27, 27, "ic_refresh.png", "ci.gif", "ci.gif", 8);
		btList.setToolTipText("Payments: Refresh List");
		btList.addActionListener(
			new ActionListener () {
				public void actionPerformed (ActionEvent e) {
					refreshJournals();
				}
			});
		toolbar.add(btList);
		toolbar.add(new JLabel("          "));

		// The caption is the upper-cased expense abbreviation followed by the paid label.
		String captionS = PropNames.getS("bt_abr_expn").toUpperCase()+ ": "+PropNames.getS("bt_paid_c");
		JLabel caption1 = new JLabel(" "+captionS+" ");
		caption1.setForeground(Color.WHITE);
		toolbar.add(caption1);
		return toolbar;
	}

	public void openTheList () {
		docList.refreshTheList("");
	}

	protected void newForm () {
		// Opened without a record id and placed on this pane's desktop.
		CheckDetails doc = new CheckDetails(null, this);
		MainPane.setFormLocation(doc, null, desktop);
	}

	protected void printList () {
		String titleS = PropNames.getS("bt_payments_bills_summary");
		// Prints from the model behind docList's sorter.
		printListRCap("paymentsListReport", titleS, (TheTableModel) docList.sorter.getTableModel());
	}

	protected void printTransactionList () {
		if (accPaymentIList != null) {
			String titleS = PropNames.getS("bt_payments_transactions_summary");
			printListRCap("accountPaymentListReport", titleS, accPaymentIList);
		}
	}

	public void deleteRecord () {
		String id = null;
		try {
			// Uses docList's stored selectedRow and applies the same selection checks as
			// deleteJournal, without refreshing afterwards.
			id = (String)docList.sorter.getValueAt(docList.selectedRow, 0);
		} catch (ArrayIndexOutOfBoundsException ex) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		if (id == null || id.length() == 0) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		if (showPrompt(PropNames.getS("bt_delete_question"))) {
			docList.deleteTheRecord();
		}
	}
}
