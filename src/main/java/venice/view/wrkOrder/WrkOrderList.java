/*
 * Lists every work order header in a sortable table and deletes an order with its dependent rows.
 * A filter given to refreshTheList is appended to a base query with no WHERE clause and kept in
 * refreshSql, from which setupSorter builds the table model. The first column of a row serves as
 * recordId for both the details panel and deletion.
 */
package venice.view.wrkOrder;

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
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATable;

public class WrkOrderList extends TheList {
	String bottomMarginS = new String();

	public WrkOrderList(String str, JDesktopPane desktop) {
		super(str, desktop);
	}

	public WrkOrderList(String str, JDesktopPane desktop, JParentPanel details) {
		super(str, desktop, details);
	}

	/**
	 * Every column gets the same line renderer with white text on a green background.
	 */
	public ATable createTable() {
		return new RenderedTable(sorter) {
			public void updateRenderers() {
				Color color = new Color(38, 65, 38);
				Color fcolor = new Color(255, 255, 255);
				TableColumnModel colModel = getColumnModel();
				for (int i = 0; i < colModel.getColumnCount(); i++) {

					TableColumn column = colModel.getColumn(i);

					column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor, color, 3));
				}
			}
		};
	}

	/**
	 * This query has no WHERE clause, so refreshTheList puts " WHERE " before a filter.
	 */
	static String sqlStrS = "SELECT o.* FROM wrkOrdHeader o";
	protected String str = "";

	protected void setupSqlStr() {
		str = sqlStrS;
	}

	protected void setupBottomMarginCaption() {
		bottomMarginS = "JOBS";
	}

	/**
	 * Unlike WorkOrderList, the right side holds a fixed 50 by 30 image label with no action.
	 */
	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(50, 50, 50));
		bottomMargin.setForeground(new Color(0, 0, 0));

		setupBottomMarginCaption();
		JLabel caption = new JLabel(bottomMarginS);
		caption.setForeground(Color.white);
		bottomMargin.add(caption, BorderLayout.CENTER);

		JLabel logo = new JLabel(new ImageIcon(venice.utils.Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(logo, BorderLayout.EAST);
	}

	protected void setupSorter() {
		if (refreshSql.length() == 0) {
			sorter = new TableSorter(new wrkOrderTableModel());
		} else {
			sorter = new TableSorter(new wrkOrderTableModel(refreshSql));
		}
	}

	protected TheDetails getTheDetails(int selectedRow) {
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));
		return new WrkOrderDetails(null, this);
	}

	/**
	 * str is reset on each call, so only one filter clause is ever present; the base class reload
	 * is called directly, so no column width is set here.
	 */
	public void refreshTheList(String sql) {
		setupSqlStr();
		if (sql.length() > 0)
			str += " WHERE " + sql;
		refreshSql = str;
		super.refreshTheList();
	}

	/**
	 * Order_ID is looked up before the header row is deleted, since the child tables are deleted
	 * by it; the organizer note step and the base class removal come last.
	 */
	protected void deleteTheRecord() {
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));

		Hashtable dta = new Hashtable();
		dta.put("Order_ID", new String());
		String query = "SELECT Order_ID FROM WrkOrdHeader WHERE Order_Number='" + recordId.replace("'", "''") + "'";

		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(query, dta);
		String orderNu = (String) dta.get("Order_ID");

		ConfigureAttr.deleteFromDB("WrkOrdHeader", "Order_Number", recordId);

		ConfigureAttr.deleteFromDB("WrkOrdHistory", "Order_ID", orderNu);

		ConfigureAttr.deleteFromDB("WrkOrderStages", "Order_Number", orderNu);
		ConfigureAttr.deleteFromDB("WrkOrderNotes", "Order_Number", orderNu);
		ConfigureAttr.deleteFromDB("WrkOrderInventory", "Order_Number", orderNu);
		ConfigureAttr.deleteFromDB("WrkOrderLabor", "Order_Number", orderNu);
		ConfigureAttr.deleteFromDB("WrkOrderEquipment", "Order_Number", orderNu);

		ConfigureAttr.deleteFromDB("OrganizerSimpleNote", null,
				" PLANNERENTRY_ID='" + recordId.replace("'", "''") + "' AND Type_='Project'");

		super.deleteTheRecord();
	}

}
