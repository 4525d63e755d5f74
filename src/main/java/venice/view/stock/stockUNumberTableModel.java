/*
 * Table model for numbered stock items: captions come from the StockUniqueNumber list
 * configuration, minus the last one, and rows are counted by the Product_ID column, or zero when
 * it is absent.
 */
package venice.view.stock;

import java.util.Vector;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

/**
 * Description:
 * Table Listing Unique Numbers
 */
public class stockUNumberTableModel extends TheTableModel{
	public stockUNumberTableModel(String sql){
		super(sql);
	}
	static String[] cNames = ConfigureAttr.getLstCaptionsS("StockUniqueNumber");

  protected void setupColumnNames(){
  	for(int i = 0; i < cNames.length-1; i++)
  		columnNames.add(new String(cNames[i]));
  }
	public int getRowCount(){
		Vector data = (Vector)dtaList.get("Product_ID");
		if(data == null) return 0;
		return data.size();
	}
	
}
