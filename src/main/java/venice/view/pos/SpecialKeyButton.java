/*
 * On-screen key button that, when clicked, builds a KEY_PRESSED event carrying its stored
 * character and key code and passes it to the PosPane's dispatchKeyEvent, so touches reach the
 * same handler as typed keys. One constructor shows an icon and the other an HTML-capable text
 * caption; both size the button to w by h.
 */
package venice.view.pos;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Special interface element.
 * Content can be a text caption or custom picture 
 * and an associated key press is generated on screen
 * 
 */

class SpecialKeyButton extends JButton {
	PosPane frame;
	char key;
	int keyCode;

	public SpecialKeyButton(PosPane f, 
			String text, 
			ImageIcon icon, 
			char c, 
			int kc, 
			int w, 
			int h
	) {
		super(icon);
		setPreferredSize(new Dimension(w, h));
		frame = f;
		key = c;
		keyCode = kc;
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The event uses this button as its source and has no modifiers.
				KeyEvent ke = new KeyEvent(SpecialKeyButton.this,
							KeyEvent.KEY_PRESSED, 
							System.currentTimeMillis(),
							0, keyCode,
							key);
				frame.dispatchKeyEvent(ke);
			}
		});
	}
	
	public SpecialKeyButton(PosPane f, 
			String text, 
			String caption, 
			char c, 
			int kc, 
			int w, 
			int h,
			int height
	) {

		// A height of 0 picks a font a third of the button height; for example, an h of 60 gives
		// 20-point Arial.
		if (height == 0)
			height = h/3;
		setFont(new Font("Arial", Font.PLAIN, height));
		setPreferredSize(new Dimension(w, h));
		setHorizontalTextPosition(SwingConstants.LEFT);
		setVerticalTextPosition(SwingConstants.TOP);
		// Zero margins leave the whole face of the button for the caption.
		setMargin(new Insets(0,0,0,0));
		setText(caption);
		frame = f;
		key = c;
		keyCode = kc;
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				KeyEvent ke = new KeyEvent(SpecialKeyButton.this,
							KeyEvent.KEY_PRESSED, 
							System.currentTimeMillis(),
							0, keyCode,
							key);
				frame.dispatchKeyEvent(ke);
			}
		});
	}
}
