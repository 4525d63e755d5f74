/*
 * Shows and edits the equipment rows of one work order as a "Resources" tab inside a work-order
 * pane. A static initializer loads captions, field types, attribute names, defaults, selections
 * and name/value data from ConfigureAttr once per class load. Instance methods pass these shared
 * static values, with the table and key names, into the generic methods inherited from
 * wrkOrderPaneDetails. Saves, L3 actions and detail display also update or recompute the order
 * price, and an extra list button prints the current table model as a report.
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
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.catalogue.catalogueList;
import venice.view.catalogue.searchCatalogue;

public class wrkOrderEquipmentDetails extends wrkOrderPaneDetails
{
  /**
   * Shared by every instance and set by initTheClass, so all equipment panes use one
   * configuration.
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
  protected searchCatalogue sForm = null;
  protected catalogueList sListForm = null;

  /**
   * The latest model built by createTableModel; printList reports from it.
   */
  TheTableModel model;

  static
  {
    // Runs once at class load, before any instance exists, so init() finds the arrays filled: rows
    // live in WrkOrderEquipment, are selected by Order_Number and identified by Record_ID, with
    // configuration read from the "Order Notes" tab.
    initTheClass("WrkOrderEquipment", "WrkOrderEquipment", "Order Notes", "Order_Number", "Record_ID", "Equipment");
  };

  public wrkOrderEquipmentDetails(Component theParent, String recordId)
  {
    super(theParent, recordId);
  }

  protected TheTableModel createTableModel(String sql)
  {
    model = new wrkOrderEquipmentTableModel(sql);
    return model;
  }

  protected void addTabPane()
  {
    ((JTabbedPane)tabs).addTab("Resources", null, listDEntryL);
  }

  /**
   * The system name keys captions, types, defaults, selections and name/value data, while
   * attribute names are looked up by table name.
   */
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
    // The save runs first; a new-entry panel then updates the price with code 0 and an
    // existing-entry panel with code 2, and any other panel name leaves the price alone.
    if (panelName.equals("NewEntryDetail"))
      updateThePrice(0);
    else if (panelName.equals("EntryDetail"))
      updateThePrice(2);
  }

  public void L3PPressed(String panelName)
  {
    L3PPressed(panelName, sTableName, sUniqueIdName);
    // Only the existing-entry panel updates the price after L3, with code 1.
    if (panelName.equals("EntryDetail"))
      updateThePrice(1);
  }

  protected void displayDetails(String name)
  {
    displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
    // Runs after the details are loaded; the returned array is read as price, tax and cost in that
    // order.
    double[] res = calculateThePrce(false);
    productPrice = res[0];
    productTax = res[1];
    productCost = res[2];
  }

  protected void refreshTheLists(String panelName)
  {
    refreshTheLists(panelName, sTableName, sSelectIdName);
  }

  protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry)
  {
    fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
  }

  /**
   * Lists every row of this order, e.g. recordId 42 gives SELECT * FROM WrkOrderEquipment  WHERE
   * Order_Number='42'.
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

  protected JPanel theListButtonPanel(String panelName)
  {
    // Adds one print button to the inherited list buttons.
    JPanel buttonPanel = super.theListButtonPanel(panelName);
    JButton l3 = new JButton();
    Utils.specifyButton(this, l3, 25, 25, "smallReport.gif", "ci.gif", "ci.gif");
    l3.setToolTipText(PropNames.getS("bt_print_list"));
    l3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        printList();
      }
    });
    buttonPanel.add(l3, null);
    return buttonPanel;
  }

  /**
   * Compiles the report only when its .jasper file is missing from Utils.reportPath, fills it from
   * the current model with the title "Tasks" and an empty Parameter1, then opens the .jrprint
   * file. Any exception is printed and no viewer opens.
   */
  void printList()
  {
    String name = "wrkOrderEquipListReport";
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
