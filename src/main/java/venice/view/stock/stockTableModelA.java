package venice.view.stock;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * Description:
 * Table Listing Stock
 */
public class stockTableModelA extends TheTableModel{
	public stockTableModelA(){
		super();
	}
	public stockTableModelA(String sql){
		super(sql);
	}
  protected void setupColumnNames(){ // Stup the column names
	  // The three captions give three columns, although the query also returns Cost.
	  String[] cNames = {"Product ID","Product Name","Price"};
  	for(int i=0;i<cNames.length;i++)
  		columnNames.add(new String(cNames[i]));
  }
	public int getRowCount(){
		// Rows are counted by Product_Name, which both queries return.
		Vector data = (Vector)dtaList.get("Product_Name");
		if(data == null) return 0;
		return data.size();
	}
	protected void downloadTheData(){
		// Joins stock items to catalogue products by product number, sorted by name.
		String query = "SELECT p.Product_ID, c.Product_Name, c.Price, c.Cost "+
										" FROM StockItem p, CatProduct c "+
										" WHERE p.Product_ID = c.Product_Number "+
										" ORDER BY c.Product_Name";
 		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,dtaList);
	}
	// Lists the products whose name starts with the given prefix
	protected void downloadTheData(String prefix){
		// quotes in the prefix are doubled so they stay inside the literal
		String safePrefix = (prefix == null) ? null : prefix.replace("'", "''");
		String query = "SELECT p.Product_ID, c.Product_Name, c.Price, c.Cost "+
										" FROM StockItem p, CatProduct c "+
										" WHERE p.Product_ID = c.Product_Number AND "+
										" c.Product_Name LIKE "+
										"'"+safePrefix+"%'"+
										" ORDER BY c.Product_Name";
 		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,dtaList);
	}
	
}
