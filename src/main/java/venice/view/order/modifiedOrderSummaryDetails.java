/*
 * Extends the order summary screen with buttons chosen by order type, copying an order into a
 * purchase order, and stock allocation. theButtonPanel reads Order_Type_Qualifier from dtaHOrder
 * to decide which buttons to add, and each button calls its action method through
 * statusListenerUpdate. PurchasePressed loads the stored order recordId, renumbers it and writes
 * it back as a new Purchase Order. StockAllocatePressed relies on saveStockAllocated, which checks
 * StockItem for the single line's product and records the allocation in StockOrderRef.
 * UpdatePressed saves the line details before the superclass update runs.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.db.UseDB;
import venice.model.order.theOrder;
import venice.model.theModelObject;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.InventoryUtils;
import venice.view.statusData;
import venice.view.statusListenerUpdate;
import venice.view.stock.StockDetails;
import venice.view.utils.AOptionPane;

/******************************************
 * The venice.view of the "Sale Invoice, Purchase Invoice, and Quote"
 ******************************************
 */
class modifiedOrderSummaryDetails extends theOrderSummaryDetails {

  public modifiedOrderSummaryDetails( JFrame f, Object parent, int saleOrPurch) {
      super( f, parent, saleOrPurch);
      }

  public modifiedOrderSummaryDetails( JFrame f, Object parent) {
      super( f, parent);
      }

  protected void init() {
      super.init();
      }

  /******************ButtonPanel **********************************/
  protected JPanel theButtonPanel() {
    JPanel J = super.theButtonPanel();
    // Add the buttons to the panel.
    JButton ok = new JButton();
    // specifyBtn returns a panel that holds the button, and it is that panel that gets added to J.
    JPanel okP = Utils.specifyBtn( this, ok, "<HTML><FONT COLOR=#FFFF00>Approve</FONT></HTML>");
    ok.addActionListener( new statusListenerUpdate() {
                public statusData statusBrodcusterExecute() {
                    return ApprovePressed();
                }});
    JButton deleteBt = new JButton();
    JPanel deleteP = Utils.specifyBtn( this, deleteBt,
                    "<HTML><FONT COLOR=#FFFF00>Cancel</FONT></HTML>");
    deleteBt.addActionListener( new statusListenerUpdate() {
                public statusData statusBrodcusterExecute() {
                    return CancelPressed();
                }});
    // Quote and Invoice get no Approve or Cancel button; other types get both ahead of Modify.
    // dtaHOrder must contain Order_Type_Qualifier, because equals on a null value throws
    // NullPointerException.
    String typeS = (String)dtaHOrder.get( "Order_Type_Qualifier");
    if( !typeS.equals( "Quote") && !typeS.equals( "Invoice")) {
      J.add( okP);
      J.add( deleteP);
      }
    JButton change = new JButton();
    JPanel changeP = Utils.specifyBtn( this, change,
            "<HTML><FONT COLOR=#FFFF00>Modify</FONT></HTML>");
    change.addActionListener( new statusListenerUpdate() {
                public statusData statusBrodcusterExecute() {
                    return UpdatePressed();
                }});
    J.add( changeP);
    JButton confirm = new JButton();
    JPanel confirmP = Utils.specifyBtn( this, confirm,
            "<HTML><FONT COLOR=#00FF00>Confirm &nbsp;&gt;</FONT></HTML>");
    confirm.addActionListener( new statusListenerUpdate() {
                public statusData statusBrodcusterExecute() {
                    return ConfirmPressed();
                }});
    // Types other than Quote and Invoice get Confirm, Invoice gets the payables button wired to
    // orderFulfillPressed, and Quote gets neither, so a Quote shows only the inherited buttons and
    // Modify.
    if( !typeS.equals( "Quote") && !typeS.equals( "Invoice")) J.add( confirmP);
    else if( typeS.equals( "Invoice")) {
      JButton fulfillBt = new JButton();
      JPanel fulfillP = Utils.specifyBtn1( this, fulfillBt,
              "<HTML><FONT COLOR=#00FF00>To Accounts<br>Payables</FONT></HTML>", 82, false);
      fulfillBt.addActionListener( new statusListenerUpdate() {
                  public statusData statusBrodcusterExecute() {
                      return orderFulfillPressed();
                  }});
      J.add( fulfillP);
      }
    J.add( new JLabel( "                 "));
    return J;
    }
  /**
   * Any exception is swallowed, so a failure shows no message; the confirmation dialog appears
   * only when exportToDB returned without throwing.
   */
  void PurchasePressed() {
    boolean res = false;
    try {
      theOrder orderIn = new theOrder( true, recordId);
      // Should be one only
      theModelObject header = (theModelObject)orderIn.getChildren( "Header").elementAt( 0);
      // OrderTableModel supplies the new order number, which becomes OrderNumber, OrderID and the
      // replacement text in every ref.
      String orderId = OrderTableModel.orderNumber();
      header.attrHVal.put( "OrderNumber", orderId);
      header.attrHVal.put( "OrderTypeQualifier", "Purchase Order");
      String ref = new String();
      ref = (String)header.attrHVal.get( "HeaderRef");
      // Each occurrence of the old id inside the ref is replaced; for example, with recordId X12
      // and new id X40, the ref X12-H becomes X40-H.
      ref = ref.replaceAll( recordId, orderId); // change the ref number
      header.attrHVal.put( "HeaderRef", ref);
      header.attrHVal.put( "OrderID", orderId);
      header.attrHVal.put( "ApprovalStatus", "Submited"); // ready for approval
      header.attrHVal.put( "ProcessingState", "Received");
      orderIn.setupStatus( "Submited");
      orderIn.setupDocType( "Purchase Order");
      Vector linesV = orderIn.getChildren( "Line");
      // Each line and its Quantity, Price and Tax children get the same ref rewrite, and each of
      // those child lists must have at least one element because elementAt(0) is read.
      for( int i=0; i<linesV.size(); i++) {
        theModelObject line = (theModelObject)linesV.elementAt( i);
        ref = (String)line.attrHVal.get( "LineRef");
        ref = ref.replaceAll( recordId, orderId); // change the ref
        line.attrHVal.put( "LineRef", ref);
        theModelObject quantityObject = (theModelObject)line.getChildren( "Quantity").elementAt( 0);
        ref = (String)quantityObject.attrHVal.get( "QuantityRef");
        ref = ref.replaceAll( recordId, orderId); // change the ref
        quantityObject.attrHVal.put( "QuantityRef", ref);
        theModelObject priceObject = (theModelObject)line.getChildren( "Price").elementAt( 0);
        String costS = (String)priceObject.attrHVal.get( "Cost");
        ref = (String)priceObject.attrHVal.get( "PriceRef");
        ref = ref.replaceAll( recordId, orderId); // change the ref
        priceObject.attrHVal.put( "PriceRef", ref);
        // The line's Cost is written as the price quantity in both attrHVal and extHVal, so the
        // purchase order is priced at cost.
        priceObject.attrHVal.put( "Price_Quantity", costS);
        priceObject.extHVal.put( "PriceQuantity", costS);
        theModelObject taxObject = (theModelObject)line.getChildren( "Tax").elementAt( 0);
        ref = (String)taxObject.attrHVal.get( "TaxRef");
        ref = ref.replaceAll( recordId, orderId); // change the ref
        taxObject.attrHVal.put( "TaxRef", ref);
        }
      // Totals are recomputed after the prices change, so the header's TotalPrice, TotalTax and
      // Cost use the cost-based prices, and Discount and Freight_Charge are reset to 0.
      orderIn.calculateTotal( true, 0.0);
      header.attrHVal.put( "TotalPrice", orderIn.getGrossS());
      header.attrHVal.put( "TotalTax", orderIn.getGstS());
      header.attrHVal.put( "Discount", "0");
      header.attrHVal.put( "Cost", orderIn.getCostS());
      header.attrHVal.put( "Freight_Charge", "0");
      orderIn.exportToDB( true);
      res = true;
      } catch( Exception e) {
      }
    if( res) AOptionPane.showMessageDialog( this,
             "The Purchase Order has been created");
    }
  protected theLineOrderDetails setupLineOrderDetails( Object doc) {
    // The line view shares dtaHOrder as parentHash and gets a reference back to this summary, so
    // line edits can read the header data.
    theLineOrderDetails theLineOrderDetails = new processLineOrderDetails( null, doc); // no parent Vector needed
    theLineOrderDetails.parentHash = dtaHOrder;
    theLineOrderDetails.theOrderSummaryDetails = this;
    return theLineOrderDetails;
    }
  protected statusData ConfirmPressed() {
    // A Submited order is approved first, with ApprovePressed's result discarded, and is then
    // given the Confirmed status.
    if( ((String)dtaHOrder.get( "Approval_Status")).equals( "Submited")) ApprovePressed();
    return statusiButtonPressed( "Confirmed", "");
    }
  protected statusData StockAllocatePressed() {
    // Only the type Order allocates stock; for any other type null is returned and the stock
    // tables are left alone.
    if (!dtaHOrder.get("Order_Type_Qualifier").equals("Order")) {
      return null;
      }
    // The allocation result becomes the stock status: Allocated when enough stock exists,
    // otherwise Unavailable.
    String status = saveStockAllocated() ? "Allocated" : "Unavailable";
    updateStockRecord( status);
    return statusiButtonPressed( "", "");
    }
  /**
   * Works on the single line held in lineDetails; with no line or no EAN_Code, it returns false
   * and writes nothing.
   */
  public boolean saveStockAllocated() {
    boolean res = false;
    // assume -- one line -- mandatory line exits
    if( lineDetails==null) {
      return res;
      }
    if( lineDetails.dtaHLine.get( "EAN_Code")==null) {
      return res;
      }
    String query = new String();
    String productId = StockDetails.getStockId( (String)lineDetails.dtaHLine.get( "EAN_Code"));
    String orderId = recordId;
    String quantity = (String)lineDetails.dtaHLine.get( "Quantity_Number");
    String location = (String)dtaHOrder.get( "Location");
    // An empty Location falls back to Central.
    if( location.length()==0) location = "Central";
    double quantityF = NumberUtils.stringToMoney( quantity );
    Hashtable quantH = new Hashtable();
    quantH.put( "Quantity_Available", new String());
    query = new StringBuilder("SELECT Quantity_Available FROM StockItem ")
            .append("WHERE Product_ID='").append( sqlText( productId)).append("' AND ")
            .append("Location='").append( sqlText( location)).append("'").toString();
    UseDB.getInstance( Utils.dbName);
    UseDB.selectUnique( query, quantH);
    // A missing or empty Quantity_Available means no StockItem row matched, so false is returned
    // and StockOrderRef is not written.
    if ((quantH.get("Quantity_Available") != null) &&
       (((String)quantH.get("Quantity_Available")).length()!=0)) {
      double quantityAvail = NumberUtils.stringToMoney( (String)quantH.get("Quantity_Available"));
      double quantityRequested = NumberUtils.stringToMoney( quantity);
      // Stock is enough when available is at least requested; for example, 5 available against 3
      // requested gives true, and 5 against 8 gives false.
      res = (quantityAvail >= quantityRequested);
      query = new StringBuilder("SELECT * FROM StockOrderRef ")
              .append("WHERE Order_ID='")
              .append( sqlText( orderId))
              .append("' AND Product_ID=\'")
              .append( sqlText( productId)).append("\'").toString();
      UseDB.getInstance( Utils.dbName);
      // The boolean from selectSet decides whether a reference row already exists for this order
      // and product.
      boolean isInDB = UseDB.selectSet( query, new Vector());
      boolean rs = false;
      // A new pair is inserted with product, location, order and quantity in that column order,
      // while an existing pair only has its Quantity updated; rs is set only for an insert.
      if (!isInDB) {
        query = new StringBuilder("INSERT INTO StockOrderRef VALUES ( '")
                .append( sqlText( productId))
                .append("', '")
                .append( sqlText( location))
                .append("', '")
                .append( sqlText( orderId))
                .append("', '")
                .append( sqlText( quantity))
                .append("' )").toString();
        rs = true;
        }
      else {
        query = new StringBuilder("UPDATE StockOrderRef SET Quantity='")
                .append( sqlText( quantity))
                .append("' WHERE Order_ID='")
                .append( sqlText( orderId))
                .append("' AND Product_ID=\'")
                .append( sqlText( productId)).append("\'").toString();
        }
      UseDB.getInstance( Utils.dbName);
      UseDB.updateUnique( query, null);
      String changeType = "Order Assigned";
      // Stock levels change only when enough stock exists and the reference row was just inserted,
      // so allocating the same order again updates StockOrderRef without adjusting stock a second
      // time.
      if (res && rs)
        InventoryUtils.updateStockQuanity( recordId, quantityF, true, productId, location);
      }
    return res;
    }
  public statusData UpdatePressed() {
    // Pending line edits are saved first, so the superclass update sees them.
    if( lineDetails!=null) lineDetails.saveUpdate();
    return super.UpdatePressed();
    }
  private static String sqlText( String s) {
    // Single quotes are doubled for SQL literals, and null is returned unchanged.
    return s==null ? null : s.replace( "'", "''");
    }
}
