/*
 * Main window for notebooks: it places the notebook list, search form and bottom form on the
 * desktop. Its toolbar adds buttons for a new notebook and for adding or deleting NotebookTable
 * rows, which are note type names. Type names are typed or picked in dialogs and written straight
 * to the database.
 */
package venice.view.notes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import venice.db.UseDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.utils.AOptionPane;

public class noteTPPane extends MainPane   {

          
    public noteTPPane() {
        super();
    }
    
    
    //special
    protected void createTheList(){
		docList = new noteTPList("Notebooks",desktop);
		docList.setupParent(this);
    }

    
    protected void setupSerachForm(){
		sForm   = new searchNote("",this);
		desktop.add( sForm,  DOCLAYER );
    }
    
    
	// Special bottom panel for current form
	protected void setupBForm(){
		bForm   = new btNoteForm("",this);
		desktop.add( bForm,TOOLLAYER );
    }
	

    //special
    protected void newForm() {
    	// Opens the new-notebook form 5 pixels narrower than the pane and 480 high at (100,100); a
    	// vetoed selection is ignored.
    	newNoteTPDetails doc = new newNoteTPDetails(null,this);
      	if (doc != null) {
      		desktop.add( doc,  DOCLAYER );
      		try {
      			doc.setVisible(true);
      			doc.setSize( (int)this.getSize().getWidth()-5, 480);
      			doc.setLocation(100,100);
      			doc.setSelected(true);
      		} catch ( PropertyVetoException e ) { }
      	}
    }
  
  
    //special - extended from super class	
	protected JToolBar initToolbar() {
		
		// Starts from the inherited toolbar; the three buttons added here follow its existing
		// ones, with a blank label separating New from the type buttons.
		final JToolBar toolbar = super.init1Toolbar();

		// New button
		JButton bt0 = new JButton();
		Utils.specifyButton(this,bt0,27,27,"smallNew.gif","ci.gif","ci.gif");
		bt0.setToolTipText(PropNames.getS("bt_new"));
		bt0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newForm();
			}
		});   
		toolbar.add( bt0);   
		
		// to create the records in the NotebookTable
		toolbar.add(new JLabel("   "));
		
		JButton newTypeB = new JButton();
		Utils.specifyButton(this,newTypeB,27,27,"smallNew.gif","ci.gif","ci.gif");
		newTypeB.setToolTipText("New type record");
		newTypeB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newTypeRecord();
			}
		});   
		toolbar.add( newTypeB);
		
		
		JButton deleteTypeB = new JButton();
		Utils.specifyButton(this,deleteTypeB,27,27,"smallDelete.gif","ci.gif","ci.gif");
		deleteTypeB.setToolTipText("Delete type record");
		deleteTypeB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteTypeRecord();
			}
		});   
		toolbar.add( deleteTypeB);		
		 
		return toolbar;
	}
	
	void deleteTypeRecord(){
		String sql;
		// selectSet fills vals through the "Name" key, one entry per NotebookTable row.
		Hashtable dta  = new Hashtable();
		Vector    vals = new Vector();
		dta.put("Name",vals); 
		sql = " SELECT Name FROM NotebookTable ";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql,dta); 
		
		// An empty table stops here, so values[0] below always exists.
		if(vals.size() == 0){
			AOptionPane.showMessageDialog(this,"No type records specified ");
			return;
		}
		
		String[] values = new String[1];
		// toArray reuses the one-element array when there is a single name and otherwise returns a
		// new array of the right size.
		try            {values = (String[])vals.toArray(values);}
		catch(Exception ex){ex.printStackTrace();}
		
		Object selectedValue =  AOptionPane.showInputDialog(this,"Delete type Record", "",
				JOptionPane.INFORMATION_MESSAGE,null, values,values[0]); 
					
		      
		// A cancelled dialog returns null, and nothing is deleted.
		if(selectedValue != null){
			String name = (String)selectedValue;
			sql = " DELETE FROM NotebookTable WHERE Name='"+sqlText(name)+"'";
			
			UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(sql,null); 
		} 
		
		
	}
	
	
	void newTypeRecord(){
		String name = AOptionPane.showInputDialog(this,new JLabel("Note Type"),"Note Type",JOptionPane.PLAIN_MESSAGE);  
		
		// Cancel, which returns null, and an empty name both show the message and write nothing.
		if(name == null || name.length() == 0){
			AOptionPane.showMessageDialog(this,"You need to insert the name for note type you wish to use ");
			return;
		}
		// Name and an empty Description are passed to writeTextFToDB together with a WHERE clause
		// on the entered name.
		String [] attrStr = {"Name","Description",null};
		Hashtable dta = new Hashtable();
		dta.put("Name",name); 
		dta.put("Description",""); 
		
		String sqlWhere = " WHERE Name='"+sqlText(name)+"'";
		
		ConfigureAttr.writeTextFToDB("NotebookTable",
				          attrStr, 
				          dta,
				          sqlWhere);
		
	}
	
	
	
	
	    
  
	/**
	 * Doubles single quotes in the same way as the details window, so it's becomes it''s.
	 */
	private static String sqlText(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
    // Special for printing
    protected void printList() {
    	
    	// Prints the list through the noteTPListReport report under the title "Note List".
    	printListR("noteTPListReport","Note List");
    	
    }
  
      
}
