/*
 * Table model for the stock alerts list. It has six fixed column names and a default query that
 * loads stock items below their minimum quantity with catalogue name and cost. A supplied SQL
 * string is passed to the parent model instead.
 */
package venice.view.stock;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;

/*
 * Stock items whose total quantity is below the minimum quantity
 */
class StockAlertsTableModel extends StockTableModel {

    public StockAlertsTableModel() {
    }

    public StockAlertsTableModel(String sql) {
        super(sql);
    }

    /**
     * For each product id, writes a StockSupplier record keyed on Product_ID with the status
     * Purchase Order Created.
     */
    public static void updateStockSupplierStatus(Vector recordIds, String status) {
        for (int i = 0; i < recordIds.size(); i++) {
            String recordId = (String) recordIds.elementAt(i);
            Hashtable data = new Hashtable();
            data.put("Product_ID", recordId);
            data.put("Status", "Purchase Order Created");
            String[] attrStr = {"Product_ID", "CUSTOMER_ID", "Status"};
            ConfigureAttr.writeTextIdToDB("StockSupplier", attrStr, data, "Product_ID");
        }
    }

    public void setupColumnNames() {
        String cNames[] = {
            "Product ID", "Product Name",
            "Quantity Total", "Quantity Min",
            "Quantity Max", "Cost"
        };

        for (int i = 0; i < cNames.length; i++)
            columnNames.add(new String(cNames[i]));
    }

    protected void downloadTheData() {

        Hashtable dta = new Hashtable();
        initDataSet(columnNames, dta);

        String query1 = "SELECT p.*, c.Product_Name, c.Cost" +
                    " FROM StockItem p, CatProduct c " +
                     " WHERE p.Product_ID = c.Product_Number " +
                     " AND p.Quantity_Total < p.Quantity_Min ";

        // Ensures the database instance exists before the select. Rows land in dta under the
        // columns that initDataSet prepared and are then mapped into the list structures.
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query1, dta);
        mapToObject(dta, dtaList, syntList);
    }
}
