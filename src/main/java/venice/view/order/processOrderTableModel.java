/*
 * Table model for in-progress orders with eight display columns. It takes either a query or no
 * argument, and its no-argument load reads every OrdHeader row whose Processing_State is 'In
 * Progress'.
 */
package venice.view.order;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class processOrderTableModel extends TheTableModel {
    public processOrderTableModel(){
        super();
    }
    public processOrderTableModel(String sql){
        super(sql);
    }
    protected void setupColumnNames(){
        String[] cNames = {"Order Number", "Order Date", "Delivery Date", "Payment Due Date", "Total Price", 
                            "Processing State", "Stock", "Customer"};
        for (int i=0; i<cNames.length; i++)
            columnNames.add(new String(cNames[i]));
   } 
    protected void downloadTheData(){
        String dbName = Utils.dbName;
        String query = "SELECT o.* FROM OrdHeader o " +
                        "WHERE o.Processing_State='In Progress' "; 
        UseDB.getInstance(dbName);
        UseDB.selectSet(query, dtaList);
    }

    /**
     * The row count follows the Order_Number column vector and is 0 before anything is loaded.
     */
    public int getRowCount() {
        Vector data = (Vector) dtaList.get("Order_Number");
        if (data == null)
            return 0;
        else
            return data.size();
    }    
}
