/*
 * Builds the detail window for one supplier: a header of summary boxes, then tabs for purchase
 * orders, payments, actions and documents/notes, plus buttons that open new purchase, payment,
 * refund and bounced-payment documents. Figures come from aggregate SQL over TransactionInfo,
 * OrdHeader and OrdCustomerAction, each filtered by the supplier's recordId and read back from a
 * Hashtable under the key that was put before the query. createFeilds must run before the header
 * boxes are laid out and before setupData or resetData write to them. totalSalesS, set in
 * setupData, is reused by resetData to recompute the credit box after applyCredit. Choosing a row
 * in the purchases or payments tab goes through getTheDetails to the matching document window.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.TheTableModel;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.DepositDetails;
import venice.view.accounting.PurchaseTrDetailsA;
import venice.view.accounting.TransactionsTableModel;
import venice.view.accounting.saleTrDetails;
import venice.view.graphs.GraphDetails;
import venice.view.order.OrderTableModel1;
import venice.view.order.PurchaseOrderDetails;
import venice.view.order.salesReceiptDetails;
import venice.view.utils.ATable;

// Details view of a supplier: purchases, payments, actions and notes
public class SupplierDetails extends CustomerDetails {
    /**
     * Shows the sum of Debit over this supplier's TransactionInfo rows classified 'Sale', set in
     * setupData.
     */
    ANumericField totalSalesF;
    /**
     * Shows the net value (price plus freight minus discount) of delivered, non-quote orders whose
     * payment due date is today or earlier.
     */
    ANumericField totalOverdueF;
    /**
     * Holds total sales minus the net value of paid orders due by today, and is written only when
     * that difference is above zero, so a zero or negative result leaves the previous value in
     * place.
     */
    ANumericField creditLimitF;
    /**
     * Count of this supplier's actions with Status 'In Progress', shown through a money field
     * after parsing with stringToMoney.
     */
    ANumericField actInProgressF;

    /**
     * The four aging fields are built fresh by setSummarySaledata and are null until it runs.
     */
    JTextField overdue30;
    JTextField overdue60;
    JTextField overdue90;
    JTextField currentOverdue;

    /**
     * Net order totals for the trailing twelve months and for everything up to one year ago,
     * filled by setSummarySaledata.
     */
    JTextField yearToDateSales;
    JTextField yearAgoSales;

    /**
     * Payments list; its refresh button swaps in a new model from getTransactionTableModel.
     */
    TheDetails.RefresableList transactionL;

    /**
     * Purchases list, built first in setupTabs; getTheDetails compares the selected tab against
     * this reference.
     */
    TheDetails.RefresableList orderL;


    /**
     * Passes 0 to the superclass constructor; a null recordId means an empty record is being
     * created, so there is nothing to query and setupData is skipped.
     */
    public SupplierDetails(JFrame f, Object parent) {
        super(f, parent, 0);

        if ( recordId != null ) { // Empty main for empty create
            setupData();
        }
    }

    /**
     * Left empty so this view sets no title of its own.
     */
    protected void setTitle() {
    }

    /**
     * Total sales text kept from the last setupData run, because resetData does not query it
     * again; it stays "" if setupData never ran.
     */
    String totalSalesS = "";

    /**
     * Runs four queries in turn after the inherited setup: total sales, overdue delivered orders,
     * paid orders due by today, and in-progress actions, then derives the credit figure. The same
     * Hashtable is reused, so each key is put again before its query and read right after it.
     */
    protected void setupData() {
        super.setupData();

        String creditLimitS = (String) dtaHCustomer.get("Credit_Limit");
        double d = NumberUtils.stringToMoney(creditLimitS);

        // Sums Debit only for transactions this supplier conducted with Classification 'Sale';
        // other classifications are left out of the total.
        String sql = "SELECT SUM(Debit) FROM TransactionInfo WHERE Conducted_By='" + recordId +
                "' AND Classification='Sale' ";

        Hashtable<String, String> dataV = new Hashtable<String, String>();
        dataV.put("SUM", new String());

        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(sql, dataV);
        totalSalesS = dataV.get("SUM");
        double totalSalesD = NumberUtils.stringToMoney(totalSalesS);
        totalSalesF.setValue(totalSalesD);

        // Overdue Sales ( delivered )
        SimpleDateFormat df = Utils.simpleDateFormat;
        // Today's date in the shared application format, used as the upper bound on
        // Payment_Due_Date in the next two queries.
        String dateS = df.format(new java.util.Date()); // Today

        // The aggregate is aliased "SUM" so the value lands under the same key that was put in
        // dataV.
        sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\"" +
                " FROM OrdHeader WHERE Customer='" + recordId +
                "' AND Payment_Due_Date <= '" + dateS +
                "' AND Order_Type_Qualifier<>'Quote' AND Processing_State='Delivered' ";

        // Re-putting the key before each query keeps the lookup key in step with the query's
        // result column.
        dataV.put("SUM", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(sql, dataV);
        String totalOverdueS = dataV.get("SUM");
        double totalOverdueD = NumberUtils.stringToMoney(totalOverdueS);
        totalOverdueF.setValue(totalOverdueD);

        // Overdue Sales (Paid)
        sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\"" +
                " FROM OrdHeader WHERE Customer='" + recordId +
                "' AND Payment_Due_Date <= '" + dateS +
                "' AND Order_Type_Qualifier<>'Quote' AND Processing_State='Paid' ";

        // Paid orders due by today are not shown directly; their total only feeds the credit
        // calculation below.
        dataV.put("SUM", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(sql, dataV);
        String totalOrdersPaidS = dataV.get("SUM");

        // Total Actions
        sql = " SELECT COUNT(*) FROM OrdCustomerAction WHERE Customer_ID='" + recordId + "'" +
                " AND Status='In Progress'";

        // COUNT(*) is read under the key "COUNT", so the key put here must match that column name.
        dataV.put("COUNT", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(sql, dataV);
        String totalActionsS = dataV.get("COUNT");
        // The count goes through the money parser so it can be set on the numeric field, e.g. a
        // count of "3" becomes 3.0.
        double totalActionsD = NumberUtils.stringToMoney(totalActionsS);
        actInProgressF.setValue(totalActionsD);

        // Credit limit
        totalOrdersPaidS = NumberUtils.subtractMoney(totalSalesS, totalOrdersPaidS);
        // Example: total sales 1000 and paid orders 400 give 600, which is shown; paid orders of
        // 1200 would give -200, and the field would keep its old value.
        double totalCreditD = NumberUtils.stringToMoney(totalOrdersPaidS);
        if ( totalCreditD > 0.0 ) {
            creditLimitF.setValue(totalCreditD);
        }
    }

    /**
     * Recomputes only the overdue box and the credit box, using the cached totalSalesS; total
     * sales and the action count are not refreshed here. applyCredit calls it after applying
     * credit.
     */
    protected void resetData() {
        Hashtable<String, String> dataV = new Hashtable<String, String>();

        // Same today cutoff as in setupData, recomputed on each call so the overdue window moves
        // with the clock.
        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateS = df.format(new java.util.Date()); // Today

        // Overdue Sales ( total )
        String sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\"" +
                " FROM OrdHeader WHERE Customer='" + recordId +
                "' AND Payment_Due_Date <= '" + dateS +
                "' AND Order_Type_Qualifier<>'Quote' AND Processing_State='Delivered' ";

        dataV.put("SUM", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(sql, dataV);
        String totalOverdueS = dataV.get("SUM");
        double totalOverdueD = NumberUtils.stringToMoney(totalOverdueS);
        totalOverdueF.setValue(totalOverdueD);

        // Overdue Sales (paid )
        sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\"" +
                " FROM OrdHeader WHERE Customer='" + recordId +
                "' AND Payment_Due_Date <= '" + dateS +
                "' AND Order_Type_Qualifier<>'Quote' AND Processing_State='Paid' ";

        dataV.put("SUM", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(sql, dataV);
        String totalOrdersPaidS = dataV.get("SUM");

        // Credit limit
        totalOrdersPaidS = NumberUtils.subtractMoney(totalSalesS, totalOrdersPaidS);
        double totalCreditD = NumberUtils.stringToMoney(totalOrdersPaidS);
        if ( totalCreditD > 0.0 ) {
            creditLimitF.setValue(totalCreditD);
        }
    }

    /**
     * Builds the purchases and payments lists, the actions pane and the address pane, fills the
     * note and action field maps, then adds the tabs. The purchases list is built before the
     * payments list; getTheDetails reads sorter 0 for purchases and sorter 1 for payments, so keep
     * the two in step if this order changes.
     */
    protected void setupTabs() {
        // Purchases
        orderL = setupListPanel( getOrderTableModel(), createPaymentsButtonPad() );
        // Both lists get the same 40-pixel height, a width 10 pixels short of this window, and the
        // same light background.
        orderL.setSize(getWidth() - 10, 40);
        orderL.setBackground(new Color(204, 204, 255));
        // Called only after orderL exists.
        updateCredit();

        // Payments
        String sql = "";

        // The payments list uses its own button pad, which carries the refresh, payment, bounced
        // and refund buttons.
        transactionL = setupListPanel( getTransactionTableModel(), createTransactionsButtonPad() );
        transactionL.setSize(getWidth() - 10, 40);
        transactionL.setBackground(new Color(204, 204, 255));

        // Actions
        sql = "SELECT * FROM OrdCustomerAction WHERE Customer_ID='" + recordId + "'";

        // Actions tab lists every OrdCustomerAction row for this supplier, whatever its status,
        // unlike the header count, which counts only 'In Progress' actions.
        theActPanel = new TheListPane(new CustomerActTableModel(sql)) {
            public void runChildCommand(String in, String name) {
                // The child command string carries the entry id before the first '#'; only that
                // part is kept, and the shared entryId is set before displayDetails("Action")
                // opens it.
                String[] id = in.split("#");
                entryId = id[0];
                SupplierDetails.this.displayDetails("Action");
            }

            protected ATable createTable( TableSorter sorter ) {
                return new RenderedTable(sorter) {
                    // Every column gets the same line renderer with black text on a grey
                    // background, so newly added columns are styled without further changes.
                    public void updateRenderers() {
                        Color color = new Color( 200, 200, 205 );
                        Color fcolor = Color.BLACK;

                        TableColumnModel colModel = getColumnModel();

                        for (int i = 0; i < colModel.getColumnCount(); i++) {
                            TableColumn column = colModel.getColumn(i);
                            column.setCellRenderer(new LineCellRenderer(fcolor, color, 2 ));
                        }
                    }
                };
            }
        };

        // Embeds the action list with its detail panel and two button panels; only the list
        // buttons are visible at first, and the detail buttons stay hidden until a detail is
        // shown.
        customerActL = setupListEmbedPanel(theActPanel, customerActDetails, customerAct,
                        actionListButtonPanel, actionDetailButtonPanel, "Action");

        theActPanel.setVisible(true);

        actionListButtonPanel.setVisible(true);
        actionDetailButtonPanel.setVisible(false);

        // The address pane is handed the shared tabs and this supplier's id, and gets this view as
        // its parent so it can call back into it.
        customerAddressDetailsP = new CustomerAddressDetailsP( tabs, recordId);
        customerAddressDetailsP.setParentClass(this);

        // Fill the fields
        fillTheDataS(feildLHCustomerNote, dtaHCustomerNote, customerNoteNameVal);
        // List-level and detail-level field maps for notes and actions are filled from the same
        // data tables, so both views start with the same values.
        fillTheDataS(feildLHCustomerAct, dtaHCustomerAct, customerActNameVal);

        fillTheDataS(feildLHCustomerNoteDetails, dtaHCustomerNote, customerNoteNameVal);
        fillTheDataS(feildLHCustomerActDetails, dtaHCustomerAct, customerActNameVal);

        // Adding tabs

        String purchaseS = PropNames.getS("bt_purchases");
        String paymentsS = PropNames.getS("bt_payments");
        String actionsS = PropNames.getS("bt_actions");
        String docNotesS = PropNames.getS("bt_documents_notes");

        // The purchases tab is added only when completeType is 0; otherwise the tabs begin with
        // payments.
        if ( completeType == 0 )
            ((JTabbedPane) tabs).addTab(purchaseS, orderL);

        ((JTabbedPane) tabs).addTab(paymentsS, transactionL);
        ((JTabbedPane) tabs).addTab(actionsS, customerActL);

        ((JTabbedPane) tabs).addTab(docNotesS, creteContactNote());

        // Emails
        setupLinkedEmails();

        // Hides a1, which is inherited, in this supplier view.
        a1.setVisible(false); // Not needed on supplier
    }

    // Only purchase payments and deposits show here
    TheTableModel getTransactionTableModel() { // Payments
        String sql = "SELECT * FROM TransactionInfo WHERE Conducted_By='" + recordId +
                      "' AND Classification IN ('Purchase Payment', 'Deposit')";

        return new TransactionsTableModel(sql);
    }

    /**
     * Lists every OrdHeader row for this supplier, quotes included; the true flag is passed on to
     * OrderTableModel1.
     */
    TheTableModel getOrderTableModel() { // Purchases
        String sql = "SELECT * FROM OrdHeader " +
                        " WHERE Customer='" + recordId + "'";

        return new OrderTableModel1(sql, true);
    }

    // Custumize for supplier
    protected TheDetails getTheDetails( int selectedRow ) {
        if ( ((JTabbedPane) tabs).getSelectedComponent() == orderL ) {
            TableSorter sorter = sorterV.elementAt(0);

            String recId = (String) sorter.getValueAt(selectedRow, 0);
            String type = (String) sorter.getValueAt(selectedRow, 6);
            String status = (String) sorter.getValueAt(selectedRow, 5);

            // Any purchases row opens as a purchase order, whatever its type or status columns
            // hold.
            return new PurchaseOrderDetails( null, this, recId );
        }

        if ( ((JTabbedPane) tabs).getSelectedComponent() == transactionL ) {
            TableSorter sorter = sorterV.elementAt(1);
            String recId = (String) sorter.getValueAt(selectedRow, 0);
            String type = (String) sorter.getValueAt(selectedRow, 5);
            String comment = (String) sorter.getValueAt(selectedRow, 2);

            // Column 5 holds the transaction kind: 'Deposit' opens a deposit window titled with
            // the comment from column 2, and any other value, such as 'Purchase Payment', opens a
            // purchase payment window.
            if ( type.equals("Deposit") ) {
                return new DepositDetails(comment, this, recId );
            } else {
                return  new PurchaseTrDetailsA(null, this, recId);
            }
        }

        return null;
    }

    // includes refresh button
    JPanel createTransactionsButtonPad() { // Buttons for party list
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        panel.setBackground(new Color(30, 30, 50));

        if ( theParent instanceof TheList ) {
            JButton newPayment0 = new JButton();

            Utils.specifyButton(this, newPayment0, 27, 27, "smallRefresh.gif", "ci.gif", "ci.gif");

            newPayment0.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Refresh builds a new model, which re-runs the payments query, rather than
                    // reusing the old one.
                    transactionL.refreshTheList( getTransactionTableModel() );
                }
            });

            newPayment0.setBackground(Color.WHITE);
            newPayment0.setToolTipText("Refresh the list");

            panel.add(newPayment0);

            // New Payment

            String paymentMadeS = PropNames.getS("bt_payment_made");
            String paymentBouncedS = PropNames.getS("bt_payment_bounced");
            String refundReceivedS = PropNames.getS("bt_refund_received");

            JButton newPayment = new JButton(paymentMadeS);

            newPayment.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // "Payment made" opens a new purchase payment window for this supplier.
                    openSaleTransaction();
                }
            });

            panel.add(newPayment);

            // Payment Bounced
            JButton paymentBounced = new JButton(paymentBouncedS);

            paymentBounced.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    paymentBounced();
                }
            });

            panel.add(paymentBounced);

            // Refund Given
            JButton refundGiven = new JButton(refundReceivedS);

            refundGiven.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    refundGiven();
                }
            });

            panel.add(refundGiven);
        }

        return panel;
    }

    // includes refresh button
    JPanel createPaymentsButtonPad() { // Buttons for party list
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        panel.setBackground(new Color(30, 30, 50));

        if ( theParent instanceof TheList ) {
            JButton newPayment0 = new JButton();

            Utils.specifyButton(this, newPayment0, 27, 27, "smallRefresh.gif", "ci.gif", "ci.gif");

            newPayment0.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Rebuilds the purchases model so new or changed orders appear.
                    orderL.refreshTheList( getOrderTableModel() );
                }
            });

            newPayment0.setBackground(Color.WHITE);
            newPayment0.setToolTipText("Refresh the list");

            panel.add(newPayment0);

            // New Purchase
            String titleS = PropNames.getS("bt_new_purchase_c");

            JButton newPayment1 = new JButton(titleS);

            newPayment1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    openSaleOrder();
                }
            });

            panel.add(newPayment1);
        }

        return panel;
    }

    /**
     * Opens a "Purchase Order" window, passing null in place of a record id together with this
     * supplier's id.
     */
    void openSaleOrder() {
        PurchaseOrderDetails doc = new PurchaseOrderDetails("Purchase Order", this, null, recordId);
        TheList.displayFrame( doc, (TheList) theParent);
    }

    void refundGiven() {
        // Refund and bounced-payment windows both start on the default account for the "Payable" /
        // "Purchase" pair, resolved to its name for display.
        String accountNumber = TransactionUtils.getDefaultAccount("Payable", "Purchase");
        String accountName = AccountInfoTableModel.getAccountName(accountNumber);

        String titleS = PropNames.getS("bt_refund");

        // Same deposit window as paymentBounced, told apart by the kind string "Refund Received"
        // and the refund title.
        DepositDetails doc = new DepositDetails(titleS, this, null, recordId, "Refund Received", accountName);
        TheList.displayFrame( doc, (TheList) theParent);
    }

    void paymentBounced() {
        String accountNumber = TransactionUtils.getDefaultAccount("Payable", "Purchase");
        String accountName = AccountInfoTableModel.getAccountName(accountNumber);

        String titleS = PropNames.getS("bt_payment_bounced");
        // The kind string "Payment Bounced" sets this deposit apart from a refund; the title comes
        // from the same key as the button label.
        DepositDetails doc = new DepositDetails(titleS, this, null, recordId, "Payment Bounced", accountName);
        TheList.displayFrame( doc, (TheList) theParent);
    }

    void openCreditNote() {
        // Opens a sales receipt window for this supplier, with null passed in place of a record
        // id.
        salesReceiptDetails doc = new salesReceiptDetails(null, this, null, recordId);
        TheList.displayFrame( doc, (TheList) theParent);
    }

    void openSaleTransaction() {
        // Used by the "payment made" button; passing null in place of a record id along with this
        // supplier's id opens a blank payment.
        PurchaseTrDetailsA saleTrDetails = new PurchaseTrDetailsA(null, this, null, recordId);
        TheList.displayFrame( saleTrDetails, (TheList) theParent);
    }

    void applyCredit() {

        // Credit is applied only when there is both a positive credit figure and a positive
        // overdue amount; e.g. credit 600 with overdue 0 does nothing.
        double credit = creditLimitF.getValue();
        double overdue = totalOverdueF.getValue();

        if ( credit > 0.0 && overdue > 0.0 ) {
            saleTrDetails.applyCredit( recordId, credit );
            // Refreshes the overdue and credit boxes from the database after the credit is
            // applied.
            resetData();
        }
    }

    protected JPanel theHeadPanelMain(Image image, Color color) {
        // createLeftVertical, reached below, adds these fields to panels, so they must exist
        // before the head panel is laid out.
        createFeilds(); // Need to be done here

        JPanel headPanel =  new JPanel(new BorderLayout());

        headPanel.setBackground(Color.WHITE);

        headPanel.add(createCenterVertical(), BorderLayout.CENTER);

        return headPanel;
    }

    // Layout as center and south ---------------------------------------------------------
    JPanel createCenterVertical() {
        // Summary boxes fill the center; a blank label in a white south panel adds spacing beneath
        // them.
        JPanel panel = new JPanel(new BorderLayout());

        panel.add(createLeftVertical(), BorderLayout.CENTER);

        JPanel south = new JPanel(new BorderLayout());
        south.setBackground(Color.WHITE);
        south.add(new JLabel("    "), BorderLayout.CENTER);

        panel.add(south, BorderLayout.SOUTH);

        return panel;
    }

    void createFeilds() {
        // The three money fields share one size; the actions field is built with a different
        // second argument.
        totalSalesF = new ANumericField(10, 16);
        totalOverdueF = new ANumericField(10, 16);
        creditLimitF = new ANumericField(10, 16);

        // The in-progress actions count is kept in its own numeric field, set by setupData.
        actInProgressF = new ANumericField(10, 48 );
    }

    // Main left num boxes

    JPanel createLeftVertical() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        panel.setBackground(Color.WHITE);

        // The empty border gives 20-pixel padding at the top and left and 10 at the bottom and
        // right.
        panel.setBorder(new EmptyBorder(20, 20, 10, 10));

        // The total box is wrapped in a BorderLayout panel so it fills the wide 320-by-50 titled
        // box.
        JPanel dummy = new JPanel(new BorderLayout());
        dummy.add(totalSalesF, BorderLayout.CENTER);

        String titleS = PropNames.getS("bt_supplier_caption");
        String totalPaidS = PropNames.getS("bt_total_paid");
        String payOverdueS = PropNames.getS("bt_pay_overdue");
        String actionsInProgressS = PropNames.getS("bt_actions_progress");

        panel.add(GraphDetails.createHorizontalTitledBox(" " + titleS + " ",
                "     " + totalPaidS + "     ", 320, 50, dummy));

        panel.add(new JLabel("      "));

        // Overdue and actions boxes are 120 by 50, separated by labels made only of spaces that
        // act as fixed gaps.
        panel.add(GraphDetails.createTitledBox( payOverdueS, 120, 50, totalOverdueF));

        panel.add(new JLabel("            "));

        panel.add(GraphDetails.createTitledBox( actionsInProgressS, 120, 50, actInProgressF));

        return panel;
    }

    // Summary Tab sales numbers----------------------------------------
    void setSummarySaledata() { // Feed all Data

        // Get gross sales
        overdue30 = new ANumericField(8);
        overdue60 = new ANumericField(8);
        overdue90 = new ANumericField(8);
        currentOverdue = new ANumericField(8);

        yearToDateSales = new ANumericField(8);
        yearAgoSales = new ANumericField(8);

        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("SUM", new String());

        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateS = df.format(new java.util.Date()); // Today

        // One year back from now, used first as the lower bound of the trailing twelve months and
        // then as the cutoff for the older total.
        Calendar calendar = new GregorianCalendar();
        calendar.add(Calendar.YEAR, -1);
        java.util.Date yearOldDate = calendar.getTime();
        String yearOldS = df.format(yearOldDate);

        // The "year to date" figure is the net total of non-quote orders dated between one year
        // ago and today, not since the start of the calendar year.
        String sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\"" +
                " FROM OrdHeader WHERE Customer='" + recordId +
                "' AND Order_Date <= '" + dateS +
                "' AND Order_Date >= '" + yearOldS +
                "' AND Order_Type_Qualifier<>'Quote' ";

        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(sql, data);

        String value = data.get("SUM");

        yearToDateSales.setText(value);

        // Last Year Sale -----
        sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\"" +
                " FROM OrdHeader WHERE Customer='" + recordId +
                "' AND Order_Date <= '" + yearOldS +
                "' AND Order_Type_Qualifier<>'Quote' ";

        data.put("SUM", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(sql, data);

        String value1 = data.get("SUM");

        yearAgoSales.setText(value1);

        // Overdue 30
        calendar = new GregorianCalendar();
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        yearOldDate = calendar.getTime();
        yearOldS = df.format(yearOldDate);

        sql = "SELECT SUM(Total_Price) FROM OrdHeader WHERE Customer='" + recordId +
                "' AND Payment_Due_Date <= '" + dateS +
                "' AND Payment_Due_Date >= '" + yearOldS +
                "' AND Processing_State='Delivered' " +
                " AND Order_Type_Qualifier<>'Quote' ";

        data.put("SUM", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(sql, data);

        String value2 = data.get("SUM");
        // The 0-to-30-day window is shown as "Current".
        currentOverdue.setText(value2);

        // The 30-day-back date becomes the upper bound of the next window.
        dateS = yearOldS; // move to dext 30 days

        // Overdue 60
        calendar = new GregorianCalendar();
        calendar.add(Calendar.DAY_OF_YEAR, -60);
        yearOldDate = calendar.getTime();
        yearOldS = df.format(yearOldDate);

        sql = "SELECT SUM(Total_Price) FROM OrdHeader WHERE Customer='" + recordId +
                "' AND Payment_Due_Date <= '" + dateS +
                "' AND Payment_Due_Date >= '" + yearOldS +
                "' AND Processing_State='Delivered' " +
                " AND Order_Type_Qualifier<>'Quote' ";

        data.put("SUM", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(sql, data);

        String value3 = data.get("SUM");
        // Days -60 to -30 go into the field labelled "30 Days".
        overdue30.setText(value3);

        dateS = yearOldS; // move to dext 60 days

        // Overdue 90
        calendar = new GregorianCalendar();
        calendar.add(Calendar.DAY_OF_YEAR, -90);
        yearOldDate = calendar.getTime();
        yearOldS = df.format(yearOldDate);

        sql = "SELECT SUM(Total_Price) FROM OrdHeader WHERE Customer='" + recordId +
                "' AND Payment_Due_Date <= '" + dateS +
                "' AND Payment_Due_Date >= '" + yearOldS +
                "' AND Processing_State='Delivered' " +
                " AND Order_Type_Qualifier<>'Quote' ";

        data.put("SUM", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(sql, data);

        String value4 = data.get("SUM");
        // Days -90 to -60 go into the field labelled "60 Days".
        overdue60.setText(value4);

        dateS = yearOldS; // move to dext 90 days

        // Overdue truly over 90 days
        sql = "SELECT SUM(Total_Price) FROM OrdHeader WHERE Customer='" + recordId +
                "' AND Payment_Due_Date < '" + dateS +
                "' AND Processing_State='Delivered' " +
                " AND Order_Type_Qualifier<>'Quote' ";

        data.put("SUM", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(sql, data);

        String value5 = data.get("SUM");
        overdue90.setText(value5);
    }

    JPanel createSalesSummaryPane() {
        // Must run first: it creates the fields that are added below, and they are null before it.
        setSummarySaledata();

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBackground(Color.WHITE);

        // Left side ----------------------------------------
        JPanel left = new JPanel(new LabeledPairLayout());
        left.setBackground(Color.WHITE);

        left.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(Color.BLUE, 1), "Balance Overdue"));

        left.setPreferredSize(new Dimension(300, 170));
        left.setSize(new Dimension(300, 170));

        // Blank label and field pairs pad the first and last rows of the titled box.
        left.add(new JLabel(" "), "label");
        left.add(new JLabel(" "), "field");
        left.add(new JLabel("Current:"), "label");
        left.add(currentOverdue, "field");

        left.add(new JLabel("30 Days:"), "label");
        left.add(overdue30, "field");

        left.add(new JLabel("60 Days:"), "label");
        left.add(overdue60, "field");

        left.add(new JLabel("90 Days:"), "label");
        left.add(overdue90, "field");

        left.add(new JLabel(" "), "label");
        left.add(new JLabel(" "), "field");

        // Right side ----------------------------------------
        JPanel right = new JPanel(new LabeledPairLayout());

        right.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(Color.GRAY, 1),
                "Total Net Sales"));

        right.setBackground(Color.WHITE);

        right.setPreferredSize(new Dimension(300, 170));
        right.setSize(new Dimension(300, 170));

        right.add(new JLabel(" "), "label");
        right.add(new JLabel(" "), "field");
        right.add(new JLabel("Year To Date : "), "label");
        right.add(yearToDateSales, "field");

        right.add(new JLabel("One Year Ago : "), "label");
        right.add(yearAgoSales, "field");

        // Center panel assembly---------------------------
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bottom.setBackground(Color.WHITE);

        // The sales totals panel is added before the overdue panel, so with left-aligned flow
        // layout it appears on the left.
        bottom.add(new JLabel("   "));
        bottom.add(right);
        bottom.add(left);

        panel.add(bottom, BorderLayout.CENTER);

        return panel;
    }

}
