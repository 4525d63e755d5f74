/*
 * Shows the task and labour rows of one work order as an embedded list with a detail form, and
 * keeps the order's price in step with edits. The column configuration is loaded once per class
 * into static arrays. Thin overloads hand those arrays and table names to the inherited helpers.
 * initObject wires the pieces in a fixed order: load configuration, build the query and table
 * model, wrap them in a list pane, embed the pane and fill both field tables, then add the tab.
 * Saving a new task also records it as an organizer planner entry.
 */
package venice.view.wrkOrder;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.TheTableModel;
import venice.view.organizer.OrganizerPlannerDetails;
import venice.view.user.userTableModelA;
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;

public class wrkOrderLaborDetails extends wrkOrderPaneDetails {
	static {
		initTheClass("WrkOrderLabor", "WrkOrderLabor", "Order Notes",
				"Order_Number", "Record_ID", "Task / Labor");
	}

	TheTableModel model;

	public wrkOrderLaborDetails(Component parent, String recordId,
			Object theParent, int type) {
		super(parent, recordId, theParent, type);
		// completeType is static and shared by every instance, so it must be set before
		// construction. Any non-zero value hides "Assigned To" in both the new-entry and the
		// detail field tables.
		if (completeType != 0) {
			setFieldInvisible("Assigned To", feildLHListDEntry);
			setFieldInvisible("Assigned To", feildLHListDEntryDetails);
		}
	}

	/**
	 * A type of 0 gives the configured column set; any other type gives the fixed five-column
	 * model. The result is kept in model because printList fills the report from this same model.
	 */
	protected TheTableModel createTableModel(String sql) {
		if (type == 0)
			model = new wrkOrderLaborTableModel(sql);
		else
			model = new wrkOrderLaborTableModelA(sql);
		return model;
	}

	protected void addTabPane() {
		if (tabs != null)
			((JTabbedPane) tabs).addTab("Tasks / Labor", null, listDEntryL);
	}

	public static int completeType = 0;

	/**
	 * These statics are declared after the static block and have no initializers, so the values
	 * written by initTheClass stay. Giving any of them an initializer would overwrite the loaded
	 * configuration with that value.
	 */
	static String[] listDEntryCStr;
	static String[] listDEntryTypeInt;
	static String[] listDEntryAStr;
	static String[] listDEntryDfStr;
	static String[] listDEntrySlStr;

	static Hashtable listDEntryNameVal;

	static String sTableName;
	static String sSelectIdName;
	static String sUniqueIdName;
	static String sCmpName;

	public static void initTheClass(String systemName, String tableName,
			String tabName, String selectIdName, String uniqueIdName,
			String cmpName) {
		sTableName = tableName;
		sSelectIdName = selectIdName;
		sUniqueIdName = uniqueIdName;

		// Captions, types, defaults and selections are looked up by systemName and tabName, while
		// attribute names are looked up by tableName.
		listDEntryCStr = ConfigureAttr.getDetCaptionsS(systemName, tabName);
		listDEntryTypeInt = ConfigureAttr.getDTypeS(systemName, tabName);
		listDEntryAStr = ConfigureAttr.getDetAttrsS(tableName, tabName);
		listDEntryDfStr = ConfigureAttr.getDDefaultsS(systemName, tabName);
		listDEntrySlStr = ConfigureAttr.getDSelectionS(systemName, tabName);

		listDEntryNameVal = ConfigureAttr.getAttrData(systemName, tabName);
	}

	protected void init() {
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr,
				listDEntryDfStr, listDEntrySlStr);
	}

	public void savePPressed(String panelName) {
		// The inherited save runs first. After it, a new entry updates the price with mode 0 and
		// is registered in the planner, and an edited entry updates it with mode 2. Other panel
		// names only save.
		savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName,
				sUniqueIdName);
		if (panelName.equals("NewEntryDetail")) {
			updateThePrice(0);
			registerJob(feildLHListDEntry, recordId);
		} else if (panelName.equals("EntryDetail")) {
			updateThePrice(2);
		}
	}

	// Adds the new task as an entry of the organizer planner
	void registerJob(Hashtable in, String recordId) {
		Hashtable field = in;
		Hashtable data = new Hashtable();
		String[] attr = OrganizerPlannerDetails.organizerPlannerAStr;
		String[] initAStr = { "PLANNERENTRY_ID" };
		// The planner row is written with PLANNERENTRY_ID added to the planner's own attribute
		// names. data supplies that ID as an empty string.
		String[] organizerPlannerAStrA = ConfigureAttr.mergeArrays(initAStr,
				attr);

		String documentType = (String) parentDataHash.get("Document_Type");
		// Only three parent document types produce a planner entry. "Recurring Job" and "Wrk
		// Order" both become "Job", and "Project" stays "Project". Any other type returns before
		// anything is written.
		if (documentType.equals("Recurring Job")
				|| documentType.equals("Wrk Order"))
			documentType = "Job";
		else if (documentType.equals("Project"))
			documentType = "Project";
		else
			return;
		String date = ConfigureAttr.getFieldData(field.get("Start Date"));
		String toDo = ((JTextField) field.get("Task")).getText();
		String endDate = ConfigureAttr.getFieldData(field.get("End Date"));

		SimpleDateFormat df = Utils.simpleDateFormat;

		// An empty start or end date falls back to today, formatted with the shared
		// Utils.simpleDateFormat. The WHERE clause below therefore always gets a non-empty date.
		if (date.length() == 0)
			date = df.format(new Date());
		if (endDate.length() == 0)
			endDate = df.format(new Date());

		data.put("To_Do", toDo);
		data.put("PLANNERENTRY_ID", "");
		data.put("Date_", date);
		data.put("Comment_", documentType + ": " + recordId);
		data.put("Memo", ConfigureAttr.getFieldData(field.get("Description")));
		data.put("Importance", ConfigureAttr.getFieldData(field.get("Priority")));
		data.put("Action_", documentType);
		data.put("Completed", "NO");
		data.put("Schedule", "");
		data.put("Schedule_End_Date", endDate);
		data.put("Schedule_Ref", "");

		// The target row is matched on date, task text and end date together. Single quotes are
		// doubled so that a task such as O'Neil stays inside its SQL literal.
		ConfigureAttr.writeTextUToDB("OrganizerNotePlanner",
				organizerPlannerAStrA, data, " WHERE Date_='"
						+ date.replace("'", "''") + "' AND "
						+ " To_Do ='" + toDo.replace("'", "''") + "' AND "
						+ " Schedule_End_Date ='"
						+ endDate.replace("'", "''") + "'");
	}

	protected void initObject(Component parent) {
		init();
		String sql = creteSQL();

		theEntryPanel = new TheListPane(createTableModel(sql)) {
			public void runChildCommand(String in, String name) {
				// The child command arrives as an id followed by '#' and further parts. Only the
				// first part is taken as the entry id before the EntryDetail form is shown.
				String[] id = in.split("#");
				entryId = id[0];
				displayDetails("EntryDetail");

			}

			protected ATable createTable(TableSorter sorter) {
				return new RenderedTable(sorter) {
					public void updateRenderers() {
						// color, fcolor and vals are parallel by index. For example, "Priority" at
						// index 2 is drawn white on red, and "Completed" at index 3 is black on
						// green.
						Color color[] = { new Color(200, 200, 200),
								Color.ORANGE, Color.RED, new Color(180, 205, 140) };
						Color fcolor[] = { Color.BLACK, Color.BLACK,
								Color.WHITE, Color.BLACK };
						String vals[] = { "", "Important", "Priority",
								"Completed" };

						TableColumnModel colModel = getColumnModel();
						for (int i = 0; i < colModel.getColumnCount(); i++) {
							TableColumn column = colModel.getColumn(i);
							column.setCellRenderer(new RenderedTable.LineCellRenderer(
									fcolor, color, 2, 1, vals));

						}

					}

				};

			}
		};
		// tabs is only replaced when a parent is given. This is why addTabPane checks tabs for
		// null before adding.
		if (parent != null)
			tabs = (JTabbedPane) parent;
		listDEntryL = setupListEmbedPanel(theEntryPanel, listDEntry1,
				listDEntry, noteListButtonPanel, noteDetailButtonPanel,
				"EntryDetail");
		// The pane opens in list mode: the list and its buttons are visible, and the detail
		// buttons stay hidden until an entry is shown.
		theEntryPanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);

		// The new-entry and detail field tables are both filled from the same dtaHListDEntry.
		fillTheDataS(feildLHListDEntry, dtaHListDEntry);
		fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry);
		addTabPane();
	}

	public void L3PPressed(String panelName) {
		L3PPressed(panelName, sTableName, sUniqueIdName);
		if (panelName.equals("EntryDetail")) {
			updateThePrice(1);
		}
	}

	protected void displayDetails(String name) {
		displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);

		// calculateThePrce returns price, tax and cost at indexes 0, 1 and 2. They are cached in
		// the product fields after every detail display.
		double res[] = calculateThePrce(false);
		productPrice = res[0];
		productTax = res[1];
		productCost = res[2];

	}

	public void refreshTheLists(String panelName) {
		refreshTheLists(panelName, sTableName, sSelectIdName);
	}

	protected void fillTheDataS(Hashtable feildLHListDEntryDetails,
			Hashtable dtaHListDEntry) {
		fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
	}

	protected String creteSQL() {
		return "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName
				+ "='" + recordId + "'";
	}

	protected TheList initListFrame(String selection, JFieldBtPanelI parentA) {
		// "OrdUser" lists every user row with key column 0. "WrkOrderStages" is limited to this
		// order's stages with key column 2. Any other selection returns null.
		String sql = "SELECT * FROM " + selection;
		TheList list = null;
		if (selection.equals("OrdUser")) {
			list = new TheList(selection, null, parentA, sql) {
				protected void setupSorter() {
					TheTableModel tableModel = new userTableModelA();
					this.sorter = new TableSorter(tableModel);
				}
			};
			list.keyValuePos = 0;

		} else if (selection.equals("WrkOrderStages")) {
			sql = " SELECT * FROM WrkOrderStages WHERE Order_Number=" + "'"
					+ recordId + "'";
			list = new TheList(selection, null, parentA, sql) {
				protected void setupSorter() {
					TheTableModel tableModel = new wrkOrderStageTableModel(
							this.sql);
					this.sorter = new TableSorter(tableModel);
				}
			};
			list.keyValuePos = 2;

		}

		// The list is placed on the owning details desktop only when both the list and theParent
		// exist.
		if (list != null && (theParent != null))
			((TheDetails) theParent).desktop.add(list, MainPane.DOCLAYER);

		return list;
	}

	void deleteFieldBtPanelH() {
		JFieldBtPanelI ff;
		ff = (JFieldBtPanelI) fieldBtPanelH.get("WrkOrderStages");
		ff = null;
		ff = (JFieldBtPanelI) fieldBtPanelH.get("OrdUser");
		ff = null;

	}

	protected JPanel theListButtonPanel(String panelName) {
		// Extends the inherited list button bar with a print button that runs printList.
		JPanel buttonPanel = super.theListButtonPanel(panelName);

		JButton l3 = new JButton();
		Utils.specifyButton(this, l3, 25, 25, "smallReport.gif", "ci.gif",
				"ci.gif");
		l3.setToolTipText(PropNames.getS("bt_print_list"));
		l3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printList();
			}
		});
		buttonPanel.add(l3, null);

		return buttonPanel;
	}

	/**
	 * The report is compiled only when its .jasper file is missing, then filled from model and
	 * shown from the .jrprint file. model is set by createTableModel, so this relies on initObject
	 * having run. Any failure is printed and the report is not shown.
	 */
	void printList() {
		String name = "wrkOrderTaskListReport";
		String title = "Tasks";
		ProcessReport.setReportFileName(name);
		try {
			String jReportName;
			jReportName = Utils.reportPath + name + ".jasper";

			File ff = new File(jReportName);
			if (!ff.exists())
				ProcessReport.compile();

			Map parameters = new HashMap();
			parameters.put("ReportTitle", title);
			parameters.put("Parameter1", "");

			ProcessReport.fillReport(parameters, model);

			String reportName;
			reportName = Utils.reportPath + name + ".jrprint";

			ReportViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
