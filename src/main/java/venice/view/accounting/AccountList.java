package venice.view.accounting;

import javax.swing.JDesktopPane;

import venice.view.TableSorter;
import venice.view.TheListPane;

/**
 * List pane of the general-ledger accounts (AccountInfo), ordered by account number; the desktop
 * is kept for the forms opened from it.
 */
public class AccountList extends TheListPane {

	public JDesktopPane desktop;

	public AccountList(JDesktopPane desktop) {
		this.desktop = desktop;
	}

	@Override
	protected void setupSorter() {
		// With no query built yet, null or empty, the model is made with its no-argument
		// constructor.
		if (refreshSql == null || refreshSql.length() == 0) {
			sorter = new TableSorter(new AccountInfoTableModel());
		} else {
			sorter = new TableSorter(new AccountInfoTableModel(refreshSql));
		}
	}

	/**
	 * The filter is a bare SQL condition (without WHERE); an empty one lists every account.
	 */
	@Override
	public void refreshTheList(String filter) {
		String query = "SELECT * FROM AccountInfo ";
		if (filter != null && filter.length() > 0) {
			query += " WHERE " + filter;
		}
		query += " ORDER BY Account_Number ";
		// Set before setupSorter, which reads refreshSql to build the model the list then
		// refreshes from.
		refreshSql = query;
		setupSorter();
		super.refreshTheList();
	}
}
