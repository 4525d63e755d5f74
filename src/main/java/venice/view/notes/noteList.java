/*
 * Shows notes in a sortable table inside a desktop pane, building on TheList for the window, the
 * selection and refreshing. Filters reach the table model through refreshSql. Each refresh method
 * stores a clause or a full query there and then calls the inherited refreshTheList, and
 * setupSorter picks the model constructor by whether refreshSql is set. Opening or deleting a row
 * first copies its column-0 value into recordId. Deleting then removes the database rows and the
 * file directory that share that key.
 */
package venice.view.notes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATable;

public class noteList extends TheList {

    public noteList(String name, JDesktopPane desktop) {
        super(name, desktop);
    }

    public noteList(String name, JDesktopPane desktop, String sql) {
        super(name, desktop, sql);
    }

    public noteList(String name, JDesktopPane desktop, JParentPanel details) {
        super(name, desktop, details);
    }

    public noteList(String name, JDesktopPane desktop, JParentPanel details, boolean setSelected) {
        super(name, desktop, details, setSelected);
    }

    /**
     * Dark footer with a centred caption and an icon on the east side. The minimum and preferred
     * sizes pin the east slot to 50 by 30 pixels.
     */
    protected void setupBottomMargin() {
        bottomMargin.setBackground(new Color(30, 30, 50));
        bottomMargin.setForeground(Color.white);
        JLabel caption = new JLabel("    NOTE    ");
        caption.setForeground(Color.white);
        bottomMargin.add(caption, BorderLayout.CENTER);
        JLabel bilgiLabel = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        bilgiLabel.setMinimumSize(new Dimension(50, 30));
        bilgiLabel.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(bilgiLabel, BorderLayout.EAST);
    }

    /**
     * A null refreshSql means no filter has been set, so the model's default constructor chooses
     * the rows. Otherwise the stored text is passed to the model as is.
     */
    protected void setupSorter() {
        if (refreshSql != null) {
            sorter = new TableSorter(new noteTableModel(refreshSql));
        } else {

            sorter = new TableSorter(new noteTableModel());
        }
    }

    protected TheDetails getTheDetails(int selectedRow) {

        // Column 0 of the sorter holds the note number. recordId is set first, so it already holds
        // the key when noteDetails is built with this list as its parent.
        recordId = new String((String) sorter.getValueAt(selectedRow, 0));
        return new noteDetails(null, this);

    }

    public void refreshTheList(String sql) {
        // Replaces the whole filter with the given text instead of adding to it.
        refreshSql = sql;
        super.refreshTheList();

    }

    public void refreshTheList(String initial, String sql) {
        // For initial "B" and sql "x=1" this gives " WHERE UPPER(p.Title) LIKE 'B%'  AND x=1 ".
        // Titles are upper-cased before the match, so only an upper-case initial can match; a null
        // or empty sql adds nothing.
        String where = " WHERE UPPER(p.Title) LIKE '" + initial + "%' ";
        if (sql != null && sql.length() > 0) {
            where += " AND " + sql;
        }
        refreshSql = where;
        super.refreshTheList();

    }

    public ATable createTable() {
        RenderedTable aTable = new RenderedTable(sorter) {
            public void updateRenderers() {

                // The three arrays are parallel: index k pairs foreground fcolor[k] with
                // background color[k] for value vals[k]. They must stay the same length and order.
                Color[] color = new Color[]{new Color(110, 130, 80), new Color(10, 210, 20), Color.ORANGE, Color.RED};

                Color[] fcolor = new Color[]{Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE};

                String[] vals = new String[]{"", "Green", "Yellow", "Red"};

                TableColumnModel colModel = this.getColumnModel();
                // Every column gets its own LineCellRenderer built from the same arrays.
                for (int i = 0; i < colModel.getColumnCount(); i++) {
                    TableColumn column = colModel.getColumn(i);
                    column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor, color, 3, 4, vals));
                }
            }
        };

        return aTable;
    }

    protected void deleteTheRecord() {
        // The database rows go first, then the note's folder, all keyed by column 0 of the
        // selected row. The final refresh drops the deleted row from the table.
        recordId = new String((String) sorter.getValueAt(selectedRow, 0));
        ConfigureAttr.deleteFromDB("TheNote", "Note_Number", recordId);
        ConfigureAttr.deleteFromDB("NoteCategoryX", "Note_Number", recordId);
        deleteNoteFiles(recordId);
        refreshTheList();
    }

    /**
     * Deletes notes with an empty note number from the note table and from the category x-ref table.
     */
    public static void deleteTheNote() {
        ConfigureAttr.deleteFromDB("TheNote", "Note_Number", "");
        ConfigureAttr.deleteFromDB("NoteCategoryX", "Note_Number", "");
    }

    /**
     * Deletes the note's file directory together with the files in it.
     */
    void deleteNoteFiles(String recordId) {
        // The note number is appended straight onto notesDir, so notesDir must end with a
        // separator for the path to fall inside it. A missing path, or a plain file at that path,
        // is left alone.
        String dirname = Utils.notesDir + recordId;
        File fdir = new File(dirname);
        if (!fdir.exists() || !fdir.isDirectory()) {
            return;
        }
        File[] files = fdir.listFiles();
        // delete all files first
        for (int i = 0; i < files.length; ++i) {
            files[i].delete();
        }
        // File.delete removes a directory only when it is empty, which is why its files are
        // deleted first. The boolean results are not checked.
        fdir.delete();
    }

    public void refreshTheListA(String sql) {
        // Same effect as refreshTheList(String). notePane calls this name with a full SELECT built
        // from a category join.
        refreshSql = sql;
        super.refreshTheList();
    }
}
