/*
 * Vertical tab pane for the customer frame with three tabs: contacts, the email broadcast list and
 * the email broadcast content setup. The constructor builds the three panes from the parent frame,
 * and the client pane also gets the parent's organizerPane. init then passes matching arrays of
 * titles, components and icons to setTabs.
 */
package venice.view.customer;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.graphics.VerticalTabPane;
import venice.view.customer.compaign.CompainPane;
import venice.view.customer.compaign.EmailTemplateSetupPane;

public class ContactTabPane extends VerticalTabPane
{
  public ClientPane clientPane;
  public CompainPane compainPane; 
  EmailTemplateSetupPane organizerJobsPlannerDetails; 
  CustomerMFrame parent;
  
	public ContactTabPane(CustomerMFrame parent)
	{
	  this.parent = parent;
	  clientPane = new ClientPane(parent, parent.organizerPane);
	  compainPane = new CompainPane(parent);
	  organizerJobsPlannerDetails = new EmailTemplateSetupPane(null, "EMAIL COMPAIN", parent, this);
	  // init must run last, because it puts the pane fields just created into the components
	  // array.
	  init();
	}
	
	void init()
	{
	  String titleAcnt  = PropNames.getS("bt_contacts_caption").toUpperCase();
	  String titleEml    = PropNames.getS("bt_email_broadcast_list").toUpperCase();
	  String titleEmlBr  = PropNames.getS("bt_email_broadcast_content").toUpperCase();
	  // titles, components and icons are matched by index, so their order sets the tab order and
	  // which icon goes with which pane.
	  String [] titles  = {titleAcnt, titleEml, titleEmlBr};
	  
    JComponent[] components = {clientPane, compainPane,  organizerJobsPlannerDetails};
    
	  ImageIcon [] icons = {
	    new ImageIcon(Utils.getImage("bullet_ball_blue.png", this)), 
	    new ImageIcon(Utils.getImage("bullet_ball_green.png", this)),
	    new ImageIcon(Utils.getImage("bullet_ball_yellow.png", this))
    };
	  
	  setTabs(components, titles, icons, UICobstants.finTabs);
	}
}
