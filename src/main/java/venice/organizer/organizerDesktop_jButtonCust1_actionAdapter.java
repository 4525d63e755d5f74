/*
 * Forwards action events from organizerDesktop's Email button to its jButtonCust1_actionPerformed
 * method, passing each event on unchanged.
 */
package venice.organizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class organizerDesktop_jButtonCust1_actionAdapter implements ActionListener
{
    organizerDesktop adaptee;

    organizerDesktop_jButtonCust1_actionAdapter(organizerDesktop adaptee)
    {
        this.adaptee = adaptee;
    }
    
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonCust1_actionPerformed(e);
    }
}
