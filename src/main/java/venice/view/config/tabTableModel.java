/*
 * A table model with one Caption column, listing the DefPanel rows that are custom and match a
 * given panel name.
 */
package venice.view.config;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class tabTableModel extends TheTableModel
{

  
    
	
	 public tabTableModel(String sql) 
	 {

	 	super(sql);
	   
	
	 }
	 protected void setupColumnNames()
	 {
		String []cNames={"Caption"};
		
		for (int i=0;i<cNames.length;i++)
		{
			columnNames.add(new String(cNames[i]));
		}
	 }

	 
	  public int getRowCount() 
	  { 
	    
	        // Until a download fills the Caption column, the lookup returns null and the model
	        // reports no rows.
	        Vector data=(Vector) dtaList.get("Caption");
			if (data==null)
				return 0;
			return data.size();
			
	    }
	 
	 
	 protected void downloadTheData(String name)
	 {
	 	
			// Single quotes in the name are doubled to keep it inside the literal.
			String query="SELECT * FROM DefPanel WHERE Panel_Name='"+(name==null?null:name.replace("'","''"))+"' AND Is_Custom=1 ";
		
			UseDB.getInstance(Utils.dbName);
			UseDB.selectSet(query, dtaList);			
	 }
}
