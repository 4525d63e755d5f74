/*
 * Shows the items of one payment header as a tab: a list filtered by a Payment_Date interval with
 * its sum, a form for a new item and a form for an existing one. The static initialiser sets all
 * static configuration once through initTheClass, so every instance shares the table, key names,
 * captions and attribute lists. Saving a new item stores the row, posts it to the ledger and/or a
 * cash account according to the header's Process_Record, then adjusts the header total with
 * updateThePrice. Editing or deleting an item adjusts the total with codes 2 and 1. Header values
 * are read from parentDataHash, and postPayment needs parentClass to be a PaymentsDetails.
 */
package venice.view.accounting.accPayment;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheTableModel;
import venice.view.accounting.AccountCashTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.transactionsCashDetails;
import venice.view.accounting.transactionsCashDetailsP;

/**
 * The items (single payments) of a payment record: a list with a new-item form and an item
 * form, shown as a tab of the payment window. Each saved item adds to the payment's total.
 */
public class AccPaymentItemDetails extends AccPaymentPaneDetails {

	/**
	 * Per-field configuration of the item forms, loaded by initTheClass: captions, types,
	 * attribute names, defaults, selections and attribute data.
	 */
	static String[] listDEntryCStr;
	static String[] listDEntryTypeInt;
	static String[] listDEntryAStr;
	static String[] listDEntryDfStr;
	static String[] listDEntrySlStr;
	static Hashtable listDEntryNameVal;

	/**
	 * These hold the item table, the column linking items to their payment, and the column
	 * identifying each item.
	 */
	static String sTableName;
	static String sSelectIdName;
	static String sUniqueIdName;

	/**
	 * Holds the model last built by createTableModel; it is replaced on every list refresh.
	 */
	accPaymentItemTableModel accPaymentItemTableModelA;

	/** button of the list that opens the new-item form */
	public JButton newButton;
	DateChooserField searchDField_1;
	DateChooserField searchDField_1a;
	JLabel periodTotal;
	/** the bank account of a new item, at first the one of the payment (Cash_Account) */
	JComboBox bankListCB;

	static {
		// Runs once when the class loads, so the static arrays are ready before any constructor
		// reaches init().
		initTheClass("AccPaymentItem", "AccPaymentItem", "Payment Notes", "Payment_Number", "Record_ID", "Items");
	}

	public AccPaymentItemDetails(Object theParent, Component parent, String recordId) {
		super(theParent, parent, recordId);
	}

	/**
	 * Each call overwrites the static fields, so all instances see the latest configuration.
	 */
	public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName,
			String uniqueIdName, String cmpName) {
		sTableName = tableName;
		sSelectIdName = selectIdName;
		sUniqueIdName = uniqueIdName;
		listDEntryCStr = ConfigureAttr.getDetCaptionsS(systemName, tabName);
		listDEntryTypeInt = ConfigureAttr.getDTypeS(systemName, tabName);
		listDEntryAStr = ConfigureAttr.getDetAttrsS(tableName, tabName);
		listDEntryDfStr = ConfigureAttr.getDDefaultsS(systemName, tabName);
		listDEntrySlStr = ConfigureAttr.getDSelectionS(systemName, tabName);
		listDEntryNameVal = ConfigureAttr.getAttrData(systemName, tabName);
	}

	/**
	 * Appends the payment categories (the rows of the payment header table) to the CSV file, a
	 * new one in the report folder when attachment is null. Returns the file.
	 */
	public static File getPaymentCategoriesCSVString(File attachment, String tablename) {
		UseDB.getInstance(Utils.dbName);
		return UseDB.exportTableToCSV(attachment, tablename, null);
	}

	protected TheTableModel createTableModel(String sql) {
		accPaymentItemTableModelA = new accPaymentItemTableModel(sql);
		return accPaymentItemTableModelA;
	}

	protected void addTabPane() {
		tabs.addTab(PropNames.getS("bt_payments"), null, listDEntryL);
	}

	protected void init() {
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
	}

	/** new-item button, the date interval of the list and the total of that interval */
	protected JPanel theListButtonPanel(final String panelName) {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(new Color(190, 190, 190));
		newButton = new JButton();
		Utils.specifyButton(this, newButton, 25, 25, "smallLink.gif", "ci.gif", "ci.gif");
		newButton.setToolTipText("New Payment");
		newButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens the new-item form through the inherited L2PPressedP with this list's panel
				// name.
				L2PPressedP(panelName);
			}
		});
		buttonPanel.add(newButton);

		JButton button = new JButton(PropNames.getS("bt_from_to"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reloads the list for the chosen dates, then recomputes the total for the same
				// interval.
				refreshTheLists("EntryDetail");
				periodTotal.setText("Period Total: " + calculatePeriodTotal());
			}
		});
		// The interval starts as the two dates from getMonthDates: element 0 is the start and
		// element 1 the end.
		Vector dates = CalendarUtil.getMonthDates();
		searchDField_1 = new DateChooserField("yyyy-MM-dd");
		searchDField_1.setDate((Date) dates.elementAt(0));
		searchDField_1a = new DateChooserField("yyyy-MM-dd");
		searchDField_1a.setDate((Date) dates.elementAt(1));
		buttonPanel.add(new JLabel("   "));
		buttonPanel.add(button);
		buttonPanel.add(searchDField_1);
		buttonPanel.add(searchDField_1a);
		// The date fields are created before this first total, so it already covers the initial
		// month interval instead of all items.
		periodTotal = new JLabel("Period Total: " + calculatePeriodTotal());
		buttonPanel.add(new JLabel("   "));
		buttonPanel.add(periodTotal);
		return buttonPanel;
	}

	/** save (new item) or delete (shown item), and back to the list */
	protected JPanel thePanelButtonPanel(final String panelName, boolean calledFromTheList) {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(new Color(190, 190, 190));
		buttonPanel.setPreferredSize(new Dimension(750, 30));
		JButton b = new JButton();
		// The new-item form gets a save button and any other panel gets delete; both then return
		// to the list through A1PPressedP.
		if (panelName.equals("NewEntryDetail")) {
			Utils.specifyButton(this, b, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
			b.setToolTipText(PropNames.getS("bt_save"));
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					savePPressedP(panelName);
					A1PPressedP(panelName);
				}
			});
		} else {
			Utils.specifyButton(this, b, 25, 25, "smallDelete.gif", "ci.gif", "ci.gif");
			b.setToolTipText(PropNames.getS("bt_delete"));
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					L3PPressedP(panelName);
					A1PPressedP(panelName);
				}
			});
		}
		buttonPanel.add(b);
		a1 = new JButton();
		Utils.specifyButton(this, a1, 25, 25, "smallArrowUP.gif", "ci.gif", "ci.gif");
		a1.setToolTipText("Back");
		a1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				A1PPressedP(panelName);
			}
		});
		buttonPanel.add(a1);
		// Only the new-item form has a bank account choice, because postPayment, which reads it,
		// runs only for new items.
		if (panelName.equals("NewEntryDetail")) {
			bankListCB = PaymentsDetails.createBankAccountB();
			buttonPanel.add(new JLabel("   " + PropNames.getS("bt_bank_account") + " "));
			buttonPanel.add(bankListCB);
		}
		return buttonPanel;
	}

	public void displayNew(String name) {
		super.displayNew(name);
		// Preselects the payment's Cash_Account as the bank of the new item, when the header has
		// one; bankListCB is null on forms that have no bank choice.
		String bankAccount = (String) parentDataHash.get("Cash_Account");
		if (bankListCB != null && bankAccount != null && bankAccount.length() > 0)
			bankListCB.setSelectedItem(bankAccount);
	}

	/** the Payment_Date condition of the chosen interval */
	String selectTransactions(Vector params) {
		// Builds an AND clause for each date that is set and appends its formatted value to params
		// in placeholder order; with both dates unset it returns an empty string.
		SimpleDateFormat df = Utils.simpleDateFormat;
		String sql = "";
		if (searchDField_1 != null && searchDField_1.getDate() != null) {
			sql += " AND Payment_Date >= ?";
			params.add(df.format(searchDField_1.getDate()));
		}
		if (searchDField_1a != null && searchDField_1a.getDate() != null) {
			sql += " AND Payment_Date <= ?";
			params.add(df.format(searchDField_1a.getDate()));
		}
		return sql;
	}

	/** saves the item and adds it to (or changes it in) the payment's total; a new item is posted */
	public void savePPressed(String panelName) {
		savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
		// updateThePrice codes are 0 after a new item, 2 after editing an item and 1 after a
		// deletion; other panel names leave the total unchanged.
		if (panelName.equals("NewEntryDetail")) {
			// Posting happens after the row is stored and before the total changes.
			postPayment();
			updateThePrice(0);
		} else if (panelName.equals("EntryDetail"))
			updateThePrice(2);
	}

	/**
	 * Posts a new payment as IncomeDetails posts an income, the other way round: the category
	 * (Debit_Account) is debited and the bank account credited, and a withdrawal is recorded on
	 * the cash account, as the payment's Process Record asks.
	 */
	void postPayment() {
		// Index 0 is the amount and index 1 the tax.
		double[] amounts = calculateThePrce(true);
		String amount = NumberUtils.showMoney(amounts[0]);
		String bank = (String) bankListCB.getSelectedItem();
		String comment = parentDataHash.get("Name") + ": "
				+ ConfigureAttr.getFieldData(feildLHListDEntry.get(listDEntryCStr[2]));
		Date date = new Date();
		// A date that cannot be parsed is ignored, which leaves today's date.
		try {
			date = Utils.simpleDateFormat.parse(ConfigureAttr.getFieldData(feildLHListDEntry.get(listDEntryCStr[1])));
		} catch (Exception ex) {
		}
		// Process_Record decides what is posted. Types 1 and 3 create a ledger transaction, and
		// types 2 and above record a cash withdrawal. So type 3 does both, type 2 only the
		// withdrawal, and type 0 neither.
		int recordType = PaymentsDetails.mapProcessRecordType((String) parentDataHash.get("Process_Record"));
		String transactionId = null;
		if (recordType == 1 || recordType == 3)
			transactionId = TransactionsDetails.createTransaction((String) parentDataHash.get("Debit_Account"),
					(String) AccountCashTableModel.mapCahsAccountsToAccounts().get(bank), null, amount,
					NumberUtils.showMoney(amounts[1]), comment, "Payment: " + recordId, "Payment", recordId, date, true);
		// A null bank also skips the withdrawal.
		String cashAccountNu = recordType < 2 || bank == null ? null : AccountCashTableModel.getCashAccountNumber(bank);
		if (cashAccountNu != null && cashAccountNu.length() > 0) {
			String cashTransactionId = transactionsCashDetails.createTransaction(cashAccountNu, amount, "Withdrawal",
					"Payment: " + comment, false, date);
			// The two are linked only when a ledger transaction was created, which here means type
			// 3.
			if (transactionId != null)
				transactionsCashDetailsP.setupTransactionCash(transactionId, cashTransactionId);
		}
		// parentClass must be a PaymentsDetails here; when its pane is null, nothing is refreshed.
		MainPane pane = ((PaymentsDetails) parentClass).transactionsInfoPane;
		if (pane != null)
			pane.runTheSearch("");
	}

	/** an item is stored under its payment: the writer takes the row's id and the payment number first */
	protected void savePPressed(String panelName, String[] attrs, String[] captions, String table, String uniqueId) {
		// Prepends the unique id and the payment link column to the attributes, with empty
		// captions for both, so the two arrays stay aligned. For example, attributes [A, B] become
		// [Record_ID, Payment_Number, A, B].
		super.savePPressed(panelName, ConfigureAttr.mergeArrays(new String[] {uniqueId, sSelectIdName}, attrs),
				ConfigureAttr.mergeArrays(new String[] {"", ""}, captions), table, uniqueId);
	}

	/**
	 * Deletes the row, then lowers the payment total only when the delete came from an existing
	 * item's form.
	 */
	public void L3PPressed(String panelName) {
		L3PPressed(panelName, sTableName, sUniqueIdName);
		if (panelName.equals("EntryDetail"))
			updateThePrice(1);
	}

	protected void displayDetails(String name) {
		displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
		// These values are captured when the item is displayed, before any edit in the form.
		double res[] = calculateThePrce(false);
		productPrice = res[0];
		productTax = res[1];
		productCost = res[2];
	}

	protected void refreshTheLists(String panelName) {
		// Uses the same filter as calculatePeriodTotal, but with the values written into the text.
		// Single quotes in recordId are doubled so it stays one literal: O'1 becomes 'O''1'.
		String sql = "SELECT * FROM " + sTableName + " WHERE " + sSelectIdName + "='"
				+ String.valueOf(recordId).replace("'", "''") + "'";
		SimpleDateFormat df = Utils.simpleDateFormat;
		if (searchDField_1 != null && searchDField_1.getDate() != null)
			sql += " AND Payment_Date >= '" + df.format(searchDField_1.getDate()) + "'";
		if (searchDField_1a != null && searchDField_1a.getDate() != null)
			sql += " AND Payment_Date <= '" + df.format(searchDField_1a.getDate()) + "'";
		// A new model and sorter replace the old ones on every call.
		sql += " ORDER BY Payment_Date ";
		theEntryPanel.sorter = new TableSorter(createTableModel(sql));
		theEntryPanel.refreshTheList();
	}

	/** sum of the amounts of the items in the chosen interval */
	protected String calculatePeriodTotal() {
		Vector params = new Vector();
		params.add(recordId);
		String sql = "SELECT SUM(Amount) FROM " + sTableName + " WHERE " + sSelectIdName + "=?"
				+ selectTransactions(params);
		// SUM returns one row whose value is null when no item falls in the interval; that case,
		// and an empty result, are shown as "0".
		Vector<String[]> rows = UseDB.query(sql, params.toArray());
		String amount = rows.isEmpty() ? null : rows.get(0)[0];
		return amount == null ? "0" : amount;
	}

	protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
		fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
	}

	protected String creteSQL() {
		// This query returns all items of this payment, with no date filter.
		return "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName + "='"
				+ String.valueOf(recordId).replace("'", "''") + "'";
	}
}
