// A stand-in for the outside library Ekit (com.hexidec.ekit), written from its callers.
package com.hexidec.ekit;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The editing core of an EkitPane: a JTextPane that edits HTML through an HTMLEditorKit.
 */
public class EkitCore {

	private static final String BREAK_ACTION = "ekit-insert-br";

	private final JTextPane textPane = new JTextPane();
	private final HTMLEditorKit kit = new HTMLEditorKit();

	EkitCore() {
		textPane.setEditorKit(kit);
		textPane.setDocument(kit.createDefaultDocument());
		textPane.getActionMap().put(BREAK_ACTION, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				insertBreak();
			}
		});
	}

	public JTextPane getTextPane() {
		return textPane;
	}

	HTMLEditorKit getEditorKit() {
		return kit;
	}

	/**
	 * With true, Enter inserts a line break (BR) in the current paragraph; with false, Enter starts
	 * a new paragraph as usual.
	 */
	public void setEnterKeyIsBreak(boolean isBreak) {
		InputMap map = textPane.getInputMap();
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		if (isBreak)
			map.put(enter, BREAK_ACTION);
		else
			map.put(enter, DefaultEditorKit.insertBreakAction);
	}

	private void insertBreak() {
		if (!textPane.isEditable())
			return;
		HTMLDocument doc = (HTMLDocument) textPane.getDocument();
		int pos = textPane.getCaretPosition();
		try {
			textPane.replaceSelection("");
			pos = textPane.getCaretPosition();
			kit.insertHTML(doc, pos, "<br>", 0, 0, HTML.Tag.BR);
			textPane.setCaretPosition(pos + 1);
		} catch (BadLocationException ex) {
			textPane.getToolkit().beep();
		} catch (IOException ex) {
			textPane.getToolkit().beep();
		}
	}

	/**
	 * Replaces the document's contents with the given HTML text. A charset the text declares is
	 * ignored, as the text is already decoded.
	 */
	public void setDocumentText(String text) {
		textPane.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		textPane.setText(text);
		textPane.setCaretPosition(0);
	}

	/**
	 * Replaces the document with the HTML file's contents. Relative links and images resolve
	 * against the file's folder.
	 */
	public void loadDocument(File file) throws IOException, BadLocationException {
		HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();
		doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		doc.setBase(file.getAbsoluteFile().getParentFile().toURI().toURL());
		Reader in = new FileReader(file);
		try {
			kit.read(in, doc, 0);
		} finally {
			in.close();
		}
		textPane.setDocument(doc);
		textPane.setCaretPosition(0);
	}
}
