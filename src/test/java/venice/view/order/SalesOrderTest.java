/*
 * Drives the sales-order screens of orderMFrame end to end against a new database. newDatabase
 * points venice.db.file at a fresh file under target, creates the tables and opens one frame on
 * the event thread, and every test shares that frame. Most tests first create an order of their
 * own through registerOrder, so the rows and totals they check are never mixed with another
 * test's. They then reach that order's details through picked, press the Swing handlers on the
 * event thread, and read rows back through selectRow. Private members of listDUtil are reached by
 * reflection where the line form offers no accessor.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.util.JRLoader;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.model.order.theOrder;
import venice.utils.PropNames;
import venice.view.TheListPane;
import venice.utils.Utils;
import venice.utils.csv.MapCsvAttrsFormSale;
import venice.view.listDUtil;

/**
 * Sales orders as the Orders frame makes them (needs the Firebird server on localhost:3050 and a
 * display).
 */
public class SalesOrderTest {

	/**
	 * The one frame opened in newDatabase and used by every test. The tests cast the docList of
	 * its sPane, pPane and cPane to submitOrderList, processOrderList and confirmedOrderList.
	 */
	static orderMFrame frame;

	@BeforeClass
	public static void newDatabase() throws Exception {
		// The nanoTime directory gives each run a database file of its own, so rows from an
		// earlier run cannot change the counts and totals asserted here.
		File file = new File("target/order-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		// The frame is built and shown on the event dispatch thread. invokeAndWait blocks until
		// the Runnable has run, so no test starts while frame is still null.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new orderMFrame();
				frame.setVisible(true);
			}
		});
	}

	/**
	 * A new form saved through savePressedA must leave an OrdHeader row that is In Progress and of
	 * type Order. The order number is taken from recordId after the save.
	 */
	@Test
	public void newOrderIsRegistered() throws Exception {
		// A one-element array lets the anonymous Runnable hand the number back: it can only
		// capture final locals, and the test thread reads the array after invokeAndWait returns.
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.sPane.newForm();
				// The cast expects newForm to have left a thePurchaseOrder as the desktop's
				// selected frame.
				thePurchaseOrder doc = (thePurchaseOrder) frame.sPane.desktop.getSelectedFrame();
				doc.customerB.setText("Acme");
				doc.savePressedA();
				id[0] = doc.recordId;
			}
		});
		// The expected keys are upper case, as Firebird reports unquoted identifiers:
		// PROCESSING_STATE, not Processing_State.
		Hashtable<String, String> row = selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", id[0]);
		assertEquals("In Progress", row.get("PROCESSING_STATE"));
		assertEquals("Order", row.get("ORDER_TYPE_QUALIFIER"));
	}

	/**
	 * Confirming an order that is still in progress must turn its header to Confirmed. picked is
	 * called with shown false, so the details are used without being put on the desktop.
	 */
	@Test
	public void orderInProgressIsConfirmed() throws Exception {
		final String id = registerOrder("Bolt Ltd");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				modifiedOrderSummaryDetails doc = picked(id, false);
				doc.ConfirmPressed();
			}
		});
		Hashtable<String, String> row = selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", id);
		assertEquals("Confirmed", row.get("PROCESSING_STATE"));
	}

	@Test
	public void orderOpenedFromTheListIsASale() throws Exception {
		final String id = registerOrder("Oak Traders");
		// Values are collected on the event thread and asserted on the test thread once
		// invokeAndWait has returned.
		final Object[] seen = new Object[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				modifiedOrderSummaryDetails doc = picked(id, false);
				seen[0] = doc.typeB.getItemAt(doc.typeB.getItemCount() - 1);
				seen[1] = ((JTabbedPane) doc.tabs).indexOfTab("Delivery Address");
			}
		});
		assertEquals("Quote", seen[0]);
		// indexOfTab returns -1 when no tab has that title, so any index of zero or more shows
		// that the tab exists.
		assertTrue((Integer) seen[1] >= 0);
	}

	/**
	 * L2PPressed("NewEntryDetail") opens an empty line form, its fields are filled and
	 * savePPressed stores the line. With quantity 2 at price 10, the header total is expected to
	 * be 2 × 10 = 20.
	 */
	@Test
	public void lineAddedToAnOrderIsSavedAndTotalled() throws Exception {
		final String id = registerOrder("Cog Works");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				modifiedOrderSummaryDetails doc = picked(id, true);
				orderInventoryDetails lines = doc.orderInventoryDetails;
				lines.L2PPressed("NewEntryDetail");
				// The map is keyed by the label of each field on the line form.
				Hashtable fields = lineFields(lines);
				((JTextField) fields.get("Product ID")).setText("P-1");
				((JTextField) fields.get("Quantity")).setText("2");
				((JTextField) fields.get("Price")).setText("10");
				lines.savePPressed("NewEntryDetail");
			}
		});
		Hashtable<String, String> line = selectRow("SELECT * FROM OrderInventory WHERE Order_Number=?", id);
		assertEquals("P-1", line.get("PRODUCT_ID"));
		assertEquals(20.0, Double.parseDouble(selectRow("SELECT Total_Price FROM OrdHeader WHERE Order_Number=?", id).get("TOTAL_PRICE")), 0.001);
	}

	/**
	 * Two lines at quantity 1 are saved: price 11 marked YES and price 22 marked NO. The expected
	 * Total_Tax of 1.0 equals 11 × 10 / 110, the tax held in a price of 11 at 10 %, and the
	 * untaxed 22 adds nothing.
	 */
	@Test
	public void taxableLineIsTaxed() throws Exception {
		final String id = registerOrder("Ash Goods");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// GST at 10 % as Setup -> Tax adds it; the shipped settings name GST the default tax
				UseDB.update("INSERT INTO TaxInfo (Tax_Code, Rate) VALUES (?, ?)", "GST", "10");
				modifiedOrderSummaryDetails doc = picked(id, true);
				orderInventoryDetails lines = doc.orderInventoryDetails;
				// Each pair holds the price and the TAX Applicable flag of one line.
				for (String[] line : new String[][] { { "11", "YES" }, { "22", "NO" } }) {
					lines.L2PPressed("NewEntryDetail");
					Hashtable fields = lineFields(lines);
					((JTextField) fields.get("Quantity")).setText("1");
					((JTextField) fields.get("Price")).setText(line[0]);
					((JTextField) fields.get("TAX Applicable")).setText(line[1]);
					lines.savePPressed("NewEntryDetail");
				}
			}
		});
		assertEquals(1.0, Double.parseDouble(selectRow("SELECT Total_Tax FROM OrdHeader WHERE Order_Number=?", id).get("TOTAL_TAX")), 0.001);
	}

	/**
	 * A product is added to the catalogue and given a stock row before a new line is opened.
	 * Column 1 of picker row 0 must show the product name. Running the list command on row 0 must
	 * copy the product number and price into the line form.
	 */
	@Test
	public void itemPickedInTheLinePickerFillsTheLine() throws Exception {
		final String id = registerOrder("Pine Co");
		final String[] seen = new String[3];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name, Price, Cost) VALUES (?, ?, ?, ?)",
						"BOLT-10", "Bolt", "12.50", "8.00");
				UseDB.update("INSERT INTO StockItem (Product_ID, Location) VALUES (?, ?)", "BOLT-10", "Central");
				modifiedOrderSummaryDetails doc = picked(id, true);
				orderInventoryDetails lines = doc.orderInventoryDetails;
				lines.L2PPressed("NewEntryDetail");
				seen[0] = lines.sListForm.getRecordID(0, 1);
				// keyValuePos is the picker's key column; running the command on it for row 0
				// picks that row.
				lines.sListForm.runListCommand(0, lines.sListForm.keyValuePos);
				Hashtable fields = lineFields(lines);
				seen[1] = ((JTextField) fields.get("Product ID")).getText();
				seen[2] = ((JTextField) fields.get("Price")).getText();
			}
		});
		assertEquals("Bolt", seen[0]);
		assertEquals("BOLT-10", seen[1]);
		// The price is compared as a number, so both "12.50" and "12.5" pass.
		assertEquals(12.5, Double.parseDouble(seen[2]), 0.001);
	}

	/**
	 * A line is stored directly through saveOrderLine, and reportPressed fills the report. The
	 * test loads quoteInvoice.jrprint from Utils.reportPath and checks that the product number and
	 * name print as adjacent text elements.
	 */
	@Test
	public void orderPrintShowsItsLines() throws Exception {
		final String id = registerOrder("Elm Stores");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				OrderInventoryTableModel1.saveOrderLine(id, "NUT-20", "Nut", "2", "3.20", false);
				picked(id, false).reportPressed();
			}
		});
		// A '|' after each element lets contains match whole cell texts in their printed order,
		// not fragments of longer texts.
		String texts = "";
		JasperPrint print = (JasperPrint) JRLoader.loadObjectFromFile(Utils.reportPath + "quoteInvoice.jrprint");
		for (JRPrintPage page : print.getPages())
			for (JRPrintElement element : page.getElements())
				if (element instanceof JRPrintText)
					texts += ((JRPrintText) element).getFullText() + "|";
		// texts is passed as the failure message, so a failing run shows everything that was
		// printed.
		assertTrue(texts, texts.contains("|NUT-20|Nut|"));
	}

	/**
	 * An order fulfilled right after it is saved must end with both its processing state and its
	 * Stock column set to Delivered.
	 */
	@Test
	public void registeredOrderIsDelivered() throws Exception {
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.sPane.newForm();
				thePurchaseOrder doc = (thePurchaseOrder) frame.sPane.desktop.getSelectedFrame();
				doc.customerB.setText("Elm Stores");
				doc.savePressedA();
				id[0] = doc.recordId;
				doc.orderFulfillPressed();
			}
		});
		Hashtable<String, String> row = selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", id[0]);
		assertEquals("Delivered", row.get("PROCESSING_STATE"));
		assertEquals("Delivered", row.get("STOCK"));
	}

	/**
	 * NAIL-5 has 10 in stock and PEG-7 has a stock row with no quantities. After the order is
	 * confirmed and fulfilled from the confirmed list, NAIL-5 must still hold 10, not 10 − 2 = 8.
	 * The header's Stock must read Unavailable, because one line has no stock.
	 */
	@Test
	public void orderWithALineWithoutStockTakesNoStockWhenFulfilled() throws Exception {
		final String id = registerOrder("Yew Supplies");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				UseDB.update("INSERT INTO StockItem (Product_ID, Location, Quantity_Total, Quantity_Available) VALUES (?, ?, ?, ?)",
						"NAIL-5", "Central", 10, 10);
				UseDB.update("INSERT INTO StockItem (Product_ID, Location) VALUES (?, ?)", "PEG-7", "Central");
				OrderInventoryTableModel1.saveOrderLine(id, "NAIL-5", "Nail", "2", "1.00", false);
				OrderInventoryTableModel1.saveOrderLine(id, "PEG-7", "Peg", "1", "2.00", false);
				picked(id, false).ConfirmPressed();
				// Sales -> Confirmed & Outgoing -> the order -> To Accounts Payables
				confirmedOrderList list = (confirmedOrderList) frame.cPane.docList;
				// The argument is a condition on the list query. Narrowing it to this order number
				// makes this order row 0.
				list.refreshTheList("o.Order_Number='" + id + "'");
				list.getTheDetails(0).orderFulfillPressed();
			}
		});
		assertEquals(10.0, Double.parseDouble(selectRow("SELECT Quantity_Total FROM StockItem WHERE Product_ID=?", "NAIL-5").get("QUANTITY_TOTAL")), 0.001);
		assertEquals("Unavailable", selectRow("SELECT Stock FROM OrdHeader WHERE Order_Number=?", id).get("STOCK"));
	}

	/**
	 * An order file is imported into a theOrder, set to Received and exported to the database. It
	 * is then fulfilled from the submitted list, and its processing state must become Delivered.
	 */
	@Test
	public void receivedOrderIsDeliveredWhenFulfilled() throws Exception {
		// the sender's number, numeric so that the numbers of new orders go on from it
		final File xml = new File("target/order-test/900001.xml");
		// try-with-resources closes the writer, so the file is complete before importTheData reads
		// it.
		try (FileWriter out = new FileWriter(xml)) {
			out.write("<Order><MessageHeader><MessageType>Order</MessageType></MessageHeader>"
					+ "<Header><OrderNumber>900001</OrderNumber><Customer>Acme</Customer></Header></Order>");
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// stored as Received -> Process (btImportPOS) stores it, under an Order_ID of its own
				theOrder order = new theOrder(false, "");
				order.importTheData(xml.getPath());
				order.setupState("Received");
				order.setupRecordRefs(true);
				order.exportToDB(true);
				// Sales -> Submited & Incoming -> the order -> pay icon
				submitOrderList list = (submitOrderList) frame.sPane.docList;
				// The filter uses the order number written into the file, not a number from
				// registerOrder.
				list.refreshTheList("o.Order_Number='900001'");
				((submitOrderSummaryDetails) list.getTheDetails(0)).orderFulfillPressed();
			}
		});
		// The row is found by the number from the file, 900001.
		assertEquals("Delivered", selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", "900001").get("PROCESSING_STATE"));
	}

	/**
	 * The list is narrowed to this order and initSelectedRow selects it, so deleteTheRecord acts
	 * on it. Both the header row and the line row must be gone.
	 */
	@Test
	public void pickedOrderIsDeletedWithItsLines() throws Exception {
		final String id = registerOrder("Fir Mart");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				OrderInventoryTableModel1.saveOrderLine(id, "P-2", "Nut", "3", "1", false);
				processOrderList list = (processOrderList) frame.pPane.docList;
				list.refreshTheList("o.Order_Number='" + id + "'");
				list.initSelectedRow();
				list.deleteTheRecord();
			}
		});
		// When no row matches, selectRow returns an empty table, so a size of 0 means the row is
		// gone.
		assertEquals(0, selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", id).size());
		assertEquals(0, selectRow("SELECT * FROM OrderInventory WHERE Order_Number=?", id).size());
	}

	/**
	 * Deleting an order must leave rows whose reference only begins with its number. For order 7,
	 * the rows keyed 70.1 belong to order 70 and must survive. Both the OrdLine and the OrdChanges
	 * rows are checked.
	 */
	@Test
	public void deletedOrderLeavesTheOrderWhoseNumberStartsWithIt() throws Exception {
		final String id = registerOrder("Yew Stores");
		// a line of order id + "0", with a price change kept for it
		UseDB.update("INSERT INTO OrdLine (Line_Number, Line_Ref) VALUES (?, ?)", "1", id + "0.1");
		UseDB.update("INSERT INTO OrdChanges (Record_ID, Name, Value_) VALUES (?, ?, ?)", id + "0.1", "Price_Quantity", "5");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				processOrderList list = (processOrderList) frame.pPane.docList;
				list.refreshTheList("o.Order_Number='" + id + "'");
				list.initSelectedRow();
				list.deleteTheRecord();
			}
		});
		assertEquals(0, selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", id).size());
		assertEquals(1, UseDB.query("SELECT * FROM OrdLine WHERE Line_Ref=?", id + "0.1").size());
		assertEquals(1, UseDB.query("SELECT * FROM OrdChanges WHERE Record_ID=?", id + "0.1").size());
	}

	/**
	 * After a line is saved and the details are shown, row 0 of the line table is selected. The
	 * button in the detail bar whose tooltip is the bt_delete text is then clicked, as a user
	 * would click it.
	 */
	@Test
	public void lineShownFromTheListIsDeletedByItsDeleteButton() throws Exception {
		final String id = registerOrder("Oak Supplies");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				OrderInventoryTableModel1.saveOrderLine(id, "P-3", "Pin", "4", "1", false);
				modifiedOrderSummaryDetails doc = picked(id, true);
				try {
					// theEntryPanel and noteDetailButtonPanel are private fields of listDUtil, so
					// they are opened through reflection.
					Field entries = listDUtil.class.getDeclaredField("theEntryPanel");
					entries.setAccessible(true);
					((TheListPane) entries.get(doc.orderInventoryDetails)).getTable().setRowSelectionInterval(0, 0);
					Field bar = listDUtil.class.getDeclaredField("noteDetailButtonPanel");
					bar.setAccessible(true);
					for (Component c : ((JPanel) bar.get(doc.orderInventoryDetails)).getComponents())
						if (c instanceof JButton && PropNames.getS("bt_delete").equals(((JButton) c).getToolTipText()))
							((JButton) c).doClick();
				} catch (Exception e) {
					// Reflection throws checked exceptions; they are wrapped because Runnable.run
					// cannot throw them. invokeAndWait then reports the failure to the test.
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals(0, selectRow("SELECT * FROM OrderInventory WHERE Order_Number=?", id).size());
	}

	/**
	 * NUT-20 × 10 is saved and edited to 5, then WASH-5 × 3 is saved and deleted. Only the NUT-20
	 * line may remain, with a total of 5 × 3.20 = 16. Any other count or total means a later save
	 * or the delete reached the wrong line.
	 */
	@Test
	public void newLinesAfterAnEditKeepTheirOwnKeys() throws Exception {
		final String id = registerOrder("Nut Co");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name, Price) VALUES (?, ?, ?)", "NUT-20", "Nut", "3.20");
				UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name, Price) VALUES (?, ?, ?)", "WASH-5", "Washer", "1.20");
				orderInventoryDetails lines = picked(id, true).orderInventoryDetails;
				// The field map is fetched once and reused for both the new-line form and the edit
				// form.
				Hashtable fields = lineFields(lines);
				// NUT-20 x 10 picked and saved, edited to 5, then WASH-5 x 3 picked and saved
				lines.L2PPressed("NewEntryDetail");
				// runChildCommand with a product number and "stockList" fills the line as picking
				// that product in the stock list does.
				lines.runChildCommand("NUT-20", "stockList");
				((JTextField) fields.get("Quantity")).setText("10");
				lines.savePPressed("NewEntryDetail");
				lines.getTheEntryPanel().getTable().setRowSelectionInterval(0, 0);
				((JTextField) fields.get("Quantity")).setText("5"); // the forms share their fields
				// "EntryDetail" saves the edit of the selected existing line; "NewEntryDetail"
				// saves a new line.
				lines.savePPressed("EntryDetail");
				lines.L2PPressed("NewEntryDetail");
				lines.runChildCommand("WASH-5", "stockList");
				((JTextField) fields.get("Quantity")).setText("3");
				lines.savePPressed("NewEntryDetail");
				// the WASH-5 line deleted
				javax.swing.JTable table = lines.getTheEntryPanel().getTable();
				// The washer row is found by its value in column 2, not assumed to be at a fixed
				// position in the table.
				for (int r = 0; r < table.getRowCount(); r++)
					if ("Washer".equals(lines.getTheEntryPanel().sorter.getValueAt(r, 2)))
						table.setRowSelectionInterval(r, r);
				// L3PPressed("EntryDetail") deletes the selected line.
				lines.L3PPressed("EntryDetail");
			}
		});
		assertEquals("NUT-20", selectRow("SELECT * FROM OrderInventory WHERE Order_Number=?", id).get("PRODUCT_ID"));
		assertEquals(1, UseDB.query("SELECT * FROM OrderInventory WHERE Order_Number=?", id).size());
		assertEquals(16.0, Double.parseDouble(selectRow("SELECT Total_Price FROM OrdHeader WHERE Order_Number=?", id).get("TOTAL_PRICE")), 0.001);
	}

	/**
	 * One address is stored for the order's customer, and New is pressed in the delivery-address
	 * section. The picker must be visible and list exactly that one row. The value -1 records a
	 * picker that never became visible.
	 */
	@Test
	public void deliveryAddressNewOpensTheCustomersAddresses() throws Exception {
		final String id = registerOrder("Birch Ltd");
		final int[] listed = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				modifiedOrderSummaryDetails doc = picked(id, true);
				// The customer id is read from the order's own header data, so the address belongs
				// to this order's customer.
				UseDB.update("INSERT INTO CustomerAddr (Customer_ID, City) VALUES (?, ?)", doc.dtaHOrder.get("Customer"), "Hobart");
				doc.orderDeliveryAddressDetails.L2PPressed("DeliveryAddress");
				listed[0] = doc.orderDeliveryAddressDetails.sListForm.isVisible() ? doc.orderDeliveryAddressDetails.sListForm.sorter.getRowCount() : -1;
			}
		});
		assertEquals(1, listed[0]);
	}

	/**
	 * A one-row CSV is imported into customers with its Name column mapped to CUSTOMER_NAME. The
	 * order registered beforehand must still exist, and the imported customer must be stored.
	 */
	@Test
	public void contactImportWithResetKeepsTheOrders() throws Exception {
		final String id = registerOrder("Ash Ltd");
		File csv = new File("target/order-test/contacts.csv");
		try (FileWriter out = new FileWriter(csv)) {
			out.write("Name\nBob\n");
		}
		Hashtable<String, String> map = new Hashtable<String, String>();
		map.put("CUSTOMER_NAME", "Name");
		MapCsvAttrsFormSale.importTransactionsFromCSV(new Vector<String>(Arrays.asList("Name")), csv.getPath(), map, ",",
				"CUSTOMER_ID", null, null, 1, true, "C-");
		assertEquals(id, selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", id).get("ORDER_NUMBER"));
		assertEquals("Bob", selectRow("SELECT * FROM OrdCustomer WHERE Customer_Name=?", "Bob").get("CUSTOMER_NAME"));
	}

	/** the fields of the line form of an order */
	static Hashtable lineFields(orderInventoryDetails lines) {
		try {
			// The field is private in listDUtil, so it is opened through reflection. Any failure
			// becomes a RuntimeException, so callers inside a Runnable need no throws clause.
			Field f = listDUtil.class.getDeclaredField("feildLHListDEntry");
			f.setAccessible(true);
			return (Hashtable) f.get(lines);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** the details of the order picked in Sales -> In Progress, shown in the desktop when asked */
	static modifiedOrderSummaryDetails picked(String id, boolean shown) {
		// Narrowing the In Progress list to this order number makes the order row 0.
		// displayDetails puts the details on the desktop; the tests that use the line form or the
		// address picker ask for that.
		processOrderList list = (processOrderList) frame.pPane.docList;
		list.refreshTheList("o.Order_Number='" + id + "'");
		modifiedOrderSummaryDetails doc = (modifiedOrderSummaryDetails) list.getTheDetails(0);
		if (shown)
			list.displayDetails(doc);
		return doc;
	}

	/** a new order for the customer, registered as the New button and Register do */
	static String registerOrder(final String customer) throws Exception {
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The same steps as newOrderIsRegistered, so each caller gets a freshly registered
				// order of its own.
				frame.sPane.newForm();
				thePurchaseOrder doc = (thePurchaseOrder) frame.sPane.desktop.getSelectedFrame();
				doc.customerB.setText(customer);
				doc.savePressedA();
				id[0] = doc.recordId;
			}
		});
		// Read after invokeAndWait has returned, so the event thread has already set it.
		return id[0];
	}

	/** the first row of the query, read on the event thread as the screens read */
	static Hashtable<String, String> selectRow(final String sql, final String id) throws Exception {
		// The table is filled on the event thread and returned once invokeAndWait has finished. A
		// query with no match leaves it empty.
		final Hashtable<String, String> row = new Hashtable<String, String>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				row.putAll(UseDB.selectRow(sql, id));
			}
		});
		return row;
	}
}
