/*
 * Window for note categories: it lists them in a noteGroupList with itself set as the list's
 * parent, adds a btNoteForm on the tool layer, and opens an empty category dialog for a new
 * category.
 */
package venice.view.notes;

import venice.view.MainPane;
import venice.view.TheList;

/**
 * Main pane for note categories.
 */
public class noteGroupPane extends MainPane {

	protected void addToolbar() {
		addNewTbBt = true;
		super.addToolbar();
	}

	protected void createTheList() {
		docList = new noteGroupList("Categories", desktop);
		docList.setupParent(this);
	}

	protected void setupBForm() {
		bForm = new btNoteForm("", this);
		desktop.add(bForm, TOOLLAYER);
	}

	protected void newForm() {
		newNoteGroupDetails doc = new newNoteGroupDetails(null, this);
		TheList.displayFrame(doc, docList);
	}
}
