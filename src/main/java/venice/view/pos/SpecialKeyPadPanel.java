/*
 * Places key buttons on a pad row by row using absolute bounds. Each addButton overload that takes
 * a PosPane puts its button at pixel position x times bw, y times bh, then advances x and wraps to
 * the next row once x reaches cols. The spanning overload places a button at a given cell without
 * moving that cursor, and getImageS loads and scales button images.
 */
package venice.view.pos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

import venice.utils.Utils;

/**
 * POS keypad panel whose buttons show text captions or images
 * 
 */

class SpecialKeyPadPanel extends KeyPadPanel {
	public SpecialKeyPadPanel(int w, int h, int r, int c) {
		super(w, h, r, c);
	}
	public void addButton(PosPane f, char c) {
		SpecialKeyButton kb = new SpecialKeyButton(f, 
				new StringBuilder().append(c).toString(), getImageS(null), c, 0,bw,bh);
		addField(kb, x*bw, y*bh);
		x++;
		// For example, with cols 6 and bw 80 the sixth button lands at pixel 400; x then becomes
		// 6, and nextRow resets it to 0 and moves down one row.
		if (x >= cols)
			nextRow();
	}
	public void addButton(PosPane f, int ke, String obj) {
		// Caption buttons get key char '0' and a grey background; a height of 0 lets the button
		// pick its default font size.
		SpecialKeyButton bt = new SpecialKeyButton(f, "", obj, '0', ke,bw,bh, 0);
		bt.setBackground(new Color(100,100,100));
		addField(bt, x*bw, y*bh);
		x++;
		if (x >= cols)
			nextRow();
	}

	public void addButton(PosPane f, int ke, String obj, int height) {
		SpecialKeyButton bt = new SpecialKeyButton(f, "", obj, '0', ke,bw,bh, height);
		bt.setBackground(new Color(100,100,100));
		addField(bt, x*bw, y*bh);
		x++;
		if (x >= cols)
			nextRow();
	}

	public void addButton(PosPane f, int ke, ImageIcon obj) {
		SpecialKeyButton bt = new SpecialKeyButton(f, "", obj, '0', ke,bw,bh);
		bt.setBackground(new Color(100,100,100));
		addField(bt, x*bw, y*bh);
		x++;
		if (x >= cols)
			nextRow();
	}

	// Allows buttons spanning several cells
	public void addButton(JButton button, int xpos, int ypos, int colspan, int rowspan) {
		// The size covers colspan by rowspan cells, placed at the cell given by xpos and ypos.
		button.setPreferredSize(new Dimension(colspan*bw,rowspan*bh));
		button.setBackground(new Color(100,100,100));
		addField(button, xpos*bw, ypos*bh);
	}
	
	public void nextRow() {
		x = 0;
		y++;
	}
		
	void addField(JComponent c, int x, int y) {
		add(c,null);
		Dimension d = c.getPreferredSize();
		// Bounds come from the preferred size, so it must be set before addField is called.
		c.setBounds(x, y, d.width, d.height);
	}
	
	public ImageIcon getImageS(String imageLocation) {
		Image mainImage = null;
		
		// A null or empty location falls back to the bundled default gif.
		if (imageLocation == null || imageLocation.length() == 0)
			imageLocation ="images/thebusinssoft_b.gif";
		
		if (imageLocation != null && imageLocation.length() > 0) {
			// The width is scaled to 50 pixels, and the height of -1 keeps the aspect ratio.
			mainImage = Utils.getImageA(imageLocation, this).getScaledInstance(50, -1, Image.SCALE_DEFAULT);
		}
		
		if (mainImage == null)
			return null;
		else 
			return new ImageIcon(mainImage);
	}

}
