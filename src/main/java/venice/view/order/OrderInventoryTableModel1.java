/*
 * Table model for the OrderInventory lines of one order, plus a static helper that inserts a
 * single line. Column names come from cNames without the trailing null, and the row count is the
 * size of the Record_ID column. downloadTheData loads every column of the order's rows into
 * dtaList, quoting the order number the same way as the insert helper's table key.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

class OrderInventoryTableModel1 extends TheTableModel {
	String organizerID = new String()	;
	// the trailing null entry is skipped when building the column names
	static String[] cNames = {
		"Record_ID",
		"Order_Number",
		"Product_ID",
		"Name",
		"Quantity",
		"Price",
		"Tax_Applicable",
		"Cost",
		null
	} ;
	
	public OrderInventoryTableModel1(String s  ) {
		super( s );
	}
	
	
	/**
	 * Inserts one line into OrderInventory and stores the tax flag as YES or NO; Record_ID and
	 * Cost get no values in the map, although cNames lists them.
	 */
	public static void saveOrderLine( String ordNumber, String productId, String productName, String quantity, String price, boolean taxApplied ) {
		
		Hashtable orderData = new Hashtable();
		orderData.put( "Order_Number", ordNumber );
		orderData.put( "Product_ID", productId );
		orderData.put( "Name", productName );
		orderData.put( "Quantity", quantity );
		orderData.put( "Price", price );
		String taxAppliedS = taxApplied? "YES" : "NO";
		orderData.put( "Tax_Applicable", taxAppliedS );
		
		ConfigureAttr.insertTextFToDB("OrderInventory", cNames, orderData );
				
	}
	
	
	protected void setupColumnNames() {
		for (int i = 0; i < cNames.length-1; i++) columnNames.add( new String(cNames[i]) );  //table model
	}
	
	
	public int getRowCount() {
		if (dtaList.get( "Record_ID" ) == null  ) return 0;
		Vector r = (Vector) dtaList.get( "Record_ID" );
		return r.size();
	}
	
	
	protected void downloadTheData( String recordId  )  {  
		String sql = new String("SELECT * FROM OrderInventory WHERE Order_Number='" + String.valueOf(recordId).replace("'", "''") + "'");
		
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet( sql, dtaList );
		
		
	}
	
	
}
