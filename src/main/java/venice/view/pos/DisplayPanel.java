package venice.view.pos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Read-only display box of a fixed size, such as a year or a total in a tool bar.
 * The text is set by the owner; the panel takes the owner's background until one is set.
 */
public class DisplayPanel extends JPanel {
	JLabel label = new JLabel("", SwingConstants.CENTER);

	/**
	 * The caller adds the panel to a container itself; parent only gives the first background.
	 */
	public DisplayPanel(JComponent parent, int w, int h) {
		super(new BorderLayout());
		// Preferred, minimum and maximum are all the same, so the layout keeps the box at w x h.
		Dimension d = new Dimension(w, h);
		setPreferredSize(d);
		setMinimumSize(d);
		setMaximumSize(d);
		setBorder(BorderFactory.createLoweredBevelBorder());
		// The parent's background is copied once; later changes to it are not followed.
		if (parent != null)
			setBackground(parent.getBackground());
		add(label, BorderLayout.CENTER);
	}

	/** Colour of the text. */
	public void setColor(Color c) {
		label.setForeground(c);
	}

	public void setTheFont(Font f) {
		label.setFont(f);
	}

	public void setText(String text) {
		label.setText(text);
	}

	public String getText() {
		return label.getText();
	}

	/** The shown text without surrounding spaces, "" when empty. */
	public String getStringValue() {
		// The label's text is null after setText(null), which gives "" here.
		String s = label.getText();
		return s == null ? "" : s.trim();
	}
}
