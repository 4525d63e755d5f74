package venice.utils.editor;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTML;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.utils.mailer.Mailer;

/**
 * The HTML editor pane: what the user types in the pane it shows is what it reads, and an image
 * goes in where the user is typing; its full panel mails the editor in use (needs the Firebird
 * server, for the mail composer, and a display).
 */
public class EditorPaneTest {

	@BeforeClass
	public static void setUp() {
		File file = new File("target/editor-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
	}

	/** the text panes inside c, at any depth */
	static List<JTextPane> textPanes(Container c) {
		List<JTextPane> out = new ArrayList<JTextPane>();
		for (Component x : c.getComponents()) {
			if (x instanceof JTextPane)
				out.add((JTextPane) x);
			if (x instanceof Container)
				out.addAll(textPanes((Container) x));
		}
		return out;
	}

	@Test
	public void typedTextIsReadAndAnImageGoesWhereTheUserTypes() throws Exception {
		final String[] text = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				EditorPane pane = new EditorPane(true);
				List<JTextPane> shown = textPanes(pane);
				assertTrue("one text pane is shown: " + shown.size(), shown.size() == 1);
				JTextPane typed = shown.get(0);
				typed.replaceSelection("Dear Ann, see you soon");
				typed.setCaretPosition(typed.getDocument().getLength() - " see you soon".length());
				pane.new HTMLInsertAction(HTML.Tag.IMG, "<img src=\"file:/tmp/logo.png\">").actionPerformed(null);
				text[0] = pane.getText();
			}
		});
		String t = text[0];
		int img = t.indexOf("<img");
		assertTrue(t, t.indexOf("Dear Ann,") > -1 && img > t.indexOf("Dear Ann,") && t.indexOf("see you soon") > img);
	}

	@Test
	public void emailAfterGoingBackFromTheTemplatesMailsThePlainText() throws Exception {
		final String[] mailed = { "" };
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				EditorPaneFull full = new EditorPaneFull("");
				full.contents.setText("<html><body>First draft</body></html>");
				full.changeEditor("USE TEMPLATES");
				full.changeEditor("");
				full.contents.setText("<html><body>Final words for Ann</body></html>");
				full.openEmail();
				for (JTextPane t : textPanes(Mailer.getInstance()))
					mailed[0] += t.getText();
			}
		});
		assertTrue(mailed[0], mailed[0].contains("Final words for Ann"));
	}
}
