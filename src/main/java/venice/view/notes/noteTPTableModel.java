/*
 * Table model for the notebook list with the columns Notebook ID, Name and Description, filled
 * from the Notebook table or from a query supplied by the caller.
 */
package venice.view.notes;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class noteTPTableModel extends TheTableModel {
	
	
	public noteTPTableModel() { 
		super();
	} 	
    
    public noteTPTableModel(String sql) {
    	 super(sql);
	}
	
	protected void setupColumnNames(){
		String [] cNames   = {"Notebook ID","Name","Description"};  // Titles
		for(int i = 0;i< cNames.length;i++){
		    columnNames.add(new String(cNames[i]));		    	
		};
	}
	
	/**
	 * Rows are counted from the Notebook_ID column; before any data is loaded that entry is
	 * missing and the count is 0.
	 */
	public int getRowCount() { 
		   // number of loaded rows
		   Vector data = (Vector)dtaList.get("Notebook_ID");
		   if(data == null){
			   return 0;
		   }
		   else{
		       return data.size();
		   }
		   
	} 
	
	//special
	
	protected void downloadTheData(){
		String query = "SELECT * FROM Notebook ";	
		UseDB.getInstance(Utils.dbName);
	    UseDB.selectSet(query,dtaList);
		      	      
	}
	
	protected void downloadTheData(String sql){
      
      // A null or empty query falls back to selecting all Notebook rows.
      if(sql == null || sql.length() == 0) sql = "SELECT * FROM Notebook ";
      UseDB.getInstance(Utils.dbName);
      UseDB.selectSet(sql,dtaList); 
		
	} 
	
	
}
