/*
 * Wraps one MIME body part so it can be shown, saved or sent again. The constructor reads the
 * name, base type, size and headers from the part once. The content stays behind the DataHandler
 * and is read only when a stream, a file or the HTML view is asked for. createAttachment builds a
 * part from a file and wraps it as an MBPAttachment. getHtml chooses between the handler's decoded
 * content and a byte-limited read by comparing maxLength with size.
 */
package venice.comms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Header;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeUtility;

/**
 * One part of a mail message (a file or a text body), read from a MimeBodyPart: its name, MIME
 * type, size, headers and content.
 */
public class Attachment {

	String name;
	String mimeType;
	int size;
	String headers;
	String fullHeaders;
	DataHandler dataHandler;

	public Attachment(MimeBodyPart part) throws MessagingException {
		dataHandler = part.getDataHandler();
		String fileName = part.getFileName();
		if (fileName != null) {
			try {
				// An encoded file name is decoded here; if decoding fails, the raw name is kept.
				fileName = MimeUtility.decodeText(fileName);
			} catch (Exception ex) {
			}
		}
		name = (fileName == null) ? "" : fileName;
		String type = part.getContentType();
		try {
			// The base type drops the parameters, so "Text/Plain; charset=utf-8" becomes
			// "text/plain", which is the form isText, isPlainText and isHtml compare against.
			mimeType = new ContentType(type).getBaseType().toLowerCase();
		} catch (Exception ex) {
			mimeType = (type == null) ? "application/octet-stream" : type.toLowerCase();
		}
		// javax.mail returns -1 when the size is unknown, so getHtml then reads the full content
		// for any maxLength of zero or more.
		size = part.getSize();

		StringBuffer sb = new StringBuffer();
		StringBuffer sbFull = new StringBuffer();
		Enumeration en = part.getAllHeaders();
		while (en.hasMoreElements()) {
			Header h = (Header) en.nextElement();
			String line = escape(h.getName()) + ": " + escape(h.getValue()) + "<br>\n";
			sbFull.append(line);
			// Only these two headers go into the short list; every header goes into fullHeaders.
			if (h.getName().equalsIgnoreCase("Content-Type")
					|| h.getName().equalsIgnoreCase("Content-Disposition")) {
				sb.append(line);
			}
		}
		headers = sb.toString();
		fullHeaders = sbFull.toString();
	}

	/**
	 * Makes an attachment of a file; a null mimeType is taken from the file name.
	 */
	public static Attachment createAttachment(File file, String mimeType) throws MessagingException {
		MimeBodyPart mbp = new MimeBodyPart();
		FileDataSource fds = new FileDataSource(file);
		mbp.setDataHandler(new DataHandler(fds));
		mbp.setFileName(file.getName());
		mbp.setDisposition(Part.ATTACHMENT);
		String type = (mimeType != null && mimeType.length() > 0) ? mimeType : fds.getContentType();
		mbp.setHeader("Content-Type", type + "; name=\"" + file.getName() + "\"");
		MBPAttachment at = new MBPAttachment(mbp);
		// The size is the file's length cast to int, set on the wrapper after it is constructed.
		at.size = (int) file.length();
		return at;
	}

	public String getName() {
		return name;
	}

	public String getMimeType() {
		return mimeType;
	}

	public int getSize() {
		return size;
	}

	public boolean isText() {
		return mimeType.startsWith("text/");
	}

	public boolean isPlainText() {
		return mimeType.equals("text/plain");
	}

	public boolean isHtml() {
		return mimeType.equals("text/html");
	}

	public InputStream getInputStream() throws IOException {
		return dataHandler.getInputStream();
	}

	/**
	 * A new body part carrying this attachment's content and name.
	 */
	public MimeBodyPart getMimeBodyPart() throws MessagingException {
		MimeBodyPart mbp = new MimeBodyPart();
		// The new part shares this attachment's DataHandler, so both read the same source.
		mbp.setDataHandler(dataHandler);
		if (name.length() > 0) {
			mbp.setFileName(name);
			mbp.setDisposition(Part.ATTACHMENT);
		}
		return mbp;
	}

	/**
	 * Writes the decoded content to file.
	 */
	public void saveContent(File file) throws IOException {
		File dir = file.getParentFile();
		// Missing parent folders are created first, so opening the output file does not fail on
		// them.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		InputStream is = getInputStream();
		OutputStream os = new FileOutputStream(file);
		try {
			byte[] buf = new byte[16384];
			int b;
			while ((b = is.read(buf)) != -1) {
				os.write(buf, 0, b);
			}
		} finally {
			os.close();
			is.close();
		}
	}

	/**
	 * The part's headers as HTML lines; only the type and disposition unless showFullHeaders.
	 */
	public String getHeaderInformation(boolean showFullHeaders) {
		return (showFullHeaders ? fullHeaders : headers) + "<br>\n";
	}

	/**
	 * The content as HTML: HTML parts as they are, text parts escaped in a pre block, other parts
	 * as their name and size. Text longer than maxLength bytes is cut and truncationMessage added.
	 */
	public String getHtml(boolean withHeaders,
	                      boolean showFullHeaders,
	                      int maxLength,
	                      String truncationMessage) throws IOException {
		StringBuffer retVal = new StringBuffer();
		if (withHeaders) {
			retVal.append(getHeaderInformation(showFullHeaders));
		}
		if (!isText()) {
			retVal.append(escape(name) + " (" + mimeType + ", " + size + " bytes)");
			return retVal.toString();
		}
		String content;
		boolean truncated = false;
		// For example, a size of 5000 with a maxLength of 2000 reads 2000 bytes and marks the text
		// truncated. A maxLength of 8000 uses getContent instead, and non-String content is then
		// read without a limit.
		if (maxLength >= size) {
			Object o = dataHandler.getContent();
			content = (o instanceof String) ? (String) o : readBytes(Integer.MAX_VALUE);
		} else {
			content = readBytes(maxLength);
			truncated = true;
		}
		if (isHtml()) {
			retVal.append(content);
		} else {
			retVal.append("<pre>" + escape(content) + "</pre>");
		}
		if (truncated) {
			retVal.append("<br>\n" + escape(truncationMessage) + "<br>\n");
		}
		return retVal.toString();
	}

	String readBytes(int maxLength) throws IOException {
		InputStream is = getInputStream();
		java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[16384];
		int b;
		// Each write is clipped so the total never passes maxLength. With a maxLength of 20000,
		// the first 16384-byte read is written whole and the second adds only 3616 bytes.
		while (bos.size() < maxLength && (b = is.read(buf)) != -1) {
			bos.write(buf, 0, Math.min(b, maxLength - bos.size()));
		}
		is.close();
		// ISO-8859-1 maps each byte to one character, so any byte sequence decodes, but the part's
		// own charset is not applied.
		return new String(bos.toByteArray(), "iso-8859-1");
	}

	static String escape(String in) {
		if (in == null) {
			return "";
		}
		// The ampersand is replaced first, so the entities added by the later replacements are not
		// escaped again.
		return in.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
