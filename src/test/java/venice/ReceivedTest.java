/*
 * Checks that mail waiting on a POP3 server is fetched into the inbox folder and then listed for
 * its account. The class setup points the application at a new database file, starts a GreenMail
 * SMTP and POP3 server with one user, and stores an account row that matches it. The test mails
 * two messages over SMTP and presses the fetch buttons on the event thread. It then polls the
 * inbox folder until two more files appear. Last, it opens the mail list for the account's Inbox
 * and reads back the row count and the subject that the first row shows.
 */
package venice;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

import javax.mail.Message;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.TheListPane;
import venice.view.organizer.MailListFrame;

/**
 * The desktop's Received → Process fetches the mail waiting for the account stored in Setup → Email
 * (GreenMail, POP3 on localhost:3110) into the Inbox folder (needs the Firebird server and a display).
 */
public class ReceivedTest
{
	static GreenMail mail;

	@BeforeClass
	public static void setUp()
	{
		// System.nanoTime gives each run its own directory, so a database left by an earlier run
		// is never reused.
		File file = new File( "target/received-test/" + System.nanoTime() + "/VENICE.FDB" );
		System.setProperty( "venice.db.file", file.getAbsolutePath() );
		UseDB.getInstance();
		UseDB.createTables();
		// SMTP_POP3 starts both test servers, and the account row below points at them: POP3 on
		// 3110 for incoming mail and SMTP on 3025 for outgoing mail.
		mail = new GreenMail( ServerSetupTest.SMTP_POP3 );
		mail.start();
		mail.setUser( "bob@localhost", "bob", "secret" );
		UseDB.update( "INSERT INTO EmailAccount (ID, Email, \"Password\", IncomingServerProtocol, IncomingServerName, "
				+ "IncomingPort, IncomingSocketType, IncomingUserAuth, OutgoingServerName, OutgoingPort) "
				+ "VALUES (1, 'bob@localhost', 'secret', 'POP3', 'localhost', 3110, '', 'bob', 'localhost', 3025)" );
	}

	@AfterClass
	public static void tearDown()
	{
		mail.stop();
	}

	static int inboxFiles()
	{
		// Only names starting with "in_ord_" count. If the folder does not exist yet, list returns
		// null, which counts as zero.
		String[] names = new File( Utils.mailInbox ).list( ( dir, name ) -> name.startsWith( "in_ord_" ) );
		return names == null ? 0 : names.length;
	}

	@SuppressWarnings( "unchecked" )
	static <T> T get( Object o, String name )
	{
		try
		{
			Field f = o.getClass().getDeclaredField( name );
			f.setAccessible( true );
			return (T) f.get( o );
		}
		catch( Exception ex )
		{
			throw new RuntimeException( ex );
		}
	}

	@Test
	public void processFetchesTheMailOfTheStoredAccount() throws Exception
	{
		// Each message gets its own subject and a sent date one minute (i * 60000 ms) after the
		// fixed base, so message 2 is the later one.
		for( int i = 1; i <= 2; i++ )
		{
			MimeMessage msg = new MimeMessage( GreenMailUtil.getSession( ServerSetupTest.SMTP ) );
			msg.setFrom( new InternetAddress( "shop@localhost" ) );
			msg.setRecipients( Message.RecipientType.TO, "bob@localhost" );
			msg.setSubject( "Order " + i );
			msg.setSentDate( new Date( 1767600000000L + i * 60000 ) );
			msg.setText( "<order>" + i + "</order>" );
			Transport.send( msg );
		}
		// Counting before the fetch keeps the check valid when files from earlier runs are already
		// in the folder.
		int before = inboxFiles();
		// The clicks run on the event thread because the buttons are Swing components. The second
		// click reaches only a btImportPOS frame that is visible.
		SwingUtilities.invokeAndWait( () -> {
			muranoDesktop.getInstance().jButtonProc_2.doClick();
			for( Frame f : Frame.getFrames() )
				if( f instanceof btImportPOS && f.isVisible() )
					( (btImportPOS) f ).jButtonProcess.doClick();
		} );
		// The fetch may still be running after invokeAndWait returns, so this waits at most 100 ×
		// 100 ms, about ten seconds, for the two new files.
		for( int i = 0; i < 100 && inboxFiles() < before + 2; i++ )
			Thread.sleep( 100 );
		assertEquals( before + 2, inboxFiles() );
		// both are listed in the Inbox of the account, and a picked one opens in the composer
		final Object[] out = new Object[2];
		SwingUtilities.invokeAndWait( () -> {
			Mailer mailer = Mailer.getInstance();
			mailer.hideShowLists();
			MailListFrame frame = mailer.getMailListFrame();
			frame.setAccoutTypeField();
			frame.accountTypeField.setSelectedItem( "bob@localhost" );
			frame.setFolder( "Inbox" );
			TheListPane pane = get( frame, "mailListPane" );
			out[0] = pane.sorter.getRowCount();
			pane.table.setRowSelectionInterval( 0, 0 );
			out[1] = ( (JTextComponent) get( mailer, "subField" ) ).getText();
		} );
		assertEquals( 2, out[0] );
		// The first row shows the message with the later sent date.
		assertEquals( "Order 2", out[1] );
	}
}
