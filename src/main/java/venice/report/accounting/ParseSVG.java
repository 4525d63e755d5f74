package venice.report.accounting;

import java.io.File;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import venice.utils.Utils;

/**
 * Turns an SVG image of a tax form page into a JasperReports page template: the lines, boxes and
 * printed text of the SVG become static report elements, and the elements whose id is a field
 * key (ENTRY_n, SML_n) become data locations, filled with InsertReportData values.
 */
public class ParseSVG
{
	public static final String TYPE = "type";
	public static final String DATA_MARKER = "<!-- DATA -->";
	static final String FIELD_ID = "(ENTRY|SML)_\\d+";

	/**
	 * Reads the SVG elements in document order: one table per text, rect and line element, with
	 * its type, id, coordinates, font size and text. Elements whose id is a field key get the
	 * type "field".
	 */
	public static Vector<Hashtable<String, String>> transalteSVGToPDF(String input)
	{
		Vector<Hashtable<String, String>> out = new Vector<Hashtable<String, String>>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(false);
			factory.setValidating(false);
			// This keeps the parser from fetching the external DTD that a DOCTYPE names. It is a
			// Xerces feature; a parser without it makes setFeature throw, and the result is then
			// an empty list.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			org.w3c.dom.Document doc = builder.parse(new InputSource(new StringReader(input)));
			NodeList nodes = doc.getElementsByTagName("*");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element el = (Element) nodes.item(i);
				String tag = el.getTagName();
				// With namespaces off, a prefixed tag such as svg:text keeps its prefix, and
				// cutting at the colon lets it match.
				int colon = tag.indexOf(':');
				if (colon > -1)
					tag = tag.substring(colon + 1);
				String id = el.getAttribute("id");
				Hashtable<String, String> entry = new Hashtable<String, String>();
				// The id test comes before the tag test, so any element kind can be a field. A
				// text element with a field id is typed "field" but still keeps its text.
				if (id.matches(FIELD_ID)) {
					entry.put(TYPE, "field");
					entry.put("id", id);
				} else if (tag.equals("text") || tag.equals("rect") || tag.equals("line"))
					entry.put(TYPE, tag);
				else
					continue;
				for (String attr : new String[] {"x", "y", "width", "height", "x1", "y1", "x2", "y2"})
					entry.put(attr, number(el.getAttribute(attr)));
				String size = el.getAttribute("font-size");
				String style = el.getAttribute("style");
				// For example, style "fill:#000;font-size: 7.5px" gives size "7.5" when there is
				// no font-size attribute.
				if (size.length() == 0 && style.matches(".*font-size:\\s*[0-9.]+.*"))
					size = style.replaceAll(".*font-size:\\s*([0-9.]+).*", "$1");
				entry.put("size", number(size));
				if (tag.equals("text"))
					entry.put("text", textOf(el));
				out.add(entry);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return out;
	}

	/**
	 * Writes the static part of the page (printed text, boxes, lines) as a report template, with
	 * the data marker where insertData puts the field values, and returns the file.
	 */
	public static File createJasperReportPageTempl(File reportTempl, String name, Vector<Hashtable<String, String>> dataV)
	{
		StringBuilder content = new StringBuilder(FormatReportUtils.jusperTop(name));
		for (Hashtable<String, String> entry : dataV) {
			String type = entry.get(TYPE);
			int x = toInt(entry.get("x"));
			int y = toInt(entry.get("y"));
			if (type.equals("text")) {
				int size = toInt(entry.get("size"));
				if (size <= 0)
					size = 8;
				String text = entry.get("text");
				// SVG text y is the baseline, so the box is moved up by a third of the size, and
				// its width is guessed as characters times size. For size 8 and "Total": y minus
				// 2, width 40, height 12.
				content.append(FormatReportUtils.text(x, y - size / 3, Math.max(10, text.length() * size), size + 4, size, text));
			} else if (type.equals("rect")) {
				int height = toInt(entry.get("height"));
				content.append(FormatReportUtils.rectangle(x, y + height - 3, toInt(entry.get("width")), height));
			} else if (type.equals("line")) {
				int x1 = toInt(entry.get("x1"));
				int y1 = toInt(entry.get("y1"));
				// The line is passed as its start point and extent: (10,20) to (110,20) gives 10,
				// 20, 100, 0.
				content.append(FormatReportUtils.line(x1, y1, toInt(entry.get("x2")) - x1, toInt(entry.get("y2")) - y1));
			}
		}
		// insertData replaces the first occurrence of this marker with the field elements.
		content.append(DATA_MARKER + "\n");
		content.append(FormatReportUtils.jusperBottom());
		Utils.pipeStringToFile(reportTempl, Utils.reportPath, content.toString());
		return reportTempl;
	}

	/**
	 * The field locations of the page, one table per field: id -> {x, y (centre), width, height,
	 * font size}. Fields narrower than minWidth get minWidth, fields without a width get
	 * defaultWidth; x is moved right by padX inside the box.
	 */
	public static Vector<Hashtable<String, Vector<String>>> processData(Vector<Hashtable<String, String>> dataV,
			int fontSize, int height, int padX, int minWidth, int defaultWidth)
	{
		Vector<Hashtable<String, Vector<String>>> out = new Vector<Hashtable<String, Vector<String>>>();
		for (Hashtable<String, String> entry : dataV) {
			if (!"field".equals(entry.get(TYPE)))
				continue;
			int x = toInt(entry.get("x"));
			int y = toInt(entry.get("y"));
			int width = toInt(entry.get("width"));
			int h = toInt(entry.get("height"));
			if (width <= 0)
				width = defaultWidth;
			else if (width < minWidth)
				width = minWidth;
			// The field's own height only centres y, so y 100 with h 15 gives 107; the height
			// stored is the height parameter. With minWidth 20 and defaultWidth 60, width 0 gives
			// 60, 12 gives 20, and 45 stays 45.
			y = (h > 0) ? y + h / 2 : y;
			Vector<String> location = new Vector<String>();
			location.add(Integer.toString(x + padX));
			location.add(Integer.toString(y));
			location.add(Integer.toString(width));
			location.add(Integer.toString(height));
			location.add(Integer.toString(fontSize));
			Hashtable<String, Vector<String>> field = new Hashtable<String, Vector<String>>();
			field.put(entry.get("id"), location);
			out.add(field);
		}
		return out;
	}

	/** Saves the field locations, one line "id|x|y|width|height|size" per field. */
	public static File saveDataLocation(File reportDTempl, Vector<Hashtable<String, Vector<String>>> dataLocation)
	{
		StringBuilder content = new StringBuilder();
		for (Hashtable<String, Vector<String>> field : dataLocation) {
			for (String id : field.keySet()) {
				content.append(id);
				for (String val : field.get(id))
					content.append("|").append(val);
				content.append("\n");
			}
		}
		Utils.pipeStringToFile(reportDTempl, Utils.reportPath, content.toString());
		return reportDTempl;
	}

	/** Reads the field locations saved by saveDataLocation. */
	public static Vector<Hashtable<String, Vector<String>>> getDataLocation(File reportDTempl)
	{
		Vector<Hashtable<String, Vector<String>>> out = new Vector<Hashtable<String, Vector<String>>>();
		try {
			String content = Utils.pipeFileToString(reportDTempl);
			for (String line : content.split("\n")) {
				// trim drops a trailing \r from CRLF files, and blank lines have fewer than two
				// parts and are skipped.
				String[] parts = line.trim().split("\\|");
				if (parts.length < 2)
					continue;
				Vector<String> location = new Vector<String>();
				for (int i = 1; i < parts.length; i++)
					location.add(parts[i]);
				Hashtable<String, Vector<String>> field = new Hashtable<String, Vector<String>>();
				field.put(parts[0], location);
				out.add(field);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return out;
	}

	/**
	 * The page template with a text element per field holding the value InsertReportData gives
	 * for the page name (basAU.. or taxAU..) and field id; fields without a value are left out.
	 */
	public static String insertData(File reportTempl, String name, Vector<Hashtable<String, Vector<String>>> dataLocation)
	{
		String templ;
		try {
			templ = Utils.pipeFileToString(reportTempl);
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
		venice.report.accounting.basAU.InsertReportData basData = new venice.report.accounting.basAU.InsertReportData();
		StringBuilder fields = new StringBuilder();
		for (Hashtable<String, Vector<String>> field : dataLocation) {
			for (String id : field.keySet()) {
				String value = null;
				if (name.startsWith("basAU"))
					value = basData.getMapReportData(name, id);
				else if (name.startsWith("taxAU"))
					value = venice.report.accounting.taxAU.InsertReportData.getMapReportData(name, id);
				// Names starting with neither basAU nor taxAU get no values, leaving only the
				// static page.
				if (value == null || value.trim().length() == 0)
					continue;
				Vector<String> loc = field.get(id);
				fields.append(FormatReportUtils.text(toInt(loc.get(0)), toInt(loc.get(1)), toInt(loc.get(2)),
						toInt(loc.get(3)), toInt(loc.get(4)), value));
			}
		}
		int at = templ.indexOf(DATA_MARKER);
		// Without the marker the template comes back unchanged, with no field values.
		if (at < 0)
			return templ;
		return templ.substring(0, at) + fields + templ.substring(at + DATA_MARKER.length());
	}

	static String textOf(Node node)
	{
		return node.getTextContent() == null ? "" : node.getTextContent().trim();
	}

	static String number(String in)
	{
		if (in == null)
			return "0";
		// This keeps the leading run of digits, points and minus signs: "12.5px" gives "12.5",
		// while "", null or "px12" give "0". A missing attribute comes from getAttribute as "", so
		// every entry gets all eight coordinates.
		String out = in.replaceAll("[^0-9.\\-].*$", "");
		return out.length() == 0 ? "0" : out;
	}

	static int toInt(String in)
	{
		try {
			// This rounds to the nearest whole number: "12.5" gives 13, and null or unparsable
			// text gives 0.
			return (int) Math.round(Double.parseDouble(in));
		} catch (Exception e) {
			return 0;
		}
	}
}
