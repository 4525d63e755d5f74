/*
 * Backs a table of scheduled loan payments kept in PaymentSchedule. It also offers static helpers
 * that total a money column up to today's date. The instance side loads rows through
 * UseDB.selectSet into the shared dtaList, keyed by column name, and takes its row count from the
 * Date_ vector. Each to-date helper builds a query bounded by Utils.getCurrentDate(), collects one
 * column into a fresh Hashtable and adds the values up with NumberUtils.stringToMoney; the String
 * variants format that sum as currency. calculatePaymentSchedule deletes an account's schedule
 * rows before writing one new row per period, so running it again replaces the schedule rather
 * than adding to it.
 */
package venice.view.accounting.accAssets;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class InterestScheduleTableModel extends TheTableModel{
  
  // the last entry is not used as a column
  static String cNames [] = { "Date_",
                             "Payment Number",
                             "Principal",
                             "Interest",
                             "Balance",
                             null};
  public InterestScheduleTableModel(){
      sTableName = "PaymentSchedule";
  }
  
  public InterestScheduleTableModel(String sql){
     super(sql);
      sTableName = "PaymentSchedule";
  }
  
  protected void setupColumnNames(){
    // Stops one short of cNames.length so the trailing null entry is never handed to new String,
    // which would throw a NullPointerException on null.
    for (int i = 0; i < cNames.length-1; i++) {
        columnNames.add(new String(cNames[i]));
    }
  }

   public int getRowCount() {
      // Rows are counted from the Date_ column vector; while no such vector is present the table
      // reports zero rows.
      Vector data = (Vector)dtaList.get("Date_");
      if(data == null)
         return 0;
      else
         return data.size();
   }

  protected void downloadTheData(){
    String query = "SELECT * FROM PaymentSchedule  ORDER BY Date_ ";

    // The connection is set up before selectSet, and the results are read back from dtaList as one
    // vector per column.
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, dtaList);
  }
    protected void downloadTheData(String sql){
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dtaList);
    }

  public Hashtable getDtaList(){
    return dtaList;
  }

  /**
   * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. ab'c becomes
   * ab''c; null is returned as null and then appears in the query as the text null.
   */
  private static String sqlText(String s){
    return s == null ? null : s.replace("'", "''");
  }
  
  static public  double interstToDateF(String accountNu){
     String curDate = Utils.getCurrentDate();
      
     String sql = " SELECT Interest "+
                  " FROM PaymentSchedule "+
                  " WHERE Account_Number='"+sqlText(accountNu)+"' "+
                  " AND Date_<='"+curDate+"'";
                  
    Hashtable  dtaList = new Hashtable();
    // Putting an empty Interest vector in first gives the get below a vector to return even if
    // selectSet adds nothing when no rows match.
    dtaList.put("Interest", new Vector());
   
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(sql, dtaList);
    Vector interest  = (Vector)dtaList.get("Interest");
    int nu = interest.size();
    
    double in = 0.0;
    if(nu==0)
        return in;
    // Each stored money string is turned back into a number and added, e.g. rows 12.50 and 7.50
    // give 20.0.
    for(int i=0;i<nu;i++){
        String interestS = (String)interest.elementAt(i);
        in += NumberUtils.stringToMoney(interestS);
    }
    return in;
  }
  
  static public  String interstToDate(String accountNu){
      double in = interstToDateF(accountNu);
      // Uses the default locale's currency format, so the symbol and separators depend on the
      // JVM's locale.
      String out = NumberFormat.getCurrencyInstance().format(in);
      return out;
  }
  
   static public  double depreciationToDateF(String accountNu){
     // Same pattern as interstToDateF, but it sums the Depreciation column of AssetDeppreciation
     // rows for the account dated on or before today.
     String curDate = Utils.getCurrentDate();
      
     String sql = " SELECT Depreciation "+
                  " FROM  AssetDeppreciation "+
                  " WHERE Account_Number='"+sqlText(accountNu)+"' "+
                  " AND Date_<='"+curDate+"'";
                  
    Hashtable  dtaList = new Hashtable();
    dtaList.put("Depreciation", new Vector());
   
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(sql, dtaList);
    Vector depreciation  = (Vector)dtaList.get("Depreciation");
    int nu = depreciation.size();
    
    double in = 0.0;
    if(nu==0)
        return in;
    for(int i=0;i<nu;i++){
        String depreciationS = (String)depreciation.elementAt(i);
        in += NumberUtils.stringToMoney(depreciationS);
    }
    return in;
  }
  
  static public  String depreciationToDate(String accountNu){
      double in = depreciationToDateF(accountNu);
      String out = NumberFormat.getCurrencyInstance().format(in);
      return out;
  }
  
  // payment from CashTransactionInfo
  static public  double paymentsToDateF(String accountNu, String type){
     // Totals the Credit amounts of CashTransactionInfo rows whose Credit_Account is the account,
     // dated up to today; a non-null type adds a Classification filter, and null counts every
     // classification.
     String curDate = Utils.getCurrentDate();
      
     String sql = " SELECT Credit "+
                  " FROM CashTransactionInfo "+
                  " WHERE Credit_Account='"+sqlText(accountNu)+"' "+
                  " AND Transaction_Date<='"+curDate+"'";
     if(type!=null)
         sql += " AND Classification='"+sqlText(type)+"'";
                  
    Hashtable  dtaList = new Hashtable();
    dtaList.put("Credit", new Vector());
   
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(sql, dtaList);
    Vector payment  = (Vector)dtaList.get("Credit");
    int nu = payment.size();
    
    double in = 0.0;
    if(nu==0)
        return in;
    for(int i=0;i<nu;i++){
        String paymentS = (String)payment.elementAt(i);
        in += NumberUtils.stringToMoney(paymentS);
    }
    return in;
  }
  
  static public  String paymentsToDate(String accountNu){
      // Passes a null type, so the total covers all classifications.
      double in = paymentsToDateF(accountNu, null);
      String out = NumberFormat.getCurrencyInstance().format(in);
      return out;
  }
  
  // payment from TransactionInfo
  static public  double paymentsTransToDateF(String accountNu, String type){
     // Matches TransactionInfo rows whose Comment is exactly 'Depreciation: ' followed by the
     // account number, so only rows written with that comment text are counted; the type filter
     // and the summing work as in paymentsToDateF.
     String curDate = Utils.getCurrentDate();
      
     String sql = " SELECT Credit "+
                  " FROM TransactionInfo "+
                  " WHERE Comment='Depreciation: "+sqlText(accountNu)+"' "+
                  " AND Transaction_Date<='"+curDate+"'";
     if(type!=null)
         sql += " AND Classification='"+sqlText(type)+"'";
                  
    Hashtable  dtaList = new Hashtable();
    dtaList.put("Credit", new Vector());
   
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(sql, dtaList);
    Vector payment  = (Vector)dtaList.get("Credit");
    int nu = payment.size();
    
    double in = 0.0;
    if(nu==0)
        return in;
    for(int i=0;i<nu;i++){
        String paymentS = (String)payment.elementAt(i);
        in += NumberUtils.stringToMoney(paymentS);
    }
    return in;
  }
  
  
  /**
  * Create payment schedule and put it into DB;
  * @param recordId String - unique record Id
  * @param startDate Date - start date
  * @param currentDate Date - current date, or as of date; start date is used if null
  * @param nuOfMonths int - number of months
  * @param interest double - rate
  * @param fee double - fee
  * @param loanSum double - principal sum
  * @param termType String - "YEAR" or "MONTH"
  * @param reinvest boolean - whether interest is added to the principal
  */
  static void calculatePaymentSchedule(String recordId, Date startDate, Date currentDate,
                                      int nuOfMonths,
                                      double interest,
                                      double fee,
                                      double loanSum,
                                      String termType,
                                      boolean reinvest) {
    // For YEAR terms the month count becomes a year count by integer division, e.g. 30 months
    // gives 2 payments; for MONTH terms the count stays and the annual rate is split by 12, e.g.
    // 0.06 becomes 0.005. Any other termType changes neither value, and a null termType throws a
    // NullPointerException.
    int numberOfPayments = nuOfMonths;
    if(termType.equals("YEAR"))
        numberOfPayments = numberOfPayments/12; //years
    else if(termType.equals("MONTH"))
        interest = interest/12.0; 
            
    Calendar cal = Calendar.getInstance();
    SimpleDateFormat df = Utils.simpleDateFormat;
    String currentDateS = "";
    int paymentNu = 0; 
    String quiry = " Account_Number='"+sqlText(recordId)+"'";                      
    int num = numberOfPayments;
    double paymentSum1 = loanSum * interest;
    double interest1 = interest;
    double paymentSum = paymentSum1;
    
    // The old rows are deleted before any insert, so a rerun replaces the schedule; if an insert
    // fails later, only the rows written so far remain.
    ConfigureAttr.deleteFromDB("PaymentSchedule",
                               null, 
                               quiry);
     
    int days = 0;
    // With no as-of date, the schedule is anchored on the start date.
    if(currentDate == null)
        currentDate = startDate;
    // The anchor takes the year and month of the as-of date but the day of month of the start
    // date, e.g. start day 15 with as-of month 7 gives day 15 of month 7. The Date constructor
    // rolls an overflowing day, such as 31 in a 30-day month, into the next month.
    Date startDateNew = new Date(currentDate.getYear(), currentDate.getMonth(), startDate.getDate());
    
    if(startDateNew != null){
        cal.setTime(startDateNew);
        days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    double balanceOut = loanSum;
    double interestC = 0.0;
    for (int i = 0; i < num; i++) {
        // Each period date is the anchor plus i+1 months or years, counted from the anchor every
        // time rather than from the previous date, so a day clamped in one short month does not
        // carry into later months.
        cal.setTime(startDateNew);
        if(termType.equals("YEAR"))
            cal.add(Calendar.YEAR, i + 1);
        else //"MONTH"
            cal.add(Calendar.MONTH, i + 1);
        Date date = cal.getTime();
        
        String dateS = df.format(date);
        double printcipal = 0.0;
        // With reinvest, interest is charged on the running balance and so compounds; otherwise it
        // is charged on the original loanSum. E.g. 1000 at 0.01 per period: reinvest gives
        // interest 10.00 then 10.10 and balances 1010 then 1020.10, while without reinvest it adds
        // 10.00 twice, giving 1010 then 1020.
        if(reinvest){
            printcipal = balanceOut;
            interestC = balanceOut * interest;
        }
        else{
            printcipal = loanSum;
            interestC = loanSum * interest;
        }    
        balanceOut += interestC;
        
        // Stops the schedule once the balance is zero or below, e.g. a zero loanSum writes no
        // rows.
        if(balanceOut <= 0.0)
            break;
        
        Hashtable data = new Hashtable();
        data.put("Account_Number", recordId);
        // For MONTH terms this stores the per-period rate, since interest was divided by 12 above.
        data.put("Interest_Rate", NumberUtils.showMoney(interest));
        data.put("Date_", dateS);
        data.put("Actual_Amount_Paid", "0");
        // paymentNu stays 0, so payment numbers run from 1 up to the number of periods written.
        data.put("Payment_Number", Integer.toString( i + 1 + paymentNu));
        data.put("Principal", NumberUtils.showMoney(printcipal));
        data.put("Interest", NumberUtils.showMoney(interestC));
        data.put("Balance", NumberUtils.showMoney(balanceOut));
        String[] attrStr = {"Account_Number",
                            "Interest_Rate",
                            "Date_",
                            "Payment_Number",
                            "Actual_Amount_Paid",
                            "Principal",
                            "Interest",
                            "Balance"
                            };
        // A failed insert is printed and skipped, so later periods are still written and the
        // schedule can have gaps.
        try {
            ConfigureAttr.writeTextFToDB("PaymentSchedule",
                                                 attrStr,
                                                 data,
                                                 null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    } 
  }
  
   
}// InterestScheduleTableModel
