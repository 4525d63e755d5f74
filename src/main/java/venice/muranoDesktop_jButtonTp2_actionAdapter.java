/*
 * Forwards every action event it receives to muranoDesktop.jButtonTp2_actionPerformed, passing the
 * same event object so the desktop holds the handling.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class muranoDesktop_jButtonTp2_actionAdapter implements ActionListener
{
	muranoDesktop adaptee;

	muranoDesktop_jButtonTp2_actionAdapter( muranoDesktop adaptee )
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e )
	{
		adaptee.jButtonTp2_actionPerformed( e );
	}
}
