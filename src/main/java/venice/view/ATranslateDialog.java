/*
 * Shows a modal dialog for picking a language code. OK hands the selected code to
 * SetupDBData.updateDataInAccountsTable and closes the dialog. Cancel closes it without touching
 * the accounts.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.db.SetupDBData;
import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * Dialog renaming the accounts of the chart of accounts into a chosen language.
 */
public class ATranslateDialog extends JDialog {
	/**
	 * These are the codes offered to the accounts update. The combo box built from this non-empty
	 * array starts with the first entry, "EN", selected.
	 */
	static final String[] languages = { "EN", "DE", "FR", "ES", "IT", "RU", "AR", "PT", "PL", "NL", "TR", "MS", "ID" };
	JComboBox languageB = new JComboBox(languages);

	public ATranslateDialog() {
		setTitle(PropNames.getS("bt_translate_accounts_bt"));
		setModal(true);
		setIconImage(Utils.getImage("v.gif", this));
		JPanel center = new JPanel(new FlowLayout());
		center.add(new JLabel(PropNames.getS("bt_translate_accounts_bt")));
		center.add(languageB);
		JButton ok = new JButton(PropNames.getS("bt_OK"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The list is fixed and non-empty, so the cast always receives one of the codes
				// above.
				SetupDBData.updateDataInAccountsTable((String) languageB.getSelectedItem());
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
}
