/*
 * Frame that shows an organizer note panel for one day, keyed by recordId, a date string parsed
 * with Utils.simpleDateFormat. An anonymous subclass of organizerNoteAppDetails adds a Date_
 * column to the detail form, loads and saves rows of OrganizerNoteApps by Record_ID, and calls the
 * calendar's externalAction with this frame's date after saves and L3P actions. resetNoteDetails
 * swaps in a fresh panel for another key on the same frame.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.ConfigureAttr;
import venice.view.TheDetailsPane;

/** 
 * 
 * <strong>Description:</strong> This class contains the complete Note Planner document details panel.<p>
 */


public class customerPlannerFrame extends JFrame   {
	/**
	 * Starts as the construction time and is replaced only if the constructor can parse recordId;
	 * parse errors are ignored.
	 */
	Date date = new Date();
	activeCalendar parent;
	String recordId;
	/**
	 * The panel now in CENTER; resetNoteDetails removes it through this field.
	 */
	organizerNoteAppDetails organizerNoteAppDetails = null;

public customerPlannerFrame(String recordId, activeCalendar parent)   {
	try {
	SimpleDateFormat df =  Utils.simpleDateFormat;
	date = df.parse(recordId);
	}
 catch(Exception e) {}
	this.parent = parent;
	this.recordId = recordId;
	getContentPane().add(createOrganizerNoteDetails(),BorderLayout.CENTER);
	setIconImage(Utils.getImage("v.gif", this));
	setSize(400,460);
}

/**
 * The date field is not re-parsed here, so callbacks keep passing the date parsed in the
 * constructor.
 */
void resetNoteDetails(String recordId, activeCalendar parent)   {
	this.recordId = recordId;
	this.parent = parent;
	// The old panel is removed first so only one sits in CENTER; revalidate and repaint make the
	// shown frame lay out and draw the swap.
	if(organizerNoteAppDetails != null) this.getContentPane().remove(organizerNoteAppDetails);
	getContentPane().add(createOrganizerNoteDetails(),BorderLayout.CENTER);
	getContentPane().revalidate();
	getContentPane().repaint();
}

  /**
   * Stores the new panel in the field before returning it.
   */
  public organizerNoteAppDetails createOrganizerNoteDetails() {
	organizerNoteAppDetails =  new organizerNoteAppDetails(recordId,this)  {
	  			
	  		protected void L3PPressed(String panelName) {
				super.L3PPressed(panelName);
				// After the superclass action, the calendar is told about this frame's date.
				customerPlannerFrame.this.parent.externalAction(customerPlannerFrame.this.date);
	  		}

			  
	  		protected JPanel theListButtonPanel(String panelName) {
	  	         JPanel buttonPanel = super.theListButtonPanel(panelName);						
	  			return buttonPanel;
	  		}

	  		// The list panel uses the base arrays, while the detail panel uses the base arrays
	  		// combined with one extra Date_ entry of label "Date ", type "2" and empty extra
	  		// settings.
	  		protected  void init() {
	  		  feildLHOrganizerNoteApp = new Hashtable(organizerNoteAppCStr.length);
	  		  dtaHOrganizerNoteApp = new Hashtable(organizerNoteAppAStr.length);
	  		  feildLHOrganizerNoteAppDetails = new Hashtable(organizerNoteAppCStr.length);
	  		  String initCStr[] = {"Date_"};
	  		  String initAStr[] = {"Date "};
	  		  String initTypeStr[] = {"2"};
	  		  String initSlStr[] = {""};
	  		  String initDfSt[] = {""};
	  		  String organizerNoteAppCStrA[] = ConfigureAttr.mergeArrays(initCStr,organizerNoteAppCStr);
	  		  String organizerNoteAppAStrA[] = ConfigureAttr.mergeArrays(initAStr,organizerNoteAppAStr);
	  		  String organizerNoteAppTypeIntA[] = ConfigureAttr.mergeArrays(initTypeStr,organizerNoteAppTypeInt);
	  		  String organizerNoteAppSlStrA[] = ConfigureAttr.mergeArrays(initSlStr,organizerNoteAppSlStr);
	  		  String organizerNoteAppDfStrA[] = ConfigureAttr.mergeArrays(initDfSt,organizerNoteAppDfStr);
	  		  Vector vv = new Vector();
	  		  vv.add("Date ");
	  		  vv.add("2");
	  		  // Date_ maps to ["Date ", "2"] here; displayDetails replaces this with ["Date_",
	  		  // "2"] before filling fields.
	  		  organizerNoteAppNameVal.put("Date_",vv);
	  		  
	  		  organizerNoteApp = setupAPanelK(organizerNoteAppCStr,organizerNoteAppTypeInt,feildLHOrganizerNoteApp,
	  		  organizerNoteAppSlStr,organizerNoteAppDfStr,"OrganizerNoteApp",true);

	  		  organizerNoteAppDetails = setupLPanelK(organizerNoteAppCStrA,organizerNoteAppTypeIntA,feildLHOrganizerNoteAppDetails,
	  		  organizerNoteAppSlStrA,organizerNoteAppDfStrA,"NoteApp",0);

	  		  noteListButtonPanel = theListButtonPanel("NoteApp");
	  		  noteDetailButtonPanel = thePanelButtonPanel("NoteApp",true);

	  		  // The data table is keyed by the combined labels, which include the Date_ entry.
	  		  Utils.initDataSet( organizerNoteAppAStrA,dtaHOrganizerNoteApp);
	  		}		
	  		// A null or empty entryId opens a blank form; otherwise the OrganizerNoteApps row with
	  		// that Record_ID is loaded into the detail fields and the list buttons give way to the
	  		// detail buttons.
	  		protected  void displayDetails(String name) {
	  			if( theNoteAppPanel.entryId != null && theNoteAppPanel.entryId.length()>0) {
	  				TheDetailsPane.hideShow(organizerNoteAppL, theNoteAppPanel,organizerNoteApp,organizerNoteAppDetails);		
	  				downloadUniqueRecord("Record_ID",theNoteAppPanel.entryId,"OrganizerNoteApps",dtaHOrganizerNoteApp);
	  				Vector vv = new Vector();
	  		  		vv.add("Date_");
	  		  		vv.add("2");
	  		  		organizerNoteAppNameVal.put("Date_",vv);
	  				fillTheDataS(feildLHOrganizerNoteAppDetails,dtaHOrganizerNoteApp,organizerNoteAppNameVal);
	  				noteListButtonPanel.setVisible(false);
	  				noteDetailButtonPanel.setVisible(true);
	  			}
	  			else displayNew(name); 		
	  		}
	
	  		// Only "OrganizerNoteApp" and "NoteApp" are handled; any other name does nothing.
	  		public void savePPressed(String panelName) {
	  		
	  			if( panelName.equals("OrganizerNoteApp"))       {
	  				super.savePPressed(panelName);
					customerPlannerFrame.this.parent.externalAction(customerPlannerFrame.this.date);
					return;
				}
	  			if( panelName.equals("NoteApp"))  {   
	  				String initCStr[] = {"Date_"};
	  				// The combined column list written here uses Date_ as its first entry.
	  				String initAStr[] = {"Date_"};
	  				String organizerNoteAppCStrA[] = ConfigureAttr.mergeArrays(initCStr,organizerNoteAppCStr);
	  				String organizerNoteAppAStrA[] = ConfigureAttr.mergeArrays(initAStr,organizerNoteAppAStr);
	  	
	  				// entryId goes into the condition unquoted, e.g. " WHERE Record_ID=42 ", so it
	  				// must be numeric text.
	  				String sqlWhere = " WHERE Record_ID=" + theNoteAppPanel.entryId + " ";
	  				ConfigureAttr.writeTextUToDB("OrganizerNoteApps",organizerNoteAppAStrA,organizerNoteAppCStrA,feildLHOrganizerNoteAppDetails,
	  				sqlWhere,null,theNoteAppPanel.entryId,false,false);			
	  				// After writing, the lists are reloaded and shown, then the calendar is
	  				// notified.
	  				refreshTheLists(panelName);						
	  				showTheList(panelName);	
					customerPlannerFrame.this.parent.externalAction(customerPlannerFrame.this.date);
	  			}		
	  		}
		
	  	   }
		;
	 
	 return organizerNoteAppDetails;
 }
  
}
