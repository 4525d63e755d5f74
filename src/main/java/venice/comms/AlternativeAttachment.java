/*
 * Presents a plain text body part and an HTML body part as one attachment. The text part goes to
 * the inherited Attachment state, and only the HTML part's data handler is kept here. getHtml
 * renders the HTML part, optionally after the inherited header information, and cuts it to
 * maxLength bytes when the inherited size exceeds that limit.
 */
package venice.comms;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.activation.DataHandler;
import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;

public class AlternativeAttachment extends Attachment {

    /**
     * Every getHtml call reads from this handler rather than from the text part passed to super.
     */
    DataHandler htmlHandler;

    public AlternativeAttachment (MimeBodyPart textPart, MimeBodyPart htmlPart) throws MessagingException {
        super(textPart);
        htmlHandler = htmlPart.getDataHandler();
    }

    /**
     * These type checks return true whatever the parts actually contain.
     */
    @Override
    public boolean isText() {
        return true;
    }
    
    @Override
    public boolean isPlainText() {
        return true;
    }

    @Override
    public boolean isHtml() {
        return true;
    }

    @Override
    public String getHtml(boolean withHeaders,
                          boolean showFullHeaders,
                          int maxLength,
                          String truncationMessage) throws IOException {
        StringBuffer retVal = new StringBuffer();
        if (withHeaders) {
            retVal.append(getHeaderInformation(showFullHeaders));
        }
        retVal.append(getHtml(maxLength, truncationMessage));
        return retVal.toString();
    }

    /**
     * The full content is returned only when maxLength is at least the inherited size. Otherwise
     * the stream is read in 16 KB chunks and cut at maxLength bytes.
     */
    String getHtml(int maxLength, String truncationMessage) throws IOException {
        // FIXME: Treated this as an html alternative throughout
        // but really should be able to handle both (and using same
        // input stream...)
        if (maxLength >= size) {
            try {
                // The cast requires the HTML part's content object to be a String.
                String retVal = (String)htmlHandler.getContent();
                return retVal;
            } catch (UnsupportedEncodingException uee) {
                // Fall back to reading the raw bytes as iso-8859-1
                InputStream is = htmlHandler.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int b;
                while ((b = is.read()) != -1) {
                    bos.write(b);
                }
                byte[] barray = bos.toByteArray();
                return new String(barray, "iso-8859-1");
            }
        }

        // Content is larger than maxLength: read only up to maxLength bytes
        int written = 0;
        InputStream decodedIS = null;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        decodedIS = htmlHandler.getInputStream();
        int b = 0;
        byte[] buf = new byte[16384];
        b = decodedIS.read(buf);
        // With a maxLength of 20000, a first chunk of 16384 bytes is kept whole. A second full
        // chunk exceeds the 3616 bytes still allowed, so only 3616 are written, written reaches
        // 20000, and the loop ends after one more read.
        while (b != -1 && written < maxLength) {
            if (b <= maxLength - written) {
                outStream.write(buf, 0, b);
                written += b;
            } else {
                outStream.write(buf, 0, maxLength - written);
                written = maxLength;
            }
            b = decodedIS.read(buf); // Read next part...
        }
        byte[] barray = outStream.toByteArray();
        String content;
        try {
            content = new String(barray, "iso-8859-1");
        } catch (UnsupportedEncodingException uee) {
            content = new String(barray, "iso-8859-1");
        }
        // The truncation message is added whenever this branch runs, even if the stream ended
        // before maxLength bytes.
        return (content + "\n"
                + truncationMessage + "\n"); // Signal truncation is happening
    }

}
