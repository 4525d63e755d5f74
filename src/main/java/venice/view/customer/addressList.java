/*
 * Address list built on TheList, with a dark bottom margin showing a label and an icon, and a
 * sorter built over a CustomerAddressTableModel.
 */
package venice.view.customer;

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

public class addressList extends TheList {

  public addressList(String filter, JDesktopPane desktop,JParentPanel details,String sql) {
    super(filter, desktop, details, sql);
}

  protected void setupBottomMargin() {
    bottomMargin.setBackground(new Color(30, 30, 50));
    bottomMargin.setForeground(Color.white);
    JLabel label = new JLabel("    ADDRESSES    ");
    label.setForeground(Color.white);
    bottomMargin.add(label, BorderLayout.CENTER);

    label = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
     label.setMinimumSize(new Dimension(50, 30));
     label.setPreferredSize(new Dimension(50, 30));
    bottomMargin.add(label, BorderLayout.EAST);
}

protected void setupSorter() {
    // A query set through refreshTheList takes precedence over the one given to the constructor.
    if (refreshSql != null)
        sorter = new TableSorter(new CustomerAddressTableModel(refreshSql));
    else
        sorter = new TableSorter(new CustomerAddressTableModel(sql));
}

  /**
   * Stores the query before the base refresh, so later sorter builds use it.
   */
  public void refreshTheList(String sql) {

        refreshSql = sql;
        super.refreshTheList();
  }

}
