// A stand-in for the outside library Kiwi (kiwi.ui), written from its callers.
package kiwi.ui;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button showing an icon.
 */
public class KButton extends JButton {

	public KButton(Icon icon) {
		super(icon);
	}
}
