package venice.comms;

import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;

/**
 * Essentially a wrapper for making an Attachment from a MimeBodyPart
 */
public class MBPAttachment extends Attachment {
    
    MimeBodyPart mbp;

    public MBPAttachment(MimeBodyPart part) throws MessagingException {
        super(part);
        mbp = part;
    }

    /**
     * Returns the same object passed to the constructor; no copy is made here.
     */
    @Override
    public MimeBodyPart getMimeBodyPart() {
        return mbp;
    }

}
