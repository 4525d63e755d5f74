/*
 * Shows an HTML file inside a scroll pane by placing one JEditorPane in its viewport. The
 * setupThePane overloads turn a file path into a file: URL, create the editor on first use and
 * load the page when the file exists. setupThePaneTxt replaces the editor with one holding given
 * text. Link clicks reach hyperlinkUpdate, which loads the linked page later on the event thread.
 */
package venice.utils;

import java.awt.Container;
import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

public class HtmlPane extends JScrollPane implements HyperlinkListener {
	public JEditorPane html;
	JViewport vp;
	public String htmlPaneName;
	public URL htmlPaneURL;

	public HtmlPane() {

	}

	public HtmlPane(String htmlPane, String filename) {
		setupThePane(htmlPane, filename);
	}

	public HtmlPane(String htmlPane, String filename, String defaultFilename) {
		setupThePane(htmlPane, filename, defaultFilename);
	}

	public void setEditable(boolean in) {
		html.setEditable(in);
	}

	public void setupThePane(String htmlPane, String filename,
			String defaultFilename) {
		setupThePane(htmlPane, filename, defaultFilename, this);
	}

	public void setupThePane(String htmlPane, String filename) {
		setupThePane(htmlPane, filename, this);
	}

	/**
	 * Stores the name only in htmlPaneName, which toString returns; Component's own name is not
	 * set.
	 */
	public void setName(String htmlPane) {
		htmlPaneName = htmlPane;
	}

	/**
	 * Falls back to defaultFilename when filename does not exist. If neither exists, the editor is
	 * still shown empty and htmlPaneURL keeps any earlier value.
	 */
	public void setupThePane(String htmlPane, String filename,
			String defaultFilename, HyperlinkListener hl) {
		htmlPaneName = htmlPane;
		boolean fileExists = false;
		try {
			File f = new File(filename);
			fileExists = f.exists();
			if (fileExists) {
				String s = f.getAbsolutePath();
				s = "file:" + s;
				htmlPaneURL = new URL(s);
			} else {
				if (defaultFilename != null && defaultFilename.length() > 0) {
					f = new File(defaultFilename);
					fileExists = f.exists();
					if (fileExists) {
						String s = f.getAbsolutePath();
						s = "file:" + s;
						htmlPaneURL = new URL(s);						
					}
				}
			}
			// The editor is created once, so later setups reuse it along with these settings.
			if (html == null) {

				html = new JEditorPane();

				html.putClientProperty("JEditorPane.honorDisplayProperties",
						Boolean.TRUE);
				html.putClientProperty("EditorPane.w3cLengthUnits", Boolean.TRUE);
				html.setEditable(false);

			}

			html.addHyperlinkListener(hl);

			html.setEditorKit(new HTMLEditorKit());

			if (fileExists)
				html.setPage(htmlPaneURL);

			this.vp = getViewport();
			// Clearing the viewport first leaves exactly one view in it.
			vp.removeAll();

			vp.add(html);

		}

		catch (MalformedURLException e) {
			System.err.println("Malformed URL: " + e);
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("IOException: " + e);
			e.printStackTrace();
		} catch (OutOfMemoryError e) {

		}
	}

	/**
	 * Splits off an anchor so only the file part is checked for existence. For example,
	 * "help.html#intro" becomes the file help.html and the URL file:<absolute path>#intro, opening
	 * the page at that anchor.
	 */
	public void setupThePane(String htmlPane, String filename,
			HyperlinkListener hl) {
		htmlPaneName = htmlPane;
		boolean fileExists = false;
		try {
			String filenameS[] = filename.split("#");
			String fileName = filename;
			String extension = "";
			if (filenameS.length > 1) {
				fileName = filenameS[0];
				extension = "#" + filenameS[1];
			}
			File f = new File(fileName);
			fileExists = f.exists();
			if (fileExists) {
				String s = f.getAbsolutePath();
				s = "file:" + s + extension;
				htmlPaneURL = new URL(s);
			}
			if (html == null) {

				html = new JEditorPane();
				html.putClientProperty("JEditorPane.honorDisplayProperties",
						Boolean.TRUE);
				html.putClientProperty("EditorPane.w3cLengthUnits", Boolean.TRUE);
				html.setEditable(false);

			}
			html.addHyperlinkListener(hl);
			html.setContentType("text/html");
			if (fileExists)
				html.setPage(htmlPaneURL);
			this.vp = getViewport();
			vp.removeAll();

			vp.add(html);

		}

		catch (MalformedURLException e) {
			System.err.println("Malformed URL: " + e);
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("IOException: " + e);
			e.printStackTrace();
		}

	}

	/**
	 * Always creates a fresh editor, which lacks the hyperlink listener and HTML client properties
	 * that setupThePane gives.
	 */
	public void setupThePaneTxt(String text) {
		try {

			html = new JEditorPane();

			html.setText(text);

			html.setEditable(false);

			this.vp = getViewport();
			vp.removeAll();

			vp.add(html);

		} catch (Exception e) {
		       
        }
		

	}

	public void hyperlinkUpdate(HyperlinkEvent hyperlinkEvent) {
		HyperlinkEvent.EventType type = hyperlinkEvent.getEventType();
		final URL url = hyperlinkEvent.getURL();

		if (type == HyperlinkEvent.EventType.ENTERED) {
			System.out.println("URL: " + url);
		} else if (type == HyperlinkEvent.EventType.ACTIVATED) {
			// Loading is deferred with invokeLater; if the page cannot be read, the previous
			// document is put back.
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					Document doc = html.getDocument();
					try {
						html.setPage(url);
					} catch (IOException ioException) {
						ioException.printStackTrace();
						html.setDocument(doc);
					}
				}
			};
			SwingUtilities.invokeLater(runner);
		}
	}

	/**
	 * Shows a wait cursor and hands loading to PageLoader, which restores the saved cursor
	 * afterwards.
	 */
	protected void linkActivated(URL u) {

		Cursor c = html.getCursor();

		Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

		html.setCursor(waitCursor);
		SwingUtilities.invokeLater(new PageLoader(u, c));
	}

	/**
	 * Runs twice. The first run loads url, beeping and restoring the old document on failure, then
	 * clears url and queues itself again. The second run finds url null, restores the saved cursor
	 * and repaints the parent.
	 */
	class PageLoader implements Runnable {

		PageLoader(URL u, Cursor c) {
			this.url = u;
			this.cursor = c;
		}

		@Override
		public void run() {

			if (url == null) {
				html.setCursor(cursor);

				Container parent = html.getParent();

				parent.repaint();
			} else {

				Document doc = html.getDocument();

				try {

					html.setPage(url);

				} catch (IOException ioe) {

					html.setDocument(doc);

					getToolkit().beep();

				} finally {

					url = null;

					SwingUtilities.invokeLater(this);

				}
			}
		}

		URL url;

		Cursor cursor;

	}

	public String toString() {
		return htmlPaneName;
	}
}
