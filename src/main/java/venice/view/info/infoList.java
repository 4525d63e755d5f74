/*
 * A list view over InfoProduct records. Its sorter wraps an infoTableModel built from the query
 * held in refreshSql, and its table draws every column with a line renderer. Each refresh method
 * writes a full SELECT into refreshSql, calls the inherited refreshTheList to reload, then sizes
 * the columns again. Selecting a row opens infoDetails for that row's Record ID, and deleting a
 * row removes it from the database before the superclass handles the rest.
 */
package venice.view.info;

import venice.view.infoA.infoDetails;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATable;

public class infoList extends TheList {

	protected String Location = new String();

	public infoList(String title, JDesktopPane desktop) {
		super(title, desktop);

		setupColumn0Width();

	}

	public infoList(String title, JDesktopPane desktop, JParentPanel details) {
		super(title, desktop, details);

		setupColumn0Width();
	}

	public infoList(String title, JDesktopPane desktop, String sql) {
		super(title, desktop, sql);
		setupColumn0Width();
	}

	/**
	 * Sizes the "Record ID" and "Medicinal Rating" columns through the inherited setupColumnWidth;
	 * every constructor and every refresh method calls it after its other work.
	 */
	public void setupColumn0Width() {
		setupColumnWidth("Record ID", 0);
		setupColumnWidth("Medicinal Rating", 1);
	}

	protected void runChildCommand(String in) {
		details.runChildCommand(in, "infoList");
	}

	/**
	 * Installs the same LineCellRenderer on every column whenever renderers are updated; the
	 * colour, font-colour and value arrays are parallel, three entries each, matching the two
	 * counts of 3 passed with them.
	 */
	protected ATable createTable() {
		return new RenderedTable(sorter) {
			public void updateRenderers() {

				Color[] color = new Color[] { new Color(100, 128, 64),
						Color.YELLOW, Color.ORANGE };
				Color[] fcolor = new Color[] { Color.WHITE, Color.BLACK,
						Color.BLACK };

				String[] vals = new String[] { "3", "4", "5" };

				TableColumnModel colModel = getColumnModel();
				for (int i = 0; i < colModel.getColumnCount(); i++) {
					TableColumn column = colModel.getColumn(i);
					column.setCellRenderer(new RenderedTable.LineCellRenderer(
							fcolor, color, 3, 3, vals));
				}
			}

		};
	}

	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(40, 40, 50));
		bottomMargin.setForeground(Color.white);
		JLabel txt = new JLabel("    MEDICINAL HERBS    ");
		txt.setForeground(Color.white);
		bottomMargin.add(txt, BorderLayout.CENTER);
		JLabel image = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		image.setMinimumSize(new Dimension(50, 30));
		image.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(image, BorderLayout.EAST);
	}

	/**
	 * An empty refreshSql picks the no-argument model, whose downloadTheData loads every
	 * InfoProduct row ordered by name; otherwise the stored query is used. refreshSql must not be
	 * null here, since length() is called on it.
	 */
	protected void setupSorter() {

		if (refreshSql.length() == 0)
			sorter = new TableSorter(new infoTableModel());
		else
			sorter = new TableSorter(new infoTableModel(refreshSql));
	}

	protected TheDetails getTheDetails(int selectedRow) {

		// Column 0 of the sorted view holds the Record ID; it goes into recordId before
		// infoDetails is built with this list as its parent.
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));
		TheDetails details = new infoDetails(null, this);

		return details;
	}

	protected void deleteTheRecord() {

		// The database row is deleted first, keyed on Record_ID, and only then does the superclass
		// deletion run.
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));
		ConfigureAttr.deleteFromDB("InfoProduct", "Record_ID", recordId);
		super.deleteTheRecord();
	}

	/**
	 * Always limits the list to products whose upper-cased name starts with A; a non-empty sql is
	 * ANDed on, e.g. "c.Family='X'" gives "... LIKE 'A%'  AND c.Family='X' ORDER BY c.Product_Name
	 * ".
	 */
	public void refreshTheList(String sql) {

		String query = new String();
		query = "SELECT c.*  FROM InfoProduct c  WHERE UPPER(c.Product_Name) LIKE 'A%' ";

		if (sql != null && sql.length() > 0) {
			query += " AND " + sql;
		}
		query += " ORDER BY c.Product_Name ";

		refreshSql = query;
		super.refreshTheList();
		setupColumn0Width();
	}

	/**
	 * let is a name prefix with quotes doubled. For example, let "B" and a blank sql give "SELECT
	 * c.* FROM InfoProduct c WHERE UPPER(c.Product_Name) LIKE 'B%'  ORDER BY c.Product_Name ". A
	 * null let with a non-blank sql makes sql the whole WHERE clause, and when both are empty
	 * every product is listed.
	 */
	public void refreshTheList(String let, String sql) {

		String query = new String();

		query = "SELECT c.* FROM InfoProduct c ";

		if (let != null) {
			query += "WHERE UPPER(c.Product_Name) LIKE '" + let.replace("'", "''") + "%' ";
			if (sql != null && sql.trim().length() > 0) {
				query += " AND " + sql;
			}
		} else if (sql != null && sql.trim().length() > 0) {
			query += " WHERE " + sql;
		}

		query += " ORDER BY c.Product_Name ";

		refreshSql = query;
		super.refreshTheList();
		setupColumn0Width();
	}

	/**
	 * Takes sql as the complete query, with no filter or ORDER BY added.
	 */
	public void refreshTheListA(String sql) {

		refreshSql = sql;
		super.refreshTheList();
		setupColumn0Width();
	}
}
