/*
 * Plugs the info list screen into the MainPane framework. It supplies the record list, a blank
 * detail form for new records, a grey toolbar that wraps a dummy panel between spacer labels, and
 * the search form placed on the desktop.
 */
package venice.view.infoA;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.view.MainPane;
import venice.view.infoB.searchInfo;
import venice.view.TheList;

public class infoCatPane extends MainPane{


	@Override
	protected void createTheList(){
		// The list gets an empty title and shares this pane's desktop, so its frames open there.
		this.docList=new infoList("", desktop);
	}
	
	@Override
	protected void newForm(){
		// A null first argument gives a blank form for a new record, with this pane as its owner.
		infoDetails doc=new infoDetails(null,this);
		if(doc!=null)
			TheList.displayFrame(doc,docList);
	}
	
	@Override
	protected JToolBar initToolbar() {
		JToolBar toolbar = new  JToolBar();
		toolbar.setBackground(new Color(100,100,100));
		toolbar.add(new JLabel("   "));
		JPanel dummyPanel =dummyToolbarPanel();
		
		toolbar.add (dummyPanel);
		toolbar.add(new JLabel("   "));

		return toolbar;
	}

	@Override
	protected void setupSerachForm() {
		sForm=new searchInfo("",this);
		// The search form goes onto the desktop's TOOLLAYER layer.
		desktop.add(sForm,TOOLLAYER);
	}

}
