package venice.view.stock;

import java.util.Vector;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

/**
 * Description:
 * Table Listing Stock Notes
 */
public class stockNoteTableModel extends TheTableModel{
	/**
	 * Stock Item ID for which the notes are brought
	 */
	String stockID = new String();
	public stockNoteTableModel(String sql){
		super(sql);
	}
	static String[] cNames = ConfigureAttr.getLstCaptionsS("StockNote");
	protected void setupColumnNames(){
		// The last caption is skipped, so n captions give n-1 columns.
		for(int i = 0; i < cNames.length-1; i++)
			columnNames.add(new String(cNames[i]));
	}
	public int getRowCount(){
		// Rows are counted from the Product_ID column; if it is missing the count is zero.
		Vector data = (Vector)dtaList.get("Product_ID");
		if(data == null) return 0;
		return data.size();
	}
	
}
