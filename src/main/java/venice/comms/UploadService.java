package venice.comms;

import java.io.File;
import java.util.Arrays;

import javax.mail.internet.MimeMessage;

import venice.utils.SystemUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;

/**
 * Moves data files between this program and the other side (server, accountant, phone). No
 * cloud service is used: files sent go to the local outbox folder (outboxDir), files received are
 * taken from the local inbox folder (inboxDir) or from mail attachments, and are imported with
 * SystemUtils.importFromSCVFileAll.
 */
public class UploadService {

	/** Folder the export files are written to. */
	public static String outboxDir() {
		// Plain concatenation, so Utils.mailOutbox must end with a separator for Upload/ to be a
		// folder inside it.
		return Utils.mailOutbox + "Upload/";
	}

	/** Folder the received data files are read from; imported ones move to processed/ in it. */
	public static String inboxDir() {
		return Utils.mailInbox + "Upload/";
	}

	/**
	 * True when a server connection is set up (setting SERVER_TYPE_ACC).
	 */
	public static boolean canUpload() {
		String type = ConfigureAttr.readSetting("SERVER_TYPE_ACC");
		// An empty setting counts as not set up, the same as a missing one.
		return type != null && type.length() > 0;
	}

	/**
	 * Imports the data file fileName from the inbox folder, replacing the rows of the tables it
	 * holds when reset. False when the file is not there.
	 */
	public static boolean uploadDataFromPcCSVorXML(boolean reset, String fileName) {
		File file = new File(inboxDir(), fileName);
		if (!file.exists()) {
			System.out.println("No data file " + file.getAbsolutePath());
			return false;
		}
		// Merging or resetting is left to importFile; afterwards the file is no longer in the
		// inbox.
		importFile(file, reset);
		return true;
	}

	/**
	 * Imports (merges) every .csv and .txt file waiting in the inbox folder, oldest first.
	 * Returns the number of files imported.
	 */
	public static int uploadDataFromAndroid() {
		File dir = new File(inboxDir());
		File[] files = dir.listFiles();
		if (files == null) {
			return 0;
		}
		// Oldest first, so when merging, the rows of newer files are applied after those of older
		// ones.
		Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
		int n = 0;
		for (File f : files) {
			String name = f.getName().toLowerCase();
			// The processed/ folder is skipped as a non-file. Other file types stay in the inbox
			// and are not counted.
			if (f.isFile() && (name.endsWith(".csv") || name.endsWith(".txt"))) {
				importFile(f, false);
				n++;
			}
		}
		return n;
	}

	/**
	 * Saves the attachments of msg into saveDir (the inbox folder when null) and imports the
	 * .csv and .txt ones, replacing the rows of their tables when reset is true (merging when
	 * null or false). Returns the number of files imported.
	 */
	public static int processEmail(MimeMessage msg, File saveDir, Boolean reset) {
		int n = 0;
		try {
			AttachmentBundle ab = MailUtilities.parseAttachments(msg);
			if (ab == null) {
				return 0;
			}
			// The folder is created if needed; a caller's saveDir must be writable.
			File dir = (saveDir == null) ? new File(inboxDir()) : saveDir;
			dir.mkdirs();
			for (Attachment at : ab.allAttachments) {
				// getName drops any path given in the attachment name, so the file is always
				// written directly into dir.
				String name = new File(at.getName()).getName();
				if (name.length() == 0) {
					continue;
				}
				File file = new File(dir, name);
				// A file of the same name already in dir is written over.
				at.saveContent(file);
				String lower = name.toLowerCase();
				if (lower.endsWith(".csv") || lower.endsWith(".txt")) {
					// A null reset means merge.
					importFile(file, reset != null && reset.booleanValue());
					n++;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return n;
	}

	/**
	 * Imports file and moves it to the processed/ folder beside it.
	 */
	static void importFile(File file, boolean reset) {
		System.out.println("Importing " + file.getAbsolutePath() + (reset ? " (reset)" : " (merge)"));
		SystemUtils.importFromSCVFileAll(file.getAbsolutePath(), reset);
		File done = new File(file.getParentFile(), "processed");
		done.mkdirs();
		File target = new File(done, file.getName());
		// A file of the same name already processed is replaced, so processed/ keeps the latest
		// import.
		if (target.exists()) {
			target.delete();
		}
		SystemUtils.moveFile(file, target);
	}

	/**
	 * Exports the data of subsystem (INV, CRM, SLS or ACC; null or empty for all) to a new file
	 * named name_yyyyMMdd-HHmmss.csv in the outbox folder and returns it, null when nothing was
	 * written.
	 */
	static File exportToOutbox(String subsystem, String name) {
		File dir = new File(outboxDir());
		dir.mkdirs();
		// The stamp has one-second resolution, so two exports of the same name within one second
		// get the same file name.
		String stamp = new java.text.SimpleDateFormat("yyyyMMdd-HHmmss").format(new java.util.Date());
		File out = new File(dir, name + "_" + stamp + ".csv");
		if (subsystem == null || subsystem.length() == 0) {
			SystemUtils.exportToSCVDataFileAll(out.getAbsolutePath());
		} else {
			SystemUtils.exportToSCVDataFile(out.getAbsolutePath(), "", subsystem);
		}
		// Null when the export call created no file.
		return out.exists() ? out : null;
	}
}
