package venice.view.catalogue;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * This class sets up the column names of the catalogue tables and downloads
 * the data set from the DB.
 */

class catalogueTabTableModel extends TheTableModel {
    /**
     * Column names and row count are tied to the single Table_Name column.
     */
    public catalogueTabTableModel() {
        super();
    }

    /**
     * Constructor
     * 
     * @param sql
     *            sql string to initiate table view
     */
    public catalogueTabTableModel(String sql) {
        super(sql);
    }

    
    /**
     * Constructor
     * 
     * @param sql
     *            sql string to initiate table view
     */
    public catalogueTabTableModel(String sql, boolean forEdit) {
        super(sql,forEdit);
    }
    
    /**
     * Setup table columns name
     */
    protected void setupColumnNames() {
        // There is one caption, matching the single Table_Name column.
        String[] cNames = { "Table Name" };
        for (int i = 0; i < cNames.length; i++) {
            columnNames.add(new String(cNames[i]));
        }
    }

    /**
     * Determine number of rows in the table
     */
    public int getRowCount() {
        // The row count is the length of the Table_Name column. It is 0 before any load, or when a
        // query does not return Table_Name.
        Vector data = (Vector) dtaList.get("Table_Name");
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    /**
     * Download the Data set to the table
     */
    protected void downloadTheData() {
        // QUERY's TEXT
        String dbName = Utils.dbName;
        String query = "SELECT Table_Name "
            + " FROM DefPanel "
            + "WHERE Panel_Name=\'Catalogue\' ";
        // connect & select
        UseDB db = UseDB.getInstance(dbName);
        // Only tables whose panel name is 'Catalogue' are listed.
        db.selectSet(query, dtaList);
    }

    /**
     * Download the Data set to the table
     * 
     * @param vid
     *            catalogue id to select the tables of
     */
    protected void downloadTheData(String vid) {
        // QUERY's TEXT
        String query = 
                "SELECT * "
            + " FROM CatProductTab " + "WHERE Catalogue_ID=\'" + vid 
            + "\'";
        // connect & select
        UseDB db = UseDB.getInstance(Utils.dbName);
        // Rows are counted only if CatProductTab returns a Table_Name column.
        db.selectSet(query, dtaList);
    }
}
