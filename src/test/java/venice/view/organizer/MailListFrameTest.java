/*
 * Tests the mail list of Mailer's composer against a new database. setUp creates the tables, two
 * mail accounts, an extra folder and three Inbox mails. Each mail gets an Emails row and a MIME
 * message file in the directory MailerUtils names for the sender. Each test picks an account in
 * the list frame, ticks rows in the table's last column and calls processSelectionT with an action
 * number. It then checks the Emails or OrdClient rows, or the list's row count. Tests that need
 * more data add accounts under IDs of their own, so the rows made in setUp stay as the other tests
 * expect.
 */
package venice.view.organizer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.utils.mailer.Mailer;
import venice.utils.mailer.MailerUtils;

/**
 * The mail list of the composer: the Inbox of the account is listed, a picked mail opens in the
 * composer and ticked mails move to another folder (needs the Firebird server and a display).
 */
public class MailListFrameTest {

	/**
	 * Each stamp identifies its mail: the asserts find the row by Date_, and file turns the same
	 * stamp into the name of the message file.
	 */
	static final String OLD = "2026-01-05 10:00:00";
	static final String NEW = "2026-01-06 11:30:00";
	static final String SPAM = "2026-01-07 09:15:00";

	@BeforeClass
	public static void setUp() throws Exception {
		// A fresh directory per run gives each run an empty database file.
		File file = new File("target/maillist-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		UseDB.update("INSERT INTO EmailAccount (ID, Email, \"Password\") VALUES (1, 'reader@localhost', 'secret')");
		UseDB.update("INSERT INTO EmailAccount (ID, Email, \"Password\") VALUES (2, 'other@localhost', 'secret')");
		// A folder whose name holds an apostrophe, used by the move test.
		UseDB.update("INSERT INTO MailFolder (Folder_Name) VALUES (?)", "Bob's");
		// Two mails go to the first account and one to the second, so the first account's Inbox
		// lists 2 rows.
		received(OLD, "Invoice 12", "Please find the invoice.", "reader@localhost");
		received(NEW, "Meeting", "See you on Monday.", "reader@localhost");
		received(SPAM, "Win now", "You won.", "other@localhost");
	}

	/** A received mail as it is stored: its row in the Inbox and its message file. */
	static void received(String date, String subject, String text, String account) throws Exception {
		// Only the header columns are stored in the row; the body goes into the message file, from
		// which the composer shows the text.
		UseDB.update("INSERT INTO Emails (Date_, Email, Subject, Account, Folder) VALUES (?, ?, ?, ?, 'Inbox')",
				date, "bob@localhost", subject, account);
		MimeMessage msg = new MimeMessage(Session.getInstance(new Properties()));
		msg.setFrom(new InternetAddress("bob@localhost"));
		msg.setSubject(subject);
		msg.setText(text);
		// The path comes from file(date), so the delete test checks exactly the file written here.
		FileOutputStream os = new FileOutputStream(file(date));
		msg.writeTo(os);
		os.close();
	}

	static File file(String date) {
		// Spaces and colons in the stamp become underscores, so a stamp such as "a b:c" gives the
		// file name "a_b_c.htm".
		return new File(MailerUtils.setDirName("bob@localhost", false), date.replaceAll(" ", "_").replaceAll(":", "_") + ".htm");
	}

	static Object field(Object obj, String name) throws Exception {
		// Only fields declared on Mailer itself are found, not those of its superclasses.
		Field f = Mailer.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(obj);
	}

	/**
	 * The first account's Inbox must list 2 rows. Selecting view row 1 must show the older invoice
	 * mail in the composer, so the newer mail is expected in row 0. That row is then ticked and
	 * moved to Read with action 2; the newer mail stays in the Inbox and 1 row remains.
	 */
	@Test
	public void inboxIsListedReadAndMoved() throws Exception {
		final Object[] out = new Object[5];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					Mailer mailer = Mailer.getInstance();
					mailer.hideShowLists();
					MailListFrame frame = mailer.getMailListFrame();
					frame.setAccoutTypeField();
					frame.accountTypeField.setSelectedItem("reader@localhost");
					MailListPaneS pane = frame.mailListPane;
					out[0] = pane.sorter.getRowCount();
					pane.table.setRowSelectionInterval(1, 1);
					out[1] = ((JTextComponent) field(mailer, "subField")).getText();
					out[2] = ((JTextComponent) field(mailer, "editor")).getText();
					// The last column holds the tick box that processSelectionT acts on.
					pane.sorter.setValueAt(Boolean.TRUE, 1, pane.sorter.getColumnCount() - 1);
					frame.moveToFolder.setSelectedItem("Read");
					// Action 2 moves each ticked row from the given folder to the folder chosen in
					// moveToFolder.
					frame.processSelectionT(2, "Inbox");
					out[3] = frame.mailListPane.sorter.getRowCount();
					frame.dispose();
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		});
		assertEquals(2, out[0]);
		assertEquals("Invoice 12", out[1]);
		assertEquals(true, ((String) out[2]).contains("Please find the invoice."));
		assertEquals("Read", UseDB.selectRow("SELECT Folder FROM Emails WHERE Date_=?", OLD).get("FOLDER"));
		assertEquals("Inbox", UseDB.selectRow("SELECT Folder FROM Emails WHERE Date_=?", NEW).get("FOLDER"));
		assertEquals(1, out[3]);
	}

	/**
	 * The first search text occurs only in the display-name part of a stored address, so one match
	 * shows the whole address is searched. The second search is by an address holding an
	 * apostrophe and must also return its one row.
	 */
	@Test
	public void searchTextIsMatchedAgainstTheAddress() throws Exception {
		UseDB.update("INSERT INTO EmailAccount (ID, Email, \"Password\") VALUES (6, 'shop@localhost', 'secret')");
		UseDB.update("INSERT INTO Emails (Date_, Email, Subject, Account, Folder) VALUES (?, ?, ?, ?, 'Inbox')",
				"2026-01-10 08:00:00", "LIKENS Ltd <office@localhost>", "Offer", "shop@localhost");
		UseDB.update("INSERT INTO Emails (Date_, Email, Subject, Account, Folder) VALUES (?, ?, ?, ?, 'Inbox')",
				"2026-01-10 09:00:00", "pat.o'brien@localhost", "Order", "shop@localhost");
		final int[] rows = new int[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MailListFrame frame = Mailer.getInstance().getMailListFrame();
				frame.setSent(false);
				frame.refreshTheList("LIKENS", " ACCOUNT='shop@localhost'");
				rows[0] = frame.mailListPane.sorter.getRowCount();
				frame.setAccoutTypeField();
				frame.accountTypeField.setSelectedItem("shop@localhost");
				frame.refreshTheListA("pat.o'brien@localhost");
				rows[1] = frame.mailListPane.sorter.getRowCount();
				frame.dispose();
			}
		});
		assertEquals(1, rows[0]);
		assertEquals(1, rows[1]);
	}

	/**
	 * A mail is moved into the folder whose name holds an apostrophe. The Emails row must name
	 * that folder, and listing the folder must show the mail.
	 */
	@Test
	public void mailMovesToAndIsListedInAFolderNamedWithAnApostrophe() throws Exception {
		UseDB.update("INSERT INTO EmailAccount (ID, Email, \"Password\") VALUES (5, 'keeper@localhost', 'secret')");
		UseDB.update("INSERT INTO Emails (Date_, Email, Subject, Account, Folder) VALUES (?, ?, ?, ?, 'Inbox')",
				"2026-01-11 08:00:00", "Bob <bob@localhost>", "Kept", "keeper@localhost");
		final int[] rows = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MailListFrame frame = Mailer.getInstance().getMailListFrame();
				frame.setAccoutTypeField();
				frame.accountTypeField.setSelectedItem("keeper@localhost");
				frame.setFolder("Inbox");
				MailListPaneS pane = frame.mailListPane;
				pane.table.setRowSelectionInterval(0, 0);
				pane.sorter.setValueAt(Boolean.TRUE, 0, pane.sorter.getColumnCount() - 1);
				frame.moveToFolder.setSelectedItem("Bob's");
				frame.processSelectionT(2, "Inbox");
				frame.setFolder("Bob's");
				rows[0] = pane.sorter.getRowCount();
				frame.dispose();
			}
		});
		assertEquals("Bob's", UseDB.selectRow("SELECT Folder FROM Emails WHERE Date_=?", "2026-01-11 08:00:00").get("FOLDER"));
		assertEquals(1, rows[0]);
	}

	/**
	 * Action 1 in the Inbox moves the second account's only mail to Trash, so the Inbox lists 0
	 * rows. Action 1 again in Trash must remove the row and its message file.
	 */
	@Test
	public void deletedMailGoesToTrashThenAway() throws Exception {
		final int[] rows = new int[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MailListFrame frame = Mailer.getInstance().getMailListFrame();
				frame.setAccoutTypeField();
				frame.accountTypeField.setSelectedItem("other@localhost");
				frame.setFolder("Inbox");
				MailListPaneS pane = frame.mailListPane;
				pane.table.setRowSelectionInterval(0, 0);
				pane.sorter.setValueAt(Boolean.TRUE, 0, pane.sorter.getColumnCount() - 1);
				frame.processSelectionT(1, "Inbox");
				rows[0] = pane.sorter.getRowCount();
				frame.setFolder("Trash");
				pane.table.setRowSelectionInterval(0, 0);
				pane.sorter.setValueAt(Boolean.TRUE, 0, pane.sorter.getColumnCount() - 1);
				frame.processSelectionT(1, "Trash");
				rows[1] = pane.sorter.getRowCount();
				frame.dispose();
			}
		});
		assertEquals(0, rows[0]);
		assertEquals(0, rows[1]);
		assertEquals(0, UseDB.query("SELECT Folder FROM Emails WHERE Date_=?", SPAM).size());
		assertEquals(false, file(SPAM).exists());
	}

	/**
	 * A client row with an empty status and an unsubscribe mail from that client are stored.
	 * Action 4 on the ticked mail must set the client's EMAIL_STATUS to Unsubscribed. The sender
	 * is stored with a display name, so the client is matched by the address inside it.
	 */
	@Test
	public void unsubscribeRequestMarksTheClient() throws Exception {
		UseDB.update("INSERT INTO EmailAccount (ID, Email, \"Password\") VALUES (3, 'news@localhost', 'secret')");
		UseDB.update("INSERT INTO OrdClient (EMAIL, EMAIL_STATUS) VALUES ('carl@localhost', '')");
		UseDB.update("INSERT INTO Emails (Date_, Email, Subject, Account, Folder) VALUES (?, ?, ?, ?, 'Inbox')",
				"2026-01-08 08:00:00", "Carl <carl@localhost>", "unsubscribe", "news@localhost");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MailListFrame frame = Mailer.getInstance().getMailListFrame();
				frame.setAccoutTypeField();
				frame.accountTypeField.setSelectedItem("news@localhost");
				frame.setFolder("Inbox");
				MailListPaneS pane = frame.mailListPane;
				pane.table.setRowSelectionInterval(0, 0);
				pane.sorter.setValueAt(Boolean.TRUE, 0, pane.sorter.getColumnCount() - 1);
				frame.processSelectionT(4, "Inbox");
				frame.dispose();
			}
		});
		assertEquals("Unsubscribed", UseDB.selectRow("SELECT EMAIL_STATUS FROM OrdClient WHERE EMAIL=?", "carl@localhost")
				.get("EMAIL_STATUS"));
	}

	/**
	 * Action 3 on a ticked mail must set the matching client's EMAIL_STATUS to Wrong Email. The
	 * sender is again stored with a display name around the address.
	 */
	@Test
	public void wrongAddressMarksTheSender() throws Exception {
		UseDB.update("INSERT INTO EmailAccount (ID, Email, \"Password\") VALUES (4, 'sales@localhost', 'secret')");
		UseDB.update("INSERT INTO OrdClient (EMAIL, EMAIL_STATUS) VALUES ('dan@localhost', '')");
		UseDB.update("INSERT INTO Emails (Date_, Email, Subject, Account, Folder) VALUES (?, ?, ?, ?, 'Inbox')",
				"2026-01-09 08:00:00", "Dan <dan@localhost>", "Returned", "sales@localhost");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MailListFrame frame = Mailer.getInstance().getMailListFrame();
				frame.setAccoutTypeField();
				frame.accountTypeField.setSelectedItem("sales@localhost");
				frame.setFolder("Inbox");
				MailListPaneS pane = frame.mailListPane;
				pane.table.setRowSelectionInterval(0, 0);
				pane.sorter.setValueAt(Boolean.TRUE, 0, pane.sorter.getColumnCount() - 1);
				frame.processSelectionT(3, "Inbox");
				frame.dispose();
			}
		});
		assertEquals("Wrong Email", UseDB.selectRow("SELECT EMAIL_STATUS FROM OrdClient WHERE EMAIL=?", "dan@localhost")
				.get("EMAIL_STATUS"));
	}
}
