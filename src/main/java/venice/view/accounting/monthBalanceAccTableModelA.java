package venice.view.accounting;

/** balance of one account at the end of each month of the last year, the current one first;
 *	the months before its first transaction show its opening balance */
public class monthBalanceAccTableModelA extends monthBalanceAccTableModel {

	public monthBalanceAccTableModelA ( String sql, String recordId ) {
		// Must come before setupTheData, which falls back to the opening balance for months with
		// no earlier row.
		setupOpeningBal ( recordId );
		setupTheData ( sql );
	}
}
