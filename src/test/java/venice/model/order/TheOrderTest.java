/*
 * Checks that an order travels intact between XML files, the database and an outgoing XML file.
 * Each test builds a theOrder, feeds it an XML file written under target/order-test, and then
 * reads back what the database or the written file holds. The class setup points UseDB at a new
 * database before any test runs, and all tests share it, so the first stored order is expected to
 * get id 10001. The last test runs the POS import on its own thread and closes the message dialog
 * it shows by polling the open windows.
 */
package venice.model.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.data.ExportXML;
import venice.db.UseDB;
import venice.model.theModelObject;
import venice.utils.Utils;

/** An order received as an XML document (needs the Firebird server on localhost:3050). */
public class TheOrderTest {

	@BeforeClass
	public static void newDatabase() {
		// System.nanoTime gives each run its own folder, so the tables start empty and the first
		// order id can be predicted.
		File file = new File("target/order-test/" + System.nanoTime() + "/VENICE.FDB");
		// This is set before UseDB is first used here, so the connection opened on the next line
		// can use the new file.
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	@Test
	public void receivedOrderIsStoredWithItsLinesAndReadBack() throws Exception {
		File xml = new File("target/order-test/in_ord_1.xml");
		try (FileWriter out = new FileWriter(xml)) {
			// One header with order number X-1 and one line with product P-1; the assertions below
			// look these fields up after storing.
			out.write("<Order><MessageHeader><MessageType>Order</MessageType></MessageHeader>"
					+ "<Header><OrderNumber>X-1</OrderNumber><Customer>Acme</Customer><TotalPrice>12.5</TotalPrice></Header>"
					+ "<Line><LineNumber>1</LineNumber><ProductID>P-1</ProductID></Line></Order>");
		}
		// With false and an empty id, nothing is loaded; theOrder(true, id) further down loads by
		// id instead.
		theOrder order = new theOrder(false, "");
		order.importTheData(xml.getPath());
		// as Received -> Process (btImportOrders) marks an incoming order
		order.setupStatus("Submited");
		order.setupState("Received");
		// The expected Line_Ref of 10001.1 below is the order id 10001, a dot, and line number 1.
		order.setupRecordRefs(true);
		order.exportToDB(true);

		// The id is found by order number rather than assumed, and then checked to be the first
		// id.
		String id = UseDB.selectRow("SELECT Order_ID FROM OrdHeader WHERE Order_Number=?", "X-1").get("ORDER_ID");
		assertEquals("10001", id);
		Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM OrdHeader WHERE Order_ID=?", id);
		// Keys are upper case because selectRow names its columns that way; ORDER_TYPE_QUALIFIER
		// comes from the MessageType element.
		assertEquals("Order", row.get("ORDER_TYPE_QUALIFIER"));
		assertEquals("Received", row.get("PROCESSING_STATE"));
		assertEquals("Submited", row.get("APPROVAL_STATUS"));
		assertEquals("10001.1", UseDB.selectRow("SELECT Line_Ref FROM OrdLine WHERE Product_ID=?", "P-1").get("LINE_REF"));

		// Reading back by id has to rebuild both the Header and the Line children from the stored
		// rows.
		theOrder again = new theOrder(true, id);
		theModelObject header = (theModelObject) again.getChildren("Header").get(0);
		assertEquals("Acme", header.getObjectValue("Customer"));
		assertEquals("P-1", ((theModelObject) again.getChildren("Line").get(0)).getObjectValue("ProductID"));
	}

	@Test
	public void orderReadBackLeavesTheLinesOfOrdersWhoseIdStartsWithItsId() {
		// These refs belong to orders 1 and 10. Ref 10.1 starts with "1", so the match must be on
		// the id followed by a dot, not on a bare prefix.
		UseDB.update("INSERT INTO OrdLine (Line_Number, Line_Ref) VALUES (?, ?)", "1", "1.1");
		UseDB.update("INSERT INTO OrdLine (Line_Number, Line_Ref) VALUES (?, ?)", "1", "10.1");
		assertEquals(1, new theOrder(true, "1").getChildren("Line").size());
	}

	@Test(expected = RuntimeException.class)
	public void orderFileThatCannotBeReadFailsItsImport() {
		// This file is never written, so the import is expected to throw a RuntimeException.
		new theOrder(false, "").importTheData("target/order-test/in_ord_missing.xml");
	}

	@Test
	public void exportedOrderNamesItsCustomerAndTypeInTheHeader() throws Exception {
		File xml = new File("target/order-test/in_ord_3.xml");
		try (FileWriter out = new FileWriter(xml)) {
			out.write("<Order><Header><OrderNumber>X-3</OrderNumber><Customer>Acme</Customer></Header></Order>");
		}
		theOrder order = new theOrder(false, "");
		order.importTheData(xml.getPath());
		// The output folder is set so that order_outgoing.xml can be read from target/order-test
		// below.
		ExportXML.setupDirName("target/order-test");
		// The argument becomes the MessageType, and the header's Customer becomes the To element.
		order.exportTheData("Invoice");
		String out = new String(Files.readAllBytes(new File("target/order-test/order_outgoing.xml").toPath()));
		assertTrue(out, out.contains("<To>Acme</To>") && out.contains("<MessageType>Invoice</MessageType>"));
	}

	@Test
	public void receivedPosFileThatFailsIsNamedAndKeptWhileTheNextIsImported() throws Exception {
		// The first file has no header. The -a and -b suffixes make it sort first by name, so the
		// good file follows it.
		File bad = new File(Utils.importPosDir, "pos-" + System.nanoTime() + "-a.xml");
		File good = new File(Utils.importPosDir, bad.getName().replace("-a", "-b"));
		Files.write(bad.toPath(), "<Order></Order>".getBytes());
		Files.write(good.toPath(), "<Order><Header><OrderNumber>X-4</OrderNumber></Header></Order>".getBytes());
		// as the desktop's Received -> Process runs it
		java.lang.reflect.Constructor<?> c = Class.forName("venice.btImportPOS").getDeclaredConstructor();
		c.setAccessible(true);
		// The import runs off the test thread because its failure message is modal and would block
		// the thread that raised it.
		Thread run = new Thread((Runnable) c.newInstance());
		run.start();
		String message = null;
		// Polls about every 100 ms, up to 100 times (about 10 s), for a showing dialog. The sleep
		// sits in the loop update, so it runs after each pass.
		for (int i = 0; i < 100 && message == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog) {
					message = String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
					// Closing the message lets the import thread go on to the good file.
					w.dispose();
				}
		run.join(10000);
		// The failing file is left in the import folder, so the test removes it itself.
		bad.delete();
		assertEquals("Failed to import " + bad.getName(), message);
		// delete returns true only if the good file was moved into processedPosDir.
		assertTrue(new File(Utils.processedPosDir, good.getName()).delete());
		assertEquals("Received", UseDB.selectRow("SELECT Processing_State FROM OrdHeader WHERE Order_Number=?", "X-4").get("PROCESSING_STATE"));
		// Removes X-4 so that later tests see no extra order.
		UseDB.update("DELETE FROM OrdHeader WHERE Order_Number=?", "X-4");
	}
}
