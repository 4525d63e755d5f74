/*
 * Tests the animated bar charts used by the accounts dashboard. Each chart is built on the event
 * thread and starts a thread, held in newTread, that the test joins to wait for the animation to
 * end. One test counts component additions by thread, one records the chart panel's vertical
 * position in a shown frame, and one stores a payment and reads the per-customer chart's dataset.
 * Only the last test opens a database.
 */
package venice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import venice.db.UseDB;
import venice.view.accounting.DashboardPane;
import venice.view.accounting.SaleTrDetailsA;

/**
 * The accounts dashboard's charts that grow into view: the month bars (AnimatedDataSet) and the
 * per-customer bars (AnimatedDataSetH), given data as the dashboard gives them (needs a display;
 * the payments report also the Firebird server on localhost:3050).
 */
public class DashboardChartsTest {

	@Test
	public void chartsGrowOnTheEventThread() throws Exception {
		// The chart data is two parallel Vectors, Name and Amount, where index i of each describes
		// the same bar.
		final Hashtable data = new Hashtable();
		data.put("Name", new Vector(Arrays.asList("Ann Lee", "Bob Gray")));
		data.put("Amount", new Vector(Arrays.asList("120.00", "80.50")));
		final AnimatedDataSet[] bars = new AnimatedDataSet[1];
		final AnimatedDataSetH[] barsH = new AnimatedDataSetH[1];
		final int[] added = new int[2];
		final ContainerAdapter counter = new ContainerAdapter() {
			public void componentAdded(ContainerEvent e) {
				// Slot 0 counts additions made on the event thread, and slot 1 counts all others.
				added[SwingUtilities.isEventDispatchThread() ? 0 : 1]++;
			}
		};
		SwingUtilities.invokeAndWait(() -> {
			bars[0] = new AnimatedDataSet("Sales", "", data, Color.BLUE, 40);
			barsH[0] = new AnimatedDataSetH("Sales", "", data, Color.BLUE, 40);
			bars[0].addContainerListener(counter);
			barsH[0].addContainerListener(counter);
		});
		// Joined from the test thread, so the counts are read only after both animations have
		// finished.
		bars[0].newTread.join();
		barsH[0].newTread.join();
		// 40 steps each, every step adding the spacer and the chart again
		assertEquals(160, added[0]);
		assertEquals(0, added[1]);
	}

	@Test
	public void monthBarsRiseStepByStep() throws Exception {
		final Hashtable data = new Hashtable();
		data.put("Name", new Vector(Arrays.asList("Jan", "Feb")));
		data.put("Amount", new Vector(Arrays.asList("120.00", "80.50")));
		final JFrame frame = new JFrame();
		final AnimatedDataSet[] bars = new AnimatedDataSet[1];
		// A TreeSet keeps only distinct y values, so more than 20 of them shows a gradual rise
		// rather than a jump.
		final java.util.Set<Integer> tops = new java.util.TreeSet<Integer>();
		SwingUtilities.invokeAndWait(() -> {
			bars[0] = new AnimatedDataSet("Sales", "", data, Color.BLUE, 40);
			bars[0].chartPanel.addComponentListener(new ComponentAdapter() {
				public void componentMoved(ComponentEvent e) {
					tops.add(e.getComponent().getY());
				}
			});
			frame.add(bars[0]);
			// The frame must be shown so that layout moves the chart panel and fires
			// componentMoved.
			frame.setSize(300, 200);
			frame.setVisible(true);
		});
		bars[0].newTread.join();
		SwingUtilities.invokeAndWait(frame::dispose);
		// the spacer above shrinks a pixel a step, so the chart's top rises
		assertTrue("the chart's top was at " + tops, tops.size() > 20);
	}

	@Test
	public void paymentsPerCustomerShowWhatWasReceived() throws Exception {
		// This is the only test that needs a database, so it creates a new one itself.
		System.setProperty("venice.db.file", new java.io.File("target/dashboard-test/" + System.nanoTime() + "/VENICE.FDB").getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		UseDB.update("INSERT INTO OrdCustomer (Customer_ID, Customer_Name) VALUES (?, ?)", "7", "Ann Lee");
		// Customer 7 has one Delivered invoice of 200, dated today.
		UseDB.update("INSERT INTO OrdHeader (Order_Number, Order_Type_Qualifier, Processing_State, Customer, Order_Date, Total_Price)"
				+ " VALUES (?, ?, ?, ?, ?, ?)", "INV-1", "Invoice", "Delivered", "7", venice.utils.Utils.simpleDateFormat.format(new java.util.Date()), 200.0);
		final Hashtable<String, String> order = new Hashtable<String, String>();
		order.put("Order_Number", "INV-1");
		order.put("Total_Price", "200.00");
		final java.util.List<String> shown = new java.util.ArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			// 75.00 received against the invoice, saved as the receive-payment screen saves it
			SaleTrDetailsA.saveTransactions("1-1100", venice.utils.accounting.TransactionUtils.getDefaultAccount("Receivables", "Sales"),
					"75.00", "", "", "7", new java.util.Date(),
					new Vector<Hashtable<String, String>>(Arrays.asList(order)), "Sale Payment", null, "Sale Paid: ", "");
			DashboardPane pane = new DashboardPane(null);
			// The first combo found is the report picker, and the loop stops there.
			for (java.awt.Component c : venice.view.wrkOrder.WrkOrderJobTest.all(pane))
				if (c instanceof javax.swing.JComboBox) { // the report's combo comes first
					((javax.swing.JComboBox) c).setSelectedItem(DashboardPane.PAYMENTS_PER_CUSTOMER);
					break;
				}
			for (java.awt.Component c : venice.view.wrkOrder.WrkOrderJobTest.all(pane))
				if (c instanceof AnimatedDataSetH) {
					org.jfree.data.category.CategoryDataset data = ((AnimatedDataSetH) c).chartPanel.getChart().getCategoryPlot().getDataset();
					// Records the first column key and value of each horizontal chart; the
					// expected 7=75.0 is keyed by customer id.
					shown.add(data.getColumnKey(0) + "=" + data.getValue(0, 0));
				}
		});
		assertEquals(Arrays.asList("7=75.0"), shown);
	}
}
