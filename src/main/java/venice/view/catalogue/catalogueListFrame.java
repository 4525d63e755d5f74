/*
 * Lists catalogue products in a dialog with a dark "CATALOGUE" strip and icon at the bottom. The
 * sorter wraps a catalogueTableModel built from refreshSql when it is set, or from the model's
 * default query when it is not. Both refreshTheList overloads replace refreshSql with a WHERE
 * clause and then call the inherited no-argument refresh.
 */
package venice.view.catalogue;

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

public class catalogueListFrame extends theListDialog {
    public catalogueListFrame(JDialog frame, String title) {
        super(frame, title);
        // All three constructors set the key column position to 1 after the superclass constructor
        // returns.
        keyValuePos = 1;
    }

    public catalogueListFrame(JDialog frame, String title, String refreshSql) {
        super(frame, title, refreshSql);
        keyValuePos = 1;
    }

    public catalogueListFrame(JDialog frame, String title, JParentPanel parentFrame) {
        super(frame, title, parentFrame);
        keyValuePos = 1;
    }

    protected void setupBottomMargin() {
        bottomMargin.setBackground(new Color(30, 30, 50));
        bottomMargin.setForeground(Color.white);
        JLabel label = new JLabel("    CATALOGUE    ");
        label.setForeground(Color.white);
        bottomMargin.add(label, BorderLayout.CENTER);
        ImageIcon pict = new ImageIcon(Utils.getImage("ci.gif", this));
        JLabel jLabel1 = new JLabel(pict);
        jLabel1.setMinimumSize(new Dimension(50, 30));
        jLabel1.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(jLabel1, BorderLayout.EAST);
    }

    /**
     * A null refreshSql selects the model's no-argument constructor, so a list opened without a
     * query gets the model's default rows.
     */
    protected void setupSorter() {
        if (refreshSql != null)
            sorter = new TableSorter(new catalogueTableModel(refreshSql));
        else
            sorter = new TableSorter(new catalogueTableModel());
    }

    public void refreshTheList(String query) {
        // The whole clause is replaced, not appended to, so a new search discards any earlier
        // filter.
        refreshSql = query;
        super.refreshTheList();
    }

    /**
     * Letter "B" with sql "p.Price > 0" gives " WHERE UPPER(p.Product_Name) LIKE 'B%'  AND p.Price
     * > 0"; a null or empty sql leaves only the name-prefix condition.
     */
    public void refreshTheList(String letter, String sql) {
        String sql1 = " WHERE UPPER(p.Product_Name) LIKE '" + letter + "%' ";
        if (sql != null && sql.length() > 0) sql1 += " AND " + sql;
        refreshSql = sql1;
        super.refreshTheList();
    }
}
