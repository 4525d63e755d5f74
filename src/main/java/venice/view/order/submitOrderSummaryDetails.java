/*
 * Order summary window whose button row depends on the order's type and processing state, read
 * from dtaHOrder. "In Progress" orders get a Modify button. Orders that are not a Quote, not an
 * Invoice and not Delivered get a fulfil button. Delivered orders that are not a Quote get a paid
 * button and a Print Invoice button instead. ProcessPressed sends invoices through fulfilment and
 * moves other types to "In Progress".
 */
package venice.view.order;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

public class submitOrderSummaryDetails extends theOrderSummaryDetails {

	public static final String CANT_CREATE_MESSAGE = "Transaction record can't be created, as Debit / Credit Accounts are not configured "
			+ "\nConfigure the accounts in Setup->Accounts and repeat the operation";

	public submitOrderSummaryDetails(JFrame f, Object parent, int saleOrPurch) {
		super(f, parent, saleOrPurch);

	}

	public submitOrderSummaryDetails(JFrame f, Object parent) {
		super(f, parent);
	}

	public submitOrderSummaryDetails(JFrame f, Object parent, String recId) {
		super(f, parent, recId);
	}

	public submitOrderSummaryDetails(JFrame f, Object parent, int saleOrPurch,
			String customerId) {
		super(f, parent, saleOrPurch);
		// The parent constructor runs first, then customerB loads the data for the given customer.
		customerB.downloadTheCustomerData(customerId);

	}

	protected void init() {

		super.init();

	}

	protected JPanel theButtonPanel() {

		JPanel buttonPanel = super.theButtonPanel();

		// Both values come from the loaded order header, and together they decide which buttons
		// are added below.
		String type = (String) dtaHOrder.get("Order_Type_Qualifier");
		String state = (String) dtaHOrder.get("Processing_State");

		if (state.equals("In Progress")) {
			JButton change = new JButton();
			JPanel changeP = Utils.specifyBtn(this, change,
					"<HTML><FONT COLOR=#FFFF00>Modify</FONT></HTML>");
			// The listener's statusBrodcusterExecute hands back the statusData returned by
			// UpdatePressed.
			change.addActionListener(new statusListenerUpdate() {
				public statusData statusBrodcusterExecute() {
					return submitOrderSummaryDetails.this.UpdatePressed();
				}
			});

			buttonPanel.add(changeP);
		}
		// Either normal invoice or orderFulfill

		if (!type.equals("Quote") && !type.equals("Invoice")
				&& !state.equals("Delivered")) {
			JButton fulfillBt = new JButton();
			Utils.specifyButtonScaled(this, fulfillBt, 27, 27, "ic_pay_1.png",
					"ci.gif", "ci.gif", 5);
			fulfillBt.addActionListener(new statusListenerUpdate() {
				public statusData statusBrodcusterExecute() {

					return submitOrderSummaryDetails.this.orderFulfillPressed();
				}
			});

			buttonPanel.add(fulfillBt);
		} else {
			// Quotes get no button at all. An Invoice still in "Received" also gets none, since
			// only Delivered orders pass this test.
			if (!type.equals("Quote") && state.equals("Delivered")) {

				JButton fulfillBt = new JButton();
				Utils.specifyButtonScaled(this, fulfillBt, 27, 27,
						"ic_pay_1.png", "ci.gif", "ci.gif", 5);
				fulfillBt.addActionListener(new statusListenerUpdate() {
					public statusData statusBrodcusterExecute() {

						return submitOrderSummaryDetails.this
								.orderPaidPressed();
					}
				});
				buttonPanel.add(fulfillBt);

				JButton invoiceButton = new JButton("PRINT INVOICE");
				invoiceButton.setBackground(new Color(30, 30, 50));
				invoiceButton.setForeground(Color.WHITE);
				invoiceButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {

						submitOrderSummaryDetails.this.PrintInvPressed();
					}
				});
				// A blank label acts as a spacer between the paid button and the invoice button.
				buttonPanel.add(new JLabel("                 "));
				buttonPanel.add(invoiceButton);

			}
		}
		return buttonPanel;
	}

	/**
	 * An Invoice goes straight to fulfilment, and every other type is moved to the "In Progress"
	 * state with an empty second argument.
	 */
	public statusData ProcessPressed() {
		String type = (String) dtaHOrder.get("Order_Type_Qualifier");
		if (type.equals("Invoice"))
			return orderFulfillPressed();
		else
			return statusiButtonPressed("In Progress", "");
	}

	public void displayDetails(TheDetails doc) {
		super.displayDetails(doc);
		// stAllocate is hidden after the parent has displayed the details.
		stAllocate.setVisible(false);
	}

}
