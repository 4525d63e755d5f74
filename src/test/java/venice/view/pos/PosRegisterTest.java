/*
 * Drives the point-of-sale frame on the event thread against one new database seeded with two
 * products, only one of which is in the Fruit group. Before each test both order tables are
 * emptied and a new PosMFrame is built. After each test that frame is disposed without exiting, so
 * every test starts with an empty register. Products are rung up by dispatching key events, by
 * clicking pads, or by calling pane methods. pay then builds a payment dialog for the current
 * total and presses its receipt button. The assertions query OrdHeader, OrderInventory, StockItem
 * and StockHistory.
 */
package venice.view.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;

/**
 * The register of the POS frame: products rung up by code, by the inventory list and by the
 * category pads, paid in the payment dialog and recorded as POS sales (needs the Firebird server
 * on localhost:3050 and a display).
 */
public class PosRegisterTest {
	/**
	 * This field is set in openFrame and closeFrame on the event thread.
	 * receiptIsWrittenAndSaleRecordedWithoutAPrinter replaces it, so closeFrame disposes whichever
	 * frame is current.
	 */
	PosMFrame frame;

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/pos-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		// P-1 has bar code 111 and price 10.00. P-2 has no bar code and price 4.00. Only P-1 is
		// placed in Fruit, which the group, category and pad tests rely on.
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name, Bar_Code, Price) VALUES (?,?,?,?)",
				"P-1", "Apple", "111", "10.00");
		UseDB.update("INSERT INTO CatProduct (Product_Number, Product_Name, Price) VALUES (?,?,?)",
				"P-2", "Bread", "4.00");
		UseDB.update("INSERT INTO CatProductGroup (Product_Group) VALUES (?)", "Fruit");
		UseDB.update("INSERT INTO CatProductGroupX (Product_Group, Product_Number) VALUES (?,?)", "Fruit", "P-1");
	}

	@Before
	public void openFrame() throws Exception {
		// Several tests count or read all OrdHeader rows; underpaymentKeepsTheSaleOpen, for
		// example, expects 0. Emptying both tables keeps sales from earlier tests out of those
		// counts.
		UseDB.update("DELETE FROM OrderInventory");
		UseDB.update("DELETE FROM OrdHeader");
		onEdt(new Runnable() {
			public void run() {
				frame = new PosMFrame();
			}
		});
	}

	@After
	public void closeFrame() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame.disposeNoExit();
			}
		});
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static int count(String sql, Object... args) {
		return UseDB.query(sql, args).size();
	}

	void key(int code, char ch) {
		// The event goes straight to the pane's dispatchKeyEvent with time 0 and no modifiers, so
		// no component needs keyboard focus.
		frame.posPane.dispatchKeyEvent(new KeyEvent(frame.posPane, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
	}

	void type(String s) {
		// Each character is sent with VK_UNDEFINED, so the pane sees only the character and not a
		// key code.
		for (char c : s.toCharArray())
			key(KeyEvent.VK_UNDEFINED, c);
	}

	/** a dialog paid with the given amount */
	PosSaleDialog pay(String paid) {
		PosPane p = frame.posPane;
		// The amount due is the register's running total formatted by showMoney. The dialog is
		// stored in the pane's pd field before printReciptPressed runs.
		PosSaleDialog pd = new PosSaleDialog(venice.utils.NumberUtils.showMoney(p.total), frame);
		p.pd = pd;
		pd.payF.setText(paid);
		pd.printReciptPressed();
		return pd;
	}

	@Test
	public void cashSaleIsRecordedWithItsLinesAndTakesTheStock() throws Exception {
		// Stock is reset to 10 on hand for both products, so the remaining quantities below show
		// exactly what this sale took.
		UseDB.update("DELETE FROM StockItem");
		for (String product : new String[] { "P-1", "P-2" })
			UseDB.update("INSERT INTO StockItem (Product_ID, Location, Quantity_Total, Quantity_Available) VALUES (?,'Central',10,10)", product);
		final double[] total = new double[1];
		onEdt(new Runnable() {
			public void run() {
				frame.setVisible(true);
				// 111 plus Enter rings up P-1 by bar code at 10.00, and 2 then * sets that line's
				// quantity to 2, giving 20.00. Adding P-2 at 4.00 brings the total to 24.00, which
				// the first assertion checks.
				type("111");
				key(KeyEvent.VK_ENTER, '\n');
				type("2");
				key(KeyEvent.VK_MULTIPLY, '*');
				frame.posPane.addProduct("P-2");
				total[0] = frame.posPane.total;
				// A payment of 50.00 covers the 24.00, so the sale is recorded.
				pay("50.00");
			}
		});
		assertEquals(24.0, total[0], 0.001);
		Hashtable<String, String> row = UseDB.selectRow(
				"SELECT Order_Number, Total_Price, Description FROM OrdHeader WHERE Document_Type='POS'");
		assertEquals("POS Cash Sale", row.get("DESCRIPTION"));
		assertEquals(24.0, Double.parseDouble(row.get("TOTAL_PRICE")), 0.001);
		String lines = "";
		// Lines are joined in Record_ID order. P-1 with quantity 2 at 10.0 leaves 10 - 2 = 8 on
		// hand, and P-2 with quantity 1 at 4.0 leaves 9.
		for (String[] line : UseDB.query("SELECT i.Product_ID, i.Quantity, i.Price, s.Quantity_Total FROM OrderInventory i, StockItem s"
				+ " WHERE i.Order_Number=? AND s.Product_ID=i.Product_ID ORDER BY i.Record_ID", row.get("ORDER_NUMBER")))
			lines += String.join("/", line) + ";";
		assertEquals("P-1/2.0/10.0/8.0;P-2/1.0/4.0/9.0;", lines);
		// One StockHistory row per sale line is expected, each referencing the new order number.
		assertEquals(2, count("SELECT Product_ID FROM StockHistory WHERE Reference=?", row.get("ORDER_NUMBER")));
		// After the sale the register's item list must be empty, ready for the next customer.
		assertEquals(0, frame.posPane.items.getRowCount());
	}

	@Test
	public void creditCardPaysTheTotal() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame.posPane.addProduct("P-2");
				// The dialog is built with the 4.00 due, and ccPressed selects card payment before
				// the receipt button records the sale.
				PosSaleDialog pd = new PosSaleDialog("4.00", frame);
				pd.ccPressed();
				pd.printReciptPressed();
			}
		});
		Hashtable<String, String> row = UseDB.selectRow("SELECT Description, Total_Price FROM OrdHeader");
		assertEquals("POS Credit Card Sale", row.get("DESCRIPTION"));
		assertEquals(4.0, Double.parseDouble(row.get("TOTAL_PRICE")), 0.001);
	}

	/** with a POS printer set, the receipt is written; the absent printer does not stop the sale */
	@Test
	public void receiptIsWrittenAndSaleRecordedWithoutAPrinter() throws Exception {
		// Setting a POS printer makes the sale write receipt.txt. The finally block clears the
		// setting again so later tests run without a printer.
		posPropUtils.getInstance().setGParam("PosPrinter", "Generic");
		File receipt = new File(Utils.reportPath, "receipt.txt");
		// Any earlier receipt is deleted, so the file read below can only come from this sale.
		receipt.delete();
		// The closer thread starts before invokeAndWait because a modal message shown on the event
		// thread blocks run, and so blocks the test, until something disposes it.
		Thread closer = closeDialogs();
		try {
			onEdt(new Runnable() {
				public void run() {
					// A new frame is made after the printer setting changes. It replaces the one
					// openFrame built, and closeFrame later disposes it.
					frame.disposeNoExit();
					frame = new PosMFrame();
					frame.posPane.addProduct("P-1");
					pay("20.00");
				}
			});
		} finally {
			// Interrupting the thread ends its loop, either at the while check or through the
			// sleep.
			closer.interrupt();
			posPropUtils.getInstance().setGParam("PosPrinter", "");
		}
		String text = new String(Files.readAllBytes(receipt.toPath()));
		assertTrue(text, text.contains("Apple") && text.contains("10.00"));
		assertEquals(1, count("SELECT Order_Number FROM OrdHeader WHERE Description='POS Cash Sale'"));
	}

	/** disposes the modal messages (no printer) as a user would close them */
	static Thread closeDialogs() {
		// Every 100 ms the thread disposes any showing modal JDialog except the payment dialog,
		// which the sale itself still uses.
		Thread t = new Thread() {
			public void run() {
				while (!isInterrupted()) {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal() && !(w instanceof PosSaleDialog))
							w.dispose();
					// Catching InterruptedException clears the thread's interrupt flag, so the
					// thread returns here instead of looping on.
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		// As a daemon, the thread cannot keep the JVM running if it is never interrupted.
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** the keypad of a dialog reused for the next sale enters cents first, as on the first sale */
	@Test
	public void keypadEntryOnTheNextSale() throws Exception {
		final String[] change = new String[1];
		onEdt(new Runnable() {
			public void run() {
				PosSaleDialog pd = new PosSaleDialog("9.00", frame);
				// resetVals sets the amount due to 4.00. Keys 5, 0, 0 entered cents first make
				// 5.00, and the change shown is 5.00 - 4.00 = 1.00.
				pd.resetVals("4.00");
				for (char c : "500".toCharArray())
					pd.dispatchKeyEvent(new KeyEvent(pd, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c));
				change[0] = pd.changeF.getText();
				pd.dispose();
			}
		});
		assertEquals("1.00", change[0]);
	}

	@Test
	public void underpaymentKeepsTheSaleOpen() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame.posPane.addProduct("P-1");
				// 5.00 is less than the 10.00 due, so no order header is written and the line
				// stays on the register.
				pay("5.00");
			}
		});
		assertEquals(0, count("SELECT Order_Number FROM OrdHeader"));
		assertEquals(1, frame.posPane.items.getRowCount());
	}

	@Test
	public void discountKeyTakesPercentOffTheTotal() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame.setVisible(true);
				frame.posPane.addProduct("P-1");
				// Typing 10 and then / applies a 10% discount, so 10.00 becomes 9.00.
				type("10");
				key(KeyEvent.VK_DIVIDE, '/');
			}
		});
		assertEquals("10%", frame.posPane.discField.getStringValue());
		assertEquals(9.0, frame.posPane.total, 0.001);
	}

	/** the tax recorded is that of the discounted total paid */
	@Test
	public void discountedSaleRecordsTheTaxOfTheDiscountedTotal() throws Exception {
		// The tax rate named by taxNames[2] is set to 10 for this test only and cleared in
		// finally.
		posPropUtils.getInstance().setGParam(SetupAccountingPane.taxNames[2], "10");
		try {
			onEdt(new Runnable() {
				public void run() {
					frame.posPane.addProduct("P-1");
					// The discount is typed into the field, and showTotals recalculates the total
					// from it. Paying 20.00 records 9.00 with tax 9.00 / 11, about 0.82, and the
					// 0.006 tolerance allows for rounding to the cent.
					frame.posPane.discField.setText("10%");
					frame.posPane.showTotals();
					pay("20.00");
				}
			});
		} finally {
			posPropUtils.getInstance().setGParam(SetupAccountingPane.taxNames[2], "");
		}
		Hashtable<String, String> row = UseDB.selectRow("SELECT Total_Price, Total_Tax FROM OrdHeader");
		assertEquals(Double.parseDouble(row.get("TOTAL_PRICE")) / 11, Double.parseDouble(row.get("TOTAL_TAX")), 0.006);
	}

	@Test
	public void letterAfterTheFullCatalogueFiltersTheInventoryList() throws Exception {
		final int[] rows = new int[1];
		onEdt(new Runnable() {
			public void run() {
				PosInventoryList list = (PosInventoryList) frame.itemListPane.docList;
				// refreshTheList0("") loads the full catalogue first, and the letter "B" then
				// narrows the list to Bread alone.
				list.refreshTheList0("");
				list.refreshTheList("B", "");
				rows[0] = list.sorter.getRowCount();
			}
		});
		assertEquals(1, rows[0]);
	}

	@Test
	public void productPickedInInventoryListIsRungUp() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				PosItemListPane list = frame.itemListPane;
				// Pressing b moves to Bread in the list, and Enter rings it up on the register.
				list.dispatchKeyEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_B, 'b'));
				list.dispatchKeyEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			}
		});
		assertEquals(1, frame.posPane.items.getRowCount());
		assertEquals("Bread", frame.posPane.items.getValueAt(0, 0));
	}

	@Test
	public void groupChoiceAndRefreshFilterTheInventoryList() throws Exception {
		final int[] rows = new int[2];
		onEdt(new Runnable() {
			public void run() {
				PosItemListPane pane = frame.itemListPane;
				((PosInventoryList) pane.docList).refreshTheList0("");
				rows[0] = pane.docList.sorter.getRowCount();
				pane.atGroup.setSelectedItem("Fruit");
				rows[1] = pane.docList.sorter.getRowCount();
			}
		});
		assertEquals(2, rows[0]);
		assertEquals(1, rows[1]);
	}

	@Test
	public void categoryAndProductPadsRingUpTheProduct() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame.setVisible(true);
				// showCategory(0) fills the product pad with the first category's products. Fruit
				// holds only Apple, so button 0 rings up Apple.
				frame.posPane.showCategory(0);
				((SpecialKeyButton) frame.posPane.prodPad.getComponent(0)).doClick();
			}
		});
		assertEquals(1, frame.posPane.items.getRowCount());
		assertEquals("Apple", frame.posPane.items.getValueAt(0, 0));
	}

	@Test
	public void setupRefreshRebuildsTheRegisterAndTheListFeedsTheNewOne() throws Exception {
		// The old pane is kept so the test can prove that a new register replaced it.
		final PosPane before = frame.posPane;
		onEdt(new Runnable() {
			public void run() {
				// Refreshing the setup's category list rebuilds the register. The list command
				// then rings up the first item, and that item must reach the new pane, placed at
				// tab 0.
				frame.posSetupPane.cgPane.docList.refreshTheList();
				frame.itemListPane.docList.runListCommand(0, 0);
			}
		});
		assertNotSame(before, frame.posPane);
		assertEquals(0, frame.tabs.indexOfComponent(frame.posPane));
		assertEquals(1, frame.posPane.items.getRowCount());
	}

	@Test
	public void posSalesTabListsAndPrintsTheSales() throws Exception {
		// The seeded POS sale totals 12.5, which the list's total label must show as 12.50.
		UseDB.update("INSERT INTO OrdHeader (Order_Number, Total_Price, Document_Type, Description) VALUES (?,?,?,?)",
				"S-1", 12.5, "POS", "POS Cash Sale");
		final String[] shown = new String[2];
		// printList writes this report file, so it is deleted first to prove the file comes from
		// this call.
		final File printed = new File(Utils.reportPath, "orderListReport.jrprint");
		printed.delete();
		onEdt(new Runnable() {
			public void run() {
				CashSaleOrderPane pane = new CashSaleOrderPane();
				CashSaleOrderPane.CashSaleList list = (CashSaleOrderPane.CashSaleList) pane.docList;
				shown[0] = String.valueOf(list.sorter.getValueAt(0, 0));
				shown[1] = list.totalL.getText();
				pane.printList();
			}
		});
		// The report viewer window the print opens is found by class name and disposed, so it does
		// not stay on screen.
		for (Window w : Window.getWindows())
			if (w.getClass().getName().equals("venice.report.ReportViewer"))
				w.dispose();
		assertTrue(printed.exists());
		assertEquals("S-1", shown[0]);
		assertTrue(shown[1], shown[1].contains("12.50"));
	}
}
