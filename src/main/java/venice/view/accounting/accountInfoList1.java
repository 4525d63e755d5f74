/*
 * Account list over accountInfoTableModel1 wrapped in a plain TableSorter, so column 2 shows
 * exactly what the model returns with no decoding. Right after construction, the "Account Type"
 * column is hidden by pinning its width to zero. Rendering, the bottom caption, record IDs, the
 * choice between header and detail forms, and the SELECT built by refreshTheList follow the same
 * steps as accountInfoList.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATable;

/***************************************************************************************************/
public class accountInfoList1 extends TheList
{
  /**
   * Last details window from getTheDetails, disposed before the next one is created.
   */
  TheDetails ret;

  /***************************************************************************************************/
  public accountInfoList1(String name, JDesktopPane desktop, JParentPanel details)
  {
    super(name, desktop, details);
    // setSizes reads table, so it runs only after the parent constructor has returned.
    setSizes();
  }

  /***************************************************************************************************/
  public ATable createTable()
  {
    // Every column present when updateRenderers runs gets white text on grey through
    // LineCellRenderer, with 3 and "Header" passed as given.
    ATable ret = new RenderedTable(sorter)
    {
      public void updateRenderers()
      {

        Color color = new Color(100, 100, 100);
        Color fcolor = new Color(255, 255, 255);

        TableColumnModel colModel = getColumnModel();
        for (int i = 0; i < colModel.getColumnCount(); i++)
        {
          TableColumn column = colModel.getColumn(i);
          column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor, color, 3, "Header"));
        }
      }
    };
    return ret;
  }

  /***************************************************************************************************/
  protected void setSizes()
  {
    // JTable.getColumn throws IllegalArgumentException if no column has the identifier "Account
    // Type". Min, max and preferred widths of zero keep the column in the model but take it off
    // the screen.
    TableColumn tc = table.getColumn("Account Type");
    tc.setMinWidth(0);
    tc.setMaxWidth(0);
    tc.setPreferredWidth(0);
  }

  /***************************************************************************************************/
  public String getRecordID(int selectedRow)
  {
    // Five columns joined with '#' plus a trailing '#'; column 2 is the raw model value, since the
    // plain sorter does no decoding.
    String ret = (String)sorter.getValueAt(selectedRow, 0)+"#"+(String)sorter.getValueAt(selectedRow, 1)
    +"#"+(String)sorter.getValueAt(selectedRow, 2)
    +"#"+(String)sorter.getValueAt(selectedRow, 3)+"#"+(String)sorter.getValueAt(selectedRow, 4)+"#";
    return ret;
  }



  /***************************************************************************************************/
  protected void setupBottomMargin()
  {

    bottomMargin.setBackground(new Color(30,30,50));
    bottomMargin.setForeground(Color.white);

    JLabel caption = new JLabel("  ACCOUNTS");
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
    // An empty refreshSql builds the default model, otherwise the stored query is passed in; a
    // null refreshSql would throw here.
    if (refreshSql.length() == 0)
      sorter = new TableSorter(new accountInfoTableModel1());
    else
      sorter = new TableSorter(new accountInfoTableModel1(refreshSql));
  }

  /***************************************************************************************************/
  public TheDetails getTheDetails(int selectedRow)
  {
    // The previous details window is disposed so only one stays open.
    if(ret != null)
      ret.dispose();
    recordId = new String((String)sorter.getValueAt(selectedRow, 0));
    // Column 3 decides the form: exactly "Header" opens the header form, any other value opens the
    // detail form, and null throws.
    String type = (String)sorter.getValueAt(selectedRow, 3);

    if(type.equals("Header"))
      ret = new AccountInfoDetailsHeader(null, this);
    else
      ret = new AccountInfoDetails(null, this);
    return ret;
  }

  /***************************************************************************************************/
  public void refreshTheList(String sql)
  {
    String query = new String();
    // Example: sql "Account_Name LIKE 'C%'" gives SELECT * FROM AccountInfo  WHERE Account_Name
    // LIKE 'C%' ORDER BY Account_Number; null or empty sql drops the WHERE.
    query = "SELECT * FROM AccountInfo ";
    if(sql != null && sql.length() > 0)
      query += (" WHERE "+sql);

    query += " ORDER BY Account_Number ";
    refreshSql = query;
    super.refreshTheList();
  }


  /***************************************************************************************************/

}
