/*
 * Shows the customers linked to one catalogue and lets the user link or unlink them. The list
 * comes from OrdCustomer joined with CatCustomerCatlogueX on Customer_ID and filtered by the
 * catalogue id in recordId, and the button handlers move between this list, a details panel and a
 * capture form. The customer search window calls runChildCommand with the picked key; that loads
 * the customer into dtaHProduct, and savePPressed later writes the Catalogue_ID and Customer_ID
 * pair to the link table. Deleting or saving replaces the list model so the list is read from the
 * database again.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.customer.CustomerList;
import venice.view.customer.CustomerTableModel;
import venice.view.mainFrame;

/**
 * Pane listing the customers linked to a catalogue, with details of the
 * selected customer.
 */
public class catalogueTpCatDetailsP extends TheDetailsPane {

    protected Vector feildLVProductEntry = new Vector();
    /**
     * Form fields of the capture panel; runChildCommand fills them with the customer picked in the
     * search window.
     */
    protected Hashtable feildLHProductEntry;
    /**
     * Form fields of the details panel, filled from dtaHProductEntry each time a listed customer
     * is displayed.
     */
    protected Hashtable feildLHProductEntryDetails;
    /**
     * Customer record shown in the details panel, keyed by the attribute names in
     * productEntryAStr.
     */
    protected Hashtable dtaHProductEntry;
    

    protected CustomerList sListForm = null;
    /**
     * Customer picked in the search window; null until the first pick, and in that case
     * savePPressed links nothing.
     */
    Hashtable dtaHProduct;
    
    TheListPane theEntryPanel = null;

    /** panel of product details */
    JPanel productEntry;
    /**
     * Details panel, named like the class and created in init.
     */
    JPanel catalogueTpCatDetailsP;
    String productId = new String();
    /** panel of the entry list with its entry details */
    JPanel productEntryL;
    JPanel noteListButtonPanel = null;
    JPanel noteDetailButtonPanel = null;

    /**
     * Captions, types, defaults and selections come from the "Customer" / "Customer Details"
     * configuration, read once at class load and shared by all instances.
     */
    static String[] productEntryCStr = ConfigureAttr.getDetCaptionsS(
            "Customer", "Customer Details");
    static String[] productEntryTypeInt = ConfigureAttr.getDTypeS("Customer",
            "Customer Details");
    /**
     * Attribute names come from the "OrdCustomer" section instead, matching the table that
     * downloadUniqueRecord reads.
     */
    static String[] productEntryAStr = ConfigureAttr.getDetAttrsS("OrdCustomer");
    static String[] productEntryDfStr = ConfigureAttr.getDDefaultsS(
            "Customer", "Customer Details");
    static String[] productEntrySlStr = ConfigureAttr.getDSelectionS(
            "Customer", "Customer Details");
    static Hashtable productEntryNameVal = ConfigureAttr.getAttrData(
            "Customer", "Customer Details");

    protected String dbName = Utils.dbName;
    TableSorter noteSorter = null;

    /**
     * Constructor
     * 
     * @param recordId
     *            unique identifier of the catalogue
     * @param parent
     *            parent window
     */
    public catalogueTpCatDetailsP(String recordId, Object parent) {
        // init has to come before setupListEmbedPanel, which takes the panels and the list button
        // panel that init creates.
        super(recordId, parent);
        init();
        // prepare the entry details list content
        String sql = "SELECT p.* "
                + " FROM OrdCustomer p, CatCustomerCatlogueX k "
                + "WHERE  k.Catalogue_ID=\'" + recordId + "\' AND "
                + " p.Customer_ID=k.Customer_ID ";
        // Selects every OrdCustomer column of each customer that has a link row for this
        // catalogue; refreshTheLists builds the same query with the same mode value 1.
        CustomerTableModel productEntryTableModel = new CustomerTableModel(
                1, sql);

        // setup pane
        theEntryPanel = new TheListPane(productEntryTableModel) {
            protected void runChildCommand(String in, String name) {
                // Row keys are split on "#" and the first part is taken as the Customer_ID, so
                // "C100#Smith" selects "C100".
                String id[] = in.split("#");
                entryId = id[0];
                catalogueTpCatDetailsP.this.displayDetails("Entry");
            }
        };

        productEntryL = setupListEmbedPanel(theEntryPanel,
                catalogueTpCatDetailsP, productEntry, noteListButtonPanel,
                noteDetailButtonPanel, "Entry");

        theEntryPanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        // Both forms start from the empty data set prepared in init, before any customer has been
        // loaded.
        fillTheDataS(feildLHProductEntry, dtaHProductEntry, productEntryNameVal);
        fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry,
                productEntryNameVal);
        add(productEntryL, BorderLayout.CENTER);
    }

    /**
     * Initiate temporary data sets for the componnents
     */
    protected void init() {
        // initiate data structures
        feildLHProductEntry = new Hashtable(productEntryCStr.length);
        dtaHProductEntry = new Hashtable(productEntryAStr.length);
        feildLHProductEntryDetails = new Hashtable(productEntryCStr.length);

        // create panels
        productEntry = setupLPanel(productEntryCStr, productEntryTypeInt,
                feildLHProductEntry, productEntrySlStr, productEntryDfStr,
                "ProductEntry", 0);
        catalogueTpCatDetailsP = setupAPanel(productEntryCStr, productEntryTypeInt,
                feildLHProductEntryDetails, productEntrySlStr,
                productEntryDfStr, "Entry", false);
        noteListButtonPanel = theListButtonPanel("Entry");
        // Every configured attribute gets an entry in dtaHProductEntry before the first download.
        Utils.initDataSet(productEntryAStr, dtaHProductEntry);
    }

    /**
     * Save product entry record to database
     */
    protected void savePPressed(String panelName) {
        // Only the capture form saves; from any other panel the call just returns to the list.
        if (panelName.equals("ProductEntry")) {
            // link new entry with this catalogue
            productId = dtaHProduct == null ? null
                    : (String)dtaHProduct.get("Customer_ID");
            // With no customer picked, or an empty Customer_ID, nothing is written and the list is
            // shown again unchanged.
            if (productId != null && productId.length() > 0) {
                // Both key columns go into the where clause, so it refers only to the link between
                // this customer and this catalogue.
                String sqlWhere = " WHERE Customer_ID=\'" + productId
                        + "\' AND " + "Catalogue_ID=\'" + recordId + "\'";
                String[] attrStr = { "Catalogue_ID", "Customer_ID"};
                Hashtable dta = new Hashtable();
                dta.put("Catalogue_ID", new String(recordId));
                dta.put("Customer_ID", new String(productId));
                ConfigureAttr.writeTextFToDB("CatCustomerCatlogueX", attrStr, dta, sqlWhere);
                // Rebuilding before showTheList makes the newly linked customer appear in the list
                // that is brought forward.
                refreshTheLists(panelName);
            }
        }
        showTheList(panelName);
    }

    /**
     * Handle Display button pressed
     */
    protected void L1PPressed(String panelName) {
        displayDetails(panelName);
    }

    /**
     * Handle New button pressed
     */
    protected void L2PPressed(String panelName) {
        displayNew(panelName);
    }

    /**
     * Handle Delete button pressed
     */
    protected void L3PPressed(String panelName) {
        // process the deleting
        if (panelName.equals("Entry")) {
            // Deletes only the link row; the customer record in OrdCustomer is kept.
            UseDB.update("DELETE FROM CatCustomerCatlogueX WHERE Customer_ID=? AND Catalogue_ID=?",
                    theEntryPanel.entryId, recordId);
        }
        refreshTheLists(panelName);
    }

    /**
     * Handle Back to List button pressed
     */
    protected void A1PPressed(String panelName) {
        showTheList(panelName);
    }

    /**
     * Handle STOCK SEARCH button pressed
     */
    protected void A2PPressed(String panelName) {
        StockSearchPressed();
    }

    /**
     * Show the list of details
     */
    protected void showTheList(String panelName) {
        // The list goes last here, the details panel last in displayDetails and the capture form
        // last in displayNew.
        hideShow(productEntryL, catalogueTpCatDetailsP, productEntry,
                theEntryPanel);
        noteListButtonPanel.setVisible(true);
    }

    /**
     * Show details of selected entry
     */
    protected void displayDetails(String name) {
        // If no row is selected, the request opens the empty capture form instead of loading a
        // customer.
        if ((theEntryPanel.entryId == null)
                || (theEntryPanel.entryId.length() == 0)) {
            displayNew(name);
            return;
        }
        hideShow(productEntryL, theEntryPanel, productEntry,
                catalogueTpCatDetailsP);

        // Loads the OrdCustomer row matching the selected Customer_ID into the details data set,
        // replacing the previous customer.
        downloadUniqueRecord("Customer_ID", theEntryPanel.entryId,
                "OrdCustomer", dtaHProductEntry);
        fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry,
                productEntryNameVal);
        // The list buttons are hidden while details are visible and shown again by showTheList.
        noteListButtonPanel.setVisible(false);
    }

    /**
     * Show form to capture a new entry
     */
    protected void displayNew(String name) {
        hideShow(productEntryL, theEntryPanel, catalogueTpCatDetailsP,
                productEntry);
        noteListButtonPanel.setVisible(false);
    }

    /**
     * Retrieve DB and re-build the list of linked customers
     */
    protected void refreshTheLists(String whichList) {
        String sql = "SELECT p.* "
                + " FROM OrdCustomer p, CatCustomerCatlogueX k "
                + "WHERE  k.Catalogue_ID=\'" + recordId + "\' AND "
                + " p.Customer_ID=k.Customer_ID ";
        // A new model reruns the query; wrapping it in a new sorter lets refreshTheList display
        // the current links.
        CustomerTableModel productEntryTableModel = new CustomerTableModel(
                1, sql);

        theEntryPanel.sorter = new TableSorter(productEntryTableModel);
        theEntryPanel.refreshTheList();

    }

    /**
     * STOCK SEARCH button pressed - display customer list form
     */
    public void StockSearchPressed() {
        // The customer window is built once, placed on the desktop of the enclosing list window
        // and reused later; theParent must be a TheDetails whose parent is a TheList, or the casts
        // throw ClassCastException.
        if (sListForm == null) {
            sListForm = new CustomerList("Customer List", 
                    ((TheList)((TheDetails)theParent).theParent).desktop, this,1);
            ((TheList)((TheDetails)theParent).theParent).desktop.add(sListForm,
                    mainFrame.DOCLAYER);
        }
        // On every opening this pane is handed to the window again and the window is moved back to
        // (100, 100).
        sListForm.setTheDetails(this);
        sListForm.setLocation(100, 100);
        sListForm.setVisible(true);
    }

    /**
     * Execute particular child window command
     * 
     * @param key
     *            data for parent window
     * @param command
     *            commnad of parent window
     */
    public void runChildCommand(String key, String command) {
        // initiate data structures
        dtaHProduct = new Hashtable();
        // A fresh map per call drops the earlier pick; initDataSet fills in every configured
        // attribute before the download.
        Utils.initDataSet(productEntryAStr, dtaHProduct);

        String keyStr[] = key.split("#");
        // Only the key part before the first "#" is used as the Customer_ID, as in the embedded
        // list.
        downloadUniqueRecord("Customer_ID", keyStr[0],
                "OrdCustomer", dtaHProduct);
        // Fills the capture form, so a following save links the customer shown there.
        fillTheDataS(feildLHProductEntry, dtaHProduct, productEntryNameVal);
    }

}
