/*
 * List pane over ArchiveAccountInfoTableModel. refreshTheList builds the date-filtered join plus
 * an optional extra condition and stores it in refreshSql before calling the inherited refresh.
 * setupSorter builds the model from refreshSql when it is non-empty. runChildCommand splits its
 * input on "#" and opens either a header view or ArchiveAccountInfoDetails sized to fill the
 * desktop. Only one details window is kept: the previous one is disposed first.
 */
package venice.view.accounting.archive;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheListPane;
import venice.view.utils.ATable;

public class ArchiveAccountList extends TheListPane {

	/**
	 * Empty until the first refreshTheList; until then setupSorter uses the no-argument model.
	 */
	String refreshSql = new String();

	public JDesktopPane desktop;

	/**
	 * The last opened details window, kept so it can be disposed before the next one opens.
	 */
	TheDetails ret;

	public ArchiveAccountList(JDesktopPane desktop) {
		this.desktop = desktop;
		clearSelection = true;
	}

	@Override
	public ATable createTable(TableSorter sorter) {
		// Every column gets a line renderer with white text on grey.
		return new RenderedTable(sorter) {

			public void updateRenderers() {
				Color color = new Color(100, 100, 100);
				Color fcolor = new Color(255, 255, 255);

				TableColumnModel colModel = getColumnModel();
				for (int i = 0; i < colModel.getColumnCount(); i++) {
					TableColumn column = colModel.getColumn(i);

					column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor, color, 3, "Header"));

				}
			}

		};
	}

	@Override
	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(50, 50, 50));

		bottomMargin.setForeground(Color.white);
		JLabel caption = new JLabel("  ACCOUNTS");
		caption.setForeground(Color.white);
		bottomMargin.add(caption, "Center");
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));

		bottomMargin.add(logo, "East");

	}

	protected void setupSorter() {
		if (refreshSql != null && refreshSql.length() != 0)
			sorter = new TableSorter(new ArchiveAccountInfoTableModel(refreshSql));
		else
			sorter = new TableSorter(new ArchiveAccountInfoTableModel());
	}

	public void displayFrame(JInternalFrame doc) {

		// Added on DOCLAYER, then sized to fill the desktop from 0,0; a veto on selection is
		// ignored.
		desktop.add(doc, MainPane.DOCLAYER);
		getSize();
		try {
			doc.setVisible(true);
			doc.setSize(desktop.getWidth(), desktop.getHeight());
			doc.setLocation(0, 0);
			doc.setSelected(true);
		} catch (PropertyVetoException e) {
		}
	}

	protected void runChildCommand(String input, String name) {

		// The id is field 0 and the type is field 3, e.g. "1010#a#b#Header" gives id 1010 and type
		// Header; fewer than four fields throws ArrayIndexOutOfBoundsException.
		String inS[] = input.split("#");
		displayFrame(getTheDetails(inS[0], inS[3]));

	}

	public TheDetails getTheDetails(String id, String type) {
		if (ret != null)
			ret.dispose();

		// Only "Header" opens accountInfoDetailsHeader; any other type opens the archive details.
		if (type.equals("Header")) {
			ret = new accountInfoDetailsHeader(null, this, id);
			ret.desktop = desktop;
		} else {
			ret = new ArchiveAccountInfoDetails(null, this, id);
			ret.desktop = desktop;
		}
		return ret;
	}

	public void refreshTheList(String sql) {

		String query = new String();

		String date = (String) ArchiveAccountInfoPSearch.searchField_3a.getSelectedItem();
		query = " SELECT i.Account_Number, i.Account_Name,  i.Classification, i.Account_Type, a.Current_Balance "
				+ " FROM AccountInfoArchive a, AccountInfo i " + " WHERE a.Archvie_Date='"
				+ (date == null ? null : date.replace("'", "''")) + "'"
				+ " AND a.Account_Number=i.Account_Number ";

		// A search condition is appended with AND, e.g. " UPPER(i.Account_Name) LIKE 'CA%'".
		if (sql != null && sql.length() > 0)
			query += " AND " + sql;

		query += " ORDER BY a.Account_Number ";

		refreshSql = query;
		super.refreshTheList();
	}

}
