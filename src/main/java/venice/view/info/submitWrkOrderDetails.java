/*
 * An editable infoDetails variant that adds a report button and Progress, Completed and Accounts
 * buttons. While a record is new, these buttons are hidden. The first save stores the
 * "InfoProduct" panel, sets up the extra tabs, refreshes the parent list and shows the buttons
 * again. Progress and Completed set the status to "Commenced" and "Completed".
 */
package venice.view.info;

import venice.view.infoA.infoDetails;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

class submitWrkOrderDetails extends infoDetails {

	/**
	 * These are assigned in theButtonPanel; resetButtonPane and setButtonsInvisible dereference
	 * them, so both must run after it.
	 */
	JPanel processP;
	JPanel completedP;
	JPanel fulfillP;

	public submitWrkOrderDetails(JFrame the, Object theParentF) {
		super(the, theParentF);
	}

	public submitWrkOrderDetails(JFrame the, Object theParentF, String orderId, JDesktopPane desktop) {
		super(the, theParentF, orderId, desktop);
	}

	protected void init() {
		// Set before super.init so that the superclass builds an editable form.
		isEditable = true;
		super.init();
	}

	public void savePressed() {

		// A null or empty recordId marks a record that has not been saved yet.
		if (recordId == null || recordId.length() == 0) {
			savePPressed("InfoProduct");
			setupAddtionalTabs();
			refreshList();

			resetButtonPane();
		} else {
			saveP.setVisible(true);
			savePPressed("InfoProduct");
		}
	}

	protected void resetButtonPane() {
		saveP.setVisible(true);
		if (report != null)
			report.setVisible(true);
		processP.setVisible(true);
		completedP.setVisible(true);
		fulfillP.setVisible(true);
	}

	protected void setButtonsInvisible() {
		if (report != null)
			report.setVisible(false);
		processP.setVisible(false);
		completedP.setVisible(false);
		fulfillP.setVisible(false);
	}

	protected JPanel theButtonPanel() {

		JPanel buttonPanel = super.theButtonPanel();

		if (report == null) {
			JButton report = new JButton();
			Utils.specifyButtonScaled(this, report, 27, 27, "ic_report.png", "ci.gif", "ci.gif", 5);
			report.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					reportPressed();
				}
			});
			buttonPanel.add(report);
		}

		JButton process = new JButton();
		processP = Utils.specifyBtn(this, process, "<HTML><FONT COLOR=#FFFF00>Progress &nbsp;&gt;</FONT></HTML>");

		process.addActionListener(new statusListenerUpdate() {
			public statusData statusBrodcusterExecute() {
				return ProcessPressed();
			}
		});

		buttonPanel.add(processP);

		JButton completed = new JButton();
		completedP = Utils.specifyBtn(this, completed, "<HTML><FONT COLOR=#00FF00>Completed &nbsp;&gt;</FONT></HTML>");

		completed.addActionListener(new statusListenerUpdate() {
			public statusData statusBrodcusterExecute() {
				return CompletedPressed();
			}
		});

		buttonPanel.add(completedP);

		JButton fulfillBt = new JButton();
		fulfillP = Utils.specifyBtn(this, fulfillBt, "<HTML><FONT COLOR=#00FF00>Accounts &nbsp;&gt;&gt;</FONT></HTML>");

		fulfillBt.addActionListener(new statusListenerUpdate() {
			public statusData statusBrodcusterExecute() {
				return orderFulfillPressed();
			}
		});

		// The blank label puts a gap between Accounts and the other buttons.
		buttonPanel.add(new JLabel("            "));
		buttonPanel.add(fulfillP);

		// Only a null recordId hides the buttons here.
		if (recordId == null) {
			setButtonsInvisible();
		}

		return buttonPanel;
	}

	/**
	 * The Progress button records the status "Commenced".
	 */
	public statusData ProcessPressed() {
		return statusiButtonPressed("Commenced", "");
	}

	public statusData CompletedPressed() {
		return statusiButtonPressed("Completed", "");
	}

	/**
	 * An infoList parent is refreshed with an empty condition, which shows the products whose
	 * names start with A, ordered by name.
	 */
	protected void refreshList() {
		if (theParent.getClass().getName().indexOf("Pane") > 0) {
			((infoCatPane) theParent).docList.refreshTheList("");
		}
		if (theParent instanceof venice.view.info.infoList)
			((infoList) theParent).refreshTheList("");
	}
}
