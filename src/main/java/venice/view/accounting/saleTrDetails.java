/*
 * Builds a sale payment receipt screen on top of TransactionsDetails, showing the paying customer,
 * a payment method selector, the amount and the state, with a band of method-specific fields below
 * them. Which band is visible follows the selected method. Loading a saved record adds an orders
 * or work-orders tab according to the stored classification and reloads the payment row from
 * TransactionPayment; saving writes the transaction row first and then the payment row keyed by
 * its id. Confirming attaches delivered, overdue orders that the amount covers, marks them Paid,
 * fills reference and comment, and books sale journals. Method labels move between fixed stored
 * codes and localized display text through static fields, which setPayTypes must fill before the
 * selector is built.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TheList;
import venice.view.customer.CustomerFieldBtPanel;
import venice.view.customer.customerListA;
import venice.view.graphs.GraphDetails;
import venice.view.utils.ATextArea;
import venice.view.utils.ATextField;

/**
 * Sale-specific details window; inherited fields such as debit, credit, tax, stateField, tabs and
 * orderIds are read and written here alongside the superclass.
 */
public class saleTrDetails extends TransactionsDetails {
    /**
     * The three payment bands are stacked in one column; changePaymentType keeps exactly one of
     * them visible.
     */
    JPanel ccPanel ;
    JPanel bankPanel ;
    JPanel cashPanel ;

    /**
     * Editable, so a card name not in the list can be typed and is saved as typed.
     */
    JComboBox cardType;
    ATextField cardNumber;
    /**
     * Month and year are kept in two fields and saved as one string, month first.
     */
    ATextField cardExpiryMonth;
    ATextField cardExpiryYear;
    ATextField bankName;
    ATextField checkNumber;
    JComboBox typeB;

    /**
     * Set by initListFrame each time a customer list is opened from this window.
     */
    customerListA          customerList;
    /**
     * Stays null unless the four-argument constructor is used; processSalesForTheCustomer then
     * finds no orders.
     */
    String                 customerId = null;
    /**
     * Filled by downloadTheCustomerData with a row from OrdCustomer.
     */
    Hashtable              dtaHCustomer;

    /**
     * Stored codes written to Payment_Method; they do not change with the interface language.
     */
    public static final String CREDIT_CARD= "Credit Card";
    public static final String CHECK = "Check";
    public static final String PAY_PAL= "PayPal";
    public static final String CASH = "Cash";
    public static final String OTHER= "Other";
    /**
     * Display labels shown in typeB; they start equal to the codes and are replaced by
     * setPayTypes. Being static, every instance shares them.
     */
    public static String CREDIT_CARD_L= "Credit Card";
    public static String CHECK_L = "Check";
    public static String PAY_PAL_L= "PayPal";
    public static String CASH_L = "Cash";
    public static String OTHER_L= "Other";

    Vector accountInvIDs;
    Vector accountCashIDs;

    /**
     * customerB is used here, so the superclass constructor must already have created it.
     */
    public saleTrDetails(JFrame f, Object parent, String recordId, String customerId) {
        super(f, parent, recordId);
        this.customerId = customerId;
        customerB.setTheCustomerData(customerId);
    }

    public saleTrDetails(JFrame f, Object parent, String recordId) {
        super(f, parent, recordId);
    }

    public saleTrDetails(JFrame f, Object parent) {
        super(f, parent);
    }

    /**
     * setPayTypes must run before the payment selector is filled, otherwise typeB would list the
     * default labels while encodePayType compared against the replaced ones.
     */
    protected void init() {
        setPayTypes();
        super.init();
    }

    /**
     * Replaces the shared labels for all instances and for the static encode and decode helpers.
     */
    public static void setPayTypes(){
        CREDIT_CARD_L= PropNames.getS("bt_credit_card");
        CHECK_L = PropNames.getS("bt_check");
        PAY_PAL_L= PropNames.getS("bt_pay_pal");
        CASH_L = PropNames.getS("bt_cash");
        OTHER_L= PropNames.getS("bt_other");
    }

    /**
     * Turns a display label into its stored code, ignoring case. Null gives an empty string, and
     * text matching no label, such as a method typed into the editable selector, comes back
     * unchanged. With default labels, "cash" yields "Cash".
     */
    public static String encodePayType(String in) {
        if( in ==null )
            return  "";
        if( in.equalsIgnoreCase(CREDIT_CARD_L))
            in = CREDIT_CARD;
        else  if( in.equalsIgnoreCase(CHECK_L))
            in = CHECK;
        else  if( in.equalsIgnoreCase(PAY_PAL_L))
            in = PAY_PAL;
        else  if( in.equalsIgnoreCase(CASH_L))
            in = CASH;
        else  if( in.equalsIgnoreCase(OTHER_L))
            in = OTHER;
        return  in;
    }

    /**
     * Reverse of encodePayType: a stored code becomes the current display label, null becomes
     * empty, and unknown codes pass through, so a free-text method still shows as saved.
     */
    public static String decodePayType(String in) {
        if( in ==null )
            return  "";
        if( in.equalsIgnoreCase(CREDIT_CARD))
            in = CREDIT_CARD_L;
        else  if( in.equalsIgnoreCase(CHECK))
            in = CHECK_L;
        else  if( in.equalsIgnoreCase(PAY_PAL))
            in = PAY_PAL_L;
        else  if( in.equalsIgnoreCase(CASH))
            in = CASH_L;
        else  if( in.equalsIgnoreCase(OTHER))
            in = OTHER_L;
        return  in;
    }

    /**
     * Adjusts the window for an existing record according to its stored Classification and State;
     * these casts assume both values are present.
     */
    protected void init1(){
        super.init1();
        dtaHCustomer = new Hashtable();

        if (recordId != null && recordId.length() > 0) {
            // A sale gets its order tab; once deposited, the Deposit button is hidden.
            if( ((String)dtaHTransactionInfo.get("Classification")).equals("Sale") ){
                transactionsOrderDetailsP_2 = createTransactionsOrderDetailsP();
                ((JTabbedPane)tabs).addTab("Sales / Orders / Invoices", null, transactionsOrderDetailsP_2);
                if( ((String)dtaHTransactionInfo.get("State")).equals("Deposited") )
                    bankP.setVisible(false);
            } else if( ((String)dtaHTransactionInfo.get("Classification")).equals("Sale Paid") ){
                // A paid sale never offers Deposit; unless it is already confirmed, it gets the
                // account details panel whose list buttons come from theListButtonPanel0.
                bankP.setVisible(false);
                if( !((String)dtaHTransactionInfo.get("State")).equals("Confirmed") )
                    transactionsAccDetailsP=new TransactionsAccDetailsP(this, recordId, readWrite){
                        protected JPanel theListButtonPanel(String panelName) {
                            return theListButtonPanel0(panelName); }
                    };
            } else if( ((String)dtaHTransactionInfo.get("Classification")).startsWith("Wrk Order") ){
                transactionsWrkOrderDetailsP = createTransactionsWrkOrderDetailsP();
                ((JTabbedPane)tabs).addTab("WorkOrders", null, transactionsWrkOrderDetailsP);
            }
            removeSplitTab();
            // Restores the method and its card or check fields; selecting the method also switches
            // the visible band.
            loadPaymentDeatils(recordId);
        }

        JComboBox classificationCB= (JComboBox) classification;

        // Amounts stay editable only for a sale that is not yet confirmed.
        if( ((String)classificationCB.getSelectedItem()).equals("Sale") && !stateField.getText().equals("Confirmed")){
            credit.setEditable(true);
            debit.setEditable(true);
            tax.setEditable(true);
        }
    }
    /**
     * Data and fields must exist before the panels that embed them are built.
     */
    protected JPanel theHeadPanel() {

        setupTheData();
        createFields();

        JPanel thePanel = new JPanel(new BorderLayout());
        JPanel headPanel = theHeadPanelMain(null, null);

        thePanel.add(headPanel, BorderLayout.CENTER);
        // Runs after the bands were created inside theHeadPanelMain, so the initial visibility
        // matches the default method.
        changePaymentType();

        return thePanel;
    }

    protected JPanel theHeadPanelMain(Image image, Color color) {

        JPanel headPanel = new JPanel(new BorderLayout());
        headPanel.setBackground(java.awt.Color.WHITE);

        headPanel.add(createCenterVertical(), BorderLayout.CENTER);

        return headPanel;
    }

    /**
     * Every field used by the bands, plus the customer panel and the method selector, is created
     * here before any panel is laid out.
     */
    protected void createFields() {
        cardType   = new JComboBox();
        cardType.setEditable(true);
        cardType.addItem("Visa");
        cardType.addItem("MasterCard");
        cardType.addItem("UnionPay");
        cardType.addItem("American Express");
        cardType.addItem("Diners Club");
        cardType.addItem("Other");
        cardNumber = new ATextField(17);
        cardNumber.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
        cardExpiryMonth = new ATextField(2);
        cardExpiryMonth.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
        cardExpiryYear = new ATextField(2);
        cardExpiryYear.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
        bankName = new ATextField(20);
        bankName.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
        checkNumber = new ATextField(27);
        checkNumber.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));

        createCustomerB();
        createTypeB();
    }

    /**
     * The customer, method, amount and state row fills the centre; the payment bands sit at the
     * bottom left.
     */
    JPanel createCenterVertical() {
        JPanel panel     = new JPanel(new BorderLayout());

        panel.add(createLeftVertical(),BorderLayout.CENTER);

        JPanel south     = new JPanel(new BorderLayout());
        south .setBackground( Color.WHITE );

        south.add(createBottomBand(),BorderLayout.WEST);
        south.add(new JLabel("    "), BorderLayout.CENTER);
        panel.add(south,BorderLayout.SOUTH);

        return panel;
    }

    protected JPanel createLeftVertical() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(20, 20, 10, 10));

        panel.add(GraphDetails.createHorizontalTitledBox(" SALE PAYMENT RECEIPT "
                ,"     Received From     "
                , 320, 50, customerB));

        String titlePayMethodS = PropNames.getS( "bt_payment_mathod");
        String titleAmountS = PropNames.getS( "bt_payment_amount");
        String titleStateS = PropNames.getS( "bt_payment_state");

        panel.add(new JLabel("      "));
        panel.add(GraphDetails.createComboBox( titlePayMethodS, typeB, 120, 50));
        panel.add(GraphDetails.createTitledBox(titleAmountS, 120, 50, debit));
        panel.add(new JLabel("            "));
        panel.add( GraphDetails.createTitledBox(titleStateS, 120, 50, stateField));
        // The state box is made editable here, although it is shown through the inherited
        // stateField.
        stateField.setEditable(true);

        return panel;
    }

    JPanel createCreditCardBand(){
        JPanel panel = new JPanel( new FlowLayout(FlowLayout.LEFT, 0, 0) );
        panel.setSize( new Dimension(200, 20) );
        panel.setBackground( Color.WHITE );
        panel.setBorder( new EmptyBorder(0, 0, 0,0) );

        String titleTypeS = PropNames.getS( "bt_payment_card_type");
        String titleNumberS = PropNames.getS( "bt_payment_card_number");
        String titleExpiryS = PropNames.getS( "bt_payment_card_type");

        panel.add( new JLabel( "    " + titleTypeS + "   ") );
        panel.add( cardType );
        panel.add( new JLabel( "    ") );
        panel.add( new JLabel( "    "+ titleNumberS + "   ") );
        panel.add( cardNumber);
        panel.add( new JLabel( "    ") );
        panel.add( new JLabel( "    " + titleExpiryS + "   ") );
        panel.add( cardExpiryMonth );
        panel.add( new JLabel( "/") );
        panel.add( cardExpiryYear );

        return panel;
    }

    JPanel createCheckBand(){
        JPanel panel = new JPanel( new FlowLayout(FlowLayout.LEFT, 0, 0) );
        panel.setSize( new Dimension(200, 20) );
        panel.setBackground(Color.WHITE );
        panel.setBorder( new EmptyBorder(0, 0, 0,0) );

        String titleBankS = PropNames.getS( "bt_payment_bank_name");
        String titleCheckS = PropNames.getS( "bt_payment_check_number");

        panel.add( new JLabel( "    " + titleBankS + "   ")  );
        panel.add( bankName );
        panel.add( new JLabel( "    ") );
        panel.add( new JLabel( "    "+ titleCheckS + "   ") );
        panel.add(checkNumber );
        panel.add( new JLabel( "    ") );

        return panel;
    }
    JPanel createEmptyBand(){
        JPanel panel = new JPanel( new FlowLayout(FlowLayout.LEFT, 0, 0) );
        panel.setSize( new Dimension(200, 20) );
        panel.setBackground(Color.WHITE );
        panel.setBorder( new EmptyBorder(0, 0, 0,0) );

        panel.add( new JLabel( "     ") );

        return panel;
    }

    /**
     * Assigns the three band fields that changePaymentType toggles; the vertical flow layout
     * stacks them so that hiding two leaves one row.
     */
    JPanel createBottomBand(){

        JPanel panel = new JPanel( new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.setSize( new Dimension(200, 20) );
        panel.setBackground(Color.WHITE );
        panel.setBorder(new EmptyBorder(0, 0, 0,0) );
        ccPanel = createCreditCardBand();
        bankPanel = createCheckBand();
        cashPanel = createEmptyBand();

        JPanel panel0 = new JPanel(new VerticalFlowLayout());
        panel0.setBackground(Color.WHITE);
        panel0.setBorder(new EmptyBorder(0, 0, 10, 10));

        panel0.add(ccPanel );
        panel0.add(bankPanel );
        panel0.add(cashPanel );

        return panel0;
    }

    /**
     * Items are display labels; the listener fires on a selection change and, because the box is
     * editable, when typed text is committed.
     */
    void createTypeB() {
        typeB = new JComboBox();
        typeB.setEditable(true);
        typeB.addItem(CREDIT_CARD_L);
        typeB.addItem(CHECK_L);
        typeB.addItem(PAY_PAL_L);
        typeB.addItem(CASH_L);
        typeB.addItem(OTHER_L);

        typeB.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent ev) {
                changePaymentType();
            }
        });
    }

    /**
     * Check shows the bank band, credit card shows the card band, and anything else, including
     * PayPal, Cash, Other, free text or an empty selection that encodes to "", shows the empty
     * band.
     */
    void changePaymentType() {
        String type = (String) typeB.getSelectedItem();
        type = encodePayType( type );
        if ( type.equals(CHECK) ) {
            ccPanel.setVisible(false);
            bankPanel.setVisible(true);
            cashPanel.setVisible(false);
        } else if( type.equals(CREDIT_CARD) ){
            ccPanel.setVisible(true);
            bankPanel.setVisible(false);
            cashPanel.setVisible(false);
        } else {
            ccPanel.setVisible(false);
            bankPanel.setVisible(false);
            cashPanel.setVisible(true);
        }
    }

    /**
     * Opens the customer picker on the shared desktop layer and keeps a reference to it.
     */
    protected customerListA initListFrame( String selection, JFieldBtPanelI parentA){

        customerList = new customerListA(selection, desktop, parentA, 1, parentA);
        desktop.add(customerList, MainPane.DOCLAYER);
        return customerList;
    }

    protected void createCustomerB() {
        // The customer panel is bound to TRANSACTIONINFO, keyed by TRANSACTION_ID, with the
        // customer held in CONDUCTED_BY.
        customerB = new CustomerFieldBtPanel(this, "TRANSACTIONINFO", "TRANSACTION_ID", "CONDUCTED_BY", true, false);
    }

    /**
     * Returns false when there is neither a record id nor a customer id. An explicit id looks the
     * customer up directly; otherwise the customer is found through the order header whose
     * Order_Number equals the record id.
     */
    protected boolean downloadTheCustomerData(String id) {
        if (recordId == null && id == null)
            return false;
        if (dtaHCustomer == null)
            dtaHCustomer = new Hashtable();

        String sql;
        if (recordId != null)
            dtaHCustomer.put("Order_Number", recordId);
        // The name and id keys are reset to empty strings before each lookup.
        dtaHCustomer.put("Customer_Id", new String());
        dtaHCustomer.put("Customer_Name", new String());


        if ( id == null && recordId != null)
            sql = " SELECT c.* FROM OrdHeader s, OrdCustomer c WHERE s.Order_Number='" + recordId + "' AND s.CUSTOMER=c.CUSTOMER_ID";
        else if ( id != null)
            sql = " SELECT * FROM OrdCustomer  WHERE CUSTOMER_ID='" + id + "'";
        else
            return false;
        UseDB.getInstance(dbName);
        UseDB.selectUnique(sql, dtaHCustomer);
        return true;
    }

    /**
     * The transaction row is saved first because savePaymentDeatils keys the payment row on
     * recordId, which a new record only gets from savePPressed.
     */
    public void savePressed() {
        savePPressed( "");

        savePaymentDeatils(recordId);
        if( save1P != null)
            save1P.setVisible(false);
        saveP.setVisible(true);

        if( reportP != null)
            reportP.setVisible(true);
        completedP.setVisible(true);
        String classificationS = (String) ((JComboBox) classification).getSelectedItem();
        // The null checks add each tab only once, so pressing Save again does not duplicate it;
        // the new tab then runs its search and is selected as index 1.
        if( classificationS.startsWith("Sale") && transactionsOrderDetailsP_2 == null){
            transactionsOrderDetailsP_2 = createTransactionsOrderDetailsP();
            ((JTabbedPane) tabs).addTab("Orders", null, transactionsOrderDetailsP_2);
            transactionsOrderDetailsP_2.OrderSerachPressed();
        } else if( classificationS.startsWith("Wrk Order") && transactionsWrkOrderDetailsP == null){
            transactionsWrkOrderDetailsP = createTransactionsWrkOrderDetailsP();
            ((JTabbedPane) tabs).addTab("WorkOrders", null, transactionsWrkOrderDetailsP);
            transactionsWrkOrderDetailsP.WrkOrderSerachPressed();
            transactionsWrkOrderDetailsP.displayNewP("Entry");
        }
        ( (JTabbedPane) tabs).setSelectedIndex(1);
    }

    /**
     * Always accepts the journal.
     */
    boolean verifyJournal() {
        return true;
    }

    /**
     * Offers orders only when a customer id is known and no orders are attached yet; the amount to
     * cover is the debit value.
     */
    public Vector processSalesForTheCustomer(){

        if( customerId == null)
            return new Vector();
        Vector attachedOrderIds = transactionsOrderDetailsP_2.orderIds;
        if( attachedOrderIds.size() > 0)
            return new Vector();

        double value = debit.getValue();

        return processSalesForTheCustomerS( customerId, value);
    }

    /**
     * Picks delivered orders whose payment due date is before today, oldest due first, while their
     * running total of price plus freight minus discount stays within value. With value 150, order
     * A (100, freight 10) gives 110 and is taken; order B (50) raises the total to 160, so the
     * loop stops and later orders are not tried.
     */
    public static Vector processSalesForTheCustomerS( String customerId, double value){

        Vector orderIds = new Vector();

        // Each key is seeded with an empty vector for selectSet to fill per column; the four
        // vectors are parallel, indexed by row.
        Hashtable data = new Hashtable();
        data.put( "TOTAL_PRICE", new Vector() );
        data.put( "FREIGHT_CHARGE", new Vector() );
        data.put( "DISCOUNT", new Vector() );
        data.put( "ORDER_NUMBER", new Vector() );

        SimpleDateFormat df = Utils.simpleDateFormat;
        // Today is formatted with the shared date format and compared as text in the query.
        String dateS = df.format(new Date());

        String sql = " SELECT ORDER_NUMBER, TOTAL_PRICE, FREIGHT_CHARGE, DISCOUNT FROM OrdHeader " +
                "WHERE Customer='" + customerId + "' " +
                " AND PAYMENT_DUE_DATE<'"+ dateS +"' AND Processing_State='Delivered' ORDER BY PAYMENT_DUE_DATE, ORDER_NUMBER ";

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet( sql, data);

        Vector priceV = (Vector)data.get("TOTAL_PRICE");
        Vector freightV = (Vector)data.get("FREIGHT_CHARGE");
        Vector discountV = (Vector)data.get("DISCOUNT");
        Vector orderV = (Vector)data.get("ORDER_NUMBER");

        String totalS;
        String freightS;
        String discountS;
        String totalValue= "0.0";
        for( int i=0; i< orderV.size(); i++){
            totalS = (String)priceV.elementAt(i);
            freightS = (String)freightV.elementAt(i);
            discountS = (String)discountV.elementAt(i);
            totalValue = NumberUtils.addMoney( totalValue, totalS );
            totalValue = NumberUtils.addMoney( totalValue, freightS );
            totalValue = NumberUtils.subtractMoney( totalValue, discountS );

            if(NumberUtils.stringToMoney(totalValue) <= value )
                orderIds.add(orderV.elementAt(i));
            else
                break;
        }

        return orderIds;
    }

    /**
     * Pays as many overdue orders as value covers without showing a window; it returns at once if
     * none fit.
     */
    public static void applyCredit( String customerId, double value){

        Vector orderIds = processSalesForTheCustomerS( customerId, value);
        if( orderIds.size() == 0)
            return;

        // The anonymous subclass skips desktop setup and builds only the data, the customer panel
        // and the save field table, enough for confirmedPressed to run.
        saleTrDetails details = new saleTrDetails( null, null ){
            protected void setupDesktopRecId(Object parent, String recId){
            }

            protected void setup() {
                init();
                setupTheData();
                createCustomerB();
            }

            protected void init1(){
                feildLHTransactionInfoSave = createSaveFieldHashTable();
                fillTheDataS( feildLHTransactionInfoSave, dtaHTransactionInfo, transactionsNameVal);
            }
        };

        // An empty where clause and null record id insert a new TransactionInfo row, as
        // savePPressed does for a new record; its id is then read back.
        ConfigureAttr.writeTextUToDB("TransactionInfo", transactionsAStrSave, transactionsCStrSave, details.feildLHTransactionInfoSave, "", null, null, false, false);
        details.recordId = getLastRecordId();
        details.customerB.setTheCustomerData( customerId );
        ((ATextArea) details.feildLHTransactionInfoSave.get("Comment")).setText("Credit Applied");

        // The comment is already "Credit Applied", so confirmedPressed keeps it instead of
        // building "Sale Paid: ..." text.
        details.confirmedPressed(orderIds);
    }



    /**
     * Candidate orders come from the customer and debit amount; the overload does the actual
     * confirmation.
     */
    public boolean confirmedPressed() {
        Vector attachedIrderIds = processSalesForTheCustomer();
        return confirmedPressed( attachedIrderIds );
    }

    /**
     * Candidate orders are attached only when none are attached yet. The amounts then settle as
     * credit equal to debit.
     */
    public boolean confirmedPressed(Vector attachedIrderIds) {

        if(attachedIrderIds != null && attachedIrderIds.size() > 0 && orderIds.size() == 0){
            orderIds = attachedIrderIds;
            String orderId;
            for( int i=0; i<orderIds.size(); i++){
                orderId = (String)orderIds.elementAt(i);
                transactionsOrderDetailsP.attachOrderToTransaction(recordId, orderId);
            }
        }
        // Every order attached to this transaction is marked Paid, whether attached just now or
        // earlier.
        transactionsOrderDetailsP.updateOrderStatus( "Paid", recordId);

        credit.setValue( debit.getValue() );

        String grossS = NumberUtils.showMoney(debit.getValue().doubleValue());
        String total = NumberUtils.showMoney(debit.getValue().doubleValue());
        String taxS = NumberUtils.showMoney(tax.getValue().doubleValue()) ;
        String freightS = NumberUtils.showMoney( freightD);
        String discountS = NumberUtils.showMoney( discountD) ;
        String cost = null;
        String client=customerB.getIdText();
        String ref = ((JTextField) feildLHTransactionInfoSave.get("Reference")).getText();
        String comment = ((ATextArea) feildLHTransactionInfoSave.get("Comment")).getText();

        // The sale amount is gross plus discount minus freight; a debit of 110 with discount 5 and
        // freight 10 gives 105.
        String saleS = NumberUtils.addMoney(grossS, discountS );
        saleS = NumberUtils.subtractMoney( saleS, freightS);
        // A blank reference becomes the attached order ids, comma separated; a blank comment
        // becomes "Sale Paid: " followed by the same list. Text the user entered is kept.
        if( ref.length() == 0){
            for( int i=0; i<orderIds.size(); i++){
                if(ref.length() > 0)
                    ref += ", ";
                ref += (String)orderIds.elementAt(i);
            }
        }
        if( comment.length() == 0){
            comment = "Sale Paid: ";
            for( int i=0; i<orderIds.size(); i++){
                if(i > 0)
                    comment += ", ";
                comment += (String)orderIds.elementAt(i);
            }
        }
        ((JTextField) feildLHTransactionInfoSave.get("Reference")).setText(ref);
        ((ATextArea) feildLHTransactionInfoSave.get("Comment")).setText(comment);
        // Journals are created only if the base confirmation succeeds.
        boolean res = super.confirmedPressed();
        if( res)
            createJournalsForTransaction("Sale", null, saleS, cost, freightS, discountS, taxS, false);
        return res;
    }

    transactionsOrderDetailsP createTransactionsOrderDetailsP(){

        // Order and work-order panels are editable only while the state is empty, which is the
        // case before the record gets a state.
        boolean rw = stateField.getText().length() == 0;
        return new transactionsOrderDetailsP(recordId, this, rw);
    }

    transactionsWrkOrderDetailsP createTransactionsWrkOrderDetailsP(){

        boolean rw = stateField.getText().length() == 0;
        return new transactionsWrkOrderDetailsP(recordId, this, rw);
    }

    /**
     * A new transaction can only be classified as a sale or a work order.
     */
    void createClassBox(){
        JComboBox classificationB = new JComboBox();
        classificationB.addItem("Sale");
        classificationB.addItem("Wrk Order");
        classification = classificationB;
    }

    /**
     * Report parameter names and values are pipe-separated and matched by position, so both
     * strings must keep the same order and count.
     */
    public void reportPressed() {
        parNames = "Title|Transaction ID|Customer|Transaction Date|Amount|State|Reference|Comment|";
        String classification = (String) dtaHTransactionInfo.get("Classification");
        String customer = (String) dtaHTransactionInfo.get("Conducted_By");
        parValues = "Sale Transaction |" + recordId + "|" + customer + "|" +
                (String) dtaHTransactionInfo.get("Transaction_Date") + "|" +
                (String) dtaHTransactionInfo.get("Credit") + "|" +
                (String) dtaHTransactionInfo.get("State") + "|" +
                (String) dtaHTransactionInfo.get("Reference") + "|" +
                (String) dtaHTransactionInfo.get("Comment") + "|";

        reportPressedRCap("transactionDetailsAReport", "Sale Paymet", transactionsAccDetailsP.transactionJornalTableModel);
    }


    /**
     * For an existing record, Debit is set to the Credit value, and Split_ID holds the freight and
     * discount as money text joined by a pipe, before the row is updated by id.
     */
    public void savePPressed( String panelName){
        String sqlWhere = null;

        if (recordId != null && recordId.length() > 0) {
            sqlWhere =  " WHERE Transaction_ID='" + recordId + "' ";
            String debitS = ((ANumericField) feildLHTransactionInfoSave.get("Credit")).getText();
            ((ANumericField) feildLHTransactionInfoSave.get("Debit")).setText(debitS);
            String freightS = NumberUtils.showMoney( freightD);
            String discountS = NumberUtils.showMoney( discountD) ;
            String info = freightS +  "|" + discountS ;
            (( JTextField) feildLHTransactionInfoSave.get("Split_ID")).setText(info);

        } else
            sqlWhere = "";

        // With an empty where clause the row is inserted; the split id and the new record id are
        // then set from that insert.
        ConfigureAttr.writeTextUToDB("TransactionInfo", transactionsAStrSave, transactionsCStrSave, feildLHTransactionInfoSave, sqlWhere, null, recordId, false, false);

        if( sqlWhere.length() == 0)
            setTransactionSplitID();
        if( recordId == null)
            recordId = getLastRecordId();
        refreshList();
    }

    /**
     * Only the fields of the chosen method are put in the row: card name, number and expiry for a
     * card, bank and check number for a check, and just the method otherwise. Expiry "07" and "27"
     * is stored as "0727".
     */
    void savePaymentDeatils( String recordId){

        String attr[] = { "Transaction_ID", "Payment_Method", "Card_Name", "Card_Number", "Card_Expiry", "Bank_Name", "Check_Number"};
        String type = (String)typeB.getSelectedItem();
        type = encodePayType( type );

        Hashtable data = new Hashtable();
        data.put( "Transaction_ID", recordId );
        data.put( "Payment_Method",type );

        if( type.equals(CREDIT_CARD)){
            data.put( "Card_Name", (String)cardType.getSelectedItem() );
            data.put( "Card_Number", cardNumber.getText() );
            data.put( "Card_Expiry", cardExpiryMonth.getText() + cardExpiryYear.getText() );
        } else if( type.equals(CHECK)){
            data.put( "Bank_Name", bankName.getText() );
            data.put( "Check_Number", checkNumber.getText() );
        }
        ConfigureAttr.writeTextIdToDB("TransactionPayment", attr, data, "Transaction_ID");
    }

    void loadPaymentDeatils( String recordId){
        String sql = "SELECT * FROM TransactionPayment WHERE Transaction_ID='"+ recordId + "'";
        // Every column is seeded with an empty string, and the type comparisons below read
        // Payment_Method straight from this table.
        Hashtable data = new Hashtable();
        data.put( "Transaction_ID", new String() );
        data.put( "Payment_Method", new String() );
        data.put( "Card_Name",  new String() );
        data.put( "Card_Number",  new String() );
        data.put( "Card_Expiry",  new String() );
        data.put( "Bank_Name",  new String() );
        data.put( "Check_Number",  new String() );
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique( sql, data);
        String type = (String)data.get("Payment_Method");
        String typeS = decodePayType( type );
        // setSelectedItem fires the selector's action listener, which switches the visible band to
        // match.
        typeB.setSelectedItem(typeS);
        if( type.equals(CREDIT_CARD)){
            cardType.setSelectedItem( data.get("Card_Name") );
            cardNumber.setText( (String)data.get("Card_Number") );
            String expiry = (String)data.get("Card_Expiry");
            // Expiry is split only when it has exactly four characters: "0727" gives "07" and
            // "27", while any other length leaves both boxes empty.
            if( expiry.length() == 4){
                String expMonth = expiry.substring(0, 2);
                String expYear = expiry.substring(2, 4);
                cardExpiryMonth.setText(expMonth);
                cardExpiryYear.setText(expYear);
            }
        } else if( type.equals(CHECK)){
            bankName.setText((String)data.get("Bank_Name"));
            checkNumber.setText( (String)data.get("Check_Number") );
        }
    }

    /**
     * Adds a Deposit button that opens the payment screen for the record id current at click time.
     */
    protected JPanel theButtonPanel() {
        JPanel buttonPanel = super.theButtonPanel();

        JButton save = new JButton();
        bankP = Utils.specifyBtn(this, save, "<HTML><FONT color='#00FF00'>Deposit</FONT></HTML>");
        save.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                paymentScreen(recordId);
            }
        });
        buttonPanel.add(bankP);

        return buttonPanel;
    }

    void paymentScreen(String recordId) {

        // The amount offered is the larger of credit and debit.
        String amount = NumberUtils.showMoney( Math.max(credit.getValue().doubleValue(), debit.getValue().doubleValue()));
        String debtorCreditor = customerB.getIdText();

        transactionsDetailsReceivePaymentDone doc = new transactionsDetailsReceivePaymentDone(this, recordId, amount , debtorCreditor);
        doc.desktop = desktop;
        if (doc != null)
            TheList.displayFrame(desktop, doc, 180);
    }

    /**
     * Deposited, Confirmed and Completed records become read-only with Save and Complete hidden;
     * Deposit stays visible only for Confirmed. Other states keep the base rules, with Deposit
     * hidden.
     */
    void setupButtonsVisible() {
        if( stateField.getText().equals("Deposited") || stateField.getText().equals("Confirmed") || stateField.getText().equals("Completed") ){
            readWrite = false;
            saveP.setVisible(false);
            completedP.setVisible(false);

            if( stateField.getText().equals("Confirmed"))
                bankP.setVisible(true);
            else
                bankP.setVisible(false);

        } else {
            super.setupButtonsVisible();
            bankP.setVisible(false);
        }
    }

}
