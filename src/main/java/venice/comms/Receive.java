/*
 * Downloads every message from the mail store's Inbox and writes each one to its own temporary
 * .xml file in the inbox directory. Connection settings come from Utils. When notEncrypted is
 * true, each raw message stream is saved and then passed to MailUtilities.saveReceived. Otherwise
 * a PKCS#12 keystore is loaded once, and each message is flagged deleted, decrypted,
 * signature-verified and written out by outputPart. The folder is closed with expunge at the end.
 */
package venice.comms;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeBodyPart;

import org.openas2.lib.crypto.BCCryptoHelper;

import venice.utils.Utils;
import venice.utils.posPropUtils;

public class Receive {
	static final String mbox = "Inbox";

	public static void receive(boolean notEncrypted) throws Exception {

		String protocol = Utils.popProtocol; 
		String host     = Utils.popHost; 
		String user     = Utils.mailUser;
		String password = Utils.mailPassword;
		// A port of -1 tells JavaMail to use the protocol's default port.
		int port        = -1;

		boolean verbose 			= false;
		boolean debug 				= false;
		boolean showStructure		= true;
		boolean saveAttachments		= true;
		boolean showMessage			= false;
		boolean showAlert	 		= true;
		Properties props = System.getProperties();

		Session session = Session.getInstance(props, null);
		session.setDebug(debug);

		Store store = session.getStore(protocol);
		store.connect(host, port, user, password);
		
		Folder folder = store.getDefaultFolder();
		folder = folder.getFolder(mbox);
		
		// Open the folder
		folder.open(Folder.READ_WRITE);
		// The folder is opened READ_WRITE so the DELETED flags set later can be expunged when it
		// is closed with true.
		int totalMessages = folder.getMessageCount();
		
		// An empty Inbox closes the folder without expunging and returns before any keystore or
		// file work.
		if (totalMessages == 0) {
			System.out.println("Empty folder");
		    folder.close(false);
		    store.close();
			return;
		}

		int newMessages = folder.getNewMessageCount();

		System.out.println("Total messages = " + totalMessages);
		System.out.println("New messages = " + newMessages);
		System.out.println("-------------------------------");

		// Get folder's list of messages
		Message[] msgs = folder.getMessages();

		// Use a suitable FetchProfile
		FetchProfile fp = new FetchProfile();
		// Envelope, flags and the X-Mailer header are prefetched for all messages in one batch
		// rather than fetched one message at a time.
		fp.add(FetchProfile.Item.ENVELOPE);
		fp.add(FetchProfile.Item.FLAGS);
		fp.add("X-Mailer");
		folder.fetch(msgs, fp);
		
		if (notEncrypted) {
			for (int i = 0; i < msgs.length; i++) { 
				File f;
			    f = new File(Utils.mailInbox);
				// createTempFile picks a unique in_ord_*.xml name inside the inbox directory, so
				// messages never overwrite each other's files.
				f = File.createTempFile("in_ord_", ".xml", f);
				System.out.println(f.getName());
				FileOutputStream fos  = new FileOutputStream(f);
				InputStream is = msgs[i].getInputStream();
				Utils.pipeStream(is, fos);
				fos.close();
				MailUtilities.saveReceived(msgs[i]);
			}
		} else {

			BCCryptoHelper ch = new BCCryptoHelper();
			ch.initialize();

			KeyStore ks = ch.getKeyStore();
			// The same keystore password is used to open the store and, below, to unlock the
			// private key entry.
			FileInputStream fi = new FileInputStream("wrk/Encript/certs.p12");
			char[] storePassword = posPropUtils.getInstance().getGParam("KeyStorePassword").toCharArray();
			ks.load(fi, storePassword);
			fi.close();

			for (int i = 0; i < msgs.length; i++) { 
				System.out.println("--------------------------");
				System.out.println("MESSAGE #" + (i + 1) + ":");

				// Mark for delete
				msgs[i].setFlag(Flags.Flag.DELETED, true);

				// The "OpenAS2" entry supplies both the certificate and the private key.
				X509Certificate senderCert = (X509Certificate)ks.getCertificate("OpenAS2");
				PrivateKey key = (PrivateKey)ks.getKey("OpenAS2", storePassword);
				MimeBodyPart p = new MimeBodyPart();

				ByteArrayOutputStream bao = new ByteArrayOutputStream();

				msgs[i].writeTo(bao);

				// The message content is rebuilt as a body part carrying the message's first
				// Content-Type value, so the helper sees the S/MIME type; a message with no
				// Content-Type header makes the [0] lookup fail.
				p.setContent(msgs[i].getContent(),msgs[i].getContentType());
				p.setHeader("Content-Type", msgs[i].getHeader("Content-Type")[0]);

				System.out.println("CLASS:" + msgs[i].getContent().getClass().getName());
				MimeBodyPart d = ch.decrypt(p, senderCert, key);				

				// verify returns the content part after the signature check, and that part is what
				// gets written.
				d = ch.verify(d, senderCert);
			
				outputPart(d);

			}
		}
		// Close and expunge messages marked as deleted
		folder.close(true);
		store.close();
	}
	/**
	 * Copies the decoded content of the part into a new in_ord_*.xml temp file; errors while
	 * closing are ignored.
	 */
	static void outputPart(MimeBodyPart part) throws Exception {
		InputStream is = part.getInputStream();
		OutputStream out = null;	
		try {
			File f = new File(Utils.mailInbox);
			f = File.createTempFile("in_ord_", ".xml", f);
			out = new FileOutputStream(f);
			Utils.pipeStream(is, out);
		} finally {
			try{out.close();}catch(Exception y){}
		}
	}

}
