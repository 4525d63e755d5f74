package venice.comms;

import java.io.File;

/**
 * STAND-IN: no cloud storage service is connected. "Connecting" makes the local exchange folders
 * (UploadService.outboxDir and UploadService.inboxDir under the data folder) that take the place
 * of the shared cloud folder; files are put there and taken from there by hand or by mail.
 */
public class DropboxActivity {

	/**
	 * Connects this client; true when the local exchange folders are ready.
	 */
	public static boolean dropvoxConnect() {
		return localFolders();
	}

	/**
	 * Connects the accountant's side; true when the local exchange folders are ready.
	 */
	public static boolean dropvoxConnectApp() {
		return localFolders();
	}

	static boolean localFolders() {
		File out = new File(UploadService.outboxDir());
		File in = new File(UploadService.inboxDir());
		out.mkdirs();
		in.mkdirs();
		System.out.println("No cloud service: local folders " + out.getAbsolutePath() + " and "
				+ in.getAbsolutePath() + " are used instead");
		return out.isDirectory() && in.isDirectory();
	}
}
