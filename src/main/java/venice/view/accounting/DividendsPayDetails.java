/*
 * Shows a form that can adjust retained earnings over a date interval and record a dividend
 * declaration. createTop builds the interval date pickers and two check boxes; each box toggles a
 * panel through acknowledgeEarningsCB or declareDividendsCB. createTop also calls createLeftTopA,
 * which creates the bottom panel holding the amount field. createTopBand creates the type combo
 * box whose selected caption labels the transaction. savePressed runs the earnings adjustment when
 * its box is ticked and stops there unless dividends are also ticked. Otherwise it writes a
 * TransactionInfo row and two journal records under its id.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils2;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.utils.ATextField;

public class DividendsPayDetails extends DepositDetails{

	 /**
	  * The amount panel that the declare-dividends check box shows or hides; it is assigned in
	  * createLeftTopA.
	  */
	 ATextField comment;
	 ATextField commentRefF;
	 JPanel bottom;
	 String accountName = null;
     /**
      * Filled by createTopBand; setTypeCaption and savePressed both read its selected item, so it
      * must be created before either runs.
      */
     protected JComboBox typeB; 
     protected DateChooserField startDate, endDate;
     protected JPanel paymentIntervalP;
     protected JCheckBox acknowledgeEarningsCB;
     protected JCheckBox declareDividendsCB;

	public DividendsPayDetails(String s, Object owner){
		super(null, owner);
	}

	public DividendsPayDetails(String s, Object owner, String str){
		super(null, owner, str);
	}

    /**
     * Builds the heading, the payment-interval pickers and the two check boxes, then places the
     * date and amount column from createLeftTopA on the EAST side.
     */
    protected JPanel createTop() {
			
		JPanel jp_top = new JPanel(new BorderLayout());
		jp_top.setBackground(Color.WHITE);

		
		JPanel jp_top1 = new JPanel(new VerticalFlowLayout());
		jp_top1.setBorder(new EmptyBorder(15,45,5,5));
		jp_top1.setBackground(Color.WHITE);
		
		String titleS = PropNames.getS("bt_earnigs_devidends");
		title = new JLabel(titleS);
		title.setFont(new Font("Curier", Font.BOLD, 22));
		jp_top1.add(title);
		
		payAmount = new ATextField();
		payAmount.setBorder(new EmptyBorder(0,0,0,0));

		payTo = new ATextField();
		payTo.setBorder(new EmptyBorder(0,0,0,0));

		paymentIntervalP = new JPanel(new FlowLayout(FlowLayout.LEFT));
     	startDate = new DateChooserField("yyyy-MM-dd");
     	endDate = new DateChooserField("yyyy-MM-dd");
     	// The first two dates returned by NumberUtils.monthDates become the default start and end
     	// of the interval, so that vector must hold at least two entries.
     	Vector<Date> dates = NumberUtils.monthDates();
    	Date dateStart = dates.get(0);
    	Date dateEnd = dates.get(1);
     	startDate.setDate(dateStart);
     	endDate.setDate(dateEnd);
		String payIntervalS = PropNames.getS("bt_payment_interval") + "      ";
		String declareEarningS = PropNames.getS("bt_declare_earnings");
		String declareDividendsS = PropNames.getS("bt_declare_dividends");
		JLabel label = new JLabel(payIntervalS);
     	paymentIntervalP.add(startDate);
     	paymentIntervalP.add(endDate);
     	paymentIntervalP.setBackground(Color.WHITE);
		// Both check boxes start selected, so the interval panel and the amount panel are visible
		// when the form opens.
		acknowledgeEarningsCB = new JCheckBox(declareEarningS);
		acknowledgeEarningsCB.setBackground(Color.WHITE);
		acknowledgeEarningsCB.setSelected(true);
		acknowledgeEarningsCB.addActionListener(new java.awt.event.ActionListener() {
				  public void actionPerformed(ActionEvent e) {
					  acknowledgeEarningsCB();
				  }
        });
		declareDividendsCB = new JCheckBox(declareDividendsS);
		declareDividendsCB.setBackground(Color.WHITE);
		declareDividendsCB.setSelected(true);
		declareDividendsCB.addActionListener(new java.awt.event.ActionListener() {
				  public void actionPerformed(ActionEvent e) {
					  // bottom is assigned by createLeftTopA, which createTop calls further down,
					  // so it already exists by the time a user can click this box.
					  declareDividendsCB();
				  }
        });

		JPanel leftBottom1 = new JPanel(new BorderLayout());
		leftBottom1.setBackground(Color.WHITE);
		leftBottom1.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));

   		jp_top1.add(new JLabel(" "));
   		jp_top1.add(paymentIntervalP);
   		jp_top1.add(new JLabel(" "));
   		jp_top1.add(acknowledgeEarningsCB);
   		jp_top1.add(declareDividendsCB);

		JPanel jp_top2 = new JPanel(new BorderLayout());
		jp_top2.setBackground(Color.WHITE);
		jp_top2.add(createLeftTopA(), BorderLayout.NORTH);

		JPanel jp_top3 = new JPanel(new FlowLayout());
		jp_top3.setBackground(Color.WHITE);
		jp_top3.add(jp_top2);
		jp_top3.add(new JLabel("    "));

		jp_top.add(jp_top1, BorderLayout.CENTER);
		jp_top.add(jp_top3, BorderLayout.EAST);
		
		return jp_top;
    }
    
    /**
     * Keeps the interval panel's visibility equal to the check box state: ticked shows it,
     * unticked hides it.
     */
    void acknowledgeEarningsCB(){
    	boolean isSelected = acknowledgeEarningsCB.isSelected();
    	if (isSelected)
    		paymentIntervalP.setVisible(true);
    	else
    		paymentIntervalP.setVisible(false);
    }
    
    /**
     * Shows the amount panel only while the declare-dividends box is ticked, matching savePressed,
     * which posts a dividend only in that case.
     */
    void declareDividendsCB(){
		boolean isSelected = declareDividendsCB.isSelected();
		if (isSelected)
			bottom.setVisible(true);
		else
			bottom.setVisible(false);
    }
    
    public JComboBox createTypeB(){
        // This local box is returned to createTopBand, which stores it in the typeB field that the
        // listener's setTypeCaption reads.
        JComboBox typeB = new JComboBox();
        typeB.setBackground(Color.WHITE);
		String titleStr = PropNames.getS("bt_dividends");
		typeB.addItem(titleStr);
		typeB.addActionListener(new java.awt.event.ActionListener() {
				  public void actionPerformed(ActionEvent e) {
					  setTypeCaption();
				  }
        });
		return typeB;
	}

	void setTypeCaption(){
		// Copies the chosen type caption into the heading; the box holds one item, the
		// bt_dividends text.
		String titleS = typeB.getSelectedItem().toString();
		title.setText(titleS);
	}
 

	public void savePressed() {
		boolean acknowledgeEarningsB =  acknowledgeEarningsCB.isSelected();
		boolean declDividendsB =  declareDividendsCB.isSelected();
		

		// The interval dates are formatted with Utils.simpleDateFormat and passed to the earnings
		// adjustment as strings.
		Date dateStart = startDate.getDate();
		Date dateEnd = endDate.getDate();
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStartS = df.format(dateStart);
		String dateEndS = df.format(dateEnd);
		// The retained-earnings adjustment runs first and does not depend on the dividends box, so
		// it still happens when no dividend is posted.
		if (acknowledgeEarningsB){
			AccountingUtils2.adjustRetainedEarningsBalance(dateStartS, dateEndS);
		}
		// With dividends unticked, the form closes and refreshes without writing a transaction.
		if (!declDividendsB){
			closePressed(); 
			refreshList();
			return;
		}
		
		String amountS = NumberUtils.showMoney(totalF.getValue());
		String titleS = typeB.getSelectedItem().toString();
		double creditAmount = totalF.getValue();
		double debitAmount = creditAmount;
		Date date = checkDateChooser.getDate();
		String dateS = df.format(date);
		// Dividends debit 3-8000 and credit 2-6000 with the same amount; for example, 500 gives a
		// 500 debit on 3-8000 and a 500 credit on 2-6000.
		String accountN0 = "2-6000";
		String accountN = "3-8000";
		String interest = PropNames.getS("bt_interest");
		Hashtable<String,String> dta = new Hashtable<String,String>();
		dta.put("Transaction_Date", dateS);
		dta.put("Debit", amountS);
		dta.put("Credit", amountS);
		dta.put("Tax", "0.0");
		// The transaction row records only the debit account; 2-6000 appears only in the second
		// journal record.
		dta.put("Debit_Account", accountN);
		dta.put("Conducted_By", payTo.getText());
		// The selected type caption serves as both Comment and Classification.
		dta.put("Comment", titleS);
		dta.put("Reference", commentRefF.getText());
		dta.put("Classification", titleS);
		dta.put("State", "Confirmed");
		    
		String[] attrStr = TransactionUtils.transactionsAStrSave;
 	    ConfigureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, "TRANSACTION_ID", NumberUtils.getGLNumberTemplate(),"");
		// The new id is stored in the recordId field, not a local, and both journal records use
		// it, so it must be read after the write.
		recordId = TransactionsTableModel.getLastTransactionId();
		TransactionUtils.createJournalRecord(recordId, accountN, amountS, dateS, true);
		TransactionUtils.createJournalRecord(recordId, accountN0, amountS, dateS, false);
		closePressed(); 
		refreshList();
	}   
	
    protected JPanel createTopBand() {
        JPanel jp_topBand = new JPanel(new BorderLayout());
    	jp_topBand.setBackground(new Color(30, 30, 50));
    	jp_topBand.setForeground(new Color(0, 0, 0));
        // reference is later added to dummyPanelR, which removes it from jp_topBand because a
        // Swing component has only one parent.
        JLabel reference = new JLabel(" Ref: ");
        reference.setForeground(Color.white);
        jp_topBand.add(reference, BorderLayout.CENTER);
        typeB = createTypeB();
        commentRefF = new ATextField(15);
     	JPanel dummyPanelR = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dummyPanelR.setBackground(new Color(30, 30, 50)); 
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
     	logo.setMinimumSize(new Dimension(50, 30));
     	logo.setPreferredSize(new Dimension(50, 30));
     	dummyPanelR.add(reference);
     	dummyPanelR.add(commentRefF);
     	dummyPanelR.add(logo);
     	JPanel dummyPanelA = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dummyPanelA.setBackground(new Color(30, 30, 50)); 
     	// Adding logo here moves it out of dummyPanelR, so the logo ends up on the EAST side and
     	// dummyPanelR keeps the reference label and field.
     	dummyPanelA.add(logo);
        jp_topBand.add(dummyPanelA, BorderLayout.EAST);
        // Placing dummyPanelR at CENTER replaces whatever the BorderLayout held there before.
        jp_topBand.add(dummyPanelR, BorderLayout.CENTER);
        return jp_topBand;
    }   

	protected JPanel createLeftTopA(){
        JPanel jp_top = new JPanel(new VerticalFlowLayout());
		jp_top.setBackground(Color.WHITE);

		JPanel jp_top0 = new JPanel(new BorderLayout());
		jp_top0.setBackground(Color.WHITE);
		jp_top0.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));
		String dateS = PropNames.getS("bt_invoice_date");
		jp_top0.add(new JLabel(dateS + "   "), BorderLayout.WEST);
		checkDateChooser.setDate(new java.util.Date());

		jp_top0.add(checkDateChooser, BorderLayout.CENTER);
		 
		// Kept in a field so declareDividendsCB can hide the amount row without rebuilding the
		// form.
		bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottom.setBackground(Color.WHITE);

		payAmount = new ATextField();
		// totalF supplies both the displayed money string and the amount savePressed posts.
		totalF = new ANumericField(10,16);
		totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY,3));
		String titleS = PropNames.getS("bt_payment_amount");
		JLabel totalL = new JLabel(titleS + "  ");
		bottom.add(totalL);
		bottom.add(totalF);
		
 
   		jp_top.add(jp_top0);
   		jp_top.add(new JLabel("   "));
   		jp_top.add(new JLabel("   "));
   		jp_top.add(bottom);
   		jp_top.add(new JLabel("   "));
   		jp_top.add(new JLabel("   "));

   		return jp_top;
    }
}
