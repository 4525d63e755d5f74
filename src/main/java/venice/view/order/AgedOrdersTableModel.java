/*
 * Builds a per-customer aging table from the OrdHeader table: sums of delivered order and invoice
 * totals, split by payment due date into 30-day buckets. A download method runs SQL through UseDB
 * into the inherited dtaList and into five bucket hashtables, each holding a Customer vector and
 * one amount vector. postProcessDtaList then copies each bucket's amounts into dtaList in
 * dtaList's own customer order. setupCustomer finally replaces the customer values with names
 * looked up through CustomerTableModel, and the row count comes from the aligned total column.
 */
package venice.view.order;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;
import venice.view.customer.CustomerTableModel;

public class AgedOrdersTableModel extends TheTableModel {
	/**
	 * Per-bucket query results keyed by column name; postProcessDtaList reads each as parallel
	 * vectors, so the amount at index i belongs to the customer at index i of the same table.
	 */
	Hashtable totalH;
	Hashtable sales0H;
	Hashtable sales30H;
	Hashtable sales60H;
	Hashtable sales90H;
public AgedOrdersTableModel() {
	}
public AgedOrdersTableModel(String type, String startDate, String endDate) {
	super(type);
    downloadTheData(type, startDate, endDate);
	}
/**
 * The five bucket tables are created before delegating to super.init(); setupColumnNames puts
 * vectors into them and would fail on a null table.
 */
protected void init() {
	totalH = new Hashtable();
	sales0H = new Hashtable();
	sales30H = new Hashtable();
	sales60H = new Hashtable();
	sales90H = new Hashtable();
	super.init();
	}
/**
 * Column order here is the display order; the empty Customer and amount vectors seeded below let
 * postProcessDtaList look up every bucket even before any query has filled it.
 */
protected void setupColumnNames() {
    String[] cNames = { "total",  "sales0",  "sales30",  "sales60",  "sales90", "Customer" };
    for (int i=0;i<cNames.length; i++) {
    	columnNames.add(new String(cNames[i]));
	    	}
	totalH.put("Customer", new Vector());
	totalH.put("total", new Vector());
	sales0H.put("Customer", new Vector());
	sales0H.put("sales0", new Vector());
	sales30H.put("Customer", new Vector());
	sales30H.put("sales30", new Vector());
	sales60H.put("Customer", new Vector());
	sales60H.put("sales60", new Vector());
	sales90H.put("Customer", new Vector());
	sales90H.put("sales90", new Vector());
	}
/**
 * Uses dtaList's Customer column as the row order and fills each amount column to match it.
 * Example: dtaList Customer [A, B], sales30H Customer [B] and sales30 [12.50] give a sales30
 * column of ["0.00", "12.50"], so every column ends with as many entries as there are customers.
 */
public void postProcessDtaList() {
	String[] cNames = { "total",  "sales0",  "sales30",  "sales60",  "sales90"};
	Vector custV = (Vector)dtaList.get("Customer");
	int sz = custV.size();
	Vector custTotal    = (Vector)totalH.get("Customer");
	Vector custSales0   = (Vector)sales0H.get("Customer");
	Vector custSales30  = (Vector)sales30H.get("Customer");
	Vector custSales60  = (Vector)sales60H.get("Customer");
	Vector custSales90  = (Vector)sales90H.get("Customer");
	Vector dataTotal    = (Vector)totalH.get("total");
	Vector dataSales0   = (Vector)sales0H.get("sales0");
	Vector dataSales30  = (Vector)sales30H.get("sales30");
	Vector dataSales60  = (Vector)sales60H.get("sales60");
	Vector dataSales90  = (Vector)sales90H.get("sales90");
	Vector theDataTotal    = new Vector();
	Vector theDataSales0   = new Vector();
	Vector theDataSales30  = new Vector();
	Vector theDataSales60  = new Vector();
	Vector theDataSales90  = new Vector();
	// Align each bucket's values to the customer order of dtaList, defaulting to "0.00"
	for (int i=0; i<sz; i++) {
		String name = (String)custV.elementAt(i);
		// indexOf matches with equals and returns the first hit, so a customer listed twice in a
		// bucket gets its first amount.
		int index = custTotal.indexOf(name);
		if (index != -1) {
			theDataTotal.add(dataTotal.elementAt(index));
			}
		else {
			theDataTotal.add("0.00");
			}
		index = custSales0.indexOf(name);
		if (index != -1) {
			theDataSales0.add(dataSales0.elementAt(index));
			}
		else {
			theDataSales0.add("0.00");
			}
		index = custSales30.indexOf(name);
		if (index != -1) {
			theDataSales30.add(dataSales30.elementAt(index));
			}
		else {
			theDataSales30.add("0.00");
			}
		index = custSales60.indexOf(name);
		if (index != -1) {
			theDataSales60.add(dataSales60.elementAt(index));
			}
		else {
			theDataSales60.add("0.00");
			}
		index = custSales90.indexOf(name);
		if (index != -1) {
			theDataSales90.add(dataSales90.elementAt(index));
			}
		else {
			theDataSales90.add("0.00");
			}
		}
	dtaList.put("total", theDataTotal);
	dtaList.put("sales0", theDataSales0);
	dtaList.put("sales30", theDataSales30);
	dtaList.put("sales60", theDataSales60);
	dtaList.put("sales90", theDataSales90);
	}
protected void downloadTheData() {
	String dbName = Utils.dbName;
	SimpleDateFormat df = Utils.simpleDateFormat;
	Date date = new Date();
	String dateS = df.format(date);
	// This unfiltered sum fixes the row set: every customer with any delivered order or invoice
	// gets a row, even if nothing of theirs is due yet.
	String query = "SELECT SUM(Total_Price), Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Order', 'Invoice' )  AND Processing_State IN ('Delivered')    GROUP BY Customer";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, dtaList);
    // total covers everything whose due date is before today, across all buckets.
    query = "SELECT SUM(Total_Price) AS total, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Order', 'Invoice' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"+dateS+"' GROUP BY Customer";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, totalH);
    // Aging buckets of 30 days each, stepping back from today
    Calendar    calendar   = new GregorianCalendar();
    // With today as D, sales0 covers due dates in [D-30, D), sales30 [D-60, D-30), sales60 [D-90,
    // D-60), and sales90 anything before D-90.
    calendar.add(Calendar.DATE, -30);
    Date startDate = calendar.getTime();
    String startDateS = df.format(startDate);
	query = "SELECT SUM(Total_Price) AS sales0, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Order', 'Invoice' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"+dateS+"' AND Payment_Due_Date >= '"+startDateS+"' "+" GROUP BY Customer";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, sales0H);
	// Each bucket's upper bound becomes the previous bucket's lower bound, so the ranges touch
	// without overlapping.
	dateS = startDateS;
    calendar.add(Calendar.DATE, -30);
    startDate = calendar.getTime();
    startDateS = df.format(startDate);
	query = "SELECT SUM(Total_Price) AS sales30, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Order', 'Invoice' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"+dateS+"' AND Payment_Due_Date >= '"+startDateS+"' "+" GROUP BY Customer";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, sales30H);
	dateS = startDateS;
    calendar.add(Calendar.DATE, -30);
    startDate = calendar.getTime();
    startDateS = df.format(startDate);
	query = "SELECT SUM(Total_Price) AS sales60, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Order', 'Invoice' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"+dateS+"' AND Payment_Due_Date >= '"+startDateS+"' "+" GROUP BY Customer";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, sales60H);
	dateS = startDateS;
    calendar.add(Calendar.DATE, -30);
    startDate = calendar.getTime();
    startDateS = df.format(startDate);
	// sales90 has no lower bound, so it catches everything due more than 90 days ago.
	query = "SELECT SUM(Total_Price) AS sales90, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Order', 'Invoice' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"+dateS+"' "+" GROUP BY Customer";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, sales90H);
	// Order matters: alignment matches the raw Customer values returned by the queries, which
	// setupCustomer then overwrites with names.
	postProcessDtaList();
	setupCustomer();
	}
	/**
	 * Builds a new vector of names, one per customer value, and replaces the Customer column with
	 * it, keeping the row order used by the amount columns.
	 */
	void setupCustomer() {
		Vector customer = (Vector)dtaList.get("Customer");
		Vector customerNames = new Vector();
		for (int i=0; i<customer.size(); i++) {
			String customerName = CustomerTableModel.getCustomerName((String)customer.elementAt(i));
			customerNames.add(customerName);
			}
		dtaList.put("Customer", customerNames);
		}
protected void downloadTheData(String orderType) {

	}
/**
 * Lists whole OrdHeader rows of one order type, optionally bounded by order date with the start
 * exclusive and the end inclusive; a null or empty date skips its bound. Rows are sorted by
 * customer, newest order first.
 */
protected void downloadTheData(String orderType, String startDate, String endDate) {
	String dbName = Utils.dbName;
	SimpleDateFormat df = Utils.simpleDateFormat;
	Date date = new Date();
	String dateS = df.format(date);
	String query;
	query="SELECT o.* FROM OrdHeader o  WHERE o.Order_Type_Qualifier = '"+escapeSql(orderType)+"' ";
	if (startDate != null && startDate.length() > 0) {
			query += " AND o.Order_Date > '"+escapeSql(startDate)+"' ";
			}
		if (endDate != null && endDate.length() > 0) {
			query += " AND o.Order_Date <= '"+escapeSql(endDate)+"' ";
			}
	query += " ORDER BY o.Customer, o.Order_Date DESC ";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, dtaList);
    postProcessDtaList();
    setupCustomer();
	}
	// Doubles single quotes so a value cannot break out of its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
		}
/**
 * Counts rows from the aligned total column, so it returns 0 until postProcessDtaList has stored
 * that column.
 */
public int getRowCount() {
		Vector data = (Vector)dtaList.get("total");
		if (data == null) return 0;
		return data.size();
        }

}
