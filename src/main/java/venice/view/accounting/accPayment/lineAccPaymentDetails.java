/*
 * Declares an empty package-private class with no fields or methods.
 */
package venice.view.accounting.accPayment;

class lineAccPaymentDetails
{
}
