/*
 * Shows the products linked to one product group (recordId) through the CatProductGroupX link
 * table, and lets products be added to or removed from that group. The embedded list drives
 * everything: picking a row loads that CatProduct record into the details panel. Adding opens the
 * entry panel plus a shared stock search window. A pick there loads the product into dtaHProduct,
 * and saving writes the link row, sets the product's CATEGORY to the group id and rebuilds the
 * list. The three views are switched with hideShow, and each view passes the panel it targets
 * last.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JPanel;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.mainFrame;
import venice.view.stock.StockListSearch;

/**
 * Lists the products of a product group and lets products be added to it
 * through the stock search.
 */
public class CatalogueProdGroupDetailsP extends TheDetailsPane {

    /**
     * feildLH* tables hold the form fields of the list-entry and details panels, while
     * dtaHProductEntry holds the record shown in the details panel.
     */
    protected Vector feildLVProductEntry = new Vector();
    protected Hashtable feildLHProductEntry, feildLHProductEntryDetails, dtaHProductEntry;
    public StockListSearch sListForm = null;
    /**
     * Product chosen in the stock search; savePPressed reads its Product_Number, so it is empty
     * until runChildCommand fills it.
     */
    Hashtable dtaHProduct = new Hashtable();
    TheListPane theEntryPanel = null;
    JPanel productEntry;
    JPanel catalogueProdGroupDetailsP;
    String productId = new String();
    JPanel productEntryL;
    JPanel noteListButtonPanel = null;
    JPanel noteDetailButtonPanel = null;
    /**
     * Captions, types, defaults and selections are read once per class for Catalogue/Product, but
     * attribute names come from the CatProduct table entry.
     */
    static String[] productEntryCStr = ConfigureAttr.getDetCaptionsS("Catalogue", "Product");
    static String[] productEntryTypeInt = ConfigureAttr.getDTypeS("Catalogue", "Product");
    static String[] productEntryAStr = ConfigureAttr.getDetAttrsS("CatProduct");
    static String[] productEntryDfStr = ConfigureAttr.getDDefaultsS("Catalogue", "Product");
    static String[] productEntrySlStr = ConfigureAttr.getDSelectionS("Catalogue", "Product");
    static Hashtable productEntryNameVal = ConfigureAttr.getAttrData("Catalogue", "Product");
    protected String dbName = Utils.dbName;
    TableSorter noteSorter = null;
    public catalogueTableModel catalogueTableModel;

    public CatalogueProdGroupDetailsP(String recordId, Object parent) {
        super(recordId, parent);
        theParent = parent;
        // init must run first: it builds productEntry, catalogueProdGroupDetailsP and
        // noteListButtonPanel, which setupListEmbedPanel and the visibility calls below use.
        init();
        String sql = "SELECT p.Product_Number, p.Product_Name, "
                + " p.Bar_Code, p.Product_Description "
                + " FROM CatProduct p, CatProductGroupX k WHERE "
                + " k.Product_Group='" + recordId + "' AND "
                + " p.Product_Number=k.Product_Number ";
        catalogueTableModel = new catalogueTableModel(sql, true);
        theEntryPanel = new TheListPane(catalogueTableModel) {

            protected void runChildCommand(String in, String name) {
                // Row commands have the form id#rest, so "P100#Widget" sets entryId to "P100"; a
                // string without '#' is used whole.
                String ID[] = in.split("#");
                entryId = ID[0];
                CatalogueProdGroupDetailsP.this.displayDetails("Entry");
            }
        };
        productEntryL = setupListEmbedPanel(theEntryPanel, catalogueProdGroupDetailsP,
                productEntry, noteListButtonPanel, noteDetailButtonPanel, "Entry");
        theEntryPanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        fillTheDataS(feildLHProductEntry, dtaHProductEntry, productEntryNameVal);
        fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal);
        add(productEntryL, BorderLayout.CENTER);
    }

    protected TheList initListFrame(String selection, JFieldBtPanelI parentA) {
        String sql = "SELECT * FROM " + selection;
        TheList list = null;
        // Only CatProductGroup gets a list; for any other selection null is returned and nothing
        // is added to the desktop.
        if (selection.equals("CatProductGroup")) {
            list = new catalogueGroupListA(selection, desktop, parentA, sql, parentA);

        }

        // Assumes the owning pane is a CatalogueGroupDetails, otherwise the cast throws.
        if (list != null) {
            ((CatalogueGroupDetails) theParent).desktop.add(list, MainPane.DOCLAYER);
        }
        return list;
    }

    protected void init() {
        // Tables are sized from the caption and attribute counts; init then seeds dtaHProductEntry
        // with one key per CatProduct attribute.
        feildLHProductEntry = new Hashtable(productEntryCStr.length);
        dtaHProductEntry = new Hashtable(productEntryAStr.length);
        feildLHProductEntryDetails = new Hashtable(productEntryCStr.length);

        productEntry = setupLPanel(productEntryCStr,
                productEntryTypeInt,
                feildLHProductEntry, productEntrySlStr, productEntryDfStr, "ProductEntry",0);

        catalogueProdGroupDetailsP = setupAPanel(productEntryCStr,
                productEntryTypeInt,
                feildLHProductEntryDetails,
                productEntrySlStr, productEntryDfStr, "Entry", true);

        noteListButtonPanel = theListButtonPanel("Entry");
        Utils.initDataSet(productEntryAStr, dtaHProductEntry);

    }

    protected void savePPressed(String panelName) {
        // Only the ProductEntry panel writes; any other panel just returns to the list.
        if (panelName.equals("ProductEntry")) {
            productId = (String) dtaHProduct.get("Product_Number");
            // With no product picked from the search, nothing is written and the list is shown
            // unchanged.
            if ((productId != null) && (productId.length() > 0)) {
                // The where clause matches the exact product/group pair, so the write targets that
                // one link row.
                String sqlWhere = " WHERE " + "Product_Number" + "='" + productId + "' AND "
                        + "Product_Group" + "='" + recordId + "'";
                //manyToMany table here
                String[] attrStr = new String[2];
                attrStr[0] = "Product_Number";
                attrStr[1] = "Product_Group";
                Hashtable dta = new Hashtable();
                dta.put("Product_Number", new String(productId));
                dta.put("Product_Group", new String(recordId));

                ConfigureAttr.writeTextFToDB("CatProductGroupX",
                        attrStr, dta, sqlWhere);
     
                //do product.category here
                String sql = "UPDATE CatProduct SET CATEGORY='" + recordId +"' WHERE PRODUCT_NUMBER='" 
                        + productId + "'";
                // The shared instance for Utils.dbName is obtained before the static update runs
                // against it.
                UseDB.getInstance(Utils.dbName);
                UseDB.updateUnique(sql,  null);

              
      
                refreshTheLists(panelName);
            }

        }

        showTheList(panelName);
    }

    protected JPanel theLinkedPanelButtonPanel(String panelName, int type) {
        return theLinkedPanelButtonPanel3(panelName, type);
    }

    protected void L1PPressed(String panelName) {
        displayDetails(panelName);
    }

    protected void L2PPressed(String panelName) {
        // Shows the entry panel first, then opens the search that fills it.
        displayNew(panelName);
        StockSearchPressed();
    }

    protected void L3PPressed(String panelName) {
        if (panelName.equals("Entry")) {
            // Uses the id of the last selected row; only the link row is deleted, the CatProduct
            // record and its CATEGORY stay as they are.
            String where = "Product_Number" + "='" + theEntryPanel.entryId
                    + "' AND " + "Product_Group" + "='" + recordId +"' ";

            ConfigureAttr.deleteFromDB("CatProductGroupX", null, where);

        }
        // The list is rebuilt whether or not a delete happened.
        refreshTheLists(panelName);
    }

    protected void A1PPressed(String panelName) {
        showTheList(panelName);
    }

    protected void A2PPressed(String panelName) {
        StockSearchPressed();
    }

    protected void showTheList(String panelName) {
        hideShow(productEntryL, catalogueProdGroupDetailsP, productEntry, theEntryPanel);
        noteListButtonPanel.setVisible(true);
    }

    protected void displayDetails(String name) {
        // With no row selected, the details view falls back to the empty entry view.
        if ((theEntryPanel.entryId == null) || (theEntryPanel.entryId.length() == 0)) {
            displayNew(name);
            return;
        }
        hideShow(productEntryL, theEntryPanel, productEntry, catalogueProdGroupDetailsP);
        // Loads the CatProduct row whose Product_Number is the selected id into dtaHProductEntry,
        // then copies it into the detail fields.
        downloadUniqueRecord("Product_Number", theEntryPanel.entryId,
                "CatProduct", dtaHProductEntry);
        fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal);
        noteListButtonPanel.setVisible(false);

    }

    public void displayNew(String name) {
        hideShow(productEntryL, theEntryPanel, catalogueProdGroupDetailsP, productEntry);
        noteListButtonPanel.setVisible(false);
    }

    public void refreshTheLists(String panelName) {
        // The rebuilt list selects only product number, name and bar code; a new model and sorter
        // replace the old ones before the panel redraws.
        String sql = "SELECT p.Product_Number, p.Product_Name, "
                + " p.Bar_Code  FROM CatProduct p, CatProductGroupX k WHERE "
                + " k.Product_Group='" + recordId + "' AND "
                + " p.Product_Number=k.Product_Number ";
        catalogueTableModel = new catalogueTableModel(sql, true);
        theEntryPanel.sorter = new TableSorter(catalogueTableModel);
        theEntryPanel.refreshTheList();
    }

    public void StockSearchPressed() {
        TheDetails details = (TheDetails) theParent;
        JDesktopPane desktop = details.desktop;
        // The search window is created once and reused; later calls only re-attach it and show it
        // again.
        if (sListForm == null) {
            sListForm = new StockListSearch("Inventory List", desktop, this) {

                protected void runChildCommand(String in) {
                    CatalogueProdGroupDetailsP.this.runChildCommand(in, "");
                }
            };
            desktop.add(sListForm, mainFrame.DOCLAYER);
        }
        sListForm.setTheDetails(this);
        sListForm.setLocation(0, 0);

        // Spans the parent's width at the top-left corner, 180 pixels high.
        sListForm.setSize(details.getWidth(), 180);
        sListForm.setVisible(true);
    }

    /**
     * Called from the stock search with the picked product id; name is not used here.
     */
    public void runChildCommand(String id, String name) {
        // set the details
        // here !!!
        dtaHProduct = new Hashtable();
       
        Utils.initDataSet(productEntryAStr, dtaHProduct);
        downloadUniqueRecord("Product_Number", id, "CatProduct", dtaHProduct);
        fillTheDataS(feildLHProductEntry, dtaHProduct, productEntryNameVal);
    }
}
