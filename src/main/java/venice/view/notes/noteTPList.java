/*
 * Lists notebooks in a sortable table and opens, refreshes and deletes them for the generic list
 * window. The sorter wraps a noteTPTableModel built from refreshSql when one is set, otherwise
 * from the default query. A row's Notebook ID is read from column 0.
 */
package venice.view.notes;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;

public class noteTPList extends TheList{	
 	
    public noteTPList(String name, JDesktopPane desktop){
        super(name,desktop);
    }
  
    public noteTPList(String name, JDesktopPane desktop,String sql){
    	super(name,desktop,sql);	
    }
  
    //special to setup the name and image etc.
	protected void setupBottomMargin(){
		
	   // A dark strip with the white NOTEBOOKS caption and a 50x30 logo on its right.
	   bottomMargin.setBackground( new Color(30,30,50));
	   bottomMargin.setForeground(Color.white);
	   JLabel caption = new JLabel("    NOTEBOOKS    ");
	   caption.setForeground(Color.white);
	   bottomMargin.add(caption,"Center");
	   
	   JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
	   logo.setMinimumSize(new Dimension(50,30));
	   logo.setPreferredSize(new Dimension(50,30));
	   bottomMargin.add( logo, "East" );
	   	   
	}

	//special
	protected void setupSorter(){
		if(refreshSql != null)
		   sorter    = new TableSorter( new noteTPTableModel(refreshSql));
		else
		   sorter    = new TableSorter( new noteTPTableModel() );
	}
 
	
	//special
	protected TheDetails getTheDetails(int selectedRow){
								
	    // Column 0 is the Notebook ID column of noteTPTableModel; it becomes recordId before the
	    // details window is created with this list as parent.
	    recordId = new String( (String)sorter.getValueAt(selectedRow, 0 ) );
						    	        	
		return new noteTPDetails(null,this);
		
	}
	
	
	/*
	 * This method is used from outside the class,
	 * when the sql has to be specified to create tableModel   
	 */
	public void refreshTheList(String sql) {
		// Stored so the next sorter built by setupSorter uses this query.
		refreshSql = sql;
		super.refreshTheList();
	}

	//special
	protected void deleteTheRecord(){
		
		recordId = new String( (String)sorter.getValueAt(selectedRow, 0 ) );
    	
    	// Removes the notebook row and its category and note-type link rows, then reloads the
    	// list.
    	ConfigureAttr.deleteFromDB("Notebook","Notebook_ID", recordId);
    	ConfigureAttr.deleteFromDB("NotebookCategoryX","Notebook_ID", recordId);	    	
    	ConfigureAttr.deleteFromDB("TabNotebookX","Notebook_ID", recordId);
    	
    	//refresh the list 
	    refreshTheList(); 
	    
	}



	

}
