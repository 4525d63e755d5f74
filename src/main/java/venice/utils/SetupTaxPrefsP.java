/*
 * Builds a Swing admin panel for tax settings: a help header sits above a form with a country
 * picker, a tax list, four text fields (code, description, rate, type) and add, modify and delete
 * buttons. runChildCommand fills the fields from a '#'-separated record tagged "Tax". writeTax and
 * removeTax send the field values to the TaxInfo table through ConfigureAttr and then refresh the
 * list. Choosing a country and pressing its pen button replaces the tax list data with values
 * imported for that country's code.
 */
package venice.utils;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import venice.db.data.ImportAccountingDataUtil;
import venice.view.ConfigureAttr;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.taxList;
import venice.view.utils.AOptionPane;
import venice.view.utils.APanel;
import venice.view.utils.ATextField;

public class SetupTaxPrefsP extends APanel implements JParentPanel {

	ATextField taxCode = new ATextField(10);
	ATextField taxDescription = new ATextField(10);
	ANumericField taxRate = new ANumericField(10);
	ATextField taxType = new ATextField(10);
	static public posPropUtils pUtils = posPropUtils.getInstance();

	/**
	 * Assigned only in buildTaxPanel, so the constructor must have built the panel before
	 * resetTaxData, writeTax or removeTax run.
	 */
	taxList taxList;

	/** Creates new form */
	public SetupTaxPrefsP() {

		super(new BorderLayout());

		APanel tax = new APanel();

		tax.setLayout(new BorderLayout());

		APanel p4 = buildTaxPanel();

		String title = PropNames.getS("bt_invoice_tax");
		String url = "HelpFiles/admin.html#configureTax";
		APanel p5 = ViewUtils.helpPanel(this, title, url);

		add(p5, BorderLayout.NORTH);

		add(p4, BorderLayout.CENTER);
	}

	public void runChildCommand(String in, String name) {

		// The record must split into at least four parts, or indexing throws; for example
		// "V20#Standard#20#S" sets code V20, description Standard, rate 20 and type S. Because
		// split drops trailing empty parts, "V20#Standard##" yields only two.
		String inS[] = in.split("#");
		if (name.equals("Tax")) {
			taxCode.setText(inS[0]);
			taxDescription.setText(inS[1]);
			taxRate.setText(inS[2]);
			taxType.setText(inS[3]);

		}
	}

	public APanel buildTaxPanel() {
		APanel p = new APanel(new BorderLayout());
		APanel p1 = new APanel(new VerticalFlowLayout());

		// Zero rows with three columns lets the grid grow as needed; each row holds a label, a
		// spacer label and its field.
		APanel p2 = new APanel(new GridLayout(0, 3));
		taxList = new taxList(this);
		// A fresh field replaces the one from the field initializer before it is added to the
		// grid, so this instance is the one shown and the one read by writeTax and removeTax.
		taxCode = new ATextField(10);

		String titleCodesS = PropNames.getS("bt_country");
		String titleCodeS = PropNames.getS("bt_tax_code");
		String titleDescriptionS = PropNames.getS("bt_description");
		String titleRateS = PropNames.getS("bt_rate");
		String titleTypeS = PropNames.getS("bt_tax_type");
		String titleS = PropNames.getS("bt_invoice_tax");

		String titleAddS = PropNames.getS("bt_add") + " " + titleS;
		String titleDeleteS = PropNames.getS("bt_delete") + " "
				+ titleS;

		String titleModifyS = PropNames.getS("bt_modify") + " "
				+ titleS;

		p1.add(new JLabel("                   "), null);

		p1.add(new JLabel("                   "), null);

		APanel pn = new APanel(new BorderLayout());
		pn.add(new JLabel(titleCodesS + " "), BorderLayout.WEST);

		APanel country = buildCountryPanel();

		pn.add(country, BorderLayout.CENTER);

		p1.add(pn, null);
		p1.add(taxList, null);

		p2.add(new JLabel(titleCodeS), null);
		p2.add(new JLabel("           "), null);
		p2.add(taxCode, null);
		p2.add(new JLabel(titleDescriptionS), null);
		p2.add(new JLabel("           "), null);
		p2.add(taxDescription, null);
		p2.add(new JLabel(titleRateS), null);
		p2.add(new JLabel("           "), null);
		p2.add(taxRate, null);
		p2.add(new JLabel(titleTypeS), null);
		p2.add(new JLabel("           "), null);
		p2.add(taxType, null);

		p1.add(p2, null);

		p.add(p1, BorderLayout.CENTER);
		APanel p3 = new APanel();

		JButton addTax = new JButton(titleAddS);

		addTax.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				writeTax();
			}
		});

		JButton removeTax = new JButton(titleDeleteS);

		removeTax.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeTax();
			}
		});

		// Modify runs the same writeTax as Add, keyed by whatever Tax_Code is currently typed.
		JButton renameTax = new JButton(titleModifyS);

		renameTax.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				writeTax();
			}
		});
		p3.add(addTax, null);

		p3.add(renameTax, null);

		p3.add(removeTax, null);

		p.add(p3, BorderLayout.SOUTH);

		return p;

	}

	public APanel buildCountryPanel() {
		APanel p1 = new APanel(new BorderLayout());

		JComboBox country = new JComboBox();
		final JButton insertData = new JButton();
		// The pen button is scaled to 27 by 27 pixels; pressing it imports tax data for the
		// selected country.
		Utils.specifyButtonScaled(this, insertData, 27, 27, "ic_pen.png",
				"ci.gif", "ci.gif", 8);
		insertData.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String countryS = (String) country.getSelectedItem();

				resetTaxData(countryS);
			}
		});

		// A blank first entry leaves no country selected at start; the listener below hides the
		// pen button while it is chosen.
		country.addItem("");

		LinkedHashMap<String, String> countries = ImportAccountingDataUtil
				.countryCodes();

		// Keys are the names shown in the picker; resetTaxData maps a chosen name back to its code
		// with the same map.
		Vector<String> entries = new Vector(countries.keySet());

		Iterator<String> it = entries.iterator();

		while (it.hasNext()) {

			String entry = it.next();

			entry = entry.trim();

			// Names that are blank after trimming are skipped, so the blank first item stays the
			// only empty choice.
			if (entry.length() > 0)
				country.addItem(entry);
		}

		country.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String val = (String) country.getSelectedItem();
				if (val != null && val.length() > 0) {
					insertData.setVisible(true);
				} else {
					insertData.setVisible(false);
				}
			}
		});

		p1.add(country, BorderLayout.CENTER);
		p1.add(insertData, BorderLayout.EAST);

		// Hidden at start to match the initial blank selection, since the listener only fires on a
		// change.
		insertData.setVisible(false);

		return p1;
	}

	void resetTaxData(String country) {

		LinkedHashMap<String, String> countries = ImportAccountingDataUtil
				.countryCodes();

		// A blank or null country skips the import, but the list is still refreshed below.
		if (country != null && country.length() > 0) {

			String countryCode = countries.get(country);

			Hashtable<String, String> taxVals = ImportAccountingDataUtil
					.importSaleTaxVal(countryCode);

			TaxTableModel.resetTaxList(taxVals);

		}

		taxList.refreshTheList("");
	}

	void writeTax() {
		String[] attrStr;

		String taxCodeS = taxCode.getText();
		// An empty code ends the write silently, while removeTax shows a message in the same case.
		if (taxCodeS == null || taxCodeS.length() == 0)
			return;
		attrStr = new String[] { "Tax_Code", "Description",
				"Rate", "Tax_Type" };

		Hashtable dta = new Hashtable();
		dta.put("Tax_Code", taxCodeS);
		dta.put("Description", taxDescription.getText());
		// The rate is stored as text formatted by NumberUtils.showMoney, not as the raw typed
		// value.
		dta.put("Rate",
				NumberUtils.showMoney(taxRate.getValue().doubleValue()));
		dta.put("Tax_Type", taxType.getText());
		// quotes are doubled so the code cannot break out of the SQL literal
		String sqlWhere = " WHERE Tax_Code='" + taxCodeS.replace("'", "''") + "'";
		ConfigureAttr.writeTextFToDB("TaxInfo", attrStr, dta, sqlWhere);

		// Refreshing with an empty string reloads the list so it shows the change just written.
		taxList.refreshTheList("");

	}

	void removeTax() {
		String taxCodeS = taxCode.getText();
		// Deletion is keyed only by the code field, so the description, rate and type fields play
		// no part.
		if (taxCodeS != null && taxCodeS.length() > 0) {
			ConfigureAttr.deleteFromDB("TaxInfo", "Tax_Code", taxCodeS);

		} else {
			AOptionPane.showMessageDialog(this,
					"Please select the record to delete");
		}
		taxList.refreshTheList("");
	}

}
