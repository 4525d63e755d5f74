/*
 * Builds a search panel of text filters (Id, Classification, State, Debtor/Creditor) and a from/to
 * date pair. On a search it turns the filled-in fields into one SQL condition string of ANDed
 * terms. It passes that string to the parent pane, which runs the search. The layout is built in
 * setupSearchPanel and sized in setSizes, and jButtonSearch_actionPerformed reads the same fields
 * back.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TheList;
import venice.view.searchForm;
import venice.view.utils.ATextField;

public class TransactionsSearch extends searchForm {

	/**
	 * Lower date bound, inclusive (>=); the upper bound, also inclusive (<=), is searchDField_1a.
	 */
	protected DateChooserField searchDField_1;
	protected DateChooserField searchDField_1a;
	/**
	 * Text typed under the Debtor/Creditor label is matched against the Conducted_By column.
	 */
	protected ATextField searchField_4;

	public TransactionsSearch(String model, Object mainPane) {
		super(model, mainPane);
	}
	public TransactionsSearch(String model, Object mainPane, TheList theList) {
		super(model, mainPane, theList);
	}

	protected void setupSearchPanel() {
		jPanel1a.setLayout(new VerticalFlowLayout());
		// Zero rows with three columns: the date label and both date choosers fill a single row,
		// left to right.
		JPanel panelLine = new JPanel(new GridLayout(0, 3));
		// Components added with "label" and "field" constraints are laid out by LabeledPairLayout
		// as label/field pairs.
		JPanel panelLine2 = new JPanel(new LabeledPairLayout());

		Color bColor = new Color(70,70,70);
		panelLine.setBackground(bColor);
		panelLine2.setBackground(bColor);

		JLabel thirdLabel = new JLabel();

		this.searchLabel.setText("Id");
		this.searchLabel.setForeground(Color.white);
		this.searchLabel_2.setText("Classification");
		this.searchLabel_2.setForeground(Color.white);
		this.searchLabel_1.setText("Date From/To");
		this.searchLabel_1.setForeground(Color.white);
		this.searchLabel_3.setText("State");
		this.searchLabel_3.setForeground(Color.white);
		thirdLabel.setText("Debtor/Creditor");
		thirdLabel.setForeground(Color.white);

		searchDField_1 = new DateChooserField();
		searchDField_1.setForeground(Color.white);
		searchDField_1a = new DateChooserField();
		searchField_4 = new ATextField(10);

		panelLine2.add(searchLabel, "label");
		panelLine2.add(searchField, "field");
		panelLine2.add(searchLabel_2, "label");
		panelLine2.add(searchField_2, "field");
		panelLine2.add(searchLabel_3, "label");
		panelLine2.add(searchField_3, "field");
		panelLine2.add(thirdLabel, "label");
		panelLine2.add(searchField_4, "field");

		panelLine.add(searchLabel_1);
		panelLine.add(searchDField_1);
		panelLine.add(searchDField_1a);
		// VerticalFlowLayout stacks in add order, so the text-filter pairs sit above the date row.
		jPanel1a.add(panelLine2, null);
		jPanel1a.add(panelLine, null);
	}

	protected void setSizes() {
		Utils.setPanelDimensions(jPanel1, 455, 200);
		Utils.setPanelDimensions(jPanel2, 455, 35);

		Utils.setPanelDimensions(jPanel3, 455, 40);
		Utils.setPanelDimensions(jPanel4, 455, 10);
		Utils.setPanelDimensions(this.jPanelMain, 460, 295);

		this.setSize(465, 295);
	}

	protected void jButtonSearch_actionPerformed(ActionEvent e) {
		// Each filled filter appends one term, adding " AND " only when sql already holds text, so
		// there is never a leading AND. If every field is empty, the empty string is passed on.
		String sql = "";
		if (this.searchField.getText().length() > 0) {
			// A trailing % makes this a prefix match, * becomes %, and quotes are doubled: "12*"
			// gives "12%%", and "it's" gives "it''s%". Unlike the other text fields, the Id is not
			// upper-cased.
			String ordId = this.searchField.getText() + "%";
			ordId = ordId.replaceAll("\\*", "%");
			ordId = ordId.replace("'", "''");
			sql += " Transaction_ID LIKE '" + ordId + "'";
		}

		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = new String();
		Date date = searchDField_1.getDate();
		if (date != null) {
			if (sql.length() > 0)
				sql += " AND ";
			dateStr = df.format(date);
			sql += " Transaction_Date >= '" + dateStr + "'";
		}
		date = searchDField_1a.getDate();
		if (date != null) {
			if (sql.length() > 0)
				sql += " AND ";
			dateStr = df.format(date);
			sql += " Transaction_Date <= '" + dateStr + "'";
		}
		if (this.searchField_2.getText().length() > 0) {
			// Upper-casing here and wrapping the column in UPPER() makes the match
			// case-insensitive.
			String aNumber = this.searchField_2.getText().toUpperCase()
					+ "%";
			aNumber = aNumber.replaceAll("\\*", "%");
			aNumber = aNumber.replace("'", "''");
			if (sql.length() > 0)
				sql += " AND ";
			sql += " UPPER(Classification) LIKE '" + aNumber + "'";
		}
		if (this.searchField_3.getText().length() > 0) {
			String aName = this.searchField_3.getText().toUpperCase() + "%";
			aName = aName.replaceAll("\\*", "%");
			aName = aName.replace("'", "''");
			if (sql.length() > 0)
				sql += " AND ";
			sql += " UPPER(State) LIKE '" + aName + "'";
		}
		if (this.searchField_4.getText().length() > 0) {
			String debtor = this.searchField_4.getText().toUpperCase() + "%";
			debtor = debtor.replaceAll("\\*", "%");
			debtor = debtor.replace("'", "''");
			if (sql.length() > 0)
				sql += " AND ";
			sql += " UPPER(Conducted_By) LIKE '" + debtor + "'";
		}
		// Any parent that is not an AccountInfoPane is cast to MainPane, so the parent must be one
		// of the two or the cast throws.
		if (parent instanceof AccountInfoPane) {
			((AccountInfoPane) parent).runSearchJournals(sql);
		} else
			((MainPane) parent).runTheSearch(sql);
	}

}
