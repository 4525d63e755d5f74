/*
 * Edit form for one payment category, a row of AccPaymentHeader. While TheDetails builds the frame
 * it calls theHeadPanel, which creates the data maps and field widgets, loads the row and fills
 * the widgets; init2 then adds the summary tab and builds the save map, which joins the configured
 * header fields to fixed account and number fields. Saving writes that map back through
 * ConfigureAttr, then stores the category as an account number. A new record gets its number only
 * on its first save, and only then are the payment and memo tabs created.
 */
package venice.view.accounting.accPayment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.commons.lang3.StringUtils;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.accounting.AccountCashTableModel;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.taxTableModelA;
import venice.view.graphs.GraphDetails;
import venice.view.organizer.OrganizerPlannerDetails;
import venice.view.organizer.organizerNoteDetails;
import venice.view.utils.AComboBox;
import venice.view.utils.ATextField;

/**
 * Payment category (AccPaymentHeader, qualifier "Payment"): the expense account it pays, the
 * bank account it is paid from, its default tax, and the payments (AccPaymentItem) and memos
 * (AccPaymentNotes) recorded under it. IncomeDetails is the income variant.
 */
public class PaymentsDetails extends TheDetails {

	// No initial values: the fields are set while TheDetails builds the frame (theHeadPanel).
	protected Hashtable feildLHAccPaymentSave;
	/**
	 * Caption of each configured header field mapped to its widget, filled by setupAPanel.
	 */
	protected Hashtable feildLHAccPayment;
	/**
	 * Column name mapped to value; its key set, seeded from accPaymentAStrSave, decides which
	 * columns downloadTheData copies.
	 */
	protected Hashtable<String, String> dtaHAccPayment;

	Hashtable feildLHCashAccount;
	Hashtable dtaHCashAccount;
	Vector cashAccountIDs; // cash account ids

	ATextField paymentNumberF;
	ATextField orderIdF, functionF;
	ANumericField totalPriceF, totalTaxF, costF;
	ATextField approvalStatusF, processingStateF;
	JComboBox cashAccountF, infoAccountF;
	ATextField infoAccountFATextField;
	JComboBox infoAccountFT, paymentTypeQualifierF;
	AComboBox taxTypeB;

	/** number of the category account that a subclass sets on a new record */
	String accNu;

	/**
	 * The static arrays are parallel and null-terminated, one entry per configured header field.
	 */
	static String[] accPaymentCStr = ConfigureAttr.getDetCaptionsS("AccPaymentHeader", "AccPaymentHeader");
	static String[] accPaymentTypeInt = ConfigureAttr.getDTypeS("AccPaymentHeader", "AccPaymentHeader");
	static String[] accPaymentAStr = ConfigureAttr.getDetAttrsS("AccPaymentHeader");
	static String[] accPaymentDfStr = ConfigureAttr.getDDefaultsS("AccPaymentHeader", "AccPaymentHeader");
	static String[] accPaymentSlStr = ConfigureAttr.getDSelectionS("AccPaymentHeader", "AccPaymentHeader");
	static Hashtable accPaymentNameVal = ConfigureAttr.getAttrData("AccPaymentHeader", "AccPaymentHeader");

	/**
	 * Length-one placeholders; createSaveConf replaces them with full null-terminated arrays.
	 */
	static String[] accPaymentCStrSave = new String[1];
	static String[] accPaymentAStrSave = new String[1];

	static {
		// without a configuration: the leading columns of AccPaymentHeader
		if (accPaymentCStr.length < 2 || accPaymentAStr.length < 2) {
			// Fallback used when the configuration gives fewer than two captions or attributes;
			// the trailing null keeps the arrays null-terminated like the configured ones.
			accPaymentCStr = new String[] {"Process Record", "Name", "Comment", "Payee", null};
			accPaymentAStr = new String[] {"Process_Record", "Name", "Comment", "Payee", null};
			accPaymentTypeInt = new String[] {"0", "0", "0", "0", null};
			accPaymentDfStr = new String[] {"Full Processing", "", "", "", null};
			accPaymentSlStr = new String[] {
					"Full Processing#Record Journal#Update Bank Account#Record Payment Only", "", "", "", null};
			accPaymentNameVal = ConfigureAttr.getAttrData1(accPaymentCStr, accPaymentAStr, accPaymentTypeInt);
		}
		// Runs after any fallback, so the save arrays extend whichever header arrays are in
		// effect.
		createSaveConf();
	}

	JPanel accPayment;
	AccPaymentItemDetails paymentItemDetails;
	AccPaymentNoteDetails orderNoteDetails;
	/** the pane of the payment lists (ExpensesTransactionsInfoPane or IncomeTransactionsInfoPane) */
	MainPane transactionsInfoPane;

	/** a new payment */
	public PaymentsDetails(JFrame f, Object listFormIn) {
		super("Payment", listFormIn, true);
		init2(listFormIn);
	}

	/** the payment with the number key */
	public PaymentsDetails(JFrame f, Object listFormIn, String key) {
		super("Payment", listFormIn, key, true);
		init2(listFormIn);
	}

	/** a new payment */
	public PaymentsDetails(JFrame f, Object listFormIn, String key, String dataF) {
		// Builds the frame the same way as the first constructor, so the form starts as a new
		// record.
		super("Payment", listFormIn, true);
		init2(listFormIn);
	}

	/**
	 * By now theHeadPanel has run from the super constructor, so the header widgets and data
	 * already exist.
	 */
	void init2(Object listFormIn) {
		// the pane itself, or the pane that shows the list
		if (listFormIn instanceof MainPane)
			transactionsInfoPane = (MainPane) listFormIn;
		else if (listFormIn instanceof Component)
			transactionsInfoPane = (MainPane) SwingUtilities.getAncestorOfClass(MainPane.class, (Component) listFormIn);

		// Must run before createSaveFieldHashTable because it creates taxTypeB, which the save map
		// includes.
		JPanel summary = createSummaryPane();
		feildLHAccPaymentSave = createSaveFieldHashTable();
		fillTheDataS(feildLHAccPayment, dtaHAccPayment, accPaymentNameVal);
		// The stored tax type replaces the default one that createTaxTypeB selected.
		if (!StringUtils.isEmpty(dtaHAccPayment.get("Tax_Type")))
			taxTypeB.setSelectedItem(dtaHAccPayment.get("Tax_Type"));

		tabs.setBackground(Color.WHITE);
		setBackground(Color.WHITE);
		((JTabbedPane) tabs).addTab(PropNames.getS("bt_report_payment"), summary);

		// Only a record that already has a number gets the payment and memo tabs; a new one gets
		// them in savePressed.
		if (recordId != null && recordId.length() > 0)
			setupPanels(recordId, null);
	}

	/** the header fields, the data of the record and the number fields */
	protected void init() {
		// Initial step of theHeadPanel; the widgets made later in setupTheDataFields rely on these
		// maps.
		feildLHAccPayment = new Hashtable();
		dtaHAccPayment = new Hashtable<String, String>();
		feildLHCashAccount = new Hashtable();
		dtaHCashAccount = new Hashtable();
		cashAccountIDs = AccountCashTableModel.downloadTheCashAccID();

		accPayment = setupAPanel(accPaymentCStr, accPaymentTypeInt, feildLHAccPayment, accPaymentSlStr,
				accPaymentDfStr, "AccPayment", false);

		// Seeds every save column with an initial value, so downloadTheData, which only overwrites
		// existing keys, reads all of them.
		Utils.initDataSet(accPaymentAStrSave, dtaHAccPayment);
		downloadTheData();
	}

	protected JPanel theHeadPanel() {
		// The order matters: setupTheDataVals needs the number fields, and setupTheData needs both
		// the combos and the loaded row.
		init();
		setupTheDataFields();
		setupTheDataVals(false);
		setupTheData();

		JPanel thePanel = new JPanel(new BorderLayout());
		thePanel.setBackground(Color.WHITE);
		thePanel.add(createLeftVertical(), BorderLayout.CENTER);
		return thePanel;
	}

	/** the header form with the default tax and the bank account */
	JPanel createSummaryPane() {
		// cashAccountF was already created by setupTheDataFields during theHeadPanel.
		taxTypeB = createTaxTypeB();

		JPanel panel = new JPanel(new LabeledPairLayout());
		panel.setBackground(Color.WHITE);
		panel.add(new JLabel(PropNames.getS("bt_default_tax")), "label");
		panel.add(taxTypeB, "field");
		panel.add(new JLabel(PropNames.getS("bt_default_cash")), "label");
		panel.add(cashAccountF, "field");

		// Returns the same header panel with the tax and bank form added below it; that panel
		// becomes the tab.
		accPayment.add(panel, BorderLayout.SOUTH);
		return accPayment;
	}

	/** the payments and memo tabs, once the record has a number */
	protected void setupPanels(String paymentNumber, String accNu) {
		// The null checks create each tab once, so the repeated calls from savePressed add no
		// duplicates.
		if (paymentItemDetails == null) {
			// Reloads the header first, so the item pane starts from current parent data.
			downloadTheData();
			paymentItemDetails = new AccPaymentItemDetails(this, tabs, recordId);
			paymentItemDetails.setParentData(dtaHAccPayment);
			paymentItemDetails.setParentClass(this);
		}
		if (orderNoteDetails == null) {
			orderNoteDetails = new AccPaymentNoteDetails(tabs, recordId);
			orderNoteDetails.setParentData(dtaHAccPayment);
		}
	}

	public void savePressed() {
		// An existing record keeps its number; only the number and total fields are refreshed
		// before writing.
		if (recordId != null && recordId.length() > 0) {
			setupTheDataVals(false);
			savePPressed("AccPayment");
		} else {
			// recordId must be set before savePPressed, which returns at once while it is null.
			setupTheDataVals(true);
			savePPressed("AccPayment");
			schedulePayment();
			// The record now has a number, so the payment and memo tabs can be built; the click
			// then opens a blank first payment.
			setupPanels(recordId, null);
			if (report != null)
				report.setVisible(true);
			paymentItemDetails.newButton.doClick();
		}
	}

	/** adds a "Payment Due" task to the organizer when the form names a payment schedule */
	void schedulePayment() {
		// Fields are looked up by caption; an empty schedule value adds no task.
		String schedule = ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Payment Schedule"));

		if (schedule.length() > 0) {
			Hashtable data = new Hashtable();
			Utils.initDataSet(OrganizerPlannerDetails.organizerPlannerAStr, data);
			data.put("To_Do", "Payment Due");
			data.put("Date_", ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Date ")));
			data.put("Comment_", ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Name")));
			data.put("Importance", "Important");
			data.put("Action_", "Payment");
			data.put("Completed", "NO");
			data.put("Schedule", schedule);
			data.put("Schedule_End_Date", ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Schedule End Date")));
			// The current date, formatted, is stored as the reference of this schedule.
			data.put("Schedule_Ref", Utils.simpleDateFormat.format(new Date()));
			organizerNoteDetails.scheduleTask(data);
		}
	}

	/** writes the header; the category account is stored by its number */
	public void savePPressed(String panelName) {
		// Header saves only, and only once the record has a number.
		if (!panelName.equals("AccPayment") || recordId == null)
			return;

		// Single quotes are doubled so the number stays inside the SQL literal.
		String sqlWhere = " WHERE Payment_Number='" + recordId.replace("'", "''") + "' ";
		String firstAttr = ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Process Record"));

		String category = (String) infoAccountF.getSelectedItem();
		JTextField nameF = (JTextField) feildLHAccPaymentSave.get(accPaymentCStr[1]);
		// A blank name takes the name of the selected category.
		if (nameF != null && nameF.getText().length() == 0 && category != null)
			nameF.setText(category);

		String bankAccount = (String) cashAccountF.getSelectedItem();
		// The Credit_Account widget gets the account that the chosen bank account name links to;
		// setupTheData reverses this mapping on load.
		infoAccountFATextField.setText((String) AccountCashTableModel.mapCahsAccountsToAccounts().get(bankAccount));

		ConfigureAttr.writeTextFToDB("AccPaymentHeader", accPaymentAStrSave, accPaymentCStrSave, feildLHAccPaymentSave,
				sqlWhere, firstAttr, true, false);
		// Runs after the generic write, so Debit_Account is left holding the category's account
		// number rather than the name shown in the combo.
		UseDB.update("UPDATE AccPaymentHeader SET Debit_Account=? WHERE Payment_Number=?",
				AccountInfoTableModel.getAccountNumber(category), recordId);

		// Reloads the row so the data map shows what was written.
		downloadTheData();
		refreshList();
	}

	protected void refreshList() {
		// The list is refreshed in whatever way the parent that opened the form provides.
		if (theParent instanceof accPaymentList)
			((accPaymentList) theParent).refreshTheList("");
		else if (theParent instanceof MainPane)
			((MainPane) theParent).openTheList();
		else
			super.refreshList();
	}

	protected void reportPressed() {
		// Until the record is saved there are no payment lines to report on.
		if (paymentItemDetails == null)
			return;
		reportPressedRCap("accPaymentDetailsReport", dtaHAccPayment.get("Name"), paymentItemDetails.accPaymentItemTableModelA);
	}

	protected JPanel theButtonPanel() {
		JPanel buttonPanel = super.theButtonPanel();
		// The report stays hidden until the record has a number; savePressed shows it after the
		// first save.
		if (recordId == null)
			report.setVisible(false);
		delete.setVisible(false);
		return buttonPanel;
	}

	/**
	 * Record types of Process_Record: 0 record the payment only, 1 record the journal,
	 * 2 update the bank account, 3 both (full processing).
	 */
	public static int mapProcessRecordType(String processRecord) {
		// Null and unrecognized text give 0, the same as "Record Payment Only"; for example
		// "Update Bank Account" gives 2.
		int i = 0;
		if (processRecord == null)
			return i;
		if (processRecord.equals("Record Payment Only"))
			i = 0;
		else if (processRecord.equals("Record Journal"))
			i = 1;
		else if (processRecord.equals("Update Bank Account"))
			i = 2;
		else if (processRecord.equals("Full Processing"))
			i = 3;
		return i;
	}

	/**
	 * The tax type of the payment or income category of the account (the category named so, or
	 * paying to or from the account); "" when none is set.
	 */
	public static String getDefaultTaxType(String accountName) {
		// One account number is compared against both the debit and the credit column.
		String accountNu = AccountInfoTableModel.getAccountNumber(accountName);
		Vector<String[]> rows = UseDB.query("SELECT Tax_Type FROM AccPaymentHeader "
				+ "WHERE (Name=? OR Debit_Account=? OR Credit_Account=?) AND Tax_Type IS NOT NULL AND Tax_Type<>''",
				accountName, accountNu, accountNu);
		// Only the first matching row's tax type is used; with no match the result is "".
		return rows.isEmpty() ? "" : rows.get(0)[0];
	}

	/** the save configuration: the header fields and the account, amount and number fields */
	static public void createSaveConf() {
		Vector trCStr = new Vector();
		Vector trAStr = new Vector();

		// Stops at length - 1 to drop the trailing null before the fixed fields are added.
		for (int i = 0; i < accPaymentCStr.length - 1; i++) {
			trCStr.add(accPaymentCStr[i]);
		}
		for (int i = 0; i < accPaymentAStr.length - 1; i++) {
			trAStr.add(accPaymentAStr[i]);
		}
		// Each fixed field uses its column name as both caption and attribute; for example the
		// five-entry fallback arrays give 4 + 10 + a closing null = 15 entries.
		String[] name = new String[] {"Payment_Number", "Payment_ID", "Amount", "Tax", "Cash_Account",
				"Credit_Account", "Debit_Account", "Tax_Account", "Tax_Type", "Payment_Type_Qualifier"};
		String[] type = new String[] {"0", "5", "3", "3", "0", "0", "0", "0", "0", "6"};
		for (int i = 0; i < name.length; i++) {
			trCStr.add(name[i]);
			trAStr.add(name[i]);
		}
		trCStr.add(null);
		trAStr.add(null);

		accPaymentCStrSave = (String[]) trCStr.toArray(accPaymentCStrSave);
		accPaymentAStrSave = (String[]) trAStr.toArray(accPaymentAStrSave);

		// Adds formats for the fixed fields to the shared name/value table that fillTheDataS and
		// the save use.
		ConfigureAttr.addAttrDataFormat(name, name, type, accPaymentNameVal);
	}

	Hashtable createSaveFieldHashTable() {
		Hashtable out = new Hashtable();
		// The configured header widgets keep their caption keys, which is why savePPressed looks
		// up "Process Record" and "Name" by caption.
		out.putAll(feildLHAccPayment);
		out.put("Payment_Number", paymentNumberF);
		out.put("Payment_ID", orderIdF);
		out.put("Amount", totalPriceF);
		out.put("Tax", totalTaxF);
		out.put("Cash_Account", cashAccountF);
		out.put("Credit_Account", infoAccountFATextField);
		out.put("Debit_Account", infoAccountF);
		out.put("Tax_Account", infoAccountFT);
		out.put("Payment_Type_Qualifier", paymentTypeQualifierF);
		out.put("Tax_Type", taxTypeB);
		return out;
	}

	protected void setupTheDataFields() {
		paymentNumberF = new ATextField(25);
		orderIdF = new ATextField(25);
		functionF = new ATextField(25);

		// Amount and tax are read-only; setupTheDataVals fills them from the totals kept in
		// dtaHAccPayment.
		totalPriceF = new ANumericField(10, 16);
		totalPriceF.setEditable(false);

		totalTaxF = new ANumericField(10, 16);
		totalTaxF.setEditable(false);

		costF = new ANumericField(10, 16);
		approvalStatusF = new ATextField(25);

		processingStateF = new ATextField(25);
		processingStateF.setEditable(false);

		cashAccountF = createBankAccountB();

		infoAccountFATextField = new ATextField();

		infoAccountFT = new JComboBox();
		infoAccountFT.addItem("1-1700"); // Tax Paid

		paymentTypeQualifierF = createDocTypeCBox();

		// Runs last; a subclass overrides it to offer its own set of category accounts.
		setInfoAccount();
	}

	/** the expense accounts */
	protected void setInfoAccount() {
		// Lists the accounts whose numbers begin with "6-".
		infoAccountF = AccountInfoTableModel.createInfoAccountPr("6-");
		infoAccountF.setBackground(Color.WHITE);
	}

	/** the bank accounts (names of the cash accounts) */
	public static JComboBox createBankAccountB() {
		JComboBox bankAccountB = new JComboBox();
		bankAccountB.setBackground(Color.WHITE);
		HashMap<String, String> accounts = AccountCashTableModel.mapCahsAccountsToAccounts();
		// Items follow the map's iteration order, which is not sorted.
		for (String acc : accounts.keySet())
			bankAccountB.addItem(acc);
		return bankAccountB;
	}

	/** the tax codes, the default one selected */
	AComboBox createTaxTypeB() {
		AComboBox taxB = new AComboBox(new taxTableModelA(), 240, 8);
		taxB.setSelectedItem(TaxTableModel.getDefaultTaxName());
		taxB.setBackground(Color.WHITE);
		return taxB;
	}

	/** shows the category and the bank account of the record */
	protected void setupTheData() {
		// Debit_Account holds an account number and is shown by its account name.
		if (!StringUtils.isEmpty(dtaHAccPayment.get("Debit_Account")))
			infoAccountF.setSelectedItem(AccountInfoTableModel.getAccountName(dtaHAccPayment.get("Debit_Account")));
		if (!StringUtils.isEmpty(dtaHAccPayment.get("Credit_Account")))
			cashAccountF.setSelectedItem(AccountCashTableModel.getTheCashAccIDByLink(dtaHAccPayment.get("Credit_Account")));
		infoAccountFATextField.setText(dtaHAccPayment.get("Credit_Account"));
	}

	protected JComboBox createDocTypeCBox() {
		JComboBox cb = new JComboBox();
		cb.addItem("Payment");
		return cb;
	}

	protected JPanel createLeftVertical() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(20, 20, 10, 10));

		JPanel dummy = new JPanel(new BorderLayout());
		dummy.setBackground(Color.WHITE);
		dummy.add(infoAccountF, BorderLayout.CENTER);

		String titleS = PropNames.getS("bt_report_category").toUpperCase();
		String expenseTypeS = PropNames.getS("bt_expense_type");

		panel.add(GraphDetails.createHorizontalTitledBox("  " + titleS + " ", "     " + expenseTypeS + "    ", 300,
				60, dummy));
		panel.add(new JLabel("      "));
		return panel;
	}

	void fillCashAccountData() {
		String cashAccountId = (String) cashAccountF.getSelectedItem();
		// With nothing selected, the first cash account id is used; with no ids either, nothing is
		// loaded.
		if ((cashAccountId == null || cashAccountId.length() == 0) && cashAccountIDs.size() > 0)
			cashAccountId = (String) cashAccountIDs.elementAt(0);

		if (cashAccountId != null) {
			downloadTheCashAccountData(cashAccountId);
			fillTheData(feildLHCashAccount, dtaHCashAccount);
		}
	}

	/** the AccountCash row of the cash account (its name as the bank account lists show it) */
	protected void downloadTheCashAccountData(String accountId) {
		String linked = (String) AccountCashTableModel.mapCahsAccountsToAccounts().get(accountId);
		// Cleared first, so fields absent from the new row do not keep the previous account's
		// values.
		dtaHCashAccount.clear();
		UseDB.getInstance(dbName);
		dtaHCashAccount.putAll(UseDB.selectRow("SELECT * FROM AccountCash WHERE Linked_Account=?", linked));
	}

	protected void downloadTheData() {
		// A new record has no row yet, so the map keeps its initial values.
		if (recordId == null || recordId.length() == 0)
			return;
		UseDB.getInstance(dbName);
		Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM AccPaymentHeader WHERE Payment_Number=?",
				recordId);
		for (String key : new Vector<String>(dtaHAccPayment.keySet())) {
			// Keys are upper-cased to match the keys of the returned row; columns not found keep
			// their current value.
			String value = row.get(key.toUpperCase());
			if (value != null)
				dtaHAccPayment.put(key, value);
		}
	}

	/**
	 * A new record gets the next payment number. The number fields and the totals (as the
	 * payments panel keeps them in dtaHAccPayment) are set for saving; returns the record id.
	 */
	String setupTheDataVals(boolean newRecord) {
		if (newRecord)
			recordId = paymentNumber();
		paymentNumberF.setText(recordId);
		// The payment number and the payment ID get the same value, which is what lets
		// paymentNumber work from MAX(Payment_ID).
		orderIdF.setText(recordId);
		functionF.setText("");
		// The stored totals are shown as money, and they are written back with the header.
		totalPriceF.setText(NumberUtils.showMoney(Utils.processDollarAmount(dtaHAccPayment.get("Amount"))));
		totalTaxF.setText(NumberUtils.showMoney(Utils.processDollarAmount(dtaHAccPayment.get("Tax"))));
		return recordId;
	}

	/**
	 * The next payment number: one above the highest Payment_ID of AccPaymentHeader, or 10000
	 * when there is none.
	 */
	public static String paymentNumber() {
		// Kept as the result when the query returns no rows.
		String recordID = "10000";
		Vector results = new Vector();

		String query = "SELECT MAX(Payment_ID) + 1 FROM AccPaymentHeader";

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, results);

		if (results.size() > 0) {
			// For example, with a highest Payment_ID of 10004 the next number is 10005.
			recordID = (String) results.elementAt(0);
		}

		return recordID;
	}
}
