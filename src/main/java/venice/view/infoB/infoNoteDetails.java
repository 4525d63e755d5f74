/*
 * Shows and edits the notes attached to one work order, listing WrkOrderNotes rows whose
 * Order_Number equals the record id given to the constructor. Configuration sits in static fields
 * that initTheClass fills from ConfigureAttr. Each hook that listDUtil calls forwards those shared
 * arrays and names to the matching listDUtil overload. The entry detail panel gets an extra button
 * that copies the current Memo into a floating noteSticker window.
 */
package venice.view.infoB;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.listDUtil;
import venice.view.organizer.noteSticker;

public class infoNoteDetails extends listDUtil {

  /**
   * Static, so every instance shares whatever configuration the latest initTheClass call loaded.
   */
  static String[] listDEntryCStr;
  static String[] listDEntryTypeInt;
  static String[] listDEntryAStr;
  static String[] listDEntryDfStr;
  static String[] listDEntrySlStr;
  static Hashtable listDEntryNameVal;
  static String sTableName, sSelectIdName, sUniqueIdName;
  static {
    // Runs once on class load. System and table name are both WrkOrderNotes, rows are chosen by
    // Order_Number and identified by Record_ID.
    initTheClass("WrkOrderNotes", "WrkOrderNotes", "Order Notes", "Order_Number", "Record_ID", "Memo");
  }

  public infoNoteDetails(Component parent, String recordId) {

    super(parent, recordId);

  }

  protected TheTableModel createTableModel(String sql) {

    return new infoNoteTableModel(sql);
  }

  void stickTheNote() {

    String title = "MEMO";
    // dtaHListDEntry is the inherited data table of the selected entry; a missing Memo key gives a
    // null note.
    String note = (String) dtaHListDEntry.get("Memo");

    noteSticker noteSticker1 = new noteSticker(title, note);

    noteSticker1.setLocation(100, 100);
    noteSticker1.setVisible(true);
  }

  protected JPanel thePanelButtonPanel(String panelName, boolean type) {

    JPanel thePanel = super.thePanelButtonPanel(panelName, type);

    // Only the EntryDetail panel gets the sticker button; other panels come back as listDUtil
    // built them.
    if (panelName.equals("EntryDetail")) {

      JButton lSticker = new JButton();

      Utils.specifyButton(this, lSticker, 25, 25, "map-icon.png", "ci.gif", "ci.gif");
      lSticker.setToolTipText("Stick the Note");

      lSticker.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          stickTheNote();

        }
      });

      thePanel.add(lSticker, null);
    }

    return thePanel;

  }

  protected void addTabPane() {

    ((JTabbedPane) tabs)
        .addTab("Memo", null, listDEntryL);

  }

  /**
   * Captions, types, defaults, selections and attribute data are looked up by systemName, but
   * attribute names by tableName. Calling this again replaces the configuration for all instances
   * at once.
   */
  public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName,
      String uniqueIdName, String cmpName) {

    sTableName = tableName;
    sSelectIdName = selectIdName;
    sUniqueIdName = uniqueIdName;

    listDEntryCStr = ConfigureAttr.getDetCaptionsS(systemName, tabName);

    listDEntryTypeInt = ConfigureAttr.getDTypeS(systemName, tabName);

    listDEntryAStr = ConfigureAttr.getDetAttrsS(tableName, tabName);

    listDEntryDfStr = ConfigureAttr.getDDefaultsS(systemName, tabName);
    listDEntrySlStr = ConfigureAttr.getDSelectionS(systemName, tabName);
    listDEntryNameVal = ConfigureAttr.getAttrData(systemName, tabName);
  }

  protected void init() {

    init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
  }

  public void savePPressed(String panelName) {

    savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
  }

  public void L3PPressed(String panelName) {

    L3PPressed(panelName, sTableName, sUniqueIdName);
  }

  protected void displayDetails(String name) {

    displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
  }

  public void refreshTheLists(String panelName) {

    refreshTheLists(panelName, sTableName, sSelectIdName);
  }

  protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {

    fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
  }

  protected String creteSQL() {

    // quotes doubled so the id stays inside the SQL literal
    String id = recordId == null ? null : recordId.replace("'", "''");

    // Example: recordId O'1 gives SELECT * FROM WrkOrderNotes  WHERE Order_Number='O''1'; a null
    // recordId is concatenated as the text null.
    String query = "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName + "=" + "'" + id
        + "'";

    return query;
  }

}
