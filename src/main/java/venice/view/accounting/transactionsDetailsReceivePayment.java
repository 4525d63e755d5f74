/*
 * A deposit dialog built on TransactionsDetails that records cash received into a chosen cash
 * account. The header shows the payer, a cash-account drop-down and an editable amount. Saving
 * stores the record and then adds a "Payments" tab that lists the cash transactions to deposit.
 * Confirming marks those payments Deposited, fills the reference and comment from their order ids,
 * and writes a balanced pair of journal records. The methods share recordId, dtaHTransactionInfo
 * and stateField. setupTheData and createCustomerB must run before the header is built, because it
 * uses the combos and customer panel they create.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.accounting.accIncome.incomeTrIList;
import venice.view.customer.CustomerFieldBtPanel;
import venice.view.utils.ATextArea;

public class transactionsDetailsReceivePayment extends TransactionsDetails {
	JComboBox account, creditAccount;
	transactionsCashDetailsP transactionsCashDetailsP_2;
	public transactionsDetailsReceivePayment(JFrame f, Object parent, String type){
		super(f,parent);
		((JTextField)classification).setText("Deposit");
		// Only an already stored record gets its tabs here; a new one gets them in savePressed,
		// once saving has given it an id.
		if(recordId != null && recordId.length() > 0){
			setupPanels();
		}
	}
	
	/**
	 * Each step is guarded, so a second call (from savePressed) adds no second Payments tab and
	 * builds no second detail panel.
	 */
	void setupPanels(){
		if(transactionsCashDetailsP_2 == null){
			// Rows in the payments tab can be edited only while the state field is still empty.
			boolean rw = stateField.getText().length() == 0;
			transactionsCashDetailsP_2 = new transactionsCashDetailsP(recordId, this, rw);
			transactionsCashDetailsP_2.transactionType = "Deposit";
			transactionsCashDetailsP_2.setParentData(dtaHTransactionInfo); 
			transactionsCashDetailsP_2.setParentClass(this); 
			((JTabbedPane)tabs).addTab("Payments", null, transactionsCashDetailsP_2);
		}
		// The accounting detail panel is built only while the record's State is not "Confirmed";
		// it is not added to the tabs here.
		if(transactionsAccDetailsP == null && !((String)dtaHTransactionInfo.get("State")).equals("Confirmed")){
			transactionsAccDetailsP = new TransactionsAccDetailsP(this, recordId, readWrite){
				protected JPanel theListButtonPanel(String panelName){
					return theListButtonPanel0(panelName);
				}//End of theListButtonPanel(

			};
			
		}
	}

	protected void setupDesktopRecId(Object parent, String recId){
		theParent = parent;
		if(recId != null) recordId = recId;
		// getName returns the fully qualified class name, so indexOf > 0 holds whenever the word
		// appears. The checks run in this order, so a name containing "Pane" takes the first
		// branch even if it also contains "List". A failed cast is caught and printed, and desktop
		// is left unset.
		if(parent.getClass().getName().indexOf("Pane") > 0 ){
			try{
				desktop  = ((MainPane)parent).desktop;
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}else if(parent.getClass().getName().indexOf("List") > 0 ){
			try{
				desktop  = ((incomeTrIList)parent).desktop;
				// A recId passed in takes priority; the parent's id is used only when none was
				// given.
				if(recId == null) recordId = ((incomeTrIList)parent).recordId;
			}catch(Exception ex){ex.printStackTrace();}
		}else if(parent.getClass().getName().indexOf("Details") > 0 ){
			try{
				desktop  = ((TheDetails)parent).desktop;
				if(recId == null) recordId = new String(((TheDetails)parent).recordId);
			}catch(Exception ex){ex.printStackTrace();}
		}
	}
	public void savePressed(){
		// Saving first gives a new record its id, which setupPanels needs to build the Payments
		// tab.
		savePPressed("");
		if(save1P != null) save1P.setVisible(false);
		saveP.setVisible(true);
		if(reportP != null) reportP.setVisible(true);
		completedP.setVisible(true);
		setupPanels();
		((JTabbedPane)tabs).setSelectedIndex(1);
		// Switching to the second tab and running the search fills the payments list straight
		// after the first save.
		transactionsCashDetailsP_2.TransactionSerachPressed();
		refreshList();
	}
	public boolean confirmedPressed(){
		// The listed payments are marked Deposited, and their order ids come back. With ids 101
		// and 102, an empty reference becomes "101, 102" and an empty comment becomes "Sale
		// Payments Deposited: 101, 102". Text the user has already entered is kept.
		Vector orderIds = transactionsCashDetailsP_2.updateTransactionStatus("Deposited",recordId);
		String ref = ((JTextField)feildLHTransactionInfoSave.get("Reference")).getText();
		String comment = ((ATextArea)feildLHTransactionInfoSave.get("Comment")).getText();
		if(ref.length() == 0){
			for(int i=0;i < orderIds.size();i++){
				if(ref.length() > 0) ref = ref + ", " ;
				ref = ref + (String)orderIds.elementAt(i);
			}
		}
		if(comment.length() == 0){
			comment = "Sale Payments Deposited: ";
			for(int i=0;i < orderIds.size();i++){
				// The comment loop tests the index, not the length, because the comment already
				// starts with its non-empty prefix.
				if(i>0) comment = comment + ", " ;
				comment = comment + (String)orderIds.elementAt(i);
			}
		}
		((JTextField)feildLHTransactionInfoSave.get("Reference")).setText(ref);
		((ATextArea)feildLHTransactionInfoSave.get("Comment")).setText(comment);
		// The fields are written back before the journals, because createTransactionJournals saves
		// the record again.
		createTransactionJournals();
		closePressed();
		// This always returns true once the journals are written.
		return true;
	}
	public void closePressed(){
		// The payment search window is disposed before the base close, so it does not stay open
		// after the dialog is gone.
		if(	transactionsCashDetailsP_2 != null && 
				transactionsCashDetailsP_2.sListForm != null && 
				transactionsCashDetailsP_2.sListForm.isVisible()) 
			transactionsCashDetailsP_2.sListForm.dispose();
		super.closePressed();
	}
	protected void createTransactionJournals(){
		// The credit is set equal to the debit so the transaction balances, and the state is set
		// to Confirmed before the save that follows.
		credit.setValue(debit.getValue());
		stateField.setText("Confirmed"); 
		savePPressed("");
		String creditAccNu = AccountInfoDetails.getAccNumber((String)creditAccount.getSelectedItem());
		// The cash account's number comes from the map that filled the account combo; the credit
		// account's number is looked up by its displayed name.
		String accNu       = (String)AccountInfoDetails.getAccountCashAccNuMap().get((String)account.getSelectedItem());
		String date        = (String)dtaHTransactionInfo.get("Transaction_Date") ;
		String amount      = NumberUtils.showMoney(debit.getValue().doubleValue());
		// The same formatted amount goes in both records: the cash account with true and the
		// credit account with false.
		TransactionUtils.createJournalRecord(recordId, accNu  , amount,  date, true);
		TransactionUtils.createJournalRecord(recordId, creditAccNu, amount,  date, false);
	}
	protected void setupAccountInfoListSearchPane(){
		accountInfoListSearchPaneC = new accountInfoListSearchPaneCredit("", desktop, this.transactionsAccDetailsP, recordId);
	}
	protected JPanel theHeadPanel(){
		// setupTheData creates the account combos and createCustomerB creates the customer panel;
		// createTopBand adds both to the header, so they must exist first.
		setupTheData();
		createCustomerB();
		JPanel thePanel = new JPanel(new BorderLayout());
		JPanel headPanel = theHeadPanelMain(null, null);
		thePanel.add(headPanel,BorderLayout.CENTER);
		return thePanel;
	}//End of theHeadPanel(
	/**
	 * The image and color arguments are not used here.
	 */
	protected JPanel theHeadPanelMain(Image image, Color color){
		JPanel headPanel = new JPanel(new BorderLayout());
		headPanel.setBackground(Color.WHITE);
		headPanel.add(createTopBand(), BorderLayout.NORTH);
		headPanel.add(createLeftVertical(), BorderLayout.CENTER);
		return headPanel;
	}//End of theHeadPanelMain(
	protected JPanel createLeftVertical(){
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		JPanel left  = new JPanel(new VerticalFlowLayout());
		left.setBorder(new EmptyBorder(15,45,5,5));
		left.setBackground(Color.WHITE);
		String caption = PropNames.getS("bt_deposit_caption");
		JLabel title = new JLabel(caption);
		title.setFont(new Font("Curier",Font.BOLD,22));
		left.add(title);
		JPanel rightLeft = new JPanel(new BorderLayout());
		rightLeft.setBackground(Color.WHITE);
		rightLeft.add(createLeftTopA(),BorderLayout.NORTH);
		JPanel right = new JPanel(new FlowLayout());
		right.setBackground(Color.WHITE);
		right.add(rightLeft);
		panel.add(left,BorderLayout.CENTER);
		panel.add(right,BorderLayout.EAST);
		return panel;
	}//End of createLeftVertical(
	protected JPanel createTopBand(){
		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(new Color(30,30,50));
		topMargin.setForeground(new Color(0,0,0));
		JLabel caption = new JLabel("                                Memo: ");
		caption.setForeground(Color.white);
		topMargin.add(caption, BorderLayout.CENTER);
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(new Color(30,30,50));
		dummyPanel.setForeground(Color.WHITE);
		JLabel labelC = new JLabel(" Payment by: ");
		labelC.setForeground(Color.WHITE);
		dummyPanel.add(labelC);
		customerB.setSize(new Dimension(220,20));
		customerB.setPreferredSize(new Dimension(220,20));
		dummyPanel.add(customerB);
		dummyPanel.add(new JLabel("  "));
		// The cash-account combo made in setupTheData sits next to the payer field.
		dummyPanel.add(account);
		topMargin.add(dummyPanel, BorderLayout.CENTER);
		JPanel dummyPanelA = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		dummyPanelA.setBackground(new Color(30,30,50));
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50,30));
		logo.setPreferredSize(new Dimension(50,30));
		dummyPanelA.add(logo);
		topMargin.add(dummyPanelA, BorderLayout.EAST);
		return topMargin;
	}//End of createTopBand(

	JPanel createLeftTopA(){
		JPanel panel = new JPanel(new VerticalFlowLayout());
		panel.setBackground(Color.WHITE);
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottom.setBackground(Color.WHITE);
		debit.setBorder(BorderFactory.createLineBorder(Color.GRAY,3));
		JLabel totalL      = new JLabel(" Amount: "); 
		bottom.add(totalL);
		bottom.add(debit);
		panel.add(new JLabel("  ")); 
		panel.add(bottom); 
		return panel;
	}//End of createLeftTopA(
	protected void createCustomerB(){
		customerB = new CustomerFieldBtPanel(this, "TRANSACTIONINFO","TRANSACTION_ID", "CONDUCTED_BY", true, false);
	}

	protected void setupTheData(){
		super.setupTheData();
		account = createCashAccountsB();
		// The amount field is left editable because the deposit amount is typed in; the credit
		// combo offers only the default Sales receivables account.
		debit.setEditable(true);
		creditAccount = new JComboBox();
		creditAccount.setEditable(true);
		creditAccount.addItem(AccountInfoTableModel.getAccountName(TransactionUtils.getDefaultAccount("Receivables", "Sales")));
	}

	JComboBox createCashAccountsB(){
		JComboBox cb = new JComboBox();
		cb.setBackground(Color.WHITE);
		// The combo is not editable, so every choice is a key of the cash-account map that
		// createTransactionJournals looks up by name.
		cb.setEditable(false);
		// The combo lists the map's key set in whatever order that set gives.
		Vector<String> accounts = new Vector(AccountInfoDetails.getAccountCashAccNuMap().keySet());
		for(String acc:accounts){
			cb.addItem(acc);
		}
		return cb;
	}
}
