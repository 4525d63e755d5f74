package venice.utils;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import venice.view.utils.ATextField;

/**
 * Text field with a "..." button. Subclasses override btPressed to open their chooser; the
 * chooser hands the picked value back through runChildCommand, which shows it in the field.
 */
public class JFieldBtPanel extends JPanel implements JParentPanel {
	ATextField tf = new ATextField(20);

	JButton bt = new JButton("...");

	public JFieldBtPanel() {
		super(new BorderLayout());
		tf.setFont(new Font("Arial", Font.BOLD, 12));
		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btPressed();
			}
		});
		add(tf, BorderLayout.CENTER);
		add(bt, BorderLayout.EAST);
	}

	/**
	 * Does nothing here, so the button is inert unless a subclass overrides this.
	 */
	protected void btPressed() {
	}

	/**
	 * name is ignored; any value passed back replaces the field text.
	 */
	public void runChildCommand(String in, String name) {
		tf.setText(in);
	}

	public void setText(String text) {
		tf.setText(text);
	}

	public String getText() {
		return tf.getText();
	}

	/**
	 * Returns the field itself, so callers can add listeners or change it in place.
	 */
	public ATextField getTextField() {
		return tf;
	}
}
