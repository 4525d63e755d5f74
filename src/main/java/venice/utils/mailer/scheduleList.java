package venice.utils.mailer;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheListPane;

public class scheduleList extends TheListPane{
	JParentPanel theParentPanel;
//==========================================================
/** Constructor*/
public scheduleList (){	
}
//==========================================================
/** Constructor*/
public scheduleList (JParentPanel theParentPanel){	
	this.theParentPanel = theParentPanel;
	keyValuePos = -1;
}
//==========================================================
/** Run sub command
@param in				command
@param name				subject
*/ 
protected void runChildCommand(String in, String name){
	// The command is always forwarded under the "Schedule" subject; the name argument is not used.
	theParentPanel.runChildCommand(in, "Schedule");
}
//==========================================================
/** Create TableSorter object for the current table  
*/
protected void setupSorter(){
	// A model built with no SQL, used before any refresh supplies a statement.
	sorter = new TableSorter(new scheduleTableModel()); 
}
//==========================================================
/** Set up a new sql statement, draw the table, etc.
@param whereClause	added sql-Where clause
*/		
public void refreshTheList(String whereClause){
	String stm = new String();	
	stm = "SELECT * FROM MailSchedule  ";
	if (whereClause != null && whereClause.length() > 0){
		stm +=" WHERE  "+whereClause;
	}
	// The sorter is rebuilt before the superclass refresh so that the redraw uses the new
	// statement.
	sorter = new TableSorter(new scheduleTableModel(stm));  
	super.refreshTheList(whereClause);
}
}
