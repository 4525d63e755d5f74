package venice.view.pos;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.DbAdmin;
import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * The POS form of venice.view.AInitDialog: once confirmed, removes the sample POS sales, every
 * sale dated up to today.
 */
public class APosInitDialog extends JDialog {

	public APosInitDialog() {
		setTitle(PropNames.getS("bt_delete_all_sample"));
		setModal(true);
		setIconImage(Utils.getImage("v.gif", this));
		JPanel center = new JPanel(new FlowLayout());
		center.add(new JLabel(PropNames.getS("bt_pos_all_removed")));
		JButton ok = new JButton(PropNames.getS("bt_OK"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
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

	void deleteSampleData() {
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		DbAdmin.purgeSales(tomorrow.getTime());
	}
}
