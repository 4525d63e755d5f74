/*
 * Entry row variant that offers only the account and debit fields, reusing the base class's
 * search, listener and saving logic. Its setupBottomMargin replaces the base version and runs
 * inside the base constructor's init, so it cannot rely on the transaction fields.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.utils.ANumericField;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.utils.ATextField;

class accountInfoListSearchPaneDebit extends accountInfoListSearchPane  {
	public accountInfoListSearchPaneDebit(String title, 
		         JDesktopPane desktop, 
		         TransactionsAccDetailsP details, 
		         String transactionId) {
		super(title, desktop, details, transactionId);
	}
	

	//================= only on a debit side this time ==================== 
	@SuppressWarnings("deprecation")
	protected void setupBottomMargin() {
		debit = new ANumericField(20, 16);
		// The credit field is created but not added, because saveJournalRecord reads both fields;
		// a save with the debit field empty takes the credit branch and posts the unshown credit
		// field's value.
		credit = new ANumericField(20, 16);
		accountNu = new ATextField();
		resetTextFieldListener();
		accountNu.getDocument().addDocumentListener(textFieldListenerC);
		accountNu.requestFocusInWindow();

		// Only the margin around the grid and the save button is dark; the grid panel below keeps
		// a white background.
		bottomMargin.setBackground(new Color(30,30,50));
		bottomMargin.setForeground(Color.white);
		bottomMargin.setLayout(new BorderLayout());
		
		JPanel dummy = new JPanel(new GridLayout(0, 6));
		dummy.setBackground(Color.WHITE);
	
		String debitStr = PropNames.getS("bt_debit");
		String creditStr = PropNames.getS("bt_credit");
		String accountStr = PropNames.getS("bt_account_nu");
		JLabel accountNuS = new JLabel(" " + accountStr);
		JLabel debitS = new JLabel("          " + debitStr);
		// creditS is built but not placed; only the account and debit labels appear.
		JLabel creditS = new JLabel("          " + creditStr);
		dummy.add(accountNuS);
		dummy.add(accountNu);
		dummy.add(debitS);
		dummy.add(debit);
		dummy.setMaximumSize(new Dimension(580, 20));
		dummy.setPreferredSize(new Dimension(580, 20));
		bottomMargin.add(dummy, BorderLayout.WEST);
	
		JButton save = new JButton(); 
		Utils.specifyButton(this, save, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
	    save.setToolTipText(PropNames.getS("bt_save"));
	    save.addActionListener(new ActionListener() {
		  	public void actionPerformed(ActionEvent e) {
		  	  saveJournalRecord();
		  	}});
	    bottomMargin.add(save, BorderLayout.EAST);
	    bottomMargin.setBorder(new EmptyBorder(7, 7, 7, 7)); 
	    // White text on the labels, which sit on the white grid panel.
	    debitS.setForeground(Color.white);
	    creditS.setForeground(Color.white);
	    accountNuS.setForeground(Color.white);
	 }	
	    
}
