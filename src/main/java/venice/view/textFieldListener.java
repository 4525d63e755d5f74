package venice.view;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Calls action() on every change of a text field's document; users override action().
 */
public class textFieldListener implements DocumentListener {

	/**
	 * Does nothing here; subclasses override it to react to any insert, removal or attribute
	 * change.
	 */
	public void action() {
	}

	public void changedUpdate(DocumentEvent e) {
		action();
	}

	public void removeUpdate(DocumentEvent e) {
		action();
	}

	public void insertUpdate(DocumentEvent e) {
		action();
	}
}
