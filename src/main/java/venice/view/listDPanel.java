/*
 * Detail pane that lists the records of one configured table belonging to recordId and lets the
 * user add, edit and delete them. The table name, id names, captions, types, defaults and
 * selections are kept in static fields filled by initTheClass, which has to run before any
 * instance is built because the constructor's init reads them. The list, a new-entry form and an
 * edit form share one embed panel and are switched with hideShow. The single-argument button
 * callbacks pass the static configuration to their parameterised versions, and after a save or
 * delete the list is rebuilt from a fresh SELECT.
 */
package venice.view;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import venice.utils.Utils;
import venice.view.utils.AOptionPane;

public class listDPanel extends TheDetailsPane {
  protected Vector feildLVListDEntry = new Vector();
  /**
   * Field map of the new-entry form, filled by setupAPanel in init.
   */
  protected Hashtable feildLHListDEntry;
  /**
   * Field map of the edit form, kept separate so its values do not mix with the new-entry form's.
   */
  protected Hashtable feildLHListDEntryDetails;
  /**
   * Record values per attribute; set up from listDEntryAStr and reloaded for the selected entry in
   * displayDetails.
   */
  protected Hashtable dtaHListDEntry;
  TheListPane theEntryPanel = null;
  JPanel listDEntry;
  /**
   * Holds the edit form built for "EntryDetail", not an instance of this class.
   */
  JPanel listDPanel;
  JPanel listDEntryL;
  JPanel noteListButtonPanel = null;
  JPanel noteDetailButtonPanel = null;
  /**
   * Static, so every instance shares them; a later initTheClass call changes what existing panels
   * save to and delete from.
   */
  static String[] listDEntryCStr;
  static String[] listDEntryTypeInt;
  static String[] listDEntryAStr;
  static String[] listDEntryDfStr;
  static String[] listDEntrySlStr;
  static Hashtable listDEntryNameVal;
  static String sTableName;
  static String sSelectIdName;
  static String sUniqueIdName;
  protected String dbName=Utils.dbName;
  TableSorter noteSorter = null;

  public listDPanel(String recordId,
                    Object parent) {
    super(recordId, parent);
    init();
    String sql = creteSQL();
    // Row commands arrive as "id#..."; only the text before the first '#' is kept as the selected
    // entry id, and then the edit form is opened.
    theEntryPanel = new TheListPane(createTableModel(sql)){
      protected void runChildCommand(String in, String name) {
        String[] id = in.split("#");
        entryId = id[0];
        listDPanel.this.displayDetails("EntryDetail");
      }
    };
    listDEntryL =setupListEmbedPanel(theEntryPanel,
                                     listDPanel,
                                     listDEntry,
                                     noteListButtonPanel,
                                     noteDetailButtonPanel,
                                     "EntryDetail");
    // Starts in list view, with the list buttons visible and the detail buttons hidden.
    theEntryPanel.setVisible(true);
    noteListButtonPanel.setVisible(true);
    noteDetailButtonPanel.setVisible(false);
    // Both forms are filled from the same dtaHListDEntry, which at this point holds only what
    // Utils.initDataSet put into it.
    fillTheDataS(feildLHListDEntry, dtaHListDEntry);
    fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry);
    this.add(listDEntryL,BorderLayout.CENTER);
  }

  protected TheTableModel createTableModel(String sql){
    return new TheTableModel(sql);
  }

  /**
   * Builds two forms from the same captions, types, selections and defaults: "NewEntryDetail" for
   * adding and "EntryDetail" for editing, each with its own field map.
   */
  protected void init(String[] listDEntryCStr, String[] listDEntryTypeInt,
                      String[] listDEntryAStr,
                      String[] listDEntryDfStr, String[] listDEntrySlStr) {
    feildLHListDEntry = new Hashtable(listDEntryCStr.length);
    dtaHListDEntry = new Hashtable(listDEntryAStr.length);
    feildLHListDEntryDetails = new Hashtable(listDEntryCStr.length);

    listDEntry = setupAPanel(listDEntryCStr, listDEntryTypeInt,
        feildLHListDEntry, listDEntrySlStr,
        listDEntryDfStr, "NewEntryDetail",
                             true);
    listDPanel = setupAPanel(listDEntryCStr, listDEntryTypeInt,
        feildLHListDEntryDetails, listDEntrySlStr,
        listDEntryDfStr, "EntryDetail",
        true);
    noteListButtonPanel = theListButtonPanel("EntryDetail");
    noteDetailButtonPanel = thePanelButtonPanel("EntryDetail", true);
    Utils.initDataSet(listDEntryAStr, dtaHListDEntry);
  }
  protected void savePPressed(String panelName, String[] listDEntryAStr,String[] listDEntryCStr,
                              String sTableName, String sUniqueIdName) {
    // A new entry is written from the new-entry fields, while an edit rewrites the row whose
    // unique id equals the selected entryId, placed in the WHERE clause without quotes. Any other
    // panel name writes nothing but still refreshes and shows the list.
    if (panelName.equals("NewEntryDetail")) {
      ConfigureAttr.writeTextUToDB(sTableName,
                                   listDEntryAStr,
                                   listDEntryCStr, feildLHListDEntry, "",
                                   recordId, recordId, false,
                                   true);
    } else if (panelName.equals("EntryDetail")) {
      String sqlWhere = " WHERE " + sUniqueIdName + "=" + theEntryPanel.
          entryId + " ";
      ConfigureAttr.writeTextUToDB(sTableName,
                                   listDEntryAStr,
                                   listDEntryCStr, feildLHListDEntryDetails, sqlWhere,
          recordId, theEntryPanel.entryId, true,
                                   false);

    }
    refreshTheLists(panelName);
    showTheList(panelName);
  }
  protected void L1PPressed(String panelName) {
    this.displayDetails(panelName);
  }
  protected void L2PPressed(String panelName) {
    this.displayNew(panelName);
  }
  protected void L3PPressed(String panelName, String sTableName,
                            String sUniqueIdName) {
    boolean deleteRec = true;
    // Only the edit form deletes. With no entry selected, the user is asked about deleting all
    // records and only a dialog result of 0 proceeds; with an entry selected, deletion happens
    // without a prompt.
    if (panelName.equals("EntryDetail")) {
      if (theEntryPanel.entryId == null || theEntryPanel.entryId.length() == 0) {
        deleteRec = AOptionPane.showConfirmDialog(this,
            "Are you certain, \n you want to delete all the records ") == 0;
      }
      if (deleteRec) {
        ConfigureAttr.deleteFromDB(sTableName, sUniqueIdName,
                                   theEntryPanel.entryId);
        refreshTheLists(panelName);
      }
    }
  }
  protected void A1PPressed(String panelName) {
    this.showTheList(panelName);
  }
  protected void showTheList(String panelName) {
    // The argument order differs for each view: the list pane is passed last here, the new-entry
    // form in displayNew and the edit form in displayDetails.
    TheDetailsPane.hideShow(listDEntryL, listDPanel, listDEntry, theEntryPanel);
    noteListButtonPanel.setVisible(true);
    noteDetailButtonPanel.setVisible(false);
  }
  protected void displayDetails(String name, Hashtable listDEntryNameVal,
                                String sTableName, String sUniqueIdName) {
    // With no selected entry there is nothing to load, so the new-entry form is shown instead.
    if (theEntryPanel.entryId == null || theEntryPanel.entryId.length() == 0) {
      displayNew(name);
      return;
    }
    TheDetailsPane.hideShow(listDEntryL, theEntryPanel, listDEntry,
                            listDPanel);
    // The record is loaded into dtaHListDEntry before being copied into the edit fields; reversing
    // these steps would show the previous record's values.
    downloadUniqueRecord(sUniqueIdName, theEntryPanel.entryId, sTableName, dtaHListDEntry);
    fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry);
    noteListButtonPanel.setVisible(false);
    noteDetailButtonPanel.setVisible(true);
  }
  public void displayNew(String name) {
    TheDetailsPane.hideShow(listDEntryL, theEntryPanel, listDPanel,
                            listDEntry);
    noteListButtonPanel.setVisible(false);
    noteDetailButtonPanel.setVisible(true);
    // Only the new-entry fields are cleared; the edit form keeps its values.
    TheDetailsPane.resetFieldsToEmpty(feildLHListDEntry);
  }
  protected void refreshTheLists(String panelName, String sTableName,
                                 String sSelectIdName) {
    // Other panel names leave the list unchanged. The list gets a new sorter over a fresh model
    // built from the same query that creteSQL produces.
    if (panelName.equals("NewEntryDetail") ||
        panelName.equals("EntryDetail")) {
      String sql = "SELECT * FROM " + sTableName + " WHERE " + sSelectIdName +
          "='" + recordId + "'";
      theEntryPanel.sorter = new TableSorter(
          this.createTableModel(sql));
      theEntryPanel.refreshTheList();
    }
  }
  /**
   * Has to be called before constructing a panel. Captions, types, defaults, selections and name
   * values are read by systemName and tabName, while attribute names are read by tableName and
   * tabName.
   */
  public static  void initTheClass(String systemName, String tableName,
                                   String tabName,
                                   String selectIdName,
                                   String uniqueIdName) {


    sTableName = tableName;
    sSelectIdName = selectIdName;
    sUniqueIdName = uniqueIdName;

    listDEntryCStr = ConfigureAttr.getDetCaptionsS(systemName,
                                                   tabName);
    listDEntryTypeInt = ConfigureAttr.getDTypeS(systemName,
                                                tabName);
    listDEntryAStr = ConfigureAttr.getDetAttrsS(
        tableName, tabName);
    listDEntryDfStr = ConfigureAttr.getDDefaultsS(
        systemName,
                                                  tabName);
    listDEntrySlStr = ConfigureAttr.getDSelectionS(
        systemName,
                                                   tabName);
    listDEntryNameVal = ConfigureAttr.getAttrData(systemName,
        tabName);

  }

  /**
   * Runs from the constructor before the list pane exists, so it only builds the forms, button
   * panels and data set.
   */
  protected void init() {
    init(listDEntryCStr,listDEntryTypeInt,listDEntryAStr,
         listDEntryDfStr, listDEntrySlStr);
  }
  protected void savePPressed(String panelName){
    savePPressed(panelName,listDEntryAStr,listDEntryCStr,sTableName,sUniqueIdName);
  }
  protected void L3PPressed(String panelName) {
    L3PPressed(panelName, sTableName, sUniqueIdName);
  }
  protected void displayDetails(String name) {
    displayDetails(name,listDEntryNameVal,sTableName, sUniqueIdName);
  }
  protected void refreshTheLists(String panelName) {
    refreshTheLists(panelName, sTableName,sSelectIdName);
  }
  /**
   * Passes the shared static listDEntryNameVal as the third argument.
   */
  protected void fillTheDataS(Hashtable feildLHListDEntryDetails,
                              Hashtable dtaHListDEntry) {
    fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, this.
                 listDEntryNameVal);
  }

  /**
   * recordId is quoted as a string value; refreshTheLists builds the same query.
   */
  protected String creteSQL() {
   return "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName + "='" + recordId + "'";
  }
}
