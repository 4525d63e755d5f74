// A stand-in for the outside library Kiwi (kiwi.ui), written from its callers.
package kiwi.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel that can show a texture: an image tiled over its whole area, drawn over the background.
 */
public class KPanel extends JPanel {

	private Image texture;

	public KPanel() {
		super();
	}

	public KPanel(LayoutManager layout) {
		super(layout);
	}

	public KPanel(Image texture) {
		super();
		this.texture = texture;
	}

	/**
	 * Sets the tiled image; null shows the plain background.
	 */
	public void setTexture(Image texture) {
		this.texture = texture;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (texture == null)
			return;
		int w = texture.getWidth(this);
		int h = texture.getHeight(this);
		if (w <= 0 || h <= 0)
			return;
		for (int y = 0; y < getHeight(); y += h)
			for (int x = 0; x < getWidth(); x += w)
				g.drawImage(texture, x, y, this);
	}
}
