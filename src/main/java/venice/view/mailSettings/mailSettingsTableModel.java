/*
 * Table model for mail accounts with a single Email column, loading all EmailAccount rows. A
 * static helper fetches one account's settings, by its address, into a Hashtable keyed by column
 * name.
 */
package venice.view.mailSettings;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class mailSettingsTableModel extends TheTableModel {
  public mailSettingsTableModel() {
  }

  public mailSettingsTableModel(String sql) {
    super(sql);
  }

  protected void setupColumnNames() {
    String[] cNames = {"Email"};
    for (int i = 0; i < cNames.length; i++) {
      columnNames.add(new String(cNames[i]));
    }
    return;
  }

  /**
   * Rows are counted by the Email column vector; the count is zero before any data is loaded.
   */
  public int getRowCount() {
    Vector data = (Vector) dtaList.get("Email");
    if (data == null)
      return 0;
    return data.size();
  }
  protected void downloadTheData() {
    String dbName = Utils.dbName;
    String query = "SELECT * FROM EmailAccount ";

    UseDB.getInstance(dbName);

    UseDB.selectSet(query, dtaList);
  }

  public static Hashtable getEmailAccountDeatils(String currentMailAccount) {
    String query;

    Hashtable email = new Hashtable();

    // Fifteen keys are seeded with empty strings, so the table holds every expected setting before
    // selectUnique writes the matching row into it.
    email.put("Email", new String());
    email.put("Password", new String());
    email.put("IncomingServerProtocol", new String());
    email.put("IncomingServerName", new String());
    email.put("IncomingPort", new String());
    email.put("IncomingSocketType", new String());
    email.put("IncomingUserAuth", new String());
    email.put("IncomingAuthentication", new String());
    email.put("OutgoingServerProtocol", new String());
    email.put("OutgoingServerName", new String());
    email.put("OutgoingPort", new String());
    email.put("OutgoingSocketType", new String());
    email.put("OutgoingUserAuth", new String());
    email.put("OutgoingAuthentication", new String());
    email.put("KeepEmailOnServer", new String());

    // quotes doubled so the address stays inside the SQL literal
    String account = currentMailAccount == null ? null : currentMailAccount.replace("'", "''");

    // Example: x'y@host gives SELECT * FROM EmailAccount  WHERE Email='x''y@host'; a null account
    // is concatenated as the text null.
    query = "SELECT * FROM EmailAccount  WHERE Email=" + "'" +
        account + "'";

    UseDB.getInstance(Utils.dbName);

    UseDB.selectUnique(query, email);

    return email;
  }
}
