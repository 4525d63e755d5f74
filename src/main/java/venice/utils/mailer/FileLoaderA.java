/*
 * A thread that, when run, replaces its file with the result of HtmlUtils.processHtmlFile. It also
 * has helpers for scanning a mail message line by line. checkMessageType turns a Content-Type
 * header into a numeric code. processMessageText reads forward from a given line index until it
 * meets a type, a boundary parameter or the current boundary, and returns what it found in a
 * typePosition.
 */
package venice.utils.mailer;

import java.io.File;

import javax.swing.text.Document;

import venice.data.HtmlUtils;
import venice.utils.Utils;

/**
* Loads a file for the editor; when run, the file is passed through
* HtmlUtils.processHtmlFile.
* 
* Can be used in threaded mode
*/
public class FileLoaderA extends Thread
   {
   	
     Document doc;
     Document doc1;
     String type = "1";
     File file;
     
     public FileLoaderA(File file_, Document doc_) {
     	 file = file_;
     	 doc = doc_;
     }
  
     public FileLoaderA(File file_, Document doc_, String type_) {
         file = file_;
         doc = doc_;
         type =  type_;
     }
    
    protected void finalize() {
    	
    }
    
    /**
     * Result of one scan step: the content-type code found, the line index to go on from, and the
     * boundary in force.
     */
    class typePosition {
    	int type = 0;
    	int position = 0;
    	String boundary = "";
    	
    	typePosition() {
    		
    	}
    	
    	typePosition(int type, int position, String boundary) {
    		this.type = type;
    		this.position = position;
    		this.boundary = boundary;    		
    	}
    	
    }
   
    // returns -1 if content type is different from requered;
    //          0 if 'text/plain'
    //          1 if 'multipart/alternative'
    //          2 if 'multipart/mixed'
    //          3 if 'multipart/report'
    //          4 if 'text/html'
    //          5 if 'multipart/related'
    int checkMessageType(String line) {
    	// Only lines that start with "Content-Type:", in any case, are classified. The substrings
    	// are tested in a fixed order (report, related, mixed, alternative, plain, html), and the
    	// first match wins. For example, "Content-Type: multipart/mixed; boundary=x" gives 2.
    	if (!line.toUpperCase().startsWith("CONTENT-TYPE:")) return  -1;
    	if (line.toLowerCase().indexOf("multipart/report") > -1)
           return 3;
    	else if (line.toLowerCase().indexOf("multipart/related") > -1)
           return 5;
    	else if (line.toLowerCase().indexOf("multipart/mixed") > -1)
           return 2;
        else if (line.toLowerCase().indexOf("multipart/alternative") > -1)
           return 1;
        else if (line.toLowerCase().indexOf("text/plain") > -1)
           return 0;
        else if (line.toLowerCase().indexOf("text/html") > -1)
           return 4;
    	return -1;
    }
    
    /**
     * Each read passes i to Utils.extractFirstLine and then increments it, so tp.position ends up
     * as the index passed for the matched line plus one. The method returns at the first line that
     * contains the current boundary, has a type code other than 2 or -1, or carries a boundary
     * parameter. On end of input or an exception it returns whatever it has gathered so far.
     */
    typePosition processMessageText(int type, int position, String boundary) {
    	int i = position;
    	typePosition tp = new typePosition(type, position, boundary);
    	boolean breakFlag = false;
    	try {
    		String text1 = "";
    		int textType = 0;
    		String line =  Utils.extractFirstLine(file, i++);
    		String boundary1 = "";
    		while (line != null) {
    			// if new boundary - stop
    			if (boundary.length() > 0 && line.indexOf(boundary) > -1) {
    				tp.position = i;
    				return tp;
    			}
    			int k = checkMessageType(line);
    			// These codes end the scan. Code 2 (multipart/mixed) only records the type and
    			// position and keeps reading unless the same line has a boundary.
    			if (k == 3 || k == 1 || k == 0 || k == 4 || k == 5) {
    				tp.type = k;
    				tp.position = i;
    				breakFlag = true;
    			}
    			if (k == 2) {
    				tp.type = k;
    				tp.position = i;
    			}
                int bd = 0;
                // The lowercase form is tried first, then the capitalised one. The text after
                // "boundary=" has its double quotes removed, so boundary="abc" gives abc.
                if ( (( bd = line.indexOf("boundary=")) >-1) || (( bd = line.indexOf("Boundary=")) >-1)) {
                    boundary1 = line.substring(bd + "boundary=".length());
                    line.replaceAll("([ \t]*boundary=)", "");
                    tp.boundary = boundary1.replaceAll("\"", "");
                    tp.position = i;
                    breakFlag = true; 
                }
                // A line with both a content type and a boundary sets both fields before this
                // return.
                if (breakFlag) return tp;
            // get the following line
             line =  Utils.extractFirstLine(file, i++);
             // Only lines after the first are trimmed; the first line is examined as read.
             if (line != null) line = line.trim();
    		} /* end of while */
    		return tp;    		
    	} /* end of try */
    	catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	return tp;
    }
        
   public void run()
   { // run
   	  int i = 0;
   	  String boundary1 = "";
   	  String text1 = "";
      String line = "";
      int type0 = 1;
      String text = "";
      try {
        // If this fails, the stack trace is printed and file keeps its previous value.
        file = HtmlUtils.processHtmlFile(file);
      }
      catch (Exception ex) {
   	    ex.printStackTrace();
      }

  }
    
}
