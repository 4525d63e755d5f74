/*
 * Routes each action event to loginPanel.jButtonExit_actionPerformed, which ends the process;
 * loginPanel registers it on its Exit button.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class loginPanel_jButtonExit_actionAdapter implements ActionListener
{
	loginPanel adaptee;

	loginPanel_jButtonExit_actionAdapter( loginPanel adaptee )
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e )
	{
		adaptee.jButtonExit_actionPerformed( e );
	}
}
