/*
 * Builds a tabbed details view of one customer with three fixed tabs: payment terms, payment
 * details and sale details. A static initializer calls initConfig() once at class load. That call
 * loads the field configuration for each of the three tables, then appends the matching tab labels
 * and table names, so index i of every static vector describes the same tab. Each instance builds
 * per-tab panels and data maps, reads each table's row for the customer by Customer_ID, fills the
 * fields and hides a1. savePPressed writes one tab back, and fillReportData flattens captions and
 * values into pipe-separated strings.
 */
package venice.view.config;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.theDetailsUtil;

/**
 * Creates a details panel for the customer component in the Database
 */
public class configDetailsCustomer extends theDetailsUtil {
    /**
     * Per-instance vectors indexed like tabNameV, appended by init: the field map and data map of
     * each tab and its built panel.
     */
    protected Vector feildLVConfigV = new Vector();
    protected Vector feildLHConfigV = new Vector();
    protected Vector dtaHConfigV = new Vector();
    protected Vector tabPanelV = new Vector();
    /**
     * Static configuration shared by every instance; entry i of each vector belongs to tab i of
     * tabNameV.
     */
    static Vector configCStrV = new Vector();
    static Vector configTypeIntV = new Vector();
    static Vector configAStrV = new Vector();
    static Vector configDfStrV = new Vector();
    static Vector configSlStrV = new Vector();
    static Vector configNameValHV = new Vector();
    static Vector tableNameV = new Vector();
    static Vector tabNameV = new Vector();

    JTabbedPane tabs;

    /**
     * Nothing is cleared here, so each call appends a full new set of entries; the label and table
     * order must match the order of the three initConfig calls.
     */
    public static void initConfig() {
        initConfig("CustomerPaymentTerms", "CustomerPaymentTerms", "CustomerPaymentTerms");
        initConfig("CustomerPaymentDetails", "CustomerPaymentDetails", "CustomerPaymentDetails");
        initConfig("CustomerSale", "CustomerSale", "CustomerSale");
        // These labels serve both as tab titles and as the names savePPressed looks up.
        tabNameV.add("Payment Terms");
        tabNameV.add("Payment Details");
        tabNameV.add("Sale Details");
        tableNameV.add("CustomerPaymentTerms");
        tableNameV.add("CustomerPaymentDetails");
        tableNameV.add("CustomerSale");
    }

    static void initConfig(String cmpName, String tableName, String tabName) {
        String[] configCStr;
        String[] configTypeInt;
        String[] configAStr;
        String[] configDfStr;
        String[] configSlStr;
        Hashtable configNameVal;
        // Captions, types, defaults, selections and attribute data are looked up by tabName, and
        // only attribute names by tableName; the calls in initConfig() pass the same value for all
        // three names.
        configCStr = ConfigureAttr.getDetCaptionsS(cmpName, tabName);
        configTypeInt = ConfigureAttr.getDTypeS(cmpName, tabName);
        configAStr = ConfigureAttr.getDetAttrsS(tableName);
        configDfStr = ConfigureAttr.getDDefaultsS(cmpName, tabName);
        configSlStr = ConfigureAttr.getDSelectionS(cmpName, tabName);
        configNameVal = ConfigureAttr.getAttrData(cmpName, tabName);
        // Appending one entry per call keeps the six vectors parallel to tabNameV.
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
    public configDetailsCustomer(Component parent, String recId) {
        super(parent, recId, true);
        // The parent must be the JTabbedPane that receives the tabs; any other component fails
        // this cast.
        tabs = (JTabbedPane) parent;
        // Order matters: init creates the data maps that downloadTheData fills, and fillTheData
        // then copies them into the fields.
        init();
        downloadTheData(recordId);
        fillTheData();
        // a1 is hidden once the panel is built and filled.
        a1.setVisible(false);
    }

    protected void addTabs() {
        for (int i = 0; i < tabPanelV.size(); i++) {
            // Titles are the plain labels from initConfig(), with no HTML styling.
            tabs.addTab((String) tabNameV.elementAt(i), null, (JPanel) tabPanelV.elementAt(i));
        }
    }

    protected void init() {
        Hashtable feildLHConfig;
        Hashtable dtaHConfig;
        JPanel configTab;
        for (int i = 0; i < tabNameV.size(); i++) {
            // The field map is sized by caption count and the data map by attribute count;
            // setupAPanel receives the field map with captions, types, selections, defaults and
            // the label.
            feildLHConfig = new Hashtable(((String[]) configCStrV.elementAt(i)).length);
            dtaHConfig = new Hashtable(((String[]) configAStrV.elementAt(i)).length);
            configTab = setupAPanel((String[]) configCStrV.elementAt(i),
                                    (String[]) configTypeIntV.elementAt(i), feildLHConfig,
                                    (String[]) configSlStrV.elementAt(i),
                                    (String[]) configDfStrV.elementAt(i),
                                    (String) tabNameV.elementAt(i), false);
            Utils.initDataSet((String[]) configAStrV.elementAt(i), dtaHConfig);
            // Appending keeps the panel, data map and field map of tab i at index i.
            tabPanelV.add(configTab);
            dtaHConfigV.add(dtaHConfig);
            feildLHConfigV.add(feildLHConfig);
        }
        addTabs();
    }

    protected void fillTheData() {
        for (int i = 0; i < tabNameV.size(); i++) {
            fillTheDataS((Hashtable) feildLHConfigV.elementAt(i),
                         (Hashtable) dtaHConfigV.elementAt(i),
                         (Hashtable) configNameValHV.elementAt(i));
        }
    }

    protected void downloadTheData(String recordId) {
        for (int i = 0; i < tableNameV.size(); i++) {
            // Each of the three tables is read for the row whose Customer_ID equals recordId.
            downloadUniqueRecord("Customer_ID", recordId, (String) tableNameV.elementAt(i),
                                 (Hashtable) dtaHConfigV.elementAt(i));
        }
    }

    protected void savePPressed(String panelName) {
        // Single quotes in recordId are doubled, so a'b becomes a''b; a null recordId is written
        // as the text null.
        String sqlWhere = " WHERE Customer_ID='" + (recordId==null?null:recordId.replace("'", "''")) + "' ";
        // panelName must equal one of the tab labels; otherwise indexOf gives -1 and nothing is
        // written.
        int i = tabNameV.indexOf(panelName);
        if (i >= 0) {
            ConfigureAttr.writeTextFToDB(
                                         (String) tableNameV.elementAt(i),
                                         (String[]) configAStrV.elementAt(i),
                                         (String[]) configCStrV.elementAt(i),
                                         (Hashtable) feildLHConfigV.elementAt(
                                        i), sqlWhere, recordId, false, false);
        }
    }

    public String attrNames = new String();
    public String attrVals = new String();
    static{initConfig();}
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
			// [Due_Days, Method, ...] add "Due Days|Method|" to attrNames and the two stored
			// values, each followed by "|", to attrVals.
			for (i=0;i<attrStr.length-1;i++){
				attrNames+=attrCStr[i].replaceAll("_", " ")+"|";
				// A missing key gives null from Hashtable.get, which concatenation writes as
				// "null".
				attrVals+=((Hashtable)dtaHConfigV.elementAt(k)).get(attrStr[i])+"|";
    		}
    	}
    }

}
