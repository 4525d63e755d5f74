/*
 * Search form for notes with three fields (number, title and note text), each turned into a
 * case-insensitive prefix match on a TheNote column. Filled fields are joined with AND into one
 * WHERE clause. The clause goes to the owning pane's runTheSearch, with or without the target
 * list, or straight to the list's refreshTheList.
 */
package venice.view.notes;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.view.MainPane;
import venice.view.TheList;
import venice.view.searchForm;

public class searchNote extends searchForm {

	
	  public searchNote(String title, Object parent) {
		  super (title, parent);		  
	  }
 
	  public searchNote(String title, Object parent, TheList list) {
		  super (title, parent, list);		  
	  }	

//	 --------------------------------------------------------------
	 protected void setupSearchPanel () {

			searchLabel.setText("Note Nu");searchLabel.setForeground(Color.white);
			searchLabel_1.setText("Title");searchLabel_1.setForeground(Color.white);
			searchLabel_2.setText("Note");searchLabel_2.setForeground(Color.white);

				jPanel1a.add(searchLabel); 
				jPanel1a.add(searchField); 
				jPanel1a.add(searchLabel_1);
				jPanel1a.add(searchField_1);
				jPanel1a.add(searchLabel_2);
				jPanel1a.add(searchField_2); 
			
		 }

//	 --------------------------------------------------------------	 
	 
	 protected void jButtonSearch_actionPerformed(ActionEvent e) {		
				
			String sql="";		    
		
			// Empty fields add no condition, so with all three empty no WHERE clause is passed on.
			if (searchField.getText().length()>0) {

			    // Input is uppercased and given a trailing %, then each '*' becomes %; "ab*c"
			    // turns into "AB%C%", which matches numbers such as "ABXCY".
			    String PartnerRegistrationNotes =searchField.getText().toUpperCase()+"%";
			    
			    // '*' acts as a wildcard; single quotes are doubled for the SQL literal
			    PartnerRegistrationNotes=PartnerRegistrationNotes.replaceAll("\\*","%").replace("'","''");
			    
				sql += " "+" UPPER(p.Note_Number) LIKE '"+PartnerRegistrationNotes+"'";			    					
			}	
		   
			if (searchField_1.getText().length()>0) {

			    String title = searchField_1.getText().toUpperCase()+"%";
			    
			    title=title.replaceAll("\\*","%").replace("'","''");
			    
			    // AND is added only when an earlier field has already produced a condition.
			    if (sql.length()>0) {
			    	sql += " AND ";
			    }	
			    
				sql += " UPPER(p.Title) LIKE '"+title+"'";		
		     
			}
			
			if (searchField_2.getText().length()>0) {

			    String note = searchField_2.getText().toUpperCase()+"%";
			    
			    note=note.replaceAll("\\*","%").replace("'","''");
			    
			    if (sql.length()>0) {
			    	sql += " AND ";
			    }			    
				
				sql += " UPPER(p.Note_) LIKE '"+note+"'";			     
			}		
			
			// The result is either empty or starts with " WHERE "; a title of b alone gives "
			// WHERE  UPPER(p.Title) LIKE 'B%'".
			if (sql.length()>0) {
				sql = " WHERE "+sql;
			}
			
			// The parent's full class name must contain "Pane" after its first character, and such
			// a parent must be a MainPane for the cast to hold. With no such parent and no list,
			// the search does nothing.
			if (parent!=null && parent.getClass().getName().indexOf("Pane")>0) { 
			    	
			   	if (list == null) {
	    			((MainPane)parent).runTheSearch(sql);	    		
	    		} else {
	    			((MainPane)parent).runTheSearch(sql, list);
	    		}			
	    		
	    	} else if (list !=null) {
			    		
	    		list.refreshTheList (sql);
	    	}
	    				     
		 } //jButtonSearch_actionPerformed 

       }
