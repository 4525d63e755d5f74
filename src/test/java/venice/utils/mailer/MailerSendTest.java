/*
 * Sends mail through the application's composer to a GreenMail SMTP server and checks what
 * arrives: a written mail with its name placeholder filled, a mail with a file attachment, and a
 * report mailed from the report viewer. Each test opens the composer on the event thread and picks
 * the stored account. It then runs the Mailer as a Runnable on a thread of its own and waits for
 * that thread before checking the server and the Emails table. The composer is reached through
 * Mailer.getInstance, and its frame is disposed after each send.
 */
package venice.utils.mailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import venice.db.UseDB;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.JButtonPanel;
import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * A mail written in the composer and sent through the account's SMTP server (GreenMail on
 * localhost:3025) arrives and is kept in the Outbox folder (needs the Firebird server and a display).
 */
public class MailerSendTest {

	static GreenMail mail;

	@BeforeClass
	public static void setUp() {
		File file = new File("target/mailer-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		mail = new GreenMail(ServerSetupTest.SMTP);
		mail.start();
		// The SMTP login name is the address itself, matching OutgoingUserAuth in the account row
		// below.
		mail.setUser("sender@localhost", "sender@localhost", "secret");
		// The outgoing server is localhost:3025, where GreenMail listens. The incoming settings
		// only fill the row, because no POP3 server is started here.
		UseDB.update("INSERT INTO EmailAccount (ID, Email, \"Password\", IncomingServerProtocol, IncomingServerName, "
				+ "IncomingPort, OutgoingServerProtocol, OutgoingServerName, OutgoingPort, OutgoingSocketType, "
				+ "OutgoingUserAuth, KeepEmailOnServer) VALUES (1, 'sender@localhost', 'secret', 'POP3', 'localhost', "
				+ "3110, 'smtp', 'localhost', 3025, '', 'sender@localhost', 1)");
	}

	@AfterClass
	public static void tearDown() {
		mail.stop();
	}

	/**
	 * Fills the composer's account list from the database and selects the stored account, so the
	 * send uses that account's SMTP settings.
	 */
	static void pickAccount() {
		Mailer m = Mailer.getInstance();
		m.setAccoutTypeField();
		m.accountTypeField.setSelectedItem("sender@localhost");
	}

	/** Sends as the Send button does, in a thread of its own (a failure leaves it waiting on its message). */
	static void send() throws Exception {
		// The thread is a daemon so that a send which never ends cannot keep the JVM alive. The
		// join gives up after 30 seconds and the asserts run anyway.
		Thread t = new Thread(Mailer.getInstance());
		t.setDaemon(true);
		t.start();
		t.join(30000);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Mailer.frame.dispose();
			}
		});
	}

	@Test
	public void writtenMailIsSentAndKeptInOutbox() throws Exception {
		// Comparing against the earlier count keeps the check valid whatever order the tests run
		// in, since GreenMail keeps every message for the whole class.
		final int before = mail.getReceivedMessages().length;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The body carries the %%NAME%% placeholder, and no attachment file is given.
				Mailer.runMailer("you@localhost", "Offer", "Dear %%NAME%%,\nthe offer.", "", null, null);
				pickAccount();
			}
		});
		send();
		MimeMessage[] got = mail.getReceivedMessages();
		assertEquals(before + 1, got.length);
		MimeMessage sent = got[got.length - 1];
		assertEquals("Offer", sent.getSubject());
		assertEquals("sender@localhost", sent.getFrom()[0].toString());
		// No name is known for the recipient, so the placeholder is replaced with "Customer".
		assertTrue(GreenMailUtil.getBody(sent).contains("Dear Customer"));
		Hashtable<String, String> row = UseDB.selectRow("SELECT Subject, Account FROM Emails WHERE Folder='Outbox' AND Email=?",
				"you@localhost");
		assertEquals("Offer", row.get("SUBJECT"));
		assertEquals("sender@localhost", row.get("ACCOUNT"));
	}

	@Test
	public void reportIsMailedAsAttachment() throws Exception {
		final File report = File.createTempFile("report", ".csv");
		// Writes a small CSV file to attach.
		Utils.writeToTheFileR(report.getAbsolutePath(), "Account,Balance\n1-1000,250\n");
		final int before = mail.getReceivedMessages().length;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Mailer.runMailer("acc@localhost", "Sales report", "The report is attached.", "", report, null);
				pickAccount();
			}
		});
		send();
		MimeMessage[] got = mail.getReceivedMessages();
		assertEquals(before + 1, got.length);
		// A mail with an attachment is a Multipart. The file names of all its parts are joined so
		// the attachment can be found among them.
		Multipart mp = (Multipart) got[got.length - 1].getContent();
		String names = "";
		for (int i = 0; i < mp.getCount(); i++)
			names += mp.getBodyPart(i).getFileName() + " ";
		assertTrue(names, names.contains(report.getName()));
	}

	/** Presses the button captioned so (an icon button with its caption beside it). */
	static void press(Container in, String caption) {
		// Walks the container tree depth first and clicks the inner button of each JButtonPanel
		// whose label shows the caption. It does not look inside a matching panel, but it keeps
		// searching the rest of the tree, so every match is pressed.
		for (Component c : in.getComponents())
			if (c instanceof JButtonPanel && caption.equals(((JButtonPanel) c).jLabelText.getText()))
				((JButton) ((JButtonPanel) c).getComponent(0)).doClick();
			else if (c instanceof Container)
				press((Container) c, caption);
	}

	@Test
	public void reportMailedFromTheViewerIsWrittenUnderTheDataFolder() throws Exception {
		final File pdf = new File(Utils.reportPath, "attachment.pdf");
		// Deleting an earlier file first means exists() below shows that this run wrote the PDF.
		pdf.delete();
		final Object[] attached = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			// runSubreport opens a ReportViewer. Only viewers that are showing have their email
			// button pressed, and then they are closed.
			ProcessReport.runSubreport("mailedReport", new Vector(), "", "");
			for (Window w : Window.getWindows())
				if (w instanceof ReportViewer && w.isShowing()) {
					press(w, PropNames.getS("bt_email"));
					w.dispose();
				}
			// The attachment list's model should hold just the absolute path of the PDF.
			attached[0] = Mailer.getInstance().list.getModel();
			Mailer.frame.dispose();
		});
		assertTrue(pdf.exists());
		assertEquals("[" + pdf.getAbsolutePath() + "]", attached[0].toString());
	}
}
