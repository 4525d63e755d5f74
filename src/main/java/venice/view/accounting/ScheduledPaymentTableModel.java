/*
 * Reads and writes the SCHEDULEDPAYMENT table. The instance side fills a three-column grid by
 * joining payments to accountInfo, and static helpers load one row or every row into
 * ScheduledPayment objects or insert a row. Each loader prepares a map with an entry per expected
 * column before handing it to UseDB. registerInterest and registerDepreciation are fixed-type
 * shortcuts into registerScheduledPayment, which returns the new row's id, or an empty string when
 * its guards reject the input.
 */
package venice.view.accounting;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.order.ScheduledPayment;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class ScheduledPaymentTableModel extends TheTableModel {
	/**
	 * These values are written as both ORDER_TYPE_QUALIFIER and CATEGORY of a registered row.
	 */
	public static String INTEREST = "Interest";
	public static String DEPRECIATION = "Depreciation";

  public ScheduledPaymentTableModel() { super(); }
  public ScheduledPaymentTableModel(String sql) { super(sql); }

  @Override
  protected void setupColumnNames() {
  	// The names repeat the column aliases used in downloadTheData.
  	String[] cNames = {"PAYMENT_TYPE", "ACCOUNT", "PRECENTAGE"};
  	for (int i = 0; i < cNames.length; i++)
  		columnNames.add(new String(cNames[i]));
  }

	@Override
	public int getRowCount() {
		// The count follows the PAYMENT_TYPE vector; before any load it is absent and the count is
		// 0.
		Vector data = (Vector) dtaList.get("PAYMENT_TYPE"); 
	    if (data == null)
	    	return 0;
	    else
	    	return data.size();
	}
	
  @Override
  protected void downloadTheData() {
		String dbName = (String) Utils.dbName;
		// The join keeps only payments whose ACCOUNT matches an accountInfo Account_Number,
		// showing TOTAL_PRICE under PRECENTAGE.
		String query = "SELECT ORDER_TYPE_QUALIFIER as PAYMENT_TYPE, ACCOUNT_NAME AS ACCOUNT, TOTAL_PRICE as PRECENTAGE FROM SCHEDULEDPAYMENT, accountInfo " + " WHERE SCHEDULEDPAYMENT.ACCOUNT=accountInfo.Account_Number" ;
		UseDB db = UseDB.getInstance(dbName);
		UseDB.selectSet(query, dtaList);
	}
  
  public static Vector downloadscheduledPaymentNames() {
		Vector scheduledPaymentNames = new Vector();
		String sql = " SELECT scheduledPayment_CODE FROM SCHEDULEDPAYMENT " ;
		UseDB db = UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql, scheduledPaymentNames);
		return scheduledPaymentNames;
	}
  
  public static ScheduledPayment getScheduledPayment(String id) {
	  // Each of the fifteen keys starts with an empty value before selectUnique runs.
	  Hashtable<String,String> data = new Hashtable<String,String>();
	   data.put("TERM", new String());
	   data.put("CUSTOMER", new String());
	   data.put("ORDER_TYPE_QUALIFIER", new String());
	   data.put("ORDER_DATE", new String());
	   data.put("TAXINCLUDED", new String());
	   data.put("TAXTYPE", new String());
	   data.put("TOTAL_PRICE", new String());
	   data.put("COST", new String());
	   data.put("TOTAL_TAX", new String());
	   data.put("FREIGHT_CHARGE", new String());
	   data.put("DISCOUNT", new String());
	   data.put("DESCRIPTION", new String());
	   data.put("CATEGORY", new String());
	   data.put("ACCOUNT", new String());
	   data.put("DUE_DATE", new String());
	  // The id is compared as a quoted string.
	  String sql = " SELECT * FROM SCHEDULEDPAYMENT WHERE ID='" + id + "'";
	  UseDB db = UseDB.getInstance(Utils.dbName);
	  UseDB.selectUnique(sql, data);
	  ScheduledPayment out = new ScheduledPayment(data);		
	  return out;
  }

  public static Hashtable<String, Vector<String>> getTheData() {
	  // The same fifteen columns as getScheduledPayment, nine added singly and six in the loop,
	  // each an empty vector for selectSet to fill.
	  Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
	  data.put("ACCOUNT", new Vector<String>());
	  data.put("ORDER_TYPE_QUALIFIER", new Vector<String>());
	  data.put("TERM", new Vector<String>());
	  data.put("ORDER_DATE", new Vector<String>());
	  data.put("TOTAL_PRICE", new Vector<String>());
	  data.put("COST", new Vector<String>());
	  data.put("TOTAL_TAX", new Vector<String>());
	  data.put("FREIGHT_CHARGE", new Vector<String>());
	  data.put("DISCOUNT", new Vector<String>());
	  for (String key : new String[] { "CUSTOMER", "TAXINCLUDED", "TAXTYPE", "DESCRIPTION", "CATEGORY", "DUE_DATE" })
		  data.put(key, new Vector<String>());
	  String sql = " SELECT * FROM SCHEDULEDPAYMENT " ;
	  UseDB db = UseDB.getInstance(Utils.dbName);
	  UseDB.selectSet(sql, data);
	  return data;
  }
  
  public static Vector<ScheduledPayment> getTheList() {
	  Hashtable<String, Vector<String>> dataH = getTheData();
	  // Utils.mapHashtables turns the column map into one map per row, and each becomes a
	  // ScheduledPayment; two loaded rows give two objects.
	  Vector<Hashtable<String, java.lang.String>> data = Utils.mapHashtables(dataH);
	  Vector<ScheduledPayment> out = new Vector<ScheduledPayment>();
	  for (Hashtable<String, String> entry : data) {
		  ScheduledPayment scheduledPayment = new ScheduledPayment(entry);		  
		  out.add(scheduledPayment);
	  }
	  return out;
  }
  

	public static String registerScheduledPayment(String accountNu, String type, String baseAccount, double amount, 
			                                Date date, Date dueDate, String term) {
		// ORDER_NUMBER, CUSTOMER, TAXINCLUDED and TAXTYPE receive no value in data below, and
		// DUE_DATE only when dueDate is set.
		String[] attrs = {"TERM", "ORDER_NUMBER", "ORDER_TYPE_QUALIFIER", "CUSTOMER", "ORDER_DATE", "DUE_DATE", "TAXINCLUDED", "TAXTYPE", "TOTAL_PRICE","COST",
				"TOTAL_TAX", "FREIGHT_CHARGE", "DISCOUNT", "DESCRIPTION", "CATEGORY", "ACCOUNT" 
				};
		
		// A zero amount or an empty account returns an empty string, so callers test for empty
		// rather than null; a negative amount still passes.
		if (amount == 0.0 || accountNu== null || accountNu.length() == 0) {
			return "";		
		}
		if (date == null) {
			return "";
		}
		// Both dates use the shared Utils.simpleDateFormat.
		String dateS = Utils.simpleDateFormat.format(date);
		Hashtable<String,String> data = new Hashtable<String,String>();
		data.put("TERM", term);
		data.put("ACCOUNT", accountNu);
		data.put("ORDER_TYPE_QUALIFIER", type);
		data.put("CATEGORY", type); // the type regularInterestDepreciation reads
		data.put("ORDER_DATE", dateS);
		if (dueDate != null) {
			String dueDateS = Utils.simpleDateFormat.format(dueDate);
			data.put("DUE_DATE", dueDateS);
		}
		// TOTAL_PRICE holds the formatted amount, and the other money columns are stored as 0.
		String amountS = NumberUtils.showMoney(amount);
		data.put("TOTAL_PRICE", amountS);
		data.put("COST", "0");
		data.put("TOTAL_TAX", "0");
		data.put("FREIGHT_CHARGE", "0");
		data.put("DISCOUNT", "0");
		// A null baseAccount becomes an empty DESCRIPTION; the last registerInterest overload
		// passes its reinvestment account here.
		if (baseAccount == null)
			baseAccount = "";
		data.put("DESCRIPTION", baseAccount);
		ConfigureAttr.insertTextUToDB("SCHEDULEDPAYMENT", attrs, (Hashtable) data, 0);
		// the id of the row just inserted is taken as the highest id in the table
		String sql = " SELECT MAX(ID) AS ID FROM SCHEDULEDPAYMENT" ;
		Hashtable<String,String> dta = new Hashtable<String, String>();
		dta.put("ID", new String());
		UseDB db = UseDB.getInstance();
		UseDB.selectUnique(sql, dta);
		// The id is returned as text, so callers get either an id string or the empty string from
		// the guards.
		String recordId = dta.get("ID");
		return recordId;
	}

	public static String registerInterest(String accountNu, double amount, Date date, String term) {
		// Without a due date, DUE_DATE gets no entry in the insert data.
		return ScheduledPaymentTableModel.registerScheduledPayment(accountNu, INTEREST, "", amount, date, null, term);
	}
	public static String registerInterest(String accountNu, double amount, Date date, Date dueDate, String term) {
		return ScheduledPaymentTableModel.registerScheduledPayment(accountNu, INTEREST, "", amount, date, dueDate, term);
	}
	public static String registerInterest(String accountNu, double amount, Date date, Date dueDate, String term, String reinvestAccNu) {
		return ScheduledPaymentTableModel.registerScheduledPayment(accountNu, INTEREST, reinvestAccNu, amount, date, dueDate, term);
	}
	
	public static String registerDepreciation(String accountNu, double amount, Date date) {
		// Depreciation always uses term YEARLY, with no due date and no base account.
		return ScheduledPaymentTableModel.registerScheduledPayment(accountNu, DEPRECIATION, "", amount, date, null, "YEARLY");
	}

}
