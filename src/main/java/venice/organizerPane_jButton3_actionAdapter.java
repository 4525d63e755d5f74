/*
 * Routes action events from the button it listens on to organizerPane.jButton3_actionPerformed,
 * which is empty unless overridden.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class organizerPane_jButton3_actionAdapter implements ActionListener
{
	organizerPane adaptee;

	organizerPane_jButton3_actionAdapter(organizerPane adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton3_actionPerformed(e);
	}
}
