/*
 * Shows a planner details pane for a date range in a 400 by 460 window and reports saves and L3
 * actions to a parent calendar. The constructor formats the start date into a record id and builds
 * the pane with it. The pane's save and L3 handlers then call the parent's externalAction.
 * setDates only stores new bounds, and setTheDetails or setTheDetailsNew copies them into the
 * pane's fields.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.utils.ATextField;

public class organizerPlannerFrame extends JFrame{
	
	/**
	 * Set once when the frame is created and never updated, so externalAction always gets the
	 * creation time, not startDate.
	 */
	Date date = new Date();
	activeCalendar parent;
	String recordId;
	Date startDate;
	Date endDate;
	
	OrganizerPlannerDetails organizerPlannerDetails = null;
	
    public organizerPlannerFrame(Date startDate, Date endDate, activeCalendar parent) {
    	
    	SimpleDateFormat df=Utils.simpleDateFormat;
		recordId = df.format(startDate);
		this.parent=parent;
		this.startDate=startDate;
		this.endDate=endDate;
		
		getContentPane().add(createOrganizerPlannerDetails(),BorderLayout.CENTER);
		
		setIconImage(Utils.getImage("v.gif", this));
		setSize(400, 460);
	}
    
    /**
     * Does not change recordId or the shown fields; the new bounds take effect on the next
     * setTheDetails call.
     */
    public void setDates(Date startDate, Date endDate){
    	this.startDate=startDate;
		this.endDate=endDate;
    }
    
    public OrganizerPlannerDetails createOrganizerPlannerDetails(){
    	// Each call replaces the stored pane, and the setTheDetails methods only touch the latest
    	// one.
    	organizerPlannerDetails = new OrganizerPlannerDetails(recordId, this){
			protected void L3PPressed(String panelName){
				super.L3PPressed(panelName);
				organizerPlannerFrame.this.parent.externalAction(organizerPlannerFrame.this.date);
			}
			
			protected JPanel theListButtonPanel(String panelName){
				JPanel buttonPanel = super.theListButtonPanel(panelName); 	
				return buttonPanel;
			}
			
			protected void savePPressed(String panelName){
				super.savePPressed(panelName);
				organizerPlannerFrame.this.parent.externalAction(organizerPlannerFrame.this.date);
			}
    	};
	return organizerPlannerDetails;
    }
    
    public void setTheDetails(){
    	setTheDetails(true);
    }
    
    public void setTheDetails(boolean show){
    	// Keys must match the pane's labels exactly, including the trailing space in "Date " and
    	// "Action ".
    	DateChooserField dateFiled = (DateChooserField)organizerPlannerDetails.feildLHOrganizerPlanner.get("Date ");
        dateFiled.setDate(startDate);

        DateChooserField schedEndDateFiled = (DateChooserField)organizerPlannerDetails.feildLHOrganizerPlanner.get("Schedule End Date");
        schedEndDateFiled.setDate(endDate);

        JComboBox action = (JComboBox)organizerPlannerDetails.feildLHOrganizerPlanner.get("Action ");
		action.setSelectedItem("Task");
		JComboBox schedule = (JComboBox)organizerPlannerDetails.feildLHOrganizerPlanner.get("Schedule");
		schedule.setSelectedItem("Interval");

        // With show false, the caller can change more fields before the pane is displayed.
        if(show) organizerPlannerDetails.displayNew("");
    }
    
    public void setTheDetailsNew(){
        // Passes false so that displayNew runs only once, after Schedule Ref and To Do have been
        // cleared.
        setTheDetails(false);
        ATextField temp =(ATextField)organizerPlannerDetails.feildLHOrganizerPlanner.get("Schedule Ref");
        temp.setText("");
        temp =(ATextField)organizerPlannerDetails.feildLHOrganizerPlanner.get("To Do");
        temp.setText("");
        organizerPlannerDetails.displayNew("");
    }
	
}
