/*
 * Lists purchase orders, purchases and bills whose state is none of Confirmed, Accounts, Sent or
 * In Progress, drawn with lavender rows. Its summary panel fulfils, prints and processes orders.
 * fillTheList always loads the list's own query by copying it into refreshSql before the parent
 * fills the list. Fulfilment creates an accounting transaction and saves stock. It moves the order
 * to Delivered only when a transaction id comes back.
 */
package venice.view.order;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.accounting.TransactionUtils;
import venice.view.RenderedTable;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.customer.CustomerTableModel;
import venice.view.statusData;
import venice.view.utils.ATable;

public class purchaseOrderList extends orderList {

    static String sqlStrS = "SELECT o.* "+
                             "FROM OrdHeader o "+
                             "WHERE o.Order_Type_Qualifier IN ('Purchase Order', 'Purchase', 'Bill') "+
                             " AND o.Processing_State NOT IN ( 'Confirmed', 'Accounts', 'Sent', 'In Progress' ) ";

	public purchaseOrderList(String title, JDesktopPane desktop) {
		super(title, desktop);
	}

    public purchaseOrderList(String title, JDesktopPane desktop, JParentPanel ppanel) {
		super(title, desktop, ppanel);
	}

    
	protected void setupSqlStr() {
		str = sqlStrS;
	}

	/** the list opens with its own query (purchases only), as a search gives it */
	public void fillTheList() {
		// setupSqlStr is virtual, so a subclass such as the In Progress or Confirmed list loads
		// its own filter through this same method.
		setupSqlStr();
		refreshSql = str;
		super.fillTheList();
	}



    protected void setupBottomMarginCaption() {
        // The caption text comes from the property key, padded with spaces on both sides.
        String caption = PropNames.getS("bt_purchase_orders_caption");

        bottomMarginS = "       "+caption+"    ";
    }
    public ATable createTable() {

        return new RenderedTable(sorter) {
                public void updateRenderers() {

                    // Pale purple background with dark blue text. Every column gets its own
                    // renderer with these colours and the value 2.
                    Color color = new Color(210, 180, 210);
                    Color fcolor = new Color(0, 0, 125);

                    TableColumnModel colModel = getColumnModel();

                    for(int i=0; i < colModel.getColumnCount(); i++) {
                        TableColumn column =colModel.getColumn(i);
                        column.setCellRenderer(new LineCellRenderer(fcolor, color, 2));

                    }

                }
            };

    }
            protected TheDetails getTheDetails(int selectedRow) {
                recordId = new String((String)sorter.getValueAt(selectedRow, 0));

                return new submitOrderSummaryDetails(null, this){
                        protected void init() {
                            // saleOrPurch is set after super.init(), so it replaces whatever value
                            // the parent's init leaves.
                            super.init();
                            saleOrPurch = 0;
                        }
                        public statusData orderFulfillPressed() {


                            String status = "";
                            String state = "";

                            Vector recordIdV = new Vector();
                            // The transaction call takes a vector of order ids; here it holds only
                            // this order's id.
                            recordIdV.add(recordId);
                            //create transaction

                            //find customer name
                            String customer = CustomerTableModel.getCustomerName((String)dtaHOrder.get("Customer"));

                            //create the transaction

                            String tranasactionId = TransactionUtils.createOrderTransaction(((TheList)theParent).desktop,
                                recordIdV,
                                "Purchase Order",
                                "Purchase Order Fulfilled", (String)dtaHOrder.get("Total_Price"),
                                (String)dtaHOrder.get("Total_Price"),
                                (String)dtaHOrder.get("Discount"), (String)dtaHOrder.get("Total_Tax"), (String)dtaHOrder.get("Cost"),customer );

                            // With a null or empty id, status and state stay empty strings and are
                            // passed that way to statusiButtonPressed.
                            if(tranasactionId != null && tranasactionId.length() > 0) {
                                //change state
                                status = "Delivered";
                                state = "Delivered";
                            }

                            //save stock
                            saveStockFulfilled(orderType);

                          return statusiButtonPressed(status, state);
                        }

                        public void reportPressed() {
                            reportPressed("Purchase Order", "Supplier");
                        }

                        public statusData ProcessPressed() {

                            // Processing passes In Progress as the status and Completed as the
                            // state.
                            return statusiButtonPressed( "In Progress", "Completed");
                        }
                    };

            }
}
