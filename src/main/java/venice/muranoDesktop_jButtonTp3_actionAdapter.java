/*
 * Forwards every action event it receives to muranoDesktop.jButtonTp3_actionPerformed, passing the
 * same event object so the desktop holds the handling.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class muranoDesktop_jButtonTp3_actionAdapter implements ActionListener
{
	muranoDesktop adaptee;

	muranoDesktop_jButtonTp3_actionAdapter( muranoDesktop adaptee )
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e )
	{
		adaptee.jButtonTp3_actionPerformed( e );
	}
}
