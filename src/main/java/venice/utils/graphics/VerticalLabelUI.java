/*
 * Paints a JLabel turned by a quarter. The label is laid out with its width and height swapped,
 * then drawn through a rotated copy of the Graphics, so the icon and text run down or up the
 * component.
 */
package venice.utils.graphics;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Draws a label's icon and text turned a quarter: upwards, or downwards when clockwise.
 */
public class VerticalLabelUI extends BasicLabelUI {

	protected boolean clockwise;

	public VerticalLabelUI(boolean clockwise) {
		this.clockwise = clockwise;
	}

	public Dimension getPreferredSize(JComponent c) {
		// Swapped, so a label whose text needs 80x16 asks for 16x80.
		Dimension dim = super.getPreferredSize(c);
		return new Dimension(dim.height, dim.width);
	}

	public void paint(Graphics g, JComponent c) {
		JLabel label = (JLabel) c;
		String text = label.getText();
		Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
		if (icon == null && text == null)
			return;

		FontMetrics fm = g.getFontMetrics();
		Insets insets = c.getInsets();
		// The layout space is the component turned: its height becomes the line length, so a
		// 20x100 label lays out its text in 100x20.
		Rectangle viewR = new Rectangle(insets.left, insets.top, c.getHeight() - insets.top - insets.bottom,
				c.getWidth() - insets.left - insets.right);
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		String clipped = layoutCL(label, fm, text, icon, viewR, iconR, textR);

		Graphics2D g2 = (Graphics2D) g.create();
		AffineTransform savedTransform = g2.getTransform();
		// Clockwise, layout point (x, y) lands at (width - y, x), so the text reads top to bottom;
		// otherwise it lands at (y, height - x) and reads bottom to top.
		if (clockwise) {
			g2.rotate(Math.PI / 2);
			g2.translate(0, -c.getWidth());
		} else {
			g2.rotate(-Math.PI / 2);
			g2.translate(-c.getHeight(), 0);
		}
		if (icon != null)
			icon.paintIcon(c, g2, iconR.x, iconR.y);
		if (text != null) {
			int textY = textR.y + fm.getAscent();
			if (label.isEnabled())
				paintEnabledText(label, g2, clipped, textR.x, textY);
			else
				paintDisabledText(label, g2, clipped, textR.x, textY);
		}
		g2.setTransform(savedTransform);
		g2.dispose();
	}
}
