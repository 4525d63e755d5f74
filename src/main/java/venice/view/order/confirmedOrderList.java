/*
 * List window for sales orders that are being processed. refreshTheList builds the state and type
 * filter, stores it in refreshSql and lets the parent refresh. setupSorter then builds the table
 * model from that query. Selecting a row stores its first column as recordId and opens a
 * confirmedOrderSummaryDetails.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.utils.ATable;

// Lists processed sales orders (in progress, confirmed, fulfilled or sent), excluding purchase orders
public class confirmedOrderList extends orderList {
  public  confirmedOrderList(String title, JDesktopPane desktop) {
    super(title, desktop);
  }

  public confirmedOrderList(String title, JDesktopPane desktop, JParentPanel details) {
    super(title, desktop, details);
  }

 public ATable createTable() {
    return new RenderedTable(sorter) {
      // Every column gets the same LineCellRenderer, given today's date with the time cut to
      // midnight so comparisons work by day.
      public void updateRenderers() {
        TableColumnModel colModel = getColumnModel();
        Date date = new Date();
        Date curDate = new Date(date.getYear(), date.getMonth(),
                                date.getDate());

        for (int i = 0; i < colModel.getColumnCount(); i++) {
          TableColumn column = colModel.getColumn(i);

          column.setCellRenderer (new RenderedTable.LineCellRenderer
                                  (null, null, 3, curDate));
        }
      }
    };
  }

  protected void setupBottomMargin() {
    bottomMargin.setBackground(new Color(40, 40, 50));
    bottomMargin.setForeground(Color.white);

    JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));
    dummy.setBackground(new Color(40, 40, 50));
    dummy.setForeground(Color.white);

    JLabel caption = new JLabel("    PROCESSED SALES    ");
    caption.setForeground(Color.white);
    dummy.add(caption);

    bottomMargin.add(dummy, BorderLayout.CENTER);
    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this )));
    logo.setMinimumSize(new Dimension(50, 30));
    logo.setPreferredSize(new Dimension(50, 30));
    bottomMargin.add(logo, BorderLayout.EAST);
  }

  /**
   * Without a stored query the model uses its default loading; otherwise it runs refreshSql.
   */
  protected void setupSorter() {
    if (refreshSql.length() == 0 )
      sorter = new TableSorter(new confirmedOrderTableModel());
    else
      sorter = new TableSorter(new confirmedOrderTableModel(refreshSql));
  }

  /**
   * recordId is set from column 0 of the sorted view before the details are created, so the
   * details open for the selected order.
   */
  protected  TheDetails getTheDetails(int selectedRow) {
    recordId = (String)sorter.getValueAt(selectedRow, 0);
    return new confirmedOrderSummaryDetails(null, this);
  }

 public void refreshTheList(String sql) {
    // For OrderList new sql should be added as the where clause of the sql;
   String query = "SELECT o.* FROM OrdHeader o WHERE o.Processing_State IN " +
                  "( 'In Progress', 'Confirmed', 'Fulfilled', 'Sent') " +
                  " AND o.Order_Type_Qualifier NOT IN ('Purchase Order') ";

   // Example: passing o.Total_Price > 100 appends AND o.Total_Price > 100 to the state and type
   // filter; an empty string leaves the filter as is.
   if(sql.length() > 0) {
     query += " AND "+sql;
   }
    refreshSql = query;

    super.refreshTheList();
 }


}
