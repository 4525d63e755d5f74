/*
 * Builds an income statement for a date range from ledger account balances: sales net of
 * discounts, cost of sales, depreciation, gross profit, operating expenses, other income, tax,
 * profit or loss, and retained earnings rows. cashFlowData does all the arithmetic and returns
 * ordered attribute/value rows. The table model path goes downloadTheData, then cashFlowDataV,
 * then cashFlowData, and the result is stored in dtaList. fillCashFlowReport calls cashFlowData
 * directly and renders the rows as an HTML table inside a template file.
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

public class ComprehensiveIncomeTableModel extends TheTableModel{

	public ComprehensiveIncomeTableModel(){
		super();
	}
	public ComprehensiveIncomeTableModel(String sql){
		super(sql);
	}

    public ComprehensiveIncomeTableModel(String date1, String date2){
    	super();
		// sIdName is set to the attribute column before the load runs, so it is in place when
		// dtaList is filled.
		sIdName="attribute";
		downloadTheData(date1, date2);
    }

    /**
     * These two names match the map keys written by cashFlowData and the key vector used in
     * cashFlowDataV, so each row's fields line up with the columns.
     */
    protected void setupColumnNames(){
		String[] cNames={"attribute", "value"};
		for (int i=0; i<cNames.length; i++){
			columnNames.add(new String(cNames[i]));
		}
	}

    /**
     * Left empty, so rows come only from the two-date overload, which the date constructor calls.
     */
    protected void downloadTheData(){
    }

    protected void downloadTheData(String dateStr, String endDateS){
		// The shared Utils formatter is used both to fill in default dates and to pass dates on,
		// so both bounds reach cashFlowData in the same text format.
		SimpleDateFormat df=Utils.simpleDateFormat;

		// default period: the last year up to today
		if (dateStr==null || dateStr.length()==0){
			Calendar cal=Calendar.getInstance();
			cal.add(Calendar.YEAR, -1);
			java.util.Date date=cal.getTime();
			dateStr=df.format(date);
		}
		if (endDateS==null || endDateS.length()==0){
			java.util.Date date=new java.util.Date();
			endDateS=df.format(date);
		}
		dtaList=cashFlowDataV(dateStr, endDateS);
	}
    /**
     * Converts the row list with Utils.mapHashtables, using "attribute" and "value" as both key
     * lists. The result is what the table model keeps in dtaList.
     */
    public static Hashtable<String, Vector> cashFlowDataV(String startDate, String endDate){
    	ArrayList<HashMap<String, String>> data=cashFlowData(startDate, endDate);
    	Vector<String> inV=new Vector();
    	inV.add("attribute");
    	inV.add("value");
    	Hashtable<String, Vector> dataV=Utils.mapHashtables(data, inV, inV);
    	return dataV;
    }

    public static ArrayList<HashMap<String, String>> cashFlowData(String startDate, String endDate){
		String saleIncomeAccount="4-1000";
		String saleDiscount="4-4000";
		String saleCharges="4-3000";
		String salesSV=AccountingUtils2.getAccountClass(startDate, endDate, saleIncomeAccount);
		String salesDiscountSV=AccountingUtils2.getAccountClass(startDate, endDate, saleDiscount);
		double salesD=NumberUtils.stringToMoney(salesSV);
		double salesDiscountD=NumberUtils.stringToMoney(salesDiscountSV);
		// The discount is taken as an absolute value, so a stored -50 and a stored 50 both cut
		// sales by 50.
		salesDiscountD=Math.abs(salesDiscountD);
		salesD=salesD-salesDiscountD;

		String cosSV=AccountingUtils2.accountIncrementsS(startDate, endDate, "'5-1120'", "Expenses",true);

		String depreciationSV=AccountingUtils2.getAccountClass(startDate, endDate, "6-7000");
		String dividendsSV=AccountingUtils2.getAccountClass(startDate, endDate, "2-6000");

		String otherExpensesSV=AccountingUtils2.getAccountClass(startDate, endDate, "6-7100");
		String otherExpenses1SV=AccountingUtils2.getAccountClass(startDate, endDate, "6-6000");
		otherExpensesSV=NumberUtils.addMoney(otherExpensesSV, otherExpenses1SV);
		String incomeTaxSV=AccountingUtils2.getAccountClass(startDate, endDate, "6-8000");

		// Retained earnings are read signed and with no start date: one balance as of endDate, and
		// one as of startDate for the opening row.
		String retainedEarningsSV=AccountingUtils2.getAccountClassSigned(null, endDate, "3-8000");
		String retainedEarningsStartSV=AccountingUtils2.getAccountClassSigned(null, startDate, "3-8000");

		double incomeTaxD=NumberUtils.stringToMoney(incomeTaxSV);

		// Builds a quoted, comma-separated list of the three sales account numbers in the form
		// accountIncrementsS takes for its list argument.
		String numberList="'"+saleIncomeAccount+"',"+"'"+saleDiscount+"',"+"'"+saleCharges+"'";

		String otherIncomeSV=AccountingUtils2.accountIncrementsS(startDate, endDate, numberList, "Income",false);

    	numberList="'5-1120', '6-8000', '6-6000', '6-7000', '6-7100' ";
		String expensesSV=AccountingUtils2.accountIncrementsS(startDate, endDate, numberList, "Expenses",false);

        double cosD=NumberUtils.stringToMoney(cosSV);

        double depreciationD=NumberUtils.stringToMoney(depreciationSV);
        depreciationSV=NumberUtils.showMoneyA(depreciationD);

        double otherD=NumberUtils.stringToMoney(otherIncomeSV);
        double otherExpensesD=NumberUtils.stringToMoney(otherExpensesSV);
        otherD=otherD-otherExpensesD;

        double expensesD=NumberUtils.stringToMoney(expensesSV);
        // Expenses are forced negative so that adding them to gross profit always lowers it,
        // whatever sign the ledger returns.
        expensesD=-1*Math.abs(expensesD);
        expensesSV=NumberUtils.showMoneyA(expensesD);

        cosSV=NumberUtils.showMoneyA(cosD);
        // Cost of sales and depreciation are also forced negative, so a stored 300 or -300 both
        // count as -300 in the sums below.
        cosD=-1*Math.abs(cosD);
        depreciationD=-1*Math.abs(depreciationD);

        // Worked example: sales 1000 less a discount of 50 gives 950. Cost of sales 300 and
        // depreciation 20 give 950 - 300 - 20 = 630. Expenses of 100 give operations 530. Other
        // income 40 less other expenses 10 adds 30, making 560 before tax. Tax of 60 leaves a
        // profit of 500.
        double grossProfitD=salesD+cosD+depreciationD;
        String grossProfitSV=NumberUtils.showMoneyA(grossProfitD);

        double incomeOperationsD=grossProfitD+expensesD;
        String incomeOperationsSV=NumberUtils.showMoneyA(incomeOperationsD);

        double incomeBeforeTaxD=incomeOperationsD+otherD;
        String incomeBeforeTaxSV=NumberUtils.showMoneyA(incomeBeforeTaxD);

        // Tax is subtracted as returned and is not passed through Math.abs like the cost lines.
        double profitOrLossD=incomeBeforeTaxD-incomeTaxD;
        String profitOrLossSV=NumberUtils.showMoneyA(profitOrLossD);

		ArrayList<HashMap<String, String>> data=new ArrayList();

        String salesS=PropNames.getS("bt_sales");
        String costOfSalesS=PropNames.getS("bt_cos");
        String depreciationS=PropNames.getS("bt_depreciation");
        String otherS=PropNames.getS("bt_other");
        String grossProfitS=PropNames.getS("bt_gross_profit");
        String selingGeneralS=PropNames.getS("bt_selling_general");
        String incomeOperationsS=PropNames.getS("bt_income_operations");
        String otherIncomeS=PropNames.getS("bt_other_income");
        String incomeBeforeTaxS=PropNames.getS("bt_income_before_tax");
        String incomeTaxS=PropNames.getS("bt_income_tax");
        String profitLossS=PropNames.getS("bt_profit_or_loss");

        String retainedEarningBeginningS=PropNames.getS("bt_retained_earning_begining");
        String dividendsS=PropNames.getS("bt_dividends");
        String retainedEarningEndS=PropNames.getS("bt_retained_earning_end");

        String padding="      ";

		HashMap<String, String> map=new HashMap<String, String>();
		map.put("attribute", salesS);
		// The sales row formats salesD, so the discount taken off above is shown on this line as
		// it is in the subtotals.
		salesSV=NumberUtils.showMoneyA(salesD);
		map.put("value", salesSV);
		data.add(map);

		map=new HashMap<String, String>();
		map.put("attribute", costOfSalesS);
		// The row is reformatted after the sign flip, so it shows the negative figure, not the one
		// formatted just before the flip.
		cosSV= NumberUtils.showMoneyA(cosD);
		map.put("value", cosSV);
		data.add(map);

		map=new HashMap<String, String>();
		map.put("attribute", depreciationS);
		depreciationSV= NumberUtils.showMoneyA(depreciationD);
		map.put("value", depreciationSV);
		data.add(map);

		map=new HashMap<String, String>();
		map.put("attribute", grossProfitS);
		grossProfitSV=NumberUtils.showMoneyA(grossProfitSV);
		map.put("value", grossProfitSV);
		data.add(map);


		map=new HashMap<String, String>();
		map.put("attribute", selingGeneralS);
		// expensesSV was formatted after being made negative, so this row shows the same value
		// that was used in the subtotal.
		map.put("value", expensesSV);
		data.add(map);

		map=new HashMap<String, String>();
		map.put("attribute",  incomeOperationsS);
		incomeOperationsSV=NumberUtils.showMoneyA(incomeOperationsSV);
		map.put("value", incomeOperationsSV);
		data.add(map);

		// blank separator row
		map=new HashMap<String, String>();
		// Single spaces rather than empty strings, so the HTML renderer prints the space and does
		// not use its non-breaking space fallback.
		map.put("attribute", " ");
		map.put("value", " ");
		data.add(map);

		map=new HashMap<String, String>();
		map.put("attribute", otherIncomeS);
		// Subtracts other expenses from other income on the strings, giving the same figure as
		// otherD used in the income before tax line.
		otherIncomeSV=NumberUtils.subtractMoney(otherIncomeSV, otherExpensesSV);
		otherIncomeSV= NumberUtils.showMoneyA(otherIncomeSV);
		map.put("value", otherIncomeSV);
		data.add(map);

		map=new HashMap<String, String>();
		map.put("attribute", incomeBeforeTaxS);
		incomeBeforeTaxSV=NumberUtils.showMoneyA(incomeBeforeTaxSV);
		map.put("value", incomeBeforeTaxSV);
		data.add(map);

		map=new HashMap<String, String>();
		map.put("attribute", incomeTaxS);
		incomeTaxSV=NumberUtils.showMoneyA(incomeTaxSV);
		map.put("value", incomeTaxSV);
		data.add(map);

		map=new HashMap<String, String>();
		map.put("attribute", profitLossS);
		profitOrLossSV=NumberUtils.showMoneyA(profitOrLossSV);
		map.put("value", profitOrLossSV);
		data.add(map);

		// Opening retained earnings, dividends and closing retained earnings follow the profit
		// line. They are shown as fetched and play no part in the sums above.
		map=new HashMap<String, String>();
		map.put("attribute", retainedEarningBeginningS);
		retainedEarningsStartSV=NumberUtils.showMoneyA(retainedEarningsStartSV);
		map.put("value", retainedEarningsStartSV);
		data.add(map);

		map=new HashMap<String, String>();
		map.put("attribute", dividendsS);
		dividendsSV=NumberUtils.showMoneyA(dividendsSV);
		map.put("value", dividendsSV);
		data.add(map);

		map=new HashMap<String, String>();
		map.put("attribute", retainedEarningEndS);
		retainedEarningsSV=NumberUtils.showMoneyA(retainedEarningsSV);
		map.put("value", retainedEarningsSV);
		data.add(map);

    	Vector<String> inV=new Vector();
    	inV.add("attribute");
    	inV.add("value");
    	Hashtable<String, Vector> dataV=Utils.mapHashtables(data, inV, inV);
    	// Rows are returned in display order, and fillCashFlowReport prints them in that order.
    	return data;
    }

    /**
     * Returns the template text with its placeholders filled. It returns an empty string when
     * reportFile is null, missing or not a regular file.
     */
    public static String fillCashFlowReport(File reportFile, java.util.Date start, java.util.Date end){
    	CompanySettings companySettings=CompanySettings.getInstance();
		String dateFormat0="dd MMM yyyy";
		String dateFormat1="yyyy-MM-dd";

		String dateFormat=dateFormat1;
		SimpleDateFormat df=new SimpleDateFormat(dateFormat);
		SimpleDateFormat dfa=new SimpleDateFormat(dateFormat1);
		SimpleDateFormat df0=new SimpleDateFormat(dateFormat0);

		// These yyyy-MM-dd strings are what cashFlowData receives as its period bounds.
		String startDate=dfa.format(start);;
		String endDate=dfa.format(end);;

		String startDate0=df0.format(start);
		String endDate0=df0.format(end);

		// df uses dateFormat1, so this reassignment replaces the dd MMM yyyy strings and the
		// header range appears as yyyy-MM-dd.
		try{
			startDate0=df.format(start);
			endDate0=df.format(end);
		}
		catch (Exception ex){

		}
		ArrayList<HashMap<String, String>> data=cashFlowData(startDate, endDate);

		String tableStr="";
		// With no rows, tableStr stays empty and INCOME_TMPL is replaced by nothing.
		if (data.size()>0){
	    	String total="0.00";
			tableStr+="<TABLE cellpadding=\"5\" cellspacing=\"5\" width=\"100%\">\n";
			for (HashMap entry:data){
				String name=(String)entry.get("attribute");
				String balance=(String)entry.get("value");
				// names starting with "_" are shown in bold
				if (name.startsWith("_")){
					// Every underscore in the label is removed, not only the leading one, so
					// "_Net_Profit" becomes "<b>NetProfit</b>".
					name=name.replaceAll("_", "");
					name="<b>"+name+"</b>";
				}
				if (balance.length()==0){
					// An empty value becomes a non-breaking space so the cell still renders.
					balance="&nbsp;";
				}
			    tableStr+="<TR><TD align=left  bgcolor=#FFFFFF  height=20  width='10%'>" + name + "</TD>";
			    tableStr+="<TD align=right  height=20  width='30%'>" + balance + "</TD></TR>\n";
			}
			tableStr+="</TABLE>\n";
			tableStr+="<HR />";
			tableStr+="<BR></BR><BR></BR>";
		}
		String inS="";
		String titleSC="";

		titleSC=PropNames.getS("bt_cash_flow");

		ByteArrayOutputStream os=new ByteArrayOutputStream();
		if (reportFile!=null && reportFile.exists() && reportFile.isFile()){
			try{
				// The whole file is copied into memory and decoded with the platform default
				// charset before any placeholders are replaced.
				FileInputStream is=new FileInputStream(reportFile);
				Utils.copyStream(is, os);
				inS=new String(os.toByteArray());
				// String.replaceAll treats each placeholder as a regular expression and each value
				// as a replacement string, so the steps run one after another on the text each
				// previous step left.
				inS=inS.replaceAll("COMPANY_NAME", companySettings.getCmpName());
				inS=inS.replaceAll("ACN",  companySettings.getCmpId());
				inS=inS.replaceAll("COMPANY_ABN", companySettings.getCmpIdSecond());
				String phone="";
				phone=companySettings.getCmpPhone();
				// The "Phone: " label is added only when a number exists, and a null phone becomes
				// an empty string so replaceAll gets text.
				if (phone!=null && phone.length()>0) phone="Phone: "+phone;
				inS=inS.replaceAll("PHONE", phone==null ? "" : phone);
				String fax=companySettings.getCmpFax();
				if (fax!=null && fax.length()>0) fax="Fax: "+fax;
				inS=inS.replaceAll("FAX", fax==null ? "" : fax);
				String email=companySettings.getCmpEmail();
				if (email!=null && email.length()>0) email="Email: "+email;
				inS=inS.replaceAll("EMAIL", email);
				inS=inS.replaceAll("ADDRESS", companySettings.getCmpAddress());
				inS=inS.replaceAll("DATE_V", startDate0+" - "+endDate0);
				inS=inS.replaceAll("DOCUMENT_TYPE", titleSC);
				// Only INCOME_TMPL receives content. The cost, expenses and summary placeholders
				// that follow are cleared to empty.
				inS=inS.replaceAll("INCOME_TMPL", tableStr);
				inS=inS.replaceAll("COS_TMPL", "");
				inS=inS.replaceAll("AccountingUtils.EXPENSES_TMPL", "");
				inS=inS.replaceAll("LINE_SUMMARY", "");
			}
			catch (Exception ex){
				// On failure the trace is printed and inS is returned as it stood: empty if the
				// read failed, or partly filled if a later replacement failed.
				ex.printStackTrace();
			}
		}
		return inS;
	}
}
