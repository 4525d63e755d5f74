/*
 * Forwards action events from a noteSticker frame's first numbered button to that frame's
 * jButton1_actionPerformed hook, keeping the frame as its adaptee.
 */
package venice.view.organizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class noteSticker_jButton1_actionAdapter implements ActionListener
{
    noteSticker adaptee;

    noteSticker_jButton1_actionAdapter(noteSticker adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButton1_actionPerformed(e);
    }
}
