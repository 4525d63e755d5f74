/*
 * Shows a header account: its recomputed balance, its edit fields and a tab listing the accounts
 * under it. init1 first recomputes and stores the header's Current_Balance, then downloads the
 * record, sets the title, picks the list query by record id and builds the two tabs. The ids
 * 1-1000, 1-2000, 2-1000 and 2-2000 total current or noncurrent asset or liability accounts
 * through AccountingUtils3, and their lists also include the other headers of that group. 4-0000
 * covers every Income account. Any other id covers accounts whose subtype or header reference
 * equals the id. Picking a row opens a nested header pane or a plain details pane, depending on
 * that row's type.
 */
package venice.view.accounting;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils3;
import venice.view.JFieldBtPanelI;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATable;

// -------------------------------------------------------------------------
/**
 *  Header account details edit pane. Also lists the accounts under the header.
 */
// -------------------------------------------------------------------------
class AccountInfoDetailsHeader extends AccountInfoDetails
{
    /**
     * Scroll pane holding the accounts list; added as the second tab and selected on open.
     */
    JScrollPane accountsL;
    /**
     * Model for the accounts tab, built from the query chosen in init1; it also supplies the rows
     * for reportPressed.
     */
    AccountInfoTableModel accountTableModel;

    public AccountInfoDetailsHeader(JFrame f, Object parent)
    {
        super(f, parent);
    }


    // ----------------------------------------------------------
    public AccountInfoDetailsHeader(JFrame f, Object parent, String recId)
    {
        super(f, parent, recId);
    }


    // ----------------------------------------------------------
    public AccountInfoDetailsHeader(JFrame f, Object parent, String recId, JDesktopPane desktop)
    {
        super(f, parent, recId, desktop);
    }

    // ----------------------------------------------------------
    protected void init1()
    {
        // The balance is written to AccountInfo here, before the record is downloaded, so the
        // title and fields use the figure just stored.
        init();
        updateTheHeaderBalance();

        downloadTheData(recordId);
        String accountName = (String) dtaHAccountInfo.get("Account_Name");
        String balance = (String) dtaHAccountInfo.get("Current_Balance");
        String term =  (String) dtaHAccountInfo.get("Class_Term");

        balance = NumberUtils.showMoneyA(balance);
        // With an empty name, the title falls back to the localized account label and the balance
        // is not shown.
        if(accountName.length() > 0)
            accountName = accountName + "      " + balance; 
        else accountName = PropNames.getS("bt_account");
        titleLabel.setText(accountName);

        String sql = "";
        // recordId with single quotes doubled; every query below embeds it inside a quoted
        // literal.
        String accNo = sqlString(recordId);
        // In the four fixed-id queries, AND binds tighter than OR. So Account_Type='Details'
        // limits only the subtype test, and a HEADER_REF match is kept whatever its type. For
        // 1-1000 the list is detail accounts of subtype 1-1000, rows that reference 1-1000, and
        // every other current asset header.
        if(recordId.equals("1-1000"))
            sql = "SELECT * FROM AccountInfo  " +
                "WHERE  ( Account_Type='Details' AND ACCOUNT_SUBTYPE = '" + accNo + "' OR " +
                " HEADER_REF='" + accNo +"' ) " +
                " OR ( Account_Type='Header' AND CLASS_TERM='Current" +
                "' AND Classification='Asset" + 
                "' AND Account_Number <> '" + accNo + "') ";
        else if(recordId.equals("1-2000"))
            sql = "SELECT * FROM AccountInfo  " +
                "WHERE  ( Account_Type='Details' AND ACCOUNT_SUBTYPE = '" + accNo + "' OR " +
                " HEADER_REF='" + accNo +"' ) " +
                " OR ( Account_Type='Header' AND CLASS_TERM='Noncurrent" +
                "' AND Classification='Asset" +
                "' AND Account_Number <> '" + accNo + "') ";
        else if(recordId.equals("2-1000"))
            sql = "SELECT * FROM AccountInfo  " +
                "WHERE  ( Account_Type='Details' AND ACCOUNT_SUBTYPE = '" + accNo + "' OR " +
                " HEADER_REF='" + accNo +"' ) " +
                " OR ( Account_Type='Header' AND CLASS_TERM='Current" +
                "' AND Classification='Liability" +
                "' AND Account_Number <> '" + accNo + "') ";
        else if(recordId.equals("2-2000"))
            sql = "SELECT * FROM AccountInfo  " +
                "WHERE  ( Account_Type='Details' AND ACCOUNT_SUBTYPE = '" + accNo + "' OR " +
                " HEADER_REF='" + accNo +"' ) " +
                " OR ( Account_Type='Header' AND CLASS_TERM='Noncurrent" +
                "' AND Classification='Liability" +
                "' AND Account_Number <> '" + accNo + "') ";
        else if(recordId.equals("4-0000"))
            sql = "SELECT * FROM AccountInfo  " +
                "WHERE  Classification='Income' " ;
            
        else sql = "SELECT * FROM AccountInfo  " +
                "WHERE  ( ACCOUNT_SUBTYPE = '" + accNo + "' OR " +
        		" HEADER_REF='" + accNo +"' ) " +
        		" AND Account_Type='Details'";
        // The else query parenthesizes the OR, so in that case both subtype and header-reference
        // matches must be Details rows.
        accountTableModel = new AccountInfoTableModel(sql);
        accountsL = setupListPanel(accountTableModel);
        // Only the width is tied to the pane, leaving 10 pixels spare; the height is fixed at 40.
        accountsL.setSize(getWidth() - 10, 40);
        accountsL.setBackground(new Color(204, 204, 255));

        resetAccountTypeCB();
        // Copies the downloaded record in dtaHAccountInfo into the edit fields held in
        // feildLHAccountInfo.
        fillTheDataS(feildLHAccountInfo, dtaHAccountInfo, accountInfoNameVal1);
        String titleAccountDetailsS = PropNames.getS("bt_account_details_caption");
        String titleAccountsS = PropNames.getS("bt_accounts");
        ((JTabbedPane) tabs).addTab(titleAccountDetailsS, null, accountInfo);
        ((JTabbedPane) tabs).addTab(titleAccountsS, null, accountsL);
        ((JTabbedPane) tabs).setSelectedIndex(1);
        // term comes from the record's Class_Term, read before the title was built.
        resetTermCB(term);
        // Header panes hide the payment button.
        paymentBT.setVisible(false);
    } // end of init1()

    /**
     * Each column of the list gets a LineCellRenderer with white and dark blue-grey colours. The
     * renderers are replaced whenever updateRenderers runs.
     */
    public ATable createTable(TableSorter sorter,
            AbstractTableModel tableModel) {
        return new RenderedTable(sorter) {
                public void updateRenderers()
                    {
                        Color rendCol = new Color(100, 100, 130);
                        Color fcolor = new Color(255, 255, 255);
                        TableColumnModel colModel = getColumnModel();
                        for(int i=0;i<colModel.getColumnCount();i++)
                            {
                                TableColumn column = colModel.getColumn(i);

                                column.setCellRenderer(
                                    new LineCellRenderer(
                                        fcolor, rendCol, 3));
                            }
                    } // end of updateRenderers()
            };
    }
    
    // -----------------------------------------------------
    protected void updateTheHeaderBalanceCurrentNonCurrent()
    {
        // Only called for the four current/noncurrent ids. The total comes from AccountingUtils3
        // for that classification rather than from summing child rows.
        String query = "";
        String balanceB = "";
        
        if(recordId.equals("1-1000"))
        	balanceB = AccountingUtils3.getCurrent("Asset");
        else if(recordId.equals("1-2000"))
        	balanceB = AccountingUtils3.getNoncurrent("Asset");
        else if(recordId.equals("2-1000"))
        	balanceB = AccountingUtils3.getCurrent("Liability");
        else if(recordId.equals("2-2000"))
        	balanceB = AccountingUtils3.getNoncurrent("Liability");
        // balanceB goes in unquoted, so it must be a numeric literal.
        query = " UPDATE AccountInfo SET Current_Balance=" + balanceB +
            " WHERE Account_Number = '" + sqlString(recordId) + "'";
        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique(query, null);
    } // end of updateTheHeaderBalanceCurrentNonCurrent()
    
    // -----------------------------------------------------
    protected void updateTheHeaderBalance()
    {
        // Sums Current_Balance over the header's non-header accounts and writes the sum back to
        // the header row. For example, rows of 100.00 and 25.50 are added to the starting 0.0 to
        // give 125.50. With no rows the header is set to 0.0.
        String query = "";
        String balanceS = "0.0";
        
        if(recordId.equals("1-1000") || recordId.equals("1-2000") ||
        		recordId.equals("2-1000") || recordId.equals("2-2000")) {
        	updateTheHeaderBalanceCurrentNonCurrent();
        	return;
        } else if(recordId.equals("4-0000"))
        	query = "SELECT Current_Balance FROM AccountInfo  " +
            "WHERE  Classification='Income' " +
            " AND Account_Type <> 'Header' ";
        else query = "SELECT Current_Balance FROM AccountInfo  " +
		"WHERE ( ACCOUNT_SUBTYPE = '" + sqlString(recordId) + "' " +
		" OR HEADER_REF='" + sqlString(recordId) + "') " +
   	 " AND Account_Type <> 'Header' ";
        Vector data = new Vector();
        String balS = "";
        // getInstance is called before each static UseDB use, selecting the configured database.
        UseDB.getInstance(Utils.dbName);
        // Fills data with the single Current_Balance column, read below as one String per row.
        UseDB.selectSet(query, data);

        for(int i = 0; i < data.size(); i++) {
            balS = (String) data.elementAt(i);
            balanceS = NumberUtils.addMoney(balanceS, balS); 
        }
        query = " UPDATE AccountInfo SET Current_Balance=" + balanceS +
            " WHERE Account_Number = '" + sqlString(recordId) + "'";
        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique(query, null);
    } // end of updateTheHeaderBalance()

    // -----------------------------------------------------
    private static String sqlString(String value)
    {
        // Doubles single quotes so the value stays inside a SQL string literal; for example,
        // O'Neil becomes O''Neil. Null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }
    
    // -----------------------------------------------------
    public TheDetails getTheDetails(int selectedRow)
    {
        // sorter maps the visible row to the model row. Column 0 holds the account number and
        // column 3 the account type.
        String recId = (String) sorter.getValueAt(selectedRow, 0);
        String type = (String) sorter.getValueAt(selectedRow, 3);
        // Header rows open another header pane with this pane as parent, so headers can be drilled
        // into level by level.
        if(type.equals("Header"))
            return new AccountInfoDetailsHeader(null, this, recId, desktop);
        return new AccountInfoDetails(null, this, recId, desktop);
    } // end of getTheDetails()

 // --------------------------------------
    protected TheList initListFrame(String selection,
    		JFieldBtPanelI parentA)
    {
	// This pane opens no separate list frame.
	return null;
    };
    
    public void reportPressed()
    {
	// Six pipe-separated parameter names, matched position by position with the six values below;
	// both strings end with a pipe.
	parNames = "Title|Account.Number|Account Name|Classification|Account Type|Description|";
	parValues = "Account |" + (String) dtaHAccountInfo.get("Account_Number") + "|" +   
	        (String) dtaHAccountInfo.get("Account_Name") + "|" +                        
	        (String) dtaHAccountInfo.get("Classification") + "|" +  
	        (String) dtaHAccountInfo.get("Account_Type") + "|" +                       
	        (String) dtaHAccountInfo.get("Description") + "|";
     	// The report lists the rows of accountTableModel under the header's own fields.
     	super.reportPressedRCap("accountDetailsHReport",     
				"Account", accountTableModel);
    }

} // end of class AccountInfoDetailsHeader
