/*
 * Check box that starts with a white background, whether or not it is built with a label.
 */
package venice.view.utils;

import java.awt.Color;

import javax.swing.JCheckBox;

public class ACheckBox extends JCheckBox {

	public ACheckBox() {
		super();
		setBackground(Color.WHITE);
	}

	public ACheckBox(String type) {
		super(type);

		setBackground(Color.WHITE);
	}

}
