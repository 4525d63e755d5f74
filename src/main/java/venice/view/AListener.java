package venice.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of a details panel button; it keeps the panel and the name of the form or list
 * the button belongs to. Subclasses implement actionPerformed.
 */
public class AListener implements ActionListener {
	protected String panelName = "";
	protected TheDetailsPane parent = null;

	public AListener(TheDetailsPane parent, String panelName) {
		this.parent = parent;
		this.panelName = panelName;
	}

	/** for a button of another kind of window; parent stays null */
	public AListener(Object owner, String panelName) {
		// Any other owner leaves parent null, so subclasses must check it before use.
		if (owner instanceof TheDetailsPane)
			this.parent = (TheDetailsPane) owner;
		this.panelName = panelName;
	}

	/**
	 * Does nothing here; a button that uses this class directly has no effect.
	 */
	public void actionPerformed(ActionEvent e) {
	}
}
