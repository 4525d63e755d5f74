/*
 * Lists orders in the Received processing state, excluding purchase orders, in a sortable table
 * with a dark footer caption and icon. refreshTheList builds the SQL and stores it in refreshSql
 * before running the inherited refresh, and setupSorter reads that field to pick the table model.
 * Selecting a row copies its order number into recordId and opens a summary details window.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;

class submitOrderList extends orderList {

	submitOrderList(String man, JDesktopPane desktop) {
		super(man, desktop);
	}

	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(50, 50, 50));
		bottomMargin.setForeground(new Color(0, 0, 0));
		JLabel msgCaption = new JLabel("    INCOMING ORDERS    ");
		msgCaption.setForeground(Color.white);
		bottomMargin.add(msgCaption, BorderLayout.CENTER);
		JLabel iconL = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		iconL.setMinimumSize(new Dimension(50, 30));
		iconL.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(iconL, BorderLayout.EAST);
	}

	/**
	 * An empty refreshSql makes the model use its own default query. Any other value builds the
	 * model from that filtered statement.
	 */
	protected void setupSorter() {
		if (refreshSql.length() == 0)
			sorter = new TableSorter(new submitOrderTableModel());
		else
			sorter = new TableSorter(new submitOrderTableModel(refreshSql));
	}

	protected TheDetails getTheDetails(int selectedRow) {
		// Column 0 is "Order Number", the first caption in submitOrderTableModel. It is copied
		// into recordId before the details window is built with this list as its parent.
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));
		return new submitOrderSummaryDetails(null, this);

	}

	public void refreshTheList(String theStatement) {
		String statement = "SELECT o.* FROM OrdHeader o "
				+ "WHERE o.Processing_State = 'Received' AND "
				+ " o.Order_Type_Qualifier NOT IN ('Purchase Order')";

		// The caller's condition is ANDed onto the fixed filter. For example, "X = 1" yields "...
		// NOT IN ('Purchase Order') AND X = 1", while an empty string adds nothing.
		if (theStatement.length() > 0)
			statement += " AND " + theStatement;

		// refreshSql is the field that setupSorter reads when it chooses a table model.
		refreshSql = statement;
		super.refreshTheList();
	}

}
