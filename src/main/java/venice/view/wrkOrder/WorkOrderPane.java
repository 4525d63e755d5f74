/*
 * Configures the work order main pane by supplying its search form, button form, list, print
 * report and new-record form to the hooks of MainPane. openTheList shows the list if hidden and
 * reloads it with no filter.
 */
package venice.view.wrkOrder;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.view.MainPane;

class WorkOrderPane extends MainPane {

	public WorkOrderPane() {
		super();
	}

	/**
	 * Both tool forms are placed on the desktop's tool layer.
	 */
	protected void setupSerachForm() {
		sForm = new searchWrkOrder("", this);
		desktop.add(sForm, MainPane.TOOLLAYER);
	}

	protected void setupBForm() {
		bForm = new btWrkOrderForm("", this);
		desktop.add(bForm, MainPane.TOOLLAYER);
	}

	public void openTheList() {
		if (!docList.isVisible()) {
			docList.setVisible(true);
		}
		docList.refreshTheList("");
		// tickB may be null, so it is hidden only when it exists.
		if (tickB != null)
			tickB.setVisible(false);
	}

	protected void createTheList() {
		docList = new WorkOrderList("", desktop);
	}

	protected void printList() {
		printListRCap("wrkOrderListReport", "Job List", docList);
	}

	protected void newForm() {
		submitWrkOrderDetails doc = new submitWrkOrderDetails(null, this);
		doc.desktop = desktop;
		setFormLocation(doc);
	}

	/**
	 * The two button flags are set before super.initToolbar builds the bar; the caption label is
	 * appended after the base buttons.
	 */
	protected JToolBar initToolbar() {
		addNewTbBt = true;
		addDeleteTbBt = false;

		JToolBar toolbar = super.initToolbar();

		JLabel label = new JLabel("           WORK ORDERS / JOBS ");
		label.setForeground(Color.WHITE);
		toolbar.add(label);

		return toolbar;
	}
}
