/*
 * Provides a simpler withdrawal form for a single account number known in advance. It inherits the
 * WithdrawalDetails layout but shows only the title, date and total in the heading and drops the
 * customer combo from the top band. The save step writes the same TransactionInfo row as the
 * parent, skips any category-table checks, and then posts a pair of journal lines for the given
 * account and the chosen bank account. After saving it closes itself and, when its parent is a
 * TheDetails window, that window too.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.utils.ATextField;

/** 
 * used for negative payments against a given account
 */
public class WithdrawalDetailsAcc extends WithdrawalDetails {
    
    /**
     * Account number that the withdrawal is posted against; when it is empty, no journal lines are
     * written.
     */
    String accountN = "";
    /**
     * Constructor - used only for creating new check + accountN
     * @param title title string 
     * @param parent parent Object
     * @param accountN - account number 
     */
    public WithdrawalDetailsAcc(String title, Object parent, String accountN) {
        // The title argument is not forwarded; super receives null and the heading text comes from
        // createTop.
        super(null, parent);
        this.accountN = accountN;
    }
    /**
     * Constructor
     * @param title title string 
     * @param parent parent Object 
     */
    public WithdrawalDetailsAcc(String title, Object parent) {
        super(null, parent);
    }

    /**
     * Replaces the parent heading with just the title and the date and total block; the pay-to and
     * comment rows are not placed.
     */
    protected JPanel createTop() {
        JPanel panel = new JPanel(new BorderLayout());
	panel.setBackground(Color.WHITE);
        JPanel left = new JPanel(new VerticalFlowLayout());
        left.setBorder(new EmptyBorder(15,45, 5, 5));
        left.setBackground(Color.WHITE);

        String titleStr = PropNames.getS("bt_new_withdrawal");
        title = new JLabel(titleStr); // WITHDRAWAL
	title.setFont(new Font("Curier", Font.BOLD, 22)); 
	left.add(title);
        payAmount = new ATextField();
        payAmount.setBorder(new EmptyBorder(0,0,0,0));
        // payTo is created but not shown, so savePressed reads its empty text as Conducted_By; the
        // inherited comment field is never created in this form and stays null.
        payTo = new ATextField();
        payTo.setBorder(new EmptyBorder(0,0,0,0));
        // - left bottom
        JPanel leftBottom1 = new JPanel(new BorderLayout());
        leftBottom1.setBackground(Color.WHITE);
        leftBottom1.setBorder(BorderFactory.createMatteBorder(0, 0, 2,0, Color.BLACK));

        left.add(new JLabel(" "));
        left.add(new JLabel(" "));
        // right
        JPanel rightLeft = new JPanel(new BorderLayout());
        rightLeft.setBackground(Color.WHITE);
        rightLeft.add(createLeftTopA(), BorderLayout.NORTH);
        JPanel right = new JPanel(new FlowLayout());
        right.setBackground(Color.WHITE);
        right.add(rightLeft);
        right.add(new JLabel("    "));
        // add all
	panel.add(left, BorderLayout.CENTER);

	panel.add(right, BorderLayout.EAST);
        return panel;
    }

    /**
     * Saves without checking the category table: the transaction row uses the total for both Debit
     * and Credit, and the journal pair is added only when accountN is set.
     */
    public void savePressed(){
        String amountS = NumberUtils.showMoney(totalF.getValue().doubleValue());
        Date date = checkDateChooser.getDate();
        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateS = df.format(date);
        String bankAccountS = (String)bankAccountB.getSelectedItem();
        String bankAccountN=(String)AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);
        // If the selected name has no entry in the cash-account map, a fixed account number is
        // used instead.
        if(bankAccountN == null || bankAccountN.length() == 0)
            bankAccountN = "1-1600";
        // The comment defaults to a localized label unless the inherited commentS holds text.
        String comment = PropNames.getS("bt_report_payment");
        if(commentS != null && commentS.length() > 0)
            comment = commentS;
        Hashtable<String,String> dta = new Hashtable<String,String>();
        dta.put("Transaction_Date", dateS);
        dta.put("Debit", amountS);
        dta.put("Credit", amountS);
        dta.put("Tax", "0.0");
        dta.put("Debit_Account", bankAccountN);
        dta.put("Conducted_By", payTo.getText());
        dta.put("Comment", comment);
        dta.put("Reference", commentRefF.getText());
        dta.put("Classification", "Withdrawal");
        dta.put("State", "Confirmed");
        String[] attrStr = TransactionUtils.transactionsAStrSave;

        ConfigureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, 
                                         "TRANSACTION_ID", 
                                         NumberUtils.getGLNumberTemplate(),
                                         "");
        // The id of the row just written is read back so that both journal lines attach to it.
        recordId = TransactionsTableModel.getLastTransactionId();     
        if(accountN != null && accountN.length() > 0) {
            // The given account gets the line flagged true and the bank account the line flagged
            // false, each for the full total.
            TransactionUtils.createJournalRecord(recordId, accountN, amountS, 
                                           dateS, true);
            TransactionUtils.createJournalRecord(recordId, bankAccountN, amountS, 
                                                   dateS, false);
        }
        closePressed();    
        // close the parent details window too
        if(theParent != null && theParent instanceof TheDetails)
            ((TheDetails)theParent).closePressed();
    }

    /**
     * Same band as in the parent but without the customer combo, so customerB is not created in
     * this form.
     */
    protected JPanel createTopBand() {
        JPanel topMargin = new JPanel(new BorderLayout());
        // colors and margin band
        topMargin.setBackground(new Color (30, 30, 50));
        topMargin.setForeground(new Color (0, 0, 0));
        JLabel caption = new JLabel(" Ref: ");
        caption.setForeground(Color.white);

        topMargin.add(caption, BorderLayout.CENTER);
        
        bankAccountB = createOrderStatusB();
        commentRefF =  new ATextField(15);
        JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummyPanel.setBackground(new Color (30, 30, 50));
        dummyPanel.add(new JLabel("  "));
        dummyPanel.add(bankAccountB);
        topMargin.add(dummyPanel, BorderLayout.CENTER);
        JPanel dummyPanelR = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dummyPanelR.setBackground(new Color (30, 30, 50));
        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        dummyPanelR.add(caption);
        dummyPanelR.add(commentRefF);
        dummyPanelR.add(logo);
        topMargin.add(dummyPanelR, BorderLayout.EAST);
        return topMargin;
    }

    /**
     * Same as the parent version but with no document listener on the total, so editing it never
     * calls totalFAction and the inherited table stays hidden.
     */
    protected JPanel createLeftTopA() {
        JPanel panel = new JPanel(new VerticalFlowLayout());
        panel.setBackground(Color.WHITE);        
        JPanel panel0 = new JPanel(new BorderLayout());
        panel0.setBackground(Color.WHITE);    
        panel0.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));        
        
        String dateS = PropNames.getS("bt_invoice_date"); // PAYMENT DATE
        panel0.add(new JLabel(dateS + "   "), BorderLayout.WEST);        
        
        checkDateChooser.setDate(new java.util.Date());
        panel0.add(checkDateChooser, BorderLayout.CENTER);
        //fill bottom part
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.setBackground(Color.WHITE);
	payAmount = new ATextField(); 
        totalF = new ANumericField(10, 16);
        totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
        
         String titleS = PropNames.getS("bt_payment_amount");
         JLabel totalL = new JLabel(titleS + "  ");
	 bottom.add(totalL);
        bottom.add(totalF);
        // add to panel
        panel.add(panel0);
        panel.add(new JLabel("   "));
        panel.add(new JLabel("   "));
        panel.add(bottom);
        panel.add(new JLabel("   "));
        panel.add(new JLabel("   "));

        return panel;
    }

}
