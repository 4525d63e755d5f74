/*
 * Provides a deposit-style dialog for recording interest: the user picks a bank account and enters
 * a reference, date and amount, and savePressed writes one TransactionInfo record plus two journal
 * lines. The interestRecived value set at construction picks which accounts those journal lines
 * use. createTopBand and createLeftTopA build the fields that savePressed reads back.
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
import venice.view.utils.ATextField;

public class InterestDetails extends DepositDetails {

    /**
     * -1 records interest paid; 2 and any other value record interest received. The recordId
     * constructor leaves it at -1.
     */
    protected int interestRecived=-1;
    
    public InterestDetails(String title, Object parent, int interestRecived ){
        super(null,parent);
        this.interestRecived=interestRecived;
    }
    
    public InterestDetails(String title, Object parent, String recordId) {
        super(null, parent, recordId);
    }
    
    /**
     * Prefills the amount field that savePressed reads and checks.
     */
    public void setPayAmount(String val){
        totalF.setText(val);
    }
    
    /**
     * Builds the white header, with the interest title on the left and the date and amount block
     * from createLeftTopA on the right.
     */
    protected JPanel createTop() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBackground(Color.WHITE);
        JPanel left = new JPanel(new VerticalFlowLayout());
        left.setBorder(new EmptyBorder(15, 45, 5, 5));
        left.setBackground(Color.WHITE);

        String titleStr=PropNames.getS("bt_interest");
        title = new JLabel(titleStr);
        title.setFont(new Font("Curier", Font.BOLD, 22));
        left.add(title);
        
        payAmount = new ATextField();
        payAmount.setBorder(new EmptyBorder(0, 0, 0, 0));
        // payTo supplies the Conducted_By value when saving.
        payTo = new ATextField();
        payTo.setBorder(new EmptyBorder(0, 0, 0, 0));

        JPanel leftBottom1 = new JPanel(new BorderLayout());
        leftBottom1.setBackground(Color.WHITE);
        leftBottom1.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));

        left.add(new JLabel(" "));
        left.add(new JLabel(" "));

        JPanel rightLeft = new JPanel(new BorderLayout());
        rightLeft.setBackground(Color.WHITE);
        rightLeft.add(createLeftTopA(), BorderLayout.NORTH);

        JPanel right = new JPanel(new FlowLayout());
        right.setBackground(Color.WHITE);
        right.add(rightLeft);
        right.add(new JLabel("    "));

        panel.add(left, BorderLayout.CENTER);
        panel.add(right, BorderLayout.EAST);

        return panel;
    }

    public void savePressed(){
        double val=this.totalF.getValue();
        // A zero amount only marks the field with a red border; nothing is written and the dialog
        // stays open.
        if (val==0){
            totalF.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
            return;
        }
        
        String amountS=NumberUtils.showMoney(val);
        Date date=checkDateChooser.getDate();
        SimpleDateFormat df=Utils.simpleDateFormat;
        String dateS=df.format(date);
        
        String bankAccountS=(String)bankAccountB.getSelectedItem();
            
        // The selected bank account name is mapped to its account number; if the name has no
        // entry, 1-1600 is used.
        String bankAccountN=(String)AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);
        if (bankAccountN==null || bankAccountN.length()==0)  bankAccountN="1-1600"; 
        
        String interest=PropNames.getS("bt_interest");
        // Debit and Credit carry the same amount with no tax, so the transaction record is
        // balanced; the journal lines below decide which accounts move.
        Hashtable<String, String> dta=new Hashtable<String,String>();
        dta.put("Transaction_Date", dateS);
        dta.put("Debit", amountS);
        dta.put("Credit", amountS);
        dta.put("Tax", "0.0");
        dta.put("Debit_Account", bankAccountN);
        dta.put("Conducted_By", payTo.getText());
        dta.put("Comment", interest);
        dta.put("Reference", commentRefF.getText());
        dta.put("Classification", "Deposit");
        dta.put("State", "Confirmed");
        
        String[] attrStr=TransactionUtils.transactionsAStrSave;
        // The transaction must be saved first, because the newest transaction id is read back next
        // and ties both journal records to it.
        ConfigureAttr.writeTextTemplToDB("TransactionInfo",attrStr,dta,"TRANSACTION_ID",NumberUtils.getGLNumberTemplate(),"");
        recordId=TransactionsTableModel.getLastTransactionId();
        
        String accountN="4-6000";
        // Each branch writes a pair of journal lines with opposite flags. Paying (-1) pairs 2-1620
        // with 6-6000; case 2 pairs the chosen bank account with 4-6100; any other value pairs it
        // with 4-6000. Every branch overwrites the initial 4-6000.
        switch (interestRecived){
            case -1:
                //paying interest;
                System.out.println("Interest Paid ");
                TransactionUtils.createJournalRecordA(recordId,"2-1620",amountS,dateS,false,interest);
                accountN="6-6000";
                TransactionUtils.createJournalRecord(recordId,accountN,amountS,dateS,true);
                break;
            case 2:
                System.out.println("Interest Recived ");
                TransactionUtils.createJournalRecordA(recordId,bankAccountN,amountS,dateS,true,interest);
                accountN="4-6100";
                TransactionUtils.createJournalRecord(recordId,accountN,amountS,dateS,false);
                break;
            default:
                System.out.println("Interest Recived ");
                TransactionUtils.createJournalRecordA(recordId,bankAccountN,amountS,dateS,true,interest);
                accountN="4-6000";
                TransactionUtils.createJournalRecord(recordId,accountN,amountS,dateS,false);
        }
        
        closePressed();
        refreshList();
    }
    
    /**
     * Builds the dark strip that holds the bank account selector and the reference field; both are
     * created here and read by savePressed.
     */
    protected JPanel createTopBand() {
        JPanel topMargin = new JPanel(new BorderLayout());
        topMargin.setBackground(new Color(30, 30, 50));
        topMargin.setForeground(new Color(0, 0, 0));
        
        JLabel caption = new JLabel(" Ref: ");
        caption.setForeground(Color.white);
        topMargin.add(caption, BorderLayout.CENTER);
        bankAccountB=createOrderStatusB();
        commentRefF = new ATextField(15);
        
        JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummyPanel.setBackground(new Color(30, 30, 50));
        dummyPanel.add(new JLabel("  "));
        dummyPanel.add(bankAccountB);
        topMargin.add(dummyPanel, BorderLayout.CENTER);
        
        JPanel dummyPanelR = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dummyPanelR.setBackground(new Color(30, 30, 50));
        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        // Adding caption to dummyPanelR moves it out of topMargin, since a Swing component has
        // only one parent; dummyPanel has already taken the CENTER slot.
        dummyPanelR.add(caption);
        dummyPanelR.add(commentRefF);
        dummyPanelR.add(logo);
        
        topMargin.add(dummyPanelR, BorderLayout.EAST);
        return topMargin;
    }

    /**
     * Builds the date and amount block; the date chooser starts at today, and totalF is the amount
     * field that savePressed checks and saves.
     */
    protected JPanel createLeftTopA() {

        JPanel panel = new JPanel(new VerticalFlowLayout());
        panel.setBackground(Color.WHITE);

        JPanel panel0 = new JPanel(new BorderLayout());
        panel0.setBackground(Color.WHITE);
        panel0.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));

        String dateS=PropNames.getS("bt_invoice_date");
        panel0.add(new JLabel(dateS+"   "), BorderLayout.WEST);
        checkDateChooser.setDate(new java.util.Date());
        panel0.add(checkDateChooser, BorderLayout.CENTER);

        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.setBackground(Color.WHITE);
        payAmount = new ATextField();
        totalF = new ANumericField(10,16);
        totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));

        String titleS=PropNames.getS("bt_payment_amount");
        JLabel totalL = new JLabel(titleS+"  ");

        bottom.add(totalL);
        bottom.add(totalF);

        panel.add(panel0);
        panel.add(new JLabel("   "));
        panel.add(new JLabel("   "));
        panel.add(bottom);
        panel.add(new JLabel("   "));
        panel.add(new JLabel("   "));

        return panel;
    }   

}
