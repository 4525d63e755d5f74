/*
 * Builds the income payment table from two queries. The first loads every AccPaymentHeader row
 * whose qualifier is 'Income Payment'. The second sums AccPaymentItem amounts per payment number,
 * with an optional extra condition. The sums replace each header's Amount, and the columns are
 * then mapped through the header's attribute map into the model's data.
 */
package venice.view.accounting.accPayment;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;

public class IncomeTableModel extends PaymentsTableModel {

	public IncomeTableModel(){
		super();
	}
	
	public IncomeTableModel(String str){
		super(str);
	}
	
	public IncomeTableModel(String str, boolean dummy){
		super(str, dummy);
	}	
	
	@Override
	protected void downloadTheData(String sql){
		Hashtable dtaList = new Hashtable();

		// New iteration
		String[] attrStr = { "Process_Record", "Name",
				"Comment", "Payee", "Payment_Number", "Payment_ID", "Amount" };

		initDataSetL(attrStr, dtaList);

		String query = "SELECT o.* FROM AccPaymentHeader o" + 
				" WHERE o.Payment_Type_Qualifier='Income Payment'";	
				
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
		
		String str = 
				"SELECT o.Payment_Number, SUM(item.Amount) AS Amount" + 
				" FROM AccPaymentHeader o, AccPaymentItem item  " +
				" WHERE o.Payment_Type_Qualifier='Income Payment'" + " AND " + 
				"o.Payment_Number = item.Payment_Number ";

		// The sql argument must be non-null. A non-empty condition, such as a date range on
		// item.PAYMENT_DATE, is added with AND, so it restricts only the sums and not the list of
		// headers.
		if (sql.length() > 0) {
			str = str + " AND " + sql;
		}

		str = str +	" GROUP BY o.Payment_Number " ; 

		// Second data set with the summed amounts
		Hashtable data = new Hashtable();
		data.put("Amount", new Vector());
		data.put("Payment_Number", new Vector());
		data.put("Name", new Vector());

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(str, data);		
		
		// Write the data
		Vector paymentNumber = (Vector)dtaList.get("Payment_Number");
		Vector amount = (Vector)dtaList.get("Amount");
		Vector name = (Vector)dtaList.get("Name");
		
		
		// Second data set 
		Vector paymentNumber0 = (Vector)data.get("Payment_Number");
		Vector newAmount = (Vector)data.get("Amount");
		
		if (paymentNumber != null) {
			for (int i = 0; i < paymentNumber.size(); i++) {
				String paymentNumberS = (String) paymentNumber.elementAt(i);
				
				// Headers are matched to sums by payment number. A header with no summed items,
				// for example one outside the date range, shows "0.00", so every header row keeps
				// an amount.
				int index = paymentNumber0.indexOf(paymentNumberS);				
				if (index == -1) {
					amount.set(i, "0.00");
				} else {
					// Write the amount from second data set
					String newAmountS = (String) newAmount.elementAt(index);					
					amount.set(i, newAmountS);
				}
			}
		}

		// Write back
		dtaList.put("Amount", amount);
		
		// Map two lists
		Hashtable<String, String> map = 
				ConfigureAttr.getTableAttrsLangH("AccPaymentHeader");
		
		// Copy 
		 mapToObject(dtaList, this.dtaList, syntList, map);
	}	
}
