/*
 * Search dialog for work orders, with an order-number field and From/To date pickers for the
 * order, commencement and completion dates. On Search, each filled-in input adds one condition,
 * and the conditions are joined with AND into a fragment that has no leading WHERE. The fragment
 * is passed to the parent's runTheSearch. The parent's class name decides the cast: a name
 * containing Pane goes through MainPane, and a name containing Frame goes through mainFrame.
 */
package venice.view.wrkOrder;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TheList;
import venice.view.mainFrame;
import venice.view.searchForm;

public class searchWrkOrder extends searchForm {

  /**
   * These three fields hold the lower bounds of the date ranges; the fields with the a suffix hold
   * the matching upper bounds.
   */
  protected DateChooserField searchDField_1;
  protected DateChooserField searchDField_2;
  protected DateChooserField searchDField_3;
  protected DateChooserField searchDField_1a;
  protected DateChooserField searchDField_2a;
  protected DateChooserField searchDField_3a;

  public searchWrkOrder(String title,Object parent) {
    super(title,parent);
  }

  public searchWrkOrder(String title,Object parent,TheList list) {
    super(title,parent,list);
  }

  protected void setupSearchPanel() {

    jPanel1a.setLayout(new VerticalFlowLayout());

    // Each row has three columns: a caption, the From picker and the To picker, so each range
    // fills exactly one grid row.
    JPanel gridPanel         = new JPanel(new GridLayout(0,3 ));
    JPanel pairPanel         = new JPanel(new LabeledPairLayout());

    Color color              = new Color(70,70,70);
    gridPanel.setBackground(color);
    pairPanel.setBackground(color);

    searchLabel.setText("Order Number");
    searchLabel.setForeground(Color.white);

    searchLabel_1.setText("Order Date   From/To");
    searchLabel_1.setForeground(Color.white);

    searchLabel_2.setText("Commenced From/To");
    searchLabel_2.setForeground(Color.white);

    searchLabel_3.setText("Completed  From/To");
    searchLabel_3.setForeground(Color.white);

    searchDField_1=new DateChooserField();
    searchDField_1.setForeground(Color.white);
    searchDField_2=new DateChooserField();
    searchDField_2.setBackground(Color.white);
    searchDField_3=new DateChooserField();
    searchDField_3.setBackground(Color.white);

    searchDField_1a=new DateChooserField();
    searchDField_2a=new DateChooserField();
    searchDField_3a=new DateChooserField();

    pairPanel.add(searchLabel,"label");
    pairPanel.add(searchField,"field");

    gridPanel.add(searchLabel_1);
    gridPanel.add(searchDField_1);
    gridPanel.add(searchDField_1a);

    gridPanel.add(searchLabel_2);
    gridPanel.add(searchDField_2);
    gridPanel.add(searchDField_2a);

    gridPanel.add(searchLabel_3);
    gridPanel.add(searchDField_3);
    gridPanel.add(searchDField_3a);

    jPanel1a.add(pairPanel,  null);
    jPanel1a.add(gridPanel,  null);
  }

  protected void setSizes() {
    Utils.setPanelDimensions(jPanel1,495,150);
    Utils.setPanelDimensions(jPanel2,495,35);
    Utils.setPanelDimensions(jPanel3,495,40);
    Utils.setPanelDimensions(jPanel4,495,10);
    Utils.setPanelDimensions(jPanelMain,500,245);

    setSize(505,245);
  }

  protected void jButtonSearch_actionPerformed(ActionEvent e) {

    String sql="";

    // An empty number field adds no condition.
    if (searchField.getText().length()>0) {
      // The trailing % turns the entry into a prefix match, and each * the user types becomes a
      // SQL wildcard; for example 12*5 becomes 12%5%.
      String ordId=searchField.getText()+"%";
      ordId = ordId.replaceAll("\\*","%");
      // quotes are doubled so the text stays inside the SQL literal
      ordId = ordId.replace("'","''");
      sql=sql+" o.Order_Number LIKE '"+ordId+"'";
    }

    // Dates are written as text in the shared Utils.simpleDateFormat, so each literal has whatever
    // form that format produces.
    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateStr=new String();

    Date date = searchDField_1.getDate();
    // A picker with no date returns null and is skipped. AND is added only when an earlier
    // condition exists, so the fragment never begins with AND.
    if (date!=null) {
      if (sql.length()>0)
        sql=sql+ " AND ";
      dateStr=df.format(date);
      // Both bounds are inclusive: From uses >= and To uses <=; with only the From order date set,
      // the fragment is just o.Order_Date >= followed by that date.
      sql=sql+" o.Order_Date >= '"+dateStr+"' ";
    }
    date = searchDField_1a.getDate();
    if (date!=null) {
      if (sql.length()>0)
        sql=sql+ " AND ";
      dateStr=df.format(date);
      sql=sql+" o.Order_Date <= '"+dateStr+"' ";
    }

    date = searchDField_2.getDate();
    if (date!=null) {
      if (sql.length()>0)
        sql=sql+ " AND ";
      dateStr=df.format(date);
      sql=sql+" o.Commencement_Date >= '"+dateStr+"' ";
    }
    date = searchDField_2a.getDate();
    if (date!=null) {
      if (sql.length()>0)
        sql=sql+ " AND ";
      dateStr=df.format(date);
      sql=sql+" o.Commencement_Date <= '"+dateStr+"' ";
    }

    date = searchDField_3.getDate();
    if (date!=null) {
      if (sql.length()>0)
        sql=sql+ " AND ";
      dateStr=df.format(date);
      sql=sql+" o.Completion_Date >= '"+dateStr+"' ";
    }
    date = searchDField_3a.getDate();
    if (date!=null) {
      if (sql.length()>0)
        sql=sql+ " AND ";
      dateStr=df.format(date);
      sql=sql+" o.Completion_Date <= '"+dateStr+"' ";
    }

    // indexOf > 0 needs the word after the first character, which holds for any package-qualified
    // class name. A parent whose name matches neither Pane nor Frame runs no search.
    if (parent.getClass().getName().indexOf("Pane") > 0 ) {
      // When the dialog was built with a list, that list is passed on together with the condition.
      if (list == null)
        ((MainPane)parent).runTheSearch(sql);
      else
        ((MainPane)parent).runTheSearch(sql,list);
    }
    else
    if (parent.getClass().getName().indexOf("Frame") > 0 )
      ((mainFrame)parent).runTheSearch(sql);
  }
}
