/*
 * Table model for products joined with their POS prices. The LEFT JOIN keeps products that have no
 * CatPosPrice row, and their Net_Price then comes back empty. When no filter is given, only
 * products whose names start with A are loaded.
 */
package venice.view.notes;

import venice.db.UseDB;
import venice.utils.Utils;

class notePosTableModel extends noteTableModel {

    public notePosTableModel() {
        super();
    }

    public notePosTableModel(String sql) {
        super(sql);
    }

    protected void setupColumnNames() {
        // The four captions must follow the order of the four SELECT columns in both download
        // methods.
        String cNames[] = {
            "Product Number", "Bar Code", "Product Name",
            "Net_Price"};
        for (int i = 0; i < cNames.length; ++i) {
            columnNames.add(new String(cNames[i]));

        }
    }

    protected void downloadTheData() {
        String query = "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name, pp.Net_Price  FROM CatProduct p LEFT JOIN CatPosPrice pp "
                + " ON pp.Product_Number=p.Product_Number WHERE   UPPER(p.Product_Name) LIKE 'A%' ";

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dtaList);
    }

    protected void downloadTheData(String sql) {
        String query =
                "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name, pp.Net_Price "
                + "  FROM CatProduct p LEFT JOIN CatPosPrice pp "
                + " ON pp.Product_Number=p.Product_Number ";

        // A non-empty sql is appended right after the join, so it must begin with WHERE, as the
        // clauses notePosList builds do. A null or empty sql falls back to names starting with A.
        if (sql == null || sql.length() == 0) {
            query += " WHERE  ";
            query += " UPPER(p.Product_Name) LIKE 'A%' ";
        } else {
            query += sql;
        }

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dtaList);
    }
}
