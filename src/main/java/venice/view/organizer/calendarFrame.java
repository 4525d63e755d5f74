/*
 * Builds one shared multi-panel window with an appointment pane and a calendar pane, and switches
 * the calendar pane between month and year display each time it is requested.
 */
package venice.view.organizer;

import javax.swing.ImageIcon;

import venice.organizer.organizerDesktopI;
import venice.utils.Utils;
import venice.view.MainMultiFrame;
import venice.view.organizer.calendar.AppPane;

/**
 * This is multi-frame for calendar. It includes AppPane and calendarPane
 */



public class calendarFrame extends MainMultiFrame {
	
    calendarPane calPane;
    AppPane appPane=new AppPane();
    
    //There should be one instance of this class
    private static calendarFrame instance=null;
    
    /**
     * Only the first call creates the frame, so the d and type given later are not used for
     * construction; type still picks the view on every call: 0 opens the month, any other value
     * opens the year.
     */
    public static calendarFrame getInstance(organizerDesktopI d,int type) {
		   if (instance==null)
			   instance=new calendarFrame("",d,type);
		   if (type==0) {
			   instance.calPane.openMonth();
		   } else {
			   instance.calPane.openYear();
		   }
		   return instance;
    }

    public calendarFrame(String text, organizerDesktopI d, int type) {
        calPane=new calendarPane(text,d,type);
    	
    	addPanel(appPane,new ImageIcon(Utils.getImage("bullet_square_blue.png",this)),"Calendar");
    	addPanel(calPane,new ImageIcon(Utils.getImage("bullet_square_yellow.png",this)),"Import / Export / Priorities");
    }
  
  		
}
