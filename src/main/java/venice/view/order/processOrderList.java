/*
 * Lists customer orders that are in progress. refreshTheList builds an OrdHeader query limited to
 * the 'In Progress' state that leaves out purchase orders, then stores it in refreshSql before the
 * inherited refresh. setupSorter wraps a processOrderTableModel built from that query, or the
 * model's default load when none is set. Picking a row opens a modified order summary for the
 * order number in column 0.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;

class processOrderList extends orderList{
    processOrderList(String title, JDesktopPane desktop){
        super(title, desktop);
    }
    /**
     * Dark footer with a white centred caption and a logo fixed at 50x30 on the right.
     */
    protected void setupBottomMargin(){
        bottomMargin.setBackground(new Color(50, 50, 70));
        bottomMargin.setForeground (Color.white);
        JLabel caption = new JLabel("    ORDERS IN PROGRESS    ");
        caption.setForeground (Color.white);
        bottomMargin.add(caption, BorderLayout.CENTER);
        JLabel logo =  new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(logo, BorderLayout.EAST);
     }

    protected void setupSorter(){
        if (refreshSql.length() == 0)
            sorter  = new TableSorter(new processOrderTableModel());
        else            
            sorter  = new TableSorter(new processOrderTableModel(refreshSql));
    } 

    protected TheDetails getTheDetails(int selectedRow) {
        // Column 0 holds the order number. It is stored in recordId before the details are built,
        // since they receive this list as their parent.
        recordId = (String) sorter.getValueAt(selectedRow, 0);
        return new modifiedOrderSummaryDetails(null, this);
    }

    public void refreshTheList(String sql){
        String sqlText = "SELECT o.* FROM OrdHeader o " +
                        "WHERE o.Processing_State='In Progress'  " +
                        "AND o.Order_Type_Qualifier NOT IN ('Purchase Order')";
        // An extra condition is joined with AND. For example, "o.Customer='X'" narrows the
        // in-progress list to that customer.
        if (sql.length()>0){
            sqlText = sqlText + " AND " + sql;
        }
        refreshSql = sqlText;
        super.refreshTheList();

    }
}
