/*
 * Shows a button pane with an empty title, optionally placing the given text in a bold white
 * status label.
 */
package venice;

import java.awt.Color;
import java.awt.Font;

public class promptPane extends buttonPane
{
	public promptPane ()
	{
		super("");
	}

	public promptPane (String str)
	{
		super("");

		statusLabel.setFont(new Font(null,Font.BOLD,9) );
		statusLabel.setForeground(Color.white);
		statusLabel.setText(str);
	}
}
