/*
 * Forwards each action event it receives unchanged to the jButton6_actionPerformed method of the
 * buttonForm it was constructed with.
 */
package venice.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class buttonForm_jButton6_actionAdapter implements ActionListener {
    buttonForm adaptee;

    buttonForm_jButton6_actionAdapter(buttonForm adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton6_actionPerformed(e);
    }
}
