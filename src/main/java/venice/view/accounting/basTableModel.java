/*
 * Computes sales, tax and purchase totals for a date range from account transaction rows in
 * AccTransactionX, mostly through static helpers. getTotalSales looks up the default account
 * numbers for each role, sums balance changes through getAccountChange and
 * getTaxFreeAccountChange, and takes total income from a ProfitLossTableModel built for the same
 * range. Every entry point defaults a missing end date to today and a missing begin date to three
 * months before today. The instance download method runs the tax-account query into the inherited
 * dtaList, which getRowCount counts through its TRANSACTION_ID vector.
 */
package venice.view.accounting;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class basTableModel extends TheTableModel {

    /**
     * Table columns; the trailing null only marks the end of the list.
     */
    static   String cNames [] =   {
                "TRANSACTION_ID"                ,
                null                            ,
                                    };

    public basTableModel( ) {
    }

    public basTableModel( String keyS) {
        super ( keyS);
    }

    /**
     * Loads the data at construction for the given range; null or empty dates fall back to the
     * defaults in downloadTheData.
     */
    public basTableModel( String beginDate,
                          String endDate) {
        downloadTheData( beginDate,  endDate);
    }

    @Override
    protected  void setupColumnNames( ) {
        // Stops one element short, so the trailing null in cNames is never added and the table has
        // only the TRANSACTION_ID column.
        for ( int i = 0; i < cNames.length - 1; i++)
            columnNames.add( new String( cNames[ i]));
    }

    @Override
    public int getRowCount( ) {
        // Before any download the TRANSACTION_ID vector is absent, and the table reports zero rows
        // instead of failing.
        Vector      data    =   dtaList.get( "TRANSACTION_ID");
        if ( data == null)
            return( 0);
        return( data.size( ));
    }


    /**
     * Does nothing; data comes from the date-range overload, which the two-date constructor calls.
     */
    @Override
    protected void downloadTheData( ) {
    }

    /**
     * Finds the default sales receivables and tax accounts, loads their transactions in the range
     * and works out each account's movement from the running Balance column.
     */
    protected void downloadTheData(
            String beginDateS,
            String endDateS) {
        SimpleDateFormat df         =   Utils.simpleDateFormat;
        Calendar        calendar    =   new GregorianCalendar();
        Date            date        =   calendar.getTime();

        if ( endDateS == null || endDateS.length( ) == 0)
            endDateS     =  df.format( date);
        // The calendar moves back three months whether or not an end date was given, so the begin
        // default is always three months before today, not before endDateS.
        calendar.add( Calendar.MONTH, -3);
        date        =   calendar.getTime();
        if ( beginDateS == null || beginDateS.length( ) == 0)
            beginDateS     =  df.format( date);
        String salesAccount =   transactionsOrderDetailsP.getDefaultAccount( "Receivables", "Sales");
        // Single quotes are doubled so the dates stay inside the quoted SQL literals below.
        beginDateS  =   beginDateS.replace( "'", "''");
        endDateS    =   endDateS.replace( "'", "''");
        String taxAccount   =   transactionsOrderDetailsP.getDefaultAccount( "Tax", "Sales");
        // The query's columns are read back from the vectors registered under these keys, so each
        // key must match the name later passed to dta.get.
        Hashtable   dta         =   new Hashtable( );
        dta.put( "Account_Number"               ,   new Vector( ));
        dta.put( "Balance"                      ,   new Vector( ));
        dta.put( "Transaction_Date"             ,   new Vector( ));
        dta.put( "Transaction_Id"               ,   new Vector( ));
        String  stmt =  " SELECT ac.*  FROM  AccTransactionX ac WHERE  ac.ACCOUNT_NUMBER = '" + salesAccount + "' " +
                        " AND ac.TRANSACTION_DATE >= '" + beginDateS + "' " +
                        " AND ac.TRANSACTION_DATE <= '" + endDateS + "' " +
                        " ORDER BY ac.TRANSACTION_DATE " ;
        UseDB.getInstance( Utils.dbName).selectSet( stmt, dta);

        Vector  balanceV    =   (Vector)dta.get( "Balance");
        float   totalSales  =   0;
        float   totalTax    =   0;
        // One row gives that row's balance. With several rows, ordered by date, the total is last
        // minus first, e.g. balances 100, 150 and 240 give 240 - 100 = 140. No rows leave the
        // total at zero.
        if ( balanceV.size( ) == 1 ) {
            String  balance0S   =   ( String) balanceV.elementAt( 0);
            totalSales          =   Float.valueOf( balance0S);
        } else {
            if ( balanceV.size( ) > 1 ) {
                String  balance0S   =   ( String) balanceV.elementAt( 0);
                String  balance1S   =   ( String) balanceV.elementAt( balanceV.size( ) - 1);
                float  balance0     =   Float.valueOf( balance0S);
                float  balance1     =   Float.valueOf( balance1S);
                totalSales          =   balance1 - balance0;
            }
        }

        // Fresh vectors replace the sales results before the same map is reused for the tax query.
        dta.put( "Account_Number"               ,   new Vector( ));
        dta.put( "Balance"                      ,   new Vector( ));
        dta.put( "Transaction_Date"             ,   new Vector( ));
        stmt =  " SELECT ac.*  FROM  AccTransactionX ac WHERE  ac.ACCOUNT_NUMBER = '" + taxAccount + "' " +
                " AND ac.TRANSACTION_DATE >= '" + beginDateS + "' " +
                " AND ac.TRANSACTION_DATE <= '" + endDateS + "' " +
                " ORDER BY ac.TRANSACTION_DATE " ;
        // The tax-account rows go into dtaList, which is what the table displays and getRowCount
        // counts.
        UseDB.getInstance( Utils.dbName).selectSet( stmt, dtaList);

        // The same statement runs again into the local map so the tax movement is worked out the
        // same way as sales.
        UseDB.getInstance( Utils.dbName).selectSet( stmt, dta);

        balanceV    =   (Vector)dta.get( "Balance");
        if ( balanceV.size( ) == 1 ) {
            String  balance0S   =   ( String) balanceV.elementAt( 0);
            totalTax            =   Float.valueOf( balance0S);
        } else {
            if ( balanceV.size( ) > 1 ) {
                String  balance0S   =   ( String) balanceV.elementAt( 0);
                String  balance1S   =   ( String) balanceV.elementAt( balanceV.size( ) - 1);
                float  balance0     =   Float.valueOf( balance0S);
                float  balance1     =   Float.valueOf( balance1S);
                totalTax            =   balance1 - balance0;
            }
        }

    }
    
    /**
     * Sums Balance_Change of the account's rows dated after beginDateS and up to endDateS whose
     * transaction has TAX = 0 in TransactionInfo; rows on the begin date itself are excluded.
     */
    public static double getTaxFreeAccountChange(
            String beginDateS,
            String endDateS,
            String account
            ) {
        SimpleDateFormat df         =   Utils.simpleDateFormat;
        Calendar        calendar    =   new    GregorianCalendar( );
        float           out []      =   new float   [5];
        Date            date        =   calendar.getTime( );

        if ( endDateS == null || endDateS.length( ) == 0)
            endDateS     =  df.format( date);
        calendar.add( Calendar.MONTH, -3);
        date        =   calendar.getTime( );
        if ( beginDateS == null || beginDateS.length( ) == 0)
            beginDateS     =  df.format( date);
        Hashtable   dta         =   new Hashtable( );
        dta.put( "Account_Number"                    ,   new Vector( ));
        dta.put( "Balance_Change"                    ,   new Vector( ));
        dta.put( "Transaction_Date"                  ,   new Vector( ));
        String  stmt =  " SELECT ac.*  FROM  AccTransactionX ac, TransactionInfo tr WHERE  ac.ACCOUNT_NUMBER = '" + account + "' " +
                        " AND ac.TRANSACTION_DATE > '" + beginDateS.replace( "'", "''") + "' " +
                        " AND ac.TRANSACTION_DATE <= '" + endDateS.replace( "'", "''") + "' " +
                        " AND ac.TRANSACTION_ID = tr.TRANSACTION_ID " +
                        " AND tr.TAX = 0 " +
                        " ORDER BY ac.TRANSACTION_DATE  ";
        UseDB.getInstance( Utils.dbName).selectSet( stmt, dta);

        Vector  balanceV        =   (Vector)dta.get( "Balance_Change");
        double   balanceChange  =   0.0;
        // Each change string is converted with NumberUtils.stringToMoney and added; with no
        // matching rows the result stays 0.0.
        for ( int i = 0; i < balanceV.size( ); i++)
            balanceChange   +=   NumberUtils.stringToMoney( (String)balanceV.elementAt( i));

        return( balanceChange);
    }

    /**
     * Same range and summing as getTaxFreeAccountChange, but over every transaction of the
     * account, taxed or not.
     */
    public static double getAccountChange(
            String beginDateS,
            String endDateS,
            String account
            ) {
        SimpleDateFormat df         =   Utils.simpleDateFormat;
        Calendar        calendar    =   new    GregorianCalendar( );
        float           out []      =   new float   [5];
        Date            date        =   calendar.getTime( );

        if ( endDateS == null || endDateS.length( ) == 0)
            endDateS     =  df.format( date);
        calendar.add( Calendar.MONTH, -3);
        date        =   calendar.getTime( );
        if ( beginDateS == null || beginDateS.length( ) == 0)
            beginDateS     =  df.format( date);
        Hashtable   dta         =   new Hashtable( );
        dta.put( "Account_Number"                    ,   new Vector( ));
        dta.put( "Balance_Change"                    ,   new Vector( ));
        dta.put( "Transaction_Date"                  ,   new Vector( ));
        String  stmt =  " SELECT ac.*  FROM  AccTransactionX ac WHERE  ac.ACCOUNT_NUMBER = '" + account + "' " +
                        " AND ac.TRANSACTION_DATE > '" + beginDateS.replace( "'", "''") + "' " +
                        " AND ac.TRANSACTION_DATE <= '" + endDateS.replace( "'", "''") + "' " +
                        " ORDER BY ac.TRANSACTION_DATE  ";
        UseDB.getInstance( Utils.dbName).selectSet( stmt, dta);

        Vector  balanceV        =   (Vector)dta.get( "Balance_Change");
        double   balanceChange  =   0.0;
        for ( int i = 0; i < balanceV.size( ); i++)
            balanceChange   +=   NumberUtils.stringToMoney( (String)balanceV.elementAt( i));

        return( balanceChange);
    }

    /**
     * Returns six figures for the range: [0] sales change, [1] sales tax change, [2] purchases
     * payable change, [3] total income, [4] purchase tax change, [5] tax-free sales change.
     */
    public static double []  getTotalSales( String beginDateS, String endDateS) {
        SimpleDateFormat df         =   Utils.simpleDateFormat;
        Calendar        calendar    =   new    GregorianCalendar( );
        double           out []      =   new double   [6];
        Date            date        =   calendar.getTime( );

        if ( endDateS == null || endDateS.length( ) == 0)
            endDateS     =  df.format( date);
        calendar.add( Calendar.MONTH, -3);
        date        =   calendar.getTime( );
        if ( beginDateS == null || beginDateS.length( ) == 0)
            beginDateS     =  df.format( date);

        // salesAccount and taxAccount must be non-null, because equals is called on them below.
        String salesAccount =   transactionsOrderDetailsP.getDefaultAccount( "Net", "Sales");
        String taxAccount   =   transactionsOrderDetailsP.getDefaultAccount( "Tax", "Sales");
        String purchasesAccount =   transactionsOrderDetailsP.getDefaultAccount( "Payable", "Purchase Order");
        String taxPurchaseAccount   =   transactionsOrderDetailsP.getDefaultAccount( "Tax", "Purchase Order");
        String salesAccountW    =   transactionsOrderDetailsP.getDefaultAccount( "Receivables", "Wrk Order");
        String taxAccountW      =   transactionsOrderDetailsP.getDefaultAccount( "Tax", "Wrk Order");
        // Writes the range and the sales account to standard output.
        System.out.println( "=============================================");
        System.out.println( beginDateS);
        System.out.println( endDateS);
        System.out.println( salesAccount);
        System.out.println( "=============================================");
        // When the work-order account is the sales account it is queried once; adding both would
        // count each transaction twice, e.g. a change of 300 would be reported as 600.
        if ( salesAccount.equals( salesAccountW)) {
            out[ 0] =   getAccountChange(  beginDateS, endDateS, salesAccount);
        } else {
            out[ 0] =   getAccountChange(  beginDateS, endDateS, salesAccount) +
                        getAccountChange(  beginDateS, endDateS, salesAccountW);
        }
        if ( taxAccount.equals( taxAccountW)) {
            out[ 1] =   getAccountChange(  beginDateS, endDateS, taxAccount);
        } else {
            out[ 1] =   getAccountChange(  beginDateS, endDateS, taxAccount) +
                        getAccountChange(  beginDateS, endDateS, taxAccountW);
        }
        // The same single-count rule applies to the tax-free sales figure.
        if ( salesAccount.equals( salesAccountW)) {
            out[ 5] =   getTaxFreeAccountChange(  beginDateS, endDateS, salesAccount);
        } else {
            out[ 5] =   getTaxFreeAccountChange(  beginDateS, endDateS, salesAccount) +
                        getTaxFreeAccountChange(  beginDateS, endDateS, salesAccountW);
        }
        out[ 2] =   getAccountChange(  beginDateS, endDateS, purchasesAccount);
        // Building this model with the same range is what supplies the income figure.
        ProfitLossTableModel profitLossTableModel   =   new ProfitLossTableModel( beginDateS, endDateS);
        out[ 3] =   profitLossTableModel.totalIncome( );
        out[ 4] =   getAccountChange(  beginDateS, endDateS, taxPurchaseAccount);
        return( out);
    }
}
