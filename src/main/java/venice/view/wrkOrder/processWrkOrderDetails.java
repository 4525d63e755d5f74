/*
 * Work-order details pane that adds print and delete buttons to the inherited button panel. It
 * opens a project report form inside the desktop and marks orders Completed. The constructors only
 * pass their arguments up to WrkOrderDetails. The report form is created on first use, kept in
 * selectReportFormProject, and disposed together with this pane.
 */
package venice.view.wrkOrder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.organizer.noteSticker;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

class processWrkOrderDetails extends WrkOrderDetails
{	
	public processWrkOrderDetails(JFrame f,Object parent)
	{	  
		super(f,parent);
	}
    public processWrkOrderDetails(JFrame f,Object parent, String id)
	{	  
		super(f,parent,id);
	}
    public processWrkOrderDetails(JFrame f,Object parent,String id, JDesktopPane desktop)
	{	  
		super(f,parent,id, desktop);
	}

   @Override
   protected JPanel theButtonPanel()
   {
	  // Only the report and delete buttons are added to the panel returned by the parent.
	  JPanel buttonPanel = super.theButtonPanel(); 
	  
	  JButton report=new JButton();
	  Utils.specifyButtonScaled(this,report,27,27,"ic_print.png","ci.gif","ci.gif",5);
	  report.addActionListener(new statusListenerUpdate()
	  {		 
		  public void actionPerformed(ActionEvent e)
		  {	
			  reportForm();
		  }
	  });  
	  
	  JButton fulfillBt=new JButton();
	  Utils.specifyButtonScaled(this,fulfillBt,27,27,"ic_pay_1.png","ci.gif","ci.gif",5);
	  fulfillBt.addActionListener(new statusListenerUpdate()
			  {
				public statusData statusBrodcusterExecute() { return orderFulfillPressed(); }
			  });
		  
	  
	  JButton delete=new JButton();
	  Utils.specifyButtonScaled(this,delete,27,27,"ic_trash.png","ci.gif","ci.gif",5);
	  delete.setToolTipText(PropNames.getS("bt_delete"));
	  delete.addActionListener(new ActionListener()
			  {
		        public void actionPerformed(ActionEvent e)
		        {
		           deletePressed();
		        }
			  });  
	  buttonPanel.add(report);
	  buttonPanel.add(delete);
	  
	  
	  
	  return buttonPanel;
   }
   
   void reportForm()
   {
	   // The report form is created once, for this recordId, and reused on later presses.
	   if (selectReportFormProject==null)
		   selectReportFormProject=new SelectReportFormProject(null,this,recordId);
	   
	   if (selectReportFormProject!=null)
	   {	 
			 //Add the new window to the desktop.
			 if (selectReportFormProject.getDesktopPane() == null)
				             desktop.add(selectReportFormProject,MainPane.DOCLAYER);
			 
			 try 
			 { 
				 selectReportFormProject.setVisible(true);
			     selectReportFormProject.setLocation(100,100); 
			     // A veto of the selection is caught and ignored, so the form stays visible but
			     // may not become selected.
			     selectReportFormProject.setSelected(true);
			 }
			 catch (PropertyVetoException e) 
			 {
			 }
			 
	   }
   }
   
   public void dispose()
   {
      // Disposes the report form before the parent's own disposal.
      if (selectReportFormProject!=null)
    	 selectReportFormProject.dispose();  
      
      super.dispose();
   }
  

   void stickerPressed()
   {
	    // Name and Description must be Strings in dtaHWrkOrder. The name becomes the uppercased
	    // sticker title.
	    String title=((String)dtaHWrkOrder.get("Name")).toUpperCase();
	   	String note=(String)dtaHWrkOrder.get("Description");	    	 
	   	
	   	noteSticker sticker=new noteSticker(title,note);			 
		sticker.setLocation(100,100);			 
		sticker.setVisible(true);	   
   }
   
   void replicatePressed()
   {
	   
   }
   
   public statusData ProcessPressed()
   {  
     // Only documents of type "Recurring Job" call replicatePressed first. Every document then
     // gets the "Completed" status from statusiButtonPressed.
     if (documentType != null && documentType.equals("Recurring Job") )
     {
       replicatePressed();  
     }
     
     return statusiButtonPressed("Completed", "");
   }
}
