// A stand-in for the outside library Kiwi (kiwi.ui), written from its callers.
package kiwi.ui;

import javax.swing.JLabel;

/**
 * A text label.
 */
public class KLabel extends JLabel {

	public KLabel() {
		super();
	}

	public KLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}
}
