/*
 * Tests purchase orders as the Purchases frame makes them and moves them through their stages,
 * against a fresh Firebird database and one frame made visible in the setup. The frame's three
 * panes hold the stages: sPane for new orders, pPane for In Progress and cPane for completed.
 * Tests filter a pane's list to one order number, so getTheDetails(0) is that order. All screen
 * work runs on the event thread through invokeAndWait, and selectRow also reads there. newPurchase
 * and selectSupplier are shared helpers, and each test uses its own supplier name.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.view.graphs.GraphDetails;

/**
 * Purchase orders as the Purchases frame makes them (needs the Firebird server on localhost:3050
 * and a display).
 */
public class PurchaseOrderTest {

	/**
	 * Built once in the setup and shared by every test, so its panes keep whatever state earlier
	 * tests left.
	 */
	static purchOrderMFrame frame;

	@BeforeClass
	public static void newDatabase() throws Exception {
		File file = new File("target/purchase-order-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		// Swing components are created and shown on the event thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new purchOrderMFrame();
				frame.setVisible(true);
			}
		});
	}

	@Test
	public void newPurchaseGoesThroughItsStages() throws Exception {
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.sPane.newForm1();
				// newForm1 is expected to leave the new InvoiceDetails as the desktop's selected
				// frame, which the cast relies on.
				InvoiceDetails doc = (InvoiceDetails) frame.sPane.desktop.getSelectedFrame();
				selectSupplier(doc, "Supplies Co");
				doc.savePressed();
				// recordId is read after savePressed, which is expected to have set it to the new
				// order number.
				id[0] = doc.recordId;
			}
		});
		Hashtable<String, String> row = selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", id[0]);
		assertEquals("Purchase Order", row.get("ORDER_TYPE_QUALIFIER"));
		// The order's CUSTOMER column points to an OrdCustomer row that must be of type Supplier.
		assertEquals("Supplier", selectRow("SELECT Customer_Type FROM OrdCustomer WHERE Customer_ID=?",
				row.get("CUSTOMER")).get("CUSTOMER_TYPE"));

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				purchaseOrderList list = (purchaseOrderList) frame.sPane.docList;
				// The argument is a SQL condition, so the list holds only this order and row 0 is
				// it.
				list.refreshTheList("o.Order_Number='" + id[0] + "'");
				submitOrderSummaryDetails doc = (submitOrderSummaryDetails) list.getTheDetails(0);
				// Process is expected to move the order to "In Progress", which the next read
				// checks.
				doc.ProcessPressed();
			}
		});
		row = selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", id[0]);
		assertEquals("In Progress", row.get("PROCESSING_STATE"));

		final Object[] completed = new Object[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				purchaseOrderPList list = (purchaseOrderPList) frame.pPane.docList;
				list.refreshTheList("o.Order_Number='" + id[0] + "'");
				((modifiedOrderSummaryDetails) list.getTheDetails(0)).ConfirmPressed();
				purchaseOrderCList done = (purchaseOrderCList) frame.cPane.docList;
				done.refreshTheList("o.Order_Number='" + id[0] + "'");
				completed[0] = done.getTheDetails(0);
			}
		});
		assertEquals("Confirmed", selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", id[0]).get("PROCESSING_STATE"));
		assertEquals(id[0], ((puchaseOrderCSummaryDetails) completed[0]).recordId);
	}

	@Test
	public void newPurchaseWithoutAShipDateIsSaved() throws Exception {
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.sPane.newForm1();
				InvoiceDetails doc = (InvoiceDetails) frame.sPane.desktop.getSelectedFrame();
				selectSupplier(doc, "Harbour Supply");
				// A null ship date must not stop the save.
				doc.deliveryDateChooser.setDate(null);
				doc.savePressed();
				id[0] = doc.recordId;
			}
		});
		assertEquals("Purchase Order", selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", id[0]).get("ORDER_TYPE_QUALIFIER"));
	}

	@Test
	public void purchaseMadeInProgressIsConfirmed() throws Exception {
		final String id = newPurchase("Timber Supply");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				purchaseOrderPList list = (purchaseOrderPList) frame.pPane.docList;
				list.refreshTheList("o.Order_Number='" + id + "'");
				((modifiedOrderSummaryDetails) list.getTheDetails(0)).ConfirmPressed();
			}
		});
		assertEquals("Confirmed", selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", id).get("PROCESSING_STATE"));
	}

	@Test
	public void purchasePrintShowsItsLines() throws Exception {
		final String id = newPurchase("Glue Works");
		final int[] rows = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// One line is saved, then the state is set to Confirmed directly so the completed
				// list picks up the order.
				OrderInventoryTableModel1.saveOrderLine(id, "GLUE-2", "Glue", "12", "2.50", false);
				UseDB.update("UPDATE OrdHeader SET Processing_State='Confirmed' WHERE Order_Number=?", id);
				purchaseOrderCList done = (purchaseOrderCList) frame.cPane.docList;
				done.refreshTheList("o.Order_Number='" + id + "'");
				// the rows its Print (reportPressed) shows
				rows[0] = new OrderInventoryTableModel1(done.getTheDetails(0).recordId).getRowCount();
			}
		});
		assertEquals(1, rows[0]);
	}

	@Test
	public void purchaseShownFromTheCompletedListIsPaidAsAPurchase() throws Exception {
		final String id = newPurchase("Paint Depot");
		// Every 200 ms, disposes any visible dialog, such as one the payment step may open, so
		// invokeAndWait can return. It is stopped once the work is done.
		javax.swing.Timer closer = new javax.swing.Timer(200, e -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof javax.swing.JDialog && w.isVisible())
					w.dispose();
		});
		closer.start();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				UseDB.update("UPDATE OrdHeader SET Processing_State='Confirmed' WHERE Order_Number=?", id);
				purchaseOrderCList done = (purchaseOrderCList) frame.cPane.docList;
				done.refreshTheList("o.Order_Number='" + id + "'");
				puchaseOrderCSummaryDetails doc = (puchaseOrderCSummaryDetails) done.getTheDetails(0);
				// The details are shown before payment, as a user would open them from the
				// completed list.
				done.displayDetails(doc);
				doc.orderPaidPressed();
			}
		});
		closer.stop();
		// Expects exactly one transaction whose comment starts with "Purchase Order Delivered".
		assertEquals(1, UseDB.query("SELECT * FROM TransactionInfo WHERE Comment LIKE 'Purchase Order Delivered%'").size());
	}

	@Test
	public void supplierTypedOnANewPurchaseIsRecorded() throws Exception {
		final String id = newPurchase("Cedar Supply");
		// The supplier typed on the form is looked up by its name, and its generated id must be
		// the order's customer.
		Hashtable<String, String> supplier = selectRow("SELECT * FROM OrdCustomer WHERE Customer_Name=?", "Cedar Supply");
		assertEquals("Supplier", supplier.get("CUSTOMER_TYPE"));
		assertEquals(supplier.get("CUSTOMER_ID"), selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", id).get("CUSTOMER"));
	}

	@Test
	public void purchasesListsAsFirstOpenedShowNoSales() throws Exception {
		final String[] shown = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// One sales order of type 'Order' in each of the three states, with numbers marked
				// "S-" so the check can spot them.
				for (String state : new String[] {"Received", "In Progress", "Confirmed"})
					UseDB.update("INSERT INTO OrdHeader (Order_Number, Order_ID, Order_Type_Qualifier, Processing_State)"
							+ " VALUES (?, ?, 'Order', ?)", "S-" + state, "S-" + state, state);
				// A new frame, so the lists are read as they load on first opening. It is disposed
				// afterwards and the shared frame is left alone.
				purchOrderMFrame opened = new purchOrderMFrame();
				shown[0] = "";
				for (PurchaseOrderPane pane : new PurchaseOrderPane[] {opened.sPane, opened.pPane, opened.cPane})
					for (int r = 0; r < pane.docList.sorter.getRowCount(); r++)
						shown[0] += pane.docList.sorter.getValueAt(r, 0) + ";";
				opened.dispose();
			}
		});
		assertFalse(shown[0], shown[0].contains("S-"));
	}

	@Test
	public void purchaseWithoutAnOrderIdIsDeletedWithoutTheHistoryOfOthers() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// History belonging to a different order, 000007, which the delete must leave in
				// place.
				UseDB.update("INSERT INTO OrdHistory (Order_ID, Changed) VALUES (?, ?)", "000007", "made");
				// as the stock alerts' reorder (OrderTableModel.createPurchaseOrder) makes it: no Order_ID
				UseDB.update("INSERT INTO OrdHeader (Order_Number, Order_Type_Qualifier, Processing_State)"
						+ " VALUES (?, 'Purchase Order', 'In Progress')", "900100");
				purchaseOrderPList list = (purchaseOrderPList) frame.pPane.docList;
				list.refreshTheList("o.Order_Number='900100'");
				// A row is selected first so that deleteTheRecord has a record to act on.
				list.initSelectedRow();
				list.deleteTheRecord();
			}
		});
		// An empty result means the header row is gone.
		assertEquals(0, selectRow("SELECT * FROM OrdHeader WHERE Order_Number=?", "900100").size());
		assertEquals(1, UseDB.query("SELECT * FROM OrdHistory WHERE Order_ID=?", "000007").size());
	}

	/** a purchase order for the supplier, made with Purchases -> In Progress -> New */
	static String newPurchase(final String supplier) throws Exception {
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Opens a new form in the In Progress pane. Every PurchaseOrderDetails on that
				// desktop is then filled and saved, and if more than one is open the last id wins.
				frame.pPane.newForm();
				for (JInternalFrame f : frame.pPane.desktop.getAllFrames())
					if (f instanceof PurchaseOrderDetails) {
						selectSupplier((PurchaseOrderDetails) f, supplier);
						((PurchaseOrderDetails) f).savePressed();
						id[0] = ((PurchaseOrderDetails) f).recordId;
					}
			}
		});
		return id[0];
	}

	static void selectSupplier(GraphDetails doc, String name) {
		try {
			// The combo box is declared on GraphDetails, so reflection reaches it for any of its
			// subclasses.
			Field customer = GraphDetails.class.getDeclaredField("customerB");
			customer.setAccessible(true);
			((JComboBox) customer.get(doc)).setSelectedItem(name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** the first row of the query, read on the event thread as the screens read */
	static Hashtable<String, String> selectRow(final String sql, final String id) throws Exception {
		// Copies the row into a map made off the event thread, so the caller can read it after
		// invokeAndWait returns.
		final Hashtable<String, String> row = new Hashtable<String, String>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				row.putAll(UseDB.selectRow(sql, id));
			}
		});
		return row;
	}
}
