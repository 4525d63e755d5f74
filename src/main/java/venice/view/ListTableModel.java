/*
 * A table model for selection lists built on ActTableModel. It appends a "Selected" column, types
 * that column as Boolean and every other column as String.
 */
package venice.view;

import java.util.Hashtable;
import java.util.Vector;

public class ListTableModel extends ActTableModel {
	
	public ListTableModel() {
	}
	
	public ListTableModel(String sqlC) {
		super(sqlC);
	}

	public ListTableModel(int dummy, String sqlC) {
		super(dummy, sqlC);
	}
	
	public ListTableModel(int dummy, String sqlC, boolean hasID) {
		super(dummy, sqlC, hasID);
	}

	public ListTableModel(int dummy) {
		super(dummy);
	}
	
	/**
	 * Replaces all column names with copies of the given ones, in order.
	 */
	public void resetCulumnNames(String[] cNames) {
		columnNames.clear();
		for(int i=0; i< cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}
	
	/*
	 * add an extra name to the column name vector
	 */
	@Override
	protected void addColumns() {
		columnNames.add("Selected");
	}
	
	@Override
	protected void initSyntax(Vector syntax, Hashtable values) {
		for (int i = 0; i < syntax.size(); i++) {
			// Spaces become underscores before lookup, so the column name must read exactly
			// "Selected" to be typed Boolean.
			String colName = ((String) syntax.elementAt(i)).replace(' ', '_');

			if(colName.equals("Selected")) {
				values.put(colName, "Boolean");
			}
			else {
				values.put(colName, "String");
			}
	
		}
	}

}
