/*
 * Shows the ACCESSPERMISSIONS table as a sortable list and passes row commands up to the owning
 * panel. The one-argument constructor stores that panel, and every forwarded command carries the
 * fixed name "ACCESSPERMISSIONS".
 */
package venice.utils.setup;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheListPane;

public class AccessPermissionList extends TheListPane {
    
    JParentPanel theParentPanel;

    public AccessPermissionList() {
    }
    
//	For list in panel		
    public AccessPermissionList(JParentPanel theParentPanel) {
        this.theParentPanel = theParentPanel;
    }

    public void runChildCommand(String in, String name) {
        theParentPanel.runChildCommand(in, "ACCESSPERMISSIONS");

    }
    
    protected void setupSorter(){
        sorter = new TableSorter(new AccessPermissionTableModel());
    }

    /**
     * A non-empty sql string is added after WHERE, and the sorter is rebuilt from that query
     * before the superclass refresh runs.
     */
    public void refreshTheList(String sql) {
            String str= new String();
            str= "SELECT * FROM ACCESSPERMISSIONS" + "  " ;
            if(sql!= null && sql.length()> 0){
                  str+= " WHERE " + " "+ sql;
            }
            sorter = new TableSorter(new AccessPermissionTableModel(str));
        super.refreshTheList(sql);
    }

}
