/*
 * Variant of the transfer dialog in which one side is the account number held in accountId and the
 * other is the name picked in bankAccountB. savePressed validates the amount and resolves the
 * picked name with getAccNumber. It then hands both numbers to TransactionUtils.transferMoney in a
 * single call instead of writing the row and journal lines itself. resetBankAccountB still refills
 * bankAccount1B, now from all account names, but savePressed never reads it. accountId must be set
 * through setAccountId before saving.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.utils.ATextField;

/**
 * Dialog which displays transfer details to
 * create transfer between accounts.
 */
public class TransferDetailsGl extends TransferDetails {

	/**
	 * Starts empty, so savePressed returns without writing until setAccountId supplies a non-empty
	 * number.
	 */
	String accountId = "";

	public TransferDetailsGl(String title, Object parent) {

		super(null, parent);
	}

	/**
	 * Constructor 
	 *
	 */
	public TransferDetailsGl(String title, Object parent, String recordId) {
		super(null, parent, recordId);
	}

	@Override
	protected JPanel createTop() {
		String titleStr = PropNames.getS("bt_new_transfer");
		return createTop(titleStr);
	}

	/**
	 * Creates top part.
	 */
	@Override
	protected JPanel createTop(String titleStr) {

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);

		JPanel left = new JPanel(new VerticalFlowLayout());
		left.setBorder(new EmptyBorder(15, 45, 5, 5));
		left.setBackground(Color.WHITE);

		title = new JLabel(titleStr);
		title.setFont(new Font("Curier", Font.BOLD, 22));
		left.add(title);

		payAmount = new ATextField();
		payAmount.setBorder(new EmptyBorder(0, 0, 0, 0));

		payTo = new ATextField();
		payTo.setBorder(new EmptyBorder(0, 0, 0, 0));

		left.add(new JLabel(" "));
		left.add(new JLabel(" "));

		JPanel rightLeft = new JPanel(new BorderLayout());
		rightLeft.setBackground(Color.WHITE);
		// Dispatches to this class's createLeftTopA, which creates totalF and the date chooser.
		rightLeft.add(createLeftTopA(), BorderLayout.NORTH);

		JPanel right = new JPanel(new FlowLayout());
		right.setBackground(Color.WHITE);

		right.add(rightLeft);
		right.add(new JLabel("    "));

		panel.add(left, BorderLayout.CENTER);
		panel.add(right, BorderLayout.EAST);

		return panel;
	}

	@Override
	public void setPayAmount(String val) {
		// Same as the parent: the value lands in totalF.
		totalF.setText(val);
	}

	@Override
	public void resetBankAccountB(String linkedAccountId) {

		// get regular account name.
		HashMap<String, String> dataMap = AccountInfoDetails.getAccountCashAccNuMap();
		// Name lookup by number, as in the parent; the source name and the undeposited name are
		// still taken from the cash map.
		dataMap = Utils.invertMap(dataMap);

		String accName = (String) dataMap.get(linkedAccountId);

		String undepAcc = (String) dataMap.get("1-1600");//undeposited acc.

		if (accName != null && accName.length() > 0) {
			bankAccountB.removeAllItems();
			bankAccountB.addItem(accName);

			// reset
			bankAccount1B.removeAllItems();

			// Calls this class's override, so the candidates come from all account names, not only
			// cash accounts.
			createBankAccountB(accName, undepAcc);

		}
	}

	// GETTERS/ SETTERS
	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	/* ************************* Action performed methods. ********************* */

	/**
	 * Mapped to "Save" button.
	 *
	 */
	// OVERWRITTEN
	@Override
	public void savePressed() {

		// system validation
		double val = totalF.getValue();
		// An exact zero is refused with a red border; nothing is saved.
		if (val == 0) {
			totalF.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
			return;
		}

		String amountS = NumberUtils.showMoney(val);

		double creditAmount = totalF.getValue();
		double debitAmount = creditAmount;
		// The Date object itself is passed on; no formatting happens in this method.
		Date date = checkDateChooser.getDate();

		String bankAccountS = (String) bankAccountB.getSelectedItem();

		// Uses getAccNumber rather than getAccNumberCash, so the picked name is resolved through
		// the general account lookup.
		String bankAccountN = AccountInfoDetails.getAccNumber(bankAccountS);
		String bankAccount1N = accountId;

		// A missing source number or an unset accountId ends the save silently.
		if (bankAccountN.length() == 0 || bankAccount1N.length() == 0) {
			return;
		}

		String transfer = PropNames.getS("bt_new_transfer");

		// accountId goes first and the picked account second, with the formatted amount, the
		// dialog title as comment, the Ref text, the payTo text, the date and classification
		// "Transfer".
		TransactionUtils.transferMoney(
			bankAccount1N,
			bankAccountN,
			amountS,
			transfer,
			commentRefF.getText(),
			payTo.getText(),
			date,
			"Transfer");

		// The dialog closes before the list refreshes, as in the parent.
		closePressed();

		// refresh
		refreshList();
	}

	/*
	* Create the top panel, with banking details.
	*/
	@Override
	protected JPanel createTopBand() {

		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(new Color(30, 30, 50));
		topMargin.setForeground(new Color(0, 0, 0));

		JLabel caption = new JLabel(" Ref: ");
		caption.setForeground(Color.white);

		topMargin.add(caption, BorderLayout.CENTER);

		// Source combo from the parent's no-argument builder.
		bankAccountB = createBankAccountB();

		commentRefF = new ATextField(15);

		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(new Color(30, 30, 50));
		dummyPanel.add(new JLabel("       "));
		dummyPanel.add(bankAccountB);
		topMargin.add(dummyPanel, BorderLayout.CENTER);

		// ref
		JPanel dummyPanelR = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		dummyPanelR.setBackground(new Color(30, 30, 50));

		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));

		// Moving caption here takes it out of topMargin, since a component has a single parent.
		dummyPanelR.add(caption);
		dummyPanelR.add(commentRefF);
		dummyPanelR.add(logo);
		topMargin.add(dummyPanelR, BorderLayout.EAST);

		return topMargin;
	}

	/**
	* Create center panel; the target account box is created but not shown.
	* All widgets have same color.
	*/
	@Override
	protected JPanel createCenter() {

		JPanel panel = new JPanel(new BorderLayout());
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		panel.setBackground(Color.WHITE);
		bottom.setBackground(Color.WHITE);

		bottom.add(new JLabel("      "));

		// Still created so that resetBankAccountB and createBankAccountB have a combo to fill.
		bankAccount1B = new JComboBox();
		bankAccount1B.setBackground(Color.WHITE);

		JPanel dummy = new JPanel(new BorderLayout());

		dummy.add(new JLabel("                  "), BorderLayout.WEST);
		dummy.add(new JLabel("     "), BorderLayout.EAST);

		panel.add(bottom, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Fill the target account box with all accounts, skipping the excluded ones.
	 */
	@Override
	public void createBankAccountB(String exclude, String exclude1) {
		
		// Raw map from mapAccountNamesToNumbers; only its keys, taken as account names, are used.
		HashMap accMap = AccountInfoTableModel.mapAccountNamesToNumbers(null);		
		Vector<String> accounts = new Vector<String>(accMap.keySet());
		
		for (String acc : accounts) {
			if (!acc.equals(exclude) && !acc.equals(exclude1)) {
				bankAccount1B.addItem(acc);
			}
		}
	}

	/**
	 * Creates the top A part .. left
	 */
	@Override
	protected JPanel createLeftTopA() {

		JPanel panel = new JPanel(new VerticalFlowLayout());
		panel.setBackground(Color.WHITE);

		JPanel panel0 = new JPanel(new BorderLayout());
		panel0.setBackground(Color.WHITE);
		panel0.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));

		//date chooser
		String dateS = PropNames.getS("bt_invoice_date");
		panel0.add(new JLabel(dateS + "   "), BorderLayout.WEST);
		// Date defaults to today.
		checkDateChooser.setDate(new Date());
		panel0.add(checkDateChooser, BorderLayout.CENTER);

		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottom.setBackground(Color.WHITE);

		payAmount = new ATextField();

		// This totalF is the one setPayAmount and savePressed use.
		totalF = new ANumericField(10, 16);

		totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));

		String titleS = PropNames.getS("bt_payment_amount");
		JLabel totalL = new JLabel(titleS + "  ");

		bottom.add(totalL);
		bottom.add(totalF);

		panel.add(panel0);
		panel.add(new JLabel("   "));
		panel.add(new JLabel("   "));
		panel.add(bottom);
		panel.add(new JLabel("   "));
		panel.add(new JLabel("   "));

		return panel;
	}
}
