/*
 * Passes every click on the Close button to the given buttonPane's jButtonExit_actionPerformed,
 * whose default disposes the frame.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class buttonPane_jButtonExit_actionAdapter implements ActionListener {
  buttonPane adaptee;

  buttonPane_jButtonExit_actionAdapter(buttonPane adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonExit_actionPerformed(e);
  }
}
