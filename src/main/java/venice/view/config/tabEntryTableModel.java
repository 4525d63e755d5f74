/*
 * A table model with one AttrName column, filled from the DefDisplAttributes rows whose
 * DetailsHeader is 1.
 */
package venice.view.config;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class tabEntryTableModel extends TheTableModel
{




	 public tabEntryTableModel() 
	 {
		super();
		
	}
	

	public tabEntryTableModel(String sql) 
	 {
	 	super(sql);
	
	 }
	 protected void setupColumnNames()
	 {
	 	String []cNames={"AttrName"};
		
		for (int i=0;i<cNames.length;i++)
		{
			columnNames.add(new String(cNames[i]));
		}
	 }
	
	  public int getRowCount() 
	  { 
	    
	        Vector data=(Vector) dtaList.get("AttrName");
			// The AttrName column is absent until a download fills it, so the row count is 0 until
			// then.
			if (data==null) 
				return 0;
			return data.size();
			
	    }


	   
	 
	 
	 protected void downloadTheData()
	 {
	 	 	String dbName=Utils.dbName;
			String query="SELECT * FROM DefDisplAttributes WHERE DetailsHeader=1 ";
		
		
			UseDB.getInstance(dbName);
			UseDB.selectSet(query, dtaList);			
	 }
}
