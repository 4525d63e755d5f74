/*
 * Builds the withdrawal form: a dark top band with a bank-account combo and a reference field, a
 * heading block with pay-to, comment, date and total fields, and a category table that stays
 * hidden until the total is first edited. setTheData fills these fields from an existing
 * transaction when a record id is given. savePressed checks the category rows against the total,
 * writes one TransactionInfo row, then writes a journal line for the bank account and one for each
 * filled category row. Bank-account names shown in the combo are turned into account numbers
 * through AccountInfoDetails.getAccountCashAccNuMap, and category names through
 * AccountInfoTableModel.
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
import javax.swing.JComboBox;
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
import venice.view.accounting.accPayment.CheckDetails;
import venice.view.accounting.accPayment.CheckTable;
import venice.view.graphs.TheTable;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

/** 
 * used for negative payments
 */
public class WithdrawalDetails extends CheckDetails {

    /**
     * Comment text field; it is created only in createTop, and setTheData and savePressed read it.
     */
    ATextField comment;
    /**
     * Reference field in the top band; it is created in createTopBand and saved as Reference.
     */
    ATextField commentRefF;
    /**
     * Category name that totalFAction writes into the first table row; it stays null unless the
     * six-argument constructor is used.
     */
    String accountName;
    
    /**
     * Constructor
     * @param title title string 
     * @param parent parent Object
     */
    public WithdrawalDetails(String title, Object parent) {
        super(title, parent);
    }
    /**
     * Constructor - downloads data depending on record id
     * @param title title string 
     * @param parent parent Object 
     * @param recordId record id
     */
    public WithdrawalDetails(String title, Object parent, String recordId) {
        super(title, parent, recordId);
    }
    /**
     * Constructor
     * @param title title string 
     * @param parent parent Object 
     * @param recordId record id
     * @param customerId customer id
     * @param commentT comment text
     */
    public WithdrawalDetails(String title, Object parent, String recordId, 
                             String customerId, String commentT) {
        super(title, parent, recordId, customerId);
        // comment is assigned only in createTop, so if that has not run by this point this call
        // throws NullPointerException.
        comment.setText(commentT);
    }
    /**
     * Constructor
     * @param title title string 
     * @param parent parent Object 
     * @param recordId record id
     * @param customerId customer id
     * @param commentT comment text
     * @param accountName account name used to fill the first table row
     */
    public WithdrawalDetails(String title, Object parent, String recordId, String customerId, String commentT, 
            String accountName) {
        super(title, parent, recordId, customerId);
        comment.setText(commentT);
        // Assigned after the super constructor returns, so any totalFAction call made during
        // construction still sees a null accountName and leaves row 0 alone.
        this.accountName = accountName;
    }

    /**
     * Empty override, so no pane setup from the superclass version runs for this form.
     */
    protected void setThePane(Object parent) {
    }

    /**
     * Loads an existing withdrawal into the form; with a null recordId nothing is done and the
     * fields keep their defaults.
     */
    protected void setTheData() {
        if (recordId != null){ 
            initDataSet();
            downloadTheData();
            // The stored Credit amount becomes the total; the document listener on totalF then
            // reveals the category table.
            totalF.setValue(NumberUtils.stringToMoney(dtaHCheck.get("Credit")));
            payTo.setText((String)dtaHCheck.get("Conducted_By"));
            commentRefF.setText((String)dtaHCheck.get("Reference"));
            comment.setText((String)dtaHCheck.get("Comment"));
            String account = dtaHCheck.get("Credit_Account");
            // A withdrawal saved here stores its bank account as the debit account only.
            if(account == null || account.length() == 0)
                account = dtaHCheck.get("Debit_Account");
            // The stored account number is mapped back to the cash-account name that the combo
            // lists, so the matching item can be selected.
            String bankAccount = AccountCashTableModel.getTheCashAccIDByLink(account);
            bankAccountB.setSelectedItem(bankAccount);            
            SimpleDateFormat df = Utils.simpleDateFormat;
            try {
                Date orderDate = df.parse((String)dtaHCheck.get("Transaction_Date"));
                checkDateChooser.setDate(orderDate);
            } catch(Exception ex) {
                // On a missing or unparsable date the chooser keeps whatever date it already held.
                ex.printStackTrace();
            }
        } 
    }
    /**
     * checks the category rows and saves the withdrawal
     * with its journal entries
     */
    public void savePressed() {
       System.out.println("SAVE PRESSED");

        // Table contents come back as one vector per column, keyed by column name; the category
        // and amount columns are read by index in parallel.
        Hashtable<String,Vector<String>> data = ((TheTable)theTable).dataModel.getDtaList();
        Vector<String> accounts = data.get("PAYMENT_CATEGORY");
        Vector<String> amounts = data.get("AMOUNT");
        // The total is compared as formatted money text rather than as a double, so rounding noise
        // in the summed rows does not cause a mismatch.
        String amountS = NumberUtils.showMoney(totalF.getValue().doubleValue());
        double creditAmount = totalF.getValue();
        double debitAmount = 0.0;
        for (int i=0; i<amounts.size(); i++) { // total of amounts
            // Each row's text is parsed as money and summed; this sum is the value compared with
            // the total below.
            debitAmount += NumberUtils.stringToMoney(amounts.elementAt(i));
        }
        // Nothing is saved unless the category rows add up to the total as formatted money. For
        // example, a total of 100.00 with rows 60.00 and 40.00 passes, but rows 60.00 and 30.00
        // show the dialog and return.
        if(!amountS.equals(NumberUtils.showMoney(debitAmount))) {
            String titleS = PropNames.getS("bt_info_specify_expense_category");
            AOptionPane.showMessageDialog(this, titleS);
            return;
            
        }
        // Both columns must have rows and the same row count; otherwise control falls through to
        // the final dialog.
        int amSize = amounts.size();
        int accSize = accounts.size();
        
        if(amSize != 0 && accSize != 0 && amSize == accSize) {
            // The first row must hold both an amount and a category, or the save is refused.
            if(amounts.elementAt(0) != null && amounts.elementAt(0).trim().length() != 0
                    && accounts.elementAt(0) != null && accounts.elementAt(0).trim().length() != 0) {
                for (int i = 0; i < amSize; i++) { // check all lines
                    String amount = amounts.elementAt(i).trim();
                    String account = accounts.elementAt(i).trim();
                    // A row is rejected when exactly one of amount and category is blank. For
                    // example, amount "40.00" with category "" shows the dialog, while a row with
                    // both blank passes and is skipped later.
                    if( ( (amount == null ||
                            amount.length() == 0) && (account != null &&
                            account.length() > 0) ) ||
                            ((account == null ||
                            account.length() == 0) && (amount != null &&
                            amount.length() > 0) ) ) {
                        String titleS = PropNames.getS("bt_payment_ctegory_should_set");
                        AOptionPane.showMessageDialog(this, titleS); 
                        return;
                    }
                }
            } else {
                String titleS = PropNames.getS("bt_payment_ctegory_should_set");
                AOptionPane.showMessageDialog(this, titleS);
                return;
            }
            // all lines are filled in
            
            Date date = checkDateChooser.getDate();
            SimpleDateFormat df = Utils.simpleDateFormat;
            String dateS = df.format(date);
            String bankAccountS = (String)bankAccountB.getSelectedItem();
            // The combo shows account names, and the map turns the selected name into the account
            // number stored on the transaction.
            String bankAccountN = 
                (String)AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);
            // Debit and Credit both carry the full total and Tax is fixed at 0.0, so the
            // transaction row itself balances.
            Hashtable<String,String> dta = new Hashtable<String,String>();
            dta.put("Transaction_Date", dateS);
            dta.put("Debit", amountS);
            dta.put("Credit", amountS);
            dta.put("Tax", "0.0");
            dta.put("Debit_Account", bankAccountN);
            if(payTo != null)
                dta.put("Conducted_By", payTo.getText());
            // The inherited commentS field takes precedence when it is non-empty; otherwise the
            // text typed into the comment field is used.
            if(commentS != null && commentS.length() > 0)
                dta.put("Comment", commentS);
            else if(comment != null)
                dta.put("Comment", comment.getText());
            dta.put("Reference", commentRefF.getText());
            dta.put("Classification", "Withdrawal");
            dta.put("State", "Confirmed");
            String[] attrStr = TransactionUtils.transactionsAStrSave;

            
            // Writes the new TransactionInfo row, passing TRANSACTION_ID as the key column
            // together with the GL number template.
            ConfigureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, 
                                             "TRANSACTION_ID", 
                                             NumberUtils.getGLNumberTemplate(),
                                             "");
            // The id of the row just written is read back so that the journal lines below attach
            // to it.
            recordId = TransactionsTableModel.getLastTransactionId();
            String titleS = PropNames.getS("bt_withdrawal_caption");
            // One journal line for the bank account with the full amount and flag false, then one
            // line per filled category row with flag true.
            TransactionUtils.createJournalRecordA(recordId, bankAccountN, amountS, 
                                                   dateS, false, titleS);
            // save journal entries for accounts
            for (int i = 0; i < accounts.size() ; i++) { // set journal entry
                // Rows with a blank category passed validation only when their amount was blank
                // too, so they carry nothing to post.
                if (accounts.elementAt(i).trim().length() == 0)
                    continue;
                // The category cell holds an account name, which is looked up to get its account
                // number for the journal line.
                String accountN = AccountInfoTableModel.getAccountNumber(accounts.elementAt(i));
                TransactionUtils.createJournalRecord(recordId, accountN,
                                   amounts.elementAt(i),  
                                   dateS, true);                                   
            }
            closePressed();
            return;
        }
        // Reached when the table has no rows or its two columns differ in length.
        String titleS = PropNames.getS("bt_payment_ctegory_should_set");
        AOptionPane.showMessageDialog(this, titleS);
    }

    /**
     * Builds the heading area: title, pay-to and comment rows on the left, and the date and total
     * block from createLeftTopA on the right.
     */
    protected JPanel createTop() {
        JPanel panel = new JPanel(new BorderLayout());
	panel.setBackground(Color.WHITE);
        JPanel left = new JPanel(new VerticalFlowLayout());
        left.setBorder(new EmptyBorder(15,45, 5, 5));
        left.setBackground(Color.WHITE);

        String titleS = PropNames.getS("bt_withdrawal_caption");
        title = new JLabel(titleS); // WITHDRAWAL
	title.setFont(new Font("Curier", Font.BOLD, 22)); 
	left.add(title);
        // comment and payTo are created here and nowhere else in this class, so the constructors,
        // setTheData and savePressed depend on this method having run.
        comment = new ATextField();
        comment.setBorder(new EmptyBorder(0,0,0,0));
        payTo = new ATextField();
        payTo.setBorder(new EmptyBorder(0,0,0,0));
        // - left bottom
        JPanel leftBottom1 = new JPanel(new BorderLayout());
        leftBottom1.setBackground(Color.WHITE);
        leftBottom1.setBorder(BorderFactory.createMatteBorder(0, 0, 2,0, Color.BLACK));

        String payToS = PropNames.getS("bt_pay_to");
        // This local commentS is only the label text; it shadows the inherited commentS that
        // savePressed reads.
        String commentS = PropNames.getS("bt_transaction_comment");

        leftBottom1.add(new JLabel(payToS + "    "), BorderLayout.WEST);
        leftBottom1.add(payTo, BorderLayout.CENTER);
        // second row
        JPanel leftBottom2 = new JPanel(new BorderLayout());
        leftBottom2.setBackground(Color.WHITE);
        leftBottom2.setBorder(BorderFactory.createMatteBorder(0, 0, 2,0, Color.BLACK));

        leftBottom2.add(new JLabel(commentS + "    "), BorderLayout.WEST);
        leftBottom2.add(comment, BorderLayout.CENTER);
        //--
        left.add(new JLabel(" ")); 
        left.add(leftBottom1);
        left.add(leftBottom2);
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
     * Builds the dark band: bank-account combo on the left, and the "Ref:" caption, reference
     * field and logo on the right.
     */
    protected JPanel createTopBand() {
        JPanel topMargin = new JPanel(new BorderLayout());
        // colors and margin band
        topMargin.setBackground(new Color (30, 30, 50));
        topMargin.setForeground(new Color (0, 0, 0));
        JLabel caption = new JLabel(" Ref: ");
        caption.setForeground(Color.white);

        // The caption is added again to dummyPanelR below, and Swing moves a component to its
        // latest parent, so it ends up on the right side.
        topMargin.add(caption, BorderLayout.CENTER);
        // Choosing a customer copies the selected name into the pay-to field through
        // selectCustomer.
        customerB = createCustomerNameB();
        customerB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectCustomer();
            }
        });
        
        bankAccountB = createOrderStatusB();
        commentRefF =  new ATextField(15);
        bankAccountB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummyPanel.setBackground(new Color (30, 30, 50));
        dummyPanel.add(new JLabel("  "));
        dummyPanel.add(bankAccountB);
        // This replaces the caption in the BorderLayout center slot, since each slot holds one
        // component.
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
     * get customer from combobox
     */
    void selectCustomer() {
        String customerStr = (String)customerB.getSelectedItem();
        // The combo is editable, so this may be text the user typed and not a listed name; the
        // empty first item clears payTo.
        payTo.setText(customerStr);
    }
    
    /**
     * Static so that WithdrawalDetailsAcc can reuse it; the items are the keys of the cash-account
     * map, in that map's key iteration order.
     */
    public static JComboBox createOrderStatusB() {
        JComboBox bankAccountB = new JComboBox();
        bankAccountB.setBackground(Color.WHITE);
        Vector<String> accounts = new Vector(AccountInfoDetails.getAccountCashAccNuMap().keySet());
        for(String acc : accounts) {
            bankAccountB.addItem(acc);
        }
        return bankAccountB;
    }
    
    /**
     * Returns the names of OrdCustomer rows whose Customer_Type is 'Customer', filled into the
     * vector by UseDB.selectSet.
     */
    static public Vector downloadTheCustomerID() {
        Vector customerIDs = new Vector();
        String query = "SELECT Customer_Name FROM OrdCustomer ";
        query += " WHERE Customer_Type='Customer'";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, customerIDs);
        return customerIDs;
    }
    
    JComboBox createCustomerNameB() {
        JComboBox customerB = new JComboBox();
        customerB.setEditable(true);
        customerB.setBackground(new Color (30, 30, 50));
        customerB.setForeground(Color.WHITE);
        // The leading empty item lets the form start with no customer selected.
        customerB.addItem(""); // to allow an empty value
        Vector customerIDs = downloadTheCustomerID();
        for(int i = 0; i < customerIDs.size(); i++) {
            customerB.addItem(customerIDs.elementAt(i));
        }
        return customerB;
    }

    /**
     * Builds the date row, which defaults to today, and the total-amount field, shown stacked with
     * blank spacer labels.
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
        // Each insert, remove or attribute change in the total's text calls totalFAction, so every
        // keystroke can reveal the table and refresh its first row.
        totalF.getDocument().addDocumentListener(new javax.swing.event.DocumentListener(){ 
             public void changedUpdate(javax.swing.event.DocumentEvent e){ totalFAction(); } 
            public void removeUpdate(javax.swing.event.DocumentEvent e){ totalFAction(); } 
            public void insertUpdate(javax.swing.event.DocumentEvent e){ totalFAction(); } 
        });
        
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
    /**
     * show the table of Accounts to process of withdraw/payment
     */
    void totalFAction() {
        // The table is created hidden in createCenter and becomes visible on the first edit of the
        // total.
        if(!theTable.isVisible())
            theTable.setVisible(true);
        // When an account name was supplied, row 0 gets that name and the current total on every
        // change, so typing "50" leaves row 0 holding 50 and the check in savePressed passes with
        // a single row.
        if(theTable.isVisible() && accountName != null) {
            double amount = totalF.getValue();
            ((TheTable)theTable).dataModel.fillDataRowA(accountName, 0, amount);
        }
    }
    protected JPanel createCenter() {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	panel.setBackground(Color.WHITE);        
	bottom.setBackground(Color.WHITE);
        bottom.add(new JLabel("      "));
        // updateParent is overridden with an empty body, so table edits do not call back into this
        // form.
        theTable=new CheckTable(this){public void updateParent(){}};
        theTable.setBackground(Color.WHITE);
        theTable.setBorder(new EmptyBorder(5, 10, 5, 10));
        panel.add(theTable, BorderLayout.CENTER);
	panel.add(bottom, BorderLayout.SOUTH);
        theTable.setVisible(false);
        return panel;
    }
}
