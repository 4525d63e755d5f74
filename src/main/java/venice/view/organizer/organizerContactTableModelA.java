/*
 * Adds First_Name to the contact columns, between Name and Memo.
 */
package venice.view.organizer;

class organizerContactTableModelA extends organizerContactTableModel {

	public organizerContactTableModelA(String sql) {

		super(sql);
		
	}
	

	protected void setupColumnNames() {

		String[] cNames = { "Record_ID",  "Name", "First_Name","Memo", "Phone","Email" };
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}


	
}
