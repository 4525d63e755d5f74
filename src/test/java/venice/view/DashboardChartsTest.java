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

	@Test
	public void monthBarsRiseStepByStep() throws Exception {
		final Hashtable data = new Hashtable();
		data.put("Name", new Vector(Arrays.asList("Jan", "Feb")));
		data.put("Amount", new Vector(Arrays.asList("120.00", "80.50")));
		final JFrame frame = new JFrame();
		final AnimatedDataSet[] bars = new AnimatedDataSet[1];
		final java.util.Set<Integer> tops = new java.util.TreeSet<Integer>();
		SwingUtilities.invokeAndWait(() -> {
			bars[0] = new AnimatedDataSet("Sales", "", data, Color.BLUE, 40);
			bars[0].chartPanel.addComponentListener(new ComponentAdapter() {
				public void componentMoved(ComponentEvent e) {
					tops.add(e.getComponent().getY());
				}
			});
			frame.add(bars[0]);
			frame.setSize(300, 200);
			frame.setVisible(true);
		});
		bars[0].newTread.join();
		SwingUtilities.invokeAndWait(frame::dispose);
		// the spacer above shrinks a pixel a step, so the chart's top rises
		assertTrue("the chart's top was at " + tops, tops.size() > 20);
	}
}
