/*
 * Main pane for employees, built on MainPane: it supplies a userFList as the document list, a
 * btCustomerForm as the subsystems form on the tool layer, and a toolbar with one button that
 * shows that form.
 */
package venice.view.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.user.userFList;

public class userPane extends MainPane
{
	String caption = "Employee";
	JTabbedPane parentTabs;
	CustomerMFrame parent;
	
	public userPane(CustomerMFrame parent, JParentPanel parentPanel)
	{
		super(parentPanel);
		this.parent = parent;
		// The tab pane is taken from the parent frame once, at construction.
		parentTabs = parent.tabs;
	}
	
	protected void createTheList()
	{
		docList = new userFList(caption, desktop, parentPanel);
		// Sets the list's key position to 0.
		docList.keyValuePos = 0;
	}
	  
// Setting up the subsystems form
	protected void setupBForm()
	{
		bForm = new btCustomerForm("",this);
		desktop.add(bForm, TOOLLAYER);
	}
  
//Initializing toolbar
    protected JToolBar initToolbar()
    {
    	JToolBar toolbar = new JToolBar();

    	JButton bt7 = new JButton();
    	Utils.specifyButton(this,bt7,27,27,"smallModules.gif","ci.gif","ci.gif");
    	bt7.setToolTipText("Subsystems");
    	bt7.addActionListener(new ActionListener()
    			{
    		public void actionPerformed(ActionEvent e)
    		{   
    			// The form is moved to a fixed spot and made visible; it relies on setupBForm
    			// having already assigned bForm.
    			userPane.this.bForm.setLocation(40,40);
    			userPane.this.bForm.setVisible(true);
    		}
    			});
    	toolbar.add(bt7);
    	
    	return toolbar;
    	
    }
}
