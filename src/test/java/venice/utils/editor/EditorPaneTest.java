package venice.utils.editor;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTML;

import org.junit.Test;

/**
 * The HTML editor pane: what the user types in the pane it shows is what it reads, and an image
 * goes in where the user is typing (needs a display).
 */
public class EditorPaneTest {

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
}
