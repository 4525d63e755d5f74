/*
 * Lists project, work order and recurring job headers in a sortable table and deletes an order
 * together with its dependent rows. Filters reach refreshTheList as SQL text, are joined to a
 * fixed base query and stored in refreshSql, which setupSorter reads to build the table model.
 * Selecting a row stores its first column as recordId before the details panel or the delete step
 * uses it.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATable;

public class WorkOrderList extends TheList {
	String bottomMarginS = new String();

	public WorkOrderList(String str, JDesktopPane desktop) {
		super(str, desktop);
	}

	public WorkOrderList(String str, JDesktopPane desktop, JParentPanel details) {
		super(str, desktop, details);
	}

	/**
	 * Filter text passed to refreshTheList is joined to the open WHERE clause with AND.
	 */
	static String sqlStrS = "SELECT o.* FROM WrkOrdHeader o WHERE o.Document_Type IN ('Recurring Job', 'Wrk Order', 'Project') ";
	protected String str = "";

	protected void setupSqlStr() {
		str = sqlStrS;
	}

	protected void setupBottomMarginCaption() {
		bottomMarginS = "PROJECTS         ";
	}

	/**
	 * Caption in the centre and, on the right, a small button whose click calls tableSetup.
	 */
	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(30, 30, 50));
		bottomMargin.setForeground(new Color(0, 0, 0));

		setupBottomMarginCaption();
		JLabel caption = new JLabel(bottomMarginS);
		caption.setForeground(Color.white);
		bottomMargin.add(caption, BorderLayout.CENTER);

		JButton logo = new JButton();
		venice.utils.Utils.specifyButtonScaled(this, logo, 27, 27, "ic_letter.png", "ci.gif", "ci.gif", 8);
		logo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tableSetup();
			}
		});

		JPanel dummyPanel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		dummyPanel1.setBackground(new Color(30, 30, 50));
		dummyPanel1.add(logo);
		dummyPanel1.add(new JLabel(" "));
		bottomMargin.add(dummyPanel1, BorderLayout.EAST);
	}

	DateChooserField searchDField_1;
	DateChooserField searchDField_1a;

	JComboBox orderStatus;
	JComboBox orderType;

	/**
	 * Status choices, ending with a blank item.
	 */
	JComboBox createOrderStatusB() {
		JComboBox orderStatus = new JComboBox();
		orderStatus.setBackground(new Color(30, 30, 50));
		orderStatus.setForeground(Color.WHITE);

		orderStatus.addItem("In Progress");
		orderStatus.addItem("Delivered");
		orderStatus.addItem("Paid");
		orderStatus.addItem("");
		return orderStatus;
	}

	JComboBox createOrderTypeB() {
		JComboBox orderType = new JComboBox();
		orderType.setBackground(new Color(30, 30, 50));
		orderType.setForeground(Color.WHITE);
		orderType.addItem("Project");
		orderType.addItem("Wrk Order");
		orderType.addItem("");
		return orderType;
	}

	/**
	 * Always returns an empty filter, so selectOrders reloads the list unfiltered.
	 */
	String selectOrdersPrepare() {
		return "";
	}

	void selectOrders() {
		String sql = selectOrdersPrepare();
		refreshTheList(sql);
	}

	public ATable createTable() {
		return new RenderedTable(sorter) {
			public void updateRenderers() {
				Color color = new Color(38, 38, 68);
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
	 * An empty refreshSql builds the default model; otherwise the model runs the stored query.
	 */
	protected void setupSorter() {
		if (refreshSql.length() == 0) {
			sorter = new TableSorter(new wrkOrderTableModel());
		} else {
			sorter = new TableSorter(new wrkOrderTableModel(refreshSql));
		}
	}

	protected TheDetails getTheDetails(int selectedRow) {
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));

		return new processWrkOrderDetails(null, this);
	}

	/**
	 * str is reset from the base query on each call so filters don't pile up. Example:
	 * "o.Status='Paid'" gives the base query followed by " AND o.Status='Paid'"; an empty string
	 * leaves the base query as it is.
	 */
	public void refreshTheList(String sql) {
		setupSqlStr();
		if (sql.length() > 0)
			str += " AND " + sql;
		refreshSql = str;
		refreshTheList();
	}

	/**
	 * After the base class reloads, the Order Number column width is set again.
	 */
	public void refreshTheList() {
		super.refreshTheList();
		setupColumnWidth("Order Number", 0);
	}

	/**
	 * Order_ID has to be read while the header row still exists, because the child tables are
	 * deleted by that value. The header itself is deleted by Order_Number, and organizer notes by
	 * the order number with Type_ 'Project'; the base class removal runs last.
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
