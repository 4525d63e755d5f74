/*
 * A list pane of custom panels named Client that forwards row commands to the parent as configTab.
 * refreshTheList stores the full query in sqlStr, and setupSorter builds the model from it instead
 * of from the model's default query.
 */
package venice.view.config;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheListPane;

public class tabListClient extends TheListPane 
{
	
		JParentPanel theParentPanel;
		String sqlStr=null;
		
		public tabListClient(JParentPanel theParentPanel,String sql)
		{
			  super(sql);
			    this.theParentPanel=theParentPanel;
			  
		}
	
		public tabListClient(JParentPanel theParentPanel)
		{
			 this.theParentPanel=theParentPanel;
			  
		}
	       protected void runChildCommand(String in, String name)
			{
				theParentPanel.runChildCommand(in,"configTab");
			}
	 
	       protected void setupSorter()
			{
	    	   
	    	   // Until the first refresh, sqlStr is null and the model runs its default query.
	    	   if (sqlStr==null)
	    		   sorter = new TableSorter(new clientTabTableModel());
	    	   else
	    		    sorter = new TableSorter(new clientTabTableModel(sqlStr));
	    	   
	   
				

			}
	       public void refreshTheList(String sql) 
			{ 
				String str=new String();
				str="SELECT * FROM DefPanel WHERE Panel_Name='Client' AND Is_Custom=1 ";
				
				// A non-empty argument is appended as an extra AND condition, so x=1 gives ... AND
				// Is_Custom=1 AND x=1.
				if((sql!=null)&&(sql.length()>0))
					str+=" AND  "+sql;
				
				sqlStr=str; //for refreshing the list
				
				super.refreshTheList(sql);
			}
}
