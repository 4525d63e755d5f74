/*
 * Search dialog over the product list: the Name and Keyword fields become a SQL condition on the
 * table aliased c, which is handed to whatever owns the list. The owner is picked from the runtime
 * class name of parent, trying Pane, then Frame, then the list given to the constructor.
 */
package venice.view.infoB;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TheList;
import venice.view.mainFrame;
import venice.view.searchForm;
import venice.view.infoA.infoList;

public class searchInfo extends searchForm {

  public searchInfo(String title, Object parent) {
    super(title, parent);
  }

  public searchInfo(String title, Object parent, TheList list) {
    super(title, parent, list);
  }

  protected void setupSearchPanel() {

    searchLabel.setText("Name");
    searchLabel.setForeground(Color.white);

    searchLabel_1.setText("Keyword");
    searchLabel_1.setForeground(Color.white);

    jPanel1a.add(searchLabel, null);
    jPanel1a.add(searchField, null);
    jPanel1a.add(searchLabel_1, null);
    jPanel1a.add(searchField_1, null);

  }

  protected void setSizes() {

    Utils.setPanelDimensions(jPanel1, 260, 70);
    Utils.setPanelDimensions(jPanel2, 260, 35);
    Utils.setPanelDimensions(jPanel3, 260, 40);
    Utils.setPanelDimensions(jPanel4, 260, 10);
    Utils.setPanelDimensions(jPanelMain, 267, 175);

    setSize(270, 175);
  }

  protected void setupListeners() {

  }

  protected void jButtonSearch_actionPerformed(ActionEvent e) {
    String sql = "";

    if(searchField.getText().length() > 0) {

      // Name matching is upper-cased and a prefix match, with any typed * turned into %. Example:
      // ro*e gives RO%E%. Other_Names also gets a leading %, so it matches anywhere.
      String namePattern = searchField.getText().toUpperCase() + "%";

      namePattern = namePattern.replaceAll("\\*", "%");
      // quotes doubled so the text stays inside the SQL literal
      namePattern = namePattern.replace("'", "''");

      // The name alternatives are wrapped in parentheses, so adding the keyword with AND applies
      // to all of them.
      sql += " (UPPER(c.Product_Name) LIKE " + "'" + namePattern + "'" + " OR " +

          " UPPER(c.Product_Latin_Name) LIKE " + "'" + namePattern + "'" + " OR " +

          " UPPER(c.Other_Names) LIKE " + "'%" + namePattern + "')";

    }

    if(searchField_1.getText().length() > 0) {

      // The keyword matches anywhere in Description and is not upper-cased. Example: red*leaf
      // gives %red%leaf%.
      String keywordPattern = "%" + searchField_1.getText() + "%";

      keywordPattern = keywordPattern.replaceAll("\\*", "%");
      keywordPattern = keywordPattern.replace("'", "''");

      if(sql.length() > 0)
        sql += " AND ";

      sql += " c.Description" + " LIKE " + "'" + keywordPattern + "'";
    }

    // indexOf must be above zero, so a class name starting with Pane is not taken. With both
    // fields empty, an empty condition is passed on.
    if(parent.getClass().getName().indexOf("Pane") > 0) {

      if(list == null)
        ((infoList) ((MainPane) parent).docList).refreshTheList(null, sql);
      else
        ((MainPane) parent).runTheSearch(sql, list);

    } else if(parent.getClass().getName().indexOf("Frame") > 0)
      ((mainFrame) parent).runTheSearch(sql, list);
    else if(list != null)
      list.refreshTheList(null, sql);
  }

}
