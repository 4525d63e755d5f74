/*
 * Routes action events to organizerPane.jButtonExit_actionPerformed, which disposes the frame;
 * jbInit registers it on the close button.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class organizerPane_jButtonExit_actionAdapter implements ActionListener {
	organizerPane adaptee;
	organizerPane_jButtonExit_actionAdapter(organizerPane adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonExit_actionPerformed(e);
	}
}
