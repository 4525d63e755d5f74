package venice.comms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.mailer.MailerUtils;
import venice.view.ConfigureAttr;
import venice.view.mailSettings.mailSettingsTableModel;

/**
 * Mail helpers over javax.mail: sending through an account of the EmailAccount table (SMTP),
 * checking an incoming server (POP3/IMAP), building messages and splitting received ones into
 * attachments.
 */
public class MailUtilities {

	/** Settings (ConfigureAttr) holding mail addresses. */
	public static final String EMAIL_UNSUBSCRIBE_ADDRESS = "EMAIL_UNSUBSCRIBE_ADDRESS";
	public static final String EMAIL_FILTER_ADDRESS = "EMAIL_FILTER_ADDRESS";
	public static final String EMAIL_FROM_ADDRESS = "EMAIL_FROM_ADDRESS";
	public static final String EMAIL_RETURN_ADDRESS = "EMAIL_RETURN_ADDRESS";

	/**
	 * Milliseconds, for both connecting and reading, so a silent server fails after 20 seconds
	 * instead of hanging.
	 */
	static final int TIMEOUT = 20000;

	/** The address of the account Receive fetches for, set by receiveFromAccount. */
	static String account;

	/**
	 * The addresses of the accounts in the EmailAccount table.
	 */
	public static Vector uploadEmailAccounts() {
		Vector accounts = new Vector();
		UseDB.getInstance(Utils.dbName);
		// Ordered by address, so the "first stored account" is the one with the lowest address.
		UseDB.selectSet("SELECT Email FROM EmailAccount ORDER BY Email", accounts);
		return accounts;
	}

	/**
	 * Receive fetches with the incoming server of the first stored account, the one Mailer sends
	 * from: protocol, server, user (the address when none is set), password; port and socket type
	 * go to the system properties its session reads.
	 */
	public static void receiveFromAccount() {
		Vector accounts = uploadEmailAccounts();
		if (accounts.isEmpty())
			return;
		account = (String) accounts.get(0);
		Hashtable s = mailSettingsTableModel.getEmailAccountDeatils(account);
		// Lowered because configureMailAccount stores the protocol in upper case, while javax.mail
		// names it "pop3" or "imap".
		Utils.popProtocol = ((String) s.get("IncomingServerProtocol")).toLowerCase();
		Utils.popHost = (String) s.get("IncomingServerName");
		Utils.mailUser = (String) s.get("IncomingUserAuth");
		if (Utils.mailUser.length() == 0)
			Utils.mailUser = (String) s.get("Email");
		Utils.mailPassword = (String) s.get("Password");
		// System properties are shared by every session built from them.
		System.getProperties().putAll(mailProperties(Utils.popProtocol, Utils.popHost,
				toInt((String) s.get("IncomingPort")), (String) s.get("IncomingSocketType")));
	}

	/**
	 * Stores a fetched message as sent mail is stored, for the mail list: its file under the Inbox
	 * folder of the sender, named by its sent date, and a row of the Emails table in the Inbox of
	 * the account; a message already stored for the account is left.
	 */
	static void saveReceived(Message msg) throws Exception {
		String id = ((MimeMessage) msg).getMessageID();
		if (MailerUtils.messageExists(id, account))
			return;
		Date sent = msg.getSentDate();
		// A message with no sent date is filed under the time it is stored; the file name and the
		// row share this one date string.
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sent == null ? new Date() : sent);
		String from = InternetAddress.toString(msg.getFrom());
		// The file is written before the row is inserted, so a failed write leaves no row.
		FileOutputStream os = new FileOutputStream(
				new File(MailerUtils.setDirName(from, false), MailerUtils.messageFileName(date) + ".htm"));
		msg.writeTo(os);
		os.close();
		UseDB.update("INSERT INTO Emails (Date_, Email, Subject, Account, Folder, MessageID) VALUES (?, ?, ?, ?, 'Inbox', ?)",
				date, from, msg.getSubject(), account, id);
	}

	/**
	 * The from address set in the settings, null when none is set.
	 */
	public static InternetAddress fromAddress() {
		InternetAddress[] addr = settingAddress(EMAIL_FROM_ADDRESS);
		return (addr == null) ? null : addr[0];
	}

	/**
	 * The reply-to addresses set in the settings, null when none is set.
	 */
	public static InternetAddress[] returnAddress() {
		return settingAddress(EMAIL_RETURN_ADDRESS);
	}

	static InternetAddress[] settingAddress(String name) {
		String val = ConfigureAttr.readSetting(name);
		if (val == null || val.trim().length() == 0)
			return null;
		try {
			// The non-strict parse also accepts addresses separated by spaces; a parse error
			// counts as no setting.
			InternetAddress[] addr = InternetAddress.parse(val.trim(), false);
			return (addr.length == 0) ? null : addr;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * The address as text ("Name <a@b.c>"), null for a null address.
	 */
	public static String stringAddress(InternetAddress address) {
		if (address == null)
			return null;
		return address.toUnicodeString();
	}

	/**
	 * Puts name in place of %%NAME%% in text; an empty name gives defaultName (null keeps the
	 * text as it is).
	 */
	public static String processText(String text, String name, String defaultName) {
		if (text == null)
			return text;
		// Example: ("Dear %%NAME%%", " ", "Customer") gives "Dear Customer"; with a null
		// defaultName there, the text comes back unchanged.
		if (name == null || name.trim().length() == 0)
			name = defaultName;
		if (name == null)
			return text;
		return text.replace("%%NAME%%", name);
	}

	/**
	 * A message from from to to (either may be empty) with the subject. With msgtxt given it is
	 * the body, put in initBodyPart of a multipart when initBodyPart is given, else the message
	 * text; messageType "HTML" makes it text/html.
	 */
	public static MimeMessage createMessage(Session session, String from, String to, String subject,
			String msgtxt, String messageType, MimeBodyPart initBodyPart) throws MessagingException {
		MimeMessage msg = new MimeMessage(session);
		if (from != null && from.length() > 0)
			msg.setFrom(InternetAddress.parse(from)[0]);
		else
			msg.setFrom();
		if (to != null && to.length() > 0)
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
		msg.setSubject(subject);
		msg.setSentDate(new Date());
		// A null msgtxt leaves the message without content, and the caller sets it, as sendEmail
		// does.
		if (msgtxt != null) {
			String type = "HTML".equals(messageType) ? "text/html" : "text/plain";
			if (initBodyPart != null) {
				initBodyPart.setContent(msgtxt, type);
				MimeMultipart mp = new MimeMultipart();
				mp.addBodyPart(initBodyPart);
				msg.setContent(mp);
			} else {
				msg.setContent(msgtxt, type);
			}
		}
		return msg;
	}

	/**
	 * Sends text (and the file attachment when it is not null) to recipient through the SMTP
	 * server of account, with the header header: headerVal when header is not empty. Throws when
	 * the mail cannot be sent.
	 */
	public static void sendEmail(String account, String recipient, String header, String headerVal,
			String subject, String text, File attachment) throws Exception {
		Hashtable settings = mailSettingsTableModel.getEmailAccountDeatils(account);
		String host = (String) settings.get("OutgoingServerName");
		String portS = (String) settings.get("OutgoingPort");
		String socket = (String) settings.get("OutgoingSocketType");
		String user = (String) settings.get("OutgoingUserAuth");
		String password = (String) settings.get("Password");
		if (user == null || user.length() == 0)
			user = account;
		if ((host == null || host.length() == 0) && account.indexOf("@") > -1)
			host = "mail." + account.substring(account.indexOf("@") + 1);
		int port = -1;
		try {
			// An empty or unreadable port stays -1, and connect then uses the protocol's default
			// port.
			port = Integer.parseInt(portS.trim());
		} catch (Exception ex) {
		}

		Session session = Session.getInstance(mailProperties("smtp", host, port, socket), null);
		String from = stringAddress(fromAddress());
		if (from == null || from.length() == 0)
			from = account;
		// No text yet; the body is set below, as a multipart when a file is attached.
		MimeMessage msg = createMessage(session, from, recipient, subject, null, "", null);
		if (header != null && header.length() > 0)
			msg.setHeader(header, headerVal);
		InternetAddress[] replyTo = returnAddress();
		if (replyTo != null)
			msg.setReplyTo(replyTo);
		if (text == null)
			text = "";
		// An attachment file that does not exist is skipped, and the text is sent alone.
		if (attachment != null && attachment.exists()) {
			MimeMultipart mp = new MimeMultipart();
			MimeBodyPart textPart = new MimeBodyPart();
			textPart.setText(text, "UTF-8");
			mp.addBodyPart(textPart);
			mp.addBodyPart(Attachment.createAttachment(attachment, null).getMimeBodyPart());
			msg.setContent(mp);
		} else {
			msg.setText(text, "UTF-8");
		}
		// Needed because Transport.sendMessage, unlike Transport.send, does not update the message
		// headers before sending.
		msg.saveChanges();

		Transport transport = session.getTransport("smtp");
		try {
			transport.connect(host, port, user, password);
			transport.sendMessage(msg, msg.getAllRecipients());
		} finally {
			transport.close();
		}
	}

	/**
	 * A session on props for sending through the outgoing server of the first stored account, the
	 * one Mailer sends from: its server, port, socket type and login, its address the sender's.
	 * Props alone when no account is stored.
	 */
	public static Session sendSession(Properties props) {
		Vector accounts = uploadEmailAccounts();
		if (accounts.isEmpty())
			return Session.getInstance(props, null);
		String email = (String) accounts.get(0);
		Hashtable s = mailSettingsTableModel.getEmailAccountDeatils(email);
		// The same settings as sendEmail, but the login is handed over by the authenticator when
		// the session asks for it.
		props.putAll(mailProperties("smtp", (String) s.get("OutgoingServerName"), toInt((String) s.get("OutgoingPort")),
				(String) s.get("OutgoingSocketType")));
		// Lets createMessage, given no from address, take the account address.
		props.put("mail.from", email);
		String user = (String) s.get("OutgoingUserAuth");
		final PasswordAuthentication login = new PasswordAuthentication(user.length() == 0 ? email : user,
				(String) s.get("Password"));
		return Session.getInstance(props, new javax.mail.Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return login;
			}
		});
	}

	/**
	 * Session properties for protocol (smtp, pop3 or imap) on host:port; socketType "SSL" gives a
	 * TLS socket, "STARTTLS" an upgraded plain one.
	 */
	static Properties mailProperties(String protocol, String host, int port, String socketType) {
		Properties props = new Properties();
		String p = "mail." + protocol + ".";
		if (host != null)
			props.put(p + "host", host);
		// A port of 0 or less is left out, so the protocol's default applies.
		if (port > 0)
			props.put(p + "port", Integer.toString(port));
		props.put(p + "connectiontimeout", Integer.toString(TIMEOUT));
		props.put(p + "timeout", Integer.toString(TIMEOUT));
		// SMTP always logs in; sendEmail and sendSession both supply a login.
		if (protocol.equals("smtp"))
			props.put("mail.smtp.auth", "true");
		// Keys carry the protocol, as in "mail.imap.ssl.enable"; any other socket type, null
		// included, leaves a plain connection.
		if ("SSL".equalsIgnoreCase(socketType)) {
			props.put(p + "ssl.enable", "true");
		} else if ("STARTTLS".equalsIgnoreCase(socketType)) {
			props.put(p + "starttls.enable", "true");
		}
		return props;
	}

	/**
	 * True when the incoming server of settings accepts emailAddress / emailPassword. The user
	 * name is the address when the settings name it %EMAILADDRESS%, else the address's local part.
	 */
	public static boolean probeEmailAccount(EmailSettings settings, String emailAddress, String emailPassword) {
		if (settings == null || emailAddress == null)
			return false;
		String protocol = (settings.incomingProtocol == null) ? "pop3" : settings.incomingProtocol.toLowerCase();
		String user = emailAddress;
		String userName = settings.incomingUserName;
		if (userName != null && !userName.matches(".*EMAILADDRESS.*") && emailAddress.indexOf("@") > -1)
			user = emailAddress.substring(0, emailAddress.indexOf("@"));
		int port = -1;
		try {
			port = Integer.parseInt(settings.incomingPort.trim());
		} catch (Exception ex) {
		}
		Store store = null;
		try {
			Session session = Session.getInstance(
					mailProperties(protocol, settings.incomingHost, port, settings.incomingSocketType), null);
			store = session.getStore(protocol);
			store.connect(settings.incomingHost, port, user, emailPassword);
			return store.isConnected();
		} catch (Exception ex) {
			System.out.println("Mail account check failed: " + ex.getMessage());
			return false;
		} finally {
			try {
				if (store != null)
					store.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * True when the EmailAccount table holds emailAddress with this password.
	 */
	public static boolean checkMailAccount(String emailAddress, String emailPassword) {
		UseDB.getInstance(Utils.dbName);
		return UseDB.query("SELECT Email FROM EmailAccount WHERE Email=? AND \"Password\"=?",
				emailAddress, emailPassword).size() > 0;
	}

	/**
	 * Finds the servers of the address's domain (ProbeMailServer), checks the account on them and
	 * stores it in the EmailAccount table (replacing an older row of that address). False when no
	 * server is found or the login fails.
	 */
	public static boolean configureMailAccount(String emailAddress, String emailPassword, boolean keepEmailOnServer) {
		if (emailAddress == null || emailAddress.indexOf("@") < 0)
			return false;
		String domain = emailAddress.substring(emailAddress.indexOf("@") + 1);
		EmailSettings s = new ProbeMailServer().probeMailServer(domain);
		if (s == null)
			return false;
		if (!probeEmailAccount(s, emailAddress, emailPassword))
			return false;
		String user = emailAddress;
		if (s.outgoingUserName != null && !s.outgoingUserName.matches(".*EMAILADDRESS.*"))
			user = emailAddress.substring(0, emailAddress.indexOf("@"));
		UseDB.getInstance(Utils.dbName);
		// The old row is removed only after the server has accepted the login, so a failed check
		// keeps it.
		UseDB.update("DELETE FROM EmailAccount WHERE Email=?", emailAddress);
		// Ports that do not parse are stored as -1; the protocol is stored in upper case, which
		// receiveFromAccount lowers again.
		int n = UseDB.update("INSERT INTO EmailAccount (ID, Email, \"Password\", IncomingServerProtocol, "
				+ "IncomingServerName, IncomingPort, IncomingSocketType, IncomingUserAuth, IncomingAuthentication, "
				+ "OutgoingServerProtocol, OutgoingServerName, OutgoingPort, OutgoingSocketType, OutgoingUserAuth, "
				+ "OutgoingAuthentication, KeepEmailOnServer) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				1, emailAddress, emailPassword, s.incomingProtocol.toUpperCase(), s.incomingHost,
				toInt(s.incomingPort), s.incomingSocketType, user, "plain", "smtp", s.outgoingHost,
				toInt(s.outgoingPort), s.outgoingSocketType, user, "plain", keepEmailOnServer ? 1 : 0);
		return n > 0;
	}

	/**
	 * Null, blank or non-numeric text gives -1, which mailProperties treats as no port.
	 */
	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception ex) {
			return -1;
		}
	}

	/**
	 * Splits a message into its text (the first text part outside any attachment; a
	 * multipart/alternative gives an AlternativeAttachment) and its other parts. Null when the
	 * message is neither text nor multipart.
	 */
	public static AttachmentBundle parseAttachments(Message msg) throws MessagingException, IOException {
		Object content = msg.getContent();
		AttachmentBundle ab = new AttachmentBundle();
		if (content instanceof Multipart) {
			addParts((Multipart) content, ab);
		} else if (content instanceof String) {
			MimeBodyPart part = new MimeBodyPart();
			// The message's own content type is copied, so a single-part HTML message stays
			// text/html with its charset.
			part.setContent(content, msg.getContentType());
			ab.textPart = new MBPAttachment(part);
		} else {
			// Null also for a single part whose content is neither text nor multipart, such as an
			// image on its own.
			return null;
		}
		return ab;
	}

	static void addParts(Multipart mp, AttachmentBundle ab) throws MessagingException, IOException {
		// Alternatives of one content: the first plain and the first HTML part are kept, and the
		// other parts become neither text nor attachments.
		if (mp.getContentType().toLowerCase().startsWith("multipart/alternative")) {
			MimeBodyPart text = null;
			MimeBodyPart html = null;
			for (int i = 0; i < mp.getCount(); i++) {
				MimeBodyPart p = (MimeBodyPart) mp.getBodyPart(i);
				// Nested multiparts are read only until an HTML part has been seen; later ones are
				// dropped.
				if (p.isMimeType("text/plain") && text == null)
					text = p;
				else if (p.isMimeType("text/html") && html == null)
					html = p;
				else if (p.isMimeType("multipart/*") && html == null)
					addParts((Multipart) p.getContent(), ab);
			}
			// A text part found earlier, in a nested multipart, is kept. When both are found they
			// give an AlternativeAttachment; when only one is found it is used as it is.
			if (ab.textPart == null && text != null && html != null)
				ab.textPart = new AlternativeAttachment(text, html);
			else if (ab.textPart == null && (text != null || html != null))
				ab.textPart = new MBPAttachment(html != null ? html : text);
			return;
		}
		for (int i = 0; i < mp.getCount(); i++) {
			MimeBodyPart p = (MimeBodyPart) mp.getBodyPart(i);
			String disposition = p.getDisposition();
			// A file name makes a part an attachment even without the attachment disposition.
			boolean isAttachment = Part.ATTACHMENT.equalsIgnoreCase(disposition) || p.getFileName() != null;
			if (!isAttachment && p.isMimeType("multipart/*")) {
				addParts((Multipart) p.getContent(), ab);
			} else if (!isAttachment && ab.textPart == null && p.isMimeType("text/*")) {
				ab.textPart = new MBPAttachment(p);
			} else {
				ab.allAttachments.add(new MBPAttachment(p));
			}
		}
	}
}
