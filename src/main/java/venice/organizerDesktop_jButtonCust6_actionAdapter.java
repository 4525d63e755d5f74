/*
 * Forwards each click from the button it listens on to
 * OrganizerDesktop.jButtonCust6_actionPerformed, passing the event unchanged.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class organizerDesktop_jButtonCust6_actionAdapter implements ActionListener
{
	OrganizerDesktop adaptee;

	organizerDesktop_jButtonCust6_actionAdapter(OrganizerDesktop adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonCust6_actionPerformed(e);
	}
}
