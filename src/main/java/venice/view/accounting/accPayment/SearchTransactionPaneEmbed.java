/*
 * Builds a search form embedded in an ExpensesTransactionsInfoPane and turns what the user enters
 * into a SQL condition for that parent. setupSearchPanel lays out three things: an expense-account
 * combo, a from/to date pair preset to the dates CalendarUtil.getMonthDates returns, and a comment
 * field. It also shows a period total taken from the parent's docList. Pressing search ANDs
 * together only the criteria that are filled in, passes the fragment to the parent's runTheSearch,
 * and then recomputes the total with the same fragment. The parent must be an
 * ExpensesTransactionsInfoPane, because setupSearchPanel casts it without a check.
 */
package venice.view.accounting.accPayment;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.JButtonPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.utils.graphics.UICobstants;
import venice.view.SearchPane;
import venice.view.utils.ATextField;

public class SearchTransactionPaneEmbed extends SearchPane {
	   
	protected ATextField     searchDField;
	protected JComboBox 	 searchDField_2a;  // expenses accounts
	/**
	 * Lower bound of the date range, preset to the first date from getMonthDates; when set it adds
	 * a >= condition.
	 */
	protected DateChooserField searchDField_1;
	/**
	 * Upper bound of the date range, preset to the second date from getMonthDates; when set it
	 * adds a <= condition.
	 */
	protected DateChooserField searchDField_1a;
    /**
     * Maps each account name shown in searchDField_2a to its Account_Number; setExpenCategories
     * fills it and the search handler reads it. If two accounts share a name, the number read last
     * is used for both entries.
     */
    Hashtable<String, String>  accountNameNumber;

	
	/**
	 * Reuses the inherited search button as a refresh button by replacing its caption with the
	 * localized bt_refresh text; jPanelSearch must be a JButtonPanel for the cast to succeed.
	 */
	public SearchTransactionPaneEmbed(String title, Object parent_) {
		 super(title, parent_);
	     String titleS = PropNames.getS("bt_refresh");
		 ((JButtonPanel) jPanelSearch).jLabelText.setText(titleS);
    
      }
	
	protected void setupSearchPanel()  {
		jPanel1a.setLayout(new VerticalFlowLayout( ));
		JPanel jPanel1b = new JPanel( new GridLayout( 0, 3));
		
		JPanel jPanel1c = new JPanel( new LabeledPairLayout()); //value region
		
		Color color = UICobstants.darkGrey70;
	    jPanel1b.setBackground(color);
	    jPanel1c.setBackground(color);
		
	    searchLabel.setText("Journal Id");
		searchLabel.setForeground(Color.white);
		
		searchLabel_2.setText("Classification");
		searchLabel_2.setForeground(Color.white);
		
		
		String dateFromS  = PropNames.getS("bt_date_from");
		String dateToS    = PropNames.getS("bt_date_to");		
		String commentS   = PropNames.getS("bt_transaction_comment");
		String categoryS  = PropNames.getS("bt_report_category");
		
		JLabel    searchLabel_2a         = new JLabel();
		
		searchLabel_2a.setText(categoryS); 
		searchLabel_2a.setForeground(Color.white);
		searchDField_2a = new JComboBox();
		// Must run after the combo is created, since setExpenCategories fills both searchDField_2a
		// and accountNameNumber.
		setExpenCategories ();
	   
		JLabel    searchLabel_1a         = new JLabel();
		
		searchLabel_1.setText(dateFromS); 
		searchLabel_1.setForeground(Color.white);
		searchLabel_1a.setText(dateToS + "  "); 
		searchLabel_1a.setForeground(Color.white);
		
		searchLabel_3.setText(commentS);
		searchLabel_3.setForeground(Color.white);
		
		
		
		// Index 0 is the start date and index 1 the end date; they form the default range, so an
		// untouched form searches that period.
		Vector dates = CalendarUtil.getMonthDates();
		Date  startDate = (Date) dates.elementAt(0);
		Date  endDate   = (Date) dates.elementAt(1);
	     
	    searchDField_1 = new DateChooserField ("yyyy-MM-dd");
	    searchDField_1.setDate(startDate);       
	    searchDField_1.setForeground(Color.white);
	    
	    searchDField_1a = new DateChooserField("yyyy-MM-dd");
	    searchDField_1a.setBackground(Color.WHITE);
	    searchDField_1a.setDate(endDate);      
	    
	    JPanel panelBlank0 = new JPanel(new BorderLayout());
	    panelBlank0.setBackground(Color.WHITE);
	    panelBlank0.add(searchDField_1, BorderLayout.CENTER);
	    JPanel panelBlank = new JPanel(new BorderLayout());
	    panelBlank.setBackground(Color.WHITE);
	    panelBlank.add(searchDField_1a, BorderLayout.CENTER);
		
		jPanel1c.add(searchLabel_2a, "label");
		jPanel1c.add(searchDField_2a, "field"); 
		// caption to hold the sum of transactions returned by search criteria
		// The search criteria may change and then the sum should be
		// re-calculated. Use ExpensesTransactionsInfoPane for this calculation
		captionLabel.setText("       ");
		
		// The first total uses an empty criterion; the caption stays blank when the result is null
		// or an empty string.
		String data = 
			((ExpensesTransactionsInfoPane) parent).
			docList.calculateTheSum("");
		String periodTotal  = PropNames.getS("bt_period_total");
		if (data != null && data.length() > 0) {
			captionLabel.setText(periodTotal + ": " + data);
		}
		 jPanel1.add(captionLabel, null);
		 jPanel1c.add(searchLabel_1,"label");
		 jPanel1c.add(panelBlank0, "field"); 
		 jPanel1c.add( searchLabel_1a, "label");
		 jPanel1c.add( panelBlank, "field" );
		 jPanel1c.add(searchLabel_3, "label");
		 jPanel1c.add( searchField_3, "field" );
		
		jPanel1a.add(jPanel1c, null);
	}
	
	/**
	 * Loads accounts classified as Expenses, ordered by name. It adds a blank first entry, which
	 * means no category filter, and then one entry per account while recording its number. The
	 * loop pairs index i of the name and number vectors, so they must come back the same length.
	 */
	void setExpenCategories () {
	     
	    String sql           = 
	    	"SELECT Account_Number, Account_Name " +
	    	"FROM AccountInfo " +
	    	" WHERE Classification='Expenses' " +
	    	"ORDER BY Account_Name";
	    
	    Hashtable<String, Vector<String>> data = 
	    	new  Hashtable<String, Vector<String>>();
	    data.put("Account_Number", new Vector<String>());
	    data.put("Account_Name", new Vector<String>());

	     
	    UseDB.getInstance();
	    UseDB.selectSet(sql, data);

	    Vector<String>names   = data.get("Account_Name");
	    Vector<String>numbers = data.get("Account_Number");
	    
	    accountNameNumber = new Hashtable<String, String>();
	   
	    searchDField_2a.addItem("");
	    for (int i =0; i<names.size(); i++) {
	       String name = names.get(i);
	       String number  = numbers.get(i);
	       accountNameNumber.put(name, number);
	       searchDField_2a.addItem(name);
	    }
	}
	protected void setSizes() {
	     Utils.setPanelDimensions(jPanel1a, 255, 100);
	     Utils.setPanelDimensions(jPanel1,  275, 35);
	     Utils.setPanelDimensions(jPanel2,  275, 35);
	     Utils.setPanelDimensions(jPanel3,  275, 40);
		 Utils.setPanelDimensions(jPanel4,  275, 10);
		 
	      Utils.setPanelDimensions(jPanelMain, 280, 185);
		 setSize(285, 165);
    }
	   /**
	    * Appends each non-empty criterion and adds " AND " only when the fragment already holds
	    * something, so the fragment never starts with AND. For example, both dates set plus
	    * comment "rent" give: Transaction_Date >= '<from>' AND Transaction_Date <= '<to>' AND
	    * UPPER(Comment) LIKE 'RENT%'. An all-empty form yields an empty string.
	    */
	   protected void  jButtonSearch_actionPerformed(ActionEvent e) {
		    String sql      = "";
		    String category = searchDField_2a.getSelectedItem().toString();
		  
		    // transaction date from
		    SimpleDateFormat df = Utils.simpleDateFormat;
		    String  dateStr;
			dateStr = new String();
		     
		     // A cleared date chooser returns null, which drops that bound from the search.
		     Date date = (Date) searchDField_1.getDate();
		     if (date != null ) {
		       if (sql.length() > 0) sql += " AND ";
		       dateStr = df.format(date);
		       sql +=  " Transaction_Date >= '" + dateStr + "'";			     	
   		     }
		     
		    // transaction date to
			date = (Date) searchDField_1a.getDate();
			if (date != null ) {
				if (sql.length() > 0) sql += " AND ";
				dateStr = df.format(date);
				sql += " Transaction_Date <= '" + dateStr + "'";			     	
			}
			// User inputed comment
			String comment  = searchField_3.getText();
			
			if (comment != null && comment.length() > 0 ) {
				// Upper-casing both sides makes the match case-insensitive, and the trailing %
				// makes it a prefix match, so "rent" finds "Rent paid" but not "Paid rent".
				comment   = comment.toUpperCase();
				// escape quotes so the text stays a string literal
				comment   = comment.replace("'", "''");
				
			    if (sql.length() > 0) sql += " AND ";
			    sql +=  " UPPER(Comment) LIKE '" + comment + "%'";
			}
			// category classification
			if (category != null && category.length() > 0) {
			   // The combo holds names, and the map turns the chosen name into its Account_Number;
			   // the blank first entry or an unmapped name adds no condition.
			   category = 
				   (String) accountNameNumber.get(category);
				if (category != null && category.length() > 0) {
					if (sql.length() > 0) sql += " AND ";
					sql +=  " Account_Number='" + category + "' ";
				}
			}
			// For any other parent, searching and summing are skipped. Both calls use the same
			// fragment, so the total in the caption covers the same criteria as the rows shown.
			if (parent instanceof ExpensesTransactionsInfoPane) {
				((ExpensesTransactionsInfoPane) parent).runTheSearch(sql);
				
				// now display the calucated sum of transactions
				// as caption of jPanel1
				
			String data = 
					((ExpensesTransactionsInfoPane) parent).
					docList.calculateTheSum(sql);
			if (data != null && data.length() > 0) {
				captionLabel.setText("Period Total: " + data);
		      }
		
	       }
	       
}
}
