/*
 * Shows the product catalogue as a sortable table in the POS window, and removes a product's
 * catalogue and stock rows when it is deleted. Each refresh method stores a query or clause in
 * refreshSql and sets refreshSpecial, then the superclass refresh rebuilds the sorter through
 * setupSorter, which picks the table model from those two fields. Only the one-argument and
 * no-argument refreshTheList go through this class's override, so only they also rebuild the
 * register tab via the frame behind posPane. The letter, group and full-catalogue refreshes call
 * the superclass directly and leave the register alone.
 */
package venice.view.pos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.catalogue.catalogueTableModel;
import venice.view.utils.ATable;

/**
   InventoryList value class
*/

public class PosInventoryList extends TheList {

    /**
     * Set by refreshTheListA and refreshTheList0 and cleared only by the letter filter, so other
     * later refreshes keep treating refreshSql as a full query.
     */
    boolean refreshSpecial=false;
    
    /**
     * Register pane whose owning frame is asked to rebuild the register tab after a plain refresh;
     * it stays null until setPosPane is called, and while null no rebuild happens.
     */
    PosPane posPane;

    public PosInventoryList(String title, JDesktopPane desktop) {
        super(title, desktop);
    }

    public PosInventoryList(String title, JDesktopPane desktop, String sql) {
        super(title, desktop, sql);
    }

    public PosInventoryList(String title, JDesktopPane desktop, JParentPanel details) {
        super(title, desktop, details);
    }

    /**
     * Used by the POS inventory tab: besides taking the details panel, it fixes the window so the
     * user cannot maximize, close, resize or iconify it.
     */
    public PosInventoryList(String title, JDesktopPane desktop, JParentPanel  details, boolean flag) {
        super(title, desktop, details, flag);
        
        setMaximizable(false);
        setClosable(false);
        setResizable(false);
        setIconifiable(false);
        
    }
    
    public void setPosPane(PosPane posPane){
        this.posPane = posPane;
    }

    /**
       setup 'South' panel
    */
    protected void setupBottomMargin() {

        // Dark strip along the bottom with a white centred caption and a logo on the east side
        // whose minimum and preferred sizes are both 50 by 30.
        bottomMargin.setBackground(new Color(30, 30, 50));
        bottomMargin.setForeground(Color.white);

        JLabel label = new JLabel("    CATALOGUE   ");
        label.setForeground(Color.white);
        bottomMargin.add(label, BorderLayout.CENTER);

        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(logo, BorderLayout.EAST);

    }

    /**
       setup sorter
     */
    protected void setupSorter() {
        // Three cases: a full query set by refreshTheListA or refreshTheList0 goes to the
        // two-argument model; a clause such as " WHERE UPPER(p.Product_Name) LIKE 'B%' " does not
        // start with SELECT and goes to the one-argument model; a null refreshSql, or one starting
        // with SELECT while refreshSpecial is false, gets the no-argument model.
        if (refreshSpecial && refreshSql != null)
            sorter = new TableSorter(new catalogueTableModel(refreshSql, true));
        else if (refreshSql != null && !refreshSql.startsWith("SELECT"))
            sorter = new TableSorter(new catalogueTableModel(refreshSql));
        else
            sorter = new TableSorter(new catalogueTableModel());
    }
    
    /**
     * Runs a complete SELECT, such as the product-group join, by flagging it special before the
     * superclass refresh builds the sorter; it bypasses this class's refreshTheList, so the
     * register tab is not rebuilt.
     */
    public void refreshTheListA(String sql) {
        refreshSql = sql;
        refreshSpecial = true;
        super.refreshTheList();
    }    

    /**
       create details form
    */
    protected TheDetails getTheDetails(int row) {
        // Column 0 of the sorted row is the product number; it is stored in recordId before the
        // details form is built with this list as its owner.
        recordId = new String((String) sorter.getValueAt(row, 0));
        return new PosCatalogueDetails(null, this);    
    }

    /**
     * Stores the clause and goes through this class's refreshTheList, so the register tab is
     * rebuilt too; refreshSpecial keeps whatever value the previous refresh left.
     */
    public void refreshTheList(String sql) {
        refreshSql = sql;
        refreshTheList();
    }

    public void refreshTheList() {
        super.refreshTheList();
        
        // After the table reloads, the owning frame replaces the register tab with a fresh
        // PosPane; with no posPane set, only the list refreshes.
        if(posPane != null){
            PosMFrame frame = posPane.parent;
            frame.resetPosPane();
        }
        
    }
    
    
    /**
       reload the whole catalogue
    */
    public void refreshTheList0(String sql) {        
    
        // The sql argument is ignored: every call reloads these five columns for all CatProduct
        // rows, and the special flag makes setupSorter pass the statement whole.
        String sql0 = "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name, p.Product_Description, p.Price  FROM CatProduct p  ";;
        
        refreshSpecial = true;
        refreshSql = sql0;
        super.refreshTheList();
    }    
            

    /**
       show products whose name starts with the given letter
    */
    public void refreshTheList(String letr, String sql) {
        // letr is pasted into the LIKE pattern and any extra condition is ANDed on; for letr "B"
        // and an empty sql the clause is " WHERE UPPER(p.Product_Name) LIKE 'B%' ". Clearing
        // refreshSpecial makes setupSorter treat it as a clause, not a full query.
        String sql0 = " WHERE UPPER(p.Product_Name) LIKE '" + letr + "%' ";
        if (sql != null && sql.length() > 0)
            sql0 += " AND " + sql ;
        refreshSql = sql0;
        refreshSpecial = false;
        super.refreshTheList();
    }

    /**
       renderer for grid view
    */
    public ATable createTable() {
        ATable table = new RenderedTable(sorter) {
                /**
                   update renderers
                */
                public void updateRenderers() {
                    // Each column in the column model at the time of this call gets its own
                    // LineCellRenderer, all with white text on the same fixed background.
                    Color backg = new Color(110, 130, 80);
                    Color foreg = new Color(255, 255, 255);
                    TableColumnModel colModel = getColumnModel();
                    TableColumn col;
                    for (int i = 0; i < colModel.getColumnCount(); i++) {
                        col = colModel.getColumn(i);
                        col.setCellRenderer(new LineCellRenderer(foreg, backg, 3));
                    }
                }
            };

        return table;
    }

    /**
       delete one line
    */
    protected void deleteTheRecord() {
        // Removes every catalogue and stock row keyed by this product number before the superclass
        // removes the list entry. Catalogue tables are keyed by Product_Number, stock tables by
        // Product_ID. Nothing is deleted while no row is chosen.
        if (selectedRow < 0)
            return;
        // Column 0 holds the product number that keys every delete below.
        recordId = new String((String) sorter.getValueAt(selectedRow, 0));

        ConfigureAttr.deleteFromDB("CatProduct", "Product_Number", recordId);
        ConfigureAttr.deleteFromDB("CatPrice", "Product_Number", recordId);
        ConfigureAttr.deleteFromDB("CatPackDim", "Product_Number", recordId);
        ConfigureAttr.deleteFromDB("CatPriceDim", "Product_Number", recordId);
        ConfigureAttr.deleteFromDB("CatPackConf", "Product_Number", recordId);
        ConfigureAttr.deleteFromDB("CatTax", "Product_Number", recordId);
        ConfigureAttr.deleteFromDB("CatHazardInfo", "Product_Number", recordId);
        ConfigureAttr.deleteFromDB("CatOrderCountry", "Product_Number", recordId);
        ConfigureAttr.deleteFromDB("CatPalletConf", "Product_Number", recordId);
        ConfigureAttr.deleteFromDB("CatNextLowLevel", "Product_Number", recordId);
        ConfigureAttr.deleteFromDB("CatAllowCharges", "Product_Number", recordId);
        ConfigureAttr.deleteFromDB("CatDates", "Product_Number", recordId);
        ConfigureAttr.deleteFromDB("CatProductGroupX", "Product_Number", recordId);

        ConfigureAttr.deleteFromDB("StockItem", "Product_ID", recordId);
        ConfigureAttr.deleteFromDB("StockCategory", "Product_ID", recordId);
        ConfigureAttr.deleteFromDB("StockOrderRef", "Product_ID", recordId);
        ConfigureAttr.deleteFromDB("StockHistory", "Product_ID", recordId);
        ConfigureAttr.deleteFromDB("StockNotes", "Product_ID", recordId);
        ConfigureAttr.deleteFromDB("StockUniqueNumber", "Product_ID", recordId);
        ConfigureAttr.deleteFromDB("StockItemKit", "Product_ID", recordId);

        super.deleteTheRecord();
    }

    /**
     * Static, so it needs no list instance: it calls deleteFromDB on the same catalogue tables as
     * deleteTheRecord with an empty key value, and on the same stock tables with both column and
     * value empty; no list is refreshed afterwards.
     */
    public static void deleteTheCatalogue() {
        ConfigureAttr.deleteFromDB("CatProduct", "Product_Number", "");
        ConfigureAttr.deleteFromDB("CatPrice", "Product_Number", "");
        ConfigureAttr.deleteFromDB("CatPackDim", "Product_Number", "");
        ConfigureAttr.deleteFromDB("CatPriceDim", "Product_Number", "");
        ConfigureAttr.deleteFromDB("CatPackConf", "Product_Number", "");
        ConfigureAttr.deleteFromDB("CatTax", "Product_Number", "");
        ConfigureAttr.deleteFromDB("CatHazardInfo", "Product_Number", "");
        ConfigureAttr.deleteFromDB("CatOrderCountry", "Product_Number", "");
        ConfigureAttr.deleteFromDB("CatPalletConf", "Product_Number", "");
        ConfigureAttr.deleteFromDB("CatNextLowLevel", "Product_Number", "");
        ConfigureAttr.deleteFromDB("CatAllowCharges", "Product_Number", "");
        ConfigureAttr.deleteFromDB("CatDates", "Product_Number", "");
        ConfigureAttr.deleteFromDB("CatProductGroupX", "Product_Number", "");

        ConfigureAttr.deleteFromDB("StockItem", "", "");
        ConfigureAttr.deleteFromDB("StockCategory", "", "");
        ConfigureAttr.deleteFromDB("StockOrderRef", "", "");
        ConfigureAttr.deleteFromDB("StockHistory", "", "");
        ConfigureAttr.deleteFromDB("StockNotes", "", "");
        ConfigureAttr.deleteFromDB("StockUniqueNumber", "", "");
        ConfigureAttr.deleteFromDB("StockItemKit", "", "");
    }
}
