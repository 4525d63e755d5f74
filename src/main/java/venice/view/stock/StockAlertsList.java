/*
 * Lists stock items whose total quantity is below their minimum, joined with the catalogue name
 * and cost, and lets a single item be reordered from its details window. The refresh methods build
 * the SQL, keep it in refreshSql and let the parent StockList reload; setupSorter hands refreshSql
 * to StockAlertsTableModel. The column choice is offered through a MapTableAttrsForm, and
 * resetTableAttrs rewrites the static column names reached through the model. The details view
 * gains a purchase button that orders enough of the item to bring it up to its maximum.
 */
package venice.view.stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.csv.MapTableAttrsForm;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.order.OrderTableModel;

/**
 * List of stock items whose total quantity is below the minimum quantity.
 * Single items can be purchased from their details view.
 */

class StockAlertsList extends StockList {

    StockAlertsList(String name, JDesktopPane dp) {
        super(name, dp);
    }

    /**
     * Keeps the owning pane in mainPane.
     */
    StockAlertsList(String name, JDesktopPane dp, MainPane mpane) {
        super(name, dp);
        mainPane = mpane;
    }

    /**
     * Offers the CatProduct attributes plus the three StockItem quantity columns. It hides the
     * listed id, tax and bar-code fields, and preselects the model's current columns, upper-cased.
     */
    protected void tableSetup() {
        String[] omitedFieldsS = {"PRODUCT_NUMBER", "PRODUCT_ID", "COST_TAX_INCLUSIVE", "TAX", "BAR_CODE"};
        Vector<String> omitedFields = new Vector<String>();
        for (String entry: omitedFieldsS) {
            omitedFields.add(entry);
        }
        Vector<String> defaultFields = new Vector<String>();
        Vector<String> fields = theTableModel.getColumnNames();
        for (String entry : fields) {
            entry = entry.toUpperCase();
            defaultFields.add(entry);
        }
        Vector<String> inV = UseDB.getTableAttrs("CatProduct");
        inV.add("QUANTITY_TOTAL");
        inV.add("QUANTITY_MIN");
        inV.add("QUANTITY_MAX");

        MapTableAttrsForm form = new MapTableAttrsForm(this, "CatProduct",
                                                       inV, omitedFields, defaultFields, null);
        // The form opens on the tool layer of the desktop.
        desktop.add(form, MainPane.TOOLLAYER);
        form.setVisible(true);
    }

    protected void setupBottomMargin() {
        // Dark footer with the caption in the centre and the logo at the east edge; the gross
        // field is built inside dummyPanel.
        bottomMargin.setBackground(new Color(40, 40, 50));
        bottomMargin.setForeground(Color.white);

        String title = PropNames.getS("bt_inventory_list_caption");
        JLabel captionL = new JLabel("    " + title + "    ");
        captionL.setForeground(Color.white);
        bottomMargin.add(captionL, BorderLayout.CENTER);
        JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dummyPanel.setBackground(new Color(30, 30, 50));
        setGrossField(dummyPanel);
        dummyPanel.add(grossPanel);
        dummyPanel.add(new JLabel("   "));
        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(logo, BorderLayout.EAST);
    }

    @Override
    public void resetTableAttrs(Vector<String> inV) {
        // Product_Number is always placed first, which keeps the product id in column 0, where
        // getTheDetails reads it. For example, inV [Product_Name, Cost] becomes [Product_Number,
        // Product_Name, Cost]. The array goes into a static field, so it is shared by every model
        // that reads it, and the list then reloads.
        String[] cNames = StockAlertsTableModel.cNames;
        Vector<String> vals = new Vector<String>();
        vals.add("Product_Number");

        for (String entry : inV) {
            vals.add(entry);
        }

        String[] valsS = new String[0];
        valsS = vals.toArray(valsS);
        StockAlertsTableModel.cNames = valsS;
        refreshTheList();
    }

    protected void setupSorter() {
        // An empty refreshSql means no refresh query has been built yet, so the model uses its own
        // built-in alert query.
        if (refreshSql.length() == 0)
            theTableModel = new StockAlertsTableModel();
        else
            theTableModel = new StockAlertsTableModel(refreshSql);

        sorter        = new TableSorter(theTableModel);
    }

    protected JPanel theListInt(boolean prepay) {
        // Same list panel as the parent, with a red foreground.
        JPanel p = super.theListInt(prepay);
        p.setForeground(Color.red);
        return p;
    }

    public void refreshTheList(String sql) {
        // Extra conditions in sql are added with AND after the below-minimum filter, and null or
        // empty sql leaves just the filter. For example, sql "c.Cost > 5" appends " AND c.Cost >
        // 5". The query is kept in refreshSql, which setupSorter passes to the model.
        String query = "SELECT p.*, c.Product_Name, c.Cost " +
                         " FROM StockItem p, CatProduct c " +
                         "   WHERE p.Product_ID = c.Product_Number " +
                         " AND p.Quantity_Total < p.Quantity_Min ";

        if (sql != null && sql.length() > 0) {
            query += " AND " + sql;
        }
        refreshSql = query;
        super.refreshTheList();
    }

    public void refreshTheList(String let, String sql) {
        // Also joins StockSupplier, so only products with a supplier row appear, and a product
        // with several supplier rows appears once per row. Names must start with let;
        // String.valueOf turns a null let into the text "null". Doubling the quotes makes O'Neil
        // into O''Neil.
        String query = new String();
        // escape quotes so the name prefix stays inside the literal
        query = "SELECT p.*, c.Product_Name, c.Cost " +
                     " FROM StockItem p, CatProduct c, StockSupplier s " +
                     "   WHERE p.Product_ID = c.Product_Number " +
                     " AND s.Product_ID = p.Product_ID " +
                     " AND p.Quantity_Total < p.Quantity_Min " +
                     " AND c.Product_Name LIKE '" + String.valueOf(let).replace("'", "''") + "%' ";

        if (sql != null && sql.length() > 0) {
            query += " AND " + sql;
        }
        refreshSql = query;
        super.refreshTheList();
    }

    /*
     * Opens the details of the selected stock item, with an extra purchase button
     */
    protected TheDetails getTheDetails(int row) {
        // The product id in column 0 of the sorted view is kept in recordId, and the purchase
        // action reuses it.
        recordId = (String) sorter.getValueAt(row, 0);

        return new StockDetails(null, this, recordId, false) {

            // Adds a purchase button after the parent's buttons; pressing it places the order
            // first and then closes the details window.
            protected JPanel theButtonPanel()
            {
                JPanel p = super.theButtonPanel();
                JButton butPurch = new JButton();
                String msg = PropNames.getS("bt_purchase");
                Utils.specifyButtonScaled(this, butPurch, 27, 27, "ic_sale.png", "ci.gif", "ci.gif", 5);
                butPurch.setToolTipText(msg);
                butPurch.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        PurchasePressed();
                        closePressed();
                    }
                });
                p.add(butPurch);
                return p;
            }

            void PurchasePressed() {
                // Purchase quantity required to fill stock up to the Quantity Max, on a single order
                // If the Max is greater than the Total
                double quantityMaxF = quantMax.getValue();
                double quantityTotalF = quantTotal.getValue();

                // The quantity stays 1 when the total is above the maximum. For example, max 50
                // and total 12 give 38, formatted by showMoney; max 10 and total 12 give 1; equal
                // values give 0.
                String quantityS = "1";
                if (quantityMaxF >= quantityTotalF) {
                    double quantity = quantityMaxF - quantityTotalF;
                    quantityS = NumberUtils.showMoney(quantity);
                }
                // Customer
                String customer = (String) dtaHCustomer.get("CUSTOMER_ID");

                // The order line takes the product name and cost from the product data loaded by
                // the details view, and the customer id goes with it to the single purchase order.
                Hashtable ordLines = new Hashtable();
                ordLines.put("Product_ID", recordId);
                ordLines.put("Product_Name", (String) dtaHProduct.get("Product_Name"));
                ordLines.put("Quantity", quantityS);
                ordLines.put("Cost", (String) dtaHProduct.get("Cost"));
                OrderTableModel.createPurchaseOrderSingle(ordLines, customer);
                // Reloads the outer list with its stored query, so it shows any change the new
                // order made.
                StockAlertsList.this.refreshTheList();
            }
        };
    }
}
