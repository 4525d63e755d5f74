/*
 * Routes action events from the button it listens on to organizerPane.jButton2_actionPerformed,
 * which is empty unless overridden.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class organizerPane_jButton2_actionAdapter implements ActionListener {
	organizerPane adaptee;
	organizerPane_jButton2_actionAdapter(organizerPane adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton2_actionPerformed(e);
	}
}
