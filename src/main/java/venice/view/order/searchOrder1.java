/*
 * Narrows the order search form to the order number and the order-date range, and inherits the
 * sizes and the parent dispatch of searchOrder. Both the panel setup and the search are overridden
 * together, so the delivery and due-date fields are never created here and are never read.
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

public class searchOrder1 extends searchOrder {
    
    
    public searchOrder1(String t, Object p) {      
        super(t, p);
    }
  
    public searchOrder1(String t, Object p,  TheList l) {      
        super(t, p,  l);
    }

    protected void setupSearchPanel() {
       
    	jPanel1a.setLayout(new VerticalFlowLayout());
        JPanel jPanel1b = new JPanel(new GridLayout(0,3));
        JPanel jPanel1c = new JPanel(new LabeledPairLayout());
        Color bg = new Color(70,70,70);
        jPanel1b.setBackground(bg);
        jPanel1c.setBackground(bg);
        
        searchLabel.setText("Order Id");
       	searchLabel.setForeground(Color.white);
       	
        searchLabel_1.setText("Order Date   From/To");
    	searchLabel_1.setForeground(Color.white);

        // Only the order-date pair is created; the other four date fields stay null in this
        // subclass.
        searchDField_1 = new DateChooserField();
        searchDField_1.setForeground(Color.white);
        searchDField_1a = new DateChooserField();
       
        jPanel1c.add(searchLabel, "label");
        jPanel1c.add(searchField, "field");

        jPanel1b.add(searchLabel_1);
        jPanel1b.add(searchDField_1);
        jPanel1b.add(searchDField_1a);
        
        jPanel1a.add(jPanel1c, null);
        jPanel1a.add(jPanel1b, null);

    }    

    /** 
     * Search
     */
    protected void jButtonSearch_actionPerformed(ActionEvent e) {
        // Works like the parent's search: a prefix match with "*" turned into "%", then inclusive
        // order-date bounds joined by " AND " as each one applies.
        String sql = "";
        if (searchField.getText().length() > 0) {
            String partId=searchField.getText()+"%";
            partId = partId.replaceAll("\\*","%");
            // escape quotes inside the SQL literal
            partId = partId.replace("'", "''");
            sql += " o.Order_Number LIKE '"+partId+"'";
        }
		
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

        // Dispatch follows the parent class name: "Pane" goes to MainPane, with the list when one
        // is set, and "Frame" goes to mainFrame.
        if (parent.getClass().getName().indexOf("Pane") > 0) {
            if (list == null) ((MainPane) parent).runTheSearch(sql); 
            else ((MainPane) parent).runTheSearch(sql, list); 
        }
        else if (parent.getClass().getName().indexOf("Frame") > 0) {
            ( (mainFrame) parent).runTheSearch(sql); 
        }
    }


}
