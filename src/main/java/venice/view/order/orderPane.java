/*
 * Order pane that puts its search form and button form on the desktop's tool layer.
 */
package venice.view.order;

import venice.view.MainPane;

public class orderPane extends MainPane{
	protected void setupSerachForm(){
		sForm = new searchOrder1("", this);
    	desktop.add(sForm, TOOLLAYER);
	}
	protected void setupBForm(){
		bForm = new btOrderForm("", this);
    	desktop.add(bForm, TOOLLAYER);
	}
}
