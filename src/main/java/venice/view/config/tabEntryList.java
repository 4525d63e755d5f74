/*
 * A list pane of display attributes whose row commands are passed to the parent panel as
 * configTabEntry. refreshTheList records a full DefDisplAttributes query, which setupSorter then
 * uses to pick the table model.
 */
package venice.view.config;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheListPane;

public class tabEntryList extends TheListPane 
{
	
		JParentPanel theParentPanel;
		String sqlStr=null;

		
		
		public tabEntryList(JParentPanel theParentPanel,String sql)
		{
			  super(sql);
			    this.theParentPanel=theParentPanel;
			  
		}
	
		public tabEntryList(JParentPanel theParentPanel)
		{
			 this.theParentPanel=theParentPanel;
			  
		}
		
	       protected void runChildCommand(String in, String name)
			{
				theParentPanel.runChildCommand(in,"configTabEntry");
			}
	
	 
	       protected void setupSorter()
			{
	    	   
	    	   // Before any refresh, sqlStr is null and the model's own query is used.
	    	   if (sqlStr==null)
	    		   sorter = new TableSorter(new tabEntryTableModel());
	    	   else
	    		    sorter = new TableSorter(new tabEntryTableModel(sqlStr));
	    	   
	   
				

			}
	       public void refreshTheList(String sql) 
			{ 
				String str=new String();
				str="SELECT * FROM DefDisplAttributes   ";
				
				// A null or empty condition leaves the query unfiltered; otherwise the condition
				// follows WHERE.
				if((sql!=null)&&(sql.length()>0))
					str+=" WHERE  "+sql;
				
				sqlStr=str; //for refreshing the list
				
				super.refreshTheList(sql);
			}
}
