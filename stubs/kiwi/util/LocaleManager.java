// A stand-in for the outside library Kiwi (kiwi.util), written from its callers.
package kiwi.util;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Gives locale-dependent formatting data for the default locale.
 */
public class LocaleManager {

	private static LocaleManager defaultManager;

	private final Locale locale;

	public LocaleManager(Locale locale) {
		this.locale = locale;
	}

	/**
	 * The shared manager for the JVM's default locale at the time of the first call.
	 */
	public static synchronized LocaleManager getDefaultLocaleManager() {
		if (defaultManager == null)
			defaultManager = new LocaleManager(Locale.getDefault());
		return defaultManager;
	}

	/**
	 * Month and weekday names for this manager's locale.
	 */
	public DateFormatSymbols getDateFormatSymbols() {
		return DateFormatSymbols.getInstance(locale);
	}
}
