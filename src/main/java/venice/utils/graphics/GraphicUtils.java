package venice.utils.graphics;

import java.awt.Image;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;

/**
 * Icons made from files: image files give a scaled picture of themselves,
 * other files the icon the system shows for them
 */
public class GraphicUtils
{
	/**
	 * @param f a file
	 * @param width the width of the icon, -1 keeps the proportions of the image
	 * @param height the height of the icon, -1 keeps the proportions of the image
	 * @return the image scaled to width x height, or the system icon when the file is no image
	 */
	public static Icon getIcon(File f, int width, int height)
	{
		// Folders and missing files are not loaded. A file that is not a readable image gives a
		// size of zero or less, and both cases fall back to the system icon.
		ImageIcon icon = f.isFile() ? new ImageIcon(f.getPath()) : null;
		if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0)
			return FileSystemView.getFileSystemView().getSystemIcon(f);
		// A -1 side follows the other one in proportion, so a 200x100 image at (-1, 16) becomes
		// 32x16.
		return new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
	}

	/**
	 * @param f an image file
	 * @return a 16 pixel high icon of the image, for the file chooser
	 */
	public static Icon uploadImageIcon(File f)
	{
		return getIcon(f, -1, 16);
	}
}
