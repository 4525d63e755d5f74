/*
 * Read-only detail view of one order line that also shows amended price and quantity values. The
 * constructor loads the Name and Value_ pairs stored in OrdChanges for recordId into the changes
 * table. setChangesData then copies the amended price and quantity into the extra fields that
 * setupTextLabel adds beside those rows. Each field is built uneditable.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.DualLabeledPairLayout;
import venice.utils.Utils;
import venice.view.utils.ATextField;

class confirmLineOrderDetails extends theLineOrderDetails {
	ANumericField textPriceField;
	ANumericField textQuantityField;
	/**
	 * Maps Name and Value_ to parallel Vectors, so one index in both gives one amendment.
	 */
	Hashtable changes;

	/**
	 * downloadChanges must run before setChangesData, which reads the Vectors that the download
	 * fills.
	 */
	public confirmLineOrderDetails(JFrame f, Object parent) {
		super(f, parent);
		downloadChanges();
		setChangesData();
	}

	/**
	 * Creates the changes table before the parent Init runs; the fields have no initializers, so
	 * values assigned during the superclass constructor are kept.
	 */
	protected void Init() {
		initChangesTable();
		super.Init();
	}

	protected void initChangesTable() {
		changes = new Hashtable();
		changes.put("Name", new Vector());
		changes.put("Value_", new Vector());
	}

	/**
	 * A name absent from OrdChanges leaves its field unchanged, so only amended values appear.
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

	void downloadChanges() {
		String query = "SELECT Name, Value_ FROM OrdChanges WHERE Record_ID='"
				+ recordId.replace("'", "''") + "'";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, changes);
	}

	/**
	 * Adds one row in three columns: the label, the read-only value and a fieldB cell. The fieldB
	 * cell holds the amended price or quantity field, a caption on the Line Number row, or a blank
	 * spacer.
	 */
	protected void setupTextLabel(JPanel p, JLabel labelField,
			ATextField textField, String labelText, String fieldText,
			Hashtable textLabel) {
		if (labelField == null)
			labelField = new JLabel("", JLabel.TRAILING);
		labelField.setText(labelText);
		if (textField == null)
			textField = new ATextField(20);
		textField.setText(fieldText);
		// ## no editing
		textField.setEditable(false);
		// The value field is registered in textLabel under its label text, so duplicate labels
		// keep only the last field.
		textLabel.put(labelText, textField);
		p.add(labelField, "label");
		p.add(textField, "fieldA");

		if (labelText.equals("Price Quantity")) {
			textPriceField = new ANumericField(10, 16);
			textPriceField.setEditable(false);
			p.add(textPriceField, "fieldB");
		}

		else if (labelText.equals("Quantity Number")) {
			textQuantityField = new ANumericField(10);
			textQuantityField.setEditable(false);
			p.add(textQuantityField, "fieldB");
		}
		else if(labelText.equals("Line Number")) {
			JLabel captionLabel = new JLabel();
			captionLabel.setText("Order Amendments:");
			p.add(captionLabel, "fieldB");
		}
		else {
			p.add(new JLabel("       "), "fieldB");
		}

	}

	/**
	 * labels must end with a null entry, which stops the loop, and isVisible holds one Boolean per
	 * label at the same index; hidden labels get no row.
	 */
	protected JScrollPane setupPanel(String[] labels, Hashtable textLabel,
			Vector isVisible) {
		JPanel p = new JPanel();
		p.setLayout(new DualLabeledPairLayout());
		for (int i = 0; labels[i] != null; i++) {
			boolean visible = ((Boolean) isVisible.elementAt(i)).booleanValue();
			if (visible) {
				setupTextLabel(p, null, null, labels[i], "", textLabel);
			}
		}
		JScrollPane ret = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		return ret;
	}

}
