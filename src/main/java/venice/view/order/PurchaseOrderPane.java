package venice.view.order;

/**
 * The purchases pane: the list of purchase documents (purchase orders, purchases, bills), the
 * purchase bookmark form, a "new" button that opens an empty purchase order, and the printed list.
 */
public class PurchaseOrderPane extends orderPane {

	public PurchaseOrderPane() {
		super();
	}

	/** the "new" button is on unless a subclass's toolbar turns it off */
	protected void init() {
		// Set before super.init, which builds the toolbar.
		addNewTbBt = true;
		super.init();
	}

	protected void setupBForm() {
		bForm = new btPurchOrderForm("", this);
		desktop.add(bForm, TOOLLAYER);
	}

	protected void createTheList() {
		docList = new OrderListPurchases("Purchase Orders", desktop);
	}

	protected void printList() {
		printListR("orderListReport", "Purchase Order List");
	}

	protected void newForm() {
		// A null record id opens an empty, editable purchase order.
		PurchaseOrderDetails doc = new PurchaseOrderDetails("Purchase Order", this, null);
		setFormLocation(doc);
	}
}
