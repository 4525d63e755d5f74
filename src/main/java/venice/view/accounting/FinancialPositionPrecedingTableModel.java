/*
 * Builds a two-column statement of financial position that compares balances as of a start date
 * with balances one year earlier, and exposes it as a table model. reportData fetches balances
 * account by account, adds them into subtotals and totals, and returns an ordered list of row maps
 * keyed by attribute, value and value_1. reportDataV turns that list into column vectors, and
 * downloadTheData stores them in the inherited dtaList when the two-date constructor runs. The
 * static helpers getAccountClass, getAccountType and getAccountsOfType read AccountInfo and
 * AccTransactionX to find the latest transaction balance on or before a date, and fall back to
 * opening balances. Every SQL literal built from a parameter passes through quoteLiteral.
 */
package venice.view.accounting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.accounting.AccountingUtils3;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.TheTableModel;

/**
<h3>Description</h3>
<p>
This is Financial Statement Table Model
</p>
*/
// +------------------------------------------------------------+
// |                      TheTableModel                         |
// +------------------------------------------------------------+

public class FinancialPositionPrecedingTableModel extends TheTableModel {
    
    /**
     * Builds the model without loading any report rows from this class; the no-argument
     * downloadTheData override is empty, so nothing is fetched through it.
     */
    public FinancialPositionPrecedingTableModel() {
        super();
    }
    
    // ****************************************************************
    // Constructor
    // ****************************************************************
    public FinancialPositionPrecedingTableModel(String sql) {
        // Hands the SQL text to TheTableModel; this class adds no report rows on this path.
        super(sql);
    }
    
    public FinancialPositionPrecedingTableModel(String startDate, String endDate) {
        super();
    
        // The key of the first column is set before the report is loaded, so it is already in
        // place when downloadTheData fills dtaList.
        sIdName = "attribute";
    
        // Runs every balance query of reportData during construction; null or empty dates are
        // replaced by the current year's dates inside downloadTheData.
        downloadTheData( startDate, endDate );
    }
    
    @Override
    protected void setupColumnNames() {
        // These three keys must match the keys that reportData puts into each row map: attribute
        // holds the label, value the start-date year and value_1 the preceding year.
        String[] cNames = { "attribute","value", "value_1"};
        for ( int i = 0; i < cNames.length; i++ )
            columnNames.add(new String(cNames[i]));
    } // setupColumnNames()
    
    
    // ****************************************************************
    // downloadTheData
    // ****************************************************************
    @Override
    protected void downloadTheData() {
    }
    
    /**
    *  Returns the balance of the most recent transaction on or before the given date,
    *  or the opening balance of the detail account under the given header if there is none.
    */
    public static String getAccountClass(String date, String accountClass){
        // Transaction_Date values are parsed with this shared formatter, so rows whose text does
        // not fit its pattern are skipped by the loop below.
        SimpleDateFormat df = Utils.simpleDateFormat;
        // A null or empty date defaults to the first day of the current year, formatted with the
        // same pattern that is used for parsing.
        if ( date == null || date.length() == 0 ) {
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            Date date2 = calendar.getTime();
            date = df.format(date2);
        }
        Date date0 = new Date();
        String curDate = df.format(date0);
        // The keys name the columns that are read back after selectUnique fills this table in
        // place.
        Hashtable data = new Hashtable();
        data.put("Opening_Balance", new String());
        data.put("Current_Balance", new String());
        data.put("Account_Number", new String());
    
        // The lookup is by HEADER_REF, so accountClass is a header code, and only accounts typed
        // Details qualify; the Account_Number and Opening_Balance found here drive the scan below.
        String sql = " SELECT Current_Balance, Opening_Balance,  Account_Name, Account_Number  FROM  AccountInfo  WHERE  HEADER_REF='"+ quoteLiteral(accountClass) +"' AND ACCOUNT_TYPE='Details'";
        UseDB.getInstance();
        /** get the account to be processed */
        UseDB.selectUnique(sql, data);
        // accNumber decides which transaction rows count; openBal is the result when none of them
        // has a parsable date.
        String accNumber = (String)data.get("Account_Number");
        String openBal = (String)data.get("Opening_Balance");
    
        /* Prepare queries */
        Hashtable dta = new Hashtable();
        dta.put("Account_Number", new Vector());
        dta.put("Balance", new Vector());
        dta.put("Transaction_Date", new Vector());
    
    
        // Transactions of all accounts up to and including date are fetched; the loop keeps only
        // the rows of accNumber.
        sql = "SELECT Account_Number, Balance, Transaction_Date from AccTransactionX "
        + " WHERE  Transaction_Date <= '" + quoteLiteral(date) + "' "
        + "ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC ";
    
        UseDB.getInstance(Utils.dbName);
        /** Execute query */
        UseDB.selectSet(sql, dta);
        Hashtable accounts = new Hashtable();
        Vector accountsV = (Vector)dta.get("Account_Number");
        Vector balanceV = (Vector)dta.get("Balance");
        Vector transactionDateV = (Vector)dta.get("Transaction_Date");
    
        Hashtable dta1 = new Hashtable();
        dta1.put("Account_Number", new Vector());
        dta1.put("Balance", new Vector());
        dta1.put("Transaction_Date", new Vector());
        Date procDate = null;
        Date procDate1 = null;
        // Starting from the opening balance means that an account with no usable transactions
        // reports its opening balance.
        String currentBalanceS = openBal;
        /* Loop */
        for(int i = 0; i < accountsV.size(); i ++) {
            String account = (String)accountsV.elementAt(i);
            // For example, with rows for accounts 1-1001 and 1-1100 and accNumber equal to 1-1100,
            // only the 1-1100 rows reach the date comparison.
            if (account == null || !account.equals(accNumber)) {
                continue;
            }
    
            // A date that fails to parse skips the row instead of stopping the method, so such a
            // row can never set the balance.
            try {
                procDate1 = df.parse((String)transactionDateV.elementAt(i));
            } catch(ParseException ex) {
                continue;
            }
            // Every row of accNumber is scanned, and the balance of the row with the latest
            // parsed date wins. When several rows share a date, only a strictly later date
            // replaces the current one, so the first row seen for that date is kept. The ORDER BY
            // puts the highest Transaction_ID first within each date. If no row parses, the
            // opening balance read above is returned.
            if(procDate == null || procDate1.after(procDate))
            {
                currentBalanceS = (String)balanceV.elementAt(i);
                procDate = procDate1;
            }
    
    
        }
        // A null or empty balance, whether it came from the opening balance or from a matched row,
        // becomes 0.00, so callers always receive numeric text.
        if(currentBalanceS == null || currentBalanceS.length() == 0)
            currentBalanceS = "0.00";
    
    
        return currentBalanceS;
    
    }
    
    /**
    *  Sums the balances of the detail accounts of a classification (Asset, Liability, Expense...)
    *  as of the given date.
    */
    public static String  getAccountsOfType(String date, String type)
    {
    
        // The classification prefix chooses the IN list: Assets… gives ('Asset', 'Asset'), Liabil…
        // gives ('Liability', 'Liability') and Expense… gives ('Expense', 'Expenses'). Any other
        // text is escaped and quoted on its own, so Equity becomes ('Equity'), and plain Asset,
        // which lacks the s, becomes ('Asset').
        if ( type.startsWith("Assets"))
            type = "'Asset', 'Asset'";
        else
            if ( type.startsWith("Liabil"))
                type = "'Liability', 'Liability'";
            else
                if ( type.startsWith("Expense"))
                    type = "'Expense', 'Expenses'";
                else
                    type = "'" + quoteLiteral(type) + "'";
    
        String typeStr = "(" + type + ")";
        SimpleDateFormat df = Utils.simpleDateFormat;
    
        // A null or empty date defaults to the first day of the current year.
        if ( date == null || date.length() == 0 ) {
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            Date date2 = calendar.getTime();
            date = df.format(date2);
        }
        Date date0 = new Date();
        String curDate = df.format(date0);
        // These parallel column vectors hold every detail account of the classification; index i
        // of Account_Number and index i of Opening_Balance describe the same account in the
        // summing loop.
        Hashtable<String, Vector> dtaList = new Hashtable<String, Vector>();
    
        dtaList.put("Opening_Balance", new Vector());
        dtaList.put("Current_Balance", new Vector());
        dtaList.put("Account_Number", new Vector());
    
        // Selects all detail accounts whose Classification is in typeStr, for example IN
        // ('Expense', 'Expenses').
        String sql = " SELECT ac.Current_Balance, ac.Opening_Balance,  ac.Classification, ac.Account_Name, ac.Account_Number  FROM  AccountInfo ac WHERE  ac.Account_Type='Details'  "
                     +" AND ac.Classification IN  "+ typeStr+"  AND ac.ACCOUNT_TYPE='Details' ";
    
        UseDB.getInstance(Utils.dbName);
        /** get account numbers to be processed */
        UseDB.selectSet(sql, dtaList);
        Vector accNumbers = dtaList.get("Account_Number");
        Vector curentBal = dtaList.get("Current_Balance");
    
        /* Prepare queries */
        Hashtable dta = new Hashtable();
        dta.put("Account_Number", new Vector());
        dta.put("Balance", new Vector());
        dta.put("Transaction_Date", new Vector());
    
    
        // Fetches all transactions up to date for every account; the ORDER BY groups the rows by
        // Account_Number, and the latest-balance loop relies on that grouping.
        sql = "SELECT Account_Number, Balance, Transaction_Date from AccTransactionX "
        + " WHERE  Transaction_Date <= '" + quoteLiteral(date) + "' "
        + "ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC ";
    
        UseDB.getInstance(Utils.dbName);
        /** Execute query */
        UseDB.selectSet(sql, dta);
        // accounts maps each account number to the balance text of its latest parsed transaction.
        // It can also hold accounts outside the classification, but the summing loop never looks
        // those up.
        Hashtable accounts = new Hashtable();
        Vector accountsV = (Vector)dta.get("Account_Number");
        Vector balanceV = (Vector)dta.get("Balance");
        Vector transactionDateV = (Vector)dta.get("Transaction_Date");
    
        Hashtable dta1 = new Hashtable();
        dta1.put("Account_Number", new Vector());
        dta1.put("Balance", new Vector());
        dta1.put("Transaction_Date", new Vector());
        Date procDate = null;
        Date procDate1 = null;
        Vector v = new Vector();
    
        // Running total kept as a float; each balance text is converted with
        // NumberUtils.stringToMoney before it is added.
        float openBalance = 0.0f;
        /* Loop */
        for(int i = 0; i < accountsV.size(); i ++) {
            String account = (String)accountsV.elementAt(i);
            // The first row seen for an account stores its balance and sets procDate. Because rows
            // arrive grouped by account, later rows of the same account are compared against that
            // account's date.
            if(!accounts.containsKey(account))
            {
                accounts.put(account, balanceV.elementAt(i));
                try {
                    procDate = df.parse((String)transactionDateV.elementAt(i));
    
                } catch(ParseException ex) {
                }
            } else {
                try {
                    // Later rows with an unparsable date are skipped. A row replaces the stored
                    // balance only when its date is strictly later, so among rows that share a
                    // date the first one listed, which has the highest Transaction_ID, is kept.
                    procDate1 = df.parse((String)transactionDateV.elementAt(i));
                } catch(ParseException ex) {
                    continue;
                }
                if(procDate1.after(procDate))
                {
                    accounts.put(account, balanceV.elementAt(i));
                    procDate = procDate1;
    
                }
            }
    
        }
        v = new Vector();
        // Second pass over the classification's accounts: it uses the latest transaction balance
        // where one exists, otherwise the account's Opening_Balance. For example, one account with
        // a latest balance of 100.00 and another with no transactions and an opening balance of
        // 50.00 give a total of 150.
        accountsV = (Vector)dtaList.get("Account_Number");
        balanceV = (Vector)dtaList.get("Opening_Balance");
        for(int i = 0; i < accountsV.size(); i ++) {
            if(accounts.containsKey(accountsV.elementAt(i)))
            {
                String openbalance = (String)accounts.get(accountsV.elementAt(i));
                openBalance += NumberUtils.stringToMoney(openbalance);
    
    
            }else{
                String openB = (String)balanceV.elementAt(i);
                openBalance += NumberUtils.stringToMoney(openB);
            }
        }
        // The float total is formatted by NumberUtils.showMoneyA; when no account matches, the
        // total stays 0.
        String out = NumberUtils.showMoneyA(openBalance);
    
        return out;
    
    }
    
    /**
    *  Loads the report data for the given period, defaulting to the current year's dates.
    */
    protected void downloadTheData(String startDate, String endDateS){
        // Default bounds come from CalendarUtil.getYearDatesStringsA: element 0 replaces a missing
        // start date and element 1 a missing end date, and each date is checked on its own.
        Vector dateV = CalendarUtil.getYearDatesStringsA();
        if (startDate == null || startDate.length() == 0)
            startDate = (String)dateV.get(0);
        if (endDateS == null || endDateS.length() == 0)
            endDateS = (String)dateV.get(1);
    
        // The column vectors built from the report replace the inherited dtaList.
        dtaList = reportDataV(startDate, endDateS);
    }
    
    /**
    *  Returns the balance of the most recent transaction on or before the given date,
    *  or the opening balance of the given detail account if there is none.
    */
    public static String getAccountType(String date, String accountClass)
    {
    
        SimpleDateFormat df = Utils.simpleDateFormat;
        // A null or empty date defaults to the same day one year back. The Date(year, month, day)
        // constructor takes the same year offset that getYear returns, so subtracting 1 moves back
        // one calendar year, and the time of day is left at midnight.
        if ( date == null || date.length() == 0 ) {
            Date old = new Date();
            old = new Date(old.getYear()-1, old.getMonth(), old.getDate());
            date = df.format(old);
        }
        Date date0 = new Date();
        String curDate = df.format(date0);
        Hashtable data = new Hashtable();
        data.put("Opening_Balance", new String());
        data.put("Current_Balance", new String());
        data.put("Account_Number", new String());
    
        // Unlike getAccountClass, this method matches the account by its own ACCOUNT_NUMBER, so
        // accountClass here is an account number and not a header code.
        String sql = " SELECT Current_Balance, Opening_Balance,  Account_Name, Account_Number  FROM  AccountInfo  WHERE  ACCOUNT_NUMBER='"+ quoteLiteral(accountClass) +"'  AND ACCOUNT_TYPE='Details'";
        UseDB.getInstance();
        /** get the account to be processed */
        UseDB.selectUnique(sql, data);
    
        // accNumber comes from the query result and not from the argument; the loop compares
        // transaction rows against it.
        String accNumber = (String)data.get("Account_Number");
        String openBal = (String)data.get("Opening_Balance");
    
        /* Prepare queries */
        Hashtable dta = new Hashtable();
        dta.put("Account_Number", new Vector());
        dta.put("Balance", new Vector());
        dta.put("Transaction_Date", new Vector());
    
    
        sql = "SELECT Account_Number, Balance, Transaction_Date from AccTransactionX "
        + " WHERE  Transaction_Date <= '" + quoteLiteral(date) + "' "
        + "ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC ";
        UseDB.getInstance(Utils.dbName);
        /** Execute query */
        UseDB.selectSet(sql, dta);
        Hashtable accounts = new Hashtable();
        Vector accountsV = (Vector)dta.get("Account_Number");
        Vector balanceV = (Vector)dta.get("Balance");
        Vector transactionDateV = (Vector)dta.get("Transaction_Date");
        Hashtable dta1 = new Hashtable();
        dta1.put("Account_Number", new Vector());
        dta1.put("Balance", new Vector());
        dta1.put("Transaction_Date", new Vector());
        Date procDate = null;
        Date procDate1 = null;
        // Starting from the opening balance means an account with no parsable transactions on or
        // before date reports its opening balance.
        String currentBalanceS = openBal;
    
    
        /* Loop */
        for(int i = 0; i < accountsV.size(); i ++) {
            String account = (String)accountsV.elementAt(i);
            if (account == null || !account.equals(accNumber)) {
                continue;
            }
            try {
                procDate1 = df.parse((String)transactionDateV.elementAt(i));
            } catch(ParseException ex) {
                continue;
            }
            if(procDate == null || procDate1.after(procDate))
            {
                currentBalanceS = (String)balanceV.elementAt(i);
                procDate = procDate1;
            }
    
    
        }
        // A null or empty result becomes 0.00, so the caller always receives numeric text.
        if(currentBalanceS == null || currentBalanceS.length() == 0)
            currentBalanceS = "0.00";
        return currentBalanceS;
    }
    
    /**
    *  Builds the statement of financial position rows for the year of the start date
    *  and the preceding year.
    */
    public static ArrayList<HashMap<String, String>> reportData(String startDate, String endDate){
    
        // This formatter gives only the four-digit year used in the header row; balances are
        // looked up with strings formatted by Utils.simpleDateFormat.
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        Calendar cal = Calendar.getInstance();
        // Without a usable startDate, the report date defaults to today minus one year.
        cal.add(Calendar.YEAR, -1);
        Date date = cal.getTime();
    
    
        // A start date that fails to parse is ignored without any message, and the default date
        // stays.
        if(startDate != null && startDate.length() > 0) {
            try {
                date = Utils.simpleDateFormat.parse(startDate);
            } catch(Exception e) {
            }
        }
        // dateStr0 is the as-of date for the value column, and curYear is that column's heading.
        String dateStr0 = Utils.simpleDateFormat.format(date);
        String curYear = df.format(date);
        // Stepping the calendar back one year gives the preceding column: a start date in year N
        // gives the headings N and N-1, and dateStr is the matching day one year earlier.
        cal.setTime(date);
        cal.add(Calendar.YEAR, -1);
        date = cal.getTime();
        String  prevYear = df.format(date);
        String dateStr = Utils.simpleDateFormat.format(date);
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    
        String assetsS = PropNames.getS("bt_asset");
        String currentAssS = PropNames.getS("bt_current_assets");
        String noncurrentAssS = PropNames.getS("bt_noncurrent_assets");
        String totalCurrentAssS = PropNames.getS("bt_total_current_assets");
        String totalNoncurrentAssS = PropNames.getS("bt_total_noncurrent_assets");
        String propPlantS = PropNames.getS("bt_property_plant_equipment");
        String goodwillS = PropNames.getS("bt_goodwill");
        String intangibleAssS = PropNames.getS("bt_intangible_assets");
        String investmentsinAssS = PropNames.getS("bt_invetments_in_associates");
        String investForSaleS = PropNames.getS("bt_avalable_for_sale_investments");
        String inventoryS = PropNames.getS("bt_inventories");
        String otherCashRecS = PropNames.getS("bt_trade_other_recivables");
        String otherCurrentAssS = PropNames.getS("bt_other_current_seets");
        String cashCashEqS = PropNames.getS("bt_cash_cash_equivalents");
        String totalAssS = PropNames.getS("bt_total_assets");
        String equityLiabilS =  PropNames.getS("bt_equity_liabilities");
        String equityAttribuetToOwnS = PropNames.getS("bt_equity_attributed_to_owner_of_parent");
        String sharecapitalS = PropNames.getS("bt_share_capital");
        String reservesS = PropNames.getS("bt_other_reserves");
        String retainnedErnS = PropNames.getS("bt_retained_earnings");
        String noncontrolingIntSs = PropNames.getS("bt_noncontrolling_interet");
        String totalEquitiesS = PropNames.getS("bt_total_equity");
        String longTBorrowinsS = PropNames.getS("bt_long_term_borrowing");
        String borrowingsS = PropNames.getS("bt_short_term_borowings");
        String deferredTaxS = PropNames.getS("bt_deferred_taxes");
        String lomgTProvisionsS = PropNames.getS("bt_long_term_provisions");
        String noncurrentLiabilitiesS =  PropNames.getS("bt_noncurrent_liabilities");
        String otherPayablesS = PropNames.getS("bt_trade_other_payables");
        String currentPositionLongTB = PropNames.getS("bt_current_position_long_term_borrowing");
        String taxPayableS = PropNames.getS("bt_current_tax_payable");
        String otherCurrentLiabilitiesS =  PropNames.getS("bt_other_current_liabilities");
        String provisionsS = PropNames.getS("bt_short_term_provisions");
        String totalCurrentLiabilitiesS = PropNames.getS("bt_total_current_liabilities");
        String totalLiabilitiesS = PropNames.getS("bt_total_liabilities");
        String equityLiabilitiesS =  PropNames.getS("bt_total_equity_liabilities");
        String totalNonCurrentLiabilitiesS = PropNames.getS("bt_total_noncurrent_liabilities");
        String currentLiabilitiesS = PropNames.getS("bt_current_liabilities");
    
    
        // Every row is a map with the same three keys and is added in display order; this first
        // row has an empty label and holds the two years as column headings.
        HashMap<String, String> map = new HashMap<String, String>();
        // Detail lines start with these eight spaces so they indent under their section headings;
        // headings and totals have no padding.
        String padding = "        ";
        map.put("attribute", "");
        map.put("value", curYear);
        map.put("value_1", prevYear);
        data.add(map);
        map = new HashMap<String, String>();
    
        // Section headings and blank spacer rows carry empty strings in both value columns.
        map.put("attribute", assetsS.toUpperCase());
        map.put("value", "");
        map.put("value_1", "");
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", "");
        map.put("value", "");
        map.put("value_1", "");
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", noncurrentAssS);
        map.put("value", "");
        map.put("value_1", "");
        data.add(map);
    
        map = new HashMap<String, String>();
        // Each balance line is fetched twice, as of dateStr0 for value and as of dateStr for
        // value_1, and is given an account code such as 1-2100.
        String propPlantSV = AccountingUtils3.getAccountClass(dateStr0, "1-2100");
        String propPlantSV1 = AccountingUtils3.getAccountClass(dateStr, "1-2100");
        map.put("attribute", (padding + propPlantS));
        map.put("value", propPlantSV);
        map.put("value_1", propPlantSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        // For each date this line adds codes 1-5000, 1-3000 and 1-8000 with NumberUtils.addMoneyA,
        // and the combined figure is shown as intangible assets.
        String intangibleAssSV = AccountingUtils3.getAccountClass(dateStr0, "1-5000");
        String intangibleAssS2 = AccountingUtils3.getAccountClass(dateStr0, "1-3000");
        String investmentsinAssEquitySV = AccountingUtils3.getAccountClass(dateStr0,"1-8000");
        intangibleAssSV = NumberUtils.addMoneyA(intangibleAssSV, intangibleAssS2);
        intangibleAssSV= NumberUtils.addMoneyA(intangibleAssSV, investmentsinAssEquitySV);
        String intangibleAssSV1 = AccountingUtils3.getAccountClass(dateStr, "1-5000");
        String investmentsinAssSV2 = AccountingUtils3.getAccountClass(dateStr, "1-3000");
        String investmentsinAssEquitySV1 = AccountingUtils3.getAccountClass(dateStr,"1-8000");
        intangibleAssSV1 = NumberUtils.addMoneyA(intangibleAssSV1, investmentsinAssSV2);
        intangibleAssSV1= NumberUtils.addMoneyA(intangibleAssSV1, investmentsinAssEquitySV1);
        map.put("attribute", (padding + intangibleAssS));
        map.put("value", intangibleAssSV);
        map.put("value_1", intangibleAssSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        String investmentsinAssSV = AccountingUtils3.getAccountClass(dateStr0, "1-2300");
        String investmentsinAssSV1 = AccountingUtils3.getAccountClass(dateStr, "1-2300");
    
        map.put("attribute", (padding + investmentsinAssS));
        map.put("value", investmentsinAssSV);
        map.put("value_1", investmentsinAssSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
    
        String investForSaleSV = AccountingUtils3.getAccountClass(dateStr0, "1-6000");
        String investForSaleSV1 = AccountingUtils3.getAccountClass(dateStr, "1-6000");
        map.put("attribute", (padding +investForSaleS));
        map.put("value", investForSaleSV);
        map.put("value_1", investForSaleSV1);
        data.add(map);
    
    
        map = new HashMap<String, String>();
    
        // The non-current assets total adds property, plant and equipment, the combined intangible
        // line, investments in associates and available-for-sale investments, with each year
        // summed separately.
        String totalNoncurrentAssSV = NumberUtils.addMoneyA(propPlantSV, intangibleAssSV);
        totalNoncurrentAssSV = NumberUtils.addMoneyA(totalNoncurrentAssSV, investmentsinAssSV);
        totalNoncurrentAssSV= NumberUtils.addMoneyA(totalNoncurrentAssSV, investForSaleSV);
        String totalNoncurrentAssSV1 = NumberUtils.addMoneyA(propPlantSV1, intangibleAssSV1);
        totalNoncurrentAssSV1 = NumberUtils.addMoneyA(totalNoncurrentAssSV1, investmentsinAssSV1);
        totalNoncurrentAssSV1= NumberUtils.addMoneyA(totalNoncurrentAssSV1, investForSaleSV1);
        map.put("attribute", totalNoncurrentAssS);
        map.put("value", totalNoncurrentAssSV);
        map.put("value_1", totalNoncurrentAssSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", "");
        map.put("value", "");
        map.put("value_1", "");
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", currentAssS);
        map.put("value", "");
        map.put("value_1", "");
        data.add(map);
    
        //inventory
        map = new HashMap<String, String>();
        // Inventory and receivables are read with AccountingUtils3.getAccountType, while the other
        // current-asset lines use getAccountClass.
        String inventorySV = AccountingUtils3.getAccountType(dateStr0, "1-1400");
        String inventorySV1 = AccountingUtils3.getAccountType(dateStr, "1-1400");
        map.put("attribute",(padding + inventoryS));
        map.put("value", inventorySV);
        map.put("value_1", inventorySV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        String otherCashRecSV = AccountingUtils3.getAccountType(dateStr0, "1-1500");
        String otherCashRecSV1 = AccountingUtils3.getAccountType(dateStr, "1-1500");
        map.put("attribute", (padding + otherCashRecS));
        map.put("value", otherCashRecSV);
        map.put("value_1", otherCashRecSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
    
        String otherCurrentAssSV = AccountingUtils3.getAccountClass(dateStr0, "1-1900");
        String otherCurrentAssSV1 = AccountingUtils3.getAccountClass(dateStr, "1-1900");
        map.put("attribute", (padding +otherCurrentAssS));
        map.put("value", otherCurrentAssSV);
        map.put("value_1", otherCurrentAssSV1);
        data.add(map);
    
    
        map = new HashMap<String, String>();
        String cashCashEqSV = AccountingUtils3.getAccountClass(dateStr0, "1-1001");
        String cashCashEqSV1 = AccountingUtils3.getAccountClass(dateStr, "1-1001");
        map.put("attribute", (padding + cashCashEqS));
        map.put("value", cashCashEqSV);
        map.put("value_1", cashCashEqSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
    
        // The current assets total adds inventory, receivables, other current assets and cash, in
        // that order.
        String totalCurrentAssSV = NumberUtils.addMoneyA(inventorySV, otherCashRecSV);
        totalCurrentAssSV = NumberUtils.addMoneyA(totalCurrentAssSV, otherCurrentAssSV);
        totalCurrentAssSV= NumberUtils.addMoneyA(totalCurrentAssSV, cashCashEqSV);
        String totalCurrentAssSV1 = NumberUtils.addMoneyA(inventorySV1, otherCashRecSV1);
        totalCurrentAssSV1 = NumberUtils.addMoneyA(totalCurrentAssSV1, otherCurrentAssSV1);
        totalCurrentAssSV1= NumberUtils.addMoneyA(totalCurrentAssSV1, cashCashEqSV1);
        map.put("attribute", totalCurrentAssS);
        map.put("value", totalCurrentAssSV);
        map.put("value_1", totalCurrentAssSV1);
        data.add(map);
    
    
        map = new HashMap<String, String>();
    
        // Total assets are passed to verifyEquity further down, so they must be computed before
        // the equity figures.
        String totalAssSV = NumberUtils.addMoneyA(totalCurrentAssSV, totalNoncurrentAssSV);
        String totalAssSV1 = NumberUtils.addMoneyA(totalCurrentAssSV1, totalNoncurrentAssSV1);
        map.put("attribute", totalAssS.toUpperCase());
        map.put("value", totalAssSV);
        map.put("value_1", totalAssSV1);
        data.add(map);
    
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
    
        map = new HashMap<String, String>();
        map.put("attribute", "");
        map.put("value", "");
        map.put("value_1", "");
        data.add(map);
    
    
        // All equity and liability balances are computed before any of their rows are added,
        // because the share capital figure depends on total assets and total liabilities.
        String shareCapitalSV = AccountingUtils3.getAccountType(dateStr0, "3-1100");
        String shareCapitalSV1 = AccountingUtils3.getAccountType(dateStr, "3-1100");
        String reservesSV = AccountingUtils3.getAccountType(dateStr0, "3-1200");
        String reservesSV1 = AccountingUtils3.getAccountType(dateStr, "3-1200");
        String retainnedErnSV = AccountingUtils3.getAccountType(dateStr0, "3-8000");
        String retainnedErnSV1 = AccountingUtils3.getAccountType(dateStr, "3-8000");
        String noncontrolIntSV = AccountingUtils3.getAccountType(dateStr0,"3-7000");
        String noncontrolIntSV1 = AccountingUtils3.getAccountType(dateStr ,"3-7000");
    
    
        // Non-current liabilities use codes 2-2500, 2-2300, 2-4100 and 2-5000, which are summed
        // below into noncurrentLiabilitiesSV for each year.
        String longTBorrowSV = AccountingUtils3.getAccountClass(dateStr0, "2-2500");
        String longTBorrowSV1 = AccountingUtils3.getAccountClass(dateStr, "2-2500");
        String lomgTProvisionsSV = AccountingUtils3.getAccountClass(dateStr0, "2-2300");
        String lomgTProvisionsSV1 = AccountingUtils3.getAccountClass(dateStr, "2-2300");
        String liabilitiesForDeferredTaxSV = AccountingUtils3.getAccountClass(dateStr0, "2-4100");
        String liabilitiesForDeferredTaxSV1 = AccountingUtils3.getAccountClass(dateStr, "2-4100");
        String liabilitiesHelForSaleSV = AccountingUtils3.getAccountClass(dateStr0, "2-5000");
        String liabilitiesHelForSaleSV1 = AccountingUtils3.getAccountClass(dateStr, "2-5000");
    
        //plus
        String noncurrentLiabilitiesSV = NumberUtils.addMoneyA(longTBorrowSV, lomgTProvisionsSV);
        noncurrentLiabilitiesSV = NumberUtils.addMoneyA(noncurrentLiabilitiesSV, liabilitiesForDeferredTaxSV);
        noncurrentLiabilitiesSV = NumberUtils.addMoneyA(noncurrentLiabilitiesSV, liabilitiesHelForSaleSV);
    
        // plus
        String noncurrentLiabilitiesSV1 = NumberUtils.addMoneyA(longTBorrowSV1, lomgTProvisionsSV1);
        noncurrentLiabilitiesSV1 = NumberUtils.addMoneyA(noncurrentLiabilitiesSV1, liabilitiesForDeferredTaxSV1);
        noncurrentLiabilitiesSV1 = NumberUtils.addMoneyA(noncurrentLiabilitiesSV1, liabilitiesHelForSaleSV1);
    
        // +
        String otherPayablesSV = AccountingUtils3.getAccountType(dateStr0,"2-1500");
        String otherPayablesSV1 = AccountingUtils3.getAccountType(dateStr, "2-1500");
        // +
        String borrowingsSV = AccountingUtils3.getAccountClass(dateStr0,"2-1600");
        String borrowingsSV1 = AccountingUtils3.getAccountClass(dateStr,"2-1600");
    
    
        String taxPayableSV = AccountingUtils3.getAccountType(dateStr0,"2-4000");
        String taxPayableSV1 = AccountingUtils3.getAccountType(dateStr ,"2-4000");
    
        // other current liabilities
        String otherCurrentLiabilitiesSV = AccountingUtils3.getAccountType(dateStr0, "2-1900");
        String otherCurrentLiabilitiesSV1 = AccountingUtils3.getAccountType(dateStr, "2-1900");
        // provisions
        String provisionsSV = AccountingUtils3.getAccountClass(dateStr0, "2-1400");
        String provisionsSV1 = AccountingUtils3.getAccountClass(dateStr, "2-1400");
    
        // current liabilities
        String currentLiabilitiesSV = NumberUtils.addMoneyA(otherPayablesSV, borrowingsSV);
        currentLiabilitiesSV = NumberUtils.addMoneyA(currentLiabilitiesSV, taxPayableSV);
        currentLiabilitiesSV = NumberUtils.addMoneyA(currentLiabilitiesSV, otherCurrentLiabilitiesSV);
        currentLiabilitiesSV = NumberUtils.addMoneyA(currentLiabilitiesSV, provisionsSV);
    
        String currentLiabilitiesSV1 = NumberUtils.addMoneyA(otherPayablesSV1, borrowingsSV1);
        currentLiabilitiesSV1 = NumberUtils.addMoneyA(currentLiabilitiesSV1, taxPayableSV1);
        currentLiabilitiesSV1 = NumberUtils.addMoneyA(currentLiabilitiesSV1, otherCurrentLiabilitiesSV1);
        currentLiabilitiesSV1 = NumberUtils.addMoneyA(currentLiabilitiesSV1, provisionsSV1);
    
        // Total liabilities are the non-current total plus the current total; both years are
        // needed by verifyEquity and by the totals rows.
        String totalLiabilitySV = NumberUtils.addMoneyA(noncurrentLiabilitiesSV, currentLiabilitiesSV);
        String totalLiabilitySV1 = NumberUtils.addMoneyA(noncurrentLiabilitiesSV1, currentLiabilitiesSV1);
    
    
        // AccountingUtils3.verifyEquity receives share capital, the other three equity parts,
        // total assets and total liabilities, and its result is the share capital that gets shown
        // after showMoneyA formats it.
        shareCapitalSV = AccountingUtils3.verifyEquity(shareCapitalSV,  reservesSV,
                          retainnedErnSV,noncontrolIntSV, totalAssSV, totalLiabilitySV);
        shareCapitalSV = NumberUtils.showMoneyA(shareCapitalSV);
        shareCapitalSV1 = AccountingUtils3.verifyEquity(shareCapitalSV1,  reservesSV1,
                           retainnedErnSV1,noncontrolIntSV1, totalAssSV1, totalLiabilitySV1);
        shareCapitalSV1 = NumberUtils.showMoneyA(shareCapitalSV1);
        // Total equity adds the share capital returned by verifyEquity to reserves, retained
        // earnings and noncontrolling interest.
        String totalEquitySV = NumberUtils.addMoneyA(shareCapitalSV, reservesSV);
        totalEquitySV = NumberUtils.addMoneyA(totalEquitySV, retainnedErnSV);
        totalEquitySV = NumberUtils.addMoneyA(totalEquitySV, noncontrolIntSV);
    
        String totalEquitySV1 = NumberUtils.addMoneyA(shareCapitalSV1, reservesSV1);
        totalEquitySV1 = NumberUtils.addMoneyA(totalEquitySV1, retainnedErnSV1);
        totalEquitySV1 = NumberUtils.addMoneyA(totalEquitySV1, noncontrolIntSV1);
    
    
        String incomeTaxS = PropNames.getS("bt_liabilities_for_current_tax");
        String liabilitiesForDeferredTaxS = PropNames.getS("bt_liabilities_for_defrerred_tax");
        String liabilitiesForSaleS = PropNames.getS("bt_liabilities_for_sale");
    
        // For the start-date year, equity plus liabilities is the sum of the two totals. For the
        // preceding year, total equity is first replaced by AccountingUtils1.getEquityBalance of
        // total assets, total liabilities and total equity, and that replaced figure is used both
        // in the total equity row and in the sum.
        String equityLiabilSV = NumberUtils.addMoneyA(totalEquitySV, totalLiabilitySV);
        totalEquitySV1 = AccountingUtils1.getEquityBalance(totalAssSV1, totalLiabilitySV1, totalEquitySV1);
        String equityLiabilSV1 = NumberUtils.addMoneyA(totalEquitySV1, totalLiabilitySV1);
    
    
        // The equity rows come first in the equity-and-liabilities section, even though their
        // figures were computed after the liability figures.
        map = new HashMap<String, String>();
        map.put("attribute", sharecapitalS);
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
        map.put("attribute", noncontrolingIntSs);
        map.put("value", noncontrolIntSV);
        map.put("value_1", noncontrolIntSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", totalEquitiesS.toUpperCase());
        map.put("value", totalEquitySV);
        map.put("value_1", totalEquitySV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", "");
        map.put("value", "");
        map.put("value_1", "");
        data.add(map);
    
        // The non-current liability lines use the deferred-tax and held-for-sale labels that were
        // fetched just above.
        map = new HashMap<String, String>();
        map.put("attribute", noncurrentLiabilitiesS);
        map.put("value", "");
        map.put("value_1", "");
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", padding+ longTBorrowinsS);
        map.put("value", longTBorrowSV);
        map.put("value_1", longTBorrowSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", padding+ lomgTProvisionsS);
        map.put("value", lomgTProvisionsSV);
        map.put("value_1", lomgTProvisionsSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", padding+ liabilitiesForDeferredTaxS);
        map.put("value", liabilitiesForDeferredTaxSV);
        map.put("value_1", liabilitiesForDeferredTaxSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", padding+ liabilitiesForSaleS);
        map.put("value", liabilitiesHelForSaleSV);
        map.put("value_1", liabilitiesHelForSaleSV1);
        data.add(map);
    
    
        map = new HashMap<String, String>();
        map.put("attribute", totalNonCurrentLiabilitiesS);
        map.put("value", noncurrentLiabilitiesSV);
        map.put("value_1", noncurrentLiabilitiesSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", "");
        map.put("value", "");
        map.put("value_1", "");
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", currentLiabilitiesS);
        map.put("value", "");
        map.put("value_1", "");
        data.add(map);
    
        // The current liability lines are listed as payables, borrowings, tax payable, provisions
        // and then other current liabilities; this differs from the order in which they were
        // summed, and the total is the same either way.
        map = new HashMap<String, String>();
        map.put("attribute", padding+ otherPayablesS);
        map.put("value", otherPayablesSV);
        map.put("value_1", otherPayablesSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", padding+ borrowingsS);
        map.put("value", borrowingsSV);
        map.put("value_1", borrowingsSV1);
        data.add(map);
    
    
        map = new HashMap<String, String>();
        map.put("attribute", padding+ taxPayableS);
        map.put("value", taxPayableSV);
        map.put("value_1", taxPayableSV1);
        data.add(map);
    
    
        map = new HashMap<String, String>();
        map.put("attribute", padding+ provisionsS);
        map.put("value", provisionsSV);
        map.put("value_1", provisionsSV1);
        data.add(map);
    
    
    
        map = new HashMap<String, String>();
        map.put("attribute",padding+  otherCurrentLiabilitiesS);
        map.put("value", otherCurrentLiabilitiesSV);
        map.put("value_1", otherCurrentLiabilitiesSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", totalCurrentLiabilitiesS);
        map.put("value", currentLiabilitiesSV);
        map.put("value_1", currentLiabilitiesSV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", totalLiabilitiesS.toUpperCase());
        map.put("value", totalLiabilitySV);
        map.put("value_1", totalLiabilitySV1);
        data.add(map);
    
        map = new HashMap<String, String>();
        map.put("attribute", "");
        map.put("value", "");
        map.put("value_1", "");
        data.add(map);
    
        // The last row shows total equity plus total liabilities, to be set against total assets.
        map = new HashMap<String, String>();
        map.put("attribute", equityLiabilitiesS.toUpperCase());
    
        map.put("value", equityLiabilSV);
        map.put("value_1", equityLiabilSV1);
        data.add(map);
    
    
    
        // The same three row-map keys are passed as both column lists to Utils.mapHashtables.
        Vector<String> inV = new Vector();
        inV.add("attribute");
        inV.add("value");
        inV.add("value_1");
        Utils.mapHashtables(data, inV, inV );
    
        return data;
    
    }
    
    /**
    *  Returns the report data as column vectors keyed by column name.
    */
    public static Hashtable<String, Vector> reportDataV(String startDate, String endDate){
    
        // Builds the rows through reportData, so all the same queries run; endDate is passed along
        // unchanged.
        ArrayList<HashMap<String, String>> data = reportData(startDate, endDate);
        Vector<String> inV = new Vector();
        inV.add("attribute");
        inV.add("value");
        inV.add("value_1");
        // The row-map keys are passed as both arguments; they match the column names set in
        // setupColumnNames.
        Hashtable<String, Vector> dataV = Utils.mapHashtables(data, inV, inV );
        return dataV;
    
    }
    
    /**
    *  Escapes a value for use inside a single-quoted SQL string literal.
    */
    private static String quoteLiteral(String value) {
        // Each single quote is doubled, so a'b becomes a''b and stays inside the literal. A null
        // value passes through unchanged, and concatenating it then writes the text null into the
        // SQL.
        return value == null ? null : value.replace("'", "''");
    }
    
}
