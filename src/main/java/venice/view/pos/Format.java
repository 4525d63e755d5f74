package venice.view.pos;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import venice.utils.NumberUtils;
import venice.utils.Utils;

/**
 * Text formatting for the POS: money in the locale's currency, dates and receipt lines of a fixed
 * width.
 */
public class Format {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int CENTER = 2;

	/** The locale the program runs in. */
	public static Locale getLocale() {
		return Utils.locale;
	}

	/** A plain amount ("1234.50") as money in that locale, e.g. "$1,234.50". */
	public static String toMoney(String amount, Locale locale) {
		return NumberFormat.getCurrencyInstance(locale).format(NumberUtils.stringToMoney(amount));
	}

	public static String getShortDate(Date date) {
		return DateFormat.getDateInstance(DateFormat.SHORT, getLocale()).format(date);
	}

	public static String getTime(Date date) {
		return DateFormat.getTimeInstance(DateFormat.SHORT, getLocale()).format(date);
	}

	/**
	 * The text in a field of width characters filled with fill, aligned LEFT (0), RIGHT (1) or
	 * CENTER (2). Longer text is cut to the width.
	 */
	public static String print(String text, String fill, int width, int align) {
		if (text == null)
			text = "";
		// Text at or over the width is cut; a negative width gives "" instead of an exception.
		if (text.length() >= width)
			return text.substring(0, Math.max(width, 0));
		int gap = width - text.length();
		if (align == RIGHT)
			return fill(fill, gap) + text;
		if (align == CENTER)
			return fill(fill, gap / 2) + text + fill(fill, gap - gap / 2);
		return text + fill(fill, gap);
	}

	/**
	 * One line of width characters: left at the start, right at the end, fill between them.
	 * When both do not fit, they are joined by a single fill.
	 */
	public static String print(String left, String right, String fill, int width) {
		if (left == null)
			left = "";
		if (right == null)
			right = "";
		int gap = width - left.length() - right.length();
		// At least one fill, so the line can be longer than width: "Total", "12.00" in 8 gives
		// "Total 12.00".
		return left + fill(fill, Math.max(gap, 1)) + right;
	}

	static String fill(String fill, int n) {
		// A null or empty fill would never lengthen the builder, so it becomes a space.
		if (fill == null || fill.length() == 0)
			fill = " ";
		StringBuilder sb = new StringBuilder();
		// A fill of several characters is repeated and then cut: "-=" for 5 gives "-=-=-".
		while (sb.length() < n)
			sb.append(fill);
		return sb.substring(0, Math.max(n, 0));
	}
}
