/*
 * Edits one deposit or receipt header row of AccPaymentHeader in a details window. init2 fills
 * dtaHAccIncome with empty strings, loads the row when a record number is given, shows it in the
 * form and adds the form tab. It then adds the payments and memo tabs, but only for a record that
 * already has a number. dtaHAccIncome is handed to those panes through setParentData, so the form
 * and the panes read and update one map. Saving a new record first takes the next payment number,
 * then writes the header with an UPDATE that falls back to an INSERT, and only then adds the item
 * and memo tabs. makeIncomePressed is a static helper that posts one received payment as a ledger
 * transaction and, when there is a cash account, a linked cash deposit.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.accounting.AccountCashTableModel;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.transactionsCashDetails;
import venice.view.accounting.transactionsCashDetailsP;
import venice.view.accounting.accPayment.PaymentsDetails;
import venice.view.utils.ATextField;

/**
 * Deposit (income) record: an AccPaymentHeader row with qualifier "Deposit", its payments
 * (AccDepositItem) and memos (AccIncomeNotes). Each payment registers an income transaction.
 */
public class accIncomeDetails extends TheDetails {

	/** header attributes kept in dtaHAccIncome (the payments panel reads and updates them) */
	static final String[] accIncomeAStr = {"Payment_Number", "Payment_ID", "Name", "Comment", "Payee",
			"Credit_Account", "Debit_Account", "Cash_Account", "Tax_Account", "Tax_Type", "Amount", "Tax",
			"Payment_Type_Qualifier"};

	/**
	 * Maps each form caption to its component and is filled by addField; a repeated caption would
	 * replace the earlier entry.
	 */
	protected Hashtable feildLHAccIncomeSave = new Hashtable();
	/**
	 * Header values are keyed by the names in accIncomeAStr. init2 puts an empty string under
	 * every key, and downloadTheData turns nulls into empty strings, so the String casts and
	 * length() calls in setupTheData always find a non-null value for these keys.
	 */
	protected Hashtable dtaHAccIncome = new Hashtable();

	/**
	 * Set in init2 from the parent, either directly or through an accIncomeIList; for any other
	 * parent it stays null and refreshList skips it.
	 */
	transactionsInfoPane transactionsInfoPane;
	/**
	 * Both panes are created lazily by setupPanels once the record has a number, and stay null
	 * until then.
	 */
	accIncomeItemDetails incomeItemDetails;
	accIncomeNoteDetails incomeNoteDetails;

	ATextField paymentNumberF, nameF, commentF, payeeF, taxAccountF, amountF, taxF;
	JComboBox incomeAccountF, bankAccountF, taxTypeF, scheduleF;
	DateChooserField dateF, scheduleEndF;
	JPanel accIncome;

	/** a new record */
	public accIncomeDetails(JFrame f, Object parent) {
		super("Deposit", parent, true);
		init2(parent);
	}

	/** the record with Payment_Number recordId */
	public accIncomeDetails(JFrame f, Object parent, String recordId) {
		super("Deposit", parent, recordId, true);
		init2(parent);
	}

	/** "Deposit" here, "Receipt" for accIncomePDetails */
	protected String paymentQualifier() {
		return "Deposit";
	}

	/** tax variant of the payments: 0 tax included in the amount, 1 tax added on top */
	protected int itemType() {
		return 0;
	}

	void init2(Object parent) {
		// This is a virtual call, so a subclass's qualifier ("Receipt" in accIncomePDetails) is
		// used for both the window title and the tab caption.
		setTitle(paymentQualifier());
		if (parent instanceof transactionsInfoPane)
			transactionsInfoPane = (transactionsInfoPane) parent;
		else if (parent instanceof accIncomeIList)
			transactionsInfoPane = ((accIncomeIList) parent).theParent;

		// Every key is filled before the panel is built or data is loaded, so a new record shows
		// empty fields instead of failing on a missing value.
		for (int i = 0; i < accIncomeAStr.length; i++)
			dtaHAccIncome.put(accIncomeAStr[i], "");
		// The fields must exist before setupTheData runs, because it writes into them.
		accIncome = createIncomePanel();
		if (recordId != null && recordId.length() > 0)
			downloadTheData(recordId);
		setupTheData();
		((JTabbedPane) tabs).addTab(paymentQualifier(), null, accIncome);
		// A new record has no number yet, so its item and memo tabs are added later by
		// savePressed.
		if (recordId != null && recordId.length() > 0)
			setupPanels();
	}

	JPanel createIncomePanel() {
		paymentNumberF = new ATextField(20);
		paymentNumberF.setEditable(false);
		nameF = new ATextField(20);
		commentF = new ATextField(20);
		payeeF = new ATextField(20);
		// The combo shows account names. setupTheData maps the stored Credit_Account number to a
		// name, and savePPressed maps the selected name back with getAccountNumber.
		incomeAccountF = AccountInfoTableModel.createInfoAccountPr("4-");
		// The items are the keys of the cash-account map. savePPressed looks the selected key up
		// in the same map to get the Debit_Account number and stores the key itself as
		// Cash_Account.
		bankAccountF = new JComboBox(new Vector(AccountInfoDetails.getAccountCashAccNuMap().keySet()));
		taxTypeF = TaxTableModel.createtaxTypeB();
		taxAccountF = new ATextField(20);
		// This is the default tax account of a new record; setupTheData overwrites it only when
		// the loaded Tax_Account is non-empty.
		taxAccountF.setText("2-1110");
		amountF = new ATextField(20);
		// Amount and tax are read-only here: they come from dtaHAccIncome, which the payments pane
		// shares, and showAmounts redisplays them.
		amountF.setEditable(false);
		taxF = new ATextField(20);
		taxF.setEditable(false);
		dateF = new DateChooserField();
		dateF.setDate(new Date());
		scheduleF = new JComboBox(new String[] {"", "Once", "Weekly", "Monthly", "Quarterly"});
		scheduleEndF = new DateChooserField();

		JPanel p = new JPanel(new LabeledPairLayout());
		addField(p, "Payment Number", paymentNumberF);
		addField(p, "Name", nameF);
		addField(p, "Comment", commentF);
		addField(p, "Payee", payeeF);
		addField(p, "Income Account", incomeAccountF);
		addField(p, "Bank Account", bankAccountF);
		addField(p, "Tax Type", taxTypeF);
		addField(p, "Tax Account", taxAccountF);
		addField(p, "Amount", amountF);
		addField(p, "Tax", taxF);
		addField(p, "Date ", dateF);
		addField(p, "Income Schedule", scheduleF);
		addField(p, "Schedule End Date", scheduleEndF);

		JPanel out = new JPanel(new BorderLayout());
		out.add(thePanelButtonPanel("AccIncome", false), BorderLayout.NORTH);
		JScrollPane sp = new JScrollPane(p);
		sp.getViewport().setBackground(Color.WHITE);
		out.add(sp, BorderLayout.CENTER);
		return out;
	}

	/**
	 * Puts the caption as a right-aligned label into LabeledPairLayout's "label" slot and the
	 * field into its "field" slot, then records the field under its caption.
	 */
	void addField(JPanel p, String caption, Component field) {
		p.add(new JLabel(caption, JLabel.RIGHT), "label");
		p.add(field, "field");
		feildLHAccIncomeSave.put(caption, field);
	}

	/** the payments and memo tabs, once the record has a number */
	protected void setupPanels() {
		// The null checks mean a second call adds no duplicate tabs.
		if (incomeItemDetails == null) {
			// itemType() picks the tax variant of the payments: 0 for a deposit here, 1 for a
			// receipt in accIncomePDetails.
			incomeItemDetails = new accIncomeItemDetails(tabs, recordId, itemType());
			incomeItemDetails.setParentData(dtaHAccIncome);
			incomeItemDetails.setParentClass(this);
		}
		if (incomeNoteDetails == null) {
			incomeNoteDetails = new accIncomeNoteDetails(tabs, recordId);
			incomeNoteDetails.setParentData(dtaHAccIncome);
		}
	}

	protected void downloadTheData(String recordId) {
		UseDB.getInstance(Utils.dbName);
		Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM AccPaymentHeader WHERE Payment_Number=?",
				recordId);
		for (int i = 0; i < accIncomeAStr.length; i++) {
			// Keys of the returned row are looked up in upper case, so "Credit_Account" is read as
			// "CREDIT_ACCOUNT"; a column absent from the row is stored as an empty string.
			String value = row.get(accIncomeAStr[i].toUpperCase());
			dtaHAccIncome.put(accIncomeAStr[i], value == null ? "" : value);
		}
	}

	/** shows dtaHAccIncome in the fields */
	protected void setupTheData() {
		// The number shown is recordId itself, not the loaded Payment_Number.
		paymentNumberF.setText(recordId == null ? "" : recordId);
		nameF.setText((String) dtaHAccIncome.get("Name"));
		commentF.setText((String) dtaHAccIncome.get("Comment"));
		payeeF.setText((String) dtaHAccIncome.get("Payee"));
		String income = (String) dtaHAccIncome.get("Credit_Account");
		if (income.length() > 0)
			incomeAccountF.setSelectedItem(AccountInfoTableModel.getAccountName(income));
		String bank = (String) dtaHAccIncome.get("Debit_Account");
		// Debit_Account holds the linked number; getTheCashAccIDByLink maps it back to the
		// cash-account key that the combo lists.
		if (bank.length() > 0)
			bankAccountF.setSelectedItem(AccountCashTableModel.getTheCashAccIDByLink(bank));
		String taxType = (String) dtaHAccIncome.get("Tax_Type");
		if (taxType.length() > 0)
			taxTypeF.setSelectedItem(taxType);
		String taxAccount = (String) dtaHAccIncome.get("Tax_Account");
		if (taxAccount.length() > 0)
			taxAccountF.setText(taxAccount);
		showAmounts();
	}

	void showAmounts() {
		amountF.setText(NumberUtils.showMoney(money((String) dtaHAccIncome.get("Amount"))));
		taxF.setText(NumberUtils.showMoney(money((String) dtaHAccIncome.get("Tax"))));
	}

	/** amounts are kept as read from the database or as currency text (e.g. "$12.00") */
	static double money(String value) {
		if (value == null)
			return 0;
		// If processDollarAmount leaves an empty string, the value counts as 0 instead of being
		// passed to stringToMoney; "$12.00" reaches stringToMoney as a plain amount.
		String s = Utils.processDollarAmount(value);
		return s.length() == 0 ? 0 : NumberUtils.stringToMoney(s);
	}

	/** a new record gets the next payment number; returns the record id */
	String setupTheDataVals(boolean newRecord) {
		// Only a new record draws a number from PaymentsDetails.paymentNumber; an existing one
		// keeps its recordId.
		if (newRecord)
			recordId = PaymentsDetails.paymentNumber();
		paymentNumberF.setText(recordId);
		return recordId;
	}

	public void savePressed() {
		// Order matters for a new record. The number must be assigned before savePPressed, which
		// returns early without a recordId, and setupPanels needs the saved number.
		if (recordId == null || recordId.length() == 0) {
			setupTheDataVals(true);
			savePPressed("AccIncome");
			setupPanels();
		} else {
			setupTheDataVals(false);
			savePPressed("AccIncome");
		}
	}

	/** writes the header (the amounts as kept in dtaHAccIncome) to AccPaymentHeader */
	public void savePPressed(String panelName) {
		// Saves for other panels, and for records that have no number yet, do nothing.
		if (!panelName.equals("AccIncome") || recordId == null || recordId.length() == 0)
			return;
		String bank = ConfigureAttr.getFieldData(bankAccountF);
		// An unknown bank key gives null, which is stored as an empty Debit_Account.
		String bankAccNu = (String) AccountInfoDetails.getAccountCashAccNuMap().get(bank);
		String income = AccountInfoTableModel.getAccountNumber(ConfigureAttr.getFieldData(incomeAccountF));

		dtaHAccIncome.put("Payment_Number", recordId);
		dtaHAccIncome.put("Payment_ID", recordId);
		dtaHAccIncome.put("Name", nameF.getText());
		dtaHAccIncome.put("Comment", commentF.getText());
		dtaHAccIncome.put("Payee", payeeF.getText());
		dtaHAccIncome.put("Credit_Account", income == null ? "" : income);
		dtaHAccIncome.put("Debit_Account", bankAccNu == null ? "" : bankAccNu);
		dtaHAccIncome.put("Cash_Account", bank);
		dtaHAccIncome.put("Tax_Account", taxAccountF.getText());
		dtaHAccIncome.put("Tax_Type", ConfigureAttr.getFieldData(taxTypeF));
		dtaHAccIncome.put("Payment_Type_Qualifier", paymentQualifier());

		// Amount and Tax are written as plain numbers via String.valueOf(double); for example
		// "$12.00" is stored as "12.0".
		String amount = String.valueOf(money((String) dtaHAccIncome.get("Amount")));
		String tax = String.valueOf(money((String) dtaHAccIncome.get("Tax")));
		// Values follow the placeholder order of both statements: eleven column values, then
		// Payment_ID, and last Payment_Number, which is the WHERE key of the UPDATE and the last
		// column of the INSERT.
		Object[] values = {dtaHAccIncome.get("Name"), dtaHAccIncome.get("Comment"), dtaHAccIncome.get("Payee"),
				amount, tax, dtaHAccIncome.get("Cash_Account"), dtaHAccIncome.get("Credit_Account"),
				dtaHAccIncome.get("Debit_Account"), dtaHAccIncome.get("Tax_Account"), dtaHAccIncome.get("Tax_Type"),
				dtaHAccIncome.get("Payment_Type_Qualifier"), recordId, recordId};
		UseDB.getInstance(Utils.dbName);
		// When the update reports 0 rows, no header with this number exists yet, so the same
		// values are inserted; this is how a first save creates the row.
		if (UseDB.update("UPDATE AccPaymentHeader SET Name=?, Comment=?, Payee=?, Amount=?, Tax=?, Cash_Account=?, "
				+ "Credit_Account=?, Debit_Account=?, Tax_Account=?, Tax_Type=?, Payment_Type_Qualifier=?, Payment_ID=? "
				+ "WHERE Payment_Number=?", values) == 0)
			UseDB.update("INSERT INTO AccPaymentHeader (Name, Comment, Payee, Amount, Tax, Cash_Account, "
					+ "Credit_Account, Debit_Account, Tax_Account, Tax_Type, Payment_Type_Qualifier, Payment_ID, "
					+ "Payment_Number) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values);
		showAmounts();
		refreshList();
	}

	protected void refreshList() {
		// The transactions pane search and the parent list are both refreshed; only a parent that
		// is not an accIncomeList falls back to the inherited refresh.
		if (transactionsInfoPane != null)
			transactionsInfoPane.runTheSearch("");
		if (theParent instanceof accIncomeList)
			((accIncomeList) theParent).refreshTheList("");
		else
			super.refreshList();
	}

	/**
	 * Registers a received payment: an income transaction (debit the bank account, credit the
	 * income account, the tax to taxAcc) and, when the bank account has a cash account, a cash
	 * deposit linked to it.
	 */
	public static void makeIncomePressed(String creditAcc, String debitAcc, String cashAccount, String taxAcc,
			String totalAmount, String taxAmount, String recordId, String comment, Date date,
			String paymentComment) {
		// com falls back to the record number when no comment is given, and it is used only in the
		// cash deposit text.
		String com = comment;
		if (com == null || com.length() == 0)
			com = recordId;
		// The bank account is debited and the income account credited. The returned id may be
		// null, in which case the cash deposit is not linked to it.
		String transactionId = TransactionsDetails.createTransaction(debitAcc, creditAcc, taxAcc, totalAmount,
				taxAmount, comment, "Income: " + recordId, "Income", recordId, date, true);
		// Without a cash account, no cash deposit is recorded.
		if (cashAccount != null && cashAccount.length() > 0) {
			String cashTransactionId = transactionsCashDetails.createTransaction(cashAccount, totalAmount, "Deposit",
					"Income: " + com, true, date);
			if (transactionId != null)
				transactionsCashDetailsP.setupTransactionCash(transactionId, cashTransactionId);
		}
	}
}
