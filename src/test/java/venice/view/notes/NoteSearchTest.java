/*
 * Tests the note search form, the removal of a notebook's links, and how new categories reach the
 * picker list, against a Firebird database made fresh for this class. The setup stores two notes,
 * and rowsFound builds a note list with its search form on the event thread, fills both fields
 * through InfoSearchTest.field, and returns the rows shown. The other tests insert link rows for
 * two notebooks, or save categories through two different forms, then check the tables or
 * noteGroupList.groupList.
 */
package venice.view.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.view.info.InfoSearchTest;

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
		// Only N-1's title holds the word "Selection", so the title search can tell the two notes
		// apart.
		UseDB.update("INSERT INTO TheNote (Note_Number, Title) VALUES (?, ?)", "N-1", "Selection of seeds");
		UseDB.update("INSERT INTO TheNote (Note_Number, Title) VALUES (?, ?)", "N-2", "Apple trees");
	}

	@Test
	public void titleWithTheWordSelectionIsFound() throws Exception {
		// The lowercase "selection" is expected to find "Selection of seeds", so the title search
		// must ignore case.
		assertEquals(1, rowsFound("", "selection"));
	}

	@Test
	public void searchWithEmptyFieldsListsTheDefaultNotes() throws Exception {
		// With both fields empty the list is expected to show one row, not both stored notes.
		assertEquals(1, rowsFound("", ""));
	}

	@Test
	public void linkRemovedFromOneNotebookOrCategoryStaysInTheOther() throws Exception {
		UseDB.update("INSERT INTO NoteCategory (Name, Description) VALUES (?, ?)", "Garden", "");
		// NB-1 and NB-2 get the same three links: to the Garden category, to a Recipe tab, and to
		// note N-1.
		for (String k : new String[] { "NB-1", "NB-2" }) {
			UseDB.update("INSERT INTO NotebookCategoryX (Notebook_ID, Note_Category) VALUES (?, ?)", k, "Garden");
			UseDB.update("INSERT INTO TabNotebookX (Notebook_ID, Name) VALUES (?, ?)", k, "Recipe");
			UseDB.update("INSERT INTO NoteCategoryX (Category, Note_Number) VALUES (?, ?)", k, "N-1");
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// in each pane of NB-1 the row is picked, then Delete
				noteGroupCatDetailsP categories = new noteGroupCatDetailsP("NB-1", null);
				categories.theEntryPanel.getTable().setRowSelectionInterval(0, 0);
				categories.L3PPressed("Entry");
				noteTabCatDetailsP types = new noteTabCatDetailsP("NB-1", null);
				types.theEntryPanel.getTable().setRowSelectionInterval(0, 0);
				types.L3PPressed("Entry");
				noteProdGroupDetailsP notes = new noteProdGroupDetailsP("NB-1", null);
				notes.theEntryPanel.getTable().setRowSelectionInterval(0, 0);
				notes.L3PPressed("Entry");
			}
		});
		// Each pair is a link table and its notebook column. The first argument of assertEquals
		// names the table in the failure message.
		for (String[] t : new String[][] { { "NotebookCategoryX", "Notebook_ID" }, { "TabNotebookX", "Notebook_ID" }, { "NoteCategoryX", "Category" } }) {
			assertEquals(t[0], 0, UseDB.query("SELECT * FROM " + t[0] + " WHERE " + t[1] + "=?", "NB-1").size());
			// NB-2's row must survive, so a delete may not match on the shared category or note
			// alone.
			assertEquals(t[0], 1, UseDB.query("SELECT * FROM " + t[0] + " WHERE " + t[1] + "=?", "NB-2").size());
		}
	}

	@Test
	public void newCategoryIsOfferedByThePickersOnceSaved() throws Exception {
		final String[] names = { "Herbs", "Roses" };
		// Pass 0 saves "Herbs" through noteGroupDetailsPane and pass 1 saves "Roses" through the
		// newNoteGroupDetails dialog.
		for (int i = 0; i < 2; i++) {
			final int form = i;
			// a picker has loaded the categories, then a new one is saved on either category form
			noteGroupList.fillGroupList();
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (form == 0) {
						noteGroupDetailsPane pane = new noteGroupDetailsPane(null, null);
						((javax.swing.text.JTextComponent) pane.feildLHProduct.get("Name")).setText(names[form]);
						pane.savePPressed("Category");
					} else {
						newNoteGroupDetails dialog = new newNoteGroupDetails(null, new noteGroupPane());
						((javax.swing.text.JTextComponent) dialog.feildLHProduct.get("Name")).setText(names[form]);
						dialog.savePressed();
					}
				}
			});
			noteGroupList.fillGroupList();
			assertTrue(names[form], noteGroupList.groupList.contains(names[form]));
		}
	}

	/** the rows the note list shows after a search by note number and title */
	static int rowsFound(final String number, final String title) throws Exception {
		final int[] rows = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				noteList list = new noteList("", new JDesktopPane());
				searchNote form = new searchNote("", null, list);
				// searchNote is reached through InfoSearchTest.field, which reads the fields
				// declared on searchForm.
				InfoSearchTest.field(form, "searchField").setText(number);
				InfoSearchTest.field(form, "searchField_1").setText(title);
				form.jButtonSearch_actionPerformed(null);
				rows[0] = list.sorter.getRowCount();
			}
		});
		return rows[0];
	}
}
