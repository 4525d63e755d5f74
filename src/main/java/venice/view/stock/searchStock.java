/*
 * Stock search form that turns the Product ID, Product Name and Location fields into a SQL
 * condition and hands it to whichever parent or list started the search.
 */
package venice.view.stock;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.view.MainPane;
import venice.view.TheList;
import venice.view.mainFrame;
import venice.view.searchForm;

public class searchStock extends searchForm {
	public searchStock(String title, Object aParent) {
		super(title, aParent);
	}
	public searchStock(String title, 
		Object aParent, TheList list) {
		super(title, aParent, list);
	}
	
	protected void setupSearchPanel() {
	  	searchLabel.setText("Product ID");
	  	searchLabel.setForeground(Color.white);
	   	searchLabel_1.setText("Product Name");
	  	searchLabel_1.setForeground(Color.white);
	   	searchLabel_2.setText("Location");
	  	searchLabel_2.setForeground(Color.white);
	   	jPanel1a.add(searchLabel);
	  	jPanel1a.add(searchField);
	  	jPanel1a.add(searchLabel_1);
	  	jPanel1a.add(searchField_1);
	  	jPanel1a.add(searchLabel_2);
	  	jPanel1a.add(searchField_2);
	}

	/**
	 * Each filled field becomes a prefix LIKE test, joined to the others with AND, and a typed *
	 * becomes %, so AB*1 gives AB%1%. Name and location are uppercased and compared against
	 * UPPER(...), while the ID is matched as typed. With every field empty the condition is an
	 * empty string. The aliases p and c must match the query the receiver builds.
	 */
	protected void jButtonSearch_actionPerformed(ActionEvent e) {
		String sql="";
		if (searchField.getText().length() > 0) {
			String idPattern = searchField.getText()+"%";
			idPattern =idPattern.replaceAll("\\*", "%");
			// escape quotes so the typed text stays a literal
			idPattern = idPattern.replace("'", "''");
			sql += " p.Product_ID LIKE '"+idPattern+"'";
		}
		
		if (searchField_1.getText().length() > 0) { 
			String namePattern = searchField_1.getText().toUpperCase()+"%";
			namePattern =namePattern.replaceAll("\\*", "%");
			namePattern = namePattern.replace("'", "''");
			if(sql.length() > 0) sql += " AND ";
			sql += " UPPER(c.Product_Name) LIKE '"+namePattern+"'";
		}
	
		if (searchField_2.getText().length() > 0) { 
			String locationPattern = searchField_2.getText().toUpperCase()+"%";
			locationPattern =locationPattern.replaceAll("\\*", "%");
			locationPattern = locationPattern.replace("'", "''");
			if(sql.length() > 0) sql += " AND ";
			sql += " UPPER(p.Location) LIKE '"+locationPattern+"'";
		}
		
		// The receiver is chosen by the parent's class name: a name containing Pane first, then
		// one containing Frame, otherwise the given list is refreshed directly.
		if (parent.getClass().getName().indexOf("Pane") > 0) {
			if (list == null) 
				((MainPane)parent).runTheSearch(sql);
			else
				((MainPane)parent).runTheSearch(sql, list);
		} else if (parent.getClass().getName().indexOf("Frame") > 0) {
			((mainFrame)parent).runTheSearch(sql, list);
		} else if (list != null) {
			list.refreshTheList(sql);
		}
	}
}
