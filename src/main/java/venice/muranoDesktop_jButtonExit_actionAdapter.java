/*
 * Forwards every action event it receives to muranoDesktop.jButtonExit_actionPerformed, passing
 * the same event object so the desktop holds the handling.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class muranoDesktop_jButtonExit_actionAdapter implements ActionListener
{
	muranoDesktop adaptee;

	muranoDesktop_jButtonExit_actionAdapter( muranoDesktop adaptee )
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e )
	{
		adaptee.jButtonExit_actionPerformed( e );
	}
}
