package venice.utils.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.SetupPrefs;
import venice.db.UseDB;
import venice.view.mailSettings.mailSettingsList;

/**
 * A mail account added in the Setup's Email tab, picked in the Mail Accounts tab and modified
 * (needs the Firebird server and a display).
 */
public class SetupEmailPaneTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/setupemail-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	/** The row of the list showing the address, -1 when it is not listed. */
	static int row(mailSettingsList list, String email) {
		for (int i = 0; i < list.sorter.getRowCount(); i++)
			for (int j = 0; j < list.sorter.getColumnCount(); j++)
				if (email.equals(list.sorter.getValueAt(i, j)))
					return i;
		return -1;
	}

	@Test
	public void accountIsAddedListedAndModified() throws Exception {
		final int[] listed = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SetupEmailPane pane = new SetupEmailPane();
				pane.mailAccountEmail.setText("setup@localhost");
				pane.mailAccountPassword.setText("secret");
				pane.mailAccountIncoming.setText("localhost");
				pane.mailAccountIncomingType.setSelectedItem("POP3");
				pane.mailIncomingPort.setText("3110");
				pane.mailAccountOutgoing.setText("localhost");
				pane.mailOutgoingPort.setText("3025");
				pane.mailUserName.setText("me");
				pane.addMailAccount();
				listed[0] = row(pane.mailSettingsList, "setup@localhost");

				// picked in the Setup's Mail Accounts tab, it opens in the Email tab
				SetupPrefs prefs = new SetupPrefs(null);
				int r = row(prefs.mailSettingsList, "setup@localhost");
				prefs.mailSettingsList.table.setRowSelectionInterval(r, r);
				SetupEmailPane again = (SetupEmailPane) prefs.tabs.getSelectedComponent();
				again.mailOutgoingPort.setText("2525");
				again.modifyMailAccount();
				prefs.dispose();
			}
		});
		assertTrue(listed[0] > -1);
		Hashtable<String, String> row = UseDB.selectRow(
				"SELECT \"Password\", IncomingServerName, IncomingPort, OutgoingPort, OutgoingUserAuth FROM EmailAccount WHERE Email=?",
				"setup@localhost");
		assertEquals("secret", row.get("PASSWORD"));
		assertEquals("localhost", row.get("INCOMINGSERVERNAME"));
		assertEquals("3110", row.get("INCOMINGPORT"));
		assertEquals("2525", row.get("OUTGOINGPORT"));
		assertEquals("me", row.get("OUTGOINGUSERAUTH"));
	}
}
