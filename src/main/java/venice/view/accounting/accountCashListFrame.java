/*
 * Lists bank accounts in a dialog, using an AccountCashTableModel wrapped in a TableSorter.
 * refreshTheList builds a SELECT over AccountCash with an optional WHERE clause and stores it in
 * refreshSql; the base class refresh then calls setupSorter, which builds the model from that
 * query, or uses the model's default when refreshSql is empty.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.theListDialog;

/**
 * List dialog of bank accounts
*/
public class accountCashListFrame extends theListDialog {

    public accountCashListFrame(JDialog parent, String title, JParentPanel details, int keyPos) {
        super(parent, title, details, keyPos);
        // Set after the super constructor, so the key is read from column 1 whatever the base
        // class set it to from keyPos.
        keyValuePos = 1;
    }
    //  bottom band
    protected void setupBottomMargin() {
        bottomMargin.setBackground(new Color (30, 30, 50));
        bottomMargin.setForeground(Color.white);
        JLabel caption = new JLabel("    BANK ACCOUNTS    ");
        caption.setForeground(Color.white);
        bottomMargin.add(caption, BorderLayout.CENTER);
        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(logo, BorderLayout.EAST);
    }
    //// setup Table Model
    protected void setupSorter() {
        // A stored query builds the model from that SQL; a null or empty one falls back to the
        // model's default contents.
        if (refreshSql != null && refreshSql.length() > 0)
            sorter = new TableSorter(new AccountCashTableModel(refreshSql));
        else 
            sorter = new TableSorter(new AccountCashTableModel());
    }
    /**
     * called from Form to refresh the DataSet
     */
    public void refreshTheList(String sql) {
        String query = new String();
        query = "SELECT * FROM AccountCash ";
        if(sql != null && sql.length() > 0)
            query += " WHERE " + sql;
        // With a filter, refreshSql becomes the full query, so sql "X" gives "SELECT * FROM
        // AccountCash  WHERE X"; with none it keeps the null or empty input, and setupSorter uses
        // the default model.
        refreshSql = (sql != null && sql.length() > 0) ? query : sql;
        super.refreshTheList();
    }
}
