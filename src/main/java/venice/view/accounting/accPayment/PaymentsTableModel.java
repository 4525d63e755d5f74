package venice.view.accounting.accPayment;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ActTableModel;
import venice.view.ConfigureAttr;

/**
 * Table model for payment categories: AccPaymentHeader rows of type 'Payment' with an Amount
 * column summed from their AccPaymentItem rows, and a tick box column last.
 * The sql given to the constructors is a condition on the items (alias item), such as a
 * payment date range.
 */
public class PaymentsTableModel extends ActTableModel {

	public PaymentsTableModel() {
		super();
	}

	public PaymentsTableModel(String sql) {
		super(sql);
	}

	public PaymentsTableModel(String sql, boolean dummy) {
		super(sql, dummy);
	}

	protected void setupColumnNames() {
		String[] cNames = {"Payment Number", "Name", "Comment", "Amount", "Selected"};
		for (int i = 0; i < cNames.length; i++)
			columnNames.add(new String(cNames[i]));
	}

	/** only the last column, "Selected", is a tick box */
	protected void initSyntax(Vector names, Hashtable values) {
		for (int i = 0; i < names.size(); i++) {
			String strV = ((String) names.elementAt(i)).replace(' ', '_');
			// Spaces become underscores, so "Payment Number" is typed as Payment_Number.
			values.put(strV, strV.equals("Selected") ? "Boolean" : "String");
		}
	}

	public int getRowCount() {
		// Before a load there is no column, which gives zero rows.
		Vector data = dtaList.get("Payment_Number");
		if (data == null)
			return 0;
		return data.size();
	}

	public int findTheDataRow(String id) {
		Vector data = dtaList.get("Payment_Number");
		if (data == null)
			return -1;
		// -1 when nothing is loaded or the number is not listed.
		return data.indexOf(id);
	}

	protected void downloadTheData() {
		downloadTheData("");
	}

	/**
	 * Loads the payment headers, then sets each header's Amount to the sum of its items that
	 * meet the condition (0.00 when none do).
	 */
	protected void downloadTheData(String sql) {
		Hashtable dta = new Hashtable();
		String[] attrStr = {"Process_Record", "Name", "Comment", "Payee", "Payment_Number", "Payment_ID", "Amount"};
		initDataSetL(attrStr, dta);

		// Every 'Payment' header is listed whatever the condition; the condition only limits which
		// items are summed.
		String query = "SELECT o.* FROM AccPaymentHeader o WHERE o.Payment_Type_Qualifier='Payment'";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dta);

		String str = "SELECT o.Payment_Number, SUM(item.Amount) AS Amount "
				+ "FROM AccPaymentHeader o, AccPaymentItem item "
				+ "WHERE o.Payment_Type_Qualifier='Payment' AND o.Payment_Number = item.Payment_Number ";
		// The condition is joined with AND, so it must name the aliases o or item.
		if (sql != null && sql.length() > 0)
			str += " AND " + sql;
		str += " GROUP BY o.Payment_Number ";

		Hashtable data = new Hashtable();
		data.put("Payment_Number", new Vector());
		data.put("Amount", new Vector());
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(str, data);

		Vector paymentNumber = (Vector) dta.get("Payment_Number");
		Vector amount = (Vector) dta.get("Amount");
		Vector paymentNumber0 = (Vector) data.get("Payment_Number");
		Vector newAmount = (Vector) data.get("Amount");
		// Matched by payment number. Example: a header with items of 25.00 and 15.50 shows their
		// sum of 40.50; a header with no matching item shows 0.00.
		for (int i = 0; i < paymentNumber.size(); i++) {
			int index = paymentNumber0.indexOf(paymentNumber.elementAt(i));
			if (index == -1)
				amount.set(i, "0.00");
			else
				amount.set(i, NumberUtils.showMoney((String) newAmount.elementAt(index)));
		}

		Hashtable<String, String> map = ConfigureAttr.getTableAttrsLangH("AccPaymentHeader");
		mapToObject(dta, dtaList, syntList, map);
	}

	/** the sum of the Amount column */
	public double getTotalAmount() {
		return NumberUtils.stringToMoney(getTotalAmount("Amount"));
	}
}
