package venice.view.notes;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JDesktopPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.view.searchForm;

/**
 * The note search form over the note list (needs the Firebird server on localhost:3050 and a
 * display).
 */
public class NoteSearchTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/note-search-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		UseDB.update("INSERT INTO TheNote (Note_Number, Title) VALUES (?, ?)", "N-1", "Selection of seeds");
		UseDB.update("INSERT INTO TheNote (Note_Number, Title) VALUES (?, ?)", "N-2", "Apple trees");
	}

	@Test
	public void titleWithTheWordSelectionIsFound() throws Exception {
		assertEquals(1, rowsFound("", "selection"));
	}

	@Test
	public void searchWithEmptyFieldsListsTheDefaultNotes() throws Exception {
		assertEquals(1, rowsFound("", ""));
	}

	/** the rows the note list shows after a search by note number and title */
	static int rowsFound(final String number, final String title) throws Exception {
		final int[] rows = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				noteList list = new noteList("", new JDesktopPane());
				searchNote form = new searchNote("", null, list);
				field(form, "searchField").setText(number);
				field(form, "searchField_1").setText(title);
				form.jButtonSearch_actionPerformed(null);
				rows[0] = list.sorter.getRowCount();
			}
		});
		return rows[0];
	}

	static JTextField field(searchForm form, String name) {
		try {
			Field f = searchForm.class.getDeclaredField(name);
			f.setAccessible(true);
			return (JTextField) f.get(form);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
