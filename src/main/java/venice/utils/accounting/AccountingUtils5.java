/*
 * Static helpers for the accounting screens. They work out the last completed fiscal year from the
 * FISCAL_YEAR_START setting and read the books-closed settings. They also map vendors to accounts,
 * add expense and income items under a payment header, and search a reconciliation table model for
 * a matching row. Settings are read through ConfigureAttr.readSetting and writes go through
 * ConfigureAttr. Lookups build SQL with single quotes doubled and hand it to UseDB.selectUnique,
 * then read the columns back from a Hashtable by name. All three analyse methods turn upper-case
 * logical names into model keys through a map and compare parallel column vectors index by index.
 */
package venice.utils.accounting;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.accounting.reconcilliation.TransactionsCashRecTableModel;


public class AccountingUtils5 {
    /**
     * Returns [start, end] of the most recent fiscal year whose end lies before now, both
     * formatted with Utils.simpleDateFormat. Without FISCAL_YEAR_START, or when it fails to parse,
     * the year runs 1 Jan to 31 Dec, so the result is the previous calendar year.
     */
    public static Vector<String> startEndFinYear() {
        Calendar cal = Calendar.getInstance();
        // The calendar starts on 1 January of the current year, keeping the current time of day.
        cal.set(Calendar.DAY_OF_YEAR, 1);

        Date date = cal.getTime();
        String value = ConfigureAttr.readSetting("FISCAL_YEAR_START");
        if ((value != null) && (value.length() > 0)) {
            SimpleDateFormat df = new SimpleDateFormat("dd MMM");
            try {
                // The pattern has no year, so only the day and month are used below.
                date = df.parse(value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // getMonth is zero-based, so "01 Jul" gives day 1 and month 6.
        int dayD = date.getDate();
        int mnthD = date.getMonth();

        // From 1 Jan, adding 6 months and 0 days reaches 1 Jul, and stepping back one day gives 30
        // Jun, the last day before the fiscal year starts.
        cal.add(Calendar.MONTH, mnthD);
        cal.add(Calendar.DAY_OF_MONTH, dayD-1);
        cal.add(Calendar.DAY_OF_YEAR, -1);

// last day of a fiscal year
        Date currentDate = new Date();
        Date yearEndDate = cal.getTime();
        // An end that is now or later has not passed yet, so the previous year's end is taken
        // instead. For example, on 15 Mar with a 1 Jul start, this year's 30 Jun is still ahead,
        // so last year's 30 Jun is used.
        if (!yearEndDate.before(currentDate)) {
            cal.add(Calendar.YEAR, -1);
            yearEndDate = cal.getTime();
        }
    
    

        // Going back one year and forward one day turns the end 30 Jun into the start 1 Jul one
        // year earlier.
        cal.add(Calendar.YEAR, -1);
//first day of fiscal year
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Date yearStartDate = cal.getTime();

        String end = Utils.simpleDateFormat.format(yearEndDate);
        String start = Utils.simpleDateFormat.format(yearStartDate);
        // Index 0 holds the start and index 1 the end.
        Vector<String> out = new Vector<String>();
        out.add(start);
        out.add(end);    
        return out;
    }
    
    public static String getBooksClosingDate() {
        String val = ConfigureAttr.readSetting("BOOKS_CLOSED");
        return val;
    }    

    /**
     * Raw BOOKS_CLOSED_PREVIOUS text, returned unparsed.
     */
    public static String getBooksClosingDatePrevious() {
        String val = ConfigureAttr.readSetting("BOOKS_CLOSED_PREVIOUS");
        return val;
    }    
    
	/**
	 * Parses BOOKS_CLOSED with Utils.simpleDateFormat. Returns null when the setting is null or
	 * empty, or fails to parse, in which case the error is printed.
	 */
	public static Date endPreviousFiscalYear() {
		Date endFiscalDate = null;
    	String value = ConfigureAttr.readSetting("BOOKS_CLOSED");
    	if (value != null && value.length()>0){
    		SimpleDateFormat df = Utils.simpleDateFormat;
			try {
				endFiscalDate = df.parse(value);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return endFiscalDate;
	}

    /**
     * Returns ACCOUNT_NAME from AccountInfo joined to AccountForVendor on ACCOUNT_NUMBER, matched
     * by the trimmed vendor name and, when accountNu is non-empty, also by BANK_ACC_NU. name must
     * be non-null because it is trimmed first.
     */
    public static String getAccountForVendor(String name, String accountNu) {
// look up the account name registered for a vendor
        name = name.trim();
        String out = "Miscellaneous Expenses";

        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("ACCOUNT_NUMBER", new String());
        data.put("ACCOUNT_NAME", new String());
        String sql = "SELECT i.ACCOUNT_NAME, i.ACCOUNT_NUMBER FROM AccountForVendor v, AccountInfo i  WHERE " +
        		"v.VENDOR_NAME='" + name.replace("'", "''") + "' AND i.ACCOUNT_NUMBER=v.ACCOUNT_NUMBER ";
        if ((accountNu != null) && (accountNu.length() >0))
        	sql+=" AND v.BANK_ACC_NU='" +accountNu.replace("'", "''")+"' ";
        
        UseDB.selectUnique(sql, data);
       // The result is whatever selectUnique left under ACCOUNT_NAME, which replaces the value
       // assigned to out above.
       out = data.get("ACCOUNT_NAME");
        return out;
    }
    
    /**
     * Writes the vendor, account number and bank account number to AccountForVendor, filtered by
     * VENDOR_NAME. String.valueOf turns a null vendor into the text "null" in the filter.
     */
    public static void registerAccountForVendor(String vendor, String accountN, String bankAccNu) {
// replace all existings with vendor name with new one:
        String[] attrStr = {"ACCOUNT_NUMBER", "VENDOR_NAME", "BANK_ACC_NU"};
        Hashtable <String, String> data = new Hashtable <String, String> ();
        data.put("ACCOUNT_NUMBER", accountN);
        data.put("VENDOR_NAME", vendor);
        data.put("BANK_ACC_NU", bankAccNu);
        
        String sqlWhere = " WHERE VENDOR_NAME='" +String.valueOf(vendor).replace("'", "''")+"' ";
        ConfigureAttr.writeTextFToDB("AccountForVendor", attrStr, data, sqlWhere);
    }

    /**
     * Finds the PAYMENT_NUMBER of the AccPaymentHeader row whose NAME equals the category, then
     * inserts an AccPaymentItem for totalAmount dated dateS under it. comment is stored as both
     * COMMENT and NAME, and RECORD_ID and TAX get no value here.
     */
    public static void recordExpense(String paymentCategory, String totalAmount, String dateS, String comment) {
// add an expense item to AccPaymentItem for payment header with name paymentCategory
       if ((paymentCategory == null) || (paymentCategory.length() == 0)) {
    	   paymentCategory = "Miscellaneous Expenses";
       }
       Hashtable<String, String> dta = new Hashtable<String, String> ();
       dta.put("PAYMENT_NUMBER", "");
       String sql = " SELECT PAYMENT_NUMBER FROM AccPaymentHeader WHERE NAME='" +paymentCategory.replace("'", "''") + "'";
       UseDB.getInstance(Utils.dbName);
       UseDB.selectUnique(sql, dta);
       String paymentNumber = dta.get("PAYMENT_NUMBER");
       // attrStr and typeStr are parallel arrays, where each type describes the column at the same
       // index, so they must change together.
       String[] attrStr = {"RECORD_ID", "PAYMENT_NUMBER", "AMOUNT", "PAYMENT_DATE", "NAME", "COMMENT", "TAX"};		       
       String[] typeStr = {"INTEGER", "VARCHAR", "DECIMAL", "DATE", "VARCHAR", "VARCHAR", "VARCHAR"};
       dta = new Hashtable<String, String> ();
       dta.put("AMOUNT", totalAmount);
       dta.put("PAYMENT_DATE", dateS);
       dta.put("PAYMENT_NUMBER", paymentNumber);
       dta.put("COMMENT", comment);
       dta.put("NAME", comment);
       ConfigureAttr.insertTextUToDB("AccPaymentItem", attrStr, typeStr, dta);    
    }


    /**
     * Same flow as recordExpense; only the default header name used for a null or empty category
     * differs.
     */
    public static void recordIncome(String paymentCategory, String totalAmount, String dateS, String comment) {
// add income item to AccPaymentItem
       if ((paymentCategory == null) || (paymentCategory.length() == 0)) {
    	   paymentCategory = "4-7000";
       }
       Hashtable<String, String> dta = new Hashtable<String, String> ();
       dta.put("PAYMENT_NUMBER", "");
       String sql = " SELECT PAYMENT_NUMBER FROM AccPaymentHeader WHERE NAME='" +paymentCategory.replace("'", "''") + "'";
       UseDB.getInstance(Utils.dbName);
       UseDB.selectUnique(sql, dta);
       String paymentNumber = dta.get("PAYMENT_NUMBER");
       String[] attrStr = {"RECORD_ID", "PAYMENT_NUMBER", "AMOUNT", "PAYMENT_DATE", "NAME", "COMMENT", "TAX"};		       
       String[] typeStr = {"INTEGER", "VARCHAR", "DECIMAL", "DATE", "VARCHAR", "VARCHAR", "VARCHAR"};
       dta = new Hashtable<String, String> ();
       dta.put("AMOUNT", totalAmount);
       dta.put("PAYMENT_DATE", dateS);
       dta.put("PAYMENT_NUMBER", paymentNumber);
       dta.put("COMMENT", comment);
       dta.put("NAME", comment);
       ConfigureAttr.insertTextUToDB("AccPaymentItem", attrStr, typeStr, dta);    
    }
  
    
	/**
	 * True when some model row has the same deposit text and withdrawal text and a date that
	 * parses to exactly date. map needs TRANSACTION_DATE, DEPOSIT and WITHDRAWAL keys naming the
	 * model's columns. A null model gives false.
	 */
	public static boolean analyseDataTransactionPresent(TransactionsCashRecTableModel transactionsCashRecTableModel, Date date, String theDeposit, String theWithdrawal, Hashtable<String, String> map) {
        if (transactionsCashRecTableModel == null) {
             return false;
        }

        Hashtable<String, Vector<String>>  dtaList = transactionsCashRecTableModel.getData();
   
        Vector<String> dataDate = dtaList.get(map.get("Transaction_Date".toUpperCase()));
        Vector<String> dataDeposit = dtaList.get(map.get("Deposit".toUpperCase()));
        Vector<String> dataWithdrawal = dtaList.get(map.get("Withdrawal".toUpperCase()));
        // The date column sets the row count, and the deposit and withdrawal vectors are read at
        // the same index.
        for (int i=0; i<dataDate.size(); i++) {
            String deposit = dataDeposit.get(i);
            String withdrawal = dataWithdrawal.get(i);
            String dateS = dataDate.get(i);
            try {
                // Date.equals compares milliseconds, so date must equal the parsed value exactly.
                Date theDate = Utils.simpleDateFormat.parse(dateS);
                if ((theDeposit.equals(deposit)) && (theWithdrawal.equals(withdrawal)) 
                    && (date.equals(theDate)) ) {
                    return true;
                }
            } catch (Exception ex) {
                // A row whose date fails to parse, or whose comparison throws, is skipped.
                continue;
                
            }        
        }
        return false;
    }


	/**
	 * Inverse of analyseDataTransactionPresent: returns false once a matching row is found and
	 * true otherwise. A null model also gives false.
	 */
	public static boolean analyseDataCanInsert(TransactionsCashRecTableModel transactionsCashRecTableModel, Date date, String theDeposit, String theWithdrawal, Hashtable<String, String> map) {
        if (transactionsCashRecTableModel == null) {
             return false;
        }

        Hashtable<String, Vector<String>>  dtaList = transactionsCashRecTableModel.getData();
   
        Vector<String> dataDate = dtaList.get(map.get("Transaction_Date".toUpperCase()));
        Vector<String> dataDeposit = dtaList.get(map.get("Deposit".toUpperCase()));
        Vector<String> dataWithdrawal = dtaList.get(map.get("Withdrawal".toUpperCase()));
        for (int i=0; i<dataDate.size(); i++) {
            String deposit = dataDeposit.get(i);
            String withdrawal = dataWithdrawal.get(i);
            String dateS = dataDate.get(i);
            try {
                Date theDate = Utils.simpleDateFormat.parse(dateS);
                if ((theDeposit.equals(deposit)) && (theWithdrawal.equals(withdrawal)) 
                    && (date.equals(theDate)) ) {
                    return false;
                }
            } catch (Exception ex) {
            	// Failed rows are printed and the loop goes on to the next row.
            	ex.printStackTrace();
                
            }        
        }
        return true;
    }
        
    /**
     * Matches on deposit and withdrawal text only, and the date column just sets the row count. A
     * null theDeposit makes every row throw and be skipped, giving false.
     */
    public static boolean analyseData(TransactionsCashRecTableModel transactionsCashRecTableModel, String theDeposit, String theWithdrawal, Hashtable<String, String> map) {
        if (transactionsCashRecTableModel == null) {
             return false;
        }

        Hashtable<String, Vector<String>>  dtaList = transactionsCashRecTableModel.getData();
   
        Vector<String> dataDate = dtaList.get(map.get("Transaction_Date".toUpperCase()));
        Vector<String> dataDeposit = dtaList.get(map.get("Deposit".toUpperCase()));
        Vector<String> dataWithdrawal = dtaList.get(map.get("Withdrawal".toUpperCase()));
        for (int i=0; i<dataDate.size(); i++) {
            String deposit = dataDeposit.get(i);
            String withdrawal = dataWithdrawal.get(i);

            try {
                if ((theDeposit.equals(deposit)) && (theWithdrawal.equals(withdrawal)) ) {
                    return true;
                }
            } catch (Exception ex) {
                continue;
                
            }        
        }
        return false;
    }
}
