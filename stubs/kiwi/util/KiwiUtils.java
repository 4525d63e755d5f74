// A stand-in for the outside library Kiwi (kiwi.util), written from its callers.
package kiwi.util;

import java.awt.Insets;

/**
 * Shared helpers of the toolkit.
 */
public final class KiwiUtils {

	/** Insets of zero on every side. */
	public static final Insets emptyInsets = new Insets(0, 0, 0, 0);

	private static ResourceManager resourceManager;

	private KiwiUtils() {
	}

	/**
	 * The toolkit's own resource manager, which holds its icons.
	 */
	public static synchronized ResourceManager getResourceManager() {
		if (resourceManager == null)
			resourceManager = new ResourceManager();
		return resourceManager;
	}
}
