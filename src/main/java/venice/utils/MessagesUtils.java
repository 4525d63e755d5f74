/*
 * Receives and sends business-to-business order messages by e-mail. uploadIncomingB2BMessage
 * checks a header value for the B2B prefix and reads the body text, or the second part when the
 * body starts with the encryption marker. It decrypts that text when the subject carries the
 * marker, parses an Order from it, rewrites the order's id and customer, saves the attachments
 * under Utils.reportPath and flags the message deleted. The two sendB2BMessage overloads go the
 * other way: they write the text, encrypted if asked, to a temporary file in the report path and
 * mail it as an attachment under a B2B header. All three methods are static synchronized, so they
 * hold the same class lock and never overlap.
 */
package venice.utils;

import java.io.File;
import java.io.InputStream;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import venice.comms.Attachment;
import venice.comms.AttachmentBundle;
import venice.comms.MailUtilities;
import venice.model.order.Order;
import venice.view.ConfigureAttr;

public class MessagesUtils {

	/**
	 * Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
	 */
	public static final int SLEEP_TIME = 2 * 60 * 1000;
	public static final String SLEEP_INTERVAL = "SLEEP_INTERVAL";
	public static String baseURLMessage = "http://www.vendor.example/";
	public static boolean started = false;

	/**
	 * MESSAGE SETTINGS
	 */
	public static final String MESSAGE_HEADER_PREFIX = "V-BuS-MSG";
	public static final String MESSAGE_HEADER_B2B = "V-BuS-B2B";
	public static final String MESSAGE_HEADER_IMG = "V-BuS-IMG";

	public static final String MESSAGE_HEADER_PREFIX_VAL = "MSG";
	public static final String MESSAGE_HEADER_PREFIX_RPL = "RPL";
	public static final String MESSAGE_HEADER_PREFIX_RED = "REA";
	/**
	 * The B2B prefix is prepended to the message id on send and stripped from the header value on
	 * receipt, so message id 1234 goes out as B2B1234 and comes back as conversation ref 1234.
	 */
	public static final String MESSAGE_HEADER_PREFIX_B2B = "B2B";

	public static final String MESSAGE_HEADER = "V-BuS-Upload";
	public static final String MESSAGE_ID = "MESSAGE_ID";
	public static final String MESSAGE_ID_EMAIL = "MESSAGE_ID_EMAIL";
	public static final String MESSAGE_RECIVED = "V-BuS MSG Received";
	public static final String MESSAGE_READ = "V-BuS MSG Read";
	public static final String MESSAGE_ENCRYPT = "MESSAGE_ENCRYPT";
	/**
	 * Starts the subject of every encrypted message and the first line of every body sent here;
	 * the receiver tests the subject for it to decide whether to decrypt.
	 */
	public static final String MESSAGE_ECRYPTED = "B2B: ATTACHMENT ENCRYPTED";

	public static final String THEBUSINESSOFT = "ExampleVendor";

	public static final String B2B_SERVER = "B2B_SERVER";
	public static final String B2B_SERVER_A = "B2B_SERVER_A";
	public static final String B2B_SERVER_A_CL = "B2B_SERVER_A_CL";
	public static final String NOTE = "NOTE";
	public static final String NOTE_PDF = "NOTE_PDF";

	
	private static boolean messageNote = false;
	private static MessagesUtils instance = null;
	
	static Session sessionOut;

	public static final int UPLOAD_ACC_TYPE_NEW = 1;
	public static final int UPLOAD_ACC_TYPE_ALL = 0;
	public static final int UPLOAD_ACC_TYPE_FINYEAR = 2;
	
	public static void setMessageNote(boolean messageNote) {
		MessagesUtils.messageNote = messageNote;
	}

	/**
	 * Returns the part's content directly when it is already a String; otherwise reads the raw
	 * stream into a string, and try-with-resources closes that stream.
	 */
	private static String readPartText(MimeBodyPart part) throws Exception {
		Object partContent = part.getContent();
		if (partContent instanceof String) {
			return (String) partContent;
		}
		try (InputStream is = part.getInputStream()) {
			return SystemUtils.pipeStreamToString(is);
		}
	}
	
	/**
	 * Returns null when the header lacks the B2B prefix or when an exception is thrown before the
	 * order is parsed. Exceptions are printed, not rethrown, so a later failure still returns the
	 * order built so far even if its attachments were not saved or the message was not flagged.
	 */
	public synchronized static Order uploadIncomingB2BMessage(MimeMessage msg,String headerS, String ref, boolean notify) {

		Order order = null;
		try {

			if(headerS.indexOf(MESSAGE_HEADER_PREFIX_B2B) == -1){
				return order;
			}

			// replaceAll takes a regex, but "B2B" has no special characters, so every literal
			// occurrence is removed: "B2B1234" becomes "1234".
			String conversationRef = headerS.replaceAll(MESSAGE_HEADER_PREFIX_B2B, "");
			String[] headerImg = msg.getHeader(MESSAGE_HEADER_IMG);

			
			String subject = msg.getSubject();
			String subj = "";
			String text = "";
			boolean isEncrypted = subject != null && subject.startsWith(MESSAGE_ECRYPTED);
 			String input = "";

			// The content is matched by class name, so any class whose name ends in MimeMultipart
			// takes this branch.
			if ((msg.getContent()).getClass().getName().endsWith(
					"MimeMultipart")) {
				MimeMultipart content = (MimeMultipart) msg
						.getContent();
		        MimeBodyPart bodyPart = (MimeBodyPart) content.getBodyPart(0);
		        // The first part must hold a String; any other content type throws
		        // ClassCastException, which the outer catch turns into a null result.
		        input = (String)bodyPart.getContent();
		        // sendB2BMessage puts only the marker and URL in the body; the payload is the attachment.
		        if (input.trim().startsWith(MESSAGE_ECRYPTED) && content.getCount() > 1) {
		        	input = readPartText((MimeBodyPart) content.getBodyPart(1));
		        }
		        
				MailUtilities.parseAttachments(msg);

			} else if ((msg.getContent()).getClass().getName().endsWith(
					"String")) {
				input = (String)msg.getContent();
			}
	    	
		    String decrypted = "";
			
		    if (isEncrypted){
		    	
		    	String inputS = input;
		    	
		    	// When the body ends with the marker and a URL after the cipher text, everything
		    	// from the marker onward is cut off before decryption.
		    	int encryptedIndex = inputS.indexOf(MESSAGE_ECRYPTED);
		    	if (encryptedIndex > -1){
		    		inputS = inputS.substring(0,encryptedIndex);
		    		inputS = inputS.trim();
		    	}
		    	
		    	Address[] addr = msg.getFrom();
		    	// Only the first From address is used; a message with no From address throws and
		    	// yields null.
		    	String fromAddress = ((InternetAddress) addr[0]).getAddress();
		    	
				decrypted = CriptUtils.decriptBase64AS1A(inputS,conversationRef,fromAddress);
				
				// The first '#'-separated piece becomes the subject and the rest are joined
				// without the '#', so "Sub#<a>#<b>" gives subject "Sub" and text "<a><b>"; with no
				// '#' at all, text stays empty.
				String[] parts = decrypted.split("#");
				
				if(parts.length > 1){
					subj = parts[0];
					for (int k = 1; k < parts.length; k++) {
						text += parts[k];
					}	
				}
		    	
		    }else{
		    	subj = subject;
		    	text = input;
		    }

		  	order = Order.parseOrderXML(text);

		  	
		  	String orderNu = order.getOrderId();
		  	// The reference is cut to three characters and prefixed with the order number: ref
		  	// "12345" and order id "PO7" become "PO7-123".
		  	if (conversationRef != null && conversationRef.length() > 3){
		  		conversationRef = conversationRef.substring(0,3);
		  	}
        	if (orderNu != null)
        		conversationRef = orderNu + "-" + conversationRef;
      
		  	boolean messagePresent = false;

		  	if(messagePresent){
		  		return null;
		  	}

		  	order.setOrderId(conversationRef);
	
		  	order.setCustomer(ref);
		  	
		  	
			AttachmentBundle ab = MailUtilities.parseAttachments(msg);
			
			if (ab != null) {
				
				boolean contactImage = false;

				if (headerImg != null && headerImg.length > 0) {
					contactImage = true;
				}

				Vector<Attachment> attachments = ab.allAttachments;
				// stops at the first attachment that was written to disk
				for (Attachment attachment : attachments) {

					attachment.getMimeType();
					// Drops any directory part of the attachment name, so the file is always
					// written directly inside the report path.
					String name = new File(attachment.getName()).getName();
					String typeStr = NOTE;

					if(name.endsWith(".pdf")||name.endsWith(".PDF")){
						typeStr = NOTE_PDF;
					}
					// The test has no dot, so "scan.png" becomes "scan.png.pdf" while "xpdf" is
					// left unchanged.
					if(!name.endsWith("pdf")&&!name.endsWith("PDF")){
						name += ".pdf";
					}

					// Files are named after the customer ref, so a second message for the same ref
					// with the same attachment name overwrites the earlier file.
					File attachmentFile = new File(Utils.reportPath, ref + "_" + name);
					attachment.saveContent(attachmentFile);

					attachmentFile.getAbsolutePath();
					if(attachmentFile.exists()){
						break;
					}
				}
			}

			boolean flag = true;
			// This only sets the DELETED flag; in JavaMail the server removes the message when the
			// folder is expunged or closed with expunge.
			msg.setFlag(Flags.Flag.DELETED, flag);

			
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return order;

	}
	
	/**
	 * Removes every match of prefix, read as a regex, and keeps the text before the first '-':
	 * prefix "RPL" and header "RPL1234-abc" give "1234". A null or empty header gives "".
	 */
	public static String conversationRefRplB2B(String prefix, String headerS){
		String out = "";
		
		if(headerS == null || headerS.length() == 0){
			return out;
		} else{
			out = headerS.replaceAll(prefix, "");
			
			String[] outS = out.split("-");

			if(outS.length > 0){
				out = outS[0];
			}
			
			return out;
		}
	}
	
	/**
	 * True only when the B2B_SERVER setting holds a non-empty account.
	 */
	public static boolean b2bConfigured(){
		String currentMailAccount = ConfigureAttr.readSetting(B2B_SERVER);
		if(currentMailAccount == null || currentMailAccount.length() == 0){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns 0 when no B2B account is configured, -1 when encryption yields null or empty text or
	 * when any exception is thrown while writing or sending, and 1 once sendEmail returns. The
	 * encryption is keyed by the message id and the recipient.
	 */
	public synchronized static int sendB2BMessage (String messageId,String summary, String text, String recipient, boolean isEncryptedB) {


		String currentMailAccount = ConfigureAttr.readSetting(B2B_SERVER);

		if(currentMailAccount == null || currentMailAccount.length() == 0){
			return 0;
		}

		// The body carries only the marker and the base URL; the payload travels as the
		// attachment, which the receiver reads from the second part.
		String bodyText = MESSAGE_ECRYPTED + "\n" + baseURLMessage;
		
		if (isEncryptedB) {
			summary = summary.replaceAll("#", " ");

			text = CriptUtils.encriptBase64AS1A(text, messageId,recipient);			
			
			if(text == null || text.length() == 0){
				return -1;
			}

			summary = MESSAGE_ECRYPTED + ": " + THEBUSINESSOFT;
		}

		try {
			// Every call writes the same temporary file; the shared class lock keeps two sends
			// from overwriting each other's payload.
			File attachmentTmp = new File(Utils.reportPath, Utils.TMP);
			Utils.pipeStringToFileA(attachmentTmp, text);

			String subject = summary;

			String header = MESSAGE_HEADER_B2B;
			String headerVal = MESSAGE_HEADER_PREFIX_B2B + messageId;

			MailUtilities.sendEmail(currentMailAccount, recipient, header, headerVal, subject,
					bodyText, attachmentTmp);

		} catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		}

		return 1;
	}
	/**
	 * Same as the overload above, except that the sending account is passed in rather than read
	 * from the B2B_SERVER setting.
	 */
	public synchronized static int sendB2BMessage (String currentMailAccount, String messageId,String summary, String text, String recipient, boolean isEncryptedB) {


		if(currentMailAccount == null || currentMailAccount.length() == 0){
			return 0;
		}

		String bodyText = MESSAGE_ECRYPTED + "\n" + baseURLMessage;
		
		if (isEncryptedB) {
			summary = summary.replaceAll("#", " ");

			text = CriptUtils.encriptBase64AS1A(text, messageId,recipient);			
			
			if(text == null || text.length() == 0){
				return -1;
			}

			summary = MESSAGE_ECRYPTED + ": " + THEBUSINESSOFT;
		}

		try {
			File attachmentTmp = new File(Utils.reportPath, Utils.TMP);
			Utils.pipeStringToFileA(attachmentTmp, text);

			String subject = summary;

			String header = MESSAGE_HEADER_B2B;
			String headerVal = MESSAGE_HEADER_PREFIX_B2B + messageId;

			MailUtilities.sendEmail(currentMailAccount, recipient, header, headerVal, subject,
					bodyText, attachmentTmp);

		} catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		}

		return 1;
	}
}
