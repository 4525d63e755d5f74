/*
 * Shows and edits the inventory items of one work order in an "Inventory" tab, using configuration
 * loaded once per class load into static fields that every instance shares and passes to the
 * generic methods of wrkOrderPaneDetails. Stock is picked in a search window opened on the desktop
 * of whichever list or pane hosts the parent details; a chosen product number arrives in
 * runChildCommand, which reads the catalogue product and fills the new-entry fields. Saves and L3
 * actions update the order price, displayDetails recomputes price, tax and cost, and a list button
 * prints the current rows. completeType chooses between the inherited panel layout and a reduced
 * one built here.
 */
package venice.view.wrkOrder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.db.UseDB;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.catalogue.searchCatalogue;
import venice.view.mainFrame;
import venice.view.stock.StockListSearch;

public class wrkOrderInventoryDetails extends wrkOrderPaneDetails
{
  /**
   * Public and static, so changing it affects every instance initialised afterwards; 0, the
   * default, selects the reduced layout in init, any other value the inherited one.
   */
  public static int completeType = 0;
  static String[] listDEntryCStr;
  static String[] listDEntryTypeInt;
  static String[] listDEntryAStr;
  static String[] listDEntryDfStr;
  static String[] listDEntrySlStr;
  static Hashtable listDEntryNameVal;
  static String sTableName;
  static String sSelectIdName;
  static String sUniqueIdName;
  protected searchCatalogue sForm = null;
  /**
   * Created on the first search and reused by later searches of this instance.
   */
  protected StockListSearch sListForm = null;

  TheTableModel model;

  static
  {
    // Rows live in WrkOrderInventory, selected by Order_Number and identified by Record_ID, with
    // configuration from the "Order Notes" tab.
    initTheClass("WrkOrderInventory", "WrkOrderInventory", "Order Notes", "Order_Number", "Record_ID", "Inventory");
  };

  public wrkOrderInventoryDetails(Component theParent, String recordId)
  {
    super(theParent, recordId);
  }

  public wrkOrderInventoryDetails(Component theParent, String recordId, Object theParent2)
  {
    super(theParent, recordId, theParent2);
  }

  protected void addTabPane()
  {
    ((JTabbedPane)tabs).addTab("Inventory", null, listDEntryL);
  }

  protected TheTableModel createTableModel(String sql)
  {
    model = new wrkOrderInventoryTableModel(sql);
    return model;
  }

  /**
   * The desktop is found by testing the parent details' own parent against three host types in
   * turn. The search window is added to the desktop only once; each call rebinds it to this
   * details, moves it to the top left, sizes it to the width of theParent and 180 pixels high, and
   * selects it.
   */
  public void StockSearchPressed() {
    JDesktopPane desktop;
    if ((((TheDetails)parentClass).theParent instanceof submitWrkOrderList))
      desktop = ((submitWrkOrderList)((TheDetails)parentClass).theParent).desktop;
    else if ((((TheDetails)parentClass).theParent instanceof submitWrkOrderPane))
      desktop = ((submitWrkOrderPane)((TheDetails)parentClass).theParent).desktop;
    else if ((((TheDetails)parentClass).theParent instanceof wrkOrderPane))
      desktop = ((wrkOrderPane)((TheDetails)parentClass).theParent).desktop;
    else {
      // Any other host must be a TheList, or this cast throws ClassCastException.
      desktop = ((TheList)((TheDetails)parentClass).theParent).desktop;
    }
    if (sListForm == null) {
      sListForm = new StockListSearch("Inventory List", desktop, this);

      desktop.add(sListForm, mainFrame.DOCLAYER);
    }
    sListForm.setTheDetails(this);
    sListForm.setLocation(0, 0);
    sListForm.setSize(((TheDetails)theParent).getWidth(), 180);
    sListForm.setVisible(true);
    // A failure to select is only printed; the window stays visible.
    try {
      sListForm.setSelected(true);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The A2 action of any panel opens the stock search; panelName is not used.
   */
  public void A2PPressed(String panelName) {
    StockSearchPressed();
  }

  protected void init(String[] listDEntryCStr, String[] listDEntryTypeInt, String[] listDEntryAStr, String[] listDEntryDfStr, String[] listDEntrySlStr)
  {
    // With completeType 0 only the new-entry line panel, the detail panel, their button panels and
    // the empty data set are built. The parameters hide the static fields of the same names.
    if (completeType != 0)
      super.init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
    else {
      // Capacities follow the caption and attribute counts.
      feildLHListDEntry = new Hashtable(listDEntryCStr.length);
      dtaHListDEntry = new Hashtable(listDEntryAStr.length);
      feildLHListDEntryDetails = new Hashtable(listDEntryCStr.length);
      listDEntry = setupLPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntry, listDEntrySlStr, listDEntryDfStr, "NewEntryDetail", 0);

      listDEntry1 = setupAPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntryDetails, listDEntrySlStr, listDEntryDfStr, "EntryDetail", true);

      noteListButtonPanel = theListButtonPanel("EntryDetail");
      noteDetailButtonPanel = thePanelButtonPanel("EntryDetail", true);

      Utils.initDataSet(listDEntryAStr, dtaHListDEntry);
    }
  }

  public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName, String uniqueIdName, String cmpName)
  {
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

  protected void init()
  {
    init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
  }

  public void savePPressed(String panelName)
  {
    savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
    // Price codes match the equipment pane: 0 after saving a new entry, 2 after saving an existing
    // one.
    if (panelName.equals("NewEntryDetail"))
      updateThePrice(0);
    else if (panelName.equals("EntryDetail"))
      updateThePrice(2);
  }

  public void L3PPressed(String panelName)
  {
    // Only the existing-entry panel updates the price after L3, with code 1.
    L3PPressed(panelName, sTableName, sUniqueIdName);
    if (panelName.equals("EntryDetail"))
      updateThePrice(1);
  }

  protected void displayDetails(String name)
  {
    displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
    // Read as price, tax and cost, after the record is displayed.
    double[] res = calculateThePrce(false);
    productPrice = res[0];
    productTax = res[1];
    productCost = res[2];
  }

  public void refreshTheLists(String panelName)
  {
    refreshTheLists(panelName, sTableName, sSelectIdName);
  }

  protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry)
  {
    fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
  }

  /**
   * Lists every inventory row of this order, e.g. recordId 7 gives SELECT * FROM WrkOrderInventory
   * WHERE Order_Number='7'.
   */
  protected String creteSQL()
  {
    return
      new StringBuilder().
      append("SELECT * FROM ").append(sTableName).
      append("  WHERE ").append(sSelectIdName).append("='").append(recordId).
      append("'").
      toString();
  }

  /**
   * Takes id as a catalogue Product_Number, reads that product from CatProduct, and copies number,
   * name and price into the new-entry data as EAN_Code, Name and Unit_Price, with Quantity set to
   * 1.
   */
  public void runChildCommand(String id, String name)
  {
    // Keys are seeded for the columns the query returns.
    Hashtable dtaHOrderInv = new Hashtable();
    dtaHOrderInv.put("Quantity", "1");
    dtaHOrderInv.put("Product_Number", new String());
    dtaHOrderInv.put("Product_Name", new String());
    dtaHOrderInv.put("Price", new String());
    dtaHOrderInv.put("Cost", new String());
    dtaHOrderInv.put("Quantity", new String());
    String sql = new StringBuilder().
      append("SELECT c.Product_Number, c.Product_Name, c.Price, c.Cost FROM CatProduct c  ").
      append("WHERE c.Product_Number='").append(id).append("' ").
      toString();
    UseDB.getInstance(Utils.dbName);
    UseDB.selectUnique(sql, dtaHOrderInv);
    // The price passes through zeroSubstitute before it becomes Unit_Price.
    String priceS = ConfigureAttr.zeroSubstitute((String)dtaHOrderInv.get("Price"));
    ConfigureAttr.zeroSubstitute((String)dtaHOrderInv.get("Cost"));
    dtaHListDEntry.put("EAN_Code", (String)dtaHOrderInv.get("Product_Number"));
    dtaHListDEntry.put("Name", (String)dtaHOrderInv.get("Product_Name"));
    dtaHListDEntry.put("Unit_Price", priceS);
    dtaHListDEntry.put("Quantity", "1");
    // Targets feildLHListDEntry, the new-entry panel's fields, not the detail panel.
    fillTheDataS(feildLHListDEntry, dtaHListDEntry, listDEntryNameVal);
  }

  protected JPanel theListButtonPanel(String panelName)
  {
    JPanel buttonPanel = super.theListButtonPanel(panelName);
    JButton l3 = new JButton();
    Utils.specifyButton(this, l3, 25, 25, "smallReport.gif", "ci.gif", "ci.gif");
    l3.setToolTipText(PropNames.getS("bt_print_list"));
    l3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        wrkOrderInventoryDetails.this.printList();
      }
    });
    buttonPanel.add(l3, null);
    return buttonPanel;
  }

  /**
   * Same flow as the equipment print: compile only if wrkOrderInvListReport.jasper is missing,
   * fill from the current model, view the .jrprint, and print any exception.
   */
  void printList()
  {
    String name = "wrkOrderInvListReport";
    String title = "Tasks";

    ProcessReport.setReportFileName(name);
    try {
      String jReportName = new StringBuilder().append(Utils.reportPath).append(name).append(".jasper").toString();
      File ff = new File(jReportName);
      if (!ff.exists())
        ProcessReport.compile();

      Map parameters = new HashMap();
      parameters.put("ReportTitle", title);
      parameters.put("Parameter1", "");
      ProcessReport.fillReport(parameters, model);
      String reportName = new StringBuilder().append(Utils.reportPath).append(name).append(".jrprint").toString();
      ReportViewer.viewReport(reportName, false, false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
