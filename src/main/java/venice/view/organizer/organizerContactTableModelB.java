/*
 * Cuts the contact columns down to record id, name and email.
 */
package venice.view.organizer;

class organizerContactTableModelB extends organizerContactTableModel {

	public organizerContactTableModelB(String sql) {
		super(sql);
		
	}

	protected void setupColumnNames() {

		String[] cNames = { "Record_ID",  "Name","Email"};
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	
}
