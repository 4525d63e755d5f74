/*
 * Forwards Close button action events to the owning noteSticker's jButtonExit_actionPerformed,
 * which disposes that frame; the adaptee is set once in the constructor.
 */
package venice.view.organizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class noteSticker_jButtonExit_actionAdapter implements ActionListener
{
    noteSticker adaptee;

    noteSticker_jButtonExit_actionAdapter(noteSticker adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButtonExit_actionPerformed(e);
    }
}
