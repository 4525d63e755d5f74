/*
 * Labour model with a fixed column list. The trailing null in cNames is never added, because the
 * loop stops at length - 1.
 */
package venice.view.wrkOrder;

class wrkOrderLaborTableModelA extends wrkOrderLaborTableModel {
	String organizerID = new String();

	public wrkOrderLaborTableModelA(String sql) {
		super(sql);
	}

	protected void setupColumnNames() {
		String cNames[] = { "Record_ID", "Task", "Priority", "Stage",
				"Description", null };
		for (int i = 0; i < cNames.length - 1; i++)
			columnNames.add(new String(cNames[i]));
	}

}
