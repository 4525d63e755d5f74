package venice.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

import venice.utils.calendarUtils.CalendarUtil;

/**
 * Helpers for money held as strings, numbers, record numbers and dates.
 * Money strings have two decimals, "." as decimal separator and no grouping, for example
 * "-1234.50", so they can be stored and parsed back. A null, empty or unreadable money string
 * counts as zero.
 */
public class NumberUtils {

	/** The pattern of general ledger transaction ids. */
	static final String GL_NUMBER_TEMPLATE = "000000";

	/** The pattern of order numbers. */
	static final String ORDER_NUMBER_TEMPLATE = "000000";

	/**
	 * US symbols keep "." as the decimal separator in patterns and parsing, whatever the default
	 * locale.
	 */
	static final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);

	// ----------------------------------------------------------------------------------------
	// money

	/**
	 * Reads a money string; grouping commas, "$", spaces and the quotes of an SQL literal ('2.50')
	 * are ignored, and so are words after the number ("45.00  only" gives 45). Anything unreadable
	 * gives 0.
	 */
	public static double stringToMoney(String in) {
		return toDecimal(in).doubleValue();
	}

	static BigDecimal toDecimal(String in) {
		if (in == null) {
			return BigDecimal.ZERO;
		}
		// "$1,234.50" and "'2.50'" become "1234.50" and "2.50". Whitespace inside the number is
		// removed too.
		String s = in.replaceAll("[,$\\s']", "");
		if (s.length() == 0) {
			return BigDecimal.ZERO;
		}
		// "(3.00)" is the code's way of writing -3.00
		if (s.length() > 2 && s.startsWith("(") && s.endsWith(")")) {
			// "(3.00)" becomes "-3.00". The length check leaves a bare "()" alone, and it then
			// reads as 0.
			s = "-" + s.substring(1, s.length() - 1);
		}
		try {
			// BigDecimal also takes an exponent, so "1e3" reads as 1000.
			return new BigDecimal(s);
		} catch (NumberFormatException ex) {
			// The fallback keeps a leading number: "45.00only" gives 45.00 and "-.5x" gives -0.5.
			// Text not starting with a number gives 0.
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("^-?[0-9]*\\.?[0-9]+").matcher(s);
			return m.find() ? new BigDecimal(m.group()) : BigDecimal.ZERO;
		}
	}

	/** A value that is not a number (such as 0 divided by 0) counts as zero. */
	static BigDecimal toDecimal(double in) {
		// BigDecimal.valueOf throws on NaN and infinity, hence the check.
		if (Double.isNaN(in) || Double.isInfinite(in)) {
			return BigDecimal.ZERO;
		}
		// valueOf goes through the double's shortest decimal text, so 0.1 stays 0.1 rather than
		// its exact binary value.
		return BigDecimal.valueOf(in);
	}

	static String format(BigDecimal val) {
		// HALF_UP rounds halves away from zero: 2.345 gives 2.35 and -2.345 gives -2.35.
		val = val.setScale(2, RoundingMode.HALF_UP);
		if (val.signum() == 0) {
			val = val.abs();
		}
		// Plain text with exactly two decimals and no grouping: 1E+3 gives "1000.00".
		return val.toPlainString();
	}

	/** 125.5 gives "125.50"; halves of a cent are rounded up. */
	public static String showMoney(double in) {
		return format(toDecimal(in));
	}

	/** A money string in the form of showMoney; null or "" gives "0.00". */
	public static String showMoney(String in) {
		return format(toDecimal(in));
	}

	/** Same as showMoney. */
	public static String showMoneyA(double in) {
		return showMoney(in);
	}

	/** A money string in the form of showMoney; null or "" gives "0.00". */
	public static String showMoneyA(String in) {
		return showMoney(in);
	}

	public static String showAbsMoney(double in) {
		return showMoney(Math.abs(in));
	}

	/** The value rounded to cents. */
	public static double showMoneyD(double in) {
		// The result is a double, so it is the nearest double to the cent value, not always an
		// exact cent.
		return toDecimal(in).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** Whole dollars, cents dropped: 1234.99 gives "1234". */
	public static String showMoneyFullDollars(double in) {
		// DOWN cuts toward zero, so -1234.99 gives "-1234".
		return toDecimal(in).setScale(0, RoundingMode.DOWN).toPlainString();
	}

	public static String showMoneyFullDollars(String in) {
		return toDecimal(in).setScale(0, RoundingMode.DOWN).toPlainString();
	}

	/** A money string of the value (a string or a number); null or "" gives "0.00". */
	public static String moneyToString0(Object in) {
		if (in == null) {
			// The cast picks the String overload, which turns null into "0.00".
			return showMoney((String) null);
		}
		return showMoney(in.toString());
	}

	public static String addMoney(String a, String b) {
		return format(toDecimal(a).add(toDecimal(b)));
	}

	public static String addMoneyA(String a, String b) {
		return addMoney(a, b);
	}

	public static String subtractMoney(String a, String b) {
		return format(toDecimal(a).subtract(toDecimal(b)));
	}

	public static String subtractMoney(double a, double b) {
		return format(toDecimal(a).subtract(toDecimal(b)));
	}

	public static String subtractMoneyA(String a, String b) {
		return subtractMoney(a, b);
	}

	public static String multiplyMoney(String a, String b) {
		// The product is rounded only once, at the end: "1.005" times "3" is 3.015, giving "3.02".
		return format(toDecimal(a).multiply(toDecimal(b)));
	}

	/** a divided by b; dividing by zero gives "0.00". */
	public static String devideMoney(String a, String b) {
		BigDecimal divisor = toDecimal(b);
		if (divisor.signum() == 0) {
			return format(BigDecimal.ZERO);
		}
		// Divide rounds to two places itself. Without a scale, a quotient like 10/3 would throw
		// because it never ends. "10" by "3" gives "3.33".
		return format(toDecimal(a).divide(divisor, 2, RoundingMode.HALF_UP));
	}

	// ----------------------------------------------------------------------------------------
	// numbers

	/** The number in the string; unreadable gives 0. */
	public static double doubleValue(String in) {
		return stringToMoney(in);
	}

	/** The whole part of the number in the string: "7.6" gives 7; unreadable gives 0. */
	public static int stringToInt(String in) {
		// intValue cuts toward zero ("-7.6" gives -7) and keeps only the low 32 bits of values
		// outside the int range.
		return toDecimal(in).intValue();
	}

	public static String getGLNumberTemplate() {
		return GL_NUMBER_TEMPLATE;
	}

	public static String getOrderNumberTemplate() {
		return ORDER_NUMBER_TEMPLATE;
	}

	/** The digits of the string as a number; null, empty or no digits give 0. */
	public static BigInteger parseBigInteger(String in) {
		if (in == null) {
			return BigInteger.ZERO;
		}
		// Sign and decimal point go with the other non-digits, so "-12.5" gives 125.
		String digits = in.replaceAll("[^0-9]", "");
		if (digits.length() == 0) {
			return BigInteger.ZERO;
		}
		return new BigInteger(digits);
	}

	/**
	 * Reads a number written with the DecimalFormat pattern, for example "000123" with
	 * "000000"; null or empty gives 0, and text the pattern cannot read gives its digits.
	 */
	public static BigInteger parseBigInteger(String pattern, String in) {
		if (in == null || in.trim().length() == 0) {
			return BigInteger.ZERO;
		}
		DecimalFormat df = new DecimalFormat(pattern, symbols);
		// Parsing to BigDecimal keeps every digit of long numbers that a double would round.
		df.setParseBigDecimal(true);
		try {
			// DecimalFormat reads as far as it can, so "123abc" gives 123. Only text without a
			// leading number throws and falls back to its digits.
			return ((BigDecimal) df.parse(in.trim())).toBigInteger();
		} catch (ParseException ex) {
			return parseBigInteger(in);
		}
	}

	/** Writes the number with the DecimalFormat pattern: 124 with "000000" gives "000124". */
	public static String formatBigInteger(String pattern, BigInteger in) {
		// The pattern sets the least number of digits, not the most: 1234567 with "000000" gives
		// "1234567".
		return new DecimalFormat(pattern, symbols).format(in);
	}

	// ----------------------------------------------------------------------------------------
	// strings

	/** The entries in their first order, each once. */
	public static <T> Vector<T> removeDuplicates(Vector<T> in) {
		Vector<T> out = new Vector<T>();
		for (int i = 0; i < in.size(); i++) {
			// contains compares with equals; each entry is checked against all kept ones, so the
			// cost grows with the square of the size.
			if (!out.contains(in.elementAt(i))) {
				out.add(in.elementAt(i));
			}
		}
		return out;
	}

	/** The string with spaces added on the left up to length: ("12", 4, " ") gives "  12". */
	public static String paddedLString(String in, int length, String pad) {
		StringBuilder out = new StringBuilder(in);
		while (out.length() < length) {
			// The whole pad string is inserted each time, so a longer pad can pass length: ("1",
			// 4, "ab") gives "abab1".
			out.insert(0, pad);
		}
		return out.toString();
	}

	/** The string with spaces added on the right up to length. */
	public static String paddedString(String in, int length) {
		StringBuilder out = new StringBuilder(in);
		while (out.length() < length) {
			out.append(' ');
		}
		return out.toString();
	}

	/** Each word starts with a capital, the rest is lower case: "UNIT PRICE" gives "Unit Price". */
	public static String camelCase(String in) {
		StringBuilder out = new StringBuilder();
		boolean start = true;
		for (int i = 0; i < in.length(); i++) {
			char c = in.charAt(i);
			// Only whitespace starts a word, so "O'BRIEN" gives "O'brien" and "SELF-SERVE" gives
			// "Self-serve".
			if (Character.isWhitespace(c)) {
				start = true;
				out.append(c);
			} else if (start) {
				out.append(Character.toUpperCase(c));
				start = false;
			} else {
				out.append(Character.toLowerCase(c));
			}
		}
		return out.toString();
	}

	/**
	 * Breaks the text into HTML lines of at most width characters, between words; null gives "".
	 */
	public static String foldStringH(String in, int width) {
		if (in == null || in.length() == 0) {
			return "";
		}
		// Splitting on single spaces turns double spaces into empty words, each of which costs one
		// space.
		String[] words = in.split(" ");
		StringBuilder out = new StringBuilder("<HTML>");
		int lineLength = 0;
		for (int i = 0; i < words.length; i++) {
			// Width 10 makes "aaaa bbbb cccc" into "aaaa bbbb<br>cccc". A word longer than width
			// stays whole on its own line.
			if (lineLength > 0 && lineLength + 1 + words[i].length() > width) {
				out.append("<br>");
				lineLength = 0;
			} else if (i > 0) {
				out.append(' ');
				lineLength++;
			}
			out.append(words[i]);
			lineLength += words[i].length();
		}
		out.append("</HTML>");
		return out.toString();
	}

	public static boolean isEmailAddress(String in) {
		// A "." is needed somewhere after the "@"; a null argument throws.
		return in.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	/** A random string of n digits. */
	public static String generateRecordId(int n) {
		Random random = new Random();
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < n; i++) {
			// Digits may start with 0, so the id must stay a string to keep its length.
			out.append(random.nextInt(10));
		}
		return out.toString();
	}

	// ----------------------------------------------------------------------------------------
	// dates

	/** The first and the last day of this month. */
	public static Vector<Date> monthDates() {
		return CalendarUtil.getMonthDates();
	}

	/** This day next month. */
	public static Date nextMonth() {
		Calendar cal = Calendar.getInstance();
		// Calendar clamps the day to the shorter month, so the last day of a long month maps to
		// the last day of a short one.
		cal.add(Calendar.MONTH, 1);
		return cal.getTime();
	}

	/** Whole days from start to end, negative when end comes first. */
	public static int nuOfDaysBetween(Date start, Date end) {
		return (int) ChronoUnit.DAYS.between(localDate(start), localDate(end));
	}

	static LocalDate localDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// The time of day is dropped in the default time zone, so 23:00 to 01:00 the next day
		// counts as one day.
		return LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
	}

	/** Monday to Friday days from start to end, both included. */
	public static int businessDaysIn(Date start, Date end) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(start);
		int days = 0;
		// Start and end are both counted. When end comes before start, the loop does not run and
		// the result is 0.
		for (int i = nuOfDaysBetween(start, end); i >= 0; i--) {
			int day = cal.get(Calendar.DAY_OF_WEEK);
			if (day != Calendar.SATURDAY && day != Calendar.SUNDAY) {
				days++;
			}
			cal.add(Calendar.DATE, 1);
		}
		return days;
	}

	/** A yyyy-MM-dd date as dd/MM/yyyy; anything else is returned as it is, null as "". */
	public static String tranformDate(String in) {
		return tranformDate(in, "dd/MM/yyyy");
	}

	/** A yyyy-MM-dd date as, for example, "05 March 2026". */
	public static String tranformDateLong(String in) {
		return tranformDate(in, "dd MMMM yyyy");
	}

	static String tranformDate(String in, String pattern) {
		if (in == null) {
			return "";
		}
		try {
			// Only a yyyy-MM-dd prefix must parse, and the default lenient parsing rolls over bad
			// fields, such as month 13, instead of rejecting them.
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(in);
			// Month names follow the default locale.
			return new SimpleDateFormat(pattern).format(date);
		} catch (ParseException ex) {
			return in;
		}
	}
}
