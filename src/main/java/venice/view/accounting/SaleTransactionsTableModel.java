/*
 * Loads deposit and sale transaction rows of TransactionInfo into dtaList by classification, sums
 * the Amount column, and rewrites the Classification column into display text. The default load
 * takes only Deposit rows, while downloadRefData takes rows of the single classification it is
 * given.
 */
package venice.view.accounting;

import java.util.Iterator;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;

public class SaleTransactionsTableModel extends TransactionsTableModel {
	  public SaleTransactionsTableModel() { super(); }
	  public SaleTransactionsTableModel(String sql) { super(sql); }
	  public SaleTransactionsTableModel(String sql, boolean ref) { super(sql, ref); }
	
	  @Override
	  public double getTotalAmount() {
		  	double total = 0.0;
		  	// Each Amount entry is parsed and added; an empty column gives 0.0, but the Amount key
		  	// must be present.
		  	Vector<String> data = (Vector<String>) dtaList.get("Amount");
		  	for (int i = 0; i < data.size(); i++) {
		  		String entry = data.get(i);
		  		double val = NumberUtils.doubleValue(entry);
		  		total += val;
		  	}
		  	return total;
	  }
	  
	  @Override
	  protected void downloadTheData() {
		  	String query = "SELECT * FROM TransactionInfo WHERE Classification='Deposit' ORDER BY TRANSACTION_DATE, Transaction_ID";
		  	UseDB db = UseDB.getInstance(Utils.dbName);
		  	UseDB.selectSet(query, dtaList);
	  }
	  
	  @Override
	  protected void downloadRefData(String type) {
		  	// type must equal the classification exactly, unlike the purchase model's LIKE
		  	// pattern.
		  	String sqlStr = "SELECT * FROM TransactionInfo WHERE Classification='" + type + "' ORDER BY TRANSACTION_DATE, Transaction_ID";
		  	UseDB db = UseDB.getInstance(Utils.dbName);
		  	UseDB.selectSet(sqlStr, dtaList);
	  }

		@Override
		public void postProcessDtaList() {
			// The Classification key must exist, or the iterator call below fails on null.
			Vector<String> classification = dtaList.get("Classification");
			Vector<String> classificationA = new Vector<String>();
			Iterator it = classification.iterator();
			while (it.hasNext()){
				String entry = (String) it.next();
				entry = AccountingUtils.decodeDocumentType(entry);
				classificationA.add(entry);
			}
			// The decoded vector replaces the original with row order kept, since values are
			// appended in iteration order.
			dtaList.put("Classification", classificationA);
		}

}
