/*
 * A read-only view of an order line that shows recorded amendments beside the original values. The
 * constructor lets the superclass build the form, loads the Name/Value_ rows for recordId from
 * OrdChanges into the changes table, then copies Price_Quantity and Quantity_Number into the side
 * fields. setupTextLabel creates those side fields while the panel is laid out. Init creates the
 * empty changes vectors before delegating to super.Init.
 */
package venice.view.accounting.accPayroll;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.DualLabeledPairLayout;
import venice.utils.Utils;
import venice.view.utils.ATextField;

/*
We need to use this class to see if or not the order has changed. 
*/

class confirmLineAccPaymentDetails extends theLineAccPaymentDetails {
	ANumericField textPriceField;
	ANumericField textQuantityField;
	Hashtable changes;
	
	public confirmLineAccPaymentDetails(JFrame f, Object parent) {
		super(f, parent);
		// Loading has to come before setChangesData, which only reads what is already in changes.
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
		// Names and values are parallel vectors, so the index found in names selects the value.
		// For names [Quantity_Number] and values ["3"], the quantity field shows "3" and the price
		// field is left unchanged.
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
		// The result is read back through the Name and Value_ vectors of changes, which Init
		// created.
		UseDB.selectSet(query, changes);
	}
		
	protected void setupTextLabel(JPanel p, JLabel labelField, ATextField textField, 
								String labelText, String fieldText, Hashtable textLabel) {
		// Each visible caption gets a right-aligned label and a read-only text field, stored in
		// textLabel under the caption text. The second column then depends on the caption: a
		// numeric price field, a numeric quantity field, an amendments heading, or a blank spacer.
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
			textPriceField.setEditable(false);
			p.add(textPriceField, "fieldB");
		} else if( labelText.equals("Quantity Number")) {
			textQuantityField = new ANumericField( 10 );
			textQuantityField.setEditable(false);
			p.add(textQuantityField, "fieldB");
		} else if (labelText.equals("Line Number")) {
			JLabel captionLabel =  new JLabel();
			captionLabel.setText("AccPayment Amendments:");
			p.add(captionLabel, "fieldB");
		} else {
			p.add( new JLabel( "       " ), "fieldB" );
		}
	}

	protected JScrollPane setupPanel(String labels[], Hashtable textLabel, 
					  Vector isVisible) {    
		JPanel P = new JPanel();
		P.setLayout( new DualLabeledPairLayout());
		// labels must end with a null entry, and isVisible needs a Boolean for each label before
		// it. Hidden labels get no row.
		for(int i=0; labels[i] != null; i++) {
			boolean visible =((Boolean) isVisible.elementAt(i)).booleanValue();
			if(visible) setupTextLabel( P, null, null, labels[i], "", textLabel );
		}
		JScrollPane ret = new JScrollPane( P, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );	
		return ret;
	}

}
