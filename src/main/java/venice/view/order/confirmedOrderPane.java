/*
 * Order pane for confirmed orders: its list is a confirmedOrderList titled "Orders: Confirmed",
 * printing uses orderListReport, and a searchOrder form sits on the tool layer.
 */
package venice.view.order;

class confirmedOrderPane extends orderPane{
	
	public confirmedOrderPane() {
		super();
	}

	protected void createTheList(){
		docList = new confirmedOrderList("Orders: Confirmed",desktop);
	}
	
	protected void printList(){
		printListR("orderListReport", "Order List");
	}
	
	
	protected void setupSerachForm(){
		sForm = new searchOrder("",this);
		desktop.add(sForm,TOOLLAYER);
	}
}
