/*
 * Edits the product lines of an invoice, stored column by column in dtaList, where PRODUCT_NAME
 * sets the row count. Lines load from OrderInventory for the parent id, or from a given Order's
 * lines. Entering a product number looks it up in CatProduct and then replaces, removes or appends
 * a line, keeping a blank entry row at the bottom.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.utils.Utils;
import venice.view.editTableModel;

class invoiceTableModel extends editTableModel {
	invoiceTableModel(String parId, String parIdN, String tN, String idN, 
					  String cN[], String eN[])
	{
		super(parId, parIdN, tN, idN, cN, eN);
	}
	
	public void fillDataRow(String id, int row)
	{
		// The bottom row counts as last, for example row 2 of 3 rows. A row of -1 marks an entry
		// from outside the table and is also treated as last.
		boolean lastLine = getRowCount() == row + 1;
		boolean external = false;
		if(row == -1) {
			lastLine = true;
			external = true;
		}

		// Try and select the data from the data base
		Hashtable theData = new Hashtable();
		initDataSet(columnNames, theData);
		theData.put("PRODUCT_NUMBER", new Vector());
		theData.put("PRODUCT_NAME", new Vector());

		// An empty id removes the line unless it is the last one, which stays as it is
		if(id.length() == 0) {
			if(!lastLine) removeTheLine(row);
			return;
		}
		else {
			// Set the values
			String query = " SELECT * FROM CatProduct"
							+ " WHERE PRODUCT_NUMBER = '" + id.replace("'", "''") + "' ";
			Vector quantity = new Vector();
			quantity.add("1");

			UseDB.getInstance(Utils.dbName);
			UseDB.selectSet(query, theData);
			theData.put("QUANTITY", quantity);

			// PRODUCT_ID gets the same Vector as PRODUCT_NUMBER, so both carry the catalogue
			// number, and every looked-up line starts with a QUANTITY of 1.
			Vector productNumber = (Vector)theData.get("PRODUCT_NUMBER");
			theData.put("PRODUCT_ID", productNumber);
			
			// Filling the last row appends the line and then a fresh empty line, so a blank entry
			// row stays at the bottom. Any other row is replaced in place.
			if(lastLine) {
				addTheLine(theData);
				addEmptyLine();
			} else {
				replaceTheLine(theData, row);
			}
		}
	}

	public void fillDataRow(String id, int row, boolean external) 
	{
		// Here the row count plays no part: only an external entry appends, and every other entry
		// replaces or removes the given row.
		boolean lastLine = false;
		if(external) {
			lastLine = true;
		}

		// Try and select the data from the data base
		Hashtable theData =new Hashtable();
		initDataSet(columnNames, theData);
		theData.put("PRODUCT_NUMBER", new Vector());
		theData.put("PRODUCT_NAME", new Vector());

		// An empty id removes the line unless it is the last one
		if(id.length() == 0 && !lastLine) {
			removeTheLine(row);
			System.out.println("REMOVE THE LINE");
			return;
		}
		else {
			// Set the values
			String query = " SELECT * FROM CatProduct"
							+ " WHERE PRODUCT_NUMBER = '" + id.replace("'", "''") + "' ";
			Vector quantity = new Vector();
			quantity.add("1");

			UseDB.getInstance(Utils.dbName);
			UseDB.selectSet(query, theData);
			theData.put("QUANTITY", quantity);

			Vector productNumber = (Vector)theData.get("PRODUCT_NUMBER");
			theData.put("PRODUCT_ID", productNumber);
			
			if(lastLine) {
				addTheLine(theData);
				addEmptyLine();
			} else {
				replaceTheLine(theData, row);
			}
		}
	}

	public void fillDataRow(String id, String defaultS, int row) 
	{
		boolean lastLine = getRowCount() == row + 1;

		// Try and select the data from the data base
		Hashtable theData = new Hashtable();
		initDataSet(columnNames, theData);
		theData.put("PRODUCT_NUMBER", new Vector());
		theData.put("PRODUCT_NAME", new Vector());

		// An empty id removes the line unless it is the last one
		if(id.length() == 0 && !lastLine) {
			removeTheLine(row);
			return;
		}
		// with no name either, the trailing blank line stays as it is
		else if(id.length() == 0 && (defaultS == null || defaultS.length() == 0)) return;
		else {
			// Set the values
			String query = " SELECT * FROM CatProduct"
							+ " WHERE PRODUCT_NUMBER = '" + id.replace("'", "''") + "' ";
			Vector quantity = new Vector();
			quantity.add("1");

			UseDB.getInstance(Utils.dbName);
			UseDB.selectSet(query, theData);
			theData.put("QUANTITY", quantity);

			Vector productNumber = (Vector)theData.get("PRODUCT_NUMBER");
			theData.put("PRODUCT_ID", productNumber);

			// The defaultS value goes to addTheLine as the value for PRODUCT_NAME when the last
			// row is filled.
			String defaultKey = "PRODUCT_NAME";
			if(lastLine) {
				addTheLine(theData, defaultKey, defaultS);
				addEmptyLine();
			} else {
				replaceTheLine(theData, row);
			}
		}
	}

	public Vector seletKeyValues(String idName, String tableName) 
	{
		String query = " SELECT PRODUCT_NAME FROM CatProduct ";
		Vector data = new Vector();
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, data);

		return data;
	}

	public String getValueAt(int row, int column)
		{
			// cNames turns the column index into its data key, and the cell is that column's
			// Vector entry at row, cast to String.
			String name = (String)cNames[column];
			Vector data = (Vector)dtaList.get(name);
			String out = (String)data.elementAt(row);
			return out; 
		} 
	public void fillTheData() 
	{
		fillTheData1();
	}
	
	public void fillTheData1()
	{
		// Without both a parent id name and a parent id, nothing loads and dtaList is left as it
		// was.
		if(parentIdName == null || parentId == null)
			return;
		
		// Fill the data
		
		dtaList.put("NAME", new Vector());
		
		String query = " SELECT * FROM OrderInventory"
							+ " WHERE " + parentIdName + " = '" 
							+ String.valueOf(parentId).replace("'", "''") + "' ";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
		
		// Storing the NAME Vector under PRODUCT_NAME as well makes getRowCount, which counts
		// PRODUCT_NAME, match the loaded inventory rows.
		Vector name = (Vector)dtaList.get("NAME");
		dtaList.put("PRODUCT_NAME", name);
		
	}
	
	public void fillTheData(Order prepoulated){
		
		if(prepoulated == null){
			
			fillTheData1();
			return;
		}
		
		Vector<OrderLine> lines = prepoulated.getOrderLines();
		
		if(lines == null || lines.size() == 0){
			
			fillTheData1();
			return;
		}
	
		Vector<String> name = new Vector();
		Vector<String> price = new Vector();
		Vector<String> quantity = new Vector();

		
		// Each order line adds one entry to each of three parallel Vectors, so row i holds line
		// i's name, price and quantity. Other dtaList columns are left as they were.
		for(OrderLine line : lines){
		
			String nameS = line.getName();
			String priceS = line.getPrice();
			String quantityS = line.getQuantity();
	
			name.add(nameS);
			price.add(priceS);
			quantity.add(quantityS);
		}
		
		dtaList.put("PRODUCT_NAME", name);
		dtaList.put("PRICE", price);
		dtaList.put("QUANTITY", quantity);		
	}
	
	public int getRowCount() 
	{
		Vector data = dtaList.get("PRODUCT_NAME");
		if(data == null)
			return 0;
		return data.size();
	}
}
