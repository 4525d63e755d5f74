/*
 * Builds a Swing dialog that moves money between two cash accounts and, on save, writes one
 * transaction row plus two journal records. resetBankAccountB sets the source combo bankAccountB
 * from a linked account id. It then refills the target combo bankAccount1B with the other cash
 * accounts, leaving out the undeposited account. The overridden panel builders create the fields
 * that savePressed later reads (totalF, checkDateChooser, commentRefF, bankAccount1B), so they
 * must have run before a reset or a save. savePressed maps both selected names to account numbers,
 * stores the transaction, then attaches journal lines to the newest transaction id.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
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
import venice.view.ConfigureAttr;
import venice.view.utils.ATextField;

/*
 * Dialog which creates a transfer between two
 * cash accounts.
 */
public class TransferDetails extends DepositDetails {

	ATextField comment;
	/**
	 * Reference field built in createTopBand; its text is stored as the transaction's Reference.
	 */
	protected ATextField commentRefF;

	String accountName = null;

	/**
	 * Target account combo, created empty in createCenter and filled only through
	 * createBankAccountB.
	 */
	protected JComboBox bankAccount1B;

	public TransferDetails(String title, Object parent) {

		super(null, parent);
	}

	/**
	 * Constructor 
	 *
	 */
	public TransferDetails(String title, Object parent, String recordId) {
		super(null, parent, recordId);
	}

	/**
	 * Create top part.
	 */
	@Override
	protected JPanel createTop() {
		String titleStr = PropNames.getS("bt_new_transfer");
		return createTop(titleStr);
	}

	/**
	 * Create top part.
	 */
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
		// createLeftTopA builds the date chooser and the amount field totalF, so totalF exists
		// only after this call.
		rightLeft.add(createLeftTopA(), BorderLayout.NORTH);

		JPanel right = new JPanel(new FlowLayout());
		right.setBackground(Color.WHITE);

		right.add(rightLeft);
		right.add(new JLabel("    "));

		panel.add(left, BorderLayout.CENTER);
		panel.add(right, BorderLayout.EAST);

		return panel;
	}

	/**
	 * Set pay amount
	 */
	public void setPayAmount(String val) {
		// Writes into totalF, the field savePressed validates and saves, not into payAmount.
		totalF.setText(val);
	}

	@Override
	public void resetBankAccountB(String linkedAccountId) {

		// get regular account name.
		HashMap<String, String> dataMap = AccountInfoDetails.getAccountCashAccNuMap();
		// The cash map is keyed by account name with numbers as values; inverting it lets a number
		// find its name, e.g. {"Cheque"->"1-1100"} becomes {"1-1100"->"Cheque"}.
		dataMap = Utils.invertMap(dataMap);

		String accName = (String) dataMap.get(linkedAccountId);

		// If no cash account has this number, undepAcc is null, and createBankAccountB then
		// excludes nothing on its behalf.
		String undepAcc = (String) dataMap.get("1-1600");//undeposited acc.

		// An unknown or empty id leaves both combos as they were.
		if (accName != null && accName.length() > 0) {
			bankAccountB.removeAllItems();
			bankAccountB.addItem(accName);

			// reset
			bankAccount1B.removeAllItems();

			// The source account and the undeposited account are kept out of the target list, so a
			// transfer cannot go from an account to itself.
			createBankAccountB(accName, undepAcc);

		}
	}

	/* ********************** Action performed methods. *********************** */

	/**
	 * Mapped to "Save" button.
	 *
	 */
	// OVERWRITTEN
	@Override
	public void savePressed() {

		// system validation
		double val = totalF.getValue();
		// Only an exact zero is rejected; the red border is the sole feedback and nothing is
		// written.
		if (val == 0) {
			totalF.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
			return;
		}

		// One formatted string serves as both Debit and Credit, so the two sides of the transfer
		// always match.
		String amountS = NumberUtils.showMoney(val);

		double creditAmount = totalF.getValue();
		double debitAmount = creditAmount;
		Date date = checkDateChooser.getDate();
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);

		String bankAccountS = (String) bankAccountB.getSelectedItem();
		String bankAccount1S = (String) bankAccount1B.getSelectedItem();

		// Combo entries are names; they are turned back into account numbers here.
		String bankAccountN = AccountInfoDetails.getAccNumberCash(bankAccountS);
		String bankAccount1N = AccountInfoDetails.getAccNumberCash(bankAccount1S);

		// An empty number on either side aborts the save silently, with the dialog left open.
		if (bankAccountN.length() == 0 || bankAccount1N.length() == 0) {
			return;
		}

		String transfer = PropNames.getS("bt_new_transfer");

		Hashtable<String, String> dta = new Hashtable<String, String>();
		dta.put("Transaction_Date", dateS);
		dta.put("Debit", amountS);
		dta.put("Credit", amountS);
		dta.put("Tax", "0.0");
		dta.put("Debit_Account", bankAccountN);
		dta.put("Conducted_By", payTo.getText());
		dta.put("Comment", transfer);
		dta.put("Reference", commentRefF.getText());
		dta.put("Classification", "Transfer");
		dta.put("State", "Confirmed");

		String[] attrStr = TransactionUtils.transactionsAStrSave;
		// Writes the row to TransactionInfo, with the new TRANSACTION_ID built from the GL number
		// template.
		ConfigureAttr.writeTextTemplToDB(
				"TransactionInfo",
				attrStr,
				dta,
				"TRANSACTION_ID",
				NumberUtils.getGLNumberTemplate(),
				"");

		// get last
		recordId = TransactionsTableModel.getLastTransactionId();

		// recordId is read as the newest transaction id right after the write, so both journal
		// records attach to the row just saved; the target account is passed true, the source
		// false.
		TransactionUtils.createJournalRecord(recordId, bankAccount1N, amountS, dateS, true);
		TransactionUtils.createJournalRecord(recordId, bankAccountN, amountS, dateS, false);

		// OVERWRITTEN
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

		// This placement is short-lived: dummyPanel takes CENTER below, and the caption is later
		// moved into dummyPanelR.
		topMargin.add(caption, BorderLayout.CENTER);

		// The source combo comes from the parent's no-argument builder; resetBankAccountB later
		// narrows it to one name.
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

		// A Swing component has one parent, so adding caption here removes it from topMargin.
		dummyPanelR.add(caption);
		dummyPanelR.add(commentRefF);
		dummyPanelR.add(logo);
		topMargin.add(dummyPanelR, BorderLayout.EAST);

		return topMargin;
	}

	/**
	 * Create center panel which holds the target account box.
	 * All widgets have same color.
	 */
	@Override
	protected JPanel createCenter() {

		JPanel panel = new JPanel(new BorderLayout());
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		panel.setBackground(Color.WHITE);
		bottom.setBackground(Color.WHITE);

		bottom.add(new JLabel("      "));

		// Left empty here; resetBankAccountB clears and fills it once a linked account is known.
		bankAccount1B = new JComboBox();
		bankAccount1B.setBackground(Color.WHITE);

		JPanel dummy = new JPanel(new BorderLayout());

		dummy.add(new JLabel("                  "), BorderLayout.WEST);
		dummy.add(new JLabel("     "), BorderLayout.EAST);
		dummy.add(bankAccount1B, BorderLayout.CENTER);

		panel.add(dummy, BorderLayout.NORTH);
		panel.add(bottom, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Fill the target account box, skipping the excluded accounts.
	 */
	public void createBankAccountB(String exclude, String exclude1) {

		// The order follows the HashMap key set, so the list is not sorted; a name equal to either
		// exclusion is skipped, and a null exclusion matches nothing.
		Vector<String> accounts = new Vector<String>(AccountInfoDetails.getAccountCashAccNuMap().keySet());
		for (String acc : accounts) {
			if (!acc.equals(exclude) && !acc.equals(exclude1)) {
				bankAccount1B.addItem(acc);
			}
		}
	}

	/**
	 * Create the top A part .. left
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
		// The transfer date defaults to today.
		checkDateChooser.setDate(new Date());
		panel0.add(checkDateChooser, BorderLayout.CENTER);

		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottom.setBackground(Color.WHITE);

		payAmount = new ATextField();

		// This instance replaces any earlier totalF; setPayAmount and savePressed both use it.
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
