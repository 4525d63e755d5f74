/*
 * Shows a modal confirmation dialog whose OK button runs deleteSampleData and then closes it,
 * while Cancel only closes it. The constructor argument is the caption key of the message, and the
 * no-argument form uses "bt_all_removed".
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.DbAdmin;
import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * Dialog that, once confirmed, removes the sample records: every dated history, note and sale
 * record up to today.
 */
public class AInitDialog extends JDialog {

	public AInitDialog() {
		this("bt_all_removed");
	}

	/** the dialog telling, under the caption key message, what OK removes */
	protected AInitDialog(String message) {
		setTitle(PropNames.getS("bt_delete_all_sample"));
		setModal(true);
		setIconImage(Utils.getImage("v.gif", this));
		JPanel center = new JPanel(new FlowLayout());
		center.add(new JLabel(PropNames.getS(message)));
		JButton ok = new JButton(PropNames.getS("bt_OK"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The purge runs on the event thread before dispose, so the dialog stays open
				// until both deletions return.
				deleteSampleData();
				dispose();
			}
		});
		JButton cancel = new JButton(PropNames.getS("bt_cancel"));
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	protected void deleteSampleData() {
		// The cut-off is this moment plus one day (run on the 10th, it is the 11th at the same
		// hour), so records dated today fall before it.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		Date date = tomorrow.getTime();
		DbAdmin.purgeDBData(date);
		DbAdmin.purgeSales(date);
	}
}
