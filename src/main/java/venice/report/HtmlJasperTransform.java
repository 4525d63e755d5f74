/*
 * Wraps plain text in a one-element JasperReports XML design, then runs it through report compile,
 * fill and view steps. theHeader, theText and theFooter return fragments that form a well-formed
 * design only when joined in that order. The header opens the summary, band and staticText
 * elements, and the footer closes them.
 */
package venice.report;

import venice.utils.Utils;

public class HtmlJasperTransform 
  { 
    static String theFooter()
       {String out ="</staticText></band></summary></jasperReport>\n";
       return out;
       }
    
    static String theHeader(String name)
      {if (name == null) name = "tmpReport";   
        String out ="<?xml version=\"1.0\"?>\n"+  
        "<!DOCTYPE jasperReport PUBLIC \"-//JasperReports//DTD Report Design//EN\" "+ 
        "\"http://jasperreports.sourceforge.net/dtds/jasperreport.dtd\">\n"+
        "<jasperReport name=\"tmpReport\" pageWidth=\"595\" pageHeight=\"842\" columnWidth=\"555\" leftMargin=\"20\" rightMargin=\"20\" topMargin=\"30\" bottomMargin=\"30\">\n"+
        "<reportFont name=\"Arial_Italic\" isDefault=\"false\" fontName=\"Arial\" size=\"12\" isItalic=\"true\" pdfFontName=\"Helvetica-Oblique\" pdfEncoding=\"Cp1252\" isPdfEmbedded=\"false\"/>\n"+
        "<summary>\n"+
        "<band height=\"782\"><staticText>\n"+
        "<reportElement x=\"0\" y=\"14\" width=\"520\" height=\"700\"  mode=\"Opaque\"/>\n"+
        "<textElement textAlignment=\"Left\" lineSpacing=\"Single\">\n"+
        "<font reportFont=\"Arial_Italic\" /></textElement>";
        return out;
      } 
    
    static String theText(String text, String font)
      {
       // The text sits inside a CDATA section, so markup characters in it are kept as literal
       // report text instead of being parsed as XML.
       String out = "<text><![CDATA[\n"+ text+"\n]]></text>\n";
       return out;
      }
        
    static void writeText(String text)
      {
      String name = Utils.reportPath+"tmpReport.xml";      
      String out = theHeader(null)+theText(text,null)+"\n"+theFooter();
      Utils.writeToTheFile(name,out);   
      }
    
    /**
     * Overwrites tmpReport.xml under Utils.reportPath and passes the same base name to
     * ProcessReport's compile and fill steps. It then opens tmpReport.jrprint from that folder in
     * ReportViewer, printing any viewer exception instead of throwing it.
     */
    public static void printReport(String text)
      {String name = "tmpReport";
      writeText(text);        
      ProcessReport.setReportFileName(name); 
      ProcessReport.compile();
      ProcessReport.fillReport("", "",null); 
      String reportName = Utils.reportPath+name+".jrprint";
        try 
         {ReportViewer.viewReport(reportName,false,false);
         }
        catch(Exception ex){ex.printStackTrace();}
      }
  
  }
