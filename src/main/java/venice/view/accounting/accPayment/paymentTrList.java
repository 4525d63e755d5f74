/*
 * Lists the transactions classified as Payment and opens a paymentTrDetails window for the
 * selected row. Extra filters are appended to the fixed payment query, and the result is kept in
 * refreshSql for the inherited refresh. The bottom margin carries the bills caption and a logo.
 */
package venice.view.accounting.accPayment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.accounting.TransactionsList;

public class paymentTrList extends TransactionsList {

  // ~ Instance fields
  // ---------------------------------------------------------------------------------------
  TheDetails ret;

  // ~ Constructors
  // -------------------------------------------------------------------------------------------
  public paymentTrList(final String str, final JDesktopPane desktop) {
    super(str, desktop);
  }

  public paymentTrList(final String str, final JDesktopPane desktop, final TheDetails details) {
    super(str, desktop, details);
  }

  public paymentTrList(final String str, final JDesktopPane desktop, final JParentPanel parent) {
    super(str, desktop, parent);
  }

  // ~ Methods
  // ----------------------------------------------------------------------------------------------------
  @Override
  public void refreshTheList(final String sql) {
    // Extra conditions are joined with AND, so "Amount>0" gives "SELECT * FROM TransactionInfo
    // WHERE Classification='Payment'  AND Amount>0"; a null or empty sql keeps only the Payment
    // filter.
    String str = new String();
    str = "SELECT * FROM TransactionInfo WHERE Classification='Payment' ";
    if (sql != null && sql.length() > 0) {
      str = new StringBuilder(str).append(" AND ").append(sql).toString();
    }

    // Kept in refreshSql so later refreshes reuse the same filtered view.
    refreshSql = str; // save the view
    super.refreshTheList();

  }

  @Override
  protected TheDetails getTheDetails(final int selectedRow) {
    // Column 0 of the sorted view holds the record id, so the id follows the row the user sees
    // after sorting.
    recordId = new String((String) sorter.getValueAt(selectedRow, 0));
    
    if (ret != null){
      ret.dispose();
    }
    // This list is passed as the parent and its recordId was set just above, so the new window can
    // take its id from the list.
    ret = new paymentTrDetails(null, this);
    return ret;
  }

  @Override
  protected void setupBottomMargin() {
    // Dark strip with white text, matching the button panels of the detail windows.
    bottomMargin.setBackground(new Color(30, 30, 50));
    bottomMargin.setForeground(Color.white);
    JLabel caption = new JLabel("    BILLS AND SCHEDULED PAYMENTS");
    caption.setForeground(Color.white);
    bottomMargin.add(caption, BorderLayout.CENTER);
    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new Dimension(50, 30));
    logo.setPreferredSize(new Dimension(50, 30));
    bottomMargin.add(logo, BorderLayout.EAST);
  }

}
