/*
 * Loads rows of TransactionInfo whose classification begins with Purchase into the inherited
 * dtaList column map, and sums their Amount column. The no-argument load takes every such row. The
 * three-argument constructor instead takes only confirmed rows whose classification also ends with
 * the given type, optionally limited to a date window.
 */
package venice.view.accounting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;

public class PurchaseTransactionsTableModel extends TransactionsTableModel   {
	
    public PurchaseTransactionsTableModel() { super(); }
    public PurchaseTransactionsTableModel(String sql) { super(sql); }
    public PurchaseTransactionsTableModel(String sql, boolean ref) { super(sql, ref); }

    public PurchaseTransactionsTableModel(String type, String startDate, String endDate) {
		super(type, true);
    	// Runs after super(type, true), replacing the load with the filtered query.
    	downloadTheData(type, startDate, endDate);
    }
    
    
    @Override
    protected void downloadTheData() {
    	String query = "SELECT * FROM TransactionInfo WHERE Classification LIKE 'Purchase%' ORDER BY TRANSACTION_DATE, Transaction_ID";
		UseDB db = UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
    }

    @Override
	protected void downloadRefData(String type) {
	}

    @Override
    public double getTotalAmount() {
    	// Each Amount entry is parsed with NumberUtils.doubleValue and added; an empty column
    	// gives 0.0, but the Amount key must be in dtaList.
    	double total = 0.0;
    	Vector<String> data = (Vector<String>) dtaList.get("Amount");
    	for (int i = 0; i < data.size(); i++) {
    		String entry = data.get(i);
    		double val = NumberUtils.doubleValue(entry);
    		total += val;
    	}
    	return total;
    }

    protected void downloadTheData(String type, String startDate, String endDate) {
		String dbName = (String) Utils.dbName;
		SimpleDateFormat simpleDateFormat = Utils.simpleDateFormat;
		Date date = new Date();
		String currentDate = simpleDateFormat.format(date);
		// type is appended right after 'Purchase%', so the pattern matches classifications
		// starting with Purchase and ending in type; an empty type matches them all.
		String query = "SELECT * FROM TransactionInfo WHERE Classification LIKE 'Purchase%" + type + "' AND STATE='Confirmed' "; 
		// The start bound is exclusive and the end bound inclusive: a row dated on startDate is
		// left out, one dated on endDate is kept. A null or empty bound drops that limit.
		if (startDate != null && startDate.length() > 0)
			query += " AND TRANSACTION_DATE > '" + startDate +"' ";
		if (endDate != null && endDate.length() > 0) 
			query += " AND TRANSACTION_DATE <= '" + endDate +"' ";
		query += " ORDER BY TRANSACTION_DATE, Transaction_ID ";
		UseDB db = UseDB.getInstance(dbName);
		UseDB.selectSet(query, dtaList);
	}
    
}
