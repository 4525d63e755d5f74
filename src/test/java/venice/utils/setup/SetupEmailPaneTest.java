/*
 * Drives the Setup dialogs on the event thread against a new database. An account typed into the
 * Email pane is added and listed; selecting it in SetupPrefs opens it for changes. SetupCommPrefs
 * saves an unsubscribe address, autoreplies and schedules, which a new dialog or a new start reads
 * back. Values leave the event-thread lambdas through small arrays and are checked against the
 * EmailAccount, Settings and MailAutoreplyInfo tables. The last test seeds two appointments dated
 * tomorrow and an SMTP account, saves a schedule, logs in and waits for the two notices.
 */
package venice.utils.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Date;
import java.util.Hashtable;

import javax.mail.internet.MimeMessage;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import venice.SetupPrefs;
import venice.loginPanel;
import venice.muranoDesktop;
import venice.comms.MailUtilities;
import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheListPane;
import venice.view.mailSettings.mailSettingsList;

/**
 * A mail account added in the Setup's Email tab, picked in the Mail Accounts tab and modified;
 * the Mail Preferences, and a scheduled message they set sent at the next start (GreenMail SMTP
 * on localhost:3025; needs the Firebird server and a display).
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
	static int row(TheListPane list, String email) {
		// Scans every cell row by row in sorter order and returns the first row holding the
		// address. That index is the one passed to setRowSelectionInterval.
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
				// addMailAccount stores the fields typed above, and the pane's own list is
				// searched right after.
				pane.addMailAccount();
				listed[0] = row(pane.mailSettingsList, "setup@localhost");

				// picked in the Setup's Mail Accounts tab, it opens in the Email tab
				SetupPrefs prefs = new SetupPrefs(null);
				int r = row(prefs.mailSettingsList, "setup@localhost");
				// Selecting the row is what brings the Email pane holding that account to the
				// front; the cast below relies on it.
				prefs.mailSettingsList.table.setRowSelectionInterval(r, r);
				SetupEmailPane again = (SetupEmailPane) prefs.tabs.getSelectedComponent();
				again.mailOutgoingPort.setText("2525");
				// Only the outgoing port is changed, so the asserts below show that modifying
				// keeps the other columns as first added.
				again.modifyMailAccount();
				prefs.dispose();
			}
		});
		assertTrue(listed[0] > -1);
		Hashtable<String, String> row = UseDB.selectRow(
				"SELECT \"Password\", IncomingServerName, IncomingPort, OutgoingPort, OutgoingUserAuth FROM EmailAccount WHERE Email=?",
				"setup@localhost");
		// The selectRow keys are the column names in upper case.
		assertEquals("secret", row.get("PASSWORD"));
		assertEquals("localhost", row.get("INCOMINGSERVERNAME"));
		assertEquals("3110", row.get("INCOMINGPORT"));
		assertEquals("2525", row.get("OUTGOINGPORT"));
		assertEquals("me", row.get("OUTGOINGUSERAUTH"));
	}

	@Test
	public void mailAccountsTabListsAnAccountAddedInTheSession() throws Exception {
		final int[] listed = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			SetupPrefs prefs = new SetupPrefs(null);
			// The tab is shown once before the account exists and once after, so the second
			// showTab must refresh the list for the new address to be found.
			prefs.showTab(SetupPrefs.MAIL_ACCOUNTS);
			SetupEmailPane email = (SetupEmailPane) prefs.tabs.getComponentAt(prefs.tabs.indexOfTab(SetupPrefs.EMAIL));
			email.mailAccountEmail.setText("later@localhost");
			email.addMailAccount();
			// the desktop's Mail button shows the tab of the same dialog again
			prefs.showTab(SetupPrefs.MAIL_ACCOUNTS);
			listed[0] = row(prefs.mailSettingsList, "later@localhost");
			prefs.dispose();
		});
		assertTrue(listed[0] > -1);
	}

	/**
	 * Depth-first search that returns the first JButton whose text matches exactly, or null if
	 * there is none.
	 */
	static JButton button(Container in, String text) {
		for (Component c : in.getComponents()) {
			if (c instanceof JButton && text.equals(((JButton) c).getText()))
				return (JButton) c;
			JButton b = (c instanceof Container) ? button((Container) c, text) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	@Test
	public void mailPreferencesOpenFromSetupAndAreKept() throws Exception {
		final SetupPrefs[] prefs = new SetupPrefs[1];
		SwingUtilities.invokeAndWait(() -> prefs[0] = new SetupPrefs(null));
		// The click is queued with invokeLater and not waited for. The loop below polls up to 100
		// × 100 ms for a SetupCommPrefs window that is showing.
		SwingUtilities.invokeLater(() -> button(prefs[0].getContentPane(), "Mail Preferences").doClick());
		SetupCommPrefs comm = null;
		for (int i = 0; i < 100 && comm == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof SetupCommPrefs && w.isShowing())
					comm = (SetupCommPrefs) w;
		}
		// Copied into an effectively final variable so the lambda can use it.
		final SetupCommPrefs shown = comm;
		SwingUtilities.invokeAndWait(() -> {
			shown.mailUnsubscrFiled.setText("leave@localhost");
			shown.commCode.setText("orders@localhost");
			// writeAutoreply saves the code field as an autoreply row, and OKPressed keeps the
			// unsubscribe address. Both are read straight from the database below.
			shown.writeAutoreply();
			shown.OKPressed();
			prefs[0].dispose();
		});
		// kept in the database, where a new session and the mail composer read them
		assertEquals("leave@localhost", ConfigureAttr.readSetting(MailUtilities.EMAIL_UNSUBSCRIBE_ADDRESS));
		assertEquals("Autoreply", UseDB.selectRow("SELECT Action_ FROM MailAutoreplyInfo WHERE Address=?",
				"orders@localhost").get("ACTION_"));
	}

	static JLabel label(Container in, String text) {
		// Looks only at the container's direct children, not deeper.
		for (Component c : in.getComponents())
			if (c instanceof JLabel && text.equals(((JLabel) c).getText()))
				return (JLabel) c;
		return null;
	}

	@Test
	public void mailPreferencesFileFieldsShowAndAreKept() throws Exception {
		final Object[] out = new Object[5];
		SwingUtilities.invokeAndWait(() -> {
			SetupCommPrefs prefs = new SetupCommPrefs(null);
			prefs.setVisible(false);
			prefs.tabs.setSelectedComponent(prefs.sched);
			prefs.validate();
			// the Message File label sits beside the file field and its Get File button
			out[0] = prefs.schedFile.getParent().getY() == label(prefs.schedFile.getParent().getParent(), "Message File").getY();
			out[1] = button(prefs.schedFile.getParent(), "Get File") != null && prefs.schedFile.getWidth() > 0;
			prefs.schedDescription.setSelectedItem(SetupCommPrefs.appointmentSched);
			prefs.schedRate.setText("Reminder");
			prefs.schedFile.setText("/tmp/reminder.htm");
			prefs.writeSchedule();
			prefs.tabs.setSelectedComponent(prefs.comm);
			prefs.validate();
			// After validate, a width above zero shows that the field was laid out on the selected
			// tab.
			out[2] = prefs.commFile.getWidth() > 0;
			prefs.commCode.setText("auto@localhost");
			prefs.commFile.setText("/tmp/reply.htm");
			prefs.writeAutoreply();
			prefs.dispose();
			// after a restart the dialog lists them and a picked row shows its file
			SetupCommPrefs again = new SetupCommPrefs(null);
			// The new dialog loads its lists from the database, and selecting a row fills the file
			// field of that tab.
			int r = row(again.schedList, "/tmp/reminder.htm");
			again.schedList.table.setRowSelectionInterval(r, r);
			r = row(again.commList, "auto@localhost");
			again.commList.table.setRowSelectionInterval(r, r);
			out[3] = again.schedFile.getText();
			out[4] = again.commFile.getText();
			again.dispose();
		});
		assertEquals(true, out[0]);
		assertEquals(true, out[1]);
		assertEquals(true, out[2]);
		assertEquals("/tmp/reminder.htm", out[3]);
		assertEquals("/tmp/reply.htm", out[4]);
	}

	/**
	 * Reads a declared field of the object's own class by reflection. Failures reach the caller as
	 * checked exceptions.
	 */
	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void appointmentNoticeScheduledInMailPreferencesGoesOutAtTheNextStart() throws Exception {
		GreenMail mail = new GreenMail(ServerSetupTest.SMTP);
		mail.start();
		mail.setUser("admin@localhost", "admin", "secret");
		UseDB.update("INSERT INTO EmailAccount (ID, Email, \"Password\", OutgoingServerName, OutgoingPort, OutgoingSocketType, "
				+ "OutgoingUserAuth) VALUES (9, 'admin@localhost', 'secret', 'localhost', 3025, '', 'admin')");
		// 24 * 3600 * 1000 is 86,400,000 ms, one day, and fits in an int. The date uses the
		// application's date format, the same as the Date_ values stored below.
		String tomorrow = Utils.simpleDateFormat.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000));
		UseDB.update("INSERT INTO OrganizerNoteApps (Date_, Client_ID, Client_Name, Email) VALUES (?, '1', 'Ann', 'ann@localhost')", tomorrow);
		UseDB.update("INSERT INTO OrganizerNoteApps (Date_, Client_ID, Client_Name, Email) VALUES (?, '2', 'Ben', 'ben@localhost')", tomorrow);
		final File text = File.createTempFile("notice", ".txt");
		Utils.writeToTheFileR(text.getAbsolutePath(), "Dear %%NAME%%, see you tomorrow.");
		SwingUtilities.invokeAndWait(() -> {
			SetupCommPrefs prefs = new SetupCommPrefs(null);
			// The Rate field becomes the subject of the notices, as the asserts below show.
			prefs.schedDescription.setSelectedItem(SetupCommPrefs.appointmentSched);
			prefs.schedCode.setText("1");
			prefs.schedBeforeAfter.setSelectedItem("Before");
			prefs.schedRate.setText("Your appointment");
			prefs.schedFile.setText(text.getAbsolutePath());
			prefs.writeSchedule();
			prefs.dispose();
		});
		// the next start: the login window and a login
		SwingUtilities.invokeAndWait(() -> {
			try {
				// start returns the login window, and typing a name and pressing Login begins the
				// session whose start sends the scheduled notices.
				loginPanel login = muranoDesktop.start();
				((JTextComponent) field(login, "nameJField")).setText("anna");
				((JButton) field(login, "jButtonLogin")).doClick();
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		});
		try {
			// Waits up to 30 seconds for two messages. Their order is not fixed, so both
			// recipients are joined before checking.
			assertTrue(mail.waitForIncomingEmail(30000, 2));
			MimeMessage[] got = mail.getReceivedMessages();
			String to = got[0].getAllRecipients()[0] + " " + got[1].getAllRecipients()[0];
			assertTrue(to, to.contains("ann@localhost") && to.contains("ben@localhost"));
			assertEquals("Your appointment", got[0].getSubject());
			assertTrue(GreenMailUtil.getBody(got[0]).contains("see you tomorrow"));
		} finally {
			// Stopping in finally frees the SMTP port even when an assert fails.
			mail.stop();
		}
	}
}
