package venice.view.pos;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Panel of w x h that holds keys in a grid of r rows and c columns, placed by absolute bounds.
 * bw and bh are the size of one key; x and y are the grid cell where the next key goes.
 */
class KeyPadPanel extends JPanel {
	int bw;
	int bh;
	int x = 0;
	int y = 0;
	int cols;

	public KeyPadPanel(int w, int h, int r, int c) {
		// No layout manager: every key is placed by setBounds.
		super(null);
		cols = c;
		// Integer division; pixels left over stay empty at the right and bottom.
		bw = w / c;
		bh = h / r;
		setPreferredSize(new Dimension(w, h));
	}
}
