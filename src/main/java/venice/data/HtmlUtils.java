package venice.data;

import java.io.File;

import venice.utils.Utils;

/**
 * Helpers for cleaning HTML files before they are stored as drafts.
 */
public class HtmlUtils {

/** Removes the first block starting with <style> and finishing with </style> and writes the result to the drafts text directory */	
	public static File processHtmlFile(File source) {
		File out = source;
		String in ;
		try {
			in = (String)Utils.pipeFileToString(source);
			// Only the first style block is removed, and only exact lowercase tags without
			// attributes match. If the first "</style>" comes before the first "<style>",
			// substring throws and the original file is returned.
			if (in.indexOf("<style>") > -1 && in.indexOf("</style>") > -1) {
				int start = in.indexOf("<style>");
				int end = in.indexOf("</style>") + "</style>".length();
				String startS = in.substring(0, start);
				String endS = in.substring(end);
				in = startS + endS;
			}
			// The result always goes to the fixed temporary file in the drafts directory, so each
			// call replaces the previous result.
			Utils.pipeStringToFile  (null, Utils.outcomingDraftsTextDir, in);
			out = new File(Utils.outcomingDraftsTextDir, Utils.TMP);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return out;
	}
}
