package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;
import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.JButtonPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AuditUtils;
import venice.utils.accounting.DataUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.customer.CustomerFieldBtPanel;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextArea;
import venice.view.utils.ATextField;

/**
 * One general ledger transaction (TransactionInfo): date, reference, comment, debit / credit /
 * tax amounts, accounts, classification, state and the party that conducted it, with its journal
 * lines (TransactionsAccDetailsP) on a tab. A new transaction is registered first (save1P), then
 * saved (saveP) and finally confirmed (completedP), which writes its journal. The subclasses
 * (sales, purchases, payments, deposits) replace the head and the classification box.
 * The statics write whole transactions for the other parts of the program.
 */
@SuppressWarnings("serial")
public class TransactionsDetails extends TheDetails {
	/** the TransactionInfo attributes and their captions in the save form */
	public static String[] transactionsAStrSave = TransactionUtils.transactionsAStrSave;
	public static String[] transactionsCStrSave = TransactionUtils.transactionsAStrSave;
	/** caption -> {attribute, type} of the save form */
	static Hashtable transactionsNameVal = ConfigureAttr.getAttrData1(transactionsCStrSave, transactionsAStrSave,
			new String[] { "0", "5", "0", "0", "3", "3", "3", "0", "0", "0", "0", "0", "0", "0" });

	// The fields below are set while the frame is built (TheDetails' constructor calls setup()),
	// so they take no initial values here: those would run afterwards and overwrite them.
	public Hashtable dtaHTransactionInfo;
	public Hashtable feildLHTransactionInfoSave;
	/** the form's own fields (date, reference, comment, tax, accounts, split) by attribute */
	protected Hashtable feildLHTransactionInfo;
	/** 0 by default; otherwise new cash transactions preselect the Work Order Receivable class */
	public static int completeType = 0;
	public ANumericField debit, credit, tax;
	protected JLabel debitL;
	public ATextField stateField, conductedByField;
	/** a text field here; the subclasses put a JComboBox of their classifications */
	public JComponent classification;
	protected JComboBox accountNuCr, accountNuDb;
	protected Vector accountIDs;
	protected DateChooserField transactionDateF;
	protected ATextField referenceF, splitIdF, transactionIdF;
	protected ATextArea commentF;
	public CustomerFieldBtPanel customerB;
	public TransactionsAccDetailsP transactionsAccDetailsP;
	/** the journal (split) tab made by init1 */
	JComponent splitPanel;
	transactionsOrderDetailsP transactionsOrderDetailsP_2;
	transactionsWrkOrderDetailsP transactionsWrkOrderDetailsP;
	protected accountInfoListSearchPane accountInfoListSearchPaneC;
	/** orders paid by the transaction */
	protected Vector orderIds;
	protected double freightD, discountD;
	protected boolean readWrite;
	protected JButtonPanel save1P;
	protected JPanel reportP, completedP, bankP;

	public TransactionsDetails(JFrame f, Object parent) {
		super(PropNames.getS("bt_transaction"), parent);
		init1();
	}

	public TransactionsDetails(JFrame f, Object parent, String recordId) {
		super(PropNames.getS("bt_transaction"), parent, recordId);
		init1();
	}

	/** takes the parent and record, reads the record, then builds the frame */
	protected void setup() {
		// readWrite starts true for every frame; setupButtonsVisible turns it off for a closed
		// transaction, and nothing here turns it back on.
		orderIds = new Vector();
		readWrite = true;
		// made here: subclasses that build their own button bar still reach save
		save = new JButton();
		// Order matters: the record id must be known before init reads the record, and the record
		// must be read before super.setup builds the frame, whose fields setupTheData fills from
		// it.
		setupDesktopRecId(theParent, recordId);
		init();
		super.setup();
	}

	/** reads the record (an empty one for a new transaction) */
	protected void init() {
		dtaHTransactionInfo = new Hashtable();
		// Every save attribute gets a key first, so the fields of a new transaction are filled too
		// and downloadTheData has keys to clear.
		Utils.initDataSet(transactionsAStrSave, dtaHTransactionInfo);
		if (recordId != null && recordId.length() > 0)
			downloadTheData(recordId);
	}

	/** after the frame is built: the save form, the journal tab and the buttons of the state */
	protected void init1() {
		// init1 runs after the super constructor, when the fields exist, so the save form is built
		// from them here.
		feildLHTransactionInfoSave = createSaveFieldHashTable();
		// The journal tab is made only for a stored transaction and only once; savePressed calls
		// init1 again right after a new transaction is registered.
		if (recordId != null && recordId.length() > 0 && transactionsAccDetailsP == null) {
			transactionsAccDetailsP = new TransactionsAccDetailsP(this, recordId, readWrite);
			splitPanel = transactionsAccDetailsP;
			// TransactionsAccDetailsP already adds itself as a tab; the index check keeps one.
			if (((JTabbedPane) tabs).indexOfComponent(splitPanel) < 0)
				((JTabbedPane) tabs).addTab("Journal", null, splitPanel);
		}
		setupButtonsVisible();
	}

	protected void downloadTheData(String transactionId) {
		// Every value is cleared first, so an attribute missing from the row does not keep the
		// value of an earlier read.
		for (Object key : dtaHTransactionInfo.keySet())
			dtaHTransactionInfo.put(key, "");
		Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM TransactionInfo WHERE Transaction_ID=?",
				toId(transactionId));
		for (int i = 0; i < transactionsAStrSave.length; i++) {
			// Columns come back under upper-case names.
			String v = row.get(transactionsAStrSave[i].toUpperCase());
			if (v != null)
				dtaHTransactionInfo.put(transactionsAStrSave[i], v);
		}
		freightD = 0;
		discountD = 0;
		// a sale payment keeps "freight|discount" in Split_ID
		String info = (String) dtaHTransactionInfo.get("Split_ID");
		// indexOf > 0 needs a freight part before the '|'. "12.50|3.00" gives freight 12.5 and
		// discount 3; "12.50|" splits into one part, so the discount is 0.
		if (info != null && info.indexOf('|') > 0) {
			String[] parts = info.split("\\|");
			freightD = NumberUtils.stringToMoney(parts[0]);
			discountD = parts.length > 1 ? NumberUtils.stringToMoney(parts[1]) : 0;
		}
	}

	/** the desktop (and, without a record id, the record) of the list, pane or details that opened it */
	protected void setupDesktopRecId(Object parent, String recId) {
		super.setupDesktopRecId(parent, recId);
		// Only a null id is taken from a TheList parent; an empty id is kept.
		if (recId == null && parent instanceof venice.view.TheList)
			recordId = ((venice.view.TheList) parent).recordId;
	}

	//---- fields ----
	/** creates the fields of the transaction and shows the record in them */
	protected void setupTheData() {
		debit = new ANumericField(10);
		credit = new ANumericField(10);
		tax = new ANumericField(10);
		stateField = new ATextField(12);
		stateField.setEditable(false);
		conductedByField = new ATextField(20);
		conductedByField.setEditable(false);
		transactionDateF = new DateChooserField("yyyy-MM-dd");
		transactionDateF.setDate(new Date());
		transactionIdF = new ATextField(8);
		transactionIdF.setEditable(false);
		referenceF = new ATextField(20);
		commentF = new ATextArea(2, 40);
		commentF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		splitIdF = new ATextField(10);
		createAccountNuBox();
		createClassBox();
		feildLHTransactionInfo = new Hashtable();
		feildLHTransactionInfo.put("Transaction_Date", transactionDateF);
		feildLHTransactionInfo.put("Reference", referenceF);
		feildLHTransactionInfo.put("Comment", commentF);
		feildLHTransactionInfo.put("Tax", tax);
		feildLHTransactionInfo.put("Credit_Account", accountNuCr);
		feildLHTransactionInfo.put("Debit_Account", accountNuDb);
		feildLHTransactionInfo.put("Split_ID", splitIdF);
		// feildLHTransactionInfoSave is not made yet at this point, so the record is shown through
		// a fresh save table.
		fillTheDataS(createSaveFieldHashTable(), dtaHTransactionInfo, transactionsNameVal);
		transactionIdF.setText(recordId);
		boolean isNew = recordId == null || recordId.length() == 0;
		// Amounts are typed only for a new transaction; after that, setDebitCredit of the journal
		// tab sets debit and credit from the lines.
		debit.setEditable(isNew);
		credit.setEditable(isNew);
		tax.setEditable(isNew);
	}

	/** the fields to save, under their TransactionInfo attribute names */
	Hashtable createSaveFieldHashTable() {
		// This is a copy, so adding the remaining fields leaves feildLHTransactionInfo holding
		// only the form's own fields.
		Hashtable out = new Hashtable(feildLHTransactionInfo);
		out.put("Debit", debit);
		out.put("Credit", credit);
		out.put("Classification", classification);
		out.put("State", stateField);
		out.put("Conducted_By", conductedByField);
		return out;
	}

	protected void downloadTheAccountID() {
		accountIDs = new Vector();
		UseDB.getInstance(dbName);
		UseDB.selectSet("SELECT Account_Number FROM AccountInfo WHERE Account_Type='Details' ORDER BY Account_Number",
				accountIDs);
	}

	/** the debit and credit account boxes, with the detail accounts */
	protected void createAccountNuBox() {
		downloadTheAccountID();
		accountNuCr = new JComboBox();
		accountNuDb = new JComboBox();
		// The empty first item lets no account be chosen; accountName gives null for it, which
		// clears the tip.
		accountNuCr.addItem("");
		accountNuDb.addItem("");
		for (int i = 0; i < accountIDs.size(); i++) {
			accountNuCr.addItem(accountIDs.elementAt(i));
			accountNuDb.addItem(accountIDs.elementAt(i));
		}
		// A change in either box refreshes both tips, with one query per chosen account.
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AccountNuPressed();
			}
		};
		accountNuCr.addActionListener(l);
		accountNuDb.addActionListener(l);
	}

	/** shows the names of the chosen accounts as the tips of the boxes */
	protected void AccountNuPressed() {
		accountNuCr.setToolTipText(accountName((String) accountNuCr.getSelectedItem()));
		accountNuDb.setToolTipText(accountName((String) accountNuDb.getSelectedItem()));
	}

	static String accountName(String accountNumber) {
		if (accountNumber == null || accountNumber.length() == 0)
			return null;
		return UseDB.selectRow("SELECT ACCOUNT_NAME FROM AccountInfo WHERE ACCOUNT_NUMBER=?", accountNumber)
				.get("ACCOUNT_NAME");
	}

	void createClassBox() {
		ATextField field = new ATextField(15);
		field.setText("General");
		classification = field;
	}

	protected void createCustomerB() {
		customerB = new CustomerFieldBtPanel(this, "TRANSACTIONINFO", "TRANSACTION_ID", "CONDUCTED_BY", true, false);
	}

	//---- head ----
	protected JPanel theHeadPanel() {
		// The fields are made here, before the bands below place them.
		setupTheData();
		createCustomerB();
		return theHeadPanelMain(null, null);
	}

	protected JPanel theHeadPanelMain(java.awt.Image image, Color color) {
		JPanel headPanel = new JPanel(new BorderLayout());
		headPanel.setBackground(Color.WHITE);
		headPanel.add(createTopBand(), BorderLayout.NORTH);
		headPanel.add(createLeftVertical(), BorderLayout.CENTER);
		headPanel.add(createBottomPanel(), BorderLayout.SOUTH);
		return headPanel;
	}

	protected JPanel createTopBand() {
		JPanel topMargin = new JPanel(new FlowLayout(FlowLayout.LEFT));
		topMargin.setBackground(new Color(30, 30, 50));
		JLabel label = new JLabel(PropNames.getS("bt_transaction_ref_name") + " ");
		label.setForeground(Color.WHITE);
		topMargin.add(label);
		// customerB is null when a subclass does not make it.
		if (customerB != null) {
			customerB.setPreferredSize(new Dimension(220, 20));
			topMargin.add(customerB);
		}
		topMargin.add(conductedByField);
		return topMargin;
	}

	protected JPanel createLeftVertical() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(20, 20, 10, 10));
		JLabel title = new JLabel(PropNames.getS("bt_transaction") + "  ");
		title.setFont(new Font("Curier", Font.BOLD, 22));
		panel.add(title);
		panel.add(titledBox(PropNames.getS("bt_transaction_ref"), 80, 50, transactionIdF));
		panel.add(titledBox(PropNames.getS("bt_transaction_date"), 120, 50, transactionDateF));
		panel.add(titledBox(PropNames.getS("bt_classification"), 120, 50, classification));
		panel.add(titledBox("Debit", 90, 50, debit));
		panel.add(titledBox("Credit", 90, 50, credit));
		panel.add(titledBox("Tax", 90, 50, tax));
		panel.add(titledBox("State", 100, 50, stateField));
		return panel;
	}

	/** the component under a titled border */
	static JPanel titledBox(String title, int width, int height, JComponent field) {
		JPanel box = new JPanel(new BorderLayout());
		box.setBackground(Color.WHITE);
		box.setBorder(BorderFactory.createTitledBorder(title));
		box.setPreferredSize(new Dimension(width, height));
		box.add(field, BorderLayout.CENTER);
		return box;
	}

	JPanel createBottomPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.add(new JLabel(PropNames.getS("bt_transaction_ref") + " "));
		panel.add(referenceF);
		panel.add(new JLabel("  " + PropNames.getS("bt_transaction_comment") + " "));
		panel.add(new JScrollPane(commentF));
		panel.add(new JLabel("  Debit Account "));
		panel.add(accountNuDb);
		panel.add(new JLabel("  Credit Account "));
		panel.add(accountNuCr);
		return panel;
	}

	//---- buttons ----
	protected JPanel theButtonPanel() {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(new Color(30, 30, 50));
		buttonPanel.setMinimumSize(new Dimension(500, 30));
		JButton closeB = new JButton();
		buttonPanel.add(Utils.specifyBtn(this, closeB, close));
		closeB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closePressed();
			}
		});
		JButton save1 = new JButton();
		save1P = Utils.specifyBtn(this, save1, "Register");
		save1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		buttonPanel.add(save1P);
		saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save"));
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		buttonPanel.add(saveP);
		JButton completed = new JButton();
		completedP = Utils.specifyBtn(this, completed, "Confirm");
		completed.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				confirmedPressed();
			}
		});
		buttonPanel.add(completedP);
		report = new JButton();
		reportP = Utils.specifyBtn(this, report, PropNames.getS("bt_print"));
		report.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reportPressed();
			}
		});
		buttonPanel.add(reportP);
		JButton bank = new JButton();
		bankP = Utils.specifyBtn(this, bank, "Deposit");
		bank.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				paymentScreen(recordId);
			}
		});
		// Hidden here; paymentScreen does nothing in this class.
		bankP.setVisible(false);
		buttonPanel.add(bankP);
		return buttonPanel;
	}

	/** a new transaction is registered first; a confirmed or cancelled one is read only */
	void setupButtonsVisible() {
		boolean isNew = recordId == null || recordId.length() == 0;
		String state = stateField == null ? "" : stateField.getText();
		// Only Confirmed and Cancelled close the frame; Deposited does not.
		boolean closed = state.equals("Confirmed") || state.equals("Cancelled");
		if (closed)
			readWrite = false;
		// The button panels are null when a subclass builds its own bar.
		if (save1P != null)
			save1P.setVisible(isNew);
		if (saveP != null)
			saveP.setVisible(!isNew && !closed);
		if (completedP != null)
			completedP.setVisible(!isNew && !closed);
		if (reportP != null)
			reportP.setVisible(!isNew);
	}

	/** the deposit of the payment; the sales and purchases open it */
	void paymentScreen(String recordId) {
	}

	//---- saving ----
	/** registers or saves the transaction and shows the buttons of a saved one */
	public void savePressed() {
		// Taken before saving, since savePPressed gives a new transaction its id.
		boolean isNew = recordId == null || recordId.length() == 0;
		savePPressed("");
		// recordId still null means the save was refused.
		if (recordId == null)
			return;
		if (isNew)
			init1();
		else
			setupButtonsVisible();
	}

	/** writes the transaction; a new one takes the next id */
	public void savePPressed(String panelName) {
		if (feildLHTransactionInfoSave == null)
			feildLHTransactionInfoSave = createSaveFieldHashTable();
		Date date = transactionDateF == null ? null : transactionDateF.getDate();
		// A date that DataUtils.isChangeble rejects stops the save with a message, and nothing is
		// written.
		if (date != null && !DataUtils.isChangeble(date)) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_info_not_changable"));
			return;
		}
		// Conducted_By is taken from the customer panel only when an id is chosen there; otherwise
		// the field keeps its value.
		if (customerB != null && customerB.getIdText() != null && customerB.getIdText().length() > 0)
			conductedByField.setText(customerB.getIdText());
		String sqlWhere = "";
		if (recordId != null && recordId.length() > 0)
			sqlWhere = " WHERE Transaction_ID='" + recordId.replace("'", "''") + "'";
		String id = ConfigureAttr.writeTextUToDB("TransactionInfo", transactionsAStrSave, transactionsCStrSave,
				feildLHTransactionInfoSave, sqlWhere, null, recordId, false, false);
		if (recordId == null || recordId.length() == 0) {
			// The id comes from the writer when it gives one, else it is the highest
			// Transaction_ID; toId trims it, so " 42" becomes "42".
			recordId = (id != null && id.length() > 0) ? String.valueOf(toId(id)) : getLastRecordId();
			if (transactionIdF != null)
				transactionIdF.setText(recordId);
		}
		// The record is re-read so that dtaHTransactionInfo, freight and discount hold what was
		// stored.
		downloadTheData(recordId);
		refreshList();
	}

	/** the journal must balance before the transaction is confirmed */
	boolean verifyJournal() {
		Vector<String[]> rows = UseDB.query("SELECT DEBIT_OR_CREDIT, AMOUNT FROM TransactionAccInfoX WHERE TRANSACTION_ID=?",
				toId(recordId));
		double debitD = 0, creditD = 0;
		for (String[] row : rows) {
			// Only the exact side "Debit" counts as a debit; every other side, null too, is added
			// to credit.
			if ("Debit".equals(row[0]))
				debitD += NumberUtils.stringToMoney(row[1]);
			else
				creditD += NumberUtils.stringToMoney(row[1]);
		}
		// Both totals are rounded through showMoney before they are compared, so sums such as 0.1
		// + 0.2 against 0.3 come out equal. No lines balance at 0.
		if (NumberUtils.stringToMoney(NumberUtils.showMoney(debitD)) != NumberUtils.stringToMoney(NumberUtils.showMoney(creditD))) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_info_specify_expense_category"));
			return false;
		}
		return true;
	}

	/** saves the transaction as Confirmed; false when it may not be confirmed */
	public boolean confirmedPressed() {
		// A new transaction is registered first, since its journal is looked up by id.
		if (recordId == null || recordId.length() == 0)
			savePPressed("");
		if (recordId == null || !verifyJournal())
			return false;
		Date date = transactionDateF == null ? null : transactionDateF.getDate();
		// Checked here as well: savePPressed would only skip the write, and the Confirmed state
		// and the audit record would still follow.
		if (date != null && !DataUtils.isChangeble(date)) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_info_not_changable"));
			return false;
		}
		// State is saved from stateField, so it is set before the save.
		stateField.setText("Confirmed");
		savePPressed("");
		AuditUtils.createAuditRecord(AuditUtils.RECORD_TYPE_TRANSACTION, Utils.simpleDateFormat.format(new Date()),
				AuditUtils.RECORD_BY_USER, "Confirmed: " + ConfigureAttr.getFieldData(classification), recordId, null);
		setupButtonsVisible();
		return true;
	}

	/** the journal of the transaction: its debit account debited and its credit account credited */
	protected void createSplitForTransaction() {
		String dateS = (String) dtaHTransactionInfo.get("Transaction_Date");
		// The lines take the debit and credit field values, so the journal balances only when
		// those are equal.
		TransactionUtils.createJournalRecord(recordId, (String) accountNuDb.getSelectedItem(),
				NumberUtils.showMoney(debit.getValue().doubleValue()), dateS, true);
		TransactionUtils.createJournalRecord(recordId, (String) accountNuCr.getSelectedItem(),
				NumberUtils.showMoney(credit.getValue().doubleValue()), dateS, false);
	}

	/** a purchase paid from accountNu: the payables are debited and the bank account credited */
	protected void createJournalsForTransaction(String type, String accountNu, String grossS, String freightS,
			String discountS, String taxS) {
		String dateS = (String) dtaHTransactionInfo.get("Transaction_Date");
		String payable = TransactionUtils.getDefaultAccount("Payable", "Purchase");
		// Both lines carry the gross amount, so the journal balances.
		TransactionUtils.createJournalRecord(recordId, payable, grossS, dateS, true);
		TransactionUtils.createJournalRecord(recordId, accountNu, grossS, dateS, false);
		updateAccounts(payable, accountNu);
	}

	/**
	 * A sale paid into accountNu (the chosen debit account when null): the receivables are
	 * credited with the sale plus freight less discount. updateBalance moves the balances.
	 */
	protected void createJournalsForTransaction(String type, String accountNu, String saleS, String cost,
			String freightS, String discountS, String taxS, boolean updateBalance) {
		String dateS = (String) dtaHTransactionInfo.get("Transaction_Date");
		// Sale 100, freight 10 and discount 5 give a total of 105 on both lines.
		String totalS = NumberUtils.subtractMoney(NumberUtils.addMoney(saleS, freightS), discountS);
		if (accountNu == null)
			accountNu = (String) accountNuDb.getSelectedItem();
		String receivable = TransactionUtils.getDefaultAccount("Receivables", "Sales");
		TransactionUtils.createJournalRecord(recordId, accountNu, totalS, dateS, true, updateBalance);
		TransactionUtils.createJournalRecord(recordId, receivable, totalS, dateS, false, updateBalance);
		updateAccounts(accountNu, receivable);
	}

	void updateAccounts(String debitAcc, String creditAcc) {
		UseDB.update("UPDATE TransactionInfo SET Debit_Account=?, Credit_Account=? WHERE Transaction_ID=?",
				debitAcc == null ? "" : debitAcc, creditAcc == null ? "" : creditAcc, toId(recordId));
	}

	/** a newly inserted transaction is its own split: Spl_ID takes its id */
	protected void setTransactionSplitID() {
		// This takes the highest id, so it must run right after the insert; only an empty Spl_ID
		// is filled, so a second run changes nothing.
		String id = getLastRecordId();
		UseDB.update("UPDATE TransactionInfo SET Spl_ID=? WHERE Transaction_ID=? AND (Spl_ID IS NULL OR Spl_ID='')",
				id, toId(id));
	}

	/** takes the journal (split) tab away */
	protected void removeSplitTab() {
		if (splitPanel != null && ((JTabbedPane) tabs).indexOfComponent(splitPanel) >= 0)
			tabs.remove(splitPanel);
	}

	protected void setupAccountInfoListSearchPane() {
		accountInfoListSearchPaneC = new accountInfoListSearchPaneDebit("", desktop, transactionsAccDetailsP, recordId);
	}

	//---- reports ----
	public void reportPressed() {
		parNames = "Title|Transaction ID||Transaction Date|Amount|State|Reference|Comment|";
		// Values are matched to parNames by position: the empty slot after Transaction ID keeps
		// them aligned, and Amount shows the Credit value.
		parValues = dtaHTransactionInfo.get("Classification") + "|" + recordId + "||"
				+ dtaHTransactionInfo.get("Transaction_Date") + "|" + dtaHTransactionInfo.get("Credit") + "|"
				+ dtaHTransactionInfo.get("State") + "|" + dtaHTransactionInfo.get("Reference") + "|"
				+ dtaHTransactionInfo.get("Comment") + "|";
		reportPressedR("transactionDetailsAReport",
				transactionsAccDetailsP == null ? null : transactionsAccDetailsP.transactionJornalTableModel);
	}

	//---- statics ----
	static Object toId(String transactionId) {
		// Numeric ids are passed as Integer, so they bind as numbers; anything else, null
		// included, is returned as it is.
		try {
			return Integer.valueOf(transactionId.trim());
		} catch (Exception ex) {
			return transactionId;
		}
	}

	/** the id of the transaction written last */
	public static String getLastRecordId() {
		String id = UseDB.selectRow("SELECT MAX(Transaction_ID) AS LAST_ID FROM TransactionInfo").get("LAST_ID");
		// With no transactions, "1" is returned.
		return (id == null || id.length() == 0) ? "1" : id;
	}

	/** a confirmed transaction of today with its journal; returns its id */
	public static String createTransaction(String debitAcc, String creditAcc, String taxAcc, String amount,
			String taxAmount, String comment, String reference, String classification, String recordRef) {
		// Dated today, with the amount including the tax.
		return createTransaction(debitAcc, creditAcc, taxAcc, amount, taxAmount, comment, reference, classification,
				recordRef, new Date(), true);
	}

	/** a confirmed transaction with its journal; returns its id */
	public static String createTransaction(String debitAcc, String creditAcc, String taxAcc, String amount,
			String taxAmount, String comment, String reference, String classification, String recordRef, Date date,
			boolean taxIncluded) {
		// The transaction is confirmed.
		return createTransaction(debitAcc, creditAcc, taxAcc, amount, taxAmount, comment, reference, classification,
				recordRef, date, taxIncluded, true);
	}

	/**
	 * A transaction with its journal (debit account the gross, credit account the net and tax
	 * account the tax); taxIncluded: amount is the gross amount; confirmed: state Confirmed.
	 * Returns its id (null when it could not be written).
	 */
	public static String createTransaction(String debitAcc, String creditAcc, String taxAcc, String amount,
			String taxAmount, String comment, String reference, String classification, String recordRef, Date date,
			boolean taxIncluded, boolean confirmed) {
		// TransactionUtils takes confirmed before taxIncluded, the reverse of the order here.
		return TransactionUtils.createTransaction(debitAcc, creditAcc, taxAcc, amount, taxAmount, comment, reference,
				classification, recordRef, date, confirmed, taxIncluded, "", "", true, "", true,
				AuditUtils.RECORD_BY_USER);
	}

	/** as createTransaction without an audit record; updateBalance moves the account balances */
	public static String createTransactionNoAudit(String debitAcc, String creditAcc, String amount, String comment,
			String reference, String classification, Date date, boolean updateBalance) {
		// No tax account and a tax of "0"; the transaction is always confirmed, with the amount
		// taken as including tax.
		return TransactionUtils.createTransaction(debitAcc, creditAcc, "", amount, "0", comment, reference,
				classification, "", date, true, true, "", "", true, "", updateBalance, AuditUtils.RECORD_BY_USER, null,
				false);
	}

	/** a confirmed transaction conducted by conductedBy, with its journal; returns its id */
	public static String createTransactionRecord(String debitAcc, String creditAcc, String taxAcc, String amount,
			String taxAmount, String comment, String reference, String classification, Date date,
			String conductedBy) {
		// conductedBy goes where the other calls pass "", and recordRef is empty.
		return TransactionUtils.createTransaction(debitAcc, creditAcc, taxAcc, amount, taxAmount, comment, reference,
				classification, "", date, true, true, conductedBy, "", true, "", true, AuditUtils.RECORD_BY_USER);
	}
}
