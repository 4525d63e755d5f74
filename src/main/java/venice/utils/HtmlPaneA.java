package venice.utils;

import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
 * HtmlPane for a preview file that is rewritten between showings: each setup reads the file
 * again, where a plain JEditorPane would keep the page it already shows for the same URL.
 */
public class HtmlPaneA extends HtmlPane {

	public void setupThePane(String htmlPane, String filename, HyperlinkListener hl) {
		// On the first setup html is still null and there is no old page to forget.
		if (html != null) {
			Document doc = html.getDocument();
			// Dropping the stream description makes the next load read the file again.
			doc.putProperty(Document.StreamDescriptionProperty, null);
			html.removeHyperlinkListener(hl);
		}
		super.setupThePane(htmlPane, filename, hl);
	}
}
