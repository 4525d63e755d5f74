// A stand-in for the outside library Ekit (com.hexidec.ekit), written from its callers.
package com.hexidec.ekit;

import java.awt.BorderLayout;
import java.io.File;
import java.net.URL;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * An HTML editor panel: an EkitCore text pane in a scroll pane, with an optional tool bar of
 * bold, italic and underline buttons.
 */
public class EkitPane extends JPanel {

	private final EkitCore ekitCore = new EkitCore();

	/**
	 * @param sDocument         path of an HTML file to open, or null
	 * @param sStyleSheet       path of a CSS file added to the document's styles, or null
	 * @param sRawDocument      HTML text to show (when no file is given), or null
	 * @param urlStyleSheet     URL of a CSS file added to the document's styles, or null
	 * @param includeToolBar    whether to show the formatting tool bar
	 * @param includeViewSource not used: the pane has no source view
	 * @param includeMenuIcons  not used: the pane has no menus
	 * @param modeExclusive     not used
	 * @param sLang             not used: the tool bar tips are in English
	 * @param sCtry             not used
	 * @param base64            not used: documents are plain HTML
	 * @param debugOn           not used
	 * @param spellCheck        not used: the caller attaches its own spell checker
	 * @param multibar          not used: there is one tool bar
	 * @param enterBreak        whether Enter inserts a line break instead of a new paragraph
	 */
	public EkitPane(String sDocument, String sStyleSheet, String sRawDocument, URL urlStyleSheet,
			boolean includeToolBar, boolean includeViewSource, boolean includeMenuIcons,
			boolean modeExclusive, String sLang, String sCtry, boolean base64, boolean debugOn,
			boolean spellCheck, int multibar, boolean enterBreak) {
		super(new BorderLayout());
		JTextPane textPane = ekitCore.getTextPane();

		if (sDocument != null) {
			try {
				ekitCore.loadDocument(new File(sDocument));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (sRawDocument != null) {
			textPane.setText(sRawDocument);
		}

		StyleSheet styles = ((HTMLDocument) textPane.getDocument()).getStyleSheet();
		try {
			if (sStyleSheet != null)
				styles.importStyleSheet(new File(sStyleSheet).toURI().toURL());
			if (urlStyleSheet != null)
				styles.importStyleSheet(urlStyleSheet);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		ekitCore.setEnterKeyIsBreak(enterBreak);

		if (includeToolBar) {
			JToolBar toolBar = new JToolBar();
			toolBar.setFloatable(false);
			addTool(toolBar, new StyledEditorKit.BoldAction(), "B", "Bold");
			addTool(toolBar, new StyledEditorKit.ItalicAction(), "I", "Italic");
			addTool(toolBar, new StyledEditorKit.UnderlineAction(), "U", "Underline");
			add(toolBar, BorderLayout.NORTH);
		}
		add(new JScrollPane(textPane), BorderLayout.CENTER);
	}

	private void addTool(JToolBar toolBar, Action action, String text, String tip) {
		action.putValue(Action.NAME, text);
		toolBar.add(action).setToolTipText(tip);
	}

	public EkitCore getEkitCore() {
		return ekitCore;
	}
}
