/*
 * Builds a search window for payments and turns what the user enters into a SQL WHERE fragment
 * over the alias o. setupSearchPanel lays out an id field and a Payment Date From/To row.
 * jButtonSearch_actionPerformed reads the id text and the six date choosers, joins each filled
 * criterion with AND, and hands the text to the parent MainPane, passing the list too when one was
 * given. setSizes fixes the panel and window sizes.
 */
package venice.view.accounting.accPayroll;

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
import venice.view.searchForm;

/**
* General Search class for AccPayment Objects
*/

public class searchAccPayment extends searchForm {

  /**
   * Each From/To pair bounds one date column in the search, and a chooser left empty adds no
   * condition.
   */
  protected DateChooserField searchDField_1; /* Payment Date FROM */
  protected DateChooserField searchDField_2; /* Commencement Date FROM */
  protected DateChooserField searchDField_3; /* Completion Date FROM */
  
  protected DateChooserField searchDField_1a; /* Payment Date TO */
  protected DateChooserField searchDField_2a; /* Commencement Date TO */
  protected DateChooserField searchDField_3a; /* Completion Date TO */
  
  public searchAccPayment(String title, Object parent) {
    super(title, parent);
  }

  public searchAccPayment(String title, Object parent, TheList list) {
    super(title, parent, list);
  }
  
  /**
   * Stacks two panels in jPanel1a. jPanel1c pairs the id label with searchField through the
   * "label" and "field" constraints. jPanel1b is a three-column grid, so its row reads label, From
   * chooser, To chooser. The labels are white on the dark grey (70, 70, 70) backgrounds.
   */
  protected void setupSearchPanel() {
    jPanel1a.setLayout(new VerticalFlowLayout());
    JPanel jPanel1b = new JPanel(new GridLayout(0,3));
    JPanel jPanel1c = new JPanel(new LabeledPairLayout());
    
    Color color = new Color(70, 70, 70);
    jPanel1b.setBackground(color);
    jPanel1c.setBackground(color);
    
    searchLabel.setText("AccPayment Id");
    searchLabel.setForeground(Color.white);
    searchLabel_1.setText("Payment Date" + "   From/To");
    searchLabel_1.setForeground(Color.white);
    searchLabel_2.setText("Commencement" + " From/To");
    searchLabel_2.setForeground(Color.white);
    searchLabel_3.setText("Completion "+ " From/To");
    searchLabel_3.setForeground(Color.white);
    
    
    // All six choosers are created here, so a search must not run before this method has built
    // them.
    searchDField_1 = new DateChooserField();
    searchDField_1.setForeground(Color.white);
    searchDField_2 = new DateChooserField();
    searchDField_2.setBackground(Color.white);
    searchDField_3 = new DateChooserField();
    searchDField_3.setBackground(Color.white);
    
    searchDField_1a = new DateChooserField();
    searchDField_2a = new DateChooserField();
    searchDField_3a = new DateChooserField();
    
    jPanel1c.add(searchLabel, "label");
    jPanel1c.add(searchField, "field");
    
    jPanel1b.add(searchLabel_1);
    jPanel1b.add(searchDField_1);
    jPanel1b.add(searchDField_1a);
    
    jPanel1a.add(jPanel1c, null);
    jPanel1a.add(jPanel1b, null);
  }
  
  /**
   * The four stacked panels are 150 + 35 + 40 + 10 = 235 high, which fits the 245-high main panel
   * and window; each outer layer is 5 pixels wider than the one it holds.
   */
  protected void setSizes() {
    Utils.setPanelDimensions(jPanel1, 455, 150);
    Utils.setPanelDimensions(jPanel2, 455, 35);
    Utils.setPanelDimensions(jPanel3, 455, 40);
    Utils.setPanelDimensions(jPanel4, 455, 10);
    Utils.setPanelDimensions(jPanelMain, 460, 245);
    this.setSize(465, 245);
  }
  
  /**
   * Each filled input appends one condition, prefixed with AND only when sql already holds text.
   * With no input at all, sql stays empty and is still passed on.
   */
  protected void jButtonSearch_actionPerformed(ActionEvent e) {
    String sql = "";
    if (searchField.getText().length() > 0) {
      // The trailing % makes the id a prefix match. For example, AB*1 becomes AB*1% here and then
      // AB%1% once the star is replaced.
      String ordId = searchField.getText() + "%";
      // Allow * as a wild char as well as %
      ordId = ordId.replaceAll("\\*", "%");
      // Escape quotes so the text stays inside the literal
      ordId = ordId.replace("'", "''");
      sql += " o.Payment_Number LIKE '" + ordId + "'";
    }
    
    
    // Dates enter the query as eight-digit yyyyMMdd literals. Each condition subtracts that
    // literal from the column and compares the result with zero: >= for From and <= for To, so the
    // given days are included at both ends.
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
    String dateStr = new String();
    
    Date date = searchDField_1.getDate();
    if (date != null) {
      if (sql.length() > 0) 
        sql+= " AND ";
      dateStr = df.format(date);
      sql += " o.Payment_Date - '" + dateStr + "' >= 0";
    }
    
    date = searchDField_1a.getDate();
    if (date != null) {
      if (sql.length() > 0) 
        sql+= " AND ";
      dateStr = df.format(date);
      sql += " o.Payment_Date - '" + dateStr + "' <= 0";
    }
    
    date = searchDField_2.getDate();
    if (date != null) {
      if (sql.length() > 0) 
        sql+= " AND ";
      dateStr = df.format(date);
      sql += " o.Commencement_Date - '" + dateStr + "' >= 0";
    }
    
    date = searchDField_2a.getDate();
    if (date != null) {
      if (sql.length() > 0) 
        sql+= " AND ";
      dateStr = df.format(date);
      sql += " o.Commencement_Date - '" + dateStr + "' <= 0";
    }
    
    date = searchDField_3.getDate();
    if (date != null) {
      if (sql.length() > 0) 
        sql+= " AND ";
      dateStr = df.format(date);
      sql += " o.Completion_Date - '" + dateStr + "' >= 0";
    }
    
    date = searchDField_3a.getDate();
    if (date != null) {
      if (sql.length() > 0) 
        sql+= " AND ";
      dateStr = df.format(date);
      sql += " o.Completion_Date - '" + dateStr + "' <= 0";
    }
    
    // The search runs only when the parent's class name contains Pane after its first character,
    // and the parent is then cast to MainPane; otherwise the button does nothing.
    if(parent.getClass().getName().indexOf("Pane") > 0) {
      if(list == null) {
        ((MainPane)parent).runTheSearch(sql);
      } 
      else 
        ((MainPane)parent).runTheSearch(sql, list);
    }
  }

}
