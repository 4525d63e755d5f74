/*
 * Shows a form for recording a depreciation expense and, on save, posts it to the ledger.
 * createTop and createTopBand build the visible panels. createTopBand also calls createAccountB,
 * and createTop calls createLeftTopA, which sets the date chooser to today and creates the amount
 * field. savePressed reads the date, the amount, the payTo text and the reference field and writes
 * one TransactionInfo row. It then writes two journal records under that row's id, closes the form
 * and refreshes the list.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.utils.ATextField;

public class DepreciationDetails extends InterestDetails{

	/**
	 * Both constructors ignore s and pass null as the first argument to InterestDetails; this one
	 * passes 0 where the other passes str.
	 */
	public DepreciationDetails(String s, Object owner){
		super(null, owner, 0);
	}

	public DepreciationDetails(String s, Object owner, String str){
		super(null, owner, str);
	}
    protected JPanel createTop() {
			
		JPanel jp_top = new JPanel(new BorderLayout());
		jp_top.setBackground(Color.WHITE);

		
		JPanel jp_top1 = new JPanel(new VerticalFlowLayout());
		jp_top1.setBorder(new EmptyBorder(15,45,5,5));
		jp_top1.setBackground(Color.WHITE);
		
		// The heading text comes from the bt_interest property key, the same key the interest form
		// would use.
		String titleS = PropNames.getS("bt_interest");
		title = new JLabel(titleS);
		title.setFont(new Font("Curier", Font.BOLD, 22));
		jp_top1.add(title);
		
		// These fields get no border and are not added to any panel here; payTo's text is still
		// read by savePressed as Conducted_By.
		payAmount = new ATextField();
		payAmount.setBorder(new EmptyBorder(0,0,0,0));

		payTo = new ATextField();
		payTo.setBorder(new EmptyBorder(0,0,0,0));

		JPanel leftBottom1 = new JPanel(new BorderLayout());
		leftBottom1.setBackground(Color.WHITE);
		leftBottom1.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));

   		jp_top1.add(new JLabel(" "));
   		jp_top1.add(new JLabel(" "));

		JPanel jp_top2 = new JPanel(new BorderLayout());
		jp_top2.setBackground(Color.WHITE);
		// createLeftTopA supplies the date row and the amount field, which sit on the EAST side of
		// the top panel.
		jp_top2.add(createLeftTopA(), BorderLayout.NORTH);

		JPanel jp_top3 = new JPanel(new FlowLayout());
		jp_top3.setBackground(Color.WHITE);
		jp_top3.add(jp_top2);
		jp_top3.add(new JLabel("    "));

		jp_top.add(jp_top1, BorderLayout.CENTER);
		jp_top.add(jp_top3, BorderLayout.EAST);
		
		return jp_top;
    }   

	public void savePressed() {
		
		// The same formatted amount string is used for Debit, Credit and both journal records, so
		// the entry always balances; for example, a value of 120 is posted as debit 120 on 6-7000
		// and credit 120 on 1-9000.
		String amountS = NumberUtils.showMoney(totalF.getValue());
		Date date = checkDateChooser.getDate();
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);
		String bankAccountS = (String)bankAccountB.getSelectedItem();
		String bankAccountN = "1-9000";
		String depreciation = PropNames.getS("bt_depreciation");
		// Hashtable throws NullPointerException on a null value, so every value put here,
		// including the text-field contents, must be non-null.
		Hashtable<String,String> dta = new Hashtable<String,String>();
		dta.put("Transaction_Date", dateS);
		dta.put("Debit", amountS);
		dta.put("Credit", amountS);
		dta.put("Tax", "0.0");
		// The debit account is fixed at 6-7000 and the credit account at 1-9000, whatever
		// bankAccountB shows.
		dta.put("Debit_Account", "6-7000");
		dta.put("Credit_Account", bankAccountN);
		dta.put("Conducted_By", payTo.getText());
		dta.put("Comment", depreciation);
		dta.put("Reference", commentRefF.getText());
		dta.put("Classification", "Depreciation");
		dta.put("State", "Confirmed");
		    
		String[] attrStr = TransactionUtils.transactionsAStrSave;
 	   	ConfigureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, "TRANSACTION_ID", NumberUtils.getGLNumberTemplate(),"");
		// Order matters: the id returned by getLastTransactionId after the write is the one both
		// journal records are filed under.
		String recordNu = TransactionsTableModel.getLastTransactionId();
		String accountN = "6-7000";
		// The true flag marks the 6-7000 line as the debit side; the next call passes false for
		// the 1-9000 credit line and adds the depreciation text.
		TransactionUtils.createJournalRecord(recordNu, accountN, amountS, dateS, true);
		TransactionUtils.createJournalRecordA(recordNu, bankAccountN, amountS, dateS, false, depreciation);
		// closePressed runs before refreshList, so the list is refreshed only after both journal
		// records exist.
		closePressed(); 
		refreshList();
	}   
	
    protected JPanel createTopBand() {
        JPanel jp_topBand = new JPanel(new BorderLayout());
    	jp_topBand.setBackground(new Color(30, 30, 50));
    	jp_topBand.setForeground(new Color(0, 0, 0));
        JLabel reference = new JLabel(" Ref: ");
        reference.setForeground(Color.white);
        jp_topBand.add(reference, BorderLayout.CENTER);
        bankAccountB = createAccountB();
        commentRefF = new ATextField(15);
     	JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummyPanel.setBackground(new Color(30, 30, 50)); 
        dummyPanel.add(new JLabel("  ")); 
        dummyPanel.add(bankAccountB);
        jp_topBand.add(dummyPanel, BorderLayout.CENTER);
     	JPanel dummyPanelR = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dummyPanelR.setBackground(new Color(30, 30, 50)); 
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
     	logo.setMinimumSize(new Dimension(50, 30));
     	logo.setPreferredSize(new Dimension(50, 30));
     	dummyPanelR.add(reference);
     	dummyPanelR.add(commentRefF);
     	dummyPanelR.add(logo);
        jp_topBand.add(dummyPanelR, BorderLayout.EAST);
        return jp_topBand;
    }   
    
 
 
    /**
     * Assigns the field as well as returning it, so the combo box is already stored when
     * createTopBand receives it.
     */
    public JComboBox createAccountB(){
        bankAccountB = new JComboBox();
    	bankAccountB.setBackground(Color.WHITE);
    	// The box holds at most one item, the name of the account for recordId; if that name is
    	// null or empty, the box is hidden and has no selection.
    	String name = AccountInfoTableModel.getAccountName(recordId);
    	if (name != null && name.length() > 0){
	 		  bankAccountB.addItem(name);
    	}
    	else {
	 		bankAccountB.setVisible(false);
	 	}
		return bankAccountB;
	}

	protected JPanel createLeftTopA(){
        JPanel jp_top = new JPanel(new VerticalFlowLayout());
		jp_top.setBackground(Color.WHITE);

		JPanel jp_top0 = new JPanel(new BorderLayout());
		jp_top0.setBackground(Color.WHITE);
		jp_top0.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));
		String dateS = PropNames.getS("bt_invoice_date");
		jp_top0.add(new JLabel(dateS + "   "), BorderLayout.WEST);
		// The date defaults to today; savePressed formats whatever date is chosen with
		// Utils.simpleDateFormat.
		checkDateChooser.setDate(new java.util.Date());

		jp_top0.add(checkDateChooser, BorderLayout.CENTER);
		 
		JPanel jp_top1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jp_top1.setBackground(Color.WHITE);


		payAmount = new ATextField();
		// totalF is the field whose numeric value savePressed posts as the amount.
		totalF = new ANumericField(10,16);
		totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY,3));
		String titleS = PropNames.getS("bt_payment_amount");
		JLabel totalL = new JLabel(titleS + "  ");
		jp_top1.add(totalL);
		jp_top1.add(totalF);
		
 
   		jp_top.add(jp_top0);
   		jp_top.add(new JLabel("   "));
   		jp_top.add(new JLabel("   "));
   		jp_top.add(jp_top1);
   		jp_top.add(new JLabel("   "));
   		jp_top.add(new JLabel("   "));

   		return jp_top;
    }
}
