/*
 * Variant of noteList that lists products with their POS net price instead of notes, under a POS
 * CATALOGUE caption. It swaps notePosTableModel in through setupSorter and filters by the first
 * letter of the product name. Details, deletion and the other refresh methods are inherited from
 * noteList unchanged.
 */
package venice.view.notes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;

public class notePosList extends noteList {

    public notePosList(String name, JDesktopPane desktop, JParentPanel details, boolean setSelected) {
        super(name, desktop, details, setSelected);
    }

    public notePosList(String name, JDesktopPane desktop) {
        super(name, desktop);
    }

    protected void setupBottomMargin() {
        bottomMargin.setBackground(new Color(30, 30, 50));
        bottomMargin.setForeground(Color.white);
        JLabel caption = new JLabel("    POS CATALOGUE    ");
        caption.setForeground(Color.white);
        bottomMargin.add(caption, BorderLayout.CENTER);
        JLabel bilgiLabel = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        bilgiLabel.setMinimumSize(new Dimension(50, 30));
        bilgiLabel.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(bilgiLabel, BorderLayout.EAST);
    }

    protected void setupSorter() {
        if (refreshSql != null) {
            sorter = new TableSorter(new notePosTableModel(refreshSql));
        } else {

            sorter = new TableSorter(new notePosTableModel());
        }
    }

    public void refreshTheList(String initial, String sql) {
        // Builds the same prefix clause as noteListFrame, on p.Product_Name, the alias that
        // notePosTableModel's query uses. For example, "M" gives " WHERE UPPER(p.Product_Name)
        // LIKE 'M%' ".
        String where = " WHERE UPPER(p.Product_Name) LIKE '" + initial + "%' ";
        if (sql != null && sql.length() > 0) {
            where += " AND " + sql;
        }
        refreshSql = where;
        super.refreshTheList();

    }

}
