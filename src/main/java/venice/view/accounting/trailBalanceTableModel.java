/*
 * Builds a trial balance table for a date range: the constructor runs the two-date loader, which
 * reads the transaction-account rows dated in the range, nets each account's debits against its
 * credits, and keeps one row per account with a nonzero net on its debit or credit side. If the
 * debit and credit totals differ, an Owners Drawing row on the smaller side brings them level. The
 * rows become Debit, Credit and Account_Name column vectors in dtaList, and getRowCount reads the
 * length of Account_Name. updateData separately refills the same three columns from a balance map
 * and the AccountInfo table.
 */
package venice.view.accounting;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.TheTableModel;

public class trailBalanceTableModel extends TheTableModel {

	// the last entry is left empty; setupColumnNames stops before it
	static String []cNames={ "Account_Name", "Account_Number","Current_Balance","Opening_Balance", "Classification",  "Debit", "Credit", null };
	
	public trailBalanceTableModel(String dateFrom, String dateEnd){
		super();
		downloadTheData(dateFrom, dateEnd);
	}
	
	
	
   protected void setupColumnNames(){
    	for (int i=0; i<cNames.length-1; i++){ 
			columnNames.add(new String(cNames[i]));
		}
    }
    
    /**
     * Counts rows by the Account_Name vector, which mapHashtables and updateData fill with one
     * entry per row; with no such vector the table is empty.
     */
    public int getRowCount(){
    	Vector v = (Vector)dtaList.get("Account_Name");
		if (v==null){
			return 0;
		}else {
			return v.size();
		}
	}
    
    /**
     * Empty no-argument loader; this model's rows come from the two-date overload that the
     * constructor calls.
     */
    protected void downloadTheData(){
    	
    };
    
	/**
	 * Builds the trial balance from the movements of each transaction account between the two dates, <br>
	 * adding an Owners Drawing line when total debits and credits differ.
	 * Empty dates default to the current month.
	 * @param dateFrom first transaction date
	 * @param dateTo last transaction date
	 */
    protected void downloadTheData(String dateFrom, String dateTo){

    	SimpleDateFormat df=Utils.simpleDateFormat;
    	// Index 0 of the month vector supplies the default start date and index 1 the default end
    	// date, used only when the caller's date is null or empty.
    	Vector dateV =CalendarUtil.getMonthDatesStringsA();
    	
    	if (dateFrom==null || dateFrom.length()==0)
    		dateFrom = (String)dateV.get(0);
    	if (dateTo==null || dateTo.length()==0)
    		dateTo = (String)dateV.get(1);

    	// Vectors are keyed by the selected column names, and the loop below reads each column
    	// back by the same key, so index i across the vectors is one result row.
    	Hashtable dta = new Hashtable();
    	dta.put("Debit_or_Credit", new Vector());
    	dta.put("Amount", new Vector());
    	dta.put("Account_Name", new Vector());
    	dta.put("Account_Number", new Vector());
    	dta.put("Amount", new Vector());
    	
    	
    	// Quotes in the dates are doubled before they go into the literals. Rows are ordered by
    	// account number so each account's rows come together, which the grouping loop depends on:
    	// a new account number marks the end of the previous account.
    	String sql = new StringBuilder().append("SELECT Amount, Debit_or_Credit, Account_Name, Account_Number")
				.append(" FROM TransactionAccInfoX ta ")
				.append (" JOIN TransactionInfo tr")
				.append (" ON ta.TRANSACTION_ID=tr.TRANSACTION_ID ")
				.append (" WHERE  tr.Transaction_Date >= '")
				.append (dateFrom.replace("'", "''"))
				.append ("' AND tr.Transaction_Date <= '")
				.append (dateTo.replace("'", "''"))
				.append ("' AND tr.Classification <>'")
				.append ("Balance Adjustment")
				.append ("' ORDER BY ta.Account_Number, tr.Transaction_Date, tr.Transaction_ID   ").toString();
    	
    	UseDB.getInstance(Utils.dbName);
    	UseDB.selectSet(sql, dta);
    	
		Vector accounts = new Vector();
    	
		Vector accountsNuV = (Vector)dta.get("Account_Number");
		Vector accountsNameV = (Vector)dta.get("Account_Name");

		Vector amountV = (Vector)dta.get("Amount");
		Vector debitOrCreditV = (Vector)dta.get("Debit_or_Credit");
		Vector balanceChangeSV = new Vector();
		Vector balanceChangeV = new Vector();
	   	
		double balanceChangeS=0;
    	double balanceChange =0;
    	double amount=0;
    			
    	// State of the account being accumulated: its name, the side its running amount is
    	// measured against, and that amount; the totals are kept as money strings.
    	String oldAccountName="";
    	String oldType="";
    	String accountName="";
    	String type="";
    	String accountNu="";
    	String totalDebitS="0.00";
    	String totalCreditS="0.00";
    	String amountS="0.00";
    	ArrayList<HashMap<String, String>> out = new ArrayList<HashMap<String,String>>();
    	
    	String KEY_AMOUNT="KEY_AMOUNT";
    	String KEY_NAME="KEY_NAME";
    	String KEY_TYPE="KEY_TYPE";

		
		int sz = accountsNuV.size();
		
		for (int i=0; i<sz; i++){

			accountNu=(String)accountsNuV.get(i);
			
			// Rows without an account number are skipped; isLastAccountRow skips them too, so
			// trailing blank rows cannot hide the last account.
			if (accountNu==null || accountNu.length()==0){
				continue;
			}

			
			accountName = (String)accountsNameV.get(i);	
			balanceChangeS=NumberUtils.stringToMoney((String)amountV.get(i));
			// Amounts are taken as absolute values; the sign applied comes from whether the row's
			// side matches the account's first side.
			balanceChange = Math.abs(balanceChangeS);
			type =(String)debitOrCreditV.get(i);
			
						
    		// First row of a new account: the previous account's net is flushed before this one
    		// starts.
    		if (!Utils.vectorContains(accounts, accountNu)){				
    			
    			// At i equal to 0 nothing has been accumulated yet; if leading rows were skipped,
    			// amount is still 0 here and the flush writes nothing.
    			if (i!=0){

        			// A negative net means the other side outweighed the first side, so the amount
        			// is made positive and moved to that side.
        			if (amount<0){
        				amount *=-1;
        				oldType=invertTransactionType(oldType);        				
        			}
        			
        			// Accounts netting to exactly zero get no row; each written amount is also
        			// added to the matching running total.
        			if (amount>0){
        				amountS=NumberUtils.showMoney(amount);
            			HashMap map = new HashMap();
        				map.put(KEY_AMOUNT, amountS);
        				map.put(KEY_NAME, oldAccountName);
        				map.put(KEY_TYPE, oldType);
        				out.add(map);
        				
        				if (oldType.equalsIgnoreCase("Debit")){
        					totalDebitS =NumberUtils.addMoney(totalDebitS, amountS)	;			
        				}
    					else if (oldType.equalsIgnoreCase("Credit")){
    						totalCreditS = NumberUtils.addMoney(totalCreditS, amountS);
    					}

    				}
    			}
    			
    			// The new account's side is taken from its first row, and that row's amount starts
    			// the running net.
    			accounts.add(accountNu);    
    			oldAccountName=accountName;
    			oldType=type;
    			amount=balanceChange;

			}  			    					
			else {
				
    			// The same side as the account's first row adds and the other side subtracts.
    			// Example: Debit 50 then Credit 80 gives 50 - 80 = -30, later written as Credit
    			// 30.00.
    			if (type.equals(oldType)){ 		
    				amount +=balanceChange;    				
    			}
				else {
					amount -=balanceChange; 
				}


			}
    		
    		
    		// The last account has no following account to trigger its flush, so it is written
    		// here using the current row's name and the side its running amount is kept against.
    		if (isLastAccountRow(accountsNuV, i)){ //last
    			accountName = (String)accountsNameV.get(i);
    			// oldType holds this account's first side, including when the last row itself
    			// began a new account and so carries that row's amount alone.
    			type=oldType;
    			
    			if (amount<0){
    				amount *=-1;
    				type=invertTransactionType(type);   		
    			}
    			
    			if (amount>0){
        			HashMap map = new HashMap();
        			amountS = NumberUtils.showMoney(amount);
    				map.put(KEY_AMOUNT, amountS);
    				map.put(KEY_NAME, accountName);
    				map.put(KEY_TYPE, type);
    				out.add(map);
    			
	    			if (type.equalsIgnoreCase("Debit")){
	    				totalDebitS = NumberUtils.addMoney(totalDebitS, amountS);			
	    			}
					else if (type.equalsIgnoreCase("Credit")){
						totalCreditS = NumberUtils.addMoney(totalCreditS, amountS);
					}
    			}
    		}
		}		
		
		
		// The totals are compared as money strings. Example: debits 500.00 and credits 470.00 give
		// a Credit row of 30.00 named Owners Drawing, bringing credits to 500.00.
		if (!totalDebitS.equals(totalCreditS)){//debits do not equal credits
			double totalDebitD=NumberUtils.stringToMoney(totalDebitS);
			double totalCreditD=NumberUtils.stringToMoney(totalCreditS);
			
			if (totalDebitD>totalCreditD){
				amount=totalDebitD-totalCreditD;
				amountS=NumberUtils.showMoney(amount);
				type="Credit";
				totalCreditS = NumberUtils.addMoney(totalCreditS, amountS);			
			}
			else if (totalDebitD<totalCreditD){
				amount=totalCreditD-totalDebitD;
				amountS=NumberUtils.showMoney(amount);
				type="Debit";
				totalDebitS = NumberUtils.addMoney(totalDebitS, amountS);			
			}
			accountName = "Owners Drawing";
			
			HashMap map = new HashMap();
			map.put(KEY_AMOUNT, amountS);
			map.put(KEY_NAME, accountName);
			map.put(KEY_TYPE, type);
			out.add(map);
		}
					
		// Only Debit, Credit and Account_Name are built from the rows; the list order, by account
		// number with Owners Drawing last, becomes the table order.
		dtaList = mapHashtables(out);
	}
	
	
	/**
	 * Turns each row map into one entry in each of three column vectors, so they stay the same
	 * length; the amount goes to Credit when the type is exactly Credit and to Debit for any other
	 * type, with an empty string in the other column.
	 */
	public static Hashtable <String, Vector> mapHashtables(ArrayList <HashMap<String, String>> in){

		Hashtable<String, Vector> out = new Hashtable<String, Vector>();
		
		Vector<String> debit= new Vector<String>();
		Vector<String> credit = new Vector<String>();
		Vector<String> accountNameV = new Vector<String>();
		
		Vector<String> inV=new Vector<String>();
		inV.add("KEY_AMOUNT");
		inV.add("KEY_NAME");
		inV.add("KEY_TYPE");
		
		String amount = null;
		String name = null;
		String type = null;
		
		for (HashMap<String, String> map : in){
			amount = map.get("KEY_AMOUNT");
			name=map.get("KEY_NAME");
			type=map.get("KEY_TYPE");
			
			accountNameV.add(name);
			
			if (type.equals("Credit")){
				credit.add(amount);
				debit.add("");
			}
			else {
				debit.add(amount);
				credit.add("");
			}
			
		}
		out.put("Debit", debit);
		out.put("Credit", credit);
		out.put("Account_Name", accountNameV);
		
		return out;
	}
	
	
	/**
	 * True when no later row has a nonempty account number, so the current row ends the last real
	 * account even if blank rows follow it.
	 */
	private static boolean isLastAccountRow(Vector accountsNuV, int i){
		for (int j=i+1; j<accountsNuV.size(); j++){
			String nu=(String)accountsNuV.get(j);
			if (nu!=null && nu.length()>0)
				return false;
		}
		return true;
	}
	
	/**
	 * Any value other than exactly Debit, including Credit and differently cased spellings, maps
	 * to Debit.
	 */
	public static String invertTransactionType (String type){
		
		 if (type.equals ("Debit")){
			return "Credit";
		}
		return "Debit";
	}
	
   // Fills the debit and credit columns from the given balances, keyed by account number
    void updateData(Hashtable accounts){
       	
		// Loads non-Equity accounts in account-number order straight into dtaList, so the query's
		// columns sit alongside the Debit, Credit and Account_Name vectors replaced at the end.
		String    sql = " SELECT"+ 
							" ac.Current_Balance"+
							", ac.Opening_Balance" +
       		                ",  ac.Classification"+ 			
							", ac.Account_Name"+ 			
							", ac.Account_Number" +  
     		"  FROM " +
		         " AccountInfo ac" +
		    " WHERE " +
		         " ac.Classification" + " NOT IN ( 'Equity' ) "+
 	         " ORDER BY Account_Number";
  			
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql, dtaList);

		Vector category = (Vector)dtaList.get("Classification");
		Vector accountName = (Vector)dtaList.get("Account_Name");
		Vector accountNumber = (Vector)dtaList.get("Account_Number");

		Vector accountName1 = new Vector();
		
		String cat = new String();
		String cBal = new String();
		double cBalD=0;

		Vector debit = new Vector();
		Vector credit = new Vector();
		
		for ( int i=0; i<category.size(); i++){
			cat = (String)category.elementAt(i);
			// Balances are looked up by account number; accounts missing from the map add no row.
			cBal = (String)accounts.get(accountNumber.elementAt(i));
			
			if (cBal==null)
				continue;	
	        
	        
	        // An empty balance becomes 0.00, which the category branches below then skip.
	        if (cBal==null || cBal.length() <= 0 ){
	        	cBal="0.00";
	        	cBalD=0;
	        }
	        else{
	        	cBalD=NumberUtils.stringToMoney(cBal);
	        }
	        
			
			// Debit-side categories: a positive balance shows as a debit, a negative one as a
			// credit with its sign removed, so -25.00 shows as the money form of 25 in Credit; a
			// balance of exactly 0.00 adds no row.
			if (cat.equals("Expenses")|| cat.equals ("Cost of Sales")
		              || cat.equals ("Asset") || cat.equals ("Other Expenses")){
				if  (!cBal.equals ("0.00")){
					if (cBalD>=0){
						debit.add(cBal);
						credit.add("");
					}
					else {
						debit.add("");
						credit.add(NumberUtils.showMoney(-1*cBalD));
					}
					
					accountName1.add(accountName.elementAt(i));
				}
			}
	
			else if (cat.equals("Income")|| cat.equals ("Liability")
		              || cat.equals ("Equity") || cat.equals ("Other Income")){
				if  (!cBal.equals ("0.00")){
					if (cBalD>=0){
						credit.add(cBal);
						debit.add("");
					}
					else {
						credit.add("");
						debit.add(NumberUtils.showMoney(-1*cBalD));
					}
					accountName1.add(accountName.elementAt(i));
				}			
			}
			else {
				debit.add("");
				credit.add("");
				accountName1.add(accountName.elementAt(i));
			}
		} 
		
		// The three vectors stay the same length because each added row appends to all three.
		dtaList.put("Debit", debit);
		dtaList.put("Credit", credit);
		dtaList.put("Account_Name", accountName1);
    }

}
