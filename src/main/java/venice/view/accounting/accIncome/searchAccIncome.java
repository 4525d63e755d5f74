/*
 * Builds the search dialog for income records and turns its inputs into a SQL condition for the
 * main pane. setupSearchPanel lays out an id field and the income-date from/to pair. The search
 * button reads the id text and each date chooser, joins the filled ones with AND, and hands the
 * result to MainPane.runTheSearch, together with the list when one was given. Empty inputs add
 * nothing, so a blank form yields an empty condition.
 */
package venice.view.accounting.accIncome;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TheList;
import venice.view.searchForm;

public class searchAccIncome  extends searchForm {
	/**
	 * Each range uses a pair: the plain field is the lower bound (>= 0) and the field ending in
	 * 'a' is the upper bound (<= 0).
	 */
	protected  DateChooserField searchDField_1;
	protected  DateChooserField searchDField_2;
	protected  DateChooserField searchDField_3;
	protected  DateChooserField searchDField_1a;
	protected  DateChooserField searchDField_2a;
	protected  DateChooserField searchDField_3a;
	public searchAccIncome(String title, Object parent) {
		super(title, parent);
	};

	public searchAccIncome(String title, Object parent, TheList list) {
		super(title, parent,list);
	};
	protected void setupSearchPanel() {
		jPanel1a.setLayout( new VerticalFlowLayout());
		// Three cells per row: label, from chooser, to chooser.
		JPanel gridPanel = new JPanel(new GridLayout(0,3));
		JPanel labelPanel = new JPanel(new LabeledPairLayout());
		Color color = new Color(70,70,70);
		gridPanel.setBackground (color);
		labelPanel.setBackground (color);

		searchLabel.setText( "AccIncome Id" );
		searchLabel.setForeground( Color.white );
		searchLabel_1.setText( "Income Date   From/To" );
		searchLabel_1.setForeground( Color.white );
		searchLabel_2.setText( "Commencement From/To" );
		searchLabel_2.setForeground( Color.white );
		searchLabel_3.setText( "Completion  From/To" );
		searchLabel_3.setForeground( Color.white );

		searchDField_1 = new DateChooserField();
		searchDField_1.setForeground( Color.white );
		searchDField_2 = new DateChooserField();
		searchDField_2.setBackground( Color.white );
		searchDField_3 = new DateChooserField();
		searchDField_3.setBackground( Color.white );
		searchDField_1a = new DateChooserField();
		searchDField_2a = new DateChooserField();
		searchDField_3a = new DateChooserField();
		labelPanel.add(searchLabel, "label");
		labelPanel.add(searchField, "field");
		gridPanel.add(searchLabel_1);
		gridPanel.add(searchDField_1);
		gridPanel.add(searchDField_1a);

		jPanel1a.add(labelPanel, null);
		jPanel1a.add(gridPanel, null);

	};

	protected void setSizes() {
		Utils.setPanelDimensions(jPanel1a,255,135);
		Utils.setPanelDimensions(jPanel1,260,170);
		Utils.setPanelDimensions(jPanel2,260,35);
		Utils.setPanelDimensions(jPanel3,260,40);
		Utils.setPanelDimensions(jPanel4,260,10);
		Utils.setPanelDimensions(jPanelMain,270,265);
		setSize(275,265);
	};



	protected void jButtonSearch_actionPerformed(ActionEvent e) {
		String sql = "";
		// A trailing % makes the id a prefix match, and any * typed becomes % as well; for example
		// 12*3 becomes 12%3%.
		if (searchField.getText().length() > 0) {
			String ordId = searchField.getText()+ "%";
			ordId = ordId.replaceAll("\\*","%");
			// escape quotes so the input stays inside the string literal
			ordId = ordId.replace("'", "''");
			// The condition refers to alias o, so the query it is joined into must name its table
			// o.
			sql += " o.Payment_Number LIKE '" + ordId + "'";
		};

		// Chosen dates are written as eight digits, year first, then month and day.
		SimpleDateFormat df = new SimpleDateFormat( "yyyyMMdd" );
		String dateStr = new String();
		Date date = searchDField_1.getDate();
		if(date != null)
		{
			// AND is added only when an earlier condition exists, so the result never starts with
			// AND, whichever fields are filled.
			if (sql.length() > 0)
				sql += " AND ";
			dateStr = df.format(date);
			// The bound is tested as the column minus the date literal being at least zero, so the
			// result depends on how the database evaluates that subtraction.
			sql += " o.Payment_Date" + " - '" + dateStr + "' >= 0";
		};

		date = searchDField_1a.getDate();
		if(date != null)
		{
			if (sql.length() > 0)
				sql += " AND ";
			dateStr = df.format(date);
			sql += " o.Payment_Date" + " - '" + dateStr + "' <= 0";
		};

		date = searchDField_2.getDate();
		if(date != null)
		{
			if (sql.length() > 0)
				sql += " AND ";
			dateStr = df.format(date);
			sql += " o.Commencement_Date" + " - '" + dateStr + "' >= 0";
		};

		date = searchDField_2a.getDate();
		if(date != null)
		{
			if (sql.length() > 0)
				sql += " AND ";
			dateStr = df.format(date);
			sql += " o.Commencement_Date" + " - '" + dateStr + "' <= 0";
		};

		date = searchDField_3.getDate();
		if(date != null)
		{
			if (sql.length() > 0)
				sql += " AND ";
			dateStr = df.format(date);
			sql += " o.Completion_Date" + " - '" + dateStr + "' >= 0";
		};

		date = searchDField_3a.getDate();
		if(date != null)
		{
			if (sql.length() > 0)
				sql += " AND ";
			dateStr = df.format(date);
			sql += " o.Completion_Date" + " - '" + dateStr + "' <= 0";
		};

		// The search runs only when the parent's fully qualified class name contains Pane after
		// its first character, and the parent is then cast to MainPane; for any other parent the
		// button does nothing.
		if (parent.getClass().getName().indexOf("Pane") > 0)     // Main panel search
		{
			// Without a list the condition goes to the main pane alone; with one, the list is
			// passed along so the search runs within it.
			if (list == null)
				((MainPane) parent).runTheSearch(sql);
			else                      // search within the given list
				((MainPane) parent).runTheSearch(sql, list);
		};
	};
};
