package venice.utils;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a web address in the system's browser.
 */
public class browserControl {

	/**
	 * An address without a scheme, such as "www.example.com/page", is opened as http. Failures are
	 * printed.
	 */
	public static void displayURL(String url) {
		if (url.indexOf("://") == -1 && !url.startsWith("mailto:")) {
			url = "http://" + url;
		}
		try {
			if (Desktop.isDesktopSupported()
					&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				// An address that is no valid URI (for example one with spaces) throws, and the
				// exception is printed.
				Desktop.getDesktop().browse(new URI(url));
			} else {
				System.err.println("No browser available to open " + url);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
