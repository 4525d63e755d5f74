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

/** balance of an account at the end of each month of the last year,
 *	or at the end of each period of a chosen interval between two dates; newest first.
 *	The rows read (Transaction_Date, Balance) hold the running balance after each transaction.
 *	The keys "Transaction_Date" / "Balance" come out of the Hashtable in that order,
 *	which the charts take as labels / values.
 **/
public class monthBalanceAccTableModel extends TheTableModel {

	/**
	 * The trailing null marks the end; setupColumnNames stops one entry before it.
	 */
	static String cNames [] = { "Transaction Date", "Balance", null };

	Date startDate;
	Date endDate;
	int interval;
	String openingBalance = "0";   // balance before the first transaction
	double minRange = 0.0;
	double maxRange = 0.0;

	public monthBalanceAccTableModel ( ) {
	}

	public monthBalanceAccTableModel ( String sql ) {
		super ( sql );
		// Field initialisers have run by now, so this uses an opening balance of "0".
		setupTheData ( sql );
	}

	public monthBalanceAccTableModel ( Date startDate, Date endDate, int interval ) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.interval = interval;
	}

	protected void setupColumnNames ( ) {
	    for ( int i = 0; i < cNames.length-1; i++ )
	    	columnNames.add ( new String ( cNames [i] ) );
	}

	public int getRowCount() {
		Vector data = dtaList.get ( "Transaction_Date" );
		// No data read yet means no rows.
		if ( data == null ) return 0;
	    return data.size();
	}

	protected void downloadTheData ( ) {
	}

	protected void downloadTheData ( String sql ) {
	}

	public double getMinRange ( ) {
		return minRange;
	}

	public double getMaxRange ( ) {
		return maxRange;
	}

	/** the opening balance of the account, shown for the periods before its first transaction */
	public void setupOpeningBal ( String recordId ) {
		UseDB.getInstance ( Utils.dbName );
		Hashtable<String, String> row = UseDB.selectRow (
				"SELECT Opening_Balance FROM AccountInfo WHERE Account_Number=?", recordId );
		String bal = row.get ( "OPENING_BALANCE" );
		// A null or empty opening balance counts as "0".
		openingBalance = ( bal == null || bal.length () == 0 ) ? "0" : bal;
	}

	/** balance at the end of each of the last twelve months, the current one first */
	protected void setupTheData ( String sql ) {
		readRows ( sql );
		Vector datesS = dtaList.get ( "Transaction_Date" );
		Vector balanceS = dtaList.get ( "Balance" );
		Vector dates = new Vector ();
		Vector balances = new Vector ();
		SimpleDateFormat df0 = new SimpleDateFormat ( "MMM" );

		Date curDate = new Date ();
		// Starts at the first day of the current month. The deprecated Date getters need 1900
		// added to the year.
		Calendar calendar = new GregorianCalendar ( curDate.getYear () + 1900, curDate.getMonth (), 1 );
		for ( int i = 0; i < 12; i++ ) {
			Date monthStart = calendar.getTime ();
			// One month forward and then two back moves one month back per pass. The balance is
			// taken as of the next month's first day, e.g. "Mar" gets the balance before 1 April.
			calendar.add ( Calendar.MONTH, 1 );
			Date nextMonth = calendar.getTime ();
			dates.add ( df0.format ( monthStart ) );
			balances.add ( balanceBefore ( nextMonth, datesS, balanceS ) );
			calendar.add ( Calendar.MONTH, -2 );
		}
		feed ( dates, balances );
	}

	/** balance at the end of each period of the interval from startDate to endDate, the latest first.
	 *	Interval codes: 1 monthly, 2 and 6 daily, 7 daily labelled by weekday */
	public void setupTheDataB ( String sql ) {
		if ( startDate == null || endDate == null )
			return;
		readRows ( sql );
		Vector datesS = dtaList.get ( "Transaction_Date" );
		Vector balanceS = dtaList.get ( "Balance" );
		Vector dates = new Vector ();
		Vector balances = new Vector ();

		SimpleDateFormat df0 = new SimpleDateFormat ( "dd" );
		int field = Calendar.DAY_OF_YEAR;
		// Any code other than 1 or 7 steps by day and labels by day of month.
		if ( interval == 7 ) df0 = new SimpleDateFormat ( "EE" );
		else if ( interval == 1 ) { field = Calendar.MONTH; df0 = new SimpleDateFormat ( "MMM" ); }

		// periods begin at the start of the day of startDate
		Calendar calendar = new GregorianCalendar ( startDate.getYear () + 1900, startDate.getMonth (), startDate.getDate () );
		Date curDate = calendar.getTime ();
		// A period starting on endDate's day is included. Inserting at index 0 puts the latest
		// period first.
		while ( ! curDate.after ( endDate ) ) {
			calendar.add ( field, 1 );
			Date nextDate = calendar.getTime ();
			dates.add ( 0, df0.format ( curDate ) );
			balances.add ( 0, balanceBefore ( nextDate, datesS, balanceS ) );
			curDate = nextDate;
		}
		feed ( dates, balances );
	}

	void readRows ( String sql ) {
		dtaList = new Hashtable ();
		dtaList.put ( "Transaction_Date", new Vector () );
		dtaList.put ( "Balance", new Vector () );
		UseDB.getInstance ( Utils.dbName );
		UseDB.selectSet ( sql, dtaList );
	}

	/** the balance of the newest row dated before the given date (of the rows of one date, the
	 *	first read, the rows come newest first); the opening balance when there is none */
	String balanceBefore ( Date date, Vector datesS, Vector balanceS ) {
		SimpleDateFormat df = Utils.simpleDateFormat;
		Date best = null;
		// Periods with no earlier row show the opening balance.
		String balance = openingBalance;
		for ( int i = 0; i < datesS.size (); i++ ) {
			String dteStr = (String) datesS.elementAt ( i );
			// Rows without a date or without a matching balance are skipped.
			if ( dteStr == null || dteStr.length () == 0 || i >= balanceS.size () ) continue;
			try {
				Date wrkDate = df.parse ( dteStr );
				// Only strictly earlier rows count; a row dated on the given day belongs to the
				// next period.
				if ( ! wrkDate.before ( date ) ) continue;
				// A strict after keeps the first row read among rows of the same date.
				if ( best == null || wrkDate.after ( best ) ) {
					best = wrkDate;
					balance = (String) balanceS.elementAt ( i );
				}
			}
			catch ( Exception ex ) {
				ex.printStackTrace ();
			}
		}
		return NumberUtils.showMoney ( balance );
	}

	// ready to feed the table and the chart
	void feed ( Vector dates, Vector balances ) {
		minRange = 0.0;
		maxRange = 0.0;
		for ( int i = 0; i < balances.size (); i++ ) {
			double val = NumberUtils.stringToMoney ( (String) balances.elementAt ( i ) );
			// The first value seeds both bounds. With no periods, both stay 0.
			if ( i == 0 || val < minRange ) minRange = val;
			if ( i == 0 || val > maxRange ) maxRange = val;
		}
		// Replaces the raw rows with one row per period.
		dtaList = new Hashtable ();
		dtaList.put ( "Transaction_Date", dates );
		dtaList.put ( "Balance", balances );
	}
}
