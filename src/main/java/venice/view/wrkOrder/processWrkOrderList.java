/*
 * Lists work orders whose processing state is Commenced, using WrkOrderList's table handling.
 * refreshTheList builds the select statement and stores it in refreshSql before it calls the
 * inherited refresh. setupSorter reads that stored statement to choose the table model, so
 * refreshSql must be set before the refresh runs. getTheDetails copies the chosen row's
 * first-column value into recordId before it builds the details window.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;

class processWrkOrderList extends WrkOrderList {

  processWrkOrderList(String title,JDesktopPane desktop) {
    super(title,desktop);
  }

  protected void setupBottomMargin() {
    bottomMargin.setBackground(new Color(50,50,70));
    bottomMargin.setForeground(Color.white);
    JLabel caption=new JLabel("  COMMENCED  JOBS     ");
    caption.setForeground(Color.white);
    bottomMargin.add(caption,BorderLayout.CENTER);

    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
    logo.setMinimumSize(new Dimension(50,30));
    logo.setPreferredSize(new Dimension(50,30));
    bottomMargin.add(logo,BorderLayout.EAST);
  }

  /**
   * An empty refreshSql gives the no-argument model; otherwise the stored statement is passed to
   * the model.
   */
  protected void setupSorter() {
    if (refreshSql.length() == 0)
      sorter = new TableSorter(new processWrkOrderTableModel());
    else
      sorter = new TableSorter(new processWrkOrderTableModel(refreshSql));
  }


  /**
   * A non-empty sql is appended as one more AND condition; for example o.Document_Type='Project'
   * gives SELECT o.* FROM WrkOrdHeader o WHERE o.Processing_State='Commenced' AND
   * o.Document_Type='Project'.
   */
  public void refreshTheList(String sql) {
    String str=new String("SELECT o.* FROM WrkOrdHeader o "+
                          "WHERE o.Processing_State='Commenced'");

    if (sql.length()>0)
      str=str+" AND "+sql;

    refreshSql=str;
    super.refreshTheList();
  }


  protected TheDetails getTheDetails(int selectedRow) {
    // Column 0 of the sorted row is copied into recordId before the details object is built with
    // this list as its parent.
    recordId = new String((String)sorter.getValueAt(selectedRow,0));
    return new processWrkOrderDetails(null,this);
  }




}
