/*
 * Builds an invoice editing window on top of GraphDetails. It has a dark top band with an editable
 * customer combo and a status combo, and a header with bill-to and ship-to boxes, invoice number
 * and three dates. Below that sit a product table and the tax and total fields. With a record id,
 * the constructor reads the OrdHeader row into dtaHOrder and fills the fields from it. Picking a
 * customer pulls both addresses from the database, and changing the terms recomputes the due date
 * from the ship date. Saving writes the header row, then the table rows under the same id, then
 * closes the window.
 */
package venice.view.graphs;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.customer.CustomerDetails;
import venice.view.customer.CustomerTableModel;
import venice.view.order.thePurchaseOrder;
import venice.view.utils.ATextArea;
import venice.view.utils.ATextField;

public class InvoiceDetailsGr extends GraphDetails
{
  /**
   * All three date fields display dd/MM/yyyy; they are built in createFields, not in the
   * constructor.
   */
  DateChooserField orderDateChooser, deliveryDateChooser, dueDateChooser;
  /**
   * Built in createCenter, so setTheData and savePressed depend on that builder having run first.
   */
  ANumericField totalF, taxF;
  ATextArea billingAddress, shippingAddress;
  ATextField invoiceNu;
  JComboBox termsCb;
  /**
   * Created in createCenter; savePressed stores its rows under the invoice's recordId.
   */
  GraphTable theTable;
  JComboBox customerB;
  
  /**
   * Holds the OrdHeader row of an existing invoice, keyed by the mixed-case column names set in
   * initDataSet.
   */
  Hashtable<String, String> dtaHOrder;

  public InvoiceDetailsGr(String title, Object parent) 
  {
    super(title, parent);
  }

  /**
   * setTheData runs after super returns and dereferences invoiceNu, totalF, taxF, customerB and
   * the date choosers, so they must already exist by then.
   */
  public InvoiceDetailsGr(String title, Object parent, String recordId) 
  {
    super(title, parent, recordId);
    setTheData();
  }

  /**
   * Does nothing for a new invoice; the window then keeps its empty fields and the due date
   * computed in createLeftVertical.
   */
  void setTheData ()
  {
    if (recordId != null)
    {
      // The key table must exist before downloadTheData, because selectUnique fills dtaHOrder in
      // place.
      initDataSet();
      downloadTheData();
      invoiceNu.setText(recordId);
      // Money comes back as text and is turned back into numbers with stringToMoney, the reverse
      // of the showMoney formatting used in savePressed.
      totalF.setValue(NumberUtils.stringToMoney(dtaHOrder.get("Total_Price")));
      taxF.setValue(NumberUtils.stringToMoney(dtaHOrder.get("Total_Tax")));
      // The header stores a customer id, so it is mapped back to the display name the combo lists.
      customerB.setSelectedItem(CustomerTableModel.getCustomerName(dtaHOrder.get("Customer")));
      SimpleDateFormat df = Utils.simpleDateFormat;
      try
      {
        // All three dates are parsed before any is set, so one bad or missing date leaves every
        // date chooser unchanged and only prints the trace.
        Date orderDate = df.parse(dtaHOrder.get("Order_Date"));
        Date deliveryDate = df.parse(dtaHOrder.get("Delivery_Date"));
        Date paymentDueDate = df.parse(dtaHOrder.get("Payment_Due_Date"));
        orderDateChooser.setDate(orderDate);
        deliveryDateChooser.setDate(deliveryDate);
        dueDateChooser.setDate(paymentDueDate);
      } catch (Exception ex) { ex.printStackTrace(); }
    }
  }
  
  //keys of the data to be extracted from the database
  protected void initDataSet ()
  {
    String orderStr[] = {
        "Order_Number", "Order_Type_Qualifier", "Function ",
        "Order_Date", "Delivery_Date", "Payment_Due_Date",
        "Freight_Charge", "Total_Price", "Total_Tax","Approval_Status",
        "Order_ID","Processing_State", "Document_Type", "Party_Name",
        "Customer", "Location", "Discount", "Cost", null
      };
     // Sized to the key list so the table does not grow while being filled.
     dtaHOrder = new Hashtable<>(orderStr.length);
     Utils.initDataSet (orderStr, dtaHOrder);
   }
 
  @Override
  protected void setupDesktopRecId(Object parent, String recId) 
  {
  }

  @Override
  protected void setup() 
  {
  }

  @Override
  protected void createFields() 
  {
    // These editors are used by the layout builders, so they must exist before createTop and
    // createLeftVertical run.
    orderDateChooser = new DateChooserField("dd/MM/yyyy");
    deliveryDateChooser = new DateChooserField("dd/MM/yyyy");
    dueDateChooser = new DateChooserField("dd/MM/yyyy");
    billingAddress = new ATextArea();
    shippingAddress = new ATextArea();
    invoiceNu = new ATextField();
  }

  @Override
  public void savePressed() 
  {
    // Column list given to writeTextIdToDB; only some of these columns get values in data below.
    String attrStr[] = {
        "ORDER_NUMBER", "ORDER_TYPE_QUALIFIER", "FUNCTION_",
        "ORDER_DATE", "DELIVERY_DATE", "PAYMENT_DUE_DATE",
        "FREIGHT_CHARGE", "TOTAL_PRICE", "TOTAL_TAX","APPROVAL_STATUS",
        "ORDER_ID", "HEADER_REF", "PROCESSING_STATE", "DOCUMENT_TYPE",
        "STOCK", "CUSTOMER", "LOCATION", 
        "DISCOUNT", "COST", null
      };
    String orderType = "Invoice";

    String customerName = (String)customerB.getSelectedItem();
    String customerStr = CustomerTableModel.getCustomerId(customerName);
    // An empty id means the typed name is not yet a customer, so one is created from the current
    // address texts.
    if (customerStr.length() == 0)
    {
      // customer doesn't exist yet. Create it
      customerStr = CustomerDetails.createNewCustomer(customerName, billingAddress.getText(), shippingAddress.getText(), true);
    }
    Hashtable data = new Hashtable ();
    // A new invoice gets its number here, and it stays in recordId so the table save below and any
    // later save reuse it.
    if (recordId == null)
    {
      recordId = thePurchaseOrder.orderNumber();
    }
    // The same value fills both ORDER_NUMBER and ORDER_ID; ORDER_NUMBER is also the key column
    // passed to writeTextIdToDB.
    data.put("ORDER_NUMBER", recordId);
    data.put("ORDER_ID", recordId);
    data.put("ORDER_TYPE_QUALIFIER", orderType);
    data.put("CUSTOMER", customerStr);

    SimpleDateFormat df = Utils.simpleDateFormat;
    data.put("ORDER_DATE", df.format(orderDateChooser.getDate()));
    data.put("DELIVERY_DATE", df.format(deliveryDateChooser.getDate()));
    data.put("PAYMENT_DUE_DATE", df.format(dueDateChooser.getDate()));
    data.put("TOTAL_PRICE", NumberUtils.showMoney(totalF.getValue().doubleValue()));
    data.put("TOTAL_TAX", NumberUtils.showMoney(taxF.getValue().doubleValue()));
    // An invoice saved from this window is always marked Delivered, whatever the status combo
    // shows.
    data.put("PROCESSING_STATE", "Delivered");

    ConfigureAttr.writeTextIdToDB("OrdHeader", attrStr, data, "ORDER_NUMBER");
    
    // The header is written first, then the product rows under the same recordId, and only then is
    // the window closed.
    theTable.saveTheData(recordId);
    closePressed();
  }

  @Override
  protected JPanel createTop() 
  {
    // The left side holds the title and the two address boxes; the right side holds the number and
    // date box plus the terms and dates column.
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBackground(Color.WHITE);
    JPanel left = new JPanel(new VerticalFlowLayout());
    left.setBorder(new EmptyBorder(5,5, 5, 5));
    left.setBackground(Color.WHITE);
    String titlleS = PropNames.getS("bt_invoice_title");
    JLabel title = new JLabel(titlleS);
    title.setFont(new Font("Curier", Font.BOLD, 22));
    left.add(new JLabel(" "));
    left.add(title);
    JPanel leftBottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
    leftBottom.setBackground(Color.WHITE);
    
    leftBottom.add(createTitledBox("Bill To", 160, 80, billingAddress));
    leftBottom.add(createTitledBox("Ship To", 160, 80, shippingAddress));
    leftBottom.add(new JLabel(" "), BorderLayout.CENTER);
    left.add(leftBottom);

    JPanel rightLeft = new JPanel(new BorderLayout());
    rightLeft.setBackground(Color.WHITE);
    rightLeft.add(createLeftTop(), BorderLayout.NORTH);
    
 
    JPanel right = new JPanel (new FlowLayout()); 
    right.setBackground(Color.WHITE);
    right.add(rightLeft);
    right.add(new JLabel ("    "));
    right.add(createLeftVertical());
    
    panel.add(left, BorderLayout.WEST);
    panel.add(right, BorderLayout.EAST);
   
    return panel;
  }
  
  @Override
  protected JPanel createTopBand() 
  {
    JPanel topMargin = new JPanel(new BorderLayout());
    topMargin.setBackground(new Color(30, 30, 50));
    topMargin.setForeground (new Color(0, 0, 0));
    JLabel caption = new JLabel("");
    caption.setForeground(Color.white);
    topMargin.add(caption, BorderLayout.CENTER);
    // The customer combo is built here, so savePressed and setTheData need the top band to exist;
    // its listener refills both address boxes on every selection.
    customerB = createCustomerNameB();
    customerB.addActionListener(new ActionListener()
      {public void actionPerformed(ActionEvent e){
         selectCustomerData((String)customerB.getSelectedItem());
      }});
    JComboBox orderStatus = createOrderStatusB();
    // The status combo has one fixed entry, and its listener does nothing.
    orderStatus.addActionListener(new ActionListener()
      {public void actionPerformed(ActionEvent e){}});

    JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    dummyPanel.setBackground (new Color (30, 30, 50));
    // The caption was first put in CENTER of topMargin; adding it here moves it into dummyPanel,
    // which then takes CENTER.
    dummyPanel.add(caption);
    dummyPanel.add(customerB);
    dummyPanel.add(new JLabel("  "));
    dummyPanel.add(orderStatus);
    dummyPanel.add(new JLabel("      "));
    topMargin.add(dummyPanel, BorderLayout.CENTER);

    //add the logo icon
    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new Dimension(50, 30));
    logo.setPreferredSize(new Dimension(50, 30));
    topMargin.add(logo, BorderLayout.EAST);

    return topMargin;
  }

  /**
   * Fills Bill To from OrdCustomer and Ship To from CustomerAddr; a name with no customer id
   * returns at once and leaves the boxes as they are.
   */
  void selectCustomerData (String name)
  {
    String id = CustomerTableModel.getCustomerId(name);
    if (id.length() == 0) return;
    // Placeholder keys tell selectUnique which columns to copy; the same table is reused for both
    // queries.
    Hashtable<String, String> dta = new Hashtable<String, String>();
    dta.put("ADDRESS", new String());
    dta.put("CITY", new String());
    dta.put("STATE", new String());
    dta.put("POSTCODE", new String());
    dta.put("COUNTRY", new String());
    String sql = "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY FROM OrdCustomer WHERE CUSTOMER_ID='"+id+"'";
    UseDB.getInstance(Utils.dbName);
    UseDB.selectUnique(sql, dta);
    String addressStr = dta.get("ADDRESS");
    String stateStr = dta.get("CITY") +" " + dta.get("STATE") + " "+dta.get("POSTCODE");
    String countryStr = dta.get("COUNTRY");
    // Builds three lines, e.g. ADDRESS "1 Main St", CITY "Springfield", STATE "IL", POSTCODE
    // "62701" and COUNTRY "USA" give "1 Main St", "Springfield IL 62701" and "USA".
    addressStr += "\n"+stateStr +"\n"+countryStr;
    billingAddress.setText(addressStr);
    sql = "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY FROM CustomerAddr WHERE CUSTOMER_ID='"+id+"'";
    UseDB.getInstance(Utils.dbName);
    UseDB.selectUnique(sql, dta);
    addressStr = dta.get("ADDRESS");
    stateStr = dta.get("CITY") +" " + dta.get("STATE") + " "+dta.get("POSTCODE");
    countryStr = dta.get("COUNTRY");
    addressStr += "\n"+stateStr +"\n"+countryStr;
    shippingAddress.setText(addressStr);
  }

  
  public static JComboBox createOrderStatusB()
  {
    JComboBox orderStatus = new JComboBox();
    orderStatus.setBackground (new Color(30, 30, 50));
    orderStatus.setForeground (Color.WHITE);
    orderStatus.addItem("Invoice");
    return orderStatus;
  }
  
  /**
   * Returns the Customer_Name of every OrdCustomer row whose Customer_Type is 'Customer', in the
   * order selectSet supplies.
   */
  public static Vector downloadTheCustomerNames ()
  {
    Vector customerIDs = new Vector ();
    String query = "SELECT Customer_Name FROM OrdCustomer ";
    query += " WHERE Customer_Type='Customer'";
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, customerIDs);
    return customerIDs;
  }

  protected void downloadTheData ()
  {
    // Fetches every column of the header row matching recordId into dtaHOrder.
    String query = "SELECT * FROM OrdHeader WHERE Order_Number='"+recordId+"'";
    UseDB.getInstance(dbName);
    UseDB.selectUnique(query, dtaHOrder);
  }

  JComboBox createCustomerNameB ()
  {
    JComboBox customerB = new JComboBox();
    // The empty first entry means no customer is chosen at first; editing lets a new name be
    // typed, which savePressed then creates.
    customerB.setEditable(true);
    customerB.setBackground (new Color(30, 30, 50));
    customerB.setForeground (Color.WHITE);
    customerB.addItem("");
    Vector customerIDs = downloadTheCustomerNames ();
    for (int i = 0; i < customerIDs.size(); i++)
      customerB.addItem(customerIDs.elementAt(i));
    return customerB;
  }
  
  JPanel createLeftTopA ()
  {
    JPanel panel = new JPanel (new VerticalFlowLayout());
    panel.setBackground(Color.WHITE);
    panel.add(createTitledBox("Invoice #", 120, 50, invoiceNu));
    panel.add(createDateBox("Date", 120, 50, orderDateChooser));
    return panel;
  }
  
    JPanel createLeftTop ()
  {
    JPanel panel = new JPanel (new VerticalFlowLayout(0));
    panel.setBackground(Color.WHITE);
    // FlowLayout alignment 2 is FlowLayout.RIGHT, which keeps the invoice number and date boxes on
    // the right.
    JPanel panelV = new JPanel(new FlowLayout(2));
    panelV.add(createTitledBox("Invoice #", 120, 50, invoiceNu));
    panelV.setBackground(Color.WHITE);
    panelV.add(createDateBox("Date", 120, 50, orderDateChooser));
    panel.add(panelV);
    // Blank labels pad the column so it lines up with the taller terms and dates column beside it.
    panel.add(new JLabel ("   "));
    panel.add(new JLabel ("   "));
    panel.add(new JLabel ("   "));
    panel.add(new JLabel ("   "));
    return panel;
  }

  JPanel createLeftVertical ()
  {
    JPanel panel = new JPanel (new VerticalFlowLayout());
    panel.setBackground(Color.WHITE);
    // termsCb is created here, so its listener and updatePaymentDueDate can only run after this
    // builder.
    termsCb = createTermsCB ();
    panel.add(createComboBox("Terms", termsCb, 120, 50));
    panel.add(createDateBox("Ship Date", 120, 50, deliveryDateChooser));
    panel.add(createDateBox("Due Date", 120, 50, dueDateChooser));
    // Only a new invoice gets a computed due date; for an existing one, setTheData later sets the
    // stored dates.
    if (this.recordId == null || this.recordId.length() == 0)
    {
      updatePaymentDueDate();
    }
    return panel;
  }
  
  @Override
  protected JPanel createCenter()
  {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel bottom = new JPanel (new FlowLayout (FlowLayout.RIGHT));
    panel.setBackground(Color.WHITE);
    bottom.setBackground(Color.WHITE);
    // The tax and total fields are created here, not in createFields.
    totalF = new ANumericField (10, 16);
    taxF = new ANumericField (10, 16);
    taxF.setBorder(BorderFactory.createLineBorder (Color.BLACK, 3));
    totalF.setBorder(BorderFactory.createLineBorder (Color.BLACK, 3));
    JLabel totalL = new JLabel ("Total:  ");
    JLabel taxL = new JLabel ("Tax:  ");
    bottom.add(taxL);
    bottom.add(taxF);
    bottom.add(new JLabel ("      "));
    bottom.add(totalF);
    bottom.add(totalL);
    // Adding totalF a second time moves it after totalL, so the row reads Tax, tax field, gap,
    // Total, total field, gap.
    bottom.add(totalF);
    bottom.add(new JLabel ("      "));
    String names[] = {
        "PRODUCT_NAME","PRICE", "QUANTITY"
      };
    String editNames[] = {
        "QUANTITY"
      };
    // Lists CatProduct rows keyed by PRODUCT_NAME; of the three shown columns, only QUANTITY can
    // be edited.
    theTable = new GraphTable (this, "CatProduct", "PRODUCT_NAME", names, editNames);
    theTable.setBackground (Color.WHITE);
    theTable.setBorder (new EmptyBorder (5, 10, 5, 10));
    panel.add(theTable, BorderLayout.CENTER);
    panel.add(bottom, BorderLayout.SOUTH);
    return panel;
  }

  JComboBox createTermsCB ()
  {
    JComboBox cb = new JComboBox ();
    // Editable, so any text other than the two listed terms adds no days and the due date equals
    // the ship date.
    cb.setEditable(true);
    cb.addItem("30 Days");
    cb.addItem("15 Days");
    cb.addActionListener(new ActionListener ()
      {public void actionPerformed(ActionEvent e){updatePaymentDueDate();}});
    return cb;
  }
  
  /**
   * Adds the chosen term to the ship date, so a ship date on the 20th with 30 Days gives a due
   * date 30 days later, rolling into the next month through Calendar.add.
   */
  void updatePaymentDueDate ()
  {
    Date deliveryDate = deliveryDateChooser.getDate();
    Calendar calendar = new GregorianCalendar();
    calendar.setTime(deliveryDate);
    String term = (String) termsCb.getSelectedItem();
    if (term.equals("15 Days")) calendar.add (Calendar.DATE, 15);
    else if (term.equals("30 Days")) calendar.add (Calendar.DATE, 30);
    dueDateChooser.setDate (calendar.getTime());
  }
}
