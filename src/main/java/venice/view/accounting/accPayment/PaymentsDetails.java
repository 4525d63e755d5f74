package venice.view.accounting.accPayment;

import java.util.Vector;

import javax.swing.JFrame;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheDetails;

/**
 * Payment details (AccPaymentHeader). Only the constructors its subclasses call and the payment
 * number generator are here; the screen's other members come with the accounting module.
 */
public class PaymentsDetails extends TheDetails {

	/** a new payment */
	public PaymentsDetails(JFrame f, Object listFormIn) {
		super("Payment", listFormIn, true);
	}

	/** the payment with the number key */
	public PaymentsDetails(JFrame f, Object listFormIn, String key) {
		super("Payment", listFormIn, key, true);
	}

	/** a new payment */
	public PaymentsDetails(JFrame f, Object listFormIn, String key, String dataF) {
		super("Payment", listFormIn, true);
	}

	/**
	 * The next payment number: one above the highest Payment_ID of AccPaymentHeader, or 10000
	 * when there is none.
	 */
	public static String paymentNumber() {
		String recordID = "10000";
		Vector results = new Vector();

		String query = "SELECT MAX(Payment_ID) + 1 FROM AccPaymentHeader";

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, results);

		if (results.size() > 0) {
			recordID = (String) results.elementAt(0);
		}

		return recordID;
	}
}
