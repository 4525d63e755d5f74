/*
 * Builds XSL-FO documents from plain text, marker-annotated text, Swing documents or HTML, writes
 * them to tmpReport.fo under Utils.reportPath, converts that file to PDF with ProcessFO2PDF and
 * opens the result in PDFReader. The text paths join theHeader (page layout, optional title page,
 * running header and footer), a body from theText or theHText, and theFooter, which closes what
 * theHeader leaves open. Body text sits in CDATA sections inside fo:block elements, so every
 * inserted block or inline boundary first ends the current CDATA section and then starts a new
 * one. The HTML path cleans markup with Tidy, adds <col> tags per table and applies an XSL
 * stylesheet to produce the FO file. Instance fields set in the constructor control styling, while
 * the static length field carries a text position between the table helpers.
 */
package venice.report;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringBufferInputStream;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.text.AbstractDocument;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.tidy.Tidy;
import org.xml.sax.InputSource;

import venice.utils.Utils;
import venice.utils.mailer.MailerUtils;
import venice.view.utils.AOptionPane;

/**
 * Instances carry the styling options. The text-conversion helpers read them when the FO page
 * layout and body are assembled.
 */
public class HtmlPDFTransform {

    /**
     * Used twice: as the running page-header text in footNote, and as the title-page title when
     * bookStyle is set.
     */
    String headerText = null;
    /**
     * Optional second line on the title page; null leaves the subtitle block out.
     */
    String frontPageSubText = null;
    /**
     * Inserted into a file: URL for the footer graphic; while it is null, footNote emits no footer
     * at all.
     */
    String image=null;   // file name of the image
    /**
     * Background of the footer block; footNote replaces null or empty with #cccccc and stores that
     * back into this field.
     */
    String color=null;   // String of an html color 
    /**
     * Adds a horizontal rule under the page header, but only when a header is actually produced.
     */
    boolean headerLine=false;
    /**
     * Selects book paragraph rules in theText (blank lines split paragraphs) and enables the
     * separate title-page sequence in theHeader.
     */
    boolean bookStyle=true;
    
    //-------------------------------------------------------------------
	public HtmlPDFTransform() {
	}
	
	/**
	 * Stores all six styling options as given; the no-argument constructor instead leaves header,
	 * image and color null and bookStyle true.
	 */
	public HtmlPDFTransform(
                    String headerText, 
                    String frontPageSubText,
                    String image,   // file name of the image
                    String color,   // String of an html color 
                    boolean headerLine,
                    boolean bookStyle
                    )
                            {
            
            this.headerText=headerText;
            this.frontPageSubText=frontPageSubText;
            this.image=image;
            this.color=color;
            this.headerLine=headerLine;
            this.bookStyle=bookStyle;
	}
        
        
	 // generate the footnote specification
         // hText - if null and headerText is set, a header is put on the top of each page
    String footNote(String hText) {
        // Returns footer static-content (region-after) followed by header static-content
        // (region-before), either of which may be empty. theHeader calls it with headerText for
        // the title page, which therefore gets no running header, and with null for the main
        // sequence, which gets the header plus page number.
        String header = "";
        String footer="";
        // The default is written back into the field, so later calls and later reads of color see
        // #cccccc.
        if( color==null || color.length()==0 )
            color="#cccccc";
        // 2pt full-width rule, appended below the header when headerLine is set.
        String line = "<fo:block><fo:leader leader-pattern=\"rule\" space-before.optimum=\"2pt\" space-after.optimum=\"2pt\" leader-length=\"100%\" rule-thickness=\"2pt\" /></fo:block>";
        String image1="";
        // The whole footer, background bar included, depends on an image being set; without one
        // the footer region stays empty.
        if( image!=null ) {
            image1 = "<fo:external-graphic src=\"url('file:" + image + "')\" role=\"html:img\"/>\n";
            footer = "<fo:static-content flow-name=\"xsl-region-after\"><fo:block><fo:leader leader-pattern=\"space\" space-before.optimum=\"2pt\" space-after.optimum=\"2pt\" leader-length=\"100%\" /></fo:block>\n"+
                    "<fo:block><fo:leader leader-pattern=\"rule\" space-before.optimum=\"2pt\" space-after.optimum=\"2pt\" leader-length=\"100%\" rule-thickness=\"2pt\" /></fo:block>\n" +
                    "<fo:block text-align=\"end\" font-size=\"10pt\" font-family=\"Times Roman\" line-height=\"22pt\" " +
                    "background-color=\"" + color +"\" color=\"#000000\">" + image1 +  "     </fo:block>"+
                    "</fo:static-content>\n";
            
        }
            
        // A space leader between the header text and fo:page-number fills the justified line, so
        // the page number ends up at the right edge.
        if( hText==null && headerText!=null )
        header =
            "<fo:static-content flow-name=\"xsl-region-before\"><fo:block text-align=\"justify\" text-align-last=\"justify\" font-size=\"14pt\" font-family=\"Helvetica\" line-height=\"14pt\">"
            +headerText
            +"<fo:leader leader-pattern=\"space\" leader-alignment=\"reference-area\" />"  
            + "  <fo:page-number/>"
            +"</fo:block>";
        // The rule is added before the static-content is closed, so it stays inside the header
        // region.
        if( header.length()>0 && headerLine )
            header += line;
        	
        // Closing only non-empty headers keeps the result an empty string when no header was
        // opened.
        if( header.length()>0 )
            header +=  "</fo:static-content>\n";

        String out = footer + header;
        
        return out;
    }

    //-------------------------------------------------------------------
    String theFooter() {
        // Closes the fo:flow, fo:page-sequence and fo:root that theHeader leaves open; it must
        // follow the body exactly once.
        String out= "</fo:flow>\n</fo:page-sequence>\n</fo:root>";
        
        return out;
    }
        
     //-------------------------------------------------------------------
    /**
     * generate the title page
     * @param title - the first page title
     * @return 
     */
    String titlePage(String title, String subText) {
        
        // Title and subText are concatenated without escaping, so any markup characters in them
        // become part of the FO output.
        String out = 
            "<fo:block font-size=\"44pt\" font-family=\"sans-serif\" line-height=\"58pt\" space-after.optimum=\"15pt\"" 
            +" ><fo:leader leader-pattern=\"space\" leader-alignment=\"reference-area\" leader-length=\"100%\"/>";
        
         out+=title;   
        out += "</fo:block>";
        // The subtitle block appears only for non-null subText; an empty string still yields an
        // empty 24pt block.
        if( subText!=null ) {
             out += 
            "<fo:block font-size=\"24pt\" font-family=\"sans-serif\" line-height=\"28pt\" space-after.optimum=\"15pt\"" 
            +" ><fo:leader leader-pattern=\"space\" leader-alignment=\"reference-area\" leader-length=\"100%\"/>";
		     out += subText;
        
            out += "</fo:block>";
        }
    
           
        return out;
    }
        
    //-------------------------------------------------------------------
    String theHeader(String name) {
    	// A null name falls back to the default report name.
    	if( name==null ) name= "tmpReport";       
        	
        // A4 page of 21 x 29.7 cm; the body's 3cm top and 2cm bottom margins equal the before and
        // after region extents, which keeps header and footer clear of the text.
        String out=
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
            "<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\" " +
                    "xmlns:fox=\"http://xml.apache.org/fop/extensions\">\n"
                    
            +"  <fo:layout-master-set>\n"
            +"     <fo:simple-page-master master-name=\"all\"\n"
            +"                     page-height=\"29.7cm\" \n"   // height of the A4 page
            +"                     page-width=\"21cm\"\n"       // - width
            +"                     margin-top=\"1cm\" \n"
            +"\t\t      margin-bottom=\"2cm\" \n"
            +"\t\t      margin-left=\"2.5cm\" \n"
            
            +"\t\t      margin-right=\"2.5cm\">\n"
            +"\t\t      <fo:region-body\n"
            +"\t\t         margin-top=\"3cm\" margin-bottom=\"2cm\"/>\n"
            // region-before - header region (may contain text and other specifications)
            +"\t\t     <fo:region-before extent=\"3cm\"/>\n"
            // region-after - footer region (may contain text and other specifications)
            +"\t\t     <fo:region-after extent=\"2cm\"/>\n"
            +"     </fo:simple-page-master>\n"
            +"</fo:layout-master-set>\n";

        // A title page is its own page-sequence only in book style with a header text; it is
        // completed here, so its flow does not stay open.
        if( bookStyle ) {
            if( headerText!=null )
                out+="<fo:page-sequence master-reference=\"all\" >\n" 
                    + footNote(headerText)
                    +"<fo:flow flow-name=\"xsl-region-body\" >"
                    + titlePage(headerText, frontPageSubText)
                    +"</fo:flow></fo:page-sequence>\n";
        }
        // The main sequence restarts numbering at 1 and leaves its fo:flow open for the body;
        // theFooter closes it.
        out+= "<fo:page-sequence master-reference=\"all\" initial-page-number=\"1\">\n" 
            +footNote(null)
            +"<fo:flow flow-name=\"xsl-region-body\">\n";
        
        
        
        return out;
    }
    //-------------------------------------------------------------------
    Vector bookmarks = new Vector();
    /**
     * make the body of the FO file
     */
    String theText(String text) {
    
        // Turns raw text into a run of justified fo:block elements, each holding a CDATA section,
        // following the bookStyle paragraph rules.
        String out = text;
        
        // different treatements for reports and books
        // The separate lines in a book are not separate paragraphs
        if( !bookStyle ) {
            // Report style: a line break followed by two or more spaces or by tabs closes the
            // current block and opens a 20mm-indented block. Example: "a\n  b" becomes
            // "a]]></fo:block><fo:block ... start-indent=\"20mm\" ...><![CDATA[b". The break is
            // consumed here, so the later line-break split does not act on it again.
            out = text.replaceAll("\n[ ]{2,}|\n\r[ ]{2,}|\n[\t]+|\n\r[\t]+", 
                    "]]></fo:block><fo:block line-height=\"15pt\" start-indent=\"20mm\" space-after.optimum=\"10pt\" ><![CDATA[");
        } else {
            // Book style: indented line starts become blank lines, so the split below turns them
            // into new paragraphs.
            out = text.replaceAll("\n[ ]{2,}|\n\r[ ]{2,}|\n[\t]+|\n\r[\t]+", "\n\n");
        }
        // replace the tables in a book (identified by ___ ) by an empty line
        if( bookStyle ) {    
            // Runs of three or more underscores, dashes or tildes become a blank line, which makes
            // a paragraph break. Example: "x\n----\ny" becomes "x\n\n\n\ny".
            out = out.replaceAll("([_]{3,})|([-]{3,}|[~]{3,})", "\n\n");
        }
        
        // Book style splits only at blank lines, so ordinary line breaks stay inside a paragraph;
        // report style makes every line break a new block.
        String pattern = (bookStyle)?"\n\n|\r\n\r\n":"\n|\r\n";
        // Each replacement ends the current CDATA section and block and opens the next one. That
        // is why the wrapping below must open the first block and close the last.
        out = out.replaceAll(pattern, 
                "\n]]></fo:block>\n<fo:block text-align=\"justify\" line-height=\"15pt\" space-after.optimum=\"10pt\" ><![CDATA[\n");
        
        
        // Opens the first block and closes the last one, so the blocks in the result are balanced
        // for any input, the empty string included.
        out = "<fo:block text-align=\"justify\" line-height=\"15pt\" space-after.optimum=\"10pt\" ><![CDATA[\n" + out + " \n]]></fo:block>\n" ;
    
       
       
       return out;
    }
     //-------------------------------------------------------------------
    Hashtable tags = new Hashtable();
    Hashtable blockTags = new Hashtable();
    /**
     * Fills the lookup tables that getTag reads; until this runs, getTag returns an empty string
     * for every tag.
     */
    void setTags() {
        // Inline styles go into tags and heading blocks into blockTags, keyed by upper-case tag
        // names.
        tags.put("B", "<fo:inline font-weight=\"bold\">");
        
        tags.put("I" , "<fo:inline font-style=\"italic\">");
        tags.put("U" , "<fo:inline text-decoration=\"underline\">");
        tags.put("STRIKE" , "<fo:inline text-decoration=\"line-through\">");
        
        // Heading sizes step down by 2pt, from 23pt for H1 to 13pt for H6, all with an 18pt line
        // height.
        blockTags.put("H1" ,
                "<fo:block text-align=\"start\" line-height=\"18pt\" "+
                "font-family=\"Times Roman\" font-weight=\"bold\" font-size=\"23pt\">");
        blockTags.put("H2" ,
                "<fo:block text-align=\"start\" line-height=\"18pt\" "+
                "font-family=\"Times Roman\" font-weight=\"bold\" font-size=\"21pt\">");
        blockTags.put("H3" ,
                "<fo:block text-align=\"start\" line-height=\"18pt\" "+
                "font-family=\"Times Roman\" font-weight=\"bold\" font-size=\"19pt\">");
        blockTags.put("H4" ,
                "<fo:block text-align=\"start\" line-height=\"18pt\" "+
                "font-family=\"Times Roman\" font-weight=\"bold\" font-size=\"17pt\">");
        blockTags.put("H5" ,
                "<fo:block text-align=\"start\" line-height=\"18pt\" "+
                "font-family=\"Times Roman\" font-weight=\"bold\" font-size=\"15pt\">");
        blockTags.put("H6" ,
                "<fo:block text-align=\"start\" line-height=\"18pt\" "+
                "font-family=\"Times Roman\" font-weight=\"bold\" font-size=\"13pt\">");
        
        // SMALL and BIG change only the font size and line height of the inline text.
        tags.put("SMALL",
                "<fo:inline text-align=\"start\" line-height=\"10pt\" "+
                "font-family=\"Times Roman\" font-size=\"7pt\">");
        tags.put("BIG",
                "<fo:inline text-align=\"start\" line-height=\"14pt\" "+
                "font-family=\"Times Roman\" font-size=\"19pt\">");
        tags.put("TT",
                "<fo:inline text-align=\"start\" line-height=\"12pt\" "+
                "font-family=\"monospace\" >");
    }
     //-------------------------------------------------------------------
    String getTag(String in) {
        // Strips angle brackets and a literal comment="" attribute, so "<B comment=\"\">" becomes
        // "B". The lookup is case-sensitive ("<b>" gives no match). Inline tags are checked before
        // block tags. Closing tags such as "</B>" reduce to "/B", and those and unknown tags all
        // yield "".
        in=in.replaceAll("<|>| comment=\"\"","");
        if( tags.containsKey(in) )
            return (String)tags.get(in);
        if( blockTags.containsKey(in) )
            return (String)blockTags.get(in);
        
        return "";
    }
    
    //-------------------------------------------------------------------
    String theLITag(String text) {
    
        // Builds one bullet list item; the caller must place it inside an fo:list-block. The text
        // is inserted unescaped and outside CDATA.
        String out = "<fo:list-item>"
        
        + "<fo:list-item-label end-indent=\"label-end()\">"
        +"<fo:block><fo:inline font-family=\"Symbol\">&#x2022;</fo:inline></fo:block>"
        +"</fo:list-item-label>";
        out += "<fo:list-item-body start-indent=\"body-start()\">"
        +"<fo:block>\n";
        out+=text
        + "\n</fo:block>" 
        + "</fo:list-item-body>"
        + "</fo:list-item>"; 
            
        return out;
    }

    //-------------------------------------------------------------------
    String theHTMLText(String text, String tag) {
        // The tag is used inside regular expressions, so regex metacharacters in it change what
        // matches.
        String startTag = "<" + tag + ">";
        String endTag = "</" + tag + ">";
        text=text.replaceAll(startTag, "<fo:inline face=\"bold\">");
        text=text.replaceAll(endTag, "</fo:inline>");
        // separate parts of the text - paragraphs
        text=text.replaceAll("\n", "\n</fo:block>\n<fo:block text-align=\"justify\" >&#160;\n");
        String out = "<fo:block text-align=\"justify\" >\n" + text + " \n</fo:block>\n";
      
        return out;
    }

    //-------------------------------------------------------------------
    /** 
     * make tables work with the HTML->FO conversions.
     * The tag <col> has to be provided either value 
     * or the number of the columns on each table 
     * @param text - the HTML text
     * @return
     */
    public static String processTables(String text) {
    
        // For each table, counts the <td occurrences in every <tr and inserts as many <col> tags
        // as the widest row just before that table's closing tag. Example: rows with 2 and 3 cells
        // get "<col><col><col>\n" inserted. Text without "<table" comes back unchanged.
        String out = "";
        if( text.indexOf("<table")==-1 )
            return text;
        
        int posStart=-1;
        int posEnd = -1;
        int posTr = -1;
        int posTrEnd=-1;
        int posTd=-1;
        int tdCount=0;
        int tdCountTable=0;
        int colCount=0;
        int posStart0 = 0;
        
        // posEnd starts at -1, and String.indexOf treats a negative start index as 0, so the first
        // search covers the whole text.
        while( (posStart = text.indexOf("<table", posEnd))>-1 ) {
            tdCountTable=0;
            // A table without a closing tag stops the scan; the remaining text is copied unchanged
            // at the end.
            posEnd = text.indexOf("</table", posStart);
            if( posEnd==-1 )
                break;
            
            // find the table cell <td: determine number of columns
            posTr = posStart;
            while( (posTr=text.indexOf("<tr",posTr+1))>-1 ) {
                tdCount=0;
                if( posTr>=posEnd )
                    break;
                
                // Cells are counted between a row start and the next </tr found after it.
                posTrEnd = text.indexOf("</tr",posTr+1);
                // how many <td
                posTd = posTr;
                while( (posTd=text.indexOf("<td",posTd+1))>-1 ) {
                    if( posTd >= posTrEnd ) break;
                    tdCount++;
                }   
                if( tdCount>tdCountTable )
                    tdCountTable = tdCount;
            }  // loop on a row
            
            // <col> tags:
            String cols = "";
            for(int i=0; i<tdCountTable; i++)
                cols+="<col>";
            
            cols+="\n";
            // Copies up to, but not including, the "</table" tag and then adds the col tags. The
            // closing tag itself is copied with the next chunk, because posStart0 moves to it.
            out += text.substring(posStart0, posEnd) + cols;
            posStart0 = posEnd;
            
        }
            
        // Appends whatever follows the last processed table, or the whole text if no table was
        // complete.
        out += text.substring(posStart0);
       
        return out;
    }
        
    public static String cleanTheHTML(String text) {
        // input stream
        InputStream is = new StringBufferInputStream(text);
        // The first stream is replaced by the UTF-8 bytes; it is kept only if getBytes throws.
        try {
            is = new ByteArrayInputStream(text.getBytes("UTF-8"));
        } catch(Exception ex) { ex.printStackTrace(); }
        
        // output stream
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // make Tidy
        Tidy tidy = new Tidy();   
        // Tidy is set to HTML output and to drop empty paragraphs; parseDOM writes the cleaned
        // markup into out.
        Properties props = new Properties();
        props.setProperty("output-html", "Y");
        tidy.setConfigurationFromProps(props);
        tidy.setDropEmptyParas(true);
        tidy.parseDOM(is, out);
        // ByteArrayOutputStream.toString decodes with the platform default charset.
        String outStr = out.toString();
        
        return outStr;
    }
    
    //===================================================================
    /* build documents from the HTML input */
    
    //-------------------------------------------------------------------
    /** write the content the specified text and add them
     * to the FO file
     */
    void writeText(String text, int type) {
        // Overwrites tmpReport.fo with one complete FO document. Type 0 uses the plain-text rules
        // of theText; any other value uses the marker rules of theHText.
        String name = Utils.reportPath+"tmpReport.fo";
        
        String body = "";
        
       
        if( type==0 )    
            body = theText(text);
        else
            body = theHText(text);
        
        String out = theHeader(null) +
        
        body+ "\n" +theFooter();
        
        Utils.writeToTheFile(name, out);  
    }
    
    public void printReport(final AbstractDocument doc) {
    
        // A null or empty document only asks the viewer to show nothing. The return sits inside
        // the try, so it is reached only when showFile completes normally.
        if( doc==null || doc.getLength()==0 ) {
            try {
                PDFReader.showFile(null); 
                return;
            } catch(Exception ex) {
            }
        }
        String name = "tmpReport";
        // Closes any open viewer instance before tmpReport.pdf is regenerated.
        if( PDFReader.instance!=null )
            PDFReader.instance.close();
        
        
        
        // Writes the document's text as FO in chunks to tmpReport.fo.
        writeText(doc);
        
        // These paths name the same files writeText builds by string concatenation only if
        // Utils.reportPath ends with a path separator.
        File fofile = new File(Utils.reportPath,name+".fo");
        File pdffile = new File(Utils.reportPath,name+".pdf");
        
       
        try {
            
            // Any exception from the conversion or from opening the viewer leads to the dialog
            // below.
            ProcessFO2PDF.convertFO2PDF(fofile, pdffile);
            
            PDFReader.showFile(pdffile.getAbsolutePath());
            
        } catch( Exception ex) {
            AOptionPane.showMessageDialog("Cannot create PDF: error in the text formatting\n");
            ex.printStackTrace();
        }
    }
    
    
    
    void writeText(final AbstractDocument doc) {
        
		
		// An empty document returns before the file is touched, so an older tmpReport.fo stays in
		// place.
		int length = doc.getLength();
    
        if( length==0 )
            return;
            
        String name = Utils.reportPath+"tmpReport.fo";
       
        int pos=0;
        String docBuf="";   // current chunk of the document
        // Text is read and converted 100000 characters at a time. Each chunk becomes its own
        // series of blocks, so a paragraph crossing a chunk boundary is split in two.
        int bufSize=100000; // processed documents is written in chunks
        try {    
            Utils.writeToTheFile(name, theHeader(null));
            // Example: with length 250000, chunks start at 0 and 100000; the loop stops with pos
            // 200000, leaving 50000 characters for the tail.
            for( ; pos+bufSize < length; pos +=bufSize ) {
                
                docBuf = doc.getText(pos,bufSize);
                // The converted chunk goes through UTF-8 bytes that new String decodes with the
                // platform default charset.
                String docBuf1 = new String(theText(docBuf).getBytes("UTF-8"));
                
                Utils.appendToTheFile(name, docBuf1);
            }
            // The remainder is from 1 to bufSize characters. Example: length 200000 leaves the
            // loop at pos 100000 with 100000 left for the tail.
            length -= pos; 
            if( length>0 ) {
                docBuf=doc.getText(pos,length);
                String docBuf1 = new String(theText(docBuf).getBytes("UTF-8"));
                Utils.appendToTheFile(name, docBuf1);
            } // tail of the file
        
            // The footer is appended only if every earlier step succeeded. An exception leaves a
            // partial file that has no closing tags.
            Utils.appendToTheFile(name, theFooter());
        
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    
    
    //-------------------------------------------------------------------
    /** write the content the specified text and add them
     * to the FO file
     */
    void writeText(String text) {
        // Strips every known marker and a few HTML entities, then writes the text with the plain
        // theText rules; printHReport relies on this for its simplified output.
        String name = Utils.reportPath+"tmpReport.fo";
       
        
        // This removes the marker prefix followed by any one of the listed marker names,
        // leaving only the plain text for the simplified report.
        text = text.replaceAll(
        "0000000000000000000000(B|I|U|S|LI|H1|H2|H3|H4|H5|H6|_H|_L|_M)",
                "" );
        
        // Only these three entities are converted; any others reach the CDATA sections literally.
        text = text.replaceAll("&ndash;", "--");
        text = text.replaceAll("&amp;", "&");
        text = text.replaceAll("&rsquo;", "'");
        
        
        try {    
            Utils.writeToTheFile(name, theHeader(null));
            Utils.appendToTheFile(name, theText(text));
            Utils.appendToTheFile(name, theFooter());
        
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

  
    //-------------------------------------------------------------------
    /** print the plain text as a PDF report */
    void printReport(final String text) {
        
        // Same flow as the document version, but the text is written in one piece through
        // writeText with type 0.
        if( text==null || text.length()==0 ) {
            try {
                PDFReader.showFile(null); 
                return;
            } catch(Exception ex) {
            }
        }
        String name = "tmpReport";
        if( PDFReader.instance!=null )
            PDFReader.instance.close();
        
        
        
        writeText(text, 0);
        
        File fofile = new File(Utils.reportPath,name+".fo");
        File pdffile = new File(Utils.reportPath,name+".pdf");
        
       
        try {
            
            ProcessFO2PDF.convertFO2PDF(fofile, pdffile);
            
            PDFReader.showFile(pdffile.getAbsolutePath());
            
        } catch( Exception ex) {
            AOptionPane.showMessageDialog("Cannot create simplified report: formatting error\n");
            ex.printStackTrace();
        }
    }
    
    //-------------------------------------------------------------------
    /** print the text with the markup tags removed as a PDF report */
    void printHReport(final String text) {
        
        // Prints the marker-free version of marked text; printHTReport falls back to it when
        // conversion of the marked text fails.
        if( text==null || text.length()==0 ) {
            try {
                PDFReader.showFile(null); 
                return;
            } catch(Exception ex) {
            }
        }
        String name = "tmpReport";
        if( PDFReader.instance!=null ) {
            PDFReader.instance.close();
        
        
           }
        
        // Marker removal happens inside this writeText overload.
        writeText(text);
        
        File fofile = new File(Utils.reportPath,name+".fo");
        File pdffile = new File(Utils.reportPath,name+".pdf");
        
        try {
            
            ProcessFO2PDF.convertFO2PDF(fofile, pdffile);
            
            PDFReader.showFile(pdffile.getAbsolutePath());
            
        } catch( Exception ex) {
            AOptionPane.showMessageDialog("Cannot create simplified report: formatting error\n");
            ex.printStackTrace();
        }
    }
    
    public String theOtlabels() {
        // Joins the outlables entries, each followed by a newline; an empty vector yields "". Each
        // element is cast to String.
        String out="";
        for(int i=0; i<outlables.size(); i++)
            out+=(String)outlables.elementAt(i)+"\n";
        
        return out;
    }
    
    //-------------------------------------------------------------------
    
    Vector outlables = new Vector();
    /**
     * Holds the labels that theOtlabels joins.
     */
    Hashtable outlablesH = new Hashtable();
    /** needed modification of text markup
    * converioin all <B>, <I> <U> tags to
    * the FO format - all beginning tags must be equipped by
    * the end tags. The end tags here are xxxxx_L (LI is in paragraph with _M(Lend)
    * The function reads from the String text and modifies it
    */
    static String theHText(String markedText) {
        // Converts marker-annotated text into FO. Heading and list markers start new blocks, the
        // B, I, U and S markers open inline spans closed by the _L marker, the _H marker starts a
        // paragraph, the _M marker closes a list item, and blank lines split paragraphs.
        int pos=-1;
        int posEnd=-1;
        String id="";
        String idName="";
        String text="";
        try {
            // Round-trips the text through UTF-8 bytes decoded with the platform default charset.
            text = new String(markedText.getBytes("UTF-8"));
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        
        // Each heading marker ends the current CDATA section and block and opens a heading block.
        // That block stays open until the next block-closing replacement, such as a _H marker or a
        // blank line.
        text = text.replaceAll("0000000000000000000000H1", 
                    "]]></fo:block><fo:block text-align=\"start\" "
                   +"line-height=\"26pt\" "
                   +"font-family=\"Times Roman\" font-weight=\"bold\" "
                   +"font-size=\"23pt\"><![CDATA[");
            
        text = text.replaceAll("0000000000000000000000H2", 
                    "]]></fo:block><fo:block text-align=\"start\" "
                   +"line-height=\"24pt\" "
                   +"font-family=\"Times Roman\" font-weight=\"bold\" "
                   +"font-size=\"21pt\"><![CDATA[");
        
        
        text = text.replaceAll("0000000000000000000000H3", 
                    "]]></fo:block><fo:block text-align=\"start\" "
                   +"line-height=\"22pt\" "
                   +"font-family=\"Times Roman\" font-weight=\"bold\" "
                   +"font-size=\"19pt\"><![CDATA[");
        text = text.replaceAll("0000000000000000000000H4", 
                    "]]></fo:block><fo:block text-align=\"start\" "
                   +"line-height=\"20pt\" "
                   +"font-family=\"Times Roman\" font-weight=\"bold\" "
                   +"font-size=\"17pt\"><![CDATA[");
        
        text = text.replaceAll("0000000000000000000000H5", 
                    "]]></fo:block><fo:block text-align=\"start\" "
                   +"line-height=\"18pt\" "
                   +"font-family=\"Times Roman\" font-weight=\"bold\" "
                   +"font-size=\"15pt\"><![CDATA[");
        text = text.replaceAll("0000000000000000000000H6", 
                    "]]></fo:block><fo:block text-align=\"start\" "
                   +"line-height=\"16pt\" "
                   +"font-family=\"Times Roman\" font-weight=\"bold\" "
                   +"font-size=\"13pt\"><![CDATA[");
        
        
            
           
        // A list marker opens a list-block, a list-item and its body block; these stay open until
        // a _M marker closes them.
        text = text.replaceAll("0000000000000000000000LI", 
            "]]></fo:block><fo:list-block><fo:list-item><fo:list-item-label end-indent=\"label-end()\">"
            +"<fo:block><fo:inline font-family=\"Symbol\">&#x2022;</fo:inline></fo:block>"
            +"</fo:list-item-label>"
            +"<fo:list-item-body start-indent=\"body-start()\">"
            + "<fo:block><![CDATA[\n");

        // remove line breaks between a start tag and its xxx_L end tag
        pos=-1;   // pos - postion of the start tag
        posEnd=-1;  // posEnd - position of the end tag
        int posBreak=-1;
        int markerLength = "0000000000000000000000B".length();
        // For each B marker, the next _L marker is found. If a line break comes before it, all
        // breaks between them are removed, so the blank-line split below cannot cut an inline span
        // across blocks. Example: B marker, "a\n\nb", _L marker gives "ab". A B marker with no _L
        // marker after it is deleted.
        while( (pos=text.indexOf("0000000000000000000000B", pos))>0 ) {
            posBreak = text.indexOf("\n", pos);
            
            // find the next "0000000000000000000000_L" tag 
            posEnd = text.indexOf("0000000000000000000000_L", pos);
            // no end tag: delete this tag
            if( posEnd==-1 ) {
                // After this deletion posEnd stays -1, so the join step below is skipped for this
                // marker.
                text = text.substring(0, pos) + text.substring(pos+markerLength);
            }
            // delete all \n in the <B>
            if( posBreak>-1 && posBreak<posEnd ) {
                String textS = text.substring(pos,posEnd);
                textS = textS.replaceAll("\n+", "");
                text = text.substring(0, pos) + textS +text.substring(posEnd);
            
            }
            // Moves past the current marker so the next search finds the following one.
            pos += markerLength;
        }
        // Underline
        pos=-1;
        posEnd=-1;
        posBreak=-1;
        // Same joining rule for underline markers.
        while( (pos=text.indexOf("0000000000000000000000U", pos))>0 ) {
            posBreak = text.indexOf("\n", pos);
            
            posEnd = text.indexOf("0000000000000000000000_L", pos);
            if( posEnd==-1 ) {
                text = text.substring(0, pos) + text.substring(pos+markerLength);
            }
            if( posBreak>-1 && posBreak<posEnd ) {
                String textS = text.substring(pos,posEnd);
                textS = textS.replaceAll("\n+", "");
                text = text.substring(0, pos) + textS +text.substring(posEnd);
            
            }
            pos += markerLength;
        }
        // I
        pos=-1;
        posEnd=-1;
        posBreak=-1;
        // Same joining rule for italic markers.
        while( (pos=text.indexOf("0000000000000000000000I", pos))>0 ) {
            posBreak = text.indexOf("\n", pos);
            
            posEnd = text.indexOf("0000000000000000000000_L", pos);
            if( posEnd==-1 ) {
                text = text.substring(0, pos) + text.substring(pos+markerLength);
            }
            if( posBreak>-1 && posBreak<posEnd ) {
                String textS = text.substring(pos,posEnd);
                textS = textS.replaceAll("\n+", "");
                text = text.substring(0, pos) + textS +text.substring(posEnd);
            
            }
            pos += markerLength;
        }
        // S
        pos=-1;
        posEnd=-1;
        posBreak=-1;
        // Same joining rule for strike markers.
        while( (pos=text.indexOf("0000000000000000000000S", pos))>0 ) {
            posBreak = text.indexOf("\n", pos);
            
            posEnd = text.indexOf("0000000000000000000000_L", pos);
            if( posEnd==-1 ) {
                text = text.substring(0, pos) + text.substring(pos+markerLength);
            }
            if( posBreak>-1 && posBreak<posEnd ) {
                String textS = text.substring(pos,posEnd);
                textS = textS.replaceAll("\n+", "");
                text = text.substring(0, pos) + textS +text.substring(posEnd);
            
            }
            pos += markerLength;
        }
        
        // Only after the joining loops are the markers replaced; each one ends the CDATA section,
        // opens an fo:inline and reopens CDATA.
        text = text.replaceAll("0000000000000000000000B", 
            "]]><fo:inline font-weight=\"bold\"><![CDATA[");
        // text decorations
        
        text = text.replaceAll("0000000000000000000000I", 
            "]]><fo:inline font-style=\"italic\"><![CDATA[");
        text = text.replaceAll("0000000000000000000000U", 
            "]]><fo:inline text-decoration=\"underline\"><![CDATA[");
       
        text = text.replaceAll("0000000000000000000000S", 
            "]]><fo:inline text-decoration=\"line-through\"><![CDATA[");
       
        // all inline tags
        text = text.replaceAll("0000000000000000000000_L", 
            "]]></fo:inline><![CDATA[");
        
        // start a new paragraph
        text = text.replaceAll("0000000000000000000000_H", 
            "]]></fo:block><fo:block text-align=\"justify\" line-height=\"15pt\" space-after.optimum=\"10pt\" ><![CDATA[");
            
        // close list item
        text = text.replaceAll("0000000000000000000000_M",
            "]]>\n</fo:block></fo:list-item-body></fo:list-item></fo:list-block>"+
             "<fo:block text-align=\"justify\" line-height=\"15pt\" space-after.optimum=\"10pt\" ><![CDATA[");
        
        // end paragraphs
        
        text = text.replaceAll("\n\n|\r\n\r\n", 
                "\n]]></fo:block>\n<fo:block text-align=\"justify\" line-height=\"15pt\" space-after.optimum=\"10pt\" ><![CDATA[\n");
        
        // Opens the first block and closes the last, balancing the block structure around the
        // converted text.
        text = "<fo:block text-align=\"justify\" line-height=\"15pt\" space-after.optimum=\"10pt\" ><![CDATA[" + "\n" 
            + text + " \n]]></fo:block>\n" ;
          
        return text;
    }

    //-------------------------------------------------------------------
    /** Print the text with the markup tags as a PDF report;
     on a formatting error the simplified report is printed instead */
    public void printHTReport(String text) {
        // Shows the result with the editor flag set to true.
        printHTReport(text, true);
    }
    public void printHTReport(String text, boolean editor) {
      
        String name = "tmpReport";
        // Writes the FO with the marker rules of theHText.
        writeText(text, 1);
        
        File fofile = new File(Utils.reportPath,name+".fo");
        File pdffile = new File(Utils.reportPath,name+".pdf");
        
        try {
            
            ProcessFO2PDF.convertFO2PDF(fofile, pdffile);
            PDFReader.showFile(pdffile.getAbsolutePath(), editor);
            
        } catch( Exception ex) {
            AOptionPane.showMessageDialog("Error in the text formatting: simplified report\n");
            // On any failure, shows a dialog and then retries with the marker-free report, which
            // has its own error dialog.
            printHReport(text);
        }
    }
    
    
    static String parseDoc(FileInputStream fin, FileOutputStream fout) {
    
        // Converts the HTML read from fin into XHTML on fout, with the same Tidy settings
        // printHTMLReport uses, and returns Tidy's doctype value.
        Tidy tidy = new Tidy();   
        Properties props = new Properties();
        props.setProperty("output-xhtml", "Y");
        tidy.setConfigurationFromProps(props);
        tidy.setDropEmptyParas(true);
        tidy.parseDOM(fin, fout);
        
        return tidy.getDocType();
    }
    
    public void printHTMLReport(String text) throws Exception {
        // Shows the result with the editor flag set to true.
        printHTMLReport(text, true);
    }
    
    public void printHTMLReport(String text, boolean editor) throws Exception {
        
        // The pipeline runs through four files in Utils.reportPath: tmpReport0.html (prepared
        // input), tmpReport.html (Tidy XHTML), tmpReport.fo (stylesheet output) and tmpReport.pdf.
        // Exceptions propagate to the caller.
        String fileInName = Utils.reportPath+"/tmpReport0.html";
        File fileIn = new File(fileInName);
        
        File tidyFile = new File(Utils.reportPath, "tmpReport.html");
        // Tidy writes into this stream, which points at the file the stylesheet reads later.
        FileOutputStream fout = new FileOutputStream(tidyFile);
        
        // process the text to replace all relative file names by their absolute analogs 
        text = processImages(text);
        // remove the tables tbody
        text = text.replaceAll("(<tbody>|</tbody>)", "");
        // process nested tables
        text = processNestedTable(text);
        // Image paths are made absolute, tbody tags removed and col tags added before the text is
        // written for Tidy.
        Utils.writeToTheFile(fileInName, text);
        
        FileInputStream fin = new FileInputStream(fileIn);
       
        // process the fileIn - and write the result to fout
         
        Tidy tidy = new Tidy();   
        Properties props = new Properties();
        props.setProperty("output-xhtml", "Y");
        tidy.setConfigurationFromProps(props);
        tidy.setDropEmptyParas(true);
        // Tidy produces XHTML so that the input of the XSL transformation is well-formed XML.
        tidy.parseDOM(fin, fout);
        
       
        String inFileName = Utils.reportPath+"/tmpReport.html";
        
        // This stylesheet path is relative to the working directory.
        String xslFileName = "wrk/lib/xhtml2fo.xsl";
        String outFileName = Utils.reportPath+"/tmpReport.fo";
        
       
        	// The stylesheet is parsed with a DOM parser and the result discarded; a malformed
        	// stylesheet therefore throws here, before any transformation.
        	DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();            
            DocumentBuilder docBuilder = dfactory.newDocumentBuilder();

            // Create an empty InputSource and set its system ID to
            // the stylesheet file.
            docBuilder.parse(new InputSource(xslFileName));

            // Create a new StreamResult to output to File.
            StreamResult strResult;
            strResult = new StreamResult(new FileOutputStream(outFileName));
            strResult.setSystemId(outFileName);
            TransformerFactory tfactory;
            // Create a TransformerFactory
            tfactory = TransformerFactory.newInstance();
            // Create a Templates object associated with the
            // stylesheet file.
            Templates stylesheet = 
                                      tfactory.newTemplates(
                                      new StreamSource(xslFileName));
            // Create a Transformer for the given Templates object.
            Transformer transformer = stylesheet.newTransformer();
            // Process the XML input and output the
            // resulting document.
            transformer.transform(new StreamSource(
                                                         inFileName),
                                                         strResult);
            // Clean up the output stream and writer.
            OutputStream out = strResult.getOutputStream();
            // The result holds the FileOutputStream created above, and no writer. Closing it
            // flushes the FO file before the converter reads it.
            Writer writer = strResult.getWriter();
        	 try {
                    if (out != null) {
                        out.close();
                    }
                    if (writer != null) {
                        writer.close();
                    }
                }
                catch (IOException ie) {
                    ie.printStackTrace();
        	 }
            
                // Same FO-to-PDF conversion and viewer call as the text paths.
                File pdffile = new File(Utils.reportPath,"tmpReport.pdf");
                File fofile = new File(Utils.reportPath,"tmpReport.fo");
                ProcessFO2PDF.convertFO2PDF(fofile, pdffile);
                PDFReader.showFile(pdffile.getAbsolutePath(), editor);
     
     return;
 
    }

    /**
     * deal with the nested tables
     * @param text - text with the HTML document
     * @return
     */
    public static String processNestedTable(String text) {
        // With -1 as the start, the first search begins at index 0, because processNestedTable
        // searches from tabStart+1.
        return processNestedTable(text, -1, -1);
    }
    
    /**
     * replace the relative file names for images with their absolute analogs 
     * @param text - the HTML text/
     * @return -modified HTML text
     */
    public static String processImages(String text) {
        // Delegates to MailerUtils.setAbsoluteFileName with a null second argument.
        return MailerUtils.setAbsoluteFileName(text, null);
    } 
    /**
     * Set by processSimpleTable to the index just past the inner table it processed;
     * processNestedTable reads it after checkInternalTable to continue from there. The field is
     * static and shared by all calls, so these methods must not run concurrently.
     */
    static Integer length = new Integer(0);
    /**
     * make tables work with the HTML->FO conversions.
     * The tag <col> has to be provided either value 
     * or the number of the columns on each table 
     * @param text - the HTML text
     * @return
     */
    public static String processNestedTable(String text, int tabStart, int tabEnd) {
        
        // Adds col tags like processTables, but when a cell contains its own table it hands that
        // table to checkInternalTable first. The outer scan then resumes after the inner table.
        // The result is returned; text without "<table" is returned unchanged.
        String out = "";
        if( text.indexOf("<table")==-1 )
            return text;
        
        int posStart=tabStart;
        int posEnd = text.length()-1;
        int posTr = -1;
        int posTrEnd=-1;
        int posTd=-1;
        int posStartInternal=-1;
        int posEndInternal=-1;
        int tdCount=0;
        int tdCountTable=0;
        int colCount=0;
        int posStart0 = 0;
        int posStart00 = posStart0;
        int posEndTd=-1;

        int posEnd1 = posEnd;
        int dif=0;
        String cols="";
        // tabEnd only seeds posEnd; each table found in the loop overwrites it.
        posEnd = tabEnd;
        while( (posStart = text.indexOf("<table", posStart+1))>-1 ) {
            tdCountTable=0;
            posEnd = text.indexOf("</table", posStart);
            if( posEnd==-1 )
                break;
            
            // find the table cell <td: determine number of columns
            posTr = posStart;
            while( (posTr=text.indexOf("<tr",posTr+1))>-1 ) {
                tdCount=0;
                if( posTr>=posEnd )
                    break;
                
                posTrEnd = text.indexOf("</tr",posTr+1);
                // how many <td
                posTd = posTr;
                while( (posTd=text.indexOf("<td",posTd+1))>-1 ) {
                    if( posTd >= posTrEnd ) break;
                    // For each cell, finds the next table start, the cell's closing tag and the
                    // next table end after that closing tag.
                    posStartInternal = text.indexOf("<table",posTd+1);
                    posEndTd = text.indexOf("</td",posTd+1);
                    posEnd = text.indexOf("</table",posEndTd+1);    
                    // A table counts as nested only if it starts inside the current cell, before
                    // that cell's </td.
                    if( posStartInternal>-1 && posStartInternal>posTd
                            && posStartInternal<posEndTd) {
                            text = checkInternalTable(text, posStartInternal, -1);
                        // continue after the processed internal table
                        dif = length.intValue();
                        posTr =dif;
                        posTd = dif;
                        posEndTd = dif;
                        posTrEnd = text.indexOf("</tr",posTr+1);
                        posStart = dif;
                        posEnd = text.indexOf("</table",posStart);
                            
                    }
                    tdCount++;
                }   
                if( tdCount>tdCountTable )
                    tdCountTable = tdCount;
            }  // loop on a row
            
            // <col> tags:
           
            for(int i=0; i<tdCountTable; i++)
                cols+="<col>";
            
            cols+="\n";
            // The col tags go before the first "</table" after posStart, which has moved past any
            // inner table processed above.
            posStart0 = text.indexOf("</table", posStart+1);
            text = text.substring(0, posStart0)+ cols + text.substring(posStart0);
            
            // Inserting cols shifts later text right by its length. Example: three columns give
            // "<col><col><col>\n", so every pointer moves by 16.
            posStart00 = posStart0+cols.length();
            dif = cols.length();
            posTr +=dif;
            posTd +=dif;
            posEndTd +=dif;
            posStart += dif;
            posEnd+=dif;
            // Reset so the next table starts with an empty col string.
            cols="";
          
        }
            
        out = text;
        return out;
    }
    
    static String checkInternalTable(String text, int startPos, int endPos) {
        // Chooses how to process the table starting at startPos: a simple table goes to
        // processSimpleTable, one with a further table before its first closing tag goes back to
        // processNestedTable.
        String sub="";
        if( endPos>startPos )
            sub=text.substring(startPos,endPos);
        else
            sub = text.substring(startPos);
        
        // start of the table
        int tabStart = text.indexOf("<table", startPos);
        // find whether there are two more "<table"
        int tabStart1 = text.indexOf("<table", tabStart+1);
        int tabStart0 = -1;; //nearest <table>
        int tabEnd0 = -1;     //nearest </table>
        // tabEnd is the first closing tag after the table start; a second opening tag before it
        // means nesting.
        int tabEnd = text.indexOf("</table", tabStart);
        int startEnd=0;
        
        // no nested table - fairly simple table
        if( tabStart1==-1 || tabStart1>tabEnd ) {
            // modify the table: add <col> tags
            text = processSimpleTable(text, tabStart, -1);
            return text;
        } 
        if( tabStart1>-1 ) {
            // startEnd counts opened minus closed tables. One opening tag and one closing tag
            // found bring it back to zero, and the nested table is then processed from tabStart0.
            startEnd++;
            tabStart0=tabStart1;
            tabEnd = text.indexOf("</table", tabStart1);
            tabEnd0=tabEnd;
            if(tabEnd>-1) startEnd--;
            // Example: for "<table>..<td><table>..</table>..</table>" the inner start is found
            // before the first closing tag, the count returns to zero, and processNestedTable is
            // called from the inner table's start.
            if( startEnd==0 ) {
                tabStart=tabStart0;
                text=processNestedTable(text, tabStart, tabEnd);
                return text;
            }
            // find the end of the table
            while( startEnd!=0 ) {
                // Keeps pairing further opening and closing tags until the count balances or no
                // closing tag remains.
                if( (tabStart1 = text.indexOf("<table", tabStart1+1))>-1 )
                    startEnd++;
                if( (tabEnd = text.indexOf("</table", tabEnd+1))>-1 )
                    startEnd--;
                if( tabEnd==-1 ) break;
                tabEnd0=tabEnd;
            }
            // process internal table as a whole
            text=processNestedTable(text, tabStart0, tabEnd);
            return text;
        }
            
        return text;
    }
    
    
    /**The method works only if there is no internal tables 
    *
    * @param text
    * @return
    */
    public static String processSimpleTable(String text, int startPos, int endPos) {
    
        // Counts cells per row of the single table starting at startPos and inserts that many col
        // tags before its closing tag. It returns the text unchanged if the closing tag is missing
        // or lies past a non-negative endPos.
        String out = "";
        if( text.indexOf("<table")==-1 )
            return text;
        
        int posStart=startPos;
        int posEnd = endPos;
        int posTr = -1;
        int posTrEnd=-1;
        int posTd=-1;
        int tdCount=0;
        int tdCountTable=0;
        int colCount=0;
        int posStart0 = 0;
        int index = -1;
        
            tdCountTable=0;
            posEnd = text.indexOf("</table", posStart);
            // Span from the table start to its closing tag, measured before the insertion.
            int lengthI = posEnd-posStart;
            if( posEnd==-1 || (endPos>-1 && posEnd>endPos) )
                return text;
            
            // find the table cell <td: determine number of columns
            posTr = posStart;
            // Rows are searched from just after the table start, up to the table's closing tag.
            while( (posTr=text.indexOf("<tr",posTr+1))>-1 ) {
                tdCount=0;
                if( posTr>=posEnd )
                    break;
                
                posTrEnd = text.indexOf("</tr",posTr+1);
                // how many <td
                posTd = posTr;
                while( (posTd=text.indexOf("<td",posTd+1))>-1 ) {
                    if( posTd >= posTrEnd ) break;
                    tdCount++;
                }   
                if( tdCount>tdCountTable )
                    tdCountTable = tdCount;
            }  // loop on a row
            
            // <col> tags:
            String cols = "";
            for(int i=0; i<tdCountTable; i++)
                cols+="<col>";
            
            cols+="\n";
             // Example: table at 100, closing tag at 180, two columns. cols is "<col><col>\n" (11
             // chars), so lengthI = 80 + 11 + 8 = 99 and length = 199, the index just past
             // "</table>" after the insertion.
             lengthI += cols.length() + "</table>".length();
             out += text.substring(0, posEnd) + cols;
             out += text.substring(posEnd);
             length = posStart+lengthI;
            
        
        return out;
    }
}
