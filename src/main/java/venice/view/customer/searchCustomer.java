/*
 * Search dialog for customers with three optional criteria: client ID, surname and category. Each
 * filled field becomes a prefix LIKE condition, the conditions are joined with AND, and the
 * resulting condition string goes to the parent MainPane's runTheSearch.
 */
package venice.view.customer;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.searchForm;

public class searchCustomer extends searchForm
{
	/**
     * Class constructor
     *
     * @param title  title for the form
     * @param parent parent object it opened from
     */
    public searchCustomer(String title, Object parent) 
    { 
    	super(title,parent); 
    }


    protected void setupSearchPanel()
    {
        searchLabel.setText("Client ID");
        searchLabel.setForeground(Color.white);
 
        searchLabel_1.setText("Client Surname");
        searchLabel_1.setForeground(Color.white);
 
        searchLabel_2.setText("Category");
        searchLabel_2.setForeground(Color.white);
 
        jPanel1a.add(searchLabel);
        jPanel1a.add(searchField);
        jPanel1a.add(searchLabel_1);
        jPanel1a.add(searchField_1);
        jPanel1a.add(searchLabel_2);
        jPanel1a.add(searchField_2);
    }
  
    protected void setSizes()
    {
        // These sizes fit three label-and-field rows plus the buttons in a 270 by 205 dialog.
        Utils.setPanelDimensions(jPanel1,260,110);
        Utils.setPanelDimensions(jPanel2,260,35);
        Utils.setPanelDimensions(jPanel3,260,40);
        Utils.setPanelDimensions(jPanel4,260,10);
        Utils.setPanelDimensions(jPanelMain,267,205);
        setSize(270,205);
    }

    protected void jButtonSearch_actionPerformed(ActionEvent e)
    {
        String sql = "";
        // Empty fields add no condition, so with all three empty runTheSearch gets an empty
        // string.
        if (searchField.getText().length() > 0) 
        {
            String idPattern = searchField.getText() + "%";
            // Input "12*4" becomes "12%4%", matching IDs that start with 12, then any characters,
            // then 4; ID is not upper-cased, unlike the other two fields.
            idPattern = idPattern.replaceAll("\\*","%");
            // escape quotes so user input cannot break out of the SQL literal
            idPattern = idPattern.replace("'","''");
        
            sql += " ID LIKE '" + idPattern + "'";
        }

        if (searchField_1.getText().length() > 0) 
        {
            String surnamePattern = searchField_1.getText() + "%";
            // Both the pattern and the column are upper-cased, so "smi" matches "Smith" as "SMI%".
            surnamePattern = surnamePattern.toUpperCase(); 
            surnamePattern = surnamePattern.replaceAll("\\*","%");
            surnamePattern = surnamePattern.replace("'","''");
      	  
            // AND is added only when an earlier condition exists, so the string never starts with
            // AND.
            if (sql.length() > 0) sql += " AND ";
            sql += " UPPER(Surname) LIKE '" + surnamePattern + "'";
        }

        if (searchField_2.getText().length() > 0) 
        {
            String categoryPattern = searchField_2.getText() + "%";
            categoryPattern = categoryPattern.toUpperCase(); 
            categoryPattern = categoryPattern.replaceAll("\\*","%");
            categoryPattern = categoryPattern.replace("'","''");

            if (sql.length() > 0) sql += " AND ";
            sql += " UPPER(Category) LIKE '" + categoryPattern + "'";
        }

        ((MainPane)parent).runTheSearch(sql); 
    }

}
