package venice.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Vector;

/**
 * Picks the order files of a folder by the start and the end of their names, for example
 * "in_ord_" and ".xml".
 */
public class orderFilter implements FilenameFilter {
	String prefix;
	String suffix;

	public orderFilter(String prefix, String suffix) {
		this.prefix = prefix;
		this.suffix = suffix;
	}

	public boolean accept(File dir, String name) {
		return name.startsWith(prefix) && name.endsWith(suffix);
	}

	/**
	 * Returns the names (not the paths) of the matching files in dirName, sorted by name. A
	 * missing folder gives an empty list.
	 */
	public static Vector getOrderFiles(String dirName, String prefix, String suffix) {
		Vector out = new Vector();
		// File.list gives null when dirName is missing or is not a folder; the check below turns
		// that into an empty list.
		String[] names = new File(dirName).list(new orderFilter(prefix, suffix));
		if (names != null) {
			// File.list returns the names in no fixed order, so they are sorted to make the result
			// repeatable.
			Arrays.sort(names);
			for (int i = 0; i < names.length; i++) {
				out.add(names[i]);
			}
		}
		return out;
	}
}
