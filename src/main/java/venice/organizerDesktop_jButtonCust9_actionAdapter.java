/*
 * Forwards each click from the button it listens on to
 * OrganizerDesktop.jButtonCust9_actionPerformed, passing the event unchanged.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class organizerDesktop_jButtonCust9_actionAdapter implements ActionListener
{
	OrganizerDesktop adaptee;

	organizerDesktop_jButtonCust9_actionAdapter(OrganizerDesktop adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonCust9_actionPerformed(e);
	}
}
