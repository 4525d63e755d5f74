/*
 * Dialog counterpart of the note list, shown under a CATALOGUE caption. setupSorter chooses the
 * noteTableModel constructor from refreshSql, exactly as noteList does. Each refresh method stores
 * its filter in refreshSql before calling the inherited refreshTheList.
 */
package venice.view.notes;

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

public class noteListFrame extends theListDialog {

    public noteListFrame(JDialog owner, String name) {
        // Each constructor sets keyValuePos to 1 after the superclass constructor returns, so this
        // value replaces any that constructor stored.
        super(owner, name);
        keyValuePos = 1;

    }

    public noteListFrame(JDialog owner, String name, String sql) {
        super(owner, name, sql);
        keyValuePos = 1;

    }

    public noteListFrame(JDialog owner, String name, JParentPanel details) {
        super(owner, name, details);
        keyValuePos = 1;

    }

    protected void setupBottomMargin() {
        bottomMargin.setBackground(new Color(30, 30, 50));
        bottomMargin.setForeground(Color.white);
        JLabel caption = new JLabel("    CATALOGUE    ");
        caption.setForeground(Color.white);
        bottomMargin.add(caption, BorderLayout.CENTER);
        JLabel bilgiLabel = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        bilgiLabel.setMinimumSize(new Dimension(50, 30));
        bilgiLabel.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(bilgiLabel, BorderLayout.EAST);
    }

    protected void setupSorter() {
        if (refreshSql != null) {
            sorter = new TableSorter(new noteTableModel(refreshSql));
        } else {

            sorter = new TableSorter(new noteTableModel());
        }
    }

    public void refreshTheList(String sql) {
        refreshSql = sql;
        super.refreshTheList();

    }

    public void refreshTheList(String initial, String sql) {
        // Filters on the upper-cased p.Product_Name, not on a note title. For instance, initial
        // "C" gives " WHERE UPPER(p.Product_Name) LIKE 'C%' ", and any non-empty sql is joined
        // with AND.
        String where = " WHERE UPPER(p.Product_Name) LIKE '" + initial + "%' ";
        if (sql != null && sql.length() > 0) {
            where += " AND " + sql;
        }
        refreshSql = where;
        super.refreshTheList();

    }

}
