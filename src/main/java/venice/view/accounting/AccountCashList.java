/*
 * Shows cash accounts as a sortable list in which each AccountCash row is joined to its
 * AccountInfo row, so the linked account's current balance appears as an extra last column.
 * refreshTheList stores its query in refreshSql, and setupSorter builds the table model from it,
 * using the model's default constructor while the query is empty. Opening a row goes through
 * runChildCommand and getTheDetails, which keep one AccountCashDetails window in detls. Deleting a
 * row removes the cash account, its dependent rows and its linked account.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheListPane;
import venice.view.utils.ATable;

public class AccountCashList extends TheListPane {
		
    /**
     * Stays empty until refreshTheList runs; setupSorter treats empty or null as having no custom
     * query.
     */
    String refreshSql = new String();

    public JDesktopPane desktop;
    /**
     * The details window opened last from this list; each getTheDetails call disposes it and
     * replaces it.
     */
    AccountCashDetails detls;

    public AccountCashList(JDesktopPane desktop) {
        this.desktop = desktop;
        clearSelection = true;
    }

    @Override
    public ATable createTable(TableSorter tableSorter) {

        return new RenderedTable(tableSorter) {

            // Putting custom cell renderers.
            @Override
            public void updateRenderers() {
                final Color color = new Color(80, 100, 70);
                final Color fcolor = new Color(255, 255, 255);
                TableColumnModel colModel = getColumnModel();
                for (int i = 0; i < colModel.getColumnCount(); i++) {
                    TableColumn col = colModel.getColumn(i);
                    // Every column gets the same renderer, built with white, a dark green and the
                    // value 2, so the whole table is drawn alike.
                    col.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor, color, 2));
                }
            }
        };
    }

    /**
     * Translated AccountCash captions plus a Current Balance column
     */
    @Override
    public void translateTableCaptions() {
        Vector<String> colCap = getTableCaptions("AccountCash");

        String name = "Current_Balance";
        name = ConfigureAttr.translateCaptionFromEnglish(name);
        // Underscores are replaced after translation, so "Current_Balance" shows as "Current
        // Balance" when the translation leaves it unchanged.
        name = name.replaceAll("_", " ");
        // add the new ones
        colCap.add(name);

        // The appended caption lines up with the a.Current_Balance column that refreshTheList
        // selects after c.*.
        resetTableCaptions(colCap);
    }

    @Override
    public String getRecordID(int row) {
        // the first seven columns joined by '#'
        String code = String.valueOf((String) sorter.getValueAt(row, 0)) + "#"
                + (String) sorter.getValueAt(row, 1) + "#"
                + (String) sorter.getValueAt(row, 2) + "#"
                + (String) sorter.getValueAt(row, 3) + "#"
                + (String) sorter.getValueAt(row, 4) + "#"
                + (String) sorter.getValueAt(row, 5) + "#"
                + (String) sorter.getValueAt(row, 6) + "#";
        // For cell values A to G the ID is "A#B#C#D#E#F#G#", with a trailing separator; a null
        // cell appears as "null" in the ID.
        return code;
    }

    // BOTTOM MARGIN
    @Override
    protected void setupBottomMargin() {
        // blue strip at the bottom
        bottomMargin.setBackground(new Color(30, 30, 50));
        bottomMargin.setForeground(Color.white);

        String captionS = PropNames.getS("bt_cash_account_caption");


        JLabel caption = new javax.swing.JLabel("  " + captionS);
        caption.setForeground(Color.white);

        bottomMargin.add(caption, BorderLayout.CENTER);

        // logo at the right

        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        // Equal minimum and preferred sizes of 50 by 30 fix the width the EAST slot gives the logo
        // next to the caption in CENTER.
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));

        bottomMargin.add(logo, BorderLayout.EAST);

    }




    @Override
    protected void setupSorter() {
        // Setup the sorter for the table
        if (refreshSql != null && refreshSql.length() != 0) {
            // A query stored by refreshTheList is used first; otherwise the model falls back to
            // its no-argument constructor.
            sorter = new TableSorter(new AccountCashTableModel(refreshSql));
        } else {
            sorter = new TableSorter(new AccountCashTableModel());
        }
    }

    public TheDetails getTheDetails(String recordId) {
        if (detls != null) {
            // Only one details window is kept: the previous one is disposed before a new one is
            // created for recordId.
            detls.dispose();
        }
        detls = new AccountCashDetails(null, this, recordId);
        // The desktop is set after construction because the constructor call here passes none.
        detls.desktop = desktop;
        return detls;
    }

    @Override
    public void refreshTheList(String filter) {
        //  default SQL.
        String sql = "SELECT c.*, a.Current_Balance FROM AccountCash  c  INNER JOIN AccountInfo a ON c.Linked_Account=a.Account_Number ";
        if (filter != null && filter.length() > 0) {
            // The filter is appended to the ON clause of the join, so a filter "c.Type='X'" gives
            // "... ON c.Linked_Account=a.Account_Number  AND c.Type='X'".
            sql += " AND " + filter;
        }
        refreshSql = sql;
        // refreshSql is set before the parent refresh so that setupSorter, when it is called, sees
        // the new query.
        super.refreshTheList();
    }

    public void displayFrame(JInternalFrame doc) {
        MainPane.setFormLocation(doc, null, desktop);
    }

    @Override
    public void runChildCommand(String command, String cat) {
        // cNuumber#cNumber1#
        String korder1[] = command.split("#");
        // Only the first '#'-separated part is used as the record ID; for "C100#C101#" the details
        // open for C100.
        displayFrame(getTheDetails(korder1[0]));
    }

    @Override
    protected void deleteTheRecord() {
        recordId = new String((String) sorter.getValueAt(selectedRow, 0));
        // Fetched first: the deletions below remove the AccountCash row for recordId, and this
        // linked number is needed for the last delete.
        String sourceId= AccountCashTableModel.getLinkedAccIDById(recordId);
        // delete the Account Cash record, its X entries, its transactions and its linked Account Info

        ConfigureAttr.deleteFromDB("AccountCash", "Account_Number", recordId);
        ConfigureAttr.deleteFromDB("AccCashX", "Cash_Acc_Number", recordId);
        //delete all records from AccCashTransactionX, related with Cash Account Number
        ConfigureAttr.deleteFromDB("AccCashTransactionX", "Account_Number", recordId);
        //Finally delete from Account Info based on the Linked Account from AccountCash Table
        ConfigureAttr.deleteFromDB("AccountInfo", "Account_Number", sourceId);
        super.deleteTheRecord();
        // rebuild the cash account to account map
        AccountInfoDetails.setAccountCashAccNuMap(AccountCashTableModel.mapCahsAccountsToAccounts());
    }
}
