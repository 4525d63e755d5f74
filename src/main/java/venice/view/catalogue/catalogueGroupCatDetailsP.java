/*
 * Shows the product groups linked to one catalogue through the CatCatalogueGroupX join table, and
 * lets groups be linked or unlinked. The constructor builds an entry form, a details form and a
 * list, all backed by the hashtables that init creates, then loads the joined rows into a table
 * model. Choosing a list row loads that group from CatProductGroup into the details form. A search
 * window returns a chosen group through runChildCommand, which fills dtaHProduct so that
 * savePPressed can write the link row. hideShow switches between the three panels, and init must
 * run before the list panel is assembled because it creates the panels and the button panel.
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
 * Lists the product groups of a catalogue and lets groups be added to it.
 */
public class catalogueGroupCatDetailsP extends TheDetailsPane {

    protected Vector feildLVProductEntry = new Vector();
    /**
     * feildLHProductEntry is bound to the entry form, feildLHProductEntryDetails to the details
     * form, and dtaHProductEntry holds the values of the group shown in the details form.
     */
    protected Hashtable feildLHProductEntry, feildLHProductEntryDetails, dtaHProductEntry;
    protected CatalogueGroupList sListForm = null;
    /**
     * Holds the group picked in the search window. It stays null until runChildCommand runs, and
     * while it is null savePPressed writes nothing.
     */
    Hashtable dtaHProduct;
    TheListPane theEntryPanel = null;
    JPanel productEntry;
    JPanel catalogueGroupCatDetailsP;
    String productId = new String();
    JPanel productEntryL;
    JPanel noteListButtonPanel = null;
    JPanel noteDetailButtonPanel = null;
    /**
     * Captions, types, defaults and selections come from the ProductGroup configuration, while the
     * attribute names come from CatProductGroup. All of them are loaded once for the class.
     */
    static String[] productEntryCStr = ConfigureAttr.getDetCaptionsS("ProductGroup", "ProductGroup");
    static String[] productEntryTypeInt = ConfigureAttr.getDTypeS("ProductGroup", "ProductGroup");
    static String[] productEntryAStr = ConfigureAttr.getDetAttrsS("CatProductGroup");
    static String[] productEntryDfStr = ConfigureAttr.getDDefaultsS("ProductGroup", "ProductGroup");
    static String[] productEntrySlStr = ConfigureAttr.getDSelectionS("ProductGroup", "ProductGroup");
    static Hashtable productEntryNameVal = ConfigureAttr.getAttrData("ProductGroup", "ProductGroup");
    protected String dbName = Utils.dbName;
    TableSorter noteSorter = null;
    catalogueGroupTableModel catalogueGroupTableModel; 

    public catalogueGroupCatDetailsP(String recordId, Object parent) {
        super(recordId, parent);
        // init must come first, since it creates productEntry, catalogueGroupCatDetailsP and
        // noteListButtonPanel, which are used below.
        init();
        // Selects every CatProductGroup row whose Product_Group has a join row for this catalogue.
        String sql = "SELECT p.*  FROM CatProductGroup p, CatCatalogueGroupX k WHERE "
                + " k.Catalogue_ID='" + recordId + "' AND "
                + " p.Product_Group=k.Product_Group ";
        catalogueGroupTableModel = new catalogueGroupTableModel(sql, true);
        theEntryPanel = new TheListPane(catalogueGroupTableModel) {
            protected void runChildCommand(String in, String name) {
                // Only the text before the first '#' is kept as the row key, so "G7#x" gives "G7".
                String ID[] = in.split("#");
                entryId = ID[0];
                catalogueGroupCatDetailsP.this.displayDetails("Entry");
            }
        };
        productEntryL = setupListEmbedPanel(theEntryPanel, catalogueGroupCatDetailsP,
                productEntry, noteListButtonPanel, noteDetailButtonPanel, "Entry");
        theEntryPanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        // Both forms start out with the blank values that init placed in dtaHProductEntry.
        fillTheDataS(feildLHProductEntry, dtaHProductEntry, productEntryNameVal);
        fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal);
        add(productEntryL, BorderLayout.CENTER);
    }

    protected void init() {
        feildLHProductEntry = new Hashtable(productEntryCStr.length);
        dtaHProductEntry = new Hashtable(productEntryAStr.length);
        feildLHProductEntryDetails = new Hashtable(productEntryCStr.length);

        productEntry = setupLPanel(productEntryCStr,
                productEntryTypeInt,
                feildLHProductEntry, productEntrySlStr, productEntryDfStr, "ProductEntry",0);
        catalogueGroupCatDetailsP = setupAPanel(productEntryCStr,
                productEntryTypeInt,
                feildLHProductEntryDetails,
                productEntrySlStr, productEntryDfStr, "Entry", false);
        noteListButtonPanel = theListButtonPanel("Entry");

        Utils.initDataSet(productEntryAStr, dtaHProductEntry);

    }

    /**
     * Only the ProductEntry panel writes a link, and the list is shown again in every case.
     */
    protected void savePPressed(String panelName) {
        if (panelName.equals("ProductEntry")) {
            productId = (dtaHProduct == null) ? null : (String) dtaHProduct.get("Product_Group");
            if ((productId != null) && (productId.length() > 0)) {
                // Names the single join row for this group and catalogue. It is passed together
                // with the two values to write.
                String sqlWhere = " WHERE " + "Product_Group" + "='" + productId + "' AND "
                        + "Catalogue_ID" + "='" + recordId + "'";
                //manyToMany table here
                String[] attrStr = new String[2];
                attrStr[0] = "Product_Group";
                attrStr[1] = "Catalogue_ID";
                Hashtable dta = new Hashtable();
                dta.put("Product_Group", new String(productId));
                dta.put("Catalogue_ID", new String(recordId));

                ConfigureAttr.writeTextFToDB("CatCatalogueGroupX",
                        attrStr, dta, sqlWhere);
                // Reloads the list so the new link appears.
                refreshTheLists(panelName);
            }

        }
        showTheList(panelName);
    }

    protected void L1PPressed(String panelName) {
        displayDetails(panelName);
    }

    protected void L2PPressed(String panelName) {
        displayNew(panelName);
    }

    /**
     * Deletes only the join row, so the group stays in CatProductGroup and is unlinked from this
     * catalogue alone.
     */
    protected void L3PPressed(String panelName) {
        if (panelName.equals("Entry")) {

            UseDB.update("DELETE FROM CatCatalogueGroupX WHERE Product_Group=? AND Catalogue_ID=?",
                    theEntryPanel.entryId, recordId);

        }
        refreshTheLists(panelName);
    }

    protected void A1PPressed(String panelName) {
        showTheList(panelName);
    }

    protected void A2PPressed(String panelName) {
        StockSearchPressed();
    }

    protected void showTheList(String panelName) {
        hideShow(productEntryL, catalogueGroupCatDetailsP, productEntry, theEntryPanel);
        noteListButtonPanel.setVisible(true);
    }

    protected void displayDetails(String name) {
        // With no row selected, the empty entry form is opened instead.
        if ((theEntryPanel.entryId == null) || (theEntryPanel.entryId.length() == 0)) {
            displayNew(name);
            return;
        }
        hideShow(productEntryL, theEntryPanel, productEntry, catalogueGroupCatDetailsP);
        // Reloads the selected group from the database rather than reading the list row, then
        // refreshes the details form from it.
        downloadUniqueRecord("Product_Group", theEntryPanel.entryId,
                "CatProductGroup", dtaHProductEntry);
        fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal);
        noteListButtonPanel.setVisible(false);

    }

    protected void displayNew(String name) {
        hideShow(productEntryL, theEntryPanel, catalogueGroupCatDetailsP, productEntry);
        noteListButtonPanel.setVisible(false);
    }

    /**
     * Rebuilds the model with the same query so that added or deleted links show.
     */
    protected void refreshTheLists(String panelName) {
        String sql = "SELECT p.*  FROM CatProductGroup p, CatCatalogueGroupX k WHERE "
                + " k.Catalogue_ID='" + recordId + "' AND "
                + " p.Product_Group=k.Product_Group ";
        catalogueGroupTableModel = new catalogueGroupTableModel(sql, true);
        // The sorter must wrap the new model; otherwise the list would keep reading the old one.
        theEntryPanel.sorter = new TableSorter(catalogueGroupTableModel);
        theEntryPanel.refreshTheList();
    }

    public void StockSearchPressed() {
        // The search window is created once and then reused; later calls only reattach it to this
        // pane and show it.
        if (sListForm == null) {
            sListForm = new CatalogueGroupList("Product Group List",
                    ((TheList) (((TheDetails) (theParent)).theParent)).desktop, this);
            ((TheList) (((TheDetails) (theParent)).theParent)).desktop.add(sListForm, mainFrame.DOCLAYER);
        }
        sListForm.setTheDetails(this);
        sListForm.setLocation(100, 100);
        sListForm.setVisible(true);
    }

    /**
     * Called back by the search window with the chosen row. It only fills the entry form, and
     * nothing is stored until savePPressed.
     */
    public void runChildCommand(String id, String name) {
        // set the details
        // here !!!
        dtaHProduct = new Hashtable();
       
        // Starts from blank values so that fields from an earlier pick do not carry over.
        Utils.initDataSet(productEntryAStr, dtaHProduct);
        String ID[] = id.split("#");
        // As in the list callback, only the text before '#' is used as the group key.
        downloadUniqueRecord("Product_Group", ID[0], "CatProductGroup", dtaHProduct);
        fillTheDataS(feildLHProductEntry, dtaHProduct, productEntryNameVal);
    }
}
