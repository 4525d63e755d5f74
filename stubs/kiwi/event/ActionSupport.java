// A stand-in for the outside library Kiwi (kiwi.event), written from its callers.
package kiwi.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of action listeners for a source object and sends them action events.
 */
public class ActionSupport {

	private final Object source;
	private final List<ActionListener> listeners = new ArrayList<ActionListener>();

	public ActionSupport(Object source) {
		this.source = source;
	}

	public synchronized void addActionListener(ActionListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeActionListener(ActionListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Sends an ActionEvent with the given command to every listener, in the order they were
	 * added.
	 */
	public void fireActionEvent(String command) {
		ActionListener[] copy;
		synchronized (this) {
			copy = listeners.toArray(new ActionListener[0]);
		}
		ActionEvent evt = new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command);
		for (ActionListener l : copy)
			l.actionPerformed(evt);
	}
}
