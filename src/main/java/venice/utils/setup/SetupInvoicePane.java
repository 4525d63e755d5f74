package venice.utils.setup;

/**
 * The captions printed on invoices (list 1) and on the second document type (list 2).
 * Each caption key is read as the setting KEY_v_EN; ReportUtils reads the values by their
 * position in the lists: 1 order id, 2 lines ("1" shows them), 3 memo, 4 notes, 5 date, 6 due,
 * 7 total, 8 paid, 10 subtotal, 11 tax, 12 freight, 13 discount, 14 customer, 15 address ("1").
 */
public class SetupInvoicePane
{
	/**
	 * The two lists are parallel and read by position from 0, with the title at 0; inserting or
	 * moving an entry shifts every later value in both lists.
	 */
	public static String[] captionsInclude1 = {"INVOICE_TITLE", "INVOICE_ORDER_ID", "INVOICE_LINES",
		"INVOICE_MEMO", "INVOICE_NOTES", "INVOICE_DATE", "INVOICE_DUE", "INVOICE_TOTAL", "INVOICE_PAID",
		"INVOICE_TERMS", "INVOICE_SUBTOTAL", "INVOICE_TAX", "INVOICE_FREIGHT", "INVOICE_DISCOUNT",
		"INVOICE_CUSTOMER", "INVOICE_ADDRESS"};
	public static String[] captionsInclude2 = {"QUOTE_TITLE", "QUOTE_ORDER_ID", "QUOTE_LINES",
		"QUOTE_MEMO", "QUOTE_NOTES", "QUOTE_DATE", "QUOTE_DUE", "QUOTE_TOTAL", "QUOTE_PAID",
		"QUOTE_TERMS", "QUOTE_SUBTOTAL", "QUOTE_TAX", "QUOTE_FREIGHT", "QUOTE_DISCOUNT",
		"QUOTE_CUSTOMER", "QUOTE_ADDRESS"};
}
