/*
 * Pane listing users with the full three-column userTableModel. refreshTheList builds an OrdUser
 * query with an optional WHERE filter, installs a new sorter around a model given that query, then
 * hands the raw filter to the inherited refresh.
 */
package venice.view.user;

import venice.SetupPrefs;
import venice.view.TableSorter;
import venice.view.TheListPane;

public class userList extends TheListPane {

	SetupPrefs theParentPanel;

	public userList() {
	}

	public userList(SetupPrefs thePanel) {
		theParentPanel = thePanel;
	}

	/**
	 * The name argument is not used; the parent panel always receives "User".
	 */
	protected void runChildCommand(String in, String name) {
		theParentPanel.runChildCommand(in, "User");
	}

	protected void setupSorter() {

		sorter = new TableSorter(new userTableModel());
	}

	public void refreshTheList(String sql) {

		String query = new String();

		query = "SELECT * FROM OrdUser  ";

		if (sql != null && sql.length() > 0) {
			query += " WHERE  " + sql;
		}

		sorter = new TableSorter(new userTableModel(query));

		super.refreshTheList(sql);
	}

}
