/*
 * JPanel that starts with a white background, with or without a given layout manager.
 */
package venice.view.utils;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class APanel extends JPanel {

	public APanel() {
		super();
		setBackground(Color.WHITE);
	}

	public APanel(LayoutManager lm) {
		super(lm);
		setBackground(Color.WHITE);
	}
}
