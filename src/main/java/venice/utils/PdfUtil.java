package venice.utils;

import java.io.File;

import venice.report.PDFReader;
import venice.report.ReportUtils;
import venice.view.organizer.FileAttachmentTableModel;

/**
 * Turns the HTML of a note into a PDF file: to view it, to rewrite a saved one, or to attach a
 * new one to a record.
 */
public class PdfUtil {

	/**
	 * Writes the PDF to filename and shows it in the PDF viewer.
	 */
	public static void createPdf(String htmlData, String filename) {
		ReportUtils.createPdfA(htmlData, filename);
		try {
			// A failure in the viewer is only printed; the PDF stays written.
			PDFReader.showFile(filename, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Rewrites the PDF at filename from the HTML.
	 */
	public static void updatePdf(String htmlData, String filename) {
		ReportUtils.createPdfA(htmlData, filename);
	}

	/**
	 * Writes the PDF to filename and attaches it (copied into the record's notes folder) to the
	 * record entryId of entryType, for example "NoteFiles" and a note id.
	 */
	public static void savePdf(String htmlData, String filename, String entryType, String entryId) {
		ReportUtils.createPdfA(htmlData, filename);
		File file = new File(filename);
		// Nothing is attached when the PDF was not written.
		if (file.exists()) {
			FileAttachmentTableModel.addFile(file, entryType, entryId);
		}
	}
}
