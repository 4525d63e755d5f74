package venice.utils.editor;

import java.io.Writer;

import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLWriter;

/**
 * HTMLWriter that writes one element of an HTMLDocument: its start tag, its content and its end
 * tag, e.g. "<ul><li>a</li></ul>" for a list element.
 */
public class ElementWriter extends HTMLWriter {
    Element element;

    public ElementWriter(Writer out, Element element) {
        // The length is capped at the document length because an element's end offset can lie one
        // past it (Swing's implied final newline), and HTMLWriter must not be asked for text
        // beyond the document.
        super(out, (HTMLDocument) element.getDocument(), element.getStartOffset(),
                Math.min(element.getEndOffset(), element.getDocument().getLength())
                        - element.getStartOffset());
        this.element = element;
    }

    /** Walks only the element and its descendants instead of the whole document. */
    protected ElementIterator getElementIterator() {
        // Without this override HTMLWriter walks every element of the document, not just this one.
        return new ElementIterator(element);
    }
}
