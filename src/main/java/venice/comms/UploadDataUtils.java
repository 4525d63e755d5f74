package venice.comms;

import java.io.File;

import javax.swing.SwingUtilities;

import venice.view.utils.AOptionPane;

/**
 * The upload/download menu actions of the subsystem windows (subsystem codes INV, CRM, SLS,
 * ACC), over the local exchange folders of UploadService.
 */
public class UploadDataUtils {

	/**
	 * Exports the subsystem's data to a file in the outbox folder.
	 */
	public static void uploadSubsystemData(final String subsystem) {
		// The export runs on its own thread so the menu action returns at once; the result is
		// reported through tell.
		new Thread() {
			public void run() {
				File file = null;
				try {
					// The subsystem code is also the file name prefix, which is what
					// requestSubsystemData matches on.
					file = UploadService.exportToOutbox(subsystem, subsystem);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// file is null both when the export threw and when it wrote no file.
				tell(file == null ? "No data exported" : "Data exported to " + file.getAbsolutePath());
			}
		}.start();
	}

	/**
	 * Imports the newest file named subsystem* from the inbox folder; reset replaces the rows
	 * of the tables it holds, otherwise they are merged.
	 */
	public static void requestSubsystemData(final String subsystem, final boolean reset) {
		// listFiles gives null when the inbox folder is missing; that ends up as the "No data"
		// message.
		File[] files = new File(UploadService.inboxDir()).listFiles();
		File newest = null;
		if (files != null) {
			for (File f : files) {
				// Prefix match: "ACC" also matches any other name that starts with ACC. On equal
				// modification times the file listed first is kept.
				if (f.isFile() && f.getName().startsWith(subsystem)
						&& (newest == null || f.lastModified() > newest.lastModified())) {
					newest = f;
				}
			}
		}
		if (newest == null) {
			tell("No " + subsystem + " data in " + new File(UploadService.inboxDir()).getAbsolutePath());
			return;
		}
		// The folder scan runs on the caller's thread; only the import itself runs on the worker
		// thread.
		final File file = newest;
		new Thread() {
			public void run() {
				UploadService.importFile(file, reset);
				tell("Data imported from " + file.getName());
			}
		}.start();
	}

	static void tell(final String message) {
		System.out.println(message);
		// tell is called from worker threads, so the dialog is handed to the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				AOptionPane.showMessageDialog(message);
			}
		});
	}
}
