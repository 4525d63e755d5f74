/*
 * Table model for stock categories, with captions from the StockCategory list configuration (minus
 * the last one) and rows counted by the Product_ID column. Rows are loaded through UseDB, either
 * with a supplied query or, in the no-argument load, every StockCategory row.
 */
package venice.view.stock;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

/**
 * Description:
 * Table Listing Stock
 */
public class stockCategoryTableModel extends TheTableModel{
	public stockCategoryTableModel(String sql){
		super(sql);
	}
	public stockCategoryTableModel(){
		super();
	}
	static String[] cNames = ConfigureAttr.getLstCaptionsS("StockCategory");
	protected void setupColumnNames(){
		for(int i = 0; i < cNames.length-1; i++)
			columnNames.add(new String(cNames[i]));
	}
	public int getRowCount(){
		Vector data = (Vector)dtaList.get("Product_ID");
		if(data == null) return 0;
		return data.size();
	}
	protected void downloadTheData(String sql){
 		// The returned instance is discarded; this call comes before the static selectSet call.
 		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql,dtaList);
	}
	protected void downloadTheData(){
		String query = "SELECT * FROM StockCategory ";
 		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,dtaList);
	}
	
}
