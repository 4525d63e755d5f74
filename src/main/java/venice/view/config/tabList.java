/*
 * A list pane of custom panels for one panel name; row commands go to the parent as configTab.
 */
package venice.view.config;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheListPane;

public class tabList extends TheListPane 
{
	
		JParentPanel theParentPanel;
		String sqlStr=null;
		
		
		public tabList(JParentPanel theParentPanel,String sql)
		{
			  super(sql);
			    this.theParentPanel=theParentPanel;
		}
	
		protected void runChildCommand(String in, String name)
		{
			theParentPanel.runChildCommand(in,"configTab");
		}

       protected void setupSorter()
		{
			sorter = new TableSorter(new tabTableModel(sql));

		}
       public void refreshTheList(String sql) 
		{ //Panel_Name='PNr1' AND Is_Custom=1
			// The argument is a panel name, not a condition: "Client" yields WHERE
			// Panel_Name='Client' AND Is_Custom=1, with any single quotes doubled.
			String str=new StringBuilder("SELECT * FROM DefPanel WHERE Panel_Name='")
			.append(sql==null?null:sql.replace("'","''")).append("' AND Is_Custom=1 ").toString();
			super.refreshTheList(str);
		}
}
