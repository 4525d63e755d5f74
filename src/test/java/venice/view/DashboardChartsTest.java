package venice.view;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The accounts dashboard's charts that grow into view: the month bars (AnimatedDataSet) and the
 * per-customer bars (AnimatedDataSetH), given data as the dashboard gives them (needs a display).
 */
public class DashboardChartsTest {

	@Test
	public void chartsGrowOnTheEventThread() throws Exception {
		final Hashtable data = new Hashtable();
		data.put("Name", new Vector(Arrays.asList("Ann Lee", "Bob Gray")));
		data.put("Amount", new Vector(Arrays.asList("120.00", "80.50")));
		final AnimatedDataSet[] bars = new AnimatedDataSet[1];
		final AnimatedDataSetH[] barsH = new AnimatedDataSetH[1];
		final int[] added = new int[2];
		final ContainerAdapter counter = new ContainerAdapter() {
			public void componentAdded(ContainerEvent e) {
				added[SwingUtilities.isEventDispatchThread() ? 0 : 1]++;
			}
		};
		SwingUtilities.invokeAndWait(() -> {
			bars[0] = new AnimatedDataSet("Sales", "", data, Color.BLUE, 40);
			barsH[0] = new AnimatedDataSetH("Sales", "", data, Color.BLUE, 40);
			bars[0].addContainerListener(counter);
			barsH[0].addContainerListener(counter);
		});
		bars[0].newTread.join();
		barsH[0].newTread.join();
		// 40 steps each, every step adding the spacer and the chart again
		assertEquals(160, added[0]);
		assertEquals(0, added[1]);
	}
}
