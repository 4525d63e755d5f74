/*
 * Lists and edits the categories linked to one notebook, inside the notebook's details pane. The
 * list comes from NoteCategory joined with the NotebookCategoryX link table on the notebook id,
 * and TheDetailsPane.hideShow switches between the list, a details form and an add form. To add a
 * category, the user picks it in a noteGroupList search window, which passes its choice back
 * through runChildCommand; savePPressed then writes the link row. Deleting removes only the link
 * row. After each change the table model is rebuilt and the list is refreshed.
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

public class noteGroupCatDetailsP extends TheDetailsPane {
  protected Vector feildLVProductEntry = new Vector();
  /**
   * feildLHProductEntry holds the add form's fields and feildLHProductEntryDetails holds the
   * details form's fields; both forms are built from the same NoteCategory tables.
   */
  protected Hashtable feildLHProductEntry;
  protected Hashtable feildLHProductEntryDetails;
  protected Hashtable dtaHProductEntry;
  protected noteGroupList sListForm = null;
  /**
   * The category chosen in the search window; it stays null until one is chosen, and savePPressed
   * writes nothing until then.
   */
  Hashtable dtaHProduct;
  TheListPane theEntryPanel = null;
	JPanel productEntry, noteGroupCatDetailsP;
  String productId = new String();
  JPanel productEntryL;
  JPanel noteListButtonPanel = null, noteDetailButtonPanel = null;
  static String[] productEntryCStr = ConfigureAttr.getDetCaptionsS("NoteCategory", "NoteCategory");
  static String[] productEntryTypeInt = ConfigureAttr.getDTypeS("NoteCategory", "NoteCategory");
  static String[] productEntryAStr = ConfigureAttr.getDetAttrsS("NoteCategory");
  static String[] productEntryDfStr = ConfigureAttr.getDDefaultsS("NoteCategory", "NoteCategory");
  static String[] productEntrySlStr = ConfigureAttr.getDSelectionS("NoteCategory", "NoteCategory");
  static Hashtable productEntryNameVal = ConfigureAttr.getAttrData("NoteCategory", "NoteCategory");
  protected String dbName = Utils.dbName;
  TableSorter noteSorter = null;
  noteGroupTableModel noteGroupTableModel;

	public noteGroupCatDetailsP(String recordId, Object parent) {
    super(recordId, parent);
    init();

    // recordId is the notebook id; its quotes are doubled before it goes into the literal.
    String sql = "SELECT p.*  FROM NoteCategory p, NotebookCategoryX k WHERE  k.Notebook_ID='"+quoteSql(recordId)+"' AND "+
                    " p.Name=k.Note_Category ";
		noteGroupTableModel = new noteGroupTableModel(sql, true);
    theEntryPanel = new TheListPane(noteGroupTableModel) {
      // Only the part before the first '#' of the row id is kept as entryId, so "Work#x" gives
      // "Work", which displayDetails uses to look up the category by Name.
      protected void runChildCommand(String in, String name) {
        String[] id = in.split("#");
        entryId = id[0];
        noteGroupCatDetailsP.this.displayDetails("Entry");
      }
    };
    
    // Embeds the list, the details form and the add form in one panel; null is passed for the
    // details button panel.
    productEntryL = setupListEmbedPanel(theEntryPanel, noteGroupCatDetailsP, productEntry, noteListButtonPanel, noteDetailButtonPanel, "Entry");
    theEntryPanel.setVisible(true);
    noteListButtonPanel.setVisible(true);
    
    fillTheDataS(feildLHProductEntry, dtaHProductEntry, productEntryNameVal);
    fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal);
    
    add(productEntryL, BorderLayout.CENTER);

  }

  protected void init() {
    feildLHProductEntry = new Hashtable(productEntryCStr.length);
    dtaHProductEntry = new Hashtable(productEntryAStr.length);
    feildLHProductEntryDetails = new Hashtable(productEntryCStr.length);
    // The add form is named "ProductEntry" and the details form "Entry"; savePPressed writes only
    // for "ProductEntry".
    productEntry = setupLPanel(productEntryCStr, productEntryTypeInt,
			feildLHProductEntry, productEntrySlStr, productEntryDfStr, "ProductEntry", 0);
    noteGroupCatDetailsP = setupAPanel(productEntryCStr, productEntryTypeInt, feildLHProductEntryDetails, 
    		productEntrySlStr, productEntryDfStr, "Entry", false);
    noteListButtonPanel = theListButtonPanel("Entry");
    Utils.initDataSet(productEntryAStr, dtaHProductEntry);
  }

  /**
   * The link is keyed by the category name and the notebook id, both quoted. The pane returns to
   * the list afterwards even when no category was chosen.
   */
  protected void savePPressed(String panelName) {
    if (panelName.equals("ProductEntry")) {
			productId = (dtaHProduct == null) ? null : (String) dtaHProduct.get("Name");
			if (productId != null && productId.length() > 0) {
				String sqlWhere = " WHERE Note_Category='"+quoteSql(productId)+"' AND " + "Notebook_ID='"+quoteSql(recordId)+"'";
				String[] attrStr = {"Note_Category", "Notebook_ID"};
				Hashtable dta = new Hashtable();
				dta.put("Note_Category", productId);
				dta.put("Notebook_ID", recordId);
				ConfigureAttr.writeTextFToDB("NotebookCategoryX", attrStr, dta, sqlWhere);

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
    // entryId is the category name taken from the last row command in the list; the query binds it
    // and the notebook id as parameters.
    if (panelName.equals("Entry")) {
      // only the category's link to this notebook goes
      UseDB.update("DELETE FROM NotebookCategoryX WHERE Note_Category=? AND Notebook_ID=?", theEntryPanel.entryId, recordId);
    }
    refreshTheLists(panelName);
  }

  protected void A1PPressed(String panelName) {
    // cancel
    showTheList(panelName);
  }

  protected void A2PPressed(String panelName) {
    StockSearchPressed();
  }

  protected void showTheList(String panelName) {
    // showTheList, displayDetails and displayNew pass the same four panels and differ only in
    // which one comes last: the list here, the details form in displayDetails and the add form in
    // displayNew.
    TheDetailsPane.hideShow(productEntryL, noteGroupCatDetailsP, productEntry, theEntryPanel);
    noteListButtonPanel.setVisible(true);
  }

  /**
   * With no entryId, the add form opens instead. Otherwise the NoteCategory row named entryId is
   * loaded into dtaHProductEntry and copied into the details fields.
   */
  protected void displayDetails(String name) {
    if (theEntryPanel.entryId == null || theEntryPanel.entryId.length() == 0) {
      displayNew(name);
      return;
    } 
    TheDetailsPane.hideShow(productEntryL, theEntryPanel, productEntry, noteGroupCatDetailsP);
    downloadUniqueRecord("Name", theEntryPanel.entryId, "NoteCategory", dtaHProductEntry);
    fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal);
    noteListButtonPanel.setVisible(false);
  }

  protected void displayNew(String name) {
    TheDetailsPane.hideShow(productEntryL, theEntryPanel, noteGroupCatDetailsP, productEntry);
    noteListButtonPanel.setVisible(false);
  }

  private static String quoteSql(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * A new model with a fresh query replaces the old one, and the sorter is rebuilt around it
   * before the refresh, so the list shows the current links.
   */
  protected void refreshTheLists(String panelName) {
    String sql = "SELECT p.*  FROM NoteCategory p, NotebookCategoryX k WHERE  k.Notebook_ID='"+quoteSql(recordId)+"' AND "+
                  " p.Name=k.Note_Category ";
	  noteGroupTableModel = new noteGroupTableModel(sql, true);
    theEntryPanel.sorter = new TableSorter(noteGroupTableModel);
    theEntryPanel.refreshTheList();
  }

  /**
   * The search window is created once and then reused. It is added to the desktop of the TheList
   * that opened the parent TheDetails, so theParent must be a TheDetails whose theParent is a
   * TheList, or the casts throw ClassCastException.
   */
  public void StockSearchPressed() {
  	if (sListForm == null) {
	    sListForm = new noteGroupList("Categories", ((TheList)((TheDetails)theParent).theParent).desktop , this);
		  ((TheList)((TheDetails)theParent).theParent).desktop.add(sListForm, mainFrame.DOCLAYER);
  	}
    sListForm.setTheDetails(this);
    sListForm.setLocation(100, 100);
	  sListForm.setVisible(true);
  }

 	/**
 	 * Called by the search window with the chosen row id. A fresh data set is loaded with the
 	 * NoteCategory row named by the part before '#', and the add form is filled from it;
 	 * savePPressed later reads "Name" from this data set.
 	 */
 	public void runChildCommand(String id, String name) {
    dtaHProduct = new Hashtable();
    Utils.initDataSet(productEntryAStr, dtaHProduct);
    String[] id0 = id.split("#");
    downloadUniqueRecord("Name", id0[0], "NoteCategory", dtaHProduct);
    fillTheDataS(feildLHProductEntry, dtaHProduct, productEntryNameVal);
  }
  
}
