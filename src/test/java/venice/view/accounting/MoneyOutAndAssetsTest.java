/*
 * Drives the accounting forms the way their panes open them, then checks the database through
 * UseDB. Before any test, newDatabase points the run at a new database file, creates the tables
 * and saves the Savings Bank cash account with 500.00, which savingsBank, saveCheck,
 * newCategoryPaid and most tests rely on. Forms are reached through reflection: opened calls a
 * pane's non-public opener and returns the details frame it put on the desktop, and getField reads
 * private fields. All tests share the one database and run in no set order, so money checks
 * compare a balance before and after rather than against a fixed figure.
 */
package venice.view.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static venice.view.accounting.CashAndJournalTest.balance;
import static venice.view.accounting.CashAndJournalTest.getField;
import static venice.view.accounting.CashAndJournalTest.lines;
import static venice.view.accounting.CashAndJournalTest.onEdt;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.view.MainPane;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.accounting.accAssets.CapitalAssetDetails;
import venice.view.accounting.accAssets.CapitalAssetPane;
import venice.view.accounting.accAssets.FinancialAssetDetails;
import venice.view.accounting.accAssets.FinancialAssetPane;
import venice.view.accounting.accPayment.AccPaymentItemDetails;
import venice.view.accounting.accPayment.CheckDetails;
import venice.view.accounting.accPayment.ExpensesTransactionsInfoPane;
import venice.view.accounting.accPayment.IncomeList;
import venice.view.accounting.accPayment.IncomeTransactionsInfoPane;
import venice.view.accounting.accPayment.PaymentsDetails;
import venice.view.accounting.accPayment.PaymentsList;
import venice.view.accounting.reconcilliation.AccountReconDetails;
import venice.view.accounting.reconcilliation.AccountReconList;

/**
 * An expense paid by check, a new capital asset, a new loan and the reconciliation of a cash
 * account, each opened from its pane as the accounting frame does (needs the Firebird server on
 * localhost:3050 and a display).
 */
public class MoneyOutAndAssetsTest {

	@BeforeClass
	public static void newDatabase() throws Exception {
		// System.nanoTime gives each run its own directory, so no file from an earlier run is
		// reused.
		File file = new File("target/accounting-test/" + System.nanoTime() + "/VENICE.FDB");
		// The property is set ahead of the first UseDB call, so getInstance and createTables run
		// with it already in place.
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Built with null parents and run inside invokeAndWait, so the account is saved
				// before any test starts.
				AccountCashNew doc = new AccountCashNew(null, null);
				((JTextField) doc.feildLHAccountCash.get("Account Name")).setText("Savings Bank");
				doc.balance.setText("500.00");
				doc.savePressed();
			}
		});
	}

	/** the form the pane's button opened (the last one put on its desktop) */
	static Object opened(MainPane pane, String method) throws Exception {
		// getDeclaredMethod only finds methods a class declares itself, so the loop climbs from
		// the pane's class through its superclasses until one declares the name. If none does, c
		// becomes null past Object and the call fails with a NullPointerException.
		Method m = null;
		for (Class<?> c = pane.getClass(); m == null; c = c.getSuperclass())
			try {
				m = c.getDeclaredMethod(method);
			} catch (NoSuchMethodException e) {
			}
		// The opener may be private or protected, so access is forced before the call.
		m.setAccessible(true);
		m.invoke(pane);
		// Returns the first frame on the pane's desktop that is a TheDetails, or null when the
		// opener put none there.
		for (JInternalFrame f : pane.desktop.getAllFrames())
			if (f instanceof venice.view.TheDetails)
				return f;
		return null;
	}

	static Hashtable fields(Object details) throws Exception {
		// The form's caption-to-field table, read from its private feildLHAccountCash field; the
		// asset tests look fields up in it by caption, such as "Account Name".
		return (Hashtable) getField(details, "feildLHAccountCash");
	}

	@Test
	public void expensePaidByCheckLowersTheBankAccount() throws Exception {
		// The Savings Bank cash account posts to a ledger account whose number is stored in
		// Linked_Account, and that number is what balance reads.
		final String bank = UseDB.selectRow("SELECT Linked_Account FROM AccountCash WHERE Account_Name=?", "Savings Bank")
				.get("LINKED_ACCOUNT");
		final double before = Double.parseDouble(balance(bank));
		final double fees = Double.parseDouble(balance("6-1050"));
		// With no other test run first, the bank goes from 500 to 455 and 6-1050 rises by 45.
		// Comparing deltas keeps the check valid whatever other tests saved before it.
		saveCheck("45.00");
		assertEquals(before - 45, Double.parseDouble(balance(bank)), 0.001);
		assertEquals(fees + 45, Double.parseDouble(balance("6-1050")), 0.001);
	}

	/** a new check of total from Savings Bank to Accountancy Fees, saved */
	static void saveCheck(final String total) throws Exception {
		// Started before the form opens and stopped once onEdt returns, so it runs only while this
		// check is being saved.
		javax.swing.Timer closer = CashAndJournalTest.closeDialogs();
		onEdt(() -> {
			try {
				CheckDetails doc = (CheckDetails) opened(new ExpensesTransactionsInfoPane(), "newForm");
				((JComboBox) getField(doc, "bankAccountB")).setSelectedItem("Savings Bank");
				doc.totalF.setText(total);
				// as the category picked in the table's combo
				lines(doc).fillDataRow("Accountancy Fees", 0);
				lines(doc).setValueAt("Accountancy Fees", 0, 0);
				// Saving is what posts the check; the balances are read only after onEdt has
				// returned.
				doc.savePressed();
			} catch (Exception e) {
				// Checked exceptions can't leave the lambda, so reflection failures are rethrown
				// unchecked and fail the test.
				throw new RuntimeException(e);
			}
		});
		closer.stop();
	}

	@Test
	public void checkSplitIntoCentAmountsIsSaved() throws Exception {
		final double before = Double.parseDouble(balance(savingsBank()));
		javax.swing.Timer closer = CashAndJournalTest.closeDialogs();
		onEdt(() -> {
			try {
				CheckDetails doc = (CheckDetails) opened(new ExpensesTransactionsInfoPane(), "newForm");
				((JComboBox) getField(doc, "bankAccountB")).setSelectedItem("Savings Bank");
				doc.totalF.setText("0.30");
				lines(doc).fillDataRow("Accountancy Fees", 0);
				lines(doc).setValueAt("Accountancy Fees", 0, 0);
				// Only the first line's amount is typed; the second line is left for the form to
				// fill.
				lines(doc).setValueAt("0.10", 0, 1);
				// the second line gets the rest, 0.20
				lines(doc).fillDataRow("Accountancy Fees", 1);
				lines(doc).setValueAt("Accountancy Fees", 1, 0);
				doc.savePressed();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		closer.stop();
		// In double arithmetic 0.10 plus 0.20 is about 0.30000000000000004, which the 0.001
		// tolerance accepts. The check is that the full 0.30 leaves the bank, not that the binary
		// sums match exactly.
		assertEquals(before - 0.30, Double.parseDouble(balance(savingsBank())), 0.001);
	}

	@Test
	public void twoEqualChecksToOneCategoryAreListedApart() throws Exception {
		// Two checks with the same total, category and day, saved before the listing of 6-1050 for
		// today is read.
		saveCheck("12.34");
		saveCheck("12.34");
		// Formatted with Utils.simpleDateFormat, as the Date_Cleared check below is, and passed as
		// both the start and the end of the range.
		String today = venice.utils.Utils.simpleDateFormat.format(new java.util.Date());
		int found = 0;
		for (Hashtable<String, String> line : TransactionsTableModel.getRecordListInAccountsNm(today, today, null, "6-1050", true))
			if (Math.abs(Double.parseDouble(line.get("Amount")) - 12.34) < 0.001)
				found++;
		// Amounts come back as text, so they are parsed and compared within 0.001. A listing that
		// merged the two checks, or kept only one, would count 1 instead of 2.
		assertEquals(2, found);
	}

	@Test
	public void paymentMadeFromALiabilityAndATaxInstallmentAreWithdrawals() throws Exception {
		onEdt(() -> {
			try {
				// picked opens the details of ledger account 2-1110. makePayment then puts the
				// withdrawal form on that frame's desktop, and the loop keeps the last
				// WithdrawalDetailsAcc it finds.
				AccountInfoDetails account = CashAndJournalTest.picked("2-1110");
				account.makePayment();
				WithdrawalDetailsAcc doc = null;
				for (JInternalFrame f : account.desktop.getAllFrames())
					if (f instanceof WithdrawalDetailsAcc)
						doc = (WithdrawalDetailsAcc) f;
				doc.totalF.setText("30.00");
				((JTextField) getField(doc, "commentRefF")).setText("W-30");
				// The W-30 and T-40 references set before each save are what the queries below use
				// to find the two transactions.
				doc.savePressed();
				// The tax installment form is made directly with null parents rather than opened
				// from a pane.
				TaxInstallmentDetailsAcc tax = new TaxInstallmentDetailsAcc(null, null);
				tax.totalF.setText("40.00");
				((JTextField) getField(tax, "commentRefF")).setText("T-40");
				tax.savePressed();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("Withdrawal", UseDB.selectRow("SELECT Classification FROM TransactionInfo WHERE Reference=?", "W-30")
				.get("CLASSIFICATION"));
		assertEquals("Withdrawal", UseDB.selectRow("SELECT Classification FROM TransactionInfo WHERE Reference=?", "T-40")
				.get("CLASSIFICATION"));
	}

	@Test
	public void paymentRemovedFromOneTransactionStaysWithTheOther() throws Exception {
		// Transaction 9001 is the one whose payment is removed. The link to 9002 belongs to the
		// other transaction and must survive every pass.
		UseDB.update("INSERT INTO TransactionInfo (Transaction_ID, Classification, State) VALUES (?, ?, ?)", "9001", "Salary", "In Progress");
		UseDB.update("INSERT INTO AccPaymentHeader (Payment_Number, Name, Payment_Type_Qualifier) VALUES (?, ?, ?)", "SAL-1", "O'Brien", "Payment");
		UseDB.update("INSERT INTO AccTransactionAccPaymentX (Payment_Number, Transaction_ID) VALUES (?, ?)", "SAL-1", "9002");
		// the salary transaction's payments pane, then the payment transaction's, then the income transaction's
		for (String pane : new String[] { "accPayroll.transactionsAccPaymentDetailsP", "accPayment.transactionsAccPaymentDetailsP",
				"accIncome.transactionsAccIncomeDetailsP" }) {
			// Each pass re-adds the 9001 link because the previous pass's Remove deleted it, so
			// every pane starts with exactly one link to remove.
			UseDB.update("INSERT INTO AccTransactionAccPaymentX (Payment_Number, Transaction_ID) VALUES (?, ?)", "SAL-1", "9001");
			onEdt(() -> {
				try {
					// Each pane class is built by name with its (String, Object) constructor and
					// given transaction id 9001 and a TransactionsDetails for it.
					java.lang.reflect.Constructor<?> make = Class.forName("venice.view.accounting." + pane)
							.getConstructor(String.class, Object.class);
					// getConstructor returns only public constructors, but the class itself may
					// not be public, so access is forced.
					make.setAccessible(true);
					Object payments = make.newInstance("9001", new TransactionsDetails(null, null, "9001"));
					// the payment picked in the transaction's list, then its Remove button
					Method pick = TheListPane.class.getDeclaredMethod("rowSelected", int.class);
					pick.setAccessible(true);
					pick.invoke(getField(payments, "theEntryPanel"), 0);
					Method remove = payments.getClass().getDeclaredMethod("L3PPressed", String.class);
					remove.setAccessible(true);
					remove.invoke(payments, "Entry");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			// After each pane's Remove, 9001 has no link left and 9002 still has its one.
			assertEquals(0, UseDB.query("SELECT * FROM AccTransactionAccPaymentX WHERE Transaction_ID=?", "9001").size());
			assertEquals(1, UseDB.query("SELECT * FROM AccTransactionAccPaymentX WHERE Transaction_ID=?", "9002").size());
		}
	}

	@Test
	public void paymentLineDetailsShowThatLine() throws Exception {
		// line 10 stored ahead of line 1
		for (String[] row : new String[][] { { "10", "9" }, { "1", "4" } }) {
			UseDB.update("INSERT INTO OrdLine (Line_Number, Line_Ref) VALUES (?, ?)", row[0], "PAY-7." + row[0]);
			UseDB.update("INSERT INTO OrdQuantity (Quantity_Number, Quantity_Ref) VALUES (?, ?)", row[1], "PAY-7." + row[0] + ".0");
		}
		// the salary payment's line pane, then the payment's, each opened on the line its details frame holds
		for (String pane : new String[] { "accPayroll", "accPayment" }) {
			onEdt(() -> {
				try {
					java.lang.reflect.Constructor<?> make = Class.forName("venice.view.accounting." + pane + ".theLineAccPaymentDetails")
							.getConstructor(javax.swing.JFrame.class, Object.class);
					make.setAccessible(true);
					Object line = make.newInstance(null, new venice.view.TheDetails("Payment", null, "PAY-7.1"));
					assertEquals("4", ((JTextField) ((Hashtable) getField(line, "feildLHLine")).get("Quantity Number")).getText());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		}
	}

	@Test
	public void loanPastItsEndDateOwesItsArrears() throws Exception {
		// A single schedule row dated 2000-01-01 with 100 principal and 5 interest, long before
		// the loan's end date one month ago.
		UseDB.update("INSERT INTO PaymentSchedule (Account_Number, Date_, Principal, Interest) VALUES (?, ?, ?, ?)",
				"L-ENDED", "2000-01-01", 100.0, 5.0);
		java.util.Calendar end = java.util.Calendar.getInstance();
		end.add(java.util.Calendar.MONTH, -1);
		// The expected 105.0 is that row's 100 principal plus its 5 interest.
		assertEquals(105.0, venice.view.accounting.accAssets.PaymentScheduleTableModel.calculatePayment(
				new java.util.Date(), end.getTime(), 0.05, 1000, "L-ENDED"), 0.001);
	}

	/**
	 * A category made with the New button of the pane's list (listClass), picking the account
	 * category and the bank Savings Bank, and a payment of amount under it; returns its number.
	 */
	static String newCategoryPaid(final Class<?> listClass, final String category, final String amount) throws Exception {
		// One-element arrays let the lambdas hand the pane and the saved number back out.
		final MainPane[] pane = new MainPane[1];
		final String[] number = new String[1];
		onEdt(() -> {
			// IncomeList picks the income pane; any other list class gets the expenses pane.
			pane[0] = listClass == IncomeList.class ? new IncomeTransactionsInfoPane() : new ExpensesTransactionsInfoPane();
			pane[0].setSize(1000, 800);
		});
		// A second onEdt call, made after the pane has its 1000 by 800 size, so its list frame can
		// be checked for a non-zero width.
		onEdt(() -> {
			try {
				// the pane's list of categories, shown, and its New button
				JInternalFrame list = pane[0].desktop.getAllFrames()[0];
				assertTrue(list.getClass() == listClass && list.getWidth() > 0);
				Method m = listClass.getDeclaredMethod("newForm");
				m.setAccessible(true);
				m.invoke(list);
				PaymentsDetails doc = null;
				for (JInternalFrame f : pane[0].desktop.getAllFrames())
					if (f instanceof PaymentsDetails)
						doc = (PaymentsDetails) f;
				((JComboBox) getField(doc, "infoAccountF")).setSelectedItem(category);
				((JComboBox) getField(doc, "cashAccountF")).setSelectedItem("Savings Bank");
				// The category is saved before its payment item, and recordId, read right after,
				// is the Payment_Number the item is stored under.
				doc.savePressed();
				number[0] = doc.recordId;
				AccPaymentItemDetails items = (AccPaymentItemDetails) getField(doc, "paymentItemDetails");
				((JTextField) ((Hashtable) getField(items, "feildLHListDEntry")).get("Amount")).setText(amount);
				// The amount goes into the item form's private Amount field and is saved as a new
				// entry of the category.
				items.savePPressed("NewEntryDetail");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return number[0];
	}

	static String savingsBank() {
		// The ledger account number linked to the Savings Bank cash account made in newDatabase.
		return UseDB.selectRow("SELECT Linked_Account FROM AccountCash WHERE Account_Name=?", "Savings Bank")
				.get("LINKED_ACCOUNT");
	}

	@Test
	public void otherIncomeRaisesTheBankAndItsCategory() throws Exception {
		final double before = Double.parseDouble(balance(savingsBank()));
		final double income = Double.parseDouble(balance("4-7000"));
		// The returned number is the Payment_Number the item row is found by below, and its Amount
		// reads back as the text 80.0.
		String category = newCategoryPaid(IncomeList.class, "Other Income", "80.00");
		// An 80.00 income raises both the bank and 4-7000 by 80.
		assertEquals(before + 80, Double.parseDouble(balance(savingsBank())), 0.001);
		assertEquals(income + 80, Double.parseDouble(balance("4-7000")), 0.001);
		// the payment is listed under its category
		assertEquals("80.0", UseDB.selectRow("SELECT Amount FROM AccPaymentItem WHERE Payment_Number=?", category)
				.get("AMOUNT"));
	}

	@Test
	public void payCategoryPaymentLowersTheBankAndRaisesItsCategory() throws Exception {
		final double before = Double.parseDouble(balance(savingsBank()));
		final double cleaning = Double.parseDouble(balance("6-4100"));
		// A 15.00 payment lowers the bank by 15 and raises 6-4100 by 15; the returned number isn't
		// needed here.
		newCategoryPaid(PaymentsList.class, "Cleaning", "15.00");
		assertEquals(before - 15, Double.parseDouble(balance(savingsBank())), 0.001);
		assertEquals(cleaning + 15, Double.parseDouble(balance("6-4100")), 0.001);
	}

	@Test
	public void newCapitalAssetGetsItsLedgerAccount() throws Exception {
		onEdt(() -> {
			try {
				// newForm1 is the pane's opener for a new capital asset.
				CapitalAssetDetails doc = (CapitalAssetDetails) opened(new CapitalAssetPane(), "newForm1");
				((JTextField) fields(doc).get("Account Name")).setText("Delivery Van");
				((venice.utils.ANumericField) getField(doc, "balance")).setText("9000.00");
				doc.savePressed();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// The asset's row in AccountInvestments gives its type and its linked ledger account,
		// whose balance must be the 9000.00 typed.
		Hashtable<String, String> asset = UseDB.selectRow(
				"SELECT Account_Type, Linked_Account FROM AccountInvestments WHERE Account_Name=?", "Delivery Van");
		assertEquals("Capital Asset", asset.get("ACCOUNT_TYPE"));
		assertEquals(9000.0, Double.parseDouble(balance(asset.get("LINKED_ACCOUNT"))), 0.001);
	}

	@Test
	public void primeCostScheduleDepreciatesTheWholePrice() throws Exception {
		onEdt(() -> {
			try {
				CapitalAssetDetails doc = (CapitalAssetDetails) opened(new CapitalAssetPane(), "newForm1");
				((JTextField) fields(doc).get("Account Name")).setText("Forklift");
				((JTextField) fields(doc).get("Effective Life (years)")).setText("4");
				((venice.utils.ANumericField) getField(doc, "balance")).setText("1000.00");
				doc.savePressed();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Rows are read oldest first, so left ends up holding the Price of the latest row.
		double spent = 0;
		String left = null;
		for (String[] row : UseDB.query("SELECT d.Depreciation, d.Price FROM AssetDeppreciation d, AccountInvestments a"
				+ " WHERE a.Account_Name=? AND d.Account_Number=a.Account_Number ORDER BY d.Date_", "Forklift")) {
			spent += Double.parseDouble(row[0]);
			left = row[1];
		}
		// Whatever the number of rows, their Depreciation must add up to the full 1000 and the
		// last Price must be 0.00; four rows of 250 would do, for instance.
		assertEquals(1000, spent, 0.001);
		assertEquals("0.00", left);
	}

	@Test
	public void newLoanIsALiability() throws Exception {
		onEdt(() -> {
			try {
				FinancialAssetDetails doc = (FinancialAssetDetails) opened(new FinancialAssetPane(), "newForm");
				// The Loan type, 5 interest, 24 term and 2000.00 balance are typed by caption or
				// by private field before saving.
				Hashtable f = fields(doc);
				((JTextField) f.get("Account Name")).setText("Bank Loan");
				((JComboBox) f.get("Account Type")).setSelectedItem("Loan");
				((JTextField) f.get("Interest")).setText("5");
				((JTextField) f.get("Term")).setText("24");
				((venice.utils.ANumericField) getField(doc, "balance")).setText("2000.00");
				doc.savePressed();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		String linked = UseDB.selectRow("SELECT Linked_Account FROM AccountInvestments WHERE Account_Name=?", "Bank Loan")
				.get("LINKED_ACCOUNT");
		assertNotNull(linked);
		// The ledger account the loan is linked to must be classed as a Liability in AccountInfo.
		assertEquals("Liability", UseDB.selectRow("SELECT Classification FROM AccountInfo WHERE Account_Number=?", linked)
				.get("CLASSIFICATION"));
	}

	@Test
	public void reconciliationOpensWithTheCashAccountsTransactions() throws Exception {
		final Object[] doc = new Object[2];
		onEdt(() -> {
			try {
				// A fresh desktop is enough for the list. Row 0 is picked through the non-public
				// rowSelected declared on TheList.
				AccountReconList list = new AccountReconList("Reconciliation", new javax.swing.JDesktopPane());
				Method m = TheList.class.getDeclaredMethod("rowSelected", int.class);
				m.setAccessible(true);
				m.invoke(list, 0);
				// ret holds the details frame the pick opened, and column 0 of row 0 holds the id
				// it should have opened.
				doc[0] = getField(list, "ret");
				doc[1] = list.sorter.getValueAt(0, 0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertTrue(doc[0] instanceof AccountReconDetails);
		assertNotNull(doc[1]);
		// The frame's recordId must match the id in the picked row.
		assertEquals(doc[1], ((AccountReconDetails) doc[0]).recordId);
	}

	@Test
	public void reconciledBankBalanceIsSavedWithTodaysDate() throws Exception {
		final String[] number = new String[1];
		onEdt(() -> {
			try {
				AccountReconList list = new AccountReconList("Reconciliation", new javax.swing.JDesktopPane());
				Method m = TheList.class.getDeclaredMethod("rowSelected", int.class);
				m.setAccessible(true);
				m.invoke(list, 0);
				AccountReconDetails doc = (AccountReconDetails) getField(list, "ret");
				// The record id is the Account_Number of the AccountCash row whose Date_Cleared is
				// checked below.
				number[0] = doc.recordId;
				// the bank statement agrees with the cleared amount
				double cleared = ((venice.utils.ANumericField) getField(doc, "amountCleared")).getValue();
				((venice.utils.ANumericField) getField(doc, "amountBank")).setValue(cleared);
				// savePPressed is non-public, so it is called through reflection with an empty
				// string.
				Method save = AccountReconDetails.class.getDeclaredMethod("savePPressed", String.class);
				save.setAccessible(true);
				save.invoke(doc, "");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Date_Cleared must read back as today in Utils.simpleDateFormat.
		assertEquals(venice.utils.Utils.simpleDateFormat.format(new java.util.Date()),
				UseDB.selectRow("SELECT Date_Cleared FROM AccountCash WHERE Account_Number=?", number[0]).get("DATE_CLEARED"));
	}
}
