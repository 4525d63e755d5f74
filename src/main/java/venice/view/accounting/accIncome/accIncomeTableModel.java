/*
 * A table model for the income list with four fixed columns, filled from AccPaymentHeader rows
 * qualified as Deposit or Receipt. When a non-empty condition is given, each header's Amount is
 * replaced by the sum of the AccDepositItem amounts that match the condition. Headers with no
 * matching item get "0.00". Rows are counted and found through the Payment_Number column.
 */
package venice.view.accounting.accIncome;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class accIncomeTableModel extends TheTableModel {

	public accIncomeTableModel()
	{ }

	public accIncomeTableModel(String sql)
	{
		super(sql);
	}

	public accIncomeTableModel(String sql, boolean dummy)
	{
		super(sql, dummy);
	}

	protected void setupColumnNames()
	{
		String[] cNames = {"Payment Number","Amount", "Payment Type Qualifier", "Name"};
		for (int i = 0; i < cNames.length; i++)
			columnNames.add(new String(cNames[i]));
	}

	public int getRowCount()
	{
		// Zero until the data is loaded, because the column vector is absent until then.
		Vector data = (Vector)dtaList.get("Payment_Number");
		if (data == null) return 0;
		return data.size();
	}

	/**
	 * Searches Payment_Number linearly for an equal value and returns -1 when nothing matches; the
	 * column must already be loaded.
	 */
	public int findTheDataRow(String id)
	{
		Vector data = (Vector)dtaList.get("Payment_Number");
		int row = -1;
		for (row = 0; row < data.size(); row++)
			if ( data.elementAt(row).equals(id) ) break;
		if (row == data.size()) row = -1;
		return row;
	}

	protected void downloadTheData()
	{
		String query = "SELECT o.* FROM AccPaymentHeader o " +
			       "WHERE o.Payment_Type_Qualifier IN ('Deposit', 'Receipt')";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
	}

	protected void downloadTheData(String sql)
	{
		String query = "SELECT o.* FROM AccPaymentHeader o " +
			       "WHERE o.Payment_Type_Qualifier IN ('Deposit', 'Receipt')";
		// The header query ignores sql, so every income header is listed; the condition only
		// restricts which items are summed below.
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);

		if (sql.length() > 0)
		{
		 // calculated amounts
		String str = "SELECT o.Payment_Number, SUM(item.Amount) AS Amount FROM AccPaymentHeader o, AccDepositItem item   " +
                  "WHERE o.Payment_Type_Qualifier IN ('Deposit', 'Receipt') AND o.Payment_Number = item.Deposit_Number ";
		
		// The condition is appended before GROUP BY and can refer to either alias, o or item.
		str += " AND " + sql;
		str += " GROUP BY o.Payment_Number ";

		Hashtable data = new Hashtable();
			data.put("Amount", new Vector());
		   	data.put("Payment_Number", new Vector());

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(str, data);

		Vector paymentNumber = (Vector)dtaList.get("Payment_Number");
		Vector amount = (Vector)dtaList.get("Amount");

		Vector paymentNumber0 = (Vector)data.get("Payment_Number");
		Vector newAmount = (Vector)data.get("Amount");

		// Matches sums to headers by payment number. With headers P1 and P2 and a sum of "50.00"
		// only for P1, P1 shows 50.00 and P2 shows 0.00.
		for (int i = 0; i < paymentNumber.size(); i++)
		{
			String paymentNumberS = (String)paymentNumber.elementAt(i);
			int index = paymentNumber0.indexOf(paymentNumberS);

			if (index == -1) amount.set(i, "0.00");
			else
			{
			String newAmountS = (String)newAmount.elementAt(index);
			amount.set(i, newAmountS);
			}
		}

		dtaList.put("Amount", amount);
		}
	}
}
