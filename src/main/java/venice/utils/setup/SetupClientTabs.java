/*
 * Provides a modal dialog for defining per-client custom database tables and their attributes.
 * Table definitions are kept as rows in DefPanel and attribute definitions as rows in
 * DefDisplAttributes. After each attribute change, updateTable brings the physical table in line
 * with those rows: it creates the table, adds missing columns, or drops it when no attributes
 * remain. The attribute panel stays hidden until a table is picked in the upper list. The list
 * components call back through runChildCommand, which sets tableName, the field that every
 * attribute operation reads.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.config.tabEntryList;
import venice.view.config.tabListClient;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class SetupClientTabs extends JDialog implements JParentPanel {
    /**
     * Captured once when the dialog is built; some queries pass Utils.dbName directly instead.
     */
    String dbName = Utils.dbName;

    /**
     * Underscored name of the selected table; while it is empty, refreshTabEntryPanel and
     * addTabEntry return without doing anything.
     */
    String tableName = new String();

    tabEntryList tabEntryList;
    tabListClient tabListClient;

    ATextField tabEntry;
    JComboBox tabEntryType;
    ATextField table;

    JPanel tabPanel;
    JPanel tabEntryPanel;

    /**
     * Maps a stored type code, as a string, to the SQL column type used by updateTable; Number,
     * Currency and Decimal all become FLOAT, and codes 6 and 7 have no entry.
     */
    public static Map  dataTypesT = new HashMap();
    /**
     * Combo labels in index order; the index is the stored type code, except YES/NO at index 6,
     * which is stored as 8.
     */
    public static Vector<String> tabEntryListT = new Vector();

    public SetupClientTabs(JDialog owner){
        super(owner, "Client Custom Tables", true);

        // Must run before the panels are built, because buildCatlogueTabEntryPanel fills the type
        // combo from tabEntryListT.
        setupTabEntryList();

        JPanel container = new JPanel();
        container.setLayout(new BorderLayout());

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Clients' Custom Data", null, buildCatlogueTablePanel());

        /*** Create buttons panel ***/
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {// anonymous inner class
            public void actionPerformed(ActionEvent e) {
                CancelPressed();
            }
        });
        buttonPanel.add(cancel);

        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {// anonymous inner class
            public void actionPerformed(ActionEvent e) {
                OKPressed();
            }
        });
        buttonPanel.add(ok);
        // Pressing Enter anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(ok);

        container.add(tabs, BorderLayout.CENTER);
        container.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(container);
        pack();

    }

    private void setupTabEntryList(){
        // Clearing keeps the shared static list from growing each time a dialog is created; the
        // map puts below simply overwrite the same keys.
        tabEntryListT.clear();
        tabEntryListT.add("Text");
        tabEntryListT.add("Number");
        tabEntryListT.add("Date");
        tabEntryListT.add("Currency");
        tabEntryListT.add("Decimal");
        tabEntryListT.add("Integer");
        tabEntryListT.add("YES/NO");

        dataTypesT.put("0", "VARCHAR(200)");
        dataTypesT.put("1", "FLOAT");
        dataTypesT.put("2", "DATE");
        dataTypesT.put("3", "FLOAT");
        dataTypesT.put("4", "FLOAT");
        dataTypesT.put("5", "INTEGER");
        dataTypesT.put("8", "VARCHAR(3)");
    }

    private static String escapeSql(String s){
        // Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Brien
        // becomes O''Brien.
        return s.replace("'", "''");
    }

    void refreshTabEntryPanel(){
       if(tableName.length()==0) return;
       String sqlWhere = new StringBuilder(" TabName='").append(tableName).append("'").toString();
       // Restricts the attribute list to rows of the selected table, e.g. TabName='Pets'.
       tabEntryList.refreshTheList(sqlWhere);
       if(!tabEntryPanel.isVisible());
       tabEntryPanel.setVisible(true);
    }

    public JPanel buildCatlogueTabEntryPanel(){

        JPanel p = new JPanel(new BorderLayout());
        JPanel p1 = new JPanel(new VerticalFlowLayout());
        JPanel p2 = new JPanel(new GridLayout(3,0));
        p.setBorder(new EtchedBorder());

        tabEntryList = new tabEntryList(this);
        tabEntry = new ATextField(10);
        tabEntryType = new JComboBox();
        // Items are added in tabEntryListT order, so the combo's selected index equals the list
        // index that addTabEntry maps to a type code.
        for(int i=0; i< tabEntryListT.size(); i++){
            tabEntryType.addItem(tabEntryListT.elementAt(i));    // java.lang.String
        }

        p1.add(new JLabel("Table Attributes         "), null);
        p1.add(tabEntryList, null);
        p1.add(new JLabel("                   "), null);

        p2.add(new JLabel("Entry Name"), null);
        p2.add(tabEntry, null);
        p2.add(new JLabel("Entry Type"), null);
        p2.add(tabEntryType, null);

        JPanel p3 = new JPanel();
        JButton addTabEntry = new JButton("Add Attribute");
        addTabEntry.addActionListener(new ActionListener(){// anonymous inner class
            public void actionPerformed(ActionEvent e){
                addTabEntry();
            }
        });

        JButton removeTabEntry = new JButton("Delete Attribute");
        removeTabEntry.addActionListener(new ActionListener(){// anonymous inner class
            public void actionPerformed(ActionEvent e){
                removeTabEntry();
            }
        });

        JButton renameTabEntry = new JButton("Modify");
        renameTabEntry.addActionListener(new ActionListener(){// anonymous inner class
            public void actionPerformed(ActionEvent e){
                renameTabEntry();
            }
        });

        p3.add(addTabEntry, null);
        p3.add(removeTabEntry, null);

        p.add(p1, BorderLayout.NORTH);
        p.add(p2, BorderLayout.CENTER);
        p.add(p3, BorderLayout.SOUTH);

        return p;
    }

    public JPanel buildCatlogueTabPanel(){
        JPanel p = new JPanel(new BorderLayout());
        JPanel p1 = new JPanel(new VerticalFlowLayout());
        JPanel p2 = new JPanel(new GridLayout(3,0));
        JPanel p3 = new JPanel();

        tabListClient = new tabListClient(this);
        table = new ATextField(10);

        p1.add(new JLabel("Custom Client Tables "), null);
        p1.add(tabListClient, null);
        p1.add(new JLabel("                   "), null);

        p2.add(new JLabel("Table Name"), null);
        p2.add(table, null);
        p2.add(new JLabel("                   "), null);
        p2.add(new JLabel("                   "), null);

        JButton addTableEntry = new JButton("Add Table");
        addTableEntry.addActionListener(new ActionListener(){// anonymous inner class
            public void actionPerformed(ActionEvent e){
                addTableEntry();
            }
        });

        JButton removeTableEntry = new JButton("Delete Table");
        removeTableEntry.addActionListener(new ActionListener(){// anonymous inner class
            public void actionPerformed(ActionEvent e){
                removeTableEntry();
            }
        });

        p3.add(addTableEntry, null);
        p3.add(removeTableEntry, null);

        p.add(p1, BorderLayout.NORTH);
        p.add(p2, BorderLayout.CENTER);
        p.add(p3, BorderLayout.SOUTH);

        return p;
    }

    public JPanel buildCatlogueTablePanel(){
        JPanel p = new JPanel(new VerticalFlowLayout());
        p.setPreferredSize(new Dimension(500,580));
        tabPanel = buildCatlogueTabPanel();
        tabEntryPanel = buildCatlogueTabEntryPanel();

        p.add(tabPanel, BorderLayout.CENTER);
        p.add(tabEntryPanel, BorderLayout.SOUTH);
        // Hidden until a table is chosen; refreshTabEntryPanel shows it and removeTableEntry hides
        // it again.
        tabEntryPanel.setVisible(false);

        return p;
    }

    void addTabEntry(){

        String caption = tabEntry.getText();
        if(caption.length()==0 || tableName.length()==0 ) return;
        // The caption becomes the attribute and column name with spaces and quotes turned into
        // underscores, e.g. "Start Date" becomes Start_Date.
        String attrName = caption.replaceAll(" ", "_").replace("'", "_");

        Vector count = new Vector();
        String query = new StringBuilder("SELECT count(*) FROM DefDisplAttributes ")
                                                  .append(" WHERE TabName='").append(tableName).append("'")
                                                  .toString();
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, count);
        // Number of attributes already defined for the table, falling back to "0" when empty; it
        // is written into the new row, so with three existing attributes the new one gets 3.
        String countS = (count.elementAt(0)!=null) ? (String)count.elementAt(0): "0";

        query = new StringBuilder("SELECT * FROM DefDisplAttributes ")
                                                  .append(" WHERE TabName='").append(tableName).append("'")
                                                  .append(" AND AttrName='").append(attrName).append("'")
                                                  .toString();
        UseDB.getInstance(Utils.dbName);
        // When a row with this name already exists, nothing is inserted or changed.
        boolean isInDB = UseDB.selectSet(query, new Vector());
        int i = tabEntryType.getSelectedIndex();
        // YES/NO is stored as data type 8
        if(i==6) i=8;
        if(!isInDB){
            query = new StringBuilder("INSERT INTO DefDisplAttributes VALUES ('")
                                                  .append(escapeSql(tableName)).append("', '")
                                                  .append(attrName).append("', '")
                                                  .append(escapeSql(tableName)).append("', '")
                                                  .append(escapeSql(caption)).append("', '', 'Client', '")
                                                  .append(escapeSql(tableName)).append("', 1, 1, ")
                                                  .append(countS).append(", ")
                                                  .append(i).append(", '', '' )")
                                                  .toString();
            // updateTable runs after the insert because it reads DefDisplAttributes to decide the
            // columns; the new row must already be there for its column to be created or added.
            UseDB.getInstance(dbName);
            UseDB.updateUnique(query, new Hashtable() );

            String sqlWhere = new StringBuilder(" TabName='").append(tableName).append("'").toString();
            updateTable();
            tabEntryList.refreshTheList(sqlWhere);
        }
    }

    void removeTabEntry(){
        String caption = tabEntry.getText();
        if(caption.length()==0) return;
        String query = new StringBuilder("DELETE FROM DefDisplAttributes ")
                                              .append(" WHERE TabName='").append(tableName).append("'")
                                              .append(" AND AttrName='").append(caption.replaceAll(" ", "_").replace("'", "_")).append("'")
                                              .toString();
        UseDB.getInstance(dbName);
        // The column is dropped only when a metadata row was actually deleted, so an unknown name
        // leaves the physical table untouched.
        if(UseDB.updateUnique(query, new Hashtable() ) > 0)
            UseDB.updateUnique(new StringBuilder("ALTER TABLE ").append(tableName).append(" DROP ")
                                              .append(caption.replaceAll(" ", "_").replace("'", "_")).toString(), null);

        String sqlWhere = new StringBuilder(" TabName='").append(tableName).append("'").toString();
        // If the last attribute was removed, updateTable finds no rows and drops the table.
        updateTable();
        tabEntryList.refreshTheList(sqlWhere);
    }

    void dropTable(String tableName){
        try{
            String query = new StringBuilder("DROP TABLE ").append(tableName).toString();
            UseDB.getInstance(dbName);
            UseDB.updateUnique(query, null);
         }catch(Exception ex){
            System.err.println("The table does nor exist");
         }
    }

    void updateTable(){
        // The keys name the columns selectSet is asked for; attrs and types are then read side by
        // side, index i of each coming from the same row.
        Hashtable dta = new Hashtable();
        dta.put("AttrName", new Vector());
        dta.put("AttrDType", new Vector());

        String query = new StringBuilder("SELECT * FROM DefDisplAttributes ")
                                              .append("WHERE TabName='").append(tableName).append("'")
                                              .toString();
        UseDB.getInstance(dbName);
        UseDB.selectSet(query, dta);

        Vector attrs = (Vector) dta.get("AttrName");
        Vector types = (Vector) dta.get("AttrDType");
        int sz = attrs.size();
        // columns the table already has (upper case), none while it does not exist
        Vector<String> cols = UseDB.getTableAttrs(tableName);

        // the table goes with its last attribute only, else its rows stay
        if(sz==0) dropTable(tableName);

        // Creates the table only when attributes exist and it has no columns yet; e.g. attrs
        // [Name, Age] with types ["0","5"] give CREATE TABLE Pets ( Client_ID VARCHAR(30), Name
        // VARCHAR(200), Age INTEGER ).
        if(sz>0 && cols.isEmpty()){
            query = new StringBuilder("CREATE TABLE ").append(tableName).append(" ( Client_ID VARCHAR(30), ").toString();
            // Every attribute but the last ends in ", "; the last is appended separately so the
            // statement closes with " )".
            for(int i=0; i< sz-1; i++)
                query = new StringBuilder(query)
                                   .append(attrs.elementAt(i)).append(" ")
                                   .append(dataTypesT.get(types.elementAt(i)))
                                   .append(", ").toString();
            query = new StringBuilder(query)
                               .append(attrs.elementAt(sz-1)).append(" ")
                               .append(dataTypesT.get(types.elementAt(sz-1)))
                               .append(" )").toString();

            UseDB.getInstance(dbName);
            UseDB.updateUnique(query, null);
        }
        // Runs only when the table already existed before this call; names are compared in upper
        // case, so Name matches column NAME, and each attribute not yet present is added with
        // ALTER TABLE ADD.
        for(int i=0; i< sz && !cols.isEmpty(); i++)
            if(!cols.contains(String.valueOf(attrs.elementAt(i)).toUpperCase()))
                UseDB.updateUnique(new StringBuilder("ALTER TABLE ").append(tableName).append(" ADD ").append(attrs.elementAt(i)).append(" ")
                                   .append(dataTypesT.get(types.elementAt(i))).toString(), null);
    }

    void renameTabEntry(){

    }

    void addTableEntry(){
        String caption = table.getText();
        if(caption.length()==0) return;
        // e.g. "Pet Records" becomes Pet_Records, used for both name fields of the DefPanel row
        // while the caption keeps its spaces.
        String tabName = caption.replaceAll(" ", "_");

        String query = new StringBuilder("SELECT * FROM DefPanel ")
                                    .append(" WHERE Caption='").append(caption).append("'")
                                    .toString();

        UseDB.getInstance(Utils.dbName);
        boolean isInDB = UseDB.selectSet(query, new Vector());
        // The duplicate check is by caption, so an existing caption inserts nothing.
        if(!isInDB){
            query = new StringBuilder("INSERT INTO DefPanel VALUES ('Client', '")
                                      .append(tabName).append("', '").append(tabName).append("', '")
                                      .append(caption).append("', 1, 1 )")
                                      .toString();
            UseDB.getInstance(dbName);
            UseDB.updateUnique(query, new Hashtable() );
            // An empty filter lists all client tables again.
            tabListClient.refreshTheList("");
        }
        // tableName is not changed here, so this refreshes the previously selected table's
        // attributes, or does nothing when none is selected.
        refreshTabEntryPanel();
    }

    void removeTableEntry(){

        String caption = table.getText();
        if(caption.length()==0) return;

        // Stops unless the user confirms the delete.
        if (!showPrompt("Table")) return;
        // Set from the text field so the deletes and the DROP below target the table named there,
        // even if another one was selected.
        tableName = caption.replaceAll(" ", "_");

        // Order: attribute rows, then the DefPanel row and list refresh, then the physical table.
        String query = new StringBuilder("DELETE FROM DefDisplAttributes ")
                                            .append(" WHERE TabName='").append(tableName).append("'")
                                            .toString();
        UseDB.getInstance(dbName);
        UseDB.updateUnique(query, null);

        query = new StringBuilder("DELETE FROM DefPanel ")
                                            .append(" WHERE Caption='").append(caption).append("'")
                                            .toString();
        UseDB.getInstance(dbName);
        UseDB.updateUnique(query, null);
        tabListClient.refreshTheList("");

        query = new StringBuilder("DROP TABLE ").append(tableName).toString();
        UseDB.getInstance(dbName);
        UseDB.updateUnique(query, null);

        if(tabEntryPanel.isVisible());
        // The attribute panel is hidden since its table no longer exists.
        tabEntryPanel.setVisible(false);
    }

    protected void centerDialog() {
        // places window in center of screen
        Dimension screenSize = this.getToolkit().getScreenSize();
        Dimension size = this.getSize();
        screenSize.height = screenSize.height / 2;
        screenSize.width = screenSize.width / 2;
        size.height = size.height / 2;
        size.width = size.width / 2;
        int y = screenSize.height - size.height;
        int x = screenSize.width - size.width;
        setLocation(x, y);
    }

    public void CancelPressed(){
        setVisible(false);
    }

    public void OKPressed(){
        setVisible(false);
    }

    /**
     * Only the first "#"-separated field of in is used; name tells which list sent it,
     * "configTabEntry" for an attribute pick and "configTab" for a table pick.
     */
    public void runChildCommand(String in, String name){
        String[] inS = in.split("#");
        if (name.equals("configTabEntry")){
            tabEntry.setText(inS[0]);
            // the picked attribute's stored type; YES/NO (index 6) is stored as 8
            String type = UseDB.selectRow("SELECT AttrDType FROM DefDisplAttributes WHERE TabName=? AND AttrName=?", tableName, inS[0]).get("ATTRDTYPE");
            // Ends with the matching index selected, or the last entry (YES/NO) when the stored
            // type matches none, because each miss selects the last entry before the next index is
            // tried.
            for(int i=0; i< tabEntryListT.size(); i++){
                if(String.valueOf(i==6 ? 8 : i).equals(type)){
                    tabEntryType.setSelectedIndex(i);
                    break;
                }
                int k = tabEntryListT.size()-1;
                tabEntryType.setSelectedIndex(k);
            }
        }
        if (name.equals("configTab")){
             table.setText(inS[0]);
             // Underscored the same way as in addTableEntry so it matches the stored TabName.
             tableName = inS[0].replaceAll(" ", "_");
             refreshTabEntryPanel();
         };
    }

    protected boolean showPrompt(String in) {
        String message = in;

        if (message == null)
            message = "record";

        // The confirmation text comes from the bt_delete_question property.
        String titleS = PropNames.getS("bt_delete_question");

        // Returns true only for OK_OPTION; any other answer, including closing the prompt, returns
        // false.
        int value = AOptionPane.showConfirmDialog(this, titleS);
        if (value == JOptionPane.OK_OPTION)
            return true;
        return false;
    }

}
