/*
 * Table model with Account Number and Account Name columns. The three-argument constructor passes
 * the heading group and true to the base constructor, then loads every AccountInfo column for
 * accounts whose ACCOUNT_LINKED is set into dtaList.
 */
package venice.view.accounting;

import java.text.SimpleDateFormat;
import java.util.Date;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class transactionsBankTableModelA extends TheTableModel {

    protected void setupColumnNames(){
		// Only two headings are declared, while the query selects all AccountInfo columns.
		String[] cNames={ "Account Number", "Account Name"};
    	for (int i=0; i<cNames.length; i++){ 
			columnNames.add(new String(cNames[i]));
		}
    }

	public transactionsBankTableModelA(){
		super();
	}
	
	
	public  transactionsBankTableModelA(String sql){
		super(sql);
	}


	public transactionsBankTableModelA(String headingGroup, Date startDate, Date endDate){
		super(headingGroup, true);
		downloadTheData(headingGroup, startDate, endDate);
	}
	
	
	protected void downloadTheData(String headingGroup, Date startDateD, Date endDateD){
		SimpleDateFormat df=Utils.simpleDateFormat;
		String startDate=df.format(startDateD);
		String endDate=df.format(endDateD);		
		

		String q1 = "SELECT tr.* FROM AccountInfo tr WHERE ACCOUNT_LINKED NOT NULL";
		
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(q1, dtaList);
	}
}
