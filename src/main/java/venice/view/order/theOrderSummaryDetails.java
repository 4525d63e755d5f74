/*
 * Shows and edits one order header in an internal frame. setup() loads the OrdHeader row into
 * dtaHOrder through init(); each constructor then calls init1(), which sets the order type, builds
 * the line and history tables, adds the inventory, delivery-address and note details to the shared
 * tabs and fills the header fields with setupData(). The customer row sits in dtaHCustomer and
 * feeds the customer picker and the printed quote or invoice. Button handlers write edits back
 * through updateHeaderData() and record state and status changes through updateRecordStatus().
 * Public static helpers move stock on fulfilment, reserve stock against order lines, record
 * payments and write stock history.
 */
package venice.view.order;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.SetupPrefs;
import venice.db.UseDB;
import venice.model.order.Order;
import venice.model.order.theOrder;
import venice.model.theModelObject;
import venice.report.ProcessReport;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AccountingUtils4;
import venice.utils.accounting.InventoryUtils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.accounting.TaxTableModel;
import venice.view.customer.CustomerFieldBtPanel;
import venice.view.customer.CustomerTableModel;
import venice.view.graphs.GraphDetails;
import venice.view.mainFrame;
import venice.view.statusData;
import venice.view.stock.StockDetails;
import venice.view.stock.StockHistoryTableModel;
import venice.view.utils.ATextField;

/* the order summary details. All functionality relating to 
the individual order is encapsulated here
 **/
public class theOrderSummaryDetails extends TheDetails {

    /**
     * database name
     */
    protected String dbName = Utils.dbName;

    /**
     * Order kind used by fulfilment. It is 0 for ordinary orders, 1 for transfers and 2 for
     * purchase orders and returns, chosen in init1 from Order_Type_Qualifier. The static stock
     * code also handles 11 and 12. Its initializer runs after the superclass constructor returns,
     * so it reads 0 until init1 sets it.
     */
    protected int orderType = 0;
    /**
     * 1 marks a sale and any other value a purchase. A purchase switches captions to Supplier or
     * Vendor, offers only Purchase Order as a type and books payments as purchase transactions.
     */
    protected int saleOrPurch = 1;
    protected String custSupCaprion = "Customer";
    /**
     * Inventory details for the tabs, created at most once by setupInventory; dispose() closes its
     * list form.
     */
    orderInventoryDetails orderInventoryDetails;
    public String customerID = "";
    JScrollPane line = null;
    JScrollPane ordHistory = null;
    JScrollPane customer = null;
    JTabbedPane center = null;
     /**
      * Line detail tab; BackPressed removes it and clears this reference, and dispose() closes the
      * list frames it holds.
      */
     theLineOrderDetails lineDetails = null;
    /**
     * hashtable containing data for the order (if any) 
     */
     protected Hashtable dtaHOrder;

     Hashtable feildLHCustomer; 
     /**
      * Customer row for this order, keyed by column name. setupCustomer resets it and
      * downloadTheCustomerData fills it; the quote and invoice printouts read the name and address
      * from it.
      */
     Hashtable dtaHCustomer; 
    /**
     * button panel
     */
    JButton back;
    JButton stDetails;
    JButton stAllocate;

    /**
     * Customer or supplier picker; its text is the shown name, while getCustomerIdF() holds the ID
     * that updateHeaderData writes to OrdHeader.
     */
    CustomerFieldBtPanel customerB;
    /**
     * Editable type selector; its selected text decides the print layout, which date boxes show,
     * and whether the delivery-address tab and the invoice button appear.
     */
    JComboBox typeB;
    JLabel customerNameLabel;
    /**
     * Party shown in the grid layout and in the detail report: Party_Name when set, otherwise the
     * name looked up from the Customer column.
     */
    String buyer;
 
    ATextField commentField;
    JLabel commentLabel;
  
   ATextField changedByField;
    JLabel changedByLabel;

    String commentStr = new String();
    String changedByStr = new String();
    
    /**
     * eDeliveryDateF edits Delivery_Date and sits in the Due Date box; lDeliveryDateF edits
     * Payment_Due_Date and sits in the Ship Date box. updateHeaderData writes both back.
     */
    DateChooserField eDeliveryDateF;
    DateChooserField lDeliveryDateF;
    JLabel eDeliveryDateS;
    JLabel lDeliveryDateS;

    /**
     * Read-only totals loaded from Total_Price and Total_Tax; the printed subtotal is their
     * difference.
     */
    ANumericField totalPrice;
    ANumericField totalTax;
    /**
     * Editable discount and freight; updateHeaderData writes each one only when its value is not
     * negative.
     */
    ANumericField discountF;
    ANumericField freightF;
    JLabel discountS;
    JLabel freightS;
    ATextField orderNumberF;
    ATextField locationF;
    ATextField statusF;
    ATextField orderTypeF;
    JComboBox customerF;
    DateChooserField orderDateF;
    JPanel accountsP;
    /**
     * statusBox, dueDateBox and shipDateBox are kept as fields so changeOrderType can hide them
     * for quotes.
     */
    JPanel statusBox;
    JPanel dueDateBox;
    JPanel shipDateBox;
    
    
    
    /**
     * Set by the four-argument constructor after super returns, so it is still null while setup()
     * and init() run.
     */
    protected String projectId = null;
    orderDeliveryAddressDetails orderDeliveryAddressDetails;
    notesDetails notesDetails;
    
    JButton invoiceButon;
    Vector customerIDs;
  
    
    
 
   
    
    /**
     * Each constructor lets the superclass run setup() first and then calls init1(), which relies
     * on dtaHOrder already being loaded by init().
     */
    public theOrderSummaryDetails(JFrame f, Object parent) {
        super("Order Details", parent );
        init1();

    }

    /**
     * Opens the order whose number is recId; downloadTheData looks it up by Order_Number.
     */
    public theOrderSummaryDetails(JFrame f, Object parent, String recId) {
        super("Order Details", parent, recId  );
        init1();
    }

    public theOrderSummaryDetails(JFrame f, Object parent,  String recId, String projectId) {
        super("Order Details", parent, recId  );
        this.projectId = projectId;
        init1();
    }

    /**
     * The field initializer of saleOrPurch runs after super returns and resets it to 1, so the
     * argument is stored again here before init1 reads it.
     */
    public theOrderSummaryDetails(JFrame f, Object parent, int saleOrPurch) {
        super("Order Details", parent, saleOrPurch );
        this.saleOrPurch = saleOrPurch;
        init1();
    }

    // sets whether this is a sale (1) or a purchase order
    @Override
    protected void setupParam(int param) {
        this.saleOrPurch = param;
    }

    // the order picked in the parent list, read before the frame is built; without a parameter
    // the order is a sale (the initializer of saleOrPurch runs only after the frame is built)
    @Override
    protected void setup() {
        if (!paramGiven) saleOrPurch = 1;
        if (recordId == null && theParent instanceof TheList) recordId = ((TheList) theParent).recordId;
        init();
        builtAs = saleOrPurch;
        super.setup();
    }

    // the sale (1) or purchase that init() chose for the frame; it has no initializer, so it keeps
    // that value, and the frame takes it back when it is shown (saleOrPurch's initializer resets it)
    private int builtAs;

    @Override
    public void addNotify() {
        super.addNotify();
        saleOrPurch = builtAs;
    }
    
    /**
     * Replaces dtaHCustomer with a fresh table keyed by the listed names, so a previous customer's
     * values never carry over; createCustomerB calls it before every load.
     */
    void setupCustomer(){
         String[] customerStr = new String[]          
              { "Customer ID",  "Customer Name", "Address", "City",       "State",           "Postcode",        "Country", "Contact Name", "Contact Phone", "Contact Fax", null  }; 
        
         dtaHCustomer = new Hashtable(customerStr.length);
         Utils.initDataSet(customerStr, dtaHCustomer);
    }
    
    /**
     * Second stage of construction; it runs only after the order row has been loaded and the head
     * panel fields exist.
     */
    protected void init1() {
      
        // A frame opened with no record has no order to show, so no tables, tabs or field values
        // are set up.
        if( recordId == null) return;
        // Removes every ".0" from the ID, so a value carried as "12.0" becomes "12".
        recordId = recordId.replaceAll("\\.0","");
 
        custSupCaprion = (saleOrPurch == 1) ? "Customer" :"Supplier" ;
         
        // From here on, recordId is the Order_ID of the loaded row rather than the number used to
        // find it. The tabs and the status updates, which filter on Order_ID, use this value.
        recordId = (String)dtaHOrder.get("Order_ID");
        String oTypeQualifier = (String)dtaHOrder.get("Order_Type_Qualifier");
        // Transfer maps to 1, Purchase Order and Return map to 2, and any other value leaves 0.
        // The qualifier must not be null, because equals is called on it.
        if(oTypeQualifier.equals("Transfer")) orderType = 1;
        else
         if(oTypeQualifier.equals("Purchase Order") || oTypeQualifier.equals("Return") ) orderType = 2;
        
        // The line and history tables are both loaded by the order's ID.
        line = setupListPanel(new orderLineTableModel((String)dtaHOrder.get("Order_ID")));
        line.setSize(getWidth() - 10, 40);
        line.setBackground(new Color(204, 204, 255));

  
        ordHistory = setupListPanel(new orderHistoryTableModel((String)dtaHOrder.get("Order_ID")));
        
        center = new JTabbedPane();
 
        // Created before the delivery-address and note details, all three of which receive the
        // same tabs container.
        setupInventory();
        // typeB must already exist here, so the head panel has to be built before init1 runs.
        // Invoices and purchase orders get no delivery-address details.
        if( !(typeB.getSelectedItem().equals("Invoice") || typeB.getSelectedItem().equals("Purchase Order"))) {
          orderDeliveryAddressDetails = new orderDeliveryAddressDetails(tabs, recordId );
          orderDeliveryAddressDetails.setParentClass( this);
        }
  
          // The note details object is not kept; it receives only the tabs container and the order
          // ID.
          new OrderNoteDetails(tabs, recordId);
        
        // Runs last because it needs both the loaded row and the header fields.
        setupData();
    }
    
    
    /**
     * The guard means repeated calls never add a second inventory tab. The details receive the
     * order row and a back-reference to this frame.
     */
    void setupInventory(){
        if( orderInventoryDetails != null) return;
        orderInventoryDetails = new orderInventoryDetails( tabs, recordId, this );
        orderInventoryDetails.setParentData( dtaHOrder );
        orderInventoryDetails.setParentClass( this);
    }
    
    /**
     * creates and returns the button panel for the screen
     * @returns JPanel  button panel for the screen
     */ 
    @Override
    protected JPanel theButtonPanel() {
        JPanel buttonPanel = new JPanel(); 
        buttonPanel.setBackground( new Color(30,30,50) );
        buttonPanel.setMinimumSize( new Dimension (500,30) );
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        // Close goes through closePressed, so the customer list frame is closed as well.
        JButton cancel = new JButton();
        JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
        cancel.addActionListener(new ActionListener () {
            public void actionPerformed(ActionEvent e) {
                closePressed();
            }
        } );
        buttonPanel.add(cancelP);
      
        
        // report is an inherited field that linesAdded can reveal later. When clicked,
        // reportPressed() picks the quote, invoice or generic layout from the type at that moment,
        // not from the type when the panel was built.
        report = new JButton();
        String printString = "Print";
        if( typeB != null) {
             if( typeB.getSelectedItem().equals("Quote"))
                 printString = "Quote";
            if( typeB.getSelectedItem().equals("Invoice"))
                 printString = "Invoice";
        }
        Utils.specifyButtonScaled(this, report, 27,27, "ic_report.png", "ci.gif", "ci.gif", 5);
          
        report.addActionListener(new ActionListener () {
            public void actionPerformed(ActionEvent e) {
                reportPressed();
            }
        } );
        buttonPanel.add(report);
        
        return buttonPanel;
    }

    /**
     * initialises the data set hashtables, constructs the basic
     * field lists for layout and then visually lays out the data
     * and downloads the data from the database.
     */
    @Override
    protected void init() {
         // Called from setup() before the frame is built, so the caption, the key table and the
         // database row are ready for the head panel and for init1.
         custSupCaprion = (saleOrPurch == 1) ? "Customer" :"Supplier" ;
         initDataSet();
         downloadTheData();
        
    }
 
    
    // override close pressed to close inner forms
   public void closePressed() {
       // customerB is null when the head panel was never built.
       if( customerB != null)    customerB.closeListFrame();
       super.closePressed();
   }
   
  
     
     /**
      * initailise data hastables with list of fields 
      */
     protected void  initDataSet() {

     // The listed names are the keys the rest of the class reads from dtaHOrder.
     String[] orderStr = new String[]                  
       {"Order_Number", "Order_Type_Qualifier", "Function_",    "Order_Date",  "Delivery_Date",   "Payment_Due_Date",  "Freight_Charge", "Total_Price",  "Total_Tax", "Approval_Status", "Order_ID", "Processing_State", "Document_Type", "Party_Name",  "Customer",  "Location" , "Discount", "Cost", "Commencement_Date", "Completion_Date", "Name", "Description",  "Priority", null}; 
     
        dtaHOrder = new Hashtable(orderStr.length);
        Utils.initDataSet(orderStr, dtaHOrder);
          
    }

     /**
      * downloads the order data 
      */
    protected void downloadTheData() {
        // Looks up the header by Order_Number using recordId as it was passed in, before init1
        // replaces it with the Order_ID. The ID is placed into the SQL text as is.
        String query = "SELECT * FROM OrdHeader WHERE Order_Number='" + recordId + "'";
        UseDB.getInstance( dbName );
         UseDB.selectUnique(query, dtaHOrder);
     }
    
    
    
    /**
     * Reveals the accounts panel and the print button once the order has lines; each one is left
     * alone if it is null or already shown.
     */
    public void linesAdded(){
        if( accountsP != null && !accountsP.isVisible() ) 
            accountsP.setVisible(true);
        if( report != null && !report.isVisible() ) 
            report.setVisible(true);
    }
  
    
     
  
    
     /**
      * Writes the on-screen header values (totals, the three dates, type, customer, discount and
      * freight) back to the row whose Order_Number matches recordId.
      */
     void updateHeaderData(){
         SimpleDateFormat df = Utils.simpleDateFormat;
         String addDiscount = "";
         String addFreight = "";
         String discountS = "";
         String freightS = "";
         // Zero is written, but a negative value is left out of the update so the column keeps its
         // stored value. For example, a discount of 0 adds a Discount assignment, while -1 adds
         // nothing.
         if( discountF.getValue() >= 0 ) {
             discountS = NumberUtils.showMoney(  discountF.getValue() );
             addDiscount = " , Discount=" + discountS;
         }
         if(  freightF.getValue() >= 0 ) {
             freightS = NumberUtils.showMoney(  freightF.getValue() );
             addFreight = " , Freight_Charge=" + freightS;
         }
         
        double discountF = 0;
        double freightF = 0;
         if(  discountS != null && discountS.length() > 0)  discountF = NumberUtils.stringToMoney( discountS );
         if(  freightS != null && freightS.length() > 0)     freightF = NumberUtils.stringToMoney( freightS );
                 
         String taxS =  NumberUtils.showMoney(  totalTax.getValue() );
         String totalS =  NumberUtils.showMoney(  totalPrice.getValue() );
         
         // The customer is written only when the picker shows a name, and the value written is
         // taken from the hidden ID field, not from the name.
         String customerStr = customerB.getText();
         if(customerStr != null && customerStr.length() > 0) {
             customerStr = customerB.getCustomerIdF().getText();
             customerStr = " , Customer='" + customerStr  + "'";
         }
         else customerStr = "";
              
         // Apostrophes in the type are doubled for SQL, so O'Neil would be stored as O''Neil.
         // Dates use Utils.simpleDateFormat, the same format setupData parses.
         String query = " UPDATE OrdHeader SET Total_Price=" + totalS +  " , Total_Tax=" + taxS + 
                 " , Order_Date='" + df.format(orderDateF.getDate()) + "'" + 
                 " , Delivery_Date='" + df.format(eDeliveryDateF.getDate()) + "'" + 
                 " , Payment_Due_Date='" + df.format(lDeliveryDateF.getDate()) + "'" + 
                 " , Order_Type_Qualifier='" + ((String)typeB.getSelectedItem()).replace("'", "''") + "'" + customerStr +
                 addDiscount + addFreight +       
                 " WHERE Order_Number='" + recordId + "'";
         // Every write in this class selects the database with getInstance before making the
         // static UseDB call.
         UseDB.getInstance(Utils.dbName);
         UseDB.updateUnique( query, null );
     }
     
      /**
     * checks if any data from database is available
     * if so sets fields to valuea else leaves blank
     */
    @Override
    protected void setupData(){
        // The fields receive the raw column strings. The status field is shown in bold and turns
        // red only for a Paid state, so statusS must not be null.
        totalPrice.setText((String)dtaHOrder.get("Total_Price"));
        totalTax.setText((String)dtaHOrder.get("Total_Tax"));
        orderNumberF.setText((String)dtaHOrder.get("Order_Number"));
        String statusS = (String)dtaHOrder.get("Processing_State");
        Font font  = new java.awt.Font("Areal", 1, 12);
        statusF.setFont( font );
        if( statusS.equals("Paid")) statusF.setForeground(Color.RED );
        statusF.setText((String)dtaHOrder.get("Processing_State"));
        freightF.setText((String)dtaHOrder.get("Freight_Charge"));
        discountF.setText((String)dtaHOrder.get("Discount"));
       
        String type = (String)dtaHOrder.get("Order_Type_Qualifier");
        // Because typeB is editable, a stored type that is not in its list, such as Invoice, still
        // shows. This selection also triggers changeOrderType.
        typeB.setSelectedItem(type);
        
        // All three dates default to now, and one try block covers all three parses. So if
        // Order_Date fails to parse, the two later dates also stay at the current time, even when
        // they are valid.
        Date orderDate = new Date(); 
        Date eDeliveryDate = new Date(); 
        Date lDeliveryDate = new Date(); 
        SimpleDateFormat df = Utils.simpleDateFormat;
        
         try {
          orderDate = df.parse((String)dtaHOrder.get("Order_Date"));
          eDeliveryDate = df.parse((String)dtaHOrder.get("Delivery_Date"));
           lDeliveryDate = df.parse((String)dtaHOrder.get("Payment_Due_Date"));

        } catch( Exception e) {}
         orderDateF.setDate(orderDate);
         eDeliveryDateF.setDate(eDeliveryDate);
         lDeliveryDateF.setDate(lDeliveryDate);
         
         String status = (String)dtaHOrder.get("Processing_State");
    }
    
   
    /**
     * Factory for the line tab, passing no frame; being protected, it can be overridden to supply
     * a different line view.
     */
    protected theLineOrderDetails  setupLineOrderDetails(Object doc) {
       return new theLineOrderDetails(null, doc);
    }
     
  @Override
    protected void updateRecordStatus( String state, String status ){
       // Delegates with this order's ID, which after init1 is the Order_ID that the static version
       // filters on.
       updateRecordStatus(  state, status, recordId );
  }
    
    // the status buttons record the new state and status of the order
    @Override
    protected statusData statusiButtonPressed( String state, String status ){
        // The row is written first, then the superclass result is returned. Every status button in
        // this class goes through here.
        updateRecordStatus( state, status );
        return super.statusiButtonPressed( state, status );
    }

    /**
     * Records a state and optionally a status for any order by its Order_ID.
     */
    public static void updateRecordStatus( String state, String status, String recordId ){
       // Nothing is written unless a state is passed.
       if( state == null || state == "" ) return;
       
       Hashtable values  = new Hashtable(1); 
       values.put("Approval_Status", status);
       
       String stateClause = "";
       String query = "";
      if( state != null && state != ""  ) stateClause = ", Processing_State='" + state + "'";
      // With a status, a single UPDATE sets Approval_Status, sets Function_ to the value
      // statusData.statusFunction maps that status to, and sets Processing_State. Without a
      // status, only Processing_State changes. For example, ("In Progress", "Approved") sets all
      // three columns.
      if( status != null && status != ""  )
          query = "UPDATE OrdHeader SET Approval_Status='" + status + "', Function_='" + statusData.statusFunction.get( status ) + "'" +  stateClause +
                   " where Order_ID='" + recordId + "'"; 
      else
      if( state != null && state != ""  )
          query = "UPDATE OrdHeader SET Processing_State='" + state + "'" +
                   " where Order_ID='" + recordId + "'"; 
      
       UseDB.getInstance(Utils.dbName);
       UseDB.updateUnique(query, null);
      
    }
     
   
    
    /**
     * Adds a payment to the running amount paid on the order found by Order_Number and sets the
     * state to Part Payment or Paid.
     */
    public static void recordPyament( String state, String amount, String recordId ){
       if( state == null || state == "" ) return;
       
       // The STOCK column holds the amount paid so far; it and TOTAL_PRICE are read under the
       // upper-case keys put into the table here.
       String sql = " SELECT * FROM OrdHeader  WHERE  Order_Number='" + recordId + "'";
       Hashtable data = new Hashtable();
       data.put("STOCK", "");
       data.put("TOTAL_PRICE", "");
       
       UseDB.getInstance(Utils.dbName);
      UseDB.selectUnique( sql, data );
      String paidAmount = (String)data.get("STOCK");
      String toalAmount = (String)data.get("TOTAL_PRICE");
       double amountD = NumberUtils.stringToMoney( amount ); 
       
       double paidAmountD = NumberUtils.stringToMoney( paidAmount ); 
       double toalAmountD = NumberUtils.stringToMoney( toalAmount ); 
      
      // Payments accumulate and are capped at the total. With a total of 100 and 30 already paid,
      // paying 50 stores 80 and Part Payment, while paying 80 stores 100 and Paid. The state
      // argument only gates the call and is replaced here.
      if( paidAmountD + amountD < toalAmountD ) {
        amountD = paidAmountD + amountD;
        state = "Part Payment";
      }
      else {
        amountD =  toalAmountD; 
        state = "Paid";
      }
     
     amount =  NumberUtils.showMoney( amountD ) ;
     
      String query = "UPDATE OrdHeader SET Processing_State='" + state + "', " +
              " STOCK='" + amount + "' "+
                   " where Order_Number='" + recordId + "'"; 
      UseDB.getInstance(Utils.dbName);
       UseDB.updateUnique(query, null);
      
    }
    
   
    /**
     * Writes a fulfilment result, such as Delivered or Unavailable, into the Stock column of the
     * row with this Order_ID.
     */
    protected void updateStockRecord( String state ){
       if( state == null || state == "" ) return;
       
      String query = "UPDATE OrdHeader SET Stock='" + state + "'" + 
                   " where Order_ID='" + recordId + "'"; 
     
       UseDB.getInstance(dbName);
       UseDB.updateUnique(query, null);
      
    }
       /**
     * handles clicking on print report button
     * prints the quote, invoice or order report
     */
  @Override
    public void reportPressed(){
         String type = (String)typeB.getSelectedItem();
         String state = (String)dtaHOrder.get( "Processing_State");
       
         // Quote and Invoice have their own layouts; any other type, such as Order or Purchase
         // Order, uses the quote layout titled with that type.
         if( type.equals("Quote")) PrintQuotePressed("Quote", "Customer" );
         else
         if( type.equals("Invoice")) PrintInvPressed();
         else                     PrintQuotePressed( type, "Customer" );
    }
   
    /**
     * Static, so the address is formatted the same way wherever it is printed; the formatting
     * itself is done in CustomerTableModel.
     */
    public static String prepareCustomerAddress(  Hashtable dtaHCustomer ) {
        return  CustomerTableModel.prepareCustomerAddress( dtaHCustomer ); 
    }
    
    /**
     * Prints a quote-style document titled with the given type, showing customer details, totals
     * and line items.
     */
    public void PrintQuotePressed(String title, String cAttr){
         // Price and tax come from the total fields, but discount and freight come from the row
         // loaded when the frame opened, so edits in the discount and freight fields do not print
         // until they are saved and reloaded.
         String netAmountS = NumberUtils.showMoney(   totalPrice.getValue()  - totalTax.getValue()   );
         String grossAmountS = NumberUtils.showMoney(  totalPrice.getValue());  
         String taxName = TaxTableModel.getDefaultTaxName();
         
        String languageS =  ConfigureAttr.readSetting( "LANGUAGE");
       
         String topS =  Utils.getAttr( languageS,  "bt_contact_header_v");
         String footerS =  Utils.getAttr( languageS,  "bt_contact_footer_v" );
         
       String contact =   ConfigureAttr.stringSubstitute( posPropUtils.getInstance().getDetContName(), "");
       String 	freightS = (String)dtaHOrder.get("Freight_Charge");
       String 	discountS = (String)dtaHOrder.get("Discount");
      
       
         String saleAmount = netAmountS;
         
         // dtaHCustomer must hold a Customer_Name key; downloadTheCustomerData puts an empty one
         // before it queries.
         String customerName = (String)dtaHCustomer.get("Customer_Name");
        
       
          String customerAddress = prepareCustomerAddress( dtaHCustomer );
         
         String predicate = title.equals("Quote") ? "Quotation" : title;
         String customerCaption = "";
         // The Issued To caption prints only when a name or an address is present.
         if( customerName.trim().length() > 0 || customerAddress.trim().length() > 0 )
                 customerCaption = "Issued To";
         
         // parNames and parValues are matching pipe-separated lists read by position. Each skipped
         // optional entry still adds an empty slot, so the later pairs stay aligned.
         parNames  = "|"  + title + " #" + "|"  + predicate + " Date|" + customerCaption + "|" + "||"  + "Subtotal |" ;
         String totalTax = (String)dtaHOrder.get( "Total_Tax");
         // The tax label appears only when tax is non-zero, falling back to TAX when no default
         // tax name is set.
         if( NumberUtils.stringToMoney( totalTax ) != 0 ) {
            taxName = taxName.length() > 0 ? taxName : "TAX";
            parNames += taxName + "|";
         }
         else parNames += "|";
         
          // A positive discount is taken off the gross and positive freight is added. For example,
          // price 110 with tax 10, discount 5 and freight 8 prints a subtotal of 100 and both
          // totals as 113.
          if( discountS.length() > 0 && NumberUtils.stringToMoney( discountS ) > 0 ) {
            parNames += "Discount|";
            grossAmountS = NumberUtils.subtractMoney( grossAmountS, discountS);
         }
         else parNames += "|"; 
          if( freightS.length() > 0 && NumberUtils.stringToMoney( freightS ) > 0 ) {
            parNames += "Freight Charge|";
            grossAmountS = NumberUtils.addMoney( grossAmountS, freightS);
         }
         else parNames += "|";
           parNames += "Balance Total|" ;
        
           parNames += "Total Amount ||";
         
         parValues = "|"  + recordId + "|"  + NumberUtils.tranformDateLong((String)dtaHOrder.get("Order_Date")) + "|"   +
                 customerName + "|" + customerAddress + "||";
         parValues +=  saleAmount  + "|"; 
         // The tax value slot depends on whether a tax name is set, not on the tax amount.
         if( taxName.length() > 0 )
               parValues += totalTax + "|";
         else parValues +=  "|";
         if( discountS.length() > 0 && NumberUtils.stringToMoney( discountS ) > 0 ) 
               parValues += discountS + "|";
         else parValues +=  "|";
         if( freightS.length() > 0 && NumberUtils.stringToMoney( freightS ) > 0 ) 
               parValues += freightS + "|";
         else parValues +=  "|";
         parValues +=  grossAmountS  + "|";
         parValues +=  grossAmountS  + "|||";
         
         parValues += footerS + "|";
         
         Vector subreports = new Vector();
         // Purchase orders print without the delivery-address subreport; the inventory subreport
         // is always included.
         if( !title.equals("Purchase Order") )
            subreports.add( "orderDeliveryAddressReport" ); 
       
         subreports.add( "orderInventorySReportNoTax" ); 
       
        // Company data for the report header, tagged with the title and the order ID.
        HashMap parameters = Utils.createCopanyData(title + "|" + recordId);
                
       ProcessReport.runSubreport( "quoteInvoice", subreports, parNames, parValues, parameters , null, false);
   
      }

 
     
 /**
  * Builds the invoice from the same positional name and value lists as PrintQuotePressed, but with
  * fixed captions. The invoice number is Order_Number, the invoice date is Delivery_Date, and a
  * final Due Date slot carries Payment_Due_Date.
  */
 public void PrintInvPressed(){
      String netAmountS = NumberUtils.showMoney( totalPrice.getValue() - totalTax.getValue() );
         String grossAmountS = NumberUtils.showMoney( totalPrice.getValue() );  
         String taxName = TaxTableModel.getDefaultTaxName();
         
        String languageS =  ConfigureAttr.readSetting( "LANGUAGE");
       
         String topS =  Utils.getAttr( languageS,  "bt_contact_header_v");
         String footerS =  Utils.getAttr( languageS,  "bt_contact_footer_v" );
         
       String contact =   ConfigureAttr.stringSubstitute( posPropUtils.getInstance().getDetContName(), "");
       String 	freightS = (String)dtaHOrder.get("Freight_Charge");
       String 	discountS = (String)dtaHOrder.get("Discount");
      
       
         String saleAmount = netAmountS;
         
         String customerName = (String)dtaHCustomer.get("Customer_Name");
        
       
          String customerAddress = prepareCustomerAddress( dtaHCustomer );
          
         // Accounts Payable sits in the caption slot that is paired with the customer name.
         this.parNames  = "|Invoice Number|Invoice Date|Accounts Payable|||Subtotal |" ;  
         String totalTax = (String)dtaHOrder.get( "Total_Tax");
         if( NumberUtils.stringToMoney( totalTax ) != 0 ) {
            taxName = taxName.length() > 0 ? taxName : "TAX";
            parNames += taxName + "|";
         }
         else parNames += "|";
         if( discountS.length() > 0 && NumberUtils.stringToMoney( discountS ) > 0 ) {
            parNames += "Discount|";
            grossAmountS = NumberUtils.subtractMoney( grossAmountS, discountS);
         }
         else parNames += "|"; 
          if( freightS.length() > 0 && NumberUtils.stringToMoney( freightS ) > 0 ) {
            parNames += "Freight Charge|";
            grossAmountS = NumberUtils.addMoney( grossAmountS, freightS);
         }
         else parNames += "|";
           parNames += "Balance Total|" ;
         parNames += "Total Amount Due|Due Date|" ;
         
         parValues = "|" + (String)dtaHOrder.get("Order_Number") + "|"  + NumberUtils.tranformDateLong((String)dtaHOrder.get("Delivery_Date")) + "|"   +
                  customerName + "|" + customerAddress + "||";
         parValues +=  saleAmount  + "|";
         
         if( taxName.length() > 0 )
               parValues += totalTax + "|";
         else parValues +=  "|";
         if( discountS.length() > 0 && NumberUtils.stringToMoney( discountS ) > 0 ) 
               parValues += discountS + "|";
         else parValues +=  "|";
         if( freightS.length() > 0 && NumberUtils.stringToMoney( freightS ) > 0 ) 
               parValues += freightS + "|";
         else parValues +=  "|";
         
         
         // Balance Total and Total Amount Due both receive the same adjusted gross.
         parValues +=  grossAmountS  + "|";
         parValues +=  grossAmountS  + "|"; 
         parValues +=  NumberUtils.tranformDateLong((String)dtaHOrder.get("Payment_Due_Date")) + "||";             
         
         parValues += footerS + "|";
         
         Vector subreports = new Vector();
         // Only the inventory subreport is included, so an invoice never prints the
         // delivery-address block.
         subreports.add( "orderInventorySReportNoTax" ); 
          HashMap parameters = Utils.createCopanyData(  "Invoice|" + recordId );
        
         ProcessReport.runSubreport( "orderInvoice", subreports, parNames, parValues, parameters , null, true);
   }
           
         
    
    
     /**
      * Detail report variant. The tax column is named "Total " plus the second configured tax
      * name, or left as a single-space placeholder when that name is unset. buyer fills the cAttr
      * column, so specifyHeadLayout must have set it.
      */
     public void reportPressed(String title, String cAttr){
        String taxName =  posPropUtils.getInstance().getGParam( SetupAccountingPane.taxNames[1] );
       
        String taxVal = " |";
        if( taxName != null && taxName.length() > 0) {
          taxName = "Total " + taxName + "|";
          taxVal = (String)dtaHOrder.get("Total_Tax") + "|"; 
         }
        else taxName = " |";
        
        parNames = "Title|Order Number|" + cAttr + "|Approval Status|Order Date|" +
                "Delivery Date|" + "Payment Due Date|Total Price|" + taxName;

                
       parValues = title + "|" + (String)dtaHOrder.get("Order_Number") + "|" + buyer + "|" + 
               (String)dtaHOrder.get("Approval_Status") + "|" + (String)dtaHOrder.get("Order_Date") + 
               "|" + (String)dtaHOrder.get("Delivery_Date") + "|" + 
               (String)dtaHOrder.get("Payment_Due_Date") + "|" + (String)dtaHOrder.get("Total_Price") + "|" + taxVal;
      
           // The report lines are supplied by OrderInventoryTableModel1 for this order ID.
           reportPressedRCap("orderDetailsReport1", title,
       new OrderInventoryTableModel1( recordId ));
      }
 
    /**
     * Returns from a line's details to the tab view. It removes the line tab and drops its
     * reference, so dispose() no longer touches it. back, stDetails and stAllocate must already
     * exist.
     */
    public void BackPressed(){
          center.setVisible(true);
          tabs.remove( lineDetails );
          lineDetails = null;
          back.setVisible(false);
          stDetails.setVisible(false);
          stAllocate.setVisible(false);
     }
        
       
      /**
       * Needs an open line, since it reads that line's Product_ID; a product with no stock record
       * shows a message instead of a frame.
       */
      public void StockDetailsPressed(){
          JInternalFrame doc = null;
          String stockId = StockDetails.getStockId((String)lineDetails.dtaHLine.get("Product_ID"));
          if( stockId != null && stockId.length() > 0) {
            // Opened on the shared desktop at the document layer, as wide as this frame and 475
            // high at 100,100. A veto on selection is ignored and the frame stays open.
            doc = new StockDetails(null, this, stockId, false );
            desktop.add(doc, mainFrame.DOCLAYER);
            try {
                doc.setVisible(true);
                doc.setSize((int)getSize().getWidth(), 475 );
                doc.setLocation(100, 100);
                doc.setSelected(true);
            } catch (PropertyVetoException e) {}
          }
          else
             displayInfoMessage("<HTML><B>NO ITEM  <BR> IN STOCK<B></HTML>" );
         
      }
     
    /**
     * Allocation from this screen records no state or status change.
     */
    protected statusData StockAllocatePressed(){
        return new statusData("", "");
    }
    
    public statusData ApprovePressed(){
        // Approving or cancelling keeps the order In Progress and changes only its approval
        // status.
        return statusiButtonPressed("In Progress", "Approved");
    }
    
    public statusData CancelPressed(){
        return statusiButtonPressed("In Progress", "Canceled");
    }
    
     
    
    /**
     * Saves the header fields without touching state or status; UpdatePressed does the same and
     * then marks the order Modified.
     */
    public void savePressed(){
       updateHeaderData();
     }
    
    public statusData UpdatePressed(){
       updateHeaderData();
       return statusiButtonPressed("In Progress", "Modified");
    }
 
  /**
   * The invoice button shows only for an Order that is In Progress; typeB and the loaded row must
   * exist before this is called.
   */
  protected JPanel setBottomMargin(){
        
        JPanel bottomMargin = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bottomMargin.setBorder(BorderFactory.createEtchedBorder());
        bottomMargin.setForeground(Color.white);
        JLabel titleLabel = new JLabel("       ORDER  ");
        titleLabel.setPreferredSize( new Dimension(300,27) );
         invoiceButon = new JButton("PRINT INVOICE");
          invoiceButon.addActionListener(new ActionListener () {
              public void actionPerformed(ActionEvent ev) {
                  PrintInvPressed();
              }
         });
          bottomMargin.add( invoiceButon);
          bottomMargin.add(titleLabel);
          
          String type = (String)typeB.getSelectedItem();
          String state = (String)dtaHOrder.get( "Processing_State");
          if(  !(type.equals("Order") && state.equals("In Progress") )) invoiceButon.setVisible( false );
          return bottomMargin;
     }
    
  
  /**
     * creates the head panel with data fields
     * The area in which fields are entered is created by subclasses
     * @returns JPanel  head panel for the screen
     */ 
    @Override
   protected JPanel theHeadPanel() {
         
         // The fields are created before the panels that place them, because theHeadPanelMain
         // reads them directly.
         createFields();
       
         JPanel thePanel = new JPanel(new BorderLayout() );
         
         JPanel headPanel = theHeadPanelMain( null, null );
         thePanel.add( headPanel, BorderLayout.CENTER);
          
         return thePanel;
    }
    
  
    // Override this method to create the main content for head panel
   @Override
   protected JPanel theHeadPanelMain( Image image, Color color ) {
         // The main fields go in the centre and the three date boxes on the right.
         JPanel headPanel = new JPanel(new BorderLayout() );
      
         headPanel.setBackground(Color.WHITE);
         
      headPanel.add( createCenterVertical(), BorderLayout.CENTER);
      headPanel.add( createRightVertical(), BorderLayout.EAST);
       
       return headPanel;
     }
    
    /**
     * Builds every header field, then the customer picker (which also loads the customer row), and
     * finally the type list; setupData fills in the values later.
     */
    protected void createFields(){
         orderNumberF = new ATextField(25);
         locationF = new ATextField(25);
         statusF = new ATextField(25);
         orderTypeF = new ATextField(25);
        
         eDeliveryDateF = new DateChooserField("yyyy-MM-dd");
         lDeliveryDateF = new DateChooserField("yyyy-MM-dd");
         orderDateF = new DateChooserField("yyyy-MM-dd");
         eDeliveryDateS = new JLabel("Delivery Date");
         lDeliveryDateS = new JLabel("Payment Due");


         totalPrice = new ANumericField(10, 16);
         totalPrice.setEditable(false);
         totalPrice.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3) );

         totalTax = new ANumericField(10, 16);

         totalTax.setEditable(false);
         totalTax.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3) );

         discountF = new ANumericField(10, 16);
         discountF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3) );
         
         freightF = new ANumericField(10, 16);
         orderNumberF = new ATextField();
        
         freightF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3) );
         createCustomerB();
         
         createTypeB();
    }

    
  
    
    /**
     * Order date on top, then the ship date box holding lDeliveryDateF, then the due date box
     * holding eDeliveryDateF.
     */
    JPanel createRightVertical(){
      JPanel panel = new JPanel(new VerticalFlowLayout() );
      panel.setBackground( Color.WHITE );
      dueDateBox = GraphDetails.createDateBox("Due Date", 120, 50, eDeliveryDateF);
      shipDateBox = GraphDetails.createDateBox("Ship Date", 120, 50, lDeliveryDateF);
      panel.add(  GraphDetails.createDateBox("Date", 120, 50, orderDateF) );
      panel.add( shipDateBox );
      panel.add( dueDateBox );
       return panel;
    }
    
   /**
    * The fields run along the top, with the freight row and the tax, price and discount row below
    * them on the left.
    */
   JPanel createCenterVertical(){
      JPanel panel = new JPanel(new BorderLayout() );
      panel.add( createLeftVertical(), BorderLayout.CENTER);
          JPanel south = new JPanel(new BorderLayout() );    
          south.setBackground( Color.WHITE );
          south.add( createBottomBand(), BorderLayout.WEST);
          south.add( new JLabel("    "), BorderLayout.CENTER);
      panel.add( south, BorderLayout.SOUTH);
       return panel;
     }
    
       JPanel createLeftVertical(){
      JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT) );
      panel.setBackground( Color.WHITE );
      panel.setBorder(new EmptyBorder(30,60,0,0));
      panel.add(  GraphDetails.createComboBox("Type", typeB, 120, 50) );
      // Purchases show the picker under a Vendor title.
      String customerTitle = (saleOrPurch == 1)? "Customer" : "Vendor";
      if( customerB != null) 
          panel.add( GraphDetails.createTitledBox( customerTitle, 180, 50, customerB) );
      
      panel.add( GraphDetails.createTitledBox("Order #", 120, 50, orderNumberF) );
      statusBox = GraphDetails.createTitledBox("Status", 120, 50, statusF);
      panel.add( statusBox );
      
       return panel;
    }
    
  
    /**
     * Freight sits on its own row above tax, price and discount, and VerticalFlowLayout stacks the
     * two rows.
     */
    JPanel createBottomBand(){
          JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0)  );
          panel.setSize( new Dimension(200, 20));
          panel.setBackground( Color.WHITE );
          panel.setBorder(new EmptyBorder(0,0,0,0));
          
      panel.add( new JLabel("    Tax :   ") );
      panel.add( totalTax );
      panel.add( new JLabel("      ") );
      panel.add( new JLabel("Price :    ") );
      panel.add( totalPrice );
      panel.add( new JLabel("      ") );
      panel.add( new JLabel("Discount :    ") );
      panel.add( discountF );
      
          JPanel panel12 = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0)  );
          panel12.setBackground( Color.WHITE );
          panel12.setSize( new Dimension(200, 20));
          panel12.setBorder(new EmptyBorder(0,0,0,0));
          panel12.add( new JLabel("Freight :    ") );
          panel12.add( freightF );
          
          JPanel panel0 = new JPanel(new VerticalFlowLayout() );
          panel0.setBackground( Color.WHITE );
          panel0.setBorder(new EmptyBorder(0,0,0,0));
          panel0.add(panel12);
          panel0.add(panel);
          return panel0;
    }
     
    /**
     * Makes the number, location, status and type fields read-only.
     */
    protected void editableFields(){
         orderNumberF.setEditable(false);
         locationF.setEditable(false);
         statusF.setEditable(false);
         orderTypeF.setEditable(false);
    }
    
    
  
   
     /**
      * The picker works on the OrdHeader row keyed by Order_Number, and the flag tells it whether
      * this is a sale (customers) or a purchase. The customer table is then reset and loaded
      * through the order's Customer column.
      */
     protected void createCustomerB() {
         boolean cust = saleOrPurch == 1;
         customerB = new CustomerFieldBtPanel( this, "OrdHeader", "Order_Number", null, cust );
          setupCustomer();
          downloadTheCustomerData(null );
     }
     
    
  
  
    
   /**
    * Sales offer Order and Quote, while purchases offer only Purchase Order. The listener is added
    * after the items, so filling the list triggers no call to changeOrderType.
    */
   void createTypeB(){
         typeB = new JComboBox();
         typeB.setEditable(true);
        if( saleOrPurch == 1 ) {
            typeB.addItem("Order");
            typeB.addItem("Quote");
        }
       else  typeB.addItem("Purchase Order");
         typeB.addActionListener(new ActionListener () {
          public void actionPerformed(ActionEvent ev) {
            changeOrderType();
          } 
        } );
   }
    
    
    /**
     * Quotes hide the due date, ship date and status boxes, and every other type shows them. The
     * boxes must exist, so the head panel has to be laid out before the selection changes.
     */
    void changeOrderType(){
        String typeS = (String)typeB.getSelectedItem();
        if( typeS.equals("Quote")) {
             dueDateBox.setVisible( false );
             shipDateBox.setVisible( false );
             statusBox.setVisible( false );
        }
        else {
            dueDateBox.setVisible( true );
             shipDateBox.setVisible( true );
             statusBox.setVisible( true );
        }
    }
   
    /**
     * create the layout and fields for the header
     * @returns the GridBagLayout for the screen
     */
    protected GridBagLayout specifyHeadLayout() {
         
         // Grid layout variant: it builds its own fields, loads the customer, fills values from
         // dtaHOrder, and returns a layout in which each label in lableList is paired with the
         // field at the same index in fieldList.
         orderNumberF = new ATextField(25);
         locationF = new ATextField(25);
         statusF = new ATextField(25);
         orderTypeF = new ATextField(25);
         customerNameLabel = new JLabel(" ");
         // createCustomerB loads the customer once; the second load here decides whether its name
         // is shown.
         createCustomerB();
         String customerName=null;
         if( downloadTheCustomerData(null) )
            customerName = (String)dtaHCustomer.get("Customer_Name");
         
         if(customerName != null) customerB.setText( customerName );
         
         orderDateF = new DateChooserField("yyyy-MM-dd");
         
         Vector lableList = new Vector();
         Vector fieldList = new Vector();

         commentField = new ATextField(10);
         changedByField = new ATextField(10);
      
         changedByField.setText( SetupPrefs.userName  );
 
         commentLabel = new JLabel("Comments");
         changedByLabel = new JLabel("Changed By");
         ATextField tf = new ATextField(25);
         tf.setText( SetupPrefs.userName );
         tf.setEditable(false);
         
         buyer = new String();
       // Party_Name wins when it is non-empty. Otherwise the Customer ID is kept in customerID and
       // its name is looked up. Party_Name must not be null.
       if(  ((String)dtaHOrder.get("Party_Name")).length() != 0)
           buyer = (String)dtaHOrder.get("Party_Name");
      else {
        customerID = (String)dtaHOrder.get("Customer");
        buyer = CustomerTableModel.getCustomerName(  customerID );
       }
      eDeliveryDateF = new DateChooserField("yyyy-MM-dd");
      lDeliveryDateF = new DateChooserField("yyyy-MM-dd");
      eDeliveryDateS = new JLabel("Delivery Date");
      lDeliveryDateS = new JLabel("Payment Due");
       
      totalPrice = new ANumericField(10, 16);
      totalPrice.setEditable(false);

      totalTax = new ANumericField(10, 16);
      totalTax.setEditable(false);

      discountF = new ANumericField(10, 16);
       
      freightF = new ANumericField(10, 16);
      
      SimpleDateFormat df = Utils.simpleDateFormat;
      
      totalPrice.setText((String)dtaHOrder.get("Total_Price"));
      totalTax.setText((String)dtaHOrder.get("Total_Tax"));
      orderNumberF.setText((String)dtaHOrder.get("Order_Number"));
      locationF.setText((String)dtaHOrder.get("Location"));
      statusF.setText((String)dtaHOrder.get("Approval_Status"));
      freightF.setText((String)dtaHOrder.get("Freight_Charge"));
      discountF.setText((String)dtaHOrder.get("Discount"));
      
      discountS = new JLabel("Discount");
      freightS = new JLabel("Freight");
      
      customerB.setText( buyer );
      
      Date orderDate = new Date(); 
      Date eDeliveryDate = new Date(); 
      Date lDeliveryDate = new Date(); 
           
      try {
          orderDate = df.parse((String)dtaHOrder.get("Order_Date"));
          eDeliveryDate = df.parse((String)dtaHOrder.get("Delivery_Date"));
          lDeliveryDate = df.parse((String)dtaHOrder.get("Payment_Due_Date"));
          
      }
      catch( Exception e) {}
       
      orderDateF.setDate(orderDate);
      eDeliveryDateF.setDate(eDeliveryDate);
      lDeliveryDateF.setDate(lDeliveryDate);
         
      String status = (String)dtaHOrder.get("Processing_State");   
      
      editableFields();
       
      // typeB must exist here, so createTypeB has to run before this layout.
      String typeS = (String)typeB.getSelectedItem();
     
      lableList.add( new JLabel( "<HTML><FONT color='#0000FF'> " + status + " </FONT></HTML> "));
      lableList.add( freightS );
      lableList.add( customerNameLabel );
      lableList.add( new JLabel("Order Date") );
      lableList.add( new JLabel("Purchase Price")  );
      lableList.add( eDeliveryDateS );
      lableList.add( new JLabel("Tax") );
      lableList.add( lDeliveryDateS );
      lableList.add( discountS );
      lableList.add( new JLabel("") );
        
      // Non-quotes show the type and ID as a fixed heading, for example "Order: 12"; only quotes
      // place the type combo in the grid.
      if( !typeS.equals("Quote"))
      fieldList.add( new JLabel("<HTML><FONT color='#0000FF'> " + typeS + ": " + recordId + "</FONT></HTML> ") );
       else fieldList.add( typeB );
      fieldList.add( freightF );
      fieldList.add( customerB );
      fieldList.add( orderDateF );
      fieldList.add( totalPrice );
      fieldList.add( eDeliveryDateF );
      fieldList.add( totalTax );
      fieldList.add( lDeliveryDateF );
      fieldList.add( discountF );
      fieldList.add( new JLabel("") );
        
       return specifyHeadLayout(lableList, fieldList);
      
    }
   
   /**
    * Saves the header, then moves stock according to orderType. saveStockAllocated() always
    * returns true here, so the outcome rests on saveStockFulfilled. The Stock column gets
    * Delivered or Unavailable, but state and status are set to Delivered either way.
    */
   public statusData orderFulfillPressed(){
     
    savePressed();
    String status = "Unavailable";
    String state =  "Processed";
    String ordProcessingState = "";
     
    if( saveStockAllocated() && saveStockFulfilled( orderType ) ) {
        status = "Delivered";
        state = "Delivered";
        ordProcessingState = "Approved";
    }
    
     updateStockRecord(status);
    return statusiButtonPressed("Delivered", "Delivered");
  } 
   
  
   /**
    * Books the order into accounting: price, tax and cost come from the stored row, while discount
    * and freight come from the edit fields.
    */
   public statusData orderPaidPressed(){
     
    Vector recordIdV = new Vector();
    recordIdV.add( recordId  );
    
    String customer = (String)dtaHOrder.get("Customer");
   
    String priceS = NumberUtils.moneyToString0(   dtaHOrder.get("Total_Price") );
    String taxS = NumberUtils.moneyToString0(  dtaHOrder.get("Total_Tax") );
    String costS = NumberUtils.moneyToString0(  dtaHOrder.get("Cost") );
    String discountS = NumberUtils.showMoney(  discountF.getValue() );
    String freightS = NumberUtils.showMoney(  freightF.getValue() );
  
    JDesktopPane desktop = null;
    // The desktop comes from whichever kind of parent opened this frame; for any other parent it
    // stays null.
    if( theParent instanceof TheList )
        desktop = ((TheList)theParent).desktop;
    else
      if( theParent instanceof MainPane )
          desktop = ((MainPane)theParent).desktop;
    String transactionId = null;
    // Sales are booked as Sale and purchases as Purchase Order, each with a description naming the
    // order ID.
    if( saleOrPurch == 1 )
        transactionId = TransactionUtils.createOrderTransaction(desktop, recordIdV, "Sale", "Sale Order Delivered: " + (String)recordIdV.elementAt(0), priceS, freightS, discountS, taxS, costS, customer);
    else
      transactionId = TransactionUtils.createOrderTransaction(desktop, recordIdV, "Purchase Order", "Purchase Order Delivered: " + (String)recordIdV.elementAt(0), priceS, freightS, discountS, taxS, costS, customer);
  
  
    // A null or empty transaction ID means no record was created; the order's state is then left
    // unchanged and null is returned instead of a status.
    if( transactionId != null && transactionId.length() > 0) {
        String type = "Purchase Order";
        if( saleOrPurch == 1 ) type = "Sale";
        printMessage("The " + type + " is processed \n" +
                "The appropriate record has been created in RECEIVE PAYMENTS" ); 
        return statusiButtonPressed("Paid", "Paid");
    }
    else  
        printMessage("Transaction record can't be created, as Debit / Credit Accounts are not configured \n" +
                     "Configure the accounts in Setup->Accounts and repeat the operation");
   
    return null;
  } 
   
  
   

    protected boolean downloadTheCustomerData(String id) {
        // With neither an order nor a customer ID there is nothing to look up, so it returns
        // false.
        if( recordId == null && id == null) return false;
        
        if( dtaHCustomer == null) dtaHCustomer = new Hashtable();
        if( recordId != null ) dtaHCustomer.put("Product_ID", recordId);
        // Name and ID are reset to empty strings before the query, so any earlier customer's
        // values are cleared first.
        dtaHCustomer.put("Customer_ID",  new String() );
        dtaHCustomer.put("Customer_Name",  new String() );
       
       // A given ID is looked up directly, even when an order is loaded; with no ID, the customer
       // is found through the order's CUSTOMER column. The method returns true whenever a query
       // ran, whether or not a row matched.
       String sql = " SELECT * FROM OrdCustomer  WHERE CUSTOMER_ID='" + id + "'"; 
       if( id == null && recordId != null) 
        sql = " SELECT c.* FROM OrdHeader s, OrdCustomer c WHERE s.Order_Number='"
               +  recordId + "' AND s.CUSTOMER=c.CUSTOMER_ID";
       else
       if( id == null) return false;    
     
       UseDB.getInstance( dbName  );
       UseDB.selectUnique( sql, dtaHCustomer );
       
       return true;
    }

   
    public boolean saveStockFulfilled( int orderType ) {
        return saveStockFulfilled( orderType, recordId );
    }

    /**
     * Returns parallel vectors under Product_ID and Quantity, one entry per order line, read by
     * matching index.
     */
    public static Hashtable getOrderLineProducts(String orderId){
        return InventoryUtils.getOrderLineProducts( orderId );
    }
    
     /**
      * Writes a Dispatched history entry for each line, dated today, with the quantity in brackets
      * and POS at the Central location; it always returns true.
      */
     public static boolean saveStockHistoryPOS( String orderId ){
        boolean result = true;
        
        Hashtable data = getOrderLineProducts(   orderId );
        Vector lines = (Vector)data.get("Product_ID");
        Vector quantitis = (Vector)data.get("Quantity");
        String productId = null;
        String quantity = null;
        for( int i = 0; i < lines.size(); i++) {
           productId = (String)lines.elementAt(i);
           quantity = (String)quantitis.elementAt(i);
           String changeType = "Dispatched";
           String orderDelDate = venice.utils.Utils.simpleDateFormat.format( new Date() );
           StockHistoryTableModel.insertTheRecord(productId, changeType, orderId, orderDelDate,  "(" + quantity + ")", "Order Fulfillment", "POS", "Central");
        }
        return result;
     }
     
    /**
     * Checks each line's stock total against its quantity and then applies the stock movement that
     * matches the order type.
     */
    public static boolean saveStockFulfilled( int orderType, String orderId ) {
         boolean result = true;
         String productId = null;
         String quantity = null;
         boolean updateStockOnHandBalance = false;
         // Under standard-cost processing, zero prices are first filled from the weighted average.
         // Once the order has left In Progress, a sale sets the on-hand-balance flag passed to
         // each stock move, while a purchase recomputes the weighted average costs.
         String inventoryCostProcessingS = ConfigureAttr.readSetting( AccountingUtils.INVENTORY_PROCESSING);
        if( inventoryCostProcessingS.equals( AccountingUtils.INVENTORY_STANDARD_COST)) {
           Order order = Order.importFromDB( orderId );
           AccountingUtils4.updateStockZeroPriceWeighetedAverage( order );
           if( order.getStatus() != null && !order.getStatus().equalsIgnoreCase(  "In Progress" )) {
               updateStockOnHandBalance = order.isSale();
               if( !updateStockOnHandBalance)
                   AccountingUtils4.updateStockCostsWeighetedAverage( order );
           }
        }
         // Every stock move here uses the Central location.
         String location = "Central";
       
         Hashtable data = getOrderLineProducts(   orderId );
         Vector lines = (Vector)data.get("Product_ID");
         Vector quantitis = (Vector)data.get("Quantity");
               
         for( int pass = 0; pass < 2; pass++) // the first pass only reads every line's stock, so none moves when one lacks it
         for( int i = 0; i < lines.size(); i++) {
           productId = (String)lines.elementAt(i);
           quantity = (String)quantitis.elementAt(i);
           // Quantities are parsed as money values, so fractional quantities are kept.
           double quantityF = NumberUtils.stringToMoney( quantity ); 
           
            Hashtable quantH = new Hashtable();
            quantH.put("Quantity_Total", new String());
            String query = "SELECT Quantity_Total FROM StockItem WHERE Product_ID='"  + productId + "' ";
            UseDB.getInstance( Utils.dbName);
      
            UseDB. selectUnique(query, quantH);

            // A product with no Quantity_Total makes the method return false at once; during the
            // first pass, that happens before any stock has moved.
            if( quantH.get("Quantity_Total") == null ||   ((String)quantH.get("Quantity_Total")).length() == 0) return false;
            double quantityTotal = NumberUtils.stringToMoney( (String)quantH.get("Quantity_Total"));
            // result is the AND of every line's check across both passes, so one short line makes
            // the method return false.
            boolean res = quantityTotal >= quantityF;
            result = result && res;
         
            // In the second pass, each line moves according to its own check, not the overall
            // result, and order type 2 moves even when stock is short. For example, with stock 5
            // and quantity 8, a sale skips the line, while type 2 passes -8.
            if( pass == 1 && ( res || orderType == 2)) {
                if( !location.equals("Central") && orderType == 1)
                {
                    InventoryUtils.updateStockQuanity( orderId, -1 * quantityF, false, productId, location, updateStockOnHandBalance, null);
                    InventoryUtils.updateStockQuanity( orderId, quantityF, false, productId, "Central");
                }
                else if( orderType  == 11 ){
                    InventoryUtils.updateStockQuanity( orderId, -1 * quantityF, false, productId, location, updateStockOnHandBalance, "Sale cancelled" );
                }
                else if( orderType  == 12 ){
                    InventoryUtils.updateStockQuanity( orderId, quantityF, false, productId, location, updateStockOnHandBalance, "Purchase cancelled" );
                }
                else if( orderType == 2 ) {
                    InventoryUtils.updateStockQuanity( orderId, -1 * quantityF, false, productId, location, updateStockOnHandBalance, null);
                }
                else {
                   InventoryUtils.updateStockQuanity( orderId, quantityF, false, productId, location, updateStockOnHandBalance, null);
                }
            }
         }

       return result;
    }
    
    /**
     * Always succeeds; reserving stock for a given order is done by the static overload.
     */
    public boolean saveStockAllocated(){
        return true;
    }
    
    
    /**
     * Keeps category and batch quantities in step with the stock item. Each is updated only when
     * its ID is set, and the batch is updated without a location.
     */
    static void processStockQuantities( String orderId, double quantityF, boolean type, String productId, 
            String csmId, String batchId, String location ){
       
        if( csmId != null && csmId.length() > 0)
          InventoryUtils.updateStockQuanity("StockCategory",  orderId, quantityF, true,  productId, "CSM_ID", csmId, location );
         if( batchId != null && batchId.length() > 0)
          InventoryUtils.updateStockQuanity("StockBatch",  orderId, quantityF, true,  productId, "Batch_ID", batchId, null );
    }
    
    /**
     * Reserves stock for each line of the order and records the reserved quantity per product in
     * StockOrderRef.
     */
    public static boolean saveStockAllocated( String orderId ){
         boolean res = false;
         String query = new String();
         theOrder order = new theOrder( true, orderId );
         Vector lines = order.getChildren( "Line" );
         Vector headers = order.getChildren( "Header" );
         // The order must have at least one Header child, or elementAt(0) throws.
         theModelObject header = (theModelObject)headers.elementAt(0);
         boolean rs;
         String changeType;
        
         String location = "";
         if( location.length() == 0 ) location = "Central";
         for( int i = 0; i < lines.size(); i++) {
            theModelObject line = (theModelObject)lines.elementAt(i);
        
            String productId = (String)line.attrHVal.get("ProductID");
            // Each line's product ID is mapped to its stock ID before any stock lookup.
            productId = StockDetails.getStockId( productId );
             String csmId = (String)line.attrHVal.get("CSMID");
             String batchId = (String)line.attrHVal.get("BatchID");
         
             Vector qVector = line.getChildren( "Quantity" );
             theModelObject quant = null;
             // A line without a Quantity child stops the method with false; rows already written
             // for earlier lines are kept.
             if( qVector.size() > 0) 
                 quant = (theModelObject)qVector.elementAt(0); 
             else return false;
             
             String quantity =  (String)quant.attrHVal.get("Quantity");
           
             double quantityF = NumberUtils.stringToMoney( quantity );
              
              Hashtable quantH = new Hashtable();
              quantH.put("Quantity_Available", new String());
              query = "SELECT Quantity_Available FROM StockItem WHERE Product_ID='"  + productId + "' ";
              UseDB.getInstance( Utils.dbName);
              UseDB. selectUnique(query, quantH);

              if( quantH.get("Quantity_Available") == null || ((String)quantH.get("Quantity_Available")).length() == 0) return false;
              double quantityAvail = NumberUtils.stringToMoney( (String)quantH.get("Quantity_Available"));
              double  quantityRequested = NumberUtils.stringToMoney( quantity );
              // res is overwritten for each line, so the value returned reflects the last line
              // checked.
              res = quantityAvail >= quantityRequested;
              
              // Order_ID is placed into the SQL unquoted, so the ID must be numeric text.
              query = "SELECT * FROM StockOrderRef WHERE Order_ID=" + orderId + " AND Product_ID='"  + productId + "'";
              UseDB.getInstance( Utils.dbName);
              boolean isInDB = UseDB. selectSet(query, new Vector());
             
              rs = false;
              // A product new to the order is inserted, while an existing one only has its
              // quantity replaced. For example, re-running after a line changes from 2 to 5
              // updates the row to 5 without reserving stock again.
              if( !isInDB ) {
                  query = "INSERT INTO StockOrderRef VALUES ( '" + productId + "', '" +  location + "', " + orderId + ", " + quantity + " )";
                  rs = true;
              }
              else
                  query = "UPDATE StockOrderRef SET Quantity=" + quantity + " WHERE Order_ID=" + orderId + " AND Product_ID='"  + productId + "'";
              UseDB.getInstance( Utils.dbName);
              UseDB.updateUnique(query, null);
              
              changeType =  "Order Assigned";
              // allocate stock only for newly inserted order references
              if( res && rs) {
                InventoryUtils.updateStockQuanity( orderId, quantityF, true, productId, location );
                processStockQuantities( orderId, quantityF, true, productId, csmId, batchId, location );
              }
         }
         
         return res;
    }
    
    /**
     * creates a TheDetails instance for showing 
     * details of the selected record or creating a new one
     * no prior records selected hence no id to pass in
     */
    @Override
    protected TheDetails getTheDetails(int selectedRow) {
        
        // Line IDs append the 1-based row number to the order ID, so order 12, row 0 gives 12.1.
        String id = recordId  + "." + new Integer(selectedRow + 1).toString();
         return new theOrderDetails(null, this, id );
    }
   
     @Override   
     public void dispose(){
         // Closes the list frames opened from the delivery-address, inventory and line details,
         // each only if it exists, before the superclass disposes this frame.
         if( orderDeliveryAddressDetails != null && orderDeliveryAddressDetails.sListForm != null)
          orderDeliveryAddressDetails.sListForm.dispose();
         if( orderInventoryDetails != null && orderInventoryDetails.sListForm != null)
          orderInventoryDetails.sListForm.dispose();
         if( lineDetails != null) {
          for( int i = 0; i < lineDetails.fieldBtPanelListV.size(); i++ ) 
              ((TheList)lineDetails.fieldBtPanelListV.elementAt(i)).dispose();
         }
         super.dispose();
     }
     
  
     /**
     * finds the parent list frame
     * calls refresh method on it
     * which reloads the list
     * so that edits made to this order
     * are seen in list
     */
     public void refreshParentList() {
         // A null parent is skipped. A parent that is not a TheList is cast to MainPane, so any
         // other parent type throws ClassCastException.
         if( theParent != null) {
           if( theParent instanceof TheList) {
             TheList list =  (TheList)theParent;
             list.refreshTheList();
           }
           else {
            MainPane pane =  (MainPane)theParent;
            TheList list = pane.docList;
            list.refreshTheList();
           }
         }  
     }
     
    

 }
