/*
 * Account search form that turns up to three criteria, number, name and classification, into a SQL
 * condition and hands it to the parent pane to run. Each non-empty field becomes an uppercase
 * prefix match, with '*' acting as a wildcard and single quotes doubled, and the matches are
 * joined with AND.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.view.MainPane;
import venice.view.searchForm;

public class accountInfoSearch extends searchForm {
	public accountInfoSearch(String title, Object parent) {
		super(title, parent);
	}
	

	protected void setupSearchPanel() {
		
		// Labels are drawn in white and added in label/field order, one pair per criterion.
		searchLabel.setText("Account Number");
		searchLabel.setForeground(Color.white);
		searchLabel_1.setText("Account Name");
		searchLabel_1.setForeground(Color.white);
		searchLabel_2.setText("Classification");
		searchLabel_2.setForeground(Color.white);
	
		jPanel1a.add(searchLabel);
		jPanel1a.add(searchField);
		jPanel1a.add(searchLabel_1);
		jPanel1a.add(searchField_1);
		jPanel1a.add(searchLabel_2);
		jPanel1a.add(searchField_2);
		
	}


	@SuppressWarnings("unchecked")
	protected void jButtonSearch_actionPerformed(ActionEvent e) {
		// With only an account number "4*" the condition is " UPPER(Account_Number) LIKE '4%%'",
		// and with no criteria an empty string is passed on; the text holds no WHERE keyword, and
		// parent must be a MainPane or the final cast fails.
		String sql = "";
		if (searchField.getText().length() > 0) {
			String accountPattern = searchField.getText().toUpperCase() + "%";
			accountPattern = accountPattern.replaceAll("\\*", "%");
			accountPattern = accountPattern.replace("'", "''");
			sql += " UPPER(Account_Number) LIKE '" + accountPattern + "'";
		}
		if (searchField_1.getText().length() > 0) {
			String namePattern = searchField_1.getText().toUpperCase() + "%";
			namePattern = namePattern.replaceAll("\\*", "%");
			namePattern = namePattern.replace("'", "''");
			if (sql.length() > 0) {
				sql += " AND ";
			}
			sql += " UPPER(Account_Name) LIKE '" + namePattern + "'";
		}
		if (searchField_2.getText().length() > 0) {
			String classPattern = searchField_2.getText().toUpperCase() + "%";
			classPattern = classPattern.replaceAll("\\*", "%");
			classPattern = classPattern.replace("'", "''");
			if (sql.length() > 0) {
				sql += " AND ";
			}
			sql += " UPPER(Classification) LIKE '" + classPattern + "'";
		}
		((MainPane)parent).runTheSearch(sql);
	}
	
}
