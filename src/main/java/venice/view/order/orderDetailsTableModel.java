/*
 * Empty package-private class with no fields or methods.
 */
package venice.view.order;

class orderDetailsTableModel{
}
