/*
 * A search dialog with Name and Keyword fields. It builds a WHERE fragment against the InfoProduct
 * alias c and sends it to a list, picking how by the parent's class name.
 */
package venice.view.info;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TheList;
import venice.view.mainFrame;
import venice.view.searchForm;

public class searchInfo extends searchForm {

	public searchInfo(String title, Object parentA) {
		super(title, parentA);
	}

	public searchInfo(String title, Object parentA, TheList listA) {
		super(title, parentA, listA);
	}

	protected void setupSearchPanel() {

		searchLabel.setText("Name");
		searchLabel.setForeground(Color.white);

		searchLabel_1.setText("Keyword");
		searchLabel_1.setForeground(Color.white);

		jPanel1a.add(searchLabel);
		jPanel1a.add(searchField);
		jPanel1a.add(searchLabel_1);
		jPanel1a.add(searchField_1);

	}

	/**
	 * Fixed pixel sizes for the panels and the dialog; jPanelMain is 267 wide inside a 270-wide
	 * window.
	 */
	protected void setSizes() {

		Utils.setPanelDimensions(jPanel1, 260, 70);
		Utils.setPanelDimensions(jPanel2, 260, 35);
		Utils.setPanelDimensions(jPanel3, 260, 40);
		Utils.setPanelDimensions(jPanel4, 260, 10);
		Utils.setPanelDimensions(jPanelMain, 267, 175);
		setSize(270, 175);

	}

	protected void setupListeners() {

	}

	/**
	 * The name is upper-cased, its quotes are doubled, a % is appended and each * becomes %. For
	 * example, "st*j" gives 'ST%J%' for Product_Name and Product_Latin_Name, and '%ST%J%' for
	 * Other_Names. The keyword is not upper-cased and is wrapped in % on both sides. When both
	 * fields are filled the two parts are joined with AND; when both are empty sql stays "".
	 */
	protected void jButtonSearch_actionPerformed(ActionEvent e) {

		String sql = new String("");
		if (searchField.getText().length() > 0) {

			// quotes are doubled so the text stays inside the SQL literal
			String nameLike = searchField.getText().toUpperCase().replace("'", "''") + "%";
			nameLike = nameLike.replaceAll("\\*", "%");
			sql += " (UPPER(c.Product_Name) LIKE '" + nameLike + "' OR "
			+ " UPPER(c.Product_Latin_Name) LIKE '" + nameLike +
			"' OR " + " UPPER(c.Other_Names) LIKE '%" + nameLike +
			"')";

		}

		if (searchField_1.getText().length() > 0) {
			String keywordLike = "%"+searchField_1.getText().replace("'", "''")+"%";
			keywordLike = keywordLike.replaceAll("\\*", "%");
			if(sql.length()>0)sql += " AND ";
			sql += " c.Description LIKE '" + keywordLike +"'";
		}

		// A full class name includes the package, so indexOf > 0 means the name contains "Pane".
		// Without a list, parent must be a MainPane whose docList is an infoList, and a null
		// letter makes sql the whole WHERE clause.
		if (parent.getClass().getName().indexOf("Pane") > 0) {

			if (list == null)
				((infoList) ((MainPane) parent).docList).refreshTheList(null, sql);
			else
				((MainPane) parent).runTheSearch(sql, list);
		}

		else if (parent.getClass().getName().indexOf("Frame") > 0) {

			((mainFrame) parent).runTheSearch(sql, list);
		}

		else {
			// For any other parent, the search runs only if a list was supplied.
			if (list != null)list.refreshTheList(null, sql);
		}

	}

}
