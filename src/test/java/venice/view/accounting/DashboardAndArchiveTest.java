package venice.view.accounting;

import static org.junit.Assert.assertTrue;
import static venice.view.accounting.CashAndJournalTest.onEdt;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;

/**
 * The accounting dashboard: a report picked in the dashboard's combo box shows its chart (needs the
 * Firebird server on localhost:3050 and a display).
 */
public class DashboardAndArchiveTest {

	@BeforeClass
	public static void newDatabase() throws Exception {
		File file = new File("target/accounting-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		onEdt(() -> {
			AccountCashNew doc = new AccountCashNew(null, null);
			((JTextField) doc.feildLHAccountCash.get("Account Name")).setText("Main Bank");
			doc.balance.setText("100.00");
			doc.savePressed();
		});
	}

	@Test
	public void reportPickedInTheDashboardIsLaidOut() throws Exception {
		final JFrame frame = new JFrame();
		final DashboardPane[] pane = new DashboardPane[1];
		final Dimension[] size = new Dimension[1];
		try {
			onEdt(() -> {
				JDesktopPane desktop = new JDesktopPane();
				frame.setContentPane(desktop);
				frame.setSize(1000, 700);
				pane[0] = new DashboardPane(null);
				pane[0].setBounds(0, 0, 900, 600);
				desktop.add(pane[0]);
				pane[0].setVisible(true);
				frame.setVisible(true);
				pane[0].reportCB.setSelectedItem(DashboardPane.TAX_PER_MONTH);
			});
			// the next report keeps the dates panel hidden, so nothing else lays the frame out
			onEdt(() -> pane[0].reportCB.setSelectedItem(DashboardPane.TAX_PER_QUARTER));
			onEdt(() -> size[0] = pane[0].rightSp.getSize());
		} finally {
			onEdt(() -> frame.dispose());
		}
		assertTrue("the chart of the picked report has its size: " + size[0], size[0].width > 0 && size[0].height > 0);
	}
}
