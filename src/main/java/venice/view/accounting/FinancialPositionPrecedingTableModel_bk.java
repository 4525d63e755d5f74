/*
 * Builds a comparative statement of financial position as a table model with three columns.
 * reportData lays out labelled rows for assets, equity and liabilities. It fills the value column
 * with balances as of one year before now and value_1 with balances as of two years before now,
 * taking them from AccountingUtils3 and AccountingUtils1 and chaining subtotals through
 * NumberUtils.addMoneyA. reportDataV reshapes those rows, and the two-date downloadTheData stores
 * the result in the inherited dtaList. The static getAccountClass and getAccountType read
 * AccountInfo and AccTransactionX through UseDB and return one account's latest transaction
 * balance on or before a date, falling back to its opening balance; getAccountsOfType returns the
 * same kind of figure summed over every detail account of a classification.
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
 * Rows are kept in the inherited dtaList under the three column keys from setupColumnNames, with
 * sIdName naming the label column.
 */
public class FinancialPositionPrecedingTableModel_bk extends TheTableModel {
    public FinancialPositionPrecedingTableModel_bk() {}

    /**
     * Hands the query straight to TheTableModel; no report rows are built by this constructor.
     */
    public FinancialPositionPrecedingTableModel_bk(String sql) {
        super(sql);
    }

    /**
     * sIdName is set before the report is loaded, and the load runs at once inside the
     * constructor. Null or empty dates are replaced inside downloadTheData.
     */
    public FinancialPositionPrecedingTableModel_bk(String date1, String date2) {
        super();
        sIdName = "attribute";
        downloadTheData(date1, date2);
    }

    /**
     * These keys must match the keys every row map in reportData uses and the key list passed to
     * Utils.mapHashtables in reportDataV, or the columns come back empty.
     */
    protected void setupColumnNames() {
        String[] cNames = {"attribute", "value", "value_1"};

        for (int i = 0; i < cNames.length; i++) {
            columnNames.add(new String(cNames[i]));
        }
    }

    /**
     * This overload leaves dtaList untouched; the report is loaded only by the two-string overload
     * called from the two-date constructor.
     */
    protected void downloadTheData() {
        return;
    }

    /**
     * Looks up the detail account filed under header reference accountClass, then scans the
     * transactions dated on or before dateStr for that account's latest balance. The result is a
     * balance string, "0.00" when nothing is found.
     */
    public static String getAccountClass(String dateStr, String accountClass) {
        SimpleDateFormat df = Utils.simpleDateFormat;

        // The calendar keeps the current time of day but moves to day-of-year 1, so a missing date
        // defaults to the first day of the current year in Utils.simpleDateFormat's pattern.
        if (dateStr == null || dateStr.length() == 0) {
            Calendar calendar =
                    new GregorianCalendar();
            calendar.set(Calendar.DAY_OF_YEAR, 1);

            Date date = calendar.getTime();
            dateStr = df.format(date);
        }

        Date date0 = new Date();
        String dateToStr = df.format(date0);

        // Each key is preset before selectUnique fills the table; a Hashtable<String, String>
        // holds one value per column, so only one AccountInfo row can be reflected here.
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("Opening_Balance", new String());
        data.put("Current_Balance", new String());
        data.put("Account_Number", new String());

        // accountClass and dateStr are concatenated directly into the SQL text, so they must
        // already be in the form the columns hold. When several detail accounts share one
        // HEADER_REF, only the single row that selectUnique leaves in data supplies accNumber.
        String sql = new StringBuilder(" SELECT Current_Balance, Opening_Balance,  Account_Name, Account_Number  FROM  AccountInfo  WHERE  HEADER_REF='")
                .append(accountClass).append("' AND ACCOUNT_TYPE='Details'")
                .toString();

        UseDB.getInstance();
        UseDB.selectUnique(sql, data);
        String accNumber = data.get("Account_Number");
        String openBal = data.get("Opening_Balance");

        Hashtable dta = new Hashtable<>();
        dta.put("Account_Number", new Vector<String>());
        dta.put("Balance", new Vector<String>());
        dta.put("Transaction_Date", new Vector<String>());

        // The query returns every account's rows up to the cutoff, and the loop below filters them
        // in Java. The ordering puts each account's rows together with dates ascending, and
        // Transaction_ID descending within one date.
        sql = new StringBuilder("SELECT Account_Number, Balance, Transaction_Date from AccTransactionX  WHERE  Transaction_Date <= '")
                .append(dateStr).append("' ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC ")
                .toString();

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dta);
        Hashtable accounts = new Hashtable();

        Vector accountsV = (Vector) dta.get("Account_Number");
        Vector balanceV = (Vector) dta.get("Balance");
        Vector transactionDateV = (Vector) dta.get("Transaction_Date");
        Hashtable dta1 = new Hashtable();
        dta1.put("Account_Number", new Vector<String>());
        dta1.put("Balance", new Vector<String>());
        dta1.put("Transaction_Date", new Vector<String>());

        Date procDate = null;
        Date procDate1 = null;
        // Starting from the opening balance means an account with no transactions up to the cutoff
        // reports its opening balance.
        String currentBalanceS = openBal;

        // keep the balance of the most recent transaction
        for (int i = 0; i < accountsV.size(); i++) {
            String account = (String) accountsV.elementAt(i);
            // Rows with a null account or another account number are skipped, so accounts under
            // other headers never affect the result.
            if (account == null || !account.equals(accNumber)) {
                continue;
            }
            try {
                procDate1 = df.parse((String) transactionDateV.elementAt(i));
            } catch (ParseException ex) {
                // A row whose date cannot be parsed is dropped and can never become the latest
                // balance.
                continue;
            }

            // The comparison is strict, so among rows with the same date the first one returned
            // wins. The query orders those rows by descending Transaction_ID within a date. Only
            // rows whose Account_Number is accNumber are tested.
            if (procDate == null || procDate1.after(procDate)) {
                currentBalanceS = (String) balanceV.elementAt(i);
                procDate = procDate1;
            }
        }
        // Example: no matching transactions and an empty Opening_Balance leave an empty string
        // here, which becomes "0.00"; an opening balance of 100.00 with rows of 200.00 and then a
        // later 350.00 returns 350.00.
        if (currentBalanceS == null || currentBalanceS.length() == 0)//current balance is 0
        {
            currentBalanceS = "0.00";
        }

        return currentBalanceS;

    }

    /**
     * Sums one balance per detail account whose Classification falls in the set derived from type,
     * and returns it formatted by NumberUtils.showMoneyA. type must not be null, since startsWith
     * is called on it first.
     */
    public static String getAccountsOfType(String dateStr, String type) {
        // Prefixes map to quoted SQL lists. Example: "Assets total" gives 'Asset', 'Asset';
        // "Expenses" gives 'Expense', 'Expenses'; "Equity" falls to the last branch and becomes
        // 'Equity'.
        if (type.startsWith("Assets")) {
            type = "'Asset', 'Asset'";
        } else if (type.startsWith("Liabil")) {
            type = "'Liability', 'Liability'";
        } else if (type.startsWith("Expense")) {
            type = "'Expense', 'Expenses'";
        } else {
            type = "'" + type + "'";
        }

        // Example: 'Liability', 'Liability' becomes ('Liability', 'Liability'), ready for the IN
        // clause below.
        String typeStr = "(" + type + ")";

        SimpleDateFormat df = Utils.simpleDateFormat;

        // As in getAccountClass, a missing date defaults to day-of-year 1 of the current year.
        if (dateStr == null || dateStr.length() == 0) {
            Calendar calendar =
                    new GregorianCalendar();
            calendar.set(Calendar.DAY_OF_YEAR, 1);

            Date date = calendar.getTime();
            dateStr = df.format(date);
        }

        Date date0 = new Date();
        String dateToStr = df.format(date0);

        Hashtable<String, Vector> dtaList = new Hashtable<>();
        dtaList.put("Opening_Balance", new Vector<String>());
        dtaList.put("Current_Balance", new Vector<String>());
        dtaList.put("Account_Number", new Vector<String>());

        // Fills parallel vectors, one entry per matching detail account, so the same index in
        // Account_Number and Opening_Balance refers to the same account.
        String sql = new StringBuilder(" SELECT ac.Current_Balance, ac.Opening_Balance,  ac.Classification, ac.Account_Name, ac.Account_Number  FROM  AccountInfo ac WHERE  ac.Account_Type='Details'  AND ac.Classification IN  ")
                .append(typeStr).append("  AND ac.ACCOUNT_TYPE='Details' ")
                .toString();

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dtaList);

        Vector accNumbers = dtaList.get("Account_Number");
        Vector curentBal = dtaList.get("Current_Balance");

        Hashtable dta = new Hashtable<>();
        dta.put("Account_Number", new Vector<String>());
        dta.put("Balance", new Vector<String>());
        dta.put("Transaction_Date", new Vector<String>());

        // The same cutoff query as getAccountClass; all accounts are returned and matched against
        // the classification only in the final loop.
        sql = new StringBuilder("SELECT Account_Number, Balance, Transaction_Date from AccTransactionX  WHERE  Transaction_Date <= '")
                .append(dateStr).append("' ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC ")
                .toString();

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dta);
        Hashtable accounts = new Hashtable();

        Vector accountsV = (Vector) dta.get("Account_Number");
        Vector balanceV = (Vector) dta.get("Balance");
        Vector transactionDateV = (Vector) dta.get("Transaction_Date");
        Hashtable dta1 = new Hashtable();
        dta1.put("Account_Number", new Vector<String>());
        dta1.put("Balance", new Vector<String>());
        dta1.put("Transaction_Date", new Vector<String>());

        Date procDate = null;
        Date procDate1 = null;

        // The sum is kept in a double. Example: account A's latest balance 100.00 plus account B's
        // opening balance 50.00 gives 150.00.
        double openBalance = 0;

        // latest transaction balance per account
        for (int i = 0; i < accountsV.size(); i++) {
            String account = (String) accountsV.elementAt(i);
            // Because rows arrive sorted by Account_Number, an account's rows are consecutive. The
            // first row seen for an account stores its balance and sets procDate to that row's
            // date, the earliest one.
            if (!accounts.containsKey(account)) {
                accounts.put(account, balanceV.elementAt(i));
                try {
                    procDate = df.parse((String) transactionDateV.elementAt(i));
                } catch (ParseException ex) {
                }
                ;
            } else {
                try {
                    procDate1 = df.parse((String) transactionDateV.elementAt(i));
                } catch (ParseException ex) {
                    continue;
                }
                ;
                // A later row replaces the stored balance only when its date is strictly after
                // procDate. Dates ascend within an account, so the last dated row wins, and on a
                // date tie the first row seen, the one with the highest Transaction_ID, stays.
                // Example: rows of 80.00 and then a later 120.00 leave 120.00.
                if (procDate1.after(procDate)) {
                    accounts.put(account, balanceV.elementAt(i));
                    procDate = procDate1;
                } else {
                    continue;
                }
            }
        }

        Vector accNumbers1 = new Vector();
        // This loop walks the AccountInfo result, not the transactions, so each classified
        // account is counted once. Transaction rows for accounts outside the classification are
        // ignored here.
        accountsV = dtaList.get("Account_Number");
        balanceV = dtaList.get("Opening_Balance");

        // accounts without transactions fall back to their opening balance
        for (int i = 0; i < accountsV.size(); i++) {
            // The key looked up is the AccountInfo account number, so accounts map tells whether
            // that account had any transaction up to the cutoff.
            if (accounts.containsKey(accountsV.elementAt(i))) {
                String openbalance = (String) accounts.get(accountsV.elementAt(i));
                openBalance += NumberUtils.stringToMoney(openbalance);
            } else {
                String openB = (String) balanceV.elementAt(i);
                openBalance += NumberUtils.stringToMoney(openB);
            }
        }
        // The double total is turned back into a display string only once, after every account has
        // been added.
        String out = NumberUtils.showMoneyA(openBalance);

        return out;

    }

    /**
     * Null or empty bounds are replaced by elements 0 and 1 of CalendarUtil.getYearDatesStringsA,
     * and the report is then built through reportDataV.
     */
    protected void downloadTheData(String dateStr, String endDateS) {
        Vector dateV = CalendarUtil.getYearDatesStringsA();

        if (dateStr == null || dateStr.length() == 0) dateStr = (String) dateV.get(0);

        if (endDateS == null || endDateS.length() == 0) endDateS = (String) dateV.get(1);

        // dtaList is the inherited column store the table reads, keyed by attribute, value and
        // value_1.
        this.dtaList = reportDataV(dateStr, endDateS);
    }

    /**
     * Uses the same latest-balance walk as getAccountClass, but it selects the AccountInfo row by
     * ACCOUNT_NUMBER instead of HEADER_REF. Unlike getAccountClass, a missing date defaults to one
     * year before today rather than the first day of the year.
     */
    public static String getAccountType(String dateStr, String accountClass) {
        SimpleDateFormat df = Utils.simpleDateFormat;

        if (dateStr == null || dateStr.length() == 0) {
            Date date = new Date();
            // getYear() counts from 1900, and subtracting one keeps the same month and day a year
            // earlier, at midnight local time, through the deprecated Date(int, int, int)
            // constructor.
            date = new Date(date.getYear() - 1, date.getMonth(), date.getDate());
            dateStr = df.format(date);
        }

        Date date0 = new Date();
        String dateToStr = df.format(date0);

        Hashtable<String, String> data = new Hashtable<>();
        data.put("Opening_Balance", new String());
        data.put("Current_Balance", new String());
        data.put("Account_Number", new String());

        // accountClass is matched against ACCOUNT_NUMBER here, so callers pass a full account
        // number.
        String sql = new StringBuilder(" SELECT Current_Balance, Opening_Balance,  Account_Name, Account_Number  FROM  AccountInfo  WHERE  ACCOUNT_NUMBER='")
                .append(accountClass).append("'  AND ACCOUNT_TYPE='Details'")
                .toString();

        UseDB.getInstance();
        UseDB.selectUnique(sql, data);
        String accNumber = data.get("Account_Number");
        String openBal = data.get("Opening_Balance");

        Hashtable dta = new Hashtable<>();
        dta.put("Account_Number", new Vector<String>());
        dta.put("Balance", new Vector<String>());
        dta.put("Transaction_Date", new Vector<String>());

        sql = new StringBuilder("SELECT Account_Number, Balance, Transaction_Date from AccTransactionX  WHERE  Transaction_Date <= '")
                .append(dateStr).append("' ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC ")
                .toString();

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dta);
        Hashtable accounts = new Hashtable();

        Vector accountsV = (Vector) dta.get("Account_Number");
        Vector balanceV = (Vector) dta.get("Balance");
        Vector transactionDateV = (Vector) dta.get("Transaction_Date");
        Hashtable dta1 = new Hashtable();
        dta1.put("Account_Number", new Vector<String>());
        dta1.put("Balance", new Vector<String>());
        dta1.put("Transaction_Date", new Vector<String>());

        Date procDate = null;
        Date procDate1 = null;
        // With no transaction up to the cutoff, the opening balance is returned, or "0.00" if it
        // is empty.
        String currentBalanceS = openBal;

        for (int i = 0; i < accountsV.size(); i++) {
            String account = (String) accountsV.elementAt(i);
            if (account == null || !account.equals(accNumber)) {
                continue;
            }
            try {
                procDate1 = df.parse((String) transactionDateV.elementAt(i));
            } catch (ParseException ex) {
                continue;
            }

            // As in getAccountClass, the latest parsable date wins across that account's rows, and
            // ties keep the first.
            if (procDate == null || procDate1.after(procDate)) {
                currentBalanceS = (String) balanceV.elementAt(i);
                procDate = procDate1;
            }
        }
        if (currentBalanceS == null || currentBalanceS.length() == 0)//current balance is 0
        {
            currentBalanceS = "0.00";
        }

        return currentBalanceS;

    }

    /**
     * Returns the statement as an ordered list of row maps, each holding attribute (the label),
     * value (one year back) and value_1 (two years back). Blank maps act as spacer rows. The row
     * order in the list is the display order.
     */
    public static ArrayList<HashMap<String, String>> reportData(String startDate, String endDate) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy");

        // Both cutoff dates are taken from the current clock.
        Calendar cal = Calendar.getInstance(); // creates calendar

        // Example: run in year Y, dateStr0 is today's date in Y-1 and the value column is headed
        // Y-1.
        cal.add(cal.YEAR, -1);
        Date date = cal.getTime();
        String dateStr0 = Utils.simpleDateFormat.format(date);
        String curYear = df.format(date);

        // Moving back one more year gives dateStr in Y-2 and a value_1 header of Y-2, so every
        // figure pair compares a date one year earlier with the same date a year before that.
        cal.add(cal.YEAR, -1);
        date = cal.getTime();
        String prevYear = df.format(date);
        String dateStr = Utils.simpleDateFormat.format(date);

        ArrayList<HashMap<String, String>> data = new ArrayList<>();

        // Every label comes from PropNames by key, so the text shown depends on the property
        // bundle in use.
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
        String equityLiabilS = PropNames.getS("bt_equity_liabilities");
        String equityAttributedS = PropNames.getS("bt_equity_attributed_to_owner_of_parent");
        String shareCapitalS = PropNames.getS("bt_share_capital");
        String reservesS = PropNames.getS("bt_other_reserves");
        String retainnedErnS = PropNames.getS("bt_retained_earnings");
        String noncontrolIntS = PropNames.getS("bt_noncontrolling_interet");
        String totleS = PropNames.getS("bt_total_equity");
        String longTBorrowS = PropNames.getS("bt_long_term_borrowing");
        String borrowingsS = PropNames.getS("bt_short_term_borowings");
        String defTaxS = PropNames.getS("bt_deferred_taxes");
        String lomgTProvisionsS = PropNames.getS("bt_long_term_provisions");
        String noncurrentLiabilitiesS = PropNames.getS("bt_noncurrent_liabilities");
        String otherPayablesS = PropNames.getS("bt_trade_other_payables");
        String lomgTBorrowCurrentS = PropNames.getS("bt_current_position_long_term_borrowing");
        String taxPayableS = PropNames.getS("bt_current_tax_payable");
        String otherCurrentLiabilitiesS = PropNames.getS("bt_other_current_liabilities");
        String provisionsS = PropNames.getS("bt_short_term_provisions");
        String totalCurrentLiabilitiesS = PropNames.getS("bt_total_current_liabilities");
        String totalLiabilitiesS = PropNames.getS("bt_total_liabilities");
        String equityLiabilitiesS = PropNames.getS("bt_total_equity_liabilities");
        String totalNonCurrentLiabilitiesS = PropNames.getS("bt_total_noncurrent_liabilities");
        String currentLiabilitiesS = PropNames.getS("bt_current_liabilities");

        HashMap<String, String> map = new HashMap<String, String>();
        // Detail rows get this eight-space indent, while section headers and totals are left
        // flush.
        String padding = "        ";

        // The first row has no label and carries the two year strings as column headings.
        map.put("attribute", "");
        map.put("value", curYear);
        map.put("value_1", prevYear);
        data.add(map);

        map = new HashMap<String, String>();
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

        // Each figure is fetched twice with the same code, once per cutoff date, so both columns
        // cover the same accounts.
        String propPlantSV = AccountingUtils3.getAccountClass(dateStr0, "1-2100");
        String propPlantSV1 = AccountingUtils3.getAccountClass(dateStr, "1-2100");

        map.put("attribute", padding + propPlantS);
        map.put("value", propPlantSV);
        map.put("value_1", propPlantSV1);
        data.add(map);

        map = new HashMap<String, String>();
        // The intangible row combines three codes per column, 1-5000, 1-3000 and 1-8000, through
        // addMoneyA; the same three are used for both dates.
        String intangibleAssSV = AccountingUtils3.getAccountClass(dateStr0, "1-5000");
        String intangibleAssS2 = AccountingUtils3.getAccountClass(dateStr0, "1-3000");
        String investmentsinAssEquitySV = AccountingUtils3.getAccountClass(dateStr0, "1-8000");
        intangibleAssSV = NumberUtils.addMoneyA(intangibleAssSV, intangibleAssS2);
        intangibleAssSV = NumberUtils.addMoneyA(intangibleAssSV, investmentsinAssEquitySV);
        String intangibleAssSV1 = AccountingUtils3.getAccountClass(dateStr, "1-5000");
        String investmentsinAssSV2 = AccountingUtils3.getAccountClass(dateStr, "1-3000");
        String investmentsinAssEquitySV1 = AccountingUtils3.getAccountClass(dateStr, "1-8000");
        intangibleAssSV1 = NumberUtils.addMoneyA(intangibleAssSV1, investmentsinAssSV2);
        intangibleAssSV1 = NumberUtils.addMoneyA(intangibleAssSV1, investmentsinAssEquitySV1);

        map.put("attribute", padding + intangibleAssS);
        map.put("value", intangibleAssSV);
        map.put("value_1", intangibleAssSV1);
        data.add(map);

        map = new HashMap<String, String>();

        String investmentsinAssSV = AccountingUtils3.getAccountClass(dateStr0, "1-2300");
        String investmentsinAssSV1 = AccountingUtils3.getAccountClass(dateStr, "1-2300");
        // investmentsinAssSV1 holds only the 1-2300 value, as in the first column.
        // The associates row shows the 1-2300 values counted in the total.
        map.put("attribute", padding + investmentsinAssS);
        map.put("value", investmentsinAssSV);
        map.put("value_1", investmentsinAssSV1);
        data.add(map);

        map = new HashMap<String, String>();
        // The 1-6000 values feed both this row and the non-current total below.
        String investForSaleSV = AccountingUtils3.getAccountClass(dateStr0, "1-6000");
        String investForSaleSV1 = AccountingUtils3.getAccountClass(dateStr, "1-6000");
        map.put("attribute", padding + investForSaleS);
        map.put("value", investForSaleSV);
        map.put("value_1", investForSaleSV1);
        data.add(map);

        map = new HashMap<String, String>();

        // The non-current total chains the four displayed row values, so a change to any row's
        // codes carries into this total and into total assets.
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

        map = new HashMap<String, String>();
        // Inventory and receivables are fetched with AccountingUtils3.getAccountType, whereas the
        // other current-asset rows use getAccountClass.
        String inventorySV = AccountingUtils3.getAccountType(dateStr0, "1-1400");
        String inventorySV1 = AccountingUtils3.getAccountType(dateStr, "1-1400");
        map.put("attribute", padding + inventoryS);
        map.put("value", inventorySV);
        map.put("value_1", inventorySV1);
        data.add(map);

        map = new HashMap<String, String>();
        String otherCashRecSV = AccountingUtils3.getAccountType(dateStr0, "1-1500");
        String otherCashRecSV1 = AccountingUtils3.getAccountType(dateStr, "1-1500");
        map.put("attribute", padding + otherCashRecS);
        map.put("value", otherCashRecSV);
        map.put("value_1", otherCashRecSV1);
        data.add(map);

        map = new HashMap<String, String>();
        String otherCurrentAssSV = AccountingUtils3.getAccountClass(dateStr0, "1-1900");
        String otherCurrentAssSV1 = AccountingUtils3.getAccountClass(dateStr, "1-1900");
        map.put("attribute", padding + otherCurrentAssS);
        map.put("value", otherCurrentAssSV);
        map.put("value_1", otherCurrentAssSV1);
        data.add(map);

        map = new HashMap<String, String>();
        String cashCashEqSV = AccountingUtils3.getAccountClass(dateStr0, "1-1001");
        String cashCashEqSV1 = AccountingUtils3.getAccountClass(dateStr, "1-1001");
        map.put("attribute", padding + cashCashEqS);
        map.put("value", cashCashEqSV);
        map.put("value_1", cashCashEqSV1);
        data.add(map);

        map = new HashMap<String, String>();
        // The current total chains inventory, receivables, other current assets and cash in that
        // order for each column.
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

        map = new HashMap<String, String>();
        // Total assets combine the current and non-current totals already computed, not the
        // individual rows again.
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

        // All equity and liability figures are fetched before any of their rows are added, because
        // verifyEquity below needs total assets and total liabilities before the share capital row
        // can be filled.
        String shareCapitalSV = AccountingUtils3.getAccountType(dateStr0, "3-1100");
        String shareCapitalSV1 = AccountingUtils3.getAccountType(dateStr, "3-1100");
        String reservesSV = AccountingUtils3.getAccountType(dateStr0, "3-1200");
        String reservesSV1 = AccountingUtils3.getAccountType(dateStr, "3-1200");
        String retainnedErnSV = AccountingUtils3.getAccountType(dateStr0, "3-8000");
        String retainnedErnSV1 = AccountingUtils3.getAccountType(dateStr, "3-8000");
        String noncontrolIntSV = AccountingUtils3.getAccountType(dateStr0, "3-7000");
        String noncontrolIntSV1 = AccountingUtils3.getAccountType(dateStr, "3-7000");

        // The non-current liability codes 2-2500, 2-2300, 2-4100 and 2-5000 are read through
        // getAccountClass for both dates.
        String longTBorrowSV = AccountingUtils3.getAccountClass(dateStr0, "2-2500");
        String longTBorrowSV1 = AccountingUtils3.getAccountClass(dateStr, "2-2500");
        String lomgTProvisionsSV = AccountingUtils3.getAccountClass(dateStr0, "2-2300");
        String lomgTProvisionsSV1 = AccountingUtils3.getAccountClass(dateStr, "2-2300");

        String liabilitiesForDeferredTaxSV = AccountingUtils3.getAccountClass(dateStr0, "2-4100");
        String liabilitiesForDeferredTaxSV1 = AccountingUtils3.getAccountClass(dateStr, "2-4100");

        String liabilitiesHelForSaleSV = AccountingUtils3.getAccountClass(dateStr0, "2-5000");
        String liabilitiesHelForSaleSV1 = AccountingUtils3.getAccountClass(dateStr, "2-5000");

        // This subtotal is the value shown on the total non-current liabilities row.
        String noncurrentLiabilitiesSV = NumberUtils.addMoneyA(longTBorrowSV, lomgTProvisionsSV);
        noncurrentLiabilitiesSV = NumberUtils.addMoneyA(noncurrentLiabilitiesSV, liabilitiesForDeferredTaxSV);
        noncurrentLiabilitiesSV = NumberUtils.addMoneyA(noncurrentLiabilitiesSV, liabilitiesHelForSaleSV);

        String noncurrentLiabilitiesSV1 = NumberUtils.addMoneyA(longTBorrowSV1, lomgTProvisionsSV1);
        noncurrentLiabilitiesSV1 = NumberUtils.addMoneyA(noncurrentLiabilitiesSV1, liabilitiesForDeferredTaxSV1);
        noncurrentLiabilitiesSV1 = NumberUtils.addMoneyA(noncurrentLiabilitiesSV1, liabilitiesHelForSaleSV1);

        // Current liabilities mix getAccountType for 2-1500, 2-4000 and 2-1900 with
        // getAccountClass for 2-1600 and 2-1400.
        String otherPayablesSV = AccountingUtils3.getAccountType(dateStr0, "2-1500");
        String otherPayablesSV1 = AccountingUtils3.getAccountType(dateStr, "2-1500");

        String borrowingsSV = AccountingUtils3.getAccountClass(dateStr0, "2-1600");
        String borrowingsSV1 = AccountingUtils3.getAccountClass(dateStr, "2-1600");

        String taxPayableSV = AccountingUtils3.getAccountType(dateStr0, "2-4000");
        String taxPayableSV1 = AccountingUtils3.getAccountType(dateStr, "2-4000");
        String otherCurrentLiabilitiesSV = AccountingUtils3.getAccountType(dateStr0, "2-1900");
        String otherCurrentLiabilitiesSV1 = AccountingUtils3.getAccountType(dateStr, "2-1900");
        String provisionsSV = AccountingUtils3.getAccountClass(dateStr0, "2-1400");
        String provisionsSV1 = AccountingUtils3.getAccountClass(dateStr, "2-1400");

        // All five current liability figures are chained here, independent of the order in which
        // their rows are displayed.
        String currentLiabilitiesSV = NumberUtils.addMoneyA(otherPayablesSV, borrowingsSV);
        currentLiabilitiesSV = NumberUtils.addMoneyA(currentLiabilitiesSV, taxPayableSV);
        currentLiabilitiesSV = NumberUtils.addMoneyA(currentLiabilitiesSV, otherCurrentLiabilitiesSV);
        currentLiabilitiesSV = NumberUtils.addMoneyA(currentLiabilitiesSV, provisionsSV);

        String currentLiabilitiesSV1 = NumberUtils.addMoneyA(otherPayablesSV1, borrowingsSV1);
        currentLiabilitiesSV1 = NumberUtils.addMoneyA(currentLiabilitiesSV1, taxPayableSV1);
        currentLiabilitiesSV1 = NumberUtils.addMoneyA(currentLiabilitiesSV1, otherCurrentLiabilitiesSV1);
        currentLiabilitiesSV1 = NumberUtils.addMoneyA(currentLiabilitiesSV1, provisionsSV1);

        // Total liabilities are the non-current subtotal combined with the current subtotal for
        // each column.
        String totalLiabilitySV = NumberUtils.addMoneyA(noncurrentLiabilitiesSV, currentLiabilitiesSV);
        String totalLiabilitySV1 = NumberUtils.addMoneyA(noncurrentLiabilitiesSV1, currentLiabilitiesSV1);

        // The share capital figure is replaced by verifyEquity's result, computed from the other
        // three equity parts, total assets and total liabilities. It is then reformatted by
        // showMoneyA, so the share capital row and total equity both use the adjusted figure.
        shareCapitalSV = AccountingUtils3.verifyEquity(shareCapitalSV, reservesSV, retainnedErnSV, noncontrolIntSV, totalAssSV, totalLiabilitySV);
        shareCapitalSV = NumberUtils.showMoneyA(shareCapitalSV);

        shareCapitalSV1 = AccountingUtils3.verifyEquity(shareCapitalSV1, reservesSV1, retainnedErnSV1, noncontrolIntSV1, totalAssSV1, totalLiabilitySV1);
        shareCapitalSV1 = NumberUtils.showMoneyA(shareCapitalSV1);

        // Total equity chains the adjusted share capital with reserves, retained earnings and the
        // 3-7000 figure.
        String totalEquitySV = NumberUtils.addMoneyA(shareCapitalSV, reservesSV);
        totalEquitySV = NumberUtils.addMoneyA(totalEquitySV, retainnedErnSV);
        totalEquitySV = NumberUtils.addMoneyA(totalEquitySV, noncontrolIntSV);

        String totalEquitySV1 = NumberUtils.addMoneyA(shareCapitalSV1, reservesSV1);
        totalEquitySV1 = NumberUtils.addMoneyA(totalEquitySV1, retainnedErnSV1);
        totalEquitySV1 = NumberUtils.addMoneyA(totalEquitySV1, noncontrolIntSV1);

        // These labels are fetched here because they are first needed for the 2-4100 and 2-5000
        // rows further down.
        String liabilitiesForCurrentTaxS = PropNames.getS("bt_liabilities_for_current_tax");
        String liabilitiesForDeferredTaxS = PropNames.getS("bt_liabilities_for_defrerred_tax");
        String liabilitiesForSaleS = PropNames.getS("bt_liabilities_for_sale");

        // The first column's grand total uses total equity as summed above, with no further
        // adjustment.
        String equityLiabilSV = NumberUtils.addMoneyA(totalEquitySV, totalLiabilitySV);

        // Only the second column's total equity passes through AccountingUtils1.getEquityBalance,
        // and both the total equity row and the grand total for value_1 show that result.
        totalEquitySV1 = AccountingUtils1.getEquityBalance(totalAssSV1, totalLiabilitySV1, totalEquitySV1);
        String equityLiabilSV1 = NumberUtils.addMoneyA(totalEquitySV1, totalLiabilitySV1);

        // Equity rows are added here, after the figures are settled, and unlike the asset and
        // liability detail rows they carry no padding.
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

        map = new HashMap<String, String>();
        // Uppercased labels mark the main headings and grand totals: assets, total assets, equity
        // and liabilities, total equity, total liabilities and the final total.
        map.put("attribute", totleS.toUpperCase());
        map.put("value", totalEquitySV);
        map.put("value_1", totalEquitySV1);
        data.add(map);

        map = new HashMap<String, String>();
        map.put("attribute", "");
        map.put("value", "");
        map.put("value_1", "");
        data.add(map);

        map = new HashMap<String, String>();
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

        // Provisions are displayed before other current liabilities, while the total current
        // liabilities figure was already computed from all five values.
        map = new HashMap<String, String>();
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

        // The last row pairs the equity and liabilities totals computed earlier, one per column.
        map = new HashMap<String, String>();
        map.put("attribute", equityLiabilitiesS.toUpperCase());
        map.put("value", equityLiabilSV);
        map.put("value_1", equityLiabilSV1);
        data.add(map);

        Vector<String> inV = new Vector<String>();
        inV.add("attribute");
        inV.add("value");
        inV.add("value_1");
        Utils.mapHashtables(data, inV, inV);
        return data;
    }

    @SuppressWarnings("unchecked")
    public static Hashtable<String, Vector> reportDataV(String startDate, String endDate) {
        ArrayList<HashMap<String, String>> data = reportData(startDate, endDate);

        Vector<String> inV = new Vector<String>();
        inV.add("attribute");
        inV.add("value");
        inV.add("value_1");
        // The key list must match the keys in every row map of reportData and the names in
        // setupColumnNames.
        Hashtable<String, Vector> dataV = Utils.mapHashtables(data, inV, inV);

        return dataV;
    }
}
