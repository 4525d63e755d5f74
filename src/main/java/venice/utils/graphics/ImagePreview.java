/*
 * Shows a thumbnail of the file chooser's selected file. The chooser's property events set file
 * and clear thumbnail. The image is then loaded at once when the preview is on screen, or by
 * paintComponent on the next paint.
 */
package venice.utils.graphics;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * ImagePreview is the JFileChooser accessory that shows a thumbnail
 * of the selected image file
 */
public class ImagePreview extends JComponent implements PropertyChangeListener
{
	static final int SIZE = 90;
	ImageIcon thumbnail = null;
	File file = null;

	public ImagePreview(JFileChooser fc)
	{
		setPreferredSize(new Dimension(SIZE + 10, SIZE + 10));
		fc.addPropertyChangeListener(this);
	}

	/**
	 * loads the selected file scaled to fit the preview
	 */
	void loadImage()
	{
		// Cleared first, so a folder, an empty selection or an unreadable image leaves no old
		// picture behind.
		thumbnail = null;
		if (file == null || file.isDirectory())
			return;
		ImageIcon icon = new ImageIcon(file.getPath());
		if (icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0)
			return;
		// The longer side is scaled to SIZE and the other side keeps its proportion: 300x200
		// becomes 90x60, 200x400 becomes 45x90, and an image within 90x90 stays as it is.
		if (icon.getIconWidth() > icon.getIconHeight() && icon.getIconWidth() > SIZE)
			icon = new ImageIcon(icon.getImage().getScaledInstance(SIZE, -1, Image.SCALE_DEFAULT));
		else if (icon.getIconHeight() > SIZE)
			icon = new ImageIcon(icon.getImage().getScaledInstance(-1, SIZE, Image.SCALE_DEFAULT));
		thumbnail = icon;
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		String prop = e.getPropertyName();
		boolean update = false;
		if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop)) {
			file = null;
			update = true;
		} else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
			file = (File) e.getNewValue();
			update = true;
		}
		if (update) {
			thumbnail = null;
			// While hidden nothing is loaded; paintComponent loads the image when the preview is
			// next painted.
			if (isShowing()) {
				loadImage();
				repaint();
			}
		}
	}

	protected void paintComponent(Graphics g)
	{
		if (thumbnail == null)
			loadImage();
		if (thumbnail != null) {
			int x = (getWidth() - thumbnail.getIconWidth()) / 2;
			int y = (getHeight() - thumbnail.getIconHeight()) / 2;
			// The thumbnail is centred, but never closer than 5 pixels to the left and top edges,
			// the margin that the preferred size of SIZE + 10 leaves.
			thumbnail.paintIcon(this, g, Math.max(x, 5), Math.max(y, 5));
		}
	}
}
