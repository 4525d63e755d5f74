/*
 * Purchase order pane whose list is a purchaseOrderPList titled "Purchase Orders".
 */
package venice.view.order;

class processPOrderPane extends PurchaseOrderPane {
	public processPOrderPane(){
		super();
	}
	protected void createTheList(){
		docList = new purchaseOrderPList("Purchase Orders", desktop);
	}

}
