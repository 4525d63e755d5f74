/*
 * Lists detail accounts that carry a tax return code and shows, for each, an opening balance, a
 * current or closing balance and the change between them. Account rows come from AccountInfo into
 * dtaList; a balance as of a date is taken from the latest AccTransactionX row of that account up
 * to the date, and accounts with no such row keep their stored balances. The constructor picks the
 * one-date form when no end date is given and the two-date form otherwise, and both finish by
 * writing a Balance_Change column formatted by NumberUtils.showMoney.
 */
package venice.view.accounting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class incomeTaxTableModel extends TheTableModel {

    /**
     * Columns shown, ended by a null that setupColumnNames leaves out; Balance_Change is computed
     * after the download rather than queried.
     */
    static   String cNames [] =   {
                "Account_Name"                  ,
                "Account_Number"                ,
                "Current_Balance"               ,
                "Transaction_Date"              ,
                "Opening_Balance"               ,
                "Tax_Return_Code"               ,
                "Balance_Change"                ,
                null                            ,
                                    };

    public incomeTaxTableModel( String keyS) {
        super ( keyS);
    }

    /**
     * A null or empty endDate selects the one-date form, where chooseDate is the date opening
     * balances are taken at.
     */
    public incomeTaxTableModel( String chooseDate, String endDate) {
        super();
        if (endDate == null || endDate.length() == 0)
            downloadTheData( chooseDate);
        else
            downloadTheData( chooseDate, endDate);
    }

    @Override
    protected  void setupColumnNames( ) {
        for ( int i = 0; i < cNames.length - 1; i++)
            columnNames.add( new String( cNames[ i]));
    }

    @Override
    public int getRowCount( ) {
        // Rows are counted from Account_Name, which the AccountInfo query fills; with nothing
        // loaded the count is zero.
        Vector      data    =   dtaList.get( "Account_Name");
        if ( data == null)
            return( 0);
        return( data.size( ));
    }


    @Override
    protected void downloadTheData( ) {

    }

    /**
     * Opening balances are taken as of chooseDate, while the current balance stays the stored
     * AccountInfo value.
     */
    @Override
    protected void downloadTheData( String chooseDate) {
        // A missing date means today, so opening balances then reflect every transaction up to
        // now.
        if ( chooseDate == null || chooseDate.length( ) == 0) {
            SimpleDateFormat df         =   Utils.simpleDateFormat;
            Date        date        =   new Date( );
            chooseDate             =   df.format( date);
        }
        // Only detail accounts with a non-empty tax return code are listed, sorted by that code;
        // every later column is built index-aligned with these rows.
        String      stmt    =   " SELECT ac.Current_Balance, ac.Opening_Balance,  ac.Tax_Return_Code, ac.Account_Name, ac.Account_Number " +
                                " FROM  AccountInfo ac WHERE  ac.Account_Type='Details' " +
                                " AND ac.Tax_Return_Code IS NOT NULL AND ac.Tax_Return_Code <> '' " +
                                " ORDER BY ac.Tax_Return_Code ";
        UseDB.getInstance( Utils.dbName).selectSet( stmt, dtaList);

        Hashtable   dta         =   new Hashtable( );
        dta.put( "Account_Number"                    ,   new Vector( ));
        dta.put( "Balance"                           ,   new Vector( ));
        dta.put( "Transaction_Date"                  ,   new Vector( ));
        SimpleDateFormat df         =   new SimpleDateFormat( "yyyy-MM-dd");
         // Sorting by account keeps each account's rows together, but not in date order, so the
         // loop below compares dates to find the newest.
         stmt =  "SELECT Account_Number, Balance, Transaction_Date from AccTransactionX " +
                   " WHERE  Transaction_Date <= '" + chooseDate + "'" +
                   " ORDER BY Account_Number "  ;
        UseDB.getInstance( Utils.dbName).selectSet( stmt, dta);
        Hashtable   accounts            =   new Hashtable( );

        Vector      balanceV            =   (Vector)dta.get( "Balance");
        Vector      accountsV           =   (Vector)dta.get( "Account_Number");
        Vector      transactionDateV    =   (Vector)dta.get( "Transaction_Date");
        Date        procDate            =   null;
        Date        procDate1           =   null;
        Vector      balanceChange       =   new Vector( );
        // keep the balance of the latest transaction of each account
        for ( int i = 0; i < accountsV.size( ); i++) {
            String  account =   (String)accountsV.elementAt( i);
            // First row of an account: take its balance and remember its date; a date that fails
            // to parse leaves procDate unchanged.
            if ( accounts.containsKey( account) == false) {
                accounts.put( account, balanceV.elementAt( i));
                try {
                    procDate         =  df.parse( (String)transactionDateV.elementAt( i));
                } catch (ParseException e) {
                }
            } else {
                // A later row whose date cannot be parsed is skipped.
                try {
                    procDate1    =   df.parse( (String)transactionDateV.elementAt( i));
                } catch (ParseException e) {
                    continue;
                }
                // Only a strictly newer date replaces the balance, so among same-day rows the
                // first one read wins; e.g. rows dated day 1 (50), day 3 (80) and day 2 (70) leave
                // 80.
                if ( procDate1.after( procDate)) {
                    accounts.put( account, balanceV.elementAt( i));
                    procDate = procDate1;
                }
            }
        }
        accountsV   =   (Vector)dtaList.get( "Account_Number");
        Vector      openBalV    =   (Vector)dtaList.get( "Opening_Balance");
        Vector      openBalanceV    =   new Vector( );

        // accountsV now holds the AccountInfo rows; each gets its transaction balance if the
        // account had any transaction up to the date, else its stored Opening_Balance.
        for ( int i = 0; i < accountsV.size( ); i++) {
            if ( accounts.containsKey( accountsV.elementAt( i))) {
                openBalanceV.add( accounts.get( accountsV.elementAt( i)));
            } else {
                openBalanceV.add( openBalV.elementAt( i)); 
            }
        }
        dtaList.put( "Opening_Balance", openBalanceV);
        balanceChange = new Vector( );
        Vector      curBalanceV    =   (Vector)dtaList.get( "Current_Balance");

        int         sz  =   openBalanceV.size( );
        // Change is current minus opening, e.g. a current balance of 500 and an opening of 320
        // give 180 before formatting.
        for ( int i = 0; i < sz; i++) {
            double  balD        =   NumberUtils.stringToMoney(( String)(curBalanceV.elementAt( i)));
            double  opBalD      =   NumberUtils.stringToMoney(( String)(openBalanceV.elementAt( i)));
            String  balChange   =   NumberUtils.showMoney( balD - opBalD);
            balanceChange.add( balChange);
        }
        dtaList.put( "Balance_Change", balanceChange);
    }

    /**
     * Opening balances are taken as of startDateS and closing balances as of endDateS, replacing
     * Current_Balance; unlike the one-date form, no default date is applied here.
     */
    protected void downloadTheData( String startDateS, String endDateS) {
        String      stmt    =   " SELECT ac.Current_Balance, ac.Opening_Balance,  ac.Tax_Return_Code, ac.Account_Name, ac.Account_Number " +
                                " FROM  AccountInfo ac WHERE  ac.Account_Type='Details' " +
                                " AND ac.Tax_Return_Code IS NOT NULL AND ac.Tax_Return_Code <> '' " +
                                " ORDER BY ac.Tax_Return_Code ";
        UseDB.getInstance( Utils.dbName).selectSet( stmt, dtaList);

        Hashtable   dta         =   new Hashtable( );
        dta.put( "Account_Number"                    ,   new Vector( ));
        dta.put( "Balance"                           ,   new Vector( ));
        dta.put( "Transaction_Date"                  ,   new Vector( ));
        SimpleDateFormat df         =   new SimpleDateFormat( "yyyy-MM-dd");
         // Transaction_ID DESC orders same-day rows, so the transaction with the higher ID counts
         // as the latest.
         stmt =  "SELECT Account_Number, Balance, Transaction_Date from AccTransactionX " +
                 " WHERE  Transaction_Date <= '" + startDateS + "'" +
                 " ORDER BY Transaction_Date DESC,  Transaction_ID DESC "  ;
        UseDB.getInstance( Utils.dbName).selectSet( stmt, dta);

        Hashtable   dta1         =   new Hashtable( );
        dta1.put( "Account_Number"                    ,   new Vector( ));
        dta1.put( "Balance"                           ,   new Vector( ));
        dta1.put( "Transaction_Date"                  ,   new Vector( ));
        // The same snapshot taken at endDateS gives the closing balances.
        stmt =  "SELECT Account_Number, Balance, Transaction_Date from AccTransactionX " +
                " WHERE  Transaction_Date <= '" + endDateS + "'" +
                " ORDER BY Transaction_Date DESC, Transaction_ID DESC "  ;
        UseDB.getInstance( Utils.dbName).selectSet( stmt, dta1);
        Hashtable   accounts            =   new Hashtable( );
        Hashtable   accounts1           =   new Hashtable( );

        Vector      accountsV           =   (Vector)dta.get( "Account_Number");
        Vector      balanceV            =   (Vector)dta.get( "Balance");
        Vector      transactionDateV    =   (Vector)dta.get( "Transaction_Date");

        Vector      accounts1V          =   (Vector)dta1.get( "Account_Number");
        Vector      balance1V           =   (Vector)dta1.get( "Balance");
        Vector      transactionDate1V   =   (Vector)dta1.get( "Transaction_Date");
        Date        procDate            =   null;
        Date        procDate1           =   null;
        Vector      balanceChange       =   new Vector( );
        // rows are newest first, so the first balance seen per account is its latest
        for ( int i = 0; i < accountsV.size( ); i++) {
            String  account =   (String)accountsV.elementAt( i);
            if ( accounts.containsKey( account) == false)
                accounts.put( account, balanceV.elementAt( i));
        }

        // Same first-seen rule for the end-date snapshot.
        for ( int i = 0; i < accounts1V.size(); i++) {
            String account  =   (String)accounts1V.elementAt( i);
            if ( accounts1.containsKey( account) == false) {
                accounts1.put( account, balance1V.elementAt( i));
            }
        }
        accountsV   =   (Vector)dtaList.get( "Account_Number");
        Vector      openBalV    =   (Vector)dtaList.get( "Opening_Balance");
        Vector      openBalanceV    =   new Vector( );

        // Accounts with no transaction up to the start date keep their stored Opening_Balance.
        for ( int i = 0; i < accountsV.size( ); i++) {
            if ( accounts.containsKey( accountsV.elementAt( i))) {
                openBalanceV.add( accounts.get( accountsV.elementAt( i)));
            } else {
                openBalanceV.add( openBalV.elementAt( i));
            }
        }

        Vector      closeBalV    =   (Vector)dtaList.get( "Current_Balance");
        Vector      closeBalanceV    =   new Vector( );

        // Accounts with no transaction up to the end date keep their stored Current_Balance.
        for ( int i = 0; i < accountsV.size( ); i++) {
            if ( accounts1.containsKey( accountsV.elementAt( i))) {
                closeBalanceV.add( accounts1.get( accountsV.elementAt( i)));
            } else {
                closeBalanceV.add( closeBalV.elementAt( i));
            }
        }
        dtaList.put( "Opening_Balance", openBalanceV);
        dtaList.put( "Current_Balance", closeBalanceV);
        balanceChange = new Vector( );

        int         sz  =   openBalanceV.size( );
        // Change is closing minus opening for each listed account, in the same order as the
        // AccountInfo rows.
        for ( int i = 0; i < sz; i++) {
            double  balD        =   NumberUtils.stringToMoney(( String)(closeBalanceV.elementAt( i)));
            double  opBalD      =   NumberUtils.stringToMoney(( String)(openBalanceV.elementAt( i)));
            String  balChange   =   NumberUtils.showMoney( balD - opBalD);
            balanceChange.add( balChange);
        }
        dtaList.put( "Balance_Change", balanceChange);
    }

}
