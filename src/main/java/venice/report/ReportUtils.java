/*
 * Builds report definition XML by splicing generated fragments into template files, and renders
 * XHTML to PDF with iText. List reports read a template from Utils.reporTempltPath and derive
 * field declarations, header titles and detail cells from a table model's column names. They
 * replace the marker comments in that template, and the createListReportFile variants write the
 * result under Utils.reportPath. Invoice reports also read setup values through
 * includedInvoiceAttrs to decide which caption rows, boxes, memo and notes blocks to emit and
 * where. Fragments carry backslash-escaped $ and { that are consumed when they serve as regex
 * replacement text, so substitution order and escaping levels matter.
 */
package venice.report;

import com.itextpdf.text.Document;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.tool.xml.XMLWorkerHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.TableModel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.setup.SetupInvoicePane;
import venice.view.TheTableModel;

public class ReportUtils
{	 static public String CAPTION = "CAPTION";
	 static public String ORDER_ID = "ORDER_ID";
	 static public String DATE = "DATE";
	 static public String CUSTOMER = "CUSTOMER";
	 static public String ADDRESS = "ADDRESS";
	 static public String SUBTOTAL = "SUBTOTAL";
	 static public String TAX = "TAX";
	 static public String FREIGHT = "FREIGHT";
	 static public String DISCOUNT = "DISCOUNT";
	 static public String TOTAL = "TOTAL";
	 static public String PAID = "PAID";
	 static public String DUE = "DUE";
	 static public String LINES = "LINES";
	 static public String NOTES = "NOTES";
	 static public String MEMO = "MEMO";
	 
	 /**
	  * One field declaration per column; TEMPLATE becomes the column name, so every column is
	  * declared as a String field.
	  */
	 static String FIELDS_ENTRY_TEMPLATE = "<field name=\"TEMPLATE\" class=\"java.lang.String\" />";
	 /**
	  * Column header cell: TEMPL_X and TEMPL_W receive the computed position and width, and
	  * TEMPLATE a quoted title so the expression is a string literal.
	  */
	 static String FIELDS_HEADER_TEMPLATE = "<textField isBlankWhenNull='true' isStretchWithOverflow='true'>\n"
		+"<reportElement x='TEMPL_X' y='9' width='TEMPL_W' height='15'\tpositionType='Float' />\n"
+"<textElement textAlignment='Left' lineSpacing='Single'>\n<font reportFont='Arial_Bold' size='10' />\n"
+"</textElement>\n"
+"<textFieldExpression class='java.lang.String'>TEMPLATE</textFieldExpression>\n"
+"</textField>\n";

	 /**
	  * Detail cell bound to the column field. The backslashes survive the first replaceFirst
	  * because they are in the input text, and are consumed when the finished fragment is itself
	  * the replacement text of the final replaceAll on the template, leaving $F{name}, e.g.
	  * $F{Order_Date}.
	  */
	 static String FIELDS_DETAIL_TEMPLATE = "<textField isBlankWhenNull='true' isStretchWithOverflow='true'>\n"
		+"<reportElement x='TEMPL_X' y='0' width='TEMPL_W' height='12' positionType='Float' />\n"
		+"<textElement textAlignment='Left' lineSpacing='Single'>\n<font size='8' /></textElement>\n"
+"<textFieldExpression class='java.lang.String'>\\$F\\{TEMPLATE\\}</textFieldExpression>\n" 
+"</textField>\n";


 /**
  * Gray 515 by 20 strip at the band origin.
  */
 static String COLOR_RECT = "<rectangle><reportElement x='0' y='0' width='515' height='20' backcolor='#C0C0C0' " +
"forecolor='#C0C0C0' /></rectangle>\n";
		   
/**
 * Running total named AmountSum over the column put in place of AMOUNT_T; each row's text is
 * parsed as a Double and an empty value adds 0. The escaping resolves the same way as in the
 * detail cell.
 */
static String PARAM_SUM = "<variable name=\"AmountSum\" class=\"java.lang.Double\" calculation=\"Sum\">\n "
+"<variableExpression>\n "
+" ( (\\$F\\{AMOUNT_T\\}).length() > 0 ) ? Double.valueOf(\\$F\\{AMOUNT_T\\}) :\tnew Double(0D) "
 +"</variableExpression>\n </variable>";

 /**
  * Caption/value row: a bold 150-wide caption at TEMPL_X and a 195-wide value at TEMPL_X1 bound to
  * parameter TEMPLATE1, both at TEMPL_Y. The caption is a quoted literal unless
  * createFeildsEntryTemplStr swaps the quotes out for an expression.
  */
 static String PARAM_STR = "<textField isBlankWhenNull='true' isStretchWithOverflow='true'>\n"
+"<reportElement x='TEMPL_X' y='TEMPL_Y' width='150' height='15' " 
 +"positionType='Float' />\n"
 +"<textElement textAlignment='Left' lineSpacing='Single'>\n"
 +"<font reportFont='Arial_Bold' size='10' /></textElement>"
 +"<textFieldExpression class='java.lang.String'>\"TEMPLATE\"</textFieldExpression></textField>\n"
 +"<textField isBlankWhenNull='true' isStretchWithOverflow='true'>\n"
 +"<reportElement x='TEMPL_X1' y='TEMPL_Y' width='195' height='15' "
 +"positionType='Float' />\n"
 +"<textElement textAlignment='Left' lineSpacing='Single'>\n"              
 +"<font reportFont='Arial_Normal' size='10' />\n"
 +"</textElement>\n"
 +"<textFieldExpression class='java.lang.String'>\\$P\\{TEMPLATE1\\}</textFieldExpression></textField>\n";
 
 /**
  * Memo block bound to the parameter Paramter9; only TEMPL_Y is filled, by processStr.
  */
 static String MEMO_STR = "<textField isBlankWhenNull='true'><reportElement x='20' y='TEMPL_Y' width='515' height='50' />\n"
	 +"<textElement textAlignment='Left' lineSpacing='Single'>\n"
	 +"<font reportFont='Arial_Bold' size='10' />\n"
	 +"</textElement><textFieldExpression class='java.lang.String'>\\$P\\{Paramter9\\}</textFieldExpression></textField>\n";
 /**
  * Same layout as the memo block, bound to Paramter10.
  */
 static String NOTES_STR = "<textField isBlankWhenNull='true'><reportElement x='20' y='TEMPL_Y' width='515' height='50' />\n"
	 +"<textElement textAlignment='Left' lineSpacing='Single'>\n"
	 +"<font reportFont='Arial_Bold' size='10' />\n"
	 +"</textElement><textFieldExpression class='java.lang.String'>\\$P\\{Paramter10\\}</textFieldExpression></textField>\n";

/**
 * Two stacked 120-wide boxes: a gray one at TEMPL_Y holding the white caption, and a white one at
 * TEMPL_Y1 showing parameter TEMPLATE1.
 */
static String PARAM_BOX = "<rectangle><reportElement x='TEMPL_X' y='TEMPL_Y' width='120' height='20'"

+"\tbackcolor='#999999' forecolor='#999999' />\n</rectangle>\n"
+"<textField isBlankWhenNull='true' isStretchWithOverflow='true'>\n"
+"<reportElement x='TEMPL_X' y='TEMPL_Y' width='120' height='15'"
+"\tpositionType='Float' forecolor='#FFFFFF' />\n"
+"<textElement textAlignment='Center' lineSpacing='Single'>\n"
+"<font reportFont='Arial_Bold' size='10' />\n"
+"</textElement><textFieldExpression class='java.lang.String'>\"TEMPLATE\"</textFieldExpression></textField><rectangle>\n"
+"<reportElement x='TEMPL_X' y='TEMPL_Y1' width='120' height='20' backcolor='#FFFFFF' forecolor='#999999' />\n</rectangle>"
+"<textField isBlankWhenNull='true' isStretchWithOverflow='true'>\n<reportElement x='TEMPL_X' y='TEMPL_Y1' "
+"width='120' height='15' positionType='Float' />\n<textElement textAlignment='Center' lineSpacing='Single'>"
+"<font reportFont='Arial_Bold' size='10' />\n</textElement>"
+"<textFieldExpression class='java.lang.String'>\n\\$P\\{TEMPLATE1\\}</textFieldExpression></textField>\n" ;


/**
 * Summary band that reads the AmountSum variable declared by PARAM_SUM.
 */
static String SUMMARY_BOX = "<summary>"
+"\n<band height=\"60\">"
+"<textField isBlankWhenNull=\"true\" isStretchWithOverflow=\"true\"> "
+"\n<reportElement x=\"25\" y=\"20\" width=\"165\" height=\"15\" /> "
+"\n<textFieldExpression class=\"java.lang.String\"> "
+"\n\tvenice.utils.PropNames.getS(\"bt_invoice_total\") + \"  \" "
+"java.text.NumberFormat.getCurrencyInstance().format(($V{AmountSum}).doubleValue())"
+"</textFieldExpression> "
+"\n</textField> "
 +"\n</band> "
 +"\n</summary> \n";
 
 	    /**
 	     * Marker comments in the template files that the builders replace; a marker left in place
 	     * is still an XML comment and adds nothing to the report.
 	     */
 	    static String FIELDS_ENTRY = "<!-- FIELDS_ENTRY -->";
	static String FIELDS_DETAIL = "<!-- FIELDS_DETAIL -->";
	static String FIELDS_HEADER = "<!-- FIELDS_HEADER -->";
	static String FIELDS_SUM = "<!-- FIELDS_SUM -->";
	static String FIELDS_BOX = "<!-- BOX_ENTRY_1 -->";
	static String FIELDS_STR_1 = "<!-- FIELD_ENTRY_1 -->";
	static String FIELDS_STR_2 = "<!-- FIELD_ENTRY_2 -->";
	static String FIELDS_MEMO = "<!-- FIELD_MEMO -->";
	static String FIELDS_NOTES = "<!-- FIELD_NOTES -->";

	 /**
	  * Same as the three-argument form with underscore on, so spaces in column names become
	  * underscores in field names.
	  */
	 public static File createListReportFile(TheTableModel tableModel, String name)
	{
		  return createListReportFile(tableModel,name,true);
	 }

		 public static File createListReportFile(TheTableModel tableModel, String name,
				 boolean underscore)
	 {
			 // Output goes to Utils.reportPath as name.xml, or listReport.xml when name is null or
			 // empty; an existing file is deleted first, so a failed build leaves no stale content
			 // under that name.
			 String fileName;
			 if (name != null && name.length() > 0)
					 fileName = name+".xml";
			 else fileName = "listReport.xml";
			 String dir = Utils.reportPath;
			 File templF = new File(dir,fileName);
			 if (templF.exists())
			 {
					 templF.delete();
			 }

			 // The File is returned whether or not anything was written; an empty string or an
			 // exception while writing leaves it absent, and the exception is only printed.
			 String str = createListReportStr(name,tableModel,underscore);
			 try{
				if (str.length() >0)
			     Utils.pipeStringToFileUTF(templF,str);
			 }
			 catch (Exception ex){ ex.printStackTrace();  }
			 return templF;
		 }

	 /**
	  * Sum variant of createListReportFile: same output path rules, but the content comes from
	  * createListReportStrSum with sumAttr as the summed column.
	  */
	 public static File createListReportFile(TheTableModel tableModel, String name,
			 String sumAttr, boolean underscore)
			 {
					 String fileName;
					 if (name != null && name.length() > 0)
							 fileName = name+".xml";
					 else fileName = "listReport.xml";
					 String dir = Utils.reportPath;
					 File templF = new File(dir,fileName);
					 if (templF.exists()){
							 templF.delete();
					 }

					 String str = createListReportStrSum(name, sumAttr, tableModel,underscore);
					 try{
						if (str.length() >0)
					     Utils.pipeStringToFileUTF(templF,str);
					 }
					 catch (Exception ex){ ex.printStackTrace();  }
					 return templF;
				 }
		 
		 /**
		  * Writes the invoice definition built by createInvoiceDocStr under the same naming and
		  * delete-then-write rules; the last notShowLast model columns are left out.
		  */
		 public static File createInvoiceReportFile(int typeI, TableModel tableModel, String name,
				 int notShowLast)
		 {
				 String fileName;
				 if (name != null && name.length() > 0)
						 fileName = name+".xml";
				 else fileName = "listReport.xml";
				 String dir = Utils.reportPath;
				 File templF = new File(dir,fileName);
				 if (templF.exists())
				 {
						 templF.delete();
				 }

				 String str = createInvoiceDocStr(typeI,name,tableModel,notShowLast);
				 try{
					if (str.length() >0)
				     Utils.pipeStringToFileUTF(templF,str);
				 }
				 catch (Exception ex)
				 {
					 ex.printStackTrace();
				 }
				 return templF;
			 }
		 
		/**
		 * Template is name + "Templ.xml" under Utils.reporTempltPath, or listReportTempl.xml when
		 * name is null or empty. Returns null if reading or building fails.
		 */
		public static String createListReportStr(String name, 
							TheTableModel tableModel, boolean underscore)
	{
		 String fileName = "listReportTempl.xml";
		 if (name != null && name.length() > 0)
				 fileName = name+"Templ.xml";
		 String dir = Utils.reporTempltPath;
		 String templ = "";

		 // These locals hold the same marker text as the static fields they shadow.
		 String FIELDS_ENTRY = "<!-- FIELDS_ENTRY -->";
		 String FIELDS_DETAIL = "<!-- FIELDS_DETAIL -->";
		 String FIELDS_HEADER = "<!-- FIELDS_HEADER -->";

		 try{
			 File templF = new File(dir,fileName);
			 templ = Utils.pipeFileToString(templF);
			
			 Vector<String> columnNames = new Vector<String>();
			 int count = tableModel.getColumnCount();
			 for (int i=0;i<count;i++)
			 {  
			 	 String entry =  tableModel.getColumnName(i);
			 	 // Selection and e-mail columns are never printed; the match ignores case.
			 	 if (entry.equalsIgnoreCase("Selected") || entry.equalsIgnoreCase("Send Email"))
			 			 continue;
				 if (underscore)
			 	 {
					// With underscore on, "Order Date" becomes field Order_Date;
					// createFeildsEntryTemplNm turns it back into "Order Date" for the header
					// title.
					entry = entry.replaceAll(" ","_");
			 	 }
			 	 columnNames.add(entry);
			 }
			 String fieldsEntry = createFeildsEntryTempl(columnNames,FIELDS_ENTRY_TEMPLATE);
			 String fieldsDetail =createFeildsEntryTemplW(columnNames,FIELDS_DETAIL_TEMPLATE);
			 String fieldsHeader =createFeildsEntryTemplNm(columnNames,FIELDS_HEADER_TEMPLATE);
			 // Field declarations go at the first entry marker only, while header and detail
			 // fragments replace every occurrence of their markers. Being regex replacement text,
			 // the fragments lose their escaping backslashes here.
			 templ = templ.replaceFirst(FIELDS_ENTRY,fieldsEntry);
			 templ = templ.replaceAll(FIELDS_HEADER,fieldsHeader);
			 templ = templ.replaceAll(FIELDS_DETAIL,fieldsDetail);
		 }
		 catch (Exception ex)
		 {
		 	 ex.printStackTrace();
		 	 return null;
		 }
		 return templ;
	}

		public static String createListReportStrSum(String name, String sumAttr, 
				TheTableModel tableModel, boolean underscore)
		{
			// Without a sum column this is exactly createListReportStr, using the non-sum
			// template.
			if (sumAttr == null || sumAttr.length() == 0)
			 	 return createListReportStr(name, tableModel,underscore);

			 // Sum templates are named name + "TemplSum.xml", default listReportTemplSum.xml.
			 String fileName = "listReportTemplSum.xml";
			 if (name != null && name.length() > 0)
					 fileName = name+"TemplSum.xml";
			 String dir = Utils.reporTempltPath;
			 String templ = "";

			 String FIELDS_ENTRY = "<!-- FIELDS_ENTRY -->";
			 String FIELDS_DETAIL = "<!-- FIELDS_DETAIL -->";
			 String FIELDS_HEADER = "<!-- FIELDS_HEADER -->";

			 try{
				 File templF = new File(dir,fileName);
				 templ = Utils.pipeFileToString(templF);
				
				 Vector<String> columnNames = new Vector<String>();
				 int count = tableModel.getColumnCount();
				 for (int i=0;i<count;i++)
				 {  
				 	 String entry =  tableModel.getColumnName(i);
				 	 if (entry.equalsIgnoreCase("Selected") || entry.equalsIgnoreCase("Send Email"))
				 			 continue;
					 if (underscore)
				 	 {
						entry = entry.replaceAll(" ","_");
				 	 }
				 	 columnNames.add(entry);
				 }
				 String fieldsEntry = createFeildsEntryTempl(columnNames,FIELDS_ENTRY_TEMPLATE);
				 String fieldsDetail =createFeildsEntryTemplW(columnNames,FIELDS_DETAIL_TEMPLATE);
				 String fieldsHeader =createFeildsEntryTemplNm(columnNames,FIELDS_HEADER_TEMPLATE);
				 
				 // append the sum variable over the chosen column to the field declarations
				 {
					 // For sumAttr Amount the variable sums $F{Amount}; it is appended to the
					 // field declarations, so it lands at the same marker.
					 String fieldsSum = PARAM_SUM
					 .replaceAll("AMOUNT_T", sumAttr);
					 fieldsEntry += fieldsSum;
					 
				 }

				 templ = templ.replaceFirst(FIELDS_ENTRY,fieldsEntry);
				 templ = templ.replaceAll(FIELDS_HEADER,fieldsHeader);
				 templ = templ.replaceAll(FIELDS_DETAIL,fieldsDetail);
				 // Every literal "sumAttr" token in the template becomes the summed column's name.
				 templ = templ.replaceAll("sumAttr",sumAttr);
			 }
			 catch (Exception ex)
			 {
			 	 ex.printStackTrace();
			 	 return null;
			 }
			 return templ;
		}
	 
	 /**
	  * Invoice definition using every model column.
	  */
	 public static String createInvoiceDocStr(int typeI, String name, TableModel tableModel)
			 {
		 return createInvoiceDocStr(typeI, name, tableModel, 0);
			 }

	 /**
	  * typeI selects which setup caption list includedInvoiceAttrs reads; the default template is
	  * orderReportC1Templ.xml. Returns null on any failure.
	  */
	 public static String createInvoiceDocStr(int typeI, String name, TableModel tableModel, int nostShowLast)
			 {
		 String fileName = "orderReportC1Templ.xml";
		 
		 if (name != null && name.length() > 0)
			 fileName = name+"Templ.xml";
		 String dir = Utils.reporTempltPath;
		 Hashtable<String, String> includedAttrs = includedInvoiceAttrs(typeI);

		 String templ = "";

		 try{
			 File templF = new File(dir,fileName);
			 templ = Utils.pipeFileToString(templF);
			
			 Vector<String> columnNames = new Vector<String>();
			 // the last nostShowLast columns are left out of the report
			 int count = tableModel.getColumnCount() - nostShowLast;
			 for (int i=0;i<count;i++)
			 {  
			 	 String entry =  tableModel.getColumnName(i);
			 	 if (entry.equalsIgnoreCase("Selected") || entry.equalsIgnoreCase("Send Email"))
			 			 continue;
				 {
					// Invoice fields always use underscores, unlike the list reports where this is
					// optional.
					entry = entry.replaceAll(" ","_");
				 }
			 	 columnNames.add(entry);
			 }
			String fieldsEntry = createFeildsEntryTempl(columnNames,FIELDS_ENTRY_TEMPLATE);
			String fieldsDetail =createFeildsEntryTemplW(columnNames,FIELDS_DETAIL_TEMPLATE);
			String fieldsHeader =createFeildsEntryTemplNm(columnNames,FIELDS_HEADER_TEMPLATE);
			 
			Vector<String> boxV = new Vector<String>();
			// Order id and date captions become two boxes at x = 230 and 360, caption row at y =
			// 120 and values at y = 135, bound to ParValue1 and ParValue2.
			boxV.add(includedAttrs.get(ORDER_ID));
			boxV.add(includedAttrs.get(DATE));

			 int x0 = 230;
			 int y0 = 120;
			 int k = 1;
			String fieldsBox = createFeildsEntryTemplBox(boxV,x0,y0,k);
			 x0 = 20;
			 y0 = 200;
			 k = 3;
			String val;
			Vector<String> strV = new Vector<String>();
			// Customer row gets ParValue3 and the address row ParValue4, at x = 20 from y = 200.
			// The address setting is a flag: "1" gives a blank caption so the row and its value
			// print, anything else an empty caption so the row is skipped.
			strV.add(includedAttrs.get(CUSTOMER));
			val = includedAttrs.get(ADDRESS);
			if (val != null && val.equals("1")){
				val = " ";
			}
			else val = "";
			strV.add(val);
			
			String fieldsStr1 = createFeildsEntryTemplStr(strV, x0, y0, k);
			 strV = new Vector<String>();
			 // Totals rows are numbered from k = 6: subtotal ParValue6, tax 7, the two
			 // parameter-caption rows 8 and 9, total 10, paid 11, due 12, at x = 220 from y = 35
			 // in steps of 17 for each row that prints.
			 strV.add(includedAttrs.get(SUBTOTAL));
			 strV.add(includedAttrs.get(TAX));
			 // These captions are parameter expressions escaped for two regex replacements:
			 // createFeildsEntryTemplStr sees the backslash-brace, substitutes it for the quoted
			 // TEMPLATE and so reduces it to \$P\{ParName8\}, and the final replaceAll into the
			 // template leaves $P{ParName8}.
			 strV.add("\\\\\\$P\\\\\\{ParName8\\\\\\}");
			 strV.add("\\\\\\$P\\\\\\{ParName9\\\\\\}");
			 strV.add(includedAttrs.get(TOTAL));
			 strV.add(includedAttrs.get(PAID));
			 strV.add(includedAttrs.get(DUE));
			 x0 = 220;
			 y0 = 35;
			 k = 6;
			 String fieldsStr2 = createFeildsEntryTemplStr(strV, x0, y0, k);
			 
			 templ = templ.replaceFirst(FIELDS_ENTRY,fieldsEntry);
			 // Line items appear only when the LINES setting is "1"; otherwise the header and
			 // detail markers stay as inert comments.
			 val = includedAttrs.get(LINES);
			 if (val != null && val.equals("1")){
				 templ = templ.replaceAll(FIELDS_HEADER,fieldsHeader);
				 templ = templ.replaceAll(FIELDS_DETAIL,fieldsDetail);
			 }
			 templ = templ.replaceAll(FIELDS_BOX,fieldsBox);
			 templ = templ.replaceAll(FIELDS_STR_1,fieldsStr1);
			 String memoStr = "";
			 // Memo sits at y = 250; notes follow at 300 when a memo was placed, else take 250
			 // themselves.
			 int shift = 250;
			 val = includedAttrs.get(MEMO);
			 if (val != null && val.equals("1")){
				 memoStr = processStr(MEMO_STR, shift);
				 shift += 50;
				 templ = templ.replaceAll(FIELDS_MEMO,memoStr);
			 }
			 val = includedAttrs.get(NOTES);
			 if (val != null && val.equals("1")){
				 memoStr = processStr(NOTES_STR, shift);
				 templ = templ.replaceAll(FIELDS_NOTES,memoStr);
			 }
			 templ = templ.replaceAll(FIELDS_STR_2,fieldsStr2);
		 }
		 catch (Exception ex)
		 {
			 ex.printStackTrace();
		 	 return null;
		 }
		 return templ;
	}
	 
		/**
		 * Puts the block at y = shift by filling every TEMPL_Y, e.g. shift 250 gives y='250'.
		 */
		static String processStr(String in, int shift)
		{
			String val="";
			String shiftS = Integer.toString(shift);
			val = in.replaceAll("TEMPL_Y",shiftS);
			return val;
		}
		 
		 /**
		  * Fills each copy's first TEMPLATE with one column name and joins the copies with
		  * newlines; an empty list gives an empty string.
		  */
		 static String createFeildsEntryTempl(Vector <String> columnNames, String templ)
		 {
		 	 String val = "";
		 	 for (String entry : columnNames)
		 	 {
		 	 	String valS = 
		 	 		templ.replaceFirst("TEMPLATE",entry);
		 	 	val += (valS + "\n");
		 	 }
		 	 return val;
		 }

		 /**
		  * Spreads detail cells over 500 units from x = 5 in equal integer widths: 4 columns give
		  * width 125 at x = 5, 130, 255, 380, and 3 columns give 166 at 5, 171, 337. Needs at
		  * least one column, since the width divides by the count.
		  */
		 static String createFeildsEntryTemplW(Vector <String> columnNames, String templ)
		 {
		 	 String val = "";
		 	 
		 	 int sz = columnNames.size();	
		 	 int width = 500/sz;
		 	 int x = 5;
		 	 String widthS = Integer.toString(width);
		 	 
		 	 for (String entry : columnNames)
		 	 {
		 	 	 String valS = 
		 	 	 	templ.replaceFirst("TEMPLATE",entry);
		 	 	 valS = valS.replaceFirst("TEMPL_W",widthS);
		 	 	 String xS = Integer.toString(x);
				 valS = valS.replaceFirst("TEMPL_X",xS);
				 val += (valS + "\n");
				 x += width;
		 	 }
		 	 return val;
		 }
		 
		 // caption/value rows; value parameters are numbered ParValue(i + k), empty captions are skipped
		 static String createFeildsEntryTemplStr(
				 Vector<String> in, int x0, int y0, int k)
		 {
			 // Value parameter numbers come from the list position, so a skipped caption leaves a
			 // gap in the numbers but not in the layout: y advances by 17 only for rows that
			 // print.
			 int sz = in.size();
			 String val = "";
			 String templ = PARAM_STR;
			 int height = 17;
			 int x = x0;
			 // Values start 145 right of the caption, e.g. 365 for x0 = 220.
			 int x1 = x + 145;
			 int y = y0;
			 
			 for (int i=0; i<sz; i++)
			 {
				 String caption = in.get(i);
				 if (caption.length() == 0)   continue;
				 
				 String intS = Integer.toString(i + k);
				 String entry = caption;
				 String entry1 = "ParValue" + intS;
				 String xS = Integer.toString(x);	
				 String yS = Integer.toString(y);
				 // TEMPLATE1 is filled first so the later TEMPLATE search only finds the caption
				 // placeholder.
				 String valS = 
					 templ.replaceFirst("TEMPLATE1",entry1);
				 // A caption holding a backslash-brace is an expression: it replaces the quotes
				 // too, so it is evaluated instead of printed as text.
				 if (entry.contains("\\{")){
					 valS = valS.replaceFirst("\"TEMPLATE\"",entry);
				 }
				 else valS = valS.replaceFirst("TEMPLATE",entry);
				 valS = valS.replaceAll("TEMPL_Y",yS);
				 String x1S = Integer.toString(x1);	
				 // TEMPL_X1 must go before TEMPL_X, whose pattern also matches the start of
				 // TEMPL_X1 and would leave the x value followed by 1.
				 valS = valS.replaceAll("TEMPL_X1",x1S);
				 valS = valS.replaceAll("TEMPL_X",xS);
				 val += (valS + "\n\n");
				 y += height;
			 }
			 return val;
		 }
		 
		 /**
		  * Returns MEMO_STR with TEMPL_Y set to y0, followed by a blank line.
		  */
		 static String createFeildsEntryMemoStr(
				 Vector<String> in, int x0, int y0)
		 {
			 int sz = in.size();
			 String val = "";
			 String templ = MEMO_STR;
			 int height = 15;
			 int x = x0;
			 int x1 = x + 145;
			 int y = y0;
			 
			 String entry="";
			 for (int i=0; i<sz; i++)
			 {
				 String caption = in.get(i);
				 entry += (caption+"\n");
			 }
			 String xS = Integer.toString(x);	
			 String yS = Integer.toString(y);
			 String valS = templ.replaceFirst("TEMPLATE",entry);
			 valS = valS.replaceAll("TEMPL_Y",yS);
			 String x1S = Integer.toString(x1);	
			 valS = valS.replaceAll("TEMPL_X1",x1S);
			 valS = valS.replaceAll("TEMPL_X",xS);
			 val += (valS + "\n\n");
			 y += height;
			 return val;
		 }
		 
		 /**
		  * Lays boxes left to right from x0, 130 apart, caption boxes at y0 and value boxes 15
		  * lower; value parameters are ParValue(i + k) by list position, and an empty caption is
		  * skipped without shifting the next box.
		  */
		 static String createFeildsEntryTemplBox(
				 Vector <String> in, int x0, int y0, int k)
		 {
			 int sz = in.size();
			 String val = "";
			 String templ = PARAM_BOX;
			 int shift = 130;
			 int x = x0;
			 String shiftS = Integer.toString(shift);
			 int y = y0;
			 int y1 = y + 15;
			 
			 for (int i=0; i<sz; i++)
			 {
				 String caption = in.get(i);
				 if (caption.length() == 0)   continue;
				 
				 String intS = Integer.toString(i + k);
				 String entry = caption;
				 String entry1 = "ParValue" + intS;
				 String xS = Integer.toString(x);	
				 String yS = Integer.toString(y);
				 String valS = 
					 templ.replaceFirst("TEMPLATE1",entry1);
				 valS = valS.replaceFirst("TEMPLATE",entry);
				 // TEMPL_Y1 is filled before TEMPL_Y for the same prefix reason as TEMPL_X1.
				 String y1S = Integer.toString(y1);	valS = valS.replaceAll("TEMPL_Y1",y1S);
				 valS = valS.replaceAll("TEMPL_Y",yS);
				 valS = valS.replaceAll("TEMPL_X",xS);
				 val += (valS + "\n\n");
				 x += shift;
			 }
			 return val;
		 }
		 
		 /**
		  * Header titles use the same geometry as createFeildsEntryTemplW so each title sits over
		  * its column; underscores are shown as spaces.
		  */
		 static String createFeildsEntryTemplNm(Vector <String> columnNames, String templ)
		 {
		 	 String val = "";
		 	 
		 	 int sz = columnNames.size();	
		 	 int width = 500/sz;
		 	 int x = 5;
		 	 String widthS = Integer.toString(width);
		 	 
		 	 for (String entry : columnNames)
		 	 {
		 	 	entry = entry.replaceAll("_"," ");
		 	 	String valS = 
		 	 	 	templ.replaceFirst("TEMPLATE","\"" + entry + "\"");
		 	 	 valS = valS.replaceFirst("TEMPL_W",widthS);
		 	 	 String xS = Integer.toString(x);
				 valS = valS.replaceFirst("TEMPL_X",xS);
				 val += (valS + "\n");
				 x += width;
		 	 }
		 	 return val;
		 }
		 
		/**
		 * Reads one setup value per caption of the chosen list, as Utils.getAttr("EN", caption +
		 * "_v"); type 1 uses captionsInclude1, any other type captionsInclude2.
		 */
		static public Hashtable<String, String> includedInvoiceAttrs(int type) {
			Hashtable<String, String> out = new Hashtable<String, String>();
			Vector<String> vals = new Vector<String>();

			String[] captionsInclude;
			if (type == 1) {
				captionsInclude = venice.utils.setup.SetupInvoicePane.captionsInclude1;
			} else
				captionsInclude = venice.utils.setup.SetupInvoicePane.captionsInclude2;
			for (int i = 0; i < captionsInclude.length; i++) {
				String title = captionsInclude[i];
				String titleS = PropNames.getS(captionsInclude[i]);
				String attrName = captionsInclude[i] + "_v";
				String value = Utils.getAttr("EN", attrName);
				vals.add(value);
			}

			// map the setup values by their position in the caption list
			out.put(ORDER_ID, vals.get(1));
			// The list must have at least 16 captions, since index 15 is read; index 0 is never
			// used. Values serve as caption text for most keys and as "1" flags for LINES, MEMO,
			// NOTES and ADDRESS.
			out.put(LINES, vals.get(2));
			out.put(MEMO, vals.get(3));
			out.put(NOTES, vals.get(4));
			out.put(DATE, vals.get(5));
			out.put(CUSTOMER, vals.get(14));
			out.put(ADDRESS, vals.get(15));
			out.put(SUBTOTAL, vals.get(10));
			out.put(TAX, vals.get(11));
			out.put(FREIGHT, vals.get(12));
			out.put(DISCOUNT, vals.get(13));
			out.put(TOTAL, vals.get(7));
			out.put(PAID, vals.get(8));
			out.put(DUE, vals.get(6));

			return out;
		}
		
		/**
		 * Same lookup as includedInvoiceAttrs, but keeps only values that are non-null, non-empty
		 * and not "0", in caption order, so positions no longer match caption indexes.
		 */
		static public Vector<String> includedInvoiceAttrList(int type)
		{
			Hashtable<String, String> out = new Hashtable<String, String>();
			Vector<String> vals = new Vector<String>();
			String[] captionsInclude;
			if (type == 1){
				captionsInclude = venice.utils.setup.SetupInvoicePane.
					captionsInclude1;
			 }
			 else captionsInclude = venice.utils.setup.SetupInvoicePane.
				captionsInclude2;
			 for (int i=0;i<captionsInclude.length; i++)
			 {
			 	 String title = captionsInclude[i];
			 	 String titleS = PropNames.getS(captionsInclude[i]);
				 String attrName = captionsInclude[i]+"_v";
				 String value = Utils.getAttr("EN",attrName);
				 if (value == null || value.length() == 0 || value.equals("0"))
					 continue;
				 vals.add(value);
			 }
		 
			return vals;
		}

	 /**
	  * Renders XHTML into a PDF at filename via iText's XMLWorker and returns filename unchanged
	  * whether or not rendering worked, since every Exception and Error is only printed.
	  */
	 public static String createPdfA(String htmlData, String filename){
		String out = filename;
		File file = new File(filename); 
		if (file.exists())
			file.delete();
			  try {
			    	
			    // With Arabic selected, system font directories and the template directory are
			    // registered so fonts found there are available to the parser.
			    if (PropNames.languageS.equals("AR"))
			    {
			      FontFactory.registerDirectories();
				  FontFactory.registerDirectory(Utils.reporTempltPath, true);
			    }			      
			        
			        Document document = new Document();
			        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
			    	document.open();

			        // Input is encoded and decoded as UTF-8 so non-Latin text reaches the parser
			        // intact.
			        InputStreamReader isr = new InputStreamReader(
			                new ByteArrayInputStream(htmlData.getBytes("UTF-8")),
			                "UTF-8");

			        XMLWorkerHelper.getInstance().parseXHtml(writer, document, isr);

			        // The document is closed before the file is read back, because iText completes
			        // the PDF on close.
			        document.close();
			        writer.close();
			        
			       // The finished PDF is read in 1024-byte chunks into memory; the bytes stay
			       // local to this method.
			       File tempFile = new File(filename);
			       FileInputStream is = new FileInputStream(tempFile);

			        byte[] buf = new byte[1024];

			        // Read the written file back into memory
			        int count = 0;
			        ByteArrayOutputStream bos = new ByteArrayOutputStream();

			        while ((count = is.read(buf)) != -1) {
			            bos.write(buf, 0, count);
			        }
			        
			        byte[] bytes =   bos.toByteArray();
			    }
			    catch(Exception e) {
			        e.printStackTrace(); 
			    }
			    catch(Error err) {
			    	err.printStackTrace(); 
			    }
			  return out;
	 }
}
