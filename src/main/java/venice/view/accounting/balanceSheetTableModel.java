/*
 * Builds the rows of a balance sheet: one row per detail account classed as Asset, Liability or
 * Equity, each with a number, name, classification, opening balance and closing balance. Each
 * loading method reads the accounts and then works out the two balances its own way. Some take the
 * last transaction balance recorded up to each date, and the three-argument overload instead steps
 * back from the stored current balance by the increments reported for each period. Every result is
 * written into the inherited dtaList, one Vector per column name, and the rows are linked only by
 * sharing the same index. All methods except the three-argument overload first require
 * AccountInfoDetails.adjustEquityBalance(null) to succeed and stop after a message dialog when it
 * fails.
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
import java.util.List;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.order.Account;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AccountingUtils2;
import venice.utils.accounting.AccountingUtils3;
import venice.utils.posPropUtils;
import venice.view.TheTableModel;
import venice.view.utils.AOptionPane;

/**
 * Holds every column as a Vector in the inherited dtaList under the names in cNames. Each loading
 * method must leave all of those Vectors in the same account order, because a row is read by index
 * across them.
 */
public class balanceSheetTableModel extends TheTableModel {

    /**
     * The trailing null is not a column. setupColumnNames stops one short of the end, so only the
     * five names before it become headers.
     */
    static String[] cNames = {"Account_Number", "Account_Name", "Current_Balance", "Opening_Balance", "Classification", null};

    /**
     * Loads nothing, so getRowCount stays at zero until one of the download methods fills dtaList.
     */
    public balanceSheetTableModel() {
    }

    public balanceSheetTableModel(String sql) {
        super(sql);
    }

    /**
     * The date-range path, where both balances come from the last AccTransactionX balance recorded
     * at or before each date.
     */
    public balanceSheetTableModel(String startDate, String endDate) {
        downloadTheData(startDate, endDate);
    }

    /**
     * The filtered path, where both balances are derived from each account's stored current
     * balance minus the increments reported for each period.
     */
    public balanceSheetTableModel(String startDate, String endDate, String sqlFilter) {
        downloadTheData(startDate, endDate, sqlFilter);
    }

    @Override
    protected void setupColumnNames() {
        // The bound of length - 1 leaves out the null at the end of cNames, which new String would
        // reject with an exception.
        for (int i = 0; i < cNames.length - 1; i++) {
            columnNames.add(new String(cNames[i]));
        }
    }

    @Override
    public int getRowCount() {
        // The row count follows the Account_Name column only. It is zero when that column has
        // never been loaded, and extra elements in other columns are never counted as rows.
        Vector data = dtaList.get("Account_Name");
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    protected void downloadTheData() {
    }

    /**
     * Makes a SQL string literal by doubling each backslash and each single quote and then
     * wrapping the result in quotes, so a'b becomes 'a''b'. It is used for the caller-supplied
     * dates below.
     */
    private static String quoteLiteral(String value) {
        return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /** Takes opening and closing balances from the last transaction recorded
     * up to 'startDateS' and up to 'endDateS'.
     */
    protected void downloadTheData(String startDateS, String endDateS) {
        // The report is refused when the equity adjustment fails, and in that case dtaList is left
        // as it was.
        if (AccountInfoDetails.adjustEquityBalance(null) == false) {
            AOptionPane.showMessageDialog("The default Equity Account is not set\n\ncannot produce the report");
            return;
        }
        // This fixed minute-precision pattern both formats the default start date and parses the
        // Transaction_Date strings below. Parsing reads only the leading part of a string, so any
        // seconds are ignored and two transactions within the same minute compare as equal.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat df1 = Utils.simpleDateFormat;
        // A missing start date becomes the first day of the current year. The time of day is kept
        // from now, because only DAY_OF_YEAR is reset.
        if ((startDateS == null) || (startDateS.length() == 0)) {
            Calendar cal = new GregorianCalendar();
            cal.set(Calendar.DAY_OF_YEAR, 1);
            Date date = cal.getTime();

            startDateS = df.format(date);
        }

        // Fills dtaList with each account's stored balances. The loops below then replace
        // Opening_Balance, and in some cases Current_Balance, by matching on Account_Number.
        String sql = " SELECT ac.Current_Balance, ac.Opening_Balance,  ac.Classification, ac.Account_Name, ac.Account_Number " +
                " FROM  AccountInfo ac WHERE  ac.Account_Type='Details'  AND ac.Classification IN ('Asset', 'Liability', 'Equity' ) " +
                " ORDER BY ac.Account_Number " + " ";

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dtaList);

        Hashtable dta = new Hashtable();
        dta.put("Account_Number", new Vector());
        dta.put("Balance", new Vector());           // Balance After
        dta.put("Transaction_Date", new Vector());
        // Prepare Opening Balances
        sql = "SELECT Account_Number, Balance, Transaction_Date " +
                " FROM AccTransactionX " +
                " WHERE  Transaction_Date <= " + quoteLiteral(startDateS) + " ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC ";

        UseDB.getInstance(Utils.dbName);
        // The rows come back grouped by account, oldest date first, and within one date the
        // highest Transaction_ID comes first. The selection loop below depends on this order.
        UseDB.selectSet(sql, dta);

        // Maps each account number to the Balance of its latest transaction at or before the start
        // date.
        Hashtable accounts = new Hashtable();
        Vector accountsV = (Vector) dta.get("Account_Number");
        Vector balanceV = (Vector) dta.get("Balance");
        Vector transactionDateV = (Vector) dta.get("Transaction_Date");

        // Prepare Current Balances
        Hashtable dta1 = new Hashtable();
        dta1.put("Account_Number", new Vector());
        dta1.put("Balance", new Vector());           // Balance After
        dta1.put("Transaction_Date", new Vector());

        // These stay null when no end date is given, and later steps take that as a sign to keep
        // the stored Current_Balance.
        Hashtable accounts1 = null;
        Vector accounts1V = null;
        Vector balance1V = null;
        Vector transactionDate1V = null;

        // The second read of the transaction table is limited to the end date and is sorted the
        // same way as the opening read.
        if ((endDateS != null) && (endDateS.length() > 0)) {
            sql = "SELECT Account_Number, Balance, Transaction_Date" +
                    " from AccTransactionX " +
                    " WHERE  Transaction_Date <= " + quoteLiteral(endDateS) + " ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC ";

            UseDB.getInstance(Utils.dbName);
            UseDB.selectSet(sql, dta1);

            accounts1 = new Hashtable();
            accounts1V = (Vector) dta1.get("Account_Number");
            balance1V = (Vector) dta1.get("Balance");
            transactionDate1V = (Vector) dta1.get("Transaction_Date");
        }

        String account = null;
        Date procDate = null;
        Date procDate1 = null;
        Vector Vk = new Vector();

        // Picks one balance per account. The first row of a new account is stored, and a later row
        // replaces it only when its parsed date is strictly later. For example, rows (date d1, id
        // 7), (d2, id 9), (d2, id 8) keep id 9's balance: d2 replaces d1, and the id 8 row has the
        // same date, so it does not replace it.
        for (int k = 0; k < accountsV.size(); k++) {
            account = (String) accountsV.elementAt(k);
            // Because rows are grouped by account, the first row of each new account resets the
            // shared procDate to that account's earliest date.
            if (! accounts.containsKey(account)) {
                accounts.put(account, balanceV.elementAt(k));
                try {
                    procDate = df.parse((String) transactionDateV.elementAt(k));
                } catch (ParseException ex) {
                    // When the first row's date will not parse, its balance has already been
                    // stored, but procDate still holds the previous account's date for the
                    // comparisons that follow.
                    continue;
                }                
            } else {
                try {
                    procDate1 = df.parse((String) transactionDateV.elementAt(k));
                } catch (ParseException ex) {
                    continue;
                }
                if (procDate1.after(procDate)) {
                    accounts.put(account, balanceV.elementAt(k));
                    procDate = procDate1;
                }
            }
        }

        // Runs the same latest-balance selection over the transactions up to the end date, but
        // only when an end date was given.
        if (accounts1 != null) {
            for (int k = 0; k < accounts1V.size(); k++) {
                account = (String) accounts1V.elementAt(k);
                if (! accounts1.containsKey(account)) {
                    accounts1.put(account, balance1V.elementAt(k));
                    try {
                        procDate = df.parse((String) transactionDate1V.elementAt(k));
                    } catch (ParseException ex) {
                        continue;
                    }
                } else {
                    try {
                        procDate1 = df.parse((String) transactionDate1V.elementAt(k));
                    } catch (ParseException ex) {
                        continue;
                    }
                    if (procDate1.after(procDate)) {
                        accounts1.put(account, balance1V.elementAt(k));
                        procDate = procDate1;
                    }
                }
            }
        }

        // An account with no transaction at or before the start date keeps the Opening_Balance
        // stored in AccountInfo.
        accountsV = dtaList.get("Account_Number");
        Vector openBalV = dtaList.get("Opening_Balance");
        Vector openBalanceV = new Vector();
        for (int i = 0; i < accountsV.size(); i++) {
            if (accounts.containsKey(accountsV.elementAt(i))) {
                openBalanceV.add(accounts.get(accountsV.elementAt(i)));
            } else {
                openBalanceV.add(openBalV.elementAt(i));
            }
        }
        dtaList.put("Opening_Balance", openBalanceV);

        Vector closeBalV = dtaList.get("Current_Balance");
        // The closing column is rebuilt only when an end date was given and at least one
        // transaction row came back. Otherwise Current_Balance keeps the stored AccountInfo
        // values.
        if ((accounts1 != null) && (accounts1V.size() > 0)) {

            Vector closeBalanceV = new Vector();
            for (int i = 0; i < accountsV.size(); i++) {
                if (accounts1.containsKey(accountsV.elementAt(i))) {
                    // openBalV still refers to the stored Opening_Balance vector captured before
                    // the replacement above. Accounts with an empty or missing closing balance
                    // therefore fall back to the stored opening balance, not to a
                    // transaction-derived one.
                    String bal = (String)accounts1.get(accountsV.elementAt(i));
                    if ((bal != null) && (bal.length() > 0)) {
                        closeBalanceV.add(bal);
                    } else {
                        closeBalanceV.add(openBalV.elementAt(i));
                    }
                } else {
                    closeBalanceV.add(openBalV.elementAt(i));
                }            
            }
            dtaList.put("Current_Balance", closeBalanceV);
        }
    }

    /** Calculation is based on the accounts' current balances, from which
     * the increments recorded in the requested periods are subtracted.
     */
    protected void downloadTheData(String startDateS, String endDateS, String sqlFilter) {
        String sqlA = null;
        String sqlL = null;

        // Dates here use the shared Utils format. Whether the end date counts as today is decided
        // by comparing formatted strings, so the caller's endDateS must be in that exact format.
        SimpleDateFormat df = Utils.simpleDateFormat;
        // endDateD starts as now and changes only when endDateS parses and differs from today's
        // formatted date.
        Date endDateD = new Date();
        Date currentDateD = new Date();
        String currentDate = df.format(currentDateD);

        if ((endDateS == null) || (endDateS.length() == 0)) {
            endDateS = df.format(endDateD);
        }
        // The default start is one year before now, and this also stays as startDateD when
        // startDateS cannot be parsed.
        Calendar cal = Calendar.getInstance();
        cal.setTime(endDateD);
        cal.add(Calendar.YEAR, - 1);
        Date startDateD = cal.getTime();
        if ((startDateS == null) || (startDateS.length() == 0)) {
            startDateS = df.format(startDateD);
        }
        // When the end string equals today's formatted date it is not parsed, and endDateD keeps
        // the current time. A parse failure also leaves it at now.
        if (! endDateS.equals(currentDate)) {
            try {
                endDateD = df.parse(endDateS);
            } catch (ParseException ex) {
                ;
            }
        }
        try {
            startDateD = df.parse(startDateS);
            // A start date later than the end date is clamped to the end date. If the start date will not
            // parse, the default one year before today stays in effect.
            if (startDateD.after(endDateD)) {
                startDateS = endDateS;
                startDateD = endDateD;
            }
        } catch (Exception ex) {
           ;
        }

        String accNumbersA = "";
        String accNumbersL = "";
        Hashtable accNames = new Hashtable();
        Hashtable accClassifications = new Hashtable();
        String openBal = "0.00";
        String currentBal = "0.00";
        String currentBal0 = "0.00";
        Date openDate = null;
        String accName = null;
        String classification = null;

        // sqlFilter is appended straight after the IN list, so it must be empty or begin with a
        // connective such as AND. Loading Assets and then Liability/Equity separately fixes the
        // row order: every asset by number, then every liability and equity account by number.
        sqlA = " SELECT * FROM  AccountInfo WHERE  Account_Type='Details'  AND Classification IN ('Asset' ) " +
                                    sqlFilter + " ORDER BY Account_Number";
        List<Account> accountListA = AccountInfoTableModel.getAccountListBySql(sqlA);
        sqlL = " SELECT * FROM  AccountInfo WHERE  Account_Type='Details'  AND Classification IN ('Liability', 'Equity' ) " +
                                    sqlFilter + " ORDER BY Account_Number";
        List<Account> accountListL = AccountInfoTableModel.getAccountListBySql(sqlL);

        Vector<String> accNumbersV = new Vector<String>();
        Hashtable<String, Vector<String>> accData = new Hashtable<String, Vector<String>>();
        Hashtable<String, Boolean> accAfterStarted = new Hashtable<String, Boolean>();
        Hashtable<String, Boolean> accAfterCurrent = new Hashtable<String, Boolean>();

        // For each asset, this records its name and classification, adds it to a quoted,
        // comma-separated list for the increments query (for example 'A1', 'A2'), and stores its
        // stored opening and current balance in accData as [opening, current].
        for (Account account : accountListA) {
            if (accNumbersA.length() > 0) {
                accNumbersA = accNumbersA + ", ";
            }
            String accNumber = account.getNumber();
            String opneB = account.getOpenBalance();
            openDate = account.getStartDate();
            accName = account.getName();
            classification = account.getClassification();
            accNames.put(accNumber, accName);
            accClassifications.put(accNumber, classification);
            // An account without its own start date uses the operation start date. If that is null
            // too, both flags below come out true, as for an account that opened after both dates.
            if (openDate == null) {
                openDate = AccountingUtils3.getOpertaionStartDate();
            }
            // A flag of false means the account already existed at the start date, and the second
            // flag means the same for the end date. Both flags are compared against the dates
            // after the clamping above.
            if ((openDate != null) && (! openDate.after(startDateD))) {
                accAfterStarted.put(accNumber, false);           // enabled from start moment
            } else {
                accAfterStarted.put(accNumber, true);           // enabled after start moment
            }
            if ((openDate != null) && (! openDate.after(endDateD))) {
                accAfterCurrent.put(accNumber, false);           // enabled from current moment
            } else {
                accAfterCurrent.put(accNumber, true);           // enabled after current moment
            }
            String curB = account.getBalance();
            accNumbersA = accNumbersA + "'" + accNumber + "'";
            Vector<String> dd = new Vector<String>();
            accNumbersV.add(accNumber);
            dd.add(opneB);
            dd.add(curB);
            accData.put(accNumber, dd);
        }

        // Runs the same steps for liability and equity accounts. Their numbers go into a separate
        // list because their increments are requested separately.
        for (Account account : accountListL) {
            if (accNumbersL.length() > 0) {
                accNumbersL = accNumbersL + ", ";
            }
            String accNumber = account.getNumber();
            String opneB = account.getOpenBalance();
            openDate = account.getStartDate();
            accName = account.getName();
            classification = account.getClassification();
            accNames.put(accNumber, accName);
            accClassifications.put(accNumber, classification);
            if (openDate == null) {
                openDate = AccountingUtils3.getOpertaionStartDate();
            }
            if ((openDate != null) && (! openDate.after(startDateD))) {
                accAfterStarted.put(accNumber, false);           // enabled from start moment
            } else {
                accAfterStarted.put(accNumber, true);           // enabled after start moment
            }
            if ((openDate != null) && (! openDate.after(endDateD))) {
                accAfterCurrent.put(accNumber, false);           // enabled from current moment
            } else {
                accAfterCurrent.put(accNumber, true);           // enabled after current moment
            }
            String curB = account.getBalance();
            accNumbersL = accNumbersL + "'" + accNumber + "'";
            Vector<String> dd = new Vector<String>();
            accNumbersV.add(accNumber);
            dd.add(opneB);
            dd.add(curB);
            accData.put(accNumber, dd);
        }

        // These start empty, so when the end date is today no after-end increments are subtracted.
        ArrayList<HashMap<String, String>> transactionDataAE = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> transactionDataLE = new ArrayList<HashMap<String, String>>();

        // Equity accounts are in accNumbersL, so their increments are requested under the
        // Liability classification together with the liabilities.
        ArrayList<HashMap<String, String>> transactionDataA = AccountingUtils2.accountIncrements(startDateS, endDateS, accNumbersA, "Asset");
        ArrayList<HashMap<String, String>> transactionDataL = AccountingUtils2.accountIncrements(startDateS, endDateS, accNumbersL, "Liability");
        // Increments from the end date up to today are fetched only when the end date is not
        // today. They are used to wind the stored current balance back to the end date.
        if (! endDateS.equals(currentDate)) {
            transactionDataLE = AccountingUtils2.accountIncrements(endDateS, currentDate, accNumbersL, "Liability");
            transactionDataAE = AccountingUtils2.accountIncrements(endDateS, currentDate, accNumbersA, "Asset");
        }

        ArrayList<HashMap<String, String>> transactionData = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> transactionDataE = new ArrayList<HashMap<String, String>>();

        // Asset and liability results are merged into one list per period, so each lookup below
        // finds an account whichever group it belongs to.
        for (HashMap<String, String> entry : transactionDataA) {
            transactionData.add(entry);
        }
        for (HashMap<String, String> entry : transactionDataL) {
            transactionData.add(entry);
        }
        for (HashMap<String, String> entry : transactionDataAE) {
            transactionDataE.add(entry);
        }
        for (HashMap<String, String> entry : transactionDataLE) {
            transactionDataE.add(entry);
        }

        Hashtable<String, String> balancesAccH = new Hashtable<String, String>();
        Hashtable<String, String> balancesAccOpenH = new Hashtable<String, String>();

        // Turns each merged list into a Hashtable that is looked up below by account number.
        Hashtable<String, String> transactionAccH = Utils.mapHashtables2(transactionData);
        Hashtable<String, String> transactionAccHE = Utils.mapHashtables2(transactionDataE);

        String val, valE;
        double currentBalD, currentBalD0, openBalD;
        double balanceChangeD, balanceChangeDE;
        boolean accAfterStartedB, accAfterCurrentB;
        String balanceChange = "0";
        if (accNumbersV.size() > 0) {
            for (String accNum : accNumbersV) {
                val = (String)transactionAccH.get(accNum);
                valE = (String)transactionAccHE.get(accNum);
                // An account with no reported increment is treated as having changed by zero.
                if ((valE == null) || (valE.length() == 0)) {
                    valE = "0.00";
                }
                if ((val == null) || (val.length() == 0)) {
                    val = "0.00";
                }
                // get account Values
                Vector<String> dd = accData.get(accNum);
                openBal = dd.get(0);
                currentBal = dd.get(1);
                currentBalD = NumberUtils.stringToMoney(currentBal);
                currentBalD0 = currentBalD;
                openBalD = NumberUtils.stringToMoney(openBal);
                accAfterStartedB = ((Boolean)accAfterStarted.get(accNum)).booleanValue();
                accAfterCurrentB = ((Boolean)accAfterCurrent.get(accNum)).booleanValue();
                // An account that opened after the start date shows an opening balance of zero and
                // keeps its stored current balance unadjusted.
                if (accAfterStartedB == true) {         // account enabled AFTER start moment
                    openBal = "0.00";
                } else {
                    // An account that existed at the start but opened after the end date shows a
                    // closing balance of zero and keeps its stored opening balance.
                    if (accAfterCurrentB == true) {         // account enabled AFTER Current moment
                        currentBal = "0.00";
                        currentBal0 = "0.00";
                    } else {
                        balanceChangeDE = NumberUtils.stringToMoney(valE);
                        balanceChangeD = NumberUtils.stringToMoney(val);

                        // Example: stored current balance 1000.00, increments start..end 300.00,
                        // increments end..today 100.00. The balance at the end date is 1000 - 100
                        // = 900.00, and the opening balance is 900 - 300 = 600.00.
                        currentBalD -= balanceChangeDE;
                        currentBal = NumberUtils.showMoney(currentBalD);
                        openBalD = currentBalD - balanceChangeD;
                        openBal = NumberUtils.showMoney(openBalD);
                    }
                }
                balancesAccH.put(accNum, currentBal);
                balancesAccOpenH.put(accNum, openBal);
            }
        }

        // valE was reused as the per-account increment above, so it is reset to zero before it
        // collects the equity total.
        valE  = "0.00";
        String val0  = "0.00"; 
        String valE0 = "0.00";
        // The equity account number is read from the global parameters, and a fixed account number
        // is used when that parameter is empty.
        String equityAccount = posPropUtils.getInstance().getGParam("Equity");
        if((equityAccount == null) || (equityAccount.length() == 0)) {
            equityAccount = "3-1100";
        }

        // The equity account gets assets minus liabilities of all the other accounts
        for (String accNumber : accNumbersV) {
            classification = (String)accClassifications.get(accNumber);
            val = (String)balancesAccH.get(accNumber);
            val0 = (String)balancesAccOpenH.get(accNumber);
            // The equity account is left out of its own sum, so its stored balance never feeds
            // into the figure that replaces it.
            if (accNumber.equals(equityAccount)) {
                continue;
            }
            // Assets are added and every other classification is subtracted, which includes
            // liabilities and the remaining equity accounts. For example, assets of 900 and 500
            // with a liability of 400 and another equity account of 100 give 900 + 500 - 400 - 100
            // = 900.
            if (classification.equals("Asset") == true) {
                valE = NumberUtils.addMoney(valE, val);
                valE0 = NumberUtils.addMoney(valE0, val0);
            } else {
                valE = NumberUtils.subtractMoney(valE, val);
                valE0 = NumberUtils.subtractMoney(valE0, val0);
            }
        }
        valE = NumberUtils.showMoney(valE);
        valE0 = NumberUtils.showMoney(valE0);
        // If the equity account was not loaded, for example because the filter excluded it, these
        // totals are stored but never reach a row, because the output follows accNumbersV.
        balancesAccH.put(equityAccount, valE);
        balancesAccOpenH.put(equityAccount, valE0);

        Vector<String> numV = new Vector<String>();
        Vector<String> nameV = new Vector<String>();
        Vector<String> classV = new Vector<String>();
        Vector<String> openBV = new Vector<String>();
        Vector<String> curBV = new Vector<String>();
        
        // The output columns are filled in accNumbersV order, assets first, so all five Vectors
        // stay aligned by index.
        for (String accNumber : accNumbersV) {
            numV.add(accNumber);
            val = (String)accNames.get(accNumber);
            nameV.add(val);
            val = (String)accClassifications.get(accNumber);
            classV.add(val);
            val = (String)balancesAccH.get(accNumber);
            curBV.add(val);
            val = (String)balancesAccOpenH.get(accNumber);
            openBV.add(val);
        }
        // Each column is replaced as a whole, which discards anything earlier loads left in
        // dtaList.
        dtaList.put("Account_Number", numV);
        dtaList.put("Account_Name", nameV);
        dtaList.put("Current_Balance", curBV);
        dtaList.put("Opening_Balance", openBV);
        dtaList.put("Classification", classV);
    }

    /**
     * Opening balances come from the last transaction at or before dateStr, and closing balances
     * from the last one at or before endDateS. Running asset-minus-liability totals then overwrite
     * the equity account's row.
     */
    protected void downloadTheDataA(String dateStr, String endDateS, String sqlFilter) {
        if (AccountInfoDetails.adjustEquityBalance(null) == false) {
            AOptionPane.showMessageDialog("The default Equity Account is not set\n\ncannot produce the report");
            return;
        }
        String sql = "";

        // Both the default date and the parsing of transaction dates use the shared Utils format
        // here, not the minute pattern of the two-argument overload.
        SimpleDateFormat df = Utils.simpleDateFormat;

        // A missing start date becomes the first day of the current year, with today's time of
        // day.
        if ((dateStr == null) || (dateStr.length() == 0)) {
            Calendar cal = new GregorianCalendar();
            cal.set(Calendar.DAY_OF_YEAR, 1);
            Date date = cal.getTime();

            dateStr = df.format(date);
        }
        // Today is formatted the same way as endDateS. The openDate flag below is true only when
        // the closing date string is exactly today's.
        Date date0 = new Date();
        String date0S = df.format(date0);

        // true when the closing date is today
        boolean openDate = date0S.equals(endDateS);

        // Maps each account number to its raw classification so the totals below can tell assets
        // from liabilities.
        Hashtable accountTypes = new Hashtable();

        // sqlFilter is inserted before ORDER BY and, as in the filtered overload, must be empty or
        // start with a connective.
        sql = " SELECT ac.Current_Balance, ac.Opening_Balance,  ac.Classification, ac.Account_Name, ac.Account_Number " +
                " FROM  AccountInfo ac WHERE  ac.Account_Type='Details'  AND ac.Classification IN ('Asset', 'Liability', 'Equity' ) "
                + sqlFilter +
                " ORDER BY ac.Account_Number";


        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dtaList);

        Vector accNumbers = (Vector) dtaList.get("Account_Number");
        Vector classifications = (Vector) dtaList.get("Classification");
        Vector curentBal = (Vector) dtaList.get("Current_Balance");

        for (int i = 0; i < accNumbers.size(); i++) {
            accountTypes.put(accNumbers.elementAt(i), classifications.elementAt(i));
        }

        // Opening read: every transaction at or before dateStr, grouped by account, oldest first,
        // with the highest id first within a date.
        Hashtable dta = new Hashtable();
        dta.put("Account_Number", new Vector());
        dta.put("Balance", new Vector());           // Balance After
        dta.put("Transaction_Date", new Vector());
        sql = "SELECT Account_Number, Balance, Transaction_Date" +
                " from AccTransactionX " +
                " WHERE  Transaction_Date <= " + quoteLiteral(dateStr) + " ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC ";

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dta);

        Hashtable accounts = new Hashtable();
        Vector accountsV = (Vector) dta.get("Account_Number");
        Vector balanceV = (Vector) dta.get("Balance");
        Vector transactionDateV = (Vector) dta.get("Transaction_Date");

        Hashtable dta1 = new Hashtable();
        dta1.put("Account_Number", new Vector());
        dta1.put("Balance", new Vector());           // Balance After
        dta1.put("Transaction_Date", new Vector());

        Hashtable accounts1 = null;
        Vector accounts1V = null;
        Vector balance1V = null;
        Vector transactionDate1V = null;

        // The closing read is done only when an end date was given. Without it, accounts1 stays
        // null and no closing column is built.
        if ((endDateS != null) && (endDateS.length() > 0)) {
            sql = "SELECT Account_Number, Balance, Transaction_Date" +
                    " from AccTransactionX " +
                    " WHERE  Transaction_Date <= " + quoteLiteral(endDateS) + " ORDER BY Account_Number,  Transaction_Date, Transaction_ID DESC";

            UseDB.getInstance(Utils.dbName);
            UseDB.selectSet(sql, dta1);

            accounts1 = new Hashtable();
            accounts1V = (Vector) dta1.get("Account_Number");
            balance1V = (Vector) dta1.get("Balance");
            transactionDate1V = (Vector) dta1.get("Transaction_Date");
        }

        String account = null;
        Date procDate = null;
        Date procDate1 = null;
        Vector Vk = new Vector();

        // Keeps the balance of the latest-dated row per account, and among rows with the same date
        // keeps the first one, which has the highest id.
        for (int k = 0; k < accountsV.size(); k++) {
            account = (String) accountsV.elementAt(k);
            if (!accounts.containsKey(account)) {
                accounts.put(account, balanceV.elementAt(k));
                try {
                    procDate = df.parse((String) transactionDateV.elementAt(k));
                } catch (ParseException ex) {
                    continue;
                }
            } else {
                try {
                    procDate1 = df.parse((String) transactionDateV.elementAt(k));
                } catch (ParseException ex) {
                    continue;
                }
                if (procDate1.after(procDate)) {
                    accounts.put(account, balanceV.elementAt(k));
                    procDate = procDate1;
                }
            }
        }

        // The same selection runs for the closing date.
        if (accounts1 != null) {
            for (int k = 0; k < accounts1V.size(); k++) {
                account = (String) accounts1V.elementAt(k);
                if (!accounts1.containsKey(account)) {
                    accounts1.put(account, balance1V.elementAt(k));
                    try {
                        procDate = df.parse((String) transactionDate1V.elementAt(k));
                    } catch (ParseException ex) {
                        continue;
                    }
                } else {
                    try {
                        procDate1 = df.parse((String) transactionDate1V.elementAt(k));
                    } catch (ParseException ex) {
                        continue;
                    }
                    if (procDate1.after(procDate)) {
                        accounts1.put(account, balance1V.elementAt(k));
                        procDate = procDate1;
                    }
                }
            }

            // when closing today, accounts without transactions take their current balance
            if (openDate) {
                // curentBal is indexed like accNumbers, since both come from the same account
                // query, so position k refers to the same account.
                for (int k = 0; k < accNumbers.size(); k++) {
                    if (!accounts1.containsKey(accNumbers.elementAt(k))) {
                        accounts1.put(accNumbers.elementAt(k), curentBal.elementAt(k));
                    }
                }
            }
        }

        accountsV = new Vector();
        accountsV = (Vector) dtaList.get("Account_Number");
        Vector openBalV = (Vector) dtaList.get("Opening_Balance");
        Vector openBalanceV = new Vector();
        // The running totals are kept as float. Only Asset and Liability balances change them, so
        // equity and any other classification add nothing.
        float openBalance = 0;
        float currentBalance = 0;
        for (int i = 0; i < accountsV.size(); i++) {
            if (accounts.containsKey(accountsV.elementAt(i))) {
                String openbalance = (String) accounts.get(accountsV.elementAt(i));
                openBalanceV.add(openbalance);
                if (((String) accountTypes.get(accountsV.elementAt(i))).equals("Asset")) {
                    openBalance += NumberUtils.stringToMoney(openbalance);
                } else if (((String) accountTypes.get(accountsV.elementAt(i))).equals("Liability")) {
                    openBalance -= NumberUtils.stringToMoney(openbalance);
                }
            } else {
                // An account with no transaction before the opening date shows "0" here, not its
                // stored Opening_Balance.
                openBalanceV.add("0");
            }
        }
        // This appends the net opening total after the last account, so Opening_Balance ends up
        // one element longer than the other columns. getRowCount counts Account_Name, so this
        // trailing value does not add a row.
        openBalanceV.add(NumberUtils.showMoney(openBalance));

        // When no end date was given this stays empty, and Current_Balance is then stored as an
        // empty column.
        Vector closeBalanceV = new Vector();
        if ((accounts1 != null) && (accountsV.size() > 0)) {
            for (int i = 0; i < accountsV.size(); i++) {
                if (accounts1.containsKey(accountsV.elementAt(i))) {
                    String bal = (String) accounts1.get(accountsV.elementAt(i));
                    // When closing today, a transaction balance of exactly "0.00" is replaced by
                    // the account's stored current balance.
                    if (openDate && bal.equals("0.00")) {
                        bal = (String)curentBal.elementAt(i);
                    }
                    closeBalanceV.add(bal);
                    if (((String) accountTypes.get(accountsV.elementAt(i))).equals("Asset")) {
                        currentBalance += NumberUtils.stringToMoney(bal);
                    } else if (((String) accountTypes.get(accountsV.elementAt(i))).equals("Liability")) {
                        currentBalance -= NumberUtils.stringToMoney(bal);
                    }
                } else {
                    // An account with no transaction up to the end date shows "0" as its closing
                    // balance.
                    closeBalanceV.add("0");
                }
            }
        }

        // No fallback is used here. If the parameter is missing, no account number matches and the
        // equity row keeps its transaction-derived balances.
        String equityAccount = posPropUtils.getInstance().getGParam("Equity");

        String num = null;
        for (int i = 0; i < accNumbers.size(); i++) {
            num = (String) accNumbers.elementAt(i);
            if (num.equals(equityAccount)) {
                // The equity row receives asset minus liability totals. For example, assets of 500
                // and a liability of 200 put 300.00 in both columns when the balances are
                // unchanged.
                openBalanceV.set(i, NumberUtils.showMoney(openBalance));
                // closeBalanceV may be empty when there was no end date, so the closing total is
                // written only if that index exists.
                if (i < closeBalanceV.size()) {
                    closeBalanceV.set(i, NumberUtils.showMoney(currentBalance));
                }
                break;
            }
        }

        dtaList.put("Opening_Balance", openBalanceV);
        dtaList.put("Current_Balance", closeBalanceV);

        Vector<String> classification = (Vector) dtaList.get("Classification");

        // Classification values are passed through AccountingUtils.decodeAccountType before
        // display, and the raw values have already been used above for the totals.
        Vector<String> classificationA = new Vector();
        for (String entry : classification) {
            entry = AccountingUtils.decodeAccountType(entry);
            classificationA.add(entry);
        }
        dtaList.put("Classification", classificationA);
    }

    @Override
    protected void downloadTheData(String sqlFilter) {
        if (AccountInfoDetails.adjustEquityBalance(null) == false) {
            AOptionPane.showMessageDialog("The default Equity Account is not set\n\ncannot produce the report");
            return;
        }
        String query = new String();
        // The first read loads Asset and Liability accounts by number.
        query = sqlFilter + " AND Classification IN ( '" + "Asset" + "', '" + "Liability" + "' ) " + " ORDER BY Account_Number ";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dtaList);

        // The Equity accounts are read into the same dtaList with a second query that has no ORDER
        // BY.
        query = sqlFilter + " AND Classification = '" + "Equity" + "'";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dtaList);

        Hashtable dta = new Hashtable();
        dta.put("Account_Number", new Vector());
        dta.put("Balance", new Vector());           // Balance After
        dta.put("Transaction_Date", new Vector());

        // The opening date is always the first day of the current year, using today's time of day,
        // and no caller date is involved.
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.DAY_OF_YEAR, 1);
        Date date = cal.getTime();
        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateStr = df.format(date);

        // This date comes from the formatter rather than from the caller, so it is inserted
        // without quoteLiteral.
        query = "SELECT Account_Number, Balance, Transaction_Date" +
                " from AccTransactionX " +
                " WHERE  Transaction_Date <= '" + dateStr + "' ORDER BY Account_Number, Transaction_Date, Transaction_ID DESC ";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dta);

        Hashtable accounts = new Hashtable();
        Vector accountsV = (Vector) dta.get("Account_Number");
        Vector balanceV = (Vector) dta.get("Balance");
        Vector transactionDateV = (Vector) dta.get("Transaction_Date");

        String account = null;
        Date procDate = null;
        Date procDate1 = null;
        Vector Vk = new Vector();
        // Uses the same latest-balance-per-account selection as the other methods, relying on the
        // sort order of the query.
        for (int k = 0; k < accountsV.size(); k++) {
            account = (String) accountsV.elementAt(k);
            if (!accounts.containsKey(account)) {
                accounts.put(account, balanceV.elementAt(k));
                try {
                    procDate = df.parse((String) transactionDateV.elementAt(k));
                } catch (ParseException ex) {
                    continue;
                }
            } else {
                try {
                    procDate1 = df.parse((String) transactionDateV.elementAt(k));
                } catch (ParseException ex) {
                    continue;
                }
                if (procDate1.after(procDate)) {
                    accounts.put(account, balanceV.elementAt(k));
                    procDate = procDate1;
                }
            }
        }

        // Opening balances use the transaction balance where there is one and the stored
        // Opening_Balance otherwise. Current_Balance is left exactly as it was loaded.
        accountsV = (Vector) dtaList.get("Account_Number");
        Vector openBalV = (Vector) dtaList.get("Opening_Balance");
        Vector openBalanceV = new Vector();
        for (int i = 0; i < accountsV.size(); i++) {
            if (accounts.containsKey(accountsV.elementAt(i))) {
                openBalanceV.add(accounts.get(accountsV.elementAt(i)));
            } else {
                openBalanceV.add(openBalV.elementAt(i));
            }
        }
        dtaList.put("Opening_Balance", openBalanceV);
    }
}
