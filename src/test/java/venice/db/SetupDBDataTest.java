/*
 * Checks the seed data that UseDB.createTables writes into a new database: the accounts chart for
 * each language, the header links of AccountInfo, payment category numbers and the English
 * LanguageAttr rows. The class setup closes any earlier connection and checks that the file is new
 * before connecting and creating tables, so every test reads the same fresh seed.
 */
package venice.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.view.accounting.accPayment.PaymentsDetails;

/**
 * Needs the Firebird server on localhost:3050 (.ci/start-firebird.sh). Each run uses a new
 * database file under target/setupdb-test/, seeded in English by UseDB.createTables.
 */
public class SetupDBDataTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/setupdb-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		// Closing first means the next getInstance opens the new file rather than keeping a
		// connection made by another test class.
		UseDB.close();
		assertFalse(file.exists());
		UseDB.getInstance();
		UseDB.createTables();
	}

	/**
	 * Returns the first column of the first row, or null when the query finds no row.
	 */
	static String value(String sql, Object... params) {
		Vector<String[]> rows = UseDB.query(sql, params);
		return rows.isEmpty() ? null : rows.get(0)[0];
	}

	@Test
	public void otherLanguagesGetTheEnglishChart() {
		// A language code with no chart of its own, such as "TR", gets the same rows as English.
		assertArrayEquals(SetupDBData.getDataForIntoAccountsTable("EN"), SetupDBDataA.processDataInAccountsTable("TR"));
		assertEquals("Sparkonto", SetupDBDataA.processDataInAccountsTable("DE")[1][1]);
	}

	@Test
	public void ifrsHeadersAndTheirAccounts() {
		assertEquals("IFRS", value("SELECT Type_Ref FROM AccountInfo WHERE Account_Number=? AND Account_Type='Header'", "1-1001"));
		assertEquals("1-1001", value("SELECT Header_Ref FROM AccountInfo WHERE Account_Number=?", "1-1100"));
		assertEquals("2-2500", value("SELECT Header_Ref FROM AccountInfo WHERE Account_Number=?", "2-2110"));
		assertEquals("GAAP", value("SELECT Type_Ref FROM AccountInfo WHERE Account_Number=?", "6-3000"));
	}

	@Test
	public void paymentCategoriesTakeNumbersInTurn() {
		// The next payment number is 10000 plus the number of seeded categories: with 12 rows, for
		// example, it is 10012.
		int count = Integer.parseInt(value("SELECT COUNT(*) FROM AccPaymentHeader"));
		assertEquals("10000", value("SELECT MIN(Payment_ID) FROM AccPaymentHeader"));
		assertEquals(String.valueOf(10000 + count), PaymentsDetails.paymentNumber());
		assertEquals("1", value("SELECT COUNT(*) FROM AccPaymentHeader WHERE Payment_Number=?", "10000"));
	}

	@Test
	public void englishAddRows() {
		assertEquals("Income", value("SELECT Caption FROM LanguageAttr WHERE Language='EN' AND Attr_Name=? AND Tab_Name=?",
				"Income", "Default"));
		assertEquals("10", value("SELECT COUNT(*) FROM LanguageAttr WHERE Language='EN'"));
	}
}
