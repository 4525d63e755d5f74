/*
 * Dialog that lists chart-of-accounts entries through accountInfoTableModelD wrapped in a plain
 * TableSorter, with a navy caption strip and logo at the bottom. keyValuePos is set to 1 at
 * construction. refreshTheList stores the caller's filter in refreshSql before the parent refresh.
 * setupSorter then passes a non-empty refreshSql to the model, or uses the model's default
 * constructor.
 */
package venice.view.accounting;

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

/***************************************************************************************************/
public class accountInfoListFrame extends theListDialog
{

  /***************************************************************************************************/
  public accountInfoListFrame(JDialog desktop, String name, JParentPanel details, int value)
  {
    super(desktop, name, details, value);
    // Assigned after super returns, so the parent constructor runs with the inherited value.
    keyValuePos = 1;
  }

  /***************************************************************************************************/
  protected void setupBottomMargin()
  {
    bottomMargin.setBackground(new Color(30,30,50));
    bottomMargin.setForeground(Color.white);
    JLabel caption = new JLabel("    CHART OF ACCOUNTS    ");
    caption.setForeground(Color.white);
    bottomMargin.add(caption, BorderLayout.CENTER);
    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new Dimension(50, 30));
    logo.setPreferredSize(new Dimension(50, 30));
    bottomMargin.add(logo, BorderLayout.EAST);
  }

  /***************************************************************************************************/
  protected void setupSorter()
  {
    // This check covers null as well as empty before the value is passed to the model.
    if(refreshSql != null && refreshSql.length() > 0)
      sorter = new TableSorter(new accountInfoTableModelD(refreshSql));
    else
      sorter = new TableSorter(new accountInfoTableModelD());
  }

  /***************************************************************************************************/
  public void refreshTheList(String sql)
  {
    String query = new String();
    query = "SELECT * FROM AccountInfo WHERE Account_Type='Details' ORDER BY Account_Number ";
    if(sql != null && sql.length() > 0)
      query += (" AND "+sql);

    // refreshSql receives the filter exactly as passed in, and setupSorter later hands it to
    // accountInfoTableModelD.
    refreshSql = sql;
    super.refreshTheList();
  }

/***************************************************************************************************/

}
