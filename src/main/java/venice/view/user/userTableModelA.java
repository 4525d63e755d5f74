/*
 * Narrows userTableModel to the single Name column and keeps its data download and row counting.
 */
package venice.view.user;

public class userTableModelA extends userTableModel {

	public userTableModelA() {
	}

	public userTableModelA(String sql) {
		super(sql);
	}

	protected void setupColumnNames() {

		String[] cNames = { "Name"
		};

		for (int i = 0; i < cNames.length; i++)
			columnNames.add(new String(cNames[i]));

	}

}
