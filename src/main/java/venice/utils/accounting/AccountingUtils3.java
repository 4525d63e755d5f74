/*
 * Computes account balances for financial reports and returns them as display money strings. Some
 * methods sum stored balances from the accountInfo table, and others rebuild a balance as of a
 * given date from the AccTransactionX ledger. The type-based methods turn a type prefix into a SQL
 * IN list of Classification values, and caller strings are passed through escapeSql before being
 * quoted into SQL. The dated methods read account rows and transaction rows in two queries, keep
 * the latest-dated ledger balance per account, and fall back to the stored opening balance for
 * accounts with no ledger row. The operations start date decides which accounts count as started;
 * it comes from the OPERTATIONS_START setting, or else from the installation date.
 */
package venice.utils.accounting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.order.Account;
import venice.utils.LicenseAdmin;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.accounting.AccountInfoTableModel;

/**
 * Holds only static methods and no fields of its own; the date parsing and formatting all go
 * through the shared Utils.simpleDateFormat instance.
 */
public class AccountingUtils3 {

    // Doubles single quotes so a value can be embedded in a quoted SQL literal.
    private static String escapeSql(String value) {
        // A null value stays null, so a caller that wraps the result in quotes gets the text
        // 'null'. For example, O'Brien becomes O''Brien, which SQL reads back as the original
        // text.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Types are matched by prefix: "Assets..." selects Asset, "Liabil..." selects Liability, and
     * "Expense..." selects both Expense and Expenses. Any other text is used as one exact
     * classification; for example, "Revenue" gives ('Revenue'). Only accounts with ACCOUNT_TYPE
     * 'Details' are summed.
     */
    public static String getAccountsOfType(String type) {

        if (type.startsWith("Assets")) {
            type = "'Asset', 'Asset'";
        } else if (type.startsWith("Liabil")) {
            type = "'Liability', 'Liability'";
        } else if (type.startsWith("Expense")) {
            type = "'Expense', 'Expenses'";
        } else {
            type = "'" + escapeSql(type) + "'";
        }

        // The parentheses turn the quoted values into the list that the IN clause needs.
        String typeStr = "(" + type + ")";
        String query = "SELECT SUM(CURRENT_BALANCE) AS BALANCE FROM " +
                "accountInfo " +
                "WHERE Classification IN " + typeStr + " " +
                "AND ACCOUNT_TYPE='Details' ";

        Hashtable<String, String> data = new Hashtable<String, String>();
        // The BALANCE key matches the alias in the SELECT, and the sum is read back from that key
        // after selectUnique returns.
        data.put("BALANCE", new String());

        // Called before each static select, and the returned instance is not used here.
        UseDB.getInstance();
        UseDB.selectUnique(query, data);
        String out = data.get("BALANCE");

        // SQL SUM over no matching rows yields NULL, so the value passed to showMoneyA can be null
        // or empty.
        out = NumberUtils.showMoneyA(out);

        return out;
    }

    /**
     * Works like getAccountsOfType, but counts only accounts whose CLASS_TERM is 'Current'. Here
     * the prefix test is "Asset", so both "Asset" and "Assets" map to the list ('Asset',
     * 'Assets').
     */
    public static String getCurrent(String type) {

        if (type.startsWith("Asset")) {
            type = "'Asset', 'Assets'";
        } else if (type.startsWith("Liabil")) {
            type = "'Liability', 'Liability'";
        } else if (type.startsWith("Expense")) {
            type = "'Expense', 'Expenses'";
        } else {
            type = "'" + escapeSql(type) + "'";
        }

        String typeStr = "(" + type + ")";
        String query = "SELECT SUM(CURRENT_BALANCE) AS BALANCE FROM " +
                "accountInfo " +
                "WHERE Classification IN " + typeStr + " " +
                "AND CLASS_TERM='Current' " +
                "AND ACCOUNT_TYPE='Details' ";

        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("BALANCE", new String());

        UseDB.getInstance();
        UseDB.selectUnique(query, data);
        String out = data.get("BALANCE");

        out = NumberUtils.showMoneyA(out);

        return out;
    }

    /**
     * Works like getAccountsOfType, but counts only accounts whose CLASS_TERM is 'Noncurrent'. The
     * prefix test is "Assets", so a plain "Asset" falls through and is matched as one exact
     * classification.
     */
    public static String getNoncurrent(String type) {

        if (type.startsWith("Assets")) {
            type = "'Asset', 'Asset'";
        } else if (type.startsWith("Liabil")) {
            type = "'Liability', 'Liability'";
        } else if (type.startsWith("Expense")) {
            type = "'Expense', 'Expenses'";
        } else {
            type = "'" + escapeSql(type) + "'";
        }

        String typeStr = "(" + type + ")";
        String query = "SELECT SUM(CURRENT_BALANCE) AS BALANCE FROM " +
                "accountInfo " +
                "WHERE Classification IN  " + typeStr + " " +
                "AND CLASS_TERM='Noncurrent' " +
                "AND ACCOUNT_TYPE='Details' ";
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("BALANCE", new String());

        UseDB.getInstance();
        UseDB.selectUnique(query, data);
        String out = data.get("BALANCE");

        out = NumberUtils.showMoneyA(out);

        return out;
    }

    /**
     * Sums the current balances of the detail accounts whose HEADER_REF equals the given value,
     * and formats the total for display.
     */
    public static String getAccountClass(String accountClass) {
        String query = "SELECT SUM(CURRENT_BALANCE) AS BALANCE FROM accountInfo  " +
                "WHERE HEADER_REF='" + escapeSql(accountClass) + "' AND ACCOUNT_TYPE='Details'";
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("BALANCE", new String());

        UseDB.getInstance();
        UseDB.selectUnique(query, data);
        String out = data.get("BALANCE");

        out = NumberUtils.showMoneyA(out);

        return out;
    }

    /**
     * Returns the total balance, as of dateRange, of the detail accounts under the HEADER_REF
     * accountClass. When no date is given, it uses the date one year before today. Each account
     * opened before that date contributes its latest ledger balance up to the date, or its stored
     * opening balance if it has no ledger row.
     */
    public static String getAccountClassA(String dateRange, String accountClass) {

        SimpleDateFormat df = Utils.simpleDateFormat;
        if (dateRange == null || dateRange.length() == 0) {
            Date date = new Date();
            // The deprecated Date constructor counts years from 1900, so getYear() - 1 keeps the
            // same month and day one year earlier.
            date = new Date(date.getYear() - 1, date.getMonth(),
                    date.getDate());
            dateRange = df.format(date);
        }

        Date date0 = new Date();
        Date currentDate = new Date();
        // If the date text can't be parsed, currentDate stays at the present moment, while the
        // text is still used as given in the ledger query below.
        try {
            currentDate = df.parse(dateRange);
        } catch (Exception ex) {
        }

        df.format(date0);
        // Each key names a column for selectSet, which fills one vector per column; entries at the
        // same index belong to the same account row.
        Hashtable<String, Vector> dtaList = new Hashtable<String, Vector>();
        dtaList.put("Opening_Balance", new Vector<String>());
        dtaList.put("Current_Balance", new Vector<String>());
        dtaList.put("Account_Number", new Vector<String>());
        dtaList.put("DATE_OPENED", new Vector<String>());

        String sql = " SELECT Current_Balance, Opening_Balance,  Account_Name, Account_Number, DATE_OPENED " +
                " FROM " +
                " AccountInfo " +
                " WHERE " +
                " Header_Ref='" + escapeSql(accountClass) + "' " +
                " AND ACCOUNT_TYPE='Details'";

        UseDB.getInstance();
        UseDB.selectSet(sql, dtaList);

        Hashtable dta = new Hashtable();
        dta.put("Account_Number", new Vector<String>());
        dta.put("Balance", new Vector<String>());
        dta.put("Transaction_Date", new Vector<String>());

        // This query doesn't filter by account, so it reads every ledger row dated up to the as-of
        // date, and the loop below picks the rows it needs. Transaction_ID DESC only orders rows
        // that share an account and a date.
        sql = "SELECT Account_Number, Balance, Transaction_Date" +
                " from AccTransactionX " +
                " WHERE " +
                " Transaction_Date <= '" + escapeSql(dateRange) + "'" +
                " ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC ";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dta);

        Hashtable accounts = new Hashtable();
        Vector accountsV = (Vector) dta.get("Account_Number");
        Vector balanceV = (Vector) dta.get("Balance");
        Vector transactionDateV = (Vector) dta.get("Transaction_Date");
        Date procDate = null;
        Date procDate1 = null;

        Vector accountsV1 = new Vector();
        double openBalance = 0;

        // Rows arrive sorted by account and then date, so the first row seen for an account is
        // stored at once. A later row for that account replaces the stored balance only when its
        // date is after procDate, and a later row whose date won't parse is skipped.
        for (int i = 0; i < accountsV.size(); i++) {
            String account = (String) accountsV.elementAt(i);
            if (!accounts.containsKey(account)) {
                accounts.put(account, balanceV.elementAt(i));
                try {
                    procDate = df.parse((String) transactionDateV.elementAt(i));
                } catch (ParseException pEx) {
                }
            } else {

                try {
                    procDate1 = df.parse((String) transactionDateV.elementAt(i));
                } catch (ParseException pEx1) {
                    continue;
                }
                if (procDate1.after(procDate)) {
                    accounts.put(account, balanceV.elementAt(i));
                    procDate = procDate1;
                }
            }
        }

        accountsV1 = new Vector();
        accountsV = (Vector) dtaList.get("Account_Number");
        balanceV = (Vector) dtaList.get("Opening_Balance");
        Vector<String> dateOpenedV = dtaList.get("DATE_OPENED");

        // DATE_OPENED is parsed for each account. A blank or unparsable value leaves openDate
        // equal to currentDate, and then before() is false, so that account is left out of the
        // total.
        for (int i = 0; i < accountsV.size(); i++) {

            String dateS = dateOpenedV.elementAt(i);
            Date openDate = currentDate;
            if (dateS != null && dateS.length() > 0) {
                try {
                    openDate = df.parse(dateS);
                } catch (Exception ex) {
                }
            }

            // The test is strict: an account opened on the as-of date itself is not counted.
            if (openDate.before(currentDate)) {

                // A ledger balance found for the account wins over its stored opening balance.
                if (accounts.containsKey((String) accountsV.elementAt(i))) {
                    String openbalance = (String) accounts.get((String) accountsV.elementAt(i));
                    openBalance += NumberUtils.stringToMoney(openbalance);
                } else {
                    String openB = (String) balanceV.elementAt(i);
                    openBalance += NumberUtils.stringToMoney(openB);
                }
            }
        }

        String out = NumberUtils.showMoneyA(openBalance);

        return out;
    }

    /**
     * Returns the combined balance at the start date of the accounts listed under accountNumber by
     * getAccountListBySubtypeRef. It takes each account's current balance and subtracts the
     * increment that AccountingUtils2.accountIncrements reports between the start date and today.
     * The start date defaults to one year before today.
     */
    public static String getAccountClass(String dateRange, String accountNumber) {

        SimpleDateFormat df = Utils.simpleDateFormat;
        Date endDateD = new Date();
        String endDate = df.format(endDateD);

        Calendar cal = Calendar.getInstance();
        cal.setTime(endDateD);
        cal.add(Calendar.YEAR, -1);
        Date startDateD = cal.getTime();

        String startDate = dateRange;

        if (startDate == null || startDate.length() == 0) {
            startDate = df.format(startDateD);
        }

        // A start date later than today is clamped to today. If the text fails to parse,
        // startDateD keeps the one-year-back value while startDate keeps the caller's text.
        try {
            startDateD = df.parse(startDate);
            if (startDateD.after(endDateD)) {
                startDate = endDate;
                startDateD = endDateD;
            }
        } catch (Exception ex) {
        }

        String accNumbers = "";

        String openBal = "0.00";
        String currentBal = "0.00";

        Account accountRef = AccountInfoTableModel.getAccount(accountNumber);
        // An unknown account number returns "0.00" without querying increments.
        if (accountRef == null) {
            return currentBal;
        }

        String classification = accountRef.getClassification();
        List<Account> accountList = AccountInfoTableModel.getAccountListBySubtypeRef(accountNumber);

        Vector<String> accNumbersV = new Vector<String>();
        Hashtable<String, Vector<String>> accData = new Hashtable<String, Vector<String>>();
        Hashtable<String, Boolean> accWasNotStarted = new Hashtable<String, Boolean>();

        // Builds a comma-separated list of quoted numbers for accountIncrements; for accounts A1
        // and A2 it gives 'A1', 'A2'. It also records each account's opening and current balance,
        // and whether the account had started by the start date.
        for (Account account : accountList) {
            if (accNumbers.length() > 0) {
                accNumbers = accNumbers + ", ";
            }
            String accNumber = account.getNumber();
            String opneB = account.getOpenBalance();
            Date openDate = account.getStartDate();

            // getOpertaionStartDate falls back to the current moment rather than null, so an
            // account with no start date is judged against the operations start date.
            if (openDate == null) {
                openDate = getOpertaionStartDate();
            }
            // An account counts as started when it opened on or before the start date.
            if (openDate != null && !openDate.after(startDateD)) {
                accWasNotStarted.put(accNumber, false);
            } else {
                accWasNotStarted.put(accNumber, true);
            }

            String curB = account.getBalance();
            accNumbers = accNumbers + "'" + accNumber + "'";
            Vector<String> dd = new Vector<String>();
            accNumbersV.add(accNumber);
            // Index 0 holds the opening balance and index 1 the current balance; the loop below
            // reads them back by these positions.
            dd.add(opneB);
            dd.add(curB);
            accData.put(accNumber, dd);
        }

        ArrayList<HashMap<String, String>> transactionData = AccountingUtils2.accountIncrements(startDate, endDate, accNumbers, classification);

        Hashtable<String, String> balancesAccH = new Hashtable<String, String>();
        // Maps each account number to its increment text over the period, and the loop below looks
        // these up by account number.
        Hashtable<String, String> transactionAccH = Utils.mapHashtables2(transactionData);

        double totalD = 0;
        String balanceChange = "0";

        if (accNumbersV.size() > 0) {
            for (String accNum : accNumbersV) {
                String val = transactionAccH.get(accNum);

                Vector<String> dd = accData.get(accNum);
                openBal = dd.get(0);
                currentBal = dd.get(1);

                double currentBalD = NumberUtils.stringToMoney(currentBal);
                double openBalD = NumberUtils.stringToMoney(openBal);
                boolean accNotStarted = accWasNotStarted.get(accNum);

                // An account that had not started by the start date adds zero to the total.
                if (accNotStarted) {
                    currentBal = "0.00";
                    currentBalD = 0;
                } else {
                    // With no increment recorded in the window the current balance is the
                    // balance at the start date.
                    if (val == null || val.length() == 0) {
                        currentBal = NumberUtils.showMoney(currentBalD);
                    } else {
                        balanceChange = val;
                        double balanceChangeD = NumberUtils.stringToMoney(balanceChange);
                        // Subtracting the period's increment rolls the current balance back to the
                        // start date; for example, current 500.00 with an increment of 120.00
                        // gives 380.00.
                        currentBalD = currentBalD - balanceChangeD;
                        currentBal = NumberUtils.showMoney(currentBalD);
                    }
                }
                balancesAccH.put(accNum, currentBal);
                totalD = totalD + currentBalD;
            }
        }

        String currentBalanceS = NumberUtils.showMoneyA(totalD);
        return currentBalanceS;
    }

    /**
     * Returns the formatted stored current balance of the single detail account with this
     * ACCOUNT_NUMBER. Despite the parameter name, it matches on the account number and not on
     * HEADER_REF.
     */
    public static String getAccountType(String accountClass) {
        String query = "SELECT SUM(CURRENT_BALANCE) AS BALANCE FROM accountInfo  " +
                "WHERE ACCOUNT_NUMBER='" + escapeSql(accountClass) + "' AND ACCOUNT_TYPE='Details'";
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("BALANCE", new String());

        UseDB.getInstance();
        UseDB.selectUnique(query, data);
        String out = data.get("BALANCE");

        out = NumberUtils.showMoneyA(out);

        return out;
    }

    /**
     * Returns one account's balance as of dateRange, defaulting to one year before today. The
     * value is the raw balance text of the latest ledger row up to that date, or the stored
     * opening balance when there is none. The result is not passed through showMoneyA, and "0.00"
     * covers a date before operations started, an account opened later, and empty values.
     */
    public static String getAccountType(String dateRange, String accountNumber) {

        SimpleDateFormat df = Utils.simpleDateFormat;
        if (dateRange == null || dateRange.length() == 0) {
            Date date = new Date();
            date = new Date(date.getYear() - 1, date.getMonth(),
                    date.getDate());
            dateRange = df.format(date);
        }

        Date date0 = new Date();
        df.format(date0);
        Date currentDate = new Date();

        try {
            currentDate = df.parse(dateRange);
        } catch (Exception ex) {
        }

        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("Opening_Balance", new String());
        data.put("Current_Balance", new String());
        data.put("Account_Number", new String());
        data.put("DATE_OPENED", new String());

        String sql = " SELECT Current_Balance, Opening_Balance,  Account_Name, Account_Number, DATE_OPENED " +
                " FROM " +
                " AccountInfo " +
                " WHERE " +
                " ACCOUNT_NUMBER='" + escapeSql(accountNumber) + "' " +
                " AND ACCOUNT_TYPE='Details'";

        UseDB.getInstance();
        // selectUnique fills the single-value map from the account row; if no account matches, the
        // values stay as they were set above.
        UseDB.selectUnique(sql, data);

        String accNumber = data.get("Account_Number");
        String openBal = data.get("Opening_Balance");
        String openDateS = data.get("DATE_OPENED");

        Hashtable dta = new Hashtable();
        dta.put("Account_Number", new Vector<String>());
        dta.put("Balance", new Vector<String>());
        dta.put("Transaction_Date", new Vector<String>());

        sql = "SELECT Account_Number, Balance, Transaction_Date" +
                " from AccTransactionX " +
                " WHERE  Account_Number='" + escapeSql(accountNumber) + "' " +
                " AND Transaction_Date <= '" + escapeSql(dateRange) + "'" +
                " ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC ";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dta);

        Vector accountsV = (Vector) dta.get("Account_Number");
        Vector balanceV = (Vector) dta.get("Balance");
        Vector transactionDateV = (Vector) dta.get("Transaction_Date");

        Date procDate = null;
        Date procDate1 = null;

        String openBal0 = "0.00";
        String currentBalanceS = "0.00";

        // When DATE_OPENED is blank or unparsable, the account is treated as opened on the
        // operations start date.
        Date openDate = getOpertaionStartDate();
        Date startOperationsDate = getOpertaionStartDate();

        if (openDateS != null && openDateS.length() > 0) {
            try {
                openDate = df.parse(openDateS);
            } catch (Exception ex) {
            }
        }

        // An as-of date before operations started gives "0.00" whatever the account holds.
        if (currentDate.before(startOperationsDate)) {
            currentBalanceS = openBal0;
        } else {
            // When the account opened on or before the as-of date the latest transaction balance
            // up to that date is returned, else its stored opening balance; an account opened
            // later reports "0.00".
            if (!openDate.after(currentDate)) {
                currentBalanceS = openBal;
                // procDate starts null, so the first parsable row is taken, and each row with a
                // strictly later date replaces it. Among rows on the same date the first one is
                // kept, which under Transaction_ID DESC is the one with the highest ID.
                for (int i = 0; i < accountsV.size(); i++) {
                    String account = (String) accountsV.elementAt(i);

                    try {
                        procDate1 = df.parse((String) transactionDateV.elementAt(i));
                    } catch (ParseException pEx1) {
                        continue;
                    }
                    if (procDate == null || procDate1.after(procDate)) {
                        currentBalanceS = (String) balanceV.elementAt(i);
                        procDate = procDate1;
                    }
                }
            } else {
                currentBalanceS = openBal0;
            }
        }

        // Covers a missing account, where openBal is empty, and a ledger row with a blank balance.
        if (currentBalanceS == null || currentBalanceS.length() == 0) {
            currentBalanceS = "0.00";
        }
        return currentBalanceS;
    }

    /**
     * Returns the total balance, as of dateRange, of the detail accounts of a classification type.
     * It uses the same type prefixes as getAccountsOfType and the same as-of rules as
     * getAccountClassA: only accounts opened strictly before the date count, each with its latest
     * ledger balance or its stored opening balance.
     */
    public static String getAccountsOfType(String dateRange, String type) {

        if (type.startsWith("Assets")) {
            type = "'Asset', 'Asset'";
        } else if (type.startsWith("Liabil")) {
            type = "'Liability', 'Liability'";
        } else if (type.startsWith("Expense")) {
            type = "'Expense', 'Expenses'";
        } else {
            type = "'" + escapeSql(type) + "'";
        }
        String typeStr = "(" + type + ")";

        SimpleDateFormat df = Utils.simpleDateFormat;
        if (dateRange == null || dateRange.length() == 0) {
            Date date = new Date();
            date = new Date(date.getYear() - 1, date.getMonth(),
                    date.getDate());
            dateRange = df.format(date);
        }

        Date date0 = new Date();
        Date currentDate = new Date();
        try {
            currentDate = df.parse(dateRange);
        } catch (Exception ex) {
        }

        df.format(date0);
        Hashtable<String, Vector> dtaList = new Hashtable<String, Vector>();
        dtaList.put("Opening_Balance", new Vector<String>());
        dtaList.put("Current_Balance", new Vector<String>());
        dtaList.put("Account_Number", new Vector<String>());
        dtaList.put("DATE_OPENED", new Vector<String>());

        String sql = " SELECT ac.Current_Balance, ac.Opening_Balance,  ac.Classification, ac.Account_Name, ac.Account_Number, " +
                " ac.DATE_OPENED " +
                " FROM " +
                " AccountInfo ac" +
                " WHERE " +
                " ac.Account_Type='Details' " +
                " AND ac.Classification IN  " + typeStr + " " +
                " AND ac.ACCOUNT_TYPE='Details' ";

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dtaList);

        Hashtable dta = new Hashtable();
        dta.put("Account_Number", new Vector<String>());
        dta.put("Balance", new Vector<String>());
        dta.put("Transaction_Date", new Vector<String>());

        // Reads all ledger rows up to the as-of date for every account; matching them to the
        // selected accounts happens in the second loop through the accounts map.
        sql = "SELECT Account_Number, Balance, Transaction_Date" +
                " from AccTransactionX " +
                " WHERE " +
                " Transaction_Date <= '" + escapeSql(dateRange) + "'" +
                " ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC ";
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

        Vector accountsV1 = new Vector();
        double openBalance = 0;

        // Keeps a balance for each account in the ledger rows, replacing it only when a row's date
        // is after procDate, in the same way as getAccountClassA.
        for (int i = 0; i < accountsV.size(); i++) {
            String account = (String) accountsV.elementAt(i);
            if (!accounts.containsKey(account)) {
                accounts.put(account, balanceV.elementAt(i));
                try {
                    procDate = df.parse((String) transactionDateV.elementAt(i));
                } catch (ParseException pEx) {
                }
            } else {

                try {
                    procDate1 = df.parse((String) transactionDateV.elementAt(i));
                } catch (ParseException pEx1) {
                    continue;
                }
                if (procDate1.after(procDate)) {
                    accounts.put(account, balanceV.elementAt(i));
                    procDate = procDate1;
                }
            }
        }

        accountsV1 = new Vector();


        accountsV = (Vector) dtaList.get("Account_Number");
        balanceV = (Vector) dtaList.get("Opening_Balance");
        Vector<String> dateOpenedV = dtaList.get("DATE_OPENED");

        // A blank or unparsable DATE_OPENED leaves openDate equal to currentDate, so that account
        // is excluded; an account opened on the as-of date is excluded too.
        for (int i = 0; i < accountsV.size(); i++) {

            String dateS = dateOpenedV.elementAt(i);
            Date openDate = currentDate;
            if (dateS != null && dateS.length() > 0) {
                try {
                    openDate = df.parse(dateS);
                } catch (Exception ex) {
                }
            }

            if (openDate.before(currentDate)) {

                if (accounts.containsKey((String) accountsV.elementAt(i))) {
                    String openbalance = (String) accounts.get((String) accountsV.elementAt(i));
                    openBalance += NumberUtils.stringToMoney(openbalance);
                } else {
                    String openB = (String) balanceV.elementAt(i);
                    openBalance += NumberUtils.stringToMoney(openB);
                }
            }
        }

        String out = NumberUtils.showMoneyA(openBalance);

        return out;
    }

    /**
     * Returns the total balance, as of dateRange, of the detail accounts of a type whose
     * CLASS_TERM equals term exactly. Unlike getAccountsOfType with a date, it doesn't read
     * DATE_OPENED, so every matching account adds its latest ledger balance, or else its opening
     * balance, whenever it was opened.
     */
    public static String getCurrentNoncurrent(String dateRange, String type, String term) {

        if (type.startsWith("Assets")) {
            type = "'Asset', 'Asset'";
        } else if (type.startsWith("Liabil")) {
            type = "'Liability', 'Liability'";
        } else if (type.startsWith("Expense")) {
            type = "'Expense', 'Expenses'";
        } else {
            type = "'" + escapeSql(type) + "'";
        }
        String typeStr = "(" + type + ")";

        SimpleDateFormat df = Utils.simpleDateFormat;
        if (dateRange == null || dateRange.length() == 0) {
            Date date = new Date();
            date = new Date(date.getYear() - 1, date.getMonth(),
                    date.getDate());
            dateRange = df.format(date);
        }

        Date date0 = new Date();
        df.format(date0);

        Hashtable<String, Vector> dtaList = new Hashtable<String, Vector>();
        dtaList.put("Opening_Balance", new Vector<String>());
        dtaList.put("Current_Balance", new Vector<String>());
        dtaList.put("Account_Number", new Vector<String>());

        String sql = " SELECT ac.Current_Balance, ac.Opening_Balance,  ac.Classification, ac.Account_Name, ac.Account_Number " +
                " FROM " +
                " AccountInfo ac" +
                " WHERE " +
                " ac.Account_Type='Details' " +
                " AND ac.Classification IN  " + typeStr +
                " AND ac.CLASS_TERM='" + escapeSql(term) + "'" +
                " AND ac.ACCOUNT_TYPE='Details' ";

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dtaList);

        Vector accNumbers = dtaList.get("Account_Number");
        Vector curentBal = dtaList.get("Current_Balance");

        Hashtable dta = new Hashtable();
        dta.put("Account_Number", new Vector<String>());
        dta.put("Balance", new Vector<String>());
        dta.put("Transaction_Date", new Vector<String>());

        // Reads all ledger rows up to the as-of date; the accounts map built below keeps one
        // balance per account number.
        sql = "SELECT Account_Number, Balance, Transaction_Date" +
                " from AccTransactionX " +
                " WHERE " +
                " Transaction_Date <= '" + escapeSql(dateRange) + "'" +
                " ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC ";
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

        Vector accountsV1 = new Vector();
        double openBalance = 0;

        for (int i = 0; i < accountsV.size(); i++) {
            String account = (String) accountsV.elementAt(i);
            if (!accounts.containsKey(account)) {
                accounts.put(account, balanceV.elementAt(i));
                try {
                    procDate = df.parse((String) transactionDateV.elementAt(i));
                } catch (ParseException pEx) {
                }
            } else {

                try {
                    procDate1 = df.parse((String) transactionDateV.elementAt(i));
                } catch (ParseException pEx1) {
                    continue;
                }
                if (procDate1.after(procDate)) {
                    accounts.put(account, balanceV.elementAt(i));
                    procDate = procDate1;
                }
            }
        }

        accountsV1 = new Vector();


        accountsV = (Vector) dtaList.get("Account_Number");
        balanceV = (Vector) dtaList.get("Opening_Balance");

        // Each account selected by type and term contributes exactly once, and its ledger balance
        // takes priority over its opening balance.
        for (int i = 0; i < accountsV.size(); i++) {

            if (accounts.containsKey((String) accountsV.elementAt(i))) {
                String openbalance = (String) accounts.get((String) accountsV.elementAt(i));
                openBalance += NumberUtils.stringToMoney(openbalance);
            } else {
                String openB = (String) balanceV.elementAt(i);
                openBalance += NumberUtils.stringToMoney(openB);
            }
        }

        String out = NumberUtils.showMoneyA(openBalance);

        return out;
    }

    /**
     * Works out share capital as the balancing figure of the equity section: total assets minus
     * total liabilities, reserves, retained earnings and non-controlling interest. For example,
     * 1000 - 400 - 100 - 150 - 50 gives 300. The result is formatted with showMoney.
     */
    public static String verifyEquity(String shareCapitalSV, String reservesSV, String retainnedErnSV, String noncontrolIntSV, String totalAssSV, String totalLiabilitySV) {

        double shareCapitalSVD = NumberUtils.stringToMoney(shareCapitalSV);
        double reservesSVD = NumberUtils.stringToMoney(reservesSV);
        double retainnedErnSVD = NumberUtils.stringToMoney(retainnedErnSV);
        double noncontrolIntSVD = NumberUtils.stringToMoney(noncontrolIntSV);
        double totalAssSVD = NumberUtils.stringToMoney(totalAssSV);
        double totalLiabilitySVD = NumberUtils.stringToMoney(totalLiabilitySV);

        shareCapitalSVD = totalAssSVD - totalLiabilitySVD;
        shareCapitalSVD = shareCapitalSVD - reservesSVD;
        shareCapitalSVD = shareCapitalSVD - retainnedErnSVD;
        shareCapitalSVD = shareCapitalSVD - noncontrolIntSVD;

        String out = NumberUtils.showMoney(shareCapitalSVD);
        return out;
    }

    /**
     * Reads the OPERTATIONS_START setting and falls back to LicenseAdmin.checkInstallationDate
     * when the setting is empty. If neither gives parsable text, it returns the current moment, so
     * the result is never null.
     */
    public static Date getOpertaionStartDate() {

        String operationStartS = ConfigureAttr.readSetting("OPERTATIONS_START");
        if (operationStartS == null || operationStartS.length() == 0) {
            operationStartS = LicenseAdmin.checkInstallationDate();
        }
        Date date = new Date();
        if (operationStartS != null && operationStartS.length() > 0) {
            try {
                date = Utils.simpleDateFormat.parse(operationStartS);
            } catch (Exception ex) {
            }
        }
        return date;
    }

    public static void setOpertaionStartDate(Date date) {
        // Formats with the same Utils.simpleDateFormat that getOpertaionStartDate parses with, so
        // the stored value can be read back.
        String dateS = Utils.simpleDateFormat.format(date);
        ConfigureAttr.writeSetting("OPERTATIONS_START", dateS);
    }
}
