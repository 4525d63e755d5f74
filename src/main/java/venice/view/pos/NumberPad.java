package venice.view.pos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

/**
 * On-screen number pad. Each key is sent as a key press to the dispatcher (the payment dialog):
 * digits as an undefined key code with the digit as key char, "00" as Enter, "<" as Backspace
 * and "C" as Delete.
 */
class NumberPad extends KeyPadPanel {
	KeyEventDispatcher target;

	public NumberPad(KeyEventDispatcher target, int w, int h) {
		super(w, h, 4, 4);
		this.target = target;

		// Keys fill the grid row by row, four to a row; the 13 keys leave "0" alone in the last
		// row.
		addKey("7", KeyEvent.VK_UNDEFINED, '7');
		addKey("8", KeyEvent.VK_UNDEFINED, '8');
		addKey("9", KeyEvent.VK_UNDEFINED, '9');
		// These key codes are the ones PosPane acts on: Delete removes the line, Backspace drops a
		// character, Enter adds the typed code.
		addKey("C", KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
		addKey("4", KeyEvent.VK_UNDEFINED, '4');
		addKey("5", KeyEvent.VK_UNDEFINED, '5');
		addKey("6", KeyEvent.VK_UNDEFINED, '6');
		addKey("<", KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED);
		addKey("1", KeyEvent.VK_UNDEFINED, '1');
		addKey("2", KeyEvent.VK_UNDEFINED, '2');
		addKey("3", KeyEvent.VK_UNDEFINED, '3');
		addKey("00", KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
		addKey("0", KeyEvent.VK_UNDEFINED, '0');
	}

	/** Puts a key at the next grid cell, wrapping after cols keys. */
	void addKey(String caption, final int keyCode, final char keyChar) {
		final JButton bt = new JButton(caption);
		// The font is half the key height, and never below 10 points.
		bt.setFont(new Font("Arial", Font.BOLD, Math.max(bh / 2, 10)));
		bt.setMargin(new Insets(0, 0, 0, 0));
		bt.setBackground(new Color(100, 100, 100));
		bt.setForeground(Color.WHITE);
		// Not focusable, so a click leaves the keyboard focus where it was.
		bt.setFocusable(false);
		bt.setPreferredSize(new Dimension(bw, bh));
		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sent straight to the target, not through the event queue. The source is a plain
				// JButton, so PosPane handles it as a typed key, not as a pad key.
				target.dispatchKeyEvent(new KeyEvent(bt, KeyEvent.KEY_PRESSED,
						System.currentTimeMillis(), 0, keyCode, keyChar));
			}
		});
		add(bt, null);
		bt.setBounds(x * bw, y * bh, bw, bh);
		x++;
		if (x >= cols) {
			x = 0;
			y++;
		}
	}
}
