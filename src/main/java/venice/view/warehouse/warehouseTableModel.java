/*
 * Table model with one "Warehouse Name" column, loaded from every StockWLocation row in the
 * configured database.
 */
package venice.view.warehouse;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * This class is the table model for warehouses
 */
class warehouseTableModel extends TheTableModel {
  
  public warehouseTableModel(){}
  
  public warehouseTableModel(String in){ super(in); }
  
  protected void setupColumnNames(){
    String[] cNames = { "Warehouse Name" };
    
    for(int i=0; i<cNames.length; i++){
      columnNames.add( new String( cNames[i] ) );
    }
  }
  
  public int getRowCount(){
    // Rows are counted from the Warehouse_Name entry of dtaList, and before any data is loaded
    // that entry is absent, giving zero rows.
    Vector data = (Vector)dtaList.get("Warehouse_Name");
    if(data == null){
      return 0;
    }
    return data.size();
  }
  
  protected void downloadTheData(){
    String dbName = Utils.dbName;
    String query = "SELECT * FROM StockWLocation ";
    // The database instance is obtained first, then selectSet fills dtaList from the query.
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, dtaList);
  }  
  
}
