package venice.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

import venice.view.ConfigureAttr;

/**
 * Shared settings and helpers: the data folders, the date format, images, button styling,
 * file and CSV handling.
 * All data folders sit under one data folder: the System property venice.data if set, else the
 * data/ subfolder of the working folder. Folder names end with "/".
 */
public class Utils {

	// product type; MainMultiFrame shows the same fixed value
	private static final String PRODUCT = "MD";

	public static String dbName = "VENICE";

	/** Date format of the stored dates; its text sorts like the dates. */
	public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public static Locale locale = Locale.getDefault();

	// ---------------------------------------------------------------- folders
	public static String baseDir = dataDir();
	/**
	 * These fields are set in declaration order at class load, so baseDir must stay declared above
	 * them or they start with "null".
	 */
	public static String firbirdRelDbDir = baseDir + "db/";
	/**
	 * The database file gets an absolute path, so it does not depend on the working folder.
	 */
	public static String firbirdDbLocation = new File(firbirdRelDbDir, "VENICE.FDB").getAbsolutePath();
	public static String reportPath = baseDir + "reports/";
	public static String reporTempltPath = reportPath + "templates/";
	public static String notesDir = baseDir + "notes/";
	public static String calendarDir = baseDir + "calendar/";
	public static String exportCatDir = baseDir + "catalogue/export/";
	public static String importCatDir = baseDir + "catalogue/import/";
	public static String mailInbox = baseDir + "Inbox/";
	public static String incomingLettersDir = mailInbox + "Letters/";
	public static String mailOutbox = baseDir + "Outbox/";
	public static String outcomingMYOBDir = mailOutbox + "MYOB/";
	public static String outcomingTemplateDir = mailOutbox + "Templates/";
	public static String outcomingLettersDir = mailOutbox + "Letters/";
	public static String outcomingDraftsTextDir = mailOutbox + "Drafts/";
	public static String importPosDir = baseDir + "pos/import/";
	public static String processedPosDir = baseDir + "pos/processed/";
	public static String processedOrderDir = baseDir + "orders/processed/";
	public static String serverImageDir = baseDir + "images/";
	public static String emailTemplateImage = serverImageDir + "logo.gif";
	public static String keyFileName = baseDir + "Encript/certs.k";
	public static String startDateFile = baseDir + "Encript/date.k";

	/** Name of the temporary file written in a folder. */
	public static String TMP = "tmp.txt";

	// ---------------------------------------------------------------- mail
	public static String mailer = "venice";
	public static String mailProtocol = "smtp";
	public static String popProtocol = "pop3";
	public static String popHost = "localhost";
	public static String mailUser = "";
	public static String mailPassword = "";
	public static String baseURL = "http://localhost/";

	/** When true the editor does not switch on the spell check. */
	public static boolean changeLanguage = false;

	static {
		// This block runs after the field values above, so every path is set. The last entry is
		// the folder of the key and start-date files.
		String[] dirs = { firbirdRelDbDir, reportPath, reporTempltPath, notesDir, calendarDir,
				exportCatDir, importCatDir, incomingLettersDir, outcomingMYOBDir,
				outcomingTemplateDir, outcomingLettersDir, outcomingDraftsTextDir, importPosDir,
				processedPosDir, processedOrderDir, serverImageDir, baseDir + "Encript/" };
		// mkdirs just returns false on failure. A folder that cannot be made shows up only when a
		// file is written there.
		for (int i = 0; i < dirs.length; i++)
			new File(dirs[i]).mkdirs();
	}

	static String dataDir() {
		String dir = System.getProperty("venice.data");
		File f = (dir != null && dir.length() > 0) ? new File(dir) : new File("data");
		// Backslashes become "/" and a "/" is appended, so folder names can be joined by plain
		// concatenation.
		return f.getAbsolutePath().replace('\\', '/') + "/";
	}

	public static boolean isPOS() {
		// PRODUCT is fixed at "MD", so this is false and isMD is true.
		return "POS".equals(PRODUCT);
	}

	public static boolean isMD() {
		return "MD".equals(PRODUCT);
	}

	public static boolean isWindowsPlatform() {
		// The "" default keeps startsWith from failing when the property is missing.
		return System.getProperty("os.name", "").startsWith("Windows");
	}

	public static void setKunstoffLF() {
		try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static String getCurrentDate() {
		return simpleDateFormat.format(new Date());
	}

	// ---------------------------------------------------------------- images

	/** Loads /images/NAME from the classpath; a missing image gives a blank 16x16 one. */
	public static Image getImage(String name, Object obj) {
		// The leading "/" looks the name up from the classpath root, not the package. The obj
		// argument is not used.
		URL url = (name == null) ? null : Utils.class.getResource("/images/" + name);
		if (url == null)
			return blankImage(16, 16);
		return new ImageIcon(url).getImage();
	}

	public static Image getImage(String name, Object obj, int width, int height) {
		URL url = (name == null) ? null : Utils.class.getResource("/images/" + name);
		if (url == null)
			return blankImage(width, height);
		return new ImageIcon(url).getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH);
	}

	/** Loads an image by path: a file, else a classpath resource; missing gives a blank one. */
	public static Image getImageA(String path, Object obj) {
		if (path == null || path.length() == 0)
			return blankImage(16, 16);
		if (new File(path).isFile())
			return new ImageIcon(path).getImage();
		// A leading "./" is dropped, so "./images/a.png" is looked up as "/images/a.png".
		URL url = Utils.class.getResource("/" + path.replaceFirst("^\\./", ""));
		if (url == null)
			return blankImage(16, 16);
		return new ImageIcon(url).getImage();
	}

	static Image blankImage(int width, int height) {
		// BufferedImage rejects sizes below 1. The ARGB image starts fully transparent.
		return new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_ARGB);
	}

	/** The path of the logo printed at the foot of the documents, null when there is none. */
	public static String getSignatureImage() {
		File f = new File(emailTemplateImage);
		return f.isFile() ? f.getAbsolutePath() : null;
	}

	/** The logo as an HTML img tag for the mail templates, "" when there is none. */
	public static String getEmailTemplateImage() {
		File f = new File(emailTemplateImage);
		// toURI gives a file: URL with spaces encoded, which an HTML img tag can load.
		return f.isFile() ? "<img src=\"" + f.toURI() + "\">" : "";
	}

	// ---------------------------------------------------------------- buttons and panels

	/** Square icon button with its caption beside it, on the dark button bars. */
	public static JButtonPanel specifyBtn(Object cmp, JButton button, String caption) {
		button.setIcon(new ImageIcon(getImage("bullet_square_blue.png", cmp)));
		setPanelDimensions(button, 22, 22);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setFocusPainted(false);
		JButtonPanel panel = new JButtonPanel(button, caption);
		// White caption for the dark button bars.
		panel.jLabelText.setForeground(Color.white);
		return panel;
	}

	public static JButtonPanel specifyBtn(Object cmp, JButton button, String caption, int width) {
		JButtonPanel panel = specifyBtn(cmp, button, caption);
		setPanelDimensions(panel, width, 26);
		return panel;
	}

	/** As above; bold gives the caption a bold font. */
	public static JButtonPanel specifyBtn(Object cmp, JButton button, String caption, int width, boolean bold) {
		JButtonPanel panel = specifyBtn(cmp, button, caption, width);
		Font font = panel.jLabelText.getFont();
		// Only the style is changed; the label's font size stays.
		panel.jLabelText.setFont(font.deriveFont(bold ? Font.BOLD : Font.PLAIN));
		return panel;
	}

	/** The caption goes on the button itself (it may be two HTML lines). */
	public static JPanel specifyBtn1(Object cmp, JButton button, String caption, int width, boolean bold) {
		button.setText(caption);
		button.setFont(button.getFont().deriveFont(bold ? Font.BOLD : Font.PLAIN));
		button.setBackground(new Color(50, 50, 50));
		button.setFocusPainted(false);
		setPanelDimensions(button, width, 40);
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.add(button);
		return panel;
	}

	/** Icon button of the given size; the disabled and pressed icons are the next two names. */
	public static void specifyButton(Object cmp, JButton button, int width, int height,
			String icon, String disabledIcon, String pressedIcon) {
		button.setIcon(new ImageIcon(getImage(icon, cmp)));
		button.setDisabledIcon(new ImageIcon(getImage(disabledIcon, cmp)));
		button.setPressedIcon(new ImageIcon(getImage(pressedIcon, cmp)));
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setFocusPainted(false);
		setPanelDimensions(button, width, height);
	}

	/** As specifyButton, with the icons scaled to the button size using the Image.SCALE_ hints. */
	public static void specifyButtonScaled(Object cmp, JButton button, int width, int height,
			String icon, String disabledIcon, String pressedIcon, int hints) {
		button.setIcon(new ImageIcon(getImage(icon, cmp).getScaledInstance(width, height, hints)));
		button.setDisabledIcon(new ImageIcon(getImage(disabledIcon, cmp).getScaledInstance(width, height, hints)));
		button.setPressedIcon(new ImageIcon(getImage(pressedIcon, cmp).getScaledInstance(width, height, hints)));
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setFocusPainted(false);
		setPanelDimensions(button, width, height);
	}

	/** Toolbar button for an action: icon and tool tip, no text. */
	public static JButton createActionButton(Object cmp, Action action, String icon, String toolTip) {
		JButton button = new JButton(action);
		button.setText(null);
		button.setToolTipText(toolTip);
		// The same "ci.gif" serves as both the disabled and the pressed icon.
		specifyButton(cmp, button, 27, 27, icon, "ci.gif", "ci.gif");
		return button;
	}

	/** Fixes the size of a component (preferred, minimum, maximum and current). */
	public static void setPanelDimensions(Component panel, int width, int height) {
		// All four sizes are set so that any layout, whichever size it honours, keeps the
		// component at this size.
		Dimension d = new Dimension(width, height);
		panel.setPreferredSize(d);
		panel.setMinimumSize(d);
		panel.setMaximumSize(d);
		panel.setSize(d);
	}

	/** Opens a file chooser; open selects the open or the save dialog. Null when cancelled. */
	public static String choseFile(Component parent, String dir, String extensions,
			String description, boolean open) {
		return choseFile(parent, dir, extensions, description, open, null);
	}

	public static String choseFile(Component parent, String dir, String extensions,
			String description, boolean open, String approveText) {
		// A null folder opens the chooser in the user's default folder.
		JFileChooser fc = new JFileChooser((dir == null || dir.length() == 0) ? null : dir);
		if (extensions != null && extensions.length() > 0) {
			String desc = (description == null || description.length() == 0) ? extensions : description;
			// Extensions are comma-separated without dots, such as "csv,txt". Spaces are not
			// trimmed, and an empty entry between commas makes the filter throw.
			fc.setFileFilter(new FileNameExtensionFilter(desc, extensions.split(",")));
		}
		int ret;
		// approveText wins over open and shows a custom dialog with that button text.
		if (approveText != null)
			ret = fc.showDialog(parent, approveText);
		else if (open)
			ret = fc.showOpenDialog(parent);
		else
			ret = fc.showSaveDialog(parent);
		if (ret != JFileChooser.APPROVE_OPTION || fc.getSelectedFile() == null)
			return null;
		return fc.getSelectedFile().getAbsolutePath();
	}

	// ---------------------------------------------------------------- data sets

	/** Puts an empty string under each name (a null name ends the list). */
	public static void initDataSet(String[] names, Hashtable values) {
		// The first null name ends the list, and names after it are not set.
		for (int i = 0; i < names.length && names[i] != null; i++)
			values.put(names[i], new String());
	}

	public static void initDataSet(Vector names, Hashtable values) {
		// Here null names are skipped and the rest are still set.
		for (int i = 0; i < names.size(); i++)
			if (names.elementAt(i) != null)
				values.put(names.elementAt(i), new String());
	}

	/** Puts an empty Vector under each name, as the list selects need. */
	public static void initDataSetA(String[] names, Hashtable values) {
		for (int i = 0; i < names.length && names[i] != null; i++)
			values.put(names[i], new Vector());
	}

	/** Column vectors (name -> values) to one map per row. */
	public static Vector<Hashtable<String, String>> mapHashtables(Hashtable<String, ? extends Vector> data) {
		Vector<Hashtable<String, String>> out = new Vector<Hashtable<String, String>>();
		int rows = 0;
		// The row count is the longest column. Rows past a shorter column's end lack that key
		// instead of holding "".
		for (Vector v : data.values())
			rows = Math.max(rows, v.size());
		for (int i = 0; i < rows; i++) {
			Hashtable<String, String> row = new Hashtable<String, String>();
			for (Map.Entry<String, ? extends Vector> e : data.entrySet()) {
				Object val = (i < e.getValue().size()) ? e.getValue().get(i) : null;
				if (val != null)
					row.put(e.getKey(), val.toString());
			}
			out.add(row);
		}
		return out;
	}

	/** Rows to column vectors: inNames[i] of each row goes into the vector outNames[i]. */
	public static Hashtable<String, Vector> mapHashtables(List<? extends Map<String, String>> data,
			Vector<String> inNames, Vector<String> outNames) {
		Hashtable<String, Vector> out = new Hashtable<String, Vector>();
		for (int i = 0; i < outNames.size(); i++)
			out.put(outNames.get(i), new Vector<String>());
		// inNames and outNames are parallel; inNames needs at least as many entries as outNames.
		for (Map<String, String> row : data) {
			for (int i = 0; i < outNames.size(); i++) {
				String val = row.get(inNames.get(i));
				// A missing value gives "", so every output column has one entry per row.
				out.get(outNames.get(i)).add(val == null ? "" : val);
			}
		}
		return out;
	}

	/** Account increment rows to ACCOUNT_NUMBER -> BALANCE. */
	public static Hashtable<String, String> mapHashtables2(List<? extends Map<String, String>> data) {
		Hashtable<String, String> out = new Hashtable<String, String>();
		for (Map<String, String> row : data) {
			String key = row.get("ACCOUNT_NUMBER");
			String val = row.get("BALANCE");
			// Rows lacking either value are skipped; for a repeated account number, the later row
			// wins.
			if (key != null && val != null)
				out.put(key, val);
		}
		return out;
	}

	/** Appends the rows of the second column set to the first; returns the first. */
	public static Hashtable mergeHastables(Hashtable first, Hashtable second) {
		// Only the columns of first grow; columns that exist only in second are dropped, and a
		// short column is padded with "".
		int rows = rowCount(second);
		for (Object key : first.keySet()) {
			Vector target = (Vector) first.get(key);
			Vector source = (Vector) second.get(key);
			for (int i = 0; i < rows; i++)
				target.add((source != null && i < source.size()) ? source.get(i) : "");
		}
		return first;
	}

	/**
	 * Adds the rows of the second column set to the first; a row whose keyName value is already
	 * in the first only adds its sumName value to that row.
	 */
	public static Hashtable mergeHastablesSumVals(Hashtable first, Hashtable second, String keyName, String sumName) {
		// keyName and sumName must be columns in both sets, or the lookups below fail on null.
		Vector keys = (Vector) first.get(keyName);
		Vector sums = (Vector) first.get(sumName);
		Vector keys2 = (Vector) second.get(keyName);
		Vector sums2 = (Vector) second.get(sumName);
		int rows = rowCount(second);
		for (int i = 0; i < rows; i++) {
			// A row appended earlier from second is matched too, so repeated keys within second
			// are summed as well.
			int j = keys.indexOf(keys2.get(i));
			if (j > -1) {
				sums.set(j, addNumbers((String) sums.get(j), (String) sums2.get(i)));
				continue;
			}
			for (Object key : first.keySet()) {
				Vector source = (Vector) second.get(key);
				((Vector) first.get(key)).add((source != null && i < source.size()) ? source.get(i) : "");
			}
		}
		return first;
	}

	static int rowCount(Hashtable data) {
		int rows = 0;
		// Values that are not Vectors do not count toward the row count.
		for (Object v : data.values())
			if (v instanceof Vector)
				rows = Math.max(rows, ((Vector) v).size());
		return rows;
	}

	static String addNumbers(String a, String b) {
		try {
			// Blank counts as 0: null and "12.5" give "12.5".
			BigDecimal x = new BigDecimal((a == null || a.trim().length() == 0) ? "0" : a.trim());
			BigDecimal y = new BigDecimal((b == null || b.trim().length() == 0) ? "0" : b.trim());
			return x.add(y).toPlainString();
		} catch (NumberFormatException ex) {
			// If either value is not a number, a is returned unchanged and b is not added.
			return a;
		}
	}

	/** The rows of the first array followed by those of the second. */
	public static String[][] mergeStringArrays(String[][] first, String[][] second) {
		// Row arrays are shared with the inputs, not copied.
		String[][] out = new String[first.length + second.length][];
		System.arraycopy(first, 0, out, 0, first.length);
		System.arraycopy(second, 0, out, first.length, second.length);
		return out;
	}

	public static HashMap mergeHashMap(HashMap first, HashMap second) {
		// On equal keys the value from second wins; first must not be null.
		HashMap out = new HashMap(first);
		if (second != null)
			out.putAll(second);
		return out;
	}

	public static <K, V> HashMap<V, K> invertMap(Map<K, V> map) {
		HashMap<V, K> out = new HashMap<V, K>();
		// When values repeat, only one of their keys is kept, and HashMap order decides which.
		for (Map.Entry<K, V> e : map.entrySet())
			out.put(e.getValue(), e.getKey());
		return out;
	}

	public static boolean vectorContains(Vector vector, Object value) {
		return vector.contains(value);
	}

	/**
	 * Report parameters from "title|value1|value2...": ReportTitle, Parameter1.. and the company
	 * details.
	 */
	public static HashMap createCopanyData(String in) {
		HashMap parameters = new HashMap();
		// The -1 limit keeps trailing empty fields: "T|a||" gives Parameter1 "a", and Parameter2
		// and Parameter3 "".
		String[] parts = in.split("\\|", -1);
		parameters.put("ReportTitle", parts[0]);
		for (int i = 1; i < parts.length; i++)
			parameters.put("Parameter" + i, parts[i]);
		CompanySettings cmp = CompanySettings.getInstance();
		parameters.put("CompanyName", cmp.getCmpName());
		parameters.put("CompanyACN", cmp.getCmpId());
		parameters.put("CompanyABN", cmp.getCmpIdSecond());
		parameters.put("CompanyAddress", cmp.getCmpAddress());
		parameters.put("CompanyPhone", cmp.getCmpPhone());
		parameters.put("CompanyFax", cmp.getCmpFax());
		parameters.put("CompanyEmail", cmp.getCmpEmail());
		return parameters;
	}

	/** A document setting for the language, stored as the setting NAME_LANG; "" if not set. */
	public static String getAttr(String language, String name) {
		// For example, name "HEADER" and language "EN" read the setting "HEADER_EN".
		String val = ConfigureAttr.readSetting(name + "_" + language);
		return val == null ? "" : val;
	}

	/** "$1,234.50" to "1234.50"; an amount in brackets is negative. */
	public static String processDollarAmount(String in) {
		if (in == null)
			return "";
		DecimalFormatSymbols sym = new DecimalFormatSymbols(locale);
		// The grouping separator must go before the decimal one becomes ".". With "." grouping and
		// "," decimals, "1.234,50" gives "1234.50".
		String out = in.replace(String.valueOf(sym.getGroupingSeparator()), "");
		out = out.replace(sym.getDecimalSeparator(), '.');
		// The amount is negative when both brackets appear anywhere in the text.
		boolean negative = out.indexOf('(') > -1 && out.indexOf(')') > -1;
		// Everything but digits, "." and "-" is removed, including "$", letters and the brackets.
		out = out.replaceAll("[^0-9.\\-]", "");
		if (negative && !out.startsWith("-") && out.length() > 0)
			out = "-" + out;
		return out;
	}

	public static String cleanStringASCII(String in) {
		// Characters above 127 are removed, not replaced, so accented letters vanish.
		return in == null ? null : in.replaceAll("[^\\x00-\\x7F]", "");
	}

	/** The text between <TAG> and </TAG>, "" when absent. */
	public static String extractXmlFromString(String in, String tag) {
		if (in == null)
			return "";
		int start = in.indexOf("<" + tag + ">");
		if (start < 0)
			return "";
		// Skips "<TAG>": the tag plus two angle brackets. A tag written with attributes is not
		// found.
		start += tag.length() + 2;
		int end = in.indexOf("</" + tag + ">", start);
		return end < 0 ? "" : in.substring(start, end);
	}

	/** The values as one XML element TAG holding an element per name. */
	public static String xmlTagValue(Hashtable nameValue, String tag, String indent) {
		StringBuilder out = new StringBuilder(indent + "<" + tag + ">\n");
		for (Object key : nameValue.keySet()) {
			Object val = nameValue.get(key);
			// "&" is escaped first so the "&lt;" and "&gt;" added after it are not escaped twice.
			// Keys are written as they are.
			String v = (val == null ? "" : val.toString()).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			out.append(indent).append(indent).append("<").append(key).append(">").append(v)
					.append("</").append(key).append(">\n");
		}
		return out.append(indent).append("</").append(tag).append(">\n").toString();
	}

	/** One CSV line with the values of the names, each followed by a comma. */
	public static String csvTagValue(Hashtable nameValue, Vector attrNames) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < attrNames.size(); i++) {
			String name = (String) attrNames.get(i);
			Object val = nameValue.get(name);
			// The upper-case name is tried when the name as given has no value.
			if (val == null)
				val = nameValue.get(name.toUpperCase());
			// Every value is followed by a comma, including the last one.
			out.append(formatCSV(val == null ? "" : val.toString())).append(",");
		}
		return out.append("\n").toString();
	}

	public static String writeHtmlString(Document doc) {
		StringWriter out = new StringWriter();
		try {
			new HTMLEditorKit().write(out, doc, 0, doc.getLength());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return out.toString();
	}

	// ---------------------------------------------------------------- CSV

	/** Quotes a value that holds a comma, a quote or a line break. */
	public static String formatCSV(String in) {
		if (in == null)
			return "";
		// A quote inside is doubled: a"b becomes "a""b".
		if (in.indexOf(',') > -1 || in.indexOf('"') > -1 || in.indexOf('\n') > -1 || in.indexOf('\r') > -1)
			return "\"" + in.replace("\"", "\"\"") + "\"";
		return in;
	}

	/** Splits a line on the delimiter, keeping quoted fields together and unquoting them. */
	public static String[] extractCSV(String line, String delimiter) {
		ArrayList<String> out = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"') {
				// Inside quotes, "" is a literal quote; any other quote opens or closes quoting
				// and is dropped.
				if (quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
					field.append('"');
					i++;
				} else
					quoted = !quoted;
			} else if (!quoted && line.startsWith(delimiter, i)) {
				out.add(field.toString());
				field.setLength(0);
				// Multi-character delimiters are skipped whole.
				i += delimiter.length() - 1;
			} else
				field.append(c);
		}
		// The last field is always added, so "" gives one empty field and "a," gives "a" and "".
		out.add(field.toString());
		return out.toArray(new String[out.size()]);
	}

	/** The non-empty lines of a file. */
	public static Vector<String> extractCSVStr(File file) throws IOException {
		Vector<String> out = new Vector<String>();
		// Files are read line by line, so a quoted field holding a line break splits across two
		// lines.
		for (String line : Files.readAllLines(file.toPath(), Charset.defaultCharset()))
			if (line.trim().length() > 0)
				out.add(line);
		return out;
	}

	/** True when the line holds no digit, as a header line. */
	public static boolean allString(String line) {
		// A null line counts as a header.
		return line == null || !line.matches("(?s).*\\d.*");
	}

	/** One entry per field: its kind (DATE, NUMBER or STRING) -> its index. */
	public static Vector<Hashtable<String, String>> processString(String line, String delimiter) {
		Vector<Hashtable<String, String>> out = new Vector<Hashtable<String, String>>();
		String[] fields = extractCSV(line, delimiter);
		for (int i = 0; i < fields.length; i++) {
			String f = fields[i].trim();
			String kind = "STRING";
			// Dates are tested first: 1 to 4, 1 to 2 and 1 to 4 digits split by "/", "." or "-". A
			// number also needs only number characters, so "12kg" stays STRING.
			if (f.matches("\\d{1,4}[/.\\-]\\d{1,2}[/.\\-]\\d{1,4}.*"))
				kind = "DATE";
			else if (f.length() > 0 && processDollarAmount(f).matches("-?\\d*\\.?\\d+")
					&& f.replaceAll("[0-9.,$()\\-+ ]", "").length() == 0)
				kind = "NUMBER";
			Hashtable<String, String> entry = new Hashtable<String, String>();
			entry.put(kind, Integer.toString(i));
			out.add(entry);
		}
		return out;
	}

	/** For each name, its index in validNames (-1 when not there). */
	public static Vector<Integer> verifyAttrNames(Vector names, Vector validNames) {
		Vector<Integer> out = new Vector<Integer>();
		for (int i = 0; i < names.size(); i++)
			out.add(validNames.indexOf(names.get(i)));
		return out;
	}

	/**
	 * One map per non-empty line: names[i] -> the field at positions[i] (or at i when there are no
	 * positions); a missing field gives "".
	 */
	public static Vector processDelFileSimple(File file, Vector names, String delimiter, Vector positions) throws IOException {
		Vector<Hashtable<String, String>> out = new Vector<Hashtable<String, String>>();
		for (String line : extractCSVStr(file)) {
			String[] fields = extractCSV(line, delimiter);
			Hashtable<String, String> row = new Hashtable<String, String>();
			for (int i = 0; i < names.size(); i++) {
				int k = i;
				// Positions may be strings or numbers; text that is not a number throws
				// NumberFormatException. A position out of range gives "".
				if (positions != null && i < positions.size())
					k = Integer.parseInt(positions.get(i).toString().trim());
				row.put((String) names.get(i), (k > -1 && k < fields.length) ? fields[k].trim() : "");
			}
			out.add(row);
		}
		return out;
	}

	/** The comma separated lines as maps name -> value; a header line of the names is skipped. */
	public static Vector processCSVFile(File file, Vector names) throws IOException {
		Vector rows = processDelFileSimple(file, names, ",", null);
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Hashtable row = (Hashtable) it.next();
			// A line counts as the header when its first field equals the first name exactly.
			if (names.size() > 0 && names.get(0).equals(row.get(names.get(0))))
				it.remove();
		}
		return rows;
	}

	public static void createCSVFile(File file, Vector<String> captions) {
		// Values are joined without quoting, so a value holding a comma shifts the columns after
		// it.
		writeToTheFile(file, String.join(",", captions) + "\n");
	}

	public static void appendToCSVFile(File file, Vector<String> item) {
		appendToTheFile(file, String.join(",", item) + "\n");
	}

	public static void createTabDelFile(File file, Vector<String> captions) {
		writeToTheFile(file, String.join("\t", captions) + "\n");
	}

	public static void appendToTabDelFile(File file, Vector<String> item) {
		appendToTheFile(file, String.join("\t", item) + "\n");
	}

	// ---------------------------------------------------------------- files

	public static String getExtension(File f) {
		String name = f.getName();
		int i = name.lastIndexOf('.');
		// A name starting with its only dot, such as ".bashrc", and a name ending in "." have no
		// extension.
		return (i > 0 && i < name.length() - 1) ? name.substring(i + 1) : null;
	}

	/** True for the name of an image file. */
	public static boolean isFileName(String name) {
		return name != null && name.toLowerCase().matches(".*\\.(jpg|jpeg|gif|png|bmp|tif|tiff)");
	}

	static void write(File file, String text, Charset cs, boolean append) {
		try {
			// The folder is created first; errors are only printed and the caller is not told.
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null)
				dir.mkdirs();
			// CREATE with APPEND makes a missing file. Without options, Files.write creates the
			// file or replaces its content.
			if (append)
				Files.write(file.toPath(), text.getBytes(cs), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			else
				Files.write(file.toPath(), text.getBytes(cs));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public static void writeToTheFile(String file, String text) {
		write(new File(file), text, Charset.defaultCharset(), false);
	}

	public static void writeToTheFile(File file, String text) {
		write(file, text, Charset.defaultCharset(), false);
	}

	public static void writeToTheFileR(String file, String text) {
		write(new File(file), text, Charset.defaultCharset(), false);
	}

	public static void writeToTheFileR(File file, String text) {
		write(file, text, Charset.defaultCharset(), false);
	}

	/** Writes the file in UTF-8, creating its folder. */
	public static void writeToTheFileF(String file, String text) {
		write(new File(file), text, StandardCharsets.UTF_8, false);
	}

	public static void appendToTheFile(String file, String text) {
		write(new File(file), text, Charset.defaultCharset(), true);
	}

	public static void appendToTheFile(File file, String text) {
		write(file, text, Charset.defaultCharset(), true);
	}

	/** Writes the text to the file, or to TMP in dir when the file is null. */
	public static void pipeStringToFile(File file, String dir, String text) {
		write(file != null ? file : new File(dir, TMP), text, Charset.defaultCharset(), false);
	}

	public static void pipeStringToFileUTF(File file, String text) {
		write(file, text, StandardCharsets.UTF_8, false);
	}

	/** Writes one byte per char (ISO-8859-1), so encrypted text comes out unchanged. */
	public static void pipeStringToFileA(File file, String text) {
		write(file, text, StandardCharsets.ISO_8859_1, false);
	}

	public static String pipeFileToString(File file) throws IOException {
		// This reads with the platform charset, so text written as UTF-8 by writeToTheFileF may
		// read differently.
		return new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
	}

	public static String pipeStreamToStringUTF8(InputStream in) throws IOException {
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	public static void pipeStream(InputStream in, OutputStream out) throws IOException {
		// Neither stream is closed here.
		in.transferTo(out);
	}

	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		in.transferTo(out);
	}

	public static void copyFile(File in, File out) throws IOException {
		File dir = out.getAbsoluteFile().getParentFile();
		if (dir != null)
			dir.mkdirs();
		// An existing target is replaced.
		Files.copy(in.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void moveFile(File in, File out) {
		try {
			File dir = out.getAbsoluteFile().getParentFile();
			if (dir != null)
				dir.mkdirs();
			Files.move(in.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/** Saves the content of the URL to the file and returns the file. */
	public static File saveFromURL(URL url, String fileName) {
		File file = new File(fileName);
		// Unlike copyFile, the target folder is not created here. After a failure the part-written
		// file is deleted, but the File is still returned.
		try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		} catch (IOException ex) {
			ex.printStackTrace();
			file.delete();
		}
		return file;
	}

	/** The first line of the file, "" when empty. */
	public static String extractFirstLine(File file) throws IOException {
		String line = extractFirstLine(file, 0);
		return line == null ? "" : line;
	}

	/** Line number n (from 0) of the file, null past the end. */
	public static String extractFirstLine(File file, int n) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), Charset.defaultCharset()))) {
			String line = in.readLine();
			// n = 0 gives the first line; past the end, the result is null.
			for (int i = 0; i < n && line != null; i++)
				line = in.readLine();
			return line;
		}
	}
}
