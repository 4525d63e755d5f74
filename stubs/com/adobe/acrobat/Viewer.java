// A stand-in for the outside library Acrobat Viewer bean (com.adobe.acrobat), written from its
// callers; it hands the PDF work on to Apache PDFBox.
package com.adobe.acrobat;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * A PDF viewer component: shows one page at a time, scaled by the zoom factor, with buttons to
 * step through the pages. Pages are numbered from 0.
 */
public class Viewer extends JPanel {

	private PDDocument document;
	private int currentPage;
	private double zoom = 1.0;

	private final JLabel pageView = new JLabel("", SwingConstants.CENTER);
	private final JLabel pageLabel = new JLabel();
	private final JButton previous = new JButton("<");
	private final JButton next = new JButton(">");

	/**
	 * @param showToolBar whether to show the page buttons above the page
	 */
	public Viewer(boolean showToolBar) throws Exception {
		super(new BorderLayout());
		pageView.setVerticalAlignment(SwingConstants.TOP);
		add(new JScrollPane(pageView), BorderLayout.CENTER);
		if (showToolBar) {
			JPanel bar = new JPanel(new FlowLayout(FlowLayout.CENTER));
			bar.add(previous);
			bar.add(pageLabel);
			bar.add(next);
			add(bar, BorderLayout.NORTH);
		}
		ActionListener step = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int page = currentPage + (e.getSource() == previous ? -1 : 1);
				if (document != null && page >= 0 && page < document.getNumberOfPages()) {
					currentPage = page;
					try {
						showPage();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		};
		previous.addActionListener(step);
		next.addActionListener(step);
	}

	/**
	 * Reads the whole PDF from the stream (the caller may close it afterwards) and shows its first
	 * page.
	 */
	public void setDocumentInputStream(InputStream in) throws Exception {
		byte[] data = in.readAllBytes();
		closeDocument();
		document = Loader.loadPDF(data);
		currentPage = 0;
		showPage();
	}

	/**
	 * Sets the scale: 1.0 shows the page at its printed size.
	 */
	public void zoomTo(double zoom) throws Exception {
		this.zoom = zoom;
		showPage();
	}

	/**
	 * Shows the current page of the loaded document.
	 */
	public void activate() throws Exception {
		showPage();
	}

	/**
	 * Releases the loaded document and clears the view.
	 */
	public void deactivate() {
		closeDocument();
		currentPage = 0;
		pageView.setIcon(null);
		pageLabel.setText("");
	}

	public int getCurrentPage() throws Exception {
		return currentPage;
	}

	public int getPageCount() throws Exception {
		return document == null ? 0 : document.getNumberOfPages();
	}

	/**
	 * The text of one page (numbered from 0).
	 */
	public String getTextForPage(int page) throws Exception {
		if (document == null)
			return "";
		PDFTextStripper stripper = new PDFTextStripper();
		stripper.setStartPage(page + 1);
		stripper.setEndPage(page + 1);
		return stripper.getText(document);
	}

	/**
	 * Viewers here keep no list of their windows, so there is nothing to remove.
	 */
	public static void unregisterViewerWindow(Frame frame) {
	}

	private void showPage() throws IOException {
		if (document == null || document.getNumberOfPages() == 0) {
			pageView.setIcon(null);
			pageLabel.setText("");
			return;
		}
		pageView.setIcon(new ImageIcon(new PDFRenderer(document).renderImage(currentPage, (float) zoom)));
		pageLabel.setText((currentPage + 1) + " / " + document.getNumberOfPages());
		previous.setEnabled(currentPage > 0);
		next.setEnabled(currentPage < document.getNumberOfPages() - 1);
		revalidate();
		repaint();
	}

	private void closeDocument() {
		if (document == null)
			return;
		try {
			document.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		document = null;
	}
}
