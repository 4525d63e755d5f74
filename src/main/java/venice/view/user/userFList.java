/*
 * Lists users in a one-column table inside a TheList window. setupSorter wraps a userTableModelA
 * in a TableSorter and passes refreshSql to the model when it is non-empty. createTable gives
 * every column the same line renderer. refreshTheList turns a filter into a full OrdUser query,
 * stores it in refreshSql and then calls the inherited refresh. Child commands go to the details
 * panel tagged "user".
 */
package venice.view.user;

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
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheList;
import venice.view.utils.ATable;

public class userFList extends TheList {

	String caption="EMPLOYEE";

	public userFList(String name, JDesktopPane desktop) {
		super(name, desktop);
	}

	public userFList(String name, JDesktopPane desktop, JParentPanel details) {
		super(name, desktop, details);
		displayDetails = 0;
	}

	public ATable createTable() {

		return new RenderedTable(sorter) {

			public void updateRenderers() {

				Color color = new Color(220, 220, 255);
				Color fcolor = new Color(10, 10, 20);

				TableColumnModel colModel = getColumnModel();

				for (int i = 0; i < colModel.getColumnCount(); i++) {

					TableColumn column = colModel.getColumn(i);

					// Each column gets its own renderer instance, all with the same dark text on a
					// pale blue background.
					column.setCellRenderer(new LineCellRenderer(fcolor,color,4));
				}

			}
		};

	}

	public userFList(String name, JDesktopPane desktop, String sql) {
		super(name, desktop, sql);
		displayDetails = 0;
	}

	protected void runChildCommand(String in) {
		details.runChildCommand(in, "user");
	}

	protected void setupBottomMargin() {

		bottomMargin.setBackground(new Color(30, 30, 50));
		bottomMargin.setForeground(Color.white);

		JLabel caption = new JLabel("         USERS ");
		caption.setForeground(Color.white);

		bottomMargin.add(caption, BorderLayout.CENTER);

		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));

		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));

		bottomMargin.add(logo, BorderLayout.EAST);
	}

	protected void setupSorter() {

		// An empty refreshSql means no filter has been set, so the model is built with its
		// no-argument constructor.
		if (refreshSql.length() == 0) {
			sorter = new TableSorter(new userTableModelA());
		} else {
			sorter = new TableSorter(new userTableModelA(refreshSql));
		}

	}

	public void refreshTheList(String sql) {

		String query = new String();

		query = "SELECT * FROM OrdUser ";

		// A null or empty filter leaves the bare query; a filter such as Name='x' yields SELECT *
		// FROM OrdUser  WHERE Name='x'.
		if (sql != null && sql.length() > 0) {
			query += " WHERE " + sql;
		}

		refreshSql = query;

		super.refreshTheList();
	}

}
