package venice.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.SetupPrefs;
import venice.db.UseDB;
import venice.utils.accounting.AccountingUtils1;
import venice.view.accounting.ScheduledPaymentList;
import venice.view.accounting.ScheduledPaymentTableModel;

/** Needs the Firebird server on localhost:3050; a run on its own uses a new database under /tmp. */
public class HouseKeepingUtilsTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File(System.getProperty("java.io.tmpdir"), "venice-hk-" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	@Test
	public void taxesAndScheduledPaymentsAreSetInSetup() throws Exception {
		ScheduledPaymentTableModel.registerInterest("1-1200", 5, Utils.simpleDateFormat.parse("2025-01-15"), "MONTHLY");
		SwingUtilities.invokeAndWait(() -> {
			SetupPrefs prefs = new SetupPrefs(null);
			SetupTaxPrefsP tax = (SetupTaxPrefsP) prefs.tabs.getComponentAt(prefs.tabs.indexOfTab(SetupPrefs.TAX));
			tax.taxCode.setText("GST");
			tax.taxRate.setText("10");
			tax.writeTax();
			SetupScheduledPayPrefsP pay = (SetupScheduledPayPrefsP) prefs.tabs.getComponentAt(
					prefs.tabs.indexOfTab(SetupPrefs.SCHEDULED_PAYMENTS));
			ScheduledPaymentList list = pay.scheduledPaymentList;
			for (int i = 0; i < list.sorter.getRowCount(); i++)
				if ("Check Account".equals(list.sorter.getValueAt(i, 1)))
					list.table.setRowSelectionInterval(i, i);
			pay.removescheduledPayment();
			prefs.dispose();
		});
		// the rate an order line's tax code gives, and the schedules the login's postings read
		assertEquals(0.1, AccountingUtils1.getTaxRatioA("GST"), 1e-9);
		assertEquals("0", UseDB.query("SELECT COUNT(*) FROM ScheduledPayment WHERE Account='1-1200'").get(0)[0]);
	}

	@Test
	public void scheduledInterestIsPostedOncePerPeriod() {
		UseDB.update("INSERT INTO ScheduledPayment (Category, Term, Order_Date, Total_Price, Account) VALUES (?, ?, ?, ?, ?)",
				"Interest", "MONTHLY", "2025-01-15", "5", "1-1100");
		HouseKeepingUtils.regularAction();
		HouseKeepingUtils.regularAction();
		assertEquals("1", UseDB.query("SELECT COUNT(*) FROM TransactionInfo WHERE Classification='Interest'").get(0)[0]);
	}
}
