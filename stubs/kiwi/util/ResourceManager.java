// A stand-in for the outside library Kiwi (kiwi.util), written from its callers.
package kiwi.util;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the toolkit's icons from the classpath folder /kiwi/images/. An icon that is not there
 * is a blank 16 by 16 placeholder.
 */
public class ResourceManager {

	public Icon getIcon(String name) {
		URL url = ResourceManager.class.getResource("/kiwi/images/" + name);
		if (url != null)
			return new ImageIcon(url);
		return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}
}
