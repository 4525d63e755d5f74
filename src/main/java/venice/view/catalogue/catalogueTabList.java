package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheList;

/**
 * List of catalogue tables. This class uses TabelSorter to create tables to be
 * displayed on basic pane (adding pane with list and toolbar buttons).
 */

public class catalogueTabList extends TheList {


    /** Creates new panel for the list of catalogue tables
     * 
     * @param title 
     *      title of the fram
     */
    public catalogueTabList(String title, JDesktopPane desktop) {
        super(title, desktop);
    }

    /** Creates new panel for the list of catalogue tables
     * 
     * @param title 
     *      title of the fram
     */
    public catalogueTabList(String title, JDesktopPane desktop, 
             JParentPanel details) {
        super(title, desktop, details);
    }

    /**
     * Setup bottom margin 
     */
    protected void setupBottomMargin() {
        // The dark background goes with the white caption text set below.
        bottomMargin.setBackground(new Color(30,30,50));
        bottomMargin.setForeground(Color.white);
        JLabel caption = new JLabel("    CATALOGUE TABLES   ");
        caption.setForeground(Color.white);
        bottomMargin.add(caption, BorderLayout.CENTER);
        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
        logo.setMinimumSize(new Dimension(50, 30));
        // The minimum and preferred sizes are fixed at 50x30, so the EAST slot keeps the logo's
        // width.
        logo.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(logo, BorderLayout.EAST);
    }
    
    /** Return Details class id of the selected entry
     * 
     * @return 
     *      Id of the selected entry (no column name in this case)
     */
    public String getRecordID(int selectedRow) {
        // A '#' is appended so callers that split on '#' get the id as the first element. For
        // example, "Prices" becomes "Prices#".
        String ret = (String)sorter.getValueAt(selectedRow,0) + "#";
        return ret;
    }

    /** Return the list of products of the selected group
     *
     * @return list of products to display
     */
    protected TheList getTheList(int selectedRow) {
        // The value in column 0 of the selected row is used as the Product_Group filter for the
        // product list.
        String recordId = (String)sorter.getValueAt(selectedRow,0);
        String sql = "SELECT p.Product_Number, p.Bar_Code,   p.Product_Name " +
                        " FROM CatProduct p " +
                        " WHERE p.Product_Group=\'" + recordId + "\'" ;
        return new catalogueList("" ,desktop, sql);
    }
    
    /**
     *Initialise table sorted for the data set
     */
    protected void setupSorter(){
        // This uses the no-argument model, unlike the details pane, which passes its own join
        // query.
        sorter = new TableSorter(new  catalogueTabTableModel());
    }
    
}
