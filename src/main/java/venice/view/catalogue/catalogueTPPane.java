/*
 * Builds the catalogue screen on MainPane: the catalogue list, a search form on the document
 * layer, a button form on the tool layer, the new-record form and the list's print report.
 */
package venice.view.catalogue;

import javax.swing.JToolBar;

import venice.view.MainPane;
import venice.view.TheList;

public class catalogueTPPane extends MainPane {

	protected void createTheList(){
	  docList = new catalogueTPList("Catlogue List", desktop);
	  docList.setupParent(this);
	}
	protected void setupSerachForm(){
		sForm = new searchCatalogue("", this);
		desktop.add(sForm, MainPane.DOCLAYER);
	}


	protected void setupBForm(){
   	 bForm = new btCatalogueForm("", this);
     desktop.add(bForm, MainPane.TOOLLAYER);
	}
	protected void newForm(){
		newCatalogueTPDetails doc = new newCatalogueTPDetails(null, this);
    	if(doc != null)TheList.displayFrame( doc, docList);
	}
	/**
	 * addNewTbBt is set before init1Toolbar builds the toolbar.
	 */
	protected JToolBar initToolbar(){addNewTbBt=true;
	    JToolBar toolbar = super.init1Toolbar();
	    return toolbar;
	}
    protected void printList(){
	  printListR("catalogueTPListReport", "Catalogue List");
   }

}
