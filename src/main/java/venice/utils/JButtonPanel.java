package venice.utils;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A button with its caption beside it, as Utils.specifyBtn builds it. The caption can be changed
 * later through jLabelText.
 */
public class JButtonPanel extends JPanel {
	public JLabel jLabelText;

	public JButtonPanel(JButton button, String caption) {
		// Five pixels between button and caption; the caption takes the remaining width.
		super(new BorderLayout(5, 0));
		// Not opaque, so the parent's background shows through behind the button.
		setOpaque(false);
		jLabelText = new JLabel(caption);
		add(button, BorderLayout.WEST);
		add(jLabelText, BorderLayout.CENTER);
	}

	/** Changes the caption. */
	public void setText(String text) {
		jLabelText.setText(text);
	}
}
