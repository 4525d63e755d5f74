/*
 * Shows note types in a popup list whose rows come from the no-argument noteTabTableModel, sorted
 * through a TableSorter. A chosen row yields an id made of the row's first column plus '#', which
 * noteTabCatDetailsP.runChildCommand splits back apart. The bottom margin carries a caption and a
 * logo of fixed size.
 */
package venice.view.notes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheList;

public class noteTabList extends TheList {   	

public noteTabList (String title, JDesktopPane desktop) {
		  super (title, desktop);
}
//---------------------------------------------------	
public noteTabList (String title, JDesktopPane desktop, JParentPanel details) {
	  super (title, desktop, details);	
}
//---------------------------------------------------
	protected void setupBottomMargin () {

		  bottomMargin.setBackground(new Color (30,30,50)); 
		  bottomMargin.setForeground(Color.white);

		  JLabel caption = new  JLabel ("    NOTE TYPES   ");
		  caption.setForeground(Color.white);
		  bottomMargin.add (caption, BorderLayout.CENTER);

		  JLabel logo = new  JLabel (new ImageIcon(Utils.getImage("ci.gif",this)));
		  logo.setMinimumSize (new Dimension (50, 30));
	      logo.setPreferredSize (new Dimension (50, 30));  
		  
		  bottomMargin.add (logo, BorderLayout.EAST);
		  
      }
//---------------------------------------------------
	    public String getRecordID (int selectedRow) {
	  	    
		// Column 0 holds the name, so a row showing "Work" yields "Work#".
		String ret =  (String) sorter.getValueAt(selectedRow, 0)+"#";
			    		
		return ret;
	 }  
   
//----------------------------------------------------------     
    
	protected TheList getTheList (int selectedRow) {

		String recordId = (String) sorter.getValueAt(selectedRow, 1);		

		String sql = 
			" SELECT Name FROM NotebookTable ";

		// The returned list is built over every name in NotebookTable, whatever row was selected.
		return  new noteList ("", desktop, sql);
		
	}
 

// ---------------------------------------------------
	protected void setupSorter () {
		sorter = new TableSorter(new noteTabTableModel());
	}
	
//----------------------------------------------------------------------
}
