/*
 * Checks the postings that housekeeping makes and the tax and scheduled-payment setup screens,
 * against a new database under the system temp folder. Calling regularAction twice stands for two
 * logins, and the tests assert that one period's posting appears only once. adjustRegularPayment
 * is checked the same way for an asset opened in the past. Because all tests share one database,
 * several of them delete their own rows, and balances are compared against values read before
 * posting.
 */
package venice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.SetupPrefs;
import venice.db.UseDB;
import venice.model.order.ScheduledPayment;
import venice.utils.accounting.AccountingUtils1;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.ScheduledPaymentList;
import venice.view.accounting.ScheduledPaymentTableModel;

/** Needs the Firebird server on localhost:3050; a run on its own uses a new database under /tmp. */
public class HouseKeepingUtilsTest {

	@BeforeClass
	public static void newDatabase() {
		// A nanoTime folder under java.io.tmpdir gives each run a database with no rows.
		File file = new File(System.getProperty("java.io.tmpdir"), "venice-hk-" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	@Test
	public void taxesAndScheduledPaymentsAreSetInSetup() throws Exception {
		// Registers two monthly interest schedules. The one on 1-1200 is removed through the setup
		// screen; the one on 1-1300 should stay listed.
		ScheduledPaymentTableModel.registerInterest("1-1200", 5, Utils.simpleDateFormat.parse("2025-01-15"), "MONTHLY");
		ScheduledPaymentTableModel.registerInterest("1-1300", 4, Utils.simpleDateFormat.parse("2025-01-15"), "MONTHLY");
		final int[] rows = new int[1];
		// The panels are built and driven on the event thread. invokeAndWait returns only when
		// they are done, and the array carries the row count out of the lambda.
		SwingUtilities.invokeAndWait(() -> {
			SetupPrefs prefs = new SetupPrefs(null);
			// Tabs are found by their title, not by their position.
			SetupTaxPrefsP tax = (SetupTaxPrefsP) prefs.tabs.getComponentAt(prefs.tabs.indexOfTab(SetupPrefs.TAX));
			tax.taxCode.setText("GST");
			// The rate is entered as a percentage; 10 gives the ratio of 0.1 checked below.
			tax.taxRate.setText("10");
			tax.writeTax();
			SetupScheduledPayPrefsP pay = (SetupScheduledPayPrefsP) prefs.tabs.getComponentAt(
					prefs.tabs.indexOfTab(SetupPrefs.SCHEDULED_PAYMENTS));
			ScheduledPaymentList list = pay.scheduledPaymentList;
			// Selects each row whose second column reads Check Account. setRowSelectionInterval
			// replaces the selection, so the last match is the one removed.
			for (int i = 0; i < list.sorter.getRowCount(); i++)
				if ("Check Account".equals(list.sorter.getValueAt(i, 1)))
					list.table.setRowSelectionInterval(i, i);
			pay.removescheduledPayment();
			rows[0] = pay.scheduledPaymentList.sorter.getRowCount();
			prefs.dispose();
		});
		// the rate an order line's tax code gives, and the schedules the login's postings read
		assertEquals(0.1, AccountingUtils1.getTaxRatioA("GST"), 1e-9);
		// COUNT comes back as a string, so zero is compared as "0".
		assertEquals("0", UseDB.query("SELECT COUNT(*) FROM ScheduledPayment WHERE Account='1-1200'").get(0)[0]);
		// the list keeps the other schedule
		assertTrue(rows[0] > 0);
		// Removes the schedule that was kept, so later regularAction runs do not post its
		// interest.
		UseDB.update("DELETE FROM ScheduledPayment WHERE Account='1-1300'");
	}

	@Test
	public void scheduledInterestIsPostedOncePerPeriod() {
		// The schedule row is inserted directly: monthly interest of 5 on 1-1100, starting
		// 2025-01-15.
		UseDB.update("INSERT INTO ScheduledPayment (Category, Term, Order_Date, Total_Price, Account) VALUES (?, ?, ?, ?, ?)",
				"Interest", "MONTHLY", "2025-01-15", "5", "1-1100");
		HouseKeepingUtils.regularAction();
		HouseKeepingUtils.regularAction();
		// Two runs must leave exactly one Interest transaction.
		assertEquals("1", UseDB.query("SELECT COUNT(*) FROM TransactionInfo WHERE Classification='Interest'").get(0)[0]);
	}

	static double balance(String account) {
		return Double.parseDouble(UseDB.selectRow("SELECT Current_Balance FROM AccountInfo WHERE Account_Number=?", account)
				.get("CURRENT_BALANCE"));
	}

	@Test
	public void depreciationIsPostedOncePerPeriodAndLowersTheAsset() {
		// The asset is opened on 1 March of the previous calendar year; for example, a run in 2025
		// uses 1 March 2024.
		Calendar opened = Calendar.getInstance();
		opened.add(Calendar.YEAR, -1);
		opened.set(Calendar.MONTH, Calendar.MARCH);
		opened.set(Calendar.DAY_OF_MONTH, 1);
		// a capital asset of 9000 depreciated 20% a year, as CapitalAssetDetails registers it
		String asset = AccountInfoTableModel.createAccountInfo(null, "Assets", "Delivery Van", "9000.00", "", "",
				"1-2100", "Noncurrent", opened.getTime());
		// Depreciates at 20 a year from the opening date. A full year would be 1800 of the 9000;
		// the test only asks for more than 1000.
		ScheduledPaymentTableModel.registerDepreciation(asset, 20, opened.getTime());
		// The expense balance is read before posting, so the check below counts only what this
		// test adds.
		double expense = balance("6-7000");
		HouseKeepingUtils.regularAction(); // two logins
		HouseKeepingUtils.regularAction();
		Vector<String[]> posted = UseDB.query("SELECT Debit FROM TransactionInfo WHERE Classification='Depreciation'");
		assertEquals(1, posted.size());
		double amount = Double.parseDouble(posted.get(0)[0]);
		assertTrue(amount > 1000);
		// Double entry: the asset falls from 9000 by the posted amount, and 6-7000 rises by the
		// same amount.
		assertEquals(9000 - amount, balance(asset), 0.001);
		assertEquals(expense + amount, balance("6-7000"), 0.001);
	}

	@Test
	public void adjustedDepreciationIsPostedOncePerPeriodAsAnExpense() {
		Calendar opened = Calendar.getInstance();
		opened.add(Calendar.YEAR, -2);
		opened.set(Calendar.MONTH, Calendar.MARCH);
		opened.set(Calendar.DAY_OF_MONTH, 1);
		// as CapitalAssetDetails adjusts an asset opened in the past, saved twice
		String asset = AccountInfoTableModel.createAccountInfo(null, "Assets", "Forklift", "5000.00", "", "",
				"1-2100", "Noncurrent", opened.getTime());
		// The returned id is used both to load the entry and to delete it afterwards.
		String id = ScheduledPaymentTableModel.registerDepreciation(asset, 20, opened.getTime());
		ScheduledPayment entry = ScheduledPaymentTableModel.getScheduledPayment(id);
		double expense = balance("6-7000");
		// Limits the count to postings that debit 6-7000 and credit 1-9000.
		String posted = "SELECT Debit FROM TransactionInfo WHERE Classification='Depreciation' AND Debit_Account='6-7000' AND Credit_Account='1-9000'";
		HouseKeepingUtils.adjustRegularPayment(entry, true);
		// Called a second time to stand for a second save; it must add no new postings.
		HouseKeepingUtils.adjustRegularPayment(entry, true);
		Vector<String[]> rows = UseDB.query(posted);
		// Cleanup runs before the assertions, so a failure still leaves no rows for later tests.
		UseDB.update("DELETE FROM ScheduledPayment WHERE ID=?", id);
		UseDB.update("DELETE FROM TransactionInfo WHERE Classification='Depreciation' AND (Debit_Account='1-9000' OR Credit_Account='1-9000')");
		// two yearly periods have ended since the asset was opened, each posted once, debiting the expense
		assertEquals(2, rows.size());
		// The two yearly postings are summed, and the total must equal the rise in the expense
		// balance.
		double amount = Double.parseDouble(rows.get(0)[0]) + Double.parseDouble(rows.get(1)[0]);
		assertEquals(expense + amount, balance("6-7000"), 0.001);
	}

	@Test(expected = IOException.class)
	public void writingAFileIntoAFolderThatIsNotThereFails() throws Exception {
		File tmp = new File(SystemUtils.rootDir, "tmp.tmp");
		try {
			// The folder wrk/no-such-folder is missing, so this call is expected to throw an
			// IOException.
			SystemUtils.pipeStringToFile(new File("wrk/no-such-folder/a.txt"), "text");
		} finally {
			tmp.delete();
			// File.delete removes a folder only when it is empty, so this removes rootDir only if
			// nothing else is in it.
			tmp.getParentFile().delete();
		}
	}
}
