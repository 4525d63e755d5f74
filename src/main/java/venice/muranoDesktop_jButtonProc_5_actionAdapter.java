/*
 * Forwards every action event it receives to muranoDesktop.jButtonProc_5_actionPerformed, passing
 * the same event object so the desktop holds the handling.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class muranoDesktop_jButtonProc_5_actionAdapter implements ActionListener
{
	muranoDesktop adaptee;

	muranoDesktop_jButtonProc_5_actionAdapter( muranoDesktop adaptee )
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e )
	{
		adaptee.jButtonProc_5_actionPerformed( e );
	}
}
