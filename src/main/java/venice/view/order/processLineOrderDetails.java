/*
 * Line-item detail view for an order in progress. It shows each field read-only and adds editable
 * price and quantity fields beside the originals. Init creates the changes table before the base
 * setup. The constructor then loads earlier edits from OrdChanges and copies them into the
 * editable fields. saveUpdate keeps the previous value in OrdChanges and writes the new value to
 * OrdPrice or OrdQuantity. It then recomputes the whole order's totals and hands them back through
 * parentHash.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import venice.db.UseDB;
import venice.model.order.theOrder;
import venice.utils.ANumericField;
import venice.utils.DualLabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.utils.ATextField;

public class processLineOrderDetails extends theLineOrderDetails{
	/**
	 * Created by setupTextLabel only when the "Price Quantity" row is laid out. setChangesData and
	 * saveUpdate both use it, so that row must exist.
	 */
	ANumericField textPriceField;
	ANumericField textQuantityField;

    /**
     * Maps each column name ("Name", "Value_") to a Vector of values read from OrdChanges. Both
     * vectors are kept aligned by index.
     */
    Hashtable changes;

	public processLineOrderDetails (JFrame f, Object parent){
        super(f, parent);
        // Order matters: the stored changes must be loaded before setChangesData copies them into
        // the fields.
        downloadChanges();
        setChangesData();

    }
    /**
     * Builds the changes table before the base initialisation, so it already exists by the time
     * the constructor calls downloadChanges.
     */
    protected void Init(){
        initChangesTable();
        super.Init();
    }

    /**
     * Both vectors start empty, so if nothing is loaded indexOf returns -1 and no field is filled.
     */
    protected void initChangesTable(){
        changes = new Hashtable();
        changes.put("Name", new Vector());
        changes.put("Value_", new Vector());
    }

    /**
     * Finds each known change name in the Name vector and takes the value at the same index. A
     * name that is not stored leaves its field as it was.
     */
    protected void setChangesData() {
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
     * Selects the stored changes whose Record_ID equals this record exactly, not by prefix.
     */
    void downloadChanges() {
        String query = "SELECT Name, Value_ FROM OrdChanges " +
                        "WHERE Record_ID='" + recordId + "'";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, changes);
    }

    /**
     * Adds one row to the dual-pair layout. A right-aligned label and read-only text go in
     * "fieldA", and the text field is registered in textLabel under its label text. "fieldB" gets
     * a new numeric field for Price Quantity or Quantity Number, or a blank spacer for any other
     * label.
     */
    protected void setupTextLabel(JPanel p, JLabel labelField, ATextField textField, String labelText, String fieldText, Hashtable textLabel){
        if (labelField==null)
            labelField = new JLabel("", JLabel.RIGHT);
        labelField.setText(labelText);
        if (textField==null)
            textField = new ATextField(20);
        textField.setText(fieldText);
        textField.setEditable(false);
        textLabel.put(labelText, textField);
        p.add(labelField, "label");
        p.add(textField, "fieldA");
        if (labelText.equals("Price Quantity")) {
            textPriceField = new ANumericField(10, 16);
            p.add(textPriceField, "fieldB");
        }
        else if (labelText.equals("Quantity Number")) {
            textQuantityField = new ANumericField(10);
            p.add(textQuantityField, "fieldB");
        }
        else {
            p.add( new JLabel("       "), "fieldB");
        }
    }   

    Hashtable dta = new Hashtable();

    void getInitialData() {
        Hashtable dta = new Hashtable();
        dta.put("Price_Quantity", new String());
        dta.put("Quantity_Number", new String());

        String query = "SELECT p.Price_Quantity, q.Quantity_Number " +
                        " FROM OrdPrice p, OrdQuantity q " +
                        " WHERE p.Price_Ref LIKE '" + recordId + "%'" +
                        " AND q.Quantity_Ref LIKE '" + recordId + "%'";


        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(query, dta);
            
    }

    /**
     * Handles price and quantity separately. For each, the value shown in the read-only column is
     * compared with the edited field, and OrdChanges and the source table change only when the two
     * differ.
     */
    public void saveUpdate(){
        String query = "SELECT * FROM OrdChanges " +
                        "WHERE Record_ID='" + recordId + "' AND Name='Price_Quantity'";
        UseDB.getInstance(Utils.dbName);
        // The result of selectSet is kept as whether a stored price change already exists for this
        // record.
        boolean isInDBPQ = UseDB.selectSet(query, new Vector());

        query = "SELECT * FROM OrdChanges " +
                        "WHERE Record_ID='" + recordId + "' AND Name='Quantity_Number'";
        // The old value is the read-only text registered under its label in feildLHLine; the new
        // value comes from the editable numeric field.
        String oldPriceS = ((JTextField) feildLHLine.get("Price Quantity")).getText();
        double oldPrice = NumberUtils.stringToMoney(oldPriceS);
        String newPriceS = textPriceField.getText();
        double newPrice = textPriceField.getValue();

        String oldQuantityS = ((JTextField) feildLHLine.get("Quantity Number")).getText();
        double oldQuantity = NumberUtils.stringToMoney(oldQuantityS);
        String newQuantityS = textQuantityField.getText();
        double newQuantity = textQuantityField.getValue();

        UseDB.getInstance(Utils.dbName);
        boolean isInDBQN = UseDB.selectSet(query, new Vector());

        // With no stored change and a non-empty entry, the old value is inserted with source
        // 'SUPPLIER'. With a stored change and an empty entry, the stored change is deleted. With
        // a stored change and a non-empty entry, it is overwritten with the old value.
        if (oldPrice!=newPrice){

            if (!isInDBPQ  && newPriceS.length()>0) {
                query = "INSERT INTO OrdChanges VALUES ( '" + recordId + "', " +
                                "null, 'SUPPLIER', 'Price_Quantity', '" +  oldPriceS +"' )";
            }
            else if (isInDBPQ && newPriceS.length()==0) {
                query = "DELETE FROM OrdChanges " +
                        "WHERE Record_ID='" + recordId + "' AND Name='Price_Quantity' ";
            }
            else if (isInDBPQ) {
                query = "UPDATE OrdChanges " +
                        "SET Value_='" + oldPriceS + "' " +
                        "WHERE Record_ID='" + recordId + "' AND Name='Price_Quantity' ";
            }
            UseDB.getInstance(Utils.dbName);
            UseDB.updateUnique(query, null);

            // The source row is rewritten only when a new value was typed. The pattern recordId +
            // ".%" matches references that extend the record ID with a dot and a suffix.
            if (newPriceS.length()!=0){
                query = "UPDATE OrdPrice " +
                        "SET Price_Quantity=" + newPrice + " " +
                        "WHERE Price_Ref LIKE '" + recordId + ".%'";
                UseDB.getInstance(Utils.dbName);
                UseDB.updateUnique(query, null);
            }
        }
        // Same three-way flow as the price block, for Quantity_Number against OrdQuantity.
        if (oldQuantity!=newQuantity){

            if (!isInDBQN  && newQuantityS.length()>0) {
                query = "INSERT INTO OrdChanges VALUES ( '" + recordId + "', " +
                                "null, 'SUPPLIER', 'Quantity_Number', '" +  oldQuantityS +"' )";
            }
            else if (isInDBQN && newQuantityS.length()==0) {
                query = "DELETE FROM OrdChanges " +
                        "WHERE Record_ID='" + recordId + "' AND Name='Quantity_Number' ";
            }
            else if (isInDBQN) {
                query = "UPDATE OrdChanges " +
                        "SET Name = 'Quantity_Number', " +
                            "Value_='" + oldQuantityS + "' " +
                        "WHERE Record_ID='" + recordId + "' AND Name='Quantity_Number'";
            }
            UseDB.getInstance(Utils.dbName);
            UseDB.updateUnique(query, null);

            if (newQuantityS.length()!=0){
                query = "UPDATE OrdQuantity " +
                        "SET Quantity_Number=" + newQuantity + " " +
                        "WHERE Quantity_Ref LIKE '" + recordId + ".%'";
                UseDB.getInstance(Utils.dbName);
                UseDB.updateUnique(query, null);
            }

        }
        // Removes every dot followed by digits, so a line ID such as "1234.2" gives the order ID
        // "1234".
        String orderId = recordId.replaceAll("\\.\\d+", "");
        theOrder order = new theOrder(true, orderId);
        String discountS = order.getObjectValue("Discount");
        String freightS = order.getObjectValue("FreightCharge");
        // Discount and freight stay 0 when they are missing or empty. The order is then
        // recalculated, and its gross, tax and cost strings replace the parent's totals.
        double discountF = 0.0;
        double freightF = 0.0;
        if (discountS!=null && discountS.length()>0)
            discountF = NumberUtils.stringToMoney(discountS);
        if (freightS!=null && freightS.length()>0)
            freightF = NumberUtils.stringToMoney(freightS);

        order.calculateTotal(true, discountF, freightF);

        parentHash.put("Total_Price", order.getGrossS());
        parentHash.put("Total_Tax", order.getGstS());
        parentHash.put("Cost", order.getCostS());
    }

    /**
     * Clears stored changes for the record itself and for every ID that extends it with a dot. For
     * example, "1234" clears both "1234" and "1234.1".
     */
    public static void deleteTheChanges(String recordId) {
        String query = "DELETE FROM OrdChanges WHERE Record_ID='" + recordId + "' OR Record_ID LIKE '" + recordId + ".%'";
        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique(query, null);
    }

    protected JScrollPane setupPanel(String[] labels, Hashtable textLabel, Vector isVisible){
        JPanel p = new JPanel();
        p.setLayout(new DualLabeledPairLayout());
        boolean visible, isEditable;
        // Stops at the first null label, so the labels array must end with a null entry. isVisible
        // is read in parallel by the same index.
        for (int i=0; labels[i]!=null; i++){
            visible = ((Boolean) isVisible.elementAt(i)).booleanValue();
            String testString = new String(labels[i]);
            isEditable = testString.equals("Price Quantity") || testString.equals("Quantity Number");
            // Only visible labels get a row, and each starts with empty text.
            if (visible) {
                setupTextLabel(p, null, null, labels[i], "", textLabel);
            }
        }
        JScrollPane ret = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        return ret;
    }

}
