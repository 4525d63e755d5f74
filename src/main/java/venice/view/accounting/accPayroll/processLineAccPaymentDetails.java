/*
 * An editable amendment view for an order line. As in the read-only view, the constructor loads
 * the Name/Value_ rows for recordId from OrdChanges and shows Price_Quantity and Quantity_Number
 * in numeric fields beside the originals. Here those side fields are left editable. saveUpdate
 * compares each side field with the original value and then inserts, deletes or updates the
 * matching OrdChanges row.
 */
package venice.view.accounting.accPayroll;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.DualLabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.utils.ATextField;

/*
We need to use this class to see if or not the order has changed. 
*/

class processLineAccPaymentDetails extends theLineAccPaymentDetails {
	ANumericField textPriceField;
	ANumericField textQuantityField;		
	Hashtable changes;
	
	public processLineAccPaymentDetails(JFrame f, Object parent) {
		super(f, parent);
		// Loading must come before setChangesData, which only reads the changes table.
		downloadChanges();
		setChangesData();
	}	
	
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
		// Parallel vectors: the index of a name in names is the index of its value in values. A
		// name with no row leaves its field unchanged.
		Vector names = (Vector)changes.get("Name");
		Vector values = (Vector)changes.get("Value_");
		int i;
		i = names.indexOf("Price_Quantity"); 
		if (i >= 0) textPriceField.setText((String)values.elementAt(i));
		i = names.indexOf("Quantity_Number"); 
		if (i >= 0) textQuantityField.setText((String)values.elementAt(i));
	}

	void downloadChanges() {
		String query = "SELECT Name, Value_ FROM OrdChanges WHERE Record_ID='" + recordId + "'";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, changes);
	}
		
	protected void setupTextLabel(JPanel p, JLabel labelField, ATextField textField, 
								String labelText, String fieldText, Hashtable textLabel) {
		// The original value goes in a read-only text field, stored in textLabel under its
		// caption. Only "Price Quantity" and "Quantity Number" get an editable numeric field in
		// the second column; every other caption gets a blank spacer.
		if( labelField==null) labelField =  new JLabel("", JLabel.RIGHT);
		labelField.setText(labelText);
		if( textField==null) textField = new ATextField( 20 );
		textField.setText(fieldText);
		textField.setEditable(false);
		textLabel.put( labelText, textField );
		p.add(labelField, "label");
		p.add(textField, "fieldA");
		if( labelText.equals("Price Quantity")) {
			textPriceField = new ANumericField( 10, 16 );
			p.add(textPriceField, "fieldB");
		} else if( labelText.equals("Quantity Number")) {
			textQuantityField = new ANumericField( 10 );
			p.add(textQuantityField, "fieldB");
		} else {
			p.add( new JLabel( "       " ), "fieldB" );
		}
  	}

	/**
	 * Checks first whether a Price_Quantity row and a Quantity_Number row exist for recordId,
	 * taking the boolean that selectSet returns as presence. Each name is then handled on its own.
	 */
	public void saveUpdate() {
		String query = new String();
		query = "SELECT * FROM OrdChanges WHERE Record_ID='" + recordId + "' AND Name='Price_Quantity'";
		UseDB.getInstance(Utils.dbName);
		boolean isInDBPQ = UseDB.selectSet(query, new Vector());
		query = "SELECT * FROM OrdChanges WHERE Record_ID='" + recordId + "' AND Name='Quantity_Number'";
		UseDB.getInstance(Utils.dbName);
		boolean isInDBQN = UseDB.selectSet(query, new Vector());
			
		query = null;
		// A row is written only when the original field's money value differs from the side
		// field's value. With no row and a non-empty side field, a row is inserted with a null
		// second column and 'SUPPLIER' third. With a row and an empty side field, the row is
		// deleted; with a row and a non-empty side field, its value is updated. With no row and an
		// empty field, nothing runs. For example, original "10.00", side "12.50" and no row give
		// an INSERT.
		if ( NumberUtils.stringToMoney(((JTextField)feildLHLine.get("Price Quantity")).getText())
			 != textPriceField.getValue().doubleValue()) {
			if( !isInDBPQ && (textPriceField.getText().length()>0)) {
				query =  "INSERT INTO OrdChanges VALUES ( '" + recordId + "', " +
						"null, " + "'SUPPLIER', 'Price_Quantity', '" + textPriceField.getText() + "' )";
			} else if( isInDBPQ && (textPriceField.getText().length()==0)) {	
				query = "DELETE FROM OrdChanges WHERE Record_ID='" + recordId + "' AND Name='Price_Quantity' ";
			} else if( isInDBPQ ){
				query =  "UPDATE OrdChanges SET Value_='" + textPriceField.getText() + 
						   "' WHERE Record_ID='" + recordId + "' AND Name='Price_Quantity' ";
			}
			UseDB.getInstance(Utils.dbName);
			if (query != null) UseDB.updateUnique(query, null);
		}

		query = null;
		// Same rules for Quantity_Number; the update also sets Name to its current value.
		if ( NumberUtils.stringToMoney(((JTextField)feildLHLine.get("Quantity Number")).getText())
			 != textQuantityField.getValue().doubleValue()) {
			if( !isInDBQN && (textQuantityField.getText().length()>0)) {
				query =  "INSERT INTO OrdChanges VALUES ( '" + recordId + "', " +
						"null, " + "'SUPPLIER', 'Quantity_Number', '" + textQuantityField.getText() + "' )";
			} else if( isInDBQN && (textQuantityField.getText().length()==0)) {	
				query = "DELETE FROM OrdChanges WHERE Record_ID='" + recordId + "' AND Name='Quantity_Number' ";
			} else if( isInDBQN ){
				query =  "UPDATE OrdChanges SET Name = 'Quantity_Number', Value_='" + textQuantityField.getText() + 
						   "' WHERE Record_ID='" + recordId + "' AND Name='Quantity_Number'";
			}
			UseDB.getInstance(Utils.dbName);
			if (query != null) UseDB.updateUnique(query, null);
		}
	}

	protected JScrollPane setupPanel(String labels[], Hashtable textLabel, 
					  Vector isVisible) {    
		JPanel P = new JPanel();
		P.setLayout( new DualLabeledPairLayout());
		// labels must end with a null entry, and isVisible needs a Boolean for each label before
		// it. Only visible labels get a row.
		for(int i=0; labels[i] != null; i++) {
			boolean visible =((Boolean) isVisible.elementAt(i)).booleanValue();
			String testString = new String(labels[i]);	
			boolean isEditable = testString.equals("Price Quantity") || testString.equals("Quantity Number");
			if(visible) setupTextLabel( P, null, null, labels[i], "", textLabel );
		}
		JScrollPane ret = new JScrollPane( P, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );	
		return ret;
	}

}
