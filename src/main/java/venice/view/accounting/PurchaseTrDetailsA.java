/*
 * Pays a supplier from a cash account by reusing the sale payment form of SaleTrDetailsA and
 * overriding only what differs. The party box lists suppliers, the order table lists the
 * supplier's purchase orders, and the top band names the cash account to withdraw from. Saving
 * debits the default payable purchase account and credits the ledger account of the chosen cash
 * account. Loading a stored payment reselects its cash account from the credit side, and the
 * report reads the loaded transaction.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.customer.CustomerTableModelA;
import venice.view.order.confirmedOrderListPane;
import venice.view.utils.AComboBox;

/**
 * Purchase payment: pays delivered purchase orders of a supplier from a cash account.
 * The form is the sale payment form with the supplier in place of the customer: the
 * payables account is debited and the chosen cash account credited.
 */
public class PurchaseTrDetailsA extends SaleTrDetailsA {

	public PurchaseTrDetailsA(String title, Object parent) {
		super(title, parent);
	}

	public PurchaseTrDetailsA(String title, Object parent, String recordId) {
		super(title, parent, recordId);
	}

	public PurchaseTrDetailsA(String title, Object parent, String recordId, String supplierId) {
		super(title, parent, recordId, supplierId);
	}

	/**
	 * The parent's loading runs first; only an existing payment (recordId set) has a stored credit
	 * account, which is mapped back to its cash account id so the box shows the account the money
	 * left.
	 */
	void setTheData() {
		super.setTheData();
		if (recordId != null) {
			// the cash account of a purchase payment is the credited one
			String creditAccount = dtaHTransactionInfo.get("Credit_Account");
			bankAccount.setSelectedItem(AccountCashTableModel.getTheCashAccIDByLink(creditAccount));
		}
	}

	/**
	 * Builds the double entry and hands it to the parent's saveTransactions. The total is
	 * formatted as money, the debit is the default "Payable"/"Purchase" account, and the credit is
	 * the ledger number mapped from the selected cash account name. The entry is labelled
	 * "Purchase Payment" with the "Purchase Paid: " prefix.
	 */
	String saveTransactions() {
		String totalAmount = NumberUtils.showMoney(totalF.getValue().doubleValue());
		String comment = commentF.getText();
		String ref = referenceF.getText();
		String account = (String) bankAccount.getSelectedItem();
		String conductedBy = (String) customerB.getSelectedId();
		Date theDate = orderDateChooser.getDate();
		String debitAcc = TransactionUtils.getDefaultAccount("Payable", "Purchase");
		String creditAcc = AccountInfoDetails.getAccountCashAccNuMap().get(account);
		return saveTransactions(debitAcc, creditAcc,
				totalAmount, comment, ref, conductedBy,
				theDate, orderIds, "Purchase Payment", recordId,
				"Purchase Paid: ", projectId);
	}

	/** the suppliers; choosing one lists its delivered purchase orders */
	AComboBox createCustomerNameB() {
		// Each action event runs selectCustomerData, and the box is editable, so a typed name
		// triggers it as well as a picked one.
		AComboBox supplierB = new AComboBox(new CustomerTableModelA(2), 270, true);
		supplierB.setEditable(true);
		supplierB.setBackground(new Color(30, 30, 50));
		supplierB.setForeground(Color.WHITE);
		supplierB.setPreferredSize(new Dimension(150, 24));
		supplierB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectCustomerData();
			}
		});
		supplierB.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
		return supplierB;
	}

	/**
	 * dummy is emptied before the new table is added, so only the current supplier's list is
	 * shown; this form is passed in so the list can refer back to it.
	 */
	void attachOrderTable() {
		String supplier = (String) customerB.getSelectedId();
		dummy.removeAll();
		theTable = confirmedOrderListPane.createThePurchaseList(supplier, projectId, this);
		theTable.setBackground(Color.WHITE);
		theTable.setBorder(new EmptyBorder(0, 0, 0, 0));
		dummy.add(theTable, BorderLayout.CENTER);
	}

	/**
	 * Only the title text is changed, so the parent's createTop must have set title before this
	 * line runs.
	 */
	protected JPanel createTop() {
		JPanel panel = super.createTop();
		title.setText(AccountingUtils.TYPE_PURCHASE_PAYMENT_L);
		return panel;
	}

	/**
	 * The band is built here in full, not taken from the parent, and customerB and bankAccount are
	 * assigned here. They must exist before saveTransactions or attachOrderTable read them.
	 */
	protected JPanel createTopBand() {
		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(new Color(30, 30, 50));
		caption = new JLabel(PropNames.getS("bt_report_supplier") + ": ");
		caption.setForeground(Color.white);
		customerB = createCustomerNameB();
		bankAccount = createBankAccountB();

		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(new Color(30, 30, 50));
		dummyPanel.add(caption);
		dummyPanel.add(customerB);
		JLabel caption1 = new JLabel("          " + PropNames.getS("bt_payment_withdraw_from") + ": ");
		caption1.setForeground(Color.white);
		dummyPanel.add(caption1);
		dummyPanel.add(bankAccount);
		dummyPanel.add(new JLabel("      "));
		topMargin.add(dummyPanel, BorderLayout.CENTER);

		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		topMargin.add(logo, BorderLayout.EAST);
		return topMargin;
	}

	/**
	 * parNames and parValues are parallel '|'-separated lists, where the n-th caption labels the
	 * n-th value, so entries must be added or removed in pairs. The amount is read from the
	 * transaction's Debit column.
	 */
	protected void reportPressed(String title, String reportName) {
		parNames = "Title" + "|" + PropNames.getS("bt_report_transaction_id") + "|" + PropNames.getS("bt_report_supplier")
				+ "|" + PropNames.getS("bt_transaction_date") + "|" + PropNames.getS("bt_payment_amount")
				+ "|" + PropNames.getS("bt_payment_state") + "|" + PropNames.getS("bt_transaction_ref")
				+ "|" + PropNames.getS("bt_transaction_comment") + "|";
		String supplier = (String) customerB.getSelectedItem();
		parValues = "Purchase Transaction " + "|" + recordId + "|" + supplier + "|" + dtaHTransactionInfo.get("Transaction_Date")
				+ "|" + dtaHTransactionInfo.get("Debit") + "|" + dtaHTransactionInfo.get("State")
				+ "|" + dtaHTransactionInfo.get("Reference") + "|" + dtaHTransactionInfo.get("Comment") + "|";
		reportPressedRCap("orderListAReport", AccountingUtils.TYPE_PURCHASE_PAYMENT_L, orderTableModel);
	}
}
