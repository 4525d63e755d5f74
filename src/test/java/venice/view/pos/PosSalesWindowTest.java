/*
 * Tests, against a new Firebird database, that the POS pane's download handler opens the import
 * window and that running that window moves a received sale file from the import folder to the
 * processed folder. The test writes a minimal message file, then on the Swing thread builds the
 * pane and calls its handler by reflection, and picks out the window that showed. It then runs
 * that window on the test thread and checks where the file ended up.
 */
package venice.view.pos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.utils.Utils;

/**
 * The desktop's POS Sales window: Download opens the window of received POS files, whose Process
 * takes each file in and moves it to the processed folder (needs the Firebird server on
 * localhost:3050 and a display; no mail server is needed).
 */
public class PosSalesWindowTest {

	@BeforeClass
	public static void newDatabase() {
		// nanoTime gives each run its own folder, so createTables starts from an empty database.
		File file = new File("target/pos-sales-test/" + System.nanoTime() + "/VENICE.FDB");
		// Set before UseDB.getInstance, so the location is in place when the instance is first
		// made.
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	@Test
	public void downloadProcessesTheReceivedFiles() throws Exception {
		// mkdirs lets the write succeed when the folder is absent; it is harmless when the folder
		// exists.
		new File(Utils.importPosDir).mkdirs();
		final File received = new File(Utils.importPosDir, "sale-1.xml");
		Files.write(received.toPath(), "<?xml version=\"1.0\"?><Message><MessageHeader><MessageType>PosSales</MessageType></MessageHeader></Message>".getBytes());
		// A one-element array lets the anonymous Runnable pass the found window out, since
		// captured locals must be effectively final.
		final Runnable[] importer = new Runnable[1];
		// invokeAndWait blocks until the Swing work is done, so importer[0] is set before the
		// assertion reads it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					Class<?> c = Class.forName("venice.btPOSPane");
					Constructor<?> k = c.getDeclaredConstructor();
					k.setAccessible(true);
					Object pane = k.newInstance();
					Method download = c.getDeclaredMethod("jButton1_actionPerformed", ActionEvent.class);
					download.setAccessible(true);
					// A null event is passed because the handler is called directly rather than
					// through a button press.
					download.invoke(pane, (ActionEvent) null);
					// If several showing btImportPOS windows exist, the last one found wins.
					for (Window w : Window.getWindows())
						if (w.isShowing() && w.getClass().getName().equals("venice.btImportPOS"))
							importer[0] = (Runnable) w;
					((Window) pane).dispose();
				} catch (Exception e) {
					// invokeAndWait rethrows this as an InvocationTargetException, which fails the
					// test.
					throw new RuntimeException(e);
				}
			}
		});
		assertNotNull(importer[0]);
		// run executes on the test thread, so processing has finished before the file checks.
		importer[0].run();
		((Window) importer[0]).dispose();
		assertFalse(received.exists());
		assertTrue(new File(Utils.processedPosDir, "sale-1.xml").exists());
	}
}
