/*
 * Lists deposit transactions in a sortable table, reusing the generic transaction list it extends.
 * refreshTheList builds a query over TransactionInfo limited to Classification 'Deposit', keeps it
 * in refreshSql and then asks the base list to refresh. setupSorter wraps a
 * transactionsTableModelA built from that stored query, or a default model when none is stored.
 * Every column is drawn with a line renderer, and opening a row creates a receive-payment details
 * window.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.accounting.transactionsDetailsReceivePayment;
import venice.view.accounting.transactionsIList;
import venice.view.utils.ATable;

public class incomeTrIList extends transactionsIList {


	public incomeTrIList(JDesktopPane desktop) {
		super (desktop);
	};



	/**
	 * The model only gets a query once refreshTheList has stored one; an unset or empty refreshSql
	 * falls back to the no-argument model.
	 */
	protected void setupSorter() {
		if (refreshSql != null && refreshSql.length() != 0)
			sorter=new TableSorter(new transactionsTableModelA(refreshSql));
		else
			sorter=new TableSorter(new transactionsTableModelA());
	};

	public void refreshTheList(String sql) {
		String query = "SELECT * FROM TransactionInfo WHERE Classification='Deposit' ";
		// A caller's filter is appended verbatim after AND, so it must be a valid condition on
		// TransactionInfo columns; with no filter the list defaults to CalendarUtil's month range,
		// taking element 0 as the start date and element 1 as the end date.
		if (sql != null && sql.length() > 0)
			query += " AND " + sql;
		else
		{
			Vector dateStr = CalendarUtil.getMonthDatesStrings();
			String startDate  = (String) dateStr.elementAt(0);
			String endDate    = (String) dateStr.elementAt(1);
			query += " AND Transaction_Date >= '" + startDate + "' " + " AND Transaction_Date <= '" + endDate + "' ";
		}
		// Kept in refreshSql, which setupSorter reads when it builds the table model.
		refreshSql = query;
		super.refreshTheList();
	};

	public String calculateTheSum(String sql) {
		// Deposits show no total: the result is an empty string for any filter.
		return "";
	};
	protected TheDetails getTheDetails(String id) {
		// The chosen id is recorded and the new window is kept in selectedDetails, with this
		// list's desktop handed to it.
		recordId=id;
		TheDetails ret = new  transactionsDetailsReceivePayment(null, this, "");
		ret.desktop = desktop;
		selectedDetails = ret;
		return ret;
	};

	public ATable createTable(TableSorter sorter) {
		ATable theTable = new RenderedTable(sorter)
		{
			public void updateRenderers() {
				Color color = new Color(180,170,160);
				Color fcolor = new Color(0,0,0);
				TableColumnModel colModel = getColumnModel();
				// Each column gets its own renderer with the same colors; only columns present
				// when updateRenderers runs are covered.
				for (int i = 0; i < colModel.getColumnCount(); i++)
				{
					TableColumn column = colModel.getColumn(i);
					column.setCellRenderer( new LineCellRenderer(fcolor,color,2) );
				}
			}
		};
		return theTable;
	};

	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(30,30,50));
		bottomMargin.setForeground(Color.white);
		JLabel caption = new JLabel("    DEPOSITS");
		caption.setForeground(Color.white);
		bottomMargin.add(caption, BorderLayout.CENTER);

		// The logo is fixed at 50 by 30 pixels in the east slot, beside the caption in the center.
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
		logo.setMinimumSize(new Dimension(50,30));
		logo.setPreferredSize(new Dimension(50,30));
		bottomMargin.add(logo, BorderLayout.EAST);
	};

};
