/*
 * Builds a comprehensive income statement for a date range from ledger account figures and offers
 * it two ways: as rows for a two-column table model and as an HTML report merged into a template
 * file. cashFlowData does all the querying and arithmetic through AccountingUtils2 and
 * NumberUtils, and returns one attribute/value map per statement line in a fixed order. The dated
 * constructor calls downloadTheData, which fills in missing dates and stores the result of
 * cashFlowDataV in dtaList. fillCashFlowReport reuses the same rows, renders them as an HTML table
 * and substitutes that and company details into placeholders in the template text.
 */
package venice.view.accounting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.utils.CompanySettings;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils2;
import venice.view.TheTableModel;

public class ComprehensiveIncomeTableModelInt extends TheTableModel {

	
	/**
	 * Creates a model with no rows; the dated overload of downloadTheData is the only method here
	 * that loads data.
	 */
	public ComprehensiveIncomeTableModelInt()
	{
		
	}
	public ComprehensiveIncomeTableModelInt(String sql)
	{
		
		super(sql);
	}
	
	
	/**
	 * sIdName is set before loading and names the attribute column; a null or empty date is
	 * replaced with a default inside downloadTheData.
	 */
	public ComprehensiveIncomeTableModelInt(String date1, String date2)
	{
		
		sIdName = "attribute";
		downloadTheData(date1,date2);
		
	}
	
	/**
	 * The two column names must equal the map keys written by cashFlowData, because rows are
	 * looked up by these keys.
	 */
	protected void setupColumnNames(){
		String cNames[]=null;
		
		cNames=new String[]{"attribute","value"};
		 
		for (int i=0;i<cNames.length;i++){
			columnNames.add(new String(cNames[i]));
		}
	}
	
	
	protected void downloadTheData(){
		
	}
	protected void downloadTheData(String dateStr, String endDateS)
	{
		SimpleDateFormat  df =  Utils.simpleDateFormat;
		
		
		// A missing start date becomes the same calendar day one year before now, formatted with
		// the shared Utils.simpleDateFormat so both bounds use one pattern.
		if(dateStr==null || dateStr.length()==0){
			
			Calendar cal=Calendar.getInstance();
			cal.add(Calendar.YEAR,-1);
			Date date=cal.getTime();
			dateStr=df.format(date);
		}
		
		// A missing end date becomes today, so with both dates empty the range covers the last
		// twelve months.
		if(endDateS==null || endDateS.length()==0)
		{
	        Date date=new Date();
			endDateS=df.format(date);
		}
		
		
		dtaList=cashFlowDataV(dateStr, endDateS );
	}
	
	/**
	 * Reshapes the row list for the table model through Utils.mapHashtables, passing the same two
	 * key names as both input and output columns.
	 */
	public static Hashtable<String,Vector> cashFlowDataV(String startDate, String endDate )
	{
		
		ArrayList<HashMap<String,String>> data = cashFlowData(startDate, endDate );
		Vector<String> inV = new Vector<String>();
		inV.add("attribute");
		inV.add("value");
		
		Hashtable<String,Vector> dataV = Utils.mapHashtables(data, inV, inV );
		
		return dataV;
	}
	
	/**
	 * Signs follow one convention: sales stay as returned, while discount, cost of sales,
	 * depreciation and operating expenses are made negative with -Math.abs, so each subtotal is a
	 * plain sum whatever sign the ledger returns.
	 */
	public static ArrayList<HashMap<String,String>> cashFlowData(String startDate, String endDate )
	{
		String saleIncomeAccount = "4-1000";
		String saleDiscount = "4-4000";
		String saleCharges = "4-3000";
		
		String salesSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, saleIncomeAccount );
		String salesDiscountSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "4-4000" );
		
		double salesD = NumberUtils.stringToMoney(salesSV);
		double salesDiscountD = NumberUtils.stringToMoney(salesDiscountSV);
		
		// Taking the absolute value means the discount always lowers sales: sales 1000 with a
		// discount of -50 or 50 both give net sales 950.
		salesDiscountD = Math.abs(salesDiscountD);
		
		salesD = salesD - salesDiscountD;
		
		
		// Cost of sales is the increment on account 5-1120 in the Expenses class; it is the only
		// accountIncrementsS call here whose last argument is true.
		String cosSV = AccountingUtils2.accountIncrementsS(startDate, endDate, "'5-1120'", "Expenses", true );
		String depreciationSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "6-7000" );
		String dividendsSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "2-6000" );
		String otherExpensesSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "6-7100" );
		String otherExpenses1SV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "6-6000" );
		// The two other-expense accounts 6-7100 and 6-6000 are added as money strings before
		// conversion to a number.
		otherExpensesSV = NumberUtils.addMoney(otherExpensesSV, otherExpenses1SV);
		
		String incomeTaxSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "6-8000" );
		// Both retained-earnings figures use the signed lookup with no start date, one ending at
		// endDate and one ending at startDate.
		String retainedEarningsSV = AccountingUtils2.getAccountClass0OpenSigned(null, endDate, "3-8000" );
		String retainedEarningsStartSV = AccountingUtils2.getAccountClass0OpenSigned(null, startDate, "3-8000" );
		
		double incomeTaxD = NumberUtils.stringToMoney(incomeTaxSV );
		
		
		// Other income is queried from the Income class with the three sales accounts passed as a
		// quoted, comma-separated list.
		String numberList = "'" + saleIncomeAccount+ "'," + "'" + saleDiscount  + "'," + "'"+ saleCharges+ "'";
		String otherIncomeSV = AccountingUtils2.accountIncrementsS(startDate, endDate, numberList, "Income", false );
		
		// Operating expenses are queried with the five accounts that have their own figures
		// elsewhere in this method.
		numberList = "'5-1120', '6-8000', '6-6000', '6-7000', '6-7100' ";
		
		
		String expensesSV = AccountingUtils2.accountIncrementsS(startDate, endDate, numberList, "Expenses", false );
				
		double cosD = NumberUtils.stringToMoney(cosSV);
		double depreciationD = NumberUtils.stringToMoney(depreciationSV);
		
    	depreciationSV = NumberUtils.showMoneyA(depreciationD);
		
		double otherD = NumberUtils.stringToMoney(otherIncomeSV);		
		double otherExpensesD = NumberUtils.stringToMoney(otherExpensesSV);
		
		// Net other income is other income less other expenses: 300 of income and 120 of expenses
		// give 180.
		otherD = otherD - otherExpensesD;
		
		double expensesD = NumberUtils.stringToMoney(expensesSV);
		expensesD = -1 * Math.abs(expensesD);
		expensesSV = NumberUtils.showMoneyA(expensesD);		
		
		cosSV = NumberUtils.showMoneyA(cosD);			
		cosD = -1 * Math.abs(cosD);
		
		depreciationD = -1 * Math.abs(depreciationD);
		
		
		// Worked through: sales 950, cost of sales -400, depreciation -50 give gross profit 500;
		// expenses -200 give 300 from operations; other 180 gives 480 before tax; tax 100, which
		// is subtracted as returned, leaves 380.
		double grossProfitD=salesD+cosD+depreciationD;
		String grossProfitSV=NumberUtils.showMoneyA(grossProfitD);	
		
		double incomeOperationsD = grossProfitD + expensesD;
		String incomeOperationsSV = NumberUtils.showMoneyA(incomeOperationsD);	
		
		double incomeBeforeTaxD = incomeOperationsD + otherD;
		String incomeBeforeTaxSV = NumberUtils.showMoneyA(incomeBeforeTaxD);		
		
		double profitOrLossD = incomeBeforeTaxD - incomeTaxD;
		String profitOrLossSV = NumberUtils.showMoneyA(profitOrLossD);		
		
		
		// Rows are appended in statement order and the HTML report prints them in that order, so
		// reordering the blocks below reorders both outputs.
		ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();
		
		
		// Row labels come from PropNames keys; in the HTML report a label starting with an
		// underscore is shown in bold.
		String salesS = PropNames.getS("bt_sales");
		String costOfSalesS = PropNames.getS("bt_cos");
		String depreciationS = PropNames.getS("bt_depreciation");
		String otherS = PropNames.getS("bt_other");
		String grossProfitS = PropNames.getS("bt_gross_profit");
		String selingGeneralS = PropNames.getS("bt_selling_general");
		String incomeOperationsS = PropNames.getS("bt_income_operations");
		String otherIncomeS = PropNames.getS("bt_other_income");
		String incomeBeforeTaxS = PropNames.getS("bt_income_before_tax");
		String incomeTaxS = PropNames.getS("bt_income_tax");
		String profitLossS = PropNames.getS("bt_profit_or_loss");
		String retainedEarningBeginningS = PropNames.getS("bt_retained_earning_begining");
		String dividendsS = PropNames.getS("bt_dividends");
		String retainedEarningEndS = PropNames.getS("bt_retained_earning_end");
		
		String padding = "      ";
		
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("attribute",salesS );
		// The sales row shows the net figure after the discount, as gross profit uses it.
		salesSV = NumberUtils.showMoneyA(salesD);
		map.put("value",salesSV);
		data.add(map);
		
		map = new HashMap<String, String>();
		map.put("attribute",costOfSalesS );
		cosSV = NumberUtils.showMoneyA(cosD);
		map.put("value",cosSV);
		data.add(map);
		
		
		
		map = new HashMap<String, String>();
		map.put("attribute",depreciationS );
		
		depreciationSV = NumberUtils.showMoneyA(depreciationD);
		
		map.put("value",depreciationSV);
		data.add(map);
		

		
		map = new HashMap<String, String>();
		map.put("attribute",grossProfitS );
		grossProfitSV = NumberUtils.showMoneyA(grossProfitSV);
		map.put("value",grossProfitSV);
		data.add(map);
		
		
		map = new HashMap<String, String>();
		map.put("attribute",selingGeneralS );
		map.put("value",expensesSV);
		data.add(map);
		
		
		map = new HashMap<String, String>();
		map.put("attribute",incomeOperationsS );
		incomeOperationsSV = NumberUtils.showMoneyA(incomeOperationsSV);
		map.put("value",incomeOperationsSV);
		data.add(map);

		// The spacer row holds a single space rather than an empty string, so the report keeps it
		// as is instead of substituting &nbsp;.
		map = new HashMap<String, String>();
		map.put("attribute"," " );
		map.put("value"," ");
		data.add(map);

		
		map = new HashMap<String, String>();
		map.put("attribute",otherIncomeS );
		// The displayed other-income value is reduced by other expenses, matching the otherD
		// figure used for income before tax.
		otherIncomeSV = NumberUtils.subtractMoney(otherIncomeSV, otherExpensesSV);
		otherIncomeSV = NumberUtils.showMoneyA(otherIncomeSV);
		map.put("value",otherIncomeSV);
		data.add(map);
		
		
		map = new HashMap<String, String>();
		map.put("attribute",incomeBeforeTaxS );
		incomeBeforeTaxSV = NumberUtils.showMoneyA(incomeBeforeTaxSV);
		map.put("value",incomeBeforeTaxSV);
		data.add(map);
		
		
		map = new HashMap<String, String>();
		map.put("attribute",incomeTaxS );
		
		incomeTaxSV = NumberUtils.showMoneyA(incomeTaxSV);
		map.put("value",incomeTaxSV);
		data.add(map);
		
		map = new HashMap<String, String>();
		map.put("attribute",profitLossS );
		profitOrLossSV = NumberUtils.showMoneyA(profitOrLossSV);
		map.put("value",profitOrLossSV);
		data.add(map);
		
		
		
		// The retained-earnings rows are separate ledger lookups, not derived from the profit
		// above, so the end figure need not equal start plus profit minus dividends.
		map = new HashMap<String, String>();
		map.put("attribute",retainedEarningBeginningS );
		retainedEarningsStartSV = NumberUtils.showMoneyA(retainedEarningsStartSV);
		map.put("value",retainedEarningsStartSV);
		data.add(map);
		
		

		map = new HashMap<String, String>();
		map.put("attribute",dividendsS );
		dividendsSV = NumberUtils.showMoneyA(dividendsSV);
		map.put("value",dividendsSV);
		data.add(map);
		
		
		map = new HashMap<String, String>();
		map.put("attribute", retainedEarningEndS );
		retainedEarningsSV = NumberUtils.showMoneyA(retainedEarningsSV);
		map.put("value",retainedEarningsSV);
		data.add(map);
		
		
		Vector<String> inV = new Vector<String>();
		inV.add("attribute");
		inV.add("value");
		
		Hashtable<String,Vector> dataV = Utils.mapHashtables(data, inV, inV );
		
		return data;
		
	}
	
	
	
	/**
	 * Returns an empty string when reportFile is null, missing or not a regular file; otherwise
	 * returns the template with its placeholders replaced.
	 */
	public static String fillCashFlowReport( File reportFile, Date start, Date end ){
		
		CompanySettings companySettings = CompanySettings.getInstance();
		
		String dateFormat0 = "dd MMM yyyy";
		String dateFormat1 = "yyyy-MM-dd";
		String dateFormat = dateFormat1;
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		SimpleDateFormat df1 = new SimpleDateFormat(dateFormat1);
		SimpleDateFormat df0 = new SimpleDateFormat(dateFormat0);
		
		
	        
		// The ledger queries receive both dates in yyyy-MM-dd form.
		String startDate = df1.format(start);
		String endDate = df1.format(end);
		
		String startDate0 = df0.format(start);
		String endDate0 = df0.format(end);
		
		
        // df uses dateFormat1, so the range shown in the report ends up in yyyy-MM-dd form and
        // replaces the dd MMM yyyy strings set just above.
        try{
        	startDate0 = df.format(start);
        	endDate0 = df.format(end);
	        }
	        catch(Exception exc){
	        	
	        }
		
		ArrayList<HashMap<String,String>> data = cashFlowData(startDate, endDate );
		
		String tableStr="";
		
		// With no rows tableStr stays empty, and INCOME_TMPL is later replaced by nothing.
		if(data.size()>0){
	       String total = "0.00";
				tableStr+="<TABLE cellpadding=\"5\" cellspacing=\"5\" width=\"100%\">\n";
			    
			    
			    for (HashMap<String,String> entry : data) {
			    	String name = entry.get("attribute");
			    	String balance = entry.get("value");
			    	
			    	// All underscores are removed, not only the leading one: "_Total_Sales"
			    	// becomes "<b>TotalSales</b>".
			    	if(name.startsWith("_"))
			    	{
			    		name = name.replaceAll("_", "");
			    		name = "<b>"+ name +"</b>";
			    	}
			    	
			    	// Empty values become &nbsp; so the table cell still renders.
			    	if(balance.length() == 0)
			    	{
			    		balance = "&nbsp;";
			    	}
			    	
			    	// Each line becomes one table row, with the label left-aligned and the amount
			    	// right-aligned.
			    	tableStr  += "<TR>"
					 + "<TD align=left  bgcolor=#FFFFFF  height=20  width='10%'>"+name+"</TD>" + 
						"<TD align=right  height=20  width='30%'>"+balance+"</TD>" + 
						"</TR>\n";
			    
			      
			    }
			  
			    tableStr += "</TABLE>\n";
	           
	        
			    tableStr += "<HR />";
	            
	            
	            tableStr +=  "<BR></BR><BR></BR>";
	      
		}
		
		
		String inS="";
		String titleSC=PropNames.getS("bt_cash_flow");
	
		 ByteArrayOutputStream os= new ByteArrayOutputStream();
	
		 if ((reportFile!=null)&&(reportFile.exists())&&(reportFile.isFile())){
		  try{
			  
			  FileInputStream is=new FileInputStream(reportFile);
			  
			 
			  Utils.copyStream(is, os);
			  // The bytes are decoded with the platform default charset.
			  inS=new String(os.toByteArray());
			  
			  // Each replaceAll treats the placeholder as a regular expression and rewrites every
			  // occurrence, including occurrences inside values substituted earlier, so the order
			  // of these calls matters.
			  inS=inS.replaceAll("COMPANY_NAME",companySettings.getCmpName());
			  inS=inS.replaceAll("ACN",companySettings.getCmpId());
			  inS=inS.replaceAll("COMPANY_ABN",companySettings.getCmpIdSecond());

			  
			  String phone = companySettings.getCmpPhone();
			     // The label is added only when a value exists. A null value is replaced by an
			     // empty string, since replaceAll would throw on null and leave the template
			     // partly filled.
			     if(phone != null && phone.length()>0){
			    	 
			     	phone = "Phone: " + phone;
			     }
			     
			     inS=inS.replaceAll("PHONE",phone == null ? "" : phone);
			     
			     // Fax and email follow the same pattern as phone: the label is prefixed only when
			     // a value is present.
			     String fax = companySettings.getCmpFax();
			     if(fax != null && fax.length()>0){
			    	 fax = "Fax: " + fax;
			     }
			     
			     inS=inS.replaceAll("FAX",fax);
			     
			     String email = companySettings.getCmpEmail();
			     if(email != null && email.length()>0){
			     	
			    	email = "Email: " + email;
			     }
			     
			     inS=inS.replaceAll("EMAIL",email);
			     
				inS=inS.replaceAll("ADDRESS",companySettings.getCmpAddress());
			     
			     // DATE_V receives the range as "start - end" in the format chosen above.
			     inS=inS.replaceAll("DATE_V",startDate0 + " - " + endDate0);
			    
			     inS=inS.replaceAll("DOCUMENT_TYPE",titleSC);
			     inS=inS.replaceAll("INCOME_TMPL",tableStr);
			     
			     
			     // The remaining placeholders are blanked so they do not appear in the finished
			     // report.
			     inS=inS.replaceAll("COS_TMPL","");
			     inS=inS.replaceAll("AccountingUtils.EXPENSES_TMPL","");
			     
			    
			     inS=inS.replaceAll("LINE_SUMMARY", "");
			     
			     
			    
			    
		  } catch(Exception ex) {ex.printStackTrace();}
			  
		}
			    
	     
		// If an exception occurs after reading, the stack trace is printed and the partly
		// substituted text is still returned.
		return inS;
	}
	
	
	
}
