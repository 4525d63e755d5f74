/*
 * List pane for scheduled payments that forwards child commands to its parent panel under the
 * fixed name scheduledPayment. Both setupSorter and refreshTheList wrap a fresh
 * ScheduledPaymentTableModel.
 */
package venice.view.accounting;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheListPane;

public class ScheduledPaymentList extends TheListPane {
	JParentPanel theParentPanel;

	public ScheduledPaymentList() {	}

	public ScheduledPaymentList(JParentPanel theParentPanel) {
		// Only this constructor sets the parent; with the no-argument one theParentPanel stays
		// null and runChildCommand cannot forward.
		this.theParentPanel = theParentPanel;		
		keyValuePos = -1;
	}

	
	@Override
	public void runChildCommand(String in, String name) {
		// Whatever name arrives, the parent receives scheduledPayment.
		theParentPanel.runChildCommand(in, "scheduledPayment");
	}
	@Override
	protected void setupSorter() {  sorter = new TableSorter(new ScheduledPaymentTableModel());		}

	@Override
	public void refreshTheList(String sql) {
		String query = new String();
		query = "SELECT * FROM SCHEDULEDPAYMENT  ";
		if (sql != null && sql.length() > 0)
			query += " WHERE  " + sql;
		// The sorter is replaced before the base refresh, which gets the caller's sql unchanged.
		sorter = new TableSorter(new ScheduledPaymentTableModel());
		super.refreshTheList(sql);
	}


	
}
