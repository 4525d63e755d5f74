/*
 * Keeps a per-account monthly payment schedule in the PaymentSchedule table and shows it as a
 * table model. The model loads query results into dtaList, a table of column vectors keyed by
 * column name, and counts rows by the length of the Date_ vector. insertIntoSchedule writes a row
 * that records a payment, reads the account's terms from AccountInvestments, and hands them to
 * calculatePaymentSchedule. That method deletes the rows after the given date and writes new
 * months from a continuous-compounding annuity formula. The other static helpers sum interest,
 * depreciation and payments up to today, or project one month ahead with the same formula and
 * compare the result against arrears.
 */
package venice.view.accounting.accAssets;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

/**
 * PaymentScheduleTableModel class is TableModel for PaymentSchedule.
 *
 */
public class PaymentScheduleTableModel extends TheTableModel
{
	/** Column names. The last slot is empty and not shown. */
	static String[] cNames = {"Date_", "Payment Number", "Principal", "Interest", "Balance", null};

	/** Constructor. */
	public PaymentScheduleTableModel()
	{
		sTableName = "PaymentSchedule";
	}

	/** Constructor. */
	public PaymentScheduleTableModel(String sql)
	{
		super(sql);
		sTableName = "PaymentSchedule";
	}

	/** Set ups the names of columns. */
	protected void setupColumnNames()
	{
		// The loop stops one short of the array length so the null last entry is never copied,
		// since new String on a null String throws NullPointerException.
		for ( int i = 0; i < cNames.length - 1; i++ )
			columnNames.add(new String(cNames[i]));
	}

	/** Returns number of rows in table. */
	public int getRowCount()
	{
		// Each column's values arrive as one Vector, so the length of the Date_ column is the row
		// count; before any load the key is absent and the count is 0.
		Vector data = (Vector) dtaList.get("Date_");

		if ( data == null )
			return 0;

		int nu = data.size();
				
		return nu;		
	}
	
	/** Downloads the data from DB. */
	protected void downloadTheData()
	{
		// Ordering by Date_ puts the rows in schedule order; selectSet fills dtaList, which backs
		// getRowCount.
		String query = "SELECT * FROM PaymentSchedule  ORDER BY Date_ ";

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);		
	}
	
	/** Downloads the data from DB. */
	protected void downloadTheData(String sql)
	{
		// The caller's SQL is run unchanged, so it must return the columns the table shows.
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql, dtaList);		
	}
	
	/** 
	 *  This method adds record into PaymentSchedule table.
	 * 
	 *  @param accountNu - string, account number to add.
	 */
	public static void insertIntoSchedule(String accountNu, String dateS, String amount, boolean credit) throws Exception
	{
		// The shared formatter both formats today's date here and later parses Date_Opened and
		// dateS, so all three use one text form.
		SimpleDateFormat df = Utils.simpleDateFormat; 
		
		if ( dateS == null || dateS.length() == 0 )
		{
			dateS = df.format(new java.util.Date());		
		}
			
		// Only the first ten characters are kept; a date string shorter than ten characters throws
		// StringIndexOutOfBoundsException.
		dateS = dateS.substring(0, 10);				
																
		Hashtable dtaList = new Hashtable();		
		Vector pari = new Vector();
		Vector code = new Vector();
		// The key is seeded with an empty string before selectUnique, and the value is read back
		// under the same key afterwards; every lookup in this class follows that pattern.
		dtaList.put("Balance_Current", new String());
				
		// sqlText doubles any quote in the account number so it stays inside the string literal.
		String sql = " SELECT Balance_Current FROM AccountInvestments WHERE " +
											" Account_Number='" + sqlText(accountNu) + "' ";
	 	UseDB.getInstance(Utils.dbName);
	 	UseDB.selectUnique(sql, dtaList);

		String balanceS = (String) dtaList.get("Balance_Current");
		double amountF = NumberUtils.stringToMoney(amount);
		
		if ( ! credit )
			amountF = -1*amountF;
			
		// The Balance stored in the payment row is the account's Balance_Current as read,
		// formatted by showMoney.
		double finalBalanceF = NumberUtils.stringToMoney(balanceS);
		String finalBalance = NumberUtils.showMoney(finalBalanceF);
		 
		// The payment row has Payment_Number, Principal, Interest and Interest_Rate all set to 0.
		// The zero rate keeps it out of calculatePaymentSchedule's history query, which only
		// counts rows with Interest_Rate>0.
		Hashtable data = new Hashtable();
		data.put("Account_Number", accountNu);
		data.put("Interest_Rate", "0");	
		data.put("Date_", dateS);
		data.put("Actual_Amount_Paid", amount);
		data.put("Payment_Number", "0");	
		data.put("Principal", "0");	
		data.put("Interest", "0");	
		data.put("Balance", finalBalance);
		String[] attrStr = {"Account_Number", "Interest_Rate", "Date_", "Payment_Number", 
												"Actual_Amount_Paid", "Principal", "Interest", "Balance"};
		// A failure in this write is not caught here and reaches the caller, unlike the per-month
		// writes in calculatePaymentSchedule.
		ConfigureAttr.writeTextFToDB("PaymentSchedule", attrStr, data, null);				
				
		// Calculate payment schedule for given account nu.
		
		Hashtable dta = new Hashtable();
		// These seeded keys choose which of the SELECT * columns are read back.
		dta.put("Date_Opened", new String());
		dta.put("Interest", new String());
		dta.put("Term", new String());
		dta.put("Balance_Opened", new String());
		dta.put("Term_Type", new String());
		dta.put("Account_Keeping_Fee", new String());
		dta.put("Fee_Paid", new String());
		
		sql = " SELECT *  FROM AccountInvestments " +
				    " WHERE Account_Number='" + sqlText(accountNu) + "'";
	 	UseDB.getInstance(Utils.dbName);
	 	UseDB.selectUnique(sql, dta);
	 	
	 	// Term must hold an integer string, or Integer.parseInt below throws
	 	// NumberFormatException.
	 	String nuOfMonthsS = (String) dta.get("Term");
	 	String intS = (String) dta.get("Interest");
	 	String startDateS = (String) dta.get("Date_Opened");
	 	String balS = (String) dta.get("Balance_Opened");
	 	String termTypeS = (String) dta.get("Term_Type");
	 	String feeS = (String) dta.get("Account_Keeping_Fee");
	 	String feePaidS = (String) dta.get("Fee_Paid");	 	
	 	
	 	// Calculate PMT-s and interests.
		
		int nuOfMonths = Integer.parseInt(nuOfMonthsS);
		// A Term_Type of exactly "Years" turns years into months, so a Term of 5 gives 60; any
		// other value is taken as months already.
		if ( termTypeS.equals("Years") )
			nuOfMonths = 12*nuOfMonths;
			
		// Interest is stored as a percentage and turned into a fraction, so 6.5 becomes 0.065.
		double interest = NumberUtils.stringToMoney(intS)/100;	
		double startSum = NumberUtils.stringToMoney(balS);
		double fee = NumberUtils.stringToMoney(feeS);
	 	// Both parses throw ParseException if the text doesn't match Utils.simpleDateFormat.
	 	Date startDate = df.parse(startDateS);
	 	Date currentDate = df.parse(dateS);
		
		// transaction=true makes the rebuild start from the account's current balance rather than
		// the last scheduled balance, while the payment count and old rate still come from the
		// existing rows up to dateS.
		calculatePaymentSchedule(accountNu, startDate, currentDate, nuOfMonths, interest, fee, finalBalanceF, true);		 		
	}
	
	/** 
	 *  This method returns total amount remaining.
	 * 
	 *  @param recordId - string, account number.
	 */

	public static double getTotalRemainning(String recordId)
	{
		// The sums cover every row of the account whatever its date, including payment rows, which
		// add 0. With sums of 1000.00 and 50.00 the result is 1050.0.
		String sql = "SELECT " +
		           "SUM(Principal) AS PRNC, " +
				   "SUM(Interest) AS INTER " +
				   "FROM PaymentSchedule " +
				   "WHERE Account_Number='" + sqlText(recordId) + "' ";
				   	
		Hashtable<String, String> data = new Hashtable<String, String>();		   	
		// The keys match the PRNC and INTER aliases in the query.
		data.put("PRNC", new String());
	 	data.put("INTER", new String());
	 	UseDB.selectUnique(sql, data);
	 	
	 	String prnS = data.get("PRNC");
	 	String intS = data.get("INTER");
	 	
	 	String out = NumberUtils.addMoney(prnS, intS);
	 	
	 	return NumberUtils.stringToMoney(out);
	}

	/** 
	 *  This method returns interest amount for this month.
	 * 
	 *  @param date
	 */
	public static double getCurrentInterestAmount(java.util.Date date, String accountNu)
	{
		// Only year and month are kept, so the LIKE pattern matches Date_ values whose text starts
		// with that year and month.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
		String dateS = df.format(date);
		String sql = " SELECT INTEREST FROM PaymentSchedule WHERE" +
								 " ACCOUNT_NUMBER='" + sqlText(accountNu) + "' " +
								 " AND DATE_ LIKE '" + dateS + "%'";
	 	Hashtable<String, String> data = new Hashtable<String, String>();		   	
		// The upper-case key matches the column name as written in this query.
		data.put("INTEREST", new String());
	 	UseDB.selectUnique(sql, data);
	 	
	 	String val = data.get("INTEREST");
	 	double out = NumberUtils.stringToMoney(val);
	 	
	 	return out;
	}
	 	
	/** Returns Hashtable. */
	public Hashtable getDtaList()
	{
		// The model's own table is returned, so changes made by the caller show up in the model.
		return dtaList;
	}

	/** Doubles single quotes so that a value stays inside an SQL string literal. */
	private static String sqlText(String value)
	{
		// A value such as ab'c becomes ab''c; null stays null, and string concatenation then puts
		// the text null into the SQL.
		return value == null ? null : value.replace("'", "''");
	}

	/** 
	 *  This method returns interest to date.
	 *
	 *  @param accountNu - string, account number.
	 */
	public static double interstToDateF(String accountNu)
	{
		// Utils.getCurrentDate is compared with Date_ as text, so the two must share a format that
		// sorts by date.
		String curDate = Utils.getCurrentDate();
	
		String sql = " SELECT Interest  FROM PaymentSchedule " +
								 " WHERE Account_Number='" + sqlText(accountNu) + "' " +
								 " AND Date_<='" + curDate + "'";
								 
		Hashtable dtaList = new Hashtable();
	  	// The seeded Vector receives one Interest string per matching row.
	  	dtaList.put("Interest", new Vector());

	  	UseDB.getInstance(Utils.dbName);
	  	UseDB.selectSet(sql, dtaList);
	  		  	
	  	Vector interest = (Vector) dtaList.get("Interest");
	  	int nu = interest.size();
	  	
	  	double in = 0;
	  	
	  	// With no rows the sum is 0; the loop below would give the same.
	  	if ( nu == 0 )
	  		return in;	
	  		
	  	// Each stored money string is parsed and added, so rows 10.00, 12.50 give 22.5.
	  	for ( int i = 0; i < nu; i++ )
	  	{
	  		String interestS = (String) interest.elementAt(i);
	  		double interestF = NumberUtils.stringToMoney(interestS);
	  		
	  		in = in + interestF;
	  	}
	  	
	  	return in;
	}

	/** 
	 *  This method returns interest to date.
	 *
	 *  @param accountNu - string, account number.
	 */
	public static String interstToDate(String accountNu)
	{
		double in = interstToDateF(accountNu);
		
		// The sum is formatted with the default locale's currency format.
		String out = NumberFormat.getCurrencyInstance().format(in);
		return out;
	}

	/** 
	 *  This method returns depreciation to date.
	 *
	 *  @param accountNu - string, account number.
	 */
	public static double depreciationToDateF(String accountNu)
	{
		String curDate = Utils.getCurrentDate();
	
		// The table name AssetDeppreciation is used as spelled; only rows dated up to today are
		// summed.
		String sql = " SELECT Depreciation  FROM  AssetDeppreciation " +
								 " WHERE Account_Number='" + sqlText(accountNu) + "' " +
								 " AND Date_<='" + curDate + "'";
								 
		Hashtable dtaList = new Hashtable();
	  	dtaList.put("Depreciation", new Vector());

	  	UseDB.getInstance(Utils.dbName);
	  	UseDB.selectSet(sql, dtaList);
	  		  	
	  	Vector depreciation = (Vector) dtaList.get("Depreciation");
	  	int nu = depreciation.size();
	  	
	  	double in = 0;
	  	
	  	if ( nu == 0 )
	  		return in;	
	  		
	  	for ( int i = 0; i < nu; i++ )
	  	{
	  		String depreciationS = (String) depreciation.elementAt(i);
	  		double depreciationF = NumberUtils.stringToMoney(depreciationS);
	  		
	  		in = in + depreciationF;
	  	}
	  	
	  	return in;
	}

	/** 
	 *  This method returns depreciation to date as currency string.
	 *
	 *  @param accountNu - string, account number.
	 */
	public static String depreciationToDate(String accountNu)
	{
		double in = depreciationToDateF(accountNu);
		
		String out = NumberFormat.getCurrencyInstance().format(in);
		return out;
	}

	/** 
	 *  This method returns sum of all payments to date.
	 *
	 *  @param accountNu - string, account number.
	 * 	@param type - classification, or null for all classifications.
	 */
	public static double paymentsToDateF(String accountNu, String type)
	{
		String curDate = Utils.getCurrentDate();
	
		// Sums the Credit column of CashTransactionInfo rows whose Credit_Account is this account,
		// dated up to today.
		String sql = " SELECT Credit  FROM CashTransactionInfo " +
								 " WHERE Credit_Account='" + sqlText(accountNu) + "' " +
								 " AND Transaction_Date<='" + curDate + "'";
								 
		// A null type leaves out the Classification filter, so all classifications count.
		if ( type != null )
			sql = sql + " AND Classification='" + sqlText(type) + "'";
		
		Hashtable dtaList = new Hashtable();
	  	dtaList.put("Credit", new Vector());

	  	UseDB.getInstance(Utils.dbName);
	  	UseDB.selectSet(sql, dtaList);
	  		  	
	  	Vector payment = (Vector) dtaList.get("Credit");
	  	int nu = payment.size();
	  	
	  	double in = 0;
	  	
	  	if ( nu == 0 )
	  		return in;	
	  		
	  	for ( int i = 0; i < nu; i++ )
	  	{
	  		String paymentS = (String) payment.elementAt(i);
	  		double paymentF = NumberUtils.stringToMoney(paymentS);
	  		
	  		in = in + paymentF;
	  	}
	  	
	  	return in;
	}

	/** 
	 *  This method returns sum of all payments to date as currency string.
	 *
	 *  @param accountNu - string, account number.
	 */
	public static String paymentsToDate(String accountNu)
	{
		// Passing null as type counts payments of all classifications.
		double in = paymentsToDateF(accountNu, null);
		
		String out = NumberFormat.getCurrencyInstance().format(in);
		return out;
	}

	/** 
	 *  This method returns sum of all depreciation payments to date.
	 *
	 *  @param accountNu - string, account number.
	 * 	@param type - classification, or null for all classifications.
	 */
	public static double paymentsTransToDateF(String accountNu, String type)
	{
		String curDate = Utils.getCurrentDate();
	
		// Matches only rows whose Comment is exactly "Depreciation: " followed by the account
		// number, dated up to today.
		String sql = " SELECT Credit  FROM TransactionInfo " +
								 " WHERE Comment='Depreciation: " + sqlText(accountNu) + "' " +
								 " AND Transaction_Date<='" + curDate + "'";
								 
		if ( type != null )
			sql = sql + " AND Classification='" + sqlText(type) + "'";
		
		Hashtable dtaList = new Hashtable();
	  	dtaList.put("Credit", new Vector());

	  	UseDB.getInstance(Utils.dbName);
	  	UseDB.selectSet(sql, dtaList);
	  		  	
	  	Vector payment = (Vector) dtaList.get("Credit");
	  	int nu = payment.size();
	  	
	  	double in = 0;
	  	
	  	if ( nu == 0 )
	  		return in;	
	  		
	  	for ( int i = 0; i < nu; i++ )
	  	{
	  		String paymentS = (String) payment.elementAt(i);
	  		double paymentF = NumberUtils.stringToMoney(paymentS);
	  		
	  		in = in + paymentF;
	  	}
	  	
	  	return in;
	}

	/** 
	 *  This method calculates shedule for given account.
	 *
	 *  @param recordId - string, Account Number
	 *  @param startDate date
	 *  @param currentDate date with time
	 *  @param nuOfMonths - integer, number of months.
	 *  @param interest - yearly interest rate as a fraction.
	 *  @param fee - account keeping fee.
	 *  @param loanSum - balance to schedule.
	 *  @param transaction - if true, loanSum is used instead of the last scheduled balance.
	 */
	 static void calculatePaymentSchedule(String recordId, Date startDate, Date currentDate, 
	 												int nuOfMonths, double interest, double fee, double loanSum, boolean transaction)
	 {
	 	// Total term in months; the months already scheduled are taken off below.
	 	int numberOfPayments = nuOfMonths;	 	
	 	Calendar cal = Calendar.getInstance();
	 	SimpleDateFormat df = Utils.simpleDateFormat;
		String currentDateS = "";
		int paymentNu = 0;
		// Without history, the schedule starts from loanSum at the new rate, and oldInterest
		// equals interest, so the first-month blend changes nothing.
		double currentSum = loanSum;
		double oldInterest = interest;
			
		// With a null currentDate, currentDateS stays empty, no history is read, and the delete
		// below removes all of the account's rows.
		if ( currentDate != null )
		{		
			currentDateS = df.format(currentDate);		
		}
	 	
	 	// quiry is the WHERE clause for the delete at the deleteFromDB call.
	 	String quiry = " Account_Number='" + sqlText(recordId) + "'";
	 	
	 	if ( currentDateS.length() > 0 )	 	
		{	
			 String balanceStr = "";		 
			 // Rows dated after currentDate are replaced; rows on or before it are kept.
			 quiry = quiry + " AND Date_>'" + currentDateS + "'";	 	

			 // History is the scheduled rows up to currentDate in date order; payment rows from
			 // insertIntoSchedule store rate 0 and are left out.
			 String sql = " SELECT Interest_Rate, Payment_Number, Balance " +
								 			 " FROM PaymentSchedule " +
								 			 " WHERE Account_Number='" + sqlText(recordId) + "'" +
								 			 " AND Interest_Rate>0 " +
								 			 " AND Date_<='" + currentDateS + "'" +
								 			 " ORDER BY Date_ ";
			 Hashtable data = new Hashtable();

			 Vector payNumber = new Vector();
			 Vector balance = new Vector();
			 Vector interestRate = new Vector();
			 data.put("Payment_Number", payNumber);	
			 data.put("Balance", balance);
			 data.put("Interest_Rate", interestRate);
		
	 		 UseDB.getInstance(Utils.dbName);						 
			 UseDB.selectSet(sql, data);	
		 		 
		 	// The count of kept rows becomes paymentNu, and the last row's balance and rate become
		 	// the starting balance and oldInterest.
		 	if ( balance.size() > 0 )
			 {
		 		paymentNu = balance.size();		 		
		 		balanceStr = (String) balance.elementAt(paymentNu - 1);
		 		currentSum = NumberUtils.stringToMoney(balanceStr);
		 		String oldInterestS = (String) interestRate.elementAt(paymentNu - 1);
		 		oldInterest = NumberUtils.stringToMoney(oldInterestS);		 			
			 }
		 }
		 	
		 // Months still to schedule, for example a 60-month term with 12 kept rows gives 48.
		 int num = numberOfPayments - paymentNu;
		 	
		 // With transaction set, loanSum replaces the balance from history, while paymentNu and
		 // oldInterest from history still apply.
		 if ( transaction )
		 {
		 	currentSum = loanSum;
		 }
		 
		 // Monthly payment under continuous compounding: S·r·e^(rn/12)/(e^(rn/12)−1)/12. For
		 // S=1000, r=0.12, n=12, e^0.12≈1.1275 gives about 88.43. With n=0 the denominator is
		 // zero, but the loop then writes nothing.
		 double paymentSum1 = currentSum*interest*
		 						Math.exp(interest*num/12)/(Math.exp(interest*num/12) - 1)/12;
		 						
		 double interest1 = interest; 
		 double paymentSum = paymentSum1;
		 
		 // Deleting before the loop stops the new months from sitting beside the old rows for the
		 // same dates.
		 ConfigureAttr.deleteFromDB("PaymentSchedule", null, quiry);				
		 		// A null currentDate is replaced by startDate so the month stepping has a base
		 		// date.
		 		if ( currentDate == null )
		 			currentDate = startDate;
		 			
		 		Calendar calA = Calendar.getInstance();
		 		calA.setTime(currentDate);
		 		calA.set(Calendar.DATE, 1);
		 		Date startDateNew = currentDate; 
				 				 		
		 		int days = 0;
		 		// days is the length of the month that holds the base date, for example 30, and
		 		// weights the first-month blend.
		 		if ( startDateNew != null )
		 		{
		 			cal.setTime(startDateNew);
		 			days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);	
		 		}
		 		
		 		// balanceOutR holds the previous month's closing balance, so each month's
		 		// principal is the drop from it.
		 		double balanceOutR = currentSum;
			 	for ( int i = 0; i < num; i++ )
			 	{		 		
			 		// Each month is dated i+1 months after the base date; Calendar.add clamps to
			 		// month end, so the 31st followed by a 30-day month gives the 30th.
			 		cal.setTime(startDateNew);		 		
			 		cal.add(Calendar.MONTH, (i + 1));		 					 		
			 		Date date = cal.getTime();
			 		String dateS = df.format(date);
			 					 						 							
					// coef is r(i+1)/12, and the balance after i+1 months is S·e^coef +
					// 12P(1−e^coef)/r. For S=1000, r=0.12, P=88.43 and i=0 this is 1010.05 − 88.87
					// = 921.18.
					double coef = interest*(i + 1)/12;
				 	double balanceOut = 0;
				 	// In the first month, the balance, payment and rate are each weighted between
				 	// the old and new rates by the day of the month of startDate. If startDate is
				 	// on the 11th and the month has 30 days, day=10, so the weights are 10/30 old
				 	// and 20/30 new.
				 	if ( i <= 0 && days != 0 )
				 	{
				 		// First month: blend old and new rates by the day of the month.
				 		double balanceOut1 = currentSum*Math.exp(coef) + 12*paymentSum*(1 - Math.exp(coef))/interest;
				 		double balanceOut0 = currentSum*Math.exp(coef) + 12*paymentSum*(1 - Math.exp(coef))/oldInterest;
				 			
				 		int day = startDate.getDate() - 1;
						double paymentSum0 = currentSum*oldInterest*
		 						Math.exp(oldInterest*num/12)/(Math.exp(oldInterest*num/12) - 1)/12; 							
						
				 		balanceOut = (balanceOut0*day + balanceOut1*(days - day))/days;		 					 				 						 		
						paymentSum = (paymentSum0*day + paymentSum1*(days - day))/days;
						interest1 = (oldInterest*day + interest*(days - day))/days;						
				 	}
				 	else
				 	{
				 		balanceOut = currentSum*Math.exp(coef) + 12*paymentSum*(1 - Math.exp(coef))/interest;
				 		paymentSum = paymentSum1;
				 		interest1 = interest;
				 	}
				 	
				 	// Once the previous balance reaches zero, no further months are written.
				 	if ( balanceOutR <= 0 )
				 		break;
				 	// The balance is clamped at 0 so the last month doesn't show a negative
				 	// balance.
				 	if ( balanceOut < 0 )
				 		balanceOut = 0;

					// Interest is charged on the closing balance; from 1000 to 921.18 at 0.12 the
					// principal is 78.82 and the interest is 921.18·0.12/12 = 9.21.
					double interestC = balanceOut*interest1/12;
					double repaymentC = balanceOutR - balanceOut;
					balanceOutR = balanceOut;
					
					Hashtable data = new Hashtable();
					 data.put("Account_Number", recordId);
					 // The new rate is stored, not the blended one; the next rebuild reads it back
					 // as oldInterest.
					 data.put("Interest_Rate", NumberUtils.showMoney(interest));	
					 data.put("Date_", dateS);
					 data.put("Actual_Amount_Paid", "0");
					 // Numbering continues after the kept rows, so with 12 kept the first new row
					 // is 13.
					 data.put("Payment_Number", Integer.toString(i+1+paymentNu));	
					 data.put("Principal", NumberUtils.showMoney(repaymentC));	
					 data.put("Interest", NumberUtils.showMoney(interestC));	
					 data.put("Balance", NumberUtils.showMoney(balanceOut));
					 String[] attrStr = {"Account_Number", "Interest_Rate", "Date_", "Payment_Number", 
															"Actual_Amount_Paid", "Principal", "Interest", "Balance"};
					 // A failed insert is printed and the remaining months are still written.
					 try
					 {
					 	ConfigureAttr.writeTextFToDB("PaymentSchedule", attrStr, data, null);		 						
					 }
					 catch ( Exception ex )
					 {
					 	ex.printStackTrace();
					 }												 			
				}		 		
	 }
	 
		/**
		 * Without an account number no arrears are read, so the result is only the projected next
		 * payment.
		 */
		public static double calculatePayment(Date currentDate, Date endDate, double interest, double amount)
		{
			return calculatePayment(currentDate, endDate, interest, amount, null);
		}
		 
		/**
		 * Returns the next month's projected payment (interest plus principal) or the account's
		 * arrears, whichever is larger.
		 */
		public static double calculatePayment(Date currentDate, Date endDate, double interest, double amount, String loanAccNu)
		{
		 	int numberOfPayments = 0;	
		 	double interestDue = 0;
		 	double amountPaidD = 0;
		 	
		 	// A zero rate or amount returns 0 before any query, which also keeps the formula away
		 	// from 0/0.
		 	if ( interest == 0 || amount == 0 )
		 	{
		 		return 0;	 	
		 	}

		 			 					 	
		 	if ( currentDate == null )
		 		currentDate = new Date(); 
			 				
			String currentDateS = Utils.simpleDateFormat.format(currentDate);	
			String dueDateS = currentDateS;
				 				
			// Arrears are the scheduled interest plus principal dated before today, less payments
			// posted up to today.
			if ( loanAccNu != null && loanAccNu.length() > 0 )
			{
				String sql0 = " SELECT SUM(Interest + Principal) FROM  PaymentSchedule" +
					 				" WHERE  DATE_ <'" + dueDateS + "'" + 
					 				" AND ACCOUNT_NUMBER='" + sqlText(loanAccNu) + "' ";
				Hashtable<String, String> data = new Hashtable<String, String>();
	 			data.put("SUM", new String());
	 			UseDB.selectUnique(sql0, data);
		 		String val = data.get("SUM");
	 			interestDue = NumberUtils.stringToMoney(val);
	 				
	 			amountPaidD = 0;
	 			Hashtable<String, String> results = new Hashtable<String, String>();
	 			results.put("SUM", new String());
	 			// The first payment sum takes debit lines on the fixed account number in the
	 			// query; the second takes debit lines on the loan account itself. Both are limited
	 			// to transactions whose Debit_Account is the loan.
	 			String	sql = " SELECT SUM(a.Amount) FROM TransactionAccInfoX a, TransactionInfo t " +
				    							" WHERE a.TRANSACTION_ID=t.TRANSACTION_ID AND t.TRANSACTION_DATE<='" + currentDateS + "' " +
				    							" AND a.ACCOUNT_NUMBER='" + "6-6000" + "'" +
				    							" AND t.Debit_Account='" + sqlText(loanAccNu) + "' AND a.Debit_or_Credit='Debit' ";
	      			UseDB.selectUnique(sql, results);
	 				String amountPaid = results.get("SUM");
	    			amountPaidD = NumberUtils.stringToMoney(amountPaid);
	 				
	 				results.put("SUM", new String());
	 				sql = " SELECT SUM(a.Amount) FROM TransactionAccInfoX a, TransactionInfo t " +
				    							" WHERE a.TRANSACTION_ID=t.TRANSACTION_ID AND t.TRANSACTION_DATE<='" + currentDateS + "' " +
				    							" AND a.ACCOUNT_NUMBER='" + sqlText(loanAccNu) + "'" +
				    							" AND t.Debit_Account='" + sqlText(loanAccNu) + "' AND a.Debit_or_Credit='Debit' ";
	      			UseDB.selectUnique(sql, results);
	 				String amountPaidP = results.get("SUM"); 	
	 				amountPaidD = amountPaidD + NumberUtils.stringToMoney(amountPaidP);
 					
 					// For example, 500 scheduled and 300 paid leaves 200 due; overpayment makes
 					// this negative.
 					interestDue = interestDue - amountPaidD;
	 			}
 					 			
		 	Calendar cal =	Calendar.getInstance();
		 	cal.setTime(currentDate);
		 	
		 	Calendar cal1 = Calendar.getInstance();
		 	cal1.setTime(endDate);
		 	
		 	int nuOfMonths = 0;
		 	// Steps endDate back a month at a time until it is no longer after currentDate. An end
		 	// on the same day of the month three months later counts 3, and a later day of the
		 	// month counts 4, so a part month counts as a whole one.
		 	while ( currentDate.before(endDate) )
		 	{
					nuOfMonths++;
					cal1.add(Calendar.MONTH, -1);
					endDate = cal1.getTime();
				}
			 				
			numberOfPayments = nuOfMonths;	 			
	 	 	SimpleDateFormat df = Utils.simpleDateFormat;
			int paymentNu = 0;
			double currentSum = amount;
			double oldInterest = interest;
					
			if ( currentDate != null )
			{		
				currentDateS = df.format(currentDate);		
			}
					 					 					
			 int num = numberOfPayments;
			 						
			 // Same payment formula as calculatePaymentSchedule, over the months counted above.
			 double paymentSum1 = currentSum*interest*
			 						Math.exp(interest*num/12)/(Math.exp(interest*num/12) - 1)/12;
			 						
			 double interest1 = interest; 
			 double paymentSum = paymentSum1; 
			 			 		 			 		
		 	cal.setTime(currentDate);
		 		 		 					 				 		
		 	// Month length of currentDate, used for the first-month blend below.
		 	int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);		
		 	double balanceOutR = currentSum;
		 	
		 	double totalOutstanding = 0;
		 		 		
		 	cal.add(Calendar.MONTH, 1);		 					 		
		 	Date date = cal.getTime();
		 	String dateS = df.format(date);
		 					 						 							
			double coef = interest*1/12;
		 	double balanceOut = 0;
		 	double balanceOut1 = currentSum*Math.exp(coef) + 12*paymentSum*(1 - Math.exp(coef))/interest;
		 	double balanceOut0 = currentSum*Math.exp(coef) + 12*paymentSum*(1 - Math.exp(coef))/oldInterest;
		 				
		 	// oldInterest equals interest throughout this method, so the blend gives the unblended
		 	// first-month figures.
		 	int day = currentDate.getDate() - 1;
				double paymentSum0 = currentSum*oldInterest*
	 						Math.exp(oldInterest*num/12)/(Math.exp(oldInterest*num/12) - 1)/12; 							
					
		 	balanceOut = (balanceOut0*day + balanceOut1*(days - day))/days;		 					 				 						 		
				paymentSum = (paymentSum0*day + paymentSum1*(days - day))/days;
				interest1 = (oldInterest*day + interest*(days - day))/days;						

			// With 1000 at 0.12 over 12 months this gives 9.21 interest and 78.82 principal, a
			// total of 88.03.
			double interestC = balanceOut*interest1/12;
			double repaymentC = balanceOutR - balanceOut;
			balanceOutR = balanceOut;
	
			// Calculate Total outstanding balance			
			
			totalOutstanding = interestC + repaymentC;
			// With no months left there is no scheduled payment, only the arrears.
			if ( num <= 0 )
				totalOutstanding = 0;
			// Arrears larger than the projected payment are returned instead.
			if ( interestDue > totalOutstanding )
				totalOutstanding = interestDue;
							
			return totalOutstanding;	 	 
		}

		/**
		 * Projects the remaining total as the next payment times one less than the month count,
		 * for example 88.03 × 11 = 968.33 for 12 months.
		 */
		public static double calculateTotalOutstanding(Date currentDate, Date endDate, double interest, double amount)
		{
			double currentPayment = calculatePayment(currentDate, endDate, interest, amount);
			
			Calendar cal =	Calendar.getInstance();
		 	cal.setTime(currentDate);
		 	
		 	Calendar cal1 = Calendar.getInstance();
		 	cal1.setTime(endDate);
		 	
		 	int nuOfMonths = 0;
		 	// Same month count as in calculatePayment, repeated here because that method keeps its
		 	// count local.
		 	while ( currentDate.before(endDate) )
		 	{
					nuOfMonths++;
					cal1.add(Calendar.MONTH, -1);
					endDate = cal1.getTime();
				}
			 				
			currentPayment = currentPayment*(nuOfMonths - 1);	
			
			return currentPayment;
		}


		/**
		 * Like calculatePayment but for interest: it returns this month's projected interest less
		 * payments in the period, or the interest arrears, whichever is larger.
		 */
		public static double calculateInterest(Date currentDate, Date endDate, double interest, double amount, String loanAccNu)
		{	
		 	int numberOfPayments = 0;	
		 	double interestDue = 0;
		 	double amountPaidD = 0;
		 	 		 			
		 	if ( currentDate == null )
		 		currentDate = new Date(); 
			 				
			String currentDateS = Utils.simpleDateFormat.format(currentDate);		 				
				 				
			if ( loanAccNu != null && loanAccNu.length() > 0 )
			{
	 				// Only scheduled interest dated before today counts toward arrears here.
	 				String sql0 = " SELECT SUM(Interest) FROM  PaymentSchedule" +
					 				" WHERE  DATE_ <'" + currentDateS + "'" + 
					 				" AND ACCOUNT_NUMBER='" + sqlText(loanAccNu) + "' ";
	 				Hashtable<String, String> data = new Hashtable<String, String>();
	 				data.put("SUM", new String());
	 				UseDB.selectUnique(sql0, data);
		 			String val = data.get("SUM");
	 				interestDue = NumberUtils.stringToMoney(val);
	 				
	 				amountPaidD = 0;
	 				Hashtable<String, String> results = new Hashtable<String, String>();
	 				results.put("SUM", new String());
	 				// Only debit lines on the fixed account number in the query count as interest
	 				// paid; no second sum on the loan account is taken here.
	 				String	sql = " SELECT SUM(a.Amount) FROM TransactionAccInfoX a, TransactionInfo t " +
				    							" WHERE a.TRANSACTION_ID=t.TRANSACTION_ID AND t.TRANSACTION_DATE<='" + currentDateS + "' " +
				    							" AND a.ACCOUNT_NUMBER='" + "6-6000" + "'" +
				    							" AND t.Debit_Account='" + sqlText(loanAccNu) + "' AND a.Debit_or_Credit='Debit' ";
	      			UseDB.selectUnique(sql, results);
	 				String amountPaid = results.get("SUM");
	 				
	    			amountPaidD = NumberUtils.stringToMoney(amountPaid);
	 			}
 					
 				// Without an account number both values are 0, so this leaves 0.
 				interestDue = interestDue - amountPaidD;
 					 			
		 	Calendar cal =	Calendar.getInstance();
		 	cal.setTime(currentDate);
		 	
		 	Calendar cal1 = Calendar.getInstance();
		 	cal1.setTime(endDate);
		 	
		 	int nuOfMonths = 0;
		 	while ( currentDate.before(endDate) )
		 	{
					nuOfMonths++;
					cal1.add(Calendar.MONTH, -1);
					endDate = cal1.getTime();
				}
			 				
			numberOfPayments = nuOfMonths;	 			
	 	 	SimpleDateFormat df = Utils.simpleDateFormat;
			int paymentNu = 0;
			double currentSum = amount;
			double oldInterest = interest;
					
			if ( currentDate != null )
			{		
				currentDateS = df.format(currentDate);		
			}
					 					 					
			 int num = numberOfPayments;
			 						
			 double paymentSum1 = currentSum*interest*
			 						Math.exp(interest*num/12)/(Math.exp(interest*num/12) - 1)/12;
			 						
			 double interest1 = interest; 
			 double paymentSum = paymentSum1;
			 			 		 			 		
		 	cal.setTime(currentDate);
		 		 		 					 				 		
		 	int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);		
		 	double balanceOutR = currentSum;
		 	
		 	double totalOutstanding = 0;
		 		 		
		 	cal.add(Calendar.MONTH, 1);		 					 		
		 	Date date = cal.getTime();
		 	String dateS = df.format(date);
		 					 						 							
			// One month's coefficient, as in calculatePayment; the blend again reduces to the new
			// rate.
			double coef = interest*1/12;
		 	double balanceOut = 0;
		 	double balanceOut1 = currentSum*Math.exp(coef) + 12*paymentSum*(1 - Math.exp(coef))/interest;
		 	double balanceOut0 = currentSum*Math.exp(coef) + 12*paymentSum*(1 - Math.exp(coef))/oldInterest;
		 				
		 	int day = currentDate.getDate() - 1;
				double paymentSum0 = currentSum*oldInterest*
	 						Math.exp(oldInterest*num/12)/(Math.exp(oldInterest*num/12) - 1)/12; 							
					
		 	balanceOut = (balanceOut0*day + balanceOut1*(days - day))/days;		 					 				 						 		
				paymentSum = (paymentSum0*day + paymentSum1*(days - day))/days;
				interest1 = (oldInterest*day + interest*(days - day))/days;						

			double interestC = balanceOut*interest1/12;
			double repaymentC = balanceOutR - balanceOut;
			balanceOutR = balanceOut;
	
			// Calculate interest outstanding for this month
				
			totalOutstanding = NumberUtils.showMoneyD(interestC);
			
			// Takes off payments dated in the calendar month of endDate after the loop. For a
			// current date on the 15th and an end on the 20th of a later month, that is the
			// previous calendar month. The upper bound is the first day of the next month and is
			// excluded.
			if ( loanAccNu != null && loanAccNu.length() > 0 )
			{				
				Hashtable<String, String> results = new Hashtable<String, String>();
				cal.setTime(endDate);
		 		cal.set(Calendar.DATE, 1);
		 		Date startDate =  cal.getTime(); 
		 		cal.add(Calendar.MONTH, 1);		 					 		
		 		endDate = cal.getTime();
		 		
				String endDateS = Utils.simpleDateFormat.format(endDate);	
				String startDateS = Utils.simpleDateFormat.format(startDate);	
								
				results.put("SUM", new String());
				String	sql = " SELECT SUM(a.Amount) FROM TransactionAccInfoX a, TransactionInfo t " +
									" WHERE a.TRANSACTION_ID=t.TRANSACTION_ID AND t.TRANSACTION_DATE>='" + startDateS + "' " +
									" AND t.TRANSACTION_DATE<'" + endDateS + "' " +
									" AND a.ACCOUNT_NUMBER='" + "6-6000" + "'" +
									" AND t.Debit_Account='" + sqlText(loanAccNu) + "' AND a.Debit_or_Credit='Debit' ";
				UseDB.selectUnique(sql, results);
				String amountPaid = results.get("SUM");
	    		amountPaidD = NumberUtils.stringToMoney(amountPaid);			
	    		
	    		totalOutstanding = totalOutstanding - amountPaidD;	
			}	  		
	  		
			// Interest arrears larger than this month's figure are returned instead.
			if ( interestDue > totalOutstanding )
				totalOutstanding = interestDue;		
				
			// Results of 0.01 or less, including negatives from overpayment, are reported as 0.
			if ( totalOutstanding <= 0.01 )
				totalOutstanding = 0;			
							
			return totalOutstanding;	 	 
		}

}
