package venice.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import venice.utils.DatesPanelParent;
import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.utils.ATable;

/**
 * Internal frame showing a sortable list of records inside a desktop.
 * Picking a row either opens the record's details frame (displayDetails != 0)
 * or hands the record id to the parent details panel (displayDetails == 0).
 */
public class TheList extends JInternalFrame implements statusListener, DatesPanelParent {
	public TableSorter sorter = null;  // set by setupSorter of each list
	public TheTableModel theTableModel = null;
	public ATable table;
	public String recordId;
	protected JParentPanel details = null;
	public JDesktopPane desktop;
	public MainPane mainPane = null;
	public Component theParent;
	protected String sql = null;
	protected String refreshSql = "";
	public int keyValuePos = 0;
	/** 1 = open the details frame of the picked row, 0 = send the id to the details panel */
	protected int displayDetails = 1;
	protected int selectedRow = -1;
	private boolean quietSelect = false;
	/** the key (column keyValuePos) of the row last picked */
	private Object pickedKey;
	protected ListSelectionModel lsm;
	protected JPanel bottomMargin;
	protected JPanel mainPanel;
	protected JPanel newContentPane;
	public JLabel captionL;
	/** value given to the constructor, read by subclasses (e.g. a date) */
	protected Object obj = null;
	/** close the list once a row was handed to the details panel */
	protected boolean closeOption = false;
	/** column kept out of view, -1 for none */
	protected int disableColumn = -1;
	protected JPanel grossPanel;

	public TheList(String title, JDesktopPane desktop) {
		// The frame is resizable, maximizable and iconifiable but not closable, the same in every
		// constructor.
		super(title, true, false, true, true);
		this.desktop = desktop;
		init();
	}

	public TheList(String title, JDesktopPane desktop, String sql) {
		super(title, true, false, true, true);
		this.desktop = desktop;
		this.sql = sql;
		// A null sql leaves refreshSql empty.
		if (sql != null)
			refreshSql = sql;
		init();
	}

	public TheList(String title, JDesktopPane desktop, Object obj) {
		super(title, true, false, true, true);
		this.desktop = desktop;
		this.obj = obj;
		init();
	}

	public TheList(String title, JDesktopPane desktop, JParentPanel details) {
		super(title, true, false, true, true);
		this.desktop = desktop;
		this.details = details;
		// Constructors given a details panel send the picked id to that panel instead of opening a
		// frame.
		displayDetails = 0;
		init();
	}

	public TheList(String title, JDesktopPane desktop, JParentPanel details, String sql) {
		super(title, true, false, true, true);
		this.desktop = desktop;
		this.details = details;
		this.sql = sql;
		if (sql != null)
			refreshSql = sql;
		displayDetails = 0;
		init();
	}

	public TheList(String title, JDesktopPane desktop, JParentPanel details, boolean closeOption) {
		super(title, true, false, true, true);
		this.desktop = desktop;
		this.details = details;
		this.closeOption = closeOption;
		displayDetails = 0;
		init();
	}

	public TheList(String title, JDesktopPane desktop, int disableColumn) {
		super(title, true, false, true, true);
		this.desktop = desktop;
		this.disableColumn = disableColumn;
		init();
	}

	public TheList(String title, JDesktopPane desktop, JParentPanel details, int disableColumn) {
		super(title, true, false, true, true);
		this.desktop = desktop;
		this.details = details;
		this.disableColumn = disableColumn;
		displayDetails = 0;
		init();
	}

	public TheList(String title, JDesktopPane desktop, String sql, int disableColumn) {
		super(title, true, false, true, true);
		this.desktop = desktop;
		this.sql = sql;
		if (sql != null)
			refreshSql = sql;
		this.disableColumn = disableColumn;
		init();
	}

	/**
	 * init runs from every constructor, so overrides of setupSorter, createTable and
	 * setupBottomMargin run before a subclass's own constructor body and field initializers. They
	 * can rely only on what the superclass has set. fillTheList comes before setupBottomMargin so
	 * that a bottom margin can read the finished table.
	 */
	protected void init() {
		mainPanel = new JPanel(new BorderLayout());
		bottomMargin = new JPanel(new BorderLayout());
		fillTheList();
		setupBottomMargin();
		mainPanel.add(bottomMargin, BorderLayout.SOUTH);
		setContentPane(mainPanel);
		setFrameIcon(new ImageIcon(Utils.getImage("v.gif", this)));
		pack();
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public void setupParent(Component parent) {
		theParent = parent;
	}

	public void setTheDetails(JParentPanel details) {
		this.details = details;
	}

	protected void setupSorter() {
	}

	public ATable getTable() {
		return table;
	}

	public String getRefreshSql() {
		return refreshSql;
	}

	public void setListSelectionModel(int mode) {
		table.setSelectionMode(mode);
	}

	protected ATable createTable() {
		return new ATable(sorter);
	}

	/** the details frame of the picked row; null when the list has none */
	protected TheDetails getTheDetails(int selectedRow) {
		return null;
	}

	public void displayDetails(TheDetails doc) {
		if (doc != null)
			displayFrame(doc, this);
	}

	/** shows a frame in the desktop of the list, filling the desktop */
	public static void displayFrame(JInternalFrame doc, TheList list) {
		if (doc == null || list == null || list.desktop == null)
			return;
		list.desktop.add(doc, MainPane.DOCLAYER);
		doc.setVisible(true);
		// The frame is added and shown before it is sized to the whole desktop at 0,0. A vetoed
		// selection is ignored and leaves the frame shown but unselected.
		doc.setSize(list.desktop.getWidth(), list.desktop.getHeight());
		doc.setLocation(0, 0);
		try {
			doc.setSelected(true);
		} catch (PropertyVetoException v) {
		}
	}

	/** shows a frame in the desktop under its top pixels, the full width and the rest of the height */
	public static void displayFrame(JDesktopPane desktop, JInternalFrame doc, int top) {
		if (doc == null || desktop == null)
			return;
		desktop.add(doc, MainPane.DOCLAYER);
		doc.setVisible(true);
		// The height never falls below 100 pixels. With a 500-pixel desktop and top 450, the frame
		// is 100 high and reaches past the bottom edge.
		doc.setSize(desktop.getWidth(), Math.max(desktop.getHeight() - top, 100));
		doc.setLocation(0, top);
		try {
			doc.setSelected(true);
		} catch (PropertyVetoException v) {
		}
	}

	protected String getRecordID(int selectedRow) {
		return getRecordID(selectedRow, keyValuePos);
	}

	/** col >= 0 gives that cell, -1 joins every column each followed by "#" */
	public String getRecordID(int selectedRow, int col) {
		String out = "";
		// The key cell must hold a String, or the cast throws. With col -1 a row of "7", "Cash",
		// null gives "7#Cash#null#"; any other negative col gives "".
		if (col >= 0)
			out = (String) sorter.getValueAt(selectedRow, col);
		else if (col == -1) {
			for (int i = 0; i < sorter.getColumnCount(); i++)
				out += sorter.getValueAt(selectedRow, i) + "#";
		}
		return out;
	}

	protected void runChildCommand(String in) {
		if (details != null)
			details.runChildCommand(in, "");
	}

	void pick(int row) {
		selectedRow = row;
		// A negative keyValuePos is read as column 0, the same column the lookup in theListInt
		// uses.
		pickedKey = sorter.getValueAt(row, Math.max(keyValuePos, 0));
	}

	protected void rowSelected(int row) {
		pick(row);
		if (displayDetails == 0) {
			runChildCommand(getRecordID(row));
			// The list closes only after the id has been sent.
			if (closeOption)
				dispose();
		} else
			displayDetails(getTheDetails(row));
	}

	/** runs the command of a row as if it was picked (keyboard use) */
	public void runListCommand(int row, int col) {
		// Rows outside the sorter are ignored.
		if (row >= 0 && row < sorter.getRowCount())
			runChildCommand(getRecordID(row, col));
	}

	public void initSelectedRow() {
		moveSelectedRow(0);
	}

	public void incrSelectedRow() {
		moveSelectedRow(selectedRow + 1);
	}

	public void decrSelectedRow() {
		moveSelectedRow(selectedRow - 1);
	}

	/** marks the row without running its command */
	protected void moveSelectedRow(int row) {
		// Rows outside the table are ignored, so incr at the last row, decr at the first row and
		// decr from -1 change nothing. incr from -1 marks row 0.
		if (row < 0 || row >= table.getRowCount())
			return;
		pick(row);
		// quietSelect is set only around this call, and Swing fires the selection event inside
		// setRowSelectionInterval, so the listener skips it and the row's command is not run.
		quietSelect = true;
		table.setRowSelectionInterval(row, row);
		quietSelect = false;
		table.scrollRectToVisible(table.getCellRect(row, 0, true));
	}

	protected JPanel theListInt(boolean newList) {
		JPanel panel = new JPanel(new GridLayout(1, 0));
		// selectedRow is reset on every build, and setupSorter runs on each call, so a refresh
		// reads the rows again; newList is not used here.
		selectedRow = -1;
		setupSorter();
		if (sorter == null)
			sorter = new TableSorter();
		table = createTable();
		sorter.setTableHeader(table.getTableHeader());
		table.setPreferredScrollableViewportSize(new Dimension(500, 70));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A disableColumn past the last column is ignored.
		if (disableColumn >= 0 && disableColumn < table.getColumnCount())
			table.setupColumnZeroWidth(disableColumn);
		ListSelectionModel rowSM = table.getSelectionModel();
		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Events fired while the user is still dragging are skipped, so only the final
				// selection runs rowSelected.
				if (e.getValueIsAdjusting() || quietSelect)
					return;
				lsm = (ListSelectionModel) e.getSource();
				if (!lsm.isSelectionEmpty())
					rowSelected(lsm.getMinSelectionIndex());
			}
		});
		panel.add(new JScrollPane(table));
		// the row picked before stays picked (and highlighted) while its key is listed, else none is
		Object picked = pickedKey;
		pickedKey = null;
		moveSelectedRow(TheListPane.rowOf(sorter, Math.max(keyValuePos, 0), picked));
		return panel;
	}

	public void fillTheList() {
		newContentPane = theListInt(true);
		newContentPane.setOpaque(true);
		// This adds the pane without removing an old one, so later rebuilds must go through
		// refreshTheList, which takes the old pane out first.
		mainPanel.add(newContentPane, BorderLayout.CENTER);
	}

	public void fillTheList(int pos) {
		fillTheList();
	}

	public void refreshTheList() {
		if (newContentPane != null)
			mainPanel.remove(newContentPane);
		newContentPane = theListInt(false);
		newContentPane.setOpaque(true);
		mainPanel.add(newContentPane, BorderLayout.CENTER);
		// The container is already shown, so the swapped pane needs revalidate and repaint to
		// appear.
		mainPanel.revalidate();
		mainPanel.repaint();
	}

	public void refreshTheList(String sql) {
		refreshTheList();
	}

	public void refreshTheListA(String sql) {
		refreshTheList(sql);
	}

	/** lists filtered by initial letter override this */
	public void refreshTheList(String let, String sql) {
	}

	public void conductStatusAction(statusData status) {
		refreshTheList();
	}

	/** the dates of a DatesPanel changed */
	public void runUpdate() {
		refreshTheList();
	}

	/** the captions of the table columns */
	public Vector<String> getTableCaptions() {
		return getTableCaptions(false);
	}

	/** the captions of the table columns, translated from English when translate is set */
	public Vector<String> getTableCaptions(boolean translate) {
		Vector<String> out = new Vector<String>();
		for (int i = 0; i < table.getColumnCount(); i++) {
			String caption = String.valueOf(table.getColumnModel().getColumn(i).getHeaderValue());
			out.add(translate ? ConfigureAttr.translateCaptionFromEnglish(caption) : caption);
		}
		return out;
	}

	protected void deleteTheRecord() {
		refreshTheList();
	}

	protected void deleteTheRecord(String recordId) {
		refreshTheList();
	}

	protected void setupBottomMargin() {
	}

	protected void setGrossField(JPanel panel) {
		grossPanel = new JPanel();
	}

	/** sets the width of the named column, 0 hides it */
	public void setupColumnWidth(String name, int width) {
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn column = table.getColumnModel().getColumn(i);
			// Headers are compared case-insensitively with spaces read as underscores, so
			// "account_name" matches "Account Name". Every matching column is set.
			if (name.equalsIgnoreCase(String.valueOf(column.getHeaderValue()).replace(' ', '_'))) {
				column.setMinWidth(width);
				// Width 0 pins the minimum, maximum and preferred width to 0, so the column cannot
				// be dragged open. Any other width leaves the maximum unbounded.
				column.setMaxWidth(width == 0 ? 0 : Integer.MAX_VALUE);
				column.setPreferredWidth(width);
			}
		}
	}

	/** hides the named column */
	public void setColumnZeroWidth(String name) {
		setupColumnWidth(name.replace(' ', '_'), 0);
	}

	public void setColumnZeroWidth(int width) {
		if (table.getColumnCount() == 0)
			return;
		TableColumn column = table.getColumnModel().getColumn(0);
		column.setMinWidth(width);
		column.setMaxWidth(width == 0 ? 0 : Integer.MAX_VALUE);
		column.setPreferredWidth(width);
	}

	/** ticks or clears the last (check box) column of every row */
	protected void setTick(boolean val) {
		// The last column must accept Boolean values.
		int last = sorter.getColumnCount() - 1;
		for (int i = 0; i < sorter.getRowCount(); i++)
			sorter.setValueAt(Boolean.valueOf(val), i, last);
	}

	public File exportToCSV(String filename) {
		return sorter.getTableModel().exportToCSV(filename);
	}

	/** applies the table font of the settings again */
	public void resetTableFont() {
		refreshTheList();
	}

	protected void tableSetup() {
	}

	public void resetTableAttrs(Vector<String> attrs) {
	}
}
