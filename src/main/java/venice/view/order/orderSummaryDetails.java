/*
 * Package-private class with no members or behaviour.
 */
package venice.view.order;

class orderSummaryDetails {
}
