/*
 * Shows and edits one cash or bank account (an AccountCash row) joined to the AccountInfo ledger
 * account named in its Linked_Account column. setup runs four steps in order. init builds the form
 * from the configured attributes. initStep resolves the desktop and builds the balance field, the
 * tabs, the top band and the buttons. init1 loads the record and sets the title, and initEnd
 * installs the content pane. Saving writes the form and then pushes a changed balance to the
 * ledger account. Deleting removes the account, its cross-reference rows and the ledger account,
 * then refreshes the parent list and closes.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.graphics.UICobstants;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.graphs.GraphDetails;
import venice.view.utils.ATextField;

/**
 * Details of a cash or bank account (AccountCash) with the balance of its linked general-ledger
 * account: the account form, the journal of the linked account, and deposit, withdrawal and
 * transfer buttons. The frame is built in steps (init, initStep, init1, initEnd) that the
 * investment and asset forms reuse with their own tables.
 */
public class AccountCashDetails extends TheDetails {

	/**
	 * Form fields keyed by caption, filled by setupAPanel in init and read back when saving.
	 */
	protected Hashtable feildLHAccountCash;
	/**
	 * Record values keyed by attribute name; besides the AccountCash columns it holds
	 * Current_Balance from the joined ledger row, which init1, init0 and updateTheBalance read.
	 */
	protected Hashtable dtaHAccountCash;

	protected ATextField accountName;
	protected ANumericField balance;
	/**
	 * Account_Number of the linked ledger account, set by downloadTheData; when null or empty
	 * there is no journal tab, no balance write and no ledger delete.
	 */
	protected String linkedAccountId;
	protected JLabel titleLabel;
	protected JPanel accountCash;
	/**
	 * The journal tab; getTheDetails compares the selected tab with it before opening a row.
	 */
	protected TheDetails.RefresableList transactionInfoL;
	protected TransactionsCashTableModelA transactionsCashTableModelA;
	/**
	 * Set only when init0 builds the journal, so reportPressed and getTheDetails test it for null.
	 */
	protected TransactionsCashTableModel transactionsCashTableModel;
	/**
	 * Last deposit or withdrawal frame opened from the journal; getTheDetails disposes it before
	 * opening the next, so at most one stays open.
	 */
	protected TheDetails details;
	/** date field of the form (Date_Cleared), read as the due date of a new account */
	protected DateChooserField dueDateChooser;

	/**
	 * Read once when the class loads; the arrays line up by index, so accountCashCStr[i] captions
	 * attribute accountCashAStr[i], and setInterest pairs them that way.
	 */
	static String[] accountCashCStr = ConfigureAttr.getDetCaptionsS("AccountCash", "AccountCash Details");
	static String[] accountCashTypeInt = ConfigureAttr.getDTypeS("AccountCash", "AccountCash Details");
	static String[] accountCashAStr = ConfigureAttr.getDetAttrsS("AccountCash", "AccountCash Details");
	static String[] accountCashDfStr = ConfigureAttr.getDDefaultsS("AccountCash", "AccountCash Details");
	static String[] accountCashSlStr = ConfigureAttr.getDSelectionS("AccountCash", "AccountCash Details");
	static Hashtable accountCashNameVal = ConfigureAttr.getAttrData("AccountCash", "AccountCash Details");

	/** the captions and attributes the form writes */
	static String[] accountCashCStr1 = accountCashCStr;
	/**
	 * These refer to the same arrays as the plain names; init, savePressed, savePPressed and
	 * setInterest use only these.
	 */
	static String[] accountCashAStr1 = accountCashAStr;

	public AccountCashDetails(JFrame f, Object parent) {
		super("", parent, true);
	}

	public AccountCashDetails(JFrame f, Object parent, String recId) {
		super("", parent, recId);
	}

	@Override
	protected void setup() {
		// The order is required: init1 sets the text of titleLabel, which createCenterVertical
		// makes in initStep, and initEnd installs the container that initStep fills.
		init();
		initStep();
		init1();
		initEnd();
		setCaption0(PropNames.getS("bt_cash_account_caption"));
	}

	/** the AccountCash form */
	@Override
	protected void init() {
		// Sized to the array lengths.
		feildLHAccountCash = new Hashtable(accountCashCStr1.length);
		dtaHAccountCash = new Hashtable(accountCashAStr1.length);
		accountCash = setupAPanel(accountCashCStr1, accountCashTypeInt, feildLHAccountCash, accountCashSlStr,
				accountCashDfStr, "AccountCash Details", false);
		Utils.initDataSet(accountCashAStr1, dtaHAccountCash);
		// Stops at the first null caption; if several fields are date choosers, the last one found
		// is kept.
		for (int i = 0; i < accountCashCStr1.length && accountCashCStr1[i] != null; i++) {
			if (feildLHAccountCash.get(accountCashCStr1[i]) instanceof DateChooserField) {
				dueDateChooser = (DateChooserField) feildLHAccountCash.get(accountCashCStr1[i]);
			}
		}
		a1.setVisible(false);
	}

	/** the desktop, the balance fields, and the frame: top band, balance box, tabs and buttons */
	protected void initStep() {
		// Runs first because createTopBand and createCenterVertical branch on recordId, and
		// showForm needs desktop.
		setupDesktopRecId(theParent, recordId);
		// The balance field must exist before createCenterVertical adds it and listens to it.
		createFields();
		// Created here so theButtonPanel can give it its icon and listener.
		save = new JButton();
		tabs = (JTabbedPane) createTabs();
		container = new JPanel(new BorderLayout());
		JPanel north = new JPanel(new BorderLayout());
		north.add(createTopBand(), BorderLayout.NORTH);
		north.add(createCenterVertical(), BorderLayout.CENTER);
		container.add(north, BorderLayout.NORTH);
		container.add(tabs, BorderLayout.CENTER);
		theButtonPanel = theButtonPanel();
		if (theButtonPanel != null) {
			container.add(theButtonPanel, BorderLayout.SOUTH);
		}
	}

	/** loads the record; the title shows the account name and its balance */
	protected void init1() {
		// For a new account (recordId null) there is no record to print, so the print button is
		// hidden.
		init0();
		if (recordId == null && report != null) {
			report.setVisible(false);
		}
		// Example: Account_Name "Checking" with Current_Balance "120.00" gives "Checking
		// 120.00"; a blank name falls back to the generic bank account caption.
		String name = (String) dtaHAccountCash.get("Account_Name");
		if (name != null && name.length() > 0) {
			name = name + "      " + dtaHAccountCash.get("Current_Balance");
		} else {
			name = PropNames.getS("bt_bank_account");
		}
		titleLabel.setText(name);
	}

	protected void initEnd() {
		setContentPane(container);
		setFrameIcon(new ImageIcon(Utils.getImage("v.gif", this)));
		setSize(750, 600);
	}

	protected void setCaption0(String caption) {
		setTitle(caption);
	}

	/** the form tab, then (for a saved account) the record and the journal of its linked account */
	protected void init0() {
		// The form tab always comes first; the journal tab follows only for a saved account with a
		// linked ledger account.
		addTabs();
		if (recordId == null) {
			return;
		}
		downloadTheData(recordId);
		// The stored ledger balance; updateTheBalance later compares the field against this same
		// value.
		balance.setText((String) dtaHAccountCash.get("Current_Balance"));
		fillTheDataS(feildLHAccountCash, dtaHAccountCash, accountCashNameVal);
		if (linkedAccountId != null && linkedAccountId.length() > 0) {
			// the rows as the pane's transactions list (TransactionsCashList) reads them
			String sql = "SELECT tr.*, tr.Debit AS Deposit, tr.Credit AS Withdrawal "
					+ " FROM AccTransactionX a, TransactionInfo tr WHERE a.Account_Number='"
					+ linkedAccountId.replace("'", "''") + "' AND tr.Transaction_ID=a.Transaction_ID "
					+ " ORDER BY tr.Transaction_Date, tr.Transaction_ID ";
			// Each row is a TransactionInfo row reached through AccTransactionX for the ledger
			// account, with Debit shown as Deposit and Credit as Withdrawal, ordered by date then
			// id; quotes in the id are doubled.
			transactionsCashTableModel = new TransactionsCashTableModel(sql);
			transactionInfoL = setupListPanelWithDateInterval(transactionsCashTableModel);
			transactionInfoL.setBackground(new Color(204, 204, 255));
			((JTabbedPane) tabs).addTab(PropNames.getS("bt_transactions_caption"), null, transactionInfoL);
		}
	}

	protected void addTabs() {
		((JTabbedPane) tabs).addTab(PropNames.getS("bt_details"), null, accountCash);
	}

	protected void createFields() {
		accountName = new ATextField();
		balance = new ANumericField(12);
	}

	@Override
	protected void setupDesktopRecId(Object parent, String recId) {
		theParent = parent;
		// A null recId keeps any recordId already set.
		if (recId != null) {
			recordId = recId;
		}
		if (parent == null) {
			return;
		}
		// The desktop is taken from the parent by class name; a parent whose name matches but
		// whose type does not fit the cast prints the exception and leaves desktop unchanged.
		if (parent.getClass().getName().indexOf("Pane") > 0) {
			try {
				desktop = ((MainPane) parent).desktop;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (parent.getClass().getName().indexOf("List") > 0) {
			try {
				desktop = ((AccountCashList) parent).desktop;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	protected void downloadTheData(String accountCashId) {
		// Both keys are preset with empty strings before the query.
		dtaHAccountCash.put("Current_Balance", new String());
		dtaHAccountCash.put("Linked_Account", new String());
		// Inner join: only an account whose Linked_Account matches an AccountInfo row is found;
		// single quotes in the id are doubled.
		String query = " SELECT c.*, a.Current_Balance FROM AccountCash c, AccountInfo a WHERE c.Account_Number='"
				+ accountCashId.replace("'", "''") + "' AND a.Account_Number = c.Linked_Account ";
		UseDB.getInstance(dbName);
		UseDB.selectUnique(query, dtaHAccountCash);
		linkedAccountId = (String) dtaHAccountCash.get("Linked_Account");
	}

	/** the close, delete and print buttons */
	protected JPanel theButtonPanel0() {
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
		delete = new JButton();
		buttonPanel.add(Utils.specifyBtn(this, delete, PropNames.getS("bt_delete")));
		delete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deletePressed();
			}
		});
		report = new JButton();
		buttonPanel.add(Utils.specifyBtn(this, report, print));
		report.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reportPressed();
			}
		});
		return buttonPanel;
	}

	@Override
	protected JPanel theButtonPanel() {
		// Save comes after close, delete and print.
		JPanel panel = theButtonPanel0();
		Utils.specifyButtonScaled(this, save, 27, 27, "ic_save.png", "ci.gif", "ci.gif", 5);
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		panel.add(save);
		return panel;
	}

	/** deposit, withdrawal and transfer buttons for a saved account */
	@Override
	protected JPanel createTopBand() {
		Color color = new Color(30, 30, 50);
		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(color);
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(color);
		// Deposit, withdrawal and transfer need a saved account, whose linked ledger account they
		// are given.
		if (recordId != null) {
			JButton btTrans1 = new JButton(PropNames.getS("bt_new_deposit"));
			btTrans1.setBackground(color);
			btTrans1.setForeground(Color.WHITE);
			btTrans1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newTransactionDeposit();
				}
			});
			JButton btTrans2 = new JButton(PropNames.getS("bt_new_withdrawal"));
			btTrans2.setBackground(color);
			btTrans2.setForeground(Color.WHITE);
			btTrans2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newTransactionWithdrawal();
				}
			});
			JButton btTrans3 = new JButton(PropNames.getS("bt_new_transfer"));
			btTrans3.setBackground(color);
			btTrans3.setForeground(Color.WHITE);
			btTrans3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newTransactionTransfer();
				}
			});
			dummyPanel.add(btTrans1);
			dummyPanel.add(btTrans2);
			dummyPanel.add(btTrans3);
		}
		topMargin.add(dummyPanel, BorderLayout.CENTER);
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setPreferredSize(new Dimension(50, 30));
		topMargin.add(logo, BorderLayout.EAST);
		return topMargin;
	}

	/** the balance box of a new account, or the title of a saved one */
	protected JPanel createCenterVertical() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(20, 20, 20, 20));
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.add(balance, BorderLayout.CENTER);
		// Called once before the listener is added, so the border is right before any typing.
		payToFAction();
		balance.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				payToFAction();
			}

			public void removeUpdate(DocumentEvent e) {
				payToFAction();
			}

			public void insertUpdate(DocumentEvent e) {
				payToFAction();
			}
		});
		String titleS = PropNames.getS("bt_bank_account");
		String accountBalanceS = PropNames.getS("bt_account_balance");
		titleLabel = new JLabel(titleS);
		ViewUtils.addBorder(titleLabel, UICobstants.cashTabs);
		titleLabel.setFont(new Font("Areal", Font.BOLD, 22));
		// A new account shows the balance field in a titled box; a saved one shows the title (name
		// and balance) in its place.
		if (recordId == null) {
			panel.add(GraphDetails.createHorizontalTitledBox(" " + titleS + " ", " " + accountBalanceS + "  ", 220, 60, dummy));
		} else {
			panel.add(titleLabel);
		}
		return panel;
	}

	/** an empty balance of a new account is marked red */
	protected void payToFAction() {
		// Only a new account with a blank balance gets the red border; any text, or a saved
		// account, clears it.
		if (recordId == null && balance.getText().trim().length() == 0) {
			balance.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
		} else {
			balance.setBorder(new EmptyBorder(0, 0, 0, 0));
		}
	}

	protected void showForm(JInternalFrame doc) {
		MainPane.setFormLocation(doc, null, desktop);
	}

	protected void newTransactionDeposit() {
		DepositDetails doc = new DepositDetails(null, this);
		// The new deposit opens with the linked ledger account as its bank account and this frame
		// as its parent; the withdrawal and transfer forms below follow the same pattern.
		doc.resetBankAccountB(linkedAccountId);
		showForm(doc);
	}

	protected void newTransactionWithdrawal() {
		WithdrawalDetails doc = new WithdrawalDetails(null, this);
		doc.resetBankAccountB(linkedAccountId);
		showForm(doc);
	}

	protected void newTransactionTransfer() {
		TransferDetails doc = new TransferDetails(null, this);
		doc.resetBankAccountB(linkedAccountId);
		showForm(doc);
	}

	/** a row of the journal opens its deposit or withdrawal */
	@Override
	protected TheDetails getTheDetails(int index) {
		// Rows of any tab but the journal open nothing.
		if (transactionInfoL == null || ((JTabbedPane) tabs).getSelectedComponent() != transactionInfoL) {
			return null;
		}
		// The sorter of the journal panel, looked up in sorterRV, maps the visible row index to
		// the model row.
		TableSorter sorter = sorterRV.get(transactionInfoL);
		// Column 0 gives the record id of the transaction to open.
		String recId = (String) sorter.getValueAt(index, 0);
		// the Deposit column: 3 in this form's list, 2 in the list of TransactionsCashTableModelA
		String deposit = (String) sorter.getValueAt(index, transactionsCashTableModel != null ? 3 : 2);
		if (details != null) {
			details.dispose();
		}
		// A non-empty Deposit opens a deposit; "" or null opens a withdrawal. For example "50.00"
		// opens DepositDetails.
		if (deposit != null && deposit.length() > 0) {
			details = new DepositDetails(null, this, recId);
		} else {
			details = new WithdrawalDetails(null, this, recId);
		}
		return details;
	}

	/** prints the account's transactions */
	@Override
	protected void reportPressed() {
		// Only printed when init0 built the journal model.
		if (transactionsCashTableModel != null)
			reportPressedRCap("transactionCashListReport", PropNames.getS("bt_cash_transactions_summary"),
					transactionsCashTableModel);
	}

	@Override
	public void savePressed() {
		// Returns without saving when the field captioned accountCashCStr1[1] fails
		// checkMandatoryFields.
		if (!checkMandatoryFields(accountCashCStr1[1], feildLHAccountCash)) {
			return;
		}
		savePPressed("AccountCash Details");
	}

	@Override
	protected void savePPressed(String panelName) {
		// Writes only for a saved account; with no recordId it returns at once.
		if (recordId == null) {
			return;
		}
		String conditions = " WHERE Account_Number='" + recordId.replace("'", "''") + "' ";
		ConfigureAttr.writeTextFToDB("AccountCash", accountCashAStr1, accountCashCStr1, feildLHAccountCash, conditions,
				recordId, true, false);
		// The ledger balance is written after the form, then the parent list is refreshed.
		updateTheBalance();
		refreshList();
	}

	/** a changed balance is written to the linked general-ledger account */
	protected void updateTheBalance() {
		// Skipped with no ledger account or a blank balance field.
		if (linkedAccountId == null || linkedAccountId.length() == 0 || balance.getText().trim().length() == 0) {
			return;
		}
		double oldBalance = NumberUtils.stringToMoney((String) dtaHAccountCash.get("Current_Balance"));
		double newBalance = balance.getValue().doubleValue();
		// Example: stored "100.00" and field 100.00 give "0.00" and nothing is written; a field of
		// 125.50 sets the ledger to 125.50 and updates the cached balance, so saving again does
		// not write a second time.
		if (NumberUtils.subtractMoney(newBalance, oldBalance).equals("0.00")) {
			return;
		}
		TransactionUtils.updateAccountBalance(linkedAccountId, newBalance);
		dtaHAccountCash.put("Current_Balance", NumberUtils.showMoney(newBalance));
	}

	/** a non-zero Interest of the account is registered as its monthly interest */
	protected void setInterest() {
		// Matches the attribute by name at the caption's index, and only when its field is a text
		// field.
		for (int i = 0; i < accountCashCStr1.length && accountCashCStr1[i] != null; i++) {
			if (accountCashAStr1[i].equalsIgnoreCase("Interest")
					&& feildLHAccountCash.get(accountCashCStr1[i]) instanceof JTextField) {
				double interest = NumberUtils.stringToMoney(((JTextField) feildLHAccountCash.get(accountCashCStr1[i])).getText());
				if (interest != 0 && recordId != null) {
					// Registered with today's date as a monthly interest, only for a saved
					// account.
					ScheduledPaymentTableModel.registerInterest(recordId, interest, new java.util.Date(), "MONTHLY");
				}
			}
		}
	}

	@Override
	protected void deletePressed() {
		// Needs a saved record and the user's confirmation.
		if (recordId == null || !deleteRecordPrompt()) {
			return;
		}
		// The account row goes first, then its cross-reference rows, then its ledger account.
		ConfigureAttr.deleteFromDB("AccountCash", "Account_Number", recordId);
		ConfigureAttr.deleteFromDB("AccCashX", "Cash_Acc_Number", recordId);
		ConfigureAttr.deleteFromDB("AccCashTransactionX", "Account_Number", recordId);
		if (linkedAccountId != null && linkedAccountId.length() > 0) {
			ConfigureAttr.deleteFromDB("AccountInfo", "Account_Number", linkedAccountId);
		}
		// The account-to-cash map is rebuilt after the deletes; the parent list is refreshed
		// before the frame closes.
		AccountInfoDetails.setAccountCashAccNuMap(AccountCashTableModel.mapCahsAccountsToAccounts());
		refreshList();
		closePressed();
	}

	@Override
	protected void refreshList() {
		// The first matching parent type decides which list is refreshed; a pane refreshes its
		// docList.
		if (theParent instanceof AccountCashPane) {
			((AccountCashPane) theParent).docList.refreshTheList("");
		} else if (theParent instanceof AccountCashList) {
			((AccountCashList) theParent).refreshTheList("");
		} else if (theParent instanceof TheList) {
			((TheList) theParent).refreshTheList();
		}
	}

	/**
	 * The ledger account of a classification (Assets, Income, Expense; the stored names may be
	 * singular or plural) that goes with the bank account: the account itself when it is of that
	 * class, else the index-th account of that class linked to it (Account_Linked), else the
	 * index-th account of that class; null when there is none.
	 */
	public static String getAccount(String account, String classification, int index) {
		Vector<String> linked = new Vector<String>(), all = new Vector<String>();
		// Rows are scanned in Account_Number order, so "index-th" follows that order.
		for (String[] row : UseDB.query("SELECT Account_Number, Classification, Account_Linked FROM AccountInfo ORDER BY Account_Number")) {
			String c = (row[1] == null) ? "" : row[1].trim();
			// Classes match by prefix either way: "Asset" matches a stored "Assets" and "Assets"
			// matches "Asset"; rows with a blank class are skipped.
			if (c.length() == 0 || !(classification.startsWith(c) || c.startsWith(classification)))
				continue;
			// The account itself returns at once, even if linked rows were collected before it.
			if (row[0].equals(account))
				return account;
			if (row[0] != null && account != null && account.equals(row[2]))
				linked.add(row[0]);
			all.add(row[0]);
		}
		// Linked accounts win over all accounts of the class. Example: linked [1200, 1300] with
		// index 1 gives 1300; with none linked, all [1100] and index 1 give null.
		Vector<String> pick = linked.isEmpty() ? all : linked;
		return (index < pick.size()) ? pick.elementAt(index) : null;
	}
}
