/*
 * Lists cash accounts from AccountCash for reconciliation. The sorter wraps an
 * AccountCashReconTableModel, built from refreshSql when that is set; refreshTheList(sql) builds
 * that query from an optional condition before refreshing. Picking a row opens an
 * AccountReconDetails window for the account number in column 0 and disposes the earlier one.
 * Deleting removes the account and its AccCashX references before the superclass delete runs.
 */
package venice.view.accounting.reconcilliation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;

public class AccountReconList extends TheList {
	
	TheDetails ret; //Pointer to Details window
	
	public AccountReconList(String title, JDesktopPane desktop) {
		
		super(title,desktop);
		closable = true;
		// Only this constructor makes the window closable and loads the list at once.
		super.refreshTheList(); //update the list
	}

	public AccountReconList(String title, JDesktopPane desktop, TheDetails ret) {
		super(title,desktop,ret);
	}

	public AccountReconList(String title, JDesktopPane desktop, String sql) {
		super(title,desktop,sql);
	}
	
	/**
	 * returns record ID from the table and the arrow position
	 */
	public String getRecordID(int selectedRow) {
		
		// Each of the first seven columns is followed by "#", so values a to g give
		// "a#b#c#d#e#f#g#".
		String ret = new String(
					  (String)sorter.getValueAt(selectedRow, 0)+"#"+			
					  (String)sorter.getValueAt(selectedRow, 1)+"#"+		
					  (String)sorter.getValueAt(selectedRow, 2)+"#"+		
					  (String)sorter.getValueAt(selectedRow, 3)+"#"+		
					  (String)sorter.getValueAt(selectedRow, 4)+"#"+
					  (String)sorter.getValueAt(selectedRow, 5)+"#"+
					  (String)sorter.getValueAt(selectedRow, 6)+"#");
		return ret;
	}
	
	
	
	/**
	 * Customizing the bottom band of the list window
	 *
	 */
	protected void setupBottomMargin() {
		
		//header
		
		bottomMargin.setBackground(new Color(30,30,50));
		bottomMargin.setForeground(Color.white);
		
		String titleS = PropNames.getS("bt_reconciliation_band_title");
		
		JLabel caption = new JLabel("    "+titleS);
		caption.setForeground(Color.WHITE);
		bottomMargin.add(caption, BorderLayout.CENTER);
		
		
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
		// The logo is fixed at 50x30 so the caption in CENTER gets the rest of the band.
		logo.setMinimumSize(new Dimension(50,30));
		logo.setPreferredSize(new Dimension(50,30));

		
		bottomMargin.add(logo,BorderLayout.EAST);
		
	} 
	
	
	//creates a specific kind of a table sorter for the "ReconcilliationList"
	protected void setupSorter() {
		
		// An empty refreshSql means the model is built with no query string.
		if (refreshSql.length() == 0) sorter = new TableSorter(new AccountCashReconTableModel());
		else sorter = new TableSorter(new AccountCashReconTableModel(refreshSql));
	}

	 protected TheDetails getTheDetails(int selectedRow) {

		 recordId = new String((String)sorter.getValueAt(selectedRow, 0));

		if (ret != null) ret.dispose();
		
		ret = new AccountReconDetails(null, this, recordId);
		return ret;
	}
		
	public void refreshTheList(final String sql) {
		String query = new String();
		query = "SELECT * FROM AccountCash ";
	
		// A null or empty condition lists the whole table; otherwise it is appended unchanged,
		// e.g. "Bank_Name='X'" gives "SELECT * FROM AccountCash  WHERE Bank_Name='X'".
		if((sql != null) && (sql.length()>0))
			query += " WHERE "+sql;
		refreshSql = query;
		System.out.println("accountReconList theList");
		
		super.refreshTheList();
	}
	
	/**
	 * Deletes the record in the AccountCash table (cash accounts)
	 */
	protected void deleteTheRecord() {

		// Uses the selectedRow field; both tables are cleared by the same account number before
		// the superclass delete.
		recordId = new String((String)sorter.getValueAt(selectedRow, 0));
		
		//The cash account first, then its cross references
		
		ConfigureAttr.deleteFromDB("AccountCash", "Account_Number",
								   recordId);
		ConfigureAttr.deleteFromDB("AccCashX", "Cash_Acc_Number",
								   recordId);
		
		super.deleteTheRecord();
	}
}
