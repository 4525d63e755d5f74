/*
 * Wires up the work-order main pane through the MainPane hooks: the search form and button form on
 * the desktop's tool layer, the "Orders: Submited" list, and its printed "Job List" report.
 */
package venice.view.wrkOrder;

import venice.view.MainPane;

class wrkOrderPane extends MainPane {

	public wrkOrderPane()
	{

	}
	protected void setupSerachForm()
	{
		sForm = new searchWrkOrder("",this);
		desktop.add(sForm, TOOLLAYER);
	}
	protected void setupBForm()
	{
		bForm = new btWrkOrderForm("",this);
		desktop.add(bForm,TOOLLAYER);
	}

	protected void createTheList()
	{
		docList = new WrkOrderList("Orders: Submited",desktop);
	}

	protected void printList()
	{
		printListRCap("wrkOrderListReport","Job List",docList);
	}
}
