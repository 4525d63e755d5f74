/*
 * Opens the Bookmarks window and calls two of its button handlers directly. The first must show
 * the catalogue frame; the second must show the work order frame and hide the catalogue.
 * Visibility is read on the event thread right after each call, and the desktop's main frames are
 * closed afterwards.
 */
package venice.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.muranoDesktop;
import venice.db.UseDB;

/**
 * The desktop's Bookmarks window: each button leaves the open module for the one it names
 * (needs the Firebird server on localhost:3050 and a display).
 */
public class BookmarkFormTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/bookmark-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	@Test
	public void jobsBookmarkOpensTheJobsInPlaceOfTheCatalogue() throws Exception {
		final boolean[] shown = new boolean[3];
		SwingUtilities.invokeAndWait(() -> {
			btBookmarkForm bookmarks = new btBookmarkForm("Bookmarks", null);
			bookmarks.jButton3_actionPerformed(null);
			// Read straight after the call, before the next handler changes the desktop.
			shown[0] = muranoDesktop.catalogueFrame.isVisible();
			bookmarks.jButton6_actionPerformed(null);
			shown[1] = muranoDesktop.wrkOrderMFrame.isVisible();
			shown[2] = muranoDesktop.catalogueFrame.isVisible();
			// Closes the opened frames and the window so that no window stays open after the test.
			muranoDesktop.closeMainFrames();
			bookmarks.dispose();
		});
		assertTrue(shown[0]);
		assertTrue(shown[1]);
		assertFalse(shown[2]);
	}
}
