/*
 * Table model listing journal entries: each transaction joined with its account lines, or the rows
 * of a query the caller supplies, loaded into dtaList.
 */
package venice.view.accounting;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class journalsTableModel extends TheTableModel {

    /**
     * Columns shown; the trailing null only ends the list and is skipped by setupColumnNames.
     */
    static   String cNames [] =   {
                "Transaction_ID"                        ,
                "Classification"                        ,
                "Transaction_Date"                      ,
                "Debit"                                 ,
                "Credit"                                ,
                "Account_Number"                        ,
                "Account_Name"                          ,
                "Amount"                                ,
                "Debit_or_Credit"                       ,
                null                                    ,
                                    };

    public journalsTableModel( ) {
    }

    public journalsTableModel( String keyS) {
        super ( keyS);
    }

    @Override
    protected  void setupColumnNames( ) {
        for ( int i = 0; i < cNames.length - 1; i++)
            columnNames.add( new String( cNames[ i]));
    }

    @Override
    public int getRowCount( ) {
        // Row count follows the Transaction_ID vector; it is zero before any load.
        Vector      data    =   dtaList.get( "Transaction_ID");
        if ( data == null)
            return( 0);
        return( data.size( ));
    }


    @Override
    protected void downloadTheData( ) {
        // The join repeats a transaction's columns once for each of its TransactionAccInfoX rows,
        // grouped by transaction.
        String  stmt =  " SELECT t.*, x.* FROM TransactionInfo t, " +
                        "TransactionAccInfoX x " +
                        " WHERE t.Transaction_ID=x.Transaction_ID " +
                        "ORDER BY t.Transaction_ID";
        UseDB.getInstance( Utils.dbName).selectSet( stmt, dtaList);

    }

    @Override
    protected void downloadTheData(
            String sql) {
       UseDB.getInstance( Utils.dbName).selectSet( sql, dtaList);

    }

}
