/*
 * Builds a tabbed details view of one client from custom tabs configured in the DefPanel table. A
 * static initializer runs initConfig("Client") once at class load. It fills static parallel
 * vectors in which index i describes the i-th enabled custom tab: its name, table, caption and
 * field configuration. Each instance then builds per-tab panels, field maps and data maps, loads
 * each tab table's row keyed on Customer_ID, and copies the values into the fields. savePPressed
 * writes one tab back, and fillReportData flattens captions and values into pipe-separated
 * strings.
 */
package venice.view.config;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.theDetailsUtil;

/**
 * Creates a details panel for the Client component in the Database
 */
public class configDetailsClient extends theDetailsUtil {
    protected Vector feildLVConfigV = new Vector();
    /**
     * Per-instance vectors indexed like tabNameV: the field map and data map of each tab and its
     * built panel, all appended by init.
     */
    protected Vector feildLHConfigV = new Vector();
    protected Vector dtaHConfigV = new Vector();
    protected Vector tabPanelV = new Vector();
    /**
     * Static configuration shared by every instance; entry i of each vector belongs to tab i of
     * tabNameV, so these vectors must be filled and cleared together.
     */
    static Vector configCStrV = new Vector();
    static Vector configTypeIntV = new Vector();
    static Vector configAStrV = new Vector();
    static Vector configDfStrV = new Vector();
    static Vector configSlStrV = new Vector();
    static Vector configNameValHV = new Vector();
    /**
     * These three are replaced, not cleared, whenever initConfig(subsystem) runs, by the column
     * vectors of the DefPanel query.
     */
    static Vector tableNameV = new Vector();
    static Vector tabNameV = new Vector();
    static Vector captionV = new Vector();

    JTabbedPane tabs;

    /**
     * Lists all the enabled tabs for the Client component
     *
     * @return a Vector of the names of all the enabled tabs
     */
    static public Vector  setupConfigS() {
        Hashtable dta = new Hashtable();
        dta.put("Panel_Name", new Vector());
        dta.put("Tab_Name", new Vector());
        dta.put("Is_Enabled", new Vector());
        // Reads every Client row, custom or not, whereas initConfig keeps only custom enabled
        // tabs; the seeded keys name the columns collected.
        String query = " SELECT * FROM DefPanel WHERE Panel_Name='Client' ";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dta);
        Vector out = new Vector();
        int sz = ((Vector) dta.get("Tab_Name")).size();
        for (int i = 0; i < sz; i++){
            // Is_Enabled must equal the string "1": Tab_Name [A, B] with Is_Enabled ["0", "1"]
            // returns [B].
            if (((Vector) dta.get("Is_Enabled")).elementAt(i).equals("1"))
            out.add(((Vector) dta.get("Tab_Name")).elementAt(i));
        }
        return out;
    }
    protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList) {
            // Delegates to the base class's thePanelButtonPanel0 with the same arguments.
            return thePanelButtonPanel0(panelName, calledFromTheList);
    }
    /**
     * Initializes the details panel configuration from the enabled custom tabs
     * defined in the DefPanel table. One configuration is loaded per tab.
     *
     * @param subsystem String     Name of the panel ("Client", for example) this panel
     *                             is created for
     */
    public static void initConfig(String subsystem) {
        // The panel name is placed directly in the query text, which selects only custom, enabled
        // tabs.
        String query = "SELECT * FROM DefPanel WHERE Panel_Name='" + subsystem +
                "' AND Is_Custom=1 AND Is_Enabled=1 ";
        Hashtable dta = new Hashtable();
        dta.put("Tab_Name", new Vector());
        dta.put("Table_Name", new Vector());
        dta.put("Caption", new Vector());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dta);
        // The result columns are adopted as whole vectors, so their row order fixes the tab order
        // for every indexed lookup.
        tabNameV = (Vector) dta.get("Tab_Name");
        tableNameV = (Vector) dta.get("Table_Name");
        captionV = (Vector) dta.get("Caption");
        int sz = tabNameV.size();
        // Clearing the six configuration vectors first stops a second call from appending to
        // entries from an earlier load.
        resetConfig();
        for (int i = 0; i < sz; i++) {
            // Loading in loop order keeps configuration entry i aligned with tabNameV entry i.
            initConfig(subsystem, (String) tableNameV.elementAt(i),
                       (String) tabNameV.elementAt(i));
        }
    }

    /**
     * Clears only the six per-tab configuration vectors; tabNameV, tableNameV and captionV are
     * replaced by initConfig instead.
     */
    public static void resetConfig() {
        configCStrV.clear();
        configTypeIntV.clear();
        configAStrV.clear();
        configDfStrV.clear();
        configSlStrV.clear();
        configNameValHV.clear();
    }

    public static void initConfig(String cmpName, String tableName, String tabName) {
        String[] configCStr;
        String[] configTypeInt;
        String[] configAStr;
        String[] configDfStr;
        String[] configSlStr;
        Hashtable configNameVal;
        configCStr = ConfigureAttr.getDetCaptionsS(cmpName, tableName);
        configTypeInt = ConfigureAttr.getDTypeS(cmpName, tableName);
        configAStr = ConfigureAttr.getDetAttrsS(tableName);
        configDfStr = ConfigureAttr.getDDefaultsS(cmpName, tableName);
        configSlStr = ConfigureAttr.getDSelectionS(cmpName, tableName);
        configNameVal = ConfigureAttr.getAttrData(cmpName, tableName);
        // Each result is appended, so this method must run once per tab, in tab order and after
        // resetConfig, for the vectors to stay parallel.
        configCStrV.add(configCStr);
        configTypeIntV.add(configTypeInt);
        configAStrV.add(configAStr);
        configDfStrV.add(configDfStr);
        configSlStrV.add(configSlStr);
        configNameValHV.add(configNameVal);
    }


    /**
     * Creates a details panel, fills it with all the data
     *
     * @param parent   the parent component of this details panel
     * @param recId    the id of the record shown in this details panel
     */
    public configDetailsClient(Component parent, String recId) {
        super(parent, recId, true);
        // The parent must be the JTabbedPane that receives the tabs; any other component fails
        // this cast.
        tabs = (JTabbedPane) parent;
        // Order matters: init creates the data maps that downloadTheData fills, and fillTheData
        // then copies them into the fields that init created.
        init();
        downloadTheData(recordId);
        fillTheData();
    }

    protected void addTabs() {
        // Swing renders titles beginning with <HTML> as HTML, so custom tab captions show in red.
        String prefix="<HTML><FONT color='#FF2020'>";
        String suffix="</FONT></HTML>";
        for (int i = 0; i < tabPanelV.size(); i++) {
            // captionV is read at the same index as tabPanelV, so both must follow the tab order
            // from initConfig.
            tabs.addTab(prefix+(String)captionV.elementAt(i)+suffix, null, (JPanel) tabPanelV.elementAt(i));
        }
    }

    protected void init() {
        Hashtable feildLHConfig;
        Hashtable dtaHConfig;
        JPanel configTab;
        for (int i = 0; i < tabNameV.size(); i++) {
            // The field map is sized by the tab's caption count and the data map by its attribute
            // count; setupAPanel receives the field map with the captions, types, selections,
            // defaults and tab name.
            feildLHConfig = new Hashtable(((String[]) configCStrV.elementAt(i)).length);
            dtaHConfig = new Hashtable(((String[]) configAStrV.elementAt(i)).length);
            configTab = setupAPanel((String[]) configCStrV.elementAt(i),
                                    (String[]) configTypeIntV.elementAt(i), feildLHConfig,
                                    (String[]) configSlStrV.elementAt(i),
                                    (String[]) configDfStrV.elementAt(i),
                                    (String) tabNameV.elementAt(i), false);
            // The data map is prepared from the attribute names before any record is downloaded.
            Utils.initDataSet((String[]) configAStrV.elementAt(i), dtaHConfig);
            // Appending keeps the panel, data map and field map of tab i at index i.
            tabPanelV.add(configTab);
            dtaHConfigV.add(dtaHConfig);
            feildLHConfigV.add(feildLHConfig);
        }
        // Tabs are added after the loop, since addTabs walks all of tabPanelV.
        addTabs();
    }

    protected void fillTheData() {
        for (int i = 0; i < tabNameV.size(); i++) {
            // For each tab, fillTheDataS combines the field map, the downloaded values and the
            // attribute data loaded by initConfig.
            fillTheDataS((Hashtable) feildLHConfigV.elementAt(i),
                         (Hashtable) dtaHConfigV.elementAt(i),
                         (Hashtable) configNameValHV.elementAt(i));
        }
    }

    protected void downloadTheData(String recordId) {
        for (int i = 0; i < tableNameV.size(); i++) {
            // Each tab table is read for the single row whose Customer_ID equals recordId, into
            // that tab's data map.
            downloadUniqueRecord("Customer_ID", recordId,
                                 (String) tableNameV.elementAt(i),
                                 (Hashtable) dtaHConfigV.elementAt(i));
        }
    }

    public void savePPressed(String panelName) {
        String sqlWhere = " WHERE Customer_ID='" +
                          (recordId==null?null:recordId.replace("'", "''")) + "' ";
        // An unknown panel name gives -1 from indexOf, and nothing is written.
        int i = tabNameV.indexOf(panelName);
        if (i >= 0) {
            // Writes tab i's field values back to its table for the row chosen by sqlWhere, with
            // both trailing flags false.
            ConfigureAttr.writeTextFToDB(
                                         (String) tableNameV.elementAt(i),
                                         (String[]) configAStrV.elementAt(i),
                                         (String[]) configCStrV.elementAt(i),
                                         (Hashtable) feildLHConfigV.elementAt(
                                        i), sqlWhere, recordId, false, false);
        }
    }

    /**
     * Filled by fillReportData with pipe-terminated captions and values covering all tabs.
     */
    public String attrNames = new String();
    public String attrVals = new String();
    static{initConfig("Client");}
    public void fillReportData(){
		// Resetting first makes each call rebuild both strings instead of appending.
		attrNames="";
		attrVals="";
		String[] attrStr;
		String[] attrCStr;
		int k;
		int i;
		for(k=0;k<tabNameV.size();k++){
   			attrStr=(String[])configAStrV.elementAt(k);
   			attrCStr=(String[])configCStrV.elementAt(k);
			// The last attribute of each tab is skipped: attributes [A, B, C] with captions
			// [Credit_Limit, Region, ...] add "Credit Limit|Region|" to attrNames and the two
			// stored values, each followed by "|", to attrVals.
			for (i=0;i<attrStr.length-1;i++){
				attrNames+=attrCStr[i].replaceAll("_", " ")+"|";
				// A missing key gives null from Hashtable.get, which concatenation writes as
				// "null".
				attrVals+=((Hashtable)dtaHConfigV.elementAt(k)).get(attrStr[i])+"|";
    		}
    	}
    }
}
