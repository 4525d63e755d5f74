/*
 * Shows and edits the memo rows of a payment in a single Memo tab. A static block loads the
 * captions, types, attributes, defaults, selections and name-value map from ConfigureAttr once per
 * class. Every instance then passes those shared arrays, together with the table and id names,
 * into the matching listDUtil overloads, so the instance methods only delegate.
 */
package venice.view.accounting.accPayment;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.listDUtil;

public class AccPaymentNoteDetails extends listDUtil

{
/**
 * These statics are shared by all instances, so calling initTheClass again replaces them for every
 * open window.
 */
static String [] listDEntryCStr;
static String [] listDEntryTypeInt;
static String [] listDEntryAStr;
static String [] listDEntryDfStr;
static String [] listDEntrySlStr;
static Hashtable listDEntryNameVal;
static String sTableName;
static String sSelectIdName;
static String sUniqueIdName;

static
{
    // Both the system name and the table name are AccPaymentNotes here; rows are selected by
    // Payment_Number and identified by Record_ID.
    initTheClass("AccPaymentNotes", "AccPaymentNotes", "Payment Notes", "Payment_Number", "Record_ID", "Memo");
}
public AccPaymentNoteDetails(Component parent, String recordId)
{
    super(parent, recordId);
}

protected TheTableModel createTableModel(String sql)
{
    // Rows come through the note table model, which queries its own fixed set of columns.
    return new AccPaymentNoteTableModel(sql);
}

protected void addTabPane()
{
    ((JTabbedPane)tabs).addTab("Memo", null, listDEntryL);
}

public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName, String uniqueIdName, 
    String cmpName)
{
    sTableName = tableName;
    sSelectIdName = selectIdName;
    sUniqueIdName = uniqueIdName;
    // Captions, types, defaults, selections and the name map are looked up by system and tab, but
    // the attributes by table and tab.
    listDEntryCStr = ConfigureAttr.getDetCaptionsS(systemName, tabName);
    listDEntryTypeInt = ConfigureAttr.getDTypeS(systemName, tabName);
    listDEntryAStr = ConfigureAttr.getDetAttrsS(tableName, tabName);
    listDEntryDfStr = ConfigureAttr.getDDefaultsS(systemName, tabName);
    listDEntrySlStr = ConfigureAttr.getDSelectionS(systemName, tabName);
    listDEntryNameVal = ConfigureAttr.getAttrData(systemName, tabName);
}

protected void init()
{
    init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
}

public void savePPressed(String panelName)
{
    savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
}

public void L3PPressed(String panelName)
{
    L3PPressed(panelName, sTableName, sUniqueIdName);
}

protected void displayDetails(String name)
{
    displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
}

protected void refreshTheLists(String panelName)
{
    refreshTheLists(panelName, sTableName, sSelectIdName);
}

protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry)
{
    fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal );
}

/**
 * Example: a record id of A'1 gives SELECT * FROM AccPaymentNotes  WHERE Payment_Number='A''1'.
 */
protected String creteSQL()
{
    // quotes in the record id are doubled so it stays inside the SQL literal
    return (new StringBuilder("SELECT * FROM ")).append(sTableName).append("  WHERE ").append(sSelectIdName).
        append("='").append(String.valueOf(recordId).replace("'", "''")).append("'").toString();
}



}
