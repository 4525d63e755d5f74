/*
 * Search pane for the archive account list. A static initializer loads the distinct archive dates
 * into archiveDates once, when the class loads. setupDateChekBox builds the shared static combo
 * from those dates. A combo change or search press turns the three text fields into a SQL
 * condition for ArchiveInfoPane.runTheSearch. The table model, list and details classes read
 * searchField_3a directly, so they all see the date shown by the most recently created pane.
 */
package venice.view.accounting.archive;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.SearchPane;

public class ArchiveAccountInfoPSearch extends SearchPane {

	/**
	 * Filled once per class load, so dates archived afterwards are not offered in this run.
	 */
	static Vector archiveDates = new Vector();
	/**
	 * Replaced by a new combo each time setupDateChekBox runs.
	 */
	static JComboBox searchField_3a;

	static {

		getArchiveDates();

	}

	static void getArchiveDates() {
		String query = "SELECT DISTINCT Archvie_Date FROM AccountInfoArchive";

		Hashtable dtaList = new Hashtable();
		// archiveDates itself is handed over as the column vector, so selectSet fills the static
		// list directly.
		dtaList.put("Archvie_Date", archiveDates);
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);

	}

	public ArchiveAccountInfoPSearch(String title, Object parent) {
		super(title, parent);
		// Each change of the selected date reruns the search.
		setChangeListener();
	}

	@Override
	protected void setupSearchPanel() {
		searchLabel.setText("Account Number");
		searchLabel.setForeground(Color.white);

		searchLabel_1.setText("Account Name");
		searchLabel_1.setForeground(Color.white);

		searchLabel_2.setText("Classification");
		searchLabel_2.setForeground(Color.white);

		// load the dates

		searchLabel_3.setText("Archiving Date");
		searchLabel_3.setForeground(Color.white);

		// The combo must be created here, before it is added to the panel below.
		setupDateChekBox();

		jPanel1a.add(searchLabel_3);
		jPanel1a.add(searchField_3a);

		jPanel1a.add(searchLabel);
		jPanel1a.add(searchField);
		jPanel1a.add(searchLabel_1);
		jPanel1a.add(searchField_1);
		jPanel1a.add(searchLabel_2);
		jPanel1a.add(searchField_2);

	}

	void setChangeListener() {
		searchField_3a.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSearch_actionPerformed(e);
			}
		});
	}

	void setupDateChekBox() {
		searchField_3a = new JComboBox();

		for (int i = 0; i < archiveDates.size(); i++)
			searchField_3a.addItem(archiveDates.elementAt(i));

		// The first date is preselected; with no dates, nothing is selected and getSelectedItem
		// returns null.
		if (archiveDates.size() > 0)
			searchField_3a.setSelectedIndex(0);

	}

	@Override
	protected void jButtonSearch_actionPerformed(ActionEvent e) {

		String sql = "";

		if (searchField.getText().length() > 0) {
			String accountNumberPattern = searchField.getText().toUpperCase() + "%";

			// Replace the wildcard if need be.
			accountNumberPattern = accountNumberPattern.replaceAll("\\*", "%").replace("'", "''");

			// Generate the SQL query
			sql += " UPPER(i.Account_Number) LIKE '" + accountNumberPattern + "'";

		}

		if (searchField_1.getText().length() > 0) {
			String namePattern = searchField_1.getText().toUpperCase() + "%";
			namePattern = namePattern.replaceAll("\\*", "%").replace("'", "''");

			if (sql.length() > 0)
				sql += " AND ";
			sql += " UPPER(i.Account_Name) LIKE '" + namePattern + "'";
		}

		// classification
		if (searchField_2.getText().length() > 0) {
			String classificationPattern = searchField_2.getText().toUpperCase() + "%";
			classificationPattern = classificationPattern.replaceAll("\\*", "%").replace("'", "''");

			if (sql.length() > 0)
				sql += " AND ";
			sql += " UPPER(i.Classification) LIKE '" + classificationPattern + "'";
		}
		

		// Any other parent type gets no search.
		if (parent instanceof ArchiveInfoPane) {
			((ArchiveInfoPane) parent).runTheSearch(sql);
		}
	}

	@Override
	protected void setSizes() {
		// Fixed pixel sizes for the pane and its sub-panels.
		Utils.setPanelDimensions(jPanel1, 280, 90);
		Utils.setPanelDimensions(jPanel2, 280, 35);
		Utils.setPanelDimensions(jPanel3, 280, 40);
		Utils.setPanelDimensions(jPanel4, 280, 10);

		Utils.setPanelDimensions(jPanelMain, 287, 175);
		setSize(300, 175);

	}

}
