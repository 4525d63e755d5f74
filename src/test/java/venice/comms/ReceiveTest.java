/*
 * Checks that mail waiting in a POP3 mailbox ends up as in_ord_ files in Utils.mailInbox. setUp
 * creates a new Firebird database file and starts GreenMail with SMTP and POP3 test servers. It
 * registers the orders mailbox and points Utils' POP settings at it. Each test sends through
 * GreenMail's SMTP, calls Receive.receive, and counts or reads the inbox files. The encrypted test
 * also generates a key store, and the password test expects the login to fail.
 */
package venice.comms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.posPropUtils;

/**
 * Mail waiting on the POP3 server (GreenMail on localhost:3110) is received into the Inbox folder
 * (needs the Firebird server).
 */
public class ReceiveTest {

	static GreenMail mail;

	@BeforeClass
	public static void setUp() {
		// Each run gets its own database file under a nanoTime folder, so no tables or rows from
		// an earlier run are present.
		File file = new File("target/receive-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		mail = new GreenMail(ServerSetupTest.SMTP_POP3);
		mail.start();
		// The mailbox address, login and password match the Utils settings set below, so Receive
		// logs in as this user.
		mail.setUser("orders@localhost", "orders", "secret");
		Utils.popProtocol = "pop3";
		Utils.popHost = "localhost";
		Utils.mailUser = "orders";
		Utils.mailPassword = "secret";
		// Receive connects on the protocol's port of the system properties
		System.setProperty("mail.pop3.port", "3110");
	}

	@AfterClass
	public static void tearDown() {
		mail.stop();
		// Clearing the port keeps later tests in the same JVM from inheriting the test server's
		// port.
		System.clearProperty("mail.pop3.port");
	}

	static int inboxFiles() {
		String[] names = new File(Utils.mailInbox).list();
		int n = 0;
		// A missing inbox folder gives a null list and counts as 0.
		for (int i = 0; names != null && i < names.length; i++)
			if (names[i].startsWith("in_ord_"))
				n++;
		return n;
	}

	/** a mail from the shop to the orders mailbox, over GreenMail's SMTP on localhost:3025 */
	static void send(String subject, Object content, String type) throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", "localhost");
		props.put("mail.smtp.port", "3025");
		MimeMessage msg = new MimeMessage(Session.getInstance(props));
		msg.setFrom(new InternetAddress("shop@localhost"));
		msg.setRecipients(Message.RecipientType.TO, "orders@localhost");
		msg.setSubject(subject);
		msg.setContent(content, type);
		Transport.send(msg);
	}

	@Test
	public void waitingMailIsReceivedIntoTheInbox() throws Exception {
		// The count is taken before sending, so files left in the shared inbox by other tests do
		// not affect the +1 check.
		int before = inboxFiles();
		send("Order 7", "<order>7</order>", "text/plain");
		Receive.receive(true);
		assertEquals(before + 1, inboxFiles());
		File[] files = new File(Utils.mailInbox).listFiles();
		boolean found = false;
		for (int i = 0; i < files.length; i++)
			if (files[i].getName().startsWith("in_ord_") && Utils.pipeFileToString(files[i]).contains("<order>7</order>"))
				found = true;
		assertTrue(found);
	}

	/** An order sent encrypted with the install's key store, its own password set in the settings. */
	@Test
	public void encryptedOrderIsReceivedIntoTheInboxForImport() throws Exception {
		// Emptying the server first leaves the encrypted order as the only mail waiting.
		mail.purgeEmailFromAllMailboxes();
		File store = new File("wrk/Encript/certs.p12");
		store.getParentFile().mkdirs();
		try {
			// Creates an RSA key pair with the alias OpenAS2 in a PKCS12 store at
			// wrk/Encript/certs.p12, with "orders1" as both the store password and the key
			// password; the test requires keytool to exit with 0.
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "OpenAS2", "-keyalg", "RSA", "-dname", "CN=Orders", "-storetype", "PKCS12",
					"-keystore", store.getPath(), "-storepass", "orders1", "-keypass", "orders1").start();
			assertEquals(0, keytool.waitFor());
			// The settings hold the same password as the key store, so Send and Receive can open
			// it.
			posPropUtils.getInstance().setGParam("KeyStorePassword", "orders1");
			MimeBodyPart part = Send.collect("<order>8</order>", new MimeBodyPart());
			// The body part from Send.collect is sent with its own content type, so the order
			// reaches the mailbox in the form Send produces.
			send("Order 8", part.getContent(), part.getContentType());
			int before = inboxFiles();
			Receive.receive(false);
			assertEquals(before + 1, inboxFiles());
			boolean found = false;
			for (File f : new File(Utils.mailInbox).listFiles())
				if (f.getName().startsWith("in_ord_") && Utils.pipeFileToString(f).contains("<order>8</order>"))
					found = true;
			assertTrue(found);
		} finally {
			mail.purgeEmailFromAllMailboxes();
			posPropUtils.getInstance().setGParam("KeyStorePassword", "");
			store.delete();
			store.getParentFile().delete();
			// File.delete removes a folder only when it is empty, so folders that still hold other
			// files stay.
			store.getParentFile().getParentFile().delete();
		}
	}

	@Test(expected = AuthenticationFailedException.class)
	public void wrongPasswordReceivesNothing() throws Exception {
		Utils.mailPassword = "wrong";
		try {
			Receive.receive(true);
		} finally {
			// Restored in finally, so later tests log in with the right password even though this
			// call throws.
			Utils.mailPassword = "secret";
		}
	}
}
