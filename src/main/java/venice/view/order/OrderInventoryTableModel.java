/*
 * Table model for order inventory rows: its column names come from cNames, and its row count is
 * the length of the Record_ID column in dtaList. The static getRowCount counts the
 * WrkOrderInventory rows of one order number straight from the database, with no model instance.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class OrderInventoryTableModel extends TheTableModel {
	String organizerID = new String()	;
	// the trailing null entry is skipped when building the column names
	static String[] cNames = {
		"Record_ID",
		"Order_Number",
		"Name",
		"Quantity",
		"Price",
		null
	} ;
	
	public OrderInventoryTableModel(String s  ) {
		super( s );
	}
	
	
	protected void setupColumnNames() {
		for (int i = 0; i < cNames.length-1; i++) columnNames.add( new String(cNames[i]) );  //table model
	}
	
	
	public int getRowCount() {
		if (dtaList.get( "Record_ID" ) == null  ) return 0;
		Vector r = (Vector) dtaList.get( "Record_ID" );
		return r.size();
	}
	
	
	/**
	 * Quotes in the order number are doubled, and a missing result vector counts as zero rows.
	 */
	public static int getRowCount(String s) {
		String sql = new String("SELECT Record_ID FROM WrkOrderInventory WHERE Order_Number='" + String.valueOf(s).replace("'", "''") + "'");
		
		
		Hashtable dta = new Hashtable(); dta.put( "Record_ID", new Vector() );
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet( sql, dta );
		Vector dataV= (Vector) dta.get("Record_ID");
		if (dataV==null) return 0;
		return dataV.size();
	}
	
	
}
