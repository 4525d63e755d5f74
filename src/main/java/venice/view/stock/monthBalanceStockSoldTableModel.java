/*
 * Builds a two-column table of stock taken out of the Central location by order fulfillment for
 * one product, grouped into time periods. Each loader queries StockHistory rows whose quantity is
 * written in parentheses and sums them per period. It then replaces dtaList with two parallel
 * vectors: period labels under "Change_Date" and totals under "Quantity_Changed". The one-argument
 * loader covers the last twelve calendar months, and the date-range loader steps from a start date
 * to an end date in a chosen unit. getRowCount reads the size of the label vector, so both vectors
 * must stay the same length.
 */
package venice.view.stock;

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

public class monthBalanceStockSoldTableModel extends TheTableModel {
	/**
	 * The trailing null ends the list; setupColumnNames stops one short of it, so only two columns
	 * are added.
	 */
	static String[] cNames = new String[]{"Change_Date", "Quantity_Changed", null};

	
	public monthBalanceStockSoldTableModel() {}
		
	public monthBalanceStockSoldTableModel(String sql) {
		super(sql);
	}
	
	/**
	 * Loads the data as soon as the model is built; a null start or end date leaves the model
	 * empty.
	 */
	public monthBalanceStockSoldTableModel(String recordId, 
			 Date startDate, Date endDate, int interval) {
		downloadTheData(recordId, startDate, endDate, interval);
	}

	protected void setupColumnNames() {
		for (int i=0 ; i<cNames.length-1; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}
	
	/**
	 * Zero until a loader has stored a "Change_Date" vector, for example when the query returns no
	 * such column.
	 */
	public int getRowCount() {
	  Vector data = (Vector) dtaList.get("Change_Date");		
	  if (data == null) {
		  return 0;
	  }
	  return data.size();
	}

	protected void downloadTheData() {}

	/**
	 * Totals are kept by month number 0 to 11 alone, so rows from the same month of different
	 * years add into one bucket: on 15 Mar, rows from 16 to 31 Mar last year and from March this
	 * year both land in bucket 2.
	 */
	protected void downloadTheData(String recordId) {
		Date date = new Date();
	    // Same day one year back, built from the deprecated Date fields; it becomes the strict
	    // lower bound of the query.
	    date = new Date (date.getYear()-1, date.getMonth(), date.getDate());
		  
		SimpleDateFormat dateFormat = Utils.simpleDateFormat;
		SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
		String dateS = dateFormat.format(date);
		
		String sql = "SELECT Quantity_Changed, Change_Date " +
		 " FROM StockHistory " +
		 " WHERE Product_ID='"+quoteLiteral(recordId)+"' " +
		 " AND Location='Central' AND Comments='Order Fulfillment'  " +
		 " AND Quantity_Changed LIKE '(%)'" +
		 " AND Change_Date >'"+dateS+"'" +
		 " ORDER BY Change_Date ";
		   
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql,dtaList);
	
		Hashtable dtaListI = new Hashtable();
		Vector datesS = (Vector) dtaList.get("Change_Date");
		if (datesS ==  null) {return;}
		Vector quantityChangedS = (Vector) dtaList.get("Quantity_Changed");
		Vector quantityChangedN = new Vector();
		Vector months = new Vector();
		
		Hashtable dta = new Hashtable();
		for(int i=0; i<12 ; i++) {
			dta.put(new Integer(i), new Float(0));
		}
		     
		Date curDate = new Date();
		int year = curDate.getYear();
		int month = curDate.getMonth();
		int yr = year;
			
		// Parentheses are stripped and the value is added as a positive amount; a row that fails
		// to parse or convert is skipped silently by the empty catch.
		for (int i=0; i<datesS.size(); i++) {
		   try {
		     Date wrkDate = (Date)dateFormat.parse((String)datesS.elementAt(i));
		     month = wrkDate.getMonth();
		        
		     String data = (String)quantityChangedS.elementAt(i);
		     data = data.replaceAll("\\(", "");
		     data = data.replaceAll("\\)", "");
		    
		     double quantity = NumberUtils.stringToMoney(data);
		     double oldQuant = ((Float)dta.get(new Integer(month))).doubleValue();
		     oldQuant = oldQuant + quantity;
		     dta.put(new Integer(month), new Float(oldQuant));
		    
		   } catch (Exception e) {;}
		}
		    
		// rotate months
		month = new Date().getMonth();
	
		// Walks backwards from the current month. If it is March (2), the labels run Mar, Feb,
		// Jan; then month -1 becomes 11 for Dec with the year set one lower, and the walk
		// continues down to Apr, so the newest month comes first.
		for (int i=0; i<12 ; i++) {
		  if (month<0)  {
			  yr = year-1;
		  }
		  month = month>=0 ? month : month+12;
		  months.add(monthFormat.format(new Date(yr, month, 1)));
		  quantityChangedN.add(((Float)dta.get(new Integer(month))).toString());
		  month--;
		}
		  	  
		// Replaces the raw query result, so only the twelve labels and totals remain.
		dtaList = new Hashtable();
		
		dtaList.put("Quantity_Changed", quantityChangedN);
		dtaList.put("Change_Date", months);
		return;
	}
	
	/**
	 * Returns with the model unchanged if either date is null or the query reports failure.
	 */
	protected void downloadTheData(String recordId, 
		    Date startDate, Date endDate, int interval) {

		if (startDate == null || endDate == null) {return;}
		SimpleDateFormat dateFormat = Utils.simpleDateFormat;
		SimpleDateFormat labelFormat = new SimpleDateFormat("MMM");
		String dateS = dateFormat.format(startDate);
		
		String sql = "SELECT Quantity_Changed, Change_Date " +
		 " FROM StockHistory " +
		 " WHERE Product_ID='"+quoteLiteral(recordId)+"' " +
		 " AND Location='Central' AND Comments='Order Fulfillment'  " +
		 " AND Quantity_Changed LIKE '(%)'" +
		 " AND Change_Date >'"+dateS+"'" +
		 " ORDER BY Change_Date ";
		
		UseDB.getInstance(Utils.dbName);
		boolean res = UseDB.selectSet(sql,dtaList);
		if (!res) {return;}
		
		Hashtable dtaListI = new Hashtable();
		Vector datesS = (Vector) dtaList.get("Change_Date");
		if (datesS ==  null) {return;}
		Vector quantityChangedS = (Vector) dtaList.get("Quantity_Changed");
		Vector quantityChangedN = new Vector();
		Vector months = new Vector();
				
		// map the requested interval to a Calendar field and a label format
		if (interval == 2) { 
			// Values 2 and 7 step by day and 1 steps by month. 6 already equals
			// Calendar.DAY_OF_YEAR and only changes the label. Any other value is used as a
			// Calendar field as given, with month-name labels.
			interval = Calendar.DAY_OF_YEAR;
			labelFormat = new SimpleDateFormat("dd");
		} else if (interval == 6) { 
			labelFormat = new SimpleDateFormat("dd");
		} else if (interval == 7) { 
			labelFormat = new SimpleDateFormat("EE");
			interval = Calendar.DAY_OF_YEAR;
		} else if (interval == 1) { 
			labelFormat = new SimpleDateFormat("MMM");
			interval = Calendar.MONTH;
		}
		
		Date curDate = (Date)startDate;
		if (curDate == null) {
		  curDate = new Date();
		  int year = curDate.getYear();
		  int month = curDate.getMonth();
		  int day = curDate.getDate();
		  curDate = new Date(year, month, day);
		} 
		Calendar calendar = new GregorianCalendar();
		Calendar calendar1 = new GregorianCalendar();
		calendar.setTime(curDate);
		calendar1.setTime(curDate);
		// calendar marks the start of the current period and calendar1 its exclusive end, one
		// interval later; both advance together at the end of each pass.
		calendar1.add(interval, 1);
		Date nextDate = calendar1.getTime();
		
		boolean addedMonth = false;
		// A period is added while its start is not after endDate, so a period starting exactly on
		// endDate is still included; monthly steps from 1 Jan to 15 Mar give the periods Jan, Feb
		// and Mar.
		while (true) {
				if (curDate.after(endDate)) {break;}
				addedMonth = false;
				double oldQuant = 0;
				try {
				  // Each pass rescans from the first row and relies on the ORDER BY to stop at the
				  // first date at or past nextDate; rows before curDate are skipped.
				  for (int i=0; i<datesS.size(); i++) {
				     String dteStr = (String)datesS.elementAt(i);
				     if (dteStr == null || dteStr.length() == 0) {continue;}
				     Date wrkDate = (Date)dateFormat.parse(dteStr);
				     if (!wrkDate.before(nextDate)) {break;}
				     // A row dated exactly at nextDate ends the scan, so it is counted only in
				     // the next period.
				     if (wrkDate.before(curDate)) {continue;}
				     if (i>=quantityChangedS.size() || quantityChangedS.elementAt(i) == null) {continue;}
				     String data = (String)quantityChangedS.elementAt(i);
				     // Every row matches the LIKE '(%)' filter, so the parenthesized branch
				     // applies and totals come out positive; a value without parentheses would be
				     // negated.
				     int multiplier = -1;
				     if (data.indexOf("(") > -1) {
				    	 data = data.replaceAll("\\(", "");
				     	 data = data.replaceAll("\\)", "");
				     	multiplier = 1;
				     } 
				     
				     double quantity = NumberUtils.stringToMoney(data);
				     quantity = quantity*multiplier;
				     oldQuant += quantity;
				  }
				} catch (Exception e) {e.printStackTrace();}
				
				// A parse failure ends the scan for this period, but the period is still recorded
				// with the total reached so far.
				String dateC = labelFormat.format(curDate);
				months.add(dateC);
				
				String quantC = NumberUtils.showMoney(oldQuant);
				quantityChangedN.add(quantC);
				calendar.add(interval, 1);
				calendar1.add(interval, 1);
				curDate = calendar.getTime();
				nextDate = calendar1.getTime();
		}
		   
		dtaList = new Hashtable();
		// reverse the order of the entries
		Vector quantityChangedNI = new Vector();
		// Both vectors are reversed the same way so labels and totals stay paired, with the latest
		// period first.
		for(int i=quantityChangedN.size()-1; i>=0; i--) {
		  String entry = (String)quantityChangedN.get(i);
		  quantityChangedNI.add(entry);
		}
		
		Vector monthsI = new Vector();
		for(int i=months.size()-1; i>=0; i--) {
		  String entry = (String)months.get(i);
		  monthsI.add(entry);
		}
		
		dtaList.put("Quantity_Changed", quantityChangedNI);
		dtaList.put("Change_Date", monthsI);
	}
	
	public Hashtable getDtaList() {
		return dtaList;
	}
	
	/**
	 * Doubles single quotes so the value stays inside a SQL string literal; a null id becomes the
	 * text null.
	 */
	private static String quoteLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}
}
