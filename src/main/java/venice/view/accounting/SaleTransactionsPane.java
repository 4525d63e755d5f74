/*
 * Provides the sale form of the transactions pane. It builds a SaleTransactionsList, a toolbar
 * panel with buttons for a new deposit and a new sale payment, and a caption label. Each form
 * opener builds a form with no record id and hands it, with docList, to TheList.displayFrame.
 * openTheList shows the list and refreshes it with the filter clause the list prepares.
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

public class SaleTransactionsPane extends TransactionsPane {
	/**
	 * Both buttons stay null until dummyToolbarPanel runs.
	 */
	public JButton bt0, bt1;

	@Override
	protected void newForm() {
		saleTrDetails doc = new saleTrDetails(null, this);
		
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
	
	protected void newForm1() {
		// Opens a blank sale payment form, the class the list opens for an existing Sale Payment
		// row.
		SaleTrDetailsA doc = new SaleTrDetailsA(null, this);
		
		if (doc != null) {
			TheList.displayFrame(doc, docList);
		}
	}			
	protected void newForm0() {
		// Opens a blank deposit form, the class the list opens for any row that is not a Sale
		// Payment.
		DepositDetails doc = new DepositDetails(null, this);
		
		if (doc != null) {
			TheList.displayFrame(doc, docList);
		}
	}			
	@Override
	protected void createTheList() {
		docList = new SaleTransactionsList(caption, desktop);
	}
	@Override
	public void openTheList() {
		if (! docList.isVisible()) {
			docList.setVisible(true);
		}
		// The cast holds because createTheList here assigns a SaleTransactionsList to docList.
		String sql = ((SaleTransactionsList) docList).selectTransactionsPrepare();
		docList.refreshTheList(sql);
	}
	@Override
	protected void printList() {
		String titleS = PropNames.getS("bt_sale_transactions_summary");
		printListRCap("transactionListReportA", titleS, docList);
	}
	@Override
	protected JToolBar initToolbar() {
		JToolBar toolbar = super.initToolbar();
		JLabel dummy = new JLabel(new ImageIcon(Utils.getImage("bullet_square_yellow.png", this)));
		String captionS = PropNames.getS("bt_receive_pay_caption");
		// The caption is padded with single spaces, less than the purchase pane's caption.
		JLabel label = new JLabel(" " + captionS + " ");
		label.setForeground(Color.WHITE);
		toolbar.add(new JLabel("              "));
		toolbar.add(label);
		return toolbar;
	}
	@Override
	protected JPanel dummyToolbarPanel() {
		Color color = new Color(100,100,100);
    	String captionS = PropNames.getS("bt_new_deposit");
		bt1 = new JButton(captionS);
		bt1.setBackground(color);
		bt1.setForeground(Color.WHITE);
		// The deposit button opens its form through newForm0.
		bt1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			newForm0();
		}});

		captionS = PropNames.getS("bt_new_sale_payment");
		bt0 = new JButton(captionS);
		bt0.setBackground(color);
		bt0.setForeground(Color.WHITE);
		// The sale payment button opens its form through newForm1, not newForm.
		bt0.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			newForm1();
		}});

		JPanel dummy = new JPanel();
		dummy.setMaximumSize(new Dimension(320,40));
		dummy.setBackground(new Color(100,100,100));
		dummy.setBorder(BorderFactory.createRaisedBevelBorder());
		// bt1 is added first, so the deposit button sits left of the sale payment button.
		dummy.add(bt1);
		dummy.add(bt0);

		return dummy;
	}
	
	@Override
	protected void addTheList() {
		super.addTheList();
		// Same sizing as the purchase pane: pane width less 80 pixels, 180 pixels high.
		docList.setSize(new Dimension(getWidth()-80, 180));	
	}
	
}
