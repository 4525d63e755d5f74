/*
 * Records a deposit into a fixed account passed to the constructor, reusing the DepositDetails
 * form without the payer, comment or customer widgets. Saving skips the category table and the
 * total check entirely. It writes a "Deposit" TransactionInfo record, reads its id back, and
 * creates two journal lines of the same amount: one for the fixed account and one for the selected
 * cash account. The total field has no document listener here, so the inherited category table is
 * never shown. After saving, the form closes itself and, when its parent is a TheDetails, that
 * parent too.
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

public class DepositDetailsAcc extends DepositDetails {
    /**
     * Account number for the non-cash journal line, taken from the constructor.
     */
    String accountN = "";
    public DepositDetailsAcc(String title, Object parent, String accountN) {
        // Goes through the two-argument DepositDetails constructor, so the title is dropped and no
        // record id is given.
        super(null, parent);
        this.accountN = accountN;
    }

   /**
    * Header with only the title, which comes from bt_new_deposit, on the left and the date and
    * total block on the right.
    */
   protected JPanel createTop() {
       JPanel panel = new JPanel(new BorderLayout());
       panel.setBackground(Color.WHITE);
       JPanel left = new JPanel(new VerticalFlowLayout());
       left.setBorder(new EmptyBorder(15, 45, 5, 5));
       left.setBackground(Color.WHITE);
       String titleStr = PropNames.getS("bt_new_deposit");
       title = new JLabel(titleStr);
       title.setFont(new Font("Curier", 1, 22));
       left.add(title);

       payAmount = new ATextField();
       payAmount.setBorder(new EmptyBorder(0, 0, 0, 0));

       payTo = new ATextField();
       payTo.setBorder(new EmptyBorder(0, 0, 0, 0));

       JPanel leftBottom1 = new JPanel(new BorderLayout());
       leftBottom1.setBackground(Color.WHITE);
       leftBottom1.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, java.awt.Color.black));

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

    /**
     * Writes the transaction and its two journal lines directly from the total, date, cash account
     * and reference, with no table checks.
     */
    public void savePressed() {
            String amountS = NumberUtils.showMoney(totalF.getValue().doubleValue());

            Date date = checkDateChooser.getDate();
            SimpleDateFormat df = Utils.simpleDateFormat;
            String dateS = df.format(date);
            String bankAccountS = (String) bankAccountB.getSelectedItem();
            String bankAccountN = (String) AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);
            // When the selected label has no entry in the cash account map, a fixed literal
            // account number is used instead.
            if (bankAccountN == null || bankAccountN.length() == 0) {
                bankAccountN = "1-1600";
            }
            // The comment defaults to the bt_interest text and is replaced by commentS when that
            // is non-empty.
            String comment = PropNames.getS("bt_interest");
            if (commentS != null && commentS.length() > 0) {
                comment = commentS;
            }

            Hashtable<String,String> dta =  new Hashtable<String,String>();
            dta.put("Transaction_Date", dateS);
            dta.put("Debit",  amountS);
            dta.put("Credit", amountS);
            dta.put("Tax", "0.0");
            dta.put("Debit_Account", bankAccountN);
            dta.put("Conducted_By", payTo.getText());

            dta.put("Comment", comment);
            dta.put("Reference", commentRefF.getText());
            dta.put("Classification", "Deposit");
            dta.put("State", "Confirmed");

            String attrStr[] = TransactionUtils.transactionsAStrSave;
            // The record must be written first, because getLastTransactionId supplies the id both
            // journal lines use.
            ConfigureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, "TRANSACTION_ID",
                    NumberUtils.getGLNumberTemplate(),"");
            recordId = TransactionsTableModel.getLastTransactionId();

            // accountN gets the flag false and the cash account gets true, both for the same
            // formatted amount.
            TransactionUtils.createJournalRecord(recordId, accountN, amountS, dateS, false);
            TransactionUtils.createJournalRecord(recordId, bankAccountN, amountS, dateS, true);
            closePressed();
            // instanceof is already false for null, so the parent is closed only when it is a
            // TheDetails.
            if (theParent != null && theParent instanceof venice.view.TheDetails) {
                ((TheDetails)theParent).closePressed();
            }

    }

   /**
    * Same band as the superclass version but without the customer combo. caption again ends up in
    * the right-hand panel with the reference field.
    */
   protected JPanel createTopBand() {
       JPanel topMargin = new JPanel(new BorderLayout());
       topMargin.setBackground(new Color(30, 30, 50));
       topMargin.setForeground(new Color(0, 0, 0));

       JLabel caption = new JLabel(" Ref: ");
       caption.setForeground(Color.white);
       topMargin.add(caption, BorderLayout.CENTER);

       bankAccountB = createOrderStatusB();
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
       dummyPanelR.add(caption);
       dummyPanelR.add(commentRefF);
       dummyPanelR.add(logo);
       topMargin.add(dummyPanelR, BorderLayout.EAST);

       return topMargin;
   }

   /**
    * Same layout as the superclass version, but totalF gets no document listener, so typing an
    * amount neither shows nor fills the category table.
    */
   protected JPanel createLeftTopA() {
       JPanel panel = new JPanel(new VerticalFlowLayout());
       panel.setBackground(Color.WHITE);

       JPanel panel0 = new JPanel(new BorderLayout());
       panel0.setBackground(Color.WHITE);
       panel0.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, java.awt.Color.black));
       String dateS = PropNames.getS("bt_invoice_date");
       panel0.add( new JLabel(dateS +"   "), BorderLayout.WEST);

       checkDateChooser.setDate(new Date());
       panel0.add(checkDateChooser, BorderLayout.CENTER);


       JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
       bottom.setBackground(Color.WHITE);

       payAmount = new ATextField();
       totalF = new ANumericField(10, 16);
       totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));

       String titleS = PropNames.getS("bt_payment_amount");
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
