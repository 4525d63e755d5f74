/*
 * Shows delivered purchase orders in a list window, for one customer or for all of them, with a
 * bottom bar holding a caption and a logo. The SQL built by createTheList or prepareRefreshSQL
 * goes to the superclass. setupSorter wraps a confirmedOrderTableModel around refreshSql, and
 * refreshTheList rebuilds refreshSql with an extra condition before asking the superclass to
 * refresh.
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
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.view.TableSorter;
import venice.view.TheList;
import venice.view.mainFrame;

public class confirmedPurchOrderListA extends TheList {
	public static confirmedPurchOrderListA createTheList(String customer, 
														 JDesktopPane desktop,
														 JParentPanel details) 
	{
		String sql;
		
		// With a non-empty customer id, the query joins OrdCustomer for the name and filters on
		// that customer, with single quotes doubled. Otherwise it reads OrdHeader alone with no
		// name column. The account passed on is empty in both cases.
		if(customer != null && customer.length() != 0) {
			sql = " SELECT o.*, c.Customer_Name "
					+ " FROM OrdHeader o, OrdCustomer c"
					+ " WHERE o.Processing_State IN ( 'Delivered') "
					+ " AND o.Order_Type_Qualifier='Purchase Order'  " 
					+ " AND c.Customer_Id = o.Customer "
					+ " AND o.Customer='" + customer.replace("'", "''") + "'";
			
			return new confirmedPurchOrderListA("", desktop, details, sql);
		} 
		else {
			sql = " SELECT o.* "
			+ " FROM OrdHeader o"
			+ " WHERE o.Processing_State IN ( 'Delivered') "
			+ " AND o.Order_Type_Qualifier='Purchase Order'  " ;
		return new confirmedPurchOrderListA("", desktop, details, sql);
		}
	}

	public confirmedPurchOrderListA(String account, JDesktopPane desktop)
	{
		super(account, desktop);
	}

	public confirmedPurchOrderListA(String account, JDesktopPane desktop, JParentPanel details)
	{
		super(account, desktop, details);
	}

	public confirmedPurchOrderListA(String account, JDesktopPane desktop, JParentPanel details, String sql)
	{
		super(account, desktop, details, sql);
	}
	

	protected void setupBottomMargin()
	{	
		// Set the background
		bottomMargin.setBackground(UICobstants.darkGrey70);
		bottomMargin.setForeground(Color.white);

		// Add the label and the logo
		JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummy.setBackground(new Color(40, 40, 50));
		dummy.setForeground(Color.white);
		JLabel caption = new JLabel("    COMPLETED PURCHASES    ");
		JButton newItem = new JButton("NEW PURCHASE");
		newItem.setBackground(new Color(40, 40, 50));
		newItem.setForeground(Color.white);
		newItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				openNewOrder();
			}
		});
		caption.setForeground(Color.white);
		dummy.add(caption);
		bottomMargin.add(dummy, BorderLayout.CENTER);

		// The logo sits at the east edge, fixed at 50 by 30 pixels.
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(logo, BorderLayout.EAST);
	}
	
	void openNewOrder() 
	{
		// The new purchase document takes this list as its parent and starts with save status
		// Confirmed. It is added to its own desktop at mainFrame.DOCLAYER, placed, and only then
		// made visible.
		thePurchaseOrder doc = new thePurchaseOrder(null, this, 0);
		
		doc.saveStatus = "Confirmed";
		JDesktopPane desktop = doc.desktop;

		desktop.add(doc, mainFrame.DOCLAYER);
		doc.setFormLocation();

		doc.setVisible(true);
	}

	protected void setupSorter()
	{
		// An empty refreshSql is first filled with the unfiltered delivered-purchase query, so the
		// table model is never built from an empty query.
		if(refreshSql.length() == 0)
			prepareRefreshSQL("");
		sorter = new TableSorter(new confirmedOrderTableModel(refreshSql)); 
	}

	public void prepareRefreshSQL(String sql)
	{
		String query = " SELECT o.*, c.Customer_Name "
						 + " FROM OrdHeader o, OrdCustomer c"
						 + " WHERE o.Processing_State IN ( 'Delivered') "
						 + " AND o.Order_Type_Qualifier='Purchase Order'  " 
						 + " AND c.Customer_Id = o.Customer ";
		// The argument is raw SQL condition text appended after AND. For example,
		// "o.Customer='C1'" ends the query with "AND c.Customer_Id = o.Customer AND
		// o.Customer='C1'", and an empty string leaves the base query unchanged.
		if(sql.length() > 0) {
			query += " AND ";
			query += sql;
		}

		refreshSql = query;
	}

	public void refreshTheList(String sql)
	{
		prepareRefreshSQL(sql);
		super.refreshTheList();
	}

}
