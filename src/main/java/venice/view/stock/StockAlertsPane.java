/*
 * Hosts the stock alerts list in a pane with a toolbar for purchase orders. One action opens an
 * empty purchase order form. Purchase All turns every ticked row into order lines for
 * OrderTableModel.createPurchaseOrder, ordering the gap between each item's maximum and its
 * current quantity. tickB is made visible in the constructor for that selection.
 */
package venice.view.stock;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.order.OrderTableModel;
import venice.view.order.thePurchaseOrder;
import venice.view.utils.AOptionPane;

/*
 * Pane for the stock alerts list.
 * Purchase All         - Create Purchase Orders for all ticked rows
 */

public class StockAlertsPane extends StockPane {


    public StockAlertsPane() {
        tickB.setVisible(true);
    }

    protected void createTheList() {
        docList = new StockAlertsList("Inventory Alerts List", desktop, this);
    }

    protected void printList() {
        String title = PropNames.getS("bt_report_inventory_list");
        printListRCap("stockAlertListReport", title, docList);
    }

     protected void setFeilds() {
    }

    protected JToolBar initToolbar() {

        JToolBar toolbar = initBToolbar();
        toolbar.add(new JLabel("    "));

        // Stock Purchase group
        JPanel dummy0 = new JPanel();
        dummy0.setMaximumSize(new Dimension(80, 40));
        dummy0.setBackground(new Color(100,100,100));
        dummy0.setBorder(BorderFactory.createRaisedBevelBorder());

        JButton btP = new JButton();
        Utils.specifyButton(this, btP, 27, 27, "smallNew.gif", "ci.gif", "ci.gif");
        btP.setToolTipText("Purchase Order");
        btP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                purchaseOrderForm();
            }
        });


        JButton purchP = new JButton();
        // Purchase All button, with a scaled icon, inside the grey raised group panel.
        Utils.specifyButtonScaled(this, purchP, 27, 27, "ic_sale.png", "ci.gif", "ci.gif", 8);
        purchP.setToolTipText("Purchase All");
        purchP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                purchaseAction();
            }
        });
        dummy0.add(purchP);
        toolbar.add(dummy0);

        return toolbar;
    }



    protected void purchaseOrderForm() {
        // Opens an empty purchase order form, 5 pixels narrower than the pane and 480 high, at
        // 100,100. A veto on selecting it is ignored.
        thePurchaseOrder doc = new thePurchaseOrder(null, this, 0);
        if (doc != null) {
            desktop.add(doc, DOCLAYER);
            try {
                doc.setVisible(true);
                doc.setSize((int) getSize().getWidth() - 5, 480);
                doc.setLocation(100, 100);
                doc.setSelected(true);
            } catch (PropertyVetoException pve) {
            }
        }
    }

    protected void purchaseAction() {
        // Extract the stock that has been selected for purchase
        Hashtable lines = new Hashtable();
        Vector recordIds = new Vector();
        Vector quantities = new Vector();
        int nu = docList.getTable().getRowCount();
        // Column of the check box, used to hold whether the row is selected to be purchased
        int nu1 = docList.getTable().getColumnCount() - 1;
        for (int i = 0; i < nu; i++) {
            // The tick is read from the last column of the sorted view.
            boolean send = ((Boolean) docList.sorter.getValueAt(i, nu1)).booleanValue();
            if (send) {
                String recordId = docList.getRecordID(i, 0);
                // Column indices follow the default model order: 0 product id, 2 quantity total, 4
                // quantity max. For example, max 40 and total 15 order 25.
                String quantity = docList.getRecordID(i, 4);
                String quantityCurrent = docList.getRecordID(i, 2);
                String orderQuantity = NumberUtils.subtractMoney(quantity, quantityCurrent);
                recordIds.add(recordId);
                quantities.add(orderQuantity);
            }
        }

        // The two vectors are parallel: the i-th quantity belongs to the i-th product id. The
        // confirmation shows even when no row was ticked and both vectors are empty.
        lines.put("Product_ID", recordIds);
        lines.put("Quantity", quantities);
        OrderTableModel.createPurchaseOrder(lines);
        AOptionPane.showMessageDialog(desktop, "The Purchase Orders has been created");
    }
}
