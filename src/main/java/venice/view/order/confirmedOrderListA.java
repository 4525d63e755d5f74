/*
 * Swing list of delivered sales orders, driven by SQL text over OrdHeader. createTheList picks the
 * query from an optional customer id and passes it to the constructor. setupSorter falls back to
 * prepareRefreshSQL when refreshSql is empty and hands the query to a confirmedOrderTableModel.
 * refreshTheList rebuilds that query from a caller-supplied condition before reloading. The bottom
 * margin holds a caption and a logo, and openNewOrder opens a new thePurchaseOrder form marked
 * "Confirmed".
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.view.TableSorter;
import venice.view.TheList;
import venice.view.mainFrame;

public class confirmedOrderListA extends TheList{
	
	/**
	 * With a non-blank customer, the query joins OrdCustomer to add Customer_Name and filters on
	 * that customer id; null or "" lists every matching delivered order without the join. Single
	 * quotes are doubled, so O'Brien becomes 'O''Brien' and stays one SQL string literal.
	 */
	public static confirmedOrderListA createTheList(String customer, JDesktopPane desktop, JParentPanel details){
		String sql = null;
		if( customer != null && customer.length() != 0 ){
			sql = new StringBuilder(" SELECT o.*, c.Customer_Name ")
	                .append(" FROM OrdHeader o, OrdCustomer c")
	                .append(" WHERE o.Processing_State IN ( 'Delivered') ")
	                .append(" AND o.Order_Type_Qualifier NOT IN ('Purchase Order', 'Quote', 'Sale Receipt', 'Project')  ")
	                .append(" AND c.Customer_Id = o.Customer ")
	                .append(" AND o.Customer='").append(customer.replace("'", "''")).append("'")
	              .toString();
			return new confirmedOrderListA("", desktop, details, sql);
		}else{
			sql =  " SELECT o.* "
	                +" FROM OrdHeader o WHERE o.Processing_State IN ( 'Delivered') "
	                + " AND o.Order_Type_Qualifier NOT IN ('Purchase Order', 'Quote', 'Sale Receipt', 'Project')  ";
		}
		return new confirmedOrderListA("", desktop, details, sql);
	}
	
		
	
	public confirmedOrderListA(String title,JDesktopPane desktop) {
		super(title,desktop);
	}
	
	public confirmedOrderListA(String title,JDesktopPane desktop, JParentPanel details) {
		super(title,desktop, details);
	}
	
	public confirmedOrderListA(String title,JDesktopPane desktop, JParentPanel details, String sql) {
		super(title,desktop, details, sql);
	}
	
	protected void setupBottomMargin(){
		bottomMargin.setBackground(UICobstants.darkGrey70);
		bottomMargin.setForeground(Color.white);
		JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummy.setBackground(new Color(40, 40, 50));
		dummy.setForeground(Color.white);
		JLabel caption = new JLabel ("    PROCESSED SALES    ");
		String buttonNameS = PropNames.getS("bt_new_sale_c");
		JButton newItem= new JButton (buttonNameS);
		newItem.setBackground(new Color(40, 40, 50));
		newItem.setForeground(Color.white);
		
    	newItem.addActionListener(
    		new ActionListener() { 
    		      public void actionPerformed(ActionEvent e) { 
    		    	  openNewOrder(); 
    		      } 
    		    } 
    		  );
    	caption.setForeground(Color.white);
		dummy.add(caption);
		bottomMargin.add(dummy, BorderLayout.CENTER);
		
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(logo, BorderLayout.EAST);
	}
	
	/**
	 * The form is added to the desktop pane the new document holds, on mainFrame.DOCLAYER. It is
	 * placed with setFormLocation before it is made visible.
	 */
	void openNewOrder(){
		thePurchaseOrder doc = new thePurchaseOrder(null, this, 1);
		doc.saveStatus="Confirmed";
		JDesktopPane desktop = doc.desktop;
		desktop.add(doc, mainFrame.DOCLAYER);
		doc.setFormLocation();
		doc.setVisible(true);
	}
	
	/**
	 * An empty refreshSql is replaced by the default query before the table model is built, so the
	 * model is not given empty SQL text.
	 */
	protected void setupSorter(){
		if( refreshSql.length() == 0 ){
			prepareRefreshSQL("");
		}
		sorter = new TableSorter(new confirmedOrderTableModel(refreshSql));
	}
	
	/**
	 * Builds the default delivered-orders query joined to OrdCustomer and appends sql after " AND
	 * "; an empty string adds no filter. For example, "o.Order_Number='7'" yields "... AND
	 * c.Customer_Id = o.Customer  AND o.Order_Number='7'". The fragment is appended as-is, and sql
	 * must not be null because its length is read.
	 */
	public void prepareRefreshSQL(String sql){
		String sqlText = " SELECT o.*, c.Customer_Name "
                +" FROM OrdHeader o, OrdCustomer c" 
                +" WHERE o.Processing_State IN ( 'Delivered') " 
                + " AND o.Order_Type_Qualifier NOT IN ('Purchase Order', 'Quote')  "
                + " AND c.Customer_Id = o.Customer ";
		if( sql.length() > 0){
			sqlText += " AND "+sql;
		}
		
		refreshSql= sqlText;
	}
	
	/**
	 * refreshSql is replaced first, so it already holds the new condition when
	 * super.refreshTheList() runs.
	 */
	public void refreshTheList(String sql){
		prepareRefreshSQL( sql );
		super.refreshTheList();
	}

}
