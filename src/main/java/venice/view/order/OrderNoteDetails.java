/*
 * Builds the "Memo" tab of an order: a sortable list of rows from the OrderNotes table that match
 * one order number, plus two forms that share one embed panel and are swapped with the list. The
 * "OrderNote" form covers the order as a whole and the "Note" form covers one selected note. Each
 * constructor runs init() to create the forms and button panels, wraps them with the list pane
 * through setupListEmbedPanel, and adds the result as a tab of the parent. When a tag is set, it
 * is put in front of recordId wherever an order number is queried or written. Button callbacks
 * switch views through TheDetailsPane.hideShow and reload the list after writes. Further methods
 * count the notes, read them, or copy them to another order number.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.TheTableModel;
import venice.view.theDetailsUtil;
import venice.view.utils.ATable;

public class OrderNoteDetails extends theDetailsUtil
{
    protected Vector feildLVOrderNote = new Vector();
    /**
     * Field maps for the order-level form and the per-note form, and the record data that
     * downloadUniqueRecord loads and fillTheDataS pushes into both forms. All three are created in
     * init().
     */
    protected Hashtable feildLHOrderNote, feildLHOrderNoteDetails, dtaHOrderNote;

    TheListPane theNotePanel = null;
    /**
     * Stays empty in the first constructor, so every check for "tag != null && tag.length() > 0"
     * treats that instance as untagged.
     */
    String tag = "";

    JPanel orderNote;
    JPanel orderNoteDetails;
    JPanel orderNoteL;

    TheTableModel theTableModel;

    JPanel noteListButtonPanel = null;
    JPanel noteDetailButtonPanel = null;

    /**
     * These configuration arrays for "OrderNotes" are loaded once for the class. Their lengths
     * size the maps in init(), and they feed both setupAPanel and writeTextUToDB.
     */
    static String orderNoteCStr[] = ConfigureAttr.getDetCaptionsS("OrderNotes", "Order Notes");
    static String orderNoteTypeInt[] = ConfigureAttr.getDTypeS("OrderNotes", "Order Notes");
    static String orderNoteAStr[] = ConfigureAttr.getDetAttrsS("OrderNotes", "Order Notes");
    static String orderNoteDfStr[] = ConfigureAttr.getDDefaultsS("OrderNotes", "Order Notes");
    static String orderNoteSlStr[] = ConfigureAttr.getDSelectionS("OrderNotes", "Order Notes");
    static Hashtable orderNoteNameVal = ConfigureAttr.getAttrData("OrderNotes", "Order Notes");

    JTabbedPane tabs;

    protected  String dbName = Utils.dbName;
    
    TableSorter noteSorter = null;

    public OrderNoteDetails(Component parent, String recordId)
    {
        super(parent, recordId, true);
        // init() must come first because it creates orderNote, orderNoteDetails and both button
        // panels, which are handed to setupListEmbedPanel below and made visible.
        init();
        // quoteSql doubles single quotes, so an id of O'1 becomes 'O''1' inside the literal.
        String sql = "SELECT * FROM OrderNotes WHERE Order_Number='" + quoteSql(recordId) + "'";
        // The parent must be a JTabbedPane; any other component makes this cast throw
        // ClassCastException.
        tabs = (JTabbedPane) parent;
        theTableModel = new OrderNoteTableModel(sql);
        theNotePanel = new TheListPane(theTableModel)
        {
            public void refreshTheList(String sql)
            {
                // Builds a fresh sorter over a new model for the given query, then rebuilds the
                // table from it.
                sorter = new TableSorter(new OrderNoteTableModel(sql));
                refreshTheList();
            }

            public void refreshTheList()
            {
                // Removes the previous content pane so that repeated refreshes replace the table
                // rather than stacking another one.
                if (newContentPane != null)
                    remove(newContentPane);
                newContentPane = theListPaneInt(false);
                newContentPane.setOpaque(true);
                add(newContentPane, BorderLayout.CENTER);
                setupColumn0Width();
                paintAll(getGraphics());
                translateTableCaptions();
            }
            
            public void runChildCommand(String in, String name)
            {
                // Only the first '#'-separated token is kept as the note's Record_ID. For example,
                // "17#x" selects entry 17 and opens its details form.
                String id[] = in.split("#");
                entryId = id[0];
                OrderNoteDetails.this.displayDetails("Note");
            }
            protected ATable createTable(TableSorter sorter)
            {
                return new RenderedTable(sorter)
                { 
                    public void updateRenderers() 
                    {
                        // Every column gets the same line renderer: white text on a dark blue-grey
                        // background, with 2 as the renderer's third argument.
                        Color color = new Color(50, 50, 80);
                        Color fcolor = Color.WHITE;
                        TableColumnModel colModel = getColumnModel();
                        for (int i = 0; i < colModel.getColumnCount(); i++)
                        {
                            TableColumn column = colModel.getColumn(i);
                            column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor, color, 2)); 
                        }
                    }
                };
            }

        };
        theNotePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        orderNoteL = setupListEmbedPanel(theNotePanel,
                orderNoteDetails,
                orderNote,
                noteListButtonPanel,
                noteDetailButtonPanel, "Note");
        theNotePanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);
        fillTheDataS(feildLHOrderNote, dtaHOrderNote, orderNoteNameVal);
        fillTheDataS(feildLHOrderNoteDetails, dtaHOrderNote, orderNoteNameVal);
        tabs.addTab("Memo", null, orderNoteL);
    }
    
    /**
     * Same as the first constructor, except that the tag prefixes the order number. For example,
     * tag "Q" with recordId "100" matches Order_Number 'Q100'. The list pane overrides caption
     * translation instead of the refresh methods.
     */
    public OrderNoteDetails(Component parent, String recordId, String tag)
    {
        super(parent, recordId, true);
        init();
        // Stored before anything reads it, because the query below and every later method rely on
        // the prefix.
        this.tag = tag;
        String sql = "SELECT * FROM OrderNotes WHERE Order_Number='" + quoteSql(tag + recordId) + "'";
        tabs = (JTabbedPane) parent;
        theTableModel = new OrderNoteTableModel(sql);
        theNotePanel = new TheListPane(theTableModel)
        {
            public void runChildCommand(String in, String name)
            {
                String id[] = in.split("#");
                entryId = id[0];
                OrderNoteDetails.this.displayDetails("Note");
            }
            
            protected ATable createTable(TableSorter sorter)
            {
                return new RenderedTable(sorter)
                { 
                    public void updateRenderers() 
                    {
                        Color color = new Color(50, 50, 80);
                        Color fcolor = Color.WHITE;
                        TableColumnModel colModel = getColumnModel();
                        for (int i = 0; i < colModel.getColumnCount(); i++)
                        {
                            TableColumn column = colModel.getColumn(i);
                            column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor, color, 2)); 
                        }
                    }
                };
            }
            
            public void translateTableCaptions()
            {
                // Replaces the inherited caption handling with the captions configured for
                // OrderNotes.
                Vector<String> captions = getTableCaptions("OrderNotes");
                resetTableCaptions(captions);
            }
        };
        theNotePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        orderNoteL = setupListEmbedPanel(theNotePanel,
                orderNoteDetails,
                orderNote,
                noteListButtonPanel,
                noteDetailButtonPanel, "Note");
        theNotePanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);
        fillTheDataS(feildLHOrderNote, dtaHOrderNote, orderNoteNameVal);
        fillTheDataS(feildLHOrderNoteDetails, dtaHOrderNote, orderNoteNameVal);
        tabs.addTab("Memo", null, orderNoteL);
    }

    /**
     * Counts the notes of the order, with the tag applied, through COUNT(*) aliased as NUMB.
     * selectUnique writes the value under the preset "NUMB" key, and stringToMoney turns it into a
     * number that is truncated to int, so "3" gives 3.
     */
    public int getNotesList()
    {
        String recordIdA = recordId;
        if (tag != null && tag.length() > 0)
        recordIdA = tag + recordId;
        String sql = "SELECT COUNT(*) AS NUMB FROM OrderNotes WHERE Order_Number='" + quoteSql(recordIdA) + "'";
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("NUMB", new String());
        UseDB.selectUnique(sql, data);
        String numb = data.get("NUMB");
        int out = (int)NumberUtils.stringToMoney(numb);
        return out;
    }
    
    /**
     * Returns the MEMO value of each note for the order, with the tag applied. The preset "MEMO"
     * key names the column that selectSet collects into the vector.
     */
    public Vector<String> getNotes()
    {
        String recordIdA = recordId;
        if (tag != null && tag.length() > 0)
        recordIdA = tag + recordId;
        String sql = "SELECT MEMO FROM OrderNotes WHERE Order_Number='" + quoteSql(recordIdA) + "'";
        Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
        data.put("MEMO", new Vector<String>());
        UseDB.selectSet(sql, data);
        Vector<String> val = data.get("MEMO");
        return val;
    }
    
    /**
     * Inserts one new OrderNotes row per memo in val, all with the same timestamp and the same
     * target order number, prefixed by the tag when one is given. An empty vector inserts nothing,
     * and a null vector throws NullPointerException at the iterator call.
     */
    public static void saveNotesS(String recordIdNew, String tag, Vector<String> val)
    {
        if (tag != null && tag.length() > 0)
        recordIdNew = tag + recordIdNew;
        Date date = new Date();
        String dateS = Utils.simpleDateFormat.format(date); 
        // RECORD_ID is listed among the attributes, but each row map below sets only ORDER_NUMBER,
        // MEMO and DATE_.
        String orderNoteAStr[] = {"RECORD_ID", "ORDER_NUMBER", "MEMO", "DATE_"};
        Iterator<String> elements = val.iterator();
        while (elements.hasNext())
        {
            String memo = elements.next();
            Hashtable<String, String> dataH = new Hashtable<String, String>();
            dataH.put("ORDER_NUMBER", recordIdNew);
            dataH.put("MEMO", memo);
            dataH.put("DATE_", dateS);
            ConfigureAttr.insertTextUToDB("OrderNotes", orderNoteAStr, dataH, 1);
        }
    }
    
    /**
     * Copies this order's notes to recordIdNew by reading the memos under the current id and
     * inserting each one again under the new id, with the current time. With tag "Q", recordId
     * "100" and recordIdNew "200", the memos of Q100 are added under Q200.
     */
    public void saveNotes(String recordIdNew)
    {
        String recordIdA = recordId;
        if (tag != null && tag.length() > 0)
        {
            recordIdA = tag + recordId;
            recordIdNew = tag + recordIdNew;
        }
        String sql = "SELECT MEMO FROM OrderNotes WHERE Order_Number='" + quoteSql(recordIdA) + "'";
        Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
        data.put("MEMO", new Vector<String>());
        UseDB.selectSet(sql, data);
        Vector<String> val = data.get("MEMO");
        Date date = new Date();
        String dateS = Utils.simpleDateFormat.format(date); 
        String orderNoteAStr[] = {"RECORD_ID", "ORDER_NUMBER", "MEMO", "DATE_"};
        Iterator<String> elements = val.iterator();
        while (elements.hasNext())
        {
            String memo = elements.next();
            Hashtable<String, String> dataH = new Hashtable<String, String>();
            dataH.put("ORDER_NUMBER", recordIdNew);
            dataH.put("MEMO", memo);
            dataH.put("DATE_", dateS);
            ConfigureAttr.insertTextUToDB("OrderNotes", orderNoteAStr, dataH, 1);
        }
    }
    
    private static String quoteSql(String s)
    {
        // Doubles each single quote so the value can sit inside a quoted SQL literal. A null input
        // is returned as null.
        return s == null ? null : s.replace("'", "''");
    }
    
    protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList)
    {
        JPanel p0 = super.thePanelButtonPanel(panelName, calledFromTheList);
        // Gives the detail button panel the same dark background that init() applies to the list
        // button panel.
        p0.setBackground(new Color(30, 30, 50));
        return p0;
    }
    
    /**
     * Both forms are built from the same captions, types, selections and defaults. They differ
     * only in their field map and panel name, and savePPressed uses that name to tell them apart.
     * The maps must exist before setupAPanel fills them.
     */
    protected void init()
    {
        feildLHOrderNote = new Hashtable(orderNoteCStr.length);
        dtaHOrderNote = new Hashtable(orderNoteAStr.length);
        feildLHOrderNoteDetails = new Hashtable(orderNoteCStr.length);
        orderNote = setupAPanel(orderNoteCStr,
                orderNoteTypeInt,
                feildLHOrderNote,
                orderNoteSlStr,
                orderNoteDfStr,
                "OrderNote", true);
        orderNoteDetails = setupAPanel(orderNoteCStr,
                orderNoteTypeInt,
                feildLHOrderNoteDetails,
                orderNoteSlStr,
                orderNoteDfStr,
                "Note", true);
        noteListButtonPanel = theListButtonPanel("Note");
        noteListButtonPanel.setBackground(new Color(30, 30, 50));
        noteDetailButtonPanel = thePanelButtonPanel("Note", true);
        noteDetailButtonPanel.setBackground(new Color(30, 30, 50));
        // Prepares dtaHOrderNote with an entry for each configured attribute, so that fillTheDataS
        // in the constructor has data to read before any row is loaded.
        Utils.initDataSet(orderNoteAStr, dtaHOrderNote);
    }

    /**
     * Returns at once when there is no order id. For the "OrderNote" form, it writes with a blank
     * where clause and passes the prefixed order number as both key arguments. For the "Note"
     * form, it needs a selected note. After either write, the list is reloaded and brought back.
     */
    public void savePPressed(String panelName)
    {
        String sqlWhere = "  ";
        if (recordId == null)
        return;
        String recordIdA = recordId;
        if (tag != null && tag.length() > 0)
            recordIdA = tag + recordId;
        if (panelName.equals("OrderNote"))
            ConfigureAttr.writeTextUToDB("OrderNotes",
                    orderNoteAStr,
                    orderNoteCStr,
                    feildLHOrderNote,
                    sqlWhere, recordIdA, recordIdA,
                    false, true);
        else if (panelName.equals("Note"))
        {
            if (theNotePanel.entryId == null || theNotePanel.entryId.length() == 0)
                return;
            // The entry id goes into the clause unquoted, so a numeric id such as "17" gives "
            // WHERE Record_ID=17 ".
            sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId + " ";
            ConfigureAttr.writeTextUToDB("OrderNotes",
                    orderNoteAStr,
                    orderNoteCStr,
                    feildLHOrderNoteDetails,
                    sqlWhere, recordIdA, theNotePanel.entryId, false, false);
        }
               refreshTheLists(panelName);
        showTheList(panelName);
    }
    
    /**
     * Opens the selected note for editing, or the new-entry form when no note is selected.
     */
    public void L1PPressed(String panelName)
    {
        if (theNotePanel.entryId != null && theNotePanel.entryId.length() > 0)
            displayDetails(panelName);
        else displayNew(panelName);
    }
    
    public void L2PPressed(String panelName)
    {
        displayNew(panelName);
    }
    
    public void L3PPressed(String panelName)
    {
        // Only the "Note" panel deletes, matching on Record_ID = entryId. The list is reloaded for
        // any panel name.
        if (panelName.equals("Note"))
            ConfigureAttr.deleteFromDB("OrderNotes", "Record_ID", theNotePanel.entryId);
        refreshTheLists(panelName);
    }
    
    public void A1PPressed(String panelName)
    {
        showTheList(panelName);
    }
    
    protected void showTheList(String panelName)
    {
        // Puts the list pane in the last slot. displayDetails puts the note form there and
        // displayNew puts the order-level form there. The button panels are swapped to match.
        TheDetailsPane.hideShow(orderNoteL,
                orderNoteDetails,
                orderNote,
                theNotePanel);
        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);
    }

    protected void displayDetails(String name)
    {
        // Without a selected note there is nothing to load, so the new-entry view is shown
        // instead.
        if (theNotePanel.entryId == null || theNotePanel.entryId.length() == 0)
        {
            displayNew(name);
            return;
        }
        TheDetailsPane.hideShow(orderNoteL,
                theNotePanel,
                orderNote,
                orderNoteDetails);

        // Loads the single row whose Record_ID equals the selection into the shared data map, then
        // refills the note form from it.
        downloadUniqueRecord("Record_ID", theNotePanel.entryId,
                "OrderNotes",
                dtaHOrderNote);
        fillTheDataS(feildLHOrderNoteDetails, dtaHOrderNote, orderNoteNameVal);

        noteListButtonPanel.setVisible(false);
        noteDetailButtonPanel.setVisible(true);
    }    

    /**
     * The name argument is not read: the order-level form is always the one brought forward, and
     * no row is loaded for it.
     */
    protected void displayNew(String name)
    {
        TheDetailsPane.hideShow(orderNoteL,
                theNotePanel,
                orderNoteDetails,
                orderNote);

        noteListButtonPanel.setVisible(false);
        noteDetailButtonPanel.setVisible(true);
    }
    

    public void refreshTheLists(String panelName)
    {
        // Other panel names do nothing. Both form names rebuild the query from the current,
        // optionally tagged, order number.
        if (panelName.equals("OrderNote") || panelName.equals("Note"))
        {
            String recordIdA = recordId;
            if (tag != null && tag.length() > 0)
                recordIdA = tag + recordId;
            String sql = "SELECT * FROM OrderNotes WHERE Order_Number='" + quoteSql(recordIdA) + "'";
            theTableModel = new OrderNoteTableModel(sql);
            // The sorter is replaced before refreshTheList, which rebuilds the table from the
            // sorter; the first constructor's override does the same.
            theNotePanel.sorter = new TableSorter(theTableModel);
            theNotePanel.refreshTheList();
        }
    }
}
