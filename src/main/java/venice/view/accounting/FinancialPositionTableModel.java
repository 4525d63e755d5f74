/*
 * Builds a two-column statement of financial position as a list of rows, where each row is a map
 * with an "attribute" label, a "value" for the current balance and a "value_1" for the balance as
 * of one year before today. The two-date constructor calls downloadTheData, which fills in default
 * dates and stores the output of reportDataV in dtaList. reportDataV turns the row list from
 * reportData into column-keyed hashtables through Utils.mapHashtables. reportData reads labels
 * from PropNames, fetches balances through AccountingUtils3, sums them into subtotals with
 * NumberUtils.addMoneyA, and lets verifyEquity and getEquityBalance reconcile equity against
 * assets and liabilities. The order of the list is the display order, and rows with empty values
 * act as section headings and spacers.
 */
package venice.view.accounting;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.accounting.AccountingUtils3;
import venice.view.TheTableModel;

/**
 * A table model whose three column names match the three keys that reportData puts into every row
 * map.
 */
public class FinancialPositionTableModel extends TheTableModel {

	/**
	 * Does no loading of its own; it adds no report rows.
	 */
	public FinancialPositionTableModel() {
		
	}
	/**
	 * Passes the query string on to the parent model; this path builds no balance-sheet rows.
	 */
	public FinancialPositionTableModel(String sql) {
		super(sql);
	}
	/**
	 * Sets sIdName to the label key, then loads the report at once; a null or empty date is
	 * replaced with a default inside downloadTheData.
	 */
	public FinancialPositionTableModel(String startDate, String endDate) {
		sIdName = "attribute";
		downloadTheData(startDate, endDate);
	}
	@Override
	protected void setupColumnNames(){
		// These names must stay equal to the map keys used in reportData and reportDataV, or the
		// cells of each row would not reach their columns.
		String cNames[] = {"attribute","value","value_1"};
		for ( int i = 0; i < cNames.length; i++ )
			columnNames.add(new String(cNames[i])); // report header
	} // setupColumnNames
	
	/**
	 * Overrides the parent's no-argument load with an empty body, so rows come only from the
	 * two-date overload below.
	 */
	@Override
	protected void downloadTheData() {
		
	}
	protected void downloadTheData(String dateStr, String endDateS) { // report filled from here
		SimpleDateFormat df = Utils.simpleDateFormat; 	
		// A missing start date defaults to one year before today: getYear returns the year less
		// 1900 and the deprecated constructor takes the same offset, so subtracting one keeps the
		// month and day and moves back one year, and the lenient constructor rolls an impossible
		// day forward.
		if (dateStr == null || dateStr.length() == 0) {
			Date date = new Date();
			date = new Date(date.getYear()-1, date.getMonth(), date.getDate()); // year before
			dateStr = df.format(date);
		}
		// A missing end date defaults to today, formatted with the same shared pattern as the
		// start date.
		if (endDateS == null || endDateS.length() == 0) {
			Date date = new Date();
			endDateS = df.format(date);
		}
		// Replaces dtaList wholesale with the column-keyed form of the report rows.
		dtaList = reportDataV(dateStr, endDateS);
    } // downloadTheData
	/**
	 * Runs reportData, then passes the row list to Utils.mapHashtables with the same three keys as
	 * both key lists, producing the Hashtable shape that this model keeps in dtaList.
	 */
	public static Hashtable<String, Vector> reportDataV(String startDate, String endDate) {
		ArrayList<HashMap<String, String>> data = reportData(startDate, endDate);
		Vector<String> inV = new Vector<String>();
		inV.add("attribute");inV.add("value");inV.add("value_1");
		Hashtable<String, Vector> dataV = Utils.mapHashtables(data, inV, inV);			
		return dataV;
	}	
	/**
	 * Calls adjustEquityBalance before reading any balance, so every read below comes after its
	 * effect. Every row map gets exactly the three keys attribute, value and value_1, and the
	 * order of the adds is the order of the printed statement.
	 */
	public static ArrayList<HashMap<String, String>> reportData(String startDate, String endDate) {
		AccountInfoDetails.adjustEquityBalance(null);
		//
		SimpleDateFormat df = new SimpleDateFormat("yyyy");
		// One Calendar instance gives the current year label, then, after add(YEAR, -1), the
		// prior-year label and the cutoff date used for every value_1 lookup.
		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();
		String curYear = df.format(date);
		cal.add(Calendar.YEAR, -1); // year before
		// From here on, date is one year back from now; the same instant is formatted twice, once
		// as a year label and once as the cutoff string.
		date = cal.getTime();
		String prevYear = df.format(date);
		// balances as of a year back fill the value_1 column
		String dateStr = Utils.simpleDateFormat.format(date);
		//
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    
    //
    HashMap<String, String> map;
  	  	
    // Labels are looked up by key in PropNames, so the printed wording comes from the loaded
    // property set; only the strings held in variables reach the report.
    String assetsS = PropNames.getS("bt_asset"); // Assets
      String currentAssS = PropNames.getS("bt_current_assets");
        // noncurrent
      String noncurrentAssS = PropNames.getS("bt_noncurrent_assets"); // Noncurrent assets
      String totalCurrentAssS = PropNames.getS("bt_total_current_assets"); // Current assets
      String totalNoncurrentAssS = PropNames.getS("bt_total_noncurrent_assets");// noncurrent assets
    String propPlantS = PropNames.getS("bt_property_plant_equipment");
    PropNames.getS("bt_goodwill");
    String intangibleAssS = PropNames.getS("bt_intangible_assets");
    String investmentsinAssS = PropNames.getS("bt_invetments_in_associates");
    String investForSaleS = PropNames.getS("bt_avalable_for_sale_investments");
    
        // current
    String inventoryS = PropNames.getS("bt_inventories");
    String otherCashRecS = PropNames.getS("bt_trade_other_recivables");
    String otherCurrentAssS = PropNames.getS("bt_other_current_seets");
    String cashCashEqS = PropNames.getS("bt_cash_cash_equivalents");
    
    	// totals
    String totalAssS = PropNames.getS("bt_total_assets"); // Total assets
    String equityLiabilS = PropNames.getS("bt_equity_liabilities"); // Equity and liabilities

      PropNames.getS("bt_equity_attributed_to_owner_of_parent");
      String shareCapitalS = PropNames.getS("bt_share_capital");
      String reservesS = PropNames.getS("bt_other_reserves");
      String retainnedErnS = PropNames.getS("bt_retained_earnings");
      String noncontrolIntS = PropNames.getS("bt_noncontrolling_interet");
    String totleS = PropNames.getS("bt_total_equity"); // Total equity
    			
    String longTBorrowS = PropNames.getS("bt_long_term_borrowing");
    String borrowingsS = PropNames.getS("bt_short_term_borowings");
    PropNames.getS("bt_deferred_taxes");
    String lomgTProvisionsS = PropNames.getS("bt_long_term_provisions");
      
    String noncurrentLiabilitiesS = PropNames.getS("bt_noncurrent_liabilities"); // Noncurrent liabilities
    String otherPayablesS = PropNames.getS("bt_trade_other_payables");
    PropNames.getS("bt_current_position_long_term_borrowing");
    String taxPayableS = PropNames.getS("bt_current_tax_payable");
    String otherCurrentLiabilitiesS = PropNames.getS("bt_other_current_liabilities");
    String provisionsS = PropNames.getS("bt_short_term_provisions");
      String totalCurrentLiabilitiesS = PropNames.getS("bt_total_current_liabilities"); // Current liabilities
	String totalLiabilitiesS = PropNames.getS("bt_total_liabilities");
    String equityLiabilitiesS = PropNames.getS("bt_total_equity_liabilities");
    String totalNonCurrentLiabilitiesS = PropNames.getS("bt_total_noncurrent_liabilities");
    String currentLiabilitiesS = PropNames.getS("bt_current_liabilities");
        
    // Eight spaces are put in front of detail rows so they appear indented under their section
    // heading and total.
    String padding = "        ";
	// header
	map = new HashMap<String, String>();
    	// The first row has an empty label and carries the two year strings, so it works as the
    	// column header inside the data.
    	map.put("attribute", "");
    	map.put("value", curYear);
    	map.put("value_1", prevYear);
    data.add(map);  	
    //
	// ASSETS
	map = new HashMap<String, String>();
    	// Top-level section headings are upper-cased and have empty value cells.
    	map.put("attribute", assetsS.toUpperCase());
    	map.put("value", "");
    	map.put("value_1", "");
    data.add(map);    
	// Spacer row, with all three cells empty.
	map = new HashMap<String, String>();
	    map.put("attribute", "");
	    map.put("value", "");
	    map.put("value_1", "");
	data.add(map);    
	//
	// noncurrent
	map = new HashMap<String, String>();
    	map.put("attribute", noncurrentAssS);
    	map.put("value", "");
    	map.put("value_1", "");
    data.add(map);    
	map = new HashMap<String, String>();
	    // Each detail row pairs a one-argument call for the current balance with a two-argument
	    // call using dateStr for the balance one year back; every account row below follows this
	    // pattern.
	    String propPlantSV = AccountingUtils3.getAccountClass("1-2100");
	    String propPlantSV1 = AccountingUtils3.getAccountClass(dateStr,"1-2100");
		map.put("attribute", padding + propPlantS);
		map.put("value", propPlantSV);
		map.put("value_1", propPlantSV1);
    data.add(map);    
  	map = new HashMap<String, String>();
    	// The intangible row adds three account classes; for example, 1-5000 at 300, 1-3000 at 50
    	// and 1-8000 at 150 give 500. Both columns must add the same three codes to stay
    	// comparable.
    	String intangibleAssSV = AccountingUtils3.getAccountClass("1-5000");
	    String intangibleAssS2 = AccountingUtils3.getAccountClass("1-3000");
	    String investmentsinAssEquitySV = AccountingUtils3.getAccountClass("1-8000");
	    intangibleAssSV = NumberUtils.addMoneyA(intangibleAssSV, intangibleAssS2);
	    intangibleAssSV = NumberUtils.addMoneyA(intangibleAssSV, investmentsinAssEquitySV);
	    
	    String intangibleAssSV1 = AccountingUtils3.getAccountClass(dateStr,"1-5000");
	    String investmentsinAssSV2 = AccountingUtils3.getAccountClass(dateStr,"1-3000");
	    String investmentsinAssEquitySV1 = AccountingUtils3.getAccountClass(dateStr,"1-8000");
	    intangibleAssSV1 = NumberUtils.addMoneyA(intangibleAssSV1, investmentsinAssSV2);
	    intangibleAssSV1 = NumberUtils.addMoneyA(intangibleAssSV1, investmentsinAssEquitySV1);
	    
		map.put("attribute", padding + intangibleAssS);
		map.put("value", intangibleAssSV);
		map.put("value_1", intangibleAssSV1);
    data.add(map);
    
    map = new HashMap<String, String>();
	    String investmentsinAssSV = AccountingUtils3.getAccountClass("1-2300");
	    String investmentsinAssSV1 = AccountingUtils3.getAccountClass(dateStr,"1-2300");
	    
		map.put("attribute", padding + investmentsinAssS);
		map.put("value", investmentsinAssSV);
		map.put("value_1", investmentsinAssSV1);
    data.add(map);
    
    map = new HashMap<String, String>();
	    String investForSaleSV = AccountingUtils3.getAccountClass("1-6000");
	    String investForSaleSV1 = AccountingUtils3.getAccountClass(dateStr,"1-6000");
		map.put("attribute", padding + investForSaleS);
		map.put("value", investForSaleSV);
		map.put("value_1", investForSaleSV1);
    data.add(map);
    
	map = new HashMap<String, String>();
		// The noncurrent total adds the four detail rows above; for example, 1000 + 500 + 200 +
		// 100 = 1800. A new noncurrent row must also be added here, or the total will not match
		// the visible rows.
		String totalNoncurrentAssSV = NumberUtils.addMoneyA(propPlantSV, intangibleAssSV);
		totalNoncurrentAssSV = NumberUtils.addMoneyA(totalNoncurrentAssSV, investmentsinAssSV);
		totalNoncurrentAssSV = NumberUtils.addMoneyA(totalNoncurrentAssSV, investForSaleSV);
		
		String totalNoncurrentAssSV1 = NumberUtils.addMoneyA(propPlantSV1, intangibleAssSV1);
		totalNoncurrentAssSV1 = NumberUtils.addMoneyA(totalNoncurrentAssSV1, investmentsinAssSV1);
		totalNoncurrentAssSV1 = NumberUtils.addMoneyA(totalNoncurrentAssSV1, investForSaleSV1);

		map.put("attribute", totalNoncurrentAssS);
		map.put("value", totalNoncurrentAssSV);
		map.put("value_1", totalNoncurrentAssSV1);
	data.add(map);
	//
	map = new HashMap<String, String>();
	    map.put("attribute", "");
	    map.put("value", "");
	    map.put("value_1", "");
	data.add(map);    
	//
	map = new HashMap<String, String>();
		map.put("attribute", currentAssS);
		map.put("value", "");
		map.put("value_1", "");
	data.add(map);    
// current ========================================================
		map = new HashMap<String, String>();
		    // Inventory and receivables are read with getAccountType, while the other current
		    // lines use getAccountClass; within a row, both columns use the same method.
		    String inventorySV = AccountingUtils3.getAccountType("1-1400");
		    String inventorySV1 = AccountingUtils3.getAccountType(dateStr,"1-1400");
		    map.put("attribute", padding + inventoryS);
			map.put("value", inventorySV);
			map.put("value_1", inventorySV1);
	    data.add(map);    
		    
		map = new HashMap<String, String>();
		    String otherCashRecSV = AccountingUtils3.getAccountType("1-1500");
		    String otherCashRecSV1 = AccountingUtils3.getAccountType(dateStr,"1-1500");
		    map.put("attribute", padding + otherCashRecS);
			map.put("value", otherCashRecSV);
			map.put("value_1", otherCashRecSV1);
	    data.add(map);   
	    
		map = new HashMap<String, String>();	    
		    String otherCurrentAssSV = AccountingUtils3.getAccountClass("1-1900");
		    String otherCurrentAssSV1 = AccountingUtils3.getAccountClass(dateStr,"1-1900");		    
		    map.put("attribute", padding + otherCurrentAssS);
			map.put("value", otherCurrentAssSV);
			map.put("value_1", otherCurrentAssSV1);
	    data.add(map);
	    
	    map = new HashMap<String, String>();		    
		    String cashCashEqSV = AccountingUtils3.getAccountClass("1-1001");
		    String cashCashEqSV1 = AccountingUtils3.getAccountClass(dateStr, "1-1001");		    
		    map.put("attribute", padding + cashCashEqS);
			map.put("value", cashCashEqSV);
			map.put("value_1", cashCashEqSV1);
	    data.add(map);
	    
		map = new HashMap<String, String>();
			// The current-assets total adds the four current rows in the same way; for example,
			// 300 + 200 + 50 + 150 = 700.
			String totalCurrentAssSV = NumberUtils.addMoneyA(inventorySV, otherCashRecSV);
			totalCurrentAssSV = NumberUtils.addMoneyA(totalCurrentAssSV, otherCurrentAssSV);
			totalCurrentAssSV = NumberUtils.addMoneyA(totalCurrentAssSV, cashCashEqSV);
			
			String totalCurrentAssSV1 = NumberUtils.addMoneyA(inventorySV1, otherCashRecSV1);
			totalCurrentAssSV1 = NumberUtils.addMoneyA(totalCurrentAssSV1, otherCurrentAssSV1);
			totalCurrentAssSV1 = NumberUtils.addMoneyA(totalCurrentAssSV1, cashCashEqSV1);
		map.put("attribute", totalCurrentAssS);
		map.put("value", totalCurrentAssSV);
		map.put("value_1", totalCurrentAssSV1);
    data.add(map);
    //
	map = new HashMap<String, String>();
		// Total assets is the current subtotal plus the noncurrent subtotal, for example 700 +
		// 1800 = 2500. This figure later feeds verifyEquity, so it must be computed before the
		// equity rows.
		String totalAssSV = NumberUtils.addMoneyA(totalCurrentAssSV, totalNoncurrentAssSV);
		String totalAssSV1 = NumberUtils.addMoneyA(totalCurrentAssSV1, totalNoncurrentAssSV1);
		map.put("attribute", totalAssS.toUpperCase());
		map.put("value", totalAssSV);
		map.put("value_1", totalAssSV1);
	data.add(map);
	//
	map = new HashMap<String, String>();
		map.put("attribute", "");
		map.put("value", "");
		map.put("value_1", "");
	data.add(map);
	map = new HashMap<String, String>();
		map.put("attribute", equityLiabilS.toUpperCase());
		map.put("value", "");
		map.put("value_1", "");
	data.add(map);	
	//
	map = new HashMap<String, String>();
		map.put("attribute", "");
    	map.put("value", "");
    	map.put("value_1", "");
	data.add(map);
	//
	// equity
		String shareCapitalSV = AccountingUtils3.getAccountType("3-1100");
	    String shareCapitalSV1 = AccountingUtils3.getAccountType(dateStr,"3-1100");
			String reservesSV = AccountingUtils3.getAccountType("3-1200");
		    String reservesSV1 = AccountingUtils3.getAccountType(dateStr,"3-1200");
			String retainnedErnSV = AccountingUtils3.getAccountType("3-8000");
		    String retainnedErnSV1 = AccountingUtils3.getAccountType(dateStr,"3-8000");
			String noncontrolIntSV = AccountingUtils3.getAccountType("3-7000");
		    String noncontrolIntSV1 = AccountingUtils3.getAccountType(dateStr,"3-7000");
		//
			String longTBorrowSV = AccountingUtils3.getAccountClass("2-2500");
		    String longTBorrowSV1 = AccountingUtils3.getAccountClass(dateStr,"2-2500");
			String lomgTProvisionsSV = AccountingUtils3.getAccountClass("2-2300");
		    String lomgTProvisionsSV1 = AccountingUtils3.getAccountClass(dateStr,"2-2300");
			String liabilitiesForDeferredTaxSV = AccountingUtils3.getAccountClass("2-4100");
		    String liabilitiesForDeferredTaxSV1 = AccountingUtils3.getAccountClass(dateStr,"2-4100");
    		String liabilitiesHelForSaleSV = AccountingUtils3.getAccountClass("2-5000");
		    String liabilitiesHelForSaleSV1 = AccountingUtils3.getAccountClass(dateStr,"2-5000");
		    // Noncurrent liabilities add four classes; the same four codes appear as detail rows
		    // further down.
		    String noncurrentLiabilitiesSV = NumberUtils.addMoneyA(longTBorrowSV, lomgTProvisionsSV);
		    noncurrentLiabilitiesSV = NumberUtils.addMoneyA(noncurrentLiabilitiesSV, liabilitiesForDeferredTaxSV);
		    noncurrentLiabilitiesSV = NumberUtils.addMoneyA(noncurrentLiabilitiesSV, liabilitiesHelForSaleSV);
		    
		    String noncurrentLiabilitiesSV1 = NumberUtils.addMoneyA(longTBorrowSV1, lomgTProvisionsSV1);
		    noncurrentLiabilitiesSV1 = NumberUtils.addMoneyA(noncurrentLiabilitiesSV1, liabilitiesForDeferredTaxSV1);
		    noncurrentLiabilitiesSV1 = NumberUtils.addMoneyA(noncurrentLiabilitiesSV1, liabilitiesHelForSaleSV1);
		//
			String otherPayablesSV = AccountingUtils3.getAccountType("2-1500");
		    String otherPayablesSV1 = AccountingUtils3.getAccountType(dateStr,"2-1500");
			String borrowingsSV = AccountingUtils3.getAccountClass("2-1600");
		    String borrowingsSV1 = AccountingUtils3.getAccountClass(dateStr,"2-1600");
			String taxPayableSV = AccountingUtils3.getAccountClass("2-4000");
		    String taxPayableSV1 = AccountingUtils3.getAccountClass(dateStr,"2-4000");
			String otherCurrentLiabilitiesSV = AccountingUtils3.getAccountClass("2-1900");
		    String otherCurrentLiabilitiesSV1 = AccountingUtils3.getAccountClass(dateStr,"2-1900");
			String provisionsSV = AccountingUtils3.getAccountClass("2-1400");
		    String provisionsSV1 = AccountingUtils3.getAccountClass(dateStr,"2-1400");
		    // Current liabilities add five classes; for example, 200 + 100 + 50 + 30 + 20 = 400.
		    String currentLiabilitiesSV = NumberUtils.addMoneyA(otherPayablesSV, borrowingsSV);
		    currentLiabilitiesSV = NumberUtils.addMoneyA(currentLiabilitiesSV, taxPayableSV);
		    currentLiabilitiesSV = NumberUtils.addMoneyA(currentLiabilitiesSV, otherCurrentLiabilitiesSV);
		    currentLiabilitiesSV = NumberUtils.addMoneyA(currentLiabilitiesSV, provisionsSV);

		    String currentLiabilitiesSV1 = NumberUtils.addMoneyA(otherPayablesSV1, borrowingsSV1);
		    currentLiabilitiesSV1 = NumberUtils.addMoneyA(currentLiabilitiesSV1, taxPayableSV1);
		    currentLiabilitiesSV1 = NumberUtils.addMoneyA(currentLiabilitiesSV1, otherCurrentLiabilitiesSV1);
		    currentLiabilitiesSV1 = NumberUtils.addMoneyA(currentLiabilitiesSV1, provisionsSV1);
		    
	    // Total liabilities is noncurrent plus current, for example 600 + 400 = 1000, and it goes
	    // into verifyEquity together with total assets.
	    String totalLiabilitySV = NumberUtils.addMoneyA(noncurrentLiabilitiesSV, currentLiabilitiesSV);
	    	String totalLiabilitySV1 = NumberUtils.addMoneyA(noncurrentLiabilitiesSV1, currentLiabilitiesSV1);	 		
	    	// verify equity balance 
    		shareCapitalSV = AccountingUtils3.verifyEquity(shareCapitalSV, 
    				reservesSV, retainnedErnSV, noncontrolIntSV, totalAssSV, totalLiabilitySV);
    		// The result of verifyEquity replaces share capital and is then reformatted by
    		// showMoneyA; the equity totals below add this replaced value, not the raw balance.
    		shareCapitalSV = NumberUtils.showMoneyA(shareCapitalSV);
    		shareCapitalSV1 = AccountingUtils3.verifyEquity(shareCapitalSV1, 
    				reservesSV1, retainnedErnSV1, noncontrolIntSV1, totalAssSV1, totalLiabilitySV1);
    		shareCapitalSV1 = NumberUtils.showMoneyA(shareCapitalSV1);
         		
		// Total equity adds the adjusted share capital to reserves, retained earnings and
		// noncontrolling interest; for example, 1200 + 100 + 150 + 50 = 1500.
		String totalEquitySV = NumberUtils.addMoneyA(shareCapitalSV, reservesSV);
    		totalEquitySV = NumberUtils.addMoneyA(totalEquitySV, retainnedErnSV);
    		totalEquitySV = NumberUtils.addMoneyA(totalEquitySV, noncontrolIntSV);
    		
    	String totalEquitySV1 = NumberUtils.addMoneyA(shareCapitalSV1, reservesSV1);
        	totalEquitySV1 = NumberUtils.addMoneyA(totalEquitySV1, retainnedErnSV1);
        	totalEquitySV1 = NumberUtils.addMoneyA(totalEquitySV1, noncontrolIntSV1);
        
    PropNames.getS("bt_liabilities_for_current_tax");
    String liabilitiesForDeferredTaxS = PropNames.getS("bt_liabilities_for_defrerred_tax");
    String liabilitiesForSaleS = PropNames.getS("bt_liabilities_for_sale");
    		
		// The current-year equity-plus-liabilities figure uses totalEquitySV as summed above; only
		// the prior-year column goes through getEquityBalance.
		String equityLiabilSV = NumberUtils.addMoneyA(totalEquitySV, totalLiabilitySV);
		// previous year equity balanced against assets and liabilities
    		totalEquitySV1 = AccountingUtils1.getEquityBalance(totalAssSV1, 
				totalLiabilitySV1, totalEquitySV1);
    	// Uses the prior-year total equity after getEquityBalance has replaced it, so value_1 on
    	// the final row reflects that step; the total equity row also shows this replaced value.
    	String equityLiabilSV1 = NumberUtils.addMoneyA(totalEquitySV1, totalLiabilitySV1);
    	    		
	    		// Equity detail rows get no padding, unlike the asset and liability detail rows.
	    		map = new HashMap<String, String>();
	    		map.put("attribute", shareCapitalS);
	    		map.put("value", shareCapitalSV);
	    		map.put("value_1", shareCapitalSV1);
			data.add(map);			
	    		map = new HashMap<String, String>();
	    		map.put("attribute", reservesS);
	    		map.put("value", reservesSV);
	    		map.put("value_1", reservesSV1);
			data.add(map);			
	    		map = new HashMap<String, String>();
	    		map.put("attribute", retainnedErnS);
	    		map.put("value", retainnedErnSV);
	    		map.put("value_1", retainnedErnSV1);
			data.add(map);			
	    		map = new HashMap<String, String>();
	    		map.put("attribute", noncontrolIntS);
	    		map.put("value", noncontrolIntSV);
	    		map.put("value_1", noncontrolIntSV1);
			data.add(map);			
    		//
	    		map = new HashMap<String, String>();
	    		// Total rows are upper-cased, matching the TOTAL ASSETS row, to set them apart
	    		// from detail lines.
	    		map.put("attribute", totleS.toUpperCase());
	    		map.put("value", totalEquitySV);
	    		map.put("value_1", totalEquitySV1);
	    	data.add(map);
	    		//
	    		map = new HashMap<String, String>();
	    		map.put("attribute", "");
	    		map.put("value", "");
	    		map.put("value_1", "");
	    	data.add(map);
	    		// non current - begin
	    		map = new HashMap<String, String>();
	    		// Noncurrent liabilities heading; its four detail rows follow in the order they
	    		// were summed.
	    		map.put("attribute", noncurrentLiabilitiesS);
	    		map.put("value", "");
	    		map.put("value_1", "");
			data.add(map);	    		
    	    		map = new HashMap<String, String>();
    	    		map.put("attribute", padding + longTBorrowS);
    	    		map.put("value", longTBorrowSV);
    	    		map.put("value_1", longTBorrowSV1);
    			data.add(map);    				    		
    	    		map = new HashMap<String, String>();
    	    		map.put("attribute", padding + lomgTProvisionsS);
    	    		map.put("value", lomgTProvisionsSV);
    	    		map.put("value_1", lomgTProvisionsSV1);
    			data.add(map);    				    		
    	    		map = new HashMap<String, String>();
    	    		map.put("attribute", padding + liabilitiesForDeferredTaxS);
    	    		map.put("value", liabilitiesForDeferredTaxSV);
    	    		map.put("value_1", liabilitiesForDeferredTaxSV1);
    			data.add(map);    				    		
    	    		map = new HashMap<String, String>();
    	    		map.put("attribute", padding + liabilitiesForSaleS);
    	    		// This row shows the 2-5000 balance under the label fetched from
    	    		// bt_liabilities_for_sale.
    	    		map.put("value", liabilitiesHelForSaleSV);
    	    		map.put("value_1", liabilitiesHelForSaleSV1);
    			data.add(map);    				    		
    	    		map = new HashMap<String, String>();
    	    		// The noncurrent footer shows the sum built from the same four values shown
    	    		// just above.
    	    		map.put("attribute", totalNonCurrentLiabilitiesS);
    	    		map.put("value", noncurrentLiabilitiesSV);
    	    		map.put("value_1", noncurrentLiabilitiesSV1);
    			data.add(map);	
    		// current - begin
	    		map = new HashMap<String, String>();
	    		map.put("attribute", "");
	    		map.put("value", "");
	    		map.put("value_1", "");
	    		data.add(map);
	    		//
	    		map = new HashMap<String, String>();
	    		// Current liabilities heading; its five detail rows and footer follow.
	    		map.put("attribute", currentLiabilitiesS);
	    		map.put("value", ""); // header
	    		map.put("value_1", "");
			data.add(map);	    		
    	    		map = new HashMap<String, String>();
    	    		map.put("attribute", padding + otherPayablesS);
    	    		map.put("value", otherPayablesSV);
    	    		map.put("value_1", otherPayablesSV1);
    			data.add(map);
    	    		map = new HashMap<String, String>();
    	    		map.put("attribute", padding + borrowingsS);
    	    		map.put("value", borrowingsSV);
    	    		map.put("value_1", borrowingsSV1);
    			data.add(map);
    	    		map = new HashMap<String, String>();
    	    		map.put("attribute", padding + taxPayableS);
    	    		map.put("value", taxPayableSV);
    	    		map.put("value_1", taxPayableSV1);
    			data.add(map);
    	    		map = new HashMap<String, String>();
    	    		// Provisions are listed before other current liabilities even though they were
    	    		// added last; the order of addition does not change the total.
    	    		map.put("attribute", padding + provisionsS);
    	    		map.put("value", provisionsSV);
    	    		map.put("value_1", provisionsSV1);
    			data.add(map);
    	    		map = new HashMap<String, String>();
    	    		map.put("attribute", padding + otherCurrentLiabilitiesS);
    	    		map.put("value", otherCurrentLiabilitiesSV);
    	    		map.put("value_1", otherCurrentLiabilitiesSV1);
    			data.add(map);
    		
    	    		map = new HashMap<String, String>();
    	    		// The current footer shows the five-way sum built earlier from these same
    	    		// values.
    	    		map.put("attribute", totalCurrentLiabilitiesS);  // footer
    	    		map.put("value", currentLiabilitiesSV);
    	    		map.put("value_1", currentLiabilitiesSV1);
    			data.add(map);	
    		// total	
	    		map = new HashMap<String, String>();
	    		// Total liabilities is the same figure that verifyEquity received when share
	    		// capital was adjusted.
	    		map.put("attribute", totalLiabilitiesS.toUpperCase());
	    		map.put("value", totalLiabilitySV);
	    		map.put("value_1", totalLiabilitySV1);
			data.add(map);
			//
	    		map = new HashMap<String, String>();
	    		map.put("attribute", "");
	    		map.put("value", "");
	    		map.put("value_1", "");
			data.add(map);    		
	    		map = new HashMap<String, String>();
	    		// The final row pairs the current equity-plus-liabilities figure with the
	    		// prior-year figure that uses the rebalanced equity.
	    		map.put("attribute", equityLiabilitiesS.toUpperCase());
	    		map.put("value", equityLiabilSV);
	    		map.put("value_1", equityLiabilSV1);
			data.add(map);
    //
		Vector<String> inV = new Vector<String>();
		inV.add("attribute");inV.add("value");inV.add("value_1");
		Utils.mapHashtables(data, inV, inV);
       	// Returns the row list itself; callers that need the column-keyed form go through
       	// reportDataV.
       	return data;
	} // reportData
} // class
