/*
 * Table model with the single column Name, whose rows come from the Vector that UseDB.selectSet
 * stores under "Name" in dtaList. The no-argument load reads every name from NotebookTable. The
 * SQL variant runs the given query unchanged, so that query must select a Name column for any rows
 * to count.
 */
package venice.view.notes;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class  noteTabTableModel extends TheTableModel {  
	   

public noteTabTableModel () {		
		super ();			
}    
//---------------------------------------------------
public noteTabTableModel (String sql) {		
		super (sql);	
}  

//---------------------------------------------------
public noteTabTableModel (String sql, boolean ref) {		
	super (sql, ref);	
}     

//---------------------------------------------------
protected void setupColumnNames() {

   	String [] cNames = 	{"Name"};
	
	for (int i=0; i<cNames.length; i++)	columnNames.add(new String(cNames[i]));
}

//---------------------------------------------------
public int getRowCount() {
 
	Vector data = (Vector) dtaList.get("Name");

	// Before any load, or when no Name column was returned, the model reports zero rows.
	if (data != null) {
		return data.size();
	} else {		
		return 0;
	}
}
//---------------------------------------------------

public Vector getTypeData ( ) {
		
	// Returns the stored Vector itself, or null if nothing has been loaded.
	return (Vector) dtaList.get ("Name");

}
//---------------------------------------------------
protected void downloadTheData() {  
	        	
	UseDB db;

	String dbName=Utils.dbName;	   
    String query =
    	"SELECT Name FROM NotebookTable ";    

    db =UseDB.getInstance(dbName); 
    db.selectSet (query, dtaList);                                

}

//---------------------------------------------------
protected void downloadTheData(String sql) {  		
    UseDB db = UseDB.getInstance(Utils.dbName);
    db.selectSet (sql, dtaList);
}

//---------------------------------------------------

}
