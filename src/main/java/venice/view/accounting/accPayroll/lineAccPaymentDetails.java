/*
 * Declares an empty package-private class with no fields or methods.
 */
package venice.view.accounting.accPayroll;

class lineAccPaymentDetails {
}
