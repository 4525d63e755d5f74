/*
 * Lists warehouses from the StockWLocation table in a sortable table, and forwards child commands
 * to the owning SetupPrefs panel.
 */
package venice.view.warehouse;

import venice.SetupPrefs;
import venice.view.TableSorter;
import venice.view.TheListPane;

/**
 * This class is the panel with a list of all of the warehouses
 */
public class warehouseList extends TheListPane{
  
  SetupPrefs theParentPanel;
  
  public warehouseList() {}
  
  public warehouseList(SetupPrefs parent){
      theParentPanel = parent;
  }
  
  protected void runChildCommand(String in, String name){
      // The name argument is ignored, and the parent always receives the fixed label "Warehouse".
      theParentPanel.runChildCommand(in, "Warehouse");
  }
  
  protected void setupSorter(){ 
      sorter = new TableSorter(new warehouseTableModel());
  }
  
   public void refreshTheList(String in){
    String str = new String();
    
    str = "SELECT * FROM StockWLocation  ";
    
    // A null or empty filter selects every row; otherwise the text is added after WHERE.
    if(in != null && in.length() > 0){
      str += " WHERE  "+in;
    }
  
    // The sorter is replaced before super.refreshTheList runs.
    sorter = new TableSorter(new warehouseTableModel(str));
    super.refreshTheList(in);
 }
    
}
