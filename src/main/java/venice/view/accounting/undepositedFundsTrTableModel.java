/*
 * Loads the transactions of one fixed account, joined with each transaction's Comment from
 * TransactionInfo, optionally bounded by date. Rows are ordered by date, then id, and the
 * constructor is the only path that loads data.
 */
package venice.view.accounting;

import java.util.Date;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class undepositedFundsTrTableModel extends TheTableModel {

	/**
	 * The trailing null is not a column; setupColumnNames stops one element early.
	 */
	static String[] cNames = new String[]{
		"Transaction ID",
		"Balance Change",
		"Balance","Transaction Date",
		"Classification","Comment",
		null
	};
	
	
	public undepositedFundsTrTableModel(String type,Date startDate,Date endDate) {
		downloadTheData(startDate,endDate);
	}

	protected void setupColumnNames() {
		      
		for(int i=0;i<cNames.length-1;i++)
			columnNames.add(new String(cNames[i]));
	}

	/**
	 * The row count is the length of the Transaction_ID column, or 0 before any data loads.
	 */
	public int getRowCount(){
		Vector data = (Vector)dtaList.get("Transaction_ID");
		if(data==null)return 0;

		return data.size();
	}

	protected void downloadTheData(){

	}

	protected void downloadTheData(Date startDate,Date endDate) {
		String accountId="1-1600";
		// Each date bound adds its own trailing AND, so a null bound just drops out and the join
		// condition still completes the clause. Rows whose TransactionInfo State is the empty
		// string are left out.
		String query =
		"SELECT t.*, tr.Comment FROM "+
		" ACCTRANSACTIONX t, "+
		"TransactionInfo tr "+
		" WHERE "+
		" t.Account_Number='"+accountId+"' AND "+
		(startDate==null?"":" t.Transaction_Date >= '"+Utils.simpleDateFormat.format(startDate)+"' AND ")+
		(endDate==null?"":" t.Transaction_Date <= '"+Utils.simpleDateFormat.format(endDate)+"' AND ")+
		" tr.Transaction_ID=t.Transaction_ID AND tr.State <> '' "+
		" ORDER BY t.Transaction_Date, t.Transaction_ID ";

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,dtaList);
	}
}
