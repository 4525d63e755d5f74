/*
 * Shows one payment line in a single read-only tab. Init prepares the label and data tables.
 * downloadTheData then gathers the line's rows into dtaHLine by matching reference keys against
 * the record id, and fillTheData copies the values into the label fields. createTabs builds the
 * tab through setupPanel, and nothing entered is stored, since saveUpdate is empty.
 */
package venice.view.accounting.accPayroll;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;

import venice.db.UseDB;
import venice.model.theModelObject;
import venice.utils.LabeledLayout;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;

/**
 * Read-only pane of one payment line, filled from the OrdLine, OrdQuantity, OrdPrice and OrdTax
 * rows of the line the record id names (the line's ref is the id, the others start with the id and a dot).
 */
public class theLineAccPaymentDetails extends TheDetailsPane {

  protected Vector feildLVDelivery = new Vector();  //table field labels and values
  protected Vector feildLVLine = new Vector();  //table field labels and values

  theModelObject lineObject;
  theModelObject quantityObject;
  theModelObject priceObject;
  theModelObject taxObject;

  // null-terminated label lists
  static String[] deliveryStr = {
    "Line Number",
    "EAN Code",
    "Pack Size",
    null
  };

  /**
   * Keys for dtaHLine come from these labels with spaces turned to underscores, so Line Number
   * becomes Line_Number. The trailing null stops every loop over the array.
   */
  static String[] lineStr = {
    "Line Number",
    "EAN Code",
    "Pack Size",
    "Quantity Type",
    "Quantity Number",
    "Price Type",
    "Price Quantity",
    "Tax Type",
    "Tax Percent",
    null
  };

  protected Hashtable feildLHDelivery;  //table field labels and values
  protected Hashtable feildLHLine;

  public Hashtable dtaHDelivery;
  public Hashtable dtaHLine;

  JScrollPane delivery;
  JScrollPane line;

  /**
   * Takes the record id from a TheDetails parent and uses null otherwise. The download runs before
   * the fills, so the fields show the fetched values.
   */
  public theLineAccPaymentDetails(JFrame f, Object parent) {
    super(parent instanceof TheDetails ? ((TheDetails) parent).recordId : null, parent);

    downloadTheData(recordId);

    fillTheData(feildLHDelivery, dtaHDelivery);
    fillTheData(feildLHLine, dtaHLine);
  }

  /**
   * Passes a title where the other constructor passes the record id; the download and fill then
   * follow in the same order.
   */
  public theLineAccPaymentDetails(JFrame f, Object parent, boolean isEditable) {
    super("AccPayment Line Details", parent, isEditable);

    downloadTheData(recordId);

    fillTheData(feildLHDelivery, dtaHDelivery);
    fillTheData(feildLHLine, dtaHLine);
  }

  /**
   * Must run before downloadTheData and the fillTheData calls, which write into and read from
   * these tables. Both data tables are seeded from the label lists through initDataSet, the line
   * table using the underscored names.
   */
  protected void Init() {

    dtaHDelivery = new Hashtable();
    dtaHLine = new Hashtable();

    feildLHDelivery = new Hashtable(deliveryStr.length);
    feildLHLine = new Hashtable(lineStr.length);

    dtaHDelivery = new Hashtable(deliveryStr.length);
    dtaHLine = new Hashtable(lineStr.length);

    initDataSet(deliveryStr, dtaHDelivery);
    initDataSet(ConfigureAttr.substituteInArray(lineStr, " ", "_"), dtaHLine);

  }

  protected JComponent createTabs() {
    JTabbedPane panel = new JTabbedPane();
    panel.setBackground(new Color(144, 144, 144));

    // Holds one flag per lineStr entry, the null slot included. The Line Number field shows only
    // when the pane is not editable, and every other field always shows.
    Vector lineVisible = new Vector();

    lineVisible.add(new Boolean(!isEditable)); // OrdLine number
    for (int i = 1; i < lineStr.length; i++) {
      lineVisible.add(new Boolean(true));
    }

    line = setupPanel(lineStr, feildLHLine, lineVisible);
    panel.addTab("AccPayment Line Details", null, line);
    panel.setSize(sz.width - 10, sz.height - 10);

    return panel;
  }

  /**
   * Every query builds on the recordId field. With id 42, OrdLine matches 42 itself and refs such
   * as 42.1 but not 421, while the other three tables match only the dotted refs. All four results
   * are written into the same dtaHLine.
   */
  protected void downloadTheData(String AccPaymentId) {

    String query = "SELECT * FROM OrdLine " + "WHERE (Line_Ref='" + escapeQuotes(recordId) + "' OR Line_Ref " + "LIKE " + "'" + escapeQuotes(recordId) + ".%') ";

    UseDB.getInstance(dbName);
    UseDB.selectUnique(query, dtaHLine);

    query = "SELECT * FROM OrdQuantity " + "WHERE Quantity_Ref " + "LIKE " + "'" + escapeQuotes(recordId) + ".%' ";

    UseDB.getInstance(dbName);
    UseDB.selectUnique(query, dtaHLine);

    query = "SELECT * FROM OrdPrice " + "WHERE Price_Ref " + "LIKE " + "'" + escapeQuotes(recordId) + ".%' ";

    UseDB.getInstance(dbName);
    UseDB.selectUnique(query, dtaHLine);

    query = "SELECT * FROM OrdTax " + "WHERE Tax_Ref " + "LIKE " + "'" + escapeQuotes(recordId) + ".%' ";

    UseDB.getInstance(dbName);
    UseDB.selectUnique(query, dtaHLine);

  }

  // Double quotes so the text stays inside the SQL literal
  private static String escapeQuotes(String s) {
    // A null id stays null, and O'K becomes O''K.
    return s == null ? null : s.replace("'", "''");
  }

  /**
   * Walks labels up to the null terminator and reads isVisible at the same index, so isVisible
   * needs an entry for every label before the null. Hidden labels get no field, and the panel sits
   * in a scroll pane that adds scroll bars only when needed.
   */
  protected JScrollPane setupPanel(String[] labels, Hashtable textLabel, Vector isVisible) {
    JPanel p = new JPanel();

    p.setLayout(new LabeledLayout());
    int i = 0;

    for ( i = 0; labels[i] != null ; i++) {
      boolean visible = ((Boolean)(isVisible.elementAt(i))).booleanValue();
      if (visible)
        setupTextLabel(p, null, null, labels[i], "", textLabel, 0, null);
    } // end for

    JScrollPane ret = new JScrollPane(p, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    return (ret);

  }

  /**
   * Left empty, so nothing on this pane is written back.
   */
  public void saveUpdate() {

  }
}
