package venice.utils;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a link activated in an HTML view in the system's browser.
 */
public class hyperlinkHandler implements HyperlinkListener {

	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Only a click opens the browser; hovering over a link, and links with no URL, do nothing.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
			browserControl.displayURL(e.getURL().toString());
		}
	}
}
