/*
 * Shows the database tables linked to one catalogue and lets the user link or unlink them. The
 * constructor builds a capture form, a details panel and an embedded list fed by a join of
 * DefPanel and CatTabCatlogueX filtered on the catalogue id, and the button handlers switch
 * between these three views. Linking goes through a separate search window that calls
 * runChildCommand with the picked key; that loads the DefPanel row into dtaHProduct, and
 * savePPressed then writes the Table_Name and Catalogue_ID pair. Deleting or saving rebuilds the
 * list model so the embedded list reads the link table again.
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
import venice.view.mainFrame;

/**
 * Pane listing the tables linked to a catalogue, with details of the selected
 * table.
 */
public class catalogueTabCatDetailsP extends TheDetailsPane {

    protected Vector feildLVProductEntry = new Vector();
    /**
     * Form fields of the capture panel, created by setupLPanel in init and filled again from
     * dtaHProduct after each pick.
     */
    protected Hashtable feildLHProductEntry;
    /**
     * Form fields of the details panel built by setupAPanel, filled from dtaHProductEntry when an
     * entry is displayed.
     */
    protected Hashtable feildLHProductEntryDetails;
    /**
     * Record shown in the details panel, keyed by the attribute names in productEntryAStr.
     */
    protected Hashtable dtaHProductEntry;

    protected catalogueTabList sListForm = null;
    /**
     * DefPanel row picked in the search window; it stays null until runChildCommand runs, and
     * while null savePPressed writes nothing.
     */
    Hashtable dtaHProduct;
    
    TheListPane theEntryPanel = null;

    /** panel of product details */
    JPanel productEntry;
    /**
     * Details panel, named like the class and created in init.
     */
    JPanel catalogueTabCatDetailsP;
    String productId = new String();
    /** panel of the entry list with its entry details */
    JPanel productEntryL;
    JPanel noteListButtonPanel = null;
    JPanel noteDetailButtonPanel = null;

    /**
     * Read once when the class loads and shared by every instance; captions, types, defaults and
     * selections all come from the "CatTabName" section.
     */
    static String[] productEntryCStr = ConfigureAttr.getDetCaptionsS(
            "CatTabName", "CatTabName");
    static String[] productEntryTypeInt = ConfigureAttr.getDTypeS("CatTabName",
            "CatTabName");
    static String[] productEntryAStr = ConfigureAttr.getDetAttrsS("CatTabName");
    static String[] productEntryDfStr = ConfigureAttr.getDDefaultsS(
            "CatTabName", "CatTabName");
    static String[] productEntrySlStr = ConfigureAttr.getDSelectionS(
            "CatTabName", "CatTabName");
    static Hashtable productEntryNameVal = ConfigureAttr.getAttrData(
            "CatTabName", "CatTabName");

    protected String dbName = Utils.dbName;
    TableSorter noteSorter = null;

    catalogueTabTableModel catalogueTabTableModel;

    /**
     * Constructor
     * 
     * @param recordId
     *            unique identifier of the catalogue
     * @param parent
     *            parent window
     */
    public catalogueTabCatDetailsP(String recordId, Object parent) {
        // init must run first, because it creates the panels and the list button panel that
        // setupListEmbedPanel receives below.
        super(recordId, parent);
        init();
        // prepare the entry details list content
        String sql = "SELECT p.Table_Name "
                + " FROM DefPanel p, CatTabCatlogueX k "
                + "WHERE  k.Catalogue_ID=\'" + recordId + "\' AND "
                + " p.Table_Name=k.Table_Name ";
        // The join yields one row per link row of this catalogue whose Table_Name also exists in
        // DefPanel.
        catalogueTabTableModel = new catalogueTabTableModel(sql,true);

        // setup pane
        theEntryPanel = new TheListPane(catalogueTabTableModel) {
            protected void runChildCommand(String in, String name) {
                // A row key such as "ORDERS#1" gives entryId "ORDERS"; a key without "#" is used
                // whole.
                String id[] = in.split("#");
                entryId = id[0];
                catalogueTabCatDetailsP.this.displayDetails("Entry");
            }
        };

        productEntryL = setupListEmbedPanel(theEntryPanel,
                catalogueTabCatDetailsP, productEntry, noteListButtonPanel,
                noteDetailButtonPanel, "Entry");

        theEntryPanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        // Both forms start from the empty data set that init prepared, so no stale values show
        // before a record is loaded.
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
        catalogueTabCatDetailsP = setupAPanel(productEntryCStr, productEntryTypeInt,
                feildLHProductEntryDetails, productEntrySlStr,
                productEntryDfStr, "Entry", false);
        noteListButtonPanel = theListButtonPanel("Entry");
        // Gives dtaHProductEntry an entry for every configured attribute before any record is
        // loaded.
        Utils.initDataSet(productEntryAStr, dtaHProductEntry);
    }

    /**
     * Save product entry record to database
     */
    protected void savePPressed(String panelName) {
        // Only the capture form saves; any other panel just returns to the list.
        if (panelName.equals("ProductEntry")) {
            // link new entry with this catalogue
            productId = dtaHProduct == null ? null
                    : (String)dtaHProduct.get("Table_Name");
            // A missing or empty Table_Name, for example when nothing has been picked yet, skips
            // the write but still shows the list.
            if (productId != null && productId.length() > 0) {
                // The where clause is keyed on both columns, so it refers to exactly the pair
                // being linked.
                String sqlWhere = " WHERE Table_Name=\'" + productId
                        + "\' AND " + "Catalogue_ID=\'" + recordId + "\'";
                String[] attrStr = { "Table_Name", "Catalogue_ID" };
                Hashtable dta = new Hashtable();
                dta.put("Table_Name", new String(productId));
                dta.put("Catalogue_ID", new String(recordId));
                ConfigureAttr.writeTextFToDB("CatTabCatlogueX", attrStr, dta, sqlWhere);
                // The list is rebuilt before showTheList so the new link is visible when the list
                // appears.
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
            // Removes only the link row for the selected table and this catalogue; the DefPanel
            // row itself is left in place.
            UseDB.update("DELETE FROM CatTabCatlogueX WHERE Table_Name=? AND Catalogue_ID=?",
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
        // The panel passed last differs in each view method: the list here, the details panel in
        // displayDetails and the capture form in displayNew.
        hideShow(productEntryL, catalogueTabCatDetailsP, productEntry,
                theEntryPanel);
        noteListButtonPanel.setVisible(true);
    }

    /**
     * Show details of selected entry
     */
    protected void displayDetails(String name) {
        // With no selected row, a Display request falls back to the empty capture form instead of
        // loading a record.
        if ((theEntryPanel.entryId == null)
                || (theEntryPanel.entryId.length() == 0)) {
            displayNew(name);
            return;
        }
        hideShow(productEntryL, theEntryPanel, productEntry,
                catalogueTabCatDetailsP);

        // Loads the DefPanel row whose Table_Name equals the selected entry into the details data
        // set, replacing the previous selection.
        downloadUniqueRecord("Table_Name", theEntryPanel.entryId,
                "DefPanel", dtaHProductEntry);
        fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry,
                productEntryNameVal);
        // The list buttons stay hidden while details are shown; showTheList turns them back on.
        noteListButtonPanel.setVisible(false);
    }

    /**
     * Show form to capture a new entry
     */
    protected void displayNew(String name) {
        hideShow(productEntryL, theEntryPanel, catalogueTabCatDetailsP,
                productEntry);
        noteListButtonPanel.setVisible(false);
    }

    /**
     * Retrieve DB and re-build the list of linked entries
     */
    protected void refreshTheLists(String whichList) {
        String sql = "SELECT p.Table_Name "
            + " FROM DefPanel p, CatTabCatlogueX k "
            + "WHERE  k.Catalogue_ID=\'" + recordId + "\' AND "
            + " p.Table_Name=k.Table_Name ";
        // A fresh model reruns the join; the new sorter wraps it so that refreshTheList shows the
        // current link rows.
        catalogueTabTableModel = new catalogueTabTableModel(sql,true);

        theEntryPanel.sorter = new TableSorter(catalogueTabTableModel);
        theEntryPanel.refreshTheList();
    }

    /**
     * STOCK SEARCH button pressed - display catalogue tables list form
     */
    public void StockSearchPressed() {
        // The search window is created once, added to the desktop of the enclosing list window and
        // reused afterwards; theParent must be a TheDetails whose own parent is a TheList, or the
        // casts throw ClassCastException.
        if (sListForm == null) {
            sListForm = new catalogueTabList("Catlogue Tables", 
                    ((TheList)((TheDetails)theParent).theParent).desktop, this);
            ((TheList)((TheDetails)theParent).theParent).desktop.add(sListForm,
                    mainFrame.DOCLAYER);
        }
        // Each opening hands this pane to the window again and moves it back to (100, 100), even
        // if it was dragged elsewhere.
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
        // A new map per call discards the previous pick, and initDataSet gives it every configured
        // attribute before the download fills it.
        Utils.initDataSet(productEntryAStr, dtaHProduct);

        String keyStr[] = key.split("#");
        // As in the list pane, only the part of the key before the first "#" is used as the
        // Table_Name.
        downloadUniqueRecord("Table_Name", keyStr[0],
                "DefPanel", dtaHProduct);
        // Fills the capture form rather than the details panel, so savePPressed can then link the
        // table shown there.
        fillTheDataS(feildLHProductEntry, dtaHProduct, productEntryNameVal);
    }

}
