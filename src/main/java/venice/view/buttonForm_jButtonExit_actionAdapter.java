/*
 * Forwards each action event it receives, without changing it, to the jButtonExit_actionPerformed
 * method of the buttonForm it was constructed with.
 */
package venice.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class buttonForm_jButtonExit_actionAdapter implements ActionListener {

    buttonForm adaptee;

    buttonForm_jButtonExit_actionAdapter(buttonForm adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonExit_actionPerformed(e);
    }
}
