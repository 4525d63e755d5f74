/*
 * Builds a table model of the inventory items in one stock kit, combined with the inventory items
 * of each bill-of-materials sub-kit listed directly in that kit. downloadTheData first loads the
 * kit's own items, then loads its sub-kits and their quantities. It scales each sub-kit's item
 * quantities by that sub-kit's quantity and merges them into the first result through
 * Utils.mergeHastablesSumVals, keyed on Product_Number and Quantity. Finally it maps the result
 * into dtaList, which getRowCount reads.
 */
package venice.view.stock.bom;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.stock.StockTableModel;

@SuppressWarnings("serial")
public class ConsolidatesStockTableModel extends StockTableModel{
  /**
   * Header labels that setupColumnNames copies into columnNames.
   */
  public static String [] cNames={"Product Number", "Product Name", "Quantity", "Quantity Total"};
 
public ConsolidatesStockTableModel(String in ) {
	super(in);   
}

protected void downloadTheData( String recordId) {  
	  // Single quotes are doubled so the kit id stays inside the SQL string literal: O'Neil
	  // becomes O''Neil.
	  String sql = "SELECT p.*, i.Quantity_Total, k.Quantity, k.Product_ID  "+
		"FROM CatProduct p, StockItemKit k, StockItem i WHERE  "+
		"k.StockKit_ID='"+recordId.replace("'", "''")+"' AND "+
		" k.Item_Type='Inventory item' "+
 		" AND p.Product_Number=k.Product_ID  "+
 		" AND i.Product_ID = k.Product_ID";

		Hashtable dta = new Hashtable();
	    initDataSet(columnNames, dta);
	    UseDB.getInstance();
	    UseDB.selectSet (sql, dta);

	    Hashtable<String, Vector<String>> dtaList1 = new Hashtable<String, Vector<String>>();
	    dtaList1.put("StockKit_ID", new Vector<String>());
	    dtaList1.put("Quantity", new Vector<String>());
		    initDataSet(columnNames, dtaList1);
		    
	    sql = "SELECT s.StockKit_ID, k.Quantity   "+
		"FROM StockItemKit k, StockKit s WHERE  "+
		"k.StockKit_ID='"+recordId.replace("'", "''")+"' AND "+
		"  k.Item_Type='Bill of Materials' AND "+
 		" s.StockKit_ID=k.Product_ID";
	    
	    UseDB.getInstance(Utils.dbName);
	    UseDB.selectSet (sql, dtaList1);

	    Vector<String> dtaListV = (Vector<String>)dtaList1.get("StockKit_ID");
	    Vector<String> kitQtys = dtaList1.get("Quantity");
	    // idx indexes both dtaListV and kitQtys, which the same query filled row by row, so each
	    // position pairs a sub-kit with its quantity.
	    for (int idx = 0; idx < dtaListV.size(); idx++) {
	    	String entryId = dtaListV.get(idx);
			  sql = "SELECT p.*, i.Quantity_Total, k.Quantity, k.Product_ID   "+
				"FROM CatProduct p, StockItemKit k, StockItem i WHERE  "+
				"k.StockKit_ID='"+entryId.replace("'", "''")+"' AND "+
				" k.Item_Type='Inventory item' "+
		 		" AND p.Product_Number=k.Product_ID AND k.Item_Type='Inventory item' "+
		 		" AND i.Product_ID = p.Product_Number";

			  Hashtable<String, Vector<String>> dtaListA = new Hashtable<String, Vector<String>>();
			    initDataSet(columnNames, dtaListA);
			    UseDB.getInstance(Utils.dbName);
			    UseDB.selectSet (sql, dtaListA);
			    // An item needed 3 times per sub-kit, with the sub-kit used 2 times, becomes 6.
			    Vector<String> qtyA = dtaListA.get("Quantity");
			    for (int j = 0; j < qtyA.size(); j++)
			    	qtyA.set(j, multiplyQty(qtyA.get(j), kitQtys.get(idx)));
		    dta = Utils.mergeHastablesSumVals(dta, dtaListA, "Product_Number","Quantity");
	    }
	    mapToObject(dta, dtaList, syntList);     
} 


/**
 * BigDecimal keeps the product exact; if either value is not numeric, a is returned unchanged, so
 * "abc" times "2" stays "abc".
 */
private static String multiplyQty(String a, String b) {
	try {
		return new java.math.BigDecimal(a.trim()).multiply(new java.math.BigDecimal(b.trim())).toPlainString();
	} catch (NumberFormatException e) {
		return a;
	}
}

@Override
public int getRowCount() {
	 Vector data = dtaList.get("Product_Number");
   // Until data is loaded no Product_Number column exists, so the table reports zero rows.
   if (data == null) return 0;
	return data.size();
}

@Override
public void setupColumnNames() {
	for (int i = 0; i<cNames.length; i++)
		columnNames.add(new String(cNames[i]));
	
}


}
