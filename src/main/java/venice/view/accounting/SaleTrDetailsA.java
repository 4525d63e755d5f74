/*
 * Records a customer payment against sales orders in a Swing detail window and reopens saved
 * payments. For a new payment, picking a customer loads that customer's confirmed orders into a
 * table. runChildCommand gathers the ticked orders and their outstanding amounts into orderIds and
 * the amount field. On save, saveTransactions posts one transaction that debits the chosen cash
 * account and credits the default receivables account, links each covered order, and marks it Paid
 * or Part Payment; the payment method details are then stored under the new id. For an existing
 * record, setupDetails loads the TransactionInfo row, fills the fields and shows the linked orders
 * in a list.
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
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.SetupPrefs;
import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AuditUtils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.utils.graphics.UICobstants;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.customer.CustomerTableModel;
import venice.view.customer.CustomerTableModelA;
import venice.view.graphs.GraphDetails;
import venice.view.order.OrderTableModel;
import venice.view.order.confirmedOrderListPane;
import venice.view.order.orderHistoryTableModel;
import venice.view.order.theOrderSummaryDetails;
import venice.view.order.thePurchaseOrder;
import venice.view.statusData;
import venice.view.utils.AComboBox;
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;
import venice.view.utils.ATextField;

public class SaleTrDetailsA extends GraphDetails{
    JPanel ccPanel;
    JPanel bankPanel;
    JPanel cashPanel;
    JComboBox cardType;
    ATextField cardNumber;
    ATextField cardExpiryMonth;
    ATextField cardExpiryYear;
    JPanel dummy;
    ATextField bankName;
    ATextField checkNumber;
    JLabel caption;
    JComboBox typeB;
    
    String customerId = null;
    String ordersTotal = "0.0";
    
    protected DateChooserField orderDateChooser; 
    protected ANumericField totalF; 
    protected ATextField referenceF; 
    protected ATextField commentF; 
    protected ATextField statusF; 
    protected ATextField purchOrderRefF; 
    protected JLabel title;
    protected JComboBox bankAccount;
    /**
     * Payment targets built by runChildCommand, one table per ticked order with Order_Number and
     * Total_Price; Total_Price holds the order's outstanding amount, not its full price.
     * saveTransactions consumes them in this order.
     */
    Vector<Hashtable<String, String>> orderIds = new Vector<Hashtable<String, String>>();
    protected ATextArea billingAddress;
    protected ATextArea shippingAddress;
    protected ATextField invoiceNu; 
    protected JComboBox termsCb;
    protected JPanel statusBox;
    protected JPanel dueDateBox;
    protected JPanel shipDateBox;
    protected JPanel termsBox;
    protected JPanel billTo; 
    protected JPanel shipTo; 
    protected JPanel poRefBox;
    protected JPanel fulfillP;
    protected boolean isEditable = true;
    protected confirmedOrderListPane theTable;
    protected AComboBox customerB;
    protected AComboBox taxTypeB;
    /**
     * Row of TransactionInfo for an existing record, keyed by the column names in
     * TransactionsDetails.transactionsAStrSave; null until initDataSet runs.
     */
    protected Hashtable<String, String> dtaHTransactionInfo;
    /**
     * Row of OrdCustomer for the current customer, created lazily and reused by every later
     * downloadTheCustomerData call.
     */
    protected Hashtable dtaHCustomer;
    orderTableModelA orderTableModel;
    
    /**
     * Canonical payment-method spellings, the values written to TransactionPayment.Payment_Method
     * and compared against when loading.
     */
    public static final String CREDIT_CARD = "Credit Card";
    public static final String CHECK = "Check";
    public static final String PAY_PAL = "PayPal";
    public static final String CASH = "Cash";
    public static final String OTHER = "Other";
    // localized labels of the payment types
    public static String CREDIT_CARD_L = CREDIT_CARD;
    /**
     * These start equal to the canonical constants; setPayTypes replaces them with the localized
     * texts shown in typeB.
     */
    public static String CHECK_L = CHECK;
    public static String PAY_PAL_L = PAY_PAL;
    public static String CASH_L = CASH;
    public static String OTHER_L = OTHER;
    
    int saleOrPurch = 1;
    String type = "";
    String status = "";

    /**
     * theParent is assigned here as well; refreshing the parent's list after delete, save or
     * refreshParentList uses it.
     */
    public SaleTrDetailsA(String title, Object parent){
    	super(title, parent);
        theParent = parent;
    }
    
    public SaleTrDetailsA(String title, Object parent, String recordId){
    	super(title, parent, recordId);
    }
    
    /**
     * Loads the customer row and selects the customer's name, so customerB must already exist by
     * the time this runs.
     */
    public SaleTrDetailsA(String title, Object parent, String recordId, String customerId){
    	super(title, parent, recordId);
        setCustomerDatata(customerId);
    }
    
    public SaleTrDetailsA(String title, Object parent, String recordId, String customerId, String projectId){
    	super(title, parent, recordId, projectId);
        setCustomerDatata(customerId);
    }
    
    /**
     * In audit mode the transaction is cancelled through TransactionUtils and no rows are deleted;
     * otherwise the header and its linked rows are removed directly.
     */
    protected void deletePressed(){
      	if( !deleteRecordPrompt() )
      		return;
      	if( AuditUtils.isAudit() )
			TransactionUtils.cancelTransaction(recordId);
      	else{
	 			ConfigureAttr.deleteFromDB("TransactionInfo", "Transaction_ID", recordId);
	 			// State is read from the copy loaded at setup, so it is still available after the
	 			// header row has been deleted. A non-empty state sends the balance entries through
	 			// TransactionsAccTableModel; an empty one deletes the AccTransactionX rows
	 			// directly.
	 			String state = dtaHTransactionInfo.get("State"); 
	 			if( state != null && state.length() != 0 )
	 				TransactionsAccTableModel.deleteAccountBalanceTr(recordId);
	 			else
	 				ConfigureAttr.deleteFromDB("AccTransactionX", "Transaction_ID", recordId);
	 			ConfigureAttr.deleteFromDB("AccTransactionOrderX", "Transaction_ID", recordId);
	 			ConfigureAttr.deleteFromDB("TransactionAccInfoX", "Transaction_ID", recordId);
      	}
  		// The parent list is refreshed before dispose so the deleted record disappears from it.
  		if( theParent!= null && theParent instanceof TheList)
  			((TheList)theParent).refreshTheList();
  		dispose();
    }
    
    /**
     * Loads the localized labels. It has to run before createTypeB fills the combo, and before any
     * encode or decode call, so that the combo items and the comparisons use the same texts.
     */
    public static void setPayTypes(){
    	CREDIT_CARD_L = PropNames.getS("bt_credit_card"); 
    	CHECK_L = PropNames.getS("bt_check");
    	PAY_PAL_L = PropNames.getS("bt_pay_pal");
    	CASH_L = PropNames.getS("bt_cash");
    	OTHER_L = PropNames.getS("bt_other");    	
    }
    
    /**
     * Maps a displayed label to its canonical value by case-insensitive match. A null input gives
     * an empty string. Text typed into the editable combo that matches no label is returned
     * unchanged, so it is stored as typed.
     */
    public static String encodePayType(String in){
    	if( in == null ) return "";
    	if( in.equalsIgnoreCase( CREDIT_CARD_L) )
    		return CREDIT_CARD;
    	if( in.equalsIgnoreCase( CHECK_L) )
    		return CHECK;
    	if( in.equalsIgnoreCase( PAY_PAL_L) )
    		return PAY_PAL;
    	if( in.equalsIgnoreCase( CASH_L) )
    		return CASH;
    	if( in.equalsIgnoreCase( OTHER_L) )
    		return OTHER;
    	return in;
    }

    /**
     * Inverse of encodePayType: a canonical value in any case becomes its localized label, null
     * becomes an empty string, and anything else comes back as given.
     */
    public static String decodePayType(String in){
    	if( in == null ) return "";
    	if( in.equalsIgnoreCase( CREDIT_CARD) )
    		return CREDIT_CARD_L;
    	if( in.equalsIgnoreCase( CHECK) )
    		return CHECK_L;
    	if( in.equalsIgnoreCase( PAY_PAL) )
    		return PAY_PAL_L;
    	if( in.equalsIgnoreCase( CASH) )
    		return CASH_L;
    	if( in.equalsIgnoreCase( OTHER) )
    		return OTHER_L;
    	return in;
    }
    
    /**
     * Only an Order that is not Paid, or any Quote, is editable; every other combination is
     * read-only. Both arguments must be non-null because equals is called on them.
     */
    void  setEditable(String type, String status){
    	if( type.equals("Order") && !status.equals("Paid") )
    		isEditable = true;
    	else if( type.equals("Quote"))
    		isEditable = true;
    	else isEditable = false;
    }
    
    /**
     * Fills dtaHCustomer for the id and selects the matching name in customerB; a selection change
     * there also runs the customerB action listener.
     */
    void  setCustomerDatata(String customerId){
    	downloadTheCustomerData(customerId);
		String customerName = CustomerTableModel.getCustomerName(customerId);
		customerB.setSelectedItem(customerName);
    }
    
    /**
     * The data is fetched before super.setupDetails so it is ready when the window is built.
     * setTheData and loadPaymentDeatils come after that step because they write into the fields
     * and combo boxes. A null recordId means a new payment and skips all loading.
     */
    protected void setupDetails(){
        if(recordId!= null ) {
            initDataSet();
    		downloadTheData();
        }
        super.setupDetails();
        
        if(recordId!= null ) {
    		setTheData();
    		loadPaymentDeatils(recordId);
        }
        	
    }
    
    /**
     * Seeds a fresh table with the transaction column names, which are the keys downloadTheData
     * then fills.
     */
    protected void initDataSet(){
    	dtaHTransactionInfo = new Hashtable<String, String>();
		Utils.initDataSet(TransactionsDetails.transactionsAStrSave, 	dtaHTransactionInfo);
    }
    
    void setTheData(){
        if(recordId!= null )  {
          invoiceNu.setText(recordId);
          // The payment amount comes from the Debit column, formatted as money.
          totalF.setValue( NumberUtils.stringToMoney(dtaHTransactionInfo.get("Debit")));
          referenceF.setText(dtaHTransactionInfo.get("Reference"));
          String debitAccount = dtaHTransactionInfo.get("Debit_Account");
          // Translates the stored debit account back to the cash-account entry that the
          // bankAccount combo displays.
          bankAccount.setSelectedItem(AccountCashTableModel.getTheCashAccIDByLink(debitAccount));
          commentF.setText(dtaHTransactionInfo.get("Comment"));
          referenceF.setText(dtaHTransactionInfo.get("Reference"));
    	  Font font = new Font("Areal", Font.BOLD, 12);
    	  statusF.setFont(font);
          statusF.setText(dtaHTransactionInfo.get("State"));
          
          // Conducted_By may hold a customer id or a plain name. If no customer name resolves from
          // it, the raw value is selected as is.
          String customerName = CustomerTableModel.getCustomerName(dtaHTransactionInfo.get("Conducted_By") );
          if( customerName == null || customerName.length() == 0)
        	  customerName = dtaHTransactionInfo.get("Conducted_By");
 		  customerB.setSelectedItem(customerName);
		  // After selection the name is turned back into an id; an empty id, such as for a name
		  // not in OrdCustomer, skips the customer download.
		  if( customerB.getSelectedItem()!= null ){
			  customerName = (String)customerB.getSelectedItem(); 
    		  String customerStr = CustomerTableModel.getCustomerId( customerName ); 
    		  if( customerStr.length() != 0)
    			  downloadTheCustomerData(customerStr);
		  }
          
  		  // Uses the shared application date format. If parsing fails, the chooser keeps the
  		  // current date set in createFields and the trace is printed.
  		  SimpleDateFormat df = Utils.simpleDateFormat;
  		  try{
  			  Date orderDate = df.parse(dtaHTransactionInfo.get("Transaction_Date"));
  			  orderDateChooser.setDate(orderDate);
  		  }catch( Exception ex){
  			  ex.printStackTrace();
  		  }
    	  // Replaces the order area with a list of the orders linked to this transaction.
    	  attachOrderTableA();
        }
    }
    
    protected void setupDesktopRecId(Object parent, String recId){
        
    }
    /**
     * Refreshes the localized payment labels, which createTypeB uses as combo items.
     */
    protected void setup(){
    	setPayTypes();

    }
    
    /**
     * Builds the widgets that the layout methods place. It must run before createTop and
     * createLeftVertical, which add these fields.
     */
    protected void createFields(){
    	orderDateChooser = new DateChooserField("dd/MM/yyyy");
    	orderDateChooser.setDate(new Date());
        invoiceNu = new ATextField();
        statusF = new ATextField();
        totalF = new ANumericField(10, 16);
        purchOrderRefF = new ATextField();
        // A new payment shows a freshly generated order number; setTheData overwrites it with
        // recordId for existing records.
        String recordIdS = thePurchaseOrder.orderNumber();
        invoiceNu.setText(recordIdS);
        //
        statusF.setText("In Progress");
        //
        cardType = new JComboBox();
        // Editable, so card names outside the four listed can be typed and are saved as entered.
        cardType.setEditable(true);
        cardType.addItem("Visa");
        cardType.addItem("MasterCard");
        cardType.addItem("Americani Express");
        cardType.addItem("Diners Club");
        //
        cardNumber = new ATextField(17);
    	cardNumber.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
        //
        cardExpiryMonth = new ATextField(2);
    	cardExpiryMonth.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
    	cardExpiryYear = new ATextField(2);
    	cardExpiryYear.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
    	//
        bankName= new ATextField(20);
    	bankName.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
        checkNumber = new ATextField(27);
    	checkNumber.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
    	//
        createTypeB();
    }
    
    protected JPanel theButtonPanel(){
    	JPanel buttonPanel = super.theButtonPanel();
    	return buttonPanel;
    }
    
    
    /**
     * Delegates to the static form using this window's record id.
     */
    protected void updateRecordStatus(String state, String status){
    	updateRecordStatus(state,  status, recordId);
    }
    
    /**
     * Does nothing without a state. With a status it sets Approval_Status, Function_ from
     * statusData.statusFunction, and the processing state. With no status it only sets
     * Processing_State; for example, state Shipped and a null status update just that column.
     * Every call that gets past the first check also writes a history row with the current user
     * name.
     */
    public static void updateRecordStatus(String state, String status, String recordId){
    	if( state== null || state == "") return;
    	Hashtable values = new Hashtable(1);
   		values.put("Approval_Status", status);
    	String stateClause = "";
    	String query = "";
		if( state!= null && state != "")
			stateClause = ", Processing_State='"+state+"'";
		//
		if( status != null && status != "")
    		query = "UPDATE OrdHeader SET Approval_Status='"+status+"', Function_='"+((String)statusData.statusFunction.get(status))+"'"+stateClause+ " where Order_Number='"+recordId+"'" ;
    	else if( state!= null && state != "")
    		query = "UPDATE OrdHeader SET Processing_State='"+state+"'"+ " where Order_Number='"+recordId+"'" ;
		//
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null );
		orderHistoryTableModel.insertTheRecord(recordId, state, status, SetupPrefs.userName );
    }
    
    /**
     * Only the columns for the chosen method are filled. Credit card stores card name, number and
     * MMYY expiry; check stores bank and check number. Other methods store just the method. The
     * row is written under Transaction_ID.
     */
    void savePaymentDeatils(String recordId){
    	String[] attr = {"Transaction_ID", "Payment_Method", "Card_Name", "Card_Number",  "Card_Expiry", "Bank_Name",  "Check_Number"};
		String type = (String)typeB.getSelectedItem();
		// The label is converted to its canonical value so the row does not depend on the display
		// language.
		type = encodePayType( type );
    	//
    	Hashtable data = new Hashtable();
    	data.put("Transaction_ID", recordId);
		data.put("Payment_Method", type);
		if( type.equals(CREDIT_CARD) ){
			data.put("Card_Name", (String)cardType.getSelectedItem());
			data.put("Card_Number", cardNumber.getText() );
			data.put("Card_Expiry", cardExpiryMonth.getText() + cardExpiryYear.getText() );
    	}else if( type.equals(CHECK) ){
			data.put("Bank_Name", bankName.getText() );
			data.put("Check_Number", checkNumber.getText()  );
    	}
		ConfigureAttr.writeTextIdToDB("TransactionPayment", attr , data, "Transaction_ID" );
    }
	
    void loadPaymentDeatils(String recordId){
    	String sql = "SELECT * FROM TransactionPayment WHERE Transaction_ID='" + recordId+ "'";
    	// Every column is seeded with an empty string, so a missing row leaves values empty rather
    	// than null and the equals calls below stay valid.
    	Hashtable data = new Hashtable();
		data.put("Transaction_ID", new String());
		data.put("Payment_Method", new String());
		data.put("Card_Name", new String());
		data.put("Card_Number", new String() );
		data.put("Card_Expiry", new String());
		data.put("Bank_Name", new String() );
		data.put("Check_Number", new String() );
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(sql, data );
		//
		String type = (String)data.get("Payment_Method");
		//
		decodePayType(type);
		// setSelectedItem on typeB fires its action listener, which runs changePaymentType and
		// shows the band for the loaded method.
		typeB.setSelectedItem(type);
		cardType.setSelectedItem(type);
		if( type.equals(CREDIT_CARD) ){
			cardType.setSelectedItem((String)data.get("Card_Name"));
			cardNumber.setText((String) data.get("Card_Number"));
			String expiry = (String) data.get("Card_Expiry");
			// stored as MMYY
			if( expiry.length() == 4){
				String expMonth = expiry.substring(0, 2);
				String expYear = expiry.substring(2, 4);
				cardExpiryMonth.setText(expMonth );
				cardExpiryYear.setText(expYear );
			}
    	}else if( type.equals(CHECK) ){
			bankName.setText((String) data.get("Bank_Name") );
			checkNumber.setText((String) data.get("Check_Number") );
    	}
    }

    public void savePressed(){
        // Posts the transaction first, because the payment details are keyed by the id it returns.
        String recordId = saveTransactions();
        savePaymentDeatils(recordId);
        // Elements 0 and 1 are the start and end dates of the current month; the main pane is
        // re-searched over that range so the new entry shows up.
        Vector dates = CalendarUtil.getMonthDatesStrings();
        String dateS = (String)dates.elementAt(0);
        String endDateS = (String)dates.elementAt(1);
        String str = "Transaction_Date >= '"+dateS+"' AND  Transaction_Date <= '"+endDateS+"'";
    	if(theParent instanceof MainPane)
    		((MainPane)theParent).runTheSearch(str);
        closePressed();
    }

    /**
     * Collects the window's inputs for the static poster. The debit account is the number mapped
     * from the chosen cash-account name, and the credit account is the default Receivables account
     * for Sales. paymentId is recordId, which is null for a new payment.
     */
    String saveTransactions(){
        String totalAmount = NumberUtils.showMoney(totalF.getValue().doubleValue());
        String comment = commentF.getText();
        String ref =  referenceF.getText();
        String account =(String) bankAccount.getSelectedItem();
        String conductedBy = (String)customerB.getSelectedId();
        Date theDate = orderDateChooser.getDate();
        String debitAcc = (String)AccountInfoDetails.getAccountCashAccNuMap().get(account);
        String creditAcc = TransactionUtils.getDefaultAccount("Receivables", "Sales");
        String classif = "Sale Payment";
        String paymentId = recordId;
    	String comment0 = "Sale Paid: ";
    	//
        return saveTransactions(debitAcc,  creditAcc,  
                 totalAmount, comment,    ref,  conductedBy,
                 theDate, orderIds,   classif,    paymentId,
                 comment0,  projectId );
    }
    
    /**
     * Convenience form that passes an empty prefix and a null creator.
     */
    public static String saveTransactions(String debitAcc, String creditAcc, 
    		 String totalAmount, String comment,    String ref, String conductedBy,
    		 Date theDate, Vector<Hashtable<String, String>> orderIds,   String classif,   String paymentId,
    		 String comment0, String projectId ){
    	return saveTransactions( debitAcc,  creditAcc, 
    			 totalAmount,  comment,    ref, conductedBy,
    			 theDate,  orderIds,   classif,  paymentId,
    			  comment0,  "", projectId,  null);
    }
    //
    public static String saveTransactions(String debitAcc, String creditAcc, 
    		 String totalAmount, String comment,    String ref, String conductedBy,
    		 Date theDate, Vector<Hashtable<String, String>> orderIds,   String classif,   String paymentId,
    		 String comment0, String prefix, String projectId, String recordCreadedBy ){

    	// The poster makes two passes over orderIds. The first counts the orders the payment
    	// reaches and sums their outstanding balances from the database. The second splits the
    	// posted amount across those orders in list order. For a payment of 150 over orders
    	// outstanding 100, 80 and 50: the first pass counts two orders (150-100=50, then
    	// 50-80=-30, and the third is skipped) and sums 180. The second pass marks the first order
    	// Paid with 100 and the second Part Payment with 50.
    	String[] attrStr = TransactionsDetails.transactionsAStrSave;
    	Hashtable data = new Hashtable();
    	//
    	String[] attrStr0 = {"Transaction_ID", "Order_Number"};
        //
    	double totalAmountD = NumberUtils.stringToMoney(totalAmount);
    	double currentAmountD = totalAmountD;
        //
        double currentAmountD0 = totalAmountD;//value to deduct
        double outstandingD = 0.0;
        int sz = 0;
        String orderId0 = ""; 
        // count the orders covered by the payment
        for(int i=0; i< orderIds.size(); i++ ){
        	// The check comes before the order is read, so an order is counted only while some
        	// payment is left to apply.
        	if( currentAmountD0 <= 0.0 )
        		break;
        	//
        	Hashtable<String, String>  idData = (Hashtable<String, String> )orderIds.elementAt(i);
        	String orderAmount = idData.get("Total_Price");
        	String type = idData.get("order_type");
        	orderId0 = idData.get("Order_Number");
        	// An order_type of Bill or Purchase switches the classification to Payment; entries
        	// built by runChildCommand carry no order_type and keep the caller's value.
        	if( type != null && ( type.equals("Bill") || type.equals("Purchase") ) )
        		classif = "Payment";
        	//
        	double orderAmountD = NumberUtils.stringToMoney(orderAmount);
            //
            currentAmountD0 = currentAmountD0 - orderAmountD;
            // The balance uses the order's stored total and paid figures rather than the list's
            // Total_Price, so it reflects the database at save time.
            outstandingD += NumberUtils.stringToMoney(OrderTableModel.getOrderTotalStr(orderId0))
            		- NumberUtils.stringToMoney(OrderTableModel.getOrderPaidStr(orderId0));
        	sz++;
        }
        // An empty reference becomes the counted order numbers joined by comma and space, for
        // example A, B.
        if( ref.length() == 0 )
        	for(int i=0; i< sz; i++ ){
            	if( ref.length() > 0 )
            		ref += ", ";
            	Hashtable<String, String>  idData = (Hashtable<String, String> )orderIds.elementAt(i);
            	ref += idData.get("Order_Number");
            }
    	// An empty comment becomes comment0 followed by the same order numbers.
    	if( comment.length() == 0){
    		comment = comment0;
        	for(int i=0; i< sz; i++ ){
            	if( i > 0 )
            		comment += ", ";
            	Hashtable<String, String>  idData = (Hashtable<String, String> ) orderIds.elementAt(i);
            	comment += idData.get("Order_Number");
        	}
    	}
    	// cap the payment at the outstanding amount of all covered orders
    	double paymentAmoutD = NumberUtils.stringToMoney(totalAmount);
    	// A payment larger than the combined balance is reduced to it; 250 against balances of 100
    	// and 80 posts 180. With an empty order list the balance stays 0, so the posted amount is
    	// 0.
    	if( paymentAmoutD > outstandingD )
    		paymentAmoutD = outstandingD;
    	currentAmountD = paymentAmoutD;
    	String paymentAmount = NumberUtils.showMoney(paymentAmoutD);
    	// The returned id identifies the new transaction and keys every order link written below.
    	String recordId = TransactionUtils.createTransaction(debitAcc, creditAcc, "",
    			paymentAmount, "0.0", comment, ref, classif, paymentId, theDate, true, true, conductedBy, prefix,
    		 true, projectId, true, recordCreadedBy, null, true);
        //
        for(int i=0; i< orderIds.size(); i++ ){
        	Hashtable<String, String>  idData = (Hashtable<String, String> )orderIds.elementAt(i);
        	String orderId = idData.get("Order_Number");
        	String orderAmount = idData.get("Total_Price");
        	//
        	if( currentAmountD <= 0.0 )
        		break;
        	//
        	double orderAmountD = NumberUtils.stringToMoney(orderAmount);
        	String amount = orderAmount;
            // currentAmountD holds the part of the capped payment still unassigned after this
            // order.
            currentAmountD = currentAmountD - orderAmountD;
            //
            boolean fullyPaid = true;
            // A negative remainder means this order takes only what was left. Adding the order
            // amount back gives that portion: with 50 left and 80 due, -30+80=50.
            if( currentAmountD < 0.0){ // part Payment=> amount paid
            	double amountD = currentAmountD + orderAmountD; // the difference 
            	amount = NumberUtils.showMoneyA(amountD);
            	fullyPaid = false;
            }
        	// The link row is identified by both the order and the transaction id.
        	String sqlWhere = " WHERE Order_Number='"+orderId+"' AND " +
            "Transaction_ID='"+recordId+"'" ;
        	Hashtable dta = new Hashtable();
            dta.put("Transaction_ID", new String(recordId) );
            dta.put("Order_Number", new String(orderId));
            ConfigureAttr.writeTextFToDB("AccTransactionOrderX", attrStr0, dta , sqlWhere );
        	String status = "Paid";
        	if( !fullyPaid )
        		status = "Part Payment";
        	// Records the amount and Paid or Part Payment against the order.
        	theOrderSummaryDetails.recordPyament(status, amount, orderId);
          }
        return recordId;
    }
    
 
    /**
     * Uses the inherited dbName, while most other queries here use Utils.dbName.
     */
    protected void downloadTheCustomerData(String id){
       	if(dtaHCustomer == null){
       		dtaHCustomer = new Hashtable();
       	}
           String sql = " SELECT * FROM OrdCustomer  WHERE CUSTOMER_ID='"+ id+"'";
           UseDB.getInstance( dbName );
           UseDB.selectUnique(sql, dtaHCustomer);
       }
    
    /**
     * Lays out the header. The title goes on the left, the date, method, amount and state boxes on
     * the right, and the payment-method bands below. It needs createFields to have run because it
     * adds those widgets.
     */
    protected JPanel createTop(){
    	JPanel panel = new JPanel(new BorderLayout());
    	panel.setBackground(Color.WHITE);
    	JPanel left = new JPanel(new VerticalFlowLayout());
    	left.setBorder(new EmptyBorder( 5,5,5,5 ) );
    	left.setBackground(Color.WHITE);
    	String titleS = PropNames.getS( "bt_payment_title_sale" );
    	title = new JLabel(titleS);
    	title.setFont(new Font("Curier", Font.BOLD, 22));
    	left.add(new JLabel(" "));
    	left.add(title);
    	left.add(new JLabel(" "));
    	JPanel right = new JPanel(new FlowLayout());
    	right.setBackground(Color.WHITE);
    	right.add(new JLabel("    "));
    	right.add(createLeftVertical());
    	JPanel south = new JPanel(new BorderLayout());
    	south.setBackground(Color.WHITE);
    	south.add(createBottomBand(),"West");
    	south.add(new JLabel("    "),"Center");
    	panel.add(left, "West");
    	panel.add(right, "East");
    	panel.add(south, "South");
        return panel;
    }
    
    /**
     * Row of card type, number and expiry inputs; it is visible only while the credit-card method
     * is chosen.
     */
    JPanel createCreditCardBand(){
       	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
       	panel.setSize(new Dimension(200, 20));
    	panel.setBackground(Color.WHITE);
    	panel.setBorder(new EmptyBorder(0,0,0,0));
    	String titleTypeS = PropNames.getS("bt_payment_card_type");
    	String titleNumberS = PropNames.getS("bt_payment_card_number");
    	String titleExpiryS = PropNames.getS("bt_payment_card_type");
    	panel.add(new JLabel("    "+titleTypeS+"   "));
    	panel.add(cardType);
    	panel.add(new JLabel("    "));
    	panel.add(new JLabel("    "+titleNumberS+"   "));
    	panel.add(cardNumber);
    	panel.add(new JLabel("    "));
    	panel.add(new JLabel("    "+titleExpiryS+"   "));
    	panel.add(cardExpiryMonth);
    	panel.add(new JLabel("/"));
    	panel.add(cardExpiryYear);
    	return panel;
    }
    
    /**
     * Row of bank name and check number inputs, shown for the check method.
     */
    JPanel createCheckBand(){
    	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
       	panel.setSize(new Dimension(200, 20));
    	panel.setBackground(Color.WHITE);
    	panel.setBorder(new EmptyBorder(0,0,0,0));
    	String titleBankS = PropNames.getS("bt_payment_bank_name");
    	String titleCheckS = PropNames.getS("bt_payment_check_number");
    	panel.add(new JLabel("    "+titleBankS+"   "));
    	panel.add(bankName);
    	panel.add(new JLabel("    "));
    	panel.add(new JLabel("    "+titleCheckS+"   "));
    	panel.add(checkNumber);
    	panel.add(new JLabel("    "));
    	return panel;
    }
    
    /**
     * Blank row shown for every method that has no extra inputs.
     */
    JPanel createEmptyBand(){
    	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
       	panel.setSize(new Dimension(200, 20));
    	panel.setBackground(Color.WHITE);
    	panel.setBorder(new EmptyBorder(0,0,0,0));
    	panel.add(new JLabel("     "));
    	return panel;
    }
     
    /**
     * Stacks all three bands and keeps them in shared fields so changePaymentType can switch
     * between them. Only the card band starts visible, which matches the first typeB item.
     */
    JPanel createBottomBand(){
    	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
       	panel.setSize(new Dimension(200, 20));
    	panel.setBackground(Color.WHITE);
    	panel.setBorder(new EmptyBorder(0,0,0,0));
    	ccPanel = createCreditCardBand();
    	bankPanel = createCheckBand();
    	cashPanel = createEmptyBand();
    	//
    	JPanel panel0 = new JPanel(new VerticalFlowLayout());
    	panel0.setBackground(Color.WHITE);
    	panel0.setBorder(new EmptyBorder(0,0,10,10));
    	panel0.add(ccPanel);
    	panel0.add(bankPanel);
    	panel0.add(cashPanel);
    	bankPanel.setVisible(false);
    	cashPanel.setVisible(false);
    	return panel0;
    }
    
    /**
     * Items follow a fixed order with the credit-card label first, which makes it the default.
     * Every change of selection runs changePaymentType.
     */
    void createTypeB(){
    	typeB =  new JComboBox();
		typeB.setEditable(true);
		typeB.addItem(CREDIT_CARD_L);
		typeB.addItem(CHECK_L);
		typeB.addItem(PAY_PAL_L);
		typeB.addItem(CASH_L);
		typeB.addItem(OTHER_L);
		//
	    typeB.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent ev){
	    		changePaymentType();
	    	}
	    });
    }
    
    /**
     * Shows exactly one band. Check and credit card have their own bands; PayPal, Cash, Other,
     * typed text and a null selection (encoded to an empty string) all show the blank band.
     */
    void changePaymentType(){
		String type = (String)typeB.getSelectedItem();
		type = encodePayType( type );
    	if( type.equals(CHECK) ){
	    	ccPanel.setVisible(false);	
	    	bankPanel.setVisible(true);	
	    	cashPanel.setVisible(false);	
    	}else if( type.equals(CREDIT_CARD) ){
	    	ccPanel.setVisible(true);	
	    	bankPanel.setVisible(false);	
	    	cashPanel.setVisible(false);	
    	}else {
	    	ccPanel.setVisible(false);	
	    	bankPanel.setVisible(false);	
	    	cashPanel.setVisible(true);	
      	}    		
    }
    
    /**
     * Rebuilds orderIds from the rows of the current order list whose Pay box is ticked, and puts
     * their summed outstanding amounts into the amount field. Rows priced 120 with 20 paid and 50
     * with 0 paid give entries of 100 and 50 and a total of 150. The four column vectors are read
     * by the same index, so they must have equal length. The blue border replaces the red one set
     * by setBorders.
     */
    public void runChildCommand(String id, String name){
    	theTable.setBorder((BorderFactory.createLineBorder( UICobstants.darkBlue, 3)));
    	orderIds.clear();
    	Vector thePrice = new Vector();
	  	Hashtable<String, Vector> dtaList = theTable.sorter.getTheTableModel().getDtaList();
		Vector<String> orderIdV = dtaList.get("Order_Number");
		Vector<String> priceV = dtaList.get("Total_Price");
		Vector<String> paidV = dtaList.get("Paid");
		Vector<Boolean> payV = dtaList.get("Pay");
		for(int i=0; i< orderIdV.size(); i++){
			Boolean payB = payV.elementAt(i);
			if( payB.equals(true)){
				Hashtable<String, String> idPrice = new Hashtable<String, String>();
				String outstanding = NumberUtils.subtractMoney(priceV.elementAt(i), paidV.elementAt(i));
				idPrice.put("Order_Number", orderIdV.elementAt(i));
				idPrice.put("Total_Price", outstanding  );
				orderIds.add(idPrice);
				thePrice.add( outstanding );
			}
		}
    	 String total = "0.0";
    	 for(int i=0; i<thePrice.size(); i++ ){
    		 String priceS = (String)thePrice.elementAt(i);
    		 total = NumberUtils.addMoney( total, priceS);
    	 }
    	 ordersTotal =   total;
    	 totalF.setText(total);    	
    }
    
    /**
     * Dark band holding the customer combo and the deposit-to cash-account combo, with the logo on
     * the right. It creates customerB and bankAccount, which setCustomerDatata and
     * saveTransactions use.
     */
    protected JPanel  createTopBand(){
        JPanel topMargin = new JPanel(new BorderLayout());
	    String titleS =  PropNames.getS("bt_payment_deposit_to");
	    String customerS =  PropNames.getS("bt_report_customer");
    	topMargin.setBackground(new Color(30, 30, 50));
    	topMargin.setForeground(new Color(0, 0, 0));
        caption = new JLabel(customerS + ": ");
    	caption.setForeground(Color.white);

    	customerB = createCustomerNameB();
        bankAccount = createBankAccountB();
        bankAccount.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        	}
        });
        
        JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummyPanel.setBackground(new Color(30, 30, 50));
        dummyPanel.add(caption);
        dummyPanel.add(customerB);
        JLabel caption1 = new JLabel("          " + titleS + ": ");
        caption1.setForeground(Color.white);
        dummyPanel.add(caption1);
        dummyPanel.add(bankAccount);
        dummyPanel.add(new JLabel("      "));
        topMargin.add(dummyPanel, BorderLayout.CENTER);
        
        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        logo.setMinimumSize(new Dimension(50,30));
        logo.setPreferredSize(new Dimension(50,30));
        topMargin.add(logo, BorderLayout.EAST);
         return topMargin;
    }
    
    /**
     * Restores the normal blue border on the order list.
     */
    public void updateScreen() {
    	theTable.setBorder((BorderFactory.createLineBorder( UICobstants.darkBlue, 3)));
  }
    
    /**
     * Clears the red prompt border on customerB and rebuilds the order list for the chosen
     * customer. The list is then outlined in red while the amount field is still empty. The border
     * check comes after attachOrderTable because that call replaces theTable.
     */
    void setBorders(){
  	  customerB.setBorder(new EmptyBorder(0,0,0,0));
  	  attachOrderTable();
  	  if( totalF.getText().length() == 0)
  		theTable.setBorder((BorderFactory.createLineBorder( Color.RED, 3)));
    }
    
    /**
     * Runs on every customerB selection. The order list is rebuilt first, even when the name does
     * not resolve.
     */
    void selectCustomerData(){
    	setBorders();
    	String name = (String)customerB.getSelectedItem();
    	String id = CustomerTableModel.getCustomerId(name);
    	// A typed or unknown name resolves to an empty id, and the address lookups are skipped.
    	if( id.length() == 0 )
    		return;
    	Hashtable<String, String> dta =  new Hashtable<String, String>();
    	dta.put("ADDRESS", new String() );
    	dta.put("CITY", new String() );
    	dta.put("STATE", new String() );
    	dta.put("POSTCODE", new String() );
    	dta.put("COUNTRY", new String() );
    	String sql = "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY FROM OrdCustomer WHERE CUSTOMER_ID='"+id+"'";
    	UseDB.getInstance(Utils.dbName);
    	UseDB.selectUnique(sql, dta);
    	String addressStr = dta.get("ADDRESS");
    	// City, state and postcode are joined by single spaces into the second address line.
    	String stateStr = (String) dta.get("CITY") + " "+ dta.get("STATE")+ " " + dta.get("POSTCODE");
    	String countryStr = dta.get("COUNTRY");
    	addressStr += "\n"+stateStr + "\n" + countryStr;
    	//
    	sql = "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY FROM CustomerAddr WHERE CUSTOMER_ID='"+id+"'";
    	UseDB.getInstance(Utils.dbName);
    	UseDB.selectUnique(sql, dta);
    	addressStr = dta.get("ADDRESS");
    	stateStr = (String) dta.get("CITY") + " "+ dta.get("STATE")+ " " + dta.get("POSTCODE");
    	countryStr = dta.get("COUNTRY");
    	addressStr += "\n"+stateStr + "\n" + countryStr;    	
    }
    
    /**
     * Items are the names in the cash-account map; saveTransactions uses the same map to turn the
     * selected name back into an account number.
     */
    public JComboBox createBankAccountB(){
        JComboBox bankAccountB = new JComboBox();
        bankAccountB.setBackground(Color.WHITE);
        Vector<String> accounts = new Vector(AccountInfoDetails.getAccountCashAccNuMap().keySet());
        for(String acc : accounts)
        	bankAccountB.addItem(acc);
        return bankAccountB;
     }
    
    /**
     * Returns the names of OrdCustomer rows whose Customer_Type is Customer.
     */
    public static Vector downloadTheCustomerNames(){
    	Vector customerIDs = new Vector();
    	String query =  "SELECT Customer_Name FROM OrdCustomer ";
    	query += " WHERE Customer_Type='Customer'" ;
    	UseDB.getInstance(Utils.dbName);
    	UseDB.selectSet(query, customerIDs);
    	return customerIDs;
    }
    
    /**
     * Requires initDataSet first, since the row is read into dtaHTransactionInfo.
     */
    protected void downloadTheData(){
    	String query =  "SELECT * FROM TransactionInfo WHERE Transaction_Id='"+recordId+"'" ;
        UseDB.getInstance(dbName);
        UseDB.selectUnique(query, dtaHTransactionInfo);
    }
    
    /**
     * Tax combo on the dark header colours, preselecting the default tax name and accepting typed
     * values.
     */
    AComboBox createTaxTypeB(){
    	AComboBox taxB = new AComboBox(new taxTableModelA() , 240,  8); 
    	String taxName = TaxTableModel.getDefaultTaxName();
    	taxB.setSelectedItem(taxName);
    	taxB.setEditable(true);
    	taxB.setBackground(new Color(30, 30, 50));
    	taxB.setForeground(Color.WHITE);
    	return taxB;
    }
    
    /**
     * Starts with a red border that setBorders removes after the first selection, and each
     * selection runs selectCustomerData.
     */
    AComboBox createCustomerNameB(){
    	AComboBox customerB = new AComboBox( new CustomerTableModelA(1), 270 ,   true); 
    	customerB.setEditable(true);
    	customerB.setBackground(new Color(30, 30, 50));
    	customerB.setForeground(Color.WHITE);
    	customerB.setPreferredSize(new Dimension(150,24));
    	customerB.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		selectCustomerData();
             }
         });
    	customerB.setBorder((BorderFactory.createLineBorder( Color.RED, 2)));
    	return customerB;
    }

    /**
     * Row of titled boxes for date, method, amount and state. It needs orderDateChooser, typeB,
     * totalF and statusF from createFields.
     */
    JPanel createLeftVertical(){
    	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    	panel.setBackground(Color.WHITE);
    	panel.setBorder(new EmptyBorder(20, 20, 10, 10));
    	panel.add(new JLabel("      "));
	    String titlePyDateS =  PropNames.getS( "bt_payment_date" );
	    String titlePyMethodS =  PropNames.getS( "bt_payment_mathod" );
	    String titleAmountS =  PropNames.getS( "bt_payment_amount" );
	    String titleStateS =  PropNames.getS( "bt_payment_state" );
    	panel.add( createTitledBox(titlePyDateS, 120, 50, orderDateChooser) );
    	panel.add(new JLabel("   "));
    	panel.add( createComboBox(titlePyMethodS, typeB, 120, 50) );
    	panel.add( createTitledBox(titleAmountS , 120, 50, totalF) );
    	panel.add(new JLabel("            "));
    	panel.add( createTitledBox(titleStateS , 120, 50, statusF) );
    	statusF.setEditable(true);
    	return panel;
    }
    
    
    /**
     * Builds the reference and comment inputs and the dummy container. Both order lists are placed
     * in dummy, so it must exist before attachOrderTable or attachOrderTableA runs.
     */
    protected JPanel createCenter(){
    	JPanel panel = new JPanel(new BorderLayout());
    	JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    	panel.setBackground(Color.WHITE);
    	bottom.setBackground(Color.WHITE);
    	referenceF = new ATextField(20);
    	commentF = new ATextField(40);
    	referenceF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
    	commentF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
    	//
    	String refS = PropNames.getS( "bt_transaction_ref");
    	String commentS = PropNames.getS( "bt_transaction_comment");
    	JLabel referenceL = new JLabel(refS +":  ");
    	JLabel commentL = new JLabel(commentS +":  ");
    	//
    	bottom.add( referenceL );
    	bottom.add( referenceF  );
    	bottom.add( new JLabel("      " ));
    	bottom.add( commentL );
    	bottom.add( commentF );
    	bottom.add( new JLabel("      " ) );
    	if( recordId == null )
    		isEditable = true;
    	dummy = new JPanel(new BorderLayout());
    	dummy.setBackground(Color.WHITE);
    	dummy.setBorder(new EmptyBorder(5, 10, 5, 10));
    	panel.add( dummy , BorderLayout.CENTER);
    	panel.add( bottom , BorderLayout.SOUTH);
        return panel;
    }
    
    /**
     * Lists the order headers linked to this transaction through AccTransactionOrderX, with the
     * STOCK column shown as Paid. The model is kept in orderTableModel for reportPressed.
     */
    void attachOrderTableA(){
   	    String sql = "SELECT p.*, p.STOCK as Paid  FROM OrdHeader p, AccTransactionOrderX k WHERE  k.Transaction_ID='"+recordId+"' AND "+
   	    " p.Order_Number=k.Order_Number ";
    	orderTableModel = new orderTableModelA(sql, true);
    	TheListPane theListPane = new TheListPane(orderTableModel){
    		// Empty overrides keep the default widths of the first two columns.
    		public void  setupColumn1Width(){
    		}
    		public void  setupColumn0Width(){
    		}
    	    protected  ATable createTable(TableSorter sorter){
   			     return  new RenderedTable(sorter){
   			 		 // Every column gets the same light-on-dark line renderer.
   			 		 public void updateRenderers(){
		 					 Color color = new Color(30, 30, 50);
		 					 Color fcolor = Color.WHITE;
		 					 TableColumnModel colModel = getColumnModel();
		 					 for(int i=0; i<colModel.getColumnCount(); i++){
		 			   			 TableColumn column = colModel.getColumn(i);
		 					     column.setCellRenderer(new LineCellRenderer(fcolor, color, 5));
		 					 }
   			 		 }
   			     };
   			    }
    	};

    	theListPane.setBackground(Color.WHITE);
    	theListPane.setBorder(new EmptyBorder(0, 0, 0, 0));
    	theListPane.setBorder(BorderFactory.createLineBorder(UICobstants.darkBlue, 3));
    	dummy.add( theListPane , BorderLayout.CENTER);
    }
    
    /**
     * removeAll drops any earlier list, so only the list for the current customer is shown.
     * theTable is replaced here, and runChildCommand reads its rows later.
     */
    void attachOrderTable(){
        String customer = (String) customerB.getSelectedId();
        dummy.removeAll();
    	theTable = confirmedOrderListPane.createTheList(customer, projectId,  this);
    	theTable.setBackground(Color.WHITE);
    	theTable.setBorder(new EmptyBorder(0, 0, 0, 0));
    	dummy.add( theTable , BorderLayout.CENTER);
    }
    
    /**
     * A TheList parent is refreshed directly; any other non-null parent is cast to MainPane and
     * its docList is refreshed.
     */
    public void refreshParentList(){
    	if( theParent != null ){
    		TheList list;
    		if( theParent instanceof TheList ){
    			list = (TheList)theParent;
    			list.refreshTheList();
    		}
    		else{
    			MainPane pane = (MainPane)theParent;
    			list = pane.docList;
    			list.refreshTheList();
    		}
    	}
    }
    
  
    /**
     * Uses the default report title Invoice with no report name.
     */
    protected void  reportPressed(){
    reportPressed("Invoice", null);
    }

    protected void  reportPressed(String title, String reportName){
        String  transactionIdS = PropNames.getS("bt_report_transaction_id");
        String  customerS = PropNames.getS("bt_report_customer");
        String  transactionDateS = PropNames.getS("bt_transaction_date");
        String  amountS = PropNames.getS("bt_payment_amount");
        String  stateS = PropNames.getS("bt_payment_state");
        String  referenceS = PropNames.getS("bt_transaction_ref");
        String  commentS = PropNames.getS("bt_transaction_comment");
    	// Parameter names and values are pipe-separated and paired by position, so both strings
    	// must keep the same order and count; each ends with a trailing separator.
    	parNames = "Title" + "|"+ transactionIdS + "|"+ customerS +"|" +transactionDateS + 
    	"|"+ amountS + "|"+ stateS + "|"+ referenceS + "|"+ commentS + "|";
        String  classification = dtaHTransactionInfo.get("Classification");
        String customer =  (String)customerB.getSelectedItem();
		// The amount shown is the Credit column of the loaded row, and the customer is whatever
		// customerB currently displays.
		parValues = "Sale Transaction " + "|" + recordId + "|"+ customer + "|" +dtaHTransactionInfo.get("Transaction_Date") + "|" +
		dtaHTransactionInfo.get("Credit")  + "|" + dtaHTransactionInfo.get("State") + "|" + dtaHTransactionInfo.get("Reference") + "|"
		+ dtaHTransactionInfo.get("Comment") + "|";
		String titleS = PropNames.getS("bt_payment_title_sale");
		// The report rows come from orderTableModel, which only attachOrderTableA sets, so this
		// depends on an existing record having been loaded.
		reportPressedRCap("orderListAReport",  titleS, orderTableModel ); 
    }
}
