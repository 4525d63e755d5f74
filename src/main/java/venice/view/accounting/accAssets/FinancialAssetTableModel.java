/*
 * Table model for investment accounts other than capital assets, loaded straight from
 * AccountInvestments without the balance join. Two static lookups read a single account by number:
 * getLoanInterest turns the stored interest into a fraction, and getLoanTermDate adds the stored
 * term to the opening date.
 */
package venice.view.accounting.accAssets;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;

public class FinancialAssetTableModel extends CapitalAssetTableModel{
    public FinancialAssetTableModel(){
    }
    public FinancialAssetTableModel(String sql){
        super(sql);
        sTableName="AccountInvestments";
    }
    @Override
    protected void downloadTheData() {
        // No join here, so rows carry only AccountInvestments columns.
        String query="SELECT * FROM AccountInvestments WHERE Account_Type <> 'Capital Asset' ";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dtaList);
    }
    @Override
    protected void downloadTheData(String sql) {
        // Passes the supplied query unchanged to the superclass loader.
        super.downloadTheData(sql);
    }    
    private static String sqlLiteral(String value){
        return value==null ? null : value.replace("'", "''");
    }
    public static double getLoanInterest(String recordId){
        String query=new StringBuilder("SELECT * FROM AccountInvestments WHERE ACCOUNT_NUMBER='")
                .append(sqlLiteral(recordId)).append("' ")                
        .toString();
        Hashtable<String,String> data=new Hashtable<>();
        // Seeded with the column to read; the stored value is a percentage, so 5.00 becomes 0.05
        // after the division below.
        data.put("INTEREST",new String());
        UseDB.selectUnique(query,data);        
        String interest=data.get("INTEREST");
        double interestD=NumberUtils.stringToMoney(interest);
        interestD/=100.00;
        return interestD;
    }
    public static Date getLoanTermDate(String recordId){
        String query=new StringBuilder("SELECT * FROM AccountInvestments WHERE ACCOUNT_NUMBER='")
                .append(sqlLiteral(recordId)).append("' ")                
        .toString();
        Hashtable<String,String> data=new Hashtable<>();
        data.put("ACCOUNT_NUMBER",new String());
        data.put("DATE_OPENED",new String());
        data.put("TERM",new String());
        data.put("TERM_TYPE",new String());
        UseDB.selectUnique(query,data);        
        String dateOpened=data.get("DATE_OPENED");
        String term=data.get("TERM");
        String termType=data.get("TERM_TYPE");
        int termI=NumberUtils.stringToInt(term);
        // Terms in Years are converted to months, e.g. 2 Years becomes 24; any other type is taken
        // as a count of months.
        if(termType.equals("Years")) termI*=12; // term is counted in months
        Date out=null;        
        
        // Parsing uses the shared Utils date format; if the opening date cannot be parsed, the
        // stack trace is printed and null is returned.
        try {out= Utils.simpleDateFormat.parse(dateOpened);Calendar cal=Calendar.getInstance();cal.setTime(out);cal.add(Calendar.MONTH, termI);out=cal.getTime(); // opening date plus the term
        } catch (Exception ex) {ex.printStackTrace();}

        return out;
    }
    
}
