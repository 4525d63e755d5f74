/*
 * Loads the lines of one stock kit from two sources and merges them into one table. Inventory
 * items are joined to CatProduct for their names. Parts that are themselves kits are joined to
 * StockKit and renamed to the same Product_Number and Product_Name columns. downloadTheData runs
 * this pair of queries for the recordId field, and downloadRefData runs it for its argument.
 */
package venice.view.stock.bom;

import java.util.Hashtable;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.catalogue.catalogueTableModel;

public class StockKitItemTableModel extends catalogueTableModel
{
    public StockKitItemTableModel()
    {
        super();
        
    }
    
    protected void downloadTheData()
    {
        String sql = "SELECT p.Product_Number, p.Product_Name, " +
        " k.Quantity, k.Item_Type, k.Product_ID   FROM CatProduct p, " +
        "StockItemKit k WHERE  k.StockKit_ID='" + quoteEscape(recordId) + "' AND " +
        " k.Item_Type='Inventory item' AND p.Product_Number=" +
        "k.Product_ID AND k.Item_Type='Inventory item' " ;

        
        UseDB db = UseDB.getInstance(Utils.dbName);
        db.selectSet(sql,dtaList);        

        // A second table with the same column keys holds the nested kit rows, so the first result
        // is not overwritten. For example, a kit with two inventory items and one sub-kit gives
        // two rows here and one row there before the merge.
        Hashtable dtaList1 = new Hashtable(columnNames.size());
        initDataSet(columnNames,dtaList1);
        
        sql = "SELECT s.StockKit_ID AS Product_Number, s.Description AS " +
        "Product_Name,  k.Quantity, k.Item_Type  FROM StockItemKit k, StockKit s " +
        "WHERE  k.StockKit_ID='" + quoteEscape(recordId) + "'  " +
        " AND  k.Item_Type='Bill of Materials' AND " + 
        " s.StockKit_ID=k.Product_ID";
        
        db = UseDB.getInstance(Utils.dbName);
        db.selectSet(sql,dtaList1);     

        dtaList = Utils.mergeHastables(dtaList,dtaList1);


    }
    
    private static String quoteEscape(String s)
    {
        // Doubles each single quote so the ID fits inside a quoted SQL literal; null stays null.
        return s == null ? null : s.replace("'", "''");
    }
    
    /**
     * Same as downloadTheData, except the kit ID comes from the argument and the inventory query
     * does not select Product_ID.
     */
    protected void downloadRefData(String recordId)
    {
        String sql = "SELECT p.Product_Number, p.Product_Name, " +
        " k.Quantity, k.Item_Type  FROM CatProduct p, " +
        "StockItemKit k WHERE  k.StockKit_ID='" + quoteEscape(recordId) + "' AND " +
        " k.Item_Type='Inventory item' AND p.Product_Number=" +
        "k.Product_ID AND k.Item_Type='Inventory item' " ;

        
        UseDB db = UseDB.getInstance(Utils.dbName);
        db.selectSet(sql,dtaList);        

        Hashtable dtaList1 = new Hashtable(columnNames.size());
        initDataSet(columnNames,dtaList1);
        
        sql = "SELECT s.StockKit_ID AS Product_Number, s.Description AS " +
        "Product_Name,  k.Quantity, k.Item_Type  FROM StockItemKit k, StockKit s " +
        "WHERE  k.StockKit_ID='" + quoteEscape(recordId) + "' AND " +
        " k.Item_Type='Bill of Materials' AND " + 
        " s.StockKit_ID=k.Product_ID";
        
        db = UseDB.getInstance(Utils.dbName);
        db.selectSet(sql,dtaList1);     

        dtaList = Utils.mergeHastables(dtaList,dtaList1);


    }    
    
    public StockKitItemTableModel(String sql, boolean ref)
    {
        super(sql,ref);
    }
  
    protected void setupColumnNames()
    {
        String []cNames={"Product Number","Product Name","Quantity","Item_Type"};
        for(int i = 0; i<cNames.length;i++)
            columnNames.add(new String(cNames[i]));
    }
    
}
