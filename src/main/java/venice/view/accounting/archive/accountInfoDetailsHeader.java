/*
 * Shows the details window for an archived header account, with its child accounts on a second
 * tab. init1 builds the window and loads the record. It then queries the archive rows for the date
 * chosen in ArchiveAccountInfoPSearch whose account numbers start with this header's number.
 * Choosing a row opens a header window or a plain details window, depending on its type, and
 * disposes the window opened before. reportPressed passes the header's fields and the child table
 * to the "accountDetailsHReport" report.
 */
package venice.view.accounting.archive;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import venice.view.TheDetails;

/******************************************************************************/
/**
*	Creates the details window for the AccountInfo entity
*/
class accountInfoDetailsHeader extends ArchiveAccountInfoDetails {
	
	JScrollPane accountsL;
	
	ArchiveAccountInfoTableModel accountTableModel;
	/**
	 * The last window opened from this one, kept so it can be disposed before a new one replaces
	 * it.
	 */
	TheDetails ret;

	
   public accountInfoDetailsHeader(JFrame jf, Object obj) {
	  super(jf, obj);
   }
   public accountInfoDetailsHeader(JFrame jf, Object obj, String RecId) {
	  super(jf, obj, RecId);
   }

	/**
	 * Nämä asiat ovat erilaisia eri tyyppisissä yksityiskohdissa
	 * (detaljeissa), joten niistä huolehditaan 'init1':ssä tässä,
	 * eikä yleisessä 'init':ssä!
	 *
	 */
	protected void init1() {
		init();
		downloadTheData(recordId);
		
		// Trailing zeros are stripped to get a prefix: header "1200" gives "12", so LIKE '12%'
		// matches 1210 or 1299, while the <> test leaves out the header itself.
		String recId = recordId.replaceAll("0+$", "");
		// The selected archive date is read as text from the search form's static combo box and
		// compared as text with Archvie_Date.
		String date = (String)ArchiveAccountInfoPSearch.searchField_3a.getSelectedItem();
		
		//Child accounts of this header account on the selected archive date
		String sql = "SELECT i.Account_Number, i.Account_Name,  i.Classification, i.Account_Type,  a.Current_Balance "+
					 " FROM AccountInfoArchive a, AccountInfo i " +
					 " WHERE a.Archvie_Date='"+ date+"'"+
					 " AND a.Account_Number LIKE '"+recId+"%'"+
					 " AND a.Account_Number<>'"+recordId+"'"+
					 " AND i.Account_Number=a.Account_Number ";
		accountTableModel = new ArchiveAccountInfoTableModel(sql);
		accountsL = setupListPanel(accountTableModel);
		// The list is ten pixels narrower than this window.
		accountsL.setSize(this.getWidth()-10, 40);
		accountsL.setBackground(new Color(204, 204, 255));		
		
		fillTheDataS(
			feildLHAccountInfo,
			dtaHAccountInfo,
			accountInfoNameVal);
			
		((JTabbedPane)tabs).addTab("Account Details", null,  accountInfo);
		((JTabbedPane)tabs).addTab("Accounts", null,  accountsL);

	}
	

	public TheDetails getTheDetails(int selectedRow) {

		// Column 0 holds the account number and column 3 the type; only the exact text "Header"
		// opens a nested header window.
		String recId = (String)sorter.getValueAt(selectedRow, 0); 
		String type = (String)sorter.getValueAt(selectedRow, 3); 
		
		if (ret != null) 	ret.dispose();

		if (type.equals("Header")) {
			ret = new accountInfoDetailsHeader(null, this, recId);
		} else {
			ret = new ArchiveAccountInfoDetails(null, this, recId);
		}
		return ret;
	}
	

	/**
	 * Runs the report for this header account and its child accounts
	 */
	public  void reportPressed(){
		// The names and values are pipe-separated lists matched by position: six names starting
		// with Title, and six values starting with "Account ".
		String par1 = "Title|Account.Number|Account Name|Classification|Account Type|Description|";
		parNames = par1;
		
		String par2 = "Account |"+(String)dtaHAccountInfo.get("Account_Number")+"|"+(String)dtaHAccountInfo.get("Account_Name")+"|"+(String)dtaHAccountInfo.get("Classification")+"|"+(String)dtaHAccountInfo.get("Account_Type")+"|"+(String)dtaHAccountInfo.get("Description")+"|";
		parValues = par2;
		 
		super.reportPressedR("accountDetailsHReport", accountTableModel);
	}
}
