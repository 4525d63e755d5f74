/*
 * Lists order headers other than purchase orders and opens the selected one in
 * submitOrderSummaryDetails. refreshTheList rebuilds the query from sqlStrS plus an optional
 * condition, and setupSorter wraps a table model built on that query. Deleting an order removes
 * its header and history, every child row whose ref starts with its Order_ID and a dot, its line
 * changes and its OrderInventory rows, and then runs the inherited delete.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATable;

public class orderList extends TheList {

	protected String bottomMarginS = new String();
	static String sqlStrS = 
		"SELECT o.* FROM OrdHeader o "+

		" WHERE o.Order_Type_Qualifier NOT IN ('Purchase Order')";

	protected String str = "";

	public orderList(String s, JDesktopPane addingTo ) {
		super(s, addingTo);
	}

	public orderList(String s, JDesktopPane addingTo, JParentPanel ownerTo ) {
		super(s, addingTo, ownerTo);
	}

	protected void setupSqlStr(){
		str = sqlStrS;
	}

	protected void setupBottomMarginCaption(){
		bottomMarginS = PropNames.getS("bt_pos_sales");
	}

	protected void setupBottomMargin(){

		bottomMargin.setBackground( new Color( 50, 50, 50 ) );
		bottomMargin.setForeground( new Color( 0, 0, 0 ) );
		setupBottomMarginCaption();
		JLabel caption = new JLabel(bottomMarginS);
		caption.setForeground(Color.white);
		bottomMargin.add(caption, BorderLayout.CENTER );

		JLabel logo = new JLabel(new ImageIcon( Utils.getImage("ci.gif", this) ) );
		logo.setMinimumSize( new Dimension(  50,  30 ) );
		logo.setPreferredSize( new Dimension(  50,  30 ) );
		bottomMargin.add(logo, BorderLayout.EAST );
	}


	public ATable createTable(){
		return new RenderedTable( sorter ){
			public void updateRenderers() {

				Color color = new Color( 210, 200, 180 );
				Color fcolor = new Color( 0, 0, 125 );

				TableColumnModel colModel = getColumnModel();
				// Every column gets the same LineCellRenderer with fixed colours.
				for (int i=0; i<colModel.getColumnCount(); i++) {
					TableColumn column = colModel.getColumn( i );
					column.setCellRenderer(new LineCellRenderer( fcolor , color, 2) );
				}
			}
		};
	}

	protected void setupSorter(){
		// An empty refreshSql leaves the model to use its default query.
		if (refreshSql.length() == 0)
			sorter = new TableSorter(new OrderTableModel());
		else
			sorter = new TableSorter(new OrderTableModel(refreshSql));
	}

	protected TheDetails getTheDetails( int selectedRow ){
		// The first column of the sorted table holds the Order_Number that the details and delete
		// code use as recordId.
		recordId = new String( (String)sorter.getValueAt( selectedRow , 0 ));
		return new submitOrderSummaryDetails( null, this );
	}

	public void refreshTheList(String sqlStr) {
		// setupSqlStr resets str first, so conditions never pile up across refreshes; a condition
		// C yields "... NOT IN ('Purchase Order') AND C".
		setupSqlStr();
		if( sqlStr.length() > 0 )
			str += " AND " + sqlStr;
		refreshSql = str;
		super.refreshTheList();
	}

	protected void deleteTheRecord(){
		recordId = new String( (String)sorter.getValueAt( selectedRow , 0 ));
		Hashtable<String, String> dta = new Hashtable<String, String>();
		dta.put("Order_ID", new String() );
		// Order_ID is read before the header row is deleted, because the child tables are keyed by
		// it while OrderInventory uses Order_Number.
		String query = "SELECT Order_ID FROM OrdHeader WHERE Order_Number='"+quoteLiteral(recordId)+"'";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(query, dta);
		String orderNu = (String)dta.get("Order_ID");

		ConfigureAttr.deleteFromDB("OrdHeader", "Order_Number", recordId);
		// OrdHistory is deleted through a parameterized statement, while the other deletes build
		// their SQL with quoteLiteral.
		UseDB.update("DELETE FROM OrdHistory WHERE Order_ID=?", orderNu);

		// Child tables are matched by prefix: every ref that starts with the Order_ID and a dot goes.
		query = "DELETE FROM OrdLine WHERE Line_Ref LIKE '"+quoteLiteral(orderNu)+".%'";
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);

		query = "DELETE FROM OrdPrice WHERE Price_Ref LIKE '"+quoteLiteral(orderNu)+".%'";
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);

		query = "DELETE FROM OrdQuantity WHERE Quantity_Ref LIKE '"+quoteLiteral(orderNu)+".%'";
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);

		query = "DELETE FROM OrdTax WHERE Tax_Ref LIKE '"+quoteLiteral(orderNu)+".%'";
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);

		query = "DELETE FROM OrdParty WHERE Party_Ref LIKE '"+quoteLiteral(orderNu)+".%'";
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);

		processLineOrderDetails.deleteTheChanges(orderNu);

		query = "DELETE FROM OrderInventory WHERE Order_Number='"+quoteLiteral(recordId)+"'";
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);
		super.deleteTheRecord();
	}

	/**
	 * Doubles single quotes so the value can sit inside a SQL string literal; null is returned as
	 * is.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
