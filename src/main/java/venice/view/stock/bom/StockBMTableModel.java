/*
 * Table model for the StockKit table with three column headings. The row count comes from the
 * fetched StockKit_ID column, and two loaders fill the shared dtaList, either with every kit or
 * with a query the caller passes in.
 */
package venice.view.stock.bom;

import java.util.Vector;

import venice.db.UseDB;
import venice.view.TheTableModel;

class StockBMTableModel extends TheTableModel
{
    public StockBMTableModel()
    {
        super();
    }
    
    public StockBMTableModel(String sql)
    {
        super(sql);
    }
    
    protected void setupColumnNames()
    {
        String []cNames={"StockKit ID","Description","Quantity"};
        for(int i = 0; i<cNames.length;i++)
           columnNames.add(new String(cNames[i]));
    }

    public int getRowCount() 
    { 
      // Before any data is loaded the StockKit_ID entry can be absent, so the count falls back to
      // zero.
      java.util.Vector data = (java.util.Vector)dtaList.get("StockKit_ID");
      if(data == null)
          return 0;
      else
        return data.size(); 
    }    
    
    protected void downloadTheData()
    {
        String query = "SELECT * "  
                            + " FROM StockKit " +
                            " ";
        UseDB db = UseDB.getInstance();
        db.selectSet(query,dtaList);        
    }
    protected void downloadTheData(String query)
    {
        UseDB db = UseDB.getInstance();
        db.selectSet(query,dtaList);        
    }    
}
