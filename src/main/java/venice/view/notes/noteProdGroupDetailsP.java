/*
 * Detail pane for one note category, with recordId as the category name. It lists the notes linked
 * to that category through NoteCategoryX and lets the user view a note, link another or unlink
 * one. Three panels share the area: the linked-notes list, a detail panel and an entry panel, and
 * hideShow switches between them. A note picked in a separate noteList and searchNote window
 * arrives through runChildCommand, which loads it into dtaHProduct. Saving then writes that
 * Note_Number and Category pair into NoteCategoryX and reloads the list.
 */
package venice.view.notes;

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

public class noteProdGroupDetailsP extends TheDetailsPane {

    protected Vector feildLVNoteEntry = new Vector();
    protected Hashtable feildLHNoteEntry;
    protected Hashtable feildLHNoteEntryDetails;
    protected Hashtable dtaHNoteEntry;
    protected searchNote sForm = null;
    protected noteList sListForm = null;
    Hashtable dtaHProduct;
    TheListPane theEntryPanel = null;
    JPanel productEntry;
    JPanel noteProdGroupDetailsP;
    String productId = new String();
    JPanel productEntryL;
    JPanel noteListButtonPanel = null;
    JPanel noteDetailButtonPanel = null;
    /**
     * Captions, types, attribute names, defaults and selection lists for TheNote are read once,
     * when the class loads, and every instance shares them.
     */
    static String productEntryCStr[] = ConfigureAttr.getDetCaptionsS("TheNote", "TheNote");
    static String productEntryTypeInt[] = ConfigureAttr.getDTypeS("TheNote", "TheNote");
    static String productEntryAStr[] = ConfigureAttr.getDetAttrsS("TheNote");
    static String productEntryDfStr[] = ConfigureAttr.getDDefaultsS("TheNote", "TheNote");
    static String productEntrySlStr[] = ConfigureAttr.getDSelectionS("TheNote", "TheNote");

    static Hashtable productEntryNameVal = ConfigureAttr.getAttrData("TheNote", "TheNote");
    protected String dbName = venice.utils.Utils.dbName;
    TableSorter noteSorter = null;
    noteTableModel noteTableModel;

    public noteProdGroupDetailsP(String recordId, Object parent) {
        super(recordId, parent);
        // init must run first, because it creates the panels and noteListButtonPanel that
        // setupListEmbedPanel and the later setVisible call use.
        init();
        // Quotes in the category are doubled so the literal stays intact; String.valueOf turns a
        // null recordId into the text null.
        String sql = "SELECT p.Note_Number, p.Title,  p.Note_  FROM TheNote p, NoteCategoryX k WHERE  k.Category='" + String.valueOf(recordId).replace("'", "''") + "' AND "
                + " p.Note_Number=k.Note_Number ";
        noteTableModel = new noteTableModel(sql, true);
        theEntryPanel = new TheListPane(noteTableModel) {
            protected void runChildCommand(String in, String name) {
                // Only the part before the first # is kept as the note number, so an input of
                // "N12#Title" sets entryId to "N12".
                String[] id = in.split("#");
                entryId = id[0];
                noteProdGroupDetailsP.this.displayDetails("Entry");
            }
        };
        productEntryL = setupListEmbedPanel(theEntryPanel, noteProdGroupDetailsP, productEntry, noteListButtonPanel, noteDetailButtonPanel, "Entry");
        theEntryPanel.setVisible(true);

        noteListButtonPanel.setVisible(true);

        fillTheDataS(feildLHNoteEntry, dtaHNoteEntry, productEntryNameVal);
        fillTheDataS(feildLHNoteEntryDetails, dtaHNoteEntry, productEntryNameVal);

        this.add(productEntryL, BorderLayout.CENTER);

    }

    protected void init() {

        // The hashtables are sized from the attribute arrays. The panel names passed here,
        // NoteEntry for the entry panel and Entry for the detail panel, are the names the button
        // handlers compare against.
        feildLHNoteEntry = new Hashtable(productEntryCStr.length);
        dtaHNoteEntry = new Hashtable(productEntryAStr.length);
        feildLHNoteEntryDetails = new Hashtable(productEntryCStr.length);

        productEntry = setupLPanel(productEntryCStr, productEntryTypeInt, feildLHNoteEntry, productEntrySlStr, productEntryDfStr, "NoteEntry", 0);
        noteProdGroupDetailsP = setupAPanel(productEntryCStr, productEntryTypeInt, feildLHNoteEntryDetails, productEntrySlStr, productEntryDfStr, "Entry", false);

        // note list command buttons panel
        noteListButtonPanel = theListButtonPanel("Entry");

        venice.utils.Utils.initDataSet(productEntryAStr, dtaHNoteEntry);
    }

    protected void savePPressed(String panelName) {
        // Only the NoteEntry panel saves anything, but every panel name ends by returning to the
        // list.
        if (panelName.equals("NoteEntry")) {

            // dtaHProduct is set only by runChildCommand, so saving before a note is picked from
            // the search writes nothing.
            productId = (dtaHProduct == null) ? null : (String) dtaHProduct.get("Note_Number");

            // A null or empty note number skips the write. sqlWhere names the exact note and
            // category pair and is passed to writeTextFToDB together with the values.
            if (productId != null && productId.length() > 0) {
                String sqlWhere = " WHERE Note_Number='" + productId.replace("'", "''") + "' AND "
                        + "Category='" + String.valueOf(recordId).replace("'", "''") + "'";
                String[] attrStr = {
                    "Note_Number", "Category"
                };
                Hashtable dta = new Hashtable();

                dta.put("Note_Number", new String(productId));
                dta.put("Category", new String(recordId));
                ConfigureAttr.writeTextFToDB("NoteCategoryX", attrStr, dta, sqlWhere);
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

    protected void L3PPressed(String panelName) {
        if (panelName.equals("Entry")) {
            // only the note's link to this category goes
            UseDB.update("DELETE FROM NoteCategoryX WHERE Note_Number=? AND Category=?", theEntryPanel.entryId, recordId);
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

        TheDetailsPane.hideShow(productEntryL, noteProdGroupDetailsP, productEntry, theEntryPanel);
        noteListButtonPanel.setVisible(true);
    }

    protected void displayDetails(String name) {
        // With no row chosen (entryId null or empty), the entry panel opens instead. Otherwise the
        // list is hidden first, then the note is loaded into dtaHNoteEntry and copied into the
        // detail fields.
        if (theEntryPanel.entryId == null || theEntryPanel.entryId.length() == 0) {
            displayNew(name);
            return;
        }

        TheDetailsPane.hideShow(productEntryL, theEntryPanel, productEntry, noteProdGroupDetailsP);

        downloadUniqueRecord("Note_Number", theEntryPanel.entryId, "TheNote", dtaHNoteEntry);

        fillTheDataS(feildLHNoteEntryDetails, dtaHNoteEntry, productEntryNameVal);

        noteListButtonPanel.setVisible(false);

    }

    protected void displayNew(String name) {

        TheDetailsPane.hideShow(productEntryL, theEntryPanel, noteProdGroupDetailsP, productEntry);

        noteListButtonPanel.setVisible(false);

    }

    protected void refreshTheLists(String panelName) {

        // Selects p.* instead of the three columns the constructor uses, with the same escaped
        // category filter. The new model and sorter are installed on the list pane before its
        // refreshTheList call.
        String sql = "SELECT p.*  FROM TheNote p, NoteCategoryX k WHERE  k.Category='" + String.valueOf(recordId).replace("'", "''") + "' AND "
                + " p.Note_Number=k.Note_Number ";

        noteTableModel = new noteTableModel(sql, true);
        theEntryPanel.sorter = new TableSorter(noteTableModel);
        theEntryPanel.refreshTheList();
    }

    public void StockSearchPressed() {

        // Both picker windows are created on first use and reused afterwards. They go on the
        // desktop of the list that owns this pane's parent details, so theParent must be a
        // TheDetails whose theParent is a TheList, or the casts throw ClassCastException.
        if (sListForm == null) {
            sListForm = new noteList("Notes", ((TheList)((TheDetails) theParent).theParent).desktop, this);
            ((TheList)((TheDetails) theParent).theParent).desktop.add(sListForm, mainFrame.DOCLAYER);
        }
        // Pointed back at this pane on every call, including when the window already exists.
        sListForm.setTheDetails(this);
        sListForm.setLocation(100, 100);
        sListForm.setVisible(true);

        if (sForm == null) {
            sForm = new searchNote("", theParent, sListForm);
            ((TheList)((TheDetails) theParent).theParent).desktop.add(sForm, mainFrame.DOCLAYER);
        }

        sForm.setLocation(50, 50);
        sForm.setVisible(true);

    }

    public void runChildCommand(String id, String name) {

        // A fresh hashtable for each pick keeps fields of an earlier note from carrying over. The
        // loaded note fills only the entry panel, and savePPressed later reads its Note_Number.
        dtaHProduct = new Hashtable();
        Utils.initDataSet(productEntryAStr, dtaHProduct);
        downloadUniqueRecord("Note_Number", id, "TheNote", dtaHProduct);

        fillTheDataS(feildLHNoteEntry, dtaHProduct, productEntryNameVal);

    }
}
