/*
 * Builds the data-administration settings panel and runs the database tasks its buttons start. The
 * constructor stacks titled boxes for backup, restore, history purge, mobile-transaction purge and
 * sample-data tools below a help header, and wires each OK button to a method here. Backup,
 * restore and the mobile purge run on new threads so the Swing event thread is not held while they
 * work. The history purge turns the chosen radio option into a cutoff date and passes it to
 * DbAdmin.purgeDBData. The radio boxes come from createRadioBox, whose AListener passes the
 * selected button's label to an ActionListenerCommand callback.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

import venice.db.UseDB;
import venice.utils.DbAdmin;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.accounting.DataUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.AInitDialog;
import venice.view.ATranslateDialog;
import venice.view.utils.AOptionPane;
import venice.view.utils.APanel;
import venice.view.utils.ATextArea;

public class SetupAdminPane extends APanel {

	/**
	 * Set by the index-based runDBBackup overload: reset to null on each call, then given a new
	 * DbAdmin for options 1 and 2.
	 */
	DbAdmin dbAdmin = null;

	public SetupAdminPane() {
		String title = PropNames.getS("bt_data_administration");
		String url = "HelpFiles/admin.html#setupData";
		APanel heplP = ViewUtils.helpPanel(this, title, url);
		// Radio labels for the scheduling options; the action commands matched by
		// runDBBackup(String[], String) come from this kind of label array.
		String p2bs1S[] = { PropNames.getS("bt_no_backups"), PropNames.getS("bt_hour_1"),
				PropNames.getS("bt_hour_3"), PropNames.getS("bt_upon_exit") };
		// Purge-history labels; their order must match the switch cases in runDBPurge, where index
		// 0 is one month back and index 3 is twelve.
		String p2bs2S[] = { PropNames.getS("bt_month_1"), PropNames.getS("bt_month_2"), PropNames.getS("bt_month_6"),
				PropNames.getS("bt_year") };

		APanel p1 = new APanel(new VerticalFlowLayout());
		APanel p2 = new APanel(new VerticalFlowLayout());
		APanel p2bs = new APanel(new VerticalFlowLayout());
		APanel p3 = new APanel(new VerticalFlowLayout());
		APanel p2b0 = new APanel(new BorderLayout());
		APanel p2b1 = new APanel(new BorderLayout());
		APanel p2b2 = new APanel(new BorderLayout());

		APanel deleteBox = createSampleDataDeleteBox();

		APanel p2bs0 = new APanel();
		APanel p2bs1 = new APanel();
		String titleS = PropNames.getS("bt_remove_history");
		// The anonymous command receives the selected button's action command, which is its label,
		// so runDBPurge finds the option by comparing strings against the same array.
		APanel p2bs2 = createRadioBox("", titleS, p2bs2S, new ActionListenerCommand() {
			public void runActionCommand(String selected) {
				runDBPurge(p2bs2S, selected);
			}
		});
		APanel purgeAndroidData = new APanel(new FlowLayout());
		JButton purgeAndroidDataBT = new JButton(PropNames.getS("bt_OK"));
		purgeAndroidDataBT.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				purgeAndroidTransactions();
			}
		});
		purgeAndroidData.add(purgeAndroidDataBT);

		p2b0.setBorder(new TitledBorder(" " + PropNames.getS("bt_backup_data") + " "));
		p2b1.setBorder(new TitledBorder(" " + PropNames.getS("bt_restore_data") + "  "));
		p2b2.setBorder(new TitledBorder(" " + PropNames.getS("bt_purge_data") + " "));
		purgeAndroidData.setBorder(
				new TitledBorder(" " + PropNames.getS("bt_purge_transactions_data_caption")));

		p2b0.add(new JLabel("<HTML><CENTER>" + PropNames.getS("bt_replicate_database") + "</CENTER></HTML>"),
				BorderLayout.CENTER);
		p2b1.add(new JLabel("<HTML><CENTER>" + PropNames.getS("bt_restore_database") + "</CENTER></HTML>"),
				BorderLayout.CENTER);

		p2.add(new JLabel("       "), null);

		p2.add(p2b0, null);
		p2.add(p2b1, null);
		p2.add(p2b2, null);
		p2.add(purgeAndroidData, null);
		p2.add(new JLabel("       "), null);
		p2.add(deleteBox, null);

		// Final layout: help header at the top, the stacked boxes in the centre, and an empty
		// panel at the bottom.
		setLayout(new BorderLayout());
		deleteBox.setBackground(Color.WHITE);
		p2bs2.setBackground(Color.WHITE);
		purgeAndroidData.setBackground(Color.WHITE);
		p2bs0.setBackground(Color.WHITE);
		p2b0.setBackground(Color.WHITE);
		p2b1.setBackground(Color.WHITE);
		p2.setBackground(Color.WHITE);
		this.add(heplP, BorderLayout.NORTH);
		this.add(p2, BorderLayout.CENTER);

		APanel p3b0 = new APanel();

		JButton bt0 = new JButton(PropNames.getS("bt_OK"));
		bt0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runDBBackup();
			}
		});
		JButton bt1 = new JButton(PropNames.getS("bt_OK"));
		bt1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runDBRestore();
			}
		});

		p2bs0.add(bt0, null);
		p2b0.add(p2bs0, BorderLayout.SOUTH);

		p2bs1.add(bt1, null);
		p2b1.add(p2bs1, BorderLayout.SOUTH);

		p2b2.add(p2bs2, BorderLayout.SOUTH);

		this.add(p3b0, BorderLayout.SOUTH);

	}

	protected APanel createSampleDataDeleteBox() {

		String titleS = PropNames.getS("bt_delete_all_sample");
		JButton bt1 = new JButton(titleS);
		bt1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AInitDialog initDialog = new AInitDialog();
				initDialog.setLocation(100, 100);
				initDialog.setVisible(true);
			}
		});

		String titleT = PropNames.getS("bt_translate_accounts_bt");
		JButton bt2 = new JButton(titleT);
		bt2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ATranslateDialog initDialog = new ATranslateDialog();
				initDialog.setLocation(100, 100);
				initDialog.setVisible(true);

			}
		});
		String borderTitle = " " + PropNames.getS("bt_delete_sample_data") + "  ";
		String label = PropNames.getS("bt_all_removed");
		// Sample-data deletion and account translation each open their own dialog at a fixed
		// screen position; this panel only hosts their buttons.
		return createPane2(borderTitle, label, bt1, bt2);

	}

	/**
	 * Puts the description and b1 in a titled left column, with b2 beside it in a flow row; the
	 * empty two-column grid sits at the top.
	 */
	protected APanel createPane2(String borderTitle, String lDescription, JButton b1, JButton b2) {

		APanel left = new APanel(new VerticalFlowLayout());
		APanel right = new APanel();
		APanel extBox = new APanel(new GridLayout(0, 2));
		APanel pane = new APanel(new BorderLayout());
		pane.add(extBox, BorderLayout.NORTH);
		APanel pan = new APanel(new FlowLayout());
		left.add(new JLabel(lDescription), null);
		left.add(b1, null);
		left.setBorder(new TitledBorder(borderTitle));
		right.add(b2, null);
		pan.add(left, null);
		pan.add(right, null);

		pane.add(pan, BorderLayout.CENTER);

		return pane;
	}

	/**
	 * titles must have at least one entry, because the first button is preselected; an empty array
	 * throws ArrayIndexOutOfBoundsException. Preselecting also means the group always has a
	 * selection when OK is pressed.
	 */
	protected APanel createRadioBox(String name, String label, String[] titles, ActionListenerCommand rac) {

		int numButtons = titles.length;
		JRadioButton[] radioButtons = new JRadioButton[numButtons];
		final ButtonGroup group = new ButtonGroup();

		for (int i = 0; i < numButtons; i++) {
			radioButtons[i] = new JRadioButton(titles[i]);
			// Each action command is set to its label, which is how the callback later tells the
			// options apart.
			radioButtons[i].setActionCommand(titles[i]);
			group.add(radioButtons[i]);
		}
		radioButtons[0].setSelected(true);

		JButton bt1 = new JButton(PropNames.getS("bt_OK"));
		bt1.addActionListener(new AListener(rac, group));

		return createPane(name, label, radioButtons, bt1);
	}

	/**
	 * A null radioButtons array gives a box holding only the description label; lDescription and
	 * the button column sit side by side in a two-column grid, with b1 centred below.
	 */
	protected APanel createPane(String description, String lDescription, JRadioButton radioButtons[], JButton b1) {

		int i;
		int numChoices = 0;
		if (radioButtons != null) {
			numChoices = radioButtons.length;
		}

		APanel box = new APanel();

		APanel extBox = new APanel(new GridLayout(0, 2));
		JLabel label = new JLabel(description);
		box.setLayout(new BoxLayout(box, BoxLayout.PAGE_AXIS));
		box.add(label);
		for (i = 0; i < numChoices; i++) {
			box.add(radioButtons[i]);
		}

		APanel pane = new APanel(new BorderLayout());
		extBox.setAlignmentX(10.0F);
		extBox.add(new JLabel(lDescription), null);
		extBox.add(box, null);
		pane.add(extBox, BorderLayout.NORTH);
		extBox.setBackground(Color.WHITE);

		APanel pan = new APanel();
		pan.add(b1, null);
		pan.setBackground(Color.WHITE);
		pane.add(pan, BorderLayout.SOUTH);

		return pane;

	}

	/**
	 * Finds the selected option's index by linear string match; if nothing matches, i equals the
	 * array length, no case runs and both fields stay cleared.
	 */
	void runDBBackup(String p2bs2S[], String selected) {
		int i, sz;

		// index of the selected option
		sz = p2bs2S.length;
		for (i = 0; i < sz && !p2bs2S[i].equals(selected); i++) {
		}

		dbAdmin = null;
		dbBackupUponExit = false;

		switch (i) {
		case 0:
			// Index 0 leaves dbAdmin null and the upon-exit flag false.
			return;

		case 1:
			dbAdmin = new DbAdmin(60);
			break;
		case 2:
			dbAdmin = new DbAdmin(60 * 3);
			break;
		case 3:
			dbBackupUponExit = true;
			break;
		}
	}

	/**
	 * The lock covers only the confirmation and the thread start; the worker thread keeps running
	 * after this method returns.
	 */
	synchronized void purgeAndroidTransactions() {

		String titeS = PropNames.getS("bt_purge_android_data");

		// Work starts only when the confirm dialog returns 0.
		if (AOptionPane.showConfirmDialog(null, titeS) == 0) {
			JFrame dialog = AOptionPane.createProgressFrame(this, 500);
			Thread newTread = new Thread() {
				public void run() {
					Vector<String> transactionIdV = DataUtils.purgeTransactionDataAndroidSales();
					Vector<String> transactionIdV0 = DataUtils.purgeTransactionDataAndroidExpenses();
					// Merges the expense IDs into the sales IDs while skipping duplicates, so each
					// account balance is reset once per transaction.
					for (String entry : transactionIdV0)
						if (!transactionIdV.contains(entry))
							transactionIdV.add(entry);

					DataUtils.purgePaymentTransactions();
					// Balances are reset after both purges and the payment purge, using the merged
					// ID list.
					TransactionUtils.resetAccountBalancesForTransactions(transactionIdV);
					// The progress frame is closed from the worker thread before the result dialog
					// opens.
					dialog.dispose();
					showPurgeResultDialog();
				}
			};
			newTread.start();
		}
	}

	/**
	 * Public flag set by option 3 of the index-based backup method; another class is expected to
	 * read it.
	 */
	public boolean dbBackupUponExit = false;

	void showPurgeResultDialog() {
		String message = PropNames.getS("bt_purge_transaction_verified") + "\n";
		Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
		// The result column is registered before the query; the IDs are read back from the same
		// key afterwards.
		data.put("TRANSACTION_ID", new Vector<String>());
		String sql = " SELECT TRANSACTION_ID FROM TransactionInfo "
				+ " WHERE STATE='DAMAGED'";
		UseDB.selectSet(sql, data);
		Vector<String> duplicates = data.get("TRANSACTION_ID");
		// Adds one line per transaction in state DAMAGED under the verification header.
		for (int i = 0; i < duplicates.size(); i++) {
			String val = duplicates.get(i);
			message += PropNames.getS("bt_purge_transaction_inquestion") + " : " + val + "\n";
		}
		if (message.length() == 0) {
			message = PropNames.getS("bt_purge_transaction_corect");
		}
		JPanel pane = new JPanel(new BorderLayout());
		ATextArea label = new ATextArea(200, 100);
		label.setText(message);
		pane.add(label, BorderLayout.CENTER);
		JScrollPane sp = new JScrollPane(pane, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JDialog dialog = new JDialog();
		dialog.add(sp);
		dialog.setIconImage(Utils.getImage("v.gif", this));
		dialog.setSize(300, 150);
		dialog.setLocation(200, 200);
		dialog.setVisible(true);
	}

	void runDBPurge(String p2bs2S[], String selected) {

		int i, sz;

		// index of the selected option
		sz = p2bs2S.length;
		for (i = 0; i < sz && !p2bs2S[i].equals(selected); i++) {
		}

		// Date uses a zero-based month and years counted from 1900, and the constructor below
		// takes the same convention, so the values pass straight through.
		Date curDate = new Date();
		int month = curDate.getMonth();
		int year = curDate.getYear();
		int day = curDate.getDate();

		// An unmatched label leaves i past the last case, so month is unchanged and the cutoff is
		// today.
		switch (i) {
		case 0:
			month--;
			break;
		case 1:
			month -= 2;
			break;
		case 2:
			month -= 6;
			break;
		case 3:
			month -= 12;
			break;
		}

		// One wrap is enough, since the largest step is twelve. For example, in March (month 2)
		// choosing six months gives -4, which becomes 8 (September) of the previous year; twelve
		// months always wraps to the same month a year earlier.
		if (month < 0) {
			month = month + 12;
			year--;
		}
		DbAdmin.purgeDBData(new Date(year, month, day));
	}

	/**
	 * Runs the export on a new thread, passing this panel to DbAdmin as the owner.
	 */
	void runDBBackup() {
		Thread newTread = new Thread() {
			public void run() {
				DbAdmin.exportBusinessData(SetupAdminPane.this);
			}
		};
		newTread.start();
	}

	/**
	 * Runs the import on a new thread in the same way as the backup.
	 */
	void runDBRestore() {
		Thread newTread = new Thread() {
			public void run() {
				DbAdmin.importBusinessData(SetupAdminPane.this);
			}
		};
		newTread.start();
	}

	class AListener implements ActionListener {
		ActionListenerCommand rac = null;
		ButtonGroup group = null;

		AListener(ActionListenerCommand rac, ButtonGroup group) {
			this.rac = rac;
			this.group = group;
		}

		/**
		 * Reads the label of the selected radio button at click time and forwards it to the
		 * callback.
		 */
		public void actionPerformed(ActionEvent e) {
			String command = group.getSelection().getActionCommand();
			rac.runActionCommand(command);
		}
	}

	/**
	 * A no-op base that callers subclass anonymously, overriding runActionCommand to act on the
	 * chosen label.
	 */
	class ActionListenerCommand {
		public void runActionCommand(String selected) {
		};
	}
}
