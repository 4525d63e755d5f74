package venice.utils.graphics;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import venice.utils.Utils;

/**
 * ImageFilter lets the JFileChooser show folders and the JPG, GIF and PNG files only
 */
public class ImageFilter extends FileFilter
{
	/**
	 * @param f a file
	 * @return true for a folder or a jpg, jpeg, gif or png file
	 */
	public boolean accept(File f)
	{
		// Folders must be accepted, or the chooser could not be navigated into them.
		if (f.isDirectory())
			return true;
		String extension = Utils.getExtension(f);
		if (extension == null)
			return false;
		// The extension is compared in lower case, so "PHOTO.JPG" passes; files with no extension
		// are rejected above.
		extension = extension.toLowerCase();
		return extension.equals("jpg") || extension.equals("jpeg")
				|| extension.equals("gif") || extension.equals("png");
	}

	public String getDescription()
	{
		return "Images (*.jpg, *.gif, *.png)";
	}
}
