/*
 * Combo box that outlines itself to show whether the current selection equals a chosen default.
 * setDefaultS stores the default, selects it and redraws the border. An action listener redraws
 * the border on each selection, using color on a match and color2 otherwise (blue and light red
 * unless given).
 */
package venice.view.utils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;

public class ADComboBox extends JComboBox {

	String defaultS = null;

	Color color = Color.BLUE;
	Color color2 = new Color(255, 100, 100);

	public ADComboBox() {
		addActionL();
	}

	public ADComboBox(Color color) {
		this.color = color;
		addActionL();
	}

	public ADComboBox(Color color, Color color2) {
		this.color = color;
		this.color2 = color2;
		addActionL();
	}

	void addActionL() {

		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setBorder();
			}
		});

	}

	void setBorder() {

		// No border is drawn until a default has been set.
		if (defaultS == null)
			return;

		String val = (String) getSelectedItem();

		if (val != null && val.equals(defaultS))
			setBorder(BorderFactory.createLineBorder(color, 2));
		else
			setBorder(BorderFactory.createLineBorder(color2, 2));

	}

	public String getDefaultS() {
		return defaultS;
	}

	public void setDefaultS(String defaultS) {
		this.defaultS = defaultS;
		setSelectedItem(defaultS);
		setBorder();
	}
}
