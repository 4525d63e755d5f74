/*
 * Builds the client detail tab of a work order from configuration and binds it to the OrdClient
 * table. A static initializer fills class-wide parallel vectors once, where index i describes the
 * i-th tab. These vectors hold captions, types, attribute names, defaults, selections and
 * attribute data. Each instance builds one panel per tab into its own parallel vectors, loads the
 * record by Reference_ID, fills the fields, and on save writes the matching tab back. Static
 * helpers read customer and client rows by key and insert a first client row, and fillReportData
 * flattens the loaded values into pipe-separated strings.
 */
package venice.view.wrkOrder;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.theDetailsUtil;

/*
 * This class holds the work order details for Client
 *
 *  This class supports config of its members and unlimited number of them can be added
 */

public class configDetailsClient extends theDetailsUtil
{
      protected Vector feildLVConfigV  = new Vector();
      /**
       * init fills these three vectors in tab order, so element i of each belongs to the tab named
       * by element i of tabNameV; download, fill and save all rely on that shared index.
       */
      protected Vector feildLHConfigV  = new Vector();
      protected Vector dtaHConfigV     = new Vector();
      protected Vector tabPanelV       = new Vector();

      // Details configuretion variables
      static Vector configCStrV     = new Vector();
      /**
       * Like configCStrV, each of these static vectors gets one element per call to the
       * three-argument initConfig and is shared by every instance; element i is read together with
       * element i of tabNameV and tableNameV, so all must be added in the same order.
       */
      static Vector configTypeIntV  = new Vector();
      static Vector configAStrV     = new Vector();
      static Vector configDfStrV    = new Vector();
      static Vector configSlStrV    = new Vector();
      static Vector configNameValHV = new Vector();

      /**
       * Filled only by the no-argument initConfig; the size of tabNameV sets how many tabs init
       * builds, and the size of tableNameV sets how many tables downloadTheData reads.
       */
      static Vector tableNameV      = new Vector();
      static Vector tabNameV        = new Vector();

   // Swing's stuff, used to represent the tab

      JTabbedPane   tabs;

      /**
       * Registers one tab: its configuration is fetched under component "Client" and tab "Client
       * Details", while the caption kept in tabNameV is "Customer Details", which is the name
       * savePPressed matches panel names against.
       */
      public static void initConfig()
      {
	    // main details
	    initConfig(       "Client",  // Global caption stamp
                              "OrdClient",       // DB details table name
                              "Client Details"); // Actual tab name
	    
	    // main table to accept details
	    tabNameV.add("Customer Details"); // Node caption
            tableNameV.add("OrdClient");      // DB details table name 
      }

      /**
       * Fetches the arrays for one tab and appends each to its vector, so every call adds exactly
       * one index across all six vectors; attribute names depend on the table name alone, the rest
       * on component and tab name.
       */
      static void initConfig(String cmpName, String tableName, String tabName)
      {
            String[] configCStr     = ConfigureAttr.getDetCaptionsS (cmpName, tabName);
            String[] configTypeInt  = ConfigureAttr.getDTypeS       (cmpName, tabName);
            String[] configAStr     = ConfigureAttr.getDetAttrsS    (tableName);
            String[] configDfStr    = ConfigureAttr.getDDefaultsS   (cmpName, tabName);
            String[] configSlStr    = ConfigureAttr.getDSelectionS  (cmpName, tabName);
            Hashtable configNameVal = ConfigureAttr.getAttrData     (cmpName, tabName);

	    configCStrV.add(    configCStr);
            configTypeIntV.add( configTypeInt);
            configAStrV.add(    configAStr);
	    configDfStrV.add(   configDfStr);
            configSlStrV.add(   configSlStr);
            configNameValHV.add(configNameVal);
      }


      public configDetailsClient (Component parent, String recId)
      {
                 super(parent, recId, true);
                 // parent is cast to JTabbedPane, so any other component fails here with
                 // ClassCastException; init must run before downloadTheData because it creates the
                 // data tables the download writes into, and fillTheData runs last to move loaded
                 // values into the fields.
                 tabs = (JTabbedPane)parent;

                 init();
                 downloadTheData(recordId);
                 fillTheData(); // for initialised objects
      }

      // Add the generated customer's tabs
      protected void addTabs()
      {
            // Adds panels in build order with the caption at the same index of tabNameV, relying
            // on both vectors having equal length after init.
            for(int i = 0; i < tabPanelV.size(); i++) {
                tabs.addTab((String)tabNameV.elementAt(i), null, (JPanel)tabPanelV.elementAt(i));
	    }
      }

      protected void init()
      {
              // Customer's client details
              for(int i = 0; i < tabNameV.size(); i++) {

                  // The two tables are sized from this tab's caption and attribute counts; the
                  // field table goes to setupBPanel with the captions, types, selections, defaults
                  // and tab caption, and is later used by fillTheDataS and the save.
                  Hashtable feildLHConfig = new Hashtable (
                                                ((String[])configCStrV.elementAt(i)).length);

                  Hashtable dtaHConfig    = new Hashtable (
                                                ((String[])configAStrV.elementAt(i)).length);

                  JPanel configTab   = setupBPanel ( (String[])configCStrV.elementAt(i),
                                                                    (String[])configTypeIntV.elementAt(i),
                                                                    feildLHConfig,
                                                                    (String[])configSlStrV.elementAt(i),
                                                                    (String[])configDfStrV.elementAt(i),
                                                                    (String)tabNameV.elementAt(i),
                                                                    false
                                                                   );

                   Utils.initDataSet( (String[])configAStrV.elementAt(i), dtaHConfig );
                   // Adding the panel, data table and field table in the same step keeps the three
                   // vectors index-aligned with tabNameV.
                   tabPanelV.add(configTab);
                   dtaHConfigV.add(dtaHConfig);
                   feildLHConfigV.add(feildLHConfig);
             }

            // Tabs are attached only after every panel has been built.
            addTabs();
      }

      // fill data into the fields    
      protected void fillTheData()
      {
              // Customer's client details
              for(int i = 0; i < tabNameV.size(); i++) {
                    // The field table, data table and attribute data passed together are always
                    // taken from the same index.
                    fillTheDataS( (Hashtable)feildLHConfigV.elementAt(i),
                                  (Hashtable)dtaHConfigV.elementAt(i),
                                  (Hashtable)configNameValHV.elementAt(i)
                                );
              }
      }

      // download the details of every configured table
      protected void downloadTheData(String recordId)
      {
              for(int i = 0; i < tableNameV.size(); i++) {
                   // Loads the row whose Reference_ID equals recordId into that tab's data table;
                   // element i of tableNameV is paired with element i of dtaHConfigV, so the two
                   // must keep the same length and order.
                   downloadUniqueRecord("Reference_ID", recordId,
                                       (String)tableNameV.elementAt(i), 
                                       (Hashtable)dtaHConfigV.elementAt(i));
              }
      }

      // Save the changes made to the details
      @Override
      public void savePPressed(String panelName)
      {
              // recordId is escaped before it is quoted, so a value such as it's becomes it''s
              // inside the literal.
              String sqlWhere = new StringBuilder(" WHERE Reference_ID='")
                                     .append(sqlEscape(recordId)).append("' ")
                                     .toString();

              // An unknown panel name gives -1, and the method then returns without writing
              // anything.
              int i = tabNameV.indexOf(panelName);
              if( i >= 0){
                  // Hands the tab's table, attribute names, captions, field table and the
                  // Reference_ID condition to ConfigureAttr for the write.
                  ConfigureAttr.writeTextUToDBLast (
                                        (String)tableNameV.elementAt(i),
                                        (String[])configAStrV.elementAt(i),  
                                        (String[])configCStrV.elementAt(i),  
                                        (Hashtable)feildLHConfigV.elementAt(i), 
                                        sqlWhere,
                                        recordId,
                                        null,
                                        false,
                                        false
                                       );
              }
      }

      // Save address details for the customer for the first time
      static public void saveClientDetails(String recordId, Hashtable data)
      {
              String tableName = "OrdClient";
              String sqlWhere = new StringBuilder(" WHERE Reference_ID='")
                                     .append(recordId).append("' ")
                                     .toString();

              // The key is put into the caller's table, so data is changed as a side effect;
              // merging the key into the attribute list makes Reference_ID part of the insert.
              data.put("Reference_ID", recordId);

              String[] attrStr = ConfigureAttr.getDetAttrsS(tableName);
              String[] keyAttr = new String[]{"Reference_ID"};
              String[] attrStrA = ConfigureAttr.mergeArrays(attrStr, keyAttr);

              ConfigureAttr.insertTextUToDBA( tableName,
                                              attrStrA,
                                              data,
                                              1
                                            );
      }

      // Obtain customer details
      static public Hashtable getCustomerDetails(String name)
      {
              // Each expected column is seeded with an empty string before the table is handed to
              // selectUnique with the query.
              Hashtable data = new Hashtable();
              data.put("CUSTOMER_NAME",    new String());
              data.put("CUSTOMER_FNAME",   new String());
              data.put("Surname",          new String());
              data.put("Address",          new String());
              data.put("City",             new String());
              data.put("State",            new String());
              data.put("Country",          new String());
              data.put("CONTACT_EMAIL",    new String());

              // The name is escaped before it is quoted into the filter on CUSTOMER_NAME.
              String sql =  new StringBuilder(" SELECT * FROM OrdCustomer")
                      .append(" WHERE CUSTOMER_NAME='").append(sqlEscape(name)).append("' ").toString();
              // getInstance is called for the configured database name before the static query
              // runs; its return value is not used.
              UseDB.getInstance(Utils.dbName);
              UseDB.selectUnique(sql, data);

              return data;
      }

      // Obtain Client details
      static public Hashtable getClientDetails(String recordId)
      {
              // Same pattern as getCustomerDetails, but reads OrdClient by Reference_ID with the
              // client column names.
              Hashtable data = new Hashtable();
              data.put("Title",   new String());
              data.put("Name",    new String());
              data.put("Surname", new String());
              data.put("Address", new String());
              data.put("City",    new String());
              data.put("State",   new String());
              data.put("Country", new String());
              data.put("Email",   new String());
             
              String sql =  new StringBuilder(" SELECT * FROM OrdClient")
	              .append(" WHERE Reference_ID='").append(sqlEscape(recordId)).append("' ").toString();
	      UseDB.getInstance(Utils.dbName);
	      UseDB.selectUnique(sql, data);

              return data;
      }

      // Double single quotes so the value stays inside a quoted SQL literal
      private static String sqlEscape(String value)
      {
              // A null value stays null, and appending that to a StringBuilder gives the text
              // null.
              return value == null ? null : value.replace("'", "''");
      }

      static {
          // Runs when the class is first loaded; the static vector initializers come earlier in
          // the source and so are already set here, while moving this block above them would leave
          // them null during the call.
          initConfig(); // called only once to generate data structures
      }

  public String attrNames = new String();
  public String attrVals  = new String();

  public void fillReportData()
  {
          // Both strings are reset on each call, so repeated calls do not accumulate.
          attrNames = "";
          attrVals  = "";

          for(int k = 0; k < tabNameV.size(); k++) {
                  String[] attrStr  = (String[])configAStrV.elementAt(k);
                  String[] attrCStr = (String[])configCStrV.elementAt(k);

                  // For example, a tab with five attributes contributes four name and value pairs,
                  // each followed by '|'; names come from the caption array at the same index,
                  // with underscores shown as spaces.
                  for(int i = 0; i < attrStr.length - 1; i++){ // the last attribute is skipped
                      attrNames = new StringBuilder(attrNames).append(attrCStr[i].replaceAll("_", " ")).append("|").toString();
                      // Values are looked up by attribute name in the tab's loaded data table; a
                      // missing entry appends the text null.
                      attrVals  = new StringBuilder(attrVals ).append((String)((Hashtable)dtaHConfigV.elementAt(k)).get(attrStr[i])).append("|").toString();
                  }
          }
  }
}
