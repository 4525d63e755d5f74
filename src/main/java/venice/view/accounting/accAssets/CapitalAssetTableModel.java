/*
 * Supplies table rows for capital-asset investment accounts, each joined to its linked ledger
 * account so that the balance shown comes from AccountInfo. The instance side loads the rows and
 * reports the row count from the downloaded column data. The static helpers read or rewrite a
 * single AccountInvestments record by account number. Each of those queries escapes the account
 * number with sqlLiteral before quoting it into the WHERE clause.
 */
package venice.view.accounting.accAssets;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class CapitalAssetTableModel extends TheTableModel{
    /**
     * Column headers in display order; Current_Balance is the joined AccountInfo column, not an
     * AccountInvestments field.
     */
    static String cNames[]={"Account_Number","Account_Name","Account_Type","Description","Current_Balance"};
    @Override
    protected void setupColumnNames() {
        for(int i=0;i<cNames.length;i++){
            columnNames.add(new String(cNames[i]));
        }
    }
    public CapitalAssetTableModel(){
        sTableName="AccountInvestments";
    }
    public CapitalAssetTableModel(String sql){
        super(sql);
        // Assigned after super(sql) returns, so this value replaces any table name left by the
        // superclass constructor.
        sTableName="AccountInvestments";
    }

    @Override
    protected void downloadTheData() {
        // The inner join keeps only investment rows whose Linked_Account matches an AccountInfo
        // row, and the WHERE clause limits them to the Capital Asset type.
        String query="SELECT  c.*, a.Current_Balance "
                + " FROM AccountInvestments c INNER JOIN AccountInfo a ON c.Linked_Account=a.Account_Number "
                + "WHERE c.Account_Type = 'Capital Asset' ";
        // The returned instance is not kept; selectSet is called statically and fills dtaList with
        // the result.
        UseDB.getInstance();
        UseDB.selectSet(query, dtaList);
    }
    @Override
    public int getRowCount() {
        // The row count is the length of the column vector stored under whichever key comes first
        // in dtaList's key set; a missing vector counts as zero rows.
        Vector<String> keySet = new Vector<>(dtaList.keySet());
        String key = keySet.get(0);
        Vector data = dtaList.get(key);
        if (data == null) {
            return 0;
        }
        return data.size();
    }    
    private static String sqlLiteral(String value){
        // Doubles each single quote so the value stays one SQL string literal, e.g. O'Neil becomes
        // O''Neil; null passes through unchanged.
        return value==null ? null : value.replace("'", "''");
    }
    /**
     * Writes the given balance text into Balance_Current without quotes, so currentBalS must
     * already be a numeric literal such as 125.00.
     */
    static void updateAccountBalanceTrRecon(String accNumber,String currentBalS){
        String query=new StringBuilder(" UPDATE AccountInvestments ")
        .append("SET Balance_Current=").append(currentBalS)
        .append(" WHERE Account_Number='")
                .append(sqlLiteral(accNumber)).append("'")
        .toString();
        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique(query, null);
    }
    public static String getLinkedAccount(String accNumber){
        String query=new StringBuilder(" SELECT Linked_Account ")
        .append("FROM AccountInvestments ")
        .append(" WHERE Account_Number='")
                .append(sqlLiteral(accNumber)).append("'")
        .toString();
        // The table is seeded with the column to fetch and read back after selectUnique has filled
        // it from the matching row.
        Hashtable<String,String> data=new Hashtable<>();
        data.put("Linked_Account",new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(query,data);
        String linkedAccount=data.get("Linked_Account");
        return linkedAccount;
    }    
    static void updateAccountBalanceTr(String accNumber,String change,boolean debit){
        Hashtable dta=new Hashtable();
        dta.put("Balance_Current",new String());
        dta.put("Balance_Opened",new String());
        String query=new StringBuilder("Select Balance_Current, Balance_Opened FROM  AccountInvestments WHERE  Account_Number='"
                ).append(sqlLiteral(accNumber)).append("'").toString();
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(query, dta);
        // Stays zero when neither balance column holds text.
        double currentBal=0.00;
        if(dta.get("Balance_Opened")!=null && !((String)dta.get("Balance_Opened")).isEmpty()){  // opening balance is used when no current balance is stored
            currentBal=NumberUtils.stringToMoney((String)dta.get("Balance_Opened"));        
        }
        // A stored current balance overrides the opening balance read just above.
        if(dta.get("Balance_Current")!=null && !((String)dta.get("Balance_Current")).isEmpty()){
            currentBal=NumberUtils.stringToMoney((String)dta.get("Balance_Current"));
        }
        double changeF=NumberUtils.stringToMoney(change);
        // Debits add and credits subtract; e.g. opened 100.00 with no current balance and a debit
        // of 25.00 stores 125.00, while a credit of 25.00 would store 75.00.
        if(debit){
            currentBal+=changeF;
        }
        else{
            currentBal-=changeF;
        }
        // The result is formatted with showMoney and written back with the same unquoted UPDATE
        // that updateAccountBalanceTrRecon uses.
        String currentBalS=NumberUtils.showMoney(currentBal);
        query=new StringBuilder(" UPDATE AccountInvestments ")
                .append("SET Balance_Current=").append(currentBalS)
                .append(" WHERE Account_Number='")
                        .append(sqlLiteral(accNumber)).append("'")
                .toString();
        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique(query, null);
    }
}
