package venice.view.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static venice.view.accounting.CashAndJournalTest.onEdt;

import java.awt.Dimension;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.view.accounting.archive.ArchiveInfoPane;

/**
 * The accounting dashboard and the accounts archive: a report picked in the dashboard's combo box
 * shows its chart, and the archived balances of a classification go to the archive's chart (needs
 * the Firebird server on localhost:3050 and a display).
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
		String number = UseDB.selectRow("SELECT Account_Number FROM AccountCash WHERE Account_Name=?", "Main Bank")
				.get("ACCOUNT_NUMBER");
		UseDB.update("INSERT INTO AccountInfoArchive (Account_Number, Current_Balance, Archvie_Date) VALUES (?, ?, ?)",
				number, "100.00", "31/12/2023");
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

	@Test
	public void archivedBalancesOfAClassificationGoToTheChart() throws Exception {
		final Object[] shown = new Object[2];
		onEdt(() -> {
			try {
				ArchiveInfoPane pane = new ArchiveInfoPane();
				Method showAccounts = ArchiveInfoPane.class.getDeclaredMethod("showAccounts", String.class);
				showAccounts.setAccessible(true);
				showAccounts.invoke(pane, "Asset");
				Field graphPanelP = ArchiveInfoPane.class.getDeclaredField("graphPanelP");
				graphPanelP.setAccessible(true);
				shown[0] = ((JPanel) graphPanelP.get(pane)).getComponentCount();
				Field captionL = ArchiveInfoPane.class.getDeclaredField("captionL");
				captionL.setAccessible(true);
				shown[1] = ((JLabel) captionL.get(pane)).getText();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(1, shown[0]);
		assertEquals("      ASSET :", shown[1]);
	}
}
