package venice.view.catalogue;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * This class sets up the column names of the catalogue products and downloads
 * the data set from the DB.
 */

public class catalogueTableModel extends TheTableModel {
    
    public catalogueTableModel() {
        super();
        // The table name is set after super() returns, so it is not yet assigned while the
        // superclass constructor runs.
        sTableName = "CatProduct";
    }

    /**
     * Constructor
     * 
     * @param sql
     *            sql string to initiate table view
     */
    public catalogueTableModel(String sql) {
        super(sql);
        sTableName = "CatProduct";
    }

    
    /**
     * Constructor
     * 
     * @param sql
     *            sql string to initiate table view
     */
    public catalogueTableModel(String sql, boolean forEdit) {
        super(sql, forEdit);
        sTableName = "CatProduct";
    }
    
    /**
     * Setup table columns name
     */
    protected void setupColumnNames() {
        // These five captions follow the order of the columns selected in downloadTheData.
        String[] cNames = { "Product Number", "Bar Code", "Product Name",
                "Product Description", "Price" };
        for (int i = 0; i < cNames.length; i++) {
            columnNames.add(new String(cNames[i]));
        }
    }

    /**
     * Determine number of rows in the table
     */
    public int getRowCount() {
        // The row count is the length of the Product_Number column. It is 0 before any load, or
        // when a query leaves that column out.
        Vector data = (Vector) dtaList.get("Product_Number");
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    /**
     * Download the Data set to the table
     */
    protected void downloadTheData() {
        // QUERY's TEXT
        String query = "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name,"
                + " p.Product_Description, p.Price  "
                + "FROM CatProduct p "
                + "WHERE   UPPER(p.Product_Name) LIKE 'A%' ";
        // connect & select
        UseDB db = UseDB.getInstance(Utils.dbName);
        // Without a filter, only products whose upper-cased name starts with 'A' are loaded.
        db.selectSet(query, dtaList);
    }

    /**
     * Download the Data set to the table
     * 
     * @param sql
     *            sql string to add to DB query (the sql serves as dynamic WHERE
     *            filter for the query)
     */
    protected void downloadTheData(String sql) {
        // QUERY's TEXT
        String query = "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name,"
                + " p.Product_Description, p.Price  "
                + "FROM CatProduct p ";
        // A null or empty filter falls back to the 'A' name filter. Any other text is appended
        // exactly as given, so it must begin with a space and its own WHERE or ORDER clause.
        if ((sql == null) || (sql.length() == 0)) {
            query += " WHERE  " + " UPPER(p.Product_Name) LIKE 'A%' ";
        } else {
            query += sql;
        }
        // connect & select
        UseDB db = UseDB.getInstance(Utils.dbName);
        db.selectSet(query, dtaList);
    }
    
    /**
     * The whole query runs as given. Rows are counted only if it returns Product_Number.
     */
    protected void downloadRefData(String query){
        UseDB db = UseDB.getInstance(Utils.dbName);
        db.selectSet(query, dtaList);
    }
        
}
