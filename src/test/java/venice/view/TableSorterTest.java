package venice.view;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/**
 * Sorting by a column, as a click on its header does (no database needed).
 */
public class TableSorterTest {

	/**
	 * Builds a one-column model whose Name values keep the order given, so model row i holds
	 * names[i]; sIdName points at that same column.
	 */
	static TheTableModel model(final String... names) {
		return new TheTableModel() {
			protected void setupColumnNames() {
				columnNames.add("Name");
			}

			protected void downloadTheData() {
				Vector v = new Vector();
				for (String n : names)
					v.add(n);
				dtaList.put("Name", v);
				sIdName = "Name";
			}
		};
	}

	@Test
	public void sortsUpThenDownAndMapsRowsToTheModel() {
		// Ascending order is 9, 10, a, b: 9 comes before 10 only when the values are compared as
		// numbers, not as text.
		TableSorter sorter = new TableSorter(model("b", "10", "a", "9"));
		assertEquals(4, sorter.getRowCount());
		sorter.sortColumn = 0;
		sorter.sort();
		// numbers compare as numbers, text without case
		assertEquals("9", sorter.getValueAt(0, 0));
		assertEquals("10", sorter.getValueAt(1, 0));
		assertEquals("a", sorter.getValueAt(2, 0));
		// View row 2 shows "a", which was given third, so it maps back to model row 2.
		assertEquals(2, sorter.modelIndex(2));
		sorter.ascending = false;
		sorter.sort();
		assertEquals("b", sorter.getValueAt(0, 0));
		// Descending order puts "b" on view row 0, and "b" is model row 0, so the write must reach
		// model row 0 through the sorter.
		sorter.setValueAt("c", 0, 0);
		assertEquals("c", sorter.getTheTableModel().getValueAt(0, 0));
	}

	/** the rows checked in the Selected column are copied, whatever the sort order */
	@Test
	public void selectedModelHoldsTheCheckedRowsOnly() {
		TableSorter sorter = new TableSorter(new TheTableModel() {
			protected void setupColumnNames() {
				columnNames.add("Name");
				columnNames.add("Selected");
			}

			protected void downloadTheData() {
				Vector n = new Vector(), s = new Vector();
				n.add("a"); n.add("b"); n.add("c");
				s.add(Boolean.TRUE); s.add(Boolean.FALSE); s.add(Boolean.FALSE);
				dtaList.put("Name", n);
				dtaList.put("Selected", s);
				sIdName = "Name";
			}
		});
		sorter.sortColumn = 0;
		sorter.ascending = false;
		// Descending order moves the checked row "a" to the bottom; it must still be the only row
		// copied.
		sorter.sort();
		TheTableModel out = TheTableModel.getSelectedTableModel(sorter);
		assertEquals(1, out.getRowCount());
		assertEquals("a", out.getValueAt(0, 0));
	}

	/** the lists' delete and details buttons tell "choose a record" on this exception */
	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void noPickedRowThrows() {
		new TableSorter(model("a")).getValueAt(-1, 0);
	}

	@Test
	public void mixedNumbersAndTextSortNumbersFirst() {
		// "1a" does not parse as a number, so it sorts after both numbers even though its first
		// character is a digit.
		TableSorter sorter = new TableSorter(model("10", "9", "1a"));
		sorter.sortColumn = 0;
		sorter.sort();
		assertEquals("9", sorter.getValueAt(0, 0));
		assertEquals("10", sorter.getValueAt(1, 0));
		assertEquals("1a", sorter.getValueAt(2, 0));
	}
}
