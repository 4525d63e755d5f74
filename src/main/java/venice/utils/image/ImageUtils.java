/*
 * Scales an image file by a factor with bilinear interpolation and writes it in the format named
 * by the output file's extension.
 */
package venice.utils.image;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageUtils {

	/**
	 * Writes the image scaled by percent (1.0 keeps its size) to outputImagePath, in the format
	 * of that file's extension, and returns that path.
	 */
	public static String resize(String inputImagePath, String outputImagePath, double percent) throws IOException {
		BufferedImage input = ImageIO.read(new File(inputImagePath));
		// Each side is at least 1 pixel: 200x100 at 0.5 gives 100x50, and at 0.001 gives 1x1.
		int width = Math.max(1, (int) (input.getWidth() * percent));
		int height = Math.max(1, (int) (input.getHeight() * percent));
		BufferedImage output = new BufferedImage(width, height,
				input.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics2D g = output.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(input, 0, 0, width, height, null);
		g.dispose();
		// "out.png" gives "png". With no dot the whole path is taken as the format name, and an
		// unknown format ends in the IOException below.
		String format = outputImagePath.substring(outputImagePath.lastIndexOf('.') + 1);
		if (!ImageIO.write(output, format, new File(outputImagePath))) {
			throw new IOException("No image writer for format '" + format + "'");
		}
		return outputImagePath;
	}
}
