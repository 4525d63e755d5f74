package venice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.db.UseDB;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.csv.MapCsvAttrsForm;
import venice.view.utils.AOptionPane;

/**
 * Panel holding a desktop with the main list of a subsystem, its button and search forms
 * and a toolbar (subsystems, search, new, print, delete).
 */
public class MainPane extends JPanel implements Runnable {
	public JDesktopPane desktop;
	public TheList docList;
	protected JInternalFrame bForm;
	protected JInternalFrame sForm;
	protected JParentPanel parentPanel;
	public JButton bt0;
	protected JButton tickB;
	protected boolean setTick = false;
	/** toolbar options read by init1Toolbar: type 1 leaves out the subsystems and search buttons */
	protected int toolbarType = 0;
	protected boolean addDeleteTbBt = true;
	protected boolean addNewTbBt = false;
	protected boolean addPrintTbBt = true;
	/**
	 * A higher layer is drawn above a lower one, so tool and help frames stay over the document
	 * frames.
	 */
	public static final Integer DOCLAYER = Integer.valueOf(5);
	public static final Integer TOOLLAYER = Integer.valueOf(6);
	public static final Integer HELPLAYER = Integer.valueOf(7);

	public MainPane() {
		super(new BorderLayout());
		init();
	}

	public MainPane(JParentPanel parentPanel) {
		super(new BorderLayout());
		this.parentPanel = parentPanel;
		init();
	}

	public MainPane(int param) {
		super(new BorderLayout());
		// setParam runs before init so a subclass can pick toolbar options before the toolbar is
		// built.
		setParam(param);
		init();
	}

	/**
	 * Called from the constructors, so a subclass's overrides run before its own field
	 * initializers. A subclass field that has an initializer is reset afterward. buildContent
	 * comes first because addTheList adds to the desktop. The forms are set up before the toolbar,
	 * which only adds their buttons when they are non-null.
	 */
	protected void init() {
		buildContent();
		setupBForm();
		setupSerachForm();
		addToolbar();
		addTheList();
	}

	protected void setParam(int param) {
	}

	protected void buildContent() {
		desktop = new JDesktopPane();
		add(desktop, BorderLayout.CENTER);
	}

	protected void addToolbar() {
		add(initToolbar(), BorderLayout.NORTH);
	}

	protected void setupBForm() {
	}

	protected void setupSerachForm() {
	}

	protected void createTheList() {
	}

	protected void addTheList() {
		createTheList();
		// createTheList may leave docList null; then no list is placed in the desktop.
		if (docList != null) {
			desktop.add(docList, DOCLAYER);
			try {
				docList.setVisible(true);
				// before the pane is laid out its width is 0; the list then starts 800 wide
				docList.setSize(getWidth() > 5 ? getWidth() - 5 : 800, 180);
				docList.setLocation(0, 0);
				// A vetoed selection is ignored; the list stays shown but unselected.
				docList.setSelected(true);
			} catch (PropertyVetoException ev) {
			}
		}
	}

	public void openTheList() {
		docList.refreshTheList("");
	}

	protected JToolBar initToolbar() {
		return init1Toolbar();
	}

	/** the standard toolbar; addNewTbBt and addDeleteTbBt choose the optional buttons */
	protected JToolBar init1Toolbar() {
		JToolBar toolbar = new JToolBar();
		toolbar.setBackground(new Color(100, 100, 100));
		// Type 1 or a null form leaves the button out, so its listener never sees a null form.
		if (toolbarType == 0 && bForm != null)
			toolbar.add(toolButton("smallModules.gif", PropNames.getS("bt_subsystems"), new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					bForm.setLocation(40, 40);
					bForm.setVisible(true);
				}
			}));
		if (toolbarType == 0 && sForm != null)
			toolbar.add(toolButton("smallSearch.gif", PropNames.getS("bt_search"), new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					sForm.setLocation(90, 90);
					sForm.setVisible(true);
				}
			}));
		if (addNewTbBt)
			toolbar.add(dummyToolbarPanel());
		if (addPrintTbBt)
			toolbar.add(toolButton("smallReport.gif", PropNames.getS("bt_print"), new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The report is built on a new thread, so the button handler returns at once.
					// printList does nothing unless overridden.
					new Thread(MainPane.this).start();
				}
			}));
		if (addDeleteTbBt)
			toolbar.add(toolButton("smallDelete.gif", PropNames.getS("bt_delete"), new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteRecord();
				}
			}));
		tickB = toolButton("smallTick.gif", PropNames.getS("bt_select_all"), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// setTick holds the last state sent, so clicks alternate between ticking and
				// unticking all rows. It flips even when there is no list.
				setTick = !setTick;
				if (docList != null)
					docList.setTick(setTick);
			}
		});
		toolbar.add(tickB);
		return toolbar;
	}

	/** panel with the "new" button (bt0) */
	protected JPanel dummyToolbarPanel() {
		bt0 = new JButton(PropNames.getS("bt_new"));
		bt0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newForm();
			}
		});
		JPanel panel = new JPanel();
		panel.add(bt0);
		return panel;
	}

	protected JToolBar initBToolbar() {
		return init1Toolbar();
	}

	protected JButton toolButton(String image, String tip, ActionListener listener) {
		JButton bt = new JButton();
		// Every toolbar button is 27 by 27 pixels.
		Utils.specifyButton(this, bt, 27, 27, image, "ci.gif", "ci.gif");
		bt.setToolTipText(tip);
		bt.addActionListener(listener);
		return bt;
	}

	public void run() {
		printList();
	}

	protected void printList() {
	}

	/** prints the main list under the title with the generic list report */
	protected void printListR(String title) {
		printListR("listReport", title);
	}

	protected void printListR(String name, String title) {
		printListR(name, title, docList.sorter.getTableModel());
	}

	protected void printListR(String name, String title, TheList list) {
		printListRCap(name, title, list);
	}

	protected void printListRCap(String name, String title, TheList list) {
		printListR(name, title, list.sorter.getTableModel());
	}

	protected void printListRCap(String name, String title, TheTableModel model) {
		printListR(name, title, model);
	}

	protected void printListR(String name, String title, TheTableModel model) {
		// The name selects the report. The viewer opens Utils.reportPath + name + ".jrprint", e.g.
		// listReport.jrprint for the default. A failure is only printed to the error stream.
		ProcessReport.setReportFileName(name);
		try {
			ProcessReport.compile();
			Map parameters = new HashMap();
			parameters.put("ReportTitle", title);
			parameters.put("Parameter1", "");
			ProcessReport.fillReport(parameters, model);
			ReportViewer.viewReport(Utils.reportPath + name + ".jrprint", false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void newForm() {
	}

	/** writes the table to a CSV file the user chooses */
	protected void exportPressed(String tablename, String dir) {
		exportPressed(tablename, null, dir);
	}

	/** writes the rows of the table that match the condition (all when null) to a CSV file */
	protected void exportPressed(String tablename, String sqlWhere, String dir) {
		String filename = Utils.choseFile(this, dir, "csv", "", false);
		if (filename == null || filename.length() == 0)
			return;
		// "out" becomes "out.csv"; "Out.CSV" is kept, since the test ignores case.
		if (!filename.toLowerCase().endsWith(".csv"))
			filename += ".csv";
		if (sqlWhere == null || sqlWhere.trim().length() == 0) {
			UseDB.exportTableToCSV(new File(filename), tablename, null);
			return;
		}
		// "id > 3" becomes " WHERE id > 3"; "where id > 3" passes unchanged.
		String where = sqlWhere.trim().toUpperCase().startsWith("WHERE") ? sqlWhere : " WHERE " + sqlWhere;
		Vector<String> attrs = UseDB.getTableAttrs(tablename);
		Hashtable data = new Hashtable();
		// Each column gets its own vector for selectSet to fill. The row count is read from the
		// first, so all must end up the same length with row i at index i.
		for (String attr : attrs)
			data.put(attr, new Vector());
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet("SELECT * FROM " + tablename + " " + where, data);
		File csvF = new File(filename);
		Utils.createCSVFile(csvF, attrs);
		// With no columns no rows are written.
		int rows = attrs.isEmpty() ? 0 : ((Vector) data.get(attrs.get(0))).size();
		for (int i = 0; i < rows; i++) {
			Vector<String> item = new Vector<String>();
			for (String attr : attrs) {
				Object val = ((Vector) data.get(attr)).get(i);
				// Null cells become empty fields; all others go through formatCSV.
				item.add(val == null ? "" : Utils.formatCSV(val.toString()));
			}
			Utils.appendToCSVFile(csvF, item);
		}
	}

	/** reads a CSV file the user chooses into the table */
	public void importPressed(String tablename, String dir) {
		String filename = Utils.choseFile(this, dir, "txt,csv", "", true);
		if (filename == null || filename.length() == 0)
			return;
		new MapCsvAttrsForm(tablename, filename);
	}

	/** as importPressed; key is the attribute that identifies a row */
	public void importPressed(String tablename, String dir, String key) {
		String filename = Utils.choseFile(this, dir, "txt,csv", "", true);
		if (filename == null || filename.length() == 0)
			return;
		new MapCsvAttrsForm(tablename, filename, key, docList);
	}

	/** deletes the picked row of the list; with none picked, asks to choose one */
	public void deleteRecord() {
		try {
			docList.deleteTheRecord();
		} catch (ArrayIndexOutOfBoundsException | NullPointerException ex) {
			// some lists' sorters answer null for the unpicked row instead of throwing
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
		}
	}

	public void runTheSearch(String searchStr) {
		docList.refreshTheList(searchStr);
	}

	/**
	 * The parameter hides the field, so this searches the given list, not docList.
	 */
	public void runTheSearch(String searchStr, TheList docList) {
		docList.refreshTheList(searchStr);
	}

	/** true when the user answers yes */
	protected boolean showPrompt(String in) {
		return AOptionPane.showConfirmDialog(this, in) == JOptionPane.YES_OPTION;
	}

	protected void setFormLocation(JInternalFrame doc) {
		setFormLocation(doc, null, desktop);
	}

	/** shows a frame in the desktop at the given size, or filling the desktop when size is null */
	public static void setFormLocation(JInternalFrame doc, Dimension size, JDesktopPane desktop) {
		// A frame is added only when it is not already in this desktop, so reopening it does not
		// add it twice.
		if (doc.getParent() != desktop)
			desktop.add(doc, DOCLAYER);
		doc.setVisible(true);
		if (size == null)
			size = desktop.getSize();
		doc.setSize(size);
		doc.setLocation(0, 0);
		try {
			// A vetoed selection leaves the frame shown but unselected.
			doc.setSelected(true);
		} catch (PropertyVetoException ev) {
		}
	}

	public void runChildCommand(String in, String name) {
	}
}
