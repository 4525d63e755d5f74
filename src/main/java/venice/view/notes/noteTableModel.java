/*
 * Table model over TheNote rows with five display columns, loaded through UseDB.selectSet into
 * dtaList. The row count follows the Note_Number data, so any query must return that column.
 * Without a query, only notes whose title starts with A are loaded. downloadTheData(String)
 * accepts either a clause or a full query, and downloadRefData runs its SQL unchanged.
 */
package venice.view.notes;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class  noteTableModel extends TheTableModel {		       

//---------------------------------------------------
	public noteTableModel() {	
		super();		
	}	; 

//---------------------------------------------------
	public noteTableModel (String sql) {		
			super (sql);	
	}  

//---------------------------------------------------
	public noteTableModel (String sql, boolean ref) {		
		super (sql, ref);	
	}  
	
//---------------------------------------------------
	protected void setupColumnNames() {

	   	String [] cNames = 	{"Note Number","Title", "Note_", "Memo", "Mark" };
		
		for (int i=0; i<cNames.length; i++) columnNames.add(new String(cNames[i]));
	}

//---------------------------------------------------
	public int getRowCount() {
	 
		Vector data = (Vector) dtaList.get("Note_Number");

		// No Note_Number data yet means an empty table rather than an error.
		if (data == null) {
			return 0;			
		} else {
			return data.size();
		}
	}
	
//---------------------------------------------------
	protected void downloadTheData() {  
       	
		UseDB db;
	    
		// UPPER makes the match case-insensitive, so titles "apple" and "Apple" both load.
		String query = 
			"SELECT p.*  "+
				"FROM TheNote p "+
				"WHERE "+
				" UPPER(p.Title) LIKE 'A%' " ; 
        		
	    db =UseDB.getInstance(Utils.dbName); 
	    db.selectSet (query, dtaList);                                

	}	
	
//---------------------------------------------------
	protected void downloadTheData(String sql) {  
       	
		UseDB db;
		
	    String query = 
		    	"SELECT p.*  FROM TheNote p ";
	    
	    // An empty argument falls back to the titles-starting-with-A filter, text not starting with
	    // SELECT is appended as a WHERE clause, and a full SELECT replaces the query outright.
	    if (sql == null || sql.length() == 0) {
	
	    	query += 
			" WHERE  ";
	    
	    	query += 
			" UPPER(p.Title) LIKE 'A%' ";

	    } else if (!sql.trim().startsWith ("SELECT")){
	    	query += sql; 
		
	    } else {
			query =sql;
		}
		
        		
	    db =UseDB.getInstance(Utils.dbName); 
	    db.selectSet (query, dtaList);                                

	}
	
//---------------------------------------------------
	protected void downloadRefData (String sql) {  
		
		UseDB db;
	          		        		
	    db =UseDB.getInstance(Utils.dbName); 
	    db.selectSet (sql, dtaList);                                

	      						
	}


}
