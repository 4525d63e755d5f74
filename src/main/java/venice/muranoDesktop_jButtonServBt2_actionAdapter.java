/*
 * Forwards every action event it receives to muranoDesktop.jButtonServBt2_actionPerformed, passing
 * the same event object so the desktop holds the handling.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class muranoDesktop_jButtonServBt2_actionAdapter implements ActionListener
{
	muranoDesktop adaptee;

	muranoDesktop_jButtonServBt2_actionAdapter( muranoDesktop adaptee )
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e )
	{
		adaptee.jButtonServBt2_actionPerformed( e );
	}
}
