/*
 * Table model for batch records: column captions come from the StockBatch list configuration, and
 * the row count is the length of the Record_ID column, or zero when that column is absent.
 */
package venice.view.stock;

import java.util.Vector;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

/**
 * Description:
 * Table Listing Batch Records
 */
public class stockBatchTableModel extends TheTableModel{
	public stockBatchTableModel(String sql){
		super(sql);
	}
	static String[] cNames = ConfigureAttr.getLstCaptionsS("StockBatch");
	protected void setupColumnNames(){
		// The last configured caption is skipped.
		for(int i = 0; i < cNames.length-1; i++)
			columnNames.add(new String(cNames[i]));
	}
	public int getRowCount(){
		if(dtaList.get("Record_ID") == null)
			return 0;
		Vector data = (Vector)dtaList.get("Record_ID");
		return data.size();
	}
	
}
