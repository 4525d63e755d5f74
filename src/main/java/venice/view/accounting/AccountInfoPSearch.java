/*
 * Search panel for accounts by number, name and classification. It builds a WHERE fragment and
 * passes it to AccountInfoPane.runTheSearch. The classification combo shows localized labels and
 * maps each one back to a fixed English classification value. Choosing an entry in the combo runs
 * the search at once, just as the search button does.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

import venice.utils.PropNames;
import venice.view.SearchPane;

// -------------------------------------------------------------------------
/**
 *  Implements search panel
 */
// -------------------------------------------------------------------------
public class AccountInfoPSearch extends SearchPane
{
    protected JComboBox searchDField_2a;
    /**
     * Maps each localized classification label shown in the combo to its stored classification
     * value.
     */
    Hashtable<String, String> stringMap;
  
    // ----------------------------------------------------------
    public AccountInfoPSearch(String title, Object parent)
    {
        super(title, parent);
    }

    protected void setupSearchPanel()
    {
        searchLabel.setText(PropNames.getS("bt_account_number"));  
        searchLabel.setForeground(Color.white);
        searchLabel_1.setText(PropNames.getS("bt_account_name"));
        searchLabel_1.setForeground(Color.white);
        searchLabel_2.setText(PropNames.getS("bt_classification"));
        searchLabel_2.setForeground(Color.white);
        
        searchDField_2a = new JComboBox();
        setCategories();
        jPanel1a.add(searchLabel);
        jPanel1a.add(searchField);
        jPanel1a.add(searchLabel_1);
        jPanel1a.add(searchField_1); 
        jPanel1a.add(searchLabel_2);
        jPanel1a.add(searchDField_2a); 
    }
    
    void setCategories()
    {
    	stringMap = new Hashtable<String, String >();
    	// names and the localized labels below are matched by position, so both must list the five
    	// classifications in the same order.
    	String[] names = new String[] {"Asset", "Liability", "Equity", "Income", "Expenses" };
    	Vector<String> namesV = new Vector<String>();
    	String val = PropNames.getS("bt_asset");
    	namesV.add(val);
    	val = PropNames.getS("bt_liability");
    	namesV.add(val);
    	val = PropNames.getS("bt_equity");
    	namesV.add(val);
    	val = PropNames.getS("bt_income");
    	namesV.add(val);
    	val = PropNames.getS("bt_expense");
    	namesV.add(val);
    	
    	// The leading empty entry means no classification filter.
    	searchDField_2a.addItem("");
    	for(int i = 0; i < namesV.size(); i++) {
    		String name = names[i];
    		String nameS = namesV.get(i);
    		searchDField_2a.addItem(nameS);
    		// If two labels localize to the same text, the later classification replaces the
    		// earlier one in the map.
    		stringMap.put(nameS, name);
    	}
    	searchDField_2a.addActionListener(new ActionListener()
        	    {
        		public void actionPerformed(ActionEvent e)
        		{
        			jButtonSearch_actionPerformed(e);
        		}
        		
        	    }); 
    }

    /**
     * Each filled field adds a case-insensitive prefix match, and the terms are joined with AND. A
     * star becomes a wildcard: typing 1-1* gives UPPER(Account_Number) LIKE '1-1%%'. With every
     * field empty, an empty condition is passed on.
     */
    protected void jButtonSearch_actionPerformed(ActionEvent e)
    {
        String sql = "";
        if(searchField.getText().length() > 0) {
            String accNumberPattern = searchField.getText().toUpperCase() + "%";
            accNumberPattern = accNumberPattern.replaceAll("\\*", "%");
            // quotes doubled to keep the typed text inside the SQL literal
            accNumberPattern = accNumberPattern.replace("'", "''");
            sql += " UPPER(Account_Number) LIKE '" + accNumberPattern + "'";
        }
        if(searchField_1.getText().length() > 0) {
            String accNamePattern = searchField_1.getText().toUpperCase() + "%";
            accNamePattern = accNamePattern.replaceAll("\\*", "%");
            accNamePattern = accNamePattern.replace("'", "''");
            if(sql.length() > 0)sql += " AND ";
            sql += " UPPER(Account_Name) LIKE '" + accNamePattern +"'"; 
        }
        // The empty entry, or a label missing from stringMap, adds no classification term.
        if(searchDField_2a.getSelectedItem().toString().length() > 0) {
        	String classPattern= searchDField_2a.getSelectedItem().toString();
            String val = stringMap.get(classPattern);
        	if(val != null && val.length() > 0) {
        		classPattern = val.toUpperCase() + "%";
        		classPattern = classPattern.replaceAll("\\*", "%");
        		if(sql.length() > 0)sql += " AND ";
        		sql += " UPPER(Classification) LIKE '" + classPattern +"'";
        	}
        }
        // The search runs only when the parent is an AccountInfoPane; with any other parent
        // nothing happens.
        if(parent instanceof AccountInfoPane)
            ((AccountInfoPane) parent).runTheSearch(sql);
    }
} // end of class AccountInfoPSearch
