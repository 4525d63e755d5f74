/*
 * JTable whose row height and font follow one size level held in a static field shared by all
 * instances. Each constructor applies the current level through resetSizes, and resetSizes also
 * stores its argument as the new shared level, so tables created later inherit it.
 */
package venice.view.utils;

import java.awt.Font;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ATable extends JTable {

	public static final int SIZE_SMALL = 0;
	public static final int SIZE_MIDIUM = 1;
	public static final int SIZE_LARGE = 2;

	/**
	 * One value for every ATable. setTableSize changes it without restyling tables that already
	 * exist.
	 */
	static int tableSize = SIZE_SMALL;

	String tableName = "";


	public ATable() {
		super();
		resetSizes(tableSize);
	}

	public ATable(int numRows, int numColumns) {
		super(numRows, numColumns);
		resetSizes(tableSize);
	}

	public ATable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
		resetSizes(tableSize);
	}

	public ATable(TableModel dm) {
		super(dm);
		resetSizes(tableSize);
	}

	public ATable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
		resetSizes(tableSize);
	}

	public ATable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
		resetSizes(tableSize);
	}

	public ATable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
		resetSizes(tableSize);
	}


	public int getTableSize() {
		return tableSize;
	}

	/**
	 * Hides the column at view index id by forcing all its widths to zero, looking the column up
	 * by its name. Any failure, such as an out-of-range index, is printed and otherwise ignored.
	 */
	public void setupColumnZeroWidth(int id) {
		try {
			String name = getColumnName(id);
			TableColumn tc = getColumn(name);
			tc.setMinWidth(0);
			tc.setMaxWidth(0);
			tc.setPreferredWidth(0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void setTableSize(int tableSize) {
		ATable.tableSize = tableSize;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * For example, SIZE_LARGE gives 40-pixel rows and bold 20-point text. Any value other than 1
	 * or 2 falls to the 12-point, 20-pixel default.
	 */
	public void resetSizes(int size) {
		tableSize = size;

		switch (size) {
		case SIZE_MIDIUM:
			setRowHeight(30);
			setFont(new Font("Arial MS Unicode", Font.PLAIN, 16));
			break;
		case SIZE_LARGE:
			setRowHeight(40);
			setFont(new Font("Arial MS Unicode", Font.BOLD, 20));
			break;
		default:
			setFont(new Font("Arial MS Unicode", Font.PLAIN, 12));
			setRowHeight(20);
		}
	}

}
