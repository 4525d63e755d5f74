package venice.view.order;

/**
 * The sales pane: the list of sale documents (orders, invoices, receipts), the order bookmark form,
 * a "new" button that opens an empty invoice, and the printed list.
 */
public class SaleOrdersPane extends orderPane {

	public SaleOrdersPane() {
		super();
	}

	/** the "new" button is on */
	protected void init() {
		// Set before super.init, which builds the toolbar.
		addNewTbBt = true;
		super.init();
	}

	protected void createTheList() {
		// The sales list is a plain orderList.
		docList = new orderList("Sale Orders", desktop);
	}

	protected void printList() {
		printListR("orderListReport", "Sale Order List");
	}

	protected void newForm() {
		// A null record id opens an empty invoice.
		InvoiceDetails doc = new InvoiceDetails("Invoice", this, null);
		setFormLocation(doc);
	}
}
