/*
 * Shows an organizer task editor as the whole pane, with no list or toolbar, and ties each task to
 * day-by-day calendar notes. An anonymous OrganizerTask subclass adds a button to the linked-panel
 * button bar that calls createEventsForTask for the planner entry currently shown. It calls
 * deleteEventsForTask before the inherited L3PPressed step, and after a save whose Completed value
 * is YES. createEventsForTask reads the task through TaskTableModel.getPlannerData and saves one
 * note per day from the start date to the end date, while deleteEventsForTask removes
 * OrganizerNotes rows by PlannerEntry_ID.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.organizer.OrganizerTask;
import venice.view.organizer.TaskTableModel;
import venice.view.organizer.organizerNoteTableModel;

//-------------------------------------------------
public class WrkOrderTasksPane extends MainPane
{
    public void openTheList() { }
    
    //-------------------------------------------------------------------------------------------
    //    This adds the task panel to the window
    //----------------------------------------------------------------------------------------------
    protected void addTheList()
    {
        add(createThePanel(),"Center");
    }
    //-------------------------------------------------------------------------------------------
    //    No toolbar for this pane
    //----------------------------------------------------------------------------------------------
    protected void addToolbar() { };

    //----------------------------------------------------------------------------------------------
    //    This creates the main panel holding the organizer tasks
    //----------------------------------------------------------------------------------------------
    protected JPanel createThePanel()
    {
        JPanel thePanel=new JPanel(new BorderLayout());
        OrganizerTask organizerTask=new OrganizerTask(" ", thePanel)
        {
            protected JPanel theLinkedPanelButtonPanel(String panelName, int type)
            {
                JPanel thePanel=super.theLinkedPanelButtonPanel(panelName, type);

				//---------------------------------------------------------------------------------
				//    Create the calendar events for the task
				//---------------------------------------------------------------------------------
                JButton backButton=new JButton();
				Utils.specifyButtonScaled(this,backButton,25,25,"ic_pin.png", "ci.gif","ci.gif",5);
				backButton.setToolTipText("Back");
				backButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e)
					{
						// Reads the entry ID at click time, so the button acts on whichever
						// planner entry is shown when it is pressed.
						createEventsForTask(thePlannerPanel.entryId);
					}
				});
				thePanel.add(backButton,null);
                return thePanel;
            }
			protected void L3PPressed(String panelName)
			{
				// The entry's notes are removed before the inherited step runs.
				deleteEventsForTask(thePlannerPanel.entryId);
				super.L3PPressed(panelName);
			}
			protected void savePPressed(String panelName)
			{
				// The inherited save runs first and the Completed check follows it; the comparison
				// ignores case.
				super.savePPressed(panelName);
				String completed=dtaHOrganizerPlanner.get("Completed").toString();
				if(completed.equalsIgnoreCase("YES"))
				{
					deleteEventsForTask(thePlannerPanel.entryId);
				}
			}
		};
        thePanel.add(organizerTask,"Center");
        return thePanel;
    }

	void deleteEventsForTask(String recordId)
	{
		// Targets every OrganizerNotes row whose PlannerEntry_ID equals recordId.
		String sqlWhere=" PlannerEntry_ID='"+recordId+"'";
		ConfigureAttr.deleteFromDB("OrganizerNotes", null, sqlWhere);
	}

	void createEventsForTask(String recordId)
	{
	   
		// Nothing is saved when the ID is empty, the task is not found, or the start date is
		// missing or cannot be parsed.
		if ( recordId == null || recordId.length() == 0) return;

		Hashtable taskData = TaskTableModel.getPlannerData(recordId);
		if ( taskData == null) return;

		//sjekk de forskjellige feltene
		String startDate = (String)taskData.get("DATE_");
		String endDate = (String)taskData.get("SCHEDULE_END_DATE");
		String note = (String)taskData.get("COMMENT_");
		String toDo = (String)taskData.get("TO_DO");
		String calId = (String)taskData.get("RECORD_ID");

		SimpleDateFormat df = Utils.simpleDateFormat;
		Date startD = null;
		Date endD = null;
		if ( startDate == null || startDate.length() == 0) return;

		try
		{
			startD = df.parse(startDate);
		}
		catch (Exception ex)
		{
			return;
		}
		if ( startD == null) return;

		// A missing or unparsable end date makes the task a single day.
		if ( endDate != null && endDate.length() != 0)
		{
			try
			{
				endD = df.parse(endDate);
			}
			catch (Exception ex)
			{
				endD = startD;
			}
		}
		else
			endD = startD;




		// Steps one day at a time from the start and includes the end: a start three days before
		// the end saves four notes, and an end before the start saves none. Every note carries the
		// same to-do text, comment and RECORD_ID.
		Calendar cal = Calendar.getInstance();
		cal.setTime(startD);
		Date curDate = cal.getTime();
		while ( !curDate.after(endD))
		{
			String curDateS = df.format(curDate);

			organizerNoteTableModel.saveCalendarEventTask(curDateS, toDo, note, calId);

			//now go to the next day
			cal.add(Calendar.DAY_OF_YEAR,1);

			curDate = cal.getTime();
		}


	}
}
//-------------------------------------------------
