/*
 * List pane of TaxInfo rows shown through a TaxTableModel. Each refresh builds a new sorter from a
 * query that may be filtered, then runs the inherited refresh.
 */
package venice.view.accounting;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheListPane;

public class taxList extends TheListPane {
//----------------------------------------------------------
  JParentPanel theParentPanel;
//----------------------------------------------------------
  public taxList() {
    super();
  }
//----------------------------------------------------------
  public taxList(JParentPanel parent)
  { 
    super();
    theParentPanel =parent;
    keyValuePos = -1;
  }
//----------------------------------------------------------  
  public void runChildCommand(String id, String key)
  {
    // The key argument is ignored, and the parent always gets the fixed key "Tax". This needs the
    // one-argument constructor, because the no-argument one leaves theParentPanel null.
    theParentPanel.runChildCommand(id, "Tax");
  }
//---------------------------------------------------------- 
  protected
  void setupSorter()
  {
    sorter = new TableSorter(new TaxTableModel());
  }
//----------------------------------------------------------
  public
  void refreshTheList(String str)
  {
    String query = new String();
    query = "SELECT * FROM TaxInfo  ";
    // str is a raw SQL condition added after WHERE, so "Tax_Code='X'" gives SELECT * FROM TaxInfo
    // WHERE Tax_Code='X'. A null or empty str lists every row.
    if (str!=null && str.length()>0) 
      query += " WHERE  " + str;
    sorter = new TableSorter(new TaxTableModel(query)); 
    super.refreshTheList(str); 
  }

}
