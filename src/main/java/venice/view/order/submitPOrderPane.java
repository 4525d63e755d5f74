/*
 * Purchase order pane that lists purchase orders and supplies a grey NEW PURCHASE button panel.
 * newForm opens a purchase order form with flag 0, where the sales pane passes 1. The button
 * instead calls newForm1, which opens an InvoiceDetails form of type "Purchase Order". Both forms
 * get the pane's desktop before setFormLocation places them.
 */
package venice.view.order;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

class submitPOrderPane extends PurchaseOrderPane {

	public submitPOrderPane() {
		super();
	}

	protected void newForm() {

		thePurchaseOrder doc = new thePurchaseOrder(null, this, 0);
		doc.desktop = desktop;
		setFormLocation(doc);

	}

	protected JPanel dummyToolbarPanel() {
		Color col = new Color(100, 100, 100);
		// bt0 is the inherited field. The panel holding it is capped at 160 by 40 pixels and drawn
		// with a raised bevel.
		bt0 = new JButton("NEW PURCHASE");

		bt0.setBackground(col);
		bt0.setForeground(Color.WHITE);
		bt0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {

				newForm1();
			}
		});
		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(160, 40));
		dummy0.setBackground(col);
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		dummy0.add(bt0);

		return dummy0;
	}
	protected void newForm1() {
		InvoiceDetails doc = new InvoiceDetails("Purchase Order", this);
		doc.desktop = desktop;
		setFormLocation(doc);
	}
	protected JToolBar initToolbar() {

		// addNewTbBt is cleared before the inherited toolbar is built.
		addNewTbBt = false;
		JToolBar tb = super.initToolbar();
		return tb;

	}

	protected void createTheList() {

		docList = new purchaseOrderList("Purchase Orders", desktop);

	}
}
