/*
 * Builds a deposit entry form on top of CheckDetails, with a cash account combo, a reference
 * field, payer and comment fields, a date, a total amount and a table of category/amount rows.
 * Editing the total reveals the table and, when an account name was given, writes that account and
 * the total into the first row. Saving checks that the row amounts add up to the total and that
 * every row has both a category and an amount. It then writes a TransactionInfo record classified
 * "Deposit", reads its id back and creates one journal line for the cash account plus one per row.
 * setTheData runs the reverse path, filling the widgets from an existing record held in dtaHCheck.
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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.accounting.accPayment.CheckDetails;
import venice.view.accounting.accPayment.CheckTable;
import venice.view.accounting.accPayment.CheckTableModel;
import venice.view.customer.CustomerTableModel;
import venice.view.editTableModel;
import venice.view.graphs.TheTable;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class DepositDetails extends CheckDetails {
    /**
     * Free-text comment shown under the payer; it is saved to the "Comment" column and reloaded
     * from it in setTheData.
     */
    protected ATextField comment;
    /**
     * Reference text field placed in the dark top band; it is saved to and loaded from the
     * "Reference" column.
     */
    protected ATextField commentRefF;


    /**
     * Account written into row 0 of the category table each time the total changes; only the
     * six-argument constructor sets it, so with the other constructors totalFAction leaves the
     * table rows alone.
     */
    protected String accountName = null;

    /**
     * The title argument is not passed on; the superclass receives null.
     */
    public DepositDetails(String title, Object parent) {
        super(null, parent);
    }

    public DepositDetails(String title, Object parent, String recordId) {
        super(null, parent, recordId);
    }

    /**
     * The comment text is applied after the superclass constructor returns, overwriting whatever
     * the form set up.
     */
    public DepositDetails(String title, Object parent, String recordId,
                          String customerId, String commentT) {
        super(title, parent, recordId, customerId);
        comment.setText(commentT);
    }

    public DepositDetails(String title, Object parent, String recordId,
                          String customerId, String commentT, String accountName) {
        super(title, parent, recordId, customerId);
        comment.setText(commentT);
        this.accountName = accountName;
    }


    /**
     * Empty override, so a call to setThePane on this form does nothing.
     */
    protected void setThePane(Object parent) {
    }

    /**
     * Runs only for an existing record, meaning recordId is non-null. The stored Debit_Account is
     * mapped back to the cash account label so the combo can select it.
     */
    protected void setTheData() {
        if (recordId != null) {
            initDataSet();
            downloadTheData();

            totalF.setValue(NumberUtils.stringToMoney(dtaHCheck.get("Debit")));
            String customerId = dtaHCheck.get("Conducted_By");
            String customerName = CustomerTableModel.getCustomerName(customerId);
            String account = dtaHCheck.get("Debit_Account");
            String bankAccount = AccountCashTableModel.getTheCashAccIDByLink(account);
            bankAccountB.setSelectedItem(bankAccount);
            // When no customer name is found for the stored id, the raw Conducted_By value is
            // shown instead.
            if (customerName.length() == 0) {
                customerName = customerId;
            }
            payTo.setText(customerName);
            commentRefF.setText(dtaHCheck.get("Reference"));
            comment.setText(dtaHCheck.get("Comment"));
            SimpleDateFormat df = Utils.simpleDateFormat;
                Date orderDate = null;
                // If the stored date cannot be parsed, the stack trace is printed and the chooser
                // keeps its current date.
                try {
                    orderDate = (java.util.Date) df.parse(dtaHCheck.get("Transaction_Date"));
                    checkDateChooser.setDate(orderDate);
                } catch (Exception ex) {
                    ex.printStackTrace();
            }
        }
    }


    /**
     * Validates the category table against the total, then writes the transaction and its journal
     * lines. Example: with a total of 100 and rows of 60 and 40, the rows sum to 100, both sides
     * format as the same money string, and the save goes ahead. With rows of 60 and 30, the
     * strings differ and the expense-category message is shown instead.
     */
    public void savePressed() {

        Hashtable<String,Vector<String>> data = ((TheTable) theTable).dataModel.getDtaList();
            Vector<String> accounts = data.get("PAYMENT_CATEGORY");
            Vector<String> amounts = data.get("AMOUNT");
            // The formatted total is used as both Debit and Credit and as the amount of the
            // cash-account journal line.
            String amountS = NumberUtils.showMoney(totalF.getValue().doubleValue());
            double creditAmount = totalF.getValue();
            double debitAmount = 0;
            for (int i = 0; i < amounts.size(); i++) {
                debitAmount += NumberUtils.stringToMoney(amounts.elementAt(i));
            }
            // Saving is refused unless the row amounts add up to the entered total. Both sides
            // are compared as formatted money amounts.
            if (!NumberUtils.showMoney(creditAmount).equals(NumberUtils.showMoney(debitAmount))) {
                String titleS = PropNames.getS("bt_info_specify_expense_category");
                AOptionPane.showMessageDialog(this, titleS);
                return;
            }

            // Category and amount columns must both be non-empty and of equal length before rows
            // are compared pairwise.
            int amSize = amounts.size();
            int accSize = accounts.size();
            String titleS = PropNames.getS("bt_payment_ctegory_should_set");

            if (amSize == 0 || accSize == 0 || amSize != accSize)  {
                AOptionPane.showMessageDialog(this, titleS);
                return;
            }
            // The first row must carry both values. After that, each later row may be fully blank
            // but not half filled. The "     " placeholder that addEmptyLine puts in
            // PAYMENT_CATEGORY trims to empty, so it counts as blank here.
            if ((amounts.elementAt(0) == null)
                    || (amounts.elementAt(0).trim().length() == 0)
                    || (accounts.elementAt(0) == null)
                    || (accounts.elementAt(0).trim().length() == 0)
                    ) {
                AOptionPane.showMessageDialog(this, titleS);
            } else {
                for (int i = 0; i < amSize; i++) {
                    String amount = amounts.elementAt(i).trim();
                    String account = accounts.elementAt(i).trim();

                    if (((amount == null || amount.length() == 0)
                            && (account != null && account.length() > 0))
                       || ((account == null || account.length()== 0)
                             && (amount != null && amount.length() > 0))) {
                       AOptionPane.showMessageDialog(this, titleS);
                       return;
                    }
                }
            }

            Date date = checkDateChooser.getDate();
            SimpleDateFormat df = Utils.simpleDateFormat;
            String dateS = df.format(date);
            String bankAccountS = (String) bankAccountB.getSelectedItem();
            // The combo shows keys of the cash account map, and the same map turns the selected
            // label into the account number that is stored.
            String bankAccountN = (String) AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);

            Hashtable<String,String> dta =  new Hashtable<String,String>();
            dta.put("Transaction_Date", dateS);
            dta.put("Debit",  amountS);
            dta.put("Credit", amountS);
            dta.put("Tax", "0.0");
            dta.put("Debit_Account", bankAccountN);
            dta.put("Conducted_By", payTo.getText());

            dta.put("Comment", comment.getText());
            dta.put("Reference", commentRefF.getText());
            dta.put("Classification", "Deposit");
            dta.put("State", "Confirmed");

            String attrStr[] = TransactionUtils.transactionsAStrSave;
            // The record must be written before getLastTransactionId is read, and the journal
            // calls below depend on that id.
            ConfigureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, "TRANSACTION_ID",
                    NumberUtils.getGLNumberTemplate(),"");
            recordId = TransactionsTableModel.getLastTransactionId();

            titleS = PropNames.getS("bt_deposit_caption");

            // The cash account line is created with the flag true, then one line per table row
            // with false, each converted from the category name to an account number.
            TransactionUtils.createJournalRecordA(recordId, bankAccountN, amountS, dateS,
                    true, titleS);

            for (int i = 0; i < accounts.size(); i++) {
               String accountN = AccountInfoTableModel.getAccountNumber(accounts.elementAt(i));
               TransactionUtils.createJournalRecord(recordId, accountN, amounts.elementAt(i), dateS, false);
            }

            closePressed();
            refreshList();
    }

    /**
     * Builds the header with the title, payer field and comment field on the left, and the date
     * and total block from createLeftTopA on the right. comment and payTo are created here, and
     * setTheData and the constructors write into them.
     */
    protected JPanel createTop() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBackground(Color.WHITE);

        JPanel left = new JPanel(new VerticalFlowLayout());
        left.setBorder(new EmptyBorder(15, 45, 5, 5));
        left.setBackground(Color.WHITE);

        String name = PropNames.getS("bt_deposit_caption");
        title = new JLabel(name);
        title.setFont(new Font("Curier", 1, 22));
        left.add(title);

        comment = new ATextField();
        comment.setBorder(new EmptyBorder(0, 0, 0, 0));

        String payToS = PropNames.getS("bt_paid_by");
        String commentS = PropNames.getS("bt_transaction_comment");
        
        payTo = new ATextField();
        payTo.setBorder(new EmptyBorder(0, 0, 0, 0));

        JPanel leftBottom1 = new JPanel(new BorderLayout());
        leftBottom1.setBackground(Color.WHITE);
        leftBottom1.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, java.awt.Color.black));

        leftBottom1.add(new JLabel(payToS+"    "), BorderLayout.WEST);
        leftBottom1.add(payTo, BorderLayout.CENTER);
        JPanel leftBottom2 = new JPanel(new BorderLayout());
        leftBottom2.setBackground(Color.WHITE);
        leftBottom2.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, java.awt.Color.black));
        leftBottom2.add(new JLabel(commentS+"    "), BorderLayout.WEST);
        leftBottom2.add(comment, BorderLayout.CENTER);

        left.add(new JLabel(" "));
        left.add(leftBottom1);
        left.add(leftBottom2);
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
     * Builds the dark band with the cash account combo on the left and the reference field and
     * logo on the right. The customer combo is created and wired to selectCustomer.
     */
    protected JPanel createTopBand() {
        JPanel topMargin = new JPanel(new BorderLayout());
        topMargin.setBackground(new Color(30, 30, 50));
        topMargin.setForeground(new Color(0, 0, 0));

        JLabel caption = new JLabel(" Ref: ");
        caption.setForeground(Color.white);
        // caption is added here and then added again to dummyPanelR below. A Swing component has
        // only one parent, so it ends up in the right-hand panel.
        topMargin.add(caption, BorderLayout.CENTER);

        customerB = createCustomerNameB();
        customerB.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                selectCustomer();
            }

        });

        bankAccountB = createOrderStatusB();
        commentRefF = new ATextField(15);

        bankAccountB.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
            }

        });

        JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummyPanel.setBackground(new Color(30, 30, 50));
        dummyPanel.add(new JLabel("  "));
        dummyPanel.add(bankAccountB);
        // In BorderLayout a second component added at CENTER replaces the first, so this panel
        // takes the centre slot.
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
     * Copies the chosen customer combo entry into the payer field.
     */
    void selectCustomer(){
        String customerStr = (String)customerB.getSelectedItem();
        payTo.setText(customerStr);
    }

    /**
     * Lists the keys of the cash account map, in the map's key iteration order. savePressed later
     * turns the selected key back into an account number through the same map.
     */
    public static JComboBox createOrderStatusB() {
        JComboBox bankAccountB = new JComboBox();
        bankAccountB.setBackground(Color.WHITE);
        Vector<String> accounts = new Vector(AccountInfoDetails.getAccountCashAccNuMap().keySet());

        for (String acc : accounts) {
           bankAccountB.addItem(acc);
        }
        return bankAccountB;
    }

    /**
     * Fills a Vector with the Customer_Name of every OrdCustomer row whose type is 'Customer',
     * using UseDB.selectSet on the configured database.
     */
    public static Vector downloadTheCustomerID() {
        Vector customerIDs = new Vector();
        String query = "SELECT Customer_Name FROM OrdCustomer ";
        query += " WHERE Customer_Type='Customer'";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, (Vector) customerIDs);
        return customerIDs;
    }

    /**
     * Editable combo whose first entry is blank, so nothing is preselected, followed by the names
     * from downloadTheCustomerID.
     */
    JComboBox createCustomerNameB() {
        JComboBox customerB = new JComboBox();
        customerB.setEditable(true);
        customerB.setBackground(new Color(30, 30, 50));
        customerB.setForeground(Color.WHITE);
        customerB.addItem("");
        Vector customerIDs = downloadTheCustomerID();
        for (int i = 0; i < customerIDs.size(); i++) {
            customerB.addItem(customerIDs.elementAt(i));
        }
        return customerB;
    }

    /**
     * Builds the date row, which starts at today, and the total field. Every insert, removal or
     * attribute change in the total field calls totalFAction.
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
        totalF.getDocument().addDocumentListener(new DocumentListener() {

                    public void changedUpdate(DocumentEvent e) {
                        totalFAction();
                    }

                    public void removeUpdate(DocumentEvent e) {
                        totalFAction();
                    }

                    public void insertUpdate(DocumentEvent e) {
                        totalFAction();
                    }

        });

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

    /**
     * Makes the table visible on the first edit of the total. Because the handler runs per
     * keystroke, typing "250" with accountName set rewrites row 0 with 2, then 25, then 250.
     */
    void totalFAction() {
        if (!theTable.isVisible())
            theTable.setVisible(true);
        if (theTable.isVisible() && accountName != null) {
            double amount = totalF.getValue();
            ((TheTable) theTable).dataModel.fillDataRowA(accountName, 0, amount);
        }
    }

    /**
     * Builds the category table with columns ACCOUNT_NAME and AMOUNT, where only AMOUNT is
     * editable. It stays hidden until totalFAction shows it.
     */
    protected JPanel createCenter() {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.setBackground(Color.WHITE);
        bottom.setBackground(Color.WHITE);
        bottom.add(new JLabel("      "));

        final String names[] = {
                "ACCOUNT_NAME",
                "AMOUNT"};

        final String editNames[] = {
                "AMOUNT"
        };

        theTable = new CheckTable(this) {

            public void updateParent() {

            }

            public editTableModel createDataModel(String recordId) {
                editTableModel dataModel = new CheckTableModel(
                        (CheckTable) this,
                        recordId,"PAYMENT CATEGORY",
                        "AccountInfo",
                        "ACCOUNT_NAME", names, editNames) {

                    // Does nothing without a parent id. Otherwise it loads the account rows marked
                    // 'Credit' for this transaction. PAYMENT_CATEGORY is then pointed at the same
                    // Vector as ACCOUNT_NAME, and savePressed reads category names from that key.
                    public void fillTheData() {
                        if (parentIdName == null || parentId == null) {
                            return;
                        }
                        // Resets ACCOUNT_NAME to an empty Vector so the select starts from a fresh
                        // column.
                        dtaList.put("ACCOUNT_NAME", new Vector<String>());
                        String query = " SELECT * FROM TransactionAccInfoX WHERE TRANSACTION_ID = '" +
                                 parentId + "' AND DEBIT_OR_CREDIT='Credit'";
                        UseDB.getInstance(Utils.dbName);
                        UseDB.selectSet(query, dtaList);
                        Vector name = dtaList.get("ACCOUNT_NAME");
                        dtaList.put("PAYMENT_CATEGORY", name);
                    }

                    // Appends one blank cell to every column. PAYMENT_CATEGORY gets spaces and all
                    // other columns get an empty string.
                    public void addEmptyLine() {
                        Enumeration keys = dtaList.keys();
                        while (keys.hasMoreElements()) {
                            String name = (String) keys.nextElement();
                            Vector data = dtaList.get(name);
                            if (name.equals("PAYMENT_CATEGORY"))
                            data.add("     ");
                                else data.add("");
                        }
                    }

                };


                return dataModel;
            }
        };

        theTable.setBackground(Color.WHITE);
        theTable.setBorder(new EmptyBorder(5, 10, 5, 10));
        panel.add(theTable, BorderLayout.CENTER);
        panel.add(bottom, BorderLayout.SOUTH);
        theTable.setVisible(false);
        return panel;
    }
}
