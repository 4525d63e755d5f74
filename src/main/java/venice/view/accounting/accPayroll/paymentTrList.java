/*
 * Lists salary transactions and opens a detail window for the selected row. refreshTheList adds a
 * fixed Classification='Salary' condition in front of any filter and hands the query to the
 * superclass through refreshSql. getTheDetails reads the record id from the first column of the
 * sorted view, closes any window it opened before, and opens a paymentTrDetails with this list as
 * its parent.
 */
package venice.view.accounting.accPayroll;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.accounting.TransactionsList;

public class paymentTrList extends TransactionsList {
	TheDetails ret;
	
	public paymentTrList(String str, JDesktopPane desktop) {
		super( str, desktop );
	}	

	public paymentTrList(String str, JDesktopPane desktop, TheDetails details) {
		super( str, desktop, details);
	}

	public paymentTrList(String str, JDesktopPane desktop, JParentPanel parent) {
	    super( str, desktop, parent);
	}

	public void refreshTheList(String sql ) {
		String str = new String();
		str = "SELECT * FROM TransactionInfo WHERE Classification='Salary' ";
		// For sql "Amount>0" the query becomes ...WHERE Classification='Salary'  AND Amount>0. A
		// null or empty filter adds nothing.
		if ( ((sql != null) && sql.length() > 0) ) str+= " AND " + sql;
		refreshSql = str;
		super.refreshTheList();
	}

	protected TheDetails getTheDetails(int selectedRow) {
		// The value is read through sorter, so the row index follows the displayed order. Column 0
		// must hold the id as a String.
		recordId = new String((String)sorter.getValueAt(selectedRow, 0));
		// Only the window this list opened last is kept; opening a new one disposes of the
		// previous one.
		if (ret !=null ) ret.dispose();
		ret = new paymentTrDetails(null, this);
		return ret;
	}
	
	protected void setupBottomMargin(){
		// Dark banner with a white caption in the centre and the ci.gif logo on the east side,
		// fixed at 50x30.
		bottomMargin.setBackground( new Color( 30, 30, 50 ) );
		bottomMargin.setForeground( Color.white );
		JLabel caption = new JLabel( "    BILLS AND SCHEDULED PAYMENTS");
		caption.setForeground ( Color.white );
		bottomMargin.add(caption, BorderLayout.CENTER);
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(logo, BorderLayout.EAST);		
	}
	
}
