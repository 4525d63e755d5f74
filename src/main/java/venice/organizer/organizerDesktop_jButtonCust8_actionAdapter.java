/*
 * Passes every ActionEvent straight to the stored organizerDesktop's jButtonCust8_actionPerformed
 * method, with no handling of its own.
 */
package venice.organizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class organizerDesktop_jButtonCust8_actionAdapter implements ActionListener{
	  organizerDesktop adaptee;

	  organizerDesktop_jButtonCust8_actionAdapter(organizerDesktop adaptee) {
		        this.adaptee = adaptee;
		      }

		      public void actionPerformed(ActionEvent e) {
		        adaptee.jButtonCust8_actionPerformed(e);
		      }	
}
