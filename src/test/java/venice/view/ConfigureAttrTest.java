/*
 * Checks ConfigureAttr's database helpers and the order, journal and catalogue models built on
 * them. The tests cover settings, existence tests, writes that update a row rather than add a
 * second, orders read back directly and through XML, notes, transactions with journal rows, the
 * configured field lists, and catalogue import. Most tests write through one API, then count or
 * read rows with plain SQL, either through count or through UseDB directly.
 */
package venice.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.model.catalogue.theCatalogueObject;
import venice.model.order.Account;
import venice.model.order.Journal;
import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.model.order.OrderNote;
import venice.model.order.Transaction;

/**
 * Needs the Firebird server on localhost:3050 (.ci/start-firebird.sh). A run on its own uses a
 * new database file under /tmp, with the tables of UseDB.createTables.
 */
public class ConfigureAttrTest {

	@BeforeClass
	public static void newDatabase() {
		// The file goes under java.io.tmpdir, and nanoTime gives each run a fresh directory.
		File file = new File(System.getProperty("java.io.tmpdir"), "venice-cfg-" + System.nanoTime() + "/VENICE.FDB");
		// takes effect unless another test of this run has connected already
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	static int count(String table, String where) {
		// The where text is joined into the SQL as given. The result is the first column of the
		// first row, parsed as an int.
		return Integer.parseInt(UseDB.query("SELECT COUNT(*) FROM " + table + " " + where).get(0)[0]);
	}

	@Test
	public void settingsReadBackAndMissingIsEmpty() {
		// A setting never written reads back as an empty string, not null.
		assertEquals("", ConfigureAttr.readSetting("BOOKS_CLOSED"));
		ConfigureAttr.writeSetting("LANGUAGE", "EN");
		ConfigureAttr.writeSetting("LANGUAGE", "DE");
		assertEquals("DE", ConfigureAttr.readSetting("LANGUAGE"));
		// Writing the same name twice leaves a single row holding the last value.
		assertEquals(1, count("Settings", "WHERE Setting_Name='LANGUAGE'"));
	}

	@Test
	public void seededAccountIsFoundAndReadBack() {
		assertTrue(ConfigureAttr.testIfInDB("AccountInfo", " WHERE ACCOUNT_NUMBER='4-6000'"));
		assertFalse(ConfigureAttr.testIfInDB("AccountInfo", " WHERE ACCOUNT_NUMBER='9-9999'"));
		assertTrue(Account.accountEsists("4-6000"));
		assertEquals("4-6000", Account.importFromDB("4-6000").getNumber());
	}

	@Test
	public void orderLineSavedTwiceIsOneRowAndReadsBackInOrder() {
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("ORDER_NUMBER", "T-100");
		header.put("ORDER_TYPE_QUALIFIER", "Purchase Order");
		header.put("TOTAL_PRICE", "22");
		header.put("DISCOUNT", "");
		// The column list names the values to take from header. LOCATION has no entry in header.
		ConfigureAttr.insertTextFToDB("OrdHeader", new String[] { "ORDER_NUMBER", "ORDER_TYPE_QUALIFIER",
				"TOTAL_PRICE", "DISCOUNT", "LOCATION", null }, header);

		OrderLine line = new OrderLine("T-100", "Bolt", "2", "11", "P-1");
		// Saving the line again after changing quantity from 2 to 3 must update its row, so one
		// row remains and it reads back as 3.
		line.saveToDB();
		line.setQuantity("3");
		line.saveToDB();
		assertEquals(1, count("OrderInventory", "WHERE ORDER_NUMBER='T-100'"));

		Order order = Order.importFromDB("T-100");
		// The order type "Purchase Order" makes isSale false.
		assertFalse(order.isSale());
		assertEquals(1, order.getOrderLines().size());
		assertEquals(3.0, Double.parseDouble(order.getOrderLines().get(0).getQuantity()), 0.0);
		assertEquals(22.0, Double.parseDouble(order.getTotal()), 0.001);
		assertEquals("", order.getDiscount());

		// The text from toStringWrk(null), parsed by parseOrderXML, keeps the order and product
		// ids.
		Order copy = Order.parseOrderXML(order.toStringWrk(null));
		assertEquals("T-100", copy.getOrderId());
		assertEquals("P-1", copy.getOrderLines().get(0).getProductId());

		ConfigureAttr.deleteFromDB("OrderInventory", "ORDER_NUMBER", "T-100");
		assertFalse(ConfigureAttr.testIfInDB("OrderInventory", " WHERE ORDER_NUMBER='T-100'"));
	}

	@Test
	public void savedOrderIsUpdatedNotDuplicated() {
		Order order = new Order();
		order.setOrderId("S-1");
		order.setOrderType("Sale Receipt");
		order.setCustomer("POS");
		order.setOrderDate(new java.util.Date(0));
		order.setTotal("5");
		Vector<OrderLine> lines = new Vector<OrderLine>();
		lines.add(new OrderLine(null, "Tea", "1", "5", "P-2"));
		lines.add(new OrderLine(null, "Cup", "1", "0", "P-3"));
		order.setOrderLines(lines);
		// The first save passes true and the second false. Between them the zero-priced line is
		// removed and the total goes from 5 to 6, so one header row is expected along with one
		// line and the new total.
		Order.saveOrder(order, "POS", true);

		lines.remove(1);
		order.setTotal("6");
		Order.saveOrder(order, "POS", false);
		assertEquals(1, count("OrdHeader", "WHERE ORDER_NUMBER='S-1'"));

		Order in = Order.importFromDB("S-1");
		assertTrue(in.isSale());
		// The Date(0) order date survives the round trip unchanged.
		assertEquals(order.getOrderDate(), in.getOrderDate());
		assertEquals(6.0, Double.parseDouble(in.getTotal()), 0.001);
		assertEquals(1, in.getOrderLines().size());
		assertEquals("Tea", in.getOrderLines().get(0).getName());
	}

	@Test
	public void notesGetNewIds() {
		// The first memo contains an apostrophe and must come back as written. Both notes are
		// stored under the number "ORD7" and must get different RECORD_IDs.
		OrderNote.saveNote("7", "it's first", "ORD");
		OrderNote.saveNote("7", "second", "ORD");
		Vector<String[]> rows = UseDB.query("SELECT RECORD_ID, MEMO FROM OrderNotes WHERE ORDER_NUMBER='ORD7' ORDER BY MEMO");
		assertEquals(2, rows.size());
		assertEquals("it's first", rows.get(0)[1]);
		assertFalse(rows.get(0)[0].equals(rows.get(1)[0]));
	}

	@Test
	public void transactionWithJournalReadsBack() {
		Hashtable<String, String> tr = new Hashtable<String, String>();
		tr.put("TRANSACTION_ID", "41");
		tr.put("DEBIT", "10.5");
		tr.put("COMMENT", "Deposit");
		// The second write with the same TRANSACTION_ID updates the comment rather than adding a
		// row, so one row is left.
		ConfigureAttr.writeTextIdToDB("TransactionInfo", new String[] { "TRANSACTION_ID", "DEBIT", "COMMENT" }, tr,
				"TRANSACTION_ID");
		tr.put("COMMENT", "Deposit 2");
		ConfigureAttr.writeTextIdToDB("TransactionInfo", new String[] { "TRANSACTION_ID", "DEBIT", "COMMENT" }, tr,
				"TRANSACTION_ID");
		assertEquals(1, count("TransactionInfo", "WHERE TRANSACTION_ID=41"));

		Hashtable<String, String> j = new Hashtable<String, String>();
		j.put("TRANSACTION_ID", "41");
		j.put("ACCOUNT_NUMBER", "1-1100");
		j.put("AMOUNT", "10.5");
		// The journal row is linked to the transaction by TRANSACTION_ID 41, which is how
		// getJournalsForTransaction finds it.
		ConfigureAttr.insertTextUToDB("TransactionAccInfoX", new String[] { "RECORD_ID", "TRANSACTION_ID",
				"ACCOUNT_NUMBER", "AMOUNT", null }, j, 1);
		Vector<Journal> journals = Journal.getJournalsForTransaction("41");
		assertEquals(1, journals.size());
		assertEquals("1-1100", journals.get(0).getAccountNumber());

		Transaction t = Transaction.importFromDB("41");
		assertEquals("Deposit 2", t.getComment());
		assertEquals(10.5, Double.parseDouble(Transaction.getTheData("41").get("DEBIT")), 0.001);
	}

	@Test
	public void configuredFieldsComeInOrderAndEndWithNull() {
		// rows as setupCustTabs writes them
		UseDB.updateUnique("INSERT INTO DefDisplAttributes VALUES ('Extra', 'Shelf_Life', 'Extra', 'Shelf Life', '', 'Catalogue', 'Extra', 1, 1, 1, 0, '', '' )", null);
		UseDB.updateUnique("INSERT INTO DefDisplAttributes VALUES ('Extra', 'Colour', 'Extra', 'Colour', '', 'Catalogue', 'Extra', 1, 1, 0, 6, 'Red#Blue', '' )", null);
		// The arrays are parallel, with index 0 describing Colour in each of them. Each ends with
		// null, and a tab with no fields gives just {null}.
		assertArrayEquals(new String[] { "Colour", "Shelf Life", null }, ConfigureAttr.getDetCaptionsS("Catalogue", "Extra"));
		assertArrayEquals(new String[] { "Colour", "Shelf_Life", null }, ConfigureAttr.getDetAttrsS("Extra"));
		assertArrayEquals(new String[] { "6", "0", null }, ConfigureAttr.getDTypeS("Catalogue", "Extra"));
		assertArrayEquals(new String[] { "Red#Blue", "", null }, ConfigureAttr.getDSelectionS("Catalogue", "Extra"));
		// getAttrData maps a caption to a Vector whose first element is the attribute name.
		Hashtable nameVal = ConfigureAttr.getAttrData("Catalogue", "Extra");
		assertEquals("Shelf_Life", ((Vector) nameVal.get("Shelf Life")).get(0));
		assertArrayEquals(new String[] { null }, ConfigureAttr.getDetCaptionsS("Catalogue", "None"));
		assertNull(ConfigureAttr.selectAttribute("No_Such_Attr"));
	}

	@Test
	public void importedCatalogueLineIsAddedOnceThenItsPricesUpdated() {
		theCatalogueObject line = new theCatalogueObject("Line", "CatLine");
		line.setupObjectValue("ProductNumber", "C-7");
		line.setupObjectValue("ProductDescription", "Gasket");
		line.setupObjectValue("PackageSize", "12");
		line.setupObjectValue("P1Qty", "1");
		line.setupObjectValue("P1", "2.50");
		// The first export adds the product to CatProduct and its price to CatPrice. The second,
		// with P1 raised from 2.50 to 2.75, must update the price and leave one product row.
		line.exportToDB(false);
		line.setupObjectValue("P1", "2.75");
		line.exportToDB(false);
		assertEquals(1, count("CatProduct", "WHERE Product_Number='C-7'"));
		assertEquals("Gasket", UseDB.selectRow("SELECT Product_Description FROM CatProduct WHERE Product_Number=?", "C-7").get("PRODUCT_DESCRIPTION"));
		assertEquals("2.75", UseDB.query("SELECT P1 FROM CatPrice WHERE Product_Number=?", "C-7").get(0)[0]);
	}
}
