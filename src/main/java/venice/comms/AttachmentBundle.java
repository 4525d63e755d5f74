package venice.comms;

import java.util.Vector;

/**
 * What MailUtilities.parseAttachments finds in a message: the message text (textPart, null when
 * the message has none) and every other part, in message order (allAttachments).
 */
public class AttachmentBundle {

	/**
	 * Once set it is kept; addParts never replaces it.
	 */
	public Attachment textPart = null;
	public Vector<Attachment> allAttachments = new Vector<Attachment>();

}
