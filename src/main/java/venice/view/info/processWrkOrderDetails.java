/*
 * Extends infoDetails with Sticker, Modify and Completed buttons, added in that order after the
 * superclass buttons. Modify saves the "InfoProduct" panel. Completed goes through
 * statusListenerUpdate and returns statusiButtonPressed("Completed", ""). Sticker shows the
 * record's Name in upper case, with its Description, in a noteSticker.
 */
package venice.view.info;

import venice.view.infoA.infoDetails;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.view.organizer.noteSticker;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

class processWrkOrderDetails extends infoDetails {

	public processWrkOrderDetails(JFrame the, Object theParentF) {
		super(the, theParentF);
	}

	public processWrkOrderDetails(JFrame the, Object theParentF, String orderId) {
		super(the, theParentF, orderId);
	}

	public processWrkOrderDetails(JFrame the, Object theParentF, String orderId, JDesktopPane desktop) {
		super(the, theParentF, orderId, desktop);
	}

	protected JPanel theButtonPanel() {

		JPanel buttonPanel = super.theButtonPanel();

		JButton modify = new JButton();
		JPanel modifyP = Utils.specifyBtn(this, modify
		  ,"<HTML><FONT COLOR=#FFFF00>Modify </FONT></HTML>");
		// Modify saves the "InfoProduct" panel.
		modify.addActionListener(new statusListenerUpdate() {
			public void actionPerformed(ActionEvent e) {
				savePPressed("InfoProduct");
			}

		});

		JButton process = new JButton();
		JPanel processP = Utils.specifyBtn(this, process
		  ,"<HTML><FONT COLOR=#00FF00>Completed &nbsp;&gt;</FONT></HTML>");
		// Unlike Modify, this listener supplies statusBrodcusterExecute and leaves actionPerformed
		// to statusListenerUpdate.
		process.addActionListener(new statusListenerUpdate() {
			public statusData statusBrodcusterExecute() {
				return ProcessPressed();
			}

		});

		JButton notes = new JButton();
		JPanel notesP = Utils.specifyBtn(this, notes
		  ,"Sticker");
		notes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stickerPressed();
			}

		});

		buttonPanel.add(notesP);
		buttonPanel.add(modifyP);
		buttonPanel.add(processP);

		return buttonPanel;
	}

	void stickerPressed() {
		// "Name" must be present in dtaHWrkOrder; a null value throws at toUpperCase.
		String title = ((String) dtaHWrkOrder.get("Name")).toUpperCase();
		String note = (String) dtaHWrkOrder.get("Description");

		noteSticker sticker = new noteSticker(title, note);
		sticker.setLocation(100, 100);
		sticker.setVisible(true);
	}

	void replicatePressed() {

	}

	public statusData ProcessPressed() {
		return statusiButtonPressed("Completed", "");
	}
}
