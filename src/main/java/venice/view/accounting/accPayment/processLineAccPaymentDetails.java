/*
 * Payment-line view where the price and quantity amendments can be edited and saved to OrdChanges.
 * Construction loads the stored amendments into the column B numeric fields, the same way the
 * confirm view does. saveUpdate compares each amendment field with the line's own value and then
 * inserts, updates or deletes the matching OrdChanges row.
 */
package venice.view.accounting.accPayment;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.DualLabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.utils.ATextField;

class processLineAccPaymentDetails extends theLineAccPaymentDetails {

  ANumericField textPriceField;

  ANumericField textQuantityField;

  /**
   * Parallel "Name" and "Value_" columns holding the amendment rows loaded for this record.
   */
  Hashtable changes;

  public processLineAccPaymentDetails(final JFrame f, final Object parent) {
    super(f, parent);
    downloadChanges();
    setChangesData();

  }

  /**
   * changes must exist before the constructor calls downloadChanges, so it is created ahead of the
   * inherited Init.
   */
  @Override
protected void Init() {
    initChangesTable();
    super.Init();
  }

  protected void initChangesTable() {
    changes = new Hashtable();
    changes.put("Name", new Vector());
    changes.put("Value_", new Vector());
  }

  protected void setChangesData() {
    // Looks up each amendment name and uses the value at the same index in Value_; a name that is
    // not stored leaves its field blank.
    Vector names = (Vector) changes.get("Name");
    Vector values = (Vector) changes.get("Value_");
    int i = names.indexOf("Price_Quantity");
    if (i >= 0)
      textPriceField.setText((String) values.elementAt(i));
    i = names.indexOf("Quantity_Number");
    if (i >= 0)
      textQuantityField.setText((String) values.elementAt(i));
  }

  /**
   * Fills the changes columns with every OrdChanges row stored for this recordId.
   */
  void downloadChanges() {
    String query = new StringBuilder("SELECT Name, Value_ FROM OrdChanges WHERE Record_ID='")
        .append(recordId).append("'").toString();
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, changes);
  }

  @Override
  protected void setupTextLabel(final JPanel p, JLabel labelField, ATextField textField,
      final String labelText, final String fieldText, final Hashtable textLabel) {
    if (labelField == null) {
      labelField = new JLabel("", SwingConstants.RIGHT);
    }
    labelField.setText(labelText);
    if (textField == null) {
      textField = new ATextField(20);
    }
    textField.setText(fieldText);
    textField.setEditable(false);
    textLabel.put(labelText, textField);

    p.add(labelField, "label");

    p.add(textField, "fieldA");

    // Unlike the confirm view, the price and quantity fields here are left editable so that
    // amendments can be entered.
    if (labelText.equals("Price Quantity")) {
      textPriceField = new ANumericField(10, 16);
      p.add(textPriceField, "fieldB");
    } else if (labelText.equals("Quantity Number")) {
      textQuantityField = new ANumericField(10);
      p.add(textQuantityField, "fieldB");
    } else
      p.add(new JLabel("       "), "fieldB");
  }

  @Override
  public void saveUpdate() {

    // The result of each selectSet is treated as whether an amendment row already exists for that
    // name.
    String query = new String();

    query = new StringBuilder("SELECT * FROM OrdChanges WHERE Record_ID='").append(recordId)
        .append("' AND Name='").append("Price_Quantity").append("'").toString();
    UseDB.getInstance(Utils.dbName);
    boolean isInDBPQ = UseDB.selectSet(query, new Vector());

    query = new StringBuilder("SELECT * FROM OrdChanges WHERE Record_ID='").append(recordId)
        .append("' AND Name='").append("Quantity_Number").append("'").toString();
    UseDB.getInstance(Utils.dbName);
    boolean isInDBQN = UseDB.selectSet(query, new Vector());

    // The row is touched only when the amendment differs from the line's own price. Example: line
    // price 10.00, field 12.50, no row stored: an INSERT is issued. A cleared field with a stored
    // row deletes that row, and a changed value with a stored row updates it.
    if (NumberUtils.stringToMoney(((JTextField) feildLHLine.get("Price Quantity")).getText()) != textPriceField
        .getValue().doubleValue()) {
      if (!isInDBPQ && textPriceField.getText().length() > 0) {
        query = new StringBuilder("INSERT INTO OrdChanges VALUES ( '").append(recordId)
            .append("', ").append("null, 'SUPPLIER', 'Price_Quantity', '")
            .append(textPriceField.getText()).append("' )").toString();
      } else if (isInDBPQ && textPriceField.getText().length() == 0) {
        query = new StringBuilder("DELETE FROM OrdChanges WHERE Record_ID='").append(recordId)
            .append("' AND Name='Price_Quantity' ").toString();
      } else if (isInDBPQ) {
        query = new StringBuilder("UPDATE OrdChanges SET Value_='")
            .append(textPriceField.getText()).append("' WHERE Record_ID='").append(recordId)
            .append("' AND Name='Price_Quantity' ").toString();
      } else
        query = null;
      // query stays null when there is neither a stored row nor an entered value, so nothing is
      // written.
      UseDB.getInstance(Utils.dbName);  
      if (query != null)
        UseDB.updateUnique(query, null);
    }

    // The quantity follows the same insert, delete and update rules as the price; its line value
    // is also parsed with stringToMoney before the comparison.
    if (NumberUtils.stringToMoney(((JTextField) feildLHLine.get("Quantity Number")).getText()) != textQuantityField
        .getValue().doubleValue()) {
      if (!isInDBQN && textQuantityField.getText().length() > 0) {
        query = new StringBuilder("INSERT INTO OrdChanges VALUES ( '").append(recordId)
            .append("', ").append("null, 'SUPPLIER', 'Quantity_Number', '")
            .append(textQuantityField.getText()).append("' )").toString();
      } else if (isInDBQN && textQuantityField.getText().length() == 0) {
        query = new StringBuilder("DELETE FROM OrdChanges WHERE Record_ID='").append(recordId)
            .append("' AND Name='Quantity_Number' ").toString();
      } else if (isInDBQN) {
        query = new StringBuilder("UPDATE OrdChanges SET Name = 'Quantity_Number', Value_='")
            .append(textQuantityField.getText()).append("' WHERE Record_ID='").append(recordId)
            .append("' AND Name='Quantity_Number'").toString();
      } else
        query = null;
      UseDB.getInstance(Utils.dbName);  
      if (query != null)
        UseDB.updateUnique(query, null);
    }

  }

  @Override
  protected JScrollPane setupPanel(final String labels[], final Hashtable textLabel,
      final Vector isVisible) {
    JPanel p = new JPanel();

    p.setLayout(new DualLabeledPairLayout());

    // Iterates until the first null label; each visible label gets a row built by setupTextLabel.
    for (int i = 0; labels[i] != null; i++) {
      boolean visible = ((Boolean) isVisible.elementAt(i)).booleanValue();
      String testString = new String(labels[i]);
      boolean isEditable = testString.equals("Price Quantity")
          || testString.equals("Quantity Number");
      if (visible)
        setupTextLabel(p, null, null, labels[i], "", textLabel);
    }
    JScrollPane ret = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    return ret;
  }

}
