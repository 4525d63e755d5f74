/*
 * Forwards every action event it receives to OrganizerDesktop.jButtonCust12_actionPerformed,
 * passing the same event object so that class holds the handling.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class organizerDesktop_jButtonCust12_actionAdapter implements ActionListener
{
	OrganizerDesktop adaptee;

	organizerDesktop_jButtonCust12_actionAdapter( OrganizerDesktop adaptee )
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e )
	{
		adaptee.jButtonCust12_actionPerformed( e );
	}
}
