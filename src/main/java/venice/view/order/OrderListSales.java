package venice.view.order;

import javax.swing.JDesktopPane;

import venice.utils.JParentPanel;

/**
 * The sales counterpart of OrderListPurchases: the list of sale orders of orderList, kept under
 * this name for the sales lists built on it (OrderTemplateList).
 */
public class OrderListSales extends orderList {

	/**
	 * Both constructors only pass through to orderList; the class adds no behaviour of its own.
	 */
	public OrderListSales(String title, JDesktopPane desktop) {
		super(title, desktop);
	}

	public OrderListSales(String title, JDesktopPane desktop, JParentPanel details) {
		super(title, desktop, details);
	}
}
