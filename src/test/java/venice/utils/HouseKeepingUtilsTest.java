package venice.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;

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
	public void scheduledInterestIsPostedOncePerPeriod() {
		UseDB.update("INSERT INTO ScheduledPayment (Category, Term, Order_Date, Total_Price, Account) VALUES (?, ?, ?, ?, ?)",
				"Interest", "MONTHLY", "2025-01-15", "5", "1-1100");
		HouseKeepingUtils.regularAction();
		HouseKeepingUtils.regularAction();
		assertEquals("1", UseDB.query("SELECT COUNT(*) FROM TransactionInfo WHERE Classification='Interest'").get(0)[0]);
	}
}
