/*
 * Routes each action event to loginPanel.jButtonLogin_actionPerformed, which checks the entered
 * credentials; loginPanel registers it on its Login button.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class loginPanel_jButtonLogin_actionAdapter implements ActionListener
{
	loginPanel adaptee;

	loginPanel_jButtonLogin_actionAdapter( loginPanel adaptee )
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed( ActionEvent e )
	{
		adaptee.jButtonLogin_actionPerformed( e );
	}
}
