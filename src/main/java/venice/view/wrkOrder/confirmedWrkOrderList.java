/*
 * Lists completed work orders in a sortable table with a captioned bottom bar and logo.
 * refreshTheList stores a query limited to Processing_State 'Completed', setupSorter builds the
 * table model from that stored query, and opening a row creates confirmedWrkOrderDetails.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;

public class confirmedWrkOrderList extends WrkOrderList
{
    public confirmedWrkOrderList(String title, JDesktopPane desktop)
    {
        super(title, desktop);
    }

    public confirmedWrkOrderList(String title, JDesktopPane desktop, JParentPanel details)
    {
        super(title, desktop, details);
    }

    @Override
    protected void setupBottomMargin()
    {
              bottomMargin.setBackground(new Color(40, 40, 50));
              bottomMargin.setForeground(Color.white);

              JLabel caption = new JLabel("    COMPLETED JOBS    ");
              caption.setForeground(Color.white);
              bottomMargin.add(caption, BorderLayout.CENTER);

	      JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
	      logo.setMinimumSize(new Dimension(50,30));
	      logo.setPreferredSize(new Dimension(50,30));

	      bottomMargin.add(logo, BorderLayout.EAST);
    }

    @Override
    protected void setupSorter()
    {
	   // Before any refresh refreshSql is empty and the model runs its own query; afterwards the
	   // stored query is used.
	   if(refreshSql.length() == 0) {
	      sorter    = new TableSorter( new confirmedWrkOrderTableModel() );
	   } else {
	      sorter    = new TableSorter( new confirmedWrkOrderTableModel(refreshSql) );
           }
    }

    // refresh the current list
    @Override
    public void refreshTheList(String sql)
    {
	    String query = "SELECT o.* FROM WrkOrdHeader o WHERE o.Processing_State='Completed' ";

	    // sql must be an empty string or a bare condition without WHERE, since it is joined with
	    // AND.
	    if(sql.length() > 0)
	       query = query + " AND " + sql;

	    refreshSql = query;
	    super.refreshTheList();
    }

    // Return the details to be shown for the list
    @Override
    protected TheDetails getTheDetails(int selectedRow)
    {
            // recordId is set from column 0 of the selected row before the details view is
            // constructed.
            recordId = new String( (String)sorter.getValueAt(selectedRow,0) );
            return (TheDetails) new confirmedWrkOrderDetails(null, this);
    }
}
