/*
 * Provides a search form for orders: setupSearchPanel lays out an order-number field and three
 * from/to date ranges, and the search action turns whatever is filled in into a SQL condition
 * string. That string is handed to the parent window's runTheSearch, on either a MainPane or a
 * mainFrame. Blank fields add nothing, so an empty form produces an empty condition.
 */
package venice.view.order;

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
import venice.view.mainFrame;
import venice.view.searchForm;

public class searchOrder  extends searchForm {
    
    
    public searchOrder(String t, Object p) {      
        super(t, p);
    }
  
    public searchOrder(String t, Object p,  TheList l) {      
        super(t, p,  l);
    }
  
    // date fields
    protected DateChooserField searchDField_1;  // order date
    protected DateChooserField searchDField_2;   // delivery date
    protected DateChooserField searchDField_3;   // payment due date
    protected DateChooserField searchDField_1a;
    protected DateChooserField searchDField_2a;
    protected DateChooserField searchDField_3a;

    protected void setupSearchPanel() {
       
    	jPanel1a.setLayout(new VerticalFlowLayout());
        // Three grid columns give one row per date: the label, then the From field, then the To
        // field.
        JPanel jPanel1b = new JPanel(new GridLayout(0,3));
        JPanel jPanel1c = new JPanel(new LabeledPairLayout());
        Color bg = new Color(70,70,70);
        jPanel1b.setBackground(bg);
        jPanel1c.setBackground(bg);
        
        searchLabel.setText("Order Id");
       	searchLabel.setForeground(Color.white);
       	
        searchLabel_1.setText("Order Date   From/To");
    	searchLabel_1.setForeground(Color.white);
        
        searchLabel_2.setText("Delivery Date From/To");
    	searchLabel_2.setForeground(Color.white);
    	
        searchLabel_3.setText("Due Date  From/To");
    	searchLabel_3.setForeground(Color.white);
        
        searchDField_1 = new DateChooserField();
        searchDField_1.setForeground(Color.white);
        searchDField_2 = new DateChooserField();
        searchDField_2.setBackground(Color.white);
        searchDField_3 = new DateChooserField();
        searchDField_3.setBackground(Color.white);
        
        searchDField_1a = new DateChooserField();
        searchDField_2a = new DateChooserField();
        searchDField_3a = new DateChooserField();
       
        jPanel1c.add(searchLabel, "label");
        jPanel1c.add(searchField, "field");

        jPanel1b.add(searchLabel_1);
        jPanel1b.add(searchDField_1);
        jPanel1b.add(searchDField_1a);
        jPanel1b.add(searchLabel_2);
        jPanel1b.add(searchDField_2);
        jPanel1b.add(searchDField_2a);
        jPanel1b.add(searchLabel_3);
        jPanel1b.add(searchDField_3);
        jPanel1b.add(searchDField_3a);

        jPanel1a.add(jPanel1c, null);
        jPanel1a.add(jPanel1b, null);

    }    

    protected void setSizes() { 
       int wW = 455;
       int wH = 150;  // search panel height
       Utils.setPanelDimensions(jPanel1,455,wH);
       Utils.setPanelDimensions(jPanel2,wW,35);
       Utils.setPanelDimensions(jPanel3,wW,40);
       Utils.setPanelDimensions(jPanel4,wW,10);
       // Width 455 minus 210 gives a height of 245 for both the main panel and the window, which
       // is 465 wide.
       Utils.setPanelDimensions(jPanelMain,460,wW-210);
       this.setSize(wW+10,wW-210);
    }
    /** 
     * Search
     */
    protected void jButtonSearch_actionPerformed(ActionEvent e) {
        String sql = "";
        if (searchField.getText().length() > 0) {
            // The text is matched as a prefix, and any "*" becomes a SQL wildcard, so "SO*12"
            // turns into "SO%12%".
            String partId=searchField.getText()+"%";
            partId = partId.replaceAll("\\*","%");
            // escape quotes inside the SQL literal
            partId = partId.replace("'", "''");
            sql += " o.Order_Number LIKE '"+partId+"'";
        }
		
        // Every bound is inclusive and formatted by the shared Utils.simpleDateFormat, and " AND "
        // goes in only when an earlier condition exists.
        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateStr = new String();
        Date date =  (Date) searchDField_1.getDate();
        if (date != null) {
            if (sql.length() > 0) sql += " AND ";
            dateStr = df.format(date); 
            sql += " o.Order_Date >= '" + dateStr  +"'"; 
        }
	
        date =  (Date) searchDField_1a.getDate();
        if (date != null) {
           if (sql.length() > 0) sql += " AND ";
           dateStr = df.format(date);
           sql += " o.Order_Date <= '" + dateStr  +"'";
        }

        date =  (Date) searchDField_2.getDate();
        if (date != null) {
            if (sql.length() > 0) sql += " AND ";
            dateStr = df.format(date); 
            sql += " o.Delivery_Date >= '" + dateStr  +"'"; 
        }
        date =  (Date) searchDField_2a.getDate();
        if (date != null) {
           if (sql.length() > 0) sql += " AND ";
           dateStr = df.format(date);
           sql += " o.Delivery_Date <= '" + dateStr  +"'";
        }

        date =  (Date) searchDField_3.getDate();
        if (date != null) {
            if (sql.length() > 0) sql += " AND ";
            dateStr = df.format(date); 
            sql += " o.Payment_Due_Date >= '" + dateStr  +"'"; 
        }
	
        date =  (Date) searchDField_3a.getDate();
        if (date != null) {
           if (sql.length() > 0) sql += " AND ";
           dateStr = df.format(date);
           sql += " o.Payment_Due_Date <= '" + dateStr  +"'";
        }

        // The parent is chosen by class name: a name containing "Pane" runs on MainPane, passing
        // the list when one was given, and one containing "Frame" runs on mainFrame. Any other
        // parent leaves the search unrun.
        if (parent.getClass().getName().indexOf("Pane") > 0) {
            if (list == null) ((MainPane) parent).runTheSearch(sql); 
            else ((MainPane) parent).runTheSearch(sql, list); 
        }
        else if (parent.getClass().getName().indexOf("Frame") > 0) {
            ( (mainFrame) parent).runTheSearch(sql); 
        }
    }


}
