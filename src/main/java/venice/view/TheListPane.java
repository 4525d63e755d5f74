package venice.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import venice.utils.JParentPanel;
import venice.view.utils.ATable;

/**
 * Panel showing a sortable list of records; picking a row hands its id to runChildCommand,
 * which by default passes it on to the details panel.
 */
public class TheListPane extends JPanel implements statusListener {
	public TableSorter sorter = null;  // set by setupSorter or by the caller
	TableSorter builtSorter;  // the sorter the table was last built on
	public ATable table;
	public String recordId;
	/** id of the row last picked */
	public String entryId = null;
	protected JParentPanel details = null;
	protected String sql = null;
	protected String sql1 = null;
	protected String refreshSql = "";
	protected String runChildCommandName = "";
	public int keyValuePos = 0;
	/** letter the list is filtered by, "0" = none */
	public String keyLetter = "0";
	/** clear the row selection after a row was picked */
	protected boolean clearSelection = false;
	public Object theParent;
	/** details frame last opened from this list */
	public TheDetails selectedDetails;
	public int selectedRow = -1;
	private boolean quietSelect = false;
	public ListSelectionModel lsm;
	protected JPanel bottomMargin;
	protected JPanel newContentPane;

	public TheListPane() {
		initPane(0);
	}

	public TheListPane(String sql) {
		this.sql = sql;
		initPane(0);
	}

	public TheListPane(TheTableModel tableModel) {
		sorter = new TableSorter(tableModel);
		initPane(0);
	}

	public TheListPane(String sql, JParentPanel details, int pos) {
		this.sql = sql;
		this.details = details;
		initPane(pos);
	}

	public TheListPane(String sql, String sql1, JParentPanel details, int pos) {
		this.sql = sql;
		this.sql1 = sql1;
		this.details = details;
		initPane(pos);
	}

	protected void initPane(int pos) {
		setLayout(new BorderLayout());
		bottomMargin = new JPanel(new BorderLayout());
		fillTheList(pos);
		setupBottomMargin();
		add(bottomMargin, BorderLayout.SOUTH);
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public void setTheDetails(JParentPanel details) {
		this.details = details;
	}

	/** builds the sorter; a sorter given to the constructor is kept */
	protected void setupSorter() {
	}

	protected ATable createTable(TableSorter sorter) {
		return createTable();
	}

	public ATable createTable() {
		return new ATable(sorter);
	}

	public ATable getTable() {
		return table;
	}

	public void setupSorter(TheTableModel tableModel) {
		sorter = new TableSorter(tableModel);
	}

	public String getRecordID(int selectedRow) {
		return getRecordID(selectedRow, keyValuePos);
	}

	/** col >= 0 gives that cell, -1 joins every column each followed by "#" */
	public String getRecordID(int selectedRow, int col) {
		String out = "";
		if (col >= 0)
			out = (String) sorter.getValueAt(selectedRow, col);
		else if (col == -1) {
			for (int i = 0; i < sorter.getColumnCount(); i++)
				out += sorter.getValueAt(selectedRow, i) + "#";
		}
		return out;
	}

	protected void runChildCommand(String in, String name) {
		if (details != null)
			details.runChildCommand(in, name);
	}

	protected void rowSelected(int row) {
		selectedRow = row;
		String id = getRecordID(row);
		// Only the text before the first "#" is kept, so with col -1 entryId is the first column's
		// value. refreshTheList matches it against column keyValuePos.
		entryId = (id == null) ? null : id.split("#")[0];
		runChildCommand(id, runChildCommandName);
		// Clearing fires an empty selection, which the listener ignores, so the id is sent only
		// once.
		if (clearSelection && lsm != null)
			lsm.clearSelection();
	}

	/** the table inside a scroll pane */
	protected JPanel theListPaneInt(boolean newList) {
		JPanel panel = new JPanel(new GridLayout(1, 0));
		// On later builds, refreshTheList has already decided whether to run setupSorter.
		if (newList)
			setupSorter();
		if (sorter == null)
			sorter = new TableSorter();
		table = createTable(sorter);
		// This is recorded so that refreshTheList can tell whether the sorter was replaced.
		builtSorter = sorter;
		sorter.setTableHeader(table.getTableHeader());
		table.setPreferredScrollableViewportSize(new Dimension(500, 70));
		translateTableCaptions();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting() || quietSelect)
					return;
				lsm = (ListSelectionModel) e.getSource();
				if (!lsm.isSelectionEmpty())
					rowSelected(lsm.getMinSelectionIndex());
			}
		});
		panel.add(new JScrollPane(table));
		return panel;
	}

	public void fillTheList() {
		newContentPane = theListPaneInt(true);
		newContentPane.setOpaque(true);
		add(newContentPane, BorderLayout.CENTER);
	}

	public void fillTheList(int pos) {
		fillTheList();
	}

	/**
	 * rebuilds the table: on a sorter the caller set, or else on the rows setupSorter reads again;
	 * the row picked before stays picked (and highlighted) while its key is listed, else none is
	 */
	public void refreshTheList() {
		// builtSorter differs from sorter only when a caller has assigned a new sorter since the
		// last build. That sorter is then used as given, and setupSorter is not run.
		if (sorter == builtSorter)
			setupSorter();
		if (newContentPane != null)
			remove(newContentPane);
		newContentPane = theListPaneInt(false);
		newContentPane.setOpaque(true);
		add(newContentPane, BorderLayout.CENTER);
		// The key is found again by value, so the highlight follows the record after sorting or
		// new rows have moved it. When the key is gone, entryId is cleared.
		selectedRow = rowOf(sorter, Math.max(keyValuePos, 0), entryId);
		if (selectedRow < 0)
			entryId = null;
		else if (!clearSelection) {
			// quietSelect keeps the listener from sending the id again while the highlight is
			// restored.
			quietSelect = true;
			table.setRowSelectionInterval(selectedRow, selectedRow);
			quietSelect = false;
		}
		revalidate();
		repaint();
	}

	/** the first row whose column col holds key, -1 when none does */
	static int rowOf(TableSorter sorter, int col, Object key) {
		// A null key, a column past the last one, or no equal cell gives -1. Cells are compared
		// with equals, so the String "7" does not match an Integer 7.
		for (int r = 0; key != null && col < sorter.getColumnCount() && r < sorter.getRowCount(); r++)
			if (key.equals(sorter.getValueAt(r, col)))
				return r;
		return -1;
	}

	/**
	 * A subclass that set a new sorter keeps it; otherwise setupSorter reads the list again.
	 */
	public void refreshTheList(String sql) {
		if (sorter == builtSorter)
			setupSorter();
		refreshTheList();
	}

	public void refreshTheList(String let, String sql) {
		// keyLetter is set before the refresh so that setupSorter can read it.
		keyLetter = let;
		refreshTheList(sql);
	}

	public File exportToCSV(String filename) {
		return sorter.getTableModel().exportToCSV(filename);
	}

	/** hook: lists with configured captions set them here */
	public void translateTableCaptions() {
	}

	public void translateTableCaptions(String tablename) {
		resetTableCaptions(getTableCaptions(tablename));
	}

	/** the configured captions of the table columns, in column order */
	public Vector<String> getTableCaptions(String tablename) {
		if (tablename == null || tablename.length() == 0)
			return null;
		Hashtable data = ConfigureAttr.selectAttributes(tablename);
		Vector captions = (Vector) data.get("AttrCaption");
		Vector attr = (Vector) data.get("AttrName");
		Vector<String> out = new Vector<String>();
		for (Object o : sorter.getTableModel().getColumnNames()) {
			// Column names are matched with spaces as underscores, so "Account Name" matches the
			// attribute "Account_Name". A column with no match keeps its own name. The data must
			// hold both AttrCaption and AttrName.
			String name = ((String) o).replaceAll(" ", "_");
			String caption = (String) o;
			for (int i = 0; i < attr.size(); i++) {
				if (name.equals(attr.get(i))) {
					caption = (String) captions.get(i);
					break;
				}
			}
			out.add(caption);
		}
		return out;
	}

	public void resetTableCaptions(Vector<String> captions) {
		if (captions == null)
			return;
		// Extra captions, or extra columns, are left alone.
		int sz = Math.min(captions.size(), table.getColumnModel().getColumnCount());
		for (int i = 0; i < sz; i++)
			table.getColumnModel().getColumn(i).setHeaderValue(captions.get(i));
		table.getTableHeader().repaint();
	}

	public void setupColumn0Width() {
		table.setupColumnZeroWidth(0);
	}

	public void setColumnZeroWidth(String name) {
		setupColumnWidth(name, 0);
	}

	public void conductStatusAction(statusData status) {
		refreshTheList();
	}

	protected void deleteTheRecord() {
		refreshTheList();
	}

	/**
	 * Letter buttons: each hands its letter to refreshTheList(let, sql), which lists the rows from
	 * that letter (and the next) on; "All" hands "0", every row.
	 */
	protected JToolBar initToolbar() {
		JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);
		String[] keys = { "0", "A", "C", "E", "G", "I", "K", "M", "O", "Q", "S", "U", "W", "Y" };
		for (final String key : keys) {
			// Each button covers two letters: "A" shows "AB" and "Y" shows "YZ", since the keys
			// step by two.
			JButton bt = new JButton(key.equals("0") ? "All" : key + (char) (key.charAt(0) + 1));
			bt.addActionListener(e -> refreshTheList(key, ""));
			toolbar.add(bt);
		}
		return toolbar;
	}

	protected void setupBottomMargin() {
	}

	/** sets the width of the named column, 0 hides it */
	public void setupColumnWidth(String name, int width) {
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn column = table.getColumnModel().getColumn(i);
			// Both sides are trimmed and compared case-insensitively; unlike TheList, underscores
			// are not read as spaces.
			if (name.trim().equalsIgnoreCase(String.valueOf(column.getHeaderValue()).trim())) {
				column.setMinWidth(width);
				column.setMaxWidth(width == 0 ? 0 : Integer.MAX_VALUE);
				column.setPreferredWidth(width);
			}
		}
	}

	/** the where clause joining the two conditions */
	protected String selectSQL(String sql, String sql1) {
		String out = "";
		if (sql != null && sql.length() > 0)
			out = sql;
		if (sql1 != null && sql1.length() > 0)
			out = (out.length() > 0) ? out + " AND " + sql1 : sql1;
		return out;
	}
}
