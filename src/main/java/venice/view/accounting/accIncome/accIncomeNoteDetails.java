/*
 * Shows the memo tab of an income record, using listDUtil configured for the AccIncomeNotes table.
 * The column captions, types, attributes, defaults, selections and name-value data are loaded once
 * into static fields when the class loads. Each overridden hook forwards to listDUtil's
 * parameterised version together with these statics. creteSQL selects the notes whose
 * Income_Number equals the current record id.
 */
package venice.view.accounting.accIncome;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.listDUtil;

public class accIncomeNoteDetails extends listDUtil
{
	/**
	 * These statics are shared by every instance; calling initTheClass again replaces them for all
	 * open note panes.
	 */
	static String[] listDEntryCStr;
	static String[] listDEntryTypeInt;
	static String[] listDEntryAStr;
	static String[] listDEntryDfStr;
	static String[] listDEntrySlStr;
	static Hashtable listDEntryNameVal;
	static String sTableName, sSelectIdName, sUniqueIdName;

	static {
		// Runs once at class load, so the ConfigureAttr lookups happen before the first pane is
		// built.
		String systemName = "AccIncomeNotes";
		String tableName = "AccIncomeNotes";
		String tabName = "Income Notes";
		String selectIdName = "Income_Number";
		String uniqueIdName = "Record_ID";
		String cmpName = "Memo";
		initTheClass(systemName, tableName, tabName, selectIdName, uniqueIdName, cmpName);
	}

   	public accIncomeNoteDetails(Component parent, String recordId)
	{
		super(parent, recordId);
	}
	
	/**
	 * Supplies the notes-specific model, which counts its rows by the Record_ID column.
	 */
	protected TheTableModel createTableModel(String sql)
	{
		return new accIncomeNoteTableModel(sql);
	}

	protected void addTabPane()
	{
		((JTabbedPane)tabs).addTab("Memo", null, listDEntryL);
	}

	/**
	 * Attribute names are looked up by tableName, while captions, types, defaults, selections and
	 * name-value data use systemName; here the two names are the same.
	 */
	public static void initTheClass(String systemName, String tableName, String tabName,
				String selectIdName, String uniqueIdName, String cmpName)
	{
		sTableName = tableName;
		sSelectIdName = selectIdName;
		sUniqueIdName = uniqueIdName;

		listDEntryCStr = ConfigureAttr.getDetCaptionsS(systemName, tabName);
		listDEntryTypeInt = ConfigureAttr.getDTypeS(systemName, tabName);
		listDEntryAStr = ConfigureAttr.getDetAttrsS(tableName, tabName);
		listDEntryDfStr = ConfigureAttr.getDDefaultsS(systemName, tabName);
		listDEntrySlStr = ConfigureAttr.getDSelectionS(systemName, tabName);
		listDEntryNameVal = ConfigureAttr.getAttrData(systemName, tabName);
	}

	protected void init()
	{
		// Feeds the five static arrays to listDUtil in caption, type, attribute, default,
		// selection order.
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
	}

	protected void savePPressed(String panelName)
	{
		savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
	}

	protected void L3PPressed(String panelName)
	{
		L3PPressed(panelName, sTableName, sUniqueIdName);
	}

	protected void displayDetails(String name)
	{
		displayDetails(name, listDEntryNameVal,
				sTableName, sUniqueIdName);
	}

	protected void refreshTheLists(String panelName)
	{
		refreshTheLists(panelName, sTableName, sSelectIdName);
	}

	protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry)
	{
		fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
	}

	protected String creteSQL()
	{
	 	// For recordId INC5 this gives SELECT * FROM AccIncomeNotes  WHERE Income_Number='INC5'.
	 	return "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName +"='" + recordId + "'";
	}
}
