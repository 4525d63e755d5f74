/*
 * Table model for note lists, with columns Record_ID and Comment_, filled by a query into dtaList,
 * which maps each column name to a Vector of values. A model built with SQL passes it to
 * TheTableModel, while downloadTheData runs its own fixed query.
 */
package venice.view.wrkOrder;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class organizerSimpleNoteTableModel extends TheTableModel 
{ 	
	 String organizerID=new String();		
	 
	 /**
	  * The trailing null ends the array, and the loop below stops one entry short of it, so only
	  * two column names are added.
	  */
	 static String[] cNames = new String[]
			 {   "Record_ID",           
				 "Comment_",
				 null};
	 
	 public organizerSimpleNoteTableModel()
		{
			  
		}

	public organizerSimpleNoteTableModel( String sql)
	   {	       
	      super(sql);
	   }
	 		
	 protected void setupColumnNames()
	 {
		 
	      for (int i = 0; i < cNames.length-1; i++)
	      {
	    	  columnNames.add(new String(cNames[i]));		    	 
	      }
	 }
	  
	  
	 public int getRowCount()
	 {
		// Returns 0 until a query has filled the Record_ID column. After that the row count is the
		// size of that column's Vector.
		if ( dtaList.get("Record_ID") == null )
			return 0;
		Vector data = (Vector)dtaList.get("Record_ID");
		return data.size();
	 }
	  
	  /**
	   * Set data when loading table
	   */
	 protected void downloadTheData()
	 {
	  // With no SQL given to the constructor, every project note is loaded.
	  String query ="SELECT Record_ID, Comment_, Note FROM OrganizerSimpleNote WHERE Type_='Project'";
	  
	    UseDB.getInstance(Utils.dbName);
	    UseDB.selectSet(query,dtaList);
	 }
	 
}
