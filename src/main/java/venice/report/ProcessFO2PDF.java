/*
 * An identity JAXP transformer parses the FO file and passes its SAX events to FOP's handler,
 * which writes PDF into a buffered stream that try-with-resources closes at the end.
 */
package venice.report;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;

/**
 * Renders an XSL-FO file (as HtmlPDFTransform writes them) to a PDF file with Apache FOP.
 */
public class ProcessFO2PDF {

	public static void convertFO2PDF(File fo, File pdf) throws Exception {
		// Relative references in the FO, such as images, resolve against the FO file's folder; the
		// absolute form keeps a bare file name from having a null parent.
		FopFactory fopFactory = FopFactory.newInstance(fo.getAbsoluteFile().getParentFile().toURI());
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pdf))) {
			Fop fop = fopFactory.newFop(MimeConstants.MIME_PDF, out);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.transform(new StreamSource(fo), new SAXResult(fop.getDefaultHandler()));
		}
	}
}
