/*
 * Routes action events from the button it listens on to organizerPane.jButton4_actionPerformed,
 * which is empty unless overridden.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class organizerPane_jButton4_actionAdapter implements ActionListener
{
	organizerPane adaptee;

	organizerPane_jButton4_actionAdapter(organizerPane adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton4_actionPerformed(e);
	}
}
