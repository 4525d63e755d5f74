package venice.view.accounting.accPayment;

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
import venice.utils.LabeledLayout;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;

/**
 * Read-only pane of one payment line, filled from the OrdLine, OrdQuantity, OrdPrice and OrdTax
 * rows of the line the record id names (the line's ref is the id, the others start with the id and a dot).
 */
class theLineAccPaymentDetails extends TheDetailsPane {

	// null-terminated label list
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

	protected Hashtable feildLHLine;
	public Hashtable dtaHLine;

	JScrollPane line;

	public theLineAccPaymentDetails(JFrame f, Object parent) {
		super(parent instanceof TheDetails ? ((TheDetails) parent).recordId : null, parent);

		downloadTheData(recordId);
		fillTheData(feildLHLine, dtaHLine);
	}

	protected void Init() {
		feildLHLine = new Hashtable(lineStr.length);
		dtaHLine = new Hashtable(lineStr.length);
		initDataSet(ConfigureAttr.substituteInArray(lineStr, " ", "_"), dtaHLine);
	}

	protected JComponent createTabs() {
		JTabbedPane panel = new JTabbedPane();
		panel.setBackground(new Color(144, 144, 144));

		// the line number is hidden while editable
		Vector lineVisible = new Vector();
		lineVisible.add(new Boolean(!isEditable));
		for (int i = 1; i < lineStr.length; i++) {
			lineVisible.add(new Boolean(true));
		}

		line = setupPanel(lineStr, feildLHLine, lineVisible);
		panel.addTab("AccPayment Line Details", null, line);
		panel.setSize(sz.width - 10, sz.height - 10);

		return panel;
	}

	/**
	 * All four rows (line, quantity, price, tax) are read into dtaHLine.
	 */
	protected void downloadTheData(String accPaymentId) {
		String id = escapeQuotes(accPaymentId);
		UseDB.getInstance(dbName);
		UseDB.selectUnique("SELECT * FROM OrdLine WHERE (Line_Ref='" + id + "' OR Line_Ref LIKE '" + id + ".%') ", dtaHLine);
		UseDB.selectUnique("SELECT * FROM OrdQuantity WHERE Quantity_Ref LIKE '" + id + ".%' ", dtaHLine);
		UseDB.selectUnique("SELECT * FROM OrdPrice WHERE Price_Ref LIKE '" + id + ".%' ", dtaHLine);
		UseDB.selectUnique("SELECT * FROM OrdTax WHERE Tax_Ref LIKE '" + id + ".%' ", dtaHLine);
	}

	// Double quotes so the text stays inside the SQL literal
	private static String escapeQuotes(String s) {
		return s == null ? null : s.replace("'", "''");
	}

	protected JScrollPane setupPanel(String[] labels, Hashtable textLabel, Vector isVisible) {
		JPanel p = new JPanel();
		p.setLayout(new LabeledLayout());

		for (int i = 0; labels[i] != null; i++) {
			boolean visible = ((Boolean) (isVisible.elementAt(i))).booleanValue();
			if (visible)
				setupTextLabel(p, null, null, labels[i], "", textLabel);
		}

		return new JScrollPane(p, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}

	public void saveUpdate() {
	}
}
