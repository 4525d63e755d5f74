/*
 * Computes the same aging table as its parent but over delivered purchase orders, replacing only
 * the query-running download method. Alignment, name lookup and row counting are inherited, and
 * results go into the same dtaList and bucket tables, so the column set and the "0.00" defaults
 * for missing customers behave as in the parent.
 */
package venice.view.order;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import venice.db.UseDB;
import venice.utils.Utils;

public class AgedPayblesTableModel extends AgedOrdersTableModel {
protected void downloadTheData() {
	String dbName = Utils.dbName;
	SimpleDateFormat df = Utils.simpleDateFormat;
	Date date = new Date();
	String dateS = df.format(date);
	// The unfiltered sum decides which customers get rows: any with a delivered purchase order,
	// whether or not anything is due.
	String query = "SELECT SUM(Total_Price), Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Purchase Order' )  AND Processing_State IN ('Delivered')    GROUP BY Customer";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, dtaList);
    query = "SELECT SUM(Total_Price) AS total, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Purchase Order' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"+dateS+"' GROUP BY Customer";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, totalH);
    // Aging buckets of 30 days each, stepping back from today
    Calendar    calendar   = new GregorianCalendar();
    // Same bucket bounds as the parent: with today as D, sales0 is [D-30, D), sales30 [D-60,
    // D-30), sales60 [D-90, D-60), sales90 before D-90.
    calendar.add(Calendar.DATE, -30);
    Date startDate = calendar.getTime();
    String startDateS = df.format(startDate);
	query = "SELECT SUM(Total_Price) AS sales0, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Purchase Order' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"+dateS+"' AND Payment_Due_Date >= '"+startDateS+"' "+" GROUP BY Customer";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, sales0H);
	// Moving the upper bound down to the last lower bound keeps adjacent buckets from overlapping.
	dateS = startDateS;
    calendar.add(Calendar.DATE, -30);
    startDate = calendar.getTime();
    startDateS = df.format(startDate);
	query = "SELECT SUM(Total_Price) AS sales30, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Purchase Order' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"+dateS+"' AND Payment_Due_Date >= '"+startDateS+"' "+" GROUP BY Customer";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, sales30H);
	dateS = startDateS;
    calendar.add(Calendar.DATE, -30);
    startDate = calendar.getTime();
    startDateS = df.format(startDate);
	query = "SELECT SUM(Total_Price) AS sales60, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Purchase Order' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"+dateS+"' AND Payment_Due_Date >= '"+startDateS+"' "+" GROUP BY Customer";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, sales60H);
	dateS = startDateS;
    calendar.add(Calendar.DATE, -30);
    startDate = calendar.getTime();
    startDateS = df.format(startDate);
	// No lower bound here, so the oldest bucket takes everything due more than 90 days ago.
	query = "SELECT SUM(Total_Price) AS sales90, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Purchase Order' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"+dateS+"' "+" GROUP BY Customer";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query, sales90H);
	// Alignment must run before setupCustomer, since it matches on the raw customer values that
	// the name lookup replaces.
	postProcessDtaList();
	setupCustomer();
	}
}
