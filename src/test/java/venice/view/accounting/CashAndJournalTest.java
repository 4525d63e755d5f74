/*
 * Tests that drive the accounting forms, panes and table models of the accounting frame directly,
 * then check the database rows and balances they leave behind through UseDB queries. The whole
 * class shares one new Firebird database made once per run, seeded with a cash account named Main
 * Bank holding 100.00. Rows pile up across tests, so many assertions compare against a count or
 * balance read just before acting. Form work runs on the event thread through onEdt, which
 * rethrows any failure on the test thread. Swing Timers dismiss or answer the modal dialogs the
 * forms open, and reflection reaches private fields and methods of the forms.
 */
package venice.view.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.util.JRLoader;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.view.editTableModel;
import venice.view.accounting.archive.ArchiveInfoPane;
import venice.view.accounting.reconcilliation.AccountReconDetails;
import venice.view.graphs.TheTable;

/**
 * The cash and journal jobs of the accounting frame: a new cash account, a journal entry and its
 * search, a deposit, a withdrawal, a transfer, an account edited in its details from the chart
 * of accounts, the dashboard's reports and the archive's balance chart (needs the Firebird server
 * on localhost:3050 and a display).
 */
public class CashAndJournalTest {

	/**
	 * Builds the shared database once before any test; the Main Bank account saved here is the one
	 * cashAccountNumber and deposit later look up by name.
	 */
	@BeforeClass
	public static void newDatabase() throws Exception {
		// The nanoTime directory gives each run a new, empty database file, so rows from earlier
		// runs never count.
		File file = new File("target/accounting-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		// invokeAndWait keeps the form on the event thread and blocks until the save has finished,
		// so the account exists before the first test starts.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				AccountCashNew doc = new AccountCashNew(null, null);
				((JTextField) doc.feildLHAccountCash.get("Account Name")).setText("Main Bank");
				doc.balance.setText("100.00");
				doc.savePressed();
			}
		});
	}

	/**
	 * Returns Current_Balance as the text UseDB gives; callers parse it with Double.parseDouble.
	 * Result keys are upper-case column names.
	 */
	static String balance(String account) {
		return UseDB.selectRow("SELECT Current_Balance FROM AccountInfo WHERE Account_Number=?", account)
				.get("CURRENT_BALANCE");
	}

	static String cashAccountNumber() {
		return UseDB.selectRow("SELECT Account_Number FROM AccountCash WHERE Account_Name=?", "Main Bank")
				.get("ACCOUNT_NUMBER");
	}

	/**
	 * The table lives in a private field declared on GraphDetails, so it is read by reflection;
	 * details must be an instance of GraphDetails or f.get fails. The returned dataModel is the
	 * row model each journal, deposit and withdrawal test fills before saving.
	 */
	static editTableModel lines(Object details) throws Exception {
		Field f = venice.view.graphs.GraphDetails.class.getDeclaredField("theTable");
		f.setAccessible(true);
		return ((TheTable) f.get(details)).dataModel;
	}

	/**
	 * Anything thrown inside r is caught on the event thread and kept in a one-element array,
	 * since the lambda can only share an effectively final holder. It is rethrown as an
	 * AssertionError on the calling thread so JUnit reports it, instead of being lost on the event
	 * thread.
	 */
	static void onEdt(final Runnable r) throws Exception {
		final Throwable[] thrown = new Throwable[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					r.run();
				} catch (Throwable t) {
					thrown[0] = t;
				}
			}
		});
		if (thrown[0] != null)
			throw new AssertionError(thrown[0]);
	}

	/** closes the message dialogs the forms show, so a refused save does not wait for a click */
	static Timer closeDialogs() {
		// The timer fires every 200 ms on the event thread. A modal dialog shown inside onEdt runs
		// a nested event loop, so the timer still fires, and dispose lets the blocked call return.
		// It keeps repeating until the caller stops it.
		Timer t = new Timer(200, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible())
					w.dispose();
		});
		t.start();
		return t;
	}

	/**
	 * Checks the ledger row made for the Main Bank account from setup: same name, Asset
	 * classification and the 100.00 opening balance.
	 */
	@Test
	public void newCashAccountGetsItsLedgerAccount() {
		String number = cashAccountNumber();
		Hashtable<String, String> info = UseDB.selectRow(
				"SELECT Account_Name, Classification, Opening_Balance FROM AccountInfo WHERE Account_Number=?", number);
		assertEquals("Main Bank", info.get("ACCOUNT_NAME"));
		assertEquals("Asset", info.get("CLASSIFICATION"));
		assertEquals(100.0, Double.parseDouble(info.get("OPENING_BALANCE")), 0.001);
	}

	@Test
	public void tabSaveOfANewCashAccountChecksTheName() throws Exception {
		// The new form is saved with its name left empty, so the count of cash accounts must stay
		// the same.
		final int before = UseDB.query("SELECT * FROM AccountCash").size();
		Timer closer = closeDialogs();
		onEdt(() -> {
			// Clicks every button on the tab whose tooltip is the bt_save text; the form is
			// disposed afterwards so it does not stay open.
			AccountCashNew doc = new AccountCashNew(null, null);
			// the Save icon on the account's tab
			for (java.awt.Component c : ((java.awt.Container) doc.accountCash.getComponent(0)).getComponents())
				if (c instanceof javax.swing.JButton && venice.utils.PropNames.getS("bt_save").equals(((javax.swing.JButton) c).getToolTipText()))
					((javax.swing.JButton) c).doClick();
			doc.dispose();
		});
		closer.stop();
		assertEquals(before, UseDB.query("SELECT * FROM AccountCash").size());
	}

	@Test
	public void newCashAccountsShowInTheCashList() throws Exception {
		// The two counts are taken inside the lambda, so they go out through an array.
		final int[] rows = new int[2];
		onEdt(() -> {
			AccountCashPane pane = new AccountCashPane();
			pane.openTheList();
			rows[0] = pane.docList.sorter.getRowCount();
			AccountCashNew doc = new AccountCashNew(null, pane);
			((JTextField) doc.feildLHAccountCash.get("Account Name")).setText("Petty Cash");
			doc.balance.setText("10.00");
			doc.savePressed();
			// The list is opened again after the save so the sorter sees the new row; the count
			// must rise by exactly one. The Petty Cash account saved here is the one
			// accountPickedInTheChartOpensAndTheNewButtonAddsOne looks for.
			pane.openTheList();
			rows[1] = pane.docList.sorter.getRowCount();
		});
		assertEquals(rows[0] + 1, rows[1]);
	}

	@Test
	public void deleteInTheSummaryPaneWithNoAccountPickedAsksToChooseOne() throws Exception {
		// Collects the message of each JOptionPane found directly in a visible dialog's content
		// pane before the dialog is disposed.
		final java.util.List<Object> shown = new java.util.ArrayList<Object>();
		Timer closer = new Timer(200, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible()) {
					for (java.awt.Component c : ((JDialog) w).getContentPane().getComponents())
						if (c instanceof javax.swing.JOptionPane)
							shown.add(((javax.swing.JOptionPane) c).getMessage());
					w.dispose();
				}
		});
		closer.start();
		try {
			// A summary pane that has just been built has no account selected.
			onEdt(() -> new AccountSummaryPane().deleteRecord());
		} finally {
			closer.stop();
		}
		// Exactly one message must have been shown, and it must be the bt_delete_question_choose
		// text.
		assertEquals(java.util.Arrays.asList((Object) venice.utils.PropNames.getS("bt_delete_question_choose")), shown);
	}

	@Test
	public void journalPostsItsDebitAndCreditLines() throws Exception {
		// Row 0 keeps the debit-or-credit value fillDataRow gives it, and row 1 is set to Credit.
		// With 50.00 on each side the journal balances, and 1-1100 must rise by 50.
		final double savings = Double.parseDouble(balance("1-1100"));
		onEdt(() -> {
			try {
				TransactionsDetailsA doc = new TransactionsDetailsA("", null);
				editTableModel m = lines(doc);
				m.fillDataRow("Savings Account", 0);
				m.dtaList.get("AMOUNT").set(0, "50.00");
				m.fillDataRow("Accountancy Fees", 1);
				m.dtaList.get("AMOUNT").set(1, "50.00");
				m.dtaList.get("DEBIT_OR_CREDIT").set(1, "Credit");
				doc.savePressed();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// The newest journal is taken as the highest Transaction_ID; each of its two lines must
		// have its own TransactionAccInfoX row.
		String id = UseDB.selectRow("SELECT MAX(Transaction_ID) AS ID FROM TransactionInfo").get("ID");
		assertEquals(2, UseDB.query("SELECT * FROM TransactionAccInfoX WHERE Transaction_ID=?", id).size());
		assertEquals(savings + 50, Double.parseDouble(balance("1-1100")), 0.001);
	}

	@Test
	public void unbalancedJournalIsNotSaved() throws Exception {
		// A 50.00 debit against a 40.00 credit leaves 10.00 unbalanced. The save must be refused,
		// its message dismissed by the timer, and the transaction count left as it was.
		final int before = UseDB.query("SELECT * FROM TransactionInfo").size();
		Timer closer = closeDialogs();
		try {
			onEdt(() -> {
				try {
					TransactionsDetailsA doc = new TransactionsDetailsA("", null);
					editTableModel m = lines(doc);
					m.fillDataRow("Savings Account", 0);
					m.dtaList.get("AMOUNT").set(0, "50.00");
					m.fillDataRow("Accountancy Fees", 1);
					m.dtaList.get("AMOUNT").set(1, "40.00");
					m.dtaList.get("DEBIT_OR_CREDIT").set(1, "Credit");
					doc.savePressed();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} finally {
			closer.stop();
		}
		assertEquals(before, UseDB.query("SELECT * FROM TransactionInfo").size());
	}

	/** a deposit of 12.34 from sales into Main Bank */
	static void deposit() throws Exception {
		// bankAccountB is private, so it is reached through getField. The total and the single
		// Sales line are both 12.34, so the deposit balances.
		onEdt(() -> {
			try {
				DepositDetails doc = new DepositDetails(null, null);
				((JComboBox) getField(doc, "bankAccountB")).setSelectedItem("Main Bank");
				doc.totalF.setText("12.34");
				lines(doc).fillDataRowA("Sales", 0, 12.34);
				doc.savePressed();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void depositPickedInTheCashTransactionsIsDeletedByDeleteTransaction() throws Exception {
		deposit();
		// The deposit just saved is the highest Transaction_ID.
		final String id = UseDB.selectRow("SELECT MAX(Transaction_ID) AS ID FROM TransactionInfo").get("ID");
		// Yes (or OK) to each message the pane shows
		Timer yes = new Timer(200, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					pressFirst((JDialog) w);
		});
		yes.start();
		onEdt(() -> {
			AccountCashPane pane = new AccountCashPane();
			// Loads the cash transactions, shows Main Bank's postings, and selects the row whose
			// first column equals the deposit's id before deleting.
			pane.refreshTransactions();
			TransactionsCashList list = pane.transactionsCashList;
			list.accountNames.setSelectedItem("Main Bank");
			for (int r = 0; r < list.table.getRowCount(); r++)
				if (id.equals(list.sorter.getValueAt(r, 0)))
					list.table.setRowSelectionInterval(r, r);
			pane.deleteTransaction();
		});
		yes.stop();
		// No TransactionInfo row may be left for that id.
		assertEquals(0, UseDB.query("SELECT * FROM TransactionInfo WHERE Transaction_ID=?", id).size());
	}

	@Test
	public void depositRaisesTheCashAccount() throws Exception {
		final String number = cashAccountNumber();
		final double cash = Double.parseDouble(balance(number));
		deposit();
		assertEquals(cash + 12.34, Double.parseDouble(balance(number)), 0.001); // with its cents
		// The newest transaction is the deposit, so its classification must be Deposit.
		assertEquals("Deposit", UseDB.selectRow("SELECT Classification FROM TransactionInfo WHERE Transaction_ID="
				+ "(SELECT MAX(Transaction_ID) FROM TransactionInfo)").get("CLASSIFICATION"));
	}

	@Test
	public void withdrawalLowersTheCashAccount() throws Exception {
		final String number = cashAccountNumber();
		final double cash = Double.parseDouble(balance(number));
		// 6-1200 is the account the Bank Charges line posts to. A 20.00 withdrawal must lower the
		// cash account by 20 and raise 6-1200 by 20.
		final double charges = Double.parseDouble(balance("6-1200"));
		onEdt(() -> {
			try {
				WithdrawalDetails doc = new WithdrawalDetails(null, null);
				((JComboBox) getField(doc, "bankAccountB")).setSelectedItem("Main Bank");
				doc.totalF.setText("20.00");
				lines(doc).fillDataRowA("Bank Charges", 0, 20.0);
				doc.savePressed();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(cash - 20, Double.parseDouble(balance(number)), 0.001);
		assertEquals(charges + 20, Double.parseDouble(balance("6-1200")), 0.001);
	}

	@Test
	public void negativeCreditToAnExpenseAccountKeepsItsLedgerRow() throws Exception {
		// Dates are formatted with Utils.simpleDateFormat, the form updateAccountBalanceTr is
		// given.
		String date = venice.utils.Utils.simpleDateFormat.format(new java.util.Date());
		// Posts 8.00 and then -5.00 to 6-1200, each with a different last argument. The -5.00
		// posting must still get its own AccTransactionX row, and exactly one row of the account
		// may carry Last_Transaction=1.
		TransactionsAccTableModel.updateAccountBalanceTr("neg-1", date, "6-1200", "8.00", true);
		TransactionsAccTableModel.updateAccountBalanceTr("neg-2", date, "6-1200", "-5.00", false);
		assertEquals(1, UseDB.query("SELECT * FROM AccTransactionX WHERE Transaction_ID=? AND Account_Number=?",
				"neg-2", "6-1200").size());
		assertEquals(1, UseDB.query("SELECT * FROM AccTransactionX WHERE Last_Transaction=1 AND Account_Number=?",
				"6-1200").size());
	}

	@Test
	public void journalsIifWritesDebitsPositiveAndCreditsNegative() throws Exception {
		deposit();
		// The export writes to a temporary file that is read back whole. Passing the file text as
		// the assertion message shows it when the test fails.
		File iif = File.createTempFile("journals", ".iif");
		TransactionsTableModel.exportJournalsToQB(iif.getPath(), null, null);
		String text = new String(java.nio.file.Files.readAllBytes(iif.toPath()));
		// In the tab-separated output, the bank line must carry +12.34 and the Sales line -12.34.
		assertTrue(text, text.contains("Main Bank\t\t12.34\t") && text.contains("Sales\t\t-12.34\t"));
	}

	@Test
	public void transferFromTheCashAccountMovesTheAmount() throws Exception {
		final String number = cashAccountNumber();
		final double cash = Double.parseDouble(balance(number));
		onEdt(() -> {
			// Reserve is saved with no opening balance; its ledger account is read from
			// Linked_Account.
			AccountCashNew reserve = new AccountCashNew(null, null);
			((JTextField) reserve.feildLHAccountCash.get("Account Name")).setText("Reserve");
			reserve.savePressed();
		});
		final String reserve = UseDB.selectRow("SELECT Linked_Account FROM AccountCash WHERE Account_Name=?", "Reserve")
				.get("LINKED_ACCOUNT");
		onEdt(() -> {
			try {
				// as the cash account's transfer button does (newTransactionTransfer)
				AccountCashDetails account = new AccountCashDetails(null, null, number);
				TransferDetails doc = new TransferDetails(null, account);
				doc.resetBankAccountB(account.linkedAccountId);
				((JComboBox) getField(doc, "bankAccount1B")).setSelectedItem("Reserve");
				doc.totalF.setText("15.00");
				doc.savePressed();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Main Bank must drop by 15. Reserve must hold exactly 15, since it started with no
		// balance and had no other postings.
		assertEquals(cash - 15, Double.parseDouble(balance(number)), 0.001);
		assertEquals(15.0, Double.parseDouble(balance(reserve)), 0.001);
	}

	@Test
	public void journalSearchByClassificationListsOnlyThoseTransactions() throws Exception {
		deposit();
		final java.util.Set<String> shown = new java.util.TreeSet<String>();
		onEdt(() -> {
			try {
				AccountInfoPane pane = new AccountInfoPane();
				// The search text is lower-case "deposit" while the stored classification is
				// Deposit. The list must still show exactly the ids classified Deposit.
				pane.searchJournals();
				((JTextField) getField(pane.transactionsSearch, "searchField_2")).setText("deposit");
				pane.transactionsSearch.jButtonSearch_actionPerformed(null);
				// Ids from column 0 of every listed row are gathered into a sorted set, so they
				// can be compared with the query's set regardless of order.
				for (int i = 0; i < pane.transactionsList.sorter.getRowCount(); i++)
					shown.add(String.valueOf(pane.transactionsList.sorter.getValueAt(i, 0)));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		java.util.Set<String> deposits = new java.util.TreeSet<String>();
		for (String[] row : UseDB.query("SELECT Transaction_ID FROM TransactionInfo WHERE Classification=?", "Deposit"))
			deposits.add(row[0]);
		// Guards against passing with two empty sets.
		assertTrue(deposits.size() > 0);
		assertEquals(deposits, shown);
	}

	/** the details of an account picked in the chart of accounts */
	static AccountInfoDetails picked(String account) {
		// Scans column 0 for the account number. The loop has no end check, so the account must be
		// in the list.
		accountInfoList list = (accountInfoList) new AccountInfoPane().docList;
		int row = 0;
		while (!account.equals(list.sorter.getValueAt(row, 0)))
			row++;
		return (AccountInfoDetails) list.getTheDetails(row);
	}

	@Test
	public void headerAccountSavedFromItsDetailsKeepsItsName() throws Exception {
		onEdt(() -> {
			AccountInfoDetails doc = picked("1-1000");
			// Saves the header account without changing anything. Its name and Header type must
			// stay as they were.
			doc.savePPressed("AccountInfo Details");
			doc.dispose();
		});
		Hashtable<String, String> row = UseDB.selectRow(
				"SELECT Account_Name, Account_Type FROM AccountInfo WHERE Account_Number=?", "1-1000");
		assertEquals("Current Assets", row.get("ACCOUNT_NAME"));
		assertEquals("Header", row.get("ACCOUNT_TYPE"));
	}

	@Test
	public void balanceEditedInTheAccountDetailsIsPostedAsAnAdjustment() throws Exception {
		onEdt(() -> {
			AccountInfoDetails doc = picked("1-1300");
			((ANumericField) doc.feildLHAccountInfo.get("Current Balance")).setText("75.00");
			doc.savePPressed("AccountInfo Details");
			doc.dispose();
		});
		assertEquals(75.0, Double.parseDouble(balance("1-1300")), 0.001);
		assertTrue(UseDB.query("SELECT * FROM TransactionInfo WHERE Classification=?", "Balance Adjustment").size() > 0);
	}

	@Test
	public void balanceSavedTwiceFromTheSameDetailsIsAdjustedOnce() throws Exception {
		// Saving the same 40.00 twice must leave the balance at 40 and add only one Balance
		// Adjustment, so the second save finds nothing left to adjust.
		final int before = UseDB.query("SELECT * FROM TransactionInfo WHERE Classification=?", "Balance Adjustment").size();
		onEdt(() -> {
			AccountInfoDetails doc = picked("1-9000");
			((ANumericField) doc.feildLHAccountInfo.get("Current Balance")).setText("40.00");
			doc.savePPressed("AccountInfo Details");
			doc.savePPressed("AccountInfo Details");
			doc.dispose();
		});
		assertEquals(40.0, Double.parseDouble(balance("1-9000")), 0.001);
		assertEquals(before + 1, UseDB.query("SELECT * FROM TransactionInfo WHERE Classification=?", "Balance Adjustment").size());
	}

	@Test
	public void balanceAsOfADateCountsThePostingsUpToThen() throws Exception {
		// The account is inserted directly with an opening balance of 10.00, then 15.00 is posted
		// today. Asked for tomorrow, getAccountType must give 10 + 15 = 25.
		java.util.Calendar day = java.util.Calendar.getInstance();
		String today = venice.utils.Utils.simpleDateFormat.format(day.getTime());
		day.add(java.util.Calendar.DATE, 1);
		String tomorrow = venice.utils.Utils.simpleDateFormat.format(day.getTime());
		UseDB.update("INSERT INTO AccountInfo (Account_Number, Account_Name, Classification, Account_Type,"
				+ " Opening_Balance, Current_Balance, Date_Opened) VALUES (?, ?, ?, ?, ?, ?, ?)",
				"1-1960", "Bond", "Asset", "Details", "10.00", "10.00", today);
		TransactionsAccTableModel.updateAccountBalanceTr("bond-1", today, "1-1960", "15.00", true);
		assertEquals(25.0, Double.parseDouble(venice.utils.accounting.AccountingUtils3.getAccountType(tomorrow, "1-1960")), 0.001);
	}

	@Test
	public void balanceOfAHeaderAtADateWithNoPostingsSinceIsTheCurrentBalance() throws Exception {
		// The detail account 1-2970 sits under header 1-2960 through Header_Ref. It opens seven
		// days back with 10.00, and 15.00 is posted that same day. Asked five days back, two days
		// after the posting, the header must give 10 + 15 = 25.
		java.util.Calendar day = java.util.Calendar.getInstance();
		day.add(java.util.Calendar.DATE, -7);
		String opened = venice.utils.Utils.simpleDateFormat.format(day.getTime());
		day.add(java.util.Calendar.DATE, 2);
		String since = venice.utils.Utils.simpleDateFormat.format(day.getTime());
		UseDB.update("INSERT INTO AccountInfo (Account_Number, Account_Name, Classification, Account_Type)"
				+ " VALUES (?, ?, ?, ?)", "1-2960", "Vaults", "Asset", "Header");
		UseDB.update("INSERT INTO AccountInfo (Account_Number, Account_Name, Classification, Account_Type,"
				+ " Opening_Balance, Current_Balance, Date_Opened, Header_Ref) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
				"1-2970", "Vault", "Asset", "Details", "10.00", "10.00", opened, "1-2960");
		TransactionsAccTableModel.updateAccountBalanceTr("vault-1", opened, "1-2970", "15.00", true);
		assertEquals(25.0, Double.parseDouble(venice.utils.accounting.AccountingUtils3.getAccountClass(since, "1-2960")), 0.001);
	}

	@Test
	public void largeHeaderTotalAtADateKeepsItsCents() throws Exception {
		// Opened seven days back and asked a day ahead. The result is compared as a string, so
		// 300000.01 must come back with its cents intact.
		java.util.Calendar day = java.util.Calendar.getInstance();
		day.add(java.util.Calendar.DATE, -7);
		String opened = venice.utils.Utils.simpleDateFormat.format(day.getTime());
		day.add(java.util.Calendar.DATE, 8);
		String tomorrow = venice.utils.Utils.simpleDateFormat.format(day.getTime());
		UseDB.update("INSERT INTO AccountInfo (Account_Number, Account_Name, Classification, Account_Type,"
				+ " Opening_Balance, Current_Balance, Date_Opened, Header_Ref) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
				"1-2990", "Land", "Asset", "Details", "300000.01", "300000.01", opened, "1-2980");
		assertEquals("300000.01", venice.utils.accounting.AccountingUtils3.getAccountClassA(tomorrow, "1-2980"));
	}

	@Test
	public void largeTotalOfAnAccountTypeAtADateKeepsItsCents() throws Exception {
		java.util.Calendar day = java.util.Calendar.getInstance();
		day.add(java.util.Calendar.DATE, -7);
		String opened = venice.utils.Utils.simpleDateFormat.format(day.getTime());
		day.add(java.util.Calendar.DATE, 8);
		String tomorrow = venice.utils.Utils.simpleDateFormat.format(day.getTime());
		// Other Equity accounts already exist, so the total is read first and must rise by exactly
		// 300000.01.
		double before = Double.parseDouble(venice.utils.accounting.AccountingUtils3.getAccountsOfType(tomorrow, "Equity"));
		UseDB.update("INSERT INTO AccountInfo (Account_Number, Account_Name, Classification, Account_Type,"
				+ " Opening_Balance, Current_Balance, Date_Opened) VALUES (?, ?, ?, ?, ?, ?, ?)",
				"3-9990", "Capital Paid", "Equity", "Details", "300000.01", "300000.01", opened);
		assertEquals(before + 300000.01, Double.parseDouble(
				venice.utils.accounting.AccountingUtils3.getAccountsOfType(tomorrow, "Equity")), 0.001);
	}

	@Test
	public void totalOfAnAccountTypeInTheFinancialPositionKeepsItsCents() throws Exception {
		// 86400000 ms is one day, so this is the same time tomorrow.
		String tomorrow = venice.utils.Utils.simpleDateFormat.format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		double before = Double.parseDouble(FinancialPositionPrecedingTableModel_bk.getAccountsOfType(tomorrow, "Equity"));
		for (String number : new String[] { "3-9970", "3-9980" })
			UseDB.update("INSERT INTO AccountInfo (Account_Number, Account_Name, Classification, Account_Type,"
					+ " Opening_Balance, Current_Balance) VALUES (?, ?, ?, ?, ?, ?)",
					number, "Reserve " + number, "Equity", "Details", "150000.01", "150000.01");
		// Two accounts of 150000.01 each must add 300000.02 to the Equity total.
		assertEquals(before + 300000.02, Double.parseDouble(
				FinancialPositionPrecedingTableModel_bk.getAccountsOfType(tomorrow, "Equity")), 0.001);
	}

	/** the reconciliation of Main Bank with a bank statement dropped on its CSV box */
	static AccountReconDetails reconciled(String statement) throws Exception {
		// The statement is written to a temporary CSV file. The private insertTmpTransactions
		// method is then called by reflection with that file, as a drop on the CSV box would do.
		// The form is returned for later steps.
		final File csv = File.createTempFile("statement", ".csv");
		java.nio.file.Files.write(csv.toPath(), statement.getBytes());
		final AccountReconDetails[] doc = new AccountReconDetails[1];
		onEdt(() -> {
			try {
				doc[0] = new AccountReconDetails(null, null, cashAccountNumber());
				Method drop = AccountReconDetails.class.getDeclaredMethod("insertTmpTransactions", File.class);
				drop.setAccessible(true);
				drop.invoke(doc[0], csv);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return doc[0];
	}

	@Test
	public void bankStatementDroppedOnTheReconciliationListsItsRows() throws Exception {
		// A single statement line: date, amount and comment, separated by commas.
		reconciled("05/03/2024,25.00,Card fee\n");
		Hashtable<String, String> row = UseDB.selectRow("SELECT Transaction_Date, Deposit, Comment FROM TransactionInfoTmp");
		// The temporary row must keep the date text as given, put 25.00 in Deposit and keep the
		// comment.
		assertEquals("05/03/2024 25.00 Card fee", row.get("TRANSACTION_DATE") + " " + row.get("DEPOSIT") + " " + row.get("COMMENT"));
	}

	@Test
	public void markedBankRowWithAYearFirstDateIsNotRecorded() throws Exception {
		// This statement's date is written year first.
		final AccountReconDetails doc = reconciled("2024/03/05,25.00,Card fee March\n");
		onEdt(() -> {
			try {
				// the row's account picked and the row ticked, then Insert Marked Transactions
				javax.swing.JTable bank = (javax.swing.JTable) getField(getField(doc, "transactionDepL0"), "table");
				bank.setValueAt("Bank Charges", 0, 4);
				bank.setValueAt(Boolean.TRUE, 0, bank.getColumnCount() - 1);
				Method insert = AccountReconDetails.class.getDeclaredMethod("markAndAddToList");
				insert.setAccessible(true);
				insert.invoke(doc);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// No transaction may have been recorded with that row's comment.
		assertEquals(0, UseDB.query("SELECT * FROM TransactionInfo WHERE Comment=?", "Card fee March").size());
	}

	@Test
	public void liabilityLoweredInTheAccountDetailsIsDebited() throws Exception {
		// The liability is set to 100.00 and then lowered to 60.00 in the same details form. The
		// newest transaction, the 40.00 reduction, must debit 2-1500.
		onEdt(() -> {
			AccountInfoDetails doc = picked("2-1500");
			ANumericField balance = (ANumericField) doc.feildLHAccountInfo.get("Current Balance");
			balance.setText("100.00");
			doc.savePPressed("AccountInfo Details");
			balance.setText("60.00");
			doc.savePPressed("AccountInfo Details");
			doc.dispose();
		});
		assertEquals("2-1500", UseDB.selectRow("SELECT Debit_Account FROM TransactionInfo WHERE Transaction_ID="
				+ "(SELECT MAX(Transaction_ID) FROM TransactionInfo)").get("DEBIT_ACCOUNT"));
	}

	@Test
	public void reportPickedInTheDashboardIsLaidOut() throws Exception {
		// The dashboard is placed in a desktop pane inside a visible, sized frame, so its layout
		// produces real sizes.
		final JFrame frame = new JFrame();
		final DashboardPane[] pane = new DashboardPane[1];
		final Dimension[] size = new Dimension[1];
		try {
			onEdt(() -> {
				JDesktopPane desktop = new JDesktopPane();
				frame.setContentPane(desktop);
				frame.setSize(1000, 700);
				pane[0] = new DashboardPane(null);
				pane[0].setBounds(0, 0, 900, 600);
				desktop.add(pane[0]);
				pane[0].setVisible(true);
				frame.setVisible(true);
				// The second report is picked in a separate onEdt call, so events queued by the
				// first pick run before it. The chart size is read in a third call, after the
				// switch has been laid out.
				pane[0].reportCB.setSelectedItem(DashboardPane.TAX_PER_MONTH);
			});
			// the next report keeps the dates panel hidden, so nothing else lays the frame out
			onEdt(() -> pane[0].reportCB.setSelectedItem(DashboardPane.TAX_PER_QUARTER));
			onEdt(() -> size[0] = pane[0].rightSp.getSize());
		} finally {
			// The frame is disposed even when a step fails.
			onEdt(() -> frame.dispose());
		}
		assertTrue("the chart of the picked report has its size: " + size[0], size[0].width > 0 && size[0].height > 0);
	}

	@Test
	public void archivedBalancesOfAClassificationGoToTheChart() throws Exception {
		// An archived balance of Main Bank is inserted directly into AccountInfoArchive.
		UseDB.update("INSERT INTO AccountInfoArchive (Account_Number, Current_Balance, Archvie_Date) VALUES (?, ?, ?)",
				cashAccountNumber(), "100.00", "31/12/2023");
		final Object[] shown = new Object[2];
		onEdt(() -> {
			try {
				ArchiveInfoPane pane = new ArchiveInfoPane();
				// showAccounts, graphPanelP and captionL are private, so they are reached by
				// reflection.
				Method showAccounts = ArchiveInfoPane.class.getDeclaredMethod("showAccounts", String.class);
				showAccounts.setAccessible(true);
				showAccounts.invoke(pane, "Asset");
				Field graphPanelP = ArchiveInfoPane.class.getDeclaredField("graphPanelP");
				graphPanelP.setAccessible(true);
				shown[0] = ((JPanel) graphPanelP.get(pane)).getComponentCount();
				Field captionL = ArchiveInfoPane.class.getDeclaredField("captionL");
				captionL.setAccessible(true);
				shown[1] = ((JLabel) captionL.get(pane)).getText();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// The panel must hold exactly one chart, and the caption must be the classification in
		// upper case with its leading spaces.
		assertEquals(1, shown[0]);
		assertEquals("      ASSET :", shown[1]);
	}
	@Test
	public void accountPickedInTheChartOpensAndTheNewButtonAddsOne() throws Exception {
		final Object[] opened = new Object[1];
		onEdt(() -> {
			try {
				AccountInfoPane pane = new AccountInfoPane();
				accountInfoList list = (accountInfoList) pane.docList;
				int row = 0;
				// Searches column 1, the name, for the Petty Cash account saved by
				// newCashAccountsShowInTheCashList. Like picked, it has no end check.
				while (!"Petty Cash".equals(list.sorter.getValueAt(row, 1)))
					row++;
				// rowSelected is private on TheList. Calling it must open an AccountInfoDetails in
				// the pane's desktop, and its recordId must be 1-1300.
				java.lang.reflect.Method m = venice.view.TheList.class.getDeclaredMethod("rowSelected", int.class);
				m.setAccessible(true);
				m.invoke(list, row);
				for (javax.swing.JInternalFrame f : pane.desktop.getAllFrames())
					if (f instanceof AccountInfoDetails)
						opened[0] = ((AccountInfoDetails) f).recordId;
				// newAccount must open an AccountInfoNew. That form is saved as Float, and the
				// saved account must be of type Details.
				pane.newAccount();
				for (javax.swing.JInternalFrame f : pane.desktop.getAllFrames())
					if (f instanceof AccountInfoNew) {
						AccountInfoNew doc = (AccountInfoNew) f;
						((JTextField) doc.feildLHAccountInfo.get("Account Name")).setText("Float");
						doc.savePressed();
					}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("1-1300", opened[0]);
		assertEquals("Details", UseDB.selectRow("SELECT Account_Type FROM AccountInfo WHERE Account_Name=?", "Float")
				.get("ACCOUNT_TYPE"));
	}

	/** the text of the report the accounting pane printed, its cells separated by '|' */
	static String printed(String report, Runnable print) throws Exception {
		// The old output file is deleted first, so a file from an earlier print cannot pass. The
		// delete and the load name the same file only if reportPath ends with a separator.
		new File(venice.utils.Utils.reportPath, report + ".jrprint").delete();
		Timer closer = closeDialogs();
		// print runs on the test thread. Its dialogs are closed by the timer.
		print.run();
		closer.stop();
		JasperPrint jp = (JasperPrint) JRLoader.loadObjectFromFile(venice.utils.Utils.reportPath + report + ".jrprint");
		// Every text element of every page is appended, with a '|' before the first and after each
		// one. A check such as "|Main Bank|" therefore matches a whole cell.
		StringBuilder text = new StringBuilder("|");
		for (JRPrintPage page : jp.getPages())
			for (JRPrintElement e : page.getElements())
				if (e instanceof JRPrintText)
					text.append(((JRPrintText) e).getFullText()).append('|');
		return text.toString();
	}

	@Test
	public void trialBalancePrintsThePostedAccounts() throws Exception {
		deposit();
		String trial = printed("trailBalanceReport", () -> AccountInfoPane.printTrailBalanceReport(null, null));
		assertTrue(trial, trial.contains("|Main Bank|") && trial.contains("|Sales|"));
	}

	@Test
	public void journalsReportPrintsTheLinesAmounts() throws Exception {
		deposit();
		String journals = printed("journalsReport", () -> new AccountInfoPane().printJournals(null, null));
		// The Sales line's amount and Credit must appear as adjacent cells.
		assertTrue(journals, journals.contains("|Sales|12.34|Credit|"));
	}

	@Test
	public void cashAccountsTransactionsTabPrintsItsPostings() throws Exception {
		deposit();
		final AccountCashDetails[] doc = new AccountCashDetails[1];
		// The details form is built on the event thread, but reportPressed is called on the test
		// thread inside printed.
		onEdt(() -> doc[0] = new AccountCashDetails(null, null, cashAccountNumber()));
		String text = printed("transactionCashListReport", () -> doc[0].reportPressed());
		// The deposit row must show Deposit, today's date, 12.34 and then an empty cell.
		assertTrue(text, text.contains("|Deposit|" + venice.utils.Utils.simpleDateFormat.format(new java.util.Date()) + "|12.34||"));
	}

	@Test
	public void cashAccountsSummaryPrintsTheCashAccounts() throws Exception {
		final AccountSummaryPane[] pane = new AccountSummaryPane[1];
		onEdt(() -> pane[0] = new AccountSummaryPane());
		String text = printed("accountCashListReport", () -> pane[0].printList());
		assertTrue(text, text.contains("|Main Bank|"));
	}

	@Test
	public void journalsCsvPutsDebitsAndCreditsInTheirColumns() throws Exception {
		deposit();
		File csv = File.createTempFile("journals", ".csv");
		// as Accounts -> Export CSV -> Journals writes the file chosen
		TransactionsTableModel.exportJournalsToMYOB(csv.getPath(), null, null);
		String text = new String(java.nio.file.Files.readAllBytes(csv.toPath()));
		String bank = UseDB.selectRow("SELECT Linked_Account FROM AccountCash WHERE Account_Name=?", "Main Bank")
				.get("LINKED_ACCOUNT");
		// The bank line must have 12.34 in the first amount column with the next one empty. The
		// credit line for 4-1000 must have the first empty and 12.34 in the next.
		assertTrue(text, text.contains("," + bank + ",12.34,,") && text.contains(",4-1000,,12.34,"));
	}

	@Test
	public void onlyTheLatestCashRowIsFlaggedLast() throws Exception {
		// The account starts with 5.00. L-1 is posted with the later date, and L-2 is posted after
		// it but back-dated. The Last_Transaction flag must stay on L-1, the latest by date, not
		// the last inserted.
		transactionsCashAccTableModel.createAccountBalanceTr("9-LAST", "5.00", "5.00", "2024-01-01");
		transactionsCashAccTableModel.updateAccountBalanceTr("L-1", "9-LAST", "20.00", "2024-02-01", true);
		// back-dated before L-1
		transactionsCashAccTableModel.updateAccountBalanceTr("L-2", "9-LAST", "3.00", "2024-01-15", true);
		String last = "SELECT Transaction_ID FROM AccCashTransactionX WHERE Account_Number='9-LAST' AND Last_Transaction=1";
		assertEquals(1, UseDB.query(last).size());
		assertEquals("L-1", UseDB.query(last).get(0)[0]);
		// deleting the latest one passes the flag to L-2
		transactionsCashAccTableModel.deleteAccountBalanceTr("L-1");
		assertEquals(1, UseDB.query(last).size());
		assertEquals("L-2", UseDB.query(last).get(0)[0]);
	}

	@Test
	public void paymentEqualToTheOverdueOrdersCoversThemAll() {
		// Two delivered orders for C-EXACT, both long past due, total 30 + 20 = 50. Freight and
		// discount are zero, so a payment of exactly 50.0 must cover both, listed in due-date
		// order.
		String sql = "INSERT INTO OrdHeader (Order_Number, Customer, Payment_Due_Date, Processing_State, Total_Price,"
				+ " Freight_Charge, Discount) VALUES (?, 'C-EXACT', ?, 'Delivered', ?, 0, 0)";
		UseDB.update(sql, "EX-1", "2000-01-01", "30.00");
		UseDB.update(sql, "EX-2", "2000-01-02", "20.00");
		assertEquals(java.util.Arrays.asList("EX-1", "EX-2"), saleTrDetails.processSalesForTheCustomerS("C-EXACT", 50.0));
	}

	/** presses the first button (Yes, OK) in c */
	static boolean pressFirst(java.awt.Container c) {
		// Walks the children depth first and clicks only the first JButton found in component
		// order. It returns false when there is no button anywhere inside c.
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof javax.swing.JButton) {
				((javax.swing.JButton) k).doClick();
				return true;
			}
			if (k instanceof java.awt.Container && pressFirst((java.awt.Container) k))
				return true;
		}
		return false;
	}

	static Object getField(Object o, String name) throws Exception {
		// Searches the object's class and then each superclass, so private fields declared on a
		// parent form are found too. A field declared lower in the hierarchy hides one of the same
		// name higher up. A missing field moves the search up one class, and after Object it ends
		// in NoSuchFieldException.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}
}
