package venice.utils.editor;

import java.io.File;
import java.io.StringWriter;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;

/**
 * Helpers for the HTML of single elements of an editor document and of HTML strings.
 */
public class HTMLUtils {

    /**
     * The element's HTML; with includeSelf false only its children are written, without the
     * element's own tags (a leaf gives its text).
     */
    public static String getElementHTML(Element el, boolean includeSelf) {
        StringWriter out = new StringWriter();
        try {
            // A leaf has no children, so it is always written whole, even when includeSelf is
            // false.
            if (includeSelf || el.isLeaf()) {
                new ElementWriter(out, el).write();
            } else {
                // Each child gets its own writer, and the outputs are joined in child order.
                for (int i = 0; i < el.getElementCount(); i++)
                    new ElementWriter(out, el.getElement(i)).write();
            }
        } catch (Exception ex) {
            // Errors are only printed, so the caller gets whatever was written before the failure,
            // possibly an empty string.
            ex.printStackTrace();
        }
        return out.toString();
    }

    /** Removes the element with its text from its document. */
    public static void removeElement(Element el) throws BadLocationException {
        Document doc = el.getDocument();
        // HTMLDocument removes the element's structure along with its text; other documents only
        // lose the text range.
        if (doc instanceof HTMLDocument) {
            ((HTMLDocument) doc).removeElement(el);
            return;
        }
        int start = el.getStartOffset();
        // Capped for the same reason as in ElementWriter, since the last end offset can be one
        // past the length.
        int end = Math.min(el.getEndOffset(), doc.getLength());
        if (end > start)
            doc.remove(start, end - start);
    }

    /**
     * Puts an image of the file at the start of the HTML body (at the start of the text when
     * there is no body tag).
     */
    public static String addImageToHTML(String text, String filename) {
        String img = "<img src=\"file://" + new File(filename).getAbsolutePath() + "\">";
        // The tag is found case-insensitively, so "<BODY bgcolor=x>hi" becomes "<BODY
        // bgcolor=x>\n<img ...>hi".
        int start = text.toLowerCase().indexOf("<body");
        int end = start > -1 ? text.indexOf('>', start) : -1;
        if (end > -1)
            return text.substring(0, end + 1) + "\n" + img + text.substring(end + 1);
        // With no body tag, or a body tag that is never closed, the image goes before all of the
        // text.
        return img + text;
    }
}
