package venice.utils.mailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.mail.internet.MimeMessage;
import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import venice.db.UseDB;

/**
 * A campaign mail goes to every address of the list, each with its own name (GreenMail SMTP on
 * localhost:3025; needs the Firebird server and a display).
 */
public class MailerHTest {

	static GreenMail mail;

	@BeforeClass
	public static void setUp() {
		File file = new File("target/mailerh-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		// Only SMTP is started; the test reads what arrives through GreenMail itself.
		mail = new GreenMail(ServerSetupTest.SMTP);
		mail.start();
		// shop@localhost is the sending account, logging in as "shop" on port 3025.
		UseDB.update("INSERT INTO EmailAccount (ID, Email, \"Password\", OutgoingServerName, OutgoingPort, "
				+ "OutgoingSocketType, OutgoingUserAuth) VALUES (1, 'shop@localhost', 'secret', 'localhost', 3025, '', 'shop')");
		// the bulk mailer takes the port of a plain connection from the system properties
		System.setProperty("mail.smtp.port", "3025");
	}

	@AfterClass
	public static void tearDown() {
		mail.stop();
		// The port property is cleared so later tests in the same JVM don't send on 3025.
		System.clearProperty("mail.smtp.port");
	}

	static Vector<String> v(String... s) {
		return new Vector<String>(Arrays.asList(s));
	}

	@Test
	public void campaignMailReachesEveryAddressByName() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JDesktopPane desktop = new JDesktopPane();
				desktop.setSize(900, 700);
				// The lists are parallel: index i of each one belongs to the same recipient.
				// %%NAME%% in the subject and body is filled per recipient, as Ann and Ben below.
				MailerH.runMailer(v("C1", "C2"), v("ann@localhost", "ben@localhost"), v("Ms", "Mr"), v("Ann", "Ben"),
						v("Lee", "Ray"), null, desktop, "Campaign", "News for %%NAME%%",
						"<html><body>Dear %%NAME%%, our news.</body></html>");
				// The account list is filled and selected after runMailer has made the instance.
				MailerH.instance.setAccoutTypeField();
				MailerH.instance.accountTypeField.setSelectedItem("shop@localhost");
			}
		});
		// sent as the Send button does, in a thread of its own (a failure leaves it waiting on its message)
		Thread t = new Thread(MailerH.instance);
		// A daemon thread and a 30 s join mean a stuck send neither hangs the test nor keeps the
		// JVM alive. The asserts then check whatever arrived.
		t.setDaemon(true);
		t.start();
		t.join(30000);
		MimeMessage[] got = mail.getReceivedMessages();
		assertEquals(2, got.length);
		for (int i = 0; i < got.length; i++) {
			String to = got[i].getAllRecipients()[0].toString();
			// The recipient's address tells which name the subject and body must carry.
			String name = to.startsWith("ann") ? "Ann" : "Ben";
			assertEquals("News for " + name, got[i].getSubject());
			assertTrue(GreenMailUtil.getBody(got[i]).contains("Dear " + name));
		}
	}
}
