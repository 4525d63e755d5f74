/*
 * Records a tax installment payment as a confirmed "Withdrawal" transaction, by overriding
 * WithdrawalDetails' panel hooks and its save action. createTop, createLeftTopA and createTopBand
 * build the heading, the payee field, the date picker, the amount field, the bank-account selector
 * and the reference field, and savePressed reads all of these back. savePressed stores the
 * transaction, spreads the amount over journal lines against 2-1330, then 2-1110, then 1-1750, and
 * finishes with one bank-account line before closing the form. createCenter builds a
 * TaxLiabilityTable but keeps it hidden.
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

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.accounting.accPayment.TaxLiabilityTable;
import venice.view.utils.ATextField;

public class TaxInstallmentDetailsAcc extends WithdrawalDetails {
  
  
  /**
   * super receives null; the visible heading is the title label set in createTop from the
   * bt_tax_installemts property.
   */
  public TaxInstallmentDetailsAcc(String title, Object parent) {
    super(null, parent);
  }
  
  @Override
  protected JPanel createTop() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBackground(Color.WHITE);
    
    //LEFT BAND
    JPanel left = new JPanel(new VerticalFlowLayout());
    left.setBorder(new EmptyBorder(15, 45, 5, 5));
    left.setBackground(Color.WHITE);
    String titleStr = PropNames.getS("bt_tax_installemts");
    title = new JLabel(titleStr);
    title.setFont(new Font("Curier", Font.BOLD, 22));
    left.add(title);
    
    // Assigns the inherited payTo field; its text becomes the transaction's Conducted_By value in
    // savePressed.
    payAmount = new ATextField();
    payAmount.setBorder(new EmptyBorder(0, 0, 0, 0));
    payTo = new ATextField();
    payTo.setBorder(new EmptyBorder(0, 0, 0, 0));
  
    //LEFT BOTTOM BAND
    JPanel leftBottom1 = new JPanel(new BorderLayout());
    leftBottom1.setBackground(Color.WHITE);
    leftBottom1.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));
    left.add(new JLabel(" "));
    left.add(new JLabel(" "));
  
    
    JPanel rightLeft = new JPanel(new BorderLayout());
    rightLeft.setBackground(Color.WHITE);
    // createLeftTopA creates totalF and sets up checkDateChooser, so savePressed depends on
    // createTop having run first.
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
   * Takes the amount from totalF, the date from checkDateChooser and the account from
   * bankAccountB, and inserts the transaction. It then reads the current balances of 2-1330 and
   * 2-1110 and lays the amount against them in that order. Any excess goes to 1-1750, and one line
   * for the full amount is written on the bank account with flag false.
   */
  @Override
  public void savePressed() {
  	System.out.println("SAVE PRESSED CORRECT");
    String amountS = NumberUtils.showMoney(totalF.getValue().doubleValue());
    Date date = checkDateChooser.getDate();
    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateS = df.format(date);
    String bankAccountS = (String)bankAccountB.getSelectedItem();
    String bankAccountN = (String)AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);
    
    // Falls back to 1-1600 when the selected bank name has no entry in the account map.
    if (bankAccountN == null || bankAccountN.length() == 0) bankAccountN = "1-1600";
    
    String comment = PropNames.getS("bt_report_payment");
     
    // A non-empty commentS replaces the default bt_report_payment text.
    if (commentS != null && commentS.length() > 0)  comment = commentS;
    
    // Debit and Credit both carry the full amount and Tax is zero; the split across tax accounts
    // is done by the journal lines below.
    Hashtable<String, String> dta = new Hashtable<String, String>();
    dta.put("Transaction_Date", dateS);
    dta.put("Debit",  amountS);      
    dta.put("Credit", amountS); 
    dta.put("Tax",    "0.0");    
    dta.put("Debit_Account", bankAccountN);
    dta.put("Conducted_By",  payTo.getText());
    dta.put("Comment",  comment);
    dta.put("Reference", commentRefF.getText());
    dta.put("Classification", "Withdrawal");
    dta.put("State", "Confirmed");
    
    String[] attrStr = TransactionUtils.transactionsAStrSave;

    ConfigureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, "TRANSACTION_ID", NumberUtils.getGLNumberTemplate(), "");

    // recordId, read after the insert, is the id every journal line below is recorded against.
    recordId = TransactionsTableModel.getLastTransactionId();
    
    
    // Fixed account numbers: 2-1110 is drained second, 2-1330 first, and 1-1750 takes any
    // remainder.
    String accountN1 = "2-1110";    // TAX PAY
    String accountN2 = "2-1330";   // TAX GST
    String accountN = "1-1750";   // TAX Credit.
    
    // Check for the Tax payable...
    
    String sql = new StringBuilder(" SELECT CURRENT_BALANCE FROM AccountInfo WHERE ACCOUNT_NUMBER='").append(accountN1).append("'").toString();
    // The hashtable is seeded with the CURRENT_BALANCE key, and the balance is read back from that
    // key after selectUnique.
    Hashtable<String, String> data = new Hashtable<String, String>();
    data.put("CURRENT_BALANCE", new String());

    UseDB.getInstance();
    UseDB.selectUnique(sql, data);
    String val1 = data.get("CURRENT_BALANCE");

    // Check for the Tax GST...
    sql = new StringBuilder(" SELECT CURRENT_BALANCE FROM AccountInfo WHERE ACCOUNT_NUMBER='").append(accountN2).append("'").toString();
    data = new Hashtable<String, String>();
    data.put("CURRENT_BALANCE", new String());

    UseDB.getInstance();
    UseDB.selectUnique(sql, data);
    String val2 = data.get("CURRENT_BALANCE");
    
    // Both balances and the amount become doubles so they can be compared; val tracks how much is
    // still unassigned.
    double val1D = NumberUtils.stringToMoney(val1);
    double val2D = NumberUtils.stringToMoney(val2);

    double val = NumberUtils.stringToMoney(amountS);
    
    // Example: amount 500, 2-1330 balance 200, 2-1110 balance 250. Since 500 >= 200, 2-1330 gets
    // "200" and val becomes 300; since 300 >= 250, 2-1110 gets "250" and val becomes 50; 1-1750
    // then gets 50. If the amount were 100, 2-1330 would get all 100 and val would be 0.
    if (val < val2D)
    {
      TransactionUtils.createJournalRecord(recordId, accountN2, amountS, dateS, true);
      val = 0.0d;
    }
    else if (val >= val2D)
    {
      // Posts the balance string exactly as read from the database rather than a re-formatted
      // value.
      TransactionUtils.createJournalRecord(recordId, accountN2, val2, dateS, true);
      
      val -= val2D;
    }
    
    // Only the part not absorbed by 2-1330 is laid against 2-1110.
    if (val > 0.0d){
        // We need to take this amount from the Tax PAYABLE....
      
      if (val < val1D)
      {
        String valS = NumberUtils.showMoney(val);
        TransactionUtils.createJournalRecord(recordId, accountN1, valS, dateS, true);
        val = 0.0d;
      }
      else if (val >= val1D)
      {
        TransactionUtils.createJournalRecord(recordId, accountN1, val1, dateS, true);

        val -= val1D;
      }
    }
    
    // OK - if we had rests - create Asset Tax account
    // and credit it
    if (val > 0.0d){
        // Whatever exceeds both balances is posted to 1-1750.
        String valS = NumberUtils.showMoney(val);
        
        // Check if this account exist....
        String accName = AccountInfoTableModel.getAccountName(accountN);
        
        // Creates 1-1750 as a current asset under 1-1900 when no name is found for it, so the
        // journal line below has an account to post to.
        if (accName == null || accName.length() == 0)
        {
            AccountInfoTableModel.createAccountInfo(
                    accountN, "Asset", "Tax Credit", "0",  "", "", "1-1900", "Current", date);
        }
        
        TransactionUtils.createJournalRecord(recordId, accountN, valS, dateS, true);

      }

    // Written last, for the whole amount on the chosen bank account, so together with the lines
    // above it covers the full payment.
    TransactionUtils.createJournalRecord(recordId, bankAccountN, amountS, dateS, false);
    closePressed();   
  }

  
  /**
   * Builds the center panel with a TaxLiabilityTable that is added to the layout but left
   * invisible.
   */
  @Override
  protected JPanel createCenter() {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    panel.setBackground(Color.WHITE);
    bottom.setBackground(Color.WHITE);
    bottom.add(new JLabel("      "));
    
    // updateParent is overridden with an empty body, so whatever calls it on this table does
    // nothing here.
    theTable = new TaxLiabilityTable(this) {
      @Override
      public void updateParent() {
      } 
    };
    theTable.setBackground(Color.WHITE);
    theTable.setBorder(new EmptyBorder(5, 10, 5, 10));
    panel.add(theTable, BorderLayout.CENTER);
    panel.add(bottom, BorderLayout.SOUTH);
    theTable.setVisible(false);
    return panel;
  }
  
  /**
   * Builds the dark top band: the bank-account selector on the left, and the "Ref:" caption,
   * reference field and logo on the right.
   */
  @Override
  protected JPanel createTopBand() {
    JPanel topMargin = new JPanel(new BorderLayout());
    topMargin.setBackground(new Color(30, 30, 50));
    topMargin.setForeground(new Color(0, 0, 0));
    
    JLabel caption = new JLabel(" Ref: ");
    caption.setForeground(Color.white);
    topMargin.add(caption, BorderLayout.CENTER);
    
    // bankAccountB's selected string is looked up in getAccountCashAccNuMap by savePressed.
    bankAccountB = createOrderStatusB();
    commentRefF = new ATextField(15);
    
    JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	  dummyPanel.setBackground(new Color(30, 30, 50));
    dummyPanel.add(new JLabel("  "));
    dummyPanel.add(bankAccountB);
    // A BorderLayout region holds one component, so adding dummyPanel at CENTER replaces the
    // caption added there before.
    topMargin.add(dummyPanel, BorderLayout.CENTER);
    
    JPanel dummyPanelR = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	  dummyPanelR.setBackground(new Color(30, 30, 50));
    
    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new Dimension(50, 30));
    logo.setPreferredSize(new Dimension(50, 30));
    
    // A component has one parent, so adding the caption here moves it out of topMargin.
    dummyPanelR.add(caption);
    dummyPanelR.add(commentRefF);
    dummyPanelR.add(logo);
    
    topMargin.add(dummyPanelR, BorderLayout.EAST);
    return topMargin;
  }
  
  
  /**
   * Builds the date row with its underline, then the right-aligned payment amount field, with
   * blank labels as vertical spacing.
   */
  @Override
  protected JPanel createLeftTopA() {
    JPanel panel = new JPanel(new VerticalFlowLayout());
    panel.setBackground(Color.WHITE);
    
    JPanel panel0 = new JPanel(new BorderLayout());
    panel0.setBackground(Color.WHITE);
    panel0.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));
  
  
    //check date
    String dateS = PropNames.getS("bt_invoice_date");
    panel0.add(new JLabel(dateS + "   "), BorderLayout.WEST);
    // Defaults the date to today; savePressed formats it with Utils.simpleDateFormat.
    checkDateChooser.setDate(new Date());
    panel0.add(checkDateChooser, BorderLayout.CENTER);
    
    JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    bottom.setBackground(Color.WHITE);
    payAmount = new ATextField();
    // totalF holds the amount that savePressed reads and spreads over the tax and bank accounts.
    totalF = new ANumericField(10, 16);
    totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
    
    String titleS = PropNames.getS("bt_payment_amount");
    JLabel totalL = new JLabel(titleS + "  ");
    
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
