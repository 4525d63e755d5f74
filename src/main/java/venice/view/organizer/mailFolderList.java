/*
 * List pane of mail folders that builds its table from the MailFolder table, with an optional
 * filter. It forwards row commands to the owning panel.
 */
package venice.view.organizer;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheListPane;

/**
 * This class shows a list of mail Folders
 */

public class mailFolderList extends TheListPane {
    JParentPanel theParentPanel;

	public mailFolderList() {
		super();
	}

//The constructor
    public mailFolderList(JParentPanel in) {
        super();
        theParentPanel=in;
    }

    protected void runChildCommand(String in,String name) {
        // Each command is forwarded under the fixed name MailFolder, so the name argument is
        // dropped.
        theParentPanel.runChildCommand(in,"MailFolder");
    }
      
    protected void setupSorter() {
            sorter=new TableSorter(new mailFolderTableModel());
    }
  
    public void refreshTheList(String in) {

        String	query=new String();

    query="SELECT * FROM MailFolder  ";
    
        // A non-empty filter is appended as it stands, e.g. Folder_Name='Inbox' yields SELECT *
        // FROM MailFolder WHERE Folder_Name='Inbox'.
        if (in!=null && in.length()>0) {
            query=query+" WHERE "+" "+in;
        }
        // Replaces the sorter with one over a model built from the new query, then hands over to
        // the inherited refresh.
        sorter=new TableSorter(new mailFolderTableModel(query));
        super.refreshTheList(in);
    }

}
