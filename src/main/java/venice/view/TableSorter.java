/*
 * Shows the rows of a wrapped TheTableModel in sorted order without moving them in the model.
 * viewToModel maps each view row to a model row, and every cell access goes through modelIndex.
 * The header mouse listener picks the sort column and direction and then calls sort. The model
 * listener keeps the mapping when cells change and drops it when rows are added, removed or
 * reloaded. setTableModel and setTableHeader move their listener from the old object to the new
 * one.
 */
package venice.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Wraps a TheTableModel and shows its rows in sorted order.
 * A click on a column header sorts by that column; clicking again reverses the order.
 */
public class TableSorter extends AbstractTableModel {
	public TheTableModel tableModel;
	protected JTableHeader tableHeader;
	/**
	 * viewToModel[i] is the model row shown at view row i, with the length the row count had at
	 * the last sort.
	 */
	protected int[] viewToModel = null;   // null = model order
	protected int sortColumn = -1;
	protected boolean ascending = true;

	private MouseAdapter mouseListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			JTableHeader h = (JTableHeader) e.getSource();
			TableColumnModel columnModel = h.getColumnModel();
			int viewColumn = columnModel.getColumnIndexAtX(e.getX());
			if (viewColumn < 0)
				return;
			// The model index is used so sorting still hits the right data after the user drags
			// columns into a new order.
			int column = columnModel.getColumn(viewColumn).getModelIndex();
			// Example: two clicks on column 2 sort it ascending, then descending; a click on
			// another column starts again ascending.
			if (column == sortColumn)
				ascending = !ascending;
			else {
				sortColumn = column;
				ascending = true;
			}
			sort();
		}
	};

	private TableModelListener modelListener = new TableModelListener() {
		public void tableChanged(TableModelEvent e) {
			// a changed cell keeps the order; new, removed or reloaded rows drop it
			if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() != TableModelEvent.HEADER_ROW
					&& e.getLastRow() != Integer.MAX_VALUE) {
				// Rows keep their place in the mapping, so a repaint is enough, though an edited
				// value may now sit out of order until the next sort.
				fireTableDataChanged();
				return;
			}
			viewToModel = null;
			sortColumn = -1;
			fireTableChanged(e);
		}
	};

	public TableSorter() {
	}

	public TableSorter(TheTableModel tableModel) {
		setTableModel(tableModel);
	}

	public TheTableModel getTableModel() {
		return tableModel;
	}

	public TheTableModel getTheTableModel() {
		return tableModel;
	}

	public void setTableModel(TheTableModel tableModel) {
		if (this.tableModel != null)
			this.tableModel.removeTableModelListener(modelListener);
		this.tableModel = tableModel;
		if (tableModel != null)
			tableModel.addTableModelListener(modelListener);
		viewToModel = null;
		sortColumn = -1;
		// Column count and names may differ in the new model, so listeners must rebuild their
		// columns, not only repaint rows.
		fireTableStructureChanged();
	}

	public JTableHeader getTableHeader() {
		return tableHeader;
	}

	public void setTableHeader(JTableHeader tableHeader) {
		if (this.tableHeader != null)
			this.tableHeader.removeMouseListener(mouseListener);
		this.tableHeader = tableHeader;
		if (tableHeader != null)
			tableHeader.addMouseListener(mouseListener);
	}

	/** sorts the rows by sortColumn; text that reads as a number compares as a number */
	protected void sort() {
		int n = tableModel.getRowCount();
		// Indices are boxed because Arrays.sort with a Comparator needs objects; that sort is
		// stable, so equal values keep their model order.
		Integer[] idx = new Integer[n];
		for (int i = 0; i < n; i++)
			idx[i] = i;
		final int col = sortColumn;
		Comparator<Integer> cmp = new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				int r = compareValues(tableModel.getValueAt(a, col), tableModel.getValueAt(b, col));
				return ascending ? r : -r;
			}
		};
		Arrays.sort(idx, cmp);
		int[] v = new int[n];
		for (int i = 0; i < n; i++)
			v[i] = idx[i];
		viewToModel = v;
		fireTableDataChanged();
	}

	protected int compareValues(Object o1, Object o2) {
		if (o1 == null && o2 == null)
			return 0;
		if (o1 == null)
			return -1;
		if (o2 == null)
			return 1;
		String s1 = o1.toString().trim();
		String s2 = o2.toString().trim();
		// Example: "1,200" parses as 1200 and "950" as 950, so 950 sorts first although as text it
		// would come after. Nulls come before all values, and numbers come before text.
		Double d1 = parseNumber(s1);
		Double d2 = parseNumber(s2);
		if (d1 != null && d2 != null)
			return Double.compare(d1, d2);
		if (d1 != null)
			return -1;
		if (d2 != null)
			return 1;
		// Values that are not numbers use their natural order only when both have the same class;
		// otherwise their trimmed text compares ignoring case.
		if (o1 instanceof Comparable && o1.getClass() == o2.getClass())
			return ((Comparable) o1).compareTo(o2);
		return s1.compareToIgnoreCase(s2);
	}

	private static Double parseNumber(String s) {
		try {
			return Double.valueOf(s.replace(",", ""));
		} catch (NumberFormatException ex) {
			return null;
		}
	}

	/** the model row of a view row; a row outside the table (-1: none picked) throws */
	public int modelIndex(int viewIndex) {
		if (viewIndex < 0 || viewIndex >= getRowCount())
			throw new ArrayIndexOutOfBoundsException(viewIndex);
		// A mapping shorter than the current row count falls back to the view index itself for the
		// rows it does not cover.
		if (viewToModel == null || viewIndex >= viewToModel.length)
			return viewIndex;
		return viewToModel[viewIndex];
	}

	public int getRowCount() {
		return (tableModel == null) ? 0 : tableModel.getRowCount();
	}

	public int getColumnCount() {
		return (tableModel == null) ? 0 : tableModel.getColumnCount();
	}

	public String getColumnName(int column) {
		return tableModel.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return tableModel.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return tableModel.isCellEditable(modelIndex(row), column);
	}

	public Object getValueAt(int row, int column) {
		return tableModel.getValueAt(modelIndex(row), column);
	}

	public void setValueAt(Object aValue, int row, int column) {
		tableModel.setValueAt(aValue, modelIndex(row), column);
	}
}
