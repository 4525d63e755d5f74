/*
 * Table model for the OrdClient table, with static helpers that read client rows and set a
 * client's email status. Column captions come from the fixed cNames array. The row count is the
 * length of the "ID" column vector in dtaList. Each static helper first pre-seeds a Hashtable with
 * the expected column keys, then calls UseDB.getInstance for Utils.dbName, then runs its static
 * query into that Hashtable.
 */
package venice.view.customer;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ListTableModel;

public class ClientTableModel extends ListTableModel 
{
  public ClientTableModel() {
    super(); sTableName = "OrdClient";
  }
  public ClientTableModel(String sql) {
    super(sql);
    sTableName = "OrdClient";
  }
  
  /**
   * The array order sets the column order of the table; setupColumnNames copies each entry into
   * columnNames.
   */
  static String[] cNames = { 
	"ID", "Name", "Surname", "Email", "Category", "Group_Name", "Comment", "Last_Visit_or_Sale", "Email_Status"
  };
  
  protected void setupColumnNames() {
    for(int i=0; i<cNames.length; i++) columnNames.add(new String(cNames[i]));
  }

  
  public int getRowCount() {
    // Before any download there is no "ID" entry, so the table reports 0 rows instead of failing.
    Vector data = (Vector) dtaList.get("ID");
    if(data == null) return 0; else return data.size();
  }


  protected void downloadTheData() {
    String query = "SELECT * FROM OrdClient ";
    sTableName = "OrdClient";
    super.downloadTheData(query);
  }
  
  static public Hashtable<String, Vector<String>> downloadClientData() {
    Hashtable<String, Vector<String>> dta = new Hashtable<String, Vector<String>>();
    String[] entries = {"ID", "SURNAME"};
    // Each key starts with an empty vector, so the select has a list to append ID and SURNAME
    // values to.
    for(String entry: entries) dta.put(entry, new Vector<>());
    String query = "SELECT * FROM OrdClient ";
    UseDB.getInstance(Utils.dbName); UseDB.selectSet(query, dta);
    return dta;
  }
  
  static public Hashtable<String, String> downloadClientData(String id) {
    Hashtable<String, String> dta = new Hashtable<String, String>();
    String[] entries = {"ID", "TITLE", "NAME", "SURNAME", "ADDRESS", "CITY", "STATE", "POSTCODE", "COUNTRY",
      "PHONE", "MOBILE", "FAX", "EMAIL", "COMMENT", "CATEGORY", "GROUP_NAME", "LAST_VISIT_OR_SALE",
      "LAST_EMAIL_SENT", "EMAIL_STATUS", "SEND_EMAIL", "REFERENCE_ID"
    };
    // Each listed column starts as an empty string, so a key reads as "" rather than null if the
    // select does not replace it.
    for(String entry: entries) dta.put(entry, new String());
    String query = "SELECT * FROM OrdClient WHERE ID='" + id + "' ";
    UseDB.getInstance(Utils.dbName); UseDB.selectUnique(query, dta);
    return dta;
  }
  
  static public void updateEmailStatus(String email, String status) {
    // Both values go through quoteSql, so a quote inside an email or status cannot end the SQL
    // literal early.
    String query = "UPDATE OrdClient SET Email_Status='" + quoteSql(status) + "' WHERE Email='"+ quoteSql(email) + "'";
    UseDB.getInstance(Utils.dbName); UseDB.updateUnique(query, null);
  }

  /**
   * Doubles each single quote for a SQL string literal, so O'Brien becomes O''Brien; null is
   * returned unchanged.
   */
  private static String quoteSql(String s) {
    return s == null ? null : s.replace("'", "''");
  }
}
