/*
 * Forwards every action event it receives to muranoDesktop.jButtonAccounts_actionPerformed,
 * passing the same event object so the desktop holds the handling.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class muranoDesktop_jButtonAccounts_actionAdapter implements ActionListener
{
	muranoDesktop adaptee;

	muranoDesktop_jButtonAccounts_actionAdapter( muranoDesktop adaptee )
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e )
	{
		adaptee.jButtonAccounts_actionPerformed( e );
	}
}
