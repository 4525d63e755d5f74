package venice.view.accounting;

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

/** balance changes (rows of Transaction_Date, Balance_Change) summed per month or per quarter,
 *	the latest first, or amounts per category (rows of CATEGORY, AMOUNT), for the dashboard charts.
 *	The result keys "Transaction_Date" / "Amount" and "Name" / "Amount" come out of the Hashtable
 *	in that order, which the charts take as labels / values.
 **/
public class monthBalanceChangeAccTableModel extends TheTableModel {

	static String cNames [] = { "Transaction Date", "Amount", null };

	Date startDate;
	Date endDate;

	public monthBalanceChangeAccTableModel ( ) {
	}

	public monthBalanceChangeAccTableModel ( Date startDate, Date endDate ) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	protected void setupColumnNames ( ) {
	    for ( int i = 0; i < cNames.length-1; i++ )
	    	columnNames.add ( new String ( cNames [i] ) );
	}

	public int getRowCount() {
		// Both result layouts store their values under "Amount".
		Vector data = dtaList.get ( "Amount" );
		if ( data == null ) return 0;
	    return data.size();
	}

	protected void downloadTheData ( ) {
	}

	protected void downloadTheData ( String sql ) {
	}

	/** sums per month from the month of startDate to the month of endDate;
	 *	without both dates, the last twelve months */
	public void setupTheData ( String sql ) {
		if ( startDate == null || endDate == null ) {
			setupTheData12 ( sql );
			return;
		}
		Calendar calendar = new GregorianCalendar ( startDate.getYear () + 1900, startDate.getMonth (), 1 );
		// Counts months inclusively and leaves calendar at the first day after endDate's month.
		// For example, 15 Jan to 3 Mar gives 3 months ending at 1 April.
		int months = 0;
		Calendar last = new GregorianCalendar ( endDate.getYear () + 1900, endDate.getMonth (), 1 );
		while ( ! calendar.after ( last ) ) {
			months++;
			calendar.add ( Calendar.MONTH, 1 );
		}
		sumPerPeriod ( sql, calendar, Calendar.MONTH, 1, months, new SimpleDateFormat ( "MMM" ) );
	}

	/** sums per month over the last twelve months, the current one first */
	public void setupTheData12 ( String sql ) {
		Date curDate = new Date ();
		Calendar calendar = new GregorianCalendar ( curDate.getYear () + 1900, curDate.getMonth (), 1 );
		// The first day of next month, so the current month is the first period.
		calendar.add ( Calendar.MONTH, 1 );
		sumPerPeriod ( sql, calendar, Calendar.MONTH, 1, 12, new SimpleDateFormat ( "MMM" ) );
	}

	/** sums per calendar quarter over the last four quarters, the current one first */
	public void setupTheData4 ( String sql ) {
		Date curDate = new Date ();
		// This is the first month of the current quarter, e.g. May (4) gives April (3). Adding 3
		// ends the range at the start of the next quarter.
		Calendar calendar = new GregorianCalendar ( curDate.getYear () + 1900, ( curDate.getMonth () / 3 ) * 3, 1 );
		calendar.add ( Calendar.MONTH, 3 );
		sumPerPeriod ( sql, calendar, Calendar.MONTH, 3, 4, null );
	}

	/** amount per category, as the query gives them */
	public void setupCategorySales ( String sql ) {
		dtaList = new Hashtable ();
		dtaList.put ( "CATEGORY", new Vector () );
		dtaList.put ( "AMOUNT", new Vector () );
		UseDB.getInstance ( Utils.dbName );
		UseDB.selectSet ( sql, dtaList );
		Vector names = dtaList.get ( "CATEGORY" );
		Vector amounts = new Vector ();
		for ( Object amount : dtaList.get ( "AMOUNT" ) )
			amounts.add ( NumberUtils.showMoney ( (String) amount ) );
		dtaList = new Hashtable ();
		dtaList.put ( "Name", names );
		dtaList.put ( "Amount", amounts );
	}

	/** sums of Balance_Change in count periods of step units of field, going back from the
	 *	period that ends at end (exclusive); labels by df0, or by quarter when df0 is null */
	void sumPerPeriod ( String sql, Calendar end, int field, int step, int count, SimpleDateFormat df0 ) {
		dtaList = new Hashtable ();
		dtaList.put ( "Transaction_Date", new Vector () );
		dtaList.put ( "Balance_Change", new Vector () );
		UseDB.getInstance ( Utils.dbName );
		UseDB.selectSet ( sql, dtaList );
		Vector datesS = dtaList.get ( "Transaction_Date" );
		Vector changeS = dtaList.get ( "Balance_Change" );

		// parse once
		SimpleDateFormat df = Utils.simpleDateFormat;
		Date [] rowDates = new Date [ datesS.size () ];
		for ( int i = 0; i < rowDates.length; i++ ) {
			String dteStr = (String) datesS.elementAt ( i );
			// Dates that are empty or fail to parse stay null and are left out of every period.
			if ( dteStr == null || dteStr.length () == 0 ) continue;
			try {
				rowDates [i] = df.parse ( dteStr );
			}
			catch ( Exception ex ) {
				ex.printStackTrace ();
			}
		}

		Vector dates = new Vector ();
		Vector amounts = new Vector ();
		for ( int p = 0; p < count; p++ ) {
			Date nextDate = end.getTime ();
			// Moves the caller's Calendar back one period per pass.
			end.add ( field, -step );
			Date curDate = end.getTime ();
			String total = "0";
			for ( int i = 0; i < rowDates.length; i++ ) {
				if ( rowDates [i] == null || i >= changeS.size () ) continue;
				// Each period is half-open, from curDate inclusive to nextDate exclusive.
				if ( ! rowDates [i].before ( curDate ) && rowDates [i].before ( nextDate ) )
					total = NumberUtils.addMoney ( total, (String) changeS.elementAt ( i ) );
			}
			if ( df0 != null )
				dates.add ( df0.format ( curDate ) );
			else
				dates.add ( "Q" + ( curDate.getMonth () / 3 + 1 ) + " " + ( curDate.getYear () + 1900 ) );
			amounts.add ( NumberUtils.showMoney ( total ) );
		}
		// ready to feed the table and the charts
		dtaList = new Hashtable ();
		dtaList.put ( "Transaction_Date", dates );
		dtaList.put ( "Amount", amounts );
	}
}
