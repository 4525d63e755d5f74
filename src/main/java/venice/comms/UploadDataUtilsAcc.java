package venice.comms;

import java.io.File;

import venice.utils.MessagesUtils;

/**
 * Sends the business data to the accountant: by mail when login is a mail account of the
 * EmailAccount table, otherwise into the local outbox folder of UploadService.
 */
public class UploadDataUtilsAcc {

	/**
	 * Exports the data (type MessagesUtils.UPLOAD_ACC_TYPE_ALL: every table; otherwise the
	 * accounting, sales and purchases tables) and mails it from login to recipient with text as
	 * the body. Runs on its own thread.
	 */
	public static void uploadSubsystemDataToAccountant(final String login, final String recipient,
			final String text, final int type) {
		new Thread() {
			public void run() {
				try {
					File file;
					// The null subsystem exports every table, under the file name prefix ALL.
					if (type == MessagesUtils.UPLOAD_ACC_TYPE_ALL) {
						file = UploadService.exportToOutbox(null, "ALL");
					} else {
						file = UploadService.exportToOutbox("ACC", "ACC");
					}
					if (file == null) {
						UploadDataUtils.tell("No data exported");
						return;
					}
					// Mail goes out only when both addresses contain '@'. Otherwise the file just
					// stays in the outbox and its path is shown.
					if (login != null && login.indexOf("@") > -1 && recipient != null && recipient.indexOf("@") > -1) {
						// The current time in milliseconds, appended to the header prefix to tell
						// this sending apart from other sends.
						String ref = Long.toString(System.currentTimeMillis());
						MailUtilities.sendEmail(login, recipient, MessagesUtils.MESSAGE_HEADER_B2B,
								MessagesUtils.MESSAGE_HEADER_PREFIX_B2B + ref, MessagesUtils.MESSAGE_HEADER + " " + file.getName(),
								text, file);
						UploadDataUtils.tell("Data sent to " + recipient);
					} else {
						UploadDataUtils.tell("Data exported to " + file.getAbsolutePath());
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					UploadDataUtils.tell("Sending the data failed: " + ex.getMessage());
				}
			}
		}.start();
	}
}
