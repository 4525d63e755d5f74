/*
 * Pane for in-progress orders. It uses processOrderList, the searchOrder form, and the
 * "orderListReport" report when printing.
 */
package venice.view.order;

 class processOrderPane extends orderPane {
	public processOrderPane(){
		super();
	}
	protected void createTheList(){
		docList = new processOrderList("Orders: Processed", desktop);
	}
	protected void printList(){
        printListR("orderListReport", "Order List");
   }
   protected void setupSerachForm(){
		sForm = new searchOrder("", this);
    	desktop.add(sForm, TOOLLAYER);
	}

}
