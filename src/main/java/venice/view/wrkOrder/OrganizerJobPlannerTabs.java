/*
 * Builds a two-tab vertical pane for one work order, with a job details tab and a task list tab.
 * The task tab is an anonymous OrganizerPlannerDetails subclass. Its queries only select
 * OrganizerNotePlanner rows whose Action_ is 'Task' and whose PLANNERENTRY_ID begins with the
 * order id followed by a dash. Both tabs share the order id and parent given to the constructor.
 */
package venice.view.wrkOrder;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.VerticalTabPane;
import venice.view.TableSorter;
import venice.view.organizer.OrganizerPlannerDetails;
import venice.view.organizer.OrganizerPlannerTableModel;

public class OrganizerJobPlannerTabs extends VerticalTabPane {
    
    String recordId;
    String orderId;
    Object parent;
    
    public OrganizerJobPlannerTabs(String in, String in1, Object in2){
        
        super(2);
        
        recordId = in;
        orderId = in1;
        parent = in2;
        
        String detailsS = PropNames.getS("bt_project");
        String planerS = PropNames.getS("bt_tasks")+": "+PropNames.getS("bt_report_list");
        
        // Final copies let the anonymous subclass below build its query strings from the ids.
        final String recordIdS = recordId;
        final String orderIdS = orderId;
        
        OrganizerJobsPlannerDetails theJobDetails = new OrganizerJobsPlannerDetails(null, orderId, parent, null);
        
        OrganizerPlannerDetails theJobPanel = new OrganizerPlannerDetails(orderId, parent) {
            
            public String setSql(){
                String sql = "SELECT * FROM OrganizerNotePlanner  WHERE Action_='Task' AND PLANNERENTRY_ID LIKE '"+orderIdS+"-%'";
                return sql;
            }
            
            // The incoming argument is discarded. A fixed task query for this order builds the new
            // sorter, then the filtered refresh below runs.
            public void refreshTheList(String in){
                
                in = "SELECT * FROM OrganizerNotePlanner  WHERE Action_='Task' AND PLANNERENTRY_ID LIKE '"+orderIdS+"-%'";
                sorter = new TableSorter(new OrganizerPlannerTableModel(in));
                
                refreshTheList();
            }
            
            
  
            protected void refreshTheList(){
      
      // Starting with the Task condition means sql is never empty, so every later filter is joined
      // with AND. For example, completed 'Y' and order 42 give "Action_='Task' AND Completed='Y'
      // AND PLANNERENTRY_ID LIKE '42-%'".
      String sql = " Action_='Task'";
      
      if(completed.length() > 0){
          if(sql.length() > 0){
              sql += " AND ";
          }
          sql += " Completed='"+completed+"'";
      }
      
      if(fromDateS.length() > 0){
          if(sql.length() > 0){
              sql += " AND ";
          }
          sql += " Date_ >= '"+fromDateS+"'";
      }
      
      if(toDateS.length() > 0){
          if(sql.length() > 0){
              sql += " AND ";
          }
          sql += " Date_ <= '"+toDateS+"'";
      }
      
      // The dash keeps order 4 from matching entries of order 42, because only ids beginning with
      // "4-" fit the pattern.
      String orderIdSql = " PLANNERENTRY_ID LIKE '"+orderIdS+"-%' ";
      
      if(sql.length() > 0){
          sql += " AND ";
      }
      sql += orderIdSql;
      
      sql = "SELECT * FROM OrganizerNotePlanner  WHERE "+sql;
      
            // The finished query goes to the inner planner panel, not to this panel's own sorter.
            thePlannerPanel.refreshTheList(sql);
  }
  
      };
         
        JComponent[] components = new JComponent[]{theJobDetails, theJobPanel};
        
        String[] titles = {detailsS, planerS};                
        
        // Both tabs use the same icon image, scaled to 25 by 25.
        ImageIcon[] icons = { new ImageIcon(Utils.getImage("network_1.png", this, 25, 25)),
                              new ImageIcon(Utils.getImage("network_1.png", this, 25, 25))};
        
        setTabs(components, titles, icons, null);
    }
    
}
