/*
 * Supplies a one-column table of captions for the custom tabs defined for the Client panel, read
 * from the DefPanel table into dtaList. The row count follows the size of the loaded Caption
 * column.
 */
package venice.view.config;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * Table model listing the captions of the custom tabs of the Client panel
 */
class clientTabTableModel extends TheTableModel {

    clientTabTableModel(){
        super();
    }
    clientTabTableModel(String recordId) {
        super(recordId);
    }

    protected void setupColumnNames() {
        String[] cNames = {"Caption"};
        for (int i = 0; i < cNames.length; i++)
            columnNames.add(new String(cNames[i]));
    }

    public int getRowCount() {
        Vector data = (Vector) dtaList.get("Caption");
        // Before any data is loaded there is no Caption column, so the table reports zero rows
        // instead of failing.
        if (data == null) return 0;
        return data.size();
    }

    protected void downloadTheData() {

        String dbName = Utils.dbName;
        String query = "SELECT * FROM DefPanel WHERE Panel_Name='Client' AND Is_Custom=1 ";
        UseDB.getInstance(dbName);
        UseDB.selectSet(query, dtaList);
    }
}
