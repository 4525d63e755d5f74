package venice.view.accounting.accIncome;

import javax.swing.JFrame;

/**
 * Receipt record: as accIncomeDetails with qualifier "Receipt"; the tax of its payments is added
 * on top of the amount.
 */
public class accIncomePDetails extends accIncomeDetails {

	/** a new receipt */
	public accIncomePDetails(JFrame f, Object parent) {
		super(f, parent);
	}

	/** the receipt with Payment_Number recordId */
	public accIncomePDetails(JFrame f, Object parent, String recordId) {
		super(f, parent, recordId);
	}

	/**
	 * Stored as Payment_Type_Qualifier and used as the window and tab title.
	 */
	protected String paymentQualifier() {
		return "Receipt";
	}

	/**
	 * Passed to the payments panel: tax is added on top of the amount.
	 */
	protected int itemType() {
		return 1;
	}
}
