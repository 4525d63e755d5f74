package venice.report;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.Barcode39;
import com.lowagie.text.pdf.BarcodeEAN;
import com.lowagie.text.pdf.BarcodeEANSUPP;
import com.lowagie.text.pdf.BarcodeInter25;
import com.lowagie.text.pdf.BarcodePostnet;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

public class PrintBarCode {

	/**
	 * The PDF document opened by the constructor, shared by the instance methods and closed only
	 * by finalise.
	 */
	Document document;
	/**
	 * Direct content of the constructor's writer; every instance barcode method passes it to
	 * createImageWithBarcode, so it stays null if the constructor failed.
	 */
	PdfContentByte cb;

	/** Creates a new instance of PrintBarCode */
	PrintBarCode(String filename) {
		// Opens an A4 page with 50-point margins on every side; the document must be opened before
		// getDirectContent is read, and any failure is only printed, leaving the fields possibly
		// unset.
		try {
			document = new Document(PageSize.A4, 50, 50, 50, 50);
			PdfWriter writer = PdfWriter.getInstance(document,
					new FileOutputStream(filename));
			document.open();
			cb = writer.getDirectContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders Code 39 with extended mode on, so full ASCII can be encoded, and with the start/stop
	 * asterisks left out of the human-readable text; null colors mean library defaults.
	 */
	Image barCode39(String code, boolean extended) throws Exception {

		Barcode39 code39 = new Barcode39();
		code39.setCode(code);

		code39.setStartStopText(false);
		code39.setExtended(true);
		return code39.createImageWithBarcode(cb, null, null);
	}

	/**
	 * Code 128 image with all library defaults.
	 */
	Image barCode128(String code) throws Exception {
		Barcode128 code128 = new Barcode128();
		code128.setCode(code);

		return code128.createImageWithBarcode(cb, null, null);
	}

	Image barCodeEAN(String code, int type) throws Exception {
		BarcodeEAN codeEAN = new BarcodeEAN();
		BarcodeEAN codeSUPP = new BarcodeEAN();
		codeEAN.setCode(code);

		codeEAN.createTemplateWithBarcode(cb, null, java.awt.Color.blue);
		switch (type) {
		case 1: {
			codeSUPP.setCodeType(BarcodeEAN.SUPP5);
			codeSUPP.setBaseline(-2);

			codeSUPP.setCode(code);
			BarcodeEANSUPP codeEANSUPP = new BarcodeEANSUPP(codeEAN, codeSUPP);

			return codeEAN.createImageWithBarcode(cb, null, null);
		}
		// Any type other than 1 is rendered as EAN-13.
		default:
			codeEAN.setCodeType(BarcodeEAN.EAN13);
			return codeEAN.createImageWithBarcode(cb, null, null);
		}

	}

	/**
	 * Builds an AWT image rather than a PDF image, so no writer is needed; white is passed as the
	 * bar color and black as the background.
	 */
	public static java.awt.Image barCodeEANawt(String code) throws Exception {
		BarcodeEAN codeEAN = new BarcodeEAN();
		codeEAN.setCodeType(BarcodeEAN.EAN13);
		codeEAN.setStartStopText(true);
		codeEAN.setCode(code);
		return codeEAN.createAwtImage(java.awt.Color.white, java.awt.Color.black);
	}

	/**
	 * This method creates a thumbnail and saves it
	 */
	public static void saveImage(String code, int thumbWidth, int thumbHeight,
			String outFileName) throws Exception {
		// The barcode is stretched to exactly thumbWidth by thumbHeight regardless of its aspect
		// ratio, and both sizes must be positive or BufferedImage throws.
		java.awt.Image image = barCodeEANawt(code);
		// Make a BufferedImage and paint the sourceImage on it
		BufferedImage thumbImage = new BufferedImage(thumbWidth, thumbHeight,
				BufferedImage.TYPE_INT_RGB);

		Graphics2D graphics2D = thumbImage.createGraphics();
		// Set the quality hint to bilinear interpolation
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// Draw a scaled version of the image into the Buffered Image
		graphics2D.drawImage(image, 0, 0, thumbWidth, thumbHeight, null);
		// This code saves the sourceImage as a png file
		javax.imageio.ImageIO.write(thumbImage, "png",
				new File(outFileName));
	}

	/**
	 * Interleaved 2 of 5 with a check digit appended by the library.
	 */
	Image barCodeInter25(String code) throws Exception {
		BarcodeInter25 codeInter25 = new BarcodeInter25();
		codeInter25.setGenerateChecksum(true);
		codeInter25.setCode(code);
		return codeInter25.createImageWithBarcode(cb, null, null);
	}

	/**
	 * POSTNET by default, PLANET when the flag is set.
	 */
	Image barCodePostnet(String code, boolean planet) throws Exception {
		BarcodePostnet codePostnet = new BarcodePostnet();
		codePostnet.setCode(code);
		if (planet == true)
			codePostnet.setCodeType(BarcodePostnet.PLANET);
		return codePostnet.createImageWithBarcode(cb, null, null);
	}

	/* methods and functions using this class */

	public static void printBarCode(String code, String text, String filename) {
		// Builds its own document and writer, independent of the instance fields, so it can be
		// called without a constructed object.
		Document document = new Document(PageSize.A4, 50, 50, 50, 50);
		try {
			PdfWriter writer = PdfWriter.getInstance(document,
					new FileOutputStream(filename));
			document.open();
			PdfContentByte cb = writer.getDirectContent();
			cb.createTemplate(0, 0);

			// Two borderless, centered columns of fixed 100-point height, so each row pairs a
			// barcode with its label.
			PdfPTable table = new PdfPTable(2);
			table.setWidthPercentage(100);

			table.getDefaultCell().setBorder(0);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.getDefaultCell().setFixedHeight(100);

			// Try EAN-13, then EAN-8, then Code 128, then Code 39
			Image image = null;
			// Each symbology is tried in turn, and only if building the previous image throws; an
			// exception from the last one skips straight to the outer catch, so nothing is added
			// to the document.
			try {
				BarcodeEAN codeEAN = new BarcodeEAN();

				codeEAN.setCodeType(BarcodeEAN.EAN13);
				codeEAN.setCode(code);
				image = codeEAN.createImageWithBarcode(cb, null, null);
			} catch (Exception ex1) {
				try {
					BarcodeEAN codeEAN = new BarcodeEAN();

					codeEAN.setCodeType(BarcodeEAN.EAN8);
					codeEAN.setCode(code);
					image = codeEAN.createImageWithBarcode(cb, null, null);
				} catch (Exception ex2) {
					try {
						Barcode128 codeCode128 = new Barcode128();

						codeCode128.setCodeType(Barcode128.CODE128);
						codeCode128.setCode(code);
						image = codeCode128.createImageWithBarcode(cb, null,
								null);

					} catch (Exception ex3) {
						Barcode39 codeCode39 = new Barcode39();

						codeCode39.setCodeType(Barcode39.CODABAR);
						codeCode39.setCode(code);
						image = codeCode39.createImageWithBarcode(cb, null,
								null);
					}
				}
			}

			if (image != null) {
				// The first two rows fit the barcode into 200 by 100 points and show only the
				// first text line in 42-point bold.
				image.scaleToFit(200, 100);

				Chunk c = new Chunk(text, FontFactory.getFont("Helvetica", 26,
						Font.BOLD, Color.black));

				// With no newline in text, t2[0] is the whole string, and an empty text still
				// yields one empty element.
				String[] t2 = text.split("\n");
				Chunk c2 = new Chunk(t2[0], FontFactory.getFont("Helvetica", 42,
						Font.BOLD, Color.black));

				table.addCell(new Phrase(new Chunk(image, 0, 0)));
				table.addCell(new Phrase(c2));

				table.addCell(new Phrase(new Chunk(image, 0, 0)));
				table.addCell(new Phrase(c2));

				// The remaining five rows fit the barcode into 140 by 70 points and carry the full
				// text in 26-point bold.
				image.scaleToFit(140, 70);

				table.addCell(new Phrase(new Chunk(image, 0, 0)));
				table.addCell(new Phrase(c));
				table.addCell(new Phrase(new Chunk(image, 0, 0)));
				table.addCell(new Phrase(c));
				table.addCell(new Phrase(new Chunk(image, 0, 0)));
				table.addCell(new Phrase(c));
				table.addCell(new Phrase(new Chunk(image, 0, 0)));
				table.addCell(new Phrase(c));
				table.addCell(new Phrase(new Chunk(image, 0, 0)));
				table.addCell(new Phrase(c));
			}

			document.add(table);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closed outside the try so it runs whether or not building the content succeeded.
		document.close();
	}

	/**
	 * Not Object.finalize, so the runtime never calls it, and callers must invoke it to finish the
	 * PDF opened by the constructor.
	 */
	protected void finalise() {
		document.close();
	}
}
