/*
 * Exercises UseDB against a database file that the first connection creates. The tests cover table
 * creation and seed rows, the select helpers that fill a Hashtable or Vector, a row written
 * through theModelObject and read back, and CSV export. The class setup checks that OrdUser is
 * absent before createTables, so the file starts empty.
 */
package venice.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.model.theModelObject;

/**
 * Needs the Firebird server on localhost:3050 (.ci/start-firebird.sh). Each run uses a new
 * database file under target/usedb-test/, created by the first connection.
 */
public class UseDBTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/usedb-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.close();
		assertFalse(file.exists());
		UseDB.getInstance();
		assertFalse(UseDB.tableExists("OrdUser"));
		UseDB.createTables();
	}

	@Test
	public void createTablesMakesTablesAndSeedRows() {
		assertTrue(UseDB.tableExists("OrdUser"));
		assertTrue(UseDB.tableExists("AccountInfo"));
		Vector<String> columns = UseDB.getTableAttrs("AccountInfo");
		// Column names come back in upper case, because Firebird stores unquoted names that way.
		assertEquals("ACCOUNT_NUMBER", columns.get(0));

		Hashtable<String, String> count = new Hashtable<String, String>();
		// selectUnique fills only the keys already in the table, so "n" is put in first with an
		// empty value.
		count.put("n", "");
		assertTrue(UseDB.selectUnique("SELECT COUNT(*) AS n FROM AccountInfo", count));
		assertTrue(Integer.parseInt(count.get("n")) > 0);
		Vector<String> languages = new Vector<String>();
		assertTrue(UseDB.selectSet("SELECT DISTINCT Language FROM LanguageAttr", languages));
	}

	@Test
	public void rowWrittenByModelObjectReadsBack() {
		// These two rows describe AccCashX to the model: the key column first, then one value
		// column.
		UseDB.updateUnique("INSERT INTO DefAttributes (AttrName, AttrOrder, IsKey, TabName) VALUES ('Account_Number', '1', '1', 'AccCashX')");
		UseDB.updateUnique("INSERT INTO DefAttributes (AttrName, AttrOrder, IsKey, TabName) VALUES ('Cash_Acc_Number', '2', '0', 'AccCashX')");

		theModelObject out = new theModelObject("Acc", "AccCashX", "AccCashX", false);
		out.attrHVal.put("AccountNumber", "1-1110");
		out.attrHVal.put("CashAccNumber", "1-1200");
		// exportToDB maps the model keys, which are the column names without '_', onto the
		// AccCashX columns defined above.
		out.exportToDB(false);

		// only the keys given are filled
		Hashtable<String, Vector<String>> rows = new Hashtable<String, Vector<String>>();
		rows.put("Cash_Acc_Number", new Vector<String>());
		assertTrue(UseDB.selectSet("SELECT * FROM AccCashX WHERE Account_Number='1-1110'", rows));
		assertEquals("[1-1200]", rows.get("Cash_Acc_Number").toString());
		// The table was given one key, so a size of one shows that selectSet added no other
		// columns.
		assertEquals(1, rows.size());

		// a model's key (column name without '_') takes the column's value
		Hashtable<String, String> row = new Hashtable<String, String>();
		row.put("CashAccNumber", "");
		assertTrue(UseDB.selectUnique("SELECT * FROM AccCashX WHERE Account_Number='1-1110'", row));
		assertEquals("1-1200", row.get("CashAccNumber"));
	}

	@Test
	public void csvExportWithoutFileStartsNewFile() throws Exception {
		new File(venice.utils.Utils.reportPath).mkdirs();
		// The first export makes sure a file already exists when the second one runs.
		UseDB.exportTableToCSV(null, "AccountInfo", null);
		File out = UseDB.exportTableToCSV(null, "AccountInfo", null);
		String text = new String(java.nio.file.Files.readAllBytes(out.toPath()), "UTF-8");
		// The header's first and last positions are equal, so the returned file holds the table
		// header no more than once.
		assertEquals(text.indexOf("TABLENAME: AccountInfo"), text.lastIndexOf("TABLENAME: AccountInfo"));
	}
}
