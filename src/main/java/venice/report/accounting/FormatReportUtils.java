/*
 * Builds JasperReports report-design XML as strings and drives the test report builds that compile
 * and fill those designs. The drawing helpers (lines, rectangles, text fields) each return a
 * self-contained element fragment, and jusperTop and jusperBottom supply the document head and
 * tail that such fragments sit between. createTestReportTaxA turns each named SVG page into a
 * report design, writes it out, then compiles and fills it. The other create methods run it or
 * reuse existing pages, compile a master report and pass the page names as subreports. Every
 * ProcessReport step is preceded by setReportFileName, so the name is set before compile,
 * fillReport or runSubreport runs.
 */
package venice.report.accounting;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.report.ProcessReport;
import venice.report.accounting.basAU.VarNames;
import venice.utils.Utils;

public class FormatReportUtils {

	/**
	 * Delegates with a null color, which the four-argument form turns into black.
	 */
	public static String  horizontalLine(int startX, int startY, int width) {
		return FormatReportUtils.horizontalLine(startX, startY, width, null);
	}
	
	/**
	 * The third argument is passed on as the height of the vertical line, not a width.
	 */
	public static String   verticalLine(int startX, int startY, int width) {
		return FormatReportUtils.verticalLine(startX, startY, width, null);
	}
	
	/**
	 * A horizontal line is a reportElement with height 0 spanning width from (startX, startY); the
	 * color string goes straight into forecolor, so a hex value such as "#888888" works as well as
	 * a name.
	 */
	public static String   horizontalLine(int startX, int startY, int width, String color) {
		if(color == null) color = "black";
		String content = "<line>\n";
		content += "<reportElement x=\"" + Integer.toString(startX) + "\" y=\""
			+ Integer.toString(startY) + "\" width=\"" 
			+ Integer.toString(width) + "\" height=\"0\" ";
		content += "forecolor=\""  +color +"\" />\n ";
		content +="</line>\n ";
		return content;
	}
	
	/**
	 * Mirrors horizontalLine with width 0 and a TopDown direction, so the line runs height units
	 * down from (startX, startY).
	 */
	public static String   verticalLine(int startX, int startY, int height, String color) {
		if(color == null) color = "black";
		String content = "<line direction=\"TopDown\">\n";		
		content += "<reportElement x=\"" 
			  + Integer.toString(startX) + "\" y=\""
			  + Integer.toString(startY) + "\" height=\"" 
			  + Integer.toString(height) + "\" width=\"0\" ";
		content += "forecolor=\""  +color +"\" />\n ";
		content +="</line>\n ";
		return content;
	}
	
	/**
	 * Unlike the horizontal and vertical helpers, both width and height may be non-zero here,
	 * giving a TopDown line across the box; the color is fixed to black.
	 */
	public static String   line(int startX, int startY, int width, int height) {
		String content = "<line direction=\"TopDown\">\n";
			content += "<reportElement x=\"" 
					 + Integer.toString(startX) + "\" y=\""
					 + Integer.toString(startY) + "\" height=\"" 
					 + Integer.toString(height) + "\" width=\"" 
				     + Integer.toString(width) + "\" ";
			content += "forecolor=\"black\" />\n ";
			content +="</line>\n ";
		return content;
	}

	/**
	 * Returns an empty string for null input, so callers can concatenate the result without
	 * checks.
	 */
	public static String   text(int startX, int startY, int width, int height, int size, String val) {
		if(val == null) return "";
		// keep only word characters, whitespace becomes a plain space
		val = val.replaceAll("&", "");
		val = val.replaceAll("\n", "");
		val = val.replaceAll("\\\\", "");
		// Whitespace is parked as underscores so the next \W pass keeps it; as a trace, "A&B, C"
		// becomes "AB, C", then "AB,_C", then "AB_C", and finally "AB C" (existing underscores
		// also end up as spaces).
		val = val.replaceAll("\\s", "_");
		val = val.replaceAll("[\\W]", "");
		val = val.replaceAll("_"," ");
		// startY is treated as the vertical centre of the field: with startY 100 and height 17,
		// integer division gives 8 and the field's top is 92.
		startY = startY - height/2;
		String content="<textField isBlankWhenNull=\"true\">\n";
		content +=  "	<reportElement x=\"" 
				  + Integer.toString(startX) + "\" y=\"" 
				  + Integer.toString(startY) + "\" height=\"" 
				  + Integer.toString(height) + "\" width=\"" 
				  + Integer.toString(width) + "\" ";
        content += "forecolor=\"black\" />\n ";
        content +=  "	<textElement textAlignment=\"Left\" lineSpacing=\"Single\">\n" +
                    "			<font  size=\"" + Integer.toString(size) + "\" />\n" +
                    "		</textElement>\n";
        // The cleaned value is emitted between double quotes as a java.lang.String expression; the
        // \W pass has already removed any quote characters.
        content +=  "	<textFieldExpression class=\"java.lang.String\">\n" +
                    "\"" + val.trim() + "\"\n" +
                    "		</textFieldExpression>\n";
        content +="</textField>\n ";
		return content;
	}
	
	/**
	 * Delegates with repalcement set to true.
	 */
	public static String   textBold(int startX, int startY, int width, int height, int size, String val) {
		return FormatReportUtils.textBold(startX, startY, width, height, size, val, true);
	}

	public static String   textBold(int startX, int startY, int width, int height, int size, String val, boolean repalcement) {
		if(val == null) return "";
		val = val.replaceAll("&", "");
		val = val.replaceAll("\n", "");
		val = val.replaceAll("[\\\\]", "");
		// With repalcement true every non-word character, spaces included, is dropped, so "Net
		// Tax" becomes "NetTax"; with false, spaces and punctuation other than &, newlines and
		// backslashes are kept.
		if(repalcement)
			val = val.replaceAll("[\\W]", "");
		startY = startY - height/2;
		String content="<textField isBlankWhenNull=\"true\">\n";
		content +=  "	<reportElement x=\"" 
				  + Integer.toString(startX) + "\" y=\"" 
				  + Integer.toString(startY) + "\" height=\"" 
				  + Integer.toString(height) + "\" width=\"" 
				  + Integer.toString(width) + "\" ";
        content += "forecolor=\"black\" />\n ";
        // Uses the Arial_Italic report font, which jusperTop declares as both bold and italic, so
        // this method works only inside a document opened by jusperTop.
        content +=  "	<textElement textAlignment=\"Left\" lineSpacing=\"Single\">\n" +
                    "			<font   reportFont=\"Arial_Italic\"  size=\"" + Integer.toString(size) + "\" />\n" +
                    "		</textElement>\n";
        content +=  "	<textFieldExpression class=\"java.lang.String\">\n" +
                    "\"" + val.trim() + "\"\n" +
                    "		</textFieldExpression>\n";
        content +="</textField>\n ";
		return content;
	}
	
	
	public static String   rectangle(int startX, int startY, int width, int height) {
		String content = "";
		// startY is taken as a point near the bottom edge: with startY 50 and height 20 the top
		// becomes 33; a result below zero returns an empty string instead of drawing.
		startY = startY - (height - 3);
		if(startY < 0) return "";
		// Rectangles under 17 units tall become one grey rectangle element. Taller ones get the
		// right edge at startX + width and the bottom edge at startY + height, both in the same
		// grey.
		if(height < 17) {
			content = "<rectangle>\n";
			content += "<reportElement x=\"" 
				   	 + Integer.toString(startX) + "\" y=\""
			   		 + Integer.toString(startY) + "\" height=\"" 
			   		 + Integer.toString(height) + "\" width=\"" 
			   		 + Integer.toString(width) + "\" ";
			content +="forecolor=\"#888888\" ";
			content += "/>\n ";
			content +="</rectangle>\n ";
		} else {
			// taller rectangles are drawn as four separate lines
			content += "<!-- RECTANGLE START -->\n";
			content += FormatReportUtils.verticalLine(startX, startY, height, "#888888");
			content += FormatReportUtils.verticalLine(startX + width, startY, height, "#888888");
			content += FormatReportUtils.horizontalLine(startX, startY, width, "#888888");
			content += FormatReportUtils.horizontalLine(startX, startY + height, width, "#888888");
			content += "<!-- RECTANGLE END -->\n";
		}
		
		return content;
	}

	/**
	 * Opens the report design with an A4 page of 595 by 842 points, three report fonts and a
	 * detail band, and leaves the band open so element fragments can be appended before
	 * jusperBottom closes it.
	 */
	public static String   jusperTop(String name) {
       	String content="<?xml version=\"1.0\"?>\n";
       	content +="<!DOCTYPE jasperReport PUBLIC \"-//JasperReports//DTD Report Design//EN\" \"http://jasperreports.sourceforge.net/dtds/jasperreport.dtd\">\n";
       	content +="\n";
       	content +="<jasperReport name=\"" + name + "\" pageWidth=\"595\" pageHeight=\"842\" ";
       	content +="columnWidth=\"535\" columnSpacing=\"0\" leftMargin=\"0\" rightMargin=\"0\" ";
       	content +="topMargin=\"40\" bottomMargin=\"0\">\n";
       	content +="\n";
       	content +="<reportFont name=\"Arial_Normal\" isDefault=\"true\" fontName=\"Arial\"\n";
       	content +="		size=\"12\" pdfFontName=\"Helvetica\" pdfEncoding=\"Cp1252\" isPdfEmbedded=\"false\" />\n";
       	content +="	<reportFont name=\"Arial_Bold\" isDefault=\"false\" fontName=\"Arial\"\n";
       	content +="size=\"12\" isBold=\"true\" pdfFontName=\"Helvetica-Bold\" pdfEncoding=\"Cp1252\"\n";
       	content +="isPdfEmbedded=\"false\" />\n";
       	content +="<reportFont name=\"Arial_Italic\" isDefault=\"false\" fontName=\"Arial\"\n";
       	content +="size=\"12\" isItalic=\"true\" isBold=\"true\" pdfFontName=\"Helvetica-Bold-Italic\" pdfEncoding=\"Cp1252\"\n";
       	content +="isPdfEmbedded=\"false\" />\n";
       	// The query only counts AccountInfo rows; the page content comes from the static elements
       	// in the band.
       	content +="<queryString><![CDATA[ ";
       	content +=" SELECT count(*) FROM AccountInfo ";
       	content +="]]></queryString>\n";
       	content +="<detail>\n";
       	content +="<band height=\"802\">\n";
       	return content;
	}
	
	/**
	 * Closes exactly the band, detail and jasperReport elements that jusperTop leaves open.
	 */
	public static String   jusperBottom() {
        String content="</band>\n";
        content +="</detail>\n";
        content +="</jasperReport>\n ";
		return content;
	}
	
	/**
	 * Builds the two basAU pages first so they exist before the basReportM master, which lists
	 * them as subreports, is compiled and run.
	 */
	public static void createTestReportBas() {
		String names[] = {"basAU1", "basAU2"};
		VarNames varName = new VarNames();
		// loadAttrs must run before the getters used below, which supply the period dates and
		// company name and address.
		varName.loadAttrs();

		createTestReportTaxA(names);
		Vector subreports = new Vector();
		for(String name : names) {
			subreports.add(name);
		}
		String parNames = "|";
		String parValues = "|";
		String name = "basReportM";
		ProcessReport.setReportFileName(name);
		ProcessReport.compile();
		// pad parameter lists up to 21 entries
		String attrs[] = parNames.split("\\|");
		int nu = attrs.length;
		for(int i = nu; i < 21; i++) {
			parValues +=  " |";
			parNames += " |";
		}
		String dateStr = varName.getDayMonthYearStart();
		String dateEndStr = varName.getDayMonthYearEnd();
		// When both VarNames dates are present, they are parsed with the start moved one day
		// later; otherwise the current calendar quarter is used.
		Vector<Date> dates =  ReportFormUtils.getQuarterStartEnd(dateStr, dateEndStr);
		Date dateS = dates.get(0);
		Date dateE = dates.get(1);
		SimpleDateFormat monthDF = new SimpleDateFormat("MMMM");
		SimpleDateFormat yearDF = new SimpleDateFormat("yyyy");
		SimpleDateFormat dateDF = new SimpleDateFormat("dd MMM yyyy");
		
		
		String monthStart = monthDF.format(dateS);
		String monthEnd = monthDF.format(dateE);
		String yearStr = yearDF.format(dateE);
		String dateStart = dateDF.format(dateS);
		String dateEnd = dateDF.format(dateE);

		// With a quarter of 1 April to 1 July 2024, datesTop reads "April to July 2024" and
		// datesCenter uses the "dd MMM yyyy" form of the same two dates.
		String datesTop = monthStart + " to " + monthEnd + " " + yearStr;	
		String datesCenter = "for the QUARTER from "+ dateStart + " to " + dateEnd;	
		
		HashMap parameters = new HashMap();
        // Parameter keys are spelled "Paramter" and must match the names used in the master report
        // design.
        parameters.put("Paramter1", varName.getNameCompany() + "\n"  + varName.getAddressCompany());
        parameters.put("Paramter2", datesTop);
        parameters.put("Paramter3", datesCenter);
		ProcessReport.runSubreport(name, subreports,  parNames, parValues, parameters, null, true);
	}
	
	/**
	 * Builds the twelve taxAU pages, then runs the testSvgM master over them.
	 */
	public static void createTestReportTax() {
		String names[] = {"taxAU1", "taxAU2","taxAU3", "taxAU4", "taxAU5", "taxAU6", "taxAU7", "taxAU8",
						  "taxAU9", "taxAU10","taxAU11", "taxAU12"};
		createTestReportTaxA(names);
		Vector subreports = new Vector();
		for(String name : names) {
			subreports.add(name);
		}
		String parNames = "Title|";
		String parValues = "TEST |";
		String name = "testSvgM";
		ProcessReport.setReportFileName(name);
		ProcessReport.compile();
		// "Title|" splits into one element, so nu is 1 and twenty pairs are appended, giving
		// twenty-one entries in each list.
		String attrs[] = parNames.split("\\|");
		int nu = attrs.length;
		for(int i = nu; i < 21; i++) {
			parValues +=  " |";
			parNames += " |";
		}
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy");
		String yearS = df.format(date);
		HashMap parameters = new HashMap();
        // Paramter1 holds the current year as four digits.
        parameters.put("Paramter1", yearS);
		ProcessReport.runSubreport(name, subreports,  parNames, parValues, parameters, null, true);
	}
	
	/**
	 * For each name, reads name.svg from Utils.reportPath and produces name.xml, then compiles and
	 * fills it under that name.
	 */
	public static void createTestReportTaxA(String names[]) {
		int page = 0;
		for(String name : names) {
			File fileIn = new File(Utils.reportPath, name + ".svg");
			String input = "";
			try {
				input = Utils.pipeFileToString(fileIn);
				input = Utils.cleanStringASCII(input);
			} catch (Exception ex) {
				ex.printStackTrace();
				// A read failure ends the whole loop, so names after the failing one are not
				// processed at all.
				return;
			}
			File reportTempl;
			File reportDTempl;
			File reportFile;
			Vector<Hashtable<String,Vector<String>>> dataLocation = null;
		
			String fileName = Utils.reportPath + name + ".xml";
			String templFileName = Utils.reportPath + name + "_templ.xml";
			String templDFileName = Utils.reportPath + name + "_templD.xml";
			reportFile = new File(fileName);
			if(!reportFile.exists()) reportFile.delete();
			reportTempl = new File(templFileName);
			reportDTempl = new File(templDFileName);
			// reuse saved templates when both exist, otherwise build them from the SVG
			if(reportTempl.exists() && reportDTempl.exists()) {
				// Only the data locations are loaded here; the page template file itself is read
				// later by insertData.
				dataLocation = ParseSVG.getDataLocation(reportDTempl);
			} else {
				// Without both saved templates, the SVG is parsed, a page template is created, and
				// the data locations are computed and saved, so later runs take the faster branch
				// above.
				Vector<Hashtable<String, String>> dataV = ParseSVG.transalteSVGToPDF(input);
				reportTempl = ParseSVG.createJasperReportPageTempl(reportTempl, name, dataV);
				dataLocation = ParseSVG.processData(dataV, 12, 17, 4, 25, 55);
				reportDTempl = ParseSVG.saveDataLocation(reportDTempl, dataLocation);
			}
			// insertData merges the data locations into the page template to produce the full
			// design written to name.xml.
			String content = ParseSVG.insertData(reportTempl, name, dataLocation);
			try {
				Utils.pipeStringToFile(reportFile, Utils.reportPath,  content);
			} catch (Exception ex) {
				// A write failure is only printed; compile and fill still run on whatever name.xml
				// is on disk.
				ex.printStackTrace();
			}

			String parNames = "Title|";
			String parValues = "TEST |";
			
			ProcessReport.setReportFileName(name);
			String jReportName = Utils.reportPath + name + ".jasper";
			File jasperReport = new File(jReportName);
			ProcessReport.compile();
			String attrs[] = parNames.split("\\|");
			int nu = attrs.length;
			for(int i = nu; i < 21; i++) {
				parValues +=  " |";
				parNames += " |";
			}
			// Fills the page just compiled, with the same twenty-one-entry padded parameter lists.
			ProcessReport.fillReport( parNames,parValues, null);
		}
    }
	
	/**
	 * Unlike the tax builders, this does not regenerate the BUS pages; they must already be built
	 * under their names before the master runs.
	 */
	public static void createTestReportBUS() {
		String names[] = {"BUS1", "BUS2"};

		Vector subreports = new Vector();
		for(String name : names) {
			subreports.add(name);
		}
		String parNames = "Title|";
		String parValues = "TEST |";
		String name = "testSvgM";
		ProcessReport.setReportFileName(name);
		ProcessReport.compile();
		String attrs[] = parNames.split("\\|");
		int nu = attrs.length;
		for(int i = nu; i < 21; i++) {
			parValues +=  " |";
			parNames += " |";
		}
		// The parameter map here comes from Utils.createCopanyData rather than being assembled
		// locally.
		HashMap parameters = Utils.createCopanyData("TEST");
		ProcessReport.runSubreport(name, subreports,  parNames, parValues, parameters, null, true);
	}

}
