/*
 * Supplies the rows of the salary payments table, along with static database helpers for payroll
 * headers, payroll items and employees. downloadTheData loads every header whose
 * Payment_Type_Qualifier is Salary into the shared dtaList. It then replaces each row's Amount
 * with the sum of that payment's payroll items, which an optional SQL fragment can narrow. The
 * static methods read or write header, item and employee rows through UseDB or ConfigureAttr on
 * Utils.dbName, passing maps keyed by column name. Values quoted into SQL here have their single
 * quotes doubled first.
 */
package venice.view.accounting.accPayroll;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class PaymentsTableModel extends TheTableModel
{
 
 
     public PaymentsTableModel ()
    {
    }

    public PaymentsTableModel (String sql)
    {
        super(sql);
    }        
    
    public PaymentsTableModel (String sql, boolean dummy)
    {
        super(sql,dummy);
    }        

    protected void setupColumnNames ()
    {
        // The column order fixes each column's index, so Payment Number is column 0, which
        // PaymentsList reads as the record key.
        String[] cNames = {
        			"Payment Number", "Name", "Comment", "Amount"
                           }; 
        for (int i=0; i < cNames.length; i++)
        {
            columnNames.add (new String (cNames[i]));
        }
    }
    
    /**
     * The row count follows the Name vector of dtaList. Before any data is loaded that vector is
     * absent, so the count is 0.
     */
    public int getRowCount()
    {
        Vector data = (Vector) dtaList.get ("Name");
        if (data == null)
            return 0;
        else
            return data.size();
    }

    /**
     * Searches the Payment_Number vector in order. For example, with [P1, P2] the id P2 gives 1,
     * while an unknown id runs the loop to 2, equal to the size, and gives -1.
     */
    public int findTheDataRow (String id)
    {
        Vector data = (Vector) dtaList.get ("Payment_Number");
        int row = -1;

        for (row=0; row < data.size(); row++)
        {
            if (data.elementAt (row).equals(id))
                break;
        }

            if (row == data.size())
                row = -1;

        return row;    
    }
    
    /**
     * With no filter, every salary header gets its full item total.
     */
    protected void downloadTheData()
    {
        downloadTheData ("");
    }
    
    
protected void downloadTheData(String sql)
{
	// Loads all salary headers into dtaList. The fragment below narrows only the item sums, so a
	// header with no items in range still shows, with an amount of 0.00.
	String query = "SELECT o.* FROM AccPaymentHeader o WHERE o.Payment_Type_Qualifier='Salary'";
	
	UseDB.getInstance(Utils.dbName);
	UseDB.selectSet(query, dtaList);
	
			 String str = "SELECT o.Payment_Number, SUM(item.Amount) AS Amount "
   	 	+ "FROM AccPaymentHeader o, AccPayrollItem item  "
   	 	+ " WHERE o.Payment_Type_Qualifier='Salary' AND o.Payment_Number = item.Payment_Number ";
   	 	
         if (sql.length() > 0)
              str += " AND " + sql;
              
          str += " GROUP BY o.Payment_Number ";
          
        // The preset keys are the aggregate columns read back below.
        Hashtable<String, Vector> data = new Hashtable<String, Vector>();
        data.put("Amount", new Vector());
        data.put("Payment_Number", new Vector());
        data.put("Name", new Vector());

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet (str, data); 
          
        int index;
          
        Vector paymentNumber = (Vector) dtaList.get ("Payment_Number");
        Vector amount = (Vector) dtaList.get ("Amount"); 
        Vector name = (Vector) dtaList.get ("Name");
        
        Vector paymentNumber0 = (Vector) data.get ("Payment_Number");
        Vector newAmount = (Vector) data.get ("Amount"); 
        
        // Walks the header rows by position and writes each matching total into the same position
        // of the Amount vector. This requires dtaList to hold an Amount vector at least as long as
        // Payment_Number. For example, headers P1 and P2 with an item sum of 150 for P1 only give
        // P1 the showMoneyA form of 150 and give P2 the text 0.00.
        for (int i =0; i < paymentNumber.size(); i++)
        {
        	String paymentNumberS = (String) paymentNumber.elementAt(i);
        	
        	//search data for proper record
       		index = paymentNumber0.indexOf (paymentNumberS);
       		
            if (index == -1) 
           	{
           		amount.set (i, "0.00");
           	}
           	else
           	{
	           	String newAmountS = (String) newAmount.elementAt(index);
	       		newAmountS = NumberUtils.showMoneyA  (newAmountS);
	           	amount.set (i, newAmountS);
           	}
       }
       
          // The vector was edited in place, and putting it back keeps the Amount key bound to it.
          dtaList.put ("Amount", amount);

}
	
public static Hashtable<String, String> getPaymentData (String paymentId)
{
	// A null paymentId is concatenated as the text null, so the query then looks for the payment
	// number 'null'.
	String str = "SELECT * " 
			+ " FROM AccPaymentHeader    "
			+ "WHERE Payment_Type_Qualifier='Salary' AND PAYMENT_NUMBER = '"
			+ (paymentId == null ? null : paymentId.replace("'", "''")) + "'";
	Hashtable<String, String> data = new Hashtable<String, String>();
	// The map starts with every listed column mapped to an empty string before selectUnique runs.
	String [] attrStr = {"PROCESS_RECORD", "NAME", "COMMENT", "PAYEE", "PAYMENT_NUMBER", "PAYMENT_ID", 
				  "AMOUNT", "TAX", 
				   "CASH_ACCOUNT", "CREDIT_ACCOUNT", 
				  "DEBIT_ACCOUNT", "TAX_ACCOUNT", "TAX_TYPE", "PAYMENT_TYPE_QUALIFIER"};
	for (String entry: attrStr)
		data.put (entry, new String());

	UseDB.getInstance(Utils.dbName);
	UseDB.selectUnique (str, data); 
	
	return data;
}

public static int getNumberPayments ()
{
	String str = "SELECT COUNT(*) AS NUM_PAYMENTS "
			+ " FROM AccPaymentHeader    "
			+ "WHERE Payment_Type_Qualifier='Salary'";
	
	Hashtable<String, String> data = new Hashtable<String, String>();
	String [] attrStr = {"NUM_PAYMENTS"};
	for (String entry: attrStr)
		data.put (entry, new String());

	UseDB.getInstance(Utils.dbName);
	UseDB.selectUnique (str, data);

	// An empty or non-integer count leaves the result at 0.
	String val =  data.get("NUM_PAYMENTS");
	int out = 0;
	
	if (val != null && val.length() > 0)
	{
		try {
			out = Integer.valueOf(val);
		} catch (Exception ex) {
			
		}
	}
	
	return out;
}

public static Hashtable<String, Vector> getEmployeeList (String paymentId)
{
	String str = "SELECT * " 
			+ " FROM AccPaymentHeader    "
			+ "WHERE Payment_Type_Qualifier='Salary' ";
	
	// Holds one vector per listed column, filled from all salary headers.
	Hashtable<String, Vector> data = new Hashtable<String, Vector>();
	String [] attrStr = {"PROCESS_RECORD", "NAME"};
	for (String entry: attrStr)
		data.put (entry, new Vector());

	UseDB.getInstance(Utils.dbName);
	UseDB.selectSet (str, data);
	
	return data;
}

public static Hashtable<String, String> getEmployeeData (String paymentId)
{
	// Looks up the employee row by payment number, with the same null and quote handling as
	// getPaymentData.
	String str = "SELECT * " 
			+ " FROM Employee    "
			+ "WHERE "
			+ " Payment_Number = '" + (paymentId == null ? null : paymentId.replace("'", "''")) + "'";
	
	Hashtable<String, String> data = new Hashtable<String, String>();
	String [] attrStr = {"PAYMENT_NUMBER", "NAME_ON_PAY_SLIP", "ADDRESS", "DATE_OF_BIRTH", "TAX_FILE_NUMBER", "PAYMENT_FREQUENCY", 
							"EMPLOYMENT_TERM_START", "EMPLOYMENT_TERM_END", "PAY_TERM_BASIS", "PAY_RATE", "OVERTIME_RATE", 
							"ANDROID_ID"};
	for (String entry: attrStr)
		data.put (entry, new String());

	UseDB.getInstance(Utils.dbName);
	UseDB.selectUnique (str, data);
	
	return data;
}

public static Hashtable<String, String> getEmployeeDataAndroidId (String androidId)
{
	String str = "SELECT * " 
			+ " FROM Employee    "
			+ "WHERE "
			+ " ANDROID_ID  = '" + (androidId == null ? null : androidId.replace("'", "''")) + "'";
	
	Hashtable<String, String> data = new Hashtable<String, String>();
	String [] attrStr = {"PAYMENT_NUMBER", "NAME_ON_PAY_SLIP", "ADDRESS", "DATE_OF_BIRTH", "TAX_FILE_NUMBER", "PAYMENT_FREQUENCY", 
							"EMPLOYMENT_TERM_START", "EMPLOYMENT_TERM_END", "PAY_TERM_BASIS", "PAY_RATE", "OVERTIME_RATE", 
							"ANDROID_ID"};
	for (String entry: attrStr)
		data.put (entry, new String());

	UseDB.getInstance(Utils.dbName);
	UseDB.selectUnique (str, data);
	
	return data;
}


/**
 * Matches on a prefix of at most five characters, so abcdefgh becomes LIKE 'abcde%' while abc
 * becomes LIKE 'abc%'. Null or empty input returns an empty string without running a query.
 */
public static String getEmployeeIdAndroidId (String androidId)
{
	if ((androidId == null) || (androidId.length() == 0))
		return "";
	
	if (androidId.length() > 5) //accept partial number
		androidId = androidId.substring(0, 5);
	
	String str = "SELECT * " 
			+ " FROM Employee    "
			+ "WHERE "
			+ " ANDROID_ID  LIKE '" + androidId.replace("'", "''") + "%'";
	
	Hashtable<String, String> data = new Hashtable<String, String>();
	String [] attrStr = {"PAYMENT_NUMBER"};
	for (String entry: attrStr)
		data.put (entry, new String());

	UseDB.getInstance(Utils.dbName);
	UseDB.selectUnique (str, data);
	
	String out = data.get("PAYMENT_NUMBER");
	
	return out;
}


/**
 * Normalizes a number for direct insertion into SQL: surrounding spaces are trimmed and
 * BigDecimal.toPlainString drops exponent notation, so ' 1.5E2 ' becomes 150. Null becomes the SQL
 * keyword null, and text that is not a number throws NumberFormatException.
 */
private static String numericLiteral (String value)
{
	if (value == null)
		return "null";
	return new BigDecimal(value.trim()).toPlainString();
}

public static void updatePaymentRecord (String paymentNumber, String totalAmount, String taxAmount)
{
	String totalS;
	String taxS;
	// If either amount is not numeric, the method returns and the header is left unchanged.
	try {
		totalS = numericLiteral(totalAmount);
		taxS = numericLiteral(taxAmount);
	} catch (NumberFormatException ex) {
		return;
	}
	String sql = "UPDATE AccPaymentHeader SET AMOUNT=" + totalS + ", TAX=" + taxS + 
					" WHERE PAYMENT_NUMBER='" + (paymentNumber == null ? null : paymentNumber.replace("'", "''")) + "'";
	UseDB.getInstance(Utils.dbName);
	UseDB.updateUnique (sql, null);	
}
/**
 * Writes one Salary header with zero amount and tax and Cash as the cash account. An empty
 * paymentID is replaced by a new number from PaymentsDetails.paymentNumber, which is used as both
 * PAYMENT_NUMBER and PAYMENT_ID. That number is returned so the caller can attach items with
 * createAccPaymentItem. A WHERE clause on Payment_ID goes to ConfigureAttr.writeTextFToDB along
 * with the column list and values.
 */
public static String createAccPaymentHeader (String name, String paymentID, String debitAccount, String creditAccount)
{
	String attrStr [] = {"PROCESS_RECORD", "NAME", "COMMENT", "PAYEE", "PAYMENT_NUMBER", "PAYMENT_ID", 
			  "AMOUNT", "TAX", 
			   "CASH_ACCOUNT", "CREDIT_ACCOUNT", 
			  "DEBIT_ACCOUNT", "TAX_ACCOUNT", "TAX_TYPE", "PAYMENT_TYPE_QUALIFIER"};
	String dateS = Utils.simpleDateFormat.format(new Date());
	String PAYMENT_TYPE_DESCRIPTIONS = "Account configured on Android";
	
	Hashtable data = new Hashtable();
	
	if ((paymentID == null) || (paymentID.length() == 0))
		paymentID = PaymentsDetails.paymentNumber();
	
	data.put ("PROCESS_RECORD", "Full Processing");
	data.put ("NAME", name);
	data.put ("COMMENT", "" );
	data.put ("PAYEE", "" );
	data.put ("PAYMENT_NUMBER",  paymentID);
	data.put ("PAYMENT_ID",  paymentID);
	data.put ("AMOUNT", "0");
	data.put ("TAX", "0");
	data.put ("CASH_ACCOUNT", "Cash");
	data.put ("CREDIT_ACCOUNT",  creditAccount);
	data.put ("DEBIT_ACCOUNT", debitAccount);
	data.put ("TAX_ACCOUNT", "");
	data.put ("TAX_TYPE",  "");
	data.put ("PAYMENT_TYPE_QUALIFIER", "Salary");
	
	String sqlWhere = "";

	if ((paymentID != null) && (paymentID.length() > 0))
			sqlWhere = " WHERE Payment_ID='" + paymentID.replace("'", "''") + "' ";

	  ConfigureAttr.writeTextFToDB ("AccPaymentHeader", attrStr, data, sqlWhere);
      
      return paymentID;
}

/**
 * Writes one payroll item under paymentID and returns that id, generating a number the same way as
 * createAccPaymentHeader when it is empty. Paid holiday and sick leave days are always stored as
 * 0, and daysWorked is stored as its decimal text. An empty string is passed as the WHERE argument
 * of ConfigureAttr.writeTextUToDB.
 */
public static String createAccPaymentItem (String name, String paymentID, 
			String dailyPay, String amount, String tax, String deductions, String superanuation,
			String paymentDateS, String dateStartS, String dateEndS, int daysWorked, String comment)
{
	String attrStr [] = {"PAYMENT_NUMBER", "DAILY_PAY", "AMOUNT", "TAX", 
						 "DEDUCTIONS", "SUPERANNUATION", "PAYMENT_DATE", 
						 "DATE_START", "DATE_END", "DAYS_WORKED", "DAYS_PAID_HOLIDAYS", "DAYS_SICK_LEAVE", "NAME", "COMMENT"}; 
						  
	String dateS = Utils.simpleDateFormat.format(new Date());
	String PAYMENT_TYPE_DESCRIPTIONS = "Account configured on Android";
	
	Hashtable data = new Hashtable();
	
	if ((paymentID == null) || (paymentID.length() == 0))
		paymentID = PaymentsDetails.paymentNumber();
	
	data.put ("NAME", name);
	data.put ("COMMENT", comment);
	data.put ("PAYMENT_NUMBER",  paymentID);
	data.put ("PAYMENT_DATE",  paymentDateS);
	data.put ("DAILY_PAY", dailyPay);
	data.put ("AMOUNT", amount);
	data.put ("TAX", tax);
	data.put ("DEDUCTIONS", deductions);
	data.put ("SUPERANNUATION", superanuation);
	data.put ("DATE_START", dateStartS);
	data.put ("DATE_END", dateEndS);
	data.put ("DAYS_WORKED", Integer.toString(daysWorked));
	data.put ("DAYS_PAID_HOLIDAYS", "0");
	data.put ("DAYS_SICK_LEAVE", "0");	

	  ConfigureAttr.writeTextUToDB ("AccPayrollItem", attrStr, data, "");
      
      return paymentID;
}

   	
    

}
