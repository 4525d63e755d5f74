/*
 * Turns one customer's orders into a two-column table of period labels and summed totals. It runs
 * a query through UseDB into dtaList and reads the "Order_Date" and "Total_Price" vectors it
 * holds. setupTheData groups an SQL result into calendar months reaching back about one year,
 * newest first. downloadTheData builds its own OrdHeader query and sums each day, weekday or month
 * from a start date to an end date, then reverses both lists. Either way dtaList ends up holding
 * only those two vectors, of equal length, which getRowCount reads.
 */
package venice.view.customer;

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

/** sales of the customer summed per month over the last year,
 *	or per chosen interval between two dates
 **/
public class monthBalanceSalesTableModel extends TheTableModel {

	/**
	 * The trailing null is not a column: setupColumnNames stops one short of the array length, so
	 * only two captions are added.
	 */
	static String cNames [] = { "Order Date", "Total Price", null };

	public monthBalanceSalesTableModel ( ) {
	}
	
	public monthBalanceSalesTableModel ( String sql ) {
		super ( sql );
		setupTheData ( sql );
	}
	
	/**
	 * Takes no SQL and does not call super with a query, so all data comes from downloadTheData;
	 * when either date is null, dtaList is left untouched.
	 */
	public monthBalanceSalesTableModel ( String recordId, Date startDate, Date endDate, int interval ) {
		downloadTheData ( recordId, startDate, endDate, interval );
	}
	
	protected void setupColumnNames ( ) {
	    for ( int i = 0; i < cNames.length-1; i++ )
	    	columnNames.add ( new String ( cNames [i] ) );
	  }

	/**
	 * Counts rows from the Order_Date vector, which holds one label per period after either loader
	 * runs.
	 */
	public int getRowCount() {
		Vector data = dtaList.get("Order_Date");
		if ( data == null ) return 0;
	    return data.size();
	}

	protected  void init  ( ) {
	    super.init ();
	}
	
	protected void downloadTheData ( ) {
	}
	
	protected void downloadTheData ( String sql ) {
	}
	
	// doubles single quotes for use inside an SQL literal
	static String quoteSql ( String value ) {
		// For example, O'Brien becomes O''Brien; null stays null and appears as the text null when
		// concatenated into a query.
		return value == null ? null : value.replace ( "'", "''" );
	}
	
	protected void setupTheData ( String sql ) {
		UseDB.getInstance ( Utils.dbName );
        UseDB.selectSet ( sql, dtaList );
        
        Hashtable rowHash = new Hashtable ();
        
        // get data results
        Vector datesS = (Vector) dtaList.get ( "Order_Date" );
        Vector balanceS = (Vector) dtaList.get ( "Total_Price" );
        Vector balanceN =new Vector ();
        Vector dates =new Vector ();
        
		SimpleDateFormat df = Utils.simpleDateFormat;	
		SimpleDateFormat df0 = new SimpleDateFormat("MMM");
		String currentBalanceChange = null;
		String dteStr =null;

		//set the date range
		Date curDate = new Date ();
		int month = curDate.getMonth ();
		int year = curDate.getYear ();
		
		
		// Moves to the first day of the current month, then one month ahead, so curDate becomes
		// the exclusive upper bound. For example, on the 15th of March curDate is 1 April and
		// previousDate is 1 March, so the first bucket is March.
		curDate = new Date ( year, month, 1 ); 
        Calendar calendar1 = new GregorianCalendar();
        calendar1.setTime ( curDate );
        calendar1.add ( Calendar.MONTH, 1 );
        curDate = calendar1.getTime();
		
		Calendar calendar0 = new GregorianCalendar();

		calendar0.setTime ( curDate );
		calendar0.add(Calendar.MONTH, -1 );
		Date previousDate = calendar0.getTime();
		String currentDateS = null;

		// set the database reading date, begin from current date and a year earlier
		Calendar calendar = new GregorianCalendar();
		// The lower limit is exactly one year before now, time of day included. On the 15th of a
		// month the loop below yields twelve buckets: that month and the eleven before it.
		calendar.add ( Calendar.YEAR, -1 );
		Date startDate = calendar.getTime();
		
       try {
		while ( previousDate.after ( startDate ) ) 
		{			
			currentBalanceChange = "0";
			for ( int i = 0; i < datesS.size(); i++ )
			{
				dteStr = (String) datesS.elementAt ( i );
				if ( dteStr == null || dteStr.length() == 0 ) continue;
				Date wrkDate = df.parse ( dteStr );
				// The range is half-open, [previousDate, curDate), so an order at midnight on the
				// 1st counts in the new month.
				if ( curDate.after ( wrkDate ) &&  ( ! previousDate.after ( wrkDate )  ) ) // if between two dates then add
				{
					String balenceChangeEntry = (String) balanceS.elementAt ( i );
					// Sums are kept as money strings starting from "0", so a month with no orders
					// still gets a "0" row.
					currentBalanceChange = NumberUtils.addMoney ( currentBalanceChange, balenceChangeEntry );
				}
				else
					if ( previousDate.after ( wrkDate ) ) // if early date get out of the loop, chronology is desc
						break;
				
			}
			balanceN.add ( currentBalanceChange );
			currentDateS = df0.format(previousDate);
			dates.add ( currentDateS );
			// calendar is reused now that startDate has been taken from it; it steps curDate back
			// while calendar0 steps previousDate, keeping the two one month apart.
			calendar.setTime ( curDate );
			calendar.add(Calendar.MONTH, -1 );
			calendar0.add(Calendar.MONTH, -1 );			
			curDate = calendar.getTime();
			previousDate = calendar0.getTime();
		}
       }
       catch ( Exception ex )
       {
    	   // A parse failure ends the whole month loop, leaving only the buckets already built.
    	   ex.printStackTrace ();
       }
		// ready to feed the table
		dtaList = new Hashtable ();
		dtaList.put( "Order_Date", dates );
		dtaList.put( "Total_Price", balanceN );
	}
	
	protected void downloadTheData ( String recordId, Date startDate, Date endDate, int interval ) {
		// check parameters
		if(startDate == null || endDate == null)
			return;
			
		SimpleDateFormat df = Utils.simpleDateFormat;	
		SimpleDateFormat df0 = new SimpleDateFormat("MMM");
		
		String todays = df.format( startDate );
		// Rows come back in ascending date order, which the scanning loop below needs so it can
		// break early.
		String sql = "SELECT a.Total_Price, a.Order_Date "
				+ " FROM OrdHeader a "
				+ "WHERE a.Order_Type_Qualifier <> 'Quote' "
				+ " AND a.Customer='" 
				+ quoteSql ( recordId ) 
				+ "' ORDER BY a.Order_Date ";
		UseDB.getInstance ( Utils.dbName );

        UseDB.selectSet ( sql, dtaList );
        
        Hashtable rowHash = new Hashtable ();
        
        // get data results
        Vector datesS = (Vector) dtaList.get ( "Order_Date" );
        if ( datesS == null ) return;
        Vector quantityChangedS = (Vector) dtaList.get ( "Total_Price" );
        Vector quantityChangedN =new Vector ();
        Vector months =new Vector ();
        		
		// get chosen date interval
		if ( interval == 2 ) { interval = Calendar.DAY_OF_YEAR; df0 = new SimpleDateFormat ( "dd" ); }
		else
		if ( interval == Calendar.DAY_OF_YEAR ) 
			df0 = new SimpleDateFormat ( "dd" );
		else
		if ( interval == Calendar.DAY_OF_WEEK ) { interval = Calendar.DAY_OF_YEAR; df0 = new SimpleDateFormat ( "EE" ); }
		else
		if ( interval == 1 ) { interval = Calendar.MONTH; df0 = new SimpleDateFormat ( "MMM" ); } 
		Date curDate = startDate ;
		if ( curDate == null ) 
		{
			curDate = new Date ();
			int year = curDate.getYear ();
			int month = curDate.getMonth ();
			int day = curDate.getDate ();
		
			curDate = new Date ( year, month, day ); ;
		}
        Calendar calendar = new GregorianCalendar ();
        Calendar calendar1 =  new GregorianCalendar ();
		calendar.setTime ( curDate );
		calendar1.setTime ( curDate );
		// nextDate stays one step ahead of curDate, so each pass sums the orders in [curDate,
		// nextDate).
		calendar1.add(interval, 1);
		Date nextDate = calendar1.getTime();
		String quantC;
		String dteStr =null;
		// The end date is inclusive: with daily steps from the 1st to the 3rd, this gives three
		// rows labelled 01, 02 and 03.
		while ( ! curDate.after ( endDate) ) 
		{			
			double oldQuant = 0;
			try	{
				// Each period rescans from the first row. Rows before curDate are skipped, and the
				// scan breaks at the first row on or after nextDate.
				for ( int i = 0; i < datesS.size(); i++ )
				{
					dteStr = (String) datesS.elementAt ( i );
					if ( dteStr == null || dteStr.length() == 0 ) continue;
					Date wrkDate = df.parse ( dteStr );
					if ( ! wrkDate.before ( nextDate ) ) // past the interval, get out of the loop
							break;
					if ( wrkDate.before ( curDate ) ) continue;  // if early date skip this entry
					if ( i >= quantityChangedS.size() ) continue;
					if ( quantityChangedS.elementAt ( i ) == null ) continue;
					String data = (String) quantityChangedS.elementAt ( i );
					int multiplier = 1;
					// An amount in parentheses is negative: "(12.50)" loses its brackets and is
					// multiplied by -1, giving -12.50.
					if ( data.indexOf ( "(" ) > -1 ) {
						data = data.replaceAll ( "\\(", "" );
						data = data.replaceAll ( "\\)", "" );
						multiplier = -1;
					}
					double quantity = ( NumberUtils.stringToMoney(data) ) * multiplier;
					
					 oldQuant += quantity;
				}
			}
			catch ( Exception ex ) {
				ex.printStackTrace ();
			}

			String dateC = df0.format(curDate);
			months.add( dateC );
			quantC = NumberUtils.showMoney ( oldQuant );
			quantityChangedN.add(quantC);
			calendar.add ( interval, 1 );
			calendar1.add ( interval, 1 );			
			curDate = calendar.getTime();
			nextDate = calendar1.getTime();
		}
		// ready to feed the table
		dtaList = new Hashtable ();
		// Both vectors are reversed in step so the latest period comes first, matching the order
		// of setupTheData.
		Vector quantityChangedNI =new Vector (); //reverse order
		for ( int i = quantityChangedN.size() - 1; i >= 0; i-- ) { 
			String entry =(String) quantityChangedN.get ( i );
			quantityChangedNI.add ( entry );
		}
		Vector monthsI =new Vector (); //reverse order
		for ( int i = months.size() - 1; i >= 0; i-- ) { 
			String entry =(String) months.get ( i );
			monthsI.add ( entry );
		}
		dtaList.put( "Total_Price", quantityChangedNI );
		dtaList.put( "Order_Date", monthsI );
	}

	public Hashtable getDtaList() {
		return dtaList;	
	}

}
