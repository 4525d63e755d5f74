/*
 * Provides the purchase-payment form of the transactions pane. It builds a
 * PurchaseTransactionsList, a toolbar panel whose visible button opens a blank purchase payment
 * form, and a toolbar caption label. openTheList shows the list and refreshes it with the filter
 * clause the list itself prepares, so the list must exist first. Each form opened from here is
 * passed, together with docList, to TheList.displayFrame.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheList;
import venice.view.accounting.accPayment.CheckDetails;

public class PurchaseTransactionsPane extends TransactionsPane  {
	JButton btTrans3;

	@Override
	protected void newForm() {
        // No record id is passed, unlike the three-argument detail forms a list builds for a
        // selected row.
        PurchaseTrDetailsA doc = new PurchaseTrDetailsA(null, this);
        if (doc != null) {
            TheList.displayFrame(doc, docList);
        }
	}	
	
	@Override
	protected void addToolbar() {
		// Set ahead of super.addToolbar() so the flag is already false when the base class builds
		// the toolbar.
		addDeleteTbBt = false;		
		super.addToolbar();
	}
	@Override
	protected void createTheList() {
		docList = new PurchaseTransactionsList(caption, desktop);
	}
	@Override
	public void openTheList() {
		if (! docList.isVisible()) {
			docList.setVisible(true);
		}
		// The cast holds because createTheList here assigns a PurchaseTransactionsList to docList.
		String sql = ((PurchaseTransactionsList) docList).selectTransactionsPrepare();
		docList.refreshTheList(sql);
	}
	@Override
	protected JPanel dummyToolbarPanel() {
		// One grey shade is shared by both buttons and the panel behind them.
		Color color = new Color(100,100,100);
		String caption = PropNames.getS("bt_new_purchase_payment");
		bt0 = new JButton(caption);
		bt0.setBackground(color);
		bt0.setForeground(Color.WHITE);
		bt0.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			newForm();
		}});

		// the check button is created but not placed on the panel
		caption = PropNames.getS("bt_new_check");
		btTrans3 = new JButton(caption);
		btTrans3.setBackground(color);
		btTrans3.setForeground(Color.WHITE);
		btTrans3.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			newForm1();
		}});

		// The 320x40 maximum keeps a box-style toolbar layout from stretching the panel.
		JPanel dummy = new JPanel();
		dummy.setMaximumSize(new Dimension(320,40));
		dummy.setBackground(new Color(100,100,100));
		dummy.setBorder(BorderFactory.createRaisedBevelBorder());
		dummy.add(bt0);

		return dummy;
	}
	void newForm1() {
		// The anonymous subclass makes the check form store this pane, cast to TransactionsPane,
		// as its transactionsInfoPane.
		CheckDetails doc = new CheckDetails(null, this) {
			@Override
			protected void setThePane(Object parent) { transactionsInfoPane = (TransactionsPane) parent; }
		};
		// The desktop is copied onto the form before it is displayed.
		doc.desktop = desktop;
		
		if (doc != null) {
			TheList.displayFrame(doc, docList);
		}	
	}
	
	@Override
	protected void printList() {
		String titleS = PropNames.getS("bt_purchase_transactions_summary");
		// The purchase report uses template transactionListReportB; the sale pane uses
		// transactionListReportA.
		printListRCap("transactionListReportB", titleS, docList);
	}
	@Override
	protected JToolBar initToolbar() {
		JToolBar toolbar = super.initToolbar();
		JLabel dummy = new JLabel(new ImageIcon(Utils.getImage("bullet_square_yellow.png", this)));
		String caption = PropNames.getS("bt_purchase_payments_caption");
		// Leading spaces pad the caption away from the items the base toolbar already holds.
		JLabel label = new JLabel("           " + caption + " ");
		label.setForeground(Color.WHITE);
		toolbar.add(new JLabel("              "));
		toolbar.add(label);
		return toolbar;
	}
	@Override
	protected void addTheList() {
		super.addTheList();
		// Resized after super.addTheList() so the list spans the pane width less 80 pixels at a
		// fixed height; a 1000-pixel pane gives a 920x180 list.
		docList.setSize(new Dimension(getWidth()-80, 180));	
	}
	
}
