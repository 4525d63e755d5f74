/*
 * Lists Record_ID, Comment_ and Type_ of OrganizerSimpleNote rows typed Memo, Photo album or
 * Notebook, and offers a static lookup of one record's type.
 */
package venice.view.organizer;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class organizerSimpleNoteTableModel extends TheTableModel {

    String organizerID = new String();

    // the last entry is not shown as a column
    static String cNames[] = { "Record_ID", "Comment_", "Type_", null };

    public organizerSimpleNoteTableModel() {
        super();
        sTableName = "OrganizerSimpleNote";
    }

    public organizerSimpleNoteTableModel(String sql) {
        super(sql);
        sTableName = "OrganizerSimpleNote";
    }

    protected void setupColumnNames() {

        // Stopping at length-1 skips the trailing null, which new String would reject.
        for (int i = 0; i < cNames.length- 1; i++) {
            columnNames.add(new String(cNames[i]));
        }
    }

    public int getRowCount() {
        // Rows are counted from the Record_ID column vector; the count is zero until that key
        // exists in dtaList.
        if (dtaList.get("Record_ID") == null) {
            return 0;
        }
        Vector data = (Vector) dtaList.get("Record_ID");
        return data.size();

    }

    protected void downloadTheData() {
        String query = "SELECT Record_ID, Comment_, Type_ "
                + "FROM OrganizerSimpleNote "
                + "WHERE Type_ IN ('Memo', 'Photo album', 'Notebook')";


        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dtaList);

    }

    /**
     * Seeds Type_ with an empty string, looks up the record by its quoted Record_ID, and returns
     * whatever then sits under Type_.
     */
    public static String getType(String recordId) {
        Hashtable data = new Hashtable();
        data.put("Type_", new String());
        String query = "SELECT Type_ FROM OrganizerSimpleNote "
                + "WHERE Record_ID='"
                + recordId
                + "'";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(query, data);
        String type = (String) data.get("Type_");
        return type;
    }
}
