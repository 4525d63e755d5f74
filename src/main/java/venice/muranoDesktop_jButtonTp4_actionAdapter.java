/*
 * Forwards every action event it receives to muranoDesktop.jButtonTp4_actionPerformed, passing the
 * same event object so the desktop holds the handling.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class muranoDesktop_jButtonTp4_actionAdapter implements ActionListener
{
	muranoDesktop adaptee;

	muranoDesktop_jButtonTp4_actionAdapter( muranoDesktop adaptee )
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e )
	{
		adaptee.jButtonTp4_actionPerformed( e );
	}
}
