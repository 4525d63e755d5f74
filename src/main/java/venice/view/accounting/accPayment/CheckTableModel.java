/*
 * Backs an editable table of payment lines, where each row has an account name, a payment category
 * and an amount. The data is kept column by column in dtaList, with one Vector per column name.
 * fillTheData loads the debit lines of the parent transaction. fillDataRow and fillDataRowA look
 * up an edited account in AccountInfo and then replace the row or append it. seletKeyValues
 * supplies the list of accounts that can be chosen.
 */
package venice.view.accounting.accPayment;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.editTableModel;

public class CheckTableModel extends editTableModel{

	CheckTable theParent;
	
	public CheckTableModel(CheckTable theParent,String parentId,String parentIdName,String tableName,
			String idName,String [] cNames,String [] editNames) {
		super(parentId, parentIdName, tableName, idName, cNames, editNames);
		this.theParent = theParent;
	}
	
	public void fillDataRow(String id, int row) {
		
		// The row is the last one when its index is one less than the row count; with 3 rows, only
		// row 2 qualifies.
		boolean lastLine = (getRowCount()==row+1) ;
		
		Hashtable theData = new Hashtable();
		initDataSet(columnNames,theData);
		
		// An empty id on the last row is not removed; it falls through to the lookup below.
		if (id.length()==0 && !lastLine) {
			//Empty id on an inner line. Remove it
			removeTheLine(row);
			theData.put("AMOUNT","");
			return ;
		}
		
		// Quotes are doubled, so Joe's becomes Joe''s and stays inside the SQL literal.
		String query = new StringBuilder(" SELECT * FROM AccountInfo ")
			.append("WHERE ACCOUNT_NAME = '").append(id.replace("'", "''")).append("' ").toString();
		
		Vector quantity = new Vector();
		
		// The amount comes from the parent's calculateThePrice and is wrapped in a Vector, like
		// every column value.
		quantity.add(theParent.calculateThePrice());
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,theData);
		theData.put("AMOUNT",quantity);
		
		if (lastLine) {
			addTheLine(theData);
			addEmptyLine();
		}else {
			replaceTheLine(theData,row);
		}
	}
	
	public void fillDataRowA(String id, int row, double amount) {
		
		boolean lastLine = (getRowCount()==row+1) ;
		
		Hashtable theData = new Hashtable();
		initDataSet(columnNames,theData);
		
		if (id.length()==0 && !lastLine) {
			//Empty id on an inner line. Remove it
			removeTheLine(row);
			theData.put("AMOUNT","");
			return ;
		}
		
		String query = new StringBuilder(" SELECT * FROM AccountInfo ")
			.append("WHERE ACCOUNT_NAME = '").append(id.replace("'", "''")).append("' ").toString();
		
		Vector quantity = new Vector();
		// The amount is formatted by NumberUtils.showMoney, and the id itself becomes the row's
		// PAYMENT_CATEGORY.
		String amountS = NumberUtils.showMoney(amount);
		quantity.add(amountS);
		Vector idNameV = new Vector();
		idNameV.add(id);
		
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,theData);
		theData.put("AMOUNT",quantity);
		theData.put("PAYMENT_CATEGORY", idNameV);
		
		if (lastLine) {
			addTheLine(theData);
			addEmptyLine();
		}else {
			replaceTheLine(theData,row);
			// Unlike fillDataRow, replacing an inner row here also appends an empty line and
			// repaints the parent.
			addEmptyLine();
			theParent.repaint();
		}
	}
	
	public void fillTheData() {
		//fill the debit lines of the parent transaction
    	if (parentIdName==null || parentId==null ) return;
    	// ACCOUNT_NAME is reset so getRowCount counts only rows of this transaction.
    	dtaList.put("ACCOUNT_NAME", new Vector());
    	String query = new StringBuilder(" SELECT * FROM TransactionAccInfoX ")
    		.append("WHERE TRANSACTION_ID = '").append(parentId.replace("'", "''")).append("' ")
    		.append("AND DEBIT_OR_CREDIT='Debit'").toString();
    	UseDB.getInstance(Utils.dbName);
    	UseDB.selectSet(query,dtaList);
    	// PAYMENT_CATEGORY starts as a copy of the ACCOUNT_NAME values, kept in its own Vector so
    	// each column's list grows independently.
    	Vector name = (Vector) dtaList.get("ACCOUNT_NAME");
    	dtaList.put("PAYMENT_CATEGORY", new Vector(name));
    }
	
	public int getRowCount(){
		// Rows are counted from the ACCOUNT_NAME column; without it the table is empty.
		Vector data = (Vector) dtaList.get("ACCOUNT_NAME");
		if (data == null) return 0;
		return data.size();
	}

	
	protected void init() {
		setupColumnNames();
	    dtaList = new Hashtable();
	    Vector <String> columnNamesV = new Vector<String>();
	    columnNamesV.add("ACCOUNT_NAME");
	    columnNamesV.add("PAYMENT CATEGORY");
	    columnNamesV.add("AMOUNT");
	    initDataSet(columnNamesV,dtaList);
	}
	
	protected void setupColumnNames() {
		String [] cNames = {"PAYMENT_CATEGORY","AMOUNT"};
		for (int i=0; i<cNames.length; i++){
			columnNames.add(new String(cNames[i]));
		}
	}
	
	public Vector seletKeyValues(String idName, String  tableName) {
		// Only accounts whose type is Details and whose category is Expenses are offered, in name
		// order.
		String query = 
			new StringBuilder(" SELECT ACCOUNT_NAME FROM AccountInfo ")
				.append("WHERE Account_Type='Details'  AND Category='Expenses' ")
				.append("ORDER BY ACCOUNT_NAME").toString() ;
		Vector data = new Vector();
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,data);
		return data;
	}

}
