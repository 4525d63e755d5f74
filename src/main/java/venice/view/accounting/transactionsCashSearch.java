/*
 * Search dialog for cash transactions with fields for transaction id, classification, state and a
 * date range. On search it builds a SQL condition, without the WHERE keyword, that joins the
 * filled-in criteria with AND. The condition goes to runSearchTransactions only when the parent is
 * an AccountCashPane; for any other parent nothing runs.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.TheList;
import venice.view.searchForm;

public class transactionsCashSearch extends searchForm
{
  /**
   * Start and end of the date range; either may be left empty.
   */
  protected DateChooserField searchDField_1;
  protected DateChooserField searchDField_1a;

  public transactionsCashSearch(String title, Object parent)
  {
    super(title,parent);
  }
  public transactionsCashSearch(String title, Object parent, TheList list)
  {
    super(title,parent,list);
  }
  /**
   * Puts five label/field pairs into a LabeledPairLayout panel inside jPanel1a.
   */
  protected void setupSearchPanel()
  {
    jPanel1a.setLayout(new VerticalFlowLayout());
    JPanel jPanel1b = new JPanel (new GridLayout(0,3));
    JPanel jPanel1c = new JPanel (new LabeledPairLayout());
    Color color = new Color(70,70,70);

    jPanel1b.setBackground(color);
    jPanel1c.setBackground(color);

    searchLabel.setText("Transaction Id");
    searchLabel.setForeground(Color.white);

    searchLabel_2.setText("Classification");
    searchLabel_2.setForeground(Color.white);
    //create an empty label
    JLabel searchLabel_1a = new JLabel();
    searchLabel_1.setText("Date From");
    searchLabel_1.setForeground(Color.white);
    searchLabel_1a.setText("<HTML>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; To </HTML> ");
    searchLabel_1a.setForeground(Color.white);

    searchLabel_3.setText("State");
    searchLabel_3.setForeground(Color.white);
    searchDField_1 = new DateChooserField();
    searchDField_1.setForeground(Color.white);
    searchDField_1a = new DateChooserField();

    jPanel1c.add (searchLabel   , "label");
    jPanel1c.add (searchField   , "field");

    jPanel1c.add (searchLabel_2 , "label");
    jPanel1c.add (searchField_2 , "field");

    jPanel1c.add (searchLabel_3 , "label");
    jPanel1c.add (searchField_3 , "field");

    jPanel1c.add (searchLabel_1 , "label");
    jPanel1c.add (searchDField_1 , "field");

    jPanel1c.add (searchLabel_1a , "label");
    jPanel1c.add (searchDField_1a , "field");

    jPanel1a.add (jPanel1c, null);
  }
  /**
   * Fixed pixel sizes for each panel and for the dialog itself.
   */
  protected void setSizes()
  {
    Utils.setPanelDimensions(jPanel1a,255,180);
    Utils.setPanelDimensions(jPanel1 ,275,200);
    Utils.setPanelDimensions(jPanel2 ,275,35);
    Utils.setPanelDimensions(jPanel3 ,275,40);
    Utils.setPanelDimensions(jPanel4 ,275,10);
    Utils.setPanelDimensions(jPanelMain ,280,295);
    setSize(285,295);
  }

  /**
   * Text criteria are prefix matches: a trailing % is added, each * becomes %, and quotes are
   * doubled, so an id entry of AB*9 becomes LIKE 'AB%9%'. Classification and state are uppercased
   * and compared with UPPER of the column, so case is ignored. With every field empty, the
   * condition is an empty string.
   */
  protected void jButtonSearch_actionPerformed(ActionEvent e)
  {
    String sql = "";

    // Transaction ID
    if (searchField.getText().length() > 0 )
    {
      String ordId = (searchField.getText())+"%";
      ordId = escapeLiteral(ordId.replaceAll("\\*","%"));

      sql += " Transaction_ID LIKE '"+ordId+"'";
    }
    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateStr = new String();
    Date date = searchDField_1.getDate();
    if(date != null)
    {
      // AND is added only when an earlier criterion exists.
      if(sql.length() > 0)
      {
        sql += " AND ";
      }
      dateStr = df.format(date);
      // Both date bounds are inclusive and are formatted with Utils.simpleDateFormat.
      sql += " Transaction_Date >= '"+dateStr+ "'";
    }
    date = searchDField_1a.getDate();
    if(date != null)
    {
      if(sql.length() > 0)
      {
        sql += " AND ";
      }
      dateStr = df.format(date);
      sql += " Transaction_Date <= '"+dateStr+ "'";
    }

    if (searchField_2.getText().length() > 0)
    {
      String classPattern = ((searchField_2.getText()).toUpperCase())+"%";
      classPattern = escapeLiteral(classPattern.replaceAll("\\*","%"));

      if(sql.length() > 0)
      {
        sql += " AND ";
      }
      sql += " UPPER(Classification) LIKE '"+classPattern+"'";
    }
    if (searchField_3.getText().length() > 0)
    {
      String statePattern = ((searchField_3.getText()).toUpperCase())+"%";
      statePattern = escapeLiteral(statePattern.replaceAll("\\*","%"));

      if(sql.length() > 0)
      {
        sql += " AND ";
      }
      sql += " UPPER(State) LIKE '"+statePattern+"'";
    }
    if(parent instanceof AccountCashPane)
    {
      ((AccountCashPane)parent).runSearchTransactions(sql);
    }
  }

  /**
   * Doubles single quotes so the value stays inside one SQL string literal; for example, it's
   * becomes it''s.
   */
  private static String escapeLiteral(String value)
  {
    return value.replace("'", "''");
  }
}
