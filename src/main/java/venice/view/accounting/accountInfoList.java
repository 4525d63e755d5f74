/*
 * Shows the AccountInfo table as a sortable desktop list. setupSorter wraps an
 * AccountInfoTableModel in an AccountSorter, which passes column 2 through
 * AccountingUtils.decodeAccountType before display; the model is built from refreshSql when that
 * is non-empty. createTable draws every column with one line renderer keyed on "Header".
 * refreshTheList turns a filter into a full SELECT ordered by Account_Number, stores it in
 * refreshSql and lets the parent reload. Selecting a row opens a header or detail form chosen by
 * column 3, and deleting removes the account number from AccountInfo and three related tables
 * before the parent's delete runs.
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
import venice.utils.accounting.AccountingUtils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.utils.ATable;

public class accountInfoList extends TheList
{
  /**
   * Details window last returned by getTheDetails, kept so it can be disposed before the next one
   * is built.
   */
  TheDetails ret;


  /***************************************************************************************************/
  class AccountSorter extends TableSorter
  {
    /***************************************************************************************************/
    public AccountSorter(TheTableModel tableModel)
    {
      super(tableModel);
    }

    /***************************************************************************************************/
    public Object getValueAt(int row, int column)
    {
      // A negative row, such as no selection, yields null instead of reaching modelIndex.
      if(row < 0)
       return null;

      // Only column 2 is translated; every other column comes straight from the model at the
      // sorted row's model index.
      if(column != 2)
       return tableModel.getValueAt(modelIndex(row), column);

      // Column 2 is cast to a String code and replaced by its decoded text, so callers such as
      // getRecordID see the decoded value, not the stored one.
      String val = (String)tableModel.getValueAt(modelIndex(row), column);
      val = AccountingUtils.decodeAccountType(val);
      return val;
    }
  }
  /***************************************************************************************************/
  public accountInfoList(String name, JDesktopPane desktop)
  {
    super(name, desktop);
  }

  /***************************************************************************************************/
  public accountInfoList(String name, JDesktopPane desktop, TheDetails details)
  {
    super(name, desktop, details);
  }

  /***************************************************************************************************/
  public accountInfoList(String name, JDesktopPane desktop, JParentPanel details)
  {
    super(name, desktop, details);
  }

  /***************************************************************************************************/
  public accountInfoList(String name, JDesktopPane desktop, String sql)
  {
    super(name, desktop, sql);
  }

  /***************************************************************************************************/
  public ATable createTable()
  {
    // updateRenderers sets a new renderer on each column present at the time of the call, with
    // white text on grey; the 3 and "Header" are passed to LineCellRenderer as given.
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
  public String getRecordID(int selectedRow)
  {
    // Joins the first five displayed columns with '#' and ends with one more '#', e.g. A,B,C,D,E
    // gives "A#B#C#D#E#". Column 2 here is the decoded value, and a null cell becomes the text
    // "null".
    String ret = (String)sorter.getValueAt(selectedRow, 0)+"#"+(String)sorter.getValueAt(selectedRow, 1)
    +"#"+(String)sorter.getValueAt(selectedRow, 2)
    +"#"+(String)sorter.getValueAt(selectedRow, 3)+"#"+(String)sorter.getValueAt(selectedRow, 4)+"#";
    return ret;
  }



  /***************************************************************************************************/
  protected void setupBottomMargin()
  {

    // Dark navy strip with a white caption in the centre and a logo fixed at 50x30 on the east
    // edge.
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
    // An empty refreshSql uses the model's default constructor; otherwise the stored query goes to
    // the model. refreshSql must be non-null, since length() is called on it.
    if (refreshSql.length() == 0)
      sorter = new AccountSorter(new AccountInfoTableModel());
    else
      sorter = new AccountSorter(new AccountInfoTableModel(refreshSql));
  }

  /***************************************************************************************************/
  public TheDetails getTheDetails(int selectedRow)
  {
    // At most one details window stays open: the previous one is disposed first.
    if(ret != null)
      ret.dispose();
    // The account number from column 0 is stored in recordId before either form is created.
    recordId = new String((String)sorter.getValueAt(selectedRow, 0));
    String type = (String)sorter.getValueAt(selectedRow, 3);

    // Only the exact string "Header" in column 3 opens AccountInfoDetailsHeader; any other value
    // opens AccountInfoDetails, and a null there throws NullPointerException.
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
    // Example: sql "Classification='A'" gives SELECT * FROM AccountInfo  WHERE Classification='A'
    // ORDER BY Account_Number; null or empty sql leaves out the WHERE clause.
    query = "SELECT * FROM AccountInfo ";
    if(sql != null && sql.length() > 0)
      query += (" WHERE "+sql);

    query += " ORDER BY Account_Number ";
    // The full query is stored before the parent refresh, so setupSorter hands it to the model
    // when it runs.
    refreshSql = query;
    super.refreshTheList();
  }


  /***************************************************************************************************/
  protected void deleteTheRecord()
  {
    // Reads the selectedRow field, not a parameter; the account number comes from column 0 of the
    // sorted view.
    recordId = new String((String)sorter.getValueAt(selectedRow, 0));
    ConfigureAttr.deleteFromDB("AccountInfo", "Account_Number", recordId);
    // Should also delete it from all other lists
    ConfigureAttr.deleteFromDB("AccCashX", "Account_Number", recordId);
    ConfigureAttr.deleteFromDB("AccTransactionX", "Account_Number", recordId);
    ConfigureAttr.deleteFromDB("TransactionAccInfoX", "Account_Number", recordId);


    // Rows in the three related tables are removed first, then the parent's own delete runs.
    super.deleteTheRecord();
  }

  /***************************************************************************************************/

}
