/*
 * Sales order and invoice pane that lists submitted orders, appends a title to the inherited
 * toolbar, and opens a purchase order form with flag 1 for new entries.
 */
package venice.view.order;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JToolBar;

public class submitOrderPane extends orderPane {

	protected void createTheList() {

		docList = new submitOrderList("Orders: Submited", desktop);

	}

	protected void printList() {

		printListR("orderListReport", "Order List");
	}

	protected void newForm() {

		thePurchaseOrder doc = new thePurchaseOrder(null, this, 1);
		doc.desktop = desktop;
		setFormLocation(doc);

	}

	protected JToolBar initToolbar() {

		// The flag is set before the inherited toolbar is built, and the title is appended after
		// it.
		addNewTbBt = true;
		JToolBar tb = super.initToolbar();
		JLabel title = new JLabel("           SALES ORDERS / INVOICES ");
		title.setForeground(Color.WHITE);
		tb.add(title);
		return tb;

	}
}
