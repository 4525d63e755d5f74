/*
 * Forwards every action event it receives to OrganizerDesktop.jButtonCust10_actionPerformed,
 * passing the same event object so that class holds the handling.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class organizerDesktop_jButtonCust10_actionAdapter implements ActionListener
{
	OrganizerDesktop adaptee;

	organizerDesktop_jButtonCust10_actionAdapter( OrganizerDesktop adaptee )
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e )
	{
		adaptee.jButtonCust10_actionPerformed( e );
	}
}
